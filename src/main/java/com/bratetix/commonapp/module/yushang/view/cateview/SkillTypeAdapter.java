/*
 * Binds the cells of the category strip. A cell holding a category shows its icon and name, and a
 * cell without one shows the "more" icon and label. A click builds an Intent carrying the chosen
 * category under "TAG" and the full list under "TAGLIST". That Intent is routed from the activity
 * given to setActivity to the activity registered as "CATESPRODUCTACTIVITY".
 */
package com.bratetix.commonapp.module.yushang.view.cateview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.pojo.yushang.YSCateItem;
import com.bratetix.commonapp.router.ActivityRouter;
import com.bratetix.commonapp.util.ClickThrottle;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonbase.adapter.base.BaseAdapter;

import java.util.ArrayList;

public class SkillTypeAdapter extends BaseAdapter<SKillTypeHolder, ProductCateItem> {

    private Activity mActivity;
    /**
     * The complete category list supplied through setRealList. It is sent on click in place of the
     * trimmed cell list.
     */
    private ArrayList<YSCateItem> mRealList;

    public SkillTypeAdapter(Context context, ArrayList<ProductCateItem> datas) {
        super(context, datas);

    }

    public void setActivity(Activity activity) {
        this.mActivity = activity;
    }

    public void setRealList(ArrayList<YSCateItem> items) {
        this.mRealList = items;
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(getContext()).inflate(R.layout.item_skilltype_view, parent, false);
    }

    @Override
    protected SKillTypeHolder createViewHolder(ViewGroup parent, View item, int viewType) {
        return new SKillTypeHolder(item);
    }

    @Override
    protected void afterBindViewHolder(SKillTypeHolder holder, int position) {
        ProductCateItem cateItem = getItem(position);
        YSCateItem item = cateItem.cate;
        if (item != null) {
            ImageLoader.loadImage(getContext(), holder.iv_icon, UrlConfig.imageUrl(item.ico_url));
            holder.tv_name.setText(item.catename);
        } else {
            // the trailing "more" entry has no category
            holder.iv_icon.setImageResource(R.drawable.product_types_more);
            holder.tv_name.setText(getContext().getResources().getString(R.string.skilluser_type_more));
        }
        // A new listener is created on each bind and captures this cell's category, or null for
        // the "more" cell.
        holder.itemView.setOnClickListener(new SkillTypeClickListener(item));
    }

    private class SkillTypeClickListener implements View.OnClickListener {
        private YSCateItem item;

        public SkillTypeClickListener(YSCateItem item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            // Clicks made before setActivity is called are ignored.
            if (mActivity == null) {
                return;
            }
            // Taps that the throttle reports as fast for this view id are dropped.
            if (ClickThrottle.isFastClick(v.getId())) {
                return;
            }
            // The "more" cell carries no category, so it opens with the first category of the full
            // list as the chosen one. The field is overwritten here, so later clicks through this
            // listener reuse that item.
            if (item == null) {
                item = mRealList.get(0);
            }
            Intent intent = new Intent();
            intent.putExtra("TAG", item);
            intent.putExtra("TAGLIST", mRealList);
            ActivityRouter.getActivity("CATESPRODUCTACTIVITY").startActivity(mActivity, intent);
        }
    }
}
