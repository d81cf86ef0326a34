/*
 * Screen of the laba hall: a list of items fed by LaBaListHelper through the EventBus, plus an
 * input bar whose text ChatSendTask sends to the room on a background thread. On creation it
 * registers for events, reads ISONMAI and ROOMNUMBER from the intent, loads the user cache, builds
 * the list through LabaHallManager, requests the items and then picks the chat channel from
 * XmppManager. The package-private fields mRoomnumber, mClient, mChat, mUserInfo and mSendTxt are
 * the state ChatSendTask reads when it runs. The keyboard listener moves the input bar, and the
 * pull listener's callbacks land in refreshData and loadmoreData, which are empty.
 */
package com.bratetix.commonapp.module.message.activity.labahall;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.pojo.laba.LaBaItemData;
import com.bratetix.commonapp.router.ActivityRouter;
import com.bratetix.commonapp.widget.view.edit.EditParentView;
import com.bratetix.commonbase.widget.view.MyRecyclerView;
import com.bratetix.smack.XmppManager;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.pulllayout.PullLayout;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jivesoftware.smackx.muc.MultiUserChat;

public class LaBaMsgListActivity extends BaseTitleActivity {

    private ImageView iv_back;
    private ImageView iv_help;

    private ImageView tv_publish;
    private PullLayout pullView;
    private MyRecyclerView rv_list;
    private EditParentView editParentView;
    private LinearLayout editLL;
    private EditText et_comment;
    private LaBaListHelper listHelper;
    private LabaHallManager userListViewHelper;
    private ArrayList<LaBaItemData> mUserList;
    private boolean isOnMai = false;
    String mRoomnumber;
    XmppManager mClient;
    MultiUserChat mChat;
    UserCache mUserInfo;
    /**
     * Text of the latest send, set just before the task is submitted and read by ChatSendTask when
     * it runs.
     */
    String mSendTxt;
    private ExecutorService mExecutorService;

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_labamsglist);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_help = (ImageView) findViewById(R.id.iv_help);
        pullView = (PullLayout) findViewById(R.id.pullView);
        rv_list = (MyRecyclerView) findViewById(R.id.rv_list);
        editParentView = (EditParentView) findViewById(R.id.editParentView);
        editLL = (LinearLayout) findViewById(R.id.editLL);
        et_comment = (EditText) findViewById(R.id.et_comment);
        tv_publish = (ImageView) findViewById(R.id.tv_publish);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        pullView.setPullableView(rv_list);
        pullView.setCanPullFoot(false);
        pullView.setCanPullHead(false);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_back.setOnClickListener(this);
        iv_help.setOnClickListener(this);
        tv_publish.setOnClickListener(this);
        pullView.setPullListener(new LoadRefreshListener(this));
        editParentView.setEditListener(new EditLayoutListener(this));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                return;
            case R.id.iv_help:
                Intent help = new Intent();
                help.putExtra("TITLE", getResources().getString(R.string.labahelp_activity_title));
                help.putExtra("URL", UrlConfig.baseUrl + "iumobile_beibei/apis/help_page.php?type=new&id=39");
                ActivityRouter.getActivity("WEBACTIVITY").startActivity(this, help);
                return;
            case R.id.tv_publish:
                doAddComment();
                return;
        }
    }


    @Override
    protected void onGetIntent(Intent intent) {
        super.onGetIntent(intent);
        // False when the extra is absent.
        isOnMai = intent.getBooleanExtra("ISONMAI", false);
        mRoomnumber = intent.getStringExtra("ROOMNUMBER");
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        mUserInfo = UserCache.getInstance().getCache();
        editParentView.setEditView(et_comment);
        queryLaBaList();

        // Runs after the list request, so the list is set up whether or not a chat channel is
        // found.
        newChat();
    }

    private void newChat() {
        createChat();
    }

    private void createChat() {
        mClient = XmppManager.getInstance(this.getApplication());
        // mChat takes the manager's groupChat only when the client reports not connected;
        // otherwise it stays null and ChatSendTask uses sendCompressed.
        if (!mClient.isConnected()) {
            mChat = mClient.groupChat;
        }
    }

    private void queryLaBaList() {
        initList();
        if (listHelper == null) {
            listHelper = new LaBaListHelper(this.getApplication());
        }
        listHelper.loadList();
    }

    private void doAddComment() {
        sendText();
    }

    private void sendText() {
        // Sending stops here only when there is no MultiUserChat and the client is also not
        // connected.
        if (mChat == null) {
            if (!mClient.isConnected()) {
                return;
            }
        }

        mSendTxt = et_comment.getText().toString();
        if (StringUtil.isEmptyOrNull(mSendTxt)) {
            return;
        }

        // A frequency of 0 or less turns the limit off; when it is positive, the app-wide limiter
        // decides, and a refusal shows a tip whose single format argument is the frequency as a
        // string, such as "10".
        int fre = getResources().getInteger(R.integer.flav_laba_frequency);
        if (fre > 0) {
            boolean canSend = App.getApp().getLaBaLimiter().canSend(fre);
            if (!canSend) {
                String tip = getResources().getString(R.string.laba_frequency_tip);
                tip = String.format(tip, String.valueOf(fre));
                showToastLong(tip);
                return;
            }
        }


        // Cleared before the task runs; the task uses mSendTxt, not the field's contents.
        et_comment.setText("");
        if (mExecutorService == null) {
            // A cached pool is created on the first send and reused after that.
            mExecutorService = Executors.newCachedThreadPool();
        }
        mExecutorService.submit(new ChatSendTask(this));
    }

    private void initList() {
        if (mUserList == null) {
            mUserList = new ArrayList<LaBaItemData>();
        }
        if (userListViewHelper == null) {
            userListViewHelper = new LabaHallManager(this);
            userListViewHelper.setNowModule(18);
            // The same list instance is later passed to refreshList along with the newly loaded
            // items.
            userListViewHelper.setList(mUserList);
            userListViewHelper.setRecyclerView(rv_list);
            userListViewHelper.init();
        }
    }


    @Override
    protected void onLayoutShowed() {
        super.onLayoutShowed();
        mesureScreenHeight(editParentView);
    }


    final void refreshData() {
    }

    final void loadmoreData() {
    }

    final void setEditLLBottom(int paddingBottom) {
        // The cast assumes editLL sits in a FrameLayout; under any other parent it throws
        // ClassCastException.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) editLL.getLayoutParams();
        layoutParams.bottomMargin = paddingBottom;
        editLL.setLayoutParams(layoutParams);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate, so any LabaListData posted during creation reaches
        // onLaBaListResult.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onDestroy() {
        if (listHelper != null) {
            listHelper = null;
        }
        if (userListViewHelper != null) {
            userListViewHelper = null;
        }

        if (mExecutorService != null) {
            mExecutorService.shutdown();
            // shutdownNow also interrupts a running send and drops queued ones, so pending texts
            // are not delivered after the screen closes.
            mExecutorService.shutdownNow();
        }

        editParentView.stopListening();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLaBaListResult(LabaListData data) {
        // Runs on the main thread and passes the pull view, the list held by LabaHallManager and
        // the new items.
        userListViewHelper.refreshList(pullView, mUserList, data.list);
    }

    @Override
    public void finish() {
        super.finish();
    }
}
