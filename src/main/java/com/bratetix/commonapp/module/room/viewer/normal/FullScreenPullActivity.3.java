package com.bratetix.commonapp.module.room.viewer.normal;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.bratetix.agora.AgoraStreamerManager;
import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.module.room.anchor.normal.SendGiftEvent;
import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.extra.PKValueView;
import com.bratetix.commonapp.module.room.extra.likeyy.view.AudioAUserView;
import com.bratetix.commonapp.module.room.extra.likeyy.view.LianMaiPkView;
import com.bratetix.commonapp.module.room.extra.likeyy.view.MarryLoveView;
import com.bratetix.commonapp.module.room.viewer.ViewerActivity;
import com.bratetix.commonapp.pojo.room.RoomInfo;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonapp.widget.view.followtip.RoomFollowTipView;
import com.bratetix.commonapp.widget.view.lianmai.LianMaiIconView;
import com.bratetix.commonapp.widget.view.roomadv.FloatAdvFL;
import com.bratetix.commonapp.widget.view.roombottomicon.RoomBottomIconView;
import com.bratetix.commonapp.widget.view.roomflymsg.FirstMarqueeFlyView;
import com.bratetix.commonapp.widget.view.roomflymsg.FlyMsgItem;
import com.bratetix.commonapp.widget.view.roomflymsg.NormalFlyMsgView;
import com.bratetix.commonapp.widget.view.roomgame.RoomWebRL;
import com.bratetix.commonapp.widget.view.roomgame.Touch;
import com.bratetix.commonapp.widget.view.roomguizu.GuiZuIconView;
import com.bratetix.commonapp.widget.view.roommsg.RoomMsgRL;
import com.bratetix.commonapp.widget.view.roomshouhu.ShouHuIconView;
import com.bratetix.commonapp.widget.view.roomuser.normal.RoomUserListRL;
import com.bratetix.commonapp.widget.view.task.DayTaskFloatView;
import com.bratetix.commonapp.widget.view.user.AvatarView;
import com.bratetix.live.entity.CostumFlyMsgExtra;
import com.bratetix.live.entity.TeamPkStartInfo;
import com.bratetix.live.entity.ZhuChiInfo;
import com.ksyun.media.diversity.agorastreamer.agora.AgoraListener;
import com.ksyun.media.streamer.kit.KSYStreamerJava;
import java.util.ArrayList;
import java.util.HashMap;
import lib.util.DateUtil;
import lib.util.StringUtil;
import lib.viewpager.VerticalViewPager;
import org.greenrobot.eventbus.EventBus;

public class FullScreenPullActivity extends ViewerActivity implements ViewPager.OnPageChangeListener, KSYStreamerJava.OnInfoListener, KSYStreamerJava.OnErrorListener, AgoraListener, View.OnTouchListener {


    private ShouHuIconView shouhuIconView;           //守护
    private TextView tv_roomnumber;
    private TextView tv_haomapre;
    private GuiZuIconView guizuIconView;              //贵族图标
    private AvatarView avatarAnchor;
    ImageView iv_cover;
    private LianMaiIconView lianmaiIconView;          //连麦图标
    private RoomUserListRL roomUserListRL;               //房间内用户列表
    RoomBottomIconView bottomIconView;
    RoomMsgRL roomMsgRL;                 //房间消息列表
    private ImageView iv_close;
    private LinearLayout roomnumberLL;
    private LinearLayout shouhuLL;
    private TextView tv_anchorname;
    private RelativeLayout anchorRL;
    private LinearLayout renqiLL;
    private LinearLayout pointLL;
    private TextView tv_pointname;
    LianMaiPkView lianmaiPkView;
    private FrameLayout parentFL;
    private ImageView iv_choujiang;
    private ImageView iv_ys_mall;
    private PKValueView pkValueView;
    private boolean isPkEndTime;
    private ZhuChiInfo zhuChiInfo;

