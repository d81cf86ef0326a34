/*
 * Fetches the help question list and turns the reply into flat list items. requestQuestionList
 * sends the request with a QuestionListCallback that writes into listData and posts it. That
 * callback calls convertToItems to pair each question with its category name.
 */
package com.bratetix.commonapp.module.setting.help;

import android.app.Application;

import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.pojo.setting.help.QuestionCate;
import com.bratetix.commonapp.pojo.setting.help.QuestionData;
import com.bratetix.commonapp.pojo.setting.help.QuestionItem;
import com.bratetix.commonapp.pojo.setting.help.QuestionListResponse;
import com.bratetix.commonapp.util.HttpHelper;

import java.util.ArrayList;

public class QuestionListHelper {
    Application application;

    public QuestionListHelper(Application application) {
        this.application = application;
    }

    /**
     * Created on the first request and reused, so every post carries the same instance.
     */
    QuestionListData listData;

    public void requestQuestionList() {
        if (listData == null) {
            listData = new QuestionListData();
        }
        HttpHelper.getInstance(application).sendRequest(UrlConfig.baseUrl + "v4/help/list?", null, new QuestionListCallback(this));
    }

    /**
     * 数据转换成列表需要的对象
     */
    final ArrayList<QuestionItem> convertToItems(QuestionListResponse response) {
        // Never returns null: a null response or empty data gives an empty list.
        ArrayList<QuestionItem> list = new ArrayList<>();
        if (response == null) {
            return list;
        }
        ArrayList<QuestionData> data = response.data;
        ArrayList<QuestionCate> cate = response.cate;
        if (data == null || data.size() == 0) {
            return list;
        }
        for (QuestionData q : data) {
            QuestionItem item = new QuestionItem();
            item.id = q.id;
            item.title = q.title;
            item.typeid = q.type;
            item.url = q.url;
            if (cate != null && cate.size() != 0) {
                for (QuestionCate c : cate) {
                    // Linear search where the first matching category wins. With a question of
                    // type 2 and categories 1 named A and 2 named B, typename becomes B; with no
                    // match, typename stays unset.
                    if (q.type.equals(c.cateid)) {
                        item.typename = c.name;
                        break;
                    }
                }
            }
            list.add(item);
        }
        return list;
    }
}
