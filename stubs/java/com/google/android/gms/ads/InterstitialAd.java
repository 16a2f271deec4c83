/* Stand-in for Google's mobile ads SDK (com.google.android.gms.ads), which is not served here: it
 * loads no ads; an ad is "loaded" as soon as it is asked for. */
package com.google.android.gms.ads;

import android.content.Context;

/** Nothing is shown: show() tells the listener at once that the ad closed. */
public class InterstitialAd {

    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Loaded at once here; the SDK loads asynchronously.
     */
    public void loadAd(AdRequest request) {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (listener != null) {
            listener.onAdClosed();
        }
    }
}
