/*
 * ViewHolder for both car adapters. It looks up each row view by id once, at construction, so
 * binding can use the public fields directly. A field stays null when the inflated layout has no
 * view with that id, which is why the adapters check some fields before use.
 */
package com.bratetix.commonapp.module.personalfunc.mydaoju.zuojia.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.setting.help.adapter.ViewHolder;

public class CarHolder extends ViewHolder {

    public ImageView iv_car;

    public TextView tv_indate;

    public ImageView iv_valid;

    public TextView tv_name;

    public TextView tv_day;

    public TextView tv_equip;

    public CarHolder(View view) {
        super(view);

        iv_car = (ImageView)view.findViewById(R.id.iv_car);

        tv_day = (TextView)view.findViewById(R.id.tv_day);

        tv_name = (TextView) view.findViewById(R.id.tv_name);

        iv_valid = (ImageView)view.findViewById(R.id.iv_valid);

        tv_equip = (TextView)view.findViewById(R.id.tv_equip);

        tv_renew = (TextView)view.findViewById(R.id.tv_renew);

        tv_indate = (TextView)view.findViewById(R.id.tv_indate);

        ll_item = (LinearLayout)view.findViewById(R.id.ll_item);
    }

    /**
     * Declared after the constructor but assigned in it, like the other fields.
     */
    public TextView tv_renew;

    public LinearLayout ll_item;
}
