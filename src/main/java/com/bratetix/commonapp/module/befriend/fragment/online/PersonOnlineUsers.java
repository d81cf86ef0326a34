/*
 * EventBus payload that wraps one loaded page of User objects in list.
 */
package com.bratetix.commonapp.module.befriend.fragment.online;

import com.bratetix.commonapp.pojo.user.User;
import java.util.ArrayList;

/**
 * A page of online users, posted by UserListLoader.
 */
public class PersonOnlineUsers {
    public ArrayList<User> list;
}
