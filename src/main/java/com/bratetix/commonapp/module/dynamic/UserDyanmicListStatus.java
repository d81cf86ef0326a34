/*
 * Serializable list of one user's DynamicItem entries, with content_mode, userid and a total count
 * kept as a String.
 */
package com.bratetix.commonapp.module.dynamic;

import com.bratetix.commonapp.pojo.dynamic.DynamicItem;

import java.io.Serializable;
import java.util.ArrayList;

public class UserDyanmicListStatus implements Serializable {

    public int content_mode;
    public String userid;
    public String dynamic_totalnum;
    public ArrayList<DynamicItem> list;
}
