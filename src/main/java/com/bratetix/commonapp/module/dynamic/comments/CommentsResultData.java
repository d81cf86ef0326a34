/*
 * Serializable pairing of a dynamic id with its list of CommentItem entries, both public.
 */
package com.bratetix.commonapp.module.dynamic.comments;

import com.bratetix.commonapp.pojo.dynamic.CommentItem;

import java.io.Serializable;
import java.util.ArrayList;

public class CommentsResultData implements Serializable {
    public String dynamicid;
    public ArrayList<CommentItem> list;
}
