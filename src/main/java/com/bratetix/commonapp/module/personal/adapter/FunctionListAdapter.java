/*
 * Binds a list of personal-function entries into rows, picking a row layout from each item's tag
 * and a loading footer for null entries. While binding it fills each row from the item and from
 * the cached user record (balance, 1v1 switch, price, rank) and records each row's pixel height.
 * It then resizes the view given through setMainView so the whole list fits it. Row clicks and the
 * switch go to one ItemClickListener per item, which opens the function, opens the price editor or
 * posts a StatusInfo on the EventBus. setActivity must be called before any click, because click
 * handling starts activities from it.
 */
package com.bratetix.commonapp.module.personal.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.flag.data.StatusInfo;
import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.module.editinfo.widget.Edit1v1priceActivity;
import com.bratetix.commonapp.module.personal.PersonalFunctionManager;
import com.bratetix.commonapp.pojo.personalfunction.FunctionItem;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonapp.widget.view.user.LevelView;
import com.bratetix.commonbase.adapter.base.BaseAdapter;
import com.kyleduo.switchbutton.SwitchButton;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

import lib.util.DisplayUtil;
import lib.util.StringUtil;

public class FunctionListAdapter extends BaseAdapter<FunctionHolder, FunctionItem> {
    /**
     * Pixel height recorded per bound position; it is recreated when position 0 binds and summed
     * when the last real row binds, to size mainView.
     */
    private HashMap<Integer, Integer> mItemViewHs;
    /**
     * View-type codes returned by getItemViewType and switched on in createItemView; 0 is the
     * footer shown for a null item.
     */
    private static final int LAYOUT_TYPE_LOADMORE = 0;
    private static final int LAYOUT_TYPE_NORMAL = 1;
    private static final int LAYOUT_TYPE_BALANCE = 2;
    private static final int LAYOUT_TYPE_OTO_STATUS = 3;
    private static final int LAYOUT_TYPE_LEVEL = 4;
    private int nowModule=0;
    private boolean isLoadMore = false;
    /**
     * Called once per footer bind while isLoadMore is false; the caller must clear the flag
     * through setIsLoadMore to allow the next request.
     */
    private LoadMoreListener listLoadMoreListener;
    private Activity mActivity;
    private int mItemWidth;
    /**
     * Container whose height is set from the row heights and whose width sizes the loading footer;
     * it may be null.
     */
    private View mainView;

