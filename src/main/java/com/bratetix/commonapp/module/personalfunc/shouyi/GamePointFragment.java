/*
 * Shows game point figures over a background image and offers exchange, withdraw and a record
 * screen. A BitmapData passed to the constructor is applied in onInitViews and replaced by later
 * BitmapData events. Point figures arrive as PointDetailResponse events after afterOnCreate calls
 * WithdrawHelper.queryShouyi, and showPoint fills the text views from them. One WithdrawHelper is
 * created by whichever of refresh, exchange or withdraw runs first and is reused after that. The
 * fragment is on the event bus from onCreate to onDestroy.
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

@SuppressLint("ValidFragment")
public class GamePointFragment extends BaseFragment {

    private ImageView iv_bg, iv_pointrecord;

    private LinearLayout parentLL;

    private TextView tv_point, tv_taifei, tv_choushui, tv_gailv;

    private TextView tv_dhhb, tv_lqhb;

    /**
     * Kept so a bitmap supplied before the views exist can be applied in onInitViews.
     */
    private BitmapData mBitmapData;

    private PointDetailResponse gamePointDetail;

    private WithdrawHelper shouYiInfoHelper;

    public GamePointFragment(BitmapData mBitmapData) {
        this.mBitmapData = mBitmapData;
    }

    private void refreshInfo() {
        if (shouYiInfoHelper == null) {
            shouYiInfoHelper = new WithdrawHelper(this.getActivity().getApplication());
        }
        // The cast requires the host activity to be a BaseActivity; any other host throws
        // ClassCastException. The same holds for withdraw and exchange.
        shouYiInfoHelper.queryShouyi((BaseActivity) getActivity());
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        refreshInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBitmapData(BitmapData data) {
        if (data == null) {
            return;
        }
        this.mBitmapData = data;
        Bitmap bitmap = data.bitmap1;
        // A recycled bitmap cannot be drawn, so it is skipped and the previous image stays.
        if (bitmap != null && !bitmap.isRecycled()) {
            iv_bg.setImageBitmap(bitmap);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.tv_dhhb) {
            exchange();
        } else if (id == R.id.tv_lqhb) {
            withdraw();
        } else if (id == R.id.iv_pointrecord) {
            ActivityRouter.getActivity("ROOMGAMESHOUYIRECORDACTIVITY").startActivity(getActivity(), null);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWidthDrawChanged(PointDetailResponse response) {
        // The latest response replaces any earlier one before the views are refilled.
        this.gamePointDetail = response;
        showPoint();
    }

    private void showPoint() {
        // Any exception in this block, such as a null gamePointDetail, is swallowed, and fields
        // not yet set keep their old text.
        try {
            String total = gamePointDetail.total;
            // A null or empty total is shown as "0"; the other three fields are shown as received.
            if (TextUtils.isEmpty(total)) {
                total = "0";
            }
            tv_point.setText(total);

            tv_choushui.setText(gamePointDetail.choushui);
            tv_gailv.setText(gamePointDetail.gailv);
            tv_taifei.setText(gamePointDetail.taifei);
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

        tv_taifei = (TextView) findViewById(R.id.tv_taifei);

        tv_choushui = (TextView) findViewById(R.id.tv_choushui);
        tv_gailv = (TextView) findViewById(R.id.tv_gailv);

        tv_dhhb = (TextView) findViewById(R.id.tv_dhhb);
        tv_lqhb = (TextView) findViewById(R.id.tv_lqhb);

    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        // The panel height is 90% of the screen height minus 45dp, and its width is 0.658 of that
        // height. For example, on a 1920px screen where 45dp is 135px, (1920-135)*0.9 gives 1606
        // high and 1056 wide.
        int h = (int) ((DisplayUtil.getScreenHeight(getActivity()) - DisplayUtil.dip2px(45, getActivity())) * 0.9f);
        parentLL.getLayoutParams().height = h;
        parentLL.getLayoutParams().width = (int) (h * 0.658f);
        // The background image is sized to match the panel exactly.
        iv_bg.getLayoutParams().height = parentLL.getLayoutParams().height;
        iv_bg.getLayoutParams().width = parentLL.getLayoutParams().width;

        TxtCache cache = TxtCache.getCache(getActivity().getApplication());
        String string = getResources().getString(R.string.shouyi_duihuan_format);
        String name = cache.balance_name;

        // The exchange label gets the balance name from TxtCache through a format string.
        string = String.format(string, name);
        tv_dhhb.setText(string);
        // Applies the constructor's bitmap now that iv_bg exists.
        onBitmapData(mBitmapData);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_gamepoint);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        tv_lqhb.setOnClickListener(this);
        tv_dhhb.setOnClickListener(this);
        iv_pointrecord.setOnClickListener(this);
    }

    private void withdraw() {
        if (shouYiInfoHelper == null) {
            shouYiInfoHelper = new WithdrawHelper(this.getActivity().getApplication());
        }
        shouYiInfoHelper.withdrawGame((BaseActivity) getActivity());
    }

    private void exchange() {
        if (shouYiInfoHelper == null) {
            shouYiInfoHelper = new WithdrawHelper(this.getActivity().getApplication());
        }
        shouYiInfoHelper.exchangeGame((BaseActivity) getActivity());
    }

}
