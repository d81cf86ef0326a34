/*
 * Runs a chat screen for either a single remote user (group type 0) or a group (type 1). It wires
 * the text, voice, emoji, gift, photo, camera, location and order panels, and loads message pages
 * on a background thread pool. Results and server updates come back through EventBus handlers. The
 * shared state is chatHelper.chatList: the handlers change it in place and then notify mAdapter,
 * while firstId and lastId track the oldest and newest loaded times. Call the setters before the
 * view is built; afterOnCreate then runs the self check, builds the list and starts the queries,
 * and release in onDestroyView undoes the registrations.
 */
package com.bratetix.commonapp.module.message.chat;

import android.Manifest.permission;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.constraint.helper.Flow;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.flavors.CheckResult;
import com.bratetix.commonapp.flavors.ChatPermissionChecker;
import com.bratetix.commonapp.module.dynamic.activity.publish.PhotoDataItem;
import com.bratetix.commonapp.module.message.MessageHelper;
import com.bratetix.commonapp.module.message.activity.group.entity.GroupDetailData;
import com.bratetix.commonapp.module.message.activity.group.entity.GroupExitData;
import com.bratetix.commonapp.module.message.chat.adapter.ChatEmojiAdapter;
import com.bratetix.commonapp.module.message.chat.adapter.ChatTableComparator;
import com.bratetix.commonapp.module.message.chat.adapter.MessageAdapter;
import com.bratetix.commonapp.module.message.chat.emoji.PlistQqEmojiInfo;
import com.bratetix.commonapp.module.message.chat.event.ChatOrderInfoData;
import com.bratetix.commonapp.module.message.chat.event.OrderConfirmData;
import com.bratetix.commonapp.module.message.chat.event.SendInviteData;
import com.bratetix.commonapp.module.message.chat.event.TicketCheckData;
import com.bratetix.commonapp.module.message.chat.event.VoiceCallData;
import com.bratetix.commonapp.module.message.chat.helper.ChatHelper;
import com.bratetix.commonapp.module.message.chat.view.ChatOrderStatusView;
import com.bratetix.commonapp.module.user.OtherUserData;
import com.bratetix.commonapp.module.user.UserRequestManager;
import com.bratetix.commonapp.pojo.paidan.OrderInfo;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.router.ActivityRouter;
import com.bratetix.commonapp.util.ScreenShotObserver;
import com.bratetix.commonapp.widget.activity.multipick.MultiImagePickActivity;
import com.bratetix.commonapp.widget.view.chat.VoiceRecordView;
import com.bratetix.commonapp.widget.view.edit.EditParentView;
import com.bratetix.commonapp.widget.view.roomgift.RoomGiftRL;
import com.bratetix.commonbase.activity.base.BaseActivity;
import com.bratetix.commonbase.fragment.base.BaseFragment;
import com.bratetix.commonbase.widget.view.MyRecyclerView;
import com.bratetix.smack.db.table.ChatTable;
import com.bratetix.smack.event.AMapLocationEvent;
import com.bratetix.smack.event.ChatOrderRefData;
import com.bratetix.smack.event.FileReceiveEvent;
import com.bratetix.smack.event.NewXmppMessageEvent;
import com.bratetix.smack.socket.ChatMessage;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.pulllayout.PullLayout;
import lib.recyclerview.GridLayoutManager;
import lib.recyclerview.LinearLayoutManager;
import lib.util.DateUtil;
import lib.util.ListUtil;
import lib.util.MediaPlayerUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Setters below may run before or after afterOnCreate, so each stores its value in a field and
 * also copies it into chatHelper when that already exists; afterOnCreate copies the stored values
 * across for the earlier case.
 */
public class ChatFragment extends BaseFragment {
    /**
     * Holds the conversation state that the send methods use (remote id and name, group type, self
     * info and check, chatList), and is released in release().
     */
    ChatHelper chatHelper;
    /**
     * Host callback: onTap is used both for the back button and to leave when a chat permission
     * check fails, and onKey(margin) returning true tells setEditLLBottom that the host has
     * handled the keyboard offset itself.
     */
    private ChatActionCallback chatFragmentListener;
    /*
    标题区域
     */
    private RelativeLayout modeRL;
    private ImageView iv_back;
    private TextView tv_title;
    private RelativeLayout rightRL;
    ImageView iv_more;
    private TextView tv_chat_top_distance;
    /**
     * When true, setFromRoom hides the title bar and the more button; onInitViews applies it again
     * because views are null if the setter ran first.
     */
    boolean isFromRoom;

    /*
    悬浮区域
     */
    private LinearLayout bottomLL;

    /*
    消息列表
     */
    private PullLayout pullView;
    private MyRecyclerView rv_list;
    MessageAdapter mAdapter;
    /*
    聊天输入区域
     */
    private EditParentView editParentView;
    ImageView iv_voice;
    ImageView iv_input;
    EditText et_input;
    TextView tv_send;
    TextView tv_voice;
    /*
     窗口飘起来之后的交互区
     */
    LinearLayout moreLL;
    private ImageView iv_choose;
    private LinearLayout chooseLL;
    private ImageView iv_take;
    private LinearLayout takeLL;
    private ImageView iv_gift;
    private LinearLayout giftLL;
    private LinearLayout locationLL;
    private ImageView iv_location;
    private LinearLayout voiceCallLL;
    private ImageView iv_voicecall;

    private RoomGiftRL roomgiftRL;
    private Flow functionFlow;

    View view_above_bottomLL;//底部往上浮起来时，留白区域，需要响应点击事件

    /*
   录制按钮
     */
    VoiceRecordView recordview;

    /*
      表情区
     */
    MyRecyclerView rv_emoji;
    private ChatEmojiAdapter mEmojiAdapter;
    private ArrayList<PlistQqEmojiInfo> mEmojiList;//用于界面显示
    private ImageView iv_emoji;

    /*
    截屏观察者
     */
    private ScreenShotObserver mScreenShot = ScreenShotObserver.getInstance();

