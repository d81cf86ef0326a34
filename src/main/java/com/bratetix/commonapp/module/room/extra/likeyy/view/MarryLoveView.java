/*
 * Drives the marry panel on top of SeatsPanelView. The constructor inflates the layout and hands
 * the seat row and the apply button to initSeats; the host's step buttons and the guest's ready
 * button reach onPanelClick through the base onClick. Room code pushes state in through
 * setChooserStatuses, setMvps and the show methods, and each of these redraws the eight seats,
 * where seatText adds an MVP prefix and a chosen mark. showResult decodes the love asset and hands
 * it to a load callback built from this view. release should be the last call, since it frees the
 * decoded animation and drops the listener.
 */
package com.bratetix.commonapp.module.room.extra.likeyy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.live.entity.MarryEndInfo;
import com.bratetix.live.entity.MarryLoveResultInfo;
import com.bratetix.live.entity.MarryLoverValueInfo;
import com.bratetix.live.entity.MicStatusInfo;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.util.ArrayList;

/**
 * The blind-date (marry) panel of a video room: eight seats, the host's steps (start, next, public
 * result, end), the guests' ready and seat buttons, and the love animation when two guests chose
 * each other.
 */
public class MarryLoveView extends SeatsPanelView<MarryLoveView.MarryListener> {
    /** The love animation played over the panel when a pair is made. */
    static final String LOVE_ASSET = "marry_love.svga";

    /**
     * Package-private, like loveAnim and videoEntity, so other classes of this package, such as
     * the load and finish callbacks built from this view, can reach them; videoEntity keeps the
     * decoded animation until release frees it.
     */
    View loveMask;
    SVGAImageView loveAnim;
    SVGAVideoEntity videoEntity;
    private SVGACallback finishCallback;
    /**
     * Made on the first showResult and reused for every later decode.
     */
    private SVGAParser parser;

    private View bottomView;
    private TextView stageText;
    private TextView valueText;
    private ImageView coverView;
    private TextView readyView;
    private TextView applyMicView;
    private TextView startView;
    private TextView nextView;
    private TextView publicView;
    private TextView endView;
    /**
     * Never null: both setters replace null with an empty list, and showEnd swaps in fresh ones.
     */
    private ArrayList<Boolean> chooserStatuses = new ArrayList<>();
    private ArrayList<String> mvps = new ArrayList<>();

    public MarryLoveView(Context context) {
        this(context, null);
    }

