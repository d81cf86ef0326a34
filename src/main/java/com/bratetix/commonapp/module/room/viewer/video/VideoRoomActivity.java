/*
 * Plays one recorded video post as a viewer room. It shows the post's text, like and comment
 * counts, and the gift, red-packet and fly-message layers a live room has. When the post names a
 * room above or below it, the screen is a three-page vertical pager: the real room sits on the
 * middle page, and swiping to an edge page opens that neighbour room. Room messages and EventBus
 * results update the cached balance, like state, owner info and counters. Touch gestures on
 * touchView slide the gift panel and room layers, with the hasTrans flags holding where each one
 * rests. Room setup runs once through oncreate, either at once in single mode or after the pager
 * page and the screen height are both ready.
 */
package com.bratetix.commonapp.module.room.viewer.video;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.module.dynamic.CheckLikeData;
import com.bratetix.commonapp.module.dynamic.DynamicDetailData;
import com.bratetix.commonapp.module.dynamic.DynamicRepository;
import com.bratetix.commonapp.module.dynamic.comments.AddCommentOK;
import com.bratetix.commonapp.module.dynamic.comments.CommentsManager;
import com.bratetix.commonapp.module.dynamic.event.NotifyDynamicData;
import com.bratetix.commonapp.module.message.chat.GiftSendHttpResult;
import com.bratetix.commonapp.module.room.RoomRequester;
import com.bratetix.commonapp.module.room.WatchLiveActivity;
import com.bratetix.commonapp.module.room.dialog.hongbao.HongBaoQiangTipDialog;
import com.bratetix.commonapp.module.room.extra.RoomUIInfoChangeData;
import com.bratetix.commonapp.module.room.extra.ScreenBgBitmapData;
import com.bratetix.commonapp.module.room.viewer.ViewerActivity;
import com.bratetix.commonapp.module.room.viewer.video.report.ReportVideoDialog;
import com.bratetix.commonapp.module.user.FollowUserData;
import com.bratetix.commonapp.module.user.NotifyUserData;
import com.bratetix.commonapp.module.user.OtherUserData;
import com.bratetix.commonapp.module.user.UserOtoInfoData;
import com.bratetix.commonapp.module.user.UserRequestManager;
import com.bratetix.commonapp.pojo.dynamic.DynamicItem;
import com.bratetix.commonapp.pojo.gift.Gift;
import com.bratetix.commonapp.pojo.user.OtoInfoResponse;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.router.ActivityRouter;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonapp.util.BitmapProvider;
import com.bratetix.commonapp.widget.activity.share.RedPackShareResult;
import com.bratetix.commonapp.widget.view.edit.EditParentView;
import com.bratetix.commonapp.widget.view.live.StatusView;
import com.bratetix.commonapp.widget.view.redpack.FaHongBaoRL;
import com.bratetix.commonapp.widget.view.redpack.RedPackFramLayout;
import com.bratetix.commonapp.widget.view.redpack.ServiceRedPackFramLayout;
import com.bratetix.commonapp.widget.view.roomadv.FloatAdvFL;
import com.bratetix.commonapp.widget.view.roomflymsg.FlyMsgItem;
import com.bratetix.commonapp.widget.view.roomflymsg.NormalFlyMsgView;
import com.bratetix.commonapp.widget.view.roomgame.RoomWebRL;
import com.bratetix.commonapp.widget.view.roomgame.Touch;
import com.bratetix.commonapp.widget.view.roomgift.GiftReceUser;
import com.bratetix.commonapp.widget.view.roomgift.RoomGiftRL;
import com.bratetix.commonapp.widget.view.roomlux.LuxGiftView;
import com.bratetix.commonapp.widget.view.roomlux.path.PathImageTouchView;
import com.bratetix.commonapp.widget.view.showinggift.ShowingGiftRL;
import com.bratetix.commonapp.widget.view.user.AvatarView;
import com.bratetix.commonapp.widget.view.videocomment.CommentListRL;
import com.bratetix.live.entity.AlertInfo;
import com.bratetix.live.entity.CostumFlyMsgExtra;
import com.bratetix.live.entity.HBFInfo;
import com.bratetix.live.entity.HBQInfo;
import com.bratetix.live.entity.SANInfo;
import com.bratetix.live.entity.SFMInfo;
import com.bratetix.live.entity.SGGInfo;
import com.bratetix.live.entity.WelcomInfo;
import com.ksyun.media.player.KSYHardwareDecodeWhiteList;
import com.ksyun.media.player.KSYMediaPlayer;
import com.ksyun.media.player.KSYTextureView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.util.DateUtil;
import lib.util.DisplayUtil;
import lib.util.StringUtil;
import lib.viewpager.VerticalViewPager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own touch listener for touchView and its own page listener for the vertical pager;
 * clicks go to onClick, which first hands each click to the base class.
 */
public class VideoRoomActivity extends ViewerActivity implements View.OnTouchListener, ViewPager.OnPageChangeListener {


    /**
     * Root of the room UI. In single mode it comes from the activity layout; in pager mode the
     * adapter replaces it with the layout inflated for page 1.
     */
    private FrameLayout parentFL;

    /**
     * Package-visible player view. Its prepared callback goes to PlayerPreparedListener, and
     * onDestroy or quickSkipPre stop and release it.
     */
    KSYTextureView vv_live;
    private ImageView iv_close;
    private ImageView iv_share;
    private RoomGiftRL roomgiftRL;
    private EditParentView editParentView;
    private RoomWebRL roomWebRL;
    private RelativeLayout roomviewRL;
    /**
     * Created lazily by thisRoomUIData and reused for every point-total update that
     * checkRefreshInfo posts.
     */
    private RoomUIInfoChangeData roomUIInfoChangeData;

    /**
     * True once the room view layer has been committed to the right edge by a horizontal swipe.
     * doneTransViewLeft clears it.
     */
    private boolean hasTransViewRight = false;//是否已经移到右方
    /**
     * Used only in step-move mode: the game layer slides right first, and only after this is set
     * does a further right swipe move the room view.
     */
    private boolean hasTransGameRight = false;//游戏界面是否已经移到右方
    /**
     * Starts true, so the gift panel begins hidden below its rest position. doneTransViewUp clears
     * it when the panel slides in, and doneTransViewDown sets it again.
     */
    private boolean hasTransViewDown = true;//是否已经移到下方

    private View touchView;

    /**
     * Created on first use by thisExeService. It runs the fly-message and screen-background
     * loaders, and onDestroy shuts it down and nulls it.
     */
    private  ExecutorService mExecutorService;

    private NotifyUserData notifyUserData;
    /**
     * Like state from the latest CheckLikeData for this post. doLike does nothing until it is set.
     */
    private CheckLikeData checkLikeData;
    /**
     * Distance threshold in touch pixels. A horizontal drag at least this long always commits; a
     * shorter one commits only when it is fast enough and never reverses.
     */
    private float OFF_MOVE_X = 150;//x方向有效移动间距
    /**
     * Vertical counterpart of OFF_MOVE_X, used when the gift panel is dragged up or down.
     */
    private float OFF_MOVE_Y = 150;//y方向有效移动间距

    /**
     * Lets queryDynamicDetail draw the DynamicItem passed in the intent only on the first refresh.
     * Later refreshes wait for the server copy.
     */
    private boolean isFirstQueryDynamic = true;
    /**
     * Pager setup needs both this flag, set in onLayoutShowed, and isPagerInit, set when page 1 is
     * inflated. isPagerInited keeps checkPagerInited from running the setup twice.
     */
    private boolean isHeightMesured = false;
    private boolean isPagerInit = false;
    private boolean isPagerInited = false;

    private RelativeLayout parentRL;
    private NormalFlyMsgView roomFlyMsgFL;
    private ShowingGiftRL showingGiftRL;
    private PathImageTouchView pathImageTouchView;
    private LuxGiftView luxGiftView;
    private ServiceRedPackFramLayout serviceredpackFL;
    private RedPackFramLayout redpackFL;
    private FaHongBaoRL faHongBaoRL;
    private FloatAdvFL floatAdvFL;
    private AvatarView avatarViewMin;
    private EditText et_comment;
    public TextView tv_content;
    private TextView tv_publish;
    public ImageView iv_cover;
    private LinearLayout editLL;
    private ImageView iv_gift;
    private ImageView iv_like;
    private ImageView iv_comment;
    private ImageView iv_oto;//约会
    private ImageView iv_private;//私聊

    private TextView tv_like_num;
    private TextView tv_comment_num;

    private VideoAnchorAvatar anchorAvatar;

    private LinearLayout infoLL;
    private CommentListRL commentListRL;

    private String mVideoPath;
    private String mVideoCover;

    /**
     * Cover URLs for the three pager pages, in the order top neighbour, current room (empty),
     * bottom neighbour.
     */
    private ArrayList<String> mCovers;
    private VideoPagerAdapter mAdapter;
    private VerticalViewPager viewPager;
    /**
     * Chosen in onSetContentView. It decides whether views are found at once or only after the
     * pager builds page 1.
     */
    private boolean usePager = false;

