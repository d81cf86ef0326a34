/*
 * Shows a dialog anchored to the bottom of the screen with three linked wheels for province, city
 * and district, and reports the chosen triple through OnAreaPickedListener. Data arrives through
 * setData as a province list plus two maps: cityMap from province to its cities, and areaMap from
 * city to its districts. The wheels are filled in afterOnCreate when data was set before the views
 * existed, or directly in setData once provinceWheel has been found. Three listener classes write
 * selectedProvince, selectedCity and selectedArea, and onClick reads them when confirm is pressed.
 */
package com.bratetix.commonapp.module.editinfo.area;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.city.db.table.AreaTable;
import com.bratetix.commonapp.module.city.db.table.CityTable;
import com.bratetix.commonapp.module.city.db.table.ProvinceTable;
import com.bratetix.commonbase.dialog.base.BaseDialog;

import java.util.ArrayList;
import java.util.HashMap;

import lib.wheelview.one.adapter.SimpleWheelAdapter;
import lib.wheelview.one.widget.WheelItemView;
import lib.wheelview.one.widget.WheelView;

public class AreaPickerDialog extends BaseDialog {

    private TextView cancelButton;
    private TextView confirmButton;
    private WheelView provinceWheel;
    private WheelView cityWheel;
    private WheelView areaWheel;
    /**
     * These fields are package-private so the Area*WheelListener classes can write them. They are
     * seeded with the first entry of each level whenever the wheels are filled, and they stay null
     * if no data is ever set.
     */
    ProvinceTable selectedProvince;
    CityTable selectedCity;
    AreaTable selectedArea;
    private ArrayList<ProvinceTable> provinces;
    /**
     * Lookups in both maps rely on the equals and hashCode of ProvinceTable and CityTable matching
     * the objects held in provinces and in the city lists.
     */
    private HashMap<ProvinceTable, ArrayList<CityTable>> cityMap;
    private HashMap<CityTable, ArrayList<AreaTable>> areaMap;
    private OnAreaPickedListener listener;

    public AreaPickerDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        provinceWheel.setWheelSize(5);
        cityWheel.setWheelSize(5);
        areaWheel.setWheelSize(5);
        // Null means setData has not run yet. The wheels then get only their size and style, and a
        // later setData fills them because provinceWheel is already found.
        if (null != provinces) {
            provinceWheel.setWheelAdapter(new AreaPickerProvinceAdapter(getActivity()));
            cityWheel.setWheelAdapter(new AreaPickerCityAdapter(getActivity()));
            areaWheel.setWheelAdapter(new AreaPickerAreaAdapter(getActivity()));
            provinceWheel.setWheelData(provinces);  //设置省份选项
            provinceWheel.setSelection(0);
            // Precondition: provinces is non-empty and cityMap holds a non-empty list for its
            // first entry, otherwise get(0) throws.
            selectedProvince = provinces.get(0);
            cityWheel.setWheelData(cityMap.get(provinces.get(0)));  //设置第一个省份下的城市
            cityWheel.setSelection(0);
            selectedCity = cityMap.get(provinces.get(0)).get(0);

            // join and joinData hand the province wheel its child wheel and the map it reads
            // cities from. The selection listeners only record items, so refilling the child wheel
            // is left to these links.
            provinceWheel.join(cityWheel); //要监听省份选项，把选项的改变情况返回给城市选项
            provinceWheel.joinData(cityMap);    //城市选项都存在一个列表中，那么在监听到省份时候，显示出对应的城市就可以了
            // The key is the already seeded selectedCity, so areaMap must map the first province's
            // first city to a non-empty list.
            areaWheel.setWheelData(areaMap.get(selectedCity));
            areaWheel.setSelection(0);
            selectedArea = areaMap.get(selectedCity).get(0);

            cityWheel.join(areaWheel);
            cityWheel.joinData(areaMap);
        }

        // One style object is shared by all three wheels: a transparent background, with one color
        // for the selected row and another for the rest.
        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        style.backgroundColor = getContext().getResources().getColor(R.color.transparent);
        style.selectedTextColor = getContext().getResources().getColor(R.color.btn_color_no);
        style.textColor = getContext().getResources().getColor(R.color.common_txt_2);
        provinceWheel.setStyle(style);
        cityWheel.setStyle(style);
        areaWheel.setStyle(style);

    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        int vid = v.getId();
        // Any registered view closes the dialog at the end. Only tv_confirm reports the current
        // fields first, so tv_cancel just dismisses.
        if (vid == R.id.tv_confirm) {
            if (null != listener) {
                listener.onAreaPicked(selectedProvince, selectedCity, selectedArea);
            }
        }
        cancel();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        cancelButton = (TextView) findViewById(R.id.tv_cancel);
        confirmButton = (TextView) findViewById(R.id.tv_confirm);

