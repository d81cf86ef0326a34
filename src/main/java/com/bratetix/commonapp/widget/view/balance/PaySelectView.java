/*
 * Builds three radio buttons in code, with generated ids so the RadioGroup can keep exactly one
 * checked; the third starts hidden and the first starts checked. setPayType shows or hides each
 * button by the pay info and moves the check to the first visible one when needed. The is-methods
 * count a button only when it is both visible and checked, so a hidden checked button reports no
 * channel.
 */
package com.bratetix.commonapp.widget.view.balance;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.widget.activity.pay.PayInfo;

/**
 * The pay channels a top-up offers (Alipay, WeChat, Huawei), one of them chosen. setPayType shows
 * only the channels the pay info allows and chooses the first of them when the chosen one is gone.
 */
public class PaySelectView extends RadioGroup {
    private RadioButton aliButton;
    private RadioButton wxButton;
    private RadioButton hwButton;

    public PaySelectView(Context context) {
        super(context);
        build();
    }

    public PaySelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        build();
    }

    private void build() {
        setOrientation(HORIZONTAL);
        aliButton = button(R.string.pay_channel_ali_widgets);
        wxButton = button(R.string.pay_channel_wx_widgets);
        hwButton = button(R.string.pay_channel_hw_widgets);
        hwButton.setVisibility(GONE);
        aliButton.setChecked(true);
    }

    private RadioButton button(int text) {
        RadioButton button = new RadioButton(getContext());
        // The RadioGroup tracks its single check by id, so each button needs a unique one.
        button.setId(generateViewId());
        button.setText(text);
        addView(button);
        return button;
    }

    public void setPayType(PayInfo info) {
        aliButton.setVisibility(info.needAliPay() ? VISIBLE : GONE);
        wxButton.setVisibility(info.needWxPay() ? VISIBLE : GONE);
        hwButton.setVisibility(info.needHwPay() ? VISIBLE : GONE);
        // With nothing checked the id is -1 and findViewById returns null, which the next test
        // treats the same as a hidden check.
        RadioButton checked = (RadioButton) findViewById(getCheckedRadioButtonId());
        // Example: wx is checked and the info offers only ali and hw. wx gets hidden, the check is
        // cleared, and ali, the first visible button, is checked. When no channel is offered,
        // nothing stays checked.
        if (checked == null || checked.getVisibility() != VISIBLE) {
            clearCheck();
            // The order here decides the fallback: ali, then wx, then hw.
            for (RadioButton button : new RadioButton[]{aliButton, wxButton, hwButton}) {
                if (button.getVisibility() == VISIBLE) {
                    button.setChecked(true);
                    break;
                }
            }
        }
    }

    public boolean isAliPay() {
        return isChosen(aliButton);
    }

    public boolean isWxPay() {
        return isChosen(wxButton);
    }

    public boolean isHwPay() {
        return isChosen(hwButton);
    }

    public void selectAliPay() {
        // Checks even a hidden button; isAliPay stays false until the button is shown.
        aliButton.setChecked(true);
    }

    public void selectWxPay() {
        wxButton.setChecked(true);
    }

    public void selectHwPay() {
        hwButton.setChecked(true);
    }

    private static boolean isChosen(RadioButton button) {
        // Requiring visibility keeps a checked but hidden button from counting as chosen.
        return button.getVisibility() == VISIBLE && button.isChecked();
    }
}
