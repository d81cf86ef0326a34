/*
 * Extends UserSaveParams with eight public string fields, so one object carries both the profile
 * and the merchant details; any field left unset stays null.
 */
package com.bratetix.commonapp.module.login.role;

import com.bratetix.commonapp.module.user.UserSaveParams;

/** The merchant role's form: the profile fields plus the licence, owner and shop details. */
public class YuShangInfoParam extends UserSaveParams {
    public String business_license;
    public String legal_person;
    public String shop_age;
    public String sfz_zm;
    public String sfz_fm;
    public String address;
    public String shenfen;
    public String fanwei;
}
