/*
 * userid lets a subscriber ignore voice intros loaded for other users. Check data for null before
 * use.
 */
package com.bratetix.commonapp.module.user;

import com.bratetix.commonapp.pojo.user.videovoice.VideoVoiceData;

import java.io.Serializable;

/**
 * Event carrying a user's voice intro; data stays null unless a load succeeded.
 */
public class UserVideoVoiceData implements Serializable {
    public String userid;
    public VideoVoiceData data;
}
