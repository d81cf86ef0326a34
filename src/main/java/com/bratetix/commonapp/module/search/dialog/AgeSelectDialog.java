/*
 * Reads a string array chosen by the constructor and adds one centred, clickable TextView per
 * label to the ll_ages column, tagging each row with its index as a string. Any click then reports
 * the tapped row's tag and text to the listener and closes the sheet, so subclasses change only
 * the label array and how they wrap the listener.
 */
package com.bratetix.commonapp.module.search.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonbase.dialog.base.BaseDialog;

/**
 * Bottom sheet of age ranges (search_age_labels); a tap reports the range's age_type (its place
 * in the list, "" for the first, unlimited) and its label, then closes. The other one-choice
 * filters (emotion, he is, he looks for) are the same sheet over their own labels.
 */
public class AgeSelectDialog extends BaseDialog {
    private LinearLayout agesView;
    private SelectListener listener;
    private final int labelsId;

    public AgeSelectDialog(@NonNull Context context) {
        this(context, R.array.search_age_labels);
    }

    /**
     * Subclasses pass their own array here; the public constructor fixes the age labels.
     */
    protected AgeSelectDialog(@NonNull Context context, int labelsId) {
        super(context);
        this.labelsId = labelsId;
    }

    public void setListener(SelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        String[] labels = getContext().getResources().getStringArray(labelsId);
        for (int i = 0; i < labels.length; i++) {
            TextView item = new TextView(getContext());
            item.setText(labels[i]);
            // Labels [a, b, c] get the tags "", "1" and "2": the first row always maps to empty,
            // whatever its text.
            item.setTag(i == 0 ? "" : String.valueOf(i));
            item.setGravity(Gravity.CENTER);
            // Padding is in pixels, not density units.
            item.setPadding(0, 30, 0, 30);
            item.setOnClickListener(this);
            agesView.addView(item);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The String-tag check keeps clicks from views other than the label rows away from the
        // listener; those clicks still close the sheet.
        if (v.getTag() instanceof String && listener != null) {
            listener.onSelected((String) v.getTag(), ((TextView) v).getText().toString());
        }
        cancel();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        agesView = (LinearLayout) findViewById(R.id.ll_ages);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        initWindow(1, 0, Gravity.BOTTOM);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_search_age);
    }

    public static class SelectListener {
        public void onSelected(String age, String label) {
        }
    }
}
