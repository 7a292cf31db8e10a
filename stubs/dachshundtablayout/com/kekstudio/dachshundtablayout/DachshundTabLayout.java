// Stand-in for com.kekstudio.dachshundtablayout.DachshundTabLayout (which extends the design library's
// TabLayout): a row of equal-width tab texts, one per page of a ViewPager, titled by the adapter's
// getPageTitle. The tab of the pager's current page is selected (accent text, the indicator under it);
// tapping a tab shows its page.
package com.kekstudio.dachshundtablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kekstudio.dachshundtablayout.indicators.LineFadeIndicator;

/**
 * This stub is a plain LinearLayout of TextViews, while the library's class extends the design
 * library's TabLayout, so TabLayout calls such as getTabAt or addOnTabSelectedListener do not
 * exist here.
 */
public class DachshundTabLayout extends LinearLayout {
    private LineFadeIndicator indicator;
    private int selected;
    private final int accent;

    public DachshundTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        TypedValue tv = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.colorAccent, tv, true);
        accent = tv.data;
    }

    /**
     * This needs a pager whose adapter is already set, since getAdapter() is used without a check;
     * TabLayout skips a missing adapter instead. The tabs are built only once, and later adapter
     * changes do not rebuild them.
     */
    public void setupWithViewPager(final ViewPager viewPager) {
        removeAllViews();
        for (int i = 0; i < viewPager.getAdapter().getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(viewPager.getAdapter().getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(14);
            tab.setSingleLine();
            final int pos = i;
            tab.setOnClickListener(v -> viewPager.setCurrentItem(pos));
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        select(viewPager.getCurrentItem());
    }

    public void setAnimatedIndicator(LineFadeIndicator indicator) {
        this.indicator = indicator;
        indicator.setSelectedTabIndicatorColor(accent);
        invalidate();
    }

    public int getSelectedTabPosition() {
        return selected;
    }

    private void select(int position) {
        selected = position;
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == position ? accent : 0xff666666);
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (indicator != null) indicator.draw(canvas);
    }
}
