// Stand-in for the community API server, its web pages, the photo server and the log servers
// (not to be had): one small HTTP server on this machine (127.0.0.1, a free port), answering the
// requests of the endpoints in app.endpoint, jackpotapi and singlelogapi from its own state. The
// lounge, its signed-in users, the boards and the banners come from community.json beside this
// file; feeds, photos and logs are what earlier requests stored. Requests with a sign-in token
// ("Bearer <clientId>.<uuid>", as the sign-in stand-in gives) count as the user the data file's
// "users" lists under that client id, or else as its "user"; a client listed as null has no
// account, and its token is refused. A signed-in request for the lounge (the SDK asks for it
// only from the join prompt's join button) joins that user.
// Point every ServerHost at it with the system property community.server.url = url().
// The banners' images are the data file's too ("images", served under /images/).
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

/**
 * Everything the server holds beyond the data file lives in this object's memory: feeds, photos
 * and logs start empty at each start() and are gone after stop(), so a test sees only what it
 * posted itself. Every request runs one at a time under the object's lock through handle, which
 * routes on the method and path segments and answers with the "content" envelope or the
 * errorCode/errorMessage shape.
 */
public final class StandInServer {
    private static final Pattern TOKEN = Pattern.compile("Bearer [^.\\s]+\\.[0-9a-fA-F-]{36}");
    private static final Gson GSON = new Gson();

    private final HttpServer server;
    private final JsonObject data;
    private final String loungeId;
    private final List<JsonObject> feeds = new ArrayList<>();
    private final Map<String, byte[]> photos = new HashMap<>();
    private final List<JsonElement> logs = new ArrayList<>();

