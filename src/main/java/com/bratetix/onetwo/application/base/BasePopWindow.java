package com.bratetix.onetwo.application.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import lib.util.DisplayUtil;

/**
 * Base of the app's pop-ups, wrapping a PopupWindow. Its content is built on the first
 * getPopupWindow() (so setters called before showing apply): onSetContentView, onFindView,
 * onSetAttr, initViews, onSetListener and afterOnCreate in that order.
 */
public abstract class BasePopWindow implements View.OnClickListener {

    private Context mContext;
    private PopupWindow mPopupWindow;
    private boolean mCreated;

    public BasePopWindow(Context context) {
        mContext = context;
        mPopupWindow = new PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    protected abstract void onSetContentView();

    protected abstract void onFindView(View content);

    public void onSetAttr() {
    }

    protected void initViews() {
    }

    protected void onSetListener() {
    }

    protected abstract void afterOnCreate();

    @Override
    public void onClick(View v) {
    }

    protected void setContentView(int layoutResId) {
        mPopupWindow.setContentView(LayoutInflater.from(mContext).inflate(layoutResId, null));
    }

    /** Width as a fraction of the screen's. */
    protected void setWidth(float widthOfScreen) {
        mPopupWindow.setWidth((int) (DisplayUtil.getDisplayMetrics(mContext).widthPixels * widthOfScreen));
    }

    /** Height as a fraction of the screen's. */
    protected void setHeight(float heightOfScreen) {
        mPopupWindow.setHeight((int) (DisplayUtil.getScreenHeight(mContext) * heightOfScreen));
    }

    public void setHeight(int px) {
        mPopupWindow.setHeight(px);
    }

    public Context getContext() {
        return mContext;
    }

    public PopupWindow getPopupWindow() {
        if (!mCreated) {
            mCreated = true;
            onSetContentView();
            onFindView(mPopupWindow.getContentView());
            onSetAttr();
            initViews();
            onSetListener();
            afterOnCreate();
        }
        return mPopupWindow;
    }

    public void dismiss() {
        mPopupWindow.dismiss();
    }
}
