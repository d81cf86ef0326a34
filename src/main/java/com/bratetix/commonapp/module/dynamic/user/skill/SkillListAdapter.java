/*
 * List-mode adapter that shows one skill per row and turns a trailing null entry into a loading
 * footer that asks for the next page. Each row shows the icon, name, price, the balance label,
 * unit, order count and rating. getItemViewType tells rows from the footer by nullness, and
 * createItemView picks the layout from that type. Row taps and the order button share one
 * listener, which needs both a target user id and an activity. The button opens a web order page,
 * and any other tap routes to the skill detail screen.
 */
package com.bratetix.commonapp.module.dynamic.user.skill;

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
import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.pojo.user.skill.SkillEditItem;
import com.bratetix.commonapp.router.ActivityRouter;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonapp.widget.activity.web.H5SingleActivity;
import com.bratetix.commonbase.activity.base.BaseActivity;
import com.bratetix.commonbase.adapter.base.BaseAdapter;

import java.util.ArrayList;

import lib.util.DisplayUtil;
import lib.util.StringUtil;

public class SkillListAdapter extends BaseAdapter<SkillHolder, SkillEditItem> {
    private static final int LAYOUT_TYPE_LOADMORE = 0;
    private static final int LAYOUT_TYPE_NORMAL = 1;

    private LoadMoreListener listLoadMoreListener;
    private View mainView;
    private int nowModule = 49;
    /**
     * Set true once a footer bind has fired onLoadMore, so rebinding the footer while that page
     * loads does not fire it again; the helper clears it after merging a page.
     */
    private boolean isLoadMore = false;
    private TxtCache txtCache;
    private String mUserid;
    private Activity mActivity;

    public SkillListAdapter(Context context, ArrayList<SkillEditItem> arrayList) {
        super(context, arrayList);
    }

    @Override
    protected SkillHolder createViewHolder(ViewGroup parent, View convertView, int viewType) {
        return new SkillHolder(convertView);
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        if (viewType == LAYOUT_TYPE_LOADMORE) {//loadmore
            return LayoutInflater.from(getContext()).inflate(R.layout.item_common_list_loading_footer, parent, false);
        } else {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_user_skill, parent, false);
        }
    }

    @Override
    protected void afterBindViewHolder(SkillHolder holder, int position) {
        SkillEditItem item = getItem(position);
        if (item != null) {
            ImageLoader.loadImage(getContext(), holder.iv_icon, UrlConfig.imageUrl(item.skill_icon));
            holder.tv_skillname.setText(item.skill_name);
            holder.tv_price.setText(item.price);
            // The text cache is fetched from the application on the first bound row and reused for
            // every later row.
            if (txtCache == null) {
                txtCache = TxtCache.getCache(App.getApp());
            }
            holder.tv_balancename.setText(txtCache.k_balance_name);
            holder.tv_num.setText(item.unit_num);
            holder.tv_unit.setText(item.price_unit);
            holder.tv_jie_num.setText(item.ordernum);
            holder.tv_pingfen.setText(item.getShowPingFen());

            // A new listener is made on each bind to capture this row's item, so a recycled
            // holder's taps follow the item it now shows.
            SkillListClickListener clickListener = new SkillListClickListener(item);
            holder.tv_xiadan.setOnClickListener(clickListener);
            holder.itemView.setOnClickListener(clickListener);
        } else {
            // Footer branch: widen the footer to the recycler view's width, or to the screen width
            // before setMainView, then request the next page unless a request is already pending.
            if (mainView == null) {
                holder.itemView.getLayoutParams().width = DisplayUtil.getDisplayMetrics(getContext()).widthPixels;
            } else {
                holder.itemView.getLayoutParams().width = mainView.getWidth();
            }
            if (!isLoadMore) {
                isLoadMore = true;
                if (listLoadMoreListener != null) {
                    listLoadMoreListener.onLoadMore();
                }
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        SkillEditItem item = getItem(position);
        if (item == null) {
            return LAYOUT_TYPE_LOADMORE;
        }
        return LAYOUT_TYPE_NORMAL;
    }

    public void setListLoadMoreListener(LoadMoreListener listLoadMoreListener) {
        this.listLoadMoreListener = listLoadMoreListener;
    }

    public void setIsLoadMore(boolean isLoadMore) {
        this.isLoadMore = isLoadMore;
    }


    public void setMainView(View mainView) {
        this.mainView = mainView;
    }

    public void setNowModule(int nowModule) {
        this.nowModule = nowModule;
    }

    public void setUserInfo(String userid) {
        this.mUserid = userid;
    }

    public void setActivity(Activity activity) {
        this.mActivity = activity;
    }


    private class SkillListClickListener implements View.OnClickListener {

        private SkillEditItem item;

        public SkillListClickListener(SkillEditItem item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            if (item != null) {
                // Taps do nothing until setUserInfo has given a non-empty user id and setActivity
                // an activity.
                if (StringUtil.isEmptyOrNull(mUserid)) {
                    return;
                }
                if (mActivity == null) {
                    return;
                }
                // The order button and the rest of the row share this listener, so the clicked
                // view's id decides the path.
                if (v.getId() == R.id.tv_xiadan) {
                    // Ordering from one's own profile is refused: when the shown user is the
                    // logged-in user from UserCache, a toast appears instead, and for this cast
                    // the activity must be a BaseActivity.
                    if (mUserid.equals(UserCache.getInstance().getCache().userid)) {
                        ((BaseActivity) mActivity).showToastShort(mActivity.getResources().getString(R.string.paidan_self_tip));
                        return;
                    }
                    Intent intent = new Intent();
                    UserCache cache = UserCache.getInstance().getCache();
                    // The order page URL joins the base URL with a path built from the skill type,
                    // the logged-in user's token and id, and the shown user's id, with two middle
                    // arguments passed as null.
                    String url = UrlConfig.baseUrl + UrlConfig.orderUrl(item.getSkillType(), cache.token, null, null, cache.userid, mUserid);
                    intent.putExtra("URL", url);
                    H5SingleActivity.startFrom(mActivity, intent);
                } else {
                    Intent intent = new Intent();
                    // The detail screen, found by route name, receives the item, the shown user's
                    // id and a true ISFROMUSERINFO flag.
                    intent.putExtra("SKILLINFO", item);
                    intent.putExtra("USERID", mUserid);
                    intent.putExtra("ISFROMUSERINFO", true);
                    ActivityRouter.getActivity("USERSKILLDETAILACTIVITY").startActivity(mActivity, intent);
                }
            }
        }
    }
}
