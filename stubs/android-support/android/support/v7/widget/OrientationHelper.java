// Stand-in for android.support.v7.widget.OrientationHelper (support library 28): only its orientation constants.
package android.support.v7.widget;

public abstract class OrientationHelper {
    public static final int HORIZONTAL = 0, VERTICAL = 1;
}
