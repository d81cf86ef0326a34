/*
 * EventBus payload that wraps one loaded page of User objects in list.
 */
package com.bratetix.commonapp.module.befriend.fragment.near;

import com.bratetix.commonapp.pojo.user.User;
import java.util.ArrayList;

/**
 * A page of nearby users, posted by UserListLoader.
 */
public class PersonNearUsers {
    public ArrayList<User> list;
}
