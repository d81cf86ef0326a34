/*
 * Queues gift-display events for up to two on-screen slots. addGift drops gifts whose
 * isShaiZiGift() is true, reposts itself until the layout exists, and collects the rest in
 * pendingGifts. It submits a ShowGiftTask to a cached pool only when that list goes from empty to
 * one entry. showGift puts each gift in a free slot, or in the slot already showing the same gift
 * from the same sender to the same receiver; otherwise it parks it in a wait queue grouped by that
 * key. Slot changes reach the views as ShowGiftData on the main thread, and a GiftHideData whose
 * view id matches a slot frees it. attach or init must run first to register with EventBus and
 * start the views; detach or release stops them, clears the queues, drops the pool and frees both
 * slots.
 */
package com.bratetix.commonapp.widget.view.showinggift;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.cache.gift.GiftCache;
import com.bratetix.commonapp.pojo.gift.Gift;
import com.bratetix.commonbase.config.AppConfig;
import com.bratetix.live.entity.SGGInfo;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.util.DataTransUtil;
import lib.util.DateUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class ShowingGiftRL extends RelativeLayout {
    private static final String TAG = "ShowingGiftRL";
    private View rootView;
    private LinearLayout giftLayout;
    private LayoutParams layoutParams;
    private ShowingGiftView gift1View;
    private ShowingGiftView gift2View;

    /**
     * One FIFO per gift/sender/receiver key for gifts that found no slot; the head of each queue
     * identifies its key. Created by addGift.
     */
    ArrayList<ConcurrentLinkedQueue<SGGInfo>> waitQueues;
    /**
     * Gifts accepted by addGift and not yet handled; adds made while it is non-empty schedule
     * nothing more.
     */
    ArrayList<SGGInfo> pendingGifts;
    private ExecutorService executor;//线程池


    /**
     * The gift currently in gift1View, and likewise gift2Info for gift2View; null means the slot
     * is free.
     */
    private SGGInfo gift1Info;
    private SGGInfo gift2Info;

    private int giftHeight;

    /**
     * While true the constructors only read attributes and leave inflation to ensureInflated.
     */
    private boolean initDeferred = true;

    /**
     * Read from sgrl_b_slot_count; any value below 2 turns off the second slot in isSecondSlotFree
     * and matchesSecondSlot.
     */
    int slotCount = 2;

    private ArrayList<Gift> gifts;
    private ArrayList<String> loadingGiftIds;
    private boolean alignTop = false;
    private boolean started = false;
    long queueDelay = 100;
    /**
     * While true, further hide events only free their slot and submit no other HideGiftTask.
     */
    boolean hideTaskScheduled = false;

    boolean detached = false;

    public ShowingGiftRL(Context context) {
        super(context);
        if (initDeferred) {
            return;
        }
        inflateLayout();
    }

    public ShowingGiftRL(Context context, AttributeSet attrs) {
        super(context, attrs);
        readStyleAttrs(context, attrs, 0, 0);
        if (initDeferred) {
            return;
        }
        inflateLayout();
    }

    public ShowingGiftRL(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readStyleAttrs(context, attrs, defStyleAttr, 0);
        if (initDeferred) {
            return;
        }
        inflateLayout();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ShowingGiftRL(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readStyleAttrs(context, attrs, defStyleAttr, defStyleRes);
        if (initDeferred) {
            return;
        }
        inflateLayout();
    }


    public void addGift(SGGInfo sggInfo) {
        if (sggInfo.isShaiZiGift()) {
            return;
        }
        // Before inflation the gift is reposted through View.post as an AddGiftTask instead of
        // being queued.
        if (rootView == null) {
            post(new AddGiftTask(this,sggInfo));
            return;
        }

        if (waitQueues == null) {
            waitQueues = new ArrayList<>();
        }
        if (pendingGifts == null) {
            pendingGifts = new ArrayList<>();
        }

        pendingGifts.add(sggInfo);
        // Only the gift that makes the list non-empty submits a task; later ones just join the
        // list.
        if(pendingGifts.size() ==1){
            scheduleShowTask();
        }

    }

    private void scheduleShowTask() {
        // Nothing is scheduled while detached; detach cleared the executor, so a new one is made.
        if(detached) {//分离后不再调度播放
            return;
        }
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        executor.submit(new ShowGiftTask(this));
    }


    public void setGiftHeight(int height) {
        // With top alignment the strip is anchored to the parent top and the height is ignored.
        // Before inflation the value is only kept, and inflateLayout applies it as a bottom
        // margin.
        if (alignTop) {
            return;
        }
        giftHeight = height;
        if (rootView == null) {
            return;
        }
        layoutParams.bottomMargin = height;
        giftLayout.setLayoutParams(layoutParams);
    }

    private void inflateLayout() {
        // The strip doubles as rootView, whose non-null value is how the rest of the class knows
        // the layout exists.
        rootView = giftLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.layout_showinggift, this, false);
        addView(giftLayout);
        layoutParams = (LayoutParams) giftLayout.getLayoutParams();
        // Replaces any bottom anchor with a top anchor when sgrl_a_align_top is set.
        if (alignTop) {
            layoutParams.removeRule(ALIGN_PARENT_BOTTOM);
            layoutParams.addRule(ALIGN_PARENT_TOP);
        }
        gift1View = giftLayout.findViewById(R.id.gift1);
        gift2View = giftLayout.findViewById(R.id.gift2);
        gift1View.setVisibility(View.INVISIBLE);
        gift2View.setVisibility(View.INVISIBLE);
        if (giftHeight > 0) {
            setGiftHeight(giftHeight);
        }

        // If attach ran before inflation, the views are started here instead.
        if (started) {
            gift1View.start();
            gift2View.start();
        }

    }

    public void attach() {
        started = true;
        if (rootView != null) {
            gift1View.start();
            gift2View.start();
        }
        // Registering twice without a detach in between makes EventBus throw, so calls must pair
        // with detach.
        EventBus.getDefault().register(this);
        detached = false;
    }

    public void init() {
        attach();
    }

    public void release() {
        detach();
    }

    public void detach() {
        if (rootView != null) {
            gift1View.stop();
            gift2View.stop();
        }
        EventBus.getDefault().unregister(this);


        // Set before the pool is dropped, so scheduleShowTask refuses new work from here on.
        detached = true;
        if (waitQueues != null) {
            waitQueues.clear();
        }
        if (pendingGifts != null) {
            pendingGifts.clear();
        }
        if(executor!=null){
            executor.shutdown();
            executor.shutdownNow();
            executor = null;
        }
        if (rootView != null) {
            gift1View.release();
            gift2View.release();
        }
        // The released slots are free again for the gifts that come after a new attach.
        gift1Info = null;
        gift2Info = null;
    }






    private boolean isFirstSlotFree() {
        return gift1Info == null;
    }

    private boolean isSecondSlotFree() {
        return slotCount >= 2 && gift2Info == null;
    }

    /**
     * Inflation errors are swallowed, leaving rootView null, so callers must still check it.
     */
    final void ensureInflated() {
        if (rootView == null) {
            try {
                inflateLayout();
            } catch (Exception e) {

            }
        }
    }

    /**
     * Stamps the time, then passes the gift on with no queue, so a gift that finds no slot is
     * filed into waitQueues.
     */
    private void stampAndEnqueue(SGGInfo sggInfo) {
        sggInfo.setTime(DateUtil.getCurrentMS());
        dispatchGift(sggInfo);
    }

    private void dispatchGift(SGGInfo sggInfo) {
        showOrEnqueue(sggInfo, null);
    }

    private boolean matchesFirstSlot(SGGInfo sggInfo) {
        return isSameGift(sggInfo, gift1Info);
    }

    private boolean matchesSecondSlot(SGGInfo sggInfo) {
        if (slotCount >= 2) {
            return isSameGift(sggInfo, gift2Info);
        }
        return false;
    }

    private void showOrEnqueue(SGGInfo sggInfo, ConcurrentLinkedQueue queue) {
        showGift(sggInfo, queue, false);
    }

    /**
     * Slots are tried in order: free first slot, first slot showing the same gift, free second
     * slot, second slot showing the same gift. Example: slot 1 shows gift A from u1 to u2 and slot
     * 2 is free. Another A from u1 to u2 updates slot 1 with isnew false, while a gift B takes
     * slot 2 with isnew true. A gift drawn from a wait queue that finds a slot is polled off that
     * queue.
     */
    final void showGift(SGGInfo sggInfo, ConcurrentLinkedQueue queue, boolean fromQueue) {
        sggInfo.setTime(DateUtil.getCurrentMS());
        boolean firstSlotFree = isFirstSlotFree();
        boolean needNewQueue = true;
        if (firstSlotFree) {
            gift1Info = sggInfo;
            if (sggInfo.isflash()) {
                gift1View.showFlash(sggInfo.getGiftid(), sggInfo.getFlashscale());
            } else {
                gift1View.hideFlash();
            }
            EventBus.getDefault().post(new ShowGiftData(gift1Info, gift1View, true));
            if (fromQueue && queue != null) {
                queue.poll();
            }
        } else if (matchesFirstSlot(sggInfo)) {
            gift1Info = sggInfo;
            EventBus.getDefault().post(new ShowGiftData(gift1Info, gift1View, false));
            if (fromQueue && queue != null) {
                queue.poll();
            }
        } else if (isSecondSlotFree()) {
            gift2Info = sggInfo;
            if (sggInfo.isflash()) {
                gift2View.showFlash(sggInfo.getGiftid(), sggInfo.getFlashscale());
            } else {
                gift2View.hideFlash();
            }
            EventBus.getDefault().post(new ShowGiftData(gift2Info, gift2View, true));
            if (fromQueue && queue != null) {
                queue.poll();
            }
        } else if (matchesSecondSlot(sggInfo)) {
            gift2Info = sggInfo;
            EventBus.getDefault().post(new ShowGiftData(gift2Info, gift2View, false));
            if (fromQueue && queue != null) {
                queue.poll();
            }
        } else {
            // 没有可用位置：放入同一礼物的等待队列，没有则新建队列
            if (queue == null) {
                // A fresh gift joins the first non-empty queue whose head has the same key, or
                // opens a new queue, and returns.
                for (ConcurrentLinkedQueue<SGGInfo> waitQueue : waitQueues) {
                    if (waitQueue == null || waitQueue.size() <= 0) {
                        continue;
                    }
                    SGGInfo head = waitQueue.peek();
                    if (head != null && isSameGift(head, sggInfo)) {
                        waitQueue.add(sggInfo);
                        needNewQueue = false;
                        break;
                    }
                }
                if (needNewQueue) {
                    ConcurrentLinkedQueue<SGGInfo> newQueue = new ConcurrentLinkedQueue<>();
                    newQueue.add(sggInfo);
                    waitQueues.add(newQueue);
                }
                return;
            }
            // A gift handed in with a queue is appended to it, but a queued gift that still finds
            // no slot stays where it is.
            if (!fromQueue) {
                queue.add(sggInfo);
            }
        }
    }


    final void downloadLux(SGGInfo sggInfo) {
        if (sggInfo.isLuxGift()) {
            return;
        }
        String giftid = sggInfo.getGiftid();
        if (loadingGiftIds == null) {
            loadingGiftIds = new ArrayList<>();
        }
        // Waits in one-second sleeps while another call holds the same gift id, then holds the id
        // itself until the cache lookup ends.
        while (loadingGiftIds.size() > 0 && loadingGiftIds.contains(giftid)) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException ex) {
            }
        }
        loadingGiftIds.add(giftid);
        try {
            if (gifts == null) {
                gifts = GiftCache.getGiftCache(App.i());
            }
            boolean found = false;
            for (Gift g : gifts) {
                try {
                    if (giftid.equals(g.id)) {
                        String uptime = g.uptime;
                        boolean newpwd = "1".equals(g.newpwd);
                        found = true;
                        String path = g.getFileName();
                        break;
                    }
                } catch (Exception ex) {

                }
            }
            // An id not found in GiftCache releases the id and returns early.
            if (!found) {
                loadingGiftIds.remove(giftid);
                return;
            }
        } catch (Exception ex) {
            Log.e(TAG, "downLoadLux: ", ex);
        }
        loadingGiftIds.remove(giftid);

    }
    final void loadFlashConfig(SGGInfo sggInfo) {
        if (sggInfo.isLuxGift()) {
            //此处暂时没有flash配置
            sggInfo.setIsflash(false);
        } else {
            // Flash applies only when giftDir/<giftid>/config.ini exists and parses as JSON. Its
            // size_x becomes the flash scale, or 0 when absent. Any read or parse error clears the
            // flag, and in every case the gift then goes to stampAndEnqueue.
            File config = new File(AppConfig.giftDir + sggInfo.getGiftid() + "/config.ini");
            if (config.exists()) {
                sggInfo.setIsflash(true);
                try {
                    String configjson = new String(DataTransUtil.File2byte(config.getAbsolutePath()), StandardCharsets.UTF_8);
                    JSONObject jsonObject = new JSONObject(configjson);
                    int flash = jsonObject.optInt("size_x");
                    sggInfo.setFlashscale(flash);
                } catch (Exception e) {
                    sggInfo.setIsflash(false);
                }

            } else {
                sggInfo.setIsflash(false);
            }
        }
        stampAndEnqueue(sggInfo);
    }

    /**
     * Runs on the posting thread, or on EventBus's background thread when posted from main. An id
     * matching neither view frees no slot but still schedules the hide task.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onCallHideGift(GiftHideData giftHideData) {
        if (giftHideData.viewId == gift1View.getId()) {
            gift1Info = null;
        } else if (giftHideData.viewId == gift2View.getId()) {
            gift2Info = null;
        }
        scheduleHideTask();
    }

    private void scheduleHideTask() {
        if (hideTaskScheduled) {
            return;
        }
        hideTaskScheduled = true;
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        executor.submit(new HideGiftTask(this));
    }

    /**
     * Delivered on the main thread because showGift may run on a pool thread. isnew true appends
     * the gift to the view, while false replaces the view's info, as for a repeat of the same
     * gift.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowGift(ShowGiftData showGiftData) {
        if (showGiftData.isnew) {
            showGiftData.showingGiftView.appendGift(showGiftData.sggInfo);
        } else {
            showGiftData.showingGiftView.setSgginfo(showGiftData.sggInfo);
        }
    }


    /**
     * The key is gift id, sender id and receiver id. The matchesFirstSlot and matchesSecondSlot
     * callers pass slot info only after finding that slot occupied.
     */
    private boolean isSameGift(SGGInfo sggInfo1, SGGInfo sggInfo2) {
        return sggInfo2.getGiftid().equals(sggInfo1.getGiftid())
                && sggInfo2.getFromid().equals(sggInfo1.getFromid())
                && sggInfo2.getToid().equals(sggInfo1.getToid());
    }

    private void readStyleAttrs(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // defStyleRes is not passed on.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ShowingGiftRL, defStyleAttr, 0);
        // Defaults are two slots and bottom alignment.
        slotCount = a.getInteger(R.styleable.ShowingGiftRL_sgrl_b_slot_count, 2);
        alignTop = a.getBoolean(R.styleable.ShowingGiftRL_sgrl_a_align_top, false);
        a.recycle();
    }
}
