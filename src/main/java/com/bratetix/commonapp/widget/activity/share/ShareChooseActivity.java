/*
 * Shows a bottom sheet where the user picks a social platform, then sends prepared share content
 * through ShareHelper. Intent extras choose a mode and supply the raw url, picture, title,
 * description, room number and ids. On each share, initShare picks one set*ShareInfo filler by
 * mode to apply defaults, cached templates or built links, and share passes the result to
 * ShareHelper. In mode 0 the sheet stays invisible and shares at once to the platform named in the
 * extras. ShareHelper's progress comes back as ShareStatusData events on the EventBus, which drive
 * the progress dialog, the server success report and the slide-out close.
 */
package com.bratetix.commonapp.widget.activity.share;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.application.activity.BaseTransActivity;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.room.extra.audio.ExitRoomClickData;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonbase.event.ShareStatusData;
import com.bratetix.lsp.share.ShareHelper;

import lib.okhttp.simple.RequestParam;
import lib.okhttp.simple.VerifyTipClickListener;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShareChooseActivity extends BaseTransActivity {

    /*弹出分享框的地方*/
    public static final int SHARE_FROM_ACTIVITY_NORMAL = 0;//一般的分享
    public static final int SHARE_FROM_ACTIVITY_AUDIOROOM = 1;//语音房的分享

    private RelativeLayout parentRL;
    private LinearLayout contentLL;
    private LinearLayout wxcircleLL;//微信朋友圈
    private LinearLayout wxLL;//微信好友
    private LinearLayout qqLL;//QQ好友
    private LinearLayout qzoneLL;//QQ空间
    private LinearLayout sinaLL;//新浪微博
    private TextView tv_exitroom;//退出房间

    /**
     * Chooses which filler initShare runs; 3 has no case there, so it falls to setOtherShareInfo.
     * Mode 0 also means share immediately without showing the sheet, and modes 0 and 2 route
     * WeChat friend shares through shareRoom.
     */
    private int mMode = 3;
    private String mShareUrl;
    private String mSharePic;
    private String mShareTitle;
    private String mShareDes;
    private String mNickName;
    private String mShowTitle;
    private String mRoomNumber;
    private String mTaskId;
    private String mDynamicId;
    /**
     * Platform code handed to ShareHelper, matching onClick: 0 QQ, 1 Qzone, 2 WeChat friend, 3
     * WeChat moments, 4 Sina Weibo. The intent value is used only by the direct mode 0 path in
     * afterOnCreate.
     */
    private int mShareType = 0;//要分享的平台
    private int shareActivityName = SHARE_FROM_ACTIVITY_NORMAL;//从哪里触发的分享

    /**
     * Only the value 1 makes shareSuccess post ShareGetGameLife; any other value, including the
     * default 0, skips it.
     */
    private int mShareCallback;

    private TextView tv_cancel;
    /**
     * Created lazily in afterOnCreate, fed results in onActivityResult and released in onDestroy.
     */
    private ShareHelper shareHelper;
    /**
     * Length in milliseconds of both the slide-in and the slide-out of contentLL.
     */
    private long dur = 250;

    /**
     * Read only by setRoomShareInfo, where it lets the flavour string override the share url.
     */
    private boolean isAudioRoom = false;//是否是语音房的分享


    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // The null guard keeps one helper per activity instance, so init and attach run once
        // before any availability query.
        if (shareHelper == null) {
            shareHelper = new ShareHelper(getApplication());
            shareHelper.init();
            shareHelper.attach(this);
        }
        // Each platform row is shown only when ShareHelper reports it usable; QQ and Qzone share
        // one check, as do WeChat friend and moments. Every row is null-checked, so a layout
        // without a given row still works.
        if (shareHelper.isQqAvailable()) {
            if (qqLL != null) {
                qqLL.setVisibility(View.VISIBLE);
            }
            if (qzoneLL != null) {
                qzoneLL.setVisibility(View.VISIBLE);
            }
        } else {
            if (qqLL != null) {
                qqLL.setVisibility(View.GONE);
            }
            if (qzoneLL != null) {
                qzoneLL.setVisibility(View.GONE);
            }
        }

        if (shareHelper.isWxAvailable()) {
            if (wxLL != null) {
                wxLL.setVisibility(View.VISIBLE);
            }
            if (wxcircleLL != null) {
                wxcircleLL.setVisibility(View.VISIBLE);
            }
        } else {
            if (wxLL != null) {
                wxLL.setVisibility(View.GONE);
            }
            if (wxcircleLL != null) {
                wxcircleLL.setVisibility(View.GONE);
            }
        }
        if (shareHelper.isSinaAvailable()) {
            if (sinaLL != null) {
                sinaLL.setVisibility(View.VISIBLE);
            }
        } else {
            if (sinaLL != null) {
                sinaLL.setVisibility(View.GONE);
            }
        }

        // Direct mode: if the requested platform is usable it shares at once; otherwise it shows a
        // toast and finishes, returning before the slide-in runs.
        if (mMode == 0) {
            if (shareHelper.isShareAvailable(mShareType)) {
                share(mShareType);
            } else {
                showToastShort(getResources().getString(R.string.share_no_config));
                finish();
                return;
            }
        }
        showAnimate();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        parentRL = (RelativeLayout) findViewById(R.id.parentRL);
        contentLL = (LinearLayout) findViewById(R.id.contentLL);
        wxcircleLL = (LinearLayout) findViewById(R.id.wxcircleLL);
        wxLL = (LinearLayout) findViewById(R.id.wxLL);
        qqLL = (LinearLayout) findViewById(R.id.qqLL);
        qzoneLL = (LinearLayout) findViewById(R.id.qzoneLL);
        sinaLL = (LinearLayout) findViewById(R.id.sinaLL);
        tv_exitroom = (TextView) findViewById(R.id.tv_exitroom);

        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_share_choose);
    }

    @Override
    protected void onGetIntent(Intent intent) {
        super.onGetIntent(intent);
        // Missing string extras stay null; most fillers then substitute defaults, and MODE falls
        // back to 3, the generic filler.
        mMode = intent.getIntExtra("MODE", 3);
        mShareUrl = intent.getStringExtra("SHAREURL");
        mSharePic = intent.getStringExtra("SHAREPIC");
        mShareTitle = intent.getStringExtra("SHARETITLE");
        mShareDes = intent.getStringExtra("SHAREDES");
        mRoomNumber = intent.getStringExtra("ROOMNUMBER");
        mTaskId = intent.getStringExtra("TASKID");
        mDynamicId = intent.getStringExtra("DYNAMICID");
        mNickName = intent.getStringExtra("NICKNAME");
        mShowTitle = intent.getStringExtra("SHOWTITLE");
        mShareType = intent.getIntExtra("SHARETYPE", 0);//要分享的平台
        shareActivityName = intent.getIntExtra("SHARE_ACTIVITY_NAME", SHARE_FROM_ACTIVITY_NORMAL);
        isAudioRoom = intent.getBooleanExtra("ISAUDIOROOM", false);

        mShareCallback = intent.getIntExtra("SHARECALLBACK", 0);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);

        // Direct mode hides the whole overlay so only the platform's own screen is seen.
        if (mMode == 0) {
            parentRL.setVisibility(View.INVISIBLE);
        }

        // The exit-room button appears only when the share was opened from the audio room.
        if (tv_exitroom != null) {
            if (shareActivityName == SHARE_FROM_ACTIVITY_AUDIOROOM)
                tv_exitroom.setVisibility(View.VISIBLE);
            else
                tv_exitroom.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        // Tapping the backdrop closes the sheet the same way as cancel, via hideAnimate in
        // onClick.
        parentRL.setOnClickListener(this);
        if (wxcircleLL != null) {
            wxcircleLL.setOnClickListener(this);
        }
        if (wxLL != null) {
            wxLL.setOnClickListener(this);
        }
        if (qqLL != null) {
            qqLL.setOnClickListener(this);
        }
        if (qzoneLL != null) {
            qzoneLL.setOnClickListener(this);
        }
        if (sinaLL != null) {
            sinaLL.setOnClickListener(this);
        }
        if (tv_cancel != null) {
            tv_cancel.setOnClickListener(this);
        }

        if (tv_exitroom != null) {
            tv_exitroom.setOnClickListener(this);
        }
    }

    private void showAnimate() {
        if (contentLL != null) {
            // Starts the panel pushed down by its declared layout height, then slides it back to 0
            // over dur ms.
            contentLL.setTranslationY(contentLL.getLayoutParams().height);
            contentLL.animate().translationY(0).setDuration(dur);
        }
    }

    private void hideAnimate() {
        if (contentLL != null) {
            // Reverse of showAnimate, with HideAnimateListener given this activity; with no panel
            // to animate, the else branch finishes directly.
            contentLL.animate().translationY(contentLL.getLayoutParams().height).setDuration(dur).setListener(new HideAnimateListener(this));
        } else {
            finish();
        }
    }


    private void setOtherShareInfo() {
        // Keeps whatever the caller sent and fills only empty fields: default title, default
        // description and the bare roomShareHost as url.
        if (StringUtil.isEmptyOrNull(mShareTitle)) {
            mShareTitle = getResources().getString(R.string.default_share_title);
        }
        if (StringUtil.isEmptyOrNull(mShareDes)) {
            mShareDes = getResources().getString(R.string.default_share_des);
        }
        if (StringUtil.isEmptyOrNull(mShareUrl)) {
            mShareUrl = UrlConfig.roomShareHost;
        }
    }

    @SuppressLint("StringFormatInvalid")
    private void setRoomShareInfo() {
        // Title and description come from cached server text, or from defaults when that cache is
        // empty; intent values for them are not used here.
        TxtCache txtCache = TxtCache.getCache(getApplication());
        if (StringUtil.isEmptyOrNull(txtCache.room_share_title)) {
            mShareTitle = getResources().getString(R.string.default_share_title);
        } else {
            mShareTitle = txtCache.room_share_title;
        }
        if (StringUtil.isEmptyOrNull(txtCache.room_share_des)) {
            mShareDes = getResources().getString(R.string.default_share_des);
        } else {
            mShareDes = txtCache.room_share_des;
        }
        // Fills the [nickname] and [title] placeholders; for example, the template "[nickname] is
        // live: [title]" with NICKNAME "Ann" and SHOWTITLE "Chat" becomes "Ann is live: Chat".
        mShareTitle = mShareTitle.replace("[nickname]", mNickName);
        mShareTitle = mShareTitle.replace("[title]", mShowTitle);
        mShareDes = mShareDes.replace("[nickname]", mNickName);
        mShareDes = mShareDes.replace("[title]", mShowTitle);
        // For audio rooms, a non-empty flavour string replaces any caller url and is used as a
        // format whose argument is roomShareHost. Otherwise an empty url becomes roomShareHost +
        // "/live/" + room number, for example host + "/live/1234".
        if (isAudioRoom) {
            String room_share_force = getResources().getString(R.string.flav_room_share_force);
            if (StringUtil.isEmptyOrNull(room_share_force)) {
                if (StringUtil.isEmptyOrNull(mShareUrl)) {
                    mShareUrl = UrlConfig.roomShareHost + "/live/" + mRoomNumber;
                }
            } else {
                mShareUrl = String.format(room_share_force, UrlConfig.roomShareHost);
            }
        } else {
            if (StringUtil.isEmptyOrNull(mShareUrl)) {
                mShareUrl = UrlConfig.roomShareHost + "/live/" + mRoomNumber;
            }
        }
    }

    private void setSignShareInfo() {
        // Caller title and description are overwritten with the default strings.
        mShareTitle = getResources().getString(R.string.default_share_title);
        mShareDes = getResources().getString(R.string.default_share_des);

        String hot_share_url = "";
        if (StringUtil.isEmptyOrNull(hot_share_url)) {
            mShareUrl = UrlConfig.roomShareHost;
        } else {
            mShareUrl = "";
        }
    }

    private void setTaskShareInfo() {
        UserCache userCache = UserCache.getInstance().getCache();
        mShareTitle = getResources().getString(R.string.default_share_title);
        mShareDes = getResources().getString(R.string.default_share_des);

        if (StringUtil.isEmptyOrNull(mShareUrl)) {
            // A caller url wins; otherwise a registration link is built from the current user id,
            // so user id 42 gives ".../iumobile/h5/reg.php?u=42&attr1=task".
            mShareUrl = UrlConfig.roomShareHost + "/iumobile/h5/reg.php?u=" + userCache.userid + "&attr1=task";
        }
    }

    private void setRedpackShareInfo() {
        mShareTitle = getResources().getString(R.string.default_share_title);
        mShareDes = getResources().getString(R.string.default_share_des);

        String hot_share_url = "";
        if (StringUtil.isEmptyOrNull(hot_share_url)) {
            // Links to the room page when a room number is known, and to the bare host otherwise.
            if (StringUtil.isEmptyOrNull(mRoomNumber)) {
                mShareUrl = UrlConfig.roomShareHost;
            } else {
                mShareUrl = UrlConfig.roomShareHost + "/live/" + mRoomNumber;
            }
        } else {
            mShareUrl = "";
        }
    }

    private void setVideoShareInfo() {
        TxtCache txtCache = TxtCache.getCache(getApplication());
        // Priority for title and description is caller value first, then cached room text, then
        // the default string.
        if (StringUtil.isEmptyOrNull(mShareTitle)) {
            if (StringUtil.isEmptyOrNull(txtCache.room_share_title)) {
                mShareTitle = getResources().getString(R.string.default_share_title);
            } else {
                mShareTitle = txtCache.room_share_title;
            }
        }
        if (StringUtil.isEmptyOrNull(mShareDes)) {
            if (StringUtil.isEmptyOrNull(txtCache.room_share_des)) {
                mShareDes = getResources().getString(R.string.default_share_des);
            } else {
                mShareDes = txtCache.room_share_des;
            }
        }
        // A null nickname or show title becomes an empty string, so replace never receives null
        // here.
        mShareTitle = mShareTitle.replace("[nickname]", mNickName == null ? "" : mNickName);
        mShareTitle = mShareTitle.replace("[title]", mShowTitle == null ? "" : mShowTitle);
        mShareDes = mShareDes.replace("[nickname]", mNickName == null ? "" : mNickName);
        mShareDes = mShareDes.replace("[title]", mShowTitle == null ? "" : mShowTitle);
        if (StringUtil.isEmptyOrNull(mShareUrl)) {
            // Builds a photo page link from the dynamic id and the current user id, for example
            // dynamic id 7 and user 42 give ".../photo.php?id=7&from=42".
            mShareUrl = UrlConfig.roomShareHost + "/iumobile/h5/photo.php?id=" + mDynamicId + "&from=" + UserCache.getInstance().getCache().userid;
        }
    }

    private void share(int shareType) {
        // Content is refilled from the mode on every share call, then handed to ShareHelper
        // together with the launcher icon as logo.
        initShare();
        shareHelper.setLogo(R.mipmap.ic_launcher);
        shareHelper.setShareInfo(mShareUrl, mShareTitle, mShareDes, mSharePic);
        // In modes 0 and 2, a WeChat friend share (type 2) carries the user id and room number via
        // shareRoom and returns early; every other combination uses the plain share.
        if (mMode == 2 || mMode == 0) {
            //直播间内的微信好友分享带上用户和房间号
            if (shareType == 2) {
                shareHelper.shareRoom(shareType, UserCache.getInstance().getCache().userid, mRoomNumber);
                return;
            }
        }
        shareHelper.share(shareType);
    }


    private void shareSuccess() {
        // The room number and task id are sent only when non-empty; if both are empty, the success
        // post carries no parameters.
        RequestParam param = new HttpHelper.RequestParams();
        if (!StringUtil.isEmptyOrNull(mRoomNumber)) {
            param.put("roomnumber", mRoomNumber);
        }
        if (!StringUtil.isEmptyOrNull(mTaskId)) {
            param.put("id", mTaskId);
        }
        HttpHelper.getInstance(getApplication()).post(UrlConfig.baseUrl + "v4/share/success?", param, new VerifyTipClickListener());
        // Modes 5 and 6 each post their own result event so other screens can react to a completed
        // share.
        if (mMode == 5) {
            EventBus.getDefault().post(new RedPackShareResult());
        }
        if (mMode == 6) {
            EventBus.getDefault().post(new SignShareResult());
        }
        if (mShareCallback == 1) {//固定值为1则回调
            EventBus.getDefault().post(new ShareGetGameLife());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every activity result to ShareHelper, which gets first say over results it
        // started.
        shareHelper.handleResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back plays the slide-out instead of finishing at once; the close itself goes through
        // hideAnimate.
        hideAnimate();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Availability is checked again on tap: Qzone reuses the QQ check and moments reuses
            // the WeChat check, and an unusable platform only shows a toast.
            case R.id.qqLL:
                if (shareHelper.isQqAvailable()) {
                    share(0);
                } else {
                    showToastShort(getResources().getString(R.string.share_no_config));
                }
                break;
            case R.id.qzoneLL:
                if (shareHelper.isQqAvailable()) {
                    share(1);
                } else {
                    showToastShort(getResources().getString(R.string.share_no_config));
                }
                break;
            case R.id.wxcircleLL:
                if (shareHelper.isWxAvailable()) {
                    share(3);
                } else {
                    showToastShort(getResources().getString(R.string.share_no_config));
                }
                break;
            case R.id.wxLL:
                if (shareHelper.isWxAvailable()) {
                    share(2);
                } else {
                    showToastShort(getResources().getString(R.string.share_no_config));
                }
                break;
            case R.id.sinaLL:
                if (shareHelper.isSinaAvailable()) {
                    share(4);
                } else {
                    showToastShort(getResources().getString(R.string.share_no_config));
                }
                break;
            case R.id.parentRL:
            case R.id.tv_cancel:
                hideAnimate();
                break;
            case R.id.tv_exitroom:
                hideAnimate();
                // Posting ExitRoomClickData leaves the room exit to subscribers; this screen just
                // closes.
                EventBus.getDefault().post(new ExitRoomClickData());
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registration comes before super.onCreate, so onShareStatus is already subscribed during
        // any setup the base onCreate performs.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Unregisters from the EventBus to balance the registration in onCreate, then releases the
        // helper if one was created.
        EventBus.getDefault().unregister(this);
        if (shareHelper != null) {
            shareHelper.release();
        }
        super.onDestroy();
    }


    private void initShare() {
        // Modes 0 and 2 share the room filler; any unlisted mode, such as 1 or the default 3, uses
        // setOtherShareInfo.
        switch (mMode) {
            case 2:
            case 0:
                setRoomShareInfo();
                break;
            case 5:
                setRedpackShareInfo();
                break;
            case 7:
                setTaskShareInfo();
                break;
            case 6:
                setSignShareInfo();
                break;
            case 4:
                setVideoShareInfo();
                break;
            case 8:
                setTuiGuangShareInfo();
                break;
            default:
                setOtherShareInfo();
                break;
        }
    }

    private void setTuiGuangShareInfo() {
        // Like setOtherShareInfo, it fills only empty fields with the default texts and the bare
        // host url.
        if (StringUtil.isEmptyOrNull(mShareTitle)) {
            mShareTitle = getResources().getString(R.string.default_share_title);
        }
        if (StringUtil.isEmptyOrNull(mShareDes)) {
            mShareDes = getResources().getString(R.string.default_share_des);
        }
        if (StringUtil.isEmptyOrNull(mShareUrl)) {
            mShareUrl = UrlConfig.roomShareHost;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareStatus(ShareStatusData data) {
        // Delivered on the main thread. Status 0 shows progress; 1 and 3 close without reporting;
        // 2 reports success to the server, then closes; any other value is ignored.
        if (data.status == 0) {
            showProgress();
        } else if (data.status == 3) {
            dismissProgressAll();
            hideAnimate();
        } else if (data.status == 1) {
            dismissProgressAll();
            hideAnimate();
        } else if (data.status == 2) {
            shareSuccess();
            dismissProgressAll();
            hideAnimate();
        }
    }

}
