/*
 * Adapts the skill list into a grouped RecyclerView. Each item gets a header group from its pass
 * value, a row showing icon, name and info text, and a click action. Rows with pass "1" fall under
 * the mine header and open the SKILLPRICEACTIVITY route. All other values share the other header:
 * "-1" opens the SKILLUPACTIVITY route only for verified users, and "2" opens it directly.
 */
package com.bratetix.commonapp.module.user.skill.mineedit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.pojo.user.skill.SkillEditItem;
import com.bratetix.commonapp.router.ActivityRouter;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonbase.activity.base.BaseActivity;
import com.bratetix.commonbase.adapter.base.BaseGroupAdapter;

import java.util.ArrayList;

public class MySkillListAdapter extends BaseGroupAdapter<SkillHeadHolder, SkillHolder, SkillEditItem> {
    /**
     * Fetched lazily on the first bind of a non-empty row and kept for the adapter's life.
     */
    private TxtCache txtCache;
    /**
     * Stays null until setActivity is called, and clicks do nothing while it is null.
     */
    private Activity mActivity;

    public MySkillListAdapter(Context context, ArrayList<SkillEditItem> list) {
        super(context, list);
    }

    @Override
    public View createGroupItemView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(getContext()).inflate(R.layout.item_skilledit_head, parent, false);
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(getContext()).inflate(R.layout.item_skilledit_content, parent, false);
    }

    @Override
    protected void afterBindViewHolder(SkillHolder vh, int position) {
        SkillEditItem item = getItem(position);
        // Placeholder rows clear the icon and info and drop the click listener, because a recycled
        // holder may still carry a previous row's listener and views.
        if (item.isEmpty) {
            vh.iv_icon.setVisibility(View.GONE);
            vh.tv_info.setText("");
            vh.tv_skill.setText(getContext().getResources().getString(R.string.skill_edit_none));
            vh.itemView.setOnClickListener(null);
        } else {
            vh.iv_icon.setVisibility(View.VISIBLE);
            ImageLoader.display(getContext(), vh.iv_icon, UrlConfig.imageUrl(item.skill_icon));
            if (txtCache == null) {
                txtCache = TxtCache.getCache(App.getApp());
            }
            vh.tv_info.setText(item.getSkillInfo(getContext().getResources(), txtCache.k_balance_name));
            vh.tv_skill.setText(item.skill_name);
            // A new listener on each bind captures this row's item, so a recycled holder never
            // acts on a stale item.
            vh.itemView.setOnClickListener(new SkillItemClickListener(item));
        }
    }

    @Override
    public long getHeaderId(int position) {
        SkillEditItem item = getItem(position);
        // Only two groups exist. Pass "1" maps to id 0, and every other value, including null,
        // maps to id 1; items that share an id share one header.
        if ("1".equals(item.pass)) {
            return 0;
        }
        return 1;
    }

    @Override
    protected SkillHeadHolder createGroupHolder(ViewGroup parent, View convertView, int headtype) {
        return new SkillHeadHolder(convertView);
    }

    @Override
    protected SkillHolder createViewHolder(ViewGroup parent, View convertView, int viewType) {
        return new SkillHolder(convertView);
    }

    @Override
    public void onBindHeaderViewHolder(SkillHeadHolder vh, int position) {
        SkillEditItem item = getItem(position);
        // Must follow the same split as getHeaderId so each header's title fits its group.
        if ("1".equals(item.pass)) {
            vh.tv_name.setText(getContext().getResources().getString(R.string.skill_edit_mine));
        } else {
            vh.tv_name.setText(getContext().getResources().getString(R.string.skill_edit_other));
        }
    }

    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    private class SkillItemClickListener implements View.OnClickListener {
        public SkillEditItem skillItem;

        public SkillItemClickListener(SkillEditItem skillItem) {
            this.skillItem = skillItem;
        }

        @Override
        public void onClick(View v) {
            // There is no activity to start from, so the click is ignored.
            if (mActivity == null) {
                return;
            }
            if ("1".equals(skillItem.pass)) {
                Intent intent = new Intent();
                // The whole item goes as the SKILLTYPE extra, so SkillEditItem must be a type an
                // Intent can carry.
                intent.putExtra("SKILLTYPE", skillItem);
                ActivityRouter.getActivity("SKILLPRICEACTIVITY").start(mActivity, intent);
            } else if ("-1".equals(skillItem.pass)) {
                // Only pass "-1" checks verification. The casts below rely on mActivity being a
                // BaseActivity.
                UserCache userCache = UserCache.getInstance().getCache();
                if (userCache.isVerified()) {//已认证
                    Intent intent = new Intent();
                    intent.putExtra("SKILLTYPE", skillItem);
                    ActivityRouter.getActivity("SKILLUPACTIVITY").start(mActivity, intent);
                } else if (userCache.isVerifing()) {//认证中
                    ((BaseActivity) mActivity).showToastShort(mActivity.getResources().getString(R.string.default_iden_ing));
                } else {//未认证
                    ((BaseActivity) mActivity).showToastShort(mActivity.getResources().getString(R.string.default_iden_no));
                }
            } else if ("2".equals(skillItem.pass)) {
                Intent intent = new Intent();
                intent.putExtra("SKILLTYPE", skillItem);
                // Any pass value other than "1", "-1" or "2" falls through with no action.
                ActivityRouter.getActivity("SKILLUPACTIVITY").start(mActivity, intent);
            }
        }
    }
}
