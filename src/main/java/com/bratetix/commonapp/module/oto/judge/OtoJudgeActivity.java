/*
 * Lets the user rate another user from one to five stars and submit that score, or report the user
 * instead. The rated user arrives as a serializable intent extra and fills the cover, avatar and
 * name once the views are bound. Each star click redraws all five star images and stores the
 * matching score string, which starts at one. Submitting sends the target id and score in a GET
 * request and hands the reply to OtoJudgeScoreCallback. The two star bitmaps are decoded lazily,
 * shared by all five image views and recycled in onDestroy.
 */
package com.bratetix.commonapp.module.oto.judge;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.application.activity.BaseRouterActivity;
import com.bratetix.commonapp.module.user.UserRequestManager;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonapp.widget.view.user.AvatarView;

import lib.okhttp.simple.RequestParam;
import lib.util.BitmapUtil;

public class OtoJudgeActivity extends BaseRouterActivity {


    private ImageView iv_cover;
    private TextView tv_jubao;
    private ImageView iv_close;
    private TextView tv_submit;
    private AvatarView avatarView;
    private TextView tv_name;
    private ImageView iv_star1;
    private ImageView iv_star2;
    private ImageView iv_star3;
    private ImageView iv_star4;
    private ImageView iv_star5;

    private User mUserInfo;
    private Bitmap mStarOnBM;
    private Bitmap mStarNoBM;

    private UserRequestManager userHelper;

    /**
     * Score sent as the "score" parameter; start1 to start5 keep it in step with the star images,
     * and "1" matches the start1 call in afterOnCreate.
     */
    private String star = "1";

    @Override
    protected void onGetIntent(Intent intent) {
        super.onGetIntent(intent);
        // afterOnCreate, jubao and submit all dereference mUserInfo, so the activity needs the
        // "USERINFO" extra to be present.
        mUserInfo = (User) intent.getSerializableExtra("USERINFO");
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_otojudge);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_cover = (ImageView) findViewById(R.id.iv_cover);
        tv_jubao = (TextView) findViewById(R.id.tv_jubao);
        iv_close = (ImageView) findViewById(R.id.iv_close);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        avatarView = (AvatarView) findViewById(R.id.avatarView);
        tv_name = (TextView) findViewById(R.id.tv_name);
        iv_star1 = (ImageView) findViewById(R.id.iv_star1);
        iv_star2 = (ImageView) findViewById(R.id.iv_star2);
        iv_star3 = (ImageView) findViewById(R.id.iv_star3);
        iv_star4 = (ImageView) findViewById(R.id.iv_star4);
        iv_star5 = (ImageView) findViewById(R.id.iv_star5);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        tv_jubao.setOnClickListener(this);
        iv_close.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
        iv_star1.setOnClickListener(this);
        iv_star2.setOnClickListener(this);
        iv_star3.setOnClickListener(this);
        iv_star4.setOnClickListener(this);
        iv_star5.setOnClickListener(this);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        ImageLoader.loadImage(this, iv_cover, UrlConfig.imageUrl(mUserInfo.live_banner));
        avatarView.setAvatarUrl(UrlConfig.avatarUrl(mUserInfo.id, mUserInfo.update_avatar_time));
        // Badge levels are set to "0" for both the noble level and the VIP info.
        avatarView.setGuiZuLevel("0");
        avatarView.setVipInfo("0", "0");
        tv_name.setText(mUserInfo.nickname);

        // Draws the star row to match the default score of "1".
        start1();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_jubao:
                jubao();
                break;
            case R.id.iv_close: {
                finish();
                break;
            }
            case R.id.tv_submit:
                submit();
                break;
            case R.id.iv_star1:
                start1();
                break;
            case R.id.iv_star2:
                start2();
                break;
            case R.id.iv_star3:
                start3();
                break;
            case R.id.iv_star4:
                start4();
                break;
            case R.id.iv_star5:
                start5();
                break;
            default:
                break;
        }
    }

    private void jubao() {
        // The request manager is created on the first report and reused afterwards.
        if (userHelper == null) {
            userHelper = new UserRequestManager(getApplication());
        }
        userHelper.reportUser(this, mUserInfo.id);
    }

    private Bitmap getOnBitmap() {
        // Decodes again if the bitmap is missing or was recycled, so a view is never given a
        // recycled bitmap.
        if (mStarOnBM == null || mStarOnBM.isRecycled()) {
            mStarOnBM = BitmapUtil.resToBitmap(getResources(), R.drawable.star_on);
        }
        return mStarOnBM;
    }

    private Bitmap getNoBitmap() {
        if (mStarNoBM == null || mStarNoBM.isRecycled()) {
            mStarNoBM = BitmapUtil.resToBitmap(getResources(), R.drawable.star_no);
        }
        return mStarNoBM;
    }

    /**
     * Each startN turns on stars 1 to N and turns off the rest; for example start3 lights stars
     * 1–3, dims 4–5 and sets star to "3".
     */
    private void start1() {
        iv_star1.setImageBitmap(getOnBitmap());
        iv_star2.setImageBitmap(getNoBitmap());
        iv_star3.setImageBitmap(getNoBitmap());
        iv_star4.setImageBitmap(getNoBitmap());
        iv_star5.setImageBitmap(getNoBitmap());
        star = "1";
    }

    private void start2() {
        iv_star1.setImageBitmap(getOnBitmap());
        iv_star2.setImageBitmap(getOnBitmap());
        iv_star3.setImageBitmap(getNoBitmap());
        iv_star4.setImageBitmap(getNoBitmap());
        iv_star5.setImageBitmap(getNoBitmap());
        star = "2";
    }

    private void start3() {
        iv_star1.setImageBitmap(getOnBitmap());
        iv_star2.setImageBitmap(getOnBitmap());
        iv_star3.setImageBitmap(getOnBitmap());
        iv_star4.setImageBitmap(getNoBitmap());
        iv_star5.setImageBitmap(getNoBitmap());
        star = "3";
    }

    private void start4() {
        iv_star1.setImageBitmap(getOnBitmap());
        iv_star2.setImageBitmap(getOnBitmap());
        iv_star3.setImageBitmap(getOnBitmap());
        iv_star4.setImageBitmap(getOnBitmap());
        iv_star5.setImageBitmap(getNoBitmap());
        star = "4";
    }

    private void start5() {
        iv_star1.setImageBitmap(getOnBitmap());
        iv_star2.setImageBitmap(getOnBitmap());
        iv_star3.setImageBitmap(getOnBitmap());
        iv_star4.setImageBitmap(getOnBitmap());
        iv_star5.setImageBitmap(getOnBitmap());
        star = "5";
    }

    private void submit() {


        RequestParam requestParam = new HttpHelper.RequestParams();
        requestParam.add("touserid", mUserInfo.id);
        requestParam.add("score", star);

        // The progress shown here is dismissed by the callback on both success and failure.
        showProgress();
        HttpHelper.getInstance(getApplication()).get(UrlConfig.baseUrl + "v4/onetoone_score?",
                requestParam, new OtoJudgeScoreCallback(this));
    }

    @Override
    protected void onDestroy() {
        // Recycles only a bitmap that is not already recycled, then drops the reference so the
        // getters would decode a fresh one.
        if (mStarOnBM != null) {
            if (!mStarOnBM.isRecycled()) {
                mStarOnBM.recycle();
            }
            mStarOnBM = null;
        }
        if (mStarNoBM != null) {
            if (!mStarNoBM.isRecycled()) {
                mStarNoBM.recycle();
            }
            mStarNoBM = null;
        }
        // The bitmaps are released before the superclass teardown runs.
        super.onDestroy();
    }
}