    private StandInServer(JsonObject data) throws IOException {
        this.data = data;
        this.loungeId = data.getAsJsonObject("lounge").get("loungeId").getAsString();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a server on a free port of this machine, with the data of community.json. */
    public static StandInServer start() throws IOException {
        try (InputStream in = StandInServer.class.getResourceAsStream("community.json")) {
            return new StandInServer(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
        }
    }

    /** The base URL, for the community.server.url setting. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** How many logs the log servers got, batch and single. */
    public synchronized int logCount() {
        return logs.size();
    }

    /** The logs the log servers got, each with the common parameters it came with. */
    public synchronized List<JsonElement> logs() {
        return new ArrayList<>(logs);
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        try {
            String[] path = exchange.getRequestURI().getPath().substring(1).split("/");
            Reply reply;
            try {
                reply = route(exchange, path, exchange.getRequestMethod().equals("POST"));
            } catch (RuntimeException e) {
                // A request whose values can't be read is the common error, 90000.
                reply = error(400, 90000, String.valueOf(e.getMessage()));
            }
            exchange.getResponseHeaders().set("Content-Type", reply.type);
            exchange.sendResponseHeaders(reply.status, reply.body.length);
            exchange.getResponseBody().write(reply.body);
        } finally {
            exchange.close();
        }
    }

    private Reply route(HttpExchange ex, String[] p, boolean post) throws IOException {
        String token = ex.getRequestHeaders().getFirst("Authorization");
        // The token is checked only for its shape. The text between "Bearer " and the first dot is
        // the client id, and it alone picks the user, so any well-formed token of a listed client
        // is accepted whether or not it was ever issued. For example, "Bearer abc.<36 hex or dash
        // characters>" gives substring(7, indexOf('.')) = "abc".
        JsonObject user = token != null && TOKEN.matcher(token).matches() ? user(token.substring(7, token.indexOf('.'))) : null;
        boolean signedIn = user != null;
        if (post && p.length >= 2 && p[0].equals("jackpot") && p[1].equals("logs")) {
            JsonObject answer = new JsonObject();
            answer.addProperty("code", storeLogs(ex));
            answer.addProperty("message", "OK");
            answer.addProperty("count", logs.size());
            return Reply.json(200, answer);
        }
        if (post && p.length == 2 && p[0].equals("logs") && p[1].equals("single")) {
            storeLogs(ex);
            JsonObject count = new JsonObject();
            count.addProperty("count", logs.size());
            return content(count);
        }
        if (post && p.length == 1 && p[0].equals("photos")) {
            return signedIn ? content(upload(ex)) : error(401, "로그인이 필요합니다.");
        }
        if (!post && p.length == 2 && p[0].equals("photos") && photos.containsKey(p[1])) {
            return new Reply(200, "image/" + p[1].substring(p[1].indexOf('.') + 1), photos.get(p[1]));
        }
        if (!post && p.length == 2 && p[0].equals("images") && data.getAsJsonObject("images").has(p[1])) {
            return new Reply(200, "image/png", Base64.getDecoder().decode(data.getAsJsonObject("images").get(p[1]).getAsString()));
        }
        if (!post && p.length == 2 && p[0].equals("sdk_lounge") && p[1].equals("landing")) {
            // The landing page is only a script that defines window.nng.onLoadDetail, which goes
            // to the given url and ignores the token.
            return Reply.html("<script>window.nng={onLoadDetail:function(token,url){location.href=url;}};</script>");
        }
        if (p.length >= 2 && p[0].equals("lounges") && p[1].equals(loungeId) && !post) {
            if (p.length == 2) {
                // Only the join prompt's join button asks for the lounge: a signed-in user joins.
                if (signedIn) {
                    // Joining is a side effect of this GET. It changes the user object inside the
                    // loaded data tree, so the join holds for that client id until the server
                    // stops.
                    user.addProperty("joinStatus", "JOIN");
                }
                JsonObject lounge = data.getAsJsonObject("lounge").deepCopy();
                lounge.addProperty("join", signedIn && joined(user));
                return content(lounge);
            }
            if (p.length == 4 && p[2].equals("users") && p[3].equals("me")) {
                return signedIn ? content(user) : error(401, "로그인이 필요합니다.");
            }
        }
        if (p.length < 3 || !p[0].equals("sdk_lounge") || !p[1].equals(loungeId)) {
            return error(404, "찾을 수 없습니다.");
        }
        String what = p[2];
        if (!post && p.length == 3 && what.equals("boards")) {
            return content(boards(signedIn));
        }
        if (!post && p.length == 5 && what.equals("boards") && p[4].equals("feeds")) {
            return feedPage(Integer.parseInt(p[3]), query(ex), user);
        }
        if (post && p.length == 3 && what.equals("feeds")) {
            return signedIn ? write(ex, user) : error(401, "로그인이 필요합니다.");
        }
        if (!post && p.length == 3 && what.equals("banners")) {
            // The data file's image paths ("/images/...") become URLs of this server.
            String host = "\"http://" + ex.getRequestHeaders().getFirst("Host");
            // The banners are rewritten as text. Every JSON string that starts with "/images/"
            // gets this request's Host put in front, so the URLs point back at whatever address
            // the client used.
            return content(JsonParser.parseString(GSON.toJson(data.get("banners")).replace("\"/images/", host + "/images/")));
        }
        if (!post && p.length == 5 && what.equals("feeds") && p[4].equals("authority")) {
            JsonObject feed = feed(Long.parseLong(p[3]));
            if (feed == null) {
                return error(404, "글이 삭제되었거나 찾을 수 없습니다.");
            }
            JsonObject authority = new JsonObject();
            boolean members = board(feed.get("boardId").getAsInt()).get("memberAccessBoard").getAsBoolean();
            authority.addProperty("accessAuthority", members ? "MEMBER" : "ALL");
            return content(authority);
        }
        if (!post && p.length == 5 && what.equals("board") && p[3].equals("detail") && feed(Long.parseLong(p[4])) != null) {
            return Reply.html(article(feed(Long.parseLong(p[4]))));
        }
        return error(404, "찾을 수 없습니다.");
    }

    /** The user of a client's token; null (no account) when "users" lists the client as null. */
    private JsonObject user(String clientId) {
        JsonObject users = data.getAsJsonObject("users");
        JsonElement user = users != null && users.has(clientId) ? users.get(clientId) : data.get("user");
        return user.isJsonNull() ? null : user.getAsJsonObject();
    }

    private static boolean joined(JsonObject user) {
        return user != null && "JOIN".equals(user.get("joinStatus").getAsString());
    }

    private boolean mayRead(JsonObject board, JsonObject user) {
        return !board.get("memberAccessBoard").getAsBoolean() || joined(user);
    }

    private JsonObject board(int boardId) {
        for (JsonElement group : data.getAsJsonArray("boardGroups")) {
            for (JsonElement board : group.getAsJsonObject().getAsJsonArray("boards")) {
                if (board.getAsJsonObject().get("boardId").getAsInt() == boardId) {
                    return board.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private JsonObject feed(long feedId) {
        for (JsonObject feed : feeds) {
            if (feed.get("feedId").getAsLong() == feedId) {
                return feed;
            }
        }
        return null;
    }

    /** Every board under its group's row; the signed-in user may also write to the writable ones. */
    private JsonObject boards(boolean signedIn) {
        JsonArray accessible = new JsonArray();
        JsonArray writable = new JsonArray();
        for (JsonElement g : data.getAsJsonArray("boardGroups")) {
            JsonObject group = g.getAsJsonObject();
            JsonObject row = new JsonObject();
            row.addProperty("viewType", "BOARD_GROUP");
            row.add("groupName", group.get("groupName"));
            accessible.add(row);
            for (JsonElement b : group.getAsJsonArray("boards")) {
                JsonObject view = row.deepCopy();
                view.addProperty("viewType", "BOARD");
                view.addProperty("loungeId", loungeId);
                view.addProperty("originalLoungeId", loungeId);
                JsonObject info = b.getAsJsonObject().deepCopy();
                info.remove("writable");
                view.add("board", info);
                accessible.add(view);
                if (signedIn && b.getAsJsonObject().get("writable").getAsBoolean()) {
                    writable.add(view);
                }
            }
        }
        JsonObject boards = new JsonObject();
        boards.add("accessibleBoardViews", accessible);
        boards.add("writableBoardViews", writable);
        return boards;
    }

    /** Newest first, a page after the feed the cursor names; board 0 is every board. */
    private Reply feedPage(int boardId, Map<String, String> query, JsonObject user) {
        JsonObject board = board(boardId);
        if (boardId != 0 && board == null) {
            return error(404, "잘못된 게시판 아이디 값입니다.");
        }
        if (board != null && !mayRead(board, user)) {
            return error(403, "라운지에 가입해야 글을 볼 수 있는 게시판입니다.");
        }
        // With no cursor, Long.MAX_VALUE lets every readable feed through. totalCount counts the
        // feeds before the cursor check, so it stays the same on every page.
        long cursor = query.containsKey("cursor") ? Long.parseLong(query.get("cursor")) : Long.MAX_VALUE;
        int size = data.get("pageSize").getAsInt();
        JsonArray page = new JsonArray();
        boolean more = false;
        int total = 0;
        for (int i = feeds.size() - 1; i >= 0; i--) {
            JsonObject feed = feeds.get(i);
            JsonObject in = board(feed.get("boardId").getAsInt());
            if (boardId != 0 ? in != board : !mayRead(in, user)) {
                continue;
            }
            total++;
            if (feed.get("feedId").getAsLong() >= cursor) {
                continue;
            }
            if (page.size() == size) {
                more = true;
            } else {
                page.add(simpleFeed(feed, in));
            }
        }
        JsonObject next = null;
        if (more) {
            next = new JsonObject();
            next.addProperty("cursor", page.get(size - 1).getAsJsonObject().getAsJsonObject("feed").get("feedId").getAsString());
        }
        JsonObject paging = new JsonObject();
        paging.add("next", next);
        JsonObject pageable = new JsonObject();
        pageable.add("data", page);
        pageable.add("page", paging);
        pageable.addProperty("totalCount", total);
        JsonObject answer = new JsonObject();
        answer.add("feeds", pageable);
        return content(answer);
    }

    private JsonObject simpleFeed(JsonObject feed, JsonObject board) {
        JsonObject content = new JsonObject();
        content.add("feedId", feed.get("feedId"));
        content.addProperty("loungeId", loungeId);
        content.addProperty("originalLoungeId", loungeId);
        content.add("title", feed.get("title"));
        content.add("createdDate", feed.get("createdDate"));
        List<String> photoUrls = photoUrls(feed);
        if (!photoUrls.isEmpty()) {
            JsonObject represent = new JsonObject();
            represent.addProperty("imageUrl", photoUrls.get(0));
            represent.addProperty("type", "PHOTO");
            represent.addProperty("count", photoUrls.size());
            content.add("representContent", represent);
        }
        JsonObject boardInfo = new JsonObject();
        boardInfo.add("boardId", board.get("boardId"));
        boardInfo.add("boardName", board.get("boardName"));
        JsonObject simple = new JsonObject();
        simple.add("lounge", data.get("lounge"));
        simple.add("feed", content);
        simple.add("user", feed.get("user"));
        simple.add("board", boardInfo);
        simple.addProperty("privateUserBlock", false);
        return simple;
    }

    private List<String> photoUrls(JsonObject feed) {
        List<String> urls = new ArrayList<>();
        for (JsonElement c : feed.getAsJsonArray("contents")) {
            JsonObject content = c.getAsJsonObject().getAsJsonObject("content");
            if ("PHOTO".equals(c.getAsJsonObject().get("contentType").getAsString()) && content != null && content.has("imageUrl")) {
                urls.add(content.get("imageUrl").getAsString());
            }
        }
        return urls;
    }

    /** A feed body (FeedDetail): its board is menuId. */
    private Reply write(HttpExchange ex, JsonObject user) throws IOException {
        JsonObject body = JsonParser.parseString(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject board = body.has("menuId") ? board(body.get("menuId").getAsInt()) : null;
        if (board == null || !board.get("writable").getAsBoolean()) {
            return error(400, "글을 쓸 수 없는 게시판입니다.");
        }
        if (board.get("memberWriteBoard").getAsBoolean() && !joined(user)) {
            return error(403, "라운지에 가입해야 글을 쓸 수 있는 게시판입니다.");
        }
        JsonObject feed = new JsonObject();
        // Ids run 1, 2, 3 in write order because nothing removes a feed. So the feed at index i
        // has id i + 1, and the newest-first walk in feedPage is also descending id order.
        feed.addProperty("feedId", feeds.size() + 1);
        feed.add("boardId", board.get("boardId"));
        feed.addProperty("title", body.has("title") ? body.get("title").getAsString() : "");
        feed.add("contents", body.has("contents") ? body.get("contents") : new JsonArray());
        feed.addProperty("createdDate", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
        feed.add("user", user);
        feeds.add(feed);
        JsonObject answer = new JsonObject();
        answer.add("feedId", feed.get("feedId"));
        return content(answer);
    }

    private String article(JsonObject feed) {
        StringBuilder html = new StringBuilder("<html><body><h1>").append(escape(feed.get("title").getAsString())).append("</h1>");
        for (JsonElement c : feed.getAsJsonArray("contents")) {
            JsonObject content = c.getAsJsonObject().getAsJsonObject("content");
            if (content != null && content.has("text")) {
                html.append("<p>").append(escape(content.get("text").getAsString())).append("</p>");
            }
        }
        for (String url : photoUrls(feed)) {
            html.append("<img src=\"").append(escape(url)).append("\">");
        }
        return html.append("</body></html>").toString();
    }

    /** Stores the file part and describes it by the width, height and type its header gives. */
    private JsonArray upload(HttpExchange ex) throws IOException {
        String contentType = ex.getRequestHeaders().getFirst("Content-Type");
        byte[] boundary = ("--" + contentType.substring(contentType.indexOf("boundary=") + 9)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] body = ex.getRequestBody().readAllBytes();
        JsonObject answer = new JsonObject();
        answer.addProperty("resultCode", 20301);
        answer.addProperty("resultMessage", "no image");
        int start = indexOf(body, boundary, 0);
        while (start >= 0) {
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int end = indexOf(body, boundary, headersEnd);
            if (headersEnd < 0 || end < 0) {
                break;
            }
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            if (headers.contains("name=\"file\"")) {
                byte[] file = java.util.Arrays.copyOfRange(body, headersEnd + 4, end - 2);
                // Only the part named "file" is stored. If several such parts come, each
                // overwrites the one answer object, and the last readable image wins.
                String fileName = headers.contains("filename=\"") ? headers.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1") : "file";
                describe(file, fileName, answer, "http://" + ex.getRequestHeaders().getFirst("Host"));
            }
            start = end;
        }
        JsonArray answers = new JsonArray();
        answers.add(answer);
        return answers;
    }

    private void describe(byte[] file, String fileName, JsonObject answer, String base) throws IOException {
        try (ImageInputStream in = ImageIO.createImageInputStream(new ByteArrayInputStream(file))) {
            Iterator<ImageReader> readers = ImageIO.getImageReaders(in);
            if (!readers.hasNext()) {
                answer.addProperty("resultMessage", "unsupported image");
                return;
            }
            ImageReader reader = readers.next();
            reader.setInput(in);
            String type = reader.getFormatName().toLowerCase();
            // A photo's name is a running number plus the format name ImageIO reports. For
            // example, the third stored upload, if it is a PNG, is "3.png" and is served back at
            // /photos/3.png.
            String name = (photos.size() + 1) + "." + type;
            photos.put(name, file);
            answer.addProperty("resultCode", 0);
            answer.addProperty("resultMessage", "OK");
            answer.addProperty("fileName", fileName);
            answer.addProperty("fileSize", file.length);
            answer.addProperty("width", reader.getWidth(0));
            answer.addProperty("height", reader.getHeight(0));
            answer.addProperty("imageType", type);
            answer.addProperty("url", base + "/photos/" + name);
            answer.addProperty("animatedCnt", 0);
            reader.dispose();
        }
    }

    /** Keeps each log of a JackpotBody with the common parameters it came with; 1 is success. */
    private int storeLogs(HttpExchange ex) throws IOException {
        JsonObject body = JsonParser.parseString(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement log : body.getAsJsonArray("logs")) {
            JsonObject stored = log.getAsJsonObject().deepCopy();
            stored.add("common", body.get("common"));
            logs.add(stored);
        }
        // Each log is kept as sent, with no field checked, and the batch is always answered with
        // 1.
        return 1;
    }

    private static Map<String, String> query(HttpExchange ex) {
        Map<String, String> query = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            query.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return query;
    }

    private static int indexOf(byte[] in, byte[] what, int from) {
        for (int i = Math.max(from, 0); i <= in.length - what.length; i++) {
            int j = 0;
            while (j < what.length && in[i + j] == what[j]) {
                j++;
            }
            if (j == what.length) {
                return i;
            }
        }
        return -1;
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** The community servers' envelope. */
    private static Reply content(JsonElement content) {
        JsonObject envelope = new JsonObject();
        envelope.add("content", content);
        return Reply.json(200, envelope);
    }

    private static Reply error(int status, String message) {
        return error(status, status, message);
    }

    private static Reply error(int status, int code, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("errorCode", code);
        error.addProperty("errorMessage", message);
        return Reply.json(status, error);
    }

    private static final class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        static Reply json(int status, JsonElement json) {
            return new Reply(status, "application/json; charset=UTF-8", GSON.toJson(json).getBytes(StandardCharsets.UTF_8));
        }

        static Reply html(String html) {
            return new Reply(200, "text/html; charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
        }
    }
}
