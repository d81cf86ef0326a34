/*
 * Builds a chat input bar inside a full-size RelativeLayout: a type button, a single-line text box
 * and a send button, pinned to the bottom. Tapping the type button cycles typeIndex over the
 * parallel TYPES and TYPE_NAMES arrays, and the send button hands the trimmed text to one of four
 * EditListener chains chosen by the current type. The view starts INVISIBLE; showEdit makes it
 * visible and asks for the keyboard, and hide closes the keyboard, drops the bar back with
 * setEditBottom(0) and hides it again. The showing flag records only what showEdit and hide set.
 */
package com.bratetix.commonapp.widget.view.roomedit;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The room's chat input bar: the text, the kind of message it goes out as (chat, barrage, noble
 * barrage or a world message on the loudspeaker) and the send button. It sits at the bottom,
 * lifted by the keyboard's height (setEditBottom), and is hidden while not typing.
 */
public class RoomEditView extends RelativeLayout implements View.OnClickListener {
    public static final int TYPE_CHAT = 3;
    public static final int TYPE_BARRAGE = 65;
    public static final int TYPE_NOBLE_BARRAGE = 90;
    public static final int TYPE_WORLD = 0;
    /**
     * TYPES and TYPE_NAMES are parallel: index i of one matches index i of the other, so both must
     * grow or shrink together.
     */
    private static final int[] TYPES = {TYPE_CHAT, TYPE_BARRAGE, TYPE_NOBLE_BARRAGE, TYPE_WORLD};
    private static final String[] TYPE_NAMES = {"\u804a\u5929", "\u5f39\u5e55", "\u8d35\u65cf\u5f39\u5e55", "\u5587\u53ed"};

    private final LinearLayout bar;
    private final TextView typeText;
    private final EditText et_content;
    private final TextView sendText;
    /**
     * Index into TYPES and TYPE_NAMES, kept in 0..3 by setType's callers.
     */
    private int typeIndex;
    private EditListener listener;
    private boolean showing;

    public RoomEditView(Context context) {
        this(context, null);
    }

    public RoomEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(Color.WHITE);
        int pad = (int) (6 * getResources().getDisplayMetrics().density);
        bar.setPadding(pad, pad, pad, pad);
        typeText = new TextView(context);
        typeText.setId(com.bratetix.commonapp.R.id.room_chat_type);
        typeText.setPadding(pad, pad, pad, pad);
        bar.addView(typeText);
        et_content = new EditText(context);
        et_content.setSingleLine(true);
        et_content.setId(com.bratetix.commonapp.R.id.room_chat_input);
        // Width 0 with weight 1 gives the text box all the width left over after the type and send
        // buttons.
        bar.addView(et_content, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        sendText = new TextView(context);
        sendText.setText("\u53d1\u9001");
        sendText.setId(com.bratetix.commonapp.R.id.room_chat_send);
        sendText.setTextColor(Color.WHITE);
        sendText.setBackgroundColor(Color.rgb(255, 90, 140));
        sendText.setPadding(pad * 2, pad, pad * 2, pad);
        bar.addView(sendText);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Keeps the bar at the bottom of this view, so setEditBottom only has to move it up from
        // there.
        lp.addRule(ALIGN_PARENT_BOTTOM);
        addView(bar, lp);
        typeText.setOnClickListener(this);
        sendText.setOnClickListener(this);
        // Starts on index 0, the chat type.
        setType(0);
        // Hidden until showEdit.
        setVisibility(INVISIBLE);
    }

    private void setType(int index) {
        typeIndex = index;
        // An index outside 0..3 would throw ArrayIndexOutOfBoundsException here.
        typeText.setText(TYPE_NAMES[index]);
    }

    public void setListener(EditListener listener) {
        this.listener = listener;
    }

    public EditText getEt_content() {
        return et_content;
    }

    public void setText(String text) {
        et_content.setText(text);
        // Moves the cursor after the new text so typing continues at its end.
        et_content.setSelection(et_content.getText().length());
    }

    public int getViewHeight() {
        // Before the bar is laid out its height is 0, so 52 dp is returned instead (156 px at
        // density 3).
        return bar.getHeight() > 0 ? bar.getHeight() : (int) (52 * getResources().getDisplayMetrics().density);
    }

