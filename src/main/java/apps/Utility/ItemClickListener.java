package apps.Utility;

import android.view.View;

/**
 * Told which item of a list was tapped.
 */
public interface ItemClickListener {
    /**
     * position is the tapped item's index in its list.
     */
    void onItemClick(View view, int position);
}
