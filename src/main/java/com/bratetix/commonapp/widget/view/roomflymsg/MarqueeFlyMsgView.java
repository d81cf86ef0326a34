/*
 * Shows one-line scrolling fly messages one at a time. show() takes only extras with textscroll
 * "2" while not stopped and hands the item to a background task. enqueue appends it under the
 * view's lock and posts it through EventBus when it is the only entry, so register() must have run
 * for onCallToShowFlyMsg to get it on the main thread. Each shown item stays at the queue head for
 * staytime milliseconds until FlyMsgQueueListener removes it and shows the next.
 */
package com.bratetix.commonapp.widget.view.roomflymsg;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.bratetix.commonapp.R;
import com.bratetix.live.entity.CostumFlyMsgExtra;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.textview.AlwaysMarqueeTextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MarqueeFlyMsgView extends RelativeLayout {
    /**
     * Head is the item on screen; created lazily in enqueue and read by FlyMsgQueueListener, both
     * under this view's lock.
     */
    ArrayList<FlyMsgItem> queue;
    private FlyMsgItem msg;
    private View scrollView;
    /**
     * Pixels from smfv_width: -1 when the attribute is absent and 0 with the one-argument
     * constructor, and only values above 0 are applied.
     */
    private int fixedWidth;
    OnFlyMsgClickListener listener;
    private ExecutorService executor;
    /**
     * Set by destroy and cleared by register; show() drops messages while it is true.
     */
    private boolean stopped = false;

    public MarqueeFlyMsgView(Context context) {
        super(context);
    }

    /**
     * Inflates the marquee layout once and reuses it, rebuilding the coloured text for each
     * message.
     */
    private void updateMarquee() {
        if (scrollView == null) {
            scrollView = LayoutInflater.from(getContext()).inflate(R.layout.layout_marquee_flymsg, this, false);
            addView(scrollView);
        }
        AlwaysMarqueeTextView autofitTextView = (AlwaysMarqueeTextView) scrollView.findViewById(R.id.txtScrollView);
        SpannableString spannableString = new SpannableString(msg.msg);

        ArrayList<MColor> list = msg.colors;
        if (list != null) {
            for (MColor mColor : list) {
                // Span ends are clamped in place on the item; bad spans or colours are skipped.
                if (mColor.end > msg.msg.length()) {
                    mColor.end = msg.msg.length();
                }
                try {
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(mColor.color)), mColor.start, mColor.end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                } catch (Exception e) {
                }
            }
        }



        autofitTextView.setTextColor(Color.parseColor(msg.txtcolor));
        autofitTextView.setSingleLine(true);
        autofitTextView.setMaxLines(1);
        autofitTextView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

        autofitTextView.setSpeed(0.4f);
        autofitTextView.startMarquee(spannableString, 1);//配置好文本参数后再跑马灯

        if (fixedWidth > 0) {
            autofitTextView.setMarqueeWidth(0, fixedWidth);
        }
    }

    private void setMsgInfo(FlyMsgItem msgInfo) {
        this.msg = msgInfo;
        updateMarquee();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallToShowFlyMsg(FlyMsgItem item) {
        if (!"2".equals(item.getTxtScroll())) {
            return;
        }
        setMsgInfo(item);
        // The click listener is replaced only when a listener is set; each click reports the item
        // bound here.
        if (listener != null) {
            setOnClickListener(new FlyMsgClickListener(this, item));
        }
        setVisibility(View.VISIBLE);
        AnimatorSet animatorSet = new AnimatorSet();
        // Moving from 0 to 0 shifts nothing; the animation only measures the stay, and its end
        // event advances the queue.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "translationX", 0, 0);
        animator.setDuration(item.staytime);

        animatorSet.addListener(new FlyMsgQueueListener(this));
        animatorSet.play(animator); //停留 staytime 后播放下一条
        animatorSet.start();
    }


    public interface OnFlyMsgClickListener {
        public void onClick(FlyMsgItem msgItem);
    }

    public void setListener(OnFlyMsgClickListener listener) {
        this.listener = listener;
    }

    private void submitProcess(CostumFlyMsgExtra extra, FlyMsgItem item) {
        if (executor == null) {
            // The pool is created on first use and again after destroy() nulls it; each message
            // gets its own task.
            executor = Executors.newCachedThreadPool();
        }
        executor.submit(new FlyMsgProcessTask(this, extra, item));
    }

    public MarqueeFlyMsgView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs, 0, 0);
    }

    private void readAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SecondMarqueeFlyView, defStyleAttr, 0);
        fixedWidth = typedArray.getDimensionPixelSize(R.styleable.SecondMarqueeFlyView_smfv_width, -1);
        typedArray.recycle();
    }

    /**
     * shutdownNow drops tasks not yet started and interrupts running ones; items already queued
     * stay in queue.
     */
    public void destroy() {
        EventBus.getDefault().unregister(this);
        stopped = true;
        if (executor != null) {
            executor.shutdown();
            executor.shutdownNow();
            executor = null;
        }
    }

    public MarqueeFlyMsgView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs, defStyleAttr, 0);
    }

    public void show(CostumFlyMsgExtra extra, FlyMsgItem item) {
        if (!"2".equals(extra.getTextscroll())) {
            return;
        }
        if (stopped) {
            return;
        }
        submitProcess(extra, item);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public MarqueeFlyMsgView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readAttributes(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Called from worker threads under the same lock as FlyMsgQueueListener. Later items wait
     * until the end listener reaches them, and the post goes to every registered FlyMsgItem
     * subscriber.
     */
    final synchronized void enqueue(FlyMsgItem item) {
        if (queue == null) {
            queue = new ArrayList<>();
        }
        queue.add(item);
        if (queue.size() == 1) {//队列只有一个的时候，直接发送通知，展示
            EventBus.getDefault().post(item);
        }

    }

    /**
     * Needed before messages can be shown, since the first item of each run arrives only through
     * EventBus; also re-enables show() after destroy().
     */
    public void register() {
        EventBus.getDefault().register(this);
        stopped = false;
    }
}
