/*
 * Team PK panel that turns PK events into view changes. The constructor inflates layout_lianmai_pk
 * and hands the seat row and apply button to the SeatsPanelView base. Button clicks reach
 * onPanelClick and go to a PkViewListener, and setters fill in covers, levels, seat names and team
 * buttons. Two ValueAnimators drive the fight and punishment bars: startCountDown and
 * startEndCountDown stop both before starting one, and hide and release stop them too. The static
 * totalDuration is shared by every instance, so a count-down started in one panel changes the
 * length the others read.
 */
package com.bratetix.commonapp.module.room.extra.likeyy.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.live.entity.TeamPKEndInfo;
import com.bratetix.live.entity.TeamPKLevellInfo;
import com.bratetix.live.entity.TeamPKSkillInfo;
import com.bratetix.live.entity.TeamPKValueInfo;
import com.bratetix.live.entity.TeamPkStartInfo;
import com.bratetix.live.entity.TeamPkTeamMineInfo;
import com.bratetix.live.entity.TeamPkTeamNumInfo;

import java.util.ArrayList;

/**
 * The team PK panel of a video room: eight mic seats (0-3 the left team, 4-7 the right), the two
 * rooms' covers and weapon levels, and the PK and punishment count-down bars.
 */
public class LianMaiPkView extends SeatsPanelView<LianMaiPkView.PkViewListener> {
    /** Length in ms of the running count-down bar; the progress updaters count down from it. */
    static int totalDuration = 1;

    /**
     * The fight bar, driven by firstAnimator; its max is set to totalDuration whenever a
     * count-down starts.
     */
    ProgressBar firstProgress;
    ProgressBar secondProgress;
    /**
     * Loop position and total handed to startFirstLoop; an end listener is attached only while the
     * index is below the count.
     */
    int firstIndex;
    int firstCount;
    int secondIndex;
    int secondCount;
    /**
     * Created on first use and then reused; stopLoops cancels it.
     */
    private ValueAnimator firstAnimator;
    private ValueAnimator secondAnimator;

    private TextView stageText;
    private TextView leftLevelText;
    private TextView rightLevelText;
    private TextView chenFaText;
    private TextView addTimeView;
    private TextView joinBlueView;
    private TextView joinRedView;
    private TextView startView;
    private TextView endView;
    private ImageView leftCover;
    private ImageView rightCover;
    private TextView applyMicView;
    /**
     * Kept from the last setZhuChi and setPKMode calls.
     */
    private boolean zhuChi;
    private boolean luanDou;

    public LianMaiPkView(Context context) {
        this(context, null);
    }

