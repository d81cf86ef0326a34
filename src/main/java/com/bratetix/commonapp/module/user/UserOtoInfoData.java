/*
 * Serializable pairing of a user id with its OtoInfoResponse, which stays null until a "200" reply
 * is stored.
 */
package com.bratetix.commonapp.module.user;

import com.bratetix.commonapp.pojo.user.OtoInfoResponse;

import java.io.Serializable;

public class UserOtoInfoData implements Serializable {
    public String userid;
    public OtoInfoResponse info;
}
