/*
 * A blocking notice whose message and confirm label come from a KickOutInfo: tag 1 makes confirm
 * open KaiGuiZuActivity for the room set by setRoomNumber, tag 2 opens MyBalanceActivity, and tag
 * 0 only changes the label. Either button then calls the listener's onExit and cancels the dialog.
 * setKickOutInfo must run before the dialog is created, because afterOnCreate re-applies the
 * stored info and the click handler reads its tag without a null check.
 */
package com.bratetix.onetwo.module.room.extra;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.bratetix.live.entity.KickOutInfo;
import com.bratetix.onetwo.R;
import com.bratetix.onetwo.application.base.BaseDialog;
import com.bratetix.onetwo.module.personal.balance.MyBalanceActivity;
import com.bratetix.onetwo.module.room.guibin.KaiGuiZuActivity;

public class KickOutTip extends BaseDialog {
    private TextView tv_confirm;
    private TextView tv_cancel;
    private TextView tv_tip;
    private Listener listener;
    private KickOutInfo mKickOutInfo;
    private String mRoomNumber;

    public KickOutTip(@NonNull Context context) {
        super(context);
    }

    public KickOutTip(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    protected KickOutTip(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_kick_out);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Re-applies info given before the views existed; with no info set, getTag throws here.
        setKickOutInfo(mKickOutInfo);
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
        // Back key and outside touch cannot close it, so only the two buttons do.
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
                // Only tags 1 and 2 start an activity; any other tag makes confirm behave like
                // cancel.
                if (mKickOutInfo.getTag() == 1) {
                    //打开贵宾座
                    KaiGuiZuActivity.startFrom(getContext(), mRoomNumber);
                } else if (mKickOutInfo.getTag() == 2) {
                    //跳转去充值
                    MyBalanceActivity.startFrom(getContext(), null);
                }
                // onExit runs after the activity has been started, not instead of it, so the
                // listener gets the same callback from both buttons.
                if (listener != null) {
                    listener.onExit();
                }
                cancel();
                break;
            case R.id.tv_cancel:
                if (listener != null) {
                    listener.onExit();
                }
                cancel();
                break;
        }
    }

    public void setKickOutInfo(KickOutInfo mKickOutInfo) {
        this.mKickOutInfo = mKickOutInfo;
        // Views are touched only once found, so calling this before creation just stores the info;
        // a tag outside 0-2 keeps whatever text the layout gave the confirm button.
        if (tv_confirm != null) {
            if(mKickOutInfo.getTag() == 1){
                tv_confirm.setText(getContext().getResources().getString(R.string.Kick_tip_4));
            }else if(mKickOutInfo.getTag() == 2){
                tv_confirm.setText(getContext().getResources().getString(R.string.Kick_tip_3));
            }else if(mKickOutInfo.getTag() == 0){
                tv_confirm.setText(getContext().getResources().getString(R.string.Kick_tip_2));
            }
        }
        if (tv_tip != null) {
            // TextUtils.isEmpty treats null and the empty string alike, so either falls back to
            // the Kick_tip_1 text.
            if (TextUtils.isEmpty(mKickOutInfo.getMsg())) {
                tv_tip.setText(getContext().getResources().getString(R.string.Kick_tip_1));
            } else {
                tv_tip.setText(mKickOutInfo.getMsg());
            }
        }
    }

    /** The room whose VIP seat tag 1's confirm opens. */
    public void setRoomNumber(String roomNumber) {
        mRoomNumber = roomNumber;
    }

    /**
     * A null listener is allowed; both buttons check before calling onExit.
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onExit();
    }
}
