/*
 * Response whose data field holds a single JiaZuDetail.
 */
package com.bratetix.commonapp.pojo.clan;

import com.bratetix.commonapp.pojo.ResponseResult;

public class JiaZuDetailResponse extends ResponseResult {
    public JiaZuDetail data;
}
