/*
 * Runs the photo editor under Robolectric after opening it as a user does: a flat-coloured 200 x
 * 200 PNG is written to external storage, the launch screen's start button is tapped, its picker
 * request is answered with the file's URI, and the editor is built from the intent the launch
 * screen then starts. The tests tap frames, stickers, effects and the text dialog, send touch
 * events built by touch(), and save, then read pixels, private library fields and started intents
 * to check the result.
 */
package apps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;

import apps.Activity.SoicalActivity;

import com.coromandal.moviephoto.moviefxstylephotoeditor.R;
import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.TextSticker;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import starting.AppState;
import starting.LaunchActivity;
import testing.ShadowPickedImage;
import testing.Wait;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp", shadows = ShadowPickedImage.class)
public class EditActivityTest {

    /**
     * Red and blue differ, so grey, covered or filtered pixels can be told from the photo's own.
     */
    static final int PHOTO_COLOR = Color.rgb(32, 64, 160);
    private EditActivity editor;

    /** Picks a real 200 x 200 image file on the launch screen, which opens the editor on it. */
    @Before
    public void pickAPhoto() throws Exception {
        AppState.appsUrl = "http://127.0.0.1:9/apps.json";
        Bitmap photo = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(PHOTO_COLOR);
        File file = new File(Environment.getExternalStorageDirectory(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        launch.findViewById(R.id.c_playstart).performClick();
        Intent pick = shadowOf(launch).getNextStartedActivityForResult().intent;
        // Answers the picker with RESULT_OK and the file's URI, as a gallery app would.
        shadowOf(launch).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        Intent edit = shadowOf(launch).getNextStartedActivity();
        // The launch screen starts the editor by itself after the result, and the editor is built
        // from that very intent.
        editor = Robolectric.buildActivity(EditActivity.class, edit).setup().get();
    }

    private <T extends View> T view(int id) {
        return editor.findViewById(id);
    }

    private static View item(RecyclerView list, int position) {
        // Waits before reading the row, since findViewHolderForAdapterPosition gives null for a
        // row not yet laid out.
        Wait.idle(100);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private List<Sticker> stickers() {
        // Reads the sticker view's private stickers list by reflection, so it breaks if that field
        // is renamed.
        return ReflectionHelpers.getField(view(R.id.sticker_view), "stickers");
    }

    private static Bitmap bitmapOf(ImageView image) {
        return ((BitmapDrawable) image.getDrawable()).getBitmap();
    }

    @Test
    public void framesListShowsATapSetsTheOverlayAndTheSeekBarSetsItsAlpha() {
        assertEquals(1, ((ViewGroup) view(R.id.banner_container)).getChildCount());
        RecyclerView frames = view(R.id.c_hori_frame);
        assertEquals(AppState.frameResources.length, frames.getAdapter().getItemCount());
        // The save test finds framo_1 in the saved image without any frame tap, so a different
        // frame is tapped here to make the change visible: with framo_1 first that is position 1.
        int position = AppState.frameResources[0] == R.drawable.framo_1 ? 1 : 0;
        item(frames, position).performClick();

        ImageView overlay = view(R.id.frame);
        Bitmap frame = ((BitmapDrawable) editor.getDrawable(AppState.frameResources[position])).getBitmap();
        assertEquals(frame.getPixel(5, 5), bitmapOf(overlay).getPixel(5, 5));
        ((SeekBar) view(R.id.c_alpha_seekbar)).setProgress(100);
        // Progress 100 gives an image alpha of 100.
        assertEquals(100, overlay.getImageAlpha());
    }

    @Test
    public void aStickerTapAddsItToTheStickerView() {
        view(R.id.c_sticker_btn).performClick();
        item(view(R.id.c_recycle_sticker), 1).performClick();

        assertEquals(1, stickers().size());
        assertTrue(stickers().get(0) instanceof DrawableSticker);
    }

    @Test
    public void anEffectTilePreviewsItsPresetAndATapFiltersThePhoto() {
        view(R.id.c_effect_btn).performClick();
        RecyclerView effects = view(R.id.c_recycle_effect);
        // Sixteen tiles, as many as FilterPresets has effects.
        assertEquals(16, effects.getAdapter().getItemCount());
        ImageView original = item(effects, 0).findViewById(R.id.image);
        // Tile 0 shows the picked photo's own bitmap object, not a filtered copy.
        assertSame(AppState.photoBitmap, bitmapOf(original));
        // Scrolled first so row 3 is laid out before it is read.
        effects.scrollToPosition(3);
        View blackAndWhite = item(effects, 3);
        assertNotEquals(PHOTO_COLOR, bitmapOf((ImageView) blackAndWhite.findViewById(R.id.image)).getPixel(5, 5));

        blackAndWhite.performClick();
        Wait.idle(500);
        int pixel = bitmapOf(view(R.id.c_gallry_img)).getPixel(5, 5);
        assertNotEquals(PHOTO_COLOR, pixel);
        // Equal red and blue mark a grey pixel, which PHOTO_COLOR with red 32 and blue 160 is not,
        // so the photo was turned grey.
        assertEquals(Color.red(pixel), Color.blue(pixel));
    }

    @Test
    public void theTextDialogAddsAStickerInTheChosenColourAndFont() {
        view(R.id.text_btn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        Wait.idle(100);
        RecyclerView fonts = dialog.findViewById(R.id.c_custtxtrecycler);
        assertEquals(EditActivity.fontFiles.length, fonts.getAdapter().getItemCount());

        dialog.findViewById(R.id.c_done_text).performClick();
        assertEquals("Please Enter Text", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertTrue(stickers().isEmpty());

        EditText input = dialog.findViewById(R.id.c_textstickeredit);
        input.setText("Hello");
        item(fonts, 3).performClick();
        View picker = dialog.findViewById(R.id.picker);
        // Centre of the second of 11 equal cells across the picker: that cell spans width/11 to
        // 2·width/11, so at width 440 the tap lands at x = 60.
        float secondCell = picker.getWidth() * 1.5f / 11;
        picker.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, secondCell, 5));
        picker.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, secondCell, 5));
        dialog.findViewById(R.id.c_done_text).performClick();

        assertFalse(dialog.isShowing());
        assertEquals(1, stickers().size());
        TextPaint paint = ReflectionHelpers.getField((TextSticker) stickers().get(0), "paint");
        assertEquals(Color.parseColor("#F44336"), paint.getColor());
        // The sticker must carry the very Typeface object the input field shows after font 3 was
        // tapped.
        assertSame(input.getTypeface(), paint.getTypeface());
    }

    /** A touch event with one pointer for each x, y pair. */
    static MotionEvent touch(int action, float... xy) {
        // Coordinates come in x, y pairs; a trailing odd value is dropped by the integer division.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Down and event times are 0, with one pointer per pair, ids from 0 upward, no meta,
        // button, device, edge or flag bits, and precision 1.
        return MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void oneFingerMovesThePhotoAndTwoZoomIt() {
        View stickerView = view(R.id.sticker_view);
        ImageView photo = view(R.id.c_gallry_img);
        float[] values = new float[9];

        stickerView.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 10));
        stickerView.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 40, 50));
        stickerView.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 40, 50));
        photo.getImageMatrix().getValues(values);
        // Down at (10, 10) and a move to (40, 50) must leave a translation of (30, 40), so the
        // photo starts untranslated.
        assertEquals(30f, values[Matrix.MTRANS_X], 0.01f);
        assertEquals(40f, values[Matrix.MTRANS_Y], 0.01f);

        stickerView.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
        // POINTER_DOWN with index 1 shifted in: the second finger goes down at (200, 100), 100 px
        // from the first.
        stickerView.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 200, 100));
        stickerView.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 100, 100, 300, 100));
        photo.getImageMatrix().getValues(values);
        // The move spreads the fingers to 200 px apart, so the scale is 200 / 100 = 2.
        assertEquals(2f, values[Matrix.MSCALE_X], 0.01f);
        assertEquals(2f, values[Matrix.MSCALE_Y], 0.01f);
    }

    @Test
    public void saveWritesTheEditAreaAndOpensTheShareScreenOnIt() throws Exception {
        editor.addStickerDrawable(editor.getDrawable(R.drawable.sticker_3));
        int frameColor = ((BitmapDrawable) editor.getDrawable(R.drawable.framo_1)).getBitmap().getPixel(5, 5);
        // Resource pixels to compare with the saved file: the frame's at (5, 5) and the sticker's
        // at (60, 60), which the sticker is expected to put at the saved image's centre.
        int stickerColor = ((BitmapDrawable) editor.getDrawable(R.drawable.sticker_3)).getBitmap().getPixel(60, 60);
        saveAndConfirm();
        Wait.until(editor::isFinishing);

        Intent share = shadowOf(editor).getNextStartedActivity();
        assertEquals(SoicalActivity.class.getName(), share.getComponent().getClassName());
        File saved = new File(AppState.selectedImagePath);
        // Saved in the Photo Editor folder that My Creations reads, under a .jpg name.
        assertEquals(new File(Environment.getExternalStorageDirectory(), "Photo Editor"), saved.getParentFile());
        assertTrue(saved.getName().endsWith(".jpg"));
        Bitmap image = BitmapFactory.decodeFile(saved.getPath());
        // The width equals getFrameSize, the screen width, so the whole edit area is saved.
        assertEquals(AppState.getFrameSize(editor), image.getWidth());
        assertEquals(frameColor, image.getPixel(5, 5));
        // At (60, 60) neither frame nor sticker covers the photo, so its flat colour comes through
        // unchanged.
        assertEquals(PHOTO_COLOR, image.getPixel(60, 60));
        assertEquals(stickerColor, image.getPixel(image.getWidth() / 2, image.getHeight() / 2));
    }

    private void saveAndConfirm() {
        view(R.id.c_save_btn).performClick();
        Wait.idle(3000);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void aSaveThatCannotWriteSaysSoAndStaysInTheEditor() throws Exception {
        // A plain file where the folder should be, so the save cannot write into it.
        new File(Environment.getExternalStorageDirectory(), "Photo Editor").createNewFile();
        saveAndConfirm();
        Wait.until(() -> "Image not saved".equals(ShadowToast.getTextOfLatestToast()));

        assertFalse(editor.isFinishing());
        // No broadcast is sent for the failed save.
        assertTrue(shadowOf(editor.getApplication()).getBroadcastIntents().isEmpty());
    }
}
