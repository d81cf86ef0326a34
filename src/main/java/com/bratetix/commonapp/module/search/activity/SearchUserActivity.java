/*
 * Builds a user-search form together with a live keyword search. Gender and last-seen time are
 * single-choice rows written straight into params. The age and star filters open only for search
 * VIPs, and city and star choices arrive as EventBus events that update both the label and params.
 * Submitting sends params to the result screen through ActivityRouter, while keyword results are
 * shown when mHandler delivers a SEARCH message, which puts the current text into a reused
 * UserListFragment.
 */
package com.bratetix.commonapp.module.search.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.city.activity.ChooseCityData;
import com.bratetix.commonapp.module.search.SearchParams;
import com.bratetix.commonapp.module.search.activity.star.StarResultData;
import com.bratetix.commonapp.module.search.dialog.AgeSelectDialog;
import com.bratetix.commonapp.module.search.dialog.SearchVipDialog;
import com.bratetix.commonapp.module.search.fragment.UserListFragment;
import com.bratetix.commonapp.router.ActivityRouter;
import com.bratetix.commonbase.fragmentswitch.FragmentSwitcher;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchUserActivity extends BaseTitleActivity {

    /**
     * Every selection writes into this filter set, and toResultActivity sends it on; its defaults
     * are set in afterOnCreate.
     */
    SearchParams params = new SearchParams();

    EditText et_search;

    private UserListFragment mUserListFragment;
    private FragmentSwitcher mFragmentManager;
    private ImageView iv_back;
    private TextView tv_back;
    private TextView tv_submit;
    private TextView tv_gender_girl;
    private TextView tv_gender_boy;
    private TextView tv_gender_all;
    private TextView tv_time_3d;
    private TextView tv_time_1d;
    private TextView tv_time_1h;
    private TextView tv_time_15m;
    private TextView tv_time_now;
    private TextView tv_city;
    private TextView tv_star;
    TextView tv_age;
    private SearchVipDialog searchNeedVipTip;
    private String starId;
    private String starName;
    private String cityId;
    private String cityName;
    private AgeSelectDialog ageSelectDialog;
    /**
     * Read only in afterOnCreate, so VIP gating reflects the user cache at creation and is not
     * refreshed while the activity lives.
     */
    private boolean isVip;
    long keysearchDelay = 1000;
    /**
     * Weak-reference handler that turns SEARCH messages into showSearchResult calls.
     */
    SearchUserHandler mHandler = new SearchUserHandler(this);

    /**
     * The only message code handleMessage acts on; any other what value is ignored.
     */
    private final int SEARCH = 0;

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_searchuser);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // showSearchResult and hideSearchResult both use this switcher on R.id.framelayout, so it
        // must exist before the first search message.
        mFragmentManager = new FragmentSwitcher(this, R.id.framelayout);
        // Relies on onFindView having run, since these views are dereferenced. The views selected
        // here match the params defaults set below: all genders and time "1".
        tv_gender_all.setSelected(true);
        tv_time_now.setSelected(true);
        params.gender = "-1";// 普通男女都要查
        params.time = "1";
        // An invalid user counts as non-VIP, so taps on age and star show the VIP tip.
        UserCache userCache = UserCache.getInstance().getCache();
        if (userCache.validUser()) {
            isVip = userCache.isSearchVip();
        } else {
            isVip = false;
        }
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        tv_star = (TextView) findViewById(R.id.tv_star);
        tv_age = (TextView) findViewById(R.id.tv_age);
        tv_city = (TextView) findViewById(R.id.tv_city);
        tv_time_3d = (TextView) findViewById(R.id.tv_time_3d);
        tv_time_1d = (TextView) findViewById(R.id.tv_time_1d);
        tv_time_1h = (TextView) findViewById(R.id.tv_time_1h);
        tv_time_15m = (TextView) findViewById(R.id.tv_time_15m);
        tv_time_now = (TextView) findViewById(R.id.tv_time_now);
        tv_gender_girl = (TextView) findViewById(R.id.tv_gender_girl);
        tv_gender_boy = (TextView) findViewById(R.id.tv_gender_boy);
        tv_gender_all = (TextView) findViewById(R.id.tv_gender_all);
        et_search = (EditText) findViewById(R.id.et_search);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        TxtCache txtCache = TxtCache.getCache(getApplication());
        // The hint is the SearchUser_search_hint format string filled with usernumber_name from
        // TxtCache.
        et_search.setHint(String.format(getResources().getString(R.string.SearchUser_search_hint), txtCache.usernumber_name));
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        // Only the two back views are null-checked; every other view below is dereferenced
        // directly and must exist in activity_searchuser.
        if (iv_back != null) {
            iv_back.setOnClickListener(this);
        }
        if (tv_back != null) {
            tv_back.setOnClickListener(this);
        }
        tv_city.setOnClickListener(this);
        tv_gender_all.setOnClickListener(this);
        tv_gender_boy.setOnClickListener(this);
        tv_gender_girl.setOnClickListener(this);
        tv_time_now.setOnClickListener(this);
        tv_time_15m.setOnClickListener(this);
        tv_time_1h.setOnClickListener(this);
        tv_time_1d.setOnClickListener(this);
        tv_time_3d.setOnClickListener(this);
        tv_age.setOnClickListener(this);
        tv_star.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
        et_search.setOnEditorActionListener(new UserSearchEditorListener(this));
        et_search.addTextChangedListener(new UserSearchTextWatcher(this));
    }

    @Override
    public void onClick(View v) {
        // All clickable views share this switch; ids it does not list get only the base handler.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
            case R.id.tv_back:
                finish();
                break;
            // Age and star are VIP-only; other users get the same reused VIP dialog for both.
            case R.id.tv_age:
                if (isVip) {
                    showAgeSelectDialog();
                } else {
                    showVipTip();
                }
                break;
            case R.id.tv_city:
                // A ChooseCityData event, handled by onCityChooseResult, is what updates the city
                // label and params.
                ActivityRouter.getActivity("CITYCHOOSEACTIVITY").start(SearchUserActivity.this, null);
                break;
            // Each gender case selects its own view and clears the other two, so exactly one
            // gender stays selected.
            case R.id.tv_gender_all:
                tv_gender_all.setSelected(true);
                tv_gender_boy.setSelected(false);
                tv_gender_girl.setSelected(false);
                params.gender = "-1";// 普通男女都要查
                break;
            case R.id.tv_gender_boy:
                tv_gender_all.setSelected(false);
                tv_gender_boy.setSelected(true);
                tv_gender_girl.setSelected(false);
                params.gender = "1";// 男
                break;
            case R.id.tv_gender_girl:
                tv_gender_all.setSelected(false);
                tv_gender_boy.setSelected(false);
                tv_gender_girl.setSelected(true);
                params.gender = "0";// 女
                break;
            case R.id.tv_star:
                if (isVip) {
                    toStarMatchActivity();
                } else {
                    showVipTip();
                }
                break;
            case R.id.tv_submit:
                toResultActivity();
                break;
            // Each time case likewise selects one of the five time views and clears the other
            // four. Time codes run from "1" (now) to "5" (over 3 days).
            case R.id.tv_time_15m:
                tv_time_now.setSelected(false);
                tv_time_15m.setSelected(true);
                tv_time_1h.setSelected(false);
                tv_time_1d.setSelected(false);
                tv_time_3d.setSelected(false);
                params.time = "2";// 超过15分钟
                break;
            case R.id.tv_time_1d:
                tv_time_now.setSelected(false);
                tv_time_15m.setSelected(false);
                tv_time_1h.setSelected(false);
                tv_time_1d.setSelected(true);
                tv_time_3d.setSelected(false);
                params.time = "4";// 超过1天
                break;
            case R.id.tv_time_1h:
                tv_time_now.setSelected(false);
                tv_time_15m.setSelected(false);
                tv_time_1h.setSelected(true);
                tv_time_1d.setSelected(false);
                tv_time_3d.setSelected(false);
                params.time = "3";// 超过1小时
                break;
            case R.id.tv_time_3d:
                tv_time_now.setSelected(false);
                tv_time_15m.setSelected(false);
                tv_time_1h.setSelected(false);
                tv_time_1d.setSelected(false);
                tv_time_3d.setSelected(true);
                params.time = "5";// 超过3天
                break;
            case R.id.tv_time_now:
                tv_time_now.setSelected(true);
                tv_time_15m.setSelected(false);
                tv_time_1h.setSelected(false);
                tv_time_1d.setSelected(false);
                tv_time_3d.setSelected(false);
                params.time = "1";//现在
                break;
        }
    }

    /**
     * Passes the current starId, which is null until the first StarResultData event and "" after a
     * cleared choice.
     */
    private void toStarMatchActivity() {
        Intent intent = new Intent();
        intent.putExtra("STARID", starId);
        ActivityRouter.getActivity("STARMATCHACTIVITY").start(this, intent);
    }

    /**
     * The dialog and its AgeSelectListener are created on first use and reused afterwards, so
     * later opens show the same dialog instance.
     */
    private void showAgeSelectDialog() {
        if (ageSelectDialog == null) {
            ageSelectDialog = new AgeSelectDialog(this);
            ageSelectDialog.setListener(new AgeSelectListener(this));
        }
        ageSelectDialog.show();
    }

    /**
     * The whole params object goes as the SEARCHKEY extra, so the result screen receives every
     * filter chosen so far at once.
     */
    private void toResultActivity() {
        Intent intent = new Intent();
        intent.putExtra("SEARCHKEY", params);
        ActivityRouter.getActivity("SEARCHRESULTACTIVITY").start(SearchUserActivity.this, intent);
    }

    /**
     * Created lazily like the age dialog; its confirm action is VipJumpListener.
     */
    private void showVipTip() {
        if (searchNeedVipTip == null) {
            searchNeedVipTip = new SearchVipDialog(this);
            searchNeedVipTip.setConfirmListener(new VipJumpListener(this));
        }
        searchNeedVipTip.show();
    }

    /**
     * A cancelled choice resets starId, starName, the label and params.star to "", which removes
     * the star filter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStarResult(StarResultData data) {
        if (data.isChoosed) {
            starId = data.starId;
            starName = data.starName;
            tv_star.setText(starName);
            params.star = starId;
        } else {
            starId = "";
            starName = "";
            tv_star.setText(starName);
            params.star = starId;
        }
    }

    /**
     * Same pattern as onStarResult: a cancelled choice resets the city id, name, label and
     * params.city to "".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCityChooseResult(ChooseCityData data) {
        if (data.isChoosed) {
            cityId = data.cityId;
            cityName = data.cityName;
            tv_city.setText(cityName);
            params.city = cityId;
        } else {
            cityId = "";
            cityName = "";
            tv_city.setText(cityName);
            params.city = cityId;
        }
    }

    /**
     * Receives the messages forwarded by SearchUserHandler; only SEARCH leads to the result view.
     */
    private void handleMessage(Message msg) {
        if (msg.what == SEARCH) {
            showSearchResult();
        }
    }

    /**
     * Reuses one fragment, and each call updates its search key from the current box text and
     * shows it without animation. For example, typing "12" and then "123" leaves the one fragment
     * with its key last set to "123".
     */
    final void showSearchResult() {
        if (mUserListFragment == null) {
            mUserListFragment = new UserListFragment();
        }
        mUserListFragment.setSearchKey(et_search.getText().toString());
        mFragmentManager.showWithoutAnim(mUserListFragment);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registration comes before super.onCreate, so onStarResult and onCityChooseResult can
        // receive events from any point of creation onward.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Paired with the register in onCreate; without it the bus would keep a reference to the
        // destroyed activity and keep delivering to it.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Counterpart to showSearchResult; it hides that same cached fragment.
     */
    final void hideSearchResult() {
        mFragmentManager.hide(mUserListFragment);
    }

    /**
     * Holds the activity only weakly and drops messages once the activity has been collected;
     * otherwise it forwards them to the activity's private handleMessage.
     */
    class SearchUserHandler extends Handler {
        private WeakReference<SearchUserActivity> activityRef;

        public SearchUserHandler(SearchUserActivity activity) {
            activityRef = new WeakReference<SearchUserActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (activityRef == null) {
                return;
            }
            SearchUserActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            activity.handleMessage(msg);
        }
    }
}
