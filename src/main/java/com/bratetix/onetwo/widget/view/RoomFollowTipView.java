/*
 * Shows a bottom-aligned strip with a room owner's avatar, nickname and optional summary line, and
 * reports taps to one Listener. Every constructor runs init, which builds the child views. setInfo
 * then fills them from a RoomInfo. Taps on the follow label go to onFollow, and taps anywhere else
 * on the strip go to onTouch.
 */
package com.bratetix.onetwo.widget.view;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.onetwo.R;
import com.bratetix.onetwo.config.NetConfig;
import com.bratetix.onetwo.pojo.room.RoomInfo;

public class RoomFollowTipView extends RelativeLayout implements View.OnClickListener {
    private Listener listener;
    private AvatarView avatarView;
    private TextView tv_nick;
    private TextView tv_summry;
    private TextView tv_follow;
    private RoomInfo mRoomInfo;

    public RoomFollowTipView(Context context) {
        super(context);
        init();
    }

    public RoomFollowTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RoomFollowTipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public RoomFollowTipView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        // Inflated without attaching, so the XML root's layout params are replaced by the
        // full-width, bottom-aligned params added below.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_room_followtip, this, false);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(view, layoutParams);
        avatarView = view.findViewById(R.id.avatarView);
        tv_nick = view.findViewById(R.id.tv_nick);
        tv_summry = view.findViewById(R.id.tv_summry);
        tv_follow = view.findViewById(R.id.tv_follow);

        tv_follow.setOnClickListener(this);

        // The whole view is its own click target, so a tap outside the follow label reaches the
        // default branch of onClick.
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Taps are dropped while no listener is set.
        switch (v.getId()) {
            case R.id.tv_follow:
                if (listener != null) {
                    listener.onFollow();
                }
                break;
            default:
                if (listener != null) {
                    listener.onTouch();
                }
                break;
        }

    }

    /**
     * roomInfo must be non-null, because its fields are read directly; it is also kept in
     * mRoomInfo.
     */
    public void setInfo(RoomInfo roomInfo) {
        this.mRoomInfo = roomInfo;
        if (avatarView != null) {
            avatarView.setAvatarUrl(NetConfig.getAvatar(mRoomInfo.userid, mRoomInfo.update_avatar_time));
            tv_nick.setText(mRoomInfo.nickname);
            // A null or empty summary hides the row with GONE, so it takes no space.
            if (TextUtils.isEmpty(mRoomInfo.gxqm)) {
                tv_summry.setVisibility(GONE);
            } else {
                tv_summry.setVisibility(VISIBLE);
                tv_summry.setText(mRoomInfo.gxqm);
            }
        }

    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onFollow();

        void onTouch();
    }
}
