/*
 * Shows a bottom-anchored panel of streaming controls and forwards each item click to a single
 * Listener. The panel only reports clicks. Its toggle icons change only when the owner calls the
 * updateStatus methods, which save the state in fields and repaint an icon once the views exist.
 * Some items close the panel after reporting, while the toggles leave it open for further changes.
 */
package com.bratetix.onetwo.module.room.anchor;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bratetix.onetwo.R;
import com.bratetix.onetwo.application.base.BaseDialog;

/**
 * 主播功能面板
 */
public class AnchorFunctionDialog extends BaseDialog {

    private LinearLayout parentLL;
    private LinearLayout adminLL;

    private LinearLayout cameraLL;
    private LinearLayout beautyLL;
    private LinearLayout beautyopLL;
    private LinearLayout mirrorLL;
    private LinearLayout paymodeLL;
    private LinearLayout gameLL;
    private LinearLayout pkLL;
    private LinearLayout lightLL;
    private LinearLayout giftmusicLL;
    private LinearLayout animateLL;

    private ImageView iv_game;
    private ImageView iv_beauty;
    private ImageView iv_mirror;
    private ImageView iv_paymode;
    private ImageView iv_light;
    private ImageView iv_giftmusic;
    private ImageView iv_animate;

    /**
     * Optional. While it is null, clicks are dropped, but items that close the panel still close
     * it.
     */
    private Listener listener;

    /**
     * These flags are the state the icons show. The defaults hold until the owner pushes real
     * values, and each flag can be set before the views are found.
     */
    private boolean mBeauty = true;
    private boolean mLight = false;
    private boolean mIsFace = false;
    private boolean mMusicon = true;
    private boolean mAnimate = true;
    private boolean mMirroron = false;
    private boolean mPayMode = false;

    public AnchorFunctionDialog(@NonNull Context context) {
        super(context);
    }

