/*
 * Reuses the confirm tip with a fixed refusal text and its no button hidden, leaving one button
 * whose answer does nothing here. setInfo only stores the refusal, and the text does not depend on
 * it.
 */
package com.bratetix.commonapp.module.room.extra.wan.viewer;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.room.extra.likeyy.dialog.RoomExtraConfirmTip;
import com.bratetix.live.entity.WanRefuseInfo;

/**
 * Tells the viewer that the anchor refused the wan (play) request; one button closes it.
 */
public class WanRefusedDialog extends RoomExtraConfirmTip {
    private WanRefuseInfo info;

    public WanRefusedDialog(@NonNull Context context) {
        super(context);
        setTip(context.getString(R.string.roomextra_wan_refused_tip));
    }

    public void setInfo(WanRefuseInfo info) {
        this.info = info;
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        super.onFindView(savedInstanceState);
        // Runs after the parent has found its views, so the no button exists by the time it is
        // hidden.
        findViewById(R.id.roomextra_no).setVisibility(View.GONE);
    }

    @Override
    protected void onAnswer(boolean yes) {
    }
}
