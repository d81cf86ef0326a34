/*
 * Shows a user's profile page for the user id passed in the launching intent. After creation it
 * starts a set of requests through lazily created helper objects, and each answer comes back as an
 * EventBus event on the main thread. Most handlers drop the event unless the activity is active
 * and the event's user id or room number matches this profile, then fill the header views.
 * Scrolling the app bar switches between the expanded cover and a compact top bar, swaps the cover
 * for a bitmap snapshot, and hides the floating bottom bar, which a delayed Handler message brings
 * back. A pager of tab fragments is built once from a tag list, and cover editing chains the
 * camera or gallery, the crop screen and an upload through request codes 3, 2 and 9.
 */
package com.bratetix.commonapp.module.user.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.application.activity.BaseRouterActivity;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.dynamic.UserDyanmicListStatus;
import com.bratetix.commonapp.module.dynamic.user.UserBottomFragment;
import com.bratetix.commonapp.module.dynamic.user.UserDynamicFragment;
import com.bratetix.commonapp.module.dynamic.user.UserDynamicPicFragment;
import com.bratetix.commonapp.module.dynamic.user.UserDynamicVideoFragment;
import com.bratetix.commonapp.module.dynamic.user.UserInfoActivityCallBack;
import com.bratetix.commonapp.module.dynamic.user.UserLittleVideoFragment;
import com.bratetix.commonapp.module.dynamic.user.UserProfileFragment;
import com.bratetix.commonapp.module.dynamic.user.skill.UserSkillFragment;
import com.bratetix.commonapp.module.gift.GiftListHelper;
import com.bratetix.commonapp.module.rank.data.ZhuBoTotalContribution;
import com.bratetix.commonapp.module.room.RoomRequester;
import com.bratetix.commonapp.module.room.extra.pk.PKLevelData;
import com.bratetix.commonapp.module.user.FollowUserData;
import com.bratetix.commonapp.module.user.NotifyUserData;
import com.bratetix.commonapp.module.user.OtherUserData;
import com.bratetix.commonapp.module.user.UserOtoInfoData;
import com.bratetix.commonapp.module.user.UserRequestManager;
import com.bratetix.commonapp.module.user.activity.userbottomtag.BottomTagListHelper;
import com.bratetix.commonapp.module.user.activity.userbottomtag.ItemSelectData;
import com.bratetix.commonapp.module.user.activity.userbottomtag.UserBottomData;
import com.bratetix.commonapp.module.user.activity.userbottomtag.UserBottomTagView;
import com.bratetix.commonapp.module.user.activity.userbottomtag.UserBottomTagView_B;
import com.bratetix.commonapp.module.user.dialog.UserMoreDialog;
import com.bratetix.commonapp.module.user.fragment.UserGuardFragment;
import com.bratetix.commonapp.module.user.gift.InfoGiftListView;
import com.bratetix.commonapp.module.user.gift.UserGiftPhotoData;
import com.bratetix.commonapp.module.user.guard.InfoGuardListView;
import com.bratetix.commonapp.module.user.view.UserOnMicData;
import com.bratetix.commonapp.module.user.view.UserStatusData;
import com.bratetix.commonapp.module.userlist.roomuser.GuardListData;
import com.bratetix.commonapp.module.userlist.roomuser.RoomUserListLoader;
import com.bratetix.commonapp.module.yushang.user.fragment.UserProductFragment;
import com.bratetix.commonapp.module.yushang.user.fragment.UserYXTZhengShuFragment;
import com.bratetix.commonapp.module.yushang.user.fragment.UserYuChuanFragment;
import com.bratetix.commonapp.pojo.user.OtoInfoResponse;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.pojo.user.UserLiveStatusResponse;
import com.bratetix.commonapp.pojo.user.UserOnMicResponse;
import com.bratetix.commonapp.pojo.user.bottomtag.UserBottomItem;
import com.bratetix.commonapp.pojo.user.pk.PKLevelInfo;
import com.bratetix.commonapp.rank.list.RankListHelper;
import com.bratetix.commonapp.upload.UploadManager;
import com.bratetix.commonapp.router.ActivityRouter;
import com.bratetix.commonapp.widget.dialog.PhotoTypeDialog;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonapp.widget.activity.imagecrop.ImageCropActivity;
import com.bratetix.commonapp.widget.view.live.GenderView;
import com.bratetix.commonapp.widget.view.live.StatusView;
import com.bratetix.commonapp.widget.view.number.NumTextView;
import com.bratetix.commonapp.widget.view.roomgift.RoomGiftRL;
import com.bratetix.commonapp.widget.view.user.AvatarView;
import com.bratetix.commonapp.widget.view.user.LevelView;
import com.bratetix.commonapp.widget.view.user.SummaryView;
import com.bratetix.commonapp.widget.view.user.UserRoleView;
import com.bratetix.commonapp.widget.view.user.contribution.ContributionSimpleView;
import com.bratetix.commonapp.widget.view.user.detail.FollowView;
import com.bratetix.commonapp.widget.view.user.detail.biaoqian.BiaoQianView;
import com.bratetix.commonbase.adapter.base.BaseBannerFragmentAdapter;
import com.bratetix.commonbase.config.AppConfig;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.util.DateUtil;
import lib.util.DisplayUtil;
import lib.util.ListUtil;
import lib.util.StringUtil;
import lib.util.SysUtil;
import lib.viewpager.banner.ConvenientBanner;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 用户详情
 */
public class UserInfoActivity extends BaseRouterActivity implements AppBarLayout.OnOffsetChangedListener, ViewPager.OnPageChangeListener {

    /**
     * Cover background image. showImg loads it, and both user-data handlers clear it first so a
     * new cover is not drawn over an old one.
     */
    ImageView iv_bg;
    private ImageView iv_back;
    private ImageView iv_edit;
    private ImageView iv_cover_edit;
    private ImageView iv_more;
    /**
     * Its offset changes drive onOffsetChanged, and each bottom fragment receives it as its list
     * top view.
     */
    private AppBarLayout appbar;
    /**
     * Pull container with header and footer pulling turned off. Head pulling is switched on only
     * while the app bar is fully expanded.
     */
    private PullLayout pullView;
    private AvatarView avatarView;
    /**
     * Compact copy of the avatar. It is shown together with view_top and tv_name_top once the app
     * bar has collapsed past changeTopOff.
     */
    private AvatarView avatarView_top;
    private View view_top;
    private TextView tv_number;
    private TextView tv_name;
    private TextView tv_name_top;
    private TextView tv_role;
    private GenderView iv_gender;
    private LevelView levelView;
    private LevelView levelViewAnchor;
    private StatusView statusView;
    /**
     * Floating action bar. afterOnCreate makes it invisible on one's own profile. Scrolling slides
     * it off screen, and it comes back through showBottomFloat.
     */
    private LinearLayout bottomFloatLL;
    private TextView tv_follow;
    private ImageView iv_follow;
    private ImageView iv_follow_topright;
    private TextView tv_private;
    private ImageView iv_private;
    private ContributionSimpleView contributionView;
    private TextView tv_costtip;
    private NumTextView tv_cost;
    private TextView tv_fannum;
    private TextView tv_friendnum;
    private TextView tv_favnum;
    /**
     * Which of isshowView and followhim_view the layout contains decides the requests: on-mic is
     * checked when only followhim_view exists, live status when both exist, and showUserInfo sets
     * the live badge only when isshowView exists alone.
     */
    private View isshowView;
    private View followhim_view;

    private InfoGuardListView ugListView;
    private InfoGiftListView ugfitListView;
    private SummaryView tv_sumary;
    private TextView tv_haomapre;
    private ImageView iv_mode_dynamic;
    private ImageView iv_mode_video;
    private ImageView iv_pklevel;

