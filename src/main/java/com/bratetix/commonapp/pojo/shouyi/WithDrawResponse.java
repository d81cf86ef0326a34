/*
 * Withdrawal answer adding no fields; only the shared ResponseResult fields apply.
 */
package com.bratetix.commonapp.pojo.shouyi;

import com.bratetix.commonapp.pojo.ResponseResult;

public class WithDrawResponse extends ResponseResult {
}
