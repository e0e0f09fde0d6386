package com.bratetix.live.entity;

/**
 * A room's notice that the user was removed: tag 0 only exits, 1 offers the VIP seat, 2 a top-up.
 */
public class KickOutInfo {
    private int tag;
    private String msg;

    public int getTag() {
        return tag;
    }

    public String getMsg() {
        return msg;
    }
}
