/*
 * Serializable; likenum is a String and is not derived from likers, so the two need not agree.
 */
package com.bratetix.commonapp.module.dynamic;

import com.bratetix.commonapp.pojo.user.User;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The likers of one dynamic: the server's like count and the first likers.
 */
public class LikersData implements Serializable {
    public String dynamicid;
    public String likenum;
    public ArrayList<User> likers;
}
