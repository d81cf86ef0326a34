package com.bratetix.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

/**
 * The server stand-in's in-memory data, seeded from the one data file seed.json beside this class:
 * its top-level members (users, config, ...) are the tables the handlers read and change. Users'
 * passwords, session tokens and issued SMS codes are kept apart from what is sent to the app.
 */
public class Store {
    private final JsonObject root;
    private final Map<String, String> passwords = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int nextUserId = 10000;

    public Store(JsonObject root) {
        this.root = root;
        for (JsonElement e : users()) {
            JsonObject user = e.getAsJsonObject();
            nextUserId = Math.max(nextUserId, Integer.parseInt(user.get("id").getAsString()) + 1);
            JsonElement pwd = user.remove("password");
            if (pwd != null) {
                passwords.put(user.get("id").getAsString(), pwd.getAsString());
            }
        }
    }

    static final String SEED = "stubs/server/com/bratetix/stubserver/seed.json";

    public static Store fromSeed() {
        // beside this class in the source tree (the project folder is the working directory)
        try (Reader reader = new InputStreamReader(new FileInputStream(SEED), StandardCharsets.UTF_8)) {
            return new Store(new JsonParser().parse(reader).getAsJsonObject());
        } catch (Exception e) {
            throw new IllegalStateException("seed.json", e);
        }
    }

    /** A table or setting of the seed, by its top-level name (null when absent). */
    public synchronized JsonElement get(String name) {
        return root.get(name);
    }

    public synchronized JsonArray users() {
        if (!root.has("users")) {
            root.add("users", new JsonArray());
        }
        return root.getAsJsonArray("users");
    }

    /** The user whose field holds value, or null. */
    public synchronized JsonObject findUser(String field, String value) {
        if (value == null || value.isEmpty()) {
            return null;
        }
        for (JsonElement e : users()) {
            JsonObject user = e.getAsJsonObject();
            if (user.has(field) && value.equals(user.get(field).getAsString())) {
                return user;
            }
        }
        return null;
    }

    /** Stores a new user with the next id (also its user number) and returns it. */
    public synchronized JsonObject addUser(JsonObject user, String password) {
        String id = String.valueOf(nextUserId++);
        user.addProperty("id", id);
        user.addProperty("usernumber", id);
        users().add(user);
        passwords.put(id, password == null ? "" : password);
        return user;
    }

    public synchronized boolean checkPassword(JsonObject user, String password) {
        String stored = passwords.get(user.get("id").getAsString());
        return stored != null && !stored.isEmpty() && stored.equals(password);
    }

    public synchronized void setPassword(JsonObject user, String password) {
        passwords.put(user.get("id").getAsString(), password);
    }

    /** Opens a session for the user and returns its token. */
    public synchronized String issueToken(JsonObject user) {
        // Sessions here have no expiry: a token stays valid until dropToken removes it, and every
        // session is lost when a new Store is built.
        String token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        tokens.put(token, user.get("id").getAsString());
        return token;
    }

    /** The user whose session the token opened, or null. */
    public synchronized JsonObject userByToken(String token) {
        String id = tokens.get(token);
        return id == null ? null : findUser("id", id);
    }

    public synchronized void dropToken(String token) {
        tokens.remove(token);
    }

    /** Issues a new six-digit SMS code for the mobile number (the stand-in's "SMS" is its log). */
    public synchronized String issueCode(String mobile) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mobile, code);
        // The code is only printed to standard output and returned; nothing here sends a text
        // message.
        System.out.println("[server] SMS code for " + mobile + ": " + code);
        return code;
    }

    /** The code last issued to the mobile number, or null. */
    public synchronized String issuedCode(String mobile) {
        return smsCodes.get(mobile);
    }

    /** True when code is the one issued to the mobile number; a matched code is used up. */
    public synchronized boolean useCode(String mobile, String code) {
        if (code == null || code.isEmpty() || !code.equals(smsCodes.get(mobile))) {
            return false;
        }
        smsCodes.remove(mobile);
        return true;
    }
}
