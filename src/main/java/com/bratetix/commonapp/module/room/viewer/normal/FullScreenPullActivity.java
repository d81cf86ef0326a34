/*
 * Runs the viewer side of a live room. It plays the room's pull stream, lays the room overlays
 * over it, and switches to a camera-plus-RTC mode for lian mai, PK, team PK and marry sessions.
 * Most server callbacks inherited from ViewerActivity store their payload in a field and post a
 * reused marker object on EventBus; @Subscribe main-thread handlers then read those fields and
 * update the views. Shared phase flags (isPk*, isTeamPk*, isMarry*, isLianMaiTime, isRtcOn,
 * mIsZhuChi) decide how the video is sized, which channel RTC joins and which seat view maps mic
 * numbers. Setup runs once, either directly or, with the three-page cover pager, after both the
 * layout height and the middle page exist; while RoomService is alive it also waits for a second
 * trigger.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.support.v4.view.ViewPager;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.bratetix.agora.AgoraStreamerManager;
import com.bratetix.beauty.BeautyHelper;
import com.bratetix.commonapp.cache.pushvideo.PushParamCache;
import com.bratetix.commonapp.cache.txt.TipCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.ui.dialog.SysTipDialog;
import com.bratetix.commonapp.module.room.popup.GuanLiDialog;
import com.bratetix.commonapp.module.room.manage.mic.MaiWeiManageDialog;
import com.bratetix.commonapp.module.room.tip.confirm.ShangMaiConfirmTip;
import com.bratetix.commonapp.module.room.tip.confirm.XiaMaiConfirmTip;
import com.bratetix.commonapp.module.room.lianmai.dialog.LianMaiApplyConfirmDialog;
import com.bratetix.commonapp.module.room.lianmai.dialog.LianMaiUserStatusDialog;
import com.bratetix.commonapp.module.room.dialog.hongbao.HongBaoQiangTipDialog;
import com.bratetix.commonapp.module.room.confirm.ConfirmDialog;
import com.bratetix.commonapp.module.room.dialog.game.DaShangData;
import com.bratetix.commonapp.module.room.dialog.game.DaShangTip;
import com.bratetix.commonapp.module.room.dialog.game.GameDialog;
import com.bratetix.commonapp.module.room.dialog.morefunction.MoreFunctionDialog;
import com.bratetix.commonapp.module.room.dialog.paymode.PayBeginTip;
import com.bratetix.commonapp.module.room.dialog.paymode.PayBeginTipShowData;
import com.bratetix.commonapp.module.room.dialog.paymode.PayEndTipShowData;
import com.bratetix.commonapp.module.room.extra.AnchorLeaveData;
import com.bratetix.commonapp.module.room.extra.LianMaiApplyData;
import com.bratetix.commonapp.module.room.extra.NotifyMicUserData;
import com.bratetix.commonapp.module.room.extra.PKFromZhuBoData;
import com.bratetix.commonapp.module.room.extra.PKValueView;
import com.bratetix.commonapp.module.room.extra.PkEndData;
import com.bratetix.commonapp.module.room.extra.PkOverData;
import com.bratetix.commonapp.module.room.extra.PkStartData;
import com.bratetix.commonapp.module.room.extra.PkValueData;
import com.bratetix.commonapp.module.room.extra.RequestConfirmDialog;
import com.bratetix.commonapp.module.room.extra.RoomCloseView;
import com.bratetix.commonapp.module.room.extra.RoomUIInfoChangeData;
import com.bratetix.commonapp.module.room.extra.ShangMaiData;
import com.bratetix.commonapp.module.room.extra.SysInfoData;
import com.bratetix.commonapp.module.room.extra.VideoCloseView;
import com.bratetix.commonapp.module.room.extra.VideoPauseData;
import com.bratetix.commonapp.module.room.extra.VideoPauseView;
import com.bratetix.commonapp.module.room.extra.XiaMaiData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarryChooserStatusData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarryEndData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarryLoverResultData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarryLoverValueData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarryMvpData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarryOverData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarryReadyData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarrySelfLoveData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarryStartData;
import com.bratetix.commonapp.module.room.extra.likeyy.TeamPKReadyData;
import com.bratetix.commonapp.module.room.extra.likeyy.TeamPKStartData;
import com.bratetix.commonapp.module.room.extra.likeyy.TeamPkDangerData;
import com.bratetix.commonapp.module.room.extra.likeyy.TeamPkDieData;
import com.bratetix.commonapp.module.room.extra.likeyy.TeamPkEndData;
import com.bratetix.commonapp.module.room.extra.likeyy.TeamPkLevelData;
import com.bratetix.commonapp.module.room.extra.likeyy.TeamPkLiveData;
import com.bratetix.commonapp.module.room.extra.likeyy.TeamPkMicStatusData;
import com.bratetix.commonapp.module.room.extra.likeyy.TeamPkOverData;
import com.bratetix.commonapp.module.room.extra.likeyy.TeamPkSkillData;
import com.bratetix.commonapp.module.room.extra.likeyy.TeamPkTeamData;
import com.bratetix.commonapp.module.room.extra.likeyy.TeamPkTimeAddData;
import com.bratetix.commonapp.module.room.extra.likeyy.TeamPkValueData;
import com.bratetix.commonapp.module.room.extra.likeyy.TimeAddApplyData;
import com.bratetix.commonapp.module.room.extra.likeyy.VideoCoverChangeData;
import com.bratetix.commonapp.module.room.extra.likeyy.ZhuChiChangeData;
import com.bratetix.commonapp.module.room.extra.likeyy.ZhuChiPushData;
import com.bratetix.commonapp.module.room.extra.likeyy.dialog.LianMaiPkManageDialog;
import com.bratetix.commonapp.module.room.extra.likeyy.dialog.PkAddTimeApplyTip;
import com.bratetix.commonapp.module.room.extra.likeyy.dialog.TeamPkFinishTip;
import com.bratetix.commonapp.module.room.extra.likeyy.view.AudioAUserView;
import com.bratetix.commonapp.module.room.extra.likeyy.view.LianMaiPkView;
import com.bratetix.commonapp.module.room.extra.likeyy.view.MarryLoveView;
import com.bratetix.commonapp.module.room.extra.likeyy.view.PKZhuanPanWebRL;
import com.bratetix.commonapp.module.room.extra.pk.PkFromDialog;
import com.bratetix.commonapp.module.room.extra.pk.PkToDialog;
import com.bratetix.commonapp.module.room.extra.shouhu.ShouHuLuxView;
import com.bratetix.commonapp.module.room.extra.wan.viewer.WanListView;
import com.bratetix.commonapp.module.room.extra.wan.viewer.WanRefuseStatus;
import com.bratetix.commonapp.module.room.extra.wan.viewer.WanRefusedDialog;
import com.bratetix.commonapp.module.room.extra.webgame.ChouJiangGameWebRL;
import com.bratetix.commonapp.module.room.viewer.ViewerActivity;
import com.bratetix.commonapp.module.user.NotifyUserData;
import com.bratetix.commonapp.module.user.UserRequestManager;
import com.bratetix.commonapp.module.yushang.view.product.RoomProductListView;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.widget.dialog.web.WebTipDialog;
import com.bratetix.commonapp.widget.view.PeriscopeLayout;
import com.bratetix.commonapp.widget.view.followtip.RoomFollowTipView;
import com.bratetix.commonapp.widget.view.edit.EditParentView;
import com.bratetix.commonapp.widget.view.edit.KeyboardHeightObserver;
import com.bratetix.commonapp.widget.view.lianmai.LianMaiIconView;
import com.bratetix.commonapp.widget.view.redpack.FaHongBaoRL;
import com.bratetix.commonapp.widget.view.redpack.RedPackFramLayout;
import com.bratetix.commonapp.widget.view.redpack.ServiceRedPackFramLayout;
import com.bratetix.commonapp.widget.view.roomadv.FloatAdvFL;
import com.bratetix.commonapp.widget.view.roombottomicon.RoomBottomIconView;
import com.bratetix.commonapp.widget.view.roomedit.RoomEditView;
import com.bratetix.commonapp.widget.view.roomflymsg.FirstMarqueeFlyView;
import com.bratetix.commonapp.widget.view.roomflymsg.NormalFlyMsgView;
import com.bratetix.commonapp.widget.view.roomgame.RoomWebRL;
import com.bratetix.commonapp.widget.view.roomgame.Touch;
import com.bratetix.commonapp.widget.view.roomgift.RoomGiftRL;
import com.bratetix.commonapp.widget.view.roomguizu.GuiZuIconView;
import com.bratetix.commonapp.widget.view.roomguizu.GuiZuListView;
import com.bratetix.commonapp.widget.view.roomlqadv.RoomLQAdvListView;
import com.bratetix.commonapp.widget.view.roomlux.LuxGiftView;
import com.bratetix.commonapp.widget.view.roomlux.path.PathImageTouchView;
import com.bratetix.commonapp.widget.view.roommsg.RoomMsgRL;
import com.bratetix.commonapp.widget.view.roomshouhu.ShouHuIconView;
import com.bratetix.commonapp.widget.view.roomshouhu.ShouHuListView;
import com.bratetix.commonapp.widget.view.roomuser.adminuser.AdminUserRL;
import com.bratetix.commonapp.widget.view.roomuser.adminuser.BlackUserRL;
import com.bratetix.commonapp.widget.view.roomuser.micwaituser.MicWaitUserRL;
import com.bratetix.commonapp.widget.view.roomuser.mix.MixUserListView;
import com.bratetix.commonapp.widget.view.roomuser.normal.RoomUserListRL;
import com.bratetix.commonapp.widget.view.showinggift.ShowingGiftRL;
import com.bratetix.commonapp.widget.view.task.DayTaskFloatView;
import com.bratetix.commonapp.widget.view.user.AvatarView;
import com.bratetix.commonapp.widget.view.usercard.UserCardRL;
import com.bratetix.live.entity.AlertInfo;
import com.bratetix.live.entity.HBQInfo;
import com.bratetix.live.entity.LianMaiRequestInfo;
import com.bratetix.live.entity.MarryEndInfo;
import com.bratetix.live.entity.MarryLoveResultInfo;
import com.bratetix.live.entity.MarryLoverInfo;
import com.bratetix.live.entity.MarryLoverValueInfo;
import com.bratetix.live.entity.MarryMvpInfo;
import com.bratetix.live.entity.MicStatusInfo;
import com.bratetix.live.entity.PKEndInfo;
import com.bratetix.live.entity.PKStartInfo;
import com.bratetix.live.entity.PKValueInfo;
import com.bratetix.live.entity.TeamPKEndInfo;
import com.bratetix.live.entity.TeamPKLevellInfo;
import com.bratetix.live.entity.TeamPKSkillInfo;
import com.bratetix.live.entity.TeamPKUserDangerInfo;
import com.bratetix.live.entity.TeamPKUserDieInfo;
import com.bratetix.live.entity.TeamPKUserLiveInfo;
import com.bratetix.live.entity.TeamPKValueInfo;
import com.bratetix.live.entity.TeamPkStartInfo;
import com.bratetix.live.entity.TeamPkTeamMineInfo;
import com.bratetix.live.entity.TeamPkTeamNumInfo;
import com.bratetix.live.entity.TeamPkTimeChangeInfo;
import com.bratetix.live.entity.VerboseInfo;
import com.bratetix.live.entity.VideoCoverInfo;
import com.bratetix.live.entity.ZhuChiInfo;
import com.ksyun.media.diversity.agorastreamer.agora.AgoraListener;
import com.ksyun.media.diversity.agorastreamer.agora.SpeakUser;
import com.ksyun.media.player.KSYTextureView;
import com.ksyun.media.streamer.kit.KSYStreamerJava;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import lib.textview.AlwaysMarqueeTextView;
import lib.viewpager.VerticalViewPager;
import android.view.MotionEvent;
import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.module.room.extra.DianZanData;
import com.bratetix.commonapp.pojo.room.RoomInfo;
import com.bratetix.commonapp.util.ImageLoader;
import com.ksyun.media.player.IMediaPlayer;
import org.greenrobot.eventbus.EventBus;
import lib.util.DateUtil;
import lib.util.DisplayUtil;
import lib.util.StringUtil;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.module.room.anchor.normal.SendGiftEvent;
import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.widget.view.roomflymsg.FlyMsgItem;
import com.bratetix.live.entity.CostumFlyMsgExtra;
import android.hardware.Camera;
import com.ksyun.media.streamer.filter.imgtex.ImgFilterBase;
import java.util.List;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.cache.screen.ScreenCache;
import android.provider.Settings;
import com.bratetix.commonapp.flavors.EmojiSvgaFlavors;
import com.bratetix.commonapp.widget.dialog.emoji.EmojiSvgaItem;
import com.bratetix.commonbase.config.UrlParams;
import com.bratetix.live.entity.HBFInfo;
import com.bratetix.live.entity.SANInfo;
import com.bratetix.live.entity.SFMInfo;
import java.util.Random;
import lib.util.ListUtil;
import android.content.Intent;
import com.bratetix.commonapp.router.ActivityRouter;
import android.content.Context;
import com.bratetix.commonapp.module.room.WatchLiveActivity;
import com.bratetix.commonapp.pojo.gift.Gift;
import com.bratetix.commonapp.widget.view.roomgift.GiftReceUser;
import android.media.AudioManager;
import com.ksyun.media.player.KSYHardwareDecodeWhiteList;
import com.ksyun.media.player.KSYMediaPlayer;
import java.io.IOException;
import java.util.concurrent.Executors;
import android.os.Bundle;
import android.util.Log;
import com.bratetix.commonapp.module.room.extra.audio.AudioBgBitmapData;
import com.bratetix.commonapp.module.room.extra.lianmai.LianMaiExtraBmData;
import com.bratetix.commonapp.module.shop.activity.fansgroup.ShowFGListEvent;
import com.bratetix.commonapp.module.shop.activity.shouhu.ShouHuBuyResult;
import com.bratetix.live.entity.AddAdmin;
import com.bratetix.live.entity.BeginPayInfo;
import com.bratetix.live.entity.DelAdmin;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import android.view.KeyEvent;
import com.bratetix.live.entity.GameWinInfo;
import com.bratetix.live.entity.PKApplyInfo;
import com.bratetix.live.entity.PkOverInfo;
import com.bratetix.live.entity.PublicMsg;
import com.bratetix.live.entity.SGGInfo;
import com.bratetix.live.entity.SYSInfo;
import com.bratetix.live.entity.WanRefuseInfo;
import com.bratetix.commonapp.module.room.extra.PkTimeDownData;
import com.bratetix.commonapp.module.userlist.roomuser.GuardListData;
import com.bratetix.commonapp.widget.activity.share.RedPackShareResult;
import com.bratetix.live.entity.ByeInfo;
import com.bratetix.live.entity.PKTimeAddApplyInfo;
import com.bratetix.live.entity.SKKInfo;
import com.bratetix.live.entity.ShangMaiInfo;
import com.bratetix.live.entity.ShowPaySuccessInfo;
import com.bratetix.live.entity.WelcomInfo;
import com.bratetix.live.entity.XiaMaiInfo;
import com.bratetix.commonapp.module.message.TotalUnReadData;
import com.bratetix.commonapp.module.user.OtherUserData;
import com.bratetix.live.entity.RoomTopUser;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import com.bratetix.commonapp.module.room.extra.AnchorLeaveBitmapData;
import com.bratetix.commonapp.module.room.extra.AnchorPauseBitmapData;
import com.bratetix.commonapp.module.room.extra.ScreenBgBitmapData;
import com.bratetix.commonapp.module.room.extra.VideoCloseBitmapData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarryExtraBmData;
import com.bratetix.commonapp.module.room.extra.pk.PkExtraBmData;
import com.bratetix.live.entity.KaiShouHuInfo;
import com.ksyun.media.diversity.agorastreamer.agora.MusicBgStatus;

/**
 * 全屏的拉流的直播间activity
 */
/**
 * 用户看普通的直播画面
 */
/**
 * Full-screen pull viewer activity. Holds the view lookup from the parent layout and the
 * code that measures the half-size video area, the PK value view area and the push (GL) view size.
 */
public class FullScreenPullActivity extends ViewerActivity implements ViewPager.OnPageChangeListener, KSYStreamerJava.OnInfoListener, KSYStreamerJava.OnErrorListener, AgoraListener, View.OnTouchListener {

    private ImageView iv_choujiang;

    private final static String RTMP_TAG = "RTMP_TAG";
    private ImageView iv_close;
    private TextView tv_anchorname;
    private TextView tv_anchor_follow_status;
    private TextView tv_roomnumber;
    private TextView tv_viewnum;
    private AvatarView avatarAnchor;
    private ImageView iv_avatar_rb;

    private PeriscopeLayout heartPL;

    private FrameLayout parentFL;

    private ImageView iv_screenbg;

    private ImageView iv_audioview_bg;

    private RelativeLayout parentRL;

    private RelativeLayout roomviewRL;

    private View v_redpack_topy;

    private View v_pkv_topy;

    private ImageView iv_push_above_top;

    private ImageView iv_push_above_bottom;

    private TextView tv_shouhunum;
    private LinearLayout renqiLL;
    private LinearLayout roomnumberLL;
    private LinearLayout shouhuLL;
    private RelativeLayout anchorRL;

    private TextView tv_haomapre;
    private TextView tv_anchor_shouhu;

    private LianMaiIconView lianmaiIconView;
    private GuiZuIconView guizuIconView;

    ImageView iv_pu_above_bottom_extra;

    private TextView tv_duankai;
    private ShouHuIconView shouhuIconView;


    private ImageView iv_pk_cf_help;
    private ImageView iv_ys_mall;
    private ImageView iv_pk_yuyanjia;
    private ImageView iv_fansgroup;

    private PKValueView pkValueView;

    private BeautyHelper beautyHelper;
    RoomBottomIconView bottomIconView;
    private DaShangData daShangData;
    private EditParentView editParentView;
    private FirstMarqueeFlyView firstPaoDao;
    private KeyboardHeightObserver keyboardHeightObserver;
    /**
     * Channel used by the last startRTC or changeRTC switch. changeRTC compares a new channel
     * against it to decide whether a running RTC session has to be restarted on another channel.
     */
    String lastRTCChannel;
    private LianMaiApplyConfirmDialog lianMaiApplyConfirmTip;
    LianMaiPkView lianmaiPkView;
    private AlertInfo mAlertInfo;
    /**
     * The bitmap fields in this group are recycled and set to null by releaseBitmaps on destroy.
     * mCloseBitmap backs four overlays: the video-close view, the anchor-pause view, the screen
     * background and the lian mai push-area images. mPkBGBitmap and mPkExtraBitmap are shown
     * together by showPkExtraBm.
     */
    Bitmap mAudioBgBM;
    Bitmap mCloseBitmap;
    Bitmap mLeaveBitmap;
    Bitmap mMarryBitmap;
    Bitmap mPkBGBitmap;
    Bitmap mPkExtraBitmap;
    private DaShangTip mDaShangTip;
    LianMaiRequestInfo mLianMaiRequestInfo;
    /**
     * Room number of the other side of the current PK. changePkStatus picks whichever of from/to
     * is not this room, and a tap inside the remote half of the PK video opens that anchor's user
     * card.
     */
    String mRemoteAnchorRoomNumber;
    /**
     * Start info of the running team PK. onTeamPKStart sets it; onTeamPKReady and
     * hideLianMaiPkView clear it, so isLuanDouPk reads false whenever it is null.
     */
    TeamPkStartInfo mTeamPkStartInfo;
    TipCache mTipCache;
    UserCache mUserInfo;
    private View touchView;
    AlwaysMarqueeTextView tv_send_gift_msg;
    /**
     * Pull-stream player. startRTC hides it while RTC is on and stopRTC shows it again;
     * changeVideoSize resizes and repositions it for each mode.
     */
    KSYTextureView vv_live;
    RoomMsgRL roomMsgRL;
    private SysInfoData sysInfoData;

    private String mViewerCount;//观众人数
    private AlwaysMarqueeTextView.GiftTextAniListener giftTxtAniListener;
    /**
     * Width/height ratio of the half-size video band, chosen once in mesurePushViewSize: 9/8 for
     * screens nearer 9:16 than 3:4, otherwise 3/2. Zero means not yet chosen. Half of it is used
     * as the push width/height ratio, so 9/8 gives 540x960 for a 540-pixel push width.
     */
    private double halfWindowRate;
    /**
     * Height and width of the half-size video band. mesureHalfVideoPosition fills them once, while
     * either is zero. A 1080-wide screen with rate 9/8 gives a band of 1080 x 960.
     */
    private int halfVideoHeight;
    private int halfVideoY; //距离顶部高度
    private int halfVideoWidth;
    private int halfVideoHeight_LePai;
    private int halfVideoY_LePai; //距离顶部高度

    /**
     * PK layout values from mesurePkViewPosition. pkvvy is the band's top, pkvvstatush its height,
     * and pkvvh is reset to 0 there. lianmaiPkView, marryLoveView and pkValueView all take their
     * position from these.
     */
    private int pkvvstatush;
    private int pkvvh;
    private int pkvvy;
    /**
     * Bottom edge of the half-video band (halfVideoY + halfVideoHeight). The PK help and yuyanjia
     * icons are placed just under it, as offsets from the screen height.
     */
    private int pkViewBottomY;

    /**
     * Set when a PK starts as from + "pk" + to, e.g. "1001pk1002", the same naming the team PK
     * channel uses.
     */
    private String pkChannel;
    AudioAUserView audioUserView;
    AgoraStreamerManager mPublisher;
    private String pkWinner;
    private LianMaiApplyData lianMaiApplyData;
    private NotifyMicUserData notifyMicUserData;
    private AnchorLeaveData anchorLeaveData;
    private XiaMaiData xiaMaiData;
    private PkStartData pkStartData;
    private PkEndData pkEndData;
    private TimeAddApplyData timeAddApplyData;
    private PkOverData pkOverData;
    private PkValueData pkValueData;
    private PKFromZhuBoData pkFromZhuBoData;
    private PkFromDialog pkFromZhuBoDialog;
    PkToDialog pkToZhuBoDialog;
    private PkAddTimeApplyTip pkAddTimeApplyTip;
    private WebTipDialog pkChengFaTip;
    private VideoPauseData videoPauseData;
    private NotifyUserData notifyUserData;
    private WanRefuseStatus wanRefuseStatus;
    private WanRefusedDialog wanRefusedDialog;
    RoomWebRL roomWebRL;

    /**
     * Created lazily by thisExeService and used for bitmap loads and fly-message runnables.
     * onDestroy shuts it down and sets it to null, so any later submit would build a new pool.
     */
    private ExecutorService mExecutorService;
    /**
     * Viewer-side surfaces for the left and right rooms while isLuanDouPk holds. startRTC attaches
     * them once and reuses them while they are non-null; stopRTC removes them and sets them to
     * null.
     */
    private SurfaceView remoteSurfaceMain, remoteSurfaceSub;
    /**
     * Y translation for tv_duankai. It is computed together with the half-video band and reapplied
     * on every mesureHalfVideoPosition call.
     */
    private int duankaiTransY;

    MixUserListView mixuserListView;
    /**
     * Set in onSetContentView. It is true when the room has a top or bottom neighbour, which
     * selects the vertical cover-pager layout. Find-view, init, listener and create steps all
     * branch on it.
     */
    private boolean usePager = false;
    /**
     * Counts the triggers for realAfterOnCreate while RoomService is alive. oncreate and
     * onRoomServiceValied each add one, and setup runs once the count passes 1, whichever of the
     * two comes second.
     */
    private int realAOCreateCheck = 0;

    /**
     * Stays false until the pager first reports page 1 as selected. Selections before that are
     * ignored, so they cannot start a jump to a neighbour room.
     */
    private boolean isRoomReady = false;

    /**
     * Camera preview surface for RTC. startRTC creates it and stopRTC sets it to null, so each new
     * RTC session builds and sizes a fresh view.
     */
    private GLSurfaceView mGLView;
    private FrameLayout glViewFL;

    /**
     * The last red packet this user grabbed, stored by onTakeRedPackResult. The HBQ dialog and
     * onRedPackShared read it.
     */
    private HBQInfo mHoldHBQInfo;

    /**
     * PK phase flags. onGetPKStart sets start, onGetPKEnd and onGetPKOver move to end, and
     * hidePkView clears end. Either flag puts changeVideoSize into the half-band layout.
     */
    private boolean isPkEndTime;
    private boolean isPkStartTime;
    /**
     * Local time in ms at which the PK start or end message arrived. changePkStatus subtracts the
     * time elapsed since then from the server's remaining seconds.
     */
    private long mPkStartTime;
    private long mPkEndTime;
    /**
     * finish stops RoomService only while this is true. quickSkipPre clears it so the service
     * survives a jump to another room.
     */
    private boolean stopRoomService = true;


    private boolean isStartPush = false;  //直播是否开播
    private boolean isStopPush = false; //停止推送数据，停止开播

    /**
     * startVideo sets it to 1 and stopVideo decrements it. startVideo stops the player first only
     * when the count is above 0.
     */
    private int playcount = 0;

    /**
     * Points of the current gesture on touchView, in order. Index 0 is the down point and onTouch
     * measures offsets from it. clearTouch empties the list on up or cancel.
     */
    private ArrayList<Touch> mTouches;

    private boolean isPortVideo = true;
    /**
     * Resume counterpart of realAOCreateCheck. With RoomService alive, realResumed runs only after
     * the count passes 1, and from then on with every further trigger, because the count never
     * drops back.
     */
    private int realResumeCheck = 0;

    /**
     * True between startRTC and stopRTC. startRTC returns early while it is set, so a channel
     * switch has to go through changeRTC.
     */
    boolean isRtcOn = false;
    /**
     * The viewer's choice to show the pull video. toggleAnchorLeave and toggleAnchorPause restart
     * playback only while it is true.
     */
    boolean isVideoOn = true;
    boolean isPushVideoOn = true;
    /**
     * True while this user holds the ZhuChi seat, as set by onZhuChiChange and cleared by
     * onZhuChiXiaMai. It makes startVideo return at once and sends RTC setup down the publishing
     * path.
     */
    boolean mIsZhuChi = false;

    private PushParamCache mPushParam;
    /**
     * Push address from onGetRoomPushAdd. onGetRoomPushAdded streams to it when this user is
     * ZhuChi.
     */
    private String roomPushAdd;
    MoreFunctionDialog mRoomFunctionDialog;

    private ContentObserver mSettingObserver;
    private RoomUIInfoChangeData roomUIInfoChangeData;
    private PKZhuanPanWebRL pkzhuanpanView;
    private ArrayList<SpeakUser> mSpeakUser;
    /**
     * Raw on-mic list from the last mic status message, passed unchanged to the gift panel.
     * mOnMicUsers holds the same users keyed by seat index.
     */
    private ArrayList<MicStatusInfo.User> mOnMicUsersz;
    private HashMap<Integer, MicStatusInfo.User> mOnMicUsers;// 麦上的用户
    private ChouJiangGameWebRL choujiangView;
    /**
     * Screen rectangle of the remote anchor's half of the PK video. Left is half the screen width,
     * right the full width, and top/bottom bound the half-video band.
     */
    private int pkvv_right;
    private int pkvv_left;
    private int pkvv_bottom;
    private int pkvv_top;

    /**
     * Keyed the same way as mOnMicUsers. The team PK, marry and plain audio views are tried in
     * that order to turn a mic number into a seat index; when none is active, every update lands
     * on key 0.
     */
    private HashMap<Integer, String> mMicStatus;// 麦的状态
    private ArrayList<String> mMicStatusz;// 麦的状态
    /**
     * Fallback sid for a grabbed red packet whose result arrives without one.
     */
    String hbUid;

    private FaHongBaoRL faHongBaoRL;
    private ArrayList<MicStatusInfo.User> mWaitMicUsers;
    LianMaiUserStatusDialog lianMaiUserStatusDialog;
    private RoomUserListRL roomUserListRL;
    private BlackUserRL blackUserRL;
    private AdminUserRL adminUserRL;
    private ShangMaiData shangMaiData;
    private GuanLiDialog guanLiDialog;
    private MaiWeiManageDialog maiWeiManageDialog;
    private ShangMaiConfirmTip shangMaiConfirmTip;
    private XiaMaiConfirmTip xiaMaiConfirmTip;
    private SysTipDialog payEndTip;
    /**
     * Avatar URL per uid for users other than the anchor. getUserAvatar fills it on first lookup,
     * so later messages from the same user reuse the same URL.
     */
    private HashMap<String, String> mAvatars;
    private PathImageTouchView pathImageTouchView;
    private ServiceRedPackFramLayout serviceredpackFL;
    private MicWaitUserRL micWaitUserRL;
    ImageView iv_cover;
    private AlwaysMarqueeTextView roomMarqueeMsgView;
    private NormalFlyMsgView roomFlyMsgFL;

    private PayBeginTipShowData payBeginTipShowData; // 付费直播间开始弹窗
    private PayBeginTip payBeginTip; // 付费直播间开始弹窗
    private PayEndTipShowData payEndTipShowData;
    private boolean isAnchorLeave = false;
    private boolean isAnchorPause = false;

    private RequestConfirmDialog mLianMaiRequestDialog;
    private HongBaoQiangTipDialog hongBaoQiangTip;

    private ShouHuListView shouhuListView;
    private ShowingGiftRL showingGiftRL;
    private UserCardRL userCardRL;
    private UserRequestManager userHelper;
    private VerboseInfo mVerboseInfo;
    private ConfirmDialog skipRoomTip;
    private FloatAdvFL floatAdvFL;
    private ArrayList<String> mCovers;
    private RoomLQAdvListView roomLQAdvListView;
    private CoverPagerAdapter mAdapter;
    private VerticalViewPager viewPager;
    private DayTaskFloatView dayTaskView;
    private MarryChooserStatusData MarryChooserStatusData;
    private MarryLoverInfo marryLoverInfo;
    MarryLoveView marryLoveView;
    private MarryEndInfo marryEndInfo;
    private MarryEndData marryEndData;
    private MarryLoverResultData marryLoverResultData;
    private MarryMvpData marryMvpData;
    private MarryOverData marryOverData;
    private MarryReadyData marryReadyData;
    private MarrySelfLoveData marrySelfLoveData;
    private MarryStartData marryStartData;
    private PKStartInfo mPkStartInfo;
    private PKEndInfo mPkEndInfo;
    private PKValueInfo mPkValueInfo;
    private TeamPKLevellInfo mTeamPKLevellInfo;
    private TeamPKSkillInfo mTeamPKSkillInfo;
    private TeamPKValueInfo mTeamPKValueInfo;
    private TeamPKUserLiveInfo mTeamPKUserLiveInfo;
    private TeamPKUserDieInfo mTeamPKUserDieInfo;
    private TeamPKUserDangerInfo mTeamPKUserDangerInfo;
    private TeamPKEndInfo teamPKEndInfo;
    private TeamPkTimeChangeInfo mTeamPkTimeChangeInfo;
    private TeamPkTeamMineInfo mTeamPkTeamMineInfo;
    private TeamPkTeamNumInfo mTeamPkTeamNumInfo;
    private MarryMvpInfo marryMvpInfo;
    private MarryLoveResultInfo marryLoveResultInfo;
    private MarryLoverValueInfo marryLoverValueInfo;
    private ArrayList<Boolean> marryChooserStatuses;

