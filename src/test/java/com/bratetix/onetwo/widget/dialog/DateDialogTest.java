/*
 * Robolectric tests of DateDialog, whose year, month and day WheelViews pick a date. The show
 * helper builds the dialog with a start time and a listener that stores the confirmed time and its
 * text, then idles the main looper so the wheels lay out. The tests check what the centre lines
 * show, the default date, the hundred-year range of the wheels, and that the left button reports
 * nothing.
 */
package com.bratetix.onetwo.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.bratetix.onetwo.R;
import com.bratetix.onetwo.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

import lib.util.DateUtil;
import lib.wheelview.one.widget.WheelView;

@RunWith(RobolectricTestRunner.class)
public class DateDialogTest {

    /**
     * picked[0] gets the confirmed time as a boxed Long and picked[1] its text; both stay null
     * until a confirm.
     */
    private final Object[] picked = new Object[2];

    private DateDialog show(long initTime) {
        DateDialog dialog = new DateDialog(TestSupport.activity());
        dialog.selecteTime(initTime);
        dialog.setListener(new DateDialog.Listener() {
            @Override
            public void onConfirm(long time, String timestr) {
                picked[0] = time;
                picked[1] = timestr;
            }
        });
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    /** The text of the row on the wheel's centre line. */
    private static String centred(WheelView wheel) {
        for (int i = 0; i < wheel.getChildCount(); i++) {
            // A row sits on the centre line when its top equals the top padding, which WheelView
            // sizes to the rows above the centre.
            if (wheel.getChildAt(i).getTop() == wheel.getPaddingTop()) {
                return ((TextView) wheel.getChildAt(i)).getText().toString();
            }
        }
        return null;
    }

    @Test
    public void outOfTouchModeTheCentreLinesShowTheGivenDateThatConfirmReports() {
        Calendar given = Calendar.getInstance();
        // clear() drops every field of the current time first, so the given value is midnight of
        // that day with no leftover hours or milliseconds.
        given.clear();
        given.set(1990, Calendar.JUNE, 15);
        DateDialog dialog = show(given.getTimeInMillis());
        // This is the mode in which rows selected before the first layout still have to end up
        // centred, which WheelView's layoutChildren sees to.
        assertFalse(dialog.getWindow().getDecorView().isInTouchMode());
        assertEquals("1990", centred((WheelView) dialog.findViewById(R.id.wv_year)));
        assertEquals("6", centred((WheelView) dialog.findViewById(R.id.wv_month)));
        assertEquals("15", centred((WheelView) dialog.findViewById(R.id.wv_day)));
        dialog.findViewById(R.id.tv_right).performClick();
        assertEquals(given.getTimeInMillis(), picked[0]);
        assertEquals("1990-06-15", picked[1]);
    }

    @Test
    public void confirmReportsTheDefaultDayTwentyYearsBack() {
        // A start time of 0 makes the dialog fall back to today moved twenty years back, as the
        // expected value below is built.
        DateDialog dialog = show(0);
        dialog.findViewById(R.id.tv_right).performClick();
        long expected = DateUtil.getDateOff(DateUtil.getCurrentDayMS(), Calendar.YEAR, -20);
        assertEquals(expected, picked[0]);
        assertEquals(DateUtil.formatDate(expected, "yyyy-MM-dd"), picked[1]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void theWheelsKeepToTheLastHundredYears() {
        long today = DateUtil.getCurrentDayMS();
        DateDialog dialog = show(DateUtil.getDateOff(today, Calendar.YEAR, 1));
        WheelView year = dialog.findViewById(R.id.wv_year);
        WheelView month = dialog.findViewById(R.id.wv_month);
        // 101 entries: every year from a hundred years back up to this year, both ends included.
        assertEquals(101, year.getAdapter().getCount());
        // a later time starts on today: this year, whose months end at this month
        assertEquals(Calendar.getInstance().get(Calendar.YEAR), year.getSelectionItem());
        assertEquals(Calendar.getInstance().get(Calendar.MONTH) + 1, month.getAdapter().getCount());
        year.setSelection(99);
        // Index 99 is last year, a full past year, so all twelve months are offered.
        assertEquals(12, month.getAdapter().getCount());
        year.setSelection(0);
        // Index 0 is the first year of the range. Month and day keep today's values, so confirm
        // reports today moved a hundred years back.
        dialog.findViewById(R.id.tv_right).performClick();
        assertEquals(DateUtil.getDateOff(today, Calendar.YEAR, -100), picked[0]);
    }

    @Test
    public void leftButtonReportsNothing() {
        DateDialog dialog = show(0);
        dialog.findViewById(R.id.tv_left).performClick();
        assertNull(picked[0]);
        assertFalse(dialog.isShowing());
    }
}
