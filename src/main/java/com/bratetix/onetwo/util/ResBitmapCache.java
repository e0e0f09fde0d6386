/*
 * Keeps decoded drawable bitmaps in a process-wide LRU cache keyed by resource id and decodes them
 * on a miss. init must run before get, put or release, because they all use the static cache it
 * creates.
 */
package com.bratetix.onetwo.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.support.annotation.DrawableRes;
import android.support.v4.util.LruCache;

import lib.util.BitmapUtil;

public class ResBitmapCache {

    private static ResBitmapCache mCache;
    private static LruCache<Integer, Bitmap> mBmLC;
    private static Resources mRes;

    public static void init(Resources res) {
        mRes = res;
        // Later calls only replace the Resources used for decoding; the cache and its size stay as
        // the first call set them.
        if (mCache == null) {
            mCache = new ResBitmapCache();
            int maxMemory = ((int) Runtime.getRuntime().maxMemory());
            // One fifth of the heap limit; for example, a 256 MB limit allows about 51 MB of
            // bitmaps.
            int cacheSize = maxMemory / 5;
            // cacheSize is in bytes, so each entry counts its bitmap's bytes: row bytes times
            // height, which a bitmap recycled while cached still reports when it is taken out.
            mBmLC = new LruCache<Integer, Bitmap>(cacheSize) {
                @Override
                protected int sizeOf(Integer key, Bitmap value) {
                    return value.getRowBytes() * value.getHeight();
                }
            };
        }
    }


    public static Bitmap get(@DrawableRes int resid) {
        Bitmap bitmap = mBmLC.get(resid);
        // A recycled bitmap can't be drawn, so it is decoded again and the new bitmap replaces the
        // stale entry.
        if (bitmap == null || bitmap.isRecycled()) {
            bitmap = BitmapUtil.resToBitmap(mRes, resid);
            mBmLC.put(resid, bitmap);
        }
        return bitmap;
    }

    /**
     * Replaced or evicted bitmaps are not recycled, because entryRemoved is not overridden.
     */
    public static void put(@DrawableRes int resid, Bitmap bitmap) {
        mBmLC.put(resid, bitmap);
    }

    public static void release(@DrawableRes int resid) {
        Bitmap bitmap = mBmLC.get(resid);
        if (bitmap != null) {
            if (!bitmap.isRecycled()) {
                // Recycling frees the pixels now, so any caller still holding this bitmap must not
                // draw it afterwards.
                bitmap.recycle();
            }
            mBmLC.remove(resid);
        }
    }
}
