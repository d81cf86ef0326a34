/*
 * Runs the anchor's full-screen live broadcast. It sets up the camera preview and RTMP push
 * through an AgoraStreamerManager whose streamer reports through KSY streamer listeners, shows the
 * room overlays, and reacts to room events for gifts, chat, red packs, 1v1 PK, team PK, marry mode
 * and mic seats. Most inherited room callbacks store their payload in a field and post a reused
 * EventBus marker; a @Subscribe(MAIN) handler then reads that field and updates views on the main
 * thread. Phase flags such as isPkStartTime and isTeamPkStartTime decide when startRTC joins a
 * call channel and splits the preview, and stopRTC restores the full-screen push. Touches on
 * touchView are recorded, locked to one direction, followed by the transView methods and settled
 * by the doneTransView methods, which all share the hasTrans flags. When RoomService is alive,
 * setup and resume wait for both the activity callback and onRoomServiceValied, using two
 * counters.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.bratetix.agora.AgoraStreamerManager;
import com.bratetix.beauty.BeautyHelper;
import com.bratetix.beauty.controler.BeautyOptionDialog;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.cache.pushvideo.PushParamCache;
import com.bratetix.commonapp.cache.txt.TipCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.ui.dialog.SysTipDialog;
import com.bratetix.commonapp.module.room.popup.GuanLiDialog;
import com.bratetix.commonapp.module.room.manage.lianmai.UserLianMaiApplyListDialog;
import com.bratetix.commonapp.module.room.manage.pk.PkFriendListDialog;
import com.bratetix.commonapp.module.room.manage.pk.PkModeChooseDialog;
import com.bratetix.commonapp.module.room.dialog.hongbao.HongBaoQiangTipDialog;
import com.bratetix.commonapp.module.room.anchor.AnchorActivity;
import com.bratetix.commonapp.module.room.anchor.start.StartShowView;
import com.bratetix.commonapp.module.room.dialog.game.GameDialog;
import com.bratetix.commonapp.module.room.dialog.morefunction.MoreFunctionDialog;
import com.bratetix.commonapp.module.room.dialog.pk.all.PkAllListDialog;
import com.bratetix.commonapp.module.room.extra.DianZanData;
import com.bratetix.commonapp.module.room.extra.NotifyMicUserData;
import com.bratetix.commonapp.module.room.extra.PKFromZhuBoData;
import com.bratetix.commonapp.module.room.extra.PKValueView;
import com.bratetix.commonapp.module.room.extra.PkEndData;
import com.bratetix.commonapp.module.room.extra.PkOverData;
import com.bratetix.commonapp.module.room.extra.PkStartData;
import com.bratetix.commonapp.module.room.extra.PkValueData;
import com.bratetix.commonapp.module.room.extra.RoomUIInfoChangeData;
import com.bratetix.commonapp.module.room.extra.ShangMaiData;
import com.bratetix.commonapp.module.room.extra.SysInfoData;
import com.bratetix.commonapp.module.room.extra.XiaMaiData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarryEndData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarryLoverResultData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarryLoverValueData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarryMvpData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarryOverData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarryReadyData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarryStartData;
import com.bratetix.commonapp.module.room.extra.likeyy.dialog.PkAddTimeApplyTip;
import com.bratetix.commonapp.module.room.extra.likeyy.dialog.LianMaiPkManageDialog;
import com.bratetix.commonapp.module.room.extra.likeyy.dialog.TeamPkFinishTip;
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
import com.bratetix.commonapp.module.room.extra.likeyy.view.LianMaiPkView;
import com.bratetix.commonapp.module.room.extra.likeyy.view.MarryLoveView;
import com.bratetix.commonapp.module.room.extra.likeyy.view.PKZhuanPanWebRL;
import com.bratetix.commonapp.module.room.extra.pk.PkFromDialog;
import com.bratetix.commonapp.module.room.extra.pk.PkGoonDialog;
import com.bratetix.commonapp.module.room.extra.pk.PkToDialog;
import com.bratetix.commonapp.module.room.extra.pk.muteview.PkMuteView;
import com.bratetix.commonapp.module.room.extra.shouhu.ShouHuLuxView;
import com.bratetix.commonapp.module.room.extra.wan.anchor.WanApplyStatus;
import com.bratetix.commonapp.module.room.extra.wan.anchor.WanEditView;
import com.bratetix.commonapp.module.room.extra.wan.viewer.WanListView;
import com.bratetix.commonapp.module.room.extra.webgame.ChouJiangGameWebRL;
import com.bratetix.commonapp.module.user.NotifyUserData;
import com.bratetix.commonapp.module.yushang.view.product.RoomProductListView;
import com.bratetix.commonapp.widget.dialog.web.HelpTipDialog;
import com.bratetix.commonapp.widget.dialog.web.WebTipDialog;
import com.bratetix.commonapp.widget.view.PeriscopeLayout;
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
import com.bratetix.live.entity.MarryEndInfo;
import com.bratetix.live.entity.MarryLoveResultInfo;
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
import com.bratetix.live.entity.UserLianMaiApplyInfo;
import com.bratetix.live.entity.VerboseInfo;
import com.bratetix.live.entity.VideoCoverInfo;
import com.bratetix.live.entity.WanApplyInfo;
import com.ksyun.media.diversity.agorastreamer.agora.AgoraListener;
import com.ksyun.media.streamer.kit.KSYStreamerJava;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import lib.textview.AlwaysMarqueeTextView;
import lib.util.DateUtil;
import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.util.ImageLoader;
import org.greenrobot.eventbus.EventBus;
import lib.util.DisplayUtil;
import lib.util.StringUtil;
import com.bratetix.commonapp.widget.view.roomflymsg.FlyMsgItem;
import com.bratetix.live.entity.CostumFlyMsgExtra;
import com.ksyun.media.streamer.filter.imgtex.ImgFilterBase;
import java.util.List;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.cache.screen.ScreenCache;
import com.bratetix.commonapp.flavors.EmojiSvgaFlavors;
import com.bratetix.commonapp.pojo.room.RoomInfo;
import com.bratetix.commonapp.widget.dialog.emoji.EmojiSvgaItem;
import com.bratetix.commonbase.config.UrlParams;
import com.bratetix.live.entity.HBFInfo;
import com.bratetix.live.entity.SANInfo;
import com.bratetix.live.entity.SFMInfo;
import java.util.Random;
import lib.util.ListUtil;
import com.bratetix.commonapp.cache.txt.TxtCache;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import com.bratetix.commonapp.pojo.gift.Gift;
import com.bratetix.commonapp.router.ActivityRouter;
import com.bratetix.commonapp.widget.view.roomgift.GiftReceUser;
import java.util.concurrent.Executors;
import android.os.Bundle;
import com.bratetix.commonapp.livelist.data.LiveItemList;
import com.bratetix.commonapp.module.shop.activity.fansgroup.ShowFGListEvent;
import com.bratetix.live.entity.AddAdmin;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import android.util.Log;
import com.bratetix.commonapp.module.room.extra.lianmai.LianMaiExtraBmData;
import com.bratetix.live.entity.DelAdmin;
import com.bratetix.live.entity.SGGInfo;
import android.view.KeyEvent;
import com.bratetix.commonapp.module.room.extra.LxgbResultData;
import com.bratetix.live.entity.PKApplyInfo;
import com.bratetix.live.entity.PkOverInfo;
import com.bratetix.live.entity.PublicMsg;
import com.bratetix.live.entity.SYSInfo;
import com.bratetix.commonapp.module.room.dialog.pk.all.PkAllListData;
import com.bratetix.commonapp.module.room.extra.PkTimeDownData;
import com.bratetix.commonapp.module.room.roomconnection.event.RepushStatusData;
import com.bratetix.commonapp.widget.activity.share.RedPackShareResult;
import com.bratetix.commonapp.module.room.anchor.start.ShowBeautyOpEvent;
import com.bratetix.commonapp.module.room.extra.wan.anchor.WanApplyDialog;
import com.bratetix.commonapp.module.userlist.roomuser.GuardListData;
import com.bratetix.live.entity.ByeInfo;
import com.bratetix.live.entity.SKKInfo;
import com.bratetix.live.entity.ShangMaiInfo;
import com.bratetix.live.entity.WelcomInfo;
import com.bratetix.live.entity.XiaMaiInfo;
import com.bratetix.commonapp.module.message.TotalUnReadData;
import com.bratetix.live.entity.PKTimeAddApplyInfo;
import com.bratetix.live.entity.RoomTopUser;
import com.bratetix.commonapp.module.room.extra.ScreenBgBitmapData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarryExtraBmData;
import com.bratetix.commonapp.module.room.extra.pk.PkExtraBmData;
import com.bratetix.live.entity.KaiShouHuInfo;
import com.ksyun.media.diversity.agorastreamer.agora.MusicBgStatus;
import com.ksyun.media.diversity.agorastreamer.agora.SpeakUser;

/**
 * initPush attaches this activity as the KSY info and error listener and as the Agora listener
 * only when RoomService is not running; otherwise the service registers its own listeners. The
 * activity is also the touch listener for touchView, and all swipe and tap handling starts there.
 */
public class FullScreenPushActivity extends AnchorActivity implements KSYStreamerJava.OnInfoListener, KSYStreamerJava.OnErrorListener, AgoraListener, View.OnTouchListener {
    private static final String RTMP_TAG = "RTMP_TAG";

    /**
     * Holds the GLSurfaceView camera preview that initPush creates and releasePush removes.
     */
    private FrameLayout glViewFL;
    RoomBottomIconView bottomIconView;
    ImageView iv_pu_above_bottom_extra;
    private RelativeLayout anchorRL;
    private ImageView iv_ys_mall;
    private ImageView iv_screenbg;
    private ImageView iv_pk_yuyanjia;
    private TextView tv_haomapre;
    private ImageView iv_avatar_rb;
    private ImageView iv_close;
    private TextView tv_anchorname;
    private ImageView iv_fansgroup;
    private LinearLayout pointLL;
    private TextView tv_point;
    private TextView tv_pointname;
    private LinearLayout roomnumberLL;
    private TextView tv_roomnumber;
    private LinearLayout renqiLL;
    private TextView tv_viewnum;
    private LinearLayout roompwdLL;
    private TextView tv_roompwd;
    private ImageView iv_push_above_top;
    private GuiZuIconView guizuIconView;
    LuxGiftView luxGiftView;
    private ShouHuIconView shouhuIconView;
    private ImageView iv_choujiang;
    private ChouJiangGameWebRL choujiangView;
    private PKZhuanPanWebRL pkzhuanpanView;
    private AvatarView avatarAnchor;
    private RelativeLayout roomviewRL;
    private RedPackFramLayout redpackFL;
    private ServiceRedPackFramLayout serviceredpackFL;
    private LinearLayout roompwdinLL;
    private View v_redpack_topy;
    private View v_pkv_topy;
    private TextView tv_duankai;
    RoomEditView roomEditView;
    private NormalFlyMsgView roomFlyMsgFL;
    RoomMsgRL roomMsgRL;
    private EditParentView editParentView;
    private AlwaysMarqueeTextView roomMarqueeMsgView;
    private RoomLQAdvListView roomLQAdvListView;
    private RoomUserListRL roomUserListRL;
    RoomGiftRL roomgiftRL;
    private PeriscopeLayout heartPL;
    private LianMaiIconView lianmaiIconView;
    LianMaiPkView lianmaiPkView;
    private MarryLoveView marryLoveView;
    private LianMaiPkManageDialog lmpkGuanLiDialog;// 连麦pk的管理弹窗
    private View touchView;
    private KeyboardHeightObserver keyboardHeightObserver;
    private PkMuteView pkMuteView;
    private ShouHuListView shouhuListView;
    private ImageView iv_push_above_bottom;
    ShouHuLuxView shouhuLuxView;
    private LinearLayout shouhuLL;
    private TextView tv_shouhunum;
    /**
     * Single instance handed out by thisRoomUIData. Its fields accumulate across posts, so every
     * post carries the latest viewnum, shouhunum, guizunum and roompoint together.
     */
    private RoomUIInfoChangeData roomUIInfoChangeData;
    private DayTaskFloatView dayTaskView;
    private FloatAdvFL floatAdvFL;// 浮窗广告
    private PathImageTouchView pathImageTouchView;// path图片
    GuiZuListView guizuListView;
    private HongBaoQiangTipDialog hongBaoQiangTip;
    String hbUid;
    int mNowPKEditType = 0;
    private WanApplyStatus wanApplyStatus;
    /**
     * Torch state as last requested through toggleLight; no code here reads the torch state back
     * from the streamer, so this flag is the only record of it.
     */
    private boolean isLightOn = false;

    private AdminUserRL adminUserRL;
    BeautyHelper beautyHelper;
    private BlackUserRL blackUserRL;
    /**
     * translationY for tv_duankai, computed once in mesureHalfVideoPosition so the button's top
     * lines up with halfVideoY.
     */
    private int duankaiTransY;
    private FaHongBaoRL faHongBaoRL;
    private FirstMarqueeFlyView firstPaoDao;
    private AlwaysMarqueeTextView.TextAniListener giftTxtAniListener;
    private GuanLiDialog guanLiDialog;
    /**
     * Size and top of the half-height video area used in PK and RTC layouts. They stay zero until
     * mesureHalfVideoPosition first runs, which then caches them for the life of the activity.
     */
    private int halfVideoHeight;
    private int halfVideoHeight_LePai;
    private int halfVideoWidth;
    private int halfVideoY;
    private int halfVideoY_LePai;
    /**
     * Width-over-height ratio of the half video; halved, it also sets the preview aspect.
     * mesurePushViewSize chooses it once as 1.125 or 1.5, and it is zero until then.
     */
    private double halfWindowRate;
    /**
     * True during the PK punishment phase that follows scoring. onGetPKEnd, onGetPKOver and
     * sendOverPK set it; hidePkView and stopRTC clear it.
     */
    private boolean isPkEndTime;
    /**
     * True while PK scoring runs. onGetPKStart sets it, and it gives way to isPkEndTime when the
     * PK ends or is ended early.
     */
    boolean isPkStartTime;
    private ImageView iv_pk_cf_help;
    private AlertInfo mAlertInfo;
    /**
     * Pending co-host applicants. onUserLianMaiApply skips duplicates, so the list holds at most
     * one entry per userid.
     */
    private ArrayList<UserLianMaiApplyInfo> mApplyLianMaiUsers;
    /**
     * Avatar URL cache keyed by userid for users other than the anchor. getUserAvatar fills it so
     * that each user keeps the first URL built for them.
     */
    private HashMap<String, String> mAvatars;
    private BeautyOptionDialog mBeautyOptionDialog;
    /**
     * Cached thread pool, created on first use, that runs bitmap loaders and fly-message tasks.
     * onDestroy shuts it down and clears it.
     */
    private ExecutorService mExecutorService;
    protected GLSurfaceView mGLView;
    private GameDialog mGameDialog;
    private HBQInfo mHoldHBQInfo;
    Bitmap mMarryBitmap;
    /**
     * Mic status strings keyed by seat view position, shared by the team PK view and the marry
     * view. Entries are only overwritten and never removed.
     */
    private HashMap<Integer, String> mMicStatus;
    /**
     * Users waiting for a mic, taken from the latest MicStatusInfo and shown by micWaitUserRL.
     */
    private ArrayList<MicStatusInfo.User> mMicWaitUsers;
    /**
     * On-mic users keyed by seat view position, for the team PK view or the marry view.
     */
    private HashMap<Integer, MicStatusInfo.User> mOnMicUsers;
    /**
     * On-mic users in list order, used as gift receivers. When isLuanDouPk is true it holds only
     * this room's four seats.
     */
    private ArrayList<MicStatusInfo.User> mOnMicUsersz;
    Bitmap mPkBGBitmap;
    private PKEndInfo mPkEndInfo;
    /**
     * Local clock time at which the PK end message arrived; the punishment countdown subtracts the
     * time elapsed since then.
     */
    private long mPkEndTime;
    Bitmap mPkExtraBitmap;
    PKStartInfo mPkStartInfo;
    /**
     * Local clock time at which the PK start message arrived; the scoring countdown subtracts the
     * time elapsed since then.
     */
    private long mPkStartTime;
    private PKValueInfo mPkValueInfo;
    AgoraStreamerManager mPublisher;
    private PushParamCache mPushParam;
    /**
     * Room number of the opposing anchor in a 1v1 PK. Tapping the remote half of the video opens
     * this anchor's user card.
     */
    private String mRemoteAnchorRoomNumber;
    MoreFunctionDialog mRoomFunctionDialog;
    Bitmap mScreenBGBM;
    /**
     * VolumeObserver registered on system settings while RTC is on; null when it is not
     * registered.
     */
    private ContentObserver mSettingObserver;
    private SysTipDialog mSysTip;
    private TeamPKLevellInfo mTeamPKLevellInfo;
    private TeamPKSkillInfo mTeamPKSkillInfo;
    private TeamPKUserDangerInfo mTeamPKUserDangerInfo;
    private TeamPKUserDieInfo mTeamPKUserDieInfo;
    private TeamPKUserLiveInfo mTeamPKUserLiveInfo;
    private TeamPKValueInfo mTeamPKValueInfo;
    TeamPkStartInfo mTeamPkStartInfo;
    private TeamPkTeamMineInfo mTeamPkTeamMineInfo;
    private TeamPkTeamNumInfo mTeamPkTeamNumInfo;
    private TeamPkTimeChangeInfo mTeamPkTimeChangeInfo;
    TipCache mTipCache;
    /**
     * Touch points of the current gesture on touchView, from ACTION_DOWN through ACTION_UP or
     * ACTION_CANCEL.
     */
    private ArrayList<Touch> mTouches;
    UserCache mUserInfo;
    private VerboseInfo mVerboseInfo;
    private String mViewerCount;
    /**
     * FIFO queue of pending wan applications; newWanApplyTip takes them off the front one at a
     * time.
     */
    private ArrayList<WanApplyInfo> mWanApplays;
    private MarryEndData marryEndData;
    private MarryEndInfo marryEndInfo;
    private MarryLoveResultInfo marryLoveResultInfo;
    private MarryLoverResultData marryLoverResultData;
    private MarryLoverValueData marryLoverValueData;
    private MarryLoverValueInfo marryLoverValueInfo;
    private MarryMvpData marryMvpData;
    private MarryMvpInfo marryMvpInfo;
    private MarryOverData marryOverData;
    private MarryReadyData marryReadyData;
    private MarryStartData marryStartData;
    private MicWaitUserRL micWaitUserRL;
    MixUserListView mixuserListView;
    private NotifyMicUserData notifyMicUserData;
    private NotifyUserData notifyUserData;
    RelativeLayout parentRL;
    private PkAddTimeApplyTip pkAddTimeApplyTip;
    private PkAllListDialog pkAllListDialog;
    /**
     * Agora channel for the current 1v1 PK, built as from + "pk" + to, e.g. "1001pk1002". startRTC
     * tests for the "pk" marker to choose the PK background and the duankai handling.
     */
    private String pkChannel;
    private WebTipDialog pkChengFaTip;
    private PkEndData pkEndData;
    private PkFriendListDialog pkFriendListDialog;
    private PKFromZhuBoData pkFromZhuBoData;
    private PkFromDialog pkFromZhuBoDialog;
    private PkGoonDialog pkGoOnDialog;
    private HelpTipDialog pkHelpTip;
    private PkModeChooseDialog pkModeChooseDialog;
    private PkOverData pkOverData;
    private PkStartData pkStartData;
    PkToDialog pkToZhuBoDialog;
    private PkValueData pkValueData;
    private PKValueView pkValueView;
    private int pkViewBottomY;
    /**
     * Winner from the PK end message. changePkStatus compares it with room numbers to mark the
     * winning side.
     */
    private String pkWinner;
    private int pkmuteTransY;
    /**
     * Hit box of the remote anchor's half of the PK video, in screen coordinates, set by
     * mesurePkViewPosition. The box runs through pkvv_bottom, pkvv_left and pkvv_right.
     */
    private int pkvv_bottom;
    private int pkvv_left;
    private int pkvv_right;
    private int pkvv_top;
    /**
     * Assigned only 0 in this class. resizeMsgMaxHeight treats a nonpositive value as the PK view
     * not limiting the message list.
     */
    private int pkvvh;
    /**
     * Status height passed to the PK views; it equals halfVideoHeight.
     */
    private int pkvvstatush;
    /**
     * Top offset passed to the PK and marry views; it equals halfVideoY.
     */
    private int pkvvy;
    private RoomProductListView roomProductListView;
    RoomWebRL roomWebRL;
    private ShangMaiData shangMaiData;
    private ShowingGiftRL showingGiftRL;
    StartShowView startShowView;
    private SysInfoData sysInfoData;
    private TeamPkEndData teamPKEndData;
    private TeamPKEndInfo teamPKEndInfo;
    private TeamPKReadyData teamPKReadyData;
    private TeamPKStartData teamPKStartData;
    private TeamPkDangerData teamPkDangerData;
    private TeamPkDieData teamPkDieData;
    private TeamPkFinishTip teamPkFinishTip;
    private TeamPkLevelData teamPkLevelData;
    private TeamPkLiveData teamPkLiveData;
    private TeamPkMicStatusData teamPkMicStatusData;
    private TeamPkOverData teamPkOverData;
    private TeamPkSkillData teamPkSkillData;
    private TeamPkTeamData teamPkTeamData;
    private TeamPkTimeAddData teamPkTimeAddData;
    private TeamPkValueData teamPkValueData;
    private TimeAddApplyData timeAddApplyData;
    private TextView tv_ready;
    AlwaysMarqueeTextView tv_send_gift_msg;
    private UserCardRL userCardRL;
    private UserLianMaiApplyListDialog userLianMaiApplyListDialog;
    private VideoCoverChangeData videoCoverChangeData;
    private VideoCoverInfo videoCoverInfo;
    WanEditView wanEditView;
    private WanListView wanListView;
    private WanApplyDialog wanRefusedDialog;
    private XiaMaiData xiaMaiData;
    /**
     * Read from the NEED_STARTSHOW_VIEW intent extra. It makes addReadyView choose StartShowView
     * over the plain ready text.
     */
    private boolean needStartShowView = false;
    /**
     * Counts the two preconditions for real setup when RoomService is alive: afterOnCreate and
     * onRoomServiceValied. Whichever arrives second runs realAfterOnCreate.
     */
    private int realAOCreateCheck = 0;
    private boolean isStartPush = false;
    private boolean isStopPush = false;
    /**
     * Counts onResumed and onRoomServiceValied in the same way; the second one to arrive runs
     * realResumed.
     */
    private int realResumeCheck = 0;
    /**
     * True between startRTC and stopRTC. It guards both methods, so repeated calls do nothing.
     */
    boolean isRtcOn = false;
    long showPkDKCount = 0L;
    long hidePkDKCount = 0L;
    private long startAutoFinishLMCount = 0L;
    private long endAutoFinishLMCount = 0L;
    /**
     * Horizontal overflow of the preview beyond the screen, divided by 4. mesurePushViewSize sets
     * it, and it is 0 when the preview is fitted to the screen width.
     */
    private float lianmaiHalfXstart = 0.0F;
    /**
     * Half the preview height. startRTC subtracts it to center the preview on the half-video area.
     */
    private float lianmaiFullMidY = 0.0F;
    /**
     * Set back to true whenever the team PK view or the marry view is hidden.
     */
    boolean isVideoOn = true;
    /**
     * Duration of every settle animation, in the milliseconds that
     * ViewPropertyAnimator.setDuration takes.
     */
    long viewAniTime = 150L;
    /**
     * Set once lockXY has chosen a swipe direction for the current gesture; clearTouch clears it.
     */
    private boolean lockXY = false;
    private boolean moveDown = false;
    private boolean moveUp = false;
    private boolean moveLeft = false;
    private boolean moveRight = false;
    /**
     * True when the room overlay views sit off screen to the right after a committed right swipe.
     */
    private boolean hasTransViewRight = false;
    /**
     * True when the web game has been swiped off to the right in stack mode.
     */
    boolean hasTransGameRight = false;
    /**
     * True when the gift or game panel is lowered; false means the panel is treated as raised.
     * Back presses and icon clicks test this flag.
     */
    boolean hasTransViewDown = false;
    /**
     * Swipe distance, in pixels, that commits a horizontal swipe regardless of speed. OFF_MOVE_Y
     * does the same for vertical swipes.
     */
    private float OFF_MOVE_X = 150.0F;
    private float OFF_MOVE_Y = 150.0F;
    /**
     * Set while StartShowView covers the screen; it makes showRoomView return early.
     */
    boolean hasHideRoomViewForStartView = false;
    /**
     * True while a viewer is on the co-host mic. onSomeOneShangMai sets it and stopRTC clears it.
     */
    private boolean isLianMaiTime = false;
    /**
     * Team PK phases run prepare, then start, then end. onTeamPKOver and hideLianMaiPkView clear
     * all three flags.
     */
    private boolean isTeamPkStartTime = false;
    private boolean isTeamPkPrepareTime = false;
    private boolean isTeamPkEndTime = false;
    /**
     * Marry phases run ready, start, pub (the result) and end. Each event clears the previous
     * flag, and hideMarryLoveView clears all four.
     */
    private boolean isMarryReadyTime = false;
    private boolean isMarryStartTime = false;
    private boolean isMarryPubTime = false;
    private boolean isMarryEndTime = false;
    /**
     * True while a wan application dialog is pending, so new applications only join the queue.
     */
    private boolean isWanConfirmHanding = false;
    /**
     * Marker reused for every like, so that onShowHeart adds a heart on the main thread.
     */
    private DianZanData dianZanData = new DianZanData();
    /**
     * Set from RepushStatusData. It makes onPushDisConnected show the closed message and skip
     * marking the connection disconnected.
     */
    private boolean canShowPushClose = false;

