/*
 * A single userid and nickname pair; being Serializable, a list of these can be passed in an
 * Intent or Bundle.
 */
package com.bratetix.commonapp.widget.view.roomgift;

import java.io.Serializable;

/**
 * One receiver of a drawn (path) gift: who it is sent to.
 */
public class GiftReceUser implements Serializable {
    public String userid;
    public String nickname;

    public GiftReceUser(String userid, String nickname) {
        this.userid = userid;
        this.nickname = nickname;
    }
}
