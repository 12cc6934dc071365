/*
 * A touch listener that keeps its own copy of an ImageView's matrix. Pinches scale the copy and
 * one-finger drags move it, and after every event the copy is set back on the view.
 */
package it.elnetro.genio21giorni.util;

import android.content.Context;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/* Pinch to zoom and drag to pan an ImageView whose scaleType is matrix */
public class GestureImageView implements View.OnTouchListener {

    private final ScaleGestureDetector scaleGestureDetector;
    private final Matrix matrix = new Matrix();
    private float lastX;
    private float lastY;

    public GestureImageView(Context context) {
        scaleGestureDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Scaling is around the pinch centre, so the point between the fingers stays put
                // on screen.
                matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        ImageView imageView = (ImageView) v;
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Each gesture starts from the matrix the view shows now, so earlier changes are kept.
            matrix.set(imageView.getImageMatrix());
            lastX = event.getX();
            lastY = event.getY();
        }
        scaleGestureDetector.onTouchEvent(event);
        // Panning is skipped while pinching or with more than one finger, so a zoom does not also
        // drag the image.
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !scaleGestureDetector.isInProgress() && event.getPointerCount() == 1) {
            matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
        }
        lastX = event.getX();
        lastY = event.getY();
        imageView.setImageMatrix(matrix);
        return true;
    }
}
