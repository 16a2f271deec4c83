/*
 * Pans and pinch-zooms an ImageView's picture through its image matrix. The first finger's down
 * snapshots the view's current matrix, and a move rebuilds the matrix from that snapshot plus the
 * whole drag offset or the pinch ratio, so errors don't add up across moves. The mode field
 * carries the gesture from one event to the next, and lifting any finger ends it until the next
 * first-finger down.
 */
package apps.Utility;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/** Moves the photo with one finger and pinch-zooms it with two, through the ImageView's image matrix. */
public class ImageTouchListener implements View.OnTouchListener {
    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;

    private final Matrix matrix = new Matrix();
    private final Matrix savedMatrix = new Matrix();
    private final PointF start = new PointF();
    private final PointF mid = new PointF();
    private float oldDist = 1f;
    private int mode = NONE;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The cast throws ClassCastException unless the listener is set on an ImageView.
        ImageView view = (ImageView) v;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                savedMatrix.set(view.getImageMatrix());
                matrix.set(savedMatrix);
                start.set(event.getX(), event.getY());
                mode = DRAG;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                oldDist = spacing(event);
                // A second finger within 10 px of the first leaves the mode as it was, so a
                // one-finger drag goes on; the check also keeps oldDist well above zero before it
                // divides.
                if (oldDist > 10f) {
                    savedMatrix.set(matrix);
                    mid.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                    mode = ZOOM;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    matrix.set(savedMatrix);
                    // The offset is from the down point, not the last move: down at (10, 10) and a
                    // move to (40, 50) give a translation of (30, 40).
                    matrix.postTranslate(event.getX() - start.x, event.getY() - start.y);
                } else if (mode == ZOOM) {
                    float newDist = spacing(event);
                    if (newDist > 10f) {
                        // Fingers 100 px apart at the second down and 200 px apart now give scale
                        // 2, about the midpoint recorded at that down.
                        float scale = newDist / oldDist;
                        matrix.set(savedMatrix);
                        matrix.postScale(scale, scale, mid.x, mid.y);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                mode = NONE;
                break;
            default:
                break;
        }
        // Written back on every event; returning true keeps the rest of the gesture coming to this
        // listener.
        view.setImageMatrix(matrix);
        return true;
    }

    private static float spacing(MotionEvent event) {
        // With one pointer the 0 returned fails both 10 px checks.
        if (event.getPointerCount() < 2) {
            return 0f;
        }
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }
}
