/*
 * Collects an outgoing PK request: a duration and a target user number, or a duration alone for a
 * random match. Results go to PkToListener. If a target was preset with setNumber, the number
 * field is hidden when the dialog shows and the preset target is sent instead. The OK and random
 * buttons leave the dialog open, and only the close button cancels it.
 */
package com.bratetix.commonapp.module.room.extra.pk;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonbase.dialog.base.BaseDialog;

import lib.util.StringUtil;

public class PkToDialog extends BaseDialog implements DialogInterface.OnShowListener {

    public static final String EMPTY_VALUE = "-/-";
    public static final int MODE_DEFAULT = 0;
    public static final int MODE_ALTERNATE = 1;
    private PkToListener listener;
    private EditText timeInput;
    private EditText numberInput;

    private TextView randomButton;
    private TextView okButton;
    private ImageView closeButton;
    /**
     * Preset target, set through setNumber before the dialog is shown. While it is non-empty, it
     * overrides anything typed into the number field.
     */
    public String number;

    public PkToDialog(@NonNull Context context) {
        super(context);
    }

    public PkToDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    protected PkToDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_pk_to);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        initWindow(0.8f, 0.0F, Gravity.CENTER);

        TxtCache cache = TxtCache.getCache(App.i());
        // This relies on onFindView having already assigned numberInput. The hint formats PK_txt_1
        // with the cached user-number label.
        numberInput.setHint(String.format(getContext().getResources().getString(R.string.PK_txt_1), cache.usernumber_name));
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        timeInput = findViewById(R.id.et_time);
        numberInput = findViewById(R.id.et_number);
        randomButton = findViewById(R.id.tv_random);
        okButton = findViewById(R.id.tv_ok);
        closeButton = findViewById(R.id.iv_close);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        closeButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
        randomButton.setOnClickListener(this);
        setOnShowListener(this);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        timeInput.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        numberInput.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.iv_close) {
            cancel();
        } else if (id == R.id.tv_ok) {
            if (listener != null) {
                // For example, with number null or empty the typed text is used. With number
                // "123", "123" is sent whatever was typed.
                String targetNumber = StringUtil.isEmptyOrNull(number) ? numberInput.getText().toString() : number;
                // The time is passed exactly as typed and may be empty. Any parsing or checking is
                // left to the listener.
                String time = timeInput.getText().toString();
                listener.onConfirm(targetNumber, time);
            }
        } else if (id == R.id.tv_random) {
            if (listener != null) {
                // A random request carries only the time, and any target number is ignored.
                String time = timeInput.getText().toString();
                listener.onRandom(time);
            }
        }
    }

    /**
     * Empty default methods let callers override only the callbacks they need. With no listener
     * set, OK and random do nothing.
     */
    public static class PkToListener {
        public void onConfirm(String number, String time) {
        }

        public void onRandom(String time) {
        }
    }

    public void setListener(PkToListener listener) {
        this.listener = listener;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // Visibility is decided each time the dialog is shown, so a setNumber call made between
        // shows takes effect at the next show.
        if (StringUtil.isEmptyOrNull(number)) {
            numberInput.setVisibility(View.VISIBLE);
        } else {
            numberInput.setVisibility(View.GONE);
        }
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