    // Shows the start-show view, or the plain "ready" text when it is not needed
    private void addReadyView() {
        if (needStartShowView) {
            // The flag is set first, so any showRoomView call made while the start view is up
            // leaves the overlays hidden.
            hasHideRoomViewForStartView = true;
            hideRoomView();
            startShowView = new StartShowView(this);
            startShowView.setActivity(this);
            startShowView.setListener(new StartShowListener(this));
            parentRL.addView(startShowView);
            startShowView.show();
        } else {
            // Inflated with attachToRoot false and then added explicitly. Its click goes to
            // onClick, which removes it and calls ready().
            tv_ready = (TextView) LayoutInflater.from(this).inflate(R.layout.layout_ready_push_txt, parentRL, false);
            parentRL.addView(tv_ready);
            tv_ready.setOnClickListener(this);
        }
    }

    /**
     * Appends a timestamped point and creates the list on first use. onTouch measures swipes from
     * the first point to the last one.
     */
    private void addTouch(MotionEvent event) {
        if (mTouches == null) {
            mTouches = new ArrayList<>();
        }
        mTouches.add(new Touch(event.getX(), event.getY(), DateUtil.getCurrentMS()));
    }

    /**
     * Starts keyboard height tracking on the chat input. It does nothing before onSetListener
     * creates the observer.
     */
    final void checkKeyBoardObserver() {
        if (keyboardHeightObserver != null) {
            keyboardHeightObserver.observe(roomEditView.getEt_content());
        }
    }

    /**
     * Ends a gesture: it releases the direction lock so the next move is classified afresh, and
     * drops the touch history. The move flags stay set until lockXY next clears them.
     */
    private void clearTouch() {
        lockXY = false;
        if (mTouches != null) {
            mTouches.clear();
        }
    }

    /**
     * 处理横向右滑结束后的视图位置
     *
     * @param dW
     * @param dt
     * @param touches
     */
    final void doneTransViewRight(float dW, float dt, ArrayList<Touch> touches) {
        boolean moveRight = false;// 为true时未形成有效右滑，视图回到原位置
        if (!(dW >= OFF_MOVE_X)) {// 滑动距离不足时，根据轨迹和速度判断
            boolean backward = false;
            // Any step where x drops marks the swipe as reversed, which rules out a commit based
            // on speed.
            for (int i = 1; i < touches.size(); i++) {
                if (touches.get(i).x < touches.get(i - 1).x) {// 如果x2小于x1，说明中途有向左回滑
                    backward = true;
                }
            }
            if (!backward) {
                if (!((double) dW / dt > 4)) {
                    moveRight = true;
                }
            } else {
                moveRight = true;
            }
        }
        // Snap back. Sync mode moves the overlays and the game together. Stack mode returns the
        // game, or the overlays if the game is already off screen. Fixed mode moves only the
        // overlays. Only views that are not already committed off screen are animated back to 0.
        if (moveRight) {
            if (roomWebRL.isSyncMode()) {
                if (!hasTransViewRight) {
                    animateRoomViewX(0f, viewAniTime);
                    roomWebRL.animateTranslationX(0, viewAniTime);
                }
            } else if (roomWebRL.isStackMode()) {
                if (!hasTransGameRight) {
                    roomWebRL.animateTranslationX(0f, viewAniTime);
                } else {
                    if (!hasTransViewRight) {
                        animateRoomViewX(0f, viewAniTime);
                    }
                }
            } else if (roomWebRL.isFixedMode()) {
                if (!hasTransViewRight) {
                    animateRoomViewX(0f, viewAniTime);
                }
            }
        } else {
            // Commit: the views move one full touchView width to the right, and the matching flag
            // is set so a later left swipe knows what to bring back.
            if (roomWebRL.isSyncMode()) {
                if (!hasTransViewRight) {
                    animateRoomViewX(touchView.getWidth(), viewAniTime);
                    roomWebRL.animateTranslationX(touchView.getWidth(), viewAniTime);
                    hasTransViewRight = true;
                }
            } else if (roomWebRL.isStackMode()) {
                if (!hasTransGameRight) {
                    roomWebRL.animateTranslationX(touchView.getWidth(), viewAniTime);
                    // In stack mode the overlays become visible once the game is swiped away,
                    // because doneTransViewLeft hides them when the game comes back.
                    hasTransGameRight = true;
                    showRoomView();
                } else {
                    if (!hasTransViewRight) {
                        animateRoomViewX(touchView.getWidth(), viewAniTime);
                        hasTransViewRight = true;
                    }
                }
            } else if (roomWebRL.isFixedMode()) {
                if (!hasTransViewRight) {
                    animateRoomViewX(touchView.getWidth(), viewAniTime);
                    hasTransViewRight = true;
                }
            }
        }
    }

    /**
     * 处理横向左滑结束后的视图位置
     *
     * @param dW
     * @param dt
     * @param touches
     */
    private void doneTransViewLeft(float dW, float dt, ArrayList<Touch> touches) {
        boolean moveLeft = true;// 为true时未形成有效左滑，视图回到原位置
        if (!(dW <= -OFF_MOVE_X)) {// 滑动距离不足时，根据轨迹和速度判断
            boolean backward = false;
            for (int i = 1; i < touches.size(); i++) {
                if (touches.get(i).x > touches.get(i - 1).x) {// 如果x2大于x1，说明中途有向右回滑
                    backward = true;
                }
            }
            if (!backward) {
                if ((double) dW / dt < -4) {//速度足够快，当作有效左滑
                    moveLeft = false;
                }
            }
        } else {
            moveLeft = false;
        }
        // Not committed: views that were already off screen are animated back to touchView width,
        // undoing the partial drag.
        if (moveLeft) {
            if (roomWebRL.isSyncMode()) {
                if (hasTransViewRight) {
                    animateRoomViewX(touchView.getWidth(), viewAniTime);
                    roomWebRL.animateTranslationX(touchView.getWidth(), viewAniTime);
                }
            } else if (roomWebRL.isStackMode()) {
                if (hasTransViewRight) {
                    animateRoomViewX(touchView.getWidth(), viewAniTime);
                } else {
                    if (hasTransGameRight) {
                        roomWebRL.animateTranslationX(touchView.getWidth(), viewAniTime);
                    }
                }
            } else if (roomWebRL.isFixedMode()) {
                if (hasTransViewRight) {
                    animateRoomViewX(touchView.getWidth(), viewAniTime);
                }
            }
        } else
        {
            // Committed. In stack mode the overlays come back first. Only when they are already in
            // place does the game return, and the overlays are then hidden again.
            if (roomWebRL.isSyncMode()) {
                if (hasTransViewRight) {
                    animateRoomViewX(0f, viewAniTime);
                    roomWebRL.animateTranslationX(0f, viewAniTime);
                    hasTransViewRight = false;
                }
            } else if (roomWebRL.isStackMode()) {
                if (hasTransViewRight) {
                    animateRoomViewX(0f, viewAniTime);
                    hasTransViewRight = false;
                } else {
                    if (hasTransGameRight) {
                        roomWebRL.animateTranslationX(0f, viewAniTime);
                        hasTransGameRight = false;
                        hideRoomView();
                    }
                }
            } else if (roomWebRL.isFixedMode()) {
                if (hasTransViewRight) {
                    animateRoomViewX(0f, viewAniTime);
                    hasTransViewRight = false;
                }
            }
        }
    }

    /**
     * 事件结束后，处理上下滑动
     */
    final void doneTransViewUp() {
        doneTransViewUp(0, 0, null);
    }

    /**
     * Same approach: it forces the lowering branch of the three-argument form.
     */
    final void doneTransViewDown() {
        doneTransViewDown(0, 0, null);
    }

    /**
     * Called on every ACTION_DOWN, so a tap on the video dismisses the chat input.
     */
    final void checkKeyBoard() {
        if (roomEditView.isShowing()) {
            roomEditView.hide();
        }
    }

    /**
     * Sends a follow through every live channel: RoomService when it is running and
     * roomConnectHelper when it is set, possibly both. Every outgoing room message in this class
     * uses this two-channel pattern.
     */
    final void focusRoomer(String roomnumber, String anchorid, String userid) {
        if (RoomService.isServiceRunning()) {
            RoomService.getInstance().sendAddFav(anchorid, userid);
        }
        if (roomConnectHelper != null) {
            roomConnectHelper.sendAddFav(anchorid, userid);
        }
    }

    /**
     * 除了直播间的所有View，都通过X轴滑动的方式挪动
     *
     * @param transX
     * @param time
     */
    private void animateRoomViewX(float transX, long time) {
        anchorRL.animate().translationX(transX).setDuration(time);
        roompwdLL.animate().translationX(transX).setDuration(time);
        if (lianmaiIconView != null) {
            lianmaiIconView.animate().translationX(transX).setDuration(time);
        }
        shouhuIconView.animate().translationX(transX).setDuration(time);
        guizuIconView.animate().translationX(transX).setDuration(time);
        roomUserListRL.animate().translationX(transX).setDuration(time);
        // bottomIconView and roomMsgRL move through their own methods rather than through
        // animate().
        bottomIconView.animateTranslationX(transX,time);
        roomMsgRL.animateHorizontalOffset(transX, time);
        iv_close.animate().translationX(transX).setDuration(time);
        roomnumberLL.animate().translationX(transX).setDuration(time);

        if (renqiLL != null) {
            renqiLL.animate().translationX(transX).setDuration(time);
        }
        floatAdvFL.animate().translationX(transX).setDuration(time);
        pointLL.animate().translationX(transX).setDuration(time);
        if (iv_choujiang != null) {
            iv_choujiang.animate().translationX(transX).setDuration(time);
        }
        if (iv_ys_mall != null) {
            iv_ys_mall.animate().translationX(transX).setDuration(time);
        }
        if (iv_fansgroup != null) {
            iv_fansgroup.animate().translationX(transX).setDuration(time);
        }
        if (dayTaskView != null) {
            dayTaskView.animate().translationX(transX).setDuration(time);
        }
        if (shouhuLL != null) {
            shouhuLL.animate().translationX(transX).setDuration(time);
        }
        if (roomMarqueeMsgView != null) {
            roomMarqueeMsgView.animate().translationX(transX).setDuration(time);
        }
        if (tv_send_gift_msg != null) {
            tv_send_gift_msg.animate().translationX(transX).setDuration(time);
        }
        if (iv_pk_yuyanjia != null) {
            iv_pk_yuyanjia.animate().translationX(transX).setDuration(time);
        }
    }

