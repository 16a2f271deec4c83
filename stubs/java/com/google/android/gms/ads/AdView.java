/* Stand-in for Google's mobile ads SDK (com.google.android.gms.ads), which is not served here: it
 * loads no ads; an ad is "loaded" as soon as it is asked for. */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

    public AdView(Context context) {
        super(context);
    }

    /** Shows nothing, so takes no room unless the layout gives it a size. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(0, widthMeasureSpec), resolveSize(0, heightMeasureSpec));
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /**
     * Does nothing here; the SDK fetches an ad.
     */
    public void loadAd(AdRequest request) {
    }
}