    public LianMaiPkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Views are looked up only after the layout is inflated into this view; initSeats needs
        // the seat row and apply button found here.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_lianmai_pk, this, true);
        stageText = (TextView) findViewById(R.id.tv_pk_stage);
        leftLevelText = (TextView) findViewById(R.id.tv_pk_left_level);
        rightLevelText = (TextView) findViewById(R.id.tv_pk_right_level);
        chenFaText = (TextView) findViewById(R.id.tv_pk_chenfa);
        leftCover = (ImageView) findViewById(R.id.iv_pk_left_cover);
        rightCover = (ImageView) findViewById(R.id.iv_pk_right_cover);
        firstProgress = (ProgressBar) findViewById(R.id.pb_pk_first);
        secondProgress = (ProgressBar) findViewById(R.id.pb_pk_second);
        addTimeView = (TextView) findViewById(R.id.tv_pk_addtime);
        applyMicView = (TextView) findViewById(R.id.tv_pk_applymic);
        joinBlueView = (TextView) findViewById(R.id.tv_pk_joinblue);
        joinRedView = (TextView) findViewById(R.id.tv_pk_joinred);
        startView = (TextView) findViewById(R.id.tv_pk_start);
        endView = (TextView) findViewById(R.id.tv_pk_end);
        initSeats(findViewById(R.id.pk_panelLL), (LinearLayout) findViewById(R.id.pk_seatsLL), applyMicView);
        // These clicks come to this view, and their ids reach onPanelClick, which maps each one to
        // a listener call.
        addTimeView.setOnClickListener(this);
        joinBlueView.setOnClickListener(this);
        joinRedView.setOnClickListener(this);
        startView.setOnClickListener(this);
        endView.setOnClickListener(this);
        findViewById(R.id.iv_pk_close).setOnClickListener(this);
    }

    @Override
    void onPanelClick(int id) {
        // Example: a tap on the red join button calls onJoinTeamClick(false, true); ids not listed
        // here are ignored.
        if (id == R.id.tv_pk_addtime) {
            listener.onAddTimeClick();
        } else if (id == R.id.tv_pk_joinblue) {
            listener.onJoinTeamClick(true, false);
        } else if (id == R.id.tv_pk_joinred) {
            listener.onJoinTeamClick(false, true);
        } else if (id == R.id.tv_pk_start) {
            listener.onPkStartClick();
        } else if (id == R.id.tv_pk_end) {
            listener.onPkEndClick();
        } else if (id == R.id.iv_pk_close) {
            listener.onCloseClick();
        }
    }

    /** Only the host starts and ends the PK; viewers join a team and apply for a seat. */
    @Override
    public void setZhuChi(boolean zhuChi) {
        this.zhuChi = zhuChi;
        refreshSide(zhuChi);
    }

    public void refreshSide(boolean zhuChi) {
        // The host sees start and end with apply hidden; a viewer gets the reverse.
        startView.setVisibility(zhuChi ? VISIBLE : GONE);
        endView.setVisibility(zhuChi ? VISIBLE : GONE);
        applyMicView.setVisibility(zhuChi ? GONE : VISIBLE);
    }

    /** Melee (luan dou) PK joins two rooms; otherwise both teams are in this room. */
    public void setPKMode(boolean luanDou) {
        this.luanDou = luanDou;
        // GONE rather than INVISIBLE, so the hidden buttons take no space.
        joinBlueView.setVisibility(luanDou ? GONE : VISIBLE);
        joinRedView.setVisibility(luanDou ? GONE : VISIBLE);
    }

    public void setStatusHeight(int statusHeight) {
        // Only the top padding changes; the other three sides keep their values.
        setPadding(getPaddingLeft(), statusHeight, getPaddingRight(), getPaddingBottom());
    }

    public void setPosition(int y, int h) {
        setVideoPosition(y, h);
    }

    public int getUserIndex(int pos) {
        // Seat positions and user indexes are the same number here.
        return pos;
    }

    public View getUserByPos(int pos) {
        // Out-of-range positions, such as -1 or SEAT_COUNT, give null instead of throwing.
        return pos >= 0 && pos < SEAT_COUNT ? seats[pos] : null;
    }

    /** The users of both teams at the start: each is shown on the seat of its pos. */
    public void setStartUsers(ArrayList<TeamPkStartInfo.TeamPkUser> users) {
        // A null list leaves every seat unchanged.
        if (users == null) {
            return;
        }
        for (TeamPkStartInfo.TeamPkUser user : users) {
            // Skips positions outside 0 to SEAT_COUNT-1 and seats that already hold a mic user. So
            // a user with pos 5 on a free seat 5 shows their nickname there, while an occupied
            // seat keeps its display.
            if (user.pos >= 0 && user.pos < SEAT_COUNT && micUsers.get(user.pos) == null) {
                seats[user.pos].setText(user.nickname);
            }
        }
    }

    public void setEndUsers(ArrayList<TeamPkStartInfo.TeamPkUser> users) {
        // Handled the same way as the start list.
        setStartUsers(users);
    }

    public void setRoomInfo(TeamPkStartInfo info) {
        // A null info leaves both level texts unchanged; otherwise the left and right weapon
        // levels are shown.
        if (info != null) {
            setCurrentLeftLevel(info.wuqileft);
            setCurrentRightLevel(info.wuqiright);
        }
    }

    public void setRoomInfo(TeamPKEndInfo info) {
        if (info != null) {
            setCurrentLeftLevel(info.wuqileft);
            setCurrentRightLevel(info.wuqiright);
        }
    }

    public void setEndInfo(TeamPKEndInfo info) {
        setRoomInfo(info);
    }

    public void setTeamInfo(TeamPkTeamNumInfo info) {
        // Both join buttons are enabled only when a non-null count arrives; a null disables them.
        joinBlueView.setEnabled(info != null);
        joinRedView.setEnabled(info != null);
    }

    /** Once the local user is in a team, the join buttons go. */
    public void setTeamInfo(TeamPkTeamMineInfo info) {
        // The buttons are hidden whatever info holds, null included.
        joinBlueView.setVisibility(GONE);
        joinRedView.setVisibility(GONE);
    }

    public void setSkillInfo(TeamPKSkillInfo info) {
    }

    public void updateLevel(TeamPKLevellInfo info) {
    }

    public void updateValue(TeamPKValueInfo info) {
    }

    public void setCurrentLeftLevel(String level) {
        // A null level shows empty text instead of keeping the previous value.
        leftLevelText.setText(level == null ? "" : level);
    }

    public void setCurrentRightLevel(String level) {
        rightLevelText.setText(level == null ? "" : level);
    }

    /** The cover of this room: the left one unless this room plays on the right. */
    public void setCover(String coverPath) {
        setLeftCover(coverPath);
    }

    public void setLeftCover(String coverPath) {
        // Loaded through ImageLoader with this view's context.
        ImageLoader.displayUrl(getContext(), leftCover, coverPath);
    }

    public void setRightCover(String coverPath) {
        ImageLoader.displayUrl(getContext(), rightCover, coverPath);
    }

    /** The PK stage: the first bar counts down the given seconds. */
    public void startCountDown(int seconds) {
        // Both bars are stopped first, so the punishment loop cannot keep running beside the fight
        // bar.
        stageText.setText(R.string.lianmaipk_stage_fight);
        chenFaText.setText("");
        stopLoops();
        // Seconds become ms with a floor of one second: 30 gives 30000, while 0 or a negative
        // value gives 1000; the bar's max equals that duration.
        totalDuration = Math.max(1, seconds) * 1000;
        firstProgress.setMax(totalDuration);
        // Index 1 of count 1 runs one pass with no end listener and no delay.
        startFirstLoop(1, 1, 0);
    }

    /** The punishment stage: the second bar counts down the given seconds. */
    public void startEndCountDown(int seconds) {
        stageText.setText(R.string.lianmaipk_stage_punish);
        // Unlike the fight stage, the punishment text is left as it is.
        stopLoops();
        totalDuration = Math.max(1, seconds) * 1000;
        secondProgress.setMax(totalDuration);
        startSecondLoop(1, 1, 0);
    }

    /** Adds seconds to the running stage; the bar starts again from the new remaining time. */
    public void setPkTime(int seconds) {
        // Delegates to startCountDown, so the stage text returns to the fight label, the
        // punishment text is cleared and the fight bar restarts from the given seconds.
        startCountDown(seconds);
    }

    void startFirstLoop(int index, int count, long delay) {
        // Stored in fields so the end listener can read where the loop stands.
        firstIndex = index;
        firstCount = count;
        if (firstAnimator == null) {
            // The 0 to 1 range is fixed and the length comes from setDuration. The update listener
            // is added once and kept, since removeAllListeners removes only start, end and cancel
            // listeners.
            firstAnimator = ValueAnimator.ofInt(0, 1);
            firstAnimator.addUpdateListener(new FirstProgressUpdater(this));
        }
        firstAnimator.removeAllListeners();
        if (index < count) {
            // A pass ends by starting the next one only while the index is below the count; a
            // single pass of 1 of 1 ends the loop.
            firstAnimator.addListener(new FirstLoopAnimationEnd(this));
        }
        // Reads the static totalDuration at each start, so a later count-down in any panel changes
        // the length of the next pass.
        firstAnimator.setDuration(totalDuration);
        firstAnimator.setStartDelay(delay);
        firstAnimator.start();
    }

    void startSecondLoop(int index, int count, long delay) {
        // Mirrors startFirstLoop for the punishment bar.
        secondIndex = index;
        secondCount = count;
        if (secondAnimator == null) {
            secondAnimator = ValueAnimator.ofInt(0, 1);
            secondAnimator.addUpdateListener(new SecondProgressUpdater(this));
        }
        secondAnimator.removeAllListeners();
        if (index < count) {
            secondAnimator.addListener(new SecondLoopAnimationEnd(this));
        }
        secondAnimator.setDuration(totalDuration);
        secondAnimator.setStartDelay(delay);
        secondAnimator.start();
    }

    private void stopLoops() {
        // Listeners are removed before cancel because cancel also delivers an end event, which
        // would otherwise start another loop pass.
        if (firstAnimator != null) {
            firstAnimator.removeAllListeners();
            firstAnimator.cancel();
        }
        if (secondAnimator != null) {
            secondAnimator.removeAllListeners();
            secondAnimator.cancel();
        }
    }

    public void setChenFaResult(String result) {
        chenFaText.setText(result);
    }

    public void markAddTimeApplied() {
        // Stays disabled until onAddTimeAccepted enables it again.
        addTimeView.setEnabled(false);
    }

    public void showUserDanger(int index) {
        // markedIndex is shared with the base; showSeats redraws every seat with the mark, and -1
        // clears it.
        markedIndex = index;
        showSeats();
    }

    public void hideUserDanger() {
        markedIndex = -1;
        showSeats();
    }

    public void showUserLive(int index) {
        // The mark is cleared only when this same seat is marked; a live event for another seat
        // leaves it.
        if (index == markedIndex) {
            hideUserDanger();
        }
    }

    public void setUserDie(View seat) {
        if (seat != null) {
            // The seat is disabled, not hidden; a null seat is ignored.
            seat.setEnabled(false);
        }
    }

    public void showPkResult() {
        stageText.setText(R.string.lianmaipk_stage_result);
    }

    public void showWinnerAction() {
        stageText.setText(R.string.lianmaipk_stage_result);
    }

    public void hide() {
        stopLoops();
        // INVISIBLE keeps the panel's space in the layout.
        setVisibility(INVISIBLE);
    }

    @Override
    public void release() {
        // The animators are stopped before the base releases its state.
        stopLoops();
        super.release();
    }

    // ---- the anchor screen's names of the same steps ----

    /** The preparing stage, before the host starts the PK. */
    public void showPrepare(boolean zhuChi) {
        stageText.setText(R.string.lianmaipk_stage_prepare);
        // Also sets the host or viewer buttons, like setZhuChi but without storing the flag.
        refreshSide(zhuChi);
    }

    public void showPunishStage() {
        stageText.setText(R.string.lianmaipk_stage_punish);
    }

    public void showWinEffect() {
        showWinnerAction();
    }

    /** The other room accepted adding time: the button can be used again. */
    public void onAddTimeAccepted() {
        addTimeView.setEnabled(true);
    }

    public void showUserDanger(View seat) {
        // A view that is not one of the seats gives -1, which clears any mark.
        showUserDanger(indexOf(seat));
    }

    public void showUserLive(View seat) {
        // An unknown view gives -1, which clears the mark only when no seat is marked.
        showUserLive(indexOf(seat));
    }

    private int indexOf(View seat) {
        for (int i = 0; i < SEAT_COUNT; i++) {
            // Compares identity, so only the seat views themselves match.
            if (seats[i] == seat) {
                return i;
            }
        }
        return -1;
    }

    /** The anchor screen's listener: its names of the panel's steps. */
    public static class PkListener extends PkViewListener {
        /**
         * Empty anchor-side steps; the overrides below forward the panel's callbacks to them.
         */
        public void onPkOver() {
        }

        public void onStartPk() {
        }

        public void onPkEnd() {
        }

        public void onMicUserClick(String userid, boolean mute, boolean video, int channel) {
        }

        public void onJoinTeam(boolean isBlueTeam, boolean manual) {
        }

        @Override
        public void onPkOverClick() {
            onPkOver();
        }

        @Override
        public void onPkStartClick() {
            onStartPk();
        }

        @Override
        public void onPkEndClick() {
            onPkEnd();
        }

        @Override
        public void onShowMicUser(String userid, boolean videoOn, boolean camerOn, int isMirror) {
            // Arguments are forwarded by position: videoOn becomes mute, camerOn becomes video and
            // isMirror becomes channel.
            onMicUserClick(userid, videoOn, camerOn, isMirror);
        }

        @Override
        public void onJoinTeamClick(boolean joinBlue, boolean joinRed) {
            // Only joinBlue is passed, with manual set to true; a red click arrives as false.
            onJoinTeam(joinBlue, true);
        }
    }

    /** Callbacks of the panel's buttons and of the local user's seat; each default does nothing. */
    public static class PkViewListener extends SeatListener {
        /**
         * Empty defaults, so a listener overrides only the buttons it handles.
         */
        public void onAddTimeClick() {
        }

        public void onPkOverClick() {
        }

        public void onPkStartClick() {
        }

        public void onPkEndClick() {
        }

        public void onCloseClick() {
        }

        public void onJoinTeamClick(boolean joinBlue, boolean joinRed) {
        }
    }
}
