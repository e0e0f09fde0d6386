package com.bratetix.onetwo.module.room.extra;

/**
 * Posted by GameListDialog when its game list has changed.
 */
public class GameListEvent {
}
