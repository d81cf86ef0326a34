/*
 * Reuses the one-choice sheet over the emotion labels and adapts its two-argument callback into
 * one that passes only the label.
 */
package com.bratetix.commonapp.module.search.dialog;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bratetix.commonapp.R;

/**
 * The filter's relationship status: a bottom sheet of search_emotion_labels; a tap reports the label as shown.
 */
public class EmotionSelectDialog extends AgeSelectDialog {

    public EmotionSelectDialog(@NonNull Context context) {
        super(context, R.array.search_emotion_labels);
    }

    public void setSelectListener(final SelectListener selectListener) {
        // The wrapper drops the index tag; selectListener must not be null, because it is called
        // unchecked on every row tap.
        setListener(new AgeSelectDialog.SelectListener() {
            @Override
            public void onSelected(String type, String label) {
                selectListener.onSelected(label);
            }
        });
    }

    public static class SelectListener {
        public void onSelected(String emotion) {
        }
    }
}
