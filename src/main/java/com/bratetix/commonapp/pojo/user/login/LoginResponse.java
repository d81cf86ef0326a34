/*
 * Result of a sign-in: the token, the User and whether the account was just made; any isregist
 * other than "1", null included, counts as existing.
 */
package com.bratetix.commonapp.pojo.user.login;

import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.pojo.user.User;

public class LoginResponse extends ResponseResult {
    public String isregist;
    public String token;
    public User user;

    /** isregist "1": this sign-in created the account, so the profile is still to be filled in. */
    public boolean isRegist() {
        return "1".equals(isregist);
    }
}
