/*
 * Binds a sectioned list of SelectUser entries for picking group members: each row shows nickname,
 * avatar and a selection icon, and rows are grouped under a header letter taken from the pinyin of
 * the nickname. Tapping a row whose canchange is set flips its selected flag, moves the running
 * count mSelectCount up or down, redraws the list and reports the full list plus the count to the
 * SelectChangeListener, if one is set. The count is never recomputed from the data, so callers
 * seed it with setDefaultSelectCount to match the items already selected.
 */
package com.bratetix.commonapp.module.message.activity.group.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.module.message.activity.group.entity.SelectUser;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonbase.adapter.base.BaseGroupAdapter;

import java.util.ArrayList;

import lib.util.pinyin4j.PinYinUtil;

public class UserGroupAdapter extends BaseGroupAdapter<UserHeadHolder, UserHolder, SelectUser> {
    /**
     * Running count of selected users, changed only by row taps and setDefaultSelectCount, not
     * when the list itself changes.
     */
    public int mSelectCount = 0;

    private SelectChangeListener listener;

    public UserGroupAdapter(Context context, ArrayList<SelectUser> datas) {
        super(context, datas);
    }

    @Override
    public View createGroupItemView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(getContext()).inflate(R.layout.item_msg_friend_head, parent, false);
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(getContext()).inflate(R.layout.item_group_userselect, parent, false);
    }

    @Override
    public String getHeaderString(int position) {
        SelectUser item = getItem(position);

        if (item == null) {
            return "--";
        }

        // First pinyin letter, lowercased: a nickname whose pinyin starts with "Zhang" gives "z";
        // any exception here, such as a null nickname or an empty result making substring throw,
        // gives "--".
        try {
            return PinYinUtil.toPinYin(item.nickname).substring(0, 1).toLowerCase();
        } catch (Exception e) {
            return "--";
        }
    }

    public void setDefaultSelectCount(int count) {
        mSelectCount = count;
    }

    public void setSelectListener(SelectChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void afterBindViewHolder(UserHolder holder, int position) {
        SelectUser item = getItem(position);
        if (item != null) {
            holder.tv_nickname.setText(item.nickname);

            // Rows that cannot change are drawn unselected and disabled even when their selected
            // flag is true.
            if (item.canchange) {
                holder.iv_select.setSelected(item.selected);
                holder.iv_select.setEnabled(true);
            } else {
                holder.iv_select.setSelected(false);
                holder.iv_select.setEnabled(false);
            }

            ImageLoader.loadImage(getContext(), holder.iv_avatar, UrlConfig.imageUrl(item.avatar));

            // A fresh listener bound to this item replaces the one left on a recycled row view.
            holder.itemView.setOnClickListener(new SelectClickListener(item));

        }

    }

    @Override
    protected UserHeadHolder createGroupHolder(ViewGroup parent, View itemView, int viewType) {
        return new UserHeadHolder(itemView);
    }

    @Override
    protected UserHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
        return new UserHolder(itemView);
    }

    @Override
    public void onBindHeaderViewHolder(UserHeadHolder holder, int position) {
        // The same header string, uppercased, so "z" shows as "Z" and "--" stays as is.
        holder.tv_head.setText(getHeaderString(position).toUpperCase());
    }


    private class SelectClickListener implements View.OnClickListener {

        private SelectUser item;

        public SelectClickListener(SelectUser item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {

            // Taps on locked rows change neither the flag nor the count.
            if (!item.canchange) {
                return;
            }

            if (item.selected) {
                mSelectCount--;
                item.selected = false;
            } else {
                mSelectCount++;
                item.selected = true;
            }
            // Redraws every row, not just the tapped one.
            notifyDataSetChanged();
            if (listener != null) {
                // The listener gets the adapter's whole data list and the count after this tap.
                listener.onSelectionChanged(getDatas(), mSelectCount);
            }
        }
    }
}
