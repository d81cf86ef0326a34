/*
 * Vertical list that shows one SpecTagLineView row per SpecTagItem and turns each row's clicks
 * into screens started from the host Activity. setData copies the items into the adapter's list
 * and passes it the tag type; the adapter then gives each row the full list, its own position and
 * that type. The Activity from setActivity is needed for navigation: without it, the live, tag,
 * anchor and skill-more callbacks do nothing.
 */
package com.bratetix.commonapp.module.hot.spectag;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.helper.livelist.LiveListHelper;
import com.bratetix.commonapp.pojo.livelist.LiveItem;
import com.bratetix.commonapp.pojo.livelist.SpecTagItem;
import com.bratetix.commonapp.pojo.tag.TagItem;
import com.bratetix.commonapp.router.ActivityRouter;
import com.bratetix.commonbase.adapter.base.BaseAdapter;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.recyclerview.AutoMeasureLinearLayoutManager;
import lib.util.ListUtil;
import lib.util.StringUtil;

public class SpecTagListView extends MyRecyclerView {
    public SpecTagListView(Context context) {
        super(context);
        init();
    }

    /**
     * The list starts hidden and becomes visible only when setData gets a non-empty list and a
     * non-empty type.
     */
    private void init() {
        initList();
        setVisibility(GONE);
    }

    private ArrayList<SpecTagItem> mDatas;
    private TagAdapter mAdapter;
    private Activity mActivity;

    /**
     * mDatas is the same list object the adapter was built with, so setData updates it in place
     * instead of replacing it.
     */
    private void initList() {
        if (mDatas == null) {
            mDatas = new ArrayList<>();
        }
        if (mAdapter == null) {
            mAdapter = new TagAdapter(getContext(), mDatas);
        }
        setLayoutManager(new AutoMeasureLinearLayoutManager(getContext()));
        setAdapter(mAdapter);
    }

    public void setActivity(Activity activity) {
        this.mActivity = activity;
    }

    public void setData(ArrayList<SpecTagItem> items, String type) {
        // Empty input hides the list and leaves the previous rows in the adapter.
        if (ListUtil.isEmptyOrNull(items) || StringUtil.isEmptyOrNull(type)) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        this.mDatas.clear();
        this.mDatas.addAll(items);
        // The type is set before notifyDataSetChanged, so the rows that rebind read the new type.
        mAdapter.setTagType(type);
        mAdapter.notifyDataSetChanged();
    }

    private class TagAdapter extends BaseAdapter<LineViewHolder, SpecTagItem> {
        private String tagType;

        public TagAdapter(Context context, ArrayList<SpecTagItem> datas) {
            super(context, datas);
        }

        public void setTagType(String tagType) {
            this.tagType = tagType;
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_spec_taglist_line, parent, false);
            return view;
        }

        /**
         * Rows whose tag has no live items get height 0 so they take no space, and the others wrap
         * their content; the line view also hides itself in that case. The layout params are
         * changed in place, so a recycled view relies on both branches to reset its height. Each
         * bind sets a new ActivityLineListener.
         */
        @Override
        protected void afterBindViewHolder(LineViewHolder holder, int position) {
            SpecTagItem item = getItem(position);
            if (ListUtil.isEmptyOrNull(item.data)) {
                holder.itemView.getLayoutParams().height = 0;
            } else {
                holder.itemView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            holder.lineView.setData(getDatas(), position, tagType);
            holder.lineView.setListener(new ActivityLineListener());
        }

        @Override
        protected LineViewHolder createViewHolder(ViewGroup parent, View convertView, int viewType) {
            return new LineViewHolder(convertView);
        }
    }

    private class LineViewHolder extends RecyclerView.ViewHolder {
        public SpecTagLineView lineView;

        public LineViewHolder(@NonNull View itemView) {
            super(itemView);
            this.lineView = itemView.findViewById(R.id.specTagLineView);
        }
    }

    public SpecTagListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SpecTagListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * As an inner class it reads mActivity at click time, so an Activity set after the rows were
     * bound is still used.
     */
    private class ActivityLineListener extends SpecTagLineView.LineListener {
        @Override
        public void onLiveClick(LiveItem liveItem) {
            super.onLiveClick(liveItem);
            if (mActivity != null) {
                LiveListHelper.openLive(mActivity, liveItem);
            }
        }

        @Override
        public void onTagClick(ArrayList<TagItem> items, int selectedIndex) {
            super.onTagClick(items, selectedIndex);
            if (mActivity != null) {
                Intent intent = new Intent();
                // TAG is the clicked category and TAGLIST all categories, both built by
                // SpecTagLineView.setData in the same order, so selectedIndex points at the row's
                // own tag.
                intent.putExtra("TAG", items.get(selectedIndex));
                intent.putExtra("TAGLIST", items);
                ActivityRouter.getActivity("TAGLIVEACTIVITY").startActivity(mActivity, intent);
            }
        }

        @Override
        public void onAnchorClick(LiveItem item) {
            super.onAnchorClick(item);
            if (mActivity != null) {
                LiveListHelper.openAnchor(mActivity, item.getAnchor());
            }
        }

        @Override
        public void onSkillMoreClick(String skill_cover_bg, String skill_name, String skill_type) {
            super.onSkillMoreClick(skill_cover_bg, skill_name, skill_type);
            if (mActivity != null) {
                Intent intent = new Intent();
                // Marks the skill-users screen as opened from this list's skill header.
                intent.putExtra("is_from_spec_tag_skill_more", true);
                intent.putExtra("skill_cover_bg", skill_cover_bg);
                intent.putExtra("skill_name", skill_name);
                intent.putExtra("skill_type", skill_type);
                ActivityRouter.getActivity("SKILLTYPEUSERSACTIVITY").startActivity(mActivity, intent);
            }

        }

        @Override
        public void onSkillClick(String anchorid, String skill_type) {
            super.onSkillClick(anchorid, skill_type);
            // Opens the skill detail with the anchor id and the skill category id taken from the
            // clicked card.
            Intent intent = new Intent();
            intent.putExtra("USERID", anchorid);
            intent.putExtra("SKILLTYPE", skill_type);
            ActivityRouter.getActivity("USERSKILLDETAILACTIVITY").startActivity(mActivity, intent);
        }
    }

}
