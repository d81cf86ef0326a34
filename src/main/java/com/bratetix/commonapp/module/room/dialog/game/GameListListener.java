/*
 * Empty callback; a holder subclasses it to learn which GameItem was picked.
 */
package com.bratetix.commonapp.module.room.dialog.game;

import com.bratetix.commonapp.pojo.game.GameItem;

/** Told which game was picked in the room's game list. */
public class GameListListener {
    public void onGameSelect(GameItem item) {
    }
}
