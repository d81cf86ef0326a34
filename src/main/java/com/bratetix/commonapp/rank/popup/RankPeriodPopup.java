package com.bratetix.commonapp.rank.popup;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonbase.popup.clickable.ClickablePopup;

/**
 * Offers a choice of ranking period, day, week, month or all time, as four text views in a popup
 * whose width ratio is 1. onShown registers the popup itself as the click handler of all four, and
 * onClick maps the clicked view id to one of the TYPE constants and its label from string
 * resources. Both go to the listener when one is set, and the popup then closes.
 */
public class RankPeriodPopup extends ClickablePopup {

    /**
     * The constants 0 to 3 are what onPeriodSelected receives, e.g. a tap on tv_week sends 1 with
     * the rank_top_week string.
     */
    public static final int TYPE_DAY = 0;

    public static final int TYPE_WEEK = 1;
    public static final int TYPE_MONTH = 2;
    public static final int TYPE_TOTAL = 3;
    private TextView dayText;
    private TextView weekText;
    private TextView monthText;
    private TextView totalText;
    private PeriodSelectListener listener;


    public RankPeriodPopup(Context activity) {
        super(activity);
    }

    @Override
    protected void initView(View view) {
        dayText = (TextView) view.findViewById(R.id.tv_day);
        weekText = (TextView) view.findViewById(R.id.tv_week);
        monthText = (TextView) view.findViewById(R.id.tv_month);
        totalText = (TextView) view.findViewById(R.id.tv_total);
    }

    @Override
    public void onViewInflated() {
        setWidthRatio(1f);
    }

    @Override
    protected void initParams() {
        setLayoutId(R.layout.pop_dawt);
    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void onShown() {
        // Click handlers are attached here, not in initEvents, which is empty.
        dayText.setOnClickListener(this);
        weekText.setOnClickListener(this);
        monthText.setOnClickListener(this);
        totalText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The label is read from resources at click time, so it follows the current
        // configuration's language.
        switch (v.getId()) {
            case R.id.tv_day:
                if (listener != null) {
                    listener.onPeriodSelected(TYPE_DAY, getContext2().getResources().getString(R.string.rank_top_day));
                }
                break;
            case R.id.tv_week:
                if (listener != null) {
                    listener.onPeriodSelected(TYPE_WEEK, getContext2().getResources().getString(R.string.rank_top_week));
                }
                break;
            case R.id.tv_month:
                if (listener != null) {
                    listener.onPeriodSelected(TYPE_MONTH, getContext2().getResources().getString(R.string.rank_top_month));
                }
                break;
            case R.id.tv_total:
                if (listener != null) {
                    listener.onPeriodSelected(TYPE_TOTAL, getContext2().getResources().getString(R.string.rank_top_total));
                }
                break;
        }
        // dismiss sits outside the switch, so any click routed here, even from a view id not
        // listed, closes the popup.
        dismiss();
    }

    @Override
    protected void onWindowCreated() {

    }

    public void setPeriodListener(PeriodSelectListener listener) {
        this.listener = listener;
    }

    public interface PeriodSelectListener {
        void onPeriodSelected(int selectedType, String selName);
    }
}
