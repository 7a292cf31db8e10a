package lib.view.layout.eventbus;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvatro.sample.R;

/**
 * A strip of equal tabs titled by the pager's page titles: a tap turns to that page, and while the
 * pager scrolls the tab colours and the underline follow it.
 */
public class ColorTrackTabLayout extends LinearLayout {

    private final ArgbEvaluator evaluator = new ArgbEvaluator();
    private final Paint indicator = new Paint();
    private final int selectedColor;
    private final int normalColor;
    private float position;

    public ColorTrackTabLayout(Context context) {
        this(context, null);
    }

    public ColorTrackTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        selectedColor = ContextCompat.getColor(context, R.color.fontMain);
        normalColor = ContextCompat.getColor(context, R.color.font333);
        indicator.setColor(selectedColor);
    }

    public void setupWithViewPager(final ViewPager viewPager) {
        removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setTextSize(15);
            tab.setGravity(Gravity.CENTER);
            final int index = i;
            tab.setOnClickListener(v -> viewPager.setCurrentItem(index));
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                track(position + positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                track(position);
            }
        });
        track(viewPager.getCurrentItem());
    }

    private void track(float position) {
        this.position = position;
        for (int i = 0; i < getChildCount(); i++) {
            float distance = Math.min(1f, Math.abs(i - position));
            ((TextView) getChildAt(i)).setTextColor((Integer) evaluator.evaluate(distance, selectedColor, normalColor));
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (getChildCount() > 0) {
            float width = getWidth() / (float) getChildCount();
            float left = position * width + width / 4;
            canvas.drawRect(left, getHeight() - 2 * getResources().getDisplayMetrics().density, left + width / 2, getHeight(), indicator);
        }
    }
}
