/*
 * A text button that shows a fixed label followed by a count, and forwards taps to an optional
 * Listener. Taps pass through a chain of overridable hooks in Listener, so a subclass may catch
 * the event under any of three names.
 */
package com.bratetix.commonapp.widget.view.roomguizu;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;

/**
 * The nobility button of the room with how many nobles are in it; a tap asks to open the nobility
 * list.
 */
public class GuiZuIconView extends AppCompatTextView implements View.OnClickListener {
    private Listener listener;

    public GuiZuIconView(Context context) {
        this(context, null);
    }

    public GuiZuIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.argb(120, 160, 100, 20));
        setPadding(12, 4, 12, 4);
        // Shows a count of "0" from the start, so the label is never empty before the first real
        // count arrives.
        setCount("0");
        setOnClickListener(this);
    }

    public void setCount(String count) {
        // A null count shows as "0". Any other string is shown as given, without checking that it
        // is a number.
        setText("\u8d35\u65cf " + (count == null ? "0" : count));
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // With no listener set, a tap does nothing.
        if (listener != null) {
            listener.onIconClick();
        }
    }

    /**
     * Told of a tap on the button; the other names are the same event.
     */
    public static class Listener {
        /**
         * The hooks chain: onIconClick calls onOpenGuizu, which calls onGuiZuClick. Overriding an
         * earlier hook without calling super stops the later ones from running.
         */
        public void onIconClick() {
            onOpenGuizu();
        }

        public void onOpenGuizu() {
            onGuiZuClick();
        }

        public void onGuiZuClick() {
        }
    }

    /**
     * Adds nothing to Listener; it only gives the same hooks another type name.
     */
    public static class GuiZuIconListener extends Listener {
    }

    public static class GuiZuCallback extends Listener {
    }
}
