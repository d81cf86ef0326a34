package com.bratetix.commonapp.module.user;

import java.io.Serializable;

/**
 * Event asking for the signed-in user's info to be loaded from the server again.
 */
public class UserQueryData implements Serializable {
}
