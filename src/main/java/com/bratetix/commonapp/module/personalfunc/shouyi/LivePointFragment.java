/*
 * Shows one card of a points pager: a background bitmap, the user's point balance, its converted
 * amounts and the withdrawal limits, and opens the record, exchange or withdrawal screen on tap.
 * The fragment registers with EventBus in onCreate and unregisters in onDestroy, and afterOnCreate
 * sends a user query and a withdrawal-info query. NotifyUserData and WithDrawInfo2Response events
 * each store their part in fields and call showPoint, which recomputes every derived figure from
 * what has arrived so far, so the two can come in either order. The bitmap given to the
 * constructor is drawn in onInitViews and replaced by any later BitmapData event.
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
import com.bratetix.commonapp.cache.pay.PriceCache;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.user.NotifyUserData;
import com.bratetix.commonapp.module.user.UserRequestManager;
import com.bratetix.commonapp.pojo.shouyi.WithDrawInfo2Response;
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
public class LivePointFragment extends BaseFragment {

    /**
     * Holds the bitmap set from the constructor or from the latest event; only bitmap1 is drawn by
     * this card.
     */
    private BitmapData mBitmapData;
    private ImageView iv_pointrecord;
    private ImageView iv_bg;
    private TextView tv_point;
    private TextView tv_hb;
    private TextView tv_rmb;
    private TextView tv_dhhb;
    private TextView tv_kdhhb;
    private TextView tv_lqhb;
    private TextView tv_pointname;
    private TextView tv_tx_tip;

    private WithdrawHelper shouYiInfoHelper;
    private UserCache mUserInfo;
    private LinearLayout dhhbinfLL;
    private View v_dhhb;
    private LinearLayout parentLL;
    private TextView tv_can_point;
    private TextView tv_cant_point;
    private String mPointCan;
    private String mPointCant;
    /**
     * Withdrawal rate. Above 1, points are divided by it; at 1 or below, it multiplies them (see
     * showPoint). It stays 0 until the first WithDrawInfo2Response.
     */
    private float JF_TIXIAN;
    /**
     * Point bounds for one withdrawal, turned into mRMBMax and mRMBMin by showPoint.
     */
    private float XNB_TI_MAX;
    private float XNB_TI_MIN;
    /**
     * Exchange ratio read once from PriceCache in afterOnCreate and used only for tv_hb.
     */
    private float JF_XNB;
    private String tax_rate;
    private long withdraw = 0;
    /**
     * 1 is also restored when the count fields of a reply cannot be parsed.
     */
    private int txMaxCount = 1;
    /**
     * Money bounds derived in showPoint and passed as extras by withdraw(); both are 0 until rate
     * data has been shown.
     */
    private long mRMBMax = 0;
    private long mRMBMin = 0;

    public LivePointFragment(BitmapData bitmapData) {
        this.mBitmapData = bitmapData;
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_livepoint);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_bg = (ImageView) findViewById(R.id.iv_bg);
        parentLL = (LinearLayout) findViewById(R.id.parentLL);
        iv_pointrecord = (ImageView) findViewById(R.id.iv_pointrecord);
        tv_point = (TextView) findViewById(R.id.tv_point);
        tv_hb = (TextView) findViewById(R.id.tv_hb);
        tv_rmb = (TextView) findViewById(R.id.tv_rmb);
        tv_kdhhb = (TextView) findViewById(R.id.tv_kdhhb);
        tv_dhhb = (TextView) findViewById(R.id.tv_dhhb);
        tv_pointname = (TextView) findViewById(R.id.tv_pointname);
        tv_lqhb = (TextView) findViewById(R.id.tv_lqhb);
        tv_tx_tip = (TextView) findViewById(R.id.tv_tx_tip);
        dhhbinfLL = (LinearLayout) findViewById(R.id.dhhbinfLL);
        v_dhhb = findViewById(R.id.v_dhhb);
        tv_can_point = (TextView) findViewById(R.id.tv_can_point);
        tv_cant_point = (TextView) findViewById(R.id.tv_cant_point);
    }


    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);

        // Card height is 90% of the screen minus a 45dp header, and width keeps a 0.658 ratio. For
        // example, a 1920px screen where 45dp is 135px gives (1920-135)*0.9 = 1606 high and
        // 1606*0.658 = 1056 wide after int truncation. The background image takes exactly the same
        // size.
        if (parentLL != null) {
            int headHeight = DisplayUtil.dip2px(45, getActivity());
            int cardHeight = DisplayUtil.getScreenHeight(getActivity());
            cardHeight = cardHeight - headHeight;
            cardHeight = (int) (cardHeight * 0.9f);
            parentLL.getLayoutParams().height = cardHeight;
            parentLL.getLayoutParams().width = (int) (parentLL.getLayoutParams().height * 0.658f);
            if (iv_bg != null) {
                iv_bg.getLayoutParams().height = parentLL.getLayoutParams().height;
                iv_bg.getLayoutParams().width = parentLL.getLayoutParams().width;
            }
        }

        // dhhbinfLL and tv_tx_tip are used without null checks, so the layout must contain them,
        // while v_dhhb and tv_dhhb are optional.
        dhhbinfLL.setVisibility(View.VISIBLE);
        if (v_dhhb != null) {
            v_dhhb.setVisibility(View.VISIBLE);
        }
        if (tv_dhhb != null) {
            tv_dhhb.setVisibility(View.VISIBLE);
        }
        tv_tx_tip.setVisibility(View.VISIBLE);
        TxtCache cache = TxtCache.getCache(getActivity().getApplication());
        if (tv_dhhb != null) {
            String format = getResources().getString(R.string.shouyi_duihuan_format);
            String text = String.format(format, cache.balance_name);
            tv_dhhb.setText(text);
        }
        if (tv_kdhhb != null) {
            String format = getResources().getString(R.string.shouyi_kduihuan_format);
            String text = String.format(format, cache.balance_name);
            tv_kdhhb.setText(text);
        }

        String format = getResources().getString(R.string.livepoint_litle_format);
        String text = String.format(format, cache.point_name);
        tv_pointname.setText(text);
        // Draws the constructor's bitmap now that iv_bg exists; later BitmapData events go through
        // the same method.
        onBitmapData(mBitmapData);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Starts from the cached user so showPoint has a point value before the query reply, which
        // replaces it through onNotifyUserInfo.
        mUserInfo = UserCache.getInstance().getCache();
        PriceCache priceCache = PriceCache.getCache(this.getActivity().getApplication());
        JF_XNB = priceCache.duihuan_bili;
        UserRequestManager.requestUserQuery();
        refreshInfo();
    }

    private void refreshInfo() {
        if (shouYiInfoHelper == null) {
            shouYiInfoHelper = new WithdrawHelper(getActivity().getApplication());
        }
        // The host must be a BaseActivity, or the cast throws. Nothing is returned here;
        // withdrawal info reaches this card only through onWidthDrawChanged.
        shouYiInfoHelper.queryWithdrawTime2((BaseActivity) getActivity());
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        // tv_lqhb has no null check, so it must be in the layout; the other two listeners are
        // attached only if their views exist.
        tv_lqhb.setOnClickListener(this);

        if (tv_dhhb != null) {
            tv_dhhb.setOnClickListener(this);
        }

        if (iv_pointrecord != null) {
            iv_pointrecord.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.iv_pointrecord) {
            Intent intent = new Intent();
            intent.putExtra("RECORDRECEIVEINDEX", 2);
            ActivityRouter.getActivity("BALANCERECORDACTIVITY").startActivity(getActivity(), intent);
        } else if (id == R.id.tv_dhhb) {
            ActivityRouter.getActivity("EXCHANGEACTIVITY").startActivity(getActivity(), null);
        } else if (id == R.id.tv_lqhb) {
            withdraw();
        }
    }

    /**
     * Sends the last computed rate and money bounds to the withdrawal screen; before any
     * WithDrawInfo2Response all three are 0.
     */
    private void withdraw() {
        Intent intent = new Intent();
        intent.putExtra("TIXIANRATE", JF_TIXIAN);
        intent.putExtra("MAXRMB", mRMBMax);
        intent.putExtra("MINRMB", mRMBMin);
        ActivityRouter.getActivity("USERTIXIANACTIVITY").startActivity(getActivity(), intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBitmapData(BitmapData data) {
        // A null event is ignored. A missing or recycled bitmap1 still replaces mBitmapData but
        // leaves the current image on screen.
        if (data != null) {
            mBitmapData = data;
            Bitmap bitmap = mBitmapData.bitmap1;
            if (bitmap == null || bitmap.isRecycled()) {
                return;
            }
            if (iv_bg != null) {
                iv_bg.setImageBitmap(bitmap);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotifyUserInfo(NotifyUserData data) {
        mUserInfo = data.userCache;
        showPoint();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWidthDrawChanged(WithDrawInfo2Response data) {
        // These strings are shown as they are, and showPoint shows 0 when one is empty or null.
        mPointCan = data.can_draw;
        mPointCant = data.can_not_draw;
        JF_TIXIAN = data.JF_TIXIAN;
        tax_rate = data.tax_rate;
        XNB_TI_MAX = data.XNB_TI_MAX;
        XNB_TI_MIN = data.XNB_TI_MIN;
        try {
            // Maximum withdrawal count is count plus remain, so "2" and "3" give 5; null or
            // non-integer strings fall back to 1.
            txMaxCount = Integer.valueOf(data.count) + Integer.valueOf(data.remain);
        } catch (Exception e) {
            txMaxCount = 1;
        }

        showPoint();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWidthDrawChanged(WithDrawInfoResponse data) {

    }

    /**
     * Any exception silently skips the rest, so order matters. The can/cannot labels and the tip
     * are set before mUserInfo.point is read, and a null user or non-numeric point leaves rmb,
     * tv_hb and withdraw at their earlier values.
     */
    private void showPoint() {
        try {
            if (tv_can_point != null) {
                if (StringUtil.isEmptyOrNull(mPointCan)) {
                    tv_can_point.setText("0");
                } else {
                    tv_can_point.setText(mPointCan);
                }
            }
            if (tv_cant_point != null) {
                if (StringUtil.isEmptyOrNull(mPointCant)) {
                    tv_cant_point.setText("0");
                } else {
                    tv_cant_point.setText(mPointCant);
                }
            }


            float fee = 1;
            // The maximum is rounded down and the minimum up, so both money bounds stay within the
            // point bounds. Rate 10 with bounds 1000 and 105 gives 100 and 11; rate 0.5 gives 500
            // and 53.
            if (JF_TIXIAN > fee) {
                mRMBMax = (long) Math.floor(XNB_TI_MAX / JF_TIXIAN);
                mRMBMin = (long) Math.ceil(XNB_TI_MIN / JF_TIXIAN);
            } else {
                mRMBMax = (long) Math.floor(XNB_TI_MAX * JF_TIXIAN);
                mRMBMin = (long) Math.ceil(XNB_TI_MIN * JF_TIXIAN);
            }

            String tip = String.format(getResources().getString(R.string.tixian_extra_tip), String.valueOf(txMaxCount), String.valueOf(mRMBMin), String.valueOf(mRMBMax));
            tv_tx_tip.setText(tip);

            String pointtxt = mUserInfo.point;
            tv_point.setText(pointtxt);

            // parseFloat throws on null or non-numeric text, which ends showPoint here after
            // tv_point is already set.
            float value = Float.parseFloat(pointtxt);

            long rmb;
            // Same rate rule as the bounds, rounded down: 257 points at rate 10 give 25.
            if (JF_TIXIAN > fee) {
                rmb = (long) Math.floor(value / JF_TIXIAN);
            } else {
                rmb = (long) Math.floor(JF_TIXIAN * value);
            }
            if (tv_rmb != null) {
                tv_rmb.setText(String.valueOf(rmb));
            }
            if (tv_hb != null) {
                // The exchange amount uses JF_XNB as a plain multiplier, whatever the withdrawal
                // rate.
                float hb = value * JF_XNB;
                String hbstr = StringUtil.formatDecimal(hb, "0");
                tv_hb.setText(hbstr);
            }

            // The point value is compared with the point bounds, but the value stored is money:
            // capped at mRMBMax above the maximum, 0 below the minimum.
            if (value > XNB_TI_MAX) {
                withdraw = mRMBMax;
            } else if (value < XNB_TI_MIN) {
                withdraw = 0;
            } else {
                withdraw = rmb;
            }
        } catch (Exception e) {
        }
    }
}
