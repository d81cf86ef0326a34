/*
 * position is the tapped tab's index in the strip, and item is the tab at that index.
 */
package com.bratetix.commonapp.module.user.activity.userbottomtag;

import com.bratetix.commonapp.pojo.user.bottomtag.UserBottomItem;

/**
 * Event posted when a bottom tab of the profile page is tapped: its position and item.
 */
public class ItemSelectData {
    public int position;
    public UserBottomItem item;
}
