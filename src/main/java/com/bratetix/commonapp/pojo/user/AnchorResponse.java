/*
 * Response pairing an anchor's User record with a visit time in epoch seconds, which is formatted
 * on demand.
 */
package com.bratetix.commonapp.pojo.user;

import com.bratetix.commonapp.pojo.ResponseResult;

import lib.util.DateUtil;
import lib.util.StringUtil;

public class AnchorResponse extends ResponseResult {
    public User anchor;
    public String visit_time;


    /**
     * Scales seconds by 1000 for DateUtil with pattern "MM-dd HH"; an empty, null or non-numeric
     * visit_time gives "unKnown".
     */
    public String getFormatVisitTime() {
        if (StringUtil.isEmptyOrNull(visit_time)) {
            return "unKnown";
        }
        try {
            return DateUtil.getFixedTime(Long.valueOf(visit_time) * 1000, "MM-dd HH");
        } catch (Exception e) {
            return "unKnown";
        }


    }

}
