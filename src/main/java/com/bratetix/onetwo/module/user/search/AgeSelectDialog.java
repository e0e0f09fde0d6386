/*
 * Offers five age brackets plus a cancel entry in a bottom-anchored dialog and reports the choice
 * to a Listener as a code string with a display label. Each of the six text views routes its click
 * to onClick, which maps the view id to a fixed code and label pair, calls the listener if one is
 * set, and then cancels the dialog whatever was tapped.
 */
package com.bratetix.onetwo.module.user.search;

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

public class AgeSelectDialog extends BaseDialog {

    private TextView tv_cancel;
    private TextView tv_18_20;
    private TextView tv_20_24;
    private TextView tv_24_28;
    private TextView tv_28_35;
    private TextView tv_35above;
    /**
     * May stay null; a tap then only closes the dialog.
     */
    private Listener listener;

    public AgeSelectDialog(@NonNull Context context) {
        super(context);
    }

    public AgeSelectDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    protected AgeSelectDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_ageselect);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        tv_cancel=(TextView)findViewById(R.id.tv_cancel);
        tv_18_20=(TextView)findViewById(R.id.tv_18_20);
        tv_20_24=(TextView)findViewById(R.id.tv_20_24);
        tv_24_28=(TextView)findViewById(R.id.tv_24_28);
        tv_28_35=(TextView)findViewById(R.id.tv_28_35);
        tv_35above=(TextView)findViewById(R.id.tv_35above);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        initWindow(0.7f,0, Gravity.BOTTOM);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        // All six views must already be found by onFindView, or these calls throw
        // NullPointerException.
        tv_cancel.setOnClickListener(this);
        tv_18_20.setOnClickListener(this);
        tv_20_24.setOnClickListener(this);
        tv_24_28.setOnClickListener(this);
        tv_28_35.setOnClickListener(this);
        tv_35above.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // The code is the bracket's position, 1 through 5, and the label is its shown text; for
        // example, tapping tv_24_28 sends ("3", "24-28") and then closes the dialog.
        switch (v.getId())
        {
            case R.id.tv_cancel:
                if(listener!=null)
                {
                    // Cancel still notifies, with an empty code and label, so the listener can
                    // tell "no choice" apart from a bracket.
                    listener.onSelected("","");
                }
                break;
            case R.id.tv_18_20:
                if(listener!=null)
                {
                    listener.onSelected("1","18-20");
                }
                break;
            case R.id.tv_20_24:
                if(listener!=null)
                {
                    listener.onSelected("2","20-24");
                }
                break;
            case R.id.tv_24_28:
                if(listener!=null)
                {
                    listener.onSelected("3","24-28");
                }
                break;
            case R.id.tv_28_35:
                if(listener!=null)
                {
                    listener.onSelected("4","28-35");
                }
                break;
            case R.id.tv_35above:
                if(listener!=null)
                {
                    listener.onSelected("5","35以上");
                }
                break;

        }
        // Runs for every click handled here, so any tap, including cancel, closes the dialog after
        // the listener returns.
        cancel();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener
    {
        /**
         * age is a code from "1" to "5", or empty on cancel; age_cn is the matching label, or
         * empty.
         */
        void onSelected(String age, String age_cn);
    }
}
