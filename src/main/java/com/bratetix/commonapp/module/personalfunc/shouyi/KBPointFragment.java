/*
 * Shows the user's chatpoint balance, its converted value and the withdraw limits, and requests a
 * withdrawal of the amount worked out from them. Two inputs must both be present before figures
 * appear. The first is the user data, read from UserCache and replaced by NotifyUserData events.
 * The second is the withdraw rules, which arrive as WithDrawInfoResponse events after refreshInfo
 * calls WithdrawHelper.queryWithdrawTime. showPoint combines them into the tip text, the converted
 * amount and the withdraw field, which withdraw later sends to exchangeChatPoint.
 */
package com.bratetix.commonapp.module.personalfunc.shouyi;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.user.NotifyUserData;
import com.bratetix.commonapp.module.user.UserRequestManager;
import com.bratetix.commonapp.pojo.shouyi.WithDrawInfoResponse;
import com.bratetix.commonapp.router.ActivityRouter;
import com.bratetix.commonbase.activity.base.BaseActivity;
import com.bratetix.commonbase.fragment.base.BaseFragment;

import lib.util.DisplayUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("ValidFragment")
public class KBPointFragment extends BaseFragment {

    private ImageView iv_bg, iv_pointrecord;

    private LinearLayout parentLL;

    private TextView tv_point, tv_pointname, tv_rmb, tv_tx_tip;

    private TextView tv_lqhb;

    private BitmapData mBitmapData;

    private WithDrawInfoResponse gamePointDetail;

    private WithdrawHelper shouYiInfoHelper;

    private float JF_TIXIAN;// 汇率（JF_TIXIAN积分=1人民币）
    private float XNB_TI_MAX;// 提现上限
    private float XNB_TI_MIN;// 提现下限

    private UserCache mUserInfo;// 用户信息

    /**
     * The amount sent to exchangeChatPoint, in points divided by JF_TIXIAN; it stays 0 until
     * showPoint has run with usable data.
     */
    private long withdraw = 0;
    /**
     * The sum of count and remain from the server, or 1 when either fails to parse.
     */
    private int txMaxCount = 1;

    public KBPointFragment(BitmapData mBitmapData) {
        this.mBitmapData = mBitmapData;
    }

