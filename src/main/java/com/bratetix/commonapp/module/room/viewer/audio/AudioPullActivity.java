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
import com.bratetix.commonapp.module.room.tip.hongbao.HongBaoQiangTipDialog;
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

/**
 * Audio-room viewer screen. Registers itself as the streamer info and error listener, the RTC
 * (AgoraListener) callback and the touch listener, so all of those callbacks land on this
 * activity.
 */
public class AudioPullActivity extends ViewerActivity implements KSYStreamerJava.OnInfoListener, KSYStreamerJava.OnErrorListener, AgoraListener, View.OnTouchListener {
    private static final String RTMP_TAG = "RTMP_TAG";
    private int realAOCreateCheck = 0;
    private boolean isHoldRoom = false;
    KSYTextureView vv_live;

    com.bratetix.agora.AgoraStreamerManager mPublisher;
    private PushParamCache mPushParam;
    UserCache mUserInfo;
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
    private com.bratetix.commonapp.module.room.tip.GuanLiDialog guanLiDialog;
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
    private int realResumeCheck = 0;
    private AlwaysMarqueeTextView room_profileView;
    private NormalFlyMsgView roomFlyMsgFL;
    boolean isRtcOn = false;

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
    private ArrayList<MicStatusInfo.User> mOnMicUsers;
    private ArrayList<MicStatusInfo.User> mWaitMicUsers;
    private ArrayList<SpeakUser> mSpeakUser;
    private HashMap<String, String> mAvatars;
    private ArrayList<String> mMicStatus;
    private ArrayList<String> mMicValues;
    private MarryReadyData marryReadyData;
    private MarryStartData marryStartData;
    private MarryOverData marryOverData;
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

    String mSecretUserId;
    private com.bratetix.commonapp.module.room.tip.mic.MaiWeiManageDialog maiWeiManageDialog;
    private NotifyUserData notifyUserData;

    String micPos;
    Bitmap mCloseBitmap;
    private HBQInfo mHoldHBQInfo;
    private NotifyMicUserData notifyMicUserData = new NotifyMicUserData();
    private NotifyMicValueData notifyMicValueData = new NotifyMicValueData();
    private MusicPlayItem mPlayIngMusicBG;//记录正在播放的背景音
    private FloatAdvFL floatAdvFL;
    private RoomCloseView roomCloseView;
    private VideoPauseView videoPauseView;
    private boolean isAnchorLeave = false;
    private boolean isAnchorPause = false;
    private DianZanData dianZanData = new DianZanData();
    private VideoPauseData videoPauseData;
    private ContentObserver mSettingObserver;
    VoiceMarryView voiceMarryView;
    private RoomRankMiniView roomMiniRankView;
    private boolean lastSpeakStatus = false;
    private boolean hasInvited = false;
    private BeautyHelper beautyHelper;
    private RtcVolumeStatus rtcVolumeStatus;
    private com.bratetix.commonapp.module.room.dialog.game.GameDialog mGameDialog;

    private com.bratetix.commonapp.module.room.tip.mic.ClearValueConfirmTip clearValueConfirmTip;

    private RoomMsgFullRL roomMsgFullRL;
    private SysTipDialog mSysTip;
    private com.bratetix.commonapp.module.room.tip.mic.XiaMaiConfirmTip xiaMaiConfirmTip;
    private com.bratetix.commonapp.module.room.tip.mic.ShouHuConfirmTip shouHuKaiTip;
    private ShouHuModeView shouhuModeView;
    com.bratetix.commonapp.module.room.extra.audio.userview.control.VoiceUserViewControl voiceUserViewControl;
    private com.bratetix.rtcowt.OwtRtcManager mOwtHelper;
    private ExecutorService mExecutorService;
    private ExecutorService mOwtThread;
    private ArrayList<Touch> mTouches;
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
    private com.bratetix.commonapp.module.room.tip.mic.ShangMaiConfirmTip shangMaiConfirmTip;
    private ImageView iv_bg;
    private TextView tv_time_1v1;
    private ImageView iv_share;
    private TextView tv_haomapre;
    private TextView tv_roomnumber;
    private TextView tv_roomname;
    private KeyboardHeightObserver keyboardHeightObserver;

