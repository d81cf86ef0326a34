/*
 * Rebuilds its children as TextView options from string-array resources each time a panel opens,
 * and tags each option with its array index. Tapping an option reads the same index from the
 * matching values array and writes it into the shared params. The tap then hides the view and
 * reports params with the current sort and gender labels. A tap on the view itself only dismisses
 * it, and the showing field alone decides which panel a tap belongs to.
 */
package com.bratetix.commonapp.module.skilluser.types.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.skilluser.types.SkillFilterParams;

/**
 * The drop-down under a skill type's user list: the sort, gender and filter (same city, price) choices.
 * One panel shows at a time; a choice closes it and hands the new params to the callback.
 */
public class SkillUsersParamView extends LinearLayout implements View.OnClickListener {

    /**
     * The bodies are empty by default, so a caller overrides only the callbacks it needs.
     */
    public static class SkillUsersFilterCallback {
        public void onDismiss() {
        }

        public void onParamsSelected(SkillFilterParams params, String sort, String gender) {
        }
    }

    /**
     * showing holds one of these values, and NONE means the view is hidden with no active panel.
     */
    private static final int NONE = 0, SORT = 1, GENDER = 2, SHAIXUAN = 3;
    private int showing = NONE;
    private SkillUsersFilterCallback listener;
    /**
     * One params instance lives as long as the view, so each choice updates it in place and
     * choices made in other panels carry over.
     */
    private final SkillFilterParams params = new SkillFilterParams();
    private String sortName;
    private String genderName;

    public SkillUsersParamView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setVisibility(GONE);
        // Clicks on the view's own area, outside the options, reach onClick with v == this and
        // close the panel.
        setOnClickListener(this);
        // Labels start as the first entry of each names array, so the callback has text before any
        // choice is made.
        sortName = getResources().getStringArray(R.array.skilluser_sort_names)[0];
        genderName = getResources().getStringArray(R.array.skilluser_gender_names)[0];
    }

    public void setListener(SkillUsersFilterCallback listener) {
        this.listener = listener;
    }

    public boolean toggleSort() {
        return toggle(SORT);
    }

    public boolean toggleGender() {
        return toggle(GENDER);
    }

    public boolean toggleShaiXuan() {
        return toggle(SHAIXUAN);
    }

    private boolean toggle(int panel) {
        // Asking for the open panel again closes it and returns false. Any other request replaces
        // the current panel and returns true; for example, with sort open, toggleGender shows
        // gender.
        if (showing == panel) {
            dismiss();
            return false;
        }
        showing = panel;
        removeAllViews();
        // Any panel other than SORT or GENDER, which means SHAIXUAN, uses the filter names.
        int names = panel == SORT ? R.array.skilluser_sort_names
                : panel == GENDER ? R.array.skilluser_gender_names : R.array.skilluser_filter_names;
        String[] items = getResources().getStringArray(names);
        for (int i = 0; i < items.length; i++) {
            TextView option = new TextView(getContext());
            option.setText(items[i]);
            option.setTextColor(0xff333333);
            option.setBackgroundColor(Color.WHITE);
            option.setPadding(30, 24, 30, 24);
            // onClick uses this index to read the same position in the matching values array, so
            // each names array must line up with its values array.
            option.setTag(i);
            option.setOnClickListener(this);
            addView(option, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        setVisibility(VISIBLE);
        return true;
    }

    /**
     * Only dismiss reports onDismiss. Choosing an option hides the view without it and calls
     * onParamsSelected instead.
     */
    private void dismiss() {
        showing = NONE;
        setVisibility(GONE);
        if (listener != null) {
            listener.onDismiss();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == this) {
            dismiss();
            return;
        }
        int i = (Integer) v.getTag();
        String name = ((TextView) v).getText().toString();
        if (showing == SORT) {
            sortName = name;
            params.ordertype = getResources().getStringArray(R.array.skilluser_sort_values)[i];
        } else if (showing == GENDER) {
            genderName = name;
            params.gender = getResources().getStringArray(R.array.skilluser_gender_values)[i];
        } else {
            // "value" is city|price_min|price_max; a non-empty city asks the screen for its own city.
            String[] value = getResources().getStringArray(R.array.skilluser_filter_values)[i].split("\\|", -1);
            // The -1 limit keeps trailing empty parts, so an entry like "||" still splits into
            // three fields and value[2] is in range.
            params.city = value[0];
            params.price_min = value[1];
            params.price_max = value[2];
        }
        // showing is reset before the callback, so a toggle made inside onParamsSelected opens a
        // panel rather than closing one.
        showing = NONE;
        setVisibility(GONE);
        if (listener != null) {
            // The same params object is passed every time, so a listener that keeps it sees later
            // choices change it.
            listener.onParamsSelected(params, sortName, genderName);
        }
    }
}
