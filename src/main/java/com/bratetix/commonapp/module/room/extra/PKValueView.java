/*
 * Draws a two-sided PK score bar in one of six layouts (styles A–F). initAttributes reads the
 * style from the pkvv_a_style attribute before initViews runs, and initViews inflates only that
 * style's layout. With the Context-only constructor the style stays 0, which is style A. Callers
 * pass names, user ids, scores, top users, level icons and win flags through public setters. Each
 * setter that takes a left and a right value checks colorMode, swaps the two when the left side is
 * not blue, and then dispatches on styleType to that style's cached child views. A
 * PkCountDownTimer updates the time text once a second, shows countdown digits or a double-time
 * SVGA in some styles, and posts a PkTimeDownData event on EventBus when it runs out. reset and
 * release cancel the animations, stop the timer and recycle the bitmaps the view holds.
 */
package com.bratetix.commonapp.module.room.extra;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.module.room.extra.pk.PkAnimateCoverStatus;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonapp.widget.view.user.AvatarView;
import com.bratetix.live.entity.RoomTopUser;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.util.BitmapUtil;
import lib.util.CountDownTimer;
import lib.util.DateUtil;
import lib.util.DisplayUtil;
import lib.util.ListUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The view holds exactly one inflated child. Fields ending in A–F belong to that style and stay
 * null unless styleType selected it, so a style branch may touch only its own fields.
 */
public class PKValueView extends LinearLayout {
    /**
     * Matched against styleType. A value outside 0–5 inflates nothing, so most style-dispatching
     * methods then fall through with no effect.
     */
    private final static int STYLE_A = 0;
    private final static int STYLE_B = 1;
    private final static int STYLE_C = 2;
    private final static int STYLE_D = 3;
    private final static int STYLE_E = 4;//贡献榜pk，
    private final static int STYLE_F = 5;//pk进度条

    /**
     * Values for colorMode. COLOR_LEFT_BLUE keeps the caller's order of sides; any other value
     * makes the setters swap the left and right inputs before display.
     */
    public static int COLOR_LEFT_BLUE = 1;
    public static int COLOR_LEFT_RED = 2;

    /**
     * Set to true at the end of each style branch in initViews, so it stays false when styleType
     * matches no style.
     */
    public boolean inflated = false;

    /**
     * Taken once in initViews and passed to UrlConfig.avatarUrl for the style E top-user avatars,
     * so those URLs carry the same stamp for the life of the view.
     */
    private String sessionStamp;
    /**
     * Filled lazily by getSessionKey and then reused for the style C and D avatar URLs built from
     * the user ids.
     */
    private String sessionKey;
    /**
     * Read by every side-swapping setter at call time, so setColorMode must run before setUserIds,
     * setBarTexts, setBarRatio, setTopUsers, setLevelIcons and setStatus for them to use the new
     * order.
     */
    private int colorMode = COLOR_LEFT_BLUE;

    RelativeLayout rootB;
    private LinearLayout timeLayoutB;
    private ImageView statusB;
    /**
     * Width divided by height of the style B layout, used by getViewHeight before layout; for
     * example, a 1080 px wide screen gives 1080 / 4.3865 ≈ 246 px.
     */
    float aspectRatio = 4.3865F;//页面宽高比
    private Bitmap bgBitmapB;
    private ImageView bgImageB;
    private ImageView midImageB;

    private TextView timeNameB;
    private TextView timeTextB;
    private TextView fqrLabelB;
    private TextView fqrValueB;
    private TextView jsrLabelB;
    private TextView jsrValueB;

    private View prLeftB;
    private View prRightB;

    /**
     * Gates the finish event. It is true from startCountDown until the timer finishes or setStatus
     * or reset clears it, so onFinish posts nothing once it has been cleared.
     */
    private boolean countDownActive = false;
    /**
     * Record which phase the running countdown belongs to: showStartTime sets started and
     * showEndTime sets ended. Both are copied into PkTimeDownData when the timer finishes.
     */
    private boolean started = false;
    private boolean ended = false;

    private LinearLayout timeLayoutA;
    private TextView timeNameA;
    private TextView timeTextA;
    private TextView fqrLabelA;
    private TextView fqrValueA;
    private TextView jsrLabelA;
    private TextView jsrValueA;
    private RelativeLayout progressRootA;
    private View prLeftA;
    private View prRightA;
    private View midA;
    private View baseA;
    private ImageView statusA;

    /**
     * Used only in style A. While the double-time SVGA plays, this row takes the place of
     * timeLayoutA.
     */
    private RelativeLayout doubleTimeRootA;
    private TextView doubleTimeTextA;
    SVGAImageView doubleTimeSvga;
    private SVGAParser svgaParser;

    private LinearLayout timeLayoutC;
    private TextView timeNameC;
    private TextView timeTextC;
    private TextView fqrLabelC;
    private TextView fqrValueC;
    private TextView jsrLabelC;
    private TextView jsrValueC;
    private View rootC;
    private View prLeftC;
    private View prRightC;
    private LinearLayout fqrUsersC;
    private LinearLayout jsrUsersC;
    private View midC;
    private AvatarView fqrAvatarC;
    private AvatarView jsrAvatarC;
    private ImageView statusLeftC;
    private ImageView statusRightC;

    /**
     * Last translation applied by setLayoutOffset for styles A and C–F; the style B branch
     * translates without storing it here.
     */
    private float transY;
    private int topY;
    private final int noTopYSentinel = Integer.MIN_VALUE;

    private LinearLayout timeLayoutD;
    private RelativeLayout progressRootD;
    private TextView timeNameD;
    private TextView timeTextD;
    private TextView fqrLabelD;
    private TextView fqrValueD;
    private TextView jsrLabelD;
    private TextView jsrValueD;
    private View prLeftD;
    private View prRightD;
    private View midD;
    private View baseD;
    private ImageView statusD;
    private ImageView remoteAvatarD;


    private LinearLayout timeLayoutE;
    private LinearLayout usersE;
    private TextView timeNameE;
    private TextView timeTextE;
    private TextView fqrLabelE;
    private TextView fqrValueE;
    private TextView jsrLabelE;
    private TextView jsrValueE;
    private View prLeftE;
    private View prRightE;
    private View midE;
    private View baseE;
    private LinearLayout statusLayoutE;
    private ImageView statusLeftE;
    private ImageView statusRightE;
    /**
     * Countdown digit image for style E. showCountdownNumber sets it for 1–9 seconds left, and
     * showEndTime clears and hides it.
     */
    private ImageView djsNumberE;

    /**
     * Three avatar slots per side in style E. updateTopUsers shows or hides the ...Rl containers
     * and only hands avatar URLs to the AvatarViews.
     */
    private AvatarView top3LeftOneE;
    private AvatarView top3LeftTwoE;
    private AvatarView top3LeftThreeE;
    private AvatarView top3RightOneE;
    private AvatarView top3RightTwoE;
    private AvatarView top3RightThreeE;
    private RelativeLayout top3LeftOneRl;
    private RelativeLayout top3LeftTwoRl;
    private RelativeLayout top3LeftThreeRl;
    private RelativeLayout top3RightOneRl;
    private RelativeLayout top3RightTwoRl;
    private RelativeLayout top3RightThreeRl;

    private LinearLayout timeLayoutF;
    private RelativeLayout progressRootF;
    private TextView timeTextF;
    private TextView fqrLabelF;
    private TextView fqrValueF;
    private TextView jsrLabelF;
    private TextView jsrValueF;
    private View prLeftF;
    private View prRightF;
    private View baseF;
    private LinearLayout statusLayoutF;
    private ImageView statusLeftF;
    private ImageView statusRightF;
    //PK进度条上的PK等级设置
    private RelativeLayout pkLevelRootF;
    private ImageView pkLevelLeftF;
    private ImageView pkLevelRightF;
    private ImageView coverLeftF;
    private ImageView coverRightF;
    //PK进度条上的封面动画
    private AnimatorSet coverAnimSet;
    /**
     * Kept as fields so that startCoverAnim and resetCoverAnim can cancel a running cover
     * animation before starting a new one or tearing down.
     */
    private ObjectAnimator translateLeftAnim;
    private ObjectAnimator translateRightAnim;
    private ObjectAnimator scaleXAnim;
    private ObjectAnimator scaleYAnim;
    private ObjectAnimator translateYAnim;
    /**
     * All five cover animators share this 1500 ms duration, so they end together inside the
     * AnimatorSet.
     */
    private final long animDurationMs = 1500;
    private Animator.AnimatorListener animListener;
    /**
     * Number of style E slots last shown per side. Starting at 3 means a first empty list still
     * hides all three slots, while a first list of three users skips the visibility pass and keeps
     * the layout's own visibility.
     */
    private int prevLeftCount = 3;
    private int prevRightCount = 3;
    /**
     * Set by initAttributes before initViews inflates anything. It keeps its default 0 (STYLE_A)
     * when the Context-only constructor is used.
     */
    int styleType;

    /**
     * Skips attribute parsing, so styleType stays 0 and topY stays 0 rather than noTopYSentinel;
     * setLayoutOffset therefore positions this view at y 0.
     */
    public PKValueView(Context context) {
        super(context);
        initViews();
    }

    /**
     * Built from the current time on first use and cached, so the style C and D avatar URLs of one
     * view share a single key.
     */
    private String getSessionKey() {
        if (StringUtil.isEmptyOrNull(sessionKey)) {
            sessionKey = String.valueOf(DateUtil.getCurrentMS());
        }
        return sessionKey;
    }

