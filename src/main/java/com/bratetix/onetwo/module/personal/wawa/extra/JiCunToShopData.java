package com.bratetix.onetwo.module.personal.wawa.extra;

import java.io.Serializable;

/**
 * Asks the main screen to show one of its pages (0 = the shop).
 */
public class JiCunToShopData implements Serializable {
    public final int page;

    public JiCunToShopData(int page) {
        this.page = page;
    }
}
