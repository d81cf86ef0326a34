package com.bratetix.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The server stand-in's endpoints for dynamics (posts): the feed lists with their filters and
 * pages, a user's and my own posts, search, publishing a text, picture or video post, the detail,
 * like, collect, buy, report and delete, the likers, and comments (list, add, reply, delete, pass).
 * Posts, their categories and who follows whom are the seed's "posts", "post_cates" and "follows"
 * tables; a post's likers, collectors, buyers and comments are kept on the post and left out of
 * what is sent, where the viewer's own flags (iszan, is_collect, is_buy) stand instead. Paths that
 * end in an id are registered for each post, comment and user as they come to exist. Uploaded
 * pictures reach the stand-in as file names only, so each is served as a plain picture.
 */
public final class DynamicHandlers {
    private DynamicHandlers() {
    }

    private static final String[] HIDDEN = {"likers", "collectors", "buyers", "comments", "reports", "only_friend", "city", "playlet"};
    private static final int[] COLOURS = {0x4fc3f7, 0x81c784, 0xffb74d, 0xba68c8, 0xe57373, 0x90a4ae};

    public static void register(StubServer server) {
        Store store = server.store;
        server.on("/v4/post/cate", r -> StartHandlers.ok().add("data", table(store, "post_cates")).build());
        server.on("/v4/post/list/0", r -> list(server, r, null, false));
        server.on("/v4/post/upset/0", r -> list(server, r, null, true));
        server.on("/v4/post/mylist", r -> {
            JsonObject me = store.userByToken(r.token());
            return me == null ? StartHandlers.fail("Please sign in again") : list(server, r, me.get("id").getAsString(), false);
        });
        server.on("/v4/post", r -> publish(server, r));
        server.on("/v4/post/upload", r -> upload(server, r));
        server.on("/v4/post/collect", r -> mark(store, r, r.param("photoid"), "collectors", true));
        server.on("/v4/post/uncollect", r -> mark(store, r, r.param("photoid"), "collectors", false));
        server.on("/v4/buy/photo", r -> buy(store, r));
        server.on("/v4/pass/comment", r -> passComment(store, r));
        routes(server);
    }

    /** Registers the paths that end in an id for every post, comment and user there is now. */
    static void routes(StubServer server) {
        Store store = server.store;
        for (JsonElement e : store.users()) {
            String uid = e.getAsJsonObject().get("id").getAsString();
            server.on("/v4/post/list/" + uid, r -> list(server, r, uid, false));
        }
        for (JsonElement e : table(store, "posts")) {
            JsonObject post = e.getAsJsonObject();
            String id = post.get("id").getAsString();
            server.on("/v4/post/detail/" + id, r -> detail(store, r, id));
            server.on("/v4/post/star/" + id, r -> mark(store, r, id, "likers", true));
            server.on("/v4/post/unstar/" + id, r -> mark(store, r, id, "likers", false));
            server.on("/v4/post/isstar/" + id, r -> isStar(store, r, id));
            server.on("/v4/post/likelist/" + id, r -> likers(store, r, id));
            server.on("/v4/post/delete/" + id, r -> delete(store, r, id));
            server.on("/v4/report/post/" + id, r -> report(store, r, id));
            server.on("/v4/comment/list/post/" + id, r -> comments(store, r, id));
            server.on("/v4/comment/add/post/" + id, r -> addComment(server, r, id));
            for (JsonElement c : array(post, "comments")) {
                String cid = c.getAsJsonObject().get("id").getAsString();
                server.on("/v4/comment/delete/" + cid, r -> deleteComment(store, r, cid));
            }
            for (JsonElement img : array(post, "imgs")) {
                String path = img.getAsString().replaceFirst("^https?://[^/]+", "");
                int colour = COLOURS[Math.abs(path.hashCode()) % COLOURS.length];
                // A flat colour picked from COLOURS by the path's hash is served in place of the
                // picture, since only file names arrive here, where a server would return the
                // uploaded image.
                server.on(path, r -> StartHandlers.picture(colour, 240, 240));
            }
        }
    }

    static JsonArray table(Store store, String name) {
        synchronized (store) {
            JsonElement t = store.get(name);
            return t == null ? new JsonArray() : t.getAsJsonArray();
        }
    }

    static JsonArray array(JsonObject o, String name) {
        if (!o.has(name) || !o.get(name).isJsonArray()) {
            o.add(name, new JsonArray());
        }
        return o.getAsJsonArray(name);
    }

