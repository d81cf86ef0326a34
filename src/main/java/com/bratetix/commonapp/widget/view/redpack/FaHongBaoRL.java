/*
 * Builds its form in code inside the panel's content area: amount box, lucky check box (on by
 * default), word box, an error line and a send label. show resets the boxes and the error,
 * remembers the user id and opens the panel; a tap on send checks the amount, hides the panel and
 * passes everything to the listener, the amount as a string. The listener passes the event down a
 * chain of names, so a subclass may override whichever step it uses.
 */
package com.bratetix.commonapp.widget.view.redpack;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.widget.view.RoomPanelRL;

/**
 * The panel for handing out a red packet in a room: how much, lucky (random shares) or even, and a
 * word; sending hands them to the listener, which sends the packet over the room's connection.
 */
public class FaHongBaoRL extends RoomPanelRL implements View.OnClickListener {
    private final EditText amountEdit;
    private final CheckBox luckyCheck;
    private final EditText wordEdit;
    private final TextView sendText;
    private final TextView errorText;
    private Listener listener;
    /**
     * Taken from the cache at show time; null when no user was given, and passed on unchanged.
     */
    private String userid;

    public FaHongBaoRL(Context context) {
        this(context, null);
    }

    public FaHongBaoRL(Context context, AttributeSet attrs) {
        super(context, attrs);
        addText(content, "\u53d1\u7ea2\u5305");
        amountEdit = new EditText(context);
        amountEdit.setHint("\u91d1\u989d");
        // Number input allows digits only, so no sign or decimal point can be typed; the check on
        // send still catches an empty box.
        amountEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        amountEdit.setId(com.bratetix.commonapp.R.id.room_hongbao_amount);
        content.addView(amountEdit);
        luckyCheck = new CheckBox(context);
        luckyCheck.setText("\u62fc\u624b\u6c14");
        // Lucky is the default each time the view is built; show does not reset it.
        luckyCheck.setChecked(true);
        content.addView(luckyCheck);
        wordEdit = new EditText(context);
        wordEdit.setId(com.bratetix.commonapp.R.id.room_hongbao_word);
        wordEdit.setHint("\u606d\u559c\u53d1\u8d22\uff0c\u5927\u5409\u5927\u5229");
        content.addView(wordEdit);
        errorText = addText(content, "");
        errorText.setTextColor(Color.RED);
        sendText = addText(content, "\u585e\u94b1\u8fdb\u7ea2\u5305");
        sendText.setBackgroundColor(Color.rgb(240, 80, 70));
        sendText.setTextColor(Color.WHITE);
        sendText.setId(com.bratetix.commonapp.R.id.room_hongbao_send);
        sendText.setOnClickListener(this);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void show(Activity activity, UserCache user) {
        // Reset on every show, so values typed earlier never carry over to the next packet.
        userid = user == null ? null : user.userid;
        amountEdit.setText("");
        wordEdit.setText("");
        errorText.setText("");
        open();
    }

    public void showPanel(Activity activity, UserCache user) {
        show(activity, user);
    }

    /**
     * An empty or zero amount is refused; an empty word sends the hint's greeting.
     */
    @Override
    public void onClick(View v) {
        String amount = amountEdit.getText().toString().trim();
        long value;
        try {
            // Anything Long cannot parse, including empty text or a number above Long.MAX_VALUE,
            // becomes 0 and is refused below.
            value = Long.parseLong(amount);
        } catch (NumberFormatException e) {
            value = 0;
        }
        // "0" or "" shows the error and keeps the panel open; "00500" passes and is sent as "500".
        if (value <= 0) {
            errorText.setText("\u8bf7\u8f93\u5165\u91d1\u989d");
            return;
        }
        String word = wordEdit.getText().toString().trim();
        if (TextUtils.isEmpty(word)) {
            // An empty word sends the hint text.
            word = wordEdit.getHint().toString();
        }
        // The panel hides before the listener runs; the error line is cleared only by the next
        // show.
        hide();
        if (listener != null) {
            listener.onFaHongBao(userid, String.valueOf(value), luckyCheck.isChecked(), word);
        }
    }

    /**
     * Told the packet to send: the sender, the amount, lucky or even, the word.
     */
    public static class Listener {
        /**
         * Each name forwards to the next, ending at onSendRedPacket; overriding any one ends the
         * chain there unless it calls super.
         */
        public void onFaHongBao(String uid, String number, boolean islucky, String word) {
            onSend(uid, number, islucky, word);
        }

        public void onSend(String uid, String number, boolean islucky, String word) {
            onSendRedPack(uid, number, islucky, word);
        }

        public void onSendRedPack(String uid, String number, boolean islucky, String word) {
            onRedPackSent(uid, number, islucky, word);
        }

        public void onRedPackSent(String uid, String number, boolean islucky, String word) {
            onSendRedPacket(uid, number, islucky, word);
        }

        public void onSendRedPacket(String uid, String number, boolean islucky, String word) {
        }
    }

    /**
     * Empty subclasses, usable wherever a Listener is expected.
     */
    public static class FaHongBaoListener extends Listener {
    }

    public static class FaHongBaoActionListener extends Listener {
    }
}