    /**
     * Stays false until the pager first reports page 1 as selected, so the initial selection can't
     * be taken for a swipe to a neighbour room.
     */
    private boolean isRoomReady = false;
    /**
     * Set to 1 after each prepareAsync and lowered by stopVideo. startVideo resets the player only
     * when this is above zero.
     */
    private int playcount = 0;
    private CommentsManager commentlistHelper;
    DynamicRepository dynamicListHelper;
    /**
     * Samples of the current gesture, from down to up. The first and last samples give the drag
     * offset and its duration.
     */
    private ArrayList<Touch> mTouches;
    /**
     * Duration passed to every settle animation after a gesture ends.
     */
    private long viewAniTime = 150;
    /**
     * Set once lockXY has classified the gesture direction, so later move events keep that
     * direction. clearTouch resets it at the end of each gesture.
     */
    private boolean lockXY = false;
    private boolean moveDown = false;
    private boolean moveUp = false;
    private boolean moveLeft = false;
    private boolean moveRight = false;

    /**
     * Post being viewed. It comes from the intent and is replaced when onDynanmicDetialResult
     * brings the server copy.
     */
    private DynamicItem mDynamic;
    String mDynamicId;

    /**
     * Taken from UserCache in afterOnCreate before either path can reach oncreate. Balance fields
     * on it are changed in place by room messages.
     */
    UserCache mUserInfo;
    String hbUid;
    /**
     * Owner of the post as loaded by queryUserInfo. The private-chat and date buttons do nothing
     * until it arrives.
     */
    private User mRoomUser;
    private OtoInfoResponse mOtoInfo;
    private UserRequestManager userHelper;
    private AlertInfo mAlertInfo;

