/*
 * Keeps one websocket per room and speaks a JSON line protocol over it. connect picks the endpoint
 * and opens it off the calling thread, and onOpen announces the user with joinRoom. Each public
 * action method funnels into send, which stamps the room and the sender onto the line. Incoming
 * text hops to the main thread, where dispatch routes it by type to RoomActivity callbacks. The
 * activity, the socket and the connection flags are shared across these threads, and release ends
 * both directions.
 */
package com.bratetix.commonapp.module.room.roomconnection;

import android.os.Handler;
import android.os.Looper;

import com.bratetix.commonapp.module.room.common.RoomActivity;
import com.bratetix.commonapp.module.room.extra.audio.ChangeRoomSettingData;
import com.bratetix.live.entity.AddAdmin;
import com.bratetix.live.entity.ByeInfo;
import com.bratetix.live.entity.DelAdmin;
import com.bratetix.live.entity.KickOutInfo;
import com.bratetix.live.entity.PublicMsg;
import com.bratetix.live.entity.SGGInfo;
import com.bratetix.live.entity.ShangMaiInfo;
import com.bratetix.live.entity.SendGiftInfo;
import com.bratetix.websocket.client.WebSocketClient;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URI;
import java.util.ArrayList;

import lib.util.StringUtil;

/**
 * One room's websocket connection: each room action goes out as a JSON line naming the action
 * ("type"), the room, the sender and the action's arguments ("args"); the lines that the room
 * relays back are handed to the room activity's callbacks on the main thread.
 */
public class RoomConnectHelper implements WebSocketClient.Listener {
    /**
     * One shared Gson serves both directions: it turns action arguments into the args array and
     * maps relayed lines onto the entity classes.
     */
    private static final Gson GSON = new Gson();
    /**
     * Bound to the main looper, so every activity callback posted through it runs on the UI
     * thread, in the order the socket delivered the lines.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Holds the disconnected and reconnecting flags. connect sets disconnected when the socket
     * can't open, onOpen clears both flags, and onClose sets disconnected again.
     */
    private final RoomConnectionManager connectionManager = new RoomConnectionManager();
    private final RoomLayoutHelper layoutHelper = new RoomLayoutHelper();
    /**
     * The screen that all relayed events go to. It is null after release, and dispatch and the
     * close callback then do nothing.
     */
    private RoomActivity activity;
    /**
     * Null until connect builds a socket, and null again after disconnect; send drops lines
     * whenever it is null or not open.
     */
    private WebSocketClient client;
    private ArrayList<String> adminUserIds;
    private String apiHost;
    private boolean audioRoomMode;
    private String connectParam;
    private boolean floating;
    private boolean holdRoom;
    private String host;
    private String nickName;
    private boolean oneToOne;
    private boolean oneToOneCall;
    /**
     * Goes into the connect query and onto every outgoing line, so it must be set before connect.
     */
    private String roomNumber;
    private String roomUrl;
    private String serverUrl;
    private String source;
    private String token;
    /**
     * Stamped on outgoing lines as fromid, and compared with incoming fromid and argument ids to
     * tell this user's own echoes and targets apart.
     */
    private String userId;
    private String userNumber;
    private String viewerSource;

    public RoomConnectHelper(RoomActivity activity) {
        this.activity = activity;
    }

    /**
     * attachActivity, bindRoomActivity and setRoomActivity all write the same field, so the latest
     * call decides which screen receives events.
     */
    public void attachActivity(RoomActivity activity) {
        this.activity = activity;
    }

    public void bindRoomActivity(RoomActivity activity) {
        this.activity = activity;
    }

    /**
     * Exposes the flags that connect, onOpen and onClose keep up to date, so the screen can read
     * the connection state.
     */
    public RoomConnectionManager getRoomConnectionManager() {
        return connectionManager;
    }

