/*
 * Lists the saved JPEG images found directly in a folder on external storage named after the app,
 * shows them in a two-column grid, and opens the sharing screen for a tapped image. onCreate fills
 * the static imagePaths list through listImagePaths and hands that same list object to
 * CreationAdapter, so the adapter, EmptyViewUpdater and ImageClickListener all read one shared
 * list. The placeholder image is set from the list's size at startup and again whenever the
 * adapter reports a change. A native banner ad is requested at creation, drawn only once it loads,
 * and destroyed with the activity.
 */
package apps.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import apps.Utility.ItemClickListener;

import com.coromandal.moviephoto.moviefxstylephotoeditor.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import starting.AppState;

import adapters.CreationAdapter;

public class SaveDisplayActivity extends Activity {
    /**
     * Static, so it outlives a single activity instance; listImagePaths clears and refills this
     * one object and returns it, which is why the adapter and both inner listeners see the same
     * contents.
     */
    private static ArrayList<String> imagePaths = new ArrayList<>();
    ArrayList<String> pathList;
    private CreationAdapter adapter;
    private ImageView backButton;
    private RecyclerView recyclerView;
    private ImageView emptyView;

    private NativeAdLayout adContainer;
    private LinearLayout bannerAdView;
    private NativeBannerAd bannerAd;

    /**
     * Callback handed to the adapter; it works out placeholder visibility again from the shared
     * list rather than from anything the adapter passes in.
     */
    class EmptyViewUpdater implements CreationAdapter.CreationListener {

        public void onDataChanged() {
            int visibility = View.VISIBLE;
            // The placeholder shows only while no saved image paths remain.
            if (imagePaths.size() != 0) {
                visibility = View.GONE;
            }
            emptyView.setVisibility(visibility);
        }
    }

    /**
     * Opens the sharing screen for the tapped grid cell; position indexes the shared list, so it
     * must match the list the adapter draws from.
     */
    class ImageClickListener implements ItemClickListener {

        public void onItemClick(View view, int position) {
            Intent i = new Intent(getApplicationContext(), SoicalActivity.class);
            // Handed over through static AppState rather than an intent extra; SoicalActivity
            // reads this field in its onCreate, so it must be set before startActivity.
            AppState.selectedImagePath = imagePaths.get(position);
            // Clears the activities above an existing instance of the target in the task.
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
        }
    }

    /**
     * Scans only the top level of the folder, without recursion: subdirectories are logged and
     * skipped. A file is kept when its name contains ".jpg" anywhere and it is larger than 1024
     * bytes, so a 1024-byte x.jpg is dropped while a 1025-byte one is kept.
     */
    public static ArrayList<String> listImagePaths(String root) {
        imagePaths.clear();
        File[] files = new File(Environment.getExternalStorageDirectory().toString(), "/" + root).listFiles();
        // listFiles returns null when the folder is missing or unreadable; the list then stays
        // empty and the placeholder is shown.
        if (files != null) {
            for (File f : files) {
                if (f.isFile()) {
                    System.out.println("File " + f.getName());
                    if (f.getName().contains(".jpg") && f.length() > 1024) {
                        imagePaths.add(f.getPath());
                    }
                } else if (f.isDirectory()) {
                    System.out.println("Directory " + f.getName());
                }
            }
        }
        return imagePaths;
    }

    /**
     * Builds the banner from the loaded ad's metadata and lets the SDK track clicks on the title
     * and call-to-action button. Each call inflates a fresh layout and appends it to the
     * container.
     */
    private void showBannerAd(NativeBannerAd bannerAd) {
        // Unregister last ad
        bannerAd.unregisterView();

        // Add the Ad view into the ad container.
        adContainer = (NativeAdLayout) findViewById(R.id.native_banner_ad_container);
        LayoutInflater inflater = LayoutInflater.from(SaveDisplayActivity.this);
        bannerAdView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, adContainer, false);
        adContainer.addView(bannerAdView);

        // Create native UI using the ad metadata.
        RelativeLayout adChoicesContainer = bannerAdView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(SaveDisplayActivity.this, bannerAd, adContainer);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);
        TextView nativeAdTitle = bannerAdView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = bannerAdView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = bannerAdView.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIconView = bannerAdView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = bannerAdView.findViewById(R.id.native_ad_call_to_action);
        nativeAdCallToAction.setText(bannerAd.getAdCallToAction());
        // Hidden with INVISIBLE rather than GONE, so the button keeps its space in the layout when
        // the ad has no call to action.
        nativeAdCallToAction.setVisibility(
                bannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(bannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(bannerAd.getAdSocialContext());
        sponsoredLabel.setText(bannerAd.getSponsoredTranslation());

        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        bannerAd.registerViewForInteraction(
                bannerAdView, nativeAdIconView, clickableViews);
    }

    /**
     * Loading is asynchronous: the listener draws the ad only on success, and a failure leaves the
     * container empty.
     */
    private void loadBannerAd() {
        // Instantiate a NativeBannerAd object.
        bannerAd = new NativeBannerAd(SaveDisplayActivity.this, getResources().getString(R.string.fb_native_banner));
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load
            }

            // Ignores callbacks for any ad object other than the current bannerAd field, so a load
            // result from another request is not drawn.
            @Override
            public void onAdLoaded(Ad ad) {
                // Native ad is loaded and ready to be displayed
                if (bannerAd == null || bannerAd != ad) {
                    return;
                }
                // Inflate Native Banner Ad into Container
                showBannerAd(bannerAd);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
            }
        };
        // Set the listeners
        bannerAd.setAdListener(nativeAdListener);
        // load the ad
        bannerAd.loadAd();
    }

    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        // bannerAd is set by loadBannerAd early in onCreate; destroying it here releases the ad
        // along with the activity.
        bannerAd.destroy();
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_display);
        loadBannerAd();
        pathList = new ArrayList<>();
        recyclerView = (RecyclerView) findViewById(R.id.c_rcy_cration);
        // Two-column vertical grid, not reversed.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false));
        backButton = (ImageView) findViewById(R.id.c_img_back);
        emptyView = (ImageView) findViewById(R.id.c_no_image);
        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });
        imagePaths.clear();
        // listImagePaths clears the list again and returns the same static object, so this
        // assignment leaves imagePaths pointing at the list it already held.
        imagePaths = listImagePaths(getResources().getString(R.string.app_name));
        adapter = new CreationAdapter(this, imagePaths, new EmptyViewUpdater(), new ImageClickListener());
        recyclerView.setAdapter(adapter);
        // Sets the placeholder once at startup; later changes come through EmptyViewUpdater.
        if (imagePaths.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

}
