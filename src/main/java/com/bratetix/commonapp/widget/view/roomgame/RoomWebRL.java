/*
 * Hosts one WebView at the bottom of the room. setRoomInfo picks the room's full-screen game page
 * or its bottom page, then creates or reuses the WebView and loads it; closeWeb tears it down when
 * neither is set or when the page asks to close. The page's calls arrive through Bridge, are
 * posted to the main thread and are handed to the Listener, whose default methods pass each event
 * down a chain of other names. url, full and hidden are the state that every query reads and every
 * open and close updates. setListener must come before setRoomInfo, or the onGameShow of the first
 * page is missed.
 */
package com.bratetix.commonapp.widget.view.roomgame;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.pojo.room.RoomInfo;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The web page under a room (a game, or the PK predictions): the room's bottom_url, bottom_url_height
 * dp high, or its game_url over the whole room. The page talks to the room through the listener
 * (send a gift, play a luxury gift, open the input, close). The room moves the panel with its own
 * views (transY, animateY...) and asks what state it is in: no game, shown half or full, or
 * hidden (slid away, or no game loaded: the room's own panels then move as with a hidden game).
 */
public class RoomWebRL extends FrameLayout {
    /**
     * Created by the first openWeb and reused for later pages; closeWeb destroys it and sets it
     * back to null, which every method that uses it checks first.
     */
    private WebView webView;
    private Listener listener;
    private RoomInfo roomInfo;
    private Activity activity;
    private View roomView;
    /**
     * Address of the page now loaded, or null with no page; hasGame and so every state query below
     * come down to whether this is null.
     */
    private String url;
    /**
     * True when the page comes from game_url and covers the whole room; gameHeight then holds
     * MATCH_PARENT instead of a size.
     */
    private boolean full;
    /**
     * Set by setHidden; a change of address in setRoomInfo clears it, so a new page always starts
     * shown.
     */
    boolean hidden;
    /**
     * Layout height of the WebView in pixels, or LayoutParams.MATCH_PARENT for a full page;
     * getGameHeight hands it out only for a half page, so that negative constant never reaches
     * callers.
     */
    private int gameHeight;
    /**
     * The WebView calls Bridge methods off the UI thread, so they post their work to this
     * main-looper handler before they touch views or the listener.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public RoomWebRL(Context context) {
        super(context);
    }

    public RoomWebRL(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only stores the activity and the room view; attach and bindActivity are the same call under
     * other names.
     */
    public void init(Activity activity, View roomView) {
        this.activity = activity;
        this.roomView = roomView;
    }

    public void attach(Activity activity, View roomView) {
        init(activity, roomView);
    }

    public void bindActivity(Activity activity, View roomView) {
        init(activity, roomView);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Appends the room number and token as query parameters after UrlConfig.baseUrl;
     * getPkYuYanJiaUrl returns the same address.
     */
    public static String buildBottomUrl(String roomNumber, String token) {
        return UrlConfig.baseUrl + "v4/pk/yuyanjia?roomnumber=" + roomNumber + "&token=" + token;
    }

    public static String getPkYuYanJiaUrl(String roomNumber, String token) {
        return buildBottomUrl(roomNumber, token);
    }

    public static String getPKYuYanJiaHeight() {
        return "160";
    }

    public void setPkValueView(View pkValueView) {
    }

    /**
     * Calls the page's setWinner function with the winner as a single-quoted JavaScript string;
     * with no page loaded, callJs drops the call.
     */
    public void setPKYuYanJiaWinner(String winner) {
        callJs("setWinner('" + jsEscape(winner) + "')");
    }

    /**
     * Turns every character that is not an ASCII letter or digit into a JavaScript escape: a
     * backslash, a u and four hex digits. Quotes, backslashes and line breaks therefore can't end
     * the single-quoted string the result is placed in. For example, the quote in a'b becomes the
     * escape of code 0027, and a and b stay as they are. A null value becomes the text null
     * through String.valueOf.
     */
    private static String jsEscape(String value) {
        String s = String.valueOf(value);
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            // The c < 128 test sends non-ASCII letters, such as accented ones, to the escape
            // branch; Character.isLetterOrDigit alone would let them through.
            if (c < 128 && Character.isLetterOrDigit(c)) {
                sb.append(c);
            } else {
                // %04x pads the UTF-16 code unit to four hex digits, so each escape is exactly six
                // characters (a space, 32, becomes 0020); Locale.US keeps those digits ASCII
                // whatever the device's locale.
                sb.append(String.format(Locale.US, "\\u%04x", (int) c));
            }
        }
        return sb.toString();
    }

    /**
     * Opens the room's bottom page (or its game over the whole room); a room with neither has no
     * game.
     */
    public void setRoomInfo(RoomInfo roomInfo) {
        this.roomInfo = roomInfo;
        String next = null;
        // game_url wins when both addresses are set; full is reset first, so a room that drops its
        // game_url goes back to a half page.
        full = false;
        if (roomInfo != null && !TextUtils.isEmpty(roomInfo.game_url)) {
            next = roomInfo.game_url;
            full = true;
        } else if (roomInfo != null && !TextUtils.isEmpty(roomInfo.bottom_url)) {
            next = roomInfo.bottom_url;
        }
        // With a null roomInfo, or a bottom_url_height that is empty or not a whole number, the
        // parse throws and dp stays 0, giving a zero-height half page.
        int dp = 0;
        try {
            dp = Integer.parseInt(roomInfo.bottom_url_height);
        } catch (Exception e) {
        }
        // Converts dp to pixels by the screen density, truncating, so "200" on a density-3 screen
        // gives 600; a full page ignores the height and fills the room.
        gameHeight = full ? LayoutParams.MATCH_PARENT : (int) (dp * getResources().getDisplayMetrics().density);
        // The same address, null included, keeps the current page without a reload and leaves
        // hidden as it was; full and gameHeight are already updated, but the WebView is only
        // resized by a later openWeb.
        if (TextUtils.equals(next, url)) {
            return;
        }
        url = next;
        // Any new page, or the close, starts unhidden; openWeb makes the view visible again to
        // match.
        hidden = false;
        if (url == null) {
            closeWeb();
        } else {
            openWeb();
        }
    }

    /**
     * Needs url and gameHeight from setRoomInfo. The first call builds the WebView with JavaScript
     * on, exposes Bridge to the page as the window object roomweb and pins the WebView to the
     * bottom of this layout; later calls only apply the new height. It then loads url, shows this
     * view and calls onGameShow, which by default ends at onGameExpanded.
     */
    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface", "AddJavascriptInterface"})
    private void openWeb() {
        if (webView == null) {
            webView = new WebView(getContext());
            webView.getSettings().setJavaScriptEnabled(true);
            webView.addJavascriptInterface(new Bridge(), "roomweb");
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, gameHeight);
            lp.gravity = android.view.Gravity.BOTTOM;
            addView(webView, lp);
        } else {
            webView.getLayoutParams().height = gameHeight;
            webView.requestLayout();
        }
        webView.loadUrl(url);
        setVisibility(VISIBLE);
        if (listener != null) {
            listener.onGameShow();
        }
    }

    /**
     * Runs when the room has no page, on release, and when the page asks to close through Bridge.
     * Removing and then destroying the WebView frees the page. Clearing url makes hasGame false,
     * so every query reports no game, and a later setRoomInfo with the same address opens the page
     * again. The listener gets onCloseBottomGame. Visibility is left as it was.
     */
    private void closeWeb() {
        if (webView != null) {
            removeView(webView);
            webView.destroy();
            webView = null;
        }
        url = null;
        if (listener != null) {
            listener.onCloseBottomGame();
        }
    }

    /**
     * Runs a snippet in the current page through a javascript: URL; with no WebView the snippet is
     * dropped, not kept for a page loaded later.
     */
    private void callJs(String js) {
        if (webView != null) {
            webView.loadUrl("javascript:" + js);
        }
    }

    /**
     * Asks the page to run its own refreshBalance function.
     */
    public void refreshBalance() {
        callJs("refreshBalance()");
    }

    /**
     * Forwards to the WebView when one exists; resume is the same call.
     */
    public void onResume() {
        if (webView != null) {
            webView.onResume();
        }
    }

    public void resume() {
        onResume();
    }

    /**
     * closeWeb runs first so the listener still gets the close events. Clearing the listener
     * afterwards means a Bridge call still queued on the handler finds no listener; a queued close
     * still runs closeWeb, which then has no WebView to remove and no listener to tell.
     */
    public void release() {
        closeWeb();
        listener = null;
    }

    /**
     * The page's height in pixels (0 with no game).
     */
    public int getGameHeight() {
        // Returns 0 for a full page too, because gameHeight then holds MATCH_PARENT rather than a
        // size: a 600-pixel half page gives 600, and the same page after closing gives 0.
        return hasGame() && !full ? gameHeight : 0;
    }

    /**
     * url is non-null exactly from openWeb until closeWeb, so this is the one test for having a
     * page.
     */
    final boolean hasGame() {
        return url != null;
    }

    /**
     * Slides the page away (true) or back (false) without closing it.
     */
    public void setHidden(boolean hidden) {
        // INVISIBLE keeps the WebView loaded and keeps its space in the layout, so the page goes
        // on running and showing it again needs no reload; hasGame stays true.
        this.hidden = hidden;
        setVisibility(hidden ? INVISIBLE : VISIBLE);
    }

    /**
     * The queries below give four answers under many names. The first group is true when a page is
     * loaded and not hidden. The isHalfGame group is true when a half page is loaded, and it
     * ignores hidden, so a hidden half page still counts. The isFullGame group is true when a full
     * page is loaded, and the isNoGame group when no page is loaded.
     */
    public boolean isGameShowing() {
        return hasGame() && !hidden;
    }
    public boolean isGameOpened() {
        return hasGame() && !hidden;
    }
    public boolean isGameMode() {
        return hasGame() && !hidden;
    }
    public boolean isGameState() {
        return hasGame() && !hidden;
    }
    public boolean isGameViewShowing() {
        return hasGame() && !hidden;
    }
    public boolean isInGamePage() {
        return hasGame() && !hidden;
    }
    public boolean isWebMode() {
        return hasGame() && !hidden;
    }
    public boolean isShowing() {
        return hasGame() && !hidden;
    }
    public boolean isGameExpanded() {
        return hasGame() && !hidden;
    }
    public boolean isViewTransUp() {
        return hasGame() && !hidden;
    }
    public boolean needOffsetViews() {
        return hasGame() && !hidden;
    }
    public boolean shouldTransBottom() {
        return hasGame() && !hidden;
    }
    public boolean isHalfGame() {
        return hasGame() && !full;
    }
    public boolean isHalfMode() {
        return hasGame() && !full;
    }
    public boolean isHalfScreen() {
        return hasGame() && !full;
    }
    public boolean isHalfScreenGame() {
        return hasGame() && !full;
    }
    public boolean isGameHalf() {
        return hasGame() && !full;
    }
    public boolean isGameHalfScreen() {
        return hasGame() && !full;
    }
    public boolean isGameBottomMode() {
        return hasGame() && !full;
    }
    public boolean isFullGame() {
        return hasGame() && full;
    }
    public boolean isFullScreen() {
        return hasGame() && full;
    }
    public boolean isGameFullScreen() {
        return hasGame() && full;
    }
    public boolean isNoGame() {
        return !hasGame();
    }
    public boolean isNoGameMode() {
        return !hasGame();
    }
    public boolean hasNoGame() {
        return !hasGame();
    }
    public boolean isGameClosed() {
        return !hasGame();
    }
    public boolean isWebClosed() {
        return !hasGame();
    }
    public boolean isNormalState() {
        return !hasGame();
    }
    public boolean isRoomMode() {
        return !hasGame();
    }
    public boolean isGiftMode() {
        return !hasGame();
    }
    public boolean isGiftState() {
        return !hasGame();
    }
    public boolean isGiftOnlyMode() {
        return !hasGame();
    }
    public boolean isViewOnlyMode() {
        return !hasGame();
    }
    /**
     * These four are false only while a page is loaded and not hidden, the exact opposite of
     * isGameShowing.
     */
    public boolean isGameHidden() {
        return !hasGame() || hidden;
    }
    public boolean isGameHiding() {
        return !hasGame() || hidden;
    }
    public boolean isGameMinimized() {
        return !hasGame() || hidden;
    }
    public boolean isInvisible() {
        return !hasGame() || hidden;
    }
    /**
     * Fixed answers: the panel always moves along with the room's views by translation, so the
     * sync and translate queries are always true.
     */
    public boolean isSyncMode() {
        return true;
    }
    public boolean isSyncMoveMode() {
        return true;
    }
    public boolean isMoveWithRoom() {
        return true;
    }
    public boolean isIconsFollowGame() {
        return true;
    }
    public boolean isTranslateMode() {
        return true;
    }
    /**
     * The other arrangements never apply to this panel, so these queries are always false.
     */
    public boolean isStepMoveMode() {
        return false;
    }
    public boolean isMoveSeparately() {
        return false;
    }
    public boolean isStackMode() {
        return false;
    }
    public boolean isFixedMode() {
        return false;
    }
    public boolean isTransLocked() {
        return false;
    }
    public boolean isGameAndGiftMode() {
        return false;
    }
    public boolean isGameSideMode() {
        return false;
    }
    public boolean isGameSideOpen() {
        return false;
    }

    /**
     * These move the whole layout, WebView included, by the given pixels from its laid-out place
     * at once; each axis has several names for the same call.
     */
    public void transY(float y) {
        setTranslationY(y);
    }
    public void translateY(float y) {
        setTranslationY(y);
    }
    public void transGameY(float y) {
        setTranslationY(y);
    }
    public void transViewUp(float y) {
        setTranslationY(y);
    }
    public void setVerticalOffset(float y) {
        setTranslationY(y);
    }
    public void moveToY(float y) {
        setTranslationY(y);
    }
    public void transX(float x) {
        setTranslationX(x);
    }
    public void translateX(float x) {
        setTranslationX(x);
    }
    public void transGameX(float x) {
        setTranslationX(x);
    }
    public void setHorizontalOffset(float x) {
        setTranslationX(x);
    }
    /**
     * The same moves, animated over duration milliseconds through the view's ViewPropertyAnimator;
     * a new call on the same axis takes over from one still running.
     */
    public void animateY(float y, long duration) {
        animate().translationY(y).setDuration(duration).start();
    }
    public void animateGameY(float y, long duration) {
        animate().translationY(y).setDuration(duration).start();
    }
    public void animateVerticalOffset(float y, long duration) {
        animate().translationY(y).setDuration(duration).start();
    }
    public void animateTransY(float y, long duration) {
        animate().translationY(y).setDuration(duration).start();
    }
    public void animateTranslationY(float y, long duration) {
        animate().translationY(y).setDuration(duration).start();
    }
    public void animateX(float x, long duration) {
        animate().translationX(x).setDuration(duration).start();
    }
    public void animateGameX(float x, long duration) {
        animate().translationX(x).setDuration(duration).start();
    }
    public void animateHorizontalOffset(float x, long duration) {
        animate().translationX(x).setDuration(duration).start();
    }
    public void animateTransX(float x, long duration) {
        animate().translationX(x).setDuration(duration).start();
    }
    public void animateTranslationX(float x, long duration) {
        animate().translationX(x).setDuration(duration).start();
    }

    /**
     * What the page may ask of the room, run on the main thread.
     */
    private class Bridge {
        /**
         * Each call arrives on a WebView thread, so only giftid is captured, and the listener is
         * read when the posted task runs; a listener that release cleared in between gets nothing.
         */
        @JavascriptInterface
        public void sendGift(final String giftid) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onSendGift(giftid);
                    }
                }
            });
        }

        /**
         * The page asks for a luxury gift to be played; by default the listener passes it through
         * onLuxGift and onLuxGiftShow to onPlayLuxGift.
         */
        @JavascriptInterface
        public void showLuxGift(final String giftid) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onShowLuxGift(giftid);
                    }
                }
            });
        }

        /**
         * The page asks for the room's input; by default this runs onShowEdit, onKeyBoard and
         * onCheckKeyBoard and ends at onKeyboardShown.
         */
        @JavascriptInterface
        public void showInput() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onShowInput();
                    }
                }
            });
        }

        /**
         * The page closes itself: closeWeb runs later on the main thread, after this call has
         * returned, and destroys the very WebView that made it.
         */
        @JavascriptInterface
        public void close() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    closeWeb();
                }
            });
        }
    }

    /**
     * What the page and the panel tell the room. Events known under several names hand on from one
     * name to the next; the rest are the moves of the room's views around the panel.
     */
    public static class Listener {
        public void onBottomUrlCleared() {
            onGameClosed();
        }

        public void onBottomUrlClosed() {
            onBottomUrlCleared();
        }

        public void onCheckKeyBoard() {
            onKeyboardShown();
        }

        public void onClose() {
        }

        /**
         * closeWeb's event. Unless overridden it runs onCloseBottomWeb, onBottomUrlClosed,
         * onBottomUrlCleared and onGameClosed and ends at onClose, so overriding one step cuts off
         * the steps after it.
         */
        public void onCloseBottomGame() {
            onCloseBottomWeb();
        }

        public void onCloseBottomWeb() {
            onBottomUrlClosed();
        }

        /**
         * The move callbacks here do nothing by default; a subclass overrides the ones it needs.
         */
        public void onDoneTransDown(float a, float b, ArrayList<Touch> c) {
        }

        public void onDoneTransRight(float a, float b, ArrayList<Touch> c) {
        }

        public void onDoneTransUp(float a, float b, ArrayList<Touch> c) {
        }

        public void onDoneTransViewDown(float a, float b, ArrayList<Touch> c) {
        }

        public void onDoneTransViewRight(float a, float b, ArrayList<Touch> c) {
        }

        public void onDoneTransViewUp() {
        }

        public void onDoneTransViewUp(float a, float b, ArrayList<Touch> c) {
        }

        public void onDragDone(float a, float b, ArrayList<Touch> c) {
        }

        public void onDragDown(float a) {
        }

        public void onDragRight(float a, float b, ArrayList<Touch> c) {
        }

        public void onDragUp(float a) {
        }

        public void onDragUpDone(float a, float b, ArrayList<Touch> c) {
        }

        public void onEditHide() {
        }

        public void onExit() {
        }

        public void onFinish() {
        }

        public void onFullScreen() {
        }

        /**
         * onGameMessage and onGameCallback both end at onSendMsg with the same message.
         */
        public void onGameCallback(String message) {
            onSendMsg(message);
        }

        public void onGameClosed() {
            onClose();
        }

        public void onGameCollapsed() {
        }

        public void onGameExpanded() {
        }

        public void onGameFullyVisible() {
        }

        /**
         * onGameHide runs on to onWebHide and then onGameCollapsed; onGameShow, which openWeb
         * calls, mirrors this and ends at onGameExpanded.
         */
        public void onGameHide() {
            onWebHide();
        }

        public void onGameHideWithRoomHidden() {
        }

        public void onGameMessage(String message) {
            onGameCallback(message);
        }

        public void onGameShow() {
            onWebShow();
        }

        public void onGameViewDown() {
        }

        public void onGameViewReset() {
        }

        public void onGameViewUp() {
        }

        public void onHideRoomView() {
        }

        public void onKeyBoard() {
            onCheckKeyBoard();
        }

        public void onKeyboardShown() {
        }

        public void onLuxGift(String giftId) {
            onLuxGiftShow(giftId);
        }

        public void onLuxGiftShow(String giftId) {
            onPlayLuxGift(giftId);
        }

        public void onPlayLuxGift(String giftId) {
        }

        public void onRestoreRoomView() {
        }

        public void onRoomViewHide() {
        }

        public void onRoomViewReset() {
        }

        public void onRoomViewShow() {
        }

        public void onRoomViewShowDown() {
        }

        /**
         * Bridge's sendGift lands here and by default goes on to onSendWebGift with the page's
         * gift id.
         */
        public void onSendGift(String giftId) {
            onSendWebGift(giftId);
        }

        public void onSendMsg(String message) {
        }

        public void onSendWebGift(String giftId) {
        }

        public void onShowEdit() {
            onKeyBoard();
        }

        public void onShowInput() {
            onShowEdit();
        }

        public void onShowLuxGift(String giftId) {
            onLuxGift(giftId);
        }

        public void onShowRoomView() {
        }

        public void onSwipeDownDone(float a, float b, ArrayList<Touch> c) {
        }

        public void onSwipeRightDone(float a, float b, ArrayList<Touch> c) {
        }

        public void onSwipeUpDone(float a, float b, ArrayList<Touch> c) {
        }

        public void onTransDown(float a) {
        }

        public void onTransUp(float a) {
        }

        public void onTransUpDone() {
        }

        public void onTransViewDown(float a) {
        }

        public void onTransViewDownDrag(float a) {
        }

        public void onTransViewLeft() {
        }

        public void onTransViewRight() {
        }

        public void onTransViewUp(float a) {
        }

        public void onTransViewUpDone() {
        }

        public void onTransViewUpDrag(float a) {
        }

        public void onTransitionDone() {
        }

        public void onWebHide() {
            onGameCollapsed();
        }

        public void onWebShow() {
            onGameExpanded();
        }
    }

    /**
     * Adds nothing to Listener, so this class and WebListener can both be passed to setListener as
     * they are.
     */
    public static class RoomWebListener extends Listener {
    }

    public static class WebListener extends Listener {
    }
}
