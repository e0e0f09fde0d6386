/*
 * Shows a centered, cancelable confirmation dialog with a tip text and confirm/cancel buttons, and
 * reports the outcome through a Listener. Callers may set the tip and listener before or after the
 * views exist, because setTip stores the text and afterOnCreate applies any text stored earlier.
 * Confirm calls onConfirm and then closes the dialog. Dialog.cancel also dismisses, so the dismiss
 * listener fires for confirm, cancel, the back key and outside touches alike.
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

public class VerifyStartShowTip extends BaseDialog {

    private TextView tv_confirm;
    private TextView tv_cancel;
    private TextView tv_tip;
    /**
     * Tip text kept here so it survives until tv_tip has been looked up; while null, the layout's
     * own text stays.
     */
    private String mTip;
    private Listener listener;

    public VerifyStartShowTip(@NonNull Context context) {
        super(context);
    }

    public VerifyStartShowTip(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    protected VerifyStartShowTip(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        this.setContentView(R.layout.dialog_verify_tip);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        if (mTip != null) {
            tv_tip.setText(mTip);
        }
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        tv_confirm = (TextView) findViewById(R.id.tv_confirm);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        tv_tip = (TextView) findViewById(R.id.tv_tip);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        initWindow(0.85f, 0, Gravity.CENTER);
        this.setCanceledOnTouchOutside(true);
        this.setCancelable(true);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        tv_cancel.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
        // Registered once here, so every close path, not only the cancel button, ends in
        // listener.onDismiss.
        this.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (listener != null) {
                    listener.onDismiss();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_confirm:
                if (listener != null) {
                    listener.onConfirm();
                }
                // Closing after onConfirm means a confirm yields onConfirm first and then
                // onDismiss.
                this.cancel();
                break;
            case R.id.tv_cancel:
                this.cancel();
                break;
        }

    }


    public void setTip(String tip) {
        mTip = tip;
        // Before the views are found tv_tip is still null, so only the stored value changes and
        // afterOnCreate shows it later.
        if (tv_tip != null) {
            tv_tip.setText(mTip);
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * onConfirm comes only from the confirm button; onDismiss comes from any close, including
     * right after a confirm.
     */
    public interface Listener {
        void onConfirm();

        void onDismiss();
    }
}
