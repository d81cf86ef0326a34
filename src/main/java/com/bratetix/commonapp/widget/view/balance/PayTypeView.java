/*
 * Adds a text line after the channel buttons. Each outcome method sets it to its own fixed
 * message, replacing the previous one.
 */
package com.bratetix.commonapp.widget.view.balance;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The chosen pay channel of the balance screen; a tap on it opens PayTypeChooseDialog, whose
 * choice is set back here, and the last payment's outcome shows beside it.
 */
public class PayTypeView extends PaySelectView {
    private final TextView resultText;

    public PayTypeView(Context context) {
        this(context, null);
    }

    public PayTypeView(Context context, AttributeSet attrs) {
        // super builds the buttons first, so the text line sits after them in the group.
        super(context, attrs);
        resultText = new TextView(context);
        addView(resultText);
    }

    public void onPaySuccess() {
        resultText.setText("\u652f\u4ed8\u6210\u529f");
    }

    public void onPayFailure() {
        resultText.setText("\u652f\u4ed8\u5931\u8d25");
    }

    public void onPayCancel() {
        resultText.setText("\u5df2\u53d6\u6d88");
    }
}
