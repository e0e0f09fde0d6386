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

public class SocketErrorConfirm extends BaseDialog {

    private TextView tv_confirm;
    private TextView tv_cancel;

    private Listener listener;

    public SocketErrorConfirm(@NonNull Context context) {
        super(context);
    }

    public SocketErrorConfirm(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    protected SocketErrorConfirm(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_socket_error);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        // Only the two buttons need references, and the rest of the layout is static.
        tv_confirm = (TextView) findViewById(R.id.tv_confirm);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        initWindow(0.85f, 0, Gravity.CENTER);
        setCanceledOnTouchOutside(false);
        // Turning both off ensures a user-driven close always goes through onReConnect or onExit
        // when a listener is set.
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
                    // Guarded so a missing listener does not stop the dialog from closing.
                    listener.onReConnect();
                }
                cancel();
                break;
            case R.id.tv_cancel:
                if (listener != null) {
                    // Mirrors the confirm branch: callback first, then close.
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
