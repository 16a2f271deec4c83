/* Stand-in for Google's mobile ads SDK (com.google.android.gms.ads), which is not served here: it
 * loads no ads; an ad is "loaded" as soon as it is asked for. */
package com.google.android.gms.ads;

/** Told of an ad's events. */
public class AdListener {

    public void onAdClosed() {
    }
}
