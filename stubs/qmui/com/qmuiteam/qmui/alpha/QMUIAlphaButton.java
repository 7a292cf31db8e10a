// Stand-in for QMUI's QMUIAlphaButton: the app uses it as a plain Button.
package com.qmuiteam.qmui.alpha;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Unlike QMUI's button, it never changes alpha when pressed or disabled.
 */
public class QMUIAlphaButton extends Button {

    public QMUIAlphaButton(Context context) {
        super(context);
    }

    public QMUIAlphaButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