    /** Opens the room's socket (roomUrl, else host, else serverUrl, which the one-to-one call sets) on a background thread. */
    public void connect() {
        // The first non-empty value of roomUrl, host and serverUrl wins; when all three are empty
        // or null, there is nothing to open.
        final String base = !StringUtil.isEmptyOrNull(roomUrl) ? roomUrl : !StringUtil.isEmptyOrNull(host) ? host : serverUrl;
        // A second call while a socket is open does nothing, so joinRoom goes out once per open
        // connection.
        if (StringUtil.isEmptyOrNull(base) || (client != null && client.isOpen())) {
            return;
        }
        // The room number is added as a query parameter, joined with & when the base already has a
        // query. For example, a base ending in ws?k=v becomes ws?k=v&roomnumber=42, and a bare ws
        // becomes ws?roomnumber=42.
        final WebSocketClient socket = new WebSocketClient(URI.create(base + (base.contains("?") ? "&" : "?")
                + "roomnumber=" + roomNumber), this);
        // The field is set before the thread starts, so disconnect and isConnected see this socket
        // from the moment connect returns.
        client = socket;
        // The blocking connect runs on its own thread, so the caller is not held up while the
        // socket opens.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A false result means the socket did not open, and the disconnected flag
                    // records it for the screen.
                    if (!socket.connect()) {
                        connectionManager.setDisconnected(true);
                    }
                } catch (InterruptedException e) {
                    // Restores the interrupt flag that catching InterruptedException clears; the
                    // thread then simply ends.
                    Thread.currentThread().interrupt();
                }
            }
        }).start();
    }

    /**
     * After this, isConnected is false and send drops every line until connect builds a new
     * socket.
     */
    public void disconnect() {
        if (client != null) {
            client.close();
            client = null;
        }
    }

    /**
     * Drops the screen as well, so lines and a close callback already queued on the main thread
     * find activity null and are ignored.
     */
    public void release() {
        disconnect();
        activity = null;
    }

    public boolean isConnected() {
        return client != null && client.isOpen();
    }

    /** Sends one action line: type, room, sender and the arguments in their order. */
    void send(String type, Object... args) {
        // Every line has the same envelope. For example, agreeMicApply("u7") goes out with type
        // agreeMicApply, this room, this user's id, number and name, and args ["u7"]. With no
        // arguments, args is an empty array.
        JsonObject msg = new JsonObject();
        msg.addProperty("type", type);
        msg.addProperty("roomnumber", roomNumber);
        msg.addProperty("fromid", userId);
        msg.addProperty("fromnumber", userNumber);
        msg.addProperty("fromname", nickName);
        // Gson serializes each argument by its runtime type: strings and numbers become JSON
        // primitives, booleans become true or false, lists of lists become nested arrays, and
        // objects become JSON objects.
        msg.add("args", GSON.toJsonTree(args));
        // A lone SendGiftInfo argument is also spread onto the top level of the line, which is
        // where dispatch's gift branch reads it back. A field with the same name as an envelope
        // key replaces that key.
        if (args.length == 1 && args[0] instanceof SendGiftInfo) {
            for (java.util.Map.Entry<String, JsonElement> e : GSON.toJsonTree(args[0]).getAsJsonObject().entrySet()) {
                msg.add(e.getKey(), e.getValue());
            }
        }
        // Nothing is queued: a line sent before the socket opens or after it closes is lost.
        if (client != null && client.isOpen()) {
            client.send(msg.toString());
        }
    }

    /**
     * Runs on the socket's thread. Both flags are cleared first, then joinRoom is the first line
     * sent on the new connection.
     */
    @Override
    public void onOpen() {
        connectionManager.setDisconnected(false);
        connectionManager.setReconnecting(false);
        send("joinRoom"); // the room learns who this connection is, and tells who is there
    }

    /**
     * Binary frames are decoded as UTF-8 and then handled exactly like text lines.
     */
    @Override
    public void onMessage(byte[] data) {
        onMessage(new String(data, java.nio.charset.StandardCharsets.UTF_8));
    }

    /**
     * Called on the socket's thread; parsing and routing are posted to the main thread because
     * they touch the room screen.
     */
    @Override
    public void onMessage(final String text) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                dispatch(text);
            }
        });
    }

    /**
     * The flag is set at once on the socket's thread, while the screen is told on the main thread.
     * The null check sits inside the posted task because release may run before the task does.
     */
    @Override
    public void onClose(int code, String reason) {
        connectionManager.setDisconnected(true);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (activity != null) {
                    activity.onRoomConnectClosed();
                }
            }
        });
    }

    /** Hands one relayed line to the room screen: chat lines, gifts, red packets, room settings, PK requests and starts, anchor links, a one-to-one call's answer, link-mic, video and leaving, admins, mic seats, voices and kicks (a blacklisted user is put out too). */
    void dispatch(String text) {
        // A released helper ignores every line.
        if (activity == null) {
            return;
        }
        JsonObject msg;
        // Lines that are not JSON objects throw here and are dropped without any callback.
        try {
            msg = new JsonParser().parse(text).getAsJsonObject();
        } catch (RuntimeException e) {
            return;
        }
        // A missing type becomes the empty string, which no branch below accepts. Only the first
        // matching branch runs, so the order of the branches matters wherever their conditions
        // overlap.
        String type = msg.has("type") ? msg.get("type").getAsString() : "";
        // A missing or non-array args is treated as empty, so the size checks in the branches fail
        // instead of throwing.
        com.google.gson.JsonArray args = msg.has("args") && msg.get("args").isJsonArray()
                ? msg.getAsJsonArray("args") : new com.google.gson.JsonArray();
        // sender, mine and fromNumber are worked out once. mine is true only for a line whose
        // fromid equals this user's id. fromNumber is null when the line names no sender or no
        // number, and several branches require it to be set.
        boolean sender = msg.has("fromid") && msg.get("fromid").isJsonPrimitive();
        boolean mine = sender && msg.get("fromid").getAsString().equals(userId);
        String fromNumber = sender && msg.has("fromnumber") && msg.get("fromnumber").isJsonPrimitive()
                ? msg.get("fromnumber").getAsString() : null;
        // A world message takes its text from args[0] and its sender from the top level of the
        // line.
        if ("sendWorldMessage".equals(type) && args.size() > 0) {
            JsonObject pm = new JsonObject();
            pm.add("fromid", msg.get("fromid"));
            pm.add("fromname", msg.get("fromname"));
            pm.add("content", args.get(0));
            pm.addProperty("toname", "ALL"); // a world message has no one it is to
            activity.onGetPublicMessage(GSON.fromJson(pm, PublicMsg.class));
        } else if (type.startsWith("sendTypedGift") && args.size() > 4) {
            // a typed chat line: to id, to name, from id, from name, text, show id, room
            JsonObject pm = new JsonObject();
            // Any type beginning with sendTypedGift matches, such as sendTypedGift3, 65 and 90.
            // The sender is taken from args[2] and args[3] rather than the envelope, and a size
            // above four is the least that makes the text at index 4 readable.
            pm.add("fromid", args.get(2));
            pm.add("fromname", args.get(3));
            pm.add("toname", args.get(1));
            pm.add("content", args.get(4));
            activity.onGetPublicMessage(GSON.fromJson(pm, PublicMsg.class));
        } else if (type.startsWith("sendGift") && msg.has("giftId")) {
            SendGiftInfo info = GSON.fromJson(msg, SendGiftInfo.class);
            JsonObject g = new JsonObject();
            g.addProperty("fromid", info.fromId);
            g.addProperty("fromname", info.fromname);
            g.addProperty("toid", info.toId);
            g.addProperty("toname", info.toName);
            g.addProperty("giftid", info.giftId);
            // SGGInfo is filled from a small JSON object with its own key names, with the count as
            // a string; for example, count 5 becomes "5".
            g.addProperty("giftcount", String.valueOf(info.count));
            activity.onGetGift(GSON.fromJson(g, SGGInfo.class));
        } else if (("sendSetAdmin".equals(type) || "setAdmin".equals(type)) && args.size() > 1) {
            AddAdmin admin = new AddAdmin();
            admin.userid = args.get(1).getAsString();
            activity.onAddAdmin(admin);
        } else if ("removeAdmin".equals(type) && args.size() > 1) {
            // removeAdmin uses the same layout, with the user id in args[1].
            DelAdmin admin = new DelAdmin();
            admin.userid = args.get(1).getAsString();
            activity.onDelAdmin(admin);
        } else if ("joinRoom".equals(type) && oneToOne && !oneToOneCall && msg.has("fromid")
                && !msg.get("fromid").getAsString().equals(userId)) {
            // Runs only in a one-to-one room where oneToOne is set and oneToOneCall is not, and
            // only for another user's join; this user's own joinRoom echo is ignored.
            activity.onOtoRemoteUser(msg.get("fromid").getAsString()); // the caller, in the call's room
        } else if ("pkApply".equals(type)) {
            // PK requests and starts map the whole line onto their entity, so their fields come
            // from whatever matching keys Gson finds at the top level.
            activity.onGetPKApply(GSON.fromJson(msg, com.bratetix.live.entity.PKApplyInfo.class));
        } else if ("pkStart".equals(type)) {
            activity.onGetPKStart(GSON.fromJson(msg, com.bratetix.live.entity.PKStartInfo.class));
        } else if ("lianMaiStart".equals(type) && msg.has("usernumber")) {
            // Without a top-level usernumber, nothing is done with a lianMaiStart line.
            activity.onSomeOneShangMai(GSON.fromJson(msg, com.bratetix.live.entity.ShangMaiInfo.class)); // linked with another anchor
        } else if ("lianMaiEnd".equals(type)) {
            // Any lianMaiEnd, from anyone, ends the link with an empty XiaMaiInfo.
            activity.onSomeOneXiaMai(new com.bratetix.live.entity.XiaMaiInfo());
        } else if ("sendOtoAgreeAccept".equals(type)) {
            // This branch checks no sender, so it runs for whichever accept the room relays.
            activity.onOTOStart(new com.bratetix.live.entity.OTOStartInfo()); // the one-to-one call was answered
        } else if (type.matches("sendOtoAgreeReject|cancelCall") && msg.has("fromid")
                && !msg.get("fromid").getAsString().equals(userId)) {
            // matches tests the whole type against the alternation, so only these two exact types
            // count, and only when another user sent them.
            activity.onSomeOneXiaMai(new com.bratetix.live.entity.XiaMaiInfo()); // the other side hung up
        } else if ("sendLianMaiApply".equals(type) && args.size() > 2 && args.get(2).isJsonPrimitive()
                && args.get(2).getAsString().equals(userId) && fromNumber != null) {
            // args[2] is the target user id in sendLianMaiApply(roomNumber, userNumber, userId).
            // The request is shown only when it names this user, and it carries the sender's
            // number from the envelope, not from args[1].
            com.bratetix.live.entity.LianMaiRequestInfo request = new com.bratetix.live.entity.LianMaiRequestInfo();
            request.usernumber = fromNumber; // the answering side of my call asks to link mics
            activity.onLianMaiRequest(request);
        } else if ("acceptLianMaiRequest".equals(type) && mine) {
            activity.onAgreeLianMaiSuccess(); // the room took my acceptance
        } else if ("agreeLianMai".equals(type) && args.size() == 1 && fromNumber != null) {
            // Only the single-argument agreeLianMai(roomNumber) form is acted on here; the two-
            // and three-argument forms have more args and match no branch.
            ShangMaiInfo linked = new ShangMaiInfo();
            linked.usernumber = fromNumber; // the caller's mic is linked: the call's video starts
            activity.onSomeOneShangMai(linked);
        } else if (type.matches("leaveRoom|stopCall|leaveRtc") && !mine && fromNumber != null) {
            // Needs another user's line with a sender number. bye.userid is read from fromid,
            // which is always present when fromNumber is set.
            ByeInfo bye = new ByeInfo();
            bye.userid = msg.get("fromid").getAsString(); // someone left the room, or the other side the call
            bye.usernumber = fromNumber;
            activity.onSomeOneDisConnected(bye);
        } else if (type.matches("disableVideo|enableVideo") && sender && !mine) {
            // Only another sender's toggles count; this user's own disableVideo or enableVideo
            // echoes are ignored.
            if ("disableVideo".equals(type)) {
                activity.onOTOUserVideoOff();
            } else {
                activity.onOTOUserVideoOn();
            }
        } else if ("sendRoomSettingChange".equals(type) && args.size() > 0 && args.get(0).isJsonObject()) {
            // The whole line goes to the screen first. A voice-type change is then reported only
            // when args[0] has roomtypechanged true and a roomtype; for example, roomtypechanged
            // true with roomtype "x" gives onVoiceTypeChange with type "x".
            activity.onRoomSettingChange(GSON.fromJson(msg, com.bratetix.live.entity.RoomSettingInfo.class));
            JsonObject setting = args.get(0).getAsJsonObject();
            if (setting.has("roomtypechanged") && setting.get("roomtypechanged").getAsBoolean() && setting.has("roomtype")) {
                com.bratetix.live.entity.VoiceTypeInfo voiceType = new com.bratetix.live.entity.VoiceTypeInfo();
                voiceType.type = setting.get("roomtype").getAsString();
                activity.onVoiceTypeChange(voiceType);
            }
        } else if ("getFlyMsg".equals(type)) {
            // Fly messages, red packets, red-packet results and mic status are all whole-line
            // mappings onto their entity classes, with no sender check.
            activity.onGetFlyMsg(GSON.fromJson(msg, com.bratetix.live.entity.SFMInfo.class));
        } else if ("getRedPack".equals(type)) {
            activity.onGetRedPack(GSON.fromJson(msg, com.bratetix.live.entity.HBFInfo.class));
        } else if ("takeRedPackResult".equals(type)) {
            activity.onTakeRedPackResult(GSON.fromJson(msg, com.bratetix.live.entity.HBQInfo.class));
        } else if ("micStatus".equals(type)) {
            activity.onMicStatusChange(GSON.fromJson(msg, com.bratetix.live.entity.MicStatusInfo.class));
        } else if (("sendMicLock".equals(type) || "lockMic".equals(type)) && args.size() > 0) {
            // Both the send- and plain forms are accepted, and args[0] is the mic position given
            // to sendMicLock or lockMic.
            activity.onMicLock(args.get(0).getAsString());
        } else if (("sendMicUnlock".equals(type) || "unlockMic".equals(type)) && args.size() > 0) {
            activity.onMicUnLock(args.get(0).getAsString());
        } else if (("sendMicMute".equals(type) || "sendMicUnmute".equals(type)) && args.size() > 0) {
            // The boolean passed on is true for a mute and false for an unmute of the seat in
            // args[0].
            activity.onMicMute(args.get(0).getAsString(), "sendMicMute".equals(type));
        } else if (("sendMicVoiceOn".equals(type) || "sendMicVoiceOff".equals(type)) && args.size() > 1) {
            // sendMicVoiceOn and sendMicVoiceOff send (userNumber, micPosition), but the callback
            // takes the position first. For example, args ["1001", "3"] gives onMicVoice("3",
            // "1001", on).
            activity.onMicVoice(args.get(1).getAsString(), args.get(0).getAsString(), "sendMicVoiceOn".equals(type));
        } else if (("sendKickOut".equals(type) || "kickUser".equals(type) || "blackUser".equals(type)) && args.size() > 1
                && args.get(args.size() - 1).getAsString().equals(userId)) {
            // The target is always the last argument, which covers both kickUser forms: (room,
            // user) puts the id at args[1], and (room, nickname, user) puts it at args[2]. Only a
            // line naming this user reaches onKickOut, which receives an empty KickOutInfo.
            activity.onKickOut(new KickOutInfo());
        }
    }

    public void acceptLianMaiRequest(String roomNumber, String userNumber) {
        // A relayed copy of this line from this same user is what makes dispatch call
        // onAgreeLianMaiSuccess.
        send("acceptLianMaiRequest", roomNumber, userNumber);
    }

    public void acceptOtherPk(String from, String roomNumber, String time) {
        send("acceptOtherPk", from, roomNumber, time);
    }

    public void acceptPk(String from, String roomNumber, String time) {
        send("acceptPk", from, roomNumber, time);
    }

    public void agreeLianMai(String roomNumber) {
        // This one-argument form is the only agreeLianMai that dispatch turns into
        // onSomeOneShangMai on the receiving side.
        send("agreeLianMai", roomNumber);
    }

    public void agreeLianMai(String roomNumber, String userNumber) {
        send("agreeLianMai", roomNumber, userNumber);
    }

    public void agreeLianMai(String roomNumber, String rightId, String leftId) {
        send("agreeLianMai", roomNumber, rightId, leftId);
    }

    public void agreeMicApply(String userId) {
        send("agreeMicApply", userId);
    }

    public void agreeMicWait(String userId) {
        send("agreeMicWait", userId);
    }

    public void agreeTeamPkAddTime(String teamPkId) {
        send("agreeTeamPkAddTime", teamPkId);
    }

    public void applyLianMai(String anchorId, String userNumber, String userId, String avatarTime, String nickname) {
        send("applyLianMai", anchorId, userNumber, userId, avatarTime, nickname);
    }

    public void applyMic(String userNumber, String nickname) {
        send("applyMic", userNumber, nickname);
    }

    public void blackUser(String roomNumber, String userId) {
        send("blackUser", roomNumber, userId);
    }

    public void cancelApplyMic(String userNumber) {
        send("cancelApplyMic", userNumber);
    }

    public void cancelTeamPkFinish() {
        send("cancelTeamPkFinish");
    }

    public void chooseWan(String wanId) {
        send("chooseWan", wanId);
    }

    public void clearAll() {
        send("clearAll");
    }

    public void clearScreen() {
        send("clearScreen");
    }

    public void clearValue(int micPosition) {
        // The seat index goes into args as a JSON number, not a string.
        send("clearValue", micPosition);
    }

    public void closeMic(String userId) {
        send("closeMic", userId);
    }

    public void confirmTeamPkFinish() {
        send("confirmTeamPkFinish");
    }

    /**
     * Other users' dispatch turns this into onOTOUserVideoOff, and turns enableVideo into
     * onOTOUserVideoOn.
     */
    public void disableVideo() {
        send("disableVideo");
    }

    public void downMic(String userNumber) {
        send("downMic", userNumber);
    }

    public void enableVideo() {
        send("enableVideo");
    }

    public void forbidMic(String userNumber) {
        send("forbidMic", userNumber);
    }

    /**
     * The boolean travels as a JSON true or false in args[2], as it does in the other grab and
     * open red-packet actions.
     */
    public void grabHongBao(String a0, String a1, boolean a2) {
        send("grabHongBao", a0, a1, a2);
    }

    public void grabRedPack(String a0, String a1, boolean a2) {
        send("grabRedPack", a0, a1, a2);
    }

    public void grabRedPacket(String a0, String a1, boolean a2) {
        send("grabRedPacket", a0, a1, a2);
    }

    public void inviteMic(String userId, String nickname) {
        send("inviteMic", userId, nickname);
    }

    public void kickMic(String userId) {
        send("kickMic", userId);
    }

    /**
     * Both kickUser forms end with the user id, which is where the receiving dispatch looks for
     * its own id.
     */
    public void kickUser(String roomNumber, String userId) {
        send("kickUser", roomNumber, userId);
    }

    public void kickUser(String roomNumber, String nickname, String userId) {
        send("kickUser", roomNumber, nickname, userId);
    }

    /**
     * Other users see this as onSomeOneDisConnected, as they do for stopCall and leaveRtc.
     */
    public void leaveRoom() {
        send("leaveRoom");
    }

    public void leaveRtc() {
        send("leaveRtc");
    }

    public void lockMic(String micPosition) {
        send("lockMic", micPosition);
    }

    public void muteMic(String a0) {
        send("muteMic", a0);
    }

    public void notifyFollow(String nickname, String pageId) {
        send("notifyFollow", nickname, pageId);
    }

    public void onBecomeZhuChi() {
        send("onBecomeZhuChi");
    }

    public void onPushError() {
        send("onPushError");
    }

    public void onScreenClick(String anchorId, String roomNumber) {
        send("onScreenClick", anchorId, roomNumber);
    }

    public void openHongBao(String a0, String a1, boolean a2) {
        send("openHongBao", a0, a1, a2);
    }

    public void openMic(String userId) {
        send("openMic", userId);
    }

    public void openRedPack(String a0, String a1, boolean a2) {
        send("openRedPack", a0, a1, a2);
    }

    public void quitRoom() {
        send("quitRoom");
    }

    public void randomLianMai() {
        send("randomLianMai");
    }

    public void randomPk() {
        send("randomPk");
    }

    public void refuseLianMai(String roomNumber, String userNumber) {
        send("refuseLianMai", roomNumber, userNumber);
    }

    public void refuseMicApply(String userId) {
        send("refuseMicApply", userId);
    }

    public void refuseMicWait(String userId) {
        send("refuseMicWait", userId);
    }

    public void refuseOtherPk(String from, String roomNumber, String time) {
        send("refuseOtherPk", from, roomNumber, time);
    }

    public void refusePk(String from, String roomNumber, String time) {
        send("refusePk", from, roomNumber, time);
    }

    public void refuseTeamPkAddTime(String teamPkId) {
        send("refuseTeamPkAddTime", teamPkId);
    }

    public void removeAdmin(String roomNumber, String userId) {
        send("removeAdmin", roomNumber, userId);
    }

    public void removeBlack(String roomNumber, String userId) {
        send("removeBlack", roomNumber, userId);
    }

    public void removeBlackUser(String roomNumber, String userId) {
        send("removeBlackUser", roomNumber, userId);
    }

    public void replyWanApply(String applyId, String userId, String title, String money) {
        send("replyWanApply", applyId, userId, title, money);
    }

    public void requestAnchorLianMai(String roomNumber, String leftId, String rightId) {
        send("requestAnchorLianMai", roomNumber, leftId, rightId);
    }

    public void requestPk(String roomNumber, String leftId, String rightId) {
        send("requestPk", roomNumber, leftId, rightId);
    }

    public void requestSecretUserInfo() {
        send("requestSecretUserInfo");
    }

    public void selfXiaMai(String userNumber) {
        send("selfXiaMai", userNumber);
    }

    public void sendAcceptAddTimeAccept(String teamPkId) {
        send("sendAcceptAddTimeAccept", teamPkId);
    }

    public void sendAcceptAddTimeReject(String teamPkId) {
        send("sendAcceptAddTimeReject", teamPkId);
    }

    public void sendAddFav(String a0, String a1) {
        send("sendAddFav", a0, a1);
    }

    public void sendApplyAddTime(String teamPkId) {
        send("sendApplyAddTime", teamPkId);
    }

    public void sendChangeVideoStatus(String roomNumber, String coverUrl) {
        send("sendChangeVideoStatus", roomNumber, coverUrl);
    }

    public void sendClearPosPoint(int micPosition) {
        send("sendClearPosPoint", micPosition);
    }

    /**
     * roadPath is serialized by its runtime type as the last element of args.
     */
    public void sendDaShangGift(String giftId, int count, int attach, String toId, String toName, String fromId, String fromName, String giftWord, String showId, String roomNumber, Object roadPath) {
        send("sendDaShangGift", giftId, count, attach, toId, toName, fromId, fromName, giftWord, showId, roomNumber, roadPath);
    }

    public void sendEmceeApply() {
        send("sendEmceeApply");
    }

    public void sendEmceeCancel() {
        send("sendEmceeCancel");
    }

    public void sendEmojiSvga(String emojiTag) {
        send("sendEmojiSvga", emojiTag);
    }

    public void sendEndSecretChat() {
        send("sendEndSecretChat");
    }

    public void sendEndMessage() {
        send("sendEndMessage");
    }

    public void sendExtra(String toId, String toName, String fromId, String fromName, String extra, String showId, String roomNumber) {
        send("sendExtra", toId, toName, fromId, fromName, extra, showId, roomNumber);
    }

    /**
     * A lone SendGiftInfo, so send also copies its fields to the top level of the line, the form
     * that dispatch's gift branch needs.
     */
    public void sendGift(SendGiftInfo giftInfo) {
        send("sendGift", giftInfo);
    }

    public void sendGift(String giftId, int count, int attach, String toId, String toName, String fromId, String fromName, String giftWord, String showId, String roomNumber) {
        send("sendGift", giftId, count, attach, toId, toName, fromId, fromName, giftWord, showId, roomNumber);
    }

    /**
     * Spread onto the top level just like sendGift(SendGiftInfo); the type still begins with
     * sendGift, so dispatch reads it the same way.
     */
    public void sendGiftInfo(SendGiftInfo giftInfo) {
        send("sendGiftInfo", giftInfo);
    }

    public void sendGiftSimple(String giftId, int count, int attach, String toId, String toName, String fromId, String fromName, String giftWord, String showId, String roomNumber) {
        send("sendGiftSimple", giftId, count, attach, toId, toName, fromId, fromName, giftWord, showId, roomNumber);
    }

    /**
     * roadPath, a list of point lists, becomes a nested JSON array in args[10].
     */
    public void sendGiftWithRoadPath(String giftId, int count, int attach, String toId, String toName, String fromId, String fromName, String giftWord, String showId, String roomNumber, ArrayList<ArrayList<Float>> roadPath) {
        send("sendGiftWithRoadPath", giftId, count, attach, toId, toName, fromId, fromName, giftWord, showId, roomNumber, roadPath);
    }

    public void sendHongBao(String a0, String a1, String a2, String a3, String a4) {
        send("sendHongBao", a0, a1, a2, a3, a4);
    }

    public void sendJoinBlueTeam(String teamPkId) {
        send("sendJoinBlueTeam", teamPkId);
    }

    public void sendJoinRedTeam(String teamPkId) {
        send("sendJoinRedTeam", teamPkId);
    }

    public void sendKickOut(String roomNumber, String userId) {
        send("sendKickOut", roomNumber, userId);
    }

    public void sendLianMaiAnn(String roomNumber) {
        send("sendLianMaiAnn", roomNumber);
    }

    /**
     * userId goes third, at args[2], the position that dispatch compares with its own id before
     * showing a link request.
     */
    public void sendLianMaiApply(String roomNumber, String userNumber, String userId) {
        send("sendLianMaiApply", roomNumber, userNumber, userId);
    }

    public void sendLianMaiEnd() {
        send("sendLianMaiEnd");
    }

    public void sendMarryCancel() {
        send("sendMarryCancel");
    }

    public void sendMarryChoose(String a0) {
        send("sendMarryChoose", a0);
    }

    public void sendMarryEnd() {
        send("sendMarryEnd");
    }

    public void sendMarryFinish() {
        send("sendMarryFinish");
    }

    public void sendMarryNext() {
        send("sendMarryNext");
    }

    public void sendMarryNextStep() {
        send("sendMarryNextStep");
    }

    public void sendMarryReady() {
        send("sendMarryReady");
    }

    public void sendMarryRefresh() {
        send("sendMarryRefresh");
    }

    public void sendMarryStart() {
        send("sendMarryStart");
    }

    public void sendMicApply(String userNumber, String nickname, String gender) {
        send("sendMicApply", userNumber, nickname, gender);
    }

    public void sendMicApplyFull(String userNumber, String nickname, String micPosition, String gender) {
        send("sendMicApplyFull", userNumber, nickname, micPosition, gender);
    }

    public void sendMicApplyNoPos(String userNumber, String nickname) {
        send("sendMicApplyNoPos", userNumber, nickname);
    }

    public void sendMicCancel(String userNumber) {
        send("sendMicCancel", userNumber);
    }

    /**
     * dispatch accepts both this type and lockMic for onMicLock, reading the position from
     * args[0].
     */
    public void sendMicLock(String micPosition) {
        send("sendMicLock", micPosition);
    }

    public void sendMicMove(String micPosition) {
        send("sendMicMove", micPosition);
    }

    /**
     * When relayed, this gives onMicMute with mute true; sendMicUnmute gives false.
     */
    public void sendMicMute(String micPosition) {
        send("sendMicMute", micPosition);
    }

    public void sendMicRemoveWait(String userId) {
        send("sendMicRemoveWait", userId);
    }

    public void sendMicTopWait(String userId) {
        send("sendMicTopWait", userId);
    }

    public void sendMicUnlock(String micPosition) {
        send("sendMicUnlock", micPosition);
    }

    public void sendMicUnmute(String micPosition) {
        send("sendMicUnmute", micPosition);
    }

    public void sendNormal(String toId, String toName, String fromId, String fromName, String content, String showId, String roomNumber) {
        send("sendNormal", toId, toName, fromId, fromName, content, showId, roomNumber);
    }

    /**
     * Its relayed copy is what makes dispatch call onOTOStart.
     */
    public void sendOtoAgreeAccept() {
        send("sendOtoAgreeAccept");
    }

    /**
     * Other users' dispatch reports a reject as onSomeOneXiaMai, the same way it reports
     * cancelCall.
     */
    public void sendOtoAgreeReject() {
        send("sendOtoAgreeReject");
    }

    public void sendPathGift(String a0, int a1, int a2, String a3, String a4, String a5, String a6, String a7, String a8, String a9, ArrayList<ArrayList<Float>> a10) {
        send("sendPathGift", a0, a1, a2, a3, a4, a5, a6, a7, a8, a9, a10);
    }

    public void sendPkAgree(String from, String roomNumber, String time) {
        send("sendPkAgree", from, roomNumber, time);
    }

    public void sendPkAgreeLuandou(String from, String roomNumber, String time) {
        send("sendPkAgreeLuandou", from, roomNumber, time);
    }

    public void sendPkRefuse(String from, String roomNumber, String time) {
        send("sendPkRefuse", from, roomNumber, time);
    }

    public void sendPkRefuseLuandou(String from, String roomNumber, String time) {
        send("sendPkRefuseLuandou", from, roomNumber, time);
    }

    public void sendPkToZhuBo(String a0, String a1, String a2) {
        send("sendPkToZhuBo", a0, a1, a2);
    }

    public void sendPkToZhuBoLuandou(String a0, String a1, String a2) {
        send("sendPkToZhuBoLuandou", a0, a1, a2);
    }

    public void sendPublicResult() {
        send("sendPublicResult");
    }

    public void sendRedPack(String a0, String a1, String a2, String a3, String a4) {
        send("sendRedPack", a0, a1, a2, a3, a4);
    }

    public void sendRedPacket(String a0, String a1, String a2, String a3, String a4) {
        send("sendRedPacket", a0, a1, a2, a3, a4);
    }

    public void sendSecretUserInfo(String a0, boolean a1) {
        send("sendSecretUserInfo", a0, a1);
    }

    /** The voice room's new settings (title, profile, type, category, password state) for everyone in it. */
    public void sendRoomSettingChange(ChangeRoomSettingData data) {
        // The data is a single non-gift argument, so it stays inside args as args[0], where
        // dispatch's room-setting branch expects a JSON object.
        send("sendRoomSettingChange", data);
    }

    /**
     * args[1] carries the user id, which is where dispatch reads it for sendSetAdmin and setAdmin.
     */
    public void sendSetAdmin(String roomNumber, String userId) {
        send("sendSetAdmin", roomNumber, userId);
    }

    public void sendSpeakStart(String userNumber, String micPosition) {
        send("sendSpeakStart", userNumber, micPosition);
    }

    public void sendSpeakStop(String userNumber, String micPosition) {
        send("sendSpeakStop", userNumber, micPosition);
    }

    public void sendSpecial(String content) {
        send("sendSpecial", content);
    }

    public void sendStartMarry() {
        send("sendStartMarry");
    }

    public void sendStartSpeak(String userNumber, String micPosition) {
        send("sendStartSpeak", userNumber, micPosition);
    }

    public void sendStopSpeak(String userNumber, String micPosition) {
        send("sendStopSpeak", userNumber, micPosition);
    }

    public void sendSwitchChat(String a0, String a1) {
        send("sendSwitchChat", a0, a1);
    }

    public void sendTeamPkEnd(String teamPkId) {
        send("sendTeamPkEnd", teamPkId);
    }

    public void sendTeamPkOver() {
        send("sendTeamPkOver");
    }

    public void sendTeamPkOver(String a0) {
        send("sendTeamPkOver", a0);
    }

    public void sendTeamPkReady() {
        send("sendTeamPkReady");
    }

    public void sendTeamPkStart(String a0, String a1) {
        send("sendTeamPkStart", a0, a1);
    }

    public void sendText(String toId, String toName, String fromId, String fromName, String content, String showId, String roomNumber) {
        send("sendText", toId, toName, fromId, fromName, content, showId, roomNumber);
    }

    public void sendTimeAdd(String roomNumber, String teamPkId) {
        send("sendTimeAdd", roomNumber, teamPkId);
    }

    public void sendTouchRoom(String anchorId, String roomNumber) {
        send("sendTouchRoom", anchorId, roomNumber);
    }

    /**
     * Any type beginning with sendTypedGift is shown by dispatch as a chat line, with the text
     * taken from args[4].
     */
    public void sendTypedGift3(String toId, String toName, String fromId, String fromName, String content, String showId, String roomNumber) {
        send("sendTypedGift3", toId, toName, fromId, fromName, content, showId, roomNumber);
    }

    public void sendTypedGift65(String toId, String toName, String fromId, String fromName, String content, String showId, String roomNumber) {
        send("sendTypedGift65", toId, toName, fromId, fromName, content, showId, roomNumber);
    }

    public void sendTypedGift90(String toId, String toName, String fromId, String fromName, String content, String showId, String roomNumber) {
        send("sendTypedGift90", toId, toName, fromId, fromName, content, showId, roomNumber);
    }

    public void sendUpMicRequest() {
        send("sendUpMicRequest");
    }

    public void sendVideoStart() {
        send("sendVideoStart");
    }

    public void sendVideoStop() {
        send("sendVideoStop");
    }

    public void sendWan(String wanId) {
        send("sendWan", wanId);
    }

    public void sendWebGameMsg(String callbackId, int count, int attach, String toId, String toName, String fromId, String fromName, String giftWord, String showId, String roomNumber) {
        send("sendWebGameMsg", callbackId, count, attach, toId, toName, fromId, fromName, giftWord, showId, roomNumber);
    }

    /**
     * The message becomes args[0], which is where dispatch takes a world message's text from.
     */
    public void sendWorldMessage(String message) {
        send("sendWorldMessage", message);
    }

    public void setAdmin(String roomNumber, String userId) {
        send("setAdmin", roomNumber, userId);
    }

    public void setAdminUserIds(ArrayList<String> adminUserIds) {
        this.adminUserIds = adminUserIds;
    }

    public void setApiHost(String apiHost) {
        this.apiHost = apiHost;
    }

    public void setAudioRoomMode(boolean audioRoomMode) {
        this.audioRoomMode = audioRoomMode;
    }

    public void setConnectParam(String connectParam) {
        this.connectParam = connectParam;
    }

    public void setFloating(boolean floating) {
        this.floating = floating;
    }

    public void setHoldRoom(boolean holdRoom) {
        this.holdRoom = holdRoom;
    }

    public void setHost(String host) {
        this.host = host;
    }

    /**
     * setNickName and setNickname write the same field, which becomes fromname on every line sent
     * after the call.
     */
    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setNickname(String nickName) {
        this.nickName = nickName;
    }

    /**
     * Together with oneToOneCall, decides whether another user's joinRoom is reported as the
     * remote user of a one-to-one room.
     */
    public void setOneToOne(boolean oneToOne) {
        this.oneToOne = oneToOne;
    }

    public void setOneToOneCall(boolean oneToOneCall) {
        this.oneToOneCall = oneToOneCall;
    }

    /**
     * Read by connect for the query and by send for every line, so a change affects later lines
     * but not the URL of a socket that is already open.
     */
    public void setRoomNumber(String roomNumber) {
        this.roomNumber = roomNumber;
    }

    /**
     * roomUrl outranks host and serverUrl when connect picks the endpoint.
     */
    public void setRoomUrl(String roomUrl) {
        this.roomUrl = roomUrl;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Besides setting fromid, decides which relayed lines dispatch treats as this user's own or as
     * aimed at this user.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserNumber(String userNumber) {
        this.userNumber = userNumber;
    }

    public void setViewerSource(String viewerSource) {
        this.viewerSource = viewerSource;
    }

    public void shangMai(String userNumber, String nickname, String userId, String gender) {
        send("shangMai", userNumber, nickname, userId, gender);
    }

    public void shutUp(String roomNumber, String userId) {
        send("shutUp", roomNumber, userId);
    }

    public void startLikeYy() {
        send("startLikeYy");
    }

    public void startPayRoom() {
        send("startPayRoom");
    }

    /**
     * As with leaveRoom, other users get onSomeOneDisConnected.
     */
    public void stopCall() {
        send("stopCall");
    }

    public void stopLikeYy() {
        send("stopLikeYy");
    }

    public void switchAdmin(String roomNumber, String userId) {
        send("switchAdmin", roomNumber, userId);
    }

    public void toggleAdmin(String roomNumber, String userId) {
        send("toggleAdmin", roomNumber, userId);
    }

    public void toggleBlack(String roomNumber, String userId) {
        send("toggleBlack", roomNumber, userId);
    }

    public void unforbidMic(String userNumber) {
        send("unforbidMic", userNumber);
    }

    public void unlockMic(String micPosition) {
        send("unlockMic", micPosition);
    }

    public void unmuteMic(String a0) {
        send("unmuteMic", a0);
    }

    public void xiaMai(String a0) {
        send("xiaMai", a0);
    }

    /**
     * userNumber goes first and micPosition second; dispatch on the receiving side swaps them when
     * it calls onMicVoice.
     */
    public void sendMicVoiceOff(String userNumber, String micPosition) {
        send("sendMicVoiceOff", userNumber, micPosition);
    }

    public void sendMicVoiceOn(String userNumber, String micPosition) {
        send("sendMicVoiceOn", userNumber, micPosition);
    }

    public void upMicPosition(String userNumber, String nickname, String micPosition) {
        send("upMicPosition", userNumber, nickname, micPosition);
    }

    public void sendPkFinish() {
        send("sendPkFinish");
    }

    public void sendPkOver() {
        send("sendPkOver");
    }

    public void sendBeginPayMode() {
        send("sendBeginPayMode");
    }

    public void sendEndPayMode() {
        send("sendEndPayMode");
    }

    public void refusePkApply(String from, String roomNumber, String time) {
        send("refusePkApply", from, roomNumber, time);
    }

    /**
     * Other users' dispatch reports this as the call being ended by the other side.
     */
    public void cancelCall() {
        send("cancelCall");
    }

    public void setRoomActivity(RoomActivity activity) {
        this.activity = activity;
    }

    public RoomLayoutHelper getLayoutHelper() {
        return layoutHelper;
    }

    public String getRoomNumber() {
        return roomNumber;
    }
}