    private void refreshInfo() {
        if (shouYiInfoHelper == null) {
            shouYiInfoHelper = new WithdrawHelper(this.getActivity().getApplication());
        }
        shouYiInfoHelper.queryWithdrawTime((BaseActivity) getActivity());
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // The cached user fills the screen at once; onNotifyUserInfo replaces it whenever a
        // NotifyUserData event arrives.
        mUserInfo = UserCache.getInstance().getCache();
        UserRequestManager.requestUserQuery();
        refreshInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBitmapData(BitmapData data) {
        if (data == null) {
            return;
        }
        this.mBitmapData = data;
        Bitmap bitmap = data.bitmap1;
        // iv_bg is checked because a bus event can arrive before onFindView has run, or the layout
        // may lack the view.
        if (bitmap != null && !bitmap.isRecycled() && iv_bg != null) {
            iv_bg.setImageBitmap(bitmap);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.tv_dhhb) {
            ActivityRouter.getActivity("EXCHANGEACTIVITY").startActivity(getActivity(),null);
        } else if (id == R.id.tv_lqhb) {
            withdraw();
        } else if (id == R.id.iv_pointrecord) {
            Intent intent = new Intent();
            intent.putExtra("RECORDRECEIVEINDEX", 2);
            ActivityRouter.getActivity("BALANCERECORDACTIVITY").startActivity(getActivity(), intent);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWidthDrawChanged(WithDrawInfoResponse response) {
        this.gamePointDetail = response;
        JF_TIXIAN = response.XNB3_TIXIAN;
        XNB_TI_MAX = response.XNB3_TI_MAX_TEMP;
        XNB_TI_MIN = response.XNB3_TI_MIN_TEMP;
        try {
            // For example, count "2" and remain "1" give 3; a null or non-numeric value throws and
            // resets the total to 1.
            txMaxCount = Integer.valueOf(response.count) + Integer.valueOf(response.remain);
        } catch (Exception e) {
            txMaxCount = 1;
        }
        showPoint();
    }

    /**
     * Runs on the main thread. The view is refreshed once the withdraw info has arrived.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotifyUserInfo(NotifyUserData info) {
        mUserInfo = info.userCache;
        // Before the withdraw info arrives, JF_TIXIAN and the limits are still 0, so showPoint
        // would divide by a zero rate.
        if (gamePointDetail != null) {
            showPoint();
        }
    }


    private void showPoint() {
        try {
            // The limits are stored in points and shown divided by the rate. For example,
            // JF_TIXIAN 100 with limits 1000 and 50000 shows "10.0" and "500.0".
            String tips = String.format(getResources().getString(R.string.tixian_extra_tip), String.valueOf(txMaxCount),
                    String.valueOf(XNB_TI_MIN / JF_TIXIAN), String.valueOf(XNB_TI_MAX / JF_TIXIAN));
            tv_tx_tip.setText(tips);
            String points = mUserInfo.chatpoint;
            tv_point.setText(points);
            // A chatpoint that is not a number throws here after tv_point is already set, so
            // tv_rmb and withdraw keep their previous values.
            float kbPoint = Float.parseFloat(points);
            tv_rmb.setText(StringUtil.formatDecimal(kbPoint / JF_TIXIAN, "0"));

            // The limits are compared in points, but the result is in converted units. With rate
            // 100, minimum 1000 and maximum 50000, 60000 points gives 500, 2550 gives 25
            // (truncated) and 500 gives 0.
            if (kbPoint > XNB_TI_MAX) {
                withdraw = (long) (XNB_TI_MAX / JF_TIXIAN);
            } else if (kbPoint < XNB_TI_MIN) {
                withdraw = 0;
            } else {
                withdraw = (long) (kbPoint / JF_TIXIAN);
            }
        } catch (Exception e) {

        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_bg = (ImageView) findViewById(R.id.iv_bg);

        parentLL = (LinearLayout) findViewById(R.id.parentLL);
        iv_pointrecord = (ImageView) findViewById(R.id.iv_pointrecord);

        tv_point = (TextView) findViewById(R.id.tv_point);

        tv_rmb = (TextView) findViewById(R.id.tv_rmb);
        tv_pointname = (TextView) findViewById(R.id.tv_pointname);
        tv_lqhb = (TextView) findViewById(R.id.tv_lqhb);
        tv_tx_tip = (TextView) findViewById(R.id.tv_tx_tip);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        // parentLL and iv_bg are null-checked so a layout without them still works; tv_tx_tip and
        // tv_lqhb are used without checks.
        if (parentLL != null) {
            int h = (int) ((DisplayUtil.getScreenHeight(getActivity()) - DisplayUtil.dip2px(45, getActivity())) * 0.9f);
            parentLL.getLayoutParams().height = h;
            parentLL.getLayoutParams().width = (int) (h * 0.658f);
            if (iv_bg != null) {
                iv_bg.getLayoutParams().height = parentLL.getLayoutParams().height;
                iv_bg.getLayoutParams().width = parentLL.getLayoutParams().width;
            }
        }
        // Made visible here but filled in only by showPoint.
        tv_tx_tip.setVisibility(View.VISIBLE);
        TxtCache cache = TxtCache.getCache(getActivity().getApplication());
        String tip = String.format(getResources().getString(R.string.livepoint_litle_format), cache.k_point_name);
        tv_pointname.setText(tip);
        onBitmapData(mBitmapData);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_kbpoint);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        tv_lqhb.setOnClickListener(this);
        if (iv_pointrecord != null) {
            iv_pointrecord.setOnClickListener(this);
        }
    }

    private void withdraw() {
        if (shouYiInfoHelper == null) {
            shouYiInfoHelper = new WithdrawHelper(this.getActivity().getApplication());
        }
        // Sends the amount last worked out by showPoint as a decimal string.
        shouYiInfoHelper.exchangeChatPoint((BaseActivity) getActivity(), String.valueOf(withdraw));
    }


}
