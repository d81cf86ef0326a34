/*
 * Shows a room's member lists in a panel that slides up from the bottom, with four tabs: shouHu,
 * online users, guiZu and fan group. The view stays INVISIBLE and uninflated until one of the open
 * methods runs. Each open method stores the room number, inflates on first use, registers for
 * EventBus, animates the panel in and selects a tab. Selecting a tab toggles which list is VISIBLE
 * and then asks a loader for that list. Results come back as main-thread EventBus events, are
 * dropped unless their room number matches, and are pushed into that tab's adapter and counter
 * label. setActivity must be called before any open method, because loaders and adapters are built
 * from that activity.
 */
package com.bratetix.commonapp.widget.view.roomuser.mix;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.module.shop.activity.fansgroup.FGInfoHelper;
import com.bratetix.commonapp.module.userlist.fgusers.FGUserListData;
import com.bratetix.commonapp.module.userlist.roomuser.GuardListData;
import com.bratetix.commonapp.module.userlist.roomuser.GuiZuListData;
import com.bratetix.commonapp.module.userlist.roomuser.RoomOnlineListData;
import com.bratetix.commonapp.module.userlist.roomuser.RoomUserListLoader;
import com.bratetix.commonapp.pojo.user.roomuser.RoomUser;
import com.bratetix.commonapp.widget.dialog.web.GuardTipDialog;
import com.bratetix.commonapp.widget.view.roomguizu.GuiZuUserListManager;
import com.bratetix.commonapp.widget.view.roomuser.mix.adapter.ShouHuAdapter;
import com.bratetix.commonapp.widget.view.roomuser.onlineuser.RoomUserListHelper;
import com.bratetix.commonapp.widget.view.roomuser.onlineuser.RoomUserListListener;
import com.bratetix.commonbase.activity.base.BaseActivity;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.recyclerview.LinearLayoutManager;
import lib.util.ListUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 显示用户列表
 */
public class MixUserListView extends RelativeLayout implements View.OnClickListener {
    /**
     * Values of layoutMode, read from the mulv_mode attribute. Only MODE_HORIZONTAL changes the
     * shouHu list orientation, while the tab counter setters and refreshGuiZuList act only in
     * MODE_VERTICAL.
     */
    private static final int MODE_VERTICAL = 1; //竖向布局
    private static final int MODE_HORIZONTAL = 2; //HORIZONTAL
    private RelativeLayout parentLayout;
    private LinearLayout contentLayout;

    //守护
    private LinearLayout shouHuListLayout; //守护列表窗口
    private View shouHuLine;
    private TextView shouHuTab; //守护列表tab
    private LinearLayout shouHuHelpLayout; //守护帮助窗口
    private MyRecyclerView shouHuRecycler;
    private ShouHuAdapter shouHuAdapter;
    private ArrayList<RoomUser> shouHuUsers;
    private RoomUserListLoader shouHuLoader;
    /**
     * Read only by showShouHuTab, so a change takes effect the next time that tab is shown.
     */
    private boolean anchor;//是否为主播
    private TextView openShouHuText;

    //用户
    private PullLayout userPullLayout;
    private TextView userTab;
    private View userLine;
    private RoomUserListLoader userLoader;
    private MyRecyclerView userRecycler;
    private RoomUserListHelper userAdapter;
    private ArrayList<RoomUser> userList;
    private LoadMoreListener userListener;
    private TextView balanceNameText;
    private TextView balanceText;
    private TextView jifenText;
    private LinearLayout balanceLayout;

    //贵族，有的没有
    private TextView guiZuTab; //贵族列表tab
    private MyRecyclerView guiZuRecycler;
    private GuiZuUserListManager guiZuAdapter;
    private ArrayList<RoomUser> guiZuUsers;
    private RoomUserListLoader guiZuLoader;
    private TextView openGuiZuText;

    //群
    private TextView fgTab;
    private MyRecyclerView fgRecycler;
    private FGInfoHelper fgLoader;
    private RoomUserListHelper fgAdapter;
    private ArrayList<RoomUser> fgUsers;

    /**
     * Created on the first help tap and reused after that.
     */
    private GuardTipDialog helpDialog;
    private RoomUserListListener onlineListener;

    private View rootView;
    /**
     * Never reassigned, so every constructor leaves the view INVISIBLE and defers inflation to the
     * first open call.
     */
    private boolean hiddenAtStart = true;//默认隐藏起来的

    /**
     * Used for every list request and to filter result events. An event whose roomnumber differs
     * from this value is ignored.
     */
    private String roomNumber;
    /**
     * Last counter text per tab. It is kept even before inflation so initViews can apply it once
     * the tab views exist.
     */
    private String guiZuNum;
    private String shouHuNum;
    private String userNum;
    private String fgNum;
    private int layoutMode = MODE_VERTICAL;

