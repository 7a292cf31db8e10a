/*
 * Draws five stars on a Canvas and fills each from the left in proportion to the mark, so 3.5
 * shows three full stars and half of the fourth. The mark is clamped to 0 to 5 in setStarMark,
 * which the touch handler also goes through, so the listener gets the clamped value. The star
 * outline is rebuilt on every draw from the current size.
 */
package com.selvatro.sample.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A row of five stars showing a mark from 0 to 5, drawn in code; when touchable, the finger sets
 * the mark (whole stars with setIntegerMark(true)) and the listener hears each change.
 */
public class StarBar extends View {

    private static final int COUNT = 5;
    private final Paint empty = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    private float mark;
    private boolean integerMark;
    private boolean touch;
    private OnStarChangeListener listener;

    public interface OnStarChangeListener {
        void onStarChange(float mark);
    }

    public StarBar(Context context) {
        this(context, null);
    }

    public StarBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        empty.setColor(0xFFDDDDDD);
        fill.setColor(0xFFFFB400);
    }

    public void setStarMark(float mark) {
        // Rounding up in whole-star mode makes any touch inside a star select it, so 2.1 becomes
        // 3. Clamping comes after: -1 gives 0 and 7 gives 5.
        this.mark = Math.max(0, Math.min(COUNT, integerMark ? (float) Math.ceil(mark) : mark));
        invalidate();
    }

    public void setIntegerMark(boolean integerMark) {
        this.integerMark = integerMark;
        // Applies the current mark again so that switching to whole stars rounds it at once.
        setStarMark(mark);
    }

    public void setTouch(boolean touch) {
        this.touch = touch;
    }

    public void setOnStarChangeListener(OnStarChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (20 * getResources().getDisplayMetrics().density);
        // The width is five star cells plus four gaps of a quarter cell. At density 2 the cell is
        // 40 px, so the bar is 200 + 4 × 10 = 240 px wide and 40 px high.
        setMeasuredDimension(resolveSize(size * COUNT + size / 4 * (COUNT - 1), widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The drawn width is split into five equal cells with no gaps, so the measured gaps are
        // spread over the cells. The radius fits the smaller of cell width and height.
        float cell = getWidth() / (float) COUNT;
        float r = Math.min(cell, getHeight()) / 2f;
        star.reset();
        // Ten points, 36 degrees apart, alternate between the full radius and 0.45 of it. They
        // start straight up at -90 degrees and give a five-pointed star centred on 0,0.
        for (int i = 0; i < 10; i++) {
            double a = Math.PI / 5 * i - Math.PI / 2;
            float d = i % 2 == 0 ? r : r * 0.45f;
            if (i == 0) {
                star.moveTo((float) (d * Math.cos(a)), (float) (d * Math.sin(a)));
            } else {
                star.lineTo((float) (d * Math.cos(a)), (float) (d * Math.sin(a)));
            }
        }
        star.close();
        for (int i = 0; i < COUNT; i++) {
            float cx = cell * i + cell / 2f;
            canvas.save();
            canvas.translate(cx, getHeight() / 2f);
            canvas.drawPath(star, empty);
            // The share of star i to fill: with mark 3.5, stars 0 to 2 get 1, star 3 gets 0.5 and
            // star 4 gets 0.
            float part = Math.max(0, Math.min(1, mark - i));
            if (part > 0) {
                // Clipping to the left part of the star's square and then drawing the filled path
                // paints that share over the grey star. restore() drops the clip for the next
                // star.
                canvas.clipRect(-r, -r, -r + 2 * r * part, r);
                canvas.drawPath(star, fill);
            }
            canvas.restore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touch) {
            return super.onTouchEvent(event);
        }
        // The touch x divided by the cell width is the mark: with 48 px cells, x = 120 gives 2.5.
        // Every event of the gesture updates it, so the listener can hear the same value again.
        setStarMark(event.getX() / (getWidth() / (float) COUNT));
        if (listener != null) {
            listener.onStarChange(mark);
        }
        return true;
    }
}
