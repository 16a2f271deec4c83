/* Stand-in for Facebook Audience Network (com.facebook.ads), which is not served here: it loads no
 * ads, and every ad "loads" at once with empty texts, so that the app's ad code runs. */
package com.facebook.ads;

public interface InterstitialAdListener {

    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);

    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
