/*
 * Drives My Creations and the share screen under Robolectric against a real folder of files.
 * Before each test the same noise image is written as a .jpg and under a .png name, and an empty
 * .jpg is made; each test then opens the screens as the app does, through LaunchActivity's button
 * or by setting AppState.selectedImagePath, and checks the list, the delete dialog with its media
 * store row, and the intents the buttons start.
 */
package apps.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.coromandal.moviephoto.moviefxstylephotoeditor.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashSet;
import java.util.Random;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import starting.AppState;
import starting.LaunchActivity;
import testing.Wait;

@RunWith(RobolectricTestRunner.class)
public class SavedImagesTest {

    private File folder;
    private File saved;

    /** A saved edit (a real image over 1 KB), a .jpg too small to list and an image of another type. */
    @Before
    public void saveImages() throws Exception {
        // Points the apps feed at the local machine before any screen that reads it opens.
        AppState.appsUrl = "http://127.0.0.1:9/apps.json";
        folder = new File(Environment.getExternalStorageDirectory(), "Photo Editor");
        folder.mkdirs();
        Bitmap noise = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        // Seed 1 gives the same pixels on every run; random opaque pixels keep the JPEG well above
        // 1 KB, which a flat colour might not.
        Random random = new Random(1);
        for (int i = 0; i < 64 * 64; i++) {
            // Index i walks the rows: column i % 64, row i / 64, so i = 65 sets pixel (1, 1); the
            // OR with 0xFF000000 forces full alpha.
            noise.setPixel(i % 64, i / 64, random.nextInt() | 0xFF000000);
        }
        saved = new File(folder, "Photo Lab_1.jpg");
        // Both files hold the same JPEG bytes, so only the .png name can keep the second one off
        // the list.
        for (File file : new File[]{saved, new File(folder, "Photo Lab_2.png")}) {
            try (FileOutputStream out = new FileOutputStream(file)) {
                noise.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
        // A zero-byte .jpg, which must be left off for its size.
        new FileOutputStream(new File(folder, "Photo Lab_3.jpg")).close();
    }

    /** My Creations as the launch screen opens it. */
    private SaveDisplayActivity openMyCreations() {
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        launch.findViewById(R.id.c_playcreation).performClick();
        // The intent the launch button started, so My Creations opens with whatever extras the
        // launch screen puts on it.
        Intent intent = shadowOf(launch).getNextStartedActivity();
        SaveDisplayActivity activity = Robolectric.buildActivity(SaveDisplayActivity.class, intent).setup().get();
        Wait.idle(100);
        return activity;
    }

    private static View item(SaveDisplayActivity activity, int id) {
        RecyclerView list = activity.findViewById(R.id.c_rcy_cration);
        // Only the first row is read; findViewHolderForAdapterPosition gives null when that row
        // isn't laid out, so callers need at least one listed image.
        return list.findViewHolderForAdapterPosition(0).itemView.findViewById(id);
    }

    private static int count(SaveDisplayActivity activity) {
        return ((RecyclerView) activity.findViewById(R.id.c_rcy_cration)).getAdapter().getItemCount();
    }

    @Test
    public void myCreationsListsTheSavedJpgFilesOrShowsTheEmptyImage() {
        SaveDisplayActivity activity = openMyCreations();
        // Of the three files only Photo Lab_1.jpg is listed.
        assertEquals(1, count(activity));
        assertEquals(View.GONE, activity.findViewById(R.id.c_no_image).getVisibility());
        // Exactly one view is placed in the banner container.
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.native_banner_ad_container)).getChildCount());

