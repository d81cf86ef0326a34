/*
 * Implements Serializable, so besides the bus it can travel as an Intent or Bundle extra.
 */
package com.bratetix.commonapp.module.user;

import com.bratetix.commonapp.cache.user.UserCache;

import java.io.Serializable;

/**
 * Event posted when the signed-in user's cached info has changed; userCache is the saved cache.
 */
public class NotifyUserData implements Serializable {
    public UserCache userCache;
}
