package com.bratetix.onetwo.pojo.wawa.fahuojicun;

import com.bratetix.onetwo.pojo.ResponseResult;

import java.util.ArrayList;

public class FaJiListResponse extends ResponseResult {
    public ArrayList<FaJiItem> data_hold;
    public ArrayList<FaJiItem> data_delivered;
    /** Free shipping: the held dolls are sent without asking for the fee. */
    private boolean baoyou;

    public boolean isBaoYou() {
        return baoyou;
    }
}
