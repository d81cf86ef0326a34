/*
 * A single public list; a subscriber can test it for null to detect a failed load.
 */
package com.bratetix.commonapp.module.login.role.xiaqu;

import com.bratetix.commonapp.pojo.city.XiaQuItem;

import java.util.ArrayList;

/** The areas the place list answered (null when it failed), posted on EventBus for the area picker. */
public class XiaQuListData {
    public ArrayList<XiaQuItem> list;
}
