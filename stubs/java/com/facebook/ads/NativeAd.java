/* Stand-in for Facebook Audience Network (com.facebook.ads), which is not served here: it loads no
 * ads, and every ad "loads" at once with empty texts, so that the app's ad code runs. */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

public class NativeAd extends NativeAdBase {

    public NativeAd(Context context, String placementId) {
        super(context, placementId);
    }

    public String getAdBodyText() {
        return "";
    }

    /**
     * Empty; the SDK tracks clicks and impressions here.
     */
    public void registerViewForInteraction(View adView, MediaView media, AdIconView icon, List<View> clickableViews) {
    }
}