    private TextView tv_pointname;
    private TextView tv_point;

    private LinearLayout pointLL;

    private SysTipDialog mSysTip;
    private User mRoomUser;

    RoomGiftRL roomgiftRL;
    RoomEditView roomEditView;
    private RoomFollowTipView roomFollowTipView;
    GuiZuListView guizuListView;
    private RedPackFramLayout redpackFL;

    private GameDialog mGameDialog;

    ShouHuLuxView shouhuLuxView;
    private TeamPkDangerData teamPkDangerData;
    private TeamPkLiveData teamPkLiveData;
    private TeamPkDieData teamPkDieData;
    private TeamPkValueData teamPkValueData;
    private TeamPKReadyData teamPKReadyData;
    private TeamPKStartData teamPKStartData;
    private TeamPkEndData teamPKEndData;
    private TeamPkOverData teamPkOverData;
    private TeamPkFinishTip teamPkFinishTip;
    private TeamPkSkillData teamPkSkillData;
    private TeamPkTimeAddData teamPkTimeAddData;
    private TeamPkTeamData teamPkTeamData;

    private MarryLoverValueData marryLoverValueData;
    private TeamPkLevelData teamPkLevelData;
    private TeamPkMicStatusData teamPkMicStatusData;
    private LianMaiPkManageDialog lmpkGuanLiDialog;
    private ZhuChiInfo zhuChiInfo;
    private ZhuChiPushData zhuChiPushData;
    private ZhuChiChangeData zhuChiChangeData;
    private VideoPauseView videoPauseView;
    private WanListView wanListView;
    private RoomProductListView roomProductListView;
    private VideoCloseView videoCloseView;
    private VideoCoverChangeData videoCoverChangeData;
    private VideoCoverInfo videoCoverInfo;
    private RoomCloseView roomCloseView;

    LuxGiftView luxGiftView;
    /**
     * Duration in ms of every slide animation for the overlay layer and the game and gift panels.
     */
    long viewAniTime = 150L;

    /**
     * 点赞的数据
     */
    private DianZanData dianZanData = new DianZanData();

    boolean isSelfXiaMai = false;
    /**
     * Set by lockXY once a drag passes 10 px; cleared by clearTouch at the end of every gesture.
     */
    private boolean lockXY = false; // 是否在滑动时锁定不让另一个动了
    /**
     * Once lockXY locks, exactly one of these four direction flags is set. lockXY clears all four
     * whenever it runs unlocked.
     */
    private boolean moveDown = false;
    private boolean moveUp = false;
    private boolean moveRight = false;
    private boolean moveLeft = false;
    /**
     * hasTransViewRight means the room overlay is slid off to the right; hasTransGameRight means
     * the half-screen game is slid right. doneTransViewRight and doneTransViewLeft set and clear
     * them after each drag.
     */
    private boolean hasTransViewRight = false; // 是否已经左右滑动了
    boolean hasTransGameRight = false; // 游戏界面是否已经左右滑动了
    /**
     * True once the open game or gift panel has been slid down out of view. doneTransViewDown sets
     * it and doneTransViewUp clears it when the panel is brought back. While it is false,
     * onBackPressed closes the panel instead of leaving.
     */
    boolean hasTransViewDown = false;
    /**
     * Team PK phase flags. Ready sets prepare; start sets start and clears prepare; end sets end
     * and clears start. The TeamPkOverData handler and hideLianMaiPkView clear them.
     */
    boolean isTeamPkStartTime = false;
    boolean isTeamPkPrepareTime = false;
    boolean isTeamPkEndTime = false;
    private boolean isLianMaiTime = false;
    /**
     * Half the GL preview height, computed in mesurePushViewSize. startRTC subtracts it so the
     * preview's middle lines up with the middle of the half-video band.
     */
    private float lianmaiFullMidY = 0.0F; // pk的另一个人房间ID
    /**
     * Horizontal drag distance in pixels past which a release keeps the slide, whatever its speed
     * or path.
     */
    private float OFF_MOVE_X = 150;
    /**
     * Vertical counterpart of OFF_MOVE_X, used by doneTransViewDown and doneTransViewUp.
     */
    private float OFF_MOVE_Y = 150;
    /**
     * True while the paid-room cover is shown. hideCover leaves the cover alone until
     * hideShouFeiCover clears this flag.
     */
    boolean isCoverShouFei = false;
    /**
     * Last speaking state sent for this user. All three seat modes share it, so onSpeakuserChange
     * sends start and stop only when the state changes.
     */
    private boolean lastSpeakStatus = false;
    /**
     * Pager setup gates: the height was measured in onLayoutShowed, page 1 was inflated by the
     * adapter, and setup has already run. checkPagerInited runs setup once when the first two are
     * true and the third is false.
     */
    private boolean isHeightMesured = false;
    private boolean isPagerInit = false;
    private boolean isPagerInited = false;


    /**
     * Each point is stamped with the current time so release handling can compare distance against
     * elapsed ms.
     */
    private void addTouch(MotionEvent ev) {
        if (mTouches == null) {
            mTouches = new ArrayList<>();
        }
        Touch t = new Touch(ev.getX(), ev.getY(), DateUtil.getCurrentMS());
        mTouches.add(t);
    }

    /**
     * Animates the same twenty overlay views that transRoomViewX moves directly, so a drag and its
     * settle animation act on one set. offx is an absolute X translation: 0 puts the layer home,
     * and the touch view width puts it fully off to the right.
     */
    private void animateRoomViewX(float offx, long duration) {
        anchorRL.animate().translationX(offx).setDuration(duration);
        shouhuIconView.animate().translationX(offx).setDuration(duration);
        if (lianmaiIconView != null)
            lianmaiIconView.animate().translationX(offx).setDuration(duration);
        guizuIconView.animate().translationX(offx).setDuration(duration);
        roomUserListRL.animate().translationX(offx).setDuration(duration);
        // The bottom bar and message list take the offset through their own methods rather than a
        // plain view translation.
        bottomIconView.animateHorizontalOffset(offx, duration);
        roomMsgRL.animateHorizontalOffset(offx, duration);
        iv_close.animate().translationX(offx).setDuration(duration);
        roomnumberLL.animate().translationX(offx).setDuration(duration);
        if (renqiLL != null)
            renqiLL.animate().translationX(offx).setDuration(duration);
        floatAdvFL.animate().translationX(offx).setDuration(duration);
        pointLL.animate().translationX(offx).setDuration(duration);
        if (iv_choujiang != null)
            iv_choujiang.animate().translationX(offx).setDuration(duration);
        if (iv_ys_mall != null) {
            iv_ys_mall.animate().translationX(offx).setDuration(duration);
        }
        if (iv_fansgroup != null) {
            iv_fansgroup.animate().translationX(offx).setDuration(duration);
        }
        if (dayTaskView != null) {
            dayTaskView.animate().translationX(offx).setDuration(duration);
        }
        if (shouhuLL!=null){
            shouhuLL.animate().translationX(offx).setDuration(duration);
        }
        if (roomMarqueeMsgView != null) {
            roomMarqueeMsgView.animate().translationX(offx).setDuration(duration);
        }
        if (tv_send_gift_msg != null) {
            tv_send_gift_msg.animate().translationX(offx).setDuration(duration);
        }
        if (iv_pk_yuyanjia != null) {
            iv_pk_yuyanjia.animate().translationX(offx).setDuration(duration);
        }
    }

