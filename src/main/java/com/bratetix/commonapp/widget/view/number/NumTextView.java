/*
 * A text view for counts: setWanText shortens long digit strings with 万 or 亿 suffixes, while every
 * other setter passes the text straight to setText.
 */
package com.bratetix.commonapp.widget.view.number;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import lib.util.StringUtil;

public class NumTextView extends AppCompatTextView {

    public NumTextView(Context context) {
        super(context);
    }

    public NumTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NumTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 普通显示
     */
    public void setNormalText(String value) {
        setText(value);
    }

    /**
     * 超过四位显示为万，超过八位显示为亿
     */
    public void setWanText(String value) {
        // The unit is chosen by string length, not by value. For example, "12345" (5 characters)
        // becomes 12345 / 10000 = 1.2345, is formatted with the pattern 0.00 and gets the suffix
        // 万. Null or empty input shows 0, and a string that fails to parse, such as one too long
        // for a long, is shown unchanged.
        if (StringUtil.isEmptyOrNull(value)) {
            value = "0";
        }
        if (value.length() > 8) {
            try {
                value = StringUtil.formatDecimal(Long.parseLong(value) / 1E08, "0.00") + "亿";
            } catch (Exception e) {
            }
        } else if (value.length() > 4) {
            try {
                value = StringUtil.formatDecimal(Long.parseLong(value) / 10000.0, "0.00") + "万";
            } catch (Exception e) {
            }
        }
        setText(value);
    }

    public void setQianWanText(String value) {
        setText(value);
    }

    public void setBaiWanText(String value) {
        setText(value);
    }

    public void setShiWanText(String value) {
        setText(value);
    }

    public void setYiText(String value) {
        setText(value);
    }
}
