/*
 * Shows a list of tag strings in eight text views, and shows the row2LL row only when more than
 * four tags need room. Every constructor calls initViews, which inflates layout_woshi_view into
 * this view and keeps the eight views in an array in tv_1 to tv_8 order. setData fills that array
 * from index 0, so it must run after inflation. When no non-empty tag is left, the
 * user_profile_baomi string is shown as the only tag.
 */
package com.bratetix.commonapp.module.dynamic.user.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;

import java.util.ArrayList;

import lib.util.StringUtil;

public class UserWoShiView extends LinearLayout {

    private LinearLayout rowLayout;
    private TextView textView1;
    private TextView textView2;
    private TextView textView3;
    private TextView textView4;
    private TextView textView5;
    private TextView textView6;
    private TextView textView7;
    private TextView textView8;
    /**
     * Holds the same eight views as the fields, at indexes 0 to 7; the hide loop in setData counts
     * down from 7, so it relies on this length.
     */
    private TextView[] textViews;


    public UserWoShiView(Context context) {
        super(context);
        initViews();
    }

    public UserWoShiView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public UserWoShiView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    @TargetApi(21)
    public UserWoShiView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    public void initViews() {
        // Attaching with true adds the inflated children to this LinearLayout, so the returned
        // view is this view and the lookups search its children.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_woshi_view, this, true);
        rowLayout = (LinearLayout) view.findViewById(R.id.row2LL);
        textView1 = (TextView) view.findViewById(R.id.tv_1);
        textView2 = (TextView) view.findViewById(R.id.tv_2);
        textView3 = (TextView) view.findViewById(R.id.tv_3);
        textView4 = (TextView) view.findViewById(R.id.tv_4);
        textView5 = (TextView) view.findViewById(R.id.tv_5);
        textView6 = (TextView) view.findViewById(R.id.tv_6);
        textView7 = (TextView) view.findViewById(R.id.tv_7);
        textView8 = (TextView) view.findViewById(R.id.tv_8);

        textViews = new TextView[]{
                textView1,
                textView2,
                textView3,
                textView4,
                textView5,
                textView6,
                textView7,
                textView8,
        };
    }

    /**
     * Commas inside an item also split it, so ("a,b", "c") gives three tags. Tags past the eighth
     * are not shown.
     */
    public void setData(String... list) {
        // A null varargs array, as from setData((String[]) null), falls back to the single
        // placeholder tag.
        if (list == null) {
            list = new String[]{
                    getResources().getString(R.string.user_profile_baomi)
            };
        }
        if (list == null) {
            setVisibility(INVISIBLE);
        } else {

            // join the non-empty items, then split on commas so every tag gets its own view
            int itemCount = list.length;
            String temp = "";
            for (int i = 0; i < itemCount; i++) {
                String item = list[i];
                if (!StringUtil.isEmptyOrNull(item)) {
                    // Each kept item gets a comma in front, so the joined text always starts with
                    // one; e.g. ("a,b", "", "c") gives ",a,b,c".
                    temp = temp + "," + item;
                }
            }

            String[] splits = temp.split(",");
            int len = splits.length;
            ArrayList<String> tempList = new ArrayList<>();
            for (int i = 0; i < len; i++) {
                // Drops the empty piece made by the leading comma and any made by doubled commas;
                // ",a,b,c" splits into four pieces and keeps a, b and c.
                if (!StringUtil.isEmptyOrNull(splits[i])) {
                    tempList.add(splits[i]);
                }
            }
            len = tempList.size();
            if (len == 0) {
                tempList.add(getResources().getString(R.string.user_profile_baomi));
                len = 1;
            }

            // The three tags of the example hide the row; five or more show it.
            if (len <= 4) {
                rowLayout.setVisibility(GONE);
            } else {
                rowLayout.setVisibility(VISIBLE);
            }

            for (int i = 0; i < len && i < textViews.length; i++) {
                textViews[i].setVisibility(VISIBLE);
                textViews[i].setText(tempList.get(i));
            }

            // Counting down from 7 clears every slot at index len or above. INVISIBLE keeps each
            // slot's space, so the shown tags keep their positions; with len 3, slots 7 down to 3
            // are cleared.
            for (int i = 7; i >= len; i--) {
                textViews[i].setVisibility(INVISIBLE);
                textViews[i].setText("");
            }
        }


    }

}