    /**
     * Set by every show*Tab method and cleared only by dismiss. It gates the refresh methods and
     * onUserResult.
     */
    private boolean listVisible = false;
    /**
     * Milliseconds used for both the show and the hide animation.
     */
    private long animDuration = 250;
    private Animator.AnimatorListener hideListener;

    /**
     * 加载更多功能
     */
    private final int initialPage = 1;
    private final int pageSize = 10;
    /**
     * Page passed to the online-user request and to updateUsers. reloadUserList resets it to
     * initialPage, and loadNextUserPage recomputes it from the current list.
     */
    private int pageIndex = initialPage;

    public MixUserListView(Context context) {
        super(context);
        // Field initializers have already run after super(), so hiddenAtStart is true here and
        // this branch always hides the view without inflating it.
        if (hiddenAtStart) {
            this.setVisibility(View.INVISIBLE);
        } else {
            initViews();
        }
    }

    public MixUserListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Reads layoutMode before anything is inflated, so the adapters and counter setters built
        // later see the right mode.
        readAttributes(context, attrs, 0, 0);
        if (hiddenAtStart) {
            this.setVisibility(View.INVISIBLE);
        } else {
            initViews();
        }
    }

    public MixUserListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs, defStyleAttr, 0);
        if (hiddenAtStart) {
            this.setVisibility(View.INVISIBLE);
        } else {
            initViews();
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public MixUserListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readAttributes(context, attrs, defStyleAttr, defStyleRes);
        if (hiddenAtStart) {
            this.setVisibility(View.INVISIBLE);
        } else {
            initViews();
        }
    }

    /**
     * No separate fan-group load is needed here because showFGTab already calls loadFanGroupUsers.
     */
    public void openFGList(String roomNumber) {
        this.roomNumber = roomNumber;
        showWithAnimation();
        showFGTab();
    }

    /**
     * The order matters. roomNumber is needed by the request and the event filter, and
     * showWithAnimation inflates and registers for EventBus before the tab issues its request, so
     * the result is not missed. The extra fan-group query fills the fan-group tab counter even
     * though that tab is not shown.
     */
    public void openGuiZuList(String roomNumber) {
        this.roomNumber = roomNumber;
        showWithAnimation();
        showGuiZuTab();
        loadFanGroupUsers();//加载粉丝团列表
    }

    public void openShouHuList(String roomNumber) {
        this.roomNumber = roomNumber;
        showWithAnimation();
        showShouHuTab();
        loadFanGroupUsers();//加载粉丝团列表
    }

    public void openUserList(String roomNumber) {
        this.roomNumber = roomNumber;
        showWithAnimation();
        showUserTab();
        loadFanGroupUsers();//加载粉丝团列表
    }

    /**
     * Returns false when the panel was visible and a hide was started, meaning the back press is
     * consumed. Returns true when the caller should go on with its own back handling. Visibility
     * only changes when the hide animation ends.
     */
    public boolean handleBackPressed() {
        if (this.getVisibility() == View.VISIBLE) {
            hide();
            return false;
        } else {
            return true;
        }

    }

    /**
     * Does nothing unless the guiZu tab is currently showing, because loadGuiZuUsers also returns
     * early while its recycler is not VISIBLE.
     */
    public void refreshGuiZuList() {//刷新贵族列表
        if (listVisible && this.layoutMode == MODE_VERTICAL) {
            loadGuiZuUsers();
        }
    }

    /**
     * Only requests while the shouHu tab is the visible one, for the same reason as
     * refreshGuiZuList.
     */
    public void refreshShouHuList() {//刷新守护列表
        if (listVisible) {
            loadShouHuUsers();
        }
    }

    /**
     * The guiZu reload is skipped outside MODE_VERTICAL.
     */
    public void refreshLists() {
        if (listVisible) {
            loadShouHuUsers();
            if (this.layoutMode == MODE_VERTICAL) {
                loadGuiZuUsers();
            }
        }
    }

    /**
     * Any exception from EventBus is ignored, so this can be called whether or not the view is
     * registered at that moment.
     */
    public void unregisterEvents() {
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {

        }
    }

    public void hide() {
        animateHide();
    }

    /**
     * Builds the fan-group adapter only while its recycler is VISIBLE, but always sends the query.
     * When the adapter does not exist yet, onFGListResult still updates the tab counter. It needs
     * activity to be set the first time it creates the loader.
     */
    private void loadFanGroupUsers() {
        if (fgRecycler == null) {
            return;
        }
        if (fgRecycler.getVisibility() == View.VISIBLE) {
            initFGList();
        }
        if (fgLoader == null) {
            fgLoader = new FGInfoHelper(activity.getApplication());
        }
        fgLoader.queryFanList(roomNumber);

    }


    private BaseActivity activity;

    @Override
    public void onClick(View v) {
        // contentLayout is also given this listener but has no case here. That makes it clickable,
        // so taps inside the panel are consumed instead of reaching parentRL, which hides the
        // panel.
        switch (v.getId()) {
            case R.id.parentRL:
                hide();
                break;
            case R.id.tv_shouhulist:
                showShouHuTab();
                break;
            case R.id.tv_kaishouhu:
                if (onlineListener != null) {
                    onlineListener.onOpenShouHu();
                }
                break;
            case R.id.shouhuhelpLL:
                showShouHuHelp();
                break;
            case R.id.tv_userlist:
                showUserTab();
                break;
            case R.id.tv_fglist:
                showFGTab();
                break;
            case R.id.tv_guizulist:
                showGuiZuTab();
                break;
            case R.id.tv_kaiguizu:
                if (onlineListener != null) {
                    onlineListener.onOpenGuiZu();
                }
                break;
        }
    }

    /**
     * Requests only when the guiZu recycler is VISIBLE, that is, when the guiZu tab is selected.
     * The adapter is built lazily before the request, so onGuiZuListResult has guiZuUsers and
     * guiZuAdapter to fill.
     */
    private void loadGuiZuUsers() {
        if (guiZuRecycler == null) {
            return;
        }
        if (guiZuRecycler.getVisibility() == View.VISIBLE) {
            initGuiZuList();
        } else {
            return;
        }
        if (guiZuLoader == null) {
            guiZuLoader = new RoomUserListLoader(activity.getApplication());
        }
        guiZuLoader.requestGuiZuList(roomNumber);

    }

    /**
     * Same pattern as loadGuiZuUsers: the shouHu list layout must be VISIBLE, and initShouHuList
     * must create shouHuUsers and shouHuAdapter before the result event reads them.
     */
    private void loadShouHuUsers() {
        if (shouHuListLayout == null) {
            return;
        }
        if (shouHuListLayout.getVisibility() == View.VISIBLE) {
            initShouHuList();
        } else {
            return;
        }
        if (shouHuLoader == null) {
            shouHuLoader = new RoomUserListLoader(activity.getApplication());
        }
        shouHuLoader.requestGuardList(roomNumber);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShouHuListResult(GuardListData data) {
        // Replaces the whole list instead of appending. A null or empty data.list leaves an empty
        // list and a counter of "0".
        if (data.roomnumber.equals(roomNumber)) {
            shouHuUsers.clear();
            if (!ListUtil.isEmptyOrNull(data.list)) {
                shouHuUsers.addAll(data.list);
            }
            shouHuAdapter.notifyDataSetChanged();
            if (openShouHuText != null) {
                // The button text is chosen between the two strings by data.isGuard from the same
                // response.
                if (data.isGuard) {
                    openShouHuText.setText(this.getResources().getString(R.string.room_mixuserlist_shouhu_xu));
                } else {
                    openShouHuText.setText(this.getResources().getString(R.string.room_mixuserlist_shouhu_kai));
                }
            }
            // The tab counter comes from the number of rows received, for example three users give
            // "3".
            setShouHuNum(String.valueOf(shouHuUsers.size()));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGuiZuListResult(GuiZuListData data) {
        if (data.roomnumber.equals(roomNumber)) {
            // Unlike the shouHu result, this does not update the guiZu tab counter. It also
            // assumes initGuiZuList already ran, which loadGuiZuUsers ensures before sending the
            // request.
            guiZuAdapter.replaceUsers(guiZuUsers, data.list);
            if (openGuiZuText != null) {
                // The button text depends on the cached current user's guiZu level instead of the
                // response: any level above 0 selects the first string.
                if (UserCache.getInstance().getCache().getGuiZhuLevel() > 0) {
                    openGuiZuText.setText(this.getResources().getString(R.string.room_mixuserlist_guizu_xu));
                } else {
                    openGuiZuText.setText(this.getResources().getString(R.string.room_mixuserlist_guizu_kai));
                }
            }
        }
    }

    private void showShouHuHelp() {
        if (helpDialog == null) {
            helpDialog = new GuardTipDialog(activity);
        }
        helpDialog.show();
    }

    /**
     * Adapter setup runs once. Later calls reuse the same helper and userList, and the load-more
     * listener it gets is the single instance from getUserListListener.
     */
    private void initUserList() {
        if (userRecycler == null) {
            return;
        }
        if (userList == null) {
            userList = new ArrayList<>();
        }
        if (userAdapter == null) {
            userAdapter = new RoomUserListHelper(activity);
            userAdapter.setNowModule(20);
            userAdapter.setRoomUsers(userList);
            userAdapter.setRecyclerView(userRecycler);
            userAdapter.setListener(onlineListener);
            userAdapter.setLoadMoreListener(getUserListListener());
            userAdapter.initAdapters();
        }
    }

    /**
     * The layout manager is chosen only when the adapter is first created, so layoutMode must be
     * final before the first show of the shouHu tab.
     */
    private void initShouHuList() {
        if (shouHuRecycler == null) {
            return;
        }
        if (shouHuUsers == null) {
            shouHuUsers = new ArrayList<>();
        }
        if (shouHuAdapter == null) {
            shouHuAdapter = new ShouHuAdapter(activity, shouHuUsers);
            LinearLayoutManager layoutManager;
            if (layoutMode == MODE_HORIZONTAL) {
                // In horizontal mode the guard list scrolls sideways.
                layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
            } else {
                layoutManager = new LinearLayoutManager(activity);
            }
            shouHuRecycler.setLayoutManager(layoutManager);
            shouHuAdapter.setListener(onlineListener);
            shouHuRecycler.setAdapter(shouHuAdapter);
        }
    }

    /**
     * Unlike the user list, no load-more listener is attached, and onFGListResult passes a fixed
     * page size of 1000.
     */
    private void initFGList() {
        if (fgRecycler == null) {
            return;
        }
        if (fgUsers == null) {
            fgUsers = new ArrayList<>();
        }
        if (fgAdapter == null) {
            fgAdapter = new RoomUserListHelper(activity);
            fgAdapter.setNowModule(20);
            fgAdapter.setRoomUsers(fgUsers);
            fgAdapter.setRecyclerView(fgRecycler);
            fgAdapter.setListener(onlineListener);
            fgAdapter.initAdapters();
        }
    }

    /**
     * Created only once. onGuiZuListResult relies on guiZuUsers being the same list given to
     * setUsers here.
     */
    private void initGuiZuList() {
        if (this.guiZuRecycler == null) {
            return;
        }
        if (guiZuUsers == null) {
            guiZuUsers = new ArrayList<>();
        }
        if (guiZuAdapter == null) {
            guiZuAdapter = new GuiZuUserListManager(activity);
            guiZuAdapter.setModuleId(24);
            guiZuAdapter.setUsers(guiZuUsers);
            guiZuAdapter.setListener(onlineListener);
            guiZuAdapter.setRecyclerView(guiZuRecycler);
            guiZuAdapter.initAdapters();
        }
    }

    /**
     * 读取布局方向
     */
    private void readAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Only the layout direction attribute is read. A missing attribute keeps
        // MODE_VERTICAL.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MixUserListView, defStyleAttr, 0);

        // Any value other than MODE_HORIZONTAL keeps the shouHu list vertical, but only
        // MODE_VERTICAL enables the tab counters.
        this.layoutMode = typedArray.getInteger(R.styleable.MixUserListView_mulv_mode, MODE_VERTICAL);

        typedArray.recycle();
    }

    /**
     * rootView doubles as the "already inflated" flag, so the layout is inflated at most once per
     * successful call. An exception is swallowed and leaves rootView null, so a later call tries
     * again.
     */
    private void ensureInflated() {
        if (rootView == null) {
            try {
                initViews();
            } catch (Exception e) {

            }
        }
    }

    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(this.getContext());
        // With attachToRoot set to true the inflater returns this view itself, so the findViewById
        // calls below search the whole inflated hierarchy.
        rootView = inflater.inflate(R.layout.layout_mix_roomuser, this, true);
        parentLayout = rootView.findViewById(R.id.parentRL);
        shouHuTab = rootView.findViewById(R.id.tv_shouhulist);

        userPullLayout = rootView.findViewById(R.id.pullView_user);
        shouHuLine = rootView.findViewById(R.id.line_shouhulist);
        userTab = rootView.findViewById(R.id.tv_userlist);
        userLine = rootView.findViewById(R.id.line_userlist);

        shouHuRecycler = rootView.findViewById(R.id.rv_shouhulist);
        guiZuRecycler = rootView.findViewById(R.id.rv_list_guizu);
        guiZuTab = rootView.findViewById(R.id.tv_guizulist);
        userRecycler = rootView.findViewById(R.id.rv_userlist);
        fgTab = rootView.findViewById(R.id.tv_fglist);
        fgRecycler = rootView.findViewById(R.id.rv_list_fg);

        shouHuHelpLayout = rootView.findViewById(R.id.shouhuhelpLL);
        shouHuListLayout = rootView.findViewById(R.id.shouhulistLL);
        balanceLayout = rootView.findViewById(R.id.balanceLL);
        balanceNameText = rootView.findViewById(R.id.tv_balancename);
        balanceText = rootView.findViewById(R.id.tv_balance);
        jifenText = rootView.findViewById(R.id.tv_jifen);
        openShouHuText = rootView.findViewById(R.id.tv_kaishouhu);
        openGuiZuText = rootView.findViewById(R.id.tv_kaiguizu);
        contentLayout = rootView.findViewById(R.id.contentLL);

        // parentRL is the backdrop that hides the panel on tap. contentLL only gets a listener so
        // that taps on the panel stop there.
        parentLayout.setOnClickListener(this);
        contentLayout.setOnClickListener(this);
        if (shouHuTab != null) {
            shouHuTab.setOnClickListener(this);
        }
        if (userTab != null) {
            userTab.setOnClickListener(this);
        }
        if (fgTab != null) {
            fgTab.setOnClickListener(this);
        }
        if (guiZuTab != null) {
            guiZuTab.setOnClickListener(this);
        }
        if (shouHuHelpLayout != null) {
            shouHuHelpLayout.setOnClickListener(this);
        }
        if (openShouHuText != null) {
            openShouHuText.setOnClickListener(this);
        }
        if (openGuiZuText != null) {
            openGuiZuText.setOnClickListener(this);
        }
        // Balance and points text are read once from the caches at inflation and are not refreshed
        // by later opens.
        TxtCache cache = TxtCache.getCache(App.i());
        if (balanceNameText != null) {
            balanceNameText.setText(String.format(getResources().getString(R.string.room_mixuserlist_balance_pre), cache.balance_name));
        }
        if (balanceText != null) {
            balanceText.setText(UserCache.getInstance().getCache().balance);
        }
        if (jifenText != null) {
            jifenText.setText(UserCache.getInstance().getCache().nengliang);
        }

        // The pull listener is attached here, while load-more for the user list is attached in
        // initUserList.
        if (userPullLayout != null) {
            userPullLayout.setPullListener(new UserPullListener(this));
        }

        if (!hiddenAtStart) {
            this.setVisibility(View.INVISIBLE);
        }
        // Counter values set before inflation were stored while the tab views were still null.
        // Re-applying them here writes them into the freshly found tabs.
        setShouHuNum(shouHuNum);
        setGuiZuNum(guiZuNum);
        setUserNum(userNum);
    }

    /**
     * Outside MODE_VERTICAL the value is not even stored. Null or empty input becomes "0", for
     * example setUserNum(null) gives a tab titled with "0" through the format string.
     */
    @SuppressLint("StringFormatInvalid")
    public void setUserNum(String userNum) {
        if (this.layoutMode != MODE_VERTICAL) {
            return;
        }
        if (StringUtil.isEmptyOrNull(userNum)) {
            this.userNum = "0";
        } else {
            this.userNum = userNum;
        }
        if (this.userTab != null) {
            this.userTab.setText(String.format(this.getResources().getString(R.string.room_mixuserlist_title_user), this.userNum));
        }
    }

    /**
     * Same rules as setUserNum: ignored outside MODE_VERTICAL, and null or empty input becomes
     * "0". onShouHuListResult calls it with the received list size.
     */
    @SuppressLint("StringFormatInvalid")
    public void setShouHuNum(String shouHuNum) {
        if (this.layoutMode != MODE_VERTICAL) {
            return;
        }
        if (StringUtil.isEmptyOrNull(shouHuNum)) {
            this.shouHuNum = "0";
        } else {
            this.shouHuNum = shouHuNum;
        }
        if (this.shouHuTab != null) {
            shouHuTab.setText(String.format(this.getResources().getString(R.string.room_mixuserlist_title_shouhu), this.shouHuNum));
        }
    }

    /**
     * Same rules as setUserNum. Nothing in this class calls it with a result count, so its value
     * comes from outside callers or the stored guiZuNum.
     */
    @SuppressLint("StringFormatInvalid")
    public void setGuiZuNum(String guiZuNum) {
        if (this.layoutMode != MODE_VERTICAL) {
            return;
        }
        if (StringUtil.isEmptyOrNull(guiZuNum)) {
            this.guiZuNum = "0";
        } else {
            this.guiZuNum = guiZuNum;
        }
        if (this.guiZuTab != null) {
            this.guiZuTab.setText(String.format(this.getResources().getString(R.string.room_mixuserlist_title_guizu), this.guiZuNum));
        }

    }

    /**
     * Same rules as the other counter setters. onFGListResult calls it with the member count it
     * computed.
     */
    @SuppressLint("StringFormatInvalid")
    public void setFGUserNumber(String useNum) {
        if (this.layoutMode != MODE_VERTICAL) {
            return;
        }
        if (StringUtil.isEmptyOrNull(useNum)) {
            fgNum = "0";
        } else {
            fgNum = useNum;
        }
        if (fgTab != null) {
            fgTab.setText(String.format(this.getResources().getString(R.string.room_mixuserlist_title_fg), this.fgNum));
        }
    }

    /**
     * 带动画显示出来
     */
    private void showWithAnimation() {
        ensureInflated();///确保先初始化
        // Starts the panel one and a half heights below its resting place at half opacity. For a
        // 400 px panel it starts 600 px down. Before the first layout the height is 0, so the
        // first show only fades in place.
        this.contentLayout.setTranslationY(this.contentLayout.getHeight() * 1.5f);
        this.contentLayout.setAlpha(0.5f);
        try {
            // Registering runs on every open. A repeated registration throws in EventBus, and that
            // exception is swallowed here, so opening twice keeps one registration.
            EventBus.getDefault().register(this);
        } catch (Exception e) {
        }
        this.setVisibility(View.VISIBLE);
        // setListener(null) is needed because a view reuses its animator and keeps the last
        // listener. Without it, the hide listener set by animateHide would also fire at the end of
        // this show animation.
        this.contentLayout.animate().alpha(1).translationY(0).setDuration(animDuration).setListener(null);
    }

    /***
     * 显示守护tab
     */
    private void showShouHuTab() {
        // Every tab method restyles all four tabs and sets every list's visibility itself, so tabs
        // can be switched in any order without leftover state.
        ensureInflated();///确保先初始化
        listVisible = true;
        if (shouHuTab != null) {
            shouHuTab.setSelected(true);
            shouHuTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dimen_roomuserlist_toptxt_on));
        }
        if (shouHuLine != null) {
            shouHuLine.setVisibility(View.VISIBLE);
        }
        if (shouHuHelpLayout != null) {
            shouHuHelpLayout.setVisibility(View.VISIBLE);
        }
        if (userTab != null) {
            userTab.setSelected(false);
            userTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dimen_roomuserlist_toptxt));
        }
        if (fgTab != null) {
            fgTab.setSelected(false);
            fgTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dimen_roomuserlist_toptxt));
        }
        if (userLine != null) {
            userLine.setVisibility(View.INVISIBLE);
        }
        if (guiZuTab != null) {
            guiZuTab.setSelected(false);
            guiZuTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dimen_roomuserlist_toptxt));
        }
        if (shouHuListLayout != null) {
            shouHuListLayout.setVisibility(View.VISIBLE);
        }
        if (userPullLayout != null) {
            userPullLayout.setVisibility(View.INVISIBLE);
        }
        if (guiZuRecycler != null) {
            guiZuRecycler.setVisibility(View.INVISIBLE);
        }
        if (fgRecycler != null) {
            fgRecycler.setVisibility(View.INVISIBLE);
        }
        if (balanceLayout != null) {
            balanceLayout.setVisibility(View.VISIBLE);
        }
        if (openGuiZuText != null) {
            openGuiZuText.setVisibility(View.GONE);
        }
        if (openShouHuText != null) {
            if (this.anchor) {//主播不显示开通守护
                openShouHuText.setVisibility(View.GONE);
            } else {
                openShouHuText.setVisibility(View.VISIBLE);
            }
        }
        // Must come after the list layout is made VISIBLE above, because loadShouHuUsers returns
        // without a request while that layout is hidden.
        loadShouHuUsers();
        if (onlineListener != null) {
            onlineListener.onListShow();
        }
    }

    /**
     * 显示用户列表
     */
    private void showUserTab() {
        // The balance row and shouHu help are hidden on this tab, while they stay visible on the
        // shouHu and guiZu tabs.
        ensureInflated();///确保先初始化
        listVisible = true;
        if (shouHuTab != null) {
            shouHuTab.setSelected(false);
            this.shouHuTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dimen_roomuserlist_toptxt));
        }
        if (shouHuLine != null) {
            shouHuLine.setVisibility(View.INVISIBLE);
        }
        if (shouHuHelpLayout != null) {
            shouHuHelpLayout.setVisibility(View.INVISIBLE);
        }
        if (userTab != null) {
            userTab.setSelected(true);
            this.userTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dimen_roomuserlist_toptxt_on));
        }
        if (userLine != null) {
            userLine.setVisibility(View.VISIBLE);
        }
        if (fgTab != null) {
            fgTab.setSelected(false);
            this.fgTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dimen_roomuserlist_toptxt));
        }
        if (guiZuTab != null) {
            guiZuTab.setSelected(false);
            this.guiZuTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dimen_roomuserlist_toptxt));
        }
        if (shouHuListLayout != null) {
            shouHuListLayout.setVisibility(View.INVISIBLE);
        }
        if (userPullLayout != null) {
            userPullLayout.setVisibility(View.VISIBLE);
        }
        if (guiZuRecycler != null) {
            guiZuRecycler.setVisibility(View.INVISIBLE);
        }
        if (fgRecycler != null) {
            fgRecycler.setVisibility(View.INVISIBLE);
        }
        if (balanceLayout != null) {
            balanceLayout.setVisibility(View.INVISIBLE);
        }
        // Each time this tab is selected, the list restarts from initialPage instead of keeping
        // earlier pages. The call must follow the VISIBLE change on userPullLayout, which
        // loadUserList checks.
        reloadUserList();
        if (onlineListener != null) {
            onlineListener.onListShow();
        }
    }

    /***
     * 显示贵族tab
     */
    private void showGuiZuTab() {
        ensureInflated();///确保先初始化
        listVisible = true;
        if (shouHuTab != null) {
            shouHuTab.setSelected(false);
            this.shouHuTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dimen_roomuserlist_toptxt));
        }
        if (shouHuLine != null) {
            shouHuLine.setVisibility(View.INVISIBLE);
        }
        if (shouHuHelpLayout != null) {
            shouHuHelpLayout.setVisibility(View.INVISIBLE);
        }
        if (userTab != null) {
            userTab.setSelected(false);
            this.userTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dimen_roomuserlist_toptxt));
        }
        if (fgTab != null) {
            fgTab.setSelected(false);
            this.fgTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dimen_roomuserlist_toptxt));
        }
        if (guiZuTab != null) {
            guiZuTab.setSelected(true);
            this.guiZuTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dimen_roomuserlist_toptxt_on));
        }

        if (userLine != null) {
            userLine.setVisibility(View.INVISIBLE);
        }
        if (shouHuListLayout != null) {
            shouHuListLayout.setVisibility(View.INVISIBLE);
        }
        if (userPullLayout != null) {
            userPullLayout.setVisibility(View.INVISIBLE);
        }
        if (guiZuRecycler != null) {
            guiZuRecycler.setVisibility(View.VISIBLE);
        }
        if (fgRecycler != null) {
            fgRecycler.setVisibility(View.INVISIBLE);
        }
        if (balanceLayout != null) {
            balanceLayout.setVisibility(View.VISIBLE);
        }
        if (openGuiZuText != null) {
            openGuiZuText.setVisibility(View.VISIBLE);
        }
        if (openShouHuText != null) {
            openShouHuText.setVisibility(View.GONE);
        }
        // Placed after guiZuRecycler becomes VISIBLE, which is the condition loadGuiZuUsers checks
        // before building its adapter and requesting.
        loadGuiZuUsers();
        if (onlineListener != null) {
            onlineListener.onListShow();
        }

    }

    /**
     * 显示房间粉丝团
     */
    private void showFGTab() {
        ensureInflated();///确保先初始化
        listVisible = true;
        if (shouHuTab != null) {
            shouHuTab.setSelected(false);
            this.shouHuTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dimen_roomuserlist_toptxt));
        }
        if (shouHuLine != null) {
            shouHuLine.setVisibility(View.INVISIBLE);
        }
        if (shouHuHelpLayout != null) {
            shouHuHelpLayout.setVisibility(View.INVISIBLE);
        }
        if (guiZuTab != null) {
            guiZuTab.setSelected(false);
            this.guiZuTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dimen_roomuserlist_toptxt));
        }
        if (fgTab != null) {
            fgTab.setSelected(true);
            this.fgTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dimen_roomuserlist_toptxt_on));
        }
        if (userLine != null) {
            userLine.setVisibility(View.VISIBLE);
        }
        if (userTab != null) {
            userTab.setSelected(false);
            this.userTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dimen_roomuserlist_toptxt));
        }

        if (shouHuListLayout != null) {
            shouHuListLayout.setVisibility(View.INVISIBLE);
        }
        if (userPullLayout != null) {
            userPullLayout.setVisibility(View.INVISIBLE);
        }
        if (guiZuRecycler != null) {
            guiZuRecycler.setVisibility(View.INVISIBLE);
        }
        if (fgRecycler != null) {
            fgRecycler.setVisibility(View.VISIBLE);
        }
        if (balanceLayout != null) {
            balanceLayout.setVisibility(View.INVISIBLE);
        }

        // fgRecycler is VISIBLE by now, so on the first show this also builds the fan-group
        // adapter before the query result arrives.
        loadFanGroupUsers();
        if (onlineListener != null) {
            onlineListener.onListShow();
        }
    }

    /**
     * 重新加载用户列表
     */
    final void reloadUserList() {
        // Any request for page 1 goes through this method, and onUserResult reads pageIndex when
        // the response arrives.
        pageIndex = initialPage;
        loadUserList();
    }

    final void loadNextUserPage() {
        if (userLoader == null) {
            return;
        }
        // The next page number is derived from how many users are already loaded and pageSize by
        // RoomUserListLoader.getPageCount. With no first page ever requested, userLoader is null
        // and nothing happens.
        pageIndex = RoomUserListLoader.getPageCount(userList, pageSize);
        loadUserList();
    }

    final void dismiss() {//窗口结束
        try {
            // Unregistering here stops result events after the panel closes, and the exception
            // catch covers a view that was never registered.
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
        }
        this.setVisibility(View.INVISIBLE);
        // Clearing this flag makes the refresh methods and onUserResult ignore calls until a tab
        // is shown again.
        listVisible = false;
        if (onlineListener != null) {
            onlineListener.onListHide();
        }
    }

    private void loadUserList() {
        if (userPullLayout == null) {
            return;
        }
        // The request is only made while the user tab's pull layout is VISIBLE. The adapter is
        // built first so onUserResult has userAdapter and userList to update.
        if (userPullLayout.getVisibility() == View.VISIBLE) {
            initUserList();
        } else {
            return;
        }
        if (userLoader == null) {
            // This loader is built from App.i(), while the other loaders use
            // activity.getApplication().
            userLoader = new RoomUserListLoader(App.i());
        }
        userLoader.requestRoomOnlineList(pageIndex, pageSize, roomNumber);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserResult(RoomOnlineListData data) {
        // Late user-list responses that arrive after dismiss are dropped by this check, which the
        // other result handlers do not have.
        if (!listVisible) {
            return;
        }
        if (data.roomnumber.equals(roomNumber)) {
            // pageIndex and pageSize are the values of the latest request, so the helper can tell
            // whether to replace or append the rows and how to finish the pull layout.
            userAdapter.updateUsers(userPullLayout, userList, pageIndex, pageSize, 1, data.list);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFGListResult(FGUserListData data){
        if (data.roomnumber.equals(roomNumber)) {
            // The counter is the size of the received list, for example twelve members give "12".
            // A null or empty list gives "0".
            if (ListUtil.isEmptyOrNull(data.list)){
                fgNum="0";
            }else{
                fgNum=String.valueOf(data.list.size());
            }

            // The adapter exists only after the fan-group tab has been shown once. Before that,
            // only the counter is updated from results caused by the other open methods.
            if (fgAdapter!=null&&fgUsers!=null)
            {
                // No pull layout is passed, and the page is 0 with size 1000, so all received
                // members are handled as a single page.
                fgAdapter.updateUsers(null,fgUsers,0,1000,0,data.list);
            }
            setFGUserNumber(fgNum);
        }

    }

    /**
     * Created once and reused, so initUserList always hands the helper the same listener instance.
     */
    private LoadMoreListener getUserListListener() {
        if (userListener == null) {
            userListener = new UserLoadMoreListener(this);
        }
        return userListener;
    }

    /**
     * A single instance is reused for every hide animation. showWithAnimation clears it again with
     * setListener(null).
     */
    private Animator.AnimatorListener getHideListener() {
        if (hideListener == null) {
            hideListener = new HideAnimatorListener(this);
        }
        return hideListener;
    }

    /**
     * Set this before the first tab is shown. The adapters copy the listener only when they are
     * created, so a later change does not reach lists already built.
     */
    public void setListener(RoomUserListListener onlineListener) {
        this.onlineListener = onlineListener;
    }


    /**
     * Slides the panel down by its own height and fades it to half opacity. The visibility change
     * and event unregistering are left to the hide listener. It uses contentLayout, so it expects
     * the view to be inflated already.
     */
    public void animateHide() {
        this.contentLayout.animate().alpha(0.5f).translationY(contentLayout.getHeight()).setDuration(animDuration).setListener(getHideListener());
    }

    /**
     * Required before any open call. Loader creation calls activity.getApplication(), and the
     * adapters and help dialog are built with it.
     */
    public void setActivity(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Takes effect the next time the shouHu tab is shown. For an anchor it hides the open-shouHu
     * button there.
     */
    public void setAnchor(boolean anchor) {
        this.anchor = anchor;
    }

}
