package com.bratetix.onetwo.pojo.wan;

/**
 * One paid play an anchor offers.
 */
public class WanItem {
    public String title;
    public String money;
    public String introduce;
}
