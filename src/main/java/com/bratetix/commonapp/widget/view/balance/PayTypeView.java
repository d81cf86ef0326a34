package com.bratetix.commonapp.widget.view.balance;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The chosen pay channel of the balance screen; a tap on it opens PayTypeChooseDialog, whose
 * choice is set back here.
 */
public class PayTypeView extends PaySelectView {
    public PayTypeView(Context context) {
        super(context);
    }

    public PayTypeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
