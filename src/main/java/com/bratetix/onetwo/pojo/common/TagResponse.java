/*
 * Carries the tag list next to the api_code and api_msg that ResponseResult holds.
 */
package com.bratetix.onetwo.pojo.common;

import com.bratetix.onetwo.pojo.ResponseResult;

import java.util.ArrayList;

/**
 * Reply of w1/live/tag/list.
 */
public class TagResponse extends ResponseResult {
    public ArrayList<TagItem> data;
}
