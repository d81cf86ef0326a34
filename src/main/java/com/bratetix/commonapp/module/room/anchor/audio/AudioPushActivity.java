/*
 * Runs the anchor's side of an audio chat room. Media goes through either an OWT RTC path or an
 * AgoraStreamerManager path built on a KSY streamer. The room connection goes through RoomService
 * while that service is alive, or through the inherited roomConnectHelper otherwise. Most server
 * callbacks store their data and then post a reused event object on EventBus, and main-thread
 * subscribers redraw from it, so state changes and redraws sit in separate methods. Seat state
 * lives in VoiceUserViewControl, or, when the layout has an AudioUserView, in the mMicStatus list
 * kept here. Counters gate start-up and resume so that, with the service alive, both the activity
 * step and the service callback must arrive, and drags on the touch view slide the gift, game,
 * user-list and full-message panels.
 */
package com.bratetix.commonapp.module.room.anchor.audio;

import android.content.Intent;
import android.database.ContentObserver;
import android.opengl.GLSurfaceView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.bratetix.beauty.BeautyHelper;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.cache.music.MusicPlayCache;
import com.bratetix.commonapp.cache.pushvideo.PushParamCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.rank.room.view.RoomRankMiniView;
import com.bratetix.commonapp.module.room.anchor.AnchorActivity;
import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.extra.DianZanData;
import com.bratetix.commonapp.module.room.extra.NotifyMicUserData;
import com.bratetix.commonapp.module.room.extra.NotifyMicValueData;
import com.bratetix.commonapp.module.room.extra.RoomUIInfoChangeData;
import com.bratetix.commonapp.module.room.extra.RtcVolumeStatus;
import com.bratetix.commonapp.module.room.extra.SysInfoData;
import com.bratetix.commonapp.module.room.extra.audio.RoomSettingChangedData;
import com.bratetix.commonapp.module.room.extra.audio.userview.OrderUserView;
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
import com.bratetix.commonapp.module.room.viewer.audio.AudioRoomManager;
import com.bratetix.commonapp.module.user.NotifyUserData;
import com.bratetix.commonapp.widget.activity.web.H5SingleActivity;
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
import com.bratetix.commonapp.widget.view.roomflymsg.FlyMsgItem;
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
import com.bratetix.live.entity.CostumFlyMsgExtra;
import com.bratetix.live.entity.HBQInfo;
import com.bratetix.live.entity.MicStatusInfo;
import com.bratetix.live.entity.VerboseInfo;
import com.bratetix.rtcowt.OwtRtcManager;
import com.ksyun.media.diversity.agorastreamer.agora.AgoraListener;
import com.ksyun.media.diversity.agorastreamer.agora.SpeakUser;
import com.ksyun.media.streamer.kit.KSYStreamerJava;
import org.greenrobot.eventbus.EventBus;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import lib.textview.AlwaysMarqueeTextView;
import lib.util.DateUtil;
import lib.util.ListUtil;
import lib.util.StringUtil;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import com.bratetix.agora.AgoraStreamerManager;
import com.bratetix.commonapp.cache.screen.ScreenCache;
import com.bratetix.commonapp.module.room.extra.audio.userview.control.VoiceUserViewControl;
import com.ksyun.media.streamer.filter.imgtex.ImgFilterBase;
import java.util.List;
import lib.util.BitmapUtil;
import lib.util.DisplayUtil;
import android.net.Uri;
import android.provider.Settings;
import com.bratetix.commonapp.flavors.EmojiSvgaFlavors;
import com.bratetix.commonapp.module.room.common.RoomActivity;
import com.bratetix.commonapp.widget.dialog.emoji.EmojiSvgaItem;
import com.bratetix.commonbase.config.UrlParams;
import com.bratetix.live.entity.HBFInfo;
import com.bratetix.live.entity.SANInfo;
import com.bratetix.live.entity.SFMInfo;
import java.util.concurrent.Executors;
import android.content.Context;
import android.media.AudioManager;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.module.room.popup.GuanLiDialog;
import com.bratetix.commonapp.module.room.manage.mic.ClearValueConfirmTip;
import com.bratetix.commonapp.module.room.manage.mic.MaiWeiManageDialog;
import com.bratetix.commonapp.module.room.tip.confirm.XiaMaiConfirmTip;
import com.bratetix.commonapp.module.room.dialog.hongbao.HongBaoQiangTipDialog;
import com.bratetix.commonapp.module.room.dialog.game.GameDialog;
import com.bratetix.commonapp.module.room.dialog.morefunction.MoreFunctionDialog;
import com.bratetix.commonapp.module.room.extra.audio.dialog.MicManageDialog;
import com.bratetix.commonapp.module.room.extra.audio.dialog.PaidanSuccessDialog;
import com.bratetix.commonapp.module.room.extra.audio.dialog.VoiceChangerDialog;
import com.bratetix.commonapp.module.room.profile.ProfilePopup;
import com.bratetix.commonapp.router.ActivityRouter;
import com.bratetix.commonapp.ui.dialog.SysTipDialog;
import com.bratetix.commonapp.widget.dialog.emoji.EmojiListDialog;
import android.os.Bundle;
import android.util.Log;
import com.bratetix.commonapp.util.ClickThrottle;
import com.bratetix.live.entity.AddAdmin;
import com.bratetix.live.entity.DelAdmin;
import com.ksyun.media.diversity.agorastreamer.agora.MusicBgStatus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import android.view.KeyEvent;
import com.bratetix.commonapp.flavors.EmojiSvgaData;
import com.bratetix.live.entity.MarryEndInfo;
import com.bratetix.live.entity.MarryLoveResultInfo;
import com.bratetix.live.entity.PublicMsg;
import com.bratetix.live.entity.SGGInfo;
import com.bratetix.live.entity.SYSInfo;
import com.bratetix.commonapp.module.room.extra.audio.OpenBlacklistClickData;
import com.bratetix.commonapp.module.room.extra.audio.event.OrderPaiResultData;
import com.bratetix.commonapp.module.room.extra.music.playlist.MusicControlData;
import com.bratetix.commonapp.module.room.roomconnection.event.RepushStatusData;
import com.bratetix.commonapp.widget.activity.share.RedPackShareResult;
import com.bratetix.live.entity.MarryLoverInfo;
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
import com.bratetix.live.entity.SKKInfo;
import com.bratetix.live.entity.VoiceTypeInfo;
import com.bratetix.live.entity.WelcomInfo;

/**
 * Implements the KSY streamer info and error listeners and AgoraListener, so push and RTC
 * callbacks reach this activity directly when no RoomService is alive; with the service alive,
 * initPush has the service register for them instead. It is also the OnTouchListener of the touch
 * view that drives every panel slide.
 */
public class AudioPushActivity extends AnchorActivity implements KSYStreamerJava.OnInfoListener, KSYStreamerJava.OnErrorListener, AgoraListener, View.OnTouchListener {
	private static final String RTMP_TAG = "RTMP_TAG";

	/**
	 * Message list. Fly messages, gift banners and the resize logic all read its getMsgTop to
	 * place themselves above it.
	 */
	RoomMsgRL roomMsgRL;
	private RoomMsgFullRL roomMsgFullRL;
	private ShowingGiftRL showingGiftRL;

	/**
	 * Built lazily by thisRoomUIData and reused, so viewer count, guard count and room point are
	 * set at different times but kept in one object; onRoomUIChange reads all of them when it
	 * receives this type.
	 */
	private RoomUIInfoChangeData roomUIInfoChangeData;
	private RoomSettingChangedData roomSettingChangedData;
	private RoomVoiceTypeChangeData roomVoiceTypeChangeData;
	private NotifyUserData notifyUserData;
	private RtcVolumeStatus rtcVolumeStatus;
	private SysInfoData sysInfoData;
	/**
	 * Marry-phase event objects, each created on first use and reused for every post. This class
	 * never sets fields on them, so their subscribers read the state already handed to
	 * voiceUserViewControl.
	 */
	private MarryReadyData marryReadyData;
	private MarryStartData marryStartData;
	private MarryOverData marryOverData;
	private MarryEndData marryEndData;
	private MarryLoverValueData marryLoverValueData;
	private MarryMvpData marryMvpData;
	private MarryLoverResultData marryLoverResultData;
	private MarrySelfLoveData marrySelfLoveData;
	private MarryChooserStatusData MarryChooserStatusData;

	RoomWebRL roomWebRL;
	private ChouJiangGameWebRL choujiangView;

	private FirstMarqueeFlyView firstPaoDao;


	private AdminUserRL adminUserRL;
	private BlackUserRL blackUserRL;
	private MicWaitUserRL micWaitUserRL;
	AudioRoomUserListRL roomUserListRL;
	private LinearLayout viewnumLL;
	private TextView tv_viewnum;
	private String mViewerCount;
	private LinearLayout room_baseinfo_ll;
	private RelativeLayout room_profileRL;
	private AlwaysMarqueeTextView room_profileView;
	private View v_roomprofile_base;
	private LinearLayout pointLL;
	private TextView tv_pointname;
	private TextView tv_point;
	private LinearLayout roompwdLL;
	private LinearLayout roompwdinLL;
	private TextView tv_roompwd;
	private UserCardRL userCardRL;

	private EditParentView editParentView;
	private KeyboardHeightObserver keyboardHeightObserver;

	private OrderUserView orderUserView;
	private ShouHuModeView shouhuModeView;
	AudioAUserView audioAUserView;
	AudioUserView audioUserView;

	/**
	 * Seat controller, used whenever useViewControl() is true, that is when the layout has no
	 * audioUserView. It is created in realAfterOnCreate, so a callback arriving before that finds
	 * it null, which is why the marry handlers check it.
	 */
	com.bratetix.commonapp.module.room.extra.audio.userview.control.VoiceUserViewControl voiceUserViewControl;
	MixUserListView mixuserListView;
	/**
	 * Looked up in onFindView only when useOwtRtc() is false; if it is null, initPush stops before
	 * building the Agora preview.
	 */
	private FrameLayout glViewFL;
	private GLSurfaceView mGLView;
	private BeautyHelper beautyHelper;
	/**
	 * Holder for the room background. loadBGfromFile fills and posts it, onLoadBitmap shows it on
	 * the main thread, and releaseBitmaps recycles it and sets the field to null.
	 */
	BitmapData bitmapData;
	/**
	 * Preview aspect factor. It stays 0 until mesurePushViewSize picks 9/8 or 3/2, and half of it
	 * is the width-to-height ratio used both for the GL view and for the push resolution.
	 */
	private double lianmaiWindowRate;

	private NormalFlyMsgView roomFlyMsgFL;
	private OwtRtcManager mOwtHelper;

	com.bratetix.agora.AgoraStreamerManager mPublisher;
	private TextView tv_order_list;
	private ImageView iv_order_edit;
	private RoomRankMiniView roomMiniRankView;
	private RoomHIndexView roomIndexView;
	/**
	 * 默认的父窗口
	 */
	private RelativeLayout parentRL;
	private RelativeLayout roomviewRL;
	/**
	 * True only while leaving into the floating window. onDestroy then keeps RTC, push and the OWT
	 * manager alive for the float; finish and checkFloatView reset it to false.
	 */
	private boolean isHoldRoom = false;
	private com.bratetix.commonapp.module.room.manage.mic.MaiWeiManageDialog maiWeiManageDialog;
	private com.bratetix.commonapp.module.room.manage.mic.ClearValueConfirmTip clearValueConfirmTip;
	private com.bratetix.commonapp.module.room.tip.confirm.XiaMaiConfirmTip xiaMaiConfirmTip;
	private com.bratetix.commonapp.module.room.extra.audio.dialog.MicManageDialog newMaiManageDialog;
	private boolean isStartPush = false;

	private boolean isStopPush = false;
	private com.bratetix.commonapp.module.room.dialog.game.GameDialog mGameDialog;
	com.bratetix.commonapp.module.room.dialog.morefunction.MoreFunctionDialog mRoomFunctionDialog;
	private com.bratetix.commonapp.module.room.profile.ProfilePopup mRoomProfilePop;

	/**
	 * Counts the two start-up signals, afterOnCreate and onRoomServiceValied, when RoomService is
	 * alive. realAfterOnCreate runs once the count exceeds 1, so it waits for whichever of the two
	 * arrives second.
	 */
	private int realAOCreateCheck = 0;
	/**
	 * Same gate for realResumed: onResumed and onRoomServiceValied both add to it. After the first
	 * two increments, every later onResumed passes the test again.
	 */
	private int realResumeCheck = 0;
	/**
	 * Set by startRTC and cleared by stopRTC. While set, repeated startRTC calls return at once,
	 * and it also gates the voice changer and the volume-key handling.
	 */
	boolean isRtcOn = false;
	/**
	 * Whether the local RTC video covers the screen. showSelfVideo and hideSelfVideo toggle it and
	 * pass it on to the bottom icons.
	 */
	boolean isVideoing = false;
	private com.bratetix.commonapp.module.room.popup.GuanLiDialog guanLiDialog;
	/**
	 * Lists from the last MicStatusInfo. Without view control, mMicStatus holds one status string
	 * per seat index, and the lock, mute and voice callbacks replace its entries in place.
	 */
	private ArrayList<String> mMicValues;
	private ArrayList<String> mMicStatus;
	private ArrayList<MicStatusInfo.User> mOnMicUsers;
	private ArrayList<MicStatusInfo.User> mWaitMicUsers;
	private ArrayList<SpeakUser> mSpeakUser;
	private MusicPlayItem mPlayIngMusicBG;

	LuxGiftView luxGiftView;
	/**
	 * Index of the playing track in the MusicPlayCache list, where -1 means none yet. Sequential
	 * mode therefore starts at 0, because (-1 + 1) % size is 0.
	 */
	private int mNowMusicIndex = -1;
	private com.bratetix.commonapp.module.room.extra.audio.dialog.VoiceChangerDialog voiceChangerDialog;
	private PlayListChangeData playListChangeData;
	RoomEditView roomEditView;
	RoomBottomIconView bottomIconView;
	UserCache mUserInfo;
	/**
	 * Registered by registSettingChangeObserver on the Agora path only and removed by
	 * releaseSettingChangeObserver; it is null whenever no observer is registered.
	 */
	private ContentObserver mSettingObserver;

	boolean isSelfXiaMai = false;

	/**
	 * Duration handed to every slide animation started from this class.
	 */
	long viewAniTime = 150;

	/**
	 * Once true, the drag direction chosen by lockXY() is kept until clearTouch runs at finger up
	 * or cancel.
	 */
	private boolean lockXY = false;

	/**
	 * At most one of these four flags is true. lockXY sets them from the first and latest touch of
	 * the current drag, and onTouch uses them to pick which transView and doneTransView methods
	 * run.
	 */
	private boolean moveDown = false;
	private boolean moveUp = false;
	private boolean moveLeft = false;
	private boolean moveRight = false;


	/**
	 * Remembered horizontal panel positions. doneTransViewRight and doneTransViewLeft set and
	 * clear them when a slide commits, and the live transView methods read them to choose which
	 * panel follows the finger.
	 */
	private boolean hasTransViewRight = false;
	private boolean hasTransViewLeft = false;
	boolean hasTransGameRight = false;
	/**
	 * True while the bottom gift or game panel is closed, which is the starting state.
	 * doneTransViewUp clears it when a panel opens and doneTransViewDown sets it again.
	 */
	boolean hasTransViewDown = true;

	/**
	 * Drag distance in pixels that commits a horizontal slide regardless of speed or reversals;
	 * OFF_MOVE_Y does the same for vertical slides.
	 */
	private float OFF_MOVE_X = 150;
	private float OFF_MOVE_Y = 150;

	/**
	 * Points of the current gesture from ACTION_DOWN to ACTION_UP or CANCEL. Index 0 is the start
	 * and the last entry is the latest position.
	 */
	private ArrayList<Touch> mTouches;
	private View touchView;
	private TextView tv_roomname;
	private TextView tv_roomnumber;
	private TextView tv_haomapre;
	private TextView tv_room_type;
	private PeriscopeLayout heartPL; // 点赞效果
	private RedPackFramLayout redpackFL;
	private ServiceRedPackFramLayout serviceredpackFL;
	private FaHongBaoRL faHongBaoRL;
	private ImageView iv_choujiang;
	/**
	 * Own mic state, used only when there is no view control; it starts true.
	 */
	private boolean isVoicing = true;
	/**
	 * Reused as the EventBus signal for seat changes: every mic callback posts this same instance,
	 * and notifyMicUserView receives it.
	 */
	private NotifyMicUserData notifyMicUserData = new NotifyMicUserData();

	private NotifyMicValueData notifyMicValueData = new NotifyMicValueData();


	private DianZanData dianZanData = new DianZanData();

	private VerboseInfo mVerboseInfo;
	private AlertInfo mAlertInfo;
	private HBQInfo mHoldHBQInfo;
	/**
	 * Red-pack id that onTakeRedPackResult copies into a grab result whose sid is empty.
	 */
	String hbUid;
	private com.bratetix.commonapp.module.room.dialog.hongbao.HongBaoQiangTipDialog hongBaoQiangTip;

	private ImageView iv_shaizi;
	private TextView tv_ready;
	private ImageView iv_bg;
	private ImageView iv_close;
	private ImageView iv_dtbq;
	private ImageView iv_roomprofile;
	private ImageView iv_setting;
	private ImageView iv_share;
	private ExecutorService mExecutorService;
	private ExecutorService mOwtThread;
	RoomGiftRL roomgiftRL;
	private PushParamCache mPushParam;

	VoiceMarryView voiceMarryView;
	private FloatAdvFL floatAdvFL;

	private com.bratetix.commonapp.widget.dialog.emoji.EmojiListDialog emojiSvgaListDialog;
	private com.bratetix.commonapp.ui.dialog.SysTipDialog mSysTip;
	com.bratetix.commonapp.module.room.extra.audio.dialog.PaidanSuccessDialog orderPaiSuccessTip;

	/**
	 * Last speaking state reported to the room, so speak start/stop and voice on/off messages are
	 * sent only when it changes.
	 */
	private boolean lastSpeakStatus = false;
	/**
	 * Copied from RepushStatusData. It decides whether a push disconnect shows the closed message,
	 * or marks the connection as reconnecting and shows a connect error.
	 */
	private boolean canShowPushClose = false;


	/**
	 * Inflates the ready button into parentRL with this activity as its click listener. The click,
	 * handled in onClick, removes the button and connects.
	 */
	private void addReadyView() {
		tv_ready = (TextView) LayoutInflater.from(this).inflate(R.layout.layout_ready_push_txt, parentRL, false);
		parentRL.addView(tv_ready);
		tv_ready.setOnClickListener(this);
	}

	/**
	 * Creates the list on first use, then records the position with the current time in
	 * milliseconds; the time difference later feeds the speed test in the doneTransView methods.
	 */
	private void addTouch(MotionEvent ev) {
		if (mTouches == null) {
			mTouches = new ArrayList<>();
		}
		mTouches.add(new Touch(ev.getX(), ev.getY(), DateUtil.getCurrentMS()));
	}

	/**
	 * Unlocks the direction so the next gesture is measured afresh; the list object is kept and
	 * only emptied.
	 */
	private void clearTouch() {
		lockXY = false;
		if (mTouches != null) {
			mTouches.clear();
		}
	}

	/**
	 * Called on ACTION_DOWN, so a touch outside the edit box closes an open keyboard first.
	 */
	final void checkKeyBoard() {
		if (roomEditView.isKeyboardShowing()) {
			roomEditView.hideKeyboard();
		}
	}

