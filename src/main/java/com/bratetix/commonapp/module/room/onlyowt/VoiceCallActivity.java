/*
 * Runs one side of a one-to-one voice call: it reads mode, remote user and room from the intent,
 * takes the RTC engine from a live RoomService or from OwtRtcManager, and joins the room.
 * Signalling goes out as ChatHelper messages carrying the ticket id and a status string; incoming
 * UpdateItemEvent messages with that ticket end the call or start it. While RoomService is alive,
 * setup and resume each wait for both their lifecycle callback and the service's status event.
 * Minimising hands call state to RoomService or AudioRoomManager and finishes without releasing
 * the engine.
 */
package com.bratetix.commonapp.module.room.onlyowt;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.agora.AgoraStreamerManager;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.application.activity.BaseRouterActivity;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.flavors.ChatPermissionChecker;
import com.bratetix.commonapp.module.message.chat.UpdateItemEvent;
import com.bratetix.commonapp.module.message.chat.helper.ChatHelper;
import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.controller.RoomServiceStatus;
import com.bratetix.commonapp.module.room.extra.audio.userview.control.VoiceUserViewControl;
import com.bratetix.commonapp.module.room.roomconnection.RoomConnectHelper;
import com.bratetix.commonapp.module.room.viewer.audio.AudioRoomManager;
import com.bratetix.commonapp.module.user.OtherUserData;
import com.bratetix.commonapp.module.user.UserRequestManager;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonapp.widget.view.roommsg.RoomMsgRL;
import com.bratetix.rtcowt.OwtRtcManager;
import com.bratetix.smack.db.table.ChatTable;

import java.io.IOException;
import java.io.Serializable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import lib.okhttp.simple.RequestParam;
import lib.util.DateUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 一对一语音通话
 */
public class VoiceCallActivity extends BaseRouterActivity {
    /**
     * Values of the MODE intent extra; onGetIntent treats a missing extra as MODE_ING, which also
     * marks the call as resumed from the floating window.
     */
    public static final int MODE_CALL = 0;//主动呼叫
    public static final int MODE_RECEIVE = 1;//接收呼叫
    public static final int MODE_ING = 2;//正在通话中

    private ImageView iv_bg;
    private ImageView iv_avatar;
    private TextView tv_nick;
    private ConstraintLayout preCL;
    private ImageView iv_jujue;
    private ImageView iv_jietong;
    private TextView tv_jietong;
    private ImageView iv_finish;
    private ConstraintLayout ingCL;
    private ImageView iv_min;
    private ImageView iv_mute;
    private ImageView iv_speaker;
    private ImageView iv_cover;
    private TextView tv_timelong;
    private String mRemoteUserId;
    private UserRequestManager userHelper;
    private User mRemoteUser;
    private ChatHelper chatHelper;
    /**
     * Package-private so RoomJoinTask can read it; joinRoom does nothing while it is empty or
     * null.
     */
    String mRoomNumber;
    /**
     * Ticket that ties signalling messages to this call; incoming chat updates with a different
     * ticket_id are ignored, and the send methods fill it from RoomService or AudioRoomManager
     * when the intent left it empty.
     */
    private String mRoomTicketId;
    private UserCache mSelfInfo;
    /**
     * RoomJoinTask spins on this flag before joining; realAfterOnCreate sets it true first, then
     * createOwtRoom clears it again for an outgoing call, so an outgoing join keeps waiting while
     * it stays false.
     */
    boolean hasCreateRoom = false;

    private OwtRtcManager mOwtHelper;
    private ExecutorService mExecutorService;
    /**
     * Single-thread executor from owtThreadInstance; RoomJoinTask and TagChooseListener run on it
     * in submission order, so the latter cannot start until the join task's polling loop has
     * returned.
     */
    private ExecutorService mOwtThread;

    /**
     * True when the call is already connected and the screen is being reopened from the floating
     * window; the join, the ringtone and a fresh start time are then skipped.
     */
    private boolean isFromFloat = false;
    private int mMode = MODE_CALL;
    private ScheduledExecutorService secretTimer;
    private long mCallStartTime;
    private TimeTicker secretTimeTask;

