/*
 * Builds a scaled message banner from one background bitmap. setMsgInfo records the bitmap and a
 * FlyMsgItem and derives a scale from the screen height. init then inflates the banner layout and
 * sizes each part by that scale. The bitmap is split into left and right caps of nl and nr source
 * pixels and a middle part between them. On top of it go a single-line coloured message and an
 * optional avatar. getMyHeight returns the scaled height only after setMsgInfo has run.
 */
package com.bratetix.onetwo.widget.view.roomflymsg;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.bratetix.onetwo.R;
import com.bratetix.onetwo.util.ImageUtil;

import java.util.ArrayList;

import lib.shapeview.xfer.XfermodeImageView;
import lib.util.DisplayUtil;

import me.grantland.widget.AutofitTextView;

public class CostumFlyMsgCanvasView extends RelativeLayout {
    private FlyMsgItem msgInfo;
    /**
     * Source bitmap size in pixels; height is the scaled banner height and stays 0 until
     * setMsgInfo runs.
     */
    private int bheight;
    private int bwidth;
    private float scale = 1;
    private Bitmap bitmap;
    private int height;

    public CostumFlyMsgCanvasView(Context context) {
        super(context);
    }

    public CostumFlyMsgCanvasView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CostumFlyMsgCanvasView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public CostumFlyMsgCanvasView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public int getMyHeight() {
        return height;
    }

    public void setMsgInfo(FlyMsgItem info, Bitmap bitmap) {
        this.bitmap = bitmap;
        this.msgInfo = info;
        this.bheight = bitmap.getHeight();
        this.bwidth = bitmap.getWidth();

        // scale relative to a 1334px reference screen height
        scale = DisplayUtil.getDisplayMetrics(getContext()).heightPixels / 1334f;
        // For example, a 1920-pixel-high screen gives a scale of about 1.44, so a 100-pixel-high
        // bitmap yields a banner height of 143.
        height = (int) (bheight * scale);
        // init reads msgInfo, bitmap, scale and height, so it must run after all of them are set
        // here.
        init();
    }

    private void init() {
        // The banner's own params are FrameLayout params: centred horizontally, wrapping its width
        // and using the scaled height.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, height);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        setLayoutParams(layoutParams);
        // Inflated with no parent, so the XML root's params are lost and vlp supplies them.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_costumfly, null);
        LayoutParams vlp = new LayoutParams(LayoutParams.WRAP_CONTENT, height);
        addView(view, vlp);

        NinePathCanvasView im1 = view.findViewById(R.id.im1);
        NinePathCanvasView im2 = view.findViewById(R.id.im2);
        NinePathCanvasView im3 = view.findViewById(R.id.im3);
        int nl = msgInfo.nl;
        int nr = msgInfo.nr;

        LayoutParams im1lp = (LayoutParams) im1.getLayoutParams();
        LayoutParams im2lp = (LayoutParams) im2.getLayoutParams();
        LayoutParams im3lp = (LayoutParams) im3.getLayoutParams();

        // The three calls take source columns 0..nl, nl..bwidth-nr and bwidth-nr..bwidth over the
        // full bitmap height. Only the two caps get scaled widths here; the middle keeps the width
        // set in the layout.
        im1.setNinePathInfo(bitmap, 0, 0, nl, bheight);
        im1lp.width = (int) (nl * scale);
        im1lp.height = height;
        im1.setLayoutParams(im1lp);

        im2.setNinePathInfo(bitmap, nl, 0, bwidth - nr, bheight);
        im2lp.height = height;
        im2.setLayoutParams(im2lp);

        im3.setNinePathInfo(bitmap, bwidth - nr, 0, bwidth, bheight);

        im3lp.width = (int) (nr * scale);
        im3lp.height = height;
        im3.setLayoutParams(im3lp);

        // The text box is the scaled text size plus extra above and below, a third more in total.
        // For example, txtsize 24 at scale 1.5 gives 36 px text, extra 6 and a 48 px box.
        final float extra = msgInfo.txtsize * scale / 6;
        AutofitTextView textView = view.findViewById(R.id.textview);
        LayoutParams tvlp = new LayoutParams(LayoutParams.WRAP_CONTENT, (int) (msgInfo.txtsize * scale + 2 * extra));

        SpannableString spanString = new SpannableString(msgInfo.msg);
        ArrayList<MColor> colors = msgInfo.colors;
        if (colors != null) {
            for (MColor con : colors) {
                // Clamps each span end to the message length and writes the clamped value back
                // into the item's MColor; span starts are not adjusted.
                if (con.end > msgInfo.msg.length()) {
                    con.end = msgInfo.msg.length();
                }
                // Color.parseColor throws IllegalArgumentException for a colour string it cannot
                // parse.
                ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor(con.color));
                spanString.setSpan(span, con.start, con.end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
        }

        textView.setText(spanString);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, msgInfo.txtsize * scale);
        textView.setTextColor(Color.parseColor(msgInfo.txtcolor));
        textView.setSingleLine(true);
        textView.setMaxLines(1);
        textView.setPadding((int) (msgInfo.paddingleft * scale), 0, (int) (msgInfo.paddingright * scale), 0);
        textView.setMaxWidth(DisplayUtil.getDisplayMetrics(getContext()).widthPixels);

        textView.setGravity(Gravity.CENTER);
        textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);

        // Subtracting extra moves the taller box up, so the text itself sits at the scaled
        // paddingtop.
        tvlp.topMargin = (int) ((msgInfo.paddingtop * scale) - (int) extra);
        textView.setLayoutParams(tvlp);

        XfermodeImageView imageView = view.findViewById(R.id.avatar);
        // An empty avatar URL hides the image. Otherwise the avatar is a scaled square pinned to
        // the top-left with scaled margins.
        if (TextUtils.isEmpty(msgInfo.avatar)) {
            imageView.setVisibility(GONE);
        } else {
            imageView.setVisibility(VISIBLE);
            LayoutParams ivlp = new LayoutParams((int) (msgInfo.avatarsize * scale), (int) (msgInfo.avatarsize * scale));
            ivlp.addRule(ALIGN_PARENT_TOP);
            ivlp.addRule(ALIGN_PARENT_LEFT);
            ivlp.topMargin = (int) (msgInfo.avatar_martop * scale);
            ivlp.leftMargin = (int) (msgInfo.avatar_marleft * scale);
            imageView.setLayoutParams(ivlp);
            imageView.setBackgroundResource(R.drawable.default_shape_round);
            ImageUtil.showUrl(getContext(), imageView, msgInfo.avatar);
        }


    }
}
