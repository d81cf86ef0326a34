/*
 * Lists XiaQuItem places grouped under the first letter of each place's pinyin, and turns a row
 * tap into a XiaQuData event on the default EventBus. Header and row layouts are inflated here and
 * wrapped in HeaderHolder and CityHolder, then bound with the item's place text. The adapter never
 * returns a result directly, so any screen that needs the picked place must subscribe to XiaQuData
 * on the default bus.
 */
package com.bratetix.commonapp.module.login.role.xiaqu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.city.activity.adapter.CityHolder;
import com.bratetix.commonapp.module.city.activity.adapter.HeaderHolder;
import com.bratetix.commonapp.module.login.role.XiaQuData;
import com.bratetix.commonapp.pojo.city.XiaQuItem;
import com.bratetix.commonbase.adapter.base.BaseGroupAdapter;

import java.util.ArrayList;

import lib.util.pinyin4j.PinYinUtil;

import org.greenrobot.eventbus.EventBus;

public class CityAdapter extends BaseGroupAdapter<HeaderHolder, CityHolder, XiaQuItem> {
    public CityAdapter(Context context, ArrayList<XiaQuItem> list) {
        super(context, list);
    }

    @Override
    public View createGroupItemView(ViewGroup parent, int groupPosition) {
        return LayoutInflater.from(getContext()).inflate(R.layout.item_citychoose_head, parent, false);
    }

    @Override
    public View createItemView(ViewGroup parent, int childPosition) {
        return LayoutInflater.from(getContext()).inflate(R.layout.item_city_choose, parent, false);
    }

    @Override
    public String getHeaderString(int groupPosition) {
        // The grouping key is the first character of the pinyin string as returned, so "shanghai"
        // gives "s"; if that string is empty, substring(0, 1) throws.
        String key = PinYinUtil.toPinYin(getItem(groupPosition).place).substring(0, 1);
        return key;
    }

    @Override
    protected HeaderHolder createGroupHolder(ViewGroup parent, View view, int groupPosition) {
        return new HeaderHolder(view);
    }

    @Override
    protected CityHolder createViewHolder(ViewGroup parent, View view, int childPosition) {
        return new CityHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(HeaderHolder holder, int groupPosition) {
        // The shown header is upper-cased, but the key from getHeaderString is not, so grouping
        // uses the raw character while the label shows "S".
        holder.tv_head.setText(PinYinUtil.toPinYin(getItem(groupPosition).place).substring(0, 1).toUpperCase());
    }

    @Override
    protected void afterBindViewHolder(CityHolder holder, int position) {
        XiaQuItem city = getItem(position);
        holder.tv_city.setText(city.place);
        // A fresh listener is created on each bind so it holds the item for this position, not
        // whatever the recycled view showed before.
        holder.itemView.setOnClickListener(new CityClickListener(city));
    }

    public class CityClickListener implements View.OnClickListener {
        private XiaQuItem city;

        public CityClickListener(XiaQuItem city) {
            this.city = city;
        }

        @Override
        public void onClick(View v) {
            XiaQuData data = new XiaQuData();
            data.isChoosed = true;
            // Only the place text is available on the item, so both the code and the name carry
            // the same place string.
            data.cityCode = data.cityName = city.place;
            EventBus.getDefault().post(data);
        }
    }
}
