/*
 * A text button whose label is set from a string resource in both constructors, so it reads the
 * same whether built in code or from a layout.
 */
package com.bratetix.commonapp.widget.view.user.detail.biaoqian;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.bratetix.commonapp.R;

/**
 * The button that adds an impression tag to a user.
 */
public class AddBiaoQianView extends AppCompatTextView {
    public AddBiaoQianView(Context context) {
        super(context);
        setText(R.string.add_biaoqian_widgets);
    }

    public AddBiaoQianView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText(R.string.add_biaoqian_widgets);
    }
}
