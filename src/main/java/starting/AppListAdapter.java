/*
 * Binds each AppItem of a list to one grid tile, putting its name in a text view and loading its
 * icon string into an image view with Glide. The adapter keeps the caller's list itself, so its
 * count and items follow that list.
 */
package starting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.coromandal.moviephoto.moviefxstylephotoeditor.R;

import java.util.ArrayList;

/**
 * Grid tiles of the feed's apps: each app's icon and name.
 */
public class AppListAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<AppItem> apps;

    public AppListAdapter(Context context, ArrayList<AppItem> apps) {
        this.context = context;
        this.apps = apps;
    }

    @Override
    public int getCount() {
        return apps.size();
    }

    @Override
    public AppItem getItem(int position) {
        return apps.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled tile is rebound in place; a new one is inflated with the parent for layout
        // parameters but not attached, as the grid attaches it.
        View tile = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.app_tile, parent, false);
        AppItem app = apps.get(position);
        ((TextView) tile.findViewById(R.id.app_name)).setText(app.getAppName());
        Glide.with(context).load(app.getAppIcon()).into((ImageView) tile.findViewById(R.id.app_icon));
        return tile;
    }
}
