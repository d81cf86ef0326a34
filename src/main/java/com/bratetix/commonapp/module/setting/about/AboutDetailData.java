/*
 * VerifyTipClickListener reuses one instance of this class: it writes list, then posts that same
 * object.
 */
package com.bratetix.commonapp.module.setting.about;

import com.bratetix.commonapp.pojo.setting.about.AboutItem;

import java.util.ArrayList;

/**
 * Posted on EventBus with the about page's rows (null when the request failed).
 */
public class AboutDetailData {
    public ArrayList<AboutItem> list;
}
