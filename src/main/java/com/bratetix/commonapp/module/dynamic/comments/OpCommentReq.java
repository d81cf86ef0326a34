/*
 * Plain holder of a comment id and a flag; isDynamicSelf defaults to false.
 */
package com.bratetix.commonapp.module.dynamic.comments;

/**
 * A tap asking for a comment's options; isDynamicSelf is true on the current user's own dynamic.
 */
public class OpCommentReq {
    public String commentid;
    public boolean isDynamicSelf;
}
