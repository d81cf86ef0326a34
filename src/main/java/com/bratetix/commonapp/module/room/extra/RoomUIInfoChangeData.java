/*
 * Holds room counters as strings and sends itself on the default EventBus through post().
 */
package com.bratetix.commonapp.module.room.extra;

import org.greenrobot.eventbus.EventBus;

import java.io.Serializable;

public class RoomUIInfoChangeData implements Serializable {
    public String guizunum;
    public String shouhunum;
    public String viewnum;
    public String roompoint;//直播间房间积分

    public void post() {
        EventBus.getDefault().post(this);
    }
}
