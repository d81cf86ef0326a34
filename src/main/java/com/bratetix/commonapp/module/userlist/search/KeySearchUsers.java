/*
 * Holds the users found by the key search in a public list that receivers read directly.
 */
package com.bratetix.commonapp.module.userlist.search;

import com.bratetix.commonapp.pojo.user.User;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Event carrying the users found for a typed key; list is null when the search failed.
 */
public class KeySearchUsers implements Serializable {
    public ArrayList<User> list;
}
