/*
 * Holds the values of one skill application as public strings that callers fill in directly. Every
 * field, the price included, stays a string and may be left null.
 */
package com.bratetix.commonapp.module.user.skill.mineedit.up;

import java.io.Serializable;

/**
 * Form fields of a skill application, sent as they are by UserRequestManager.applySkill.
 */
public class UpSkillParams implements Serializable {
    public String skilltype;
    public String skillcover;
    public String skillvideo;
    public String skillvideocover;
    public String skillradio;
    public String skillprice;
    public String radio_time;
}
