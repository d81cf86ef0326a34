/*
 * Adds the tag id, so a subscriber can tell apart pages that belong to different tags.
 */
package com.bratetix.commonapp.module.livelist.tag;

import com.bratetix.commonapp.module.livelist.LiveListStatus;

/**
 * A page of a tag's live list, posted on EventBus; tag is the tag id it was asked for.
 */
public class TagListStatus extends LiveListStatus {
    public String tag;
}
