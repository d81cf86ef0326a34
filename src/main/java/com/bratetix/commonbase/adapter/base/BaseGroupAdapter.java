package com.bratetix.commonbase.adapter.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * List with a group header row before the first item of each run of items with the same header
 * id. Header and item binds get the position of the item in the data list.
 */
public abstract class BaseGroupAdapter<GH extends RecyclerView.ViewHolder, VH extends RecyclerView.ViewHolder, T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private static final int TYPE_GROUP = -1000;
    private final Context mContext;
    private final ArrayList<T> mDatas;
    /**
     * One entry a row: the data position, minus one less than zero for a header (-1 - position).
     */
    private final ArrayList<Integer> mRows = new ArrayList<>();

    public BaseGroupAdapter(Context context, ArrayList<T> datas) {
        mContext = context;
        mDatas = datas;
    }

    public Context getContext() {
        return mContext;
    }

    public ArrayList<T> getDatas() {
        return mDatas;
    }

    public T getItem(int position) {
        return mDatas.get(position);
    }

    /**
     * Items next to each other with the same id share one header; by default the header text decides.
     */
    public long getHeaderId(int position) {
        String header = getHeaderString(position);
        return header == null ? 0 : header.hashCode();
    }

    public String getHeaderString(int position) {
        return null;
    }

    public abstract View createItemView(ViewGroup parent, int viewType);

    public abstract View createGroupItemView(ViewGroup parent, int viewType);

    protected abstract VH createViewHolder(ViewGroup parent, View itemView, int viewType);

    protected abstract GH createGroupHolder(ViewGroup parent, View itemView, int viewType);

    protected abstract void afterBindViewHolder(VH holder, int position);

    public abstract void onBindHeaderViewHolder(GH holder, int position);

    private void buildRows() {
        mRows.clear();
        int size = mDatas == null ? 0 : mDatas.size();
        for (int i = 0; i < size; i++) {
            if (i == 0 || getHeaderId(i) != getHeaderId(i - 1)) {
                mRows.add(-1 - i);
            }
            mRows.add(i);
        }
    }

    @Override
    public int getItemCount() {
        buildRows();
        return mRows.size();
    }

    @Override
    public int getItemViewType(int position) {
        return mRows.get(position) < 0 ? TYPE_GROUP : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_GROUP) {
            return createGroupHolder(parent, createGroupItemView(parent, viewType), viewType);
        }
        return createViewHolder(parent, createItemView(parent, viewType), viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int row = mRows.get(position);
        if (row < 0) {
            onBindHeaderViewHolder((GH) holder, -1 - row);
        } else {
            afterBindViewHolder((VH) holder, row);
        }
    }

    @Override
    public void onClick(View v) {

    }
}
