/*
 * Offers two choices, camera and DCIM, in a dialog placed through initWindow with Gravity.BOTTOM,
 * and reports the pick through its Listener. Each tap calls the matching Listener method when one
 * is set, then cancels the dialog.
 */
package com.bratetix.onetwo.widget.dialog;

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

public class PhotoChooseDialog extends BaseDialog {

    private TextView tv_camera;
    private TextView tv_dcim;
    private Listener listener;

    public PhotoChooseDialog(@NonNull Context context) {
        super(context);
    }

    public PhotoChooseDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    protected PhotoChooseDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_photochoose);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        tv_camera = (TextView) findViewById(R.id.tv_camera);
        tv_dcim = (TextView) findViewById(R.id.tv_dcim);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        initWindow(1f, 0, Gravity.BOTTOM);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        // The dialog itself handles both clicks, in onClick.
        tv_camera.setOnClickListener(this);
        tv_dcim.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The base class sees the click before the choice is reported.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_camera:
                if (listener != null) {
                    listener.onSelectedCamera();
                }
                break;
            case R.id.tv_dcim:
                if (listener != null) {
                    listener.onSelectedDCIM();
                }
                break;
        }
        // Uses cancel rather than dismiss, so a cancel listener on the dialog also runs after
        // either choice, and the dialog is then dismissed.
        cancel();
    }

    /**
     * Read when the tap happens. With no listener set, either tap just closes the dialog.
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * At most one of these runs per tap, the one matching the row that was tapped.
     */
    public interface Listener {
        void onSelectedCamera();

        void onSelectedDCIM();
    }
}
