/*
 * Stacks an avatar image that fills the frame under a VIP badge pinned to the bottom-right corner,
 * with the badge hidden at first. setAvatarUrl loads a round image through ImageUtil, and
 * setVipTime shows the badge only while the given end time still lies ahead of the device clock.
 */
package com.bratetix.onetwo.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bratetix.onetwo.R;
import com.bratetix.onetwo.util.ImageUtil;

/**
 * A round avatar with a VIP badge in its corner while the VIP time (seconds, when VIP ends) is
 * still ahead.
 */
public class AvatarView extends FrameLayout {

    private ImageView iv_avatar;
    private ImageView iv_vip;

    public AvatarView(Context context) {
        this(context, null);
    }

    public AvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        iv_avatar = new ImageView(context);
        addView(iv_avatar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        iv_vip = new ImageView(context);
        iv_vip.setImageResource(R.drawable.shape_vip);
        // Stays hidden until setVipTime finds a future end time.
        iv_vip.setVisibility(GONE);
        addView(iv_vip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.BOTTOM));
    }

    public void setAvatarUrl(String url) {
        ImageUtil.showCirUrl(getContext(), iv_avatar, 150, 150, url);
    }

    public void setVipTime(String vipTime) {
        long end;
        try {
            end = Long.parseLong(vipTime);
        } catch (NumberFormatException e) {
            // A null or unparsable string counts as 0, which always hides the badge.
            end = 0;
        }
        // The end time is in seconds and the clock in milliseconds, hence ×1000: an end 60 seconds
        // from now shows the badge, and 0 hides it.
        iv_vip.setVisibility(end * 1000 > System.currentTimeMillis() ? VISIBLE : GONE);
    }
}
