/*
 * Serializable event carrying one dynamicid string, null until set.
 */
package com.bratetix.commonapp.module.dynamic.comments;

import java.io.Serializable;

public class AddCommentOK implements Serializable {
    public String dynamicid;
}
