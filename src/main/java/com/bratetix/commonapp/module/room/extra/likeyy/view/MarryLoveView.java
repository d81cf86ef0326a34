package com.bratetix.commonapp.module.room.extra.likeyy.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.cache.user.UserCache;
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
import java.util.HashMap;

/**
 * The blind-date (marry) panel of a video room: eight seats in the server's mic order, the host's
 * steps (start, next, public result, end), the guests' ready and seat buttons, and the love
 * animation when two guests chose each other.
 */
public class MarryLoveView extends RelativeLayout implements View.OnClickListener {
    static final int SEAT_COUNT = 8;
    /** The love animation played over the panel when a pair is made. */
    static final String LOVE_ASSET = "marry_love.svga";

    View loveMask;
    SVGAImageView loveAnim;
    SVGAVideoEntity videoEntity;
    private SVGACallback finishCallback;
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
    private final TextView[] seats = new TextView[SEAT_COUNT];

    private MarryListener listener;
    private Activity activity;
    private HashMap<Integer, MicStatusInfo.User> micUsers = new HashMap<>();
    private HashMap<Integer, String> micStatuses = new HashMap<>();
    private ArrayList<Boolean> chooserStatuses = new ArrayList<>();
    private ArrayList<String> mvps = new ArrayList<>();
    private String selfIndex = "";
    private boolean selfOnMic;
    private boolean waitingMic;
    private boolean muted;
    private boolean voicing;
    private int loverIndex = -1;

    public MarryLoveView(Context context) {
        super(context);
        init();
    }

