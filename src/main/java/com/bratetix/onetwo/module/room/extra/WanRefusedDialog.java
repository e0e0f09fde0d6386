/*
 * Shows a dialog reporting a WanRefuseInfo: its title, and its money amount followed by the app's
 * configured balance name. setInfo stores the info and draws it at once only if the views already
 * exist; otherwise afterOnCreate draws it. Both the close icon and the OK button simply close the
 * dialog, and no listener is offered.
 */
package com.bratetix.onetwo.module.room.extra;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.live.entity.WanRefuseInfo;
import com.bratetix.onetwo.R;
import com.bratetix.onetwo.application.base.App;
import com.bratetix.onetwo.application.base.BaseDialog;

public class WanRefusedDialog extends BaseDialog {

    private ImageView iv_close;
    private TextView tv_ok;

    /**
     * Null until setInfo is called; while null, afterOnCreate leaves the layout's own texts.
     */
    private WanRefuseInfo mRefuseInfo;

    private TextView tv_title;
    private TextView tv_balance;

    public WanRefusedDialog(@NonNull Context context) {
        super(context);
    }

    public WanRefusedDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    protected WanRefusedDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        this.setContentView(R.layout.dialog_wan_refused);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        if (mRefuseInfo != null) {
            showInfo();
        }
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_balance = (TextView) findViewById(R.id.tv_balance);
        tv_ok = (TextView) findViewById(R.id.tv_ok);
        iv_close = (ImageView) findViewById(R.id.iv_close);

    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_close.setOnClickListener(this);
        tv_ok.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        }
        // Reached for both registered views, so the close icon and the OK button each end in
        // cancel.
        this.cancel();
    }

    public void setInfo(WanRefuseInfo info) {
        this.mRefuseInfo = info;
        if (tv_title != null) {
            showInfo();
        }
    }

    private void showInfo() {
        tv_title.setText(mRefuseInfo.getTitle());
        // Concatenates with no separator: a money value of 50 and a balance name of "coins" show
        // as "50coins".
        tv_balance.setText(mRefuseInfo.getMoney() + App.getApp().getAppConfig().balance_name);
    }

}
