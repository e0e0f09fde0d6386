/*
 * Gives every dialog a fixed build order, so subclasses can count on earlier steps. Content is set
 * first, views are found next, and listeners are attached only after the views are set up.
 * initWindow sizes the window from the display metrics. getActivity walks the wrapped contexts to
 * find the hosting activity. onClick is empty, so subclasses that register themselves as click
 * listeners must override it.
 */
package com.bratetix.onetwo.application.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.bratetix.onetwo.R;

import lib.util.DisplayUtil;

/**
 * Base of the app's dialogs: onCreate runs onSetContentView, onFindView, onInitViews, onSetListener
 * and afterOnCreate in that order.
 */
public abstract class BaseDialog extends Dialog implements View.OnClickListener {

    /**
     * Kept so that getActivity can unwrap it later.
     */
    private Context mContext;

    public BaseDialog(@NonNull Context context) {
        // Without a theme, dialogs use R.style.BaseDialogTheme.
        this(context, R.style.BaseDialogTheme);
    }

    public BaseDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    protected BaseDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must exist before onFindView looks up views, so this order must not
        // change.
        onSetContentView(savedInstanceState);
        onFindView(savedInstanceState);
        onInitViews(savedInstanceState);
        onSetListener(savedInstanceState);
        afterOnCreate(savedInstanceState);
    }

    protected abstract void onSetContentView(Bundle savedInstanceState);

    protected abstract void onFindView(Bundle savedInstanceState);

    protected void onInitViews(Bundle savedInstanceState) {
    }

    protected void onSetListener(Bundle savedInstanceState) {
    }

    protected abstract void afterOnCreate(Bundle savedInstanceState);

    @Override
    public void onClick(View v) {
    }

    /**
     * Sizes the window as fractions of the screen; a height of 0 wraps the content.
     */
    protected void initWindow(float widthOfScreen, float heightOfScreen) {
        initWindow(widthOfScreen, heightOfScreen, Gravity.CENTER);
    }

    protected void initWindow(float widthOfScreen, float heightOfScreen, int gravity) {
        Window window = getWindow();
        DisplayMetrics dm = DisplayUtil.getDisplayMetrics(getContext());
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = (int) (dm.widthPixels * widthOfScreen);
        // Example: 0.8 wide and 0.5 high on a 1080×1920 display gives 864 by 960 pixels; a height
        // of 0 wraps the content.
        lp.height = heightOfScreen == 0 ? WindowManager.LayoutParams.WRAP_CONTENT : (int) (dm.heightPixels * heightOfScreen);
        lp.gravity = gravity;
        window.setAttributes(lp);
    }

    /**
     * The activity this dialog was made for, or null when it was made for another context.
     */
    public Activity getActivity() {
        Context context = mContext;
        // Steps through each ContextWrapper's base context; plain contexts that are not wrappers
        // end the loop.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
