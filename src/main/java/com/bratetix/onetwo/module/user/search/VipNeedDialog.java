/*
 * Shows a centered confirm/cancel dialog and reports only the confirm choice to a Listener. The
 * two text views come from dialog_vip_need and their clicks go to onClick, where either button
 * closes the dialog. The back key and touches outside the window also dismiss it, and they do so
 * without notifying the listener.
 */
package com.bratetix.onetwo.module.user.search;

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

public class VipNeedDialog extends BaseDialog {

    private TextView tv_confirm;
    private TextView tv_cancel;
    private Listener listener;

    public VipNeedDialog(@NonNull Context context) {
        super(context);
    }

    public VipNeedDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    protected VipNeedDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_vip_need);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        tv_confirm=(TextView)findViewById(R.id.tv_confirm);
        tv_cancel=(TextView)findViewById(R.id.tv_cancel);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        initWindow(0.85f,0, Gravity.CENTER);

        // With both enabled, dismissing by back press or by an outside tap never reaches the
        // listener, so onConfirm is the only signal that the user agreed.
        setCanceledOnTouchOutside(true);
        setCancelable(true);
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

        switch (v.getId())
        {
            case R.id.tv_confirm:
                if(listener!=null)
                {
                    listener.onConfirm();
                }
                // The dialog closes after the callback, so the listener runs while the dialog is
                // still showing.
                cancel();
                break;
            case R.id.tv_cancel:
                // Listener has no cancel method, so this path closes the dialog silently.
                cancel();
                break;
        }

    }

    /**
     * Optional; when none is set, confirm just closes the dialog.
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener
    {
        void onConfirm();
    }

}
