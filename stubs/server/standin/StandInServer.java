// Stand-in for the app's API server, which can't be had; written here for tests and the start
// command. It keeps everything in memory and computes every answer from what it holds.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * HTTP server on 127.0.0.1 answering every endpoint the app calls, and the same over https on the
 * next port, where the app's image CDN setting points. Auth is the "auth" query
 * parameter only. Ids are 24 lowercase hex digits from one counter shared by every object type
 * (and every server in this JVM); dates are epoch seconds.
 */
public class StandInServer {
    public static final int DEFAULT_PORT = 8642;
    static final String COURSES_FILE = "stubs/server/courses.json";
    /** Key and certificate (for 127.0.0.1) of the image CDN; the test JVM trusts it (pom.xml). */
    static final String CDN_KEYS = "stubs/server/cdn.p12";

    private static final int FEED_LIMIT = 15;
    private static final int NOTIFICATION_LIMIT = 50;
    private static final int SEARCH_LIMIT = 30;
    private static final double NEARBY_KM = 100;

    private static final AtomicLong ID_COUNTER = new AtomicLong();
    private static final String ID_PREFIX = String.format("%08x", System.currentTimeMillis() / 1000);

    private HttpServer server;
    /** The image CDN: the same answers over https, on the next port. */
    private HttpsServer cdn;
    private final ExecutorService executor;
    private final int port;
    private final String baseUrl;
    private final SecureRandom random = new SecureRandom();

    private final Map<String, UserRec> users = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    /** follower id to (lead id to time followed) */
    private final Map<String, Map<String, Long>> leads = new HashMap<>();
    private final Map<String, ItemRec> items = new LinkedHashMap<>();
    private final Map<String, ImageRec> images = new HashMap<>();
    private final Map<String, byte[]> generatedPngs = new HashMap<>();
    private final List<CourseRec> courses = new ArrayList<>();
    /** user id to (course slug to progress) */
    private final Map<String, Map<String, ProgressRec>> progress = new HashMap<>();
    private final Map<String, JsonObject> blockProgress = new LinkedHashMap<>();
    private final List<NoteRec> notes = new ArrayList<>();
    private final List<JsonObject> invitations = new ArrayList<>();
    private final Map<String, GcmRec> gcm = new LinkedHashMap<>();
    /** What the server handed to GCM: reg_key and the message's data (a notification's JSON text). */
    private final List<JsonObject> pushes = new ArrayList<>();
    private final List<JsonObject> analyticsEvents = new ArrayList<>();
    private final List<JsonObject> complaints = new ArrayList<>();

    private long lastStamp;

    private StandInServer(int port) throws IOException {
        executor = Executors.newFixedThreadPool(4, runnable -> {
            Thread thread = new Thread(runnable, "stand-in-server");
            thread.setDaemon(true);
            return thread;
        });
        listen(port);
        this.port = server.getAddress().getPort();
        baseUrl = "http://127.0.0.1:" + this.port;
        try {
            loadCourses();
        } catch (IOException | RuntimeException e) {
            server.stop(0);
            cdn.stop(0);
            executor.shutdownNow();
            throw new IOException("could not read " + COURSES_FILE + " (relative to the project root, the working"
                    + " directory): " + e, e);
        }
    }

