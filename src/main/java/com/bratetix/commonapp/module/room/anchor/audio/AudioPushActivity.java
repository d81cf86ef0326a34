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

/**
 * Anchor-side activity for an audio room. It listens to streamer info and errors, Agora callbacks
 * and touch events on its own views.
 */
public class AudioPushActivity extends AnchorActivity implements KSYStreamerJava.OnInfoListener, KSYStreamerJava.OnErrorListener, AgoraListener, View.OnTouchListener {
	private static final String RTMP_TAG = "RTMP_TAG";

	RoomMsgRL roomMsgRL;
	private RoomMsgFullRL roomMsgFullRL;
	private ShowingGiftRL showingGiftRL;

	private RoomUIInfoChangeData roomUIInfoChangeData;
	private RoomSettingChangedData roomSettingChangedData;
	private RoomVoiceTypeChangeData roomVoiceTypeChangeData;
	private NotifyUserData notifyUserData;
	private RtcVolumeStatus rtcVolumeStatus;
	private SysInfoData sysInfoData;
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

	com.bratetix.commonapp.module.room.extra.audio.userview.control.VoiceUserViewControl voiceUserViewControl;
	MixUserListView mixuserListView;
	private FrameLayout glViewFL;
	private GLSurfaceView mGLView;
	private BeautyHelper beautyHelper;
	BitmapData bitmapData;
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
	private boolean isHoldRoom = false;
	private com.bratetix.commonapp.module.room.tips.mic.MaiWeiManageDialog maiWeiManageDialog;
	private com.bratetix.commonapp.module.room.tips.mic.ClearValueConfirmTip clearValueConfirmTip;
	private com.bratetix.commonapp.module.room.tips.mic.XiaMaiConfirmTip xiaMaiConfirmTip;
	private com.bratetix.commonapp.module.room.extra.audio.dialog.MicManageDialog newMaiManageDialog;
	private boolean isStartPush = false;

	private boolean isStopPush = false;
	private com.bratetix.commonapp.module.room.dialog.game.GameDialog mGameDialog;
	com.bratetix.commonapp.module.room.dialog.morefunction.MoreFunctionDialog mRoomFunctionDialog;
	private com.bratetix.commonapp.module.room.profile.RoomProfilePop mRoomProfilePop;

	private int realAOCreateCheck = 0;
	private int realResumeCheck = 0;
	boolean isRtcOn = false;
	boolean isVideoing = false;
	private com.bratetix.commonapp.module.room.tips.GuanLiDialog guanLiDialog;
	private ArrayList<String> mMicValues;
	private ArrayList<String> mMicStatus;
	private ArrayList<MicStatusInfo.User> mOnMicUsers;
	private ArrayList<MicStatusInfo.User> mWaitMicUsers;
	private ArrayList<SpeakUser> mSpeakUser;
	private MusicPlayItem mPlayIngMusicBG;

	LuxGiftView luxGiftView;
	/**
	 * -1 means no track has been picked yet; changeMusicBG relies on this to start at 0.
	 */
	private int mNowMusicIndex = -1;
	private com.bratetix.commonapp.module.room.extra.audio.dialog.VoiceChangerDialog voiceChangerDialog;
	private PlayListChangeData playListChangeData;
	RoomEditView roomEditView;
	RoomBottomIconView bottomIconView;
	UserCache mUserInfo;
	private ContentObserver mSettingObserver;

	boolean isSelfXiaMai = false;

	/**
	 * Duration in milliseconds used when sliding room panels.
	 */
	long viewAniTime = 150;

	private boolean lockXY = false;

	private boolean moveDown = false;
	private boolean moveUp = false;
	private boolean moveLeft = false;
	private boolean moveRight = false;


	private boolean hasTransViewRight = false;
	private boolean hasTransViewLeft = false;
	boolean hasTransGameRight = false;
	boolean hasTransViewDown = true;

	private float OFF_MOVE_X = 150;
	private float OFF_MOVE_Y = 150;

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
	private boolean isVoicing = true;
	private NotifyMicUserData notifyMicUserData = new NotifyMicUserData();

	private NotifyMicValueData notifyMicValueData = new NotifyMicValueData();


	private DianZanData dianZanData = new DianZanData();

