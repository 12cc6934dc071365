/*
 * Draws a filled wedge whose angle follows the drawable's level, starting at the top and growing
 * clockwise. onLevelChange turns the level into sweepAngle and asks for a redraw; draw then fills
 * that arc over the current bounds.
 */
package it.elnetro.genio21giorni.graphics;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/* A pie that fills clockwise with the level (0..100): the memo game's timer */
public class PieProgressDrawable extends Drawable {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private float sweepAngle;

    public PieProgressDrawable() {
        paint.setColor(0xFF50A2EC);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void draw(Canvas canvas) {
        // The bounds are copied on every draw, so a resize of the host view is picked up with no
        // extra call.
        bounds.set(getBounds());
        // -90 degrees is the top of the oval; useCenter true closes the arc to the centre, which
        // gives a pie slice instead of a curved band.
        canvas.drawArc(bounds, -90, sweepAngle, true, paint);
    }

    @Override
    protected boolean onLevelChange(int level) {
        // Level 25 gives 90 degrees (a quarter) and 100 a full circle; the float math keeps
        // fractions, so level 1 gives 3.6 degrees.
        sweepAngle = 360f * level / 100;
        invalidateSelf();
        return true;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