    private ImageView iv_pk_cf_help;
    ImageView iv_pu_above_bottom_extra;
    private ImageView iv_pk_yuyanjia;
    private NormalFlyMsgView roomFlyMsgFL;
    RoomWebRL roomWebRL;
    private VerticalViewPager viewPager;
    private View touchView;
    AudioAUserView audioUserView;

    private ImageView iv_push_above_top;
    private ImageView iv_push_above_bottom;
    private FirstMarqueeFlyView firstPaoDao;
    private FloatAdvFL floatAdvFL;
    private ImageView iv_fansgroup;
    private TextView tv_duankai;
    private DayTaskFloatView dayTaskView;
    private RoomFollowTipView roomFollowTipView;
    MarryLoveView marryLoveView;

    private HashMap<String, String> mAvatars;

    AgoraStreamerManager mPublisher;
    boolean isPushVideoOn = true;
    boolean mIsZhuChi = false;
    long viewAniTime = 150;


    private boolean hasTransViewRight = false;
    boolean hasTransGameRight = false;
    boolean hasTransViewDown = false;

    private float OFF_MOVE_X = 150;

    boolean isTeamPkStartTime = false;
    boolean isTeamPkPrepareTime = false;
    TeamPkStartInfo mTeamPkStartInfo;
    boolean isTeamPkEndTime = false;

    boolean isMarryReadyTime = false;
    boolean isMarryStartTime = false;
    boolean isMarryPubTime = false;
    boolean isMarryEndTime = false;

    boolean isCoverShouFei = false;

    private void doneTransViewLeft(float totalx, float velocityx, ArrayList<Touch> moves) {
        boolean doRestore = false;
        // A drag of at least OFF_MOVE_X pixels to the left always commits, whatever the finger
        // path or speed.
        if (totalx <= -OFF_MOVE_X) {
            doRestore = false;
        } else {
            doRestore = false;
            //手指途中有向右移动，就回到原来位置
            for (int i = 1; i < moves.size(); i++) {
                if (moves.get(i).x > moves.get(i - 1).x) {
                    doRestore = true;
                }
            }

            if (doRestore == false) {
                // Reached only when the drag stayed short of OFF_MOVE_X and never reversed. Commit
                // only if distance over velocity is below -4 (both negative, e.g. -100 / 20 = -5);
                // slower or shorter flicks spring back. A zero velocity gives an infinite or NaN
                // quotient, and both of those restore.
                if ((double) totalx / velocityx < -4) {
                    doRestore = false;
                } else {
                    doRestore = true;
                }
            }
        }
        // Restoring after a left swipe returns the shifted layers to their right-offset position
        // (the view width). The flags are left unchanged because nothing has moved.
        if (doRestore) {
            if (roomWebRL.isFullScreen()) {
                if (hasTransViewRight) {
                    animateRoomViewX(touchView.getWidth(), viewAniTime);
                    roomWebRL.animateX(touchView.getWidth(), viewAniTime);
                }
            } else if (roomWebRL.isHalfScreen()) {
                if (hasTransViewRight) {
                    animateRoomViewX(touchView.getWidth(), viewAniTime);
                } else if (hasTransGameRight) {
                    roomWebRL.animateX(touchView.getWidth(), viewAniTime);
                }
            } else if (roomWebRL.isInvisible()) {
                if (hasTransViewRight) {
                    animateRoomViewX(touchView.getWidth(), viewAniTime);
                }
            }

        } else {//有偏移就移回0的位置
            // Committing a left swipe brings the shifted layer back to x = 0 and clears its flag.
            // In half-screen mode the room view is undone before the game layer, the reverse of
            // the order used when shifting right.
            if (roomWebRL.isFullScreen()) {
                if (hasTransViewRight) {
                    animateRoomViewX(0, viewAniTime);
                    roomWebRL.animateX(0, viewAniTime);
                    hasTransViewRight = false;
                }
            } else if (roomWebRL.isHalfScreen()) {
                if (hasTransViewRight) {
                    animateRoomViewX(0, viewAniTime);
                    hasTransViewRight = false;
                } else if (hasTransGameRight) {
                    roomWebRL.animateX(0, viewAniTime);
                    hasTransGameRight = false;
                    // Once the game layer slides back over the room, the room controls are hidden
                    // again, the opposite of showRoomView() in the right-swipe path.
                    hideRoomView();
                }
            } else if (roomWebRL.isInvisible()) {
                if (hasTransViewRight) {
                    animateRoomViewX(0, viewAniTime);
                    hasTransViewRight = false;
                }
            }
        }
    }

