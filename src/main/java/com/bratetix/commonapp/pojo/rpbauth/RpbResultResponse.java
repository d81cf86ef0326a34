/*
 * Response returning rpbStatusCode as a string, which is also readable through its getter.
 */
package com.bratetix.commonapp.pojo.rpbauth;

import com.bratetix.commonapp.pojo.ResponseResult;

public class RpbResultResponse extends ResponseResult {
    public String rpbStatusCode;

    public String getRpbStatusCode() {
        return rpbStatusCode;
    }
}
