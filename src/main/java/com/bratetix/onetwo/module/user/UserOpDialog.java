/*
 * Shows a bottom-anchored dialog with two text options, tv_jubao and tv_lahei, and forwards a tap
 * on either to a caller-supplied Listener. BaseDialog's hooks set the layout, look up the two
 * views, position the window and route their clicks to onClick, which notifies the listener and
 * then closes the dialog.
 */
package com.bratetix.onetwo.module.user;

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

public class UserOpDialog extends BaseDialog {

    private TextView tv_jubao;
    private TextView tv_lahei;
    /**
     * Optional; when null, taps still close the dialog but report nothing.
     */
    private Listener listener;

    public UserOpDialog(@NonNull Context context) {
        super(context);
    }

    public UserOpDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    protected UserOpDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_user_op);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {

        tv_jubao=(TextView)findViewById(R.id.tv_jubao);
        tv_lahei=(TextView)findViewById(R.id.tv_lahei);
    }



    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        // Both fields must already be filled by onFindView, or these calls throw
        // NullPointerException.
        tv_lahei.setOnClickListener(this);
        tv_jubao.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId())
        {
            case R.id.tv_jubao:
                if(listener!=null)
                {
                    listener.onJuBao();
                }
                break;
            case R.id.tv_lahei:
                if(listener!=null)
                {
                    listener.onLaHei();
                }
                break;
        }

        // Reached for every click routed here, matched or not, so the dialog closes after either
        // option even when no listener is set.
        cancel();
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        initWindow(1,0, Gravity.BOTTOM);
    }

    /**
     * The field is read only at click time, so the listener can be set before or after the dialog
     * is shown.
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Callback for the two options; one of its methods runs per matching click, just before the
     * dialog cancels.
     */
    public interface Listener
    {
        void onJuBao();
        void onLaHei();
    }
}
