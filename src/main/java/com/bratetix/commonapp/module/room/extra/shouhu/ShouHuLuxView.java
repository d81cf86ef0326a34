/*
 * Queues guard-opening events and plays them one at a time as a three-second fade-out of a fixed
 * text label. addShouHuInfo appends an event and starts playback only when idle. startAnim then
 * pops one entry and fades the label, and the fade's end calls startAnim again, so the queue
 * drains in arrival order until an empty queue hides the view. The playing flag is the only guard
 * against two chains running at once, and release empties the queue and detaches the listener to
 * end the chain.
 */
package com.bratetix.commonapp.module.room.extra.shouhu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.live.entity.KaiShouHuInfo;

import java.util.LinkedList;

/**
 * The luxury effect shown when a viewer opens a guard (shou hu) for the anchor. Openings arrive
 * one after another; each plays once, in order.
 */
public class ShouHuLuxView extends FrameLayout {
    private final LinkedList<KaiShouHuInfo> queue = new LinkedList<>();
    private TextView textView;
    private Animation animation;
    /**
     * True from a fade's start until startAnim finds the queue empty or release runs.
     */
    private boolean playing;

    public ShouHuLuxView(Context context) {
        super(context);
        init();
    }

    public ShouHuLuxView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        textView = new TextView(getContext());
        textView.setText(R.string.shouhu_lux_open);
        textView.setTextColor(0xFFFFD54F);
        textView.setBackgroundColor(0x99000000);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setVisibility(INVISIBLE);
    }

    public void addShouHuInfo(KaiShouHuInfo info) {
        queue.add(info);
        if (!playing) {
            startAnim();
        }
    }

    /** The anchor's own room shows the newest opening at once. */
    public void setKaiShouHuInfo(KaiShouHuInfo info) {
        // Replaces every waiting opening with this one but starts no fade; it plays when a running
        // chain reaches it or the next addShouHuInfo starts one.
        queue.clear();
        queue.add(info);
    }

    /** Plays the next opening waiting; the view hides when none is left. */
    public void startAnim() {
        if (queue.isEmpty()) {
            playing = false;
            setVisibility(INVISIBLE);
            return;
        }
        // The entry is dropped unread, and the label shows the same text for every opening.
        queue.removeFirst();
        playing = true;
        setVisibility(VISIBLE);
        animation = new AlphaAnimation(1f, 0f);
        animation.setDuration(3000);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation a) {
            }

            @Override
            public void onAnimationEnd(Animation a) {
                startAnim();
            }

            @Override
            public void onAnimationRepeat(Animation a) {
            }
        });
        textView.startAnimation(animation);
    }

    public void release() {
        queue.clear();
        if (animation != null) {
            // Detaching before cancel keeps the end callback from calling startAnim and restarting
            // the chain.
            animation.setAnimationListener(null);
            animation.cancel();
        }
        playing = false;
    }
}