    public FunctionListAdapter(Context context, ArrayList<FunctionItem> list) {
        super(context, list);
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        View itemView;
        if (viewType == LAYOUT_TYPE_LOADMORE) {
            itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_common_list_loading_footer, parent, false);
        } else if (viewType == LAYOUT_TYPE_NORMAL) {
            itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_personal_func_list, parent, false);
        } else if (viewType == LAYOUT_TYPE_BALANCE) {
            itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_personal_func_list_balance, parent, false);
        } else if (viewType == LAYOUT_TYPE_OTO_STATUS) {
            itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_personal_func_list_otostatus, parent, false);
        } else if (viewType == LAYOUT_TYPE_LEVEL) {
            itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_personal_func_list_level, parent, false);
        } else {
            itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_personal_func_list, parent, false);
        }
        return itemView;
    }

    @Override
    public int getItemViewType(int position) {
        FunctionItem functionItem = getItem(position);
        if (functionItem == null) {
            return LAYOUT_TYPE_LOADMORE;
        }
        if("account".equals(functionItem.tag)){
            return LAYOUT_TYPE_BALANCE;
        }else if("model".equals(functionItem.tag)){
            return LAYOUT_TYPE_OTO_STATUS;
        }else if("level".equals(functionItem.tag)){
            return LAYOUT_TYPE_LEVEL;
        }
        return LAYOUT_TYPE_NORMAL;
    }

    public void setActivity(Activity activity) {
        this.mActivity = activity;
    }

    public void setIsLoadMore(boolean isLoadMore) {
        this.isLoadMore = isLoadMore;
    }

    public void setListLoadMoreListener(LoadMoreListener listLoadMoreListener) {
        this.listLoadMoreListener = listLoadMoreListener;
    }
    public void setMainView(View mainView) {
        this.mainView = mainView;
    }

    public void setNowModule(int nowModule) {
        this.nowModule = nowModule;
    }

    @Override
    protected void afterBindViewHolder(FunctionHolder holder, int position) {
        // Heights start over when the first row binds, so a rebind from the top replaces stale
        // entries.
        if(position==0){
            mItemViewHs=new HashMap<>();
        }
        FunctionItem item = getItem(position);
        if (item != null) {
            ItemClickListener itemClickListener = new ItemClickListener(item);

            // Each view exists only in some layouts, so every holder field is null-checked before
            // use.
            if (holder.tv_name != null) {
                holder.tv_name.setText(item.getName());
            }

            if (holder.tv_balance != null) {
                holder.tv_balance.setText(UserCache.getInstance().getCache().balance);
            }

            if (holder.iv_icon != null) {
                ImageLoader.loadImage(getContext(), holder.iv_icon, UrlConfig.imageUrl(item.getIcon()));
            }


            UserCache cache= UserCache.getInstance().getCache();
            if(holder.sb_1v1!=null){
                // The switch shows the inverse of isotoon, and setCheckedNoEvent keeps this update
                // from firing the listener attached on the next line.
                holder.sb_1v1.setCheckedNoEvent(!cache.isotoon);
                holder.sb_1v1.setOnCheckedChangeListener(itemClickListener);
            }

            if(holder.otopriceLL!=null){
                holder.otopriceLL.setOnClickListener(itemClickListener);
            }
            if(holder.tv_otoprice!=null){
                // An empty price is replaced by 15 in the cached user record itself, not only on
                // screen.
                if(StringUtil.isEmptyOrNull(cache.otoprice)){
                    cache.otoprice="15";
                }
                holder.tv_otoprice.setText(cache.otoprice);
            }
            if(holder.levelView!=null){
                holder.levelView.setLevel(cache.rank_id);
            }

            // Row height is the base dimension, doubled when the row has the price sub-row, plus
            // the divider height taken from the item's line space; for example, a 50px base with a
            // price row and line space 2 gives 102px.
            int itemH=getContext().getResources().getDimensionPixelOffset(R.dimen.dimen_personal_list_item_h);
            if(holder.otopriceLL!=null){
                itemH+=getContext().getResources().getDimensionPixelOffset(R.dimen.dimen_personal_list_item_h);
            }
            if(holder.bottomline!=null) {
                ViewGroup.LayoutParams layoutParams = holder.bottomline.getLayoutParams();
                layoutParams.height=item.getLinespace();
                holder.bottomline.setLayoutParams(layoutParams);
                itemH+=layoutParams.height;
            }

            mItemViewHs.put(position,itemH);
            holder.itemView.setOnClickListener(itemClickListener);

            // The first row sets a rough height of item count times its own height times two; for
            // example, 6 items of 50px give 600px, until the last row replaces it with the real
            // sum.
            if(position==0){
                if(mainView!=null){
                    ViewGroup.LayoutParams layoutParams = mainView.getLayoutParams();
                    layoutParams.height=getItemCount()*itemH*2;
                    mainView.setLayoutParams(layoutParams);
                }
            }else if(position==getItemCount()-1 || (position==getItemCount()-2 && getItem(getItemCount()-1)==null)){
                int totalH=0;
                for(Integer integer:mItemViewHs.values()){
                    totalH+=integer;
                }
                // A zero total leaves the earlier height in place.
                if(totalH!=0 && mainView!=null) {
                    ViewGroup.LayoutParams layoutParams = mainView.getLayoutParams();
                    layoutParams.height = totalH;
                    mainView.setLayoutParams(layoutParams);
                }
            }

        } else {

            // Footer width follows mainView when it is set, otherwise the screen width.
            if(mainView==null){
                holder.itemView.getLayoutParams().width= DisplayUtil.getDisplayMetrics(getContext()).widthPixels;
            }else{
                holder.itemView.getLayoutParams().width=mainView.getWidth();
            }


            // The flag is set before calling the listener so that rebinding the footer does not
            // request another page.
            if (!isLoadMore) {
                isLoadMore = true;
                if (listLoadMoreListener != null) {
                    listLoadMoreListener.onLoadMore();
                }
            }
        }
    }

    @Override
    protected FunctionHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
        return new FunctionHolder(itemView);
    }

    /**
     * One instance per bound item; it serves both row clicks and the 1v1 switch.
     */
    private class ItemClickListener implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
        private FunctionItem item;

        public ItemClickListener(FunctionItem item) {
            this.item = item;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            StatusInfo info = new StatusInfo();
            UserCache cache = UserCache.getInstance().getCache();
            // The posted enabled value is the inverse of the switch state, matching the inverted
            // display in afterBindViewHolder.
            info.enabled = !isChecked;
            // The message carries the cached price only when it parses as a positive long; empty,
            // non-numeric or non-positive values send 15, so 0 or abc send 15 and 30 sends 30.
            if(StringUtil.isEmptyOrNull(cache.otoprice)){
                info.message="15";
            }else{
                try{
                    long price=Long.valueOf(cache.otoprice);
                    if(price<=0){
                        info.message="15";
                    }else{
                        info.message=cache.otoprice;
                    }
                }catch (Exception e){
                    info.message="15";
                }
            }
            EventBus.getDefault().post(info);
        }

        @Override
        public void onClick(View v) {
            // Only the price sub-row opens the price editor, with request code 8 for the activity
            // result; every other click goes to PersonalFunctionManager.
            if (v.getId() != R.id.otopriceLL) {
                PersonalFunctionManager.openFunctionItem(mActivity, item);
            }else{
                Intent intent=new Intent(mActivity, Edit1v1priceActivity.class);
                mActivity.startActivityForResult(intent, 8);
            }
        }
    }
}
