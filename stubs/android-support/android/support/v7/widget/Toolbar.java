// Stand-in for android.support.v7.widget.Toolbar (support library 28): a horizontal bar holding a navigation
// button and a title text, both hidden until set, followed by any children from the layout.
package android.support.v7.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

public class Toolbar extends LinearLayout {
    private final ImageButton nav;
    private final TextView title;

    public Toolbar(Context context) {
        this(context, null);
    }

    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Title and navigation icon attributes given in the layout are not read in this stub,
        // unlike the support Toolbar, which applies them; only setTitle and setNavigationIcon show
        // them.
        setGravity(Gravity.CENTER_VERTICAL);
        nav = new ImageButton(context);
        nav.setBackground(null);
        nav.setVisibility(GONE);
        addView(nav);
        title = new TextView(context);
        title.setTextSize(20);
        title.setVisibility(GONE);
        addView(title);
    }

    public void setNavigationIcon(int resId) {
        setNavigationIcon(getContext().getDrawable(resId));
    }

    public void setNavigationIcon(Drawable icon) {
        nav.setImageDrawable(icon);
        nav.setVisibility(icon == null ? GONE : VISIBLE);
    }

    public void setNavigationOnClickListener(OnClickListener listener) {
        nav.setOnClickListener(listener);
    }

    public void setTitle(CharSequence text) {
        title.setText(text);
        title.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    public CharSequence getTitle() {
        return title.getText();
    }

    public void setTitleTextColor(int color) {
        title.setTextColor(color);
    }
}
