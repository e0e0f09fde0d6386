/*
 * Shows a message dialog with a title, a body text and a single confirm button, whose texts can be
 * replaced through setTitle, setTip and setConfirm. Each setter stores its text and applies it at
 * once if the views exist; texts set earlier are applied in afterOnCreate. Tapping confirm calls
 * Listener.onConfirm and then cancels the dialog. While the dialog is its own dismiss listener,
 * any dismissal reaches Listener.onDismiss.
 */
package com.bratetix.onetwo.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.view.View;
import android.widget.TextView;

import com.bratetix.onetwo.R;
import com.bratetix.onetwo.application.base.BaseDialog;

public class TipDialog extends BaseDialog implements DialogInterface.OnDismissListener {

    private TextView tv_confirm;
    private TextView tv_title;
    private TextView tv_content;
    private String mTitle;
    private String mTip;
    private String mConfirm;
    private Listener listener;

    public TipDialog(@NonNull Context context) {
        super(context);
    }

    public TipDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    protected TipDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_tip);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Null fields leave the layout's own text in place, so only the texts that were actually
        // set replace it.
        if (mTitle != null) {
            tv_title.setText(mTitle);
        }
        if (mTip != null) {
            tv_content.setText(mTip);
        }
        if (mConfirm != null) {
            tv_confirm.setText(mConfirm);
        }
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        tv_confirm = (TextView) findViewById(R.id.tv_confirm);
        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_title = (TextView) findViewById(R.id.tv_title);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        initWindow(0.75f, 0);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        tv_confirm.setOnClickListener(this);
        setOnDismissListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_confirm:
                if (listener != null) {
                    listener.onConfirm();
                }
                break;
        }
        // cancel also dismisses the dialog, so a confirm tap produces onConfirm followed by
        // onDismiss.
        cancel();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (listener != null) {
            listener.onDismiss();
        }
    }

    /**
     * This overloads Dialog.setTitle(CharSequence) rather than overriding it. A String argument
     * binds here and sets tv_title, not the window title.
     */
    public void setTitle(String title) {
        mTitle = title;
        if (tv_title != null) {
            tv_title.setText(mTitle);
        }
    }

    public void setTip(String tip) {
        mTip = tip;
        if (tv_content != null) {
            tv_content.setText(mTip);
        }
    }

    public void setConfirm(String confirm) {
        mConfirm = confirm;
        if (tv_confirm != null) {
            tv_confirm.setText(mConfirm);
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * onDismiss runs after onConfirm on a confirm tap, and on its own when the dialog closes any
     * other way.
     */
    public interface Listener {
        void onConfirm();

        void onDismiss();
    }
}
