package com.bratetix.commonapp.module.room.viewer.normal;

import android.opengl.GLSurfaceView;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.cache.screen.ScreenCache;
import com.bratetix.commonapp.module.room.extra.PKValueView;
import com.bratetix.commonapp.module.room.extra.RoomCloseView;
import com.bratetix.commonapp.module.room.extra.VideoCloseView;
import com.bratetix.commonapp.module.room.extra.VideoPauseView;
import com.bratetix.commonapp.module.room.extra.likeyy.view.AudioAUserView;
import com.bratetix.commonapp.module.room.extra.likeyy.view.LianMaiPkView;
import com.bratetix.commonapp.module.room.extra.likeyy.view.MarryLoveView;
import com.bratetix.commonapp.module.room.extra.likeyy.view.PKZhuanPanWebRL;
import com.bratetix.commonapp.module.room.extra.shouhu.ShouHuLuxView;
import com.bratetix.commonapp.module.room.extra.wan.viewer.WanListView;
import com.bratetix.commonapp.module.room.extra.webgame.ChouJiangGameWebRL;
import com.bratetix.commonapp.module.room.viewer.ViewerActivity;
import com.bratetix.commonapp.module.yushang.view.product.RoomProductListView;
import com.bratetix.commonapp.widget.view.PeriscopeLayout;
import com.bratetix.commonapp.widget.view.edit.EditParentView;
import com.bratetix.commonapp.widget.view.lianmai.LianMaiIconView;
import com.bratetix.commonapp.widget.view.redpack.FaHongBaoRL;
import com.bratetix.commonapp.widget.view.redpack.RedPackFramLayout;
import com.bratetix.commonapp.widget.view.redpack.ServiceRedPackFramLayout;
import com.bratetix.commonapp.widget.view.roomadv.FloatAdvFL;
import com.bratetix.commonapp.widget.view.roombottomicon.RoomBottomIconView;
import com.bratetix.commonapp.widget.view.roomedit.RoomEditView;
import com.bratetix.commonapp.widget.view.roomflymsg.FirstMarqueeFlyView;
import com.bratetix.commonapp.widget.view.roomflymsg.NormalFlyMsgView;
import com.bratetix.commonapp.widget.view.roomgame.RoomWebRL;
import com.bratetix.commonapp.widget.view.roomgift.RoomGiftRL;
import com.bratetix.commonapp.widget.view.roomguizu.GuiZuIconView;
import com.bratetix.commonapp.widget.view.roomguizu.GuiZuListView;
import com.bratetix.commonapp.widget.view.roomlqadv.RoomLQAdvListView;
import com.bratetix.commonapp.widget.view.roomlux.LuxGiftView;
import com.bratetix.commonapp.widget.view.roomlux.path.PathImageTouchView;
import com.bratetix.commonapp.widget.view.roommsg.RoomMsgRL;
import com.bratetix.commonapp.widget.view.roomshouhu.ShouHuIconView;
import com.bratetix.commonapp.widget.view.roomshouhu.ShouHuListView;
import com.bratetix.commonapp.widget.view.roomuser.adminuser.AdminUserRL;
import com.bratetix.commonapp.widget.view.roomuser.adminuser.BlackUserRL;
import com.bratetix.commonapp.widget.view.roomuser.micwaituser.MicWaitUserRL;
import com.bratetix.commonapp.widget.view.roomuser.mix.MixUserListView;
import com.bratetix.commonapp.widget.view.roomuser.normal.RoomUserListRL;
import com.bratetix.commonapp.widget.view.showinggift.ShowingGiftRL;
import com.bratetix.commonapp.widget.view.task.DayTaskFloatView;
import com.bratetix.commonapp.widget.view.user.AvatarView;
import com.bratetix.commonapp.widget.view.usercard.UserCardRL;
import com.ksyun.media.diversity.agorastreamer.agora.AgoraListener;
import com.ksyun.media.player.KSYTextureView;
import com.ksyun.media.streamer.kit.KSYStreamerJava;