    /**
     * isVideoRoom is set before super.onCreate so the base class sees it during its own creation
     * steps.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        isVideoRoom = true;
        super.onCreate(savedInstanceState);
    }

    /**
     * A post with neither a top nor a bottom neighbour id gets the single room layout; one that
     * has either gets the pager layout. When mDynamic is null here, the single layout is used.
     */
    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        if (mDynamic != null) {
            if (StringUtil.isEmptyOrNull(mDynamic.post_top) && StringUtil.isEmptyOrNull(mDynamic.post_bottom)) {
                setContentView(R.layout.activity_videoroom);
                usePager = false;
            } else {
                setContentView(R.layout.activity_viewerroom_pager);
                usePager = true;
            }
        } else {
            setContentView(R.layout.activity_videoroom);
            usePager = false;
        }
    }

    /**
     * In pager mode only the pager is found here. The room views live inside page 1 and are looked
     * up later by checkPagerInited.
     */
    @Override
    protected void onFindView(Bundle savedInstanceState) {
        if (usePager) {
            viewPager = (VerticalViewPager) findViewById(R.id.viewPager);
        } else {
            parentFL = (FrameLayout) findViewById(R.id.parentFL);
            mainPagerFindView(parentFL);

        }
    }

    /**
     * Looks up every room view under the given root and stores the root in parentFL. Several views
     * are looked up but can be absent from a layout, so later code checks them for null.
     */
    private void mainPagerFindView(FrameLayout parentFL) {
        this.parentFL = parentFL;
        vv_live = (KSYTextureView) this.parentFL.findViewById(R.id.vv_live);
        iv_close = (ImageView) this.parentFL.findViewById(R.id.iv_close);
        iv_share = (ImageView) this.parentFL.findViewById(R.id.iv_share);
        roomgiftRL = (RoomGiftRL) this.parentFL.findViewById(R.id.roomgiftRL);
        editParentView = (EditParentView) this.parentFL.findViewById(R.id.editParentView);
        roomWebRL = (RoomWebRL) this.parentFL.findViewById(R.id.roomWebRL);
        roomviewRL = (RelativeLayout) this.parentFL.findViewById(R.id.roomviewRL);
        touchView = (View) this.parentFL.findViewById(R.id.touchView);
        roomFlyMsgFL = (NormalFlyMsgView) this.parentFL.findViewById(R.id.roomFlyMsgFL);
        showingGiftRL = (ShowingGiftRL) this.parentFL.findViewById(R.id.showingGiftRL);
        luxGiftView = (LuxGiftView) this.parentFL.findViewById(R.id.luxGiftView);
        parentRL = (RelativeLayout) this.parentFL.findViewById(R.id.parentRL);
        redpackFL = (RedPackFramLayout) this.parentFL.findViewById(R.id.redpackFL);
        serviceredpackFL = (ServiceRedPackFramLayout) this.parentFL.findViewById(R.id.serviceredpackFL);
        faHongBaoRL = (FaHongBaoRL) this.parentFL.findViewById(R.id.faHongBaoRL);
        floatAdvFL = (FloatAdvFL) this.parentFL.findViewById(R.id.floatAdvFL);
        avatarViewMin = (AvatarView) this.parentFL.findViewById(R.id.avatarViewMin);

        et_comment = (EditText) this.parentFL.findViewById(R.id.et_comment);
        tv_publish = (TextView) this.parentFL.findViewById(R.id.tv_publish);
        iv_cover = (ImageView) this.parentFL.findViewById(R.id.iv_cover);
        tv_content = (TextView) this.parentFL.findViewById(R.id.tv_content);
        editLL = (LinearLayout) this.parentFL.findViewById(R.id.editLL);

        iv_gift = (ImageView) this.parentFL.findViewById(R.id.iv_gift);
        iv_like = (ImageView) this.parentFL.findViewById(R.id.iv_like);
        iv_comment = (ImageView) this.parentFL.findViewById(R.id.iv_comment);
        iv_oto = (ImageView) this.parentFL.findViewById(R.id.iv_oto);
        iv_private = (ImageView) this.parentFL.findViewById(R.id.iv_private);

        tv_like_num = (TextView) this.parentFL.findViewById(R.id.tv_like_num);
        tv_comment_num = (TextView) this.parentFL.findViewById(R.id.tv_comment_num);

        anchorAvatar = (VideoAnchorAvatar) this.parentFL.findViewById(R.id.anchorAvatar);

        infoLL = (LinearLayout) this.parentFL.findViewById(R.id.infoLL);
        commentListRL = (CommentListRL) this.parentFL.findViewById(R.id.commentListRL);
        iv_screenbg = (ImageView) this.parentFL.findViewById(R.id.iv_screenbg);
        v_screenbg = (View) this.parentFL.findViewById(R.id.v_screenbg);
        tv_haomapre = (TextView) this.parentFL.findViewById(R.id.tv_haomapre);
        tv_roomnumber = (TextView) this.parentFL.findViewById(R.id.tv_roomnumber);
        otoStatusView = (StatusView) this.parentFL.findViewById(R.id.otoStatusView);
        tv_nick = (TextView) this.parentFL.findViewById(R.id.tv_nick);
        iv_report = (ImageView) this.parentFL.findViewById(R.id.iv_report);

        pathImageTouchView = (PathImageTouchView) this.parentFL.findViewById(R.id.pathImageTouchView);
        commentLL = (LinearLayout) this.parentFL.findViewById(R.id.commentLL);

        iv_likers = (ImageView) this.parentFL.findViewById(R.id.iv_likers);
    }

    /**
     * Wires the click, touch and component listeners for the views found by mainPagerFindView, so
     * it has to run after that lookup. Views that a layout may lack are skipped when null.
     */
    private void setMainViewListener() {
        iv_close.setOnClickListener(this);
        iv_share.setOnClickListener(this);
        iv_like.setOnClickListener(this);
        iv_gift.setOnClickListener(this);
        iv_comment.setOnClickListener(this);
        if (iv_oto != null) {
            iv_oto.setOnClickListener(this);
        }
        if (iv_private != null) {
            iv_private.setOnClickListener(this);
        }
        if (iv_report != null) {
            iv_report.setOnClickListener(this);
        }
        if (iv_likers != null) {
            iv_likers.setOnClickListener(this);
        }
        tv_publish.setOnClickListener(this);
        touchView.setOnTouchListener(this);

        if (pathImageTouchView != null) {
            // Each component listener gets this activity and calls back into its package-visible
            // methods, such as showTuYaView, sendGift or showFaHongBao.
            pathImageTouchView.setListener(new PathGiftListener(this));
        }
        this.anchorAvatar.setListener(new AnchorAvatarClickListener(this));

        if (infoLL != null) {
            infoLL.setOnClickListener(this);
        }

        faHongBaoRL.setListener(new FaHongBaoListener(this));
        redpackFL.setListener(new RedPackListener(this));
        serviceredpackFL.setListener(new ServiceRedPackListener(this));
        this.roomFlyMsgFL.setListener(new FlyMsgClickListener(this));
        // Once the player finishes the prepareAsync started in startVideo, PlayerPreparedListener
        // receives the callback.
        this.vv_live.setOnPreparedListener(new PlayerPreparedListener(this));

        roomgiftRL.setListener(new RoomGiftListener(this));
        editParentView.setEditListener(new EditListener(this));
    }

    /**
     * In pager mode only the page listener is set here. The room view listeners are set in
     * checkPagerInited once page 1 exists.
     */
    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        if (usePager) {
            viewPager.setOnPageChangeListener(this);
        } else {
            setMainViewListener();
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        Intent intent = null;
        switch (v.getId()) {
            // Opens the room owner's profile, the same screen as showAnchorInfoActivity but
            // without its slide animation.
            case R.id.infoLL:
                intent = new Intent();
                intent.putExtra("USERID", mRoomInfo.userid);
                ActivityRouter.getActivity("USERINFOACTIVITY").start(this, intent);
                break;
            case R.id.iv_likers:
                intent = new Intent();
                intent.putExtra("DYNAMICID", mDynamicId);
                ActivityRouter.getActivity("DYNAMICLIKERSACTIVITY").start(this, intent);
                break;
            case R.id.iv_report:
                reportVideo();
                break;
            case R.id.iv_private:
                if (mRoomUser == null) {
                    return;
                }
                intent = new Intent();
                intent.putExtra("USERID", mRoomUser.id);
                ActivityRouter.getActivity("CHATACTIVITY").start(this, intent);

                break;
            // Starting a paid date needs both the owner's date info and user record from
            // queryUserInfo. It is refused when the post belongs to the current user or when the
            // balance can't cover the price.
            case R.id.iv_oto:
                if (mOtoInfo == null) {
                    return;
                }
                if (mRoomUser == null) {
                    return;
                }

                if (mDynamic.user.id.equals(UserCache.getInstance().getCache().userid)) {
                    showToastShort(getResources().getString(R.string.OTO_tip_7));
                    break;
                }
                try {
                    // Both values are parsed as whole numbers. For example, balance "50" and price
                    // "100" gives 50 < 100, so the low-balance tip shows; a value that fails to
                    // parse shows the same tip.
                    if (Long.parseLong(UserCache.getInstance().getCache().balance) < Long.parseLong(mOtoInfo.money)) {
                        showToastLong(getResources().getString(R.string.OTO_tip_6));
                        return;
                    }
                } catch (NumberFormatException e) {
                    showToastLong(getResources().getString(R.string.OTO_tip_6));
                    return;
                }

                intent = new Intent();
                // The price text is the amount with the configured currency name appended. The
                // room is then opened in mode 5 and this activity finishes.
                intent.putExtra("PRICE", mOtoInfo.money + TxtCache.getCache(getApplication()).balance_name);
                intent.putExtra("USERINFO", mRoomUser);
                intent.putExtra("MODE2", 5);
                intent.putExtra("ROOMNUMBER", mRoomUser.haoma);
                WatchLiveActivity.startFrom(this, intent);
                overridePendingTransition(R.anim.activity_in_alpha, R.anim.activity_out_alpha);
                finish();
                break;
            case R.id.iv_comment:
                showComment();
                break;
            case R.id.iv_like:
                // Ignored until a post is known, since doLike sends requests for mDynamicId.
                if (mDynamic == null) {
                    break;
                }
                doLike();
                break;
            case R.id.iv_gift:
                giftClick();
                break;
            // The share screen starts with room data and the video cover. Any share fields the
            // post supplies then override the default title, description, link and picture.
            case R.id.iv_share:
                intent=new Intent();
                intent.putExtra("ROOMNUMBER",mRoomNumber);
                intent.putExtra("SHOWTITLE",mRoomInfo.showtitle);
                intent.putExtra("NICKNAME",mRoomInfo.nickname);
                intent.putExtra("SHAREPIC", UrlConfig.imageUrl(mVideoCover));
                if (mDynamic != null){
                    if (!StringUtil.isEmptyOrNull(mDynamic.post_share_name)) {

                        intent.putExtra("SHARETITLE", mDynamic.post_share_name);
                    }
                    if (!StringUtil.isEmptyOrNull(mDynamic.post_share_desc)) {

                        intent.putExtra("SHAREDES", mDynamic.post_share_desc);
                    }
                    if (!StringUtil.isEmptyOrNull(mDynamic.post_share_url)) {

                        intent.putExtra("SHAREURL", mDynamic.post_share_url);
                    }
                    if (!StringUtil.isEmptyOrNull(mDynamic.post_share_image)) {

                        intent.putExtra("SHAREPIC", UrlConfig.imageUrl(mDynamic.post_share_image));
                    }
                }
                intent.putExtra("DYNAMICID",mDynamicId);
                intent.putExtra("MODE",4);
                ActivityRouter.getActivity("SHARECHOOSEACTIVITY").start(this,intent);

                break;
            case R.id.iv_close:
                finish();
                break;
            case R.id.tv_publish:
                doAddComment();
                break;
        }
    }

    /**
     * Back goes to the base class only when there is no comment list or the list says it can go
     * back; otherwise the press is handled by nothing here.
     */
    @Override
    public void onBackPressed() {
        if (commentListRL == null || commentListRL.canGoBack()) {
            super.onBackPressed();
        }
    }

    /**
     * Needs a post id. The report dialog is built once and reused, and its result goes to
     * DynamicSendListener.
     */
    private void reportVideo() {
        if(StringUtil.isEmptyOrNull(mDynamicId)){
            return;
        }
        if (reportVideoTip == null) {
            reportVideoTip = new ReportVideoDialog(this);
            reportVideoTip.setReportListener(new DynamicSendListener(this));
        }
        reportVideoTip.show();
    }

    private ImageView iv_screenbg;
    private View v_screenbg;
    private TextView tv_haomapre;
    private TextView tv_roomnumber;
    private StatusView otoStatusView;
    private TextView tv_nick;
    private ImageView iv_report;
    private LinearLayout commentLL;
    private ImageView iv_likers;

    /**
     * In pager mode initMainView is deferred to checkPagerInited, because the room views don't
     * exist yet.
     */
    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        if (!usePager) {
            initMainView();
        }
    }

    /**
     * Measures the screen height from the pager or from the edit container. In pager mode this
     * measurement is one of the two conditions for building the room.
     */
    @Override
    protected void onLayoutShowed() {
        super.onLayoutShowed();
        if (usePager) {
            mesureScreenHeight(viewPager);
            isHeightMesured = true;
            checkPagerInited();
        } else {
            mesureScreenHeight(editParentView);
        }
    }

    /**
     * Runs the full room setup exactly once, when the screen height is measured and page 1 is
     * inflated, whichever happens last. Lookup must precede initMainView and setMainViewListener,
     * and oncreate runs last.
     */
    private void checkPagerInited() {
        if (isHeightMesured && isPagerInit && !isPagerInited) {
            isPagerInited = true;
            mainPagerFindView(parentFL);
            setStatusBar(parentFL);
            initMainView();
            setMainViewListener();
            if (luxGiftView != null) {
                luxGiftView.resume();
            }

            oncreate();
        }
    }

    /**
     * Fills the number label and shows the comment bar. tv_haomapre is used without a null check,
     * so the layout must contain it.
     */
    private void initMainView() {
        TxtCache txtCache = TxtCache.getCache(getApplication());
        tv_haomapre.setText(txtCache.usernumber_name);
        if (tv_roomnumber != null) {
            tv_roomnumber.setText(mRoomNumber);
        }
        if (commentLL != null) {
            commentLL.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Order matters: the cover is shown first so something is visible while the video prepares.
     * The edit field is attached and components are initialised before the connection starts. The
     * connection runs only when the base class supplied a connection helper, and it uses the
     * cached user's credentials.
     */
    private void oncreate() {
        showCover();
        this.editParentView.setEditView(et_comment);
        initRoomViews();
        if (roomConnectHelper != null) {
            roomConnectHelper.setNickname(mUserInfo.nickname);
            roomConnectHelper.setConnectParam(UrlConfig.roomConnectParam);
            roomConnectHelper.setRoomNumber(mRoomNumber);
            roomConnectHelper.setToken(mUserInfo.token);
            roomConnectHelper.setUserId(mUserInfo.userid);
            roomConnectHelper.setUserNumber(mUserInfo.usernumber);
            roomConnectHelper.connect();
        }
        showSelfInfo();
        startVideo();
        refreshData();
    }

    /**
     * When the sender is the current user, their balance (and second balance, if given) is updated
     * and both panels refresh. When the receiver is the current user, only the web panel
     * refreshes. Separately, when the receiver is the room owner and a point total is given, that
     * total is posted as room UI data.
     */
    private void checkRefreshInfo(String fromId, String fromBalance, String fromBalance2, String toId, String toBalance, String topoint) {
        if (fromId.equals(mUserInfo.userid)) {
            mUserInfo.balance = fromBalance;
            if (!StringUtil.isEmptyOrNull(fromBalance2)) {
                mUserInfo.balance2 = fromBalance2;
            }
            EventBus.getDefault().post(thisNotifyUserData());
            roomWebRL.refreshBalance();

            roomgiftRL.refreshBalance();
        } else if (toId.equals(mUserInfo.userid)) {
            mUserInfo.balance = toBalance;
            EventBus.getDefault().post(thisNotifyUserData());
            roomWebRL.refreshBalance();
        }

        if (toId.equals(mRoomInfo.userid)) {
            if (!StringUtil.isEmptyOrNull(topoint)) {

                mRoomInfo.totalpoint = topoint;
                thisRoomUIData().roompoint = topoint;
                thisRoomUIData().post();
            }
        }
    }


    /**
     * Initialises each room component. The fly-message view keeps messages between 90 dp from the
     * bottom and 70 dp from the top, and shown gifts get 120 dp of height.
     */
    private void initRoomViews() {
        roomgiftRL.init(this);
        roomWebRL.init(this, roomviewRL);
        roomWebRL.setRoomInfo(null);
        roomFlyMsgFL.init();
        roomFlyMsgFL.setBottomY(DisplayUtil.dip2px(90, this));
        roomFlyMsgFL.setTopY(DisplayUtil.dip2px(70, this));

        showingGiftRL.attach();
        showingGiftRL.setGiftHeight(DisplayUtil.dip2px(120, this));

        serviceredpackFL.init();
        redpackFL.init();

        floatAdvFL.setActivity(this);

        anchorAvatar.setUserInfo(mRoomInfo);
        if (tv_nick != null) {
            tv_nick.setText(mRoomInfo.nickname);
        }

        // The comment list is bound to this post id, so mDynamicId must be set first.
        commentListRL.setup(mDynamicId, this);

        luxGiftView.init();

        mRoomNumber.equals(mUserInfo.usernumber);
    }

    /**
     * Nothing plays without a path. A repeat call stops and resets the player before the new data
     * source is set, and playback starts once the asynchronous prepare completes.
     */
    private void startVideo() {
        if (StringUtil.isEmptyOrNull(mVideoPath)) {
            return;
        }
        if (playcount > 0) {
            stopVideo();
            vv_live.reset();
        }
        try {
            vv_live.setDataSource(mVideoPath);
        } catch (IOException e) {

        }
        if (KSYHardwareDecodeWhiteList.getInstance().getCurrentStatus() == 12)//sdk内置硬解码验证为可用
        {
            // 在线白名单可用，使用硬解码
            if (KSYHardwareDecodeWhiteList.getInstance().supportHardwareDecodeH264())//视频格式为H.264
            {
                vv_live.setDecodeMode(KSYMediaPlayer.KSYDecodeMode.KSY_DECODE_MODE_HARDWARE);
            }
            ;
            if (KSYHardwareDecodeWhiteList.getInstance().supportHardwareDecodeH265())//视频格式为H.265
            {
                vv_live.setDecodeMode(KSYMediaPlayer.KSYDecodeMode.KSY_DECODE_MODE_HARDWARE);
            }
            ;
        }
        // After the decode mode is chosen, the scaling mode and timeouts are set, then an
        // asynchronous prepare begins; playback starts through the prepared listener and
        // onResumed.
        vv_live.setVideoScalingMode(2);
        vv_live.setTimeout(5, 30);
        vv_live.prepareAsync();
        playcount = 1;
    }

    /**
     * Resumes the web and luxury-gift layers and restarts the player. Each is skipped when still
     * null, as in pager mode before page 1 is built.
     */
    @Override
    protected void onResumed() {
        super.onResumed();
        if (roomWebRL != null) {
            roomWebRL.resume();
        }
        if (luxGiftView != null) {
            luxGiftView.resume();
        }
        if (vv_live != null) {

            vv_live.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Pauses the luxury-gift animation and the player while the activity isn't visible; onResumed
     * starts them again.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (luxGiftView != null) {
            luxGiftView.pause();
        }
        if (vv_live != null) {
            vv_live.pause();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Keeps the owner card's follow state in step with follow actions made anywhere that post
     * FollowUserData.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowUserResult(FollowUserData data) {
        if (data.userid.equals(mRoomInfo.userid)) {
            mRoomInfo.isfav = data.isfollow;
            this.anchorAvatar.setUserInfo(mRoomInfo);
        }
    }


    /**
     * 滑动停止状态切换
     *
     * @param state
     */
    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * The first selection of page 1 only marks the room ready. After that, landing on page 0 or 2
     * opens the top or bottom neighbour room, when it has a room number, through a quick-skip
     * launch that first tears down this room's player and connection.
     */
    @Override
    public void onPageSelected(int position) {
        if (!isRoomReady) {
            if (position == 1) {
                isRoomReady = true;
            }
            return;
        }
        String dynamicId = null;
        String haomaId = null;
        String cover = null;
        if (position == 0) {
            dynamicId = mDynamic.post_top;
            haomaId = mDynamic.haoma_top;
            cover = mDynamic.post_top_img;
        } else if (position == 2) {
            dynamicId = mDynamic.post_bottom;
            haomaId = mDynamic.haoma_bottom;
            cover = mDynamic.post_bottom_img;
        }
        if (!StringUtil.isEmptyOrNull(haomaId)) {
            quickSkipPre();
            Intent intent = new Intent();
            intent.putExtra("MODE2", 2);
            intent.putExtra("ROOMNUMBER", haomaId);
            intent.putExtra("DYNAMICID", dynamicId);
            intent.putExtra("VIDEOCOVER", cover);
            intent.putExtra("THISCOVER", cover);
            intent.putExtra("PWDENTRY", true);
            intent.putExtra("ROOMQUICKSKIP", true);
            WatchLiveActivity.startFrom(this, intent);
            overridePendingTransition(R.anim.activity_in_alpha, R.anim.activity_out_alpha);
        }
    }

    /**
     * Hides the cover through the base handler, with a delay of 500 passed to runAbsHandler.
     */
    final void hideCover() {
        runAbsHandler(new HideCoverRunnable(this), 500);
    }

    /**
     * Uses the cover from the intent. When that is empty it falls back to the room's uploaded
     * cover, then makes the cover visible.
     */
    private void showCover() {
        if (StringUtil.isEmptyOrNull(mVideoCover)) {
            ImageLoader.loadImage(this, iv_cover, UrlConfig.imageUrl(mRoomInfo.upload_cover));
        } else {
            ImageLoader.loadImage(this, iv_cover, UrlConfig.imageUrl(mVideoCover));
        }

        iv_cover.setVisibility(View.VISIBLE);
    }


    /**
     * 停止播放
     */
    private void stopVideo() {
        if (vv_live != null) {

            vv_live.stop();
            playcount--;
        }
    }

    /**
     * When no video path is given, the post's vod_id becomes the path, so a DynamicItem alone is
     * enough to play.
     */
    @Override
    protected void onGetIntent(Intent intent) {
        super.onGetIntent(intent);
        mVideoPath = intent.getStringExtra("VIDEOPATH");
        mDynamicId = intent.getStringExtra("DYNAMICID");
        mVideoCover = intent.getStringExtra("VIDEOCOVER");
        mDynamic = (DynamicItem) intent.getSerializableExtra("DYNAMIC");
        if (StringUtil.isEmptyOrNull(mVideoPath)) {
            if (mDynamic != null) {
                mVideoPath = mDynamic.vod_id;
            }
        }

    }

    /**
     * Releases the player, stops the background executor, then frees the components and the cached
     * background bitmap before the base class runs its own teardown.
     */
    @Override
    protected void onDestroy() {
        if (vv_live != null) {

            vv_live.stop();
            vv_live.release();
        }
        if (mExecutorService != null){
            mExecutorService.shutdown();
            mExecutorService.shutdownNow();
            mExecutorService =null;
        }
        releaseRoomViews();
        releaseBitmaps();
        super.onDestroy();
    }

    /**
     * Prepares to hand off to another room. The base room-init step runs, the player is stopped
     * and released, and the room connection is closed.
     */
    private void quickSkipPre() {
        roomInitOK();
        stopVideo();
        vv_live.release();
        if (roomConnectHelper != null) {
            roomConnectHelper.disconnect();
        }
    }

    /**
     * Background image for the screen, loaded on the executor by ScreenBgLoaderRunnable and
     * recycled in onDestroy.
     */
    Bitmap mCloseBitmap;

    private void releaseBitmaps() {
        if (mCloseBitmap != null) {
            if (!mCloseBitmap.isRecycled()) {
                mCloseBitmap.recycle();
            }
            mCloseBitmap = null;
        }
    }

    /**
     * Shows the cached background bitmap when there is one; otherwise it starts loading it and
     * paints the overlay black.
     */
    final void showScreenBg() {
        if (iv_screenbg != null) {
            if (mCloseBitmap != null) {
                iv_screenbg.setImageBitmap(mCloseBitmap);
            } else {
                loadScreenBgBitmap();
            }
        }
        if (v_screenbg != null) {
            v_screenbg.setBackgroundColor(getResources().getColor(R.color.black));
        }
    }

    private void loadScreenBgBitmap() {
        thisExeService().submit(new ScreenBgLoaderRunnable(this));
    }

    /**
     * Applies whatever mCloseBitmap holds when a ScreenBgBitmapData event arrives, after the
     * background loader has run.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseBitmapData(ScreenBgBitmapData data) {
        if (iv_screenbg == null) {
            return;
        }
        iv_screenbg.setImageBitmap(mCloseBitmap);
    }

    /**
     * Each component is released only when it was found, so this also works when pager mode never
     * built the room views.
     */
    private void releaseRoomViews() {
        if (roomgiftRL != null) {
            roomgiftRL.release();
        }
        if (roomWebRL != null) {
            roomWebRL.release();
        }
        if (roomFlyMsgFL != null) {
            roomFlyMsgFL.release();
        }
        if (showingGiftRL != null) {
            showingGiftRL.detach();
        }
        if (luxGiftView != null) {
            luxGiftView.release();
        }
        if (serviceredpackFL != null) {
            serviceredpackFL.release();
        }
        if (redpackFL != null) {
            redpackFL.release();
        }
        if (commentListRL != null) {
            commentListRL.release();
        }
    }

    /**
     * 跳转到其他房间
     */
    final void skipToRoom(String room_number) {
        // The player and connection are torn down before WatchLiveActivity starts for the target
        // room.
        quickSkipPre();
        Intent intent = new Intent();
        intent.putExtra("ROOMNUMBER", room_number);
        intent.putExtra("ROOMQUICKSKIP", true);
        WatchLiveActivity.startFrom(this, intent);
        overridePendingTransition(R.anim.activity_in_alpha, R.anim.activity_out_alpha);
    }

    /**
     * Launches this activity with the caller's extras, or with a fresh intent when none is given.
     */
    public static void startFrom(Context context, Intent intent) {
        if (intent == null) {
            intent = new Intent(context, VideoRoomActivity.class);
        } else {
            intent.setClass(context, VideoRoomActivity.class);
        }
        context.startActivity(intent);
    }

    /**
     * The owner's id is passed as the receiver only when the message belongs to this room. The
     * balance update runs before the fly item is built in the background.
     */
    @Override
    public void onGetFlyMsg(SFMInfo info) {
        super.onGetFlyMsg(info);
        String toUid = "";
        if (mRoomNumber.equals(info.getRoomnumber())) {
            toUid = mRoomInfo.userid;
        }
        checkRefreshInfo(info.getFromid(), info.getFromyue(), null, toUid, info.getToyue(), info.getTopoint());
        operateSFMInfo(info);
    }

    @Override
    public void onGetServiceMsg(SANInfo info) {
        super.onGetServiceMsg(info);
        String toUid = "";
        if (mRoomNumber.equals(info.getRoomnumber())) {
            toUid = mRoomInfo.userid;
        }
        checkRefreshInfo(info.getFromid(), info.getFromyue(), null, toUid, info.getToyue(), info.getTopoint());
        operateSANInfo(info);
    }

    /**
     * Sender balance is refreshed for any room, but the service red packet is shown only when it
     * belongs to this room.
     */
    @Override
    public void onGetServiceRedPack(HBFInfo info) {
        super.onGetServiceRedPack(info);
        checkRefreshInfo(info.getFromid(), info.getFromyue(), null, "", "", "");
        operateHBFInfo(info);
        if (mRoomNumber.equals(info.getRoomnumber())) {
            serviceredpackFL.addRedPack(info);
        }
    }

    /**
     * Unlike the service red packet, a user red packet is added without a room-number check.
     */
    @Override
    public void onGetRedPack(HBFInfo info) {
        super.onGetRedPack(info);
        checkRefreshInfo(info.getFromid(), info.getFromyue(), null, "", "", "");
        redpackFL.addRedPack(info);
    }


    /**
     * The three balance fields come first; the gift then appears only if it passes the validity
     * check, and luxury gifts also get the full-screen animation.
     */
    @Override
    public void onGetGift(final SGGInfo info) {
        super.onGetGift(info);
        checkRefreshInfo(info.getFromid(), info.getFromyue(), info.getFrombalance2(), info.getToid(), info.getToyue(), info.getTopoint());

        if (info.isValiedGift()) {
            showingGiftRL.addGift(info);
            if (info.isLuxGift()) {
                luxGiftView.addGift(info);
            }
        }
    }

    /**
     * This runs on the main thread while adding gifts to views. Only the gift id is set on the
     * info object.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGiftResult(GiftSendHttpResult result) {
        if (result.success) {
            SGGInfo info = new SGGInfo();
            info.setGiftid(result.giftid);
            if (info.isValiedGift()) {
                showingGiftRL.addGift(info);
                if (info.isLuxGift()) {
                    luxGiftView.addGift(info);
                }
            }
        }
    }

    /**
     * Builds a fly-message item. A sender id that is zero, negative or not a number (for example
     * "0" or "abc") gets no avatar; a positive id such as "1024" gets its URL from getUserAvatar.
     */
    final void formatFlyItem(CostumFlyMsgExtra extra, int type, String content, String fromId, String state) {
        FlyMsgItem item = new FlyMsgItem();
        item.msg = content;
        item.type = type;
        item.state = state;
        try {
            long uid = Long.valueOf(fromId);
            if (uid <= 0) {
                item.avatar = null;
            } else {
                item.avatar = getUserAvatar(fromId);
            }
        } catch (Exception e) {
            item.avatar = null;
        }

        roomFlyMsgFL.addFlyMsg(extra, item);
    }

    // 记录所有人的头像http连接（保持一致，不换秒）
    private HashMap<String, String> mAvatars;

    /**
     * The owner's URL uses their avatar update time. Any other user gets a URL stamped with the
     * current time the first time they appear, and later calls reuse that cached URL.
     */
    private String getUserAvatar(String userid) {
        String avatarURL = null;
        if (mRoomInfo.userid.equals(userid)) {
            avatarURL = UrlConfig.avatarUrl(userid, mRoomInfo.update_avatar_time);
        } else {
            if (mAvatars == null) {
                mAvatars = new HashMap<>();
            }
            avatarURL = mAvatars.get(userid);
            if (StringUtil.isEmptyOrNull(avatarURL)) {
                avatarURL = UrlConfig.avatarUrl(userid, String.valueOf(DateUtil.getCurrentMS()));
            }
            mAvatars.put(userid, avatarURL);
        }
        return avatarURL;
    }

    /**
     * Shows the current user's own avatar, rank and VIP badges from the user cache.
     */
    private void showSelfInfo() {
        UserCache cache = UserCache.getInstance().getCache();
        avatarViewMin.setAvatarUrl(UrlConfig.avatarUrl(cache.userid, cache.update_avatar_time));
        avatarViewMin.setGuiZuLevel(cache.guizhu);
        avatarViewMin.setVipInfo(cache.vip_util, cache.viplevel);
    }


    /**
     * Toggles the gift panel: it slides in when hidden and slides out when shown. Both paths pass
     * zero arguments, which forces the commit branch.
     */
    private void giftClick() {
        if (hasTransViewDown) {
            doneTransViewUp();
        } else {
            doneTransViewDown();
        }
    }

    private void clearTouch() {
        lockXY = false;
        if (mTouches != null) {
            mTouches.clear();
        }
    }

    /**
     * Each sample stores position and current time, so the offset and duration of a gesture come
     * from its first and last samples.
     */
    private void addTouch(MotionEvent event) {
        if (mTouches == null) {
            mTouches = new ArrayList<Touch>();
        }
        mTouches.add(new Touch(event.getX(), event.getY(), DateUtil.getCurrentMS()));
    }

    /**
     * A drag at least OFF_MOVE_X long commits. A shorter drag snaps back if any sample moved left,
     * else commits when speed beats 4 per time unit: 120 in 20 gives 6 and commits, while 120 in
     * 60 gives 2 and snaps back.
     */
    private void doneTransViewRight(float x, float time, ArrayList<Touch> touches) {
        boolean doneColse = false;
        if (x < OFF_MOVE_X) {
            boolean findMoveLeft = false;
            for (int i = 1; i < touches.size(); i++) {
                if (touches.get(i).x < touches.get(i - 1).x) {
                    findMoveLeft = true;
                }
            }
            if (findMoveLeft) {
                doneColse = true;
            } else {
                if (x / time > 4) {
                    doneColse = false;
                } else {
                    doneColse = true;
                }
            }
        }

        if (doneColse) {
            // In sync mode both layers move together. In step mode the game layer is settled
            // before the room view. In view-only mode only the room view moves.
            if (roomWebRL.isSyncMoveMode()) {
                if (!hasTransViewRight) {
                    animateRoomViewX(0, viewAniTime);
                    roomWebRL.animateX(0, viewAniTime);
                }
            } else if (roomWebRL.isStepMoveMode()) {
                if (!hasTransGameRight) {
                    roomWebRL.animateX(0, viewAniTime);
                } else {
                    if (!hasTransViewRight) {
                        animateRoomViewX(0, viewAniTime);
                    }
                }
            } else if (roomWebRL.isViewOnlyMode()) {
                if (!hasTransViewRight) {
                    animateRoomViewX(0, viewAniTime);
                }
            }
        } else {
            // Committing moves the layer by the full touch-view width and records that it now
            // rests at the right edge.
            if (roomWebRL.isSyncMoveMode()) {
                if (!hasTransViewRight) {
                    animateRoomViewX(touchView.getWidth(), viewAniTime);
                    roomWebRL.animateX((float) touchView.getWidth(), viewAniTime);
                    hasTransViewRight = true;
                }
            } else if (roomWebRL.isStepMoveMode()) {
                if (!hasTransGameRight) {
                    roomWebRL.animateX(touchView.getWidth(), viewAniTime);
                    hasTransGameRight = true;
                } else {
                    if (!hasTransViewRight) {
                        animateRoomViewX(touchView.getWidth(), viewAniTime);
                        hasTransViewRight = true;
                    }
                }
            } else if (roomWebRL.isViewOnlyMode()) {
                if (!hasTransViewRight) {
                    animateRoomViewX(touchView.getWidth(), viewAniTime);
                    hasTransViewRight = true;
                }
            }
        }
    }

    /**
     * Mirror of doneTransViewRight with negative offsets. A short drag snaps back if any sample
     * moved right; otherwise a speed below -4 commits. Committing returns the layers to zero and
     * clears the flags, room view before game layer in step mode.
     */
    private void doneTransViewLeft(float x, float time, ArrayList<Touch> touches) {
        boolean doneColse = false;
        if (x > -OFF_MOVE_X) {
            boolean findMoveLeft = false;
            for (int i = 1; i < touches.size(); i++) {
                if (touches.get(i).x > touches.get(i - 1).x) {
                    findMoveLeft = true;
                }
            }
            if (findMoveLeft) {
                doneColse = true;
            } else {
                if (x / time < -4) {
                    doneColse = false;
                } else {
                    doneColse = true;
                }
            }
        }

        // Snapping back returns a layer to the full-width offset it held before the drag.
        if (doneColse) {
            if (roomWebRL.isSyncMoveMode()) {
                if (hasTransViewRight) {
                    animateRoomViewX(touchView.getWidth(), viewAniTime);
                    roomWebRL.animateX((float) touchView.getWidth(), viewAniTime);
                }
            } else if (roomWebRL.isStepMoveMode()) {
                if (hasTransViewRight) {
                    animateRoomViewX(touchView.getWidth(), viewAniTime);
                } else {
                    if (hasTransGameRight) {
                        roomWebRL.animateX((float) touchView.getWidth(), viewAniTime);
                    }
                }
            } else if (roomWebRL.isViewOnlyMode()) {
                if (hasTransViewRight) {
                    animateRoomViewX(touchView.getWidth(), viewAniTime);
                }
            }
        } else {
            if (roomWebRL.isSyncMoveMode()) {
                if (hasTransViewRight) {
                    animateRoomViewX(0, viewAniTime);
                    roomWebRL.animateX(0, viewAniTime);
                    hasTransViewRight = false;
                }
            } else if (roomWebRL.isStepMoveMode()) {
                if (hasTransViewRight) {
                    animateRoomViewX(0, viewAniTime);
                    hasTransViewRight = false;
                } else if (hasTransGameRight) {
                    roomWebRL.animateX(0, viewAniTime);
                    hasTransGameRight = false;
                }
            } else if (roomWebRL.isViewOnlyMode()) {
                if (hasTransViewRight) {
                    animateRoomViewX(0, viewAniTime);
                    hasTransViewRight = false;
                }
            }
        }
    }

    /**
     * Zero offset, zero time and null samples mean a programmatic close that always hides the
     * panel. Otherwise a drag under OFF_MOVE_Y that moved up at any sample snaps back; one that
     * didn't hides when speed beats 3. For example, 90 in 25 gives 3.6 and hides, while 90 in 40
     * gives 2.25 and stays.
     */
    private void doneTransViewDown(float y, float time, ArrayList<Touch> touches) {
        boolean doneColse = false;
        if (y == 0 && time == 0 && touches == null) {
            doneColse = false;
        } else if (y < OFF_MOVE_Y) {
            boolean findMoveLeft = false;
            for (int i = 1; i < touches.size(); i++) {
                if (touches.get(i).y < touches.get(i - 1).y) {
                    findMoveLeft = true;
                }
            }
            if (findMoveLeft) {
                doneColse = true;
            } else {
                if (y / time > 3) {
                    doneColse = false;
                } else {
                    doneColse = true;
                }
            }
        }

        // Snapping back returns the panel to its shown position at zero; the same move happens in
        // all three modes.
        if (doneColse) {
            if (roomWebRL.isSyncMoveMode()) {
                if (!hasTransViewDown) {

                    roomgiftRL.animateY(0, viewAniTime);
                }
            } else if (roomWebRL.isStepMoveMode()) {
                if (!hasTransViewDown) {

                    roomgiftRL.animateY(0, viewAniTime);
                }
            } else if (roomWebRL.isViewOnlyMode()) {
                if (!hasTransViewDown) {

                    roomgiftRL.animateY(0, viewAniTime);
                }
            }
        } else {
            // Hiding slides the panel down by its own height and records that it is hidden.
            if (roomWebRL.isSyncMoveMode()) {
                if (!hasTransViewDown) {

                    roomgiftRL.animateY(roomgiftRL.getViewHeight(), viewAniTime);
                    hasTransViewDown = true;
                }
            } else if (roomWebRL.isStepMoveMode()) {
                if (!hasTransViewDown) {

                    roomgiftRL.animateY(roomgiftRL.getViewHeight(), viewAniTime);
                    hasTransViewDown = true;
                }
            } else if (roomWebRL.isViewOnlyMode()) {
                if (!hasTransViewDown) {

                    roomgiftRL.animateY(roomgiftRL.getViewHeight(), viewAniTime);
                    hasTransViewDown = true;
                }
            }
        }
    }

    /**
     * Opens the gift panel. Zero arguments always commit. A drag under -OFF_MOVE_Y always commits,
     * and a shorter one snaps back if any sample moved down, else commits when speed is below -3.
     */
    private void doneTransViewUp(float y, float time, ArrayList<Touch> touches) {
        boolean doneColse = false;
        if (y == 0 && time == 0 && touches == null) {
            doneColse = false;
        } else if (y > -OFF_MOVE_Y) {
            boolean findMoveLeft = false;
            for (int i = 1; i < touches.size(); i++) {
                if (touches.get(i).y > touches.get(i - 1).y) {
                    findMoveLeft = true;
                }
            }
            if (findMoveLeft) {
                doneColse = true;
            } else {
                if (y / time < -3) {
                    doneColse = false;
                } else {
                    doneColse = true;
                }
            }
        }

        // Snapping back returns the panel to its hidden offset, its own height.
        if (doneColse) {
            if (roomWebRL.isSyncMoveMode()) {
                if (hasTransViewDown) {

                    roomgiftRL.animateY(roomgiftRL.getViewHeight(), viewAniTime);
                }
            } else if (roomWebRL.isStepMoveMode()) {
                if (hasTransViewDown) {

                    roomgiftRL.animateY(roomgiftRL.getViewHeight(), viewAniTime);
                }
            } else if (roomWebRL.isViewOnlyMode()) {
                if (hasTransViewDown) {

                    roomgiftRL.animateY(roomgiftRL.getViewHeight(), viewAniTime);
                }
            }
        } else {
            // Before the panel is shown, the room owner becomes the default gift receiver when no
            // receiver has been chosen.
            if (StringUtil.isEmptyOrNull(roomgiftRL.getToId())) {

                roomgiftRL.setReceiver(mRoomInfo.userid, mRoomInfo.nickname);
            }
            if (roomWebRL.isSyncMoveMode()) {
                if (hasTransViewDown) {

                    roomgiftRL.animateY(0, viewAniTime);
                    hasTransViewDown = false;
                }
            } else if (roomWebRL.isStepMoveMode()) {
                if (hasTransViewDown) {

                    roomgiftRL.animateY(0, viewAniTime);
                    hasTransViewDown = false;
                }
            } else if (roomWebRL.isViewOnlyMode()) {
                if (hasTransViewDown) {

                    roomgiftRL.animateY(0, viewAniTime);
                    hasTransViewDown = false;
                }
            }
        }
    }

    private void doneTransViewDown() {
        doneTransViewDown(0, 0, null);
    }

    private void doneTransViewUp() {
        doneTransViewUp(0, 0, null);
    }

    /**
     * Moves layers with the finger while dragging right, following the same per-mode order as
     * doneTransViewRight. Layers already at the right edge stay put.
     */
    private void transViewRight(float x) {
        if (roomWebRL.isSyncMoveMode()) {
            if (!hasTransViewRight) {
                transRoomViewX(x);
                roomWebRL.translateX(x);
            }
        } else if (roomWebRL.isStepMoveMode()) {
            if (!hasTransGameRight) {
                roomWebRL.translateX(x);
            } else {
                if (!hasTransViewRight) {

                    transRoomViewX(x);
                }
            }
        } else if (roomWebRL.isViewOnlyMode()) {
            if (!hasTransViewRight) {

                transRoomViewX(x);
            }
        }
    }

    /**
     * x is negative here, so the layer is placed at width plus x. For example, a width of 1080 and
     * a drag of -200 puts it at 880.
     */
    private void transViewLeft(float x) {
        if (roomWebRL.isSyncMoveMode()) {
            if (hasTransViewRight) {

                transRoomViewX(touchView.getWidth() + x);
                roomWebRL.translateX(touchView.getWidth() + x);

            }
        } else if (roomWebRL.isStepMoveMode()) {
            if (hasTransViewRight) {

                transRoomViewX(touchView.getWidth() + x);
            } else {
                if (hasTransGameRight) {
                    roomWebRL.translateX(touchView.getWidth() + x);
                }
            }
        } else if (roomWebRL.isViewOnlyMode()) {
            if (hasTransViewRight) {

                transRoomViewX(touchView.getWidth() + x);
            }
        }

    }

    /**
     * Moves the shown panel down with the finger. Once the panel is hidden, further drags down are
     * ignored.
     */
    private void transViewDown(float y) {
        if (roomWebRL.isSyncMoveMode()) {
            if (!hasTransViewDown) {

                roomgiftRL.translateY(y);
            }
        } else if (roomWebRL.isStepMoveMode()) {
            if (!hasTransViewDown) {

                roomgiftRL.translateY(y);
            }
        } else if (roomWebRL.isViewOnlyMode()) {
            if (!hasTransViewDown) {

                roomgiftRL.translateY(y);
            }
        }
    }

    /**
     * Moves the hidden panel up from its hidden offset. For example, a height of 600 and a drag of
     * -150 places it at 450.
     */
    private void transViewUp(float y) {
        if (roomWebRL.isSyncMoveMode()) {
            if (hasTransViewDown) {

                roomgiftRL.translateY(roomgiftRL.getViewHeight() + y);
            }
        } else if (roomWebRL.isStepMoveMode()) {
            if (hasTransViewDown) {

                roomgiftRL.translateY(roomgiftRL.getViewHeight() + y);
            }
        } else if (roomWebRL.isViewOnlyMode()) {
            if (hasTransViewDown) {

                roomgiftRL.translateY(roomgiftRL.getViewHeight() + y);
            }
        }
    }

    private void transRoomViewX(float x) {
    }

    private void animateRoomViewX(float x, long offsetTime) {
    }

    /**
     * Classifies the gesture once it has moved at least 10 pixels on either axis, then locks that
     * choice. The larger axis wins and ties go vertical: an offset of (30, -12) is right, and (15,
     * 15) is down.
     */
    private void lockXY() {
        if (lockXY) {
            return;
        }
        moveLeft = false;
        moveRight = false;
        moveUp = false;
        moveDown = false;
        if (mTouches != null && mTouches.size() >= 2) {
            float offset_x = mTouches.get(mTouches.size() - 1).x - mTouches.get(0).x;
            float offset_y = mTouches.get(mTouches.size() - 1).y - mTouches.get(0).y;
            // Below 10 pixels on both axes nothing is locked, so the next move event tries again
            // with more samples.
            if (Math.abs(offset_x) < 10 && Math.abs(offset_y) < 10) {
                return;
            } else {
                if (offset_x == 0 && offset_y != 0) {
                    if (offset_y < 0) {
                        moveDown = false;
                        moveUp = true;
                        moveLeft = false;
                        moveRight = false;
                    } else {
                        moveDown = true;
                        moveUp = false;
                        moveLeft = false;
                        moveRight = false;
                    }
                } else if (offset_x != 0 && offset_y == 0) {
                    if (offset_x < 0) {
                        moveDown = false;
                        moveUp = false;
                        moveLeft = true;
                        moveRight = false;
                    } else {
                        moveDown = false;
                        moveUp = false;
                        moveLeft = false;
                        moveRight = true;
                    }
                } else if (offset_x != 0 && offset_y != 0) {
                    if (Math.abs(offset_x) > Math.abs(offset_y)) {
                        if (offset_x < 0) {
                            moveDown = false;
                            moveUp = false;
                            moveLeft = true;
                            moveRight = false;
                        } else {
                            moveDown = false;
                            moveUp = false;
                            moveLeft = false;
                            moveRight = true;
                        }
                    } else {
                        if (offset_y < 0) {
                            moveDown = false;
                            moveUp = true;
                            moveLeft = false;
                            moveRight = false;
                        } else {
                            moveDown = true;
                            moveUp = false;
                            moveLeft = false;
                            moveRight = false;
                        }
                    }
                }
                lockXY = true;
            }
        }
    }

    /**
     * Every event is consumed. Nothing is recorded until room info exists, and a move only
     * translates once the direction is locked.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getId() == R.id.touchView) {
            if (mRoomInfo == null) {
                return true;
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    addTouch(event);
                    break;
                case MotionEvent.ACTION_MOVE:
                    addTouch(event);
                    lockXY();
                    if (mTouches.size() >= 2) {
                        Touch first = mTouches.get(0);
                        Touch last = mTouches.get(mTouches.size() - 1);
                        if (moveRight) {
                            transViewRight(last.x - first.x);
                        } else if (moveLeft) {
                            transViewLeft(last.x - first.x);
                        } else if (moveDown) {
                            transViewDown(last.y - first.y);
                        } else if (moveUp) {
                            transViewUp(last.y - first.y);
                        }
                    }

                    break;
                // The final sample is added before the gesture is settled, so the offset and
                // duration include the lift point.
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    addTouch(event);
                    if (mTouches.size() >= 2) {
                        Touch first = mTouches.get(0);
                        Touch last = mTouches.get(mTouches.size() - 1);
                        if (moveRight) {
                            doneTransViewRight(last.x - first.x, last.time - first.time, mTouches);
                        } else if (moveLeft) {
                            doneTransViewLeft(last.x - first.x, last.time - first.time, mTouches);
                        } else if (moveDown) {
                            doneTransViewDown(last.y - first.y, last.time - first.time, mTouches);
                        } else if (moveUp) {
                            doneTransViewUp(last.y - first.y, last.time - first.time, mTouches);
                        }
                        float offset_x = last.x - first.x;
                        float offset_y = last.y - first.y;
                        // A tap (under 10 pixels on both axes) while the gift panel is shown
                        // closes it.
                        if (Math.abs(offset_x) < 10 && Math.abs(offset_y) < 10) {
                            if (!hasTransViewDown) {
                                doneTransViewDown();
                            }
                        }
                    }
                    // Samples and the direction lock are cleared after every up or cancel, so each
                    // gesture starts fresh.
                    clearTouch();
            }
        }
        return true;
    }

    /**
     * Gives the comment list the edit bar to manage and the pager to work with; the pager is null
     * in single mode.
     */
    private void showComment() {
        commentListRL.setEditLL(editLL);
        commentListRL.show(viewPager);
    }

    /**
     * Moves the comment input bar. Its layout params are cast to RelativeLayout's, so editLL must
     * sit in a RelativeLayout.
     */
    final void setEditLLBottom(int bottomMargin) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) editLL.getLayoutParams();
        layoutParams.bottomMargin = bottomMargin;
        editLL.setLayoutParams(layoutParams);
    }

    /**
     * The work of building each fly item goes to the background executor; the three operate
     * methods differ only in the runnable they submit.
     */
    private void operateHBFInfo(HBFInfo info) {
        thisExeService().submit(new HbFlyItemRunnable(this, info));
    }

    private void operateSANInfo(SANInfo info) {
        thisExeService().submit(new SanFlyItemRunnable(this, info));
    }

    private void operateSFMInfo(SFMInfo info) {
        thisExeService().submit(new SfmFlyItemRunnable(this, info));
    }

    /**
     * The cached thread pool is created lazily; after onDestroy nulls it, a later call would
     * create a new one.
     */
    private ExecutorService thisExeService() {
        if (mExecutorService == null) {
            mExecutorService = Executors.newCachedThreadPool();
        }
        return mExecutorService;
    }

    /**
     * Reloads the post detail and the like state; called at startup and after any like or comment
     * change to this post.
     */
    private void refreshData() {
        queryDynamicDetail();
        checkIsLike();
    }

    /**
     * Creates the repository on demand. The answer arrives as CheckLikeData in onCheckResult.
     */
    private void checkIsLike() {
        if (dynamicListHelper == null) {
            dynamicListHelper = new DynamicRepository(getApplication());
        }
        dynamicListHelper.checkDynamicLiked(mDynamicId);
    }

    /**
     * Results for other posts are ignored. The stored state drives doLike, and the icon reflects
     * liked or not.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCheckResult(CheckLikeData data) {
        if (mDynamicId.equals(data.dynamicid)) {
            this.checkLikeData = data;
            if (data.islike) {
                iv_like.setImageBitmap(BitmapProvider.getInstance().getBitmap(R.drawable.watch_video_like_on));
            } else {
                iv_like.setImageBitmap(BitmapProvider.getInstance().getBitmap(R.drawable.watch_video_like_no));
            }
        }
    }

    /**
     * On the first call a DynamicItem from the intent is drawn at once. Every call then asks for
     * the server copy, which comes back through onDynanmicDetialResult.
     */
    private void queryDynamicDetail() {
        if (dynamicListHelper == null) {
            dynamicListHelper = new DynamicRepository(getApplication());
        }
        if (isFirstQueryDynamic) {
            isFirstQueryDynamic = false;
            if (mDynamic != null) {
                showDynamic();
            }
        }
        dynamicListHelper.loadDynamicDetail(this, mDynamicId);
    }

    /**
     * Owner info and date status are requested only when the layout has a status view; the text
     * and counters are always redrawn.
     */
    private void showDynamic() {
        if (otoStatusView != null) {
            queryUserInfo();
        }
        tv_content.setText(mDynamic.content);
        tv_comment_num.setText(mDynamic.comment_num);
        tv_like_num.setText(mDynamic.like_num);
    }

    /**
     * The user record and date status are requested for the post's author; the replies arrive in
     * onUserInfoResult and onOtoInfoResult.
     */
    private void queryUserInfo() {
        if (userHelper == null) {
            userHelper = new UserRequestManager(getApplication());
        }
        userHelper.loadUserById(mDynamic.user.id);
        userHelper.loadOtoStatus(mDynamic.user.id);
    }

    /**
     * Delivered on a background thread. It keeps the user record only when it belongs to the
     * post's author.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onUserInfoResult(OtherUserData data) {
        if (mDynamic == null) {
            return;
        }
        if (mDynamic.user.id.equals(data.userid)) {
            mRoomUser = data.user;
        }
    }

    /**
     * Stores the author's date info and updates the status icon to show whether they are free or
     * offline.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOtoInfoResult(UserOtoInfoData data) {
        if (mDynamic == null) {
            return;
        }
        if (mDynamic.user.id.equals(data.userid)) {
            mOtoInfo = data.info;

            if (otoStatusView != null) {
                otoStatusView.setStatusIcon(mOtoInfo.isOtoFree(), mOtoInfo.isOtoOffLine());
            }
        }

    }

    /**
     * A detail with no post closes the screen, whichever id it carries. A detail for this post
     * replaces the cached one and redraws.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynanmicDetialResult(DynamicDetailData data) {
        if (data.dynamic == null) {
            finish();
        } else if (data.dynamicid.equals(mDynamicId)) {
            // The detail replaces any cached dynamic and is redrawn in both cases.
            if (mDynamic == null) {
                mDynamic = data.dynamic;
                showDynamic();
            } else {
                mDynamic = data.dynamic;
                showDynamic();
            }
        }
    }

    /**
     * A change to this post reloads its data and re-enables the like button that doLike disabled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotifyDynamic(NotifyDynamicData data) {
        if (mDynamicId.equals(data.dynamicId)) {
            refreshData();
            iv_like.setEnabled(true);
        }
    }

    /**
     * Adding a comment to this post also reloads counts and re-enables the like button.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddComment(AddCommentOK data) {
        if (mDynamicId.equals(data.dynamicid)) {
            refreshData();
            iv_like.setEnabled(true);
        }
    }

    private void showAnchorInfoActivity() {
        Intent intent = new Intent();
        intent.putExtra("USERID", mRoomInfo.userid);
        ActivityRouter.getActivity("USERINFOACTIVITY").start(this, intent);
        overridePendingTransition(R.anim.activity_in_rtl, R.anim.activity_out_stay);
    }

    /**
     * Follows the room owner through the user manager, passing "3" as the follow source; the
     * result comes back as FollowUserData.
     */
    final void followAnchor() {
        if (userHelper == null) {
            userHelper = new UserRequestManager(getApplication());
        }
        userHelper.followUserWithSource(this, mRoomInfo.userid, "3");
    }

    private RoomUIInfoChangeData thisRoomUIData() {
        if (roomUIInfoChangeData == null) {
            roomUIInfoChangeData = new RoomUIInfoChangeData();
        }
        return roomUIInfoChangeData;
    }

    private AlertInfo thisAlertInfo() {
        if (mAlertInfo == null) {
            mAlertInfo = new AlertInfo();
        }
        return mAlertInfo;
    }

    /**
     * The like button stays disabled until a NotifyDynamicData or AddCommentOK for this post
     * re-enables it. The repository exists here because checkLikeData is only set after
     * checkIsLike created it.
     */
    private void doLike() {
        if (checkLikeData == null) {
            return;
        }
        iv_like.setEnabled(false);
        if (checkLikeData.islike) {
            dynamicListHelper.unstarDynamic(this, mDynamicId);
        } else {
            dynamicListHelper.starDynamic(this, mDynamicId);
        }
    }

    /**
     * Sends the field's text as a comment on this post, then hides the keyboard and clears the
     * field; the result arrives as AddCommentOK.
     */
    private void doAddComment() {
        if (commentlistHelper == null) {
            commentlistHelper = new CommentsManager(getApplication());
        }
        String comment = et_comment.getText().toString();
        commentlistHelper.addComment(this, mDynamicId, comment, null);
        hideSoftInput(et_comment);
        et_comment.setText("");
    }

    /**
     * A welcome message for the current user carries their balances. When it does, the cache is
     * updated and broadcast.
     */
    @Override
    public void onSomeOneConnected(WelcomInfo info) {
        super.onSomeOneConnected(info);
        if (mUserInfo.userid.equals(info.getUserinfo().getUserid())) {//是当前用户
            if (!StringUtil.isEmptyOrNull(info.getUserinfo().getBalance())) {
                mUserInfo.balance = info.getUserinfo().getBalance();
                mUserInfo.balance2 = info.getUserinfo().getBalance2();
                EventBus.getDefault().post(thisNotifyUserData());
            }
        }
    }

    /**
     * One NotifyUserData instance is reused, with its cache pointer refreshed before each post.
     */
    private NotifyUserData thisNotifyUserData() {
        if (notifyUserData == null) {
            notifyUserData = new NotifyUserData();
        }
        notifyUserData.userCache = mUserInfo;
        return notifyUserData;
    }

    public void testClick(View v) {
        showToastLong("hahhaa");
    }

    private HongBaoQiangTipDialog hongBaoQiangTip;

    final void showFaHongBao() {
        faHongBaoRL.show(this, mUserInfo);
    }

    private ReportVideoDialog reportVideoTip;

    /**
     * The dialog is built once, and each time it shows it gets the latest red packet the user
     * grabbed.
     */
    final void showHBQDialog() {
        if (hongBaoQiangTip == null) {
            hongBaoQiangTip = new HongBaoQiangTipDialog(this);
            hongBaoQiangTip.setListener(new ShareListener(this));
        }
        hongBaoQiangTip.setHBQInfo(mHoldHBQInfo);
        hongBaoQiangTip.show();
    }

    private HBQInfo mHoldHBQInfo;

    /**
     * Only a red packet grabbed by the current user is kept. A missing sid is filled from hbUid,
     * and the dialog is shown through runOnUiThread.
     */
    @Override
    public void onTakeRedPackResult(HBQInfo info) {
        super.onTakeRedPackResult(info);
        if (info.getUserid().equals(mUserInfo.userid)) {// 如果是自己抢了红包
            mHoldHBQInfo = info;
            if (StringUtil.isEmptyOrNull(mHoldHBQInfo.sid)) {
                mHoldHBQInfo.sid = hbUid;
            }
            runOnUiThread(new ShowHbqDialogRunnable(this));
        }
    }

    /**
     * Adds the grabbed amount to the cached balance, counting either value as zero if it fails to
     * parse. For example, balance "200" and get "35" gives "235".
     */
    private void showHBQInfo(HBQInfo info) {
        if (info.getUserid().equals(mUserInfo.userid)) {
            long oldBalance = 0;
            long addBalance = 0;
            try {
                oldBalance = Long.parseLong(mUserInfo.balance);
            } catch (Exception e) {
            }
            try {
                addBalance = Long.parseLong(info.getGet());
            } catch (Exception e) {
            }
            checkRefreshInfo(info.getUserid(), String.valueOf(oldBalance + addBalance), null, "", "", "");
        }
    }

    /**
     * Status 0 reports the share for the held red packet's sid; status 1 credits its amount
     * locally through showHBQInfo.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRedPackShared(RedPackShareResult result) {
        int status = result.status;
        if (status == 0) {
            roomHelper.notifyRedPackShared(mHoldHBQInfo.sid);
        } else if (status == 1) {
            showHBQInfo(mHoldHBQInfo);
        }
    }

    /**
     * Closes the gift panel before the drawing view opens for a doodle gift.
     */
    final void showTuYaView(Gift gift, String giftReceId, String giftReceName, ArrayList<GiftReceUser> users) {
        if (pathImageTouchView == null) {
            return;
        }
        doneTransViewDown();
        pathImageTouchView.show(gift, giftReceId, giftReceName, users);
    }

    /**
     * The requester is created on demand. The server result comes back as GiftSendHttpResult in
     * onGiftResult.
     */
    final void sendGift(String toUserId, String giftId, String giftnum) {
        if (roomHelper == null) {
            roomHelper = new RoomRequester(this);
        }
        roomHelper.sendGift(toUserId, giftId, giftnum);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // The user cache is read before either branch, so oncreate can rely on mUserInfo whether
        // it runs here or later from the pager.
        mUserInfo = UserCache.getInstance().getCache();
        if (usePager) {
            // The middle cover is empty because page 1 hosts the live room rather than an image.
            // Starting on page 1 leaves a neighbour above and below.
            mCovers = new ArrayList<>();
            mCovers.add(mDynamic.post_top_img);
            mCovers.add("");
            mCovers.add(mDynamic.post_bottom_img);
            mAdapter = new VideoPagerAdapter(this, mCovers);
            viewPager.setAdapter(mAdapter);
            viewPager.setCurrentItem(1);
        } else {
            oncreate();
        }

    }

    /**
     * Serves the three pager pages. The edge pages show neighbour covers, and the middle page
     * inflates the room layout and triggers room setup.
     */
    private class VideoPagerAdapter extends PagerAdapter {

        private ArrayList<String> covers;
        private Context context;

        public VideoPagerAdapter(Context context, ArrayList<String> covers) {
            this.context = context;
            this.covers = covers;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = null;
            // Edge pages load their cover with a placeholder while the image arrives.
            if (position == 0 || position == 2) {
                String url = covers.get(position);
                view = LayoutInflater.from(context).inflate(R.layout.layout_room_cover, null);
                ImageView cover = (ImageView) view.findViewById(R.id.iv_cover);
                ImageLoader.loadImageWithPlaceholder(context, cover, UrlConfig.imageUrl(url), R.drawable.cover_pre);
            } else if (position == 1) {
                view = LayoutInflater.from(context).inflate(R.layout.activity_videoroom, null);
                // Page 1 provides the root that checkPagerInited passes to mainPagerFindView;
                // setup runs here only if the height is already measured.
                parentFL = (FrameLayout) view.findViewById(R.id.parentFL);
                isPagerInit = true;
                checkPagerInited();
            }

            container.addView(view);
            return view;
        }

        @Override
        public int getCount() {
            // The count is fixed at top neighbour, current room and bottom neighbour.
            return 3;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }

}
