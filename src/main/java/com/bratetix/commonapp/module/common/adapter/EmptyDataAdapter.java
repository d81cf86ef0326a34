/*
 * Shows a single full-size placeholder in a list that is either loading or finished with no data.
 * Each EmptyData item's status picks the view type, and for the finished type the nowModule code
 * picks which empty layout to inflate, so setNowModule must run before views are created. Binding
 * sizes the placeholder to fill mainView or the screen, matches a bottom spacer to
 * bottomHeightView, and remembers the background ImageView so setBgbitmap can update it later.
 * Clicks go to EmptyClickListener through EmptyDataClickListener, and a buy button, if present,
 * posts an event via BuyZuojiaClickListener.
 */
package com.bratetix.commonapp.module.common.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bratetix.commonapp.R;
import com.bratetix.commonbase.adapter.base.BaseAdapter;

import java.util.ArrayList;

import lib.util.DisplayUtil;

public class EmptyDataAdapter extends BaseAdapter<EmptyDataHolder, EmptyData> {
    private static final int LAYOUT_TYPE_LOADING = 0;
    private static final int LAYOUT_TYPE_FINISH = 1;

    private int nowModule = 0;
    private View mainView;//对应的外部的根目录
    private View bottomHeightView;
    /**
     * The last bound background image view, kept so that setBgbitmap can apply a bitmap that
     * arrives after binding.
     */
    private ImageView mBGImageView;
    private Bitmap bgbitmap;
    /**
     * Package-private so that EmptyDataClickListener can read it at click time.
     */
    EmptyClickListener emptyClickListener;

    public EmptyDataAdapter(Context context, ArrayList<EmptyData> items) {
        super(context, items);
    }

    @Override
    protected EmptyDataHolder createViewHolder(ViewGroup parent, View itemView, int viewtype) {
        return new EmptyDataHolder(itemView);
    }

    @Override
    public View createItemView(ViewGroup parent, int viewtype) {
        View inflate;
        if (viewtype == LAYOUT_TYPE_LOADING) {
            inflate = LayoutInflater.from(getContext()).inflate(R.layout.item_common_list_loading, parent, false);
        } else if (viewtype == LAYOUT_TYPE_FINISH) {
            // nowModule is read only when a view is inflated; a code with no branch here gets the
            // common empty layout.
            if (nowModule == 3) {
                inflate = LayoutInflater.from(getContext()).inflate(R.layout.item_attentionlive_list_empty, parent, false);
            } else if (nowModule == 20) {  //房间在线列表没有数据
                inflate = LayoutInflater.from(getContext()).inflate(R.layout.item_room_onlinelist_empty, parent, false);
            } else if (nowModule == 32) {
                inflate = LayoutInflater.from(getContext()).inflate(R.layout.item_lqadv_room_empty, parent, false);
            } else if (nowModule == 25) {  //守护列表
                inflate = LayoutInflater.from(getContext()).inflate(R.layout.item_shouhu_list_empty, parent, false);
            } else if (nowModule == 24) {  //贵族列表
                inflate = LayoutInflater.from(getContext()).inflate(R.layout.item_roomguizu_list_empty, parent, false);
            } else if (nowModule == 46) {  //我的座驾
                inflate = LayoutInflater.from(getContext()).inflate(R.layout.item_my_car_list_empty, parent, false);
            } else if (nowModule == 47) {  //我的靓号
                inflate = LayoutInflater.from(getContext()).inflate(R.layout.item_my_lianghao_list_empty, parent, false);
            } else {
                inflate = LayoutInflater.from(getContext()).inflate(R.layout.item_common_list_empty, parent, false);
            }
        } else {
            inflate = LayoutInflater.from(getContext()).inflate(R.layout.item_common_list_empty, parent, false);
        }
        return inflate;
    }

    @Override
    protected void afterBindViewHolder(EmptyDataHolder holder, int position) {
        // Fills the outer view when one is known, otherwise uses the full display size; note that
        // mainView reports 0 sizes until it has been laid out.
        if (mainView != null) {
            holder.itemView.getLayoutParams().width = mainView.getWidth();
            holder.itemView.getLayoutParams().height = mainView.getHeight();
        } else {
            holder.itemView.getLayoutParams().width = DisplayUtil.getDisplayMetrics(getContext()).widthPixels;
            holder.itemView.getLayoutParams().height = DisplayUtil.getDisplayMetrics(getContext()).heightPixels;
        }

        // The spacer's height matches bottomHeightView's height at bind time, or 0 when no such
        // view is set.
        if (holder.v_realbottom != null) {
            if (bottomHeightView != null) {
                holder.v_realbottom.getLayoutParams().height = bottomHeightView.getHeight();
            } else {
                holder.v_realbottom.getLayoutParams().height = 0;
            }
        }
        if (holder.iv_bg != null) {
            mBGImageView = holder.iv_bg;
            if (bgbitmap != null) {
                // At bind time, the stored bitmap is applied only for module 3, whereas
                // setBgbitmap later applies it to the remembered view for any module.
                if (nowModule == 3) {
                    holder.iv_bg.setImageBitmap(bgbitmap);
                }
            }
        }
        holder.itemView.setOnClickListener(new EmptyDataClickListener(this));
        if (holder.btn_buy_zuojia != null) {
            holder.btn_buy_zuojia.setOnClickListener(new BuyZuojiaClickListener(this));
        }
    }

    @Override
    public int getItemViewType(int position) {
        EmptyData item = getItem(position);
        // Status 0 selects the loading type and 1 the finished type. Any other value falls back to
        // the base type, which createItemView renders with the common empty layout unless that
        // type equals 0 or 1.
        if (item.status == 0) {
            return LAYOUT_TYPE_LOADING;
        } else if (item.status == 1) {
            return LAYOUT_TYPE_FINISH;
        }
        return super.getItemViewType(position);
    }

    public void setEmptyClickListener(EmptyClickListener emptyClickListener) {
        this.emptyClickListener = emptyClickListener;
    }

    public void setMainView(View mainView) {
        this.mainView = mainView;
    }

    public void setBottomHeightView(View bottomHeightView) {
        this.bottomHeightView = bottomHeightView;
    }

    public void setNowModule(int nowModule) {
        this.nowModule = nowModule;
    }

    /**
     * Stores the bitmap for later binds and, if a background view has already been bound, shows it
     * immediately.
     */
    public void setBgbitmap(Bitmap bgbitmap) {
        this.bgbitmap = bgbitmap;
        if (mBGImageView != null) {
            mBGImageView.setImageBitmap(bgbitmap);
        }
    }
}
