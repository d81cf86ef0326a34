/*
 * Plain event holder with two public fields, both left null until the poster fills the list and
 * its action string before sending.
 */
package com.bratetix.commonapp.module.hot.spectag;

import com.bratetix.commonapp.pojo.livelist.SpecTagItem;
import java.util.ArrayList;

/**
 * The special tag lines of the hot screen, posted on EventBus; action is their type.
 */
public class SpecTagLiveListData {
    public ArrayList<SpecTagItem> list;
    public String action;
}
