/*
 * One class serves both uses: a choice sets isChoosed along with the code and name, while a list
 * event fills list instead.
 */
package com.bratetix.commonapp.module.login.role;

import com.bratetix.commonapp.pojo.city.XiaQuItem;

import java.util.ArrayList;

/** The area picked in the area list (isChoosed, its code and name), or the list to show. */
public class XiaQuData {
    public boolean isChoosed;
    public String cityCode;
    public String cityName;
    public ArrayList<XiaQuItem> list;
}
