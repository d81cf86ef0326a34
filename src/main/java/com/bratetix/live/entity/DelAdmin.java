/*
 * Holds one userid string with a getter.
 */
package com.bratetix.live.entity;

import java.io.Serializable;

public class DelAdmin implements Serializable {
    public String userid;

    public String getUserid() {
        return userid;
    }
}
