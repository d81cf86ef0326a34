/*
 * Keeps a FIFO queue of effect labels (gift names or ids) and plays them one at a time in a
 * full-size centred TextView. enqueue adds a label and calls playNext. playNext runs only when
 * nothing is playing, the view is not paused and the queue has an item; it then starts the effect
 * and posts endTask after playTime. endTask hides the text, clears playing and calls playNext
 * again, so the queue drains itself. Every public alias ends in showLuxGift, pause/resume or
 * setGiftEffectOn.
 */
package com.bratetix.commonapp.widget.view.roomlux;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bratetix.live.entity.SGGInfo;

import java.util.ArrayList;

/**
 * Plays the room's big effects one after another: luxury gifts and the mounts people ride in on.
 * Each plays for playTime ms over the whole room; the viewer's settings (effects on or off, sound,
 * barrage...) are kept here, and with effects off nothing plays. Paused, the queue waits.
 */
public class LuxGiftView extends FrameLayout {
    /**
     * Each effect lasts this long. For example, three gifts queued at once play over 0–3000,
     * 3000–6000 and 6000–9000 ms.
     */
    static final long playTime = 3000;
    private final TextView effectText;
    /**
     * Holds only waiting effects; the one on screen has already been removed.
     */
    private final ArrayList<String> queue = new ArrayList<>();
    /**
     * True from the start of an effect until endTask runs or release resets it. This is what keeps
     * two effects from overlapping.
     */
    private boolean playing;
    private boolean paused;
    private boolean effectOn = true;
    private boolean soundOn = true;
    private boolean barrageOn = true;
    private boolean hiddenGiftEnabled = true;
    private boolean innerAnimEnabled = true;
    private boolean publicAnimEnabled = true;
    private boolean luxAltEnabled = true;

    /**
     * Posted on this view, so it runs on the main thread. It must call playNext, or the queue
     * would stall after the first effect.
     */
    private final Runnable endTask = new Runnable() {
        @Override
        public void run() {
            effectText.setVisibility(GONE);
            playing = false;
            playNext();
        }
    };

    public LuxGiftView(Context context) {
        this(context, null);
    }

