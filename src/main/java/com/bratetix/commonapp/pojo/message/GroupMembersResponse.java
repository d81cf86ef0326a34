/*
 * Response with one page of GroupMemberItem entries in data and the total count in the string
 * totalnum.
 */
package com.bratetix.commonapp.pojo.message;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.util.ArrayList;

public class GroupMembersResponse extends ResponseResult {
    public ArrayList<GroupMemberItem> data;
    public String totalnum;
}
