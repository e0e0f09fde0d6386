/*
 * Bottom dialog offering three relationship-status options as text views. Tapping one sends that
 * view's displayed label to the listener, and every click reaching onClick then closes the dialog,
 * whether or not a listener is set.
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

public class EmotionDialog extends BaseDialog {
    private TextView tv_secret;
    private TextView tv_single;
    private TextView tv_love;
    private Listener listener;

    public EmotionDialog(@NonNull Context context) {
        super(context);
    }

    public EmotionDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    protected EmotionDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_emotion);
    }

    /**
     * Nothing to prepare after creation; the options come entirely from the layout.
     */
    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        tv_secret = findViewById(R.id.tv_secret);
        tv_single = findViewById(R.id.tv_single);
        tv_love = findViewById(R.id.tv_love);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        tv_secret.setOnClickListener(this);
        tv_single.setOnClickListener(this);
        tv_love.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_secret:
                if (listener != null) {
                    // Sends the label exactly as shown, so the reported value follows the layout's
                    // text rather than a fixed code.
                    listener.onSelected(tv_secret.getText().toString());
                }
                break;
            case R.id.tv_single:
                if (listener != null) {
                    listener.onSelected(tv_single.getText().toString());
                }
                break;
            case R.id.tv_love:
                if (listener != null) {
                    listener.onSelected(tv_love.getText().toString());
                }
                break;
        }
        // Closes the dialog for every click, including ones that did not match an option.
        cancel();
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        // Anchors the dialog window to the bottom of the screen.
        initWindow(1.0f, 0, Gravity.BOTTOM);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Receives the chosen option's label text.
     */
    public interface Listener {
        public void onSelected(String emotion);
    }

}
