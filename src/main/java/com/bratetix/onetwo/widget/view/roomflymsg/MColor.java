package com.bratetix.onetwo.widget.view.roomflymsg;

/**
 * A colour ("#RRGGBB") for the characters start (inclusive) to end (exclusive) of a flying message.
 */
public class MColor {
    public int start;
    public int end;
    public String color;
}