    /**
     * Swipe distance thresholds in pixels along each axis.
     */
    private float OFF_MOVE_X = 150;
    private float OFF_MOVE_Y = 150;
    private boolean lockXY = false;
    private boolean moveDown = false;
    private boolean moveUp = false;
    private boolean moveLeft = false;
    private boolean moveRight = false;
    private boolean hasTransViewRight = false;
    private boolean hasTransViewLeft = false;
    boolean hasTransGameRight = false;
    /**
     * The room view starts in the moved-down state.
     */
    boolean hasTransViewDown = true;

    long viewAniTime = 150;

    boolean isSelfXiaMai = false;//自己要求下麦的

    private boolean isOnMic = false;
    private boolean isCanMic = true;//是否允许上麦
    private boolean isVoicing = false;//是否正在发言

    final void checkKeyBoard() {
        if (roomEditView.isShowing()) {
            roomEditView.hide();
        }
    }

    /**
     * Reattaches the keyboard-height observer to the room input field. Does nothing if no observer
     * has been created.
     */
    final void checkKeyBoardObserver() {
        if (keyboardHeightObserver != null) {
            keyboardHeightObserver.bindEditText(roomEditView.getEt_content());
        }
    }

    /**
     * Secret rooms never slide the user list. Otherwise the list moves only when it reports itself
     * closable.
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
     * The no-argument variants finish a transition with zero offsets and no event.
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
     * Touch samples are kept with their timestamps so a gesture's direction and speed can be
     * judged. The list is created on first use.
     */
    private void addTouch(MotionEvent ev) {
        if (mTouches == null) {
            mTouches = new ArrayList<>();
        }
        mTouches.add(new Touch(ev.getX(), ev.getY(), DateUtil.getCurrentMS()));
    }

    /**
     * lockXY is released together with the samples, so the next gesture can choose its axis again.
     */
    private void clearTouch() {
        lockXY = false;
        if (mTouches != null) {
            mTouches.clear();
        }
    }

    /**
     * The ticket id falls back to the one held by AudioRoomManager. With no ticket at all, nothing
     * is posted.
     */
    private void cancelInvite() {
        if (StringUtil.isEmptyOrNull(mRoomTicketId)) {
            mRoomTicketId = AudioRoomManager.getInstance().getRoomTicketId();
        }
        if (StringUtil.isEmptyOrNull(mRoomTicketId)) {
            return;
        }
        SendInviteData data = new SendInviteData();
        data.ticketid = mRoomTicketId;
        data.roomnumber = mRoomNumber;
        // valied and invite_type are both "0" to post a cancellation rather than a new invite.
        data.valied = "0";
        data.invite_type = "0";
        EventBus.getDefault().post(data);
    }

    final void changeMusicBG() {
        ArrayList<MusicPlayItem> allList = MusicPlayCache.getCache(getApplication());

        // An empty or missing playlist returns here, which also keeps the modulo and nextInt below
        // from running with size 0.
        if (ListUtil.isEmptyOrNull(allList)) {
            return;
        }
        int size = allList.size();
        if (playListChangeData == null) {
            playListChangeData = new PlayListChangeData();
        }
        // The old index is recorded before the mode switch changes mNowMusicIndex, so listeners
        // receive both the previous and the new position in one event.
        playListChangeData.old_index = mNowMusicIndex;
        int mPlayMode = MusicPlayCache.getPlayMode(getApplication()).playmode;
        // Play modes: 0 loops the list, 2 repeats one track, 1 picks at random. Any other value
        // leaves mNowMusicIndex unchanged, so the same item is marked playing again.
        if (mPlayMode == 0) {
            // 歌单循环
            mNowMusicIndex = (mNowMusicIndex + 1) % size;
        } else if (mPlayMode == 2) {
            // 单曲循环
            if (mNowMusicIndex < 0) {
                // Single-track repeat keeps the current index. Only the initial -1 (nothing played
                // yet) is moved to 0, so that the loop below still has an item to select.
                mNowMusicIndex = 0;
            }
        } else if (mPlayMode == 1) {
            // 随机循环
            mNowMusicIndex = new Random().nextInt(size);
        }
        // In list-loop mode the index wraps. For example, with size 3 the sequence from -1 is 0,
        // 1, 2, 0. In random mode the same index can come up twice in a row.
        playListChangeData.new_index = mNowMusicIndex;
        // Exactly one item is flagged as playing and all others are cleared. This covers the case
        // where the list was shortened and mNowMusicIndex no longer matches the same track.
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
        // The change event is posted after the per-item select event, and the cache is saved
        // afterwards, so the stored isplaying flags match what was posted.
        EventBus.getDefault().post(playListChangeData);
        MusicPlayCache.saveCache(getApplication(), allList);
    }

