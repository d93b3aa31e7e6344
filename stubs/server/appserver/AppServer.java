package appserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app's HTTP server (server.example, api-host.example, api.example, app.example)
 * and for WeChat's token endpoint: a small working replacement on the JDK's own HTTP server, with
 * its state in memory and its stations, articles and tracks from stubs/server/seed.json.
 * Run: AppServer PORT (loopback only). The app reaches it through the server address setting,
 * -Daozao.server=http://127.0.0.1:PORT. The SMS codes it "sends" go to its log.
 */
public final class AppServer {

    /** The host that the links it hands out name; the address setting brings them here. */
    static final String BASE = "http://server.example:80";

    private static final String[] OPEN_TYPES = {"weixin", "qq", "weibo"};

    static final class Station {
        String city, city_en, title, title_en, intro, intro_en, color;
    }

    static final class Track {
        String title, color;
        int seconds, hz;
    }

    static final class Seed {
        List<Station> stations;
        List<Track> tracks;
    }

    static final class Record {
        long time;
        String bed, up;
        double hours;
    }

    static final class User {
        int id;
        String mobile = "", password, nickname, birthday, gender, avatar, token;
        String sleepTime, getUpTime, createdAt, lastLogin, lastCheckin;
        boolean isPerfect = true;
        int integral, medalNum, isRemind = 1, giftIntegral, taskNum, stations = 1;
        final Map<String, String> openids = new HashMap<>();
        final Map<Integer, String> arrived = new HashMap<>();
        final List<Record> records = new ArrayList<>();
    }

    static final class Comment {
        int id, articleId, userId;
        String content, createdAt;
        final Set<Integer> likes = new HashSet<>();
    }

    static final class Favorite {
        int id, articleId, userId;
        String createdAt;
    }

    /** A reply of the API envelope; status 200 unless a rule refuses. */
    static final class Reply extends Exception {
        final int status;

        Reply(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final Seed seed;
    private final HttpServer server;

    private final Map<Integer, User> users = new LinkedHashMap<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Set<String> superseded = new HashSet<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final List<Comment> comments = new ArrayList<>();
    private final List<Favorite> favorites = new ArrayList<>();
    private final List<String> feedback = new ArrayList<>();
    private final List<byte[]> uploads = new ArrayList<>();
    private final int[] views;
    private int nextId = 1;
    private long clockOffset;

    private AppServer(int port) throws IOException {
        seed = gson.fromJson(new String(Files.readAllBytes(new File("stubs/server/seed.json").toPath()),
                StandardCharsets.UTF_8), Seed.class);
        views = new int[seed.stations.size() + 1];
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool());
    }

    public static AppServer start(int port) throws IOException {
        AppServer appServer = new AppServer(port);
        appServer.server.start();
        log("listening on 127.0.0.1:" + appServer.port());
        return appServer;
    }

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The last SMS code sent to that number, as its log shows it. */
    public synchronized String smsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    /** Moves the server's clock, as the days between check-ins pass. */
    public synchronized void advanceDays(int days) {
        clockOffset += days * 24L * 3600_000L;
    }

    /** What the feedback endpoint received. */
    public synchronized List<String> feedback() {
        return new ArrayList<>(feedback);
    }

    private static void log(String message) {
        System.out.println("[AppServer] " + message);
    }

    private long now() {
        return System.currentTimeMillis() + clockOffset;
    }

    private String format(String pattern, long time) {
        return new SimpleDateFormat(pattern).format(new Date(time));
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> params = params(exchange);
            if (path.startsWith("/files/")) {
                file(exchange, path.substring("/files/".length()));
            } else if (path.startsWith("/article/") || path.equals("/api/article/index")
                    || path.equals("/api/user/protocol")) {
                page(exchange, path, params);
            } else if (path.equals("/sns/oauth2/access_token")) {
                send(exchange, 200, "application/json", wechatToken(params).toString().getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/api/")) {
                api(exchange, path.substring("/api/".length()), params);
            } else {
                send(exchange, 404, "text/plain", new byte[0]);
            }
        } catch (RuntimeException e) {
            log("error " + e);
            send(exchange, 500, "text/plain", new byte[0]);
        } finally {
            exchange.close();
        }
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        decodeForm(exchange.getRequestURI().getRawQuery(), params);
        byte[] body = exchange.getRequestBody().readAllBytes();
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/form-data")) {
            multipart(body, type.substring(type.indexOf("boundary=") + "boundary=".length()), params);
        } else {
            decodeForm(new String(body, StandardCharsets.ISO_8859_1), params);
        }
        String token = exchange.getRequestHeaders().getFirst("remember_token");
        if (token != null) {
            params.put("remember_token", token);
        }
        return params;
    }

