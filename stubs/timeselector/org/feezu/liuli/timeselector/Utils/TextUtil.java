// Stand-in for org.feezu.liuli.timeselector.Utils.TextUtil (feezu TimeSelector): the empty-string test.
package org.feezu.liuli.timeselector.Utils;

public class TextUtil {
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
