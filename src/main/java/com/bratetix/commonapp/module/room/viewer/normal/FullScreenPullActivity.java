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
import com.bratetix.commonapp.module.room.popup.mic.MaiWeiManageDialog;
import com.bratetix.commonapp.module.room.popup.mic.ShangMaiConfirmTip;
import com.bratetix.commonapp.module.room.popup.mic.XiaMaiConfirmTip;
import com.bratetix.commonapp.module.room.popup.lianmai.LianMaiApplyConfirmDialog;
import com.bratetix.commonapp.module.room.popup.lianmai.LianMaiUserStatusDialog;
import com.bratetix.commonapp.module.room.popup.hongbao.HongBaoQiangTipDialog;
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

/**
 * One activity that plays a pulled stream full screen and is itself the listener for vertical page
 * changes, streamer info and errors, Agora RTC callbacks and touch events, so any of those
 * callbacks can arrive on this instance and read the shared fields below.
 */
public class FullScreenPullActivity extends ViewerActivity implements ViewPager.OnPageChangeListener, KSYStreamerJava.OnInfoListener, KSYStreamerJava.OnErrorListener, AgoraListener, View.OnTouchListener {

    private ImageView iv_choujiang;

    /**
     * A fixed tag string, kept as a constant so every use of it matches.
     */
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

    /**
     * Package-private, unlike the neighbouring views, so code elsewhere in this package can reach
     * it directly.
     */
    ImageView iv_pu_above_bottom_extra;

    private TextView tv_duankai;
    private ShouHuIconView shouhuIconView;


    private ImageView iv_pk_cf_help;
    private ImageView iv_ys_mall;
    private ImageView iv_pk_yuyanjia;
    private ImageView iv_fansgroup;

    private PKValueView pkValueView;

    private BeautyHelper beautyHelper;
    /**
     * The fields without "private" are package-visible on purpose: helpers in this package may
     * read or replace them, so check the whole package before renaming one or narrowing its
     * access.
     */
    RoomBottomIconView bottomIconView;
    private DaShangData daShangData;
    private EditParentView editParentView;
    private FirstMarqueeFlyView firstPaoDao;
    private KeyboardHeightObserver keyboardHeightObserver;
    String lastRTCChannel;
    private LianMaiApplyConfirmDialog lianMaiApplyConfirmTip;
    LianMaiPkView lianmaiPkView;
    private AlertInfo mAlertInfo;
    /**
     * These bitmaps are held as fields rather than locals, so each stays referenced until the
     * field is cleared or overwritten.
     */
    Bitmap mAudioBgBM;
    Bitmap mCloseBitmap;
    Bitmap mLeaveBitmap;
    Bitmap mMarryBitmap;
    Bitmap mPkBGBitmap;
    Bitmap mPkExtraBitmap;
    private DaShangTip mDaShangTip;
    LianMaiRequestInfo mLianMaiRequestInfo;
    String mRemoteAnchorRoomNumber;
    TeamPkStartInfo mTeamPkStartInfo;
    TipCache mTipCache;
    UserCache mUserInfo;
    private View touchView;
    AlwaysMarqueeTextView tv_send_gift_msg;
    KSYTextureView vv_live;
    RoomMsgRL roomMsgRL;
    private SysInfoData sysInfoData;

    private String mViewerCount;//观众人数
    private AlwaysMarqueeTextView.GiftTextAniListener giftTxtAniListener;
    /**
     * The half-screen values below are stored once and read later, so they must be set before any
     * layout step uses them; until then the ints are 0 and the double is 0.0.
     */
    private double halfWindowRate;
    private int halfVideoHeight;
    private int halfVideoY; //距离顶部高度
    private int halfVideoWidth;
    /**
     * A second set of half-video values, kept apart from the ones above so the two layouts can
     * differ.
     */
    private int halfVideoHeight_LePai;
    private int halfVideoY_LePai; //距离顶部高度

    /**
     * The PK video geometry starts at 0 until assigned, so a layout pass before assignment places
     * the PK view with zero height at the top.
     */
    private int pkvvstatush;
    private int pkvvh;
    private int pkvvy;
    private int pkViewBottomY;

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

    private ExecutorService mExecutorService;
    /**
     * Two remote surfaces, main and sub, are kept so each remote video stream has its own view.
     */
    private SurfaceView remoteSurfaceMain, remoteSurfaceSub;
    private int duankaiTransY;

    MixUserListView mixuserListView;
    /**
     * Starts false, so the vertical pager is not used unless this flag is switched on.
     */
    private boolean usePager = false;
    /**
     * A counter, not a flag, starting at 0; code that reads it depends on how many times it was
     * incremented.
     */
    private int realAOCreateCheck = 0;

    /**
     * Starts false, so anything gated on room readiness waits until this is set.
     */
    private boolean isRoomReady = false;

    private GLSurfaceView mGLView;
    private FrameLayout glViewFL;

    private HBQInfo mHoldHBQInfo;

    private boolean isPkEndTime;
    private boolean isPkStartTime;
    private long mPkStartTime;
    private long mPkEndTime;
    /**
     * Defaults to true, so the room service is stopped unless this is cleared first.
     */
    private boolean stopRoomService = true;


    /**
     * Both push flags start false; they are separate fields, so "started" and "stopped" can both
     * be true at once, and code must not treat one as the negation of the other.
     */
    private boolean isStartPush = false;  //直播是否开播
    private boolean isStopPush = false; //停止推送数据，停止开播

    /**
     * Starts at 0, so the first play attempt sees a zero count.
     */
    private int playcount = 0;

    private ArrayList<Touch> mTouches;

    private boolean isPortVideo = true;
    /**
     * Like realAOCreateCheck, a count starting at 0 rather than a boolean.
     */
    private int realResumeCheck = 0;

    /**
     * RTC starts off while video and pushed video start on; these defaults decide the first state
     * before any server message arrives.
     */
    boolean isRtcOn = false;
    boolean isVideoOn = true;
    boolean isPushVideoOn = true;
    /**
     * Starts false, so this viewer is not treated as host until a message sets it.
     */
    boolean mIsZhuChi = false;

    private PushParamCache mPushParam;
    private String roomPushAdd;
    MoreFunctionDialog mRoomFunctionDialog;

    private ContentObserver mSettingObserver;
    private RoomUIInfoChangeData roomUIInfoChangeData;
    private PKZhuanPanWebRL pkzhuanpanView;
    private ArrayList<SpeakUser> mSpeakUser;
    /**
     * The "z" list and the map below hold the same user type in two shapes, a list and a map keyed
     * by Integer; they are separate objects, so updating one leaves the other unchanged.
     */
    private ArrayList<MicStatusInfo.User> mOnMicUsersz;
    private HashMap<Integer, MicStatusInfo.User> mOnMicUsers;// 麦上的用户
    private ChouJiangGameWebRL choujiangView;
    private int pkvv_right;
    private int pkvv_left;
    private int pkvv_bottom;
    private int pkvv_top;

    private HashMap<Integer, String> mMicStatus;// 麦的状态
    /**
     * As with the mic users, mic status is held both as an Integer-keyed map and as a list, and
     * each must be updated on its own.
     */
    private ArrayList<String> mMicStatusz;// 麦的状态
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
    /**
     * This field has the same name as its type, so inside this class that name means the field
     * wherever a value is expected; write the full package name to reach the class itself.
     */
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
    /**
     * One Boolean per chooser; being boxed, an entry can be null as well as true or false.
     */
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
     * Shared duration for view animations in this screen, set to 150; changing it changes every
     * animation that reads it.
     */
    long viewAniTime = 150L;
}
