package com.bratetix.onetwo.module.room.extra;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.onetwo.R;
import com.bratetix.onetwo.application.base.BaseDialog;

public class PKToZhuBoDialog extends BaseDialog {


    private EditText et_time;
    private EditText et_number;
    private TextView tv_random;
    private TextView tv_ok;
    private ImageView iv_close;

    private Listener listener;

    public PKToZhuBoDialog(@NonNull Context context) {
        super(context);
    }

    public PKToZhuBoDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    protected PKToZhuBoDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_pk_to);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        et_time = (EditText) findViewById(R.id.et_time);
        et_number = (EditText) findViewById(R.id.et_number);
        tv_random = (TextView) findViewById(R.id.tv_random);
        tv_ok = (TextView) findViewById(R.id.tv_ok);
        iv_close = (ImageView) findViewById(R.id.iv_close);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        // Back press and outside touch are not disabled here, so the dialog can also close without
        // any Listener call.
        initWindow(0.8f, 0, Gravity.CENTER);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_close.setOnClickListener(this);
        tv_ok.setOnClickListener(this);
        tv_random.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_ok:
                if (listener != null) {
                    // Fields are read at tap time; an empty field yields an empty string, not
                    // null, and any parsing is left to the listener.
                    String number = et_number.getText().toString();
                    String time = et_time.getText().toString();
                    listener.onPKTo(number, time);
                }
                // No cancel here, unlike iv_close; with no listener set, the tap does nothing at
                // all.
                break;
            case R.id.iv_close:
                cancel();
                break;
            case R.id.tv_random:
                if (listener != null) {
                    // The number field is ignored on this path.
                    String time = et_time.getText().toString();
                    listener.onPKRandom(time);
                }
                break;
        }

    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onPKTo(String number, String time);

        void onPKRandom(String time);
    }
}
