package com.callavio.telugustatus.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Stands in for the app's server, which cannot be had: the status server (/status/, read through
 * MovieServiceOld and MovieService) and the facts server (/fact/, MovieServiceFact), plus the
 * images (/img/NAME.png, one solid colour each), videos (/video/NAME.mp4, placeholder bytes) and
 * web pages (/page/NAME) its data points at.
 * It loads seed.json beside this file, pages every list (page from 1, total_pages, total_posts),
 * filters by the arguments each call takes, and keeps the changes the update calls make (counts,
 * likes, reports, follows, posted statuses) for the later reads. "{server}" in the seed becomes this server's
 * address as the client named it. A status reported REPORT_LIMIT times is no longer listed.
 * Run: main(args) on 127.0.0.1 at the port of server_url in res/values/strings.xml (or args[0]).
 */
public class StandInServer {

    static final int PAGE_SIZE = 8;
    static final int REPORT_LIMIT = 3;

    static class Item {
        int id, likecount, sharecount, report;
        long time;
    }

    static class Status extends Item {
        String uid = "", status, video, lang;
        int cat, type, premium;
    }

    static class Fact extends Item {
        int cat, type, magid, commentcount, fav, saved, read;
        String title, info, image, url, ref;
    }

    static class User {
        String uid, name, image, ustatus;
    }

    static class Follow {
        String follower, following;
    }

    static class Seed {
        Map<String, String> images = new HashMap<>();
        Map<String, String> pages = new HashMap<>();
        List<JsonObject> categories = new ArrayList<>(), dynamic = new ArrayList<>(), html = new ArrayList<>(),
                magazines = new ArrayList<>(), reports = new ArrayList<>();
        List<User> users = new ArrayList<>();
        List<Follow> follows = new ArrayList<>();
        List<Status> statuses = new ArrayList<>();
        List<Fact> facts = new ArrayList<>();
    }

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Seed seed;
    private final HttpServer server;

    private StandInServer(int port) throws IOException {
        seed = gson.fromJson(new InputStreamReader(StandInServer.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8), Seed.class);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
    }

