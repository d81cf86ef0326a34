/*
 * Response returning a token string, which is also exposed through getToken.
 */
package com.bratetix.commonapp.pojo.rpbauth;

import com.bratetix.commonapp.pojo.ResponseResult;

public class RpbVerifyResponse extends ResponseResult {
    public String token;

    public String getToken() {
        return token;
    }
}
