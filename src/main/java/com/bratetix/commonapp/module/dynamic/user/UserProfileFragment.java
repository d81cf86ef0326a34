/*
 * Shows one user's profile tab. setUserInfo stores the user, fills the text and tag views from it,
 * and starts voice, guard and gift requests; replies come back as EventBus events handled on the
 * main thread. Each handler keeps only results for the current user, matching voice and gift
 * replies by user id and the guard reply by haoma. A user handed in early is kept, and
 * afterOnCreate replays setUserInfo with it so the views get filled. The voice view is released
 * when the tab goes hidden or invisible, or when its view is destroyed.
 */
package com.bratetix.commonapp.module.dynamic.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.cache.level.LevelCache;
import com.bratetix.commonapp.cache.level.UserLevel;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.dynamic.user.view.UserWoShiView;
import com.bratetix.commonapp.module.gift.GiftListHelper;
import com.bratetix.commonapp.module.user.UserRequestManager;
import com.bratetix.commonapp.module.user.UserVideoVoiceData;
import com.bratetix.commonapp.module.user.gift.InfoGiftListView;
import com.bratetix.commonapp.module.user.gift.UserGiftPhotoData;
import com.bratetix.commonapp.module.user.guard.InfoGuardListView;
import com.bratetix.commonapp.module.userlist.roomuser.GuardListData;
import com.bratetix.commonapp.module.userlist.roomuser.RoomUserListLoader;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.pojo.user.videovoice.VideoVoiceData;
import com.bratetix.commonapp.router.ActivityRouter;
import com.bratetix.commonapp.widget.view.number.NumTextView;
import com.bratetix.commonapp.widget.view.user.detail.biaoqian.AddBiaoQianView;
import com.bratetix.commonapp.widget.view.user.detail.biaoqian.BiaoQianView;
import com.bratetix.commonapp.widget.view.user.detail.uservoice.UserVoiceView;

