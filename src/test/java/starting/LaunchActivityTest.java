/*
 * Drives LaunchActivity against a local HTTP server that returns stubs/feed/apps.json, or a body a
 * test swaps in, and points AppState.appsUrl at it before each test. The tests cover the online
 * fetch and what it saves to preferences, offline fallbacks, tile and button intents, back
 * handling, connectivity broadcasts and the permission result. Network state is set through the
 * ConnectivityManager shadow, and background work is let through with Wait, which idles the paused
 * main looper between real sleeps.
 */
package starting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.GridView;

import app.imageloader.stream.StreamModelLoader;
import apps.Activity.SaveDisplayActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.coromandal.moviephoto.moviefxstylephotoeditor.R;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import testing.Wait;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {

    private HttpServer feed;
    /**
     * The handler reads this field on each request, so a test that replaces it before building the
     * activity gets the new bytes in the first response.
     */
    private byte[] feedBody;
    /**
     * Counted as soon as a request reaches the handler, before the gate, so a request held by the
     * gate still counts.
     */
    private final AtomicInteger feedRequests = new AtomicInteger();
    /**
     * A latch with count 0 lets every request through at once; a test that sets a count of 1 holds
     * each response until countDown, which keeps a fetch in flight.
     */
    private CountDownLatch feedGate = new CountDownLatch(0);
    private final ConnectivityManager connectivity = (ConnectivityManager)
            RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);

    /** Serves the feed stand-in's file on a free local port and points the app at it. */
    @Before
    public void serveFeed() throws Exception {
        // The static lists would otherwise carry apps from one test into the next test's activity.
        LaunchActivity.mainApps.clear();
        LaunchActivity.gridApps.clear();
        feedBody = Files.readAllBytes(Paths.get("stubs/feed/apps.json"));
        // Port 0 lets the OS pick a free port, read back below, and a backlog of 0 uses the system
        // default.
        feed = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        feed.createContext("/", exchange -> {
            feedRequests.incrementAndGet();
            try {
                // With no executor set, the handler runs on the server's own thread, so a closed
                // gate holds this response and any request that comes after it.
                feedGate.await();
            } catch (InterruptedException e) {
                // HttpHandler.handle may throw only IOException, so the interruption is rethrown
                // unchecked.
                throw new IllegalStateException(e);
            }
            // The exact body length is sent as Content-Length; a length of 0 would mean a chunked
            // response instead.
            exchange.sendResponseHeaders(200, feedBody.length);
            exchange.getResponseBody().write(feedBody);
            exchange.close();
        });
        feed.start();
        // Set before any activity is built, so every fetch in the test goes to this server.
        AppState.appsUrl = "http://127.0.0.1:" + feed.getAddress().getPort() + "/apps.json";
    }

    @After
    public void stopFeed() {
        feed.stop(0);
    }

    static ArrayList<AppItem> apps(String... names) {
        ArrayList<AppItem> apps = new ArrayList<>();
        for (String name : names) {
            AppItem app = new AppItem();
            app.setAppName(name);
            app.setAppLinks("https://example.com/" + name);
            apps.add(app);
        }
        return apps;
    }

    /**
     * Saves the list as Gson JSON under the key in the default shared preferences, the form
     * loadAppList reads back. commit writes synchronously, so an activity built right after sees
     * the list.
     */
    static void saveList(String key, ArrayList<AppItem> apps) {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString(key, new Gson().toJson(apps)).commit();
    }

    /**
     * Returns -1 while the grid has no adapter, so "not filled yet" differs from "filled with no
     * items", the 0 the not-JSON test waits for.
     */
    private static int count(Activity activity, int gridId) {
        GridView grid = activity.findViewById(gridId);
        return grid.getAdapter() == null ? -1 : grid.getCount();
    }

    private LaunchActivity startOnline() throws Exception {
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // Wait.until fails the test if the feed has not filled the main grid within ten seconds.
        Wait.until(() -> count(activity, R.id.c_exgv_maindata) > 0);
        return activity;
    }

    /** The storage permission request of onCreate is the only activity left started. */
    private static void assertOnlyThePermissionRequestStarted(Activity activity) {
        // Only the permission request started in onCreate may remain: after it, the next call must
        // return null.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivity().getAction());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /**
     * Returns the active network so a test can restore it later; with none set, the offline tests
     * show the app skipping the fetch.
     */
    private NetworkInfo goOffline() {
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        return network;
    }

    @Test
    public void onlineStartShowsAndSavesTheFeedsApps() throws Exception {
        LaunchActivity activity = startOnline();

        // apps.json yields 8 main apps and 4 grid apps; both the main grid and c_apps_rcycle show
        // the 8, and both lists are also saved under their keys.
        assertEquals(8, count(activity, R.id.c_exgv_maindata));
        assertEquals(8, count(activity, R.id.c_apps_rcycle));
        assertEquals("Sunset Camera", LaunchActivity.mainApps.get(0).getAppName());
        assertEquals(4, LaunchActivity.gridApps.size());
        assertEquals("Poster Studio", LaunchActivity.gridApps.get(1).getAppName());
        assertEquals(8, LaunchActivity.loadAppList(activity, LaunchActivity.mainListKey).size());
        assertEquals(4, LaunchActivity.loadAppList(activity, LaunchActivity.gridListKey).size());
        // Confirms that Glide now hands GlideUrl models to StreamModelLoader.
        assertTrue(Glide.buildStreamModelLoader(GlideUrl.class, activity) instanceof StreamModelLoader);
        // The native ad container holds exactly one child view once the ad loads.
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.native_ad_container)).getChildCount());
    }

    @Test
    public void aFeedThatIsNotJsonLeavesTheGridsEmpty() throws Exception {
        // Swapped before the activity is built, so the first and only fetch gets HTML instead of
        // JSON.
        feedBody = "<html>down</html>".getBytes();
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // Waiting for 0 rather than -1 means the adapter was set with no items; nothing is saved
        // under mainListKey either.
        Wait.until(() -> count(activity, R.id.c_exgv_maindata) == 0);

        assertTrue(LaunchActivity.mainApps.isEmpty());
        assertNull(LaunchActivity.loadAppList(activity, LaunchActivity.mainListKey));
    }

    @Test
    public void offlineStartShowsTheSavedList() throws Exception {
        saveList(LaunchActivity.mainListKey, apps("one", "two", "three"));
        // Offline, the saved list fills both grids during setup() without any Wait, while the
        // static mainApps stays empty.
        goOffline();
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();

        assertEquals(3, count(activity, R.id.c_exgv_maindata));
        assertEquals(3, count(activity, R.id.c_apps_rcycle));
        assertTrue(LaunchActivity.mainApps.isEmpty());
    }

    @Test
    public void aTileOpensItsLinkOnlineAndAsksForTheInternetOffline() throws Exception {
        LaunchActivity activity = startOnline();
        GridView mainGrid = activity.findViewById(R.id.c_exgv_maindata);
        // Position 2 is the third main app, whose link the recorded VIEW intent must carry.
        mainGrid.performItemClick(null, 2, 2);
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(LaunchActivity.mainApps.get(2).getAppLinks(), link.getDataString());

        // Offline, a tile click shows a toast and starts nothing, so only the permission request
        // is left to read.
        goOffline();
        ((GridView) activity.findViewById(R.id.c_apps_rcycle)).performItemClick(null, 1, 1);
        assertEquals("Start Internet Connection", ShadowToast.getTextOfLatestToast());
        assertOnlyThePermissionRequestStarted(activity);
    }

    @Test
    public void rateOpensTheStorePage() {
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        activity.findViewById(R.id.rate).performClick();

        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + activity.getPackageName(), store.getDataString());

        // With no store app, the web store page opens.
        String webPage = "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(webPage)), browser);
        // With checkActivities on, an intent that no activity resolves makes startActivity throw
        // ActivityNotFoundException, so the store URI fails and the web page registered above
        // opens instead.
        shadowOf(activity.getApplication()).checkActivities(true);
        activity.findViewById(R.id.rate).performClick();
        assertEquals(webPage, shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void startAndMyCreationsGoThroughTheInterstitialToThePickerAndTheSavedImages() {
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();

        // InterstitialAd.show calls onInterstitialDisplayed and then onInterstitialDismissed
        // straight away, so the picker request is recorded as soon as performClick returns.
        activity.findViewById(R.id.c_playstart).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());

        activity.findViewById(R.id.c_playcreation).performClick();
        assertEquals(SaveDisplayActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backAsksForASecondPressWithNoAppsAndOpensTheExitScreenWithApps() throws Exception {
        // Offline with empty lists, the first back press only shows the toast and starts no
        // activity.
        goOffline();
        LaunchActivity empty = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        empty.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        assertOnlyThePermissionRequestStarted(empty);

        // Filling the static list before the second activity is built makes its back press open
        // ExitAcitivity.
        LaunchActivity.mainApps.addAll(apps("one"));
        LaunchActivity withApps = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        withApps.onBackPressed();
        assertEquals(ExitAcitivity.class.getName(),
                shadowOf(withApps).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aConnectivityBroadcastWithEmptyListsFetchesTheFeedAgain() throws Exception {
        // The network is kept so that it can be restored before the broadcast, making the receiver
        // see a connection while the lists are still empty.
        NetworkInfo network = goOffline();
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        assertTrue(LaunchActivity.mainApps.isEmpty());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Runs main-looper tasks due within the next 4 seconds, then waits for the refetched feed
        // to fill the grid.
        Wait.idle(4000);
        Wait.until(() -> count(activity, R.id.c_exgv_maindata) == 8);
        assertEquals(4, LaunchActivity.gridApps.size());
    }

    @Test
    public void aBroadcastDuringASlowFetchStartsNoSecondOneAndAClosedScreenHearsNoMore() throws Exception {
        // The closed gate holds the first fetch at the server, so the broadcast below arrives
        // while that fetch is still pending.
        feedGate = new CountDownLatch(1);
        ActivityController<LaunchActivity> controller = Robolectric.buildActivity(LaunchActivity.class).setup();
        LaunchActivity activity = controller.get();
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Wait.idle(4000);
        feedGate.countDown();
        Wait.until(() -> count(activity, R.id.c_exgv_maindata) > 0);
        // The sleep and idle give any second request time to reach the server; a count of 1 shows
        // that the broadcast started none.
        Thread.sleep(500);
        Wait.idle(0);
        assertEquals(1, feedRequests.get());
        assertEquals(8, LaunchActivity.mainApps.size());

        controller.destroy();
        // After destroy, no receiver registered for CONNECTIVITY_ACTION may still be a
        // NetworkChangeReceiver.
        for (Object receiver : shadowOf(activity.getApplication()).getReceiversForIntent(new Intent(ConnectivityManager.CONNECTIVITY_ACTION))) {
            assertFalse(receiver instanceof LaunchActivity.NetworkChangeReceiver);
        }
    }

    @Test
    public void aDeniedStoragePermissionClosesTheScreen() {
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        String[] permissions = activity.requiredPermissions;
        int granted = PackageManager.PERMISSION_GRANTED;

        // With both permissions granted the screen stays open; a single denial in the second call
        // finishes it.
        activity.onRequestPermissionsResult(101, permissions, new int[]{granted, granted});
        assertFalse(activity.isFinishing());
        activity.onRequestPermissionsResult(101, permissions, new int[]{granted, PackageManager.PERMISSION_DENIED});
        assertTrue(activity.isFinishing());
    }
}
