/*
 * Pairs a user id with that user's live status, so a receiver can tell which user the answer is
 * about.
 */
package com.bratetix.commonapp.module.user.view;

import com.bratetix.commonapp.pojo.user.UserLiveStatusResponse;

import java.io.Serializable;

/**
 * Event carrying whether a user is live or on mic; status stays null unless a load succeeded.
 */
public class UserStatusData implements Serializable {
    public String userid;
    public UserLiveStatusResponse status;
}