        provinceWheel = (WheelView) findViewById(R.id.wv_province);
        cityWheel = (WheelView) findViewById(R.id.wv_city);
        areaWheel = (WheelView) findViewById(R.id.wv_area);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        // Places the window at the bottom of the screen.
        initWindow(1.0f, 0.f, Gravity.BOTTOM);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_cityz);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        // The buttons and wheels are used here without null checks, so onFindView must have run
        // before this.
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        // Each listener keeps a reference to this dialog and writes one of its selected fields.
        provinceWheel.setOnWheelItemSelectedListener(new AreaProvinceWheelListener(AreaPickerDialog.this));
        cityWheel.setOnWheelItemSelectedListener(new AreaCityWheelListener(AreaPickerDialog.this));
        areaWheel.setOnWheelItemSelectedListener(new AreaDistrictWheelListener(AreaPickerDialog.this));
    }

    public AreaPickerDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    protected AreaPickerDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }


    /**
     * If called after creation, the wheels are rebuilt and the selection is seeded with the first
     * entry of each level, as in afterOnCreate.
     */
    public void setData(ArrayList<ProvinceTable> provinces, HashMap<ProvinceTable, ArrayList<CityTable>> cityMap, HashMap<CityTable, ArrayList<AreaTable>> areaMap) {
        this.provinces = provinces;
        this.cityMap = cityMap;
        this.areaMap = areaMap;
        // provinceWheel is non-null only after onFindView. Before that, the stored references wait
        // for afterOnCreate to use them.
        if (null != provinceWheel) {
            provinceWheel.setWheelAdapter(new AreaPickerProvinceAdapter(getActivity()));
            cityWheel.setWheelAdapter(new AreaPickerCityAdapter(getActivity()));
            areaWheel.setWheelAdapter(new AreaPickerAreaAdapter(getActivity()));
            provinceWheel.setWheelData(this.provinces);  //设置省份选项
            provinceWheel.setSelection(0);
            selectedProvince = this.provinces.get(0);
            cityWheel.setWheelData(this.cityMap.get(this.provinces.get(0)));  //设置第一个省份下的城市
            cityWheel.setSelection(0);
            selectedCity = this.cityMap.get(this.provinces.get(0)).get(0);
            provinceWheel.join(cityWheel); //要监听省份选项，把选项的改变情况返回给城市选项
            provinceWheel.joinData(this.cityMap);    //城市选项都存在一个列表中，那么在监听到省份时候，显示出对应的城市就可以了
            areaWheel.setWheelData(this.areaMap.get(selectedCity));
            areaWheel.setSelection(0);
            selectedArea = this.areaMap.get(selectedCity).get(0);

            cityWheel.join(areaWheel);
            cityWheel.joinData(this.areaMap);
        }
    }


    /**
     * Shows each district by its name field through the adapter's text hook.
     */
    private class AreaPickerAreaAdapter extends SimpleWheelAdapter<AreaTable> {

        public AreaPickerAreaAdapter(Context context) {
            super(context);
        }

        @Override
        public String getItemText(AreaTable t) {
            return t.name;
        }
    }


    /**
     * Shows each city by its name field, like the district adapter.
     */
    private class AreaPickerCityAdapter extends SimpleWheelAdapter<CityTable> {

        public AreaPickerCityAdapter(Context context) {
            super(context);
        }

        @Override
        public String getItemText(CityTable t) {
            return t.name;
        }
    }

    /**
     * Unlike the other two adapters, this one builds row views itself and puts the province name
     * into a WheelItemView.
     */
    private class AreaPickerProvinceAdapter extends SimpleWheelAdapter<ProvinceTable> {

        private Context context;

        public AreaPickerProvinceAdapter(Context context) {
            super(context);
            this.context = context;
        }

        @Override
        public View bindView(int position, View convertView, ViewGroup parent) {
            WheelItemView mProvinceItem = null;
            // A recycled convertView is cast to WheelItemView, so it must be a row created by this
            // method.
            if (convertView == null) {
                convertView = mProvinceItem = new WheelItemView(context);
            } else
                mProvinceItem = (WheelItemView) convertView;

            mProvinceItem.setText(getItem(position).name);
            return convertView;
        }
    }

    public void setOnAreaPickedListener(OnAreaPickedListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the values held in the fields at confirm time. All three are null if data was never
     * set.
     */
    public interface OnAreaPickedListener {
        void onAreaPicked(ProvinceTable selectedProvince, CityTable selectedCity, AreaTable selectedArea);
    }
}
