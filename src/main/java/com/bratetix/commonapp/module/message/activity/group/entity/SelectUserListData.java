/*
 * Two plain fields with no logic; userid names the user whose friends list holds.
 */
package com.bratetix.commonapp.module.message.activity.group.entity;

import java.util.ArrayList;

/**
 * The friends of userid to choose from; list is null when none came back.
 */
public class SelectUserListData {
    public String userid;
    public ArrayList<SelectUser> list;
}
