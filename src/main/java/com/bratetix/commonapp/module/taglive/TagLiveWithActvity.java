/*
 * Pages through tags with one TagLiveFragment per entry of the "TAGLIST" extra inside a
 * ConvenientBanner, keeping a TagView strip in sync. afterOnCreate marks the starting tag from
 * "TAG", fills the strip and builds the pages. TagLiveWithPageChangeListener handles swipes and
 * TagLiveWithTagClickListener handles strip taps. Both write mTag and use tagView, cb_fragment and
 * mTags, which is why those fields are package-visible.
 */
package com.bratetix.commonapp.module.taglive;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.module.taglive.fragment.TagLiveFragment;
import com.bratetix.commonapp.pojo.tag.TagItem;
import com.bratetix.commonapp.widget.view.live.tagview.TagView;
import com.bratetix.commonbase.adapter.base.BaseBannerFragmentAdapter;

import java.util.ArrayList;

import lib.viewpager.banner.ConvenientBanner;

public class TagLiveWithActvity extends BaseTitleActivity {

    private ImageView iv_back;
    TagView tagView;
    ConvenientBanner cb_fragment;
    /**
     * The currently selected tag; it starts as the "TAG" extra and is overwritten by both
     * listeners.
     */
    TagItem mTag;
    ArrayList<TagItem> mTags;
    private ArrayList<TagLiveFragment> mFragments;
    private TagLiveFragmentAdapter mAdapter;

    /**
     * Creates one fragment per tag, in mTags order, and picks the starting page as the last index
     * whose id equals mTag.id. For example, with ids a, b and c and mTag b, the index is 1; if no
     * id matches, it stays 0.
     */
    private void initBanner() {
        if (mFragments == null) {
            mFragments = new ArrayList<>();
        }
        int currentIndex = 0;
        for (int i = 0; i < mTags.size(); i++) {
            TagLiveFragment fragment = new TagLiveFragment();
            TagItem item = mTags.get(i);
            fragment.setTag(item.id);
            mFragments.add(fragment);
            if (item.id.equals(mTag.id)) {
                currentIndex = i;
            }
        }
        mAdapter = new TagLiveFragmentAdapter(this, getSupportFragmentManager(), mFragments);
        cb_fragment.setAdapter(mAdapter);
        // Keeps one page on each side of the visible one alive.
        cb_fragment.getViewPager().setOffscreenPageLimit(1);
        cb_fragment.setCurrentItem(currentIndex);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        if (mTag == null) {
            finish();
            return;
        }
        tagView.setSelectedTag(mTag);
        tagView.setData(0, mTags);
        initBanner();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tagView = (TagView) findViewById(R.id.tagView);
        cb_fragment = (ConvenientBanner) findViewById(R.id.cb_fragment);
    }

    @Override
    protected void onGetIntent(Intent intent) {
        super.onGetIntent(intent);
        mTag = (TagItem) intent.getSerializableExtra("TAG");
        // Unchecked cast of the Serializable "TAGLIST" extra to a list of TagItem.
        mTags = (ArrayList<TagItem>) intent.getSerializableExtra("TAGLIST");
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);

    }

    @Override
    protected void onResumed() {
        super.onResumed();
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_tag_live_with);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_back.setOnClickListener(this);
        if (tagView != null) {
            tagView.setTagClickListener(new TagLiveWithTagClickListener(this));
        }
        cb_fragment.setOnPageChangeListener(new TagLiveWithPageChangeListener(this));
    }

    /**
     * Supplies the prebuilt fragment list to the banner through BaseBannerFragmentAdapter without
     * adding behaviour.
     */
    private class TagLiveFragmentAdapter extends BaseBannerFragmentAdapter<TagLiveFragment> {

        public TagLiveFragmentAdapter(Context mContext, FragmentManager fm, ArrayList<TagLiveFragment> mFragments) {
            super(mContext, fm, mFragments);
        }
    }

}
