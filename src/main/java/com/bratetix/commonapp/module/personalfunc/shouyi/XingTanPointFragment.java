/*
 * Shows a points card with the xingtan_tixian figure plus invite and charge counts, sized from the
 * screen height and drawn over the shared background bitmap. BitmapData and PointDetailResponse
 * arrive over EventBus on the main thread while the fragment is registered, from onCreate to
 * onDestroy. afterOnCreate starts an earnings query so the counts fill in when a detail response
 * is posted. The record, exchange and withdraw taps route to a screen or to a lazily created
 * WithdrawHelper.
 */
package com.bratetix.commonapp.module.personalfunc.shouyi;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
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
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The suppression is there because the fragment takes its BitmapData through a non-default
 * constructor.
 */
@SuppressLint("ValidFragment")
public class XingTanPointFragment extends BaseFragment {

    /**
     * Created on first need by withdraw, exchange or refreshInfo from the application context and
     * reused afterwards.
     */
    private WithdrawHelper shouYiInfoHelper;

    private ImageView iv_bg;
    private LinearLayout parentLL;
    private ImageView iv_pointrecord;
    private TextView tv_point;
    private TextView tv_invitef;
    private TextView tv_chargef;
    private TextView tv_rmb;
    private TextView tv_dhhb;
    private TextView tv_lqhb;

    /**
     * Latest BitmapData seen, first the constructor argument and then each non-null EventBus post.
     */
    private BitmapData mBitmapData;
    private PointDetailResponse gamePointDetail;

    public XingTanPointFragment(BitmapData mBitmapData) {
        this.mBitmapData = mBitmapData;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_xingtanpoint);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_bg = (ImageView) findViewById(R.id.iv_bg);
        parentLL = (LinearLayout) findViewById(R.id.parentLL);
        iv_pointrecord = (ImageView) findViewById(R.id.iv_pointrecord);
        tv_point = (TextView) findViewById(R.id.tv_point);
        tv_invitef = (TextView) findViewById(R.id.tv_invitef);
        tv_chargef = (TextView) findViewById(R.id.tv_chargef);
        tv_rmb = (TextView) findViewById(R.id.tv_rmb);
        tv_dhhb = (TextView) findViewById(R.id.tv_dhhb);
        tv_lqhb = (TextView) findViewById(R.id.tv_lqhb);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        // The height is 90% of the screen height minus dip2px(45f), and the width is 0.658 of that
        // height. For a 1920 px screen with dip2px giving 135: (int)(1785 × 0.9) = 1606 and
        // (int)(1606 × 0.658) = 1056. iv_bg copies both sizes.
        parentLL.getLayoutParams().height = (int) ((DisplayUtil.getScreenHeight(getActivity()) - DisplayUtil.dip2px(45f, getActivity())) * 0.9f);
        parentLL.getLayoutParams().width = (int) (parentLL.getLayoutParams().height * 0.658f);
        iv_bg.getLayoutParams().height = parentLL.getLayoutParams().height;
        iv_bg.getLayoutParams().width = parentLL.getLayoutParams().width;
        // tv_dhhb
        TxtCache cache = TxtCache.getCache(getActivity().getApplication());
        String format = String.format(getResources().getString(R.string.shouyi_duihuan_format), cache.balance_name);
        tv_dhhb.setText(format);

        // Shows the bitmap passed at construction once iv_bg is bound. A null holder or an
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
                // Opens the record screen registered under XINGTANRECORDACTIVITY without extras.
                ActivityRouter.getActivity("XINGTANRECORDACTIVITY").open(getActivity(), null);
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
        // The cast requires the host activity to be a BaseActivity, as do the exchange and refresh
        // calls.
        shouYiInfoHelper.withdrawXingtan((BaseActivity) getActivity());
    }

    /**
     * 兑换
     */
    private void exchange() {
        if (shouYiInfoHelper == null) {
            shouYiInfoHelper = new WithdrawHelper(getActivity().getApplication());
        }
        shouYiInfoHelper.exchangeXingtan((BaseActivity) getActivity());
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
        // Any exception is caught and the old text stays, for example when gamePointDetail is
        // still null or a required view is missing.
        try {
            String remainCount = gamePointDetail.xingtan_tixian;
            String remainInvite = gamePointDetail.invite_friends;
            String remainCharge = gamePointDetail.charge_friends;
            // Each value falls back to "0" on its own. A response with invite_friends empty and
            // xingtan_tixian "12" shows 0 invites and 12 points.
            if (StringUtil.isEmptyOrNull(remainCount)) {
                remainCount = "0";
            }
            if (StringUtil.isEmptyOrNull(remainInvite)) {
                remainInvite = "0";
            }
            if (StringUtil.isEmptyOrNull(remainCharge)) {
                remainCharge = "0";
            }
            // findViewById returns null for an id absent from the layout, so these checks let the
            // layout leave out the invite and charge views.
            if(tv_invitef != null) {
                tv_invitef.setText(remainInvite);
            }
            if(tv_chargef != null) {
                tv_chargef.setText(remainCharge);
            }
            tv_point.setText(remainCount);
            tv_rmb.setText(remainCount);

        } catch (Exception e) {

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBitmapData(BitmapData data) {
        // Only bitmap2 is drawn. A post with just bitmap1, or with a recycled bitmap2, updates
        // mBitmapData but keeps the current image.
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
        // Unregistering stops EventBus deliveries to this fragment once it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
