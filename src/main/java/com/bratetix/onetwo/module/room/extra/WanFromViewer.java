/*
 * Shows a non-cancelable, centered dialog presenting a WanApplyInfo (avatar, title and nickname)
 * with accept and refuse buttons. setInfo can run before or after the views are looked up: it
 * stores the info and draws it only once tv_title exists, and afterOnCreate draws any info stored
 * earlier. A button click passes the stored info to the matching Listener callback and then closes
 * the dialog. The back key and outside touches cannot close it; only the two buttons can.
 */
package com.bratetix.onetwo.module.room.extra;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.bratetix.live.entity.WanApplyInfo;
import com.bratetix.onetwo.R;
import com.bratetix.onetwo.application.base.BaseDialog;
import com.bratetix.onetwo.widget.view.AvatarView;

public class WanFromViewer extends BaseDialog {

    private TextView tv_refuse;
    private TextView tv_ok;
    private AvatarView avatarView;
    private WanApplyInfo info;
    private TextView tv_title;
    private TextView tv_name;
    private Listener listener;

    public WanFromViewer(@NonNull Context context) {
        super(context);
    }

    public WanFromViewer(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    protected WanFromViewer(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        this.setContentView(R.layout.dialog_wan_fromuser);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        if (info != null) {
            showInfo();
        }
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        avatarView = (AvatarView) findViewById(R.id.avatarView);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_refuse = (TextView) findViewById(R.id.tv_refuse);
        tv_ok = (TextView) findViewById(R.id.tv_ok);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        initWindow(0.7f, 0f, Gravity.CENTER);
        // With both flags off, the back key and touches outside do nothing, so the dialog ends
        // only through onClick.
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        tv_refuse.setOnClickListener(this);
        tv_ok.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_ok:
                if (listener != null) {
                    // Passes the stored info as is; it is null if setInfo was never called.
                    listener.onReceive(info);
                }
                break;
            case R.id.tv_refuse:
                if (listener != null) {
                    listener.onRefuse(info);
                }
                break;
        }
        // Runs after either button's callback, so the listener is told before the dialog goes
        // away; with no listener set, the click still closes the dialog.
        this.cancel();
    }

    public void setInfo(WanApplyInfo info) {
        this.info = info;
        // A non-null tv_title shows onFindView has run; before that, showInfo would touch null
        // views.
        if (tv_title != null) {
            showInfo();
        }
    }

    private void showInfo() {
        // Needs both info and the views; both callers check one of them first. The VIP time is
        // always set to the fixed string "0".
        avatarView.setAvatarUrl(info.getAvatar());
        avatarView.setVipTime("0");
        tv_title.setText(info.getTitle());
        tv_name.setText(info.getNickname());
    }

    public interface Listener {
        void onRefuse(WanApplyInfo info);

        void onReceive(WanApplyInfo info);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
