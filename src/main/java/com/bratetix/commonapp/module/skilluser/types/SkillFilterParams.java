/*
 * Serializable, so the whole filter set can go into an Intent or Bundle extra. Fields that are
 * never set stay null.
 */
package com.bratetix.commonapp.module.skilluser.types;

import java.io.Serializable;

/**
 * The filters of a skill type's user list, sent as the request's parameters of the same names.
 */
public class SkillFilterParams implements Serializable {
    public String skill_type;
    public String city;
    public String price_min;
    public String price_max;
    public String gender;
    public String ordertype;
}