    private void changeRoomPwd() {
        if (roompwdinLL != null && tv_roompwd != null) {
            // An empty password hides the row with INVISIBLE, which keeps its space in the layout.
            if (StringUtil.isEmptyOrNull(mRoomInfo.pwd)) {
                roompwdinLL.setVisibility(View.INVISIBLE);
            } else {
                roompwdinLL.setVisibility(View.VISIBLE);
                tv_roompwd.setText(mRoomInfo.pwd);
            }
        }
    }

    /**
     * The sender check comes first. When the user sends to themselves, only the sender balance
     * (and the optional second balance) is applied. sender_id and rec_id must be non-null, or
     * equals throws.
     */
    private void checkRefreshInfo(String sender_id, String sender_cion, String sender_diamond, String rec_id, String rec_synthcoin, String room_synthcoin) {
        //发钱的人或收钱的人就是自己，通知相关界面改变余额显示
        if (sender_id.equals(mUserInfo.userid)) {
            mUserInfo.balance = sender_cion;
            // The second balance is updated only when a value is supplied, so an empty field keeps
            // the previous value instead of blanking it.
            if (!StringUtil.isEmptyOrNull(sender_diamond)) {
                mUserInfo.balance2 = sender_diamond;
            }
            EventBus.getDefault().post(thisNotifyUserData());
            roomWebRL.refreshBalance();
            // Only the sending side refreshes the gift panel. A receiver gets just the notify
            // event and the web-view balance.
            roomgiftRL.refreshBalance();
        } else if (rec_id.equals(mUserInfo.userid)) {
            mUserInfo.balance = rec_synthcoin;
            EventBus.getDefault().post(thisNotifyUserData());
            roomWebRL.refreshBalance();
        }
        // The room total is updated independently of who sent or received, whenever the message
        // carries it.
        if (!StringUtil.isEmptyOrNull(room_synthcoin)) {
            mRoomInfo.totalpoint = room_synthcoin;
            thisRoomUIData().roompoint = room_synthcoin;
            thisRoomUIData().post();
        }
    }

    /**
     * Detaches the shared audio-room service and floating-window manager from any previous room,
     * so this activity owns playback and messages again. isHoldRoom is reset here, meaning the
     * room is not being kept alive in the background.
     */
    private void checkFloatView() {
        isHoldRoom = false;
        if (RoomService.isServiceRunning()) {
            RoomService roomService = RoomService.getInstance();
            roomService.setAudioRoomMode(false);
            // The expected room number is set before stopAudioRoom, so the service knows which
            // room is being entered while it tears down the old one.
            roomService.setExpectedRoomNumber(mRoomNumber);
            roomService.stopAudioRoom();
            roomService.setAudioControl(null);
            roomService.setMsgView(null);
        }
        if (roomConnectHelper != null) {
            roomConnectHelper.setAudioRoomMode(false);
            // The helpers and views held by the manager are cleared one by one after the float
            // window stops, and this activity is registered as the float owner last.
            AudioRoomManager.getInstance().setOwnRoomNumber(mRoomNumber);
            AudioRoomManager.getInstance().stopFloatWindow();
            AudioRoomManager.getInstance().setRoomConnectHelper(null);
            AudioRoomManager.getInstance().setVoiceUserViewControl(null);
            AudioRoomManager.getInstance().setRoomMsgView(null);
            AudioRoomManager.getInstance().setAgoraHelper(null);
            AudioRoomManager.getInstance().setRtcOwtHelper(null);
            AudioRoomManager.getInstance().setFloatActivity(this);
        }
    }

    /**
     * The settings icon stays INVISIBLE rather than GONE for other users, so it keeps its layout
     * space.
     */
    private void checkIvSettingShow() {
        if (isAdmin() || isAnchor()) {
            iv_setting.setVisibility(View.VISIBLE);
        } else {
            iv_setting.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The views drop their references before the bitmaps are recycled, so no view draws a recycled
     * bitmap. The recycled check avoids recycling the same bitmap twice when bitmap and bitmap1
     * are shared or already freed.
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
            // bitmapData is set to null so a second call is a no-op.
            bitmapData = null;
        }
    }

}
