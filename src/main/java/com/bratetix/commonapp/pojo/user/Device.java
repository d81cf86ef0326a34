package com.bratetix.commonapp.pojo.user;

import java.io.Serializable;

/**
 * One device the account has signed in on, as listed in the user profile.
 */
public class Device implements Serializable {
}
