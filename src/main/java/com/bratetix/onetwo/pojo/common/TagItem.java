package com.bratetix.onetwo.pojo.common;

/**
 * A tag of w1/live/tag/list.
 */
public class TagItem {
    public String id;
    public String name;
}
