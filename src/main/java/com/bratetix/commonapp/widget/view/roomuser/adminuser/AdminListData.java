/*
 * A public holder whose single list field stays null until someone assigns it.
 */
package com.bratetix.commonapp.widget.view.roomuser.adminuser;

import com.bratetix.commonapp.pojo.room.Admin;

import java.util.ArrayList;

/**
 * The room's admins as the server last listed them, posted on EventBus for AdminUserRL.
 */
public class AdminListData {
    public ArrayList<Admin> admins;
}
