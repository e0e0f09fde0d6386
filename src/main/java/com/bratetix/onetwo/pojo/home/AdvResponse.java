/*
 * Holds a list of AdvItem in data next to ResponseResult's reply fields.
 */
package com.bratetix.onetwo.pojo.home;

import com.bratetix.onetwo.pojo.ResponseResult;

import java.util.ArrayList;

public class AdvResponse extends ResponseResult {
    public ArrayList<AdvItem> data;
}
