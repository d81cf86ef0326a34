/*
 * Pop-up that offers a choice of digit count. Each tap reports the chosen value to the callback
 * and then closes the pop-up. initParams names the layout and initView finds the five rows.
 * onWindowCreated builds each label from a string resource plus a shared suffix resource.
 * initEvents wires the clicks and the PopupWindow dismiss listener. All text comes from resources
 * read through getContext2, so the labels and the values sent follow the app's locale.
 */
package com.bratetix.commonapp.module.shop.fragment.lianghao.popup;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonbase.popup.clickable.ClickablePopup;

public class SizePopup extends ClickablePopup implements PopupWindow.OnDismissListener {

    private TextView tvAll;
    private TextView tv5;
    private TextView tv6;
    private TextView tv7;
    private TextView tv8;

    private SizePopupCallback callback;

    public SizePopup(Context context) {
        super(context);
    }

    @Override
    protected void initView(View viewContent) {
        tvAll = (TextView) viewContent.findViewById(R.id.tv_all);
        tv5 = (TextView) viewContent.findViewById(R.id.tv_5);
        tv6 = (TextView) viewContent.findViewById(R.id.tv_6);
        tv7 = (TextView) viewContent.findViewById(R.id.tv_7);
        tv8 = (TextView) viewContent.findViewById(R.id.tv_8);
    }

    @Override
    protected void onWindowCreated() {
        // The shared suffix is added to each label only. The values passed to onSelect leave it
        // out.
        String shop_lianghao_wei = getContext2().getResources().getString(R.string.shop_lianghao_wei);
        tv5.setText(getContext2().getResources().getString(R.string.shop_lianghao_wei_1) + shop_lianghao_wei);
        tv6.setText(getContext2().getResources().getString(R.string.shop_lianghao_wei_2) + shop_lianghao_wei);
        tv7.setText(getContext2().getResources().getString(R.string.shop_lianghao_wei_3) + shop_lianghao_wei);
        tv8.setText(getContext2().getResources().getString(R.string.shop_lianghao_wei_4) + shop_lianghao_wei);

    }

    @Override
    public void onViewInflated() {
        setWidthRatio(1f);
    }

    @Override
    protected void initParams() {
        setLayoutId(R.layout.pop_lianghaosize);
    }

    @Override
    protected void initEvents() {

        tvAll.setOnClickListener(this);
        tv5.setOnClickListener(this);
        tv6.setOnClickListener(this);
        tv7.setOnClickListener(this);
        tv8.setOnClickListener(this);
        getPopupWindow().setOnDismissListener(this);
    }

    @Override
    protected void onShown() {

    }

    /**
     * tv_all sends null, so the callback gets no value at all, not an empty string. Each other row
     * sends its resource text without the suffix. If that value is passed on as the digit to
     * HotListHelper.loadList, a null leaves the digit parameter out. dismiss runs after any click.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_all:
                if (callback != null) {
                    callback.onSelect(null);
                }
                break;
            case R.id.tv_5:
                if (callback != null) {
                    callback.onSelect(getContext2().getResources().getString(R.string.shop_lianghao_wei_1));
                }
                break;
            case R.id.tv_6:
                if (callback != null) {
                    callback.onSelect(getContext2().getResources().getString(R.string.shop_lianghao_wei_2));
                }
                break;
            case R.id.tv_7:
                if (callback != null) {
                    callback.onSelect(getContext2().getResources().getString(R.string.shop_lianghao_wei_3));
                }
                break;
            case R.id.tv_8:
                if (callback != null) {
                    callback.onSelect(getContext2().getResources().getString(R.string.shop_lianghao_wei_4));
                }
                break;

        }
        dismiss();
    }


    /**
     * Registered on the PopupWindow in initEvents. It fires on every close, including the one that
     * follows a selection, so callers see onSelect and then onDismiss.
     */
    @Override
    public void onDismiss() {
        if (callback != null) {
            callback.onDismiss();
        }
    }

    public void setCallback(SizePopupCallback callback) {
        this.callback = callback;
    }

    /**
     * onSelect receives either null or an unsuffixed resource string. onDismiss is called each
     * time the window closes.
     */
    public interface SizePopupCallback {
        void onSelect(String type);

        void onDismiss();
    }
}
