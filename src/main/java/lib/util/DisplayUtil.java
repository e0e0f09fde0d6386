/*
 * Reads the context's display metrics for the screen height in pixels and for dip-to-pixel
 * conversion.
 */
package lib.util;

import android.content.Context;
import android.util.DisplayMetrics;

public class DisplayUtil {

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int getScreenHeight(Context context) {
        return getDisplayMetrics(context).heightPixels;
    }

    public static int dip2px(float dip, Context context) {
        // Adding 0.5 before the int cast rounds to nearest: 3 dip at density 2.75 is 8.25, and
        // 8.75 truncates to 8.
        return (int) (dip * getDisplayMetrics(context).density + 0.5f);
    }
}
