/*
 * Shows a confirm or cancel prompt for a pending LianMaiRequestInfo, with an optional tip text,
 * and hands the stored request back to a Listener. Back presses and outside touches are turned
 * off, so the user answers through one of the two buttons. Either button calls the matching
 * Listener method and then cancels the dialog. The tip can be set before or after the views exist:
 * setTip writes straight to the view once it is found, and afterOnCreate applies a value that was
 * stored earlier.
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

import com.bratetix.live.entity.LianMaiRequestInfo;
import com.bratetix.onetwo.R;
import com.bratetix.onetwo.application.base.BaseDialog;

public class LianMaiRequestDialog extends BaseDialog {
    private TextView tv_confirm;
    private TextView tv_cancel;
    private TextView tv_tip;

    private Listener listener;
    private String mTip;
    private LianMaiRequestInfo lianMaiRequestInfo;

    public LianMaiRequestDialog(@NonNull Context context) {
        super(context);
    }

    public LianMaiRequestDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    protected LianMaiRequestDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_lianmai_request);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Applies a tip stored by setTip before the views existed; with no tip set, the layout's
        // own text stays.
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
        // With both flags off, only the buttons or a call from code close the dialog, so a button
        // tap is the user's only way out.
        setCanceledOnTouchOutside(false);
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
                    // Passes the stored request, which is null if setLianmaiInfo was never called.
                    listener.onConfirm(lianMaiRequestInfo);
                }
                // Runs even without a listener, so a tap on either button always closes the
                // dialog.
                cancel();
                break;
            case R.id.tv_cancel:
                if (listener != null) {
                    listener.onCancel(lianMaiRequestInfo);
                }
                cancel();
                break;
        }
    }

    public void setTip(String tip) {
        this.mTip = tip;
        if (tv_tip != null) {
            tv_tip.setText(mTip);
        }
    }

    public void setLianmaiInfo(LianMaiRequestInfo lianmaiInfo) {
        this.lianMaiRequestInfo = lianmaiInfo;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onConfirm(LianMaiRequestInfo info);

        void onCancel(LianMaiRequestInfo info);
    }
}
