/*
 * EventBus payload that wraps one loaded page of AnchorResponse entries in list.
 */
package com.bratetix.commonapp.module.befriend.fragment.recent;

import com.bratetix.commonapp.pojo.user.AnchorResponse;
import java.util.ArrayList;

/**
 * A page of recent visitors, posted by UserListLoader.
 */
public class PersonRecentUsers {
    public ArrayList<AnchorResponse> list;
}
