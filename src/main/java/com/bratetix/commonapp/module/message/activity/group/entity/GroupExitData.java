/*
 * One plain id naming the group, null until set.
 */
package com.bratetix.commonapp.module.message.activity.group.entity;

/**
 * This user has left (or closed) the group.
 */
public class GroupExitData {
    public String groupid;
}
