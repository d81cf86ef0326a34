/*
 * Image view that shows a gender badge for a gender code, or hides itself. An XML flag read at
 * construction can force it hidden on every call to setGender; the single-argument constructor
 * reads no attributes, so there the flag stays false.
 */
package com.bratetix.commonapp.widget.view.live;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.util.BitmapProvider;

import lib.util.StringUtil;

public class GenderView extends AppCompatImageView {

    private boolean isForceHide = false;

    public GenderView(Context context) {
        super(context);
    }

    private void obtainStyledAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Only defStyleAttr is passed through, and the style resource is always 0.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.GenderView, defStyleAttr, 0);
        isForceHide = typedArray.getBoolean(R.styleable.GenderView_gv_force_hide, false);

        // The TypedArray is recycled once the flag is read, as Android requires.
        typedArray.recycle();
    }

    /**
     * Order matters: the force-hide flag wins over any gender value, then an empty value hides the
     * view with GONE, which frees its layout space.
     */
    public void setGender(String gender) {
        if (isForceHide) {
            setVisibility(GONE);
            return;
        }
        if (StringUtil.isEmptyOrNull(gender)) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // Only the exact string "1" selects the boy bitmap; any other non-empty code, e.g. "2" or
        // "0", gets the girl bitmap.
        if ("1".equals(gender)) {
            setImageBitmap(BitmapProvider.getInstance().getBitmap(R.drawable.gender_boy));
        } else {
            setImageBitmap(BitmapProvider.getInstance().getBitmap(R.drawable.gender_girl));
        }
    }

    public GenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        obtainStyledAttributes(context, attrs, 0, 0);
    }

    public GenderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        obtainStyledAttributes(context, attrs, defStyleAttr, 0);
    }

}
