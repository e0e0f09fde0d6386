package com.bratetix.onetwo.module.room.extra;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.bratetix.onetwo.R;
import com.bratetix.onetwo.application.base.BaseDialog;

public class RtmpErrorConfirm extends BaseDialog {

    private TextView tv_confirm;
    private TextView tv_cancel;

    private Listener listener;

    public RtmpErrorConfirm(@NonNull Context context) {
        super(context);
    }

    public RtmpErrorConfirm(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    protected RtmpErrorConfirm(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_rtmp_error);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        // Only the two buttons are looked up, and the rest of the layout is static.
        tv_confirm = (TextView) findViewById(R.id.tv_confirm);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        initWindow(0.85f, 0, Gravity.CENTER);
        setCanceledOnTouchOutside(false);
        // Without these two calls the dialog could close with neither callback firing, and the
        // caller would get no answer.
        setCancelable(false);
    }


    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        tv_cancel.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_confirm:
                if (listener != null) {
                    // Skipped when no listener is set; the dialog still closes below.
                    listener.onReConnect();
                }
                cancel();
                break;
            case R.id.tv_cancel:
                if (listener != null) {
                    // Same pattern as confirm: callback first, then close.
                    listener.onExit();
                }
                cancel();
                break;
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onReConnect();

        void onExit();
    }
}
