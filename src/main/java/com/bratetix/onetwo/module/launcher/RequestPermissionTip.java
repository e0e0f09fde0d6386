/*
 * Modal rationale dialog with confirm and cancel buttons that reports the choice to a
 * PermissionListener and then closes itself. The back key and outside touches are disabled, so the
 * two buttons are the only way to leave it. onSetListener uses the views that onFindView looks up,
 * so onFindView must run first.
 */
package com.bratetix.onetwo.module.launcher;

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

public class RequestPermissionTip extends BaseDialog {

    private TextView tv_confirm;
    private TextView tv_cancel;
    private PermissionListener listener;

    public RequestPermissionTip(@NonNull Context context) {
        super(context);
    }

    public RequestPermissionTip(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    protected RequestPermissionTip(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_requestpermission);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        tv_confirm = (TextView) findViewById(R.id.tv_confirm);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        initWindow(0.85f, 0f, Gravity.CENTER);
        // With both flags off, leaving the dialog always goes through one of the buttons and its
        // callback.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        tv_cancel.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
    }

    /**
     * The listener runs before cancel(), and cancel() runs even when no listener is set, so a tap
     * on either button always closes the dialog.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_confirm:
                if (listener != null) {
                    listener.onConfirm();
                }
                cancel();
                break;
            case R.id.tv_cancel:
                if (listener != null) {
                    listener.onCancel();
                }
                cancel();
                break;
        }
    }

    /**
     * Can be set at any time before a tap. With a null listener the buttons still close the
     * dialog, but nothing is notified.
     */
    public void setListener(PermissionListener listener) {
        this.listener = listener;
    }
}
