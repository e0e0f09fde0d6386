package com.bratetix.onetwo.pojo.game;

/**
 * A game as w1/game/list serves it; icon is the image's URL.
 */
public class GameItem {
    public String gameid;
    public String name;
    public String icon;
}
