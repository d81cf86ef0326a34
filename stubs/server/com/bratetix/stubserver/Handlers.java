package com.bratetix.stubserver;

/**
 * The one place where the server stand-in's endpoints are registered: each handler file's
 * register call is made here.
 */
public final class Handlers {
    private Handlers() {
    }

    public static void registerAll(StubServer server) {
        StartHandlers.register(server);
        RoomViewerHandlers.register(server);
        RoomAnchorHandlers.register(server);
        MessagesHandlers.register(server);
        HomeHandlers.register(server);
        DynamicHandlers.register(server);
        UserHandlers.register(server);
        ShopHandlers.register(server);
        MiscHandlers.register(server);
        WalletHandlers.register(server);
        RoomExtraHandlers.register(server);
        startRelays(server);
    }

    /**
     * The live-room websocket relay (a Java-WebSocket server beside the HTTP one) starts here.
     */
    public static void startRelays(StubServer server) {
        RoomRelay.start(server);
    }
}
