/*
 * Mutable holder of promotion RoomAdv entries; img_list is null until the poster sets it.
 */
package com.bratetix.commonapp.module.home;

import com.bratetix.commonapp.pojo.room.RoomAdv;

import java.util.ArrayList;

/**
 * The home screen's promotion pictures, posted on EventBus (empty when the request failed).
 */
public class TuiGuangData {
    public ArrayList<RoomAdv> img_list;
}
