package com.bratetix.live.entity;

/**
 * A request to play, as the live room's messages carry it.
 */
public class WanApplyInfo {
    private String avatar;
    private String title;
    private String nickname;

    public String getAvatar() {
        return avatar;
    }

    public String getTitle() {
        return title;
    }

    public String getNickname() {
        return nickname;
    }
}