    /** Starts a server with a fresh copy of the seed; port 0 takes a free one. */
    public static StandInServer start(int port) throws IOException {
        StandInServer s = new StandInServer(port);
        s.server.start();
        return s;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port;
        if (args.length > 0) {
            port = Integer.parseInt(args[0]);
        } else {
            String strings = new String(Files.readAllBytes(Paths.get("src/main/res/values/strings.xml")), StandardCharsets.UTF_8);
            Matcher m = Pattern.compile("name=\"server_url\">https?://[^:/]+:(\\d+)/").matcher(strings);
            if (!m.find()) throw new IllegalStateException("no port in server_url");
            port = Integer.parseInt(m.group(1));
        }
        start(port);
        System.out.println("Stand-in server on http://127.0.0.1:" + port + "/ (Ctrl-C stops it)");
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> p = params(ex);
        String origin = "http://" + ex.getRequestHeaders().getFirst("Host");
        try {
            if (path.startsWith("/img/") && path.endsWith(".png")) {
                String colour = seed.images.get(path.substring(5, path.length() - 4));
                if (colour != null) send(ex, 200, "image/png", png(Integer.parseInt(colour.substring(1), 16)));
                else send(ex, 404, "text/plain", "no such image".getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (path.startsWith("/video/") && seed.statuses.stream().anyMatch(x -> x.video != null && x.video.endsWith(path))) {
                send(ex, 200, "video/mp4", video(path));
                return;
            }
            Object answer;
            String type = "application/json; charset=utf-8";
            synchronized (this) {
                if (path.startsWith("/page/") && seed.pages.containsKey(path.substring(6))) {
                    answer = "<html><body>" + seed.pages.get(path.substring(6)) + "</body></html>";
                    type = "text/html; charset=utf-8";
                } else {
                    answer = answer(path, p);
                }
            }
            if (answer == null) {
                send(ex, 404, "text/plain", ("not found: " + path).getBytes(StandardCharsets.UTF_8));
            } else {
                String text = answer instanceof String ? (String) answer : gson.toJson(answer);
                send(ex, 200, type, text.replace("{server}", origin).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(ex, 400, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private Object answer(String path, Map<String, String> p) {
        switch (path) {
            case "/status/categories": {
                JsonObject all = new JsonObject();
                JsonArray cats = new JsonArray();
                seed.categories.stream().sorted(Comparator.comparingInt(c -> c.get("sort").getAsInt())).forEach(cats::add);
                all.add("category", cats);
                all.add("dnyCategory", gson.toJsonTree(seed.dynamic));
                return all;
            }
            case "/status/first": {
                JsonObject first = new JsonObject();
                first.add("htmlConfigList", gson.toJsonTree(seed.html));
                return first;
            }
            case "/status/statuses":
                return page(statuses(p).map(this::json).collect(Collectors.toList()), p, "results");
            case "/status/count":
                return count(find(seed.statuses, p), p);
            case "/status/video/count": {
                Status video = find(seed.statuses, p);
                return count(video != null && video.type == 3 ? video : null, p);
            }
            case "/status/post":
                return post(p);
            case "/status/report":
                return report(find(seed.statuses, p), p);
            case "/status/follow":
            case "/fact/follow":
                return follow(p.get("follower"), p.get("following"), num(p, "status", 0));
            case "/fact/facts":
                return page(facts(p).map(gson::toJsonTree).collect(Collectors.toList()), p, "allstatus");
            case "/fact/magazine":
                return page(seed.magazines.stream().filter(m -> m.get("magid").getAsInt() == num(p, "magid", 0))
                        .collect(Collectors.toList()), p, "allstatus");
            case "/fact/count":
                return count(find(seed.facts, p), p);
            case "/fact/report":
                return report(find(seed.facts, p), p);
            case "/fact/like": {
                Fact fact = find(seed.facts, p);
                if (fact == null) return null;
                fact.likecount += num(p, "value", 0);
                return gson.toJson(fact);
            }
            case "/fact/share": {
                Fact fact = find(seed.facts, p);
                if (fact == null) return null;
                fact.sharecount++;
                return gson.toJson(fact);
            }
            default:
                return null;
        }
    }

    // Newest first, or most liked and shared first for order=trending.
    private Stream<Status> statuses(Map<String, String> p) {
        Stream<Status> s = seed.statuses.stream().filter(x -> x.report < REPORT_LIMIT);
        // type 0 is every type; premium (1 or 0) narrows a type to its premium or free statuses
        int type = num(p, "type", 0);
        if (type != 0) s = s.filter(x -> x.type == type);
        if (type != 0 && p.containsKey("premium")) s = s.filter(x -> x.premium == num(p, "premium", 0));
        if (p.containsKey("cat")) s = s.filter(x -> x.cat == num(p, "cat", 0));
        if (p.containsKey("uid")) s = s.filter(x -> x.uid.equals(p.get("uid")));
        if (p.containsKey("follower")) {
            List<String> followed = seed.follows.stream().filter(f -> f.follower.equals(p.get("follower")))
                    .map(f -> f.following).collect(Collectors.toList());
            s = s.filter(x -> followed.contains(x.uid));
        }
        if (p.containsKey("lang") && !p.get("lang").isEmpty()) s = s.filter(x -> p.get("lang").equals(x.lang));
        Comparator<Status> newest = Comparator.comparingLong((Status x) -> x.time).reversed();
        if ("trending".equals(p.get("order"))) {
            return s.sorted(Comparator.comparingInt((Status x) -> x.likecount + x.sharecount).reversed().thenComparing(newest));
        }
        return s.sorted(newest);
    }

    // Newest first; noti=ID leaves out the fact a notification opened.
    private Stream<Fact> facts(Map<String, String> p) {
        Stream<Fact> s = seed.facts.stream();
        if (p.containsKey("cat")) s = s.filter(x -> x.cat == num(p, "cat", 0));
        if (p.containsKey("noti")) s = s.filter(x -> x.id != num(p, "noti", 0));
        return s.sorted(Comparator.comparingLong((Fact x) -> x.time).reversed());
    }

    private JsonObject json(Status s) {
        JsonObject o = gson.toJsonTree(s).getAsJsonObject();
        for (User u : seed.users) {
            if (u.uid.equals(s.uid)) {
                o.addProperty("name", u.name);
                o.addProperty("image", u.image);
                o.addProperty("ustatus", u.ustatus);
            }
        }
        return o;
    }

    private JsonObject page(List<? extends JsonElement> all, Map<String, String> p, String key) {
        int size = num(p, "count", PAGE_SIZE);
        int page = num(p, "page", 1);
        JsonObject o = new JsonObject();
        o.addProperty("total_pages", (all.size() + size - 1) / size);
        o.addProperty("total_posts", all.size());
        JsonArray results = new JsonArray();
        for (int i = Math.max(0, (page - 1) * size); i < all.size() && i < page * size; i++) results.add(all.get(i));
        o.add(key, results);
        return o;
    }

    // type 0 share, 1 like: count is the new total; type 2 report: count is added.
    private String count(Item item, Map<String, String> p) {
        if (item == null) return null;
        int count = num(p, "count", 0);
        switch (num(p, "type", -1)) {
            case 0: item.sharecount = count; break;
            case 1: item.likecount = count; break;
            case 2: item.report += count; break;
            default: throw new IllegalArgumentException("type must be 0, 1 or 2");
        }
        return gson.toJson(item);
    }

    // A new status by uid, now, answered with its id.
    private String post(Map<String, String> p) {
        if (p.getOrDefault("uid", "").isEmpty() || p.getOrDefault("status", "").isEmpty()) {
            throw new IllegalArgumentException("uid and status");
        }
        Status s = new Status();
        s.id = seed.statuses.stream().mapToInt(x -> x.id).max().orElse(0) + 1;
        s.uid = p.get("uid");
        s.status = p.get("status");
        s.cat = num(p, "cat", 0);
        s.type = num(p, "type", 1);
        s.time = System.currentTimeMillis();
        seed.statuses.add(s);
        return String.valueOf(s.id);
    }

    private String report(Item item, Map<String, String> p) {
        if (item == null) return null;
        item.report += num(p, "flag", 1);
        JsonObject r = new JsonObject();
        r.addProperty("id", item.id);
        r.addProperty("type", num(p, "type", 0));
        r.addProperty("feedback", p.getOrDefault("feedback", ""));
        seed.reports.add(r);
        return gson.toJson(item);
    }

    // status 1 follows, anything else unfollows; answers whom the follower now follows.
    private String follow(String follower, String following, int status) {
        if (follower == null || following == null) throw new IllegalArgumentException("follower and following");
        seed.follows.removeIf(f -> f.follower.equals(follower) && f.following.equals(following));
        if (status == 1) {
            Follow f = new Follow();
            f.follower = follower;
            f.following = following;
            seed.follows.add(f);
        }
        return gson.toJson(seed.follows.stream().filter(f -> f.follower.equals(follower)).map(f -> f.following).collect(Collectors.toList()));
    }

    private static <T extends Item> T find(List<T> items, Map<String, String> p) {
        int id = num(p, "id", -1);
        return items.stream().filter(x -> x.id == id).findFirst().orElse(null);
    }

    private static int num(Map<String, String> p, String name, int otherwise) {
        return p.containsKey(name) ? Integer.parseInt(p.get(name).trim()) : otherwise;
    }

    // The query string and, for a POST, the form body.
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        String text = ex.getRequestURI().getRawQuery() == null ? "" : ex.getRequestURI().getRawQuery();
        if ("POST".equals(ex.getRequestMethod())) {
            text += "&" + new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        }
        Map<String, String> p = new HashMap<>();
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            p.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return p;
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    // Placeholder bytes standing in for a video file (not playable): 32 KiB made from its path.
    static byte[] video(String path) {
        byte[] body = new byte[32 * 1024];
        byte[] name = path.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < body.length; i++) body[i] = name[i % name.length];
        return body;
    }

    // A 48x48 PNG of one colour (0xRRGGBB).
    static byte[] png(int rgb) throws IOException {
        int side = 48;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
            for (int y = 0; y < side; y++) {
                z.write(0);
                for (int x = 0; x < side; x++) {
                    z.write(rgb >> 16);
                    z.write(rgb >> 8);
                    z.write(rgb);
                }
            }
        }
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        DataOutputStream h = new DataOutputStream(header);
        h.writeInt(side);
        h.writeInt(side);
        h.write(new byte[]{8, 2, 0, 0, 0});
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(out);
        d.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(d, "IHDR", header.toByteArray());
        chunk(d, "IDAT", raw.toByteArray());
        chunk(d, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(DataOutputStream d, String type, byte[] data) throws IOException {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(StandardCharsets.US_ASCII));
        crc.update(data);
        d.writeInt(data.length);
        d.writeBytes(type);
        d.write(data);
        d.writeInt((int) crc.getValue());
    }
}
