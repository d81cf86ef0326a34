/*
 * Shows one product fragment per category tag in a paged banner and opens on the tag passed in the
 * launching intent. The intent extras supply the current tag and the full tag list, and
 * afterOnCreate fills the tag strip and builds the pages from them. CatesTagSelectHandler and
 * CatesPageChangeListener share mTag, mTags, tagView and cb_fragment with this class, so a tap on
 * the strip or a swipe in the pager keeps the other side in step.
 */
package com.bratetix.commonapp.module.yushang.activity.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseRouterActivity;
import com.bratetix.commonapp.module.yushang.fragment.CatesProductFragment;
import com.bratetix.commonapp.module.yushang.view.cateview.top.CatesTopView;
import com.bratetix.commonapp.pojo.yushang.YSCateItem;
import com.bratetix.commonbase.adapter.base.BaseBannerFragmentAdapter;

import java.util.ArrayList;

import lib.viewpager.banner.ConvenientBanner;

public class CatesProductActivity extends BaseRouterActivity {

    private ImageView iv_back;
    /**
     * Package-private, like the next three fields, so the two listener classes in this package can
     * read and update them directly.
     */
    CatesTopView tagView;
    ConvenientBanner cb_fragment;
    YSCateItem mTag;
    ArrayList<YSCateItem> mTags;
    private ArrayList<CatesProductFragment> mFragments;
    private CatesFragmentAdapter mAdapter;

    private void initBanner() {
        if (mFragments == null) {
            mFragments = new ArrayList<>();
        }
        // If no tag in the list has mTag's id, selectIndex stays 0 and the pager opens on the
        // first page; if several match, the last one wins.
        int selectIndex = 0;
        for (int i = 0; i < mTags.size(); i++) {
            CatesProductFragment fragment = new CatesProductFragment();
            YSCateItem tagItem = mTags.get(i);
            // Each fragment gets its tag's id, and fragments are added in list order, so page i
            // always belongs to mTags.get(i).
            fragment.setTag(tagItem.id);
            mFragments.add(fragment);
            if (tagItem.id.equals(mTag.id)) {
                selectIndex = i;
            }
        }
        mAdapter = new CatesFragmentAdapter(this, getSupportFragmentManager(), mFragments);
        cb_fragment.setAdapter(mAdapter);
        // The offscreen limit equals the page count, so every fragment stays alive while swiping
        // instead of being rebuilt.
        cb_fragment.getViewPager().setOffscreenPageLimit(mFragments.size());
        cb_fragment.setCurrentItem(selectIndex);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_cates_product);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tagView = (CatesTopView) findViewById(R.id.tagView);
        cb_fragment = (ConvenientBanner) findViewById(R.id.cb_fragment);
    }


    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_back.setOnClickListener(this);
        if (tagView != null) {
            tagView.setTagClickListener(new CatesTagSelectHandler(this));
        }
        cb_fragment.setOnPageChangeListener(new CatesPageChangeListener(this));
    }

    @Override
    protected void onGetIntent(Intent intent) {
        super.onGetIntent(intent);
        // TAG is the preselected category and TAGLIST holds the categories that become pages, in
        // page order.
        mTag = (YSCateItem) intent.getSerializableExtra("TAG");
        mTags = (ArrayList<YSCateItem>) intent.getSerializableExtra("TAGLIST");
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Without a starting tag there is nothing to select, so the activity closes before it
        // touches any views.
        if (mTag == null) {
            finish();
            return;
        }
        // The strip is filled and marked first, and initBanner then moves the pager to the same
        // tag.
        tagView.setSelectedTag(mTag);
        tagView.setData(0, mTags);
        initBanner();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * Adds no behaviour of its own; it only fixes the base adapter's element type to
     * CatesProductFragment.
     */
    private class CatesFragmentAdapter extends BaseBannerFragmentAdapter<CatesProductFragment> {
        public CatesFragmentAdapter(Context mContext, FragmentManager fm, ArrayList<CatesProductFragment> list) {
            super(mContext, fm, list);
        }
    }

}
