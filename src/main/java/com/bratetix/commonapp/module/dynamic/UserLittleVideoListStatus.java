/*
 * Serializable holder of one DynamicItem list, with no constructor, accessors or validation.
 */
package com.bratetix.commonapp.module.dynamic;

import com.bratetix.commonapp.pojo.dynamic.DynamicItem;

import java.io.Serializable;
import java.util.ArrayList;

public class UserLittleVideoListStatus implements Serializable {

    public ArrayList<DynamicItem> list;
}
