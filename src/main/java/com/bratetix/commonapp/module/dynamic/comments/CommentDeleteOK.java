/*
 * Serializable event carrying only a commentid string, null until set.
 */
package com.bratetix.commonapp.module.dynamic.comments;

import java.io.Serializable;

public class CommentDeleteOK implements Serializable {
    public String commentid;
}
