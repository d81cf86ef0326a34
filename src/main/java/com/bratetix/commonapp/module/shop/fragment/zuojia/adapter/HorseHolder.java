/*
 * Caches the child views of one grid cell so that binding does not search the layout every time. A
 * layout may leave some of these views out, and the grid adapter checks itemLL, tv_price,
 * iv_balance, tv_price_unit and tv_price_number for null before it uses them.
 */
package com.bratetix.commonapp.module.shop.fragment.zuojia.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;

public class HorseHolder extends RecyclerView.ViewHolder {

    public ImageView iv_car;
    public TextView tv_name;
    /**
     * Wraps the cover area; when it is present, the adapter sizes it to a square of the computed
     * cover width.
     */
    public LinearLayout itemLL;
    public TextView tv_price;
    public ImageView iv_balance;
    public TextView tv_price_unit;
    public TextView tv_price_number;

    public HorseHolder(View itemView) {
        super(itemView);
        tv_name = (TextView) itemView.findViewById(R.id.tv_name);
        tv_price = (TextView) itemView.findViewById(R.id.tv_price);
        iv_car = (ImageView) itemView.findViewById(R.id.iv_car);
        itemLL = (LinearLayout) itemView.findViewById(R.id.itemLL);
        iv_balance = (ImageView) itemView.findViewById(R.id.iv_balance);
        tv_price_unit = itemView.findViewById(R.id.tv_price_unit);
        tv_price_number = itemView.findViewById(R.id.tv_price_number);
    }
}
