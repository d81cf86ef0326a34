/*
 * Serializable event carrying a dynamic id and whether it is liked.
 */
package com.bratetix.commonapp.module.dynamic;

import java.io.Serializable;

public class CheckLikeData implements Serializable {
    public boolean islike;
    public String dynamicid;
}
