/*
 * Abstract yes/no dialog on the dialog_roomextra_confirm layout. setTip stores the question and
 * puts it on the tip view if that view exists, and onFindView copies the stored text once the view
 * is found. A click on yes or no calls the subclass's onAnswer, then dismisses the dialog.
 * Subclasses call setTip in their constructor and implement onAnswer.
 */
package com.bratetix.commonapp.module.room.extra.likeyy.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonbase.dialog.base.BaseDialog;

/**
 * A room extra's yes/no question (dialog_roomextra_confirm): the tip text, and the answer handed to
 * the subclass's listeners before the dialog closes.
 */
public abstract class RoomExtraConfirmTip extends BaseDialog {
    /**
     * Kept apart from the view so that text set before creation survives until onFindView.
     */
    private CharSequence tip;
    private TextView tipView;

    protected RoomExtraConfirmTip(@NonNull Context context) {
        super(context);
    }

    /** The question: shown at once when the dialog is up, else when it shows. */
    protected void setTip(CharSequence tip) {
        this.tip = tip;
        if (tipView != null) {
            tipView.setText(tip);
        }
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_roomextra_confirm);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        initWindow(0.8f, 0.0F, Gravity.CENTER);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        tipView = (TextView) findViewById(R.id.roomextra_tip);
        // Applies text set earlier, such as a subclass constructor's setTip call.
        tipView.setText(tip);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        findViewById(R.id.roomextra_yes).setOnClickListener(this);
        findViewById(R.id.roomextra_no).setOnClickListener(this);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
    }

    @Override
    public void onClick(View v) {
        // dismiss runs for every click that reaches this method, not only yes and no; the answer
        // is delivered first, so the subclass acts while the dialog is still open.
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.roomextra_yes) {
            onAnswer(true);
        } else if (id == R.id.roomextra_no) {
            onAnswer(false);
        }
        dismiss();
    }

    /** Yes (true) or no (false). */
    protected abstract void onAnswer(boolean yes);
}
