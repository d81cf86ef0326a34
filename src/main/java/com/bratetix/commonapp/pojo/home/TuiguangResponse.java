/*
 * Response whose data field holds RoomAdv entries, the same type that RoomInfo keeps in img_list.
 */
package com.bratetix.commonapp.pojo.home;

import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.pojo.room.RoomAdv;

import java.util.ArrayList;

public class TuiguangResponse extends ResponseResult {
    public ArrayList<RoomAdv> data;
}
