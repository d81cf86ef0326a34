/*
 * Reuses the one-choice sheet over the he-is labels and turns its two-argument callback into a
 * one-argument one that carries the label.
 */
package com.bratetix.commonapp.module.search.dialog;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bratetix.commonapp.R;

/**
 * The filter's "he is" choice: a bottom sheet of search_heis_labels; a tap reports the label as shown.
 */
public class HeisSelectDialog extends AgeSelectDialog {

    public HeisSelectDialog(@NonNull Context context) {
        super(context, R.array.search_heis_labels);
    }

    public void setSelectListener(final SelectListener selectListener) {
        // The row's index tag is discarded; a null selectListener would be called unchecked on the
        // first tap, so pass a real one.
        setListener(new AgeSelectDialog.SelectListener() {
            @Override
            public void onSelected(String type, String label) {
                selectListener.onSelected(label);
            }
        });
    }

    public static class SelectListener {
        public void onSelected(String heis) {
        }
    }
}
