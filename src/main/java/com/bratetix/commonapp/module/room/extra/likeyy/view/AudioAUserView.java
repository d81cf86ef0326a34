/*
 * Renders a voice-room seat grid and keeps it in step with pushed seat data. Indexes 0–7 are the
 * numbered seats, 8 is the zhuChi seat and 9 is the boss seat. Callers make the grid live with
 * showSeats, then feed setUsers, setMicStatuses and setValues, each of which does nothing until
 * shown is true. setUsers and setMicStatuses compare each index against the cached micUsers and
 * micStatuses, so a seat is restyled only when its entry changed. Taps and changes to the local
 * user's seat or mute state go to UserActionListener; a view built with fromOncreate false starts
 * deferred, sends those changes straight to RoomService or AudioRoomManager, and draws nothing
 * until it is inflated.
 */
package com.bratetix.commonapp.module.room.extra.likeyy.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.extra.audio.userview.control.VoiceUserViewControl;
import com.bratetix.commonapp.module.room.viewer.audio.AudioRoomManager;
import com.bratetix.commonapp.pojo.room.RoomInfo;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.live.entity.MicStatusInfo;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;

import java.util.HashMap;

import lib.shapeview.xfer.XfermodeImageView;
import lib.util.BitmapUtil;
import lib.util.StringUtil;

/**
 * Acts as the single click listener for every seat container and value label it registers, and
 * dispatches on the clicked view id in onClick.
 */
public class AudioAUserView extends RelativeLayout implements View.OnClickListener {
    /**
     * Parsed by getZhuChiIndex on each call; with "8" the zhuChi seat is index 8, matching the
     * case 8 branches of resetSeat, bindUser and setValueText. Being public and static, a change
     * here affects every instance at once.
     */
    public static String zhuChiIndexText = "8";
    /**
     * Last status string applied per seat index. setMicStatuses compares new statuses against it,
     * and notifySeatClick and isIndexLocked read lock and mute from it; it stays null until the
     * first setMicStatuses after showSeats.
     */
    private HashMap<Integer, String> micStatuses;

    private ConstraintLayout zhuchiLayout; //主持人
    private ConstraintLayout bossLayout; //家族长
    private ConstraintLayout seat1Layout; //用户1
    private ConstraintLayout seat2Layout; //用户2
    private ConstraintLayout seat3Layout; //用户3
    private ConstraintLayout seat4Layout; //用户4
    private ConstraintLayout seat5Layout; //用户5
    private ConstraintLayout seat6Layout; //用户6
    private ConstraintLayout seat7Layout; //用户7
    private ConstraintLayout seat8Layout; //用户8

    /**
     * Each seat has two possible speaking indicators: a frame-animation view and a
     * ShengBoImageView. startAnimation and stopAnimation use the frame view when the layout has
     * one and fall back to the other otherwise.
     */
    private AnimationImageView zhuChiShengBo;
    private ShengBoImageView zhuChiShengBoAlpha;
    private AnimationImageView bossShengBo;
    private ShengBoImageView bossShengBoAlpha;
    private AnimationImageView seat1ShengBo;
    private ShengBoImageView seat1ShengBoAlpha;
    private AnimationImageView seat2ShengBo;
    private ShengBoImageView seat2ShengBoAlpha;
    private AnimationImageView seat3ShengBo;
    private ShengBoImageView seat3ShengBoAlpha;
    private AnimationImageView seat4ShengBo;
    private ShengBoImageView seat4ShengBoAlpha;
    private AnimationImageView seat5ShengBo;
    private ShengBoImageView seat5ShengBoAlpha;
    private AnimationImageView seat6ShengBo;
    private ShengBoImageView seat6ShengBoAlpha;
    private AnimationImageView seat7ShengBo;
    private ShengBoImageView seat7ShengBoAlpha;
    private AnimationImageView seat8ShengBo;
    private ShengBoImageView seat8ShengBoAlpha;

    private XfermodeImageView zhuChiAvatar;
    private ImageView zhuChiBorder;
    /**
     * Holds the offline badge of the zhuChi seat; showZhuChiInfo only touches it when seatEnabled
     * is true.
     */
    private ImageView zhuChiStatus;

    private XfermodeImageView bossAvatar; //家族长头像
    private ImageView bossBorder; //家族长边框
    private XfermodeImageView seat1Avatar; //用户1头像
    private ImageView seat1Border; //用户1边框
    private XfermodeImageView seat2Avatar; //用户2头像
    private ImageView seat2Border; //用户2边框
    private XfermodeImageView seat3Avatar; //用户3头像
    private ImageView seat3Border; //用户3边框
    private XfermodeImageView seat4Avatar; //用户4头像
    private ImageView seat4Border; //用户4边框
    private XfermodeImageView seat5Avatar; //用户5头像
    private ImageView seat5Border; //用户5边框
    private XfermodeImageView seat6Avatar; //用户6头像
    private ImageView seat6Border; //用户6边框
    private XfermodeImageView seat7Avatar; //用户7头像
    private ImageView seat7Border; //用户7边框
    private XfermodeImageView seat8Avatar; //用户8头像
    private ImageView seat8Border; //用户8边框

    private ImageView bossNoVoice; //家族长禁麦图标
    private ImageView seat1NoVoice; //用户1禁麦图标
    private ImageView seat2NoVoice; //用户2禁麦图标
    private ImageView seat3NoVoice; //用户3禁麦图标
    private ImageView seat4NoVoice; //用户4禁麦图标
    private ImageView seat5NoVoice; //用户5禁麦图标
    private ImageView seat6NoVoice; //用户6禁麦图标
    private ImageView seat7NoVoice; //用户7禁麦图标
    private ImageView seat8NoVoice; //用户8禁麦图标

    private TextView zhuChiName; //主持人名字
    private TextView bossName; //家族长名字
    private TextView seat1Name; //用户1名字
    private TextView seat2Name; //用户2名字
    private TextView seat3Name; //用户3名字
    private TextView seat4Name; //用户4名字
    private TextView seat5Name; //用户5名字
    private TextView seat6Name; //用户6名字
    private TextView seat7Name; //用户7名字
    private TextView seat8Name; //用户8名字
    /**
     * Value labels per index; setValueText writes "0" for a null or empty value, and taps on them
     * raise onIndexClick with the label's index.
     */
    private TextView zhuChiValue;
    private TextView bossValue;
    private TextView seat1Value;
    private TextView seat2Value;
    private TextView seat3Value;
    private TextView seat4Value;
    private TextView seat5Value;
    private TextView seat6Value;
    private TextView seat7Value;
    private TextView seat8Value;

    /**
     * Containers around the value labels. bindUser shows them when a user takes the seat, and
     * resetSeat and showLockedSeat hide them, so values are visible only on occupied seats.
     */
    private LinearLayout zhuChiValueLayout;
    private LinearLayout bossValueLayout;
    private LinearLayout seat1ValueLayout;
    private LinearLayout seat2ValueLayout;
    private LinearLayout seat3ValueLayout;
    private LinearLayout seat4ValueLayout;
    private LinearLayout seat5ValueLayout;
    private LinearLayout seat6ValueLayout;
    private LinearLayout seat7ValueLayout;
    private LinearLayout seat8ValueLayout;

    /**
     * Per-seat SVGA views found during inflation; emoji for a seat are decoded through loadSvga.
     */
    SVGAImageView zhuChiEmoji;
    SVGAImageView bossEmoji;
    SVGAImageView seat1Emoji;
    SVGAImageView seat2Emoji;
    SVGAImageView seat3Emoji;
    SVGAImageView seat4Emoji;
    SVGAImageView seat5Emoji;
    SVGAImageView seat6Emoji;
    SVGAImageView seat7Emoji;
    SVGAImageView seat8Emoji;

    /**
     * The map last passed to setValues, held by reference rather than copied; null is replaced by
     * an empty map so every label reads "0".
     */
    private HashMap<Integer, String> values;
    /**
     * User bound to each index, with explicit null entries for empty seats. setUsers compares
     * against it to avoid rebinding, startAnimation only animates an index that has a user here,
     * and loadEmojiForUser searches it by user id.
     */
    private HashMap<Integer, MicStatusInfo.User> micUsers;

    /**
     * Set by showSeats and cleared by clearSeats; setUsers, setMicStatuses and setValues return at
     * once while it is false, so pushes arriving before showSeats are lost.
     */
    private boolean shown = false;
    /**
     * The selfOnMic value at the previous report, so onSeatStateChanged or the direct engine mute
     * fires only on a transition, not on every push.
     */
    private boolean lastSelfOnMic = false;
    private boolean selfOnMic = false;
    /**
     * Turned false when the local user's own seat is muted in setMicStatuses and true again when
     * unmuted; setCanMic(false) also clears voicing.
     */
    private boolean canMic = true;
    /**
     * Local speaking switch flipped by toggleMute and setVoicing; seat status strings do not
     * change it except through setCanMic(false).
     */
    private boolean voicing = false;
    /**
     * Read from the aauv_a_seat_enabled attribute, where it defaults to true; constructors without
     * an AttributeSet leave the Java default false. It gates the offline zhuChi fill-in in
     * setUsers and the offline badge in showZhuChiInfo.
     */
    private boolean seatEnabled;
    private boolean extraSeat; // 座位是否额外加1
    private boolean noBoss; // 是否没有家族长 true-没有家族长 false-有家族长
    private String zhuChiUserId, zhuChiUserNumber;
    /**
     * Index where setUsers last found the local user; it starts at 0 and keeps its last value when
     * the user leaves every seat.
     */
    private int selfIndex;
    /**
     * Per-index running flags that make startAnimation and stopAnimation idempotent: a second
     * start returns at once and a stop on an idle index returns before any view work.
     */
    private boolean seat1Animating = false;
    private boolean seat2Animating = false;
    private boolean seat3Animating = false;
    private boolean seat4Animating = false;
    private boolean seat5Animating = false;
    private boolean seat6Animating = false;
    private boolean seat7Animating = false;
    private boolean seat8Animating = false;
    private boolean zhuChiAnimating = false;
    private boolean bossAnimating = false;


    private UserActionListener actionListener;
    /**
     * Decoded only while the zhuChi is shown offline and recycled as soon as it is shown online
     * again, or on releaseResources.
     */
    private Bitmap offlineBitmap;
    private Bitmap zhuChiBorderBitmap;
    /**
     * Resource ids from XML attributes: -1 when the attribute is absent and 0 when readAttributes
     * never ran, and each loader acts only on values above 0.
     */
    private int zhuChiBorderRes;
    private Bitmap bossBorderBitmap;
    private Bitmap seat1BorderBitmap;
    private int seat1BorderRes;
    private Bitmap seat8BorderBitmap;
    private int seat8BorderRes;
    /**
     * Either a decoded custom placeholder for seat 8 or, without a custom resource, the very same
     * object as defaultSeatBitmap.
     */
    private Bitmap seat8AvatarBitmap;
    private int seat8AvatarRes;
    /**
     * Placeholder for empty seats; loaded by loadSeatBitmap and recycled in releaseResources.
     */
    private Bitmap defaultSeatBitmap;
    private Bitmap lockBitmap;
    /**
     * Frame animations fetched once from each AnimationImageView the first time its seat starts
     * speaking, then reused for every later start and stop.
     */
    private AnimationDrawable seat1Drawable;
    private AnimationDrawable seat2Drawable;
    private AnimationDrawable seat3Drawable;
    private AnimationDrawable seat4Drawable;
    private AnimationDrawable seat5Drawable;
    private AnimationDrawable seat6Drawable;
    private AnimationDrawable seat7Drawable;
    private AnimationDrawable seat8Drawable;
    private AnimationDrawable zhuChiDrawable;
    private AnimationDrawable bossDrawable;
    /**
     * While true, the constructors only hide the view and inflation waits for ensureInflated on
     * first use.
     */
    private boolean hideOnInit = true;
    /**
     * Receives the offline zhuChi user that setUsers builds from roomInfo.
     */
    private VoiceUserViewControl voiceUserControl;
    /**
     * Source of the zhuChi identity when index 8 arrives empty in setUsers.
     */
    private RoomInfo roomInfo;
    private View rootView;
    private View realBottomView;
    /**
     * Set only by the constructor with fromOncreate false and cleared at the start of initViews.
     * While it is set, the drawing helpers return early, and leaving a seat or the zhuChi role or
     * being muted is sent to RoomService or AudioRoomManager instead of the listener.
     */
    private boolean deferred;

