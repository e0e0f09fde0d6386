/*
 * A dialog whose setup runs in BaseDialog's stages (content view, find views, init, listeners,
 * after create) and shows a tip formatted from a name and a point value. setData may come before
 * or after the views exist: it stores the values, and showData writes them only once tv_tip has
 * been found, while afterOnCreate repeats showData so values stored early still appear. Either
 * button informs the listener, then the dialog cancels itself.
 */
package com.bratetix.onetwo.module.personal.wawa.extra;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.bratetix.onetwo.R;
import com.bratetix.onetwo.application.base.BaseDialog;

/**
 * Tells which doll was exchanged for how many points; confirm goes on to the shop.
 */
public class DuiHuanOkDialog extends BaseDialog {

    private TextView tv_tip;
    private TextView tv_cancel;
    private TextView tv_confirm;

    /**
     * Kept in fields so that afterOnCreate can show values set before the views existed.
     */
    private String mName;
    private String mPoint;
    private DuiHuanOkDialogListener listener;

    public DuiHuanOkDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_duihuan_ok);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        tv_tip = (TextView) findViewById(R.id.tv_tip);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        tv_confirm = (TextView) findViewById(R.id.tv_confirm);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        initWindow(0.85f, 0);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        tv_cancel.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Shows any name and point stored by setData before the views were found.
        showData();
    }

    /** May be called before the dialog is first shown. */
    public void setData(String name, String point) {
        mName = name;
        mPoint = point;
        showData();
    }

    private void showData() {
        // tv_tip is null until onFindView has run, so an early setData only stores the values.
        if (tv_tip != null) {
            tv_tip.setText(getContext().getString(R.string.DuiHuanOk_tip, mName, mPoint));
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (listener != null) {
            // Every clicked view other than tv_confirm reports onCancel.
            if (v.getId() == R.id.tv_confirm) {
                listener.onConfirm();
            } else {
                listener.onCancel();
            }
        }
        // The dialog cancels after either callback, and also when no listener is set.
        cancel();
    }

    public void setListener(DuiHuanOkDialogListener listener) {
        this.listener = listener;
    }

    /**
     * Exactly one of these is called per click, before the dialog cancels.
     */
    public interface DuiHuanOkDialogListener {
        void onCancel();

        void onConfirm();
    }
}
