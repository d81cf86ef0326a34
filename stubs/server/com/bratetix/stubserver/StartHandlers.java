package com.bratetix.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

/**
 * The server stand-in's endpoints for the start screens: the app config, the welcome images (and their
 * pictures), the help and terms pages, sign-in
 * by account and password or by a third-party id, registering with an SMS code, the SMS code
 * itself, the signed-in user, saving the profile and role, forgotten and set password, the version check and signing
 * out. Answers carry code "200" on success, else another code and the server's message.
 */
public final class StartHandlers {
    private StartHandlers() {
    }

    public static void register(StubServer server) {
        final Store store = server.store;
        server.on("/v4/config", r -> ok().add("config", store.get("config")).build());
        server.on("/v4/ios_welcome", r -> ok().add("imgs", store.get("welcome")).build());
        server.on("/v4/users/code", r -> sendCode(store, r));
        server.on("/v4/users/login", r -> login(store, r));
        server.on("/v4/users/oauth", r -> oauth(store, r));
        server.on("/v4/users/logout", r -> {
            store.dropToken(r.token());
            return ok().build();
        });
        server.on("/v4/users", r -> currentUser(store, r));
        server.on("/v4/users/save", r -> save(store, r));
        server.on("/v4/users/reset-pwd", r -> resetPassword(store, r));
        server.on("/v4/users/set-pwd", r -> {
            JsonObject user = store.userByToken(r.token());
            if (user == null) {
                return fail("Please sign in again");
            }
            if (r.param("password").isEmpty()) {
                return fail("The password may not be empty");
            }
            store.setPassword(user, r.param("password"));
            return ok().build();
        });
        server.on("/iumobile/apis/index.php", r -> versionCheck(store, r));
        server.on("/iumobile_beibei/apis/help_page.php", r -> helpPage(store, r));
        for (JsonElement img : store.get("welcome").getAsJsonArray()) {
            String pic = img.getAsJsonObject().get("pic").getAsString();
            server.on(pic.substring(pic.indexOf('/', pic.indexOf("//") + 2)), r -> picture(0x3A8FD9, 360, 640));
        }
        String apk = store.get("app_update").getAsJsonObject().get("url").getAsString();
        server.on(apk.substring(apk.indexOf('/', apk.indexOf("//") + 2)), r -> updatePackage());
    }

    private static byte[] updatePackage;

