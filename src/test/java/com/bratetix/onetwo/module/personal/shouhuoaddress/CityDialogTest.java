/*
 * Tests the single-wheel city picker over four cities, using a drag built from synthetic touch
 * events. Confirm must report the city the wheel settled on and close the dialog. Cancel must
 * close it and report nothing, leaving picked[0] null.
 */
package com.bratetix.onetwo.module.personal.shouhuoaddress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.bratetix.onetwo.R;
import com.bratetix.onetwo.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import lib.wheelview.one.widget.WheelView;

@RunWith(RobolectricTestRunner.class)
public class CityDialogTest {

    private final String[] picked = new String[1];

    private CityDialog show() {
        CityDialog dialog = new CityDialog(TestSupport.activity());
        dialog.setCitys(new ArrayList<>(Arrays.asList("北京", "上海", "广州", "深圳")));
        dialog.setListener(new CityDialog.Listener() {
            @Override
            public void onSelected(String city) {
                picked[0] = city;
            }
        });
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    /** Drags the wheel up by that many rows (less the touch slop) and lets go. */
    private static void drag(WheelView wheel, float rows) {
        // Takes one row as a fifth of the wheel's height and drags from the centre of the wheel.
        float row = wheel.getHeight() / 5f;
        long t = SystemClock.uptimeMillis();
        float x = wheel.getWidth() / 2f;
        float y = wheel.getHeight() / 2f;
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Sends ten moves, 100 ms apart, each a tenth further up, for a total of rows times row
        // height.
        for (int i = 1; i <= 10; i++) {
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, MotionEvent.ACTION_MOVE, x, y - row * rows * i / 10, 0));
        }
        // Releases at the full distance, 1000 ms after the last move, then idles so the wheel can
        // settle.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, x, y - row * rows, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void confirmReportsTheCityTheWheelSettledOn() {
        CityDialog dialog = show();
        WheelView wheel = dialog.findViewById(R.id.wv_city);
        assertEquals("北京", wheel.getSelectionItem());
        // Starting at 北京 (index 0), 2.4 rows up, less the touch slop, must settle on index 2, 广州.
        drag(wheel, 2.4f);
        assertEquals("广州", wheel.getSelectionItem());
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertEquals("广州", picked[0]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void cancelReportsNothing() {
        CityDialog dialog = show();
        dialog.findViewById(R.id.tv_cancel).performClick();
        assertNull(picked[0]);
        assertFalse(dialog.isShowing());
    }
}
