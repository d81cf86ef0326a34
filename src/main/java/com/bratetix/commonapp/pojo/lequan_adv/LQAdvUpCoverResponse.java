/*
 * Response to a cover upload, returning the cover string.
 */
package com.bratetix.commonapp.pojo.lequan_adv;

import com.bratetix.commonapp.pojo.ResponseResult;

public class LQAdvUpCoverResponse extends ResponseResult {
    public String cover;
}
