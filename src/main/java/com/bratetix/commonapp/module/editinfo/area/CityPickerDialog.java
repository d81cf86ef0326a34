/*
 * Shows a dialog anchored to the bottom of the screen with two linked wheels, province and city,
 * and reports the pair through OnCityPickedListener on confirm. Data comes from setData as a
 * province list and a map from each province to its cities. afterOnCreate fills the wheels when
 * data was set early, and setData fills them itself once the views are found.
 * ProvinceWheelListener and CityWheelListener write selectedProvince and selectedCity, which
 * onClick reads. The flow matches AreaPickerDialog without the district level, and it uses the
 * dialog_city layout.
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
import com.bratetix.commonapp.module.city.db.table.CityTable;
import com.bratetix.commonapp.module.city.db.table.ProvinceTable;
import com.bratetix.commonbase.dialog.base.BaseDialog;

import java.util.ArrayList;
import java.util.HashMap;

import lib.wheelview.one.adapter.SimpleWheelAdapter;
import lib.wheelview.one.widget.WheelItemView;
import lib.wheelview.one.widget.WheelView;

public class CityPickerDialog extends BaseDialog {

    private TextView cancelButton;
    private TextView confirmButton;
    private WheelView provinceWheel;
    private WheelView cityWheel;
    /**
     * These fields are written by the wheel listeners and seeded with the first province and its
     * first city whenever the wheels are filled. They stay null until then.
     */
    ProvinceTable selectedProvince;
    CityTable selectedCity;
    private ArrayList<ProvinceTable> provinces;
    /**
     * Lookups use ProvinceTable's equals and hashCode, so the keys must match the entries in
     * provinces.
     */
    private HashMap<ProvinceTable, ArrayList<CityTable>> cityMap;
    private OnCityPickedListener listener;

    public CityPickerDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        provinceWheel.setWheelSize(5);
        cityWheel.setWheelSize(5);
        // Without data, only the size and style are applied; a later setData fills the wheels
        // because provinceWheel exists by then.
        if (null != provinces) {
            provinceWheel.setWheelAdapter(new CityPickerProvinceAdapter(getActivity()));
            cityWheel.setWheelAdapter(new CityPickerCityAdapter(getActivity()));
            provinceWheel.setWheelData(provinces);  //设置省份选项
            provinceWheel.setSelection(0);
            // Requires a non-empty provinces list and a non-empty city list for its first entry,
            // otherwise get(0) throws.
            selectedProvince = provinces.get(0);
            cityWheel.setWheelData(cityMap.get(provinces.get(0)));  //设置第一个省份下的城市
            cityWheel.setSelection(0);
            selectedCity = cityMap.get(provinces.get(0)).get(0);
            // Links the province wheel to the city wheel and gives it the province-to-cities map.
            // ProvinceWheelListener only records the province, so refilling the city wheel is left
            // to this link.
            provinceWheel.join(cityWheel); //要监听省份选项，把选项的改变情况返回给城市选项
            provinceWheel.joinData(cityMap);    //城市选项都存在一个列表中，那么在监听到省份时候，显示出对应的城市就可以了
        }

        // A single style is shared by both wheels: a transparent background, with distinct colors
        // for the selected and unselected rows.
        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        style.backgroundColor = getContext().getResources().getColor(R.color.transparent);
        style.selectedTextColor = getContext().getResources().getColor(R.color.btn_color_no);
        style.textColor = getContext().getResources().getColor(R.color.common_txt_2);
        provinceWheel.setStyle(style);
        cityWheel.setStyle(style);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        int vid = v.getId();
        // Confirm reports the pair before closing. Cancel, or any other registered view, only
        // closes the dialog.
        if (vid == R.id.tv_confirm) {
            if (null != listener) {
                listener.onCityPicked(selectedProvince, selectedCity);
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
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        initWindow(1.0f, 0.f, Gravity.BOTTOM);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_city);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        // The buttons and wheels are used without null checks, which relies on onFindView having
        // run first.
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        // Each listener holds this dialog and writes one selected field on every wheel selection.
        provinceWheel.setOnWheelItemSelectedListener(new ProvinceWheelListener(CityPickerDialog.this));
        cityWheel.setOnWheelItemSelectedListener(new CityWheelListener(CityPickerDialog.this));
    }

    public CityPickerDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    protected CityPickerDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }


    public void setData(ArrayList<ProvinceTable> provinces, HashMap<ProvinceTable, ArrayList<CityTable>> cityMap) {
        this.provinces = provinces;
        this.cityMap = cityMap;
        // This is true only after onFindView; before then, afterOnCreate consumes the stored data.
        if (null != provinceWheel) {
            provinceWheel.setWheelAdapter(new CityPickerProvinceAdapter(getActivity()));
            cityWheel.setWheelAdapter(new CityPickerCityAdapter(getActivity()));
            // Like afterOnCreate, this path seeds the selection, so confirming without scrolling
            // reports the first province and city.
            provinceWheel.setWheelData(this.provinces);  //设置省份选项
            provinceWheel.setSelection(0);
            selectedProvince = this.provinces.get(0);
            cityWheel.setWheelData(this.cityMap.get(this.provinces.get(0)));  //设置第一个省份下的城市
            cityWheel.setSelection(0);
            selectedCity = this.cityMap.get(this.provinces.get(0)).get(0);
            provinceWheel.join(cityWheel); //要监听省份选项，把选项的改变情况返回给城市选项
            provinceWheel.joinData(this.cityMap);    //城市选项都存在一个列表中，那么在监听到省份时候，显示出对应的城市就可以了
        }
    }


    private class CityPickerCityAdapter extends SimpleWheelAdapter<CityTable> {

        public CityPickerCityAdapter(Context context) {
            super(context);
        }

        @Override
        public String getItemText(CityTable t) {
            return t.name;
        }
    }

    /**
     * Builds its own rows, reusing a recycled view as a WheelItemView and setting the province
     * name on it.
     */
    private class CityPickerProvinceAdapter extends SimpleWheelAdapter<ProvinceTable> {

        private Context context;

        public CityPickerProvinceAdapter(Context context) {
            super(context);
            this.context = context;
        }

        @Override
        public View bindView(int position, View convertView, ViewGroup parent) {
            WheelItemView mProvinceItem = null;
            if (convertView == null) {
                // A recycled convertView is cast to WheelItemView, so it must come from this
                // method.
                convertView = mProvinceItem = new WheelItemView(context);
            } else
                mProvinceItem = (WheelItemView) convertView;

            mProvinceItem.setText(getItem(position).name);
            return convertView;
        }
    }

    public void setOnCityPickedListener(OnCityPickedListener listener) {
        this.listener = listener;
    }

    /**
     * Gets the field values at confirm time. Both are null if setData never ran.
     */
    public interface OnCityPickedListener {
        void onCityPicked(ProvinceTable selectedProvince, CityTable selectedCity);
    }
}
