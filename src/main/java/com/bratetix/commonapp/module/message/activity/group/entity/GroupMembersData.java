/*
 * Plain fields; totalnum is a String, so parse it before any arithmetic, and members may be null.
 */
package com.bratetix.commonapp.module.message.activity.group.entity;

import com.bratetix.commonapp.pojo.message.GroupMemberItem;

import java.util.ArrayList;

/**
 * A group's members, and whether selfId is one of them.
 */
public class GroupMembersData {
    public String groupId;
    public String selfId;
    public boolean selfIn;
    public String totalnum;
    public ArrayList<GroupMemberItem> members;
}
