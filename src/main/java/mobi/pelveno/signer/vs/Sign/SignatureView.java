/*
 * Records touch strokes as Paths, pairs each one with a copy of the pen Paint that was current
 * when it began, and redraws them in order on screen or onto a bitmap.
 */
package mobi.pelveno.signer.vs.Sign;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws the user's finger strokes. Each stroke keeps the pen color and size it was started with.
 */
public class SignatureView extends View {
    /**
     * Runs parallel to paints, since index i in both lists belongs to one stroke. Both lists are
     * only appended in ACTION_DOWN and only emptied together.
     */
    private final List<Path> paths = new ArrayList<>();
    private final List<Paint> paints = new ArrayList<>();
    /**
     * Acts as the template for the next stroke, so pen changes alter only this Paint and not
     * strokes already drawn.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SignatureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        // The same as the size SeekBar's starting progress in the layout.
        paint.setStrokeWidth(5);
    }

    public void setPenColor(int color) {
        paint.setColor(color);
    }

    public void setPenSize(float size) {
        paint.setStrokeWidth(size);
    }

    public void clearCanvas() {
        paths.clear();
        paints.clear();
        invalidate();
    }

    /**
     * Returns the strokes on a transparent bitmap of this view's size, or null when nothing is
     * drawn.
     */
    public Bitmap getSignatureBitmap() {
        if (paths.isEmpty()) {
            return null;
        }
        // Uses the laid-out size, and a view whose width or height is 0 would make createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        onDraw(new Canvas(bitmap));
        return bitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < paths.size(); i++) {
            canvas.drawPath(paths.get(i), paints.get(i));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Path path = new Path();
                path.moveTo(event.getX(), event.getY());
                paths.add(path);
                // Stores a copy, so a later color or size change leaves this stroke as it was
                // drawn.
                paints.add(new Paint(paint));
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // Extends the newest stroke, so it expects an ACTION_DOWN to have added one first.
                paths.get(paths.size() - 1).lineTo(event.getX(), event.getY());
                break;
            default:
                return false;
        }
        invalidate();
        // Returning true for ACTION_DOWN is what keeps the rest of the gesture coming to this
        // view.
        return true;
    }
}
