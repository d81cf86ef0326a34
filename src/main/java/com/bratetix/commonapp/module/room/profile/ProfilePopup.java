/*
 * Shows a room profile text in a single TextView inside a popup. Its width is given either in
 * pixels or as a ratio, stored by the constructor and applied once the view is inflated.
 */
package com.bratetix.commonapp.module.room.profile;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonbase.popup.clickable.ClickablePopup;

import lib.util.StringUtil;

public class ProfilePopup extends ClickablePopup {
    private TextView profileTextView;
    private String profileText;
    /**
     * Each constructor sets only one of these; the other keeps -1, which onViewInflated treats as
     * unset.
     */
    private int pendingIntValue = -1;
    private float pendingFloatValue = -1;

    public ProfilePopup(Context context, int width) {
        super(context);
        pendingIntValue = width;
    }

    public ProfilePopup(Context context, float ratio) {
        super(context);
        pendingFloatValue = ratio;
    }

    @Override
    protected void initView(View view) {
        profileTextView = view.findViewById(R.id.tv_room_pofile);
    }

    /**
     * Always stores the text, but writes it to the view only when the view exists and the text is
     * non-empty, so null or empty input leaves the shown text unchanged.
     */
    public void setProfileText(String profileText) {
        this.profileText = profileText;
        if (profileTextView != null && !StringUtil.isEmptyOrNull(this.profileText)) {
            profileTextView.setText(profileText);
        }
    }

    @Override
    public void onViewInflated() {
        super.onViewInflated();
        // A positive pixel width wins over a ratio. For example, new ProfilePopup(ctx, 0.8f)
        // reaches setWidthRatio(0.8f), while a width of 0 sets neither.
        if (pendingIntValue > 0) {
            this.setWidth(pendingIntValue);
        } else if (pendingFloatValue > 0) {
            this.setWidthRatio(pendingFloatValue);
        }
    }

    @Override
    protected void initParams() {
        setLayoutId(R.layout.layout_room_profile_pop);
    }

    @Override
    protected void initEvents() {
        // Re-applies the stored text, so a value set before profileTextView was found still
        // reaches the view.
        setProfileText(profileText);
    }

}
