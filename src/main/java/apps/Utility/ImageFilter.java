package apps.Utility;

import com.zomato.photofilters.imageprocessors.Filter;

/**
 * An effect of the editor's effect list.
 */
public class ImageFilter {

    /**
     * The same Filter instance is handed back on every call.
     */
    private final Filter filter;

    public ImageFilter(Filter filter) {
        this.filter = filter;
    }

    public Filter getFilter() {
        return filter;
    }
}
