/*
 * Plain holder with no logic; its fields have package access only.
 */
package com.bratetix.commonapp.widget.view.live.vbanner;

import com.bratetix.commonapp.pojo.user.User;

/**
 * One page of the vertical loudspeaker banner: two messages with their senders.
 */
class VBannerItem {
    String content1;
    User user1;
    String content2;
    User user2;
}
