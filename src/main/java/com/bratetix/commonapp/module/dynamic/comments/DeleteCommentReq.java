/*
 * Not Serializable, unlike the comment events beside it; holds only commentid.
 */
package com.bratetix.commonapp.module.dynamic.comments;

/**
 * A tap asking to delete a comment, posted on EventBus for the detail screen to confirm.
 */
public class DeleteCommentReq {
    public String commentid;
}
