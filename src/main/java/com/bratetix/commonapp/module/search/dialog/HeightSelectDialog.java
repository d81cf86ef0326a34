/*
 * Shows a bottom dialog with two non-looping wheels for choosing a height range, one entry for
 * each integer from 130 to 220, and reports the choice to a listener on OK. Each wheel also offers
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

public class HeightSelectDialog extends BaseDialog {


    private HeightSelectListener selectListener;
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
     * Position in minItems: 0 is unrestricted, and position i from 1 to 91 stands for height
     * 129+i, so 21 is 150. This field is package-visible, and submitSelection reads whatever value
     * it holds at OK time.
     */
    int minIndex = 0;
    /**
     * Position in maxItems: position j from 0 to 90 stands for height 130+j, and 91 is
     * unrestricted. afterOnCreate sets it to 91 to match the wheel's initial selection.
     */
    int maxIndex = 0;

    public HeightSelectDialog(@NonNull Context context) {
        super(context);
    }

    public HeightSelectDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected HeightSelectDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public void setSelectListener(HeightSelectListener selectListener) {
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
        // Appends 91 labels after the unrestricted entry, giving 92 items. The unit suffix comes
        // from a string resource.
        for (int i = 130; i <= 220; i++) {
            String label = i + getContext().getResources().getString(R.string.Edit_txt_height_unit);
            minItems.add(label);//成"不限","130"+单位,"131"+单位...
        }
        minWheel.setLoop(false);
        minWheel.setWheelSize(3);
        minWheel.setWheelAdapter(new HeightWheelAdapter(getActivity()));
        minWheel.setWheelData(minItems);
        minWheel.setSelection(minIndex);
        minWheel.setStyle(style);

        maxItems = new ArrayList<>();

        for (int i = 130; i <= 220; i++) {
            String label = i + getContext().getResources().getString(R.string.Edit_txt_height_unit);
            maxItems.add(label);//成"130"+单位,"131"+单位...
        }
        maxItems.add("不限");
        maxIndex = maxItems.size() - 1;
        maxWheel.setLoop(false);
        maxWheel.setWheelSize(3);
        maxWheel.setWheelAdapter(new HeightWheelAdapter(getActivity()));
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
        setContentView(R.layout.dialog_shengao_selections);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        cancelView.setOnClickListener(this);
        okView.setOnClickListener(this);
        maxWheel.setOnWheelItemSelectedListener(new HeightMaxWheelListener(this));
        minWheel.setOnWheelItemSelectedListener(new HeightMinWheelListener(this));
    }


    private void submitSelection() {

        // Because the two lists are offset by one, equal heights fail this test. For example, min
        // 150 is index 21 and max 150 is index 20, and 20 < 21 is rejected, while max 151 (index
        // 21) passes. An unrestricted min (index 0) or an unrestricted max (index 91) always
        // passes.
        if (maxIndex < minIndex) {
            showToastShort("最大身高必须大于最小身高");
            return;
        }

        minLabel = minItems.get(minIndex);//范围的最小值
        maxLabel = maxItems.get(maxIndex);//范围的最大值
        // Unrestricted ends map to empty result strings, while the labels keep the displayed text.
        // For example, min index 0 with max index 20 gives minResult "", maxResult "150" plus the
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
    private class HeightWheelAdapter extends BaseWheelAdapter<String> {

        private Context context;

        public HeightWheelAdapter(Context context) {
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
    public static class HeightSelectListener {
        public void onSelected(String minResult, String maxResult, String minLabel, String maxLabel) {

        }
    }
}