    private static void decodeForm(String form, Map<String, String> params) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    /** Text parts become params; the file part's bytes are kept under "file" in uploads. */
    private void multipart(byte[] body, String boundary, Map<String, String> params) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headersStart = start + delimiter.length + 2;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            int next = indexOf(body, delimiter, headersStart);
            if (headersEnd < 0 || next < 0) {
                break;
            }
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(body, headersEnd + 4, next - 2);
            int nameAt = headers.indexOf("name=\"");
            String name = nameAt < 0 ? "" : headers.substring(nameAt + 6, headers.indexOf('"', nameAt + 6));
            if (headers.contains("filename=")) {
                synchronized (this) {
                    uploads.add(content);
                    params.put(name, String.valueOf(uploads.size()));
                }
            } else {
                params.put(name, new String(content, StandardCharsets.UTF_8));
            }
            start = next;
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    // ---------------------------------------------------------------- files and pages

    private void file(HttpExchange exchange, String name) throws IOException {
        byte[] body = null;
        String type = "application/octet-stream";
        try {
            if (name.startsWith("music/") && name.endsWith(".wav")) {
                Track track = seed.tracks.get(Integer.parseInt(name.substring(6, name.length() - 4)) - 1);
                body = wav(track.seconds, track.hz);
                type = "audio/wav";
            } else if (name.startsWith("image/") && name.endsWith(".png")) {
                body = png(imageColor(name.substring(6, name.length() - 4)));
                type = "image/png";
            } else if (name.startsWith("upload/")) {
                synchronized (this) {
                    body = uploads.get(Integer.parseInt(name.substring(7, name.indexOf('.'))) - 1);
                }
                type = "image/jpeg";
            }
        } catch (RuntimeException e) {
            body = null;
        }
        if (body == null) {
            send(exchange, 404, "text/plain", new byte[0]);
        } else {
            send(exchange, 200, type, body);
        }
    }

    private String imageColor(String name) {
        String[] parts = name.split("-");
        int index = parts.length > 1 ? Integer.parseInt(parts[1]) - 1 : -1;
        if (parts[0].equals("article")) {
            return seed.stations.get(index).color;
        } else if (parts[0].equals("music")) {
            return seed.tracks.get(index).color;
        }
        return "#7f8c8d";
    }