import lib.pulllayout.PullLayout;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserProfileFragment extends UserBottomFragment {
    private String mUserId;
    /**
     * Last non-empty count given to setDynamicNum; it starts at "0" and showProfile redraws it, so
     * a count set before the views exist is not lost.
     */
    private String mDynamicNum = "0";

    /**
     * Assigned only by setUserInfo with a non-null user and never reset to null here, so the null
     * checks in showBiaoQian and onClick matter only before the first user arrives.
     */
    private User mUserInfo;

    /**
     * These three request helpers are created lazily on their first query and then reused by every
     * later setUserInfo call.
     */
    private GiftListHelper giftListHelper;
    private RoomUserListLoader roomUserListHelper;
    private UserRequestManager userHelper;

    private NestedScrollView scrollview;// 主界面滚动区域
    private View topView;// 主界面滚动区域的顶部占位区域，由父页面设置进来
    private UserVoiceView userVoiceView;// 主播的音频介绍
    private BiaoQianView biaoqianView;// 标签
    private AddBiaoQianView addBiaoQianView;// 添加标签
    private PullLayout pullView;
    private TextView tv_birth;// 生日
    private TextView tv_xingzuo;// 星座
    private TextView tv_sumary;// 签名
    private TextView tv_xingge;// 性格
    private TextView tv_shengao;// 身高
    private TextView tv_pointname;// 积分名
    private NumTextView tv_point;// 积分
    private TextView tv_dynamicnum;// 动态数
    private TextView tv_fannum;// 粉丝数
    private TextView tv_favnum;// 关注数
    private TextView tv_usernumber;// 用户号码
    private TextView tv_gender;// 性别
    private TextView tv_age;// 年龄
    private TextView tv_level;// 等级
    private TextView tv_city;// 城市
    private TextView tv_emotion;// 情感状态
    private TextView tv_tizhong;// 体重

    private InfoGuardListView ugListView;// 守护头像列表

    private UserWoShiView woshiView;// 我是
    private UserWoShiView wozhaoView;// 我找

    private InfoGiftListView ugfitListView;// 礼物列表及总共收到礼物

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        // findViewById yields null for an id missing from the layout, which is why every later use
        // of these views is null-checked.
        scrollview = (NestedScrollView) findViewById(R.id.scrollview);
        userVoiceView = (UserVoiceView) findViewById(R.id.userVoiceView);
        biaoqianView = (BiaoQianView) findViewById(R.id.biaoqianView);
        addBiaoQianView = (AddBiaoQianView) findViewById(R.id.addBiaoQianView);
        tv_birth = (TextView) findViewById(R.id.tv_birth);
        tv_xingzuo = (TextView) findViewById(R.id.tv_xingzuo);
        tv_sumary = (TextView) findViewById(R.id.tv_sumary);
        tv_xingge = (TextView) findViewById(R.id.tv_xingge);
        tv_shengao = (TextView) findViewById(R.id.tv_shengao);
        tv_pointname = (TextView) findViewById(R.id.tv_pointname);
        tv_point = (NumTextView) findViewById(R.id.tv_point);
        tv_dynamicnum = (TextView) findViewById(R.id.tv_dynamicnum);
        tv_fannum = (TextView) findViewById(R.id.tv_fannum);
        tv_favnum = (TextView) findViewById(R.id.tv_favnum);
        tv_usernumber = (TextView) findViewById(R.id.tv_usernumber);
        tv_gender = (TextView) findViewById(R.id.tv_gender);
        tv_age = (TextView) findViewById(R.id.tv_age);
        tv_level = (TextView) findViewById(R.id.tv_level);
        tv_city = (TextView) findViewById(R.id.tv_city);
        tv_emotion = (TextView) findViewById(R.id.tv_emotion);
        tv_tizhong = (TextView) findViewById(R.id.tv_tizhong);
        ugListView = (InfoGuardListView) findViewById(R.id.ugListView);
        woshiView = (UserWoShiView) findViewById(R.id.woshiView);
        wozhaoView = (UserWoShiView) findViewById(R.id.wozhaoView);
        ugfitListView = (InfoGiftListView) findViewById(R.id.ugfitListView);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_userprofile);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);

        // Labels the points field with the point name held in TxtCache instead of a fixed string.
        if (tv_pointname != null) {
            TxtCache cache = TxtCache.getCache(getActivity().getApplication());
            tv_pointname.setText(cache.point_name);
        }
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        if (addBiaoQianView != null) {
            addBiaoQianView.setOnClickListener(this);
        }
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Lets the default tab hook the pull layout to its scroll view.
        if (isDefaultSelected) {
            setSelected();
        }

        // Replays setUserInfo with the stored user so one handed in before the views existed is
        // drawn now; with no user yet it returns at once.
        setUserInfo(mUserInfo);
    }

    @Override
    public void refreshData() {
        super.refreshData();
        // Ends the pull animation as soon as the base refresh returns; this class starts no reload
        // of its own here.
        if (pullView != null) {
            pullView.finishRefresh();
        }
    }

    @Override
    public void setPullView(PullLayout pullView) {
        super.setPullView(pullView);
        this.pullView = pullView;
    }

    /**
     * Keeps the previous count on null or empty input: after setDynamicNum("12"), a later
     * setDynamicNum("") still shows 12. The text view is written only once it exists.
     */
    public void setDynamicNum(String res) {
        if (!StringUtil.isEmptyOrNull(res)) {
            mDynamicNum = res;
        }
        if (tv_dynamicnum != null) {
            tv_dynamicnum.setText(mDynamicNum);
        }
    }

    @Override
    public void setUserId(String userId) {
        super.setUserId(userId);
        this.mUserId = userId;
    }

    @Override
    public void setUserInfo(User info) {
        super.setUserInfo(info);
        if (info == null) {
            return;
        }
        this.mUserInfo = info;
        showUserVoiceInfo();
        showBiaoQian();
        showProfile();

        if (ugListView != null) {
            ugListView.setTartetUser(mUserInfo);
            ugListView.setActivity(getActivity());
            // True when the shown user is the signed-in user from UserCache, compared by user id.
            boolean isSelf = mUserId.equals(UserCache.getInstance().getCache().userid);
            ugListView.setIsSelf(isSelf);
            queryGuardUsers();
        }

        if (userVoiceView != null) {
            // The voice view is registered before its audio info is requested; onVoiceResult fills
            // it later.
            userVoiceView.register();
            queryVoiceInfo();
        }

        if (ugfitListView != null) {
            ugfitListView.setActivity(getActivity());
            queryGiftList();
        }
    }

    @Override
    public void setListTopView(View top) {
        super.setListTopView(top);
        this.topView = top;
    }

    /**
     * Releases the voice view for onDestroyView; onInVisible and onHiddenChanged release it
     * directly instead of calling this.
     */
    private void releaseViews() {
        if (userVoiceView != null) {
            userVoiceView.release();
        }
    }

    @Override
    public void onInVisible() {
        super.onInVisible();
        if (userVoiceView != null) {
            userVoiceView.release();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only hiding releases the voice view; becoming visible again does nothing here, and
        // registration happens on the next setUserInfo.
        if (hidden) {
            if (userVoiceView != null) {
                userVoiceView.release();
            }
        }
    }

    @Override
    public void setSelected() {
        super.setSelected();
        // Hands this tab's scroll view to the shared pull layout so pull-to-refresh follows it;
        // skipped until both have been set.
        if (pullView != null && scrollview != null) {
            pullView.setPullableView(scrollview);
        }
    }

    private void showBiaoQian() {
        if (biaoqianView != null) {
            if (mUserInfo != null) {
                biaoqianView.setYingXiang(mUserInfo.yinxiang);
            } else {
                biaoqianView.setYingXiang(null);
            }
        }
    }

    /**
     * Called only from setUserInfo after its null check, so mUserInfo is non-null here. Optional
     * fields fall back to the user_profile_baomi string when null or empty; the signature has no
     * fallback and keeps whatever text it had.
     */
    private void showProfile() {
        if (tv_shengao != null) {
            if (!StringUtil.isEmptyOrNull(mUserInfo.shengao)) {
                tv_shengao.setText(mUserInfo.shengao);
            } else {
                tv_shengao.setText(getResources().getString(R.string.user_profile_baomi));
            }
        }

        if (tv_xingge != null) {
            if (!StringUtil.isEmptyOrNull(mUserInfo.character)) {
                tv_xingge.setText(mUserInfo.character);
            } else {
                tv_xingge.setText(getResources().getString(R.string.user_profile_baomi));
            }
        }

        if (tv_birth != null) {
            // The emptiness test reads the raw birthday, but the text shown comes from
            // getFormatBirthDay.
            if (!StringUtil.isEmptyOrNull(mUserInfo.birthday)) {
                tv_birth.setText(mUserInfo.getFormatBirthDay());
            } else {
                tv_birth.setText(getResources().getString(R.string.user_profile_baomi));
            }
        }
        if (tv_xingzuo != null) {
            // As with the birthday, the raw constellation is tested and getConstellation supplies
            // the shown text.
            if (!StringUtil.isEmptyOrNull(mUserInfo.constellation)) {
                tv_xingzuo.setText(mUserInfo.getConstellation());
            } else {
                tv_xingzuo.setText(getResources().getString(R.string.user_profile_baomi));
            }
        }
        if (tv_sumary != null) {
            if (!StringUtil.isEmptyOrNull(mUserInfo.summary)) {
                tv_sumary.setText(mUserInfo.summary);
            }
        }

        if (tv_point != null) {
            tv_point.setWanText(mUserInfo.total_ticket);
        }

        if (tv_dynamicnum != null) {
            tv_dynamicnum.setText(mDynamicNum);
        }

        if (tv_fannum != null) {
            tv_fannum.setText(mUserInfo.fans_num);
        }

        if (tv_favnum != null) {
            tv_favnum.setText(mUserInfo.follow_num);
        }

        if (tv_usernumber != null) {
            tv_usernumber.setText(mUserInfo.haoma);
        }

        if (tv_gender != null) {
            tv_gender.setText(mUserInfo.getGender());
        }

        if (tv_age != null) {
            tv_age.setText(mUserInfo.getAge());
        }

        if (tv_tizhong != null) {
            if (!StringUtil.isEmptyOrNull(mUserInfo.tizhong)) {
                tv_tizhong.setText(mUserInfo.tizhong);
            } else {
                tv_tizhong.setText(getResources().getString(R.string.user_profile_baomi));
            }
        }

        if (tv_emotion != null) {
            if (!StringUtil.isEmptyOrNull(mUserInfo.emotion)) {
                tv_emotion.setText(mUserInfo.emotion);
            } else {
                tv_emotion.setText(getResources().getString(R.string.user_profile_baomi));
            }
        }

        if (tv_level != null) {
            // Resolves rank_id through LevelCache; when no level is cached for that id, "--" is
            // shown instead of a formatted level.
            UserLevel userLevel = LevelCache.getInstance().getLevel(mUserInfo.rank_id);
            if (userLevel != null) {
                tv_level.setText(String.format(getActivity().getResources().getString(R.string.user_profile_level_fromat), userLevel.level));
            } else {
                tv_level.setText("--");
            }
        }

        if (tv_city != null) {
            tv_city.setText(mUserInfo.getHometown_city());
        }

        if (woshiView != null) {
            // The two views take different field sets: physique and character here, then want_to,
            // like_character and like_physique below.
            woshiView.setData(new String[]{mUserInfo.physique, mUserInfo.character});
        }

        if (wozhaoView != null) {
            wozhaoView.setData(new String[]{mUserInfo.want_to, mUserInfo.like_character, mUserInfo.like_physique});
        }

    }

    private void showUserVoiceInfo() {
        if (userVoiceView != null) {
            if (mUserInfo != null) {
                userVoiceView.setUser(mUserInfo);
            }
        }
    }

    /**
     * Requests voice data for mUserId; onVoiceResult accepts only UserVideoVoiceData events
     * carrying that same user id.
     */
    private void queryVoiceInfo() {
        if (userHelper == null) {
            userHelper = new UserRequestManager(getActivity().getApplication());
        }
        userHelper.loadVideoVoice(mUserId);
    }

    /**
     * Keyed by haoma rather than user id, which is why onGuardListResult matches the reply's
     * roomnumber against haoma.
     */
    private void queryGuardUsers() {
        if (roomUserListHelper == null) {
            roomUserListHelper = new RoomUserListLoader(getActivity().getApplication());
        }
        roomUserListHelper.requestGuardList(mUserInfo.haoma);
    }

    /**
     * Gift replies are matched in onGiftListResult by user id and dropped while the fragment is
     * inactive.
     */
    private void queryGiftList() {
        if (giftListHelper == null) {
            giftListHelper = new GiftListHelper(getActivity().getApplication());
        }
        giftListHelper.queryUserGifts(mUserId);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        // Opens the tag-adding screen through the router with the user's haoma as ROOMNUMBER;
        // clicks before any user is set do nothing.
        if (id == R.id.addBiaoQianView) {
            if (mUserInfo == null) {
                return;
            }
            Intent intent = new Intent();
            intent.putExtra("ROOMNUMBER", mUserInfo.haoma);
            ActivityRouter.getActivity("ADDYINXIANGACTIVITY").startActivity(getActivity(), intent);

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy, so the reply handlers stay subscribed
        // while the view is destroyed and recreated.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        releaseViews();
        super.onDestroyView();
    }

    /**
     * Ignores replies for other users and replies without data, then passes radio_intro and
     * radio_time from voiceData.user to the voice view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVoiceResult(UserVideoVoiceData data) {
        if (data.userid.equals(mUserId)) {
            VideoVoiceData voiceData = data.data;
            if (voiceData != null) {
                if (userVoiceView != null) {
                    userVoiceView.setAudioInfo(mUserId, voiceData.user.radio_intro, voiceData.user.radio_time);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGuardListResult(GuardListData data) {
        // Ignores a guard reply that arrives before mUserInfo is set.
        if (mUserInfo != null && mUserInfo.haoma.equals(data.roomnumber)) {
            if (ugListView != null) {
                ugListView.setIsGuard(data.isGuard);
                // Passes the list's current width, which Android reports as 0 until the view has
                // been laid out.
                ugListView.setData(data.list, ugListView.getWidth());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGiftListResult(UserGiftPhotoData data) {
        // isActive comes from the base class; gift replies arriving while it is false are dropped,
        // not queued.
        if (!isActive) {
            return;
        }
        if (mUserId.equals(data.userid)) {
            if (ugfitListView != null) {
                ugfitListView.setGifts(data.gifts, ugfitListView.getWidth());
            }
        }
    }
}
