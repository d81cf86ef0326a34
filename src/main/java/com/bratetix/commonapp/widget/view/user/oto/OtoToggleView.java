/*
 * Shows a price label and an on/off switch, and keeps the last state and price given to setStatus.
 * Taps do not change that state themselves. They only report to the listener: price taps as an
 * edit request, switch taps as a request to flip the state. The owner must call setStatus or
 * setOtoState with the result for the view to change. Without a listener, taps do nothing.
 */
package com.bratetix.commonapp.widget.view.user.oto;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;

/**
 * The one-to-one call switch of the personal screen: the price per minute (a tap edits it) and an
 * on/off switch (a tap asks the listener to turn calls the other way at that price).
 */
public class OtoToggleView extends LinearLayout implements View.OnClickListener {
    private TextView priceText;
    private TextView switchText;
    private boolean on;
    private String price;
    private ToggleListener listener;

    public OtoToggleView(Context context) {
        super(context);
        build();
    }

    public OtoToggleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        build();
    }

    private void build() {
        setGravity(Gravity.CENTER_VERTICAL);
        priceText = new TextView(getContext());
        addView(priceText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        switchText = new TextView(getContext());
        switchText.setTextColor(Color.WHITE);
        switchText.setPadding(16, 4, 16, 4);
        addView(switchText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        priceText.setOnClickListener(this);
        switchText.setOnClickListener(this);
        // Gives both texts their off-state content before any data arrives.
        setStatus(false, null);
    }

    public void setListener(ToggleListener listener) {
        this.listener = listener;
    }

    public void setStatus(boolean on, String price) {
        this.on = on;
        this.price = price;
        // A null price shows "0", but the field keeps null, and a later toggle passes null to the
        // listener.
        priceText.setText(getResources().getString(R.string.oto_price_widgets, price == null ? "0" : price));
        switchText.setText(on ? R.string.oto_on_widgets : R.string.oto_off_widgets);
        switchText.setBackgroundColor(on ? Color.rgb(80, 190, 120) : Color.GRAY);
    }

    public void setOtoState(boolean on, String price) {
        setStatus(on, price);
    }

    @Override
    public void onClick(View v) {
        if (listener == null) {
            return;
        }
        if (v == priceText) {
            listener.onEditPrice();
        } else {
            // Any click that is not on the price is the switch. It asks for the opposite of the
            // stored state and passes along the last price, without changing on.
            listener.onToggle(!on, price);
        }
    }

    public static class ToggleListener {
        public void onToggle(boolean isOn, String price) {
        }

        public void onEditPrice() {
        }
    }

    /**
     * Adds nothing to ToggleListener, so either type can be passed to setListener.
     */
    public static class Listener extends ToggleListener {
    }
}
