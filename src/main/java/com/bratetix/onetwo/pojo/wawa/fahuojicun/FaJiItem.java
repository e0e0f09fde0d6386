package com.bratetix.onetwo.pojo.wawa.fahuojicun;

/**
 * A doll of the user's: held ones carry point, delivered ones intro.
 */
public class FaJiItem {
    public String id;
    public String name;
    public String img;
    public String time;
    public String point;
    public String intro;
}
