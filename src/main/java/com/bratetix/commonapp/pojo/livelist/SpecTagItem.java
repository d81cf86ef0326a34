/*
 * One tag group that holds its LiveItem entries in data, plus skill and category names, their ids
 * and a cover_bg string.
 */
package com.bratetix.commonapp.pojo.livelist;

import java.io.Serializable;
import java.util.ArrayList;

public class SpecTagItem implements Serializable {
    public ArrayList<LiveItem> data;
    public String skill_name;
    public String catename;
    public String cateid;
    public String cover_bg;
    public String skill_cateid;
}
