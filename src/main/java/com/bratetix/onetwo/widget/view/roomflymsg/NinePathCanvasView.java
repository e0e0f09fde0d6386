/*
 * setNinePathInfo picks a rectangle of a bitmap, and onDraw scales that region to fill the whole
 * view, using bitmap filtering for smoother stretching. The two Rect objects are reused on every
 * draw.
 */
package com.bratetix.onetwo.widget.view.roomflymsg;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws one slice of a bitmap stretched to the view's size.
 */
public class NinePathCanvasView extends View {
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Rect src = new Rect();
    private final Rect dst = new Rect();
    private Bitmap bitmap;

    public NinePathCanvasView(Context context) {
        super(context);
    }

    public NinePathCanvasView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNinePathInfo(Bitmap bitmap, int left, int top, int right, int bottom) {
        this.bitmap = bitmap;
        // Coordinates are bitmap pixels: (0, 0, 10, 20) takes the top-left 10×20 region.
        src.set(left, top, right, bottom);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn before a bitmap is set or after it has been recycled, since drawing a
        // recycled bitmap throws.
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        // The destination is recomputed each draw so it follows the view's current size.
        dst.set(0, 0, getWidth(), getHeight());
        canvas.drawBitmap(bitmap, src, dst, paint);
    }
}
