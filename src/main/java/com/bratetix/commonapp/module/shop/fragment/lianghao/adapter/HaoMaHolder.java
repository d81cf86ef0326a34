/*
 * Caches the views of one number row, looked up by id in the inflated row; a field whose id is
 * missing from the layout (for example, the loading footer) stays null, which is why the adapters
 * null-check each field before use.
 */
package com.bratetix.commonapp.module.shop.fragment.lianghao.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;

public class HaoMaHolder extends RecyclerView.ViewHolder {
    public TextView tv_haoma;
    public TextView tv_price;
    public TextView tv_unit;
    public TextView tv_unit1;
    public View right;
    public View bottom;
    public ImageView iv_balance;

    public HaoMaHolder(View itemView) {
        super(itemView);
        bottom = itemView.findViewById(R.id.bottom);
        right = itemView.findViewById(R.id.right);
        tv_haoma = itemView.findViewById(R.id.tv_haoma);
        tv_price = itemView.findViewById(R.id.tv_price);
        // Only some row layouts contain this icon; LiangHaoListAdapter drops the price unit when
        // it is present.
        iv_balance = itemView.findViewById(R.id.iv_balance);
    }
}
