// Stand-in for QMUI's QMUITopBar (with the app's own setTitleBlod): a 56dp bar with a centred title,
// a back button on the left and text buttons on the right, all built in code.
package com.qmuiteam.qmui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class QMUITopBar extends RelativeLayout {

    private final TextView mTitleView;

    public QMUITopBar(Context context) {
        this(context, null);
    }

    /**
     * The title's white colour and 17sp size and the 56dp bar height are fixed here. QMUI's
     * QMUITopBar reads them from its qmui_topbar theme attributes, so those attributes have no
     * effect on this stub.
     */
    public QMUITopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTitleView = new TextView(context);
        mTitleView.setTextColor(Color.WHITE);
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        mTitleView.setGravity(Gravity.CENTER);
        mTitleView.setSingleLine();
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, dp(56));
        lp.addRule(CENTER_IN_PARENT);
        addView(mTitleView, lp);
    }

    private int dp(int dp) {
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }

    public TextView setTitle(String title) {
        mTitleView.setText(title);
        return mTitleView;
    }

    public void setTitleBlod() {
        mTitleView.setTypeface(Typeface.DEFAULT_BOLD);
    }

    /**
     * The back button gets no id here, unlike QMUI, which gives it
     * R.id.qmui_topbar_item_left_back.
     */
    public View addLeftBackImageButton() {
        Path arrow = new Path();
        arrow.moveTo(15, 5);
        arrow.lineTo(8, 12);
        arrow.lineTo(15, 19);
        ShapeDrawable icon = new ShapeDrawable(new PathShape(arrow, 24, 24));
        icon.getPaint().setColor(Color.WHITE);
        icon.getPaint().setStyle(Paint.Style.STROKE);
        icon.getPaint().setStrokeWidth(2);
        icon.setIntrinsicWidth(dp(24));
        icon.setIntrinsicHeight(dp(24));
        ImageButton back = new ImageButton(getContext());
        back.setImageDrawable(icon);
        back.setBackgroundColor(Color.TRANSPARENT);
        back.setContentDescription("返回");
        LayoutParams lp = new LayoutParams(dp(48), dp(56));
        lp.addRule(ALIGN_PARENT_LEFT);
        lp.addRule(CENTER_VERTICAL);
        addView(back, lp);
        return back;
    }

    /** A text button at the right end carrying the given id. */
    public Button addRightTextButton(String text, int id) {
        Button button = new Button(getContext());
        button.setId(id);
        button.setText(text);
        button.setTextColor(Color.WHITE);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        button.setAllCaps(false);
        button.setBackgroundColor(Color.TRANSPARENT);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, dp(56));
        lp.addRule(ALIGN_PARENT_RIGHT);
        lp.addRule(CENTER_VERTICAL);
        addView(button, lp);
        return button;
    }
}
