package com.bratetix.onetwo.pojo.common;

/**
 * A live-room tag as w1/live/tag/list serves it.
 */
public class TagItem {
    public String id;
    public String name;
}
