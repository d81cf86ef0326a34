/*
 * PK level answer with a level string and a level_img image.
 */
package com.bratetix.commonapp.pojo.user.pk;

import com.bratetix.commonapp.pojo.ResponseResult;

public class PKLevelInfo extends ResponseResult {
    public String level;
    public String level_img;
}
