/*
 * Lets the user turn points into a cash withdrawal. The balance comes from the UserCache singleton
 * or from NotifyUserData events and caps the amount typed in. Each edit recomputes the cash figure
 * from the rate in the TIXIANRATE extra and writes it on the submit button. Submitting sends the
 * typed whole number through a lazily created WithdrawHelper.
 */
package com.bratetix.commonapp.module.personalfunc.shouyi;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseRouterActivity;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.user.NotifyUserData;

import java.math.BigDecimal;
import java.math.BigInteger;

import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 积分提现
 */
public class UserTiXianActivity extends BaseRouterActivity implements TextWatcher {

    private UserCache mUserInfo;
    private long mMaxPoint;// 用户可提现的积分
    private long mRMBMax;

    /**
     * Read in onGetIntent with a default of 1. A value above 1 divides the points, and any other
     * value multiplies them (see afterTextChanged).
     */
    private float JF_TIXIAN;// 用户提现比率

    private ImageView iv_back;
    private TextView tv_ktx;//   可提现积分
    private TextView tv_txt1;//      提现比率表述
    private TextView tv_txt2;
    private TextView tv_all;//   全部
    private TextView tv_submit;//   提现（x元）
    private EditText et_rmb;//   输入提现数量

    private WithdrawHelper shouYiInfoHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registering before super.onCreate means the subscription already exists while the base
        // class's creation code runs.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        notifyMax();
    }

    @Override
    protected void onGetIntent(Intent intent) {
        super.onGetIntent(intent);
        JF_TIXIAN = intent.getFloatExtra("TIXIANRATE", 1);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_user_tixian_point);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_ktx = (TextView) findViewById(R.id.tv_ktx);
        tv_txt1 = (TextView) findViewById(R.id.tv_txt1);
        tv_txt2 = (TextView) findViewById(R.id.tv_txt2);
        tv_all = (TextView) findViewById(R.id.tv_all);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        et_rmb = (EditText) findViewById(R.id.et_rmb);

    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        tv_txt2.setText(String.format(getResources().getString(R.string.shouyi_tixian_user_txt2_point), TxtCache.getCache(getApplication()).point_name));
        tv_txt1.setText(String.format(getResources().getString(R.string.shouyi_tixian_user_txt1_point), TxtCache.getCache(getApplication()).point_name));
    }


    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_back.setOnClickListener(this);
        tv_all.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
        et_rmb.addTextChangedListener(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotifyUserInfo(NotifyUserData data) {
        // A user-data event replaces the cached snapshot, then recomputes the cap and its label.
        mUserInfo = data.userCache;
        notifyMax();
    }

    private void notifyMax() {
        // Until an event arrives, the balance is taken from the UserCache singleton.
        if (mUserInfo == null) {
            mUserInfo = UserCache.getInstance().getCache();
        }
        // The point string is read as a whole number. It is the cap used by afterTextChanged and
        // by the "all" button.
        mMaxPoint = Long.parseLong(mUserInfo.point);

        tv_ktx.setText(String.format(getResources().getString(R.string.shouyi_tixian_user_txt1_point_format), TxtCache.getCache(getApplication()).point_name, mMaxPoint + ""));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_all:
                // Filling the field triggers afterTextChanged, which updates the button label for
                // the full balance.
                et_rmb.setText(mMaxPoint + "");
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_submit:
                submit();
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String mNum = et_rmb.getText().toString();
        if (StringUtil.isEmptyOrNull(mNum)) {
            tv_submit.setText(getResources().getString(R.string.shouyi_tixian_user_txt_btn));
        } else {
            // Parsed as a long, the same type as the balance and the value sent in submit(); more
            // digits than a long holds count as the largest long, so the clamp below still runs.
            long num = new BigInteger(mNum).min(BigInteger.valueOf(Long.MAX_VALUE)).longValue();
            // Typing past the balance resets the text to the cap and moves the cursor to its end.
            // With a balance of 300, typing 500 shows 300. The setText call re-enters
            // afterTextChanged, and on that pass num equals mMaxPoint, so no further reset
            // happens.
            if (num > mMaxPoint) {
                mNum = String.valueOf(mMaxPoint);
                et_rmb.setText(mNum);
                et_rmb.setSelection(mNum.length());
                num = mMaxPoint;
            }
            float crazy;
            // A rate above 1 divides and any other rate multiplies; BigDecimal does the
            // multiplication before the result becomes a float. For 250 points: rate 10 gives
            // 25.0, rate 0.5 gives 125.0 and the default 1 gives 250.0.
            if (JF_TIXIAN > 1) {
                crazy = num / JF_TIXIAN;
            } else {
                BigDecimal b1 = new BigDecimal(num);
                BigDecimal b2 = new BigDecimal(JF_TIXIAN);
                crazy = b1.multiply(b2).floatValue();
            }

            tv_submit.setText(String.format(getResources().getString(R.string.shouyi_tixian_user_txt_btn_format), StringUtil.formatDecimal(crazy, "0.00")));
        }
    }


    private void submit() {
        String mNum = et_rmb.getText().toString();
        if (StringUtil.isEmptyOrNull(mNum)) {
            return;
        }
        // Parsing and then String.valueOf normalises the text, so "007" is sent as "7". A zero
        // amount is ignored by the next check.
        long money = Long.valueOf(mNum);
        if (money <= 0) {
            return;
        }
        if (shouYiInfoHelper == null) {
            shouYiInfoHelper = new WithdrawHelper(getApplication());
        }
        shouYiInfoHelper.withdrawPoint(this, String.valueOf(money));
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
