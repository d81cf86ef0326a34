/*
 * Holds the users found by the filter search in a public list that receivers read directly.
 */
package com.bratetix.commonapp.module.userlist.search;

import com.bratetix.commonapp.pojo.user.User;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Event carrying the users found for the search filters; list is null when the search failed.
 */
public class ParamSearchUsers implements Serializable {
    public ArrayList<User> list;
}
