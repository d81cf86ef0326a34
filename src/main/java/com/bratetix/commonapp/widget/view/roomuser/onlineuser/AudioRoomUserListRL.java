/*
 * Slide-in panel that lists a room's online users. It inflates its layout lazily, parks the
 * content one screen width to the left, and on show() requests the first page through
 * RoomUserListLoader. Result lists are applied when RoomOnlineListData events arrive on the
 * EventBus main thread: onUserResult filters them by room number and hands them to
 * RoomUserListHelper, which fills the shared roomUsers list. RoomUserLoadMoreListener asks for
 * later pages through reloadUsers. A transparent touch layer records each touch and classifies it
 * as a tap or a swipe; taps and vertical scrolls go to the content, and leftward swipes become
 * onDrag and onClose calls on the OnlineUserListener. Call setActivity, setRoomnumber and
 * registerEventBus before show(), because the helper is built with the activity on the first
 * request and results arrive only while the panel is registered.
 */
package com.bratetix.commonapp.widget.view.roomuser.onlineuser;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.module.userlist.roomuser.RoomOnlineListData;
import com.bratetix.commonapp.module.userlist.roomuser.RoomUserListLoader;
import com.bratetix.commonapp.pojo.user.roomuser.RoomUser;
import com.bratetix.commonapp.widget.view.roomgame.Touch;
import com.bratetix.commonbase.activity.base.BaseActivity;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.util.DateUtil;
import lib.util.DisplayUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AudioRoomUserListRL extends RelativeLayout implements View.OnClickListener,View.OnTouchListener {

    private View rootView;
    /**
     * Never set to false in this class, so every constructor returns before inflating, and the
     * layout is built lazily by ensureInit from show() or refreshUsers().
     */
    private boolean deferInit = true;
    /**
     * Non-null once the layout is inflated; ensureInit and setBgBm use it as the inflated flag.
     */
    private View inflatedView;
    /**
     * Read from the arul_closable attribute with a default of true; it is only reported through
     * isClosable.
     */
    private boolean closable = true;

    private View touchView;
    private ImageView backImageView;
    private MyRecyclerView recyclerView;
    private TextView titleView;
    /**
     * Background held until inflation; show() applies it after ensureInit.
     */
    private Bitmap bgBitmap;
    private ImageView bgImageView;
    private String roomUserId;
    private RoomUserListHelper userListHelper;
    /**
     * The same list object that the helper and updateUsers fill; it may end with a null load-more
     * placeholder.
     */
    private ArrayList<RoomUser> roomUsers;

    /**
     * Pages are 1-based: page 1 clears the list, and later pages append to it.
     */
    private final int firstPage = 1;
    private final int pageSize = 100;
    /**
     * Page sent with the next request; refreshUsers resets it to 1, and reloadUsers derives it
     * from the loaded list.
     */
    private int currentPage = 1;
    private String roomNumber;
    /**
     * True between show() and hide(); while it is false, onUserResult drops results and show() may
     * run again.
     */
    private boolean opened;
    private LoadMoreListener loadMoreListener;
    private RoomUserListLoader roomUserLoader;
    private String titleArg;
    /**
     * Points of the current gesture from ACTION_DOWN onward, cleared by resetGesture after
     * ACTION_UP or ACTION_CANCEL.
     */
    private ArrayList<Touch> touches;
    private long animDuration = 150;

    /**
     * Latched once a direction is chosen, so the rest of the drag keeps the same classification.
     */
    private boolean gestureDecided = false;
    private boolean swipeDown = false;
    private boolean swipeUp = false;
    private boolean swipeLeft = false;
    private boolean swipeRight = false;
    private Animator.AnimatorListener showAnimListener;
    private Animator.AnimatorListener hideAnimListener;
    private BaseActivity activity;
    OnlineUserListener listener;
    private PullLayout pullLayout;
    private RelativeLayout contentLayout;

    public AudioRoomUserListRL(Context context) {
        super(context);
        if (deferInit) {
            return;
        }
        initView();
    }

    public AudioRoomUserListRL(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read before the deferInit check, so closable is set even though inflation
        // waits.
        readAttributes(context, attrs, 0, 0);
        if (deferInit) {
            return;
        }
        initView();
    }

    public AudioRoomUserListRL(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs, defStyleAttr, 0);
        if (deferInit) {
            return;
        }
        initView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public AudioRoomUserListRL(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readAttributes(context, attrs, defStyleAttr, defStyleRes);
        if (deferInit) {
            return;
        }
        initView();
    }

    /**
     * Ends a gesture; the swipe flags keep their values until decideGesture next runs with
     * gestureDecided false.
     */
    private void resetGesture() {
        gestureDecided = false;
        if (touches != null) {
            touches.clear();
        }
    }

    private void initView() {
        if (rootView == null) {
            // Inflated with attachToRoot false and then added explicitly, so rootView is the
            // layout's own root rather than this view.
            rootView = inflatedView = LayoutInflater.from(getContext()).inflate(R.layout.layout_audioroom_userlist, this, false);
            addView(rootView);
            contentLayout=rootView.findViewById(R.id.contentRL);
            touchView = rootView.findViewById(R.id.touchView);
            recyclerView = rootView.findViewById(R.id.rv_list);
            pullLayout = rootView.findViewById(R.id.pullView);
            bgImageView = rootView.findViewById(R.id.iv_bg);
            backImageView = rootView.findViewById(R.id.iv_back);
            titleView = rootView.findViewById(R.id.tv_title);
        }
        // Runs on every call and parks the content one full display width to the left, e.g.
        // translationX -1080 on a 1080 px display, so it stays hidden until moveContent or
        // animateContent brings it in.
        contentLayout.setTranslationX(-(DisplayUtil.getDisplayMetrics(getContext()).widthPixels));
        if (deferInit) {
            // Always taken because deferInit stays true, so the panel starts invisible until
            // show().
            setVisibility(INVISIBLE);
        }
        pullLayout.setDelayDist(150);
        backImageView.setOnClickListener(this);
        touchView.setOnTouchListener(this);
        pullLayout.setPullListener(new OnlineUserPullListener(this));

    }

    /**
     * Builds the RoomUserListHelper once, on the first request. setNowModule must come before
     * initAdapters. The activity, listener and roomUserId are captured here, so later calls to
     * setListener or setRoomUserid do not reach the helper.
     */
    private void setupList() {
        ensureInit();
        if (roomUsers == null) {
            roomUsers = new ArrayList<>();
        }
        if (userListHelper == null) {
            userListHelper = new RoomUserListHelper(activity);
            userListHelper.setNowModule(20);
            userListHelper.setRoomUsers(roomUsers);
            userListHelper.setRecyclerView(recyclerView);
            userListHelper.setListener(listener);
            userListHelper.setLoadMoreListener(createLoadMoreListener());
            userListHelper.setRoomUserId(roomUserId);
            userListHelper.initAdapters();
        }

    }

    /**
     * Inflation happens only once, keyed on inflatedView.
     */
    private void ensureInit() {
        if (inflatedView == null) {
            try {
                initView();
            } catch (Exception e) {

            }
        }
    }

    /**
     * Starts over from page 1, which makes updateUsers clear the list before adding the reply.
     */
    final void refreshUsers() {
        ensureInit();
        currentPage = 1;
        requestUsers();
    }

    /**
     * Load-more path. It does nothing until a first request has created the loader; then it sets
     * currentPage from RoomUserListLoader.getPageCount on the users held with page size 100 and
     * requests that page.
     */
    final void reloadUsers() {
        if (roomUserLoader == null) {
            return;
        }
        currentPage = RoomUserListLoader.getPageCount(roomUsers, pageSize);
        requestUsers();
    }

    /**
     * Classifies the drag from the first to the latest recorded point. Movement under 10 px on
     * both axes counts as a tap and leaves the decision open. Otherwise the larger axis wins;
     * negative x means left and negative y means up. Example: first (500,300) and latest (460,315)
     * give x -40 and y 15, so swipeLeft.
     */
    private void decideGesture() {
        if (!gestureDecided) {
            swipeDown = false;
            swipeUp = false;
            swipeLeft = false;
            swipeRight = false;
            if (touches != null && touches.size() >= 2) {
                float x = touches.get(touches.size() - 1).x - touches.get(0).x;
                float y = touches.get(touches.size() - 1).y - touches.get(0).y;

                // 轻触
                if (Math.abs(x) < 10 && Math.abs(y) < 10) {
                    // Returning without latching lets later moves that pass 10 px still be
                    // classified.
                    return;
                }
                // 上下滑动
                if (x == 0 && y != 0) {
                    if (y < 0) {
                        swipeDown = false;
                        swipeUp = true;
                        swipeLeft = false;
                        swipeRight = false;
                    } else {
                        swipeDown = true;
                        swipeUp = false;
                        swipeLeft = false;
                        swipeRight = false;
                    }
                    // 左右滑动
                } else if (x != 0 && y == 0) {
                    if (x < 0) {
                        swipeDown = false;
                        swipeUp = false;
                        swipeLeft = true;
                        swipeRight = false;
                    } else {
                        swipeDown = false;
                        swipeUp = false;
                        swipeLeft = false;
                        swipeRight = true;
                    }
                    // 斜着滑
                } else if (x != 0 && y != 0) {
                    // When |x| equals |y|, the vertical branch is taken.
                    if (Math.abs(x) > Math.abs(y)) {
                        if (x < 0) {
                            swipeDown = false;
                            swipeUp = false;
                            swipeLeft = true;
                            swipeRight = false;
                        } else {
                            swipeDown = false;
                            swipeUp = false;
                            swipeLeft = false;
                            swipeRight = true;
                        }
                    } else {
                        if (y < 0) {
                            swipeDown = false;
                            swipeUp = true;
                            swipeLeft = false;
                            swipeRight = false;
                        } else {
                            swipeDown = true;
                            swipeUp = false;
                            swipeLeft = false;
                            swipeRight = false;
                        }
                    }
                }

                gestureDecided = true;

            }
        }

    }

    /**
     * Created once and reused, so every adapter the helper builds shares one listener.
     */
    private LoadMoreListener createLoadMoreListener() {
        if (loadMoreListener == null) {
            loadMoreListener = new RoomUserLoadMoreListener(this);
        }
        return loadMoreListener;
    }

    /**
     * Ensures the helper exists before the request so onUserResult can hand it the reply; the
     * loader is created lazily with the application context and kept for reloadUsers.
     */
    private void requestUsers() {
        setupList();
        if (roomUserLoader == null) {
            roomUserLoader = new RoomUserListLoader(App.getApp());
        }
        roomUserLoader.requestRoomOnlineList(currentPage, pageSize, roomNumber);
    }

    @Override
    public void onClick(View v) {
        // The back arrow only asks the listener to close; hiding is left to the listener.
        if (v.getId() == R.id.iv_back) {
            if (listener != null) {
                listener.onClose();
            }
        }
    }

    public boolean isClosable() {
        return closable;
    }

    /**
     * 动画监听器,组件移动动画监听事件
     */
    public Animator.AnimatorListener getHideAnimListener() {
        // Lazily created once; animateContent attaches it when sliding the content back out to toX
        // 0.
        if (hideAnimListener == null) {
            hideAnimListener = new PanelHideListener(this);
        }
        return hideAnimListener;
    }

    /**
     * 动画监听器,组件移动动画监听事件
     */
    public Animator.AnimatorListener getShowAnimListener() {
        // Created once on the same lazy pattern; used for any nonzero animateContent target.
        if (showAnimListener == null) {
            showAnimListener = new PanelShowListener(this);
        }
        return showAnimListener;
    }

    public void unregisterEventBus() {
        // Pair with registerEventBus; once unregistered, onUserResult stops receiving list
        // results.
        EventBus.getDefault().unregister(this);
    }

    public void show() {
        // Repeat calls while open do nothing, so moveContent and animateContent can call this on
        // every frame.
        if (opened) {
            return;
        }
        ensureInit();
        // Applies a bitmap stored by setBgBm before inflation; now that inflatedView is set, it
        // goes straight to the image view.
        setBgBm(bgBitmap);

        // Set before refreshUsers so the reply is not dropped by the opened check in onUserResult.
        opened = true;
        refreshUsers();
        setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only the transparent touchView is handled, and every event is consumed by the final
        // return true.
        if (v.getId() == R.id.touchView) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    recordTouch(event);
                    // The down event is forwarded so the list can start its own touch tracking.
                    contentLayout.dispatchTouchEvent(event);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    recordTouch(event);
                    if (touches.size() >= 2) {
                        Touch tFirst = touches.get(0);
                        Touch tLast = touches.get(touches.size() - 1);
                        // Vertical swipes and taps under 10 px reach the list, a leftward swipe
                        // closes the panel instead, and a rightward swipe is dropped.
                        if (swipeDown || swipeUp) {
                            contentLayout.dispatchTouchEvent(event);
                        } else if (Math.abs(tLast.x - tFirst.x) < 10 && Math.abs(tLast.y - tFirst.y) < 10) {
                            //do click event
                            contentLayout.dispatchTouchEvent(event);
                        } else if (swipeLeft) {

                            if (listener != null) {
                                listener.onClose();
                            }
                        }
                    }
                    resetGesture();
                    break;
                case MotionEvent.ACTION_MOVE:
                    recordTouch(event);
                    // Decided on each move until latched; move events are forwarded to the list
                    // whatever the direction.
                    decideGesture();
                    contentLayout.dispatchTouchEvent(event);
                    if (touches.size() >= 2) {
                        Touch tFirst = touches.get(0);
                        Touch tLast = touches.get(touches.size() - 1);
                        if (swipeLeft) {
                            if (listener != null) {
                                // Measured from the DOWN point, so it is negative for a leftward
                                // drag: a finger moving from x 800 to 650 gives -150.
                                listener.onDrag(tLast.x - tFirst.x);
                            }
                        }
                    }
                    break;

            }
        }
        return true;
    }

    /**
     * Receives list results on the main thread while registered. Results that arrive while the
     * panel is closed, or that belong to another roomNumber, are ignored. The title is refreshed
     * first, with a null titleArg shown as empty text. userListHelper is non-null here because
     * only show() sets opened, and show() requests through setupList.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("StringFormatInvalid")
    public void onUserResult(RoomOnlineListData data) {
        if (!opened) {
            return;
        }
        if (titleView != null) {
            String format = getResources().getString(R.string.room_user_online_title);
            titleView.setText(String.format(format, titleArg == null ? "" : titleArg));
        }

        if (data.roomnumber.equals(roomNumber)) {
            // currentPage decides between replacing and appending; the helper rewrites roomUsers
            // in place.
            userListHelper.updateUsers(pullLayout, roomUsers, currentPage, pageSize, firstPage, data.list);

        }
    }

    public void setActivity(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Before inflation, the bitmap is only stored, null included. After inflation, null or
     * recycled bitmaps are ignored and the current image stays.
     */
    public void setBgBm(Bitmap bm) {
        if (inflatedView != null) {
            if (bm != null && !bm.isRecycled()) {
                bgImageView.setImageBitmap(bm);
            }
        } else {
            bgBitmap = bm;
        }
    }

    public void setListener(OnlineUserListener onlineUserListener) {
        this.listener = onlineUserListener;
    }

    public void setRoomUserid(String id) {
        roomUserId = id;
    }

    public void setRoomnumber(String roomnumber) {
        roomNumber = roomnumber;
    }

    private void readAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AudioRoomUserListRL, defStyleAttr, 0);
        // defStyleRes is not forwarded.
        closable = typedArray.getBoolean(R.styleable.AudioRoomUserListRL_arul_closable, true);
        typedArray.recycle();
    }

    /**
     * Sets opened false so late replies are ignored, and clears the shared list through the
     * first-page path with no users, which switches the list to its empty state. The content
     * translation is not reset here.
     */
    public void hide() {
        opened = false;
        if (userListHelper != null) {
            userListHelper.updateUsers(pullLayout, roomUsers, firstPage, pageSize, firstPage, null);
        }
        setVisibility(View.INVISIBLE);
    }

    public void registerEventBus() {
        EventBus.getDefault().register(this);
    }

    /**
     * Returns false when the open panel has asked the listener to close, meaning the back press is
     * taken; returns true when the panel is closed, so the caller handles it.
     */
    public boolean handleBackPressed() {
        if (opened) {
            if (listener != null) {
                listener.onClose();
            }
            return false;
        }
        return true;
    }

    public void setTitleArg(String titleArg) {
        this.titleArg = titleArg;
    }

    /**
     * Follows a drag in which distX is how far the content is pulled in, so translationX = distX -
     * width. With width 1080, distX 300 gives -780 and distX 1080 gives 0, fully shown. Any
     * nonzero distX opens the panel first.
     */
    public void moveContent(float distX) {
        if (distX != 0) {
            show();
        }
        contentLayout.setTranslationX(distX-getWidth());
    }

    /**
     * A toX of 0 slides the content back to -width with the hide listener; any other target opens
     * the panel and animates to toX - width with the show listener.
     */
    public void animateContent(float toX, long duration) {
        if (toX!=0) {
            show();
        }
        if (toX!=0) {
            contentLayout.animate().translationX(toX-getWidth()).setDuration(duration).setListener(getShowAnimListener());
        }else{
            contentLayout.animate().translationX(toX-getWidth()).setDuration(duration).setListener(getHideAnimListener());
        }
    }

    public void animateTranslationX(float toX, long duration) {
        animateContent(toX, duration);
    }

    public boolean isShowing() {
        return opened;
    }

    /**
     * The panel slides in and out with the room (rather than just showing and hiding).
     */
    public boolean isTransMode() {
        return true;
    }

    /**
     * Stores the point in touchView coordinates with a millisecond timestamp from DateUtil.
     */
    private void recordTouch(MotionEvent event) {
        if (touches == null) {
            touches = new ArrayList<>();
        }
        touches.add(new Touch(event.getX(), event.getY(), DateUtil.getCurrentMS()));

    }

}
