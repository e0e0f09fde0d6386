/*
 * Bottom dialog with two gender options that reports a fixed code to the listener, "1" for the boy
 * view and "0" for the girl view, and then closes on any click.
 */
package com.bratetix.onetwo.module.personal.edit;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.bratetix.onetwo.R;
import com.bratetix.onetwo.application.base.BaseDialog;

public class GenderDialog extends BaseDialog {
    private TextView tv_girl;
    private TextView tv_boy;
    private Listener listener;

    public GenderDialog(@NonNull Context context) {
        super(context);
    }

    public GenderDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    protected GenderDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_gender);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

    }

    /**
     * Both views must be found here before onSetListener attaches click handlers to them.
     */
    @Override
    protected void onFindView(Bundle savedInstanceState) {
        tv_girl = findViewById(R.id.tv_girl);
        tv_boy = findViewById(R.id.tv_boy);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        tv_boy.setOnClickListener(this);
        tv_girl.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // The codes sent below are fixed strings, independent of the labels shown in the
            // layout.
            case R.id.tv_boy:
                if (listener != null) {
                    listener.onSelected("1");
                }
                break;
            case R.id.tv_girl:
                if (listener != null) {
                    listener.onSelected("0");
                }
                break;
        }
        // Closes the dialog after every click, whether or not a listener received a code.
        cancel();
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        initWindow(1.0f, 0, Gravity.BOTTOM);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Receives "1" or "0", never the label text.
     */
    public interface Listener {
        public void onSelected(String gender);
    }

}
