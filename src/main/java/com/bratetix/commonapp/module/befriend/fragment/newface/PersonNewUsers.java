/*
 * EventBus payload that wraps one loaded page of User objects in list.
 */
package com.bratetix.commonapp.module.befriend.fragment.newface;

import com.bratetix.commonapp.pojo.user.User;
import java.util.ArrayList;

/**
 * A page of new faces, posted by UserListLoader.
 */
public class PersonNewUsers {
    public ArrayList<User> list;
}
