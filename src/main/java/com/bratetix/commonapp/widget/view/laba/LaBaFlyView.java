/*
 * A strip of scrolling broadcast messages fed by EventBus. refreshData asks LaBaListHelper to
 * load, and onLabaListResult on the main thread fills mMsgs and calls startCheck. With
 * useRecycleView, which nothing here sets to false, messages fill a three-row horizontal staggered
 * grid that smooth-scrolls toward its end. Otherwise putMsg cycles over three frame lanes, adding
 * rows that slide left across them. onPause and onResume stop and restart the motion, regist and
 * release attach to and detach from the bus, and a click opens a routed screen.
 */
package com.bratetix.commonapp.widget.view.laba;

import android.app.Activity;
import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.module.message.activity.labahall.LabaListData;
import com.bratetix.commonapp.module.message.activity.labahall.LaBaListHelper;
import android.support.v7.widget.RecyclerView.ViewHolder;
import com.bratetix.commonapp.pojo.laba.LaBaItemData;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.router.ActivityRouter;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonbase.adapter.base.BaseAdapter;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.recyclerview.StaggeredGridLayoutManager;
import lib.util.DisplayUtil;
import lib.util.ListUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LaBaFlyView extends ConstraintLayout implements View.OnClickListener {

    private Runnable mDelayRun;
    private LaBaListHelper listHelper;
    private Activity mActivity;

    /**
     * 检查控制
     */
    private boolean useRecycleView = true;
    /**
     * True while motion runs: startCheck returns early while it is set, and putMsg does nothing
     * once it is cleared.
     */
    private boolean isChecking = false;
    /**
     * Set only by stopCheck and cleared only by onResume; while set, new data does not start any
     * motion.
     */
    private boolean isPause = false;


    private FrameLayout[] mFLs;

    /**
     * Index of the next lane for putMsg, reset to 0 before use once it reaches the lane count.
     */
    private int mNowFLIndex = 0;
    private ArrayList<LaBaItemData> mMsgs;
    /**
     * Index of the next message to send, reset to 0 once it reaches the end of mMsgs.
     */
    private int mNowMsgIndex = 0;


    private FrameLayout fl1;
    private FrameLayout fl2;
    private FrameLayout fl3;

    private MessageRecyclerView rv_msg;
    private MessageAdapter2 mAdapter;

    public LaBaFlyView(Context context) {
        super(context);
        init();
    }


    public LaBaFlyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LaBaFlyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public LaBaFlyView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_laba_fly, this, true);
        ImageView iv_bg = view.findViewById(R.id.iv_bg);
        ImageLoader.loadRes(getContext(), iv_bg, R.drawable.laba_fly_bg);
        mFLs = new FrameLayout[]{
                view.findViewById(R.id.fl1)
                , view.findViewById(R.id.fl2)
                , view.findViewById(R.id.fl3)
        };
        // Zero size with all four sides constrained to this layout's id makes the recycler fill
        // the strip, covering the lanes.
        if (useRecycleView) {
            rv_msg = new MessageRecyclerView(getContext());
            LayoutParams layoutParams = new LayoutParams(0, 0);
            layoutParams.leftToLeft = view.getId();
            layoutParams.topToTop = view.getId();
            layoutParams.rightToRight = view.getId();
            layoutParams.bottomToBottom = view.getId();
            addView(rv_msg, layoutParams);
            // Three rows laid out and scrolled horizontally.
            rv_msg.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.HORIZONTAL));
        }


        setOnClickListener(this);
    }


    /**
     * Each call handles one lane in turn. A message is added if the lane is empty, or if the
     * lane's right X minus its last row's right X (both from DisplayUtil.getViewRightX) is at
     * least 70. Then it either reposts itself 2 s later or moves straight on to the next lane.
     */
    final void putMsg() {
        if (!isChecking) {
            return;
        }
        if (mNowFLIndex >= mFLs.length) {
            mNowFLIndex = 0;
        }
        FrameLayout fl = mFLs[mNowFLIndex];
        mNowFLIndex++;


        int childCount = fl.getChildCount();
        boolean needPutMsg = false;
        if (childCount == 0) {
            needPutMsg = true;
        } else {
            View lastChild = fl.getChildAt(childCount - 1);
            float rightX = DisplayUtil.getViewRightX(fl);
            float lastX = DisplayUtil.getViewRightX(lastChild);
            if (rightX - lastX >= 70) {
                needPutMsg = true;
            }
        }

        if (needPutMsg) {
            LaBaFlyItemView itemView = new LaBaFlyItemView(getContext());
            // mMsgs must be non-empty; startCheck checks this before the first call.
            if (mNowMsgIndex >= mMsgs.size()) {
                mNowMsgIndex = 0;
            }
            LaBaItemData msg = mMsgs.get(mNowMsgIndex);
            itemView.setData(msg);
            // The row starts one lane width to the right and slides to minus two widths, a path
            // three widths long covered at constant speed over 30 s.
            itemView.setTranslationX(fl.getWidth());
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            fl.addView(itemView, layoutParams);
            itemView.animate()
                    .translationX(-fl.getWidth() * 2)
                    .setListener(new FlyItemAnimatorListener(this, itemView))
                    .setInterpolator(new LinearInterpolator())
                    .setDuration(30000)
                    .start();


            mNowMsgIndex++;
        }
        // Once the index is back to a multiple of three, a full pass is done and the method always
        // waits. A pass through three busy lanes then ends in a 2 s delay instead of endless
        // recursion.
        if (mNowFLIndex % mFLs.length == 0) { // 进入下一轮了
            needPutMsg = true;
        }
        if (needPutMsg) { // 修改这里会影响每个layout的处理间隔
            if (mDelayRun == null) {
                // A single runnable is reused so that stopCheck can cancel the pending post.
                mDelayRun = new PutMsgRunnable(this);
            }
            postDelayed(mDelayRun, 2000);
        } else {
            putMsg();
        }
    }


    private void startCheck() {
        if (isChecking) {
            return;
        }
        if (isPause) {
            return;
        }
        if (ListUtil.isEmptyOrNull(mMsgs)) {
            return;
        }
        isChecking = true;
        if (useRecycleView) {
            // Targets the last of the repeated entries, so the grid keeps moving through up to the
            // padded list length.
            rv_msg.smoothScrollToPosition(mMsgs.size()-1, 6500);
        } else {
            putMsg();
        }
    }

    private void stopCheck() {
        isChecking = false;
        // Also marks the view paused, so only onResume can start the motion again.
        isPause = true;
        removeCallbacks(mDelayRun);
        if (useRecycleView) {
            rv_msg.stopScroll();
        }
    }

    @Override
    public void onClick(View view) {
        // Clicks do nothing until regist has supplied an activity.
        if (mActivity == null) {
            return;
        }
        ActivityRouter.getActivity("LABALISTACTIVITY").startActivity(mActivity, null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLabaListResult(final LabaListData labaListData) {
        if (mMsgs == null) {
            mMsgs = new ArrayList<>();
        }

        // A null list keeps the previous messages, while an empty one clears them.
        if (labaListData.list != null) {
            mMsgs.clear();
            if (useRecycleView) {
                // Repeats the list until it holds at least 10000 entries so the scroll lasts long;
                // e.g. 30 messages give 334 copies, 10020 entries. The isEmpty check stops an
                // endless loop on an empty list.
                while (!labaListData.list.isEmpty() && mMsgs.size() < 10000) {
                    mMsgs.addAll(labaListData.list);
                }
            } else {
                mMsgs.addAll(labaListData.list);
            }
        }

        if (useRecycleView) {
            if (!ListUtil.isEmptyOrNull(mMsgs)) {
                // The adapter is created once over mMsgs, which is refilled in place, so later
                // results only need a notify.
                if (mAdapter == null) {
                    mAdapter = new MessageAdapter2(getContext(), mMsgs);

                    rv_msg.setAdapter(mAdapter);
                } else {
                    mAdapter.notifyDataSetChanged();

                }


            } else if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }

        }
        // Does nothing if motion is already running, the view is paused or the list is empty, so
        // new data never restarts a scroll in progress.
        startCheck();
    }

    private class MessageRecyclerView extends MyRecyclerView {
        public MessageRecyclerView(Context context) {
            super(context);
        }

        public MessageRecyclerView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public MessageRecyclerView(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
        }

        /**
         * Touch is rejected at every stage here, so the strip cannot be dragged and taps are left
         * to this layout's click listener.
         */
        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            return false;
        }


        @Override
        public boolean onFilterTouchEventForSecurity(MotionEvent ev) {
            return false;
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            return false;
        }
    }


    private class MessageViewHolder extends ViewHolder {
        public TextView contentText;
        public ImageView avatarView;

        public MessageViewHolder(View itemView) {
            super(itemView);
            contentText = itemView.findViewById(R.id.tv_txt);
            avatarView = itemView.findViewById(R.id.iv_avatar);
        }

    }

    private class MessageAdapter2 extends BaseAdapter<MessageViewHolder, LaBaItemData> {

        public MessageAdapter2(Context context, ArrayList<LaBaItemData> list) {
            super(context, list);
        }

        @Override
        protected void afterBindViewHolder(MessageViewHolder holder, int position) {
            LaBaItemData laBaItemData = getItem(position);
            User user = laBaItemData.user;
            // The same format as LaBaFlyItemView: nickname first, content second; the user must be
            // non-null.
            String format = getResources().getString(R.string.laba_txt_format);
            String readyTxt = String.format(format, user.nickname, laBaItemData.content);
            holder.contentText.setText(readyTxt);
            ImageLoader.loadUrl(getContext(), holder.avatarView, UrlConfig.avatarUrl(user.id, user.update_avatar_time));
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_layout_laba_fly, parent, false);
        }

        @Override
        protected MessageViewHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
            return new MessageViewHolder(itemView);
        }
    }


    public void onPause() {
        stopCheck();
    }

    public void onResume() {
        isPause = false;
        startCheck();
    }

    public void refreshData() {
        if (listHelper == null) {
            listHelper = new LaBaListHelper(App.i());
        }
        listHelper.loadList();
    }

    public void regist(Activity activity) {
        this.mActivity = activity;
        try {
            // EventBus throws when an object is registered twice, and the catch ignores that along
            // with any other failure.
            EventBus.getDefault().register(this);
        } catch (Exception ex) {

        }
    }

    /**
     * Leaves the motion as it is; onPause is what stops the scroll and the pending posts.
     */
    public void release() {
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception ex) {

        }
        mActivity = null;
    }


}
