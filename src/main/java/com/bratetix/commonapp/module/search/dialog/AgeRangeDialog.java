/*
 * Builds two non-looping wheels from the same 18 to 60 numbers and tracks each wheel's position
 * through selection callbacks into minIndex and maxIndex. Tapping ok runs submitSelection, which
 * refuses an inverted range and otherwise hands the listener empty strings for unlimited ends plus
 * the raw labels; any other tap, or an accepted ok, closes the sheet. The wheels are built in
 * afterOnCreate, so onFindView must already have filled minWheel and maxWheel.
 */
package com.bratetix.commonapp.module.search.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonbase.dialog.base.BaseDialog;

import java.util.ArrayList;

import lib.wheelview.one.adapter.BaseWheelAdapter;
import lib.wheelview.one.widget.WheelTextView;
import lib.wheelview.one.widget.WheelView;

/**
 * Bottom sheet with two wheels choosing an age range from 18 to 60, where either end may be left
 * unlimited ("不限", reported as an empty value), as the height and weight sheets do.
 */
public class AgeRangeDialog extends BaseDialog {
    /**
     * Both bounds are inclusive; changing them changes the wheel sizes and so the index of the max
     * wheel's unlimited item.
     */
    private static final int MIN_AGE = 18;
    private static final int MAX_AGE = 60;

    private SelectListener selectListener;
    private TextView cancelView;
    private TextView okView;
    private WheelView minWheel;
    private WheelView maxWheel;
    private final ArrayList<String> minItems = new ArrayList<>();
    private final ArrayList<String> maxItems = new ArrayList<>();
    /**
     * Index 0 is the unlimited item, so an untouched min wheel reports no lower bound.
     */
    private int minIndex = 0;
    /**
     * Set in afterOnCreate to the max wheel's last index, its unlimited item: 43 for ages 18 to
     * 60.
     */
    private int maxIndex;

    public AgeRangeDialog(@NonNull Context context) {
        super(context);
    }

    public void setSelectListener(SelectListener selectListener) {
        this.selectListener = selectListener;
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        style.backgroundColor = getContext().getResources().getColor(R.color.transparent);
        style.selectedTextColor = Color.parseColor("#4d4d4d");
        style.textColor = Color.parseColor("#808080");
        // "不限" first on the min wheel and last on the max wheel: min index k is age 17 + k, max index k is 18 + k
        minItems.add("不限");
        for (int i = MIN_AGE; i <= MAX_AGE; i++) {
            minItems.add(String.valueOf(i));
            maxItems.add(String.valueOf(i));
        }
        maxItems.add("不限");
        maxIndex = maxItems.size() - 1;
        setUp(minWheel, minItems, minIndex, style);
        setUp(maxWheel, maxItems, maxIndex, style);
    }

    /**
     * Applies the shared look to one wheel: no looping, three visible rows and the given index
     * preselected.
     */
    private void setUp(WheelView wheel, ArrayList<String> items, int selection, WheelView.WheelViewStyle style) {
        wheel.setLoop(false);
        wheel.setWheelSize(3);
        wheel.setWheelAdapter(new AgeWheelAdapter(getContext()));
        wheel.setWheelData(items);
        wheel.setSelection(selection);
        wheel.setStyle(style);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only ok goes through validation; a refused range returns before cancel and leaves the
        // sheet open, while cancel and other views just close it.
        if (v.getId() == R.id.tv_ok) {
            if (!submitSelection()) {
                return;
            }
        }
        cancel();
    }

    /** False (and a tip) when the upper end is below the lower one. */
    private boolean submitSelection() {
        // Unlimited is judged by index, not by label, so the parseInt calls below only ever see
        // numeric items.
        boolean minUnlimited = minIndex == 0;
        boolean maxUnlimited = maxIndex == maxItems.size() - 1;
        // Equal ends pass because only a strictly smaller max is refused: min index 13 (age 30)
        // with max index 12 (age 30) gives 30 < 30, which is false. Min index 8 (25) with max
        // index 4 (22) shows the tip.
        if (!minUnlimited && !maxUnlimited && Integer.parseInt(maxItems.get(maxIndex)) < Integer.parseInt(minItems.get(minIndex))) {
            showToastShort("最大年龄必须大于最小年龄");
            return false;
        }
        String minLabel = minItems.get(minIndex);
        String maxLabel = maxItems.get(maxIndex);
        if (selectListener != null) {
            // Values are empty for unlimited ends while the labels keep the shown text, unlimited
            // item included; with no listener set, the choice is dropped but the sheet still
            // closes.
            selectListener.onSelected(minUnlimited ? "" : minLabel, maxUnlimited ? "" : maxLabel, minLabel, maxLabel);
        }
        return true;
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
        // This layout must hold tv_cancel, tv_ok, wv_min and wv_max, which onFindView looks up.
        setContentView(R.layout.dialog_tizhong_selections);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        cancelView.setOnClickListener(this);
        okView.setOnClickListener(this);
        // These callbacks are the only writers of the two indices after setup, so submitSelection
        // reads whatever position each wheel last reported.
        minWheel.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener<String>() {
            @Override
            public void onItemSelected(int position, String item) {
                minIndex = position;
            }
        });
        maxWheel.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener<String>() {
            @Override
            public void onItemSelected(int position, String item) {
                maxIndex = position;
            }
        });
    }

    private static class AgeWheelAdapter extends BaseWheelAdapter<String> {
        private final Context context;

        AgeWheelAdapter(Context context) {
            super(context);
            this.context = context;
        }

        @Override
        public View bindView(int position, View view, ViewGroup parent) {
            // A recycled row is reused and cast to WheelTextView, so the adapter relies on every
            // row it receives being one it built.
            if (view == null) {
                view = new WheelTextView(context);
            }
            ((WheelTextView) view).setText(getItem(position));
            return view;
        }
    }

    /** Empty min or max values mean that end is unlimited; the labels are for display. */
    public static class SelectListener {
        public void onSelected(String age_min, String age_max, String minLabel, String maxLabel) {
        }
    }
}
