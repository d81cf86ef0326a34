/*
 * Keeps the sign and the age in fields so that each setter redraws the whole label with the
 * other's last value. Only setGender changes the background colour.
 */
package com.bratetix.commonapp.widget.view.user;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * Gender sign and age on blue (gender "1", male) or pink (any other).
 */
public class GenderAgeView extends AppCompatTextView {
    /**
     * The defaults show until the setters run: setAge alone keeps the non-male sign and leaves the
     * default background.
     */
    private String sign = "\u2640";
    private String age = "";

    public GenderAgeView(Context context) {
        super(context);
        setTextColor(Color.WHITE);
    }

    public GenderAgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextColor(Color.WHITE);
    }

    public void setGender(String gender) {
        boolean male = "1".equals(gender);
        sign = male ? "\u2642" : "\u2640";
        setBackgroundColor(male ? Color.rgb(80, 150, 240) : Color.rgb(250, 110, 160));
        setText(sign + " " + age);
    }

    public void setAge(String age) {
        this.age = age == null ? "" : age;
        setText(sign + " " + this.age);
    }
}
