/*
 * Pairs a user id with that user's mic info, so a receiver can tell which user the answer is
 * about.
 */
package com.bratetix.commonapp.module.user.view;

import com.bratetix.commonapp.pojo.user.UserOnMicResponse;

import java.io.Serializable;

/**
 * Event carrying the room a user sits on mic in; info stays null unless a load succeeded.
 */
public class UserOnMicData implements Serializable {
    public String userid;
    public UserOnMicResponse.UserMicInfo info;
}
