// Stand-in for the line colour picker library (uz.shift.colorpicker), written for this project.
package uz.shift.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/** A horizontal row of equal-width colour cells; the selected cell is drawn full height. */
public class LineColorPicker extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int[] colors = new int[0];
    private int selected;
    private OnColorChangedListener listener;

    public LineColorPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColors(int[] colors) {
        this.colors = colors.clone();
        if (selected >= this.colors.length) {
            selected = 0;
        }
        invalidate();
    }

    /** Selects the cell with the given colour, if any; the listener is not told. */
    public void setSelectedColor(int color) {
        for (int i = 0; i < colors.length; i++) {
            if (colors[i] == color) {
                selected = i;
                invalidate();
                return;
            }
        }
    }

    /** The selected colour, or 0 when there are no colours. */
    public int getColor() {
        return colors.length == 0 ? 0 : colors[selected];
    }

    public void setOnColorChangedListener(OnColorChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int defaultHeight = (int) (40 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(defaultHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (colors.length == 0) {
            return;
        }
        float cell = getWidth() / (float) colors.length;
        float inset = getHeight() * 0.2f;
        for (int i = 0; i < colors.length; i++) {
            paint.setColor(colors[i]);
            float top = i == selected ? 0 : inset;
            float bottom = i == selected ? getHeight() : getHeight() - inset;
            canvas.drawRect(i * cell, top, (i + 1) * cell, bottom, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (colors.length == 0 || getWidth() <= 0 || (action != MotionEvent.ACTION_DOWN
                && action != MotionEvent.ACTION_MOVE && action != MotionEvent.ACTION_UP)) {
            return true;
        }
        int index = (int) (event.getX() / (getWidth() / (float) colors.length));
        index = Math.max(0, Math.min(colors.length - 1, index));
        if (index != selected) {
            selected = index;
            invalidate();
            if (listener != null) {
                listener.onColorChanged(colors[index]);
            }
        }
        return true;
    }
}
