package com.bratetix.onetwo.module.room.extra;

/**
 * Posted by TagListDialog when its tag list has changed.
 */
public class TagListEvent {
}
