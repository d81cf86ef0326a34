/*
 * Plain fields; groupId and selfId name the request even when groupInfo is null.
 */
package com.bratetix.commonapp.module.message.activity.group.entity;

import com.bratetix.commonapp.pojo.message.GroupInfo;

/**
 * A group's detail; groupInfo is null when the load failed.
 */
public class GroupDetailData {
    public String groupId;
    public String selfId;
    public GroupInfo groupInfo;
}
