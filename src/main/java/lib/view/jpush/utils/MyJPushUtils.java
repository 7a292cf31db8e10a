package lib.view.jpush.utils;

/*
 * Stand-in for the app's JPush helper: the push service is not part of this build, so no
 * messages arrive; registering the alias and stopping push have nothing to do.
 */

import android.content.Context;

public class MyJPushUtils {

    public static void setAlias(Context context, String alias) {
    }

    public static void stopPush(Context context) {
    }
}
