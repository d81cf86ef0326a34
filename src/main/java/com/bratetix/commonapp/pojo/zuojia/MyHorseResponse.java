/*
 * Answer carrying a list of MyHorseItem entries.
 */
package com.bratetix.commonapp.pojo.zuojia;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.util.ArrayList;

public class MyHorseResponse extends ResponseResult {
    public ArrayList<MyHorseItem> data;
}
