package com.bratetix.onetwo.module.room.extra;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.live.entity.PKApplyInfo;
import com.bratetix.onetwo.R;
import com.bratetix.onetwo.application.base.BaseDialog;

public class PKFromZhuBoDialog extends BaseDialog {

    private TextView tv_time;
    private TextView tv_number;
    private TextView tv_refuse;
    private TextView tv_ok;
    private ImageView iv_close;

    private Listener listener;
    private PKApplyInfo mFrom;

    public PKFromZhuBoDialog(@NonNull Context context) {
        super(context);
    }

    public PKFromZhuBoDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    protected PKFromZhuBoDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_pk_from);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Reads mFrom with no null check, so a PKApplyInfo has to be set first.
        tv_number.setText(mFrom.from_nickname);
        tv_time.setText(mFrom.time);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_number = (TextView) findViewById(R.id.tv_number);
        tv_refuse = (TextView) findViewById(R.id.tv_refuse);
        tv_ok = (TextView) findViewById(R.id.tv_ok);
        iv_close = (ImageView) findViewById(R.id.iv_close);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        // Cancellation by back press or outside touch is not turned off here, and a close by that
        // route calls no Listener method.
        initWindow(0.8f, 0, Gravity.CENTER);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_close.setOnClickListener(this);
        tv_ok.setOnClickListener(this);
        tv_refuse.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_ok:
                if (listener != null) {
                    listener.onAgree(mFrom);
                }
                break;
            case R.id.tv_refuse:
                if (listener != null) {
                    listener.onRefuse(mFrom);
                }
                break;
        }
        // Sits outside the switch, so iv_close, which has no case, just closes the dialog, while
        // agree and refuse close it after their callback.
        cancel();
    }

    public void setFrom(PKApplyInfo from) {
        this.mFrom = from;
        // tv_number and tv_time are found together in onFindView, so one check covers both; before
        // that, only the stored value is kept for afterOnCreate.
        if (tv_number != null) {
            tv_number.setText(mFrom.from_nickname);
            tv_time.setText(mFrom.time);
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onAgree(PKApplyInfo info);

        void onRefuse(PKApplyInfo info);
    }
}
