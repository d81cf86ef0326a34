/*
 * Builds a new list on each call that holds a single ShouYiFragmentItem with tag 0.
 */
package com.bratetix.commonapp.flavors;

import com.bratetix.commonapp.module.personalfunc.shouyi.shouyiconfig.ShouYiFragmentItem;

import java.util.ArrayList;

public class ShouYiFragmentFlavors {
    public static ArrayList<ShouYiFragmentItem> buildShouYiFragmentItems() {
        ShouYiFragmentItem charge = new ShouYiFragmentItem();
        charge.tag = 0;

        ShouYiFragmentItem volume=new ShouYiFragmentItem();
        volume.tag=4;

        ArrayList<ShouYiFragmentItem> items = new ArrayList<>();
        items.add(charge);

        return items;
    }
}
