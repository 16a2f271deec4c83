/* Stand-in for Facebook Audience Network (com.facebook.ads), which is not served here: it loads no
 * ads, and every ad "loads" at once with empty texts, so that the app's ad code runs. */
package com.facebook.ads;

import android.content.Context;

/** What NativeAd and NativeBannerAd have in common. */
public abstract class NativeAdBase implements Ad {

    private NativeAdListener listener;

    public NativeAdBase(Context context, String placementId) {
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    /**
     * Never calls onError or onMediaDownloaded, unlike the SDK.
     */
    public void loadAd() {
        if (listener != null) {
            listener.onAdLoaded(this);
        }
    }

    public void unregisterView() {
    }

    /** Drops the listener, which holds the screen that asked for the ad. */
    public void destroy() {
        listener = null;
    }

    public String getAdvertiserName() {
        return "";
    }

    public String getAdSocialContext() {
        return "";
    }

    public boolean hasCallToAction() {
        return false;
    }

    public String getAdCallToAction() {
        return "";
    }

    public String getSponsoredTranslation() {
        return "";
    }
}
