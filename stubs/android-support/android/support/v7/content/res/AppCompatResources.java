// Stand-in for android.support.v7.content.res.AppCompatResources (support library 28): Glide's drawable look-up.
package android.support.v7.content.res;

import android.content.Context;
import android.graphics.drawable.Drawable;

public final class AppCompatResources {
    public static Drawable getDrawable(Context context, int resId) {
        return context.getDrawable(resId);
    }
}
