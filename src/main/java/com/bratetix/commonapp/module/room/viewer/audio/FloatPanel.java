/*
 * Show and hide contract for the panel AudioRoomManager toggles.
 */
package com.bratetix.commonapp.module.room.viewer.audio;

public interface FloatPanel {

    void show();

    void hide();

}
