/*
 * Response with GuiZuBuyItem options in data and TeQuanItem entries in tequan, plus the
 * androidalitype and androidwxtype strings.
 */
package com.bratetix.commonapp.pojo.shop.guizu;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.util.ArrayList;

public class GuiZuBuyListResponse extends ResponseResult {
    public String androidalitype;
    public String androidwxtype;
    public ArrayList<GuiZuBuyItem> data;
    public ArrayList<TeQuanItem> tequan;
}
