// Stand-in for allen SuperTextView: a clickable row showing a left and a right string. In a layout
// the strings come from the attributes sLeftTextString and sRightTextString (app namespace; the app
// declares them as <attr format="string"/>), read here by name.
package com.allen.library;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class SuperTextView extends RelativeLayout {

    private final TextView mLeftView;
    private final TextView mRightView;

    public SuperTextView(Context context) {
        this(context, null);
    }

    public SuperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int pad = Math.round(15 * getResources().getDisplayMetrics().density);
        setPadding(pad, 0, pad, 0);
        setMinimumHeight(Math.round(48 * getResources().getDisplayMetrics().density));
        setClickable(true);
        mLeftView = text(ALIGN_PARENT_LEFT, 0xff333333);
        mRightView = text(ALIGN_PARENT_RIGHT, 0xff999999);
        // Only sLeftTextString and sRightTextString are read in this stub; the library's other
        // attributes, such as the centre text and icons, have no effect here.
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            String name = attrs.getAttributeName(i);
            if ("sLeftTextString".equals(name) || "sRightTextString".equals(name)) {
                int res = attrs.getAttributeResourceValue(i, 0);
                (name.startsWith("sLeft") ? mLeftView : mRightView)
                        .setText(res != 0 ? context.getString(res) : attrs.getAttributeValue(i));
            }
        }
    }

    private TextView text(int rule, int color) {
        TextView view = new TextView(getContext());
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(rule);
        lp.addRule(CENTER_VERTICAL);
        addView(view, lp);
        return view;
    }

    public SuperTextView setLeftString(CharSequence string) {
        mLeftView.setText(string);
        return this;
    }

    public SuperTextView setRightString(CharSequence string) {
        mRightView.setText(string);
        return this;
    }

    public String getRightString() {
        return mRightView.getText().toString();
    }
}