    /**
     * The follow button shows only while not following. The ShouHu button shows only when
     * following and not yet a guard; when not following it is INVISIBLE rather than GONE, so it
     * keeps its space.
     */
    private void changeAnchorFollowStatus() {
        if (mRoomInfo.isFav()) {
            tv_anchor_follow_status.setVisibility(View.GONE);
            if (null != tv_anchor_shouhu){
                if (mRoomInfo.isGuard){
                    tv_anchor_shouhu.setVisibility(View.GONE);
                }else{
                    tv_anchor_shouhu.setVisibility(View.VISIBLE);
                }
            }
        } else {
            tv_anchor_follow_status.setVisibility(View.VISIBLE);
            if (null != tv_anchor_shouhu){
                tv_anchor_shouhu.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Shows the team PK view in any of the three phases. The start phase then loads the countdown,
     * wuqileft/wuqiright levels and users from mTeamPkStartInfo, and the end phase loads them from
     * teamPKEndInfo. The prepare phase only shows the view.
     */
    private void changeLianMaiPKStatus() {

        if (isTeamPkStartTime || isTeamPkPrepareTime || isTeamPkEndTime) {

            showLianMaiPKView();
        }
        if (isTeamPkStartTime) {
            if (null != lianmaiPkView) {
                lianmaiPkView.startCountDown(mTeamPkStartInfo.time);
                lianmaiPkView.setCurrentLeftLevel(mTeamPkStartInfo.wuqileft);
                lianmaiPkView.setCurrentRightLevel(mTeamPkStartInfo.wuqiright);
                lianmaiPkView.setStartUsers(mTeamPkStartInfo.userinfo);
            }
        } else if(isTeamPkEndTime){
            if (null != lianmaiPkView) {
                lianmaiPkView.setCurrentLeftLevel(teamPKEndInfo.wuqileft);
                lianmaiPkView.setCurrentRightLevel(teamPKEndInfo.wuqiright);
                lianmaiPkView.setEndUsers(teamPKEndInfo.userinfo);
            }
        }
    }
    boolean isMarryReadyTime = false;
    boolean isMarryStartTime = false;
    boolean isMarryPubTime = false;
    boolean isMarryEndTime = false;

    /**
     * Shows the marry view in the ready, start or pub phase. The end phase updates an existing
     * view through showEnd without calling showMarryLoveView.
     */
    private void changeMarryLoveStatus() {
        if (isMarryReadyTime || isMarryStartTime || isMarryPubTime) {
            showMarryLoveView();
        }
        if (marryLoveView != null) {
            if (isMarryStartTime) {
                marryLoveView.showStart();
            } else if (isMarryPubTime) {
                marryLoveView.showResult(marryLoveResultInfo);
            } else if (isMarryEndTime) {
                marryLoveView.showEnd(marryEndInfo);
            }
        }
    }

    /**
     * A video with equal width and height counts as landscape, since only a height above the width
     * sets isPortVideo.
     */
    final void changeVideoSize(IMediaPlayer ksyMediaPlayer) {
        if (ksyMediaPlayer.getVideoWidth() >= ksyMediaPlayer.getVideoHeight()) {
            isPortVideo = false;
        } else {
            isPortVideo = true;
        }
        changeVideoSize();
    }

    /**
     * Measures the band and the PK rectangle, then fills pkValueView from the start or the end
     * info. The start branch always sets the view up and shows it. The end branch sets up the
     * sides only if the view is not already showing, then updates the bar, top users and win
     * status.
     */
    private void changePkStatus(String status) {
        mesureHalfVideoPosition();
        mesurePkViewPosition();
        if (isPkStartTime) {
            if (mRoomNumber.equals(mPkStartInfo.from)) {
                // COLOR_LEFT_BLUE when this room started the PK, COLOR_LEFT_RED otherwise; the
                // other room number becomes the remote anchor.
                pkValueView.setColorMode(PKValueView.COLOR_LEFT_BLUE);
                mRemoteAnchorRoomNumber = mPkStartInfo.to;
            } else {
                pkValueView.setColorMode(PKValueView.COLOR_LEFT_RED);
                mRemoteAnchorRoomNumber = mPkStartInfo.from;
            }
            pkValueView.setUserIds(mPkStartInfo.from, mPkStartInfo.to);
            pkValueView.setBarTexts(mPkStartInfo.from_nickname, mPkStartInfo.to_nickname);
            pkValueView.setDoubleTime(mPkStartInfo.double_time);
            pkValueView.setLevelIcons(mPkStartInfo.from_level_image, mPkStartInfo.to_level_image);
            showPkView();
            long current = DateUtil.getCurrentMS();

            Long time = Long.valueOf(mPkStartInfo.time);

            // Remaining ms = server seconds x 1000 minus the time since the start message arrived.
            // Example: time "300" received 20 s ago gives 300000 - 20000 = 280000.
            long valid = time * 1000 - (current - mPkStartTime);
            pkValueView.showStartTime(valid);
        } else {
            if (!pkValueView.isShowing()) {
                if (mRoomNumber.equals(mPkEndInfo.from)) {
                    pkValueView.setColorMode(PKValueView.COLOR_LEFT_BLUE);
                    mRemoteAnchorRoomNumber = mPkEndInfo.to;
                } else {
                    pkValueView.setColorMode(PKValueView.COLOR_LEFT_RED);
                    mRemoteAnchorRoomNumber = mPkEndInfo.from;
                }
                pkValueView.setUserIds(mPkEndInfo.from, mPkEndInfo.to);
                pkValueView.setBarTexts(mPkEndInfo.from_nickname, mPkEndInfo.to_nickname);
                showPkView();
            }
            pkValueView.setBarRatio(mPkEndInfo.fromvalue, mPkEndInfo.tovalue);
            pkValueView.setTopUsers(mPkEndInfo.usersfrom, mPkEndInfo.usersto);
            pkValueView.setLevelIcons(mPkEndInfo.from_level_image, mPkEndInfo.to_level_image);
            // status is compared with the end info's rooms: a match on from marks the left side as
            // the winner, a match on to the right side, and anything else neither.
            if (status.equals(mPkEndInfo.from)) {
                pkValueView.setStatus(true, false);
            } else if (status.equals(mPkEndInfo.to)) {
                pkValueView.setStatus(false, true);
            } else {
                pkValueView.setStatus(false, false);
            }

            // Falls back to two minutes (120000 ms) when the end message carries no time.
            // Otherwise it uses the same remaining-time formula as the start branch, counted from
            // mPkEndTime.
            long valid = 2 * 60 * 1000;
            if (!StringUtil.isEmptyOrNull(mPkEndInfo.time)) {
                long current = DateUtil.getCurrentMS();

                Long time = Long.valueOf(mPkEndInfo.time);

                valid = time * 1000 - (current - mPkEndTime);
            }

            pkValueView.showEndTime(valid);
        }

        // Both PK icons appear with either phase; hidePkView hides them again.
        if (iv_pk_cf_help != null) {
            iv_pk_cf_help.setVisibility(View.VISIBLE);
        }
        if (iv_pk_yuyanjia != null) {
            iv_pk_yuyanjia.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Joins channel when RTC is off. When RTC is on and the channel differs, it records the new
     * channel, stops the session and schedules RtcRestartTask 1000 ms later. The same channel does
     * nothing.
     */
    private void changeRTC(String channel) {
        if (isRtcOn) {
            if (!channel.equals(lastRTCChannel)) {
                lastRTCChannel = channel;

                // 频道变了：先停止连麦，延时后重新开启
                mPublisher.stopRtc();
                runAbsHandler(new RtcRestartTask(this), 1000);
            }
        } else {
            startRTC(channel);

        }

    }

    /**
     * Routes cover updates through EventBus, so onVideoCoverChange applies them on the main thread
     * using the videoCoverInfo that onRoomVideoCover stored.
     */
    private void checkCoverStatus() {
        if (videoCoverChangeData == null) {
            videoCoverChangeData = new VideoCoverChangeData();
        }
        EventBus.getDefault().post(videoCoverChangeData);
    }

    /**
     * Hides the soft keyboard when a touch goes down on touchView.
     */
    final void checkKeyBoard() {
        if (roomEditView.isKeyboardShow()) {
            roomEditView.hideKeyboard();
        }
    }

    /**
     * keyboardHeightObserver is created in setMainViewListener; before that this does nothing.
     */
    final void checkKeyBoardObserver() {
        if (keyboardHeightObserver != null) {
            keyboardHeightObserver.bindEditText(roomEditView.getEt_content());
        }
    }

    /**
     * True only when the marry view exists and some marry phase flag is set. Mic-number mapping
     * uses it to choose marryLoveView.getMicIndex.
     */
    private boolean checkMarryViewValid() {

        if (marryLoveView == null) {
            return false;
        }
        return isMarryReadyTime || isMarryStartTime || isMarryPubTime || isMarryEndTime;
    }


    /**
     * True only while the audio seat view exists and is showing; the plain-audio branches of the
     * mic handlers depend on it.
     */
    final boolean checkNormalAudioValid() {
        if (audioUserView != null && audioUserView.isShowing()) {
            return true;
        }
        return false;
    }


    /**
     * Pager-mode setup. onLayoutShowed measures the height and the adapter inflates page 1; these
     * can happen in either order and each calls this method, and isPagerInited blocks a second
     * run. It repeats the plain-layout setup steps on the page's parentFL and ends at the oncreate
     * gate.
     */
    private void checkPagerInited() {
        if (isHeightMesured && isPagerInit && !isPagerInited) {
            isPagerInited = true;
            mainPagerFindView(parentFL);
            setStatusBar(parentFL);
            initMainView();
            setMainViewListener();
            if (luxGiftView != null) {
                luxGiftView.start();
            }
            oncreate();
        }
    }

    /**
     * Applies balance changes from a gift-like message. If this user is from, the from balances
     * update and both the web and gift panels refresh; otherwise, if this user is to, only the
     * main balance and the web panel update. Example: from equals this user with from_balance
     * "880" sets balance to "880" and posts NotifyUserData.
     */
    private void checkRefreshInfo(String from, String from_balance, String from_balance2, String to, String to_balance, String to_balance2) {
        if (from.equals(mUserInfo.userid)) {
            mUserInfo.balance = from_balance;
            if (!StringUtil.isEmptyOrNull(from_balance2)) {
                mUserInfo.balance2 = from_balance2;
            }
            EventBus.getDefault().post(thisNotifyUserData());
            roomWebRL.refreshBalance();
            roomgiftRL.refreshBalance();
        } else if (to.equals(mUserInfo.userid)) {
            mUserInfo.balance = to_balance;
            EventBus.getDefault().post(thisNotifyUserData());
            roomWebRL.refreshBalance();
        }
        // Checked separately from the two branches above, so one message can update both a user
        // balance and the room point.
        if (to.equals(mRoomInfo.userid)) {
            if (!StringUtil.isEmptyOrNull(to_balance2)) {
                mRoomInfo.totalpoint = to_balance2;
                thisRoomUIData().roompoint = to_balance2;
                thisRoomUIData().post();
            }

        }
    }

    /**
     * Room info that says the room is not live is handled as an anchor leave, which posts
     * AnchorLeaveData to show the leave image.
     */
    private void checkRoomStatus() {
        if (mRoomInfo != null) {
            if (!mRoomInfo.isLiving()) {
                onAnchorLeave();
            }
        }
    }

    /**
     * 检测是否显示avatar_rb图片
     */
    private void checkShowAvatarRB() {
        if (iv_avatar_rb != null) {
            if (StringUtil.isEmptyOrNull(mRoomInfo.avatar_rb)) {
                iv_avatar_rb.setVisibility(View.INVISIBLE);
            } else {
                ImageLoader.loadImage(FullScreenPullActivity.this, iv_avatar_rb, UrlConfig.imageUrl(mRoomInfo.avatar_rb));
                iv_avatar_rb.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 根据当前主播的角色，判断是否需要显示预上云商城的icon
     */
    private void checkShowYuShangMall() {
        if (iv_ys_mall == null) {
            return;
        }
        if (mRoomUser == null) {
            iv_ys_mall.setVisibility(View.INVISIBLE);
            return;
        }
        // The role is compared with a fixed number from the anchor's user record. mRoomUser
        // arrives through onUserInfoResult after checkUserRoleForYS requests it, so the icon stays
        // invisible until then.
        if (4 == mRoomUser.getUserRole()) {
            iv_ys_mall.setVisibility(View.VISIBLE);
        } else {
            iv_ys_mall.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Seat mapping tries this first: the team PK view exists and some team PK phase flag is set.
     */
    private boolean checkTeamPkValid() {
        if (null == lianmaiPkView) {
            return false;
        }
        return isTeamPkPrepareTime || isTeamPkStartTime || isTeamPkEndTime;
    }

    /**
     * 检查是否按到了另一个主播画面
     *
     * @param ev
     */
    private void checkTouchInRemoteAnchor(MotionEvent ev) {
        // Only during a PK phase. The status bar height is added to the touch Y before the
        // comparison. Example: a tap at (800, 500) with a 60 px bar tests y = 560; with the
        // rectangle x 540..1080 and y 300..1260 it lies strictly inside, so the remote anchor's
        // card and the skip dialog open.
        if (isPkStartTime || isPkEndTime) {
            float curX = ev.getX();
            float curY = ev.getY() + DisplayUtil.getStatusBarHeight(this);
            if (curX > pkvv_left && curX < pkvv_right) {
                if (curY > pkvv_top && curY < pkvv_bottom) {
                    showUserInfo(null, mRemoteAnchorRoomNumber);
                    showSkipTip();

                }
            }
        }

    }

    /**
     * Requests the anchor's user record only when the mall icon exists. The answer comes back as
     * OtherUserData to onUserInfoResult, which sets the icon's visibility.
     */
    private void checkUserRoleForYS() {
        if (iv_ys_mall == null) {
            return;
        }
        if (userHelper == null) {
            userHelper = new UserRequestManager(getApplication());
        }
        userHelper.loadUserById(mRoomInfo.userid);
    }

    /**
     * Unlocks the direction for the next gesture. The four direction flags keep their values until
     * lockXY next clears them.
     */
    private void clearTouch() {
        lockXY = false;
        if (mTouches != null) {
            mTouches.clear();
        }
    }

    /**
     * roomInfo is the same object as mRoomInfo, so clearing the URLs changes the room info itself
     * before it is passed back to roomWebRL.
     */
    private void deletePkYuYanJiaGame() {
        RoomInfo roomInfo = mRoomInfo;
        roomInfo.game_url = "";
        roomInfo.bottom_url = "";
        roomWebRL.setRoomInfo(roomInfo);
    }

    /**
     * With no gesture data, doneTransViewDown treats the call as a close: an open panel slides
     * away and hasTransViewDown becomes true.
     */
    final void doneTransViewDown() {
        doneTransViewDown(0, 0, null);
    }

    /**
     * Decides on release of a leftward drag whether the layers snap back right (doRestore) or
     * settle at 0. A drag of 150 px or more settles. A shorter drag restores if any step moved
     * right; otherwise it settles only when distance / elapsed ms is below -4. Example: -120 px in
     * 20 ms gives -6 and settles; -120 px in 60 ms gives -2 and restores.
     */
    private void doneTransViewLeft(float totalx, float velocityx, ArrayList<Touch> moves) {
        boolean doRestore = false;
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
                if ((double) totalx / velocityx < -4) {
                    doRestore = false;
                } else {
                    doRestore = true;
                }
            }
        }
        // A left drag starts from the slid-off position, so restoring sends the layers back to x =
        // touch view width.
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
            // Settling at 0 brings the dragged layer home and clears its flag. In half-screen
            // mode, bringing the game back also hides the room overlay through hideRoomView.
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

    /**
     * Mirror of doneTransViewLeft for rightward drags; velocityx receives elapsed ms from onTouch.
     * Example: 120 px in 20 ms gives 6, above 4, so the layers settle fully right; 120 px in 100
     * ms gives 1.2 and they snap back to 0. A zero elapsed time makes the ratio infinite, so the
     * layers settle.
     */
    final void doneTransViewRight(float totalx, float velocityx, ArrayList<Touch> moves) {
        //先作判断是否需要回归至原来位置，需要素：最终偏移量，运动方向，加速度
        //x偏移量大于OFF_MOVE_X，不需要回滚
        boolean doRestore = false;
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
                if ((double) totalx / velocityx > 4) {
                    doRestore = false;
                } else {
                    doRestore = true;
                }
            }
        }
        // In half-screen mode the game layer moves first and the room layer only after the game is
        // already off, matching transViewRight. A restore returns whichever layer was being
        // dragged to 0.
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
                // Sliding the half-screen game away brings the room overlay back with
                // showRoomView.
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

    /**
     * With no gesture data, doneTransViewUp reopens a panel that was slid down, if there is one,
     * and clears hasTransViewDown.
     */
    final void doneTransViewUp() {
        doneTransViewUp(0, 0, null);
    }


    /**
     * @param enable 是否允许滑动
     */
    final void enablePager(boolean enable) {
        // Only matters in pager mode; viewPager is null with the plain layout.
        if (viewPager != null) {
            viewPager.setCanScroll(enable);
        }
    }

    /**
     * 关注主播
     */
    final void focusRoomer(String userid, String roomnumber, String touid) {
        // The follow is sent through both the RoomService instance and roomConnectHelper when each
        // is available. The local follow state changes only when the followed room is this one.
        if (RoomService.isServiceRunning()) {
            RoomService.getInstance().sendAddFav(roomnumber, touid);
        }
        if (roomConnectHelper != null) {
            roomConnectHelper.sendAddFav(roomnumber, touid);
        }
        if (mRoomNumber.equals(roomnumber)) {//关注的是当前房间
            mRoomInfo.isfav = "1";
            changeAnchorFollowStatus();
        }
    }

    /**
     * Builds a fly-message item and passes it to the fly view and, when present, to the first
     * marquee view. A uid that fails to parse, or is 0 or less, gets no avatar. When the extra's
     * textscroll is "1", the text also goes out as a SendGiftEvent, which onSendGift plays as a
     * marquee.
     */
    final void formatFlyItem(CostumFlyMsgExtra extra, int type, String text, String uid, String state) {
        FlyMsgItem item = new FlyMsgItem();
        item.msg = text;
        item.type = type;
        item.state = state;
        try {
            if (Long.valueOf(uid) <= 0) {
                item.avatar = null;
            } else {
                item.avatar = getUserAvatar(uid);
            }
        } catch (Exception e) {
            item.avatar = null;
        }

        roomFlyMsgFL.addFlyMsg(extra, item);
        if (firstPaoDao != null) {
            firstPaoDao.addFlyMsg(extra, item);
        }
        if ("1".equals(extra.getTextscroll())) {
            SendGiftEvent eventgift = new SendGiftEvent();
            eventgift.txt = text;
            EventBus.getDefault().post(eventgift);
        }
    }

    /**
     * The anchor's URL is built from the room's update_avatar_time on every call. Any other user
     * gets a URL built once with the current ms as its time value, and it is cached, so that user
     * keeps the same URL for the rest of the session.
     */
    private String getUserAvatar(String uid) {
        String url = "";
        if (mRoomInfo.userid.equals(uid)) {//如果是主播信息
            url = UrlConfig.avatarUrl(uid, mRoomInfo.update_avatar_time);
        } else {
            if (mAvatars == null) {
                mAvatars = new HashMap<>();
            }
            url = mAvatars.get(uid);
            if (StringUtil.isEmptyOrNull(url)) {
                url = UrlConfig.avatarUrl(uid, String.valueOf(DateUtil.getCurrentMS()));
            }
            mAvatars.put(uid, url);
        }
        return url;
    }


    /**
     * Fades the cover over 500 ms, and CoverAnimatorListener handles the end of the fade. It is
     * skipped while the paid cover is up, so the room stays covered until payment clears it.
     */
    final void hideCover() {
        if (isCoverShouFei) {
            return;
        }
        iv_cover.animate().alpha(0).setDuration(500).setListener(new CoverAnimatorListener(this));
    }

    private void hideDuanKai() {
        tv_duankai.setVisibility(View.INVISIBLE);
    }

    /**
     * Removing the tip and setting the field to null lets showFollowTip add a fresh one later.
     */
    final void hideFollowTip() {
        if (roomFollowTipView != null) {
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
            audioUserView.showSeats();
            if (zhuChiInfo != null) {
                audioUserView.showZhuChiInfo(zhuChiInfo.avatar, zhuChiInfo.nickname);
            }
        }
        notifyAudioRoomBg(true);
        bottomIconView.setLianMaiState(false);
        // ZhuChi stays in RTC and moves back to its own room's channel. Any other user goes back
        // to the pull stream first and then leaves RTC.
        if (mIsZhuChi) {
            changeRTC(mRoomNumber);
        } else {
            startVideo();
            stopRTC();
        }
        //隐藏连麦第一人称推流区额外的图片
        hidePkExtraBm();
        // The phase flags are cleared before changeVideoSize, so it no longer counts the team PK
        // phases when placing the video.
        mTeamPkStartInfo = null;
        isTeamPkPrepareTime = false;
        isTeamPkStartTime = false;
        isTeamPkEndTime = false;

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
            audioUserView.showSeats();
            if (zhuChiInfo != null) {
                audioUserView.showZhuChiInfo(zhuChiInfo.avatar, zhuChiInfo.nickname);
            }
        }
        notifyAudioRoomBg(true);
        bottomIconView.setLianMaiState(false);

        // Unlike hideLianMaiPkView, a ZhuChi keeps the current RTC channel here; only other users
        // return to pulling and leave RTC.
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

    /**
     * Clears all three push-area images, including the extra one that only the PK mode fills.
     */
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
        // pkValueView is reset only when leaving the end phase, and the end flag is cleared here.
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

    /**
     * Shrinks both RTC screens to 0.01-sized rects at the origin without stopping RTC;
     * showRemoteVideo enlarges the sub screen back to 1 x 1.
     */
    private void hideRemoteVideo() {
        mPublisher.setRtcMainScreenRect(0, 0, 0.01f, 0.01f, 0);
        mPublisher.setRtcSubScreenRect(0, 0, 0.01f, 0.01f, 0);
        mPublisher.setRtcMainScreen(1);
    }


    /**
     * Hides the overlay layer; the bottom bar uses hideIcons instead of visibility. showRoomView
     * is the inverse, except that it re-checks the mall icon through checkShowYuShangMall instead
     * of forcing it visible.
     */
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

    /**
     * Clears the flag first, so hideCover works again afterwards.
     */
    final void hideShouFeiCover() {
        isCoverShouFei = false;
        ImageLoader.clear(iv_cover);
        iv_cover.setImageBitmap(null);
        iv_cover.setVisibility(View.INVISIBLE);
    }

    /**
     * Opens the slid-down panel, or closes the open one.
     */
    final void iconArrowClick() {
        if (hasTransViewDown) {
            doneTransViewUp();
        } else {
            doneTransViewDown();
        }
    }

    /**
     * When the panels are slid down, it switches to the game tab (full-screen web mode only) and
     * opens the panel. When a panel is open, it closes it, and in full-screen mode also switches
     * to the game tab and reopens at once, so the click swaps tabs.
     */
    final void iconGameClick() {
        if (hasTransViewDown) {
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

    /**
     * Same flow as iconGameClick, for the gift tab.
     */
    final void iconGiftClick() {
        if (hasTransViewDown) {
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

        // Labels come from TxtCache. With the plain layout this runs from onInitViews; in pager
        // mode checkPagerInited calls it once the page views have been found.
        TxtCache cache = TxtCache.getCache(getApplication());
        tv_haomapre.setText(cache.usernumber_name);
        tv_pointname.setText(cache.point_name);
        tv_roomnumber.setText(mRoomNumber);
        tv_anchorname.setText(mRoomInfo.nickname);
        changeAnchorFollowStatus();


        avatarAnchor.setAvatarUrl(UrlConfig.avatarUrl(mRoomInfo.userid, mRoomInfo.update_avatar_time));
        avatarAnchor.setVipInfo(mRoomInfo.vip_vailddate, mRoomInfo.viplevel);
        avatarAnchor.setGuiZuLevel(mRoomInfo.guizhu);
        if (audioUserView != null) {
            audioUserView.showSeats();
        }
    }

    /**
     * Prepares the streamer even for viewers, reusing the engine owned by RoomService when that is
     * running. mesurePushViewSize runs first because the resolution needs halfWindowRate. Local
     * video starts inactive, and the push URL is the user's cached address until startPush
     * replaces it with the room address.
     */
    private void initPush() {

        mPushParam = PushParamCache.getCache(getApplication());

        mPublisher = RoomService.isServiceRunning() ? RoomService.getInstance().initAgoraEngine() : AgoraStreamerManager.getInstance(getApplicationContext());
        mPublisher.setAgoraId("YOUR_AGORA_APP_ID");

        mesurePushViewSize();

        // Height = width / (halfWindowRate / 2). A 540 px width gives 960 with rate 9/8 and 720
        // with rate 3/2.
        mPublisher.getStreamer().setPreviewResolution(mPushParam.push_video_w, (int) (mPushParam.push_video_w / (halfWindowRate / 2)));
        mPublisher.getStreamer().setTargetResolution(mPushParam.push_video_w, (int) (mPushParam.push_video_w / (halfWindowRate / 2)));
        mPublisher.getStreamer().setPreviewFps(mPushParam.push_video_fps);
        mPublisher.getStreamer().setTargetFps(mPushParam.push_video_fps);
        mPublisher.getStreamer().setVideoKBitrate(mPushParam.push_video_KBitrate_m, mPushParam.push_video_KBitrate_h, mPushParam.push_video_KBitrate_l);
        mPublisher.getStreamer().setAudioSampleRate(44100);
        mPublisher.getStreamer().setAudioKBitrate(48);
        mPublisher.getStreamer().setEncodeMethod(3);

        mPublisher.getStreamer().setRotateDegrees(0);

        mPublisher.getStreamer().setIFrameInterval(mPushParam.push_video_IFrame);

        mPublisher.getStreamer().setCameraFacing(Camera.CameraInfo.CAMERA_FACING_FRONT);

        mPublisher.getStreamer().getImgTexFilterMgt().setFilter((ImgFilterBase) null);
        mPublisher.getStreamer().getAudioFilterMgt().setFilter((List) null);
        mPublisher.getStreamer().getBGMAudioFilterMgt().setFilter((List) null);
        // While RoomService is alive, the service attaches the listeners, and only if it is
        // running. Otherwise this activity receives the info, error and RTC callbacks.
        if (RoomService.serviceAlive) {
            if (RoomService.isServiceRunning()) {
                RoomService.getInstance().registerAgoraListeners();
            }
        } else {
            mPublisher.getStreamer().setOnInfoListener(this);
            mPublisher.getStreamer().setOnErrorListener(this);
            mPublisher.setAgoraListener(this);
        }
        mPublisher.setLocalVideoActive(false);
        // 设置推流地址
        mPublisher.getStreamer().setUrl(mUserInfo.push_video_add);
    }

    /**
     * Binds room info to every overlay once the views exist. Order matters: the message list takes
     * its bottom margin from the bottom bar's height before the fly messages and the showing-gift
     * area read the list's top.
     */
    private void initRoomViews() {
        checkRoomStatus();
        roomgiftRL.bindActivity(this);
        roomgiftRL.bindRoomInfo(mRoomInfo, null);
        roomWebRL.bindActivity(this, roomviewRL);
        roomWebRL.setRoomInfo(mRoomInfo);
        roomMsgRL.setRoomUerId(mRoomInfo.userid);

        roomMsgRL.resume();

        roomMsgRL.setMarginBottom(bottomIconView.getViewHeight());
        roomFlyMsgFL.init();
        roomFlyMsgFL.setBottomY(roomMsgRL.getMsgTop());
        // Fly messages run between the bottom of the point row and the top of the message list.
        roomFlyMsgFL.setTopY((int) DisplayUtil.getViewBottomY(pointLL));

        showingGiftRL.attach();
        showingGiftRL.setGiftHeight(roomMsgRL.getMsgTop());

        serviceredpackFL.init();
        redpackFL.init();

        floatAdvFL.setActivity(this);
        floatAdvFL.showAdvBanners(mRoomInfo.img_list);

        tv_point.setText(mRoomInfo.totalpoint);

        checkShowAvatarRB();

        // 初始化UserList，这个用来显示用户名单
        roomUserListRL.initList();
        roomUserListRL.setRoomNumber(mRoomNumber);
        roomUserListRL.refresh();
        if (guizuListView != null) {
            guizuListView.setActivity(this);
        }
        if (shouhuListView != null) {
            shouhuListView.setActivity(this);
            shouhuListView.setAnchor(false);
        }
        if (roomLQAdvListView != null) {
            roomLQAdvListView.setActivity(this);
            roomLQAdvListView.setAnchor(false);
        }
        luxGiftView.init();
        luxGiftView.setAnimEnabled(mUserInfo.isgift_ani_on);
        if (roomMarqueeMsgView != null) {
            if (mTipCache == null) {
                mTipCache = TipCache.getCache(getApplication());
            }
            if (!StringUtil.isEmptyOrNull(mTipCache.room_marquee_msg)) {
                roomMarqueeMsgView.setText(mTipCache.room_marquee_msg);
            }
        }
        if (mixuserListView != null) {
            mixuserListView.setActivity(this);
            mixuserListView.setAnchor(false);
        }
        // The guard count is seeded from the room info through the shared UI data, and
        // onRoomUIChange draws it.
        thisRoomUIData().shouhunum = mRoomInfo.allGuardNum();
        thisRoomUIData().post();
        if (firstPaoDao != null) {
            firstPaoDao.init();
        }
        if (pkValueView != null) {
            pkValueView.registerEventBus();
        }
        if (lianmaiPkView != null) {
            lianmaiPkView.bindActivity(this);
        }
        if (marryLoveView != null) {
            marryLoveView.bindActivity(this);
        }

        if (dayTaskView != null) {
            dayTaskView.setActivity(this);
            dayTaskView.setRoomInfo(mRoomNumber, mRoomInfo.userid);
        }
        if (roomProductListView != null) {
            roomProductListView.setActivity(this);
        }
    }

    // 是否在rtc的过程中
    final boolean isInRTCTime() {
        // True in any PK, lian mai, team PK or marry phase. onGetPKApply refuses new invites while
        // it holds, and onAudioBitmapData keeps the audio background hidden.
        return isPkStartTime || isPkEndTime || isLianMaiTime ||
                isTeamPkPrepareTime || isTeamPkStartTime || isTeamPkEndTime ||
                isMarryReadyTime || isMarryPubTime || isMarryStartTime || isMarryEndTime;
    }

    // 是否处于连麦、pk、婚恋等rtc画面
    private boolean isLianMaiPkRtc() {
        // Differs from isInRTCTime: it also counts a visible team PK, marry or audio seat view,
        // and it leaves out the plain PK and lian mai flags. startRTC reads it as comMainChannel
        // to pick screen layouts.
        boolean res = false;
        res = lianmaiPkView != null && lianmaiPkView.getVisibility() == View.VISIBLE;
        if (!res) {
            res = marryLoveView != null && marryLoveView.getVisibility() == View.VISIBLE;
        }
        if (!res) {
            res = audioUserView != null && audioUserView.getVisibility() == View.VISIBLE;
        }
        return res || isTeamPkPrepareTime || isTeamPkStartTime || isTeamPkEndTime ||
                isMarryReadyTime || isMarryStartTime || isMarryPubTime || isMarryEndTime;
    }

    // 乱斗pk
    final boolean isLuanDouPk() {
        // Drives the two-room layouts in startRTC and the side filtering in showMicUser.
        if (mTeamPkStartInfo == null) {
            return false;
        } else return mTeamPkStartInfo.pk_type == 1;
    }

    /**
     * The loaders in this group run their tasks on the pool from thisExeService, off the main
     * thread.
     */
    private void loadAudioBgBitmap() {
        if (iv_audioview_bg == null) {
            return;
        }
        thisExeService().submit(new AudioBgLoadTask(this));
    }

    private void loadCloseBitmap() {
        thisExeService().submit(new VideoCloseBgLoadTask(this));
    }


    private void loadLeaveBitmap() {
        thisExeService().submit(new AnchorLeaveBgLoadTask(this));
    }

    private void loadLianMaiExtraBitmap() {
        thisExeService().submit(new LianMaiBgLoadTask(this));
    }

    private void loadMarryExtraBitmap() {
        thisExeService().submit(new MarryBgLoadTask(this));
    }


    private void loadPauseBitmap() {
        thisExeService().submit(new AnchorPauseBgLoadTask(this));
    }


    private void loadPkExtraBitmap() {
        thisExeService().submit(new PkBgLoadTask(this));
    }


    private void loadScreenBgBitmap() {
        thisExeService().submit(new ScreenBgLoadTask(this));
    }

    /**
     * Locks the gesture to one direction once either axis, measured from the first to the last
     * point, reaches 10 px. The larger axis wins, and a tie with both axes nonzero goes vertical.
     * Example: dx = -40, dy = 15 locks left; dx = 6, dy = -8 stays unlocked and is tested again on
     * the next move.
     */
    private void lockXY() {
        if (lockXY == false) {
            moveLeft = false;
            moveRight = false;
            moveUp = false;
            moveDown = false;

            if (mTouches != null && mTouches.size() >= 2) {
                float x = mTouches.get(mTouches.size() - 1).x - mTouches.get(0).x;
                float y = mTouches.get(mTouches.size() - 1).y - mTouches.get(0).y;

                // Below 10 px on both axes nothing locks and all flags stay cleared.
                if (Math.abs(x) < 10 && Math.abs(y) < 10) {
                    return;
                }
                if (x == 0 && y != 0) {
                    if (y < 0) {//up
                        moveDown = false;
                        moveUp = true;
                        moveLeft = false;
                        moveRight = false;
                    } else {//down
                        moveDown = true;
                        moveUp = false;
                        moveLeft = false;
                        moveRight = false;
                    }
                } else if (x != 0 && y == 0) {
                    if (x < 0) {//left
                        moveDown = false;
                        moveUp = false;
                        moveLeft = true;
                        moveRight = false;
                    } else {//right
                        moveDown = false;
                        moveUp = false;
                        moveLeft = false;
                        moveRight = true;
                    }
                } else if (x != 0 && y != 0) {
                    if (Math.abs(x) > Math.abs(y)) {//left right
                        if (x < 0) {//left
                            moveDown = false;
                            moveUp = false;
                            moveLeft = true;
                            moveRight = false;
                        } else {//right
                            moveDown = false;
                            moveUp = false;
                            moveLeft = false;
                            moveRight = true;
                        }
                    } else {//up down
                        if (y < 0) {//up
                            moveDown = false;
                            moveUp = true;
                            moveLeft = false;
                            moveRight = false;
                        } else {//down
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
     * Looks up every overlay inside mainView. Ids missing from the inflated layout give null, so
     * optional views are null-checked throughout. In pager mode this runs on the inflated page 1
     * view rather than on the activity content.
     */
    private void mainPagerFindView(FrameLayout mainView) {
        parentFL = mainView;
        glViewFL = (FrameLayout) parentFL.findViewById(R.id.glViewFL);
        vv_live = (KSYTextureView) parentFL.findViewById(R.id.vv_live);
        iv_cover = (ImageView) parentFL.findViewById(R.id.iv_cover);
        iv_close = (ImageView) parentFL.findViewById(R.id.iv_close);
        tv_roomnumber = (TextView) parentFL.findViewById(R.id.tv_roomnumber);
        tv_viewnum = (TextView) parentFL.findViewById(R.id.tv_viewnum);
        tv_haomapre = (TextView) parentFL.findViewById(R.id.tv_haomapre);
        roomgiftRL = (RoomGiftRL) parentFL.findViewById(R.id.roomgiftRL);
        bottomIconView = (RoomBottomIconView) parentFL.findViewById(R.id.bottomIconView);
        roomEditView = (RoomEditView) parentFL.findViewById(R.id.roomEditView);
        editParentView = (EditParentView) parentFL.findViewById(R.id.editParentView);
        roomWebRL = (RoomWebRL) parentFL.findViewById(R.id.roomWebRL);
        roomviewRL = (RelativeLayout) parentFL.findViewById(R.id.roomviewRL);
        touchView = parentFL.findViewById(R.id.touchView);
        heartPL = (PeriscopeLayout) parentFL.findViewById(R.id.heartPL);
        roomMsgRL = (RoomMsgRL) parentFL.findViewById(R.id.roomMsgRL);
        roomnumberLL = (LinearLayout) parentFL.findViewById(R.id.roomnumberLL);
        renqiLL = (LinearLayout) parentFL.findViewById(R.id.renqiLL);

        roomFlyMsgFL = (NormalFlyMsgView) parentFL.findViewById(R.id.roomFlyMsgFL);
        tv_send_gift_msg = (AlwaysMarqueeTextView) findViewById(R.id.tv_send_gift_msg);
        showingGiftRL = (ShowingGiftRL) parentFL.findViewById(R.id.showingGiftRL);
        luxGiftView = (LuxGiftView) parentFL.findViewById(R.id.luxGiftView);
        shouhuLuxView = (ShouHuLuxView) parentFL.findViewById(R.id.shouhuLuxView);
        parentRL = (RelativeLayout) parentFL.findViewById(R.id.parentRL);
        userCardRL = (UserCardRL) parentFL.findViewById(R.id.userCardRL);
        adminUserRL = (AdminUserRL) parentFL.findViewById(R.id.adminUserRL);
        blackUserRL = (BlackUserRL) parentFL.findViewById(R.id.blackUserRL);
        redpackFL = (RedPackFramLayout) parentFL.findViewById(R.id.redpackFL);
        serviceredpackFL = (ServiceRedPackFramLayout) parentFL.findViewById(R.id.serviceredpackFL);
        faHongBaoRL = (FaHongBaoRL) parentFL.findViewById(R.id.faHongBaoRL);
        floatAdvFL = (FloatAdvFL) parentFL.findViewById(R.id.floatAdvFL);
        pointLL = (LinearLayout) parentFL.findViewById(R.id.pointLL);
        shouhuLL = (LinearLayout) parentFL.findViewById(R.id.shouhuLL);
        tv_shouhunum = (TextView) parentFL.findViewById(R.id.tv_shouhunum);
        tv_point = (TextView) parentFL.findViewById(R.id.tv_point);
        tv_pointname = (TextView) parentFL.findViewById(R.id.tv_pointname);
        anchorRL = (RelativeLayout) parentFL.findViewById(R.id.anchorRL);
        tv_anchorname = (TextView) parentFL.findViewById(R.id.tv_anchorname);
        tv_anchor_follow_status = (TextView) parentFL.findViewById(R.id.tv_anchor_follow_status);
        tv_anchor_shouhu = (TextView) parentFL.findViewById(R.id.tv_anchor_shouhu);
        avatarAnchor = (AvatarView) parentFL.findViewById(R.id.avatarAnchor);
        roomUserListRL = (RoomUserListRL) parentFL.findViewById(R.id.roomUserListRL);
        guizuIconView = (GuiZuIconView) parentFL.findViewById(R.id.guizuIconView);
        guizuListView = (GuiZuListView) parentFL.findViewById(R.id.guizuListView);

        shouhuIconView = (ShouHuIconView) parentFL.findViewById(R.id.shouhuIconView);
        shouhuListView = (ShouHuListView) parentFL.findViewById(R.id.shouhuListView);

        videoCloseView = (VideoCloseView) parentFL.findViewById(R.id.videoCloseView);
        videoPauseView = (VideoPauseView) parentFL.findViewById(R.id.videoPauseView);
        roomCloseView = (RoomCloseView) parentFL.findViewById(R.id.roomCloseView);
        iv_screenbg = (ImageView) parentFL.findViewById(R.id.iv_screenbg);
        pkValueView = (PKValueView) parentFL.findViewById(R.id.pkValueView);

        tv_duankai = (TextView) parentFL.findViewById(R.id.tv_duankai);

        roomLQAdvListView = (RoomLQAdvListView) parentFL.findViewById(R.id.roomLQAdvListView);
        pathImageTouchView = (PathImageTouchView) parentFL.findViewById(R.id.pathImageTouchView);

        iv_pk_cf_help = (ImageView) parentFL.findViewById(R.id.iv_pk_cf_help);
        iv_pk_yuyanjia = (ImageView) parentFL.findViewById(R.id.iv_pk_yuyanjia);

        wanListView = (WanListView) parentFL.findViewById(R.id.wanListView);
        roomMarqueeMsgView = (AlwaysMarqueeTextView) parentFL.findViewById(R.id.roomMarqueeMsgView);

        iv_push_above_top = (ImageView) parentFL.findViewById(R.id.iv_push_above_top);
        iv_push_above_bottom = (ImageView) parentFL.findViewById(R.id.iv_push_above_bottom);
        iv_pu_above_bottom_extra = (ImageView) parentFL.findViewById(R.id.iv_pu_above_bottom_extra);

        mixuserListView = (MixUserListView) parentFL.findViewById(R.id.mixuserListView);
        lianmaiIconView = (LianMaiIconView) parentFL.findViewById(R.id.lianmaiIconView);

        firstPaoDao = (FirstMarqueeFlyView) parentFL.findViewById(R.id.firstPaoDao);
        v_pkv_topy = parentFL.findViewById(R.id.v_pkv_topy);

        lianmaiPkView = (LianMaiPkView) parentFL.findViewById(R.id.lianmaiPkView);

        marryLoveView = (MarryLoveView) parentFL.findViewById(R.id.marryLoveView);

        v_redpack_topy = parentFL.findViewById(R.id.v_redpack_topy);
        pkzhuanpanView = (PKZhuanPanWebRL) parentFL.findViewById(R.id.pkzhuanpanView);
        iv_audioview_bg = (ImageView) parentFL.findViewById(R.id.iv_audioview_bg);

        audioUserView = (AudioAUserView) parentFL.findViewById(R.id.audioUserView);
        micWaitUserRL = (MicWaitUserRL) parentFL.findViewById(R.id.micWaitUserRL);

        dayTaskView = (DayTaskFloatView) parentFL.findViewById(R.id.dayTaskView);

        choujiangView = (ChouJiangGameWebRL) parentFL.findViewById(R.id.choujiangView);
        iv_choujiang = (ImageView) parentFL.findViewById(R.id.iv_choujiang);
        iv_fansgroup = (ImageView) parentFL.findViewById(R.id.iv_fansgroup);
        iv_ys_mall = (ImageView) parentFL.findViewById(R.id.iv_ys_mall);

        roomProductListView = (RoomProductListView) parentFL.findViewById(R.id.roomProductListView);

        iv_avatar_rb = (ImageView) parentFL.findViewById(R.id.iv_avatar_rb);

    }

    /**
     * Computes the half-video band once, while its width or height is 0, and afterwards only
     * reapplies translations. Height = width / halfWindowRate, e.g. 1080 / 1.125 = 960. With
     * pkValueView style B the band is centred on the screen, e.g. (1920 - 960) / 2 = 480;
     * otherwise it starts below v_pkv_topy, or below shouhuIconView when that marker is missing.
     */
    private void mesureHalfVideoPosition() {
        if (halfVideoWidth == 0 || halfVideoHeight == 0) {
            DisplayMetrics dm = DisplayUtil.getDisplayMetrics(FullScreenPullActivity.this);
            halfVideoWidth = dm.widthPixels;
            halfVideoHeight = (int) (halfVideoWidth / halfWindowRate);
            if (pkValueView.isStyleB()) {
                halfVideoY = (ScreenCache.getCache(getApplication()).screenHeight - halfVideoHeight) / 2;
            } else {
                if (v_pkv_topy != null) {
                    halfVideoY = (int) DisplayUtil.getViewBottomY(v_pkv_topy);
                } else {
                    halfVideoY = (int) DisplayUtil.getViewBottomY(shouhuIconView);
                }
            }

            // Offsets here are measured from the screen height: band top 300, label height 60 and
            // screen 1920 give -1560. Both values are cached with the band.
            duankaiTransY = halfVideoY + tv_duankai.getHeight() - ScreenCache.getCache(App.i()).screenHeight;
            pkViewBottomY = halfVideoY + halfVideoHeight;
        }
        tv_duankai.setTranslationY(duankaiTransY);
        if (iv_pk_cf_help != null) {
            iv_pk_cf_help.setTranslationY(pkViewBottomY - ScreenCache.getCache(App.i()).screenHeight);
        }
        if (iv_pk_yuyanjia != null) {
            // The yuyanjia icon sits one icon height plus pkValueView's extra bottom height below
            // the band, again as an offset from the screen height.
            iv_pk_yuyanjia.setTranslationY(pkViewBottomY + iv_pk_yuyanjia.getHeight() + pkValueView.getExtraBottomH() - ScreenCache.getCache(App.i()).screenHeight);
        }
    }

    /**
     * PK连麦时推流位置
     */
    private void mesurePkViewPosition() {
        // Derives the PK rectangle from the band, so mesureHalfVideoPosition must run first or
        // zeros are copied. Example: band top 300, height 960 and a 1080 px wide screen give top
        // 300, bottom 1260, left 540, right 1080.
        pkvvy = halfVideoY;

        pkvv_top = pkvvy;
        pkvvstatush = halfVideoHeight;
        pkvv_bottom = pkvv_top + pkvvstatush;

        pkvvh = 0;

        DisplayMetrics dm = DisplayUtil.getDisplayMetrics(FullScreenPullActivity.this);
        pkvv_left = dm.widthPixels / 2;
        pkvv_right = dm.widthPixels;
    }

    /**
     * Picks halfWindowRate once, then sizes the GL preview to cover the screen at a width/height
     * ratio of halfWindowRate / 2, cropping the overflow equally on both sides. Example,
     * 1080x1920: 0.5625 matches 9:16, so the rate is 9/8; h_rate = 1920 x 0.5625 = 1080, which is
     * not below 1080, so the view is 1080x1920 with no shift.
     */
    private void mesurePushViewSize() {
        DisplayMetrics dm = DisplayUtil.getDisplayMetrics(FullScreenPullActivity.this);
        ScreenCache sc = ScreenCache.getCache(getApplication());

        if (halfWindowRate == 0) {
            float pushViewRate = (float) dm.widthPixels / (float) sc.screenHeight;
            float norRate = (float) 3 / (float) 4;
            float norRateDiff = Math.abs(norRate - pushViewRate);
            float screenRate = (float) 9 / (float) 16;
            float screenRateDiff = Math.abs(screenRate - pushViewRate);

            // screen closer to 9:16 than to 3:4
            if (norRateDiff > screenRateDiff) {
                halfWindowRate = (double) (9 / (float) 8);
            } else {
                // Example: a 1080x1440 screen (0.75) is exactly 3:4, the differences are 0 and
                // 0.1875, and the rate becomes 3/2.
                halfWindowRate = (double) 3 / (double) 2;
            }
        }
        if (mGLView == null) {
            return;
        }
        mGLView.setTranslationY(0);
        mGLView.setTranslationX(0);
        int h_rate = (int) (sc.screenHeight * (halfWindowRate / (double) 2));
        int screenH = sc.screenHeight;
        int screenW = dm.widthPixels;
        int resultH = 0;
        int resultW = 0;
        // Example, 1080x1700 with rate 9/8: h_rate = 956 < 1080, so the view is 1080 wide and 1080
        // / 0.5625 = 1920 tall, shifted up by (1920 - 1700) / 2 = 110.
        if (h_rate < screenW) {
            resultW = dm.widthPixels;
            resultH = (int) (screenW / (halfWindowRate / (double) 2));
            mGLView.setTranslationY(-(resultH - screenH) / 2);
        } else {
            resultH = sc.screenHeight;
            resultW = (int) (screenH * (halfWindowRate / (double) 2));
            mGLView.setTranslationX(-(resultW - screenW) / 2);
        }

        ViewGroup.LayoutParams layoutParams = mGLView.getLayoutParams();
        layoutParams.width = resultW;
        layoutParams.height = resultH;
        // startRTC uses this midpoint to line the preview up with the half-video band.
        lianmaiFullMidY = resultH / 2;
        mGLView.setLayoutParams(layoutParams);
    }


    /**
     * Turns voicing off on whichever seat views hold this user and reports mic-off for that seat
     * through both connections. It then mutes local audio unless this user is ZhuChi, whose audio
     * stays live. Volume callbacks are switched off in every case.
     */
    final void muteSelf() {
        if (isTeamPkStartTime || isTeamPkPrepareTime || isTeamPkEndTime) {
            //组队PK期间
            if (lianmaiPkView != null && lianmaiPkView.isSelfOnMic()) {
                lianmaiPkView.setVoicing(false);
                bottomIconView.setVoicing(false);
                if (RoomService.isRunning()) {
                    RoomService.getInstance().sendMicVoiceOff(mUserInfo.usernumber, lianmaiPkView.getSelfIndex());
                }
                if (roomConnectHelper != null) {
                    roomConnectHelper.sendMicVoiceOff(mUserInfo.usernumber, lianmaiPkView.getSelfIndex());
                }
            }
        }

        if (isMarryReadyTime || isMarryStartTime || isMarryPubTime || isMarryEndTime) {
            //情侣期间
            if (marryLoveView != null && marryLoveView.isSelfOnMic()) {
                marryLoveView.setVoicing(false);
                bottomIconView.setVoicing(false);
                if (RoomService.isRunning()) {
                    RoomService.getInstance().sendMicVoiceOff(mUserInfo.usernumber, marryLoveView.getSelfIndex());
                }
                if (roomConnectHelper != null) {
                    roomConnectHelper.sendMicVoiceOff(mUserInfo.usernumber, marryLoveView.getSelfIndex());
                }
            }
        }

        // In this block, the mic index comes from audioUserView.
        if (checkNormalAudioValid()) {
            //普通语音房间
            if (audioUserView.isSelfOnMic()) {
                audioUserView.setVoicing(false);
                bottomIconView.setVoicing(false);
                if (RoomService.isRunning()) {
                    RoomService.getInstance().sendMicVoiceOff(mUserInfo.usernumber, audioUserView.getSelfIndex());
                }
                if (roomConnectHelper != null) {
                    roomConnectHelper.sendMicVoiceOff(mUserInfo.usernumber, audioUserView.getSelfIndex());
                }
            }
        }

        if (mPublisher != null) {
            //更改推流端静音状态
            if (mIsZhuChi) {
                mPublisher.muteLocalAudio(false);
            } else {
                mPublisher.muteLocalAudio(true);
            }
            mPublisher.enableVolumeCallback(false);
        }
    }

    private void notifyAudioRoomBg(boolean show) {
        if (iv_audioview_bg == null) {
            return;
        }
        if (show) {
            iv_audioview_bg.setVisibility(View.VISIBLE);
        } else {
            iv_audioview_bg.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * Example with RoomService alive: oncreate raises the count to 1 and waits, then
     * onRoomServiceValied raises it to 2 and runs realAfterOnCreate. Without the service, setup
     * runs here at once.
     */
    private void oncreate() {
        //房间服务在运行时，第二次调用才真正初始化
        if (RoomService.serviceAlive) {
            realAOCreateCheck++;
            if (realAOCreateCheck > 1) {
                realAfterOnCreate();
            }
        } else {
            realAfterOnCreate();
        }
    }

    final void openAdminList() {
        // Loading into mAdminList starts before the list view shows.
        roomHelper.loadGuardList(mAdminList, mRoomNumber);
        adminUserRL.show(false);
    }

    final void openBlackList() {
        blackUserRL.setActivity(this);
        blackUserRL.setRoomNumber(mRoomNumber);
        blackUserRL.show();
    }

    final void openChouJiangGame() {
        if (choujiangView != null) {
            choujiangView.openChouJiang(this, mRoomNumber);
        }
    }

    /**
     * A positive height loads the URL into the bottom web panel with common params appended; if
     * that URL is already loaded, the click only toggles the game panel through iconGameClick. A
     * height of 0 or less opens the URL in choujiangView instead.
     */
    final void openUrlGame(String url, float height) {

        if (height > 0) {
            url = UrlParams.appendCommonParams(url, mUserInfo.token, mRoomNumber);
            if (url.equals(mRoomInfo.bottom_url)) {
                //同一游戏地址已设置，直接触发图标点击
                iconGameClick();
            } else {
                // Clearing game_url leaves only the bottom page for roomWebRL.
                mRoomInfo.game_url = "";
                mRoomInfo.bottom_url = url;
                mRoomInfo.bottom_url_height = String.valueOf(height);
                roomWebRL.setRoomInfo(mRoomInfo);
            }

        } else {
            if (choujiangView != null) {
                choujiangView.openUrlGame(this, mRoomNumber, url);
            }
        }
    }

    final void openZaDanGame() {
        if (choujiangView != null) {
            choujiangView.openZaDan(this, mRoomNumber);
        }
    }


    /**
     * The three operate methods hand red packet, service and fly messages to runnables on the
     * shared pool.
     */
    private void operateHBFInfo(HBFInfo info) {
        HongBaoFlyRunnable runnable = new HongBaoFlyRunnable(this, info);
        thisExeService().submit(runnable);
    }

    private void operateSANInfo(SANInfo info) {
        SanFlyRunnable runnable = new SanFlyRunnable(this, info);
        thisExeService().submit(runnable);
    }

    private void operateSFMInfo(SFMInfo info) {
        SfmFlyRunnable runnable = new SfmFlyRunnable(this, info);
        thisExeService().submit(runnable);
    }

    /**
     * Keeps the last frame repeating while the camera is stopped, and a ZhuChi also tells the room
     * its video stopped. resumePush reverses both.
     */
    private void pausePush() {
        if (mPublisher != null) {
            mPublisher.getStreamer().setEnableRepeatLastFrame(true);
            mPublisher.getStreamer().onPause();
            mPublisher.getStreamer().stopCameraPreview();
        }
        if (mIsZhuChi) {
            if (RoomService.isRunning()) {
                RoomService.getInstance().sendVideoStop();
            }
            if (roomConnectHelper != null) {
                roomConnectHelper.sendVideoStop();
            }
        }
    }

    /**
     * Prepares a jump to another room: it keeps RoomService alive for the next activity, stops and
     * releases the player, and disconnects both room connections.
     */
    private void quickSkipPre() {
        stopRoomService = false;
        roomInitOK();
        stopVideo();
        if (vv_live != null) {
            vv_live.release();
        }
        if (RoomService.isRunning()) {
            RoomService.getInstance().disconnect();
        }
        if (roomConnectHelper != null) {
            roomConnectHelper.disconnect();
        }
    }

    /**
     * Sends the tag of one random emoji SVGA item as a world message; nothing is sent when the
     * list is empty. With six items, nextInt(6) picks an index from 0 to 5.
     */
    final void randomShaiZi() {
        ArrayList<EmojiSvgaItem> list = EmojiSvgaFlavors.buildEmojiSvgaItems(getResources());
        if (!ListUtil.isEmptyOrNull(list)) {
            Random random = new Random();
            int i = random.nextInt(list.size());
            if (RoomService.isRunning()) {
                RoomService.getInstance().sendWorldMessage(list.get(i).tag);
            }
            if (roomConnectHelper != null) {
                roomConnectHelper.sendWorldMessage(list.get(i).tag);
            }

        }
    }

    /**
     * Order: audio background load, cover, push engine, room views, connection setup, then the
     * pull stream and the mall role check. Both init steps need the views found earlier.
     */
    private void realAfterOnCreate() {
        loadAudioBgBitmap();
        showCover();
        //直播准备
        initPush();
        initRoomViews();

        // Both connection paths get the same source, identity and room fields before connect.
        if (RoomService.isRunning()) {
            RoomService.getInstance().setSource(mViewerSource);
            RoomService.getInstance().setNickname(mUserInfo.nickname);
            RoomService.getInstance().setRoomUrl(UrlConfig.websocketHost);
            RoomService.getInstance().setRoomNumber(mRoomNumber);
            RoomService.getInstance().setToken(mUserInfo.token);
            RoomService.getInstance().setUserId(mUserInfo.userid);
            RoomService.getInstance().setUserNumber(mUserInfo.usernumber);
            RoomService.getInstance().connect();
        }

        if (roomConnectHelper != null) {
            roomConnectHelper.setSource(mViewerSource);
            roomConnectHelper.setNickname(mUserInfo.nickname);
            roomConnectHelper.setRoomUrl(UrlConfig.websocketHost);
            roomConnectHelper.setRoomNumber(mRoomNumber);
            roomConnectHelper.setToken(mUserInfo.token);
            roomConnectHelper.setUserId(mUserInfo.userid);
            roomConnectHelper.setUserNumber(mUserInfo.usernumber);
            roomConnectHelper.connect();
        }
        startVideo();
        checkUserRoleForYS();
    }


    /**
     * Resumes push, beauty (only while RTC is on), web, lux gifts and both marquee views. It is
     * reached through the resume gate in onResumed and onRoomServiceValied.
     */
    private void realResumed() {

        resumePush();
        if (beautyHelper != null && isRtcOn) {
            beautyHelper.onResume();
        }
        if (roomWebRL != null) {
            roomWebRL.onResume();
        }
        if (luxGiftView != null) {
            luxGiftView.onResume();
        }
        if (roomMarqueeMsgView != null) {
            roomMarqueeMsgView.onResume();
        }

        if (tv_send_gift_msg != null) {
            tv_send_gift_msg.onResume();
        }

    }


    /**
     * Registered at most once per RTC session from startRTC, and removed by stopRTC or onDestroy.
     * Passing true also reports changes under child URIs of the system settings.
     */
    private void registSettingChangeObserver() {
        if (mSettingObserver == null) {
            mSettingObserver = new VolumeObserver(this, null);
            getApplicationContext().getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, mSettingObserver);
        }
    }

    /**
     * Recycles each bitmap that is not already recycled and sets the field to null, so the show
     * methods find null and load again if called later.
     */
    private void releaseBitmaps() {
        if (mCloseBitmap != null) {
            if (!mCloseBitmap.isRecycled()) {
                mCloseBitmap.recycle();
            }
            mCloseBitmap = null;
        }
        if (mMarryBitmap != null) {
            if (!mMarryBitmap.isRecycled()) {
                mMarryBitmap.recycle();
            }
            mMarryBitmap = null;
        }
        if (mLeaveBitmap != null) {
            if (!mLeaveBitmap.isRecycled()) {
                mLeaveBitmap.recycle();
            }
            mLeaveBitmap = null;
        }
        if (mPkExtraBitmap != null) {
            if (!mPkExtraBitmap.isRecycled()) {
                mPkExtraBitmap.recycle();
            }
            mPkExtraBitmap = null;
        }
        if (mPkBGBitmap != null) {
            if (!mPkBGBitmap.isRecycled()) {
                mPkBGBitmap.recycle();
            }
            mPkBGBitmap = null;
        }
        if (mAudioBgBM != null) {
            if (!mAudioBgBM.isRecycled()) {
                mAudioBgBM.recycle();
            }
            mAudioBgBM = null;
        }
    }

    private void releasePush() {
        if (mPublisher != null) {
            mPublisher.release();
        }
    }

    /**
     * Each view is null-checked: in pager mode they stay null until checkPagerInited has run, and
     * optional views may be missing from the layout.
     */
    private void releaseRoomViews() {
        if (roomgiftRL != null) {
            roomgiftRL.release();
        }

        if (roomWebRL != null) {
            roomWebRL.release();
        }

        if (roomMsgRL != null) {
            roomMsgRL.release();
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
        if (blackUserRL != null) {
            blackUserRL.release();
        }

        if (adminUserRL != null) {
            adminUserRL.release();
        }

        if (userCardRL != null) {
            userCardRL.release();
        }

        if (serviceredpackFL != null) {
            serviceredpackFL.release();
        }
        if (redpackFL != null) {
            redpackFL.release();
        }

        if (roomUserListRL != null) {
            roomUserListRL.release();
        }

        if (guizuListView != null) {
            guizuListView.unregisterEventBus();
        }
        if (mixuserListView != null) {
            mixuserListView.unregisterEvents();
        }
        if (shouhuListView != null) {
            shouhuListView.unregister();
        }

        if (roomLQAdvListView != null) {
            roomLQAdvListView.unregisterEvents();
        }

        if (wanListView != null) {
            wanListView.release();
        }
        if (roomMarqueeMsgView != null) {
            roomMarqueeMsgView.release();
        }

        if (tv_send_gift_msg != null) {
            tv_send_gift_msg.release();
        }
        if (pkValueView != null) {
            pkValueView.release();
        }
        if (firstPaoDao != null) {
            firstPaoDao.release();
        }


        if (lianmaiPkView != null) {
            lianmaiPkView.release();
        }
        if (marryLoveView != null) {
            marryLoveView.release();
        }
        if (shouhuLuxView != null) {
            shouhuLuxView.release();
        }
        if (pkzhuanpanView != null) {
            pkzhuanpanView.release();
        }

        if (audioUserView != null) {
            audioUserView.releaseResources();
        }

        if (micWaitUserRL != null) {
            micWaitUserRL.release();
        }

        if (dayTaskView != null) {
            dayTaskView.release();
        }
        if (choujiangView != null) {
            choujiangView.release();
        }
        if (roomProductListView != null) {
            roomProductListView.release();
        }
    }


    private void releaseSettingChangeObserver() {
        if (mSettingObserver != null) {
            getApplicationContext().getContentResolver().unregisterContentObserver(mSettingObserver);
            mSettingObserver = null;
        }
    }


    /**
     * 指定剩余的可显示的区域，根据实际情况来调整消息的最大高度
     */
    final void resizeMsgMaxHeight() {
        // Fits the message list into the space below the first visible seat or PK view, checked in
        // the order team PK, marry, audio, PK value. The cap is a third of the screen, and the
        // space left is used only when smaller. Example, screen 1920: cap 639; a view ending at
        // 1400 leaves 520, so 520 is used; one ending at 1000 leaves 920, so 639 stays.
        int usefulY = 0;
        int remain = 0;
        if (lianmaiPkView != null && lianmaiPkView.getVisibility() == View.VISIBLE) {
            usefulY = (int) DisplayUtil.getViewBottomY(lianmaiPkView);
            remain = ScreenCache.getCache(getApplication()).screenHeight - usefulY;
        }
        if (marryLoveView != null && remain == 0 && marryLoveView.getVisibility() == View.VISIBLE) {
            usefulY = (int) DisplayUtil.getViewBottomY(marryLoveView.getBottomView());
            remain = ScreenCache.getCache(getApplication()).screenHeight - usefulY;
        }
        if (audioUserView != null && remain == 0 && audioUserView.getVisibility() == View.VISIBLE) { //语音房情况
            usefulY = (int) DisplayUtil.getViewBottomY(audioUserView);
            remain = ScreenCache.getCache(getApplication()).screenHeight - usefulY;
        }
        if (pkValueView != null && remain == 0 && pkValueView.getVisibility() == View.VISIBLE) {
            // A style B value view, or pkvvh of 0, sets no limit from the PK view, so the
            // one-third cap applies.
            if (!pkValueView.isStyleB() && pkvvh > 0) {
                usefulY = (int) DisplayUtil.getViewBottomY(pkValueView.getBottomView());
                remain = ScreenCache.getCache(getApplication()).screenHeight - usefulY;
            } else {
                usefulY = 0;
                remain = 0;
            }
        }

        // The red packet layers get the same bottom edge, which is 0 when no view limits it.
        if (redpackFL != null) {
            redpackFL.setUsefulY(usefulY);
        }

        if (serviceredpackFL != null) {
            serviceredpackFL.setUsefulY(usefulY);
        }


        int maxHeight = (int) (ScreenCache.getCache(getApplication()).screenHeight * 0.333f);
        if (remain != 0 && remain <= maxHeight) {
            maxHeight = remain;
        }
        if (roomMsgRL != null) {
            roomMsgRL.applyMaxHeight(maxHeight, true);
            // Fly messages are re-anchored to the list's new top.
            if (roomFlyMsgFL != null) {
                roomFlyMsgFL.setBottomY(roomMsgRL.getMsgTop());
            }
        }
    }

    /**
     * Camera and stream resume only while RTC is on; the ZhuChi video-start notice is sent either
     * way.
     */
    private void resumePush() {
        if (mPublisher != null && isRtcOn) {
            mPublisher.getStreamer().startCameraPreview();
            mPublisher.getStreamer().onResume();
            mPublisher.getStreamer().setEnableRepeatLastFrame(false);
        }
        if (mIsZhuChi) {
            if (RoomService.isServiceRunning()) {
                RoomService.getInstance().sendVideoStart();
            }
            if (roomConnectHelper != null) {
                roomConnectHelper.sendVideoStart();
            }
        }
    }

    /**
     * 设置页面的监听器
     */
    private void setMainViewListener() {
        // Wires click, touch and callback listeners; each callback object is built with this
        // activity. keyboardHeightObserver is also created here, so checkKeyBoardObserver does
        // nothing before this runs.
        iv_close.setOnClickListener(this);
        pointLL.setOnClickListener(this);
        if (shouhuLL != null) {
            shouhuLL.setOnClickListener(this);
        }
        if (lianmaiIconView != null) {
            lianmaiIconView.setOnClickListener(this);
        }
        anchorRL.setOnClickListener(this);
        tv_duankai.setOnClickListener(this);
        if (iv_choujiang != null) {
            iv_choujiang.setOnClickListener(this);
        }
        if (iv_ys_mall != null) {
            iv_ys_mall.setOnClickListener(this);
        }

        if (wanListView != null) {
            wanListView.setListener(new WanListCallback(this));
        }
        if (iv_pk_cf_help != null) {
            iv_pk_cf_help.setOnClickListener(this);
        }
        if (iv_pk_yuyanjia != null) {
            iv_pk_yuyanjia.setOnClickListener(this);
        }
        shouhuIconView.setOnClickListener(this);
        tv_anchor_follow_status.setOnClickListener(this);
        if (tv_anchor_shouhu != null) {
            tv_anchor_shouhu.setOnClickListener(this);
        }
        if (iv_fansgroup != null) {
            iv_fansgroup.setOnClickListener(this);
        }
        // All drag handling arrives through touchView, and onTouch consumes every event on it.
        touchView.setOnTouchListener(this);
        if (pathImageTouchView != null) {
            pathImageTouchView.setListener(new PathImageListener(this));
        }

        if (renqiLL != null) {
            renqiLL.setOnClickListener(this);
        }
        if (roomLQAdvListView != null) {
            roomLQAdvListView.setListener(new UserClickListener(this));
        }
        roomCloseView.setListener(new RoomCloseListener(this));
        floatAdvFL.setListener(new FloatAdvCallback(this));
        if (shouhuListView != null) {
            shouhuListView.setListener(new ShouHuListListener(this));
        }
        if (roomProductListView != null) {
            roomProductListView.setListener(new ViewerProductListListener(this));
        }
        if (mixuserListView != null) {
            mixuserListView.setListener(new MixUserListListener(this));
        }
        if (guizuListView != null) {
            guizuListView.setListener(new GuiZuListListener(this));
        }
        guizuIconView.setListener(new GuiZuListener(this));
        roomUserListRL.setListener(new UserListCallback(this));
        faHongBaoRL.setListener(new RedPackSendCallback(this));
        redpackFL.setListener(new RedPackUidCallback(this));
        serviceredpackFL.setListener(new ServiceRedPackCallback(this));
        blackUserRL.setListener(new BlackUserCallback(this));
        adminUserRL.setListener(new AdminUserCallback(this));
        userCardRL.setListener(new UserCardCallback(this));
        roomFlyMsgFL.setListener(new FlyMsgCallback(this));
        // Player size changes and prepare events come back through these two listeners.
        vv_live.setOnVideoSizeChangedListener(new VideoSizeChangedListener(this));
        vv_live.setOnPreparedListener(new PlayerPreparedListener(this));

        roomWebRL.setListener(new RoomWebCallback(this));
        bottomIconView.setListener(new RoomBottomIconListener(this));
        roomMsgRL.setListener(new RoomMsgListener(this));
        roomgiftRL.setListener(new RoomGiftListener(this));
        keyboardHeightObserver = new KeyboardHeightObserver(this);
        keyboardHeightObserver.setHeightListener(new RoomEditKeyboardListener(this));
        roomEditView.setListener(new RoomEditListener(this));
        if (lianmaiPkView != null) {
            lianmaiPkView.setListener(new LianMaiPkListener(this));
        }

        if (marryLoveView != null) {
            marryLoveView.setListener(new MarryLoveListener(this));
        }

        if (pkzhuanpanView != null) {
            pkzhuanpanView.setListener(new PkZhuanPanListener(this));
        }

        if (audioUserView != null) {
            audioUserView.setListener(new AudioUserViewListener(this));
        }

        if (micWaitUserRL != null) {
            micWaitUserRL.setListener(new MicWaitUserListener(this));
        }

        if (roomMarqueeMsgView != null) {
            roomMarqueeMsgView.setOnClickListener(new MarqueeClickListener(this));
        }
    }


    /**
     * 跳转至主播的个人主页
     */
    private void showAnchorInfoActivity() {
        Intent intent = new Intent();
        intent.putExtra("USERID", mRoomInfo.userid);
        ActivityRouter.getActivity("USERINFOACTIVITY").startActivity(this, intent);
        overridePendingTransition(R.anim.activity_in_rtl, R.anim.activity_out_stay);
    }

    /**
     * Does nothing without the team PK view; otherwise ChenFaResultRunnable is posted through
     * runAbsHandler.
     */
    final void showChengFaResult(String chengfa_name) {
        if (lianmaiPkView == null) {
            return;
        }
        //显示惩罚结果
        runAbsHandler(new ChenFaResultRunnable(this, chengfa_name));
    }

    /**
     * Loads the room cover into iv_cover; hideCover fades it out later.
     */
    private void showCover() {
        ImageLoader.loadImage(this, iv_cover, UrlConfig.imageUrl(getRoomCover()));
        iv_cover.setVisibility(View.VISIBLE);
    }

    private void showDuanKai() {
        tv_duankai.setVisibility(View.VISIBLE);
    }

    final void showFaHongBao() {
        faHongBaoRL.show(this, mUserInfo);
    }

    /**
     * Adds the tip only for non-followers while the anchor is present, and only when no tip is
     * already attached. HideFollowTipTask is scheduled 10000 ms later.
     */
    final void showFollowTip() {
        if (mRoomInfo.isFav()) {
            return;
        }
        if (isAnchorLeave) {
            // 主播已离开，不显示关注提示
            return;
        }
        if (roomFollowTipView == null) {
            roomFollowTipView = new RoomFollowTipView(this);
            roomFollowTipView.setInfo(mRoomInfo);
            parentFL.addView(roomFollowTipView);
            runAbsHandler(new HideFollowTipTask(this), 10000);
            roomFollowTipView.setListener(new FollowTipListener(this));
        }
    }

    final void showGameList() {
        // The game dialog is built once with its listener; every call refreshes the room number
        // before showing.
        if (mGameDialog == null) {
            mGameDialog = new GameDialog(this);
            mGameDialog.setListener(new GameSelectListener(this));
        }
        mGameDialog.setRoomNumber(mRoomNumber);
        mGameDialog.show();
    }

    /**
     * The admin dialog is built once. Each call refreshes the target user, follow and live flags
     * and the current admin list before showing.
     */
    final void showGuanLiDilaog(String userId, boolean isGuanzhu, boolean isZhibo) {
        if (guanLiDialog == null) {
            guanLiDialog = new GuanLiDialog(this);
            guanLiDialog.setListener(new RoomAdminListener(this));
        }
        guanLiDialog.setUserId(userId);
        guanLiDialog.setGuanzhu(isGuanzhu);
        guanLiDialog.setZhibo(isZhibo);
        guanLiDialog.setAdminList(mAdminList);
        guanLiDialog.show();
    }

    final void showGuiZuList() {
        if (guizuListView != null) {
            guizuListView.showGuiZuList(mRoomNumber);
        }
    }


    /**
     * The HBQ dialog shows whatever mHoldHBQInfo holds at the time of the call.
     */
    final void showHBQDialog() {
        if (hongBaoQiangTip == null) {
            hongBaoQiangTip = new HongBaoQiangTipDialog(this);
            hongBaoQiangTip.setListener(new ShareChooseListener(this));
        }
        hongBaoQiangTip.setInfo(mHoldHBQInfo);
        hongBaoQiangTip.show();
    }

    /**
     * When this user grabbed the packet, adds the amount to the cached balance, treating
     * unparsable values as 0 (balance "100" and get "25" give 125), and passes it through
     * checkRefreshInfo with empty target fields. Every grab, by anyone, is then posted to the
     * message list.
     */
    private void showHBQInfo(HBQInfo hbqInfo) {
        if (hbqInfo.getUserid().equals(mUserInfo.userid)) { //是自己抢到了红包
            long myMoney = 0;
            try {
                myMoney = Long.parseLong(mUserInfo.balance);
            } catch (Exception e) {
            }
            try {
                myMoney += Long.parseLong(hbqInfo.getGet());
            } catch (Exception e) {
            }
            checkRefreshInfo(hbqInfo.getUserid(), String.valueOf(myMoney), null, "", "", "");
        }
        String balance_name = TxtCache.getCache(getApplication()).balance_name;
        thisVerboseInfo().setMsg(String.format(getResources().getString(R.string.qianghongbao_tip_format), hbqInfo.getUsername(), hbqInfo.getGet(), balance_name));
        roomMsgRL.postVerbose(thisVerboseInfo());
    }


    final void showLQAdvList() {
        if (roomLQAdvListView != null) {
            roomLQAdvListView.show(mRoomInfo.userid);
        }
    }

    /**
     * 连麦申请提示
     */
    private void showLianMaiApplyConfirm() {
        if (lianMaiApplyConfirmTip == null) {
            lianMaiApplyConfirmTip = new LianMaiApplyConfirmDialog(this);
            lianMaiApplyConfirmTip.setListener(new RoomUserInfoCallback(this));
        }
        lianMaiApplyConfirmTip.show();
    }

    /**
     * Shows mCloseBitmap in both push-area images. A missing or recycled bitmap starts a load
     * instead, and when a LianMaiExtraBmData event arrives, this method runs again.
     */
    private void showLianMaiExtraBm() {
        if (mCloseBitmap != null && !mCloseBitmap.isRecycled()) {
            if (iv_push_above_bottom != null) {
                iv_push_above_bottom.setImageBitmap(mCloseBitmap);
                iv_push_above_bottom.setVisibility(View.VISIBLE);
            }
            if (iv_push_above_top != null) {
                iv_push_above_top.setImageBitmap(mCloseBitmap);
                iv_push_above_top.setVisibility(View.VISIBLE);
            }
        } else {
            loadLianMaiExtraBitmap();
        }
    }

    /**
     * PK模式显示对应的视图
     */
    private void showLianMaiPKView() {
        // Sets up the team PK view only on its first show: position from the band, PK mode, ZhuChi
        // flag and, when isLuanDouPk holds, the room info of the current phase. The message height
        // is refit 500 ms later. An already visible view only refreshes its sides in the prepare
        // phase.
        if (lianmaiPkView != null) {
            if (lianmaiPkView.getVisibility() != View.VISIBLE) {
                mesureHalfVideoPosition();
                mesurePkViewPosition();
                lianmaiPkView.setPosition(pkvvy, pkvvh);
                lianmaiPkView.setStatusHeight(pkvvstatush);
                lianmaiPkView.setPKMode(this.isLuanDouPk());
                lianmaiPkView.setZhuChi(this.mIsZhuChi);
                if (this.isLuanDouPk()) {
                    if (this.isTeamPkStartTime) {
                        lianmaiPkView.setRoomInfo(this.mTeamPkStartInfo);
                    } else if (this.isTeamPkEndTime) {
                        lianmaiPkView.setRoomInfo(this.teamPKEndInfo);
                    }
                }
                runAbsHandler(new ResizeMsgHeightPostTask(this), 500);
            } else {
                if (this.isTeamPkPrepareTime) {
                    lianmaiPkView.refreshSide(mIsZhuChi);
                }
            }
        }
        changeVideoSize();
        showPkExtraBm();
        if (audioUserView != null) {
            audioUserView.hideSeats();
        }
        notifyAudioRoomBg(false);
        // ZhuChi joins RTC for the team PK and marks lian mai on in the bottom bar.
        if (mIsZhuChi) {
            if (isLuanDouPk()) {
                // Left and right room numbers joined by "pk", e.g. "1001pk1002".
                changeRTC(mTeamPkStartInfo.left_roomnumber + "pk" + mTeamPkStartInfo.right_roomnumber);
            } else {
                changeRTC(mRoomNumber);
            }
            bottomIconView.setLianMaiStatus(true);
        }
    }

    private void showLianMaiStatus() {
        if (lianMaiUserStatusDialog == null) {
            lianMaiUserStatusDialog = new LianMaiUserStatusDialog(this);
            lianMaiUserStatusDialog.setListener(new LianMaiConnectedCallback(this));
        }
        lianMaiUserStatusDialog.show();
    }

    /**
     * isLianMaiTime is already true when onSomeOneShangMai posts, so changeVideoSize moves the
     * video into the half band.
     */
    private void showLianMaiView() {
        //调整视频的高度
        mesureHalfVideoPosition();
        //调整PK榜的高度
        mesurePkViewPosition();
        changeVideoSize();
    }


    final void showMaiWeiManage(String index) {
        if (isAdmin(mUserInfo.userid) || isAnchor(mUserInfo.userid)) {
            //管理员
            if (AudioAUserView.zhuChiIndexText.equals(index)) {
                if (!audioUserView.isSelfOnMic()) {
                    //请求上麦
                    if (RoomService.isServiceRunning()) {
                        RoomService.getInstance().sendEmceeApply();
                    }
                    if (roomConnectHelper != null) {
                        roomConnectHelper.sendEmceeApply();
                    }
                }
            } else {
                if (maiWeiManageDialog == null) {
                    maiWeiManageDialog = new MaiWeiManageDialog(this);
                    maiWeiManageDialog.setCallback(new ShangMaiListener(this));
                }
                // The seat dialog is built once and refreshed with the seat's lock state, index
                // and this user's on-mic state.
                maiWeiManageDialog.setLocked(audioUserView.isIndexLocked(index));
                maiWeiManageDialog.setUserId(index);
                maiWeiManageDialog.setSelfOnMic(audioUserView.isSelfOnMic());
                maiWeiManageDialog.show();
            }
        } else {
            // Other users get the apply prompt only for a non-ZhuChi seat that is not locked, and
            // only while not already on a mic.
            if (!AudioAUserView.zhuChiIndexText.equals(index) && !audioUserView.isSelfOnMic() && !audioUserView.isIndexLocked(index)) {
                showShangMaiApplyTip();
            }
        }
    }

    /**
     * Same pattern as showLianMaiExtraBm, with mMarryBitmap and the MarryExtraBmData event.
     */
    private void showMarryExtraBm() {
        if (mMarryBitmap == null || mMarryBitmap.isRecycled()) {
            loadMarryExtraBitmap();
        } else {
            if (iv_push_above_bottom != null) {
                iv_push_above_bottom.setImageBitmap(mMarryBitmap);
                iv_push_above_bottom.setVisibility(View.VISIBLE);
            }
            if (iv_push_above_top != null) {
                iv_push_above_top.setImageBitmap(mMarryBitmap);
                iv_push_above_top.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The first show positions the view at the band and refits the messages 500 ms later; later
     * calls only notify it in the ready phase. The audio seats are hidden, and ZhuChi joins RTC on
     * its own room and enables voice.
     */
    private void showMarryLoveView() {
        if (marryLoveView != null) {
            if (marryLoveView.getVisibility() != View.VISIBLE) {
                mesureHalfVideoPosition();
                mesurePkViewPosition();
                marryLoveView.setLayoutOffset(pkvvy,pkvvh);
                marryLoveView.setZhuChi(mIsZhuChi);
                runAbsHandler(new ResizeMsgHeightLaterTask(this), 500);
            } else  {
               if(isMarryReadyTime){
                   marryLoveView.notifyReady(mIsZhuChi);
               }
            }
        }
        showMarryExtraBm();
        if (audioUserView != null) {
            audioUserView.hideSeats();
        }
        notifyAudioRoomBg(false);
        if (mIsZhuChi) {
            changeRTC(mRoomNumber);
            bottomIconView.setVoiceEnabled(true);
        }
    }

    final void showMessageActivity() {
        ActivityRouter.getActivity("ROOMPRIVATEACTIVITY").start(this, null);
    }

    /**
     * With isLuanDouPk, each room handles only its own side: the left room takes index 3 or lower
     * and the right room indexes above 3. Example: index 5 tapped in the left room is ignored.
     * Admins and the anchor get the seat dialog; everyone else gets the user card.
     */
    final void showMicUser(String userid, boolean isMicOn, boolean isVoiceOn, int index) {
        if (isLuanDouPk()) {
            boolean isleft = mTeamPkStartInfo.isLeft(mRoomNumber);
            if (isleft) {
                if (index > 3) {
                    return;
                }
            } else {
                if (index <= 3) {
                    return;
                }
            }
        }
        if (isAdmin(mUserInfo.userid) || isAnchor(mUserInfo.userid)) {
            if (lmpkGuanLiDialog == null) {
                lmpkGuanLiDialog = new LianMaiPkManageDialog(this);
                lmpkGuanLiDialog.setCallback(new LikeYyListener(this));
            }
            lmpkGuanLiDialog.setUserId(userid);
            lmpkGuanLiDialog.setMicOpened(isMicOn);
            lmpkGuanLiDialog.setVoiceOpened(isVoiceOn);
            lmpkGuanLiDialog.setSeatIndex(String.valueOf(index));
            lmpkGuanLiDialog.show();
        } else {
            showUserInfo(userid, null);
        }
    }

    /**
     * Passes the waiting list together with this user's ZhuChi and admin rights, which decide what
     * the list offers.
     */
    final void showMicWaitUser() {
        if (micWaitUserRL != null) {
            micWaitUserRL.setAnchor(mIsZhuChi);
            micWaitUserRL.setAdmin(isAdmin() || isAnchor());
            micWaitUserRL.setUsers(mWaitMicUsers);
        }
    }


    /**
     * The dialog is built once as a video room; each show refreshes the video, gift and lux
     * switches and sets room mode 1 for ZhuChi and 0 otherwise.
     */
    final void showMoreFunction() {
        if (mRoomFunctionDialog == null) {
            mRoomFunctionDialog = new MoreFunctionDialog(this);
            mRoomFunctionDialog.setAudioRoom(false);
            mRoomFunctionDialog.setTabIndex(0);
            mRoomFunctionDialog.setCallback(new MoreFunctionListener(this));
        }
        mRoomFunctionDialog.setVideoOn(isVideoOn);
        mRoomFunctionDialog.setGiftEnabled(luxGiftView.isGiftEnabled());
        mRoomFunctionDialog.setLuxVisible(luxGiftView.isLuxVisible());
        mRoomFunctionDialog.setRoomMode(mIsZhuChi ? 1 : 0);
        mRoomFunctionDialog.show();
    }

    private void showPkChengFaTip() {
        if (pkChengFaTip == null) {
            pkChengFaTip = new WebTipDialog(this);
        }
        pkChengFaTip.show();

    }

    private void showPkEdit(String pkType, String pklever) {
        // The PK dialog is built once; only pklever is set on it before showing.
        if (pkToZhuBoDialog == null) {
            pkToZhuBoDialog = new PkToDialog(this);
            pkToZhuBoDialog.setListener(new PkSelectionListener(this));
        }
        pkToZhuBoDialog.setNumber(pklever);
        pkToZhuBoDialog.show();
    }

    /**
     * Loading depends on mPkBGBitmap alone. When it is present, both push-area images show it and
     * the extra image shows mPkExtraBitmap as it is.
     */
    private void showPkExtraBm() {
        if (mPkBGBitmap == null || mPkBGBitmap.isRecycled()) {
            loadPkExtraBitmap();
        } else {
            if (iv_push_above_bottom != null) {
                iv_push_above_bottom.setImageBitmap(mPkBGBitmap);
                iv_push_above_bottom.setVisibility(View.VISIBLE);
            }
            if (iv_push_above_top != null) {
                iv_push_above_top.setImageBitmap(mPkBGBitmap);
                iv_push_above_top.setVisibility(View.VISIBLE);
            }
            if (iv_pu_above_bottom_extra != null) {
                iv_pu_above_bottom_extra.setImageBitmap(mPkExtraBitmap);
                iv_pu_above_bottom_extra.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Places pkValueView at the band, resizes the video, and refits the message list 500 ms later.
     */
    private void showPkView() {
        pkValueView.setLayoutOffset(pkvvy, pkvvh);
        pkValueView.setStatusHeight(pkvvstatush);
        changeVideoSize();
        runAbsHandler(new ResizeMsgHeightTask(this), 500);
    }

    /**
     * If the web panel is already showing, toggles it. Otherwise it points the bottom web page at
     * the PK yuyanjia URL and height and gives roomWebRL the value view.
     */
    private void showPkYuYanJiaGame() {
        if (roomWebRL.isShowing()) {
            iconGameClick();
        } else {
            roomWebRL.setPkValueView(pkValueView);
            mRoomInfo.game_url = "";
            mRoomInfo.bottom_url = RoomWebRL.buildBottomUrl(mRoomNumber, mUserInfo.token);
            mRoomInfo.bottom_url_height = RoomWebRL.getPKYuYanJiaHeight();
            roomWebRL.setRoomInfo(mRoomInfo);
        }
    }

    private void showRankList() {
        Intent intent = new Intent();
        intent.putExtra("USERID", mRoomInfo.userid);
        intent.putExtra("ROOMNUMBER", mRoomNumber);
        intent.putExtra("HIDETOTALRANK", mRoomInfo.isHideTotalRank());
        ActivityRouter.getActivity("ROOMRANKACTIVITY").start(this, intent);
    }

    /**
     * The main screen shrinks to 0.01 while the sub screen fills the frame.
     */
    private void showRemoteVideo() {
        mPublisher.setRtcMainScreenRect(0f, 0f, 0.01f, 0.01f, 0);
        mPublisher.setRtcSubScreenRect(0f, 0f, 1f, 1f, 0);
        mPublisher.setRtcMainScreen(1);
    }

    final void showRoomView() {
        anchorRL.setVisibility(View.VISIBLE);
        if (lianmaiIconView != null) {
            lianmaiIconView.setVisibility(View.VISIBLE);
        }
        shouhuIconView.setVisibility(View.VISIBLE);
        guizuIconView.setVisibility(View.VISIBLE);
        roomUserListRL.setVisibility(View.VISIBLE);
        // refresh brings back the icons that hideIcons removed.
        bottomIconView.refresh();
        roomMsgRL.setVisibility(View.VISIBLE);
        iv_close.setVisibility(View.VISIBLE);
        roomnumberLL.setVisibility(View.VISIBLE);
        if (renqiLL != null) {
            renqiLL.setVisibility(View.VISIBLE);
        }
        floatAdvFL.setVisibility(View.VISIBLE);
        pointLL.setVisibility(View.VISIBLE);
        if (iv_choujiang != null) {
            iv_choujiang.setVisibility(View.VISIBLE);
        }
        checkShowYuShangMall();
        if (iv_fansgroup != null) {
            iv_fansgroup.setVisibility(View.VISIBLE);
        }

        if (dayTaskView != null) {
            dayTaskView.setVisibility(View.VISIBLE);
        }
        if (shouhuLL != null) {
            shouhuLL.setVisibility(View.VISIBLE);
        }



    }

    /**
     * Uses mCloseBitmap when loaded. Otherwise it starts a load, and the ScreenBgBitmapData
     * handler sets the image and re-places the PK view during a PK.
     */
    final void showScreenBg() {
        if (mCloseBitmap != null) {
            iv_screenbg.setImageBitmap(mCloseBitmap);
        } else {
            loadScreenBgBitmap();
        }
    }

    final void showShangMaiApplyTip() {
        if (shangMaiConfirmTip == null) {
            shangMaiConfirmTip = new ShangMaiConfirmTip(this);
            shangMaiConfirmTip.setCallback(new UserMicListener(this));
        }
        shangMaiConfirmTip.show();
    }
    /**
     * Shows the paid cover at full opacity, cancelling any fade started by hideCover, and blocks
     * hideCover until hideShouFeiCover runs.
     */
    final void showShouFeiCover(){
        isCoverShouFei=true;
        ImageLoader.clear(iv_cover);
        ImageLoader.display(this, iv_cover, R.drawable.shoufei_cover);
        iv_cover.clearAnimation();
        iv_cover.setAlpha(1.0f);
        iv_cover.setVisibility(View.VISIBLE);
    }
    final void showShouHuList() {
        if (shouhuListView != null) {
            shouhuListView.show(mRoomNumber);
        }
    }

    private void showSkipTip() {
        if (skipRoomTip == null) {
            skipRoomTip = new ConfirmDialog(this);
            skipRoomTip.setCallback(new PkAnotherRoomListener(this));
        }
        skipRoomTip.show();
    }

    private void showSysTip(String sysMessage) {
        if (mSysTip == null) {
            mSysTip = new SysTipDialog(this);
        }
        mSysTip.setMessage(sysMessage);
        mSysTip.show();
    }

    private void showTeamPkEndTip() {
        if (teamPkFinishTip == null) {
            teamPkFinishTip = new TeamPkFinishTip(this);
            teamPkFinishTip.setCallback(new LikeYyCallback(this));
        }
        teamPkFinishTip.show();
    }

    /**
     * Disables pager swiping, closes any open panel and hides the overlay before the drawing view
     * takes the gift.
     */
    final void showTuYaView(Gift gift, String toId, String toName, ArrayList<GiftReceUser> users) {
        if (pathImageTouchView == null) {
            return;
        }
        enablePager(false);
        doneTransViewDown();
        hideRoomView();
        pathImageTouchView.showGift(gift, toId, toName, users);
    }

    final void showUserInfo(String userId, String numberCache) {
        showUserInfo(userId, numberCache, false);
    }

    final void showWanList() {
        if (wanListView != null) {
            wanListView.show(false, mRoomNumber);
        }
    }

    final void showXiaMaiApplyTip() {
        if (xiaMaiConfirmTip == null) {
            xiaMaiConfirmTip = new XiaMaiConfirmTip(this);
            xiaMaiConfirmTip.setCallback(new ViewerSelfXiaMaiListener(this));
        }
        xiaMaiConfirmTip.show();
    }

    private void showYuShangMall() {
        if (roomProductListView != null) {
            roomProductListView.show(mRoomInfo.userid);
        }
    }

    /**
     * Tears this room down through quickSkipPre, then opens the target with the quick-skip flag.
     * An empty source falls back to the fly-message source string.
     */
    final void skipToRoom(String number, String source) {
        quickSkipPre();
        Intent intent = new Intent();
        intent.putExtra("ROOMNUMBER", number);
        intent.putExtra("ROOMQUICKSKIP", true);
        if (StringUtil.isEmptyOrNull(source)) {
            intent.putExtra("VIEWERSOURCE", getResources().getString(R.string.viewer_source_flymsg));
        } else {
            intent.putExtra("VIEWERSOURCE", source);
        }
        WatchLiveActivity.startFrom(this, intent);
        overridePendingTransition(R.anim.activity_in_alpha, R.anim.activity_out_alpha);
    }


    /**
     * Reuses the caller's intent so its extras reach the activity; only the target class is set.
     */
    public static void startFrom(Context context, Intent intent) {
        if (intent == null) {
            intent = new Intent(context, FullScreenPullActivity.class);
        } else {
            intent.setClass(context, FullScreenPullActivity.class);
        }
        context.startActivity(intent);
    }


    /**
     * Marks push as started and streams to pushUrl, replacing the URL set in initPush.
     */
    private void startPush(String pushUrl) {
        if (mPublisher != null) {
            isStartPush = true;
            // 设置推流地址
            mPublisher.getStreamer().setUrl(pushUrl);
            // 开始推流
            mPublisher.getStreamer().startStream();
        }
    }

    /**
     * Moves from the pull player to RTC. It records the channel, reads comMainChannel before any
     * view changes, creates and sizes the GL preview once, and starts the camera. ZhuChi then
     * publishes camera and audio, while other users watch remote screens inside the half band.
     * Finally it matches the RTC speaker volume to the music stream and registers the settings
     * observer.
     */
    final void startRTC(String channel) {
        if (isRtcOn) {
            return;
        }
        lastRTCChannel = channel;
        // Read before vv_live is hidden: true when a team PK, marry or audio seat view is showing,
        // or when a team PK or marry phase is set.
        boolean comMainChannel = isLianMaiPkRtc();
        vv_live.setVisibility(View.INVISIBLE);
        glViewFL.setVisibility(View.VISIBLE);
        // The GL view exists only between startRTC and stopRTC. A fresh one is sized by
        // mesurePushViewSize and becomes the camera preview target.
        if (mGLView == null) {
            mGLView = new GLSurfaceView(this);
            mGLView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
            glViewFL.addView(mGLView);
            mesurePushViewSize();
            mGLView.setZOrderMediaOverlay(true);
            mGLView.setZOrderOnTop(false);
            mPublisher.getStreamer().setDisplayPreview(mGLView);
        }
        String swit = "";
        // beauty is set up unless a switch date is given and has already passed
        if (beautyHelper == null && (StringUtil.isEmptyOrNull(swit) || DateUtil.getCurrentDayMS() <= DateUtil.formatDate(swit, "yyyy-MM-dd"))) {
            beautyHelper = new BeautyHelper(mPublisher.getStreamer());
            beautyHelper.initRoomBeauty(this);
            beautyHelper.initActivity(this);
        }
        mPublisher.getStreamer().startCameraPreview();
        mPublisher.getStreamer().onResume();
        mPublisher.getStreamer().setAudioOnly(false);
        // Both paths below place views at halfVideoY, so the band is measured first.
        mesureHalfVideoPosition();
        boolean isLuandou = isLuanDouPk();
        if (mIsZhuChi) {
            if (comMainChannel) {
                if (isLuandou) {
                    mPublisher.setMainUid(mTeamPkStartInfo.anotherRoomnumber(mRoomNumber));
                    // Lines the full-size preview up with the band. Example: band top 300, height
                    // 960 and lianmaiFullMidY 960 give (300 + 300 + 960) / 2 - 960 = -180.
                    mGLView.setTranslationY((halfVideoY + halfVideoY + halfVideoHeight) / 2 - lianmaiFullMidY);
                }
            } else {
                mGLView.setTranslationY((halfVideoY + halfVideoY + halfVideoHeight) / 2 - lianmaiFullMidY);
            }


            // With isLuanDouPk, the local room's screen and the other room's swap sides according
            // to isLeft. Without it, a combined channel gives main the whole frame and shrinks sub
            // to 0.01, and plain lian mai splits main and sub at 0.5, both offset 0.25.
            if (comMainChannel) {
                if (isLuandou) {
                    if (mTeamPkStartInfo.isLeft(mRoomNumber)) {
                        mPublisher.setRtcMainScreenRect(0, 0.25f, 0.5f, 0.5f, 0);
                        mPublisher.setRtcSubScreenRect(0.5f, 0.25f, 0.5f, 0.5f, 0);
                    } else {
                        mPublisher.setRtcMainScreenRect(0.5f, 0.25f, 0.5f, 0.5f, 0);
                        mPublisher.setRtcSubScreenRect(0.0f, 0.25f, 0.5f, 0.5f, 0);
                    }
                } else {
                    mPublisher.setRtcMainScreenRect(0, 0, 1f, 1f, 0);
                    mPublisher.setRtcSubScreenRect(0, 0, 0.01f, 0.01f, 0);
                }
            } else {
                mPublisher.setRtcMainScreenRect(0, 0.25f, 0.5f, 0.5f, 0);
                mPublisher.setRtcSubScreenRect(0.5f, 0.25f, 0.5f, 0.5f, 0);
            }

            mPublisher.setRtcMainScreen(1);
            mPublisher.enableRtcVideo(true);
            mPublisher.setLocalVideoActive(true);
            mPublisher.muteLocalAudio(false);
            // The PK background is used when the channel name contains "pk" or a combined channel
            // is in use; otherwise the plain RTC background.
            String rtcBgAssets = "assets://rtcbg/rtcbg.png";
            if (channel.contains("pk") || comMainChannel) {
                rtcBgAssets = "assets://rtcbg/pkbg.png";
            }
            mPublisher.setRtcBgAssets(rtcBgAssets);
            mPublisher.startRtcWithContext(this, channel, mUserInfo.getAgoraUid());
            if (beautyHelper != null) {
                beautyHelper.updateFaceunitParams();
            }
        } else {

            if (isLuandou) {//观众 混合播放时不用ksy 播放了
                mPublisher.setKsyVideoFrameEnabled(false);
                // The left room becomes the main uid and the right room the extra uid.
                mPublisher.setMainUid(mTeamPkStartInfo.left_roomnumber);
                mPublisher.setExtraUid(mTeamPkStartInfo.right_roomnumber);

                // Each surface is half the band wide and placed at halfVideoY, with the extra one
                // shifted right by half the width, e.g. 540 px each on a 1080 px band.
                if (remoteSurfaceMain == null) {
                    remoteSurfaceMain = mPublisher.attachMainSurfaceView(this);
                }
                if (remoteSurfaceMain != null) {
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(halfVideoWidth / 2, halfVideoHeight);
                    glViewFL.addView(remoteSurfaceMain, layoutParams);
                    remoteSurfaceMain.setTranslationY(halfVideoY);
                    remoteSurfaceMain.setZOrderMediaOverlay(true);
                    remoteSurfaceMain.setZOrderOnTop(false);
                }
                if (remoteSurfaceSub == null) {
                    remoteSurfaceSub = mPublisher.attachExtraSurfaceView(this);
                }
                if (remoteSurfaceSub != null) {
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(halfVideoWidth / 2, halfVideoHeight);
                    glViewFL.addView(remoteSurfaceSub, layoutParams);
                    remoteSurfaceSub.setZOrderMediaOverlay(true);
                    remoteSurfaceSub.setZOrderOnTop(false);
                    remoteSurfaceSub.setTranslationX(halfVideoWidth / 2);
                    remoteSurfaceSub.setTranslationY(halfVideoY);
                }
            } else {
                mPublisher.setKsyVideoFrameEnabled(true);
            }

            // For a combined channel, the GL view is resized into the band only with isLuanDouPk;
            // for plain lian mai it is always placed in the band.
            if (comMainChannel) {
                if (isLuandou) {
                    ViewGroup.LayoutParams layoutParams = mGLView.getLayoutParams();
                    layoutParams.width = halfVideoWidth;
                    layoutParams.height = halfVideoHeight;
                    mGLView.setLayoutParams(layoutParams);
                    mGLView.setTranslationY(halfVideoY);
                    mGLView.setTranslationX(0);
                }
            } else {
                ViewGroup.LayoutParams layoutParams = mGLView.getLayoutParams();
                layoutParams.width = halfVideoWidth;
                layoutParams.height = halfVideoHeight;
                mGLView.setLayoutParams(layoutParams);
                mGLView.setTranslationY(halfVideoY);
                mGLView.setTranslationX(0);
            }

            // A combined channel shows only the sub screen. Plain lian mai gives main and sub 0.5
            // of the frame each, with main starting at 0.5.
            if (comMainChannel) {
                mPublisher.setRtcMainScreenRect(0, 0, 0.01f, 0.01f, 0);
                mPublisher.setRtcSubScreenRect(0, 0, 1f, 1f, 0);
            } else {
                mPublisher.setRtcMainScreenRect(0.5f, 0, 0.5f, 1, 0);
                mPublisher.setRtcSubScreenRect(0, 0, 0.5f, 1, 0);
            }
            mPublisher.setRtcMainScreen(1);
            mPublisher.enableRtcVideo(true);
            // A viewer publishes local video only for plain lian mai.
            if (comMainChannel) {
                mPublisher.setLocalVideoActive(false);
            } else {
                mPublisher.setLocalVideoActive(true);
            }
            mPublisher.startRtcWithOption(channel, mUserInfo.getAgoraUid());
            // tv_duankai appears only for plain lian mai; clicking it sends the lian mai end while
            // RTC is on.
            if (!comMainChannel) {
                showDuanKai();
            }
        }
        // Speaker volume is the music stream's current/max ratio, e.g. 9 of 15 gives 0.6.
        // onKeyDown adjusts that same stream while RTC is on.
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        float maxV = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        float curV = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        float level = curV / maxV;
        mPublisher.setSpeakerphoneVolume(level);
        isRtcOn = true;

        registSettingChangeObserver();
    }


    /**
     * Starts the pull stream for viewers only; it does nothing for the host or when the room has
     * no download address. A player that is still playing is stopped first, and the player is
     * always reset before its data source is set.
     */
    final void startVideo() {
        if (mIsZhuChi) {
            return;
        }
        if (StringUtil.isEmptyOrNull(mRoomInfo.download_video_add)) {
            return;
        }
        if (this.playcount > 0) {
            this.stopVideo();
        }
        this.vv_live.reset();
        try {
            this.vv_live.setDataSource(mRoomInfo.download_video_add);
        } catch (IOException e) {

        }

        // Hardware decoding is chosen only when the whitelist reports status 12 and supports H.264
        // or H.265; otherwise the player keeps its default decode mode.
        if (KSYHardwareDecodeWhiteList.getInstance().getCurrentStatus() == 12) {
            if (KSYHardwareDecodeWhiteList.getInstance().supportHardwareDecodeH264()) {
                this.vv_live.setDecodeMode(KSYMediaPlayer.KSYDecodeMode.KSY_DECODE_MODE_HARDWARE);
            }
            if (KSYHardwareDecodeWhiteList.getInstance().supportHardwareDecodeH265()) {
                this.vv_live.setDecodeMode(KSYMediaPlayer.KSYDecodeMode.KSY_DECODE_MODE_HARDWARE);
            }
        }
        this.vv_live.setVideoScalingMode(2);
        int prepareTimeout = 5;
        int readTimeout = 30;
        this.vv_live.setTimeout(prepareTimeout, readTimeout);
        // Preparation runs asynchronously; the PlayerPreparedListener set in setMainViewListener
        // handles the prepared player.
        this.vv_live.prepareAsync();
        // playcount becomes 1 after each start. stopVideo() decrements it, so the next start only
        // stops a player that is still playing.
        playcount = 1;
    }


    /**
     * Stops streaming and sets isStopPush; onZhuChiChanged calls it when this user leaves the
     * ZhuChi seat.
     */
    private void stopPush() {
        if (mPublisher != null) {
            isStopPush = true;
            mPublisher.getStreamer().stopStream();
        }
    }


    /**
     * Undoes startRTC when RTC is on: it shows the pull player again, stops RTC and the camera,
     * pauses and removes the GL view and any remote surfaces, hides tv_duankai and unregisters the
     * settings observer. It does not restart playback, so callers call startVideo themselves.
     * Setting mGLView to null makes the next startRTC build a new view.
     */
    final void stopRTC() {
        if (isRtcOn) {
            vv_live.setVisibility(View.VISIBLE);
            mPublisher.stopRtc();
            mPublisher.getStreamer().stopCameraPreview();
            mPublisher.getStreamer().onPause();
            mGLView.onPause();
            mGLView.setVisibility(View.INVISIBLE);
            glViewFL.setVisibility(View.INVISIBLE);
            glViewFL.removeView(mGLView);

            if (remoteSurfaceMain != null) {
                glViewFL.removeView(remoteSurfaceMain);
                remoteSurfaceMain = null;
            }
            if (remoteSurfaceSub != null) {
                glViewFL.removeView(remoteSurfaceSub);
                remoteSurfaceSub = null;
            }

            hideDuanKai();
            mGLView = null;
            isRtcOn = false;
            releaseSettingChangeObserver();
        }
    }


    /**
     * Decrements playcount on every call while the player exists, so repeated stops take it below
     * 0. Example: start (1), stop (0), stop (-1); the next start skips its own stop and sets 1
     * again.
     */
    final void stopVideo() {
        if (vv_live != null) {
            vv_live.stop();
            playcount--;
        }
    }

    private AlertInfo thisAlertInfo() {
        if (mAlertInfo == null) {
            mAlertInfo = new AlertInfo();
        }
        return mAlertInfo;
    }


    /**
     * One lazily created instance is reused for every post; handlers read isLeave from it.
     */
    final AnchorLeaveData thisAnchorLeaveData() {
        if (anchorLeaveData == null) {
            anchorLeaveData = new AnchorLeaveData();
        }
        return anchorLeaveData;
    }

    /**
     * A cached pool: idle threads are reused and new ones are created as needed.
     */
    private ExecutorService thisExeService() {
        if (mExecutorService == null) {
            mExecutorService = Executors.newCachedThreadPool();
        }
        return mExecutorService;
    }


    /**
     * Refreshes userCache on every call, so subscribers see the current mUserInfo.
     */
    private NotifyUserData thisNotifyUserData() {
        if (notifyUserData == null) {
            notifyUserData = new NotifyUserData();
        }
        notifyUserData.userCache = mUserInfo;
        return notifyUserData;

    }

    /**
     * One RoomUIInfoChangeData collects viewnum, guizunum, shouhunum and roompoint. Each post
     * sends all of them, and onRoomUIChange redraws every counter from it.
     */
    private RoomUIInfoChangeData thisRoomUIData() {
        if (roomUIInfoChangeData == null) {
            roomUIInfoChangeData = new RoomUIInfoChangeData();
        }
        return roomUIInfoChangeData;
    }

    private VerboseInfo thisVerboseInfo() {
        if (mVerboseInfo == null) {
            mVerboseInfo = new VerboseInfo();
        }
        return mVerboseInfo;
    }

    /**
     * Shared by onVideoPause and onVideoRestart; isOn carries the state to onAnchorPauseStatus.
     */
    final VideoPauseData thisVideoPauseData() {
        if (videoPauseData == null) {
            videoPauseData = new VideoPauseData();
        }
        return videoPauseData;
    }


    final void toChatActivity(String userId, String nickname) {
        Intent intent = new Intent();
        intent.putExtra("USERID", userId);
        intent.putExtra("NICKNAME", nickname);
        ActivityRouter.getActivity("ROOMCHATACTIVITY").launch(this, intent);
    }

    private void toJoinFansGroup() {
        Intent intent = new Intent();
        intent.putExtra("ROOMNUMBER", mRoomNumber);
        intent.putExtra("USERID", mRoomInfo.userid);
        ActivityRouter.getActivity("JOINFGACTIVITY").launch(this, intent);
    }

    final void toKaiGuiZu() {
        Intent intent = new Intent();
        intent.putExtra("ROOMNUMBER", mRoomNumber);
        ActivityRouter.getActivity("GUIZUACTIVITY").launch(this, intent);
    }

    final void toKaiShouHu() {
        Intent intent = new Intent();
        intent.putExtra("ROOMNUMBER", mRoomNumber);
        ActivityRouter.getActivity("KAISHOUHUACTIVITY").launch(this, intent);
    }


    /**
     * With the leave bitmap loaded, it shows the image over a stopped video when the anchor has
     * left, or hides it and restarts playback if the user has video on. Without the bitmap it only
     * starts the load, and the AnchorLeaveBitmapData handler calls this again.
     */
    private void toggleAnchorLeave() {
        if (mLeaveBitmap != null) {
            if (isAnchorLeave) {
                stopVideo();
                roomCloseView.setVisibility(View.VISIBLE);
                roomCloseView.setImageBitmap(mLeaveBitmap);
            } else {
                if (isVideoOn) {
                    startVideo();
                }
                roomCloseView.setImageBitmap(null);
                roomCloseView.setVisibility(View.INVISIBLE);
            }
        } else {
            loadLeaveBitmap();
        }
    }

    /**
     * Same flow as toggleAnchorLeave, using mCloseBitmap on videoPauseView; the
     * AnchorPauseBitmapData handler calls it again after a load.
     */
    private void toggleAnchorPause() {
        if (mCloseBitmap != null) {
            if (isAnchorPause) {
                stopVideo();
                videoPauseView.setVisibility(View.VISIBLE);
                videoPauseView.setImageBitmap(mCloseBitmap);
            } else {
                if (isVideoOn) {
                    startVideo();
                }
                videoPauseView.setImageBitmap(null);
                videoPauseView.setVisibility(View.INVISIBLE);
            }
        } else {
            loadPauseBitmap();
        }
    }

    /**
     * Applies isVideoOn, with mCloseBitmap as the closed image. Turning video on restarts playback
     * only when the anchor is not paused.
     */
    final void toggleVideo() {
        if (mCloseBitmap != null) {
            if (isVideoOn) {
                if (!isAnchorPause) {
                    startVideo();
                }
                videoCloseView.setImageBitmap(null);
                videoCloseView.setVisibility(View.INVISIBLE);
            } else {
                stopVideo();
                videoCloseView.setVisibility(View.VISIBLE);
                videoCloseView.setImageBitmap(mCloseBitmap);
            }
        } else {
            loadCloseBitmap();
        }
    }

    /**
     * Sets the overlay X directly during a drag; on release animateRoomViewX moves the same views.
     */
    private void transRoomViewX(float tranX) {
        anchorRL.setTranslationX(tranX);
        shouhuIconView.setTranslationX(tranX);
        if (lianmaiIconView != null) {
            lianmaiIconView.setTranslationX(tranX);
        }
        guizuIconView.setTranslationX(tranX);
        roomUserListRL.setTranslationX(tranX);
        bottomIconView.setHorizontalOffset(tranX);
        roomMsgRL.setHorizontalOffset(tranX);
        iv_close.setTranslationX(tranX);
        roomnumberLL.setTranslationX(tranX);
        if (renqiLL != null) {
            renqiLL.setTranslationX(tranX);
        }
        floatAdvFL.setTranslationX(tranX);
        pointLL.setTranslationX(tranX);
        if (iv_fansgroup != null) {
            iv_fansgroup.setTranslationX(tranX);
        }
        if (iv_choujiang != null) {
            iv_choujiang.setTranslationX(tranX);
        }
        if (iv_ys_mall != null) {
            iv_ys_mall.setTranslationX(tranX);
        }
        if (dayTaskView != null) {
            dayTaskView.setTranslationX(tranX);
        }

        if (shouhuLL != null) {
            shouhuLL.setTranslationX(tranX);
        }

        if (roomMarqueeMsgView != null) {
            roomMarqueeMsgView.setTranslationX(tranX);
        }
        if (tv_send_gift_msg != null) {
            tv_send_gift_msg.setTranslationX(tranX);
        }
        if (iv_pk_yuyanjia != null) {
            iv_pk_yuyanjia.setTranslationX(tranX);
        }
    }

    /**
     * Follows a downward drag while a panel is open (hasTransViewDown false). The panel moves to
     * the drag offset. If the panel is showing, the bottom bar and message list sit at the offset
     * minus the panel height; for example, a 600 px panel dragged 100 px puts them at -500.
     */
    final void transViewDown(float dianjiPointY) {
        if (roomWebRL.isGameAndGiftMode()) {
            if (!hasTransViewDown) {
                if (bottomIconView.isGameSelected()) {
                    if (roomWebRL.isGameShowing()) {
                        bottomIconView.setVerticalOffset(dianjiPointY - roomWebRL.getGameHeight());
                        roomMsgRL.setVerticalOffset(dianjiPointY - roomWebRL.getGameHeight());
                    }
                    roomWebRL.moveToY(dianjiPointY);
                } else if (bottomIconView.isGiftSelected()) {
                    if (roomgiftRL.isGiftShowing()) {
                        bottomIconView.setVerticalOffset(dianjiPointY - roomgiftRL.getViewHeight());
                        roomMsgRL.setVerticalOffset(dianjiPointY - roomgiftRL.getViewHeight());
                    }
                    roomgiftRL.moveToY(dianjiPointY);
                }
            }
        } else if (roomWebRL.isGiftMode()) {
            if (!hasTransViewDown) {
                if (roomgiftRL.isGiftShowing()) {
                    bottomIconView.setVerticalOffset(dianjiPointY - roomgiftRL.getViewHeight());
                    roomMsgRL.setVerticalOffset(dianjiPointY - roomgiftRL.getViewHeight());
                }
                roomgiftRL.moveToY(dianjiPointY);
            }
        } else if (roomWebRL.isGiftOnlyMode()) {
            if (!hasTransViewDown) {
                if (roomgiftRL.isGiftShowing()) {
                    bottomIconView.setVerticalOffset(dianjiPointY - roomgiftRL.getViewHeight());
                    roomMsgRL.setVerticalOffset(dianjiPointY - roomgiftRL.getViewHeight());
                }
                roomgiftRL.moveToY(dianjiPointY);
            }
        }
    }

    /**
     * Plain rooms start straight through oncreate. Pager rooms build the three cover entries (top
     * cover, an empty middle for the room page, bottom cover), select page 1 and wait for
     * checkPagerInited.
     */
    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        mUserInfo = UserCache.getInstance().getCache();

        if (usePager) {
            mCovers = new ArrayList<>();
            mCovers.add(mRoomInfo.room_top_upload_cover);
            mCovers.add("");
            mCovers.add(mRoomInfo.room_bottom_upload_cover);

            mAdapter = new CoverPagerAdapter(this, mCovers);
            viewPager.setAdapter(mAdapter);
            viewPager.setCurrentItem(1);
        } else {
            oncreate();
        }
    }

    /**
     * Drags the room and game layers back toward the left while they sit shifted right. The new
     * position is the view width plus the drag offset: with a width of 1080 and offX = -200, the
     * layers move to x = 880. Which layers move depends on the web state: full game page,
     * half-screen game, or H5 closed.
     */
    private void transViewLeft(float offX) {
        if (roomWebRL.isInGamePage()) {//在游戏页面
            if (hasTransViewRight) {
                float x = touchView.getWidth() + offX;
                transRoomViewX(x);
                roomWebRL.transGameX(x);
            }

        } else if (roomWebRL.isGameHalf()) {//游戏半屏
            if (hasTransViewRight) {
                transRoomViewX(touchView.getWidth() + offX);
            } else if (hasTransGameRight) {
                roomWebRL.transGameX(touchView.getWidth() + offX);
            }
        } else if (roomWebRL.isWebClosed()) {//h5被关闭

            if (hasTransViewRight) {
                transRoomViewX(touchView.getWidth() + offX);
            }
        }
    }

    /**
     * Mirror of transViewLeft. Layers are pushed right by offX only while they are not already
     * shifted. In half-screen mode the game layer moves first, and the room layer moves only once
     * the game is already shifted.
     */
    private void transViewRight(float offX) {
        if (roomWebRL.isInGamePage()) {//在游戏页面
            if (!hasTransViewRight) {//在游戏主页
                transRoomViewX(offX);
                roomWebRL.transGameX(offX);
            }

        } else if (roomWebRL.isGameHalf()) {//游戏半屏
            if (!hasTransGameRight) {//游戏在中间
                roomWebRL.transGameX(offX);
            } else if (!hasTransViewRight) {//房间在中间
                transRoomViewX(offX);
            }
        } else if (roomWebRL.isWebClosed()) {//h5被关闭

            if (!hasTransViewRight) {
                transRoomViewX(offX);
            }
        }
    }

    /**
     * Follows an upward drag while the panel is slid down. The panel moves to the offset plus its
     * height: dragging -200 with a 600 px panel puts it at 400. The bar and list follow the offset
     * while the panel view shows.
     */
    final void transViewUp(float y) {
        if (roomWebRL.isInGamePage()) {//在游戏页面
            if (hasTransViewDown) {
                if (bottomIconView.isWebPanelOpen()) {
                    if (roomWebRL.isGameViewShowing()) {
                        bottomIconView.setVerticalOffset(y);
                        roomMsgRL.setVerticalOffset(y);
                    }
                    roomWebRL.transGameY(y + roomWebRL.getGameHeight());
                } else if (bottomIconView.isGiftPanelOpen()) {//礼物是开的
                    if (roomgiftRL.isGiftViewShowing()) {
                        bottomIconView.setVerticalOffset(y);
                        roomMsgRL.setVerticalOffset(y);
                    }
                    roomgiftRL.transViewY(y + roomgiftRL.getViewHeight());
                }

            }

        } else if (roomWebRL.isGameHalf()) {//游戏半屏
            if (hasTransViewDown) {
                if (roomgiftRL.isGiftViewShowing()) {
                    bottomIconView.setVerticalOffset(y);
                    roomMsgRL.setVerticalOffset(y);
                }
                roomgiftRL.transViewY(y + roomgiftRL.getViewHeight());
            }
        } else if (roomWebRL.isWebClosed()) {//h5被关闭

            if (hasTransViewDown) {
                if (roomgiftRL.isGiftViewShowing()) {
                    bottomIconView.setVerticalOffset(y);
                    roomMsgRL.setVerticalOffset(y);
                }
                roomgiftRL.transViewY(y + roomgiftRL.getViewHeight());
            }
        }
    }

    /**
     * Only updates local state and the buttons; nothing is sent.
     */
    final void unFocusRoomer() {
        mRoomInfo.isfav = "0";
        changeAnchorFollowStatus();
    }

    /**
     * Turns voicing back on in the seat views that allow it, then unmutes local audio with volume
     * callbacks on. Unlike muteSelf, it sends no message through RoomService or roomConnectHelper.
     */
    final void unMuteSelf() {

        if (isTeamPkPrepareTime || isTeamPkStartTime || isTeamPkEndTime) {
            if (lianmaiPkView != null && lianmaiPkView.isOnMic()) {
                lianmaiPkView.setVoicing(true);
                bottomIconView.setMicOn(true);
            }
        }
        if (isMarryReadyTime || isMarryStartTime || isMarryPubTime || isMarryEndTime) {
            if (marryLoveView != null && marryLoveView.isOnMic()) {
                marryLoveView.setVoicing(true);
                bottomIconView.setMicOn(true);
            }
        }
        if (checkNormalAudioValid()) {
            if (audioUserView.canMic()) {
                audioUserView.setVoicing(true);
                bottomIconView.setMicOn(true);
            }
        }
        if (mPublisher != null) {
            mPublisher.muteLocalAudio(false);
            mPublisher.enableVolumeCallback(true);
        }
    }

    /**
     * RoomService stops here unless a room jump has cleared stopRoomService.
     */
    @Override
    public void finish() {
        if (RoomService.isServiceRunning() && stopRoomService) {
            Intent service = new Intent(this, RoomService.class);
            stopService(service);
        }
        super.finish();
    }

    @Override
    public void onAddAdmin(AddAdmin result) {
        // When this user becomes an admin, an empty message is posted to the list.
        super.onAddAdmin(result);
        String userid = result.getUserid();
        if (userid.equals(mUserInfo.userid)) {
            roomMsgRL.postEmptyMsg();
        }
    }

    @Override
    public void onAgreeLianMaiSuccess() {
        // After a lian mai is accepted, both connections announce it for this room.
        super.onAgreeLianMaiSuccess();
        if (RoomService.isServiceRunning()) {
            RoomService.getInstance().sendLianMaiAnn(mRoomNumber);
        }
        if (roomConnectHelper != null) {
            roomConnectHelper.sendLianMaiAnn(mRoomNumber);
        }
    }

    /**
     * Marks the shared leave data as not left but posts nothing now; AnchorLeaveRunnable runs 2000
     * ms later.
     */
    @Override
    protected void onAnchorEnter() {
        super.onAnchorEnter();
        thisAnchorLeaveData().isLeave = false;
        runAbsHandler(new AnchorLeaveRunnable(this), 2000);
    }

    /**
     * A leave posts at once, so the leave image appears without delay.
     */
    @Override
    protected void onAnchorLeave() {
        super.onAnchorLeave();
        thisAnchorLeaveData().isLeave = true;
        EventBus.getDefault().post(thisAnchorLeaveData());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAnchorLeaveStatus(AnchorLeaveData data) {
        isAnchorLeave = data.isLeave;
        toggleAnchorLeave();
    }

    /**
     * isOn false in the posted data means the anchor paused.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAnchorPauseStatus(VideoPauseData data) {
        isAnchorPause = !data.isOn;
        toggleAnchorPause();
    }

    /**
     * The loaded audio background shows only outside the RTC phases.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAudioBitmapData(AudioBgBitmapData data) {
        if (iv_audioview_bg == null) {
            return;
        }

        iv_audioview_bg.setImageBitmap(mAudioBgBM);
        notifyAudioRoomBg(!isInRTCTime());
    }

    /**
     * Each overlay may keep the activity open by returning false. Once one does, && stops the
     * remaining views from being asked, and the ShouHu list is asked first without that guard.
     * While hasTransViewDown is false, the press goes to doneTransViewDown instead. The activity
     * closes only when nothing kept it.
     */
    @Override
    public void onBackPressed() {
        boolean choose = true;
        if (shouhuListView != null) {
            choose = shouhuListView.closeIfShowing();
        }
        if (adminUserRL != null) {
            choose = choose && adminUserRL.handleBackPressed();
        }
        if (blackUserRL != null) {
            choose = choose && blackUserRL.handleBackPressed();
        }
        if (userCardRL != null) {
            choose = choose && userCardRL.handleBackPressed();
        }
        if (guizuListView != null) {
            choose = choose && guizuListView.handleBackPressed();
        }

        if (faHongBaoRL != null) {
            choose = choose && faHongBaoRL.handleBackPressed();
        }
        if (roomLQAdvListView != null) {
            choose = choose && roomLQAdvListView.closeIfShowing();
        }
        if (mixuserListView != null) {
            choose = choose && mixuserListView.handleBackPressed();
        }
        if (wanListView != null) {
            choose = choose && wanListView.handleBackPressed();
        }
        if (roomProductListView != null) {
            choose = choose && roomProductListView.canBackPress();
        }

        if (!hasTransViewDown) {
            doneTransViewDown();
            choose = false;
        }
        if (choose) {
            super.onBackPressed();
        }
    }


    /**
     * Copies price and mode into a reused object and posts it; onShowPayModeTipBegin receives this
     * same instance.
     */
    @Override
    public void onBeginPayMode(BeginPayInfo info) {
        super.onBeginPayMode(info);
        if (payBeginTipShowData == null) {
            payBeginTipShowData = new PayBeginTipShowData();
        }
        payBeginTipShowData.price = info.getPrice();
        payBeginTipShowData.mode = info.mode;
        EventBus.getDefault().post(payBeginTipShowData);
    }

    /**
     * Marks this user as a guard and reposts the UI data, so the ShouHu button hides for a
     * follower.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBuyShouHuResult(ShouHuBuyResult data) {
        mRoomInfo.isGuard = true;
        thisRoomUIData().post();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallToShowFGList(ShowFGListEvent event) {
        if (mixuserListView != null) {
            mixuserListView.openFGList(mRoomNumber);
        }
    }

    @Override
    public void onClick(View view) {
        // The base class handles the click first; the switch then routes this activity's own ids.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.anchorRL:
                showUserInfo(mRoomInfo.userid, null);
                break;
            case R.id.renqiLL:
                // The mixed user list, when present, takes precedence over the guizu total list.
                if (mixuserListView != null) {
                    mixuserListView.openUserList(mRoomNumber);
                } else if (guizuListView != null) {
                    guizuListView.showTotalList(mRoomNumber);
                }
                break;
            case R.id.iv_pk_cf_help:
                showPkChengFaTip();
                break;
            case R.id.iv_pk_yuyanjia:
                showPkYuYanJiaGame();
                break;
            case R.id.iv_choujiang:
                openChouJiangGame();
                break;
            case R.id.iv_ys_mall:
                showYuShangMall();
                break;
            case R.id.iv_fansgroup:
                toJoinFansGroup();
                break;
            case R.id.lianmaiIconView:
                showLianMaiStatus();
                break;
            case R.id.pointLL:
                showRankList();
                break;
            case R.id.iv_close:
                finish();
                break;
            case R.id.shouhuIconView:
                showShouHuList();
                break;
            case R.id.shouhuLL:
                // With the mixed list present, the guard list opens inside it.
                if (mixuserListView != null) {//如果是混合列表
                    mixuserListView.openShouHuList(mRoomNumber);
                } else {
                    showShouHuList();
                }
                break;
            case R.id.tv_anchor_shouhu:
                toKaiShouHu();
                break;
            case R.id.tv_anchor_follow_status:
                focusRoomer(mRoomInfo.userid, mRoomNumber, mRoomInfo.nickname);
                break;
            case R.id.tv_duankai:
                // Ends the lian mai through both connections, only while RTC is on.
                if (isRtcOn) {
                    if (RoomService.isServiceRunning()) {
                        RoomService.getInstance().sendLianMaiEnd();
                    }
                    if (roomConnectHelper != null) {
                        roomConnectHelper.sendLianMaiEnd();
                    }
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseBitmapData(LianMaiExtraBmData data) {
        showLianMaiExtraBm();
    }


    @Override
    public void onDelAdmin(DelAdmin result) {
        super.onDelAdmin(result);
        String userid = result.getUserid();
        if (userid.equals(mUserInfo.userid)) {
            roomMsgRL.addTipMessage();
        }
    }


    /**
     * Teardown order: keyboard and settings observers, beauty config saved and then destroyed,
     * lian mai end sent if still linked, RTC stopped, player stopped and released, thread pool
     * shut down, views and bitmaps released, and the streamer released last before super.
     */
    @Override
    protected void onDestroy() {
        if (keyboardHeightObserver != null) {
            keyboardHeightObserver.close();
        }
        releaseSettingChangeObserver();
        if (beautyHelper != null) {
            beautyHelper.saveRoomBeautyConfig(this);
        }
        if (beautyHelper != null) {
            beautyHelper.onDestory();
        }
        // The room is told the link ended only when this user is linked in RTC.
        if (isRtcOn && isLianMaiTime) {
            if (RoomService.isServiceRunning()) {
                RoomService.getInstance().sendLianMaiEnd();
            }
            if (roomConnectHelper != null) {
                roomConnectHelper.sendLianMaiEnd();
            }
        }
        stopRTC();
        if (vv_live != null) {
            vv_live.stop();
            vv_live.release();
        }
        // shutdownNow after shutdown drops queued loads and interrupts running ones.
        if (mExecutorService != null) {
            mExecutorService.shutdown();
            mExecutorService.shutdownNow();
            mExecutorService = null;
        }

        releaseRoomViews();
        releaseBitmaps();

        releasePush();
        super.onDestroy();

    }


    @Override
    public void onEndPayMode() {
        super.onEndPayMode();
        if (payEndTipShowData == null) {
            payEndTipShowData = new PayEndTipShowData();
        }
        EventBus.getDefault().post(payEndTipShowData);
    }

    /**
     * Streamer errors fall into two groups. The encoder, camera and audio recorder codes named in
     * the logs go to onDeviceError. The DNS, connect, AV sync, publish and broken-connection
     * codes, and any unknown code, go to onPushDisConnected.
     */
    @Override
    public void onError(int what, int msg1, int msg2) {
        switch (what) {
            case -1003:
                Log.d("RTMP_TAG", "KSY_STREAMER_VIDEO_ENCODER_ERROR_UNKNOWN");
                onDeviceError();
                break;
            case -1004:
                Log.d("RTMP_TAG", "KSY_STREAMER_VIDEO_ENCODER_ERROR_UNSUPPORTED");
                onDeviceError();
                break;
            case -2001:
                Log.d("RTMP_TAG", "KSY_STREAMER_CAMERA_ERROR_UNKNOWN");
                onDeviceError();

                break;
            case -2002:
                Log.d("RTMP_TAG", "KSY_STREAMER_CAMERA_ERROR_START_FAILED");
                onDeviceError();

                break;
            case -2006:
                Log.d("RTMP_TAG", "KSY_STREAMER_CAMERA_ERROR_SERVER_DIED");
                onDeviceError();

                break;
            case -2007:
                Log.d("RTMP_TAG", "KSY_STREAMER_CAMERA_ERROR_EVICTED");
                onDeviceError();
                break;
            case -1008:
                Log.d("RTMP_TAG", "KSY_STREAMER_AUDIO_ENCODER_ERROR_UNSUPPORTED");
                onDeviceError();

                break;
            case -1011:
                Log.d("RTMP_TAG", "KSY_STREAMER_AUDIO_ENCODER_ERROR_UNKNOWN");
                onDeviceError();

                break;
            case -2003:
                Log.d("RTMP_TAG", "KSY_STREAMER_AUDIO_RECORDER_ERROR_START_FAILED");
                onDeviceError();

                break;
            case -2005:
                Log.d("RTMP_TAG", "KSY_STREAMER_AUDIO_RECORDER_ERROR_UNKNOWN");
                onDeviceError();

                break;
            case -1009:
                Log.d("RTMP_TAG", "KSY_STREAMER_ERROR_DNS_PARSE_FAILED");
                onPushDisConnected();
                break;
            case -1006:
                Log.d("RTMP_TAG", "KSY_STREAMER_ERROR_CONNECT_FAILED");
                onPushDisConnected();
                break;
            case -2004:
                Log.d("RTMP_TAG", "KSY_STREAMER_ERROR_AV_ASYNC " + msg1 + "ms");
                onPushDisConnected();

                break;
            case -1010:
                Log.d("RTMP_TAG", "KSY_STREAMER_ERROR_PUBLISH_FAILED");
                onPushDisConnected();

                break;
            case -1007:
                Log.d("RTMP_TAG", "KSY_STREAMER_ERROR_CONNECT_BREAKED");
                onPushDisConnected();

                break;
            default:
                Log.d("RTMP_TAG", "what=" + what + " msg1=" + msg1 + " msg2=" + msg2);
                onPushDisConnected();
                break;
        }
    }

    /**
     * Pager mode only finds the pager here; the room views are found in checkPagerInited once page
     * 1 is inflated.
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

    @Override
    public void onGetVerboseMsg(VerboseInfo verboseInfo) {
        super.onGetVerboseMsg(verboseInfo);
        roomMsgRL.postVerbose(verboseInfo);
    }

    /**
     * Messages that need a tip open the system dialog through SysInfoData; the rest go to the
     * message list.
     */
    @Override
    public void onGetSysMsg(SYSInfo sysInfo) {
        super.onGetSysMsg(sysInfo);
        if (sysInfo.isNeedTip()) {
            if (sysInfoData == null) {
                sysInfoData = new SysInfoData();
            }
            sysInfoData.tip = sysInfo.getMsg();
            EventBus.getDefault().post(sysInfoData);
        } else {
            roomMsgRL.postSysInfo(sysInfo);
        }
    }

    @Override
    public void onGetFlyMsg(SFMInfo sfm) {
        super.onGetFlyMsg(sfm);
        // The target is the anchor only for this room's messages; otherwise it is empty, so the
        // room point stays unchanged.
        String toUid = null;
        if (mRoomNumber.equals(sfm.getRoomnumber())) {
            toUid = mRoomInfo.userid;
        } else {
            toUid = "";
        }
        checkRefreshInfo(sfm.getFromid(), sfm.getFromyue(), null, toUid, sfm.getToyue(), sfm.getTopoint());

        operateSFMInfo(sfm);
        roomMsgRL.onSfmInfo(sfm);
    }

    /**
     * Balances update for every gift message. Only valid gifts are displayed (lux gifts also in
     * the lux view), and every gift counts toward the task view.
     */
    @Override
    public void onGetGift(SGGInfo sgg) {
        super.onGetGift(sgg);
        checkRefreshInfo(sgg.getFromid(), sgg.getFromyue(), sgg.getFrombalance2(), sgg.getToid(), sgg.getToyue(), sgg.getTopoint());

        if (sgg.isValiedGift()) {
            showingGiftRL.addGift(sgg);
            if (sgg.isLuxGift()) {
                luxGiftView.showLuxGift(sgg);
            }
            roomMsgRL.postSggInfo(sgg);
        }
        if (dayTaskView != null) {
            dayTaskView.addGiftProgress(sgg);
        }
    }

    @Override
    public void onGetRedPack(HBFInfo hbf) {
        super.onGetRedPack(hbf);
        checkRefreshInfo(hbf.getFromid(), hbf.getFromyue(), null, "", "", "");
        // The red packet layer's top view is v_redpack_topy, falling back to shouhuIconView.
        if (v_redpack_topy != null) {
            redpackFL.setTopView(v_redpack_topy);
        } else {
            redpackFL.setTopView(shouhuIconView);
        }
        redpackFL.addRedPack(hbf);
        roomMsgRL.onHbfInfo(hbf);
    }

    /**
     * The fly animation runs for every service red packet, but the packet and its message appear
     * only when it belongs to this room.
     */
    @Override
    public void onGetServiceRedPack(HBFInfo hbf) {
        super.onGetServiceRedPack(hbf);
        checkRefreshInfo(hbf.getFromid(), hbf.getFromyue(), null, "", "", "");

        operateHBFInfo(hbf);

        if (mRoomNumber.equals(hbf.getRoomnumber())) {
            serviceredpackFL.setTopView(shouhuIconView);
            serviceredpackFL.addRedPack(hbf);
            roomMsgRL.onHbfInfo(hbf);
        }
    }

    @Override
    public void onGetPublicMessage(PublicMsg publicMsg) {
        super.onGetPublicMessage(publicMsg);
        // Marks whether the sender is an admin before the list renders the message.
        publicMsg.isadmin = isAdmin(publicMsg.getFromid());
        roomMsgRL.postPublicNotice(publicMsg);
    }

    @Override
    public void onGetAlertMsg(AlertInfo alertinfo) {
        super.onGetAlertMsg(alertinfo);
        roomMsgRL.postAlert(alertinfo);
    }

    @Override
    public void onGetServiceMsg(SANInfo san) {
        super.onGetServiceMsg(san);
        // Same target rule as onGetFlyMsg: the anchor for this room's messages, empty otherwise.
        String toUid = null;
        if (mRoomNumber.equals(san.getRoomnumber())) {
            toUid = mRoomInfo.userid;
        } else {
            toUid = "";
        }
        checkRefreshInfo(san.getFromid(), san.getFromyue(), null, toUid, san.getToyue(), san.getTopoint());
        operateSANInfo(san);
        roomMsgRL.onSanInfo(san);
    }

    /**
     * Only ZhuChi handles invites. An invite arriving during any RTC phase is refused through both
     * connections; otherwise the invite dialog opens through PKFromZhuBoData.
     */
    @Override
    public void onGetPKApply(PKApplyInfo info) {
        super.onGetPKApply(info);
        if (mIsZhuChi == false) {
            return;
        }
        if (isInRTCTime()) {//收到PK邀请时有RTC，则拒绝
            if (RoomService.isServiceRunning()) {
                RoomService.getInstance().sendPkRefuse(info.from, mRoomNumber, info.time);
            }
            if (roomConnectHelper != null) {
                roomConnectHelper.sendPkRefuse(info.from, mRoomNumber, info.time);
            }
            return;
        }
        if (pkFromZhuBoData == null) {
            pkFromZhuBoData = new PKFromZhuBoData();
        }
        pkFromZhuBoData.info = info;
        EventBus.getDefault().post(pkFromZhuBoData);
    }

    @Override
    public void onGetPKStart(PKStartInfo info) {
        super.onGetPKStart(info);
        // Ignores PKs that do not involve this room; otherwise it records the arrival time and
        // info and enters the start phase.
        if (!mRoomNumber.equals(info.from) && !mRoomNumber.equals(info.to)) {
            return;
        }
        mPkStartTime = DateUtil.getCurrentMS();
        isPkStartTime = true;
        isPkEndTime = false;
        mPkStartInfo = info;
        pkChannel = info.from + "pk" + info.to;

        if (pkStartData == null) {
            pkStartData = new PkStartData();
        }
        EventBus.getDefault().post(pkStartData);
    }

    @Override
    public void onGetPKValue(PKValueInfo info) {
        super.onGetPKValue(info);
        mPkValueInfo = info;
        if (pkValueData == null) {
            pkValueData = new PkValueData();
        }
        EventBus.getDefault().post(pkValueData);
    }

    @Override
    public void onGetPKEnd(PKEndInfo info) {
        super.onGetPKEnd(info);
        mPkEndTime = DateUtil.getCurrentMS();
        mPkEndInfo = info;
        isPkEndTime = true;
        isPkStartTime = false;
        pkWinner = info.winner;
        if (pkEndData == null) {
            pkEndData = new PkEndData();
        }
        EventBus.getDefault().post(pkEndData);

        // A PK win for this room also counts toward the task view.
        if (dayTaskView != null) {
            if (mRoomNumber.equals(pkWinner)) {
                dayTaskView.addPkProgress();
            }
        }
    }

    @Override
    public void onGetPKOver(PkOverInfo info) {
        super.onGetPKOver(info);
        // An over message during the start phase moves to the end phase first, so hidePkView in
        // the handler resets the values.
        if (isPkStartTime == true) {
            isPkStartTime = false;
            isPkEndTime = true;
        }
        if (pkOverData == null) {
            pkOverData = new PkOverData();
        }
        EventBus.getDefault().post(pkOverData);
    }

    @Override
    public void onGameWin(GameWinInfo info) {
        super.onGameWin(info);
        if (daShangData == null) {
            daShangData = new DaShangData();
        }
        daShangData.info = info;
        EventBus.getDefault().post(daShangData);
    }

    @Override
    public void onLianMaiRequest(LianMaiRequestInfo info) {
        super.onLianMaiRequest(info);
        mLianMaiRequestInfo = info;
        if (lianMaiApplyData == null) {
            lianMaiApplyData = new LianMaiApplyData();
        }
        EventBus.getDefault().post(lianMaiApplyData);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        // Plain layout only; in pager mode initMainView runs from checkPagerInited.
        if (!usePager) {
            initMainView();
        }
    }

    @Override
    protected void onLayoutShowed() {
        super.onLayoutShowed();
        // Measures the screen height from the pager or from the edit parent. In pager mode this is
        // one of the two conditions for checkPagerInited.
        if (usePager) {
            mesureScreenHeight(viewPager);
            isHeightMesured = true;
            checkPagerInited();
        } else {
            mesureScreenHeight(editParentView);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While RTC runs, the volume keys change the music stream with UI and sound and are
        // consumed here.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP && mPublisher != null && isRtcOn) {
            AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN && mPublisher != null && isRtcOn) {
            AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onInfo(int what, int msg1, int msg2) {
        // Logs only. Bandwidth codes log msg1 divided by 1000, e.g. 1500000 logs as 1500.
        switch (what) {
            case 0:
                Log.d("RTMP_TAG", "KSY_STREAMER_OPEN_STREAM_SUCCESS");

                break;
            case 1000:
                Log.d("RTMP_TAG", "KSY_STREAMER_CAMERA_INIT_DONE");
                break;
            case 1:
                Log.d("RTMP_TAG", "KSY_STREAMER_OPEN_FILE_SUCCESS");
                break;
            case 3001:
                Log.d("RTMP_TAG", "KSY_STREAMER_FRAME_SEND_SLOW " + msg1 + "ms");
                break;
            case 3002:
                Log.d("RTMP_TAG", "BW raise to " + msg1 / 1000 + "kbps");
                break;
            case 3003:
                Log.d("RTMP_TAG", "BW drop to " + msg1 / 1000 + "kpbs");
                break;
            default:
                Log.d("RTMP_TAG", "OnInfo: " + what + " msg1: " + msg1 + " msg2: " + msg2);
                break;
        }
    }

    @Override
    public void onGetRoomPushAdd(String roomaddress) {
        super.onGetRoomPushAdd(roomaddress);
        // The address is stored first, then the post lets the main-thread handler use it.
        this.roomPushAdd = roomaddress;
        if (zhuChiPushData == null) {
            zhuChiPushData = new ZhuChiPushData();
        }
        EventBus.getDefault().post(zhuChiPushData);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetRoomPushAdded(ZhuChiPushData zhuChiPushData) {
        // Only ZhuChi switches from pulling to pushing: stop the pull, fade the cover, push to the
        // stored address.
        if (mIsZhuChi) {
            stopVideo();//关闭本地视频.
            hideCover();
            startPush(roomPushAdd);
        }
    }

    @Override
    public void onGuiBinCountChanged(String guibinNum) {
        super.onGuiBinCountChanged(guibinNum);
        // The guizu count goes through the shared UI data, and open lists reload.
        thisRoomUIData().guizunum = guibinNum;
        thisRoomUIData().post();

        if (guizuListView != null) {
            guizuListView.reloadIfShown();
        }
        if (mixuserListView != null) {
            mixuserListView.refreshGuiZuList();
        }
    }

    /**
     * Marry phases move ready -> start -> pub -> end. Each callback updates the flags, stores its
     * info and posts a marker, so the main-thread handler reads the stored field.
     */
    @Override
    public void onMarryStart() {
        super.onMarryStart();
        isMarryReadyTime = false;
        isMarryStartTime = true;
        if (marryStartData == null) {
            marryStartData = new MarryStartData();
        }
        EventBus.getDefault().post(marryStartData);
    }

    @Override
    public void onMarryMvpInfo(MarryMvpInfo info) {
        super.onMarryMvpInfo(info);
        marryMvpInfo = info;
        if (marryMvpData == null) {
            marryMvpData = new MarryMvpData();
        }

        EventBus.getDefault().post(marryMvpData);
    }

    @Override
    public void onMarryLoverResult(MarryLoveResultInfo info) {
        super.onMarryLoverResult(info);
        isMarryStartTime = false;
        isMarryPubTime = true;
        marryLoveResultInfo = info;
        if (marryLoverResultData == null) {
            marryLoverResultData = new MarryLoverResultData();
        }
        EventBus.getDefault().post(marryLoverResultData);
    }

    @Override
    public void onMarryEnd(MarryEndInfo info) {
        super.onMarryEnd(info);
        isMarryPubTime = false;
        isMarryEndTime = true;
        marryEndInfo = info;
        if (marryEndData == null) {
            marryEndData = new MarryEndData();
        }
        EventBus.getDefault().post(marryEndData);
    }

    @Override
    public void onMarryOver() {
        super.onMarryOver();
        if (marryOverData == null) {
            marryOverData = new MarryOverData();
        }
        EventBus.getDefault().post(marryOverData);
    }

    @Override
    public void onMarryReady() {
        super.onMarryReady();
        // Ready clears the end flag so a new round can begin.
        isMarryEndTime = false;
        isMarryReadyTime = true;
        if (marryReadyData == null) {
            marryReadyData = new MarryReadyData();
        }
        EventBus.getDefault().post(marryReadyData);
    }

    @Override
    public void onMarryLoversStatus(ArrayList<Boolean> marrychooserstatus) {
        super.onMarryLoversStatus(marrychooserstatus);
        marryChooserStatuses = marrychooserstatus;
        if (MarryChooserStatusData == null) {
            MarryChooserStatusData = new MarryChooserStatusData();
        }
        EventBus.getDefault().post(MarryChooserStatusData);
    }

    @Override
    public void onMarryLoverValue(MarryLoverValueInfo info) {
        super.onMarryLoverValue(info);
        marryLoverValueInfo = info;
        if (marryLoverValueData == null) {
            marryLoverValueData = new MarryLoverValueData();
        }
        EventBus.getDefault().post(marryLoverValueData);
    }

    @Override
    public void onGetWanRefuse(WanRefuseInfo info) {
        super.onGetWanRefuse(info);
        if (wanRefuseStatus == null) {
            wanRefuseStatus = new WanRefuseStatus();
        }
        wanRefuseStatus.info = info;
        EventBus.getDefault().post(wanRefuseStatus);
    }

    /**
     * Start, pub, end and ready events all re-run changeMarryLoveStatus, which picks the view
     * state from the flags.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMarryStarted(MarryStartData marryStartData) {
        changeMarryLoveStatus();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMarryMvpChange(MarryMvpData marryMvpData) {
        if (marryLoveView != null) {
            marryLoveView.setMvps(marryMvpInfo.mvps);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMarryLoverResulted(MarryLoverResultData marryLoverResultData) {
        changeMarryLoveStatus();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMarryEnded(MarryEndData marryEndData) {
        changeMarryLoveStatus();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMarryOvered(MarryOverData marryOverData) {
        // Over hides the view and clears every marry phase flag.
        hideMarryLoveView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMarryReadyed(MarryReadyData marryReadyData) {
        changeMarryLoveStatus();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMarryLoversStatusChange(MarryChooserStatusData marryChooserStatusData) {
        if (marryLoveView != null) {
            marryLoveView.setChooserStatuses(marryChooserStatuses);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMarryLoverValueChanged(MarryLoverValueData marryLoverValueData) {
        if (marryLoveView != null) {
            marryLoveView.setTeamValue(marryLoverValueInfo);
        }
    }

    /**
     * Maps the mic number to a seat index through the active view and stores the lock status. The
     * TeamPkMicStatusData post redraws statuses in every active seat view. Example: in a plain
     * audio room, micNo "3" becomes key 3.
     */
    @Override
    public void onMicLock(String micNo) {
        super.onMicLock(micNo);
        if (mMicStatus == null) {
            mMicStatus = new HashMap<>();
        }

        if (teamPkMicStatusData == null) {
            teamPkMicStatusData = new TeamPkMicStatusData();
        }

        int micIndex = 0;
        if (checkTeamPkValid()) {
            micIndex = lianmaiPkView.getMicIndex(Integer.valueOf(micNo));
        } else if (checkMarryViewValid()) {
            micIndex = marryLoveView.getMicIndex(Integer.valueOf(micNo));
        } else if (checkNormalAudioValid()) {
            micIndex = Integer.valueOf(micNo);
        }
        mMicStatus.put(micIndex, "1");// micstatus=1 这个mic封了

        EventBus.getDefault().post(teamPkMicStatusData);
    }

    @Override
    public void onMicMute(String micNo, boolean mute) {
        super.onMicMute(micNo, mute);
        if (mMicStatus == null) {
            mMicStatus = new HashMap<>();
        }

        if (teamPkMicStatusData == null) {
            teamPkMicStatusData = new TeamPkMicStatusData();
        }
        int micIndex = 0;
        // Same seat mapping as onMicLock; mute and unmute differ only in the stored status.
        if (mute) {
            if (checkTeamPkValid()) {
                micIndex = lianmaiPkView.getMicIndex(Integer.valueOf(micNo));
            } else if (checkMarryViewValid()) {
                micIndex = marryLoveView.getMicIndex(Integer.valueOf(micNo));
            } else if (checkNormalAudioValid()) {
                micIndex = Integer.valueOf(micNo);
            }
            mMicStatus.put(micIndex, "4");// micstatus=4 禁麦
            EventBus.getDefault().post(teamPkMicStatusData);
        } else {
            if (checkTeamPkValid()) {
                micIndex = lianmaiPkView.getMicIndex(Integer.valueOf(micNo));
            } else if (checkMarryViewValid()) {
                micIndex = marryLoveView.getMicIndex(Integer.valueOf(micNo));
            } else if (checkNormalAudioValid()) {
                micIndex = Integer.valueOf(micNo);
            }
            mMicStatus.put(micIndex, "-4");// micstatus=-4 非禁麦
            EventBus.getDefault().post(teamPkMicStatusData);
        }
    }

    /**
     * Stores the raw lists, then fills mOnMicUsers and mMicStatus by list position, mapped through
     * the active view; with no active seat view nothing is mapped. Entries are overwritten, never
     * cleared, so keys this message does not reach keep their earlier values.
     */
    @Override
    public void onMicStatusChange(MicStatusInfo info) {
        super.onMicStatusChange(info);

        mOnMicUsersz = info.users;
        mWaitMicUsers = info.waitusers;

        if (notifyMicUserData == null) {
            notifyMicUserData = new NotifyMicUserData();
        }

        if (mOnMicUsers == null) {
            mOnMicUsers = new HashMap<>();
        }
        if (!ListUtil.isEmptyOrNull(info.users)) {
            int size = info.users.size();
            for (int i = 0; i < size; i++) {
                if (checkTeamPkValid()) {
                    mOnMicUsers.put(lianmaiPkView.getMicIndex(i), info.users.get(i));
                } else if (checkMarryViewValid()) {
                    mOnMicUsers.put(marryLoveView.getMicIndex(i), info.users.get(i));
                } else if (checkNormalAudioValid()) {
                    mOnMicUsers.put(i, info.users.get(i));
                }
            }
        }

        if (mMicStatus == null) {
            mMicStatus = new HashMap<>();
        }
        if (!ListUtil.isEmptyOrNull(info.status)) {
            int size = info.status.size();
            for (int i = 0; i < size; i++) {
                if (checkTeamPkValid()) {
                    mMicStatus.put(lianmaiPkView.getMicIndex(i), info.status.get(i));
                } else if (checkMarryViewValid()) {
                    mMicStatus.put(marryLoveView.getMicIndex(i), info.status.get(i));
                } else if (checkNormalAudioValid()) {
                    mMicStatus.put(i, info.status.get(i));
                }
            }
        }
        EventBus.getDefault().post(notifyMicUserData);
    }

    @Override
    public void onMicUnLock(String micNo) {
        super.onMicUnLock(micNo);
        if (mMicStatus == null) {
            mMicStatus = new HashMap<>();
        }

        if (teamPkMicStatusData == null) {
            teamPkMicStatusData = new TeamPkMicStatusData();
        }
        int micIndex = 0;
        if (checkTeamPkValid()) {
            micIndex = lianmaiPkView.getMicIndex(Integer.valueOf(micNo));
        } else if (checkMarryViewValid()) {
            micIndex = marryLoveView.getMicIndex(Integer.valueOf(micNo));
        } else if (checkNormalAudioValid()) {
            micIndex = Integer.valueOf(micNo);
        }
        mMicStatus.put(micIndex, "-1");// micstatus=-1 这个mic 解封

        EventBus.getDefault().post(teamPkMicStatusData);
    }

    /**
     * The gift panel gets the raw on-mic list, and each active seat view gets users and statuses.
     * The bottom bar shows the waiting count, 0 for a null or empty list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMicUsersChange(NotifyMicUserData data) {
        roomgiftRL.setRoomMicUsers(mRoomInfo, mOnMicUsersz);


        if (isTeamPkPrepareTime || isTeamPkStartTime || isTeamPkEndTime) {
            if (lianmaiPkView != null) {
                lianmaiPkView.setUsers(mOnMicUsers, mMicStatus);
                lianmaiPkView.setMicStatuses(mMicStatus);
            }
        }

        if (isMarryReadyTime || isMarryStartTime || isMarryPubTime) {
            if (marryLoveView != null) {
                marryLoveView.setUsers(mOnMicUsers, mMicStatus);
                marryLoveView.setMicStatuses(mMicStatus);
            }
        }

        if (ListUtil.isEmptyOrNull(mWaitMicUsers)) {
            bottomIconView.setWaitMicCount(0);


        } else {
            bottomIconView.setWaitMicCount(mWaitMicUsers.size());

        }

        if (checkNormalAudioValid()) {
            audioUserView.setUsers(mOnMicUsers, mMicStatus);
            audioUserView.setMicStatuses(mMicStatus);

            if (micWaitUserRL != null) {// 待麦上面的logic
                micWaitUserRL.setWaitUsers(mWaitMicUsers);
            }
        }


    }

    /**
     * @param voice  true: 说话 ；False:停止说话
     */
    @Override
    public void onMicVoice(String micNo, String userId, boolean voice) {
        super.onMicVoice(micNo, userId, voice);
        if (mMicStatus == null) {
            mMicStatus = new HashMap<>();
        }

        if (teamPkMicStatusData == null) {
            teamPkMicStatusData = new TeamPkMicStatusData();
        }
        int micIndex = 0;
        // Same seat mapping as onMicLock; speaking and silent differ only in the stored status.
        if (voice) {
            if (checkTeamPkValid()) {
                micIndex = lianmaiPkView.getMicIndex(Integer.valueOf(micNo));
            } else if (checkMarryViewValid()) {
                micIndex = marryLoveView.getMicIndex(Integer.valueOf(micNo));
            } else if (checkNormalAudioValid()) {
                micIndex = Integer.valueOf(micNo);
            }
            mMicStatus.put(micIndex, "2");// micstatus=2 这个mic 开始说话
            EventBus.getDefault().post(teamPkMicStatusData);
        } else {
            if (checkTeamPkValid()) {
                micIndex = lianmaiPkView.getMicIndex(Integer.valueOf(micNo));
            } else if (checkMarryViewValid()) {
                micIndex = marryLoveView.getMicIndex(Integer.valueOf(micNo));
            } else if (checkNormalAudioValid()) {
                micIndex = Integer.valueOf(micNo);
            }
            mMicStatus.put(micIndex, "-2");// micstatus=-2 这个mic 静音停止说话
            EventBus.getDefault().post(teamPkMicStatusData);
        }

    }

    /**
     * Second trigger for both gates: it counts toward realAfterOnCreate and realResumed, and each
     * runs once its count passes 1.
     */
    @Override
    protected void onRoomServiceValied() {
        super.onRoomServiceValied();
        realAOCreateCheck++;
        if (realAOCreateCheck > 1) {
            realAfterOnCreate();
        }
        realResumeCheck++;
        if (realResumeCheck > 1) {
            realResumed();
        }
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        // With neither a top nor a bottom neighbour room, the plain layout; otherwise the pager
        // layout.
        if (StringUtil.isEmptyOrNull(mRoomInfo.room_top) && StringUtil.isEmptyOrNull(mRoomInfo.room_bottom)) {
            setContentView(R.layout.activity_fullscreenpull);
            usePager = false;
        } else {
            setContentView(R.layout.activity_viewerroom_pager);
            usePager = true;
        }

    }


    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        if (usePager) {
            viewPager.setOnPageChangeListener(this);
        } else {
            setMainViewListener();
        }

    }

    /**
     * Ignores selections until page 1 has been selected once. After that, page 0 jumps to room_top
     * and page 2 to room_bottom, passing the neighbour's cover as THISCOVER. Page 1, or a missing
     * neighbour number, does nothing.
     */
    @Override
    public void onPageSelected(int position) {
        if (!isRoomReady) {
            if (position == 1) {
                isRoomReady = true;
            }
            return;
        }
        String roomNumber = null;
        String room_top_upload_cover = null;
        if (position == 0) {//跳上面
            roomNumber = mRoomInfo.room_top;
            room_top_upload_cover = mRoomInfo.room_top_upload_cover;
        } else if (position == 2) {//跳下面
            roomNumber = mRoomInfo.room_bottom;
            room_top_upload_cover = mRoomInfo.room_bottom_upload_cover;
        }

        if (!StringUtil.isEmptyOrNull(roomNumber)) {
            quickSkipPre();
            Intent intent = new Intent();
            intent.putExtra("ROOMNUMBER", roomNumber);
            intent.putExtra("ROOMQUICKSKIP", true);// 快速跳转
            intent.putExtra("THISCOVER", room_top_upload_cover);
            WatchLiveActivity.startFrom(this, intent);
            overridePendingTransition(R.anim.activity_in_alpha, R.anim.activity_out_alpha);
        }
    }

    @Override
    public void onRoomAvatarRBChange(String avatar_rb) {
        super.onRoomAvatarRBChange(avatar_rb);
        mRoomInfo.avatar_rb = avatar_rb;
        thisRoomUIData().post();
    }

    @Override
    public void onRoomVideoCover(VideoCoverInfo videoCoverInfo) {
        super.onRoomVideoCover(videoCoverInfo);
        this.videoCoverInfo = videoCoverInfo;
        // The info is stored even when empty, but an empty cover list is not applied.
        if (ListUtil.isEmptyOrNull(videoCoverInfo.covers)) {
            return;
        }
        checkCoverStatus();
    }

    @Override
    protected void onResumed() {
        super.onResumed();
        // With RoomService alive, realResumed waits until the count passes 1 and the service is
        // running; otherwise it runs on every resume.
        if (RoomService.serviceAlive) {
            realResumeCheck++;
            if (RoomService.isServiceRunning() && realResumeCheck > 1) {
                realResumed();
            }
        } else {
            realResumed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (roomMarqueeMsgView != null) {
            roomMarqueeMsgView.stopMarquee();
        }
        if (tv_send_gift_msg != null) {
            tv_send_gift_msg.stopMarquee();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomUIChange(RoomUIInfoChangeData data) {
        // An empty view count shows "0", and an empty room point leaves the old text.
        if (StringUtil.isEmptyOrNull(data.viewnum)) {
            tv_viewnum.setText("0");
        } else {
            tv_viewnum.setText(formatViewNum(data.viewnum));
        }
        if (tv_shouhunum != null) {
            tv_shouhunum.setText(data.shouhunum);
        }
        if (mixuserListView != null) {
            mixuserListView.setShouHuNum(data.shouhunum);
            mixuserListView.setUserNum(data.viewnum);
            mixuserListView.setGuiZuNum(data.guizunum);
        }
        if (guizuIconView != null) {
            guizuIconView.setCount(data.guizunum);
        }
        if (guizuListView != null) {
            guizuListView.setCounts(data.viewnum, data.guizunum);
        }

        if (!StringUtil.isEmptyOrNull(data.roompoint)) {
            tv_point.setText(data.roompoint);
        }

        // Follow, guard and avatar corner states are refreshed on every UI post.
        changeAnchorFollowStatus();
        checkShowAvatarRB();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShangMai(ShangMaiData data) {
        // Resizes the video for lian mai. When this user went on mic, it stops pulling and joins
        // RTC on its own room number.
        showLianMaiView();
        if (data.isSelf) {//自己上麦，需要重新连接
            if (lianMaiUserStatusDialog != null) {
                lianMaiUserStatusDialog.setApplying(false);
            }
            stopVideo();
            startRTC(mRoomNumber);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPkStarted(PkStartData data) {
        // The start branch of changePkStatus ignores status, so null is passed.
        changePkStatus(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPkTimeDone(PkTimeDownData data) {
        // Only the end-phase timer hides the PK view.
        if (data.isEndTime) {
            hidePkView();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPkEnded(PkEndData data) {
        // The winner's room number decides which side shows the win status.
        changePkStatus(pkWinner);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPkOvered(PkOverData data) {
        hidePkView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPkValueChange(PkValueData data) {
        pkValueView.setBarRatio(mPkValueInfo.from, mPkValueInfo.to);
        pkValueView.setUserIds(mPkValueInfo.usersfrom, mPkValueInfo.usersto);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSendGift(SendGiftEvent event) {
        // Plays the gift text once as a marquee; the listener is created once and reused.
        if (tv_send_gift_msg != null) {
            if (giftTxtAniListener == null) {
                giftTxtAniListener = new GiftMsgAnimationListener(FullScreenPullActivity.this);
            }
            tv_send_gift_msg.setAnimListener(giftTxtAniListener);
            tv_send_gift_msg.startMarquee(event.txt, 1);
            tv_send_gift_msg.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNeedDaShang(DaShangData data) {
        // The tip dialog is built once; each win sets the gift id, image and price on it.
        if (mDaShangTip == null) {
            mDaShangTip = new DaShangTip(this);
            mDaShangTip.setListener(new GameCallback(this));
        }
        GameWinInfo info = data.info;
        mDaShangTip.setGift(info.getGiftid(), info.getGiftimg(), info.getGiftprice());
        mDaShangTip.show();
    }

    /**
     * This handler runs on the main thread. Status 0 opens the
     * held red packet and status 1 shows its info. Any other status does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRedPackShared(RedPackShareResult result) {
        switch (result.status) {
            case 0:
                roomHelper.notifyRedPackShared(mHoldHBQInfo.sid);
                break;
            case 1:
                showHBQInfo(mHoldHBQInfo);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelfLover(MarrySelfLoveData data) {
        // Highlights the seat of this user's lover, mapping its mic number through the marry view.
        if (marryLoveView != null) {
            marryLoveView.showSelfLover(marryLoveView.getMicIndex(marryLoverInfo.mic_no));
        }
    }

    @Override
    public void onSelfLoverChange(MarryLoverInfo marryLoverInfo) {
        super.onSelfLoverChange(marryLoverInfo);
        this.marryLoverInfo = marryLoverInfo;
        if (marrySelfLoveData == null) {
            marrySelfLoveData = new MarrySelfLoveData();
        }
        EventBus.getDefault().post(marrySelfLoveData);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShouHuListResult(GuardListData data) {
        // Only counts for this room update the guard number.
        if (data.roomnumber.equals(mRoomNumber)) {
            thisRoomUIData().shouhunum = data.listNum();
            thisRoomUIData().post();
        }
    }

    @Override
    protected void onSelfConnected() {
        super.onSelfConnected();
        // The follow tip is scheduled 10000 ms after this user connects.
        runAbsHandler(new FollowTipRunnable(this), 10000L);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowHeart(DianZanData data) {
        heartPL.addHeart();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSysInfoData(SysInfoData data) {
        showSysTip(data.tip);
    }

    @Override
    public void onTakeRedPackResult(HBQInfo info) {
        super.onTakeRedPackResult(info);
        // Only this user's grabs are held. A missing sid falls back to hbUid, and HbQdRunnable
        // runs on the UI thread.
        if (info.getUserid().equals(mUserInfo.userid)) {
            mHoldHBQInfo = info;
            if (StringUtil.isEmptyOrNull(mHoldHBQInfo.sid)) {
                mHoldHBQInfo.sid = hbUid;
            }
            runOnUiThread(new HbQdRunnable(this));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowPayModeEnd(PayEndTipShowData data) {
        if (payEndTip == null) {
            payEndTip = new SysTipDialog(this);
            payEndTip.setTip(getResources().getString(R.string.payroom_end_tip));
        }
        payEndTip.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowPayModeTipBegin(PayBeginTipShowData data) {
        // The dialog and its PayBeginCallback are built once, with the first data object. Mode "2"
        // uses the second tip text and also raises the paid cover. The price comes from
        // payBeginTipShowData, the same object onBeginPayMode posts.
        if (payBeginTip == null) {
            payBeginTip = new PayBeginTip(this);
            payBeginTip.setListener(new PayBeginCallback(this, data));
        }

        if ("2".equals(data.mode)) {
            payBeginTip.setTip(String.format(getResources().getString(R.string.payroom_begin_tip_2), payBeginTipShowData.price, TxtCache.getCache(getApplication()).balance_name));
            showShouFeiCover();
        } else {
            payBeginTip.setTip(String.format(getResources().getString(R.string.payroom_begin_tip), payBeginTipShowData.price, TxtCache.getCache(getApplication()).balance_name));
        }
        payBeginTip.show();
    }


    @Override
    public void onShowPaySuccess(ShowPaySuccessInfo info) {
        super.onShowPaySuccess(info);
        // Updates the balance, then removes the paid cover through HideShouFeiRunnable.
        mUserInfo.balance = info.balance;
        EventBus.getDefault().post(thisNotifyUserData());

        runAbsHandler(new HideShouFeiRunnable(this));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowPkApply(PKFromZhuBoData data) {
        if (pkFromZhuBoDialog == null) {
            pkFromZhuBoDialog = new PkFromDialog(this);
            pkFromZhuBoDialog.setListener(new PkApplyListener(this));
        }
        pkFromZhuBoDialog.bindInfo(data.info);
        pkFromZhuBoDialog.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowWanRefuseTip(WanRefuseStatus data) {
        if (wanRefusedDialog == null) {
            wanRefusedDialog = new WanRefusedDialog(this);
        }
        wanRefusedDialog.setInfo(data.info);
        wanRefusedDialog.show();
    }

    /**
     * Turns speaker volume reports into speak start/stop messages for this user's seat, in each
     * active seat mode. Only the entry with uid "0" is read, and lastSpeakStatus makes the
     * messages fire on changes only. Example: volumes 0, 5, 7, 0 send start at 5 and stop at the
     * last 0, and nothing else.
     */
    @Override
    public void onSpeakuserChange(ArrayList<SpeakUser> speakUsers) {
        this.mSpeakUser = speakUsers;
        if (isTeamPkPrepareTime || isTeamPkStartTime || isTeamPkEndTime) {//发布连麦PK声音
            if (lianmaiPkView != null && lianmaiPkView.isSelfOnMic() && !ListUtil.isEmptyOrNull(mSpeakUser)) {
                for (SpeakUser user : mSpeakUser) {
                    if ("0".equals(user.uid)) {
                        if (user.volume > 0) {
                            if (!lastSpeakStatus) {
                                roomConnectHelper.sendSpeakStart(mUserInfo.usernumber, lianmaiPkView.getSelfIndex());
                            }
                            lastSpeakStatus = true;
                        } else {
                            if (lastSpeakStatus) {
                                roomConnectHelper.sendSpeakStop(mUserInfo.usernumber, lianmaiPkView.getSelfIndex());
                            }
                            lastSpeakStatus = false;
                        }
                    }
                }
            }
        }
        if (isMarryReadyTime || isMarryStartTime || isMarryPubTime || isMarryEndTime) {//发布爱情小屋声音
            if (marryLoveView != null && marryLoveView.isSelfOnMic() && !ListUtil.isEmptyOrNull(mSpeakUser)) {
                for (SpeakUser user : mSpeakUser) {
                    if ("0".equals(user.uid)) {
                        if (user.volume > 0) {
                            if (!lastSpeakStatus) {
                                roomConnectHelper.sendSpeakStart(mUserInfo.usernumber, marryLoveView.getSelfIndex());
                            }
                            lastSpeakStatus = true;
                        } else {
                            if (lastSpeakStatus) {
                                roomConnectHelper.sendSpeakStop(mUserInfo.usernumber, marryLoveView.getSelfIndex());
                            }
                            lastSpeakStatus = false;
                        }
                    }
                }
            }
        }
        if (checkNormalAudioValid()) {
            if (audioUserView.isSelfOnMic() && !ListUtil.isEmptyOrNull(mSpeakUser)) {
                for (SpeakUser user : mSpeakUser) {
                    if ("0".equals(user.uid)) {
                        if (user.volume > 0) {
                            if (!lastSpeakStatus) {
                                roomConnectHelper.sendSpeakStart(mUserInfo.usernumber, audioUserView.getSelfIndex());
                            }
                            lastSpeakStatus = true;
                        } else {
                            if (lastSpeakStatus) {
                                roomConnectHelper.sendSpeakStop(mUserInfo.usernumber, audioUserView.getSelfIndex());
                            }
                            lastSpeakStatus = false;
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onSomeOneDianZan(SKKInfo info) {
        super.onSomeOneDianZan(info);
        // Each like is posted to the list and adds a heart through DianZanData.
        roomMsgRL.postSkkInfo(info);
        EventBus.getDefault().post(dianZanData);
    }

    @Override
    public void onSomeOneConnected(WelcomInfo info) {
        super.onSomeOneConnected(info);
        // For this user's own welcome, takes the guard state and, when present, both balances. Any
        // welcome with a named car plays the car gift; every welcome then goes to the message list
        // and the user list.
        if (mUserInfo.userid.equals(info.getUserinfo().getUserid())) {
            mRoomInfo.isGuard = info.isGuard();
            thisRoomUIData().post();
            if (!StringUtil.isEmptyOrNull(info.getUserinfo().getBalance())) {
                mUserInfo.balance = info.getUserinfo().getBalance();
                mUserInfo.balance2 = info.getUserinfo().getBalance2();
                EventBus.getDefault().post(thisNotifyUserData());
            }
        }
        WelcomInfo.Car car = info.getCar();
        if (car != null && !StringUtil.isEmptyOrNull(car.getGiftname())) {
            luxGiftView.playCarGift(car.getGiftid(), true);
        }
        roomMsgRL.postWelcome(info);
        roomUserListRL.addUser(info);

    }

    @Override
    public void onSomeOneDisConnected(ByeInfo bye) {
        super.onSomeOneDisConnected(bye);
        // Every leave updates the message list and the user list.
        roomMsgRL.onByeInfo(bye);
        roomUserListRL.removeUser(bye.getUserid());

        if (!mIsZhuChi && zhuChiInfo != null) {//观众时，主持人下麦时清除
            if (zhuChiInfo.userid.equals(bye.getUserid())) {
                // Ending the team PK or marry session locally reuses the same over callbacks the
                // server sends, so their handlers do the cleanup.
                if (checkTeamPkValid()) {
                    onTeamPKOver();
                }
                if (checkMarryViewValid()) {
                    onMarryOver();
                }
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowLianMaiApply(LianMaiApplyData data) {
        if (mLianMaiRequestDialog == null) {
            mLianMaiRequestDialog = new RequestConfirmDialog(this);
            mLianMaiRequestDialog.setCallback(new LianMaiCallback(this));
        }
        mLianMaiRequestDialog.show();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStop moves the player to background and onStart brings it back.
        if (vv_live != null) {
            vv_live.runInForeground();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Beauty pauses only while in RTC; push pauses, and lux playback stops.
        if (beautyHelper != null && isRtcOn) {
            beautyHelper.onPause();
        }
        pausePush();
        if (luxGiftView != null) {
            luxGiftView.stopPlay();
        }
        if (vv_live != null) {
            vv_live.runInBackground(true);
        }
    }

    @Override
    public void onSomeOneXiaMai(XiaMaiInfo info) {
        super.onSomeOneXiaMai(info);
        // Acts only during lian mai, and clears the flag before posting, so the resize in onXiaMai
        // sees the normal mode.
        if (!isLianMaiTime) {
            return;
        }
        isLianMaiTime = false;
        if (xiaMaiData == null) {
            xiaMaiData = new XiaMaiData();
        }
        EventBus.getDefault().post(xiaMaiData);
    }

    @Override
    public void onSomeOneShangMai(ShangMaiInfo info) {
        super.onSomeOneShangMai(info);
        // Any user's shang mai starts lian mai time. isSelf compares usernumbers to decide whether
        // this device joins RTC.
        isLianMaiTime = true;
        if (shangMaiData == null) {
            shangMaiData = new ShangMaiData();
        }
        if (info.getUsernumber().equals(mUserInfo.usernumber)) {
            shangMaiData.isSelf = true;
        } else {
            shangMaiData.isSelf = false;
        }
        EventBus.getDefault().post(shangMaiData);
    }

    @Override
    public void onSomeOneKaiShouhu() {
        super.onSomeOneKaiShouhu();
        if (shouhuListView != null) {
            shouhuListView.refresh();
        }
        if (mixuserListView != null) {
            mixuserListView.refreshShouHuList();
        }
    }

    /**
     * Team PK callbacks store their info and post a marker. Start also moves the phase flags, and
     * its handler re-runs changeLianMaiPKStatus.
     */
    @Override
    public void onTeamPKStart(TeamPkStartInfo info) {
        super.onTeamPKStart(info);
        isTeamPkStartTime = true;
        isTeamPkPrepareTime = false;
        this.mTeamPkStartInfo = info;
        if (teamPKStartData == null) {
            teamPKStartData = new TeamPKStartData();
        }
        EventBus.getDefault().post(teamPKStartData);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTeamPKTimeApply(TimeAddApplyData data) {
        if (pkAddTimeApplyTip == null) {
            pkAddTimeApplyTip = new PkAddTimeApplyTip(this);
            pkAddTimeApplyTip.setCallback(new TeamPkListener(this));
        }
        pkAddTimeApplyTip.show();
    }


    @Override
    public void onTeamPKReady() {
        super.onTeamPKReady();
        // Ready clears the start info, so isLuanDouPk stays false until the start arrives.
        this.mTeamPkStartInfo = null;
        isTeamPkPrepareTime = true;
        isTeamPkStartTime = false;
        if (teamPKReadyData == null) {
            teamPKReadyData = new TeamPKReadyData();
        }
        EventBus.getDefault().post(teamPKReadyData);
    }

    @Override
    public void onTeamPKLevelChange(TeamPKLevellInfo info) {
        super.onTeamPKLevelChange(info);
        this.mTeamPKLevellInfo = info;
        if (teamPkLevelData == null) {
            teamPkLevelData = new TeamPkLevelData();
        }
        EventBus.getDefault().post(teamPkLevelData);
    }

    @Override
    public void onTeamPKSkillChange(TeamPKSkillInfo info) {
        super.onTeamPKSkillChange(info);
        this.mTeamPKSkillInfo = info;
        if (teamPkSkillData == null) {
            teamPkSkillData = new TeamPkSkillData();
        }
        EventBus.getDefault().post(teamPkSkillData);
    }

    @Override
    public void onTeamPKTimeChange(TeamPkTimeChangeInfo info) {
        super.onTeamPKTimeChange(info);
        this.mTeamPkTimeChangeInfo = info;
        if (teamPkTimeAddData == null) {
            teamPkTimeAddData = new TeamPkTimeAddData();
        }
        EventBus.getDefault().post(teamPkTimeAddData);
    }

    @Override
    public void onTeamPKUserDangerChange(TeamPKUserDangerInfo info) {
        super.onTeamPKUserDangerChange(info);
        this.mTeamPKUserDangerInfo = info;
        if (teamPkDangerData == null) {
            teamPkDangerData = new TeamPkDangerData();
        }
        EventBus.getDefault().post(teamPkDangerData);
    }

    @Override
    public void onTeamPKOver() {
        // The TeamPkOverData handler clears the phases and tears down the team view.
        super.onTeamPKOver();
        if (teamPkOverData == null) {
            teamPkOverData = new TeamPkOverData();
        }
        EventBus.getDefault().post(teamPkOverData);
    }

    @Override
    public void onTeamPKTeamInfo(TeamPkTeamNumInfo info) {
        super.onTeamPKTeamInfo(info);
        this.mTeamPkTeamNumInfo = info;
        if (teamPkTeamData == null) {
            teamPkTeamData = new TeamPkTeamData();
        }
        EventBus.getDefault().post(teamPkTeamData);
    }

    @Override
    public void onTeamPKTimeAddApply(PKTimeAddApplyInfo info) {
        super.onTeamPKTimeAddApply(info);
        if (timeAddApplyData == null) {
            timeAddApplyData = new TimeAddApplyData();
        }
        timeAddApplyData.info = info;
        EventBus.getDefault().post(timeAddApplyData);
    }

    @Override
    public void onTeamPKEnd(TeamPKEndInfo info) {
        super.onTeamPKEnd(info);

        this.teamPKEndInfo = info;
        isTeamPkStartTime = false;
        isTeamPkEndTime = true;
        if (teamPKEndData == null) {
            teamPKEndData = new TeamPkEndData();
        }
        EventBus.getDefault().post(teamPKEndData);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTeamPKTeamChange(TeamPkTeamData data) {
        // Both stored team infos are passed each time, whichever message caused the post.
        if (lianmaiPkView != null) {
            lianmaiPkView.setTeamInfo(mTeamPkTeamMineInfo);
            lianmaiPkView.setTeamInfo(mTeamPkTeamNumInfo);
        }
    }

    @Override
    public void onTeamPKUserDie(TeamPKUserDieInfo info) {
        super.onTeamPKUserDie(info);
        mTeamPKUserDieInfo = info;
        if (teamPkDieData == null) {
            teamPkDieData = new TeamPkDieData();
        }
        EventBus.getDefault().post(teamPkDieData);
    }

    @Override
    public void onTeamPKUserLive(TeamPKUserLiveInfo info) {
        super.onTeamPKUserLive(info);
        mTeamPKUserLiveInfo = info;
        if (teamPkLiveData == null) {
            teamPkLiveData = new TeamPkLiveData();
        }
        EventBus.getDefault().post(teamPkLiveData);
    }

    @Override
    public void onTeamPKValue(TeamPKValueInfo info) {
        super.onTeamPKValue(info);
        mTeamPKValueInfo = info;
        if (teamPkValueData == null) {
            teamPkValueData = new TeamPkValueData();
        }
        EventBus.getDefault().post(teamPkValueData);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTeamPkDangerChange(TeamPkDangerData data) {
        if (lianmaiPkView != null) {
            // Status 0 shows the danger mark for the user at pos and status 3 hides it; other
            // statuses change nothing.
            int status = mTeamPKUserDangerInfo.status;
            if (status == 0) {
                lianmaiPkView.showUserDanger(lianmaiPkView.getUserIndex(mTeamPKUserDangerInfo.pos));
            } else if (status == 3) {
                lianmaiPkView.hideUserDanger();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTeamPkLevelChange(TeamPkLevelData data) {
        if (lianmaiPkView != null) {
            lianmaiPkView.updateLevel(mTeamPKLevellInfo);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTeamPkLive(TeamPkLiveData data) {
        if (lianmaiPkView != null) {
            lianmaiPkView.showUserLive(lianmaiPkView.getUserIndex(mTeamPKUserLiveInfo.pos));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTeamPkReadyed(TeamPKReadyData data) {
        changeLianMaiPKStatus();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTeamPkStarted(TeamPKStartData data) {
        changeLianMaiPKStatus();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTeamPkValueChange(TeamPkValueData data) {
        if (lianmaiPkView != null) {
            lianmaiPkView.updateValue(mTeamPKValueInfo);
        }
    }

    @Override
    public void onTopUserChange(ArrayList<RoomTopUser> topUsers) {
        super.onTopUserChange(topUsers);
        if (roomUserListRL != null) {
            roomUserListRL.setTopUsers(topUsers);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTotalUnReadChanged(TotalUnReadData data) {
        if (bottomIconView != null) {
            bottomIconView.setUnReadCount(data.unread);
        }
    }

    /**
     * Drives all overlay dragging. DOWN hides the keyboard and records the point. MOVE records,
     * locks a direction and drags from the down point. UP or CANCEL records the last point,
     * settles the drag with its distance and elapsed ms, and treats a gesture under 10 px on both
     * axes as a tap. Every event is consumed.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getId() == R.id.touchView) {
            if (mRoomInfo == null) {
                return true;
            }

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    checkKeyBoard();
                    addTouch(event);
                    break;
                case MotionEvent.ACTION_MOVE:
                    addTouch(event);
                    lockXY();
                    if (mTouches.size() >= 2) {
                        // Offsets are measured from the first point of the gesture (held in
                        // lastTouch), not from the previous move.
                        Touch lastTouch = mTouches.get(0);
                        Touch nowTouch = mTouches.get(mTouches.size() - 1);
                        if (moveRight) {
                            float offX = nowTouch.x - lastTouch.x;
                            transViewRight(offX);
                            return true;
                        }
                        if (moveLeft) {
                            float offX = nowTouch.x - lastTouch.x;
                            transViewLeft(offX);
                            return true;
                        }

                        if (moveDown) {
                            float offY = nowTouch.y - lastTouch.y;
                            transViewDown(offY);
                            return true;
                        }

                        if (moveUp) {
                            float offY = nowTouch.y - lastTouch.y;
                            transViewUp(offY);
                        }
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    addTouch(event);
                    if (mTouches.size() >= 2) {
                        Touch lastTouch = mTouches.get(0);
                        Touch nowTouch = mTouches.get(mTouches.size() - 1);
                        if (moveRight) {
                            float offX = nowTouch.x - lastTouch.x;
                            // time is the elapsed ms since the down point; the settle methods
                            // receive it in parameters named for velocity.
                            long time = nowTouch.time - lastTouch.time;
                            doneTransViewRight(offX, time, mTouches);
                        } else if (moveLeft) {
                            float offX = nowTouch.x - lastTouch.x;
                            long time = nowTouch.time - lastTouch.time;
                            doneTransViewLeft(offX, time, mTouches);
                        } else if (moveDown) {

                            float offY = nowTouch.y - lastTouch.y;
                            long time = nowTouch.time - lastTouch.time;
                            doneTransViewDown(offY, time, mTouches);
                        } else if (moveUp) {
                            float offY = nowTouch.y - lastTouch.y;
                            long time = nowTouch.time - lastTouch.time;
                            doneTransViewUp(offY, time, mTouches);
                        }
                        float offX = nowTouch.x - lastTouch.x;
                        float offY = nowTouch.y - lastTouch.y;
                        // A tap closes any open panel, reports the screen click and checks the
                        // remote anchor area.
                        if (Math.abs(offX) < 10 && Math.abs(offY) < 10) {
                            doneTransViewDown();
                            if (RoomService.isRunning()) {
                                RoomService.getInstance().onScreenClick(mRoomInfo.userid, mRoomNumber);
                            }

                            if (roomConnectHelper != null) {
                                roomConnectHelper.onScreenClick(mRoomInfo.userid, mRoomNumber);
                            }

                            checkTouchInRemoteAnchor(event);
                        }
                    }
                    clearTouch();
                    break;
            }
        }
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoResult(OtherUserData data) {
        // Ignores user records other than this room's anchor.
        if (data.userid.equals(mRoomInfo.userid)) {
            if (data.user != null) {
                mRoomUser = data.user;
                checkShowYuShangMall();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoCoverChange(VideoCoverChangeData data) {
        // During team PK, pk_type 1 sets the left and right covers by matching room numbers,
        // clears the single cover and returns. Other types set the single cover for this room and
        // clear both sides. During marry, this room's cover is set.
        if (isTeamPkPrepareTime || isTeamPkStartTime || isTeamPkEndTime) {
            if (lianmaiPkView != null) {
                if (mTeamPkStartInfo != null && mTeamPkStartInfo.pk_type == 1) {
                    for (VideoCoverInfo.VideoCover cover : videoCoverInfo.covers) {
                        if (!StringUtil.isEmptyOrNull(cover.roomnumber)) {
                            if (mTeamPkStartInfo.left_roomnumber.equals(cover.roomnumber)) {
                                lianmaiPkView.setLeftCover(cover.coverpath);
                            }
                            if (mTeamPkStartInfo.right_roomnumber.equals(cover.roomnumber)) {
                                lianmaiPkView.setRightCover(cover.coverpath);
                            }
                        }
                    }
                    lianmaiPkView.setCover("");
                    return;
                } else {
                    for (VideoCoverInfo.VideoCover cover : videoCoverInfo.covers) {
                        if (!StringUtil.isEmptyOrNull(cover.roomnumber)) {
                            if (mRoomNumber.equals(cover.roomnumber)) {
                                lianmaiPkView.setCover(cover.coverpath);
                            }
                        }
                    }
                    lianmaiPkView.setLeftCover("");
                    lianmaiPkView.setRightCover("");
                }
            }
        }

        if (isMarryReadyTime || isMarryStartTime || isMarryPubTime || isMarryEndTime) {
            if (marryLoveView != null) {
                for (VideoCoverInfo.VideoCover cover : videoCoverInfo.covers) {
                    if (!StringUtil.isEmptyOrNull(cover.roomnumber)) {
                        if (mRoomNumber.equals(cover.roomnumber)) {
                            marryLoveView.setCover(cover.coverpath);
                        }
                    }
                }
            }
        }


    }

    @Override
    public void onVideoPause() {
        super.onVideoPause();
        // A pause posts at once; a restart is posted 2000 ms later through PauseVideoRunnable.
        thisVideoPauseData().isOn = false;
        EventBus.getDefault().post(thisVideoPauseData());
    }


    @Override
    public void onVideoRestart() {
        super.onVideoRestart();
        thisVideoPauseData().isOn = true;

        runAbsHandler(new PauseVideoRunnable(this), 2000);
    }

    @Override
    public void onViewerCountChanged(String count) {
        super.onViewerCountChanged(count);
        this.mViewerCount = count;
        // The viewer count goes through the shared UI data, and guard and mixed lists refresh.
        thisRoomUIData().viewnum = mViewerCount;
        thisRoomUIData().post();
        if (shouhuListView != null) {
            shouhuListView.refresh();
        }
        if (mixuserListView != null) {
            mixuserListView.refreshLists();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onXiaMai(XiaMaiData data) {
        // Resizes first; then, if RTC is on, restarts pulling before leaving RTC.
        hideLianMaiView();
        if (isRtcOn) {
            //恢复拉流，关音频连麦
            startVideo();
            stopRTC();
        }
    }

    @Override
    public void onZhuBoFanAdd() {
        super.onZhuBoFanAdd();
        if (dayTaskView != null) {
            dayTaskView.refresh();
        }

    }

    @Override
    public void onZhuChiChange(ZhuChiInfo info) {
        super.onZhuChiChange(info);
        this.zhuChiInfo = info;
        // Only the user named in the info becomes ZhuChi here, and every change posts isXiaMai
        // false to update the seat.
        if (mUserInfo.userid.equals(info.userid)) {
            mIsZhuChi = true;
            if (RoomService.isRunning()) {
                RoomService.getInstance().onBecomeZhuChi();
            }
            if (roomConnectHelper != null) {
                roomConnectHelper.onBecomeZhuChi();
            }
        }
        if (zhuChiChangeData == null) {
            zhuChiChangeData = new ZhuChiChangeData();
        }
        zhuChiChangeData.isXiaMai = false;
        EventBus.getDefault().post(zhuChiChangeData);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onZhuChiChanged(ZhuChiChangeData data) {
        // When the ZhuChi leaves, the seat resets; if it was this user, push stops and pulling
        // resumes. startVideo can run because onZhuChiXiaMai cleared mIsZhuChi before posting.
        if (data.isXiaMai) {
            if (audioUserView != null) {
                audioUserView.resetZhuChi();
                if (data.isSelf) {
                    stopPush();
                    startVideo();
                }
            }
        } else {
            if (checkNormalAudioValid()) {
                audioUserView.setZhuChiUser(zhuChiInfo.userid, "");
                audioUserView.showZhuChiInfo(zhuChiInfo.avatar, zhuChiInfo.nickname);
            }
        }
    }


    @Override
    public void onZhuChiXiaMai() {
        super.onZhuChiXiaMai();
        // Keeps whether this user was ZhuChi before the flag is cleared, for the handler's isSelf.
        boolean mIsMeXiamai = mIsZhuChi;
        mIsZhuChi = false;

        if (zhuChiChangeData == null) {
            zhuChiChangeData = new ZhuChiChangeData();
        }
        zhuChiChangeData.isXiaMai = true;
        zhuChiChangeData.isSelf = mIsMeXiamai;
        EventBus.getDefault().post(zhuChiChangeData);
    }


    /**
     * Settles a downward drag. A drag of 150 px or more closes the panel. A shorter one keeps it
     * open if any step moved up; otherwise it closes only when distance / elapsed ms exceeds 3.
     * Example: 100 px in 20 ms (5) closes, and 100 px in 50 ms (2) stays. Without data it closes.
     * It acts only while hasTransViewDown is false.
     */
    final void doneTransViewDown(float offY, float time, ArrayList<Touch> touches) {
        // true keeps the open panel in place; false slides it down and restores the bottom bar
        boolean down = false;
        if (offY != 0 || time != 0 || touches != null) {
            if (offY >= OFF_MOVE_Y) {
                down = false;
            } else {
                boolean isDown = false;
                for (int i = 1; i < touches.size(); i++) {
                    Touch last = touches.get(i - 1);
                    Touch now = touches.get(i);
                    if (now.y < last.y) {
                        isDown = true;
                    }
                }

                if (isDown) {
                    down = true;
                } else {
                    if ((double) offY / time > 3) {
                        down = false;
                    } else {
                        down = true;
                    }
                }
            }
        }


        // Keeping the panel open puts it back at 0 and, in half-screen mode, lifts the bar and
        // list by its height; in full screen it hides them instead.
        if (down) {

            if (roomWebRL.isGameShowing()) {
                if (!hasTransViewDown) {
                    if (bottomIconView.isGameOpened()) {
                        if (roomWebRL.isHalfScreen()) {
                            bottomIconView.animateVerticalOffset(-(roomWebRL.getGameHeight()), viewAniTime);
                            roomMsgRL.animateVerticalOffset(-(roomWebRL.getGameHeight()), viewAniTime);
                        } else {
                            bottomIconView.setVisibility(View.INVISIBLE);
                            roomMsgRL.setVisibility(View.INVISIBLE);
                        }
                        roomWebRL.animateTranslationY(0, viewAniTime);
                    } else if (bottomIconView.isGiftOpened()) {
                        if (roomgiftRL.isHalfScreen()) {
                            bottomIconView.animateVerticalOffset(-(roomgiftRL.getViewHeight()), viewAniTime);
                            roomMsgRL.animateVerticalOffset(-(roomgiftRL.getViewHeight()), viewAniTime);
                        } else {
                            bottomIconView.setVisibility(View.INVISIBLE);
                            roomMsgRL.setVisibility(View.INVISIBLE);
                        }
                        roomgiftRL.animateTranslationY(0, viewAniTime);
                    }
                }
            } else if (roomWebRL.isGameHiding()) {
                if (!hasTransViewDown) {
                    if (roomgiftRL.isHalfScreen()) {
                        bottomIconView.animateVerticalOffset(-(roomgiftRL.getViewHeight()), viewAniTime);
                        roomMsgRL.animateVerticalOffset(-(roomgiftRL.getViewHeight()), viewAniTime);
                    } else {
                        bottomIconView.setVisibility(View.INVISIBLE);
                        roomMsgRL.setVisibility(View.INVISIBLE);
                    }
                    roomgiftRL.animateTranslationY(0, viewAniTime);
                }
            } else if (roomWebRL.hasNoGame()) {
                if (!hasTransViewDown) {
                    if (roomgiftRL.isHalfScreen()) {
                        bottomIconView.animateVerticalOffset(-(roomgiftRL.getViewHeight()), viewAniTime);
                        roomMsgRL.animateVerticalOffset(-(roomgiftRL.getViewHeight()), viewAniTime);
                    } else {
                        bottomIconView.setVisibility(View.INVISIBLE);
                        roomMsgRL.setVisibility(View.INVISIBLE);
                    }
                    roomgiftRL.animateTranslationY(0, viewAniTime);
                }
            }
        } else {
            // Closing slides the panel down by its height, restores the bar and list, and sets
            // hasTransViewDown.
            if (roomWebRL.isGameShowing()) {
                if (!hasTransViewDown) {
                    if (bottomIconView.isGameOpened()) {
                        if (roomWebRL.isHalfScreen()) {
                            bottomIconView.animateVerticalOffset(0, viewAniTime);
                            roomMsgRL.animateVerticalOffset(0, viewAniTime);
                        } else {
                            bottomIconView.setVisibility(View.VISIBLE);
                            roomMsgRL.setVisibility(View.VISIBLE);
                        }
                        roomWebRL.animateTranslationY(roomWebRL.getGameHeight(), viewAniTime);
                        hasTransViewDown = true;
                    } else if (bottomIconView.isGiftOpened()) {
                        if (roomgiftRL.isHalfScreen()) {
                            bottomIconView.animateVerticalOffset(0, viewAniTime);
                            roomMsgRL.animateVerticalOffset(0, viewAniTime);
                        } else {
                            bottomIconView.setVisibility(View.VISIBLE);
                            roomMsgRL.setVisibility(View.VISIBLE);
                        }
                        roomgiftRL.animateTranslationY(roomgiftRL.getViewHeight(), viewAniTime);
                        hasTransViewDown = true;
                    }

                }
            } else if (roomWebRL.isGameHiding()) {
                if (!hasTransViewDown) {
                    if (roomgiftRL.isHalfScreen()) {
                        bottomIconView.animateVerticalOffset(0, viewAniTime);
                        roomMsgRL.animateVerticalOffset(0, viewAniTime);
                    } else {
                        bottomIconView.setVisibility(View.VISIBLE);
                        roomMsgRL.setVisibility(View.VISIBLE);
                    }
                    roomgiftRL.animateTranslationY(roomgiftRL.getViewHeight(), viewAniTime);
                    hasTransViewDown = true;
                }
            } else if (roomWebRL.hasNoGame()) {
                if (!hasTransViewDown) {
                    if (roomgiftRL.isHalfScreen()) {
                        bottomIconView.animateVerticalOffset(0, viewAniTime);
                        roomMsgRL.animateVerticalOffset(0, viewAniTime);
                    } else {
                        bottomIconView.setVisibility(View.VISIBLE);
                        roomMsgRL.setVisibility(View.VISIBLE);
                    }
                    roomgiftRL.animateTranslationY(roomgiftRL.getViewHeight(), viewAniTime);
                    hasTransViewDown = true;
                }
            }
        }
    }

    @Override
    public void onSelfLeave() {

    }

    @Override
    public void onUserJoin(String uid) {

    }

    @Override
    public void onUserLeave(String uid) {

    }

    @Override
    public void onUserEnableVideo(String uid, boolean enabled) {

    }

    @Override
    public void onAudioMixingStatus(MusicBgStatus musicBgStatus) {

    }
    private void onPushDisConnected() {

    }

    private void onDeviceError() {

    }

    /**
     * Settles an upward drag on a slid-down panel; the parameters carry offset, elapsed ms and the
     * points from onTouch. A drag of -150 px or more reopens it. A shorter one stays down if any
     * step moved down; otherwise it reopens only when offset / ms is below -3. Example: -100 px in
     * 20 ms (-5) reopens, and -100 px in 50 ms (-2) stays. Without data it reopens.
     */
    final void doneTransViewUp(float velocityX, float velocityY, ArrayList<Touch> preSix) {
        boolean isUp = false;
        if (velocityX != 0 || velocityY != 0 || preSix != null) {

            if (!(velocityX <= -OFF_MOVE_Y)) {
                for (int i = 1; i < preSix.size(); i++) {
                    if (preSix.get(i).y > preSix.get(i - 1).y) {
                        isUp = true;
                    }
                }
                if (!isUp) {
                    if ((double) velocityX / velocityY < -3) {
                        isUp = false;
                    } else {
                        isUp = true;
                    }
                }
            }
        }

        // isUp true returns the panel to its hidden position and leaves hasTransViewDown set.
        if (isUp) {
            if (roomWebRL.isGameShowing()) {
                if (hasTransViewDown) {
                    if (bottomIconView.isGameSelected()) {
                        if (roomWebRL.isTranslateMode()) {
                            bottomIconView.animateTranslationY(0, viewAniTime);
                            roomMsgRL.animateVerticalOffset(0, viewAniTime);
                        } else {
                            bottomIconView.setVisibility(View.VISIBLE);
                            roomMsgRL.setVisibility(View.VISIBLE);

                        }
                        roomWebRL.animateTranslationY(roomWebRL.getGameHeight(), viewAniTime);
                    } else if (bottomIconView.isGiftSelected()) {
                        if (roomgiftRL.isTranslateMode()) {
                            bottomIconView.animateTranslationY(0, viewAniTime);
                            roomMsgRL.animateVerticalOffset(0, viewAniTime);
                        } else {
                            bottomIconView.setVisibility(View.VISIBLE);
                            roomMsgRL.setVisibility(View.VISIBLE);

                        }
                        roomgiftRL.animateTranslationY(roomgiftRL.getViewHeight(), viewAniTime);
                    }

                }
            } else if (roomWebRL.isGameHidden()) {
                if (hasTransViewDown) {
                    if (roomgiftRL.isTranslateMode()) {
                        bottomIconView.animateTranslationY(0, viewAniTime);
                        roomMsgRL.animateVerticalOffset(0, viewAniTime);
                    } else {
                        bottomIconView.setVisibility(View.VISIBLE);
                        roomMsgRL.setVisibility(View.VISIBLE);

                    }
                    roomgiftRL.animateTranslationY(roomgiftRL.getViewHeight(), viewAniTime);
                }
            } else if (roomWebRL.isGameClosed()) {
                if (hasTransViewDown) {
                    if (roomgiftRL.isTranslateMode()) {
                        bottomIconView.animateTranslationY(0, viewAniTime);
                        roomMsgRL.animateVerticalOffset(0, viewAniTime);
                    } else {
                        bottomIconView.setVisibility(View.VISIBLE);
                        roomMsgRL.setVisibility(View.VISIBLE);

                    }
                    roomgiftRL.animateTranslationY(roomgiftRL.getViewHeight(), viewAniTime);
                }
            }
        } else {
            // Before reopening, the gift target defaults to the anchor when none is chosen.
            if (StringUtil.isEmptyOrNull(roomgiftRL.getToId())) {
                roomgiftRL.setToUser(mRoomInfo.userid, mRoomInfo.nickname);
            }
            if (roomWebRL.isGameShowing()) {
                if (hasTransViewDown) {
                    if (bottomIconView.isGameSelected()) {
                        if (roomWebRL.isTranslateMode()) {
                            bottomIconView.animateTranslationY(-roomWebRL.getGameHeight(), viewAniTime);
                            roomMsgRL.animateTranslationY(-roomWebRL.getGameHeight(), viewAniTime);
                        } else {
                            bottomIconView.setVisibility(View.INVISIBLE);
                            roomMsgRL.setVisibility(View.INVISIBLE);
                        }
                        roomWebRL.animateTranslationY(0, viewAniTime);
                        hasTransViewDown = false;
                    } else if (bottomIconView.isGiftSelected()) {
                        if (roomgiftRL.isTranslateMode()) {
                            bottomIconView.animateTranslationY(-roomgiftRL.getViewHeight(), viewAniTime);
                            roomMsgRL.animateVerticalOffset(-roomgiftRL.getViewHeight(), viewAniTime);
                        } else {
                            bottomIconView.setVisibility(View.INVISIBLE);
                            roomMsgRL.setVisibility(View.INVISIBLE);
                        }
                        roomgiftRL.animateTranslationY(0, viewAniTime);
                        hasTransViewDown = false;
                    }

                }
            } else if (roomWebRL.isGameHidden()) {
                if (hasTransViewDown) {
                    if (roomgiftRL.isTranslateMode()) {
                        bottomIconView.animateTranslationY(-roomgiftRL.getViewHeight(), viewAniTime);
                        roomMsgRL.animateVerticalOffset(-roomgiftRL.getViewHeight(), viewAniTime);
                    } else {
                        bottomIconView.setVisibility(View.INVISIBLE);
                        roomMsgRL.setVisibility(View.INVISIBLE);
                    }
                    roomgiftRL.animateTranslationY(0, viewAniTime);
                    hasTransViewDown = false;
                }
            } else if (roomWebRL.isGameClosed()) {
                if (hasTransViewDown) {
                    if (roomgiftRL.isTranslateMode()) {
                        bottomIconView.animateTranslationY(-roomgiftRL.getViewHeight(), viewAniTime);
                        roomMsgRL.animateVerticalOffset(-roomgiftRL.getViewHeight(), viewAniTime);
                    } else {
                        bottomIconView.setVisibility(View.INVISIBLE);
                        roomMsgRL.setVisibility(View.INVISIBLE);
                    }
                    roomgiftRL.animateTranslationY(0, viewAniTime);
                    hasTransViewDown = false;
                }
            }
        }

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Needs a user id or a user number; with neither, nothing shows. The anchor flag is taken from
     * whichever identifier is given, the id first.
     */
    final void showUserInfo(String userid, String usernumber, boolean isMicUser) {
        if (StringUtil.isEmptyOrNull(userid) && StringUtil.isEmptyOrNull(usernumber)) {
            return;
        }
        userCardRL.setUserId(userid);
        userCardRL.setUserNumber(usernumber);
        userCardRL.setIsMicUser(isMicUser);
        userCardRL.setRoomNumber(mRoomNumber);
        userCardRL.setAdmins(mAdminList);
        userCardRL.setActivity(this);
        userCardRL.setIsAudioRoom(false);
        if (!StringUtil.isEmptyOrNull(userid)) {
            userCardRL.setIsAnchor(userid.equals(mRoomInfo.userid));

        } else if (!StringUtil.isEmptyOrNull(usernumber)) {
            userCardRL.setIsAnchor(usernumber.equals(mRoomInfo.usernumber));
        }
        userCardRL.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseBitmapData(MarryExtraBmData marryExtraBmData) {
        // The overloads of onCloseBitmapData re-run the matching show or toggle method once its
        // bitmap event arrives.
        showMarryExtraBm();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseBitmapData(VideoCloseBitmapData videoCloseBitmapData) {
        toggleVideo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseBitmapData(AnchorPauseBitmapData anchorPauseBitmapData) {
        toggleAnchorPause();
    }

    /**
     * Places the pull player for the current mode. Any RTC phase puts it in the half band.
     * Otherwise, landscape video gets the band width with a height from the video's ratio at
     * halfVideoY, e.g. 1920x1080 on a 1080 px band gives 607. Portrait video fills the parent (-1
     * is MATCH_PARENT) with no offset.
     */
    private void changeVideoSize() {
        if (isPkStartTime || isPkEndTime || isLianMaiTime || isTeamPkStartTime || isTeamPkEndTime || isMarryReadyTime || isMarryStartTime || isMarryPubTime || isMarryEndTime) {
            mesureHalfVideoPosition();
            mesurePkViewPosition();

            ViewGroup.LayoutParams layoutParams = vv_live.getLayoutParams();
            layoutParams.width = halfVideoWidth;
            layoutParams.height = halfVideoHeight;
            vv_live.setLayoutParams(layoutParams);
            vv_live.setTranslationY(halfVideoY);

            vv_live.setVideoScalingMode(2);
        } else {
            if (!isPortVideo) {
                // The GL container is hidden while a landscape pull is shown in the band.
                glViewFL.setVisibility(View.INVISIBLE);
                mesureHalfVideoPosition();

                ViewGroup.LayoutParams layoutParams = vv_live.getLayoutParams();
                int videoW = vv_live.getVideoWidth();
                int videoH = vv_live.getVideoHeight();
                float xbl = (float) videoW / (float) videoH;
                layoutParams.width = halfVideoWidth;
                layoutParams.height = (int) (halfVideoWidth / xbl);
                vv_live.setLayoutParams(layoutParams);
                vv_live.setTranslationY(halfVideoY);

                vv_live.setVideoScalingMode(1);
            } else {
                vv_live.setTranslationY(0);
                ViewGroup.LayoutParams layoutParams = vv_live.getLayoutParams();
                layoutParams.width = -1;
                layoutParams.height = -1;
                vv_live.setLayoutParams(layoutParams);
                vv_live.setVideoScalingMode(2);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseBitmapData(AnchorLeaveBitmapData anchorLeaveBitmapData) {
        toggleAnchorLeave();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTeamPKOver(TeamPkOverData data) {
        // Clears the phases and tears down the team view; viewers also report the team PK over
        // with their usernumber through both connections.
        isTeamPkStartTime = false;
        isTeamPkEndTime = false;
        hideLianMaiPkView();
        if (!mIsZhuChi) {
            if (RoomService.isRunning()) {
                RoomService.getInstance().sendTeamPkOver(mUserInfo.usernumber);
            }
            if (roomConnectHelper != null) {
                roomConnectHelper.sendTeamPkOver(mUserInfo.usernumber);
            }
        }

    }

    final void showPkEdit() {
        showPkEdit(null, null);
    }

    /**
     * A fixed three pages: the cover of the room above, this room's layout, and the cover of the
     * room below.
     */
    private class CoverPagerAdapter extends PagerAdapter {

        private Context context;
        private ArrayList<String> urls;

        public CoverPagerAdapter(Context context, ArrayList<String> urls) {
            this.context = context;
            this.urls = urls;
        }


        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            return view == o;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        // pages 0 and 2 show room covers, page 1 holds the room layout
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View convertView = null;
            if (position == 0 || position == 2) {
                String url = urls.get(position);
                convertView = LayoutInflater.from(context).inflate(R.layout.layout_room_cover, null);
                ImageView iv_cover = (ImageView) convertView.findViewById(R.id.iv_cover);
                // The placeholder shows first, and the cover URL, when present, loads over it.
                ImageLoader.loadDrawable(context, iv_cover, R.drawable.cover_pre);
                if (!StringUtil.isEmptyOrNull(url)) {
                    ImageLoader.loadUrl(context, iv_cover, UrlConfig.imageUrl(url));
                }
            } else if (position == 1) {
                convertView = LayoutInflater.from(context).inflate(R.layout.activity_fullscreenpull, null);
                // Setting parentFL and isPagerInit here meets one of the two conditions for
                // checkPagerInited.
                parentFL = (FrameLayout) convertView.findViewById(R.id.parentFL);
                isPagerInit = true;
                checkPagerInited();
            }
            container.addView(convertView);
            return convertView;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseBitmapData(ScreenBgBitmapData screenBgBitmapData) {
        // Applies mCloseBitmap as the screen background and re-places the PK view during a PK.
        iv_screenbg.setImageBitmap(mCloseBitmap);
        if (isPkStartTime || isPkEndTime) {
            showPkView();
        }
    }

    @Override
    public void onSomeOneKaiShouhu(KaiShouHuInfo info) {
        // Calls the base no-argument callback, then adds the info to the guard lux view and runs
        // ShouHuLuxRunnable on the UI thread.
        super.onSomeOneKaiShouhu();
        if (shouhuLuxView != null) {
            shouhuLuxView.addShouHuInfo(info);
            runOnUiThread(new ShouHuLuxRunnable(this));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTeamPKSkillChange(TeamPkSkillData data) {
        if (lianmaiPkView != null) {
            lianmaiPkView.setSkillInfo(mTeamPKSkillInfo);
        }
    }

    @Override
    public void onTeamPKTeamInfo(TeamPkTeamMineInfo teamPkTeamMineInfo) {
        super.onTeamPKTeamInfo(teamPkTeamMineInfo);
        // Stores this team's info and posts the shared team marker, which passes both team infos
        // to the view.
        mTeamPkTeamMineInfo = teamPkTeamMineInfo;
        if (teamPkTeamData == null) {
            teamPkTeamData = new TeamPkTeamData();
        }
        EventBus.getDefault().post(teamPkTeamData);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTeamPKTimeChange(TeamPkTimeAddData data) {
        if (lianmaiPkView != null) {
            // Only the new time from the stored change info reaches the view.
            lianmaiPkView.setPkTime(mTeamPkTimeChangeInfo.newtime);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTeamPKUserDie(TeamPkDieData data) {
        if (lianmaiPkView != null) {
            lianmaiPkView.setUserDie(lianmaiPkView.getUserByPos(mTeamPKUserDieInfo.pos));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTeamPKEnd(TeamPkEndData data) {
        if (lianmaiPkView != null) {
            // A positive end time re-runs changeLianMaiPKStatus before the end info and countdown
            // are applied.
            if (teamPKEndInfo.time > 0) {
                changeLianMaiPKStatus();
            }
            lianmaiPkView.setEndInfo(teamPKEndInfo);
            lianmaiPkView.startEndCountDown(teamPKEndInfo.time);
            // The wheel appears for pk_type 1 with any winner other than -1.
            if (teamPKEndInfo.pk_type == 1 && teamPKEndInfo.winner != -1) {
                if (pkzhuanpanView != null) {
                    pkzhuanpanView.show(this, mTeamPkStartInfo.id);
                }
            }
            if (mIsZhuChi) {
                if (teamPKEndInfo.pk_type == 1) {
                    lianmaiPkView.showPkResult();
                    // winner 0 shows the action only in the left room and 1 only in the right
                    // room; -1 shows it in any room.
                    if (teamPKEndInfo.winner != -1) {
                        if (teamPKEndInfo.winner == 0) {
                            if (mRoomNumber.equals(teamPKEndInfo.left_roomnumber)) {
                                lianmaiPkView.showWinnerAction();
                            }
                        } else if (teamPKEndInfo.winner == 1 && mRoomNumber.equals(teamPKEndInfo.right_roomnumber)) {
                            lianmaiPkView.showWinnerAction();
                        }
                    } else {
                        lianmaiPkView.showWinnerAction();
                    }
                } else {
                    // For other types, ZhuChi gets the finish tip.
                    showTeamPkEndTip();

                }

            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseBitmapData(PkExtraBmData pkExtraBmData) {
        showPkExtraBm();
    }

    final void skipToRoom(String roomnumber) {
        skipToRoom(roomnumber, null);
    }

    /**
     * A status-only update: it redraws mic statuses in every active seat view without touching
     * users.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMicUsersChange(TeamPkMicStatusData data) {
        if (isTeamPkPrepareTime || isTeamPkStartTime || isTeamPkEndTime) {
            if (lianmaiPkView != null) {
                lianmaiPkView.setMicStatuses(mMicStatus);
            }
        }
        if (isMarryReadyTime || isMarryStartTime || isMarryPubTime || isMarryEndTime) {
            if (marryLoveView != null) {
                marryLoveView.setMicStatuses(mMicStatus);
            }
        }
        if (checkNormalAudioValid()) {
            audioUserView.setMicStatuses(mMicStatus);
        }
    }
}
