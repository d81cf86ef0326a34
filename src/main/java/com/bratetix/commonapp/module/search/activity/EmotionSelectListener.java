/*
 * Writes the emotion string chosen in EmotionSelectDialog into AmiSearchUserActivity's params and
 * shows that same string in tv_emotion.
 */
package com.bratetix.commonapp.module.search.activity;

import com.bratetix.commonapp.module.search.dialog.EmotionSelectDialog;

class EmotionSelectListener extends EmotionSelectDialog.SelectListener {
    final AmiSearchUserActivity activity;

    EmotionSelectListener(AmiSearchUserActivity amiSearchUserActivity) {
        this.activity=amiSearchUserActivity;

    }

    /**
     * super.onSelected runs before the activity fields change. The value is stored and displayed
     * unchanged.
     */
    @Override
    public void onSelected(String emotion) {
        super.onSelected(emotion);
        activity.params.emotion = emotion;
        activity.tv_emotion.setText(emotion);
    }
}
