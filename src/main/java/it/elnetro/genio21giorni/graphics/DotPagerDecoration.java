/*
 * Draws a row of page dots below a RecyclerView's items: a gray dot for every item, plus a blue
 * dot over the first item that is completely visible. getItemOffsets reserves a 48dp strip under
 * each item, and onDrawOver places the row in that strip. The last fully visible position is
 * stored so the blue dot stays in place while a swipe leaves no item fully shown. The RecyclerView
 * must have an adapter and a LinearLayoutManager.
 */
package it.elnetro.genio21giorni.graphics;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class DotPagerDecoration extends RecyclerView.ItemDecoration {

    private final Paint mPaint;
    /**
     * Screen density from the system display metrics, used to turn each dp size below into pixels.
     */
    private static final float DP = Resources.getSystem().getDisplayMetrics().density;
    /**
     * Height of the strip reserved under each item. Dots are drawn at its vertical middle.
     */
    private final int mIndicatorHeight = (int) (DP * 48);

    private final float mIndicatorStrokeWidth = DP * 2;

    private final float mIndicatorItemLength = DP * 6;
    private final float mIndicatorItemPadding = DP * 4;

    private int colorActive = 0xFF50A2EC;
    private int colorInactive = 0xFFBCBCBC;

    /**
     * Last position that was completely visible, reused while no item is fully on screen.
     */
    private int lastPosition = RecyclerView.NO_POSITION;

    public DotPagerDecoration() {
        mPaint = new Paint();
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(mIndicatorStrokeWidth);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setAntiAlias(true);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        final int itemCount = parent.getAdapter().getItemCount();
        // With zero or one item no dots are drawn, and lastPosition is not updated.
        if (itemCount <= 1) {
            return;
        }

        // center horizontally, calculate width and subtract half from center
        final float totalLength = mIndicatorItemLength * itemCount;
        // Example at density 1 with 3 items: totalLength 18, padding 8, width 26; in a 100 px wide
        // parent, indicatorStartX = (100 - 26) / 2 = 37.
        final float paddingBetweenItems = Math.max(0, itemCount - 1) * mIndicatorItemPadding;
        final float indicatorTotalWidth = totalLength + paddingBetweenItems;
        final float indicatorStartX = (parent.getWidth() - indicatorTotalWidth) / 2F;

        // center vertically in the allotted space
        final float indicatorPosY = parent.getHeight() - mIndicatorHeight / 2F;

        drawInactiveIndicators(c, indicatorStartX, indicatorPosY, itemCount);

        // find active page (which should be highlighted)
        final LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
        // The cast throws ClassCastException if the RecyclerView uses a layout manager that is not
        // a LinearLayoutManager.
        int activePosition = layoutManager.findFirstCompletelyVisibleItemPosition();

        if(activePosition == RecyclerView.NO_POSITION){
            // no item is completely visible: fall back to the last known position
            if(lastPosition==RecyclerView.NO_POSITION) {
                // No item has been fully visible yet, so only the gray dots appear.
                return;
            }else{
                activePosition=lastPosition;
            }
        }
        else{
            lastPosition=activePosition;
        }

        drawHighlights(c, indicatorStartX, indicatorPosY, activePosition, itemCount);

    }

    /**
     * Dot centers are spaced by item length plus padding (10 dp). With the example above, they sit
     * at x = 37, 47 and 57.
     */
    private void drawInactiveIndicators(Canvas c, float indicatorStartX, float indicatorPosY, int itemCount) {
        mPaint.setColor(colorInactive);

        final float itemWidth = mIndicatorItemLength + mIndicatorItemPadding;
        float start = indicatorStartX;
        for (int i = 0; i < itemCount; i++) {
            c.drawCircle(start, indicatorPosY, mIndicatorItemLength / 2F, mPaint);
            start += itemWidth;
        }
    }

    private void drawHighlights(Canvas c, float indicatorStartX, float indicatorPosY, int highlightPosition, int itemCount) {
        mPaint.setColor(colorActive);

        // width of item indicator including padding
        final float itemWidth = mIndicatorItemLength + mIndicatorItemPadding;
        // Example: highlightPosition 2 gives 37 + 10 * 2 = 57, the same center as the third gray
        // dot, which is then painted over in blue.
        float highlightStart = indicatorStartX + itemWidth * highlightPosition;
        c.drawCircle(highlightStart, indicatorPosY, mIndicatorItemLength / 2F, mPaint);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Adds the strip to the bottom of every item, not only the last, so each page leaves room
        // for the dots.
        outRect.bottom = mIndicatorHeight;
    }
}
