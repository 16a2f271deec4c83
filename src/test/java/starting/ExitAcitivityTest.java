/*
 * Covers ExitAcitivity's two grids and its back dialog. Each test fills LaunchActivity's static
 * mainApps and gridApps lists, or leaves them empty and saves lists in preferences, before start()
 * builds the activity. The trending grid shows the grid apps and the new-apps grid shows the main
 * apps. Clicks are checked through the intents Robolectric records in place of starting
 * activities.
 */
package starting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.GridView;

import com.coromandal.moviephoto.moviefxstylephotoeditor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ExitAcitivityTest {

    @Before
    public void clearLists() {
        // The lists are static and so outlive a single test; without this clear, apps added by one
        // test would show up in the next test's grids.
        LaunchActivity.mainApps.clear();
        LaunchActivity.gridApps.clear();
    }

    private static ExitAcitivity start() {
        return Robolectric.buildActivity(ExitAcitivity.class).setup().get();
    }

    private static GridView grid(ExitAcitivity activity, int id) {
        return activity.findViewById(id);
    }

    @Test
    public void eachGridShowsItsListAndATileOpensItsLink() {
        LaunchActivity.mainApps.addAll(LaunchActivityTest.apps("m0", "m1", "m2"));
        LaunchActivity.gridApps.addAll(LaunchActivityTest.apps("g0", "g1"));
        ExitAcitivity activity = start();
        GridView trending = grid(activity, R.id.c_exgv_trendingappdata);
        GridView newApps = grid(activity, R.id.c_exgv_newappdata);
        assertEquals(2, trending.getCount());
        assertEquals(3, newApps.getCount());

        // performItemClick with a null view passes position 1, the second trending entry, g1; its
        // intent is read before the next click, so each click is matched to its own link.
        trending.performItemClick(null, 1, 1);
        assertEquals("https://example.com/g1", shadowOf(activity).getNextStartedActivity().getDataString());
        newApps.performItemClick(null, 2, 2);
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://example.com/m2", link.getDataString());
    }

    @Test
    public void emptyListsFallBackToTheSavedOnesWhoseTilesOpenTheirLinks() {
        // With both static lists empty, the counts below show where each saved list ends up:
        // gridListKey fills trending with 3 tiles and mainListKey fills new apps with 1.
        LaunchActivityTest.saveList(LaunchActivity.gridListKey, LaunchActivityTest.apps("g0", "g1", "g2"));
        LaunchActivityTest.saveList(LaunchActivity.mainListKey, LaunchActivityTest.apps("m0"));
        ExitAcitivity activity = start();
        GridView trending = grid(activity, R.id.c_exgv_trendingappdata);
        GridView newApps = grid(activity, R.id.c_exgv_newappdata);
        assertEquals(3, trending.getCount());
        assertEquals(1, newApps.getCount());

        trending.performItemClick(null, 2, 2);
        assertEquals("https://example.com/g2", shadowOf(activity).getNextStartedActivity().getDataString());
        newApps.performItemClick(null, 0, 0);
        assertEquals("https://example.com/m0", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void backShowsTheDialogWhoseRateOpensTheStoreAndNoReturnsToTheLaunchScreen() {
        ExitAcitivity activity = start();
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        // Rate records the store intent but leaves the activity open; only No starts
        // LaunchActivity and finishes this screen.
        dialog.findViewById(R.id.rate).performClick();
        assertEquals("market://details?id=" + activity.getPackageName(),
                shadowOf(activity).getNextStartedActivity().getDataString());
        assertFalse(activity.isFinishing());

        dialog.findViewById(R.id.no).performClick();
        assertEquals(LaunchActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
