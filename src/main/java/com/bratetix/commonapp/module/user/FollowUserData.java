package com.bratetix.commonapp.module.user;

import java.io.Serializable;

/**
 * Serializable event naming a user id and its follow state, set to "1" or "0" by the callbacks.
 */
public class FollowUserData implements Serializable {
    public String userid;
    public String isfollow;

}