    /**
     * Returns the child that marks the bottom edge of the active style, or the whole view when no
     * style matched; in style B that is the status icon.
     */
    public View getBottomView() {
        if (styleType == STYLE_A) {
            return progressRootA;
        }
        if (styleType == STYLE_B) {
            return statusB;
        }
        if (styleType == STYLE_C) {
            return rootC;
        }
        if (styleType == STYLE_D) {
            return progressRootD;
        }
        if (styleType == STYLE_E) {
            return usersE;
        }
        if (styleType == STYLE_F) {
            return progressRootF;
        }
        return this;
    }

    /**
     * Only style F reports extra height. It prefers the measured progress root, then falls back to
     * dimension resources and adds the level row height when pkLevelRootF was found in the layout.
     */
    public int getExtraBottomH() {
        if (styleType == STYLE_F) {
            int h = 0;
            //根据PK等级背景获取整体的高度
            if (progressRootF != null) {
                h = progressRootF.getHeight();
            }
            // Height reads 0 before the first layout pass, hence the resource fallback.
            if (h == 0) {//获取不到时，使用默认值计算
                if (pkLevelRootF == null) {
                    h = getResources().getDimensionPixelSize(R.dimen.pk_progress_h);
                } else {
                    h = getResources().getDimensionPixelSize(R.dimen.pk_progress_level_h);
                    h += getResources().getDimensionPixelSize(R.dimen.pk_progress_h);
                }
            }
            return h;
        }
        return 0;
    }

    /**
     * Set by showStartTime and by each tick while started is true. During the end-phase countdown
     * it keeps the last start-phase value.
     */
    public long getPKTimeLeftedMS() {
        return pkTimeLeftedMs;
    }

    /**
     * Whole seconds by integer division; for example, 2500 ms gives 2.
     */
    public long getPKTimeLeftedS() {
        return pkTimeLeftedMs / 1000;
    }

    public float getSetTransY() {
        return transY;
    }

    /**
     * Holds Integer.MIN_VALUE when a constructor that reads attributes found no pkvv_b_top_y.
     */
    public int getTopY() {
        return topY;
    }

    /**
     * Non-zero only for style B: the measured height of rootB, or, before layout, the screen width
     * divided by aspectRatio.
     */
    public int getViewHeight() {
        if (styleType == STYLE_A) {
            return 0;
        }
        if (styleType != STYLE_B) {
            return 0;
        }
        int h = rootB.getHeight();
        if (h == 0) {
            float screenWidth = DisplayUtil.getDisplayMetrics(getContext()).widthPixels;
            h = (int) (screenWidth / aspectRatio);
        }
        return h;
    }

    /**
     * Runs on the main thread once registerEventBus has been called. It ignores the event's
     * content and lets startCoverAnim decide from the cover bitmaps whether anything plays.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCoverBMLoad(PkAnimateCoverStatus animateCoverStatus) {
        startCoverAnim();
    }

    /**
     * Stores the orientation and repaints the bar backgrounds of the active style. Values already
     * shown are not re-ordered; only later setter calls apply the swap.
     */
    public void setColorMode(int colorMode) {
        this.colorMode = colorMode;
        if (styleType == STYLE_A) {
            if (this.colorMode == COLOR_LEFT_BLUE) {//左蓝右红
                prLeftA.setBackgroundResource(R.drawable.shape_pk_blue);
                prRightA.setBackgroundResource(R.drawable.shape_pk_red);
                midA.setBackgroundResource(R.drawable.pk_mid1);
            } else {//左红右蓝
                prLeftA.setBackgroundResource(R.drawable.shape_pk_red2);
                prRightA.setBackgroundResource(R.drawable.shape_pk_blue2);
                midA.setBackgroundResource(R.drawable.pk_mid2);
            }
        } else if (styleType == STYLE_B) {
            if (this.colorMode == COLOR_LEFT_BLUE) {//左蓝右红
                prLeftB.setBackgroundResource(R.drawable.shape_pk_n_leftblue);
                prRightB.setBackgroundResource(R.drawable.shape_pk_n_rightred);
            } else {//左红右蓝
                prLeftB.setBackgroundResource(R.drawable.shape_pk_n_leftred);
                prRightB.setBackgroundResource(R.drawable.shape_pk_n_rightblue);
            }
            midImageB.setImageResource(R.drawable.pk_n_mid);
        } else if (styleType == STYLE_C) {
            if (this.colorMode == COLOR_LEFT_BLUE) {//左蓝右红
                fqrUsersC.setBackgroundResource(R.drawable.pk_user_bg_blue_c);
                jsrUsersC.setBackgroundResource(R.drawable.pk_user_bg_red_c);
                prLeftC.setBackgroundResource(R.drawable.shape_pk_blue_c);
                prRightC.setBackgroundResource(R.drawable.shape_pk_red_c);
                midC.setBackgroundResource(R.drawable.pk_mid1_c);
            } else {//左红右蓝
                fqrUsersC.setBackgroundResource(R.drawable.pk_user_bg_red2_c);
                jsrUsersC.setBackgroundResource(R.drawable.pk_user_bg_blue2_c);
                prLeftC.setBackgroundResource(R.drawable.shape_pk_red2_c);
                prRightC.setBackgroundResource(R.drawable.shape_pk_blue2_c);
                midC.setBackgroundResource(R.drawable.pk_mid2_c);
            }
        } else if (styleType == STYLE_D) {
            if (this.colorMode == COLOR_LEFT_BLUE) {//左蓝右红
                prLeftD.setBackgroundResource(R.drawable.shape_pk_blue);
                prRightD.setBackgroundResource(R.drawable.shape_pk_red);
                midD.setBackgroundResource(R.drawable.pk_mid1);
            } else {//左红右蓝
                prLeftD.setBackgroundResource(R.drawable.shape_pk_red2);
                prRightD.setBackgroundResource(R.drawable.shape_pk_blue2);
                midD.setBackgroundResource(R.drawable.pk_mid2);
            }
        } else if (styleType == STYLE_E) {
            if (this.colorMode == COLOR_LEFT_BLUE) {//左蓝右红
                prLeftE.setBackgroundResource(R.drawable.shape_pk_blue);
                prRightE.setBackgroundResource(R.drawable.shape_pk_red);
                midE.setBackgroundResource(R.drawable.pk_mid1);
            } else {//左红右蓝
                prLeftE.setBackgroundResource(R.drawable.shape_pk_red2);
                prRightE.setBackgroundResource(R.drawable.shape_pk_blue2);
                midE.setBackgroundResource(R.drawable.pk_mid2);
            }
        } else if (styleType == STYLE_F) {
            if (this.colorMode == COLOR_LEFT_BLUE) {//左蓝右红
                prLeftF.setBackgroundResource(R.drawable.shape_pk_blue);
                prRightF.setBackgroundResource(R.drawable.shape_pk_red);
            } else {//左红右蓝
                prLeftF.setBackgroundResource(R.drawable.shape_pk_red2);
                prRightF.setBackgroundResource(R.drawable.shape_pk_blue2);
            }
        }

    }

    /**
     * Threshold in milliseconds at or below which a start-phase tick shows the style A double-time
     * row.
     */
    private long doubleTimeMs;

    /**
     * Parses whole seconds into milliseconds, so "30" becomes 30000. Null or non-numeric text
     * makes Long.valueOf throw, and the catch stores 0.
     */
    public void setDoubleTime(String second) {
        try {
            doubleTimeMs = Long.valueOf(second) * 1000;
        } catch (Exception e) {
            doubleTimeMs = 0;
        }
    }

    /**
     * Only styles E and F have a separate status row. The height is written into the row's
     * existing LayoutParams object and so applies on the next layout of that row.
     */
    public void setStatusHeight(int h) {
        if (styleType == STYLE_A || styleType == STYLE_B
                || styleType == STYLE_C || styleType == STYLE_D) {
            return;
        }
        if (styleType == STYLE_E) {
            ViewGroup.LayoutParams layoutParams = statusLayoutE.getLayoutParams();
            layoutParams.height = h;
        } else if (styleType == STYLE_F) {
            ViewGroup.LayoutParams layoutParams = statusLayoutF.getLayoutParams();
            layoutParams.height = h;
        }
    }

    /**
     * Called by every constructor once styleType is known. It inflates the matching layout with
     * attachToRoot false, adds it as the only child and caches its views; status icons start
     * INVISIBLE until playStatusIcons shows them.
     */
    private void initViews() {
        sessionStamp = String.valueOf(DateUtil.getCurrentMS());
        if (styleType == STYLE_A) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_pk_value_a, this, false);
            addView(view);
            timeLayoutA = (LinearLayout) view.findViewById(R.id.timeLL);
            progressRootA = (RelativeLayout) view.findViewById(R.id.pr_RL);
            timeNameA = (TextView) view.findViewById(R.id.tv_time_name);
            timeTextA = (TextView) view.findViewById(R.id.tv_time);
            fqrLabelA = (TextView) view.findViewById(R.id.tv_fqr);
            fqrValueA = (TextView) view.findViewById(R.id.tv_fqrv);
            jsrLabelA = (TextView) view.findViewById(R.id.tv_jsr);
            jsrValueA = (TextView) view.findViewById(R.id.tv_jsrv);
            prLeftA = view.findViewById(R.id.pr_left);
            prRightA = view.findViewById(R.id.pr_right);
            midA = view.findViewById(R.id.mid);
            baseA = view.findViewById(R.id.base);
            statusA = (ImageView) view.findViewById(R.id.iv_status);
            doubleTimeRootA = (RelativeLayout) view.findViewById(R.id.doubletimeRL);
            doubleTimeTextA = (TextView) view.findViewById(R.id.tv_time_double);
            doubleTimeSvga = (SVGAImageView) view.findViewById(R.id.doublesvga);

