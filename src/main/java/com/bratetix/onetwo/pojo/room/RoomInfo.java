package com.bratetix.onetwo.pojo.room;

/**
 * The anchor of a live room: gxqm is the signature line.
 */
public class RoomInfo {
    public String userid;
    public String update_avatar_time;
    public String nickname;
    public String gxqm;
}