    /**
     * Path of the camera photo, read and sent when request code 3 returns to onActivityResult.
     */
    String mTakePhoto;
    /**
     * Peer user id in type 0; in type 1 it is passed through ChatMessage.deGroupId before group
     * queries and group event checks. Most event handlers call mRemoteId.equals, so it must be set
     * before events start arriving after onCreate registers the fragment.
     */
    String mRemoteId;
    private String mRemoteName;
    private String mDistance;

    boolean isScreenShot = false;
    /*
       礼物列表显示状态
        */
    boolean isGiftListShow = false;

    /**
     * Set when the emoji button is tapped while the keyboard is up: the keyboard is hidden and
     * this records that the emoji board was asked for; the board is not opened by that tap itself.
     */
    boolean showEmojiAfterHideSoft = false;
    /*
     图片选择
      */
    private int picMaxNum = 1;
    private ArrayList<PhotoDataItem> mPhotos;
    private HashMap<String, String> emojiInfos;
    /**
     * Makes release() run at most once; afterOnCreate resets it for a newly built view.
     */
    private boolean isReleased = false;
    MessageHelper messageHelper;
    private ExecutorService mExecutorService;
    int pageNum = 15;
    /**
     * Time of the oldest loaded message; newChat sets it to Long.MAX_VALUE so any real time is
     * smaller, and the UserChatData handler sets it from the first list element.
     */
    long firstId;
    /**
     * Time of the newest message that was not sent by this user (see setLastId); Long.MIN_VALUE
     * until the first result arrives.
     */
    private long lastId;
    private RxPermissions rxPermissions;
    private UserRequestManager userHelper;
    private User mRemoteInfo;
    private UserCache mSelfInfo;
    private CheckResult mSelfCheck;
    float downY;
    private GridLayoutManager gridLayoutManager;
    /**
     * 0 loads the remote user and enables single-chat features, 1 decodes a group id and enables
     * group features; other values skip both query paths in queryRmoteUser.
     */
    int mChatGroupType = 0;
    /**
     * The lastId value for which queryNewChat last submitted a query, so a repeat call with an
     * unchanged lastId is dropped.
     */
    long mQueryingId;//正在查询那个chat的下一个
    private ChatOrderStatusView orderView;
    /**
     * Current order with the remote user as last reported; null when there is none or after step 1
     * completes it.
     */
    private OrderInfo mOrderInfo;

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_chat);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {

        // Views that a layout may lack (the optional panel cells, emoji grid, order view, gift
        // view and the overlay) come back null here and are null-checked before they are used.
        editParentView = (EditParentView) findViewById(R.id.editParentView);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_chat_top_distance = (TextView) findViewById(R.id.tv_chat_top_distance);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_send = (TextView) findViewById(R.id.tv_send);
        tv_voice = (TextView) findViewById(R.id.tv_voice);
        et_input = (EditText) findViewById(R.id.et_input);
        iv_voice = (ImageView) findViewById(R.id.iv_voice);
        iv_input = (ImageView) findViewById(R.id.iv_input);
        iv_more = (ImageView) findViewById(R.id.iv_more);
        functionFlow = (Flow) findViewById(R.id.functionFlow);

        chooseLL = (LinearLayout) findViewById(R.id.chooseLL);
        iv_choose = (ImageView) findViewById(R.id.iv_choose);
        iv_take = (ImageView) findViewById(R.id.iv_take);
        takeLL = (LinearLayout) findViewById(R.id.takeLL);
        iv_gift = (ImageView) findViewById(R.id.iv_gift);
        giftLL = (LinearLayout) findViewById(R.id.giftLL);
        iv_location = (ImageView) findViewById(R.id.iv_location);
        locationLL = (LinearLayout) findViewById(R.id.locationLL);
        iv_voicecall = (ImageView) findViewById(R.id.iv_voicecall);
        voiceCallLL = (LinearLayout) findViewById(R.id.voiceCallLL);
        moreLL = (LinearLayout) findViewById(R.id.moreLL);
        recordview = (VoiceRecordView) findViewById(R.id.recordview);
        pullView = (PullLayout) findViewById(R.id.pullView);
        rv_list = (MyRecyclerView) findViewById(R.id.rv_list);
        view_above_bottomLL = findViewById(R.id.view_above_bottomLL);
        bottomLL = (LinearLayout) findViewById(R.id.bottomLL);
        modeRL = (RelativeLayout) findViewById(R.id.modeRL);
        rightRL = (RelativeLayout) findViewById(R.id.rightRL);
        roomgiftRL = (RoomGiftRL) findViewById(R.id.roomgiftRL);

        rv_emoji = (MyRecyclerView) findViewById(R.id.rv_emoji);
        iv_emoji = (ImageView) findViewById(R.id.iv_emoji);
        orderView = (ChatOrderStatusView) findViewById(R.id.orderView);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected void onSetListener(Bundle savedInstanceState) {
        // The fragment is the click listener for every button, and onClick sorts them by id;
        // touch, text, pull, record and playback events go to separate listener objects that
        // receive this fragment.
        super.onSetListener(savedInstanceState);
        iv_back.setOnClickListener(this);
        iv_voice.setOnClickListener(this);
        iv_input.setOnClickListener(this);
        tv_send.setOnClickListener(this);
        iv_take.setOnClickListener(this);
        iv_choose.setOnClickListener(this);
        if (moreLL != null) {
            moreLL.setOnClickListener(this);
        }
        if (view_above_bottomLL != null) {
            view_above_bottomLL.setOnClickListener(this);
        }
        if (iv_emoji != null) {
            iv_emoji.setOnClickListener(this);
        }
        if (iv_gift != null) {
            iv_gift.setOnClickListener(this);
        }
        if (iv_location != null) {
            iv_location.setOnClickListener(this);
        }
        if (iv_voicecall != null) {
            iv_voicecall.setOnClickListener(this);
        }
        iv_more.setOnClickListener(this);
        rightRL.setOnClickListener(this);
        et_input.setOnTouchListener(new ChatTouchListener(this));
        et_input.addTextChangedListener(new SendButtonTextWatcher(this));
        editParentView.setEditListener(new ChatEditListener(this));
        pullView.setPullListener(new ChatPullRefreshListener(this));
        recordview.setListener(new VoiceRecordCallback(this));
        tv_voice.setOnTouchListener(new VoiceRecordTouchListener(this));
        // MediaPlayerUtil is a shared instance, so this listener replaces any earlier one;
        // release() sets it back to null.
        MediaPlayerUtil.getInstance().setListener(new VoicePlaybackListener(this));
        if (roomgiftRL != null) {
            roomgiftRL.setListener(new ChatFragmentGiftListener(this));
        }
        if (orderView != null) {
            orderView.setListener(new ChatOrderStatusListener(this));
        }


    }


    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        // The title bar is made visible first and then setFromRoom may hide it again, so this
        // order lets the room flag win.
        modeRL.setVisibility(View.VISIBLE);
        setFromRoom(isFromRoom);
        pullView.setNeedFooter(false);
        pullView.setNeedHeader(false);
        if (!StringUtil.isEmptyOrNull(mRemoteName)) {
            tv_title.setText(mRemoteName);
        }
        if (!StringUtil.isEmptyOrNull(mDistance)) {
            tv_chat_top_distance.setText(mDistance);
        }
        // Group chats rebuild the Flow from only the cells that stay visible; the gift and
        // voice-call cells are INVISIBLE and left out of the ids. With all cells present, idArr
        // becomes {chooseLL, takeLL, locationLL}.
        if (mChatGroupType == 1 && functionFlow != null) {
            ArrayList<Integer> ids = new ArrayList<>();
            if (chooseLL != null) {
                chooseLL.setVisibility(View.VISIBLE);
                ids.add(R.id.chooseLL);
            }
            if (takeLL != null) {
                takeLL.setVisibility(View.VISIBLE);
                ids.add(R.id.takeLL);
            }
            if (giftLL != null) {
                giftLL.setVisibility(View.INVISIBLE);
            }
            if (locationLL != null) {
                locationLL.setVisibility(View.VISIBLE);
                ids.add(R.id.locationLL);
            }
            if (voiceCallLL != null) {
                voiceCallLL.setVisibility(View.INVISIBLE);
            }

            // setReferencedIds takes a primitive int array, so the boxed list is copied across.
            int size = ids.size();
            int[] idArr = new int[size];
            for (int i = 0; i < size; i++) {
                idArr[i] = ids.get(i);
            }
            functionFlow.setReferencedIds(idArr);
        }

    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // The helper is created here rather than in a setter, so the remote id, name and group
        // type stored earlier are copied into it now.
        chatHelper = new ChatHelper(getActivity().getApplication());
        chatHelper.setActivity(getActivity());
        chatHelper.chatGroupType = mChatGroupType;
        chatHelper.remoteId = mRemoteId;
        chatHelper.remoteName = mRemoteName;

        mPhotos = new ArrayList<>();
        isReleased = false;
        mSelfInfo = UserCache.getInstance().getCache();
        // If the self check forbids chatting, the reason is toasted, the host is asked to close,
        // and nothing below runs: no list, emoji grid, queries or order view setup.
        mSelfCheck = ChatPermissionChecker.checkSelf(mSelfInfo);
        chatHelper.selfInfo = mSelfInfo;
        if (!mSelfCheck.canChat) {
            showToastLong(mSelfCheck.reason);
            if (chatFragmentListener != null) {
                chatFragmentListener.onTap();
            }
            return;
        }
        // When the check sets needKoufei, its koufeitip text becomes the input hint.
        if (mSelfCheck.needKoufei) {
            et_input.setHint(mSelfCheck.koufeitip);
        }
        chatHelper.selfCheck = mSelfCheck;
        // initList must come first because newChat clears chatHelper.chatList, which initList
        // creates.
        initList();
        initEmojiList();
        queryRmoteUser();
        newChat();
        editParentView.setEditView(et_input);
        if (roomgiftRL != null) {
            roomgiftRL.setActivity((BaseActivity) getActivity());
        }
        queryOrderInThem();
        queryGroupMembers();
    }

    /**
     * Runs only for groups; onGroupMembers handles the GroupDetailData that carries the same
     * decoded group id.
     */
    private void queryGroupMembers() {
        if (mChatGroupType != 1) {
            return;
        }
        if (messageHelper == null) {
            messageHelper = new MessageHelper(getActivity().getApplication());
        }
        messageHelper.queryGroupDetail(ChatMessage.deGroupId(mRemoteId), mSelfInfo.userid);
    }

    /**
     * Runs only for non-group chats that have an order view; onOrderRefresh and the step-1 branch
     * of onOrderStatusResult call it again.
     */
    private void queryOrderInThem() {
        if (mChatGroupType == 1) {
            return;
        }
        if (orderView == null) {
            return;
        }
        if (messageHelper == null) {
            messageHelper = new MessageHelper(getActivity().getApplication());
        }
        messageHelper.queryOrderInfo(mRemoteId);
    }

    /**
     * Groups set the self avatar and load history at once. Single chats first load the remote
     * user, and onRemoteUserInfo then checks that user and calls queryChat, so history waits for
     * the user data.
     */
    private void queryRmoteUser() {
        switch (mChatGroupType) {
            case 1:
                if (mAdapter != null) {
                    mAdapter.setActivity(getActivity());
                    mAdapter.setSelfAvatar(UrlConfig.avatarUrl(mSelfInfo.userid, mSelfInfo.update_avatar_time));
                }
                queryChat();
                break;
            case 0:
                if (userHelper == null) {
                    userHelper = new UserRequestManager(getActivity().getApplication());
                }
                userHelper.loadUserById(mRemoteId);
                break;
        }

    }

    /**
     * The emoji map is passed to the adapter along with chatHelper.chatList; the handlers below
     * change that same list in place and then notify mAdapter.
     */
    private void initList() {
        chatHelper.chatList = new ArrayList<ChatTable>();

        emojiInfos = new PlistQqEmojiInfo().getEmojiHashCache(getActivity());

        mAdapter = new MessageAdapter(getActivity(), chatHelper.chatList, emojiInfos);
        mAdapter.setChatItemListener(new ChatTableItemListener(this));
        // The same hashCode serves as idCode in onReceiveLocation and onCallToVoiceCall, so only
        // this fragment instance reacts to its own requests.
        mAdapter.setFragmentCode(hashCode());
        rv_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_list.setAdapter(mAdapter);
    }

    /**
     * Resets the paging bounds to sentinels so that the first real message times replace them,
     * switches to text input, and clears both the helper and the shown list.
     */
    private void newChat() {
        firstId = Long.MAX_VALUE;
        lastId = Long.MIN_VALUE;
        inputMode();
        chatHelper.reset();
        chatHelper.chatList.clear();
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The thread pool and MessageHelper are created lazily on first use; LoadPageRunnable runs off
     * the main thread, and older pages are merged into the list by onChatListResult(UserChatData).
     */
    public void queryChat() {
        if (mExecutorService == null) {
            mExecutorService = Executors.newCachedThreadPool();
        }
        if (messageHelper == null) {
            messageHelper = new MessageHelper(getActivity().getApplication());
        }
        mExecutorService.submit(new LoadPageRunnable(this));

    }


    /**
     * Lets the first queryNewChat call through even if mQueryingId already equals lastId.
     */
    private boolean isFirstQuery = true;

    /**
     * Called from the ASYNC message handler. If two messages arrive before a result moves lastId,
     * the second call finds mQueryingId == lastId and returns, so only one query runs for that
     * lastId.
     */
    public void queryNewChat() {
        if (mExecutorService == null) {
            mExecutorService = Executors.newCachedThreadPool();
        }
        if (messageHelper == null) {
            messageHelper = new MessageHelper(getActivity().getApplication());
        }
        if (!isFirstQuery && mQueryingId == lastId) {
            return;
        }
        isFirstQuery = false;
        mQueryingId = lastId;
        mExecutorService.submit(new QueryMessageRunnable(this));
    }

    /**
     * Does nothing when the layout has no emoji grid; otherwise the cached emoji list is shown six
     * per row.
     */
    private void initEmojiList() {
        if (rv_emoji == null) {
            return;
        }
        mEmojiList = new PlistQqEmojiInfo().getEmojiListCache(getActivity());

        mEmojiAdapter = new ChatEmojiAdapter(getActivity(), mEmojiList);
        mEmojiAdapter.setEmojiItemListener(new EmojiInsertListener(this));
        gridLayoutManager = new GridLayoutManager(getActivity(), 6);
        rv_emoji.setLayoutManager(gridLayoutManager);
        rv_emoji.setAdapter(mEmojiAdapter);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                if (chatFragmentListener != null) {
                    chatFragmentListener.onTap();
                }
                break;
            // Tapping the blank area above the bottom panel closes whatever is open: keyboard,
            // gift list, emoji board and the more panel.
            case R.id.view_above_bottomLL:
                if (isSoftShowing()) {
                    hideSoftKeyboard(getActivity(), v);
                }
                if (isGiftListShow) {
                    hideGiftList();
                }
                if (isEmojiBoardShow()) {
                    hideEmoji();
                }
                if (moreLL.getVisibility() != View.GONE) {
                    hideMoreLL();
                }
                break;
            // With the panel open alone it closes; with the keyboard up it only hides the
            // keyboard; with the emoji board up it swaps the board for the panel; in every other
            // case it hides the gift list and opens the panel. Example: panel GONE, keyboard down,
            // emoji hidden falls to the last branch and opens the panel.
            case R.id.iv_more:
                if (moreLL.getVisibility() == View.VISIBLE && !isSoftShowing() && !isEmojiBoardShow()) {
                    hideMoreLL();
                } else if (moreLL.getVisibility() == View.GONE && isSoftShowing() && !isEmojiBoardShow()) {
                    hideSoftKeyboard(getActivity(), v);
                } else if (moreLL.getVisibility() == View.GONE && !isSoftShowing() && isEmojiBoardShow()) {
                    hideEmoji();
                    showMoreLL();
                } else {
                    hideGiftList();
                    showMoreLL();
                }
                break;
            case R.id.rightRL:

                if (mChatGroupType == 0) {
                    ActivityRouter.getActivity("CHATSETTINGACTIVITY").startFrom(getActivity(), null);
                } else if (1 == mChatGroupType) {
                    Intent intent = new Intent();
                    intent.putExtra("GROUPID", mRemoteId);
                    ActivityRouter.getActivity("GROUPSETACTIVITY").startFrom(getActivity(), intent);
                }
                break;
            case R.id.iv_voice:
                voiceMode();

                break;
            case R.id.iv_input:
                inputMode();

                break;
            case R.id.iv_emoji:

                if (isGiftListShow) {
                    hideGiftList();
                }
                if (moreLL.getVisibility() != View.GONE) {
                    hideMoreLL();
                }
                // Hiding the keyboard and showing the board are not done together; the flag
                // records the request, and with the keyboard down the tap toggles the board
                // directly.
                if (isSoftShowing()) {
                    hideSoftKeyboard(getActivity(), v);
                    showEmojiAfterHideSoft = true;
                } else {
                    if (rv_emoji != null) {
                        if (rv_emoji.getVisibility() == View.VISIBLE) {
                            hideEmoji();
                        } else {
                            showEmoji();
                        }
                    }
                }
                break;
            // MODE 1 and the fragment hashCode go with the request; the reply AMapLocationEvent is
            // accepted only when its idCode matches.
            case R.id.iv_location:
                Intent intent = new Intent();
                intent.putExtra("MODE", 1);
                intent.putExtra("HASHCODE", hashCode());
                ActivityRouter.getActivity("AMAPGETLOCATIONACTIVITY").startFrom(getActivity(), intent);
                break;
            // Gifts are refused in groups with a toast. moreLL becomes INVISIBLE, which keeps its
            // layout space, unlike hideMoreLL, which uses GONE.
            case R.id.iv_gift:

                if (1 == mChatGroupType) {
                    showToastShort(getResources().getString(R.string.group_gift_tip));
                    return;
                }
                moreLL.setVisibility(View.INVISIBLE);
                if (rv_emoji != null) {
                    hideEmoji();
                }
                showGiftList();
                break;
            case R.id.iv_choose:
                choosePic();
                break;
            case R.id.tv_send:

                sendText();
                break;
            case R.id.iv_take:
                takeCamera();
                break;
            case R.id.iv_voicecall:
                startVoiceCall();
                break;
        }
    }

    /**
     * Only single chats can call; mRemoteInfo is null until onRemoteUserInfo has run, so an early
     * call passes a null USERINFO extra.
     */
    private void startVoiceCall() {
        if (mChatGroupType == 0) {
            Intent intent = new Intent();
            intent.putExtra("MODE", 0);
            intent.putExtra("USERID", mRemoteId);
            intent.putExtra("USERINFO", mRemoteInfo);
            // the screen by class name, as the router names its screens
            intent.setClassName(getActivity(), "com.bratetix.commonapp.module.room.onlyowt.VoiceCallActivity");
            getActivity().startActivity(intent);

        } else {
            showToastShort(getResources().getString(R.string.chat_tip_voice_call_support_group));
        }
    }

    /**
     * Reports false when the layout has no emoji grid, so the panel logic treats the board as
     * closed.
     */
    private boolean isEmojiBoardShow() {
        if (rv_emoji == null) {
            return false;
        }
        return rv_emoji.getVisibility() == View.VISIBLE;
    }

    /**
     * The camera permission result goes to TakePhotoObserver; a photo taken for this screen
     * returns as request code 3 in onActivityResult.
     */
    public void takeCamera() {
        if (rxPermissions == null) {
            rxPermissions = new RxPermissions(this);
        }
        rxPermissions.request(permission.CAMERA).subscribe(new TakePhotoObserver(this));
    }

    /**
     * Request code 2 is the picker; it starts with an empty PICS list and the picked paths come
     * back in the same PICS extra.
     */
    private void choosePic() {
        Intent intent = new Intent(getActivity(), MultiImagePickActivity.class);
        intent.putExtra("COUNT", picMaxNum);
        intent.putExtra("PICS", new ArrayList<String>());
        intent.putExtra("from", "chat");
        startActivityForResult(intent, 2);
    }

    /**
     * The input text goes to the helper as it is, with no empty check here, and the field is
     * cleared afterwards.
     */
    private void sendText() {
        chatHelper.sendText(et_input.getText().toString());
        et_input.setText("");
    }


    /**
     * Only RESULT_OK is handled. For code 2 the isreviewonce flag sets reviewCount to 1 or -1
     * before any sendImage call, so every image in the batch is sent under the same setting; three
     * picked images with the flag give three sendImage calls after reviewCount = 1.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 2:
                    chatHelper.isReviewOnce = data.getBooleanExtra("isreviewonce", false);
                    if (chatHelper.isReviewOnce) {
                        chatHelper.reviewCount = 1;
                    } else {
                        chatHelper.reviewCount = -1;
                    }
                    ArrayList<String> tmpPhotos = data.getStringArrayListExtra("PICS");
                    mPhotos.clear();
                    // mPhotos is cleared even when the picker returns nothing, so it only ever
                    // holds the latest batch.
                    if (tmpPhotos == null || tmpPhotos.size() == 0) {
                        return;
                    }
                    for (String one : tmpPhotos) {
                        PhotoDataItem photoDataItem = new PhotoDataItem(one);
                        mPhotos.add(photoDataItem);
                        chatHelper.sendImage(one);
                    }
                    break;
                case 3:
                    chatHelper.sendImage(mTakePhoto);
                    break;
            }
        }
    }

    /**
     * Callers check that rv_emoji is not null; the overlay is shown with the board so that tapping
     * outside closes it.
     */
    final void showEmoji() {
        rv_emoji.setVisibility(View.VISIBLE);
        if (view_above_bottomLL != null) {
            view_above_bottomLL.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The overlay becomes INVISIBLE rather than GONE, which keeps its layout space while Android
     * stops sending it touches.
     */
    final void hideEmoji() {
        rv_emoji.setVisibility(View.GONE);
        if (view_above_bottomLL != null) {
            view_above_bottomLL.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Infers the keyboard from the window's visible frame. Example: decor height 1920 gives a
     * limit of 1280; with the keyboard up rect.bottom might be 1100, so the method returns true,
     * and without it rect.bottom stays near 1920 and it returns false.
     */
    private boolean isSoftShowing() {
        //获取当前屏幕的高度
        int screenHeight = getActivity().getWindow().getDecorView().getHeight();
        //获取当前窗口的高度
        Rect rect = new Rect();
        getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        //根据比例判断是否出键盘
        return (screenHeight * 2 / 3) > rect.bottom;
    }

    /**
     * 虚拟按键栏的高度
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private int getSoftButtonsBarHeight() {
        // Usable height comes from getMetrics and the full panel height from getRealMetrics (API
        // 17+); the difference is the navigation bar. Example: real 1920, usable 1794 gives 126;
        // no difference gives 0.
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int usableHeight = metrics.heightPixels;
        getActivity().getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        int realHeight = metrics.heightPixels;
        if (realHeight > usableHeight) {
            return realHeight - usableHeight;
        }
        return 0;
    }


    /**
     * HIDE_NOT_ALWAYS leaves the keyboard open if it was shown with SHOW_FORCED; a null view is
     * ignored.
     */
    public void hideSoftKeyboard(Context context, View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

    }

    /**
     * 处理聊天内容的bottomMargin
     */
    final void setEditLLBottom(int margin) {

        boolean showNormal = true;
        if (chatFragmentListener != null) {
            showNormal = !chatFragmentListener.onKey(margin);
        }

        if (showNormal) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) bottomLL.getLayoutParams();
            layoutParams.bottomMargin = margin;
            bottomLL.setLayoutParams(layoutParams);

            if (view_above_bottomLL != null) {
                RelativeLayout.LayoutParams listparams = (RelativeLayout.LayoutParams) rv_list.getLayoutParams();
                listparams.bottomMargin = bottomLL.getMeasuredHeight() + layoutParams.bottomMargin;
                rv_list.setLayoutParams(listparams);
            }
        }

        if (chatHelper.chatList.size() - 1 - rv_list.getLastVisiblePosition() <= 2) {
            rv_list.scrollToPositionWithOffset(chatHelper.chatList.size() - 1, 0);
        }

    }

    private void showGiftList() {
        if (roomgiftRL == null) {
            return;
        }
        // showGiftList moves the gift view to 0 and hideGiftList to getViewHeight(), the two ends
        // of its slide; the flag and overlay follow.
        roomgiftRL.slideTo(0, 150);
        isGiftListShow = true;
        if (view_above_bottomLL != null) {
            view_above_bottomLL.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The panel's layout height is raised to at least the gift view height, so switching between
     * the two keeps the bottom area the same size.
     */
    private void showMoreLL() {
        moreLL.setVisibility(View.VISIBLE);
        if (roomgiftRL != null && moreLL.getHeight() < roomgiftRL.getViewHeight()) {
            ViewGroup.LayoutParams lp = moreLL.getLayoutParams();
            lp.height = roomgiftRL.getViewHeight();
        }
        if (view_above_bottomLL != null) {
            view_above_bottomLL.setVisibility(View.VISIBLE);
        }
    }

    final void hideGiftList() {
        if (roomgiftRL == null) {
            return;
        }
        roomgiftRL.slideTo(roomgiftRL.getViewHeight(), 150);
        isGiftListShow = false;
        if (view_above_bottomLL != null) {
            view_above_bottomLL.setVisibility(View.INVISIBLE);
        }
    }

    final void hideMoreLL() {
        moreLL.setVisibility(View.GONE);
        if (view_above_bottomLL != null) {
            view_above_bottomLL.setVisibility(View.INVISIBLE);
        }
    }

    public void sendGift(String id, String num, String type, String gifttime) {
        chatHelper.sendGift(id, num, type, gifttime);
    }

    public void setRemoteId(String remoteId) {
        this.mRemoteId = remoteId;
        if (chatHelper != null) {
            chatHelper.remoteId = remoteId;
        }

    }

    public void setRemoteName(String remoteName) {
        this.mRemoteName = remoteName;
        if (chatHelper != null) {
            chatHelper.remoteName = remoteName;
        }
    }

    /**
     * Only hides views; passing false later does not show the title bar or more button again.
     */
    public void setFromRoom(boolean fromRoom) {
        this.isFromRoom = fromRoom;
        if (isFromRoom) {
            if (modeRL != null) {
                modeRL.setVisibility(View.GONE);
            }
            if (iv_more != null) {
                iv_more.setVisibility(View.GONE);
            }
        }
    }

    public void setChatGroupType(int groupType) {
        this.mChatGroupType = groupType;
        if (chatHelper != null) {
            chatHelper.chatGroupType = groupType;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration happens before super.onCreate so that events posted during the rest of
        // creation already reach this instance.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A recreated view registers again, since onDestroyView unregistered the fragment.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * The flag stops a second run. Unregistering here stops the event handlers, and the thread
     * pool is stopped and dropped, so a later queryChat creates a new one.
     */
    public void release() {
        if (isReleased) {
            return;
        }
        isReleased = true;
        editParentView.release();
        MediaPlayerUtil.getInstance().setListener(null);
        // Unregistering here matches the register calls in onCreate and onViewCreated; after this,
        // no event handler runs for this instance.
        EventBus.getDefault().unregister(this);
        if (mExecutorService != null) {
            mExecutorService.shutdown();
            mExecutorService.shutdownNow();
            mExecutorService = null;
        }
        chatHelper.release();
    }

    @Override
    public void onDestroyView() {
        release();
        super.onDestroyView();

    }

    @Override
    public void onDestroy() {
        // Gift and screenshot listeners are released here, and the bus is unregistered again only
        // if still registered, which covers the case where release() was skipped after a
        // re-registration.
        super.onDestroy();
        if (roomgiftRL != null) {
            roomgiftRL.release();
        }
        if (mScreenShot != null) {
            mScreenShot.unregister();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public void setOnBackClick(ChatActionCallback fragmentListener) {
        this.chatFragmentListener = fragmentListener;
    }

    /**
     * The same event also reaches the ASYNC handler below: this one only updates the title on a
     * rename (messageType 1), and the other queries new messages for every other type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewXmppMessageMain(NewXmppMessageEvent event) {
        if (mRemoteId.equals(event.remoteid)) {
            if (event.messageType == 1) {
                //只有改名操作才这样处理
                mRemoteName = event.newname;
                tv_title.setText(mRemoteName);
            }
        }
    }

    /**
     * Runs on a bus worker thread, so queryNewChat and its lastId check run off the main thread.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onNewXmppMessage(NewXmppMessageEvent event) {
        if (mRemoteId.equals(event.remoteid)) {
            if (event.messageType == 1) {
                //只有改名操作才不走重新查询的方式，直接修改名称
            } else {
                queryNewChat();
            }

        }
    }

    /**
     * Appends newer messages plus an optional temporary one, hands the last message of the batch
     * to the helper, recomputes lastId and scrolls to the end if the user was near it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatListResult(UserNewChatData event) {

        ArrayList<ChatTable> temp = event.list;
        if (!ListUtil.isEmptyOrNull(temp)) {
            ChatTable last = temp.get(temp.size() - 1);
            chatHelper.setLastChat(last);
            chatHelper.chatList.addAll(temp);
        }
        ChatTable tempMessage = event.tempMessage;
        if (tempMessage != null) {
            if (chatHelper.chatList != null) {
                chatHelper.chatList.add(tempMessage);
            }
        }
        setLastId();
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        if (chatHelper.chatList.size() - 1 - rv_list.getLastVisiblePosition() <= 2) {
            rv_list.scrollToPositionWithOffset(chatHelper.chatList.size() - 1, 0);
        }

    }

    /**
     * Scans from the end for the newest message with issend false. Example: [received t=100, sent
     * t=120, sent t=130] gives lastId 100; if every message was sent, the last item's time (130)
     * is used.
     */
    private void setLastId() {
        if (ListUtil.isEmptyOrNull(chatHelper.chatList)) {
            return;
        }
        int size = chatHelper.chatList.size();
        boolean setLast = false;
        for (int i = size - 1; i >= 0; i--) {
            ChatTable table = chatHelper.chatList.get(i);
            if (!table.issend) {
                setLast = true;
                lastId = table.time;
                break;
            }
        }
        if (!setLast) {
            ChatTable table = chatHelper.chatList.get(chatHelper.chatList.size() - 1);
            lastId = table.time;
        }
    }

    /**
     * The shown list empties at once on the main thread, while DeleteChatRunnable runs on its own
     * thread, so the screen does not wait for it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatClearEvent(ChatClearEvent event) {
        chatHelper.chatList.clear();

        new Thread(new DeleteChatRunnable(this)).start();
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Index in the merged list to scroll to after an older page is prepended; -1 means no scroll.
     */
    private int scrollPosition = -1;

    /**
     * Sorts an older page and puts it in front of the list, then scrolls to the last item of that
     * page so the view stays where the old and new parts meet. Example: 15 prepended items give
     * scrollPosition 14. firstId is taken from the new first element, and the pull refresh is
     * finished in every case.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatListResult(UserChatData event) {

        ArrayList<ChatTable> temp = event.list;
        if (!ListUtil.isEmptyOrNull(temp)) {
            temp = sortMessages(temp);
            chatHelper.chatList.addAll(0, temp);
            scrollPosition = temp.size() - 1;
        } else {
            scrollPosition = -1;
        }
        if (!ListUtil.isEmptyOrNull(chatHelper.chatList)) {
            firstId = chatHelper.chatList.get(0).time;
            ChatTable last = chatHelper.chatList.get(chatHelper.chatList.size() - 1);
            setLastId();
            chatHelper.setLastChat(last);
        }

        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }

        if (scrollPosition >= 0) {
            rv_list.scrollToPositionWithOffset(scrollPosition, 0);
        }
        pullView.finishRefresh();

    }

    /**
     * Sorts the list in place with ChatTableComparator and returns the same list object.
     */
    private ArrayList<ChatTable> sortMessages(ArrayList<ChatTable> temp) {
        Collections.sort(temp, new ChatTableComparator());
        return temp;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotifyItemEvent(NotifyItemEvent event) {
        // event.position must still be a valid adapter index when this runs.
        mAdapter.notifyItemChanged(event.position);
    }

    class NotifyItemEvent implements Serializable {
        public int position;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveLocation(AMapLocationEvent event) {
        // Only a location reply carrying this fragment's hashCode is used; the picture, address
        // and coordinates are stored on the helper before sendLocation runs.
        if (event.idCode == hashCode()) {
            chatHelper.locationPic = event.picPath;
            chatHelper.address = event.adress;
            chatHelper.latitude = String.valueOf(event.latLng.latitude);
            chatHelper.longitude = String.valueOf(event.latLng.longitude);
            chatHelper.sendLocation();
        }

    }

    @Override
    public void onPause() {
        // Stops the shared player so voice playback does not go on behind a paused screen.
        MediaPlayerUtil.getInstance().stop();
        super.onPause();
    }

    /**
     * The row is refreshed at once while SaveChatTableRunnable stores the change on its own
     * thread.
     */
    private void updateChat(ChatTable temp, int position) {
        new Thread(new SaveChatTableRunnable(this, temp)).start();
        if (mAdapter != null) {
            mAdapter.notifyItemChanged(position);
        }
    }

    /**
     * Shows the text field and the switch to voice; the switch back to voice input happens only
     * after RECORD_AUDIO is granted, in VoiceInputObserver.
     */
    private void inputMode() {
        iv_voice.setVisibility(View.VISIBLE);
        iv_input.setVisibility(View.INVISIBLE);
        et_input.setVisibility(View.VISIBLE);
        tv_voice.setVisibility(View.INVISIBLE);
    }

    public void voiceMode() {
        if (rxPermissions == null) {
            rxPermissions = new RxPermissions(this);
        }
        rxPermissions.request(permission.RECORD_AUDIO).subscribe(new VoiceInputObserver(this));
    }

    final void unregistScreenshotListener() {
        if (mScreenShot != null) {
            mScreenShot.unregister();
        }
    }

    /**
     * event.itemPosition indexes chatHelper.chatList directly, so it must refer to the same list
     * contents as when the event was posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPicReviewCountChanged(PicReviewCountItem event) {
        ChatTable temp = chatHelper.chatList.get(event.itemPosition);
        temp.reviewcount = event.reviewCount;
        updateChat(temp, event.itemPosition);
    }

    /**
     * 注册截屏监听
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void screenShotRegistEvent(ScreenShotRegistEvent event) {
        registScreenshotListener(chatHelper.chatList.get(event.itemPosition), event.itemPosition);
        new Thread(new ScreenshotTimerRunnable(this)).start();
    }


    /**
     * 注册监听
     */
    private void registScreenshotListener(final ChatTable temp, int position) {
        // mScreenShot is a shared instance; unregistScreenshotListener and onDestroy remove the
        // callback.
        mScreenShot.register(getActivity(), new ScreenshotCallback(this, temp, position));
    }

    /**
     * 将截屏信息发给对方的dialog
     */
    final String getScreenshotHint(String type) {
        // A picture (type empty or equal to the module_smack_pic string) gets the short hint made
        // of parts 1 and 4; any other type gets parts 1, 2, 3 and 4.
        String parm1 = getResources().getString(R.string.screen_shot_hint_1);
        String parm4 = getResources().getString(R.string.screen_shot_hint_4);
        String parm2 = getResources().getString(R.string.screen_shot_hint_2);
        String parm3 = getResources().getString(R.string.screen_shot_hint_3);
        if (TextUtils.isEmpty(type) || type.equals(getResources().getString(R.string.module_smack_pic))) {
            return parm1 + parm4;
        } else {
            return parm1 + parm2 + parm3 + parm4;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallToVoiceCall(VoiceCallData data) {
        if (data.idCode != hashCode()) {
            return;
        }
        startVoiceCall();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRemoteUserInfo(OtherUserData event) {
        if (mRemoteId.equals(event.userid)) {
            mRemoteInfo = event.user;
            CheckResult remoteCheckResult = ChatPermissionChecker.checkUser(mRemoteInfo);
            if (!remoteCheckResult.canChat) {
                showToastLong(remoteCheckResult.reason);
                if (chatFragmentListener != null) {
                    chatFragmentListener.onTap();
                }
                return;
            }


            mRemoteName = event.user.nickname;
            if (!StringUtil.isEmptyOrNull(mRemoteName)) {
                tv_title.setText(mRemoteName);
            }
            mDistance = event.user.getFormatDistance1();
            if (tv_chat_top_distance != null) {
                if (!StringUtil.isEmptyOrNull(mDistance)) {
                    tv_chat_top_distance.setText(mDistance);
                }
            }
            chatHelper.remoteAvatar = UrlConfig.avatarUrl(mRemoteId, event.user.update_avatar_time);

            if (mAdapter != null) {
                mAdapter.setActivity(getActivity());
                mAdapter.setRemoteAvatar(chatHelper.remoteAvatar);
                mAdapter.setSelfAvatar(UrlConfig.avatarUrl(mSelfInfo.userid, mSelfInfo.update_avatar_time));
            }
            queryChat();


        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelfExitGroup(GroupExitData data) {
        if (mChatGroupType != 1) {
            return;
        }
        if (data.groupid.equals(ChatMessage.deGroupId(mRemoteId))) {
            addExitGroupTip();
        }
    }

    private void addExitGroupTip() {
        // Builds a type 8 row stamped with the current time and adds it to the shown list only;
        // nothing here saves it.
        ChatTable table = new ChatTable();
        table.text = getResources().getString(R.string.group_not_in_tip);
        table.type = 8;
        table.time = DateUtil.getCurrentMS();
        chatHelper.chatList.add(table);
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        if (chatHelper.chatList.size() - 1 - rv_list.getLastVisiblePosition() <= 2) {
            rv_list.scrollToPositionWithOffset(chatHelper.chatList.size() - 1, 0);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGroupMembers(GroupDetailData data) {
        if (mChatGroupType != 1) {
            return;
        }
        if (data.groupId.equals(ChatMessage.deGroupId(mRemoteId))) {
            if (data.groupInfo != null) {
                tv_title.setText(mRemoteName + "(" + data.groupInfo.num + ")");
                chatHelper.isSelfIn = data.groupInfo.isSelfIn();
            } else {
                chatHelper.isSelfIn = false;
            }
            if (!chatHelper.isSelfIn && !StringUtil.isEmptyOrNull(data.selfId)) {
                addExitGroupTip();
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateItemEvent(UpdateItemEvent event) {
        ChatTable tempMessage = event.chatMessage;
        if (tempMessage == null) {
            return;
        }
        int position = -1;
        for (int i = 0; i < chatHelper.chatList.size(); i++) {
            ChatTable table = chatHelper.chatList.get(i);
            if (table.id == tempMessage.id) {
                position = i;
                break;
            }
        }
        if (position >= 0) {
            chatHelper.chatList.remove(position);
            chatHelper.chatList.add(position, tempMessage);
            mAdapter.notifyItemChanged(position);
            rv_list.scrollToPosition(position);
        }


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallSendInvite(SendInviteData data) {
        if (StringUtil.isEmptyOrNull(data.ticketid)) {
            return;
        }
        chatHelper.ticketId = data.ticketid;
        chatHelper.roomNumber = data.roomnumber;
        chatHelper.inviteValied = data.valied;
        chatHelper.inviteType = data.invite_type;
        chatHelper.sendInvite();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTicketChecked(TicketCheckData data) {
        if (!data.success) {
            for (int i = 0; i < chatHelper.chatList.size(); i++) {
                ChatTable table = chatHelper.chatList.get(i);
                if (table.id == data.chat_id) {
                    table.valied = "0";
                    updateChat(table, i);
                    break;
                }
            }

        } else {
            Intent intent = new Intent();
            intent.putExtra("ROOMNUMBER", data.roomnumber);
            intent.putExtra("ROOMQUICKSKIP", false);
            intent.putExtra("REMOTEUSER", mRemoteId);
            intent.putExtra("MODE2", 6);
            // the screen by class name, as the router names its screens
            intent.setClassName(getActivity(), "com.bratetix.commonapp.module.room.WatchLiveActivity");
            getActivity().startActivity(intent);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFileReceived(FileReceiveEvent event) {
        if (mChatGroupType == 1) {
            if (event.userid.equals(mRemoteId)) {
                mAdapter.notifyDataSetChanged();
            }
        } else {
            if (event.userid.equals(mRemoteId)) {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onOrderRefresh(ChatOrderRefData data) {
        queryOrderInThem();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderInfoResult(ChatOrderInfoData data) {
        if (orderView == null) {
            return;
        }
        if (data.remoteuserid.equals(mRemoteId)) {
            mOrderInfo = data.orderInfo;
            if (mOrderInfo == null) {
                orderView.reset();
            } else {
                orderView.setOrderInfo(mOrderInfo);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderStatusResult(OrderConfirmData data) {
        if (orderView == null) {
            return;
        }
        if (mOrderInfo == null) {
            return;
        }
        if (data.orderid.equals(mOrderInfo.orderid)) {
            if (data.step == 0) {
                mOrderInfo.status = "3";//设置状态3=进行中
                orderView.setOrderInfo(mOrderInfo);
            } else if (data.step == 1) {
                orderView.reset();
                Intent intent = new Intent();
                intent.putExtra("URL", UrlConfig.baseUrl + UrlConfig.orderDetailUrl(mSelfInfo.token, mOrderInfo.orderid));
                // the screen by class name, as the router names its screens
                intent.setClassName(getActivity(), "com.bratetix.commonapp.widget.activity.web.H5SingleActivity");
                getActivity().startActivity(intent);
                mOrderInfo = null;
                queryOrderInThem();
            }
            chatHelper.orderState = "1";
            chatHelper.sendOrderTip();
        }
    }

    /**
     * 处理订单确认请求
     */
    final void orderOp() {
        // Chooses one action from the order's flags: accept when isNeedJieDan is true, otherwise
        // finish when isNeedDone is true, otherwise nothing.
        if (mOrderInfo == null) {
            return;
        }
        if (mOrderInfo.isNeedJieDan()) {
            messageHelper.acceptOrder((BaseActivity) getActivity(), mOrderInfo.orderid);
        } else if (mOrderInfo.isNeedDone()) {
            messageHelper.finishOrder((BaseActivity) getActivity(), mOrderInfo.orderid);
        }
    }
}
