package com.bratetix.onetwo.widget.view.roomflymsg;

import java.util.ArrayList;

/**
 * One flying message: its text and colours, and the layout of its bitmap in source pixels
 * (nl/nr: widths of the left and right caps).
 */
public class FlyMsgItem {
    public String msg;
    public ArrayList<MColor> colors;
    public String txtcolor;
    public int txtsize;
    public int nl;
    public int nr;
    public int paddingleft;
    public int paddingright;
    public int paddingtop;
    public String avatar;
    public int avatarsize;
    public int avatar_martop;
    public int avatar_marleft;
}
