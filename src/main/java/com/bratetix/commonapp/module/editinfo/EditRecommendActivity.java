/*
 * Collects the name of the user's referrer and saves it as the recommend field of the profile.
 * Leaving is allowed only when the cached user permits it. Otherwise the back icon is hidden, and
 * both the icon and the system back key show a toast instead of finishing. After submit, the
 * screen closes when an EventBus NotifyUserData event arrives and the cached referrer is by then
 * non-empty.
 */
package com.bratetix.commonapp.module.editinfo;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTransActivity;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.user.NotifyUserData;
import com.bratetix.commonapp.module.user.UserRequestManager;
import com.bratetix.commonapp.module.user.UserSaveParams;

import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EditRecommendActivity extends BaseTransActivity {

    private EditText et_what;
    private ImageView iv_back;
    private TextView tv_submit;
    private UserRequestManager userHelper;

    /**
     * 退出推荐页
     */
    private void exit() {
        // The back icon and the back key both come here, so they follow the same rule.
        if (UserCache.getInstance().getCache().canExitFromRecommentPage()) {
            finish();
        } else {
            showToastLong(getResources().getString(R.string.recomment_no_tip));
        }
    }

    private void submit() {
        hideSoftInput(et_what);
        String recomment = et_what.getText().toString();
        // An empty entry shows the same tip as a blocked exit and sends nothing.
        if (TextUtils.isEmpty(recomment)) {
            showToastShort(getResources().getString(R.string.recomment_no_tip));
            return;
        }
        if (userHelper == null) {
            userHelper = new UserRequestManager(getApplication());
        }
        // Only recommend is set on the new params.
        UserSaveParams params = new UserSaveParams();
        params.recommend = recomment;
        userHelper.saveUserInfo(this, params);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This registration is paired with the unregister in onDestroy.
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
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        et_what = (EditText) findViewById(R.id.et_what);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_editrecommend);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        if (UserCache.getInstance().getCache().canExitFromRecommentPage()) {
            iv_back.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE hides the icon but keeps its space in the layout.
            iv_back.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        UserCache cache = UserCache.getInstance().getCache();
        if (!StringUtil.isEmptyOrNull(cache.tuijianren)) {
            et_what.setText(cache.tuijianren);
        }
        et_what.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_back.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                exit();
                break;
            case R.id.tv_submit:
                submit();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        exit();
    }


    /**
     * Runs on a background thread. It checks the cache, not the event, so the screen finishes only
     * once the cached referrer has been filled in.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onNotifySelfInfo(NotifyUserData data) {
        if (!StringUtil.isEmptyOrNull(UserCache.getInstance().getCache().tuijianren)) {
            finish();
        }
    }
}
