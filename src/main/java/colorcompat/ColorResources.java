/*
 * Loads ColorStateList and Drawable resources. On API 23 and later, color lists come straight from
 * the framework. Below that, loadColorStateList first checks a per-Context cache of earlier
 * inflations, then inflates the XML itself and caches the result. It falls back to ContextCompat
 * when the resource is a plain color or inflation fails. Cache entries record the Configuration
 * they were made under and are returned only while it still equals the context's current one, and
 * every cache read and write holds cacheLock.
 */
package colorcompat;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.AppCompatDrawableManager;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;

import java.util.WeakHashMap;

public final class ColorResources {

    /**
     * One reusable TypedValue per thread, filled in place by Resources.getValue in isColorResource
     * instead of allocating a new one per lookup.
     */
    private static final ThreadLocal<TypedValue> typedValueCache = new ThreadLocal<>();
    /**
     * Keyed weakly by Context, so a context's entries go once the context is otherwise
     * unreachable; each value maps a resource id to its entry.
     */
    private static final WeakHashMap<Context, SparseArray<ColorStateListEntry>> colorListCache = new WeakHashMap<>(0);
    private static final Object cacheLock = new Object();

    public static ColorStateList loadColorStateList(Context context, int res) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return context.getColorStateList(res);
        }
        else {
            ColorStateList cached = getCachedColorStateList(context, res);

            if (cached != null) {
                return cached;
            } else {
                ColorStateList inflated = inflateColorStateList(context, res);

                if (inflated != null) {
                    addColorStateListToCache(context, res, inflated);
                    return inflated;
                }
                else {
                    // Reached for plain color values and failed inflations; this result is not put
                    // in the cache.
                    return android.support.v4.content.ContextCompat.getColorStateList(context, res);
                }

            }

        }
    }
    private static TypedValue getTypedValue() {
        TypedValue typedValue = typedValueCache.get();
        if (typedValue == null){
            typedValue = new TypedValue();
            typedValueCache.set(typedValue);
        }
        return typedValue;
    }

    private static void addColorStateListToCache(Context context, int res, ColorStateList colorStateList){
        synchronized (cacheLock){
            SparseArray<ColorStateListEntry> colorStateListEntries = colorListCache.get(context);

            if (colorStateListEntries == null){
                colorStateListEntries = new SparseArray<>();
                colorListCache.put(context,colorStateListEntries);
            }

            // Records the configuration current at insertion; SparseArray replaces any existing
            // entry for the same id.
            colorStateListEntries.append(res, new ColorStateListEntry(colorStateList, context.getResources().getConfiguration()));
        }
    }

    public static Drawable loadDrawable(Context context,int res)
    {
        return AppCompatDrawableManager.get().getDrawable(context,res);
    }

    private static ColorStateList inflateColorStateList(Context context, int res) {
        // A color value such as a hex literal has no XML to parse, so returning null sends the
        // caller to the ContextCompat fallback.
        if (isColorResource(context, res)){

            return null;
        }

        Resources resources = context.getResources();
        XmlResourceParser parser = resources.getXml(res);

        try {
            return android.support.v4.content.res.ColorStateListInflaterCompat.createFromXml(resources, parser, context.getTheme());
        } catch (Exception e) {
            // A parse error is logged and null returned, so the caller falls back instead of
            // throwing; the finally block still closes the parser.
            Log.e("AppCompatResources", "Failed to inflate ColorStateList, leaving it to the framework", e);
        } finally {
            parser.close();
        }
        return null;
    }



    private static ColorStateList getCachedColorStateList(Context context, int res){
        synchronized (cacheLock){

            final SparseArray<ColorStateListEntry> entries = colorListCache.get(context);
            if (entries != null && entries.size() > 0){
                ColorStateListEntry entry = entries.get(res);
                if (entry != null){
                    // Example: an entry cached in portrait fails this check after rotation to
                    // landscape, is removed below, and the caller inflates and caches a fresh
                    // list.
                    if (entry.configuration.equals(context.getResources().getConfiguration())){
                        return entry.colorStateList;
                    }
                    // Prune any entries for different configurations
                    entries.remove(res);
                }

            }

        }
        return null;
    }

    private static class ColorStateListEntry{
        final ColorStateList colorStateList;
        final Configuration configuration;

        ColorStateListEntry(ColorStateList colorStateList, Configuration configuration){
            this.colorStateList = colorStateList;
            this.configuration = configuration;
        }
    }

    private static boolean isColorResource(Context context, int res){
        Resources resources = context.getResources();
        TypedValue value = getTypedValue();
        // resolveRefs is true, so a reference to another color is followed to its final value
        // before the type is tested.
        resources.getValue(res, value, true);
        if (value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT){
            return true;
        }

        return false;
    }

}
