// Stand-in for android.support.graphics.drawable.Animatable2Compat (support library 28): the animation
// callback interface Glide's GifDrawable implements.
package android.support.graphics.drawable;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

public interface Animatable2Compat extends Animatable {
    void registerAnimationCallback(AnimationCallback callback);

    boolean unregisterAnimationCallback(AnimationCallback callback);

    void clearAnimationCallbacks();

    /**
     * This stub lacks onAnimationStart(Drawable), which the support class also declares.
     */
    abstract class AnimationCallback {
        public void onAnimationEnd(Drawable drawable) {
        }
    }
}
