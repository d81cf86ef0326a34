/*
 * Builds a horizontal bar of text buttons for a room and forwards each tap to one
 * BottomIconListener. Per-user state sits in plain fields: the unread count, the mic and queue
 * values, the selected panel and whether video is on. Every setter writes its field and then calls
 * refresh, which repaints all icon texts and colours from those fields, so the widgets never hold
 * state of their own. Many public methods are aliases that delegate to one implementation, so a
 * behaviour change made in the core method reaches every alias. Movement is done only by
 * translating the whole bar.
 */
package com.bratetix.commonapp.widget.view.roombottomicon;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The icon bar at the bottom of a room: chat, messages (with the unread count), gifts, games,
 * the mic and its queue (voice rooms), share, more and close. A tap tells the listener; gift and
 * game are "selected" while their panel is open. The bar follows panels up and down
 * (transY, animateVerticalOffset) and aside (transX, animateHorizontalOffset).
 */
public class RoomBottomIconView extends LinearLayout implements View.OnClickListener {
    /**
     * Icons are added to the bar in this creation order, so the order of the assignments in the
     * constructor is the order on screen.
     */
    private final TextView chatIcon, messageIcon, giftIcon, gameIcon, micIcon, micWaitIcon, videoIcon, shareIcon, moreIcon, closeIcon;
    private BottomIconListener listener;
    private boolean giftSelected;
    private boolean gameSelected;
    private boolean micOn;
    private boolean onMic;
    private boolean anchor;
    private boolean videoOn;
    /**
     * Shown in the message icon's label only while it is greater than zero; zero or a negative
     * value shows the bare label.
     */
    private int unread;
    /**
     * Shown in the queue icon's label only while it is greater than zero, like unread.
     */
    private int waitCount;

    public RoomBottomIconView(Context context) {
        this(context, null);
    }

