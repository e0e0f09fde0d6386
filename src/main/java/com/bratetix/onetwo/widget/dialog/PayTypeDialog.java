/*
 * Shows a dialog, placed through initWindow with Gravity.BOTTOM, that has two tappable rows, wxRL
 * and aliRL, and reports which one was tapped through its Listener. A tap on either row calls the
 * matching Listener method, if one is set, and then dismisses the dialog.
 */
package com.bratetix.onetwo.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import com.bratetix.onetwo.R;
import com.bratetix.onetwo.application.base.BaseDialog;

public class PayTypeDialog extends BaseDialog {

    private RelativeLayout wxRL;
    private RelativeLayout aliRL;
    private Listener listener;

    public PayTypeDialog(@NonNull Context context) {
        super(context);
    }

    public PayTypeDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    protected PayTypeDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_pay_type);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        wxRL = (RelativeLayout) findViewById(R.id.wxRL);
        aliRL = (RelativeLayout) findViewById(R.id.aliRL);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        initWindow(1f, 0, Gravity.BOTTOM);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        // Both rows use the dialog itself as their click handler and are routed through onClick
        // below.
        wxRL.setOnClickListener(this);
        aliRL.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The base class's own click handling runs first, before the row is matched.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.wxRL:
                if (listener != null) {
                    listener.onSelectWX();
                }
                break;
            case R.id.aliRL:
                if (listener != null) {
                    listener.onSelectAli();
                }
                break;
        }
        // Uses dismiss rather than cancel, so a cancel listener on the dialog is not called when a
        // row is tapped.
        dismiss();
    }


    /**
     * Can be set at any time, because onClick reads it when the tap happens. With no listener set,
     * a tap just closes the dialog.
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onSelectWX();

        void onSelectAli();
    }
}