    /**
     * 根据PK开始或结束的状态刷新PK布局
     */
    private void changePkStatus(String toid) {
        mesureHalfVideoPosition();
        mesurePkViewPosition();
        if (isPkStartTime) {
            // Joins the PK channel; startRTC returns at once if RTC is already on.
            startRTC(pkChannel);
            // The from side gets COLOR_LEFT_BLUE and the other side COLOR_LEFT_RED. The opposite
            // room number is kept for the tap-to-view card.
            if (mRoomNumber.equals(mPkStartInfo.from)) {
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

            // Remaining scoring time = time × 1000 minus the time since the start message; time
            // "300" with 5000 elapsed shows 295000. Long.valueOf throws if time is not numeric.
            long currentMS = DateUtil.getCurrentMS();
            long timePK = Long.valueOf(mPkStartInfo.time);
            long showTime = timePK * 1000 - (currentMS - mPkStartTime);
            pkValueView.showStartTime(showTime);
        } else {
            // The PK view is configured here only when it is not yet showing, for example when the
            // end message arrives without a visible start. Otherwise the settings made at start
            // remain.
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
            // Marks the winning side: from, to, or neither when toid matches neither room.
            if (toid.equals(mPkEndInfo.from)) {
                pkValueView.setStatus(true, false);
            } else if (toid.equals(mPkEndInfo.to)) {
                pkValueView.setStatus(false, true);
            } else {
                pkValueView.setStatus(false, false);
            }

            // Default punishment countdown of 2 × 60 × 1000 = 120000 when the end message carries
            // no time.
            long showTime = 2 * 60 * 1000;
            if (!StringUtil.isEmptyOrNull(mPkEndInfo.time)) {
                long currentMS = DateUtil.getCurrentMS();
                long timePK = Long.valueOf(mPkEndInfo.time);
                showTime = timePK * 1000 - (currentMS - mPkEndTime);
            }
            pkValueView.showEndTime(showTime);

            // The duankai button appears when there is no winner or when this room won.
            if (StringUtil.isEmptyOrNull(toid)) {
                showDuanKai();
            } else if (toid.equals(mRoomNumber)) {
                showDuanKai();
            }

        }
        if (iv_pk_cf_help != null) {
            iv_pk_cf_help.setVisibility(View.VISIBLE);
        }
        if (iv_pk_yuyanjia != null) {
            iv_pk_yuyanjia.setVisibility(View.VISIBLE);
        }
    }


    private void finishLianMaiDelay() {

        if (isLianMaiTime) {
            return;
        } else {
            return;
        }
    }

    /**
     * 更新UI页面
     *
     * @param userid
     * @param balance
     * @param balance2
     * @param fromuid
     * @param fromBalance
     * @param totalpoint
     */
    private void checkRefreshInfo(String userid, String balance, String balance2, String fromuid, String fromBalance, String totalpoint) {
        if (userid.equals(mUserInfo.userid)) {
            mUserInfo.balance = balance;
            // The stored balance2 is kept when the message omits it.
            if (!StringUtil.isEmptyOrNull(balance2)) {
                mUserInfo.balance2 = balance2;
            }
            // Other screens learn of the new balance through the shared NotifyUserData event; the
            // game and the gift bar refresh their balances directly.
            EventBus.getDefault().post(thisNotifyUserData());

            // 余额变化，通知游戏刷新
            roomWebRL.refreshBalance();

            // 刷新礼物栏
            roomgiftRL.refreshBalance();
        } else if (fromuid.equals(mUserInfo.userid)) {
            mUserInfo.balance = fromBalance;
            EventBus.getDefault().post(thisNotifyUserData());

            // 余额变化，通知游戏刷新
            roomWebRL.refreshBalance();
        }
        if (fromuid.equals(mRoomInfo.userid)) {
            if (!StringUtil.isEmptyOrNull(totalpoint)) {
                mRoomInfo.totalpoint = totalpoint;
                thisRoomUIData().roompoint = totalpoint;
                thisRoomUIData().post();
            }
        }
    }

    /**
     * Hands cover handling to onVideoCoverChange on the main thread, which reads videoCoverInfo.
     */
    private void checkCoverStatus() {//修改封面回调
        if (videoCoverChangeData == null) {
            videoCoverChangeData = new VideoCoverChangeData();
        }
        EventBus.getDefault().post(videoCoverChangeData);
    }

    /**
     * 显示或隐藏右下角的icon
     */
    private void checkShowAvatarRB() {
        if (iv_avatar_rb != null) {
            if (StringUtil.isEmptyOrNull((mRoomInfo.avatar_rb))) {//隐藏
                iv_avatar_rb.setVisibility(View.INVISIBLE);
            } else {
                ImageLoader.loadImage(this, iv_avatar_rb, UrlConfig.imageUrl(mRoomInfo.avatar_rb));
                iv_avatar_rb.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 按用户角色显示御尚商城入口，开播准备界面存在时隐藏
     */
    private void checkShowYuShangMall() {
        if (iv_ys_mall != null) {
            // Only user_role 4 sees the entry, and only when no StartShowView has been created.
            if (4 == mUserInfo.user_role) {
                if (startShowView == null) {
                    iv_ys_mall.setVisibility(View.VISIBLE);
                } else {
                    iv_ys_mall.setVisibility(View.INVISIBLE);
                }
            } else {
                iv_ys_mall.setVisibility(View.INVISIBLE);
            }
        }
    }//相亲结束时间


    /**
     * Any marry phase makes sure the view is up; showMarryLoveView also handles the ready phase
     * and starts RTC. The calls below then apply start, result or end, with that order of
     * precedence.
     */
    private void changeMarryLoveStatus() {
        if (isMarryReadyTime || isMarryStartTime || isMarryPubTime || isMarryEndTime) {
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

    private void changeLianMaiPKStatus() {
        if (isTeamPkStartTime || isTeamPkPrepareTime) {
            showLianMaiPKView();
        }
        // The start info supplies the countdown, both wuqi levels and the seated users.
        if (isTeamPkStartTime) {
            if (lianmaiPkView != null) {
                lianmaiPkView.startCountDown(mTeamPkStartInfo.time);
                lianmaiPkView.setCurrentLeftLevel(mTeamPkStartInfo.wuqileft);
                lianmaiPkView.setCurrentRightLevel(mTeamPkStartInfo.wuqiright);
                lianmaiPkView.setStartUsers(mTeamPkStartInfo.userinfo);
            }
        }
    }

    /**
     * Clearing both URLs and pushing the room info makes roomWebRL drop the bottom game that
     * showPkYuYanJiaGame opened.
     */
    private void deletePkYuYanJiaGame() {
        mRoomInfo.game_url = "";
        mRoomInfo.bottom_url = "";
        roomWebRL.setRoomInfo(mRoomInfo);
    }

    /**
     * Adds the status bar height so that the touch y uses the same screen coordinates as the
     * pkvv_* box, then opens the opposing anchor's card on a hit. On a 1080-wide screen, a hit
     * needs 540 < x < 1080.
     */
    private void checkTouchInRemoteAnchor(MotionEvent event) {
        if (isPkStartTime || isPkEndTime) {
            float x = event.getX();
            float y = event.getY();
            y = y + DisplayUtil.getStatusBarHeight(this);
            if (x > pkvv_left && x < pkvv_right && y > pkvv_top && y < pkvv_bottom) {
                showUserInfo(null, mRemoteAnchorRoomNumber);
            }
        }
    }//是否是结婚结束阶段

    /**
     * Builds one fly-message item and feeds it to the normal fly view and, if present, to
     * firstPaoDao. A userid that is zero, negative or not a number gets no avatar.
     */
    final void formatFlyItem(CostumFlyMsgExtra extraInfo, int type, String txt, String userid, String state) {
        FlyMsgItem item = new FlyMsgItem();
        item.msg = txt;
        item.type = type;
        item.state = state;
        try {
            long uid = Long.valueOf(userid);
            if (uid <= 0) {
                item.avatar = null;
            } else {
                item.avatar = getUserAvatar(userid);
            }
        } catch (Exception e) {
            item.avatar = null;
        }

        roomFlyMsgFL.addFlyMsg(extraInfo, item);
        if (firstPaoDao != null) {
            firstPaoDao.addFlyMsg(extraInfo, item);
        }
        // A textscroll of "1" also posts SendGiftEvent, which onSendGift turns into the gift
        // marquee.
        String textScroll = extraInfo.getTextscroll();//1发通知，0否
        if ("1".equals(textScroll)) {
            SendGiftEvent event = new SendGiftEvent();
            event.txt = txt;
            EventBus.getDefault().post(event);
        }
    }


    /**
     * The anchor's URL is keyed by update_avatar_time. Other users get the current time the first
     * time they are seen and reuse that URL afterwards, so repeated messages from one user point
     * at one URL.
     */
    private String getUserAvatar(String userid) {
        String userImg = null;
        if (mRoomInfo.userid.equals(userid)) {
            userImg = UrlConfig.avatarUrl(userid, mRoomInfo.update_avatar_time);
        } else {
            if (mAvatars == null) {
                mAvatars = new HashMap<>();
            }
            userImg = mAvatars.get(userid);
            if (StringUtil.isEmptyOrNull(userImg)) {
                userImg = UrlConfig.avatarUrl(userid, String.valueOf(DateUtil.getCurrentMS()));
            }
            mAvatars.put(userid, userImg);
        }
        return userImg;
    }

    final void hideDuanKai() {
        tv_duankai.setVisibility(View.INVISIBLE);
    }

    /**
     * Only during 1v1 or team PK scoring: posts PkDuanKaiTask to the handler with a delay of 1000
     * × 60 = 60000.
     */
    private void hideDuanKaiDelay() {
        if (isPkStartTime || isTeamPkStartTime) {
            runAbsHandler(new PkDuanKaiTask(this), 1000 * 60);
        }
    }

    /**
     * 隐藏连麦时{推流} 的额外广告位显示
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
     * 隐藏连麦Pk
     */
    final void hideLianMaiPkView() {
        if (lianmaiPkView != null) {
            lianmaiPkView.hide();
            resizeMsgMaxHeight();
        }
        stopRTC();
        hidePkExtraBm();
        mTeamPkStartInfo = null;
        isTeamPkPrepareTime = false;
        isTeamPkStartTime = false;
        isTeamPkEndTime = false;
        bottomIconView.setInRtc(false);
        isVideoOn = true;
    }

    /**
     * 隐藏结婚时{推流} 的额外广告位显示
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
     * 隐藏婚礼
     */
    private void hideMarryLoveView() {
        if (marryLoveView != null) {
            marryLoveView.hide();
            resizeMsgMaxHeight();
        }
        stopRTC();
        hideMarryExtraBm();
        isMarryReadyTime = false;
        isMarryStartTime = false;
        isMarryPubTime = false;
        isMarryEndTime = false;
        bottomIconView.setInRtc(false);
        isVideoOn = true;
    }

    /**
     * 隐藏Pk时{推流} 的额外广告位显示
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
     * 隐藏Pk
     */
    final void hidePkView() {
        if (isPkEndTime) {
            stopRTC();
            isPkEndTime = false;
            pkValueView.reset();
        }
        if (iv_pk_cf_help != null) {
            iv_pk_cf_help.setVisibility(View.INVISIBLE);
        }
        if (iv_pk_yuyanjia != null) {
            iv_pk_yuyanjia.setVisibility(View.INVISIBLE);
        }
        resizeMsgMaxHeight();
    }


    /**
     * Hides the room overlays with INVISIBLE so that layouts keep their size; showRoomView
     * restores the same set.
     */
    final void hideRoomView() {
        anchorRL.setVisibility(View.INVISIBLE);
        roompwdLL.setVisibility(View.INVISIBLE);
        shouhuIconView.setVisibility(View.INVISIBLE);
        if (lianmaiIconView != null) {
            lianmaiIconView.setVisibility(View.INVISIBLE);
        }
        guizuIconView.setVisibility(View.INVISIBLE);
        roomUserListRL.setVisibility(View.INVISIBLE);
        bottomIconView.hideIcons();
        roomMsgRL.setVisibility(View.INVISIBLE);
        iv_close.setVisibility(View.INVISIBLE);
        roomnumberLL.setVisibility(View.INVISIBLE);
        if (renqiLL != null) {
            renqiLL.setVisibility(View.INVISIBLE);
        }
        floatAdvFL.setVisibility(View.INVISIBLE);
        pointLL.setVisibility(View.INVISIBLE);
        if (iv_choujiang != null) {
            iv_choujiang.setVisibility(View.INVISIBLE);
        }
        if (iv_ys_mall != null) {
            iv_ys_mall.setVisibility(View.INVISIBLE);
        }
        if (iv_fansgroup != null) {
            iv_fansgroup.setVisibility(View.INVISIBLE);
        }
        if (dayTaskView != null) {
            dayTaskView.setVisibility(View.INVISIBLE);
        }
        if (shouhuLL != null) {
            shouhuLL.setVisibility(View.INVISIBLE);
        }
        if (firstPaoDao != null) {
            firstPaoDao.setVisibility(View.INVISIBLE);
        }
        if (roomMarqueeMsgView != null) {
            roomMarqueeMsgView.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * Toggles the bottom panel: lowers it if it is raised and raises it if it is lowered.
     */
    final void iconArrowClick() {
        if (hasTransViewDown) {
            doneTransViewUp();
        } else {
            doneTransViewDown();
        }
    }


    /**
     * When roomWebRL is showing, both paths end with the game tab selected and the panel raised. A
     * lowered panel switches tab and then rises. A raised panel first lowers, then switches tab
     * and rises again.
     */
    final void iconGameClick() {
        if (hasTransViewDown) {
            if (roomWebRL.isShowing()) {
                bottomIconView.clickGame();
            }
            doneTransViewUp();
        } else {
            doneTransViewDown();
            if (roomWebRL.isShowing()) {
                bottomIconView.clickGame();
                doneTransViewUp();
            }
        }
    }

    /**
     * Same sequence as iconGameClick, for the gift tab.
     */
    final void iconGiftClick() {
        if (hasTransViewDown) {
            if (roomWebRL.isShowing()) {
                bottomIconView.clickGift();
            }
            doneTransViewUp();
        } else {
            doneTransViewDown();

            if (roomWebRL.isShowing()) {
                bottomIconView.clickGift();
                doneTransViewUp();
            }
        }
    }

    /**
     * Takes the streamer from RoomService's engine when the service runs, otherwise from the
     * AgoraStreamerManager singleton. It then attaches a GLSurfaceView preview and applies the
     * push settings. mesurePushViewSize runs right after the view is added, because the
     * resolutions below depend on halfWindowRate.
     */
    private void initPush() {
        mPushParam = PushParamCache.getCache(getApplication());

        // initPusher
        if (RoomService.isServiceRunning()) {
            mPublisher = RoomService.getInstance().initAgoraEngine();
        } else {
            mPublisher = AgoraStreamerManager.getInstance(getApplicationContext());
        }
        mPublisher.setAgoraId("YOUR_AGORA_APP_ID");
        mGLView = new GLSurfaceView(this);
        mGLView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        glViewFL.addView(mGLView);
        mesurePushViewSize();
        mPublisher.getStreamer().setDisplayPreview(mGLView);
        // set video size
        mPublisher.getStreamer().setPreviewResolution(mPushParam.push_video_w, (int) (mPushParam.push_video_w / (halfWindowRate / 2)));
        // Preview and target resolution both use height = width / (halfWindowRate / 2): for width
        // 720, a rate of 1.125 gives 1280 and a rate of 1.5 gives 960.
        mPublisher.getStreamer().setTargetResolution(mPushParam.push_video_w, (int) (mPushParam.push_video_w / (halfWindowRate / 2)));
        // set video framerate
        mPublisher.getStreamer().setPreviewFps(mPushParam.push_video_fps);
        mPublisher.getStreamer().setTargetFps(mPushParam.push_video_fps);
        // set video bitrate(kbps)
        mPublisher.getStreamer().setVideoKBitrate(mPushParam.push_video_KBitrate_m, mPushParam.push_video_KBitrate_h, mPushParam.push_video_KBitrate_l);
        // Audio is captured at 44100 Hz and encoded at 48 kbps.
        mPublisher.getStreamer().setAudioSampleRate(44100);
        mPublisher.getStreamer().setAudioKBitrate(48);
        mPublisher.getStreamer().setEncodeMethod(3);
        // 设置采集的图像角度
        mPublisher.getStreamer().setRotateDegrees(0);
        // 设置video的I帧间隔
        mPublisher.getStreamer().setIFrameInterval(mPushParam.push_video_IFrame);

        // 设置前后摄像头
        mPublisher.getStreamer().setCameraFacing(1);
        // 设置关闭美颜，美型
        mPublisher.getStreamer().getImgTexFilterMgt().setFilter((ImgFilterBase) null);
        // 清除音频混响
        mPublisher.getStreamer().getAudioFilterMgt().setFilter((List) null);
        mPublisher.getStreamer().getBGMAudioFilterMgt().setFilter((List) null);
        // Image and audio filters have just been cleared; BeautyHelper installs beauty below if it
        // is used. With the service running, the service registers its own listeners, so this
        // activity's onInfo, onError and Agora callbacks are not attached.
        if (RoomService.isServiceRunning()) {
            RoomService.getInstance().registerAgoraListeners();
        } else {
            mPublisher.getStreamer().setOnInfoListener(this);
            mPublisher.getStreamer().setOnErrorListener(this);
            mPublisher.setAgoraListener(this);
        }
        // The push URL comes from the user cache, so mUserInfo must be loaded first;
        // realAfterOnCreate does this.
        mPublisher.getStreamer().setUrl(mUserInfo.push_video_add);

        boolean needShowBeauty = false;
        String show_beauty_endtime = "";
        if (StringUtil.isEmptyOrNull(show_beauty_endtime) || DateUtil.getCurrentDayMS() <= DateUtil.formatDate(show_beauty_endtime, "yyyy-MM-dd")) {
            needShowBeauty = true;
        }

        // beautyHelper stays null when needShowBeauty is false. Every beauty method in this class
        // then returns early or reports off.
        if (needShowBeauty) {
            beautyHelper = new BeautyHelper(mPublisher.getStreamer());
            beautyHelper.initRoomBeauty(this);
            beautyHelper.initActivity(this);
        }
    }

    final boolean isBeautyOn() {
        boolean isOn = false;
        if (beautyHelper != null) {
            isOn = beautyHelper.isBeautyOn();
        }
        return isOn;
    }


    /**
     * Wires the room overlays to this activity and the room info. Order matters: roomMsgRL's
     * bottom margin is set from the bottom bar height before getMsgTop is read for the fly-message
     * and gift bounds.
     */
    private void initRoomViews() {
        showScreenBg();
        roomgiftRL.attachActivity(this);
        roomgiftRL.setRoomInfo(mRoomInfo, null);
        roomWebRL.init(this, roomviewRL);
        roomWebRL.setRoomInfo(mRoomInfo);
        roomMsgRL.setRoomUerId(mRoomInfo.userid);
        roomMsgRL.resume();

        roomMsgRL.setMarginBottom(bottomIconView.getViewHeight());//设置新底坐标位置
        roomFlyMsgFL.init();
        roomFlyMsgFL.setBottomY(roomMsgRL.getMsgTop());
        // Fly messages stay between the bottom of pointLL and the top of the message list.
        roomFlyMsgFL.setTopY((int) DisplayUtil.getViewBottomY(pointLL));

        showingGiftRL.attach();
        showingGiftRL.setGiftHeight(roomMsgRL.getMsgTop());

        serviceredpackFL.init();
        redpackFL.init();

        floatAdvFL.setActivity(this);
        floatAdvFL.showAdvBanners(mRoomInfo.img_list);

        tv_point.setText(mRoomInfo.totalpoint);//显示主播映票
        checkShowAvatarRB();
        roomUserListRL.init();
        roomUserListRL.setRoomNumber(mRoomNumber);
        roomUserListRL.refresh();
        if (guizuListView != null) {
            guizuListView.setActivity(this);
        }
        if (shouhuListView != null) {
            shouhuListView.setActivity(this);
            shouhuListView.setAnchor(true);
        }

        if (mixuserListView != null) {
            mixuserListView.setActivity(this);
            mixuserListView.setAnchor(true);
        }

        if (roomProductListView != null) {
            roomProductListView.setActivity(this);
        }

        if (roomLQAdvListView != null) {
            roomLQAdvListView.setActivity(this);
            roomLQAdvListView.setAnchor(true);
        }

        luxGiftView.init();
        luxGiftView.setAnimOn(mUserInfo.isgift_ani_on);

        if (roomMarqueeMsgView != null) {
            if (mTipCache == null) {
                mTipCache = TipCache.getCache(getApplication());
            }
            if (!StringUtil.isEmptyOrNull(mTipCache.room_marquee_msg)) {
                roomMarqueeMsgView.setText(mTipCache.room_marquee_msg);
            }

        }
        // The guard count goes through the shared RoomUIInfoChangeData, so onRoomUIChange updates
        // every counter view.
        thisRoomUIData().shouhunum = mRoomInfo.allGuardNum();
        thisRoomUIData().post();
        if (firstPaoDao != null) {
            firstPaoDao.init();
        }
        if (pkValueView != null) {
            pkValueView.registerEventBus();
        }
        if (lianmaiPkView != null) {
            lianmaiPkView.setActivity(this);
        }
        if (marryLoveView != null) {
            marryLoveView.setActivity(this);
        }
        if (dayTaskView != null) {
            dayTaskView.setActivity(this);
            dayTaskView.setRoomInfo(mRoomNumber, mRoomInfo.userid);
        }
        checkShowYuShangMall();
    }

    /**
     * 当前的镜头是否是前镜头
     *
     * @return
     */
    final boolean isFaceCamera() {
        return mPublisher.getStreamer().isFrontCamera();
    }

    /**
     * 是否是PK,连麦,组队,婚礼,闪烁视图中的一个
     *
     * @return true 在某个时间段内,false不在
     */
    final boolean isInRTCTime() {
        // True in any of ten RTC phases: the 1v1 PK start and end, co-host, the three team PK
        // phases and the four marry phases. onGetPKApply refuses PK requests while it holds.
        return isPkStartTime || isPkEndTime || isLianMaiTime || isTeamPkPrepareTime || isTeamPkStartTime || isTeamPkEndTime || isMarryReadyTime
                || isMarryPubTime
                || isMarryStartTime
                || isMarryEndTime;
    }

    /**
     * 判断是否是正常房间 pk 的PK/连麦模式
     *
     * @return true 是的 ,false 不是
     */
    private boolean isLianMaiPkRtc() {
        // Separates team PK and marry sessions from 1v1 PK and co-host. A visible lianmaiPkView or
        // marryLoveView counts, and so does any team PK or marry flag. startRTC uses the result to
        // pick the layout and the background.
        boolean realPk = false;

        RelativeLayout pklayout = lianmaiPkView;
        if (pklayout != null && pklayout.getVisibility() == View.VISIBLE) {
            realPk = true;
        }
        RelativeLayout loveView = marryLoveView;
        if (loveView != null && !realPk) {
            if (loveView.getVisibility() == View.VISIBLE) {
                realPk = true;
            }
        }
        if (!realPk) {
            realPk = isTeamPkPrepareTime || isTeamPkStartTime || isTeamPkEndTime || isMarryReadyTime || isMarryStartTime || isMarryPubTime || isMarryEndTime;
        }
        return realPk;
    }

    /**
     * 当前是否开灯
     *
     * @return true 开灯了
     */
    final boolean isLightOn() {
        return isLightOn;
    }

    /**
     * 是否是乱斗模式
     *
     * @return true 是乱斗
     */
    private boolean isLuanDouPk() {
        if (mTeamPkStartInfo == null) {
            return false;
        }
        if (mTeamPkStartInfo.pk_type == 1) {
            return true;
        }
        return false;
    }

    final boolean isMirror() {
        if (beautyHelper != null) {
            return beautyHelper.isMirror();
        }
        return false;
    }

    /**
     * Each loader runs on the cached pool, off the main thread.
     */
    private void loadLianMaiExtraBitmap() {
        thisExeService().submit(new LianMaiBgLoader(this));
    }

    private void loadMarryExtraBitmap() {
        thisExeService().submit(new MarryBgLoader(this));
    }

    private void loadPkExtraBitmap() {
        thisExeService().submit(new PkBitmapLoader(this));
    }

    private void loadScreenBgBitmap() {
        thisExeService().submit(new ScreenBgBitmapLoader(this));
    }

    // Locks the swipe direction from the first and the last recorded touch point
    private void lockXY() {
        // Runs once per gesture. Until the first and last points differ by 10 or more on some
        // axis, nothing is locked, and the next move tries again.
        if (!lockXY) {
            moveLeft = false;
            moveRight = false;
            moveUp = false;
            moveDown = false;
            if (mTouches != null && mTouches.size() >= 2) {
                float offsetx = mTouches.get(mTouches.size() - 1).x - mTouches.get(0).x;
                float offsety = mTouches.get(mTouches.size() - 1).y - mTouches.get(0).y;
                if (Math.abs(offsetx) < 10 && Math.abs(offsety) < 10) {
                    return;
                }
                if (offsetx == 0) {
                    if (offsety != 0) {
                        if (offsety < 0) {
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
                } else if (offsety == 0) {
                    if (offsetx != 0) {
                        if (offsetx < 0) {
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
                    }
                } else if (offsetx != 0 && offsety != 0) {

                    // The larger axis wins, and equal magnitudes go vertical. dx 30 with dy -12
                    // locks right; dx -20 with dy -20 locks up.
                    if (Math.abs(offsetx) > Math.abs(offsety)) {
                        if (offsetx < 0) {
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
                    } else if (offsety < 0) {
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

                lockXY = true;
            }
        }
    }

    /**
     * Computed once: the values stay cached while halfVideoWidth and halfVideoHeight are nonzero,
     * and only the translations are reapplied. halfWindowRate must already be set by
     * mesurePushViewSize. Height = width / rate, e.g. 1080 / 1.125 = 960.
     */
    private void mesureHalfVideoPosition() {
        if (halfVideoWidth == 0 || halfVideoHeight == 0) {
            DisplayMetrics displayMetrics = DisplayUtil.getDisplayMetrics(this);
            halfVideoWidth = displayMetrics.widthPixels;
            halfVideoHeight = (int) (halfVideoWidth / halfWindowRate);
            if (pkValueView.isStyleB()) {
                // Style B centers the area vertically, e.g. (2340 - 960) / 2 = 690. Other styles
                // start below v_pkv_topy, or below shouhuIconView when that marker is absent.
                halfVideoY = (ScreenCache.getCache(getApplication()).screenHeight - halfVideoHeight) / 2;
            } else {
                if (v_pkv_topy != null) {
                    halfVideoY = (int) DisplayUtil.getViewBottomY(v_pkv_topy);
                } else {
                    halfVideoY = (int) DisplayUtil.getViewBottomY(shouhuIconView);
                }
            }
            // For a view resting at the screen bottom, target + its height - screenHeight puts its
            // top at halfVideoY. pkMuteView is placed the same way.
            duankaiTransY = halfVideoY + tv_duankai.getHeight() - ScreenCache.getCache(App.i()).screenHeight;
            pkViewBottomY = halfVideoY + halfVideoHeight;
            if (pkMuteView != null) {
                pkmuteTransY = halfVideoY + pkMuteView.getHeight() - ScreenCache.getCache(App.i()).screenHeight;
            }
        }
        if (pkMuteView != null) {
            pkMuteView.setTranslationY(pkmuteTransY);
            // Shifts the mute button into the right half, over the remote video.
            pkMuteView.setTranslationX(halfVideoWidth / 2);
        }
        tv_duankai.setTranslationY(duankaiTransY);
        if (iv_pk_cf_help != null) {
            // Using the same bottom-anchored offset, the help button's bottom lands at
            // pkViewBottomY. The yuyanjia button's top lands at pkViewBottomY plus
            // getExtraBottomH.
            iv_pk_cf_help.setTranslationY(pkViewBottomY - ScreenCache.getCache(App.i()).screenHeight);
        }
        if (iv_pk_yuyanjia != null) {
            iv_pk_yuyanjia.setTranslationY(pkViewBottomY + iv_pk_yuyanjia.getHeight() + pkValueView.getExtraBottomH() - ScreenCache.getCache(App.i()).screenHeight);
        }
    }

    /**
     * Builds the remote anchor hit box as the right half of the screen across the half-video area.
     * For a 960-high area at 690 on a 1080-wide screen, that is x 540 to 1080 and y 690 to 1650.
     */
    private void mesurePkViewPosition() {
        pkvv_top = halfVideoY;
        pkvvy = halfVideoY;
        pkvvh = 0;
        pkvvstatush = halfVideoHeight;
        pkvv_bottom = pkvv_top + pkvvstatush;

        DisplayMetrics displayMetrics = DisplayUtil.getDisplayMetrics(this);
        pkvv_left = displayMetrics.widthPixels / 2;
        pkvv_right = displayMetrics.widthPixels;
    }

    // Sizes the preview so that it covers the screen at the chosen aspect rate
    private void mesurePushViewSize() {
        if (mGLView == null) {
            return;
        }
        DisplayMetrics displayMetrics = DisplayUtil.getDisplayMetrics(this);
        int screenW = displayMetrics.widthPixels;
        int screenH = ScreenCache.getCache(getApplication()).screenHeight;

        // The rate is chosen once, by which aspect the screen is nearer to: 0.75 gives 1.5 and
        // 0.5625 gives 1.125. A 1080×2340 screen is 0.4615, nearer 0.5625, so it gets 1.125.
        if (halfWindowRate == 0) {
            float rate = screenW / (float) screenH;
            if (Math.abs(0.75F - rate) > Math.abs(0.5625F - rate)) {
                halfWindowRate = 1.125;
            } else {
                halfWindowRate = 1.5;
            }
        }
        // Translations are reset first, so stopRTC can call this to undo the vertical shift
        // startRTC applied.
        mGLView.setTranslationY(0);
        mGLView.setTranslationX(0);
        // lianmaiH is the width the preview needs at full screen height. For 1080×2340, 2340 ×
        // 0.5625 = 1316 ≥ 1080, so the preview is 1316×2340, shifted left by (1316 - 1080) / 2 =
        // 118, and lianmaiHalfXstart is 59. When lianmaiH is narrower than the screen, the preview
        // is fitted to the width and shifted up instead.
        int lianmaiH = (int) (screenH * (halfWindowRate / 2));
        int w = 0;
        int h = 0;
        if (lianmaiH < screenW) {
            w = screenW;
            h = (int) (w / (halfWindowRate / 2));
            mGLView.setTranslationY(-(h - screenH) / 2);
            lianmaiHalfXstart = 0;
        } else {
            w = lianmaiH;
            h = screenH;
            mGLView.setTranslationX(-(w - screenW) / 2);
            lianmaiHalfXstart = (w - screenW) / 4;
        }
        ViewGroup.LayoutParams layoutParams = mGLView.getLayoutParams();
        layoutParams.width = w;
        layoutParams.height = h;
        // Stored for startRTC, which centers the preview on the half-video area; it is 1170 for a
        // 2340-high preview.
        lianmaiFullMidY = h / 2;
        mGLView.setLayoutParams(layoutParams);
    }

    /**
     * Shows the next queued wan application by posting the reused WanApplyStatus to
     * onShowWanApplyTip. With the queue empty it clears isWanConfirmHanding, so the next arrival
     * shows at once. The queue must already exist; onGetWanApply creates it.
     */
    final void newWanApplyTip() {
        if (mWanApplays.size() <= 0) {
            isWanConfirmHanding = false;
            return;
        }
        // A null entry is dropped without clearing isWanConfirmHanding.
        WanApplyInfo wainfo = mWanApplays.remove(0);
        if (wainfo == null) {
            return;
        }
        if (wanApplyStatus == null) {
            wanApplyStatus = new WanApplyStatus();
        }
        wanApplyStatus.info = wainfo;
        EventBus.getDefault().post(wanApplyStatus);
    }

    /**
     * Reuses the single AlertInfo to post the device error text.
     */
    private void onDeviceError() {
        thisAlertInfo().setMsg(getResources().getString(R.string.device_connect_error));
        roomMsgRL.postAlert(thisAlertInfo());
    }

    /**
     * Stops the stream, then picks the message. Unless canShowPushClose is set, each live
     * connection manager is marked disconnected with the current time.
     */
    private void onPushDisConnected() {
        stopPush();
        if (canShowPushClose) {
            thisAlertInfo().setMsg(getResources().getString(R.string.rtmp_connect_close));
        } else {
            if (RoomService.isServiceRunning()) {
                RoomService.getInstance().getRoomConnectionManager().setDisconnectTime(DateUtil.getCurrentMS());
                RoomService.getInstance().getRoomConnectionManager().setDisconnected(true);
            }
            if (roomConnectHelper != null) {
                roomConnectHelper.getRoomConnectionManager().setDisconnectTime(DateUtil.getCurrentMS());
                roomConnectHelper.getRoomConnectionManager().setDisconnected(true);
            }
            thisAlertInfo().setMsg(getResources().getString(R.string.rtmp_connect_error));
        }
        roomMsgRL.postAlert(thisAlertInfo());
    }

    /**
     * Loads the guard list into mAdminList through roomHelper, then shows the admin panel.
     */
    final void openAdminList() {
        roomHelper.loadGuardList(mAdminList, mRoomNumber);
        adminUserRL.show(true);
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
     * A beili above 0 opens a bottom web game whose height comes from beili, with the common token
     * and room parameters added to the URL. Opening a URL that is already loaded only toggles the
     * panel. A beili of zero or less opens the URL in choujiangView instead.
     */
    final void openUrlGame(String url, float beili) {
        if (beili > 0) {
            url = UrlParams.appendCommonParams(url, mUserInfo.token, mRoomNumber);
            if (url.equals(mRoomInfo.bottom_url)) {
                iconGameClick();
            } else {
                mRoomInfo.game_url = "";
                mRoomInfo.bottom_url = url;
                mRoomInfo.bottom_url_height = String.valueOf(beili);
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
     * Each of these three methods wraps the info in a task and submits it to the cached pool.
     */
    private void operateHBFInfo(HBFInfo info) {
        thisExeService().submit(new FlyHongBaoTask(this, info));
    }

    private void operateSANInfo(SANInfo info) {
        thisExeService().submit(new FlySanTask(this, info));
    }

    private void operateSFMInfo(SFMInfo info) {
        thisExeService().submit(new FlySfmTask(this, info));
    }

    /**
     * Turns on repeat-last-frame before pausing the streamer and stopping the camera; resumePush
     * undoes these steps in reverse order.
     */
    private void pausePush() {
        if (mPublisher != null) {
            mPublisher.getStreamer().setEnableRepeatLastFrame(true);
            mPublisher.getStreamer().onPause();
            mPublisher.getStreamer().stopCameraPreview();
        }
    }

    /**
     * Picks a uniformly random emoji SVGA item, at an index in [0, size), and sends its tag as a
     * world message. An empty list sends nothing.
     */
    final void randomShaiZi() {
        ArrayList<EmojiSvgaItem> items = EmojiSvgaFlavors.buildEmojiSvgaItems(getResources());
        if (!ListUtil.isEmptyOrNull(items)) {
            Random random = new Random();
            int i = random.nextInt(items.size());
            if (RoomService.isServiceRunning()) {
                RoomService.getInstance().sendWorldMessage(items.get(i).tag);
            }
            if (roomConnectHelper != null) {
                roomConnectHelper.sendWorldMessage(items.get(i).tag);
            }
        }
    }

    /**
     * Connects the room socket or sockets and starts the RTMP push. startShow follows only when
     * onInfo reports that the stream opened.
     */
    final void ready() {
        if (RoomService.isServiceRunning()) {
            RoomService.getInstance().connect();
        }
        if (roomConnectHelper != null) {
            roomConnectHelper.connect();
        }
        startPush();
    }

    /**
     * The real setup. The user cache loads first, because initPush reads the push URL and
     * initRoomViews reads user flags. Then come the push, the room views and the connection
     * parameters for whichever channel exists.
     */
    private void realAfterOnCreate() {
        mUserInfo = UserCache.getInstance().getCache();
        editParentView.setEditView(roomEditView.getEt_content());
        initPush();
        initRoomViews();
        if (RoomService.isServiceRunning()) {
            RoomService.getInstance().setNickname(mUserInfo.nickname);
            RoomService.getInstance().setRoomUrl(UrlConfig.websocketHost);
            RoomService.getInstance().setRoomNumber(mRoomNumber);
            RoomService.getInstance().setToken(mUserInfo.token);
            RoomService.getInstance().setUserId(mUserInfo.userid);
            RoomService.getInstance().setUserNumber(mUserInfo.usernumber);
        }
        if (roomConnectHelper != null) {
            roomConnectHelper.setNickname(mUserInfo.nickname);
            roomConnectHelper.setRoomUrl(UrlConfig.websocketHost);
            roomConnectHelper.setRoomNumber(mRoomNumber);
            roomConnectHelper.setToken(mUserInfo.token);
            roomConnectHelper.setUserId(mUserInfo.userid);
            roomConnectHelper.setUserNumber(mUserInfo.usernumber);
        }
    }

    /**
     * Counterpart of onStop. It resumes the camera and streamer, beauty, game, lux animation and
     * marquees, and tells the room the video is back once the show has started.
     */
    private void realResumed() {
        resumePush();
        if (beautyHelper != null) {
            beautyHelper.onResume();
        }
        if (roomWebRL != null) {
            roomWebRL.onResume();
        }
        if (luxGiftView != null) {
            luxGiftView.onResume();
        }
        if (roomMarqueeMsgView != null) {
            roomMarqueeMsgView.startMarquee();
        }
        if (tv_send_gift_msg != null) {
            tv_send_gift_msg.startMarquee();
        }
        if (hasStartShow) {
            if (RoomService.isServiceRunning()) {
                RoomService.getInstance().sendVideoStart();
            }
            if (roomConnectHelper != null) {
                roomConnectHelper.sendVideoStart();
            }
        }
    }

    /**
     * Registers the observer on all system settings, including descendants. The null check makes
     * repeated calls from startRTC harmless.
     */
    private void registSettingChangeObserver() {
        if (mSettingObserver == null) {
            mSettingObserver = new VolumeObserver(this, null);
            getApplicationContext().getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, mSettingObserver);
        }
    }

    /**
     * Recycles each cached bitmap that is not already recycled and drops the reference. onDestroy
     * calls this after releaseRoomViews.
     */
    private void releaseBitmaps() {
        if (this.mScreenBGBM != null) {
            if (!this.mScreenBGBM.isRecycled()) {
                this.mScreenBGBM.recycle();
            }
            this.mScreenBGBM = null;
        }
        if (this.mMarryBitmap != null) {
            if (!this.mMarryBitmap.isRecycled()) {
                this.mMarryBitmap.recycle();
            }
            this.mMarryBitmap = null;
        }
        if (this.mPkExtraBitmap != null) {
            if (!this.mPkExtraBitmap.isRecycled()) {
                this.mPkExtraBitmap.recycle();
            }
            this.mPkExtraBitmap = null;
        }
        if (this.mPkBGBitmap != null) {
            if (!this.mPkBGBitmap.isRecycled()) {
                this.mPkBGBitmap.recycle();
            }
            this.mPkBGBitmap = null;
        }
    }


    /**
     * Releases the streamer and removes the preview. mGLView becomes null, so mesurePushViewSize
     * returns early afterwards.
     */
    private void releasePush() {
        if (mPublisher != null) {
            mPublisher.release();
        }
        if (glViewFL != null) {
            if (mGLView != null) {
                glViewFL.removeView(mGLView);
                mGLView = null;
            }
        }
    }

    /**
     * Each overlay is released or unregistered only if findViewById found it.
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
        if (shouhuListView != null) {
            shouhuListView.unregister();
        }
        if (mixuserListView != null) {
            mixuserListView.unregisterEvents();
        }
        if (roomProductListView != null) {
            roomProductListView.release();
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
        if (startShowView != null) {
            startShowView.release();
        }
        if (firstPaoDao != null) {
            firstPaoDao.release();
        }
        if (lianmaiPkView != null) {
            lianmaiPkView.release();
        }
        if (micWaitUserRL != null) {
            micWaitUserRL.release();
        }
        if (pkzhuanpanView != null){
            pkzhuanpanView.release();
        }
        if (marryLoveView != null){
            marryLoveView.release();
        }
        if (shouhuLuxView != null){
            shouhuLuxView.release();
        }
        if (dayTaskView != null){
            dayTaskView.release();
        }
        if (choujiangView != null){
            choujiangView.release();
        }
    }

    /**
     * Unregisters and clears the observer, so a later registSettingChangeObserver can register
     * again.
     */
    private void releaseSettingChangeObserver() {
        if (mSettingObserver != null) {
            getApplicationContext().getContentResolver().unregisterContentObserver(mSettingObserver);
            mSettingObserver = null;
        }
    }

    /**
     * Removes the first applicant with this userid; onUserLianMaiApply keeps at most one entry per
     * userid.
     */
    final void removeLianMaiWaitUser(String userid, String dynamic_roomid){
        if (mApplyLianMaiUsers != null){
            UserLianMaiApplyInfo applyInfo = null;
            for (UserLianMaiApplyInfo user : mApplyLianMaiUsers){
                if (user.userid.equals(userid)){
                    applyInfo = user;
                    break;
                }
            }
            if (applyInfo != null){
                mApplyLianMaiUsers.remove(applyInfo);
            }
        }
    }
    private void showDuanKai() {
        tv_duankai.setVisibility(View.VISIBLE);
    }

    final void showFaHongBao() {
        faHongBaoRL.show(this, mUserInfo);
    }

    /**
     * Fits the message list under whichever RTC view is visible, checking team PK, then marry,
     * then 1v1 PK. On a 2340 screen the cap is 779: with lianmaiPkView ending at 1700 the list
     * gets 640, and with it ending at 1400 the list keeps 779.
     */
    final void resizeMsgMaxHeight() {
        int maxHeight = 0;
        int bottomy = 0;
        if (lianmaiPkView!= null &&lianmaiPkView.getVisibility()  == View.VISIBLE){
            bottomy = (int) DisplayUtil.getViewBottomY(lianmaiPkView);
            maxHeight = ScreenCache.getCache(getApplication()).screenHeight - bottomy;
        }
        if (marryLoveView != null&& maxHeight  == 0){
            if (marryLoveView.getVisibility() == View.VISIBLE){
                bottomy = (int) DisplayUtil.getViewBottomY(marryLoveView.getBottomView());
                maxHeight = ScreenCache.getCache(getApplication()).screenHeight - bottomy;
            }
        }
        if (pkValueView != null && maxHeight == 0){
            if (pkValueView.getVisibility() == View.VISIBLE){
                // Style B, or a nonpositive pkvvh, leaves maxHeight and bottomy at 0.
                if (pkValueView.isStyleB() || pkvvh <= 0){
                    maxHeight = 0;
                    bottomy = 0;
                }else {
                    bottomy = (int) DisplayUtil.getViewBottomY(pkValueView.getBottomView());
                    maxHeight = ScreenCache.getCache(getApplication()).screenHeight - bottomy;
                }
            }
        }

        // Red pack layers start below the RTC view, or at 0 when no RTC view is visible.
        if (redpackFL != null) {
            redpackFL.setTopY(bottomy);
        }
        if (serviceredpackFL != null) {
            serviceredpackFL.setTopY(bottomy);
        }

        // messages take at most a third of the screen
        int max = (int)(ScreenCache.getCache(getApplication()).screenHeight * 0.333F);
        // Only tightens the cap and never loosens it.
        if (maxHeight != 0 && maxHeight <= max){
            max = maxHeight;
        }

        if (roomMsgRL != null) {
            roomMsgRL.applyMaxHeight(max, true);
            if (roomFlyMsgFL != null) {
                // Fly messages follow the new top of the message list.
                roomFlyMsgFL.setBottomY(roomMsgRL.getMsgTop());
            }
        }
    }
    private void resumePush() {
        if (mPublisher != null) {
            mPublisher.getStreamer().startCameraPreview();
            mPublisher.getStreamer().onResume();
            mPublisher.getStreamer().setEnableRepeatLastFrame(false);
        }
    }



    /**
     * Asks the server to finish the PK scoring phase, on every live channel.
     */
    private void sendFinishPK() {
        if (RoomService.isServiceRunning()) {
            RoomService.getInstance().sendPkFinish();
        }
        if (roomConnectHelper != null) {
            roomConnectHelper.sendPkFinish();
        }
    }

    /**
     * Moves a running PK from scoring to punishment locally before telling the server, so
     * isInRTCTime stays true until the view is hidden.
     */
    private void sendOverPK() {
        if (isPkStartTime){
            isPkStartTime = false;
            isPkEndTime = true;
        }
        if (RoomService.isServiceRunning()) {
            RoomService.getInstance().sendPkOver();
        }
        if (roomConnectHelper != null) {
            roomConnectHelper.sendPkOver();
        }
    }

    /**
     * The dialog is created once with the helper's config; the dismiss listener is set again on
     * every show.
     */
    final void showBeautyOp() {
        if (beautyHelper == null){
            return;
        }
        if (mBeautyOptionDialog == null) {
            mBeautyOptionDialog = new BeautyOptionDialog(this);
            mBeautyOptionDialog.setBeautyConfig(beautyHelper.getBeautyConfig());
            mBeautyOptionDialog.setBeautyHelper(beautyHelper);
            mBeautyOptionDialog.setListener(new BeautyParamListener(this));
        }
        mBeautyOptionDialog.setOnDismissListener(new BeautyDismissListener(this));
        mBeautyOptionDialog.show();
    }


    /**
     * Posts ChenFaResultRunnable to the handler only when the team PK view exists.
     */
    final void showChengFaResult(String userids){
        if (lianmaiPkView != null) {
            runAbsHandler(new ChenFaResultRunnable(this,userids));
        }
    }

    /**
     * The dialog is built once; the room number is refreshed on each show.
     */
    final void showGameList() {
        if (mGameDialog == null) {
            mGameDialog = new GameDialog(this);
            mGameDialog.setListener(new GameSelectListener(this));
        }
        mGameDialog.setRoomNumber(mRoomNumber);
        mGameDialog.show();
    }

    private void showGoOnPkDialog() {
        if (pkGoOnDialog == null) {
            pkGoOnDialog = new PkGoonDialog(this);
            pkGoOnDialog.setListener(new PkStartListener(this));
        }
        pkGoOnDialog.show();
    }

    /**
     * Reuses one GuanLiDialog and refreshes the target user, the admin and black flags and the
     * admin list on each show.
     */
    final void showGuanLiDilaog(String userid , boolean isadmin,boolean isblack) {
        if (guanLiDialog == null) {
            guanLiDialog = new GuanLiDialog(this);
            guanLiDialog.setListener(new AdminListListener(this));
        }
        guanLiDialog.setUserId(userid);
        guanLiDialog.setAdmin(isadmin);
        guanLiDialog.setBlack(isblack);
        guanLiDialog.setAdminList(mAdminList);
        guanLiDialog.show();
    }

    final void showGuiZuList(){
        if (guizuListView != null){
            guizuListView.showGuiZuList(mRoomNumber);
        }
    }

    final void showHBQDialog() {
        if (hongBaoQiangTip == null) {
            hongBaoQiangTip = new HongBaoQiangTipDialog(this);
            hongBaoQiangTip.setListener(new ShareChooseListener(this));
        }
        hongBaoQiangTip.setHBQInfo(mHoldHBQInfo);
        hongBaoQiangTip.show();
    }

    /**
     * When this user grabbed the pack, new balance = old + amount, with any unparsable value
     * counted as 0; "1000" plus "50" gives "1050". The empty receiver id keeps checkRefreshInfo to
     * the sender branch. Every grab posts a verbose line.
     */
    private void showHBQInfo(HBQInfo hbqInfo) {
        if (hbqInfo.getUserid().equals(mUserInfo.userid)) {
            long originBalance = 0;
            try {
                originBalance = Long.parseLong(mUserInfo.balance);
            } catch (Exception e) {
            }
            long get = 0;
            try {
                get = Long.parseLong(hbqInfo.getGet());
            } catch (Exception e) {
            }
            checkRefreshInfo(hbqInfo.getUserid(), (originBalance + get) + "", null, "", "", "");
        }

        thisVerboseInfo().setMsg(String.format(getResources().getString(R.string.qianghongbao_tip_format), hbqInfo.getUsername(), hbqInfo.getGet(), TxtCache.getCache(getApplication()).balance_name));
        roomMsgRL.postVerbose(thisVerboseInfo());
    }

    final void showLQAdvList(){
        if (roomLQAdvListView != null){
            roomLQAdvListView.show(mRoomInfo.userid);
        }
    }

    /**
     * Uses the screen background bitmap for both overlays. If it is missing or recycled, a load
     * starts instead.
     */
    private void showLianMaiExtraBm() {
        if (mScreenBGBM != null && !mScreenBGBM.isRecycled()) {
            if (iv_push_above_bottom != null) {
                iv_push_above_bottom.setImageBitmap(mScreenBGBM);
                iv_push_above_bottom.setVisibility(View.VISIBLE);
            }
            if (iv_push_above_top != null) {
                iv_push_above_top.setImageBitmap(mScreenBGBM);
                iv_push_above_top.setVisibility(View.VISIBLE);
            }
        } else {
            loadLianMaiExtraBitmap();
        }
    }

    /**
     * Shows the marry bitmap on both overlays, or starts a load when it is missing or recycled.
     */
    private void showMarryExtraBm() {
        if (mMarryBitmap != null && !mMarryBitmap.isRecycled()) {
            if (iv_push_above_bottom != null) {
                iv_push_above_bottom.setImageBitmap(mMarryBitmap);
                iv_push_above_bottom.setVisibility(View.VISIBLE);
            }
            if (iv_push_above_top != null) {
                iv_push_above_top.setImageBitmap(mMarryBitmap);
                iv_push_above_top.setVisibility(View.VISIBLE);
            }
        } else {
            loadMarryExtraBitmap();
        }
    }

    /**
     * On first display it measures the half-video area, offsets the view and schedules
     * MsgHeightResizeRunnable3 after 500. If the view is already up during the ready phase, it
     * only notifies ready. Then it shows the overlays, starts RTC on this room's own channel and
     * puts the bottom bar in RTC mode.
     */
    private void showMarryLoveView() {
        if (marryLoveView != null) {
            if (marryLoveView.getVisibility() != View.VISIBLE) {
                mesureHalfVideoPosition();
                mesurePkViewPosition();
                marryLoveView.setLayoutOffset(pkvvy,pkvvh);
                marryLoveView.show(true);
                runAbsHandler(new MsgHeightResizeRunnable3(this),500);
            }else if(isMarryReadyTime){
                marryLoveView.notifyReady(true);
            }
        }
        showMarryExtraBm();
        startRTC(mRoomNumber);
        bottomIconView.setRtcMode(true);
    }

    /**
     * On first display it measures and configures the view, passes the matching info in LuanDou
     * mode and schedules a message resize after 500. A visible view in the prepare phase only
     * shows prepare. RTC then joins either left + "pk" + right, e.g. "1001pk1002", or this room's
     * number.
     */
    private void showLianMaiPKView() {
        if (lianmaiPkView != null) {
            if (lianmaiPkView.getVisibility() != View.VISIBLE) {
                mesureHalfVideoPosition();
                mesurePkViewPosition();
                lianmaiPkView.setVideoPosition(pkvvy,pkvvh);
                lianmaiPkView.setStatusHeight(pkvvstatush);
                lianmaiPkView.setPKMode(isLuanDouPk());
                lianmaiPkView.show(true);
                if (isLuanDouPk()){
                    if (isTeamPkStartTime){
                        lianmaiPkView.setRoomInfo(mTeamPkStartInfo);
                    }else if (isTeamPkEndTime){
                        lianmaiPkView.setRoomInfo(teamPKEndInfo);
                    }
                }
                runAbsHandler(new MsgHeightResizeRunnable2(this),500);
            }else if(isTeamPkPrepareTime){
                lianmaiPkView.showPrepare(true);
            }
        }
        showPkExtraBm();
        if (isLuanDouPk()){
            startRTC(mTeamPkStartInfo.left_roomnumber+"pk"+mTeamPkStartInfo.right_roomnumber);
        }else {
            startRTC(mRoomNumber);
        }
        bottomIconView.setRtcMode(true);
    }

    final void showMessageActivity() {
        ActivityRouter.getActivity("ROOMPRIVATEACTIVITY").startActivity(this, null);
    }

    /**
     * In LuanDou mode the dialog opens only for this room's own seats: 0, 1, 4 and 5 for the left
     * room and 2, 3, 6 and 7 for the right. onMicStatusChange uses the same split.
     */
    final void showMicUser(String number, boolean isAdmin, boolean isAnchor, int position) {
        if (isLuanDouPk()) {
            if (mTeamPkStartInfo.isLeft(mRoomNumber)) {
                //如果自己是左边，操作右边不弹出，即position是右边的就是2，3，6，7的情况不弹
                if (position == 2 || position == 3 || position == 6 || position == 7) {
                    return;
                }
            } else {
                if (position == 0 || position == 1 || position == 4 || position == 5) {
                    return;
                }
            }
        }
        if (lmpkGuanLiDialog == null) {
            lmpkGuanLiDialog = new LianMaiPkManageDialog(this);
            lmpkGuanLiDialog.setListener(new MicUserListener(this));
        }
        lmpkGuanLiDialog.setNumber(number);
        lmpkGuanLiDialog.setIsAdmin(isAdmin);
        lmpkGuanLiDialog.setIsAnchor(isAnchor);
        lmpkGuanLiDialog.setPosition(String.valueOf(position));
        lmpkGuanLiDialog.show();
    }

    /**
     * Shows the waiting users with admin and anchor rights.
     */
    final void showMicWaitUser(String position) {
        if (micWaitUserRL != null) {
            micWaitUserRL.setAdmin(true);
            micWaitUserRL.setAnchor(true);
            micWaitUserRL.showUsers(mMicWaitUsers);
        }
    }

    /**
     * The dialog is built once. The current beauty, torch, camera, lux, mirror, pay-mode,
     * system-message and lxgb states are pushed into it on every show.
     */
    final void showMoreFunction() {//底部的更多图标
        if (mRoomFunctionDialog == null) {
            mRoomFunctionDialog = new MoreFunctionDialog(this);
            mRoomFunctionDialog.setIsAnchor(true);
            mRoomFunctionDialog.setMode(0);
            mRoomFunctionDialog.setListener(new PushRoomFunctionListener(this));
        }
        mRoomFunctionDialog.setBeautyOn(isBeautyOn());
        mRoomFunctionDialog.setLightOn(isLightOn(), isFaceCamera());
        mRoomFunctionDialog.setShowLux(luxGiftView.isShowLux());
        mRoomFunctionDialog.setShowLuxTip(luxGiftView.isShowLuxTip());
        mRoomFunctionDialog.setMirrorOn(isMirror());
        mRoomFunctionDialog.setPayModeOn(mIsPayMode);
        mRoomFunctionDialog.setSysMsgOn(isSysMsgOn);
        mRoomFunctionDialog.setLxgbOn(isLxgbOn);
        mRoomFunctionDialog.show();
    }

    /**
     * 显示所有可以PK的人
     */
    final void showPkAllList() {
        if (pkAllListDialog == null) {
            pkAllListDialog = new PkAllListDialog(this);
            pkAllListDialog.setActivity(this);
            pkAllListDialog.setListener(new PkAllListListener(this));
        }
        pkAllListDialog.show();
    }

    private void showPkChengFaTip() {
        if (pkChengFaTip == null) {
            pkChengFaTip = new WebTipDialog(this);
        }
        pkChengFaTip.show();
    }

    final void showPkEdit(String pkName, String otherRoomNumber) {
        if (pkToZhuBoDialog == null) {
            pkToZhuBoDialog = new PkToDialog(this);
            pkToZhuBoDialog.setListener(new PkEditListener(this));
        }
        pkToZhuBoDialog.setNumber(otherRoomNumber);
        pkToZhuBoDialog.show();
    }

    /**
     * Requires mPkBGBitmap. The extra overlay gets mPkExtraBitmap as it is.
     */
    private void showPkExtraBm() {
        if (mPkBGBitmap != null && !mPkBGBitmap.isRecycled()) {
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
        } else {
            loadPkExtraBitmap();
        }
    }

    /**
     * 显示PK好友列表
     */
    final void showPkFriendList() {
        if (pkFriendListDialog == null) {
            pkFriendListDialog = new PkFriendListDialog(this);
            pkFriendListDialog.setListener(new PkUserListener(this));
        }
        pkFriendListDialog.show();
    }

    final void showPkHelpTip() {
        if (pkHelpTip == null) {
            pkHelpTip = new HelpTipDialog(this);
        }
        pkHelpTip.show();
    }

    /**
     * 显示pk模式设置
     */
    private void showPkModeChoose() {
        if (pkModeChooseDialog == null) {
            pkModeChooseDialog = new PkModeChooseDialog(this);
            pkModeChooseDialog.setListener(new PkMenuListener(this));
        }
        pkModeChooseDialog.show();
    }

    /**
     * Applies the offsets from mesurePkViewPosition, so it must run after that method. Then it
     * schedules MsgHeightResizeRunnable after 500.
     */
    private void showPkView() {
        pkValueView.setLayoutOffset(pkvvy, pkvvh);
        pkValueView.setStatusHeight(pkvvstatush);
        runAbsHandler(new MsgHeightResizeRunnable(this), 500L);
    }

    /**
     * If a game is already showing, this only toggles the panel. Otherwise it links the PK view
     * and loads the yuyanjia URL, with its own height, into the bottom web area.
     */
    private void showPkYuYanJiaGame() {
        if (roomWebRL.isGameShowing()) {
            iconGameClick();
        } else {
            roomWebRL.setPkValueView(pkValueView);
            mRoomInfo.game_url = "";
            mRoomInfo.bottom_url = RoomWebRL.getPkYuYanJiaUrl(mRoomNumber, mUserInfo.token);
            mRoomInfo.bottom_url_height = RoomWebRL.getPKYuYanJiaHeight();
            roomWebRL.setRoomInfo(mRoomInfo);
        }
    }

    private void showRankList() {
        Intent intent = new Intent();
        intent.putExtra("USERID", mRoomInfo.userid);
        intent.putExtra("ROOMNUMBER", mRoomNumber);
        ActivityRouter.getActivity("ROOMRANKACTIVITY").startActivity(this, intent);
    }

    /**
     * Skipped while StartShowView has hidden the overlays. The mall icon goes through
     * checkShowYuShangMall for its role check.
     */
    final void showRoomView() {
        if (hasHideRoomViewForStartView) {
            return;
        }
        anchorRL.setVisibility(View.VISIBLE);
        roompwdLL.setVisibility(View.VISIBLE);
        shouhuIconView.setVisibility(View.VISIBLE);
        if (lianmaiIconView != null) {
            lianmaiIconView.setVisibility(View.VISIBLE);
        }
        guizuIconView.setVisibility(View.VISIBLE);
        roomUserListRL.setVisibility(View.VISIBLE);
        bottomIconView.showIcons();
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
        if (firstPaoDao != null) {
            firstPaoDao.setVisibility(View.VISIBLE);
        }
        if (roomMarqueeMsgView != null) {
            roomMarqueeMsgView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A cached bitmap is shown at once. Otherwise a load starts, and
     * onCloseBitmapData(ScreenBgBitmapData) applies mScreenBGBM when that event arrives.
     */
    private void showScreenBg() {
        if (mScreenBGBM != null) {
            iv_screenbg.setImageBitmap(mScreenBGBM);
        } else {
            loadScreenBgBitmap();
        }
    }

    /**
     * 显示守护
     */
    final void showShouHuList() {
        if (shouhuListView != null) {
            shouhuListView.show(mRoomNumber);
        }
    }

    private void showSysTip(String tip) {
        if (mSysTip == null) {
            mSysTip = new SysTipDialog(this);
        }
        mSysTip.setTip(tip);
        mSysTip.show();
    }

    private void showTeamPkEndTip() {
        if (teamPkFinishTip == null) {
            teamPkFinishTip = new TeamPkFinishTip(this);
            teamPkFinishTip.setListener(new PkStateListener(this));
        }
        teamPkFinishTip.show();
    }

    /**
     * Lowers the panel and hides the overlays before showing the drawing view.
     */
    final void showTuYaView(Gift gift, String toId, String toName, ArrayList<GiftReceUser> receivers) {
        if (pathImageTouchView == null) {
            return;
        }
        doneTransViewDown();
        hideRoomView();
        pathImageTouchView.showTuYa(gift, toId, toName, receivers);
    }

    /**
     * The anchor flag comes from userid when one is given, otherwise from usernumber. With
     * neither, the flag is not set on this call.
     */
    final void showUserInfo(String userid, String usernumber) {
        userCardRL.setUserId(userid);
        userCardRL.setUserNumber(usernumber);
        userCardRL.setIsMicUser(false);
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

    /**
     * 显示邀请同意连麦列表
     */
    private void showUserLianMaiList() {
        if (userLianMaiApplyListDialog == null) {
            userLianMaiApplyListDialog = new UserLianMaiApplyListDialog(this);
            userLianMaiApplyListDialog.setActivity(this);
            userLianMaiApplyListDialog.setListener(new LianMaiUserListener(this));
        }
        userLianMaiApplyListDialog.setApplyUsers(mApplyLianMaiUsers);
        userLianMaiApplyListDialog.show();
    }

    final void showWanList() {
        if (wanListView != null) {
            wanListView.show(true, mRoomNumber);
        }
    }

    private void showYuShangMall() {
        if (roomProductListView != null) {
            roomProductListView.show(mRoomInfo.userid);
        }
    }

    /**
     * Reuses the caller's intent, keeping extras such as NEED_STARTSHOW_VIEW, and retargets it at
     * this activity.
     */
    public static void startFrom(Context context, Intent intent) {
        if (intent == null) {
            intent = new Intent(context, FullScreenPushActivity.class);
        } else {
            intent.setClass(context, FullScreenPushActivity.class);
        }
        context.startActivity(intent);
    }

    private void startPush() {
        if (mPublisher != null) {
            isStartPush = true;
            mPublisher.getStreamer().startStream();
        }
    }

    /**
     * Joins an Agora channel and switches the preview into a split layout. It returns at once if
     * RTC is already on.
     */
    private void startRTC(String channel) {
        if (isRtcOn) {
            return;
        }
        boolean lianMaiPkRtc = isLianMaiPkRtc();
        mesureHalfVideoPosition();
        boolean luanDouPk = isLuanDouPk();
        // 把推流画面移到半屏视频区域的中点
        if (lianMaiPkRtc) {
            if (luanDouPk) {
                mPublisher.setRemoteRoom(mTeamPkStartInfo.anotherRoomnumber(mRoomNumber));
                // Offset = middle of the half-video area minus the preview middle. (2 × 690 + 960)
                // / 2 - 1170 gives 0; with halfVideoY at 300 it gives 780 - 1170 = -390.
                mGLView.setTranslationY((halfVideoY + halfVideoY + halfVideoHeight) / 2 - lianmaiFullMidY);
            }
        } else {
            mGLView.setTranslationY((halfVideoY + halfVideoY + halfVideoHeight) / 2 - lianmaiFullMidY);
        }
        // Local and remote rectangles sit side by side as halves in 1v1 PK, co-host and LuanDou,
        // with this room on its own side. Other team PK and marry sessions use a full local
        // picture and a 0.01 remote.
        if (lianMaiPkRtc) {
            if (luanDouPk) {
                if (mTeamPkStartInfo.isLeft(mRoomNumber)) {
                    mPublisher.setLocalRect(0.0F, 0.25F, 0.5F, 0.5F, 0);
                    mPublisher.setRemoteRect(0.5F, 0.25F, 0.5F, 0.5F, 0);
                } else {
                    mPublisher.setLocalRect(0.5F, 0.25F, 0.5F, 0.5F, 0);
                    mPublisher.setRemoteRect(0.0F, 0.25F, 0.5F, 0.5F, 0);
                }
            } else {
                mPublisher.setLocalRect(0.0F, 0.0F, 1.0F, 1.0F, 0);
                mPublisher.setRemoteRect(0.0F, 0.0F, 0.01F, 0.01F, 0);
            }
        } else {
            mPublisher.setLocalRect(0.0F, 0.25F, 0.5F, 0.5F, 0);
            mPublisher.setRemoteRect(0.5F, 0.25F, 0.5F, 0.5F, 0);
        }
        mPublisher.setRtcMode(1);
        mPublisher.setUseRtcBg(true);
        // A "pk" in the channel name, or a team or marry session, selects pkbg.png; plain co-host
        // gets rtcbg.png.
        if (!channel.contains("pk") && !lianMaiPkRtc) {
            mPublisher.setRtcBgPicture("assets://rtcbg/rtcbg.png");
        } else {
            mPublisher.setRtcBgPicture("assets://rtcbg/pkbg.png");
        }
        mPublisher.joinChannel(this, channel, mUserInfo.getAgoraUid());
        if (beautyHelper != null) {
            beautyHelper.updateFaceunitParams();
        }
        // 1v1 PK shows the duankai button and schedules its hide, and co-host also shows it. Team
        // PK and marry sessions skip it.
        if (channel.contains("pk")) {
            if (!lianMaiPkRtc) {
                showPkDKCount += 1L;
                showDuanKai();
                hideDuanKaiDelay();
            }
        } else if (!lianMaiPkRtc) {
            startAutoFinishLMCount += 1L;
            showDuanKai();
            finishLianMaiDelay();
        }
        // Initial remote volume = current / max music volume, e.g. 9 / 15 = 0.6.
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        float maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        float volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        mPublisher.setVolume(volume / maxVolume);
        isRtcOn = true;
        registSettingChangeObserver();
    }

    private void stopPush() {
        if (mPublisher != null) {
            isStopPush = true;
            mPublisher.getStreamer().stopStream();
        }
    }

    /**
     * Undoes startRTC. It restores the full local picture, leaves the channel, recalculates the
     * preview size and translation, hides duankai, and clears the 1v1 PK and co-host flags. Team
     * PK and marry flags are left to their own hide methods.
     */
    private void stopRTC() {
        if (isRtcOn) {
            mPublisher.setLocalRect(0.0F, 0.0F, 1.0F, 1.0F, 0);
            mPublisher.setRemoteRect(0.5F, 0.0F, 0.01F, 0.01F, 0);
            mPublisher.setRtcMode(1);
            mPublisher.leaveChannel();
            mesurePushViewSize();
            if (beautyHelper != null) {
                beautyHelper.updateFaceunitParams();
            }
            hideDuanKai();
            isRtcOn = false;
            isLianMaiTime = false;
            isPkStartTime = false;
            isPkEndTime = false;
            releaseSettingChangeObserver();
        }
    }

    private AlertInfo thisAlertInfo() {
        if (mAlertInfo == null) {
            mAlertInfo = new AlertInfo();
        }
        return mAlertInfo;
    }

    /**
     * Creates the pool on first use. After onDestroy clears it, a later call builds a new one.
     */
    private ExecutorService thisExeService() {
        if (mExecutorService == null) {
            mExecutorService = Executors.newCachedThreadPool();
        }
        return mExecutorService;
    }
    /**
     * The other count comes from onRoomServiceValied, and whichever arrives second runs
     * realAfterOnCreate. Without a live service, setup runs at once.
     */
    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // 服务已启动时，需计数到第二次调用才真正初始化
        if (RoomService.serviceAlive) {
            realAOCreateCheck++;
            if (realAOCreateCheck > 1) {
                realAfterOnCreate();
            }
        } else {
            realAfterOnCreate();
        }
    }
    /**
     * Stops RoomService first when it is running.
     */
    @Override
    public void finish() {
        if (RoomService.isServiceRunning()) {
            Intent stopIntent = new Intent(this, RoomService.class);
            this.stopService(stopIntent);
        }
        super.finish();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (startShowView != null) {
            startShowView.onActivityResult(requestCode, resultCode, data);
        }
    }



    @Override
    public void onAddAdmin(AddAdmin addAdmin) {
        super.onAddAdmin(addAdmin);
        if (addAdmin.getUserid().equals(mUserInfo.userid)) {
            roomMsgRL.postEmptyMsg();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAttentionUserResult(LiveItemList list) {
        if (pkFriendListDialog != null && pkFriendListDialog.isShowing()) {
            pkFriendListDialog.updateList(list.liveItems);
        }
    }

    /**
     * Each overlay may consume the press. Each handler is called before && canBack, so all of them
     * run even after one has consumed the press.
     */
    @Override
    public void onBackPressed() {

        boolean canBack = true;
        if (shouhuListView != null) {
            if (!shouhuListView.closeIfShowing()) {
                canBack = false;
            }
        }
        if (adminUserRL != null) {
            canBack = adminUserRL.handleBackPressed() && canBack;
        }
        if (blackUserRL != null) {
            canBack = blackUserRL.handleBackPressed() && canBack;
        }
        if (userCardRL != null) {
            canBack = userCardRL.handleBackPressed() && canBack;
        }
        if (guizuListView != null) {
            canBack = guizuListView.handleBackPressed() && canBack;
        }
        if (faHongBaoRL != null) {
            canBack = faHongBaoRL.handleBackPressed() && canBack;
        }
        if (roomLQAdvListView != null) {
            canBack = roomLQAdvListView.closeIfShowing() && canBack;
        }

        if (wanListView != null) {
            canBack = wanListView.handleBackPressed() && canBack;
        }
        if (wanEditView != null) {
            canBack = wanEditView.handleBackPressed() && canBack;
        }
        if (mixuserListView != null) {
            canBack = mixuserListView.handleBackPressed() && canBack;
        }
        if (roomProductListView != null) {
            canBack = roomProductListView.canBackPress() && canBack;
        }
        // A raised panel is lowered, and that also consumes the press.
        if (!hasTransViewDown) {
            canBack = false;
            doneTransViewDown();
        }
        if (canBack) {
            super.onBackPressed();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallToShowFGList(ShowFGListEvent event) {
        if (mixuserListView != null) {
            mixuserListView.openFGList(mRoomNumber);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_ready:
                // The view is removed and nulled before ready, so a second tap cannot reach it.
                parentRL.removeView(tv_ready);
                tv_ready = null;
                ready();
                break;
            case R.id.anchorRL:
                // 点击主播头像，查看用户信息
                showUserInfo(mRoomInfo.userid, null);
                break;
            case R.id.iv_choujiang:    //抽奖入口
                 openChouJiangGame();
                break;
            case R.id.pkMuteView:
                // 静音
                if (isRtcOn) {
                    // Mute applies only during 1v1 PK with RTC on; the icon mirrors the
                    // publisher's remoteAudioMuted.
                    if (isPkStartTime || isPkEndTime) {
                        mPublisher.toggleRemoteAudioMute();
                        pkMuteView.setMuted(mPublisher.remoteAudioMuted);
                    }
                }
                break;
            case R.id.tv_duankai:
                // Ends whichever call is active: co-host gets an end message, and either PK phase
                // calls sendOverPK, which also moves scoring to punishment locally.
                if (isRtcOn) {
                    if (isLianMaiTime) { //当前是连麦时间
                        if (RoomService.isServiceRunning()) {
                            RoomService.getInstance().sendLianMaiEnd();
                        }
                        if (roomConnectHelper != null) {
                            roomConnectHelper.sendLianMaiEnd();
                        }
                    }

                    if (isPkStartTime) { //当前是PK时间
                        sendOverPK();
                    }

                    if (isPkEndTime) { //当前是PK惩罚时间
                        sendOverPK();
                    }

                    if (isTeamPkStartTime) { //当前是团战时间

                    }
                }
                break;
            case R.id.iv_close:    //关闭直播
                // finish also stops RoomService.
                finish();
                break;
            case R.id.lianmaiIconView:    // 连麦
                showUserLianMaiList();
                break;
            case R.id.shouhuLL:    // 守护列表
                // Prefers the mixed list panel when the layout has it.
                if (mixuserListView != null) {
                    mixuserListView.openShouHuList(mRoomNumber);
                } else {
                    showShouHuList();
                }
                break;
            case R.id.shouhuIconView:    // 守护列表
                showShouHuList();
                break;
            case R.id.renqiLL: //人气总榜
                if (mixuserListView != null) {
                    mixuserListView.openUserList(mRoomNumber);
                } else if (guizuListView != null) {
                    guizuListView.showTotalList(mRoomNumber);
                }

                break;
            case R.id.pointLL:    // 进入排行榜
                showRankList();
                break;
            case R.id.iv_ys_mall:    // 预赏商城
                showYuShangMall();
                break;

            case R.id.iv_fansgroup:  //粉丝团入口
                toJoinFansGroup();
                break;
            case R.id.iv_pk_yuyanjia:  //PK预言家
                showPkYuYanJiaGame();
                break;
            case R.id.iv_pk_cf_help:  //PK惩罚说明
                showPkChengFaTip();
                break;
            default:
                break;
        }
    }

    /**
     * Opens the target screen through ActivityRouter by key, passing the ids as extras; the fans
     * group, noble and guard entries below follow the same pattern.
     */
    final void toChatActivity(String userid, String nickname) {
        Intent chatIntent = new Intent();
        chatIntent.putExtra("USERID", userid);
        chatIntent.putExtra("NICKNAME", nickname);
        ActivityRouter.getActivity("ROOMCHATACTIVITY")
                .startActivity(this, chatIntent);
    }


    private void toJoinFansGroup() {
        Intent fgIntent = new Intent();
        fgIntent.putExtra("ROOMNUMBER", mRoomNumber);
        fgIntent.putExtra("USERID", mRoomInfo.userid);
        ActivityRouter.getActivity("JOINFGACTIVITY").startActivity(this, fgIntent);
    }


    final void toKaiGuiZu() {
        Intent intent = new Intent();
        intent.putExtra("ROOMNUMBER", mRoomNumber);
        ActivityRouter.getActivity("GUIZUACTIVITY")
                .startActivity(this, intent);
    }

    final void toKaiShouHu() {
        Intent intent = new Intent();
        intent.putExtra("ROOMNUMBER", mRoomNumber);
        ActivityRouter.getActivity("KAISHOUHUACTIVITY")
                .startActivity(this, intent);
    }

    final void toggleBeauty() {
        if (beautyHelper == null) {
            return;
        }
        if (beautyHelper.isBeautyOn()) {
            beautyHelper.turnOffBeauty();
        } else {

            beautyHelper.turnOnBeauty();
        }
    }

    /**
     * 切换前后镜头
     */
    final void toggleCamera() {
        // The beauty helper is told after the camera switch.
        mPublisher.getStreamer().switchCamera();
        if (beautyHelper != null) {
            beautyHelper.onCameraToggle();
        }

    }

    /**
     * 切换闪光灯
     */
    final void toggleLight() {
        // Flips the flag first, then asks the streamer for that torch state.
        isLightOn = !isLightOn;
        mPublisher.getStreamer().toggleTorch(isLightOn);
    }

    /**
     * 切换镜像
     */
    final void toggleMirror() {
        // The front camera mirror follows the helper's new state, or is off when there is no
        // helper.
        if (beautyHelper != null) {
            if (beautyHelper.isMirror()) {
                beautyHelper.turnOffMirror();
            } else {
                beautyHelper.turnOnMirror();
            }
        }
        mPublisher.getStreamer().setFrontCameraMirror(isMirror());
    }


    /**
     * 切换付费状态
     */
    final void togglePayMode() {
        // Ignored until the show has started. The flag is flipped before the message is sent.
        if (!hasStartShow) {
            return;
        }
        mIsPayMode = !mIsPayMode;

        if (mIsPayMode) {
            if (RoomService.isServiceRunning()) {
                RoomService.getInstance().sendBeginPayMode();
            }
            if (roomConnectHelper != null) {
                roomConnectHelper.sendBeginPayMode();
            }
        } else {
            if (RoomService.isServiceRunning()) {
                RoomService.getInstance().sendEndPayMode();
            }
            if (roomConnectHelper != null) {
                roomConnectHelper.sendEndPayMode();
            }
        }
    }


    /**
     * Points the reused event at the current mUserInfo on each call.
     */
    private NotifyUserData thisNotifyUserData() {
        if (notifyUserData == null) {
            notifyUserData = new NotifyUserData();
        }
        notifyUserData.userCache = mUserInfo;
        return notifyUserData;
    }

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
    } // 是否是团战pk

    /**
     * Immediate translation while the finger drags; it moves the same set of views as
     * animateRoomViewX.
     */
    private void transRoomViewX(float offset) {
        anchorRL.setTranslationX(offset);
        roompwdLL.setTranslationX(offset);
        shouhuIconView.setTranslationX(offset);
        if (lianmaiIconView != null) {
            lianmaiIconView.setTranslationX(offset);
        }

        guizuIconView.setTranslationX(offset);
        roomUserListRL.setTranslationX(offset);
        bottomIconView.setHorizontalOffset(offset);
        roomMsgRL.setHorizontalOffset(offset);
        iv_close.setTranslationX(offset);
        roomnumberLL.setTranslationX(offset);
        if (renqiLL != null) {
            renqiLL.setTranslationX(offset);
        }
        floatAdvFL.setTranslationX(offset);
        pointLL.setTranslationX(offset);
        if (iv_fansgroup != null) {
            iv_fansgroup.setTranslationX(offset);
        }
        if (iv_choujiang != null) {
            iv_choujiang.setTranslationX(offset);
        }

        if (iv_ys_mall != null) {
            iv_ys_mall.setTranslationX(offset);
        }
        if (dayTaskView != null) {
            dayTaskView.setTranslationX(offset);
        }
        if (shouhuLL != null) {
            shouhuLL.setTranslationX(offset);
        }
        if (roomMarqueeMsgView != null) {
            roomMarqueeMsgView.setTranslationX(offset);
        }
        if (tv_send_gift_msg != null) {
            tv_send_gift_msg.setTranslationX(offset);
        }
        if (iv_pk_yuyanjia != null) {
            iv_pk_yuyanjia.setTranslationX(offset);
        }
    }


    /**
     * Follows a downward drag while the panel is raised. Panel offset = drag, and bar and message
     * offset = drag - panel height; a 600 gift panel dragged 200 puts the panel at 200 and the bar
     * at -400. Separate and no-game modes always use the gift panel.
     */
    final void transViewDown(float offset) {
        if (this.roomWebRL.isMoveWithRoom()) {
            if (!hasTransViewDown) {
                if (bottomIconView.isGameSelected()) {
                    if (roomWebRL.isGameShowing()) {
                        bottomIconView.setVerticalOffset(offset - roomWebRL.getGameHeight());
                        roomMsgRL.setVerticalOffset(offset - roomWebRL.getGameHeight());
                    }
                    roomWebRL.setVerticalOffset(offset);
                } else if (bottomIconView.isGiftSelected()) {
                    if (roomgiftRL.isShowing()) {
                        bottomIconView.setVerticalOffset(offset - roomgiftRL.getViewHeight());
                        roomMsgRL.setVerticalOffset(offset - roomgiftRL.getViewHeight());
                    }
                    roomgiftRL.setVerticalOffset(offset);
                }
            }
        } else if (this.roomWebRL.isMoveSeparately()) {
            if (!hasTransViewDown) {
                if (roomgiftRL.isShowing()) {
                    bottomIconView.setVerticalOffset(offset - roomgiftRL.getViewHeight());
                    roomMsgRL.setVerticalOffset(offset - roomgiftRL.getViewHeight());
                }
                roomgiftRL.setVerticalOffset(offset);
            }
        } else if (this.roomWebRL.isNoGame()) {
            if (!hasTransViewDown) {
                if (roomgiftRL.isShowing()) {
                    bottomIconView.setVerticalOffset(offset - roomgiftRL.getViewHeight());
                    roomMsgRL.setVerticalOffset(offset - roomgiftRL.getViewHeight());
                }
                roomgiftRL.setVerticalOffset(offset);
            }
        }
    }

    /**
     * Follows an upward drag while the panel is lowered; the offset is negative. Panel = height +
     * drag and bar = drag, so 600 and -250 give 350 and -250. Blocked while StartShowView exists.
     */
    final void transViewUp(float offset) {
        if (startShowView != null) {
            return;
        }
        if (this.roomWebRL.isMoveWithRoom()) {
            if (hasTransViewDown) {
                if (bottomIconView.isGameSelected()) {
                    if (roomWebRL.isGameShowing()) {
                        bottomIconView.setVerticalOffset(offset);
                        roomMsgRL.setVerticalOffset(offset);
                    }
                    roomWebRL.setVerticalOffset(offset + roomWebRL.getGameHeight());
                } else if (bottomIconView.isGiftSelected()) {
                    if (roomgiftRL.isShowing()) {
                        bottomIconView.setVerticalOffset(offset);
                        roomMsgRL.setVerticalOffset(offset);
                    }
                    roomgiftRL.setVerticalOffset(offset + roomgiftRL.getViewHeight());
                }
            }
        } else if (this.roomWebRL.isMoveSeparately()) {
            if (hasTransViewDown) {
                if (roomgiftRL.isShowing()) {
                    bottomIconView.setVerticalOffset(offset);
                    roomMsgRL.setVerticalOffset(offset);
                }
                roomgiftRL.setVerticalOffset(offset + roomgiftRL.getViewHeight());
            }
        } else if (this.roomWebRL.isNoGame()) {
            if (hasTransViewDown) {
                if (roomgiftRL.isShowing()) {
                    bottomIconView.setVerticalOffset(offset);
                    roomMsgRL.setVerticalOffset(offset);
                }
                roomgiftRL.setVerticalOffset(offset + roomgiftRL.getViewHeight());
            }
        }
    }

    /**
     * Follows a left drag back from an off-screen position. Views sit at width + drag, e.g. 1080 -
     * 300 = 780.
     */
    private void transViewLeft(float offset) {
        if (this.roomWebRL.isMoveWithRoom()) {
            if (hasTransViewRight) {
                transRoomViewX(offset + touchView.getWidth());
                roomWebRL.setHorizontalOffset(offset + touchView.getWidth());
            }
        } else if (this.roomWebRL.isMoveSeparately()) {
            if (hasTransViewRight) {
                transRoomViewX(offset + touchView.getWidth());
            } else if (hasTransGameRight) {
                roomWebRL.setHorizontalOffset(offset + touchView.getWidth());
            }
        } else if (this.roomWebRL.isNoGame()) {
            if (hasTransViewRight) {
                transRoomViewX(offset + touchView.getWidth());
            }
        }
    }

    /**
     * Follows a right drag from the resting position. What moves depends on the web mode, as in
     * doneTransViewRight.
     */
    private void transViewRight(float offset) {
        if (this.roomWebRL.isMoveWithRoom()) {
            if (!hasTransViewRight) {
                transRoomViewX(offset);
                roomWebRL.setHorizontalOffset(offset);
            }
        } else if (this.roomWebRL.isMoveSeparately()) {
            if (!hasTransGameRight) {
                roomWebRL.setHorizontalOffset(offset);
            } else if (!hasTransViewRight) {
                transRoomViewX(offset);
            }
        } else if (this.roomWebRL.isNoGame()) {
            if (!hasTransViewRight) {
                transRoomViewX(offset);
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseBitmapData(LianMaiExtraBmData data) {
        showLianMaiExtraBm();
    }

    @Override
    public void onDelAdmin(DelAdmin delAdmin) {
        super.onDelAdmin(delAdmin);
        if(delAdmin.getUserid().equals(mUserInfo.userid)){
            roomMsgRL.addTipMessage();
        }
    }

    @Override
    protected void onDestroy() {

        if(keyboardHeightObserver!=null){
            keyboardHeightObserver.stopListening();
        }
        releaseSettingChangeObserver();
        // Beauty settings are saved before the helper is destroyed.
        if(beautyHelper!=null){
            beautyHelper.saveRoomBeautyConfig(this);
        }
        if (beautyHelper != null) {
            beautyHelper.onDestory();
        }

        // Stops the RTC session before the push stream, and both before any lianmai end signal is
        // sent, so peers are told the call ended only after local media has stopped. stopRTC clears
        // isLianMaiTime, so whether a co-host session was active is read first.
        boolean wasLianMaiTime = isLianMaiTime;
        stopRTC();
        stopPush();
        if(wasLianMaiTime){
            if(RoomService.isServiceRunning()){
                RoomService.getInstance().sendLianMaiEnd();
            }
            if(roomConnectHelper!=null){
                roomConnectHelper.sendLianMaiEnd();
            }
        }

        // shutdown followed by shutdownNow: no new tasks are accepted, and running ones are
        // interrupted.
        if(mExecutorService !=null){
            mExecutorService.shutdown();
            mExecutorService.shutdownNow();
            mExecutorService =null;
        }

        // Views are released first, then their bitmaps are recycled, then the streamer and preview
        // are released.
        releaseRoomViews();
        releaseBitmaps();
        releasePush();

        super.onDestroy();
    }



    /**
     * Every error first tells the room the video stopped and stops the stream. Network-type codes
     * then go through onPushDisConnected, and encoder, camera and recorder codes post a device
     * alert. Unknown codes are treated as a disconnect.
     */
    @Override
    public void onError(int what, int msg1, int msg2) {
        if(RoomService.isServiceRunning()){
            RoomService.getInstance().sendVideoStop();
        }
        if(roomConnectHelper!=null){
            roomConnectHelper.sendVideoStop();
        }
        stopPush();
        switch (what){
            case -1009:
                Log.d("RTMP_TAG","KSY_STREAMER_ERROR_DNS_PARSE_FAILED");
                onPushDisConnected();
                break;
            case -1006:
                Log.d("RTMP_TAG","KSY_STREAMER_ERROR_CONNECT_FAILED");
                onPushDisConnected();
                break;
            case -1010:
                Log.d("RTMP_TAG","KSY_STREAMER_ERROR_PUBLISH_FAILED");
                onPushDisConnected();
                break;
            case -1007:
                Log.d("RTMP_TAG","KSY_STREAMER_ERROR_CONNECT_BREAKED");
                onPushDisConnected();
                break;
            case -2004://音视频不同步
                Log.d("RTMP_TAG","KSY_STREAMER_ERROR_AV_ASYNC "+msg1+"ms");
                onPushDisConnected();
                break;
            case -1011:
                Log.d("RTMP_TAG","KSY_STREAMER_AUDIO_ENCODER_ERROR_UNKNOWN");
                onDeviceError();
                break;
            case -1008:
                Log.d("RTMP_TAG","KSY_STREAMER_AUDIO_ENCODER_ERROR_UNSUPPORTED");
                onDeviceError();
                break;
            case -1003:
                Log.d("RTMP_TAG","KSY_STREAMER_VIDEO_ENCODER_ERROR_UNKNOWN");
                onDeviceError();
                break;
            case -1004:
                Log.d("RTMP_TAG","KSY_STREAMER_VIDEO_ENCODER_ERROR_UNSUPPORTED");
                onDeviceError();
                break;
            case  -2001:
                Log.d("RTMP_TAG","KSY_STREAMER_CAMERA_ERROR_UNKNOWN");
                onDeviceError();
                break;
            case  -2002:
                Log.d("RTMP_TAG","KSY_STREAMER_CAMERA_ERROR_START_FAILED");
                onDeviceError();
                break;
            case  -2006:
                Log.d("RTMP_TAG","KSY_STREAMER_CAMERA_ERROR_SERVER_DIED");
                onDeviceError();
                break;
            case  -2003:
                Log.d("RTMP_TAG","KSY_STREAMER_AUDIO_RECORDER_ERROR_START_FAILED");
                onDeviceError();
                break;
            case  -2005:
                Log.d("RTMP_TAG","KSY_STREAMER_AUDIO_RECORDER_ERROR_UNKNOWN");
                onDeviceError();

                break;
            case  -2007:
                Log.d("RTMP_TAG","KSY_STREAMER_CAMERA_ERROR_EVICTED");
                onDeviceError();
                break;
            default:
                Log.d("RTMP_TAG","what="+what+" msg1="+msg1+" msg2="+msg2);
                onPushDisConnected();
                break;
        }
    }

    /**
     * Looks up every view. Optional views are null when the layout lacks them, and the null checks
     * elsewhere allow for that.
     */
    @Override
    protected void onFindView(Bundle savedInstanceState) {

        glViewFL = (FrameLayout) findViewById(R.id.glViewFL);
        iv_close = (ImageView) findViewById(R.id.iv_close);
        tv_roomnumber = (TextView) findViewById(R.id.tv_roomnumber);
        tv_viewnum = (TextView) findViewById(R.id.tv_viewnum);
        tv_haomapre = (TextView) findViewById(R.id.tv_haomapre);
        roomgiftRL = (RoomGiftRL) findViewById(R.id.roomgiftRL);
        bottomIconView = (RoomBottomIconView) findViewById(R.id.bottomIconView);
        roomEditView = (RoomEditView) findViewById(R.id.roomEditView);
        editParentView = (EditParentView) findViewById(R.id.editParentView);
        roomWebRL = (RoomWebRL) findViewById(R.id.roomWebRL);
        roomviewRL = (RelativeLayout) findViewById(R.id.roomviewRL);
        touchView = findViewById(R.id.touchView);
        heartPL = (PeriscopeLayout) findViewById(R.id.heartPL);

        roomMsgRL = (RoomMsgRL) findViewById(R.id.roomMsgRL);
        roomnumberLL = (LinearLayout) findViewById(R.id.roomnumberLL);
        renqiLL = (LinearLayout) findViewById(R.id.renqiLL);
        roomFlyMsgFL = (NormalFlyMsgView) findViewById(R.id.roomFlyMsgFL);
        tv_send_gift_msg = (AlwaysMarqueeTextView) findViewById(R.id.tv_send_gift_msg);

        showingGiftRL = (ShowingGiftRL) findViewById(R.id.showingGiftRL);
        luxGiftView = (LuxGiftView) findViewById(R.id.luxGiftView);
        shouhuLuxView = (ShouHuLuxView) findViewById(R.id.shouhuLuxView);

        parentRL = (RelativeLayout) findViewById(R.id.parentRL);
        userCardRL = (UserCardRL) findViewById(R.id.userCardRL);
        adminUserRL = (AdminUserRL) findViewById(R.id.adminUserRL);
        blackUserRL = (BlackUserRL) findViewById(R.id.blackUserRL);
        redpackFL = (RedPackFramLayout) findViewById(R.id.redpackFL);
        serviceredpackFL = (ServiceRedPackFramLayout) findViewById(R.id.serviceredpackFL);
        faHongBaoRL = (FaHongBaoRL) findViewById(R.id.faHongBaoRL);
        floatAdvFL = (FloatAdvFL) findViewById(R.id.floatAdvFL);
        pointLL = (LinearLayout) findViewById(R.id.pointLL);
        shouhuLL = (LinearLayout) findViewById(R.id.shouhuLL);
        tv_shouhunum = (TextView) findViewById(R.id.tv_shouhunum);
        tv_point = (TextView) findViewById(R.id.tv_point);
        tv_pointname = (TextView) findViewById(R.id.tv_pointname);

        anchorRL = (RelativeLayout) findViewById(R.id.anchorRL);
        tv_anchorname = (TextView) findViewById(R.id.tv_anchorname);
        avatarAnchor = (AvatarView) findViewById(R.id.avatarAnchor);

        roomUserListRL = (RoomUserListRL) findViewById(R.id.roomUserListRL);

        guizuIconView = (GuiZuIconView) findViewById(R.id.guizuIconView);
        guizuListView = (GuiZuListView) findViewById(R.id.guizuListView);
        shouhuIconView = (ShouHuIconView) findViewById(R.id.shouhuIconView);
        shouhuListView = (ShouHuListView) findViewById(R.id.shouhuListView);
        iv_screenbg = (ImageView) findViewById(R.id.iv_screenbg);
        pkValueView = (PKValueView) findViewById(R.id.pkValueView);
        lianmaiPkView = (LianMaiPkView) findViewById(R.id.lianmaiPkView);
        marryLoveView = (MarryLoveView) findViewById(R.id.marryLoveView);
        tv_duankai = (TextView) findViewById(R.id.tv_duankai);
        roompwdLL = (LinearLayout) findViewById(R.id.roompwdLL);
        roompwdinLL = (LinearLayout) findViewById(R.id.roompwdinLL);
        tv_roompwd = (TextView) findViewById(R.id.tv_roompwd);
        roomLQAdvListView = (RoomLQAdvListView) findViewById(R.id.roomLQAdvListView);
        pathImageTouchView = (PathImageTouchView) findViewById(R.id.pathImageTouchView);
        iv_pk_cf_help = (ImageView) findViewById(R.id.iv_pk_cf_help);
        iv_pk_yuyanjia = (ImageView) findViewById(R.id.iv_pk_yuyanjia);
        wanListView = (WanListView) findViewById(R.id.wanListView);
        wanEditView = (WanEditView) findViewById(R.id.wanEditView);
        roomMarqueeMsgView = (AlwaysMarqueeTextView) findViewById(R.id.roomMarqueeMsgView);
        iv_push_above_top = (ImageView) findViewById(R.id.iv_push_above_top);
        iv_push_above_bottom = (ImageView) findViewById(R.id.iv_push_above_bottom);
        iv_pu_above_bottom_extra = (ImageView) findViewById(R.id.iv_pu_above_bottom_extra);
        pkMuteView = (PkMuteView) findViewById(R.id.pkMuteView);
        mixuserListView = (MixUserListView) findViewById(R.id.mixuserListView);
        roomProductListView = (RoomProductListView) findViewById(R.id.roomProductListView);
        lianmaiIconView = (LianMaiIconView) findViewById(R.id.lianmaiIconView);
        firstPaoDao = (FirstMarqueeFlyView) findViewById(R.id.firstPaoDao);

        v_pkv_topy = findViewById(R.id.v_pkv_topy);
        v_redpack_topy = findViewById(R.id.v_redpack_topy);

        micWaitUserRL = (MicWaitUserRL) findViewById(R.id.micWaitUserRL);
        pkzhuanpanView = (PKZhuanPanWebRL) findViewById(R.id.pkzhuanpanView);
        dayTaskView = (DayTaskFloatView) findViewById(R.id.dayTaskView);
        choujiangView = (ChouJiangGameWebRL) findViewById(R.id.choujiangView);
        iv_choujiang = (ImageView) findViewById(R.id.iv_choujiang);

        iv_fansgroup = (ImageView) findViewById(R.id.iv_fansgroup);
        iv_ys_mall = (ImageView) findViewById(R.id.iv_ys_mall);
        iv_avatar_rb = (ImageView) findViewById(R.id.iv_avatar_rb);
    }

    @Override
    public void onGetAlertMsg(AlertInfo alertInfo) {
        super.onGetAlertMsg(alertInfo);
        roomMsgRL.postAlert(alertInfo);
    }

    @Override
    public void onGetFlyMsg(SFMInfo info) {
        super.onGetFlyMsg(info);

        // The receiver id is the anchor only when the message is for this room, so points update
        // only for this room.
        String roomhasUserID= mRoomNumber.equals(info.getRoomnumber())?mRoomInfo.userid:"";
        checkRefreshInfo(info.getFromid(), info.getFromyue(), null, roomhasUserID, info.getToyue(), info.getTopoint());
        operateSFMInfo(info);
        roomMsgRL.onSfmInfo(info);
    }

    @Override
    public void onGetGift(SGGInfo info) {
        super.onGetGift(info);

        // Balances and points are applied first; animations follow only for valid gifts.
        checkRefreshInfo(info.getFromid(), info.getFromyue(), info.getFrombalance2(), info.getToid(), info.getToyue(), info.getTopoint());

        if (info.isValiedGift()) {
            showingGiftRL.addGift(info);
            if (info.isLuxGift()) {
                luxGiftView.showLuxGift(info);
            }
            roomMsgRL.postSggInfo(info);
        }
        // Daily task progress gets every gift event, valid or not.
        if (dayTaskView != null) {//主播每日任务完成进度
            dayTaskView.addGiftProgress(info);
        }
    }

    @Override
    protected void onGetIntent(Intent intent) {
        super.onGetIntent(intent);
        // Defaults to false when the extra is absent.
        needStartShowView = intent.getBooleanExtra("NEED_STARTSHOW_VIEW",false);

    }

    @Override
    public void onGetPKApply(PKApplyInfo info) {
        super.onGetPKApply(info);
        // During any RTC phase a PK request is refused automatically on every live channel.
        // Otherwise it goes to onShowPkApply on the main thread.
        if (isInRTCTime()) { //pk or 连麦 阶段收到申请
            if (RoomService.isRunning()) {
                RoomService.getInstance().refusePkApply(info.from,mRoomNumber,info.time);
            }
            if (roomConnectHelper != null) {
                roomConnectHelper.refusePkApply(info.from,mRoomNumber,info.time);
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
    public void onGetPKEnd(PKEndInfo info) {
        super.onGetPKEnd(info);
        // Stores the end time, info and winner for changePkStatus, which runs from onPkEnded.
        mPkEndTime = DateUtil.getCurrentMS();
        mPkEndInfo = info;
        isPkEndTime = true;
        isPkStartTime = false;
        pkWinner = info.winner;

        if (pkEndData == null) {
            pkEndData = new PkEndData();
        }
        EventBus.getDefault().post(pkEndData);

        // The daily task refreshes only when this room won.
        if (dayTaskView != null && mRoomNumber.equals(pkWinner)) {
            dayTaskView.refreshTask();
        }
    }

    @Override
    public void onGetPKOver(PkOverInfo info) {
        super.onGetPKOver(info);
        if (isPkStartTime) {
            isPkStartTime = false;
            isPkEndTime = true;
        }
        if (pkOverData == null) {
            pkOverData = new PkOverData();
        }
        EventBus.getDefault().post(pkOverData);
    }


    @Override
    public void onGetPKStart(PKStartInfo info) {
        super.onGetPKStart(info);
        // PK starts that do not involve this room are ignored.
        if (mRoomNumber.equals(info.from) || mRoomNumber.equals(info.to)) {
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
    public void onGetPublicMessage(PublicMsg info) {
        super.onGetPublicMessage(info);
        boolean isAdmin = isAdmin(info.getFromid());
        info.isadmin = isAdmin;
        roomMsgRL.postPublicMsg(info);
    }

    /**
     * 收到红包
     */
    @Override
    public void onGetRedPack(HBFInfo info) {
        super.onGetRedPack(info);
        // Updates only the sender's balance; there is no receiver.
        checkRefreshInfo(info.getFromid(), info.getFromyue(), null, "", "", "");
        // The pack layer is positioned below v_redpack_topy, or below shouhuIconView when that
        // marker is absent.
        if (v_redpack_topy != null) {
            redpackFL.setTopView(v_redpack_topy);
        } else {
            redpackFL.setTopView(shouhuIconView);
        }
        redpackFL.addRedPack(info);
        roomMsgRL.onHbfInfo(info);
    }

    //处理服务消息
    @Override
    public void onGetServiceMsg(final SANInfo info) {
        super.onGetServiceMsg(info);
        String topid = "";
        //如果是本房间
        if (mRoomNumber.equals(info.getRoomnumber())) {
            topid = mRoomInfo.userid;
        }
        checkRefreshInfo(info.getFromid(), info.getFromyue(), null, topid, info.getToyue(), info.getTopoint());

        operateSANInfo(info);

        roomMsgRL.onSanInfo(info);

    }

    @Override
    public void onGetServiceRedPack(final HBFInfo info) {
        super.onGetServiceRedPack(info);
        checkRefreshInfo(info.getFromid(), info.getFromyue(), null, "", "", "");
        operateHBFInfo(info);

        // Every service red pack runs the fly task, but only packs for this room join the layer
        // and the message list.
        if (mRoomNumber.equals(info.getRoomnumber())) {
            serviceredpackFL.setTopView(shouhuIconView);
            serviceredpackFL.addRedPack(info);

            roomMsgRL.onHbfInfo(info);
        }
    }

    @Override
    public void onGetSysMsg(final SYSInfo info) {
        super.onGetSysMsg(info);
        // System messages are dropped entirely when they are switched off.
        if (!isSysMsgOn) {
            return;
        }
        // Tips go to a dialog through onSysInfoData; the rest go inline into the message list.
        if (info.isNeedTip()) {
            if (sysInfoData == null) {
                sysInfoData = new SysInfoData();
            }
            sysInfoData.tip = info.getMsg();
            EventBus.getDefault().post(sysInfoData);
        } else {
            roomMsgRL.postSysInfo(info);
        }
    }

    @Override
    public void onGetVerboseMsg(final VerboseInfo info) {
        super.onGetVerboseMsg(info);
        roomMsgRL.postVerbose(info);
    }

    @Override
    public void onGetWanApply(WanApplyInfo info) {
        super.onGetWanApply(info);
        if (mWanApplays == null) {
            mWanApplays = new ArrayList<>();
        }
        mWanApplays.add(info);
        // While one application is pending, new ones only join the queue.
        if (isWanConfirmHanding) {
            return;
        }
        isWanConfirmHanding = true;
        newWanApplyTip();
    }

    @Override
    public void onGuiBinCountChanged(String guizunum) {
        super.onGuiBinCountChanged(guizunum);
        thisRoomUIData().guizunum = guizunum;
        thisRoomUIData().post();

        if (guizuListView != null) {
            guizuListView.reloadIfShown();
        }
        if (mixuserListView != null) {
            mixuserListView.refreshGuiZuList();
        }
    }



    @Override
    public void onInfo(int what, int msg1, int msg2) {
        // what is the KSY streamer info code. 0 means the RTMP stream opened. Only then does the show
        // start and any pending call or linked layout get reset. Bandwidth values in msg1 are in
        // bps, e.g. 512000 is logged as 500kbps.
        switch (what) {
            case 0:
                Log.d("RTMP_TAG", "KSY_STREAMER_OPEN_STREAM_SUCCESS");
                thisVerboseInfo().setMsg(getResources().getString(R.string.rtmp_connect_success));
                roomMsgRL.postVerbose(thisVerboseInfo());

                startShow();

                // Cancels any call and restores the layout on each live channel.
                if (RoomService.isRunning()) {
                    RoomService.getInstance().cancelCall();//取消通话
                    RoomService.getInstance().getLayoutHelper().changeLayout(false);//布局恢复原样
                }
                if (roomConnectHelper != null) {
                    roomConnectHelper.cancelCall();//取消通话
                    roomConnectHelper.getLayoutHelper().changeLayout(false);//布局恢复原样
                }
                break;
            case 1:
                Log.d("RTMP_TAG", "KSY_STREAMER_OPEN_FILE_SUCCESS");
                break;
            case 1000:
                Log.d("RTMP_TAG", "KSY_STREAMER_CAMERA_INIT_DONE");
                break;
            case 3001:
                Log.d("RTMP_TAG", "KSY_STREAMER_FRAME_SEND_SLOW " + msg1 + "ms");
                break;
            case 3002:
                // msg1 / 1000 is integer division, so 512000 logs 512 and 1999 logs 1.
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
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        // The ready view comes first, then the static header texts and the anchor avatar.
        addReadyView();
        TxtCache cache = TxtCache.getCache(getApplication());
        tv_haomapre.setText(cache.usernumber_name);
        tv_pointname.setText(cache.point_name);
        tv_roomnumber.setText(mRoomNumber);
        tv_anchorname.setText(mRoomInfo.nickname);

        avatarAnchor.setAvatarUrl(UrlConfig.avatarUrl(mRoomInfo.userid, mRoomInfo.update_avatar_time));
        avatarAnchor.setVipInfo(mRoomInfo.vip_vailddate, mRoomInfo.viplevel);
        avatarAnchor.setGuiZuLevel(mRoomInfo.guizhu);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // During RTC the volume keys adjust the music stream, with UI and sound, and the key is
        // consumed. Otherwise the default handling applies.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP && mPublisher != null && isRtcOn) {
            AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_PLAY_SOUND | AudioManager.FLAG_SHOW_UI);
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN && mPublisher != null && isRtcOn) {
            AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_PLAY_SOUND | AudioManager.FLAG_SHOW_UI);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


    @Override
    protected void onLayoutShowed() {
        super.onLayoutShowed();
        mesureScreenHeight(editParentView);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLxgbResult(LxgbResultData data) {
        // Pushes the new lxgb state to the toast, the function dialog and the user list.
        isLxgbOn = data.isLxgbOn;
        if (isLxgbOn) {
            showToastShort(getResources().getString(R.string.Function_tip_lxgb_on));
        } else {
            showToastShort(getResources().getString(R.string.Function_tip_lxgb_off));
        }
        if (mRoomFunctionDialog != null) {
            mRoomFunctionDialog.setLxgbOn(isLxgbOn);
        }
        if (roomUserListRL != null) {
            roomUserListRL.refreshList();
        }
    }

    /**
     * 浪漫爱情结束
     */
    @Override
    public void onMarryEnd(MarryEndInfo info) {
        // The result phase gives way to end; onMarryEnded applies the view update.
        super.onMarryEnd(info);
        isMarryPubTime = false;
        isMarryEndTime = true;

        this.marryEndInfo = info;
        if (marryEndData == null) {
            marryEndData = new MarryEndData();
        }
        EventBus.getDefault().post(marryEndData);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMarryEnded(MarryEndData data) {
        changeMarryLoveStatus();
    }

    /**
     * 浪漫爱情结果
     */
    @Override
    public void onMarryLoverResult(MarryLoveResultInfo info) {
        super.onMarryLoverResult(info);
        isMarryStartTime = false;
        isMarryPubTime = true;

        this.marryLoveResultInfo = info;
        if (marryLoverResultData == null) {
            marryLoverResultData = new MarryLoverResultData();
        }
        EventBus.getDefault().post(marryLoverResultData);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMarryLoverResulted(MarryLoverResultData data) {
        changeMarryLoveStatus();
    }

    /**
     * 浪漫爱情值
     */
    @Override
    public void onMarryLoverValue(MarryLoverValueInfo info) {
        super.onMarryLoverValue(info);
        this.marryLoverValueInfo = info;
        if (marryLoverValueData == null) {
            marryLoverValueData = new MarryLoverValueData();
        }
        EventBus.getDefault().post(marryLoverValueData);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMarryLoverValueChanged(MarryLoverValueData data) {
        if (marryLoveView != null) {
            marryLoveView.setTeamValue(marryLoverValueInfo);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMarryMvpChange(MarryMvpData data) {
        if (marryLoveView != null) {
            marryLoveView.setMvps(marryMvpInfo.mvps);
        }
    }

    @Override
    public void onMarryMvpInfo(MarryMvpInfo info) {
        super.onMarryMvpInfo(info);
        this.marryMvpInfo = info;
        if (marryMvpData == null) {
            marryMvpData = new MarryMvpData();
        }
        EventBus.getDefault().post(marryMvpData);
    }

    /**
     * 浪漫爱情直播间完全结束
     */
    @Override
    public void onMarryOver() {
        super.onMarryOver();
        if (marryOverData == null) {
            marryOverData = new MarryOverData();
        }
        EventBus.getDefault().post(marryOverData);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMarryOvered(MarryOverData data) {
        hideMarryLoveView();
    }

    /**
     * 浪漫爱情准备
     */
    @Override
    public void onMarryReady() {
        super.onMarryReady();
        // Clears end, so a new round starts from ready.
        isMarryEndTime = false;
        isMarryReadyTime = true;
        if (marryReadyData == null) {
            marryReadyData = new MarryReadyData();
        }
        EventBus.getDefault().post(marryReadyData);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMarryReadyed(MarryReadyData data) {
        changeMarryLoveStatus();
    }

    /**
     * 浪漫爱情开始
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMarryStarted(MarryStartData data) {
        changeMarryLoveStatus();
    }

    @Override
    public void onMicLock(String micNo) {
        super.onMicLock(micNo);
        // Mic lock only matters when a team-PK or marry view is present. lianmaiPkView takes
        // priority over marryLoveView. micNo must be numeric, or Integer.valueOf throws.
        if (lianmaiPkView == null && marryLoveView == null) {
            return;
        }
        if (mMicStatus == null) {
            mMicStatus = new HashMap<>();
        }
        if (teamPkMicStatusData == null) {
            teamPkMicStatusData = new TeamPkMicStatusData();
        }
        int mic_no = 0;
        if (lianmaiPkView != null) {
            // Stores under the index that lockMic returns, while the other mic handlers key by
            // getViewPosition.
            mic_no = lianmaiPkView.lockMic(Integer.valueOf(micNo));
        } else if (marryLoveView != null) {
            mic_no = marryLoveView.lockMic(Integer.valueOf(micNo));
        }

        mMicStatus.put(mic_no, "1");
        EventBus.getDefault().post(teamPkMicStatusData);
    }

    @Override
    public void onMicMute(String micNo, boolean mute) {
        super.onMicMute(micNo, mute);
        if (lianmaiPkView != null || marryLoveView != null) {
            if (mMicStatus == null) {
                mMicStatus = new HashMap<>();
            }
            if (teamPkMicStatusData == null) {
                teamPkMicStatusData = new TeamPkMicStatusData();
            }
            int index = 0;
            // Mute stores "4" and unmute "-4" at the seat's view position, then posts for
            // onMicUsersChange(TeamPkMicStatusData).
            if (mute) {
                if (lianmaiPkView != null) {
                    // Integer.valueOf throws NumberFormatException when micNo is not a decimal
                    // number.
                    index = lianmaiPkView.getViewPosition(Integer.valueOf(micNo));
                } else if (marryLoveView != null) {
                    index = marryLoveView.getViewPosition(Integer.valueOf(micNo));
                }
                mMicStatus.put(index, "4");
                EventBus.getDefault().post(teamPkMicStatusData);
            } else {
                if (lianmaiPkView != null) {
                    index = lianmaiPkView.getViewPosition(Integer.valueOf(micNo));
                } else if (marryLoveView != null) {
                    index = marryLoveView.getViewPosition(Integer.valueOf(micNo));
                }
                mMicStatus.put(index, "-4");
                EventBus.getDefault().post(teamPkMicStatusData);
            }
        }
    }

    @Override
    public void onMicStatusChange(MicStatusInfo info) {
        super.onMicStatusChange(info);
        // Ignored unless a team PK or marry view exists. Neither map is cleared, so seats missing
        // from this update keep their earlier user and status.
        if (lianmaiPkView != null || marryLoveView != null) {
            mMicWaitUsers = info.waitusers;

            // In LuanDou mode only this room's seats become gift receivers: indices 0, 1, 4 and 5
            // for the left room, and 2, 3, 6 and 7 for the right. With 8 users, the right room
            // keeps users 2, 3, 6 and 7.
            if (isLuanDouPk()) {
                if (mOnMicUsersz == null) {
                    mOnMicUsersz = new ArrayList<>();
                }
                mOnMicUsersz.clear();

                if (!ListUtil.isEmptyOrNull(info.users)) {
                    boolean isLeft = mTeamPkStartInfo.isLeft(mRoomNumber);
                    int size = info.users.size();
                    for (int i = 0; i < size; i++) {
                        if (isLeft) {
                            if (i == 0 || i == 1 || i == 4 || i == 5) {
                                mOnMicUsersz.add(info.users.get(i));
                            }
                        } else {
                            if (i == 2 || i == 3 || i == 6 || i == 7) {
                                mOnMicUsersz.add(info.users.get(i));
                            }
                        }
                    }
                }
            } else {
                mOnMicUsersz = info.users;
            }

            if (notifyMicUserData == null) {
                notifyMicUserData = new NotifyMicUserData();
            }
            if (mOnMicUsers == null) {
                mOnMicUsers = new HashMap<>();
            }
            // Users and statuses are keyed by the view position that each seat index maps to.
            if (!ListUtil.isEmptyOrNull(info.users)) {
                int size = info.users.size();
                for (int i = 0; i < size; i++) {
                    if (lianmaiPkView != null) {
                        mOnMicUsers.put(lianmaiPkView.getViewPosition(i), info.users.get(i));
                    } else if (marryLoveView != null) {
                        mOnMicUsers.put(marryLoveView.getViewPosition(i), info.users.get(i));
                    }
                }
            }
            if (mMicStatus == null) {
                mMicStatus = new HashMap<>();
            }
            if (!ListUtil.isEmptyOrNull(info.status)) {
                int size = info.status.size();
                for (int i = 0; i < size; i++) {
                    if (lianmaiPkView != null) {
                        mMicStatus.put(lianmaiPkView.getViewPosition(i), info.status.get(i));
                    } else if (marryLoveView != null) {
                        mMicStatus.put(marryLoveView.getViewPosition(i), info.status.get(i));
                    }
                }
            }
            EventBus.getDefault().post(notifyMicUserData);
        }
    }

    @Override
    public void onMicUnLock(String micNo) {
        super.onMicUnLock(micNo);
        if (lianmaiPkView != null || marryLoveView != null) {
            if (mMicStatus == null) {
                mMicStatus = new HashMap<>();
            }
            if (teamPkMicStatusData == null) {
                teamPkMicStatusData = new TeamPkMicStatusData();
            }
            int index = 0;
            if (lianmaiPkView != null) {
                index = lianmaiPkView.getViewPosition(Integer.valueOf(micNo));
            } else if (marryLoveView != null) {
                index = marryLoveView.getViewPosition(Integer.valueOf(micNo));
            }
            // Unlock stores "-1" at the seat's position and posts like lock does.
            mMicStatus.put(index, "-1");
            EventBus.getDefault().post(teamPkMicStatusData);
        }
    }

    /**
     * 麦上用户信息改变
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMicUsersChange(NotifyMicUserData data) {
        // Gift receivers always update. Seats update in the team PK phases and in the marry phases
        // before end.
        roomgiftRL.setMicUsers(mRoomInfo, mOnMicUsersz);
        if (isTeamPkPrepareTime || isTeamPkStartTime || isTeamPkEndTime) {
            if (lianmaiPkView != null) {
                lianmaiPkView.setMicUsers(mOnMicUsers, mMicStatus);
                lianmaiPkView.setMicStatuses(mMicStatus);
            }
        }
        if (isMarryReadyTime || isMarryStartTime || isMarryPubTime) {
            if (marryLoveView != null) {
                marryLoveView.setMicUsers(mOnMicUsers, mMicStatus);
                marryLoveView.setMicStatuses(mMicStatus);
            }
        }
        if (micWaitUserRL != null) {
            micWaitUserRL.setWaitUsers(mMicWaitUsers);
        }
    }

    @Override
    public void onMicVoice(String micNo, String volume, boolean isMute) {
        super.onMicVoice(micNo, volume, isMute);
        if (lianmaiPkView != null || marryLoveView != null) {
            if (mMicStatus == null) {
                mMicStatus = new HashMap<>();
            }
            if (teamPkMicStatusData == null) {
                teamPkMicStatusData = new TeamPkMicStatusData();
            }
            int index = 0;
            if (isMute) {
                if (lianmaiPkView != null) {
                    index = lianmaiPkView.getViewPosition(Integer.valueOf(micNo));
                } else if (marryLoveView != null) {
                    index = marryLoveView.getViewPosition(Integer.valueOf(micNo));
                }
                // Stores "2" or "-2" at the seat's position, following isMute.
                mMicStatus.put(index, "2");
                EventBus.getDefault().post(teamPkMicStatusData);
            } else {
                if (lianmaiPkView != null) {
                    index = lianmaiPkView.getViewPosition(Integer.valueOf(micNo));
                } else if (marryLoveView != null) {
                    index = marryLoveView.getViewPosition(Integer.valueOf(micNo));
                }
                mMicStatus.put(index, "-2");
                EventBus.getDefault().post(teamPkMicStatusData);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNeedRepush(RepushStatusData data) {
        // Resumes the streamer and restarts the push. The flag changes which message a later
        // disconnect shows.
        this.canShowPushClose = data.canShowClose;
        mPublisher.getStreamer().onResume();
        startPush();
    }

    @Override
    protected void onPause() {
        // Only the marquees stop here; the camera and push pause in onStop.
        super.onPause();
        if (roomMarqueeMsgView != null) {
            roomMarqueeMsgView.stopScroll();
        }
        if (tv_send_gift_msg != null) {
            tv_send_gift_msg.stopScroll();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPkAllListResult(PkAllListData data) {
        if (pkAllListDialog != null && pkAllListDialog.isShowing()) {
            pkAllListDialog.setList(data.list);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPkEnded(PkEndData data) {
        // Applies the end state with the winner, and passes the winner to the yuyanjia game.
        changePkStatus(pkWinner);
        if (roomWebRL != null) {
            roomWebRL.setPKYuYanJiaWinner(pkWinner);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPkOvered(PkOverData data) {
        // Hides the PK UI and removes the yuyanjia game.
        hidePkView();
        deletePkYuYanJiaGame();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPkStarted(PkStartData data) {
        changePkStatus(null);
        // A pending go-on dialog is dismissed once a new PK starts.
        if (pkGoOnDialog != null && pkGoOnDialog.isShowing()) {
            pkGoOnDialog.cancel();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPkTimeDone(PkTimeDownData data) {
        // The end of scoring asks the server to finish; the end of punishment ends the PK and
        // hides its UI.
        if (data.isStartTime) {
            sendFinishPK();
        }
        if (data.isEndTime) {
            sendOverPK();
            hidePkView();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPkValueChange(PkValueData data) {
        // The bar ratio comes from the latest value message, which onGetPKValue stored.
        pkValueView.setBarRatio(mPkValueInfo.from, mPkValueInfo.to);
        pkValueView.setUserIds(mPkValueInfo.usersfrom, mPkValueInfo.usersto);
    }

    /**
     * Runs on the main thread. Status 0 means shared, so the red pack is grabbed. Status 1
     * means cancelled, so its info is shown again. Any other value does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRedPackShared(RedPackShareResult result) {
        int status = result.status;
        if (status == 0) {// 分享成功
            // The sid comes from the grab result, or from hbUid when that was empty.
            roomHelper.notifyRedPackShared(mHoldHBQInfo.sid);
        } else if (status == 1) {//取消分享
            showHBQInfo(mHoldHBQInfo);
        }
    }

    @Override
    protected void onResumed() {
        super.onResumed();
        // Same gating as afterOnCreate, except that the service must also be running for the count
        // to trigger; onRoomServiceValied supplies the other count.
        if (RoomService.serviceAlive) {
            realResumeCheck++;
            if (RoomService.isServiceRunning() == true && realResumeCheck > 1) {
                realResumed();
            }
        } else {
            realResumed();
        }
    }

    @Override
    public void onRoomAvatarRBChange(String avatar_rb) {
        super.onRoomAvatarRBChange(avatar_rb);
        // The post makes onRoomUIChange run checkShowAvatarRB with the new value.
        mRoomInfo.avatar_rb = avatar_rb;
        thisRoomUIData().post();
    }

    @Override
    public void onRoomConnectClosed() {
        super.onRoomConnectClosed();
        // A lost room connection during PK ends the PK and hides its UI on the main thread.
        if (isPkStartTime || isPkEndTime) {
            sendOverPK();
            runOnUiThread(new HidePkViewTask(this));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomUIChange(RoomUIInfoChangeData data) {
        // An empty viewer count shows "0"; other counts go through formatViewNum.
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

        checkShowAvatarRB();
    }

    @Override
    public void onRoomVideoCover(VideoCoverInfo videoCoverInfo) {
        super.onRoomVideoCover(videoCoverInfo);
        this.videoCoverInfo = videoCoverInfo;
        // Empty cover lists are ignored.
        if (ListUtil.isEmptyOrNull(this.videoCoverInfo.covers)) {
            return;
        }
        checkCoverStatus();
    }

    /**
     * Supplies the second count for both the create gate and the resume gate.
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
    protected void onSelfConnected() {
        super.onSelfConnected();
    }

    /**
     * Same as onRoomConnectClosed, but uses HidePkViewLaterTask.
     */
    @Override
    public void onSelfLeave() {
        if (isPkStartTime || isPkEndTime) {
            sendOverPK();
            runOnUiThread(new HidePkViewLaterTask(this));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSendGift(SendGiftEvent event) {
        if (tv_send_gift_msg != null) {
            // The animation listener is created once and reused for every scroll.
            if (giftTxtAniListener == null) {
                giftTxtAniListener = new GiftMsgAnimListener(this);
            }
            tv_send_gift_msg.setAnimListener(giftTxtAniListener);
            tv_send_gift_msg.startScroll(event.txt, 1);
            tv_send_gift_msg.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_fullscreenpush);
    }

    /**
     * Registers the click and custom listeners. keyboardHeightObserver is created here, so
     * checkKeyBoardObserver does nothing before this runs.
     */
    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);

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
        if (pkMuteView != null) {

            pkMuteView.setOnClickListener(this);
        }
        if (iv_choujiang != null) {
            iv_choujiang.setOnClickListener(this);
        }
        if (iv_fansgroup != null) {
            iv_fansgroup.setOnClickListener(this);
        }
        if (wanListView != null) {
            wanListView.setListener(new WanListListener(this));
        }
        if (iv_pk_cf_help != null) {
            iv_pk_cf_help.setOnClickListener(this);
        }
        if (iv_pk_yuyanjia != null) {
            iv_pk_yuyanjia.setOnClickListener(this);
        }
        if (iv_ys_mall != null) {
            iv_ys_mall.setOnClickListener(this);
        }
        shouhuIconView.setOnClickListener(this);
        // touchView gets all swipe and tap handling through onTouch.
        touchView.setOnTouchListener(this);
        if (pathImageTouchView != null) {
            pathImageTouchView.setListener(new PathDrawListener(this));
        }

        if (renqiLL != null) {
            renqiLL.setOnClickListener(this);
        }
        if (roomLQAdvListView != null) {
            roomLQAdvListView.setListener(new LqAdvListListener(this));
        }
        floatAdvFL.setListener(new FloatAdvListener(this));
        if (roomProductListView != null) {
            roomProductListView.setListener(new RoomProductListView.ProductListListener());
        }

        if (mixuserListView != null) {
            mixuserListView.setListener(new OnlineUserListener(this));
        }
        if (shouhuListView != null) {
            shouhuListView.setListener(new ShouHuListListener(this));
        }

        if (guizuListView != null) {
            guizuListView.setListener(new GuiZuListListener2(this));
        }

        guizuIconView.setListener(new GuiZuListListener(this));

        roomUserListRL.setListener(new UserInfoListener(this));
        faHongBaoRL.setListener(new FaHongBaoListener(this));
        redpackFL.setListener(new RedPackListener(this));
        serviceredpackFL.setListener(new ServiceRedPackListener(this));
        blackUserRL.setListener(new BlackUserListener(this));
        adminUserRL.setListener(new AdminUserListener(this));
        userCardRL.setListener(new UserCardListener(this));
        roomWebRL.setListener(new RoomWebListener(this));
        bottomIconView.setListener(new FullScreenBottomIconListener(this));
        roomMsgRL.setListener(new RoomMsgListener(this));
        roomgiftRL.setListener(new RoomGiftListener(this));
        keyboardHeightObserver = new KeyboardHeightObserver(this);
        keyboardHeightObserver.setListener(new RoomEditKeyboardListener(this));
        roomEditView.setListener(new RoomEditListener(this));
        if (lianmaiPkView != null) {
            lianmaiPkView.setListener(new LianMaiPkListener(this));
        }
        if (marryLoveView != null) {
            marryLoveView.setListener(new MarryLoveListener(this));
        }

        if (micWaitUserRL != null) {
            micWaitUserRL.setListener(new MicWaitUserListener(this));
        }

        if (pkzhuanpanView != null) {
            pkzhuanpanView.setListener(new PkZhuanPanListener(this));
        }
        if (roomMarqueeMsgView != null) {
            roomMarqueeMsgView.setOnClickListener(new MarqueeClickListener(this));
        }
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShangMai(ShangMaiData data) {
        // A viewer on the mic starts RTC on this room's own channel, so startRTC uses rtcbg and
        // shows duankai.
        startRTC(mRoomNumber);
        showLianMaiView();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShouHuListResult(GuardListData data) {
        // Counts for other rooms are ignored.
        if (data.roomnumber.equals(mRoomNumber)) {
            thisRoomUIData().shouhunum = data.listNum();
            thisRoomUIData().post();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowBeautyOp(ShowBeautyOpEvent event) {
        // When the beauty panel is not opened as a dialog, a StartShowView that hid the overlays
        // is shown again.
        if (event.isDialogShow) {
            showBeautyOp();
        } else {
            if (hasHideRoomViewForStartView) {
                if (startShowView != null) {
                    startShowView.show();
                }
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowHeart(DianZanData dianZanData) {
        heartPL.addHeart();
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
    public void onShowWanApplyTip(WanApplyStatus applyStatus) {
        if (wanRefusedDialog == null) {
            wanRefusedDialog = new WanApplyDialog(this);
            wanRefusedDialog.setListener(new WanApplyListener(this));
        }
        wanRefusedDialog.bindInfo(applyStatus.info);
        wanRefusedDialog.show();
    }


    @Override
    public void onSomeOneConnected(WelcomInfo info) {
        super.onSomeOneConnected(info);
        // Only this user's own entry updates balances, and only when a balance is present.
        if (mUserInfo.userid.equals(info.getUserinfo().getUserid())) {//是自己
            if (!StringUtil.isEmptyOrNull(info.getUserinfo().getBalance())) {//钱
                mUserInfo.balance = info.getUserinfo().getBalance();
                mUserInfo.balance2 = info.getUserinfo().getBalance2();
                EventBus.getDefault().post(thisNotifyUserData());
            }
        }

        WelcomInfo.Car car = info.getCar();
        // An entrance car plays only when it names a gift.
        if (car != null) {
            if (!StringUtil.isEmptyOrNull(car.getGiftname())) {//送的礼物名字不为空。才有意义
                luxGiftView.play(car.getGiftid(), true);
            }
        }
        roomMsgRL.postWelcome(info);
        roomUserListRL.addUser(info);
    }

    @Override
    public void onSomeOneDianZan(SKKInfo info) {
        super.onSomeOneDianZan(info);
        roomMsgRL.postSkkInfo(info);
        // The reused marker makes onShowHeart add a heart.
        EventBus.getDefault().post(dianZanData);
    }

    @Override
    public void onSomeOneDisConnected(ByeInfo info) {
        super.onSomeOneDisConnected(info);
        // A departing user also leaves the co-host applicant list.
        removeLianMaiWaitUser(info.getUserid(), info.getUsernumber());
        roomMsgRL.onByeInfo(info);
        roomUserListRL.removeUser(info.getUserid());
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

    @Override
    public void onSomeOneShangMai(ShangMaiInfo info) {
        super.onSomeOneShangMai(info);
        // Another user on the mic begins the co-host phase, and onShangMai starts RTC.
        if (!info.getUsernumber().equals(mUserInfo.usernumber)) {
            isLianMaiTime = true;
            if (shangMaiData == null) {
                shangMaiData = new ShangMaiData();
            }
            EventBus.getDefault().post(shangMaiData);
        }
    }

    @Override
    public void onSomeOneXiaMai(XiaMaiInfo info) {
        super.onSomeOneXiaMai(info);
        // Off-mic events outside a co-host phase are ignored.
        if (!isLianMaiTime) {
            return;
        }
        if (xiaMaiData == null) {
            xiaMaiData = new XiaMaiData();
        }
        EventBus.getDefault().post(xiaMaiData);
    }


    /**
     * Pauses beauty and the push, releases the lux animation, and tells the room the video stopped
     * once the show has started.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (beautyHelper != null) {
            beautyHelper.onPause();
        }
        pausePush();
        if (luxGiftView != null) {
            luxGiftView.release();
        }
        if (hasStartShow) {
            if (RoomService.isServiceRunning()) {
                RoomService.getInstance().sendVideoStop();
            }
            if (roomConnectHelper != null) {
                roomConnectHelper.sendVideoStop();
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSysInfoData(SysInfoData data) {
        showSysTip(data.tip);
    }


    @Override
    public void onTakeRedPackResult(HBQInfo info) {
        super.onTakeRedPackResult(info);
        // Only this user's own grabs are held for the share dialog.
        if (info.getUserid().equals(mUserInfo.userid)) {
            this.mHoldHBQInfo = info;
            if (StringUtil.isEmptyOrNull(this.mHoldHBQInfo.sid)) {
                this.mHoldHBQInfo.sid = hbUid;
            }
            runOnUiThread(new ShowHbqDialogTask(this));
        }
    }

    @Override
    public void onTeamPKEnd(TeamPKEndInfo info) {
        super.onTeamPKEnd(info);
        // Scoring gives way to end; onTeamPKEnd(TeamPkEndData) updates the view.
        teamPKEndInfo = info;
        isTeamPkStartTime = false;
        isTeamPkEndTime = true;
        if (teamPKEndData == null) {
            teamPKEndData = new TeamPkEndData();
        }
        EventBus.getDefault().post(teamPKEndData);
    }

    @Override
    public void onTeamPKLevelChange(TeamPKLevellInfo info) {
        super.onTeamPKLevelChange(info);
        mTeamPKLevellInfo = info;
        if (teamPkLevelData == null) {
            teamPkLevelData = new TeamPkLevelData();
        }
        EventBus.getDefault().post(teamPkLevelData);
    }

    @Override
    public void onTeamPKOver() {
        super.onTeamPKOver();
        if (teamPkOverData == null) {
            teamPkOverData = new TeamPkOverData();
        }
        EventBus.getDefault().post(teamPkOverData);
    }

    @Override
    public void onTeamPKReady() {
        super.onTeamPKReady();
        // Enters the prepare phase; onTeamPkReadyed then shows the view.
        isTeamPkStartTime = false;
        isTeamPkPrepareTime = true;
        if (teamPKReadyData == null) {
            teamPKReadyData = new TeamPKReadyData();
        }
        EventBus.getDefault().post(teamPKReadyData);
    }

    @Override
    public void onTeamPKSkillChange(TeamPKSkillInfo info) {
        super.onTeamPKSkillChange(info);
        mTeamPKSkillInfo = info;
        if (teamPkSkillData == null) {
            teamPkSkillData = new TeamPkSkillData();
        }
        EventBus.getDefault().post(teamPkSkillData);
    }

    @Override
    public void onTeamPKStart(TeamPkStartInfo info) {
        super.onTeamPKStart(info);
        isTeamPkStartTime = true;
        isTeamPkPrepareTime = false;
        mTeamPkStartInfo = info;
        if (teamPKStartData == null) {
            teamPKStartData = new TeamPKStartData();
        }
        EventBus.getDefault().post(teamPKStartData);
    }

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onTeamPKTeamChange(TeamPkTeamData data) {
		// Applies both team infos, this room's first and then the counts.
		if (lianmaiPkView != null) {
			lianmaiPkView.setTeamInfo(mTeamPkTeamMineInfo);
			lianmaiPkView.setTeamInfo(mTeamPkTeamNumInfo);
		}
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

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onTeamPKTimeApply(TimeAddApplyData data) {
		if (pkAddTimeApplyTip == null) {
			pkAddTimeApplyTip = new com.bratetix.commonapp.module.room.extra.likeyy.dialog.PkAddTimeApplyTip(this);
			pkAddTimeApplyTip.setListener(new TeamPkListener(this));
		}
		pkAddTimeApplyTip.show();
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
	public void onTeamPKUserDie(TeamPKUserDieInfo info) {
		super.onTeamPKUserDie(info);
		this.mTeamPKUserDieInfo = info;
		if (teamPkDieData == null) {
			teamPkDieData = new TeamPkDieData();
		}
		EventBus.getDefault().post(teamPkDieData);
	}

	@Override
	public void onTeamPKUserLive(TeamPKUserLiveInfo info) {
		super.onTeamPKUserLive(info);
		this.mTeamPKUserLiveInfo = info;
		if (teamPkLiveData == null) {
			teamPkLiveData = new TeamPkLiveData();
		}
		EventBus.getDefault().post(teamPkLiveData);
	}

	@Override
	public void onTeamPKValue(TeamPKValueInfo info) {
		super.onTeamPKValue(info);
		this.mTeamPKValueInfo = info;
		if (teamPkValueData == null) {
			teamPkValueData = new TeamPkValueData();
		}
		EventBus.getDefault().post(teamPkValueData);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onTeamPkDangerChange(TeamPkDangerData data) {
		if (lianmaiPkView != null) {
			// Status 0 shows the danger marker for the seat at pos, and status 3 hides it; other
			// values do nothing.
			if (mTeamPKUserDangerInfo.status == 0) {
				lianmaiPkView.showUserDanger(lianmaiPkView.getUserByPos(mTeamPKUserDangerInfo.pos));
			} else if (mTeamPKUserDangerInfo.status == 3) {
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
			lianmaiPkView.showUserLive(lianmaiPkView.getUserByPos(mTeamPKUserLiveInfo.pos));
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
			bottomIconView.setUnreadCount(data.unread);
		}
	}

	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {
		// Touches are swallowed until room info exists. The method always returns true, so
		// touchView consumes every gesture.
		if (view.getId() == R.id.touchView) {
			if (mRoomInfo == null) {
				return true;
			}
			switch (motionEvent.getAction()) {
				case MotionEvent.ACTION_DOWN:
					checkKeyBoard();
					addTouch(motionEvent);
					break;
				// Settles in the locked direction, using the distance and duration from the first
				// point to the last. The vertical settle methods receive the distance in their
				// distX parameter and the duration in distY.
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					addTouch(motionEvent);
					// mTouches exists here because addTouch has just added a point.
					if (mTouches.size() >= 2) {
						Touch first = mTouches.get(0);
						Touch last = mTouches.get(mTouches.size() - 1);
						float transX = last.x - first.x;
						float transY = last.y - first.y;
						float transTime = last.time - first.time;
						if (moveRight) {
							doneTransViewRight(transX, transTime, mTouches);
						} else if (moveLeft) {
							doneTransViewLeft(transX, transTime, mTouches);
						} else if (moveDown) {
							doneTransViewDown(transY, transTime, mTouches);
						} else if (moveUp) {
							doneTransViewUp(transY, transTime, mTouches);
						}
						float dx = last.x - first.x;
						float dy = last.y - first.y;
						// A touch that barely moved counts as a tap
						if (Math.abs(dx) < 10 && Math.abs(dy) < 10) {
							doneTransViewDown();
							heartPL.addHeart();
							checkTouchInRemoteAnchor(motionEvent);
						}
					}
					// History and lock are cleared after every gesture.
					clearTouch();
					break;
				case MotionEvent.ACTION_MOVE:
					addTouch(motionEvent);
					// Drag offsets are measured from the first point, so views follow the
					// cumulative movement.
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
			}
		}
		return true;
	}

	@Override
	public void onUserLeave(String userId) {
		// A user leaving during PK ends the PK and hides its UI with HidePkViewDelayTask.
		if (isPkStartTime || isPkEndTime) {
			sendOverPK();
            runOnUiThread(new HidePkViewDelayTask(this));
		}
	}

	@Override
	public void onUserLianMaiApply(UserLianMaiApplyInfo info) {
		super.onUserLianMaiApply(info);
		if (mApplyLianMaiUsers == null) {
			mApplyLianMaiUsers = new ArrayList<>();
		}
		boolean add = true;
		// Repeat applications with the same userid are ignored.
		for (UserLianMaiApplyInfo i : mApplyLianMaiUsers) {
			if (i.userid.equals(info.userid)) {
				add = false;
				break;
			}
		}
		if (add) {
			mApplyLianMaiUsers.add(info);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onVideoCoverChange(VideoCoverChangeData data) {
		// In a team PK with LuanDou, each side's cover goes to its side and the single cover is
		// cleared. Otherwise only this room's cover is used and the side covers are cleared. The
		// return after LuanDou skips the marry check.
		if ((isTeamPkPrepareTime || isTeamPkStartTime || isTeamPkEndTime) && lianmaiPkView != null) {
			if (mTeamPkStartInfo!=null && mTeamPkStartInfo.pk_type==1) {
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
			}else{
				for (VideoCoverInfo.VideoCover cover : videoCoverInfo.covers) {
					if (!StringUtil.isEmptyOrNull(cover.roomnumber) && mRoomNumber.equals(cover.roomnumber)) {
						lianmaiPkView.setCover(cover.coverpath);
					}
				}
				lianmaiPkView.setLeftCover("");
				lianmaiPkView.setRightCover("");
			}


		}

		if (isMarryReadyTime || isMarryStartTime || isMarryPubTime || isMarryEndTime) {
			if (marryLoveView != null) {
				for (VideoCoverInfo.VideoCover cover : videoCoverInfo.covers) {
					if (!StringUtil.isEmptyOrNull(cover.roomnumber) && mRoomNumber.equals(cover.roomnumber)) {
						marryLoveView.setCover(cover.coverpath);
					}
				}
			}
		}
	}

    @Override
    public void onViewerCountChanged(String count) {
        super.onViewerCountChanged(count);
        // The viewer count goes to the base field, the shared UI event and the lists.
        this.mViewerCount = count;
        anchaor_viewer_count = mViewerCount;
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
		stopRTC();
		hideLianMaiView();
	}

	@Override
	public void onZhuBoFanAdd() {
		super.onZhuBoFanAdd();
		if (dayTaskView != null) {
			dayTaskView.addFanProgress();
		}
	}

    @Override
    protected void setRoomPwd(String pwd) {
        super.setRoomPwd(pwd);
        roompwdinLL.setVisibility(View.VISIBLE);
        tv_roompwd.setText(pwd);
    }

    @Override
    public void onUserJoin(String userId) {

    }

    @Override
    public void onUserEnableVideo(String userId, boolean enabled) {

    }

    @Override
    public void onAudioMixingStatus(MusicBgStatus status) {

    }

    @Override
    public void onSpeakuserChange(ArrayList<SpeakUser> users) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseBitmapData(MarryExtraBmData bmData) {
        showMarryExtraBm();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseBitmapData(PkExtraBmData bmData) {
        showPkExtraBm();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseBitmapData(ScreenBgBitmapData bmData) {
        iv_screenbg.setImageBitmap(mScreenBGBM);
    }

    /**
     * Settles toward the lowered panel; distX carries the vertical drag and distY its duration.
     * Below OFF_MOVE_Y the panel lowers only if y never went up and distance / duration exceeds 3;
     * 120 over 30 gives 4. A failed test raises the panel back, and zero arguments skip the test.
     */
    final void doneTransViewDown(float distX, float distY, ArrayList<Touch> touchArrayList) {
        boolean smoothDown = true;
        if ((distX != 0 || distY != 0 || touchArrayList != null) && !(distX >= OFF_MOVE_Y)) {
            for (int i = 1; i < touchArrayList.size(); i++) {
                if (touchArrayList.get(i).y < touchArrayList.get(i - 1).y) {
                    smoothDown = false;
                }
            }
            if (smoothDown) {
                double ratio = (double) distX / distY;
                if (!(ratio > 3)) {
                    smoothDown = false;
                }
            }
        }
        // Not lowered: restores the raised positions, hiding the bar and messages when the panel
        // is full screen.
        if (!smoothDown) {
            if (roomWebRL.isGameOpened()) {
                if (!hasTransViewDown) {
                    if (bottomIconView.isShowingGame()) {
                        if (roomWebRL.isHalfScreen()) {
                            bottomIconView.animateVerticalOffset(-roomWebRL.getGameHeight(), viewAniTime);
                            roomMsgRL.animateVerticalOffset(-roomWebRL.getGameHeight(), viewAniTime);
                        } else {
                            bottomIconView.setVisibility(View.INVISIBLE);
                            roomMsgRL.setVisibility(View.INVISIBLE);
                        }
                        roomWebRL.animateVerticalOffset(0, viewAniTime);
                    } else if (bottomIconView.isShowingGift()) {
                        if (roomgiftRL.isHalfScreen()) {
                            bottomIconView.animateVerticalOffset(-roomgiftRL.getViewHeight(), viewAniTime);
                            roomMsgRL.animateVerticalOffset(-roomgiftRL.getViewHeight(), viewAniTime);
                        } else {
                            bottomIconView.setVisibility(View.INVISIBLE);
                            roomMsgRL.setVisibility(View.INVISIBLE);
                        }
                        roomgiftRL.animateVerticalOffset(0, viewAniTime);
                    }
                }
            } else if (roomWebRL.isGameMinimized()) {
                if (!hasTransViewDown) {
                    if (roomgiftRL.isHalfScreen()) {
                        bottomIconView.animateVerticalOffset(-roomgiftRL.getViewHeight(), viewAniTime);
                        roomMsgRL.animateVerticalOffset(-roomgiftRL.getViewHeight(), viewAniTime);
                    } else {
                        bottomIconView.setVisibility(View.INVISIBLE);
                        roomMsgRL.setVisibility(View.INVISIBLE);
                    }
                    roomgiftRL.animateVerticalOffset(0, viewAniTime);
                }
            } else if (roomWebRL.isGameClosed()) {
                if (!hasTransViewDown) {
                    if (roomgiftRL.isHalfScreen()) {
                        bottomIconView.animateVerticalOffset(-roomgiftRL.getViewHeight(), viewAniTime);
                        roomMsgRL.animateVerticalOffset(-roomgiftRL.getViewHeight(), viewAniTime);
                    } else {
                        bottomIconView.setVisibility(View.INVISIBLE);
                        roomMsgRL.setVisibility(View.INVISIBLE);
                    }
                    roomgiftRL.animateVerticalOffset(0, viewAniTime);
                }
            }
        } else {
            // Lowered: the panel moves down by its height, the bar and messages return to 0, and
            // hasTransViewDown is set.
            if (roomWebRL.isGameOpened()) {
                if (!hasTransViewDown) {
                    if (bottomIconView.isShowingGame()) {
                        if (roomWebRL.isHalfScreen()) {
                            bottomIconView.animateVerticalOffset(0, viewAniTime);
                            roomMsgRL.animateVerticalOffset(0, viewAniTime);
                        } else {
                            bottomIconView.setVisibility(View.VISIBLE);
                            roomMsgRL.setVisibility(View.VISIBLE);
                        }
                        roomWebRL.animateVerticalOffset(roomWebRL.getGameHeight(), viewAniTime);//滑下去
                        hasTransViewDown = true;
                    } else if (bottomIconView.isShowingGift()) {
                        if (roomgiftRL.isHalfScreen()) {
                            bottomIconView.animateVerticalOffset(0, viewAniTime);
                            roomMsgRL.animateVerticalOffset(0, viewAniTime);
                        } else {
                            bottomIconView.setVisibility(View.VISIBLE);
                            roomMsgRL.setVisibility(View.VISIBLE);
                        }
                        roomgiftRL.animateVerticalOffset(roomgiftRL.getViewHeight(), viewAniTime);//滑下去
                        hasTransViewDown = true;
                    }
                }
            } else if (roomWebRL.isGameMinimized()) {
                if (!hasTransViewDown) {
                    if (roomgiftRL.isHalfScreen()) {
                        bottomIconView.animateVerticalOffset(0, viewAniTime);
                        roomMsgRL.animateVerticalOffset(0, viewAniTime);
                    } else {
                        bottomIconView.setVisibility(View.VISIBLE);
                        roomMsgRL.setVisibility(View.VISIBLE);
                    }
                    roomgiftRL.animateVerticalOffset(roomgiftRL.getViewHeight(), viewAniTime);//滑下去
                    hasTransViewDown = true;
                }
            } else if (roomWebRL.isGameClosed()) {
                if (!hasTransViewDown) {
                    if (roomgiftRL.isHalfScreen()) {
                        bottomIconView.animateVerticalOffset(0, viewAniTime);
                        roomMsgRL.animateVerticalOffset(0, viewAniTime);
                    } else {
                        bottomIconView.setVisibility(View.VISIBLE);
                        roomMsgRL.setVisibility(View.VISIBLE);
                    }
                    roomgiftRL.animateVerticalOffset(roomgiftRL.getViewHeight(), viewAniTime);//滑下去
                    hasTransViewDown = true;
                }
            }
        }
    }

    /**
     * Settles toward the raised panel, mirroring doneTransViewDown. At -150 or beyond it commits.
     * Otherwise y must never go down and distance / duration must be below -3; -100 over 20 gives
     * -5. Ignored while StartShowView exists.
     */
    final void doneTransViewUp(float distX, float distY, ArrayList<Touch> touchArrayList) {
        if (startShowView != null) {//开播界面
            return;
        }
        boolean smoothUp = true;
        if ((distX != 0 || distY != 0 || touchArrayList != null) && !(distX <= -OFF_MOVE_Y)) {
            smoothUp = false;
            boolean movedDown = false;
            for (int i = 1; i < touchArrayList.size(); i++) {
                if (touchArrayList.get(i).y > touchArrayList.get(i - 1).y) {
                    movedDown = true;
                }
            }
            if (!movedDown) {
                double ratio = (double) distX / distY;
                if (ratio < -3) {
                    smoothUp = true;
                }
            }
        }
        // Not raised: the panel returns to its lowered position.
        if (!smoothUp) {
            //开始下滑，恢复所有view的位置
            if (roomWebRL.isGameOpened()) {
                if (hasTransViewDown) {
                    if (bottomIconView.isShowingGame()) {
                        if (roomWebRL.isHalfScreen()) {
                            bottomIconView.animateVerticalOffset(0, viewAniTime);
                            roomMsgRL.animateVerticalOffset(0, viewAniTime);
                        } else {
                            bottomIconView.setVisibility(View.VISIBLE);
                            roomMsgRL.setVisibility(View.VISIBLE);
                        }
                        roomWebRL.animateVerticalOffset(roomWebRL.getGameHeight(), viewAniTime);//滑下去
                    } else if (bottomIconView.isShowingGift()) {
                        if (roomgiftRL.isHalfScreen()) {
                            bottomIconView.animateVerticalOffset(0, viewAniTime);
                            roomMsgRL.animateVerticalOffset(0, viewAniTime);
                        } else {
                            bottomIconView.setVisibility(View.VISIBLE);
                            roomMsgRL.setVisibility(View.VISIBLE);
                        }
                        roomgiftRL.animateVerticalOffset(roomgiftRL.getViewHeight(), viewAniTime);//滑下去
                    }
                }
            } else if (roomWebRL.isGameMinimized()) {
                if (hasTransViewDown) {
                    if (roomgiftRL.isHalfScreen()) {
                        bottomIconView.animateVerticalOffset(0, viewAniTime);
                        roomMsgRL.animateVerticalOffset(0, viewAniTime);
                    } else {
                        bottomIconView.setVisibility(View.VISIBLE);
                        roomMsgRL.setVisibility(View.VISIBLE);
                    }
                    roomgiftRL.animateVerticalOffset(roomgiftRL.getViewHeight(), viewAniTime);//滑下去
                }
            } else if (roomWebRL.isGameClosed()) {
                if (hasTransViewDown) {
                    if (roomgiftRL.isHalfScreen()) {
                        bottomIconView.animateVerticalOffset(0, viewAniTime);
                        roomMsgRL.animateVerticalOffset(0, viewAniTime);
                    } else {
                        bottomIconView.setVisibility(View.VISIBLE);
                        roomMsgRL.setVisibility(View.VISIBLE);
                    }
                    roomgiftRL.animateVerticalOffset(roomgiftRL.getViewHeight(), viewAniTime);//滑下去
                }
            }
        } else {
            //开始上拉
            if (StringUtil.isEmptyOrNull(roomgiftRL.getToId())) {
                // Before the panel rises, the gift target defaults to the anchor when none is
                // selected.
                roomgiftRL.setToUser(mRoomInfo.userid, mRoomInfo.nickname);
            }
            if (roomWebRL.isGameOpened()) {
                if (hasTransViewDown) {
                    if (bottomIconView.isShowingGame()) {
                        if (roomWebRL.isHalfScreen()) {
                            bottomIconView.animateVerticalOffset(-roomWebRL.getGameHeight(), viewAniTime);
                            roomMsgRL.animateVerticalOffset(-roomWebRL.getGameHeight(), viewAniTime);
                        } else {
                            bottomIconView.setVisibility(View.INVISIBLE);
                            roomMsgRL.setVisibility(View.INVISIBLE);
                        }
                        roomWebRL.animateVerticalOffset(0, viewAniTime);//滑上来
                        hasTransViewDown = false;
                    } else if (bottomIconView.isShowingGift()) {
                        if (roomgiftRL.isHalfScreen()) {
                            bottomIconView.animateVerticalOffset(-roomgiftRL.getViewHeight(), viewAniTime);
                            roomMsgRL.animateVerticalOffset(-roomgiftRL.getViewHeight(), viewAniTime);
                        } else {
                            bottomIconView.setVisibility(View.INVISIBLE);
                            roomMsgRL.setVisibility(View.INVISIBLE);
                        }
                        roomgiftRL.animateVerticalOffset(0, viewAniTime);//滑上来
                        hasTransViewDown = false;
                    }
                }
            } else if (roomWebRL.isGameMinimized()) {
                if (hasTransViewDown) {
                    if (roomgiftRL.isHalfScreen()) {
                        bottomIconView.animateVerticalOffset(-roomgiftRL.getViewHeight(), viewAniTime);
                        roomMsgRL.animateVerticalOffset(-roomgiftRL.getViewHeight(), viewAniTime);
                    } else {
                        bottomIconView.setVisibility(View.INVISIBLE);
                        roomMsgRL.setVisibility(View.INVISIBLE);
                    }
                    roomgiftRL.animateVerticalOffset(0, viewAniTime);//滑上来
                    hasTransViewDown = false;
                }
            } else if (roomWebRL.isGameClosed()) {
                if (hasTransViewDown) {
                    if (roomgiftRL.isHalfScreen()) {
                        bottomIconView.animateVerticalOffset(-roomgiftRL.getViewHeight(), viewAniTime);
                        roomMsgRL.animateVerticalOffset(-roomgiftRL.getViewHeight(), viewAniTime);
                    } else {
                        bottomIconView.setVisibility(View.INVISIBLE);
                        roomMsgRL.setVisibility(View.INVISIBLE);
                    }
                    roomgiftRL.animateVerticalOffset(0, viewAniTime);//滑上来
                    hasTransViewDown = false;
                }
            }
        }
    }

    private void hideLianMaiView() {
    }

    final void unFocusRoomer() {
    }

    private void showLianMaiView() {
    }

    /**
     * Opens the PK edit dialog with no room number.
     */
    final void showPkEdit() {
        showPkEdit(null, null);
    }

    /**
     * Calls the no-argument super, hands the info to shouhuLuxView, and runs ShouhuLuxTask on the
     * main thread.
     */
    @Override
    public void onSomeOneKaiShouhu(KaiShouHuInfo kaiShouHuInfo) {
        super.onSomeOneKaiShouhu();
        if (shouhuLuxView != null) {
            shouhuLuxView.setKaiShouHuInfo(kaiShouHuInfo);
            runOnUiThread(new ShouhuLuxTask(this));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTeamPKSkillChange(TeamPkSkillData skillData) {
        if (lianmaiPkView != null) {
            lianmaiPkView.setSkillInfo(mTeamPKSkillInfo);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTeamPKTimeChange(TeamPkTimeAddData timeChangeData) {
        if (lianmaiPkView != null) {
            lianmaiPkView.setPkTime(mTeamPkTimeChangeInfo.newtime);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTeamPKUserDie(TeamPkDieData teamPkDieData) {
        if (lianmaiPkView != null) {
            lianmaiPkView.setUserDie(lianmaiPkView.getUserByPos(mTeamPKUserDieInfo.pos));
        }
    }

    /**
     * Shows the end info and countdown. With pk_type 1 it shows the punish stage. Winner -1 shows
     * the win effect in every room, 0 only in the left room and 1 only in the right. Any winner
     * other than -1 also opens pkzhuanpanView with the start id. Other types show the finish tip.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTeamPKEnd(TeamPkEndData teamPkEndData) {
        if (lianmaiPkView != null) {
            lianmaiPkView.setEndInfo(teamPKEndInfo);
            lianmaiPkView.startEndCountDown(teamPKEndInfo.time);
            if (teamPKEndInfo.pk_type == 1) {
                lianmaiPkView.showPunishStage();
                if (teamPKEndInfo.winner != -1) {
                    if (pkzhuanpanView != null) {
                        pkzhuanpanView.show(this, mTeamPkStartInfo.id);
                    }
                    if (teamPKEndInfo.winner == 0) {
                        if (mRoomNumber.equals(teamPKEndInfo.left_roomnumber)) {
                            lianmaiPkView.showWinEffect();
                        }
                    } else if (teamPKEndInfo.winner == 1) {
                        if (mRoomNumber.equals(teamPKEndInfo.right_roomnumber)) {
                            lianmaiPkView.showWinEffect();
                        }
                    }

                } else {
                    lianmaiPkView.showWinEffect();
                }

            } else {
                showTeamPkEndTip();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTeamPKOver(TeamPkOverData teamPkOverData) {
        // Clears the phases and tears down the team PK view and RTC.
        isTeamPkStartTime = false;
        isTeamPkEndTime = false;
        hideLianMaiPkView();
    }

    /**
     * Status-only update. Unlike the NotifyMicUserData handler, marry seats also update in the end
     * phase.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMicUsersChange(TeamPkMicStatusData micStatus) {
        if (isTeamPkPrepareTime || isTeamPkStartTime || isTeamPkEndTime) {//PK准备、进行或结束时更新麦位
            if (lianmaiPkView != null) {
                lianmaiPkView.setMicStatuses(mMicStatus);
            }
        }

        if (isMarryReadyTime || isMarryStartTime || isMarryPubTime || isMarryEndTime) {//结婚的状态能改变麦位的情况
            if (marryLoveView != null) {
                marryLoveView.setMicStatuses(mMicStatus);
            }
        }

    }

    @Override
    public void onTeamPKTeamInfo(TeamPkTeamMineInfo teamMineInfo) {
        // Stores this room's team info and posts the same marker that team counts use.
        super.onTeamPKTeamInfo(teamMineInfo);
        mTeamPkTeamMineInfo = teamMineInfo;
        if (teamPkTeamData == null) {
            teamPkTeamData = new TeamPkTeamData();
        }
        EventBus.getDefault().post(teamPkTeamData);
    }}