    /** A new, not yet started server on 127.0.0.1:port (0 picks a free port) that answers with handle. */
    private void listen(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        cdn = HttpsServer.create(new InetSocketAddress("127.0.0.1", port == 0 ? 0 : port + 1), 0);
        char[] password = "standin".toCharArray();
        try (InputStream in = new FileInputStream(CDN_KEYS)) {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, password);
            KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagers.init(keys, password);
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(keyManagers.getKeyManagers(), null, null);
            cdn.setHttpsConfigurator(new HttpsConfigurator(ssl));
        } catch (GeneralSecurityException e) {
            throw new IOException("could not read " + CDN_KEYS + ": " + e, e);
        }
        cdn.setExecutor(executor);
        cdn.createContext("/", this::handle);
    }

    /** Starts a server on 127.0.0.1:port (0 picks a free port). */
    public static StandInServer start(int port) throws IOException {
        StandInServer standIn = new StandInServer(port);
        standIn.server.start();
        standIn.cdn.start();
        return standIn;
    }

    public void stop() {
        close();
        executor.shutdownNow();
    }

    /** Closes the port, as a server out of reach does; what it holds stays for reopen(). */
    public void close() {
        server.stop(0);
        cdn.stop(0);
    }

    /** Listens on the same port again after close(). */
    public void reopen() throws IOException {
        listen(port);
        server.start();
        cdn.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return baseUrl;
    }

    /** The bodies POSTed to /analytics/events, oldest first. */
    public synchronized List<JsonObject> analyticsEvents() {
        return copies(analyticsEvents);
    }

    /** Every complaint filed: user, moments (ids), created_at. */
    public synchronized List<JsonObject> complaints() {
        return copies(complaints);
    }

    /** Every invitation sent: _id, sender, channel, method, variant, recipient, status, web_link. */
    public synchronized List<JsonObject> invitations() {
        return copies(invitations);
    }

    /** Every push registration: reg_key, user, active. */
    public synchronized List<JsonObject> gcmRegistrations() {
        List<JsonObject> result = new ArrayList<>();
        for (GcmRec rec : gcm.values()) {
            JsonObject o = new JsonObject();
            o.addProperty("reg_key", rec.regKey);
            o.addProperty("user", rec.userId);
            o.addProperty("active", rec.active);
            result.add(o);
        }
        return result;
    }

    /** Every push sent, oldest first: reg_key and data, as GCM would deliver them to that device. */
    public synchronized List<JsonObject> pushes() {
        return copies(pushes);
    }

    /** The latest block progress per user, course, day and block: user, course_slug, day, block_id, progress. */
    public synchronized List<JsonObject> blockProgress() {
        return copies(blockProgress.values());
    }

    public static void main(String[] args) throws Exception {
        StandInServer standIn = start(DEFAULT_PORT);
        Runtime.getRuntime().addShutdownHook(new Thread(standIn::stop));
        System.out.println("Stand-in API server listening on " + standIn.baseUrl());
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- records

    private static class UserRec {
        String id;
        long createdAt;
        long updatedAt;
        String email;
        String password;
        String firstName;
        String lastName;
        String bio;
        String gender = "unspecified";
        String accountType = "public";
        List<String> tags = new ArrayList<>();
        JsonElement loc;
        String imageIdentifier;

        String fullName() {
            return firstName + " " + lastName;
        }
    }

    /** A moment or an inspiration ("me too"). */
    private static class ItemRec {
        String id;
        String subType;
        String userId;
        String sourceId;
        long createdAt;
        long updatedAt;
        String text;
        String privacy = "public";
        String imageIdentifier;
        String collectionName;
        String course;
        String promptId;
        JsonElement loc;
        Set<String> taggedUserIds = new LinkedHashSet<>();
        List<CommentRec> comments = new ArrayList<>();
        List<SmileRec> smiles = new ArrayList<>();

        boolean isMoment() {
            return "moment".equals(subType);
        }
    }

    private static class CommentRec {
        String id;
        String userId;
        String text;
        long createdAt;
    }

    private static class SmileRec {
        String id;
        String userId;
        long createdAt;
    }

    private static class ImageRec {
        byte[] data;
        String type;
        int width;
        int height;
    }

    private static class CourseRec {
        String id;
        long updatedAt;
        JsonObject definition;

        String slug() {
            return definition.get("slug").getAsString();
        }

        JsonObject content() {
            return definition.getAsJsonObject("content");
        }

        boolean hasIntro() {
            JsonElement intro = content().get("intro");
            return intro != null && !intro.isJsonNull();
        }

        int lessonCount() {
            return content().getAsJsonArray("lessons").size();
        }
    }

    private static class ProgressRec {
        String slug;
        int currentLesson;
        long updatedAt;
    }

    private static class NoteRec {
        String id;
        String recipientId;
        String senderId;
        String type;
        String target;
        String fallbackText;
        String status = "new";
        JsonObject tokens;
        long updatedAt;
    }

    private static class GcmRec {
        String keyId;
        String regId;
        String regKey;
        String userId;
        boolean active;
        long updatedAt;
    }

    /** A non-JSON answer. */
    private static class Binary {
        final String contentType;
        final byte[] data;

        Binary(String contentType, byte[] data) {
            this.contentType = contentType;
            this.data = data;
        }
    }

    private static class Req {
        final String method;
        final String path;
        final List<String> segments = new ArrayList<>();
        final Map<String, List<String>> query;
        final byte[] body;
        final String contentType;
        private JsonObject json;

        Req(HttpExchange exchange) throws IOException {
            method = exchange.getRequestMethod().toUpperCase();
            path = exchange.getRequestURI().getRawPath();
            for (String segment : path.split("/")) {
                if (!segment.isEmpty()) {
                    segments.add(Wire.decode(segment));
                }
            }
            query = Wire.parseQuery(exchange.getRequestURI().getRawQuery());
            body = exchange.getRequestBody().readAllBytes();
            contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        }

        String q(String key) {
            List<String> values = query.get(key);
            return values == null || values.isEmpty() ? null : values.get(0);
        }

        List<String> qAll(String key) {
            List<String> values = query.get(key);
            return values == null ? Collections.<String>emptyList() : values;
        }

        JsonObject json() {
            if (json == null) {
                json = Wire.jsonObject(body);
            }
            return json;
        }

        String seg(int index) {
            return segments.get(index);
        }

        boolean is(String method, int size) {
            return this.method.equals(method) && segments.size() == size;
        }
    }

    // ---------------------------------------------------------------- dispatch

    private void handle(HttpExchange exchange) throws IOException {
        try {
            Req req = new Req(exchange);
            Object answer;
            synchronized (this) {
                answer = route(req);
            }
            if (answer instanceof Binary) {
                Binary binary = (Binary) answer;
                Wire.send(exchange, 200, binary.contentType, binary.data);
            } else {
                Wire.sendJson(exchange, 200, (JsonElement) answer);
            }
        } catch (Wire.HttpError e) {
            sendError(exchange, e.status, e.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            sendError(exchange, 500, String.valueOf(e));
        } finally {
            exchange.close();
        }
    }

    private static void sendError(HttpExchange exchange, int status, String message) throws IOException {
        JsonObject error = new JsonObject();
        error.addProperty("status", status);
        error.addProperty("error", message);
        Wire.sendJson(exchange, status, error);
    }

    private Object route(Req r) {
        int segmentCount = r.segments.size();
        String head = segmentCount == 0 ? "" : r.seg(0);
        switch (head) {
            case "login":
                if (r.is("POST", 1)) return login(r);
                break;
            case "user":
                if (r.is("GET", 1)) return r.q("email") != null ? userByEmail(r) : userJson(auth(r));
                if (r.is("POST", 1)) return register(r);
                if (r.is("PUT", 1)) return updateUser(r);
                if (r.is("PUT", 2) && r.seg(1).equals("tag")) return setTags(r);
                if (r.is("GET", 2)) return userJson(user(r.seg(1)));
                if (r.is("DELETE", 2)) return deleteUser(r);
                break;
            case "user_search":
                if (r.is("GET", 1)) return searchUsers(r);
                break;
            case "moment_count":
                if (r.is("GET", 1)) return momentCount(r);
                break;
            case "user_avatar":
                if (r.is("GET", 2)) return avatar(r.seg(1));
                break;
            case "images":
                if (r.is("GET", 2) && r.seg(1).endsWith(".png")) return generatedPng(r.seg(1));
                break;
            case "follow":
                if (segmentCount == 2 && r.seg(1).equals("lead")) {
                    if (r.method.equals("GET")) return leadListJson(auth(r));
                    if (r.method.equals("PUT")) return follow(r);
                    if (r.method.equals("DELETE")) return unfollow(r);
                }
                if (r.is("GET", 2) && r.seg(1).equals("follower")) return followerListJson(auth(r));
                break;
            case "discover_feed":
            case "friends_feed":
            case "location_feed":
            case "public_collection":
                if (r.is("GET", 1)) return feed(r, head, null);
                break;
            case "user_feed":
            case "course_feed":
                if (r.is("GET", 2)) return feed(r, head, r.seg(1));
                break;
            case "moment":
                if (r.is("POST", 1)) return postMoment(r);
                if (r.is("GET", 2)) return itemResult(auth(r), visibleItem(r.seg(1), auth(r)));
                if (r.is("PUT", 2)) return editMoment(r);
                if (r.is("DELETE", 2)) return deleteMoment(r);
                break;
            case "inspiration":
                if (r.is("POST", 1)) return postInspiration(r);
                if (r.is("GET", 2)) return itemResult(auth(r), visibleItem(r.seg(1), auth(r)));
                break;
            case "feed_item":
                if (segmentCount == 3 && r.seg(2).equals("comment")) {
                    if (r.method.equals("GET")) return comments(r);
                    if (r.method.equals("POST")) return postComment(r);
                }
                if (segmentCount == 3 && r.seg(2).equals("smile")) {
                    if (r.method.equals("GET")) return smiles(r);
                    if (r.method.equals("POST")) return postSmile(r);
                }
                break;
            case "violation":
                if (r.is("POST", 2) && r.seg(1).equals("complaint")) return complaint(r);
                break;
            case "image":
                if (r.is("POST", 1)) return postImage(r);
                break;
            case "v4":
                if (r.is("GET", 2) && r.seg(1).equals("course")) return allCourses(r);
                if (r.is("GET", 3) && r.seg(1).equals("user_course")) return userCourse(r);
                break;
            case "course_progress":
                if (r.is("GET", 1)) return progressList(r);
                if (r.is("POST", 2)) return courseProgressOp(r);
                break;
            case "course_block_progress":
                if (r.is("PUT", 4)) return putBlockProgress(r);
                break;
            case "content":
                if (r.is("GET", 1)) return bannerContent(r);
                break;
            case "collection":
                if (r.is("GET", 1)) return collections(r);
                break;
            case "notification_page":
                if (r.is("GET", 1)) return notificationPage(r);
                break;
            case "notification":
                if (r.is("DELETE", 2)) return markNotificationRead(r);
                break;
            case "email_friend":
                if (r.is("POST", 1)) return emailFriends(r);
                break;
            case "invitation":
                if (r.is("POST", 1)) return invite(r);
                break;
            case "gcm":
                if (r.is("POST", 2)) return registerGcm(r);
                if (r.is("DELETE", 2)) return unregisterGcm(r);
                break;
            case "analytics":
                if (r.is("POST", 2) && r.seg(1).equals("events")) return analyticsEvent(r);
                break;
            default:
                // image CDN layout: /ab/cd/abcdef.jpg (and the resized _s.jpg)
                if (r.is("GET", 3)) return cdnImage(r);
                break;
        }
        throw new Wire.HttpError(404, "no such endpoint: " + r.method + " " + r.path);
    }

    // ---------------------------------------------------------------- helpers

    private static String newId() {
        return ID_PREFIX + String.format("%016x", ID_COUNTER.incrementAndGet());
    }

    private String newToken() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder token = new StringBuilder();
        for (byte b : bytes) {
            token.append(String.format("%02x", b));
        }
        return token.toString();
    }

    /** The current time in seconds, never before an earlier stamp. */
    private long now() {
        return Math.max(System.currentTimeMillis() / 1000, lastStamp);
    }

    /**
     * A time in seconds later than every earlier stamp, so feed items, notifications and course
     * progress never share a date and "until" paging never skips or repeats one.
     */
    private long stamp() {
        lastStamp = Math.max(System.currentTimeMillis() / 1000, lastStamp + 1);
        return lastStamp;
    }

    private static List<JsonObject> copies(Iterable<JsonObject> objects) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject o : objects) {
            result.add(o.deepCopy());
        }
        return result;
    }

    private static Wire.HttpError bad(String message) {
        return new Wire.HttpError(400, message);
    }

    private static Wire.HttpError notFound(String message) {
        return new Wire.HttpError(404, message);
    }

    /** The user of the request's token; 401 without a known one. */
    private UserRec auth(Req r) {
        String token = r.q("auth");
        if (token == null || token.isEmpty()) {
            throw new Wire.HttpError(401, "auth token required");
        }
        String userId = tokens.get(token);
        if (userId == null || !users.containsKey(userId)) {
            throw new Wire.HttpError(401, "unknown auth token");
        }
        return users.get(userId);
    }

    /** The user of the request's token, or null when it has none or an unknown one. */
    private UserRec optionalAuth(Req r) {
        String userId = tokens.get(r.q("auth") == null ? "" : r.q("auth"));
        return userId == null ? null : users.get(userId);
    }

    private UserRec user(String id) {
        UserRec user = users.get(id);
        if (user == null) {
            throw notFound("no such user: " + id);
        }
        return user;
    }

    private UserRec userWithEmail(String email) {
        for (UserRec user : users.values()) {
            if (user.email.equalsIgnoreCase(email.trim())) {
                return user;
            }
        }
        return null;
    }

    /** A string field of the body: null when absent or null, 400 when not a plain value. */
    private static String str(JsonObject body, String key) {
        JsonElement value = body.get(key);
        if (value == null || value.isJsonNull()) {
            return null;
        }
        if (!value.isJsonPrimitive()) {
            throw bad(key + " must be a plain value");
        }
        return value.getAsString();
    }

    private static String required(JsonObject body, String key) {
        String value = str(body, key);
        if (value == null || value.trim().isEmpty()) {
            throw bad(key + " is required");
        }
        return value;
    }

    private static List<String> stringList(JsonElement value, String key) {
        if (value == null || !value.isJsonArray()) {
            throw bad(key + " must be a list");
        }
        List<String> result = new ArrayList<>();
        for (JsonElement element : value.getAsJsonArray()) {
            if (element.isJsonPrimitive()) {
                result.add(element.getAsString());
            } else if (element.isJsonObject() && element.getAsJsonObject().has("_id")) {
                result.add(element.getAsJsonObject().get("_id").getAsString());
            } else {
                throw bad(key + " must hold plain values");
            }
        }
        return result;
    }

    private static String oneOf(String value, String key, String... allowed) {
        String lower = value.toLowerCase();
        for (String a : allowed) {
            if (a.equals(lower)) {
                return lower;
            }
        }
        throw bad(key + " must be one of " + String.join(", ", allowed));
    }

    private String knownImage(String imageIdentifier) {
        if (imageIdentifier != null && !images.containsKey(imageIdentifier)) {
            throw bad("unknown image_identifier: " + imageIdentifier);
        }
        return imageIdentifier;
    }

    private static int intParam(Req r, String key, int fallback) {
        String value = r.q(key);
        if (value == null || value.isEmpty()) {
            return fallback;
        }
        try {
            return Math.max(0, Integer.parseInt(value.trim()));
        } catch (NumberFormatException e) {
            throw bad(key + " must be a number");
        }
    }

    private static Double doubleParam(Req r, String key) {
        String value = r.q(key);
        if (value == null || value.isEmpty()) {
            return null;
        }
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            throw bad(key + " must be a number");
        }
    }

    private static JsonArray strings(Iterable<String> values) {
        JsonArray array = new JsonArray();
        for (String value : values) {
            array.add(value);
        }
        return array;
    }

    // ---------------------------------------------------------------- JSON of the records

    private JsonObject userJson(UserRec u) {
        JsonObject o = new JsonObject();
        o.addProperty("_id", u.id);
        o.addProperty("updated_at", u.updatedAt);
        o.addProperty("created_at", u.createdAt);
        o.addProperty("account_type", u.accountType);
        o.addProperty("bio", u.bio);
        o.addProperty("gender", u.gender);
        o.addProperty("first_name", u.firstName);
        o.addProperty("last_name", u.lastName);
        o.addProperty("email", u.email);
        o.add("tags", strings(u.tags));
        o.add("loc", u.loc == null ? null : u.loc.deepCopy());
        o.addProperty("image_identifier", u.imageIdentifier);
        o.addProperty("happy_days", happyDays(u));
        JsonArray imagesList = new JsonArray();
        ImageRec image = u.imageIdentifier == null ? null : images.get(u.imageIdentifier);
        if (image != null) {
            JsonObject spec = new JsonObject();
            spec.addProperty("uri", baseUrl + "/user_avatar/" + u.id);
            spec.addProperty("width", image.width);
            spec.addProperty("height", image.height);
            imagesList.add(spec);
        }
        o.add("images_list", imagesList);
        return o;
    }

    /** Days (UTC) on which the user posted a moment. */
    private int happyDays(UserRec u) {
        Set<Object> days = new HashSet<>();
        for (ItemRec item : items.values()) {
            if (item.isMoment() && item.userId.equals(u.id)) {
                days.add(Instant.ofEpochSecond(item.createdAt).atZone(ZoneOffset.UTC).toLocalDate());
            }
        }
        return days.size();
    }

    private JsonObject itemJson(ItemRec item, UserRec viewer) {
        JsonObject o = new JsonObject();
        o.addProperty("_id", item.id);
        o.addProperty("updated_at", item.updatedAt);
        o.addProperty("sub_type", item.subType);
        o.add("user", userJson(users.get(item.userId)));
        if (!item.isMoment()) {
            ItemRec source = items.get(item.sourceId);
            o.add("original_author", source == null ? null : userJson(users.get(source.userId)));
        }
        o.addProperty("created_at", item.createdAt);
        o.addProperty("publish_date", item.createdAt);
        o.add("comments", commentsJson(item));
        o.add("smiles", smilesJson(item));
        boolean smiled = false;
        for (SmileRec smile : item.smiles) {
            smiled |= viewer != null && smile.userId.equals(viewer.id);
        }
        o.addProperty("smile_count", item.smiles.size());
        o.addProperty("smiled", smiled);
        if (item.isMoment()) {
            o.addProperty("text", item.text);
            o.addProperty("privacy", item.privacy);
            o.addProperty("image_identifier", item.imageIdentifier);
            o.addProperty("collection_name", item.collectionName);
            o.add("loc", item.loc == null ? null : item.loc.deepCopy());
        }
        return o;
    }

    private JsonArray commentsJson(ItemRec item) {
        JsonArray comments = new JsonArray();
        for (CommentRec comment : item.comments) {
            comments.add(commentJson(comment));
        }
        return comments;
    }

    private JsonArray smilesJson(ItemRec item) {
        JsonArray smiles = new JsonArray();
        for (SmileRec smile : item.smiles) {
            smiles.add(smileJson(smile));
        }
        return smiles;
    }

    private JsonObject commentJson(CommentRec comment) {
        JsonObject o = new JsonObject();
        o.addProperty("_id", comment.id);
        o.addProperty("updated_at", comment.createdAt);
        o.add("user", userJson(users.get(comment.userId)));
        o.addProperty("text", comment.text);
        o.addProperty("created_at", comment.createdAt);
        return o;
    }

    private JsonObject smileJson(SmileRec smile) {
        JsonObject o = new JsonObject();
        o.addProperty("_id", smile.id);
        o.addProperty("updated_at", smile.createdAt);
        o.add("user", userJson(users.get(smile.userId)));
        o.addProperty("created_at", smile.createdAt);
        return o;
    }

    private JsonObject leadListJson(UserRec owner) {
        JsonObject o = new JsonObject();
        o.add("user", userJson(owner));
        JsonArray list = new JsonArray();
        for (String leadId : leads.getOrDefault(owner.id, Collections.<String, Long>emptyMap()).keySet()) {
            list.add(relationJson(users.get(leadId)));
        }
        o.add("leads", list);
        return o;
    }

    private JsonObject followerListJson(UserRec owner) {
        JsonObject o = new JsonObject();
        o.add("user", userJson(owner));
        JsonArray list = new JsonArray();
        for (Map.Entry<String, Map<String, Long>> entry : leads.entrySet()) {
            if (entry.getValue().containsKey(owner.id)) {
                list.add(relationJson(users.get(entry.getKey())));
            }
        }
        o.add("followers", list);
        return o;
    }

    /** Every follow is accepted at once: accounts are created public. */
    private JsonObject relationJson(UserRec user) {
        JsonObject o = new JsonObject();
        o.add("user", userJson(user));
        o.addProperty("status", "accepted");
        return o;
    }

    private JsonObject courseJson(CourseRec course, UserRec viewer) {
        JsonObject o = course.definition.deepCopy();
        o.addProperty("_id", course.id);
        o.addProperty("updated_at", course.updatedAt);
        o.addProperty("content_length", course.lessonCount());
        o.addProperty("has_intro", course.hasIntro());
        ProgressRec p = viewer == null ? null : progressOf(viewer).get(course.slug());
        o.add("user_progress", p == null ? null : progressJson(p));
        return o;
    }

    private static JsonObject progressJson(ProgressRec p) {
        JsonObject o = new JsonObject();
        o.addProperty("course_slug", p.slug);
        o.addProperty("current_lesson", p.currentLesson);
        o.addProperty("updated_at", p.updatedAt);
        return o;
    }

    private JsonObject noteJson(NoteRec note) {
        JsonObject o = new JsonObject();
        o.addProperty("_id", note.id);
        o.addProperty("updated_at", note.updatedAt);
        o.addProperty("type", note.type);
        o.addProperty("fallback_text", note.fallbackText);
        o.addProperty("status", note.status);
        o.addProperty("target", note.target);
        o.add("tokens", note.tokens.deepCopy());
        o.add("user", userJson(users.get(note.recipientId)));
        return o;
    }

    // ---------------------------------------------------------------- users

    private JsonObject authenticated(UserRec user) {
        String token = newToken();
        tokens.put(token, user.id);
        JsonObject o = new JsonObject();
        o.add("user", userJson(user));
        o.addProperty("access_token_key", token);
        return o;
    }

    private JsonObject login(Req r) {
        JsonObject body = r.json();
        String email = required(body, "email");
        String password = required(body, "password");
        UserRec user = userWithEmail(email);
        if (user == null || !user.password.equals(password)) {
            throw new Wire.HttpError(401, "wrong email or password");
        }
        return authenticated(user);
    }

    private JsonObject register(Req r) {
        JsonObject body = r.json();
        String email = required(body, "email").trim();
        String password = required(body, "password");
        String firstName = required(body, "first_name");
        String lastName = required(body, "last_name");
        if (userWithEmail(email) != null) {
            throw new Wire.HttpError(409, "a user with this email exists");
        }
        UserRec user = new UserRec();
        user.id = newId();
        user.createdAt = now();
        user.updatedAt = user.createdAt;
        user.email = email;
        user.password = password;
        user.firstName = firstName;
        user.lastName = lastName;
        if (str(body, "account_type") != null) {
            user.accountType = oneOf(str(body, "account_type"), "account_type", "public", "private", "unspecified");
        }
        if (str(body, "gender") != null) {
            user.gender = oneOf(str(body, "gender"), "gender", "male", "female", "unspecified");
        }
        user.loc = location(body.get("loc"));
        user.imageIdentifier = knownImage(str(body, "image_identifier"));
        users.put(user.id, user);
        return authenticated(user);
    }

    private static JsonElement location(JsonElement loc) {
        if (loc == null || loc.isJsonNull()) {
            return null;
        }
        if (!loc.isJsonObject() || !loc.getAsJsonObject().has("coords")) {
            throw bad("loc must be {coords:[lng,lat], ...}");
        }
        return loc.deepCopy();
    }

    private JsonObject userByEmail(Req r) {
        auth(r);
        UserRec user = userWithEmail(r.q("email"));
        if (user == null) {
            throw notFound("no user with email " + r.q("email"));
        }
        return userJson(user);
    }

    private JsonObject updateUser(Req r) {
        UserRec user = auth(r);
        JsonObject body = r.json();
        if (body.has("email")) {
            String email = required(body, "email").trim();
            UserRec other = userWithEmail(email);
            if (other != null && other != user) {
                throw new Wire.HttpError(409, "a user with this email exists");
            }
            user.email = email;
        }
        if (body.has("password")) user.password = required(body, "password");
        if (body.has("first_name")) user.firstName = required(body, "first_name");
        if (body.has("last_name")) user.lastName = required(body, "last_name");
        if (body.has("bio")) user.bio = str(body, "bio");
        if (body.has("gender")) user.gender = oneOf(required(body, "gender"), "gender", "male", "female", "unspecified");
        if (body.has("account_type")) {
            user.accountType = oneOf(required(body, "account_type"), "account_type", "public", "private", "unspecified");
        }
        if (body.has("image_identifier")) user.imageIdentifier = knownImage(str(body, "image_identifier"));
        if (body.has("loc")) user.loc = location(body.get("loc"));
        if (body.has("tags")) user.tags = stringList(body.get("tags"), "tags");
        user.updatedAt = now();
        return userJson(user);
    }

    private JsonObject setTags(Req r) {
        UserRec user = auth(r);
        user.tags = stringList(r.json().get("tags"), "tags");
        user.updatedAt = now();
        JsonObject o = new JsonObject();
        o.add("tags", strings(user.tags));
        return o;
    }

    private JsonObject deleteUser(Req r) {
        UserRec me = auth(r);
        UserRec user = user(r.seg(1));
        if (user != me) {
            throw new Wire.HttpError(403, "only your own account can be deleted");
        }
        users.remove(user.id);
        tokens.values().removeIf(id -> id.equals(user.id));
        leads.remove(user.id);
        for (Map<String, Long> followed : leads.values()) {
            followed.remove(user.id);
        }
        for (ItemRec item : new ArrayList<>(items.values())) {
            if (item.userId.equals(user.id)) {
                removeItem(item);
            } else {
                item.comments.removeIf(c -> c.userId.equals(user.id));
                item.smiles.removeIf(s -> s.userId.equals(user.id));
            }
        }
        notes.removeIf(note -> note.recipientId.equals(user.id) || note.senderId.equals(user.id));
        progress.remove(user.id);
        for (GcmRec rec : gcm.values()) {
            if (user.id.equals(rec.userId)) {
                rec.active = false;
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("status", "deleted");
        return o;
    }

    private JsonObject searchUsers(Req r) {
        auth(r);
        String query = r.q("query");
        if (query == null || query.trim().isEmpty()) {
            throw bad("query is required");
        }
        String needle = query.trim().toLowerCase();
        int limit = intParam(r, "limit", SEARCH_LIMIT);
        JsonArray result = new JsonArray();
        for (UserRec user : users.values()) {
            if (result.size() >= limit) {
                break;
            }
            if (user.fullName().toLowerCase().contains(needle)) {
                result.add(userJson(user));
            }
        }
        JsonObject o = new JsonObject();
        o.add("result", result);
        return o;
    }

    private JsonObject momentCount(Req r) {
        String owner = r.q("owner");
        if (owner == null) {
            throw bad("owner is required");
        }
        user(owner);
        boolean includePrivate = "true".equalsIgnoreCase(r.q("include_private"));
        int count = 0;
        for (ItemRec item : items.values()) {
            if (item.isMoment() && item.userId.equals(owner) && (includePrivate || item.privacy.equals("public"))) {
                count++;
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("moment_count", count);
        return o;
    }

    private Binary avatar(String userId) {
        UserRec user = user(userId);
        ImageRec image = user.imageIdentifier == null ? null : images.get(user.imageIdentifier);
        if (image == null) {
            // a user without a picture gets the grey stand-in one, as the app shows every user's
            return generatedPng("avatar_missing.png");
        }
        return new Binary("image/jpeg", image.data);
    }

    private Binary cdnImage(Req r) {
        String file = r.seg(2);
        String identifier = file.endsWith("_s.jpg") ? file.substring(0, file.length() - 6) + ".jpg" : file;
        ImageRec image = images.get(identifier);
        if (image == null || identifier.length() < 4
                || !r.seg(0).equals(identifier.substring(0, 2)) || !r.seg(1).equals(identifier.substring(2, 4))) {
            throw notFound("no such image: " + r.path);
        }
        return new Binary("image/jpeg", image.data);
    }

    /** A solid PNG whose colour follows from its name; avatar_missing is grey. */
    private Binary generatedPng(String name) {
        byte[] png = generatedPngs.get(name);
        if (png == null) {
            Color color = name.equals("avatar_missing.png")
                    ? new Color(0xBDBDBD)
                    : Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.45f, 0.85f);
            boolean banner = name.contains("banner");
            png = Wire.solidPng(banner ? 640 : 160, banner ? 240 : 160, color);
            generatedPngs.put(name, png);
        }
        return new Binary("image/png", png);
    }

    // ---------------------------------------------------------------- follows

    private JsonObject follow(Req r) {
        UserRec me = auth(r);
        Map<String, Long> followed = leads.computeIfAbsent(me.id, k -> new LinkedHashMap<>());
        for (String leadId : stringList(r.json().get("leads"), "leads")) {
            UserRec lead = users.get(leadId);
            if (lead == null || lead == me || followed.containsKey(leadId)) {
                continue;
            }
            followed.put(leadId, now());
            // following back someone who already follows you makes you friends
            if (follows(lead, me.id)) {
                notify(lead, me, "friend-accept", "u:" + me.id, new JsonObject(),
                        "You and " + me.fullName() + " are now friends!");
            } else {
                notify(lead, me, "new-follower", "u:" + me.id, new JsonObject(),
                        me.fullName() + " is now following you!");
            }
        }
        return leadListJson(me);
    }

    private JsonObject unfollow(Req r) {
        UserRec me = auth(r);
        Map<String, Long> followed = leads.get(me.id);
        if (followed != null) {
            for (String leadId : r.qAll("lead")) {
                followed.remove(leadId);
            }
        }
        return leadListJson(me);
    }

    private boolean follows(UserRec follower, String leadId) {
        return leads.getOrDefault(follower.id, Collections.<String, Long>emptyMap()).containsKey(leadId);
    }

    // ---------------------------------------------------------------- feeds and moments

    private static boolean visible(ItemRec item, UserRec viewer) {
        return item.privacy.equals("public") || (viewer != null && viewer.id.equals(item.userId));
    }

    private JsonObject feed(Req r, String kind, String param) {
        UserRec viewer;
        String sortField = "created_at";
        List<ItemRec> selected = new ArrayList<>();
        switch (kind) {
            case "discover_feed":
                viewer = auth(r);
                sortField = "publish_date";
                for (ItemRec item : items.values()) {
                    if (item.isMoment() && item.privacy.equals("public")) selected.add(item);
                }
                break;
            case "friends_feed":
                viewer = auth(r);
                for (ItemRec item : items.values()) {
                    if ((item.userId.equals(viewer.id) || follows(viewer, item.userId)) && visible(item, viewer)) {
                        selected.add(item);
                    }
                }
                break;
            case "location_feed":
                viewer = auth(r);
                Double lat = doubleParam(r, "lat");
                Double lng = doubleParam(r, "lng");
                if (lat == null || lng == null) {
                    throw bad("lat and lng are required");
                }
                for (ItemRec item : items.values()) {
                    if (item.isMoment() && item.privacy.equals("public") && item.loc != null
                            && distanceKm(item.loc, lat, lng) <= NEARBY_KM) {
                        selected.add(item);
                    }
                }
                break;
            case "user_feed":
                viewer = auth(r);
                user(param);
                boolean includePrivate = "true".equalsIgnoreCase(r.q("include_private"));
                for (ItemRec item : items.values()) {
                    if (item.userId.equals(param) && visible(item, viewer)
                            && (includePrivate || item.privacy.equals("public"))) {
                        selected.add(item);
                    }
                }
                break;
            case "course_feed":
                viewer = auth(r);
                course(param);
                for (ItemRec item : items.values()) {
                    if (item.isMoment() && param.equals(item.course) && visible(item, viewer)) selected.add(item);
                }
                break;
            default: // public_collection
                viewer = optionalAuth(r);
                String collection = r.q("collection");
                if (collection == null) {
                    throw bad("collection is required");
                }
                // The client sends the name unencoded, and the HTTP server ends the request target
                // at the first space, so "Three good things" arrives as "Three": with no collection
                // of exactly that name, names that start with it and a space match.
                boolean exact = false;
                for (ItemRec item : items.values()) {
                    exact |= item.isMoment() && collection.equals(item.collectionName);
                }
                for (ItemRec item : items.values()) {
                    if (item.isMoment() && item.privacy.equals("public") && item.collectionName != null
                            && (exact ? collection.equals(item.collectionName)
                                      : item.collectionName.startsWith(collection + " "))) {
                        selected.add(item);
                    }
                }
                break;
        }
        // newest first; an item's publish date is its creation date
        selected.sort(Comparator.comparingLong((ItemRec item) -> item.createdAt).thenComparing(item -> item.id).reversed());
        Double until = doubleParam(r, "until");
        int limit = intParam(r, "limit", FEED_LIMIT);
        JsonArray page = new JsonArray();
        for (ItemRec item : selected) {
            if (page.size() >= limit) {
                break;
            }
            if (until == null || item.createdAt < until) {
                page.add(itemJson(item, viewer));
            }
        }
        JsonObject o = new JsonObject();
        o.add("feed", page);
        o.addProperty("sort_field", sortField);
        return o;
    }

    private static double distanceKm(JsonElement loc, double lat, double lng) {
        JsonArray coords = loc.getAsJsonObject().getAsJsonArray("coords");
        if (coords == null || coords.size() != 2) {
            return Double.MAX_VALUE;
        }
        double lng2 = coords.get(0).getAsDouble();
        double lat2 = coords.get(1).getAsDouble();
        double dLat = Math.toRadians(lat2 - lat);
        double dLng = Math.toRadians(lng2 - lng);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private ItemRec visibleItem(String id, UserRec viewer) {
        ItemRec item = items.get(id);
        if (item == null || !visible(item, viewer)) {
            throw notFound("no such feed item: " + id);
        }
        return item;
    }

    /** {"result": [item, and for an inspiration its moment when visible]} */
    private JsonObject itemResult(UserRec viewer, ItemRec item) {
        JsonArray result = new JsonArray();
        result.add(itemJson(item, viewer));
        ItemRec source = item.sourceId == null ? null : items.get(item.sourceId);
        if (source != null && visible(source, viewer)) {
            result.add(itemJson(source, viewer));
        }
        JsonObject o = new JsonObject();
        o.add("result", result);
        return o;
    }

    private Set<String> taggedUsers(JsonObject body, UserRec author) {
        Set<String> tagged = new LinkedHashSet<>();
        JsonElement taggedUsers = body.get("tagged_users");
        if (taggedUsers != null && taggedUsers.isJsonObject()) {
            JsonElement ids = taggedUsers.getAsJsonObject().get("happier");
            if (ids != null && !ids.isJsonNull()) {
                for (String id : stringList(ids, "tagged_users")) {
                    if (users.containsKey(id) && !id.equals(author.id)) {
                        tagged.add(id);
                    }
                }
            }
        }
        return tagged;
    }

    private JsonObject postMoment(Req r) {
        UserRec me = auth(r);
        JsonObject body = r.json();
        ItemRec moment = new ItemRec();
        moment.text = str(body, "text");
        moment.imageIdentifier = knownImage(str(body, "image_identifier"));
        if ((moment.text == null || moment.text.trim().isEmpty()) && moment.imageIdentifier == null) {
            throw bad("a moment needs text or an image");
        }
        moment.id = newId();
        moment.subType = "moment";
        moment.userId = me.id;
        moment.createdAt = stamp();
        moment.updatedAt = moment.createdAt;
        moment.collectionName = str(body, "collection_name");
        moment.course = str(body, "course");
        moment.promptId = str(body, "prompt_id");
        if (str(body, "privacy") != null) {
            moment.privacy = oneOf(str(body, "privacy"), "privacy", "public", "private");
        }
        // the client sends no place with a moment; it is where its author is
        moment.loc = me.loc == null ? null : me.loc.deepCopy();
        items.put(moment.id, moment);
        tag(moment, me, taggedUsers(body, me));
        return itemJson(moment, me);
    }

    private void tag(ItemRec moment, UserRec author, Set<String> tagged) {
        for (String id : tagged) {
            if (moment.taggedUserIds.add(id)) {
                JsonObject tokens = new JsonObject();
                tokens.add("moment", itemToken(moment));
                tokens.add("feed_item", itemToken(moment));
                notify(users.get(id), author, "tagged-in-moment", "m:" + moment.id, tokens,
                        author.fullName() + " tagged you in a happy moment.");
            }
        }
    }

    private ItemRec ownItem(Req r) {
        UserRec me = auth(r);
        ItemRec item = visibleItem(r.seg(1), me);
        if (!item.userId.equals(me.id)) {
            throw new Wire.HttpError(403, "only the author may change this moment");
        }
        return item;
    }

    private JsonObject editMoment(Req r) {
        ItemRec moment = ownItem(r);
        UserRec me = users.get(moment.userId);
        JsonObject body = r.json();
        if (body.has("text")) moment.text = str(body, "text");
        if (body.has("collection_name")) moment.collectionName = str(body, "collection_name");
        if (body.has("privacy")) moment.privacy = oneOf(required(body, "privacy"), "privacy", "public", "private");
        if (body.has("image_identifier")) moment.imageIdentifier = knownImage(str(body, "image_identifier"));
        moment.updatedAt = now();
        tag(moment, me, taggedUsers(body, me));
        return itemJson(moment, me);
    }

    private JsonObject deleteMoment(Req r) {
        ItemRec moment = ownItem(r);
        JsonObject answer = itemJson(moment, users.get(moment.userId));
        removeItem(moment);
        return answer;
    }

    /** Removes a feed item with its inspirations; notifications about it are marked removed. */
    private void removeItem(ItemRec item) {
        items.remove(item.id);
        for (NoteRec note : notes) {
            if (note.target.equals("m:" + item.id) || note.target.equals("s:" + item.id)) {
                note.status = "removed";
            }
        }
        for (ItemRec other : new ArrayList<>(items.values())) {
            if (item.id.equals(other.sourceId)) {
                removeItem(other);
            }
        }
    }

    private JsonObject postInspiration(Req r) {
        UserRec me = auth(r);
        String momentId = required(r.json(), "moment_id");
        ItemRec moment = visibleItem(momentId, me);
        if (!moment.isMoment()) {
            throw bad("only a moment can inspire");
        }
        for (ItemRec item : items.values()) {
            if (momentId.equals(item.sourceId) && item.userId.equals(me.id)) {
                return itemResult(me, item);
            }
        }
        ItemRec inspiration = new ItemRec();
        inspiration.id = newId();
        inspiration.subType = "inspiration";
        inspiration.userId = me.id;
        inspiration.sourceId = moment.id;
        inspiration.createdAt = stamp();
        inspiration.updatedAt = inspiration.createdAt;
        items.put(inspiration.id, inspiration);
        return itemResult(me, inspiration);
    }

    private JsonObject comments(Req r) {
        UserRec me = auth(r);
        ItemRec item = visibleItem(r.seg(1), me);
        JsonObject o = new JsonObject();
        o.add("result", commentsJson(item));
        return o;
    }

    private JsonObject postComment(Req r) {
        UserRec me = auth(r);
        ItemRec item = visibleItem(r.seg(1), me);
        CommentRec comment = new CommentRec();
        comment.text = required(r.json(), "text");
        comment.id = newId();
        comment.userId = me.id;
        comment.createdAt = now();
        Set<String> earlierCommenters = new LinkedHashSet<>();
        for (CommentRec earlier : item.comments) {
            earlierCommenters.add(earlier.userId);
        }
        item.comments.add(comment);
        item.updatedAt = now();

        UserRec author = users.get(item.userId);
        JsonObject tokens = new JsonObject();
        tokens.add("comment", commentToken(comment));
        addItemTokens(tokens, item);
        notify(author, me, "comment-on-moment", "m:" + item.id, tokens,
                me.fullName() + " commented on your happy moment: " + comment.text);
        for (String commenterId : earlierCommenters) {
            if (!commenterId.equals(author.id)) {
                notify(users.get(commenterId), me, "comment-after-comment", "m:" + item.id, tokens,
                        me.fullName() + " also commented on " + author.fullName() + "'s moment.");
            }
        }
        return itemJson(item, me);
    }

    private JsonObject smiles(Req r) {
        UserRec me = auth(r);
        ItemRec item = visibleItem(r.seg(1), me);
        JsonObject o = new JsonObject();
        o.add("result", smilesJson(item));
        return o;
    }

    private JsonObject postSmile(Req r) {
        UserRec me = auth(r);
        ItemRec item = visibleItem(r.seg(1), me);
        for (SmileRec smile : item.smiles) {
            if (smile.userId.equals(me.id)) {
                return itemJson(item, me);
            }
        }
        SmileRec smile = new SmileRec();
        smile.id = newId();
        smile.userId = me.id;
        smile.createdAt = now();
        item.smiles.add(smile);
        item.updatedAt = now();

        JsonObject smileToken = new JsonObject();
        smileToken.addProperty("_id", smile.id);
        smileToken.add("user", userJson(me));
        if (item.imageIdentifier != null) {
            String imageIdentifier = item.imageIdentifier;
            smileToken.addProperty("url", baseUrl + "/" + imageIdentifier.substring(0, 2) + "/" + imageIdentifier.substring(2, 4) + "/" + imageIdentifier);
        }
        JsonObject tokens = new JsonObject();
        tokens.add("smile", smileToken);
        addItemTokens(tokens, item);
        // smiles have their own target kind (the app opens it as the moment), so they roll up apart
        // from the comments on the same moment
        notify(users.get(item.userId), me, "smile-posted", "s:" + item.id, tokens,
                me.fullName() + " smiled at your happy moment!");
        return itemJson(item, me);
    }

    private JsonObject complaint(Req r) {
        UserRec me = auth(r);
        JsonElement moments = r.json().get("moments");
        List<String> ids = stringList(moments, "moments");
        for (String id : ids) {
            if (!items.containsKey(id)) {
                throw notFound("no such moment: " + id);
            }
        }
        JsonObject record = new JsonObject();
        record.addProperty("user", me.id);
        record.add("moments", strings(ids));
        record.addProperty("created_at", now());
        // The complaint is only stored for complaints(). The moments it names stay in every feed
        // unchanged.
        complaints.add(record);
        JsonObject o = new JsonObject();
        o.addProperty("status", "received");
        o.add("moments", strings(ids));
        return o;
    }

    private JsonObject postImage(Req r) {
        Map<String, Wire.Part> parts = Wire.parseMultipart(r.contentType, r.body);
        Wire.Part img = parts.get("img");
        if (img == null || img.data.length == 0) {
            throw bad("the img part is required");
        }
        ImageRec image = new ImageRec();
        image.data = img.data;
        image.type = parts.containsKey("type") ? parts.get("type").text() : null;
        int[] size = Wire.imageSize(img.data);
        if (size != null) {
            image.width = size[0];
            image.height = size[1];
        }
        String identifier = newId() + ".jpg";
        images.put(identifier, image);
        JsonObject o = new JsonObject();
        o.addProperty("image_identifier", identifier);
        return o;
    }

    private JsonObject collections(Req r) {
        if (!"user".equals(r.q("scope"))) {
            throw bad("scope must be user");
        }
        UserRec viewer = optionalAuth(r);
        UserRec owner = r.q("user") != null ? user(r.q("user")) : auth(r);
        List<ItemRec> moments = new ArrayList<>();
        for (ItemRec item : items.values()) {
            if (item.isMoment() && item.userId.equals(owner.id) && visible(item, viewer)
                    && item.collectionName != null && !item.collectionName.isEmpty()) {
                moments.add(item);
            }
        }
        moments.sort(Comparator.comparingLong((ItemRec item) -> item.createdAt).reversed());
        Set<String> names = new LinkedHashSet<>();
        for (ItemRec item : moments) {
            names.add(item.collectionName);
        }
        JsonObject o = new JsonObject();
        o.add("result", strings(names));
        return o;
    }

    // ---------------------------------------------------------------- courses

    private void loadCourses() throws IOException {
        String text = new String(Files.readAllBytes(Paths.get(COURSES_FILE)), StandardCharsets.UTF_8);
        JsonObject file = JsonParser.parseString(text.replace("{{base_url}}", baseUrl)).getAsJsonObject();
        long loadedAt = System.currentTimeMillis() / 1000;
        for (JsonElement definition : file.getAsJsonArray("courses")) {
            CourseRec course = new CourseRec();
            course.id = newId();
            course.updatedAt = loadedAt;
            course.definition = definition.getAsJsonObject();
            courses.add(course);
        }
    }

    private CourseRec course(String slug) {
        for (CourseRec course : courses) {
            if (course.slug().equals(slug)) {
                return course;
            }
        }
        throw notFound("no such course: " + slug);
    }

    private Map<String, ProgressRec> progressOf(UserRec user) {
        return progress.computeIfAbsent(user.id, k -> new LinkedHashMap<>());
    }

    private JsonObject allCourses(Req r) {
        UserRec viewer = auth(r);
        JsonArray list = new JsonArray();
        for (CourseRec course : courses) {
            list.add(courseJson(course, viewer));
        }
        JsonObject o = new JsonObject();
        o.add("courses", list);
        return o;
    }

    private JsonObject userCourse(Req r) {
        UserRec viewer = auth(r);
        JsonObject o = new JsonObject();
        o.add("course", courseJson(course(r.seg(2)), viewer));
        return o;
    }

    private JsonObject progressList(Req r) {
        UserRec viewer = auth(r);
        JsonArray list = new JsonArray();
        for (ProgressRec p : progressOf(viewer).values()) {
            list.add(progressJson(p));
        }
        JsonObject o = new JsonObject();
        o.add("course_progress_list", list);
        return o;
    }

    /** start_course sets the lesson to 0; complete_day moves it on by one (400 before start or after the end). */
    private JsonObject courseProgressOp(Req r) {
        UserRec viewer = auth(r);
        CourseRec course = course(r.seg(1));
        String op = required(r.json(), "op");
        Map<String, ProgressRec> mine = progressOf(viewer);
        ProgressRec p = mine.get(course.slug());
        if (op.equals("start_course")) {
            if (p == null) {
                p = new ProgressRec();
                p.slug = course.slug();
                mine.put(p.slug, p);
            }
            p.currentLesson = 0;
        } else if (op.equals("complete_day")) {
            if (p == null) {
                throw bad("course not started: " + course.slug());
            }
            int total = course.lessonCount() + (course.hasIntro() ? 1 : 0);
            if (p.currentLesson >= total) {
                throw bad("course already complete: " + course.slug());
            }
            p.currentLesson++;
        } else {
            throw bad("op must be start_course or complete_day");
        }
        p.updatedAt = stamp();
        return progressJson(p);
    }

    private JsonObject putBlockProgress(Req r) {
        UserRec viewer = auth(r);
        CourseRec course = course(r.seg(1));
        int day;
        try {
            day = Integer.parseInt(r.seg(2));
        } catch (NumberFormatException e) {
            throw bad("day must be a number");
        }
        JsonElement value = r.json().get("progress");
        if (value == null || !value.isJsonPrimitive() || !value.getAsJsonPrimitive().isNumber()) {
            throw bad("progress must be a number");
        }
        JsonObject o = new JsonObject();
        o.addProperty("course_slug", course.slug());
        o.addProperty("day", day);
        o.addProperty("block_id", r.seg(3));
        o.addProperty("progress", value.getAsInt());
        JsonObject record = o.deepCopy();
        record.addProperty("user", viewer.id);
        blockProgress.put(viewer.id + "/" + course.slug() + "/" + day + "/" + r.seg(3), record);
        return o;
    }

    /** Today's banners: the course of the day in the primary slot, the next one in the secondary. */
    private JsonObject bannerContent(Req r) {
        JsonArray result = new JsonArray();
        int count = "false".equalsIgnoreCase(r.q("today_only")) ? courses.size() : Math.min(2, courses.size());
        long day = System.currentTimeMillis() / 86_400_000L;
        for (int i = 0; i < count; i++) {
            CourseRec course = courses.get((int) ((day + i) % courses.size()));
            JsonObject marketing = course.definition.getAsJsonObject("marketing");
            JsonObject banner = new JsonObject();
            banner.addProperty("slot", i == 0 ? "primary" : "secondary");
            banner.addProperty("title", course.definition.get("title").getAsString());
            banner.add("text", marketing.get("description"));
            banner.add("image_url", marketing.get(i == 0 ? "banner_url" : "banner_secondary_url"));
            banner.addProperty("url", baseUrl + "/v4/user_course/" + course.slug());
            result.add(banner);
        }
        JsonObject o = new JsonObject();
        o.add("result", result);
        return o;
    }

    // ---------------------------------------------------------------- notifications

    /** A feed item token names the item's author. */
    private JsonObject itemToken(ItemRec item) {
        JsonObject o = new JsonObject();
        o.addProperty("_id", item.id);
        o.addProperty("text", item.text);
        o.add("user", userJson(users.get(item.userId)));
        return o;
    }

    /** The "feed_item" token and, for a moment, the "moment" token. */
    private void addItemTokens(JsonObject tokens, ItemRec item) {
        tokens.add("feed_item", itemToken(item));
        if (item.isMoment()) {
            tokens.add("moment", itemToken(item));
        }
    }

    private JsonObject commentToken(CommentRec comment) {
        JsonObject o = new JsonObject();
        o.addProperty("_id", comment.id);
        o.add("user", userJson(users.get(comment.userId)));
        o.addProperty("text", comment.text);
        return o;
    }

    /** Records a notification for the recipient; nothing when sender and recipient are the same. */
    private void notify(UserRec recipient, UserRec sender, String type, String target, JsonObject tokens,
                        String fallbackText) {
        if (recipient == null || recipient == sender) {
            return;
        }
        NoteRec note = new NoteRec();
        note.id = newId();
        note.recipientId = recipient.id;
        note.senderId = sender.id;
        note.type = type;
        note.target = target;
        note.fallbackText = fallbackText;
        note.tokens = tokens.deepCopy();
        JsonObject senderToken = new JsonObject();
        senderToken.addProperty("_id", sender.id);
        senderToken.addProperty("first_name", sender.firstName);
        senderToken.addProperty("last_name", sender.lastName);
        note.tokens.add("sender", senderToken);
        note.updatedAt = stamp();
        notes.add(note);
        // each of the recipient's active devices gets the notification as a push
        for (GcmRec rec : gcm.values()) {
            if (rec.active && rec.userId.equals(recipient.id)) {
                JsonObject push = new JsonObject();
                push.addProperty("reg_key", rec.regKey);
                push.addProperty("data", noteJson(note).toString());
                // Nothing goes out over the network to GCM here. The push is only appended to this
                // list, which callers read through pushes().
                pushes.add(push);
            }
        }
    }

    private JsonObject notificationPage(Req r) {
        UserRec me = auth(r);
        Double until = doubleParam(r, "until");
        int limit = intParam(r, "limit", NOTIFICATION_LIMIT);
        List<NoteRec> mine = new ArrayList<>();
        for (NoteRec note : notes) {
            if (note.recipientId.equals(me.id) && !note.status.equals("removed")
                    && (until == null || note.updatedAt < until)) {
                mine.add(note);
            }
        }
        mine.sort(Comparator.comparingLong((NoteRec note) -> note.updatedAt).reversed());
        JsonArray page = new JsonArray();
        for (NoteRec note : mine.subList(0, Math.min(limit, mine.size()))) {
            page.add(noteJson(note));
        }
        JsonObject o = new JsonObject();
        o.addProperty("_id", newId());
        o.addProperty("updated_at", now());
        o.add("notifications", page);
        return o;
    }

    /** DELETE /notification/{id} is how the app marks a notification read. */
    private JsonObject markNotificationRead(Req r) {
        UserRec me = auth(r);
        for (NoteRec note : notes) {
            if (note.id.equals(r.seg(1)) && note.recipientId.equals(me.id) && !note.status.equals("removed")) {
                note.status = "read";
                JsonArray list = new JsonArray();
                list.add(noteJson(note));
                JsonObject o = new JsonObject();
                o.add("notifications", list);
                return o;
            }
        }
        throw notFound("no such notification: " + r.seg(1));
    }

    // ---------------------------------------------------------------- friends, push, events

    private JsonObject emailFriends(Req r) {
        JsonArray result = new JsonArray();
        Set<String> seen = new HashSet<>();
        for (String email : stringList(r.json().get("emails"), "emails")) {
            UserRec user = userWithEmail(email);
            if (user != null && seen.add(user.id)) {
                result.add(userJson(user));
            }
        }
        JsonObject o = new JsonObject();
        o.add("result", result);
        return o;
    }

    private JsonObject invite(Req r) {
        UserRec me = auth(r);
        JsonElement list = r.json().get("invitations");
        if (list == null || !list.isJsonArray()) {
            throw bad("invitations must be a list");
        }
        long at = now();
        JsonArray result = new JsonArray();
        for (JsonElement element : list.getAsJsonArray()) {
            if (!element.isJsonObject()) {
                throw bad("each invitation must be an object");
            }
            JsonObject invitation = element.getAsJsonObject();
            String channel = oneOf(required(invitation, "channel"), "channel", "email", "sms", "facebook");
            JsonElement recipient = invitation.get("recipient");
            if (recipient == null || !recipient.isJsonObject()) {
                throw bad("recipient is required");
            }
            String email = str(recipient.getAsJsonObject(), "email");
            String id = newId();
            JsonObject record = new JsonObject();
            record.addProperty("_id", id);
            record.addProperty("sender", me.id);
            record.addProperty("channel", channel);
            record.addProperty("method", str(invitation, "method"));
            record.addProperty("variant", str(invitation, "variant"));
            record.add("recipient", recipient.deepCopy());
            record.addProperty("status", email != null && userWithEmail(email) != null ? "registered" : "invited");
            record.addProperty("web_link", baseUrl + "/invitation/" + id);
            record.addProperty("created_at", at);
            // No email, SMS or Facebook message is sent for an invitation. It is only kept in
            // memory, where invitations() returns it.
            invitations.add(record);

            JsonObject answer = new JsonObject();
            answer.addProperty("_id", id);
            answer.addProperty("updated_at", at);
            answer.add("sender", userJson(me));
            answer.add("status", record.get("status"));
            answer.add("variant", record.get("variant"));
            answer.add("web_link", record.get("web_link"));
            answer.add("channel", record.get("channel"));
            answer.add("method", record.get("method"));
            result.add(answer);
        }
        JsonObject o = new JsonObject();
        o.addProperty("_id", newId());
        o.addProperty("updated_at", at);
        o.add("result", result);
        return o;
    }

    private JsonObject gcmRegistrationJson(GcmRec rec) {
        JsonObject o = new JsonObject();
        o.addProperty("_id", rec.regId);
        o.addProperty("updated_at", rec.updatedAt);
        o.addProperty("reg_key", rec.regKey);
        o.addProperty("active", rec.active);
        return o;
    }

    private JsonObject registerGcm(Req r) {
        UserRec me = auth(r);
        String regKey = r.seg(1);
        GcmRec rec = gcm.get(regKey);
        if (rec == null) {
            rec = new GcmRec();
            rec.keyId = newId();
            rec.regId = newId();
            rec.regKey = regKey;
            gcm.put(regKey, rec);
        }
        rec.userId = me.id;
        rec.active = true;
        rec.updatedAt = now();
        JsonObject o = new JsonObject();
        o.addProperty("_id", rec.keyId);
        o.addProperty("updated_at", rec.updatedAt);
        o.add("user", userJson(me));
        o.add("regid", gcmRegistrationJson(rec));
        return o;
    }

    /**
     * The token is optional here: the app signs out before it unregisters, so the DELETE usually
     * comes without one. The registration key itself names the device.
     */
    private JsonObject unregisterGcm(Req r) {
        if (r.q("auth") != null && !r.q("auth").isEmpty()) {
            auth(r);
        }
        GcmRec rec = gcm.get(r.seg(1));
        if (rec == null) {
            throw notFound("no such registration: " + r.seg(1));
        }
        rec.active = false;
        rec.updatedAt = now();
        return gcmRegistrationJson(rec);
    }

    private JsonObject analyticsEvent(Req r) {
        JsonObject body = r.json();
        required(body, "event");
        // Only the presence of "event" is checked. The body is kept as sent for analyticsEvents(),
        // and nothing else is done with it.
        analyticsEvents.add(body.deepCopy());
        return new JsonObject();
    }
}
