package com.bratetix.live.entity;

/**
 * Another anchor's PK request.
 */
public class PKApplyInfo {
    public String from_nickname;
    public String time;
}
