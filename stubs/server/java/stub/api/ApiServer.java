/*
 * Stand-in for the app's API server (the real one can't be had): the 32 endpoints under /ycys/api/ on 127.0.0.1,
 * in memory, loaded from stub/api/seed.json; it also serves the placeholder images, article pages and update file
 * (/static/), the uploaded avatars (/files/) and the share pages (/share/recipe/ID, /share/food/ID).
 * Every answer is HTTP 200 {status, msg, data}: 200 ok, 1001 exists, 1002 bad parameter, 1003 login failed,
 * 1005 not logged in, 1006 not found, 1000 server error. The caller is found by the "X-Token" header.
 * Page size: system property stub.pageSize (read at start), default 6. SMS codes are logged to stdout.
 *
 * Seed data:
 *  users: 1 "小厨" 13800000001 / 123456; 2 "大厨" 13800000002 / 654321, QQ openId "qq-open-2".
 *  recipe tag groups 1 一日三餐 (tags 1 早餐, 2 午餐, 3 每日食谱 = day plans), 2 功效 (4 减脂, 5 增肌, 6 快手菜).
 *  system recipes 1-10 and 100 (the tutorial, teachRecipeId); base recipes 1, 2, 6; tag 1: 2,3,6,7,8;
 *  tag 2: 1,4,9; tag 4: 3,5,6,7,9,10; tag 5: 1,4; tag 6: 2,5,8,10,100.
 *  search words (title, tag or ingredient): "牛肉" -> 4,5,9; "鸡胸" -> 1,3; "鸡蛋" -> 2,6,8,100; "减脂" -> tag 4.
 *  notes (type 1) of user 1: 201 "我的番茄炒蛋", 202 "我的鸡胸肉沙拉少油版" (common word "我的").
 *  food tags 1 肉蛋 (foods 1 鸡胸肉, 2 鸡蛋, 3 牛肉), 2 蔬菜 (4 西兰花, 5 番茄, 6 土豆), 3 水果 (7 苹果, 8 香蕉),
 *  4 调料 (9 盐, 10 橄榄油); food search "鸡" -> 1,2; aliases e.g. "西红柿" -> 5; food 2 and 4 carry goods,
 *  food 1 carries recipeId 3. day plans 1, 2; goods 1-3 (2 with favorable ""); loops 1-4 (one of each type);
 *  articles 1-3; hot words 鸡胸肉, 番茄, 牛肉, 减脂; user 1 has collected 1, 4 and has read 2, 5.
 *  latest version 10 ("1.1.0"), minimum supported 5.
 */
package stub.api;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ApiServer {
    private static final Pattern NAME = Pattern.compile("; *name=\"([^\"]*)\"");
    private static final Pattern FILE_NAME = Pattern.compile("; *filename=\"([^\"]*)\"");
    private final HttpServer server;
    private final String url;
    private final Api api;
    private final Gson gson = new Gson();

    private ApiServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        url = "http://127.0.0.1:" + server.getAddress().getPort();
        api = new Api(url, Integer.getInteger("stub.pageSize", 6),
                new String(resource("seed.json"), StandardCharsets.UTF_8));
        server.createContext("/ycys/api/", this::onApi);
        server.createContext("/static/", ex -> {
            String path = ex.getRequestURI().getPath().substring("/static/".length());
            reply(ex, path.matches("(img|articles)/[\\w.-]+|app\\.apk") ? resource(path) : null, type(path));
        });
        server.createContext("/files/", ex -> {
            String name = ex.getRequestURI().getPath().substring("/files/".length());
            reply(ex, api.upload(name), type(name));
        });
        server.createContext("/share/", ex -> {
            String[] p = ex.getRequestURI().getPath().split("/");
            String page = p.length == 4 && p[3].matches("\\d{1,18}") ? api.sharePage(p[2], Long.parseLong(p[3])) : null;
            reply(ex, page == null ? null : page.getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
        });
        server.start();
    }

    /** Starts on a free port of 127.0.0.1 with fresh state from the seed. */
    public static ApiServer start() {
        return start(0);
    }

    public static ApiServer start(int port) {
        try {
            return new ApiServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String url() {
        return url;
    }

    public void stop() {
        server.stop(0);
    }

    /** The last SMS code made for the mobile (null when none). */
    public String smsCode(String mobile) {
        return api.smsCode(mobile);
    }

    public static void main(String[] args) throws InterruptedException {
        ApiServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("[stub.api] API server stand-in at " + s.url());
        Thread.currentThread().join();
    }

    private static byte[] resource(String path) throws IOException {
        try (InputStream in = ApiServer.class.getResourceAsStream("/stub/api/" + path)) {
            return in == null ? null : in.readAllBytes();
        }
    }

    private static String type(String path) {
        return path.endsWith(".png") ? "image/png" : path.endsWith(".html") ? "text/html; charset=utf-8"
                : path.endsWith(".jpg") || path.endsWith(".jpeg") ? "image/jpeg"
                : path.endsWith(".apk") ? "application/vnd.android.package-archive" : "application/octet-stream";
    }

    private static void reply(HttpExchange ex, byte[] body, String type) throws IOException {
        if (body == null) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private void onApi(HttpExchange ex) throws IOException {
        JsonObject answer = new JsonObject();
        try {
            byte[] body = ex.getRequestBody().readAllBytes();
            String contentType = ex.getRequestHeaders().getFirst("Content-Type");
            Api.Call call = new Api.Call();
            if (contentType != null && contentType.startsWith("multipart/form-data")) {
                multipart(body, contentType, call);
            } else if (body.length > 0) {
                JsonElement json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
                call.body = json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
            }
            Object data = api.handle(ex.getRequestURI().getPath(), call, ex.getRequestHeaders().getFirst("X-Token"));
            answer.addProperty("status", Api.OK);
            answer.addProperty("msg", "ok");
            if (data != null) {
                answer.add("data", gson.toJsonTree(data));
            }
        } catch (Api.Fail e) {
            answer.addProperty("status", e.status);
            answer.addProperty("msg", e.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            answer.addProperty("status", Api.SERVER_ERROR);
            answer.addProperty("msg", String.valueOf(e));
        }
        reply(ex, gson.toJson(answer).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }

    /** multipart/form-data: text parts go into the call's body, file parts into its files. */
    private static void multipart(byte[] body, String contentType, Api.Call call) {
        String boundary = "--" + contentType.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        for (String part : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            String value = part.substring(split + 4);
            value = value.endsWith("\r\n") ? value.substring(0, value.length() - 2) : value;
            Matcher name = NAME.matcher(head);
            if (!name.find()) {
                continue;
            }
            Matcher fileName = FILE_NAME.matcher(head);
            byte[] bytes = value.getBytes(StandardCharsets.ISO_8859_1);
            if (fileName.find()) {
                call.files.put(name.group(1), bytes);
                call.fileNames.put(name.group(1), fileName.group(1));
            } else {
                call.body.addProperty(name.group(1), new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }
}
