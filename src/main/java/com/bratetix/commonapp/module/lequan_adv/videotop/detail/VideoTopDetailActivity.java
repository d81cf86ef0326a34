/*
 * Shows one top-placed video with its cover, title, view and like counts, top_total and top-using
 * figures, and leads on to buying. The DynamicItem comes in under the "DYNAMIC" extra, and if it
 * is missing the activity finishes before anything is drawn. The buy button forwards the same item
 * under the same key to the route "VIDEOTOPBUYACTIVITY", and VideoTopBuyActivity reads that key in
 * onGetIntent.
 */
package com.bratetix.commonapp.module.lequan_adv.videotop.detail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.router.ActivityRouter;
import com.bratetix.commonapp.pojo.dynamic.DynamicItem;
import com.bratetix.commonapp.util.ImageLoader;

/**
 * 我的置顶视频详情
 */
public class VideoTopDetailActivity extends BaseTitleActivity {

    private ImageView iv_back;
    private ImageView iv_cover;
    private TextView tv_videotitle;
    private TextView tv_videodes;
    private TextView tv_buy;
    private TextView tv_total;
    private TextView tv_using;
    private DynamicItem mVideoItem;

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_videotop_detail);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_cover = (ImageView) findViewById(R.id.iv_cover);
        tv_videotitle = (TextView) findViewById(R.id.tv_videotitle);
        tv_videodes = (TextView) findViewById(R.id.tv_videodes);
        tv_buy = (TextView) findViewById(R.id.tv_buy);
        tv_total = (TextView) findViewById(R.id.tv_total);
        tv_using = (TextView) findViewById(R.id.tv_using);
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
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // showInfo dereferences mVideoItem, so a launch without the extra must stop here.
        if (mVideoItem == null) {
            finish();
            return;
        }
        showInfo();
    }

    private void showInfo() {
        ImageLoader.loadImage(this, iv_cover, UrlConfig.imageUrl(mVideoItem.getVideoCover()));
        tv_videotitle.setText(mVideoItem.content);
        // The header matches the buy screen: view count, two spaces, like count.
        tv_videodes.setText(String.format(getResources().getString(R.string.videotop_item_desformat), mVideoItem.view_num, "  ", mVideoItem.like_num));

        tv_total.setText(mVideoItem.top_total);
        // getTopUsing is turned into text with String.valueOf before display.
        tv_using.setText(String.valueOf(mVideoItem.getTopUsing()));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int viewId = v.getId();
        if (viewId == R.id.iv_back) {
            finish();

        } else if (viewId == R.id.tv_buy) {
            Intent intent = new Intent();
            // The key and object match what VideoTopBuyActivity reads in onGetIntent, so the buy
            // screen opens for this same video.
            intent.putExtra("DYNAMIC", mVideoItem);
            ActivityRouter.getActivity("VIDEOTOPBUYACTIVITY").navigate(this, intent);
        }
    }


}
