/* Stand-in for Google's mobile ads SDK (com.google.android.gms.ads), which is not served here, in the
 * short member names the app calls: it loads no ads; an ad is "loaded" as soon as it is asked for. */
package com.google.android.gms.ads;

/** g is the banner size. */
public class AdSize {

    public static final AdSize g = new AdSize();
}
