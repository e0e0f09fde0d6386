package com.bratetix.onetwo.widget.activity.multipick;

/**
 * A picture folder in the multi-pick list.
 */
public class PFolder {
    public String name;
    public boolean isselected;
}
