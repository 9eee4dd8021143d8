/*
 * Serves the app's HTTP API on the loopback interface from state held in memory. The constructor
 * reads data.json through load into the lists and maps below, and start binds an HttpServer that
 * sends every path to handle. handle is synchronized, so each request runs alone against that
 * shared state; route dispatches GETs by path, and sends POSTs to report, savePicture or the post
 * switch. Answers are mostly wrapped by ok or error and written as JSON, and a null answer becomes
 * a 404. The public synchronized accessors let a test read captchas, logs, recommend requests,
 * votes and users, publish a version or take the explore engine down.
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.sohu.proto.rawlog.nano.Log;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's five hosts on one loopback port. State lives in memory, seeded from
 * data/data.json; every answer is computed from that state, and posts change later reads. Paths
 * in the data ("/static/...") are made absolute with the Host header of each request.
 */
public class StubServer implements HttpHandler {

    /**
     * Folder holding data.json and the files served under /static/; only a file directly inside it
     * is served.
     */
    private final File dataDir;
    /**
     * Instant that every seeded "minutesAgo" is counted back from (see ago), so seeded times stay
     * fixed while the server runs.
     */
    private final long startTime = System.currentTimeMillis();
    /**
     * Source of the six-digit login codes.
     */
    private final Random random = new Random();
    /**
     * Null until start; stop, getPort and getUrl dereference it, so calling them before start
     * throws a NullPointerException.
     */
    private HttpServer server;
    /**
     * One counter for comment ids ("c"), reply ids ("r"), new user ids ("user") and picture names
     * ("p"), so no two generated ids repeat, e.g. c1, then its reply r2.
     */
    private long nextId = 1;

    /**
     * Update record answered by update/a/app/recall; publishVersion edits it in place.
     */
    private JSONObject version;
    /**
     * Full tag list; template-6 feed items carry it whole.
     */
    private JSONArray tags;
    /**
     * Picture path given to new accounts that bring no picture.
     */
    private String defaultAvatar;
    // articles sorted newest first by virtualTime; docs holds articles and explore topics by id
    private final List<JSONObject> articles = new ArrayList<>();
    /**
     * Explore topics in data-file order; unlike articles they are not sorted, and exploreList
     * hands them out in this order.
     */
    private final List<JSONObject> topics = new ArrayList<>();
    private final Map<String, JSONObject> docs = new HashMap<>();
    /**
     * Explore categories by id; exploreList puts the whole object into each topic it answers.
     */
    private final Map<String, JSONObject> categories = new HashMap<>();
    // topicId -> comments, newest first; each comment keeps its replies newest first
    private final Map<String, List<JSONObject>> comments = new HashMap<>();
    /**
     * Every comment by id across all topics, so replies, diggs and replyList find a comment
     * without its topic id.
     */
    private final Map<String, JSONObject> commentById = new HashMap<>();
    /**
     * Users by userId; the same objects sit in accounts, so a nick or picture change shows through
     * both maps.
     */
    private final Map<String, JSONObject> users = new HashMap<>();
    /**
     * Login key ("mobile:<phone>" or "thirdparty:<type>:<id>") to user; login finds or creates
     * users through it.
     */
    private final Map<String, JSONObject> accounts = new HashMap<>();
    /**
     * Token to userId; login keeps at most one token per user.
     */
    private final Map<String, String> tokens = new HashMap<>();
    /**
     * Phone to the code last sent; a new send replaces it and a successful login removes it.
     */
    private final Map<String, String> captchas = new HashMap<>();
    /**
     * Uploaded pictures by generated name, served under /pic/.
     */
    private final Map<String, byte[]> pictures = new HashMap<>();
    // deviceId -> (topicId -> vote), in voting order
    private final Map<String, LinkedHashMap<String, JSONObject>> votes = new HashMap<>();
    private final List<Log> logs = new ArrayList<>();

    /**
     * Reads data.json as UTF-8 and seeds the state; a missing file throws IOException before
     * anything is served.
     */
    public StubServer(File dataDir) throws IOException {
        this.dataDir = dataDir;
        load(JSON.parseObject(new String(Files.readAllBytes(new File(dataDir, "data.json").toPath()), StandardCharsets.UTF_8)));
    }

