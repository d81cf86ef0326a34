/*
 * Serializable holder of followed dynamics; content_mode tells which kind the list holds and
 * defaults to 0 when unset.
 */
package com.bratetix.commonapp.module.dynamic;

import com.bratetix.commonapp.pojo.dynamic.DynamicItem;

import java.io.Serializable;
import java.util.ArrayList;

public class FollowDyanmicListStatus implements Serializable {

    /**
     * 0 for followed dynamics, 2 for followed videos (AllDyanmicListStatus' CONTENT_ values).
     */
    public int content_mode;
    public ArrayList<DynamicItem> list;
}
