/*
 * Builds the whole gift panel in code: a header row with the receiver and two tabs, a four-column
 * grid of gift cells in a scroll view, and a bottom row with the balance, points, the hongBao
 * button, the count and the send button. All header and bottom-row buttons go to onClick; a gift
 * cell selects its gift, and send combines that selection with the current receiver and count. Bag
 * and point results come back from HTTP callbacks and reach the panel through EventBus, so
 * setActivity must register it first and release must unregister it. The room slides the panel
 * with transY or slideTo, which both keep shown up to date.
 */
package com.bratetix.commonapp.widget.view.roomgift;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.cache.gift.GiftCache;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.pojo.gift.BagGiftData;
import com.bratetix.commonapp.pojo.gift.Gift;
import com.bratetix.commonapp.pojo.room.RoomInfo;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.live.entity.MicStatusInfo;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;

/**
 * The gift panel that slides up from the bottom of a room or a chat: the gifts (or the bag), who
 * receives them (the host or a user on the mic), how many, the balance and the send button.
 * Sending hands the gift to the listener, which sends it over the room's connection; sending the
 * same gift again within comboTime counts up its combo. A long press on a gift starts drawing it.
 */
public class RoomGiftRL extends RelativeLayout implements View.OnClickListener {
    /**
     * Counts the count button steps through in order, wrapping from the last back to 1; countIndex
     * points into this array, and send passes the chosen value.
     */
    private static final int[] COUNTS = {1, 10, 66, 99, 188, 520, 1314};
    /**
     * Milliseconds allowed between two sends of the same gift for its combo to count up.
     */
    private static final long comboTime = 3000;

    private LinearLayout panel;
    private TextView receiverText;
    private TextView giftTab;
    private TextView bagTab;
    private GridLayout grid;
    private TextView balanceText;
    private TextView pointText;
    private TextView countText;
    private TextView sendText;
    private TextView hongBaoText;

    private Activity activity;
    private GiftListener listener;
    private RoomInfo roomInfo;
    /**
     * Each entry is {userid, nickname}: the host first, then each mic user other than the host;
     * the receiver button cycles through them.
     */
    private final ArrayList<String[]> receivers = new ArrayList<>();
    private int receiverIndex;
    private String toId;
    private String toName;
    /**
     * Loaded from GiftCache by the first showGifts and kept afterwards; a null result is tried
     * again on the next showGifts.
     */
    private ArrayList<Gift> gifts;
    /**
     * Kept when the tabs are switched, although rebuilding the grid removes its highlight.
     */
    private Gift selectedGift;
    private int countIndex;
    private boolean showingBag;
    /**
     * lastGiftId, lastSendTime and comboCount carry the combo from one send to the next.
     */
    private String lastGiftId;
    private long lastSendTime;
    private int comboCount;
    /**
     * Whether the panel is up, set by transY and slideTo and read by the isShowing queries and
     * shouldTransBottom.
     */
    private boolean shown;
    /**
     * Guards EventBus registration, so repeated setActivity calls register once and release
     * unregisters once.
     */
    private boolean registered;

    /**
     * Filled by zipIcon and drawn by showBag once bagLoaded is true.
     */
    final BagListData bagListData = new BagListData();
    boolean bagLoaded;
    WanNengHuiPointData wanNengHuiPointData;

    public RoomGiftRL(Context context) {
        super(context);
        build();
    }

    public RoomGiftRL(Context context, AttributeSet attrs) {
        super(context, attrs);
        build();
    }

    public RoomGiftRL(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        build();
    }