    /**
     * args[0] is the port (absent or 0 lets the system pick a free one), args[1] the data folder;
     * the URL is printed so a caller can learn the chosen port.
     */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        StubServer server = new StubServer(new File(args.length > 1 ? args[1] : "stubs/server/data"));
        server.start(port);
        System.out.println(server.getUrl());
    }

    public void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this);
        server.start();
    }

    /**
     * Stops at once, without waiting for exchanges in progress.
     */
    public void stop() {
        server.stop(0);
    }

    /**
     * The port actually bound, which differs from the argument when start was given 0.
     */
    public int getPort() {
        return server.getAddress().getPort();
    }

    /**
     * The value for the quicknews.server property, e.g. "http://127.0.0.1:8080".
     */
    public String getUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    /**
     * The code last sent to this phone and not used yet, or null.
     */
    public synchronized String lastCaptcha(String phone) {
        // The code stays until loginregisterbymobile succeeds with it or a new code replaces it.
        return captchas.get(phone);
    }

    /**
     * Every Log received on log/report so far, in arrival order.
     */
    public synchronized List<Log> getLogs() {
        // Hands back a new list, so a caller can iterate it while reports keep arriving.
        return new ArrayList<>(logs);
    }

    /**
     * Seeds users, then articles and topics, then comments and their replies, all through the same
     * helpers later requests use.
     */
    private void load(JSONObject data) {
        version = data.getJSONObject("version");
        tags = data.getJSONArray("tags");
        defaultAvatar = data.getString("defaultAvatar");
        for (int i = 0; i < data.getJSONArray("users").size(); i++) {
            JSONObject user = data.getJSONArray("users").getJSONObject(i);
            users.put(user.getString("userId"), user);
            // Each seeded user can be reached by mobile login, so logging in with a seeded phone
            // number reaches that user instead of creating one.
            accounts.put("mobile:" + user.getString("mobile"), user);
        }
        for (int i = 0; i < data.getJSONArray("articles").size(); i++) {
            JSONObject article = data.getJSONArray("articles").getJSONObject(i);
            // virtualTime is startTime minus minutesAgo minutes, e.g. minutesAgo 30 gives
            // 1,800,000 ms before start.
            article.put("virtualTime", ago(article));
            articles.add(article);
            docs.put(article.getString("newsId"), article);
        }
        // Largest virtualTime first; recommend pages through articles in this order.
        Collections.sort(articles, (a, b) -> Long.compare(b.getLongValue("virtualTime"), a.getLongValue("virtualTime")));
        JSONObject explore = data.getJSONObject("explore");
        for (int i = 0; i < explore.getJSONArray("categories").size(); i++) {
            JSONObject category = explore.getJSONArray("categories").getJSONObject(i);
            categories.put(category.getString("id"), category);
        }
        for (int i = 0; i < explore.getJSONArray("topics").size(); i++) {
            JSONObject topic = explore.getJSONArray("topics").getJSONObject(i);
            // Topics get a virtualTime too, used as their createTime and recTime.
            topic.put("virtualTime", ago(topic));
            topics.add(topic);
            docs.put(topic.getString("newsId"), topic);
        }
        // addComment puts each comment at the head, so seeded comments are added oldest first
        JSONArray seeded = data.getJSONArray("comments");
        List<JSONObject> seededComments = new ArrayList<>();
        for (int i = 0; i < seeded.size(); i++) {
            seededComments.add(seeded.getJSONObject(i));
        }
        // Largest minutesAgo first means oldest first; with addComment inserting at the head,
        // seeds 60 and 10 minutes ago end up stored as [10, 60], newest first.
        Collections.sort(seededComments, (a, b) -> Long.compare(b.getLongValue("minutesAgo"), a.getLongValue("minutesAgo")));
        for (JSONObject seed : seededComments) {
            JSONObject comment = addComment(seed.getString("topicId"), seed.getString("userId"), seed.getString("content"),
                    ago(seed));
            // The seeded count stays as a base; commentList adds the distinct diggers counted
            // later.
            comment.put("diggCount", seed.getIntValue("diggCount"));
            JSONArray replies = seed.getJSONArray("replies");
            // Replies are walked from the last to the first and each goes to the head, so the
            // stored list ends in the same order as the seed's replies array.
            for (int i = replies.size() - 1; i >= 0; i--) {
                JSONObject reply = replies.getJSONObject(i);
                // Seeded replies answer the comment itself: "nil" as the target reply and the
                // comment's author as the target user.
                addReply(comment, reply.getString("userId"), "nil", comment.getString("userId"), reply.getString("content"),
                        ago(reply));
            }
        }
    }

    /**
     * Synchronized, so only one request at a time reads or changes the maps, and the public
     * accessors see no half-done change; any exception is answered as a 500 with the exception's
     * text, and the exchange is closed either way.
     */
    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        try {
            route(exchange);
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private void route(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        // Drops a trailing slash, so "/comment/list/" matches "/comment/list"; the root "/" is
        // left as is.
        if (path.length() > 1 && path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        // Both the query and the body are read before routing, whatever the method.
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        byte[] body = readAll(exchange.getRequestBody());
        // Links are built from the Host header, so absolute URLs point at the address the client
        // used to reach this server; without the header the loopback address and bound port are
        // used.
        String base = "http://" + (exchange.getRequestHeaders().getFirst("Host") != null
                ? exchange.getRequestHeaders().getFirst("Host") : "127.0.0.1:" + getPort());
        // The path without its leading slash, split on "/", e.g. "/user/logout/user7" gives
        // ["user", "logout", "user7"] and last "user7".
        String[] seg = path.substring(1).split("/");
        String last = seg[seg.length - 1];
        Object answer;
        if ("GET".equals(method)) {
            // Only the last segment names the file, so "/static/a/b.png" serves b.png from
            // dataDir; ".png" gets image/png, anything else application/octet-stream.
            if (path.startsWith("/static/") && last.matches("[A-Za-z0-9._-]+") && new File(dataDir, last).isFile()) {
                send(exchange, 200, last.endsWith(".png") ? "image/png" : "application/octet-stream", Files.readAllBytes(new File(dataDir, last).toPath()));
                return;
            } else if (path.startsWith("/pic/") && pictures.containsKey(last)) {
                send(exchange, 200, "image/jpeg", pictures.get(last));
                return;
            } else if (path.startsWith("/page/") && docs.containsKey(last)) {
                JSONObject doc = docs.get(last);
                String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + doc.getString("title")
                        + "</title></head><body><h1>" + doc.getString("title") + "</h1>" + html(base, doc) + "</body></html>";
                send(exchange, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
                return;
            } else if (path.startsWith("/article/") && docs.containsKey(last)) {
                // The article detail is answered as it is, without the ok envelope.
                answer = detail(base, docs.get(last));
            } else if (path.equals("/comment/list")) {
                answer = ok(commentList(base, query));
            } else if (path.equals("/comment/replyList")) {
                answer = ok(replyList(base, query));
            } else if (path.equals("/topic/getPopularity")) {
                answer = ok(popularity(query.get("topicId")));
            } else if (path.equals("/video/getPlayCount")) {
                JSONObject count = new JSONObject();
                // An unknown topic answers 0 rather than an error.
                count.put("playCount", docs.containsKey(query.get("topicId")) ? docs.get(query.get("topicId")).getIntValue("playCount") : 0);
                answer = ok(count.toJSONString());
            } else if (path.equals("/exploration/myExplorationList")) {
                answer = myExplorationList(query);
            } else if (path.equals("/exploration/myExplorationStatistics")) {
                answer = ok(statistics(query.get("deviceId")));
            } else {
                // Any other GET, or a known prefix with an unknown id, falls through to the 404
                // below.
                answer = null;
            }
        } else if ("POST".equals(method)) {
            // These two prefixes take multipart bodies; every other POST body is parsed as JSON.
            if (path.startsWith("/log/report")) {
                answer = report(exchange, body);
            } else if (path.startsWith("/user/savePic")) {
                answer = savePicture(base, query, multipart(exchange, body).get("picture"));
            } else {
                // An empty body becomes an empty object, so handlers read null fields; a body that
                // is not JSON throws and is answered as a 500.
                answer = post(base, path, seg, last, body.length > 0 ? JSON.parseObject(new String(body, StandardCharsets.UTF_8)) : new JSONObject());
            }
        } else {
            answer = null;
        }
        if (answer == null) {
            send(exchange, 404, "text/plain", new byte[0]);
        } else {
            // The same object can appear more than once in one answer (a category shared by
            // several topics, the tag list in several items); without
            // DisableCircularReferenceDetect fastjson would write "$ref" references instead of
            // repeating it.
            send(exchange, 200, "application/json; charset=utf-8", JSON.toJSONString(answer, SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * Returns the answer object, or null for an unknown path, which route turns into a 404.
     */
    private Object post(String base, String path, String[] seg, String last, JSONObject body) {
        // For /mobile/ and /user/ paths only the first two segments pick the case, and the
        // trailing segment (phone or userId) arrives as last, e.g.
        // "/mobile/sendloginregistercaptcha/5550100" picks the captcha case with last "5550100".
        switch (path.startsWith("/mobile/") || path.startsWith("/user/") ? "/" + seg[0] + "/" + seg[1] : path) {
            case "/engine/recommend":
                return recommend(base, body);
            case "/engine/explore":
                return exploreList(base, body);
            case "/commentUser/post":
                return postComment(body);
            case "/commentUser/reply/post":
                return postReply(body);
            case "/commentUser/digg":
                return digg(body);
            case "/topic/emotion":
                return emotion(body);
            case "/video/play":
                if (docs.containsKey(body.getString("topicId"))) {
                    JSONObject doc = docs.get(body.getString("topicId"));
                    // Each play adds one; an unknown topic still gets an ok answer.
                    doc.put("playCount", doc.getIntValue("playCount") + 1);
                }
                return ok("");
            case "/exploration/expressMyExploration":
                return ok(vote(body));
            case "/exploration/topicStatistics":
                JSONArray stats = new JSONArray();
                JSONArray ids = body.getJSONArray("topics");
                for (int i = 0; ids != null && i < ids.size(); i++) {
                    stats.add(topicStatistic(ids.getString(i)));
                }
                return ok(stats);
            case "/mobile/sendloginregistercaptcha":
                // Zero-padded to six digits, e.g. 4207 becomes "004207"; it is printed for a
                // person, while a test reads it through lastCaptcha.
                String code = String.format("%06d", random.nextInt(1000000));
                captchas.put(last, code);
                System.out.println("[sms] to " + last + ": code " + code);
                JSONObject type = new JSONObject();
                type.put("type", "1");
                return ok(type);
            case "/user/loginregisterbymobile":
                // A wrong code leaves the stored one in place, so the user can try again.
                if (captchas.get(last) == null || !captchas.get(last).equals(body.getString("mobilecaptcha"))) {
                    return error(1, "wrong verification code");
                }
                // A code works once.
                captchas.remove(last);
                // Accounts made by mobile login get type "1".
                return ok(login(base, "mobile:" + last, last, "1", null, null));
            case "/user/thirdparty":
                // The account key includes the third-party type, so the same id under two types
                // makes two accounts; nick and pic only matter when the account is created.
                return ok(login(base, "thirdparty:" + body.getString("thirdpartyType") + ":" + last, "",
                        body.getString("thirdpartyType"), body.getString("nick"), body.getString("pic")));
            case "/user/updateNick":
                // The token must belong to the user named in the path.
                JSONObject named = user(body.getString("token"), last);
                if (named == null) {
                    return error(2, "login expired, please log in again");
                }
                named.put("nick", body.getString("nick"));
                return ok("");
            case "/user/logout":
                if (user(body.getString("token"), last) == null) {
                    return error(2, "login expired, please log in again");
                }
                // Only this token is dropped; the user itself stays.
                tokens.remove(body.getString("token"));
                return ok("");
            case "/update/a/app/recall":
                JSONObject data = new JSONObject(version);
                data.put("installUrl", link(base, version.getString("installUrl")));
                JSONObject update = new JSONObject();
                update.put("errCode", 0);
                // A request without versionCode reads as 0, so it hears of a new version whenever
                // the stored code is above 0.
                update.put("message", body.getIntValue("versionCode") < version.getIntValue("versionCode") ? "new version available" : "up to date");
                update.put("data", data);
                // This answer uses the key errCode, not the errorCode that ok and error write.
                return update;
            default:
                return null;
        }
    }

    // feed

    private final List<JSONObject> recommendRequests = new ArrayList<>();

    /**
     * Every request body received on engine/recommend so far, in arrival order.
     */
    public synchronized List<JSONObject> getRecommendRequests() {
        return new ArrayList<>(recommendRequests);
    }

    /**
     * Top answers the newest articles newer than lastvirtualtime, or the newest ones when none is
     * newer; Bottom answers the articles older than lastvirtualtime. reqtype 2 answers articles
     * related to newsid (shared tags first). A taglist keeps only articles with one of its tags.
     */
    private JSONObject recommend(String base, JSONObject request) {
        // Every request is kept before any field is checked, so a test sees malformed ones too.
        recommendRequests.add(request);
        // A missing, zero or negative count means 20.
        int count = request.getIntValue("count") > 0 ? request.getIntValue("count") : 20;
        // A missing anchor reads as 0, so Top returns the newest articles and Bottom returns
        // nothing.
        long anchor = request.getLongValue("lastvirtualtime");
        List<JSONObject> picked = new ArrayList<>();
        // Related articles ignore the anchor and the taglist.
        if (request.getIntValue("reqtype") == 2) {
            final JSONObject current = docs.get(request.getString("newsid"));
            for (JSONObject article : articles) {
                // The current article and template-6 tag cards are never offered as related.
                if (article != current && article.getIntValue("template") != 6) {
                    picked.add(article);
                }
            }
            // Most shared tags first; Collections.sort is stable, so ties keep newest-first order,
            // and an unknown newsid gives every article 0 and plain newest-first order.
            Collections.sort(picked, (a, b) -> sharedTags(b, current) - sharedTags(a, current));
        } else {
            JSONArray taglist = request.getJSONArray("taglist");
            for (JSONObject article : articles) {
                // A missing or empty taglist keeps every article; otherwise an article needs at
                // least one tag in common, e.g. taglist ["a"] keeps articles tagged "a".
                if (taglist == null || taglist.isEmpty() || !Collections.disjoint(taglist, article.getJSONArray("tags"))) {
                    picked.add(article);
                }
            }
            List<JSONObject> page = new ArrayList<>();
            for (JSONObject article : picked) {
                long time = article.getLongValue("virtualTime");
                // Both comparisons are strict, so the article whose time equals the anchor is
                // never sent again.
                if ("Bottom".equals(request.getString("refresh")) ? time < anchor : time > anchor) {
                    page.add(article);
                }
            }
            // A Top (or any non-Bottom) refresh with nothing newer falls back to all matching
            // articles, e.g. an anchor equal to the newest time answers the newest count again;
            // Bottom with nothing older answers an empty list.
            if (!page.isEmpty() || "Bottom".equals(request.getString("refresh"))) {
                picked = page;
            }
        }
        JSONArray items = new JSONArray();
        for (int i = 0; i < picked.size() && i < count; i++) {
            items.add(item(base, picked.get(i)));
        }
        // error(0, "") gives the success envelope without a data key; totalNum is the number of
        // items on this page, not the total available.
        JSONObject response = error(0, "");
        response.put("totalNum", items.size());
        response.put("articles", items);
        return response;
    }

    /**
     * Counts the article's tags that the current one also has; 0 when there is no current article.
     */
    private int sharedTags(JSONObject article, JSONObject current) {
        int shared = 0;
        for (Object tag : article.getJSONArray("tags")) {
            if (current != null && current.getJSONArray("tags").contains(tag)) {
                shared++;
            }
        }
        return shared;
    }

    private JSONObject item(String base, JSONObject article) {
        JSONObject item = new JSONObject();
        for (String key : new String[]{"newsId", "template", "contentType", "title", "abs", "mediaId", "mediaName", "keyword",
                "recpool", "virtualTime", "filterWords"}) {
            item.put(key, article.get(key));
        }
        item.put("mediaUrl", link(base, article.getString("mediaUrl")));
        item.put("articleUrl", articleUrl(base, article));
        item.put("createTime", article.getLongValue("virtualTime"));
        item.put("addTime", article.getLongValue("virtualTime"));
        // Counted live; commentsOf also makes an empty list for an id that had none.
        item.put("commentNum", commentsOf(article.getString("newsId")).size());
        // Like and dislike come from emotion types 1 and 5 and are sent as strings.
        item.put("like", article.getJSONObject("emotions").getString("1"));
        item.put("dislike", article.getJSONObject("emotions").getString("5"));
        JSONArray pics = new JSONArray();
        JSONArray images = article.getJSONArray("images");
        int template = article.getIntValue("template");
        // Template 3 takes three pictures, templates 1 and 2 one, all others none.
        int picCount = template == 3 ? 3 : template == 1 || template == 2 ? 1 : 0;
        JSONObject video = article.getJSONObject("video");
        // A video cover goes first at 320x180 and images fill the rest, e.g. template 3 with a
        // video and four images gives the cover and two images.
        if (video != null && picCount > 0) {
            pics.add(pic(base, video.getString("cover"), 320, 180));
        }
        for (int i = 0; i < images.size() && pics.size() < picCount; i++) {
            pics.add(pic(base, images.getJSONObject(i).getString("url"), images.getJSONObject(i).getIntValue("width"),
                    images.getJSONObject(i).getIntValue("height")));
        }
        item.put("pics", pics);
        JSONArray videos = new JSONArray();
        if (video != null) {
            JSONObject sum = new JSONObject();
            sum.put("url", link(base, video.getString("url")));
            sum.put("duration", video.getIntValue("duration"));
            videos.add(sum);
        }
        item.put("videos", videos);
        // Template 6 is a tag chooser: feedstags lists the entries of the global tag list whose id
        // the article names, in the global list's order, and alltags the whole list.
        if (template == 6) {
            JSONArray feedsTags = new JSONArray();
            for (int i = 0; i < tags.size(); i++) {
                if (article.getJSONArray("feedstags").contains(tags.getJSONObject(i).get("id"))) {
                    feedsTags.add(tags.getJSONObject(i));
                }
            }
            JSONObject tagInfo = new JSONObject();
            tagInfo.put("feedstags", feedsTags);
            tagInfo.put("alltags", tags);
            item.put("rectaginfo", tagInfo);
        }
        return item;
    }

    private JSONObject pic(String base, String url, int width, int height) {
        JSONObject pic = new JSONObject();
        pic.put("url", link(base, url));
        pic.put("width", String.valueOf(width));
        pic.put("height", String.valueOf(height));
        return pic;
    }

    private String articleUrl(String base, JSONObject doc) {
        // contentType 5 leads to the HTML page, everything else to the JSON detail.
        return base + (doc.getIntValue("contentType") == 5 ? "/page/" : "/article/") + doc.getString("newsId");
    }

    private JSONObject detail(String base, JSONObject doc) {
        JSONObject detail = new JSONObject();
        detail.put("error_code", 0);
        detail.put("article_id", doc.getLongValue("newsId"));
        detail.put("title", doc.getString("title"));
        detail.put("content", html(base, doc));
        // virtualTime is in milliseconds; publish_time is in seconds.
        detail.put("publish_time", doc.getLongValue("virtualTime") / 1000);
        JSONObject media = new JSONObject();
        media.put("id", doc.getString("mediaId"));
        media.put("name", doc.getString("mediaName"));
        media.put("avatar_url", link(base, doc.getString("mediaUrl")));
        detail.put("media", media);
        detail.put("images", images(base, doc));
        JSONArray videos = new JSONArray();
        if (doc.getJSONObject("video") != null) {
            JSONObject video = new JSONObject();
            video.put("url", link(base, doc.getJSONObject("video").getString("url")));
            JSONObject cover = new JSONObject();
            cover.put("url", link(base, doc.getJSONObject("video").getString("cover")));
            video.put("cover", cover);
            videos.add(video);
        }
        detail.put("videos", videos);
        return detail;
    }

    private JSONArray images(String base, JSONObject doc) {
        JSONArray images = new JSONArray();
        for (int i = 0; i < doc.getJSONArray("images").size(); i++) {
            JSONObject image = new JSONObject(doc.getJSONArray("images").getJSONObject(i));
            image.put("url", link(base, image.getString("url")));
            images.add(image);
        }
        return images;
    }

    private String html(String base, JSONObject doc) {
        return doc.getString("content").replace("src=\"/", "src=\"" + base + "/");
    }

    // explore

    // false while the explore engine is down: engine/explore then answers errorCode 1
    private boolean exploreEngineUp = true;

    public synchronized void setExploreEngineUp(boolean up) {
        exploreEngineUp = up;
    }

    /**
     * The vote this device sent on the topic (topicId, attitude, deviceId, topicContent), or null.
     */
    public synchronized JSONObject getVote(String deviceId, String topicId) {
        // votesOf makes an empty vote map for a device it did not know.
        JSONObject vote = votesOf(deviceId).get(topicId);
        return vote != null ? new JSONObject(vote) : null;
    }

    /**
     * The newest topics this device (did) has not voted on yet.
     */
    private JSONObject exploreList(String base, JSONObject request) {
        // While down, the answer is errorCode 1 with an empty article list.
        if (!exploreEngineUp) {
            JSONObject down = error(1, "explore engine unavailable");
            down.put("articles", new JSONArray());
            return down;
        }
        // A missing, zero or negative count means 7.
        int count = request.getIntValue("count") > 0 ? request.getIntValue("count") : 7;
        Map<String, JSONObject> voted = votesOf(request.getString("did"));
        JSONArray items = new JSONArray();
        for (JSONObject topic : topics) {
            // Topics this device voted on are skipped and the rest are taken in data order until
            // count is reached.
            if (items.size() < count && !voted.containsKey(topic.getString("newsId"))) {
                JSONObject bean = new JSONObject();
                for (String key : new String[]{"newsId", "title", "abs", "contentType", "mediaId", "mediaName", "virtualTime"}) {
                    bean.put(key, topic.get(key));
                }
                bean.put("mediaUrl", link(base, topic.getString("mediaUrl")));
                bean.put("articleUrl", articleUrl(base, topic));
                bean.put("content", html(base, topic));
                bean.put("images", images(base, topic));
                // Null when the topic names an unknown category.
                bean.put("category", categories.get(topic.getString("category")));
                bean.put("createTime", topic.getLongValue("virtualTime"));
                bean.put("recTime", topic.getLongValue("virtualTime"));
                items.add(bean);
            }
        }
        JSONObject response = error(0, "");
        response.put("articles", items);
        return response;
    }

    private LinkedHashMap<String, JSONObject> votesOf(String deviceId) {
        return votes.computeIfAbsent(deviceId, k -> new LinkedHashMap<>());
    }

    /**
     * An unknown topic answers 0 support and 0 reject.
     */
    private JSONObject topicStatistic(String topicId) {
        JSONObject topic = docs.get(topicId);
        JSONObject statistic = new JSONObject();
        statistic.put("topicId", topicId);
        statistic.put("supportCount", topic != null ? topic.getIntValue("supportCount") : 0);
        statistic.put("rejectCount", topic != null ? topic.getIntValue("rejectCount") : 0);
        return statistic;
    }

    /**
     * Records the device's attitude (0 reject, 1 support); a second vote on the same topic
     * replaces the first one in the counts.
     */
    private JSONObject vote(JSONObject request) {
        String topicId = request.getString("topicId");
        JSONObject topic = docs.get(topicId);
        // Removing before putting back moves a re-voted topic to the end of the map, so it becomes
        // the newest in myExplorationList.
        JSONObject previous = votesOf(request.getString("deviceId")).remove(topicId);
        // Undoes the earlier vote before counting the new one, e.g. support 3 and reject 1, then
        // this device switches from support to reject: support 2, reject 2.
        if (topic != null && previous != null) {
            String key = previous.getIntValue("attitude") == 0 ? "rejectCount" : "supportCount";
            topic.put(key, topic.getIntValue(key) - 1);
        }
        if (topic != null) {
            // Attitude 0 counts as reject; any other value counts as support.
            String key = request.getIntValue("attitude") == 0 ? "rejectCount" : "supportCount";
            topic.put(key, topic.getIntValue(key) + 1);
        }
        // The request object itself is stored as the vote, with the server time added.
        request.put("time", System.currentTimeMillis());
        votesOf(request.getString("deviceId")).put(topicId, request);
        return topicStatistic(topicId);
    }

    private JSONObject myExplorationItem(JSONObject vote) {
        String topicId = vote.getString("topicId");
        JSONObject topic = docs.get(topicId);
        int isComplete = topic != null ? topic.getIntValue("isComplete") : 0;
        JSONObject item = topicStatistic(topicId);
        item.put("attitude", vote.getIntValue("attitude"));
        item.put("isComplete", isComplete);
        item.put("isGuessed", isGuessed(vote));
        item.put("browseCount", topic != null ? topic.getIntValue("browseCount") : 0);
        item.put("commentCount", commentsOf(topicId).size());
        // state is always 0.
        item.put("state", 0);
        item.put("topicContent", vote.getJSONObject("topicContent"));
        return item;
    }

    /**
     * -1 while the topic is open; once complete, 1 when the vote sided with the majority, else 0.
     */
    private int isGuessed(JSONObject vote) {
        JSONObject topic = docs.get(vote.getString("topicId"));
        if (topic == null || topic.getIntValue("isComplete") != 1) {
            return -1;
        }
        // A tie counts as a support majority, e.g. 2 against 2 makes a support vote guessed (1)
        // and a reject vote not (0).
        boolean supported = topic.getIntValue("supportCount") >= topic.getIntValue("rejectCount");
        return supported == (vote.getIntValue("attitude") != 0) ? 1 : 0;
    }

    private JSONObject myExplorationList(Map<String, String> query) {
        List<JSONObject> mine = new ArrayList<>(votesOf(query.get("deviceId")).values());
        // Reversed so the latest vote comes first.
        Collections.reverse(mine);
        // offset is a 1-based page number (at least 1) and count the page size, default 10, e.g.
        // offset 2 with count 10 covers indexes 10 to 19, and hasmore holds when 20 is below the
        // number of votes.
        int offset = Math.max(1, parseInt(query.get("offset"), 1));
        int count = parseInt(query.get("count"), 10);
        JSONArray list = new JSONArray();
        for (int i = (offset - 1) * count; i < mine.size() && i < offset * count; i++) {
            list.add(myExplorationItem(mine.get(i)));
        }
        JSONObject data = new JSONObject();
        data.put("hasmore", offset * count < mine.size());
        data.put("timestamp", System.currentTimeMillis());
        data.put("explorationList", list);
        return ok(data);
    }

    /**
     * completeCount counts votes on completed topics (isGuessed 0 or 1); guessedCount counts those
     * that sided with the majority.
     */
    private JSONObject statistics(String deviceId) {
        int complete = 0;
        int guessed = 0;
        for (JSONObject vote : votesOf(deviceId).values()) {
            int guess = isGuessed(vote);
            complete += guess >= 0 ? 1 : 0;
            guessed += guess == 1 ? 1 : 0;
        }
        JSONObject data = new JSONObject();
        data.put("totalCount", votesOf(deviceId).size());
        data.put("completeCount", complete);
        data.put("guessedCount", guessed);
        return data;
    }

    // comments and emotions

    private List<JSONObject> commentsOf(String topicId) {
        // The list is made on first use, so any topic id, even one with no document, gets one.
        return comments.computeIfAbsent(topicId, k -> new ArrayList<>());
    }

    private JSONObject addComment(String topicId, String userId, String content, long time) {
        JSONObject comment = new JSONObject();
        comment.put("commentId", "c" + nextId++);
        comment.put("topicId", topicId);
        comment.put("userId", userId);
        comment.put("content", content);
        comment.put("createTime", time);
        comment.put("diggCount", 0);
        comment.put("diggers", new JSONArray());
        comment.put("replies", new JSONArray());
        // The newest posted is first by insertion, not by createTime; load relies on this for
        // seeded comments.
        commentsOf(topicId).add(0, comment);
        commentById.put(comment.getString("commentId"), comment);
        return comment;
    }

    private JSONObject addReply(JSONObject comment, String userId, String targetReplyId, String targetUserId, String content, long time) {
        JSONObject reply = new JSONObject();
        reply.put("replyId", "r" + nextId++);
        reply.put("userId", userId);
        // The comment's author is stored with every reply, whoever the reply targets.
        reply.put("commentUserId", comment.getString("userId"));
        reply.put("targetReplyId", targetReplyId);
        reply.put("targetUserId", targetUserId);
        reply.put("content", content);
        reply.put("createTime", time);
        comment.getJSONArray("replies").add(0, reply);
        return reply;
    }

    private JSONObject postComment(JSONObject request) {
        // The token must be live and, when userId is sent, belong to that user; the topic id is
        // not looked up.
        JSONObject user = user(request.getString("token"), request.getString("userId"));
        if (user == null) {
            return error(2, "login expired, please log in again");
        }
        JSONObject comment = addComment(request.getString("topicId"), user.getString("userId"), request.getString("content"), System.currentTimeMillis());
        JSONObject ids = new JSONObject();
        ids.put("commentId", comment.getString("commentId"));
        return ok(ids);
    }

    private JSONObject postReply(JSONObject request) {
        JSONObject user = user(request.getString("token"), request.getString("userId"));
        if (user == null) {
            return error(2, "login expired, please log in again");
        }
        // Authorised first, so an expired login answers errorCode 2 even for an unknown comment.
        JSONObject comment = commentById.get(request.getString("commentId"));
        if (comment == null) {
            return error(1, "comment not found");
        }
        JSONObject reply = addReply(comment, user.getString("userId"), request.getString("targetReplyId"),
                request.getString("targetUserId"), request.getString("content"), System.currentTimeMillis());
        JSONObject ids = new JSONObject();
        ids.put("commentId", comment.getString("commentId"));
        ids.put("replyId", reply.getString("replyId"));
        return ok(ids);
    }

    /**
     * Counts one digg per device (or user when no device id is sent) and comment.
     */
    private JSONObject digg(JSONObject request) {
        JSONObject comment = commentById.get(request.getString("commentId"));
        if (comment == null) {
            return error(1, "comment not found");
        }
        // The device id wins over the user id; a repeated digg by the same device changes nothing
        // and is still answered ok.
        String who = request.getString("deviceId") != null ? request.getString("deviceId") : request.getString("userId");
        if (!comment.getJSONArray("diggers").contains(who)) {
            comment.getJSONArray("diggers").add(who);
        }
        return ok("");
    }

    private JSONArray commentList(String base, Map<String, String> query) {
        List<JSONObject> list = commentsOf(query.get("topicId"));
        int offset = Math.max(1, parseInt(query.get("offset"), 1));
        int count = parseInt(query.get("count"), 10);
        JSONArray page = new JSONArray();
        for (int i = (offset - 1) * count; i < list.size() && i < offset * count; i++) {
            JSONObject comment = list.get(i);
            JSONObject bean = new JSONObject();
            for (String key : new String[]{"commentId", "userId", "content", "createTime"}) {
                bean.put(key, comment.get(key));
            }
            // Names and pictures are read from the user at answer time, so a rename shows on older
            // comments; an unknown author gives "" for both.
            bean.put("userName", userField(comment.getString("userId"), "nick"));
            bean.put("pic", link(base, userField(comment.getString("userId"), "pic")));
            // Seeded base plus distinct diggers, e.g. 5 seeded and 2 diggers give 7.
            bean.put("diggCount", comment.getIntValue("diggCount") + comment.getJSONArray("diggers").size());
            bean.put("replyCount", comment.getJSONArray("replies").size());
            JSONArray replies = new JSONArray();
            // Only the three newest replies travel with the comment; replyList pages the rest.
            for (int j = 0; j < comment.getJSONArray("replies").size() && j < 3; j++) {
                replies.add(reply(base, comment, comment.getJSONArray("replies").getJSONObject(j)));
            }
            bean.put("replyList", replies);
            // hasPraised is always false.
            bean.put("hasPraised", false);
            page.add(bean);
        }
        return page;
    }

    /**
     * Replies of a comment, newest first, that existed at timestamp (ms), so paging stays stable
     * while new replies come in.
     */
    private JSONArray replyList(String base, Map<String, String> query) {
        JSONObject comment = commentById.get(query.get("commentId"));
        // Without a timestamp every reply counts.
        long timestamp = parseLong(query.get("timestamp"), Long.MAX_VALUE);
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; comment != null && i < comment.getJSONArray("replies").size(); i++) {
            // Replies newer than the timestamp are left out, e.g. with the timestamp taken when
            // page 1 was loaded, replies posted since cannot push page-1 items onto page 2.
            if (comment.getJSONArray("replies").getJSONObject(i).getLongValue("createTime") <= timestamp) {
                list.add(comment.getJSONArray("replies").getJSONObject(i));
            }
        }
        int offset = Math.max(1, parseInt(query.get("offset"), 1));
        int count = parseInt(query.get("count"), 10);
        JSONArray page = new JSONArray();
        for (int i = (offset - 1) * count; i < list.size() && i < offset * count; i++) {
            page.add(reply(base, comment, list.get(i)));
        }
        return page;
    }

    private JSONObject reply(String base, JSONObject comment, JSONObject stored) {
        // Adds the names and pictures of the author, the target user and the comment's author to
        // the stored fields.
        JSONObject reply = new JSONObject(stored);
        reply.put("userName", userField(stored.getString("userId"), "nick"));
        reply.put("userPic", link(base, userField(stored.getString("userId"), "pic")));
        reply.put("targetUserName", userField(stored.getString("targetUserId"), "nick"));
        reply.put("targetUserPic", link(base, userField(stored.getString("targetUserId"), "pic")));
        reply.put("commentUserName", userField(comment.getString("userId"), "nick"));
        reply.put("commentUserPic", link(base, userField(comment.getString("userId"), "pic")));
        return reply;
    }

    /**
     * Moves one count from changedEmotionType (-1 = none) to newEmotionType; types 1 amazing,
     * 2 turn, 3 headline, 4 bad, 5 what.
     */
    private JSONObject emotion(JSONObject request) {
        // An unknown topic answers errorCode 1 and changes nothing.
        JSONObject doc = docs.get(request.getString("topicId"));
        if (doc == null) {
            return error(1, "topic not found");
        }
        JSONObject emotions = doc.getJSONObject("emotions");
        String previous = request.getString("changedEmotionType");
        // The old type only loses a count it has, so counts never go below 0; "-1" is not a key,
        // so nothing is taken back, e.g. changed 1 and new 4 move "1" from 10 to 9 and "4" from 3
        // to 4.
        if (emotions.containsKey(previous) && emotions.getIntValue(previous) > 0) {
            emotions.put(previous, emotions.getIntValue(previous) - 1);
        }
        String current = request.getString("newEmotionType");
        // An unknown new type is ignored but still answered ok.
        if (emotions.containsKey(current)) {
            emotions.put(current, emotions.getIntValue(current) + 1);
        }
        return ok("");
    }

    private JSONObject popularity(String topicId) {
        // A missing topic or one without emotions answers zeros.
        JSONObject emotions = docs.containsKey(topicId) && docs.get(topicId).getJSONObject("emotions") != null
                ? docs.get(topicId).getJSONObject("emotions") : new JSONObject();
        JSONObject info = new JSONObject();
        info.put("amazingCount", String.valueOf(emotions.getIntValue("1")));
        info.put("turnCount", String.valueOf(emotions.getIntValue("2")));
        info.put("headlineCount", String.valueOf(emotions.getIntValue("3")));
        info.put("badCount", String.valueOf(emotions.getIntValue("4")));
        info.put("whatCount", String.valueOf(emotions.getIntValue("5")));
        info.put("commentCount", String.valueOf(commentsOf(topicId).size()));
        return info;
    }

    /**
     * The stored user (userId, nick, pic as a path, mobile, passport, type), or null.
     */
    public synchronized JSONObject getUser(String userId) {
        return users.containsKey(userId) ? new JSONObject(users.get(userId)) : null;
    }

    /**
     * Makes this the latest version that update/a/app/recall answers with (type 0 normal, 1 forced).
     */
    public synchronized void publishVersion(int versionCode, String versionName, int type) {
        version.put("versionCode", versionCode);
        version.put("versionName", versionName);
        version.put("type", type);
        // The install URL stays relative and is made absolute per request; a file named
        // app-<versionName>.apk in dataDir is what GET /static/ serves for it, e.g.
        // "/static/app-1.2.0.apk".
        version.put("installUrl", "/static/app-" + versionName + ".apk");
    }

    // users

    /**
     * The user holding this live token, or null when the token is unknown, stale, or belongs to
     * another user than userId (when userId is given).
     */
    private JSONObject user(String token, String userId) {
        // An unknown token maps to a null userId, and users.get(null) gives null.
        JSONObject user = token != null ? users.get(tokens.get(token)) : null;
        return user != null && (userId == null || userId.equals(user.getString("userId"))) ? user : null;
    }

    private String userField(String userId, String key) {
        // An unknown or null user gives "", which link passes on unchanged.
        return userId != null && users.containsKey(userId) ? users.get(userId).getString(key) : "";
    }

    /**
     * Finds or creates the account and gives it a fresh token; its earlier token goes stale.
     */
    private JSONObject login(String base, String account, String mobile, String type, String nick, String pic) {
        JSONObject user = accounts.get(account);
        if (user == null) {
            user = new JSONObject();
            user.put("userId", "user" + nextId++);
            // Without a nick the name is "user" plus the last four digits of the phone, e.g.
            // "5550100" gives "user0100"; a third-party login without a nick gets just "user".
            user.put("nick", nick != null ? nick : "user" + (mobile.length() > 4 ? mobile.substring(mobile.length() - 4) : mobile));
            user.put("pic", pic != null ? pic : defaultAvatar);
            user.put("mobile", mobile);
            user.put("passport", user.getString("userId") + "@passport.example");
            user.put("type", type);
            users.put(user.getString("userId"), user);
            accounts.put(account, user);
        }
        // Since login keeps one token per user, removing the first token that maps to this user
        // clears the only earlier one.
        tokens.values().remove(user.getString("userId"));
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user.getString("userId"));
        JSONObject entity = (JSONObject) user.clone();
        // The answer carries the picture as an absolute link along with the new token.
        entity.put("pic", link(base, user.getString("pic")));
        entity.put("appSessionToken", token);
        return entity;
    }

    private JSONObject savePicture(String base, Map<String, String> query, byte[] picture) {
        // The token and userId come from the query string, since the body is multipart.
        JSONObject user = user(query.get("token"), query.get("userId"));
        if (user == null) {
            return error(2, "login expired, please log in again");
        }
        if (picture == null) {
            return error(1, "no picture");
        }
        // The bytes are stored as sent and later served as image/jpeg whatever they hold.
        String name = "p" + nextId++ + ".jpg";
        pictures.put(name, picture);
        // Stored as a path, so later answers link it with their own Host.
        user.put("pic", "/pic/" + name);
        JSONObject data = new JSONObject();
        data.put("picUrl", link(base, user.getString("pic")));
        return ok(data);
    }

    // log/report

    /**
     * The part "message" holds one or more varint-length-delimited Log messages.
     */
    private JSONObject report(HttpExchange exchange, byte[] body) throws IOException {
        // Each Log is read as a varint length followed by that many bytes until the part ends; a
        // truncated one throws and is answered as a 500, while the logs read before it stay
        // recorded.
        byte[] message = multipart(exchange, body).get("message");
        if (message == null) {
            return error(1, "no message part");
        }
        CodedInputByteBufferNano input = CodedInputByteBufferNano.newInstance(message);
        while (!input.isAtEnd()) {
            Log log = new Log();
            input.readMessage(log);
            logs.add(log);
        }
        JSONObject response = new JSONObject();
        // This answer has errorCode only, without message or data.
        response.put("errorCode", 0);
        return response;
    }

    // plumbing

    private static JSONObject ok(Object data) {
        // Success envelope: errorCode 0, an empty message and the payload under data.
        JSONObject response = new JSONObject();
        response.put("errorCode", 0);
        response.put("message", "");
        response.put("data", data);
        return response;
    }

    /**
     * Failure envelope, with no data key.
     */
    private static JSONObject error(int errorCode, String message) {
        JSONObject response = new JSONObject();
        response.put("errorCode", errorCode);
        response.put("message", message);
        return response;
    }

    private static String link(String base, String path) {
        return path != null && path.startsWith("/") ? base + path : path;
    }

    private static int parseInt(String value, int fallback) {
        // Missing or non-numeric values give the fallback; a number too large for an int throws
        // and is answered as a 500.
        return value != null && value.matches("-?\\d+") ? Integer.parseInt(value) : fallback;
    }

    private long ago(JSONObject seeded) {
        // minutesAgo is counted in minutes back from startTime; a missing value reads as 0, i.e.
        // startTime itself.
        return startTime - seeded.getLongValue("minutesAgo") * 60000L;
    }

    private static long parseLong(String value, long fallback) {
        return value != null && value.matches("-?\\d+") ? Long.parseLong(value) : fallback;
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> query = new HashMap<>();
        // Pairs without "=" or with an empty name are dropped, a later duplicate wins, and
        // URLDecoder turns "+" into a space.
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return query;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        // Reads until the stream reports no more bytes.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        // A length of -1 tells HttpExchange there is no body; 0 would mean chunked.
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    /**
     * Splits a multipart/form-data body into its parts by form field name.
     */
    private static Map<String, byte[]> multipart(HttpExchange exchange, byte[] body) {
        Map<String, byte[]> parts = new HashMap<>();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        // The boundary may be quoted and ends at a quote or a semicolon.
        Matcher boundaryMatcher = Pattern.compile("boundary=\"?([^\";]+)").matcher(type != null ? type : "");
        if (!boundaryMatcher.find()) {
            return parts;
        }
        // Each delimiter line is "--" plus the boundary; ISO-8859-1 maps characters to bytes one
        // to one.
        byte[] boundary = ("--" + boundaryMatcher.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, boundary, 0);
        while (pos >= 0) {
            int start = pos + boundary.length;
            // "--" right after a delimiter marks the closing one.
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = headerEnd < 0 ? -1 : indexOf(body, boundary, headerEnd + 4);
            // A part with no header end or no following delimiter ends the scan and is dropped.
            if (next < 0) {
                break;
            }
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            // The leading ";" or space keeps filename="..." from matching; a part without a name
            // is skipped, and a repeated name keeps the last part.
            Matcher name = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(headers);
            if (name.find()) {
                // The data runs from after the blank line to before the CRLF that precedes the
                // next delimiter.
                parts.put(name.group(1), Arrays.copyOfRange(body, headerEnd + 4, next - 2));
            }
            pos = next;
        }
        return parts;
    }

    /**
     * Plain byte-by-byte search from from (negative reads as 0); -1 when the pattern is absent or
     * longer than the data left.
     */
    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
