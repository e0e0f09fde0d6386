package com.bratetix.live.entity;

/**
 * The anchor's refusal of a paid play: its title and the amount given back.
 */
public class WanRefuseInfo {
    private String title;
    private String money;

    public String getTitle() {
        return title;
    }

    public String getMoney() {
        return money;
    }
}
