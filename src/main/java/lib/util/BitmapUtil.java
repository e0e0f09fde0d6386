/*
 * Decodes a drawable resource id into a Bitmap through BitmapFactory, in one static call.
 */
package lib.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapUtil {

    /** Decodes a bitmap drawable resource (png/jpg). */
    public static Bitmap resToBitmap(Resources res, int resid) {
        return BitmapFactory.decodeResource(res, resid);
    }
}
