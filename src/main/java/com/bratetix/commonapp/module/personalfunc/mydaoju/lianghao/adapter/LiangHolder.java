/*
 * Looks up each child view of a number item once per holder, so both adapters share it. A field
 * stays null when the inflated layout lacks that id.
 */
package com.bratetix.commonapp.module.personalfunc.mydaoju.lianghao.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.setting.help.adapter.ViewHolder;

public class LiangHolder extends ViewHolder {


	public TextView tv_name;
	public ImageView iv_valid;
	public TextView tv_equip;
	public TextView tv_renew;
	public TextView tv_indate;
	public TextView tv_day;
	public TextView tv_unit;
	/**
	 * LiangGridAdapter fixes cell size only when this is null, so the layout chooses sizing by
	 * including or omitting ll_item.
	 */
	public LinearLayout ll_item;

	public LiangHolder(View itemView) {
		super(itemView);
		tv_unit = (TextView) itemView.findViewById(R.id.tv_unit);
		tv_day = (TextView) itemView.findViewById(R.id.tv_day);
		tv_name = (TextView) itemView.findViewById(R.id.tv_name);
		iv_valid = (ImageView) itemView.findViewById(R.id.iv_valid);
		tv_equip = (TextView) itemView.findViewById(R.id.tv_equip);
		tv_renew = (TextView) itemView.findViewById(R.id.tv_renew);
		tv_indate = (TextView) itemView.findViewById(R.id.tv_indate);
		ll_item = (LinearLayout) itemView.findViewById(R.id.ll_item);
	}
}
