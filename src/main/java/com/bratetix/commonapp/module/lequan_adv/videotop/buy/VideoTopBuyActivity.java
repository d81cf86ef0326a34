/*
 * Lets the user pick a paid top-placement option for one video and passes the choice on to the
 * payment chooser. The video comes in as a DynamicItem under the "DYNAMIC" extra, and the screen
 * closes at once without it. afterOnCreate builds a three-column option grid, calls
 * DynamicRepository.loadTopList and fills the header. onPayListResult takes VideoTopPayListStatus
 * events on the main thread to fill the grid. Tapping an option runs VideoTopBuyItemClickListener,
 * which writes mPrice and mPayId back here, and the buy button goes ahead only once both the
 * option list and a price are present.
 */
package com.bratetix.commonapp.module.lequan_adv.videotop.buy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.router.ActivityRouter;
import com.bratetix.commonapp.module.dynamic.DynamicRepository;
import com.bratetix.commonapp.pojo.dynamic.DynamicItem;
import com.bratetix.commonapp.pojo.dynamic.VideoTopPayItem;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonapp.widget.activity.pay.VideoTopPayInfo;
import com.bratetix.commonapp.widget.activity.pay.adapter.PayItemAdapter;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.recyclerview.AutoMeasureGrideLayoutManager;
import lib.util.ListUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 购买视频置顶界面
 */
public class VideoTopBuyActivity extends BaseTitleActivity {

    private ImageView iv_back;
    private ImageView iv_help;
    private ImageView iv_cover;
    private TextView tv_videotitle;
    private TextView tv_videodes;
    private TextView tv_buy;
    private MyRecyclerView rv_paylist;
    private PayItemAdapter mAdapter;
    private ArrayList<VideoTopPayItem> mPayItems;
    /**
     * Package-private, like mPayId and tv_price, because VideoTopBuyItemClickListener writes them
     * when an option is picked. They stay unset until then.
     */
    String mPrice;
    String mPayId;
    TextView tv_price;
    private DynamicRepository dynamicListHelper;
    private int spanSize = 3;
    private DynamicItem mVideoItem;
    /**
     * The last option list received. buy reads its androidalitype and androidwxtype, so it must be
     * non-null before buy runs.
     */
    private VideoTopPayListStatus videoTopPayListStatus;


    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_videotop_buy);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_help = (ImageView) findViewById(R.id.iv_help);
        iv_cover = (ImageView) findViewById(R.id.iv_cover);
        tv_videotitle = (TextView) findViewById(R.id.tv_videotitle);
        tv_videodes = (TextView) findViewById(R.id.tv_videodes);
        tv_buy = (TextView) findViewById(R.id.tv_buy);
        rv_paylist = (MyRecyclerView) findViewById(R.id.rv_paylist);
        tv_price = (TextView) findViewById(R.id.tv_price);
    }

    @Override
    protected void onGetIntent(Intent it) {
        super.onGetIntent(it);
        mVideoItem = (DynamicItem) it.getSerializableExtra("DYNAMIC");
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_back.setOnClickListener(this);
        tv_buy.setOnClickListener(this);
        iv_help.setOnClickListener(this);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        if (mVideoItem == null) {
            finish();
            return;
        }
        queryPayList();
        showInfo();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate so the activity can already receive events while the
        // base class's onCreate runs.
        EventBus.getDefault().register(this); // 注册事件总线
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
    private void queryPayList() {
        initPayList();
        if (dynamicListHelper == null) {
            dynamicListHelper = new DynamicRepository(getApplication());
        }
        dynamicListHelper.loadTopList(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayListResult(VideoTopPayListStatus status) {
        videoTopPayListStatus = status;
        // The adapter was built with mPayItems, so the list is cleared and refilled in place
        // rather than reassigned. A null or empty result leaves the grid empty.
        mPayItems.clear();
        if (!ListUtil.isEmptyOrNull(status.list)) {
            VideoTopPayItem payItem = status.list.get(0);
            // The flag alone sets neither mPrice nor mPayId. Only VideoTopBuyItemClickListener
            // writes those.
            payItem.isSelected=true;
            mPayItems.addAll(status.list);
        }
        mAdapter.notifyDataSetChanged();
    }

    private void initPayList() {
        if (mPayItems == null) {
            mPayItems = new ArrayList<>();
        }
        // Built once. Later queries reuse the adapter, and only the contents of mPayItems change.
        if (mAdapter == null) {
            mAdapter = new PayItemAdapter(this, mPayItems);
            // A grid of spanSize (3) columns. The adapter is given the same count below.
            rv_paylist.setLayoutManager(new AutoMeasureGrideLayoutManager(this, spanSize, 1, false));
            rv_paylist.setAdapter(mAdapter);
            mAdapter.setSpanSize(spanSize);
            mAdapter.setMainView(rv_paylist);
            mAdapter.setItemClickListener(new VideoTopBuyItemClickListener(this));
        }
    }

    private void showInfo() {
        ImageLoader.loadImage(this, iv_cover, UrlConfig.imageUrl(mVideoItem.getVideoCover()));
        tv_videotitle.setText(mVideoItem.content);
        // The format string gets the view count, a two-space separator and the like count, in that
        // order.
        tv_videodes.setText(String.format(getResources().getString(R.string.videotop_item_desformat), mVideoItem.view_num, "  ", mVideoItem.like_num));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int viewId = v.getId();
        if (viewId == R.id.iv_back) {
            finish();

        } else if (viewId == R.id.tv_buy) {
            // Both guards are needed: buy dereferences videoTopPayListStatus, and without a
            // selected price there is nothing to pay for.
            if (videoTopPayListStatus == null) {
                return;
            }
            if (StringUtil.isEmptyOrNull(mPrice)) {
                return;
            }
            buy();

        } else if (viewId == R.id.iv_help) {
            Intent intent = new Intent();
            intent.putExtra("URL", "");
            ActivityRouter.getActivity("WEBACTIVITY").navigate(this, intent);
        }
    }

    private void buy() {
        Intent intent = new Intent();
        intent.putExtra("PAYTYPE", 5);
        // Bundles what the payment chooser is given: the pay types from the loaded list, this
        // video's id, and the selected option's id and price.
        VideoTopPayInfo item = new VideoTopPayInfo();
        item.alipaytype = videoTopPayListStatus.androidalitype;
        item.wxpaytype = videoTopPayListStatus.androidwxtype;
        item.videoid = mVideoItem.id;
        item.payid = mPayId;
        item.price = mPrice;
        intent.putExtra("VIDEOTOPPAYINFO", item);
        ActivityRouter.getActivity("PAYCHOOSEACTIVITY").navigate(this, intent);
    }


}
