/* Stand-in for Google's mobile ads SDK (com.google.android.gms.ads), which is not served here, in the
 * short member names the app calls: it loads no ads; an ad is "loaded" as soon as it is asked for. */
package com.google.android.gms.ads;

import android.content.Context;

/** a() tells whether an ad is loaded, b() shows it: nothing is shown and the listener is told at
 * once that it closed. */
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

    public void loadAd(AdRequest request) {
        loaded = true;
    }

    public boolean a() {
        return loaded;
    }

    public void b() {
        if (listener != null) {
            listener.c();
        }
    }
}
