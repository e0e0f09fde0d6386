/*
 * Builds a date-time picker from six WheelViews indexed year through second, with mValues holding
 * the picked Calendar field values in that order. draw() has to run after the setters: it splits
 * the start, end and clamped selected times into field arrays and calls fill(0). fill walks down
 * the wheels and gives each one the range between the start and end fields wherever the wheels
 * above match that bound, and the field's natural range otherwise, clamping the held value into
 * it. A user pick stores the value and refills only the wheels below; mFilling keeps the
 * selections made during a fill from re-entering it.
 */
package lib.wheelview.one;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Calendar;

import lib.wheelview.R;
import lib.wheelview.one.adapter.ArrayWheelAdapter;
import lib.wheelview.one.widget.WheelView;

/**
 * Year, month, day, hour, minute and second wheels between a start and an end time. Each wheel
 * offers only the values that keep the picked time inside that range; a change refills the wheels
 * below it.
 */
public class TimePickWheelView extends FrameLayout {

    /**
     * The order matters: fill and atBound treat each wheel as limited by all wheels with lower
     * indices.
     */
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final int[] WHEEL_IDS = {R.id.wv_year, R.id.wv_month, R.id.wv_day, R.id.wv_hour, R.id.wv_minute, R.id.wv_second};
    private static final int[] LABEL_IDS = {R.id.tv_year, R.id.tv_month, R.id.tv_day, R.id.tv_hour, R.id.tv_minute, R.id.tv_second};

    private final WheelView[] mWheels = new WheelView[6];
    /**
     * Visibility and row count only take effect in draw().
     */
    private boolean[] mVisible = {true, true, true, true, true, true};
    private int mVisibleNum = 5;
    private WheelView.WheelViewStyle mStyle;
    private long mStartTime = 0;
    /**
     * By default the range runs from the epoch to construction time, and the selection is
     * construction time.
     */
    private long mEndTime = System.currentTimeMillis();
    private long mSelectedTime = System.currentTimeMillis();
    private int[] mStart;
    private int[] mEnd;
    private final int[] mValues = new int[6];
    /**
     * True while fill runs, so the setSelection calls it makes are not taken as user picks.
     */
    private boolean mFilling;

    public TimePickWheelView(Context context) {
        this(context, null);
    }

    @SuppressWarnings("unchecked")
    public TimePickWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.layout_timepickwheelview, this);
        for (int i = 0; i < 6; i++) {
            final int index = i;
            mWheels[i] = (WheelView) findViewById(WHEEL_IDS[i]);
            mWheels[i].setWheelAdapter(new ArrayWheelAdapter<Integer>(context) {
                @Override
                public String setData(Integer value) {
                    // months are 0-based in Calendar
                    return String.valueOf(index == 1 ? value + 1 : value);
                }
            });
            mWheels[i].setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener<Integer>() {
                @Override
                public void onItemSelected(int position, Integer value) {
                    // WheelView also reports selections made by setSelection; without this check
                    // each refill would call fill again from inside itself.
                    if (!mFilling) {
                        mValues[index] = value;
                        // Only lower wheels change: picking a month refills the day, hour, minute
                        // and second wheels.
                        fill(index + 1);
                    }
                }
            });
        }
    }

    public void setStartTime(long startTime) {
        mStartTime = startTime;
    }

    public void setEndTime(long endTime) {
        mEndTime = endTime;
    }

    public void setVisibleView(boolean year, boolean month, boolean day, boolean hour, boolean minute, boolean second) {
        mVisible = new boolean[]{year, month, day, hour, minute, second};
    }

    public void setVisibleNum(int num) {
        mVisibleNum = num;
    }

    public void setWheelStyle(WheelView.WheelViewStyle style) {
        mStyle = style;
    }

    public void setSelectedTime(long time) {
        mSelectedTime = time;
    }

    /** Applies the settings above and fills the wheels, starting on the selected time (kept in range). */
    public void draw() {
        mStart = split(mStartTime);
        mEnd = split(mEndTime);
        // The selection is clamped into start..end before splitting, so a selected time after the
        // end time starts on the end time.
        System.arraycopy(split(Math.max(mStartTime, Math.min(mSelectedTime, mEndTime))), 0, mValues, 0, 6);
        for (int i = 0; i < 6; i++) {
            int visibility = mVisible[i] ? View.VISIBLE : View.GONE;
            mWheels[i].setVisibility(visibility);
            findViewById(LABEL_IDS[i]).setVisibility(visibility);
            // Every wheel gets the same row count and, when set, the same style; hidden wheels are
            // still filled.
            mWheels[i].setWheelSize(mVisibleNum);
            if (mStyle != null) {
                mWheels[i].setStyle(mStyle);
            }
        }
        // Filling from index 0 also sets each wheel's selection to the clamped values in mValues.
        fill(0);
    }

    public long getSelectedTimeLong() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // clear() comes first so that fields not set here, such as milliseconds, are zero rather
        // than taken from the current time.
        calendar.set(mValues[0], mValues[1], mValues[2], mValues[3], mValues[4], mValues[5]);
        return calendar.getTimeInMillis();
    }

    /** Refills the wheels from index on, each with the values allowed under the ones above it. */
    @SuppressWarnings("unchecked")
    private void fill(int from) {
        mFilling = true;
        for (int i = from; i < 6; i++) {
            // The day wheel starts at 1 and the others at 0. With start 2020-03-15 and year 2020
            // and month 2 (March) picked, the day wheel starts at 15.
            int min = atBound(mStart, i) ? mStart[i] : (i == 2 ? 1 : 0);
            int max = atBound(mEnd, i) ? mEnd[i] : maxOf(i);
            // A previous pick is kept while it is still allowed; otherwise the nearest limit is
            // used.
            mValues[i] = Math.max(min, Math.min(mValues[i], max));
            ArrayList<Integer> values = new ArrayList<>();
            for (int v = min; v <= max; v++) {
                values.add(v);
            }
            mWheels[i].setWheelData(values);
            // The list begins at min, so the selection is the offset from it.
            mWheels[i].setSelection(mValues[i] - min);
        }
        mFilling = false;
    }

    /** Whether the values above index all equal the bound's, so the bound limits this wheel. */
    private boolean atBound(int[] bound, int index) {
        for (int i = 0; i < index; i++) {
            // Once a higher field differs from the bound, the bound no longer limits this wheel.
            if (mValues[i] != bound[i]) {
                return false;
            }
        }
        return true;
    }

    private int maxOf(int index) {
        if (index == 2) {
            // The day count comes from the picked year and month: year 2024, month 1 (February)
            // gives 29.
            Calendar calendar = Calendar.getInstance();
            calendar.clear();
            calendar.set(mValues[0], mValues[1], 1);
            return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        }
        // Year never reaches this array because atBound is true for index 0, and day is handled
        // above, so the zeros at 0 and 2 are never returned.
        return new int[]{0, 11, 0, 23, 59, 59}[index];
    }

    private static int[] split(long time) {
        Calendar calendar = Calendar.getInstance();
        // Fields are read in the default time zone, and MONTH is 0-based.
        calendar.setTimeInMillis(time);
        int[] values = new int[6];
        for (int i = 0; i < 6; i++) {
            values[i] = calendar.get(FIELDS[i]);
        }
        return values;
    }
}
