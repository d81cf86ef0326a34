/*
 * Shows a room's chat rows in a RecyclerView held in a bottom-aligned container whose height is
 * capped. The post methods lazily create one single-thread executor and submit a task that builds
 * a RoomMsgItem off the UI thread and passes it to enqueueItem. That method queues the item in
 * pendingList and submits MsgQueueTask unless a drain is under way. MsgListChangeData events,
 * delivered by EventBus on the main thread, then trim, append or redraw rows in msgList. resume
 * registers for those events; release unregisters, sets released and stops the executor. An
 * instance built without views stays disabled, and only its data changes.
 */
package com.bratetix.commonapp.widget.view.roommsg;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.cache.level.LevelCache;
import com.bratetix.commonapp.pojo.gift.Gift;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonapp.widget.view.user.LevelView;
import com.bratetix.commonbase.adapter.base.BaseAdapter;
import com.bratetix.commonbase.widget.view.MyRecyclerView;
import com.bratetix.live.entity.AlertInfo;
import com.bratetix.live.entity.ByeInfo;
import com.bratetix.live.entity.HBFInfo;
import com.bratetix.live.entity.PublicMsg;
import com.bratetix.live.entity.SANInfo;
import com.bratetix.live.entity.SFMInfo;
import com.bratetix.live.entity.SGGInfo;
import com.bratetix.live.entity.SKKInfo;
import com.bratetix.live.entity.SYSInfo;
import com.bratetix.live.entity.VerboseInfo;
import com.bratetix.live.entity.WelcomInfo;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.recyclerview.LinearLayoutManager;
import lib.util.DisplayUtil;
import lib.util.ListUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 顯示房間內消息的控件
 */
public class RoomMsgRL extends RelativeLayout {

    private static final int DEFAULT_MODE = 0;
    private static final int ALT_MODE = 1;

    /**
     * 點擊用戶名字的監聽
     * */
    private HashMap<String, RoomMsgRL.UserNameClickListener> userClickListeners;
    /**
     * Receives the user id from every UserNameClickListener. It is read at click time, so
     * replacing it also affects rows that are already bound.
     */
    private RoomMsgRL.UserClickListener listener;

    /**
     * 列表显示的view
     */
    MyRecyclerView recyclerView;
    /**
     * 消息列表
     */
    ArrayList<RoomMsgItem> msgList;
    ArrayList<Gift> giftList;
    /**
     * 待显示的消息队列
     */
    ArrayList<RoomMsgItem> pendingList;
    /**
     * RecyclerView中的layoutmanager
     */
    private LinearLayoutManager layoutManager;
    /**
     * RecyclerView的适配器
     */
    private RoomMsgRL.MsgAdapter adapter;
    /**
     * RecyclerView的布局参数
     */
    private RelativeLayout.LayoutParams recyclerParams;
    /**
     * RecyclerView的父布局
     */
    private RelativeLayout container;
    /**
     * RecyclerView父布局的布局参数
     */
    private RelativeLayout.LayoutParams containerParams;

    private RoomMsgFullRL fullView;

    /**
     * Height cap in pixels. When set through applyMaxHeight it already has the container's bottom
     * margin subtracted, and getMsgTop adds the margin back.
     */
    private int maxHeight;

    /**
     * Compared with each item's userid when rows are bound and indents are built. It must be set
     * before the first row is bound, since both call equals on it.
     */
    private String roomUserId;

    /**
     * One single-thread executor serves all message-building tasks, so they run in the order they
     * were posted. It is created on the first post and nulled by release.
     */
    private ExecutorService executor;

    /**
     * When true, the container, the list view and their params do not exist, so the layout methods
     * that check this flag return early.
     */
    boolean disabled = false;// 未创建view时为true

    /**
     * Read from the rmrl_a_enabled attribute. Within this class only isMessagingEnabled reads it,
     * so it does not block posting here.
     */
    private boolean enabled = true;// 是否启用消息

    private final boolean paused;
    /**
     * Guarded by the lock of enqueueItem. While it is true, new items are only appended to
     * pendingList and no second MsgQueueTask is submitted from there.
     */
    boolean draining;// 是否正在处理列表
    /**
     * The post methods and drainQueue drop new work while this is true; copy resets it on the new
     * instance.
     */
    boolean released;// 已被释放

    private int maxMsgCount = 500;//数据保存的最大量，超出移除
    int cacheSize = 8;

