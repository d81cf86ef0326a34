/*
 * Dialog that lists start-show tags and reports the one picked. Each time it is shown, it
 * registers with EventBus and asks a lazily created TagListManager to load tags.
 * StartShowTagStatus events delivered on the main thread replace the rows, and dismissing
 * unregisters, so updates are taken only while the dialog is shown. A row click goes from
 * TagClickListener through TagAdapter.selectTag to the dialog, which hands the tag's name and id
 * to the listener and dismisses.
 */
package com.bratetix.commonapp.module.room.tag;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.taglist.StartShowTagStatus;
import com.bratetix.commonapp.module.taglist.TagListManager;
import com.bratetix.commonapp.pojo.tag.TagItem;
import com.bratetix.commonbase.dialog.base.BaseDialog;
import com.bratetix.commonbase.adapter.base.BaseAdapter;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.recyclerview.LinearLayoutManager;
import lib.util.ListUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TagListDialog extends BaseDialog implements DialogInterface.OnShowListener, DialogInterface.OnDismissListener {

    private TagListManager tagManager;
    private MyRecyclerView recyclerView;
    /**
     * Filled and emptied in place and never reassigned after initList. Positions from row clicks
     * index into it.
     */
    private ArrayList<TagItem> tags;
    private TagAdapter adapter;
    private TagSelectListener listener;

    public TagListDialog(@NonNull Context context) {
        super(context);
    }

    public TagListDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    protected TagListDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        recyclerView = (MyRecyclerView) findViewById(R.id.rv_taglist);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        initWindow(0.75f, 0.45f, Gravity.CENTER);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_startshow_taglist);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        setOnShowListener(this);
        setOnDismissListener(this);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // onTagListChanged and selectTag rely on the tags list and adapter created here.
        initList();


    }

    private void initList() {
        tags = new ArrayList<>();
        adapter = new TagAdapter(getActivity(), tags);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // Each show registers and loads again. The matching unregister is in onDismiss, so every
        // show must be paired with a dismiss.
        EventBus.getDefault().register(this);
        loadTags();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        EventBus.getDefault().unregister(this);
    }

    private void loadTags() {
        // Created on the first show and reused for later ones. It takes the Application rather
        // than the activity.
        if (tagManager == null) {
            tagManager = new TagListManager(getActivity().getApplication());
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
           holder.itemView.setOnClickListener(new TagClickListener(this,position));
        }

        //供条目点击监听回调到外部对话框
        void selectTag(int position) {
            // The outer selectTag is private, so TagClickListener reaches it through this
            // package-visible method.
            TagListDialog.this.selectTag(position);
        }

    }

    /**
     * Dismisses even without a listener. Dismissing also triggers onDismiss, which unregisters
     * from EventBus.
     */
    private void selectTag(int position) {
        if (listener != null) {
            // position is the one captured at bind time; for example, the third row gives
            // tags.get(2).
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTagListChanged(StartShowTagStatus status) {
        // Each event replaces the whole list. A null or empty status.tags leaves it empty, and
        // notifyDataSetChanged redraws all rows.
        tags.clear();
        if (!ListUtil.isEmptyOrNull(status.tags)) {
            tags.addAll(status.tags);
        }
        adapter.notifyDataSetChanged();

    }


    /**
     * The listener receives the name and id of the clicked tag. Without one, a click only closes
     * the dialog.
     */
    public void setOnTagSelectedListener(TagSelectListener listener) {
        this.listener = listener;
    }
}
