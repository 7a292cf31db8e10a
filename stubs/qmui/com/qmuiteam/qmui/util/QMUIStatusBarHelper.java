// Stand-in for QMUI's QMUIStatusBarHelper: gives the status bar a colour and light icons.
package com.qmuiteam.qmui.util;

import android.app.Activity;
import android.view.View;

public class QMUIStatusBarHelper {

    /**
     * Only sets the colour. QMUI also lets the content draw under the bar.
     */
    public static void translucent(Activity activity, int colorOn5x) {
        activity.getWindow().setStatusBarColor(colorOn5x);
    }

    /** Dark mode: white status bar icons and text, for a dark bar. */
    public static void setStatusBarDarkMode(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
