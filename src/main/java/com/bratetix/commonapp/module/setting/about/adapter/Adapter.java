/*
 * Binds AboutItem entries to item_about_list rows, showing each title. A tap on a row opens the
 * item's web address, with its title as the header, through the routed web activity. The activity
 * used to start that screen is set separately from the context given to the base adapter.
 */
package com.bratetix.commonapp.module.setting.about.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.pojo.setting.about.AboutItem;
import com.bratetix.commonapp.router.ActivityRouter;
import com.bratetix.commonbase.adapter.base.BaseAdapter;

import java.util.ArrayList;

public class Adapter extends BaseAdapter<Holder, AboutItem> {


    /**
     * Until setActivity is called this stays null, and row taps do nothing.
     */
    private Activity mActivity;

    public Adapter(Context mContext, ArrayList<AboutItem> mDatas) {
        super(mContext, mDatas);
    }

    @Override
    public View createItemView(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_about_list, viewGroup, false);
        return view;
    }

    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    @Override
    protected void afterBindViewHolder(Holder holder, int position) {
        // Rows are rebound when views are recycled, and each bind replaces the click listener. A
        // row therefore always opens the item now shown in it.
        AboutItem item = getItem(position);
        holder.tv_name.setText(item.title);

        holder.itemView.setOnClickListener(new ItemClickListener(item));
    }

    @Override
    protected Holder createViewHolder(ViewGroup parent, View convertView, int realItemViewType) {
        return new Holder(convertView);
    }

    /**
     * Holds the item captured at bind time, so a tap opens the page of the entry that was bound to
     * the row.
     */
    private class ItemClickListener implements View.OnClickListener {

        private AboutItem item;

        public ItemClickListener(AboutItem item) {
            this.item = item;
        }

        @Override
        public void onClick(View view) {
            if (mActivity == null) {
                return;
            }
            Intent intent = new Intent();
            intent.putExtra("URL", item.http_address);
            intent.putExtra("TITLE", item.title);
            ActivityRouter.getActivity("WEBACTIVITY").startActivity(mActivity, intent);
        }
    }
}
