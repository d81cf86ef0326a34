/*
 * Binds live items into fixed-size horizontal cells that show the anchor's avatar and nickname.
 * The owning view passes cell sizes through setSize and the activity through setActivity, then
 * calls notifyDataSetChanged. afterBindViewHolder then sizes each recycled cell and its avatar box
 * from those values and binds the anchor. A tap opens the item's live room through LiveListHelper.
 */
package com.bratetix.commonapp.module.attention.sp_live;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.helper.livelist.LiveListHelper;
import com.bratetix.commonapp.pojo.livelist.LiveItem;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonbase.adapter.base.BaseAdapter;

import java.util.ArrayList;

public class LiveAdapter extends BaseAdapter<LiveHolder, LiveItem> {

    private Activity mActivity;
    private int itemW;
    private int itemH;
    private int itemIconSize;

    public LiveAdapter(Context context, ArrayList<LiveItem> datas) {
        super(context, datas);
    }

    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    /**
     * Until this is called all sizes are 0, so cells bound earlier would get zero width.
     */
    public void setSize(int w, int h, int iconSize) {
        itemW = w;
        itemH = h;
        itemIconSize = iconSize;
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View v = inflater.inflate(R.layout.item_attention_liveuser, parent, false);
        return v;
    }

    @Override
    protected LiveHolder createViewHolder(ViewGroup parent, View view, int viewType) {
        return new LiveHolder(view);
    }

    @Override
    protected void afterBindViewHolder(LiveHolder mHolder, int position) {
        mHolder.itemView.getLayoutParams().width = itemW;
        mHolder.avatarRL.getLayoutParams().width = itemIconSize;
        mHolder.avatarRL.getLayoutParams().height = itemIconSize;
        // The avatar fills 95% of its square box, truncated: an icon size of 188 gives 178.
        mHolder.avatarView.setAvatarSize((int) (itemIconSize * 0.95f), (int) (itemIconSize * 0.95f));

        LiveItem item = getItem(position);
        // Overwrites the item's viewer_source with the attention label before any tap, so the item
        // later passed to enterLive carries it.
        item.viewer_source = getContext().getResources().getString(R.string.viewer_source_attention);
        User anchor = item.anchor;

        mHolder.tv_name.setText(anchor.nickname);

        mHolder.avatarView.setAvatarUrl(UrlConfig.avatarUrl(anchor.id, anchor.update_avatar_time));
        mHolder.avatarView.setGuiZuLevel(anchor.guizhu);
        mHolder.avatarView.setVipInfo(anchor.vip_util, anchor.viplevel);

        // A new listener on each bind keeps the click tied to the item now shown in this recycled
        // cell.
        mHolder.itemView.setOnClickListener(new LiveItemClickListener(item));
    }

    private class LiveItemClickListener implements View.OnClickListener {

        private LiveItem item;

        public LiveItemClickListener(LiveItem item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            LiveListHelper.enterLive(mActivity, item);
        }
    }
}