    public MarryLoveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The inflate, attached to this view, must come first, since every findViewById below
        // searches the inflated children.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_marry_love, this, true);
        bottomView = findViewById(R.id.marry_panelLL);
        stageText = (TextView) findViewById(R.id.tv_marry_stage);
        valueText = (TextView) findViewById(R.id.tv_marry_value);
        coverView = (ImageView) findViewById(R.id.iv_marry_cover);
        loveMask = findViewById(R.id.v_marry_mask);
        loveAnim = (SVGAImageView) findViewById(R.id.svga_marry_love);
        readyView = (TextView) findViewById(R.id.tv_marry_ready);
        applyMicView = (TextView) findViewById(R.id.tv_marry_applymic);
        startView = (TextView) findViewById(R.id.tv_marry_start);
        nextView = (TextView) findViewById(R.id.tv_marry_next);
        publicView = (TextView) findViewById(R.id.tv_marry_public);
        endView = (TextView) findViewById(R.id.tv_marry_end);
        // initSeats also hides the whole panel and wires the apply button, so apply clicks are
        // handled in the base onClick and never reach onPanelClick.
        initSeats(bottomView, (LinearLayout) findViewById(R.id.marry_seatsLL), applyMicView);
        readyView.setOnClickListener(this);
        startView.setOnClickListener(this);
        nextView.setOnClickListener(this);
        publicView.setOnClickListener(this);
        endView.setOnClickListener(this);
        // The mask and the animation stay hidden until showResult shows the mask.
        loveMask.setVisibility(INVISIBLE);
        loveAnim.setVisibility(INVISIBLE);
    }

    @Override
    void onPanelClick(int id) {
        // Only the step buttons and the ready button arrive here. listener is non-null because the
        // base onClick returns early without one.
        if (id == R.id.tv_marry_ready) {
            listener.onReadyClick();
        } else if (id == R.id.tv_marry_start) {
            listener.onStartClick();
        } else if (id == R.id.tv_marry_next) {
            listener.onNextStepClick();
        } else if (id == R.id.tv_marry_public) {
            listener.onPublicResultClick();
        } else if (id == R.id.tv_marry_end) {
            listener.onEndClick();
        }
    }

    /**
     * One instance is made lazily and then handed out for every play.
     */
    SVGACallback getFinishCallback() {
        if (finishCallback == null) {
            finishCallback = new MarryLoveFinishCallback(this);
        }
        return finishCallback;
    }

    /** The host leads the steps; guests get ready and apply for a seat. */
    @Override
    public void setZhuChi(boolean zhuChi) {
        // The host and guest sets are exact opposites: a host sees start, next, public and end; a
        // guest sees only ready and apply.
        int host = zhuChi ? VISIBLE : GONE;
        startView.setVisibility(host);
        nextView.setVisibility(host);
        publicView.setVisibility(host);
        endView.setVisibility(host);
        readyView.setVisibility(zhuChi ? GONE : VISIBLE);
        applyMicView.setVisibility(zhuChi ? GONE : VISIBLE);
    }

    /**
     * y becomes the panel's top margin, and an h of zero or less keeps the current height.
     */
    public void setLayoutOffset(int y, int h) {
        setVideoPosition(y, h);
    }

    public View getBottomView() {
        return bottomView;
    }

    /**
     * Example: "3" gives 3, while null or "x" give -1, because parseInt throws
     * NumberFormatException for each.
     */
    public int getMicIndex(String micNo) {
        try {
            return Integer.parseInt(micNo);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public void setCover(String coverPath) {
        ImageLoader.displayUrl(getContext(), coverView, coverPath);
    }

    /** Whether the guest of each seat has made a choice, in seat order. */
    public void setChooserStatuses(ArrayList<Boolean> statuses) {
        // A null list becomes an empty one, which the bounds check in seatText turns into no mark
        // on any seat.
        chooserStatuses = statuses == null ? new ArrayList<Boolean>() : statuses;
        showSeats();
    }

    /** The user ids of the most popular guests, marked on their seats. */
    public void setMvps(ArrayList<String> mvps) {
        this.mvps = mvps == null ? new ArrayList<String>() : mvps;
        showSeats();
    }

    @Override
    String seatText(int i, MicStatusInfo.User user, String text, boolean locked) {
        // Example: seat 2 holds Ann, who is an MVP, and chooserStatuses.get(2) is TRUE, so the
        // text becomes "MVP Ann ✓". A locked seat skips the prefix but can still get the mark.
        if (!locked && user != null && mvps.contains(user.userid)) {
            text = "MVP " + text;
        }
        // Seats past the list's end, and null entries, get no mark.
        if (i < chooserStatuses.size() && Boolean.TRUE.equals(chooserStatuses.get(i))) {
            text = text + " \u2713";
        }
        return text;
    }

    public void setTeamValue(MarryLoverValueInfo info) {
        // Only shows or hides the value text; none of info's fields are read here.
        valueText.setVisibility(info == null ? INVISIBLE : VISIBLE);
    }

    /** Guests confirm they are ready; the host's panel waits for them. */
    public void notifyReady(boolean zhuChi) {
        stageText.setText(R.string.marry_stage_ready);
        readyView.setEnabled(!zhuChi);
    }

    public void showStart() {
        stageText.setText(R.string.marry_stage_choose);
        // Clears the previous round's lover mark before the redraw.
        markedIndex = -1;
        showSeats();
    }

    /** Marks the seat of the local user's lover. */
    public void showSelfLover(int index) {
        markedIndex = index;
        showSeats();
    }

    /** A pair was made: the love animation plays once over the panel. */
    public void showResult(MarryLoveResultInfo info) {
        stageText.setText(R.string.marry_stage_public);
        loveMask.setVisibility(VISIBLE);
        // The mask shows at once, while the decode result goes to MarryLoveLoadCallback.
        if (parser == null) {
            parser = new SVGAParser(getContext());
        }
        parser.decodeFromAssets(LOVE_ASSET, new MarryLoveLoadCallback(this));
    }

    public void showEnd(MarryEndInfo info) {
        stageText.setText(R.string.marry_stage_end);
        // Fresh lists are assigned rather than clearing the old ones, so a list handed in through
        // a setter is left unchanged. The seats then redraw with no marks.
        chooserStatuses = new ArrayList<>();
        mvps = new ArrayList<>();
        markedIndex = -1;
        showSeats();
    }

    public void hide() {
        // INVISIBLE keeps the panel's layout space, unlike GONE.
        setVisibility(INVISIBLE);
    }

    @Override
    public void release() {
        if (loveAnim != null) {
            // Stops the animation with clearing on. The decoded entity is then released and
            // nulled, so a second release skips it, and only after that does super.release drop
            // the listener.
            loveAnim.stopAnimation(true);
        }
        if (videoEntity != null) {
            videoEntity.release();
            videoEntity = null;
        }
        super.release();
    }

    /** Callbacks of the panel's buttons and of the local user's seat; each default does nothing. */
    public static class MarryListener extends SeatListener {
        /**
         * Each click method forwards to an anchor-screen name below, so a subclass may override
         * either name: ready goes to onReady, public result to onPublicResultEnd, start to
         * onStartMarry and end to onMarryEnd. Next step does nothing.
         */
        public void onReadyClick() {
            onReady();
        }

        @Override
        public void onMicCancelClick() {
            onCancel();
        }

        public void onNextStepClick() {
        }

        public void onPublicResultClick() {
            onPublicResultEnd();
        }

        public void onStartClick() {
            onStartMarry();
        }

        public void onEndClick() {
            onMarryEnd();
        }

        /** The anchor screen's names of the same steps. */
        public void onReady() {
        }

        public void onCancel() {
        }

        public void onPublicResultEnd() {
        }

        public void onStartMarry() {
        }

        public void onMarryEnd() {
        }

        public void onMicUserClick(String userid, boolean mute, boolean video, int channel) {
        }

        @Override
        public void onShowMicUser(String userid, boolean videoOn, boolean camerOn, int isMirror) {
            // Passes the seat's four values on unchanged and in the same order.
            onMicUserClick(userid, videoOn, camerOn, isMirror);
        }
    }
}
