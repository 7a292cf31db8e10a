// Stand-in for com.kekstudio.dachshundtablayout.HelperUtils (DachshundTabLayout): dp to pixels.
package com.kekstudio.dachshundtablayout;

import android.content.res.Resources;

public class HelperUtils {
    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
