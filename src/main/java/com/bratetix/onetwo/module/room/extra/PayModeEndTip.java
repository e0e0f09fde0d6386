package com.bratetix.onetwo.module.room.extra;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.view.Gravity;

import com.bratetix.onetwo.R;
import com.bratetix.onetwo.application.base.BaseDialog;

/**
 * Static notice with no views to find and no listener. Everything it shows comes from the layout.
 */
public class PayModeEndTip extends BaseDialog {
    public PayModeEndTip(@NonNull Context context) {
        super(context);
    }

    public PayModeEndTip(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    protected PayModeEndTip(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_paymode_endtip);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {

    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        // Unlike PayModeInTip, it does not call setCancelable(false) here. Closing it follows the
        // dialog's default cancel behaviour.
        super.onInitViews(savedInstanceState);
        initWindow(0.85f,0, Gravity.CENTER);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
    }
}
