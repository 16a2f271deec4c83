/*
 * Builds LaunchActivity from a MAIN/LAUNCHER intent and then alternates idling the paused main
 * looper with real sleeps. It stops when the main grid has items and every app_icon view holds a
 * drawable, or when 30 seconds pass. It then walks the decor view twice: first to print the
 * non-empty texts of shown views, then to draw it into a bitmap that is saved as PNG.
 */
package starting;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.coromandal.moviephoto.moviefxstylephotoeditor.R;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start: runs the launcher activity in Robolectric as Android starts it, waits (bounded)
 * for its start-up work (the apps feed and the tiles' icons), prints the screen's visible texts and
 * writes target/launch-screen.png. Run by start.sh with the feed stand-in served; surefire's
 * default patterns leave it out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class, intent).setup().get();
        GridView grid = activity.findViewById(R.id.c_exgv_maindata);
        View root = activity.getWindow().getDecorView();
        // The deadline is wall-clock time, and running out of it does not fail anything: the loop
        // ends and the screen is printed and saved as it stands.
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end && (grid.getCount() == 0 || !iconsLoaded(root))) {
            // idleFor runs main-looper tasks due within the next 100 ms of Robolectric's clock,
            // while the sleep gives background threads real time to post their results to that
            // looper.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        System.out.println("Visible texts on " + activity.getClass().getSimpleName() + ":");
        printTexts(root);
        // The bitmap takes the size of the decor view that setup() laid out, so the PNG matches
        // the activity window.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        // The path is relative to the working directory, so the target folder must already exist
        // there, or FileOutputStream throws FileNotFoundException.
        File file = new File("target/launch-screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to " + file.getAbsolutePath());
    }

    /**
     * Depth-first check that returns false at the first app_icon view with no drawable. A tree
     * with no app_icon views counts as loaded, which is why the loop also requires a non-empty
     * grid.
     */
    private static boolean iconsLoaded(View view) {
        // The cast assumes every view with the app_icon id is an ImageView.
        if (view.getId() == R.id.app_icon) {
            return ((ImageView) view).getDrawable() != null;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (!iconsLoaded(((ViewGroup) view).getChildAt(i))) {
                    return false;
                }
            }
        }
        return true;
    }

    private static void printTexts(View view) {
        // isShown is false when this view or any ancestor is not visible, so returning here also
        // skips every descendant of a hidden view.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
