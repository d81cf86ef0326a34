/*
 * Shows a list of VFolder entries in a vertical RecyclerView inside a popup, marking the selected
 * one with a status icon. Callers pass the list with setFolders before initEvents runs, because
 * initEvents hands that list to a FolderAdapter; with no list, the adapter gets an empty one.
 * Tapping a row reports its folder to the OnFolderSelectedListener, refreshes the rows and
 * dismisses the popup. Row click listeners are cached by adapter position in clickListeners and
 * reused on every rebind.
 */
package com.bratetix.commonapp.widget.activity.multipick;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonbase.adapter.base.BaseAdapter;
import com.bratetix.commonbase.popup.clickable.ClickablePopup;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

import lib.recyclerview.LinearLayoutManager;

/**
 * 下拉框方式，用于选择文件夹
 */
public class FolderPickPopup extends ClickablePopup {

    private MyRecyclerView folderRecyclerView;
    /**
     * Keeps the height from setHeight so a height given before the RecyclerView exists can still
     * be applied in initEvents.
     */
    private int popupHeight;
    private ArrayList<VFolder> folders;
    private FolderAdapter folderAdapter;

    private OnFolderSelectedListener folderSelectListener;

    /**
     * Created lazily by getClickListener. Once a position has a listener, that listener keeps the
     * VFolder it was built with.
     */
    private HashMap<Integer, FolderClickListener> clickListeners;

    public FolderPickPopup(Context context) {
        super(context);
    }

    @Override
    public void onViewInflated() {
        super.onViewInflated();
        setWidthRatio(1.0f);
    }

    @Override
    protected void initParams() {
        setLayoutId(R.layout.pop_multipick_folder);
    }

    /**
     * Call this after replacing the folder list. The next bind then builds listeners for the
     * current items instead of reusing ones tied to the folders first bound at those positions.
     */
    public void clearClickListeners() {
        if (clickListeners != null) {
            clickListeners.clear();
        }
    }

    @Override
    public void setHeight(int height) {
        this.popupHeight = height;
        if (folderRecyclerView != null) {
            folderRecyclerView.getLayoutParams().height = height;
        }
    }

    @Override
    protected void initView(View view) {
        folderRecyclerView = (MyRecyclerView) view.findViewById(R.id.rv_folder);
    }

    @Override
    protected void initEvents() {
        // Falls back to an empty list so the adapter is never built on null.
        if (folders == null) {
            folders = new ArrayList<>();
        }
        folderRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        folderAdapter = new FolderAdapter(getContext(), folders);
        folderRecyclerView.setAdapter(folderAdapter);
        folderRecyclerView.getLayoutParams().height = popupHeight;

    }

    public void setFolders(ArrayList<VFolder> folders) {
        this.folders = folders;
    }

    public void setOnFolderSelectedListener(OnFolderSelectedListener folderSelectListener) {
        this.folderSelectListener = folderSelectListener;
    }


    /**
     * The item is used only when no listener exists for the position yet. A cached listener is
     * returned unchanged even if a different folder now sits at that position.
     */
    private FolderClickListener getClickListener(int position, VFolder item) {
        if (clickListeners == null) {
            clickListeners = new HashMap<>();
        }
        FolderClickListener listener = clickListeners.get(position);
        if (listener == null) {
            listener = new FolderClickListener(item);
            clickListeners.put(position, listener);
        }
        return listener;
    }

    private class FolderAdapter extends BaseAdapter<FolderViewHolder, VFolder> {

        public FolderAdapter(Context context, ArrayList<VFolder> folders) {
            super(context, folders);
        }

        @Override
        protected void afterBindViewHolder(FolderViewHolder holder, int position) {
            VFolder item = getItem(position);
            if (item.isselected) {
                holder.statusIcon.setVisibility(View.VISIBLE);
            } else {
                holder.statusIcon.setVisibility(View.INVISIBLE);
            }
            holder.folderName.setText(item.name);
            holder.itemView.setOnClickListener(getClickListener(position, item));
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            // attachToRoot is false because the RecyclerView attaches item views itself.
            return LayoutInflater.from(getContext()).inflate(R.layout.item_multipick_folder, parent, false);
        }

        @Override
        protected FolderViewHolder createViewHolder(ViewGroup parent, View convertView, int viewType) {
            return new FolderViewHolder(convertView);
        }

    }

    private class FolderViewHolder extends RecyclerView.ViewHolder {

        public TextView folderName;
        public ImageView statusIcon;

        public FolderViewHolder(View itemView) {
            super(itemView);
            folderName = (TextView) itemView.findViewById(R.id.tv_folder);
            statusIcon = (ImageView) itemView.findViewById(R.id.iv_status);
        }
    }


    private class FolderClickListener implements View.OnClickListener {

        private VFolder folder;

        public FolderClickListener(VFolder item) {
            this.folder = item;
        }

        @Override
        public void onClick(View v) {
            if (folderSelectListener != null) {
                folderSelectListener.onFolderSelected(folder);
                folderAdapter.notifyDataSetChanged();
            }
            dismiss();
        }
    }

    /**
     * 文件夹选择回调
     */
    public interface OnFolderSelectedListener {
        void onFolderSelected(VFolder folder);
    }
}
