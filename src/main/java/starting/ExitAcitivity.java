/*
 * Exit screen with two grids of promoted apps and a confirmation dialog on Back. newGrid shows
 * LaunchActivity.mainApps (feed items 0 to 7) and trendingGrid shows LaunchActivity.gridApps (the
 * rest). When a static list is empty, its JSON copy saved in preferences is read instead. The
 * dialog is built once at the start of onCreate and shown by onBackPressed; its buttons end the
 * process, return to LaunchActivity, or start a rating through AppState. The back image button
 * also returns to LaunchActivity.
 */
package starting;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.coromandal.moviephoto.moviefxstylephotoeditor.R;

public class ExitAcitivity extends Activity {

    private ImageView backButton;
    private ExpandableHeightGridView trendingGrid, newGrid;
    private AppListAdapter trendingAdapter;
    private AppListAdapter newAdapter;
    /**
     * Built by setupExitDialog at the start of onCreate; onBackPressed assumes it already exists.
     */
    private Dialog exitDialog;

    private void setupExitDialog(){
        exitDialog = new Dialog(ExitAcitivity.this, R.style.AppDialogMain);
        exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back presses and outside touches do not dismiss it, so one of its three buttons has to
        // be pressed.
        exitDialog.setCancelable(false);
        exitDialog.setContentView(R.layout.exit_dialog);

        TextView yesButton = (TextView) exitDialog.findViewById(R.id.c_yes);
        TextView noButton = (TextView) exitDialog.findViewById(R.id.no);
        TextView rateButton = (TextView) exitDialog.findViewById(R.id.rate);

        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitDialog.dismiss();
                // Sends the task to the background, then kills this process, which also drops the
                // static lists held by LaunchActivity.
                moveTaskToBack(true);
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(1);
            }
        });
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitDialog.dismiss();
                // Opens LaunchActivity and finishes this screen, so Back from there does not land
                // here again.
                Intent backIntent = new Intent(ExitAcitivity.this, LaunchActivity.class);
                startActivity(backIntent);
                finish();
            }
        });

        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppState.rateApp(ExitAcitivity.this);
            }
        });

    }

    private void setupGridClicks(){

        // The position indexes the grid's own adapter, whether it was built from the static list
        // or from the copy saved in preferences. A null link is swallowed.
        newGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                try{
                    Uri linkUri = Uri.parse(((AppItem) adapterView.getItemAtPosition(position)).getAppLinks().toString());
                    Intent _link = new Intent(Intent.ACTION_VIEW, linkUri);
                    startActivity(_link);
                }catch (Exception e){

                }
            }
        });

        trendingGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                try {

                    Uri linkUri = Uri.parse(((AppItem) adapterView.getItemAtPosition(position)).getAppLinks().toString());
                    Intent _link = new Intent(Intent.ACTION_VIEW, linkUri);
                    startActivity(_link);

                }catch (Exception e){

                }
            }
        });
    }
    @Override
    public void onBackPressed() {
        // Replaces the default finish: Back only shows the confirmation dialog.
        exitDialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);
        setupExitDialog();
        trendingGrid = (ExpandableHeightGridView) findViewById(R.id.c_exgv_trendingappdata);
        newGrid = (ExpandableHeightGridView) findViewById(R.id.c_exgv_newappdata);
        backButton = (ImageView) findViewById(R.id.c_back_btn);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent backIntent = new Intent(ExitAcitivity.this, LaunchActivity.class);
                startActivity(backIntent);
                finish();

            }
        });

        // With expansion on, each grid measures to the full height of its rows instead of
        // scrolling on its own.
        trendingGrid.setExpanded(true);
        newGrid.setExpanded(true);
        setupGridClicks();
        // Any exception in either branch is swallowed, leaving the grids not yet reached without
        // an adapter.
        try {

            // The static list is used while this process still holds it; after a process restart
            // it is empty and the preferences copy is read.
            if (LaunchActivity.gridApps.size() >= 1) {

                trendingAdapter = new AppListAdapter(ExitAcitivity.this, LaunchActivity.gridApps);
                trendingGrid.setAdapter(trendingAdapter);

            } else if (LaunchActivity.loadAppList(getApplicationContext(), LaunchActivity.gridListKey) != null) {
                // loadAppList parses the stored JSON anew on each call, so up to three parses
                // happen here per grid.
                if (LaunchActivity.loadAppList(getApplicationContext(), LaunchActivity.gridListKey).size() > 0) {

                    try {
                        trendingAdapter = new AppListAdapter(ExitAcitivity.this, LaunchActivity.loadAppList(getApplicationContext(), LaunchActivity.gridListKey));
                        trendingGrid.setAdapter(trendingAdapter);
                    } catch (Exception e) {

                    }
                }
            }

            // Example: mainApps is empty after a process restart but preferences hold eight items,
            // so newGrid gets an adapter over those eight parsed items.
            if (LaunchActivity.mainApps.size() >= 1) {

                newAdapter = new AppListAdapter(ExitAcitivity.this, LaunchActivity.mainApps);
                newGrid.setAdapter(newAdapter);

            } else if (LaunchActivity.loadAppList(getApplicationContext(), LaunchActivity.mainListKey) != null) {
                if (LaunchActivity.loadAppList(getApplicationContext(), LaunchActivity.mainListKey).size() > 0) {

                    newAdapter = new AppListAdapter(ExitAcitivity.this, LaunchActivity.loadAppList(getApplicationContext(), LaunchActivity.mainListKey));
                    newGrid.setAdapter(newAdapter);

                }
            }
        } catch (Exception e) {

        }

    }

}