    /**
     * With fromOncreate true this behaves like the plain Context constructor; with false it builds
     * the deferred instance that copyView uses, inflating nothing. readAttributes is not called
     * here, so noBoss, extraSeat and seatEnabled stay false and every resource id stays 0.
     */
    public AudioAUserView(Context context, boolean fromOncreate) {
        super(context);
        if (fromOncreate) {
            if (hideOnInit) {
                setVisibility(View.INVISIBLE);
            } else {
                initViews();
            }
        } else {
            deferred = true;
        }
    }

    /**
     * No attributes are read, so resource ids stay 0 and the custom border and seat-8 avatar
     * loaders skip them; seatEnabled stays false.
     */
    public AudioAUserView(Context context) {
        super(context);
        if (hideOnInit) {
            setVisibility(View.INVISIBLE);
        } else {
            initViews();
        }

    }

    /**
     * Attributes are read before the hideOnInit branch so the seat flags and resource ids are set
     * before any seat work can start.
     */
    public AudioAUserView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs, 0, 0);
        if (hideOnInit) {
            setVisibility(View.INVISIBLE);
        } else {
            initViews();
        }
    }

    public AudioAUserView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs, defStyleAttr, 0);
        if (hideOnInit) {
            setVisibility(View.INVISIBLE);
        } else {
            initViews();
        }
    }

    public AudioAUserView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readAttributes(context, attrs, defStyleAttr, defStyleRes);
        if (hideOnInit) {
            setVisibility(View.INVISIBLE);
        } else {
            initViews();
        }
    }

    /**
     * Number of indexes, counted from 0, that setMicStatuses, setUsers and setValues walk. With
     * noBoss it is 8 and covers seats 0–7 only. Otherwise it is 9 and covers 0–8 including zhuChi,
     * and extraSeat raises it to 10 so boss index 9 is walked too.
     */
    private int getMaxIndex() {
        if (noBoss) {
            return 8;
        }
        int max = 9; // 座位数 + 家族长
        if (extraSeat) {
            max++;// 座位是否额外加1
        }
        return max;
    }

    /**
     * Starts at 9, or 8 with noBoss, and subtracts one when seatEnabled. With a boss and
     * seatEnabled true the result is 8; with noBoss and seatEnabled true it is 7; with a boss and
     * seatEnabled false it is 9.
     */
    public int getMaxIndexCheckOffRoomer() {
        int max = 9; // 座位数
        if (noBoss) {
            max = 8;
        }
        if (isSeatEnabled()) {
            max -= 1;
        }
        return max;
    }

    /**
     * Re-parses zhuChiIndexText on every call; a non-numeric value would make Integer.valueOf
     * throw NumberFormatException.
     */
    private int getZhuChiIndex() {
        return Integer.valueOf(zhuChiIndexText);
    }

    /**
     * A plain class with empty bodies rather than an interface, so a caller subclasses it and
     * overrides only the callbacks it needs. Index arguments use the view's numbering: 0–7
     * numbered seats, 8 zhuChi, 9 boss.
     */
    public static class UserActionListener {
        /**
         * Called from setMicStatuses when the local user's own seat turns muted (true) or unmuted
         * (false).
         */
        public void onMuteChanged(boolean isMute) {

        }

        /**
         * Called when the local user starts or stops holding a seat or the zhuChi role, and with
         * false from clearSeats unless silent.
         */
        public void onSeatStateChanged(boolean isOnSeat) {

        }

        /**
         * userid is null for an empty seat, and isLock and isMute are both false until statuses
         * have been cached.
         */
        public void onSeatClick(String userid, boolean isLock, boolean isMute, int index) {

        }

        /**
         * Receives the cached zhuChi id and number, either of which is null when no zhuChi is set.
         */
        public void onZhuChiClick(String userid, String usernumber) {

        }

        /**
         * Raised by a tap on a seat's value label rather than on the seat itself.
         */
        public void onIndexClick(int index) {

        }
    }

    @Override
    public void onClick(View v) {
        // Seat containers map to notifySeatClick with indexes 0–7 and 9. The zhuChi container
        // skips the seat lookup and reports its cached id and number. Value labels map to
        // notifyIndexClick with the same numbering, 8 being the zhuChi label.
        int id = v.getId();
        switch (id) {
            case R.id.zhuchiCL:
                if (actionListener != null) {
                    actionListener.onZhuChiClick(zhuChiUserId, zhuChiUserNumber);
                }
                break;
            case R.id.bossCL:
                notifySeatClick(9);
                break;
            case R.id.micuser1CL:
                notifySeatClick(0);
                break;
            case R.id.micuser2CL:
                notifySeatClick(1);
                break;
            case R.id.micuser3CL:
                notifySeatClick(2);
                break;
            case R.id.micuser4CL:
                notifySeatClick(3);
                break;
            case R.id.micuser5CL:
                notifySeatClick(4);
                break;
            case R.id.micuser6CL:
                notifySeatClick(5);
                break;
            case R.id.micuser7CL:
                notifySeatClick(6);
                break;
            case R.id.micuser8CL:
                notifySeatClick(7);
                break;
            case R.id.tv_zhuchi_value:
                notifyIndexClick(8);
                break;
            case R.id.tv_boss_value:
                notifyIndexClick(9);
                break;
            case R.id.tv_micuser1_value:
                notifyIndexClick(0);
                break;
            case R.id.tv_micuser2_value:
                notifyIndexClick(1);
                break;
            case R.id.tv_micuser3_value:
                notifyIndexClick(2);
                break;
            case R.id.tv_micuser4_value:
                notifyIndexClick(3);
                break;
            case R.id.tv_micuser5_value:
                notifyIndexClick(4);
                break;
            case R.id.tv_micuser6_value:
                notifyIndexClick(5);
                break;
            case R.id.tv_micuser7_value:
                notifyIndexClick(6);
                break;
            case R.id.tv_micuser8_value:
                notifyIndexClick(7);
                break;
        }
    }

    /**
     * Returns the v_realbottom child once inflated, and the view itself before inflation or when
     * the layout has no such child.
     */
    public View getBottomView() {
        if (realBottomView == null) {
            return this;
        } else {
            return realBottomView;
        }
    }

    /**
     * Null until a zhuChi is bound by bindUser or setZhuChiUser, and null again after resetZhuChi.
     */
    public String getZhuChiUserid() {
        return zhuChiUserId;
    }

    public boolean canMic() {
        return canMic;
    }

    public boolean isSelfOnMic() {
        return selfOnMic;
    }

    public boolean isShowing() {
        return shown;
    }

    /**
     * Decimal form of selfIndex, for example "3"; isIndexLocked parses this form back.
     */
    public String getSelfIndex() {
        return String.valueOf(selfIndex);
    }

    /**
     * Builds a deferred copy carrying the seat and self state. micStatuses, micUsers and values
     * are assigned by reference, so both views read and change the same maps; attribute-driven
     * fields such as seatEnabled, noBoss and extraSeat are not copied and stay false in the copy.
     */
    public AudioAUserView copyView() {
        AudioAUserView audioAUserView = new AudioAUserView(getContext(), false);
        audioAUserView.shown = shown;
        audioAUserView.lastSelfOnMic = lastSelfOnMic;
        audioAUserView.selfOnMic = selfOnMic;
        audioAUserView.canMic = canMic;
        audioAUserView.voicing = voicing;
        audioAUserView.selfIndex = selfIndex;
        audioAUserView.micStatuses = micStatuses;
        audioAUserView.micUsers = micUsers;
        audioAUserView.zhuChiUserId = zhuChiUserId;
        audioAUserView.zhuChiUserNumber = zhuChiUserNumber;
        audioAUserView.values = values;
        return audioAUserView;
    }

    /**
     * Copies the same scalar state as copyView plus values into an existing view. The target keeps
     * its own micStatuses and micUsers, so its next setUsers or setMicStatuses still compares
     * against its own caches.
     */
    public void copyStateTo(AudioAUserView target) {
        target.shown = this.shown;
        target.lastSelfOnMic = this.lastSelfOnMic;
        target.selfOnMic = this.selfOnMic;
        target.canMic = this.canMic;
        target.voicing = this.voicing;
        target.selfIndex = this.selfIndex;
        target.zhuChiUserId = this.zhuChiUserId;
        target.zhuChiUserNumber = this.zhuChiUserNumber;
        target.values = this.values;
    }

    public void setListener(UserActionListener listener) {
        this.actionListener = listener;
    }

    public void setControlView(VoiceUserViewControl voiceUserControl) {
        this.voiceUserControl = voiceUserControl;
    }

    public void setRoomInfo(RoomInfo roomInfo) {
        this.roomInfo = roomInfo;
    }

    /**
     * Stored as given; only setCanMic(false) and toggleMute change it elsewhere.
     */
    public void setVoicing(boolean voicing) {
        this.voicing = voicing;
    }

    /**
     * defStyleRes is not passed on; 0 is used instead.
     */
    private void readAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Resource ids default to -1 so the loaders' "> 0" checks skip absent attributes.
        // seatEnabled defaults to true here, unlike constructors without attributes where it stays
        // false. The TypedArray is recycled once read, as the styled-attributes API requires.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AudioAUserView, defStyleAttr, 0);
        zhuChiBorderRes = typedArray.getResourceId(R.styleable.AudioAUserView_aauv_f_zhuchi_border, -1);
        seat1BorderRes = typedArray.getResourceId(R.styleable.AudioAUserView_aauv_c_seat1_border, -1);
        seat8BorderRes = typedArray.getResourceId(R.styleable.AudioAUserView_aauv_d_seat8_border, -1);
        seat8AvatarRes = typedArray.getResourceId(R.styleable.AudioAUserView_aauv_e_seat8_avatar, -1);
        noBoss = typedArray.getBoolean(R.styleable.AudioAUserView_aauv_g_no_boss, false);
        seatEnabled = typedArray.getBoolean(R.styleable.AudioAUserView_aauv_a_seat_enabled, true);
        extraSeat = typedArray.getBoolean(R.styleable.AudioAUserView_aauv_b_extra_seat, false);
        typedArray.recycle();
    }

    /**
     * Decodes again only when the bitmap is missing or recycled, because recycleOfflineBitmap
     * nulls it each time the zhuChi is shown online.
     */
    private void loadOfflineBitmap() {
        if (offlineBitmap == null || offlineBitmap.isRecycled()) {
            offlineBitmap = BitmapUtil.resToBitmap(getResources(), R.drawable.anchor_offline);
        }
    }

    /**
     * Same lazy pattern; the deferred check keeps a deferred view from decoding bitmaps it has no
     * views for.
     */
    private void loadPaidanBitmap() {
        if (deferred) {
            return;
        }
        if (bossBorderBitmap == null || bossBorderBitmap.isRecycled()) {
            bossBorderBitmap = BitmapUtil.resToBitmap(getResources(), R.drawable.paidan_boss_bor);
        }
    }

    /**
     * Must run before loadSeat8AvatarBitmap, which may alias this bitmap, and before any avatar is
     * given the placeholder.
     */
    private void loadSeatBitmap() {
        if (deferred) {
            return;
        }
        if (defaultSeatBitmap == null || defaultSeatBitmap.isRecycled()) {
            defaultSeatBitmap = BitmapUtil.resToBitmap(getResources(), R.drawable.de_seat);
        }
    }

    /**
     * One lock bitmap is shared by every locked seat, so it is decoded once and reused until
     * releaseResources recycles it.
     */
    private void loadLockBitmap() {
        if (deferred) {
            return;
        }
        if (lockBitmap == null || lockBitmap.isRecycled()) {
            lockBitmap = BitmapUtil.resToBitmap(getResources(), R.drawable.audio_lock);
        }
    }

    /**
     * Applies the custom border only when the attribute supplied one; otherwise the border the
     * layout defines stays in place.
     */
    private void loadSeat1BorderBitmap() {
        if (deferred) {
            return;
        }
        if (seat1BorderRes > 0) {
            if (seat1BorderBitmap == null || seat1BorderBitmap.isRecycled()) {
                seat1BorderBitmap = BitmapUtil.resToBitmap(getResources(), seat1BorderRes);
            }
            seat1Border.setImageBitmap(seat1BorderBitmap);
        }
    }

    /**
     * Seat 8 gets its own border only from its attribute; with no attribute its border view keeps
     * the layout's image.
     */
    private void loadSeat8BorderBitmap() {
        if (deferred) {
            return;
        }
        if (seat8BorderRes > 0) {
            if (seat8BorderBitmap == null || seat8BorderBitmap.isRecycled()) {
                seat8BorderBitmap = BitmapUtil.resToBitmap(getResources(), seat8BorderRes);
            }
            seat8Border.setImageBitmap(seat8BorderBitmap);
        }
    }

    /**
     * Without a custom resource the field just points at defaultSeatBitmap, so both names refer to
     * one bitmap. The isRecycled checks in releaseResources keep that shared bitmap from being
     * recycled twice.
     */
    private void loadSeat8AvatarBitmap() {
        if (deferred) {
            return;
        }
        if (seat8AvatarRes > 0) {
            if (seat8AvatarBitmap == null || seat8AvatarBitmap.isRecycled()) {
                seat8AvatarBitmap = BitmapUtil.resToBitmap(getResources(), seat8AvatarRes);
            }
        } else {
            seat8AvatarBitmap = defaultSeatBitmap;
        }
    }

    /**
     * Nulls the field after recycling so loadOfflineBitmap decodes a fresh one next time it is
     * needed.
     */
    private void recycleOfflineBitmap() {
        if (offlineBitmap != null) {
            if (!offlineBitmap.isRecycled()) {
                offlineBitmap.recycle();
            }
            offlineBitmap = null;
        }
    }

    /**
     * Resets only the numbered seats 0–7; the zhuChi and boss seats keep their current look.
     */
    private void resetAllSeats() {
        if (deferred) {
            return;
        }
        resetSeat(0);
        resetSeat(1);
        resetSeat(2);
        resetSeat(3);
        resetSeat(4);
        resetSeat(5);
        resetSeat(6);
        resetSeat(7);
    }

    /**
     * Inflates layout_audiouser_view into this view and caches each seat's children by id. The
     * boss container, value labels, status badge and speaking indicators are null-checked wherever
     * they are used, so a layout may leave them out; the numbered seat containers are used without
     * checks.
     */
    private void initViews() {
        // Cleared before inflating, so a deferred view that reaches this point becomes a normal
        // inflated one from then on.
        deferred = false;
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_audiouser_view, this, true);
        zhuchiLayout = (ConstraintLayout) rootView.findViewById(R.id.zhuchiCL);
        zhuChiShengBo = (AnimationImageView) rootView.findViewById(R.id.iv_zhuchi_shengbo);
        zhuChiShengBoAlpha = (ShengBoImageView) rootView.findViewById(R.id.iv_zhuchi_shengbo_alpha);
        zhuChiAvatar = (XfermodeImageView) rootView.findViewById(R.id.iv_zhuchi_avatar);
        zhuChiBorder = (ImageView) rootView.findViewById(R.id.iv_zhuchi_bor);
        zhuChiStatus = (ImageView) rootView.findViewById(R.id.iv_zhuchi_status);
        zhuChiName = (TextView) rootView.findViewById(R.id.tv_zhuchi_name);
        zhuChiValue = (TextView) rootView.findViewById(R.id.tv_zhuchi_value);
        zhuChiValueLayout = (LinearLayout) rootView.findViewById(R.id.zhuchi_value_LL);
        zhuChiEmoji = (SVGAImageView) rootView.findViewById(R.id.svga_emoji_zhuchi);

        bossLayout = (ConstraintLayout) rootView.findViewById(R.id.bossCL);
        bossShengBo = (AnimationImageView) rootView.findViewById(R.id.iv_boss_shengbo);
        bossShengBoAlpha = (ShengBoImageView) rootView.findViewById(R.id.iv_boss_shengbo_alpha);
        bossAvatar = (XfermodeImageView) rootView.findViewById(R.id.iv_boss_avatar);
        bossBorder = (ImageView) rootView.findViewById(R.id.iv_boss_bor);
        bossNoVoice = (ImageView) rootView.findViewById(R.id.iv_boss_novoice);
        bossName = (TextView) rootView.findViewById(R.id.tv_boss_name);
        bossValue = (TextView) rootView.findViewById(R.id.tv_boss_value);
        bossValueLayout = (LinearLayout) rootView.findViewById(R.id.boss_value_LL);
        bossEmoji = (SVGAImageView) rootView.findViewById(R.id.svga_emoji_boss);

        seat1Layout = (ConstraintLayout) rootView.findViewById(R.id.micuser1CL);
        seat1ShengBo = (AnimationImageView) rootView.findViewById(R.id.iv_micuser1_shengbo);
        seat1ShengBoAlpha = (ShengBoImageView) rootView.findViewById(R.id.iv_micuser1_shengbo_alpha);
        seat1Avatar = (XfermodeImageView) rootView.findViewById(R.id.iv_micuser1_avatar);
        seat1Border = (ImageView) rootView.findViewById(R.id.iv_micuser1_bor);
        seat1Name = (TextView) rootView.findViewById(R.id.tv_micuser1_name);
        seat1Value = (TextView) rootView.findViewById(R.id.tv_micuser1_value);
        seat1ValueLayout = (LinearLayout) rootView.findViewById(R.id.micuser1_value_LL);
        seat1NoVoice = (ImageView) rootView.findViewById(R.id.iv_micuser1_novoice);
        seat1Emoji = (SVGAImageView) rootView.findViewById(R.id.svga_emoji_user1);

        seat2Layout = (ConstraintLayout) rootView.findViewById(R.id.micuser2CL);
        seat2ShengBo = (AnimationImageView) rootView.findViewById(R.id.iv_micuser2_shengbo);
        seat2ShengBoAlpha = (ShengBoImageView) rootView.findViewById(R.id.iv_micuser2_shengbo_alpha);
        seat2Avatar = (XfermodeImageView) rootView.findViewById(R.id.iv_micuser2_avatar);
        seat2Border = (ImageView) rootView.findViewById(R.id.iv_micuser2_bor);
        seat2Name = (TextView) rootView.findViewById(R.id.tv_micuser2_name);
        seat2Value = (TextView) rootView.findViewById(R.id.tv_micuser2_value);
        seat2ValueLayout = (LinearLayout) rootView.findViewById(R.id.micuser2_value_LL);
        seat2NoVoice = (ImageView) rootView.findViewById(R.id.iv_micuser2_novoice);
        seat2Emoji = (SVGAImageView) rootView.findViewById(R.id.svga_emoji_user2);

        seat3Layout = (ConstraintLayout) rootView.findViewById(R.id.micuser3CL);
        seat3ShengBo = (AnimationImageView) rootView.findViewById(R.id.iv_micuser3_shengbo);
        seat3ShengBoAlpha = (ShengBoImageView) rootView.findViewById(R.id.iv_micuser3_shengbo_alpha);
        seat3Avatar = (XfermodeImageView) rootView.findViewById(R.id.iv_micuser3_avatar);
        seat3Border = (ImageView) rootView.findViewById(R.id.iv_micuser3_bor);
        seat3Name = (TextView) rootView.findViewById(R.id.tv_micuser3_name);
        seat3Value = (TextView) rootView.findViewById(R.id.tv_micuser3_value);
        seat3ValueLayout = (LinearLayout) rootView.findViewById(R.id.micuser3_value_LL);
        seat3NoVoice = (ImageView) rootView.findViewById(R.id.iv_micuser3_novoice);
        seat3Emoji = (SVGAImageView) rootView.findViewById(R.id.svga_emoji_user3);

        seat4Layout = (ConstraintLayout) rootView.findViewById(R.id.micuser4CL);
        seat4ShengBo = (AnimationImageView) rootView.findViewById(R.id.iv_micuser4_shengbo);
        seat4ShengBoAlpha = (ShengBoImageView) rootView.findViewById(R.id.iv_micuser4_shengbo_alpha);
        seat4Avatar = (XfermodeImageView) rootView.findViewById(R.id.iv_micuser4_avatar);
        seat4Border = (ImageView) rootView.findViewById(R.id.iv_micuser4_bor);
        seat4Name = (TextView) rootView.findViewById(R.id.tv_micuser4_name);
        seat4Value = (TextView) rootView.findViewById(R.id.tv_micuser4_value);
        seat4ValueLayout = (LinearLayout) rootView.findViewById(R.id.micuser4_value_LL);
        seat4NoVoice = (ImageView) rootView.findViewById(R.id.iv_micuser4_novoice);
        seat4Emoji = (SVGAImageView) rootView.findViewById(R.id.svga_emoji_user4);

        seat5Layout = (ConstraintLayout) rootView.findViewById(R.id.micuser5CL);
        seat5ShengBo = (AnimationImageView) rootView.findViewById(R.id.iv_micuser5_shengbo);
        seat5ShengBoAlpha = (ShengBoImageView) rootView.findViewById(R.id.iv_micuser5_shengbo_alpha);
        seat5Avatar = (XfermodeImageView) rootView.findViewById(R.id.iv_micuser5_avatar);
        seat5Border = (ImageView) rootView.findViewById(R.id.iv_micuser5_bor);
        seat5Name = (TextView) rootView.findViewById(R.id.tv_micuser5_name);
        seat5Value = (TextView) rootView.findViewById(R.id.tv_micuser5_value);
        seat5ValueLayout = (LinearLayout) rootView.findViewById(R.id.micuser5_value_LL);
        seat5NoVoice = (ImageView) rootView.findViewById(R.id.iv_micuser5_novoice);
        seat5Emoji = (SVGAImageView) rootView.findViewById(R.id.svga_emoji_user5);

        seat6Layout = (ConstraintLayout) rootView.findViewById(R.id.micuser6CL);
        seat6ShengBo = (AnimationImageView) rootView.findViewById(R.id.iv_micuser6_shengbo);
        seat6ShengBoAlpha = (ShengBoImageView) rootView.findViewById(R.id.iv_micuser6_shengbo_alpha);
        seat6Avatar = (XfermodeImageView) rootView.findViewById(R.id.iv_micuser6_avatar);
        seat6Border = (ImageView) rootView.findViewById(R.id.iv_micuser6_bor);
        seat6Name = (TextView) rootView.findViewById(R.id.tv_micuser6_name);
        seat6Value = (TextView) rootView.findViewById(R.id.tv_micuser6_value);
        seat6ValueLayout = (LinearLayout) rootView.findViewById(R.id.micuser6_value_LL);
        seat6NoVoice = (ImageView) rootView.findViewById(R.id.iv_micuser6_novoice);
        seat6Emoji = (SVGAImageView) rootView.findViewById(R.id.svga_emoji_user6);

        seat7Layout = (ConstraintLayout) rootView.findViewById(R.id.micuser7CL);
        seat7ShengBo = (AnimationImageView) rootView.findViewById(R.id.iv_micuser7_shengbo);
        seat7ShengBoAlpha = (ShengBoImageView) rootView.findViewById(R.id.iv_micuser7_shengbo_alpha);
        seat7Avatar = (XfermodeImageView) rootView.findViewById(R.id.iv_micuser7_avatar);
        seat7Border = (ImageView) rootView.findViewById(R.id.iv_micuser7_bor);
        seat7Name = (TextView) rootView.findViewById(R.id.tv_micuser7_name);
        seat7Value = (TextView) rootView.findViewById(R.id.tv_micuser7_value);
        seat7ValueLayout = (LinearLayout) rootView.findViewById(R.id.micuser7_value_LL);
        seat7NoVoice = (ImageView) rootView.findViewById(R.id.iv_micuser7_novoice);
        seat7Emoji = (SVGAImageView) rootView.findViewById(R.id.svga_emoji_user7);

        seat8Layout = (ConstraintLayout) rootView.findViewById(R.id.micuser8CL);
        seat8ShengBo = (AnimationImageView) rootView.findViewById(R.id.iv_micuser8_shengbo);
        seat8ShengBoAlpha = (ShengBoImageView) rootView.findViewById(R.id.iv_micuser8_shengbo_alpha);
        seat8Avatar = (XfermodeImageView) rootView.findViewById(R.id.iv_micuser8_avatar);
        seat8Border = (ImageView) rootView.findViewById(R.id.iv_micuser8_bor);
        seat8Name = (TextView) rootView.findViewById(R.id.tv_micuser8_name);
        seat8Value = (TextView) rootView.findViewById(R.id.tv_micuser8_value);
        seat8ValueLayout = (LinearLayout) rootView.findViewById(R.id.micuser8_value_LL);
        seat8NoVoice = (ImageView) rootView.findViewById(R.id.iv_micuser8_novoice);
        seat8Emoji = (SVGAImageView) rootView.findViewById(R.id.svga_emoji_user8);

        // Optional child; getBottomView falls back to this view when it is absent.
        realBottomView = rootView.findViewById(R.id.v_realbottom);
        // When hideOnInit is set the constructor already hid the view; this covers the other path
        // so the grid stays hidden until showSeats.
        if (!hideOnInit) {
            setVisibility(View.INVISIBLE);
        }

        // Every registered view shares this view as its click listener, so new clickable children
        // need both a registration here and a case in onClick.
        zhuchiLayout.setOnClickListener(this);
        if (bossLayout != null) {
            bossLayout.setOnClickListener(this);
        }
        seat1Layout.setOnClickListener(this);
        seat2Layout.setOnClickListener(this);
        seat3Layout.setOnClickListener(this);
        seat4Layout.setOnClickListener(this);
        seat5Layout.setOnClickListener(this);
        seat6Layout.setOnClickListener(this);
        seat7Layout.setOnClickListener(this);
        seat8Layout.setOnClickListener(this);

        if (zhuChiValue != null) {
            zhuChiValue.setOnClickListener(this);
        }
        if (bossValue != null) {
            bossValue.setOnClickListener(this);
        }

        if (seat1Value != null) {
            seat1Value.setOnClickListener(this);
        }
        if (seat2Value != null) {
            seat2Value.setOnClickListener(this);
        }
        if (seat3Value != null) {
            seat3Value.setOnClickListener(this);
        }
        if (seat4Value != null) {
            seat4Value.setOnClickListener(this);
        }
        if (seat5Value != null) {
            seat5Value.setOnClickListener(this);
        }
        if (seat6Value != null) {
            seat6Value.setOnClickListener(this);
        }
        if (seat7Value != null) {
            seat7Value.setOnClickListener(this);
        }
        if (seat8Value != null) {
            seat8Value.setOnClickListener(this);
        }
    }

    public boolean isSeatEnabled() {
        return seatEnabled;
    }

    /**
     * 显示麦位并恢复默认状态
     */
    public void showSeats() {
        // Set before the deferred check, so a deferred view still accepts later setUsers,
        // setMicStatuses and setValues, which then inflate it through ensureInflated.
        shown = true;
        if (deferred) {
            return;
        }
        // Inflates now if the constructor skipped it, because everything below writes to child
        // views.
        ensureInflated();
        // The zhuChi border comes only from the aauv_f_zhuchi_border attribute; its bitmap is
        // decoded once and reused until releaseResources.
        if (zhuChiBorderRes > 0) {
            if (zhuChiBorderBitmap == null || zhuChiBorderBitmap.isRecycled()) {
                zhuChiBorderBitmap = BitmapUtil.resToBitmap(getResources(), zhuChiBorderRes);
            }
            zhuChiBorder.setImageBitmap(zhuChiBorderBitmap);
        }
        loadSeat1BorderBitmap();
        zhuChiName.setText("");
        // Loaded before the placeholder is given to any avatar and before loadSeat8AvatarBitmap,
        // which can alias it.
        loadSeatBitmap();
        // Clears whatever ImageLoader placed in the zhuChi avatar before the placeholder goes in.
        ImageLoader.clear(zhuChiAvatar);
        // setNeedXfer is turned off for bundled placeholder and lock bitmaps and on in bindUser
        // and showZhuChiInfo for loaded avatars.
        zhuChiAvatar.setNeedXfer(false);
        zhuChiAvatar.setImageBitmap(defaultSeatBitmap);
        // The boss block runs only when the layout has a boss container.
        if (bossLayout != null) {
            loadPaidanBitmap();
            bossAvatar.setNeedXfer(false);
            bossAvatar.setImageBitmap(defaultSeatBitmap);
            bossBorder.setImageBitmap(bossBorderBitmap);
            bossName.setText(getResources().getString(R.string.AUDIOROOM_txt_1));
        }
        seat1Avatar.setNeedXfer(false);
        seat1Avatar.setImageBitmap(defaultSeatBitmap);
        seat1Name.setText(getResources().getString(R.string.AUDIOROOM_txt_1));
        seat1NoVoice.setVisibility(INVISIBLE);
        seat2Avatar.setNeedXfer(false);
        seat2Avatar.setImageBitmap(defaultSeatBitmap);
        seat2Name.setText(getResources().getString(R.string.AUDIOROOM_txt_1));
        seat2NoVoice.setVisibility(INVISIBLE);
        seat3Avatar.setNeedXfer(false);
        seat3Avatar.setImageBitmap(defaultSeatBitmap);
        seat3Name.setText(getResources().getString(R.string.AUDIOROOM_txt_1));
        seat3NoVoice.setVisibility(INVISIBLE);
        seat4Avatar.setNeedXfer(false);
        seat4Avatar.setImageBitmap(defaultSeatBitmap);
        seat4Name.setText(getResources().getString(R.string.AUDIOROOM_txt_1));
        seat4NoVoice.setVisibility(INVISIBLE);
        seat5Avatar.setNeedXfer(false);
        seat5Avatar.setImageBitmap(defaultSeatBitmap);
        seat5Name.setText(getResources().getString(R.string.AUDIOROOM_txt_1));
        seat5NoVoice.setVisibility(INVISIBLE);
        seat6Avatar.setNeedXfer(false);
        seat6Avatar.setImageBitmap(defaultSeatBitmap);
        seat6Name.setText(getResources().getString(R.string.AUDIOROOM_txt_1));
        seat6NoVoice.setVisibility(INVISIBLE);
        seat7Avatar.setNeedXfer(false);
        seat7Avatar.setImageBitmap(defaultSeatBitmap);
        seat7Name.setText(getResources().getString(R.string.AUDIOROOM_txt_1));
        seat7NoVoice.setVisibility(INVISIBLE);
        // Seat 8 uses its own placeholder, border and label instead of the shared ones.
        loadSeat8AvatarBitmap();
        loadSeat8BorderBitmap();
        seat8Avatar.setNeedXfer(false);
        seat8Avatar.setImageBitmap(seat8AvatarBitmap);
        seat8Name.setText(getResources().getString(R.string.AUDIOROOM_txt_1_user8));
        seat8NoVoice.setVisibility(INVISIBLE);
        // Made visible last, after every seat holds its default look.
        setVisibility(VISIBLE);
    }

    /**
     * 麦位开启或禁麦
     */
    public void setMicStatuses(HashMap<Integer, String> micStatuses) {
        // Ignored until showSeats; statuses sent earlier are not kept.
        if (!shown) {
            return;
        }
        ensureInflated();
        // The cache is its own map filled entry by entry below, so the caller's map is never
        // stored.
        if (this.micStatuses == null) {
            this.micStatuses = new HashMap<>();
        }
        // A null map refreshes seats 0–7 against micUsers, stopping animations and hiding mute
        // icons, and then forgets every cached status so the next map is treated as all new.
        if (micStatuses == null) {
            refreshAllSeats();
            this.micStatuses.clear();
        } else {
            // Walks getMaxIndex() indexes; with a boss and no extra seat that is 0–8, so index 9
            // is only handled when extraSeat is set.
            int maxIndex = getMaxIndex();
            for (int i = 0; i < maxIndex; i++) {
                // Whether the user bound at this index is the local user; stays false until
                // setUsers has filled micUsers.
                boolean isSelf = false;
                if (micUsers != null) {
                    MicStatusInfo.User user = micUsers.get(i);
                    if (user != null) {
                        isSelf = user.userid.equals(UserCache.getInstance().getCache().userid);
                    }
                }
                String oldStatus = this.micStatuses.get(i);
                String newStatus = micStatuses.get(i);
                //1.判断seatstatus是否发生改变，是否值得引起UI更新
                boolean ignorable = MicStatusInfo.shouldIgnore(oldStatus, newStatus);
                // Statuses judged ignorable are not stored either, so the cache keeps the older
                // value for the next comparison.
                if (!ignorable) {
                    this.micStatuses.put(i, newStatus);
                    // A status that disappears returns the seat to its plain user-or-placeholder
                    // state through refreshSeat.
                    if (newStatus == null) {
                        refreshSeat(i);
                    } else {
                        //真实的status改变了，才引起UIUpdate
                        if (oldStatus == null || !oldStatus.equals(newStatus)) {
                            //1.处理说话状态
                            if (MicStatusInfo.isVoice(newStatus)) {
                                // startAnimation turns into a stop when no user is bound at this
                                // index.
                                startAnimation(i);
                            } else {
                                stopAnimation(i);
                            }
                            //2.处理禁麦
                            if (MicStatusInfo.isMute(newStatus)) {
                                // showNoVoiceIcon has no case for index 8, so the zhuChi seat
                                // never shows a mute icon.
                                showNoVoiceIcon(i);

                                // Muting the local user's own seat also revokes canMic, and
                                // setCanMic(false) clears voicing.
                                if (isSelf) {
                                    setCanMic(false);
                                    // A deferred view has no listener path, so the audio is muted
                                    // directly: through RoomService when its service runs, else
                                    // through AudioRoomManager's RTC audio mute.
                                    if (deferred) {
                                        if (RoomService.isServiceRunning()) {
                                            RoomService.getInstance().muteAudioEngines();
                                        } else {
                                            AudioRoomManager.getInstance().muteRtcAudio();
                                        }
                                    } else {
                                        if (actionListener != null) {
                                            actionListener.onMuteChanged(true);
                                        }
                                    }
                                }
                            } else {
                                hideNoVoiceIcon(i);

                                // Unmuting the local user's own seat restores canMic; unlike the
                                // mute branch, this always goes through the listener, deferred or
                                // not.
                                if (isSelf) {
                                    setCanMic(true);
                                    if (actionListener != null) {
                                        actionListener.onMuteChanged(false);
                                    }
                                }
                            }
                            //3.处理锁定
                            if (MicStatusInfo.isLock(newStatus)) {
                                // Lock takes precedence over the avatar: a locked seat shows the
                                // lock image even if a user is bound.
                                showLockedSeat(i);
                            } else {
                                // A speaking seat keeps its avatar and running animation, so only
                                // non-speaking seats are rebound or reset here.
                                if (!MicStatusInfo.isVoice(newStatus)) {
                                    refreshAvatar(i);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Inflates on first real use. If inflate itself throws, the exception is dropped and rootView
     * stays null, so the next call tries again.
     */
    private void ensureInflated() {
        if (rootView == null) {
            try {
                initViews();
            } catch (Exception e) {
            }
        }
    }

    public void setCanMic(boolean canMic) {
        // Revoking the mic also forces voicing off; granting it leaves voicing as it was.
        this.canMic = canMic;
        if (!canMic) {
            setVoicing(false);
        }
    }

    /**
     * Stores the caller's map itself, or a new empty one for null, and rewrites every label up to
     * getMaxIndex(), so an index missing from the map shows "0".
     */
    public void setValues(HashMap<Integer, String> values) {
        if (!shown) {
            return;
        }
        ensureInflated();
        this.values = values;
        if (this.values == null) {
            this.values = new HashMap<>();
        }
        int size = getMaxIndex();

        for (int i = 0; i < size; i++) {
            setValueText(i, this.values.get(i));
        }
    }

    /**
     * index从0开始
     */
    private void setValueText(int index, String text) {
        // Each case is skipped while deferred or when the layout has no such label. Index 8 writes
        // the zhuChi label and 9 the boss label, matching onClick's mapping.
        switch (index) {
            case 0:
                if (!deferred && seat1Value != null) {
                    if (StringUtil.isEmptyOrNull(text)) {
                        seat1Value.setText("0");
                    } else {
                        seat1Value.setText(text);
                    }
                }
                break;
            case 1:
                if (!deferred && seat2Value != null) {
                    if (StringUtil.isEmptyOrNull(text)) {
                        seat2Value.setText("0");
                    } else {
                        seat2Value.setText(text);
                    }
                }
                break;
            case 2:
                if (!deferred && seat3Value != null) {
                    if (StringUtil.isEmptyOrNull(text)) {
                        seat3Value.setText("0");
                    } else {
                        seat3Value.setText(text);
                    }
                }
                break;
            case 3:
                if (!deferred && seat4Value != null) {
                    if (StringUtil.isEmptyOrNull(text)) {
                        seat4Value.setText("0");
                    } else {
                        seat4Value.setText(text);
                    }
                }
                break;
            case 4:
                if (!deferred && seat5Value != null) {
                    if (StringUtil.isEmptyOrNull(text)) {
                        seat5Value.setText("0");
                    } else {
                        seat5Value.setText(text);
                    }
                }
                break;
            case 5:
                if (!deferred && seat6Value != null) {
                    if (StringUtil.isEmptyOrNull(text)) {
                        seat6Value.setText("0");
                    } else {
                        seat6Value.setText(text);
                    }
                }
                break;
            case 6:
                if (!deferred && seat7Value != null) {
                    if (StringUtil.isEmptyOrNull(text)) {
                        seat7Value.setText("0");
                    } else {
                        seat7Value.setText(text);
                    }
                }
                break;
            case 7:
                if (!deferred && seat8Value != null) {
                    if (StringUtil.isEmptyOrNull(text)) {
                        seat8Value.setText("0");
                    } else {
                        seat8Value.setText(text);
                    }
                }
                break;
            case 8:
                if (!deferred && zhuChiValue != null) {
                    if (StringUtil.isEmptyOrNull(text)) {
                        zhuChiValue.setText("0");
                    } else {
                        zhuChiValue.setText(text);
                    }
                }
                break;
            case 9:
                if (!deferred && bossValue != null) {
                    if (StringUtil.isEmptyOrNull(text)) {
                        bossValue.setText("0");
                    } else {
                        bossValue.setText(text);
                    }
                }
                break;
        }
    }

    public boolean isVoicing() {
        return voicing;
    }

    /**
     * The local user's mic button: switches between speaking and muted, and returns true when it
     * is now muted.
     */
    public boolean toggleMute() {
        // Example: voicing true becomes false and the call returns true; called again, voicing
        // turns true and it returns false.
        voicing = !voicing;
        return !voicing;
    }

    /**
     * 设置麦位用户
     */
    public void setUsers(HashMap<Integer, MicStatusInfo.User> users, HashMap<Integer, String> micStatuses) {
        // Ignored until showSeats, like the other update methods.
        if (!shown) {
            return;
        }
        ensureInflated();
        if (micUsers == null) {
            micUsers = new HashMap<>();
        }
        // Stays false unless some walked index holds the local user; it decides selfOnMic after
        // the loop.
        boolean isSelf = false;
        if (users == null) { //没有任何人员 清空数据
            // resetAllSeats covers 0–7 only, so the zhuChi and boss seats keep their last look
            // while micUsers is emptied.
            resetAllSeats();
            micUsers.clear();
        } else {
            // Same walk as setMicStatuses; index 9 is reached only when extraSeat is set and
            // noBoss is not.
            int maxIndex = getMaxIndex();
            for (int i = 0; i < maxIndex; i++) {
                MicStatusInfo.User user = null;
                if (micUsers != null) {
                    // The previously bound user, used only to decide whether the seat needs
                    // rebinding.
                    user = micUsers.get(i);
                }
                MicStatusInfo.User newUser = users.get(i);
                // 主持位为空时，用房间信息补一个离线的主持人
                if (isSeatEnabled() && i == getZhuChiIndex() && newUser == null && roomInfo != null) {
                    // The built user is marked isOffline, so bindUser shows the offline badge
                    // through showZhuChiInfo. Example: with seatEnabled, index 8 missing and
                    // roomInfo set, the seat shows roomInfo's nickname instead of the placeholder.
                    newUser = new MicStatusInfo.User();
                    newUser.userid = roomInfo.userid;
                    newUser.usernumber = roomInfo.usernumber;
                    newUser.nickname = roomInfo.nickname;
                    newUser.isOffline = true;
                    if (voiceUserControl != null) {
                        voiceUserControl.setOfflineZhuChi(newUser);
                    }
                }
                // Stored even when null, so micUsers holds one key per walked index;
                // loadEmojiForUser relies on that when it loops up to micUsers.size().
                micUsers.put(i, newUser);
                if (newUser == null) {
                    // An empty seat is reset only when a status map came with the users and it
                    // does not mark the seat locked. With a null micStatuses argument the seat
                    // keeps what it showed, and a locked seat keeps its lock image.
                    if (micStatuses != null && !MicStatusInfo.isLock(micStatuses.get(i))) {
                        resetSeat(i);
                    }
                } else {
                    // The local user id is compared with equals on newUser.userid, so every bound
                    // user needs a non-null id.
                    if (newUser.userid.equals(UserCache.getInstance().getCache().userid)) {
                        selfIndex = i;
                        isSelf = true;
                    }
                    // Rebinding only on a changed id or offline flag avoids reloading the avatar
                    // on every push. Example: the built offline zhuChi replaced by the real user
                    // with the same id still rebinds, because isOffline flips from true to false.
                    if (user == null || !newUser.userid.equals(user.userid)
                            || newUser.isOffline != user.isOffline) {
                        bindUser(i, newUser);
                    }
                }
            }
        }

        if (!isSelfZhuChi()) { // 自己不是主持人
            // The zhuChi role is tracked separately by setZhuChiUser, so the seat-based flag is
            // left alone while the local user holds it.
            selfOnMic = isSelf;
            // Example: the local user was at index 3 and the new map no longer has them; isSelf is
            // false and lastSelfOnMic true, so onSeatStateChanged(false) fires once, and an
            // identical next push fires nothing.
            if (lastSelfOnMic != selfOnMic) {
                if (deferred) {
                    // A deferred view reacts only to leaving a seat, by muting the service's audio
                    // engines or all RTC audio.
                    if (!selfOnMic) {
                        if (RoomService.isServiceRunning()) {
                            RoomService.getInstance().muteAudioEngines();
                        } else {
                            AudioRoomManager.getInstance().muteRtcAll();
                        }
                    }
                } else {
                    if (actionListener != null) {
                        actionListener.onSeatStateChanged(selfOnMic);
                    }
                }
            }
            lastSelfOnMic = selfOnMic;
        }
    }


    public boolean isSelfZhuChi() {
        // False while no zhuChi is set, because equals(null) returns false.
        return UserCache.getInstance().getCache().userid.equals(zhuChiUserId);
    }

    /**
     * Clears the zhuChi identity first, which reports the local user leaving if they held the
     * role, then restores the placeholder and hides the value when not deferred.
     */
    public void resetZhuChi() {
        setZhuChiUser(null, null);
        if (!deferred) {
            ImageLoader.clear(zhuChiAvatar);
            zhuChiAvatar.setNeedXfer(false);
            zhuChiAvatar.setImageBitmap(defaultSeatBitmap);
            zhuChiName.setText("");
            if (zhuChiValueLayout != null) {
                zhuChiValueLayout.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Returns one index to its empty look: placeholder with setNeedXfer off, default label, no
     * animation, no mute icon and a hidden value. Index 7 uses seat 8's own label and avatar, and
     * index 8 delegates to resetZhuChi, whose id reset runs even when deferred.
     */
    private void resetSeat(int index) {
        switch (index) {
            case 0:
                if (!deferred) {
                    seat1Name.setText(getResources().getString(R.string.AUDIOROOM_txt_1));
                    ImageLoader.clear(seat1Avatar);
                    seat1Avatar.setNeedXfer(false);
                    seat1Avatar.setImageBitmap(defaultSeatBitmap);
                    stopAnimation(0);
                    hideNoVoiceIcon(0);
                    if (seat1ValueLayout != null) {
                        seat1ValueLayout.setVisibility(View.INVISIBLE);
                    }
                }
                break;
            case 1:
                if (!deferred) {
                    seat2Name.setText(getResources().getString(R.string.AUDIOROOM_txt_1));
                    ImageLoader.clear(seat2Avatar);
                    seat2Avatar.setNeedXfer(false);
                    seat2Avatar.setImageBitmap(defaultSeatBitmap);
                    stopAnimation(1);
                    hideNoVoiceIcon(1);
                    if (seat2ValueLayout != null) {
                        seat2ValueLayout.setVisibility(View.INVISIBLE);
                    }
                }
                break;
            case 2:
                if (!deferred) {
                    seat3Name.setText(getResources().getString(R.string.AUDIOROOM_txt_1));
                    ImageLoader.clear(seat3Avatar);
                    seat3Avatar.setNeedXfer(false);
                    seat3Avatar.setImageBitmap(defaultSeatBitmap);
                    stopAnimation(2);
                    hideNoVoiceIcon(2);
                    if (seat3ValueLayout != null) {
                        seat3ValueLayout.setVisibility(View.INVISIBLE);
                    }
                }
                break;
            case 3:
                if (!deferred) {
                    seat4Name.setText(getResources().getString(R.string.AUDIOROOM_txt_1));
                    ImageLoader.clear(seat4Avatar);
                    seat4Avatar.setNeedXfer(false);
                    seat4Avatar.setImageBitmap(defaultSeatBitmap);
                    stopAnimation(3);
                    hideNoVoiceIcon(3);
                    if (seat4ValueLayout != null) {
                        seat4ValueLayout.setVisibility(View.INVISIBLE);
                    }
                }
                break;
            case 4:
                if (!deferred) {
                    seat5Name.setText(getResources().getString(R.string.AUDIOROOM_txt_1));
                    ImageLoader.clear(seat5Avatar);
                    seat5Avatar.setNeedXfer(false);
                    seat5Avatar.setImageBitmap(defaultSeatBitmap);
                    stopAnimation(4);
                    hideNoVoiceIcon(4);
                    if (seat5ValueLayout != null) {
                        seat5ValueLayout.setVisibility(View.INVISIBLE);
                    }
                }
                break;
            case 5:
                if (!deferred) {
                    seat6Name.setText(getResources().getString(R.string.AUDIOROOM_txt_1));
                    ImageLoader.clear(seat6Avatar);
                    seat6Avatar.setNeedXfer(false);
                    seat6Avatar.setImageBitmap(defaultSeatBitmap);
                    stopAnimation(5);
                    hideNoVoiceIcon(5);
                    if (seat6ValueLayout != null) {
                        seat6ValueLayout.setVisibility(View.INVISIBLE);
                    }
                }
                break;
            case 6:
                if (!deferred) {
                    seat7Name.setText(getResources().getString(R.string.AUDIOROOM_txt_1));
                    ImageLoader.clear(seat7Avatar);
                    seat7Avatar.setNeedXfer(false);
                    seat7Avatar.setImageBitmap(defaultSeatBitmap);
                    stopAnimation(6);
                    hideNoVoiceIcon(6);
                    if (seat7ValueLayout != null) {
                        seat7ValueLayout.setVisibility(View.INVISIBLE);
                    }
                }
                break;
            case 7:
                if (!deferred) {
                    seat8Name.setText(getResources().getString(R.string.AUDIOROOM_txt_1_user8));
                    ImageLoader.clear(seat8Avatar);
                    seat8Avatar.setNeedXfer(false);
                    // Reloaded here because releaseResources may have recycled and nulled it since
                    // showSeats ran.
                    loadSeat8AvatarBitmap();
                    seat8Avatar.setImageBitmap(seat8AvatarBitmap);
                    stopAnimation(7);
                    hideNoVoiceIcon(7);
                    if (seat8ValueLayout != null) {
                        seat8ValueLayout.setVisibility(View.INVISIBLE);
                    }
                }
                break;
            case 8:
                resetZhuChi();
                if (!deferred) {
                    stopAnimation(8);
                }
                break;
            case 9:
                if (!deferred) {
                    bossName.setText(getResources().getString(R.string.AUDIOROOM_txt_1));
                    ImageLoader.clear(bossAvatar);
                    bossAvatar.setNeedXfer(false);
                    bossAvatar.setImageBitmap(defaultSeatBitmap);
                    stopAnimation(9);
                    hideNoVoiceIcon(9);
                    if (bossValueLayout != null) {
                        bossValueLayout.setVisibility(View.INVISIBLE);
                    }
                }
                break;
        }
    }

    /**
     * Fills one index with a user's nickname and avatar, turns setNeedXfer on for the downloaded
     * image, stops any speaking animation and shows the value container. A speaking status already
     * cached is not restarted here.
     */
    private void bindUser(int index, MicStatusInfo.User micUser) {
        switch (index) {
            case 0:
                if (!deferred) {
                    seat1Name.setText(micUser.nickname);
                    seat1Avatar.setNeedXfer(true);
                    ImageLoader.load(getContext(), seat1Avatar, micUser.getAvatar());
                    stopAnimation(0);
                    if (seat1ValueLayout != null) {
                        seat1ValueLayout.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case 1:
                if (!deferred) {
                    seat2Name.setText(micUser.nickname);
                    seat2Avatar.setNeedXfer(true);
                    ImageLoader.load(getContext(), seat2Avatar, micUser.getAvatar());
                    stopAnimation(1);
                    if (seat2ValueLayout != null) {
                        seat2ValueLayout.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case 2:
                if (!deferred) {
                    seat3Name.setText(micUser.nickname);
                    seat3Avatar.setNeedXfer(true);
                    ImageLoader.load(getContext(), seat3Avatar, micUser.getAvatar());
                    stopAnimation(2);
                    if (seat3ValueLayout != null) {
                        seat3ValueLayout.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case 3:
                if (!deferred) {
                    seat4Name.setText(micUser.nickname);
                    seat4Avatar.setNeedXfer(true);
                    ImageLoader.load(getContext(), seat4Avatar, micUser.getAvatar());
                    stopAnimation(3);
                    if (seat4ValueLayout != null) {
                        seat4ValueLayout.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case 4:
                if (!deferred) {
                    seat5Name.setText(micUser.nickname);
                    seat5Avatar.setNeedXfer(true);
                    ImageLoader.load(getContext(), seat5Avatar, micUser.getAvatar());
                    stopAnimation(4);
                    if (seat5ValueLayout != null) {
                        seat5ValueLayout.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case 5:
                if (!deferred) {
                    seat6Name.setText(micUser.nickname);
                    seat6Avatar.setNeedXfer(true);
                    ImageLoader.load(getContext(), seat6Avatar, micUser.getAvatar());
                    stopAnimation(5);
                    if (seat6ValueLayout != null) {
                        seat6ValueLayout.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case 6:
                if (!deferred) {
                    seat7Name.setText(micUser.nickname);
                    seat7Avatar.setNeedXfer(true);
                    ImageLoader.load(getContext(), seat7Avatar, micUser.getAvatar());
                    stopAnimation(6);
                    if (seat7ValueLayout != null) {
                        seat7ValueLayout.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case 7:
                if (!deferred) {
                    seat8Name.setText(micUser.nickname);
                    seat8Avatar.setNeedXfer(true);
                    ImageLoader.load(getContext(), seat8Avatar, micUser.getAvatar());
                    stopAnimation(7);
                    if (seat8ValueLayout != null) {
                        seat8ValueLayout.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case 8:
                // setZhuChiUser runs first, even when deferred, so showZhuChiInfo builds the
                // avatar URL from the new zhuChiUserId and isSelfZhuChi already sees the new
                // holder.
                setZhuChiUser(micUser.userid, micUser.usernumber);
                if (!deferred) {
                    showZhuChiInfo(micUser.getAvatar(), micUser.nickname, micUser.isOffline);
                    stopAnimation(8);
                }
                break;
            case 9:
                if (!deferred) {
                    bossName.setText(micUser.nickname);
                    bossAvatar.setNeedXfer(true);
                    ImageLoader.load(getContext(), bossAvatar, micUser.getAvatar());
                    stopAnimation(9);
                    if (bossValueLayout != null) {
                        bossValueLayout.setVisibility(View.VISIBLE);
                    }
                }
                break;
        }

    }

    /**
     * Updates the zhuChi identity and reports only a change in whether the local user holds it.
     * Example: the id goes from null to the local user's id, so selfOldZC is false and selfNewZC
     * true, selfOnMic becomes true and onSeatStateChanged(true) fires; setting the same id again
     * fires nothing.
     */
    public void setZhuChiUser(String userid, String userNumber) {
        boolean selfOldZC = UserCache.getInstance().getCache().userid.equals(this.zhuChiUserId);
        this.zhuChiUserId = userid;
        this.zhuChiUserNumber = userNumber;
        boolean selfNewZC = UserCache.getInstance().getCache().userid.equals(this.zhuChiUserId);
        if (selfOldZC != selfNewZC) {
            selfOnMic = selfNewZC;
            if (deferred) {
                if (!selfOnMic) {
                    if (RoomService.isServiceRunning()) {
                        RoomService.getInstance().muteAudioEngines();
                    } else {
                        AudioRoomManager.getInstance().muteRtcAll();
                    }
                }
            } else {
                if (actionListener != null) {
                    actionListener.onSeatStateChanged(selfOnMic);
                }
            }
            // Keeps lastSelfOnMic in step so the next setUsers does not report the same transition
            // again.
            lastSelfOnMic = selfOnMic;
        }
    }

    public boolean hasZhuChi() {
        // True for any non-empty id, including the offline zhuChi that setUsers builds from
        // roomInfo.
        return !StringUtil.isEmptyOrNull(zhuChiUserId);
    }

    public void showZhuChiInfo(String avatar, String nickname) {
        // Shows the zhuChi as online, which also clears and recycles any offline badge when
        // seatEnabled is true.
        showZhuChiInfo(avatar, nickname, false);
    }

    /**
     * Draws the zhuChi avatar from a URL built from the current zhuChiUserId and the given avatar,
     * then sets the name and shows the value. The offline badge is only shown or cleared when
     * seatEnabled is true.
     */
    public void showZhuChiInfo(String avatar, String nickname, boolean isOffline) {
        if (deferred) {
            return;
        }
        ensureInflated();
        zhuChiAvatar.setVisibility(View.VISIBLE);
        zhuChiAvatar.setNeedXfer(true);
        ImageLoader.load(getContext(), zhuChiAvatar, UrlConfig.avatarUrl(this.zhuChiUserId, avatar));
        zhuChiName.setText(nickname);

        if (isSeatEnabled()) {
            if (zhuChiStatus != null) {
                if (isOffline) {
                    loadOfflineBitmap();
                    zhuChiStatus.setImageBitmap(offlineBitmap);
                    zhuChiStatus.setVisibility(View.VISIBLE);
                } else {
                    // The image is detached before recycling so the badge view never draws a
                    // recycled bitmap.
                    zhuChiStatus.setImageBitmap(null);
                    zhuChiStatus.setVisibility(View.INVISIBLE);
                    recycleOfflineBitmap();
                }
            }
        }

        if (zhuChiValueLayout != null) {
            zhuChiValueLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rebinds the cached user if one is bound at this index, else shows the empty seat; locks are
     * not consulted.
     */
    private void refreshAvatar(int index) {
        if (deferred) {
            return;
        }
        if (micUsers != null && micUsers.get(index) != null) {
            bindUser(index, micUsers.get(index));
        } else {
            resetSeat(index);
        }
    }

    /**
     * Covers the numbered seats 0–7; the zhuChi and boss seats are not refreshed here.
     */
    public void refreshAllSeats() {
        if (deferred) {
            return;
        }
        refreshSeat(0);
        refreshSeat(1);
        refreshSeat(2);
        refreshSeat(3);
        refreshSeat(4);
        refreshSeat(5);
        refreshSeat(6);
        refreshSeat(7);
    }

    /**
     * Brings one index back to its plain state: no animation, bound user or placeholder, and no
     * mute icon.
     */
    public void refreshSeat(int index) {
        if (deferred) {
            return;
        }
        stopAnimation(index);
        refreshAvatar(index);
        hideNoVoiceIcon(index);
    }

    public boolean isIndexLocked(String index) {
        // index is a decimal string such as the one getSelfIndex returns; a non-numeric value
        // throws NumberFormatException before the null check below.
        int i = Integer.valueOf(index);
        if (micStatuses == null) {
            return false;
        }
        return MicStatusInfo.isLock(micStatuses.get(i));
    }

    /**
     * Detaches bitmaps from views, then recycles the ones this class decoded and nulls each field
     * so the lazy loaders decode afresh on the next showSeats. Avatars are cleared through
     * ImageLoader and speaking-indicator views get release().
     */
    public void releaseResources() {
        if (deferred) {
            return;
        }
        if (rootView == null) {
            //没定义UI资源，不存在resource资源
            return;
        }
        // Views drop their bitmaps before recycling so none of them draws a recycled bitmap.
        zhuChiBorder.setImageBitmap(null);
        if (zhuChiBorderBitmap != null) {
            if (!zhuChiBorderBitmap.isRecycled()) {
                zhuChiBorderBitmap.recycle();
            }
            zhuChiBorderBitmap = null;
        }
        if (bossLayout != null) {
            bossBorder.setImageBitmap(null);
            if (bossBorderBitmap != null) {
                if (!bossBorderBitmap.isRecycled()) {
                    bossBorderBitmap.recycle();
                }
                bossBorderBitmap = null;
            }
            ImageLoader.clear(bossAvatar);
            bossAvatar.setImageBitmap(null);
        }
        ImageLoader.clear(seat1Avatar);
        seat1Avatar.setImageBitmap(null);
        ImageLoader.clear(seat2Avatar);
        seat2Avatar.setImageBitmap(null);
        ImageLoader.clear(seat3Avatar);
        seat3Avatar.setImageBitmap(null);
        ImageLoader.clear(seat4Avatar);
        seat4Avatar.setImageBitmap(null);
        ImageLoader.clear(seat5Avatar);
        seat5Avatar.setImageBitmap(null);
        ImageLoader.clear(seat6Avatar);
        seat6Avatar.setImageBitmap(null);
        ImageLoader.clear(seat7Avatar);
        seat7Avatar.setImageBitmap(null);
        ImageLoader.clear(seat8Avatar);
        seat8Avatar.setImageBitmap(null);
        seat1Border.setImageBitmap(null);
        if (seat1BorderBitmap != null) {
            if (!seat1BorderBitmap.isRecycled()) {
                seat1BorderBitmap.recycle();
            }
            seat1BorderBitmap = null;
        }
        // Without a custom seat-8 avatar, seat8AvatarBitmap is this same object, and the
        // isRecycled check below skips a second recycle.
        if (defaultSeatBitmap != null) {
            if (!defaultSeatBitmap.isRecycled()) {
                defaultSeatBitmap.recycle();
            }
            defaultSeatBitmap = null;
        }
        seat8Border.setImageBitmap(null);
        if (seat8BorderBitmap != null) {
            if (!seat8BorderBitmap.isRecycled()) {
                seat8BorderBitmap.recycle();
            }
            seat8BorderBitmap = null;
        }
        if (seat8AvatarBitmap != null) {
            if (!seat8AvatarBitmap.isRecycled()) {
                seat8AvatarBitmap.recycle();
            }
            seat8AvatarBitmap = null;
        }
        if (lockBitmap != null) {
            if (!lockBitmap.isRecycled()) {
                lockBitmap.recycle();
            }
            lockBitmap = null;
        }
        // The mute-icon images are cleared here, which is why showNoVoiceIcon sets the image
        // resource again each time it shows one.
        seat1NoVoice.setImageBitmap(null);
        seat2NoVoice.setImageBitmap(null);
        seat3NoVoice.setImageBitmap(null);
        seat4NoVoice.setImageBitmap(null);
        seat5NoVoice.setImageBitmap(null);
        seat6NoVoice.setImageBitmap(null);
        seat7NoVoice.setImageBitmap(null);
        seat8NoVoice.setImageBitmap(null);

        if (zhuChiShengBo != null) {
            zhuChiShengBo.release();
        }
        if (bossShengBo != null) {
            bossShengBo.release();
        }
        if (seat1ShengBo != null) {
            seat1ShengBo.release();
        }
        if (seat2ShengBo != null) {
            seat2ShengBo.release();
        }
        if (seat3ShengBo != null) {
            seat3ShengBo.release();
        }
        if (seat4ShengBo != null) {
            seat4ShengBo.release();
        }
        if (seat5ShengBo != null) {
            seat5ShengBo.release();
        }
        if (seat6ShengBo != null) {
            seat6ShengBo.release();
        }
        if (seat7ShengBo != null) {
            seat7ShengBo.release();
        }
        if (seat8ShengBo != null) {
            seat8ShengBo.release();
        }

        // The offline badge is detached and recycled with the rest, so a later offline zhuChi
        // decodes it again.
        if (zhuChiStatus != null) {
            zhuChiStatus.setImageBitmap(null);
            recycleOfflineBitmap();
        }
    }

    /**
     * Hides the grid, forgets users and statuses, and releases bitmaps. silent only suppresses the
     * listener call; the direct engine mute of a deferred view still happens. zhuChiUserId is
     * kept, so isSelfZhuChi still reflects the role after teardown.
     */
    public void clearSeats(boolean silent) {
        // Cleared first so pushes arriving after teardown are ignored by setUsers, setMicStatuses
        // and setValues.
        shown = false;
        if (micStatuses != null) {
            micStatuses.clear();
        }
        if (micUsers != null) {
            micUsers.clear();
        }

        //如果自己在主持位，不用关麦
        if (!UserCache.getInstance().getCache().userid.equals(zhuChiUserId)) {
            if (deferred) {
                if (RoomService.isServiceRunning()) {
                    RoomService.getInstance().muteAudioEngines();
                } else {
                    AudioRoomManager.getInstance().muteRtcAll();
                }
            } else {
                if (actionListener != null && !silent) {
                    actionListener.onSeatStateChanged(false);
                }
            }
        }
        // Reset so the first seat found after the next showSeats counts as a fresh transition.
        lastSelfOnMic = false;
        if (!deferred) {
            setVisibility(View.INVISIBLE);
        }
        // Runs last; it returns early for a deferred or uninflated view.
        releaseResources();
    }

    /**
     * Index 8 has no case, so the zhuChi seat never shows this icon. The image resource is set
     * each time because releaseResources nulls the icons of seats 0–7.
     */
    private void showNoVoiceIcon(int index) {
        if (deferred) {
            return;
        }
        switch (index) {
            case 0:
                seat1NoVoice.setVisibility(VISIBLE);
                seat1NoVoice.setImageResource(R.drawable.novoice);
                break;
            case 1:
                seat2NoVoice.setVisibility(VISIBLE);
                seat2NoVoice.setImageResource(R.drawable.novoice);
                break;
            case 2:
                seat3NoVoice.setVisibility(VISIBLE);
                seat3NoVoice.setImageResource(R.drawable.novoice);
                break;
            case 3:
                seat4NoVoice.setVisibility(VISIBLE);
                seat4NoVoice.setImageResource(R.drawable.novoice);
                break;
            case 4:
                seat5NoVoice.setVisibility(VISIBLE);
                seat5NoVoice.setImageResource(R.drawable.novoice);
                break;
            case 5:
                seat6NoVoice.setVisibility(VISIBLE);
                seat6NoVoice.setImageResource(R.drawable.novoice);
                break;
            case 6:
                seat7NoVoice.setVisibility(VISIBLE);
                seat7NoVoice.setImageResource(R.drawable.novoice);
                break;
            case 7:
                seat8NoVoice.setVisibility(VISIBLE);
                seat8NoVoice.setImageResource(R.drawable.novoice);
                break;
            case 9:
                bossNoVoice.setVisibility(VISIBLE);
                bossNoVoice.setImageResource(R.drawable.novoice);
                break;
        }
    }

    /**
     * Like showNoVoiceIcon, index 8 has no case; calls for it do nothing.
     */
    private void hideNoVoiceIcon(int index) {
        if (deferred) {
            return;
        }
        switch (index) {
            case 0:
                seat1NoVoice.setVisibility(INVISIBLE);
                break;
            case 1:
                seat2NoVoice.setVisibility(INVISIBLE);
                break;
            case 2:
                seat3NoVoice.setVisibility(INVISIBLE);
                break;
            case 3:
                seat4NoVoice.setVisibility(INVISIBLE);
                break;
            case 4:
                seat5NoVoice.setVisibility(INVISIBLE);
                break;
            case 5:
                seat6NoVoice.setVisibility(INVISIBLE);
                break;
            case 6:
                seat7NoVoice.setVisibility(INVISIBLE);
                break;
            case 7:
                seat8NoVoice.setVisibility(INVISIBLE);
                break;
            case 9:
                bossNoVoice.setVisibility(INVISIBLE);
                break;
        }
    }

    /**
     * Collects the seat's user id and lock and mute flags from the caches for the listener. An
     * empty seat reports a null id, and before any statuses arrive both flags are false.
     */
    private void notifySeatClick(int index) {
        if (deferred) {
            return;
        }
        if (actionListener != null) {
            String userid = null;
            if (micUsers != null) {
                MicStatusInfo.User u = micUsers.get(index);
                if (u != null) {
                    userid = u.userid;
                }
            }
            boolean isLock = false;
            boolean isMute = false;
            if (micStatuses != null) {
                isLock = MicStatusInfo.isLock(micStatuses.get(index));
                isMute = MicStatusInfo.isMute(micStatuses.get(index));
            }
            actionListener.onSeatClick(userid, isLock, isMute, index);
        }
    }

    /**
     * Runs even when deferred, since it reads no cached seat data.
     */
    private void notifyIndexClick(int index) {
        if (actionListener != null) {
            actionListener.onIndexClick(index);
        }
    }

    /**
     * Not silent, so the listener hears that the local user left unless they hold the zhuChi role.
     */
    public void hideSeats() {
        // 清理动画、图片资源、关闭视图
        clearSeats(false);
    }

    /**
     * 显示锁定的麦位
     */
    private void showLockedSeat(int index) {
        // Same steps as resetSeat, but the lock image replaces the placeholder. Index 8 has no
        // case, so the zhuChi seat cannot show as locked, and index 7 keeps seat 8's own label.
        if (deferred) {
            return;
        }
        // Loaded before the switch because every case below assigns it to an avatar.
        loadLockBitmap();
        switch (index) {
            case 0:
                seat1Name.setText(getResources().getString(R.string.AUDIOROOM_txt_1));
                ImageLoader.clear(seat1Avatar);
                seat1Avatar.setNeedXfer(false);
                seat1Avatar.setImageBitmap(lockBitmap);
                stopAnimation(0);
                hideNoVoiceIcon(0);
                if (seat1ValueLayout != null) {
                    seat1ValueLayout.setVisibility(INVISIBLE);
                }
                break;
            case 1:
                seat2Name.setText(getResources().getString(R.string.AUDIOROOM_txt_1));
                ImageLoader.clear(seat2Avatar);
                seat2Avatar.setNeedXfer(false);
                seat2Avatar.setImageBitmap(lockBitmap);
                stopAnimation(1);
                hideNoVoiceIcon(1);
                if (seat2ValueLayout != null) {
                    seat2ValueLayout.setVisibility(INVISIBLE);
                }
                break;
            case 2:
                seat3Name.setText(getResources().getString(R.string.AUDIOROOM_txt_1));
                ImageLoader.clear(seat3Avatar);
                seat3Avatar.setNeedXfer(false);
                seat3Avatar.setImageBitmap(lockBitmap);
                stopAnimation(2);
                hideNoVoiceIcon(2);
                if (seat3ValueLayout != null) {
                    seat3ValueLayout.setVisibility(INVISIBLE);
                }
                break;
            case 3:
                seat4Name.setText(getResources().getString(R.string.AUDIOROOM_txt_1));
                ImageLoader.clear(seat4Avatar);
                seat4Avatar.setNeedXfer(false);
                seat4Avatar.setImageBitmap(lockBitmap);
                stopAnimation(3);
                hideNoVoiceIcon(3);
                if (seat4ValueLayout != null) {
                    seat4ValueLayout.setVisibility(INVISIBLE);
                }
                break;
            case 4:
                seat5Name.setText(getResources().getString(R.string.AUDIOROOM_txt_1));
                ImageLoader.clear(seat5Avatar);
                seat5Avatar.setNeedXfer(false);
                seat5Avatar.setImageBitmap(lockBitmap);
                stopAnimation(4);
                hideNoVoiceIcon(4);
                if (seat5ValueLayout != null) {
                    seat5ValueLayout.setVisibility(INVISIBLE);
                }
                break;
            case 5:
                seat6Name.setText(getResources().getString(R.string.AUDIOROOM_txt_1));
                ImageLoader.clear(seat6Avatar);
                seat6Avatar.setNeedXfer(false);
                seat6Avatar.setImageBitmap(lockBitmap);
                stopAnimation(5);
                hideNoVoiceIcon(5);
                if (seat6ValueLayout != null) {
                    seat6ValueLayout.setVisibility(INVISIBLE);
                }
                break;
            case 6:
                seat7Name.setText(getResources().getString(R.string.AUDIOROOM_txt_1));
                ImageLoader.clear(seat7Avatar);
                seat7Avatar.setNeedXfer(false);
                seat7Avatar.setImageBitmap(lockBitmap);
                stopAnimation(6);
                hideNoVoiceIcon(6);
                if (seat7ValueLayout != null) {
                    seat7ValueLayout.setVisibility(INVISIBLE);
                }
                break;
            case 7:
                seat8Name.setText(getResources().getString(R.string.AUDIOROOM_txt_1_user8));
                ImageLoader.clear(seat8Avatar);
                seat8Avatar.setNeedXfer(false);
                seat8Avatar.setImageBitmap(lockBitmap);
                stopAnimation(7);
                hideNoVoiceIcon(7);
                if (seat8ValueLayout != null) {
                    seat8ValueLayout.setVisibility(INVISIBLE);
                }
                break;
            case 9:
                bossName.setText(getResources().getString(R.string.AUDIOROOM_txt_1));
                ImageLoader.clear(bossAvatar);
                bossAvatar.setNeedXfer(false);
                bossAvatar.setImageBitmap(lockBitmap);
                stopAnimation(9);
                hideNoVoiceIcon(9);
                if (bossValueLayout != null) {
                    bossValueLayout.setVisibility(INVISIBLE);
                }
                break;
        }
    }

    /**
     * Stops one index's speaking indicator, preferring the frame-animation view and falling back
     * to ShengBoImageView when the layout lacks it. An idle index returns before any view work, so
     * bindUser, resetSeat and refreshSeat can call this on every update at little cost.
     */
    public void stopAnimation(int index) {
        if (deferred) {
            return;
        }
        ensureInflated();
        switch (index) {
            case 0:
                if (!seat1Animating) {
                    return;
                }
                seat1Animating = false;
                if (seat1ShengBo != null) {
                    // The drawable is null when this seat never started, so there is no running
                    // animation to stop.
                    if (seat1Drawable != null) {
                        seat1Drawable.stop();
                        seat1ShengBo.setVisibility(INVISIBLE);
                    }
                } else {
                    if (seat1ShengBoAlpha != null) {
                        seat1ShengBoAlpha.stop();
                    }
                }
                break;
            case 1:
                if (!seat2Animating) {
                    return;
                }
                seat2Animating = false;
                if (seat2ShengBo != null) {
                    if (seat2Drawable != null) {
                        seat2Drawable.stop();
                        seat2ShengBo.setVisibility(INVISIBLE);
                    }
                } else {
                    if (seat2ShengBoAlpha != null) {
                        seat2ShengBoAlpha.stop();
                    }
                }
                break;
            case 2:
                if (!seat3Animating) {
                    return;
                }
                seat3Animating = false;
                if (seat3ShengBo != null) {
                    if (seat3Drawable != null) {
                        seat3Drawable.stop();
                        seat3ShengBo.setVisibility(INVISIBLE);
                    }
                } else {
                    if (seat3ShengBoAlpha != null) {
                        seat3ShengBoAlpha.stop();
                    }
                }
                break;
            case 3:
                if (!seat4Animating) {
                    return;
                }
                seat4Animating = false;
                if (seat4ShengBo != null) {
                    if (seat4Drawable != null) {
                        seat4Drawable.stop();
                        seat4ShengBo.setVisibility(INVISIBLE);
                    }
                } else {
                    if (seat4ShengBoAlpha != null) {
                        seat4ShengBoAlpha.stop();
                    }
                }
                break;
            case 4:
                if (!seat5Animating) {
                    return;
                }
                seat5Animating = false;
                if (seat5ShengBo != null) {
                    if (seat5Drawable != null) {
                        seat5Drawable.stop();
                        seat5ShengBo.setVisibility(INVISIBLE);
                    }
                } else {
                    if (seat5ShengBoAlpha != null) {
                        seat5ShengBoAlpha.stop();
                    }
                }
                break;
            case 5:
                if (!seat6Animating) {
                    return;
                }
                seat6Animating = false;
                if (seat6ShengBo != null) {
                    if (seat6Drawable != null) {
                        seat6Drawable.stop();
                        seat6ShengBo.setVisibility(INVISIBLE);
                    }
                } else {
                    if (seat6ShengBoAlpha != null) {
                        seat6ShengBoAlpha.stop();
                    }
                }
                break;
            case 6:
                if (!seat7Animating) {
                    return;
                }
                seat7Animating = false;
                if (seat7ShengBo != null) {
                    if (seat7Drawable != null) {
                        seat7Drawable.stop();
                        seat7ShengBo.setVisibility(INVISIBLE);
                    }
                } else {
                    if (seat7ShengBoAlpha != null) {
                        seat7ShengBoAlpha.stop();
                    }
                }
                break;
            case 7:
                if (!seat8Animating) {
                    return;
                }
                seat8Animating = false;
                if (seat8ShengBo != null) {
                    if (seat8Drawable != null) {
                        seat8Drawable.stop();
                        seat8ShengBo.setVisibility(INVISIBLE);
                    }
                } else {
                    if (seat8ShengBoAlpha != null) {
                        seat8ShengBoAlpha.stop();
                    }
                }
                break;
            case 8:
                if (!zhuChiAnimating) {
                    return;
                }
                zhuChiAnimating = false;
                if (zhuChiShengBo != null) {
                    if (zhuChiDrawable != null) {
                        zhuChiDrawable.stop();
                        zhuChiShengBo.setVisibility(INVISIBLE);
                    }
                } else {
                    if (zhuChiShengBoAlpha != null) {
                        zhuChiShengBoAlpha.stop();
                    }
                }
                break;
            case 9:
                if (!bossAnimating) {
                    return;
                }
                bossAnimating = false;
                if (bossShengBo != null) {
                    if (bossDrawable != null) {
                        bossDrawable.stop();
                        bossShengBo.setVisibility(INVISIBLE);
                    }
                } else {
                    if (bossShengBoAlpha != null) {
                        bossShengBoAlpha.stop();
                    }
                }
                break;
        }
    }

    /**
     * 启动动画
     *
     * @param index
     */
    public void startAnimation(int index) {
        if (deferred) {
            return;
        }
        ensureInflated();
        // Only a seat with a bound user animates; without one the call becomes a stop, so a
        // leftover indicator is removed.
        if (micUsers == null) {
            stopAnimation(index);
            return;
        }

        MicStatusInfo.User user = micUsers.get(index);
        if (user == null) {
            stopAnimation(index);
            return;
        }

        switch (index) {
            case 0:
                // Already running, so nothing more is done.
                if (seat1Animating) {
                    return;
                }
                seat1Animating = true;
                // The ShengBoImageView branch below is used only when the layout has no
                // AnimationImageView for this seat.
                if (seat1ShengBo != null) {
                    // The animation resource is attached and its AnimationDrawable cached on the
                    // first start; later starts reuse the cached drawable.
                    if (seat1Drawable == null) {
                        seat1ShengBo.setAnimationResId(R.drawable.dr_al_au_voice);
                        seat1Drawable = seat1ShengBo.getAnimationDrawable();
                    }
                    seat1ShengBo.setVisibility(VISIBLE);
                    seat1Drawable.start();
                } else {
                    if (seat1ShengBoAlpha != null) {
                        seat1ShengBoAlpha.start();
                    }
                }
                break;
            case 1:
                if (seat2Animating) {
                    return;
                }
                seat2Animating = true;
                if (seat2ShengBo != null) {
                    if (seat2Drawable == null) {
                        seat2ShengBo.setAnimationResId(R.drawable.dr_al_au_voice);
                        seat2Drawable = seat2ShengBo.getAnimationDrawable();
                    }
                    seat2ShengBo.setVisibility(VISIBLE);
                    seat2Drawable.start();
                } else {
                    if (seat2ShengBoAlpha != null) {
                        seat2ShengBoAlpha.start();
                    }
                }
                break;
            case 2:
                if (seat3Animating) {
                    return;
                }
                seat3Animating = true;
                if (seat3ShengBo != null) {
                    if (seat3Drawable == null) {
                        seat3ShengBo.setAnimationResId(R.drawable.dr_al_au_voice);
                        seat3Drawable = seat3ShengBo.getAnimationDrawable();
                    }
                    seat3ShengBo.setVisibility(VISIBLE);
                    seat3Drawable.start();
                } else {
                    if (seat3ShengBoAlpha != null) {
                        seat3ShengBoAlpha.start();
                    }
                }
                break;
            case 3:
                if (seat4Animating) {
                    return;
                }
                seat4Animating = true;
                if (seat4ShengBo != null) {
                    if (seat4Drawable == null) {
                        seat4ShengBo.setAnimationResId(R.drawable.dr_al_au_voice);
                        seat4Drawable = seat4ShengBo.getAnimationDrawable();
                    }
                    seat4ShengBo.setVisibility(VISIBLE);
                    seat4Drawable.start();
                } else {
                    if (seat4ShengBoAlpha != null) {
                        seat4ShengBoAlpha.start();
                    }
                }
                break;
            case 4:
                if (seat5Animating) {
                    return;
                }
                seat5Animating = true;
                if (seat5ShengBo != null) {
                    if (seat5Drawable == null) {
                        seat5ShengBo.setAnimationResId(R.drawable.dr_al_au_voice);
                        seat5Drawable = seat5ShengBo.getAnimationDrawable();
                    }
                    seat5ShengBo.setVisibility(VISIBLE);
                    seat5Drawable.start();
                } else {
                    if (seat5ShengBoAlpha != null) {
                        seat5ShengBoAlpha.start();
                    }
                }
                break;
            case 5:
                if (seat6Animating) {
                    return;
                }
                seat6Animating = true;
                if (seat6ShengBo != null) {
                    if (seat6Drawable == null) {
                        seat6ShengBo.setAnimationResId(R.drawable.dr_al_au_voice);
                        seat6Drawable = seat6ShengBo.getAnimationDrawable();
                    }
                    seat6ShengBo.setVisibility(VISIBLE);
                    seat6Drawable.start();
                } else {
                    if (seat6ShengBoAlpha != null) {
                        seat6ShengBoAlpha.start();
                    }
                }
                break;
            case 6:
                if (seat7Animating) {
                    return;
                }
                seat7Animating = true;
                if (seat7ShengBo != null) {
                    if (seat7Drawable == null) {
                        seat7ShengBo.setAnimationResId(R.drawable.dr_al_au_voice);
                        seat7Drawable = seat7ShengBo.getAnimationDrawable();
                    }
                    seat7ShengBo.setVisibility(VISIBLE);
                    seat7Drawable.start();
                } else {
                    if (seat7ShengBoAlpha != null) {
                        seat7ShengBoAlpha.start();
                    }
                }
                break;
            case 7:
                if (seat8Animating) {
                    return;
                }
                seat8Animating = true;
                if (seat8ShengBo != null) {
                    if (seat8Drawable == null) {
                        seat8ShengBo.setAnimationResId(R.drawable.dr_al_au_voice);
                        seat8Drawable = seat8ShengBo.getAnimationDrawable();
                    }
                    seat8ShengBo.setVisibility(VISIBLE);
                    seat8Drawable.start();
                } else {
                    if (seat8ShengBoAlpha != null) {
                        seat8ShengBoAlpha.start();
                    }
                }
                break;
            case 8:
                if (zhuChiAnimating) {
                    return;
                }
                zhuChiAnimating = true;
                if (zhuChiShengBo != null) {
                    if (zhuChiDrawable == null) {
                        zhuChiShengBo.setAnimationResId(R.drawable.dr_al_au_voice);
                        zhuChiDrawable = zhuChiShengBo.getAnimationDrawable();
                    }
                    zhuChiShengBo.setVisibility(VISIBLE);
                    zhuChiDrawable.start();
                } else {
                    if (zhuChiShengBoAlpha != null) {
                        zhuChiShengBoAlpha.start();
                    }
                }
                break;
            case 9:
                if (bossAnimating) {
                    return;
                }
                bossAnimating = true;
                if (bossShengBo != null) {
                    if (bossDrawable == null) {
                        bossShengBo.setAnimationResId(R.drawable.dr_al_au_voice);
                        bossDrawable = bossShengBo.getAnimationDrawable();
                    }
                    bossShengBo.setVisibility(VISIBLE);
                    bossDrawable.start();
                } else {
                    if (bossShengBoAlpha != null) {
                        bossShengBoAlpha.start();
                    }
                }
                break;
        }
    }

    /**
     * Created on the first emoji load and reused for every seat.
     */
    private SVGAParser svgaParser;

    /**
     * One completion object per index, built once with this view and reused, so every decode for a
     * seat goes through the same callback instance.
     */
    private SVGAParser.ParseCompletion seat0Completion;
    private SVGAParser.ParseCompletion seat1Completion;
    private SVGAParser.ParseCompletion seat2Completion;
    private SVGAParser.ParseCompletion seat3Completion;
    private SVGAParser.ParseCompletion seat4Completion;
    private SVGAParser.ParseCompletion seat5Completion;
    private SVGAParser.ParseCompletion seat6Completion;
    private SVGAParser.ParseCompletion seat7Completion;
    private SVGAParser.ParseCompletion seat8Completion;
    private SVGAParser.ParseCompletion seat9Completion;

    /**
     * Each getter fixes which completion class serves its index; index 0 here, up to index 9
     * below.
     */
    private SVGAParser.ParseCompletion getSeat0Completion() {
        if (seat0Completion == null) {
            seat0Completion = new VideoLoadCompleteThird(this);
        }
        return seat0Completion;
    }

    private SVGAParser.ParseCompletion getSeat1Completion() {
        if (seat1Completion == null) {
            seat1Completion = new VideoLoadCompleteFourth(this);
        }
        return seat1Completion;
    }

    private SVGAParser.ParseCompletion getSeat2Completion() {
        if (seat2Completion == null) {
            seat2Completion = new VideoLoadCompleteFifth(this);
        }
        return seat2Completion;
    }

    private SVGAParser.ParseCompletion getSeat3Completion() {
        if (seat3Completion == null) {
            seat3Completion = new VideoLoadCompleteSixth(this);
        }
        return seat3Completion;
    }

    private SVGAParser.ParseCompletion getSeat4Completion() {
        if (seat4Completion == null) {
            seat4Completion = new VideoLoadCompleteSeventh(this);
        }
        return seat4Completion;
    }

    private SVGAParser.ParseCompletion getSeat5Completion() {
        if (seat5Completion == null) {
            seat5Completion = new VideoLoadCompleteEighth(this);
        }
        return seat5Completion;
    }

    private SVGAParser.ParseCompletion getSeat6Completion() {
        if (seat6Completion == null) {
            seat6Completion = new VideoLoadCompleteNinth(this);
        }
        return seat6Completion;
    }

    private SVGAParser.ParseCompletion getSeat7Completion() {
        if (seat7Completion == null) {
            seat7Completion = new VideoLoadCompleteTenth(this);
        }
        return seat7Completion;
    }

    private SVGAParser.ParseCompletion getSeat8Completion() {
        if (seat8Completion == null) {
            seat8Completion = new VideoLoadCompleteSecond(this);
        }
        return seat8Completion;
    }

    private SVGAParser.ParseCompletion getSeat9Completion() {
        if (seat9Completion == null) {
            seat9Completion = new VideoLoadCompleteFirst(this);
        }
        return seat9Completion;
    }

    /**
     * Plays the given SVGA asset on every index whose bound user matches userid, which must be
     * non-null. The loop runs from 0 up to micUsers.size(); because setUsers stores a key for each
     * walked index, even empty ones, a full update with 9 walked indexes gives keys 0–8.
     */
    public void loadEmojiForUser(String userid, String emotasset) {
        if (micUsers == null) {
            return;
        }
        // Comes after the null check, so an emoji arriving with no seat data does not inflate the
        // view.
        ensureInflated();
        int size = micUsers.size();
        for (int i = 0; i < size; i++) {
            MicStatusInfo.User user = micUsers.get(i);
            if (user != null && userid.equals(user.userid)) {
                loadSvga(i, emotasset);
            }
        }
    }

    /**
     * Picks the completion for the index and decodes the named asset through SVGAParser. An index
     * outside 0–9 matches no case, so nothing is decoded; deferred views skip it entirely.
     */
    private void loadSvga(int index, String emotasset) {
        if (deferred) {
            return;
        }
        if (svgaParser == null) {
            svgaParser = new SVGAParser(getContext());
        }
        SVGAParser.ParseCompletion completion = null;
        switch (index) {
            case 0:
                completion = getSeat0Completion();
                break;
            case 1:
                completion = getSeat1Completion();
                break;
            case 2:
                completion = getSeat2Completion();
                break;
            case 3:
                completion = getSeat3Completion();
                break;
            case 4:
                completion = getSeat4Completion();
                break;
            case 5:
                completion = getSeat5Completion();
                break;
            case 6:
                completion = getSeat6Completion();
                break;
            case 7:
                completion = getSeat7Completion();
                break;
            case 8:
                completion = getSeat8Completion();
                break;
            case 9:
                completion = getSeat9Completion();
                break;
        }
        if (completion != null) {
            // Decoding starts only with a completion for this index; the parser reports the result
            // through that object.
            svgaParser.decodeFromAssets(emotasset, completion);
        }
    }
}
