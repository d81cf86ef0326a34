package com.bratetix.commonapp.rank.popup;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonbase.popup.clickable.ClickablePopup;

/**
 * Lets the user choose between two ranking kinds, ZHUBO (0) and TUHAO (1), in a popup with two
 * text views. onShown makes the popup the click handler for both, and onClick sends the chosen
 * constant and its label from string resources to the listener, if set, before dismissing.
 */
public class ZhuboTuhaoPopup extends ClickablePopup {

    public static final int ZHUBO = 0;

    public static final int TUHAO = 1;
    private TextView zhuboText;
    private TextView tuhaoText;
    private ZhuboTuhaoListener listener;

    public ZhuboTuhaoPopup(Context activity) {
        super(activity);
    }

    @Override
    protected void initView(View view) {
        zhuboText = (TextView) view.findViewById(R.id.tv_zhubo);
        tuhaoText = (TextView) view.findViewById(R.id.tv_tuhao);
    }

    @Override
    public void onViewInflated() {
        setWidthRatio(1f);
    }

    @Override
    protected void initParams() {
        setLayoutId(R.layout.pop_zt);
    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void onShown() {
        // Clicks are wired when shown, so before onShown the text views have no handler from this
        // class.
        zhuboText.setOnClickListener(this);
        tuhaoText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Mapping: tv_zhubo sends 0 with rank_top_zhubo_gift, tv_tuhao sends 1 with
        // rank_top_tuhao_gift.
        switch (v.getId()) {
            case R.id.tv_zhubo:
                if (listener != null) {
                    listener.onZhuboTuhaoSelected(ZHUBO, getContext2().getResources().getString(R.string.rank_top_zhubo_gift));
                }
                break;
            case R.id.tv_tuhao:
                if (listener != null) {
                    listener.onZhuboTuhaoSelected(TUHAO, getContext2().getResources().getString(R.string.rank_top_tuhao_gift));
                }
                break;
        }
        // The popup closes after every click here, with or without a listener.
        dismiss();
    }

    @Override
    protected void onWindowCreated() {

    }

    public void setZhuboTuhaoListener(ZhuboTuhaoListener listener) {
        this.listener = listener;
    }

    public interface ZhuboTuhaoListener {
        void onZhuboTuhaoSelected(int selectedType, String selName);
    }
}
