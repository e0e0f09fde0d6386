/*
 * Shows a gift's image and price, with the app's balance name appended to the price, and hands the
 * gift id to a listener when the confirm image is tapped. Gift data comes through setInfo, which
 * stores it and draws it at once only if the views have already been found; afterOnCreate draws
 * whatever was stored. onInitViews sizes the window and every child from the screen width, so the
 * whole layout scales together.
 */
package com.bratetix.onetwo.module.room.extra;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.onetwo.R;
import com.bratetix.onetwo.application.base.App;
import com.bratetix.onetwo.application.base.BaseDialog;
import com.bratetix.onetwo.config.NetConfig;
import com.bratetix.onetwo.util.ImageUtil;

import lib.util.DisplayUtil;

public class DaShangTip extends BaseDialog {

    private ImageView iv_gift;
    private TextView tv_price;
    /**
     * Set only by setInfo; img is resolved through NetConfig.getImageUrl when drawn, and id is
     * what onConfirm receives.
     */
    private String img;
    private String price;
    private String id;
    private View iv_close;
    private ImageView iv_ok;

    private Listener listener;

    public DaShangTip(@NonNull Context context) {
        super(context);
    }

    public DaShangTip(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    protected DaShangTip(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_dashang);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        ImageUtil.showUrl(this.getActivity(), iv_gift, NetConfig.getImageUrl(img));
        tv_price.setText(price + App.getApp().getAppConfig().balance_name);

    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_close = findViewById(R.id.iv_close);
        iv_ok= (ImageView) findViewById(R.id.iv_ok);
        iv_gift = (ImageView) findViewById(R.id.iv_gift);
        tv_price = (TextView) findViewById(R.id.tv_price);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        // The dialog is 70% of the screen width, and its height keeps width/height at 0.7373; on a
        // 1080x1920 screen, w is 756, h is about 1025 and hs about 0.534.
        float ws=0.7f;
        float w= DisplayUtil.getDisplayMetrics(getContext()).widthPixels * ws;

        float h=w/0.7373f;

        float hs= h/ DisplayUtil.getScreenHeight(getContext());

        initWindow(ws,hs, Gravity.CENTER);


        // Each child size is a fixed number times w/225, so all of them grow with the dialog; with
        // w of 756, s is 3.36 and the close button is 100 px square.
        float s=w/225f;

        iv_close.getLayoutParams().width= (int) (30f*s);
        iv_close.getLayoutParams().height= (int) (30f*s);

        iv_ok.getLayoutParams().width= (int) (150f*s);
        iv_ok.getLayoutParams().height= (int) (33f*s);

        iv_gift.getLayoutParams().width= (int) (60f*s);
        iv_gift.getLayoutParams().height= (int) (60f*s);

        // Pixel units keep the text on the same scale as the images instead of following the
        // system font size.
        tv_price.setTextSize(TypedValue.COMPLEX_UNIT_PX,12f*s);


    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_close.setOnClickListener(this);
        iv_ok.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Confirm notifies the listener, if any, with the stored id and then dismisses; close
            // dismisses without notifying anyone.
            case R.id.iv_ok:
                if(listener!=null){
                    listener.onConfirm(id);
                }
                dismiss();
                break;
            case R.id.iv_close:
                dismiss();
                break;
        }
    }

    public void setInfo(String giftid, String giftimg, String giftprice) {
        this.price = giftprice;
        this.img = giftimg;
        this.id = giftid;
        if (iv_gift != null) {
            ImageUtil.showUrl(this.getActivity(), iv_gift, NetConfig.getImageUrl(img));
            tv_price.setText(price + App.getApp().getAppConfig().balance_name);
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public static class Listener {
        public void onConfirm(String id){

        }

    }
}