    /**
     * When true, each inserted row scrolls the list to the newest item; when false, the scroll
     * position is left alone.
     */
    boolean autoScrollToBottom = true;
    /**
     * 普通布局控件
     *
     * @param context the context
     */
    public RoomMsgRL(Context context) {
        // Builds the views at once, so this instance starts with empty lists and is not disabled.
        super(context);
        this.paused = false;
        initViews();
    }

    public void setListener(RoomMsgRL.UserClickListener listener) {
        this.listener = listener;
    }


    /**
     * 将所有的已创建的监听进行删除
     * */
    private void clearClickListeners() {
        if (userClickListeners != null) {
            userClickListeners.clear();
        }
    }

    /**
     * 设置消息列表的底部空隙
     *
     * @param bottomMargin 底部空隙的距离
     */
    public void setMarginBottom(int bottomMargin) {
        if (disabled){
            return;
        }
        // Only the margin changes; maxHeight keeps the value reduced by the old margin. With a cap
        // of 600 set under margin 0, a new margin of 100 makes getMsgTop return 700.
        this.containerParams.bottomMargin = bottomMargin;
        this.container.setLayoutParams(this.containerParams);
    }

    /**
     * With initnow false, no views or lists are created and disabled stays true. msgList and
     * pendingList remain null until copy or copyTo supplies them, so enqueueItem and the list
     * events need them assigned first.
     */
    public RoomMsgRL(Context context, boolean initnow) {
        super(context);
        this.paused = false;
        if (initnow){
            initViews();
        }else {
            disabled = true;
        }
    }

    /**
     * 设置消息列表的最大高度
     *
     * @param maxHeight 最大高度
     */
    public void setMaxHeight(int maxHeight) {
        applyMaxHeight(maxHeight, false);
    }

    /**
     * 关联RoomMsgFullRL控件
     * */
    public void setRelativeView(RoomMsgFullRL roomMsgFullRL) {
        fullView = roomMsgFullRL;
    }

    /**
     * Attaches the same adapter, and so the same msgList, to another list view. That view gets a
     * new layout manager because one manager cannot serve two RecyclerViews. A disabled instance
     * has no adapter and returns at once.
     */
    public void setRelativeView(MyRecyclerView messageView) {
        if (adapter==null){
            return;
        }
        if (messageView==null){
            return;
        }
        messageView.setLayoutManager(new LinearLayoutManager(getContext(), 1, false));
        messageView.setAdapter(adapter);
        recyclerView.setItemAnimator(null);
    }

    public void setRoomUerId(String uerId) {
        roomUserId = uerId;
    }

    public int getMsgTop() {
        if (disabled){
            return 0;
        }
        // Adds the bottom margin back to the stored cap, e.g. 500 + 100 = 600 pixels from the
        // bottom edge.
        return maxHeight + containerParams.bottomMargin;
    }

    /**
     * 将消息列表和房主id复制到另一个控件
     */
    public void copyTo(RoomMsgRL target) {
        // If the target has its own msgList, the rows are copied into it, so the target's adapter
        // stays bound to its list object. Otherwise the target shares this list. pendingList is
        // always shared, so both instances drain one queue.
        if (target.msgList == null) {
            target.msgList = msgList;
        } else {
            target.msgList.clear();
            target.msgList.addAll(msgList);
        }
        target.pendingList = pendingList;
        target.roomUserId = roomUserId;
    }

    /**
     * 创建第一次运行时的view
     */
    private void initViews() {
        // Order matters: containerParams must exist before setMaxHeight so the cap is computed
        // against its bottom margin (0 here), and readAttributes must already have set widthRatio.
        disabled = false;
        container = new RelativeLayout(getContext());
        containerParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        containerParams.addRule(ALIGN_PARENT_BOTTOM);
        container.setLayoutParams(containerParams);
        this.addView(container);

        recyclerView = new MyRecyclerView(getContext());
        recyclerParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // A widthRatio of 0 falls back to the room_msg_right dimension. Otherwise the right margin
        // is that fraction of the screen width, e.g. 0.25 on a 1080-pixel screen gives 270 pixels.
        if (widthRatio == 0) {
            recyclerParams.rightMargin = getResources().getDimensionPixelSize(R.dimen.room_msg_right);
        } else {
            recyclerParams.rightMargin = (int) (DisplayUtil.getDisplayMetrics(getContext()).widthPixels * widthRatio);
        }
        recyclerParams.addRule(ALIGN_PARENT_BOTTOM);
        container.addView(recyclerView);
        recyclerView.setLayoutParams(recyclerParams);
        setupRecycler();
        // The default cap is a quarter of the screen height, e.g. 1920 / 4 = 480 pixels.
        setMaxHeight((int) (DisplayUtil.getScreenHeight(getContext()) / 4.0f));
        recyclerView.addOnScrollListener(new ScrollStateListener(this));
    }