    final void doneTransViewRight(float totalx, float velocityx, ArrayList<Touch> moves) {
        //先作判断是否需要回归至原来位置，需要素：最终偏移量，运动方向，加速度
        //x偏移量大于OFF_MOVE_X，不需要回滚
        boolean doRestore = false;
        // A drag of at least OFF_MOVE_X pixels to the right always commits, whatever the finger
        // path or speed.
        if (totalx >= OFF_MOVE_X) {
            doRestore = false;
        } else {
            doRestore = false;
            //手指途中有向左移动，就回到原来位置
            for (int i = 1; i < moves.size(); i++) {
                if (moves.get(i).x < moves.get(i - 1).x) {
                    doRestore = true;
                }
            }

            if (doRestore == false) {
                // Mirror of the left-swipe test: commit only if distance over velocity exceeds 4
                // (e.g. 100 / 20 = 5). A zero velocity gives an infinite quotient, which commits,
                // or NaN, which restores.
                if ((double) totalx / velocityx > 4) {
                    doRestore = false;
                } else {
                    doRestore = true;
                }
            }
        }
        // Restoring after a right swipe snaps the layers back to 0 only where they were not
        // already offset, so layers that were shifted earlier stay in place.
        if (doRestore) {
            if (roomWebRL.isFullScreen()) {
                if (!hasTransViewRight) {
                    animateRoomViewX(0, viewAniTime);
                    roomWebRL.animateX(0, viewAniTime);
                }
            } else if (roomWebRL.isHalfScreen()) {
                if (!hasTransGameRight) {
                    roomWebRL.animateX(0, viewAniTime);
                } else if (!hasTransViewRight)
                    animateRoomViewX(0, viewAniTime);

            } else if (roomWebRL.isInvisible()) {
                if (!hasTransViewRight) {
                    animateRoomViewX(0, viewAniTime);
                }
            }

        } else {
            if (roomWebRL.isFullScreen()) {
                if (!hasTransViewRight) {
                    animateRoomViewX(touchView.getWidth(), viewAniTime);
                    roomWebRL.animateX(touchView.getWidth(), viewAniTime);
                    hasTransViewRight = true;
                }
            } else if (roomWebRL.isHalfScreen()) {
                if (!hasTransGameRight) {
                    roomWebRL.animateX(touchView.getWidth(), viewAniTime);
                    hasTransGameRight = true;
                    showRoomView();
                } else if (!hasTransViewRight) {
                    animateRoomViewX(touchView.getWidth(), viewAniTime);
                    hasTransViewRight = true;
                }
            } else if (roomWebRL.isInvisible()) {
                if (!hasTransViewRight) {
                    animateRoomViewX(touchView.getWidth(), viewAniTime);
                    hasTransViewRight = true;
                }
            }
        }
    }

    final void doneTransViewUp() {
        // With zero values and a null list, the caller must accept a null moves argument.
        doneTransViewUp(0, 0, null);
    }


    /**
     * @param enable 是否允许滑动
     */
    final void enablePager(boolean enable) {
        if (viewPager != null) {
            viewPager.setCanScroll(enable);
        }
    }

