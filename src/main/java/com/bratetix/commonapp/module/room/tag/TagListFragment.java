/*
 * Popup version of the start-show tag list. Its setup hooks set the layout, find the RecyclerView,
 * size the popup and build the list, and building the list also asks a TagListManager to load
 * tags. The rows change only through setTags, which the owner calls with a list. A row click goes
 * through TagAdapter.selectTag to selectTag, which gives the listener the tag's name and id and
 * dismisses.
 */
package com.bratetix.commonapp.module.room.tag;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.module.taglist.TagListManager;
import com.bratetix.commonapp.pojo.tag.TagItem;
import com.bratetix.commonbase.adapter.base.BaseAdapter;
import com.bratetix.commonbase.popup.clickable.ClickablePopup;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.recyclerview.LinearLayoutManager;
import lib.util.ListUtil;

public class TagListFragment extends ClickablePopup {

    private TagListManager tagManager;
    private MyRecyclerView recyclerView;
    private ArrayList<TagItem> tags;
    private TagAdapter adapter;
    private TagSelectListener listener;

    public TagListFragment(Context context) {
        super(context);
    }

    @Override
    public void onViewInflated() {
        super.onViewInflated();
        setWidthRatio(0.4f);
        setHeightRatio(0.4f);
    }

    @Override
    protected void initParams() {
        setLayoutId(R.layout.dialog_startshow_taglist);
    }

    @Override
    protected void initView(View view) {
        recyclerView = (MyRecyclerView) view.findViewById(R.id.rv_taglist);
    }

    @Override
    protected void initEvents() {
        initList();
    }

    private void initList() {
        tags = new ArrayList<>();
        adapter = new TagAdapter(getContext2(), tags);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext2()));
        recyclerView.setAdapter(adapter);
        // Loading starts as soon as the list exists. This class has no event subscriber, so rows
        // are filled only through setTags.
        loadTags();
    }


    private void loadTags() {
        if (tagManager == null) {
            // Uses the application object rather than the popup's context, and is created once per
            // popup.
            tagManager = new TagListManager(App.getApp());
        }
        tagManager.loadStartShowTags();
    }

    class TagAdapter extends BaseAdapter<TagViewHolder, TagItem> {

        public TagAdapter(Context mContext, ArrayList<TagItem> tags) {
            super(mContext, tags);
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_startshow_taglist, parent, false);
        }

        @Override
        protected TagViewHolder createViewHolder(ViewGroup parent, View view, int viewType) {
            return new TagViewHolder(view);
        }

        @Override
        protected void afterBindViewHolder(TagViewHolder holder, final int position) {
            TagItem item = getItem(position);
            holder.title.setText(item.name);
            // TagItemClickListener receives this adapter and the bound position.
            holder.itemView.setOnClickListener(new TagItemClickListener(this, position));
        }

        void selectTag(int position) {
            TagListFragment.this.selectTag(position);
        }

    }


    /**
     * Dismisses even when no listener is set. position indexes the current tags, so it must come
     * from rows bound to this list.
     */
    final void selectTag(int position) {
        if (listener != null) {
            TagItem tagItem = tags.get(position);
            listener.onTagSelected(tagItem.name, tagItem.id);
        }
        dismiss();
    }

    class TagViewHolder extends RecyclerView.ViewHolder {
        public TextView title;

        public TagViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.tv_topic);
        }
    }


    /**
     * Without a listener, a row click just dismisses the popup.
     */
    public void setOnTagSelectedListener(TagSelectListener listener) {
        this.listener = listener;
    }


    public void setTags(ArrayList<TagItem> tagList) {
        // initEvents must have run first, since tags and adapter are null until initList. A null
        // or empty tagList clears the rows.
        tags.clear();
        if (!ListUtil.isEmptyOrNull(tagList)) {
            tags.addAll(tagList);
        }
        adapter.notifyDataSetChanged();
    }
}
