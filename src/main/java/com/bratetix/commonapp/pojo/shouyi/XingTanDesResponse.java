/*
 * Answer holding a single info text string.
 */
package com.bratetix.commonapp.pojo.shouyi;

import com.bratetix.commonapp.pojo.ResponseResult;

public class XingTanDesResponse extends ResponseResult {
    public String info;
}
