/*
 * One comment on a post, with its author held as a User and created_at kept as a string timestamp.
 */
package com.bratetix.commonapp.pojo.dynamic;

import com.bratetix.commonapp.pojo.user.User;

import java.io.Serializable;

public class CommentItem implements Serializable {
    public String id;
    public User user;
    public String refer_nickname;
    public String content;
    public String created_at;

    /** created_at is in seconds, as in DynamicItem; unparsable gives 0. */
    public long getCreateTimeMS() {
        try {
            // For example "120" becomes 120000 ms, while null or non-digit text throws and falls
            // through to 0.
            return Long.parseLong(created_at) * 1000;
        } catch (Exception e) {
            return 0;
        }
    }
}