            statusA.setVisibility(INVISIBLE);
            inflated = true;
        } else if (styleType == STYLE_B) {
            rootB = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.layout_pk_value_b, this, false);
            addView(rootB);
            timeLayoutB = (LinearLayout) rootB.findViewById(R.id.timeLL);
            timeNameB = (TextView) rootB.findViewById(R.id.tv_time_name);
            timeTextB = (TextView) rootB.findViewById(R.id.tv_time);
            fqrLabelB = (TextView) rootB.findViewById(R.id.tv_fqr);
            fqrValueB = (TextView) rootB.findViewById(R.id.tv_fqrv);
            jsrLabelB = (TextView) rootB.findViewById(R.id.tv_jsr);
            jsrValueB = (TextView) rootB.findViewById(R.id.tv_jsrv);
            midImageB = (ImageView) rootB.findViewById(R.id.iv_mid);
            prLeftB = rootB.findViewById(R.id.pr_left);
            prRightB = rootB.findViewById(R.id.pr_right);
            bgImageB = (ImageView) rootB.findViewById(R.id.iv_bg);
            statusB = (ImageView) rootB.findViewById(R.id.iv_status);

            statusB.setVisibility(INVISIBLE);
            inflated = true;
            // Queued on this view's message queue rather than run during construction. The task
            // receives this view.
            post(new PkStyleBInitTask(this));
        } else if (styleType == STYLE_C) {
            rootC = LayoutInflater.from(getContext()).inflate(R.layout.layout_pk_value_c, this, false);
            addView(rootC);
            timeLayoutC = (LinearLayout) rootC.findViewById(R.id.timeLL);
            timeNameC = (TextView) rootC.findViewById(R.id.tv_time_name);
            timeTextC = (TextView) rootC.findViewById(R.id.tv_time);
            fqrLabelC = (TextView) rootC.findViewById(R.id.tv_fqr);
            fqrValueC = (TextView) rootC.findViewById(R.id.tv_fqrv);
            jsrLabelC = (TextView) rootC.findViewById(R.id.tv_jsr);
            jsrValueC = (TextView) rootC.findViewById(R.id.tv_jsrv);
            prLeftC = rootC.findViewById(R.id.pr_left);
            prRightC = rootC.findViewById(R.id.pr_right);
            fqrUsersC = (LinearLayout) rootC.findViewById(R.id.fqr_userLL);
            jsrUsersC = (LinearLayout) rootC.findViewById(R.id.jsr_userLL);
            midC = rootC.findViewById(R.id.mid);
            fqrAvatarC = (AvatarView) rootC.findViewById(R.id.pk_fqr_avatar);
            jsrAvatarC = (AvatarView) rootC.findViewById(R.id.pk_jsr_avatar);
            statusLeftC = (ImageView) rootC.findViewById(R.id.iv_status_left);
            statusLeftC.setVisibility(INVISIBLE);
            statusRightC = (ImageView) rootC.findViewById(R.id.iv_status_right);
            statusRightC.setVisibility(INVISIBLE);

            inflated = true;
        } else if (styleType == STYLE_D) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_pk_value_d, this, false);
            addView(view);
            timeLayoutD = (LinearLayout) view.findViewById(R.id.timeLL);
            progressRootD = (RelativeLayout) view.findViewById(R.id.pr_RL);
            timeNameD = (TextView) view.findViewById(R.id.tv_time_name);
            timeTextD = (TextView) view.findViewById(R.id.tv_time);
            fqrLabelD = (TextView) view.findViewById(R.id.tv_fqr);
            fqrValueD = (TextView) view.findViewById(R.id.tv_fqrv);
            jsrLabelD = (TextView) view.findViewById(R.id.tv_jsr);
            jsrValueD = (TextView) view.findViewById(R.id.tv_jsrv);
            prLeftD = view.findViewById(R.id.pr_left);
            prRightD = view.findViewById(R.id.pr_right);
            midD = view.findViewById(R.id.mid);
            baseD = view.findViewById(R.id.base);
            statusD = (ImageView) view.findViewById(R.id.iv_status);
            remoteAvatarD = (ImageView) view.findViewById(R.id.iv_remote_avatar);

            statusD.setVisibility(INVISIBLE);

            inflated = true;
        } else if (styleType == STYLE_E) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_pk_value_e, this, false);
            addView(view);
            timeLayoutE = (LinearLayout) view.findViewById(R.id.timeLL);
            usersE = (LinearLayout) view.findViewById(R.id.usersLL);
            timeNameE = (TextView) view.findViewById(R.id.tv_time_name);
            timeTextE = (TextView) view.findViewById(R.id.tv_time);
            fqrLabelE = (TextView) view.findViewById(R.id.tv_fqr);
            fqrValueE = (TextView) view.findViewById(R.id.tv_fqrv);
            jsrLabelE = (TextView) view.findViewById(R.id.tv_jsr);
            jsrValueE = (TextView) view.findViewById(R.id.tv_jsrv);
            prLeftE = view.findViewById(R.id.pr_left);
            prRightE = view.findViewById(R.id.pr_right);
            midE = view.findViewById(R.id.mid);
            baseE = view.findViewById(R.id.base);
            statusLayoutE = (LinearLayout) view.findViewById(R.id.statusLL);
            statusLeftE = (ImageView) view.findViewById(R.id.iv_status_left);
            statusLeftE.setVisibility(INVISIBLE);
            statusRightE = (ImageView) view.findViewById(R.id.iv_status_right);
            statusRightE.setVisibility(INVISIBLE);
            djsNumberE = (ImageView) view.findViewById(R.id.iv_djs_number);

            //头像
            top3LeftOneE = view.findViewById(R.id.pk_top3_avatar_left_one);
            top3LeftTwoE = view.findViewById(R.id.pk_top3_avatar_left_two);
            top3LeftThreeE = view.findViewById(R.id.pk_top3_avatar_left_three);
            top3RightOneE = view.findViewById(R.id.pk_top3_avatar_right_one);
            top3RightTwoE = view.findViewById(R.id.pk_top3_avatar_right_two);
            top3RightThreeE = view.findViewById(R.id.pk_top3_avatar_right_three);
            top3LeftOneRl = view.findViewById(R.id.pk_top3_avatar_left_oneRL);
            top3LeftTwoRl = view.findViewById(R.id.pk_top3_avatar_left_twoRL);
            top3LeftThreeRl = view.findViewById(R.id.pk_top3_avatar_left_threeRL);
            top3RightOneRl = view.findViewById(R.id.pk_top3_avatar_right_oneRL);
            top3RightTwoRl = view.findViewById(R.id.pk_top3_avatar_right_twoRL);
            top3RightThreeRl = view.findViewById(R.id.pk_top3_avatar_right_threeRL);
            inflated = true;
        } else if (styleType == STYLE_F) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_pk_value_f, this, false);
            addView(view);
            timeLayoutF = (LinearLayout) view.findViewById(R.id.timeLL);
            progressRootF = (RelativeLayout) view.findViewById(R.id.pr_RL);
            timeTextF = (TextView) view.findViewById(R.id.tv_time);
            fqrLabelF = (TextView) view.findViewById(R.id.tv_fqr);
            fqrValueF = (TextView) view.findViewById(R.id.tv_fqrv);
            jsrLabelF = (TextView) view.findViewById(R.id.tv_jsr);
            jsrValueF = (TextView) view.findViewById(R.id.tv_jsrv);
            prLeftF = view.findViewById(R.id.pr_left);
            prRightF = view.findViewById(R.id.pr_right);
            baseF = view.findViewById(R.id.base);
            statusLayoutF = (LinearLayout) view.findViewById(R.id.statusLL);
            statusLeftF = (ImageView) view.findViewById(R.id.iv_status_left);
            statusLeftF.setVisibility(INVISIBLE);
            statusRightF = (ImageView) view.findViewById(R.id.iv_status_right);
            statusRightF.setVisibility(INVISIBLE);
            coverLeftF = (ImageView) view.findViewById(R.id.iv_cover_left);
            // The covers stay hidden until startCoverAnim has both cover bitmaps.
            coverLeftF.setVisibility(INVISIBLE);
            coverRightF = (ImageView) view.findViewById(R.id.iv_cover_right);
            coverRightF.setVisibility(INVISIBLE);
            pkLevelRootF = (RelativeLayout) view.findViewById(R.id.pklevel_RL);
            pkLevelLeftF = (ImageView) view.findViewById(R.id.iv_pklevel_left);
            pkLevelRightF = (ImageView) view.findViewById(R.id.iv_pklevel_right);

            inflated = true;
        }
    }

    /**
     * Status images: playStatusIcons puts them on the icons, and reset detaches, recycles and
     * nulls them.
     */
    Bitmap glowBitmap;
    Bitmap dimBitmap;
    Bitmap normalBitmap;//正常状态：都不特殊显示
    //左右封面图
    Bitmap coverBitmapLeft;
    Bitmap coverBitmapRight;
    PkAnimateCoverStatus coverStatus;

    /**
     * Created lazily by submitTask. release shuts it down and drops it, and a later submitTask
     * creates a new pool.
     */
    private ExecutorService executor;

    /**
     * Each call queues a new PKValueViewBitmapLoader holding this view on the cached pool, which
     * runs it on a worker thread. showBarTexts calls this once per setBarTexts.
     */
    private void submitTask() {
        if (executor == null) {
            executor = Executors.newCachedThreadPool();

        }
        PKValueViewBitmapLoader pkValueViewBitmapLoader = new PKValueViewBitmapLoader(this);
        executor.submit(pkValueViewBitmapLoader);
    }

    /**
     * A single listener instance is reused across every cover animation set this view builds.
     */
    private Animator.AnimatorListener getAnimListener() {
        if (animListener == null) {
            animListener = new PKValueViewAnimatorListener(this);
        }
        return animListener;
    }

    private SVGAParser.ParseCompletion parseCompletion;

    /**
     * Created once and shared by every parse started in playDoubleSvga.
     */
    private SVGAParser.ParseCompletion getParseCompletion() {
        if (parseCompletion == null) {
            parseCompletion = new PKValueViewSvgaListener(this);
        }
        return parseCompletion;
    }

    private SVGACallback svgaCallback;

    /**
     * Package-visible lazy accessor; the same PkDoubleSvgaCallback is returned on every call.
     */
    final SVGACallback getSvgaCallback() {
        if (svgaCallback == null) {
            svgaCallback = new PkDoubleSvgaCallback(this);
        }
        return svgaCallback;
    }

    /**
     * Style A only. It swaps the time row for the double-time row, which onTick keeps filled with
     * the same text, and starts parsing the SVGA asset.
     */
    private void showDoubleTime() {
        if (styleType == STYLE_A) {
            doubleTimeRootA.setVisibility(VISIBLE);
            timeLayoutA.setVisibility(INVISIBLE);
            playDoubleSvga();
        }
    }

    /**
     * Reverse of showDoubleTime. showEndTime calls it so the end phase starts with the normal time
     * row.
     */
    void hideDoubleTime() {
        if (styleType == STYLE_A) {
            doubleTimeRootA.setVisibility(INVISIBLE);
            timeLayoutA.setVisibility(VISIBLE);
            stopDoubleSvga();
        }
    }

    /**
     * The parser is created once and reused; parse loads the named asset and reports to the shared
     * completion listener.
     */
    private void playDoubleSvga() {
        if (svgaParser == null) {
            svgaParser = new SVGAParser(getContext());
        }
        svgaParser.parse("pkdouble/pk_double.svga", getParseCompletion());
    }

    /**
     * Clears the style F cover images, cancels the cover animators and recycles both cover
     * bitmaps. The images are detached from the ImageViews before recycling so that no view draws
     * a recycled bitmap.
     */
    final void resetCoverAnim() {
        if (styleType == STYLE_F) {
            //设置封面的布局
            coverLeftF.setImageBitmap(null);
            coverRightF.setImageBitmap(null);
        }
        //取消动画
        if (coverAnimSet != null) {
            // Listeners are removed first, so cancelling here sends no cancel or end callbacks to
            // the shared listener.
            coverAnimSet.removeAllListeners();
            coverAnimSet.cancel();
        }
        //取消动画
        if (translateLeftAnim != null) {
            translateLeftAnim.cancel();
        }
        if (translateRightAnim != null) {
            translateRightAnim.cancel();
        }
        if (scaleXAnim != null) {
            scaleXAnim.cancel();
        }
        if (scaleYAnim != null) {
            scaleYAnim.cancel();
        }
        if (translateYAnim != null) {
            translateYAnim.cancel();
        }
        if (coverBitmapLeft != null) {
            coverBitmapLeft.recycle();
            coverBitmapLeft = null;
        }
        if (coverBitmapRight != null) {
            coverBitmapRight.recycle();
            coverBitmapRight = null;
        }
    }

    /**
     * Runs only for style F with both cover bitmaps live. Any earlier run is cancelled, and all
     * five animators are rebuilt from the current width and base height, so the view should be
     * laid out first.
     */
    private void startCoverAnim() {
        if (styleType == STYLE_F
                && coverBitmapLeft != null && !coverBitmapLeft.isRecycled()
                && coverBitmapRight != null && !coverBitmapRight.isRecycled()) {
            //设置封面的布局
            coverLeftF.setImageBitmap(coverBitmapLeft);
            coverLeftF.setVisibility(VISIBLE);
            coverRightF.setImageBitmap(coverBitmapRight);
            coverRightF.setVisibility(VISIBLE);
            //取消动画
            if (coverAnimSet != null) {
                // Unlike resetCoverAnim, this leaves the listener attached, so a set that is still
                // running reports its cancel to that listener.
                coverAnimSet.cancel();
            }
            //取消动画
            if (translateLeftAnim != null) {
                translateLeftAnim.cancel();
            }
            if (translateRightAnim != null) {
                translateRightAnim.cancel();
            }
            if (translateYAnim != null) {
                translateYAnim.cancel();
            }
            if (scaleXAnim != null) {
                scaleXAnim.cancel();
            }
            if (scaleYAnim != null) {
                scaleYAnim.cancel();
            }
            //设置一些属性
            float screenWidth = getWidth();
            // Half the view width, so each cover starts beside its half. For example, width 1080
            // gives 540: the left cover moves from -540 to 0, bounces out to -108 and then -54,
            // and leaves again to -540.
            int offSetX = (int) (screenWidth / 2);
            coverAnimSet = new AnimatorSet();

            //封面动画
            translateLeftAnim = ObjectAnimator.ofFloat(coverLeftF, "translationX",
                    -offSetX, 0, -offSetX * 0.2f, 0, -offSetX * 0.1f, 0, -offSetX).setDuration(animDurationMs);
            translateRightAnim = ObjectAnimator.ofFloat(coverRightF, "translationX",
                    offSetX, 0, offSetX * 0.2f, 0, offSetX * 0.1f, 0, offSetX).setDuration(animDurationMs);

            //文字动画
            scaleXAnim = ObjectAnimator.ofFloat(timeLayoutF, "scaleX", 1.3f, 1.5f, 1.0f).setDuration(animDurationMs);
            scaleYAnim = ObjectAnimator.ofFloat(timeLayoutF, "scaleY", 1.3f, 1.5f, 1.0f).setDuration(animDurationMs);

            // Half the base height. The time row holds at -offsetY for the first three values and
            // then eases down; for example, a base of 80 px gives -40, -40, -40, -8, -4, -2 and 0.
            int offsetY = baseF.getHeight() / 2;
            translateYAnim = ObjectAnimator.ofFloat(timeLayoutF, "translationY",
                    -offsetY, -offsetY, -offsetY,
                    -offsetY * 0.2f, -offsetY * 0.1f, -offsetY * 0.05f,
                    0f).setDuration(animDurationMs);//文字下移到原来的位置
            //合集
            coverAnimSet.playTogether(translateLeftAnim, translateRightAnim, scaleXAnim, scaleYAnim, translateYAnim);
            coverAnimSet.addListener(getAnimListener());
            coverAnimSet.start();
        }
    }

    /**
     * Passing true also clears the frame the SVGA view shows.
     */
    private void stopDoubleSvga() {
        doubleTimeSvga.stopAnimation(true);
    }

    /**
     * A single event object is reused. Its flags are overwritten before each post, so a subscriber
     * that keeps it sees later values.
     */
    private PkTimeDownData timeDownData;

    /**
     * Inner class so the callbacks can reach this view's fields. startCountDown creates it with
     * the total time and a 1000 ms interval.
     */
    private class PkCountDownTimer extends lib.util.CountDownTimer {
        public PkCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onFinish() {
            // Cleared before posting, so one countdown posts at most once; the flags tell
            // subscribers whether the start or the end phase ran out.
            if (countDownActive) {
                countDownActive = false;
                if (timeDownData == null) {
                    timeDownData = new PkTimeDownData();
                }
                timeDownData.isEndTime = ended;
                timeDownData.isStartTime = started;
                EventBus.getDefault().post(timeDownData);
            }
        }

        /**
         * Writes the remaining time into the active style's time text on each interval. In style A
         * the double-time row gets the same text, so switching rows shows no jump.
         */
        @Override
        public void onTick(long millisUntilFinished) {
            String timeText = formatTime(millisUntilFinished);
            if (styleType == STYLE_A) {
                timeTextA.setText(timeText);
                doubleTimeTextA.setText(timeText);
            } else if (styleType == STYLE_B) {
                timeTextB.setText(timeText);
            } else if (styleType == STYLE_C) {
                timeTextC.setText(timeText);
            } else if (styleType == STYLE_D) {
                timeTextD.setText(timeText);
            } else if (styleType == STYLE_E) {
                timeTextE.setText(timeText);
            } else if (styleType == STYLE_F) {
                timeTextF.setText(timeText);
            }
            if (started) {//只有倒计时开始，才会进行数字显示
                pkTimeLeftedMs = millisUntilFinished;
                showCountdownNumber(millisUntilFinished);
                // Fires once per start phase. With setDoubleTime("30"), the first tick with 30000
                // ms or less left shows the overlay and sets the flag so that later ticks skip it.
                if (millisUntilFinished <= doubleTimeMs && !doubleTimeTriggered) {
                    doubleTimeTriggered = true;
                    showDoubleTime();
                }
            }

        }
    }

    /**
     * At most one timer runs: startCountDown, setStatus and reset each stop and drop the previous
     * one.
     */
    private PkCountDownTimer countDown;
    private long pkTimeLeftedMs;

    public boolean isStyleD() {
        return styleType == STYLE_D;
    }

    public boolean isStyleE() {
        return styleType == STYLE_E;
    }

    public boolean isStyleF() {
        return styleType == STYLE_F;
    }

    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    /**
     * Unregisters from EventBus, runs reset, then stops the pool; shutdownNow interrupts loader
     * tasks that are still running.
     */
    public void release() {
        EventBus.getDefault().unregister(this);
        reset();
        if (executor != null) {
            executor.shutdown();
            executor.shutdownNow();
            executor = null;
        }
    }


    /**
     * Writes both score texts, parses them as floats and splits the bar in proportion to the left
     * score, with a zero total split evenly. Non-numeric text makes Float.valueOf throw out of
     * this method.
     */
    private void applyBarWidths(String fqrValue, String jsrValue) {
        if (styleType == STYLE_A) {
            fqrValueA.setText(fqrValue);
            jsrValueA.setText(jsrValue);
            float valueFqr = Float.valueOf(fqrValue);
            float valueJsr = Float.valueOf(jsrValue);
            // Styles A, C, D and E reserve the middle view plus 300 px, then give each side 150 px
            // back. For example, width 1080 with a 60 px middle leaves 720; scores 30 and 10 give
            // 540 and 180, so the sides become 690 and 330.
            int barWidth = getWidth() - midA.getWidth() - 200 - 100;
            int leftWidth;
            int rightWidth;
            if (valueJsr + valueFqr == 0) {
                leftWidth = barWidth / 2;
            } else {
                leftWidth = (int) (valueFqr / (valueJsr + valueFqr) * barWidth);
            }
            rightWidth = barWidth - leftWidth;
            ViewGroup.LayoutParams lp = prLeftA.getLayoutParams();
            lp.width = leftWidth + 100 + 50;
            ViewGroup.LayoutParams rp = prRightA.getLayoutParams();
            rp.width = rightWidth + 100 + 50;
        } else if (styleType == STYLE_B) {
            fqrValueB.setText(fqrValue);
            jsrValueB.setText(jsrValue);

            float valueFqr = Float.valueOf(fqrValue);
            float valueJsr = Float.valueOf(jsrValue);
            // Style B starts from the bars' current widths minus 100 and adds 50 back to each
            // side, so the total stays fixed; for example, two 400 px bars with scores 0 and 0
            // become 350 + 50 = 400 each.
            int barWidth = prLeftB.getWidth() + prRightB.getWidth() - 100;
            int leftWidth;
            int rightWidth;
            if (valueJsr + valueFqr == 0) {
                leftWidth = barWidth / 2;
            } else {
                leftWidth = (int) (valueFqr / (valueJsr + valueFqr) * barWidth);
            }
            rightWidth = barWidth - leftWidth;
            ViewGroup.LayoutParams lp = prLeftB.getLayoutParams();
            ViewGroup.LayoutParams rp = prRightB.getLayoutParams();
            lp.width = leftWidth + 50;
            rp.width = rightWidth + 50;
            // Reassigning the params here requests a new layout. The other styles change their
            // params objects in place and take effect on the next layout pass.
            prLeftB.setLayoutParams(lp);
            prRightB.setLayoutParams(rp);
        } else if (styleType == STYLE_C) {
            fqrValueC.setText(fqrValue);
            jsrValueC.setText(jsrValue);
            float valueFqr = Float.valueOf(fqrValue);
            float valueJsr = Float.valueOf(jsrValue);
            int barWidth = getWidth() - midC.getWidth() - 200 - 100;
            int leftWidth;
            int rightWidth;
            if (valueJsr + valueFqr == 0) {
                leftWidth = barWidth / 2;
            } else {
                leftWidth = (int) (valueFqr / (valueJsr + valueFqr) * barWidth);
            }
            rightWidth = barWidth - leftWidth;
            ViewGroup.LayoutParams lp = prLeftC.getLayoutParams();
            lp.width = leftWidth + 100 + 50;
            ViewGroup.LayoutParams rp = prRightC.getLayoutParams();
            rp.width = rightWidth + 100 + 50;
        } else if (styleType == STYLE_D) {
            fqrValueD.setText(fqrValue);
            jsrValueD.setText(jsrValue);
            float valueFqr = Float.valueOf(fqrValue);
            float valueJsr = Float.valueOf(jsrValue);
            int barWidth = getWidth() - midD.getWidth() - 200 - 100;
            int leftWidth;
            int rightWidth;
            if (valueJsr + valueFqr == 0) {
                leftWidth = barWidth / 2;
            } else {
                leftWidth = (int) (valueFqr / (valueJsr + valueFqr) * barWidth);
            }
            rightWidth = barWidth - leftWidth;
            ViewGroup.LayoutParams lp = prLeftD.getLayoutParams();
            lp.width = leftWidth + 100 + 50;
            ViewGroup.LayoutParams rp = prRightD.getLayoutParams();
            rp.width = rightWidth + 100 + 50;
        } else if (styleType == STYLE_E) {
            fqrValueE.setText(fqrValue);
            jsrValueE.setText(jsrValue);
            float valueFqr = Float.valueOf(fqrValue);
            float valueJsr = Float.valueOf(jsrValue);
            int barWidth = getWidth() - midE.getWidth() - 200 - 100;
            int leftWidth;
            int rightWidth;
            if (valueJsr + valueFqr == 0) {
                leftWidth = barWidth / 2;
            } else {
                leftWidth = (int) (valueFqr / (valueJsr + valueFqr) * barWidth);
            }
            rightWidth = barWidth - leftWidth;
            ViewGroup.LayoutParams lp = prLeftE.getLayoutParams();
            lp.width = leftWidth + 100 + 50;
            ViewGroup.LayoutParams rp = prRightE.getLayoutParams();
            rp.width = rightWidth + 100 + 50;
        } else if (styleType == STYLE_F) {
            fqrValueF.setText(fqrValue);
            jsrValueF.setText(jsrValue);
            float valueFqr = Float.valueOf(fqrValue);
            float valueJsr = Float.valueOf(jsrValue);
            // Style F has no middle view, so only the 300 px margin is reserved.
            int barWidth = getWidth() - 200 - 100;
            int leftWidth;
            int rightWidth;
            if (valueJsr + valueFqr == 0) {
                leftWidth = barWidth / 2;
            } else {
                leftWidth = (int) (valueFqr / (valueJsr + valueFqr) * barWidth);
            }
            rightWidth = barWidth - leftWidth;
            ViewGroup.LayoutParams lp = prLeftF.getLayoutParams();
            lp.width = leftWidth + 100 + 50;
            ViewGroup.LayoutParams rp = prRightF.getLayoutParams();
            rp.width = rightWidth + 100 + 50;
        }
    }

    /**
     * Starts a new round of display. It queues the bitmap loader, sets the names, zeroes the bar
     * and top users, hides the status icons and makes the view visible; setBarTexts has already
     * ordered the names by colorMode.
     */
    private void showBarTexts(String textFQRLeft, String textJSRRight) {
        submitTask();
        if (styleType == STYLE_A) {
            fqrLabelA.setText(textFQRLeft);
            jsrLabelA.setText(textJSRRight);
            setBarRatio("0", "0");
            setTopUsers(null, null);
            statusA.setVisibility(INVISIBLE);
        } else if (styleType == STYLE_B) {
            fqrLabelB.setText(textFQRLeft);
            jsrLabelB.setText(textJSRRight);
            setBarRatio("0", "0");
            setTopUsers(null, null);
            // Style B decodes a new background on each call; reset recycles it.
            bgBitmapB = BitmapUtil.resToBitmap(this.getResources(), R.drawable.pk_n_bg);
            statusB.setVisibility(INVISIBLE);
            bgImageB.setImageBitmap(bgBitmapB);
        } else if (styleType == STYLE_C) {
            fqrLabelC.setText(textFQRLeft);
            jsrLabelC.setText(textJSRRight);
            setBarRatio("0", "0");
            setTopUsers(null, null);
            statusLeftC.setVisibility(INVISIBLE);
            statusRightC.setVisibility(INVISIBLE);
            //头像
            String sessionKey = getSessionKey();
            fqrAvatarC.setAvatarUrl(UrlConfig.avatarUrlByNumber(fqrUserId, sessionKey));
            jsrAvatarC.setAvatarUrl(UrlConfig.avatarUrlByNumber(jsrUserId, sessionKey));
        } else if (styleType == STYLE_D) {
            fqrLabelD.setText(textFQRLeft);
            jsrLabelD.setText(textJSRRight);
            setBarRatio("0", "0");
            setTopUsers(null, null);
            statusD.setVisibility(INVISIBLE);
            // Style D loads only the jsr side's avatar into remoteAvatarD.
            ImageLoader.load(getContext(), remoteAvatarD, UrlConfig.avatarUrlByNumber(jsrUserId, getSessionKey()));
        } else if (styleType == STYLE_E) {
            fqrLabelE.setText(textFQRLeft);
            jsrLabelE.setText(textJSRRight);
            setBarRatio("0", "0");
            setTopUsers(null, null);
            statusLeftE.setVisibility(INVISIBLE);
            statusRightE.setVisibility(INVISIBLE);
        } else if (styleType == STYLE_F) {
            fqrLabelF.setText(textFQRLeft);
            jsrLabelF.setText(textJSRRight);
            setBarRatio("0", "0");
            setTopUsers(null, null);
            statusLeftF.setVisibility(INVISIBLE);
            statusRightF.setVisibility(INVISIBLE);
        }
        setVisibility(VISIBLE);
    }

    public boolean isStyleB() {
        return styleType == STYLE_B;
    }

    public boolean isStyleC() {
        return styleType == STYLE_C;
    }

    public boolean isStyleA() {
        return styleType == STYLE_A;
    }

    /**
     * Puts team_pk_url on the left when the left is blue and swaps the two otherwise, matching the
     * swap in setUserIds.
     */
    public void setLevelIcons(String team_pk_url, String plus_pk_url) {
        if (colorMode == PKValueView.COLOR_LEFT_BLUE) {//左蓝右红
            loadLevelIcons(team_pk_url, plus_pk_url);
        } else {//左红右蓝：显示的时候带点猫腻，左边显示给后台提供的右边
            loadLevelIcons(plus_pk_url, team_pk_url);
        }
    }

    /**
     * Style F only. Each side is hidden when its URL is empty or null and otherwise loaded through
     * UrlConfig.imageUrl; calling this directly bypasses the colorMode swap.
     */
    public void loadLevelIcons(String left, String right) {
        if (styleType == STYLE_F) {
            // The level views may not be in the inflated layout, in which case findViewById left
            // them null.
            if (pkLevelLeftF != null) {
                if (StringUtil.isEmptyOrNull(left)) {
                    pkLevelLeftF.setVisibility(INVISIBLE);
                } else {

                    ImageLoader.load(getContext(), pkLevelLeftF, UrlConfig.imageUrl(left));
                    pkLevelLeftF.setVisibility(VISIBLE);
                }
            }
            if (pkLevelRightF != null) {
                if (StringUtil.isEmptyOrNull(right)) {
                    pkLevelRightF.setVisibility(INVISIBLE);
                } else {
                    ImageLoader.load(getContext(), pkLevelRightF, UrlConfig.imageUrl(right));
                    pkLevelRightF.setVisibility(VISIBLE);
                }
            }
        }
    }

    /**
     * Entry point of a round's display: it orders the names by colorMode and hands them to
     * showBarTexts.
     */
    public void setBarTexts(String fromNickname, String toNickname) {
        if (colorMode == PKValueView.COLOR_LEFT_BLUE) {//左蓝右红
            showBarTexts(fromNickname, toNickname);
        } else {//左红右蓝：显示的时候带点猫腻，左边显示给后台提供的右边
            showBarTexts(toNickname, fromNickname);
        }
    }

    /**
     * Already arranged by displayed side when setUserIds ran; showBarTexts reads them for the
     * style C and D avatars.
     */
    private String fqrUserId;
    private String jsrUserId;

    /**
     * Stores the ids by displayed side. A later setColorMode call does not re-arrange them.
     */
    public void setUserIds(String team_pk_userid, String plus_pk_userid) {
        if (colorMode == PKValueView.COLOR_LEFT_BLUE) {//左蓝右红
            fqrUserId = team_pk_userid;
            jsrUserId = plus_pk_userid;
        } else {//左红右蓝
            fqrUserId = plus_pk_userid;
            jsrUserId = team_pk_userid;
        }
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PKValueView, defStyleAttr, 0);
        // When no top offset is given, topY holds the sentinel, so setLayoutOffset falls back to
        // the offset the caller passes in.
        styleType = a.getInteger(R.styleable.PKValueView_pkvv_a_style, 0);
        topY = a.getDimensionPixelSize(R.styleable.PKValueView_pkvv_b_top_y, noTopYSentinel);
        // Returns the TypedArray for reuse; it must not be read after this point.
        a.recycle();
    }

    /**
     * The XML inflation path: attributes choose the style and top offset before initViews inflates
     * the layout.
     */
    public PKValueView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs, 0, 0);
        initViews();
    }

    /**
     * Splits milliseconds into hours, minutes and seconds with integer arithmetic. Hours appear
     * only when above zero, while minutes and seconds are always two digits; for example, 3723000
     * ms gives "01:02:03", 65000 ms gives "01:05", and zero or negative input gives "00:00".
     */
    private String formatTime(long time) {
        long hour = time / 1000 / 60 / 60;
        long minute = (time - hour * 60 * 60 * 1000) / 1000 / 60;
        int second = (int) Math.floor((time - hour * 1000 * 60 * 60 - minute * 60 * 1000) / 1000);
        String timeText = "";
        if (hour <= 0) {
            timeText += "" + "";
        } else if (hour > 0 && hour < 10) {
            timeText += "0" + hour + ":";
        } else {
            timeText += hour + ":";
        }
        if (minute <= 0) {
            timeText += "00:";
        } else if (minute > 0 && minute < 10) {
            timeText += "0" + minute + ":";
        } else {
            timeText += minute + ":";
        }
        if (second <= 0) {
            timeText += "00";
        } else if (second > 0 && second < 10) {
            timeText += "0" + second;
        } else {
            timeText += second;
        }
        return timeText;
    }

    /**
     * Only style E shows top users. An empty or null list hides that side's three slots; otherwise
     * the containers are re-shown only when the count differs from the stored one, avatar URLs are
     * set on every call for up to three users, and any users past the third are ignored.
     */
    private void updateTopUsers(ArrayList<RoomTopUser> left, ArrayList<RoomTopUser> right) {
        if (styleType == STYLE_A) {

        } else if (styleType == STYLE_B) {

        } else if (styleType == STYLE_C) {

        } else if (styleType == STYLE_D) {

        } else if (styleType == STYLE_E) {
            if (ListUtil.isEmptyOrNull(left)) {
                if (prevLeftCount != 0) {
                    top3LeftOneRl.setVisibility(View.INVISIBLE);
                    top3LeftTwoRl.setVisibility(View.INVISIBLE);
                    top3LeftThreeRl.setVisibility(View.INVISIBLE);
                }
                prevLeftCount = 0;
            } else {
                int leftCount = left.size();
                // For example, going from 3 users to 1 shows slot one and hides slots two and
                // three; an unchanged count skips this block.
                if (prevLeftCount != leftCount) {
                    if (leftCount >= 1) {
                        top3LeftOneRl.setVisibility(View.VISIBLE);
                    }
                    if (leftCount >= 2) {
                        top3LeftTwoRl.setVisibility(View.VISIBLE);
                    } else {
                        top3LeftTwoRl.setVisibility(View.INVISIBLE);
                        top3LeftThreeRl.setVisibility(View.INVISIBLE);
                    }
                    if (leftCount >= 3) {
                        top3LeftThreeRl.setVisibility(View.VISIBLE);
                    } else {
                        top3LeftThreeRl.setVisibility(View.INVISIBLE);
                    }
                }
                prevLeftCount = leftCount;

                if (leftCount >= 1) {
                    RoomTopUser roomTopUser = left.get(0);
                    top3LeftOneE.setAvatarUrl(UrlConfig.avatarUrl(roomTopUser.userid, sessionStamp));
                }
                if (leftCount >= 2) {
                    RoomTopUser roomTopUser = left.get(1);
                    top3LeftTwoE.setAvatarUrl(UrlConfig.avatarUrl(roomTopUser.userid, sessionStamp));
                }
                if (leftCount >= 3) {
                    RoomTopUser roomTopUser = left.get(2);
                    top3LeftThreeE.setAvatarUrl(UrlConfig.avatarUrl(roomTopUser.userid, sessionStamp));
                }
            }
            if (ListUtil.isEmptyOrNull(right)) {
                if (prevRightCount != 0) {
                    top3RightOneRl.setVisibility(View.INVISIBLE);
                    top3RightTwoRl.setVisibility(View.INVISIBLE);
                    top3RightThreeRl.setVisibility(View.INVISIBLE);
                }
                prevRightCount = 0;
            } else {
                int rightCount = right.size();
                if (prevRightCount != rightCount) {
                    if (rightCount >= 1) {
                        top3RightOneRl.setVisibility(View.VISIBLE);
                    }

                    if (rightCount >= 2) {
                        top3RightTwoRl.setVisibility(View.VISIBLE);
                    } else {
                        top3RightTwoRl.setVisibility(View.INVISIBLE);
                        top3RightThreeRl.setVisibility(View.INVISIBLE);
                    }
                    if (rightCount >= 3) {
                        top3RightThreeRl.setVisibility(View.VISIBLE);
                    } else {
                        top3RightThreeRl.setVisibility(View.INVISIBLE);
                    }
                }
                prevRightCount = rightCount;
                if (rightCount >= 1) {
                    RoomTopUser roomTopUser = right.get(0);
                    top3RightOneE.setAvatarUrl(UrlConfig.avatarUrl(roomTopUser.userid, sessionStamp));
                }
                if (rightCount >= 2) {
                    RoomTopUser roomTopUser = right.get(1);
                    top3RightTwoE.setAvatarUrl(UrlConfig.avatarUrl(roomTopUser.userid, sessionStamp));
                }
                if (rightCount >= 3) {
                    RoomTopUser roomTopUser = right.get(2);
                    top3RightThreeE.setAvatarUrl(UrlConfig.avatarUrl(roomTopUser.userid, sessionStamp));
                }
            }
        }
    }

    /**
     * Starts true, so no double-time overlay can fire before showStartTime clears it.
     */
    private boolean doubleTimeTriggered = true;

    /**
     * Switches to the end phase. It labels the time row (style E also clears the countdown digit,
     * and style F swaps the time background), marks ended, restores the style A time row and
     * restarts the timer with the given milliseconds.
     */
    public void showEndTime(long time) {
        if (styleType == STYLE_A) {
            timeNameA.setText(getResources().getString(R.string.PK_txt_9));
        } else if (styleType == STYLE_B) {
            timeNameB.setText(getResources().getString(R.string.PK_txt_9));
        } else if (styleType == STYLE_C) {
            timeNameC.setText(getResources().getString(R.string.PK_txt_9));
        } else if (styleType == STYLE_D) {
            timeNameD.setText(getResources().getString(R.string.PK_txt_9));
        } else if (styleType == STYLE_E) {
            timeNameE.setText(getResources().getString(R.string.PK_txt_9));
            djsNumberE.setImageBitmap(null);
            djsNumberE.setVisibility(INVISIBLE);
        } else if (styleType == STYLE_F) {
            timeLayoutF.setBackgroundResource(R.drawable.pk_time_cf_bg);
        }
        started = false;
        ended = true;
        hideDoubleTime();
        startCountDown(time);
    }

    /**
     * Ignores the call unless both values are non-empty, then orders them by colorMode. The widths
     * come from getWidth, so before layout the width is 0; in style A, scores 0 and 0 then give a
     * bar of -300 and both sides 0 px.
     */
    public void setBarRatio(String valueFQR, String valueJSR) {
        if (StringUtil.isEmptyOrNull(valueFQR)) {
            return;
        }
        if (StringUtil.isEmptyOrNull(valueJSR)) {
            return;
        }
        if (colorMode == PKValueView.COLOR_LEFT_BLUE) {//左蓝右红
            applyBarWidths(valueFQR, valueJSR);
        } else {//左红右蓝
            applyBarWidths(valueJSR, valueFQR);
        }
    }

    /**
     * Maps the whole seconds left to a digit drawable for 1–9 and shows it only in style E. Other
     * values leave the previous digit in place; for example, 9999 ms gives 9, while 10000 ms or
     * 500 ms changes nothing.
     */
    private void showCountdownNumber(long time) {
        int sec = (int) Math.floor(time / 1000);
        int resId = -1;
        if (sec == 1) {
            resId = R.drawable.pk_djs_1;
        } else if (sec == 2) {
            resId = R.drawable.pk_djs_2;
        } else if (sec == 3) {
            resId = R.drawable.pk_djs_3;
        } else if (sec == 4) {
            resId = R.drawable.pk_djs_4;
        } else if (sec == 5) {
            resId = R.drawable.pk_djs_5;
        } else if (sec == 6) {
            resId = R.drawable.pk_djs_6;
        } else if (sec == 7) {
            resId = R.drawable.pk_djs_7;
        } else if (sec == 8) {
            resId = R.drawable.pk_djs_8;
        } else if (sec == 9) {
            resId = R.drawable.pk_djs_9;
        }
        if (resId != -1) {
            if (styleType == STYLE_A) {

            } else if (styleType == STYLE_B) {

            } else if (styleType == STYLE_C) {

            } else if (styleType == STYLE_D) {

            } else if (styleType == STYLE_E) {
                djsNumberE.setImageResource(resId);
                djsNumberE.setVisibility(VISIBLE);
            } else if (styleType == STYLE_F) {

            }
        }
    }

    /**
     * The fqr list goes left when the left is blue; otherwise the lists trade sides. Null lists
     * are accepted and hide that side in style E.
     */
    public void setTopUsers(ArrayList<RoomTopUser> fqrTopUsers, ArrayList<RoomTopUser> jsrTopUsers) {
        if (colorMode == PKValueView.COLOR_LEFT_BLUE) {//左蓝右红
            updateTopUsers(fqrTopUsers, jsrTopUsers);
        } else {//左红右蓝：显示的时候带点猫腻，左边显示给后台提供的右边
            updateTopUsers(jsrTopUsers, fqrTopUsers);
        }
    }

    /**
     * Sets the text once without touching the timer; a running countdown overwrites it on its next
     * tick.
     */
    public void setTimeText(long leftTime) {
        if (styleType == STYLE_A) {
            timeTextA.setText(formatTime(leftTime));
        } else if (styleType == STYLE_B) {
            timeTextB.setText(formatTime(leftTime));
        } else if (styleType == STYLE_C) {
            timeTextC.setText(formatTime(leftTime));
        } else if (styleType == STYLE_D) {
            timeTextD.setText(formatTime(leftTime));
        } else if (styleType == STYLE_E) {
            timeTextE.setText(formatTime(leftTime));
        } else if (styleType == STYLE_F) {
            timeTextF.setText(formatTime(leftTime));
        }
    }

    /**
     * Places the view by translation, with topY from XML taking precedence over offY; pk_h sets
     * the height of the style's base view (the root in style C). Styles A and E lift by the time
     * row's height, so y 300 with a 40 px row gives 260, and style B centres on y by subtracting
     * half its height.
     */
    public void setLayoutOffset(float offY, int pk_h) {
        float y = offY;
        if (topY != noTopYSentinel) {
            y = topY;
        }
        if (styleType == STYLE_A) {
            ViewGroup.LayoutParams bp = baseA.getLayoutParams();
            bp.height = pk_h;
            transY = y - timeLayoutA.getHeight();
            setTranslationY(transY);
        } else if (styleType == STYLE_B) {
            setTranslationY(y - getViewHeight() / 2);
        } else if (styleType == STYLE_C) {
            ViewGroup.LayoutParams bp = rootC.getLayoutParams();
            bp.height = pk_h;
            transY = y;
            setTranslationY(transY);
        } else if (styleType == STYLE_D) {
            ViewGroup.LayoutParams bp = baseD.getLayoutParams();
            bp.height = pk_h;
            transY = y;
            setTranslationY(transY);
        } else if (styleType == STYLE_E) {
            ViewGroup.LayoutParams bp = baseE.getLayoutParams();
            bp.height = pk_h;
            transY = y - timeLayoutE.getHeight();
            setTranslationY(transY);
        } else if (styleType == STYLE_F) {
            ViewGroup.LayoutParams bp = baseF.getLayoutParams();
            bp.height = pk_h;
            transY = y;
            setTranslationY(transY);
        }
    }


    public void setStatus(boolean fqrWins, boolean jsrWins) {
        // Cleared before the timer stops, so any finish callback raised by the stop posts nothing.
        countDownActive = false;
        if (countDown != null) {
            countDown.stop();
            countDown = null;
        }
        if (colorMode == PKValueView.COLOR_LEFT_BLUE) {//左蓝右红
            playStatusIcons(fqrWins, jsrWins);
        } else {//左红右蓝：显示的时候带点猫腻，左边显示给后台提供的右边
            playStatusIcons(jsrWins, fqrWins);
        }
    }

    public PKValueView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr, 0);
        initViews();
    }

    @RequiresApi(api = 21)
    public PKValueView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttributes(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    /**
     * Cancels the status pulse and cover animations, detaches and recycles every bitmap the view
     * holds, hides the view and stops the timer. The images are cleared from the ImageViews before
     * recycling so nothing draws a recycled bitmap.
     */
    public void reset() {
        if (pulseSet != null) {
            pulseSet.cancel();
        }
        if (pulseXAnim != null) {
            pulseXAnim.cancel();
        }
        if (pulseYAnim != null) {
            pulseYAnim.cancel();
        }

        resetCoverAnim();

        if (styleType == STYLE_A) {
            statusA.setImageBitmap(null);
        } else if (styleType == STYLE_B) {
            statusB.setImageBitmap(null);
            bgImageB.setImageBitmap(null);
        } else if (styleType == STYLE_C) {
            statusLeftC.setImageBitmap(null);
            statusRightC.setImageBitmap(null);
        } else if (styleType == STYLE_D) {
            statusD.setImageBitmap(null);
        } else if (styleType == STYLE_E) {
            statusLeftE.setImageBitmap(null);
            statusRightE.setImageBitmap(null);
        } else if (styleType == STYLE_F) {
            statusLeftF.setImageBitmap(null);
            statusRightF.setImageBitmap(null);
            coverLeftF.setImageBitmap(null);
            coverRightF.setImageBitmap(null);
        }
        if (bgBitmapB != null) {
            bgBitmapB.recycle();
            bgBitmapB = null;
        }
        if (glowBitmap != null) {
            glowBitmap.recycle();
            glowBitmap = null;
        }
        if (dimBitmap != null) {
            dimBitmap.recycle();
            dimBitmap = null;
        }
        if (normalBitmap != null) {
            normalBitmap.recycle();
            normalBitmap = null;
        }

        // Hidden here and made visible again by showBarTexts.
        setVisibility(INVISIBLE);
        if (countDown != null) {
            countDown.stop();
            countDown = null;
        }
        countDownActive = false;
    }

    /**
     * Enters the start phase. It records the full time for getPKTimeLeftedMS, labels the time row
     * (style F swaps the background), arms the double-time trigger and starts the timer.
     */
    public void showStartTime(long time) {
        pkTimeLeftedMs = time;
        if (styleType == STYLE_A) {
            timeNameA.setText(getResources().getString(R.string.PK_txt_8));
        } else if (styleType == STYLE_B) {
            timeNameB.setText(getResources().getString(R.string.PK_txt_8));
        } else if (styleType == STYLE_C) {
            timeNameC.setText(getResources().getString(R.string.PK_txt_8));
        } else if (styleType == STYLE_D) {
            timeNameD.setText(getResources().getString(R.string.PK_txt_8));
        } else if (styleType == STYLE_E) {
            timeNameE.setText(getResources().getString(R.string.PK_txt_8));
        } else if (styleType == STYLE_F) {
            timeLayoutF.setBackgroundResource(R.drawable.pk_time_ing_bg);
        }
        started = true;
        ended = false;
        doubleTimeTriggered = false;
        startCountDown(time);
    }

    /**
     * Shows the starting text at once, because the first tick comes later, and replaces any
     * running timer before the new one starts.
     */
    private void startCountDown(long time) {
        if (styleType == STYLE_A) {
            timeTextA.setText(formatTime(time));
        } else if (styleType == STYLE_B) {
            timeTextB.setText(formatTime(time));
        } else if (styleType == STYLE_C) {
            timeTextC.setText(formatTime(time));
        } else if (styleType == STYLE_D) {
            timeTextD.setText(formatTime(time));
        } else if (styleType == STYLE_E) {
            timeTextE.setText(formatTime(time));
        } else if (styleType == STYLE_F) {
            timeTextF.setText(formatTime(time));
        }
        if (countDown != null) {
            countDown.stop();
            countDown = null;
        }
        countDown = new PkCountDownTimer(time, 1000);
        countDown.start();
        countDownActive = true;//定时器开始之后，才有可能完成后返回完成事件。
    }


    /**
     * Pulse animators for the icon passed as glowSide. They repeat forever, so the next
     * playStatusIcons or reset must cancel them.
     */
    private AnimatorSet pulseSet;
    private ObjectAnimator pulseXAnim;
    private ObjectAnimator pulseYAnim;

    /**
     * glowSide puts the glow bitmap on the left icon with an endless 0.7–1.2–0.7 scale pulse of
     * 950 ms; dimmedSide puts the dim bitmap there instead, and glowSide wins when both are set.
     * Styles C, E and F give the right icon the opposite image. With neither flag set, styles A–D
     * show the normal bitmap, while E and F change nothing.
     */
    private void playStatusIcons(boolean glowSide, boolean dimmedSide) {
        // The earlier pulse is cancelled first so that two infinite pulses do not run on one icon.
        if (pulseSet != null) {
            pulseSet.cancel();
        }
        if (pulseXAnim != null) {
            pulseXAnim.cancel();
        }
        if (pulseYAnim != null) {
            pulseYAnim.cancel();
        }
        if (styleType == STYLE_A) {
            if (glowSide) {
                statusA.setImageBitmap(glowBitmap);
                pulseSet = new AnimatorSet();
                pulseXAnim = ObjectAnimator.ofFloat(statusA, "scaleX", 0.7f, 1.2f, 0.7f).setDuration(950);
                pulseXAnim.setRepeatMode(ObjectAnimator.RESTART);
                pulseXAnim.setRepeatCount(ValueAnimator.INFINITE);
                pulseYAnim = ObjectAnimator.ofFloat(statusA, "scaleY", 0.7f, 1.2f, 0.7f).setDuration(950);
                pulseYAnim.setRepeatMode(ObjectAnimator.RESTART);
                pulseYAnim.setRepeatCount(ValueAnimator.INFINITE);
                pulseSet.playTogether(pulseXAnim, pulseYAnim);
                pulseSet.start();
            } else if (dimmedSide) {
                statusA.setImageBitmap(dimBitmap);
            } else {
                statusA.setImageBitmap(normalBitmap);
            }
            statusA.setVisibility(VISIBLE);
        } else if (styleType == STYLE_B) {
            if (glowSide) {
                statusB.setImageBitmap(glowBitmap);
                pulseSet = new AnimatorSet();
                pulseXAnim = ObjectAnimator.ofFloat(statusB, "scaleX", 0.7f, 1.2f, 0.7f).setDuration(950);
                pulseXAnim.setRepeatMode(ObjectAnimator.RESTART);
                pulseXAnim.setRepeatCount(ValueAnimator.INFINITE);
                pulseYAnim = ObjectAnimator.ofFloat(statusB, "scaleY", 0.7f, 1.2f, 0.7f).setDuration(950);
                pulseYAnim.setRepeatMode(ObjectAnimator.RESTART);
                pulseYAnim.setRepeatCount(ValueAnimator.INFINITE);
                pulseSet.playTogether(pulseXAnim, pulseYAnim);
                pulseSet.start();
            } else if (dimmedSide) {
                statusB.setImageBitmap(dimBitmap);
            } else {
                statusB.setImageBitmap(normalBitmap);
            }
            statusB.setVisibility(VISIBLE);
        } else if (styleType == STYLE_C) {
            if (glowSide) {
                statusLeftC.setImageBitmap(glowBitmap);
                pulseSet = new AnimatorSet();
                pulseXAnim = ObjectAnimator.ofFloat(statusLeftC, "scaleX", 0.7f, 1.2f, 0.7f).setDuration(950);
                pulseXAnim.setRepeatMode(ObjectAnimator.RESTART);
                pulseXAnim.setRepeatCount(ValueAnimator.INFINITE);
                pulseYAnim = ObjectAnimator.ofFloat(statusLeftC, "scaleY", 0.7f, 1.2f, 0.7f).setDuration(950);
                pulseYAnim.setRepeatMode(ObjectAnimator.RESTART);
                pulseYAnim.setRepeatCount(ValueAnimator.INFINITE);
                pulseSet.playTogether(pulseXAnim, pulseYAnim);
                pulseSet.start();
                statusRightC.setImageBitmap(dimBitmap);
            } else if (dimmedSide) {
                statusLeftC.setImageBitmap(dimBitmap);
                statusRightC.setImageBitmap(glowBitmap);
            } else {
                statusLeftC.setImageBitmap(normalBitmap);
                statusRightC.setImageBitmap(normalBitmap);
            }
            statusLeftC.setVisibility(VISIBLE);
            statusRightC.setVisibility(VISIBLE);
        } else if (styleType == STYLE_D) {
            if (glowSide) {
                statusD.setImageBitmap(glowBitmap);
                pulseSet = new AnimatorSet();
                pulseXAnim = ObjectAnimator.ofFloat(statusD, "scaleX", 0.7f, 1.2f, 0.7f).setDuration(950);
                pulseXAnim.setRepeatMode(ObjectAnimator.RESTART);
                pulseXAnim.setRepeatCount(ValueAnimator.INFINITE);
                pulseYAnim = ObjectAnimator.ofFloat(statusD, "scaleY", 0.7f, 1.2f, 0.7f).setDuration(950);
                pulseYAnim.setRepeatMode(ObjectAnimator.RESTART);
                pulseYAnim.setRepeatCount(ValueAnimator.INFINITE);
                pulseSet.playTogether(pulseXAnim, pulseYAnim);
                pulseSet.start();

            } else if (dimmedSide) {
                statusD.setImageBitmap(dimBitmap);

            } else {
                statusD.setImageBitmap(normalBitmap);
            }
            statusD.setVisibility(VISIBLE);
        } else if (styleType == STYLE_E) {
            if (glowSide) {
                statusLeftE.setImageBitmap(glowBitmap);
                pulseSet = new AnimatorSet();
                pulseXAnim = ObjectAnimator.ofFloat(statusLeftE, "scaleX", 0.7f, 1.2f, 0.7f).setDuration(950);
                pulseXAnim.setRepeatMode(ObjectAnimator.RESTART);
                pulseXAnim.setRepeatCount(ValueAnimator.INFINITE);
                pulseYAnim = ObjectAnimator.ofFloat(statusLeftE, "scaleY", 0.7f, 1.2f, 0.7f).setDuration(950);
                pulseYAnim.setRepeatMode(ObjectAnimator.RESTART);
                pulseYAnim.setRepeatCount(ValueAnimator.INFINITE);
                pulseSet.playTogether(pulseXAnim, pulseYAnim);
                pulseSet.start();
                statusRightE.setImageBitmap(dimBitmap);
                statusLeftE.setVisibility(VISIBLE);
                statusRightE.setVisibility(VISIBLE);
            } else if (dimmedSide) {
                statusLeftE.setImageBitmap(dimBitmap);
                statusRightE.setImageBitmap(glowBitmap);
                statusLeftE.setVisibility(VISIBLE);
                statusRightE.setVisibility(VISIBLE);
            }

        } else if (styleType == STYLE_F) {
            if (glowSide) {
                statusLeftF.setImageBitmap(glowBitmap);
                pulseSet = new AnimatorSet();
                pulseXAnim = ObjectAnimator.ofFloat(statusLeftF, "scaleX", 0.7f, 1.2f, 0.7f).setDuration(950);
                pulseXAnim.setRepeatMode(ObjectAnimator.RESTART);
                pulseXAnim.setRepeatCount(ValueAnimator.INFINITE);
                pulseYAnim = ObjectAnimator.ofFloat(statusLeftF, "scaleY", 0.7f, 1.2f, 0.7f).setDuration(950);
                pulseYAnim.setRepeatMode(ObjectAnimator.RESTART);
                pulseYAnim.setRepeatCount(ValueAnimator.INFINITE);
                pulseSet.playTogether(pulseXAnim, pulseYAnim);
                pulseSet.start();
                statusRightF.setImageBitmap(dimBitmap);
                statusLeftF.setVisibility(VISIBLE);
                statusRightF.setVisibility(VISIBLE);
            } else if (dimmedSide) {
                statusLeftF.setImageBitmap(dimBitmap);
                statusRightF.setImageBitmap(glowBitmap);
                statusLeftF.setVisibility(VISIBLE);
                statusRightF.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Needed before onCoverBMLoad can receive events, and release unregisters. EventBus throws if
     * the same subscriber is registered twice.
     */
    public void registerEventBus() {
        EventBus.getDefault().register(this);
    }


}
