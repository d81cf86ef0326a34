/*
 * Two separate FunctionItem lists in one object, so a single object carries both parts of the
 * personal center.
 */
package com.bratetix.commonapp.module.personal;

import com.bratetix.commonapp.pojo.personalfunction.FunctionItem;

import java.util.ArrayList;

/**
 * 个人中心功能列表结果（list 列表功能，list_top 顶部功能）
 */
public class PersonalFuncData {
    public ArrayList<FunctionItem> list;
    public ArrayList<FunctionItem> list_top;
}