    public MarryLoveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_marry_love, this, true);
        bottomView = findViewById(R.id.marry_panelLL);
        stageText = (TextView) findViewById(R.id.tv_marry_stage);
        valueText = (TextView) findViewById(R.id.tv_marry_value);
        coverView = (ImageView) findViewById(R.id.iv_marry_cover);
        loveMask = findViewById(R.id.v_marry_mask);
        loveAnim = (SVGAImageView) findViewById(R.id.svga_marry_love);
        LinearLayout seatsLayout = (LinearLayout) findViewById(R.id.marry_seatsLL);
        for (int i = 0; i < SEAT_COUNT; i++) {
            seats[i] = (TextView) seatsLayout.getChildAt(i);
            seats[i].setTag(i);
            seats[i].setOnClickListener(this);
        }
        readyView = (TextView) findViewById(R.id.tv_marry_ready);
        applyMicView = (TextView) findViewById(R.id.tv_marry_applymic);
        startView = (TextView) findViewById(R.id.tv_marry_start);
        nextView = (TextView) findViewById(R.id.tv_marry_next);
        publicView = (TextView) findViewById(R.id.tv_marry_public);
        endView = (TextView) findViewById(R.id.tv_marry_end);
        readyView.setOnClickListener(this);
        applyMicView.setOnClickListener(this);
        startView.setOnClickListener(this);
        nextView.setOnClickListener(this);
        publicView.setOnClickListener(this);
        endView.setOnClickListener(this);
        loveMask.setVisibility(INVISIBLE);
        loveAnim.setVisibility(INVISIBLE);
        setVisibility(INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (listener == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.tv_marry_ready) {
            listener.onReadyClick();
        } else if (id == R.id.tv_marry_applymic) {
            if (waitingMic) {
                listener.onMicCancelClick();
            } else {
                listener.onMicApplyClick();
            }
            waitingMic = !waitingMic;
            applyMicView.setText(waitingMic ? R.string.lianmaipk_cancel_apply : R.string.lianmaipk_apply_mic);
        } else if (id == R.id.tv_marry_start) {
            listener.onStartClick();
        } else if (id == R.id.tv_marry_next) {
            listener.onNextStepClick();
        } else if (id == R.id.tv_marry_public) {
            listener.onPublicResultClick();
        } else if (id == R.id.tv_marry_end) {
            listener.onEndClick();
        } else if (v.getTag() instanceof Integer) {
            int index = (Integer) v.getTag();
            MicStatusInfo.User user = micUsers.get(index);
            if (user != null) {
                listener.onShowMicUser(user.userid, !MicStatusInfo.MUTE.equals(micStatuses.get(index)), MicStatusInfo.VOICE.equals(user.voice), index);
            }
        }
    }

    SVGACallback getFinishCallback() {
        if (finishCallback == null) {
            finishCallback = new MarryLoveFinishCallback(this);
        }
        return finishCallback;
    }

    public void bindActivity(Activity activity) {
        this.activity = activity;
    }

    public void setListener(MarryListener listener) {
        this.listener = listener;
    }

    /** The host leads the steps; guests get ready and apply for a seat. */
    public void setZhuChi(boolean zhuChi) {
        int host = zhuChi ? VISIBLE : GONE;
        startView.setVisibility(host);
        nextView.setVisibility(host);
        publicView.setVisibility(host);
        endView.setVisibility(host);
        readyView.setVisibility(zhuChi ? GONE : VISIBLE);
        applyMicView.setVisibility(zhuChi ? GONE : VISIBLE);
    }

    /** Places the panel over the video area: y is its top, h its height. */
    public void setLayoutOffset(int y, int h) {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) bottomView.getLayoutParams();
        lp.topMargin = y;
        if (h > 0) {
            lp.height = h;
        }
        bottomView.setLayoutParams(lp);
    }

    public View getBottomView() {
        return bottomView;
    }

    public int getMicIndex(int micNo) {
        return micNo;
    }

    public int getMicIndex(String micNo) {
        try {
            return Integer.parseInt(micNo);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public String getSelfIndex() {
        return selfIndex;
    }

    public boolean isSelfOnMic() {
        return selfOnMic;
    }

    public boolean isOnMic() {
        return selfOnMic || waitingMic;
    }

    public void setVoicing(boolean voicing) {
        this.voicing = voicing;
    }

    public void setCover(String coverPath) {
        ImageLoader.displayUrl(getContext(), coverView, coverPath);
    }

    public void setMicStatuses(HashMap<Integer, String> statuses) {
        micStatuses = statuses == null ? new HashMap<Integer, String>() : statuses;
        showSeats();
    }

    /**
     * Seats the users and tells the listener when the local user goes on or off a seat, so the
     * room switches between the pulled stream and the mic link.
     */
    public void setUsers(HashMap<Integer, MicStatusInfo.User> users, HashMap<Integer, String> statuses) {
        micUsers = users == null ? new HashMap<Integer, MicStatusInfo.User>() : users;
        micStatuses = statuses == null ? new HashMap<Integer, String>() : statuses;
        String myId = UserCache.getInstance().getCache().userid;
        boolean onMic = false;
        for (Integer index : micUsers.keySet()) {
            MicStatusInfo.User user = micUsers.get(index);
            if (user != null && user.userid != null && user.userid.equals(myId)) {
                onMic = true;
                selfIndex = String.valueOf(index);
            }
        }
        if (onMic) {
            waitingMic = false;
        }
        if (onMic != selfOnMic) {
            selfOnMic = onMic;
            if (listener != null) {
                listener.onMicMergeChange(onMic);
            }
        }
        showSeats();
    }

    /** Whether the guest of each seat has made a choice, in seat order. */
    public void setChooserStatuses(ArrayList<Boolean> statuses) {
        chooserStatuses = statuses == null ? new ArrayList<Boolean>() : statuses;
        showSeats();
    }

    /** The user ids of the most popular guests, marked on their seats. */
    public void setMvps(ArrayList<String> mvps) {
        this.mvps = mvps == null ? new ArrayList<String>() : mvps;
        showSeats();
    }

    private void showSeats() {
        for (int i = 0; i < SEAT_COUNT; i++) {
            MicStatusInfo.User user = micUsers.get(i);
            String text = user == null ? String.valueOf(i + 1) : user.nickname;
            if (MicStatusInfo.LOCK.equals(micStatuses.get(i))) {
                text = getResources().getString(R.string.lianmaipk_seat_locked);
            } else if (user != null && mvps.contains(user.userid)) {
                text = "MVP " + text;
            }
            if (i < chooserStatuses.size() && Boolean.TRUE.equals(chooserStatuses.get(i))) {
                text = text + " \u2713";
            }
            seats[i].setText(text);
            seats[i].setSelected(i == loverIndex);
        }
    }

    public void setTeamValue(MarryLoverValueInfo info) {
        valueText.setVisibility(info == null ? INVISIBLE : VISIBLE);
    }

    /** Guests confirm they are ready; the host's panel waits for them. */
    public void notifyReady(boolean zhuChi) {
        stageText.setText(R.string.marry_stage_ready);
        readyView.setEnabled(!zhuChi);
    }

    public void showStart() {
        stageText.setText(R.string.marry_stage_choose);
        loverIndex = -1;
        showSeats();
    }

    /** Marks the seat of the local user's lover. */
    public void showSelfLover(int index) {
        loverIndex = index;
        showSeats();
    }

    /** A pair was made: the love animation plays once over the panel. */
    public void showResult(MarryLoveResultInfo info) {
        stageText.setText(R.string.marry_stage_public);
        loveMask.setVisibility(VISIBLE);
        if (parser == null) {
            parser = new SVGAParser(getContext());
        }
        parser.decodeFromAssets(LOVE_ASSET, new MarryLoveLoadCallback(this));
    }

    public void showEnd(MarryEndInfo info) {
        stageText.setText(R.string.marry_stage_end);
        chooserStatuses = new ArrayList<>();
        mvps = new ArrayList<>();
        loverIndex = -1;
        showSeats();
    }

    /** Switches the local mic and returns the new muted state. */
    public boolean toggleMute() {
        muted = !muted;
        if (listener != null) {
            listener.onMuteLocalAudio(muted);
        }
        return muted;
    }

    /** Shows the panel; the host's panel has the steps' buttons. */
    public void show(boolean zhuChi) {
        setZhuChi(zhuChi);
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(INVISIBLE);
    }

    public void release() {
        if (loveAnim != null) {
            loveAnim.stopAnimation(true);
        }
        if (videoEntity != null) {
            videoEntity.release();
            videoEntity = null;
        }
        listener = null;
        activity = null;
    }

    // ---- the anchor screen's names of the same steps ----

    public void setActivity(Activity activity) {
        bindActivity(activity);
    }

    public int getViewPosition(int micNo) {
        return getMicIndex(micNo);
    }

    /** The seat of the mic number being locked. */
    public int lockMic(int micNo) {
        return getMicIndex(micNo);
    }

    public void setMicUsers(HashMap<Integer, MicStatusInfo.User> users, HashMap<Integer, String> statuses) {
        setUsers(users, statuses);
    }

    public void setVideoPosition(int y, int h) {
        setLayoutOffset(y, h);
    }

    public void showReady(boolean zhuChi) {
        notifyReady(zhuChi);
    }

    /** Callbacks of the panel's buttons and of the local user's seat; each default does nothing. */
    public static class MarryListener {
        public void onReadyClick() {
            onReady();
        }

        public void onMicCancelClick() {
            onCancel();
        }

        public void onMicApplyClick() {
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

        public void onMuteLocalAudio(boolean isMuteLocalAudio) {
        }

        public void onMicMergeChange(boolean micmerge) {
        }

        public void onShowMicUser(String userid, boolean videoOn, boolean camerOn, int isMirror) {
            onMicUserClick(userid, videoOn, camerOn, isMirror);
        }
    }
}
