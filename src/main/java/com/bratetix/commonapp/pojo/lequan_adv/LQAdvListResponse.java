/*
 * Response with the LQAdvItem list in data, plus purchase values such as price, left_num, vaildate
 * and the two pay type strings, all kept as text.
 */
package com.bratetix.commonapp.pojo.lequan_adv;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.util.ArrayList;

public class LQAdvListResponse extends ResponseResult {
    public String androidwxtype;
    public String androidalitype;
    public String left_num;
    public String price;
    public String vaildate;
    public ArrayList<LQAdvItem> data;
}