	/**
	 * Binds the keyboard height observer to the current edit box. It does nothing before
	 * onSetListener has created the observer.
	 */
	final void checkKeyBoardObserver() {
		if (keyboardHeightObserver != null) {
			keyboardHeightObserver.bindEditText(roomEditView.getEt_content());
		}
	}

	/**
	 * Animates the online user list horizontally, but only while it is showing; a hidden list
	 * ignores the slide.
	 */
	private void animateRoomViewX(float targetX, long duration) {
		if (roomUserListRL != null) {
			if (roomUserListRL.isShowing()) {
				roomUserListRL.animateTranslationX(targetX, duration);
			}
		}
	}

	/**
	 * Chooses the next track by the cached play mode, marks only that item as playing, posts a
	 * MusicLocalSelectData for it and a PlayListChangeData with the old and new index, then saves
	 * the list. It is called on audio mixing status 2 or 3 and on MusicControlData type 2. An
	 * empty or null cache does nothing.
	 */
	final void changeMusicBG() {
		ArrayList<MusicPlayItem> cache = MusicPlayCache.getCache(getApplication());
		if (!ListUtil.isEmptyOrNull(cache)) {
			int size = cache.size();
			if (playListChangeData == null) {
				playListChangeData = new PlayListChangeData();
			}
			// The old index is recorded before the mode logic changes it, so listeners receive
			// both values.
			playListChangeData.old_index = mNowMusicIndex;
			// 0 顺序播放，1 随机播放，2 保持当前曲目
			int playmode = MusicPlayCache.getPlayMode(getApplication()).playmode;
			if (playmode == 0) {
				// Sequential mode wraps around: with 5 tracks, index 4 becomes (4 + 1) % 5 = 0.
				mNowMusicIndex = (mNowMusicIndex + 1) % size;
			} else if (playmode == 2) {
				// Keep-current mode only moves an unset -1 to the first track; an existing index
				// stays.
				if (mNowMusicIndex < 0) {
					mNowMusicIndex = 0;
				}
			} else if (playmode == 1) {
				// Random mode can pick the same index again. Any play mode other than 0, 1 or 2
				// leaves the index unchanged.
				mNowMusicIndex = new Random().nextInt(size);
			}
			playListChangeData.new_index = mNowMusicIndex;
			// If the index lies outside 0 to size - 1, for example after the list shrank in
			// keep-current mode, no item matches: every item is marked not playing and no
			// MusicLocalSelectData is posted.
			for (int i = 0; i < size; i++) {
				MusicPlayItem item = cache.get(i);
				if (i == mNowMusicIndex) {
					item.isplaying = true;
					MusicLocalSelectData data = new MusicLocalSelectData();
					data.index = i;
					data.item = item;
					// The subscriber onMusicBGSelected runs on a background thread and starts
					// playing the item's file.
					EventBus.getDefault().post(data);
				} else {
					item.isplaying = false;
				}
			}
			EventBus.getDefault().post(playListChangeData);
			MusicPlayCache.saveCache(getApplication(), cache);
		}
	}

	/**
	 * Uses INVISIBLE rather than GONE, so the password row keeps its space even when the room has
	 * no password.
	 */
	private void changeRoomPwd() {
		if (StringUtil.isEmptyOrNull(mRoomInfo.pwd)) {
			roompwdinLL.setVisibility(View.INVISIBLE);
		} else {
			roompwdinLL.setVisibility(View.VISIBLE);
			tv_roompwd.setText(mRoomInfo.pwd);
		}
	}

	/**
	 * Tears down whichever floating room is still held, the RoomService one or the
	 * AudioRoomManager one, because this screen is active again; realResumed calls it. It clears
	 * isHoldRoom first.
	 */
	private void checkFloatView() {
		isHoldRoom = false;
		if (RoomService.isRunning()) {
			RoomService.getInstance().setFloating(false);
			RoomService.getInstance().leaveRoom(mRoomNumber);
			RoomService.getInstance().release();
			RoomService.getInstance().setVoiceUserViewControl(null);
			RoomService.getInstance().setRoomMsgRL(null);
		}
		if (roomConnectHelper != null) {
			roomConnectHelper.setFloating(false);
			// Detaches every object that realShowFloatView handed to AudioRoomManager, including
			// this activity.
			AudioRoomManager.getInstance().exitRoom();
			AudioRoomManager.getInstance().setRoomConnectHelper(null);
			AudioRoomManager.getInstance().setUserViewControl(null);
			AudioRoomManager.getInstance().setRoomMsgView(null);
			AudioRoomManager.getInstance().setAgoraHelper(null);
			AudioRoomManager.getInstance().setRtcOwtHelper(null);
			AudioRoomManager.getInstance().onActivityDetach(this);
		}
	}

	/**
	 * Applies the balances carried by a gift, fly or red-pack message. If the sender is the
	 * current user, their balance is updated, plus the second balance when present. Otherwise, if
	 * the receiver is the current user, only their balance is updated. Both cases post
	 * NotifyUserData and refresh the game panel; the gift panel is refreshed only on the sender
	 * side.
	 */
	private void checkRefreshInfo(String fromUserid, String balance, String balance2, String toUserid, String toBalance,
			String totalpoint) {
		if (fromUserid.equals(mUserInfo.userid)) {
			mUserInfo.balance = balance;
			if (!StringUtil.isEmptyOrNull(balance2)) {
				mUserInfo.balance2 = balance2;
			}
			EventBus.getDefault().post(thisNotifyUserData());
			roomWebRL.refreshBalance();
			roomgiftRL.refreshBalance();
		} else if (toUserid.equals(mUserInfo.userid)) {
			mUserInfo.balance = toBalance;
			EventBus.getDefault().post(thisNotifyUserData());
			roomWebRL.refreshBalance();
		}
		// An empty total point means the message carried no room total, so the shown point stays.
		if (!StringUtil.isEmptyOrNull(totalpoint)) {
			mRoomInfo.totalpoint = totalpoint;
			thisRoomUIData().roompoint = totalpoint;
			thisRoomUIData().post();
		}
	}

	/**
	 * The no-argument forms pass zero offsets and null points. That fails the entry test of the
	 * four-argument methods, so isCancel stays false and the slide always commits.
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
	 * Hides the top bar, message list and bottom icons. A committed left swipe that returns the
	 * side game calls it, and showRoomView reverses it.
	 */
	final void hideRoomView() {
		bottomIconView.hide();
		roomMsgRL.setVisibility(View.INVISIBLE);
		iv_close.setVisibility(View.INVISIBLE);
		tv_roomname.setVisibility(View.INVISIBLE);
		iv_share.setVisibility(View.INVISIBLE);
		iv_setting.setVisibility(View.INVISIBLE);

		room_baseinfo_ll.setVisibility(View.INVISIBLE);
		floatAdvFL.setVisibility(View.INVISIBLE);
		pointLL.setVisibility(View.INVISIBLE);
		roompwdLL.setVisibility(View.INVISIBLE);
	}

	/**
	 * Slides the user list back to translation 0 whether or not it is showing.
	 */
	final void hideRoomUserList() {
		if (roomUserListRL != null) {
			roomUserListRL.animateTranslationX(0, viewAniTime);
		}
	}

	/**
	 * Builds one fly message and queues it on the normal fly view and, when present, on the first
	 * marquee view. A sender id of 0 or below gets no avatar, and so does one that is not a
	 * number, such as "abc", because parsing throws; "123" gets its URL from getUserAvatar.
	 */
	final void formatFlyItem(CostumFlyMsgExtra itemExtra, int type, String msg, String fuid, String state) {
		FlyMsgItem flyItem = new FlyMsgItem();
		flyItem.msg = msg;
		flyItem.type = type;
		flyItem.state = state;
		String fromavatar = null;
		try {
			if (Long.valueOf(fuid) <= 0) {
				fromavatar = null;
				flyItem.avatar = fromavatar;
			} else {
				flyItem.avatar = getUserAvatar(fuid);
			}
		} catch (Exception e) {
			fromavatar = null;
			flyItem.avatar = fromavatar;
		}
		roomFlyMsgFL.addFlyMsg(itemExtra, flyItem);
		if (firstPaoDao != null) {
			firstPaoDao.addFlyMsg(itemExtra, flyItem);
		}
	}

	/**
	 * Falls back to the visible room name text when the room info has no title. If that view is
	 * also missing, it returns the empty or null title as it is.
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
	 * The anchor's avatar URL always includes update_avatar_time. Any other user gets one URL per
	 * user id, built on the first lookup with the current time and then reused from mAvatars, so
	 * repeated fly messages show the same image for that user.
	 */
	private String getUserAvatar(String userid) {
		String avatar = null;
		if (mRoomInfo.userid.equals(userid)) {
			avatar = UrlConfig.avatarUrl(userid, mRoomInfo.update_avatar_time);
		} else {
			if (mAvatars == null) {
				mAvatars = new HashMap<>();
			}
			avatar = mAvatars.get(userid);
			if (StringUtil.isEmptyOrNull(avatar)) {
				avatar = UrlConfig.avatarUrl(userid, String.valueOf(DateUtil.getCurrentMS()));
			}
			mAvatars.put(userid, avatar);
		}
		return avatar;
	}

	/**
	 * Avatar URL cache for fly messages, keyed by user id and created on first use.
	 */
	private HashMap<String, String> mAvatars; // 飞屏用缓存


	/**
	 * Opens the order page in a web activity for the seated boss user, adding the second user when
	 * one is seated. Without a boss it only shows a toast.
	 */
	final void gotoEditOrder() {
		MicStatusInfo.User user= voiceUserViewControl.getBossUser();
		if (user==null){
			showToastLong(getResources().getString(R.string.orderroom_tip_noboss));
			return;
		}
		String oneUid = user.userid;
		String doubleUid = null;
		MicStatusInfo.User secondUser= voiceUserViewControl.getSecondUser();
		if (secondUser!=null){
			doubleUid=secondUser.userid;
		}

		Intent intent = new Intent();
		UserCache userInfo = UserCache.getInstance().getCache();
		intent.putExtra("URL", UrlConfig.baseUrl + UrlConfig.orderUrl(null, userInfo.token, mRoomNumber, doubleUid, oneUid, null));
		H5SingleActivity.startFrom(this, intent);
	}


    /**
     * Shrinks both RTC video regions to 1% of the screen, disables RTC video and shows the
     * background image again.
     */
    final void hideSelfVideo() {
        isVideoing = false;

        mPublisher.setRtcMainScreenRect(0.0f, 0.0f, 0.01f, 0.01f, 0);
        mPublisher.setRtcSubScreenRect(0.0f, 0.0f, 0.01f, 0.01f, 0);
        mPublisher.setRtcMainScreen(1);
        mPublisher.enableRtcVideo(false);

        if (iv_bg != null) {
            iv_bg.setVisibility(View.VISIBLE);
        }
        bottomIconView.setVideoing(isVideoing);
    }


    /**
     * The arrow icon toggles the bottom panel: when the panel is down, doneTransViewUp opens it,
     * otherwise doneTransViewDown closes it.
     */
    private void iconArrowClick() {

        if (hasTransViewDown) {
            doneTransViewUp();
        } else {
            doneTransViewDown();
        }


    }

    /**
     * Opens the game panel. If a panel is already up, it is closed first and the game is reopened
     * only when the web view is showing. Both steps use the no-argument slides, which always
     * commit.
     */
    final void iconGameClick() {
        if (hasTransViewDown) {
            if (roomWebRL.isShowing()) {
                bottomIconView.showGame();
            }
            doneTransViewUp();
        } else {
            doneTransViewDown();
            if (roomWebRL.isShowing()) {
                bottomIconView.showGame();
                doneTransViewUp();
            }
        }
    }

    /**
     * Same flow as iconGameClick, but it selects the gift icons.
     */
    final void iconGiftClick() {
        if (hasTransViewDown) {
            if (roomWebRL.isShowing()) {
                bottomIconView.showGift();
            }
            doneTransViewUp();
        } else {
            doneTransViewDown();
            if (roomWebRL.isShowing()) {
                bottomIconView.showGift();
                doneTransViewUp();
            }
        }
    }


    /**
     * Sets up the media path. With OWT it only wires up the RTC manager or the service; otherwise
     * it builds the GL preview and configures the Agora publisher's streamer. It must run after
     * onFindView and before roomInit, which schedules StartRtcTask, and realAfterOnCreate keeps
     * that order.
     */
    private void initPush() {
        if (useOwtRtc()) {
            // Connecting is skipped on a return from the floating window, because that connection
            // was kept alive.
            if (!isResumeFromFloat) {
                //假如是从悬浮窗恢复进入,则不重新连接数据
                if (RoomService.serviceAlive) {
                    if (RoomService.isServiceRunning()) {
                        RoomService.getInstance().initRtcEngine();
                        RoomService.getInstance().connectRoom(mRoomInfo);
                    }
                } else {
                    // Without the service, the OWT manager is created here. LeaveRoomTask runs on
                    // the single OWT thread, so any RtcStartTask queued there later runs after it.
                    OwtRtcManager.initOwt(getApplicationContext());
                    OwtRtcManager.getInstance().bindContext(getApplicationContext());
                    OwtRtcManager.getInstance().setRtcHost(UrlConfig.rtcHost);
                    owtThreadInstance().execute(new LeaveRoomTask(this));
                }
            }

            // Listener binding runs both on a fresh start and on a float restore, so callbacks
            // reach whichever owner is active.
            if (RoomService.serviceAlive) {
                if (RoomService.isServiceRunning()) {
                    RoomService.getInstance().setRtcListener();
                }
            } else {
                mOwtHelper = OwtRtcManager.getInstance();
                OwtRtcManager.getInstance().setObserver(new RtcObserver(this));
            }
            return;
        }

        // glViewFL is found only when OWT is off; without it the Agora preview cannot be shown,
        // and setup stops here.
        if (glViewFL == null) {
            return;
        }

        if (RoomService.serviceAlive) {
            if (RoomService.isServiceRunning()) {
                mPublisher = RoomService.getInstance().initAgoraEngine();
            }
        } else {
            mPublisher = AgoraStreamerManager.getInstance(this.getApplicationContext());
        }

        if (mPublisher == null) {
            //init error
            return;
        }

        // Push size, frame rate, bitrates and key-frame interval come from the cached push
        // parameters.
        this.mPushParam = PushParamCache.getCache(getApplication());
        mPublisher = AgoraStreamerManager.getInstance(this.getApplicationContext());
        mPublisher.setAgoraId("YOUR_AGORA_APP_ID");
        mGLView = new GLSurfaceView(this);
        mGLView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        glViewFL.addView(mGLView);
        // Sizes the GL view after it has been attached; this also sets the lianmaiWindowRate used
        // on the next lines.
        mesurePushViewSize();

        mPublisher.getStreamer().setDisplayPreview(mGLView);
        // Height is the width divided by half the window rate: a width of 540 with rate 9/8 gives
        // 540 / 0.5625 = 960.
        mPublisher.getStreamer().setPreviewResolution(this.mPushParam.push_video_w, (int) (this.mPushParam.push_video_w / (lianmaiWindowRate / 2)));
        mPublisher.getStreamer().setTargetResolution(this.mPushParam.push_video_w, (int) (this.mPushParam.push_video_w / (lianmaiWindowRate / 2)));
        mPublisher.getStreamer().setPreviewFps(this.mPushParam.push_video_fps);
        mPublisher.getStreamer().setTargetFps(this.mPushParam.push_video_fps);
        mPublisher.getStreamer().setVideoKBitrate(this.mPushParam.push_video_KBitrate_m, this.mPushParam.push_video_KBitrate_h, this.mPushParam.push_video_KBitrate_l);
        mPublisher.getStreamer().setAudioSampleRate(44100);
        mPublisher.getStreamer().setAudioKBitrate(48);
        mPublisher.getStreamer().setEncodeMethod(3);
        mPublisher.getStreamer().setRotateDegrees(0);
        mPublisher.getStreamer().setIFrameInterval(this.mPushParam.push_video_IFrame);
        mPublisher.getStreamer().setCameraFacing(1);
        mPublisher.getStreamer().getImgTexFilterMgt().setFilter((ImgFilterBase) null);
        mPublisher.getStreamer().getAudioFilterMgt().setFilter((List) null);
        mPublisher.getStreamer().getBGMAudioFilterMgt().setFilter((List) null);

        // With the service alive, the service registers for streamer and Agora callbacks.
        // Otherwise this activity receives them through onInfo, onError and the AgoraListener
        // methods.
        if (RoomService.serviceAlive) {
            if (RoomService.isServiceRunning()) {
                RoomService.getInstance().registerAgoraListeners();
            }
        } else {

            mPublisher.getStreamer().setOnInfoListener(this);
            mPublisher.getStreamer().setOnErrorListener(this);
            mPublisher.setAgoraListener(this);
        }
        // RTC video starts off; showSelfVideo turns it on.
        mPublisher.enableVolumeCallback(true);
        mPublisher.getStreamer().setAudioOnly(false);
        mPublisher.enableRtcVideo(false);
        // The push target is the user's cached push address.
        mPublisher.getStreamer().setUrl(mUserInfo.push_video_add);
        if (StringUtil.isEmptyOrNull("") || (DateUtil.getCurrentDayMS() <= DateUtil.formatDate("", "yyyy-MM-dd"))) {
            beautyHelper = new BeautyHelper(mPublisher.getStreamer());
            beautyHelper.initRoomBeauty(this);
            beautyHelper.initActivity(this);
        }
    }

    /**
     * Hands room info and this activity to every panel, then places the message list and the fly
     * and gift bands relative to one another. It runs after initPush in realAfterOnCreate.
     */
    private void initRoomViews() {

        roomgiftRL.setActivity(this);
        roomgiftRL.load(mRoomInfo, null);

        roomWebRL.init(this, roomviewRL);
        roomWebRL.setRoomInfo(mRoomInfo);

        roomMsgRL.setRoomUerId(mRoomInfo.userid);
        roomMsgRL.resume();
        roomMsgRL.setMarginBottom(bottomIconView.getViewHeight());

        // Initial cap of one third of the screen height; resizeMsgMaxHeight can later lower it to
        // the space below the seats.
        roomMsgRL.setMaxHeight(DisplayUtil.getScreenHeight(this) / 3);
        if (roomMsgFullRL != null) {
            roomMsgRL.setRelativeView(roomMsgFullRL.getRecyclerView());
        }
        roomFlyMsgFL.init();

        // Fly messages get the band between the bottom of the base info row and the top of the
        // message list.
        roomFlyMsgFL.setBottomY(roomMsgRL.getMsgTop());

        int topY = (int) DisplayUtil.getViewBottomY(room_baseinfo_ll);
        roomFlyMsgFL.setTopY(topY);
        if (firstPaoDao != null) {
            firstPaoDao.init();
        }


        if (audioAUserView != null) {
            audioAUserView.setRoomInfo(mRoomInfo);
        }

        showingGiftRL.attach();
        // Gift banners are also bounded by the top of the message list.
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
        bottomIconView.setVisible(true);
        if (luxGiftView != null) {
            luxGiftView.init();
            luxGiftView.setAniOn(mUserInfo.isgift_ani_on);
        }

        if (mixuserListView != null) {
            mixuserListView.setActivity(this);
            mixuserListView.setAnchor(true);
        }

        if (voiceMarryView != null) {
            voiceMarryView.setActivity(this);
        }

        if (roomMiniRankView != null) {
            roomMiniRankView.regist(this);
            roomMiniRankView.refreshData(mRoomNumber);
        }

        setRoomHIndex(1);

        // The guard count is posted once here; onShouHuListResult updates it when a guard list for
        // this room arrives.
        thisRoomUIData().shouhunum = mRoomInfo.allGuardNum();
        thisRoomUIData().post();

        runAbsHandler(new AudioPushResizeMsgRunnable(this), 500l);
    }


