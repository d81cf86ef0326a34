/*
 * Builds the fixed list of noble privileges, ten items in the order they are added, with levels
 * "1" to "5" never decreasing along the list. Each item pairs a level string, a short name, a
 * two-line description and two drawable ids held in imgResIdOn and imgResIdNo. Every call makes
 * new items, so callers may change the returned list without affecting later calls.
 */
package com.bratetix.commonapp.flavors;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.pojo.shop.guizu.TeQuanItem;

import java.util.ArrayList;

/**
 * 样板数据
 */
public class TeQuanData {
    /**
     * 贵族特权
     */
    public static ArrayList<TeQuanItem> createTeQuanList() {
        ArrayList<TeQuanItem> list = new ArrayList<>();

        TeQuanItem item1 = new TeQuanItem();
        // level is kept as a string; in list order the ten items use 1, 1, 1, 2, 2, 3, 3, 4, 5, 5.
        item1.level="1";
        item1.name="开通通知";
        // The \n is a line break, so the description renders on two lines.
        item1.txt="开通时\n全站广播";
        item1.imgResIdOn=R.drawable.tongzhi_on;
        item1.imgResIdNo=R.drawable.tongzhi_no;


        TeQuanItem item2 = new TeQuanItem();
        item2.level="1";
        item2.name="贵族勋章";
        item2.txt="贵族勋章\n专属身份勋章";
        item2.imgResIdOn=R.drawable.xunzhang_on;
        item2.imgResIdNo=R.drawable.xunzhang_no;


        TeQuanItem item3 = new TeQuanItem();
        item3.level="1";
        item3.name="欢迎进场";
        item3.txt="进场显示\n贵族炫酷特效";
        item3.imgResIdOn=R.drawable.jinchang_on;
        item3.imgResIdNo=R.drawable.jinchang_no;


        TeQuanItem item4 = new TeQuanItem();
        item4.level="2";
        item4.name="专属座驾";
        item4.txt="专属座驾\n专属身份座驾";
        item4.imgResIdOn=R.drawable.zuojia_on;
        item4.imgResIdNo=R.drawable.zuojia_no;


        TeQuanItem item5 = new TeQuanItem();
        item5.level="2";
        item5.name="加速升级";
        item5.txt="消费额外增加\n20%的经验值";
        item5.imgResIdOn=R.drawable.jiasu_on;
        item5.imgResIdNo=R.drawable.jiasu_no;

        TeQuanItem item6 = new TeQuanItem();
        item6.level="3";
        item6.name="贵族弹幕";
        item6.txt="与众不同的贵族\n头像弹幕";
        item6.imgResIdOn=R.drawable.danmu_on;
        item6.imgResIdNo=R.drawable.danmu_no;


        TeQuanItem item7 = new TeQuanItem();
        item7.level="3";
        item7.name="专属礼物";
        item7.txt="贵族专属\n豪华特效礼物";
        item7.imgResIdOn=R.drawable.zslw_on;
        item7.imgResIdNo=R.drawable.zslw_no;

        TeQuanItem item8 = new TeQuanItem();
        item8.level="4";
        item8.name="隐身进场";
        item8.txt="隐身进房\n低调看直播";
        item8.imgResIdOn=R.drawable.yinsheg_on;
        item8.imgResIdNo=R.drawable.yinsheg_no;

        TeQuanItem item9 = new TeQuanItem();
        item9.level="5";
        item9.name="防禁言";
        item9.txt="贵族用户将无法\n被房管禁言";
        item9.imgResIdOn=R.drawable.jinyan_on;
        item9.imgResIdNo=R.drawable.jinyan_no;

        TeQuanItem item10 = new TeQuanItem();
        item10.level="5";
        item10.name="传送门";
        item10.txt="公爵每月2次\n帝皇每月4次";
        item10.imgResIdOn=R.drawable.csm_on;
        item10.imgResIdNo=R.drawable.csm_no;


        // List order is set by these add calls, not by the variable numbers or levels, so moving
        // an add line moves that privilege in the list.
        list.add(item1);
        list.add(item2);
        list.add(item3);
        list.add(item4);
        list.add(item5);
        list.add(item6);
        list.add(item7);
        list.add(item8);
        list.add(item9);
        list.add(item10);

        return list;
    }

}