    /**
     * Pager that hosts the bottom fragments. Swiping is disabled in onInitViews, so pages change
     * only through tag clicks or code.
     */
    private ConvenientBanner cb_bottom;
    private FollowView userFollowView;
    private RelativeLayout ivbgRL;
    /**
     * Two tag strips kept in step with the pager. Both get the same tag list and the same selected
     * position.
     */
    UserBottomTagView userBottomTagView;
    UserBottomTagView_B userBottomTagView_B;

    private LinearLayout fansLL;
    private LinearLayout friendLL;
    private LinearLayout focusLL;

    private BiaoQianView biaoqianView;
    private TextView tv_price;
    private LinearLayout bottom_btnLL;
    private LinearLayout sendgiftLL;
    private LinearLayout startcallLL;

    private RelativeLayout giftParentRL;
    private RoomGiftRL roomgiftRL;

    /**
     * Created on the first cover upload and reused afterwards.
     */
    private UploadManager fileUpLoadHelper;

    /**
     * Path of the cropped image, returned with request code 9 under the extra PICPATH and then
     * uploaded.
     */
    private String changedPath;
    /**
     * File path handed to the camera in takeCamera. It is read back when request code 3 returns,
     * so it must still be set at that point.
     */
    private String mTakePhoto;
    /**
     * Null until the tag list arrives. Its order equals the pager page order, which is what mIndex
     * indexes.
     */
    private ArrayList<UserBottomFragment> mFragments;
    private BannerAdapter2 mAdapter;

    /**
     * Current page index. It is set from the item marked selected in initBottomBanner, then by
     * pager changes and tag clicks.
     */
    private int mIndex;

    private RoomRequester roomHelper;

    private GiftListHelper giftListHelper;
    private RankListHelper rankListHelper;
    private RoomUserListLoader roomUserListHelper;
    /**
     * Zero means the threshold has not been computed yet. The first offset callback sets it to the
     * negative header image height. For example, a 200 px dimension gives -200, so an offset of
     * -250 counts as collapsed.
     */
    private float changeTopOff = 0;

    /**
     * Read from the intent extra USERID. afterOnCreate finishes the activity when it is empty.
     */
    String mUserId;

    /**
     * Call price, taken from the first one-to-one info whose money field is non-empty and not
     * replaced later. The start-call button compares the balance against it.
     */
    private String mPrice;
    private OtoInfoResponse mOtoInfo;
    private User mUserInfo;

    /**
     * True while the snapshot in iv_top_draw stands in for the live cover layout ivbgRL.
     */
    private boolean isDrawTop = false;

    /**
     * Drawing-cache bitmap of ivbgRL taken when scrolling starts. releaseTopDraw recycles it.
     */
    private Bitmap mTopDrawBM;
    /**
     * When set, the private-message buttons simply finish this screen instead of opening a new
     * chat.
     */
    private boolean isFromChat;
    /**
     * Cover source. It starts from the intent extra THISCOVER and is nulled when fresh user data
     * arrives, so that showImg derives it again from that data.
     */
    private String mCover;

    private TextView tv_time_online;
    private TextView tv_distance;
    private BottomTagListHelper homeTopListHelper;
    /**
     * Set to true before the tag-list request is sent, so the request is issued at most once per
     * activity.
     */
    private boolean hasUserBottomTags = false;
    /**
     * Follow source from the intent. It is forwarded to followUserWithSource.
     */
    private String mFollowSource;
    private UserRoleView iv_role;
    private RxPermissions rxPermissions;
    float ivheight;

    /**
     * Created lazily by getUserHelper. It serves profile, status, on-mic, PK and follow requests.
     */
    UserRequestManager userHelper;
    /**
     * Room number from the latest on-mic or live-status result. Clicking followhim_view opens this
     * room when it is non-empty.
     */
    private String userOnMicRoom;

    /**
     * Only message the handler processes: it shows the floating bottom bar again.
     */
    private static final int MSG_DELAY_SHOW_BOTTOMFLOAT = 0;

    /**
     * Animation length in ms for the bottom bar. hideBottomFloat reschedules the reshow after 2 *
     * 250 = 500 ms.
     */
    private int animdur = 250;

    private MainHandler mHandler = new MainHandler(this);

    /**
     * Logged-in user's id, read in afterOnCreate. It stays null before that, and showEditView
     * compares against it.
     */
    private String selfUserId;

    /**
     * Callback given to every bottom fragment. It is created in onSetListener and so must exist
     * before initBottomBanner runs.
     */
    private UserInfoActivityCallBack mCallBack;
    private LinearLayout shopageLL;
    private TextView tv_shopage;
    /**
     * Both dialogs are created on first use and reused; their listeners hold this activity.
     */
    private PhotoTypeDialog mPhotoTypeDialog;
    private UserMoreDialog mMoreDialog;

    /**
     * Handler that holds the activity through a WeakReference, so a queued delayed message does
     * not strongly reference it. Messages that arrive after the activity is collected are dropped.
     */
    private static class MainHandler extends Handler {
        private WeakReference<UserInfoActivity> activityRef;

