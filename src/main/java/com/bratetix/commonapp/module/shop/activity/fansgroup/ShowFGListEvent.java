package com.bratetix.commonapp.module.shop.activity.fansgroup;

/**
 * Asks the room screen to open its fans group list.
 */
public class ShowFGListEvent {
}