    /**
     * Without view control, every user may take the mic.
     */
    private boolean isCanMic() {
        if (useViewControl()) {
            return voiceUserViewControl.canMic();
        } else {
            return true;
        }
    }

    /**
     * Overlay permission checks exist from Android 6.0 (API 23) on; on earlier systems
     * showFloatView just finishes instead of floating.
     */
    private boolean isBuildVersionFloat() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * Without view control the anchor always counts as on mic, so muteSelf always updates the mic
     * icon.
     */
    final boolean isOnMic() {
        if (useViewControl()) {
            return voiceUserViewControl.isOnMic();
        } else {
            return true;
        }
    }

    /**
     * Without view control, the local isVoicing field is the only source for this answer.
     */
    final boolean isVoicing() {
        if (useViewControl()) {
            return voiceUserViewControl.isVoicing();
        } else {
            return isVoicing;
        }
    }

    //判断是否为主持位，未使用视图控制时主持位为8
    private boolean isZhuChiPosition(String position) {
        if (useViewControl()) {
            return voiceUserViewControl.getZhuChiPosition().equals(position);
        } else {
            return "8".equals(position);
        }
    }

    /**
     * Without view control the position string is parsed as a seat index, so a value that is not a
     * number throws NumberFormatException.
     */
    private boolean isLockPosition(String position) {
        if (useViewControl()) {
            return voiceUserViewControl.isPositionLocked(position);
        } else {
            return audioUserView.isPositionLocked(Integer.parseInt(position));
        }
    }

    /**
     * Recycles any previous background bitmaps, decodes the file at path, stores that one decoded
     * bitmap in both fields and posts the holder; onLoadBitmap applies it on the main thread.
     */
    final void loadBGfromFile(String path) {
        if (bitmapData == null) {
            bitmapData = new BitmapData();
        }

        {
            Bitmap bitmap = bitmapData.bitmap;
            if (bitmap != null) {
                if (!bitmap.isRecycled()) {
                    bitmap.recycle();
                }
                // Setting the local variable to null forces the decode below on every call.
                bitmap = null;
            }
            if (bitmap == null || bitmap.isRecycled()) {
                bitmap = BitmapUtil.getBitmapHD(path);
                bitmapData.bitmap = bitmap;
            }
            Bitmap bitmap1 = bitmapData.bitmap1;
            if (bitmap1 != null) {
                if (!bitmap1.isRecycled()) {
                    bitmap1.recycle();
                }
                bitmap1 = null;
            }
            if (bitmap1 == null || bitmap1.isRecycled()) {
                // bitmap1 receives the very bitmap just decoded, so both fields can hold one
                // object. The isRecycled check in releaseBitmaps keeps it from being recycled
                // twice.
                bitmapData.bitmap1 = bitmap;
            }
        }


        // The holder is posted even when decoding returned null; onLoadBitmap then skips both
        // images.
        EventBus.getDefault().post(bitmapData);
    }

    /**
     * Decoding runs on the cached thread pool. It is called at start-up and on every room
     * background change.
     */
    private void loadBg() {
        AudioPushRoomBgRunnable runnable = new AudioPushRoomBgRunnable(this);
        thisExeService().submit(runnable);
    }