    private void setupRecycler() {
        // Lists are created only when absent, so a list already assigned stays the one the adapter
        // shows.
        if (msgList == null) {
            msgList = new ArrayList<>();
        }
        if (pendingList == null) {
            pendingList = new ArrayList<>();
        }
        // The adapter holds msgList itself, so later edits to that list appear once the matching
        // notify call runs.
        adapter = new RoomMsgRL.MsgAdapter(this.getContext(), msgList);
        layoutManager = new LinearLayoutManager(getContext(), 1, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // With no item animator, inserts, removals and changes are applied without animation.
        recyclerView.setItemAnimator(null);
    }

    /**
     * 添加消息并排队的动作(可在子线程中调用)
     *
     * @param item 消息item
     */
    synchronized void enqueueItem(RoomMsgItem item) {
        // Called from executor threads. The lock makes the add and the draining check one step, so
        // two concurrent callers cannot both start a drain.
        pendingList.add(item);
        if (draining) {
            return;
        }
        draining = true;
        // drainQueue runs inside the same lock, so draining is settled before another caller can
        // test it.
        drainQueue();
    }

    /**
     * 设置控件的最大高度
     *
     * @param maxHeight      最大高度
     * @param refreshSize    是否立即更新父布局的高度
     */
    public void applyMaxHeight(int maxHeight, boolean refreshSize) {
        if (disabled){
            return;
        }
        if (containerParams != null) {
            // The stored cap excludes the bottom margin: 600 requested with a 100-pixel margin
            // stores 500. Resetting the list height to WRAP_CONTENT lets onCallNotifyAdapter cap
            // it again against the new value once its content outgrows it.
            float yMax = maxHeight - this.containerParams.bottomMargin;
            recyclerParams.height = LayoutParams.WRAP_CONTENT;
            this.maxHeight = (int) yMax;
        } else {
            this.maxHeight = maxHeight;
        }
        // With refreshSize, the container takes the new height now; otherwise it is resized on the
        // next list event.
        if (refreshSize && container.getHeight() != this.maxHeight && this.containerParams != null) {
            containerParams.height = this.maxHeight;
            container.setLayoutParams(containerParams);
        }
    }

    /**
     * 处理队列
     */
    private void drainQueue() {
        // After release, queued items are dropped and draining is cleared, so the next enqueueItem
        // can start a drain again.
        if (released) {
            pendingList.clear();
            draining = false;
            return;
        }
        // No executor means nothing has been posted since creation or the last release. Items stay
        // in pendingList and draining is cleared, so the next enqueueItem tries again.
        if (executor == null) {
            draining = false;
            return;
        }
        // MsgQueueTask runs on the same executor, after every task submitted before it.
        executor.submit(new MsgQueueTask(RoomMsgRL.this));
    }

    /**
     * Follows the same pattern as the post methods: it is ignored after release and builds the tip
     * row through TipRunnable on the executor.
     */
    public void addTipMessage() {
        if (released) {
            return;
        }
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        executor.submit(new TipRunnable(RoomMsgRL.this));
    }

    public boolean isMessagingEnabled() {
        return enabled;
    }

    public void resume() {
        if (disabled){
            return;
        }
        // EventBus rejects a second registration of the same subscriber with an exception, so
        // resume and release must alternate.
        EventBus.getDefault().register(this);
        // 標記開啓
        released = false;
    }

    /**
     * 接收消息列表变更事件并刷新列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallNotifyAdapter(final MsgListChangeData data) {
        // Once the list grows taller than maxHeight while still wrapping its content, its height
        // is fixed to maxHeight so further rows scroll inside it. The container is kept at exactly
        // maxHeight.
        if (!disabled) {
            if (recyclerView.getHeight() > maxHeight && recyclerParams.height == LayoutParams.WRAP_CONTENT) {
                recyclerParams.height = maxHeight;
                recyclerView.setLayoutParams(recyclerParams);
            }
            if (container.getHeight() != maxHeight) {
                containerParams.height = maxHeight;
                container.setLayoutParams(containerParams);
            }
        }
        // Trimming runs before the insert, so with maxMsgCount 500 the list can hold 501 rows
        // until the next event. Each removal is reported at position 0 so adapter positions stay
        // in step.
        while (msgList.size() > maxMsgCount) {
            msgList.remove(0);
            if (!disabled){
                adapter.notifyItemRemoved(0);
            }
        }
        // Status 0 appends data.roomMsgItem after emptying the click-listener cache. Status 1 only
        // redraws row notifyIndex from the item already in msgList. Any other value changes
        // nothing beyond the trim.
        if (data.notifyStatus == 0) {//addNotify
            clearClickListeners();
            msgList.add(data.roomMsgItem);
            if (!disabled){
                // A disabled instance skips notify and scroll but still grows msgList, so a list
                // it shares stays current.
                adapter.notifyItemInserted(msgList.size() - 1);
                if (autoScrollToBottom) {
                    recyclerView.scrollToPosition(msgList.size() - 1);
                }
            }

        } else if (data.notifyStatus == 1) {//updateNotify
            if (!disabled){
                adapter.notifyItemChanged(data.notifyIndex);
            }
        }


    }

    public void release() {
        if (disabled){
            return;
        }
        // Only an instance with views registers in resume; a disabled one returns before this
        // point.
        EventBus.getDefault().unregister(this);
        // Set before the executor stops, so a task still running that reaches enqueueItem finds
        // the drain discarding the queue.
        released = true;
        if (executor != null) {
            // shutdownNow also interrupts running tasks and returns the queued ones unrun. After
            // this the field is cleared, so later post calls create a new executor.
            executor.shutdown();
            executor.shutdownNow();
            executor = null;
        }
        clearClickListeners();

    }

    public void refresh() {
        if (disabled){
            return;
        }
        if (adapter != null) {
            // Redraws every row. ScrollToBottomTask is then posted to the UI thread after 500 ms,
            // but only when there are messages.
            adapter.notifyDataSetChanged();
        }
        if (recyclerView != null && !ListUtil.isEmptyOrNull(msgList)) {
            postDelayed(new ScrollToBottomTask(this), 500);
        }
    }

    public RoomMsgRL copy() {
        // The copy is built disabled, without views, and shares the same msgList and pendingList
        // objects, so rows added through either instance are seen by both. Listeners, the executor
        // and the layout values are not carried over.
        RoomMsgRL roomMsgRL = new RoomMsgRL(getContext(),false);
        roomMsgRL.msgList = this.msgList;
        roomMsgRL.pendingList = this.pendingList;
        roomMsgRL.roomUserId = this.roomUserId;
        roomMsgRL.released = false;
        return roomMsgRL;
    }

    /**
     * Builds a run of fixed-width spaces sized from the row's icons. The sum is costumImgh (when
     * the image url is set and the ratio is at least 0.1), plus 2.5 for the owner or an admin,
     * plus 2.5 when a level is set. A fraction above 0.5 rounds up and adds one half space; a
     * smaller fraction rounds down and adds three; a whole number adds one. For example, 1.2 + 2.5
     * + 2.5 = 6.2 gives six full and three half spaces, while 5.0 gives five and one.
     */
    final String buildIndent(RoomMsgItem msgItem) {
        float notice = 0;
        if (!StringUtil.isEmptyOrNull(msgItem.costumImg) && !(msgItem.costumImgh < 0.1)) {
            notice += msgItem.costumImgh;
        }
        if (roomUserId.equals(msgItem.userid) || msgItem.isadmin) {
            notice += 2.5;
        }
        if (!StringUtil.isEmptyOrNull(msgItem.level)) {
            notice += 2.5;
        }
        LevelCache.getInstance().hasAnchorLevel(msgItem.levelanchor);
        float yu = notice % 1;
        String noticeStr = "";
        int count;
        int halfcount = 1;

        if (yu > 0.5) {
            count = Math.round(notice);
        } else if (yu > 0) {
            count = (int) Math.floor(notice);
            halfcount = 3;
        } else {
            count = (int) notice;
        }
        for (int i = 0; i < count; i++) {
            noticeStr += getResources().getString(R.string.txt_space_exact);
        }
        for (int i = 0; i < halfcount; i++) {
            noticeStr += getResources().getString(R.string.txt_halfspace_exact);
        }
        return noticeStr;
    }

    private float widthRatio = 0;
    int attrInt = 0;

    /**
     * The enabled attribute enables messages; the others set widthRatio and attrInt.
     * defStyleRes is ignored and 0 is passed in its place.
     */
    private void readAttributes(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoomMsgRL, defStyle, 0);
        widthRatio = typedArray.getFloat(R.styleable.RoomMsgRL_rmrl_b_width_ratio, 0.0f);
        attrInt = typedArray.getInteger(R.styleable.RoomMsgRL_rmrl_c_int, 0);
        enabled = typedArray.getBoolean(R.styleable.RoomMsgRL_rmrl_a_enabled, true);
        typedArray.recycle();
    }

