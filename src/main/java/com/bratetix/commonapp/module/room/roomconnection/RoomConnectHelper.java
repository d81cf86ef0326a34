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
    private static final Gson GSON = new Gson();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final RoomConnectionManager connectionManager = new RoomConnectionManager();
    private final RoomLayoutHelper layoutHelper = new RoomLayoutHelper();
    private RoomActivity activity;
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
    private String roomNumber;
    private String roomUrl;
    private String serverUrl;
    private String source;
    private String token;
    private String userId;
    private String userNumber;
    private String viewerSource;

    public RoomConnectHelper(RoomActivity activity) {
        this.activity = activity;
    }

    public void attachActivity(RoomActivity activity) {
        this.activity = activity;
    }

    public void bindRoomActivity(RoomActivity activity) {
        this.activity = activity;
    }

    public RoomConnectionManager getRoomConnectionManager() {
        return connectionManager;
    }

    /** Opens the room's socket (roomUrl, else host, else serverUrl, which the one-to-one call sets) on a background thread. */
    public void connect() {
        final String base = !StringUtil.isEmptyOrNull(roomUrl) ? roomUrl : !StringUtil.isEmptyOrNull(host) ? host : serverUrl;
        if (StringUtil.isEmptyOrNull(base) || (client != null && client.isOpen())) {
            return;
        }
        final WebSocketClient socket = new WebSocketClient(URI.create(base + (base.contains("?") ? "&" : "?")
                + "roomnumber=" + roomNumber), this);
        client = socket;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!socket.connect()) {
                        connectionManager.setDisconnected(true);
                    }
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }).start();
    }

    public void disconnect() {
        if (client != null) {
            client.close();
            client = null;
        }
    }

    public void release() {
        disconnect();
        activity = null;
    }

    public boolean isConnected() {
        return client != null && client.isOpen();
    }

    /** Sends one action line: type, room, sender and the arguments in their order. */
    void send(String type, Object... args) {
        JsonObject msg = new JsonObject();
        msg.addProperty("type", type);
        msg.addProperty("roomnumber", roomNumber);
        msg.addProperty("fromid", userId);
        msg.addProperty("fromnumber", userNumber);
        msg.addProperty("fromname", nickName);
        msg.add("args", GSON.toJsonTree(args));
        if (args.length == 1 && args[0] instanceof SendGiftInfo) {
            for (java.util.Map.Entry<String, JsonElement> e : GSON.toJsonTree(args[0]).getAsJsonObject().entrySet()) {
                msg.add(e.getKey(), e.getValue());
            }
        }
        if (client != null && client.isOpen()) {
            client.send(msg.toString());
        }
    }

    @Override
    public void onOpen() {
        connectionManager.setDisconnected(false);
        connectionManager.setReconnecting(false);
        send("joinRoom"); // the room learns who this connection is, and tells who is there
    }

    @Override
    public void onMessage(byte[] data) {
        onMessage(new String(data, java.nio.charset.StandardCharsets.UTF_8));
    }

    @Override
    public void onMessage(final String text) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                dispatch(text);
            }
        });
    }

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
        if (activity == null) {
            return;
        }
        JsonObject msg;
        try {
            msg = new JsonParser().parse(text).getAsJsonObject();
        } catch (RuntimeException e) {
            return;
        }
        String type = msg.has("type") ? msg.get("type").getAsString() : "";
        com.google.gson.JsonArray args = msg.has("args") && msg.get("args").isJsonArray()
                ? msg.getAsJsonArray("args") : new com.google.gson.JsonArray();
        boolean sender = msg.has("fromid") && msg.get("fromid").isJsonPrimitive();
        boolean mine = sender && msg.get("fromid").getAsString().equals(userId);
        String fromNumber = sender && msg.has("fromnumber") && msg.get("fromnumber").isJsonPrimitive()
                ? msg.get("fromnumber").getAsString() : null;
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
            g.addProperty("giftcount", String.valueOf(info.count));
            activity.onGetGift(GSON.fromJson(g, SGGInfo.class));
        } else if (("sendSetAdmin".equals(type) || "setAdmin".equals(type)) && args.size() > 1) {
            AddAdmin admin = new AddAdmin();
            admin.userid = args.get(1).getAsString();
            activity.onAddAdmin(admin);
        } else if ("removeAdmin".equals(type) && args.size() > 1) {
            DelAdmin admin = new DelAdmin();
            admin.userid = args.get(1).getAsString();
            activity.onDelAdmin(admin);
        } else if ("joinRoom".equals(type) && oneToOne && !oneToOneCall && msg.has("fromid")
                && !msg.get("fromid").getAsString().equals(userId)) {
            activity.onOtoRemoteUser(msg.get("fromid").getAsString()); // the caller, in the call's room
        } else if ("pkApply".equals(type)) {
            activity.onGetPKApply(GSON.fromJson(msg, com.bratetix.live.entity.PKApplyInfo.class));
        } else if ("pkStart".equals(type)) {
            activity.onGetPKStart(GSON.fromJson(msg, com.bratetix.live.entity.PKStartInfo.class));
        } else if ("lianMaiStart".equals(type) && msg.has("usernumber")) {
            activity.onSomeOneShangMai(GSON.fromJson(msg, com.bratetix.live.entity.ShangMaiInfo.class)); // linked with another anchor
        } else if ("lianMaiEnd".equals(type)) {
            activity.onSomeOneXiaMai(new com.bratetix.live.entity.XiaMaiInfo());
        } else if ("sendOtoAgreeAccept".equals(type)) {
            activity.onOTOStart(new com.bratetix.live.entity.OTOStartInfo()); // the one-to-one call was answered
        } else if (type.matches("sendOtoAgreeReject|cancelCall") && msg.has("fromid")
                && !msg.get("fromid").getAsString().equals(userId)) {
            activity.onSomeOneXiaMai(new com.bratetix.live.entity.XiaMaiInfo()); // the other side hung up
        } else if ("sendLianMaiApply".equals(type) && args.size() > 2 && args.get(2).isJsonPrimitive()
                && args.get(2).getAsString().equals(userId) && fromNumber != null) {
            com.bratetix.live.entity.LianMaiRequestInfo request = new com.bratetix.live.entity.LianMaiRequestInfo();
            request.usernumber = fromNumber; // the answering side of my call asks to link mics
            activity.onLianMaiRequest(request);
        } else if ("acceptLianMaiRequest".equals(type) && mine) {
            activity.onAgreeLianMaiSuccess(); // the room took my acceptance
        } else if ("agreeLianMai".equals(type) && args.size() == 1 && fromNumber != null) {
            ShangMaiInfo linked = new ShangMaiInfo();
            linked.usernumber = fromNumber; // the caller's mic is linked: the call's video starts
            activity.onSomeOneShangMai(linked);
        } else if (type.matches("leaveRoom|stopCall|leaveRtc") && !mine && fromNumber != null) {
            ByeInfo bye = new ByeInfo();
            bye.userid = msg.get("fromid").getAsString(); // someone left the room, or the other side the call
            bye.usernumber = fromNumber;
            activity.onSomeOneDisConnected(bye);
        } else if (type.matches("disableVideo|enableVideo") && sender && !mine) {
            if ("disableVideo".equals(type)) {
                activity.onOTOUserVideoOff();
            } else {
                activity.onOTOUserVideoOn();
            }
        } else if ("sendRoomSettingChange".equals(type) && args.size() > 0 && args.get(0).isJsonObject()) {
            activity.onRoomSettingChange(GSON.fromJson(msg, com.bratetix.live.entity.RoomSettingInfo.class));
            JsonObject setting = args.get(0).getAsJsonObject();
            if (setting.has("roomtypechanged") && setting.get("roomtypechanged").getAsBoolean() && setting.has("roomtype")) {
                com.bratetix.live.entity.VoiceTypeInfo voiceType = new com.bratetix.live.entity.VoiceTypeInfo();
                voiceType.type = setting.get("roomtype").getAsString();
                activity.onVoiceTypeChange(voiceType);
            }
        } else if ("getFlyMsg".equals(type)) {
            activity.onGetFlyMsg(GSON.fromJson(msg, com.bratetix.live.entity.SFMInfo.class));
        } else if ("getRedPack".equals(type)) {
            activity.onGetRedPack(GSON.fromJson(msg, com.bratetix.live.entity.HBFInfo.class));
        } else if ("takeRedPackResult".equals(type)) {
            activity.onTakeRedPackResult(GSON.fromJson(msg, com.bratetix.live.entity.HBQInfo.class));
        } else if ("micStatus".equals(type)) {
            activity.onMicStatusChange(GSON.fromJson(msg, com.bratetix.live.entity.MicStatusInfo.class));
        } else if (("sendMicLock".equals(type) || "lockMic".equals(type)) && args.size() > 0) {
            activity.onMicLock(args.get(0).getAsString());
        } else if (("sendMicUnlock".equals(type) || "unlockMic".equals(type)) && args.size() > 0) {
            activity.onMicUnLock(args.get(0).getAsString());
        } else if (("sendMicMute".equals(type) || "sendMicUnmute".equals(type)) && args.size() > 0) {
            activity.onMicMute(args.get(0).getAsString(), "sendMicMute".equals(type));
        } else if (("sendMicVoiceOn".equals(type) || "sendMicVoiceOff".equals(type)) && args.size() > 1) {
            activity.onMicVoice(args.get(1).getAsString(), args.get(0).getAsString(), "sendMicVoiceOn".equals(type));
        } else if (("sendKickOut".equals(type) || "kickUser".equals(type) || "blackUser".equals(type)) && args.size() > 1
                && args.get(args.size() - 1).getAsString().equals(userId)) {
            activity.onKickOut(new KickOutInfo());
        }
    }

    public void acceptLianMaiRequest(String a0, String a1) {
        send("acceptLianMaiRequest", a0, a1);
    }

    public void acceptOtherPk(String a0, String a1, String a2) {
        send("acceptOtherPk", a0, a1, a2);
    }

    public void acceptPk(String a0, String a1, String a2) {
        send("acceptPk", a0, a1, a2);
    }

    public void agreeLianMai(String a0) {
        send("agreeLianMai", a0);
    }

    public void agreeLianMai(String a0, String a1) {
        send("agreeLianMai", a0, a1);
    }

    public void agreeLianMai(String a0, String a1, String a2) {
        send("agreeLianMai", a0, a1, a2);
    }

    public void agreeMicApply(String a0) {
        send("agreeMicApply", a0);
    }

    public void agreeMicWait(String a0) {
        send("agreeMicWait", a0);
    }

    public void agreeTeamPkAddTime(String a0) {
        send("agreeTeamPkAddTime", a0);
    }

    public void applyLianMai(String a0, String a1, String a2, String a3, String a4) {
        send("applyLianMai", a0, a1, a2, a3, a4);
    }

    public void applyMic(String a0, String a1) {
        send("applyMic", a0, a1);
    }

    public void blackUser(String a0, String a1) {
        send("blackUser", a0, a1);
    }

    public void cancelApplyMic(String a0) {
        send("cancelApplyMic", a0);
    }

    public void cancelTeamPkFinish() {
        send("cancelTeamPkFinish");
    }

    public void chooseWan(String a0) {
        send("chooseWan", a0);
    }

    public void clearAll() {
        send("clearAll");
    }

    public void clearScreen() {
        send("clearScreen");
    }

    public void clearValue(int a0) {
        send("clearValue", a0);
    }

    public void closeMic(String a0) {
        send("closeMic", a0);
    }

    public void confirmTeamPkFinish() {
        send("confirmTeamPkFinish");
    }

    public void disableVideo() {
        send("disableVideo");
    }

    public void downMic(String a0) {
        send("downMic", a0);
    }

    public void enableVideo() {
        send("enableVideo");
    }

    public void forbidMic(String a0) {
        send("forbidMic", a0);
    }

    public void grabHongBao(String a0, String a1, boolean a2) {
        send("grabHongBao", a0, a1, a2);
    }

    public void grabRedPack(String a0, String a1, boolean a2) {
        send("grabRedPack", a0, a1, a2);
    }

    public void grabRedPacket(String a0, String a1, boolean a2) {
        send("grabRedPacket", a0, a1, a2);
    }

    public void inviteMic(String a0, String a1) {
        send("inviteMic", a0, a1);
    }

    public void kickMic(String a0) {
        send("kickMic", a0);
    }

    public void kickUser(String a0, String a1) {
        send("kickUser", a0, a1);
    }

    public void kickUser(String a0, String a1, String a2) {
        send("kickUser", a0, a1, a2);
    }

    public void leaveRoom() {
        send("leaveRoom");
    }

    public void leaveRtc() {
        send("leaveRtc");
    }

    public void lockMic(String a0) {
        send("lockMic", a0);
    }

    public void muteMic(String a0) {
        send("muteMic", a0);
    }

    public void notifyFollow(String a0, String a1) {
        send("notifyFollow", a0, a1);
    }

    public void onBecomeZhuChi() {
        send("onBecomeZhuChi");
    }

    public void onPushError() {
        send("onPushError");
    }

    public void onScreenClick(String a0, String a1) {
        send("onScreenClick", a0, a1);
    }

    public void openHongBao(String a0, String a1, boolean a2) {
        send("openHongBao", a0, a1, a2);
    }

    public void openMic(String a0) {
        send("openMic", a0);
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

    public void refuseLianMai(String a0, String a1) {
        send("refuseLianMai", a0, a1);
    }

    public void refuseMicApply(String a0) {
        send("refuseMicApply", a0);
    }

    public void refuseMicWait(String a0) {
        send("refuseMicWait", a0);
    }

    public void refuseOtherPk(String a0, String a1, String a2) {
        send("refuseOtherPk", a0, a1, a2);
    }

    public void refusePk(String a0, String a1, String a2) {
        send("refusePk", a0, a1, a2);
    }

    public void refuseTeamPkAddTime(String a0) {
        send("refuseTeamPkAddTime", a0);
    }

    public void removeAdmin(String a0, String a1) {
        send("removeAdmin", a0, a1);
    }

    public void removeBlack(String a0, String a1) {
        send("removeBlack", a0, a1);
    }

    public void removeBlackUser(String a0, String a1) {
        send("removeBlackUser", a0, a1);
    }

    public void replyWanApply(String a0, String a1, String a2, String a3) {
        send("replyWanApply", a0, a1, a2, a3);
    }

    public void requestAnchorLianMai(String a0, String a1, String a2) {
        send("requestAnchorLianMai", a0, a1, a2);
    }

    public void requestPk(String a0, String a1, String a2) {
        send("requestPk", a0, a1, a2);
    }

    public void requestSecretUserInfo() {
        send("requestSecretUserInfo");
    }

    public void selfXiaMai(String a0) {
        send("selfXiaMai", a0);
    }

    public void sendAcceptAddTimeAccept(String a0) {
        send("sendAcceptAddTimeAccept", a0);
    }

    public void sendAcceptAddTimeReject(String a0) {
        send("sendAcceptAddTimeReject", a0);
    }

    public void sendAddFav(String a0, String a1) {
        send("sendAddFav", a0, a1);
    }

    public void sendApplyAddTime(String a0) {
        send("sendApplyAddTime", a0);
    }

    public void sendChangeVideoStatus(String a0, String a1) {
        send("sendChangeVideoStatus", a0, a1);
    }

    public void sendClearPosPoint(int a0) {
        send("sendClearPosPoint", a0);
    }

    public void sendDaShangGift(String a0, int a1, int a2, String a3, String a4, String a5, String a6, String a7, String a8, String a9, Object a10) {
        send("sendDaShangGift", a0, a1, a2, a3, a4, a5, a6, a7, a8, a9, a10);
    }

    public void sendEmceeApply() {
        send("sendEmceeApply");
    }

    public void sendEmceeCancel() {
        send("sendEmceeCancel");
    }

    public void sendEmojiSvga(String a0) {
        send("sendEmojiSvga", a0);
    }

    public void sendEndSecretChat() {
        send("sendEndSecretChat");
    }

    public void sendEndMessage() {
        send("sendEndMessage");
    }

    public void sendExtra(String a0, String a1, String a2, String a3, String a4, String a5, String a6) {
        send("sendExtra", a0, a1, a2, a3, a4, a5, a6);
    }

    public void sendGift(SendGiftInfo a0) {
        send("sendGift", a0);
    }

    public void sendGift(String a0, int a1, int a2, String a3, String a4, String a5, String a6, String a7, String a8, String a9) {
        send("sendGift", a0, a1, a2, a3, a4, a5, a6, a7, a8, a9);
    }

    public void sendGiftInfo(SendGiftInfo a0) {
        send("sendGiftInfo", a0);
    }

    public void sendGiftSimple(String a0, int a1, int a2, String a3, String a4, String a5, String a6, String a7, String a8, String a9) {
        send("sendGiftSimple", a0, a1, a2, a3, a4, a5, a6, a7, a8, a9);
    }

    public void sendGiftWithRoadPath(String a0, int a1, int a2, String a3, String a4, String a5, String a6, String a7, String a8, String a9, ArrayList<ArrayList<Float>> a10) {
        send("sendGiftWithRoadPath", a0, a1, a2, a3, a4, a5, a6, a7, a8, a9, a10);
    }

    public void sendHongBao(String a0, String a1, String a2, String a3, String a4) {
        send("sendHongBao", a0, a1, a2, a3, a4);
    }

    public void sendJoinBlueTeam(String a0) {
        send("sendJoinBlueTeam", a0);
    }

    public void sendJoinRedTeam(String a0) {
        send("sendJoinRedTeam", a0);
    }

    public void sendKickOut(String a0, String a1) {
        send("sendKickOut", a0, a1);
    }

    public void sendLianMaiAnn(String a0) {
        send("sendLianMaiAnn", a0);
    }

    public void sendLianMaiApply(String a0, String a1, String a2) {
        send("sendLianMaiApply", a0, a1, a2);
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

    public void sendMicApply(String a0, String a1, String a2) {
        send("sendMicApply", a0, a1, a2);
    }

    public void sendMicApplyFull(String a0, String a1, String a2, String a3) {
        send("sendMicApplyFull", a0, a1, a2, a3);
    }

    public void sendMicApplyNoPos(String a0, String a1) {
        send("sendMicApplyNoPos", a0, a1);
    }

    public void sendMicCancel(String a0) {
        send("sendMicCancel", a0);
    }

    public void sendMicLock(String a0) {
        send("sendMicLock", a0);
    }

    public void sendMicMove(String a0) {
        send("sendMicMove", a0);
    }

    public void sendMicMute(String a0) {
        send("sendMicMute", a0);
    }

    public void sendMicRemoveWait(String a0) {
        send("sendMicRemoveWait", a0);
    }

    public void sendMicTopWait(String a0) {
        send("sendMicTopWait", a0);
    }

    public void sendMicUnlock(String a0) {
        send("sendMicUnlock", a0);
    }

    public void sendMicUnmute(String a0) {
        send("sendMicUnmute", a0);
    }

    public void sendNormal(String a0, String a1, String a2, String a3, String a4, String a5, String a6) {
        send("sendNormal", a0, a1, a2, a3, a4, a5, a6);
    }

    public void sendOtoAgreeAccept() {
        send("sendOtoAgreeAccept");
    }

    public void sendOtoAgreeReject() {
        send("sendOtoAgreeReject");
    }

    public void sendPathGift(String a0, int a1, int a2, String a3, String a4, String a5, String a6, String a7, String a8, String a9, ArrayList<ArrayList<Float>> a10) {
        send("sendPathGift", a0, a1, a2, a3, a4, a5, a6, a7, a8, a9, a10);
    }

    public void sendPkAgree(String a0, String a1, String a2) {
        send("sendPkAgree", a0, a1, a2);
    }

    public void sendPkAgreeLuandou(String a0, String a1, String a2) {
        send("sendPkAgreeLuandou", a0, a1, a2);
    }

    public void sendPkRefuse(String a0, String a1, String a2) {
        send("sendPkRefuse", a0, a1, a2);
    }

    public void sendPkRefuseLuandou(String a0, String a1, String a2) {
        send("sendPkRefuseLuandou", a0, a1, a2);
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
        send("sendRoomSettingChange", data);
    }

    public void sendSetAdmin(String a0, String a1) {
        send("sendSetAdmin", a0, a1);
    }

    public void sendSpeakStart(String a0, String a1) {
        send("sendSpeakStart", a0, a1);
    }

    public void sendSpeakStop(String a0, String a1) {
        send("sendSpeakStop", a0, a1);
    }

    public void sendSpecial(String a0) {
        send("sendSpecial", a0);
    }

    public void sendStartMarry() {
        send("sendStartMarry");
    }

    public void sendStartSpeak(String a0, String a1) {
        send("sendStartSpeak", a0, a1);
    }

    public void sendStopSpeak(String a0, String a1) {
        send("sendStopSpeak", a0, a1);
    }

    public void sendSwitchChat(String a0, String a1) {
        send("sendSwitchChat", a0, a1);
    }

    public void sendTeamPkEnd(String a0) {
        send("sendTeamPkEnd", a0);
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

    public void sendText(String a0, String a1, String a2, String a3, String a4, String a5, String a6) {
        send("sendText", a0, a1, a2, a3, a4, a5, a6);
    }

    public void sendTimeAdd(String a0, String a1) {
        send("sendTimeAdd", a0, a1);
    }

    public void sendTouchRoom(String a0, String a1) {
        send("sendTouchRoom", a0, a1);
    }

    public void sendTypedGift3(String a0, String a1, String a2, String a3, String a4, String a5, String a6) {
        send("sendTypedGift3", a0, a1, a2, a3, a4, a5, a6);
    }

    public void sendTypedGift65(String a0, String a1, String a2, String a3, String a4, String a5, String a6) {
        send("sendTypedGift65", a0, a1, a2, a3, a4, a5, a6);
    }

    public void sendTypedGift90(String a0, String a1, String a2, String a3, String a4, String a5, String a6) {
        send("sendTypedGift90", a0, a1, a2, a3, a4, a5, a6);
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

    public void sendWan(String a0) {
        send("sendWan", a0);
    }

    public void sendWebGameMsg(String a0, int a1, int a2, String a3, String a4, String a5, String a6, String a7, String a8, String a9) {
        send("sendWebGameMsg", a0, a1, a2, a3, a4, a5, a6, a7, a8, a9);
    }

    public void sendWorldMessage(String a0) {
        send("sendWorldMessage", a0);
    }

    public void setAdmin(String a0, String a1) {
        send("setAdmin", a0, a1);
    }

    public void setAdminUserIds(ArrayList<String> a0) {
        adminUserIds = a0;
    }

    public void setApiHost(String a0) {
        apiHost = a0;
    }

    public void setAudioRoomMode(boolean a0) {
        audioRoomMode = a0;
    }

    public void setConnectParam(String a0) {
        connectParam = a0;
    }

    public void setFloating(boolean a0) {
        floating = a0;
    }

    public void setHoldRoom(boolean a0) {
        holdRoom = a0;
    }

    public void setHost(String a0) {
        host = a0;
    }

    public void setNickName(String a0) {
        nickName = a0;
    }

    public void setNickname(String a0) {
        nickName = a0;
    }

    public void setOneToOne(boolean a0) {
        oneToOne = a0;
    }

    public void setOneToOneCall(boolean a0) {
        oneToOneCall = a0;
    }

    public void setRoomNumber(String a0) {
        roomNumber = a0;
    }

    public void setRoomUrl(String a0) {
        roomUrl = a0;
    }

    public void setServerUrl(String a0) {
        serverUrl = a0;
    }

    public void setSource(String a0) {
        source = a0;
    }

    public void setToken(String a0) {
        token = a0;
    }

    public void setUserId(String a0) {
        userId = a0;
    }

    public void setUserNumber(String a0) {
        userNumber = a0;
    }

    public void setViewerSource(String a0) {
        viewerSource = a0;
    }

    public void shangMai(String a0, String a1, String a2, String a3) {
        send("shangMai", a0, a1, a2, a3);
    }

    public void shutUp(String a0, String a1) {
        send("shutUp", a0, a1);
    }

    public void startLikeYy() {
        send("startLikeYy");
    }

    public void startPayRoom() {
        send("startPayRoom");
    }

    public void stopCall() {
        send("stopCall");
    }

    public void stopLikeYy() {
        send("stopLikeYy");
    }

    public void switchAdmin(String a0, String a1) {
        send("switchAdmin", a0, a1);
    }

    public void toggleAdmin(String a0, String a1) {
        send("toggleAdmin", a0, a1);
    }

    public void toggleBlack(String a0, String a1) {
        send("toggleBlack", a0, a1);
    }

    public void unforbidMic(String a0) {
        send("unforbidMic", a0);
    }

    public void unlockMic(String a0) {
        send("unlockMic", a0);
    }

    public void unmuteMic(String a0) {
        send("unmuteMic", a0);
    }

    public void xiaMai(String a0) {
        send("xiaMai", a0);
    }

    public void sendMicVoiceOff(String a0, String a1) {
        send("sendMicVoiceOff", a0, a1);
    }

    public void sendMicVoiceOn(String a0, String a1) {
        send("sendMicVoiceOn", a0, a1);
    }

    public void upMicPosition(String a0, String a1, String a2) {
        send("upMicPosition", a0, a1, a2);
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

    public void refusePkApply(String a0, String a1, String a2) {
        send("refusePkApply", a0, a1, a2);
    }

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
