package com.bratetix.commonapp.widget.activity.share;

/**
 * Posted on EventBus after a share whose caller asked for the game-life callback.
 */
public class ShareGetGameLife {
}
