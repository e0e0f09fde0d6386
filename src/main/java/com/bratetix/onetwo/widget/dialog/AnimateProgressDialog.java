/*
 * Shows a progress dialog whose image spins without end while the dialog is visible, with an
 * optional text tip below it. The dialog acts as its own show, dismiss and cancel listener. onShow
 * starts a rotation animator that is built on the first show and reused afterwards, and onCancel
 * and onDismiss stop it. setMessage works before or after the views exist, and the tip is hidden
 * whenever its text is null or empty.
 */
package com.bratetix.onetwo.widget.dialog;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.onetwo.R;
import com.bratetix.onetwo.application.base.BaseDialog;

public class AnimateProgressDialog extends BaseDialog implements DialogInterface.OnShowListener, DialogInterface.OnDismissListener, DialogInterface.OnCancelListener {

    private ImageView iv_gif;
    private TextView tv_tip;
    private ObjectAnimator mAnimate;
    private String mTip;
    private OnCancelListener mCancelListener;


    public AnimateProgressDialog(@NonNull Context context) {
        super(context);
    }


    public AnimateProgressDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    protected AnimateProgressDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        // onSetListener puts this dialog in its place, and onCancel hands the cancel on to it
        mCancelListener = cancelListener;
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_animateprogress);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        initWindow(0.8f, 0, Gravity.CENTER);
        // The back key can cancel the dialog, but taps outside the window can't.
        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Applies a message set before the views existed. A null or empty message hides the tip
        // with GONE, so it takes no space.
        if (TextUtils.isEmpty(mTip)) {
            tv_tip.setVisibility(View.GONE);
        } else {
            tv_tip.setText(mTip);
            tv_tip.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_gif = (ImageView) findViewById(R.id.iv_gif);
        tv_tip = (TextView) findViewById(R.id.tv_tip);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        setOnShowListener(this);
        setOnDismissListener(this);
        setOnCancelListener(this);
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // Built only once. The image turns to 360 degrees over 3000 ms and restarts without end,
        // which gives one full turn every three seconds until it is cancelled.
        if (mAnimate == null) {
            mAnimate = ObjectAnimator.ofFloat(iv_gif, "rotation", 360).setDuration(3000);
            mAnimate.setRepeatMode(ValueAnimator.RESTART);
            mAnimate.setRepeatCount(ValueAnimator.INFINITE);
        }
        mAnimate.start();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // The null check covers a cancel that comes before the dialog was ever shown, when no
        // animator exists yet.
        if (mAnimate != null) {
            mAnimate.cancel();
        }
        if (mCancelListener != null) {
            mCancelListener.onCancel(dialog);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (mAnimate != null) {
            mAnimate.cancel();
        }
    }

    public void setMessage(String msg) {
        mTip = msg;
        // Before onFindView the text is only stored, and afterOnCreate shows it later. Once the
        // view exists it is updated at once, with the same rule that empty text hides the tip.
        if (tv_tip != null) {
            if (TextUtils.isEmpty(mTip)) {
                tv_tip.setVisibility(View.GONE);
            } else {
                tv_tip.setText(mTip);
                tv_tip.setVisibility(View.VISIBLE);
            }
        }
    }
}
