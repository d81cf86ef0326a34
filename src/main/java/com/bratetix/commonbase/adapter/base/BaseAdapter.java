/*
 * Binds a RecyclerView to a list and splits row creation into createItemView followed by
 * createViewHolder, with binding handed on to afterBindViewHolder.
 */
package com.bratetix.commonbase.adapter.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * RecyclerView adapter over a list the caller owns: the caller changes the list and notifies.
 * Subclasses make the row view, its holder, and bind it.
 */
public abstract class BaseAdapter<VH extends RecyclerView.ViewHolder, T> extends RecyclerView.Adapter<VH> implements View.OnClickListener {
    private final Context mContext;
    /**
     * The same list object the caller passed in; getDatas returns it unchanged.
     */
    private final ArrayList<T> mDatas;

    public BaseAdapter(Context context, ArrayList<T> datas) {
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

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView asks for no rows.
        return mDatas == null ? 0 : mDatas.size();
    }

    /**
     * The row view handed to createViewHolder; adapters whose holders make their own views keep
     * this default, which gives none.
     */
    public View createItemView(ViewGroup parent, int viewType) {
        return null;
    }

    protected abstract VH createViewHolder(ViewGroup parent, View itemView, int viewType);

    protected abstract void afterBindViewHolder(VH holder, int position);

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view from createItemView, which may be null, goes to createViewHolder, which must
        // then make the row itself.
        return createViewHolder(parent, createItemView(parent, viewType), viewType);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        // Only the position is passed on; subclasses fetch the item through getItem.
        afterBindViewHolder(holder, position);
    }

    @Override
    public void onClick(View v) {

    }
}