    public RoomMsgRL(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.paused = false;
        // Attributes are read before initViews because it uses widthRatio for the right margin.
        this.readAttributes(context, attrs, 0, 0);
        initViews();
    }

    public RoomMsgRL(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.paused = false;
        this.readAttributes(context, attrs, defStyle, 0);
        initViews();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public RoomMsgRL(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        this.paused = false;
        this.readAttributes(context, attrs, defStyle, defStyleRes);
        initViews();
    }

    /**
     * Each view is looked up by id and is null when the inflated layout lacks it.
     * afterBindViewHolder checks each one except contentText, which every row layout must provide.
     */
    private class MsgViewHolder extends RecyclerView.ViewHolder {
        public TextView contentText;
        public ImageView costumImage;
        public ImageView anchorImage;
        public ImageView adminImage;
        public LevelView levelView;
        public LevelView anchorLevelView;
        public SVGAImageView svgaView;
        public ImageView svgaPngView;

        public MsgViewHolder(View itemView) {
            super(itemView);
            contentText = (TextView) itemView.findViewById(R.id.tv_content);
            costumImage = (ImageView) itemView.findViewById(R.id.iv_costum);
            anchorImage = (ImageView) itemView.findViewById(R.id.iv_anchor);
            adminImage = (ImageView) itemView.findViewById(R.id.iv_admin);
            levelView = (LevelView) itemView.findViewById(R.id.levelView);
            anchorLevelView = (LevelView) itemView.findViewById(R.id.levelViewAnchor);
            svgaView = (SVGAImageView) itemView.findViewById(R.id.svgaview);
            svgaPngView = (ImageView) itemView.findViewById(R.id.svgapng);
        }
    }

    private class MsgAdapter extends BaseAdapter<MsgViewHolder, RoomMsgItem> {

        public MsgAdapter(Context context, ArrayList<RoomMsgItem> list) {
            super(context, list);
        }

        @Override
        public int getItemViewType(int position) {
            // The item's type field picks the layout; a null item falls back to type 0.
            if (getItem(position) == null) {
                return 0;
            }
            return getItem(position).type;
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            View itemView = null;

            // Types 0, 4, 7 and 8 share the public layout, and 1, 2 and 9 the system layout; 3 and
            // 10 have their own. Any other type returns null.
            switch (viewType) {
                case 0:
                case 4:
                case 7:
                case 8:
                    itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_room_msg_pub, parent, false);
                    break;
                case 1:
                case 2:
                case 9:
                    itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_room_msg_sys, parent, false);
                    break;
                case 3:
                    itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_room_msg_skk, parent, false);
                    break;
                case 10:
                    itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_room_msg_svga, parent, false);
                    break;
            }
            return itemView;

        }

        @Override
        protected MsgViewHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
            return new MsgViewHolder(itemView);
        }

        @Override
        protected void afterBindViewHolder(MsgViewHolder holder, int position) {
            RoomMsgItem item =getItem(position);
            if (holder.costumImage != null) {
                if (StringUtil.isEmptyOrNull(item.costumImg)) {
                    holder.costumImage.setVisibility(GONE);
                } else {
                    // Ratios below 0.1 hide the image, the same threshold buildIndent uses.
                    // Otherwise the width is the layout height times the ratio, e.g. 40 × 2.5 =
                    // 100 pixels.
                    if (item.costumImgh < 0.1) {
                        holder.costumImage.setVisibility(GONE);
                    } else {
                        ViewGroup.LayoutParams params = holder.costumImage.getLayoutParams();
                        int imgHeight = holder.costumImage.getLayoutParams().height;
                        int newWidth = (int) (imgHeight * item.costumImgh);
                        params.width = newWidth;
                        holder.costumImage.getLayoutParams().width = newWidth;
                        ImageLoader.displayFit(getContext(), holder.costumImage, UrlConfig.userIconUrl(item.costumImg));
                        holder.costumImage.setVisibility(VISIBLE);
                    }
                }
            }

            if (holder.anchorImage != null) {
                // The owner's row shows the anchor icon and never the admin icon; other rows show
                // the admin icon only when isadmin is set.
                if (roomUserId.equals(item.userid)) {
                    holder.anchorImage.setVisibility(VISIBLE);
                } else {
                    holder.anchorImage.setVisibility(GONE);
                }
            }
            if (holder.adminImage != null) {
                if (roomUserId.equals(item.userid)) {
                    holder.adminImage.setVisibility(GONE);
                } else {
                    if (item.isadmin) {
                        holder.adminImage.setVisibility(VISIBLE);
                    } else {
                        holder.adminImage.setVisibility(GONE);
                    }
                }
            }
            if (holder.levelView != null) {
                holder.levelView.setLevel(item.level);
            }
            if (holder.anchorLevelView != null) {
                holder.anchorLevelView.setLevel(item.levelanchor);
            }
            if (holder.svgaView != null) {
                // Only the first bind of an item plays the animation. The item is then marked
                // parsed, so a later rebind, such as after scrolling back, shows the PNG instead.
                playSvga(holder.svgaView, item.svga_assets_path, item.svga_loop
                        , holder.svgaPngView, item.svga_assets_png, item.svga_parsed);
                item.svga_parsed = true;
            }
            holder.contentText.setText(item.content);

            // Only these types get a click listener, and only when canclick is set. Otherwise the
            // listener is cleared, because a recycled view may still hold one from an earlier row.
            switch (item.type) {
                case 0:
                case 10:
                case 3:
                case 4:
                case 7:
                case 8:
                    if (item.canclick) {
                        holder.itemView.setOnClickListener(obtainClickListener(item.userid));
                    } else {
                        holder.itemView.setOnClickListener(null);
                    }
                    break;
            }
        }
    }

    /**
     * The PNG is loaded whenever a path is given. An item already parsed shows only the PNG. An
     * unparsed one hides the PNG, shows the animation view and decodes the asset with a listener
     * tied to that view.
     */
    public void playSvga(SVGAImageView svgaView, String assetsPath, boolean loop, ImageView pngView, String assets_png, boolean svga_parsed) {
        if (pngView != null && !StringUtil.isEmptyOrNull(assets_png)) {
            ImageLoader.display(getContext(), pngView, assets_png);
        }
        if (svga_parsed) {
            if (pngView != null) {
                pngView.setVisibility(VISIBLE);
            }
            svgaView.setVisibility(INVISIBLE);
            return;
        }

        if (pngView != null) {
            pngView.setVisibility(INVISIBLE);
        }
        svgaView.setVisibility(VISIBLE);
        // One parser is created on first use and reused for every row.
        if (svgaParser == null) {
            svgaParser = new SVGAParser(getContext());
        }
        svgaParser.decodeFromAssets(assetsPath, obtainParseListener(svgaView, loop, pngView, assets_png));
    }

    /**
     * Keeps one SvgaParCall per animation view, so a recycled view reuses its parse listener,
     * animation callback and PNG view. Only the PNG path is replaced on each call.
     */
    private SvgaParseListener obtainParseListener(SVGAImageView svgaView, boolean loop, ImageView pngView, String assets_png) {
        if (svgaCalls == null) {
            svgaCalls = new HashMap<>();
        }
        SvgaParCall parseListener = svgaCalls.get(svgaView);
        if (parseListener == null) {
            parseListener = new SvgaParCall();
            parseListener.parseListener = new SvgaParseListener(svgaView, loop);
            parseListener.call = new SvgaAnimCallback(svgaView);
            parseListener.pngview = pngView;
            svgaCalls.put(svgaView, parseListener);
        }

        parseListener.pngassets = assets_png;
        return parseListener.parseListener;
    }

    public void onByeInfo(ByeInfo info) {
    }

    public void onHbfInfo(HBFInfo info) {
        if (released) {
            return;
        }
    }

    public void onSanInfo(SANInfo info) {
        if (released) {
            return;
        }
    }

    public void onSfmInfo(SFMInfo info) {
        if (released) {
            return;
        }
    }

    /**
     * Per-view state that links a parse result to its finish callback: video is set in onComplete
     * and released in onFinished.
     */
    private class SvgaParCall implements Serializable {
        public SvgaParseListener parseListener;
        public SVGACallback call;
        public ImageView pngview;
        public String pngassets;
        public SVGAVideoEntity video;
    }

    private SVGAParser svgaParser;

    /**
     * Keyed by the view instance, not by item, which is what lets recycled views find their
     * earlier state.
     */
    private HashMap<SVGAImageView, RoomMsgRL.SvgaParCall> svgaCalls;

    private class SvgaParseListener implements SVGAParser.ParseCompletion {
        private SVGAImageView svgaView;

        private boolean loopForever;

        public SvgaParseListener(SVGAImageView svgaView) {
            this.svgaView = svgaView;
            loopForever = false;
        }

        public SvgaParseListener(SVGAImageView svgaView, boolean loop) {
            this.svgaView = svgaView;
            this.loopForever = false;
        }

        @Override
        public void onComplete(SVGAVideoEntity svgaVideoEntity) {
            RoomMsgRL.SvgaParCall call = svgaCalls.get(svgaView);
            if (call != null) {
                call.video = svgaVideoEntity;
                if (call.call != null) {
                    svgaView.setCallback(call.call);
                }
            }
            SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
            svgaView.setImageDrawable(drawable);
            if (loopForever) {
                svgaView.setLoops(0);
            } else {
                svgaView.setLoops(1);
            }
            svgaView.setClearsAfterStop(true);
            svgaView.startAnimation();
        }

        @Override
        public void onError() {

        }

    }

    private class SvgaAnimCallback implements SVGACallback {

        private SVGAImageView svgaView;

        public SvgaAnimCallback(SVGAImageView svgaView) {
            this.svgaView = svgaView;
        }

        @Override
        public void onPause() {

        }

        @Override
        public void onFinished() {
            RoomMsgRL.SvgaParCall call = svgaCalls.get(svgaView);
            if (call != null) {
                if (call.pngview != null) {
                    call.pngview.setVisibility(VISIBLE);
                }
                svgaView.setVisibility(INVISIBLE);
                if (call.video != null) {
                    call.video.release();
                    call.video = null;
                }
            }
        }

        @Override
        public void onRepeat() {

        }

        @Override
        public void onStep(int i, double v) {

        }
    }

    /**
     * Like every post method, it is ignored after release, creates the executor on first use and
     * builds its row on that thread, here through PublicSvgaMsgTask.
     */
    public void postPublicMsg(PublicMsg pmsg) {
        if (released) {
            return;
        }
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        executor.submit(new PublicSvgaMsgTask(RoomMsgRL.this, pmsg));
    }

    public void postWelcome(WelcomInfo info) {
        if (released) {
            return;
        }
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        executor.submit(new WelcomeMsgTask(RoomMsgRL.this, info));
    }

    public void postSysInfo(SYSInfo info) {
        if (released) {
            return;
        }
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        executor.submit(new SysMsgTask(RoomMsgRL.this, info));
    }


    public void postSkkInfo(SKKInfo info) {
        if (released) {
            return;
        }
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        executor.submit(new HeartMsgTask(RoomMsgRL.this, info));
    }

    public void postEmptyMsg() {
        if (released) {
            return;
        }
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        executor.submit(new TipMsgTask(RoomMsgRL.this));
    }

    public void postAlert(AlertInfo info) {
        if (released) {
            return;
        }
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        executor.submit(new AlertRunnable(RoomMsgRL.this, info));
    }

    public void postVerbose(VerboseInfo info) {
        if (released) {
            return;
        }
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        executor.submit(new VerboseMsgTask(RoomMsgRL.this, info));
    }

    public void postSggInfo(SGGInfo info) {
        if (released) {
            return;
        }
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        executor.submit(new GiftMsgTask(RoomMsgRL.this, info));
    }

    public void postPublicNotice(PublicMsg pmsg) {
        if (released) {
            return;
        }
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        executor.submit(new PublicMsgTask(RoomMsgRL.this, pmsg));
    }


    /**
     * Values 1 to 6 pick their own colour resource; any other value, including 0, falls back to
     * room_message_2. The result is the resolved colour, not the resource id.
     */
    final int getGuizuColor(int guizu) {
        int color = R.color.room_message_2;
        switch (guizu) {
            case 1:
                color = R.color.room_message_guizu_1;
                break;
            case 2:
                color = R.color.room_message_guizu_2;
                break;
            case 3:
                color = R.color.room_message_guizu_3;
                break;
            case 4:
                color = R.color.room_message_guizu_4;
                break;
            case 5:
                color = R.color.room_message_guizu_5;
                break;
            case 6:
                color = R.color.room_message_guizu_6;
                break;
        }
        return getContext().getResources().getColor(color);
    }

    /**
     * Cancelling after the set stops a running animation from moving the container away from y on
     * its next frame.
     */
    public void setVerticalOffset(float y) {
        this.container.setTranslationY(y);
        this.container.animate().cancel();
    }

    public void setHorizontalOffset(float x) {
        this.container.setTranslationX(x);
    }

    public void animateVerticalOffset(float y, long duration) {
        // The animator starts by itself on the next frame. A later setVerticalOffset cancels it,
        // and also cancels a running horizontal animation, since both share the container's one
        // animator.
        this.container.animate().translationY(y).setDuration(duration);
    }

    public void animateHorizontalOffset(float x, long duration) {
        this.container.animate().translationX(x).setDuration(duration);
    }


    /**
     * 消息item的点击监听
     */
    public static class UserClickListener {
        /**
         * The default does nothing; callers subclass it and override onUserClick to receive the
         * tapped row's user id.
         */
        public void onUserClick(String userid) {

        }
    }

    private class UserNameClickListener implements View.OnClickListener {
        public String userId;

        public UserNameClickListener(String userId) {
            this.userId = userId;
        }

        @Override
        public void onClick(View v) {
            // The outer listener is read at click time, so one set after binding still gets the
            // tap; with none set, the tap is ignored.
            if (listener != null) {
                listener.onUserClick(userId);
            }
        }
    }

    /**
     * Returns one listener per user id, so rows of the same user share it until
     * clearClickListeners empties the cache.
     */
    private UserNameClickListener obtainClickListener(String user_id) {
        if (userClickListeners == null) {
            userClickListeners = new HashMap<>();
        }
        RoomMsgRL.UserNameClickListener listener = userClickListeners.get(user_id);
        if (listener == null) {
            listener = new RoomMsgRL.UserNameClickListener(user_id);
            userClickListeners.put(user_id, listener);
        }
        return listener;
    }

    // The room screens call the list's moves and events under these names as well.

    public ArrayList<RoomMsgItem> getMessages() {
        // Returns the live list shared with the adapter, not a copy; edits made through it are not
        // drawn until the adapter is notified.
        return msgList;
    }

    public boolean isShowing() {
        // INVISIBLE and GONE both count as not showing. Only this view's own visibility is
        // checked, not its parents'.
        return getVisibility() == VISIBLE;
    }

    /**
     * Whether the list has to rise with the keyboard: only while it shows.
     */
    public boolean needMoveWithKeyboard() {
        return isShowing();
    }

    /**
     * transY, moveTo, offsetY, setOffsetY and setBottomOffset all set the offset at once through
     * setVerticalOffset, which also cancels any running animation; the int forms are widened to
     * float.
     */
    public void transY(float y) {
        setVerticalOffset(y);
    }

    public void moveTo(float y) {
        setVerticalOffset(y);
    }

    public void offsetY(int y) {
        setVerticalOffset(y);
    }

    public void setOffsetY(int y) {
        setVerticalOffset(y);
    }

    public void setBottomOffset(float y) {
        setVerticalOffset(y);
    }

    /**
     * These four names and translateY all start the same animateVerticalOffset.
     */
    public void animateTransY(float y, long duration) {
        animateVerticalOffset(y, duration);
    }

    public void animateTranslationY(float y, long duration) {
        animateVerticalOffset(y, duration);
    }

    public void animTransY(float y, long duration) {
        animateVerticalOffset(y, duration);
    }

    public void animTranslateY(float y, long duration) {
        animateVerticalOffset(y, duration);
    }

    public void translateY(float y, long duration) {
        animateVerticalOffset(y, duration);
    }

    /**
     * This user became, or stopped being, an admin of the room: the rows are drawn again, as an
     * admin's taps on names open the management card.
     */
    public void onSelfAdminAdded() {
        refresh();
    }

    public void onSelfAdminRemoved() {
        refresh();
    }

    /**
     * refresh returns early on a disabled instance, so on a copy these calls redraw nothing.
     */
    public void onSetAdmin() {
        refresh();
    }

    public void onCancelAdmin() {
        refresh();
    }

    /**
     * Adds nothing to UserClickListener; either type can be passed to setListener.
     */
    public static class MsgListener extends UserClickListener {
    }
}