        for (File file : folder.listFiles()) {
            file.delete();
        }
        // A fresh My Creations on the emptied folder must show no items and the empty image.
        SaveDisplayActivity empty = openMyCreations();
        assertEquals(0, count(empty));
        assertEquals(View.VISIBLE, empty.findViewById(R.id.c_no_image).getVisibility());
    }

    /** The media store's rows, by the files' paths. */
    static class MediaRows extends ContentProvider {
        /**
         * Canonical paths of the rows still present; a successful delete removes one.
         */
        final Set<String> paths = new HashSet<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            // Deletes only for the selection "_data=?" naming a path still in the set, and reports
            // 1 row; any other selection, or a second delete of the same path, reports 0.
            return "_data=?".equals(selection) && paths.remove(selectionArgs[0]) ? 1 : 0;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Test
    public void deleteAsksFirstAndYesRemovesTheItemAndItsMediaStoreRow() throws Exception {
        MediaRows media = new MediaRows();
        // Stored as the canonical path, so the delete must name the file by that exact string to
        // remove it.
        media.paths.add(saved.getCanonicalPath());
        // Registered under MediaStore's authority so the activity's content resolver calls land in
        // this provider.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, media);
        SaveDisplayActivity activity = openMyCreations();
        item(activity, R.id.c_delete).performClick();
        // The negative button cancels: the item and its row both stay.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Wait.idle(0);
        assertEquals(1, count(activity));
        assertEquals(1, media.paths.size());

        item(activity, R.id.c_delete).performClick();
        // The positive button removes the item, empties the list and deletes the row.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Wait.idle(0);
        assertEquals(0, count(activity));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.c_no_image).getVisibility());
        assertEquals("Image deleted", ShadowToast.getTextOfLatestToast());
        assertTrue(media.paths.isEmpty());
    }

    @Test
    public void shareSendsTheFileAndSetAsOpensAChooser() {
        SaveDisplayActivity activity = openMyCreations();
        item(activity, R.id.c_share).performClick();
        // getNextStartedActivity takes intents off in start order, so the next call returns the
        // one the wallpaper button starts.
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(Uri.fromFile(saved), share.getParcelableExtra(Intent.EXTRA_STREAM));

        item(activity, R.id.c_wallpaper).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual set-as intent in EXTRA_INTENT.
        Intent setAs = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, setAs.getAction());
        assertEquals(Uri.fromFile(saved), setAs.getData());
    }

    @Test
    public void aTappedItemOpensTheShareScreenOnIt() {
        SaveDisplayActivity activity = openMyCreations();
        ((View) item(activity, R.id.c_myImage).getParent()).performClick();

        // The tap lands on the image's parent view, and the share screen learns its file from the
        // static path set before it starts.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SoicalActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(saved.getPath(), AppState.selectedImagePath);
    }

    @Test
    public void theShareScreenShowsTheImageAndSendsIt() throws Exception {
        // The share screen takes its image from this static, so it is set before the activity is
        // built.
        AppState.selectedImagePath = saved.getPath();
        SoicalActivity activity = Robolectric.buildActivity(SoicalActivity.class).setup().get();
        ImageView preview = activity.findViewById(R.id.c_display_imageview);
        // The test waits until the preview has a drawable rather than reading it right after
        // setup.
        Wait.until(() -> preview.getDrawable() != null);
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.native_ad_container)).getChildCount());

        activity.findViewById(R.id.c_icon_facebook).performClick();
        // No Facebook app is installed in the test environment, so the button shows a toast and
        // starts nothing.
        assertEquals("Facebook is not Installed", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        int[] buttons = {R.id.c_icon_insta, R.id.c_icone_wtsup, R.id.c_icon_more};
        // Instagram and WhatsApp shares are aimed at their packages; the More button's null leaves
        // the share open to any app.
        String[] packages = {"com.instagram.android", "com.whatsapp", null};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            Intent share = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND, share.getAction());
            assertEquals("image/jpeg", share.getType());
            assertEquals(packages[i], share.getPackage());
            assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));
        }

        activity.findViewById(R.id.c_home_soical).performClick();
        assertEquals(LaunchActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Home starts the launch screen and finishes this one.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theShareScreensBackButtonGoesBack() {
        AppState.selectedImagePath = saved.getPath();
        SoicalActivity activity = Robolectric.buildActivity(SoicalActivity.class).setup().get();
        activity.findViewById(R.id.c_back_soical).performClick();
        assertTrue(activity.isFinishing());
    }
}
