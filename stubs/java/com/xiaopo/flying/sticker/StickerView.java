// Stand-in for the flying sticker library (com.xiaopo.flying.sticker), written for this project.
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/** A FrameLayout that draws draggable stickers on top of its children. */
public class StickerView extends FrameLayout {

    /** Sticker events reported by a StickerView. This view has no delete, zoom or flip controls
     * and no double tap, so it reports only additions, taps and finished drags. */
    public interface OnStickerOperationListener {
        void onStickerAdded(Sticker sticker);

        /** A sticker was tapped (touched and released without dragging). */
        void onStickerClicked(Sticker sticker);

        void onStickerDeleted(Sticker sticker);

        void onStickerDragFinished(Sticker sticker);

        void onStickerZoomFinished(Sticker sticker);

        void onStickerFlipped(Sticker sticker);

        void onStickerDoubleTapped(Sticker sticker);
    }

    private final List<Sticker> stickers = new ArrayList<>();
    private final Paint borderPaint = new Paint();
    private final int touchSlop;
    private Sticker currentSticker;
    private Sticker draggedSticker;
    private OnStickerOperationListener listener;
    private boolean locked;
    private boolean constrained;
    private boolean moved;
    private float downX, downY, lastX, lastY;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setWillNotDraw(false);
        configDefaultIcons();
    }

    /** Sets up the default controls: this view has no icons, only the paint of the selection border. */
    public void configDefaultIcons() {
        borderPaint.reset();
        borderPaint.setAntiAlias(true);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.GRAY);
        borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    /** Sets the listener told about sticker events (may be null). */
    public void setOnStickerOperationListener(OnStickerOperationListener listener) {
        this.listener = listener;
    }

    /** Sets the locked flag: a locked view hides the selection border and ignores touches. */
    public void setLocked(boolean locked) {
        this.locked = locked;
        if (locked) {
            draggedSticker = null;
        }
        invalidate();
    }

    /** Whether the view is locked. */
    public boolean isLocked() {
        return locked;
    }

    /** Sets whether dragged stickers keep their centre inside the view. */
    public void setConstrained(boolean constrained) {
        this.constrained = constrained;
    }

    /** Adds a sticker placed by the given android.view.Gravity flags (an axis without gravity is centred). */
    public void addSticker(Sticker sticker, int gravity) {
        stickers.remove(sticker);
        stickers.add(sticker);
        place(sticker, gravity);
        currentSticker = sticker;
        if (listener != null) {
            listener.onStickerAdded(sticker);
        }
        invalidate();
    }

    /** Adds a sticker at the centre. */
    public void addSticker(Sticker sticker) {
        addSticker(sticker, Gravity.CENTER);
    }

    /** Replaces the current (selected, else last added) sticker, keeping its matrix; false if there is none. */
    public boolean replace(Sticker sticker) {
        // Unlike the library, whose replace returns false when no sticker is being handled, this
        // falls back to the last added sticker when none is selected.
        Sticker old = currentSticker != null && stickers.contains(currentSticker) ? currentSticker
                : stickers.isEmpty() ? null : stickers.get(stickers.size() - 1);
        if (old == null || sticker == null) {
            return false;
        }
        if (sticker != old) {
            stickers.remove(sticker);
            sticker.setMatrix(old.getMatrix());
            stickers.set(stickers.indexOf(old), sticker);
            if (draggedSticker == old) {
                draggedSticker = sticker;
            }
        }
        currentSticker = sticker;
        invalidate();
        return true;
    }

    private void place(Sticker sticker, int gravity) {
        float x, y;
        // The library's addSticker takes its own Sticker.Position flags, not Gravity flags, so the
        // same int may place a sticker differently here.
        switch (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) {
            case Gravity.LEFT: x = 0; break;
            case Gravity.RIGHT: x = getWidth() - sticker.getWidth(); break;
            default: x = (getWidth() - sticker.getWidth()) / 2f;
        }
        switch (gravity & Gravity.VERTICAL_GRAVITY_MASK) {
            case Gravity.TOP: y = 0; break;
            case Gravity.BOTTOM: y = getHeight() - sticker.getHeight(); break;
            default: y = (getHeight() - sticker.getHeight()) / 2f;
        }
        // This only translates the sticker, which keeps its own size; the library's addSticker
        // also scales a new sticker down to fit the view.
        sticker.getMatrix().reset();
        sticker.getMatrix().postTranslate(x, y);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (Sticker sticker : stickers) {
            sticker.draw(canvas);
        }
        if (!locked && currentSticker != null && stickers.contains(currentSticker)) {
            float[] p = currentSticker.getMappedCorners();
            for (int i = 0; i < 4; i++) {
                int j = (i + 1) % 4;
                canvas.drawLine(p[2 * i], p[2 * i + 1], p[2 * j], p[2 * j + 1], borderPaint);
            }
        }
    }

    private Sticker findSticker(float x, float y) {
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (stickers.get(i).contains(x, y)) {
                return stickers.get(i);
            }
        }
        return null;
    }

    private void deselect() {
        if (currentSticker != null) {
            currentSticker = null;
            invalidate();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && !locked) {
            if (findSticker(event.getX(), event.getY()) != null) {
                return true;
            }
            deselect();
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked) {
            draggedSticker = null;
            return false;
        }
        float x = event.getX(), y = event.getY();
        // Only a one-finger drag is handled here; the library also zooms and rotates the touched
        // sticker with a second finger (ACTION_POINTER_DOWN), which this stub ignores.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                draggedSticker = findSticker(x, y);
                if (draggedSticker == null) {
                    deselect();
                    return false;
                }
                currentSticker = draggedSticker;
                downX = lastX = x;
                downY = lastY = y;
                moved = false;
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (draggedSticker == null) {
                    return false;
                }
                draggedSticker.getMatrix().postTranslate(x - lastX, y - lastY);
                lastX = x;
                lastY = y;
                if (constrained) {
                    keepInside(draggedSticker);
                }
                if (Math.hypot(x - downX, y - downY) > touchSlop) {
                    moved = true;
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                if (draggedSticker == null) {
                    return false;
                }
                Sticker sticker = draggedSticker;
                draggedSticker = null;
                moved = moved || Math.hypot(x - downX, y - downY) > touchSlop;
                if (listener != null) {
                    if (moved) {
                        listener.onStickerDragFinished(sticker);
                    } else {
                        listener.onStickerClicked(sticker);
                    }
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_CANCEL:
                draggedSticker = null;
                return true;
            default:
                return draggedSticker != null;
        }
    }

    private void keepInside(Sticker sticker) {
        float[] c = sticker.getMappedCenter();
        float dx = c[0] < 0 ? -c[0] : c[0] > getWidth() ? getWidth() - c[0] : 0;
        float dy = c[1] < 0 ? -c[1] : c[1] > getHeight() ? getHeight() - c[1] : 0;
        if (dx != 0 || dy != 0) {
            sticker.getMatrix().postTranslate(dx, dy);
        }
    }
}
