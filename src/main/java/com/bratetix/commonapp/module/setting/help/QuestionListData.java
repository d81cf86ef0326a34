/*
 * Subscribers must null-check list, because the posting side uses null to signal a failed request.
 */
package com.bratetix.commonapp.module.setting.help;

import com.bratetix.commonapp.pojo.setting.help.QuestionItem;

import java.util.ArrayList;

/**
 * Posted on EventBus with the help questions (null when the request failed).
 */
public class QuestionListData {
    public ArrayList<QuestionItem> list;
}
