// Stand-in for android.support.v7.view.ContextThemeWrapper (support library 28): a context with a given
// theme (Glide's drawable decoding).
package android.support.v7.view;

import android.content.Context;
import android.content.res.Resources;

public class ContextThemeWrapper extends android.view.ContextThemeWrapper {
    public ContextThemeWrapper(Context base, Resources.Theme theme) {
        super(base, theme);
    }
}
