/*
 * Drop-down popup that lists image folders, one row per folder, with the folder name and a status
 * icon. The icon is visible only when the folder's isselected flag is set. setFolders and
 * setHeight can be called before the view exists; initEvents then builds the adapter on the stored
 * list and applies the stored height. Tapping a row passes that row's folder to the
 * FolderSelectListener, refreshes the rows and dismisses the popup. Row click listeners are cached
 * by position and kept until clearClickListeners empties the cache.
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

public class ImageFolderPopup extends ClickablePopup {

    private MyRecyclerView recyclerView;

    private ArrayList<PFolder> folders;

    private FolderAdapter adapter;

    /**
     * Listeners keyed by adapter position, so rebinding a row reuses its listener instead of
     * allocating a new one. Each listener keeps the folder it was created with.
     */
    private HashMap<Integer, FolderClickListener> clickListeners;

    /**
     * Height in pixels for the list. It is stored because setHeight may run before initView has
     * found the RecyclerView; initEvents applies it later.
     */
    private int popupHeight;

    private FolderSelectListener folderSelectListener;

    public ImageFolderPopup(Context context) {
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
     * Empties the position-to-listener cache. Listeners created after this capture whatever folder
     * is bound at each position at that time.
     */
    public void clearClickListeners() {
        if (clickListeners != null) {
            clickListeners.clear();
        }
    }

    @Override
    public void setHeight(int pHeight) {
        // The value is kept for initEvents, and it is also written straight into the list's layout
        // params when the list already exists.
        popupHeight = pHeight;
        if (recyclerView != null) {
            recyclerView.getLayoutParams().height = pHeight;
        }
    }

    @Override
    protected void initView(View rootView) {
        recyclerView = (MyRecyclerView) rootView.findViewById(R.id.rv_folder);
    }

    @Override
    protected void initEvents() {
        // A null list is replaced by an empty one, so the adapter is never built on null.
        if (folders == null) {
            folders = new ArrayList<>();
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext2()));
        adapter = new FolderAdapter(getContext2(), folders);
        recyclerView.setAdapter(adapter);
        // Applies the height stored by an earlier setHeight. If setHeight was never called,
        // popupHeight is still 0 at this point.
        recyclerView.getLayoutParams().height = popupHeight;
    }

    public void setFolders(ArrayList<PFolder> folders) {
        this.folders = folders;

    }

    public void setFolderSelectListener(FolderSelectListener listener) {
        this.folderSelectListener = listener;
    }

    /**
     * The folder argument is used only when no listener exists yet for this position. Otherwise
     * the cached listener and the folder it already holds are returned.
     */
    private FolderClickListener getClickListener(int position, PFolder folder) {
        if (clickListeners == null) {
            clickListeners = new HashMap<>();
        }
        FolderClickListener listener = clickListeners.get(position);
        if (listener == null) {
            listener = new FolderClickListener(folder);
            clickListeners.put(position, listener);
        }
        return listener;
    }

    private class FolderAdapter extends BaseAdapter<FolderViewHolder, PFolder> {

        public FolderAdapter(Context context, ArrayList<PFolder> list) {
            super(context, list);
        }

        @Override
        protected FolderViewHolder createViewHolder(ViewGroup parent, View convertView, int viewType) {
            return new FolderViewHolder(convertView);
        }

        @Override
        protected void afterBindViewHolder(FolderViewHolder vHolder, int position) {
            PFolder folder = getItem(position);

            // INVISIBLE rather than GONE, so the icon keeps its space in the row layout whether or
            // not it is shown.
            if (folder.isselected) {
                vHolder.statusView.setVisibility(View.VISIBLE);
            } else {
                vHolder.statusView.setVisibility(View.INVISIBLE);
            }
            vHolder.folderName.setText(folder.name);
            vHolder.itemView.setOnClickListener(getClickListener(position, folder));
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_multipick_folder, parent, false);
        }

    }

    private class FolderViewHolder extends RecyclerView.ViewHolder {
        public TextView folderName;
        public ImageView statusView;

        public FolderViewHolder(View itemView) {
            super(itemView);
            folderName = (TextView) itemView.findViewById(R.id.tv_folder);
            statusView = (ImageView) itemView.findViewById(R.id.iv_status);
        }

    }

    private class FolderClickListener implements View.OnClickListener {

        private PFolder folder;

        public FolderClickListener(PFolder folder) {
            this.folder = folder;
        }

        @Override
        public void onClick(View v) {

            // Refresh only happens when a listener is set, because the popup itself never changes
            // isselected. The popup dismisses either way.
            if (folderSelectListener != null) {
                folderSelectListener.onFolderSelected(folder);
                adapter.notifyDataSetChanged();
            }
            dismiss();
        }
    }

    /**
     * Receives the tapped folder before the refresh, so the row icons show whatever isselected
     * values the implementation leaves.
     */
    public interface FolderSelectListener {
        void onFolderSelected(PFolder folder);
    }

}