    static String str(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : "";
    }

    static boolean contains(JsonArray a, String value) {
        for (JsonElement e : a) {
            if (e.getAsString().equals(value)) {
                return true;
            }
        }
        return false;
    }

    static JsonObject findPost(Store store, String id) {
        for (JsonElement e : table(store, "posts")) {
            if (str(e.getAsJsonObject(), "id").equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static boolean follows(Store store, String userid, String touserid) {
        for (JsonElement e : table(store, "follows")) {
            JsonObject f = e.getAsJsonObject();
            if (str(f, "userid").equals(userid) && str(f, "touserid").equals(touserid)) {
                return true;
            }
        }
        return false;
    }

    static int number(String s, int fallback) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** A post as the app reads a DynamicItem: the author as user, the viewer's own flags. */
    static JsonObject item(Store store, JsonObject post, JsonObject viewer) {
        JsonObject item = post.deepCopy();
        for (String name : HIDDEN) {
            item.remove(name);
        }
        String me = viewer == null ? "" : str(viewer, "id");
        JsonObject author = store.findUser("id", str(post, "user_id"));
        JsonObject user = new JsonObject();
        if (author != null) {
            for (String f : new String[]{"id", "nickname", "avatar", "gender", "usernumber", "role"}) {
                user.addProperty(f, str(author, f));
            }
            user.addProperty("haoma", str(author, "usernumber"));
            user.addProperty("is_follow", follows(store, me, str(author, "id")) ? "1" : "0");
        }
        item.add("user", user);
        item.add("imgs_thumb", item.get("imgs"));
        item.addProperty("like_num", String.valueOf(array(post, "likers").size()));
        item.addProperty("comment_num", String.valueOf(array(post, "comments").size()));
        item.addProperty("iszan", contains(array(post, "likers"), me) ? "1" : "0");
        item.addProperty("is_collect", contains(array(post, "collectors"), me) ? "1" : "0");
        boolean mine = me.equals(str(post, "user_id"));
        item.addProperty("is_buy", !"1".equals(str(post, "notfree")) || mine || contains(array(post, "buyers"), me) ? "1" : "0");
        return item;
    }

    /**
     * The feed and its filters, newest first, one page of num from page (0 the first): userid
     * keeps one author's posts, and the parameters isvideo, playlet, follow, collect, zan, hot,
     * onlyfree, cateid (0 the "All" category), city and keyword narrow the rest; random shuffles
     * the videos instead.
     */
    static Object list(StubServer server, StubServer.Request r, String userid, boolean random) {
        Store store = server.store;
        routes(server);
        JsonObject viewer = store.userByToken(r.token());
        String me = viewer == null ? "" : str(viewer, "id");
        List<JsonObject> posts = new ArrayList<>();
        synchronized (store) {
            for (JsonElement e : table(store, "posts")) {
                JsonObject p = e.getAsJsonObject();
                boolean video = !str(p, "vod_id").isEmpty();
                if ((userid != null && !userid.equals(str(p, "user_id")))
                        || ("0".equals(r.param("isvideo")) && video) || (("1".equals(r.param("isvideo")) || random) && !video)
                        || (!r.param("playlet").isEmpty() && !r.param("playlet").equals(str(p, "playlet").isEmpty() ? "0" : str(p, "playlet")))
                        || ("1".equals(r.param("follow")) && !follows(store, me, str(p, "user_id")))
                        || ("1".equals(r.param("collect")) && !contains(array(p, "collectors"), me))
                        || ("1".equals(r.param("zan")) && !contains(array(p, "likers"), me))
                        || ("1".equals(r.param("onlyfree")) && "1".equals(str(p, "notfree")))
                        || (!r.param("cateid").isEmpty() && !"0".equals(r.param("cateid")) && !r.param("cateid").equals(str(p, "cateid")))
                        || (!r.param("city").isEmpty() && !r.param("city").equals(str(p, "city")))
                        || (!r.param("keyword").isEmpty() && !str(p, "content").contains(r.param("keyword")))) {
                    continue;
                }
                posts.add(p);
            }
            Comparator<JsonObject> newest = Comparator.comparingLong(p -> Long.parseLong(str(p, "created_at")));
            posts.sort(newest.reversed());
            if ("1".equals(r.param("hot"))) {
                posts.sort(Comparator.comparingInt((JsonObject p) -> array(p, "likers").size()).reversed());
            }
            if (random) {
                Collections.shuffle(posts);
            }
            int num = Math.max(1, number(r.param("num"), 20));
            int from = Math.max(0, number(r.param("page"), 0)) * num;
            JsonArray data = new JsonArray();
            for (int i = from; i < Math.min(posts.size(), from + num); i++) {
                data.add(item(store, posts.get(i), viewer));
            }
            return StartHandlers.ok().add("data", data).add("total_num", posts.size()).build();
        }
    }

    /**
     * A video file sent to the config's upload_file_api_address: answered with the address it is
     * served at, which the app then publishes as the post's video_address.
     */
    static Object upload(StubServer server, StubServer.Request r) {
        JsonObject me = server.store.userByToken(r.token());
        if (me == null || !str(me, "id").equals(r.param("userid"))) {
            return StartHandlers.fail("Please sign in again");
        }
        if (r.param("file").isEmpty()) {
            return StartHandlers.fail("No file was sent");
        }
        String host = r.headers.containsKey("Host") ? r.headers.get("Host").get(0) : "127.0.0.1";
        // Only an address made from the user id and the current time is returned and the file's
        // content is not kept, where an upload endpoint would store the video at that address.
        return StartHandlers.ok().add("file", "http://" + host + "/video/" + str(me, "id") + "_" + System.currentTimeMillis() + ".mp4").build();
    }

    /** Stores a new post of the signed-in user: a text, pictures (img0, img1 ...) or a video. */
    static Object publish(StubServer server, StubServer.Request r) {
        Store store = server.store;
        JsonObject me = store.userByToken(r.token());
        if (me == null) {
            return StartHandlers.fail("Please sign in again");
        }
        if (r.param("content").trim().isEmpty()) {
            return StartHandlers.fail("Please say something");
        }
        JsonObject post = new JsonObject();
        synchronized (store) {
            JsonArray posts = table(store, "posts");
            int next = 50001;
            for (JsonElement e : posts) {
                next = Math.max(next, number(str(e.getAsJsonObject(), "id"), 0) + 1);
            }
            String id = String.valueOf(next);
            post.addProperty("id", id);
            post.addProperty("user_id", str(me, "id"));
            post.addProperty("content", r.param("content"));
            post.addProperty("cateid", r.param("cateid"));
            post.addProperty("created_at", String.valueOf(System.currentTimeMillis() / 1000));
            post.addProperty("view_num", "0");
            post.addProperty("notfree", "1".equals(r.param("notfree")) ? "1" : "0");
            post.addProperty("only_friend", r.param("only_friend").isEmpty() ? "0" : r.param("only_friend"));
            post.addProperty("city", r.param("city"));
            post.addProperty("playlet", r.param("playlet"));
            post.addProperty("photoinfos", r.param("photoinfos"));
            JsonArray imgs = new JsonArray();
            String host = r.headers.containsKey("Host") ? r.headers.get("Host").get(0) : "127.0.0.1";
            for (int i = 0; !r.param("img" + i).isEmpty(); i++) {
                imgs.add("http://" + host + "/v4/post/img/" + id + "_" + i + ".png");
            }
            post.add("imgs", imgs);
            String video = r.param("video_address");
            post.addProperty("vod_id", video);
            post.addProperty("photo_type", !video.isEmpty() ? "video_upload" : imgs.size() > 0 ? "photo" : "text");
            posts.add(post);
        }
        routes(server);
        return StartHandlers.ok().add("id", post.get("id").getAsString()).build();
    }

    static Object detail(Store store, StubServer.Request r, String id) {
        JsonObject post = findPost(store, id);
        if (post == null) {
            return StartHandlers.fail("This dynamic was deleted");
        }
        synchronized (store) {
            post.addProperty("view_num", String.valueOf(number(str(post, "view_num"), 0) + 1));
            JsonObject item = item(store, post, store.userByToken(r.token()));
            item.addProperty("code", "200");
            item.addProperty("msg", "");
            return item;
        }
    }

    /** Adds the signed-in user to (or takes them from) one of a post's user lists. */
    static Object mark(Store store, StubServer.Request r, String id, String list, boolean on) {
        JsonObject me = store.userByToken(r.token());
        JsonObject post = findPost(store, id);
        if (me == null) {
            return StartHandlers.fail("Please sign in again");
        }
        if (post == null) {
            return StartHandlers.fail("This dynamic was deleted");
        }
        synchronized (store) {
            JsonArray users = array(post, list);
            String uid = str(me, "id");
            if (on && !contains(users, uid)) {
                users.add(uid);
            } else if (!on) {
                for (int i = users.size() - 1; i >= 0; i--) {
                    if (users.get(i).getAsString().equals(uid)) {
                        users.remove(i);
                    }
                }
            }
        }
        return StartHandlers.ok().build();
    }

    static Object isStar(Store store, StubServer.Request r, String id) {
        JsonObject me = store.userByToken(r.token());
        JsonObject post = findPost(store, id);
        boolean liked = me != null && post != null && contains(array(post, "likers"), str(me, "id"));
        return StartHandlers.ok().add("data", liked ? "1" : "0").build();
    }

    static Object likers(Store store, StubServer.Request r, String id) {
        JsonObject post = findPost(store, id);
        if (post == null) {
            return StartHandlers.fail("This dynamic was deleted");
        }
        JsonArray people = new JsonArray();
        JsonArray ids = array(post, "likers");
        int num = Math.max(1, number(r.param("num"), 20));
        int from = Math.max(0, number(r.param("page"), 0)) * num;
        for (int i = ids.size() - 1 - from; i >= 0 && i > ids.size() - 1 - from - num; i--) {
            JsonObject u = store.findUser("id", ids.get(i).getAsString());
            if (u != null) {
                JsonObject user = new JsonObject();
                for (String f : new String[]{"id", "nickname", "avatar", "gender", "usernumber"}) {
                    user.addProperty(f, str(u, f));
                }
                JsonObject like = new JsonObject();
                like.add("user", user);
                people.add(like);
            }
        }
        return StartHandlers.ok().add("number", ids.size()).add("likepeople", people).build();
    }

    static Object delete(Store store, StubServer.Request r, String id) {
        JsonObject me = store.userByToken(r.token());
        JsonObject post = findPost(store, id);
        if (post == null) {
            return StartHandlers.fail("This dynamic was deleted");
        }
        if (me == null || !str(me, "id").equals(str(post, "user_id"))) {
            return StartHandlers.fail("Only its author can delete a dynamic");
        }
        synchronized (store) {
            table(store, "posts").remove(post);
        }
        return StartHandlers.ok().build();
    }

    static Object report(Store store, StubServer.Request r, String id) {
        JsonObject me = store.userByToken(r.token());
        JsonObject post = findPost(store, id);
        if (me == null || post == null) {
            return StartHandlers.fail(me == null ? "Please sign in again" : "This dynamic was deleted");
        }
        JsonObject report = new JsonObject();
        report.addProperty("userid", str(me, "id"));
        report.addProperty("reason", r.param("reason"));
        synchronized (store) {
            array(post, "reports").add(report);
        }
        return StartHandlers.ok().add("msg", "Reported").build();
    }

    /** Buys a paid post: its photo_cost comes off the buyer's balance once. */
    static Object buy(Store store, StubServer.Request r) {
        JsonObject me = store.userByToken(r.token());
        JsonObject post = findPost(store, r.param("photoid"));
        if (me == null || post == null) {
            return StartHandlers.fail(me == null ? "Please sign in again" : "This dynamic was deleted");
        }
        synchronized (store) {
            JsonArray buyers = array(post, "buyers");
            if (!contains(buyers, str(me, "id"))) {
                long balance = number(str(me, "balance"), 0);
                long cost = number(str(post, "photo_cost"), 0);
                if (cost > balance) {
                    return StartHandlers.fail("Your balance is not enough");
                }
                me.addProperty("balance", String.valueOf(balance - cost));
                buyers.add(str(me, "id"));
            }
        }
        return StartHandlers.ok().build();
    }

    static Object comments(Store store, StubServer.Request r, String id) {
        JsonObject post = findPost(store, id);
        if (post == null) {
            return StartHandlers.fail("This dynamic was deleted");
        }
        JsonArray data = new JsonArray();
        synchronized (store) {
            JsonArray all = array(post, "comments");
            int num = Math.max(1, number(r.param("num"), 20));
            int from = Math.max(0, number(r.param("page"), 0)) * num;
            for (int i = all.size() - 1 - from; i >= 0 && i > all.size() - 1 - from - num; i--) {
                JsonObject c = all.get(i).getAsJsonObject().deepCopy();
                JsonObject u = store.findUser("id", str(c, "user_id"));
                JsonObject user = new JsonObject();
                if (u != null) {
                    for (String f : new String[]{"id", "nickname", "avatar", "gender"}) {
                        user.addProperty(f, str(u, f));
                    }
                }
                c.add("user", user);
                data.add(c);
            }
        }
        return StartHandlers.ok().add("data", data).build();
    }

    /**
     * A comment, or with tocommentid a reply that names the replied-to author. The post's setting
     * decides who may comment: only_friend 0 everyone, 1 users the author follows, 2 the author.
     */
    static Object addComment(StubServer server, StubServer.Request r, String id) {
        Store store = server.store;
        JsonObject me = store.userByToken(r.token());
        JsonObject post = findPost(store, id);
        if (me == null || post == null) {
            return StartHandlers.fail(me == null ? "Please sign in again" : "This dynamic was deleted");
        }
        String uid = str(me, "id");
        String author = str(post, "user_id");
        String mode = str(post, "only_friend");
        if (!uid.equals(author) && ("2".equals(mode) || ("1".equals(mode) && !follows(store, author, uid)))) {
            return StartHandlers.fail("The author has closed comments to you");
        }
        if (r.param("content").trim().isEmpty()) {
            return StartHandlers.fail("Please say something");
        }
        JsonObject comment = new JsonObject();
        synchronized (store) {
            int next = 70001;
            for (JsonElement p : table(store, "posts")) {
                for (JsonElement c : array(p.getAsJsonObject(), "comments")) {
                    next = Math.max(next, number(str(c.getAsJsonObject(), "id"), 0) + 1);
                }
            }
            comment.addProperty("id", String.valueOf(next));
            comment.addProperty("user_id", uid);
            comment.addProperty("content", r.param("content"));
            comment.addProperty("created_at", String.valueOf(System.currentTimeMillis() / 1000));
            for (JsonElement c : array(post, "comments")) {
                if (str(c.getAsJsonObject(), "id").equals(r.param("tocommentid"))) {
                    JsonObject to = store.findUser("id", str(c.getAsJsonObject(), "user_id"));
                    comment.addProperty("refer_nickname", to == null ? "" : str(to, "nickname"));
                }
            }
            array(post, "comments").add(comment);
        }
        routes(server);
        JsonArray data = new JsonArray();
        data.add(comment);
        return StartHandlers.ok().add("data", data).build();
    }

    /** Deletes a comment: its author or the post's author may. */
    static Object deleteComment(Store store, StubServer.Request r, String cid) {
        JsonObject me = store.userByToken(r.token());
        if (me == null) {
            return StartHandlers.fail("Please sign in again");
        }
        synchronized (store) {
            for (JsonElement p : table(store, "posts")) {
                JsonArray all = array(p.getAsJsonObject(), "comments");
                for (int i = 0; i < all.size(); i++) {
                    JsonObject c = all.get(i).getAsJsonObject();
                    if (str(c, "id").equals(cid)) {
                        String uid = str(me, "id");
                        if (!uid.equals(str(c, "user_id")) && !uid.equals(str(p.getAsJsonObject(), "user_id"))) {
                            return StartHandlers.fail("You can not delete this comment");
                        }
                        all.remove(i);
                        return StartHandlers.ok().build();
                    }
                }
            }
        }
        return StartHandlers.fail("This comment was deleted");
    }

    /** Passes (approves) a comment on one of the signed-in user's posts. */
    static Object passComment(Store store, StubServer.Request r) {
        JsonObject me = store.userByToken(r.token());
        String cid = r.param("photocommentid");
        synchronized (store) {
            for (JsonElement p : table(store, "posts")) {
                for (JsonElement c : array(p.getAsJsonObject(), "comments")) {
                    if (str(c.getAsJsonObject(), "id").equals(cid)) {
                        if (me == null || !str(me, "id").equals(str(p.getAsJsonObject(), "user_id"))) {
                            return StartHandlers.fail("Only the author can pass a comment");
                        }
                        c.getAsJsonObject().addProperty("pass", "1");
                        return StartHandlers.ok().build();
                    }
                }
            }
        }
        return StartHandlers.fail("This comment was deleted");
    }
}
