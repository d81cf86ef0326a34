/*
 * Runs the listener side of a voice chat room. It connects to the room socket through a running
 * RoomService or through roomConnectHelper, and starts an audio-only RTC session through either
 * the Agora streamer manager or OwtRtcManager, as useOwtRtc chooses. Socket callbacks such as
 * onMicStatusChange store the new seat lists and post small reused EventBus objects; main-thread
 * subscribers then redraw either the legacy AudioUserView or the views behind
 * VoiceUserViewControl, depending on which one the layout contains. Touches on touchView are
 * sampled, locked to one direction, dragged live and turned into a commit or bounce animation on
 * release. Closing with iv_close hands the connection, RTC helpers and views to RoomService or
 * AudioRoomManager for a floating window, and isHoldRoom then stops onDestroy from tearing RTC
 * down.
 */
package com.bratetix.commonapp.module.room.viewer.audio;

import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.bratetix.beauty.BeautyHelper;
import com.bratetix.commonapp.cache.music.MusicPlayCache;
import com.bratetix.commonapp.cache.pushvideo.PushParamCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.ui.dialog.SysTipDialog;
import com.bratetix.commonapp.module.message.chat.event.SendInviteData;
import com.bratetix.commonapp.module.rank.room.view.RoomRankMiniView;
import com.bratetix.commonapp.module.room.anchor.audio.BitmapData;
import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.extra.AlertShouHuData;
import com.bratetix.commonapp.module.room.extra.AnchorLeaveData;
import com.bratetix.commonapp.module.room.extra.DianZanData;
import com.bratetix.commonapp.module.room.extra.NotifyMicUserData;
import com.bratetix.commonapp.module.room.extra.NotifyMicValueData;
import com.bratetix.commonapp.module.room.extra.RoomCloseView;
import com.bratetix.commonapp.module.room.extra.RoomUIInfoChangeData;
import com.bratetix.commonapp.module.room.extra.RtcVolumeStatus;
import com.bratetix.commonapp.module.room.extra.SysInfoData;
import com.bratetix.commonapp.module.room.extra.VideoPauseData;
import com.bratetix.commonapp.module.room.extra.VideoPauseView;
import com.bratetix.commonapp.module.room.extra.audio.RoomSettingChangedData;
import com.bratetix.commonapp.module.room.extra.audio.dialog.MicManageDialog;
import com.bratetix.commonapp.module.room.extra.audio.userview.OrderUserView;
import com.bratetix.commonapp.module.room.extra.audio.userview.SecretUserView;
import com.bratetix.commonapp.module.room.extra.audio.userview.ShouHuModeView;
import com.bratetix.commonapp.module.room.extra.audio.userview.VoiceMarryView;
import com.bratetix.commonapp.module.room.extra.audio.userview.control.RoomVoiceTypeChangeData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarryChooserStatusData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarryEndData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarryLoverResultData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarryLoverValueData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarryMvpData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarryOverData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarryReadyData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarrySelfLoveData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarryStartData;
import com.bratetix.commonapp.module.room.extra.likeyy.view.AudioAUserView;
import com.bratetix.commonapp.module.room.extra.music.playlist.fragment.local.MusicLocalSelectData;
import com.bratetix.commonapp.module.room.extra.music.playlist.fragment.local.MusicPlayItem;
import com.bratetix.commonapp.module.room.extra.music.playlist.fragment.local.PlayListChangeData;
import com.bratetix.commonapp.module.room.extra.webgame.ChouJiangGameWebRL;
import com.bratetix.commonapp.module.room.profile.ProfilePopup;
import com.bratetix.commonapp.module.room.dialog.hongbao.HongBaoQiangTipDialog;
import com.bratetix.commonapp.module.room.viewer.ViewerActivity;
import com.bratetix.commonapp.module.user.NotifyUserData;
import com.bratetix.commonapp.widget.dialog.emoji.EmojiListDialog;
import com.bratetix.commonapp.widget.view.PeriscopeLayout;
import com.bratetix.commonapp.widget.view.audioroom.AudioUserView;
import com.bratetix.commonapp.widget.view.edit.EditParentView;
import com.bratetix.commonapp.widget.view.edit.KeyboardHeightObserver;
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
import com.bratetix.commonapp.widget.view.roomlux.LuxGiftView;
import com.bratetix.commonapp.widget.view.roommsg.RoomHIndexView;
import com.bratetix.commonapp.widget.view.roommsg.RoomMsgFullRL;
import com.bratetix.commonapp.widget.view.roommsg.RoomMsgRL;
import com.bratetix.commonapp.widget.view.roomuser.adminuser.AdminUserRL;
import com.bratetix.commonapp.widget.view.roomuser.adminuser.BlackUserRL;
import com.bratetix.commonapp.widget.view.roomuser.micwaituser.MicWaitUserRL;
import com.bratetix.commonapp.widget.view.roomuser.mix.MixUserListView;
import com.bratetix.commonapp.widget.view.roomuser.onlineuser.AudioRoomUserListRL;
import com.bratetix.commonapp.widget.view.showinggift.ShowingGiftRL;
import com.bratetix.commonapp.widget.view.usercard.UserCardRL;
import com.bratetix.live.entity.AlertInfo;
import com.bratetix.live.entity.HBQInfo;
import com.bratetix.live.entity.MicStatusInfo;
import com.bratetix.live.entity.VerboseInfo;
import com.ksyun.media.diversity.agorastreamer.agora.AgoraListener;
import com.ksyun.media.diversity.agorastreamer.agora.SpeakUser;
import com.ksyun.media.player.KSYTextureView;
import com.ksyun.media.streamer.kit.KSYStreamerJava;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import org.greenrobot.eventbus.EventBus;
import lib.textview.AlwaysMarqueeTextView;
import lib.util.DateUtil;
import lib.util.ListUtil;
import lib.util.StringUtil;
import android.content.Intent;
import android.os.Build;
import android.view.ViewGroup;
import com.bratetix.agora.AgoraStreamerManager;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.module.room.extra.audio.userview.control.VoiceUserViewControl;
import com.bratetix.commonapp.widget.activity.web.H5SingleActivity;
import com.bratetix.commonapp.widget.view.roomflymsg.FlyMsgItem;
import com.bratetix.live.entity.CostumFlyMsgExtra;
import com.bratetix.rtcowt.OwtRtcManager;
import com.ksyun.media.streamer.filter.imgtex.ImgFilterBase;
import java.util.List;
import lib.util.BitmapUtil;
import lib.util.DisplayUtil;
import android.provider.Settings;
import com.bratetix.commonapp.cache.screen.ScreenCache;
import com.bratetix.commonapp.flavors.EmojiSvgaFlavors;
import com.bratetix.commonapp.module.room.common.RoomActivity;
import com.bratetix.commonapp.pojo.room.RoomInfo;
import com.bratetix.commonapp.widget.dialog.emoji.EmojiSvgaItem;
import com.bratetix.commonbase.config.UrlParams;
import com.bratetix.live.entity.HBFInfo;
import com.bratetix.live.entity.SANInfo;
import com.bratetix.live.entity.SFMInfo;
import java.util.concurrent.Executors;
import android.content.ContentResolver;
import android.net.Uri;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.router.ActivityRouter;
import com.bratetix.commonapp.module.room.dialog.game.GameDialog;
import com.bratetix.commonapp.module.room.dialog.morefunction.MoreFunctionDialog;
import com.bratetix.commonapp.module.room.extra.audio.dialog.PaidanSuccessDialog;
import com.bratetix.commonapp.module.room.popup.GuanLiDialog;
import com.bratetix.commonapp.module.room.manage.mic.ClearValueConfirmTip;
import com.bratetix.commonapp.module.room.manage.mic.MaiWeiManageDialog;
import android.content.Context;
import android.media.AudioManager;
import android.util.DisplayMetrics;
import com.bratetix.commonapp.module.room.WatchLiveActivity;
import com.bratetix.commonapp.module.room.tip.confirm.ShangMaiConfirmTip;
import com.bratetix.commonapp.module.room.tip.confirm.ShouHuConfirmTip;
import com.bratetix.commonapp.module.room.tip.confirm.XiaMaiConfirmTip;
import com.bratetix.commonapp.module.room.extra.audio.dialog.VoiceChangerDialog;
import com.ksyun.media.player.KSYHardwareDecodeWhiteList;
import com.ksyun.media.player.KSYMediaPlayer;
import java.io.IOException;
import android.os.Bundle;
import android.util.Log;
import com.bratetix.commonapp.module.room.extra.AnchorLeaveBitmapData;
import com.bratetix.commonapp.util.ClickThrottle;
import com.bratetix.live.entity.AddAdmin;
import com.bratetix.live.entity.DelAdmin;
import com.ksyun.media.diversity.agorastreamer.agora.MusicBgStatus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import android.view.KeyEvent;
import com.bratetix.commonapp.flavors.EmojiSvgaData;
import com.bratetix.live.entity.MarryEndInfo;
import com.bratetix.live.entity.PublicMsg;
import com.bratetix.live.entity.SGGInfo;
import com.bratetix.live.entity.SYSInfo;
import com.bratetix.commonapp.module.room.extra.audio.OpenBlacklistClickData;
import com.bratetix.commonapp.module.room.extra.audio.event.OrderPaiResultData;
import com.bratetix.commonapp.module.room.extra.audio.userview.control.SecretTimeData;
import com.bratetix.commonapp.module.room.extra.music.playlist.MusicControlData;
import com.bratetix.commonapp.widget.activity.share.RedPackShareResult;
import com.bratetix.live.entity.MarryLoveResultInfo;
import com.bratetix.live.entity.MarryLoverValueInfo;
import com.bratetix.live.entity.MarryMvpInfo;
import com.bratetix.live.entity.MicValueInfo;
import com.bratetix.live.entity.RoomSettingInfo;
import com.bratetix.commonapp.module.message.TotalUnReadData;
import com.bratetix.commonapp.module.room.extra.audio.ChangeRoomSettingData;
import com.bratetix.commonapp.module.room.extra.audio.ExitRoomClickData;
import com.bratetix.commonapp.module.room.extra.audio.OpenAdminClickData;
import com.bratetix.commonapp.module.userlist.roomuser.GuardListData;
import com.bratetix.live.entity.ByeInfo;
import com.bratetix.live.entity.MarryLoverInfo;
import com.bratetix.live.entity.SKKInfo;
import com.bratetix.live.entity.WelcomInfo;
import com.bratetix.commonapp.module.room.extra.AnchorPauseBitmapData;
import com.bratetix.live.entity.VoiceTypeInfo;

/**
 * Audio-room viewer screen. Registers itself as the streamer info and error listener, the RTC
 * (AgoraListener) callback and the touch listener, so all of those callbacks land on this
 * activity.
 */
//观众端，使用拉流技术
public class AudioPullActivity extends ViewerActivity implements KSYStreamerJava.OnInfoListener, KSYStreamerJava.OnErrorListener, AgoraListener, View.OnTouchListener {
    private static final String RTMP_TAG = "RTMP_TAG";
    /**
     * Counts the calls that may start realAfterOnCreate. afterOnCreate adds one only while
     * RoomService.isFloating, and onRoomServiceValied adds one on each call; realAfterOnCreate
     * runs on any of those calls that leaves the count above 1. Example: while floating,
     * afterOnCreate makes it 1 and onRoomServiceValied makes it 2, which starts the setup.
     */
    private int realAOCreateCheck = 0;
    /**
     * True only while the room is being handed to the floating window: moveToBack sets it, and
     * checkFloatView and finish clear it. onDestroy reads it to keep RTC, the publisher, OWT and
     * the secret-room session alive, and voiceMarryView.release receives it too.
     */
    private boolean isHoldRoom = false;
    /**
     * Pull player for the anchor stream. It is looked up only when OWT RTC is off, so it is null
     * in OWT rooms, and each use checks it for null first.
     */
    KSYTextureView vv_live;

    /**
     * Agora-based streamer used for the local mic. It comes from RoomService when the service is
     * started, otherwise from the process-wide manager; initPush returns before setting it on the
     * OWT path, so it stays null there.
     */
    com.bratetix.agora.AgoraStreamerManager mPublisher;
    private PushParamCache mPushParam;
    UserCache mUserInfo;
    /**
     * startVideo sets it to 1 and stopVideo subtracts 1, so a value above 0 tells startVideo to
     * stop and reset the player before giving it a new source.
     */
    private int playcount = 0;
    private View touchView;
    private RelativeLayout roomviewRL;//整个直播间

    LuxGiftView luxGiftView;
    private ShowingGiftRL showingGiftRL;
    private PeriscopeLayout heartPL;
    RoomGiftRL roomgiftRL;
    private ProfilePopup mRoomProfilePop;
    private FaHongBaoRL faHongBaoRL;
    private ServiceRedPackFramLayout serviceredpackFL;
    private RedPackFramLayout redpackFL;
    private FrameLayout glViewFL;
    private GLSurfaceView mGLView;
    private UserCardRL userCardRL;
    RoomEditView roomEditView;
    RoomWebRL roomWebRL;
    private com.bratetix.commonapp.module.room.popup.GuanLiDialog guanLiDialog;
    private EmojiListDialog emojiSvgaListDialog;
    com.bratetix.commonapp.module.room.dialog.morefunction.MoreFunctionDialog mRoomFunctionDialog;
    private ImageView iv_dtbq;
    private ImageView iv_shaizi;
    private ImageView iv_choujiang;
    private ImageView iv_roomprofile;
    private ImageView iv_close;
    private ImageView iv_close_force;
    private RelativeLayout room_profileRL;
    private EditParentView editParentView;

    private View v_roomprofile_base;
    private ChouJiangGameWebRL choujiangView;
    /**
     * Counter for the deferred resume, shared by onResumed and onRoomServiceValied; realResumed
     * runs once the count passes 1 under the conditions those two methods check.
     */
    private int realResumeCheck = 0;
    private AlwaysMarqueeTextView room_profileView;
    private NormalFlyMsgView roomFlyMsgFL;
    /**
     * Set when startRTC has begun a session and cleared by stopRTC. startRTC returns early while
     * it is set, and the volume keys, the beauty pause/resume and the voice changer act only while
     * it is set.
     */
    boolean isRtcOn = false;

    /**
     * Chosen by mesurePushViewSize on first use, where 0 means not chosen yet: 9/8 on screens
     * nearer 9:16, otherwise 3/2. Half of it is the width-to-height ratio of the preview view and
     * of the preview and push resolution.
     */
    private double lianmaiWindowRate;

    AudioRoomUserListRL roomUserListRL;//观众列表
    private MicWaitUserRL micWaitUserRL;//等待上麦列表

    private LinearLayout room_baseinfo_ll;
    private ImageView iv_order_edit;
    private TextView tv_order_list;
    private OrderUserView orderUserView;
    private ImageView iv_setting;
    private SecretUserView secretUserView;

    private LinearLayout roompwdLL;
    private LinearLayout roompwdinLL;
    private TextView tv_room_type;
    private TextView tv_roompwd;
    com.bratetix.commonapp.module.room.extra.audio.dialog.PaidanSuccessDialog orderPaiSuccessTip;
    private MicManageDialog newMaiManageDialog;
    private SysInfoData sysInfoData;
    private AlertInfo mAlertInfo;

    private String mRoomTicketId;
    MixUserListView mixuserListView;
    /**
     * On-mic users in seat order. onMicStatusChange replaces the whole list, and entry i lines up
     * with mMicStatus entry i.
     */
    private ArrayList<MicStatusInfo.User> mOnMicUsers;
    /**
     * Users waiting for a seat; its size drives the wait badge on the bottom icons.
     */
    private ArrayList<MicStatusInfo.User> mWaitMicUsers;
    private ArrayList<SpeakUser> mSpeakUser;
    private HashMap<String, String> mAvatars;
    /**
     * Status codes per seat, indexed by seat number. The legacy lock, mute and voice handlers
     * rewrite one entry by removing it and inserting the new code at the same index, so the list
     * length stays the same.
     */
    private ArrayList<String> mMicStatus;
    private ArrayList<String> mMicValues;
    private MarryReadyData marryReadyData;
    private MarryStartData marryStartData;
    private MarryOverData marryOverData;
    /**
     * Legacy seat view. When the layout does not contain it, useViewControl is true and the seat
     * logic goes through voiceUserViewControl.
     */
    AudioUserView audioUserView;
    private MarryLoverValueData marryLoverValueData;
    private MarryLoverResultData marryLoverResultData;
    AudioAUserView audioAUserView;
    private LinearLayout viewnumLL;
    private TextView tv_viewnum;
    private LinearLayout pointLL;
    private TextView tv_pointname;
    private TextView tv_point;
    private MarrySelfLoveData marrySelfLoveData;
    private MarryChooserStatusData MarryChooserStatusData;
    private MarryEndData marryEndData;
    private RoomHIndexView roomIndexView;
    private MarryMvpData marryMvpData;
    private String mViewerCount;
    private AdminUserRL adminUserRL;
    private BlackUserRL blackUserRL;
    Bitmap mLeaveBitmap;
    private AnchorLeaveData anchorLeaveData;
    private AlertShouHuData alertShouHuData;

    /**
     * Other party of a secret room, read from the REMOTEUSER extra and sent by the anchor in
     * onSelfConnected.
     */
    String mSecretUserId;
    private com.bratetix.commonapp.module.room.manage.mic.MaiWeiManageDialog maiWeiManageDialog;
    private NotifyUserData notifyUserData;

    /**
     * Seat last tapped in showMaiWeiManage, kept for the seat dialogs.
     */
    String micPos;
    Bitmap mCloseBitmap;
    private HBQInfo mHoldHBQInfo;
    /**
     * Each of these two instances is reused for every post and carries no data; it only tells the
     * main-thread subscriber to redraw from the current fields.
     */
    private NotifyMicUserData notifyMicUserData = new NotifyMicUserData();
    private NotifyMicValueData notifyMicValueData = new NotifyMicValueData();
    /**
     * Set by onMusicBGSelected and, while the service runs, read back from RoomService in
     * showMusicShare; onMusicControl flips its ispause flag.
     */
    private MusicPlayItem mPlayIngMusicBG;//记录正在播放的背景音
    private FloatAdvFL floatAdvFL;
    private RoomCloseView roomCloseView;
    private VideoPauseView videoPauseView;
    /**
     * Latest leave and pause states from the events; the toggle methods read them once their cover
     * bitmaps are loaded.
     */
    private boolean isAnchorLeave = false;
    private boolean isAnchorPause = false;
    private DianZanData dianZanData = new DianZanData();
    private VideoPauseData videoPauseData;
    private ContentObserver mSettingObserver;
    VoiceMarryView voiceMarryView;
    private RoomRankMiniView roomMiniRankView;
    /**
     * Last speaking state reported to the server for the local user. A start or stop message is
     * sent only when the volume crosses between silent and speaking, not on each volume sample.
     */
    private boolean lastSpeakStatus = false;
    /**
     * Makes sendInvite one-shot. It is set before the ticket check, so a call without a ticket
     * still uses up the invite.
     */
    private boolean hasInvited = false;
    private BeautyHelper beautyHelper;
    private RtcVolumeStatus rtcVolumeStatus;
    private com.bratetix.commonapp.module.room.dialog.game.GameDialog mGameDialog;

    private com.bratetix.commonapp.module.room.manage.mic.ClearValueConfirmTip clearValueConfirmTip;

    private RoomMsgFullRL roomMsgFullRL;
    private SysTipDialog mSysTip;
    private com.bratetix.commonapp.module.room.tip.confirm.XiaMaiConfirmTip xiaMaiConfirmTip;
    private com.bratetix.commonapp.module.room.tip.confirm.ShouHuConfirmTip shouHuKaiTip;
    private ShouHuModeView shouhuModeView;
    com.bratetix.commonapp.module.room.extra.audio.userview.control.VoiceUserViewControl voiceUserViewControl;
    private com.bratetix.rtcowt.OwtRtcManager mOwtHelper;
    /**
     * Cached pool created on demand by thisExeService for bitmap loads and fly-message tasks;
     * mOwtThread is a single thread that runs the OWT join and start tasks in order. onDestroy
     * shuts both down and clears them.
     */
    private ExecutorService mExecutorService;
    private ExecutorService mOwtThread;
    /**
     * Samples of the current gesture from ACTION_DOWN to the finger lift. The first and last
     * samples drive the translation, the doneTransView methods scan the whole list, and clearTouch
     * empties it.
     */
    private ArrayList<Touch> mTouches;
    /**
     * Index of the current background track in the MusicPlayCache list, -1 before any track is
     * chosen. changeMusicBG advances it by play mode, and onMusicBGSelected sets it from the
     * picked item.
     */
    private int mNowMusicIndex = -1;
    private PlayListChangeData playListChangeData;
    BitmapData bitmapData;
    private HongBaoQiangTipDialog hongBaoQiangTip;
    private FirstMarqueeFlyView firstPaoDao;

    private VerboseInfo mVerboseInfo;
    private RoomSettingChangedData roomSettingChangedData;
    private RoomVoiceTypeChangeData roomVoiceTypeChangeData;
    String hbUid;

    private RoomUIInfoChangeData roomUIInfoChangeData;
    private RelativeLayout parentRL;

    private com.bratetix.commonapp.module.room.extra.audio.dialog.VoiceChangerDialog voiceChangerDialog;

    RoomBottomIconView bottomIconView;
    RoomMsgRL roomMsgRL;
    private com.bratetix.commonapp.module.room.tip.confirm.ShangMaiConfirmTip shangMaiConfirmTip;
    private ImageView iv_bg;
    private TextView tv_time_1v1;
    private ImageView iv_share;
    private TextView tv_haomapre;
    private TextView tv_roomnumber;
    private TextView tv_roomname;
    private KeyboardHeightObserver keyboardHeightObserver;

    /**
     * Swipe distance at which a release commits without the direction and speed checks: horizontal
     * releases use OFF_MOVE_X and vertical ones OFF_MOVE_Y. Example: a right swipe of 160 is past
     * 150 and opens at once.
     */
    private float OFF_MOVE_X = 150;
    private float OFF_MOVE_Y = 150;
    private boolean lockXY = false;
    private boolean moveDown = false;
    private boolean moveUp = false;
    private boolean moveLeft = false;
    private boolean moveRight = false;
    /**
     * Horizontal panel state: hasTransViewRight means the online-user list is slid in,
     * hasTransViewLeft means the full message panel is slid in, and hasTransGameRight means a
     * full-screen game has been moved aside. The live and done swipe methods read these flags to
     * choose which view moves.
     */
    private boolean hasTransViewRight = false;
    private boolean hasTransViewLeft = false;
    boolean hasTransGameRight = false;
    /**
     * True while the gift or game panel is collapsed, which is the starting state. doneTransViewUp
     * clears it when a panel opens, and doneTransViewDown sets it again.
     */
    boolean hasTransViewDown = true;

    /**
     * Duration passed to the panel slide animations.
     */
    long viewAniTime = 150;

    /**
     * When set, notifyMicUserView skips the "taken off the mic" alert once and then resets it.
     */
    boolean isSelfXiaMai = false;//自己要求下麦的

    /**
     * Own mic state used only with AudioUserView. With VoiceUserViewControl, the isOnMic, isCanMic
     * and isVoicing accessors read the state from the control instead.
     */
    private boolean isOnMic = false;
    private boolean isCanMic = true;//是否允许上麦
    private boolean isVoicing = false;//是否正在发言

