/*
 * Empty-bodied callback that hands on a selected user id; callers override onUserSelected.
 */
package com.bratetix.commonapp.module.lequan_adv.adv.adapter;

public class AdvCallback {
    public void onUserSelected(String userid){

    }
}
