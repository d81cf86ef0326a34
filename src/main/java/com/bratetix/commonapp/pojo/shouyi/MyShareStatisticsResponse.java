/*
 * Share totals: a count, a summed amount and the currency name to show.
 */
package com.bratetix.commonapp.pojo.shouyi;

import com.bratetix.commonapp.pojo.ResponseResult;

public class MyShareStatisticsResponse extends ResponseResult {
    public String num;
    public String sum_money;
    public String money_name;
}
