/*
 * Gives each grid position its span count from the helper's shared list: a null entry, drawn as
 * the load-more footer, takes spanSize columns and every skill takes one.
 */
package com.bratetix.commonapp.module.dynamic.user.skill;

import android.support.v7.widget.GridLayoutManager;

import com.bratetix.commonapp.pojo.user.skill.SkillEditItem;

import lib.util.ListUtil;

class SkillSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final SkillListViewHelper listHelper;

    SkillSpanSizeLookup(SkillListViewHelper listHelper) {
        this.listHelper = listHelper;
    }

    @Override
    public int getSpanSize(int position) {
        if (ListUtil.isEmptyOrNull(listHelper.dataList)) {
            return 1;
        }
        SkillEditItem item = listHelper.dataList.get(position);
        if (item == null) {
            return listHelper.spanSize;
        } else {
            return 1;
        }
    }
}