    public AnchorFunctionDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    protected AnchorFunctionDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_anchorfunction);
    }

    /**
     * Only the pay-mode icon is redrawn here from saved state. The other icons show what the
     * layout defines until their update method runs again.
     */
    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        updateStatusPayMode(mPayMode);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        parentLL = (LinearLayout) findViewById(R.id.parentLL);
        adminLL = (LinearLayout) findViewById(R.id.adminLL);
        cameraLL = (LinearLayout) findViewById(R.id.cameraLL);
        beautyLL = (LinearLayout) findViewById(R.id.beautyLL);
        beautyopLL = (LinearLayout) findViewById(R.id.beautyopLL);
        mirrorLL = (LinearLayout) findViewById(R.id.mirrorLL);
        paymodeLL = (LinearLayout) findViewById(R.id.paymodeLL);
        gameLL = (LinearLayout) findViewById(R.id.gameLL);
        pkLL = (LinearLayout) findViewById(R.id.pkLL);
        lightLL = (LinearLayout) findViewById(R.id.lightLL);
        giftmusicLL = (LinearLayout) findViewById(R.id.giftmusicLL);
        animateLL = (LinearLayout) findViewById(R.id.animateLL);

        iv_game = (ImageView) findViewById(R.id.iv_game);
        iv_beauty = (ImageView) findViewById(R.id.iv_beauty);
        iv_mirror = (ImageView) findViewById(R.id.iv_mirror);
        iv_paymode = (ImageView) findViewById(R.id.iv_paymode);
        iv_light = (ImageView) findViewById(R.id.iv_light);
        iv_giftmusic = (ImageView) findViewById(R.id.iv_giftmusic);
        iv_animate = (ImageView) findViewById(R.id.iv_animate);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        // Pins the window to the bottom of the screen.
        initWindow(1, 0, Gravity.BOTTOM);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        // The dialog is the single click handler for every item, routed by view id in onClick.
        super.onSetListener(savedInstanceState);
        parentLL.setOnClickListener(this);
        adminLL.setOnClickListener(this);
        cameraLL.setOnClickListener(this);
        beautyLL.setOnClickListener(this);
        lightLL.setOnClickListener(this);
        giftmusicLL.setOnClickListener(this);
        animateLL.setOnClickListener(this);
        beautyopLL.setOnClickListener(this);
        mirrorLL.setOnClickListener(this);
        paymodeLL.setOnClickListener(this);
        gameLL.setOnClickListener(this);
        pkLL.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Tapping the outer container closes the panel without telling the listener.
            case R.id.parentLL:
                dismiss();
                break;
            // The admin, camera, game and PK items report to the listener and then close the
            // panel.
            case R.id.adminLL:
                if (listener != null) {
                    listener.onClickAdmin();
                }
                dismiss();
                break;
            case R.id.cameraLL:
                if (listener != null) {
                    listener.onClickCamera();
                }
                dismiss();
                break;
            // The toggle items report but keep the panel open. The owner can push the new state
            // back through an updateStatus call, and the icon then changes in place.
            case R.id.beautyLL:
                if (listener != null) {
                    listener.onClickBeauty();
                }
                break;
            case R.id.beautyopLL:
                if (listener != null) {
                    listener.onClickBeautyOP();
                }
                break;
            case R.id.lightLL:
                if (listener != null) {
                    listener.onClickLight();
                }
                break;
            case R.id.mirrorLL:
                if (listener != null) {
                    listener.onClickMirror();
                }
                break;
            case R.id.animateLL:
                if (listener != null) {
                    listener.onClickAnimate();
                }
                break;
            case R.id.giftmusicLL:
                if (listener != null) {
                    listener.onClickGiftMusic();
                }
                break;
            case R.id.gameLL:
                if (listener != null) {
                    listener.onClickGame();
                }
                dismiss();
                break;
            case R.id.pkLL:
                if (listener != null) {
                    listener.onClickPK();
                }
                dismiss();
                break;
            case R.id.paymodeLL:
                if (listener != null) {
                    listener.onClickPayMode();
                }
                break;
        }
    }

    /**
     * Saves the value first, then repaints only if the icon exists, so a call made before the
     * dialog is created still keeps the value for later.
     */
    public void updateStatusBeauty(boolean beauty) {
        mBeauty = beauty;
        if (iv_beauty != null) {
            iv_beauty.setImageResource(mBeauty ? R.drawable.function_beauty_on : R.drawable.function_beauty_off);
        }
    }

    /**
     * Face mode disables the light item and shows the disabled icon whatever light is. For
     * example, light=true with isface=true gives a greyed, unclickable item. Clearing isface
     * re-enables it and picks the on or off icon from light. Views are touched only once iv_beauty
     * has been found.
     */
    public void updateStatusFaceLight(boolean light, boolean isface) {
        mLight = light;
        mIsFace = isface;
        if (iv_beauty != null) {
            if (!mIsFace) {
                lightLL.setEnabled(true);
                iv_light.setImageResource(mLight ? R.drawable.function_light_on : R.drawable.function_light_off);
            } else {
                lightLL.setEnabled(false);
                iv_light.setImageResource(R.drawable.function_light_disable);
            }
        }
    }

    public void updateStatusMusic(boolean musicon) {
        mMusicon = musicon;
        if (iv_giftmusic != null) {
            iv_giftmusic.setImageResource(mMusicon ? R.drawable.function_music_on : R.drawable.function_music_off);
        }
    }

    public void updateStatusMirror(boolean mirroron){
        mMirroron = mirroron;
        if (iv_mirror != null) {
            iv_mirror.setImageResource(mMirroron ? R.drawable.function_mirror_on : R.drawable.function_mirror_off);
        }
    }

    /**
     * The value saved here is what afterOnCreate applies when the dialog is created.
     */
    public void updateStatusPayMode(boolean paymode) {
        mPayMode = paymode;
        if (iv_paymode != null) {
            iv_paymode.setImageResource(mPayMode ? R.drawable.function_paymode_on : R.drawable.function_paymode_off);
        }
    }

    /**
     * The off state uses the function_animate_no drawable.
     */
    public void updateStatusAnimate(boolean animateon) {
        mAnimate = animateon;
        if (iv_animate != null) {
            iv_animate.setImageResource(mAnimate ? R.drawable.function_animate_on : R.drawable.function_animate_no);
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Each method matches one panel item, and no state is passed; the owner decides what a click
     * means and reports back through updateStatus.
     */
    public interface Listener {
        void onClickAdmin();

        void onClickCamera();

        void onClickBeauty();

        void onClickBeautyOP();

        void onClickLight();

        void onClickMirror();

        void onClickPK();

        void onClickGame();

        void onClickGiftMusic();


        void onClickAnimate();


        void onClickPayMode();
    }
}
