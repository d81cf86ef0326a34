/*
 * One notice holding the acting user, a DynamicItem post and the comment text, with is_follow
 * marking a follow notice.
 */
package com.bratetix.commonapp.pojo.message;

import com.bratetix.commonapp.pojo.dynamic.DynamicItem;
import com.bratetix.commonapp.pojo.user.User;

import java.io.Serializable;

public class NoticeItem implements Serializable {
    public String is_follow;
    public String comment_content;
    public DynamicItem post;
    public User user;

    public User getUser() {
        return user;
    }

    /** A follow notice opens the follower; the other notices open their post. */
    public boolean isFollow() {
        // Only the exact string "1" counts, so a null is_follow gives false.
        return "1".equals(is_follow);
    }
}
