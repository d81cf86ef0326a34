/*
 * Screen where the user picks a xiaqu place and submits role 3 with it. The pick button opens the
 * routed XIAQUCHOOSEACTIVITY, whose result comes back as an XiaQuData event that fills tv_xiaqu
 * and mPlace. Submitting needs a place; it marks the screen submitted, fills the reused
 * UserSaveParams and calls saveUserInfo. A NotifyUserData event shows the submit tip panel when
 * the cached role is 5. Once a submit has gone out, back or close logs out before finishing.
 */
package com.bratetix.commonapp.module.login.role;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseRouterActivity;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.user.NotifyUserData;
import com.bratetix.commonapp.module.user.UserOutData;
import com.bratetix.commonapp.module.user.UserRequestManager;
import com.bratetix.commonapp.module.user.UserSaveParams;
import com.bratetix.commonapp.router.ActivityRouter;

import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RoleZWNextActivity extends BaseRouterActivity {

    private UserRequestManager userHelper;
    private UserSaveParams params;
    /**
     * Set as soon as saveRole passes its place check, before any request result is known. doClose
     * reads it to choose between logging out and just finishing.
     */
    private boolean submited = false;

    private RelativeLayout submittipRL;

    private ImageView iv_back;
    private TextView tv_xiaqu;
    private TextView tv_submit;
    private TextView tv_submit_ok;
    /**
     * Code of the last accepted place. It stays null until a valid XiaQuData arrives, and while
     * null a submit only shows a toast.
     */
    private String mPlace;

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
    }

    // Once the role has been submitted, leaving the page logs the user out
    private void doClose() {
        if (submited) {
            loginOut();
        } else {
            finish();
        }
    }

    private void loginOut() {
        UserOutData userOutData = new UserOutData();
        userOutData.loginOut();
        finish();
    }

    private void saveInfo() {
        // The request manager is created on first save and reused for later submits. params is
        // always filled by saveRole before this runs.
        if (userHelper == null) {
            userHelper = new UserRequestManager(getApplication());
        }
        userHelper.saveUserInfo(this, params);
    }

    @Override
    public void onBackPressed() {
        doClose();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // submittipRL is registered as a listener but matches no case, so its clicks reach only
        // super.onClick.
        switch (v.getId()) {
            case R.id.iv_back:
            case R.id.tv_submit_ok:
                doClose();
                break;
            case R.id.tv_xiaqu:
                // The chooser returns nothing directly; its answer arrives later through
                // onXiaQuResult.
                ActivityRouter.getActivity("XIAQUCHOOSEACTIVITY").navigate(RoleZWNextActivity.this, null);
                break;
            case R.id.tv_submit:
                // This screen always submits role 3 together with whatever place was last
                // accepted.
                saveRole(3, mPlace);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate so the subscriber exists before the base class's
        // creation steps run. It is unregistered in onDestroy to match.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_back = (ImageView) this.findViewById(R.id.iv_back);
        tv_xiaqu = (TextView) this.findViewById(R.id.tv_xiaqu);
        tv_submit = (TextView) this.findViewById(R.id.tv_submit);
        submittipRL = (RelativeLayout) findViewById(R.id.submittipRL);
        tv_submit_ok = (TextView) findViewById(R.id.tv_submit_ok);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        this.setContentView(R.layout.activity_zw_renzheng);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_back.setOnClickListener(this);
        tv_xiaqu.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
        submittipRL.setOnClickListener(this);
        tv_submit_ok.setOnClickListener(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoNotify(NotifyUserData data) {
        // Only role 5 reveals the tip; other roles leave the panel as it is, and nothing here
        // hides it again.
        if (UserCache.getInstance().getCache().user_role == 5) {
            submittipRL.setVisibility(View.VISIBLE);
        }
    }

    private void saveRole(int role, String place) {
        // An empty or null place stops here with a toast, leaving submited false, so closing still
        // just finishes.
        if (StringUtil.isEmptyOrNull(place)) {
            showToastShort(getResources().getString(R.string.zhengwu_renzheng_xiaqu_no_tip));
            return;
        }
        submited = true;
        // params is kept across submits, so a repeat submit overwrites player and place rather
        // than building new params.
        if (params == null) {
            params = new UserSaveParams();
        }
        // The role goes out as text, for example 3 becomes "3".
        params.player = String.valueOf(role);
        params.place = place;
        saveInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onXiaQuResult(XiaQuData data) {
        // The chooser's back button posts isChoosed false; that and results lacking a code or a
        // name are ignored, so an earlier valid pick stays in place.
        if (!data.isChoosed) {
            return;
        }
        if (StringUtil.isEmptyOrNull(data.cityCode)) {
            return;
        }
        if (StringUtil.isEmptyOrNull(data.cityName)) {
            return;
        }
        // The name is only for display; the code is what saveRole submits.
        tv_xiaqu.setText(data.cityName);
        mPlace = data.cityCode;
    }

}