    /**
     * Builds the views once, from whichever constructor runs. The panel is 300 dp high and pinned
     * to the bottom; the grid's scroll view has a weight of 1 and takes the height left between
     * the two rows.
     */
    private void build() {
        Context c = getContext();
        panel = new LinearLayout(c);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.argb(230, 20, 20, 30));
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, dp(300));
        lp.addRule(ALIGN_PARENT_BOTTOM);
        addView(panel, lp);

        LinearLayout top = row();
        receiverText = text(top, "", Color.WHITE, 1);
        giftTab = text(top, "\u793c\u7269", Color.YELLOW, 0);
        bagTab = text(top, "\u80cc\u5305", Color.LTGRAY, 0);
        panel.addView(top);

        ScrollView scroll = new ScrollView(c);
        grid = new GridLayout(c);
        grid.setColumnCount(4);
        scroll.addView(grid);
        panel.addView(scroll, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout bottom = row();
        balanceText = text(bottom, "", Color.WHITE, 1);
        pointText = text(bottom, "", Color.LTGRAY, 0);
        hongBaoText = text(bottom, "\u7ea2\u5305", Color.rgb(255, 90, 90), 0);
        countText = text(bottom, "x1", Color.WHITE, 0);
        sendText = text(bottom, "\u8d60\u9001", Color.WHITE, 0);
        sendText.setBackgroundColor(Color.rgb(255, 90, 140));
        sendText.setId(com.bratetix.commonapp.R.id.room_gift_send);
        hongBaoText.setId(com.bratetix.commonapp.R.id.room_gift_hongbao);
        panel.addView(bottom);

        // The six buttons share one click listener, and onClick tells them apart by identity.
        for (View v : new View[]{receiverText, giftTab, bagTab, hongBaoText, countText, sendText}) {
            v.setOnClickListener(this);
        }
        // A clickable panel takes taps on its empty parts, so they don't fall through to the room
        // behind it.
        panel.setClickable(true);
        // Starts hidden; the first transY or slideTo makes it visible.
        setVisibility(INVISIBLE);
    }

    private LinearLayout row() {
        LinearLayout row = new LinearLayout(getContext());
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(dp(8), dp(6), dp(8), dp(6));
        return row;
    }

    /**
     * A positive weight with a zero width makes the view share the row's spare space, as the
     * receiver and balance texts do; weight 0 wraps the content.
     */
    private TextView text(LinearLayout row, String s, int color, float weight) {
        TextView view = new TextView(getContext());
        view.setText(s);
        view.setTextColor(color);
        view.setPadding(dp(8), dp(4), dp(8), dp(4));
        row.addView(view, new LinearLayout.LayoutParams(weight > 0 ? 0 : ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, weight));
        return view;
    }

    /**
     * Truncates: 300 dp at density 2.75 gives 825 pixels.
     */
    private int dp(int v) {
        return (int) (v * getResources().getDisplayMetrics().density);
    }

    // ---- wiring ----

    public void setListener(GiftListener listener) {
        this.listener = listener;
    }

    /**
     * Registers for the bag and point events before anything can post them, then fills the grid
     * and requests the balance and points; init, bindActivity and attachActivity are the same
     * call.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
        if (!registered) {
            EventBus.getDefault().register(this);
            registered = true;
        }
        showGifts();
        refreshBalance();
    }

    public void init(Activity activity) {
        setActivity(activity);
    }

    public void bindActivity(Activity activity) {
        setActivity(activity);
    }

    public void attachActivity(Activity activity) {
        setActivity(activity);
    }

    /**
     * The room's host receives gifts until another receiver is picked; the mic users, when given,
     * can be picked too.
     */
    public void setRoomInfo(RoomInfo roomInfo, ArrayList<MicStatusInfo.User> micUsers) {
        this.roomInfo = roomInfo;
        setMicUsers(roomInfo, micUsers);
    }

    public void bindRoomInfo(RoomInfo roomInfo, ArrayList<MicStatusInfo.User> micUsers) {
        setRoomInfo(roomInfo, micUsers);
    }

    public void load(RoomInfo roomInfo, ArrayList<MicStatusInfo.User> micUsers) {
        setRoomInfo(roomInfo, micUsers);
    }

    /**
     * Rebuilds the receiver list and goes back to its first entry, which is the host when roomInfo
     * is given. A mic user with the host's userid is skipped, so host A with mic users A and B
     * gives A, then B. With no roomInfo and no mic users the list is empty, and the current
     * receiver stays as it was.
     */
    public void setMicUsers(RoomInfo roomInfo, ArrayList<MicStatusInfo.User> micUsers) {
        this.roomInfo = roomInfo;
        receivers.clear();
        if (roomInfo != null) {
            receivers.add(new String[]{roomInfo.userid, roomInfo.nickname});
        }
        if (micUsers != null) {
            for (MicStatusInfo.User user : micUsers) {
                if (user != null && (roomInfo == null || !user.userid.equals(roomInfo.userid))) {
                    receivers.add(new String[]{user.userid, user.nickname});
                }
            }
        }
        receiverIndex = 0;
        if (!receivers.isEmpty()) {
            setToUser(receivers.get(0)[0], receivers.get(0)[1]);
        }
    }

    public void setOnMicUsers(RoomInfo roomInfo, ArrayList<MicStatusInfo.User> micUsers) {
        setMicUsers(roomInfo, micUsers);
    }

    public void setRoomMicUsers(RoomInfo roomInfo, ArrayList<MicStatusInfo.User> micUsers) {
        setMicUsers(roomInfo, micUsers);
    }

    /**
     * Sets the receiver that send and long presses use and shows its nickname, or an empty name
     * for null.
     */
    public void setToUser(String userid, String nickname) {
        toId = userid;
        toName = nickname;
        receiverText.setText("\u9001\u7ed9: " + (nickname == null ? "" : nickname));
    }

    public void setReceiver(String userid, String nickname) {
        setToUser(userid, nickname);
    }

    public void setReceiveUser(String userid, String nickname) {
        setToUser(userid, nickname);
    }

    public void setGiftTarget(String userid, String nickname) {
        setToUser(userid, nickname);
    }

    public String getToId() {
        return toId;
    }

    /**
     * After this, bag and point events no longer arrive, and send, the hongBao button and long
     * presses do nothing until a new listener is set.
     */
    public void release() {
        if (registered) {
            EventBus.getDefault().unregister(this);
            registered = false;
        }
        listener = null;
    }

    // ---- contents ----

    private void showGifts() {
        // Switches to the gift tab and rebuilds the grid from the cached list; a gift with no
        // giftname shows its name field instead.
        showingBag = false;
        giftTab.setTextColor(Color.YELLOW);
        bagTab.setTextColor(Color.LTGRAY);
        if (gifts == null) {
            gifts = GiftCache.getGiftCache(App.i());
        }
        grid.removeAllViews();
        if (gifts == null) {
            return;
        }
        for (final Gift gift : gifts) {
            View cell = cell(gift.giftimage, gift.giftname == null ? gift.name : gift.giftname, gift.giftnum);
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectGift(gift, v);
                }
            });
            // A long press passes the gift, the current receiver and a one-entry receiver list to
            // onShowTuYa; returning true keeps the press from also firing the click. Bag cells get
            // no long press.
            cell.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (listener != null) {
                        listener.onShowTuYa(gift, toId, toName, tuYaReceivers());
                    }
                    return true;
                }
            });
            grid.addView(cell);
        }
    }

    /**
     * Captures the receiver at the moment of the press; later receiver changes don't reach this
     * list.
     */
    private ArrayList<GiftReceUser> tuYaReceivers() {
        ArrayList<GiftReceUser> users = new ArrayList<>();
        users.add(new GiftReceUser(toId, toName));
        return users;
    }

    /**
     * Builds one cell: a 40 dp image loaded through UrlConfig.imageUrl, the name, and a price or
     * count line only when one is given. Each cell is a quarter of the screen width, matching the
     * grid's four columns; all cells share the same view id.
     */
    private View cell(String image, String name, String price) {
        LinearLayout cell = new LinearLayout(getContext());
        cell.setOrientation(LinearLayout.VERTICAL);
        cell.setId(com.bratetix.commonapp.R.id.room_gift_item);
        cell.setGravity(Gravity.CENTER);
        cell.setPadding(dp(6), dp(6), dp(6), dp(6));
        ImageView imageView = new ImageView(getContext());
        cell.addView(imageView, new LinearLayout.LayoutParams(dp(40), dp(40)));
        if (image != null) {
            ImageLoader.loadUrl(getContext(), imageView, UrlConfig.imageUrl(image));
        }
        TextView nameView = new TextView(getContext());
        nameView.setTextColor(Color.WHITE);
        nameView.setText(name);
        cell.addView(nameView);
        if (price != null) {
            TextView priceView = new TextView(getContext());
            priceView.setTextColor(Color.LTGRAY);
            priceView.setText(price);
            cell.addView(priceView);
        }
        GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
        lp.width = getResources().getDisplayMetrics().widthPixels / 4;
        cell.setLayoutParams(lp);
        return cell;
    }

    /**
     * Tints the clicked cell and clears all the others, so exactly one cell is highlighted;
     * selectedGift is what send uses.
     */
    private void selectGift(Gift gift, View cell) {
        selectedGift = gift;
        for (int i = 0; i < grid.getChildCount(); i++) {
            grid.getChildAt(i).setBackgroundColor(grid.getChildAt(i) == cell ? Color.argb(90, 255, 90, 140) : Color.TRANSPARENT);
        }
    }

    /**
     * Until the bag is loaded, this only empties the grid and requests the bag list. The answer
     * comes back as a BagListData event, and onBagList redraws the grid if the bag tab is still
     * showing.
     */
    private void showBag() {
        showingBag = true;
        giftTab.setTextColor(Color.LTGRAY);
        bagTab.setTextColor(Color.YELLOW);
        grid.removeAllViews();
        if (!bagLoaded) {
            HttpHelper.getInstance(App.i()).post(UrlConfig.baseUrl + "v4/gift/bag?", new HttpHelper.RequestParams(), new BagListCallback(this));
            return;
        }
        // Each BagGiftData is written to JSON and read back as a Gift, so fields with the same
        // JSON names carry over; the cell's image, name and num are read from that JSON by key.
        Gson gson = new Gson();
        for (BagGiftData data : bagListData.gifts) {
            JsonElement e = gson.toJsonTree(data);
            final Gift gift = gson.fromJson(e, Gift.class);
            View cell = cell(string(e, "giftimage"), string(e, "giftname"), string(e, "num"));
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectGift(gift, v);
                }
            });
            grid.addView(cell);
        }
    }

    /**
     * Returns the value as text, or null when the element isn't an object, the key is missing or
     * its value is JSON null; cell then leaves out the image or the extra line.
     */
    private static String string(JsonElement e, String key) {
        JsonElement v = e.isJsonObject() ? e.getAsJsonObject().get(key) : null;
        return v == null || v.isJsonNull() ? null : v.getAsString();
    }

    /**
     * Keeps the bag's gifts; fromCache is whether they came from the saved copy.
     */
    final void zipIcon(ArrayList<BagGiftData> bagGifts, boolean fromCache) {
        bagListData.gifts.clear();
        if (bagGifts != null) {
            bagListData.gifts.addAll(bagGifts);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBagList(BagListData data) {
        if (showingBag) {
            showBag();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPoint(WanNengHuiPointData data) {
        // Shows the posted amount; onPointRequestFail blanks the text instead.
        pointText.setText(data.amount);
    }

    final void onPointRequestFail() {
        pointText.setText("");
    }

    /**
     * Shows the cached balance at once, labelled with balance_name from TxtCache, or 0 when there
     * is no cache or no balance. It then requests the points, which arrive later. slideTo calls
     * this each time the panel slides up.
     */
    public void refreshBalance() {
        UserCache cache = UserCache.getInstance().getCache();
        String name = TxtCache.getCache(App.i()).balance_name;
        balanceText.setText(name + ": " + (cache == null || cache.balance == null ? "0" : cache.balance));
        HttpHelper.getInstance(App.i()).post(UrlConfig.baseUrl + "v4/user/point?", new HttpHelper.RequestParams(), new WanNengHuiPointCallback(this));
    }

    @Override
    public void onClick(View v) {
        if (v == receiverText) {
            if (!receivers.isEmpty()) {
                // Cycles and wraps: with three receivers, index 2 goes back to 0, the host.
                receiverIndex = (receiverIndex + 1) % receivers.size();
                setToUser(receivers.get(receiverIndex)[0], receivers.get(receiverIndex)[1]);
            }
        } else if (v == giftTab) {
            showGifts();
        } else if (v == bagTab) {
            showBag();
        } else if (v == countText) {
            // From 1314 the next tap goes back to 1; the chosen count stays for later sends.
            countIndex = (countIndex + 1) % COUNTS.length;
            countText.setText("x" + COUNTS[countIndex]);
        } else if (v == hongBaoText) {
            if (listener != null) {
                listener.onFaHongBaoClick();
            }
        } else if (v == sendText) {
            send();
        }
    }

    /**
     * The same gift sent again within comboTime counts up the combo; any other gift or a pause
     * starts a new combo at 1.
     */
    final void send() {
        // With no selected gift or no listener nothing happens, and the combo state is left
        // untouched.
        if (selectedGift == null || listener == null) {
            return;
        }
        // Example: the same gift sent at 0, 2000 and 4500 ms gives combos 1, 2 and 3, because each
        // gap is measured from the previous send, not the first. A send at 8000 comes 3500 ms
        // later and starts again at 1. A gift with a null id always starts at 1.
        long now = System.currentTimeMillis();
        if (selectedGift.id != null && selectedGift.id.equals(lastGiftId) && now - lastSendTime <= comboTime) {
            comboCount++;
        } else {
            comboCount = 1;
        }
        lastGiftId = selectedGift.id;
        lastSendTime = now;
        // The last two arguments are always empty strings here.
        listener.onSendGift(toId, toName, selectedGift.id, COUNTS[countIndex], comboCount, "", "");
    }

    // ---- showing and moving ----

    public int getViewHeight() {
        // The panel's fixed height in pixels, 300 dp; transY and slideTo measure from 0, fully up,
        // to this value, fully down.
        return panel.getLayoutParams().height;
    }

    public boolean isShowing() {
        return shown;
    }

    public boolean isGiftShowing() {
        return shown;
    }

    public boolean isGiftViewShowing() {
        return shown;
    }

    public boolean isGiftVisible() {
        return shown;
    }

    /**
     * Fixed answers: the panel is never a half screen and always moves by translation.
     */
    public boolean isHalfScreen() {
        return false;
    }

    public boolean isTranslateMode() {
        return true;
    }

    /** The panel covers the room's bottom bar and messages, which the room hides while it shows. */
    public boolean needOffsetViews() {
        return false;
    }

    /**
     * Follows shown, so the room moves its bottom views only while the panel is up.
     */
    public boolean shouldTransBottom() {
        return shown;
    }

    /**
     * Moves the panel y pixels down from shown (0 shown, getViewHeight() hidden).
     */
    public void transY(float y) {
        // Clamps y to the range 0 to getViewHeight(), then counts the panel as shown unless it is
        // fully down. With a height of 825, y 1000 becomes 825 and not shown, and y -50 becomes 0
        // and shown. The view is made visible even when the panel is fully down.
        setVisibility(VISIBLE);
        panel.setTranslationY(Math.max(0, Math.min(y, getViewHeight())));
        shown = panel.getTranslationY() < getViewHeight();
    }

    public void translateY(float y) {
        transY(y);
    }

    public void transViewY(float y) {
        transY(y);
    }

    public void transViewUp(float y) {
        transY(y);
    }

    public void moveToY(float y) {
        transY(y);
    }

    public void setVerticalOffset(float y) {
        transY(y);
    }

    /**
     * Slides the panel to y in duration ms; at 0 it is shown, at getViewHeight() hidden.
     */
    public void slideTo(final float y, long duration) {
        // shown is set from the target at once, not when the slide ends, and y isn't clamped, so
        // any target of getViewHeight() or more counts as hidden. The end action checks shown
        // again, so a slide back up started before this one ends keeps the view visible.
        setVisibility(VISIBLE);
        shown = y < getViewHeight();
        if (shown) {
            // Every slide up shows the balance again and requests the points anew.
            refreshBalance();
        }
        panel.animate().translationY(y).setDuration(duration).withEndAction(new Runnable() {
            @Override
            public void run() {
                if (!shown) {
                    setVisibility(INVISIBLE);
                }
            }
        }).start();
    }

    public void translateTo(float y, long duration) {
        slideTo(y, duration);
    }

    public void animateTranslationY(float y, long duration) {
        slideTo(y, duration);
    }

    public void animateVerticalOffset(float y, long duration) {
        slideTo(y, duration);
    }

    public void animateY(float y, long duration) {
        slideTo(y, duration);
    }

    public void animateTransY(float y, long duration) {
        slideTo(y, duration);
    }

    public void animTransY(float y, long duration) {
        slideTo(y, duration);
    }

    public void animTranslateY(float y, long duration) {
        slideTo(y, duration);
    }

    public void animateToHeight(float y, long duration) {
        slideTo(y, duration);
    }

    public void translateDown(float y, long duration) {
        slideTo(y, duration);
    }

    public void animateHide(float y, long duration) {
        slideTo(y, duration);
    }

    public void hideView(float y, long duration) {
        slideTo(y, duration);
    }

    /**
     * Told what the user does on the panel; the other names are the same events.
     */
    public static class GiftListener {
        /**
         * The panel's send; by default it goes on to onGiftSent with the same arguments.
         */
        public void onSendGift(String userid, String nickname, String giftid, int count, int comboCount, String extra1, String extra2) {
            onGiftSent(userid, nickname, giftid, count, comboCount, extra1, extra2);
        }

        public void onGiftSent(String userid, String nickname, String giftid, int count, int comboCount, String extra1, String extra2) {
        }

        /**
         * The hongBao button; by default it runs onFaHongBao and onHongBaoClick and ends at
         * onShowFaHongBao.
         */
        public void onFaHongBaoClick() {
            onFaHongBao();
        }

        public void onFaHongBao() {
            onHongBaoClick();
        }

        public void onHongBaoClick() {
            onShowFaHongBao();
        }

        public void onShowFaHongBao() {
        }

        /**
         * A long press on a gift; by default it passes through onTuYa to onTuYaGift with the same
         * arguments.
         */
        public void onShowTuYa(Gift gift, String userid, String nickname, ArrayList<GiftReceUser> users) {
            onTuYa(gift, userid, nickname, users);
        }

        public void onTuYa(Gift gift, String userid, String nickname, ArrayList<GiftReceUser> users) {
            onTuYaGift(gift, userid, nickname, users);
        }

        public void onTuYaGift(Gift gift, String userid, String nickname, ArrayList<GiftReceUser> users) {
        }
    }
}