    /**
     * Lifts the bar by bottom pixels (the keyboard's height; 0 puts it back at the bottom).
     */
    public void setEditBottom(int bottom) {
        // Negative translation moves the bar up: a 600 px keyboard gives -600.
        bar.setTranslationY(-bottom);
    }

    public void showEdit() {
        showing = true;
        setVisibility(VISIBLE);
        showKeyboard();
    }

    public void showInput() {
        showEdit();
    }

    public void showKeyboard() {
        et_content.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(et_content, 0);
        }
    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(et_content.getWindowToken(), 0);
        }
        et_content.clearFocus();
    }

    public void hide() {
        hideKeyboard();
        showing = false;
        // Puts the bar back at the bottom so the next showEdit does not start lifted.
        setEditBottom(0);
        setVisibility(INVISIBLE);
    }

    public void hideEdit() {
        hide();
    }

    public boolean isShowing() {
        return showing;
    }

    public boolean isEditShowing() {
        return showing;
    }

    public boolean isKeyboardShowing() {
        // True only after showEdit and a positive setEditBottom, since only that makes the
        // translation negative; hide resets both.
        return showing && bar.getTranslationY() < 0;
    }

    public boolean isKeyboardShow() {
        return isKeyboardShowing();
    }

    @Override
    public void onClick(View v) {
        if (v == typeText) {
            // Cycles through the four types: from index 3 the next is (3 + 1) % 4 = 0.
            setType((typeIndex + 1) % TYPES.length);
        } else if (v == sendText) {
            send();
        }
    }

    /**
     * Sends the trimmed text as the chosen kind and empties the box; empty text sends nothing.
     */
    final void send() {
        String text = et_content.getText().toString().trim();
        // Text of only spaces trims to empty and sends nothing; with no listener the box is not
        // cleared either.
        if (TextUtils.isEmpty(text) || listener == null) {
            return;
        }
        // The box is emptied before the listener runs, so a listener that reads et_content sees it
        // empty.
        et_content.setText("");
        // TYPE_WORLD is 0 and reaches the default branch, as would any other value placed in
        // TYPES.
        switch (TYPES[typeIndex]) {
            case TYPE_CHAT:
                listener.onSendType3Text(text);
                break;
            case TYPE_BARRAGE:
                listener.onSendType65Text(text);
                break;
            case TYPE_NOBLE_BARRAGE:
                listener.onSendType90Text(text);
                break;
            default:
                listener.onSendWorldText(text);
                break;
        }
    }

    /**
     * Told what to send. Each kind of message has one event under several names: a chat message
     * (type 3), a barrage (65), a noble barrage (90) and a world message.
     */
    public static class EditListener {
        /**
         * Each kind passes through four names to a final no-op: type 3 ends in onSendText, 65 in
         * onSendExtra, 90 in onSendNormal and world in onSendSpecial.
         */
        public void onSendType3Text(String text) {
            onSendGift3Message(text);
        }

        public void onSendGift3Message(String text) {
            onSendTyped3(text);
        }

        public void onSendTyped3(String text) {
            onSendTypedGift3(text);
        }

        public void onSendTypedGift3(String text) {
            onSendText(text);
        }

        public void onSendText(String text) {
        }

        public void onSendType65Text(String text) {
            onSendGift65Message(text);
        }

        public void onSendGift65Message(String text) {
            onSendTyped65(text);
        }

        public void onSendTyped65(String text) {
            onSendTypedGift65(text);
        }

        public void onSendTypedGift65(String text) {
            onSendExtra(text);
        }

        public void onSendExtra(String text) {
        }

        public void onSendType90Text(String text) {
            onSendGift90Message(text);
        }

        public void onSendGift90Message(String text) {
            onSendTyped90(text);
        }

        public void onSendTyped90(String text) {
            onSendTypedGift90(text);
        }

        public void onSendTypedGift90(String text) {
            onSendNormal(text);
        }

        public void onSendNormal(String text) {
        }

        public void onSendWorldText(String text) {
            onSendWorldMessage(text);
        }

        public void onSendWorldMessage(String text) {
            onSendWorld(text);
        }

        public void onSendWorld(String text) {
            onSendSpecial(text);
        }

        public void onSendSpecial(String text) {
        }
    }
}
