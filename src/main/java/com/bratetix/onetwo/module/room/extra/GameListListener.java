/*
 * Receives the game picked in GameListDialog, called just before that dialog dismisses.
 */
package com.bratetix.onetwo.module.room.extra;

import com.bratetix.onetwo.pojo.game.GameItem;

public interface GameListListener {

    public void onSelected(GameItem game);
}