    public LuxGiftView(Context context, AttributeSet attrs) {
        super(context, attrs);
        effectText = new TextView(context);
        effectText.setTextColor(Color.YELLOW);
        effectText.setTextSize(28);
        effectText.setGravity(Gravity.CENTER);
        effectText.setVisibility(GONE);
        addView(effectText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Clears waiting effects and the pause flag. An effect already on screen is neither stopped
     * nor reset.
     */
    public void init() {
        queue.clear();
        paused = false;
    }

    public void release() {
        // Removes the pending endTask so it cannot restart the queue later. Playing is cleared so
        // the next enqueue can start at once. The paused flag is left as it was.
        removeCallbacks(endTask);
        queue.clear();
        playing = false;
        effectText.setVisibility(GONE);
    }

    // ---- queueing ----

    /**
     * Queues the luxury gift of a gift message; ordinary gifts play nothing here.
     */
    public void showLuxGift(SGGInfo info) {
        if (info != null && info.isLuxGift()) {
            // Prefers the gift name as the shown label and falls back to the id when the name is
            // null.
            enqueue(info.getGiftname() != null ? info.getGiftname() : info.getGiftid());
        }
    }

    /**
     * Queues an effect by gift (or mount) id.
     */
    public void showLuxGift(String giftid, boolean now) {
        // The now flag does not affect ordering; the id joins the end of the queue like any other.
        enqueue(giftid);
    }

    public void addGift(SGGInfo info) {
        showLuxGift(info);
    }

    public void addLuxGift(SGGInfo info) {
        showLuxGift(info);
    }

    public void addLuxGift(SGGInfo info, boolean now) {
        showLuxGift(info);
    }

    public void addLuxGift(String giftid, boolean now) {
        showLuxGift(giftid, now);
    }

    public void showGift(SGGInfo info) {
        showLuxGift(info);
    }

    public void showGift(String giftid) {
        showLuxGift(giftid, true);
    }

    public void showGift(String giftid, boolean now) {
        showLuxGift(giftid, now);
    }

    public void showHorse(String horseId) {
        showLuxGift(horseId, true);
    }

    public void play(String giftid, boolean now) {
        showLuxGift(giftid, now);
    }

    public void playCarGift(String giftid, boolean now) {
        showLuxGift(giftid, now);
    }

    public void playLuxGift(String giftid, boolean now) {
        showLuxGift(giftid, now);
    }

    private void enqueue(String effect) {
        // While effects are off, or the label is null, the request is dropped rather than queued.
        // It does not wait for effects to be turned back on.
        if (!effectOn || effect == null) {
            return;
        }
        queue.add(effect);
        playNext();
    }

    final void playNext() {
        if (playing || paused || queue.isEmpty()) {
            return;
        }
        playing = true;
        effectText.setText(queue.remove(0));
        effectText.setVisibility(VISIBLE);
        // The text starts at half size and grows to full size over the first third of playTime
        // (1000 ms). It then stays at full size until endTask hides it.
        effectText.setScaleX(0.5f);
        effectText.setScaleY(0.5f);
        effectText.animate().scaleX(1).scaleY(1).setDuration(playTime / 3).start();
        postDelayed(endTask, playTime);
    }

    /**
     * Counts only waiting effects, not the one currently playing.
     */
    final int queued() {
        return queue.size();
    }

    // ---- pause and resume ----

    public void pause() {
        // Only sets the flag: the current effect still finishes. Its endTask then calls playNext,
        // which returns early, so the rest of the queue waits.
        paused = true;
    }

    public void onPause() {
        pause();
    }

    public void pauseShow() {
        pause();
    }

    /**
     * Unlike stopPlay, this keeps the queue and only pauses it.
     */
    public void stop() {
        pause();
    }

    public void stopPlay() {
        // Clears the queue and the current effect, which is a harder stop than stop().
        release();
    }

    public void resume() {
        paused = false;
        // Restarts a queue that stalled while paused. If an effect is still playing, this does
        // nothing, and endTask continues the queue later.
        playNext();
    }

    public void onResume() {
        resume();
    }

    public void start() {
        resume();
    }

    // ---- the viewer's settings ----

    public void setGiftEffectOn(boolean on) {
        effectOn = on;
        if (!on) {
            // Turning effects off also drops everything queued and hides the current effect.
            // Turning them back on does not restore those effects.
            release();
        }
    }

    public void setAniOn(boolean on) {
        setGiftEffectOn(on);
    }

    public void setAnimOn(boolean on) {
        setGiftEffectOn(on);
    }

    public void setAnimEnabled(boolean on) {
        setGiftEffectOn(on);
    }

    public void setLuxEnabled(boolean on) {
        setGiftEffectOn(on);
    }

    public void setLuxGiftEnabled(boolean on) {
        setGiftEffectOn(on);
    }

    public boolean isGiftEffectOn() {
        return effectOn;
    }

    public boolean isAniOpen() {
        return effectOn;
    }

    public boolean isEffectOn() {
        return effectOn;
    }

    public boolean isGiftEnabled() {
        return effectOn;
    }

    public boolean isLuxEnabled() {
        return effectOn;
    }

    public boolean isLuxGiftEnabled() {
        return effectOn;
    }

    public boolean isLuxShowEnabled() {
        return effectOn;
    }

    public boolean isLuxVisible() {
        return effectOn;
    }

    public boolean isShowLux() {
        return effectOn;
    }

    public boolean isShowLuxTip() {
        return effectOn;
    }

    /**
     * Stored only so callers can read it back through the getters. Playback in this class depends
     * on effectOn alone, and the same holds for the flags set below.
     */
    public void setGiftSoundOn(boolean on) {
        soundOn = on;
    }

    public boolean isGiftSoundOn() {
        return soundOn;
    }

    public boolean isSoundOn() {
        return soundOn;
    }

    public boolean isSoundOpen() {
        return soundOn;
    }

    public boolean isLuxSoundEnabled() {
        return soundOn;
    }

    public void setBarrageOn(boolean on) {
        barrageOn = on;
    }

    public boolean isBarrageOn() {
        return barrageOn;
    }

    public void setHiddenGiftEnabled(boolean on) {
        hiddenGiftEnabled = on;
    }

    public boolean isHiddenGiftEnabled() {
        return hiddenGiftEnabled;
    }

    public void setInnerAnimEnabled(boolean on) {
        innerAnimEnabled = on;
    }

    public boolean isInnerAnimEnabled() {
        return innerAnimEnabled;
    }

    public void setPublicAnimEnabled(boolean on) {
        publicAnimEnabled = on;
    }

    public boolean isPublicAnimEnabled() {
        return publicAnimEnabled;
    }

    public void setLuxAltEnabled(boolean on) {
        luxAltEnabled = on;
    }

    public boolean isLuxAltEnabled() {
        return luxAltEnabled;
    }
}
