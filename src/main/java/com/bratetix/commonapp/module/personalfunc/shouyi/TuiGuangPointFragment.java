/*
 * Shows one points card: it sizes its container from the screen height, draws the shared
 * background bitmap and shows the xingtan_chongzhi figure. It also offers record, exchange and
 * withdraw actions. Data arrives over EventBus as BitmapData and PointDetailResponse, both
 * delivered on the main thread, between registration in onCreate and unregistration in onDestroy.
 * afterOnCreate starts an earnings query, so the figures fill in once a detail response is posted.
 */
package com.bratetix.commonapp.module.personalfunc.shouyi;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.pojo.shouyi.PointDetailResponse;
import com.bratetix.commonapp.router.ActivityRouter;
import com.bratetix.commonbase.activity.base.BaseActivity;
import com.bratetix.commonbase.fragment.base.BaseFragment;

import lib.util.DisplayUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The suppression is there because the fragment takes its BitmapData through a non-default
 * constructor.
 */
@SuppressLint("ValidFragment")
public class TuiGuangPointFragment extends BaseFragment {

    /**
     * Created on first need by withdraw, exchange or refreshInfo from the application context,
     * then reused by all three.
     */
    private WithdrawHelper shouYiInfoHelper;

    private ImageView iv_bg;
    private LinearLayout parentLL;
    private ImageView iv_pointrecord;
    private TextView tv_point;
    private TextView tv_rmb;
    private TextView tv_dhhb;
    private TextView tv_lqhb;

    /**
     * Latest BitmapData seen, set first by the constructor and then replaced by each non-null
     * EventBus post.
     */
    private BitmapData mBitmapData;
    private PointDetailResponse gamePointDetail;

    public TuiGuangPointFragment(BitmapData mBitmapData) {
        this.mBitmapData = mBitmapData;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_tuiguangpoint);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_bg = (ImageView) findViewById(R.id.iv_bg);
        parentLL = (LinearLayout) findViewById(R.id.parentLL);
        iv_pointrecord = (ImageView) findViewById(R.id.iv_pointrecord);
        tv_point = (TextView) findViewById(R.id.tv_point);
        tv_rmb = (TextView) findViewById(R.id.tv_rmb);
        tv_dhhb = (TextView) findViewById(R.id.tv_dhhb);
        tv_lqhb = (TextView) findViewById(R.id.tv_lqhb);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        // The height is 90% of the screen height minus dip2px(45f), and the width keeps a 0.658
        // ratio. Example: a 1920 px screen with dip2px giving 135 yields (int)(1785 × 0.9) = 1606
        // and (int)(1606 × 0.658) = 1056. The background image gets the same size.
        parentLL.getLayoutParams().height = (int) ((DisplayUtil.getScreenHeight(getActivity()) - DisplayUtil.dip2px(45f, getActivity())) * 0.9f);
        parentLL.getLayoutParams().width = (int) (parentLL.getLayoutParams().height * 0.658f);
        iv_bg.getLayoutParams().height = parentLL.getLayoutParams().height;
        iv_bg.getLayoutParams().width = parentLL.getLayoutParams().width;
        // tv_dhhb
        TxtCache cache = TxtCache.getCache(getActivity().getApplication());
        String format = String.format(getResources().getString(R.string.shouyi_duihuan_format), cache.balance_name);
        tv_dhhb.setText(format);

        // Applies the bitmap handed in at construction now that iv_bg exists. A null holder or an
        // undecoded bitmap2 leaves the image empty until BitmapLoader posts again.
        onBitmapData(mBitmapData);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        refreshInfo();
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        tv_lqhb.setOnClickListener(this);
        tv_dhhb.setOnClickListener(this);
        iv_pointrecord.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_pointrecord:
                ActivityRouter.getActivity("TUIGUANGRECORDACTIVITY").open(getActivity(), null);
                break;
            case R.id.tv_dhhb:
                exchange();
                break;
            case R.id.tv_lqhb:
                withdraw();
                break;
        }
    }

    /**
     * 提现
     */
    private void withdraw() {
        if (shouYiInfoHelper == null) {
            shouYiInfoHelper = new WithdrawHelper(getActivity().getApplication());
        }
        // The cast requires the host activity to be a BaseActivity.
        shouYiInfoHelper.withdrawRechargeXingtan((BaseActivity) getActivity());
    }

    /**
     * 兑换
     */
    private void exchange() {
        if (shouYiInfoHelper == null) {
            shouYiInfoHelper = new WithdrawHelper(getActivity().getApplication());
        }
        shouYiInfoHelper.exchangeRecharge((BaseActivity) getActivity());
    }

    /**
     * 刷新信息
     */
    private void refreshInfo() {
        if (shouYiInfoHelper == null) {
            shouYiInfoHelper = new WithdrawHelper(getActivity().getApplication());
        }
        shouYiInfoHelper.queryShouyi((BaseActivity) getActivity());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWidthDrawChanged(PointDetailResponse response) {
        gamePointDetail = response;
        showPoint();
    }

    private void showPoint() {
        // Any exception is caught and the earlier text stays, for example when no response has
        // been stored yet or a view is missing.
        try {
            String pointCount = gamePointDetail.xingtan_chongzhi;
            // A null or empty figure is shown as "0", and the same value fills both tv_point and
            // tv_rmb.
            if (TextUtils.isEmpty(pointCount)) {
                pointCount = "0";
            }
            tv_point.setText(pointCount);
            tv_rmb.setText(pointCount);
        } catch (Exception e) {

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBitmapData(BitmapData data) {
        // Only bitmap2 is used here. A post carrying only bitmap1, or a recycled bitmap2, updates
        // mBitmapData but leaves the image as it is.
        if (data != null) {
            this.mBitmapData = data;
            Bitmap bitmap2 = data.bitmap2;
            if (bitmap2 != null && !bitmap2.isRecycled()) {
                iv_bg.setImageBitmap(bitmap2);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops further EventBus deliveries to this fragment after it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
