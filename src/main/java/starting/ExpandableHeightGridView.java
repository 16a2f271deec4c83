/*
 * A GridView that, once setExpanded(true) is called, measures with an AT_MOST height of
 * MEASURED_SIZE_MASK, the largest size a measure spec can carry, so every row is laid out. It then
 * copies the measured height into its layout params; otherwise it measures as given.
 */
package starting;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.GridView;

public class ExpandableHeightGridView extends GridView{
    boolean expanded = false;

    public ExpandableHeightGridView(Context context,AttributeSet attrs){
        super(context,attrs);
    }

    public boolean isExpanded(){
        return expanded;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (isExpanded()){
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(MEASURED_SIZE_MASK, MeasureSpec.AT_MOST));

            ViewGroup.LayoutParams params = getLayoutParams();
            params.height = getMeasuredHeight();
        }
        else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void setExpanded(boolean expanded){
        this.expanded = expanded;
    }
}
