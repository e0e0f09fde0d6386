/*
 * Holds the WaWaItem list in data next to ResponseResult's reply fields.
 */
package com.bratetix.onetwo.pojo.shop.wawa;

import com.bratetix.onetwo.pojo.ResponseResult;

import java.util.ArrayList;

public class WaWaShopListResponse extends ResponseResult {
    public ArrayList<WaWaItem> data;
}
