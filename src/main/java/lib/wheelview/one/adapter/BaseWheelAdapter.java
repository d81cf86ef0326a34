/*
 * Keeps the wheel's item list and answers count, item and id from it by position. getView is final
 * and only forwards to bindView, so each subclass builds row views in one place.
 */
package lib.wheelview.one.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of a WheelView: the wheel hands its data in with setData, the subclass makes each
 * row's view in bindView.
 */
public abstract class BaseWheelAdapter<T> extends BaseAdapter {

    protected final Context mContext;
    protected List<T> mList = new ArrayList<>();

    public BaseWheelAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<T> list) {
        // A null list becomes an empty one so getCount never fails; otherwise the caller's list
        // itself is held, not a copy.
        mList = list == null ? new ArrayList<T>() : list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids say nothing about which item a row holds after
        // setData.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        return bindView(position, convertView, parent);
    }

    public abstract View bindView(int position, View convertView, ViewGroup parent);
}