	private VerboseInfo mVerboseInfo;
	private AlertInfo mAlertInfo;
	private HBQInfo mHoldHBQInfo;
	String hbUid;
	private com.bratetix.commonapp.module.room.tips.redpack.HongBaoQiangTip hongBaoQiangTip;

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
	private com.bratetix.commonapp.common.tip.SysTipDialog mSysTip;
	com.bratetix.commonapp.module.room.extra.audio.dialog.PaidanSuccessDialog orderPaiSuccessTip;

	private boolean lastSpeakStatus = false;
	private boolean canShowPushClose = false;


	/**
	 * Inflating with the parent but attachToRoot false keeps the XML layout params, which addView
	 * then applies.
	 */
	private void addReadyView() {
		tv_ready = (TextView) LayoutInflater.from(this).inflate(R.layout.layout_ready_push_txt, parentRL, false);
		parentRL.addView(tv_ready);
		tv_ready.setOnClickListener(this);
	}

	/**
	 * The list is created on first use; each entry records the position and the time in
	 * milliseconds.
	 */
	private void addTouch(MotionEvent ev) {
		if (mTouches == null) {
			mTouches = new ArrayList<>();
		}
		mTouches.add(new Touch(ev.getX(), ev.getY(), DateUtil.getCurrentMS()));
	}

	/**
	 * Also releases the axis lock so the next gesture can choose its direction again.
	 */
	private void clearTouch() {
		lockXY = false;
		if (mTouches != null) {
			mTouches.clear();
		}
	}

	/**
	 * Hides the soft keyboard only if the edit view reports it as showing.
	 */
	final void checkKeyBoard() {
		if (roomEditView.isKeyboardShowing()) {
			roomEditView.hideKeyboard();
		}
	}

	/**
	 * Binds the observer to the current input field; it does nothing before the observer is
	 * created.
	 */
	final void checkKeyBoardObserver() {
		if (keyboardHeightObserver != null) {
			keyboardHeightObserver.bindEditText(roomEditView.getEt_content());
		}
	}

	/**
	 * Moves the online user list only while it is shown.
	 */
	private void animateRoomViewX(float targetX, long duration) {
		if (roomUserListRL != null) {
			if (roomUserListRL.isShowing()) {
				roomUserListRL.animateTranslationX(targetX, duration);
			}
		}
	}

