/*
 * Holds only the tag's display name.
 */
package com.bratetix.commonapp.pojo.user;

import java.io.Serializable;

/**
 * One impression tag that other users gave a user.
 */
public class YingXiang implements Serializable {
    public String name;
}
