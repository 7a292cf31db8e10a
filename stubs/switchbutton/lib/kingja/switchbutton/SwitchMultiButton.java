// Stand-in for lib.kingja.switchbutton.SwitchMultiButton (kingja SwitchMultiButton): a row of tabs, one
// selected (filled with the theme's accent colour); tapping a tab selects it and reports it to the
// OnSwitchListener. The app sets its tabs in the layout in the real library, which declares the attribute;
// here they are the two the app's only user (the incoming/outgoing bill list) shows.
package lib.kingja.switchbutton;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SwitchMultiButton extends LinearLayout {
    private static final String[] TABS = {"入账", "出账"};
    private final int accent;
    private OnSwitchListener onSwitchListener;

    public interface OnSwitchListener {
        void onSwitch(int position, String tabText);
    }

    public SwitchMultiButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedValue tv = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.colorAccent, tv, true);
        accent = tv.data;
        int dp = Math.round(getResources().getDisplayMetrics().density);
        GradientDrawable frame = new GradientDrawable();
        frame.setStroke(dp, accent);
        frame.setCornerRadius(4 * dp);
        setBackground(frame);
        for (int i = 0; i < TABS.length; i++) {
            TextView tab = new TextView(context);
            tab.setText(TABS[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(12 * dp, 6 * dp, 12 * dp, 6 * dp);
            tab.setBackground(new GradientDrawable());
            final int pos = i;
            tab.setOnClickListener(v -> {
                setSelectedTab(pos);
                if (onSwitchListener != null) onSwitchListener.onSwitch(pos, TABS[pos]);
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        setSelectedTab(0);
    }

    public void setOnSwitchListener(OnSwitchListener onSwitchListener) {
        this.onSwitchListener = onSwitchListener;
    }

    /** Selects the tab without reporting it. */
    public void setSelectedTab(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            tab.setSelected(i == position);
            tab.setTextColor(i == position ? 0xffffffff : accent);
            ((GradientDrawable) tab.getBackground()).setColor(i == position ? accent : 0);
        }
    }
}
