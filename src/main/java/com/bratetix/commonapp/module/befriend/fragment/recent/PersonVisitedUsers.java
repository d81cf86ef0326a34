/*
 * EventBus payload that wraps one loaded page of AnchorResponse entries in list.
 */
package com.bratetix.commonapp.module.befriend.fragment.recent;

import com.bratetix.commonapp.pojo.user.AnchorResponse;
import java.util.ArrayList;

/**
 * A page of users I visited, posted by UserListLoader.
 */
public class PersonVisitedUsers {
    public ArrayList<AnchorResponse> list;
}
