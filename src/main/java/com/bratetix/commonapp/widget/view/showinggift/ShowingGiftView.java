/*
 * One gift banner, built in code as a horizontal row: avatar, text, gift image and count.
 * appendGift and setSgginfo fill it from an SGGInfo and, only between start and stop, schedule
 * hideTask stayTime ms later; every update cancels the old timer and sets a new one. hideBanner
 * hides the view, clears the gift and posts GiftHideData with getId, so the owner must give each
 * slot a distinct id. showFlash and hideFlash only set the scale, which takes effect at the next
 * setSgginfo.
 */
package com.bratetix.commonapp.widget.view.showinggift;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.live.entity.SGGInfo;

import org.greenrobot.eventbus.EventBus;

/**
 * One gift banner slot of ShowingGiftRL: sender's avatar and name, the gift and its combo count.
 * A banner stays stayTime ms after its last update, then hides and posts GiftHideData so the slot
 * can take the next gift.
 */
public class ShowingGiftView extends LinearLayout {
    /**
     * The stay is counted from the latest update: updates at 0 ms and 2000 ms hide the banner at
     * 5000 ms.
     */
    private static final long stayTime = 3000;
    private ImageView avatarView;
    private TextView nameView;
    private ImageView giftView;
    private TextView countView;
    private SGGInfo sggInfo;
    /**
     * When not running, setSgginfo shows the banner without a timer, and it stays visible until
     * hidden or released.
     */
    private boolean running;
    private float flashScale = 1f;

    private final Runnable hideTask = new Runnable() {
        @Override
        public void run() {
            hideBanner();
        }
    };

    public ShowingGiftView(Context context) {
        super(context);
        build();
    }

    public ShowingGiftView(Context context, AttributeSet attrs) {
        super(context, attrs);
        build();
    }

    private void build() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // The avatar and gift images share the same 36dp square size.
        int size = (int) (36 * getResources().getDisplayMetrics().density);
        avatarView = new ImageView(getContext());
        addView(avatarView, new LayoutParams(size, size));
        nameView = new TextView(getContext());
        nameView.setTextColor(Color.WHITE);
        addView(nameView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        giftView = new ImageView(getContext());
        addView(giftView, new LayoutParams(size, size));
        countView = new TextView(getContext());
        countView.setTextColor(Color.YELLOW);
        addView(countView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void start() {
        running = true;
    }

    public void stop() {
        running = false;
        // Cancelling the pending hide means no GiftHideData is posted for the current banner.
        removeCallbacks(hideTask);
    }

    public void release() {
        stop();
        sggInfo = null;
        // INVISIBLE keeps the slot's layout space, unlike GONE.
        setVisibility(INVISIBLE);
    }

    /**
     * A new banner: slides in from the left.
     */
    public void appendGift(SGGInfo info) {
        setSgginfo(info);
        // The banner starts one width to the left. Before layout getWidth is 0, so no slide is
        // seen.
        setTranslationX(-getWidth());
        animate().translationX(0).setDuration(200).start();
    }

    /**
     * The same sender sent the same gift again: the count is updated and the stay starts anew.
     */
    public void setSgginfo(SGGInfo info) {
        sggInfo = info;
        // The text reads sender → receiver followed by the gift name; the count is in its own
        // view.
        nameView.setText(info.getFromname() + " \u2192 " + info.getToname() + " " + info.getGiftname());
        countView.setText(" x" + info.getGiftcount());
        ImageLoader.loadUrl(getContext(), avatarView, UrlConfig.avatarUrl(info.getFromid(), info.getUpdate_avatar_time()));
        ImageLoader.loadUrl(getContext(), giftView, UrlConfig.imageUrl(info.getGiftimg()));
        // The scale is applied on every update, so a flash setting takes effect here and not on a
        // banner already showing.
        giftView.setScaleX(flashScale);
        giftView.setScaleY(flashScale);
        setVisibility(VISIBLE);
        // The old timer is cancelled before a new one is posted, so only one hide is ever pending.
        removeCallbacks(hideTask);
        if (running) {
            postDelayed(hideTask, stayTime);
        }
    }

    /**
     * A flash gift is shown at twice the size.
     */
    public void showFlash(String giftid, float scale) {
        // Only flashScale changes here; the visible banner keeps its scale until the next
        // setSgginfo.
        flashScale = 2f;
    }

    public void hideFlash() {
        flashScale = 1f;
    }

    final void hideBanner() {
        setVisibility(INVISIBLE);
        sggInfo = null;
        // The event is posted after the view is hidden and cleared, so the receiver finds the slot
        // free.
        EventBus.getDefault().post(new GiftHideData(getId()));
    }
}
