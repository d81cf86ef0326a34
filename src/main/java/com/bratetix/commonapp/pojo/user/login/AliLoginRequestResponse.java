/*
 * Answer carrying one loginstring value.
 */
package com.bratetix.commonapp.pojo.user.login;

import com.bratetix.commonapp.pojo.ResponseResult;

public class AliLoginRequestResponse extends ResponseResult {
    public String loginstring;
}
