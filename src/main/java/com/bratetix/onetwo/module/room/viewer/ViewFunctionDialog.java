/*
 * Bottom-anchored menu dialog with four toggle rows (video, gift music, animation, game) inside a
 * backdrop layout that closes it when tapped. Row clicks are forwarded to one Listener. The owner
 * decides what each toggle means and pushes the resulting state back through the updateStatus
 * methods, which swap the row icons. Those methods may be called before or after the views exist:
 * each one always records the flag, and afterOnCreate reapplies the recorded flags once the icons
 * have been found.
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
import android.widget.LinearLayout;

import com.bratetix.onetwo.R;
import com.bratetix.onetwo.application.base.BaseDialog;

public class ViewFunctionDialog extends BaseDialog {

    private LinearLayout parentLL;
    private LinearLayout videoLL;
    private LinearLayout gameLL;
    private LinearLayout giftmusicLL;
    private LinearLayout animateLL;
    private ImageView iv_game;
    private ImageView iv_video;
    private ImageView iv_giftmusic;
    private ImageView iv_animate;

    /**
     * The flags start as on, so the icons show the on image unless an update arrives before the
     * dialog is created.
     */
    private boolean mMusicon = true;
    private boolean mAnimate = true;
    private boolean mVideoon = true;

    public ViewFunctionDialog(@NonNull Context context) {
        super(context);
    }

    public ViewFunctionDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    protected ViewFunctionDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_viewfunction);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // States reported before the views existed are applied now.
        updateStatusVideo(mVideoon);
        updateStatusMusic(mMusicon);
        updateStatusAnimate(mAnimate);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        parentLL = (LinearLayout) findViewById(R.id.parentLL);
        videoLL = (LinearLayout) findViewById(R.id.videoLL);
        gameLL = (LinearLayout) findViewById(R.id.gameLL);
        giftmusicLL = (LinearLayout) findViewById(R.id.giftmusicLL);
        animateLL = (LinearLayout) findViewById(R.id.animateLL);

        iv_game = (ImageView) findViewById(R.id.iv_game);
        iv_video = (ImageView) findViewById(R.id.iv_video);
        iv_giftmusic = (ImageView) findViewById(R.id.iv_giftmusic);
        iv_animate = (ImageView) findViewById(R.id.iv_animate);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        // Anchors the dialog window to the bottom of the screen.
        initWindow(1.0f, 0f, Gravity.BOTTOM);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        // parentLL is the outermost layout, so a click that lands on it rather than on a row
        // closes the dialog.
        parentLL.setOnClickListener(this);
        videoLL.setOnClickListener(this);
        giftmusicLL.setOnClickListener(this);
        animateLL.setOnClickListener(this);
        gameLL.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The base class click handling runs first for every view, before this switch.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.parentLL:
                dismiss();
                break;
            // The video and game rows notify and then close. The animate and gift-music rows leave
            // the dialog open, so a later updateStatus call can flip their icon in place.
            case R.id.videoLL:
                // With no listener set, a row click only has its dismiss effect, or none for the
                // two toggle rows.
                if (listener != null) {
                    listener.onClickVideo();
                }
                dismiss();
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
            default:
                break;
        }
    }

    /**
     * The flag is stored first so afterOnCreate can still apply it if this runs before onFindView.
     * The null check skips icon views that have not been found yet.
     */
    public void updateStatusVideo(boolean videoon) {
        mVideoon = videoon;
        if (iv_video != null) {
            iv_video.setImageResource(mVideoon ? R.drawable.function_video_on : R.drawable.function_video_off);
        }

    }

    /**
     * Uses the same store-then-apply pattern as updateStatusVideo, for the gift-music icon.
     */
    public void updateStatusMusic(boolean musicon) {
        mMusicon = musicon;
        if (iv_giftmusic != null) {
            iv_giftmusic.setImageResource(mMusicon ? R.drawable.function_music_on : R.drawable.function_music_off);
        }
    }

    /**
     * Uses the same store-then-apply pattern, for the animation icon.
     */
    public void updateStatusAnimate(boolean animateon) {
        mAnimate = animateon;
        if (iv_animate != null) {
            iv_animate.setImageResource(mAnimate ? R.drawable.function_animate_on : R.drawable.function_animate_no);
        }
    }

    /**
     * This is the single receiver of row clicks, and setting a new one replaces the previous one.
     */
    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * The callbacks carry no state. The implementer has to track each toggle's current value and
     * report it back through the matching updateStatus method.
     */
    public interface Listener {
        public void onClickVideo();

        public void onClickGiftMusic();

        public void onClickAnimate();

        public void onClickGame();
    }
}
