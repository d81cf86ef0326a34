/*
 * Builds a three-row dialog in code: take, pick and cancel rows, each a centred TextView whose
 * clicks come back to this dialog. Any click first dismisses the dialog; then the callback, if one
 * was set, hears onTakePhoto or onPickPhoto, while the cancel row only dismisses. The callback
 * methods call into each other in chains, so overriding any link of a chain is enough to be told
 * of that choice.
 */
package com.bratetix.commonapp.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;

/**
 * Asks where a picture comes from: the camera or the gallery. The caller's callback does the
 * asking for permissions and the picking.
 */
public class PhotoTypeDialog extends Dialog implements View.OnClickListener {
    private final TextView takeText;
    private final TextView pickText;
    private PermissionCallback callback;

    public PhotoTypeDialog(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        takeText = item(root, R.string.photo_type_take_widgets);
        pickText = item(root, R.string.photo_type_pick_widgets);
        item(root, R.string.photo_type_cancel_widgets);
        setContentView(root);
    }

    /**
     * Adds a full-width row with a fixed 36-pixel padding above and below, and returns it so the
     * constructor can keep the rows that onClick compares against. The cancel row's return value
     * is dropped, so its clicks match neither branch.
     */
    private TextView item(LinearLayout root, int text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setPadding(0, 36, 0, 36);
        view.setOnClickListener(this);
        root.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return view;
    }

    /**
     * Same as setPermissionCallback: both write the one field, so whichever is called last wins.
     */
    public void setListener(PermissionCallback callback) {
        this.callback = callback;
    }

    public void setPermissionCallback(PermissionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        // The dismiss comes before the null check, so the dialog closes even when no callback was
        // set.
        dismiss();
        if (callback == null) {
            return;
        }
        if (v == takeText) {
            callback.onTakePhoto();
        } else if (v == pickText) {
            callback.onPickPhoto();
        }
    }

    /**
     * Told which source the user picked; the other names are the same two choices.
     */
    public static class PermissionCallback {
        /**
         * A take click runs onTakePhoto, then onTakePhotoSelected, then the empty
         * onPermissionNeeded. Overriding an earlier link without calling super cuts off the later
         * ones.
         */
        public void onTakePhoto() {
            onTakePhotoSelected();
        }

        public void onTakePhotoSelected() {
            onPermissionNeeded();
        }

        public void onPermissionNeeded() {
        }

        /**
         * A pick click runs onPickPhoto, then onChoosePhoto, then onChoosePhotoSelected, then the
         * empty onPicChoose. Overriding any of them without super stops the chain there.
         */
        public void onPickPhoto() {
            onChoosePhoto();
        }

        public void onChoosePhoto() {
            onChoosePhotoSelected();
        }

        public void onChoosePhotoSelected() {
            onPicChoose();
        }

        public void onPicChoose() {
        }
    }
}
