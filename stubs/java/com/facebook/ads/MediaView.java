/* Stand-in for Facebook Audience Network (com.facebook.ads), which is not served here: it loads no
 * ads, and every ad "loads" at once with empty texts, so that the app's ad code runs. */
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MediaView extends View {

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows nothing, so takes no room unless the layout gives it a size. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(0, widthMeasureSpec), resolveSize(0, heightMeasureSpec));
    }
}
