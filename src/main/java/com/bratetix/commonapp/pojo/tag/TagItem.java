/*
 * One tag of the tag bar, carrying image, gift and type data. The followed tag is known by id
 * alone, and isFollowTag(null) returns false.
 */
package com.bratetix.commonapp.pojo.tag;

import java.io.Serializable;

public class TagItem implements Serializable {
    public static final String FOLLOW_TAG_ID = "follow";
    public String name;
    public String id;
    public boolean selected;
    public int position;
    public String img;
    public String gift_id;
    public String gift_name;
    public int tag_type;
    public String img2;

    /** The tag list starts with the followed-anchors tag, which has this id. */
    public static boolean isFollowTag(String tagId) {
        return FOLLOW_TAG_ID.equals(tagId);
    }
}
