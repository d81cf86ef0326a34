/*
 * Base for the room's choice dialogs: the layout is inflated, the tip and list views are found,
 * and then the subclass fills the list in onAddActions. A tip may be set at any time because it is
 * stored and applied again on show. Choices need the list view, so they can only be added once the
 * views are found. Tapping a choice closes the dialog and then runs the choice's action.
 */
package com.bratetix.commonapp.module.room.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonbase.dialog.AbsDialog;

/**
 * The room's small dialogs: a tip line and one button a choice. Each dialog adds its choices in
 * onAddActions; a choice's button runs its action and closes the dialog.
 */
public abstract class RoomActionDialog extends AbsDialog {
    private TextView tipView;
    private LinearLayout actionList;
    private CharSequence tip;

    public RoomActionDialog(Context context) {
        super(context);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_room_action);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        tipView = findViewById(R.id.room_action_tip);
        actionList = findViewById(R.id.room_action_list);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        initWindow(0.8f, 0);
        // Runs after onFindView, so actionList is already non-null when a subclass calls addAction
        // here.
        onAddActions();
    }

    @Override
    public void show() {
        super.show();
        // Applies a tip that setTip stored before the views existed; a null tip hides the line.
        tipView.setText(tip);
        tipView.setVisibility(tip == null ? View.GONE : View.VISIBLE);
    }

    protected abstract void onAddActions();

    /** The tip line above the choices; null hides it. */
    public void setTip(CharSequence tip) {
        this.tip = tip;
        // Before onFindView the view is null, so the tip is only stored here and show applies it
        // later.
        if (tipView != null) {
            tipView.setText(tip);
            tipView.setVisibility(tip == null ? View.GONE : View.VISIBLE);
        }
    }

    /** Drops the choices shown, for a list that is filled again. */
    protected void clearActions() {
        actionList.removeAllViews();
    }

    protected Button addAction(int textRes, final Runnable action) {
        Button button = new Button(getContext());
        button.setId(R.id.room_action); // the Nth choice for the host runner: tap room_action N
        button.setText(textRes);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss comes first, so an overriding dismiss (MoreFunctionDialog calls its
                // listener's onDismiss there) runs before the action.
                dismiss();
                action.run();
            }
        });
        actionList.addView(button, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        return button;
    }
}
