package com.bratetix.commonapp.module.user;

import com.bratetix.commonapp.pojo.user.User;

import java.io.Serializable;

/**
 * Serializable holder pairing a user id and number with the loaded User, which is null after any
 * failed load.
 */
public class OtherUserData implements Serializable {
    public String userid;
    public User user;
    public String usernumber;

    public OtherUserData() {
    }
}
