/*
 * Reacts to the filter panel closing or a filter being picked. Both paths reset the three arrow
 * icons to rotation 0. A pick also shows the chosen sort and gender labels and scrolls to the top.
 * It then stores the params on the activity and either starts location or refreshes the list.
 */
package com.bratetix.commonapp.module.skilluser.types;

import com.bratetix.commonapp.module.skilluser.types.view.SkillUsersParamView.SkillUsersFilterCallback;

import lib.util.StringUtil;

class SkillUsersFilterListener extends SkillUsersFilterCallback {
    final SkillTypeUsersActivity activity;

    SkillUsersFilterListener(SkillTypeUsersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        activity.iv_sort_more.setRotation(0);
        activity.iv_gender_more.setRotation(0);
        activity.iv_sx_more.setRotation(0);
    }

    @Override
    public void onParamsSelected(SkillFilterParams params, String sort, String gender) {
        super.onParamsSelected(params, sort, gender);

        activity.tv_sort_use.setText(sort);
        activity.tv_gender_use.setText(gender);

        activity.iv_sort_more.setRotation(0);
        activity.iv_gender_more.setRotation(0);
        activity.iv_sx_more.setRotation(0);

        activity.scrollToTop();

        // The activity holds this same params object, so the city written below changes what the
        // activity later reads.
        activity.filterParams = params;
        // A non-empty city in the params starts city handling. With no city name known yet, the
        // activity must locate first. Otherwise the known name replaces the city set by the panel,
        // and then the list reloads.
        if (!StringUtil.isEmptyOrNull(activity.filterParams.city)) {  //刷新城市
            if (StringUtil.isEmptyOrNull(activity.cityName)) {
                activity.startLocation();
            } else {
                if (activity.filterParams != null) {
                    activity.filterParams.city = activity.cityName;
                }
                activity.refreshList();
            }
        } else {
            // Without a city filter the list reloads at once with the params as chosen.
            activity.refreshList();
        }

    }
}
