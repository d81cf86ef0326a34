/*
 * Screen for a seven-day sign-in reward card. Data comes either from a "SIGN" extra read in
 * onGetIntent or from SignManager.querySignInfo, whose result is handled as a CheckSignData event;
 * both paths fill signDay, signGetBalances and isSignToday before showData paints the seven day
 * slots. Tapping the status text advances the day count locally and turns the bottom button into a
 * share button; the share screen's SignShareResult event leads to sign(), and a SignData event
 * then updates isSignToday and turns the button into a close button. All results arrive through
 * the default EventBus, so the activity registers before creation and unregisters in onDestroy,
 * where it also stops the loader pool and recycles each cached bitmap.
 */
package com.bratetix.commonapp.module.sign.newsign;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTransActivity;
import com.bratetix.commonapp.pojo.sign.SignResponse;
import com.bratetix.commonapp.router.ActivityRouter;
import com.bratetix.commonapp.widget.activity.share.SignShareResult;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.util.BitmapUtil;
import lib.util.DisplayUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SignActivity extends BaseTransActivity {

    private ImageView iv_back;
    private ImageView iv_bg;
    private RelativeLayout signbgRL;

    private TextView tv_1;
    private TextView tv_2;
    private TextView tv_3;
    private TextView tv_4;
    private TextView tv_5;
    private TextView tv_6;
    private TextView tv_status;
    private ImageView iv_tip;
    private RelativeLayout tipRL;

    private TextView tv_tip;
    private TextView tv_btn;

    private ImageView iv_1;
    private ImageView iv_2;
    private ImageView iv_3;
    private ImageView iv_4;
    private ImageView iv_5;
    private ImageView iv_6;
    private ImageView iv_7;

    /**
     * Day images are decoded on first use, kept for reuse and recycled in onDestroy; item7On is
     * used for day 7 in both the reached and unreached state.
     */
    private Bitmap item1No;
    private Bitmap item1On;
    private Bitmap item2No;
    private Bitmap item2On;
    private Bitmap item3No;
    private Bitmap item3On;
    private Bitmap item4No;
    private Bitmap item4On;
    private Bitmap item5No;
    private Bitmap item5On;
    private Bitmap item6No;
    private Bitmap item6On;
    private Bitmap item7On;
    private Bitmap tipShenmiNo;
    private Bitmap tipNormalNo;
    private Bitmap tipOn;


    private SignManager signHelper;
    private SignResponse mSignResponse;

    /**
     * Count of days signed so far (leiji); showData draws days up to it as reached, and preSign
     * raises it by one.
     */
    private int signDay;
    /**
     * Read by day number (index 1 for day 1 up to index 6), so it must hold at least seven entries
     * for showData to fill days 1 to 6.
     */
    private ArrayList<Integer> signGetBalances;
    private boolean isSignToday = false;

    /**
     * States of tv_btn: NO ignores taps, SHARE opens the share screen and FINISH closes the
     * activity.
     */
    private final int BTNSTATUS_NO = 0;
    private final int BTNSTATUS_SHARE = 1;
    private final int BTNSTATUS_FINISH = 2;

    private int btnStatus = BTNSTATUS_NO;


    private ExecutorService mExecutorService;
    BitmapData bitmapData;

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_sign);
    }


    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_bg = (ImageView) findViewById(R.id.iv_bg);
        signbgRL = (RelativeLayout) findViewById(R.id.signbgRL);
        iv_1 = (ImageView) findViewById(R.id.iv_1);
        iv_2 = (ImageView) findViewById(R.id.iv_2);
        iv_3 = (ImageView) findViewById(R.id.iv_3);
        iv_4 = (ImageView) findViewById(R.id.iv_4);
        iv_5 = (ImageView) findViewById(R.id.iv_5);
        iv_6 = (ImageView) findViewById(R.id.iv_6);
        iv_7 = (ImageView) findViewById(R.id.iv_7);

        tv_1 = (TextView) findViewById(R.id.tv_1);
        tv_2 = (TextView) findViewById(R.id.tv_2);
        tv_3 = (TextView) findViewById(R.id.tv_3);
        tv_4 = (TextView) findViewById(R.id.tv_4);
        tv_5 = (TextView) findViewById(R.id.tv_5);
        tv_6 = (TextView) findViewById(R.id.tv_6);
        tv_status = (TextView) findViewById(R.id.tv_status);

        iv_tip = (ImageView) findViewById(R.id.iv_tip);
        tipRL = (RelativeLayout) findViewById(R.id.tipRL);
        tv_tip = (TextView) findViewById(R.id.tv_tip);
        tv_btn = (TextView) findViewById(R.id.tv_btn);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        // The card takes the full screen width and a height of width times 1.778; for example,
        // 1080 wide gives 1920 high.
        ViewGroup.LayoutParams bgLayoutParams = signbgRL.getLayoutParams();
        bgLayoutParams.width = (int) (DisplayUtil.getDisplayMetrics(this).widthPixels * 1f);
        bgLayoutParams.height = (int) (bgLayoutParams.width * 1.778f);
        signbgRL.setLayoutParams(bgLayoutParams);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        tv_status.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        tv_btn.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate so the subscriber methods are in place before any setup
        // the base class runs, since the bitmap and sign results come back as events.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        loadBitmap();

        // mSignResponse is non-null here only if onGetIntent found a "SIGN" extra; otherwise the
        // data is requested and drawn later in onSignCheckResult.
        if (mSignResponse == null) {
            checkSign();
        } else {
            showData();
        }
    }

    @Override
    protected void onGetIntent(Intent intent) {
        super.onGetIntent(intent);
        mSignResponse = (SignResponse) intent.getSerializableExtra("SIGN");
        if (mSignResponse != null) {
            initSignData();
        }
    }

    private void checkSign() {
        if (signHelper == null) {
            // The helper is created lazily with the application context and shared by checkSign
            // and sign.
            signHelper = new SignManager(getApplication());
        }
        signHelper.querySignInfo();
    }

    private void initSignData() {
        signGetBalances = mSignResponse.give_money;
        signDay = mSignResponse.leiji;
        isSignToday = mSignResponse.isSignToday();
    }

    /**
     * Delivered on the main thread; a null, missing or already recycled bitmap (for example one
     * freed in onDestroy) is dropped instead of being set on iv_bg.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadBitmap(BitmapData data) {
        if (data == null) {
            return;
        }
        Bitmap bitmap = data.bitmap;
        if (bitmap == null) {
            return;
        }
        if (bitmap.isRecycled()) {
            return;
        }
        iv_bg.setImageBitmap(bitmap);

    }

    private void loadBitmap() {
        if (mExecutorService == null) {
            // A cached pool is created once and reused; onDestroy shuts it down.
            mExecutorService = Executors.newCachedThreadPool();
        }
        mExecutorService.submit(new SignBitmapTask(this));
    }

    /**
     * Fills the sign fields from the queried response and redraws; data.signResponse must be
     * non-null because initSignData reads its fields.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSignCheckResult(CheckSignData data) {
        mSignResponse = data.signResponse;
        initSignData();
        showData();
    }

    /**
     * Also called directly from preSign with null, which keeps isSignToday as it is and only
     * redraws.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSign(SignData data) {
        if (data != null) {
            isSignToday = data.isSignToday;
        }
        showData();

        // Once today's sign-in is confirmed, the tip and button switch to the finished state.
        if (isSignToday) {
            shareOk();
        }
    }

    /**
     * Runs on a background thread, so sign() and the SignManager call happen off the main thread.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onSignShareResult(SignShareResult result) {
        if (result.result) {
            sign();
        }
    }

    private void showData() {

        if (isSignToday) {
            // 已签到
            tv_status.setText(getResources().getString(R.string.sign_btnok_txt));
        } else {
            // 显示点击可签到
            tv_status.setText(getResources().getString(R.string.sign_btn_txt));
        }

        // Days 1 through signDay get their "on" image and reward text; example: signDay 3 fills
        // days 1 to 3 here and the second loop fills 4 to 7 with "no" images.
        for (int i = 1; i <= signDay; i++) {

            if (i == 1) {
                if (item1On == null) {
                    item1On = BitmapUtil.resToBitmap(getResources(), R.drawable.day1on);
                }
                iv_1.setImageBitmap(item1On);
                tv_1.setText(String.valueOf(signGetBalances.get(i)));
            }
            if (i == 2) {
                if (item2On == null) {
                    item2On = BitmapUtil.resToBitmap(getResources(), R.drawable.day2on);
                }
                iv_2.setImageBitmap(item2On);
                tv_2.setText(String.valueOf(signGetBalances.get(i)));
            }

            if (i == 3) {
                if (item3On == null) {
                    item3On = BitmapUtil.resToBitmap(getResources(), R.drawable.day3on);
                }
                iv_3.setImageBitmap(item3On);
                tv_3.setText(String.valueOf(signGetBalances.get(i)));
            }

            if (i == 4) {
                if (item4On == null) {
                    item4On = BitmapUtil.resToBitmap(getResources(), R.drawable.day4on);
                }
                iv_4.setImageBitmap(item4On);
                tv_4.setText(String.valueOf(signGetBalances.get(i)));
            }
            if (i == 5) {
                if (item5On == null) {
                    item5On = BitmapUtil.resToBitmap(getResources(), R.drawable.day5on);
                }
                iv_5.setImageBitmap(item5On);
                tv_5.setText(String.valueOf(signGetBalances.get(i)));
            }
            if (i == 6) {
                if (item6On == null) {
                    item6On = BitmapUtil.resToBitmap(getResources(), R.drawable.day6on);
                }
                iv_6.setImageBitmap(item6On);
                tv_6.setText(String.valueOf(signGetBalances.get(i)));
            }

            // Day 7 shows no reward amount, only the image, in both loops.
            if (i == 7) {
                if (item7On == null) {
                    item7On = BitmapUtil.resToBitmap(getResources(), R.drawable.shenmi);
                }
                iv_7.setImageBitmap(item7On);
            }
        }

        // Runs downward from 7 and stops above signDay, so it does nothing once signDay reaches 7
        // and covers every day when signDay is 0.
        for (int i = 7; i > signDay; i--) {

            if (i == 1) {
                if (item1No == null) {
                    item1No = BitmapUtil.resToBitmap(getResources(), R.drawable.day1no);
                }
                iv_1.setImageBitmap(item1No);
                tv_1.setText(String.valueOf(signGetBalances.get(i)));
            }
            if (i == 2) {
                if (item2No == null) {
                    item2No = BitmapUtil.resToBitmap(getResources(), R.drawable.day2no);
                }
                iv_2.setImageBitmap(item2No);
                tv_2.setText(String.valueOf(signGetBalances.get(i)));
            }
            if (i == 3) {
                if (item3No == null) {
                    item3No = BitmapUtil.resToBitmap(getResources(), R.drawable.day3no);
                }
                iv_3.setImageBitmap(item3No);
                tv_3.setText(String.valueOf(signGetBalances.get(i)));
            }
            if (i == 4) {
                if (item4No == null) {
                    item4No = BitmapUtil.resToBitmap(getResources(), R.drawable.day4no);
                }
                iv_4.setImageBitmap(item4No);
                tv_4.setText(String.valueOf(signGetBalances.get(i)));
            }
            if (i == 5) {
                if (item5No == null) {
                    item5No = BitmapUtil.resToBitmap(getResources(), R.drawable.day5no);
                }
                iv_5.setImageBitmap(item5No);
                tv_5.setText(String.valueOf(signGetBalances.get(i)));
            }
            if (i == 6) {
                if (item6No == null) {
                    item6No = BitmapUtil.resToBitmap(getResources(), R.drawable.day6no);
                }
                iv_6.setImageBitmap(item6No);
                tv_6.setText(String.valueOf(signGetBalances.get(i)));
            }
            if (i == 7) {
                if (item7On == null) {
                    item7On = BitmapUtil.resToBitmap(getResources(), R.drawable.shenmi);
                }
                iv_7.setImageBitmap(item7On);
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_status:
                preSign();
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_btn:
                // The button does nothing until preSign moves it to SHARE.
                switch (btnStatus) {
                    case BTNSTATUS_NO:
                        break;
                    case BTNSTATUS_SHARE:
                        share();
                        break;
                    case BTNSTATUS_FINISH:
                        finish();
                        break;
                }
                break;
        }
    }

    private void preSign() {

        // Without sign data there is nothing to advance, so taps before the response arrives are
        // ignored.
        if (mSignResponse == null) {
            return;
        }
        // The status text is disabled so it can't be tapped twice, and the day count goes up by
        // one locally before any server call.
        tv_status.setEnabled(false);
        signDay++;
        onSign(null);
        // 改变按钮和提示
        if (signDay < 7) {
            // 改变提示
            if (tipNormalNo == null) {
                tipNormalNo = BitmapUtil.resToBitmap(getResources(), R.drawable.normalsign);
            }
            iv_tip.setImageBitmap(tipNormalNo);
            tv_tip.setVisibility(View.INVISIBLE);
        } else {
            // 改变提示
            if (tipShenmiNo == null) {
                tipShenmiNo = BitmapUtil.resToBitmap(getResources(), R.drawable.shengmisign);
            }
            iv_tip.setImageBitmap(tipShenmiNo);
            if (!TextUtils.isEmpty(mSignResponse.jiangli)) {
                tv_tip.setText(mSignResponse.jiangli);
            }
            tv_tip.setVisibility(View.VISIBLE);
        }
        tv_btn.setText(this.getResources().getString(R.string.Sign_tip_2));

        btnStatus = BTNSTATUS_SHARE;
        tipRL.setVisibility(View.VISIBLE);
    }

    private void share() {
        // 跳转到分享页
        Intent intent = new Intent();
        // Mode 6 is passed to the share chooser, whose result comes back as the SignShareResult
        // event handled in onSignShareResult.
        intent.putExtra("MODE", 6);
        ActivityRouter.getActivity("SHARECHOOSEACTIVITY").startActivity(this, intent);
    }

    private void sign() {
        // Skipped when today's sign-in is already recorded, so a second share result doesn't sign
        // again.
        if (isSignToday) {
            return;
        }
        if (signHelper == null) {
            signHelper = new SignManager(getApplication());
        }

        signHelper.signIn(this);

    }

    private void shareOk() {
        // 改变按钮和提示
        if (tipOn == null) {
            tipOn = BitmapUtil.resToBitmap(getResources(), R.drawable.oksign);
        }
        iv_tip.setImageBitmap(tipOn);
        tv_tip.setVisibility(View.INVISIBLE);
        tv_btn.setText(this.getResources().getString(R.string.Sign_tip_3));
        // From here, tapping tv_btn closes the screen.
        btnStatus = BTNSTATUS_FINISH; //去确认（关闭）
    }

    @Override
    protected void onDestroy() {
        if (mExecutorService != null) {
            // shutdown stops new tasks, and shutdownNow also interrupts a SignBitmapTask that is
            // still running.
            mExecutorService.shutdown();
            mExecutorService.shutdownNow();
        }
        // The background bitmap, if one was stored in bitmapData, is recycled here too.
        if (bitmapData != null) {
            Bitmap bitmap = bitmapData.bitmap;
            if (bitmap != null) {
                if (!bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
            bitmapData = null;
        }
        // Each cached bitmap is recycled once and the field is cleared, so a later lazy load would
        // decode a fresh one.
        if (item1No != null) {
            if (!item1No.isRecycled()) {
                item1No.recycle();
            }
            item1No = null;
        }
        if (item1On != null) {
            if (!item1On.isRecycled()) {
                item1On.recycle();
            }
            item1On = null;
        }
        if (item2No != null) {
            if (!item2No.isRecycled()) {
                item2No.recycle();
            }
            item2No = null;
        }
        if (item2On != null) {
            if (!item2On.isRecycled()) {
                item2On.recycle();
            }
            item2On = null;
        }
        if (item3No != null) {
            if (!item3No.isRecycled()) {
                item3No.recycle();
            }
            item3No = null;
        }
        if (item3On != null) {
            if (!item3On.isRecycled()) {
                item3On.recycle();
            }
            item3On = null;
        }

        if (item4No != null) {
            if (!item4No.isRecycled()) {
                item4No.recycle();
            }
            item4No = null;
        }
        if (item4On != null) {
            if (!item4On.isRecycled()) {
                item4On.recycle();
            }
            item4On = null;
        }
        if (item5No != null) {
            if (!item5No.isRecycled()) {
                item5No.recycle();
            }
            item5No = null;
        }
        if (item5On != null) {
            if (!item5On.isRecycled()) {
                item5On.recycle();
            }
            item5On = null;
        }
        if (item6No != null) {
            if (!item6No.isRecycled()) {
                item6No.recycle();
            }
            item6No = null;
        }
        if (item6On != null) {
            if (!item6On.isRecycled()) {
                item6On.recycle();
            }
            item6On = null;
        }

        if (item7On != null) {
            if (!item7On.isRecycled()) {
                item7On.recycle();
            }
            item7On = null;
        }

        if (tipShenmiNo != null) {
            if (!tipShenmiNo.isRecycled()) {
                tipShenmiNo.recycle();
            }
            tipShenmiNo = null;
        }
        if (tipNormalNo != null) {
            if (!tipNormalNo.isRecycled()) {
                tipNormalNo.recycle();
            }
            tipNormalNo = null;
        }
        if (tipOn != null) {
            if (!tipOn.isRecycled()) {
                tipOn.recycle();
            }
            tipOn = null;
        }
        // Unregistering before super.onDestroy stops further events from reaching this activity
        // after its bitmaps are freed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}