    public RoomBottomIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        // Each icon call also adds the view to this layout, so these lines fix the left-to-right
        // order of the bar.
        chatIcon = icon("\u804a\u5929");
        messageIcon = icon("\u6d88\u606f");
        giftIcon = icon("\u793c\u7269");
        gameIcon = icon("\u6e38\u620f");
        micIcon = icon("\u9ea6");
        micWaitIcon = icon("\u6392\u9ea6");
        videoIcon = icon("\u89c6\u9891");
        shareIcon = icon("\u5206\u4eab");
        moreIcon = icon("\u66f4\u591a");
        closeIcon = icon("\u5173\u95ed");
        chatIcon.setId(com.bratetix.commonapp.R.id.room_icon_chat);
        giftIcon.setId(com.bratetix.commonapp.R.id.room_icon_gift);
        micIcon.setId(com.bratetix.commonapp.R.id.room_icon_mic);
        micWaitIcon.setId(com.bratetix.commonapp.R.id.room_icon_micwait);
        moreIcon.setId(com.bratetix.commonapp.R.id.room_icon_more);
        closeIcon.setId(com.bratetix.commonapp.R.id.room_icon_close);
        // Mic, queue and video start hidden; the seat, anchor, queue and video setters below are
        // what make them appear.
        micIcon.setVisibility(GONE);
        micWaitIcon.setVisibility(GONE);
        videoIcon.setVisibility(GONE);
        // Paints the starting labels and colours from the field defaults (no unread, mic off,
        // nothing selected).
        refresh();
    }

    private TextView icon(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        view.setPadding(0, pad, 0, pad); // the icons share the width equally, each word on one line
        view.setOnClickListener(this);
        // Width 0 with weight 1 splits the bar's width among the visible icons; an icon set to
        // GONE frees its share, so five visible icons each get a fifth.
        addView(view, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return view;
    }

    public void setListener(BottomIconListener listener) {
        this.listener = listener;
    }

    public int getViewHeight() {
        // Before the first layout getHeight is 0, so callers that position panels early get 48 dp
        // instead (96 px at density 2).
        return getHeight() > 0 ? getHeight() : (int) (48 * getResources().getDisplayMetrics().density);
    }

    /**
     * Redraws the icons from the state: the unread count, the mic on or off, the queue's length,
     * the selected panel.
     */
    public void refresh() {
        // For example, unread 5 makes the label end in "(5)"; 0 leaves it without a number.
        messageIcon.setText(unread > 0 ? "\u6d88\u606f(" + unread + ")" : "\u6d88\u606f");
        micIcon.setText(micOn ? "\u9ea6:\u5f00" : "\u9ea6:\u5173");
        micWaitIcon.setText(waitCount > 0 ? "\u6392\u9ea6(" + waitCount + ")" : "\u6392\u9ea6");
        giftIcon.setTextColor(giftSelected ? Color.YELLOW : Color.WHITE);
        gameIcon.setTextColor(gameSelected ? Color.YELLOW : Color.WHITE);
        videoIcon.setTextColor(videoOn ? Color.YELLOW : Color.WHITE);
    }

    @Override
    public void onClick(View v) {
        // With no listener set, taps are ignored, including those made through clickGift and
        // clickGame.
        if (listener == null) {
            return;
        }
        if (v == chatIcon) {
            listener.onChatClick();
        } else if (v == messageIcon) {
            listener.onMessageClick();
        } else if (v == giftIcon) {
            listener.onGiftClick();
        } else if (v == gameIcon) {
            listener.onGameClick();
        } else if (v == micIcon) {
            listener.onVoiceClick();
        } else if (v == micWaitIcon) {
            listener.onMicWaitClick();
        } else if (v == videoIcon) {
            listener.onVideoClick();
        } else if (v == shareIcon) {
            listener.onShareClick();
        } else if (v == moreIcon) {
            listener.onMoreClick();
        } else if (v == closeIcon) {
            listener.onCloseClick();
        }
    }

    // ---- unread messages ----

    public void setUnRead(int unread) {
        this.unread = unread;
        refresh();
    }

    public void setUnReadCount(int unread) {
        setUnRead(unread);
    }

    public void setUnreadCount(int unread) {
        setUnRead(unread);
    }

    // ---- gift and game panels ----

    public void selectGift() {
        // Gift and game selection exclude each other here: selecting one always clears the other.
        giftSelected = true;
        gameSelected = false;
        refresh();
    }

    public void selectGame() {
        gameSelected = true;
        giftSelected = false;
        refresh();
    }

    public void showGift() {
        selectGift();
    }

    public void showGame() {
        selectGame();
    }

    public void clickGift() {
        // Goes through onClick like a real tap, so it only informs the listener; the selection
        // state does not change until selectGift, switchGiftIcon or resetGiftIcon is called.
        giftIcon.performClick();
    }

    public void clickGame() {
        gameIcon.performClick();
    }

    public void switchGiftIcon() {
        // Toggles: turning gift on clears game, but turning it off leaves game as it was, so both
        // can be false and never both true.
        giftSelected = !giftSelected;
        if (giftSelected) {
            gameSelected = false;
        }
        refresh();
    }

    public void switchGameIcon() {
        gameSelected = !gameSelected;
        if (gameSelected) {
            giftSelected = false;
        }
        refresh();
    }

    /**
     * Clears only the gift flag; the game flag is untouched.
     */
    public void resetGiftIcon() {
        giftSelected = false;
        refresh();
    }

    public void resetGameIcon() {
        gameSelected = false;
        refresh();
    }

    public boolean isGiftSelected() {
        return giftSelected;
    }

    /**
     * All of these gift queries return the same field as isGiftSelected, and the game queries
     * below return gameSelected.
     */
    public boolean isGiftMode() {
        return giftSelected;
    }

    public boolean isGiftOpen() {
        return giftSelected;
    }

    public boolean isGiftOpened() {
        return giftSelected;
    }

    public boolean isGiftPanelOpen() {
        return giftSelected;
    }

    public boolean isGiftShowing() {
        return giftSelected;
    }

    public boolean isShowingGift() {
        return giftSelected;
    }

    public boolean isGiftIconsShown() {
        return giftSelected;
    }

    public boolean isGameSelected() {
        return gameSelected;
    }

    public boolean isGameMode() {
        return gameSelected;
    }

    public boolean isGameOpen() {
        return gameSelected;
    }

    public boolean isGameOpened() {
        return gameSelected;
    }

    public boolean isGameShowing() {
        return gameSelected;
    }

    public boolean isShowingGame() {
        return gameSelected;
    }

    public boolean isWebGameOpened() {
        return gameSelected;
    }

    public boolean isWebPanelOpen() {
        return gameSelected;
    }

    public boolean isWebIconsShown() {
        return gameSelected;
    }

    // ---- icons shown ----

    public void showIcons() {
        // Shows or hides the bar as a whole; the individual icons keep their own visibility.
        setVisibility(VISIBLE);
    }

    public void hideIcons() {
        // INVISIBLE rather than GONE keeps the bar's space in the layout, so its height and the
        // panels placed against it do not move.
        setVisibility(INVISIBLE);
    }

    public void hide() {
        hideIcons();
    }

    public void setVisible(boolean visible) {
        setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    /**
     * Hides the icons a secret (private) room has no use for: gifts, games and share.
     */
    public void hideSecretIcons() {
        // GONE lets the remaining icons share the freed width; no method in this class sets these
        // three visible again.
        giftIcon.setVisibility(GONE);
        gameIcon.setVisibility(GONE);
        shareIcon.setVisibility(GONE);
    }

    public void setIsAnchor(boolean anchor) {
        this.anchor = anchor;
        // Shows the queue icon when the user is the anchor or holds a seat; otherwise its current
        // visibility is kept.
        micWaitIcon.setVisibility(anchor || onMic ? VISIBLE : micWaitIcon.getVisibility());
    }

    // ---- mic, queue and video (voice rooms, linked mics) ----

    /**
     * Whether this user holds a seat: then the mic button shows.
     */
    public void setOnMic(boolean onMic) {
        this.onMic = onMic;
        // The mic icon's visibility reads anchor, and setIsAnchor does not touch the mic icon, so
        // an anchor's mic button appears only once setOnMic is called after setIsAnchor.
        micIcon.setVisibility(onMic || anchor ? VISIBLE : GONE);
        micWaitIcon.setVisibility(VISIBLE);
        refresh();
    }

    public void setMicOpen(boolean open) {
        setOnMic(open);
    }

    public void setLianMaiOn(boolean on) {
        setOnMic(on);
    }

    public void setLianMaiState(boolean on) {
        setOnMic(on);
    }

    public void setLianMaiStatus(boolean on) {
        setOnMic(on);
    }

    public void setInRtc(boolean on) {
        setOnMic(on);
    }

    public void setRtcMode(boolean on) {
        setOnMic(on);
    }

    /**
     * Whether the mic sends sound.
     */
    public void setMicOn(boolean on) {
        micOn = on;
        refresh();
    }

    public void setMicActive(boolean on) {
        setMicOn(on);
    }

    public void setVoiceOn(boolean on) {
        setMicOn(on);
    }

    public void setVoicing(boolean on) {
        setMicOn(on);
    }

    public void setVoiceEnabled(boolean on) {
        setMicOn(on);
    }

    public void updateVoiceState(boolean mute) {
        // The argument means muted, so it is inverted: true turns the mic label to its off text.
        setMicOn(!mute);
    }

    public void updateMicButton(int count, boolean open) {
        setMicOpen(open);
    }

    public void setWaitMicCount(int count) {
        waitCount = count;
        refresh();
    }

    /**
     * show: whether the queue button shows; it shows too while users wait, for the anchor to take
     * them onto the seats.
     */
    public void setWaitMicCount(int count, boolean show) {
        // The queue icon shows if show is true or anyone is waiting: count 2 with show false is
        // visible, count 0 with show false is GONE.
        micWaitIcon.setVisibility(show || count > 0 ? VISIBLE : GONE);
        setWaitMicCount(count);
    }

    public void setMicWaitCount(int count, boolean show) {
        setWaitMicCount(count, show);
    }

    public void setMicWaitInfo(int count, boolean show) {
        setWaitMicCount(count, show);
    }

    public void updateMicWait(int count, boolean show) {
        setWaitMicCount(count, show);
    }

    public void setVideoOn(boolean on) {
        videoOn = on;
        // Any call, on or off, makes the video icon visible; on only changes its colour to yellow.
        videoIcon.setVisibility(VISIBLE);
        refresh();
    }

    public void setVideoing(boolean on) {
        setVideoOn(on);
    }

    // ---- following panels ----

    public void transY(float y) {
        // Sets the offset at once and does not stop an animation that is running; call
        // stopTransAnim first if one may be.
        setTranslationY(y);
    }

    public void setVerticalOffset(float y) {
        transY(y);
    }

    public void transViewUp(float y) {
        transY(y);
    }

    public void transX(float x) {
        setTranslationX(x);
    }

    public void setHorizontalOffset(float x) {
        transX(x);
    }

    public void animateVerticalOffset(float y, long duration) {
        // Uses the view's ViewPropertyAnimator, which animates from the current offset to y;
        // duration is in milliseconds.
        animate().translationY(y).setDuration(duration).start();
    }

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

    public void animateHorizontalOffset(float x, long duration) {
        animate().translationX(x).setDuration(duration).start();
    }

    public void animateTransX(float x, long duration) {
        animateHorizontalOffset(x, duration);
    }

    public void animateTranslationX(float x, long duration) {
        animateHorizontalOffset(x, duration);
    }

    public void stopTransAnim() {
        // Stops the bar where it is mid-way; the offset is not reset.
        animate().cancel();
    }

    public void stopAnim() {
        stopTransAnim();
    }

    public void cancelAnim() {
        stopTransAnim();
    }

    public void cancelAnimation() {
        stopTransAnim();
    }

    /**
     * Told which icon was tapped. An icon's event also goes by the other names it is known under.
     */
    public static class BottomIconListener {
        /**
         * Each event is a chain of names: the bar calls the first, and the defaults pass it down
         * to the last, which does nothing, so overriding any link catches the event unless a later
         * link is overridden instead.
         */
        public void onChatClick() {
            onChatIconClick();
        }

        public void onChatIconClick() {
        }

        public void onMessageClick() {
            onMessageIconClick();
        }

        public void onMessageIconClick() {
        }

        public void onGiftClick() {
            onGiftIconClick();
        }

        public void onGiftIconClick() {
        }

        public void onGameClick() {
            onGameIconClick();
        }

        /**
         * A game tap reaches onGameClick, onGameIconClick and then onWanClick.
         */
        public void onGameIconClick() {
            onWanClick();
        }

        public void onWanClick() {
        }

        public void onVoiceClick() {
            onMicIconClick();
        }

        /**
         * A mic tap reaches onVoiceClick, onMicIconClick and then onMuteClick.
         */
        public void onMicIconClick() {
            onMuteClick();
        }

        public void onMuteClick() {
        }

        public void onMicWaitClick() {
            onMicWaitIconClick();
        }

        public void onMicWaitIconClick() {
        }

        public void onVideoClick() {
            onVideoSwitchClick();
        }

        public void onVideoSwitchClick() {
            onCameraClick();
        }

        public void onCameraClick() {
        }

        public void onLabaClick() {
            onLabaIconClick();
        }

        public void onLabaIconClick() {
        }

        public void onMusicShareClick() {
            onMusicIconClick();
        }

        public void onMusicIconClick() {
        }

        public void onVoiceChangerClick() {
            onVoiceChangerIconClick();
        }

        public void onVoiceChangerIconClick() {
        }

        public void onEmojiSvgaClick() {
            onEmojiIconClick();
        }

        public void onEmojiIconClick() {
        }

        public void onMoreClick() {
            onMoreIconClick();
        }

        public void onMoreIconClick() {
            onExtraClick();
        }

        public void onExtraClick() {
        }

        public void onShareClick() {
        }

        public void onCloseClick() {
        }

        public void onArrowClick() {
            onIconHide();
        }

        public void onIconHide() {
        }

        public void onAdvClick() {
            onLqAdvClick();
        }

        public void onLqAdvClick() {
        }

        public void onBeautyClick() {
        }

        public void onMirrorClick() {
        }

        public void onIconG() {
        }

        public void onIconH() {
        }

        public void onIconI() {
        }
    }

    /**
     * Adds nothing to BottomIconListener; its instances behave the same.
     */
    public static class IconClickListener extends BottomIconListener {
    }
}