    /**
     * Called on ACTION_DOWN, so touching the room closes an open text entry.
     */
    final void checkKeyBoard() {
        if (roomEditView.isShowing()) {
            roomEditView.hide();
        }
    }

    /**
     * Binds the keyboard height observer to the edit field; it does nothing until onSetListener
     * has created the observer.
     */
    final void checkKeyBoardObserver() {
        if (keyboardHeightObserver != null) {
            keyboardHeightObserver.bindEditText(roomEditView.getEt_content());
        }
    }

    /**
     * Animates the online-user list content to x = end. Secret rooms, and lists that report they
     * are not closable, are left alone.
     */
    private void animateRoomViewX(float end, long time) {
        if (isSecretRoom()) return;
        if (roomUserListRL != null) {
            if (roomUserListRL.isClosable()) {
                roomUserListRL.animateContent(end, time);
            }
        }
    }

    /**
     * Each no-argument form passes zero offsets and no samples, which the full methods treat as no
     * bounce, so the move is always committed. Taps, the back key and icon clicks use these forms.
     */
    final void doneTransViewUp() {
        doneTransViewUp(0, 0, null);
    }

    final void doneTransViewDown() {
        doneTransViewDown(0, 0, null);
    }

    final void doneTransViewLeft() {
        doneTransViewLeft(0, 0, null);
    }

    final void doneTransViewRight() {
        doneTransViewRight(0, 0, null);
    }

    /**
     * Adds one sample with the event position and the current time in ms; the list is created on
     * first use.
     */
    private void addTouch(MotionEvent ev) {
        if (mTouches == null) {
            mTouches = new ArrayList<>();
        }
        mTouches.add(new Touch(ev.getX(), ev.getY(), DateUtil.getCurrentMS()));
    }

    /**
     * Ends a gesture by unlocking the direction and dropping the samples. The move flags stay as
     * they are until lockXY resets them on the next move.
     */
    private void clearTouch() {
        lockXY = false;
        if (mTouches != null) {
            mTouches.clear();
        }
    }

    /**
     * Withdraws the secret-room invite by posting valied "0". The ticket id falls back to the one
     * AudioRoomManager kept, and nothing is posted when neither source has one.
     */
    private void cancelInvite() {
        if (StringUtil.isEmptyOrNull(mRoomTicketId)) {
            mRoomTicketId = AudioRoomManager.getInstance().getTicketId();
        }
        if (StringUtil.isEmptyOrNull(mRoomTicketId)) {
            return;
        }
        SendInviteData data = new SendInviteData();
        data.ticketid = mRoomTicketId;
        data.roomnumber = mRoomNumber;
        data.valied = "0";
        data.invite_type = "0";
        EventBus.getDefault().post(data);
    }

    /**
     * Picks the next background track and marks it playing in the cache. Mode 0 wraps around: with
     * 5 tracks at index 4, the next index is (4+1)%5 = 0. Mode 2 stays on the current track,
     * moving from -1 to 0 first; mode 1 picks a random index. The MusicLocalSelectData post for
     * the chosen item is what onMusicBGSelected uses to start playback.
     */
    final void changeMusicBG() {
        ArrayList<MusicPlayItem> allList = MusicPlayCache.getCache(getApplication());

        // With an empty or missing list, the index and the cache are left untouched.
        if (ListUtil.isEmptyOrNull(allList)) {
            return;
        }
        int size = allList.size();
        if (playListChangeData == null) {
            playListChangeData = new PlayListChangeData();
        }
        // Recorded before the switch, so the change post carries both the old and the new
        // position.
        playListChangeData.old_index = mNowMusicIndex;
        int mPlayMode = MusicPlayCache.getPlayMode(getApplication()).playmode;
        // Any other play mode leaves the index as it is.
        if (mPlayMode == 0) {
            // 歌单循环
            mNowMusicIndex = (mNowMusicIndex + 1) % size;
        } else if (mPlayMode == 2) {
            // 单曲循环
            if (mNowMusicIndex < 0) {
                mNowMusicIndex = 0;
            }
        } else if (mPlayMode == 1) {
            // 随机循环
            mNowMusicIndex = new Random().nextInt(size);
        }
        playListChangeData.new_index = mNowMusicIndex;
        // Only the item at the new index is marked playing and announced; every other item is
        // cleared. The list is then saved back so the flags persist.
        for (int i = 0; i < size; i++) {
            MusicPlayItem item = allList.get(i);
            if (i == mNowMusicIndex) {
                item.isplaying = true;
                MusicLocalSelectData data = new MusicLocalSelectData();
                data.index = i;
                data.item = item;
                EventBus.getDefault().post(data);
            } else {
                item.isplaying = false;
            }
        }
        EventBus.getDefault().post(playListChangeData);
        MusicPlayCache.saveCache(getApplication(), allList);
    }

    /**
     * Shows the password row only when the room has a password. INVISIBLE keeps its space in the
     * layout, and layouts without these views are skipped.
     */
    private void changeRoomPwd() {
        if (roompwdinLL != null && tv_roompwd != null) {
            if (StringUtil.isEmptyOrNull(mRoomInfo.pwd)) {
                roompwdinLL.setVisibility(View.INVISIBLE);
            } else {
                roompwdinLL.setVisibility(View.VISIBLE);
                tv_roompwd.setText(mRoomInfo.pwd);
            }
        }
    }

    /**
     * Updates the cached balances after a paid event. If the local user is the sender, the coin
     * balance (and diamonds, when given) is replaced and both the web game and gift panels
     * refresh. If the local user is the receiver, only the coin balance and the web panel refresh.
     * A non-empty room total also updates the room points shown through RoomUIInfoChangeData.
     * Callers pass empty strings when there is no receiver or room total.
     */
    private void checkRefreshInfo(String sender_id, String sender_cion, String sender_diamond, String rec_id, String rec_synthcoin, String room_synthcoin) {
        //发钱的人或收钱的人就是自己，通知相关界面改变余额显示
        if (sender_id.equals(mUserInfo.userid)) {
            mUserInfo.balance = sender_cion;
            if (!StringUtil.isEmptyOrNull(sender_diamond)) {
                mUserInfo.balance2 = sender_diamond;
            }
            EventBus.getDefault().post(thisNotifyUserData());
            roomWebRL.refreshBalance();
            roomgiftRL.refreshBalance();
        } else if (rec_id.equals(mUserInfo.userid)) {
            mUserInfo.balance = rec_synthcoin;
            EventBus.getDefault().post(thisNotifyUserData());
            roomWebRL.refreshBalance();
        }
        if (!StringUtil.isEmptyOrNull(room_synthcoin)) {
            mRoomInfo.totalpoint = room_synthcoin;
            thisRoomUIData().roompoint = room_synthcoin;
            thisRoomUIData().post();
        }
    }

    /**
     * Runs on each real resume, because the activity is in front again. The service stops its
     * floating audio room and drops its control and message view, and the manager stops the float
     * window and forgets its helpers. The room number is kept, and AudioRoomManager keeps a
     * reference to this activity.
     */
    private void checkFloatView() {
        isHoldRoom = false;
        if (RoomService.isServiceRunning()) {
            RoomService roomService = RoomService.getInstance();
            roomService.setAudioRoomMode(false);
            roomService.setExpectedRoomNumber(mRoomNumber);
            roomService.stopAudioRoom();
            roomService.setAudioControl(null);
            roomService.setMsgView(null);
        }
        if (roomConnectHelper != null) {
            roomConnectHelper.setAudioRoomMode(false);
            AudioRoomManager.getInstance().setOwnRoomNumber(mRoomNumber);
            AudioRoomManager.getInstance().stopFloatWindow();
            AudioRoomManager.getInstance().setRoomConnectHelper(null);
            AudioRoomManager.getInstance().setUserViewControl(null);
            AudioRoomManager.getInstance().setRoomMsgView(null);
            AudioRoomManager.getInstance().setAgoraHelper(null);
            AudioRoomManager.getInstance().setRtcOwtHelper(null);
            AudioRoomManager.getInstance().setFloatActivity(this);
        }
    }

    /**
     * The settings icon is shown to admins and the anchor; everyone else gets INVISIBLE, which
     * keeps the layout space.
     */
    private void checkIvSettingShow() {
        if (isAdmin() || isAnchor()) {
            iv_setting.setVisibility(View.VISIBLE);
        } else {
            iv_setting.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Detaches the background from the three views that onLoadBitmap fills before recycling both
     * bitmaps in the holder, so no view is left holding a recycled bitmap.
     */
    private void clearBitmap() {
        if (iv_bg != null) {
            iv_bg.setImageBitmap(null);
        }
        if (roomUserListRL != null) {
            roomUserListRL.setBgBm(null);
        }
        if (roomMsgFullRL != null) {
            roomMsgFullRL.setBgBm(null);
        }
        if (bitmapData != null) {
            Bitmap tmpBitmap = bitmapData.bitmap;
            if (tmpBitmap != null && !tmpBitmap.isRecycled()) {
                tmpBitmap.recycle();
            }
            tmpBitmap = bitmapData.bitmap1;
            if (tmpBitmap != null && !tmpBitmap.isRecycled()) {
                tmpBitmap.recycle();
            }
            bitmapData = null;
        }
    }


    /**
     * Builds a fly message and gives it to the normal fly view and, when present, to the top
     * marquee. The avatar is looked up only for positive numeric ids: "0" fails the > 0 test and
     * "abc" throws NumberFormatException, so both get a null avatar.
     */
    final void formatFlyItem(CostumFlyMsgExtra msgExtra, int type, String msg, String userid, String state) {
        FlyMsgItem item = new FlyMsgItem();
        item.msg = msg;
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
        roomFlyMsgFL.addFlyMsg(msgExtra, item);
        if (firstPaoDao != null) {
            firstPaoDao.addFlyMsg(msgExtra, item);
        }
    }


    /**
     * Prefers the title in the room info and falls back to the text shown in tv_roomname; the
     * floating window uses the result.
     */
    private String getRoomTitle() {
        if (StringUtil.isEmptyOrNull(mRoomInfo.getRoomTitle())) {
            if (tv_roomname != null) {
                return tv_roomname.getText().toString();
            }
        }
        return mRoomInfo.getRoomTitle();
    }

    /**
     * The anchor's avatar URL is built from the room's avatar update time. Other users get one URL
     * per user id, cached in mAvatars and created with the current ms time as its second argument,
     * so a user keeps the same URL for the life of this activity.
     */
    private String getUserAvatar(String userid) {
        String avatar;
        if (mRoomInfo.userid.equals(userid)) {
            avatar = UrlConfig.getAvatarUrl(userid, mRoomInfo.update_avatar_time);
        } else {
            if(mAvatars==null){
                mAvatars=new HashMap<>();
            }
            avatar= mAvatars.get(userid);
            if (StringUtil.isEmptyOrNull(avatar)) {
                avatar = UrlConfig.getAvatarUrl(userid, String.valueOf(DateUtil.getCurrentMS()));
            }
            mAvatars.put(userid,avatar);
        }
        return avatar;
    }

    /**
     * Seat position of a user as a string, taken from the control or from AudioUserView. Callers
     * check the result for null before sending speak messages; the legacy path always gives a
     * number string.
     */
    private String getUserPositionWiNumber(String userid) {
        if(useViewControl()){
            return voiceUserViewControl.getPositionByUserid(userid);
        }
        return String.valueOf(audioUserView.getPositionByUserid(userid));
    }

    /**
     * Opens the order editor page with the boss and, if present, the second seated user. Without a
     * boss, only a toast is shown.
     */
    final void gotoEditOrder() {
        MicStatusInfo.User boss = voiceUserViewControl.getBossUser();
        if (boss == null) {
            showToastLong(getResources().getString(R.string.orderroom_tip_noboss));
            return;
        }
        String bossid = boss.userid;
        String assistid = null;
        MicStatusInfo.User assist = voiceUserViewControl.getSecondUser();
        if (assist != null) {
            assistid = assist.userid;
        }
        Intent intent = new Intent();
        UserCache userCache = UserCache.getInstance().getCache();
        String url = UrlConfig.orderEditUrl + UrlConfig.buildOrderParams(null, userCache.token, mRoomNumber, assistid, bossid, null);
        intent.putExtra("URL", url);
        H5SingleActivity.startFrom(this, intent);
    }

    /**
     * Shows the background image over the video area; showAnchorVideo hides it again.
     */
    private void hideAnchorVideo() {
        iv_bg.setVisibility(View.VISIBLE);
    }

    /**
     * In secret rooms, hides the room info, points, share, profile and password rows and shows the
     * force-close button and the timer instead.
     */
    private void hideForSecret() {
        if (isSecretRoom()) {
            if (room_baseinfo_ll != null) {
                room_baseinfo_ll.setVisibility(View.INVISIBLE);
            }
            if (iv_setting != null) {
                iv_setting.setVisibility(View.INVISIBLE);
            }
            if (pointLL != null) {
                pointLL.setVisibility(View.INVISIBLE);
            }
            if (iv_close_force != null) {
                iv_close_force.setVisibility(View.VISIBLE);
            }
            if (tv_time_1v1 != null) {
                tv_time_1v1.setVisibility(View.VISIBLE);
            }
            if (iv_share != null) {
                iv_share.setVisibility(View.INVISIBLE);
            }
            if (room_profileRL != null) {
                room_profileRL.setVisibility(View.INVISIBLE);
            }
            if (room_profileView != null) {
                room_profileView.setVisibility(View.INVISIBLE);
                room_profileView.stopScroll();
            }
            if (roompwdLL != null) {
                roompwdLL.setVisibility(View.GONE);
            }
            if (bottomIconView != null) {
                bottomIconView.hideSecretIcons();
            }
        }
    }


    /**
     * Hides remote video by shrinking both RTC rects to 0.01 of the frame at the origin;
     * showRemoteVideo gives the sub screen the full frame again.
     */
    private void hideRemoteVideo() {
        mPublisher.setRtcMainScreenRect(0, 0, 0.01f, 0.01f, 0);
        mPublisher.setRtcSubScreenRect(0, 0, 0.01f, 0.01f, 0);
        mPublisher.setRtcMainScreen(1);
    }

    /**
     * Settings.canDrawOverlays needs API 23 (M), so on older devices showFloatView finishes the
     * room instead of floating it.
     */
    private boolean isBuildVersionFloat() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return true;
        }
        return false;
    }

    /**
     * Slides the user list content back to x = 0.
     */
    final void hideRoomUserList() {
        if (roomUserListRL != null) {
            roomUserListRL.animateContent(0, viewAniTime);
        }
    }

    /**
     * Used when a full-screen game slides back over the room. In secret rooms the info, share,
     * settings, points, ads and password rows are left as hideForSecret set them.
     */
    final void hideRoomView() {
        bottomIconView.hideIcons();
        roomMsgRL.setVisibility(View.INVISIBLE);
        iv_close.setVisibility(View.INVISIBLE);
        tv_roomname.setVisibility(View.INVISIBLE);
        if (!isSecretRoom()) {
            iv_share.setVisibility(View.INVISIBLE);
            iv_setting.setVisibility(View.INVISIBLE);
            room_baseinfo_ll.setVisibility(View.INVISIBLE);
            floatAdvFL.setVisibility(View.INVISIBLE);
            pointLL.setVisibility(View.INVISIBLE);
            if (roompwdLL != null) {
                roompwdLL.setVisibility(View.INVISIBLE);
            }
        }



    }


    /**
     * Toggles the bottom panel between collapsed and open.
     */
    private void iconArrowClick() {
        if (hasTransViewDown) {
            doneTransViewUp();
        } else {
            doneTransViewDown();
        }
    }

    /**
     * When the panel is collapsed, opens it, first resetting the game icon if a web game is
     * showing. When the panel is open, collapses it; if a web game is showing, it resets the icon
     * and opens the panel again right away.
     */
    final void iconGameClick() {
        if (hasTransViewDown) {
            if (roomWebRL.isShowing()) {
                bottomIconView.resetGameIcon();
            }
            doneTransViewUp();
        } else {
            doneTransViewDown();
            if (roomWebRL.isShowing()) {
                bottomIconView.resetGameIcon();
                doneTransViewUp();
            }
        }

    }

    final void iconGiftClick() {
        if (hasTransViewDown) {
            if (roomWebRL.isShowing()) {
                bottomIconView.resetGiftIcon();
            }
            doneTransViewUp();
        } else {
            doneTransViewDown();
            if (roomWebRL.isShowing()) {
                bottomIconView.resetGiftIcon();
                doneTransViewUp();
            }
        }
    }

    /**
     * Sets up local audio publishing. On the OWT path, unless returning from the float, it joins
     * the RTC room through the started RoomService, or initialises OwtRtcManager and queues
     * RtcRoomJoinTask on the OWT thread; the RTC listener is then attached through the service or
     * an OwtClientListener. On the Agora path it gets a publisher, builds a GL preview, configures
     * the streamer and registers this activity's callbacks unless the service owns them.
     */
    private void initPush() {
        if(useOwtRtc()){
            if(!isResumeFromFloat){
                if (RoomService.isStarted) {
                    if (RoomService.hasInstance()) {
                        RoomService.getInstance().initRtcEngine();
                        RoomService.getInstance().connectRoom(mRoomInfo);
                    }
                } else {
                    OwtRtcManager.init(this.getApplicationContext());
                    OwtRtcManager.getInstance().initClient(this.getApplicationContext());
                    OwtRtcManager.getInstance().setServerUrl(UrlConfig.owtServerUrl);
                    owtThreadInstance().execute(new RtcRoomJoinTask(this));
                }
            }

            if (RoomService.isStarted) {
                if (RoomService.hasInstance()) {
                    RoomService.getInstance().setRtcListener();
                }
            } else {
                // The only place mOwtHelper is set; realResumed and the float hand-off use it.
                mOwtHelper=OwtRtcManager.getInstance();
                OwtRtcManager.getInstance().setListener(new OwtClientListener(this));
            }
            // The Agora setup below is skipped entirely for OWT rooms, so mPublisher stays null
            // there.
            return;
        }
        if (RoomService.isStarted) {
            if (RoomService.hasInstance()) {
                mPublisher = RoomService.getInstance().initAgoraEngine();
            }
        } else {
            mPublisher = AgoraStreamerManager.getInstance(this.getApplicationContext());
        }
        // RoomService can be flagged as started without an instance, which leaves the publisher
        // null; setup stops here in that case.
        if (mPublisher == null) {
            return;
        }
        mPushParam = PushParamCache.getCache(this.getApplication());
        mPublisher.setAgoraId("YOUR_AGORA_APP_ID");
        // A GL view fills glViewFL and is then resized to the push ratio by mesurePushViewSize,
        // which also sets lianmaiWindowRate before the resolutions below use it.
        mGLView = new GLSurfaceView(this);
        mGLView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        glViewFL.addView(mGLView);
        mesurePushViewSize();


        // 设置预览View和采集分辨率
        mPublisher.getStreamer().setDisplayPreview(mGLView);
        // Height is width / (rate / 2). Example: width 720 with rate 9/8 gives 720 / 0.5625 =
        // 1280; with 3/2 it gives 720 / 0.75 = 960.
        mPublisher.getStreamer().setPreviewResolution(mPushParam.push_video_w, (int) (mPushParam.push_video_w / (lianmaiWindowRate / 2)));
        // 设置推流分辨率
        mPublisher.getStreamer().setTargetResolution(mPushParam.push_video_w, (int) (mPushParam.push_video_w / (lianmaiWindowRate / 2)));

        // 设置预览帧率
        mPublisher.getStreamer().setPreviewFps(mPushParam.push_video_fps);
        // 设置目标帧率
        mPublisher.getStreamer().setTargetFps(mPushParam.push_video_fps);

        // 设置编码码率
        mPublisher.getStreamer().setVideoKBitrate(mPushParam.push_video_KBitrate_m, mPushParam.push_video_KBitrate_h, mPushParam.push_video_KBitrate_l);

        //设置音频 SampleRate
        mPublisher.getStreamer().setAudioSampleRate(44100);
        //设置音频码率
        mPublisher.getStreamer().setAudioKBitrate(48);
        //设置硬编编码格式
        mPublisher.getStreamer().setEncodeMethod(3);

        // 设置视频回调的方向
        mPublisher.getStreamer().setRotateDegrees(0);
        // 设置IFrame间隔
        mPublisher.getStreamer().setIFrameInterval(mPushParam.push_video_IFrame);
        // 设置采用的摄像头
        mPublisher.getStreamer().setCameraFacing(1);
        // Removes any image, audio and background-music filter from the streamer.
        mPublisher.getStreamer().getImgTexFilterMgt().setFilter((ImgFilterBase) null);
        mPublisher.getStreamer().getAudioFilterMgt().setFilter((List) null);
        mPublisher.getStreamer().getBGMAudioFilterMgt().setFilter((List) null);

        // When the started service owns the engine, it registers its own listeners instead of this
        // activity's.
        if (RoomService.isStarted) {
            if (RoomService.hasInstance()) {
                RoomService.getInstance().registerAgoraListeners();
            }
        } else {
            mPublisher.getStreamer().setOnInfoListener(this);
            mPublisher.getStreamer().setOnErrorListener(this);
            mPublisher.setAgoraListener(this);
        }


        // Audio only: RTC video is off and volume reporting is on.
        mPublisher.getStreamer().setAudioOnly(true);
        mPublisher.enableVolumeCallback(true);//开启语音音量回调
        mPublisher.enableRtcVideo(false);//关闭RTC视频流
        mPublisher.getStreamer().setUrl(mUserInfo.push_video_add);

        if (StringUtil.isEmptyOrNull("")||DateUtil.getCurrentDayMS() <= DateUtil.formatDate("", "yyyy-MM-dd")) {
            beautyHelper = new BeautyHelper(mPublisher.getStreamer());
            beautyHelper.initRoomBeauty(this);
            beautyHelper.initActivity(this);
        }


    }

