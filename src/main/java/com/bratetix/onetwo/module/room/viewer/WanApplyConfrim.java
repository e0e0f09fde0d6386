/*
 * Centered confirmation dialog that shows a WanItem's title, price and introduction and reports a
 * confirm tap to a Listener. The item can be supplied through setInfo before or after the views
 * are found. setInfo fills the text at once when the views exist; otherwise afterOnCreate fills it
 * later. Every handled click, on the close icon or the confirm button, ends by cancelling the
 * dialog.
 */
package com.bratetix.onetwo.module.room.viewer;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.onetwo.R;
import com.bratetix.onetwo.application.base.App;
import com.bratetix.onetwo.application.base.BaseDialog;
import com.bratetix.onetwo.pojo.wan.WanItem;

public class WanApplyConfrim extends BaseDialog {

    private TextView tv_title;
    private TextView tv_title_large;
    private TextView tv_balance;
    private TextView tv_intr;
    private TextView tv_ok;
    private ImageView iv_close;

    /**
     * Stays null until setInfo is called. While it is null, the text views keep their layout
     * defaults.
     */
    private WanItem mWanItem;

    public WanApplyConfrim(@NonNull Context context) {
        super(context);
    }

    public WanApplyConfrim(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    protected WanApplyConfrim(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_wan_apply);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

        if (mWanItem != null) {
            showInfo();
        }

    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title_large = (TextView) findViewById(R.id.tv_title_large);
        tv_balance = (TextView) findViewById(R.id.tv_balance);
        tv_intr = (TextView) findViewById(R.id.tv_intr);
        tv_ok = (TextView) findViewById(R.id.tv_ok);
        iv_close = (ImageView) findViewById(R.id.iv_close);

    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        // Centers the dialog window on the screen.
        initWindow(0.7f, 0f, Gravity.CENTER);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_close.setOnClickListener(this);
        tv_ok.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the confirm button triggers the callback. The close icon falls straight through to
        // cancel.
        switch (v.getId()) {
            case R.id.tv_ok:
                if (listener != null) {
                    // Passes the held item, which is null if setInfo was never called.
                    listener.onConfirm(mWanItem);
                }
                break;
        }
        // Uses cancel instead of dismiss, so a cancel listener passed to the three-argument
        // constructor also fires, on confirm as well as on close.
        cancel();
    }

    public void setInfo(WanItem item) {
        mWanItem = item;
        // A non-null tv_title shows that onFindView has run. Before that, filling the text is left
        // to afterOnCreate.
        if (tv_title != null) {
            showInfo();
        }
    }

    /**
     * Writes all four text views from mWanItem. Both callers reach it only after the views have
     * been found.
     */
    private void showInfo() {

        tv_title.setText(mWanItem.title);
        tv_title_large.setText(mWanItem.title);
        // The item's money is followed directly by the configured currency name with no separator.
        // For example, money 30 and balance_name "coins" give "30coins".
        tv_balance.setText(mWanItem.money + App.getApp().getAppConfig().balance_name);
        tv_intr.setText(mWanItem.introduce);

    }

    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        public void onConfirm(WanItem item);
    }
}
