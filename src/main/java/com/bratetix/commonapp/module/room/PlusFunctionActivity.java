/*
 * Shows a full-screen publish menu whose options, after a user-status check, open other screens
 * through ActivityRouter string keys and close this one. The "STARTSHOWNOW" extra skips the menu
 * and goes straight to voice or normal live, chosen by the "MODE" extra. The video option instead
 * reveals a chooser panel, which onResumed hides again. The upload and record buttons are driven
 * through callOnClick so that one onClick branch handles them. publishMode is written before those
 * calls and read by the local-video branch.
 */
package com.bratetix.commonapp.module.room;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTransActivity;
import com.bratetix.commonapp.cache.config.ConfigCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.record.RecordVideoPreActivity;
import com.bratetix.commonapp.module.room.popup.VerifyTipDialog;
import com.bratetix.commonapp.router.ActivityRouter;

public class PlusFunctionActivity extends BaseTransActivity {
    private RelativeLayout parentRL;
    private LinearLayout closeLL;
    private LinearLayout gameLL;
    private LinearLayout littlevideoLL;
    private LinearLayout videoLL;
    private LinearLayout picLL;
    private LinearLayout voiceLL;
    private LinearLayout liveLL;
    private TextView tv_take_video;
    private TextView tv_local_video;
    private LinearLayout videochooseLL;
    private LinearLayout takevideoLL;
    private LinearLayout upvideoLL;
    private LinearLayout txtLL;
    /**
     * Set from the intent in onGetIntent and read in afterOnCreate.
     */
    boolean startShowNow = false;
    /**
     * A value of 1 starts voice live; any other value starts normal live.
     */
    private int quickStartMode = 0;
    /**
     * 0 for the little-video entry and 1 for the video entries. It is sent as "PUBLISHVIDEOMODE"
     * only by the tv_local_video branch.
     */
    private int publishMode;
    private LinearLayout myroomLL;
    /**
     * Created lazily on first need and then reused.
     */
    private VerifyTipDialog needVerifyTip;

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_plusfunction);
    }

    /**
     * In quick-start mode the menu is hidden so it never appears. If checkVerify fails, it has
     * already either finished the activity or shown the verify dialog, so the screen is not left
     * blank with nothing to act on.
     */
    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        if (startShowNow) {
            parentRL.setVisibility(View.INVISIBLE);
            if (checkVerify(true)) {
                if (this.quickStartMode == 1) {
                    ActivityRouter.getActivity("STARTVOICESHOWACTIVITY").start(PlusFunctionActivity.this, null);
                } else {
                    ActivityRouter.getActivity("STARTSHOWACTIVITY").start(PlusFunctionActivity.this, null);
                }
                finish();
            }

        } else {
            parentRL.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        this.parentRL = (RelativeLayout) findViewById(R.id.parentRL);
        this.closeLL = (LinearLayout) findViewById(R.id.closeLL);
        this.liveLL = (LinearLayout) findViewById(R.id.liveLL);
        this.gameLL = (LinearLayout) findViewById(R.id.gameLL);
        this.voiceLL = (LinearLayout) findViewById(R.id.voiceLL);
        this.videoLL = (LinearLayout) findViewById(R.id.videoLL);
        this.littlevideoLL = (LinearLayout) findViewById(R.id.littlevideoLL);
        this.picLL = (LinearLayout) findViewById(R.id.picLL);
        this.tv_take_video = (TextView) findViewById(R.id.tv_take_video);
        this.tv_local_video = (TextView) findViewById(R.id.tv_local_video);
        this.videochooseLL = (LinearLayout) findViewById(R.id.videochooseLL);
        this.takevideoLL = (LinearLayout) findViewById(R.id.takevideoLL);
        this.upvideoLL = (LinearLayout) findViewById(R.id.upvideoLL);
        this.txtLL = (LinearLayout) findViewById(R.id.txtLL);
        this.myroomLL = (LinearLayout) findViewById(R.id.myroomLL);

    }

    /**
     * Hides game, live and little video, and shows pic, voice and video. Each view is
     * null-checked, so a layout lacking that id is skipped.
     */
    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        if (gameLL != null) {
            gameLL.setVisibility(View.GONE);
        }
        if (picLL != null) {
            picLL.setVisibility(View.VISIBLE);
        }
        if (liveLL != null) {
            liveLL.setVisibility(View.GONE);
        }
        if (voiceLL != null) {
            voiceLL.setVisibility(View.VISIBLE);
        }
        if (littlevideoLL != null) {
            littlevideoLL.setVisibility(View.GONE);
        }
        if (videoLL != null) {
            videoLL.setVisibility(View.VISIBLE);
        }
    }

    /**
     * parentRL and closeLL are not null-checked, so the layout must contain both ids.
     */
    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        parentRL.setOnClickListener(this);
        closeLL.setOnClickListener(this);
        if (gameLL != null) {
            gameLL.setOnClickListener(this);
        }
        if (voiceLL != null) {
            voiceLL.setOnClickListener(this);
        }
        if (liveLL != null) {
            liveLL.setOnClickListener(this);
        }
        if (videoLL != null) {
            videoLL.setOnClickListener(this);
        }
        if (littlevideoLL != null) {
            littlevideoLL.setOnClickListener(this);
        }
        if (picLL != null) {
            picLL.setOnClickListener(this);
        }
        if (tv_local_video != null) {
            tv_local_video.setOnClickListener(this);
        }
        if (tv_take_video != null) {
            tv_take_video.setOnClickListener(this);
        }
        if (upvideoLL != null) {
            upvideoLL.setOnClickListener(this);
        }
        if (takevideoLL != null) {
            takevideoLL.setOnClickListener(this);
        }
        if (txtLL != null) {
            txtLL.setOnClickListener(this);
        }
        if (myroomLL != null) {
            myroomLL.setOnClickListener(this);
        }

    }

    /**
     * Live options (game, voice, live) call checkVerify(true), while publishing options call
     * checkVerify(false). Tapping the background parentRL closes the menu like closeLL does.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        switch (id) {
            case R.id.tv_local_video:
                Intent lintent = new Intent();
                lintent.putExtra("PUBLISHVIDEOMODE", publishMode);
                ActivityRouter.getActivity("PUBLISHVIDEOACTIVITY").start(PlusFunctionActivity.this, lintent);
                finish();
                break;
            case R.id.tv_take_video:
                RecordVideoPreActivity.startFrom(this, null);
                finish();
                break;
            case R.id.parentRL:
            case R.id.closeLL:
                finish();
                break;
            case R.id.gameLL:
                if (checkVerify(true)) {
                    ActivityRouter.getActivity("STARTGAMESHOWACTIVITY").start(PlusFunctionActivity.this, null);
                    finish();
                }
                break;
            case R.id.voiceLL:
                if (checkVerify(true)) {
                    ActivityRouter.getActivity("STARTVOICESHOWACTIVITY").start(PlusFunctionActivity.this, null);
                    finish();
                }
                break;
            case R.id.liveLL:
                if (checkVerify(true)) {
                    ActivityRouter.getActivity("STARTSHOWACTIVITY").start(PlusFunctionActivity.this, null);
                    finish();
                }
                break;
            case R.id.videoLL:
                // Reveals the chooser instead of leaving, so the user can pick upload or record
                // next.
                if (checkVerify(false)) {
                    publishMode = 1;
                    videochooseLL.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.littlevideoLL:
                if (checkVerify(false)) {
                    publishMode = 0;
                    // Reuses the tv_local_video branch, which reads publishMode and finishes. That
                    // is why publishMode is set first.
                    tv_local_video.callOnClick();//直接跳转到相册
                }
                break;
            case R.id.picLL:
                if (checkVerify(false)) {
                    ActivityRouter.getActivity("PUBLISHPICACTIVITY").start(PlusFunctionActivity.this, null);
                    finish();
                }
                break;
            case R.id.upvideoLL:
                if (checkVerify(false)) {
                    publishMode = 1;
                    tv_local_video.callOnClick();//直接跳转到相册
                }
                break;
            case R.id.takevideoLL:
                if (checkVerify(false)) {
                    publishMode = 1;
                    // The record branch ignores publishMode and opens RecordVideoPreActivity with
                    // no extras.
                    tv_take_video.callOnClick();
                }
                break;
            case R.id.txtLL:
                if (checkVerify(false)) {
                    ActivityRouter.getActivity("PUBLISHTXTACTIVITY").start(PlusFunctionActivity.this, null);
                    finish();
                }
                break;
            // Skips the status check and opens WatchLiveActivity for the user's own number.
            case R.id.myroomLL:
                Intent intent = new Intent();
                intent.putExtra("ROOMNUMBER", UserCache.getInstance().getCache().usernumber);
                WatchLiveActivity.startFrom(PlusFunctionActivity.this, intent);
                finish();
                break;
        }
    }

    @Override
    protected void onGetIntent(Intent intent) {
        super.onGetIntent(intent);
        this.startShowNow = intent.getBooleanExtra("STARTSHOWNOW", false);
        this.quickStartMode = intent.getIntExtra("MODE", 0);
    }

    /**
     * Collapses the chooser on every resume, so returning here shows the plain menu.
     */
    @Override
    protected void onResumed() {
        super.onResumed();
        videochooseLL.setVisibility(View.INVISIBLE);
    }

    /**
     * With false it returns true at once, without reading the cache. With true, a no-play user
     * gets a toast, the activity finishes, and the result is false. A verified user then passes,
     * because checkPVerify returns true. An unverified user under review gets a toast and a
     * finish. Otherwise the result depends on the need_person_verify config: if it is set, the
     * dialog is shown and the result is false. Example: unverified, not under review,
     * need_person_verify false gives true.
     */
    private boolean checkVerify(boolean onlypVerify) {
        boolean passed = true;
        if (passed && !onlypVerify) {
            return passed;
        }
        UserCache cache = UserCache.getInstance().getCache();
        if (cache.isNoPlay()) {
            showToastLong(getResources().getString(R.string.plusfunction_txt_jinbo));
            finish();
            passed = false;
            return passed;
        }

        if (passed) {
            if (cache.isVerified()) {
                if (onlypVerify) {
                    passed = checkPVerify();
                } else {
                    passed = true;
                }
            } else {
                passed = false;
                if (cache.isVerifing()) {
                    showToastLong(getResources().getString(R.string.plusfunction_txt_verifing));
                    finish();
                } else {
                    ConfigCache cc = ConfigCache.getCache(this.getApplication());
                    if (cc.need_person_verify) {
                        showVerifyTip();
                    } else {
                        passed = true;
                    }
                }
            }
        }
        return passed;
    }

    private boolean checkPVerify() {
        return true;
    }

    /**
     * Built once with a PlusFunctionListener callback bound to this activity, then shown again on
     * later calls.
     */
    private void showVerifyTip() {
        if (needVerifyTip == null) {
            needVerifyTip = new VerifyTipDialog(this);
            needVerifyTip.setCallback(new PlusFunctionListener(this));
        }
        needVerifyTip.show();
    }
}
