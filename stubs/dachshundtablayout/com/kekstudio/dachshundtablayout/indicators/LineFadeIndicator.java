// Stand-in for com.kekstudio.dachshundtablayout.indicators.LineFadeIndicator (DachshundTabLayout): a line
// of the layout's accent colour under the selected tab.
package com.kekstudio.dachshundtablayout.indicators;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.kekstudio.dachshundtablayout.DachshundTabLayout;
import com.kekstudio.dachshundtablayout.HelperUtils;

public class LineFadeIndicator {
    private final DachshundTabLayout tabLayout;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int height = HelperUtils.dpToPx(2);
    private int edgeRadius;

    public LineFadeIndicator(DachshundTabLayout tabLayout) {
        this.tabLayout = tabLayout;
    }

    public void setSelectedTabIndicatorHeight(int height) {
        this.height = height;
        tabLayout.invalidate();
    }

    public void setSelectedTabIndicatorColor(int color) {
        paint.setColor(color);
        tabLayout.invalidate();
    }

    public void setEdgeRadius(int edgeRadius) {
        this.edgeRadius = edgeRadius;
        tabLayout.invalidate();
    }

    /**
     * The line is drawn straight under the selected tab with no transition. The library's
     * LineFadeIndicator instead fades the line between tabs as the pager moves.
     */
    public void draw(Canvas canvas) {
        View tab = tabLayout.getChildAt(tabLayout.getSelectedTabPosition());
        if (tab == null) return;
        int b = tabLayout.getHeight();
        canvas.drawRoundRect(new RectF(tab.getLeft(), b - height, tab.getRight(), b), edgeRadius, edgeRadius, paint);
    }
}