import lib.textview.AlwaysMarqueeTextView;
import lib.util.DisplayUtil;

/**
 * Full-screen pull viewer activity. Holds the view lookup from the parent layout and the
 * code that measures the half-size video area, the PK value view area and the push (GL) view size.
 */
public class FullScreenPullActivity
        extends ViewerActivity
        implements
        ViewPager.OnPageChangeListener,
        KSYStreamerJava.OnInfoListener,
        KSYStreamerJava.OnErrorListener,
        AgoraListener,
        View.OnTouchListener {
    KSYTextureView vv_live;
    ImageView iv_cover;
    RoomWebRL roomWebRL;
    RoomMsgRL roomMsgRL;
    AlwaysMarqueeTextView tv_send_gift_msg;

    private VideoCloseView videoCloseView;
    private VideoPauseView videoPauseView;
    private RoomCloseView roomCloseView;
    private ImageView iv_screenbg;


    private View v_redpack_topy;

    private PKZhuanPanWebRL pkzhuanpanView;

    private ImageView iv_audioview_bg;
    AudioAUserView audioUserView;

    private FrameLayout parentFL;
    private RelativeLayout parentRL;
    private FrameLayout glViewFL;
    private GLSurfaceView mGLView;
    private RelativeLayout roomviewRL;
    private LinearLayout renqiLL;


    RoomEditView roomEditView;
    private EditParentView editParentView;
    private LinearLayout roomnumberLL;
    private LinearLayout shouhuLL;
    private LinearLayout pointLL;
    private RelativeLayout anchorRL;

    RoomBottomIconView bottomIconView;


    private PeriscopeLayout heartPL;
    private View touchView;
    private ImageView iv_close;

    private RoomProductListView roomProductListView;


    private TextView tv_roomnumber;
    private TextView tv_viewnum;
    private TextView tv_haomapre;
    private TextView tv_shouhunum;
    private TextView tv_point;
    private TextView tv_pointname;
    private TextView tv_anchorname;
    private TextView tv_anchor_follow_status;
    private TextView tv_anchor_shouhu;
    private AvatarView avatarAnchor;

    RoomGiftRL roomgiftRL;

    private UserCardRL userCardRL;
    private AdminUserRL adminUserRL;
    private BlackUserRL blackUserRL;
    private MicWaitUserRL micWaitUserRL;

    private RedPackFramLayout redpackFL;
    private ServiceRedPackFramLayout serviceredpackFL;
    private FaHongBaoRL faHongBaoRL;
    private FloatAdvFL floatAdvFL;


    private RoomUserListRL roomUserListRL;
    private RoomLQAdvListView roomLQAdvListView;
    private WanListView wanListView;

    private NormalFlyMsgView roomFlyMsgFL;

    private GuiZuIconView guizuIconView;
    private ShouHuIconView shouhuIconView;

    private PathImageTouchView pathImageTouchView;

    GuiZuListView guizuListView;
    private ShouHuListView shouhuListView;
    private ShowingGiftRL showingGiftRL;
    LuxGiftView luxGiftView;
    ShouHuLuxView shouhuLuxView;
    private DayTaskFloatView dayTaskView;
    private AlwaysMarqueeTextView roomMarqueeMsgView;
    private ImageView iv_push_above_top;
    private ImageView iv_push_above_bottom;
    ImageView iv_pu_above_bottom_extra;

    private PKValueView pkValueView;
    private TextView tv_duankai;
    MixUserListView mixuserListView;
    private LianMaiIconView lianmaiIconView;

    private FirstMarqueeFlyView firstPaoDao;
    /**
     * Its bottom Y sets halfVideoY for non-B PK styles.
     */
    private View v_pkv_topy;//PK值顶部位置标识

    /**
     * These are the PK push-area bounds in screen pixels, filled by mesurePkViewPosition.
     */
    private int pkvv_top;
    private int pkvv_bottom;
    private int pkvv_left;
    private int pkvv_right;

    private int pkvvh;
    private int pkvvstatush;
    private int pkvvy;

    LianMaiPkView lianmaiPkView;

    private ImageView iv_pk_cf_help;
    private ImageView iv_pk_yuyanjia;

    MarryLoveView marryLoveView;


    private ChouJiangGameWebRL choujiangView;
    private ImageView iv_choujiang;
    /**
     * 粉丝团
     */
    private ImageView iv_fansgroup;
    private ImageView iv_ys_mall;

    private ImageView iv_avatar_rb;


    /**
     * Binds every room widget from the main page layout. An id missing from the layout yields
     * null. v_pkv_topy, iv_pk_cf_help and iv_pk_yuyanjia are null-checked later. pkValueView,
     * tv_duankai and shouhuIconView are used without a check, so the layout must contain them.
     */
    private void mainPagerFindView(FrameLayout mainView) {
        parentFL = mainView;
        glViewFL = (FrameLayout) parentFL.findViewById(R.id.glViewFL);
        vv_live = (KSYTextureView) parentFL.findViewById(R.id.vv_live);
        iv_cover = (ImageView) parentFL.findViewById(R.id.iv_cover);
        iv_close = (ImageView) parentFL.findViewById(R.id.iv_close);
        tv_roomnumber = (TextView) parentFL.findViewById(R.id.tv_roomnumber);
        tv_viewnum = (TextView) parentFL.findViewById(R.id.tv_viewnum);
        tv_haomapre = (TextView) parentFL.findViewById(R.id.tv_haomapre);
        roomgiftRL = (RoomGiftRL) parentFL.findViewById(R.id.roomgiftRL);
        bottomIconView = (RoomBottomIconView) parentFL.findViewById(R.id.bottomIconView);
        roomEditView = (RoomEditView) parentFL.findViewById(R.id.roomEditView);
        editParentView = (EditParentView) parentFL.findViewById(R.id.editParentView);
        roomWebRL = (RoomWebRL) parentFL.findViewById(R.id.roomWebRL);
        roomviewRL = (RelativeLayout) parentFL.findViewById(R.id.roomviewRL);
        touchView = parentFL.findViewById(R.id.touchView);
        heartPL = (PeriscopeLayout) parentFL.findViewById(R.id.heartPL);
        roomMsgRL = (RoomMsgRL) parentFL.findViewById(R.id.roomMsgRL);
        roomnumberLL = (LinearLayout) parentFL.findViewById(R.id.roomnumberLL);
        renqiLL = (LinearLayout) parentFL.findViewById(R.id.renqiLL);

        roomFlyMsgFL = (NormalFlyMsgView) parentFL.findViewById(R.id.roomFlyMsgFL);
        // This one is looked up through the activity's own findViewById rather than parentFL.
        tv_send_gift_msg = (AlwaysMarqueeTextView) findViewById(R.id.tv_send_gift_msg);
        showingGiftRL = (ShowingGiftRL) parentFL.findViewById(R.id.showingGiftRL);
        luxGiftView = (LuxGiftView) parentFL.findViewById(R.id.luxGiftView);
        shouhuLuxView = (ShouHuLuxView) parentFL.findViewById(R.id.shouhuLuxView);
        parentRL = (RelativeLayout) parentFL.findViewById(R.id.parentRL);
        userCardRL = (UserCardRL) parentFL.findViewById(R.id.userCardRL);
        adminUserRL = (AdminUserRL) parentFL.findViewById(R.id.adminUserRL);
        blackUserRL = (BlackUserRL) parentFL.findViewById(R.id.blackUserRL);
        redpackFL = (RedPackFramLayout) parentFL.findViewById(R.id.redpackFL);
        serviceredpackFL = (ServiceRedPackFramLayout) parentFL.findViewById(R.id.serviceredpackFL);
        faHongBaoRL = (FaHongBaoRL) parentFL.findViewById(R.id.faHongBaoRL);
        floatAdvFL = (FloatAdvFL) parentFL.findViewById(R.id.floatAdvFL);
        pointLL = (LinearLayout) parentFL.findViewById(R.id.pointLL);
        shouhuLL = (LinearLayout) parentFL.findViewById(R.id.shouhuLL);
        tv_shouhunum = (TextView) parentFL.findViewById(R.id.tv_shouhunum);
        tv_point = (TextView) parentFL.findViewById(R.id.tv_point);
        tv_pointname = (TextView) parentFL.findViewById(R.id.tv_pointname);
        anchorRL = (RelativeLayout) parentFL.findViewById(R.id.anchorRL);
        tv_anchorname = (TextView) parentFL.findViewById(R.id.tv_anchorname);
        tv_anchor_follow_status = (TextView) parentFL.findViewById(R.id.tv_anchor_follow_status);
        tv_anchor_shouhu = (TextView) parentFL.findViewById(R.id.tv_anchor_shouhu);
        avatarAnchor = (AvatarView) parentFL.findViewById(R.id.avatarAnchor);
        roomUserListRL = (RoomUserListRL) parentFL.findViewById(R.id.roomUserListRL);
        guizuIconView = (GuiZuIconView) parentFL.findViewById(R.id.guizuIconView);
        guizuListView = (GuiZuListView) parentFL.findViewById(R.id.guizuListView);

        shouhuIconView = (ShouHuIconView) parentFL.findViewById(R.id.shouhuIconView);
        shouhuListView = (ShouHuListView) parentFL.findViewById(R.id.shouhuListView);

        videoCloseView = (VideoCloseView) parentFL.findViewById(R.id.videoCloseView);
        videoPauseView = (VideoPauseView) parentFL.findViewById(R.id.videoPauseView);
        roomCloseView = (RoomCloseView) parentFL.findViewById(R.id.roomCloseView);
        iv_screenbg = (ImageView) parentFL.findViewById(R.id.iv_screenbg);
        pkValueView = (PKValueView) parentFL.findViewById(R.id.pkValueView);

        tv_duankai = (TextView) parentFL.findViewById(R.id.tv_duankai);

        roomLQAdvListView = (RoomLQAdvListView) parentFL.findViewById(R.id.roomLQAdvListView);
        pathImageTouchView = (PathImageTouchView) parentFL.findViewById(R.id.pathImageTouchView);

        iv_pk_cf_help = (ImageView) parentFL.findViewById(R.id.iv_pk_cf_help);
        iv_pk_yuyanjia = (ImageView) parentFL.findViewById(R.id.iv_pk_yuyanjia);

        wanListView = (WanListView) parentFL.findViewById(R.id.wanListView);
        roomMarqueeMsgView = (AlwaysMarqueeTextView) parentFL.findViewById(R.id.roomMarqueeMsgView);

        iv_push_above_top = (ImageView) parentFL.findViewById(R.id.iv_push_above_top);
        iv_push_above_bottom = (ImageView) parentFL.findViewById(R.id.iv_push_above_bottom);
        iv_pu_above_bottom_extra = (ImageView) parentFL.findViewById(R.id.iv_pu_above_bottom_extra);

        mixuserListView = (MixUserListView) parentFL.findViewById(R.id.mixuserListView);
        lianmaiIconView = (LianMaiIconView) parentFL.findViewById(R.id.lianmaiIconView);

        firstPaoDao = (FirstMarqueeFlyView) parentFL.findViewById(R.id.firstPaoDao);
        v_pkv_topy = parentFL.findViewById(R.id.v_pkv_topy);

        lianmaiPkView = (LianMaiPkView) parentFL.findViewById(R.id.lianmaiPkView);

        marryLoveView = (MarryLoveView) parentFL.findViewById(R.id.marryLoveView);

        v_redpack_topy = parentFL.findViewById(R.id.v_redpack_topy);
        pkzhuanpanView = (PKZhuanPanWebRL) parentFL.findViewById(R.id.pkzhuanpanView);
        iv_audioview_bg = (ImageView) parentFL.findViewById(R.id.iv_audioview_bg);

        audioUserView = (AudioAUserView) parentFL.findViewById(R.id.audioUserView);
        micWaitUserRL = (MicWaitUserRL) parentFL.findViewById(R.id.micWaitUserRL);

        dayTaskView = (DayTaskFloatView) parentFL.findViewById(R.id.dayTaskView);

        choujiangView = (ChouJiangGameWebRL) parentFL.findViewById(R.id.choujiangView);
        iv_choujiang = (ImageView) parentFL.findViewById(R.id.iv_choujiang);
        iv_fansgroup = (ImageView) parentFL.findViewById(R.id.iv_fansgroup);
        iv_ys_mall = (ImageView) parentFL.findViewById(R.id.iv_ys_mall);

        roomProductListView = (RoomProductListView) parentFL.findViewById(R.id.roomProductListView);

        iv_avatar_rb = (ImageView) parentFL.findViewById(R.id.iv_avatar_rb);

    }


    /**
     * These are filled together by mesureHalfVideoPosition. Zero width or height means "not
     * measured yet".
     */
    private int duankaiTransY;
    private int halfVideoHeight;
    private int halfVideoY;
    private int halfVideoWidth;

    /**
     * The values are measured once and reused while both halfVideoWidth and halfVideoHeight are
     * non-zero. The translations below are applied on every call. halfWindowRate must already be
     * set by mesurePushViewSize. With a rate of 0, the division yields infinity and the int cast
     * gives Integer.MAX_VALUE.
     */
    private void mesureHalfVideoPosition() {
        if (halfVideoWidth == 0 || halfVideoHeight == 0) {
            DisplayMetrics dm = DisplayUtil.getDisplayMetrics(FullScreenPullActivity.this);
            halfVideoWidth = dm.widthPixels;
            // For example, a width of 1080 with rate 9/8 gives a height of 960. A width of 1080
            // with rate 3/2 gives 720.
            halfVideoHeight = (int) (halfVideoWidth / halfWindowRate);
            if (pkValueView.isStyleB()) {
                // Style B centres the half video vertically on the cached screen height. For
                // example, (1920 - 960) / 2 = 360.
                halfVideoY = (ScreenCache.getCache(getApplication()).screenHeight - halfVideoHeight) / 2;
            } else {
                // Other styles place the half video just below a marker view, or below
                // shouhuIconView when the marker is absent. The marker must be laid out, or its
                // bottom Y will not reflect its real position.
                if (v_pkv_topy != null) {
                    halfVideoY = (int) DisplayUtil.getViewBottomY(v_pkv_topy);
                } else {
                    halfVideoY = (int) DisplayUtil.getViewBottomY(shouhuIconView);
                }
            }

            // The offset is taken relative to the cached screen height, so the result is negative.
            // For example, 360 + 60 - 1920 = -1500. It reads tv_duankai's height at first
            // measurement, so an unmeasured view (height 0) bakes that 0 in until the values are
            // reset.
            duankaiTransY = halfVideoY + tv_duankai.getHeight() - ScreenCache.getCache(App.i()).screenHeight;
            // This is the bottom edge of the half video. It is kept for the help and prediction
            // icons below.
            pkViewBottomY = halfVideoY + halfVideoHeight;
        }
        tv_duankai.setTranslationY(duankaiTransY);
        if (iv_pk_cf_help != null) {
            // This moves the icon up so its position tracks the bottom of the half video. For
            // example, 360 + 960 - 1920 = -600.
            iv_pk_cf_help.setTranslationY(pkViewBottomY - ScreenCache.getCache(App.i()).screenHeight);
        }
        if (iv_pk_yuyanjia != null) {
            // The same idea, but pushed further down by the icon's own height plus the PK value
            // view's extra bottom height.
            iv_pk_yuyanjia.setTranslationY(pkViewBottomY + iv_pk_yuyanjia.getHeight() + pkValueView.getExtraBottomH() - ScreenCache.getCache(App.i()).screenHeight);
        }
    }

    /**
     * PK连麦时推流位置
     */
    private void mesurePkViewPosition() {
        pkvvy = halfVideoY;

        pkvv_top = pkvvy;
        pkvvstatush = halfVideoHeight;
        // The bottom edge is the top plus the half-video height. For example, 360 + 960 = 1320.
        pkvv_bottom = pkvv_top + pkvvstatush;

        // Set to 0 here. The half-video height is kept in pkvvstatush instead.
        pkvvh = 0;

        DisplayMetrics dm = DisplayUtil.getDisplayMetrics(FullScreenPullActivity.this);
        // The push area is the right half of the screen width. For example, with a 1080 px width
        // it runs from 540 to 1080.
        pkvv_left = dm.widthPixels / 2;
        pkvv_right = dm.widthPixels;
    }

    private int pkViewBottomY;

    /**
     * 0 means "not chosen yet". Otherwise it holds 9/8 or 3/2, as a width-to-height rate of the
     * half window.
     */
    private double halfWindowRate = 0;

    /**
     * Picks the half-window aspect rate once, then sizes the GL view to fill the screen at that
     * rate. For example, a 1080x1920 screen gives width/height 0.5625. That is 0.1875 from 3:4 and
     * 0 from 9:16, so the rate becomes 9/8. Then h_rate = 1920 * 0.5625 = 1080, which is not below
     * 1080, so the view becomes 1080x1920 with no shift.
     */
    private void mesurePushViewSize() {
        DisplayMetrics dm = DisplayUtil.getDisplayMetrics(FullScreenPullActivity.this);
        ScreenCache sc = ScreenCache.getCache(getApplication());

        // Computed only on the first call, so a later size or rotation change keeps the first
        // rate. The rate is set before the mGLView null check, so mesureHalfVideoPosition can rely
        // on it even when there is no GL view.
        if (halfWindowRate == 0) {
            float pushViewRate = (float) dm.widthPixels / (float) sc.screenHeight;
            float norRate = (float) 3 / (float) 4;
            float a = Math.abs(norRate - pushViewRate);
            float screenRate = (float) 9 / (float) 16;
            float b = Math.abs(screenRate - pushViewRate);

            // screen closer to 9:16 than to 3:4
            if (a > b) {
                halfWindowRate = (double) (9 / (float) 8);
            } else {
                halfWindowRate = (double) 3 / (double) 2;
            }
        }
        if (mGLView == null) {
            return;
        }
        // Translations are reset first so an earlier centring shift does not add to the new one on
        // repeated calls.
        mGLView.setTranslationY(0);
        mGLView.setTranslationX(0);
        // Height times half the rate is the width the view would need if it used the full screen
        // height. Comparing that width with the real width decides which side is stretched past
        // the screen.
        int h_rate = (int) (sc.screenHeight * (halfWindowRate / (double) 2));
        int screenH = sc.screenHeight;
        int screenW = dm.widthPixels;
        int resultH = 0;
        int resultW = 0;
        // The screen is wider than the rate allows, so width is fixed and height overflows. For
        // example, 1600x2048 with rate 3/2 gives h_rate 1536 < 1600. Then resultH = 1600 / 0.75 =
        // 2133 and the view is shifted up by 85 / 2 = 42 px, since int division truncates, to keep
        // it centred.
        if (h_rate < screenW) {
            resultW = dm.widthPixels;
            resultH = (int) (screenW / (halfWindowRate / (double) 2));
            mGLView.setTranslationY(-(resultH - screenH) / 2);
        } else {
            resultH = sc.screenHeight;
            resultW = (int) (screenH * (halfWindowRate / (double) 2));
            mGLView.setTranslationX(-(resultW - screenW) / 2);
        }

        ViewGroup.LayoutParams layoutParams = mGLView.getLayoutParams();
        layoutParams.width = resultW;
        layoutParams.height = resultH;
        // This is the midpoint of the layout height only. It ignores the translation applied
        // above.
        lianmaiFullMidY = resultH / 2;
        mGLView.setLayoutParams(layoutParams);
    }

    private float lianmaiFullMidY = 0f;

}
