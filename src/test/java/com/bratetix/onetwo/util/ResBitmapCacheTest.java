/*
 * Checks ResBitmapCache's life cycle for one framework drawable. A first get decodes it and later
 * gets return the same bitmap. Release recycles it, and a bitmap recycled from outside is decoded
 * afresh on the next get. Native graphics mode runs Android's real graphics code, so bitmaps have
 * real sizes and byte counts.
 */
package com.bratetix.onetwo.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ResBitmapCacheTest {

    private static final int RES = android.R.drawable.star_big_on;

    @Test
    public void decodesOnceHandsTheCachedBitmapBackAndDecodesAgainAfterRelease() throws Exception {
        ResBitmapCache.init(RuntimeEnvironment.getApplication().getResources());
        Bitmap first = ResBitmapCache.get(RES);
        assertNotNull(first);
        assertTrue(first.getWidth() > 0);
        assertSame(first, ResBitmapCache.get(RES));

        ResBitmapCache.release(RES);
        assertTrue(first.isRecycled());
        Bitmap second = ResBitmapCache.get(RES);
        assertNotSame(first, second);
        assertFalse(second.isRecycled());

        // A bitmap recycled outside the cache must not be handed back dead: the next get decodes a
        // fresh one and caches that in its place.
        second.recycle();
        Bitmap third = ResBitmapCache.get(RES);
        assertFalse(third.isRecycled());
        assertSame(third, ResBitmapCache.get(RES));

        // the cache's budget is in bytes, so the one bitmap held counts its bytes
        Field cache = ResBitmapCache.class.getDeclaredField("mBmLC");
        // The field is private and static, so it is read by reflection with a null receiver.
        cache.setAccessible(true);
        assertEquals(third.getByteCount(), ((LruCache<?, ?>) cache.get(null)).size());
    }
}
