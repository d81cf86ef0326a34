/*
 * Holds one usernumber string with a getter.
 */
package com.bratetix.live.entity;

import java.io.Serializable;

public class LianMaiRequestInfo implements Serializable {
    public String usernumber;

    public String getUsernumber() {
        return usernumber;
    }
}
