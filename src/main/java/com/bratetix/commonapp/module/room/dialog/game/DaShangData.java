/*
 * Event holder carrying one GameWinInfo in a public field that starts null.
 */
package com.bratetix.commonapp.module.room.dialog.game;

import com.bratetix.live.entity.GameWinInfo;

/** Posted when a room game is won: the win whose gift the tip offers to reward with. */
public class DaShangData {
    public GameWinInfo info;
}
