/*
 * Builds a user's card panel in code and, once the caller has set the user, room and role flags
 * through the setters, shows only the buttons those flags allow and hands every tap to a Listener.
 * show works out which buttons are visible and opens the panel; onClick maps the tapped view to
 * one listener event and then closes the panel. The Listener's default methods pass each event
 * along a chain of other names, so a subclass can override whichever name it uses. Closing through
 * hide reports the close to the listener; closing after an action does not.
 */
package com.bratetix.commonapp.widget.view.usercard;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.widget.view.RoomPanelRL;
import com.bratetix.commonapp.widget.view.user.AvatarView;

import java.util.ArrayList;

/**
 * The card of a user tapped in a room: who it is and what can be done to them from here (follow,
 * mention, chat, send a gift; the room's admins can manage, mute and kick, and in a voice room take
 * them off the mic). Each button tells the listener, which does the work.
 */
public class UserCardRL extends RoomPanelRL implements View.OnClickListener {
    private final AvatarView avatarView;
    private final TextView nameText;
    private final LinearLayout actions;
    private Listener listener;
    private Activity activity;
    /**
     * The user the card is about; every listener event carries it, and show builds the avatar URL
     * from it.
     */
    private String userId;
    /**
     * Shown as the name in place of userId when set; the same displayed text is what the listener
     * later gets as the name.
     */
    private String userNumber;
    private String roomNumber;
    /**
     * Ids of the room's admins, read only by isUserAdmin; a null list counts as no admins.
     */
    private ArrayList<String> admins;
    /**
     * Set per card; when true show hides every manage button, and onManage is passed this value.
     */
    private boolean isAnchor;
    private boolean isAudioRoom;
    private boolean isMicUser;
    /**
     * Whether the viewer may manage at all; the other flags only narrow what this allows.
     */
    private boolean selfAdmin;
    private TextView followText, atText, chatText, giftText, manageText, muteText, kickText, reportText, downMicText;

    public UserCardRL(Context context) {
        this(context, null);
    }

    public UserCardRL(Context context, AttributeSet attrs) {
        super(context, attrs);
        avatarView = new AvatarView(context);
        content.addView(avatarView, new LinearLayout.LayoutParams(dp(64), dp(64)));
        avatarView.setOnClickListener(this);
        nameText = addText(content, "");
        actions = new LinearLayout(context);
        content.addView(actions);
        // Each call appends one button to the actions row in this order, which is the order they
        // appear; all start visible until show hides the ones the flags rule out.
        followText = action("\u5173\u6ce8");
        atText = action("@TA");
        chatText = action("\u79c1\u4fe1");
        giftText = action("\u9001\u793c");
        manageText = action("\u7ba1\u7406");
        muteText = action("\u7981\u9ea6");
        downMicText = action("\u4e0b\u9ea6");
        kickText = action("\u8e22\u51fa");
        reportText = action("\u4e3e\u62a5");
        // Only these four buttons get resource ids; onClick tells all buttons apart by reference,
        // not by id.
        followText.setId(com.bratetix.commonapp.R.id.room_card_follow);
        atText.setId(com.bratetix.commonapp.R.id.room_card_at);
        chatText.setId(com.bratetix.commonapp.R.id.room_card_chat);
        giftText.setId(com.bratetix.commonapp.R.id.room_card_gift);
    }

