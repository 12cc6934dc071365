/*
 * Grows or shrinks a view on each animation frame by writing a linearly interpolated width and
 * height into its layout params, over 300 ms.
 */
package it.elnetro.genio21giorni.graphics;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/* Animates a view's size, e.g. a filter panel opening and closing */
public class ResizeAnimation extends Animation {

    private static final int DURATION = 300;

    private final View view;
    private final int fromWidth;
    private final int fromHeight;
    private final int toWidth;
    private final int toHeight;

    public ResizeAnimation(View view, int fromWidth, int fromHeight, int toWidth, int toHeight) {
        this.view = view;
        this.fromWidth = fromWidth;
        this.fromHeight = fromHeight;
        this.toWidth = toWidth;
        this.toHeight = toHeight;
        setDuration(DURATION);
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // interpolatedTime runs from 0 to 1: going from 0 to 200 at 0.5 gives 100, and the int
        // cast drops any fraction.
        view.getLayoutParams().width = (int) (fromWidth + (toWidth - fromWidth) * interpolatedTime);
        view.getLayoutParams().height = (int) (fromHeight + (toHeight - fromHeight) * interpolatedTime);
        // Changing the layout params alone does not resize the view; requestLayout makes the
        // parent measure and place it again.
        view.requestLayout();
    }

    @Override
    public boolean willChangeBounds() {
        // Tells the animation framework that the view's bounds change while this runs.
        return true;
    }
}
