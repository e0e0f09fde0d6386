/*
 * A blocking one-button dialog that can only be left through its cancel button, which tells the
 * listener to exit and then cancels the dialog.
 */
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

public class ForceCloseTip extends BaseDialog {
    private TextView tv_cancel;
    private Listener listener;

    public ForceCloseTip(@NonNull Context context) {
        super(context);
    }

    public ForceCloseTip(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    protected ForceCloseTip(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_forceclose);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        // With back-key and outside-touch cancelling off, the button's cancel() from code is the
        // only way this dialog closes.
        initWindow(0.85f, 0, Gravity.CENTER);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }


    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        tv_cancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Base class handling runs before the switch, which reacts only to the one button.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_cancel:
                if (listener != null) {
                    listener.onExit();
                }
                // The listener is told first, so it runs while the dialog is still showing;
                // cancel() then also fires any OnCancelListener passed to the protected
                // constructor.
                cancel();
                break;
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Single callback; with no listener set, the dialog simply closes with nobody told.
     */
    public interface Listener {
        void onExit();
    }
}
