/*
 * Shows a bottom dialog with two non-looping wheels for choosing a weight range, one entry for
 * each integer from 40 to 200, and reports the choice to a listener on OK. Each wheel also offers
 * an unrestricted entry: the minimum wheel puts it first and the maximum wheel puts it last, so
 * the two item lists are shifted by one position against each other. The selected positions are
 * kept in minIndex and maxIndex. Both start at their wheel's unrestricted entry, and
 * submitSelection reads them when OK is pressed; the wheel selection listeners are given this
 * dialog. Views must be found in onFindView before afterOnCreate and onSetListener use them.
 */
package com.bratetix.commonapp.module.search.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonbase.dialog.base.BaseDialog;

import java.util.ArrayList;

import lib.wheelview.one.adapter.BaseWheelAdapter;
import lib.wheelview.one.widget.WheelView;
import lib.wheelview.one.widget.WheelTextView;

public class WeightSelectDialog extends BaseDialog {


    private WeightSelectListener selectListener;
    private String minResult;//返回的最小值,不限的话则为空文本

    private String maxResult;//返回的最大值,不限的话则为空文本
    private String minLabel;//选中的最小值标签
    private String maxLabel;//选中的最大值标签

    private TextView cancelView;
    private TextView okView;
    private WheelView minWheel;
    private WheelView maxWheel;
    private ArrayList<String> minItems;//最小值数组
    private ArrayList<String> maxItems;//最大值数组

    /**
     * Position in minItems: 0 is unrestricted, and position i from 1 to 161 stands for weight
     * 39+i, so 21 is 60. This field is package-visible, and submitSelection reads whatever value
     * it holds at OK time.
     */
    int minIndex = 0;
    /**
     * Position in maxItems: position j from 0 to 160 stands for weight 40+j, and 161 is
     * unrestricted. afterOnCreate sets it to 161 to match the wheel's initial selection.
     */
    int maxIndex = 0;

    public WeightSelectDialog(@NonNull Context context) {
        super(context);
    }

    public WeightSelectDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected WeightSelectDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public void setSelectListener(WeightSelectListener selectListener) {
        this.selectListener = selectListener;

    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        style.backgroundColor = getContext().getResources().getColor(R.color.transparent);
        style.selectedTextColor = Color.parseColor("#4d4d4d");
        style.textColor = Color.parseColor("#808080");
        minItems = new ArrayList<>();
        minItems.add("不限");
        // Appends 161 labels after the unrestricted entry, giving 162 items. The unit suffix comes
        // from a string resource.
        for (int i = 40; i <= 200; i++) {
            String label = i + getContext().getResources().getString(R.string.Edit_txt_tizhong_unit);
            minItems.add(label);//成"不限","40"+单位,"41"+单位...
        }
        minWheel.setLoop(false);
        minWheel.setWheelSize(3);
        minWheel.setWheelAdapter(new WeightWheelAdapter(getActivity()));
        minWheel.setWheelData(minItems);
        minWheel.setSelection(minIndex);
        minWheel.setStyle(style);

        maxItems = new ArrayList<>();

        for (int i = 40; i <= 200; i++) {
            String label = i + getContext().getResources().getString(R.string.Edit_txt_tizhong_unit);
            maxItems.add(label);//成"40"+单位,"41"+单位...
        }
        maxItems.add("不限");
        maxIndex = maxItems.size() - 1;
        maxWheel.setLoop(false);
        maxWheel.setWheelSize(3);
        maxWheel.setWheelAdapter(new WeightWheelAdapter(getActivity()));
        maxWheel.setWheelData(maxItems);
        maxWheel.setSelection(maxIndex);
        maxWheel.setStyle(style);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.tv_cancel) {
            cancel();
        } else if (id == R.id.tv_ok) {
            // cancel() still runs when submitSelection rejects the range, so the dialog closes
            // after the toast either way.
            submitSelection();
            cancel();
        } else {
            // Any other view routed to this handler only flips its selected state.
            v.setSelected(!v.isSelected());
        }
    }


    @Override
    protected void onFindView(Bundle savedInstanceState) {
        cancelView = (TextView) findViewById(R.id.tv_cancel);
        okView = (TextView) findViewById(R.id.tv_ok);
        minWheel = (WheelView) findViewById(R.id.wv_min);
        maxWheel = (WheelView) findViewById(R.id.wv_max);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        initWindow(1, 0, Gravity.BOTTOM);

    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_tizhong_selections);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        cancelView.setOnClickListener(this);
        okView.setOnClickListener(this);
        maxWheel.setOnWheelItemSelectedListener(new WeightMaxWheelListener(this));
        minWheel.setOnWheelItemSelectedListener(new WeightMinWheelListener(this));
    }


    private void submitSelection() {

        // Because the two lists are offset by one, equal weights fail this test. For example, min
        // 60 is index 21 and max 60 is index 20, and 20 < 21 is rejected, while max 61 (index 21)
        // passes. An unrestricted min (index 0) or an unrestricted max (index 161) always passes.
        if (maxIndex < minIndex) {
            showToastShort("最大体重必须大于最小体重");
            return;
        }

        minLabel = minItems.get(minIndex);//范围的最小值
        maxLabel = maxItems.get(maxIndex);//范围的最大值
        // Unrestricted ends map to empty result strings, while the labels keep the displayed text.
        // For example, min index 0 with max index 20 gives minResult "", maxResult "60" plus the
        // unit, and minLabel "不限".
        if (minIndex == 0) {
            minResult = "";
        } else {
            minResult = minLabel;
        }

        if (maxIndex == maxItems.size() - 1) {
            maxResult = "";
        } else {
            maxResult = maxLabel;
        }

        // Without a listener, the computed values are only kept in this dialog's fields.
        if (selectListener != null) {
            selectListener.onSelected(minResult, maxResult, minLabel, maxLabel);
        }

    }

    /**
     * Builds each wheel row as a WheelTextView, reusing the recycled view when one is given.
     */
    private class WeightWheelAdapter extends BaseWheelAdapter<String> {

        private Context context;

        public WeightWheelAdapter(Context context) {
            super(context);
            this.context = context;
        }

        @Override
        public View bindView(int position, View view, ViewGroup parent) {
            if (view == null) {
                view = new WheelTextView(context);
            }
            WheelTextView textView = (WheelTextView) view;
            textView.setText(getItem(position));
            return view;
        }
    }

    /**
     * A class with an empty callback rather than an interface, so callers subclass it and override
     * onSelected. The default implementation ignores the selection.
     */
    public static class WeightSelectListener {
        public void onSelected(String minResult, String maxResult, String minLabel, String maxLabel) {

        }
    }
}