        public MainHandler(UserInfoActivity activity) {
            this.activityRef = new WeakReference<UserInfoActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityRef == null) {
                return;
            }
            UserInfoActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            // Dispatches on msg.what; any value other than MSG_DELAY_SHOW_BOTTOMFLOAT is ignored.
            switch (msg.what) {
                case MSG_DELAY_SHOW_BOTTOMFLOAT: {
                    activity.showBottomFloat();
                    break;
                }
            }
        }
    }

    /**
     * Registers as an EventBus subscriber before the base creation runs; onDestroy unregisters it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    /**
     * Releases the gift panel, recycles any snapshot bitmap and unregisters from EventBus before
     * the base teardown.
     */
    @Override
    protected void onDestroy() {
        if (roomgiftRL != null) {
            roomgiftRL.release();
        }
        releaseTopDraw();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_userinfo);
    }

    /**
     * Looks up every view. findViewById returns null for ids absent from the inflated layout,
     * which is why most later uses null-check the fields.
     */
    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_edit = (ImageView) findViewById(R.id.iv_edit);
        iv_more = (ImageView) findViewById(R.id.iv_more);
        appbar = (AppBarLayout) findViewById(R.id.appbar);
        pullView = (PullLayout) findViewById(R.id.pullView);
        avatarView = (AvatarView) findViewById(R.id.avatarView);
        avatarView_top = (AvatarView) findViewById(R.id.avatarView_top);
        tv_number = (TextView) findViewById(R.id.tv_number);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_name_top = (TextView) findViewById(R.id.tv_name_top);
        iv_gender = (GenderView) findViewById(R.id.iv_gender);
        tv_role = (TextView) findViewById(R.id.tv_role);
        levelView = (LevelView) findViewById(R.id.levelView);
        levelViewAnchor = (LevelView) findViewById(R.id.levelViewAnchor);
        statusView = (StatusView) findViewById(R.id.statusView);
        bottomFloatLL = (LinearLayout) findViewById(R.id.bottomFloatLL);
        tv_follow = (TextView) findViewById(R.id.tv_follow);
        iv_follow = (ImageView) findViewById(R.id.iv_follow);
        tv_private = (TextView) findViewById(R.id.tv_private);
        contributionView = (ContributionSimpleView) findViewById(R.id.contributionView);

        tv_costtip = (TextView) findViewById(R.id.tv_costtip);
        tv_cost = (NumTextView) findViewById(R.id.tv_cost);
        tv_favnum = (TextView) findViewById(R.id.tv_favnum);
        tv_fannum = (TextView) findViewById(R.id.tv_fannum);
        tv_friendnum = (TextView) findViewById(R.id.tv_friendnum);
        fansLL = (LinearLayout) findViewById(R.id.fansLL);

        focusLL = (LinearLayout) findViewById(R.id.focusLL);
        friendLL = (LinearLayout) findViewById(R.id.friendLL);
        iv_bg = (ImageView) findViewById(R.id.iv_bg);
        ugListView = (InfoGuardListView) findViewById(R.id.ugListView);
        ugfitListView = (InfoGiftListView) findViewById(R.id.ugfitListView);
        tv_sumary = (SummaryView) findViewById(R.id.tv_sumary);
        tv_haomapre = (TextView) findViewById(R.id.tv_haomapre);
        iv_mode_dynamic = (ImageView) findViewById(R.id.iv_mode_dynamic);
        iv_mode_video = (ImageView) findViewById(R.id.iv_mode_video);
        userBottomTagView = (UserBottomTagView) findViewById(R.id.userBottomTagView);
        userBottomTagView_B = (UserBottomTagView_B) findViewById(R.id.userBottomTagView_B);
        cb_bottom = (ConvenientBanner) findViewById(R.id.cb_bottom);
        userFollowView = (FollowView) findViewById(R.id.userFollowView);
        ivbgRL = (RelativeLayout) findViewById(R.id.ivbgRL);
        view_top = findViewById(R.id.view_top);
        iv_private = (ImageView) findViewById(R.id.iv_private);
        biaoqianView = (BiaoQianView) findViewById(R.id.biaoqianView);
        tv_price = (TextView) findViewById(R.id.tv_price);
        bottom_btnLL = (LinearLayout) findViewById(R.id.bottom_btnLL);
        sendgiftLL = (LinearLayout) findViewById(R.id.sendgiftLL);
        startcallLL = (LinearLayout) findViewById(R.id.startcallLL);

        roomgiftRL = (RoomGiftRL) findViewById(R.id.roomgiftRL);
        giftParentRL = (RelativeLayout) findViewById(R.id.giftParentRL);

        isshowView = findViewById(R.id.isshowView);
        followhim_view = findViewById(R.id.followhim_view);
        iv_follow_topright = (ImageView) findViewById(R.id.iv_follow_topright);
        iv_cover_edit = (ImageView) findViewById(R.id.iv_cover_edit);
        tv_time_online = (TextView) findViewById(R.id.tv_time_online);
        tv_distance = (TextView) findViewById(R.id.tv_distance);
        iv_top_draw = (ImageView) findViewById(R.id.iv_top_draw);
        iv_pklevel = (ImageView) findViewById(R.id.iv_pklevel);
        iv_role = (UserRoleView) findViewById(R.id.iv_role);
        shopageLL = (LinearLayout) findViewById(R.id.shopageLL);
        tv_shopage = (TextView) findViewById(R.id.tv_shopage);
    }

    /**
     * USERID identifies the profile. FOLLOWSOURCE and THISCOVER are optional, and ISFROMCHAT
     * defaults to false.
     */
    @Override
    protected void onGetIntent(Intent intent) {
        super.onGetIntent(intent);
        mUserId = intent.getStringExtra("USERID");
        mFollowSource = intent.getStringExtra("FOLLOWSOURCE");
        mCover = intent.getStringExtra("THISCOVER");

        isFromChat = intent.getBooleanExtra("ISFROMCHAT", false);
    }

    /**
     * Fills the format strings with names from the text cache, sets up pulling and the pager, and
     * sizes the bottom button row.
     */
    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);

        // Balance unit name from the text cache. The cost label is built from it with
        // String.format on user_cost_txt.
        String balanceName = TxtCache.getCache(getApplication()).balance_name;

        String costTxt = getResources().getString(R.string.user_cost_txt);
        if (tv_costtip != null) {
            tv_costtip.setText(String.format(costTxt, balanceName));
        }

        if (tv_haomapre != null) {
            String haomapre = getResources().getString(R.string.user_haoma_pre);
            tv_haomapre.setText(String.format(haomapre, TxtCache.getCache(getApplication()).usernumber_name));
        }

        // No pull header and no foot pull here. onOffsetChanged later toggles head pulling with
        // the app bar position.
        pullView.setNeedHeader(false);
        pullView.setCanPullFoot(false);
        pullView.setDelayDist(150);
        cb_bottom.setCanScroll(false);

        if (iv_follow_topright != null) {
            // Viewing one's own profile hides the top-right follow icon and shows the cover-edit
            // button.
            if (mUserId.equals(UserCache.getInstance().getCache().userid)) {
                iv_follow_topright.setVisibility(View.INVISIBLE);
            }
        }
        if (iv_cover_edit != null) {
            if (mUserId.equals(UserCache.getInstance().getCache().userid)) {
                iv_cover_edit.setVisibility(View.VISIBLE);
            }
        }
        // mUserInfo is still null here, so only a cover passed in the intent can load at this
        // point.
        showImg();

        // Bottom row width is 90% of the screen and its height is 0.2156 of that width. On a 1080
        // px wide screen this gives 972 px by 209 px after int truncation.
        if (bottom_btnLL != null) {
            ViewGroup.LayoutParams layoutParams = bottom_btnLL.getLayoutParams();
            DisplayMetrics displayMetrics = DisplayUtil.getDisplayMetrics(this);
            layoutParams.width = (int) (displayMetrics.widthPixels * 0.9f);
            layoutParams.height = (int) (layoutParams.width * 0.2156f);
            bottom_btnLL.setLayoutParams(layoutParams);
        }

    }

    /**
     * verticalOffset is 0 when the app bar is fully expanded and grows more negative as it
     * collapses. Each branch below compares it with 0 or with changeTopOff.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Pull-to-refresh is allowed only at offset 0, so a pull cannot start while the header is
        // partly scrolled.
        pullView.setCanPullHead(verticalOffset == 0);
        if (changeTopOff == 0) {
            changeTopOff = -getResources().getDimensionPixelOffset(R.dimen.dimen_userdetail_img_h);
        }
        if (view_top != null) {
            // Collapsed past the cover image height: the compact bar appears, the back icon
            // switches drawable and the edit button is hidden.
            if (verticalOffset <= changeTopOff) {
                view_top.setVisibility(View.VISIBLE);
                iv_back.setImageResource(R.drawable.shape_top_back);
                if (iv_edit != null) {
                    if (iv_edit.getVisibility() == View.VISIBLE) {
                        iv_edit.setVisibility(View.GONE);
                    }
                }
            } else {
                view_top.setVisibility(View.INVISIBLE);
                iv_back.setImageResource(R.drawable.shape_top_back_1);
                // Back in the expanded range, showEditView applies the own-profile check again
                // rather than simply making the button visible.
                showEditView();
            }
        }

        if (avatarView_top != null) {
            if (verticalOffset <= changeTopOff) {
                avatarView_top.setVisibility(View.VISIBLE);
            } else {
                avatarView_top.setVisibility(View.INVISIBLE);
            }
        }

        if (tv_name_top != null) {
            if (verticalOffset <= changeTopOff) {
                tv_name_top.setVisibility(View.VISIBLE);
            } else {
                tv_name_top.setVisibility(View.INVISIBLE);
            }
        }

        // Any offset away from 0 hides the bar and restarts the 500 ms reshow timer. The bar
        // therefore comes back 500 ms after the last offset change, even if the header stays
        // collapsed.
        if (bottomFloatLL != null) {
            if (verticalOffset == 0) {
                showBottomFloat();
            } else {
                hideBottomFloat(true);
            }
        }

        //处理顶部顶部的背景图
        showTopDraw(verticalOffset);
    }

    /**
     * With delay set, any pending reshow is cancelled and scheduled again 2 * animdur ms later.
     * The hide animation starts only once per hidden period because of the flag.
     */
    final void hideBottomFloat(boolean delay) {
        if (bottomFloatLL != null) {
            if (delay) {
                mHandler.removeMessages(MSG_DELAY_SHOW_BOTTOMFLOAT);
                mHandler.sendEmptyMessageDelayed(MSG_DELAY_SHOW_BOTTOMFLOAT, animdur * 2);// 停留多久后在显示
            }
            if (isHideingBottomFloat) {
                return;
            }
            // 已经隐藏的界面，就不再重复处理
            isHideingBottomFloat = true;
            // Moving the bar down by twice its height puts it fully below its resting place, off
            // screen.
            bottomFloatLL.animate().translationY(bottomFloatLL.getHeight() * 2).setDuration(animdur);
        }
    }

    /**
     * Records the state the last animation was heading to, not whether that animation has
     * finished.
     */
    boolean isHideingBottomFloat = false;

    /**
     * Animates the bar back to translation 0. It does nothing while the bar is not marked hidden.
     */
    final void showBottomFloat() {
        if (bottomFloatLL != null) {
            // 已经显示的界面，就不再重复处理
            if (isHideingBottomFloat == false) {
                return;
            }
            isHideingBottomFloat = false;
            bottomFloatLL.animate().translationY(0).setDuration(animdur);
        }
    }

    /**
     * Request codes link the cover-edit steps: 3 comes from takeCamera, 2 from choosePic, and 9
     * from cropImage. Results that are not RESULT_OK are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {//成功
            if (requestCode == 3) {//拍摄照片传回
                cropImage(mTakePhoto);
            } else if (requestCode == 2) {//选择照片传回
                // The gallery returns a content Uri. It is turned into a file path before
                // cropping.
                String picPath = SysUtil.getRealpathFromUri(this, data.getData());
                cropImage(picPath);
            } else if (requestCode == 9) {//裁剪照片传回
                changedPath = data.getStringExtra("PICPATH");
                saveCover();
            }
        }
    }

    /**
     * Uploads only when the crop screen returned a non-empty path.
     */
    private void saveCover() {
        if (!StringUtil.isEmptyOrNull(changedPath)) {
            upLoadCover(changedPath);
        }
    }

    /**
     * Opens the crop screen with the source path. Its result comes back as request code 9 carrying
     * PICPATH.
     */
    private void cropImage(String path) {
        Intent intent = new Intent(this, ImageCropActivity.class);
        intent.putExtra("PICPATH", path);
        intent.putExtra("TYPE", 0);
        startActivityForResult(intent, 9);
    }

    /**
     * The upload result is not handled here. A changed cover for this user reaches the page
     * through NotifyUserData.
     */
    private void upLoadCover(String filePath) {
        if (fileUpLoadHelper == null) {
            fileUpLoadHelper = new UploadManager(getApplication());
        }
        fileUpLoadHelper.uploadCover(this, filePath);
    }

    /**
     * This activity is the click listener for every clickable view that exists, and onClick
     * dispatches by view id. Gift, pull and fragment callbacks get separate listener objects
     * holding this activity.
     */
    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);

        appbar.addOnOffsetChangedListener(this);
        if (iv_more != null) {
            iv_more.setOnClickListener(this);
        }
        iv_back.setOnClickListener(this);
        if (iv_edit != null) {
            iv_edit.setOnClickListener(this);
        }
        if (tv_follow != null) {
            tv_follow.setOnClickListener(this);
        }
        if (iv_follow != null) {
            iv_follow.setOnClickListener(this);
        }
        if (iv_follow_topright != null) {
            iv_follow_topright.setOnClickListener(this);
        }
        if (iv_cover_edit != null) {
            iv_cover_edit.setOnClickListener(this);
        }
        if (tv_private != null) {
            tv_private.setOnClickListener(this);
        }
        if (userFollowView != null) {
            userFollowView.setOnClickListener(this);
        }
        if (fansLL != null) {
            fansLL.setOnClickListener(this);
        }
        if (friendLL != null) {
            friendLL.setOnClickListener(this);
        }
        if (focusLL != null) {
            focusLL.setOnClickListener(this);
        }
        if (contributionView != null) {
            contributionView.setOnClickListener(this);
        }
        if (iv_mode_video != null) {
            iv_mode_video.setOnClickListener(this);
        }
        if (iv_mode_dynamic != null) {
            iv_mode_dynamic.setOnClickListener(this);
        }
        if (iv_private != null) {
            iv_private.setOnClickListener(this);
        }

        if (startcallLL != null) {
            startcallLL.setOnClickListener(this);
        }

        if (sendgiftLL != null) {
            sendgiftLL.setOnClickListener(this);
        }
        if (giftParentRL != null) {
            giftParentRL.setOnClickListener(this);
        }

        if (ugfitListView != null) {
            ugfitListView.setOnClickListener(this);
        }
        if (isshowView != null) {
            isshowView.setOnClickListener(this);
        }
        if (followhim_view != null) {
            followhim_view.setOnClickListener(this);
        }
        if (roomgiftRL != null) {
            roomgiftRL.setListener(new UserInfoGiftListener(this));
        }

        pullView.setPullListener(new UserInfoPullListener(this));
        if (cb_bottom != null) {
            cb_bottom.setOnPageChangeListener(this);
        }

        // Must be set before the tag list arrives, because initBottomBanner hands mCallBack to
        // every fragment it creates.
        mCallBack = new UserInfoDynamicListener(this);
    }

    /**
     * Keeps the index, the selected fragment and both tag strips in step with the pager.
     */
    @Override
    public void onPageSelected(int position) {
        mIndex = position;
        if (mFragments != null) {
            mFragments.get(mIndex).setSelected();
        }
        if (userBottomTagView != null) {
            userBottomTagView.selectPosition(position);
        }

        if (userBottomTagView_B != null) {
            userBottomTagView_B.selectPosition(position);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Runs after the lifecycle hooks above. It leaves early when no user id was given, then sets
     * up own-profile differences and starts the first data load.
     */
    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        if (StringUtil.isEmptyOrNull(mUserId)) {
            finish();
            return;
        }
        selfUserId = UserCache.getInstance().getCache().userid;
        // On one's own profile the floating follow/chat bar is made invisible instead of removed,
        // so the layout keeps its space.
        if (selfUserId.equals(mUserId)) {
            if (bottomFloatLL != null) {
                bottomFloatLL.setVisibility(View.INVISIBLE);
            }
        } else {
            if (bottomFloatLL != null) {
                bottomFloatLL.setVisibility(View.VISIBLE);
            }
        }
        showEditView();
        refreshData();
        if (roomgiftRL != null) {
            roomgiftRL.bindActivity(this);
        }
    }

    /**
     * Each helper is created on first use and kept for the life of the activity. RoomRequester
     * gets the activity, the others the application context.
     */
    private RoomUserListLoader getRoomUserListHelper() {
        if (roomUserListHelper == null) {
            roomUserListHelper = new RoomUserListLoader(getApplication());
        }
        return roomUserListHelper;
    }

    private RankListHelper getRankListHelper() {
        if (rankListHelper == null) {
            rankListHelper = new RankListHelper(getApplication());
        }
        return rankListHelper;
    }

    private RoomRequester getRoomMangerHelper() {
        if (roomHelper == null) {
            roomHelper = new RoomRequester(this);
        }
        return roomHelper;
    }

    private GiftListHelper getGiftListHelper() {
        if (giftListHelper == null) {
            giftListHelper = new GiftListHelper(getApplication());
        }
        return giftListHelper;
    }

    private UserRequestManager getUserHelper() {
        if (userHelper == null) {
            userHelper = new UserRequestManager(getApplication());
        }
        return userHelper;
    }

    /**
     * Reloads the profile, the contribution list and the bottom area. The first call requests the
     * tag list; later calls refresh the current tab.
     */
    final void refreshData() {
        queryUserInfo();
        queryContribution();

        refreshBottom();
    }

    /**
     * Returns false the first time, after marking the flag and sending the tag-list request. Every
     * later call returns true and sends nothing.
     */
    private boolean checkQueryBottom() {
        if (hasUserBottomTags) {
            return true;
        }
        hasUserBottomTags = true;
        queryBottomTagList();
        return false;
    }

    /**
     * Refreshes the tab at mIndex, clamped to the last page. For example, mIndex 5 with three
     * pages refreshes page 2. Any exception, such as mFragments still being null while the tag
     * list is loading, is swallowed.
     */
    private void refreshBottom() {
        if (checkQueryBottom() == false) {
            return;
        }
        try {
            if (mIndex > mFragments.size() - 1) {
                mFragments.get(mFragments.size() - 1).refreshData();
            } else {
                mFragments.get(mIndex).refreshData();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Dispatches clicks by view id. Most targets need mUserInfo and return silently until the
     * profile has loaded.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_private:
            case R.id.tv_private:
                // When this screen was opened from a chat, finishing returns to that chat instead
                // of stacking a new one.
                if (isFromChat) {
                    finish();
                } else {
                    if (mUserInfo == null) {
                        return;
                    }
                    // Messaging oneself is refused with a toast.
                    if (mUserId.equals(UserCache.getInstance().getCache().userid)) {
                        showToastShort(getResources().getString(R.string.private_self_tip));
                        return;
                    }
                    Intent intent = new Intent();
                    intent.putExtra("USERID", mUserId);
                    intent.putExtra("NICKNAME", mUserInfo.nickname);
                    ActivityRouter.getActivity("CHATACTIVITY").start(this, intent);
                }
                break;
            case R.id.iv_more:
                this.showMoreDialog();
                break;
            case R.id.iv_edit:
                ActivityRouter.getActivity("EDITINFOACTIVITY").start(this, null);
                break;
            case R.id.tv_follow:
            case R.id.iv_follow:
            case R.id.iv_follow_topright:
            case R.id.userFollowView:
                this.followClick();
                break;
            case R.id.iv_cover_edit:
                this.chooseCoverPhotoType();
                break;
            // The three counters open the same list screen. FRIENDINDEX 0 is used for fans, 1 for
            // follows and -1 for friends.
            case R.id.fansLL://粉丝
            {
                if (mUserInfo == null) {
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("USERID", mUserId);
                intent.putExtra("ROOMNUMBER", mUserInfo.haoma);
                intent.putExtra("NICKNAME", mUserInfo.nickname);
                intent.putExtra("FRIENDINDEX", 0);
                ActivityRouter.getActivity("FRIENDLISTACTIVITY").start(this, intent);
            }
            break;
            case R.id.focusLL://关注
            {
                if (mUserInfo == null) {
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("USERID", mUserId);
                intent.putExtra("ROOMNUMBER", mUserInfo.haoma);
                intent.putExtra("NICKNAME", mUserInfo.nickname);
                intent.putExtra("FRIENDINDEX", 1);
                ActivityRouter.getActivity("FRIENDLISTACTIVITY").start(this, intent);
            }
            break;
            case R.id.friendLL://好友
            {
                if (mUserInfo == null) {
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("USERID", mUserId);
                intent.putExtra("ROOMNUMBER", mUserInfo.haoma);
                intent.putExtra("NICKNAME", mUserInfo.nickname);
                intent.putExtra("FRIENDINDEX", -1);
                ActivityRouter.getActivity("FRIENDLISTACTIVITY").start(this, intent);
            }
            break;
            // Starting a call needs both the profile and the one-to-one info, is refused on one's
            // own profile, and requires a balance at least equal to mPrice.
            case R.id.startcallLL: {
                if (mUserInfo == null || mOtoInfo == null) {
                    return;
                }
                if (mUserId.equals(UserCache.getInstance().getCache().userid)) {
                    showToastShort(getResources().getString(R.string.OTO_tip_7));
                    return;
                }
                // A balance of 50 with a price of 100 shows the insufficient-balance toast. If
                // either value is missing or not a whole number, parseLong throws and the same
                // toast is shown.
                try {
                    long myCredit = Long.parseLong(UserCache.getInstance().getCache().balance);
                    long callCredit = Long.parseLong(mPrice);
                    if (myCredit < callCredit) {
                        showToastLong(getResources().getString(R.string.OTO_tip_6));
                        return;
                    }
                } catch (NumberFormatException e) {
                    showToastLong(getResources().getString(R.string.OTO_tip_6));
                    return;
                }

                Intent intent = new Intent();
                String priceformat = TxtCache.getCache(getApplication()).balance_name;
                // The price is sent already joined with the balance unit name, for example "100"
                // followed by that name. MODE2 5 and the room number go to WatchLiveActivity.
                intent.putExtra("PRICE", mPrice + priceformat);
                intent.putExtra("USERINFO", mUserInfo);
                intent.putExtra("MODE2", 5);
                intent.putExtra("ROOMNUMBER", mUserInfo.haoma);
                startActivity(intent.setClassName(this, "com.bratetix.commonapp.module.room.WatchLiveActivity"));
                overridePendingTransition(R.anim.activity_in_alpha, R.anim.activity_out_alpha);
                break;
            }
            case R.id.sendgiftLL:
                if (mUserInfo == null) {
                    return;
                }
                // Shows the tap-catching overlay and slides the gift panel to offset 0 over 150
                // ms.
                giftParentRL.setVisibility(View.VISIBLE);
                roomgiftRL.translateTo(0, 150);
                break;
            case R.id.giftParentRL:
                // Tapping the overlay hides it and slides the panel down by its own height.
                giftParentRL.setVisibility(View.INVISIBLE);
                roomgiftRL.translateTo(roomgiftRL.getViewHeight(), 150);
                break;
            // The received-gift list opens with the user id alone, so it works before the profile
            // loads.
            case R.id.ugfitListView: {
                Intent intent = new Intent();
                intent.putExtra("USERID", mUserId);
                ActivityRouter.getActivity("USERGIFTLISTACTIVITY").start(this, intent);
                break;
            }
            case R.id.contributionView: {
                if (mUserInfo == null) {
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("USERID", mUserId);
                ActivityRouter.getActivity("USERCONTRIBUTIONACTIVITY").start(this, intent);
                break;
            }
            // The live badge opens this user's room, passing the cover so the room can show it
            // while loading.
            case R.id.isshowView: {
                if (mUserInfo == null) {
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("ROOMNUMBER", mUserInfo.haoma);
                intent.putExtra("THISCOVER", mUserInfo.live_banner);
                startActivity(intent.setClassName(this, "com.bratetix.commonapp.module.room.WatchLiveActivity"));
                break;
            }
            // Opens the room found by the on-mic or live-status query. Nothing happens while no
            // room number is known.
            case R.id.followhim_view: {
                if (StringUtil.isEmptyOrNull(userOnMicRoom) == false) {
                    Intent intent = new Intent();
                    intent.putExtra("ROOMNUMBER", userOnMicRoom);
                    startActivity(intent.setClassName(this, "com.bratetix.commonapp.module.room.WatchLiveActivity"));
                }
                break;
            }
        }
    }

    /**
     * Opens the gallery with request code 2, which onActivityResult passes to the crop step.
     */
    final void choosePic() {
        SysUtil.choosePhoto(this, 2);
    }

    /**
     * Toggles follow based on the state held in mUserInfo. The new state arrives later as
     * FollowUserData, and the views update only then.
     */
    private void followClick() {
        if (mUserInfo == null) {
            return;
        }
        if (mUserInfo.isFollow()) {
            userHelper.unfollowUser(this, mUserId);
        } else {
            userHelper.followUserWithSource(this, mUserId, mFollowSource);
        }
    }

    /**
     * Recycles the snapshot bitmap unless already recycled, drops the reference, and frees
     * ivbgRL's drawing cache.
     */
    private void releaseTopDraw() {
        if (mTopDrawBM != null) {
            if (mTopDrawBM.isRecycled() == false) {
                mTopDrawBM.recycle();
            }
            mTopDrawBM = null;
        }
        if (ivbgRL != null) {
            ivbgRL.destroyDrawingCache();
        }
    }

    private ImageView iv_top_draw;

    /**
     * At the first offset away from 0, snapshots ivbgRL into a bitmap, shows it in iv_top_draw and
     * hides the live layout. Returning to 0 reverses this. isDrawTop limits it to one snapshot per
     * scroll-away.
     */
    private void showTopDraw(int verticalOffset) {
        if (iv_top_draw != null && ivbgRL != null) {
            if (verticalOffset == 0) {
                if (isDrawTop) {
                    isDrawTop = false;
                    // The ImageView lets go of the bitmap before releaseTopDraw recycles it.
                    iv_top_draw.setImageBitmap(null);
                    releaseTopDraw();
                    iv_top_draw.setVisibility(View.INVISIBLE);
                    ivbgRL.setVisibility(View.VISIBLE);
                }
            } else {// 真正位移的时候
                if (isDrawTop == false) {
                    isDrawTop = true;
                    ivbgRL.setDrawingCacheEnabled(true);
                    ivbgRL.buildDrawingCache(false);
                    mTopDrawBM = ivbgRL.getDrawingCache(false);
                    iv_top_draw.setImageBitmap(mTopDrawBM);
                    iv_top_draw.setVisibility(View.VISIBLE);
                    ivbgRL.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * Guard list is keyed by room number, and onGuardListResult matches on data.roomnumber. It
     * therefore needs mUserInfo.haoma and is only called from showUserInfo.
     */
    private void queryGuardUsers() {
        getRoomUserListHelper().requestGuardList(mUserInfo.haoma);
    }

    /**
     * The result arrives as ZhuBoTotalContribution. Its handler checks no user id.
     */
    private void queryContribution() {
        getRankListHelper().loadContribution(0, 3, mUserId);
    }

    private void queryGiftList() {
        getGiftListHelper().loadGiftList(mUserId);
    }

    /**
     * loadUserById answers with OtherUserData. The one-to-one status is requested only when a
     * statusView exists, and the on-mic and live-status checks choose themselves from the layout.
     */
    private void queryUserInfo() {
        getUserHelper().loadUserById(mUserId);
        if (statusView != null) {
            getUserHelper().loadOtoStatus(mUserId);
        }

        checkUserOnMic();
        checkUserLiveStatus();

        queryPKLevel();
    }

    private void queryPKLevel() {
        if (iv_pklevel != null) {
            getUserHelper().loadPkRank(mUserId, null);
        }
    }

    /**
     * Runs only for layouts with followhim_view but no isshowView. The answer is UserOnMicData.
     */
    private void checkUserOnMic() {
        if (followhim_view != null && isshowView == null) {
            getUserHelper().loadOnMic(mUserId);
        }
    }

    /**
     * Runs only when both views exist. The answer is UserStatusData, which sets both views.
     */
    private void checkUserLiveStatus() {
        if (followhim_view != null && isshowView != null) {
            getUserHelper().loadOpenType(mUserId);
        }
    }

    /**
     * Copies every header field from mUserInfo into the views. It runs on each profile result and
     * each follow change, and each run also sends the guard and gift list requests again.
     */
    private void showUserInfo() {
        if (mUserInfo == null) {
            return;
        }
        // Callers clear mCover first, so the background is rebuilt from the new data.
        showImg();
        if (avatarView != null) {
            avatarView.setAvatarUrl(UrlConfig.avatarUrl(mUserInfo.id, mUserInfo.update_avatar_time));
            avatarView.setGuiZuLevel(mUserInfo.guizhu);
            avatarView.setVipInfo(mUserInfo.vip_util, mUserInfo.viplevel);
        }
        if (avatarView_top != null) {
            avatarView_top.setAvatarUrl(UrlConfig.avatarUrl(mUserInfo.id, mUserInfo.update_avatar_time));
            avatarView_top.setGuiZuLevel(mUserInfo.guizhu);
            avatarView_top.setVipInfo(mUserInfo.vip_util, mUserInfo.viplevel);
        }
        if (tv_number != null) {
            tv_number.setText(mUserInfo.haoma);
        }
        tv_name.setText(mUserInfo.nickname);
        if (tv_name_top != null) {
            tv_name_top.setText(mUserInfo.nickname);
        }
        if (iv_gender != null) {
            iv_gender.setGender(mUserInfo.gender);
        }
        if (tv_role != null) {
            if (StringUtil.isEmptyOrNull(mUserInfo.role)) {
                tv_role.setVisibility(View.GONE);
            } else {
                tv_role.setVisibility(View.VISIBLE);
                tv_role.setText(mUserInfo.role);
            }
        }
        if (levelView != null) {
            levelView.setLevel(mUserInfo.rank_id);
        }
        if (levelViewAnchor != null) {
            levelViewAnchor.setLevel(mUserInfo.anchor_rank_id);
        }
        if (userFollowView != null) {
            userFollowView.setData(mUserInfo.isFollow());
        }
        // The three follow controls share one text or drawable pair chosen from isFollow.
        if (mUserInfo.isFollow()) {
            if (tv_follow != null) {
                tv_follow.setText(getResources().getString(R.string.user_follow_on));
            }
            if (iv_follow_topright != null) {
                iv_follow_topright.setImageResource(R.drawable.userdetail_follow_on);
            }
            if (iv_follow != null) {
                iv_follow.setImageResource(R.drawable.userdetail_follow_on);
            }
        } else {
            if (tv_follow != null) {
                tv_follow.setText(getResources().getString(R.string.user_follow_no));
            }
            if (iv_follow_topright != null) {
                iv_follow_topright.setImageResource(R.drawable.userdetail_follow_no);
            }
            if (iv_follow != null) {
                iv_follow.setImageResource(R.drawable.userdetail_follow_no);
            }
        }
        if (tv_fannum != null) {
            tv_fannum.setText(mUserInfo.fans_num);
        }
        if (tv_friendnum != null) {
            tv_friendnum.setText(mUserInfo.haoyou_num);
        }
        if (tv_favnum != null) {
            tv_favnum.setText(mUserInfo.follow_num);
        }
        if (tv_cost != null) {
            tv_cost.setWanText(mUserInfo.total_send_gift);
        }
        // setIsSelf compares against the cache's current user id rather than selfUserId.
        if (ugListView != null) {
            ugListView.setTartetUser(mUserInfo);
            ugListView.setActivity(this);
            ugListView.setIsSelf(mUserId.equals(UserCache.getInstance().getCache().userid));
            queryGuardUsers();
        }
        if (ugfitListView != null) {
            ugfitListView.setActivity(this);
            queryGiftList();
        }
        if (tv_sumary != null) {
            tv_sumary.setSummary(mUserInfo.summary);
        }
        if (biaoqianView != null) {
            biaoqianView.setHobbys(mUserInfo.hobby);
        }

        // Only layouts without followhim_view take the live flag from the profile. Otherwise
        // onUserStatusResult manages isshowView.
        if (isshowView != null && followhim_view == null) {
            if (mUserInfo.isLiving()) {
                isshowView.setVisibility(View.VISIBLE);
            } else {
                isshowView.setVisibility(View.INVISIBLE);
            }
        }
        // Fragments that already exist get the new profile here. Fragments built later get it in
        // initBottomBanner.
        if (!ListUtil.isEmptyOrNull(mFragments)) {
            for (UserBottomFragment fragment : mFragments) {
                fragment.setUserInfo(mUserInfo);
            }
        }
        if (tv_time_online != null) {
            tv_time_online.setText(mUserInfo.getFormatOnlineTime1());
        }
        if (tv_distance != null) {
            String template = getResources().getString(R.string.befriend_distanceformat);
            tv_distance.setText(String.format(template, mUserInfo.getFormatDistance1()));
        }

        if (iv_role != null) {
            iv_role.setRole(mUserInfo.getUserRole());
        }

        if (shopageLL != null) {
            if (4 == mUserInfo.getUserRole()) {
                shopageLL.setVisibility(View.VISIBLE);
                if (tv_shopage != null) {
                    tv_shopage.setText(mUserInfo.getShopAge());
                }
            } else {
                shopageLL.setVisibility(View.GONE);
            }
        }

        if (statusView != null) {
            statusView.updateVisibility(mUserInfo.isVerified(), mUserInfo.isPVerified());
        }
    }

    /**
     * Created once with this activity. The list arrives as UserBottomData in onGetTopList.
     */
    private void queryBottomTagList() {
        if (homeTopListHelper == null) {
            homeTopListHelper = new BottomTagListHelper(getApplication(), this);
        }
        homeTopListHelper.loadTagList();
    }

    /**
     * Builds one page per recognized item type and skips unknown types. Items [normal, unknown,
     * profile] give two pages, and the profile page has index 1.
     */
    private void initBottomBanner(ArrayList<UserBottomItem> items) {
        if (mFragments == null) {
            mFragments = new ArrayList<>();
        }
        for (int i = 0; i < items.size(); i++) {
            UserBottomItem userBottomItem = items.get(i);
            UserBottomFragment fragment = null;
            if ("normal".equals(userBottomItem.type)) {
                fragment = new UserDynamicFragment();
            } else if ("picdynamic".equals(userBottomItem.type)) {
                fragment = new UserDynamicPicFragment();
            } else if ("videodynamic".equals(userBottomItem.type)) {
                fragment = new UserDynamicVideoFragment();
            } else if ("profile".equals(userBottomItem.type)) {
                fragment = new UserProfileFragment();
            } else if ("shouhu_mitu".equals(userBottomItem.type)) {
                fragment = new UserGuardFragment();
            } else if ("littlevideodynamic".equals(userBottomItem.type)) {
                fragment = new UserLittleVideoFragment();
            } else if ("userskill".equals(userBottomItem.type)) {
                fragment = new UserSkillFragment();
            } else if ("yuxutong_product".equals(userBottomItem.type)) {
                fragment = new UserProductFragment();
            } else if ("yuxutong_chuanbo".equals(userBottomItem.type)) {
                fragment = new UserYuChuanFragment();
            } else if ("yuxutong_peixun".equals(userBottomItem.type)) {
                fragment = new UserYXTZhengShuFragment();
            }
            // Each page gets the shared pull view, user id, app bar, callback and current profile,
            // which may still be null.
            if (fragment != null) {
                fragment.setPullView(pullView);
                fragment.setUserId(mUserId);
                fragment.setListTopView(appbar);
                fragment.setDefaultSelected(userBottomItem.selected);
                fragment.setNeedShowItem(isshowView == null);
                fragment.setActivityCallBack(mCallBack);
                fragment.setUserInfo(mUserInfo);
                // mIndex becomes the page index of the last item marked selected. With none marked
                // it keeps its earlier value, 0 at start.
                if (userBottomItem.selected) {
                    mIndex = mFragments.size();
                }
                mFragments.add(fragment);
            }
        }
        mAdapter = new BannerAdapter2(this, getSupportFragmentManager(), mFragments);
        cb_bottom.setAdapter(mAdapter);
        // The offscreen limit equals the page count, so the pager keeps every fragment alive
        // instead of recreating them.
        cb_bottom.getViewPager().setOffscreenPageLimit(mFragments.size());
        cb_bottom.setCurrentItem(mIndex);
        mFragments.get(mIndex).setSelected();// 初始化的第一个fragment，需要手动让其显示数据
    }

    /**
     * Fragment adapter over mFragments with no behavior of its own beyond the base class.
     */
    private class BannerAdapter2 extends BaseBannerFragmentAdapter<UserBottomFragment> {

        public BannerAdapter2(Context context, FragmentManager fm, ArrayList<UserBottomFragment> data) {
            super(context, fm, data);
        }
    }

    /**
     * Passes the user's total dynamic count to the profile tab.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicListResult(UserDyanmicListStatus status) {
        if (mUserId.equals(status.userid) == false) {
            return;
        }

        if (!isActive) {
            return;
        }

        notifyUserProfileDynamic(status.dynamic_totalnum);
    }

    /**
     * Only the first UserProfileFragment in the list receives the count. Nothing happens before
     * the tabs exist.
     */
    private void notifyUserProfileDynamic(String dynamic_totalnum) {
        if (!ListUtil.isEmptyOrNull(mFragments)) {
            UserProfileFragment fragment;
            for (UserBottomFragment f : mFragments) {
                if (f instanceof UserProfileFragment) {
                    fragment = (UserProfileFragment) f;
                    fragment.setDynamicNum(dynamic_totalnum);
                    return;
                }
            }
        }
    }

    /**
     * Cached user data for this id changed: replaces only the cover field of the loaded profile
     * and reloads the background. It is ignored until the profile has loaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoResult(NotifyUserData data) {
        if (!isActive) {
            return;
        }
        if (mUserId.equals(data.userCache.userid) == false) {
            return;
        }
        if (mUserInfo == null) {
            return;
        }
        mCover = null;
        if (iv_bg != null) {
            ImageLoader.clear(iv_bg);
        }
        mUserInfo.live_banner = data.userCache.live_banner;
        showImg();
    }

    private void showImg() {
        // When no cover was given the background is the user's cover (live_banner), else the avatar
        // URL, whose update time is part of it. Nothing loads until either a cover or the user info
        // exists.
        if (mUserInfo != null && StringUtil.isEmptyOrNull(mCover)) {
            mCover = StringUtil.isEmptyOrNull(mUserInfo.live_banner) ? UrlConfig.avatarUrl(mUserInfo.id, mUserInfo.update_avatar_time) : mUserInfo.live_banner;
        }
        if (!StringUtil.isEmptyOrNull(mCover)) {
            ImageLoader.loadImage(this, iv_bg, UrlConfig.imageUrl(mCover));
        }
    }

    /**
     * A tap in a tag strip moves the pager to that page and marks the fragment selected.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTopItemClick(ItemSelectData itemSelectData) {
        if (!isActive) {
            return;
        }
        mIndex = itemSelectData.position;
        cb_bottom.setCurrentItem(mIndex);
        mFragments.get(mIndex).setSelected();
    }

    /**
     * Feeds the same item list to both tag strips and builds the pager. checkQueryBottom makes
     * this happen once.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetTopList(UserBottomData data) {
        if (!isActive) {
            return;
        }
        if (userBottomTagView != null) {
            userBottomTagView.setData(this, data.items);
        }
        if (userBottomTagView_B != null) {
            userBottomTagView_B.setData(this, data.items);
        }
        initBottomBanner(data.items);
    }

    /**
     * The view's current width is passed so the gift row can lay itself out.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGiftListResult(UserGiftPhotoData data) {
        if (!isActive) {
            return;
        }
        if (mUserId.equals(data.userid) == false) {
            return;
        }
        if (ugfitListView != null) {
            ugfitListView.setGifts(data.gifts, ugfitListView.getWidth());
        }
    }

    /**
     * Matched by room number instead of user id. It compares against mUserInfo.haoma.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGuardListResult(GuardListData data) {
        if (!isActive) {
            return;
        }
        if (mUserInfo.haoma.equals(data.roomnumber) == false) {
            return;
        }
        if (ugListView != null) {
            ugListView.setIsGuard(data.isGuard);
            ugListView.setData(data.list, ugListView.getWidth());
        }
    }

    /**
     * Replaces the whole profile, clears the cover so it is derived again, and redraws.
     * checkQueryBottom sends the tag request only if it has not been sent yet.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoResult(OtherUserData data) {
        if (!isActive) {
            return;
        }
        if (mUserId.equals(data.userid) == false) {
            return;
        }
        mCover = null;
        if (iv_bg != null) {
            ImageLoader.clear(iv_bg);
        }
        mUserInfo = data.user;
        showUserInfo();
        checkQueryBottom();// 底部项为空的时候才去查
    }

    /**
     * Hides the PK badge when there is no info or no level. Otherwise it loads level_img.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoResult(PKLevelData data) {
        if (!isActive) {
            return;
        }
        if (mUserId.equals(data.userid) == false) {
            return;
        }
        if (iv_pklevel == null) {
            return;
        }
        PKLevelInfo info = data.pkLevelInfo;
        if (info == null || StringUtil.isEmptyOrNull(info.level)) {
            iv_pklevel.setVisibility(View.GONE);
        } else {
            iv_pklevel.setVisibility(View.VISIBLE);
            String image_url = UrlConfig.imageUrl(info.level_img);
            ImageLoader.loadImage(this, iv_pklevel, image_url);
        }
    }

    /**
     * Updates the follow flag and redraws all header views. It has no isActive check.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowUser(FollowUserData data) {
        if (mUserId.equals(data.userid) && mUserInfo != null) {
            mUserInfo.is_follow = data.isfollow;
            showUserInfo();
        }
    }

    /**
     * Stores the info, updates the status icon, and shows the call button only when a price is
     * known. The price text uses mPrice together with the balance unit name.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOtoInfoResult(UserOtoInfoData infoData) {
        if (!isActive) {
            return;
        }
        if (mUserId.equals(infoData.userid) == false) {
            return;
        }
        mOtoInfo = infoData.info;
        if (statusView != null) {
            statusView.setStatusIcon(mOtoInfo.isOtoFree(), mOtoInfo.isOtoOffLine());
        }
        // Only the first non-empty price is kept. Later results do not overwrite it.
        if (StringUtil.isEmptyOrNull(mPrice)) {
            mPrice = mOtoInfo.money;
        }
        if (StringUtil.isEmptyOrNull(mPrice)) {
            if (startcallLL != null) {
                startcallLL.setVisibility(View.GONE);
            }
        } else {
            if (startcallLL != null) {
                startcallLL.setVisibility(View.VISIBLE);
            }
        }

        if (tv_price != null) {
            String priceformatstr = getResources().getString(R.string.OTO_txt_price_format);
            String priceformat = TxtCache.getCache(App.getApp()).balance_name;
            tv_price.setText(String.format(priceformatstr, mPrice, priceformat));
        }
    }

    /**
     * Fills the contribution strip. No user id is compared.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRankListResult(ZhuBoTotalContribution list) {
        if (contributionView == null) {
            return;
        }
        if (!isActive) {
            return;
        }
        contributionView.setData(list.list);
    }

    /**
     * Stores the room the user is on mic in. followhim_view is shown only when that room number is
     * non-empty.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserOnMicResult(UserOnMicData data) {
        if (data.userid.equals(mUserId)) {
            userOnMicRoom = null;
            UserOnMicResponse.UserMicInfo info = data.info;
            if (info != null) {
                userOnMicRoom = info.roomnumber;
            }

            if (StringUtil.isEmptyOrNull(userOnMicRoom)) {// 没有进房间号 则隐藏
                followhim_view.setVisibility(View.INVISIBLE);
            } else {
                followhim_view.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Living shows the live badge and hides followhim_view. On mic shows followhim_view when a
     * room is known and hides the badge. Otherwise neither view changes, though userOnMicRoom is
     * still reset.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserStatusResult(UserStatusData data) {
        if (data.userid.equals(mUserId)) {
            userOnMicRoom = null;
            UserLiveStatusResponse status = data.status;
            if (status != null) {
                userOnMicRoom = status.roomnumber;
            }
            if (status != null && status.isLiving()) {//直播中 ,需要显示直播中
                isshowView.setVisibility(View.VISIBLE);
                followhim_view.setVisibility(View.INVISIBLE);
            } else if (status != null && status.isOnMic()) {
                if (StringUtil.isEmptyOrNull(userOnMicRoom)) {// 没有进房间号 则隐藏
                    followhim_view.setVisibility(View.INVISIBLE);
                } else {
                    followhim_view.setVisibility(View.VISIBLE);
                }
                isshowView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Needs a loaded profile. The dialog is built once and its actions go to
     * UserInfoFollowListener.
     */
    private void showMoreDialog() {
        if (mUserInfo == null) {
            return;
        }
        if (mMoreDialog == null) {
            mMoreDialog = new UserMoreDialog(this);
            mMoreDialog.setActionListener(new UserInfoFollowListener(this));
        }
        mMoreDialog.show();
    }

    /**
     * 选取头像背景
     */
    private void chooseCoverPhotoType() {
        // The photo-type dialog is created once, and its choice goes to UserInfoPhotoListener
        // holding this activity.
        if (mPhotoTypeDialog == null) {
            mPhotoTypeDialog = new PhotoTypeDialog(this);
            mPhotoTypeDialog.setListener(new UserInfoPhotoListener(this));
        }
        mPhotoTypeDialog.show();
    }

    /**
     * Names the photo file after the current time in ms under AppConfig.PHOTO_DIR and starts the
     * camera with request code 3. The path is kept for onActivityResult.
     */
    final void takeCamera() {
        mTakePhoto = AppConfig.PHOTO_DIR + DateUtil.getCurrentMS() + ".jpg";
        File file = new File(mTakePhoto);
        SysUtil.startCamera(this, file, 3);
    }

    /**
     * Asks for the CAMERA permission through RxPermissions, created once. The outcome goes to
     * UserInfoCameraObserver.
     */
    final void requestPermission() {
        if (rxPermissions == null) {
            rxPermissions = new RxPermissions(this);
        }
        rxPermissions.request(Manifest.permission.CAMERA).subscribe(new UserInfoCameraObserver(this));
    }

    /**
     * The edit button appears only on one's own profile. Before afterOnCreate sets selfUserId the
     * comparison fails and the button stays hidden.
     */
    private void showEditView() {
        if (iv_edit == null) {
            return;
        }
        if (mUserId.equals(selfUserId)) {
            iv_edit.setVisibility(View.VISIBLE);
        } else {
            iv_edit.setVisibility(View.GONE);
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Forwards a gift send to the lazily created RoomRequester.
     */
    final void sendGift(String smallgift, String number, String gift) {
        getRoomMangerHelper().sendGift(smallgift, number, gift);
    }

}