    /**
     * Registers this card as the button's click handler so onClick receives it, then appends it to
     * the actions row, which is why actions must be made before the first call.
     */
    private TextView action(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(Color.rgb(255, 90, 140));
        view.setPadding(dp(8), dp(8), dp(8), dp(8));
        view.setOnClickListener(this);
        actions.addView(view);
        return view;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserNumber(String userNumber) {
        this.userNumber = userNumber;
    }

    public void setRoomNumber(String roomNumber) {
        this.roomNumber = roomNumber;
    }

    public void setAdmins(ArrayList<String> admins) {
        this.admins = admins;
    }

    public void setIsAnchor(boolean isAnchor) {
        this.isAnchor = isAnchor;
    }

    public void setIsAudioRoom(boolean isAudioRoom) {
        this.isAudioRoom = isAudioRoom;
    }

    public void setIsMicUser(boolean isMicUser) {
        this.isMicUser = isMicUser;
    }

    public void setSelfAdmin(boolean selfAdmin) {
        this.selfAdmin = selfAdmin;
    }

    /**
     * True when the carded user's id is in the admin list, compared with String.equals; a null
     * list or null id gives false instead of throwing.
     */
    final boolean isUserAdmin() {
        return admins != null && userId != null && admins.contains(userId);
    }

    /**
     * Shows the card of the user set before; managing is offered only to the room's admins, and
     * never on the host; taking off the mic only in a voice room for a user on the mic.
     */
    public void show() {
        // The number wins over the id: userNumber "1024" with userId "u7" shows "1024", and
        // onClick sends that same text as the name.
        nameText.setText(userNumber == null ? userId : userNumber);
        avatarView.setAvatarUrl(UrlConfig.avatarUrl(userId, ""));
        // Example: selfAdmin true, isAnchor false, isAudioRoom true and isMicUser false show
        // manage, mute and kick but hide downMic; with selfAdmin false all four stay hidden
        // whatever else is set.
        boolean canManage = selfAdmin && !isAnchor;
        manageText.setVisibility(canManage ? VISIBLE : GONE);
        muteText.setVisibility(canManage ? VISIBLE : GONE);
        kickText.setVisibility(canManage ? VISIBLE : GONE);
        downMicText.setVisibility(canManage && isAudioRoom && isMicUser ? VISIBLE : GONE);
        // The flags are read only here, so calling a setter after show changes nothing until show
        // runs again.
        open();
    }

    public void showCard() {
        show();
    }

    @Override
    public void hide() {
        // Read before super.hide changes it, so calling hide on a card that is already closed does
        // not report a second close.
        boolean wasShown = !isHidden();
        super.hide();
        if (wasShown && listener != null) {
            listener.onUserCardClosed(userId);
        }
    }

    @Override
    public void onClick(View v) {
        // A tap on the panel itself closes it through this class's hide, the only path that sends
        // onUserCardClosed.
        if (v == this) {
            hide();
            return;
        }
        // With no listener, a button tap neither acts nor closes the card.
        if (listener == null) {
            return;
        }
        String name = nameText.getText().toString();
        if (v == avatarView) {
            listener.onAvatarClick(userId);
        } else if (v == followText) {
            listener.onFollow(userId, name, "");
        } else if (v == atText) {
            listener.onAt(userId, name);
        } else if (v == chatText) {
            listener.onChat(userId, name);
        } else if (v == giftText) {
            listener.onGift(userId, name);
        } else if (v == manageText) {
            // Passes whether the carded user is already an admin, worked out from the admin list
            // at tap time, together with the host flag.
            listener.onManage(userId, isUserAdmin(), isAnchor);
        } else if (v == muteText) {
            listener.onMute(userId);
        } else if (v == downMicText) {
            listener.onXiaMai(userId);
        } else if (v == kickText) {
            listener.onKick(userId, name);
        } else if (v == reportText) {
            listener.onReport(userId);
        }
        // After any action the card closes through super.hide, which skips this class's hide, so
        // no onUserCardClosed is sent for action taps.
        super.hide();
    }

    /**
     * Told which button of the card was used; each event also goes by the other names.
     */
    public static class Listener {
        public void onFollow(String userid, String nickname, String extra) {
            onFocus(userid, nickname, extra);
        }

        public void onFocus(String userid, String nickname, String extra) {
            onFocusRoomer(userid, nickname, extra);
        }

        public void onFocusRoomer(String userid, String nickname, String extra) {
            onCardA(userid, nickname, extra);
        }

        public void onCardA(String userid, String nickname, String extra) {
        }

        public void onUnFocus(String userid) {
            onUnfocusRoomer(userid);
        }

        public void onUnfocusRoomer(String userid) {
            onCardB(userid);
        }

        public void onCardB(String userid) {
        }

        public void onAt(String userid, String nickname) {
            onMentionUser(userid, nickname);
        }

        public void onMentionUser(String userid, String nickname) {
            onAtClick(userid, nickname);
        }

        public void onAtClick(String userid, String nickname) {
        }

        public void onChat(String userid, String nickname) {
            onOpenChat(userid, nickname);
        }

        public void onOpenChat(String userid, String nickname) {
            onChatClick(userid, nickname);
        }

        public void onChatClick(String userid, String nickname) {
        }

        public void onGift(String userid, String nickname) {
            onSendGift(userid, nickname);
        }

        public void onSendGift(String userid, String nickname) {
            onGiftClick(userid, nickname);
        }

        public void onGiftClick(String userid, String nickname) {
        }

        public void onManage(String userid, boolean isAdmin, boolean isAnchor) {
            onGuanLi(userid, isAdmin, isAnchor);
        }

        public void onGuanLi(String userid, boolean isAdmin, boolean isAnchor) {
            onGuanLiDialogShow(userid, isAdmin, isAnchor);
        }

        public void onGuanLiDialogShow(String userid, boolean isAdmin, boolean isAnchor) {
            onManageClick(userid, isAdmin, isAnchor);
        }

        public void onManageClick(String userid, boolean isAdmin, boolean isAnchor) {
        }

        public void onMute(String userid) {
            onForbidMicClick(userid);
        }

        public void onForbidMicClick(String userid) {
        }

        public void onXiaMai(String userid) {
            onDownMicClick(userid);
        }

        public void onDownMicClick(String userid) {
        }

        public void onInviteMicClick(String micindex, String userid, String nickname) {
        }

        public void onKick(String userid, String nickname) {
        }

        public void onReport(String userid) {
            onCardD(userid);
        }

        public void onCardD(String userid) {
        }

        public void onAvatarClick(String userid) {
        }

        public void onUserCardClosed(String userid) {
            onUserCardDismissed(userid);
        }

        public void onUserCardDismissed(String userid) {
            onCardC(userid);
        }

        public void onCardC(String userid) {
        }
    }

    /**
     * Adds nothing, so it behaves exactly like Listener.
     */
    public static class UserCardListener extends Listener {
    }
}
