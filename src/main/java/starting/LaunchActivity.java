/*
 * Home screen that shows promoted apps and starts the photo flows. onCreate requests storage
 * permissions on API 23 and later, finishing if any is refused. initData then fetches a JSON feed
 * through AppLoadTask, which puts the first eight items in mainApps and the rest in gridApps,
 * saves each list as JSON in preferences, and binds mainApps to two grids. A NetworkChangeReceiver
 * schedules a delayed retry when connectivity returns. The start and creation buttons show an
 * interstitial first when one is loaded, with pendingAction telling the close callback what to
 * open; once apps exist, Back opens ExitAcitivity, which reads the same static lists.
 */
package starting;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import apps.Activity.SaveDisplayActivity;
import apps.EditActivity;

import app.imageloader.stream.StreamModelLoader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.coromandal.moviephoto.moviefxstylephotoeditor.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AdSettings;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LaunchActivity extends Activity implements View.OnClickListener {

    private GridView appGrid;


    public static ArrayList<AppItem> savedApps = new ArrayList<>();
    /**
     * Static, so it outlives this activity while the process lives and is read by ExitAcitivity;
     * AppLoadTask clears it before each fetch and fills it with feed items 0 to 7.
     */
    public static ArrayList<AppItem> mainApps = new ArrayList<AppItem>();
    /**
     * Feed items from index 8 onward; cleared and filled by AppLoadTask alongside mainApps.
     */
    public static ArrayList<AppItem> gridApps = new ArrayList<AppItem>();
    /**
     * Names read from the feed: the response's array under appsArrayKey and each item's five
     * string fields; a missing one makes getString throw.
     */
    static String appsArrayKey = "coromandal";
    static String appNameKey = "app_name";
    static String appLinksKey = "app_links";
    static String appIconKey = "app_icon";
    static String bannerIconKey = "banner_icon";
    static String accLinkKey = "acc_link";
    /**
     * Preference keys under which saveAppList stores each list as JSON, read back by loadAppList
     * here and in ExitAcitivity.
     */
    public static String mainListKey = "applistmain";
    public static String gridListKey = "appgridback";

    private ExpandableHeightGridView mainGrid;
    private ImageView startButton, createButton, rateButton;
    private ScrollView mainScroll;
    private InterstitialAd interstitialAd;
    /**
     * True for two seconds after a first Back press while no apps are loaded; a second press
     * within that window exits.
     */
    boolean exitPending = false;
    boolean loadPending = false;
    /**
     * Set when AppLoadTask receives a non-null response; a delayed reload skips its fetch while it
     * is true.
     */
    boolean dataLoaded = false;
    BroadcastReceiver networkReceiver;
    /**
     * Which screen opens when the interstitial closes: 1 for the photo picker, 2 for
     * SaveDisplayActivity; set in onClick just before the ad is shown.
     */
    int pendingAction=0;

    private NativeAdLayout nativeAdContainer;
    private LinearLayout nativeAdView;
    private NativeAd nativeAd;

    private AppListAdapter mainAdapter;
    private AppListAdapter appGridAdapter;
    private AppLoadTask appLoadTask;
    /**
     * Requested together under request code 101, the only code onRequestPermissionsResult acts on.
     */
    String[] requiredPermissions = {
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE,
    };

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 101: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0) {
                    // Every entry must be granted; the first refusal finishes the activity and
                    // stops the check.
                    for (int i =0; i<grantResults.length; i++) {
                        if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                            // permission denied
                            finish();
                            return;
                        }
                    }
                } else {
                    // permission denied
                    finish();
                }
            }
        }
    }

    public static ArrayList<AppItem> loadAppList(Context context, String keyID) {

        SharedPreferences prefs =  PreferenceManager.getDefaultSharedPreferences(context);
        // An absent key gives null and Gson returns null for null input, so callers test for null;
        // the anonymous TypeToken keeps the generic type so Gson builds AppItem objects.
        String jsonLink = prefs.getString(keyID, null);
        //json to object
        ArrayList<AppItem> _appItems = new com.google.gson.Gson().fromJson(jsonLink, new com.google.gson.reflect.TypeToken<ArrayList<AppItem>>(){}.getType());
        return _appItems;

    }

    private void loadNativeAd(){
        // The placement id comes from a string resource; loadAd below loads asynchronously and
        // reports through this listener.
        nativeAd = new NativeAd(this, getResources().getString(R.string.fb_native));

        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ignores callbacks for any ad other than the one currently held in the field.
                if (nativeAd == null || nativeAd != ad) {
                    return;
                }
                // Inflate Native Ad into Container
                showNativeAd(nativeAd);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");

        nativeAd.loadAd();
    }

    private void showNativeAd(NativeAd nativeAd){

        // Detaches the ad from any views it was registered with before binding it to a new layout.
        nativeAd.unregisterView();

        nativeAdContainer = (NativeAdLayout) findViewById(R.id.native_ad_container);
        LayoutInflater inflater = LayoutInflater.from(LaunchActivity.this);
        // Inflated with attachToRoot false so the container supplies the layout params, then added
        // explicitly on the next line.
        nativeAdView = (LinearLayout) inflater.inflate(R.layout.native_ad_layout_1, nativeAdContainer, false);
        nativeAdContainer.addView(nativeAdView);

        LinearLayout adChoicesContainer = (LinearLayout) findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(LaunchActivity.this, nativeAd, nativeAdContainer);
        // Cleared first so only one options view sits in the container, at index 0.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        AdIconView nativeAdIcon = (AdIconView) nativeAdView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = (TextView) nativeAdView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = (MediaView) nativeAdView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = (TextView) nativeAdView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = (TextView) nativeAdView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = (TextView) nativeAdView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = (Button) nativeAdView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space in the layout when there is no call
        // to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        // Only these two views are in the clickable list; the media and icon views are passed
        // separately below.
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the Title and CTA button to listen for clicks.
        nativeAd.registerViewForInteraction(
                nativeAdView,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);
    }

    /**
     * loadPending is set before anything else. Data is fetched only when mainApps is empty and a
     * network is up; offline, the copy saved in preferences is shown if one exists. The receiver
     * is registered on every call and unregistered in onDestroy.
     */
    private void initData(){
        loadPending = true;
        // Must run before any adapter is bound, because showMainApps and showStoredApps set
        // adapters on the grids found here.
        setupGrids();
        if (mainApps.size()==0){

            if (isNetworkAvailable(LaunchActivity.this)){

                appLoadTask = new AppLoadTask(AppState.appsUrl,LaunchActivity.this);
                appLoadTask.execute();

            }else{

                dataLoaded = false;
                // Offline with no stored copy, the grids stay without adapters until a later
                // connectivity broadcast leads to a reload.
                if (loadAppList(LaunchActivity.this,mainListKey)!=null){
                    showStoredApps(LaunchActivity.this);
                }
            }
        }
        else{
            // mainApps is static, so a list fetched by an earlier instance in this process is
            // shown without refetching.
            showMainApps(LaunchActivity.this);
        }

        networkReceiver = new NetworkChangeReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(networkReceiver, intentFilter);

    }

    private void setupGrids(){

        appGrid = (GridView) findViewById(R.id.c_apps_rcycle);
        appGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                // A tap opens the item's link with ACTION_VIEW only when online; a null link or a
                // missing handler throws and is swallowed.
                if (AppState.isOnline(LaunchActivity.this)){

                    try{

                        Uri linkUri = Uri.parse(((AppItem) adapterView.getItemAtPosition(position)).getAppLinks().toString());
                        Intent _link = new Intent(Intent.ACTION_VIEW,linkUri);
                        startActivity(_link);

                    }catch (Exception e){

                    }

                }else{

                    Toast.makeText(LaunchActivity.this,"Start Internet Connection",Toast.LENGTH_SHORT).show();

                }


            }
        });

        mainGrid = (ExpandableHeightGridView) findViewById(R.id.c_exgv_maindata);
        mainGrid.setExpanded(true);
        mainGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                if (AppState.isOnline(LaunchActivity.this)){

                    try{

                        Uri linkUri = Uri.parse(((AppItem) adapterView.getItemAtPosition(position)).getAppLinks().toString());
                        Intent _link = new Intent(Intent.ACTION_VIEW,linkUri);
                        startActivity(_link);

                    }catch (Exception e){

                    }

                }else{

                    Toast.makeText(LaunchActivity.this,"Start Internet Connection",Toast.LENGTH_SHORT).show();

                }

            }
        });

    }
    private void loadInterstitialAd(){

        // Called on every resume but builds the ad only once, so later resumes keep the existing
        // instance and its listener.
        if (interstitialAd==null){

            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getApplicationContext().getString(R.string.G_Interstitial));
            interstitialAd.setAdListener(new com.google.android.gms.ads.AdListener(){
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    // Requests the next ad right away so one can be ready for the following click.
                    interstitialAd.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());

                    if (pendingAction==1){

                        Intent pickIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        // Request code 1 is the one onActivityResult accepts.
                        startActivityForResult(pickIntent, 1);

                    }

                    if (pendingAction==2){

                        Intent intent = new Intent(LaunchActivity.this, SaveDisplayActivity.class);
                        startActivity(intent);

                    }

                }
            });
            interstitialAd.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());

        }

    }
    void showMainApps(Context context){

        // Both grids get separate adapters over the same mainApps list; gridApps is not shown on
        // this screen.
        mainAdapter = new AppListAdapter(context,mainApps);
        mainGrid.setAdapter(mainAdapter);

        appGridAdapter = new AppListAdapter(context,mainApps);
        appGrid.setAdapter(appGridAdapter);

    }

    void saveAppList(Context context, ArrayList<AppItem> appItems, String keyID){

        SharedPreferences _prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor _editor = _prefs.edit();
        String jsonLink = new com.google.gson.Gson().toJson(appItems);
        _editor.putString(keyID,jsonLink);
        // commit writes synchronously on the calling thread, here the main thread from
        // onPostExecute.
        _editor.commit();
    }

    void showStoredApps(Context context){
        // Parses the stored JSON twice, once per adapter; initData calls this only after
        // loadAppList returned non-null.
        mainAdapter = new AppListAdapter(context,loadAppList(LaunchActivity.this,mainListKey));
        mainGrid.setAdapter(mainAdapter);

        appGridAdapter = new AppListAdapter(context,loadAppList(LaunchActivity.this,mainListKey));
        appGrid.setAdapter(appGridAdapter);
    }


    /**
     * Waits 4 seconds before checking dataLoaded and the network again, so repeated connectivity
     * broadcasts within that window do not each start a fetch once one has succeeded. No fetch
     * starts while another is still running.
     */
    public void reloadAppsDelayed(Context context){

        final Context mContext = context;
        // Created on the calling thread, the receiver's main thread, so the runnable also runs
        // there and may touch views.
        Handler h = new Handler();

        h.postDelayed(
                new Runnable() {
                    @Override
                    public void run(){
                        // The receiver clears dataLoaded right after scheduling this, so here it
                        // is true only if a fetch completed during the 4 s wait.
                        if (!dataLoaded && (appLoadTask == null || appLoadTask.getStatus() == AsyncTask.Status.FINISHED)){
                            if (isNetworkAvailable(mContext)){
                                try{

                                    if (mainApps.size()==0){
                                        appLoadTask = new AppLoadTask(AppState.appsUrl,mContext);
                                        appLoadTask.execute();
                                    }else{
                                        // The data is already present, so the grids are only
                                        // rebound to it.
                                        showMainApps(mContext);
                                    }
                                }catch (Exception e){

                                }
                            }
                        }
                    }
                }, 4000);

    }

    public boolean isNetworkAvailable(Context context) {

        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        // No active network gives null; a network that is still connecting already counts as
        // available.
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful pick that returns a URI from the request-code-1 picker is handled;
        // anything else is ignored.
        if (requestCode == 1 && resultCode == RESULT_OK && null != data && data.getData() != null) {
            Uri uri = data.getData();

            try {

                // The bitmap is decoded here on the main thread and kept in AppState.photoBitmap
                // before EditActivity starts; on IOException the trace is printed and this screen
                // stays.
                AppState.photoBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                Intent intent = new Intent(LaunchActivity.this, EditActivity.class);
                startActivity(intent);

            } catch (IOException e) {

                e.printStackTrace();
            }
        }


    }

    @Override
    public void onBackPressed() {

        // With mainApps empty, Back needs a double press to exit; otherwise it opens ExitAcitivity
        // and this activity stays in the stack.
        if (mainApps.size()==0){

            if (exitPending){

                moveTaskToBack(true);
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(1);

            }
            else{

                // Example: a press at 0 s sets the flag and shows the toast; a press at 1.5 s
                // kills the process, while one at 2.5 s finds the flag cleared and starts over.
                exitPending = true;
                Toast.makeText(LaunchActivity.this,"Please click BACK again to exit",Toast.LENGTH_SHORT).show();

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        exitPending = false;
                    }
                },2000);

            }

        }
        else{

            Intent exitIntent = new Intent(LaunchActivity.this,ExitAcitivity.class);
            startActivity(exitIntent);

        }



    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rate:
                AppState.rateApp(this);
                break;

            case R.id.c_playstart:

                // With an ad loaded, the choice is stored and the ad shown, and onAdClosed then
                // opens the picker; without one, the picker opens at once.
                if (interstitialAd.isLoaded()){

                    pendingAction = 1;
                    interstitialAd.show();

                }else{

                    Intent pickIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(pickIntent, 1);

                }


                break;

            case R.id.c_playcreation:

                // Same pattern as above, with pendingAction 2 leading to SaveDisplayActivity.
                if (interstitialAd.isLoaded()){

                    pendingAction = 2;
                    interstitialAd.show();

                }else{

                    Intent intent = new Intent(LaunchActivity.this, SaveDisplayActivity.class);
                    startActivity(intent);

                }

                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The feed's icons (URLs) load through the app's own model loader.
        Glide.get(this).register(GlideUrl.class, InputStream.class, new StreamModelLoader.StreamModelLoaderFactory());
        setContentView(R.layout.activity_launch);

        // Runtime permission requests exist only from API 23.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(requiredPermissions, 101);
        }

        // initData starts the fetch before mainScroll is assigned below; onPostExecute reads
        // mainScroll only in a later main-thread message, after onCreate has returned.
        initData();
        loadNativeAd();
        startButton = (ImageView) findViewById(R.id.c_playstart);
        mainScroll = (ScrollView) findViewById(R.id.scroll);
        createButton = (ImageView) findViewById(R.id.c_playcreation);
        rateButton = (ImageView) findViewById(R.id.rate);

        startButton.setOnClickListener(this);
        createButton.setOnClickListener(this);

        rateButton.setOnClickListener(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // On first start this runs after onCreate, so interstitialAd is set before any button
        // click reaches onClick.
        loadInterstitialAd();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registerReceiver call in initData.
        unregisterReceiver(networkReceiver);
        nativeAd.destroy();
        super.onDestroy();
    }


    /**
     * Inner, not static, so it can reset the activity's flags and call reloadAppsDelayed.
     */
    public class NetworkChangeReceiver extends BroadcastReceiver {

        boolean firstEvent = true;

        @Override
        public void onReceive(final Context context, final Intent intent) {

            Log.d("Network Available ", "Flag No 11");
            if (firstEvent){
                firstEvent = false;
                loadPending = true;
                Log.d("Network Available ", "Flag No 22");
            }

            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo wiFiInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo mobNetInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

            // Either network type may be missing on the device
            if ((wiFiInfo != null && wiFiInfo.isAvailable()) || (mobNetInfo != null && mobNetInfo.isAvailable())){
                Log.d("Network Available ", "Flag No 1");

                // Besides a Wi-Fi or mobile network being available, the active network must be
                // connected or connecting before a reload is scheduled.
                if (isNetworkAvailable(context)){

                    Log.d("Network Available ", "Flag No 2");
                    reloadAppsDelayed(context);
                    loadPending = false;
                    dataLoaded = false;

                }
            }
        }
    }

    /**
     * Fetches the feed off the main thread and fills the static lists on it; a new instance is
     * made per fetch, since an AsyncTask runs only once.
     */
    private class AppLoadTask extends AsyncTask<String, Void, JSONObject>{

        String url;
        JSONArray appsJson = new JSONArray();
        Context appContext;

        AppLoadTask(String url, Context context){

            this.url = url;
            this.appContext = context;

        }

        @Override
        protected void onPreExecute(){
            super.onPreExecute();
            // Runs on the main thread before the fetch, so both lists are empty while it runs:
            // Back takes the double-press path and ExitAcitivity falls back to preferences.
            mainApps.clear();
            gridApps.clear();
        }

        @Override
        protected JSONObject doInBackground(String... args) {

            AppsDataFetcher appsDataFetcher = new AppsDataFetcher();
            // Runs on a worker thread; a null result leaves dataLoaded unchanged and both lists
            // empty in onPostExecute.
            JSONObject appsResponse = appsDataFetcher.fetchJson(url);

            return appsResponse;
        }

        @Override
        protected void onPostExecute(JSONObject jsonResponse){

            if (jsonResponse != null){

                dataLoaded = true;

                try {

                    appsJson = jsonResponse.getJSONArray(appsArrayKey);

                    for (int i = 0; i<appsJson.length(); i++){

                        AppItem app = new AppItem();

                        // An item missing any of the five keys throws JSONException, which ends
                        // the loop; items added before it stay in the lists and in preferences.
                        JSONObject jsonObject = appsJson.getJSONObject(i);
                        String appName = jsonObject.getString(appNameKey);
                        String appDownloadLinks = jsonObject.getString(appLinksKey);
                        String accLink = jsonObject.getString(accLinkKey);
                        String appIcon = jsonObject.getString(appIconKey);
                        String bannerIcon = jsonObject.getString(bannerIconKey);

                        app.setAppName(appName);
                        app.setAppLinks(appDownloadLinks);
                        app.setAccLink(accLink);
                        app.setAppIcon(appIcon);
                        app.setBannerIcon(bannerIcon);

                        // Example: with 12 items, indices 0 to 7 go to mainApps and 8 to 11 to
                        // gridApps; each list is saved again after every add, so preferences hold
                        // whatever has been parsed so far.
                        if (i < 8){

                            mainApps.add(app);
                            saveAppList(appContext,mainApps, mainListKey);

                        }
                        else if (i > 7){

                            gridApps.add(app);
                            saveAppList(appContext,gridApps, gridListKey);

                        }


                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            // Runs even for a null response, binding the grids to whatever mainApps holds, then
            // scrolls the page back to the top.
            showMainApps(appContext);
            mainScroll.scrollTo(0,0);

        }

    }

}
