/*
 * Modal update prompt whose download, go and skip actions are passed to an UpDateListener. The
 * skip row is shown or hidden each time the dialog appears, according to the force flag. The back
 * key and outside touches are disabled. Unlike the permission dialog, it never closes itself on a
 * tap, so the listener owns dismissal.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratetix.onetwo.R;
import com.bratetix.onetwo.application.base.BaseDialog;

public class UpDateTip extends BaseDialog implements DialogInterface.OnShowListener {

    private TextView tv_download;
    private TextView tv_go;
    private UpDateListener listener;
    private LinearLayout skipLL;
    /**
     * False by default, so the skip row stays visible unless setForce(true) is called before the
     * dialog is shown.
     */
    private boolean isForce = false;

    public void setForce(boolean isforce) {
        this.isForce = isforce;
    }

    public UpDateTip(@NonNull Context context) {
        super(context);
    }

    public UpDateTip(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    protected UpDateTip(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_apkupdate);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        initWindow(0.85f, 0f, Gravity.CENTER);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

    }

    /**
     * Applies the force flag only at show time. A change made while the dialog is already visible
     * has no effect until it is shown again.
     */
    @Override
    public void onShow(DialogInterface dialog) {
        if (skipLL != null) {
            skipLL.setVisibility(isForce ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        tv_download = (TextView) findViewById(R.id.tv_download);
        tv_go = (TextView) findViewById(R.id.tv_go);
        skipLL = (LinearLayout) findViewById(R.id.skipLL);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        tv_download.setOnClickListener(this);
        tv_go.setOnClickListener(this);
        skipLL.setOnClickListener(this);
        // The dialog registers itself as its own show listener. A later setOnShowListener call
        // would replace it, and the skip row would stop following the force flag.
        setOnShowListener(this);
    }

    /**
     * No branch dismisses the dialog. With a null listener the taps do nothing, and because the
     * dialog is not cancelable, it stays open.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_download:
                if (listener != null) {
                    listener.onDownLoad();
                }
                break;
            case R.id.tv_go:
                if (listener != null) {
                    listener.onGO();
                }
                break;
            case R.id.skipLL:
                if (listener != null) {
                    listener.onCancel();
                }
                break;
        }
    }

    public void setListener(UpDateListener listener) {
        this.listener = listener;
    }
}
