/*
 * Shows a date picker wheel with a left and a right button, limited to the span from an offset of
 * -100 in Calendar.YEAR from the current day up to the current day. An initial time from
 * selecteTime is read once, in afterOnCreate; without one, the wheel starts at an offset of -20
 * years. The right button hands the selected time to the Listener both as milliseconds and as a
 * yyyy-MM-dd string. Either button then cancels the dialog.
 */
package com.bratetix.onetwo.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.view.View;
import android.widget.TextView;

import com.bratetix.onetwo.R;
import com.bratetix.onetwo.application.base.BaseDialog;

import java.util.Calendar;

import lib.util.DateUtil;
import lib.wheelview.one.TimePickWheelView;
import lib.wheelview.one.widget.WheelView;

public class DateDialog extends BaseDialog implements View.OnClickListener {

    private TimePickWheelView tw_date;
    private TextView tv_left;
    private TextView tv_right;
    /**
     * Zero means no initial time was given. An initial time of exactly 0 ms therefore cannot be
     * chosen and falls back to the default.
     */
    private long mInitTime;
    private Listener mListener;

    public DateDialog(@NonNull Context context) {
        super(context);
    }

    public DateDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    protected DateDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_date);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        initWindow(0.75f, 0);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        tv_left.setOnClickListener(this);
        tv_right.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only tv_right reports a choice. tv_left has no case here and just reaches the cancel
        // below.
        switch (view.getId()) {
            case R.id.tv_right:
                if (mListener != null) {
                    // The wheel's selected milliseconds are formatted with the pattern yyyy-MM-dd
                    // and passed along with the raw value.
                    String time = DateUtil.formatDate(tw_date.getSelectedTimeLong(), "yyyy-MM-dd");
                    mListener.onConfirm(tw_date.getSelectedTimeLong(), time);
                }
                break;
        }
        cancel();
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        tw_date.setStartTime(DateUtil.getDateOff(DateUtil.getCurrentDayMS(), Calendar.YEAR, -100));
        tw_date.setEndTime(DateUtil.getCurrentDayMS());
        tw_date.setVisibleView(true, true, true, false, false, false);
        tw_date.setVisibleNum(5);

        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        style.backgroundColor = getContext().getResources().getColor(R.color.transparent);
        style.selectedTextColor = getContext().getResources().getColor(R.color.date_select_on);
        tw_date.setWheelStyle(style);
        // selecteTime must be called before this runs. A later call only stores the value and does
        // not move the wheel.
        if (mInitTime == 0) {
            tw_date.setSelectedTime(DateUtil.getDateOff(DateUtil.getCurrentDayMS(), Calendar.YEAR, -20));
        } else {
            tw_date.setSelectedTime(mInitTime);
        }
        tw_date.draw();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        tw_date = (TimePickWheelView) findViewById(R.id.tw_date);
        tv_left = (TextView) findViewById(R.id.tv_left);
        tv_right = (TextView) findViewById(R.id.tv_right);
    }

    public void selecteTime(long time) {
        mInitTime = time;
    }

    public void setListener(Listener listener) {
        this.mListener = listener;
    }

    public interface Listener {
        void onConfirm(long time, String timestr);
    }
}
