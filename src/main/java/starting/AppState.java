package starting;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.coromandal.moviephoto.moviefxstylephotoeditor.R;

/**
 * State shared by the screens and small helpers they have in common.
 */
public class AppState {

    /** The apps feed; the stand-in in stubs/feed is served here on this machine. */
    public static String appsUrl = "http://localhost:8000/apps.json";

    /** The photo picked on the launch screen, edited by EditActivity and its adapters. */
    public static Bitmap photoBitmap;

    /** The image the share screen shows: the one just saved, or the one tapped in My Creations. */
    public static String selectedImagePath;

    /**
     * Frame list order. EditActivityTest picks positions from this array and expects framo_1 as
     * the starting frame.
     */
    public static int[] frameResources = {R.drawable.framo_1, R.drawable.framo_2, R.drawable.framo_3};

    public static int[] stickerResources = {R.drawable.sticker_1, R.drawable.sticker_2, R.drawable.sticker_3};

    public static boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when no network is active. This call needs the ACCESS_NETWORK_STATE permission.
        NetworkInfo network = manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    /** Opens the app's store page in the store app, or on the web when no store app is there. */
    public static void rateApp(Context context) {
        String id = context.getPackageName();
        try {
            // The market: scheme opens the store app. Without one, ActivityNotFoundException falls
            // back to the web page.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + id)));
        } catch (ActivityNotFoundException e) {
            // Not caught: with no browser either, the exception reaches the caller.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + id)));
        }
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** The edit area is a square as wide as the screen. */
    public static int getFrameSize(Context context) {
        // Both sides are the screen width in pixels. A saved edit is this many pixels wide.
        return getScreenWidth(context);
    }

    public static boolean shouldShowAds(Context context) {
        // Ads depend only on connectivity, not on whether the feed loaded.
        return isOnline(context);
    }
}
