/*
 * Binds the grouped city list, where row 0 is the located-city row and the rest are cities grouped
 * under their first pinyin letter. The activity supplies the heading text through
 * setDingweiString, a fallback through setDefaultLocation and the located city through
 * setLocation. Each binding of row 0 writes these into that row's own item, so its
 * CityClickListener sends the current location.
 */
package com.bratetix.commonapp.module.city.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.city.db.table.CityAllTable;
import com.bratetix.commonbase.adapter.base.BaseGroupAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import lib.util.StringUtil;

public class CityAdapter extends BaseGroupAdapter<HeaderHolder, CityHolder, CityAllTable> {

    private String dingwei;

    private String locationCityName;
    private String locationCityCode;

    private String defaultLocationCityCode;
    private String defaultLocationCityName;

    public CityAdapter(Context context, ArrayList<CityAllTable> objects) {
        super(context, objects);
    }

    @Override
    public View createItemView(ViewGroup parent, int type) {
        return LayoutInflater.from(getContext()).inflate(R.layout.item_city_choose, parent, false);
    }

    @Override
    public View createGroupItemView(ViewGroup parent, int type) {
        return LayoutInflater.from(getContext()).inflate(R.layout.item_citychoose_head, parent, false);
    }

    @Override
    protected CityHolder createViewHolder(ViewGroup parent, View itemView, int type) {
        return new CityHolder(itemView);
    }

    @Override
    protected HeaderHolder createGroupHolder(ViewGroup parent, View itemView, int type) {
        return new HeaderHolder(itemView);
    }

    @Override
    protected void afterBindViewHolder(CityHolder viewHolder, int position) {
        if (position == 0) {
            CityAllTable item = getItem(position);
            // Empty or null location values fall back to the defaults; before any fix the row
            // shows the default name with the activity's code "0".
            item.name = StringUtil.isEmptyOrNull(locationCityName) ? defaultLocationCityName : locationCityName;
            item.code = StringUtil.isEmptyOrNull(locationCityCode) ? defaultLocationCityCode : locationCityCode;
            // When a code has been located, cityid is copied from the first other row with the
            // same code and a non-empty cityid; next != item keeps the placeholder from matching
            // itself.
            if (!StringUtil.isEmptyOrNull(locationCityCode)) {
                List<CityAllTable> datas = getDatas();
                Iterator<CityAllTable> iterator = datas.iterator();
                while (iterator.hasNext()) {
                    CityAllTable next = iterator.next();
                    if (next != item && locationCityCode.equals(next.code)) {
                        if (!StringUtil.isEmptyOrNull(next.cityid)) {
                            item.cityid = next.cityid;
                            break;
                        }
                    }
                }
            }

            viewHolder.tv_city.setText(item.name);
            viewHolder.itemView.setOnClickListener(new CityClickListener(item));
        } else {
            CityAllTable item = getItem(position);
            viewHolder.tv_city.setText(item.name);
            viewHolder.itemView.setOnClickListener(new CityClickListener(item));
        }
    }

    @Override
    public void onBindHeaderViewHolder(HeaderHolder vh, int position) {
        // Group 0 is headed by the dingwei string; other headers use the uppercased first pinyin
        // letter, as the activity's sidebar does.
        if (position == 0) {
            vh.tv_head.setText(dingwei);
        } else {
            vh.tv_head.setText(getItem(position).pinyin.substring(0, 1).toUpperCase());
        }
    }

    @Override
    public String getHeaderString(int groupPosition) {
        // Unlike the bound header, this returns the first letter without uppercasing.
        if (groupPosition == 0) {
            return dingwei;
        } else {
            return getItem(groupPosition).pinyin.substring(0, 1);
        }
    }

    public void setDefaultLocation(String defaultLocationCityCode, String defaultLocationCityName) {
        this.defaultLocationCityCode = defaultLocationCityCode;
        this.defaultLocationCityName = defaultLocationCityName;
    }

    public void setDingweiString(String dingwei) {
        this.dingwei = dingwei;
    }

    /**
     * Only stores the values; the caller must call notifyDataSetChanged for row 0 to show them.
     */
    public void setLocation(String cityCode, String cityName) {
        this.locationCityCode = cityCode;
        this.locationCityName = cityName;

    }
}
