/*
 * Shows a panel when PriceCache reports that paying is not possible, with the user's balance and
 * two contact entries read from TxtCache. The constructors only inflate the layout and attach
 * click handling, so refreshView must be called to fill in the text and set the visibility. Each
 * of kefu_wx_1 and kefu_wx_2 is split on a comma into a label and a value. Tapping either copy row
 * copies the value shown and shows a short toast.
 */
package com.bratetix.commonapp.module.personalfunc.balance.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.cache.pay.PriceCache;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonbase.toast.ToastManager;

import lib.util.StringUtil;

public class ChargeCloseView extends LinearLayout implements View.OnClickListener {

    private View parentLayout;
    private TextView wx1View;
    private TextView wx2View;
    private TextView balanceView;
    private TextView kefu2View;
    private TextView kefu1View;
    private LinearLayout copy1Layout;
    private LinearLayout copy2Layout;

    public ChargeCloseView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        // With attachToRoot true, inflate returns this view, so each lookup searches the inflated
        // children.
        View v = LayoutInflater.from(getContext()).inflate(R.layout.layout_chargeclose, this, true);
        parentLayout = v.findViewById(R.id.parentLL);
        balanceView = (TextView) v.findViewById(R.id.tv_cc_balance);

        kefu1View = (TextView) v.findViewById(R.id.tv_kf1);
        kefu2View = (TextView) v.findViewById(R.id.tv_kf2);
        wx1View = (TextView) v.findViewById(R.id.tv_wx1);
        wx2View = (TextView) v.findViewById(R.id.tv_wx2);
        copy1Layout = (LinearLayout) v.findViewById(R.id.copy1LL);
        copy2Layout = (LinearLayout) v.findViewById(R.id.copy2LL);

        // onClick has no case for parentLL, so a tap there is handled by this listener and does
        // nothing else.
        parentLayout.setOnClickListener(this);
        copy1Layout.setOnClickListener(this);
        copy2Layout.setOnClickListener(this);

    }


    public ChargeCloseView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ChargeCloseView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public ChargeCloseView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    public void refreshView() {
        // When canPay is true the panel is INVISIBLE, not GONE, so it still takes up its space in
        // the parent.
        if (PriceCache.getCache(App.getApp()).canPay()) {
            setVisibility(View.INVISIBLE);
        } else {
            setVisibility(View.VISIBLE);
        }
        balanceView.setText(UserCache.getInstance().getCache().balance);


        TxtCache txtCache = TxtCache.getCache(App.getApp());
        // A null or empty value shows "--" in the value view, and the label view keeps whatever
        // text it had.
        if (StringUtil.isEmptyOrNull(txtCache.kefu_wx_1)) {
            wx1View.setText("--");
        } else {
            String[] temp;
            // A full-width comma takes precedence over an ASCII comma. "A,B" puts A in the label
            // and B in the value. "B" alone sets only the value and leaves the label as it was.
            // Any parts after the second are ignored.
            if (txtCache.kefu_wx_1.contains("，")) {
                temp = txtCache.kefu_wx_1.split("，");
            } else {
                temp = txtCache.kefu_wx_1.split(",");
            }

            if (temp.length > 1) {
                kefu1View.setText(temp[0]);
                wx1View.setText(temp[1]);
            } else {
                wx1View.setText(temp[0]);
            }
        }

        // Same parsing rules as the first entry, applied to kefu_wx_2 and the second pair of
        // views.
        if (StringUtil.isEmptyOrNull(txtCache.kefu_wx_2)) {
            wx2View.setText("--");
        } else {
            String[] temp;
            if (txtCache.kefu_wx_2.contains("，")) {
                temp = txtCache.kefu_wx_2.split("，");
            } else {
                temp = txtCache.kefu_wx_2.split(",");
            }
            if (temp.length > 1) {
                kefu2View.setText(temp[0]);
                wx2View.setText(temp[1]);
            } else {
                wx2View.setText(temp[0]);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.copy1LL:
                // Copies whatever the view shows, so "--" is copied when no value was configured.
                String wx1 = wx1View.getText().toString();
                StringUtil.copyToClipBoard(getContext(), wx1);
                ToastManager.getInstance(App.getApp()).showToastShort("已复制" + wx1);
                break;
            case R.id.copy2LL:
                String wx2 = wx2View.getText().toString();
                StringUtil.copyToClipBoard(getContext(), wx2);
                ToastManager.getInstance(App.getApp()).showToastShort("已复制" + wx2);
                break;
        }
    }
}
