/*
 * Plain event holder: a list of users and the requester's hashCode, both public and left unset
 * until the poster fills them.
 */
package com.bratetix.commonapp.module.hot.special.users;

import com.bratetix.commonapp.pojo.user.User;
import java.util.ArrayList;

/**
 * The recommended users, posted by UserListLoader; hashCode names the view that asked.
 */
public class RecUsersStatus {
    public ArrayList<User> list;
    public int hashCode;
}
