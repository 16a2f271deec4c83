/*
 * Checks that ColorResources resolves a support-library colour state list and an app drawable
 * under Robolectric, asserting on concrete colours and sizes rather than on non-null results.
 */
package colorcompat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.coromandal.moviephoto.moviefxstylephotoeditor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ColorResourcesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void loadColorStateListGivesTheColoursOfEachState() {
        ColorStateList colors = ColorResources.loadColorStateList(context,
                android.support.v7.appcompat.R.color.abc_primary_text_material_dark);

        int enabled = colors.getColorForState(new int[]{android.R.attr.state_enabled}, 0);
        // A negative attribute in a state set matches states where that attribute is absent, so
        // this lookup gets the disabled colour; 0 is the default returned when no state matches.
        int disabled = colors.getColorForState(new int[]{-android.R.attr.state_enabled}, 0);
        assertNotEquals(0, enabled);
        assertNotEquals(enabled, disabled);
    }

    @Test
    public void loadDrawableGivesTheDrawable() {
        Drawable frame = ColorResources.loadDrawable(context, R.drawable.framo_2);

        assertEquals(320, frame.getIntrinsicWidth());
        // The cast requires framo_2 to load as a BitmapDrawable, and getPixel returns packed ARGB,
        // so the expected value includes the full alpha byte.
        assertEquals(0xFF43A047, ((BitmapDrawable) frame).getBitmap().getPixel(5, 5));
    }
}