    /**
     * Chooses the drag direction once per gesture, from the first and the latest touch. Moves
     * under 10 px on both axes leave every flag false and the lock open, so the next move tries
     * again. The larger axis wins and ties go to vertical: x = -30, y = 12 gives left, and x = 20,
     * y = -20 gives up.
     */
    private void lockXY() {
        if (!lockXY) {
            {
                // The flags are cleared on each call while unlocked, so a drag that never passes
                // 10 px moves nothing.
                moveLeft = false;
                moveRight = false;
                moveUp = false;
                moveDown = false;
            }
            if (mTouches == null || mTouches.size() < 2) {
                return;
            }
            // Screen y grows downward, so a negative y means the finger moved up.
            float x = mTouches.get(mTouches.size() - 1).x - mTouches.get(0).x;
            float y = mTouches.get(mTouches.size() - 1).y - mTouches.get(0).y;
            if (Math.abs(x) < 10 && Math.abs(y) < 10) {
                return;
            }
            if (x == 0 && y != 0) {
                if (y < 0) {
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
            } else if (x != 0 && y == 0) {
                if (x < 0) {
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
            } else if (x != 0 && y != 0) {
                if (Math.abs(x) > Math.abs(y)) {
                    if (x < 0) {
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
                    if (y < 0) {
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

    /**
     * Sizes the GL preview to cover the screen at the chosen aspect. It overflows on one axis and
     * centres the overflow with a negative translation.
     */
    private void mesurePushViewSize() {
        if (mGLView == null) {
            return;
        }

        DisplayMetrics dm = DisplayUtil.getDisplayMetrics(this);
        int sWidth = dm.widthPixels;
        int sHeight = ScreenCache.getCache(getApplication()).screenHeight;

        // Picks the factor by which target the screen ratio is nearer. A 1080 x 2340 screen gives
        // 0.4615, which is nearer 0.5625 than 0.75, so 9/8; a screen with ratio 0.75 gets 3/2. The
        // value is computed once and then kept.
        if (lianmaiWindowRate == 0) {
            float real = (float) sWidth / sHeight;
            if (Math.abs(0.75f - real) > Math.abs(0.5625f - real)) {
                lianmaiWindowRate = 9.0 / 8.0;
            } else {
                lianmaiWindowRate = 3.0 / 2.0;
            }
        }


        mGLView.setTranslationY(0);
        mGLView.setTranslationX(0);
        // Half the factor is the preview's width over its height. For 1080 x 2340 at 0.5625 the
        // width 1316 exceeds the screen, so the view is shifted left by (1316 - 1080) / 2 = 118
        // px. A screen wider than that ratio overflows vertically instead.
        if ((lianmaiWindowRate / 2) * sHeight < sWidth) {
            int resultHeight = (int) (sWidth / (lianmaiWindowRate / 2));
            mGLView.setTranslationY(-(resultHeight - sHeight) / 2);
            sHeight = resultHeight;
        } else {
            int resultWidth = (int) ((lianmaiWindowRate / 2) * sHeight);
            mGLView.setTranslationX(-(resultWidth - sWidth) / 2);
            sWidth = resultWidth;
        }

        ViewGroup.LayoutParams layoutParams = mGLView.getLayoutParams();
        layoutParams.width = sWidth;
        layoutParams.height = sHeight;
        mGLView.setLayoutParams(layoutParams);
    }


    //退到后台，以悬浮窗继续播放


    private void moveToBack() {
        // Keeps the room alive behind a floating window. isHoldRoom stops onDestroy from releasing
        // RTC and push, the connection switches to audio room mode, realShowFloatView hands state
        // to the float owner, and the activity then finishes through finishNoEndShow.
        isHoldRoom = true;
        if (RoomService.isServiceRunning()) {
            RoomService.getInstance().setAudioRoomMode(true);
        }
        if (roomConnectHelper != null) {
            roomConnectHelper.setAudioRoomMode(true);
        }
        realShowFloatView();
        finishNoEndShow();
    }

    /**
     * Mutes the local microphone on whichever engine is active, even when the user has no seat.
     * Only when on mic does it update the seat and icon state; with sync true it also sends a
     * voice-off message and clears the speaking state, so the next speech sends a start again.
     */
    final void muteSelf(boolean sync) {
        if (isOnMic()) {
            if (useViewControl()) {
                voiceUserViewControl.setMicEnabled(false);
            } else {
                isVoicing = false;
            }

            bottomIconView.setMicActive(false);

            if (sync) {

                if (RoomService.isServiceRunning()) {
                    RoomService.getInstance().sendMicVoiceOff(mUserInfo.usernumber, getUserPositionWiNumber(mUserInfo.usernumber));
                    RoomService.getInstance().localSpeaking = false;
                }
                if (roomConnectHelper != null) {
                    roomConnectHelper.sendMicVoiceOff(mUserInfo.usernumber, getUserPositionWiNumber(mUserInfo.usernumber));
                    lastSpeakStatus = false;
                }
            }

        }
        if (useOwtRtc()) {
            OwtRtcManager.getInstance().setMuted(true);
        } else {
            if (mPublisher != null) {
                mPublisher.muteLocalAudio(true);
                mPublisher.getStreamer().setMuteAudio(true);
            }
        }
    }


    /**
     * Reuses the single AlertInfo, so the message set here replaces the one from any earlier
     * alert.
     */
    private void onDeviceError() {
        thisAlertInfo().setMsg(getResources().getString(R.string.device_connect_error));
        roomMsgRL.postAlert(thisAlertInfo());
    }

    /**
     * Calls stopPush. When canShowPushClose is set, it only reports the push as closed. Otherwise
     * it stamps the disconnect time and marks the active path's connection manager as
     * reconnecting, then shows a connect error.
     */
    private void onPushDisConnected() {
        stopPush();
        if (canShowPushClose) {
            thisAlertInfo().setMsg(getResources().getString(R.string.rtmp_connect_close));
        } else {
            if (RoomService.isServiceRunning()) {
                RoomService.getInstance().getRoomConnectionManager().setDisconnectTime(DateUtil.getCurrentMS());
                RoomService.getInstance().getRoomConnectionManager().setReconnecting(true);
            }
            if (roomConnectHelper != null) {
                roomConnectHelper.getRoomConnectionManager().setDisconnectTime(DateUtil.getCurrentMS());
                roomConnectHelper.getRoomConnectionManager().setReconnecting(true);
            }
            thisAlertInfo().setMsg(getResources().getString(R.string.rtmp_connect_error));
        }
        roomMsgRL.postAlert(thisAlertInfo());
    }

    //扬声器播放时的声音回调(就是自己)
    final void onSelfVolumnChange(double volume) {
        // Turns the local volume level into speak start and stop messages, sent only on
        // transitions: 0.3 after 0 sends one start, further positive values send nothing, and a
        // later 0 sends one stop. With view control it reports only while the seat view is
        // showing. Nothing is sent when the position lookup returns null.
        if (useViewControl()) {
            if (voiceUserViewControl.isShowing()) {
                if (volume > 0) {
                    if (!lastSpeakStatus) {
                        if (getUserPositionWiNumber(mUserInfo.usernumber) != null) {
                            roomConnectHelper.sendSpeakStart(mUserInfo.usernumber, getUserPositionWiNumber(mUserInfo.usernumber));
                        }
                    }
                    lastSpeakStatus = true;
                } else {
                    if (lastSpeakStatus) {
                        if (getUserPositionWiNumber(mUserInfo.usernumber) != null) {
                            roomConnectHelper.sendSpeakStop(mUserInfo.usernumber, getUserPositionWiNumber(mUserInfo.usernumber));
                        }
                    }
                    lastSpeakStatus = false;
                }
            }
        } else {
            if (volume > 0) {
                if (!lastSpeakStatus) {
                    if (getUserPositionWiNumber(mUserInfo.usernumber) != null) {
                        roomConnectHelper.sendSpeakStart(mUserInfo.usernumber, getUserPositionWiNumber(mUserInfo.usernumber));
                    }
                }
                lastSpeakStatus = true;
            } else {
                if (lastSpeakStatus) {
                    if (getUserPositionWiNumber(mUserInfo.usernumber) != null) {
                        roomConnectHelper.sendSpeakStop(mUserInfo.usernumber, getUserPositionWiNumber(mUserInfo.usernumber));
                    }
                }
                lastSpeakStatus = false;
            }
        }
    }

    /**
     * A click on the user's own seat opens the leave-mic confirm. Any other seat, empty or taken,
     * opens showMicUser, with lock and mute state read from the view control.
     */
    final void onUserClickCheck(String userId, boolean isMuted, boolean isLocked, int position) {
        if (!StringUtil.isEmptyOrNull(userId)) {
            if (userId.equals(mUserInfo.userid)) {
                showXiaMaiApplyTip();
            } else {
                showMicUser(userId, voiceUserViewControl.isPositionLocked(String.valueOf(position)),
                        voiceUserViewControl.isPositionMuted(String.valueOf(position)), position);
            }
        } else {
            showMicUser(userId, voiceUserViewControl.isPositionLocked(String.valueOf(position)),
                    voiceUserViewControl.isPositionMuted(String.valueOf(position)), position);
        }
    }

    /**
     * Loads the guard list into mAdminList through roomHelper and opens the admin panel.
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
     * A positive height means a bottom game. A URL that is already loaded just toggles the panel;
     * a new one replaces bottom_url, clears game_url and reloads the web panel. A height of zero
     * or less opens the URL in the lottery web view instead.
     */
    final void openUrlGame(String url, float height) {
        if (height > 0) {
            String gameUrl = UrlParams.appendCommonParams(url, mUserInfo.token, mRoomNumber);
            if (gameUrl.equals(mRoomInfo.bottom_url)) {
                iconGameClick();
            } else {
                mRoomInfo.game_url = "";
                mRoomInfo.bottom_url = gameUrl;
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

    //摇色子
    final void randomShaiZi() {
        // Picks an item uniformly from the built list and sends its tag as a room message on each
        // active connection; an empty list sends nothing.
        ArrayList<EmojiSvgaItem> items = EmojiSvgaFlavors.buildEmojiSvgaItems(getResources());
        if (!ListUtil.isEmptyOrNull(items)) {
            Random random = new Random();
            int index = random.nextInt(items.size());
            if (RoomService.isServiceRunning()) {
                RoomService.getInstance().sendWorldMessage(items.get(index).tag);
            }
            if (roomConnectHelper != null) {
                roomConnectHelper.sendWorldMessage(items.get(index).tag);
            }
        }
    }

    /**
     * Makes the streamer repeat its last frame while paused, then stops the camera preview;
     * resumePush turns the repeat off again.
     */
    private void pausePush() {
        if (mPublisher != null) {
            mPublisher.getStreamer().setEnableRepeatLastFrame(true);
            mPublisher.getStreamer().onPause();
            mPublisher.getStreamer().stopCameraPreview();
        }
    }

    /**
     * Fly, red-pack and service message work runs on the cached thread pool rather than on the
     * calling thread.
     */
    private void operateSFMInfo(SFMInfo info) {
        thisExeService().submit(new AudioPushFlySfmRunnable(this, info));
    }

    private void operateHBFInfo(HBFInfo info) {
        thisExeService().submit(new AudioPushFlyHbRunnable(this, info));
    }

    private void operateSANInfo(SANInfo info) {
        thisExeService().submit(new AudioPushFlySanRunnable(this, info));
    }

    /**
     * Single-thread executor, so OWT tasks such as LeaveRoomTask and RtcStartTask run one at a
     * time in the order they were submitted.
     */
    private ExecutorService owtThreadInstance() {
        if (mOwtThread == null) {
            mOwtThread = Executors.newSingleThreadExecutor();
        }
        return mOwtThread;
    }

    /**
     * Resumes the streamer before turning off last-frame repetition, the reverse of pausePush.
     */
    private void resumePush() {
        if (mPublisher != null) {
            mPublisher.getStreamer().onResume();
            mPublisher.getStreamer().setEnableRepeatLastFrame(false);
        }
    }

    /**
     * Real start-up, run once the gates in afterOnCreate or onRoomServiceValied open. It loads the
     * user cache, sets up media and panels, then builds a new seat controller, wires it to every
     * seat view and binds it to the service. On a return from the floating window it copies the
     * saved seat and message state back before roomInit connects.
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
        // the first profile view that exists is handed to the marry view
        View profileView = room_profileRL;
        if (profileView == null) {
            profileView = room_profileView;
            if (profileView == null) {
                profileView = v_roomprofile_base;
            }
        }
        voiceUserViewControl.setVoiceMarryView(voiceMarryView, profileView);
        voiceUserViewControl.setOrderEditView(iv_order_edit);
        voiceUserViewControl.setOrderListView(tv_order_list);
        voiceUserViewControl.setPointView(pointLL);
        voiceUserViewControl.setVoiceType(mRoomInfo.voice_type);
        if (RoomService.isServiceRunning()) {
            RoomService.getInstance().bindUserViewControl(voiceUserViewControl);
        }
        // The restore must follow the controller setup above, because it copies the saved state
        // into this new controller.
        if (isResumeFromFloat) {
            restoreUserControl();
        }
        roomInit();
    }

    /**
     * Resumes streamer, beauty, game and effect views, announces video start again if the show had
     * already started, and closes any floating window, since this screen is now visible.
     */
    private void realResumed() {
        resumePush();
        if (beautyHelper != null) {
            beautyHelper.onResume();
        }
        roomWebRL.onResume();
        if (luxGiftView != null) {
            luxGiftView.onResume();
        }
        if (hasStartShow) {
            if (RoomService.isServiceRunning()) {
                RoomService.getInstance().sendVideoStart();
            }
            if (roomConnectHelper != null) {
                roomConnectHelper.sendVideoStart();
            }
        }
        // checkFloatView clears isHoldRoom, so a later onDestroy releases media normally.
        checkFloatView();
        if (room_profileView != null) {
            room_profileView.startMarquee();
        }
        if (mOwtHelper != null) {
            mOwtHelper.onResume();
        }
    }

    /**
     * Called from onDestroy before releaseBitmaps, so every panel has stopped its work and dropped
     * its listeners before the backgrounds are recycled.
     */
    private void releaseRoomViews() {
        roomgiftRL.release();
        roomWebRL.release();
        roomMsgRL.release();
        roomFlyMsgFL.release();
        if (firstPaoDao != null) {
            firstPaoDao.release();
        }
        showingGiftRL.release();
        luxGiftView.release();
        blackUserRL.release();
        adminUserRL.release();
        micWaitUserRL.release();
        userCardRL.release();
        serviceredpackFL.release();
        redpackFL.release();
        roomUserListRL.unregisterEventBus();
        if (choujiangView != null) {
            choujiangView.release();
        }
        if (roomUserListRL != null) {
            roomUserListRL.unregisterEventBus();
        }
        if (room_profileView != null) {
            room_profileView.stopMarquee();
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
            voiceMarryView.release();
        }
        if (mixuserListView != null) mixuserListView.unregisterEvents();
        if (roomMiniRankView != null) {
            roomMiniRankView.release();
        }
    }

    /**
     * Detaches the backgrounds from every view before recycling them, so no view keeps a reference
     * to a recycled bitmap.
     */
    private void releaseBitmaps() {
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
            if (bitmapData.bitmap != null && !bitmapData.bitmap.isRecycled()) {
                bitmapData.bitmap.recycle();
            }
            if (bitmapData.bitmap1 != null && !bitmapData.bitmap1.isRecycled()) {
                bitmapData.bitmap1.recycle();
            }
            bitmapData = null;
        }
    }


    /**
     * Releases the Agora publisher and removes the GL view. onDestroy skips this while the room is
     * held in the floating window.
     */
    private void releasePush() {
        if (mPublisher != null) {
            mPublisher.release();
        }
        if (glViewFL != null && mGLView != null) {
            glViewFL.removeView(mGLView);
            mGLView = null;
        }
    }

    private void releaseSettingChangeObserver() {
        if (mSettingObserver != null) {
            getApplicationContext().getContentResolver().unregisterContentObserver(mSettingObserver);
            mSettingObserver = null;
        }
    }

    /**
     * Watches all system settings, descendants included, through VolumeObserver. OWT rooms
     * register nothing, which matches stopRTC skipping the unregister on that path.
     */
    private void registSettingChangeObserver() {
        if (useOwtRtc()) {
            return;
        }
        if (mSettingObserver == null) {
            mSettingObserver = new VolumeObserver(this, null);
            getApplicationContext().getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true,
                    mSettingObserver);
        }
    }

    private void requestFloatPer() {
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
        // Request code 24 comes back to onActivityResult, which only calls super and takes no
        // further action.
        startActivityForResult(intent, 24);
    }

    /**
     * Caps the message list at the space below the seat view when that space is under one third of
     * the screen. With a 1920 px screen the default is (int)(1920 * 0.333) = 639: a seat bottom at
     * 1500 gives 420, which wins, while a seat bottom at 1000 gives 920, so 639 stays. A missing
     * or hidden seat view gives 0, which keeps the default.
     */
    final void resizeMsgMaxHeight() {
        int freeSpace;
        if (useViewControl()) {
            if (voiceUserViewControl.getUserView() == null) {
                freeSpace = 0;
            } else {
                int viewTop = (int) DisplayUtil.getViewBottomY(voiceUserViewControl.getUserView());
                int screenH = ScreenCache.getCache(getApplication()).screenHeight;
                freeSpace = screenH - viewTop;//麦位下的所有空余区域
            }
        } else {
            if (audioUserView == null || audioUserView.getVisibility() != View.VISIBLE) {
                freeSpace = 0;
            } else {
                int viewTop = (int) DisplayUtil.getViewBottomY(audioUserView);
                int screenH = ScreenCache.getCache(getApplication()).screenHeight;
                freeSpace = screenH - viewTop;//麦位下的所有空余区域
            }
        }
        int finalHeight = (int) (ScreenCache.getCache(getApplication()).screenHeight * 0.333f);
        // A negative freeSpace (seat view bottom below the screen height) also passes this test and
        // becomes the max height.
        if (freeSpace != 0 && freeSpace <= finalHeight) {
            finalHeight = freeSpace;
        }
        if (roomMsgRL != null) {
            // The fly band's bottom follows the resized list's top.
            roomMsgRL.applyMaxHeight(finalHeight, true);
            if (roomFlyMsgFL != null)
                roomFlyMsgFL.setBottomY(roomMsgRL.getMsgTop());
        }
    }

    /**
     * Copies the seat and message state saved by realShowFloatView back into the fresh controller
     * and message list. It takes them from the service when it runs, else from AudioRoomManager,
     * then restores the wait count on the bottom icons.
     */
    private void restoreUserControl() {
        VoiceUserViewControl savedControl;
        if (RoomService.isServiceRunning()) {
            savedControl = RoomService.getInstance().getAudioControl();
        } else {
            savedControl = AudioRoomManager.getInstance().getUserViewControl();
        }
        if (savedControl != null) {
            savedControl.copyStateTo(voiceUserViewControl);
            voiceUserViewControl.refreshUsers();
            mWaitMicUsers = voiceUserViewControl.getWaitMicUsers();
        }
        if (bottomIconView != null) {
            boolean hasMicApply;
            if (useViewControl()) {
                hasMicApply = voiceUserViewControl.hasMicApply();
            } else {
                hasMicApply = false;
            }
            if (ListUtil.isEmptyOrNull(mWaitMicUsers)) {
                bottomIconView.setMicWaitCount(0, hasMicApply);
            } else {
                bottomIconView.setMicWaitCount(mWaitMicUsers.size(), hasMicApply);
            }
        }
        RoomMsgRL savedMsgRL;
        if (RoomService.isServiceRunning()) {
            savedMsgRL = RoomService.getInstance().getMsgView();
        } else {
            savedMsgRL = AudioRoomManager.getInstance().getRoomMsgView();
        }
        if (savedMsgRL != null) {
            savedMsgRL.copyTo(roomMsgRL);
            roomMsgRL.refresh();
        }
    }

    /**
     * Gives the connection the user's identity and room, then connects through the service when it
     * is alive, or through the helper otherwise. RTC starts one second later through StartRtcTask.
     */
    private void roomInit() {
        if (RoomService.serviceAlive) {
            if (RoomService.isServiceRunning()) {
                RoomService.getInstance().setNickName(mUserInfo.nickname);
                RoomService.getInstance().setRoomUrl(UrlConfig.HostUrl);
                RoomService.getInstance().setRoomNumber(mRoomNumber);
                RoomService.getInstance().setToken(mUserInfo.token);
                RoomService.getInstance().setUserId(mUserInfo.userid);
                RoomService.getInstance().setUserNumber(mUserInfo.usernumber);
                RoomService.getInstance().connect();
            }
        } else {
            roomConnectHelper.setNickName(mUserInfo.nickname);
            roomConnectHelper.setRoomUrl(UrlConfig.HostUrl);
            roomConnectHelper.setRoomNumber(mRoomNumber);
            roomConnectHelper.setToken(mUserInfo.token);
            roomConnectHelper.setUserId(mUserInfo.userid);
            roomConnectHelper.setUserNumber(mUserInfo.usernumber);
            roomConnectHelper.connect();
        }
        runAbsHandler(new StartRtcTask(this), 1000L);
    }

    /**
     * Hands room cover, title and number, plus copies of the seat controller and message list, to
     * whichever owner is active, then starts its float service. It needs isHoldRoom, Android 6.0
     * or later and overlay permission; otherwise nothing happens.
     */
    private void realShowFloatView() {
        if (isHoldRoom && isBuildVersionFloat()) {
            if (Settings.canDrawOverlays(this)) {
                if (RoomService.isServiceRunning()) {
                    RoomService.getInstance().setFloatPicPath(UrlConfig.imageUrl(getRoomCover()));
                    RoomService.getInstance().setFloatName(getRoomTitle());
                    RoomService.getInstance().setWatchRoomNumber(mRoomNumber);
                    RoomService.getInstance().setActivity((RoomActivity) null);
                    if (useViewControl()) {
                        // Copies are stored rather than the live objects, because this activity's
                        // views go away when it finishes.
                        RoomService.getInstance().setAudioControl(voiceUserViewControl.copy());
                    }
                    if (roomMsgRL != null) {
                        RoomService.getInstance().setMsgView(roomMsgRL.copy());
                    }
                    RoomService.getInstance().setCurrentMode(0);
                    RoomService.getInstance().startFloatService(getApplicationContext());
                }


                if (roomConnectHelper != null) {
                    AudioRoomManager.getInstance().setPicPath(UrlConfig.imageUrl(getRoomCover()));
                    AudioRoomManager.getInstance().setName(getRoomTitle());
                    AudioRoomManager.getInstance().setRoomNumber(mRoomNumber);
                    AudioRoomManager.getInstance().setActivity(this);
                    roomConnectHelper.setRoomActivity((RoomActivity) null);
                    AudioRoomManager.getInstance().setRoomConnectHelper(roomConnectHelper);

                    AudioRoomManager.getInstance().setAgoraHelper(mPublisher);//传递底层的联系
                    AudioRoomManager.getInstance().setRtcOwtHelper(mOwtHelper);
                    if (useViewControl()) {
                        AudioRoomManager.getInstance().setUserViewControl(voiceUserViewControl.copy());
                    }
                    if (roomMsgRL != null) {
                        AudioRoomManager.getInstance().setRoomMsgView(roomMsgRL.copy());
                    }
                    AudioRoomManager.getInstance().setRoomMode(0);
                    AudioRoomManager.getInstance().startFloatService(getApplicationContext());
                }
            }
        }
    }

    /**
     * Reused event object; it is pointed at the current mUserInfo again before every post.
     */
    private NotifyUserData thisNotifyUserData() {
        if (notifyUserData == null) {
            notifyUserData = new NotifyUserData();
        }
        notifyUserData.userCache = mUserInfo;
        return notifyUserData;
    }

    private AlertInfo thisAlertInfo() {
        if (mAlertInfo == null) {
            mAlertInfo = new AlertInfo();
        }
        return mAlertInfo;
    }


    private VerboseInfo thisVerboseInfo() {
        if (mVerboseInfo == null) {
            mVerboseInfo = new VerboseInfo();
        }
        return mVerboseInfo;
    }

    /**
     * Cached thread pool created on first use. onDestroy shuts it down and sets the field to null,
     * so a call after that creates a new pool.
     */
    private ExecutorService thisExeService() {
        if (mExecutorService == null) {
            mExecutorService = Executors.newCachedThreadPool();
        }
        return mExecutorService;
    }


    final void setRoomHIndex(int pos) {
        if (roomIndexView != null) {
            roomIndexView.setIndex(pos);
        }
    }

    /**
     * Reuses the wait-user panel to list seated users, in mode 1, with admin but not anchor
     * rights.
     */
    final void showBossWaitUser() {
        micWaitUserRL.setAnchor(false);
        micWaitUserRL.setAdmin(true);
        micWaitUserRL.setListMode(1);
        micWaitUserRL.showUserList(voiceUserViewControl.getOnMicUsers());
    }

    /**
     * Only admins or the anchor can clear a seat value. The dialog and its listener are created
     * once, and only the position changes between calls.
     */
    final void showClearConfirm(int pos) {
        if (isAdmin() || isAnchor()) {
            if (clearValueConfirmTip == null) {
                clearValueConfirmTip = new ClearValueConfirmTip(this);
                clearValueConfirmTip.setListener(new AudioPushVoiceListener(this));
            }
            clearValueConfirmTip.setPosition(pos);
            clearValueConfirmTip.show();
        }
    }

    /**
     * The emoji dialog and its listener are built once and reused.
     */
    final void showEmojiSvgaList() {
        if (emojiSvgaListDialog == null) {
            emojiSvgaListDialog = new EmojiListDialog(this);
            emojiSvgaListDialog.setItemSelectListener(new AudioPushEmojiListener(this));
        }
        emojiSvgaListDialog.show();
    }

    final void showFaHongBao() {
        faHongBaoRL.show(this,mUserInfo);
    }

    // Without overlay permission ask for it, otherwise keep the room running in the background
    private void showFloatView() {
        if (isBuildVersionFloat()) {
            if (!Settings.canDrawOverlays(this)) {
                requestFloatPer();
            } else {
                moveToBack();
            }
        } else {
            // Before Android 6.0, closing simply ends the activity, and the overridden finish
            // stops RoomService.
            finish();
        }
    }

    /**
     * The dialog is reused, so the room number is set again on every show.
     */
    final void showGameList() {
        if (mGameDialog == null) {
            mGameDialog = new GameDialog(this);
            mGameDialog.setListener(new GameSelectListener(this));
        }
        mGameDialog.setRoomNumber(mRoomNumber);
        mGameDialog.show();
    }

    /**
     * The dialog is created once; the target admin, permissions and admin list are set on every
     * call.
     */
    final void showGuanLiDilaog(String adminId, boolean canMute, boolean canTicket) {
        if (guanLiDialog == null) {
            guanLiDialog = new GuanLiDialog(this);
            guanLiDialog.setListener(new AudioPushAdminListener(this));
        }
        guanLiDialog.setAdminId(adminId);
        guanLiDialog.setCanMute(canMute);
        guanLiDialog.setCanTicket(canTicket);
        guanLiDialog.setAdminList(mAdminList);
        guanLiDialog.show();
    }

    /**
     * Shows the last held grab result; the dialog is created once.
     */
    final void showHBQDialog() {
        if (hongBaoQiangTip == null) {
            hongBaoQiangTip = new HongBaoQiangTipDialog(this);
            hongBaoQiangTip.setListener(new AudioPushShareListener(this));
        }

        hongBaoQiangTip.setHBQInfo(mHoldHBQInfo);
        hongBaoQiangTip.show();
    }

    /**
     * For the current user, adds the grabbed amount to the cached balance, counting unparsable
     * values as 0: balance "100" and grab "25" become "125". It then posts the grab notice to the
     * message list, whoever grabbed.
     */
    private void showHBQInfo(HBQInfo info) {
        if (info.getUserid().equals(mUserInfo.userid)) {
            long dstValue = 0;
            try {
                dstValue = Long.parseLong(mUserInfo.balance);
            } catch (Exception e) {
            }
            long getValue = 0;
            try {
                getValue = Long.parseLong(info.getGet());
            } catch (Exception e) {
            }
            dstValue = dstValue + getValue;
            checkRefreshInfo(info.getUserid(), String.valueOf(dstValue), null, "", "", "");
        }
        thisVerboseInfo().setMsg(String.format(getResources().getString(R.string.qianghongbao_tip_format), info.getUsername(), info.getGet(), TxtCache.getCache(getApplication()).balance_name));
        roomMsgRL.postVerbose(thisVerboseInfo());
    }

    /**
     * A click on the host seat moves the anchor onto it directly; any other seat opens the seat
     * management dialog with that seat's lock state.
     */
    final void showMaiWeiManage(String index) {


        if (isZhuChiPosition(index)) {
            if (RoomService.isRunning()) {
                RoomService.getInstance().upMicPosition(mUserInfo.usernumber, mUserInfo.nickname, index);
            }
            if (roomConnectHelper != null) {
                roomConnectHelper.upMicPosition(mUserInfo.usernumber, mUserInfo.nickname, index);
            }
        } else {
            if (maiWeiManageDialog == null) {
                maiWeiManageDialog = new MaiWeiManageDialog(this);
                maiWeiManageDialog.setListener(new AudioPushMicStateListener(this));
            }
            maiWeiManageDialog.setIsLock(isLockPosition(index));
            maiWeiManageDialog.setPosition(index);
            maiWeiManageDialog.setCanManage(true);
            maiWeiManageDialog.show();
        }
    }

    final void showMessageActivity() {
        ActivityRouter.getActivity("ROOMPRIVATEACTIVITY").startActivity(this, null);
    }

    /**
     * Admins and the anchor get the seat menu; its forbid option is off only when the seat view
     * exists, its seat is enabled and the user number equals the room number. Other users get the
     * seat dialog for an empty seat, or the user card for a taken one.
     */
    private void showMicUser(String userid, boolean isLock, boolean isMute, int position) {
        if (isAdmin() || isAnchor()) {
            if (newMaiManageDialog == null) {
                newMaiManageDialog = new MicManageDialog(this);
                newMaiManageDialog.setListener(new AudioPushUserMenuListener(this));
            }
            newMaiManageDialog.setUserId(userid);
            newMaiManageDialog.setIsLock(isLock);
            newMaiManageDialog.setIsMute(isMute);
            newMaiManageDialog.setPosition(String.valueOf(position));
            newMaiManageDialog.setVoiceType(mRoomInfo.voice_type);
            newMaiManageDialog.setIsOnMic(isOnMic());

            if (audioAUserView != null) {
                if (audioAUserView.isSeatEnabled()) {
                    if (mUserInfo.usernumber.equals(mRoomNumber)) {
                        newMaiManageDialog.setCanForbid(false);
                    } else {
                        newMaiManageDialog.setCanForbid(true);
                    }

                } else {
                    newMaiManageDialog.setCanForbid(true);
                }
            } else {
                newMaiManageDialog.setCanForbid(true);
            }
            newMaiManageDialog.show();
        } else {//普通用户，显示用户信息
            if (StringUtil.isEmptyOrNull(userid)) {
                showMaiWeiManage(String.valueOf(position));
            } else {
                showUserInfo(userid, null, false);
            }

        }
    }

    /**
     * Anchor view of the wait list, in mode 0, fed from the last wait users.
     */
    final void showMicWaitUser() {
        micWaitUserRL.setAdmin(true);
        micWaitUserRL.setAnchor(true);
        micWaitUserRL.setListMode(0);
        micWaitUserRL.showUserList(mWaitMicUsers);

    }

    /**
     * The lux toggles are refreshed on every show; beauty is offered only on the Agora path.
     */
    final void showMoreFunction() {
        if (mRoomFunctionDialog == null) {
            mRoomFunctionDialog = new MoreFunctionDialog(this);
            mRoomFunctionDialog.setIsAnchor(true);
            mRoomFunctionDialog.setRoomMode(1);
            mRoomFunctionDialog.setListener(new MoreFunctionListener(this));
        }
        mRoomFunctionDialog.setLuxEffectOn(luxGiftView.isEffectOn());
        mRoomFunctionDialog.setLuxSoundOn(luxGiftView.isSoundOn());
        mRoomFunctionDialog.setBeautyEnabled(!useOwtRtc());
        mRoomFunctionDialog.show();
    }

    /**
     * Passes the playing item and the current mix volume to the music page. When the service is
     * running, its current item overrides the local one.
     */
    final void showMusicShare() {
        Intent intent = new Intent();
        if (RoomService.isRunning()) {
            mPlayIngMusicBG = RoomService.getInstance().currentMusicItem;
        }
        intent.putExtra("MUSICPLAYING", mPlayIngMusicBG);
        float volume;
        if (useOwtRtc()) {
            volume = OwtRtcManager.getInstance().getAudioMixVolume();
        } else {
            volume = mPublisher.getAudioMixVolume();
        }
        intent.putExtra("AUDIOMIXVOLUMN", volume);
        ActivityRouter.getActivity("MUSICSHAREACTIVITY").startActivity(this, intent);
    }

    /**
     * One success dialog is reused; a runnable scheduled 1.5 s later receives this activity.
     */
    private void showPaiDanSuccess() {
        if (orderPaiSuccessTip == null) {
            orderPaiSuccessTip = new PaidanSuccessDialog(this);
        }
        orderPaiSuccessTip.show();
        runAbsHandler(new AudioPushOrderTipRunnable(this), 1500);

    }


    private void showRankList() {
        Intent intent = new Intent();
        intent.putExtra("USERID", mRoomInfo.userid);
        intent.putExtra("ROOMNUMBER", mRoomNumber);
        ActivityRouter.getActivity("ROOMRANKACTIVITY").startActivity(this, intent);
    }

    /**
     * Shows the intro popup anchored to a profile view, with room_profileRL taking precedence;
     * with none of the three views present it returns. The popup is built once, so its width is
     * the one measured on the first call. An empty intro shows nothing.
     */
    final void showRoomProfile() {
        if (StringUtil.isEmptyOrNull(mRoomInfo.room_intro)) {
            return;
        }
        int width;
        View anchor = null;
        if (room_profileView != null) {
            width = room_profileView.getWidth();
            anchor = room_profileView;
        } else if (v_roomprofile_base != null) {
            anchor = v_roomprofile_base;
            width = anchor.getWidth();
        } else {
            DisplayMetrics dm = DisplayUtil.getDisplayMetrics(this);
            width = dm.widthPixels;
        }
        if(room_profileRL!=null){
            anchor=room_profileRL;
        }

        if (anchor == null) {
            return;
        }
        if (mRoomProfilePop == null) {
            mRoomProfilePop = new ProfilePopup(this, width);
        }
        mRoomProfilePop.setProfileText(mRoomInfo.room_intro);
        mRoomProfilePop.show(anchor, 0, 0, 1);
    }


    private void showRoomUserList() {
        int width = 0;
        if (roomUserListRL != null) {
            width = roomUserListRL.getWidth();
            roomUserListRL.animateContent(width, viewAniTime);
        }
    }

    /**
     * Restores the top bar. The message list reappears when no panel is up; otherwise it is
     * visible only when the open game or gift panel is actually showing.
     */
    final void showRoomView() {
        bottomIconView.showIcons();
        if(hasTransViewDown){
            roomMsgRL.setVisibility(View.VISIBLE);
        }else {
            if (bottomIconView.isGameShowing()) {
                if (roomWebRL.isShowing()) {
                    roomMsgRL.setVisibility(View.VISIBLE);
                } else {
                    roomMsgRL.setVisibility(View.INVISIBLE);
                }
            } else if (bottomIconView.isGiftShowing()) {
                if (roomgiftRL.isShowing()) {
                    roomMsgRL.setVisibility(View.VISIBLE);
                } else {
                    roomMsgRL.setVisibility(View.INVISIBLE);
                }
            } else {
                if (roomgiftRL.isShowing()) {
                    roomMsgRL.setVisibility(View.VISIBLE);
                }else {
                    roomMsgRL.setVisibility(View.INVISIBLE);
                }
            }
        }

        tv_roomname.setVisibility(View.VISIBLE);
        iv_close.setVisibility(View.VISIBLE);
        iv_share.setVisibility(View.VISIBLE);
        iv_setting.setVisibility(View.VISIBLE);
        room_baseinfo_ll.setVisibility(View.VISIBLE);
        floatAdvFL.setVisibility(View.VISIBLE);
        pointLL.setVisibility(View.VISIBLE);
        roompwdLL.setVisibility(View.VISIBLE);



    }

    /**
     * The main RTC region becomes the whole screen, 0,0 to 1,1, and the background image is hidden
     * behind it.
     */
    final void showSelfVideo() {
        isVideoing = true;
        mPublisher.setRtcMainScreenRect(0, 0, 1, 1, 0);
        mPublisher.setRtcSubScreenRect(0, 0, 0.01f, 0.01f, 0);
        mPublisher.setRtcMainScreen(1);
        mPublisher.enableRtcVideo(true);
        if (iv_bg != null) {
            iv_bg.setVisibility(View.INVISIBLE);
        }
        bottomIconView.setVideoOn(isVideoing);
    }

    private void showSysTip(String tip) {
        if (mSysTip == null) {
            mSysTip = new SysTipDialog(this);
        }
        mSysTip.setTip(tip);
        mSysTip.show();
    }

    /**
     * The anchor flag is decided by user id when one is given, else by user number; with neither,
     * the card keeps its earlier anchor flag. The isAdmin argument is passed to setIsMicUser.
     */
    final void showUserInfo(String userid, String usernumber, boolean isAdmin) {
        userCardRL.setUserId(userid);
        userCardRL.setUserNumber(usernumber);
        userCardRL.setIsMicUser(isAdmin);
        userCardRL.setRoomNumber(mRoomNumber);
        userCardRL.setAdmins(mAdminList);
        userCardRL.setActivity(this);
        userCardRL.setIsAudioRoom(true);
        userCardRL.setSelfAdmin(true); // the anchor manages the room's users
        if (!StringUtil.isEmptyOrNull(userid)) {
            userCardRL.setIsAnchor(userid.equals(mRoomInfo.userid));
        } else {
            if (!StringUtil.isEmptyOrNull(usernumber)) {
                userCardRL.setIsAnchor(usernumber.equals(mRoomInfo.usernumber));
            }
        }
        userCardRL.show();
    }

    /**
     * Voice changing needs a running RTC session; the dialog is built once.
     */
    final void showVoiceChanger() {
        if (!isRtcOn) {
            return;
        }

        if (voiceChangerDialog == null) {
            voiceChangerDialog = new VoiceChangerDialog(this);
            voiceChangerDialog.setListener(new AudioPushVoiceChangerListener(this));
        }
        voiceChangerDialog.show();
    }

    final void showXiaMaiApplyTip() {
        if (xiaMaiConfirmTip == null) {
            xiaMaiConfirmTip = new XiaMaiConfirmTip(this);
            xiaMaiConfirmTip.setListener(new AudioPushXiaMaiListener(this));
        }
        xiaMaiConfirmTip.show();
    }

    /**
     * Takes a caller's intent with its extras and retargets it at this activity; a null intent is
     * replaced by an empty one.
     */
    public static void startFrom(Context context, Intent intent) {
        if (intent == null) {
            intent = new Intent(context, AudioPushActivity.class);
        } else {
            intent.setClass(context, AudioPushActivity.class);
        }
        context.startActivity(intent);
    }

    private void startPush() {
        if (useOwtRtc()) {
        }
    }

    /**
     * Starts the RTC session once; while isRtcOn is set, further calls return at once. After a
     * float restore, the running session is kept and only the local mute state is applied again
     * from the seat controller.
     */
    final void startRTC(String channel) {
        if (isRtcOn) {
            return;
        }
        // The OWT start runs on the service or on the OWT thread. Without view control, the anchor
        // starts muted.
        if (useOwtRtc()) {
            if (!isResumeFromFloat) {
                if (RoomService.isRunning()) {
                    RoomService.getInstance().startOwtRtc();
                }
                if (roomConnectHelper != null) {
                    owtThreadInstance().execute(new RtcStartTask(this));
                }
            }
            if (useViewControl()) {
                if (voiceUserViewControl.isSelfMicOpen()) {
                    unMuteSelf();
                } else {
                    muteSelf(true);
                }
            } else {
                muteSelf(true);
            }
            isRtcOn = true;
            return;
        }
        // The Agora path starts with video hidden and joins with the user's Agora uid.
        hideSelfVideo();
        if (!isResumeFromFloat) {
            mPublisher.startRtcWithFlag(channel, mUserInfo.getAgoraUid(), true);
        }

        if (beautyHelper != null) {
            beautyHelper.updateFaceunitParams();
        }


        if (useViewControl()) {
            if (voiceUserViewControl.isSelfMicOpen()) {
                unMuteSelf();
            } else {
                muteSelf(true);
            }
        } else {
            muteSelf(true);
        }

        // Speaker volume follows the media stream level as a fraction: 7 of 15 gives about 0.47.
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        float maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        float curVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        float scale = curVolume / maxVolume;
        mPublisher.setSpeakerphoneVolume(scale);

        isRtcOn = true;
        // The settings observer is registered after RTC is up; stopRTC removes it.
        registSettingChangeObserver();
    }

    private void stopPush() {
        if (useOwtRtc()) {
        }
    }

    /**
     * Does nothing when RTC is off. The OWT path returns before removing the observer, because it
     * never registered one.
     */
    private void stopRTC() {
        if (isRtcOn) {
            if (useOwtRtc()) {
                OwtRtcManager.getInstance().stop();
                isRtcOn = false;
                return;
            }
            if (mPublisher != null) {
                mPublisher.stopRtc();
            }
            isRtcOn = false;
            releaseSettingChangeObserver();
        }
    }

    private RoomUIInfoChangeData thisRoomUIData() {
        if (roomUIInfoChangeData == null) {
            roomUIInfoChangeData = new RoomUIInfoChangeData();
        }
        return roomUIInfoChangeData;
    }


    final void toChatActivity(String userId, String userName) {
        Intent intent = new Intent();
        intent.putExtra("USERID", userId);
        intent.putExtra("NICKNAME", userName);
        ActivityRouter.getActivity("ROOMCHATACTIVITY").startActivity(this, intent);
    }


    /**
     * 去开守护
     */
    final void toKaiShouHu() {
        Intent intent = new Intent();
        intent.putExtra("ROOMNUMBER", mRoomNumber);
        ActivityRouter.getActivity("KAISHOUHUACTIVITY").startActivity(this, intent);
    }

    /**
     * 去喇叭列表
     */
    final void toLabaHall() {
        Intent intent = new Intent();
        intent.putExtra("ROOMNUMBER", mRoomNumber);
        intent.putExtra("ISONMAI", isOnMic());
        ActivityRouter.getActivity("LABALISTACTIVITY").startActivity(this, intent);
    }

    /**
     * The list moves only while it is showing; offset is passed through unchanged.
     */
    private void transRoomViewX(float offset) {
        if (roomUserListRL != null) {
            if (roomUserListRL.isShowing()) {
                roomUserListRL.moveContent(offset);
            }


        }
    }

    /**
     * Live downward drag of an open bottom panel. The panel follows y, while the icons and message
     * list follow y minus the panel height, so at y equal to that height everything is back at
     * rest. It acts only while a panel is up.
     */
    final void transViewDown(float y) {
        if (roomWebRL.isGameBottomMode()) {
            if (!hasTransViewDown) {
                if (bottomIconView.isGameOpen()) {
                    if (roomWebRL.isGameShowing()) {
                        bottomIconView.transY(y - roomWebRL.getGameHeight());
                        roomMsgRL.transY(y - roomWebRL.getGameHeight());
                    }
                    roomWebRL.transY(y);
                } else if (bottomIconView.isGiftOpen()) {
                    if (roomgiftRL.isShowing()) {
                        bottomIconView.transY(y - roomgiftRL.getViewHeight());
                        roomMsgRL.transY(y - roomgiftRL.getViewHeight());
                    }
                    roomgiftRL.transY(y);
                }
            }
        } else if (roomWebRL.isGameSideMode()) {
            if (!hasTransViewDown) {
                if (roomgiftRL.isShowing()) {
                    bottomIconView.transY(y - roomgiftRL.getViewHeight());
                    roomMsgRL.transY(y - roomgiftRL.getViewHeight());
                }
                roomgiftRL.transY(y);
            }
        } else if (roomWebRL.isNoGameMode() && !hasTransViewDown) {
            if (roomgiftRL.isShowing()) {
                bottomIconView.transY(y - roomgiftRL.getViewHeight());
                roomMsgRL.transY(y - roomgiftRL.getViewHeight());
            }
            roomgiftRL.transY(y);
        }
    }

    /**
     * Live leftward drag, where x is negative. An open user list follows the touch width plus x;
     * otherwise the full message list follows that same offset, reaching 0 after a full-width
     * drag. In bottom game mode the game panel moves too.
     */
    final void transViewLeft(float x) {
        if (roomWebRL.isGameBottomMode()) {
            if (hasTransViewRight) {
                transRoomViewX(touchView.getWidth() + x);
                roomWebRL.transX(x + touchView.getWidth());
            } else if (!hasTransViewLeft) {
                if (roomMsgFullRL != null) {
                    roomMsgFullRL.transX(touchView.getWidth() + x);
                    roomWebRL.transX(x);
                }
            }
        } else if (roomWebRL.isGameSideMode()) {
            if (hasTransViewRight) {
                transRoomViewX(x + touchView.getWidth());
            } else if (hasTransGameRight) {
                roomWebRL.transX(x + touchView.getWidth());
            }
        } else if (roomWebRL.isNoGameMode()) {
            if (hasTransViewRight) {
                transRoomViewX(x + touchView.getWidth());
            } else if (!hasTransViewLeft) {
                if (roomMsgFullRL != null) {
                    roomMsgFullRL.transX(x + touchView.getWidth());
                }
            }
        }
    }

    /**
     * Live rightward drag. When the full message list is open it follows x; otherwise the user
     * list moves, or in side game mode the game moves first.
     */
    final void transViewRight(float x) {
        if (roomWebRL.isGameBottomMode()) {
            if (hasTransViewLeft) {
                if (roomMsgFullRL != null) {
                    roomMsgFullRL.transX(x);
                    roomWebRL.transX(x - touchView.getWidth());
                }
            } else if (!hasTransViewRight) {
                transRoomViewX(x);
                roomWebRL.transX(x);
            }
        } else if (roomWebRL.isGameSideMode()) {
            if (!hasTransGameRight) {
                roomWebRL.transX(x);
            } else if (!hasTransViewRight) {
                transRoomViewX(x);
            }
        } else if (roomWebRL.isNoGameMode()) {
            if (hasTransViewLeft) {
                if (roomMsgFullRL != null) {
                    roomMsgFullRL.transX(x);
                }
            } else if (!hasTransViewRight) {
                transRoomViewX(x);
            }
        }
    }

    /**
     * Live upward drag while the panel is closed. The icons and message list follow y, and the
     * panel follows y plus its height, so a drag of minus that height brings the panel to 0.
     */
    final void transViewUp(float y) {
        if (roomWebRL.isGameBottomMode()) {
            if (hasTransViewDown) {
                if (bottomIconView.isGameOpen()) {
                    if (roomWebRL.isGameShowing()) {
                        bottomIconView.transY(y);
                        roomMsgRL.transY(y);
                    }
                    roomWebRL.transY(y + roomWebRL.getGameHeight());
                } else if (bottomIconView.isGiftOpen()) {
                    if (roomgiftRL.isShowing()) {
                        bottomIconView.transY(y);
                        roomMsgRL.transY(y);
                    }
                    roomgiftRL.transY(y + roomgiftRL.getViewHeight());
                }
            }
        } else if (roomWebRL.isGameSideMode()) {
            if (hasTransViewDown) {
                if (roomgiftRL.isShowing()) {
                    bottomIconView.transY(y);
                    roomMsgRL.transY(y);
                }
                roomgiftRL.transY(y + roomgiftRL.getViewHeight());
            }
        } else if (roomWebRL.isNoGameMode() && hasTransViewDown) {
            if (roomgiftRL.isShowing()) {
                bottomIconView.transY(y);
                roomMsgRL.transY(y);
            }
            roomgiftRL.transY(y + roomgiftRL.getViewHeight());
        }
    }

    /**
     * Acts only when the mic is allowed. The OWT path returns before the Agora calls.
     */
    final void unMuteSelf() {
        if (isCanMic()) {
            if (useViewControl()) {
                voiceUserViewControl.setSelfMicOn(true);
            } else {
                isVoicing = true;
            }
            bottomIconView.setMicOn(true);
            if (useOwtRtc()) {
                OwtRtcManager.getInstance().muteLocalAudio(false);
                return;
            }
            if (mPublisher != null) {
                mPublisher.muteLocalAudio(false);
                mPublisher.getStreamer().setMuteAudio(false);
            }
        }
    }

    /**
     * OWT needs to be both enabled globally and chosen for this room.
     */
    final boolean useOwtRtc() {
        return OwtRtcManager.enabled && mRoomInfo.useOwt();
    }

    /**
     * Layouts without an AudioUserView use VoiceUserViewControl; every seat query here branches on
     * this.
     */
    final boolean useViewControl() {
        return audioUserView == null;
    }

    /**
     * Clears isHoldRoom, takes the service and the connection out of audio room mode, and stops
     * RoomService when it runs.
     */
    @Override
    public void finish() {
        isHoldRoom = false;
        if (RoomService.isServiceRunning()) {
            RoomService.getInstance().setAudioRoomMode(false);
            RoomService.getInstance().setActivity((RoomActivity) null);
            Intent intent = new Intent(this, RoomService.class);
            stopService(intent);
        }
        if (roomConnectHelper != null) {
            roomConnectHelper.setAudioRoomMode(false);//连接层也需要
        }
        super.finish();
    }

    /**
     * Starts background loading first. It then runs the real start-up at once when no service is
     * alive, or counts toward the gate it shares with onRoomServiceValied.
     */
    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        loadBg();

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
     * Without view control, the int position is turned into a string, so this branch never returns
     * null.
     */
    public String getUserPositionWiNumber(String userNumber) {
        if (useViewControl()) {
            return voiceUserViewControl.getPositionByNumber(userNumber);
        } else {
            return String.valueOf(audioUserView.getPositionByNumber(userNumber));
        }

    }

    /**
     * Redraws seats after any mic change. It updates the wait count and lists, then either lets
     * the controller redraw or rebuilds the AudioUserView seat by seat from mOnMicUsers and
     * mMicStatus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void notifyMicUserView(NotifyMicUserData data) {//通知麦序声波切换
        boolean voiceUserInMic = false;
        if (useViewControl()) {
            voiceUserInMic = voiceUserViewControl.isUserOnMic();
        }
        if (ListUtil.isEmptyOrNull(mWaitMicUsers)) {
            bottomIconView.updateMicWait(0, voiceUserInMic);
        } else {
            bottomIconView.updateMicWait(mWaitMicUsers.size(), voiceUserInMic);
        }
        micWaitUserRL.setWaitUsers(mWaitMicUsers);
        roomgiftRL.setOnMicUsers(mRoomInfo, mOnMicUsers);

        if (useViewControl()) {
            micWaitUserRL.setOnMicUsers(voiceUserViewControl.getMicUsers());
            voiceUserViewControl.updateUsers();
            voiceUserViewControl.updateMicStatus();
        } else {
            audioUserView.reset();
            // Seats are filled in list order, so the seat index equals the list index.
            if (mOnMicUsers != null && mOnMicUsers.size() != 0) {

                int index = 0;

                for (MicStatusInfo.User info : mOnMicUsers) {
                    //第九个麦位单独处理
                    if (index == 8) {
                        if (info == null) {
                            audioUserView.setSpecialSeatUser("-", "-");
                            audioUserView.setSpecialSeatInfo("", "");
                            audioUserView.hideVoice("-");
                        } else {
                            String status = null;
                            // A status list shorter than the user list gives a null status instead
                            // of an exception.
                            try {
                                status = mMicStatus.get(index);
                            } catch (Exception e) {
                            }
                            audioUserView.setSpecialSeatUser(info.userid, info.usernumber);
                            audioUserView.setSpecialSeatInfo(info.getAvatar(), info.nickname);
                            if (MicStatusInfo.isVoice(status)) {
                                audioUserView.showVoice(info.userid);
                            } else {
                                audioUserView.hideVoice(info.userid);
                            }
                        }
                        index++;
                        continue;
                    }

                    String status = null;
                    try {
                        status = mMicStatus.get(index);
                    } catch (Exception e) {
                    }

                    if (info != null && !StringUtil.isEmptyOrNull(info.userid)) {
                        audioUserView.addUser(info.userid, info.usernumber, info.getAvatar(), info.nickname);
                        if (MicStatusInfo.isMute(status)) {
                            audioUserView.showMute(info.userid);
                        } else {
                            audioUserView.hideMute(info.userid);
                        }
                        if (MicStatusInfo.isVoice(status)) {
                            audioUserView.showVoice(info.userid);
                        } else {
                            audioUserView.hideVoice(info.userid);
                        }
                    } else {
                        // Empty or null entries become empty seats, locked or not according to the
                        // same status.
                        audioUserView.addEmptySeat(MicStatusInfo.isLock(status));
                    }

                    index++;
                }
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Notifies the message list only when the new admin is the current user.
     */
    @Override
    public void onAddAdmin(AddAdmin admin) {
        super.onAddAdmin(admin);
        if (admin.getUserid().equals(mUserInfo.userid)) {//给我设置管理员
            roomMsgRL.onSelfAdminAdded();
        }
    }

    /**
     * Status values 2 and 3 both move to the next track through changeMusicBG; other values are
     * ignored.
     */
    @Override
    public void onAudioMixingStatus(MusicBgStatus status) {
        switch (status.status) {
            case 2:
                changeMusicBG();
                break;
            case 3:
                changeMusicBG();
                break;
        }
    }

    /**
     * Back first closes whatever is open. Any open overlay blocks closing, and an open bottom
     * panel is slid down. Only when nothing is open does it act as the close button, which leads
     * to showFloatView.
     */
    @Override
    public void onBackPressed() {
        boolean canClose = true;
        if (adminUserRL != null && !adminUserRL.isHidden()) {
            canClose = false;
        }
        if (blackUserRL != null && !blackUserRL.isHidden()) {
            canClose = false;
        }
        if (userCardRL != null && !userCardRL.isHidden()) {
            canClose = false;
        }
        if (roomUserListRL != null && roomUserListRL.isShowing()) {
            canClose = false;
        }
        if (roomMsgFullRL != null && !roomMsgFullRL.isHidden()) {
            canClose = false;
        }
        if (faHongBaoRL != null && !faHongBaoRL.isHidden()) {
            canClose = false;
        }
        if (!hasTransViewDown) {
            doneTransViewDown();
            canClose = false;
        }
        if (canClose) {
            iv_close.callOnClick();
        }
    }

    /**
     * Handles clicks on the views registered in onSetListener, after the base class has seen them.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_setting://设置，管理
                // ClickThrottle drops fast repeated clicks on the settings icon.
                if (ClickThrottle.isFastClick(Integer.valueOf(v.getId()))) {
                    return;
                }
                if (isAdmin() || isAnchor()) {//管理员或主播，打开房间设置
                    Intent intentsetting = new Intent();
                    intentsetting.putExtra("SHOWTITLE", mRoomInfo.getRoomTitle());
                    intentsetting.putExtra("ROOMPROFILE", mRoomInfo.room_intro);
                    intentsetting.putExtra("ROOMTYPE", mRoomInfo.voice_type);
                    intentsetting.putExtra("CATEID", mRoomInfo.showercateid);
                    intentsetting.putExtra("ROOMNUMBER", mRoomNumber);
                    intentsetting.putExtra("ROOM_HAS_PWD", !StringUtil.isEmptyOrNull(mRoomInfo.pwd));
                    ActivityRouter.getActivity("ROOMSETTINGACTIVITY").startActivity(this, intentsetting);
                } else {//观众，打开管理员名单
                    openAdminList();
                }
                break;
            case R.id.iv_share://分享
                showRoomShare();
                break;
            case R.id.iv_dtbq://点击表情
                showEmojiSvgaList();
                break;
            case R.id.iv_close://关闭
                showFloatView();
                break;
            // The ready button removes itself, connects each active path and then calls startPush.
            case R.id.tv_ready:
                parentRL.removeView(tv_ready);
                if (RoomService.isServiceRunning()) {
                    RoomService.getInstance().connect();
                }
                if (roomConnectHelper != null) {
                    roomConnectHelper.connect();
                }
                startPush();
                break;
            case R.id.iv_choujiang:
                openChouJiangGame();
                break;
            case R.id.viewnumLL:
                showRoomUserList();
                break;
            case R.id.pointLL:
                showRankList();
                break;
            case R.id.iv_shaizi:
                randomShaiZi();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so it already holds during the base class's creation steps.
        isAudioRoom = true;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDelAdmin(DelAdmin admin) {
        super.onDelAdmin(admin);
        if (admin.getUserid().equals(mUserInfo.userid)) {//给我I卸载管理员
            roomMsgRL.onSelfAdminRemoved();
        }
    }

    /**
     * Order matters: the observers and beauty go first; RTC and push stop only when the room is
     * not held in the float; then the thread pool, the views and the bitmaps; and finally the
     * publisher and OWT manager, again unless the room is held.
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
            stopPush();
        }
        // shutdownNow after shutdown also interrupts running tasks and drops queued ones.
        if (mExecutorService != null) {
            mExecutorService.shutdown();
            mExecutorService.shutdownNow();
            mExecutorService = null;
        }
        //释放前台View
        releaseRoomViews();
        //释放图片
        releaseBitmaps();
        if (!isHoldRoom) {
            releasePush();
        }
        if (!isHoldRoom && useOwtRtc()) {
            OwtRtcManager.getInstance().release();
        }
        super.onDestroy();
    }

    /**
     * Any streamer error first reports video stopped and calls stopPush. Codes logged as connect,
     * DNS, publish or A/V sync failures, and any unknown code, go to onPushDisConnected; camera,
     * encoder and recorder failures show a device error.
     */
    @Override
    public void onError(int what, int msg1, int msg2) {
        if (RoomService.isServiceRunning()) {
            RoomService.getInstance().sendVideoStop();
        }
        if (roomConnectHelper != null) {
            roomConnectHelper.sendVideoStop();
        }
        stopPush();
        switch (what) {
            case -2004:
                Log.d("RTMP_TAG", "KSY_STREAMER_ERROR_AV_ASYNC " + msg1 + "ms");
                onPushDisConnected();
                break;
            case -1007:
                Log.d("RTMP_TAG", "KSY_STREAMER_ERROR_CONNECT_BREAKED");
                onPushDisConnected();
                break;
            case -2001:
                Log.d("RTMP_TAG", "KSY_STREAMER_CAMERA_ERROR_UNKNOWN");
                onDeviceError();
                break;
            case -2006:
                Log.d("RTMP_TAG", "KSY_STREAMER_CAMERA_ERROR_SERVER_DIED");
                onDeviceError();
                break;
            case -2002:
                Log.d("RTMP_TAG", "KSY_STREAMER_CAMERA_ERROR_START_FAILED");
                onDeviceError();
                break;
            case -1006:
                Log.d("RTMP_TAG", "KSY_STREAMER_ERROR_CONNECT_FAILED");
                onPushDisConnected();
                break;
            case -1003:
                Log.d("RTMP_TAG", "KSY_STREAMER_VIDEO_ENCODER_ERROR_UNKNOWN");
                onDeviceError();
                break;
            case -1004:
                Log.d("RTMP_TAG", "KSY_STREAMER_VIDEO_ENCODER_ERROR_UNSUPPORTED");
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
            case -2007:
                Log.d("RTMP_TAG", "KSY_STREAMER_CAMERA_ERROR_EVICTED");
                onDeviceError();
                break;
            case -1010:
                Log.d("RTMP_TAG", "KSY_STREAMER_ERROR_PUBLISH_FAILED");
                onPushDisConnected();
                break;
            default:
                Log.d("RTMP_TAG", "what=" + what + " msg1=" + msg1 + " msg2=" + msg2);
                onPushDisConnected();
                break;
        }
    }


    /**
     * Many of these views are optional per layout, so later code null-checks them; glViewFL is
     * looked up only on the Agora path.
     */
    @Override
    protected void onFindView(Bundle savedInstanceState) {
        if (!useOwtRtc()) {
            glViewFL = (FrameLayout) findViewById(R.id.glViewFL);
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
        roomIndexView = (RoomHIndexView) findViewById(R.id.roomIndexView);
        roomMsgFullRL = (RoomMsgFullRL) findViewById(R.id.roomMsgFullRL);
        firstPaoDao = (FirstMarqueeFlyView) findViewById(R.id.firstPaoDao);
        blackUserRL = (BlackUserRL) findViewById(R.id.blackUserRL);
        redpackFL = (RedPackFramLayout) findViewById(R.id.redpackFL);
        serviceredpackFL = (ServiceRedPackFramLayout) findViewById(R.id.serviceredpackFL);
        faHongBaoRL = (FaHongBaoRL) findViewById(R.id.faHongBaoRL);
        floatAdvFL = (FloatAdvFL) findViewById(R.id.floatAdvFL);
        pointLL = (LinearLayout) findViewById(R.id.pointLL);
        tv_point = (TextView) findViewById(R.id.tv_point);

        tv_pointname = (TextView) findViewById(R.id.tv_pointname);
        roomUserListRL = (AudioRoomUserListRL) findViewById(R.id.roomUserListRL);
        roompwdLL = (LinearLayout) findViewById(R.id.roompwdLL);
        roompwdinLL = (LinearLayout) findViewById(R.id.roompwdinLL);
        tv_roompwd = (TextView) findViewById(R.id.tv_roompwd);
        choujiangView = (ChouJiangGameWebRL) findViewById(R.id.choujiangView);
        iv_choujiang = (ImageView) findViewById(R.id.iv_choujiang);
        iv_shaizi = (ImageView) findViewById(R.id.iv_shaizi);
        iv_dtbq = (ImageView) findViewById(R.id.iv_dtbq);
        room_profileView = (AlwaysMarqueeTextView) findViewById(R.id.room_profileView);
        v_roomprofile_base = findViewById(R.id.v_roomprofile_base);
        iv_roomprofile = (ImageView) findViewById(R.id.iv_roomprofile);
        room_profileRL = (RelativeLayout) findViewById(R.id.room_profileRL);
        tv_room_type = (TextView) findViewById(R.id.tv_room_type);
        mixuserListView = (MixUserListView) findViewById(R.id.mixuserListView);
        iv_order_edit = (ImageView) findViewById(R.id.iv_order_edit);
        tv_order_list = (TextView) findViewById(R.id.tv_order_list);
        roomMiniRankView = (RoomRankMiniView) findViewById(R.id.roomMiniRankView);
    }

    /**
     * Only the stream-open code 0 changes state: it announces success, starts the voice show,
     * reports video start and ends the reconnecting state. Every other code is only logged.
     */
    @Override
    public void onInfo(int what, int msg1, int msg2) {
        switch (what) {
            case 1:
                Log.d("RTMP_TAG", "KSY_STREAMER_OPEN_FILE_SUCCESS");
                break;
            case 1000:
                Log.d("RTMP_TAG", "KSY_STREAMER_CAMERA_INIT_DONE");
                break;
            case 0:
                Log.d("RTMP_TAG", "KSY_STREAMER_OPEN_STREAM_SUCCESS");
                thisVerboseInfo().setMsg(getResources().getString(R.string.rtmp_connect_success));
                roomMsgRL.postVerbose(thisVerboseInfo());
                startVoiceShow();
                if (RoomService.isServiceRunning()) {
                    RoomService.getInstance().sendVideoStart();
                    RoomService.getInstance().getRoomConnectionManager().setReconnecting(false);
                }
                if (roomConnectHelper != null) {
                    roomConnectHelper.sendVideoStart();
                    roomConnectHelper.getRoomConnectionManager().setReconnecting(false);
                }
                break;
            case 3001:
                Log.d("RTMP_TAG", "KSY_STREAMER_FRAME_SEND_SLOW " + msg1 + "ms");
                break;
            case 3002:
                // msg1 is divided by 1000 to log the bandwidth in kbps.
                Log.d("RTMP_TAG", "BW raise to " + msg1 / 1000 + "kbps");
                break;
            case 3003:
                Log.d("RTMP_TAG", "BW drop to " + msg1 / 1000 + "kpbs");
                break;
            default:
                Log.d("RTMP_TAG", "OnInfo: " + what + " msg1: " + msg1 + " msg2: " + msg2);
        }
    }

    /**
     * Uses the passed title when present; otherwise a name built from the anchor's nickname.
     */
    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        if (StringUtil.isEmptyOrNull(mTitle)) {
            tv_roomname.setText(String.format(getResources().getString(R.string.audioroom_room_name), mRoomInfo.nickname));
        } else {
            tv_roomname.setText(mTitle);
        }
        TxtCache txtCache = TxtCache.getCache(getApplication());
        tv_haomapre.setText(txtCache.usernumber_name);
        if (tv_pointname != null) {
            tv_pointname.setText(txtCache.point_name);
        }

        tv_roomnumber.setText(mRoomNumber);
        if (room_profileView != null && !StringUtil.isEmptyOrNull(mRoomInfo.room_intro)) {
            room_profileView.setText(mRoomInfo.room_intro);
        }
    }


    @Override
    protected void onLayoutShowed() {
        super.onLayoutShowed();
        // Measures the screen height against the edit parent once the layout exists.
        mesureScreenHeight(editParentView);
    }

    /**
     * Main-thread half of background loading. Null or recycled bitmaps are skipped; bitmap goes to
     * the room background, and bitmap1 to the user list and the full message list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadBitmap(BitmapData event) {
        if (event == null) {
            return;
        }
        if (event.bitmap != null && !event.bitmap.isRecycled()) {
            iv_bg.setImageBitmap(event.bitmap);
        }
        if (event.bitmap1 != null && !event.bitmap1.isRecycled()) {
            if (roomUserListRL != null) {
                roomUserListRL.setBgBm(event.bitmap1);
            }
            if (roomMsgFullRL != null) {
                roomMsgFullRL.setBgBm(event.bitmap1);
            }

        }
    }

    /**
     * Updates balances, queues the fly effect on the thread pool and posts the message to the
     * list.
     */
    @Override
    public void onGetFlyMsg(SFMInfo sfmInfo) {
        super.onGetFlyMsg(sfmInfo);
        // The receiver balance applies only to this room's anchor; for another room's message the
        // empty id matches no user.
        String roomUserId = mRoomNumber.equals(sfmInfo.getRoomnumber()) ? mRoomInfo.userid : "";
        checkRefreshInfo(sfmInfo.getFromid(), sfmInfo.getFromyue(), null, roomUserId, sfmInfo.getToyue(), sfmInfo.getRoomuserspoint());
        operateSFMInfo(sfmInfo);
        roomMsgRL.onSfmInfo(sfmInfo);
    }

    @Override
    public void onGetAlertMsg(AlertInfo alertInfo) {
        super.onGetAlertMsg(alertInfo);
        roomMsgRL.postAlert(alertInfo);
    }


    /**
     * Only valid gifts are shown; lux gifts also go to luxGiftView.
     */
    @Override
    public void onGetGift(SGGInfo sggInfo) {
        super.onGetGift(sggInfo);
        checkRefreshInfo(sggInfo.getFromid(), sggInfo.getFromyue(), sggInfo.getFrombalance2(), sggInfo.getToid(), sggInfo.getToyue(), sggInfo.getRoomuserpoint());
        if (sggInfo.isValiedGift()) {
            showingGiftRL.addGift(sggInfo);
            if (sggInfo.isLuxGift()) {
                luxGiftView.addGift(sggInfo);
            }
            roomMsgRL.postSggInfo(sggInfo);
        }
    }

    @Override
    public void onGetServiceMsg(SANInfo sanInfo) {
        super.onGetServiceMsg(sanInfo);
        String roomUserId = mRoomNumber.equals(sanInfo.getRoomnumber()) ? mRoomInfo.userid : "";
        checkRefreshInfo(sanInfo.getFromid(), sanInfo.getFromyue(), null, roomUserId, sanInfo.getToyue(), sanInfo.getRoomuserspoint());
        operateSANInfo(sanInfo);
        roomMsgRL.onSanInfo(sanInfo);
    }

    /**
     * Emoji and dice messages look up their animation assets by tag. From a seated user the
     * animation plays on that seat; otherwise it goes to the message list as a public message. Any
     * other message becomes a public notice.
     */
    @Override
    public void onGetPublicMessage(PublicMsg publicMsg) {
        super.onGetPublicMessage(publicMsg);
        publicMsg.isadmin = isAdmin(publicMsg.getFromid());

        String fromId = publicMsg.getFromid();

        if (publicMsg.isEmojiSvga()) {
            EmojiSvgaItem item = EmojiSvgaData.findEmojiSvgaByTag(getResources(), publicMsg.getContent());
            if (item != null) {
                publicMsg.svga_assets_path = item.svgaassetspath;
                publicMsg.svga_assets_png = item.pngassetspath;
            }
            if (useViewControl()) {
                if (voiceUserViewControl.isOnMic(fromId)) {
                    voiceUserViewControl.showEmojiSvga(fromId, publicMsg.svga_assets_path);
                } else {
                    roomMsgRL.postPublicMsg(publicMsg);
                }
            } else {
                if (audioUserView.isOnMic(fromId)) {
                    audioUserView.showEmojiSvga(fromId, publicMsg.svga_assets_path);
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
                if (voiceUserViewControl.isOnMic(fromId)) {
                    voiceUserViewControl.showEmojiSvga(fromId, publicMsg.svga_assets_path);
                } else {
                    roomMsgRL.postPublicMsg(publicMsg);
                }
            } else {
                if (audioUserView.isOnMic(fromId)) {
                    audioUserView.showEmojiSvga(fromId, publicMsg.svga_assets_path);
                } else {
                    roomMsgRL.postPublicMsg(publicMsg);
                }
            }
        } else {
            roomMsgRL.postPublicNotice(publicMsg);
        }
    }

    @Override
    public void onGetVerboseMsg(VerboseInfo verboseInfo) {
        super.onGetVerboseMsg(verboseInfo);
        roomMsgRL.postVerbose(verboseInfo);
    }

    /**
     * Messages that need a tip go through SysInfoData to onSysInfoData, which shows a dialog; the
     * rest land in the message list.
     */
    @Override
    public void onGetSysMsg(SYSInfo sysInfo) {
        super.onGetSysMsg(sysInfo);
        //是否需要打印提示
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

    /**
     * Balances and the fly effect apply to any room, but the red pack and its message appear only
     * when it belongs to this room.
     */
    @Override
    public void onGetServiceRedPack(HBFInfo hbfInfo) {
        super.onGetServiceRedPack(hbfInfo);
        checkRefreshInfo(hbfInfo.getFromid(), hbfInfo.getFromyue(), null, "", "", "");
        operateHBFInfo(hbfInfo);
        if (mRoomNumber.equals(hbfInfo.getRoomnumber())) {
            serviceredpackFL.addRedPack(hbfInfo);
            roomMsgRL.onHbfInfo(hbfInfo);
        }
    }

    @Override
    public void onGetRedPack(HBFInfo hbfInfo) {
        super.onGetRedPack(hbfInfo);
        checkRefreshInfo(hbfInfo.getFromid(), hbfInfo.getFromyue(), null, "", "", "");
        redpackFL.addRedPack(hbfInfo);
        roomMsgRL.onHbfInfo(hbfInfo);
    }


    /**
     * On the Agora path with RTC running, the volume keys change the media stream and consume the
     * event.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP && mPublisher != null && isRtcOn) {
            AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
            return true;
        }

        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN && mPublisher != null && isRtcOn) {
            AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Same split as the other marry callbacks: the data goes to the seat controller first, then an
     * event is posted that the main-thread subscriber turns into a refresh.
     */
    @Override
    public void onMarryEnd(MarryEndInfo marryEndInfo) {
        super.onMarryEnd(marryEndInfo);
        if (voiceUserViewControl != null) {
            voiceUserViewControl.onMarryEnd(marryEndInfo);
        }
        if (marryEndData == null) {
            marryEndData = new MarryEndData();
        }
        EventBus.getDefault().post(marryEndData);
    }

    /**
     * Main-thread half of onMarryEnd.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMarryEnded(MarryEndData event) {
        if (voiceUserViewControl != null) {
            voiceUserViewControl.onMarryEnded();
        }
    }

    @Override
    public void onMarryLoverResult(MarryLoveResultInfo marryLoveResultInfo) {
        super.onMarryLoverResult(marryLoveResultInfo);
        if (voiceUserViewControl != null) {
            voiceUserViewControl.onMarryLoverResult(marryLoveResultInfo);
        }
        if (marryLoverResultData == null) {
            marryLoverResultData = new MarryLoverResultData();
        }
        EventBus.getDefault().post(marryLoverResultData);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_audiopush);
    }


    /**
     * Service-ready callback. It advances both gates, so with the service alive, start-up and
     * resume run once both this and their activity callback have happened.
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

    /**
     * Without a live service, stale play and pause flags in the cached music list are reset and
     * saved.
     */
    @Override
    protected void onRunOnCreateThread() {
        super.onRunOnCreateThread();
        if (!RoomService.serviceAlive) {
            ArrayList<MusicPlayItem> musicList = MusicPlayCache.getCache(getApplication());
            if (!ListUtil.isEmptyOrNull(musicList)) {
                for (MusicPlayItem item : musicList) {
                    item.ispause = false;
                    item.isplaying = false;
                }
                MusicPlayCache.saveCache(getApplication(), musicList);
            }
        }

    }

    @Override
    public void onRoomBGChange(String room_bg) {
        super.onRoomBGChange(room_bg);
        mRoomInfo.room_bg = room_bg;
        loadBg();
    }


    /**
     * With the service alive, realResumed waits for the service to run and for the count to pass
     * 1; without it, every resume runs realResumed.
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

    /**
     * The password changes only when the change is flagged, so an unchanged password is not
     * cleared. A non-empty title is saved as the user's cached broadcast title.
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
        if (!StringUtil.isEmptyOrNull(mRoomInfo.getRoomTitle())) {
            mUserInfo.cacheKaiboTitle = mRoomInfo.getRoomTitle();
            UserCache.getInstance().saveCache(mUserInfo);
        }
    }

    /**
     * Main-thread redraw after onRoomSettingChange has updated mRoomInfo.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomSettingChanged(RoomSettingChangedData data) {
        tv_roomname.setText(mRoomInfo.getRoomTitle());
        if (room_profileView != null) {
            room_profileView.setText(mRoomInfo.room_intro);
        }
        changeRoomPwd();
    }


    /**
     * Stores the MVP data in the seat controller; onMarryMvpChange refreshes it on the main
     * thread.
     */
    @Override
    public void onMarryMvpInfo(MarryMvpInfo marryMvpInfo) {
        super.onMarryMvpInfo(marryMvpInfo);
        if (voiceUserViewControl != null) {
            voiceUserViewControl.setMarryMvp(marryMvpInfo);
        }
        if (marryMvpData == null) {
            marryMvpData = new MarryMvpData();
        }
        EventBus.getDefault().post(marryMvpData);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMarryMvpChange(MarryMvpData data) {
        if (voiceUserViewControl != null) {
            voiceUserViewControl.refreshMarryMvp();
        }
    }

    /**
     * Stores the lover values; onMarryLoverValueChanged refreshes them on the main thread.
     */
    @Override
    public void onMarryLoverValue(MarryLoverValueInfo marryLoverValueInfo) {
        super.onMarryLoverValue(marryLoverValueInfo);
        if (voiceUserViewControl != null) {
            voiceUserViewControl.setMarryLoverValue(marryLoverValueInfo);
        }
        if (marryLoverValueData == null) {
            marryLoverValueData = new MarryLoverValueData();
        }
        EventBus.getDefault().post(marryLoverValueData);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMarryLoverValueChanged(MarryLoverValueData data) {
        if (voiceUserViewControl != null) {
            voiceUserViewControl.refreshMarryLoverValue();
        }
    }

    @Override
    public void onSelfLoverChange(MarryLoverInfo marryLoverInfo) {
        super.onSelfLoverChange(marryLoverInfo);
        if (voiceUserViewControl != null) {
            voiceUserViewControl.setSelfLover(marryLoverInfo);
        }
        if (marrySelfLoveData == null) {
            marrySelfLoveData = new MarrySelfLoveData();
        }
        EventBus.getDefault().post(marrySelfLoveData);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelfLover(MarrySelfLoveData data) {
        if (voiceUserViewControl != null) {
            voiceUserViewControl.refreshSelfLover();
        }
    }

    /**
     * Stores the chooser statuses; onMarryLoversStatusChange refreshes them on the main thread.
     */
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
    public void onMarryLoversStatusChange(MarryChooserStatusData data) {
        if (voiceUserViewControl != null) {
            voiceUserViewControl.refreshMarryLoversStatus();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMarryLoverResulted(MarryLoverResultData data) {
        if (voiceUserViewControl != null) {
            voiceUserViewControl.refreshMarryStatus();
        }
    }

    /**
     * The ready, start and over phases all end in a subscriber that calls refreshMarryStatus.
     */
    @Override
    public void onMarryReady() {
        super.onMarryReady();
        if (voiceUserViewControl != null) {
            voiceUserViewControl.setMarryReady();
        }
        if (marryReadyData == null) {
            marryReadyData = new MarryReadyData();
        }
        EventBus.getDefault().post(marryReadyData);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMarryReadyed(MarryReadyData data) {
        if (voiceUserViewControl != null) {
            voiceUserViewControl.refreshMarryStatus();
        }
    }

    @Override
    public void onMarryStart() {
        super.onMarryStart();
        if (voiceUserViewControl != null) {
            voiceUserViewControl.setMarryStart();
        }
        if (marryStartData == null) {
            marryStartData = new MarryStartData();
        }
        EventBus.getDefault().post(marryStartData);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMarryStarted(MarryStartData data) {
        if (voiceUserViewControl != null) {
            voiceUserViewControl.refreshMarryStatus();
        }
    }

    @Override
    public void onMarryOver() {
        super.onMarryOver();
        if (voiceUserViewControl != null) {
            voiceUserViewControl.setMarryOver();
        }
        if (marryOverData == null) {
            marryOverData = new MarryOverData();
        }
        EventBus.getDefault().post(marryOverData);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMarryOvered(MarryOverData data) {
        if (voiceUserViewControl != null) {
            voiceUserViewControl.refreshMarryStatus();
        }
    }


    /**
     * Stops the intro marquee; realResumed starts it again.
     */
    @Override
    protected void onPause() {
        super.onPause();

        if (room_profileView != null) {
            room_profileView.stopScroll();
        }
    }

    /**
     * Keeps the values both here and in the controller; the posted event makes the controller
     * redraw on the main thread.
     */
    @Override
    public void onMicValueChange(MicValueInfo micValueInfo) {
        super.onMicValueChange(micValueInfo);
        mMicValues = micValueInfo.values;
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

    /**
     * Per-seat voice status: the controller gets "2" or "-2". Without it, the status list entry is
     * replaced, with the index taken from the position string.
     */
    @Override
    public void onMicVoice(String position, String userid, boolean show) {
        super.onMicVoice(position, userid, show);
        if (useViewControl()) {
            if (show) {
                voiceUserViewControl.updateMicStatus(position, "2");
            } else {
                voiceUserViewControl.updateMicStatus(position, "-2");
            }
        } else {
            if (show) {
                if (!ListUtil.isEmptyOrNull(mMicStatus)) {
                    int index = Integer.valueOf(position);
                    // Removing and then adding at the same index replaces the entry; a position
                    // past the end of the list throws.
                    mMicStatus.remove(index);
                    mMicStatus.add(index, "2");
                }
            } else {
                if (!ListUtil.isEmptyOrNull(mMicStatus)) {
                    int index = Integer.valueOf(position);
                    if (!"4".equals(mMicStatus.get(index))) { // 如果本报了静音，就不再置空了
                        mMicStatus.remove(index);
                        mMicStatus.add(index, "");
                    }

                }
            }
        }
        EventBus.getDefault().post(notifyMicUserData);
    }

    /**
     * Full seat snapshot: all three lists are replaced before the redraw event is posted.
     */
    @Override
    public void onMicStatusChange(MicStatusInfo micStatusInfo) {
        super.onMicStatusChange(micStatusInfo);
        mOnMicUsers = micStatusInfo.users;
        mMicStatus = micStatusInfo.status;
        mWaitMicUsers = micStatusInfo.waitusers;

        if (useViewControl()) {
            voiceUserViewControl.setMicUsers(mOnMicUsers, mMicStatus);
            voiceUserViewControl.setWaitMicUsers(mWaitMicUsers);
            voiceUserViewControl.setWaitPositions(micStatusInfo.waitspos);

            // When waiting is disabled the wait list is emptied, so the bottom icons show 0.
            if (!voiceUserViewControl.isWaitMicEnabled()) {
                if (mWaitMicUsers != null) {
                    mWaitMicUsers.clear();
                }
            }
        }
        EventBus.getDefault().post(notifyMicUserData);

    }

    @Override
    public void onMicLock(String position) {
        super.onMicLock(position);
        if (useViewControl()) {
            voiceUserViewControl.updateMicStatus(position, "1");
        } else {
            if (!ListUtil.isEmptyOrNull(mMicStatus)) {
                int index = Integer.valueOf(position);
                mMicStatus.remove(index);
                mMicStatus.add(index, "1");
            }
        }
        EventBus.getDefault().post(notifyMicUserData);
    }

    /**
     * Without the controller, an unlock writes an empty status, the same value onMicVoice writes
     * when voice stops.
     */
    @Override
    public void onMicUnLock(String position) {
        super.onMicUnLock(position);
        if (useViewControl()) {
            voiceUserViewControl.updateMicStatus(position, "-1");
        } else {
            if (!ListUtil.isEmptyOrNull(mMicStatus)) {
                int index = Integer.valueOf(position);
                mMicStatus.remove(index);
                mMicStatus.add(index, "");
            }
        }
        EventBus.getDefault().post(notifyMicUserData);
    }

    /**
     * A mute is kept as "4". When voice stops, onMicVoice keeps a "4" entry, so a muted seat stays
     * marked.
     */
    @Override
    public void onMicMute(String position, boolean isclose) {
        super.onMicMute(position, isclose);
        if (useViewControl()) {
            if (isclose) {
                voiceUserViewControl.updateMicStatus(position, "4");
            } else {
                voiceUserViewControl.updateMicStatus(position, "-4");
            }
        } else {
            if (isclose) {
                if (!ListUtil.isEmptyOrNull(mMicStatus)) {
                    int index = Integer.valueOf(position);
                    mMicStatus.remove(index);
                    mMicStatus.add(index, "4");
                }
            } else {
                if (!ListUtil.isEmptyOrNull(mMicStatus)) {
                    int index = Integer.valueOf(position);
                    mMicStatus.remove(index);
                    mMicStatus.add(index, "");
                }
            }
        }
        EventBus.getDefault().post(notifyMicUserData);
    }


    /**
     * Runs on a background thread. Type 0 pauses, 1 resumes, 2 moves to the next track and 3 sets
     * the volume, on the OWT manager or on the publisher.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMusicControl(MusicControlData data) {
        int type = data.type;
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
        } else if (type == 3) {
            if (useOwtRtc()) {
                OwtRtcManager.getInstance().setBgMusicVolume(data.volumn);
            } else {
                mPublisher.setBgMusicVolume(data.volumn);
            }
        }
    }

    /**
     * Background thread. It plays the file and records the index both here and in the service, so
     * the next changeMusicBG starts from the same place.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMusicBGSelected(MusicLocalSelectData data) {
        mPlayIngMusicBG = data.item;
        if (RoomService.isServiceRunning()) {
            RoomService.getInstance().currentMusicItem = mPlayIngMusicBG;
        }
        if (mPlayIngMusicBG != null) {
            String filepath = mPlayIngMusicBG.file;
            if (useOwtRtc()) {
                OwtRtcManager.getInstance().playBgMusic(filepath);
            } else {
                mPublisher.playBgMusic(filepath);
            }
            mNowMusicIndex = data.index;
            if (RoomService.isServiceRunning()) {
                RoomService.getInstance().currentMusicIndex = mNowMusicIndex;
            }
        }

    }


    /**
     * Status 0 reports the share for the held red pack; status 1 shows the grab notice for it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRedPackShared(RedPackShareResult event) {
        int status = event.status;
        if (status == 0) {
            roomHelper.notifyRedPackShared(mHoldHBQInfo.sid);
        } else if (status == 1) {
            showHBQInfo(mHoldHBQInfo);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOpenBlackList(OpenBlacklistClickData data) {
        openBlackList();
    }

    /**
     * Resumes the streamer and records whether a later disconnect should show the closed message,
     * then calls startPush.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNeedRepush(RepushStatusData event) {
        canShowPushClose = event.canShowClose;
        mPublisher.getStreamer().onResume();
        startPush();
    }

    /**
     * A failed order reopens the edit page only when the result asks for it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPaiDanResult(OrderPaiResultData event) {
        if (event.success) {
            showPaiDanSuccess();
        } else {
            if (event.recreate) {
                gotoEditOrder();
            }
        }
    }

    /**
     * An empty viewer count shows 0; an empty room point keeps the old one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomUIChange(RoomUIInfoChangeData data) {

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
        if (!StringUtil.isEmptyOrNull(data.roompoint)) {
            if (tv_point != null) {
                tv_point.setText(data.roompoint);
            }
        }
    }

    /**
     * Registers click, touch and panel listeners, each built with this activity; optional views
     * are null-checked.
     */
    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_close.setOnClickListener(this);
        iv_share.setOnClickListener(this);
        iv_setting.setOnClickListener(this);

        pointLL.setOnClickListener(this);
        if(iv_choujiang!=null) {
            iv_choujiang.setOnClickListener(this);
        }
        if(iv_shaizi!=null) {
            iv_shaizi.setOnClickListener(this);
        }
        if(viewnumLL!=null) {
            viewnumLL.setOnClickListener(this);
        }
        if(iv_dtbq!=null) {
            iv_dtbq.setOnClickListener(this);
        }

        touchView.setOnTouchListener(this);
        floatAdvFL.setListener(new AudioPushGameListener(this));
        if(roomMsgFullRL!=null) {
            roomMsgFullRL.setListener(new AudioPushRoomMsgListener(this));
        }
        if(roomUserListRL!=null) {
            roomUserListRL.setListener(new AudioPushUserListListener(this));
        }
        faHongBaoRL.setListener(new AudioPushFaHongBaoListener(this));
        redpackFL.setListener(new AudioPushRedPackListener(this));
        serviceredpackFL.setListener(new AudioPushServiceRedPackListener(this));
        blackUserRL.setListener(new AudioPushBlackUserListener(this));
        adminUserRL.setListener(new AudioPushAdminUserListener(this));
        micWaitUserRL.setListener(new AudioPushMicWaitListener(this));
        userCardRL.setListener(new AudioPushUserCardListener(this));
        if(audioUserView!=null) {
            audioUserView.setListener(new AudioUserViewListener(this));
        }
        roomWebRL.setListener(new RoomWebRLListener(this));
        bottomIconView.setListener(new RoomBottomIconListener(this));
        roomMsgRL.setListener(new RoomMsgRLListener(this));
        roomgiftRL.setListener(new RoomGiftRLListener(this));
        // The observer is created here; checkKeyBoardObserver binds it to the edit box later.
        keyboardHeightObserver = new KeyboardHeightObserver(this);
        keyboardHeightObserver.setListener(new KeyboardHeightListener(this));
        roomEditView.setListener(new RoomEditViewListener(this));
        // Only the first existing profile view gets a click listener.
        if(room_profileRL!=null) {
            room_profileRL.setOnClickListener(new RoomProfileClickListener(this));
        }else if(room_profileView!=null){
            room_profileView.setOnClickListener(new RoomProfileClickListener2(this));
        }else if(iv_roomprofile!=null){
            iv_roomprofile.setOnClickListener(new RoomProfileClickListener3(this));
        }

        if(audioAUserView!=null) {
            audioAUserView.setListener(new AudioAUserViewListener(this));
        }
        if(orderUserView!=null) {
            orderUserView.setListener(new OrderUserViewListener(this));
        }
        if(shouhuModeView!=null) {
            shouhuModeView.setListener(new ShouHuModeViewListener(this));
        }
        if(voiceMarryView!=null) {
            voiceMarryView.setListener(new VoiceMarryViewListener(this));
        }
        if(mixuserListView!=null) {
            mixuserListView.setListener(new MixUserListener(this));
        }
    }
    /**
     * Ignores guard lists for other rooms.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShouHuListResult(GuardListData data) {
        if (data.roomnumber.equals(mRoomNumber)) {
            thisRoomUIData().shouhunum = data.listNum();
            thisRoomUIData().post();
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowHeart(DianZanData data) {
        heartPL.addHeart();

    }

    /**
     * For the current user, the server balances replace the cached ones when present. An entering
     * car with a gift name plays its gift effect.
     */
    @Override
    public void onSomeOneConnected(WelcomInfo info) {
        super.onSomeOneConnected(info);
        if (mUserInfo.userid.equals(info.getUserinfo().getUserid())) {
            if (!StringUtil.isEmptyOrNull(info.getUserinfo().getBalance())) {
                mUserInfo.balance = info.getUserinfo().getBalance();
                mUserInfo.balance2 = info.getUserinfo().getBalance2();
                EventBus.getDefault().post(thisNotifyUserData());
            }
        }
        WelcomInfo.Car car = info.getCar();

        if(car!=null){
            if(!StringUtil.isEmptyOrNull(car.getGiftname())){
                luxGiftView.showGift(car.getGiftid(), true);
            }
        }
        roomMsgRL.postWelcome(info);
    }

    /**
     * Each like posts the reused DianZanData, and onShowHeart adds one heart.
     */
    @Override
    public void onSomeOneDianZan(SKKInfo info) {
        super.onSomeOneDianZan(info);
        roomMsgRL.postSkkInfo(info);
        // 点击红心飞动画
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
     * Agora speaker list. Only entries with uid "0" are read, and lastSpeakStatus turns them into
     * voice-on and voice-off messages on transitions only. With view control, this happens only
     * while the user is on mic.
     */
    @Override
    public void onSpeakuserChange(ArrayList<SpeakUser> speakUsers) {
        AudioPushActivity.this.mSpeakUser = speakUsers;
        if(useViewControl()) {
            if (voiceUserViewControl.isOnMic()) {
                if (!ListUtil.isEmptyOrNull(mSpeakUser)) {
                    for (SpeakUser user : mSpeakUser) {
                        if ("0".equals(user.uid)) {
                            if (user.volume > 0) { // 0发送说话
                                if (!lastSpeakStatus) {
                                    if (getUserPositionWiNumber(mUserInfo.usernumber) != null) {
                                        roomConnectHelper.sendMicVoiceOn(mUserInfo.usernumber, getUserPositionWiNumber(mUserInfo.usernumber));
                                    }
                                }
                                lastSpeakStatus = true;
                            } else {// 发送停止
                                if (lastSpeakStatus) {
                                    if (getUserPositionWiNumber(mUserInfo.usernumber) != null) {
                                        roomConnectHelper.sendMicVoiceOff(mUserInfo.usernumber, getUserPositionWiNumber(mUserInfo.usernumber));
                                    }
                                }
                                lastSpeakStatus = false;
                            }
                        }
                    }
                }

            }
        }else{
            if (!ListUtil.isEmptyOrNull(mSpeakUser)) {
                for (SpeakUser user : mSpeakUser) {
                    if ("0".equals(user.uid)) {
                        if (user.volume > 0) { // 0发送说话
                            if (!lastSpeakStatus) {
                                if (getUserPositionWiNumber(mUserInfo.usernumber) != null) {
                                    roomConnectHelper.sendMicVoiceOn(mUserInfo.usernumber, getUserPositionWiNumber(mUserInfo.usernumber));
                                }
                            }
                            lastSpeakStatus = true;
                        } else {// 发送停止
                            if (lastSpeakStatus) {
                                if (getUserPositionWiNumber(mUserInfo.usernumber) != null) {
                                    roomConnectHelper.sendMicVoiceOff(mUserInfo.usernumber, getUserPositionWiNumber(mUserInfo.usernumber));
                                }
                            }
                            lastSpeakStatus = false;
                        }
                    }
                }
            }

        }
    }

    /**
     * Pauses beauty, push and lux playback, and reports video stop if the show had started;
     * realResumed reports the start again.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (beautyHelper != null) {
            beautyHelper.onPause();
        }
        pausePush();
        if (luxGiftView != null) {
            luxGiftView.stopPlay();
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

    /**
     * Background thread. It stores the category and sends the change on each active connection.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onSureChangeRoomSetting(ChangeRoomSettingData data) {
        mRoomInfo.showercateid = data.cateid;
        if (RoomService.isServiceRunning()) {
            RoomService.getInstance().sendRoomSettingChange(data);
        }
        if (roomConnectHelper != null) {
            roomConnectHelper.sendRoomSettingChange(data);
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
    public void onSysInfoData(SysInfoData data) {
        showSysTip(data.tip);
    }

    /**
     * Keeps only the current user's result, fills a missing sid from hbUid and shows the dialog on
     * the UI thread.
     */
    @Override
    public void onTakeRedPackResult(HBQInfo result) {
        super.onTakeRedPackResult(result);
        if (result.getUserid().equals(mUserInfo.userid)) {
            mHoldHBQInfo = result;

            if(StringUtil.isEmptyOrNull(mHoldHBQInfo.sid)){
                mHoldHBQInfo.sid = hbUid;
            }
            runOnUiThread(new AudioPushHbqDialogRunnable(this));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTotalUnReadChanged(TotalUnReadData data) {
        if (bottomIconView != null) {
            bottomIconView.setUnRead(data.unread);
        }
    }

    /**
     * Drives every panel slide from the touch view. Down hides the keyboard; move locks a
     * direction and drags the panels live; up or cancel commits or cancels the slide using
     * distance, elapsed time and the point list. It always consumes the event.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getId() == R.id.touchView) {
            // Before room info exists, touches are consumed but ignored.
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
                    // Offsets are measured from the first point of the gesture, not from the
                    // previous move.
                    if (mTouches.size() >= 2) {
                        Touch touchstart = mTouches.get(0);
                        Touch touchend = mTouches.get(mTouches.size() - 1);
                        if (moveRight) {
                            transViewRight(touchend.x - touchstart.x);
                        } else if (moveLeft) {
                            transViewLeft(touchend.x - touchstart.x);
                        } else if (moveDown) {
                            transViewDown(touchend.y - touchstart.y);
                        } else if (moveUp) {
                            transViewUp(touchend.y - touchstart.y);
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    addTouch(event);
                    if (mTouches.size() >= 2) {
                        Touch touchstart = mTouches.get(0);
                        Touch touchend = mTouches.get(mTouches.size() - 1);

                        if (moveRight) {
                            // The second argument is elapsed milliseconds, which the done methods
                            // divide into the distance as a speed test.
                            doneTransViewRight(touchend.x - touchstart.x, touchend.time - touchstart.time, mTouches);
                        } else if (moveLeft) {
                            doneTransViewLeft(touchend.x - touchstart.x, touchend.time - touchstart.time, mTouches);
                        } else if (moveDown) {
                            doneTransViewDown(touchend.y - touchstart.y, touchend.time - touchstart.time, mTouches);
                        } else if (moveUp) {
                            doneTransViewUp(touchend.y - touchstart.y, touchend.time - touchstart.time, mTouches);
                        }

                        // A tap, under 10 px in both directions, closes any open bottom panel and
                        // adds a heart.
                        float xm = touchend.x - touchstart.x;
                        float ym = touchend.y - touchstart.y;
                        if (Math.abs(xm) < 10 && Math.abs(ym) < 10) {//不滑动
                            doneTransViewDown();
                            heartPL.addHeart();
                        }
                    }
                    // Clears the points and the direction lock for the next gesture.
                    clearTouch();

                    break;
            }
        }
        return true;
    }

    /**
     * Stores the count for the base class and the UI event, and uses it as the title argument of
     * the user list.
     */
    @Override
    public void onViewerCountChanged(String viewerCount) {
        super.onViewerCountChanged(viewerCount);
        mViewerCount = viewerCount;
        anchaor_viewer_count = mViewerCount;
        thisRoomUIData().viewnum = mViewerCount;
        thisRoomUIData().post();
        if (roomUserListRL != null) {
            roomUserListRL.setTitleArg(mViewerCount);
        }
    }

    /**
     * Voice type change: stores the type and permissions, and the posted event redraws seats and
     * resizes the message list on the main thread.
     */
    @Override
    public void onVoiceTypeChange(VoiceTypeInfo info) {
        super.onVoiceTypeChange(info);
        mRoomInfo.voice_type = info.type;
        if (voiceUserViewControl != null) {
            voiceUserViewControl.setAuths(info.auths);
        }
        if (roomVoiceTypeChangeData == null) {
            roomVoiceTypeChangeData = new RoomVoiceTypeChangeData();
        }
        EventBus.getDefault().post(roomVoiceTypeChangeData);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVoiceTypeChanged(RoomVoiceTypeChangeData data) {
        if (voiceUserViewControl != null) {
            voiceUserViewControl.setVoiceType(mRoomInfo.voice_type);
        }
        resizeMsgMaxHeight();
    }

    /**
     * Shows the new password at once; changeRoomPwd handles hiding it when it is cleared.
     */
    @Override
    protected void setRoomPwd(String pwd) {
        super.setRoomPwd(pwd);
        roompwdinLL.setVisibility(View.VISIBLE);
        tv_roompwd.setText(pwd);
    }

    /**
     * Ends a right swipe. A drag of at least OFF_MOVE_X commits. Otherwise any leftward step
     * cancels, and a steady drag commits only when faster than 4 px per ms: 100 px in 20 ms gives
     * 5 and commits, while 100 px in 50 ms gives 2 and snaps back. A commit closes the full
     * message list, or moves the user list or the side game to the right, and updates the flags.
     */
    final void doneTransViewRight(float offsetx, float offsety, ArrayList<Touch> points) {
        // A short, steep or reversing gesture snaps the views back
        boolean isCancel = false;
        // The no-argument call passes 0, 0 and null, which fail this test, so the slide commits.
        if ((offsetx != 0 || offsety != 0 || points != null) && !(offsetx >= OFF_MOVE_X)) {
            boolean trend_back = false;
            for (int j = 1; j < points.size(); j++) {
                if (points.get(j).x < points.get(j - 1).x) {
                    trend_back = true;
                    break;
                }
            }

            if (trend_back) {
                isCancel = true;
            } else {
                isCancel = !((double) offsetx / offsety > 4);
            }
        }
        // A cancel animates the views back to where the flags say they were; the flags themselves
        // stay unchanged.
        if (isCancel) {
            if (roomWebRL.isGameExpanded()) {
                if (hasTransViewLeft) {
                    if (roomMsgFullRL != null) {
                        roomMsgFullRL.animateHorizontalOffset(0, viewAniTime);
                        roomWebRL.animateHorizontalOffset(-touchView.getWidth(), viewAniTime);
                    }
                } else if (!hasTransViewRight) {
                    animateRoomViewX(0, viewAniTime);
                    roomWebRL.animateHorizontalOffset(0, viewAniTime);
                }
            } else if (roomWebRL.isGameSideOpen()) {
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
            if (roomWebRL.isGameExpanded()) {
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
            } else if (roomWebRL.isGameSideOpen()) {
                // In side game mode the game moves aside first and the room views reappear; a
                // second right swipe then moves the user list.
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
     * Mirror of doneTransViewRight. A drag of at most -OFF_MOVE_X commits, any rightward step
     * cancels, and otherwise it needs a speed below -4 px per ms. A commit closes the user list
     * first; with the list closed it opens the full message list, or in side game mode brings the
     * game back and hides the room views.
     */
    private void doneTransViewLeft(float offsetx, float offsety, ArrayList<Touch> points) {
        // A short, steep or reversing gesture snaps the views back
        boolean isCancel = false;
        if ((offsetx != 0 || offsety != 0 || points != null) && !(offsetx <= -OFF_MOVE_X)) {
            boolean trend_back = false;
            for (int j = 1; j < points.size(); j++) {
                if (points.get(j).x > points.get(j - 1).x) {
                    trend_back = true;
                    break;
                }
            }

            if (trend_back) {
                isCancel = true;
            } else {
                isCancel = !((double) offsetx / offsety < -4);
            }
        }
        if (isCancel) {
            if (roomWebRL.isGameExpanded()) {
                if (hasTransViewRight) {
                    animateRoomViewX(touchView.getWidth(), viewAniTime);
                    roomWebRL.animateHorizontalOffset(touchView.getWidth(), viewAniTime);
                } else if (!hasTransViewLeft) {
                    if (roomMsgFullRL != null) {
                        roomMsgFullRL.animateHorizontalOffset(touchView.getWidth(), viewAniTime);
                        roomWebRL.animateHorizontalOffset(0, viewAniTime);
                    }
                }
            } else if (roomWebRL.isGameSideOpen()) {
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
            if (roomWebRL.isGameExpanded()) {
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
            } else if (roomWebRL.isGameSideOpen()) {
                if (hasTransViewRight) {
                    animateRoomViewX(0, viewAniTime);
                    hasTransViewRight = false;
                } else if (hasTransGameRight) {
                    roomWebRL.animateHorizontalOffset(0, viewAniTime);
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

    /**
     * Ends an upward swipe that opens the bottom panel. A drag up of at least OFF_MOVE_Y commits;
     * otherwise any downward step cancels, and it needs a speed below -3 px per ms: -120 px in 30
     * ms gives -4 and commits. A commit opens the game or gift panel and clears hasTransViewDown.
     */
    final void doneTransViewUp(float offsety, float offsetx, ArrayList<Touch> points) {
        // A short, flat or reversing gesture snaps the views back
        boolean isCancel = false;
        // As in the horizontal case, the no-argument call skips this test and commits.
        if ((offsety != 0 || offsetx != 0 || points != null) && !(offsety <= -OFF_MOVE_Y)) {
            boolean trend_back = false;
            for (int j = 1; j < points.size(); j++) {
                if (points.get(j).y > points.get(j - 1).y) {
                    trend_back = true;
                    break;
                }
            }

            if (trend_back) {
                isCancel = true;
            } else {
                isCancel = !((double) offsety / offsetx < -3);
            }
        }
        // A cancel returns a closed panel to its hidden offset, which equals its own height.
        if (isCancel) {
            if (roomWebRL.isGameExpanded()) {
                if (hasTransViewDown) {
                    if (bottomIconView.isWebIconsShown()) {
                        if (roomWebRL.isIconsFollowGame()) {
                            bottomIconView.animateVerticalOffset(0, viewAniTime);
                            roomMsgRL.animateVerticalOffset(0, viewAniTime);
                        } else {
                            roomMsgRL.setVisibility(View.VISIBLE);
                            bottomIconView.setVisibility(View.VISIBLE);
                        }
                        roomWebRL.animateVerticalOffset(roomWebRL.getGameHeight(), viewAniTime);
                    } else if (bottomIconView.isGiftIconsShown()) {
                        if (roomgiftRL.isGiftVisible()) {
                            bottomIconView.animateVerticalOffset(0, viewAniTime);
                            roomMsgRL.animateVerticalOffset(0, viewAniTime);
                        } else {
                            roomMsgRL.setVisibility(View.VISIBLE);
                            bottomIconView.setVisibility(View.VISIBLE);
                        }
                        roomgiftRL.animateVerticalOffset(roomgiftRL.getViewHeight(), viewAniTime);
                    }
                }
            } else if (roomWebRL.isGameSideOpen()) {
                if (hasTransViewDown) {
                    if (roomgiftRL.isGiftVisible()) {
                        bottomIconView.animateVerticalOffset(0, viewAniTime);
                        roomMsgRL.animateVerticalOffset(0, viewAniTime);
                    } else {
                        roomMsgRL.setVisibility(View.VISIBLE);
                        bottomIconView.setVisibility(View.VISIBLE);
                    }
                    roomgiftRL.animateVerticalOffset(roomgiftRL.getViewHeight(), viewAniTime);
                }
            } else if (roomWebRL.isGameHidden()) {
                if (hasTransViewDown) {
                    if (roomgiftRL.isGiftVisible()) {
                        bottomIconView.animateVerticalOffset(0, viewAniTime);
                        roomMsgRL.animateVerticalOffset(0, viewAniTime);
                    } else {
                        roomMsgRL.setVisibility(View.VISIBLE);
                        bottomIconView.setVisibility(View.VISIBLE);
                    }
                    roomgiftRL.animateVerticalOffset(roomgiftRL.getViewHeight(), viewAniTime);
                }
            }
        } else {

            // Without a chosen receiver, gifts go to the room owner
            if (StringUtil.isEmptyOrNull(roomgiftRL.getToId())) {
                roomgiftRL.setToUser(mRoomInfo.userid, mRoomInfo.nickname);
            }

            // When the icons follow the game, they and the message list lift by the game height;
            // otherwise both are hidden while the game is open.
            if (roomWebRL.isGameExpanded()) {
                if (hasTransViewDown) {
                    if (bottomIconView.isWebIconsShown()) {
                        if (roomWebRL.isIconsFollowGame()) {
                            bottomIconView.animateVerticalOffset(-roomWebRL.getGameHeight(), viewAniTime);
                            roomMsgRL.animateVerticalOffset(-roomWebRL.getGameHeight(), viewAniTime);
                        } else {
                            roomMsgRL.setVisibility(View.INVISIBLE);
                            bottomIconView.setVisibility(View.INVISIBLE);
                        }
                        roomWebRL.animateVerticalOffset(0, viewAniTime);

                        hasTransViewDown = false;
                    } else if (bottomIconView.isGiftIconsShown()) {
                        if (roomgiftRL.isGiftVisible()) {
                            bottomIconView.animateVerticalOffset(-roomgiftRL.getViewHeight(), viewAniTime);
                            roomMsgRL.animateVerticalOffset(-roomgiftRL.getViewHeight(), viewAniTime);
                        } else {
                            roomMsgRL.setVisibility(View.INVISIBLE);
                            bottomIconView.setVisibility(View.INVISIBLE);
                        }
                        roomgiftRL.animateVerticalOffset(0, viewAniTime);

                        hasTransViewDown = false;
                    }
                }
            } else if (roomWebRL.isGameSideOpen()) {
                if (hasTransViewDown) {
                    if (roomgiftRL.isGiftVisible()) {
                        bottomIconView.animateVerticalOffset(-roomgiftRL.getViewHeight(), viewAniTime);
                        roomMsgRL.animateVerticalOffset(-roomgiftRL.getViewHeight(), viewAniTime);
                    } else {
                        roomMsgRL.setVisibility(View.INVISIBLE);
                        bottomIconView.setVisibility(View.INVISIBLE);
                    }
                    roomgiftRL.animateVerticalOffset(0, viewAniTime);

                    hasTransViewDown = false;
                }
            } else if (roomWebRL.isGameHidden()) {
                if (hasTransViewDown) {
                    if (roomgiftRL.isGiftVisible()) {
                        bottomIconView.animateVerticalOffset(-roomgiftRL.getViewHeight(), viewAniTime);
                        roomMsgRL.animateVerticalOffset(-roomgiftRL.getViewHeight(), viewAniTime);
                    } else {
                        roomMsgRL.setVisibility(View.INVISIBLE);
                        bottomIconView.setVisibility(View.INVISIBLE);
                    }
                    roomgiftRL.animateVerticalOffset(0, viewAniTime);

                    hasTransViewDown = false;
                }
            }
        }
    }

    /**
     * Ends a downward swipe that closes the bottom panel. A drag of at least OFF_MOVE_Y commits,
     * any upward step cancels, and otherwise it needs more than 3 px per ms. A commit slides the
     * panel down by its height, restores the icons and message list, and sets hasTransViewDown.
     */
    final void doneTransViewDown(float offsety, float offsetx, ArrayList<Touch> points) {
        // A short, flat or reversing gesture snaps the views back
        boolean isCancel = false;
        if ((offsety != 0 || offsetx != 0 || points != null) && !(offsety >= OFF_MOVE_Y)) {
            boolean trend_back = false;
            for (int j = 1; j < points.size(); j++) {
                if (points.get(j).y < points.get(j - 1).y) {
                    trend_back = true;
                    break;
                }
            }

            if (trend_back) {
                isCancel = true;
            } else {
                isCancel = !((double) offsety / offsetx > 3);
            }
        }
        // A cancel keeps an open panel open by animating everything back to the open offsets.
        if (isCancel) {
            if (roomWebRL.isGameExpanded()) {
                if (!hasTransViewDown) {
                    if (bottomIconView.isWebIconsShown()) {
                        if (roomWebRL.isIconsFollowGame()) {
                            bottomIconView.animateVerticalOffset(-roomWebRL.getGameHeight(), viewAniTime);
                            roomMsgRL.animateVerticalOffset(-roomWebRL.getGameHeight(), viewAniTime);
                        } else {
                            roomMsgRL.setVisibility(View.INVISIBLE);
                            bottomIconView.setVisibility(View.INVISIBLE);
                        }
                        roomWebRL.animateVerticalOffset(0, viewAniTime);
                    } else if (bottomIconView.isGiftIconsShown()) {
                        if (roomgiftRL.isGiftVisible()) {
                            bottomIconView.animateVerticalOffset(-roomgiftRL.getViewHeight(), viewAniTime);
                            roomMsgRL.animateVerticalOffset(-roomgiftRL.getViewHeight(), viewAniTime);
                        } else {
                            roomMsgRL.setVisibility(View.INVISIBLE);
                            bottomIconView.setVisibility(View.INVISIBLE);
                        }
                        roomgiftRL.animateVerticalOffset(0, viewAniTime);
                    }
                }
            } else if (roomWebRL.isGameSideOpen()) {
                if (!hasTransViewDown) {
                    if (roomgiftRL.isGiftVisible()) {
                        bottomIconView.animateVerticalOffset(-roomgiftRL.getViewHeight(), viewAniTime);
                        roomMsgRL.animateVerticalOffset(-roomgiftRL.getViewHeight(), viewAniTime);
                    } else {
                        roomMsgRL.setVisibility(View.INVISIBLE);
                        bottomIconView.setVisibility(View.INVISIBLE);
                    }
                    roomgiftRL.animateVerticalOffset(0, viewAniTime);
                }
            } else if (roomWebRL.isGameHidden()) {
                if (!hasTransViewDown) {
                    if (roomgiftRL.isGiftVisible()) {
                        bottomIconView.animateVerticalOffset(-roomgiftRL.getViewHeight(), viewAniTime);
                        roomMsgRL.animateVerticalOffset(-roomgiftRL.getViewHeight(), viewAniTime);
                    } else {
                        roomMsgRL.setVisibility(View.INVISIBLE);
                        bottomIconView.setVisibility(View.INVISIBLE);
                    }
                    roomgiftRL.animateVerticalOffset(0, viewAniTime);
                }
            }
        } else {
            if (roomWebRL.isGameExpanded()) {
                if (!hasTransViewDown) {
                    if (bottomIconView.isWebIconsShown()) {
                        if (roomWebRL.isIconsFollowGame()) {
                            bottomIconView.animateVerticalOffset(0, viewAniTime);
                            roomMsgRL.animateVerticalOffset(0, viewAniTime);
                        } else {
                            roomMsgRL.setVisibility(View.VISIBLE);
                            bottomIconView.setVisibility(View.VISIBLE);
                        }
                        roomWebRL.animateVerticalOffset(roomWebRL.getGameHeight(), viewAniTime);

                        hasTransViewDown = true;
                    } else if (bottomIconView.isGiftIconsShown()) {
                        if (roomgiftRL.isGiftVisible()) {
                            bottomIconView.animateVerticalOffset(0, viewAniTime);
                            roomMsgRL.animateVerticalOffset(0, viewAniTime);
                        } else {
                            roomMsgRL.setVisibility(View.VISIBLE);
                            bottomIconView.setVisibility(View.VISIBLE);
                        }
                        roomgiftRL.animateVerticalOffset(roomgiftRL.getViewHeight(), viewAniTime);

                        hasTransViewDown = true;
                    }
                }
            } else if (roomWebRL.isGameSideOpen()) {
                if (!hasTransViewDown) {
                    if (roomgiftRL.isGiftVisible()) {
                        bottomIconView.animateVerticalOffset(0, viewAniTime);
                        roomMsgRL.animateVerticalOffset(0, viewAniTime);
                    } else {
                        roomMsgRL.setVisibility(View.VISIBLE);
                        bottomIconView.setVisibility(View.VISIBLE);
                    }
                    roomgiftRL.animateVerticalOffset(roomgiftRL.getViewHeight(), viewAniTime);

                    hasTransViewDown = true;
                }
            } else if (roomWebRL.isGameHidden()) {
                if (!hasTransViewDown) {
                    if (roomgiftRL.isGiftVisible()) {
                        bottomIconView.animateVerticalOffset(0, viewAniTime);
                        roomMsgRL.animateVerticalOffset(0, viewAniTime);
                    } else {
                        roomMsgRL.setVisibility(View.VISIBLE);
                        bottomIconView.setVisibility(View.VISIBLE);
                    }
                    roomgiftRL.animateVerticalOffset(roomgiftRL.getViewHeight(), viewAniTime);

                    hasTransViewDown = true;
                }
            }
        }

    }





    /**
     * User join, leave, video and self-leave events from Agora change nothing on this screen.
     */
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
    public void onSelfLeave() {

    }}
