package com.bratetix.commonapp.module.livelist.gameshow;

import com.bratetix.commonapp.module.livelist.LiveListStatus;

/**
 * A page of the game live list, posted on EventBus.
 */
public class GameShowListStatus extends LiveListStatus {
}
