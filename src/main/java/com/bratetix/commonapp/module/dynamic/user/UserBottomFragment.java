/*
 * Base for the tabbed fragments on a user page: a host passes the user id, callback, shared pull
 * layout and top view through these setters, which do nothing here, so each subclass overrides
 * only those it uses.
 */
package com.bratetix.commonapp.module.dynamic.user;

import android.view.View;

import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonbase.fragment.base.BaseFragment;

import lib.pulllayout.PullLayout;

public abstract class UserBottomFragment extends BaseFragment {

    /**
     * Set by the host before creation; subclasses read it after creation to decide whether to call
     * setSelected.
     */
    protected boolean isDefaultSelected = false;

    public UserInfoActivityCallBack mUserInfoActivityCallBack;

    public void setActivityCallBack(UserInfoActivityCallBack userInfoActivityCallBack) {
        mUserInfoActivityCallBack = userInfoActivityCallBack;
    }

    public void setUserId(String userId) {

    }

    public void setUserInfo(User responseUser) {

    }

    public void setSelected() {

    }

    public void refreshData() {

    }

    public void setListTopView(View view) {

    }

    public void setNeedShowItem(boolean needShowItem) {

    }

    public void setPullView(PullLayout pt_pull) {

    }

    public void setDefaultSelected(boolean defaultSelected) {
        isDefaultSelected = defaultSelected;
    }
}
