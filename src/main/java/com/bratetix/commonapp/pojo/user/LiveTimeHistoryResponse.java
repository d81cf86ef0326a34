/*
 * Answer holding one LiveTimeItem with a total live time.
 */
package com.bratetix.commonapp.pojo.user;

import com.bratetix.commonapp.pojo.ResponseResult;

public class LiveTimeHistoryResponse extends ResponseResult {
    public LiveTimeItem data;
}
