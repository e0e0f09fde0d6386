/*
 * Carries the game list next to the api_code and api_msg that ResponseResult holds.
 */
package com.bratetix.onetwo.pojo.game;

import com.bratetix.onetwo.pojo.ResponseResult;

import java.util.ArrayList;

/**
 * Reply of w1/game/list.
 */
public class GameListResponse extends ResponseResult {
    public ArrayList<GameItem> data;
}