    /**
     * The offered update's package, made once: a zip (as a package is) of 6 MB, over the 5 MB
     * below which the update screen takes the address for a web page and sends the user there.
     */
    static synchronized byte[] updatePackage() throws java.io.IOException {
        if (updatePackage == null) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(out)) {
                zip.setLevel(java.util.zip.Deflater.NO_COMPRESSION);
                zip.putNextEntry(new java.util.zip.ZipEntry("classes.dex"));
                zip.write(new byte[6 * 1024 * 1024]);
            }
            updatePackage = out.toByteArray();
        }
        return updatePackage;
    }

    /** Issues a code to a mobile number of 11 digits. */
    static Object sendCode(Store store, StubServer.Request r) {
        String mobile = r.param("mobile");
        if (!mobile.matches("\\d{11}")) {
            return fail("Please enter a valid mobile number");
        }
        store.issueCode(mobile);
        return ok().build();
    }

    static Object login(Store store, StubServer.Request r) {
        String account = r.param("username");
        JsonObject user = store.findUser("username", account);
        if (user == null) {
            user = store.findUser("mobile", account);
        }
        if (user == null) {
            user = store.findUser("usernumber", account);
        }
        if (user == null) {
            return fail("This account does not exist");
        }
        if (!store.checkPassword(user, r.param("password"))) {
            return fail("Wrong password");
        }
        return session(store, user, false);
    }

    /**
     * Type 1 registers a mobile number with the SMS code sent as "token"; the other types sign in
     * with a third-party id, creating the user on its first visit.
     */
    static Object oauth(Store store, StubServer.Request r) {
        String type = r.param("type");
        String uid = r.param("external_uid");
        if (uid.isEmpty()) {
            return fail("Missing account");
        }
        if ("1".equals(type)) {
            if (store.findUser("mobile", uid) != null) {
                return fail("This mobile number is already registered");
            }
            if (!store.useCode(uid, r.param("token"))) {
                return fail("Wrong verification code");
            }
            if (r.param("password").isEmpty()) {
                return fail("The password may not be empty");
            }
            JsonObject user = newUser(r.param("external_name"));
            user.addProperty("username", uid);
            user.addProperty("mobile", uid);
            return session(store, store.addUser(user, r.param("password")), true);
        }
        String key = type + ":" + uid;
        JsonObject user = store.findUser("external_key", key);
        boolean created = user == null;
        if (created) {
            user = newUser(r.param("external_name"));
            user.addProperty("external_key", key);
            user.addProperty("gender", r.param("gender"));
            store.addUser(user, null);
        }
        return session(store, user, created);
    }

    /** Saves the profile fields sent (nickname, gender, birthday, role...) on the signed-in user. */
    static Object save(Store store, StubServer.Request r) {
        JsonObject user = store.userByToken(r.token());
        if (user == null) {
            return fail("Please sign in again");
        }
        for (Map.Entry<String, List<String>> p : r.params.entrySet()) {
            String key = p.getKey();
            if (!key.equals("token") && !key.equals("id") && !key.equals("usernumber") && !p.getValue().isEmpty()) {
                user.addProperty(key, p.getValue().get(0));
            }
        }
        if (!r.param("birthday").isEmpty()) {
            birthday(user, r.param("birthday"));
        }
        return userReply(store, user);
    }

    /** The first day of each sign (UserCache's constellations 1..12, Aries first), as month * 100 + day. */
    private static final int[] SIGN_STARTS = {321, 420, 521, 622, 723, 823, 923, 1024, 1123, 1222, 120, 219};

    /**
     * The age (full years up to today) and the constellation (1..12) of a saved birthday, which
     * comes as yyyy-MM-dd (the date pickers) or in milliseconds; a birthday that is neither leaves them.
     */
    static void birthday(JsonObject user, String birthday) {
        java.time.LocalDate born;
        try {
            born = birthday.matches("\\d+") ? java.time.Instant.ofEpochMilli(Long.parseLong(birthday)).atZone(java.time.ZoneId.systemDefault()).toLocalDate()
                    : java.time.LocalDate.parse(birthday);
        } catch (RuntimeException e) {
            return;
        }
        user.addProperty("age", String.valueOf(java.time.Period.between(born, java.time.LocalDate.now()).getYears()));
        int day = born.getMonthValue() * 100 + born.getDayOfMonth();
        int sign = 10; // Capricorn, before Jan 20; else the last sign begun by that day of the year
        for (int k = 0; k < 12; k++) {
            if (day >= SIGN_STARTS[(k + 10) % 12]) {
                sign = (k + 10) % 12 + 1;
            }
        }
        user.addProperty("constellation", String.valueOf(sign));
    }

    /** The signed-in user's record, flat beside code and msg. */
    static Object currentUser(Store store, StubServer.Request r) {
        JsonObject user = store.userByToken(r.token());
        return user == null ? fail("Please sign in again") : userReply(store, user);
    }

    private static JsonObject userReply(Store store, JsonObject user) {
        JsonObject reply = withFans(store, user);
        if (!reply.has("haoma")) { // the app reads my number from "haoma": the pretty number in use, else my user number
            reply.add("haoma", user.get("usernumber"));
        }
        if (!reply.has("ticket")) { // my points (gift income), none yet
            reply.addProperty("ticket", "0");
        }
        reply.addProperty("code", "200");
        reply.addProperty("msg", "");
        return reply;
    }

    static Object resetPassword(Store store, StubServer.Request r) {
        String mobile = r.param("mobile");
        JsonObject user = store.findUser("mobile", mobile);
        if (user == null) {
            return fail("This mobile number is not registered");
        }
        if (!store.useCode(mobile, r.param("code"))) {
            return fail("Wrong verification code");
        }
        if (r.param("password").isEmpty()) {
            return fail("The password may not be empty");
        }
        store.setPassword(user, r.param("password"));
        return ok().build();
    }

    /** "app_update": offers the newest version when it is above the one the app runs. */
    static Object versionCheck(Store store, StubServer.Request r) {
        if (!"app_update".equals(r.param("action"))) {
            return fail("Unknown action");
        }
        JsonObject latest = store.get("app_update").getAsJsonObject();
        if (compareVersions(latest.get("version").getAsString(), r.param("version")) <= 0) {
            return fail("Already the newest version");
        }
        JsonObject reply = latest.deepCopy();
        reply.addProperty("code", "200");
        reply.addProperty("msg", "");
        return reply;
    }

    /** The help and terms pages (user agreement, privacy policy...), by id, as HTML. */
    static String helpPage(Store store, StubServer.Request r) {
        JsonElement page = store.get("help_pages").getAsJsonObject().get(r.param("id"));
        if (page == null) {
            return "<html><body><p>No such page</p></body></html>";
        }
        JsonObject p = page.getAsJsonObject();
        return "<html><head><meta charset=\"utf-8\"><title>" + p.get("title").getAsString() + "</title></head><body><h3>"
                + p.get("title").getAsString() + "</h3><p>" + p.get("body").getAsString() + "</p></body></html>";
    }

    /** A plain picture of one colour, as PNG bytes (the stand-in's images). */
    static byte[] picture(int rgb, int width, int height) throws java.io.IOException {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(width, height, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? parse(x[i]) : 0, q = i < y.length ? parse(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    private static int parse(String s) {
        try {
            return Integer.parseInt(s.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static JsonObject newUser(String nickname) {
        JsonObject user = new JsonObject();
        user.addProperty("nickname", nickname);
        user.addProperty("gender", "1");
        user.addProperty("balance", "0");
        user.addProperty("avatar", "");
        user.addProperty("reg_time", String.valueOf(System.currentTimeMillis() / 1000));
        return user;
    }

    /** A copy of the user with its count of followers (fans_num, as the profile counts them). */
    private static JsonObject withFans(Store store, JsonObject user) {
        JsonObject copy = user.deepCopy();
        copy.addProperty("fans_num", String.valueOf(UserHandlers.count(store, "touserid", user.get("id").getAsString())));
        return copy;
    }

    private static Object session(Store store, JsonObject user, boolean registered) {
        String token = store.issueToken(user);
        chatAccount(user.get("id").getAsString(), token);
        return ok().add("token", token).add("user", withFans(store, user))
                .add("isregist", registered ? "1" : "0").build();
    }

    /**
     * The app signs in to the chat server with its session token (MessageNavigator): where the
     * start runs prosody (the system property xmpp.config), the session's token becomes the
     * user's chat password there.
     */
    static void chatAccount(String userid, String token) {
        String config = System.getProperty("xmpp.config");
        if (config == null) {
            return;
        }
        try {
            ProcessBuilder register = new ProcessBuilder("prosodyctl", "--config", config, "register", userid, "localhost", token);
            register.environment().put("XMPP_DIR", System.getProperty("xmpp.dir"));
            register.redirectErrorStream(true).redirectOutput(new java.io.File(System.getProperty("xmpp.dir"), "prosodyctl.txt")).start().waitFor();
        } catch (Exception e) {
            System.out.println("[server] no chat account for " + userid + ": " + e);
        }
    }

    /** A reply under construction: code, msg and the members added. */
    public static final class Reply {
        private final JsonObject json = new JsonObject();

        Reply(String code, String msg) {
            json.addProperty("code", code);
            json.addProperty("msg", msg);
        }

        public Reply add(String name, Object value) {
            if (value instanceof JsonElement) {
                json.add(name, (JsonElement) value);
            } else {
                json.addProperty(name, value == null ? null : String.valueOf(value));
            }
            return this;
        }

        public JsonObject build() {
            return json;
        }
    }

    public static Reply ok() {
        return new Reply("200", "");
    }

    public static JsonObject fail(String msg) {
        return new Reply("500", msg).build();
    }
}
