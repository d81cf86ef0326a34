/*
 * EventBus payload that wraps one loaded page of User objects in list.
 */
package com.bratetix.commonapp.module.befriend.fragment.lanv;

import com.bratetix.commonapp.pojo.user.User;
import java.util.ArrayList;

/**
 * A page of blue-V users, posted by UserListLoader.
 */
public class PersonLanVPrinceUsers {
    public ArrayList<User> list;
}