	final void changeMusicBG() {
		ArrayList<MusicPlayItem> cache = MusicPlayCache.getCache(getApplication());
		// An empty or missing playlist changes nothing: no index update, no events, no save.
		if (!ListUtil.isEmptyOrNull(cache)) {
			int size = cache.size();
			if (playListChangeData == null) {
				playListChangeData = new PlayListChangeData();
			}
			// The old index is recorded before the mode changes it, so listeners can receive -1
			// when nothing had been played yet.
			playListChangeData.old_index = mNowMusicIndex;
			// 0 顺序播放，1 随机播放，2 保持当前曲目
			int playmode = MusicPlayCache.getPlayMode(getApplication()).playmode;
			if (playmode == 0) {
				// Sequential mode wraps back to the first track. Because the index starts at -1,
				// the first call picks 0. With size 3 the order runs -1→0→1→2→0.
				mNowMusicIndex = (mNowMusicIndex + 1) % size;
			} else if (playmode == 2) {
				// Keep-current mode leaves the index alone unless nothing has been picked yet, in
				// which case it starts at 0. An index left over from a longer list is not clamped
				// here.
				if (mNowMusicIndex < 0) {
					mNowMusicIndex = 0;
				}
			} else if (playmode == 1) {
				// Random mode draws from 0..size-1 and can pick the track that is already playing.
				mNowMusicIndex = new Random().nextInt(size);
			}
			playListChangeData.new_index = mNowMusicIndex;
			// Exactly one item ends up flagged as playing. A select event is posted for that item
			// before the list-change event, and the cache is saved last so the stored flags match
			// what was posted.
			for (int i = 0; i < size; i++) {
				MusicPlayItem item = cache.get(i);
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
			MusicPlayCache.saveCache(getApplication(), cache);
		}
	}

	private void changeRoomPwd() {
		// An empty password hides the password row with INVISIBLE, so it still takes up its space
		// in the layout.
		if (StringUtil.isEmptyOrNull(mRoomInfo.pwd)) {
			roompwdinLL.setVisibility(View.INVISIBLE);
		} else {
			roompwdinLL.setVisibility(View.VISIBLE);
			tv_roompwd.setText(mRoomInfo.pwd);
		}
	}

	/**
	 * Tears down both the floating service and the audio room manager so the room can be entered
	 * directly. Floating is switched off before leaving and releasing. The held views, publisher
	 * and helper are then cleared so the singletons keep no references to this activity.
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
		// Runs only when a connect helper exists, and ends by detaching this activity from the
		// manager.
		if (roomConnectHelper != null) {
			roomConnectHelper.setFloating(false);
			AudioRoomManager.getInstance().leaveRoom(mRoomNumber);
			AudioRoomManager.getInstance().release();
			AudioRoomManager.getInstance().setRoomConnectHelper(null);
			AudioRoomManager.getInstance().setVoiceUserViewControl(null);
			AudioRoomManager.getInstance().setRoomMsgRL(null);
			AudioRoomManager.getInstance().setPublisher(null);
			AudioRoomManager.getInstance().setOwtHelper(null);
			AudioRoomManager.getInstance().detach(this);
		}
	}

	private void checkRefreshInfo(String fromUserid, String balance, String balance2, String toUserid, String toBalance,
			String totalpoint) {
		// The sender branch wins when the current user is both sender and receiver. fromUserid and
		// toUserid must be non-null or equals throws.
		if (fromUserid.equals(mUserInfo.userid)) {
			mUserInfo.balance = balance;
			// An empty balance2 leaves the stored value unchanged rather than blanking it.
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
		// The room total is updated only when the message carries one.
		if (!StringUtil.isEmptyOrNull(totalpoint)) {
			mRoomInfo.totalpoint = totalpoint;
			thisRoomUIData().roompoint = totalpoint;
			thisRoomUIData().post();
		}
	}

	/**
	 * The no-argument forms delegate with zero offsets and no extra argument.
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
	 * INVISIBLE is used instead of GONE so the surrounding layout keeps its positions while the
	 * room views are hidden.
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
	 * Returns the user list to translation 0 whether or not it is showing.
	 */
	final void hideRoomUserList() {
		if (roomUserListRL != null) {
			roomUserListRL.animateTranslationX(0, viewAniTime);
		}
	}

	final void formatFlyItem(CostumFlyMsgExtra itemExtra, int type, String msg, String fuid, String state) {
		FlyMsgItem flyItem = new FlyMsgItem();
		flyItem.msg = msg;
		flyItem.type = type;
		flyItem.state = state;
		String fromavatar = null;
		try {
			// Long.valueOf throws on a null or non-numeric id, and the catch turns that into a
			// message with no avatar. An id of zero or below also gets no avatar.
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
		// The marquee view is optional; the normal fly view always receives the message.
		if (firstPaoDao != null) {
			firstPaoDao.addFlyMsg(itemExtra, flyItem);
		}
	}

	/**
	 * Falls back to the title already on screen when the room info has none. If that view is
	 * missing, the empty room title is returned.
	 */
	private String getRoomTitle() {
		if (StringUtil.isEmptyOrNull(mRoomInfo.getRoomTitle())) {
			if (tv_roomname != null) {
				return tv_roomname.getText().toString();
			}
		}
		return mRoomInfo.getRoomTitle();
	}

	private String getUserAvatar(String userid) {
		String avatar = null;
		// The room owner's avatar URL uses the room's own avatar update time. Other users get a
		// URL stamped with the current time on first sight, and that URL is cached. Later fly
		// messages from the same user then reuse the same URL instead of a new one each time.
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
	 * Keyed by user id and created lazily in getUserAvatar; entries are never removed here.
	 */
	private HashMap<String, String> mAvatars; // 飞屏用缓存


	/**
	 * A boss user on the mic is required; without one a toast is shown and nothing opens. The
	 * second user is optional and passed as null when absent.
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
		// The token comes from the global user cache rather than mUserInfo.
		UserCache userInfo = UserCache.getInstance().getCache();
		intent.putExtra("URL", UrlConfig.baseUrl + UrlConfig.orderUrl(null, userInfo.token, mRoomNumber, doubleUid, oneUid, null));
		H5SingleActivity.startFrom(this, intent);
	}

}
