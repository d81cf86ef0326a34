/*
 * Binds grid cells for skill categories. A cell holding a skill loads that skill's icon URL and
 * shows its name, while a cell with no skill shows a fixed "more" icon and label. Clicks go
 * through a listener made for each cell. The listener does nothing until an activity is set
 * through setActivity, and it drops rapid repeat clicks. It then opens either the user list for
 * that skill or the category screen, which gets the full list supplied by setRealList.
 */
package com.bratetix.commonapp.module.skilluser.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.module.yushang.view.cateview.SKillTypeHolder;
import com.bratetix.commonapp.pojo.user.skill.SkillEditItem;
import com.bratetix.commonapp.router.ActivityRouter;
import com.bratetix.commonapp.util.ClickThrottle;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonbase.adapter.base.BaseAdapter;

import java.util.ArrayList;

public class SkillTypeAdapter extends BaseAdapter<SKillTypeHolder, SkillTypeItem> {
    /**
     * Stays null until setActivity is called; until then every click returns early.
     */
    private Activity mActivity;
    /**
     * The untrimmed category list, passed under the SKILLTYPES key when the "more" cell is
     * clicked.
     */
    private ArrayList<SkillEditItem> mRealList;

    public SkillTypeAdapter(Context context, ArrayList<SkillTypeItem> list) {
        super(context, list);
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(getContext()).inflate(R.layout.item_skilltype_view, parent, false);
    }

    public void setActivity(Activity activity) {
        this.mActivity = activity;
    }

    public void setRealList(ArrayList<SkillEditItem> realList) {
        this.mRealList = realList;
    }

    @Override
    protected SKillTypeHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
        return new SKillTypeHolder(itemView);
    }

    @Override
    protected void afterBindViewHolder(SKillTypeHolder holder, int position) {
        SkillTypeItem item = getItem(position);
        // A null skill is what marks an item as the "more" cell, both here and in the click
        // listener.
        SkillEditItem skillItem = item.skill;
        if (skillItem != null) {
            ImageLoader.loadImage(getContext(), holder.iv_icon, UrlConfig.getImageUrl(skillItem.cate_icon));
            holder.tv_name.setText(skillItem.skill_name);
        } else {
            holder.iv_icon.setImageResource(R.drawable.skill_types_more);
            holder.tv_name.setText(getContext().getResources().getString(R.string.skilluser_type_more));
        }
        // A fresh listener per bind captures this cell's current skill, so a recycled view opens
        // whatever item is bound to it now, not an earlier one.
        holder.itemView.setOnClickListener(new SkillTypeClickListener(skillItem));
    }

    private class SkillTypeClickListener implements View.OnClickListener {
        private SkillEditItem skill;

        public SkillTypeClickListener(SkillEditItem skill) {
            this.skill = skill;
        }

        @Override
        public void onClick(View v) {
            if (mActivity == null) {
                return;
            }
            // The throttle is keyed by the clicked view's id.
            if (ClickThrottle.isFastClick(v.getId())) {
                return;
            }
            // With no skill, the full list goes to the more-types screen. Otherwise this single
            // skill goes under SKILLINFO to the skill users screen.
            if (skill == null) {
                Intent intent = new Intent();
                intent.putExtra("SKILLTYPES", mRealList);
                ActivityRouter.getActivity("SKILLTYPESMOREACTIVITY").startActivity(mActivity, intent);
            } else {
                Intent intent = new Intent();
                intent.putExtra("SKILLINFO", skill);
                ActivityRouter.getActivity("SKILLTYPEUSERSACTIVITY").startActivity(mActivity, intent);
            }
        }
    }
}
