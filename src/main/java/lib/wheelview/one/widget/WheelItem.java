/*
 * Sets up a centred, single-line, 16sp TextView with a fixed row height of ROW_HEIGHT_DP, the same
 * height WheelView uses to measure and centre its rows.
 */
package lib.wheelview.one.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import lib.util.DisplayUtil;

/**
 * One row of a WheelView, ROW_HEIGHT_DP high.
 */
public class WheelItem extends TextView {

    public static final int ROW_HEIGHT_DP = 40;

    public WheelItem(Context context) {
        super(context);
        // AbsListView.LayoutParams is used because the rows sit in a ListView; the height is 40
        // dip converted to pixels.
        setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DisplayUtil.dip2px(ROW_HEIGHT_DP, context)));
        setGravity(Gravity.CENTER);
        setSingleLine();
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
    }
}