    /**
     * 关注主播
     */
    final void focusRoomer(String userid, String roomnumber, String touid) {
        if (RoomService.isServiceRunning()) {
            RoomService.getInstance().sendAddFav(roomnumber, touid);
        }
        if (roomConnectHelper != null) {
            roomConnectHelper.sendAddFav(roomnumber, touid);
        }
        // The local fav flag and follow button change only when the followed room is the one on
        // screen. The server notifications above are sent in every case.
        if (mRoomNumber.equals(roomnumber)) {//关注的是当前房间
            mRoomInfo.isfav = "1";
            changeAnchorFollowStatus();
        }
    }

    final void formatFlyItem(CostumFlyMsgExtra exd, int type, String text, String uid, String music_name) {
        FlyMsgItem item = new FlyMsgItem();
        item.msg = text;
        item.type = type;
        item.state = music_name;
        try {
            // A uid of zero or less, or one that is not numeric, gets no avatar. The try block
            // handles the NumberFormatException from Long.valueOf.
            if (Long.valueOf(uid) <= 0) {
                item.avatar = null;
            } else {
                item.avatar = getUserAvatar(uid);
            }
        } catch (Exception e) {
            item.avatar = null;
        }

        // The message always goes to the normal fly view. It also goes to the marquee only when
        // that view exists.
        roomFlyMsgFL.addFlyMsg(exd, item);
        if (firstPaoDao != null) {
            firstPaoDao.addFlyMsg(exd, item);
        }
        // Only messages whose textscroll value is "1" are also posted as a SendGiftEvent.
        if ("1".equals(exd.getTextscroll())) {
            SendGiftEvent eventgift = new SendGiftEvent();
            eventgift.txt = text;
            EventBus.getDefault().post(eventgift);
        }
    }

    private String getUserAvatar(String uid) {
        String url = "";
        // The anchor's avatar URL is built from update_avatar_time so the anchor always gets the
        // current picture. Other users are cached per uid.
        if (mRoomInfo.userid.equals(uid)) {//如果是主播信息
            url = UrlConfig.avatarUrl(uid, mRoomInfo.update_avatar_time);
        } else {
            if (mAvatars == null) {
                mAvatars = new HashMap<>();
            }
            url = mAvatars.get(uid);
            if (StringUtil.isEmptyOrNull(url)) {
                // On the first lookup the current time is used as the version, and the URL is then
                // cached. Later messages from the same uid reuse it instead of getting a new
                // timestamp each time.
                url = UrlConfig.avatarUrl(uid, String.valueOf(DateUtil.getCurrentMS()));
            }
            mAvatars.put(uid, url);
        }
        return url;
    }


    final void hideCover() {
        // A paid-room cover must stay visible, so the fade is skipped while it is shown.
        // hideShouFeiCover() clears the flag.
        if (isCoverShouFei) {
            return;
        }
        iv_cover.animate().alpha(0).setDuration(500).setListener(new CoverAnimatorListener(this));
    }

    private void hideDuanKai() {
        tv_duankai.setVisibility(View.INVISIBLE);
    }

    final void hideFollowTip() {
        if (roomFollowTipView != null) {
            // The follow tip is removed and the field set to null, so a second call does nothing.
            parentFL.removeView(roomFollowTipView);
            roomFollowTipView = null;
        }
    }