    /**
     * Gate counters used only while RoomService is alive: afterOnCreate and onRoomServiceValied
     * each add one, and the real work runs once the count passes 1. For example, afterOnCreate
     * raises it to 1 and does nothing; the service status event then raises it to 2 and
     * realAfterOnCreate runs.
     */
    private int realAOCreateCheck = 0;
    private int realResumeCheck = 0;
    /**
     * True after moveToBack, telling onDestroy to keep the RTC engine and room alive for the
     * floating window; finish and checkFloatView clear it.
     */
    private boolean isHoldRoom = false;
    private boolean hasJoinRoom;

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_voice_call);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_bg = findViewById(R.id.iv_bg);
        iv_avatar = findViewById(R.id.iv_avatar);
        tv_nick = findViewById(R.id.tv_nick);
        preCL = findViewById(R.id.preCL);
        iv_jujue = findViewById(R.id.iv_jujue);
        iv_jietong = findViewById(R.id.iv_jietong);
        tv_jietong = findViewById(R.id.tv_jietong);
        iv_finish = findViewById(R.id.iv_finish);
        ingCL = findViewById(R.id.ingCL);
        iv_min = findViewById(R.id.iv_min);
        iv_mute = findViewById(R.id.iv_mute);
        iv_speaker = findViewById(R.id.iv_speaker);
        iv_cover = findViewById(R.id.iv_cover);
        tv_timelong = findViewById(R.id.tv_timelong);

    }

    /**
     * Desired audio route and mute state; each toggle method flips its flag and pushes it to the
     * engine only when mOwtHelper exists, so without an engine the flags stay unchanged.
     */
    private boolean isSpeakerOn = true;
    private boolean isMuteOn = false;

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_jietong.setOnClickListener(this);
        iv_jujue.setOnClickListener(this);
        iv_finish.setOnClickListener(this);
        iv_min.setOnClickListener(this);
        iv_speaker.setOnClickListener(this);
        iv_mute.setOnClickListener(this);

    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        // Reopened from the floating window: the call is already live, so the in-call panel shows
        // at once and the timer resumes from the stored start time.
        if (isFromFloat) {
            preCL.setVisibility(View.INVISIBLE);
            ingCL.setVisibility(View.VISIBLE);
            startShowTimeLong();
        } else {
            // An outgoing caller has nothing to accept, so the accept button and its label are
            // hidden; a receiver sees them.
            if (mMode == MODE_CALL) {//主动呼叫
                iv_jietong.setVisibility(View.GONE);
                tv_jietong.setVisibility(View.GONE);
            } else {
                iv_jietong.setVisibility(View.VISIBLE);
                tv_jietong.setVisibility(View.VISIBLE);
            }


            preCL.setVisibility(View.VISIBLE);
            ingCL.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // With the service alive, this is one of two events realAfterOnCreate waits for; the other
        // is a status-0 RoomServiceStatus handled in onRoomServiceValied.
        if (RoomService.serviceAlive) {
            realAOCreateCheck++;
            if (realAOCreateCheck > 1) {
                realAfterOnCreate();
            }
        } else {
            realAfterOnCreate();
        }

    }

    private void realAfterOnCreate() {
        // Set before createOwtRoom, which turns it back to false for an outgoing call; for a
        // received or resumed call it stays true, so RoomJoinTask joins without waiting.
        hasCreateRoom = true;
        if (!isFromFloat && mMode == MODE_CALL) {//新通话并且是主动拨打
            createOwtRoom();
        }
        loadBG();
        showRemoteInfo();
        // initOwt runs before playBGM so the ringtone step can apply the speaker setting to an
        // engine that now exists.
        initOwt();
        if (!isFromFloat) {

            playBGM();
        }
        
    }

    @Override
    protected void onGetIntent(Intent intent) {
        super.onGetIntent(intent);
        // Missing MODE means MODE_ING, which forces isFromFloat; in other modes the ISFROMFLOAT
        // extra decides, defaulting to a new call.
        mMode = intent.getIntExtra("MODE", MODE_ING);
        if (mMode == MODE_ING) {
            isFromFloat = true;
        } else {
            isFromFloat = intent.getBooleanExtra("ISFROMFLOAT", false);
        }
        mRemoteUserId = intent.getStringExtra("USERID");
        // May be absent; showRemoteInfo then requests the user by USERID and waits for
        // onRemoteUserInfo.
        mRemoteUser = (User) intent.getSerializableExtra("USERINFO");
        mRoomNumber = intent.getStringExtra("ROOMNUMBER");
        mRoomTicketId = intent.getStringExtra("TICKETID");
    }

    private void initOwt() {
        // With the service alive the engine comes from RoomService, and only if the service is
        // already running; otherwise mOwtHelper stays null and the method returns before any join.
        if (RoomService.serviceAlive) {
            if (RoomService.isServiceRunning()) {
                mOwtHelper = RoomService.getInstance().initRtcEngine();
            }
        } else {
            OwtRtcManager.init(getApplicationContext());
            mOwtHelper = OwtRtcManager.getInstance();
        }
        if (mOwtHelper == null) {
            return;
        }
        mOwtHelper.setSpeakerOn(isSpeakerOn);
        // A call resumed from the floating window is already in its room, so no join is attempted.
        if (isFromFloat) {//如果是从悬浮窗口过来，那么通话已经连接

        } else {
            if (RoomService.serviceAlive) {
                if (RoomService.isServiceRunning()) {
                    joinRoom();
                }
            } else {
                // Direct path: the manager gets context and server host, and the join runs off the
                // main thread in RoomJoinTask, which blocks until hasCreateRoom is true.
                OwtRtcManager.getInstance().bindContext(getApplicationContext());
                OwtRtcManager.getInstance().setServerHost(UrlConfig.rtcHost);
                owtThreadInstance().execute(new RoomJoinTask(this));

            }
        }

    }

    private boolean hasPublished = false;


    private void publishSelf() {
        // Guarded so repeated accept clicks and repeated status-2 chat updates start the in-call
        // state only once.
        if (hasPublished) {
            return;
        }
        hasPublished = true;
        // Forcing the flag to true and then toggling leaves the speaker off when an engine exists:
        // true becomes false, setSpeakerOn(false) is sent and the icon switches to
        // voice_call_speaker_no. Without an engine the flag stays true.
        isSpeakerOn = true;
        changeSpeaker();
        if (isFromFloat) {//从悬浮窗口返回，后面已经开始计时

        } else {
            // Queued behind RoomJoinTask on the same single-thread executor; the panel swap, timer
            // start and ringtone stop run on the calling thread.
            owtThreadInstance().execute(new TagChooseListener(this));
            preCL.setVisibility(View.INVISIBLE);
            ingCL.setVisibility(View.VISIBLE);
            startShowTimeLong();
            stopBGM();
        }
    }


    /**
     * 加入房间
     */
    final void joinRoom() {
        // Callable more than once: hasJoinRoom is set only after a non-empty room number is handed
        // to RoomService, so a call made while the number is missing can still succeed later.
        if (!StringUtil.isEmptyOrNull(mRoomNumber) && !hasJoinRoom) {
            RoomService.getInstance().connectToRoomInfo(mRoomNumber, UserCache.getInstance().usernumber);
            hasJoinRoom = true;
        }
    }


    private void showRemoteInfo() {
        // Without profile data the chat cannot be set up, because initChat reads
        // mRemoteUser.nickname; the reply re-enters here through onRemoteUserInfo.
        if (mRemoteUser == null) {
            queryRemoteUser();
        } else {
            initChat();
            tv_nick.setText(mRemoteUser.nickname);
            ImageLoader.display(this, iv_avatar, UrlConfig.avatarUrl(mRemoteUser.id, mRemoteUser.update_avatar_time));
            ImageLoader.displayCover(this, iv_cover, UrlConfig.avatarUrl(mRemoteUser.id, mRemoteUser.update_avatar_time));
        }
    }

    private void initChat() {
        // Built once; later calls do nothing. Self info and chat permission are filled only the
        // first time mSelfInfo is found null.
        if (chatHelper == null) {
            chatHelper = new ChatHelper(getApplication());
            chatHelper.setListener(this);
            chatHelper.chatType = 0;
            chatHelper.remoteUserId = mRemoteUserId;
            chatHelper.remoteNickname = mRemoteUser.nickname;
            if (mSelfInfo == null) {
                mSelfInfo = UserCache.getInstance().getCache();
                chatHelper.selfInfo = mSelfInfo;
                chatHelper.permission = ChatPermissionChecker.checkPermission(chatHelper.selfInfo);
            }
            chatHelper.start();
            // Flushes an accept that was clicked before the chat helper existed; sendJieTong set
            // pendingJieTong in that case.
            if (pendingJieTong) {
                pendingJieTong = false;
                sendJieTong();
            }
        }
    }

    private boolean pendingJieTong = false;

    private void queryRemoteUser() {
        if (userHelper == null) {
            userHelper = new UserRequestManager(getApplication());
        }
        userHelper.loadUserById(mRemoteUserId);
    }


    @Override
    protected void onDestroy() {
        stopBGM();
        clearBitmap();
        if (mOwtThread != null) {
            mOwtThread.shutdown();
            mOwtThread.shutdownNow();
            mOwtThread = null;
        }
        EventBus.getDefault().unregister(this);
        // Only a call that was not handed to the floating window is torn down here: engine
        // release, room leave and a status-0 cancel message, which cancelInvite may post for a
        // later retry if the chat helper is not built yet.
        if (!isHoldRoom) {
            OwtRtcManager.getInstance().release();
            OwtRtcManager.getInstance().leaveRoom();
            cancelInvite();
        }
        if (secretTimer != null) {
            secretTimer.shutdown();
            secretTimer.shutdownNow();
            secretTimer = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The HASHCODE extra is the value onRoomServiceStatus later compares against, so status
        // events meant for other activity instances are dropped.
        EventBus.getDefault().register(this);
        if (RoomService.serviceAlive) {
            Intent intent = new Intent(this, RoomService.class);
            intent.putExtra("HASHCODE", hashCode());
            startService(intent);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResumed() {
        super.onResumed();
        // Same two-event gate as afterOnCreate, counted separately in realResumeCheck.
        if (RoomService.serviceAlive) {
            realResumeCheck++;
            if (realResumeCheck > 1) {
                realResumed();
            }
        } else {
            realResumed();
        }
    }

    @Override
    public void finish() {
        // A real finish always ends the call: clearing isHoldRoom makes onDestroy release the
        // engine, and a running RoomService is stopped. moveToBack calls super.finish instead,
        // skipping this.
        isHoldRoom = false;
        if (RoomService.isServiceRunning()) {
            RoomService.getInstance().setAudioRoomMode(false);
            stopService(new Intent(this, RoomService.class));
        }

        super.finish();
    }

    @Override
    public void onBackPressed() {
        // During a call, back minimises to the floating window when that button is shown; before
        // the call connects, back hangs up.
        if (ingCL.getVisibility() == View.VISIBLE) {//通话中
            if (iv_min.getVisibility() == View.VISIBLE) {//如果有面窗就点面窗
                iv_min.callOnClick();
            } else {
                finish();
            }
        } else {
            finish();
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Reject and hang-up share finish. Accepting starts the local in-call state first, then
        // tells the other side with a status-2 message.
        switch (v.getId()) {
            case R.id.iv_finish:
            case R.id.iv_jujue:
                finish();
                break;
            case R.id.iv_jietong:
                publishSelf();
                sendJieTong();
                break;
            case R.id.iv_min:
                showFloatView();
                break;
            case R.id.iv_mute:
                changeMute();
                break;
            case R.id.iv_speaker:
                changeSpeaker();
                break;
        }
    }

    private void changeMute() {
        if (mOwtHelper != null) {
            isMuteOn = !isMuteOn;
            mOwtHelper.setMuted(isMuteOn);
            iv_mute.setImageResource(isMuteOn ? R.drawable.voice_call_mute_on : R.drawable.voice_call_mute_no);
        }
    }

    private void changeSpeaker() {
        if (mOwtHelper != null) {
            isSpeakerOn = !isSpeakerOn;
            mOwtHelper.setSpeakerOn(isSpeakerOn);
            iv_speaker.setImageResource(isSpeakerOn ? R.drawable.voice_call_speaker_on : R.drawable.voice_call_speaker_no);
        }
    }

    /**
     * Lazily created and reused, so every task given to it runs on one thread in order.
     */
    private ExecutorService owtThreadInstance() {
        if (mOwtThread == null) {
            mOwtThread = Executors.newSingleThreadExecutor();
        }
        return mOwtThread;
    }

    private void sendJieTong() {
        // Sent again from initChat once the chat helper exists.
        if (chatHelper == null) {//聊天还没初始化，稍后重试
            pendingJieTong = true;
            return;
        }
        // If the intent gave no ticket, it is borrowed from whichever holder of the call state is
        // active; if it is still empty, nothing is sent.
        if (StringUtil.isEmptyOrNull(mRoomTicketId)) {
            if (RoomService.isServiceRunning()) {
                mRoomTicketId = RoomService.getInstance().getTicketId();
            } else {
                mRoomTicketId = AudioRoomManager.getInstance().getTicketId();
            }

        }
        if (StringUtil.isEmptyOrNull(mRoomTicketId)) {
            return;
        }
        chatHelper.ticketId = mRoomTicketId;
        chatHelper.roomNumber = mRoomNumber;
        // Status "2" is the value onUpdateItemEvent answers with publishSelf.
        chatHelper.status = "2";
        chatHelper.mode = "2";
        chatHelper.send();
    }

    final void cancelInvite() {
        if (chatHelper == null) {//聊天还没初始化，稍后重试
            // Without a chat helper, CancelInviteRetryTask is posted after 500 ms and nothing is
            // sent now.
            runAbsHandler(new CancelInviteRetryTask(this), 500);
            return;
        }
        if (StringUtil.isEmptyOrNull(mRoomTicketId)) {
            if (RoomService.isServiceRunning()) {
                mRoomTicketId = RoomService.getInstance().getTicketId();
            } else {
                mRoomTicketId = AudioRoomManager.getInstance().getTicketId();
            }

        }
        if (StringUtil.isEmptyOrNull(mRoomTicketId)) {
            return;
        }
        chatHelper.ticketId = mRoomTicketId;
        chatHelper.roomNumber = mRoomNumber;
        // Status "0" is the value onUpdateItemEvent answers by finishing the activity.
        chatHelper.status = "0";
        chatHelper.mode = "2";
        chatHelper.send();
    }

    private void showFloatView() {
        // Overlay permission checks exist only from API 23, so on older releases minimising does
        // nothing.
        if (!isBuildVersionFloat()) {
            return;
        }
        if (!Settings.canDrawOverlays(this)) {//没有悬浮窗权限时先申请权限
            // Opens the system overlay settings page for this package with request code 24; the
            // call stays on screen.
            requestFloatPer();
        } else {
            moveToBack();
        }
    }

    private void moveToBack() {
        // isHoldRoom must be true before realShowFloatView, which bails out otherwise, and before
        // onDestroy runs. super.finish skips this class's finish, so RoomService keeps running.
        isHoldRoom = true;
        realShowFloatView();
        super.finish();
    }

    private void realShowFloatView() {
        if (!isHoldRoom) {
            return;
        }
        if (!isBuildVersionFloat()) {
            return;
        }
        if (Settings.canDrawOverlays(this)) {
            // Either holder receives the profile, room, ticket, chat helper and mCallStartTime;
            // startShowTimeLong reads that start time back through getElapsedTime or getRoomId
            // when the screen is reopened. mRemoteUser must be loaded, as its fields are read
            // directly.
            if (RoomService.isServiceRunning()) {
                RoomService.getInstance().setFloatPicPath(UrlConfig.avatarUrl(mRemoteUser.id, mRemoteUser.update_avatar_time));
                RoomService.getInstance().setFloatName(mRemoteUser.nickname);
                RoomService.getInstance().setVoiceUser(mRemoteUserId, mRemoteUser);
                RoomService.getInstance().setWatchRoomNumber(mRoomNumber);
                RoomService.getInstance().setCallMode(1);
                RoomService.getInstance().setTicketId(mRoomTicketId);
                RoomService.getInstance().setChatSender(chatHelper);
                RoomService.getInstance().setElapsedTime(mCallStartTime);
                RoomService.getInstance().startFloatService(getApplicationContext());
            } else {
                AudioRoomManager.getInstance().setPicPath(UrlConfig.avatarUrl(mRemoteUser.id, mRemoteUser.update_avatar_time));
                AudioRoomManager.getInstance().setName(mRemoteUser.nickname);
                AudioRoomManager.getInstance().setUserInfo(mRemoteUserId, mRemoteUser);
                AudioRoomManager.getInstance().setRoomNumber(mRoomNumber);
                AudioRoomManager.getInstance().setRoomType(1);
                AudioRoomManager.getInstance().setTicketId(mRoomTicketId);
                AudioRoomManager.getInstance().setChatSession(chatHelper);
                AudioRoomManager.getInstance().setActivity(this);

                AudioRoomManager.getInstance().setRtcOwtHelper(mOwtHelper);
                AudioRoomManager.getInstance().setRoomId(mCallStartTime);
                AudioRoomManager.getInstance().startFloatService(getApplicationContext());
            }
        }
    }

    private boolean isBuildVersionFloat() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    private void requestFloatPer() {
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
        startActivityForResult(intent, 24);
    }

    private void realResumed() {
        checkFloatView();
    }

    private void checkFloatView() {
        // Returning to the screen takes the call back from the floating window: isHoldRoom is
        // cleared, the float is stopped and the holder's view, connection and engine references
        // are set to null.
        isHoldRoom = false;
        if (RoomService.isServiceRunning()) {
            RoomService.getInstance().setAudioRoomMode(false);
            RoomService.getInstance().setExpectedRoomNumber(mRoomNumber);
            RoomService.getInstance().stopAudioRoom();
            RoomService.getInstance().setAudioControl((VoiceUserViewControl) null);
            RoomService.getInstance().setMsgView((RoomMsgRL) null);
        } else {
            AudioRoomManager.getInstance().setOwnRoomNumber(mRoomNumber);
            AudioRoomManager.getInstance().stopFloatWindow();
            AudioRoomManager.getInstance().setRoomConnectHelper((RoomConnectHelper) null);
            AudioRoomManager.getInstance().setUserViewControl((VoiceUserViewControl) null);
            AudioRoomManager.getInstance().setRoomMsgView((RoomMsgRL) null);
            AudioRoomManager.getInstance().setAgoraHelper((AgoraStreamerManager) null);
            AudioRoomManager.getInstance().setRtcOwtHelper((OwtRtcManager) null);
            AudioRoomManager.getInstance().setFloatActivity(this);
        }
    }

    private void loadBG() {
        // Cached pool created on first use; RoomBgLoadTask runs there, and onLoadBitmap shows a
        // BitmapData event on the main thread when one arrives.
        if (mExecutorService == null) {
            mExecutorService = Executors.newCachedThreadPool();
        }
        mExecutorService.submit(new RoomBgLoadTask(this));
    }

    private void stopBGM() {
        if (mMediaPlayer != null) {
            // Errors from stop or release are ignored; the player is dropped either way so playBGM
            // starts fresh.
            try {
                mMediaPlayer.stop();
                mMediaPlayer.release();
            } catch (Exception e) {
            }
            mMediaPlayer = null;
        }
    }

    BitmapData bitmapData;

    private void clearBitmap() {
        // Recycles the bitmap held in bitmapData, if any and not already recycled; onLoadBitmap
        // checks isRecycled before display for the same reason.
        if (bitmapData != null) {
            if (bitmapData.bitmap != null && !bitmapData.bitmap.isRecycled()) {
                bitmapData.bitmap.recycle();
            }
            bitmapData = null;
        }
    }

    private void createOwtRoom() {
        // Clears the flag first so RoomJoinTask keeps waiting while the create request is in
        // flight. The room is named after the caller's own user number, and the reply goes to
        // CreateRoomCallback.
        hasCreateRoom = false;
        RequestParam param = new HttpHelper.RequestParams();
        param.add("roomnumber", UserCache.getInstance().usernumber);
        HttpHelper.getInstance(getApplication()).post(UrlConfig.baseUrl + "v4/webrtc/do?", param, new CreateRoomCallback(this));
    }

    final void sendInvite() {
        // Sends the status-1 invite once. hasInvited is set only after a chat helper exists, so an
        // early call that posts CancelInviteTask after 500 ms leaves it unset.
        if (hasInvited) {
            return;
        }
        if (chatHelper == null) {//聊天还没初始化，稍后重试
            runAbsHandler(new CancelInviteTask(this), 500);
            return;
        }
        hasInvited = true;
        if (StringUtil.isEmptyOrNull(mRoomTicketId)) {
            // Without a ticket from the intent, the value of DateUtil.getCurrentMS becomes the
            // ticket, and later messages reuse it.
            mRoomTicketId = String.valueOf(DateUtil.getCurrentMS());
        }
        chatHelper.ticketId = mRoomTicketId;
        chatHelper.roomNumber = mRoomNumber;
        chatHelper.status = "1";
        chatHelper.mode = "2";
        chatHelper.send();
    }


    private boolean hasInvited = false;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateItemEvent(UpdateItemEvent event) {
        ChatTable chatMessage = event.chatMessage;
        if (chatMessage == null) {
            return;
        }
        // Only messages for this call's ticket matter: valied "0" ends the screen, "2" moves to
        // the in-call state, other values are ignored.
        if (!chatMessage.ticket_id.equals(mRoomTicketId)) {
            return;
        }
        if ("0".equals(chatMessage.valied)) {
            finish();
        } else if ("2".equals(chatMessage.valied)) {
            publishSelf();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadBitmap(BitmapData data) {
        if (data == null) {
            return;
        }
        if (data.bitmap != null && !data.bitmap.isRecycled()) {
            iv_bg.setImageBitmap(data.bitmap);
        }
    }

    private MediaPlayer mMediaPlayer;

    /**
     * 播放背景音乐
     */
    final void playBGM() {
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
        } else if (mMediaPlayer.isPlaying()) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
            playBGM();
        }

        try {
            mMediaPlayer.reset();
            // The asset is read as a slice of the package file, so offset and length must be
            // passed with the descriptor.
            AssetFileDescriptor afd = getAssets().openFd("music/oto_connecting_bgm.mp3");
            mMediaPlayer.setDataSource(afd.getFileDescriptor(),
                    afd.getStartOffset(), afd.getLength());
            mMediaPlayer.prepare();
            mMediaPlayer.setVolume(1, 1);
            mMediaPlayer.start();
            // Reapplies the current speaker setting after playback starts, when an engine exists.
            if (mOwtHelper != null) {
                mOwtHelper.setSpeakerOn(isSpeakerOn);
            }
            mMediaPlayer.setOnCompletionListener(new BgmCompletionListener(this));
        } catch (IOException e) {
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRemoteUserInfo(OtherUserData data) {
        // Replies for other users are ignored; a match fills mRemoteUser and reruns
        // showRemoteInfo, which now builds the chat and fills the views.
        if (mRemoteUserId.equals(data.userid)) {
            mRemoteUser = data.user;
            showRemoteInfo();
        }
    }

    private void startShowTimeLong() {
        // A resumed call takes its start time from the state holder it was handed to, so the
        // counter continues rather than restarting at zero.
        if (isFromFloat) {
            if (RoomService.isServiceRunning()) {
                mCallStartTime = RoomService.getInstance().getElapsedTime();
            } else {
                mCallStartTime = AudioRoomManager.getInstance().getRoomId();
            }
        } else {
            mCallStartTime = DateUtil.getCurrentMS();
        }
        if (secretTimer == null) {
            secretTimer = Executors.newSingleThreadScheduledExecutor();
        }
        // Ticks immediately and then every second on the scheduler thread, always reusing the same
        // TimeTicker.
        secretTimer.scheduleAtFixedRate(newSecretTimeTask(), 0, 1, TimeUnit.SECONDS);
    }


    private TimeString timeString;

    private TimeTicker newSecretTimeTask() {
        if (secretTimeTask == null) {
            secretTimeTask = new TimeTicker();
        }
        return secretTimeTask;
    }

    private class TimeTicker implements Runnable {

        @Override
        public void run() {
            // Runs off the main thread, so the text goes out through EventBus and onTimeLongChange
            // sets it on the main thread. The elapsed milliseconds plus a fixed offset are
            // formatted as HH:mm:ss into one reused TimeString.
            long diff = DateUtil.getCurrentMS() - mCallStartTime;
            if (timeString == null) {
                timeString = new TimeString();
            }
            timeString.time = DateUtil.formatDate(diff + 16 * 3600 * 1000, "HH:mm:ss");
            EventBus.getDefault().post(timeString);
        }
    }

    private class TimeString implements Serializable {
        public String time;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTimeLongChange(TimeString string) {
        tv_timelong.setText(string.time);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomServiceStatus(RoomServiceStatus status) {
        // Drops statuses whose hashCode is not this activity's; only status 0 counts toward the
        // setup and resume gates.
        if (status.hashCode != hashCode()) {
            return;
        }
        if (status.status == 0) {
            onRoomServiceValied();
        }
    }

    private void onRoomServiceValied() {
        // Supplies the service-side event to both gates. Example: if onResumed already raised
        // realResumeCheck to 1, this raises it to 2 and realResumed runs.
        realAOCreateCheck++;
        if (realAOCreateCheck > 1) {
            realAfterOnCreate();
        }
        realResumeCheck++;
        if (realResumeCheck > 1) {
            realResumed();
        }
    }


    public static void startFrom(Context context, Intent intent) {
        // A null intent is replaced by an empty one, which onGetIntent reads as MODE_ING with no
        // user or room.
        if (intent == null) {
            intent = new Intent();
        }
        intent.setClass(context, VoiceCallActivity.class);
        context.startActivity(intent);

    }

}
