/*
 * Subscribers receive the tab list with selected flags already set from each item's defaulton
 * value.
 */
package com.bratetix.commonapp.module.user.activity.userbottomtag;

import com.bratetix.commonapp.pojo.user.bottomtag.UserBottomItem;

import java.util.ArrayList;

/**
 * Event with the profile page's bottom tabs, posted by BottomTagListHelper.
 */
public class UserBottomData {
    public ArrayList<UserBottomItem> items;
}