    /** A square of one colour. */
    private static byte[] png(String color) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D graphics = image.createGraphics();
        graphics.setColor(Color.decode(color));
        graphics.fillRect(0, 0, 64, 64);
        graphics.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** A soft tone, 8 kHz 8-bit mono PCM. */
    private static byte[] wav(int seconds, int hz) {
        int rate = 8000;
        int samples = rate * seconds;
        byte[] wav = new byte[44 + samples];
        java.nio.ByteBuffer header = java.nio.ByteBuffer.wrap(wav).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        header.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + samples)
                .put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1)
                .putShort((short) 1).putInt(rate).putInt(rate).putShort((short) 1).putShort((short) 8)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(samples);
        for (int i = 0; i < samples; i++) {
            wav[44 + i] = (byte) (128 + 40 * Math.sin(2 * Math.PI * hz * i / rate));
        }
        return wav;
    }

    private void page(HttpExchange exchange, String path, Map<String, String> params) throws IOException {
        String title;
        String text;
        boolean english = "en".equals(params.get("lang"));
        if (path.equals("/api/article/index")) {
            title = "Aozao guide";
            text = "Go to bed on time, get up on time, and travel one station further each morning.";
        } else if (path.equals("/api/user/protocol")) {
            title = "User agreement";
            text = "Your phone number is used to sign you in; your sleep records stay with your account.";
        } else {
            int id;
            try {
                id = Integer.parseInt(path.substring("/article/".length(), path.indexOf(".html")));
            } catch (RuntimeException e) {
                id = 0;
            }
            if (id < 1 || id > seed.stations.size()) {
                send(exchange, 404, "text/plain", new byte[0]);
                return;
            }
            Station station = seed.stations.get(id - 1);
            title = english ? station.title_en : station.title;
            text = english ? station.intro_en : station.intro;
        }
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title
                + "</title></head><body><h1>" + title + "</h1><p>" + text + "</p></body></html>";
        send(exchange, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private JsonObject wechatToken(Map<String, String> params) {
        JsonObject json = new JsonObject();
        String code = params.get("code");
        // Only code and grant_type are checked here; WeChat's endpoint also requires appid and
        // secret and refuses a code that was already exchanged, while this stub accepts the same
        // code again and again.
        if (code == null || code.isEmpty() || !"authorization_code".equals(params.get("grant_type"))) {
            json.addProperty("errcode", 40029);
            json.addProperty("errmsg", "invalid code");
            return json;
        }
        // The openid comes from the code's hash, so each new code gives a new openid, where WeChat
        // gives the same openid for the same user of one app; the access and refresh tokens are
        // fresh random values on every call.
        String openid = "wx" + Integer.toHexString(code.hashCode());
        json.addProperty("access_token", "at-" + UUID.randomUUID());
        json.addProperty("expires_in", 7200);
        json.addProperty("refresh_token", "rt-" + UUID.randomUUID());
        json.addProperty("openid", openid);
        json.addProperty("scope", "snsapi_userinfo");
        json.addProperty("unionid", "u" + openid);
        return json;
    }

    // ---------------------------------------------------------------- API

    private void api(HttpExchange exchange, String route, Map<String, String> params) throws IOException {
        JsonObject reply = new JsonObject();
        try {
            JsonElement data;
            synchronized (this) {
                data = route(route, params);
            }
            reply.addProperty("status", 200);
            reply.addProperty("message", "ok");
            if (data != null) {
                reply.add("data", data);
            }
        } catch (Reply e) {
            if (e.status == 404) {
                send(exchange, 404, "text/plain", new byte[0]);
                return;
            }
            reply.addProperty("status", e.status);
            reply.addProperty("message", e.getMessage());
        }
        send(exchange, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    private JsonElement route(String route, Map<String, String> p) throws Reply {
        switch (route) {
            case "user/captcha/sms": {
                String mobile = mobile(p);
                String code = String.format("%06d", random.nextInt(1_000_000));
                smsCodes.put(mobile, code);
                log("SMS code for " + mobile + ": " + code);
                return null;
            }
            case "user/register": {
                String mobile = mobile(p);
                checkCode(mobile, p.get("auth_code"));
                if (byMobile(mobile) != null) {
                    throw new Reply(402, "This phone number is already registered");
                }
                User user = newUser();
                user.mobile = mobile;
                user.password = password(p.get("password"));
                return userinfo(login(user));
            }
            case "user/login": {
                User user = byMobile(p.get("mobile"));
                if (user == null || !user.password.equals(p.get("password"))) {
                    throw new Reply(402, "Wrong phone number or password");
                }
                return userinfo(login(user));
            }
            case "user/reset-pwd": {
                User user = byMobile(p.get("mobile"));
                if (user == null) {
                    throw new Reply(402, "This phone number is not registered");
                }
                checkCode(user.mobile, p.get("smsvcode"));
                user.password = password(p.get("password"));
                return null;
            }
            case "binding/oauth-login": {
                String field = openType(p);
                String openid = required(p, "openid");
                User user = null;
                for (User u : users.values()) {
                    if (openid.equals(u.openids.get(field))) {
                        user = u;
                    }
                }
                if (user == null) {
                    user = newUser();
                    user.openids.put(field, openid);
                    user.nickname = p.get("nickname");
                    user.avatar = p.get("profileimage");
                }
                return userinfo(login(user));
            }
            default:
                return userRoute(route, p, current(p));
        }
    }

    /** The routes that need a signed-in user. */
    private JsonElement userRoute(String route, Map<String, String> p, User user) throws Reply {
        switch (route) {
            case "user/logout":
                tokens.remove(user.token);
                user.token = null;
                return null;
            case "user/info":
                return userinfo(user);
            case "user/edit":
                if (p.containsKey("avatar")) user.avatar = p.get("avatar");
                if (p.containsKey("nickname")) user.nickname = p.get("nickname");
                if (p.containsKey("birthday")) user.birthday = p.get("birthday");
                if (p.containsKey("gender")) user.gender = p.get("gender");
                if (p.containsKey("go_to_bed_time")) user.sleepTime = time(p.get("go_to_bed_time"));
                if (p.containsKey("get_up_time")) user.getUpTime = time(p.get("get_up_time"));
                if (p.containsKey("is_remind")) user.isRemind = "0".equals(p.get("is_remind")) ? 0 : 1;
                if (user.sleepTime != null && user.getUpTime != null) {
                    user.isPerfect = false;
                }
                return null;
            case "user/modify-pwd":
                if (!String.valueOf(user.password).equals(p.get("old_password"))) {
                    throw new Reply(402, "The old password is wrong");
                }
                if (!String.valueOf(p.get("password")).equals(p.get("password_confirmation"))) {
                    throw new Reply(402, "The two passwords differ");
                }
                user.password = password(p.get("password"));
                return null;
            case "suggestion":
                feedback.add(required(p, "content"));
                return null;
            case "music/list": {
                JsonArray list = new JsonArray();
                for (int i = 1; i <= seed.tracks.size(); i++) {
                    Track track = seed.tracks.get(i - 1);
                    JsonObject music = new JsonObject();
                    music.addProperty("id", String.valueOf(i));
                    music.addProperty("fileSize", 44 + 8000 * track.seconds);
                    music.addProperty("title", track.title);
                    music.addProperty("music_path", BASE + "/files/music/" + i + ".wav");
                    music.addProperty("picture_path", BASE + "/files/image/music-" + i + ".png");
                    music.addProperty("seconds", track.seconds);
                    list.add(music);
                }
                return list;
            }
            case "article/list": {
                List<JsonElement> list = new ArrayList<>();
                for (int id = user.stations; id >= 1; id--) {
                    list.add(article(id, user));
                }
                return page(list, p);
            }
            case "article/detail": {
                int id = articleId(p);
                views[id]++;
                return article(id, user);
            }
            case "article/footprint": {
                JsonArray list = new JsonArray();
                for (int id = 1; id <= seed.stations.size(); id++) {
                    JsonObject footprint = new JsonObject();
                    footprint.addProperty("id", id);
                    footprint.addProperty("created_at", user.createdAt);
                    footprint.addProperty("arrive_date", user.arrived.getOrDefault(id, ""));
                    footprint.addProperty("city_name", seed.stations.get(id - 1).city);
                    footprint.addProperty("station_num", id);
                    footprint.addProperty("footprintd", id <= user.stations);
                    footprint.addProperty("article_id", id);
                    list.add(footprint);
                }
                return list;
            }
            case "article/set-footprint": {
                String today = format("yyyy-MM-dd", now());
                if (today.equals(user.lastCheckin)) {
                    throw new Reply(402, "You have already checked in today");
                }
                Record record = new Record();
                record.time = now();
                record.bed = time(p.get("go_to_bed_time"));
                record.up = time(p.get("get_up_time"));
                record.hours = Double.parseDouble(required(p, "sleep_long"));
                user.records.add(record);
                user.lastCheckin = today;
                if (user.stations < seed.stations.size()) {
                    user.stations++;
                    user.arrived.put(user.stations, today);
                }
                user.giftIntegral = Math.min(7, user.giftIntegral + 1);
                user.taskNum++;
                return null;
            }
            case "article/get-gift":
                if (user.giftIntegral < 7) {
                    throw new Reply(402, "Check in on 7 days to claim the gift");
                }
                user.giftIntegral = 0;
                user.integral += 10;
                user.medalNum++;
                return null;
            case "article/avg-sleep-day":
                return sleepDays(user);
            case "article/avg-sleep-week":
                return sleepWeeks(user);
            case "favorite/save": {
                int id = articleId(p);
                if (favorite(user, id) == null) {
                    Favorite favorite = new Favorite();
                    favorite.id = nextId++;
                    favorite.articleId = id;
                    favorite.userId = user.id;
                    favorite.createdAt = format("yyyy-MM-dd HH:mm:ss", now());
                    favorites.add(favorite);
                }
                return null;
            }
            case "favorite/cancel":
                favorites.remove(favorite(user, articleId(p)));
                return null;
            case "favorite/list": {
                List<JsonElement> list = new ArrayList<>();
                for (int i = favorites.size() - 1; i >= 0; i--) {
                    Favorite favorite = favorites.get(i);
                    if (favorite.userId == user.id) {
                        JsonObject item = new JsonObject();
                        item.addProperty("id", String.valueOf(favorite.id));
                        item.addProperty("created_at", favorite.createdAt);
                        item.addProperty("type", "Article");
                        item.add("target", article(favorite.articleId, user));
                        list.add(item);
                    }
                }
                return page(list, p);
            }
            case "comment/save": {
                Comment comment = new Comment();
                comment.id = nextId++;
                comment.articleId = articleId(p);
                comment.userId = user.id;
                comment.content = required(p, "content").trim();
                if (comment.content.isEmpty()) {
                    throw new Reply(402, "The comment is empty");
                }
                comment.createdAt = format("yyyy-MM-dd HH:mm:ss", now());
                comments.add(comment);
                return null;
            }
            case "comment/list": {
                int id = articleId(p);
                List<JsonElement> list = new ArrayList<>();
                for (int i = comments.size() - 1; i >= 0; i--) {
                    if (comments.get(i).articleId == id) {
                        list.add(comment(comments.get(i), user));
                    }
                }
                return page(list, p);
            }
            case "comment/cancel":
                comments.remove(ownComment(p, user));
                return null;
            case "like/save":
                comment(p).likes.add(user.id);
                return null;
            case "like/cancel":
                comment(p).likes.remove(user.id);
                return null;
            case "binding/verification-old-mobile": {
                String mobile = mobile(p);
                if (!mobile.equals(user.mobile)) {
                    throw new Reply(402, "This is not your current phone number");
                }
                checkCode(mobile, p.get("auth_code"));
                return null;
            }
            case "binding/change-new-mobile": {
                String mobile = mobile(p);
                checkCode(mobile, p.get("auth_code"));
                User owner = byMobile(mobile);
                if (owner != null && owner != user) {
                    throw new Reply(402, "This phone number is already in use");
                }
                if (p.containsKey("password")) {
                    user.password = password(p.get("password"));
                }
                user.mobile = mobile;
                return userinfo(user);
            }
            case "binding/oauth-account": {
                String field = openType(p);
                String openid = required(p, "openid");
                for (User u : users.values()) {
                    if (u != user && openid.equals(u.openids.get(field))) {
                        throw new Reply(402, "This account is bound to another user");
                    }
                }
                user.openids.put(field, openid);
                return userinfo(user);
            }
            case "binding/cancel-oauth-account":
                user.openids.remove(openType(p));
                return userinfo(user);
            case "upload/image": {
                String upload = required(p, "file");
                JsonObject data = new JsonObject();
                data.addProperty("url", BASE + "/files/upload/" + upload + ".jpg");
                return data;
            }
            default:
                throw new Reply(404, "no such endpoint");
        }
    }

    // ---------------------------------------------------------------- rules

    private User current(Map<String, String> p) throws Reply {
        String token = p.get("remember_token");
        Integer id = token == null ? null : tokens.get(token);
        if (id == null) {
            if (superseded.contains(token)) {
                throw new Reply(403, "Your account has signed in on another device");
            }
            throw new Reply(401, "Please sign in");
        }
        return users.get(id);
    }

    /** A new login gives a new token; the user's older one then answers 403. */
    private User login(User user) {
        if (user.token != null) {
            tokens.remove(user.token);
            superseded.add(user.token);
        }
        user.token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(user.token, user.id);
        user.lastLogin = format("yyyy-MM-dd HH:mm:ss", now());
        return user;
    }

    private User newUser() {
        User user = new User();
        user.id = nextId++;
        user.createdAt = format("yyyy-MM-dd HH:mm:ss", now());
        user.arrived.put(1, format("yyyy-MM-dd", now()));
        users.put(user.id, user);
        return user;
    }

    private User byMobile(String mobile) {
        for (User user : users.values()) {
            if (!user.mobile.isEmpty() && user.mobile.equals(mobile)) {
                return user;
            }
        }
        return null;
    }

    private static String required(Map<String, String> p, String name) throws Reply {
        String value = p.get(name);
        if (value == null || value.trim().isEmpty()) {
            throw new Reply(402, "Missing " + name);
        }
        return value;
    }

    private static String mobile(Map<String, String> p) throws Reply {
        String mobile = p.get("mobile");
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            throw new Reply(402, "Invalid phone number");
        }
        return mobile;
    }

    private static String password(String password) throws Reply {
        if (password == null || password.length() < 6) {
            throw new Reply(402, "The password needs at least 6 characters");
        }
        return password;
    }

    private static String time(String time) throws Reply {
        if (time == null || !time.matches("\\d{1,2}:\\d{2}")) {
            throw new Reply(402, "Invalid time");
        }
        return time;
    }

    private void checkCode(String mobile, String code) throws Reply {
        if (code == null || !code.equals(smsCodes.get(mobile))) {
            throw new Reply(402, "Wrong verification code");
        }
    }

    private static String openType(Map<String, String> p) throws Reply {
        String type = p.get("oauth_type");
        for (String known : OPEN_TYPES) {
            if (known.equals(type)) {
                return known + "openid";
            }
        }
        throw new Reply(402, "Unknown account type");
    }

    private int articleId(Map<String, String> p) throws Reply {
        try {
            int id = Integer.parseInt(p.get("id"));
            if (id >= 1 && id <= seed.stations.size()) {
                return id;
            }
        } catch (NumberFormatException ignored) {
        }
        throw new Reply(402, "No such article");
    }

    private Favorite favorite(User user, int articleId) {
        for (Favorite favorite : favorites) {
            if (favorite.userId == user.id && favorite.articleId == articleId) {
                return favorite;
            }
        }
        return null;
    }

    private Comment comment(Map<String, String> p) throws Reply {
        for (Comment comment : comments) {
            if (String.valueOf(comment.id).equals(p.get("id"))) {
                return comment;
            }
        }
        throw new Reply(402, "No such comment");
    }

    private Comment ownComment(Map<String, String> p, User user) throws Reply {
        Comment comment = comment(p);
        if (comment.userId != user.id) {
            throw new Reply(402, "Not your comment");
        }
        return comment;
    }

    /** page is 0-based. */
    private static JsonArray page(List<JsonElement> items, Map<String, String> p) {
        int limit = p.containsKey("limit") ? Integer.parseInt(p.get("limit")) : 20;
        int page = p.containsKey("page") ? Integer.parseInt(p.get("page")) : 0;
        JsonArray array = new JsonArray();
        for (int i = page * limit; i < Math.min(items.size(), (page + 1) * limit); i++) {
            array.add(items.get(i));
        }
        return array;
    }

    // ---------------------------------------------------------------- JSON of the app's types

    private JsonObject userinfo(User user) {
        JsonObject json = publicUser(user);
        json.addProperty("mobile", user.mobile);
        json.addProperty("realname", "");
        json.addProperty("birthday", user.birthday);
        json.addProperty("email", "");
        json.addProperty("gender", user.gender);
        json.addProperty("integral", user.integral);
        json.addProperty("remember_token", user.token);
        json.addProperty("go_to_bed_time", user.sleepTime);
        json.addProperty("get_up_time", user.getUpTime);
        json.addProperty("latest_login_time", user.lastLogin);
        json.addProperty("created_at", user.createdAt);
        json.addProperty("is_perfect", user.isPerfect);
        json.addProperty("medal_num", user.medalNum);
        json.addProperty("weixinopenid", user.openids.get("weixinopenid"));
        json.addProperty("qqopenid", user.openids.get("qqopenid"));
        json.addProperty("weiboopenid", user.openids.get("weiboopenid"));
        json.addProperty("oauth-login-mobile", "0");
        json.addProperty("is_remind", user.isRemind);
        json.addProperty("gift_integral", user.giftIntegral);
        json.addProperty("task_num", user.taskNum);
        return json;
    }

    private static JsonObject publicUser(User user) {
        JsonObject json = new JsonObject();
        json.addProperty("id", String.valueOf(user.id));
        json.addProperty("username", user.mobile);
        json.addProperty("nickname", user.nickname);
        json.addProperty("avatar", user.avatar);
        return json;
    }

    private JsonObject article(int id, User viewer) {
        Station station = seed.stations.get(id - 1);
        int favoriteCount = 0;
        for (Favorite favorite : favorites) {
            favoriteCount += favorite.articleId == id ? 1 : 0;
        }
        int commentCount = 0;
        for (Comment comment : comments) {
            commentCount += comment.articleId == id ? 1 : 0;
        }
        JsonObject json = new JsonObject();
        json.addProperty("id", id);
        json.addProperty("title", station.title);
        json.addProperty("title_en", station.title_en);
        json.addProperty("picture_path", BASE + "/files/image/article-" + id + ".png");
        json.addProperty("web_url", BASE + "/article/" + id + ".html");
        json.addProperty("web_url_en", BASE + "/article/" + id + ".html?lang=en");
        json.addProperty("intro", station.intro);
        json.addProperty("intro_en", station.intro_en);
        json.addProperty("favorite_count", favoriteCount);
        json.addProperty("favorited", favorite(viewer, id) != null);
        json.addProperty("city_id", String.valueOf(id));
        json.addProperty("city_name", station.city);
        json.addProperty("city_name_en", station.city_en);
        json.addProperty("view_count", views[id]);
        json.addProperty("created_at", viewer.arrived.getOrDefault(id, ""));
        json.addProperty("comment_count", commentCount);
        json.addProperty("like_count", 0);
        json.addProperty("liked", false);
        return json;
    }

    private JsonObject comment(Comment comment, User viewer) {
        JsonObject json = new JsonObject();
        json.addProperty("id", comment.id);
        json.addProperty("content", comment.content);
        json.addProperty("like_count", comment.likes.size());
        json.addProperty("liked", comment.likes.contains(viewer.id));
        json.add("user", publicUser(users.get(comment.userId)));
        json.addProperty("created_at", comment.createdAt);
        json.addProperty("type", "Article");
        return json;
    }

    // ---------------------------------------------------------------- sleep statistics

    /** Minutes since midnight; bedtimes before noon count as the next day's. */
    private static int minutes(String time, boolean bedtime) {
        String[] parts = time.split(":");
        int minutes = Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
        return bedtime && minutes < 12 * 60 ? minutes + 24 * 60 : minutes;
    }

    private static JsonObject averages(List<Record> records) {
        JsonObject json = new JsonObject();
        if (records.isEmpty()) {
            json.addProperty("avg_get_up_time", "--:--");
            json.addProperty("avg_go_to_bed_time", "--:--");
            json.addProperty("avg_sleep_long", "0");
            return json;
        }
        int bed = 0, up = 0;
        double hours = 0;
        for (Record record : records) {
            bed += minutes(record.bed, true);
            up += minutes(record.up, false);
            hours += record.hours;
        }
        int n = records.size();
        json.addProperty("avg_get_up_time", String.format("%02d:%02d", up / n / 60 % 24, up / n % 60));
        json.addProperty("avg_go_to_bed_time", String.format("%02d:%02d", bed / n / 60 % 24, bed / n % 60));
        json.addProperty("avg_sleep_long", String.format(java.util.Locale.US, "%.1f", hours / n));
        return json;
    }

    private JsonObject sleepDays(User user) {
        List<Record> last = user.records.subList(Math.max(0, user.records.size() - 7), user.records.size());
        JsonObject json = averages(last);
        JsonArray list = new JsonArray();
        int id = 1;
        for (Record record : last) {
            JsonObject item = averages(Collections.singletonList(record));
            JsonObject day = new JsonObject();
            day.addProperty("id", id++);
            day.addProperty("arrive_date", format("yyyyMMdd", record.time));
            day.add("get_up_time", item.get("avg_get_up_time"));
            day.add("go_to_bed_time", item.get("avg_go_to_bed_time"));
            day.add("sleep_long", item.get("avg_sleep_long"));
            list.add(day);
        }
        json.add("footprint_list", list);
        return json;
    }

    private JsonObject sleepWeeks(User user) {
        Map<String, List<Record>> weeks = new LinkedHashMap<>();
        for (Record record : user.records) {
            Calendar monday = Calendar.getInstance();
            monday.setTimeInMillis(record.time);
            monday.add(Calendar.DAY_OF_MONTH, -((monday.get(Calendar.DAY_OF_WEEK) + 5) % 7));
            long start = monday.getTimeInMillis();
            String label = format("MM.dd", start) + "-" + format("MM.dd", start + 6 * 24L * 3600_000L);
            weeks.computeIfAbsent(label, k -> new ArrayList<>()).add(record);
        }
        JsonObject json = averages(user.records);
        JsonArray list = new JsonArray();
        int id = 1;
        for (Map.Entry<String, List<Record>> week : weeks.entrySet()) {
            JsonObject averages = averages(week.getValue());
            JsonObject item = new JsonObject();
            item.addProperty("id", id++);
            item.addProperty("arrive_date", week.getKey());
            item.add("get_up_time", averages.get("avg_get_up_time"));
            item.add("go_to_bed_time", averages.get("avg_go_to_bed_time"));
            item.add("sleep_long", averages.get("avg_sleep_long"));
            list.add(item);
        }
        json.add("footprint_list", list);
        return json;
    }
}
