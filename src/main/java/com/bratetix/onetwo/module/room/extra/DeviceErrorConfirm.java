/*
 * A blocking two-button dialog: confirm asks the listener to reconnect, cancel asks it to exit,
 * and either choice then closes the dialog. Back presses and outside touches are turned off, so
 * these buttons are the only way out.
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

public class DeviceErrorConfirm extends BaseDialog {
    private TextView tv_confirm;
    private TextView tv_cancel;
    private Listener listener;

    public DeviceErrorConfirm(@NonNull Context context) {
        super(context);
    }

    public DeviceErrorConfirm(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    protected DeviceErrorConfirm(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_device_error);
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
        // Cancelling is switched off, yet the buttons still close the dialog, because
        // setCancelable(false) does not block a cancel() called from code.
        initWindow(0.85f, 0, Gravity.CENTER);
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
        // The base class handler runs first, then this switch acts on this dialog's own two
        // buttons.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_confirm:
                if (listener != null) {
                    listener.onReConnect();
                }
                // cancel() rather than dismiss() also fires any OnCancelListener, such as one
                // passed to the protected constructor, before the dialog closes.
                cancel();
                break;
            case R.id.tv_cancel:
                if (listener != null) {
                    listener.onExit();
                }
                cancel();
                break;
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Both callbacks must be implemented; one of them is called per button tap, just before the
     * dialog cancels.
     */
    public interface Listener {
        void onReConnect();

        void onExit();
    }
}
