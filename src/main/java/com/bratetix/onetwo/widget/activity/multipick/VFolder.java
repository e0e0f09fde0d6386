package com.bratetix.onetwo.widget.activity.multipick;

/**
 * A video folder in the multi-pick list.
 */
public class VFolder {
    public String name;
    public boolean isselected;
}
