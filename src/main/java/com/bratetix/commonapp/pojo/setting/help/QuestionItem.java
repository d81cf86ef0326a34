/*
 * One question holding id, title and url, plus both a typeid and its typename.
 */
package com.bratetix.commonapp.pojo.setting.help;

import java.io.Serializable;

public class QuestionItem implements Serializable {
    public String id;
    public String title;
    public String typeid;
    public String url;
    public String typename;
}
