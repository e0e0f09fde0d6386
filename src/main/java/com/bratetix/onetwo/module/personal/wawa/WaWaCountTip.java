/*
 * Modal confirmation dialog whose tip text, taken from the layout, gets the configured count
 * inserted; its two buttons report onOk or onCancel to a Listener and then close it. Back presses
 * and outside touches are turned off in onInitViews, so these buttons are how the shown code lets
 * the user leave the dialog.
 */
package com.bratetix.onetwo.module.personal.wawa;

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
import com.bratetix.onetwo.application.base.App;
import com.bratetix.onetwo.application.base.BaseDialog;

public class WaWaCountTip extends BaseDialog {

    public WaWaCountTip(@NonNull Context context) {
        super(context);
    }

    public WaWaCountTip(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    protected WaWaCountTip(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private TextView tv_confirm;
    private TextView tv_cancel;
    private TextView tv_tip;

    /**
     * Optional; with none set, both buttons still close the dialog.
     */
    private Listener listener;

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_wawa_count);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Every lowercase letter n in the tip is replaced, not only a placeholder. With a count of
        // 3, a text "n left" becomes "3 left", but any other n in the text would be replaced as
        // well.
        String tip = tv_tip.getText().toString();
        tv_tip.setText(tip.replace("n", String.valueOf(App.getApp().getAppConfig().zww_express_wwcount)));
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        tv_confirm = (TextView) findViewById(R.id.tv_confirm);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        tv_tip = (TextView) findViewById(R.id.tv_tip);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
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
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_confirm:
                // The listener is notified before cancel(), so it runs while the dialog is still
                // showing; with a null listener the button just closes the dialog.
                if (listener != null) {
                    listener.onOk();
                }
                cancel();
                break;
            case R.id.tv_cancel:
                if (listener != null) {
                    listener.onCancel();
                }
                cancel();
                break;
            default:
                break;
        }
    }


    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onCancel();

        void onOk();
    }

}
