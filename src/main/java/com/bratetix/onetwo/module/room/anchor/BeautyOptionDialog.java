/*
 * Lets the user tune three beauty levels with seek bars on a bottom panel and reports each change
 * to a Listener as it happens. Starting values come from setInfo, which may run before or after
 * the views exist. The values are kept in fields and applied either in afterOnCreate or straight
 * away. The dialog does not write the user's changes back into those fields, so the owner has to
 * store what the listener receives and pass it to setInfo before showing the panel again.
 */
package com.bratetix.onetwo.module.room.anchor;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.view.Gravity;
import android.widget.SeekBar;

import com.bratetix.onetwo.R;
import com.bratetix.onetwo.application.base.BaseDialog;

public class BeautyOptionDialog extends BaseDialog implements SeekBar.OnSeekBarChangeListener {

    private SeekBar sb_grind;
    private SeekBar sb_white;
    private SeekBar sb_red;

    private Listener listener;
    /**
     * These are the last values given to setInfo. They are truncated to whole numbers when
     * applied, so 37.9 becomes progress 37.
     */
    private float nowGrind;
    private float nowWhite;
    private float nowRed;

    public BeautyOptionDialog(@NonNull Context context) {
        super(context);
    }

    public BeautyOptionDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    protected BeautyOptionDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_beautyoption);
    }

    /**
     * Repeats the setup from setInfo so that values given before creation appear. Each bar ranges
     * from 0 to 100.
     */
    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        sb_grind.setProgress((int) nowGrind);
        sb_grind.setMax(100);
        sb_white.setProgress((int) nowWhite);
        sb_white.setMax(100);
        sb_red.setProgress((int) nowRed);
        sb_red.setMax(100);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        sb_grind = (SeekBar) findViewById(R.id.sb_grind);
        sb_white = (SeekBar) findViewById(R.id.sb_white);
        sb_red = (SeekBar) findViewById(R.id.sb_red);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        initWindow(1, 0, Gravity.BOTTOM);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        sb_grind.setOnSeekBarChangeListener(this);
        sb_white.setOnSeekBarChangeListener(this);
        sb_red.setOnSeekBarChangeListener(this);
    }

    /**
     * The sb_grind null check covers all three bars, since onFindView finds them together.
     */
    public void setInfo(float nowGrind, float nowWhite, float nowRed) {
        this.nowGrind = nowGrind;
        this.nowWhite = nowWhite;
        this.nowRed = nowRed;
        if (sb_grind != null) {
            sb_grind.setProgress((int) nowGrind);
            sb_grind.setMax(100);
            sb_white.setProgress((int) nowWhite);
            sb_white.setMax(100);
            sb_red.setProgress((int) nowRed);
            sb_red.setMax(100);
        }
    }


    /**
     * fromUser is not checked, so progress set from code after the bars are wired also reaches the
     * listener. The int progress is widened to float for the callback.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (seekBar.getId()) {
            case R.id.sb_grind:
                if (listener != null) {
                    listener.onGrindChange(progress);
                }
                break;
            case R.id.sb_white:
                if (listener != null) {
                    listener.onWhiteChange(progress);
                }
                break;
            case R.id.sb_red:
                if (listener != null) {
                    listener.onRedChange(progress);
                }
                break;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Each method receives the new progress of one bar, from 0 to 100.
     */
    public interface Listener {
        void onGrindChange(float mSkinSoftenLevel);

        void onWhiteChange(float mSkinWhitenLevel);

        void onRedChange(float mSkinSharpenLevel);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