    /**
     * Binds the room sub-views to this activity and the room info. The message list is capped at a
     * third of the screen, fly messages are fenced between the info row and the top of the message
     * list, and MsgHeightRunnable is posted with a 500 ms delay. Secret-room chrome is hidden
     * last.
     */
    private void initRoomViews() {
        roomgiftRL.setActivity(this);
        roomgiftRL.setRoomInfo(mRoomInfo,null);
        roomWebRL.attach(this, roomviewRL);
        roomWebRL.setRoomInfo(mRoomInfo);

        roomMsgRL.setRoomUerId(mRoomInfo.userid);
        roomMsgRL.resume();
        roomMsgRL.setMarginBottom(bottomIconView.getViewHeight());
        roomMsgRL.setMaxHeight(DisplayUtil.getScreenHeight(this) / 3);
        if (roomMsgFullRL != null) {
            roomMsgRL.setRelativeView(roomMsgFullRL.getRecyclerView());
        }

        roomFlyMsgFL.init();
        // Fly messages use the band between the bottom of the info row and the top of the message
        // list.
        roomFlyMsgFL.setBottomY(roomMsgRL.getMsgTop());
        roomFlyMsgFL.setTopY((int) DisplayUtil.getViewBottomY(room_baseinfo_ll));

        if (firstPaoDao != null) {
            firstPaoDao.init();
        }

        if (audioAUserView != null) {
            audioAUserView.setRoomInfo(mRoomInfo);

        }

        showingGiftRL.attach();
        showingGiftRL.setGiftHeight(roomMsgRL.getMsgTop());
        serviceredpackFL.init();
        redpackFL.init();
        floatAdvFL.setActivity(this);
        floatAdvFL.showAdvBanners(mRoomInfo.img_list);
        if (tv_point != null) {
            tv_point.setText(mRoomInfo.getRoom_totalpoint());
        }
        if (roomUserListRL != null) {

            roomUserListRL.registerEventBus();
            roomUserListRL.setActivity(this);
            roomUserListRL.setRoomnumber(mRoomNumber);
            roomUserListRL.setRoomUserid(mRoomInfo.userid);
        }


        bottomIconView.setIsAnchor(false);
        if (luxGiftView != null) {
            luxGiftView.init();
            luxGiftView.setAniOn(mUserInfo.isgift_ani_on);
        }

        if (room_profileView != null) {
            if (!StringUtil.isEmptyOrNull(mRoomInfo.room_intro)) {
                room_profileView.setText(mRoomInfo.room_intro);
            }
        }
        changeRoomPwd();

        if (mixuserListView != null) {
            mixuserListView.setActivity(this);
            mixuserListView.setAnchor(false);
        }

        if (voiceMarryView != null) {
            voiceMarryView.init(this);
        }

        if (roomMiniRankView != null) {
            roomMiniRankView.regist(this);
            roomMiniRankView.refreshData(mRoomNumber);
        }
        setRoomHIndex(1);
        // Puts the guard count into the shared UI data and posts it, so onRoomUIChange fills the
        // counters.
        thisRoomUIData().shouhunum=mRoomInfo.allGuardNum();
        thisRoomUIData().post();

        runAbsHandler(new MsgHeightRunnable(this), 500);
        hideForSecret();
    }

    /**
     * Mic permission, on-mic state and speaking state come from VoiceUserViewControl when the
     * layout has no AudioUserView, otherwise from the fields that notifyMicUserView updates.
     */
    private boolean isCanMic() {
        if(useViewControl()){
            return voiceUserViewControl.canMic();
        }
        return isCanMic;
    }

    /**
     * The legacy view takes an int, so the position must be numeric there; for example "3" becomes
     * seat 3.
     */
    private boolean isLockPosition(String position) {
        if(useViewControl()){
            return voiceUserViewControl.isPositionLocked(position);
        }
        return audioUserView.isLockPosition(Integer.parseInt(position));
    }

    final boolean isOnMic() {
        if(useViewControl()){
            return voiceUserViewControl.isOnMic();
        }
        return isOnMic;
    }

    /**
     * A voice_type of "secretchat" marks a secret room, which changes the socket host, the invite,
     * the float type and which chrome is shown.
     */
    final boolean isSecretRoom() {
        if ("secretchat".equals(mRoomInfo.voice_type)) {
            return true;
        }
        return false;
    }

    final boolean isVoicing() {
        if(useViewControl()){
            return voiceUserViewControl.isVoicing();
        }
        return isVoicing;
    }

    /**
     * The control decides the host seat; the legacy layout uses seat "8". showMaiWeiManage lets
     * admins apply straight to this seat.
     */
    private boolean isZhuChiPosition(String position) {
        if(useViewControl()){
            String zhuChiPosition = voiceUserViewControl.getZhuChiPosition();
            return zhuChiPosition.equals(position);

        }
        String zhuChiPosition = "8";
        return zhuChiPosition.equals(position);
    }

    /**
     * Decodes the room background from a local file. Posting the holder delivers it to
     * onLoadBitmap, which runs on the main thread.
     */
    final void loadBGfromFile(String filepath) {
        // A new holder is used for every load, so the bitmap still shown by the views is not
        // recycled here; the old one is freed by the garbage collector once no view holds it.
        bitmapData = new BitmapData();
        Bitmap bitmap = bitmapData.bitmap;
        if (bitmap != null) {
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
            bitmap = null;
        }
        // The holder is new, so this condition always holds and a new bitmap is always decoded.
        // bitmap and bitmap1 end up pointing to the same object.
        if (bitmap == null || bitmap.isRecycled()) {
            bitmap = BitmapUtil.getBitmapHD(filepath);
            bitmapData.bitmap = bitmap;
        }
        // bitmap1 is empty in the new holder, so it simply takes the decoded bitmap.
        Bitmap tempbitmap = bitmapData.bitmap1;
        if (tempbitmap != null) {
            if (!tempbitmap.isRecycled()) {
                tempbitmap.recycle();
            }
            tempbitmap = null;
        }
        if (tempbitmap == null || tempbitmap.isRecycled()) {
            tempbitmap = bitmap;
            bitmapData.bitmap1 = tempbitmap;
        }
        // Subscribers receive the holder instance, not a copy; a later load posts a new holder.
        EventBus.getDefault().post(bitmapData);
    }

    /**
     * Loading runs on the cached pool.
     */
    private void loadBg() {

        thisExeService().submit(new RoomBgLoadRunnable(this));
    }

    /**
     * The leave and pause covers load the same way; the toggle methods call these when their
     * bitmap is still missing.
     */
    private void loadLeaveBitmap() {
        thisExeService().submit(new LeaveBitmapLoadRunnable(this));
    }

    private void loadPauseBitmap() {
        thisExeService().submit(new PauseBitmapLoadRunnable(this));
    }

    /**
     * A single thread runs the OWT join and start tasks one after another, in the order they were
     * queued.
     */
    private ExecutorService owtThreadInstance() {
        if (mOwtThread == null) {
            mOwtThread = Executors.newSingleThreadExecutor();
        }
        return mOwtThread;
    }

    // 根据首末触点锁定滑动方向
    private void lockXY() {
        // Resets the flags and then decides once per gesture; the larger axis wins, and a tie goes
        // to the vertical axis. Examples: dx = -40, dy = 25 gives moveLeft; dx = 30, dy = 30 gives
        // moveDown. Below 10 on both axes nothing locks, and the next move tries again.
        if (!lockXY) {
            moveLeft = false;
            moveRight = false;
            moveUp = false;
            moveDown = false;
            if (mTouches != null && mTouches.size() >= 2) {
                float dx = mTouches.get(mTouches.size() - 1).x - mTouches.get(0).x;
                float dy = mTouches.get(mTouches.size() - 1).y - mTouches.get(0).y;
                // 移动距离太小，不锁定方向
                if (Math.abs(dx) < 10 && Math.abs(dy) < 10) {
                    return;
                }
                if (dx == 0 && dy != 0) {
                    if (dy < 0) {
                        moveUp = true;
                    } else {
                        moveDown = true;
                    }
                } else if (dx != 0 && dy == 0) {
                    if (dx < 0) {
                        moveLeft = true;
                    } else {
                        moveRight = true;
                    }
                } else if (dx != 0 && dy != 0) {
                    if (Math.abs(dx) > Math.abs(dy)) {
                        if (dx < 0) {
                            moveLeft = true;
                        } else {
                            moveRight = true;
                        }
                    } else if (dy < 0) {
                        moveUp = true;
                    } else {
                        moveDown = true;
                    }
                }
                // Once locked, later moves keep this direction until clearTouch.
                lockXY = true;
            }
        }
    }

    /**
     * Scales the GL preview to cover the screen at ratio r/2 and crops the overflow evenly with a
     * translation. Example: 1080x1920 is exactly 9:16, so r = 9/8 and scaledW = 1920 * 0.5625 =
     * 1080, not below the width, giving 1080x1920 with no shift. On 1080x2340, scaledW = 1316, so
     * the view is 1316 wide and shifted left by 118.
     */
    private void mesurePushViewSize() {
        if (mGLView == null) {
            return;
        }
        int w = DisplayUtil.getDisplayMetrics(this).widthPixels;
        int h = ScreenCache.getCache(getApplication()).screenHeight;
        if (lianmaiWindowRate == 0) {
            float r_window = (float) w / h;
            float r_9_16 = 0.5625f;
            float r_3_4 = 0.75f;
            float diff_3_4 = Math.abs(r_3_4 - r_window);
            float diff_9_16 = Math.abs(r_9_16 - r_window);
            // 屏幕比例更接近9:16时用9:8，否则用3:2
            if (diff_3_4 > diff_9_16) {
                lianmaiWindowRate = 9 / 8d;
            } else {
                lianmaiWindowRate = 3 / 2d;
            }
        }
        int newW;
        int newH;
        // Old offsets are cleared first, so measuring again does not add to a previous shift.
        mGLView.setTranslationY(0);
        mGLView.setTranslationX(0);
        int scaledW = (int) (h * (lianmaiWindowRate / 2d));
        // When the screen is wider than the ratio allows, width is kept, height grows and the view
        // shifts up by half the overflow. Example: 1200x1500 is nearer 3:4, so r = 3/2; scaledW is
        // 1125, below 1200, so the height is 1600 and the shift is -50.
        if (scaledW < w) {
            newH = (int) (w / (lianmaiWindowRate / 2d));
            mGLView.setTranslationY(-(newH - h) / 2);
            newW = w;
        } else {
            newW = scaledW;
            mGLView.setTranslationX(-(newW - w) / 2);
            newH = h;
        }
        ViewGroup.LayoutParams params = mGLView.getLayoutParams();
        params.width = newW;
        params.height = newH;
        mGLView.setLayoutParams(params);
    }

    /**
     * Marks the room as held on both connection paths before finishing, so onDestroy leaves RTC
     * running. It calls super.finish to bypass this class's finish, which would clear the hold and
     * stop RoomService.
     */
    private void moveToBack() {
        isHoldRoom = true;
        if (RoomService.isRunning()) {
            RoomService.getInstance().setHoldRoom(true);
        }
        if (roomConnectHelper != null) {
            roomConnectHelper.setHoldRoom(true);
        }
        realShowFloatView();
        super.finish();
    }

    //自己下麦
    final void muteSelf(boolean tips) {
        // When on mic, turns the speaking state and mic icon off and, if tips is true, tells the
        // server the user stopped speaking at their seat. The local RTC audio is muted whether or
        // not the user is on mic, provided an engine exists.
        if (isOnMic()) {
            if (useViewControl()) {
                voiceUserViewControl.setVoicing(false);
            } else {
                isVoicing = false;
            }
            bottomIconView.setMicOn(false);

            if (tips) {
                if (RoomService.isRunning()) {
                    RoomService.getInstance().sendStopSpeak(mUserInfo.usernumber, getUserPositionWiNumber(mUserInfo.usernumber));
                    RoomService.getInstance().selfOnMic = false;
                }
                if (roomConnectHelper != null) {
                    roomConnectHelper.sendStopSpeak(mUserInfo.usernumber, getUserPositionWiNumber(mUserInfo.usernumber));
                    // Resetting lastSpeakStatus lets the next voice sample send a fresh start
                    // message.
                    lastSpeakStatus = false;
                }
            }
        }

        if (useOwtRtc()) {
            OwtRtcManager.getInstance().muteLocalAudio(true);
        } else {
            if (mPublisher != null) {
                mPublisher.muteLocalAudio(true);
            }
        }
    }

    /**
     * Reports speaking on edges of the local volume. Only the silent-to-speaking and
     * speaking-to-silent transitions send a message, and only when the user has a seat position.
     * Example: volumes 0, 5, 7, 0 send start once at 5 and stop once at the last 0. The control
     * path requires the control to report voicing; the legacy path requires isOnMic.
     */
    final void onSelfVolumnChange(double volume) {
        if (useViewControl()) {
            if (voiceUserViewControl.isVoicing()) {
                if (volume > 0) {
                    if (!lastSpeakStatus && getUserPositionWiNumber(mUserInfo.usernumber)!=null) {
                        roomConnectHelper.sendStartSpeak(mUserInfo.usernumber, getUserPositionWiNumber(mUserInfo.usernumber));
                    }
                    lastSpeakStatus = true;
                } else {
                    if (lastSpeakStatus && getUserPositionWiNumber(mUserInfo.usernumber)!=null) {
                        roomConnectHelper.sendStopSpeak(mUserInfo.usernumber, getUserPositionWiNumber(mUserInfo.usernumber));
                    }
                    lastSpeakStatus = false;
                }
            }
        } else {
            if (isOnMic) {
                if (volume > 0) {
                    if (!lastSpeakStatus && getUserPositionWiNumber(mUserInfo.usernumber)!=null) {
                        roomConnectHelper.sendStartSpeak(mUserInfo.usernumber, getUserPositionWiNumber(mUserInfo.usernumber));
                    }
                    lastSpeakStatus = true;
                } else {
                    if (lastSpeakStatus && getUserPositionWiNumber(mUserInfo.usernumber)!=null) {
                        roomConnectHelper.sendStopSpeak(mUserInfo.usernumber, getUserPositionWiNumber(mUserInfo.usernumber));
                    }
                    lastSpeakStatus = false;
                }
            }
        }
    }

    /**
     * A tap on someone else's seat or an empty seat opens the seat dialog, with the quiet and
     * editable flags looked up from the control by index. A tap on one's own seat offers to leave
     * the mic.
     */
    final void onUserClickCheck(String usernumber, boolean quiet, boolean editable, int index) {
        if (!StringUtil.isEmptyOrNull(usernumber)) {
            if (!usernumber.equals(mUserInfo.userid)) {
                showMicUser(usernumber, voiceUserViewControl.isMicQuiet(String.valueOf(index)), voiceUserViewControl.isMicEditable(String.valueOf(index)), index);
            } else {
                showXiaMaiApplyTip();
            }
        } else {
            showMicUser(usernumber, voiceUserViewControl.isMicQuiet(String.valueOf(index)), voiceUserViewControl.isMicEditable(String.valueOf(index)), index);
        }


    }

    /**
     * Asks roomHelper to load the list into mAdminList for this room, then shows the admin panel.
     */
    final void openAdminList() {
        roomHelper.loadGuardList(mAdminList, mRoomNumber);
        adminUserRL.show(false);
    }

    /**
     * The real setup after creation, started as afterOnCreate and onRoomServiceValied allow.
     * mUserInfo is read first because initPush and initRoomViews use it. The control is wired to
     * its views before it is restored from the float, and roomInit connects the socket last.
     */
    private void realAfterOnCreate() {
        mUserInfo = UserCache.getInstance().getCache();

        initPush();
        initRoomViews();
        voiceUserViewControl = new VoiceUserViewControl();
        voiceUserViewControl.setRoomTypeView(tv_room_type);
        voiceUserViewControl.setAudioAUserView(audioAUserView);
        voiceUserViewControl.setOrderUserView(orderUserView);
        voiceUserViewControl.setShouHuModeView(shouhuModeView);
        voiceUserViewControl.setSecretUserView(secretUserView);
        // Voice-marry mode needs a profile view; the first one present among the profile
        // container, the marquee text and the base view is used.
        View profileView = room_profileRL;
        if (profileView == null) {
            profileView = room_profileView;
        }
        if (profileView == null) {
            profileView = v_roomprofile_base;
        }
        voiceUserViewControl.setVoiceMarryView(voiceMarryView, profileView);
        voiceUserViewControl.setOrderEditView(iv_order_edit);
        voiceUserViewControl.setOrderListView(tv_order_list);
        voiceUserViewControl.setPointView(pointLL);
        voiceUserViewControl.setVoiceType(mRoomInfo.voice_type);
        if (RoomService.isRunning()) {
            RoomService.getInstance().setVoiceUserViewControl(voiceUserViewControl);
        }
        // Returning from the floating window: seat and message state are copied over before the
        // socket connects.
        if (isResumeFromFloat) {
            restoreUserControl();
        }
        roomInit();
    }

