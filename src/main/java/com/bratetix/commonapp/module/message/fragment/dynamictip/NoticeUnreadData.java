/*
 * Carries an unread count tagged by numMode; setNum turns server text into that count.
 */
package com.bratetix.commonapp.module.message.fragment.dynamictip;

/**
 * Unread notices: numMode 1 follows, 2 posts.
 */
public class NoticeUnreadData {
    public int numMode;
    public int num;

    public void setNum(String num) {
        // For example "7" gives 7, while "7a", null, or a number beyond int range all give 0.
        try {
            this.num = Integer.parseInt(num);
        } catch (Exception e) {
            this.num = 0;
        }
    }
}