    /**
     * 隐藏连麦区额外的图片，推流--第一人称
     */
    private void hideLianMaiExtraBm() {
        if (iv_push_above_bottom != null) {
            iv_push_above_bottom.setImageBitmap(null);
            iv_push_above_bottom.setVisibility(View.INVISIBLE);
        }
        if (iv_push_above_top != null) {
            iv_push_above_top.setImageBitmap(null);
            iv_push_above_top.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 连麦pk隐藏 相关的控件及操作
     */
    final void hideLianMaiPkView() {
        if (lianmaiPkView != null) {
            lianmaiPkView.hide();
            resizeMsgMaxHeight();
        }
        if (audioUserView != null) {
            audioUserView.enableSeats();
            if (zhuChiInfo != null) {
                audioUserView.updateZhuChi(zhuChiInfo.avatar, zhuChiInfo.nickname);
            }
        }
        notifyAudioRoomBg(true);
        bottomIconView.setLianMaiState(false);
        // A host switches to RTC on the current room rather than stopping it. Other viewers go
        // back to the pulled video and leave RTC.
        if (mIsZhuChi) {
            changeRTC(mRoomNumber);
        } else {
            startVideo();
            stopRTC();
        }
        //隐藏连麦第一人称推流区额外的图片
        hidePkExtraBm();
        // All team-PK phase flags are reset here, so a later PK always starts again from the
        // prepare phase.
        mTeamPkStartInfo = null;
        isTeamPkPrepareTime = false;
        isTeamPkStartTime = false;
        isTeamPkEndTime = false;

        // The video size is recalculated after the PK state is cleared, so the layout uses the
        // non-PK size.
        changeVideoSize();
        isPushVideoOn = true;
    }

    private void hideLianMaiView() {
        changeVideoSize();
    }

    /**
     * 隐藏推流区额外的图片
     */
    private void hideMarryExtraBm() {
        if (iv_push_above_bottom != null) {
            iv_push_above_bottom.setImageBitmap(null);
            iv_push_above_bottom.setVisibility(View.INVISIBLE);
        }
        if (iv_push_above_top != null) {
            iv_push_above_top.setImageBitmap(null);
            iv_push_above_top.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 隐藏结婚相关的控件及操作
     */
    private void hideMarryLoveView() {
        if (marryLoveView != null) {
            marryLoveView.hide();
            resizeMsgMaxHeight();
        }
        if (audioUserView != null) {
            audioUserView.enableSeats();
            if (zhuChiInfo != null) {
                audioUserView.updateZhuChi(zhuChiInfo.avatar, zhuChiInfo.nickname);
            }
        }
        notifyAudioRoomBg(true);
        bottomIconView.setLianMaiState(false);

        // Unlike hideLianMaiPkView, a host keeps the current RTC session here and no room change
        // is made.
        if (!mIsZhuChi) {
            startVideo();
            stopRTC();
        }
        hideMarryExtraBm();
        isMarryReadyTime = false;
        isMarryStartTime = false;
        isMarryPubTime = false;
        isMarryEndTime = false;
        isPushVideoOn = true;
    }

    private void hidePkExtraBm() {
        if (iv_push_above_bottom != null) {
            iv_push_above_bottom.setImageBitmap(null);
            iv_push_above_bottom.setVisibility(View.INVISIBLE);
        }
        if (iv_push_above_top != null) {
            iv_push_above_top.setImageBitmap(null);
            iv_push_above_top.setVisibility(View.INVISIBLE);
        }
        if (iv_pu_above_bottom_extra != null) {
            iv_pu_above_bottom_extra.setVisibility(View.INVISIBLE);
            iv_pu_above_bottom_extra.setImageBitmap(null);
        }
    }

    /**
     * 隐藏PK相关控件
     */
    private void hidePkView() {
        // The PK score is cleared only after the end phase was reached. Hiding earlier keeps the
        // values.
        if (isPkEndTime) {
            isPkEndTime = false;
            pkValueView.reset();//清空pk值
        }
        if (iv_pk_cf_help != null) {
            iv_pk_cf_help.setVisibility(View.INVISIBLE);
        }

        if (iv_pk_yuyanjia != null) {
            iv_pk_yuyanjia.setVisibility(View.INVISIBLE);
        }
        changeVideoSize();
        resizeMsgMaxHeight();
    }

    private void hideRemoteVideo() {
        // The remote video areas are shrunk to a 0.01 fraction, which keeps the RTC session
        // running without closing it.
        mPublisher.setRtcMainScreenRect(0, 0, 0.01f, 0.01f, 0);
        mPublisher.setRtcSubScreenRect(0, 0, 0.01f, 0.01f, 0);
        mPublisher.setRtcMainScreen(1);
    }


    final void hideRoomView() {
        anchorRL.setVisibility(View.INVISIBLE);
        if (lianmaiIconView != null) {
            lianmaiIconView.setVisibility(View.INVISIBLE);
        }
        shouhuIconView.setVisibility(View.INVISIBLE);
        guizuIconView.setVisibility(View.INVISIBLE);
        roomUserListRL.setVisibility(View.INVISIBLE);
        bottomIconView.hideIcons();
        roomMsgRL.setVisibility(View.INVISIBLE);
        iv_close.setVisibility(View.INVISIBLE);
        roomnumberLL.setVisibility(View.INVISIBLE);
        if (null != renqiLL)
            renqiLL.setVisibility(View.INVISIBLE);
        floatAdvFL.setVisibility(View.INVISIBLE);
        pointLL.setVisibility(View.INVISIBLE);
        if (null != iv_choujiang) {
            iv_choujiang.setVisibility(View.INVISIBLE);
        }
        if (null != iv_ys_mall) {
            iv_ys_mall.setVisibility(View.INVISIBLE);
        }
        if (null != iv_fansgroup) {
            iv_fansgroup.setVisibility(View.INVISIBLE);
        }
        if (dayTaskView != null) {
            dayTaskView.setVisibility(View.INVISIBLE);
        }
        if (null != shouhuLL) {
            shouhuLL.setVisibility(View.INVISIBLE);
        }
    }

    final void hideShouFeiCover() {
        isCoverShouFei = false;
        ImageLoader.clear(iv_cover);
        iv_cover.setImageBitmap(null);
        iv_cover.setVisibility(View.INVISIBLE);
    }

    final void iconArrowClick() {
        if (hasTransViewDown) {
            doneTransViewUp();
        } else {
            doneTransViewDown();
        }
    }

    final void iconGameClick() {
        if (hasTransViewDown) {
            // When the game is full screen, the panel is first lowered, then the icon is switched,
            // then the panel is raised again, so the icon change happens while the panel is down.
            if (roomWebRL.isFullScreen()) {
                bottomIconView.switchGameIcon();
            }
            doneTransViewUp();
        } else {
            doneTransViewDown();
            if (roomWebRL.isFullScreen()) {
                bottomIconView.switchGameIcon();
                doneTransViewUp();
            }
        }
    }

    final void iconGiftClick() {
        if (hasTransViewDown) {
            // This follows the same lower, switch, raise order as iconGameClick, using the gift
            // icon.
            if (roomWebRL.isFullScreen()) {
                bottomIconView.switchGiftIcon();
            }
            doneTransViewUp();
        } else {
            doneTransViewDown();
            if (roomWebRL.isFullScreen()) {
                bottomIconView.switchGiftIcon();
                doneTransViewUp();
            }
        }
    }

    /**
     * 初始化房间信息数据
     */
    private void initMainView() {

        TxtCache cache = TxtCache.getCache(getApplication());
        tv_haomapre.setText(cache.usernumber_name);
        tv_pointname.setText(cache.point_name);
        tv_roomnumber.setText(mRoomNumber);
        tv_anchorname.setText(mRoomInfo.nickname);
        // The follow state comes from mRoomInfo.isfav, so mRoomInfo must be loaded before this
        // view is set up.
        changeAnchorFollowStatus();


        avatarAnchor.setAvatarUrl(UrlConfig.avatarUrl(mRoomInfo.userid, mRoomInfo.update_avatar_time));
        avatarAnchor.setVipInfo(mRoomInfo.vip_vailddate, mRoomInfo.viplevel);
        avatarAnchor.setGuiZuLevel(mRoomInfo.guizhu);
        if (audioUserView != null) {
            audioUserView.enableSeats();
        }
    }

}