    /**
     * Leaves the current room before jumping to another: marks init done, stops and releases the
     * player, and quits the room on whichever connection exists.
     */
    private void quickSkipPre() {
        roomInitOK();
        stopVideo();
        if (vv_live != null) {
            vv_live.release();
        }
        if (RoomService.isRunning()) {
            RoomService.getInstance().quitRoom();
        }
        if (roomConnectHelper != null) {
            roomConnectHelper.quitRoom();
        }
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
     * A positive height means a web game docked at the bottom. If the URL with common params
     * matches the current bottom URL, the panel is toggled; otherwise the URL and height replace
     * the room's bottom game and roomWebRL reloads. A zero or negative height opens the URL in the
     * lottery overlay instead.
     */
    final void openUrlGame(String url, float bottom_url_height) {
        if (bottom_url_height > 0) {
            String game_url = UrlParams.appendCommonParams(url, mUserInfo.token, mRoomNumber);
            if (game_url.equals(mRoomInfo.bottom_url)) {
                iconGameClick();
            } else {
                mRoomInfo.game_url = "";
                mRoomInfo.bottom_url = game_url;
                mRoomInfo.bottom_url_height = String.valueOf(bottom_url_height);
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
     * Fly-message items are built on the cached pool instead of the caller's thread.
     */
    private void operateHBFInfo(HBFInfo info) {
        thisExeService().submit(new HbfFlyItemTask(this, info));
    }

    private void operateSANInfo(SANInfo info) {
        thisExeService().submit(new SanFlyItemTask(this, info));
    }

    private void operateSFMInfo(SFMInfo info) {
        thisExeService().submit(new SfmFlyItemTask(this, info));
    }

    /**
     * Picks a random emoji item and sends its tag to the room; both connection paths are tried,
     * and each acts only if present.
     */
    final void randomShaiZi() {
        ArrayList<EmojiSvgaItem> items = EmojiSvgaFlavors.buildEmojiSvgaItems(getResources());
        if (!ListUtil.isEmptyOrNull(items)) {
            int index = new Random().nextInt(items.size());
            if (RoomService.isRunning()) {
                RoomService.getInstance().sendEmojiSvga(items.get(index).tag);
            }
            if (roomConnectHelper != null) {
                roomConnectHelper.sendEmojiSvga(items.get(index).tag);
            }
        }

    }

    /**
     * Resume work that has to wait for the room service. It restarts the publisher preview,
     * resumes beauty only while RTC runs, brings the player to the foreground, removes the float
     * through checkFloatView, and resumes OWT when it is in use.
     */
    private void realResumed() {
        resumePush();

        if (beautyHelper != null && isRtcOn) {
            beautyHelper.onResume();
        }
        roomWebRL.onResume();
        luxGiftView.onResume();
        if (vv_live != null) {
            vv_live.runInForeground();
        }

        checkFloatView();
        if (room_profileView != null) {
            room_profileView.startMarquee();
        }
        if (mOwtHelper != null) {
            mOwtHelper.resume();
        }
    }

    /**
     * Hands the room to the floating window; it needs the hold flag, API 23 and overlay
     * permission, otherwise nothing floats. Through RoomService, the cover, title, number, seat
     * users and messages are passed and the activity link is cleared. Through AudioRoomManager,
     * the live connection helper, RTC helpers, control and message view are handed over. The float
     * type is 6 for a secret room and 0 otherwise.
     */
    private void realShowFloatView() {
        if (!isHoldRoom) {
            return;
        }
        if (!isBuildVersionFloat()) {
            return;
        }
        if (!Settings.canDrawOverlays(this)) {
            return;
        }

        if (RoomService.isRunning()) {
            RoomService.getInstance().setFloatCover(UrlConfig.imageUrl(getRoomCover()));
            RoomService.getInstance().setFloatTitle(getRoomTitle());

            RoomService.getInstance().setFloatRoomNumber(mRoomNumber);
            // The service drops its link to this activity, which is about to finish.
            RoomService.getInstance().setRoomActivity((RoomActivity) null);

            if (useViewControl()) {
                RoomService.getInstance().setFloatMicUsers(voiceUserViewControl.getMicUsers());
            }

            if (roomMsgRL != null) {
                RoomService.getInstance().setFloatMessages(roomMsgRL.getMessages());
            }
            if (isSecretRoom()) {
                RoomService.getInstance().setFloatRoomType(6);
            } else {
                RoomService.getInstance().setFloatRoomType(0);
            }
            RoomService.getInstance().showFloatView(getApplicationContext());
        }
        if (roomConnectHelper != null) {
            AudioRoomManager.getInstance().setPicPath(UrlConfig.imageUrl(getRoomCover()));
            AudioRoomManager.getInstance().setName(getRoomTitle());
            AudioRoomManager.getInstance().setRoomNumber(mRoomNumber);
            AudioRoomManager.getInstance().setActivity(this);
            roomConnectHelper.bindRoomActivity((RoomActivity) null);
            AudioRoomManager.getInstance().setRoomConnectHelper(roomConnectHelper);

            AudioRoomManager.getInstance().setAgoraHelper(mPublisher);
            AudioRoomManager.getInstance().setRtcOwtHelper(mOwtHelper);

            if (useViewControl()) {
                AudioRoomManager.getInstance().setUserViewControl(voiceUserViewControl);
            }

            if (roomMsgRL != null) {
                AudioRoomManager.getInstance().setRoomMsgView(roomMsgRL);
            }
            if (isSecretRoom()) {
                AudioRoomManager.getInstance().setRoomType(6);
            } else {
                AudioRoomManager.getInstance().setRoomType(0);
            }
            AudioRoomManager.getInstance().startFloatService(getApplicationContext());
        }
    }

    /**
     * Registers VolumeObserver once on all system settings URIs, descendants included; OWT rooms
     * skip it. startRTC calls it on the Agora path, and stopRTC and onDestroy release it.
     */
    private void registSettingChangeObserver() {
        if (useOwtRtc()) {
            return;
        }
        if (mSettingObserver == null) {
            mSettingObserver = new VolumeObserver(this, null);
            getApplicationContext().getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, mSettingObserver);
        }
    }

    private void releasePush() {
        if (mPublisher != null) {
            mPublisher.release();
        }
    }

    /**
     * While paused, the streamer repeats its last frame; resumePush turns that off again after
     * onResume.
     */
    private void pausePush() {
        if (mPublisher != null) {
            mPublisher.getStreamer().setEnableRepeatLastFrame(true);
            mPublisher.getStreamer().onPause();
        }
    }

    /**
     * Releases the room sub-views; views that some layouts lack are checked for null.
     * voiceMarryView is told whether the room is being held for the float.
     */
    private void releaseRoomViews() {
        roomgiftRL.release();
        roomWebRL.release();
        roomMsgRL.release();
        roomFlyMsgFL.release();
        if (firstPaoDao != null) {
            firstPaoDao.release();
        }

        showingGiftRL.detach();
        luxGiftView.release();
        blackUserRL.release();
        adminUserRL.release();
        micWaitUserRL.release();
        userCardRL.release();
        serviceredpackFL.release();
        redpackFL.release();
        if (roomUserListRL != null) {
            roomUserListRL.unregisterEventBus();
        }
        if (choujiangView != null) {
            choujiangView.release();
        }

        if (room_profileView != null) {
            room_profileView.release();
        }

        if (audioAUserView != null) {
            audioAUserView.releaseResources();
        }

        if (orderUserView != null) {
            orderUserView.release();
        }

        if (shouhuModeView != null) {
            shouhuModeView.release();
        }


        if (voiceMarryView != null) {
            voiceMarryView.release(isHoldRoom);
        }

        if (secretUserView != null) {
            secretUserView.release();
        }

        if (mixuserListView != null) {
            mixuserListView.unregisterEvents();
        }

        if (roomMiniRankView != null) {
            roomMiniRankView.release();
        }
    }

    private void releaseSettingChangeObserver() {
        if (mSettingObserver != null) {
            final ContentResolver resolver = getApplicationContext().getContentResolver();
            resolver.unregisterContentObserver(mSettingObserver);
            mSettingObserver = null;
        }
    }

    /**
     * Opens the system overlay permission screen for this package with request code 24.
     */
    private void requestFloatPer() {
        Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + this.getPackageName()));
        startActivityForResult(intent, 24);
    }

    /**
     * Caps the message list at the smaller of a third of the screen and the space below the seat
     * view. Example: screen height 2000 and seats ending at 1500 give 500, which is below the cap
     * of 666, so 500 is used. A missing or hidden seat view leaves the distance at 0, so the third
     * applies. The fly-message area is then fenced to the new list top.
     */
    final void resizeMsgMaxHeight() {
        int deditance = 0;
        if (useViewControl()) {
            if (voiceUserViewControl.getUserView() != null) {
                int bottom = (int) DisplayUtil.getViewBottomY(voiceUserViewControl.getUserView());
                int height = ScreenCache.getCache(getApplication()).screenHeight;
                deditance = height - bottom;
            }
        } else {
            if (audioUserView != null && audioUserView.getVisibility() == View.VISIBLE) {
                int bottom = (int) DisplayUtil.getViewBottomY(audioUserView);
                int height = ScreenCache.getCache(getApplication()).screenHeight;
                deditance = height - bottom;
            }
        }

        int maxHeight = (int) (ScreenCache.getCache(getApplication()).screenHeight * 0.333f);
        if (deditance != 0) {
            if (deditance < maxHeight) {
                maxHeight = deditance;
            }
        }
        if (roomMsgRL != null) {
            roomMsgRL.applyMaxHeight(maxHeight, true);
            if (roomFlyMsgFL != null) {
                roomFlyMsgFL.setBottomY(roomMsgRL.getMsgTop());
            }
        }

    }

    /**
     * Copies seat state from the control kept by the service or the manager into the new control,
     * refreshes it and takes its lists; the message list is restored the same way. The wait badge
     * uses the control's show flag, which stays false in the legacy layout.
     */
    private void restoreUserControl() {
        VoiceUserViewControl ctl = null;
        if (RoomService.isServiceRunning()) {
            ctl = RoomService.getInstance().getAudioControl();
        } else {
            ctl = AudioRoomManager.getInstance().getUserViewControl();
        }
        if (ctl != null) {
            ctl.copyStateTo(voiceUserViewControl);
            voiceUserViewControl.refreshUsers();//恢复后，更新麦上和麦下用户信息
            mWaitMicUsers = voiceUserViewControl.getWaitMicUsers();
            mOnMicUsers = voiceUserViewControl.getOnMicUsers();

        }

        if (bottomIconView != null) {
            boolean show = false;
            if (useViewControl()) {
                show = voiceUserViewControl.isShowWaitMic();
            }
            if (ListUtil.isEmptyOrNull(mWaitMicUsers)) {
                bottomIconView.setWaitMicCount(0, show);
            } else {
                bottomIconView.setWaitMicCount(mWaitMicUsers.size(), show);
            }
        }

        RoomMsgRL server = null;
        if (RoomService.isServiceRunning()) {
            server = RoomService.getInstance().getMsgView();
        } else {
            server = AudioRoomManager.getInstance().getRoomMsgView();
        }
        if (server != null) {
            server.copyTo(roomMsgRL);
            roomMsgRL.refresh();
        }

        if (roomgiftRL != null) {
            roomgiftRL.setMicUsers(mRoomInfo, mOnMicUsers);
        }

    }


    private void resumePush() {
        if (mPublisher != null) {
            mPublisher.getStreamer().onResume();
            mPublisher.getStreamer().setEnableRepeatLastFrame(false);
        }
    }

    /**
     * Configures and connects the room socket. When the service is alive it connects only if the
     * service is running; when the service is not alive, roomConnectHelper connects. Secret rooms
     * use their own websocket host. RTC starts one second later through AudioPullRtcStarter.
     */
    private void roomInit() {
        if (RoomService.serviceAlive) {
            if (RoomService.isServiceRunning()) {
                RoomService.getInstance().setNickname(mUserInfo.nickname);
                if (isSecretRoom()) {
                    RoomService.getInstance().setRoomUrl(UrlConfig.websocketSecretHost);
                } else {
                    RoomService.getInstance().setRoomUrl(UrlConfig.websocketYuyinHost);
                }
                RoomService.getInstance().setRoomNumber(mRoomNumber);
                RoomService.getInstance().setToken(mUserInfo.token);
                RoomService.getInstance().setUserId(mUserInfo.userid);
                RoomService.getInstance().setUserNumber(mUserInfo.usernumber);
                RoomService.getInstance().connect();
            }
        } else {
            roomConnectHelper.setNickname(mUserInfo.nickname);
            if (isSecretRoom()) {
                roomConnectHelper.setRoomUrl(UrlConfig.websocketSecretHost);
            } else {
                roomConnectHelper.setRoomUrl(UrlConfig.websocketYuyinHost);
            }
            roomConnectHelper.setRoomNumber(mRoomNumber);
            roomConnectHelper.setToken(mUserInfo.token);
            roomConnectHelper.setUserId(mUserInfo.userid);
            roomConnectHelper.setUserNumber(mUserInfo.usernumber);
            roomConnectHelper.connect();
        }
        runAbsHandler(new AudioPullRtcStarter(this), 1000);
    }

    /**
     * Posts the secret-room invite once per activity. invite_type is "0" for secret rooms and is
     * left at its default otherwise.
     */
    private void sendInvite() {
        if (hasInvited) {
            return;
        }
        hasInvited = true;
        if (StringUtil.isEmptyOrNull(mRoomTicketId)) {
            return;
        }
        SendInviteData sendInviteData = new SendInviteData();
        sendInviteData.ticketid = mRoomTicketId;
        sendInviteData.roomnumber = mRoomNumber;
        sendInviteData.valied = "1";
        if (isSecretRoom()) {
            sendInviteData.invite_type = "0";
        }
        EventBus.getDefault().post(sendInviteData);

    }

    final void setRoomHIndex(int index) {
        if (roomIndexView != null) {
            roomIndexView.setIndex(index);
        }
    }

    private void showAnchorVideo() {
        iv_bg.setVisibility(View.INVISIBLE);
    }

    /**
     * Shows the wait-list panel in list mode 1 with the control's on-mic users; showMicWaitUser
     * uses mode 0 with the wait list.
     */
    final void showBossWaitUser() {
        micWaitUserRL.setAnchor(false);
        micWaitUserRL.setAdmin(isAdmin() || isAnchor());
        micWaitUserRL.setListMode(1);
        micWaitUserRL.showUserList(voiceUserViewControl.getOnMicUsers());
    }

    /**
     * Only admins and the anchor get the confirmation; the tip is built once and reused with the
     * new mode.
     */
    final void showClearConfirm(int mode) {
        if (isAdmin() || isAnchor()) {
            if (clearValueConfirmTip == null) {
                clearValueConfirmTip = new ClearValueConfirmTip(this);
                clearValueConfirmTip.setListener(new ClearValueConfirmListener(this));
            }
            clearValueConfirmTip.setMode(mode);
            clearValueConfirmTip.show();
        }
    }

    final void showEmojiSvgaList() {
        if (emojiSvgaListDialog == null) {
            emojiSvgaListDialog = new EmojiListDialog(this);
            emojiSvgaListDialog.setItemSelectListener(new EmojiSelectListener(this));
        }
        emojiSvgaListDialog.show();
    }

    final void showFaHongBao() {
        faHongBaoRL.showPanel(this, mUserInfo);
    }

    /**
     * Close button path: below API 23 the room just finishes; without overlay permission the
     * permission screen opens and the room stays; otherwise the room moves to the float.
     */
    private void showFloatView() {
        if (!isBuildVersionFloat()) {//不支持悬浮窗时直接关闭
            finish();
            return;
        }

        if (!Settings.canDrawOverlays(this)) {
            //启动Activity让用户授权
            requestFloatPer();
        } else {
            moveToBack();
        }
    }

    final void showGameList() {
        if (mGameDialog == null) {
            mGameDialog = new GameDialog(this);
            mGameDialog.setListener(new GameSelectListener(this));
        }
        mGameDialog.setRoomNumber(mRoomNumber);
        mGameDialog.show();
    }

    /**
     * Built once; each call refreshes the target, lock, mute and admin list before showing.
     */
    final void showGuanLiDilaog(String number, boolean locked, boolean muted) {
        if (guanLiDialog == null) {
            guanLiDialog = new GuanLiDialog(this);
            guanLiDialog.setListener(new RoomManageListener(this));
        }
        guanLiDialog.setUserNumber(number);
        guanLiDialog.setLocked(locked);
        guanLiDialog.setMuted(muted);
        guanLiDialog.setAdminList(mAdminList);
        guanLiDialog.show();
    }

    final void showHBQDialog() {
        if (hongBaoQiangTip == null) {
            hongBaoQiangTip = new HongBaoQiangTipDialog(this);
            hongBaoQiangTip.setListener(new ShareListener(this));
        }
        hongBaoQiangTip.setHBQInfo(mHoldHBQInfo);
        hongBaoQiangTip.show();
    }

    /**
     * When the local user grabbed the packet, the new balance is the cached balance plus the
     * amount, and unparsable values count as 0. Example: balance "120" with amount "30" gives 150;
     * with amount "abc" it gives 120. A line with the grabber, the amount and the currency name
     * then goes into the message list.
     */
    private void showHBQInfo(HBQInfo hbqInfo) {
        if (hbqInfo.getUserid().equals(mUserInfo.userid)) {
            long balance = 0;
            long get = 0;
            try {
                balance = Long.parseLong(mUserInfo.balance);
            } catch (Exception e) {
            }
            try {
                get = Long.parseLong(hbqInfo.getGet());
            } catch (Exception e) {
            }
            checkRefreshInfo(hbqInfo.getUserid(), String.valueOf(balance + get), null, "", "", "");
        }

        thisVerboseInfo().setMsg(String.format(getResources().getString(R.string.qianghongbao_tip_format), hbqInfo.getUsername(), hbqInfo.getGet(), TxtCache.getCache(getApplication()).balance_name));
        roomMsgRL.postVerbose(thisVerboseInfo());
    }

    /**
     * Keeps the tapped seat in micPos for the dialogs. For users who are not admins, a tap on the
     * host seat or a tap while already on mic does nothing.
     */
    final void showMaiWeiManage(String positon) {
        micPos = positon;
        if (isAdmin(mUserInfo.userid) || isAnchor(mUserInfo.userid)) {//管理员点击麦位
            if (isZhuChiPosition(micPos)) {//首位的，直接上麦
                if (!isOnMic()) {//自己不在麦上的状态才能上麦
                    if (RoomService.isServiceRunning()) {
                        RoomService.getInstance().sendMicApplyFull(mUserInfo.usernumber, mUserInfo.nickname, micPos, mUserInfo.gender);
                    }

                    if (roomConnectHelper != null) {
                        roomConnectHelper.sendMicApplyFull(mUserInfo.usernumber, mUserInfo.nickname, micPos, mUserInfo.gender);
                    }
                }
            } else {//其他麦位，操作锁麦或开关麦
                if (maiWeiManageDialog == null) {
                    maiWeiManageDialog = new MaiWeiManageDialog(this);
                    maiWeiManageDialog.setListener(new MicPosListener(this));
                }
                maiWeiManageDialog.setLocked(isLockPosition(positon));
                maiWeiManageDialog.setMicPos(micPos);
                maiWeiManageDialog.setOnMic(isOnMic());
                maiWeiManageDialog.show();
            }
        } else if (isZhuChiPosition(positon)) {
            return;
        } else if (isOnMic()) {//已经在麦上的人，无法上麦
            return;
        } else if (isLockPosition(positon)) {//离麦用户点击，并且是锁麦位，提示邀请上麦
            showMicWaitUser();
        } else {
            showShangMaiApplyTip();
        }
    }

    final void showMessageActivity() {
        ActivityRouter.getActivity("ROOMPRIVATEACTIVITY").startActivity(this, null);
    }

    /**
     * Admins get MicManageDialog for the seat. Joining is disabled while the local user is already
     * on mic; with the A-user view it is not allowed when that view reports enabled seats and the
     * local user number equals the room number.
     */
    private void showMicUser(String userid, boolean locked, boolean muted, int realMicposition) {
        if (isAdmin() || isAnchor()) {
            //房管点击头像
            if (newMaiManageDialog == null) {
                newMaiManageDialog = new MicManageDialog(this);
                newMaiManageDialog.setListener(new UserActionListener(this));
            }
            newMaiManageDialog.setUserId(userid);
            newMaiManageDialog.setLocked(locked);
            newMaiManageDialog.setMuted(muted);
            newMaiManageDialog.setMicId(String.valueOf(realMicposition));
            newMaiManageDialog.setMode(mRoomInfo.voice_type);
            newMaiManageDialog.setShangmaiDisabled(isOnMic());
            if (audioAUserView != null) {
                boolean shangMaiAllowd = audioAUserView.isSeatEnabled() && mUserInfo.usernumber.equals(mRoomNumber) ? false : true;
                newMaiManageDialog.setShangmaiAllowed(shangMaiAllowd);
            } else {
                newMaiManageDialog.setShangmaiAllowed(true);
            }
            newMaiManageDialog.show();
        } else {
            if (StringUtil.isEmptyOrNull(userid)) {//空的，去申请麦
                //用户点击头像
                showMaiWeiManage(String.valueOf(realMicposition));
            } else {//非空，去查看资料
                showUserInfo(userid, null, false);
            }
        }
    }

    final void showMicWaitUser() {
        micWaitUserRL.setAnchor(false);
        micWaitUserRL.setAdmin(isAdmin() || isAnchor());
        micWaitUserRL.setListMode(0);
        micWaitUserRL.showUserList(mWaitMicUsers);
    }

    /**
     * Built once in viewer mode with room type 1. Each show refreshes the lux switches, and the
     * streamer options appear only on the Agora path.
     */
    final void showMoreFunction() {
        if (mRoomFunctionDialog == null) {
            mRoomFunctionDialog = new MoreFunctionDialog(this);
            mRoomFunctionDialog.setAnchorMode(false);
            mRoomFunctionDialog.setRoomType(1);
            mRoomFunctionDialog.setListener(new MoreFunctionListener(this));
        }
        mRoomFunctionDialog.setLuxShowEnabled(luxGiftView.isLuxShowEnabled());
        mRoomFunctionDialog.setLuxSoundEnabled(luxGiftView.isLuxSoundEnabled());
        mRoomFunctionDialog.setStreamerOptionsEnabled(!useOwtRtc());
        mRoomFunctionDialog.show();
    }


    /**
     * Passes the current track and the mix volume, read from OWT or from the publisher.
     */
    final void showMusicShare() {
        Intent intent = new Intent();
        if (RoomService.isServiceRunning()) {
            mPlayIngMusicBG = RoomService.getInstance().currentMusicItem;
        }
        intent.putExtra("MUSICPLAYING", mPlayIngMusicBG);
        intent.putExtra("AUDIOMIXVOLUMN", useOwtRtc() ? OwtRtcManager.getInstance().getAudioMixVolume() : mPublisher.getBgMusicVolume());
        ActivityRouter.getActivity("MUSICSHAREACTIVITY").startActivity(this, intent);
    }

    /**
     * OrderPaiTipCancelRunnable is posted to run 1500 ms after the tip shows.
     */
    private void showPaiDanSuccess() {
        if (orderPaiSuccessTip == null) {
            orderPaiSuccessTip = new PaidanSuccessDialog(this);
        }
        orderPaiSuccessTip.show();
        runAbsHandler(new OrderPaiTipCancelRunnable(this), 1500);
    }

    private void showRankList() {
        Intent intent = new Intent();
        intent.putExtra("USERID", mRoomInfo.userid);
        intent.putExtra("ROOMNUMBER", mRoomNumber);
        ActivityRouter.getActivity("ROOMRANKACTIVITY").startActivity(this, intent);
    }

    /**
     * Main screen shrunk to 0.01 at the origin, sub screen given the full frame, main screen index
     * 1.
     */
    private void showRemoteVideo() {
        mPublisher.setRtcMainScreenRect(0f, 0f, 0.01f, 0.01f, 0);
        mPublisher.setRtcSubScreenRect(0, 0, 1.0f, 1.0f, 0);
        mPublisher.setRtcMainScreen(1);
    }


    /**
     * Pops the room intro under the best view available: room_profileRL if present, otherwise the
     * marquee text or the base view. The width comes from the marquee text or base view, else from
     * the screen. With no intro or no anchor view, nothing shows; the popup keeps the width from
     * its first creation.
     */
    final void showRoomProfile() {

        if (StringUtil.isEmptyOrNull(mRoomInfo.room_intro)) {
            return;
        }
        int parentWidth = 0;
        View anchor = null;
        if (room_profileView != null) {
            parentWidth = room_profileView.getWidth();
            anchor = room_profileView;
        } else if (v_roomprofile_base != null) {
            parentWidth = v_roomprofile_base.getWidth();
            anchor = v_roomprofile_base;
        } else {
            DisplayMetrics dm = DisplayUtil.getDisplayMetrics(this);
            parentWidth = dm.widthPixels;
        }
        if (room_profileRL != null) {
            anchor = room_profileRL;
        }
        if (anchor == null) {
            return;
        }
        if (mRoomProfilePop == null) {
            mRoomProfilePop = new ProfilePopup(this, parentWidth);
        }
        mRoomProfilePop.setProfileText(mRoomInfo.room_intro);
        mRoomProfilePop.showDropDownOffset(anchor, 0, 0, 1);


    }

    /**
     * Secret rooms show the room nickname; untitled rooms format the nickname into the default
     * room name; otherwise the title is shown.
     */
    private void showRoomTitle() {
        if (isSecretRoom()) {
            tv_roomname.setText(mRoomInfo.nickname);
        } else if (StringUtil.isEmptyOrNull(mRoomInfo.getRoomTitle())) {
            tv_roomname.setText(String.format(getResources().getString(R.string.audioroom_room_name), mRoomInfo.nickname));
        } else {
            tv_roomname.setText(mRoomInfo.getRoomTitle());
        }

    }

    private void showRoomUserList() {
        if (roomUserListRL != null) {
            roomUserListRL.animateContent(roomUserListRL.getWidth(), viewAniTime);
        }
    }

    /**
     * Restores the room chrome. With the panel collapsed the message list shows; with a panel
     * open, it shows only if the game or gift panel in question is up.
     */
    final void showRoomView() {
        bottomIconView.showIcons();
        if (hasTransViewDown) {
            roomMsgRL.setVisibility(View.VISIBLE);
        } else {
            boolean doTransView = false;
            if (bottomIconView.isGameSelected()) {
                doTransView = roomWebRL.isGameShowing();
            } else if (bottomIconView.isGiftSelected()) {
                doTransView = roomgiftRL.isGiftShowing();
            } else {
                doTransView = roomgiftRL.isGiftShowing();
            }

            if (doTransView) {
                roomMsgRL.setVisibility(View.VISIBLE);
            } else {
                roomMsgRL.setVisibility(View.INVISIBLE);
            }
        }

        iv_close.setVisibility(View.VISIBLE);
        tv_roomname.setVisibility(View.VISIBLE);
        if (!isSecretRoom()) {//密友房不显示
            iv_share.setVisibility(View.VISIBLE);
            checkIvSettingShow();
            room_baseinfo_ll.setVisibility(View.VISIBLE);
            pointLL.setVisibility(View.VISIBLE);
            if (roompwdLL != null) {
                roompwdLL.setVisibility(View.VISIBLE);
            }
            floatAdvFL.setVisibility(View.VISIBLE);
        }
    }


    final void showShangMaiApplyTip() {
        if (shangMaiConfirmTip == null) {
            shangMaiConfirmTip = new ShangMaiConfirmTip(this);
            shangMaiConfirmTip.setListener(new MicJoinListener(this));
        }
        shangMaiConfirmTip.show();
    }

    private void showShouHuAuthTip(String txt) {
        if (shouHuKaiTip == null) {
            shouHuKaiTip = new ShouHuConfirmTip(this);
            shouHuKaiTip.setListener(new KaiShouHuListener(this));
        }
        shouHuKaiTip.setText(txt);
        shouHuKaiTip.show();
    }

    private void showSysTip(String txt) {
        if (mSysTip == null) {
            mSysTip = new SysTipDialog(this);
        }
        mSysTip.setText(txt);
        mSysTip.show();
    }

    /**
     * The card marks the user as the anchor by user id when one is given, otherwise by user
     * number.
     */
    final void showUserInfo(String userid, String usernumber, boolean isMicUser) {
        userCardRL.setUserId(userid);
        userCardRL.setUserNumber(usernumber);
        userCardRL.setIsMicUser(isMicUser);
        userCardRL.setRoomNumber(mRoomNumber);
        userCardRL.setAdmins(mAdminList);
        userCardRL.setSelfAdmin(isAdmin() || isAnchor());
        userCardRL.setActivity(this);
        userCardRL.setIsAudioRoom(true);
        if (!StringUtil.isEmptyOrNull(userid)) {
            userCardRL.setIsAnchor(userid.equals(mRoomInfo.userid));
        } else if (!StringUtil.isEmptyOrNull(usernumber)) {
            userCardRL.setIsAnchor(usernumber.equals(mRoomInfo.usernumber));
        }
        userCardRL.showCard();
    }

    /**
     * The voice changer is offered only once RTC is running.
     */
    final void showVoiceChanger() {
        if (!isRtcOn) {
            return;
        }
        if (voiceChangerDialog == null) {
            voiceChangerDialog = new VoiceChangerDialog(this);
            voiceChangerDialog.setListener(new VoiceChangerListener(this));
        }
        voiceChangerDialog.show();
    }

    final void showXiaMaiApplyTip() {
        if (xiaMaiConfirmTip == null) {
            xiaMaiConfirmTip = new XiaMaiConfirmTip(this);
            xiaMaiConfirmTip.setListener(new XiaMaiListener(this));
        }
        xiaMaiConfirmTip.show();
    }

    /**
     * Leaves the current room, then starts WatchLiveActivity with ROOMQUICKSKIP and a fade
     * transition.
     */
    final void skipToRoom(String room) {
        quickSkipPre();

        Intent intent = new Intent();
        intent.putExtra("ROOMNUMBER", room);
        intent.putExtra("ROOMQUICKSKIP", true);
        WatchLiveActivity.startFrom(this, intent);
        overridePendingTransition(R.anim.activity_in_alpha, R.anim.activity_out_alpha);
    }

    /**
     * Keeps the caller's extras and forces the target class.
     */
    public static void startFrom(Context context, Intent intent) {
        if (intent == null) {
            intent = new Intent(context, AudioPullActivity.class);
        } else {
            intent.setClass(context, AudioPullActivity.class);
        }
        context.startActivity(intent);
    }

    /**
     * Starts RTC once, with isRtcOn guarding repeats. On OWT the join runs on the OWT thread
     * unless returning from the float, then the mic follows the control's saved state or starts
     * muted. On Agora the remote rects are set and the channel joined with this user's Agora uid
     * (again not when returning from the float). The mic state is applied, and the speaker volume
     * is matched to the music stream, e.g. 9 of 15 gives 0.6.
     */
    final void startRTC(String roomnumber) {
        if (isRtcOn) {
            return;
        }
        if (useOwtRtc()) {
            if (!isResumeFromFloat) {
                if (RoomService.isServiceRunning()) {
                    RoomService.getInstance().prepareForRtc();
                }
                if (roomConnectHelper != null) {
                    owtThreadInstance().execute(new RtcStartRunnable(this));
                }
            }
            if (useViewControl()) {
                if (voiceUserViewControl.isSelfMicOpen()) {
                    unMuteSelf();
                } else {
                    muteSelf(true);//默认静音
                }
            }else{
                muteSelf(true);
            }

            // OWT rooms return here, so they skip the speaker volume and the settings observer.
            isRtcOn = true;
            return;
        }
        // Without a publisher (service flagged started but no instance) there is nothing to start.
        if (mPublisher == null) {
            return;
        }
        showRemoteVideo();
        //如果从浮窗模式切换回来，则不再主动开启连麦。
        if (!isResumeFromFloat) {
            mPublisher.startRtcWithFlag(roomnumber, mUserInfo.getAgoraUid(), true);
        }

        if (useViewControl()) {
            if (voiceUserViewControl.isSelfMicOpen()) {
                unMuteSelf();
            } else {
                muteSelf(true);//默认静音
            }
        }else{
            muteSelf(true);//默认静音
        }

        if (beautyHelper != null) {
            beautyHelper.updateFaceunitParams();
        }

        AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        float maxStream = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        float currStream = am.getStreamVolume(AudioManager.STREAM_MUSIC);
        mPublisher.setSpeakerphoneVolume(currStream / maxStream);

        isRtcOn = true;

        registSettingChangeObserver();
    }


    /**
     * Plays the anchor pull URL on the legacy path. A second call stops and resets the player
     * first, because playcount is above 0. Hardware decoding is chosen only when the whitelist
     * status equals 12 and H.264 or H.265 is supported. Scaling mode 2 and timeouts of 5 and 30
     * are set before the asynchronous prepare.
     */
    private void startVideo() {
        if (useOwtRtc()) {
            return;
        }
        if (vv_live != null) {
            if (StringUtil.isEmptyOrNull(mRoomInfo.download_video_add)) {
                return;
            }
            if (playcount > 0) {
                stopVideo();
                vv_live.reset();
            }
            try {
                vv_live.setDataSource(mRoomInfo.download_video_add);
            } catch (IOException e) {

            }
            final int state = KSYHardwareDecodeWhiteList.getInstance().getCurrentStatus();
            if (state == 12) {
                if (KSYHardwareDecodeWhiteList.getInstance().supportHardwareDecodeH264()) {
                    vv_live.setDecodeMode(KSYMediaPlayer.KSYDecodeMode.KSY_DECODE_MODE_HARDWARE);
                }
                if (KSYHardwareDecodeWhiteList.getInstance().supportHardwareDecodeH265()) {
                    vv_live.setDecodeMode(KSYMediaPlayer.KSYDecodeMode.KSY_DECODE_MODE_HARDWARE);
                }
            }

            vv_live.setVideoScalingMode(2);
            vv_live.setTimeout(5, 30);
            vv_live.prepareAsync();
            playcount = 1;
        }
    }

    /**
     * Stops the session on whichever engine runs it; the settings observer is released only on the
     * Agora path, where startRTC registered it. The background image then covers the video area,
     * which OWT rooms skip by returning first.
     */
    private void stopRTC() {
        if (isRtcOn) {
            if (useOwtRtc()) {
                OwtRtcManager.getInstance().stopRtc();
                isRtcOn = false;
                return;
            } else {
                mPublisher.stopRtc();
                isRtcOn = false;
                releaseSettingChangeObserver();
            }
        }
        hideAnchorVideo();
    }


    private void stopVideo() {
        if (vv_live != null) {
            vv_live.stop();
            playcount--;
        }
    }

    /**
     * These helpers each create one instance on first use and reuse it for every post, so
     * subscribers receive the same object with updated fields.
     */
    private AlertInfo thisAlertInfo() {
        if (mAlertInfo == null) {
            mAlertInfo = new AlertInfo();
        }
        return mAlertInfo;
    }

    private AnchorLeaveData thisAnchorLeaveData() {
        if (anchorLeaveData == null) {
            anchorLeaveData = new AnchorLeaveData();
        }
        return anchorLeaveData;
    }

    private ExecutorService thisExeService() {
        if (mExecutorService == null) {
            mExecutorService = Executors.newCachedThreadPool();
        }
        return mExecutorService;
    }

    /**
     * Each call points the payload at the current user cache before returning.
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
    }

    private VideoPauseData thisVideoPauseData() {
        if (videoPauseData == null) {
            videoPauseData = new VideoPauseData();
        }
        return videoPauseData;
    }

    final void toChatActivity(String userId, String userName) {
        Intent intent = new Intent();
        intent.putExtra("USERID", userId);
        intent.putExtra("NICKNAME", userName);
        ActivityRouter.getActivity("ROOMCHATACTIVITY").start(this, intent);
    }

    final void toKaiShouHu() {
        Intent intent = new Intent();
        intent.putExtra("ROOMNUMBER", mRoomNumber);
        ActivityRouter.getActivity("KAISHOUHUACTIVITY").start(this, intent);
    }

    final void toLabaHall() {
        Intent intent = new Intent();
        intent.putExtra("ROOMNUMBER", mRoomNumber);
        intent.putExtra("ISONMAI", isOnMic());
        ActivityRouter.getActivity("LABALISTACTIVITY").start(this, intent);
    }

    /**
     * Without the leave bitmap it only starts the load; onCloseBitmapData calls it again when an
     * AnchorLeaveBitmapData event arrives. With the bitmap, a leave stops the player and shows the
     * cover, and a return clears the cover and restarts the player unless RTC is on.
     */
    private void toggleAnchorLeave() {
        if (mLeaveBitmap != null) {
            if (isAnchorLeave) {
                stopVideo();
                roomCloseView.setVisibility(View.VISIBLE);
                if (mLeaveBitmap != null && !mLeaveBitmap.isRecycled()) {
                    roomCloseView.setImageBitmap(mLeaveBitmap);
                }
            } else {
                if (!isRtcOn) {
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
     * Same flow as toggleAnchorLeave, with the pause cover and the AnchorPauseBitmapData event.
     */
    private void toggleAnchorPause() {
        if (mCloseBitmap != null) {
            if (isAnchorPause) {
                stopVideo();
                videoPauseView.setVisibility(View.VISIBLE);
                if (mCloseBitmap != null && !mCloseBitmap.isRecycled()) {
                    videoPauseView.setImageBitmap(mCloseBitmap);
                }
            } else {
                if (!isRtcOn) {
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
     * Toggles the background image over the video area.
     */
    private void toggleVideoVisiable() {
        if (iv_bg.getVisibility() == View.VISIBLE) {
            showAnchorVideo();
        } else {
            hideAnchorVideo();
        }
    }


    /**
     * Drags the user list content by x during a horizontal swipe, with the same gating as
     * animateRoomViewX.
     */
    private void transRoomViewX(float x) {

        if (isSecretRoom()) {
            return;
        }
        if (roomUserListRL != null && roomUserListRL.isClosable()) {
            roomUserListRL.moveContent(x);
        }

    }

    /**
     * Live drag down while a panel is open: the open panel follows the finger and, when it is
     * showing, the icons and message list follow at the finger offset minus the panel height, so
     * they stay above it. Nothing moves while collapsed.
     */
    final void transViewDown(float translationY) {
        if (roomWebRL.isWebMode()) {
            if (hasTransViewDown) {

            } else {
                if (bottomIconView.isGameSelected()) {
                    if (roomWebRL.isGameShowing()) {
                        // Example: dragging down 100 with a game height of 600 puts the icons at
                        // -500.
                        bottomIconView.transY(translationY - roomWebRL.getGameHeight());
                        roomMsgRL.transY(translationY - roomWebRL.getGameHeight());
                    }

                    roomWebRL.transY(translationY);
                } else if (bottomIconView.isGiftSelected()) {
                    if (roomgiftRL.isGiftShowing()) {
                        bottomIconView.transY(translationY - roomgiftRL.getViewHeight());
                        roomMsgRL.setVerticalOffset(translationY - roomgiftRL.getViewHeight());
                    }
                    roomgiftRL.transY(translationY);
                }
            }
        } else if (roomWebRL.isGiftMode()) {
            if (hasTransViewDown) {

            } else {
                if (roomgiftRL.isGiftShowing()) {
                    bottomIconView.transY(translationY - roomgiftRL.getViewHeight());
                    roomMsgRL.setVerticalOffset(translationY - roomgiftRL.getViewHeight());
                }
                roomgiftRL.transY(translationY);
            }
        } else if (roomWebRL.isGameMode()) {
            if (hasTransViewDown) {

            } else {
                if (roomgiftRL.isGiftShowing()) {
                    bottomIconView.transY(translationY - roomgiftRL.getViewHeight());
                    roomMsgRL.setVerticalOffset(translationY - roomgiftRL.getViewHeight());
                }
                roomgiftRL.transY(translationY);
            }
        }
    }

    /**
     * Live drag left. If the user list is out, it and the web panel move back by the touchView
     * width plus the negative offset; if nothing is out, the full message panel enters from the
     * right edge. Example: width 1080 and offset -300 put the message panel at 780.
     */
    final void transViewLeft(float translationX) {
        if (roomWebRL.isWebMode()) {
            if (hasTransViewRight) {
                transRoomViewX(translationX + touchView.getWidth());
                roomWebRL.transX(translationX + touchView.getWidth());
            } else {
                if (hasTransViewLeft) {

                } else {
                    if (roomMsgFullRL != null) {
                        roomMsgFullRL.transX(translationX + touchView.getWidth());
                        roomWebRL.transX(translationX);
                    }
                }
            }
        } else if (roomWebRL.isGiftMode()) {
            if (hasTransViewRight) {
                transRoomViewX(translationX + touchView.getWidth());
            } else if (hasTransGameRight) {
                roomWebRL.transX(translationX + touchView.getWidth());
            }
        } else if (roomWebRL.isGameMode()) {
            if (hasTransViewRight) {
                transRoomViewX(translationX + touchView.getWidth());
            } else {
                if (hasTransViewLeft) {

                } else {
                    if (roomMsgFullRL != null) {
                        roomMsgFullRL.transX(translationX + touchView.getWidth());
                    }
                }
            }
        }

    }

    /**
     * Mirror of transViewLeft: a slid-in message panel follows the finger back out, or, with
     * nothing slid in, the user list and web panel follow from 0.
     */
    final void transViewRight(float translationX) {

        if (roomWebRL.isWebMode()) {
            if (hasTransViewLeft) {
                if (roomMsgFullRL != null) {
                    roomMsgFullRL.transX(translationX);
                    roomWebRL.transX(translationX - touchView.getWidth());
                }
            } else {
                if (hasTransViewRight) {

                } else {
                    transRoomViewX(translationX);
                    roomWebRL.transX(translationX);
                }
            }
        } else if (roomWebRL.isGiftMode()) {
            if (hasTransGameRight) {
                if (hasTransViewRight) {

                } else {
                    transRoomViewX(translationX);
                }

            } else {
                roomWebRL.transX(translationX);
            }

        } else if (roomWebRL.isGameMode()) {
            if (hasTransViewLeft) {
                if (roomMsgFullRL != null) {
                    roomMsgFullRL.transX(translationX);
                }
            } else {
                if (hasTransViewRight) {

                } else {
                    transRoomViewX(translationX);
                }
            }

        }
    }

    /**
     * Live drag up while collapsed: the panel moves from its hidden offset (its height) by the
     * negative offset. Example: gift height 700 and a drag of -200 give 500. The icons and message
     * list follow only when the panel's shouldTransBottom is true.
     */
    final void transViewUp(float translate) {
        if (roomWebRL.isGameShowing()) {
            if (!hasTransViewDown) {
                return;
            }
            if (bottomIconView.isWebGameOpened()) {
                if (roomWebRL.shouldTransBottom()) {
                    bottomIconView.transViewUp(translate);
                    roomMsgRL.setVerticalOffset(translate);
                }
                roomWebRL.transViewUp(translate + roomWebRL.getGameHeight());
            } else if (bottomIconView.isGiftOpened()) {
                if (roomgiftRL.shouldTransBottom()) {
                    bottomIconView.transViewUp(translate);
                    roomMsgRL.setVerticalOffset(translate);
                }
                roomgiftRL.transViewUp(translate + roomgiftRL.getViewHeight());
            }
        } else if (roomWebRL.isGameHidden()) {
            if (!hasTransViewDown) {
                return;
            }
            if (roomgiftRL.shouldTransBottom()) {
                bottomIconView.transViewUp(translate);
                roomMsgRL.setVerticalOffset(translate);
            }
            roomgiftRL.transViewUp(translate + roomgiftRL.getViewHeight());
        } else if (roomWebRL.isGameClosed()) {
            if (!hasTransViewDown) {
                return;
            }
            if (roomgiftRL.shouldTransBottom()) {
                bottomIconView.transViewUp(translate);
                roomMsgRL.setVerticalOffset(translate);
            }
            roomgiftRL.transViewUp(translate + roomgiftRL.getViewHeight());
        }
    }

    /**
     * Unmutes only when the mic is allowed; in the legacy layout a seat with a mute mark forbids
     * it, and then nothing changes.
     */
    final void unMuteSelf() {
        if (isCanMic()) {
            if (useViewControl()) {
                voiceUserViewControl.setSelfMicOn(true);
            } else {
                isVoicing = true;
            }
            bottomIconView.setVoiceOn(true);
            if (useOwtRtc()) {
                OwtRtcManager.getInstance().muteLocalAudio(false);
            } else {
                if (mPublisher != null) {
                    mPublisher.muteLocalAudio(false);
                }
            }
        }
    }

    /**
     * OWT is used only when it is enabled globally and the room asks for it.
     */
    final boolean useOwtRtc() {
        return OwtRtcManager.enabled && mRoomInfo.useOwt();
    }

    /**
     * The control path is used whenever the layout has no AudioUserView.
     */
    final boolean useViewControl() {
        return audioUserView == null;
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // The background load starts right away, whatever the service state.
        loadBg();
        // while the room service is floating, only the second call goes on
        if (RoomService.isFloating) {
            realAOCreateCheck++;
            if (realAOCreateCheck > 1) {
                realAfterOnCreate();
            }
        } else {
            realAfterOnCreate();
        }
    }


    /**
     * Explicit exit: clears the hold on both paths and stops RoomService, so onDestroy tears
     * everything down. moveToBack calls super.finish directly to avoid this.
     */
    @Override
    public void finish() {
        isHoldRoom = false;
        if (RoomService.hasInstance()) {
            RoomService.getInstance().setHoldRoom(false);
            RoomService.getInstance().setRoomActivity((RoomActivity) null);
        }
        if (roomConnectHelper != null) {
            roomConnectHelper.setHoldRoom(false);
        }
        if (RoomService.hasInstance()) {
            stopService(new Intent(this, RoomService.class));
        }
        super.finish();
    }

    /**
     * Main-thread redraw after a seat change. The wait badge and the gift recipients refresh on
     * both paths. With the control, the lists go to the control. In the legacy view, the seats are
     * rebuilt: index 8 goes to the extra seat, the others get user, mute and voice marks or an
     * empty seat that may be locked. The new on-mic state is then compared with the old one to
     * mute the local mic.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void notifyMicUserView(NotifyMicUserData data) {
        boolean voiceComing = false;
        if (useViewControl()) {
            voiceComing = voiceUserViewControl.isVoiceComing();
        }
        if (ListUtil.isEmptyOrNull(mWaitMicUsers)) {
            bottomIconView.setMicWaitInfo(0, voiceComing);
        } else {
            bottomIconView.setMicWaitInfo(mWaitMicUsers.size(), voiceComing);
        }
        micWaitUserRL.setWaitUsers(mWaitMicUsers);
        roomgiftRL.setMicUsers(mRoomInfo, mOnMicUsers);
        if (useViewControl()) {
            micWaitUserRL.setOnMicUsers(voiceUserViewControl.getOnMicUsers());
            voiceUserViewControl.refreshUsers();
            voiceUserViewControl.updateMicStatus();
        } else {
            audioUserView.resetSeats();
            boolean isSelfOnMic = false;
            if (mOnMicUsers != null && mOnMicUsers.size() != 0) {
                int i = 0;
                for (MicStatusInfo.User user : mOnMicUsers) {
                    // the ninth seat has its own slot in the view
                    if (i == 8) {
                        if (user != null) {
                            String micNumStatus = null;
                            // The status list may be shorter than the user list; a missing entry
                            // counts as no status.
                            try {
                                micNumStatus = mMicStatus.get(i);
                            } catch (Exception e) {
                            }
                            audioUserView.setExtraSeatUser(user.userid, user.usernumber);
                            audioUserView.setExtraSeatAvatar(user.getAvatar(), user.nickname);
                            if (user.userid.equals(mUserInfo.userid)) {
                                isSelfOnMic = true;
                            }
                            if (MicStatusInfo.isVoice(micNumStatus)) {
                                audioUserView.showVoicing(user.userid);
                            } else {
                                audioUserView.hideVoicing(user.userid);
                            }
                        } else {
                            // An empty extra seat is filled with "-" placeholders.
                            audioUserView.setExtraSeatUser("-", "-");
                            audioUserView.setExtraSeatAvatar("", "");
                            audioUserView.hideVoicing("-");
                        }
                    } else {

                        String micStatus = null;
                        try {
                            micStatus = mMicStatus.get(i);
                        } catch (Exception e) {
                            //未找到当前状态
                        }
                        if (user != null && !StringUtil.isEmptyOrNull(user.userid)) {
                            audioUserView.addSeatUser(user.userid, user.usernumber, user.getAvatar(), user.nickname);
                            if (MicStatusInfo.isMute(micStatus)) {
                                audioUserView.showMute(user.userid);
                            } else {
                                audioUserView.hideMute(user.userid);
                            }
                            if (MicStatusInfo.isVoice(micStatus)) {
                                audioUserView.showVoicing(user.userid);
                            } else {
                                audioUserView.hideVoicing(user.userid);
                            }
                            if (user.userid.equals(mUserInfo.userid)) {
                                isSelfOnMic = true;
                                // isCanMic follows the mute mark of the local user's own seat.
                                isCanMic = MicStatusInfo.isMute(micStatus) ? false : true;//设置是否可以开麦
                            }
                        } else {
                            audioUserView.addEmptySeat(MicStatusInfo.isLock(micStatus));
                        }
                    }
                    i++;
                }
            }
            //根据麦上麦下状态变动音频
            if (isSelfOnMic && !isOnMic) {//如果我下麦到麦上
                bottomIconView.setOnMic(true);
                // Joining always starts muted, whatever isCanMic is.
                if (isCanMic) {
                    muteSelf(true);
                } else {
                    muteSelf(true);
                }
            } else if (isSelfOnMic && isOnMic) {//如果我原本就在麦上
                // A seat muted while the local user is speaking forces the local mic off.
                if (!isCanMic && isVoicing) {
                    muteSelf(true);
                }
            } else if (!isSelfOnMic && isOnMic) {
                muteSelf(true);
                if (!isSelfXiaMai) {
                    thisAlertInfo().setMsg(getResources().getString(R.string.audioroom_beixiamai_tip));
                    roomMsgRL.postAlert(thisAlertInfo());
                }
                isSelfXiaMai = false;
                bottomIconView.setOnMic(false);
            }
            // The new state becomes the baseline for the next comparison.
            isOnMic = isSelfOnMic;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAddAdmin(AddAdmin data) {
        super.onAddAdmin(data);
        if (data.getUserid().equals(mUserInfo.userid)) {
            roomMsgRL.onSelfAdminAdded();
        }
        // Admin changes can grant or remove the settings icon.
        checkIvSettingShow();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAlertShouHuData(AlertShouHuData data) {
        showShouHuAuthTip(data.tip);
    }

    @Override
    protected void onAnchorEnter() {
        super.onAnchorEnter();
    }

    @Override
    protected void onAnchorLeave() {
        super.onAnchorLeave();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAnchorLeaveStatus(AnchorLeaveData data) {
        // The leave state comes from the event; toggleAnchorLeave applies it.
        isAnchorLeave = data.isLeave;
        toggleAnchorLeave();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAnchorPauseStatus(VideoPauseData data) {
        // isOn false means paused.
        isAnchorPause = !data.isOn;
        toggleAnchorPause();
    }


    @Override
    public void onAudioMixingStatus(MusicBgStatus status) {
        // Statuses 2 and 3 both move to the next track through changeMusicBG; other statuses are
        // ignored.
        switch (status.status) {
            case 2:
                //播放结束
                changeMusicBG();
                break;
            case 3:
                changeMusicBG();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Every overlay is asked, even after one has handled the press. Any overlay that returns
        // false keeps the room open, as does an open bottom panel, which collapses. Only when
        // nothing handled it does the close button's action run, which floats or finishes the
        // room.
        boolean isClose = true;
        if (adminUserRL != null) {
            if (!adminUserRL.onBackPress()) {
                isClose = false;
            }
        }

        if (blackUserRL != null) {
            if (!blackUserRL.onBackPress()) {
                isClose = false;
            }
        }

        if (userCardRL != null) {
            if (!userCardRL.onBackPress()) {
                isClose = false;
            }
        }

        if (roomUserListRL != null) {
            if (!roomUserListRL.handleBackPressed()) {
                isClose = false;
            }
        }

        if (roomMsgFullRL != null) {
            if (!roomMsgFullRL.onBackPress()) {
                isClose = false;
            }
        }
        if (faHongBaoRL != null) {
            if (!faHongBaoRL.onBackPress()) {
                isClose = false;
            }
        }
        if (!hasTransViewDown) {
            isClose = false;
            doneTransViewDown();
        }
        if (isClose) {
            iv_close.callOnClick();
        }
    }

    /**
     * iv_close floats the room, while iv_close_force finishes it.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_dtbq:
                showEmojiSvgaList();
                break;
            case R.id.iv_choujiang:
                openChouJiangGame();
                break;
            case R.id.iv_shaizi:
                randomShaiZi();
                break;
            case R.id.iv_close:
                showFloatView();
                break;
            case R.id.iv_close_force:
                finish();
                break;
            case R.id.pointLL:
                showRankList();
                break;
            case R.id.viewnumLL:
                showRoomUserList();
                break;
            case R.id.iv_share:
                showRoomShare();
                break;
            case R.id.iv_setting:
                // Throttled per view id, so repeated taps do not open settings twice.
                if (ClickThrottle.isThrottled(v.getId())) {
                    return;
                }
                // Admins and the anchor open room settings with the current values; everyone else
                // gets the admin list.
                if (isAdmin()||isAnchor()) {
                    Intent intent = new Intent();
                    intent.putExtra("SHOWTITLE", mRoomInfo.getRoomTitle());
                    intent.putExtra("ROOMPROFILE", mRoomInfo.room_intro);
                    intent.putExtra("ROOMTYPE", mRoomInfo.voice_type);
                    intent.putExtra("CATEID", mRoomInfo.showercateid);
                    intent.putExtra("ROOMNUMBER", mRoomNumber);
                    intent.putExtra("ROOM_HAS_PWD", !StringUtil.isEmptyOrNull(mRoomInfo.pwd));
                    ActivityRouter.getActivity("ROOMSETTINGACTIVITY").start(this, intent);
                } else {
                    openAdminList();
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseBitmapData(AnchorLeaveBitmapData data) {
        toggleAnchorLeave();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate runs.
        isAudioRoom = true;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDelAdmin(DelAdmin data) {
        super.onDelAdmin(data);
        if (data.getUserid().equals(mUserInfo.userid)) {
            roomMsgRL.onSelfAdminRemoved();
        }
        checkIvSettingShow();
    }

    /**
     * Teardown depends on isHoldRoom. When the room is held for the float, RTC, the publisher, OWT
     * and the secret session stay alive for the service or the manager; otherwise they are
     * stopped. Executors, bitmaps and views are released either way.
     */
    @Override
    protected void onDestroy() {
        if (keyboardHeightObserver != null) {
            keyboardHeightObserver.release();
        }
        releaseSettingChangeObserver();
        if (beautyHelper != null) {
            beautyHelper.saveRoomBeautyConfig(this);
        }
        if (beautyHelper != null) {
            beautyHelper.onDestory();
        }
        if (!isHoldRoom) {
            stopRTC();
        }
        if (vv_live != null) {
            vv_live.release();
        }
        // shutdownNow also interrupts loads that are still running.
        if (mExecutorService != null) {
            mExecutorService.shutdown();
            mExecutorService.shutdownNow();
            mExecutorService = null;
        }
        if (mOwtThread != null) {
            mOwtThread.shutdown();
            mOwtThread.shutdownNow();
            mOwtThread = null;
        }
        clearBitmap();
        releaseRoomViews();
        if (!isHoldRoom) {
            releasePush();
        }
        if (!isHoldRoom && useOwtRtc()) {
            OwtRtcManager.getInstance().release();
        }
        // An anchor leaving a secret room for good withdraws the invite and leaves the room on
        // both paths.
        if (!isHoldRoom && isSecretRoom() && isAnchor()) {
            cancelInvite();
            if (RoomService.hasInstance()) {
                RoomService.getInstance().leaveRoom();
            }
            if (roomConnectHelper != null) {
                roomConnectHelper.leaveRoom();
            }
        }
        if (voiceUserViewControl != null) {
            voiceUserViewControl.release();
        }
        super.onDestroy();
    }

    /**
     * Every streamer error is first reported to roomConnectHelper. Encoder, camera and recorder
     * codes go to onDeviceError; AV sync, publish, DNS, connection and unknown codes go to
     * onPushDisConnected.
     */
    @Override
    public void onError(final int what, int msg1, int msg2) {
        roomConnectHelper.onPushError();
        switch (what) {
            case -1004:
                Log.d("RTMP_TAG", "KSY_STREAMER_VIDEO_ENCODER_ERROR_UNSUPPORTED");
                onDeviceError();
                break;
            case -1003:
                Log.d("RTMP_TAG", "KSY_STREAMER_VIDEO_ENCODER_ERROR_UNKNOWN");
                onDeviceError();
                break;
            case -2007:
                Log.d("RTMP_TAG", "KSY_STREAMER_CAMERA_ERROR_EVICTED");
                onDeviceError();
                break;
            case -2006:
                Log.d("RTMP_TAG", "KSY_STREAMER_CAMERA_ERROR_SERVER_DIED");
                onDeviceError();
                break;
            case -2005:
                Log.d("RTMP_TAG", "KSY_STREAMER_AUDIO_RECORDER_ERROR_UNKNOWN");
                onDeviceError();
                break;
            case -2004:
                Log.d("RTMP_TAG", "KSY_STREAMER_ERROR_AV_ASYNC " + msg1 + "ms");
                onPushDisConnected();
                break;
            case -2003:
                Log.d("RTMP_TAG", "KSY_STREAMER_AUDIO_RECORDER_ERROR_START_FAILED");
                onDeviceError();
                break;
            case -2002:
                Log.d("RTMP_TAG", "KSY_STREAMER_CAMERA_ERROR_START_FAILED");
                onDeviceError();
                break;
            case -2001:
                Log.d("RTMP_TAG", "KSY_STREAMER_CAMERA_ERROR_UNKNOWN");
                onDeviceError();
                break;
            case -1011:
                Log.d("RTMP_TAG", "KSY_STREAMER_AUDIO_ENCODER_ERROR_UNKNOWN");
                onDeviceError();
                break;
            case -1010:
                Log.d("RTMP_TAG", "KSY_STREAMER_ERROR_PUBLISH_FAILED");
                onPushDisConnected();
                break;
            case -1009:
                Log.d("RTMP_TAG", "KSY_STREAMER_ERROR_DNS_PARSE_FAILED");
                onPushDisConnected();
                break;
            case -1008:
                Log.d("RTMP_TAG", "KSY_STREAMER_AUDIO_ENCODER_ERROR_UNSUPPORTED");
                onDeviceError();
                break;
            case -1007:
                Log.d("RTMP_TAG", "KSY_STREAMER_ERROR_CONNECT_BREAKED");
                onPushDisConnected();
                break;
            case -1006:
                Log.d("RTMP_TAG", "KSY_STREAMER_ERROR_CONNECT_FAILED");
                onPushDisConnected();
                break;
            default:
                Log.d("RTMP_TAG", "what=" + what + " msg1=" + msg1 + " msg2=" + msg2);
                onPushDisConnected();
                break;
        }
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        // Some layouts lack the optional views, which stay null; the code elsewhere checks them.
        glViewFL = (FrameLayout) findViewById(R.id.glViewFL);
        // useOwtRtc reads mRoomInfo, so room info has to be loaded before the views are found.
        if (!useOwtRtc()) {
            vv_live = (KSYTextureView) findViewById(R.id.vv_live);
        }
        iv_bg = (ImageView) findViewById(R.id.iv_bg);
        iv_close = (ImageView) findViewById(R.id.iv_close);
        tv_roomname = (TextView) findViewById(R.id.tv_roomname);
        tv_roomnumber = (TextView) findViewById(R.id.tv_roomnumber);
        tv_viewnum = (TextView) findViewById(R.id.tv_viewnum);
        viewnumLL = (LinearLayout) findViewById(R.id.viewnumLL);
        tv_haomapre = (TextView) findViewById(R.id.tv_haomapre);
        iv_share = (ImageView) findViewById(R.id.iv_share);
        roomgiftRL = (RoomGiftRL) findViewById(R.id.roomgiftRL);
        bottomIconView = (RoomBottomIconView) findViewById(R.id.bottomIconView);
        roomEditView = (RoomEditView) findViewById(R.id.roomEditView);
        editParentView = (EditParentView) findViewById(R.id.editParentView);
        roomWebRL = (RoomWebRL) findViewById(R.id.roomWebRL);
        roomviewRL = (RelativeLayout) findViewById(R.id.roomviewRL);
        touchView = findViewById(R.id.touchView);
        heartPL = (PeriscopeLayout) findViewById(R.id.heartPL);
        roomMsgRL = (RoomMsgRL) findViewById(R.id.roomMsgRL);
        roomIndexView = (RoomHIndexView) findViewById(R.id.roomIndexView);
        roomMsgFullRL = (RoomMsgFullRL) findViewById(R.id.roomMsgFullRL);
        iv_setting = (ImageView) findViewById(R.id.iv_setting);
        room_baseinfo_ll = (LinearLayout) findViewById(R.id.room_baseinfo_ll);
        roomFlyMsgFL = (NormalFlyMsgView) findViewById(R.id.roomFlyMsgFL);
        showingGiftRL = (ShowingGiftRL) findViewById(R.id.showingGiftRL);
        luxGiftView = (LuxGiftView) findViewById(R.id.luxGiftView);
        parentRL = (RelativeLayout) findViewById(R.id.parentRL);
        audioUserView = (AudioUserView) findViewById(R.id.audioUserView);
        audioAUserView = (AudioAUserView) findViewById(R.id.audioAUserView);
        orderUserView = (OrderUserView) findViewById(R.id.orderUserView);
        shouhuModeView = (ShouHuModeView) findViewById(R.id.shouhuModeView);
        voiceMarryView = (VoiceMarryView) findViewById(R.id.voiceMarryView);
        userCardRL = (UserCardRL) findViewById(R.id.userCardRL);
        micWaitUserRL = (MicWaitUserRL) findViewById(R.id.micWaitUserRL);
        adminUserRL = (AdminUserRL) findViewById(R.id.adminUserRL);
        firstPaoDao = (FirstMarqueeFlyView) findViewById(R.id.firstPaoDao);
        room_profileView = (AlwaysMarqueeTextView) findViewById(R.id.room_profileView);
        iv_roomprofile = (ImageView) findViewById(R.id.iv_roomprofile);
        v_roomprofile_base = findViewById(R.id.v_roomprofile_base);
        room_profileRL = (RelativeLayout) findViewById(R.id.room_profileRL);
        blackUserRL = (BlackUserRL) findViewById(R.id.blackUserRL);
        redpackFL = (RedPackFramLayout) findViewById(R.id.redpackFL);
        serviceredpackFL = (ServiceRedPackFramLayout) findViewById(R.id.serviceredpackFL);
        faHongBaoRL = (FaHongBaoRL) findViewById(R.id.faHongBaoRL);
        floatAdvFL = (FloatAdvFL) findViewById(R.id.floatAdvFL);
        pointLL = (LinearLayout) findViewById(R.id.pointLL);
        tv_point = (TextView) findViewById(R.id.tv_point);
        tv_pointname = (TextView) findViewById(R.id.tv_pointname);
        roomUserListRL = (AudioRoomUserListRL) findViewById(R.id.roomUserListRL);
        roomCloseView = (RoomCloseView) findViewById(R.id.roomCloseView);
        videoPauseView = (VideoPauseView) findViewById(R.id.videoPauseView);
        choujiangView = (ChouJiangGameWebRL) findViewById(R.id.choujiangView);
        iv_choujiang = (ImageView) findViewById(R.id.iv_choujiang);
        iv_shaizi = (ImageView) findViewById(R.id.iv_shaizi);
        iv_dtbq = (ImageView) findViewById(R.id.iv_dtbq);
        roompwdLL = (LinearLayout) findViewById(R.id.roompwdLL);
        roompwdinLL = (LinearLayout) findViewById(R.id.roompwdinLL);
        tv_roompwd = (TextView) findViewById(R.id.tv_roompwd);
        tv_room_type = (TextView) findViewById(R.id.tv_room_type);
        mixuserListView = (MixUserListView) findViewById(R.id.mixuserListView);
        secretUserView = (SecretUserView) findViewById(R.id.secretUserView);
        iv_close_force = (ImageView) findViewById(R.id.iv_close_force);
        tv_time_1v1 = (TextView) findViewById(R.id.tv_time_1v1);
        iv_order_edit = (ImageView) findViewById(R.id.iv_order_edit);
        tv_order_list = (TextView) findViewById(R.id.tv_order_list);
        roomMiniRankView = (RoomRankMiniView) findViewById(R.id.roomMiniRankView);
    }

    @Override
    protected void onGetIntent(Intent intent) {
        super.onGetIntent(intent);
        // REMOTEUSER is the secret-room partner that onSelfConnected sends when the local user is
        // the anchor.
        mSecretUserId = intent.getStringExtra("REMOTEUSER");
    }

    @Override
    public void onGetPublicMessage(PublicMsg publicMsg) {
        super.onGetPublicMessage(publicMsg);
        // isadmin is set before the message is routed, so the list knows whether the sender is an
        // admin.
        publicMsg.isadmin = isAdmin(publicMsg.getFromid());
        String userId = publicMsg.getFromid();
        // Emoji and dice messages carry a tag that maps to SVGA assets. If the sender sits on a
        // mic, the animation plays on their seat; otherwise the message goes to the list.
        if (publicMsg.isEmojiSvga()) {
            EmojiSvgaItem item = EmojiSvgaData.findEmojiSvgaByTag(getResources(), publicMsg.getContent());
            if (item != null) {
                publicMsg.svga_assets_path = item.svgaassetspath;
                publicMsg.svga_assets_png = item.pngassetspath;
            }
            if (useViewControl()) {
                if (voiceUserViewControl.isUserOnMic(userId)) {
                    voiceUserViewControl.showUserEmoji(userId, publicMsg.svga_assets_path);
                } else {
                    roomMsgRL.postPublicMsg(publicMsg);
                }
            } else {
                if (audioUserView.isUserOnMic(userId)) {
                    audioUserView.showUserEmoji(userId, publicMsg.svga_assets_path);
                } else {
                    roomMsgRL.postPublicMsg(publicMsg);
                }
            }
        } else if (publicMsg.isShaiziSvga()) {
            EmojiSvgaItem item = EmojiSvgaFlavors.findEmojiSvgaItem(getResources(), publicMsg.getContent());
            if (item != null) {
                publicMsg.svga_assets_path = item.svgaassetspath;
                publicMsg.svga_assets_png = item.pngassetspath;
            }
            if (useViewControl()) {
                if (voiceUserViewControl.isUserOnMic(userId)) {
                    voiceUserViewControl.showUserEmoji(userId, publicMsg.svga_assets_path);
                } else {
                    roomMsgRL.postPublicMsg(publicMsg);
                }
            } else {
                if (audioUserView.isUserOnMic(userId)) {
                    audioUserView.showUserEmoji(userId, publicMsg.svga_assets_path);
                } else {
                    roomMsgRL.postPublicMsg(publicMsg);
                }
            }

        } else {
            // Ordinary messages are posted as public notices.
            roomMsgRL.postPublicNotice(publicMsg);
        }
    }

    @Override
    public void onGetFlyMsg(SFMInfo info) {
        super.onGetFlyMsg(info);
        String roomuserid = mRoomNumber.equals(info.getRoomnumber()) ? mRoomInfo.userid : "";//如果是该房间的消息发送者就是房间主播;如果是另一房间的，在本房间也属于普通用户
        checkRefreshInfo(info.getFromid(), info.getFromyue(), null, roomuserid, info.getToyue(), info.getRoomuserspoint());//发送方，房主，收到一条传递过来的消息后要更新一次余额
        // Fly items are built on the pool after the balances refresh.
        operateSFMInfo(info);
        roomMsgRL.onSfmInfo(info);
    }

    @Override
    public void onGetSysMsg(SYSInfo sysInfo) {
        super.onGetSysMsg(sysInfo);
        // Tips go through EventBus to onSysInfoData, which shows the dialog on the main thread;
        // other system messages are listed.
        if (sysInfo.isNeedTip()) {
            if (sysInfoData == null) {
                sysInfoData = new SysInfoData();
            }
            sysInfoData.tip = sysInfo.getMsg();
            EventBus.getDefault().post(sysInfoData);
        }else{
            roomMsgRL.postSysInfo(sysInfo);
        }
    }

    @Override
    public void onGetVerboseMsg(VerboseInfo verboseInfo) {
        super.onGetVerboseMsg(verboseInfo);
        roomMsgRL.postVerbose(verboseInfo);
    }

    @Override
    public void onGetAlertMsg(AlertInfo alertInfo) {
        super.onGetAlertMsg(alertInfo);
        // auth 1 alerts open the ShouHu confirmation through onAlertShouHuData; others are listed.
        if(alertInfo.auth==1){
            if (alertShouHuData == null) {
                alertShouHuData = new AlertShouHuData();
            }
            alertShouHuData.tip = alertInfo.getMsg();
            EventBus.getDefault().post(alertShouHuData);
        }else{
            roomMsgRL.postAlert(alertInfo);
        }
    }

    @Override
    public void onGetRedPack(HBFInfo hbfInfo) {
        super.onGetRedPack(hbfInfo);
        checkRefreshInfo(hbfInfo.getFromid(), hbfInfo.getFromyue(), null, "", "", "");//发送方要更新一次余额,房主不用
        redpackFL.showRedPack(hbfInfo);//在最上面的半透明弹窗动画
        roomMsgRL.onHbfInfo(hbfInfo);
    }


    @Override
    public void onGetServiceMsg(SANInfo info) {
        super.onGetServiceMsg(info);
        String roomuserid = mRoomNumber.equals(info.getRoomnumber()) ? mRoomInfo.userid : "";//如果是该房间的消息发送者就是房间主播;如果是另一房间的，在本房间也属于普通用户
        checkRefreshInfo(info.getFromid(), info.getFromyue(), null, roomuserid, info.getToyue(), info.getRoomuserspoint());//发送方，房主，收到一条传递过来的消息后要更新一次余额
        operateSANInfo(info);
        roomMsgRL.onSanInfo(info);
    }

    @Override
    public void onGetServiceRedPack(HBFInfo data) {
        super.onGetServiceRedPack(data);
        checkRefreshInfo(data.getFromid(), data.getFromyue(), null, "", "", "");//发送方要更新一次余额,房主不用
        operateHBFInfo(data);
        // Service red packets from any room build a fly item, but only this room's packets show
        // the drop and a list entry.
        if (mRoomNumber.equals(data.getRoomnumber())) {
            serviceredpackFL.showRedPack(data);//在最上面的半透明弹窗动画
            roomMsgRL.onHbfInfo(data);
        }
    }

    @Override
    public void onGetGift(SGGInfo sggInfo) {
        super.onGetGift(sggInfo);
        // Balances refresh for every gift event; only valid gifts are shown, and lux gifts also
        // get the lux effect.
        checkRefreshInfo(sggInfo.getFromid(), sggInfo.getFromyue(), sggInfo.getFrombalance2(), sggInfo.getToid(), sggInfo.getToyue(), sggInfo.getRoomuserpoint());
        if (sggInfo.isValiedGift()) {
            showingGiftRL.addGift(sggInfo);
            if (sggInfo.isLuxGift()) {
                //奢华礼物特效
                luxGiftView.showLuxGift(sggInfo);
            }
            roomMsgRL.postSggInfo(sggInfo);
        }
    }

    @Override
    protected void onLayoutShowed() {
        super.onLayoutShowed();
        // The screen height is measured with the edit parent once the layout is shown.
        mesureScreenHeight(editParentView);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While Agora RTC is on, the volume keys step the music stream and are consumed; otherwise
        // the default handling applies.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            if (mPublisher != null && isRtcOn) {
                AudioManager ad = (AudioManager) getSystemService(AUDIO_SERVICE);
                ad.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                return true;
            }
        }
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            if (mPublisher != null && isRtcOn) {
                AudioManager ad = (AudioManager) getSystemService(AUDIO_SERVICE);
                ad.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        showRoomTitle();
        TxtCache txtCache = TxtCache.getCache(getApplication());
        // Labels for the user number and the points come from the text cache.
        tv_haomapre.setText(txtCache.usernumber_name);
        if(tv_pointname!=null){
            tv_pointname.setText(txtCache.point_name);
        }
        tv_roomnumber.setText(mRoomNumber);
    }

    /**
     * bitmap fills the background image; bitmap1 goes to the user list and the full message panel.
     * Recycled bitmaps are skipped, since clearBitmap may already have run.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadBitmap(BitmapData data) {
        if (data == null) {
            return;
        }
        Bitmap bm = data.bitmap;
        if (bm != null && !bm.isRecycled()) {
            iv_bg.setImageBitmap(bm);
        }
        Bitmap b1 = data.bitmap1;
        if (b1 != null && !b1.isRecycled()) {
            if (roomUserListRL != null) {
                roomUserListRL.setBgBm(b1);
            }
            if (roomMsgFullRL != null) {
                roomMsgFullRL.setBgBm(b1);
            }
        }
    }

    @Override
    public void onInfo(int what, int msg1, int msg2) {
        // Streamer info codes are only logged; for the bandwidth codes msg1 is divided by 1000 for
        // the kbps log.
        switch (what) {
            case 0:
                Log.d("RTMP_TAG", "KSY_STREAMER_OPEN_STREAM_SUCCESS");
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
            case 1000:
                Log.d("RTMP_TAG", "KSY_STREAMER_CAMERA_INIT_DONE");
                break;
            case 1:
                Log.d("RTMP_TAG", "KSY_STREAMER_OPEN_FILE_SUCCESS");
                break;
            default:
                Log.d("RTMP_TAG", "OnInfo: " + what + " msg1: " + msg1 + " msg2: " + msg2);
                break;
        }
    }

    @Override
    public void onMarryEnd(MarryEndInfo info) {
        super.onMarryEnd(info);
        // Marriage socket callbacks follow one pattern: update the control, then post a reused
        // marker whose ThreadMode.MAIN subscriber redraws the control's views.
        if (voiceUserViewControl != null) {
            voiceUserViewControl.onMarryEnd(info);
        }
        if (marryEndData == null) {
            marryEndData = new MarryEndData();
        }
        EventBus.getDefault().post(marryEndData);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSecretTimeTask(SecretTimeData data) {
        if (tv_time_1v1 != null) {
            tv_time_1v1.setText(data.time);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomUIChange(RoomUIInfoChangeData data) {
        // An empty viewer count shows "0"; points update only when present.
        if (StringUtil.isEmptyOrNull(data.viewnum)) {
            tv_viewnum.setText("0");
        } else {
            tv_viewnum.setText(data.viewnum);
        }
        if (mixuserListView != null) {
            mixuserListView.setShouHuNum(data.shouhunum);
            mixuserListView.setUserNum(data.viewnum);
            mixuserListView.setGuiZuNum(data.guizunum);
        }
        if (!StringUtil.isEmptyOrNull(data.roompoint) && tv_point != null) {
            tv_point.setText(data.roompoint);
        }
    }

    @Override
    public void onRoomBGChange(String room_bg) {
        super.onRoomBGChange(room_bg);
        // A new background URL triggers a reload on the pool.
        mRoomInfo.room_bg = room_bg;
        loadBg();
    }

    /**
     * Applies the title, the intro and, if changed, the password, then posts a marker so the main
     * thread refreshes the texts. The anchor also saves a non-empty title into cacheKaiboTitle in
     * the user cache.
     */
    @Override
    public void onRoomSettingChange(RoomSettingInfo info) {
        super.onRoomSettingChange(info);
        mRoomInfo.setRoomTitle(info.showtitle);
        mRoomInfo.room_intro = info.roomprofile;
        if (info.pwdchanged) {
            mRoomInfo.pwd = info.pwdnew;
        }

        if (roomSettingChangedData == null) {
            roomSettingChangedData = new RoomSettingChangedData();
        }
        EventBus.getDefault().post(roomSettingChangedData);

        if (isAnchor()) {
            if (!StringUtil.isEmptyOrNull(mRoomInfo.getRoomTitle())) {
                mUserInfo.cacheKaiboTitle = mRoomInfo.getRoomTitle();
                UserCache.getInstance().saveCache(mUserInfo);
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomSettingChanged(RoomSettingChangedData data) {
        tv_roomname.setText(mRoomInfo.getRoomTitle());
        if (room_profileView != null) {
            room_profileView.setText(mRoomInfo.room_intro);
        }
        changeRoomPwd();
    }

    /**
     * Replaces all seat lists with the server snapshot. When the control reports the wait list as
     * disabled, the wait list is cleared after it was passed to the control. The marker post then
     * triggers the redraw.
     */
    @Override
    public void onMicStatusChange(MicStatusInfo info) {
        super.onMicStatusChange(info);
        mOnMicUsers = info.users;
        mMicStatus = info.status;

        mWaitMicUsers = info.waitusers;
        if (useViewControl()) {
            voiceUserViewControl.setMicUsers(mOnMicUsers, mMicStatus);
            voiceUserViewControl.setWaitMicUsers(mWaitMicUsers);
            voiceUserViewControl.setWaitPositions(info.waitspos);
            if (!voiceUserViewControl.isWaitMicEnabled()) {
                if (mWaitMicUsers != null) {
                    mWaitMicUsers.clear();
                }
            }
        }

        EventBus.getDefault().post(notifyMicUserData);
    }

    @Override
    public void onMicValueChange(MicValueInfo info) {
        super.onMicValueChange(info);
        mMicValues = info.values;
        if (useViewControl()) {
            voiceUserViewControl.setMicValues(mMicValues);
        }
        EventBus.getDefault().post(notifyMicValueData);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMicValueChanged(NotifyMicValueData data) {
        if (useViewControl()) {
            voiceUserViewControl.refreshMicValues();
        }
    }

    @Override
    public void onMicLock(String pos) {
        super.onMicLock(pos);
        // Lock marks the seat "1" in the control; the legacy list writes "1" at that index.
        // Example: pos "2" replaces entry 2 with "1".
        if (useViewControl()) {
            voiceUserViewControl.updateMicStatus(pos, "1");
        } else {
            if (!ListUtil.isEmptyOrNull(mMicStatus)) {
                // The legacy path needs a numeric position inside the status list.
                int seatIndex = Integer.valueOf(pos);
                mMicStatus.remove(seatIndex);
                mMicStatus.add(seatIndex, "1");
            }
        }
        EventBus.getDefault().post(notifyMicUserData);
    }

    @Override
    public void onMicUnLock(String pos) {
        super.onMicUnLock(pos);
        if (useViewControl()) {
            // Unlock writes "-1" to the control and an empty code to the legacy list.
            voiceUserViewControl.updateMicStatus(pos, "-1");
        } else {
            if (!ListUtil.isEmptyOrNull(mMicStatus)) {
                int seatIndex = Integer.valueOf(pos);
                mMicStatus.remove(seatIndex);
                mMicStatus.add(seatIndex, "");
            }
        }
        EventBus.getDefault().post(notifyMicUserData);
    }

    @Override
    public void onMicMute(String pos, boolean mute) {
        super.onMicMute(pos, mute);
        // Mute writes "4" and unmute "-4" to the control; the legacy list gets "4" or an empty
        // code.
        if (useViewControl()) {
            if (mute) {
                voiceUserViewControl.updateMicStatus(pos, "4");
            } else {
                voiceUserViewControl.updateMicStatus(pos, "-4");
            }
        } else {
            if (mute) {
                if (!ListUtil.isEmptyOrNull(mMicStatus)) {
                    int seatIndex = Integer.valueOf(pos);
                    mMicStatus.remove(seatIndex);
                    mMicStatus.add(seatIndex, "4");
                }
            } else {
                if (!ListUtil.isEmptyOrNull(mMicStatus)) {
                    int seatIndex = Integer.valueOf(pos);
                    mMicStatus.remove(seatIndex);
                    mMicStatus.add(seatIndex, "");
                }
            }
        }
        EventBus.getDefault().post(notifyMicUserData);
    }

    @Override
    public void onMicVoice(String pos, String volume, boolean voice) {
        super.onMicVoice(pos, volume, voice);
        // Voice writes "2" and silence "-2" to the control; the legacy list gets "2" or an empty
        // code.
        if (useViewControl()) {
            if (voice) {
                voiceUserViewControl.updateMicStatus(pos, "2");
            } else {
                voiceUserViewControl.updateMicStatus(pos, "-2");
            }
        } else {
            if (voice) {
                if (!ListUtil.isEmptyOrNull(mMicStatus)) {
                    int seatIndex = Integer.valueOf(pos);
                    mMicStatus.remove(seatIndex);
                    mMicStatus.add(seatIndex, "2");
                }
            } else {
                if (!ListUtil.isEmptyOrNull(mMicStatus)) {
                    int seatIndex = Integer.valueOf(pos);
                    // A seat marked "4" keeps its mute mark when its voice stops.
                    if (!"4".equals(mMicStatus.get(seatIndex))) {
                        mMicStatus.remove(seatIndex);
                        mMicStatus.add(seatIndex, "");
                    }
                }
            }
        }
        EventBus.getDefault().post(notifyMicUserData);
    }

    /**
     * Runs on a background thread. Type 2 skips to the next track, 1 resumes, 0 pauses (both flip
     * ispause on the current item), and 3 sets the music volume, each on the room's engine.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMusicControl(MusicControlData md) {
        int type = md.type;
        if (type == 2) {
            changeMusicBG();
        } else if (type == 1) {
            mPlayIngMusicBG.ispause = false;
            if (useOwtRtc()) {
                OwtRtcManager.getInstance().resumeBgMusic();
            } else {
                mPublisher.resumeBgMusic();
            }
        } else if (type == 0) {
            mPlayIngMusicBG.ispause = true;
            if (useOwtRtc()) {
                OwtRtcManager.getInstance().pauseBgMusic();
            } else {
                mPublisher.pauseBgMusic();
            }
        } else if (type == 3) { //调节音量
            if (useOwtRtc()) {
                OwtRtcManager.getInstance().setBgMusicVolume(md.volumn);
            } else {
                mPublisher.setBgMusicVolume(md.volumn);
            }
        }
    }

    @Override
    public void onMarryReady() {
        // Marks the ready stage in the control; the ThreadMode.MAIN subscriber below redraws the
        // marriage status.
        super.onMarryReady();
        if (voiceUserViewControl != null) {
            voiceUserViewControl.markMarryReady();
        }
        if (marryReadyData == null) {
            marryReadyData = new MarryReadyData();
        }
        EventBus.getDefault().post(marryReadyData);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMarryReadyed(MarryReadyData data) {
        if (voiceUserViewControl != null) {
            voiceUserViewControl.updateMarryStatus();
        }
    }

    @Override
    public void onMarryStart() {
        super.onMarryStart();
        if (voiceUserViewControl != null) {
            voiceUserViewControl.markMarryStart();
        }
        if (marryStartData == null) {
            marryStartData = new MarryStartData();
        }
        EventBus.getDefault().post(marryStartData);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMarryStarted(MarryStartData data) {
        if (voiceUserViewControl != null) {
            voiceUserViewControl.updateMarryStatus();
        }
    }

    @Override
    public void onMarryOver() {
        super.onMarryOver();
        if (voiceUserViewControl != null) {
            voiceUserViewControl.markMarryOver();
        }
        if (marryOverData == null) {
            marryOverData = new MarryOverData();
        }
        EventBus.getDefault().post(marryOverData);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMarryOvered(MarryOverData data) {
        if (voiceUserViewControl != null) {
            voiceUserViewControl.updateMarryStatus();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMarryEnded(MarryEndData data) {
        if (voiceUserViewControl != null) {
            voiceUserViewControl.updateMarryStatus();
        }

    }

    @Override
    public void onMarryMvpInfo(MarryMvpInfo info) {
        super.onMarryMvpInfo(info);
        if (voiceUserViewControl != null) {
            voiceUserViewControl.setMarryMvp(info);
        }
        if (marryMvpData == null) {
            marryMvpData = new MarryMvpData();
        }
        EventBus.getDefault().post(marryMvpData);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMarryMvpChange(MarryMvpData data) {
        if (voiceUserViewControl != null) {
            voiceUserViewControl.updateMarryMvp();
        }
    }

    @Override
    public void onMarryLoverValue(MarryLoverValueInfo info) {
        super.onMarryLoverValue(info);
        if (voiceUserViewControl != null) {
            voiceUserViewControl.setMarryLoverValue(info);
        }

        if (marryLoverValueData == null) {
            marryLoverValueData = new MarryLoverValueData();
        }
        EventBus.getDefault().post(marryLoverValueData);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMarryLoverValueChanged(MarryLoverValueData info) {
        if (voiceUserViewControl != null) {
            voiceUserViewControl.updateMarryLoverValue();
        }
    }

    @Override
    public void onMarryLoverResult(MarryLoveResultInfo info) {
        super.onMarryLoverResult(info);
        if (voiceUserViewControl != null) {
            voiceUserViewControl.setMarryLoverResult(info);
        }
        if (marryLoverResultData == null) {
            marryLoverResultData = new MarryLoverResultData();
        }
        EventBus.getDefault().post(marryLoverResultData);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMarryLoverResulted(MarryLoverResultData info) {
        if (voiceUserViewControl != null) {
            voiceUserViewControl.updateMarryStatus();
        }
    }

    @Override
    public void onMarryLoversStatus(ArrayList<Boolean> status) {
        super.onMarryLoversStatus(status);
        if (voiceUserViewControl != null) {
            voiceUserViewControl.setMarryLoversStatus(status);
        }
        if (MarryChooserStatusData == null) {
            MarryChooserStatusData = new MarryChooserStatusData();
        }
        EventBus.getDefault().post(MarryChooserStatusData);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMarryLoversStatusChange(MarryChooserStatusData status) {
        if (voiceUserViewControl != null) {
            voiceUserViewControl.updateMarryLoversStatus();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPaiDanResult(OrderPaiResultData data) {
        // A failed order with recreate set reopens the order editor.
        if (data.success) {
            showPaiDanSuccess();
        } else {
            if (data.recreate) {
                gotoEditOrder();
            }
        }
    }

    /**
     * This runs on the main thread. Status 0 requests the red pack for the held sid, and
     * status 1 shows the held info again. Both read mHoldHBQInfo, which must be set before the
     * share result arrives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRedPackShared(RedPackShareResult result) {
        if (result.status == 0) {
            roomHelper.notifyRedPackShared(mHoldHBQInfo.sid);
        } else if (result.status == 1) {
            showHBQInfo(mHoldHBQInfo);
        }
    }

    @Override
    public void onSecretRoomCreated(String ticketID) {
        super.onSecretRoomCreated(ticketID);
        // The ticket is also kept in AudioRoomManager, which cancelInvite falls back to; anchors
        // send the invite right away.
        mRoomTicketId = ticketID;
        AudioRoomManager.getInstance().setTicketId(mRoomTicketId);
        if (isAnchor()) { //主播发送邀请
            sendInvite();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOpenBlackList(OpenBlacklistClickData data) {
        openBlackList();
    }


    /**
     * Runs on a background thread. Starts the chosen file on the room's engine and records its
     * index, mirrored into RoomService while it runs.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMusicBGSelected(MusicLocalSelectData data) {
        mPlayIngMusicBG = data.item;
        if (RoomService.isServiceRunning()) {
            RoomService.getInstance().currentMusicItem = mPlayIngMusicBG;
        }

        if (mPlayIngMusicBG != null) {
            String musicPath = mPlayIngMusicBG.file;

            if (useOwtRtc()) {
                OwtRtcManager.getInstance().playBgMusic(musicPath);
            } else {
                mPublisher.playBgMusic(musicPath);
            }

            mNowMusicIndex = data.index;
            if (RoomService.isServiceRunning()) {
                RoomService.getInstance().currentMusicIndex = mNowMusicIndex;
            }
        }
    }

    /**
     * With the room service alive, the real resume waits until the service runs and the counter
     * passes 1; otherwise it happens at once.
     */
    @Override
    protected void onResumed() {
        super.onResumed();
        if (RoomService.serviceAlive) {
            realResumeCheck++;
            if (RoomService.isServiceRunning()) {
                if (realResumeCheck > 1) {
                    realResumed();
                }
            }
        } else {
            realResumed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (room_profileView != null) {
            room_profileView.stopScroll();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * The service became valid, which counts toward both deferred steps, creation and resume.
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
    protected void onRunOnCreateThread() {
        super.onRunOnCreateThread();
        if (!RoomService.serviceAlive) {
            //清理正在播放的音乐列表
            ArrayList<MusicPlayItem> list = MusicPlayCache.getCache(getApplication());
            if (!ListUtil.isEmptyOrNull(list)) {
                for (MusicPlayItem item : list) {
                    item.ispause = false;
                    item.isplaying = false;
                }
                MusicPlayCache.saveCache(getApplication(), list);
            }
        }
    }

    @Override
    protected void onSelfConnected() {
        super.onSelfConnected();
        // After connecting in a secret room, the anchor sends the partner's id and a guest asks
        // for it; both connection paths are tried.
        if(isSecretRoom()){
            if(isAnchor()){
                if(RoomService.hasInstance()){
                    RoomService.getInstance().sendSecretUserInfo(mSecretUserId,false);
                }
                if (roomConnectHelper != null) {
                    roomConnectHelper.sendSecretUserInfo(mSecretUserId,false);
                }
            }else{
                if(RoomService.hasInstance()){
                    RoomService.getInstance().requestSecretUserInfo();
                }
                if (roomConnectHelper != null) {
                    roomConnectHelper.requestSecretUserInfo();
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelfLover(MarrySelfLoveData marrySelfLoveData) {
        if(voiceUserViewControl!=null) {
            voiceUserViewControl.refreshSelfLover();
        }
    }

    @Override
    public void onSelfLoverChange(MarryLoverInfo info) {
        super.onSelfLoverChange(info);
        if(voiceUserViewControl!=null) {
            voiceUserViewControl.setSelfLover(info);
        }
        if(marrySelfLoveData==null){
            marrySelfLoveData = new MarrySelfLoveData();
        }
        EventBus.getDefault().post(marrySelfLoveData);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_audiopull);
    }

    /**
     * Listeners are small classes that hold this activity. Profile clicks bind to the first
     * present of the three profile views.
     */
    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_close.setOnClickListener(this);
        iv_share.setOnClickListener(this);
        iv_setting.setOnClickListener(this);
        pointLL.setOnClickListener(this);
        if (iv_choujiang != null) {
            iv_choujiang.setOnClickListener(this);
        }
        if (viewnumLL != null) {
            viewnumLL.setOnClickListener(this);
        }
        if (iv_shaizi != null) {
            iv_shaizi.setOnClickListener(this);
        }
        if (iv_dtbq != null) {
            iv_dtbq.setOnClickListener(this);
        }
        if(iv_close_force != null){
            iv_close_force.setOnClickListener(this);
        }
        touchView.setOnTouchListener(this);
        roomCloseView.setListener(new RoomCloseListener(this));
        floatAdvFL.setListener(new FloatAdvListener(this));
        if (roomMsgFullRL != null) {
            roomMsgFullRL.setListener(new RoomMsgFullListener(this));
        }

        if (roomUserListRL != null) {
            roomUserListRL.setListener(new OnlineUserActionListener(this));
        }
        faHongBaoRL.setListener(new FaHongBaoActionListener(this));
        redpackFL.setListener(new RedPackActionListener(this));
        serviceredpackFL.setListener(new ServiceRedPackActionListener(this));
        blackUserRL.setListener(new BlackUserActionListener(this));
        adminUserRL.setListener(new AdminUserActionListener(this));
        micWaitUserRL.setListener(new MicWaitUserActionListener(this));
        userCardRL.setListener(new UserCardActionListener(this));
        roomFlyMsgFL.setListener(new FlyMsgActionListener(this));
        if (vv_live != null) {
            vv_live.setOnPreparedListener(new PlayerPreparedListener(this));
        }
        if (audioUserView != null) {
            audioUserView.setListener(new AudioUserViewActionListener(this));
        }
        roomWebRL.setListener(new RoomWebActionListener(this));

        bottomIconView.setListener(new AudioPullBottomIconListener(this));
        roomMsgRL.setListener(new AudioPullMsgListener(this));
        roomgiftRL.setListener(new AudioPullGiftListener(this));
        keyboardHeightObserver = new KeyboardHeightObserver(this);
        keyboardHeightObserver.setListener(new AudioPullKeyboardListener(this));
        roomEditView.setListener(new AudioPullEditListener(this));
        if (room_profileRL != null) {
            room_profileRL.setOnClickListener(new AudioPullRoomProfileClickListener(this));
        } else if (room_profileView != null) {
            room_profileView.setOnClickListener(new AudioPullAvatarClickListener(this));
        } else if (iv_roomprofile != null) {
            iv_roomprofile.setOnClickListener(new AudioPullTitleClickListener(this));
        }

        if (audioAUserView != null) {
            audioAUserView.setListener(new AudioUserViewListener(this));
        }
        if (orderUserView != null) {
            orderUserView.setListener(new OrderUserViewListener(this));
        }
        if (shouhuModeView != null) {
            shouhuModeView.setListener(new ShouHuModeViewListener(this));
        }
        if (voiceMarryView != null) {
            voiceMarryView.setListener(new VoiceMarryViewListener(this));
        }

        if (mixuserListView != null) {
            mixuserListView.setListener(new OnlineUserListener(this));
        }

        if (secretUserView != null) {
            secretUserView.setListener(new SecretUserViewListener(this));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShouHuListResult(GuardListData result) {
        // Guard lists for other rooms are ignored.
        if (result.roomnumber.equals(mRoomNumber)) {
            thisRoomUIData().shouhunum = result.listNum();
            thisRoomUIData().post();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowHeart(DianZanData dianZanData) {
        heartPL.addHeart();
    }

    @Override
    public void onSomeOneConnected(WelcomInfo info) {
        super.onSomeOneConnected(info);

        // The user's own welcome carries fresh balances; a car shows its entrance effect only when
        // canShowCar allows it.
        if (mUserInfo.userid.equals(info.getUserinfo().getUserid())) {//如果是自己，则更新我的数据
            if(!StringUtil.isEmptyOrNull(info.getUserinfo().getBalance())) {
                mUserInfo.balance = info.getUserinfo().getBalance();
                mUserInfo.balance2 = info.getUserinfo().getBalance2();
                EventBus.getDefault().post(thisNotifyUserData());
            }
        }
        WelcomInfo.Car car = info.getCar();
        if (car != null) {//是否有座驾
            if (!StringUtil.isEmptyOrNull(car.getGiftname())) {
                if(info.canShowCar()) {
                    luxGiftView.showLuxGift(car.getGiftid(), true);
                }
            }
        }
        roomMsgRL.postWelcome(info);
    }

    @Override
    public void onSomeOneDianZan(SKKInfo info) {
        super.onSomeOneDianZan(info);
        roomMsgRL.postSkkInfo(info);
        EventBus.getDefault().post(dianZanData);
    }

    @Override
    public void onSomeOneDisConnected(ByeInfo info) {
        super.onSomeOneDisConnected(info);
        roomMsgRL.onByeInfo(info);
    }

    @Override
    public void onSomeOneKaiShouhu() {
        super.onSomeOneKaiShouhu();
        if (mixuserListView != null) {
            mixuserListView.refreshShouHuList();
        }
    }

    /**
     * RTC volume report in which uid "0" is the local user. It uses the same edge-triggered start
     * and stop as onSelfVolumnChange: on the control path only when showing one's own speaking is
     * on, on the legacy path only while on mic.
     */
    @Override
    public void onSpeakuserChange(ArrayList<SpeakUser> speakUser) {
        this.mSpeakUser = speakUser;
        if (useViewControl()) {
            if (!voiceUserViewControl.isShowSelfSpeak()) {//如果不允许自己闪，则就不显示
                return;
            }
            if (ListUtil.isEmptyOrNull(mSpeakUser)) {
                return;
            }
            for (SpeakUser user : mSpeakUser) {
                if ("0".equals(user.uid)) {//自己的声音
                    if (user.volume > 0) {
                        if (!lastSpeakStatus) {
                            if(getUserPositionWiNumber(mUserInfo.usernumber)!=null) {
                                roomConnectHelper.sendStartSpeak(mUserInfo.usernumber, getUserPositionWiNumber(mUserInfo.usernumber));//通知服务器讲话
                            }
                        }
                        lastSpeakStatus = true;
                    } else {//自己闭嘴了
                        if (lastSpeakStatus) {
                            if(getUserPositionWiNumber(mUserInfo.usernumber)!=null) {
                                roomConnectHelper.sendStopSpeak(mUserInfo.usernumber, getUserPositionWiNumber(mUserInfo.usernumber));//通知服务器闭嘴
                            }
                        }
                        lastSpeakStatus = false;
                    }
                }
            }

        } else {
            if (!isOnMic) {//没有上麦，就不需要闪动
                return;
            }
            if (ListUtil.isEmptyOrNull(mSpeakUser)) {//没有人讲话，就不用闪动
                return;
            }
            for (SpeakUser user : mSpeakUser) {
                if ("0".equals(user.uid)) {//自己的声音
                    if (user.volume > 0) {
                        if (!lastSpeakStatus) {
                            if(getUserPositionWiNumber(mUserInfo.usernumber)!=null) {
                                roomConnectHelper.sendStartSpeak(mUserInfo.usernumber, getUserPositionWiNumber(mUserInfo.usernumber));//通知服务器讲话
                            }
                        }
                        lastSpeakStatus = true;
                    } else {//自己闭嘴了
                        if (lastSpeakStatus) {
                            if(getUserPositionWiNumber(mUserInfo.usernumber)!=null) {
                                roomConnectHelper.sendStopSpeak(mUserInfo.usernumber, getUserPositionWiNumber(mUserInfo.usernumber));//通知服务器闭嘴
                            }
                        }
                        lastSpeakStatus = false;
                    }
                }
            }

        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Beauty is paused only while RTC runs; the publisher repeats its last frame, and the
        // player moves to the background.
        if (beautyHelper != null && isRtcOn) {
            beautyHelper.onPause();
        }
        pausePush();

        luxGiftView.pauseShow();
        if (vv_live != null) {
            vv_live.runInBackground(true);
        }
    }

    /**
     * Runs on a background thread. Stores the new category and sends the change on both paths.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onSureChangeRoomSetting(ChangeRoomSettingData changeRoomSettingData) {
        mRoomInfo.showercateid = changeRoomSettingData.cateid;
        if(RoomService.hasInstance()){
            RoomService.getInstance().sendRoomSettingChange(changeRoomSettingData);
        }
        if (roomConnectHelper != null) {
            roomConnectHelper.sendRoomSettingChange(changeRoomSettingData);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSureExitRoom(ExitRoomClickData data) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSureOpenAdminList(OpenAdminClickData data) {
        openAdminList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSysInfoData(SysInfoData sysInfoData) {
        showSysTip(sysInfoData.tip);
    }

    @Override
    public void onTakeRedPackResult(HBQInfo info) {
        super.onTakeRedPackResult(info);
        // Only the local user's grab is kept. A missing sid is filled from hbUid, because
        // onRedPackShared needs it; the dialog is shown through runOnUiThread.
        if (info.getUserid().equals(mUserInfo.userid)) {//领取人是自己时才弹框
            mHoldHBQInfo = info;
            if (StringUtil.isEmptyOrNull(mHoldHBQInfo.sid)) {
                mHoldHBQInfo.sid = hbUid;
            }
            runOnUiThread(new HbqDialogRunnable(this));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTotalUnReadChanged(TotalUnReadData totalUnReadData) {
        if (bottomIconView != null) {
            bottomIconView.setUnRead(totalUnReadData.unread);
        }
    }

    /**
     * Every touch on touchView is consumed, and touches are ignored until room info exists. DOWN
     * closes the text entry and starts sampling; MOVE locks a direction and drags; UP or CANCEL
     * finishes the move and clears the samples.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        if (v.getId() == R.id.touchView) {
            if (mRoomInfo == null) {
                return true;
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    checkKeyBoard();
                    addTouch(event);
                }
                break;
                case MotionEvent.ACTION_MOVE: {
                    addTouch(event);
                    lockXY();
                    // Offsets run from the first sample, so the drag is measured from where the
                    // finger went down.
                    if (mTouches.size() >= 2) {
                        Touch start = mTouches.get(0);
                        Touch end = mTouches.get(mTouches.size() - 1);
                        if (moveRight) {
                            transViewRight(end.x - start.x);
                        } else if (moveLeft) {
                            transViewLeft(end.x - start.x);
                        } else if (moveDown) {
                            transViewDown(end.y - start.y);
                        } else if (moveUp) {
                            transViewUp(end.y - start.y);
                        }
                    }
                }
                break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    addTouch(event);
                    if (mTouches.size() >= 2) {
                        Touch start = mTouches.get(0);
                        Touch end = mTouches.get(mTouches.size() - 1);
                        // The offset and the elapsed ms are passed as offx and offy, so the done
                        // methods can compare speed.
                        if (moveRight) {
                            doneTransViewRight(end.x - start.x, end.time - start.time, mTouches);
                        } else if (moveLeft) {
                            doneTransViewLeft(end.x - start.x, end.time - start.time, mTouches);
                        } else if (moveDown) {
                            doneTransViewDown(end.y - start.y, end.time - start.time, mTouches);
                        } else if (moveUp) {
                            doneTransViewUp(end.y - start.y, end.time - start.time, mTouches);
                        }
                        float avgX = end.x - start.x;
                        float avgY = end.y - start.y;
                        // A move under 10 on both axes also counts as a tap: the panel collapses
                        // and the touch is reported to the room.
                        if (Math.abs(avgX) < 10 && Math.abs(avgY) < 10) {//几乎没有移动，当作点击处理
                            doneTransViewDown();
                            if(RoomService.hasInstance()) {
                                RoomService.getInstance().sendTouchRoom(mRoomInfo.userid,mRoomNumber);
                            }
                            if (roomConnectHelper != null) {
                                roomConnectHelper.sendTouchRoom(mRoomInfo.userid,mRoomNumber);
                            }
                        }
                    }
                    clearTouch();
                    break;
            }
        }
        return true;
    }

    @Override
    public void onUserEnableVideo(String roomnumber, boolean enable) {
        // Only events for this room toggle the remote video rects.
        if (roomnumber.equals(mRoomNumber)) {
            if (enable) {
                showRemoteVideo();
            } else {
                hideRemoteVideo();
            }
        }
    }

    @Override
    public void onVideoPause() {
        super.onVideoPause();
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
    public void onVideoRestart() {
        super.onVideoRestart();
    }

    @Override
    public void onViewerCountChanged(String viewnum) {
        super.onViewerCountChanged(viewnum);
        // Stores the count and refreshes the counters and the user list title.
        this.mViewerCount = viewnum;

        thisRoomUIData().viewnum = mViewerCount;
        thisRoomUIData().post();

        if (roomUserListRL != null) {
            roomUserListRL.setTitleArg(mViewerCount);
        }
    }

    @Override
    public void onVoiceTypeChange(VoiceTypeInfo voiceTypeInfo) {
        super.onVoiceTypeChange(voiceTypeInfo);
        // Secret rooms keep their type. Otherwise the new type and permissions go to the control,
        // and the subscriber resizes the message list, because the seat view's bottom edge can
        // change.
        if (isSecretRoom()) {
            return;
        }
        mRoomInfo.voice_type = voiceTypeInfo.type;
        if (voiceUserViewControl != null) {
            voiceUserViewControl.setAuths(voiceTypeInfo.auths);
        }
        if (roomVoiceTypeChangeData == null) {
            roomVoiceTypeChangeData = new RoomVoiceTypeChangeData();
        }
        EventBus.getDefault().post(roomVoiceTypeChangeData);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVoiceTypeChanged(RoomVoiceTypeChangeData roomVoiceTypeChangeData) {
        if (voiceUserViewControl != null) {
            voiceUserViewControl.setVoiceType(mRoomInfo.voice_type);
        }
        resizeMsgMaxHeight();
    }

    /**
     * Release after a swipe down, or a forced collapse when called with no arguments. onTouch
     * passes the y distance as offx and the duration in ms as offy. A distance of OFF_MOVE_Y or
     * more commits at once; below that it bounces if any sample moved up or the speed is not above
     * 3 per ms. Example: 120 in 30 ms is 4 and commits; 120 in 60 ms is 2 and bounces.
     */
    final void doneTransViewDown(float offx, float offy, ArrayList<Touch> array) {
        // 未达到滑动条件时回弹
        boolean bounceBack;
        if ((offx != 0 || offy != 0 || array != null) && !(offx >= OFF_MOVE_Y)) {
            bounceBack = false;
            for (int i = 1; i < array.size(); i++) {
                if (array.get(i).y < array.get(i - 1).y) {
                    bounceBack = true;
                }
            }
            if (!bounceBack) {
                bounceBack = !((double) offx / offy > 3.0);
            }
        } else {
            bounceBack = false;
        }
        if (bounceBack) {
            // 回弹，保持面板展开
            if (roomWebRL.isGameHalfScreen()) {
                if (!hasTransViewDown) {
                    if (bottomIconView.isGameMode()) {
                        if (roomWebRL.needOffsetViews()) {
                            bottomIconView.animateVerticalOffset(-roomWebRL.getGameHeight(), viewAniTime);
                            roomMsgRL.animateVerticalOffset(-roomWebRL.getGameHeight(), viewAniTime);
                        } else {
                            bottomIconView.setVisibility(View.INVISIBLE);
                            roomMsgRL.setVisibility(View.INVISIBLE);
                        }
                        roomWebRL.animateVerticalOffset(0, viewAniTime);
                    } else if (bottomIconView.isGiftMode()) {
                        if (roomgiftRL.needOffsetViews()) {
                            bottomIconView.animateVerticalOffset(-roomgiftRL.getViewHeight(), viewAniTime);
                            roomMsgRL.animateVerticalOffset(-roomgiftRL.getViewHeight(), viewAniTime);
                        } else {
                            bottomIconView.setVisibility(View.INVISIBLE);
                            roomMsgRL.setVisibility(View.INVISIBLE);
                        }
                        roomgiftRL.animateVerticalOffset(0, viewAniTime);
                    }
                }
            } else if (roomWebRL.isGameFullScreen()) {
                if (!hasTransViewDown) {
                    if (roomgiftRL.needOffsetViews()) {
                        bottomIconView.animateVerticalOffset(-roomgiftRL.getViewHeight(), viewAniTime);
                        roomMsgRL.animateVerticalOffset(-roomgiftRL.getViewHeight(), viewAniTime);
                    } else {
                        bottomIconView.setVisibility(View.INVISIBLE);
                        roomMsgRL.setVisibility(View.INVISIBLE);
                    }
                    roomgiftRL.animateVerticalOffset(0, viewAniTime);
                }
            } else if (roomWebRL.isGameHidden()) {
                if (!hasTransViewDown) {
                    if (roomgiftRL.needOffsetViews()) {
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
            // 收起面板
            if (roomWebRL.isGameHalfScreen()) {
                // Which panel collapses depends on the game's display mode: the web panel for a
                // half-screen game in game mode, otherwise the gift panel.
                if (!hasTransViewDown) {
                    if (bottomIconView.isGameMode()) {
                        if (roomWebRL.needOffsetViews()) {
                            bottomIconView.animateVerticalOffset(0, viewAniTime);
                            roomMsgRL.animateVerticalOffset(0, viewAniTime);
                        } else {
                            bottomIconView.setVisibility(View.VISIBLE);
                            roomMsgRL.setVisibility(View.VISIBLE);
                        }
                        roomWebRL.animateVerticalOffset(roomWebRL.getGameHeight(), viewAniTime);
                        hasTransViewDown = true;
                    } else if (bottomIconView.isGiftMode()) {
                        if (roomgiftRL.needOffsetViews()) {
                            bottomIconView.animateVerticalOffset(0, viewAniTime);
                            roomMsgRL.animateVerticalOffset(0, viewAniTime);
                        } else {
                            bottomIconView.setVisibility(View.VISIBLE);
                            roomMsgRL.setVisibility(View.VISIBLE);
                        }
                        roomgiftRL.animateVerticalOffset(roomgiftRL.getViewHeight(), viewAniTime);
                        hasTransViewDown = true;
                    }
                }
            } else if (roomWebRL.isGameFullScreen()) {
                if (!hasTransViewDown) {
                    if (roomgiftRL.needOffsetViews()) {
                        bottomIconView.animateVerticalOffset(0, viewAniTime);
                        roomMsgRL.animateVerticalOffset(0, viewAniTime);
                    } else {
                        bottomIconView.setVisibility(View.VISIBLE);
                        roomMsgRL.setVisibility(View.VISIBLE);
                    }
                    roomgiftRL.animateVerticalOffset(roomgiftRL.getViewHeight(), viewAniTime);
                    hasTransViewDown = true;
                }
            } else if (roomWebRL.isGameHidden()) {
                if (!hasTransViewDown) {
                    if (roomgiftRL.needOffsetViews()) {
                        bottomIconView.animateVerticalOffset(0, viewAniTime);
                        roomMsgRL.animateVerticalOffset(0, viewAniTime);
                    } else {
                        bottomIconView.setVisibility(View.VISIBLE);
                        roomMsgRL.setVisibility(View.VISIBLE);
                    }
                    roomgiftRL.animateVerticalOffset(roomgiftRL.getViewHeight(), viewAniTime);
                    hasTransViewDown = true;
                }
            }
        }
    }

    /**
     * 完成向左移动的处理
     */
    private void doneTransViewLeft(float offx, float offy, ArrayList<Touch> array) {
        // 未达到滑动条件时回弹
        boolean bounceBack;
        // offx is the x distance and offy the duration, as onTouch passes them. The move commits
        // at -150 or beyond, or when no sample moved right and the speed is below -4 per ms.
        // Example: -100 in 20 ms is -5 and commits.
        if ((offx != 0 || offy != 0 || array != null) && !(offx <= -OFF_MOVE_X)) {
            bounceBack = false;
            for (int i = 1; i < array.size(); i++) {
                if (array.get(i).x > array.get(i - 1).x) {
                    bounceBack = true;
                }
            }
            if (!bounceBack) {
                bounceBack = !((double) offx / offy < -4.0);
            }
        } else {
            bounceBack = false;
        }
        if (bounceBack) {
            if (roomWebRL.isGameHalfScreen()) {
                if (hasTransViewRight) {
                    animateRoomViewX(touchView.getWidth(), viewAniTime);
                    roomWebRL.animateHorizontalOffset(touchView.getWidth(), viewAniTime);
                } else if (!hasTransViewLeft) {
                    if (roomMsgFullRL != null) {
                        roomMsgFullRL.animateHorizontalOffset(touchView.getWidth(), viewAniTime);
                        roomWebRL.animateHorizontalOffset(0, viewAniTime);
                    }
                }
            } else if (roomWebRL.isGameFullScreen()) {
                if (hasTransViewRight) {
                    animateRoomViewX(touchView.getWidth(), viewAniTime);
                } else if (hasTransGameRight) {
                    roomWebRL.animateHorizontalOffset(touchView.getWidth(), viewAniTime);
                }
            } else if (roomWebRL.isGameHidden()) {
                if (hasTransViewRight) {
                    animateRoomViewX(touchView.getWidth(), viewAniTime);
                } else if (!hasTransViewLeft) {
                    if (roomMsgFullRL != null) {
                        roomMsgFullRL.animateHorizontalOffset(touchView.getWidth(), viewAniTime);
                    }
                }
            }
        } else {
            // Commit: a slid-in user list goes back out first; otherwise the full message panel
            // slides in, pushing a half-screen web panel off to the left.
            if (roomWebRL.isGameHalfScreen()) {
                if (hasTransViewRight) {
                    animateRoomViewX(0, viewAniTime);
                    roomWebRL.animateHorizontalOffset(0, viewAniTime);
                    hasTransViewRight = false;
                } else if (!hasTransViewLeft) {
                    if (roomMsgFullRL != null) {
                        roomMsgFullRL.animateHorizontalOffset(0, viewAniTime);
                        roomWebRL.animateHorizontalOffset(-touchView.getWidth(), viewAniTime);
                    }
                    hasTransViewLeft = true;
                }
            } else if (roomWebRL.isGameFullScreen()) {
                if (hasTransViewRight) {
                    animateRoomViewX(0, viewAniTime);
                    hasTransViewRight = false;
                } else if (hasTransGameRight) {
                    roomWebRL.animateHorizontalOffset(0, viewAniTime);
                    // In full-screen game mode, a game that was moved aside slides back and the
                    // room chrome hides.
                    hasTransGameRight = false;

                    hideRoomView();
                }
            } else if (roomWebRL.isGameHidden()) {
                if (hasTransViewRight) {
                    animateRoomViewX(0, viewAniTime);
                    hasTransViewRight = false;
                } else if (!hasTransViewLeft) {
                    if (roomMsgFullRL != null) {
                        roomMsgFullRL.animateHorizontalOffset(0, viewAniTime);
                    }
                    hasTransViewLeft = true;
                }
            }
        }
    }

    final void doneTransViewRight(float offx, float offy, ArrayList<Touch> array) {
        // 未达到滑动条件时回弹
        boolean bounceBack;
        // Commits at 150 or more, or when no sample moved left and the speed is above 4 per ms.
        // Example: 90 in 30 ms is 3 and bounces.
        if ((offx != 0 || offy != 0 || array != null) && !(offx >= OFF_MOVE_X)) {
            bounceBack = false;
            for (int i = 1; i < array.size(); i++) {
                if (array.get(i).x < array.get(i - 1).x) {
                    bounceBack = true;
                }
            }
            if (!bounceBack) {
                bounceBack = !((double) offx / offy > 4.0);
            }
        } else {
            bounceBack = false;
        }
        if (bounceBack) {
            if (roomWebRL.isGameHalfScreen()) {
                if (hasTransViewLeft) {
                    if (roomMsgFullRL != null) {
                        roomMsgFullRL.animateHorizontalOffset(0, viewAniTime);
                        roomWebRL.animateHorizontalOffset(-touchView.getWidth(), viewAniTime);
                    }
                } else if (!hasTransViewRight) {
                    animateRoomViewX(0, viewAniTime);
                    roomWebRL.animateHorizontalOffset(0, viewAniTime);
                }
            } else if (roomWebRL.isGameFullScreen()) {
                if (!hasTransGameRight) {
                    roomWebRL.animateHorizontalOffset(0, viewAniTime);
                } else if (!hasTransViewRight) {
                    animateRoomViewX(0, viewAniTime);
                }
            } else if (roomWebRL.isGameHidden()) {
                if (hasTransViewLeft) {
                    if (roomMsgFullRL != null) {
                        roomMsgFullRL.animateHorizontalOffset(0, viewAniTime);
                    }
                } else if (!hasTransViewRight) {
                    animateRoomViewX(0, viewAniTime);
                }
            }
        } else {
            // Commit: a slid-in message panel leaves first; otherwise the user list slides in,
            // along with the web panel in half-screen mode.
            if (roomWebRL.isGameHalfScreen()) {
                if (hasTransViewLeft) {
                    if (roomMsgFullRL != null) {
                        roomMsgFullRL.animateHorizontalOffset(touchView.getWidth(), viewAniTime);
                        roomWebRL.animateHorizontalOffset(0, viewAniTime);
                    }
                    hasTransViewLeft = false;
                } else if (!hasTransViewRight) {
                    animateRoomViewX(touchView.getWidth(), viewAniTime);
                    roomWebRL.animateHorizontalOffset(touchView.getWidth(), viewAniTime);
                    hasTransViewRight = true;
                }
            } else if (roomWebRL.isGameFullScreen()) {
                // A full-screen game is moved aside first and the room chrome shows; only a second
                // right swipe brings in the user list.
                if (!hasTransGameRight) {
                    roomWebRL.animateHorizontalOffset(touchView.getWidth(), viewAniTime);
                    hasTransGameRight = true;

                    showRoomView();
                } else if (!hasTransViewRight) {
                    animateRoomViewX(touchView.getWidth(), viewAniTime);
                    hasTransViewRight = true;
                }
            } else if (roomWebRL.isGameHidden()) {
                if (hasTransViewLeft) {
                    if (roomMsgFullRL != null) {
                        roomMsgFullRL.animateHorizontalOffset(touchView.getWidth(), viewAniTime);
                    }
                    hasTransViewLeft = false;
                } else if (!hasTransViewRight) {
                    animateRoomViewX(touchView.getWidth(), viewAniTime);
                    hasTransViewRight = true;
                }
            }
        }
    }

    /**
     * 结束上移
     */
    final void doneTransViewUp(float offx, float offy, ArrayList<Touch> array) {
        // 未达到滑动条件时回弹
        boolean bounceBack;
        // Commits at -150 or beyond, or when no sample moved down and the speed is below -3 per
        // ms. Example: -80 in 20 ms is -4 and opens the panel.
        if ((offx != 0 || offy != 0 || array != null) && !(offx <= -OFF_MOVE_Y)) {
            bounceBack = false;
            for (int i = 1; i < array.size(); i++) {
                if (array.get(i).y > array.get(i - 1).y) {
                    bounceBack = true;
                }
            }
            if (!bounceBack) {
                bounceBack = !((double) offx / offy < -3.0);
            }
        } else {
            bounceBack = false;
        }
        if (bounceBack) {
            // 回弹，保持面板收起
            if (roomWebRL.isGameHalfScreen()) {
                if (hasTransViewDown) {
                    if (bottomIconView.isGameMode()) {
                        if (roomWebRL.needOffsetViews()) {
                            bottomIconView.animateVerticalOffset(0, viewAniTime);
                            roomMsgRL.animateVerticalOffset(0, viewAniTime);
                        } else {
                            bottomIconView.setVisibility(View.VISIBLE);
                            roomMsgRL.setVisibility(View.VISIBLE);
                        }
                        roomWebRL.animateVerticalOffset(roomWebRL.getGameHeight(), viewAniTime);
                    } else if (bottomIconView.isGiftMode()) {
                        if (roomgiftRL.needOffsetViews()) {
                            bottomIconView.animateVerticalOffset(0, viewAniTime);
                            roomMsgRL.animateVerticalOffset(0, viewAniTime);
                        } else {
                            roomMsgRL.setVisibility(View.VISIBLE);
                            bottomIconView.setVisibility(View.VISIBLE);
                        }
                        roomgiftRL.animateVerticalOffset(roomgiftRL.getViewHeight(), viewAniTime);
                    }
                }
            } else if (roomWebRL.isGameFullScreen()) {
                if (hasTransViewDown) {
                    if (roomgiftRL.needOffsetViews()) {
                        bottomIconView.animateVerticalOffset(0, viewAniTime);
                        roomMsgRL.animateVerticalOffset(0, viewAniTime);
                    } else {
                        bottomIconView.setVisibility(View.VISIBLE);
                        roomMsgRL.setVisibility(View.VISIBLE);
                    }
                    roomgiftRL.animateVerticalOffset(roomgiftRL.getViewHeight(), viewAniTime);
                }

            } else if (roomWebRL.isGameHidden()) {
                if (hasTransViewDown) {
                    if (roomgiftRL.needOffsetViews()) {
                        bottomIconView.animateVerticalOffset(0, viewAniTime);
                        roomMsgRL.animateVerticalOffset(0, viewAniTime);
                    } else {
                        bottomIconView.setVisibility(View.VISIBLE);
                        roomMsgRL.setVisibility(View.VISIBLE);
                    }
                    roomgiftRL.animateVerticalOffset(roomgiftRL.getViewHeight(), viewAniTime);
                }
            }
        } else {
            // 展开面板
            if (StringUtil.isEmptyOrNull(roomgiftRL.getToId())) {
                roomgiftRL.setToUser(mRoomInfo.userid, mRoomInfo.nickname);
            }
            if (roomWebRL.isGameHalfScreen()) {
                if (hasTransViewDown) {
                    if (bottomIconView.isGameMode()) {
                        if (roomWebRL.needOffsetViews()) {
                            bottomIconView.animateVerticalOffset(-roomWebRL.getGameHeight(), viewAniTime);
                            roomMsgRL.animateVerticalOffset(-roomWebRL.getGameHeight(), viewAniTime);
                        } else {
                            bottomIconView.setVisibility(View.INVISIBLE);
                            roomMsgRL.setVisibility(View.INVISIBLE);
                        }
                        roomWebRL.animateVerticalOffset(0, viewAniTime);
                        hasTransViewDown = false;
                    } else if (bottomIconView.isGiftMode()) {
                        if (roomgiftRL.needOffsetViews()) {
                            bottomIconView.animateVerticalOffset(-roomgiftRL.getViewHeight(), viewAniTime);
                            roomMsgRL.animateVerticalOffset(-roomgiftRL.getViewHeight(), viewAniTime);
                        } else {
                            bottomIconView.setVisibility(View.INVISIBLE);
                            roomMsgRL.setVisibility(View.INVISIBLE);
                        }
                        roomgiftRL.animateVerticalOffset(0, viewAniTime);
                        hasTransViewDown = false;
                    }
                }
            } else if (roomWebRL.isGameFullScreen()) {
                if (hasTransViewDown) {
                    if (roomgiftRL.needOffsetViews()) {
                        bottomIconView.animateVerticalOffset(-roomgiftRL.getViewHeight(), viewAniTime);
                        roomMsgRL.animateVerticalOffset(-roomgiftRL.getViewHeight(), viewAniTime);
                    } else {
                        bottomIconView.setVisibility(View.INVISIBLE);
                        roomMsgRL.setVisibility(View.INVISIBLE);
                    }
                    roomgiftRL.animateVerticalOffset(0, viewAniTime);
                    hasTransViewDown = false;
                }
            } else if (roomWebRL.isGameHidden()) {
                if (hasTransViewDown) {
                    if (roomgiftRL.needOffsetViews()) {
                        bottomIconView.animateVerticalOffset(-roomgiftRL.getViewHeight(), viewAniTime);
                        roomMsgRL.animateVerticalOffset(-roomgiftRL.getViewHeight(), viewAniTime);
                    } else {
                        bottomIconView.setVisibility(View.INVISIBLE);
                        roomMsgRL.setVisibility(View.INVISIBLE);
                    }
                    roomgiftRL.animateVerticalOffset(0, viewAniTime);
                    hasTransViewDown = false;
                }
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseBitmapData(AnchorPauseBitmapData data) {
        // The pause cover is ready, so the toggle runs again.
        toggleAnchorPause();
    }

    private void onDeviceError() {

    }

    private void onPushDisConnected() {

    }
}
