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
import com.bratetix.commonapp.module.room.extra.wan.anchor.WanRefusedDialog;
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

/**
 * Anchor-side full-screen push screen. It listens for streamer info and errors, Agora callbacks
 * and raw touches on its views, and adds the pre-push "ready" UI through addReadyView().
 */
public class FullScreenPushActivity extends AnchorActivity implements KSYStreamerJava.OnInfoListener, KSYStreamerJava.OnErrorListener, AgoraListener, View.OnTouchListener {
    private static final String RTMP_TAG = "RTMP_TAG";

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
    private RoomUIInfoChangeData roomUIInfoChangeData;
    private DayTaskFloatView dayTaskView;
    private FloatAdvFL floatAdvFL;// 浮窗广告
    private PathImageTouchView pathImageTouchView;// path图片
    GuiZuListView guizuListView;
    private HongBaoQiangTipDialog hongBaoQiangTip;
    String hbUid;
    int mNowPKEditType = 0;
    private WanApplyStatus wanApplyStatus;
    private boolean isLightOn = false;

    private AdminUserRL adminUserRL;
    BeautyHelper beautyHelper;
    private BlackUserRL blackUserRL;
    private int duankaiTransY;
    private FaHongBaoRL faHongBaoRL;
    private FirstMarqueeFlyView firstPaoDao;
    private AlwaysMarqueeTextView.TextAniListener giftTxtAniListener;
    private GuanLiDialog guanLiDialog;
    private int halfVideoHeight;
    private int halfVideoHeight_LePai;
    private int halfVideoWidth;
    private int halfVideoY;
    private int halfVideoY_LePai;
    private double halfWindowRate;
    private boolean isPkEndTime;
    boolean isPkStartTime;
    private ImageView iv_pk_cf_help;
    private AlertInfo mAlertInfo;
    private ArrayList<UserLianMaiApplyInfo> mApplyLianMaiUsers;
    private HashMap<String, String> mAvatars;
    private BeautyOptionDialog mBeautyOptionDialog;
    private ExecutorService mExecutorService;
    protected GLSurfaceView mGLView;
    private GameDialog mGameDialog;
    private HBQInfo mHoldHBQInfo;
    Bitmap mMarryBitmap;
    private HashMap<Integer, String> mMicStatus;
    private ArrayList<MicStatusInfo.User> mMicWaitUsers;
    private HashMap<Integer, MicStatusInfo.User> mOnMicUsers;
    private ArrayList<MicStatusInfo.User> mOnMicUsersz;
    Bitmap mPkBGBitmap;
    private PKEndInfo mPkEndInfo;
    private long mPkEndTime;
    Bitmap mPkExtraBitmap;
    PKStartInfo mPkStartInfo;
    private long mPkStartTime;
    private PKValueInfo mPkValueInfo;
    AgoraStreamerManager mPublisher;
    private PushParamCache mPushParam;
    private String mRemoteAnchorRoomNumber;
    MoreFunctionDialog mRoomFunctionDialog;
    Bitmap mScreenBGBM;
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
    private ArrayList<Touch> mTouches;
    UserCache mUserInfo;
    private VerboseInfo mVerboseInfo;
    private String mViewerCount;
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
    private String pkWinner;
    private int pkmuteTransY;
    private int pkvv_bottom;
    private int pkvv_left;
    private int pkvv_right;
    private int pkvv_top;
    private int pkvvh;
    private int pkvvstatush;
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
    private WanRefusedDialog wanRefusedDialog;
    private XiaMaiData xiaMaiData;
    /**
     * Picks the branch in addReadyView(). At its default of false, only the plain ready text is
     * inflated and no StartShowView is created.
     */
    private boolean needStartShowView = false;
    private int realAOCreateCheck = 0;
    private boolean isStartPush = false;
    private boolean isStopPush = false;
    private int realResumeCheck = 0;
    boolean isRtcOn = false;
    long showPkDKCount = 0L;
    long hidePkDKCount = 0L;
    private long startAutoFinishLMCount = 0L;
    private long endAutoFinishLMCount = 0L;
    private float lianmaiHalfXstart = 0.0F;
    private float lianmaiFullMidY = 0.0F;
    boolean isVideoOn = true;
    long viewAniTime = 150L;
    private boolean lockXY = false;
    private boolean moveDown = false;
    private boolean moveUp = false;
    private boolean moveLeft = false;
    private boolean moveRight = false;
    private boolean hasTransViewRight = false;
    boolean hasTransGameRight = false;
    boolean hasTransViewDown = false;
    private float OFF_MOVE_X = 150.0F;
    private float OFF_MOVE_Y = 150.0F;
    /**
     * Set to true only when addReadyView() hid the room view to make room for the StartShowView.
     * Code that shows the room view again can check it to know the hide came from that path.
     */
    boolean hasHideRoomViewForStartView = false;
    private boolean isLianMaiTime = false;
    private boolean isTeamPkStartTime = false;
    private boolean isTeamPkPrepareTime = false;
    private boolean isTeamPkEndTime = false;
    private boolean isMarryReadyTime = false;
    private boolean isMarryStartTime = false;
    private boolean isMarryPubTime = false;
    private boolean isMarryEndTime = false;
    private boolean isWanConfirmHanding = false;
    private DianZanData dianZanData = new DianZanData();
    private boolean canShowPushClose = false;

    // Shows the start-show view, or the plain "ready" text when it is not needed
    private void addReadyView() {
        if (needStartShowView) {
            // The flag is set before hideRoomView() runs, so anything that reads it during or
            // after the hide already sees that the start view caused it.
            hasHideRoomViewForStartView = true;
            // The room view is hidden first so the start-show view, added on top, is not covered
            // by or mixed with the live-room overlays.
            hideRoomView();
            // A new StartShowView is built on every call, and the old reference is dropped.
            // Calling this twice with the flag on adds a second view to parentRL.
            startShowView = new StartShowView(this);
            startShowView.setActivity(this);
            // The listener is handed the activity so start-show events can call back into it.
            startShowView.setListener(new StartShowListener(this));
            // The view must be attached to parentRL before show() is called. Reversing these two
            // lines would show a view that is not yet in the hierarchy.
            parentRL.addView(startShowView);
            startShowView.show();
        } else {
            // Passing parentRL as the root with attachToRoot false applies parentRL's layout
            // params but does not attach the view. The addView on the next line does the
            // attaching, and inflating with true as well would try to add it twice.
            tv_ready = (TextView) LayoutInflater.from(this).inflate(R.layout.layout_ready_push_txt, parentRL, false);
            parentRL.addView(tv_ready);
            // The activity itself is the click handler, so a tap on the ready text reaches its
            // onClick, where tv_ready is the view to compare against.
            tv_ready.setOnClickListener(this);
        }
    }

    /**
     * Records one touch point from a MotionEvent. It keeps its x and y in view coordinates and the
     * time in milliseconds from DateUtil.getCurrentMS().
     */
    private void addTouch(MotionEvent event) {
        // The list is created lazily on the first touch, so mTouches stays null until then.
        // Readers of the field must allow for null.
        if (mTouches == null) {
            mTouches = new ArrayList<>();
        }
        // Points are only appended here and never trimmed, so the list grows by one entry per call
        // for as long as it lives.
        mTouches.add(new Touch(event.getX(), event.getY(), DateUtil.getCurrentMS()));
    }
}
