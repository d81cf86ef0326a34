/*
 * Pop-up that offers a choice of price ranges. Each tap reports a code to the callback and then
 * closes the pop-up. initParams names the layout, initView finds the five rows, onWindowCreated
 * writes four range labels, and initEvents wires the clicks and the PopupWindow dismiss listener.
 * initEvents uses the rows that initView finds.
 */
package com.bratetix.commonapp.module.shop.fragment.lianghao.popup;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonbase.popup.clickable.ClickablePopup;

public class PricePopup extends ClickablePopup implements PopupWindow.OnDismissListener {

    private TextView tvAll;
    private TextView tv1;
    private TextView tv2;
    private TextView tv3;
    private TextView tv4;

    private PricePopupCallback callback;

    public PricePopup(Context context) {
        super(context);
    }

    @Override
    protected void initView(View viewContent) {
        tvAll = (TextView) viewContent.findViewById(R.id.tv_all);
        tv1 = (TextView) viewContent.findViewById(R.id.tv_1);
        tv2 = (TextView) viewContent.findViewById(R.id.tv_2);
        tv3 = (TextView) viewContent.findViewById(R.id.tv_3);
        tv4 = (TextView) viewContent.findViewById(R.id.tv_4);
    }

    @Override
    protected void onWindowCreated() {

        // Gives labels only to the four ranges. The tv_all row keeps the text from its layout.
        tv1.setText("1-999");
        tv2.setText("1000-9999");
        tv3.setText("10000-49999");
        tv4.setText("50000");
    }

    @Override
    public void onViewInflated() {
        setWidthRatio(1f);
    }

    @Override
    protected void initParams() {
        setLayoutId(R.layout.pop_lianghaoprice);
    }

    @Override
    protected void initEvents() {

        tvAll.setOnClickListener(this);
        tv1.setOnClickListener(this);
        tv2.setOnClickListener(this);
        tv3.setOnClickListener(this);
        tv4.setOnClickListener(this);
        getPopupWindow().setOnDismissListener(this);
    }

    @Override
    protected void onShown() {

    }

    /**
     * Sends "0" for tv_all and "1" to "4" in row order, so a tap on "1000-9999" sends "2". dismiss
     * runs after any click, even one from an unlisted id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_all:
                if (callback != null) {
                    callback.onSelect("0");
                }
                break;
            case R.id.tv_1:
                if (callback != null) {
                    callback.onSelect("1");
                }
                break;
            case R.id.tv_2:
                if (callback != null) {
                    callback.onSelect("2");
                }
                break;
            case R.id.tv_3:
                if (callback != null) {
                    callback.onSelect("3");
                }
                break;
            case R.id.tv_4:
                if (callback != null) {
                    callback.onSelect("4");
                }
                break;

        }
        dismiss();
    }


    @Override
    public void onDismiss() {
        if (callback != null) {
            callback.onDismiss();
        }
    }

    public void setCallback(PricePopupCallback callback) {
        this.callback = callback;
    }

    /**
     * onSelect receives the code string from onClick. onDismiss is called each time the window
     * closes.
     */
    public interface PricePopupCallback {
        void onSelect(String type);

        void onDismiss();
    }
}
