/*
 * Response holding a list of BalanceItem entries plus four type strings, each named for a
 * platform, on top of ResponseResult.
 */
package com.bratetix.commonapp.pojo.balance;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.util.ArrayList;

public class BalanceListResponse extends ResponseResult {
    public String iostype;
    public String androidalitype;
    public String androidwxtype;
    public String androidhwtype;
    public ArrayList<BalanceItem> data;


}
