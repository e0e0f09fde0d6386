/*
 * Receives the name and id of the tag chosen in TagListDialog, in that order.
 */
package com.bratetix.onetwo.module.room.extra;

public interface TagListListener {
    void onSelected(String tagName, String tagId);
}
