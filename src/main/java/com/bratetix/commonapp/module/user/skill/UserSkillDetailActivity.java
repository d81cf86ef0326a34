/*
 * Shows one user's skill: a banner with the cover image and an optional video, the price, order
 * count, rating and voice clip, the owner's profile, chat, order and follow actions, and a paged
 * comment list. Skill data comes from the SKILLINFO extra. When only a skill type is passed, it is
 * fetched with SkillHelper.loadUserSkills and arrives in onDynamicListResult. User info, follow
 * changes and comment pages also arrive as EventBus events, and each handler filters them by
 * userid and skill type. The bottom action bar slides away while the app bar is collapsed, and a
 * delayed handler message brings it back.
 */
package com.bratetix.commonapp.module.user.skill;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.application.activity.BaseRouterActivity;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.module.dynamic.user.skill.UserSkillListData;
import com.bratetix.commonapp.module.dynamic.user.skill.comment.CommentListController;
import com.bratetix.commonapp.module.dynamic.user.skill.comment.SkillCommentListData;
import com.bratetix.commonapp.module.user.FollowUserData;
import com.bratetix.commonapp.module.user.OtherUserData;
import com.bratetix.commonapp.module.user.UserRequestManager;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.pojo.user.skill.SkillCommentItem;
import com.bratetix.commonapp.pojo.user.skill.SkillEditItem;
import com.bratetix.commonapp.router.ActivityRouter;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonapp.widget.activity.videopreview.VideoPreviewActivity;
import com.bratetix.commonapp.widget.view.user.FollowView;
import com.bratetix.commonapp.widget.view.user.detail.uservoice.UserVoiceView;
import com.bratetix.commonbase.adapter.base.BaseBannerAdapter;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.util.ListUtil;
import lib.util.StringUtil;
import lib.viewpager.banner.ConvenientBanner;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserSkillDetailActivity extends BaseRouterActivity implements AppBarLayout.OnOffsetChangedListener {
    private static final int MSG_DELAY_SHOW_BOTTOMFLOAT = 0;
    private ImageView iv_back;
    private TextView tv_title;
    private ConvenientBanner cb_skill;
    private TextView tv_skillname;
    private TextView tv_price;
    private TextView tv_balancename;
    private TextView tv_num;
    private TextView tv_unit;
    private TextView tv_jie_num;
    private RatingBar rb_pingfen;
    private TextView tv_pingfen;
    private MyRecyclerView rv_comments;
    private PullLayout pullView;
    private AppBarLayout appbar;
    private UserVoiceView userVoiceView;
    private LinearLayout bottomFloatLL;
    private ImageView iv_follow;
    private ImageView iv_private;
    private FollowView follwStatusView;
    private TextView tv_usernumber;
    private TextView tv_username;
    private ImageView iv_useravatar;
    private RelativeLayout userRL;

    private SkillEditItem mSkillInfo;
    private String mSkillType;
    private String mUserid;


    /**
     * Built once from mSkillInfo: the cover image entry first, then a video entry only when
     * skill_video is set.
     */
    private ArrayList<SkillBannerItem> mSkillBanners;
    private BannerAdapter2 mBannerAdapter;
    private CommentListController commentListViewHelper;
    private SkillHelper commentlistHelper;
    private LoadMoreListener listLoadMoreListener;
    private ArrayList<SkillCommentItem> mComments;
    /**
     * STARTPAGE is the first page index, pageNum the page size, and pageNo the page of the request
     * in flight; onCommentsListResult reads pageNo back.
     */
    private final int STARTPAGE = 0;
    private final int pageNum = 10;
    private int pageNo = STARTPAGE;

    private TxtCache mTxtCache;
    private User mUserInfo;
    private UserRequestManager userHelper;
    private SkillHelper skillHelper;

    private String selfUserId;
    private boolean isFromUserInfo;
    private int animdur = 250;
    /**
     * True while the bar is hidden or sliding out; this stops the same animation from being
     * started twice.
     */
    boolean isHideingBottomFloat = false;

    /**
     * Delivers the delayed message that shows the bottom bar again after scrolling.
     */
    private WeakHandler mHandler = new WeakHandler(this);

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_userskill_detail);
    }

    @Override
    protected void onGetIntent(Intent intent) {
        super.onGetIntent(intent);
        // SKILLINFO is optional. Without it only SKILLTYPE is known, and the skill itself is
        // fetched later in querySkillInfo.
        mSkillInfo = (SkillEditItem) intent.getSerializableExtra("SKILLINFO");
        mUserid = intent.getStringExtra("USERID");
        if (mSkillInfo == null) {
            mSkillType = intent.getStringExtra("SKILLTYPE");
        } else {
            mSkillType = mSkillInfo.getSkillType();
        }
        isFromUserInfo = intent.getBooleanExtra("ISFROMUSERINFO", false);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);

        TxtCache cache = TxtCache.getCache(getApplication());
        tv_balancename.setText(cache.k_balance_name);

        // Only the header pull is enabled; further comment pages come through
        // DetailLoadMoreListener instead of a footer pull.
        pullView.setCanPullFoot(false);
        pullView.setDelayDist(150f);
        pullView.setPullableView(rv_comments);

    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {

        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        cb_skill = (ConvenientBanner) findViewById(R.id.cb_skill);

        tv_skillname = (TextView) findViewById(R.id.tv_skillname);
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_balancename = (TextView) findViewById(R.id.tv_balancename);
        tv_num = (TextView) findViewById(R.id.tv_num);
        tv_unit = (TextView) findViewById(R.id.tv_unit);
        tv_jie_num = (TextView) findViewById(R.id.tv_jie_num);
        rb_pingfen = (RatingBar) findViewById(R.id.rb_pingfen);
        tv_pingfen = (TextView) findViewById(R.id.tv_pingfen);

        rv_comments = (MyRecyclerView) findViewById(R.id.rv_comments);
        pullView = (PullLayout) findViewById(R.id.pullView);

        appbar = (AppBarLayout) findViewById(R.id.appbar);
        userVoiceView = (UserVoiceView) findViewById(R.id.userVoiceView);

        bottomFloatLL = (LinearLayout) findViewById(R.id.bottomFloatLL);
        iv_follow = (ImageView) findViewById(R.id.iv_follow);
        iv_private = (ImageView) findViewById(R.id.iv_private);

        follwStatusView = (FollowView) findViewById(R.id.follwStatusView);
        tv_usernumber = (TextView) findViewById(R.id.tv_usernumber);
        tv_username = (TextView) findViewById(R.id.tv_username);
        iv_useravatar = (ImageView) findViewById(R.id.iv_useravatar);
        userRL = (RelativeLayout) findViewById(R.id.userRL);

    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_back.setOnClickListener(this);

        appbar.addOnOffsetChangedListener(this);
        iv_follow.setOnClickListener(this);
        iv_private.setOnClickListener(this);
        userRL.setOnClickListener(this);

        pullView.setPullListener(new DetailPullRefreshListener(this));
        rv_comments.addOnScrollListener(new DetailScrollListener(this));

        follwStatusView.setOnClickListener(this);

    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // On the user's own skill the bar is hidden with INVISIBLE, which keeps its space in the
        // layout. The order and chat handlers also block self-actions separately.
        selfUserId = UserCache.getInstance().getCache().userid;
        if (selfUserId.equals(mUserid)) {
            if (bottomFloatLL != null) {
                bottomFloatLL.setVisibility(View.INVISIBLE);
            }
        } else {
            if (bottomFloatLL != null) {
                bottomFloatLL.setVisibility(View.VISIBLE);
            }
        }
        if (userVoiceView != null) {
            userVoiceView.register();
        }
        // If the skill is not known yet, showSkillInfo starts a query and refreshData returns at
        // once. The first comment load then happens in onDynamicListResult.
        showSkillInfo();
        refreshData();// 第一次刷新
    }

    @Override
    protected void onResumed() {
        super.onResumed();
        // User info is queried again on each resume, so the name, avatar and follow state are
        // refreshed when the user returns to this screen.
        queryUserInfo();
    }

    /**
     * Called once on create and again when a fetched skill arrives. The banner list and adapter
     * are created only while null, so later calls refresh the text fields only.
     */
    private void showSkillInfo() {
        if (mSkillInfo == null) {
            querySkillInfo();
            return;
        }
        tv_title.setText(mSkillInfo.skill_name);

        if (mSkillBanners == null) {
            mSkillBanners = new ArrayList<>();
            SkillBannerItem image = new SkillBannerItem();
            image.isvideo = false;
            image.realinfo = mSkillInfo;
            mSkillBanners.add(image);
            if (!StringUtil.isEmptyOrNull(mSkillInfo.skill_video)) {
                SkillBannerItem video = new SkillBannerItem();
                video.isvideo = true;
                video.realinfo = mSkillInfo;
                mSkillBanners.add(video);
            }

        }

        if (mBannerAdapter == null) {
            mBannerAdapter = new BannerAdapter2(this, mSkillBanners);
            cb_skill.setAdapter(mBannerAdapter);
            cb_skill.setPageIndicatorOrientation(ConvenientBanner.PageIndicatorOrientation.HORIZONTAL);
            cb_skill.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.BOTTOM, ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
            cb_skill.setPageIndicatorVisible(true);
            // The indicator count equals the banner size, 1 or 2, and looping is off, so the pages
            // do not wrap around.
            cb_skill.setPageIndicator(new int[]{R.drawable.shape_indicator_no, R.drawable.shape_indicator_on}, mSkillBanners.size());
            cb_skill.setCanLoop(false);
        }

        tv_skillname.setText(mSkillInfo.skill_name);
        tv_price.setText(mSkillInfo.price);
        tv_num.setText(mSkillInfo.unit_num);
        tv_unit.setText(mSkillInfo.price_unit);
        tv_jie_num.setText(String.format(getResources().getString(R.string.userskill_detail_jiedannum), mSkillInfo.ordernum));
        tv_pingfen.setText(mSkillInfo.getShowPingFen());
        rb_pingfen.setRating(mSkillInfo.getShowPingFenF());

        if (userVoiceView != null) {
            userVoiceView.setAudio(mUserid, mSkillInfo.skill_radio);
        }
    }

    private void showUserInfo() {
        // The avatar URL includes update_avatar_time, so a changed avatar gets a new URL.
        ImageLoader.displayImage(this, iv_useravatar, UrlConfig.avatarUrl(mUserid, mUserInfo.update_avatar_time));
        tv_username.setText(mUserInfo.nickname);
        if (mTxtCache == null) {
            mTxtCache = TxtCache.getCache(getApplication());
        }
        // The format receives the label text from TxtCache and the user's haoma.
        tv_usernumber.setText(String.format(getResources().getString(R.string.userskill_detail_usernumber_format), mTxtCache.usernumber_name, mUserInfo.haoma));
        follwStatusView.setData(mUserInfo.isFollow());

    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops EventBus from calling handlers on a destroyed
        // screen.
        EventBus.getDefault().unregister(this);
        if (userVoiceView != null) {
            userVoiceView.release();
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before the base class's onCreate runs, so the subscriber is in place before
        // any of its setup.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_follow:
                // Ordering one's own skill is refused with a toast. Otherwise, an order page URL
                // is built from the skill type, the caller's token and userid, and the viewed
                // user, and it is opened in the H5 activity by class name.
                if (mUserid.equals(UserCache.getInstance().getCache().userid)) {
                    showToastShort(getResources().getString(R.string.paidan_self_tip));
                    return;
                }
                Intent intent = new Intent();
                UserCache userCache = UserCache.getInstance().getCache();
                intent.putExtra("URL", UrlConfig.baseUrl + UrlConfig.orderUrl(mSkillType, userCache.token, null, null, userCache.userid, mUserid));
                startActivity(intent.setClassName(this, "com.bratetix.commonapp.widget.activity.web.H5SingleActivity"));
                break;
            case R.id.iv_private:
                // Chat needs a viewed user id and cannot target oneself.
                if (StringUtil.isEmptyOrNull(mUserid)) {
                    return;
                }
                if (mUserid.equals(UserCache.getInstance().getCache().userid)) {
                    showToastShort(getResources().getString(R.string.private_self_tip));
                    return;
                }
                Intent chatIntent = new Intent();
                chatIntent.putExtra("USERID", mUserid);
                ActivityRouter.getActivity("CHATACTIVITY").navigate(this, chatIntent);
                break;
            case R.id.userRL:
                // When opened from the user info screen, finishing returns there instead of
                // stacking another copy of it.
                if (isFromUserInfo) {
                    finish();
                } else {
                    Intent userInfoIntent = new Intent();
                    userInfoIntent.putExtra("USERID", mUserid);
                    ActivityRouter.getActivity("USERINFOACTIVITY").navigate(this, userInfoIntent);
                }
                break;
            case R.id.follwStatusView:
                followClick();

                break;
        }

    }

    /**
     * Does nothing until user info has loaded, because the follow state decides whether this
     * follows or unfollows. The outcome comes back as FollowUserData in onFollowUser.
     */
    private void followClick() {
        if (mUserInfo == null) {
            return;
        }
        if (mUserInfo.isFollow()) {
            userHelper.unfollowUser(this, mUserid);
        } else {
            userHelper.followUserWithSource(this, mUserid, "5");
        }
    }

    /**
     * Restarts paging at STARTPAGE. It needs skill info, because the comment request is keyed by
     * skill type.
     */
    final void refreshData() {
        if (mSkillInfo == null) {
            return;
        }
        pageNo = STARTPAGE;
        getComments();
    }

    /**
     * Creates the list and the request helper on first use. The page is delivered asynchronously
     * to onCommentsListResult.
     */
    private void getComments() {
        initCommentList();
        if (commentlistHelper == null) {
            commentlistHelper = new SkillHelper(getApplication());
        }
        commentlistHelper.loadCommentList(pageNo, pageNum, mSkillType, mUserid);
    }

    /**
     * The controller is built once and shares the mComments list, so the pages it loads fill the
     * same list the activity passes to onPageLoaded.
     */
    private void initCommentList() {
        if (mComments == null) {
            mComments = new ArrayList<>();
        }
        if (commentListViewHelper == null) {
            commentListViewHelper = new CommentListController(this);
            commentListViewHelper.setNowModule(50);
            commentListViewHelper.setItems(mComments);
            commentListViewHelper.setRecyclerView(rv_comments);
            commentListViewHelper.setBottomHeightView(appbar);
            commentListViewHelper.setLoadMoreListener(newLoadMoreListener());
            commentListViewHelper.init();
        }
    }

    private LoadMoreListener newLoadMoreListener() {
        if (listLoadMoreListener == null) {
            listLoadMoreListener = new DetailLoadMoreListener(this);
        }
        return listLoadMoreListener;
    }

    /**
     * Skipped until a first request has created commentlistHelper. The next page index comes from
     * SkillHelper.getCommentPageCount using the comments held so far and the page size.
     */
    final void loadmoreData() {
        if (commentlistHelper == null) {
            return;
        }
        pageNo = SkillHelper.getCommentPageCount(mComments, pageNum);
        getComments();
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // A header pull is allowed only when the app bar is fully expanded (offset 0), so
        // pull-to-refresh does not compete with collapsing.
        pullView.setCanPullHead(verticalOffset == 0);
        if (bottomFloatLL != null) {
            if (verticalOffset == 0) {
                showBottomFloat();
            } else {
                hideBottomFloat(true);
            }

        }
    }

    /**
     * Returns early unless the bar is hidden, so repeated offset callbacks at 0 start no new
     * animation.
     */
    final void showBottomFloat() {
        if (bottomFloatLL != null) {
            if (!isHideingBottomFloat) {
                return;
            }
            isHideingBottomFloat = false;
            bottomFloatLL.animate().translationY(0).setDuration(animdur);
        }
    }

    final void hideBottomFloat(boolean delay) {
        if (bottomFloatLL != null) {
            if (delay) {
                // Removing and then re-sending the message debounces it. With animdur 250, the bar
                // reappears 500 ms after the last offset change, even while the app bar stays
                // collapsed.
                mHandler.removeMessages(MSG_DELAY_SHOW_BOTTOMFLOAT);
                mHandler.sendEmptyMessageDelayed(MSG_DELAY_SHOW_BOTTOMFLOAT, animdur * 2);
            }
            if (isHideingBottomFloat) {
                return;
            }
            isHideingBottomFloat = true;
            // Moves the bar down by twice its height, for example 120 px for a 60 px bar, which
            // puts it fully below its resting place.
            bottomFloatLL.animate().translationY(bottomFloatLL.getHeight() * 2).setDuration(animdur);
        }
    }


    // Shows the bottom float again once the delayed message arrives
    private class WeakHandler extends Handler {
        private WeakReference<UserSkillDetailActivity> activityRef;

        public WeakHandler(UserSkillDetailActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // The reference is checked before acting so that a message arriving after the activity
            // is gone does nothing.
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            if (msg.what == MSG_DELAY_SHOW_BOTTOMFLOAT) {
                UserSkillDetailActivity.this.showBottomFloat();
            }

        }
    }

    /**
     * Ignored while inactive, and ignored for other users, because any screen's user query posts
     * this same event type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoResult(OtherUserData data) {
        if (!isActive) {
            return;
        }
        if (mUserid.equals(data.userid)) {
            mUserInfo = data.user;
            showUserInfo();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowUser(FollowUserData data) {
        // Unlike onUserInfoResult, this handler has no isActive check. It is skipped while
        // mUserInfo is not loaded yet, since the pending user query brings the follow state.
        if (mUserid.equals(data.userid) && mUserInfo != null) {
            // Only the follow flag is patched locally, then the profile views are redrawn.
            mUserInfo.is_follow = data.isfollow;
            showUserInfo();
        }
    }

    private void queryUserInfo() {
        if (userHelper == null) {
            userHelper = new UserRequestManager(getApplication());
        }
        userHelper.loadUserById(mUserid);
    }

    /**
     * Without a skill type there is nothing to fetch. Otherwise, the first page of pageNum skills
     * is requested, and the result arrives in onDynamicListResult.
     */
    private void querySkillInfo() {
        if (StringUtil.isEmptyOrNull(mSkillType)) {
            return;
        }
        if (skillHelper == null) {
            skillHelper = new SkillHelper(getApplication());
        }
        skillHelper.loadUserSkills(mUserid, mSkillType, STARTPAGE, pageNum);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicListResult(UserSkillListData data) {
        if (!isActive) {
            return;
        }
        if (StringUtil.isEmptyOrNull(data.skilltype)) {
            return;
        }
        // Accepted only for this skill type and user. The first entry of the returned list becomes
        // the displayed skill, and its comments are then loaded from the first page.
        if (data.skilltype.equals(mSkillType) && data.userid.equals(mUserid)) {
            if (ListUtil.isEmptyOrNull(data.list)) {
                return;
            }
            mSkillInfo = data.list.get(0);
            showSkillInfo();
            refreshData();// 第一次刷新
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommentsListResult(SkillCommentListData data) {
        // Pages are dropped until skill info exists. Pages for another skill type or user are
        // dropped too, since other screens may post the same event type.
        if (mSkillInfo == null) {
            return;
        }
        if (!data.skill.equals(mSkillInfo.getSkillType())) {
            return;
        }
        if (!data.userid.equals(mUserid)) {
            return;
        }
        // Passes the same pageNo the request used, along with STARTPAGE and pageNum, so the
        // controller can merge data.list into mComments.
        commentListViewHelper.onPageLoaded(pullView, mComments, pageNo, pageNum, STARTPAGE, data.list);
    }

    /**
     * Video entries show the video cover with the play overlay visible. Image entries show the
     * skill cover with the overlay invisible.
     */
    private class BannerAdapter2 extends BaseBannerAdapter<BannerViewHolder, SkillBannerItem> {

        public BannerAdapter2(Context context, ArrayList<SkillBannerItem> list) {
            super(context, list);
        }


        @Override
        public BannerViewHolder createViewHolder(ViewGroup parent, View view, int viewType) {
            return new BannerViewHolder(view);
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_skill_banner, parent, false);
        }

        @Override
        public void onBindViewHolder(BannerViewHolder holder, int position) {
            SkillBannerItem skillBannerItem = getItem(position);
            if (skillBannerItem.isvideo) {
                ImageLoader.displayImage(getContext(), holder.imageView, UrlConfig.imageUrl(skillBannerItem.realinfo.skill_video_cover));
                holder.videoLayout.setVisibility(View.VISIBLE);
            } else {
                ImageLoader.displayImage(getContext(), holder.imageView, UrlConfig.imageUrl(skillBannerItem.realinfo.skill_cover));
                holder.videoLayout.setVisibility(View.INVISIBLE);
            }
            // A listener is attached to every item, but BannerClickListener acts only for video
            // entries.
            holder.videoLayout.setOnClickListener(new BannerClickListener(skillBannerItem));
        }
    }

    public class BannerViewHolder extends lib.viewpager.banner.adapter.BannerHolder {
        public ImageView imageView;
        public RelativeLayout videoLayout;

        public BannerViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.iv_img);
            videoLayout = (RelativeLayout) itemView.findViewById(R.id.videoRL);
        }
    }

    private class BannerClickListener implements View.OnClickListener {
        private SkillBannerItem item;

        public BannerClickListener(SkillBannerItem item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            // Only video entries open the preview, using the skill's video address.
            if (item.isvideo) {
                VideoPreviewActivity.startFrom(UserSkillDetailActivity.this, item.realinfo.skill_video);
            }
        }
    }

    /**
     * Pairs the video flag with the skill whose cover or video the page shows.
     */
    private class SkillBannerItem implements Serializable {
        public boolean isvideo;
        public SkillEditItem realinfo;
    }

}
