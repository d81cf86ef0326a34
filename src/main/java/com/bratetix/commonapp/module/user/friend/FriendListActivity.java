/*
 * Shows a user's fan and fav lists as swipeable fragment pages under a FriendTopView tab strip.
 * When viewing one's own lists, a search box is also shown. At startup FriendTopHelper loads the
 * tab items; the FriendTopData event fills the strip, builds one page per recognised item, and
 * selects the page given by FRIENDINDEX. Tab clicks return as ItemSelectData events that move the
 * banner. Typing restarts a one-second SEARCH message on a weak-referenced handler; when it fires,
 * or the keyboard search action is pressed, a UserListFragment with the current text is shown over
 * the frame layout, and changing page hides it.
 */
package com.bratetix.commonapp.module.user.friend;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.user.friend.fragment.fan.FanListFragment;
import com.bratetix.commonapp.module.user.friend.fragment.fav.FavListFragment;
import com.bratetix.commonapp.module.user.friend.search.UserListFragment;
import com.bratetix.commonapp.module.user.friend.topview.FriendTopData;
import com.bratetix.commonapp.module.user.friend.topview.FriendTopHelper;
import com.bratetix.commonapp.module.user.friend.topview.FriendTopView;
import com.bratetix.commonapp.module.user.friend.topview.ItemSelectData;
import com.bratetix.commonapp.pojo.user.friend.FriendTopItem;
import com.bratetix.commonbase.adapter.base.BaseBannerFragmentAdapter;
import com.bratetix.commonbase.fragment.base.BaseFragment;
import com.bratetix.commonbase.fragmentswitch.FragmentSwitcher;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import lib.util.StringUtil;
import lib.viewpager.banner.ConvenientBanner;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FriendListActivity extends BaseTitleActivity {

    FriendTopView friendTopView;
    private ConvenientBanner cb_banner;
    /**
     * Page to open, from FRIENDINDEX (default 0). A value of -1 selects the combined friend title
     * and is mapped to page 0 when the banner is built.
     */
    private int mIndex;
    private String mUserId;
    private String mNickName;
    private BannerAdapter2 mAdapter;
    private FriendTopHelper homeTopListHelper;
    /**
     * Created once, then appended to each time a top-list result is handled.
     */
    private ArrayList<BaseFragment> mFragments;
    private TextView tv_title;
    private LinearLayout searchLL;
    private ImageView iv_back;
    EditText et_search;

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_friendlist);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        searchLL = findViewById(R.id.searchLL);
        iv_back = findViewById(R.id.iv_back);
        et_search = findViewById(R.id.et_search);
        tv_title = findViewById(R.id.tv_title);
        friendTopView = findViewById(R.id.friendTopView);
        cb_banner = findViewById(R.id.cb_banner);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_back.setOnClickListener(this);
        // The keyboard search action shows results right away. The text watcher below gives the
        // delayed search while typing.
        et_search.setOnEditorActionListener(new SearchEditorActionListener(this));
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Restart the delayed search on every edit
                mHandler.removeMessages(SEARCH);
                // Example: typing "a" then "b" within a second queues SEARCH after "a", removes it
                // on "b" and queues a fresh one. Only one search runs, 1000 ms after the last
                // edit.
                mHandler.sendEmptyMessageDelayed(SEARCH, keysearchDelay);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        cb_banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Changing page closes the search overlay, if one has been shown.
                hideSearchResult();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void onGetIntent(Intent intent) {
        super.onGetIntent(intent);
        mUserId = intent.getStringExtra("USERID");
        mNickName = intent.getStringExtra("NICKNAME");
        mIndex = intent.getIntExtra("FRIENDINDEX", 0);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        queryTopList();
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetTopList(FriendTopData data) {
        // Events that arrive while the screen is not active are dropped.
        if (!isActive) {
            return;
        }
        friendTopView.setData(this, data.items);
        initHomeBanner(data.items);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTopItemClick(ItemSelectData data) {
        if (!isActive) {
            return;
        }
        // The tab position is used directly as the banner page index.
        cb_banner.setCurrentItem(data.position);
    }

    private void initHomeBanner(ArrayList<FriendTopItem> items) {
        if(mFragments==null) {
            mFragments = new ArrayList<>();
        }
        // Only items typed "fan" or "fav" produce a page; any other type is skipped. A page's
        // index therefore counts only the recognised items before it, while friendTopView gets
        // every item.
        for (int i = 0; i < items.size(); i++) {
            FriendTopItem item = items.get(i);
            if ("fan".equals(item.type)) {
                FanListFragment fanListFragment = new FanListFragment(mUserId);
                mFragments.add(fanListFragment);
            } else if ("fav".equals(item.type)) {
                FavListFragment favListFragment = new FavListFragment(mUserId);
                mFragments.add(favListFragment);
            }
        }
        mAdapter = new BannerAdapter2(this, getSupportFragmentManager(), mFragments);
        cb_banner.setAdapter(mAdapter);
        // An offscreen limit equal to the number of pages keeps every page alive once it has been
        // created, instead of rebuilding pages as the user swipes.
        cb_banner.getViewPager().setOffscreenPageLimit(mFragments.size());
        // -1 means no particular list was asked for, so the first page is shown.
        if (mIndex == -1) {
            mIndex = 0;
        }
        cb_banner.setCurrentItem(mIndex);
    }

    private void queryTopList() {
        if (homeTopListHelper == null) {
            homeTopListHelper = new FriendTopHelper(getApplication(), this);
        }
        homeTopListHelper.loadTopList();
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        UserCache userCache = UserCache.getInstance();
        UserCache cache = userCache.getCache();
        // The search box appears only when the USERID extra equals the cached id of the logged-in
        // user.
        if (mUserId.equals(cache.userid)) {
            searchLL.setVisibility(View.VISIBLE);
        } else {
            searchLL.setVisibility(View.GONE);
        }
        // Title chosen from mIndex: -1 gives the friend title, 0 the fan title, 1 the fav title,
        // and any other value leaves it empty. A non-empty NICKNAME overrides all of these. An
        // empty result leaves the layout's title text unchanged.
        String title = "";
        if (mIndex == -1) {
            title = getResources().getString(R.string.friend_activity_title);
        } else if (mIndex == 0) {
            title = getResources().getString(R.string.fan_activity_title);
        } else if (mIndex == 1) {
            title = getResources().getString(R.string.fav_activity_title);
        }
        if (!StringUtil.isEmptyOrNull(mNickName)) {
            title = mNickName;
        }
        if (!StringUtil.isEmptyOrNull(title)) {
            tv_title.setText(title);
        }
    }

    /**
     * Adds nothing to BaseBannerFragmentAdapter; it only fixes the fragment type to BaseFragment.
     */
    private class BannerAdapter2 extends BaseBannerFragmentAdapter<BaseFragment> {

        public BannerAdapter2(Context mContext, FragmentManager fm, ArrayList<BaseFragment> fragments) {
            super(mContext, fm, fragments);
        }
    }

    private UserListFragment mUserListFragment;
    private FragmentSwitcher mFragmentManager;

    /**
     * The switcher over R.id.framelayout and the search fragment are both made on first use and
     * then reused. Each call gives the fragment the current text, then shows it without animation.
     */
    final void showSearchResult() {
        if (mFragmentManager == null) {
            mFragmentManager = new FragmentSwitcher(this, R.id.framelayout);
        }
        if (mUserListFragment == null) {
            mUserListFragment = new UserListFragment();
        }
        mUserListFragment.setSearchKey(et_search.getText().toString());
        mFragmentManager.showWithoutAnim(mUserListFragment);
    }

    final void hideSearchResult() {
        // Until the first search nothing has been shown, so there is nothing to hide.
        if (mFragmentManager == null) {
            return;
        }
        mFragmentManager.hide(mUserListFragment);
    }

    /**
     * Delay in milliseconds between the last edit and the search.
     */
    long keysearchDelay = 1000;
    /**
     * Set up as a field initialiser, so it exists before onSetListener installs the text watcher
     * that posts to it.
     */
    WeakHandler mHandler = new WeakHandler(this);
    private final int SEARCH = 0;

    /**
     * Forwards messages to the activity through a weak reference. If the referent has been
     * cleared, the message is dropped.
     */
    class WeakHandler extends Handler {
        private WeakReference<FriendListActivity> activityRef;

        public WeakHandler(FriendListActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (activityRef != null) {
                final FriendListActivity activity = activityRef.get();
                if (activity != null) {
                    activity.handleMessage(msg);
                }
            }
        }
    }

    /**
     * Only SEARCH is acted on; any other message code is ignored.
     */
    private void handleMessage(Message msg) {
        if (msg.what == SEARCH) {
            showSearchResult();
        }
    }

}
