// Stand-in for the app's backend server, which can't be had here: the endpoints the app calls, on
// 127.0.0.1, with its state in memory seeded from stubs/backend/data.json. SMS and mail codes are
// printed to this server's log, standing in for those gateways. It also answers the QWeather
// stand-in's three-day forecast.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;

public class StubServer {

    private final JsonObject data;
    private final Map<String, String> tokens = new HashMap<>();
    /** The last code sent to each phone number or mail address. */
    private final Map<String, String> codes = new HashMap<>();
    /** Phone numbers and mail addresses whose code was verified, until the password is changed. */
    private final Set<String> verified = new HashSet<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, Integer> displays = new HashMap<>();
    private final List<String> log = new ArrayList<>();
    private final Random random = new Random();
    private HttpServer server;

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8800;
        new StubServer(args.length > 1 ? args[1] : "stubs/backend/data.json").start(port);
        System.out.println("backend stand-in on http://127.0.0.1:" + port);
    }

    public StubServer(String dataFile) throws IOException {
        try (InputStreamReader reader = new InputStreamReader(new FileInputStream(dataFile), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    /** Starts on the port (0: any free one) and answers the port. */
    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The data the server answers from; it changes as the app calls. */
    public JsonObject data() {
        return data;
    }

    /** The code last sent to a phone number or mail address, as its owner reads it in the log. */
    public synchronized String codeFor(String to) {
        return codes.get(to);
    }

    private static class Refused extends RuntimeException {
        final int code;

        Refused(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private static Refused refuse(String msg) {
        return new Refused(1, msg);
    }

    private void handle(HttpExchange exchange) throws IOException {
        byte[] body = exchange.getRequestBody().readAllBytes();
        String path = exchange.getRequestURI().getRawPath().replaceFirst("^/+", "");
        Map<String, String> query = new HashMap<>();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        if (path.startsWith("files/") || path.startsWith("download/")) {
            byte[] file;
            synchronized (this) {
                file = path.startsWith("files/") ? files.get(path) : ("stand-in download " + path).getBytes(StandardCharsets.UTF_8);
            }
            send(exchange, file == null ? 404 : 200, file == null ? new byte[0] : file);
            return;
        }
        JsonObject answer;
        synchronized (this) {
            try {
                answer = route(exchange, path, query, body);
            } catch (Refused e) {
                answer = new JsonObject();
                answer.addProperty(path.startsWith("api/person/upload") ? "status" : "code", e.code);
                answer.addProperty("msg", e.getMessage());
            } catch (RuntimeException e) {
                answer = new JsonObject();
                answer.addProperty("code", 500);
                answer.addProperty("msg", "请求有误: " + e);
            }
        }
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host");
        send(exchange, 200, answer.toString().replace("{base}", base).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", status == 200 && bytes.length > 0 && bytes[0] == '{' ? "application/json; charset=utf-8" : "application/octet-stream");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonObject route(HttpExchange exchange, String path, Map<String, String> query, byte[] body) {
        JsonObject in = body.length > 0 && body[0] == '{' ? JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject() : new JsonObject();
        String[] p = path.split("/");
        for (int i = 0; i < p.length; i++) {
            p[i] = URLDecoder.decode(p[i].replace("+", "%2B"), StandardCharsets.UTF_8);
        }
        String last = p[p.length - 1];
        // Unlike QWeather, which refuses a forecast request that carries no valid key, this route
        // never reads a key parameter, and it also runs before the token check, so any caller gets
        // an answer.
        if (path.equals("v7/weather/3d")) {
            return weather(query.get("location"));
        }
        if (path.equals("web/stappversion/getVersion")) {
            return ok(data.get("version"));
        }
        if (path.equals("api/login/accountLogin")) {
            JsonObject user = findUser(str(in, "accountType").equals("1") ? "phoneNum" : str(in, "accountType").equals("2") ? "mail" : "account", str(in, "account"));
            if (user == null || !str(user, "password").equals(str(in, "passWord"))) {
                throw refuse("账号或密码错误");
            }
            return login(user);
        }
        if (path.equals("api/sms/smsCode") || path.equals("api/mail/mailCode")) {
            boolean sms = path.startsWith("api/sms");
            String to = query.getOrDefault(sms ? "phoneNum" : "mail", "");
            if (findUser(sms ? "phoneNum" : "mail", to) == null) {
                throw refuse(sms ? "该手机号未注册" : "该邮箱未注册");
            }
            String code = String.format("%06d", random.nextInt(1000000));
            codes.put(to, code);
            System.out.println((sms ? "[SMS] " : "[MAIL] ") + to + " code " + code);
            return ok(null);
        }
        if (path.equals("api/login/smsLogin")) {
            checkCode(str(in, "phoneNum"), str(in, "code"));
            return login(findUser("phoneNum", str(in, "phoneNum")));
        }
        if (path.equals("api/sms/smsVerify") || path.equals("api/mail/mailVerify")) {
            String to = str(in, path.startsWith("api/sms") ? "phoneNum" : "mail");
            checkCode(to, str(in, "code"));
            verified.add(to);
            return ok(null);
        }
        if (path.equals("api/person/noLoginChangePassword")) {
            String account = str(in, "account");
            if (!verified.contains(account)) {
                throw refuse("请先验证手机号或邮箱");
            }
            if (str(in, "password").isEmpty() || !str(in, "password").equals(str(in, "rePassword"))) {
                throw refuse("两次密码不一致");
            }
            JsonObject user = findUser(str(in, "accountType").equals("1") ? "phoneNum" : "mail", account);
            user.addProperty("password", str(in, "password"));
            verified.remove(account);
            return ok(null);
        }
        if (path.equals("api/scanCode/appLogin")) {
            userOf(query.get("token"));
            JsonArray scanCodes = data.getAsJsonArray("scanCodes");
            if (!scanCodes.remove(new JsonPrimitive(query.getOrDefault("code", "")))) {
                throw refuse("二维码无效或已过期");
            }
            return ok(null);
        }
        String token = exchange.getRequestHeaders().getFirst("token");
        JsonObject user = userOf(token);
        JsonObject answer = authed(exchange, path, p, last, in, body, user);
        if (answer.has("code")) {
            answer.addProperty("token", token);
        }
        return answer;
    }

    private JsonObject authed(HttpExchange exchange, String path, String[] p, String last, JsonObject in, byte[] body, JsonObject user) {
        String userId = str(user, "id");
        if (path.equals("api/person/upload")) {
            byte[] file = multipartFile(exchange.getRequestHeaders().getFirst("Content-Type"), body);
            String name = "files/head-" + userId + "-" + UUID.randomUUID() + ".jpg";
            files.put(name, file);
            user.addProperty("headImg", "{base}/" + name);
            JsonObject answer = new JsonObject();
            answer.addProperty("status", 0);
            JsonObject showUrl = new JsonObject();
            showUrl.addProperty("showUrl", "{base}/" + name);
            answer.add("data", showUrl);
            return answer;
        }
        if (path.equals("api/person/getUserByToken")) {
            return ok(profile(user));
        }
        if (path.equals("api/person/changePassword")) {
            if (!str(user, "password").equals(str(in, "oldPassword"))) {
                throw refuse("原密码错误");
            }
            user.addProperty("password", str(in, "newPassword"));
            return ok(null);
        }
        if (path.startsWith("api/person/changeMail/")) {
            if (findUser("mail", last) != null) {
                throw refuse("该邮箱已被使用");
            }
            user.addProperty("mail", last);
            return ok(null);
        }
        if (path.startsWith("api/person/changePhoneNum/")) {
            if (!last.matches("1\\d{10}") || findUser("phoneNum", last) != null) {
                throw refuse("手机号无效或已被使用");
            }
            user.addProperty("phoneNum", last);
            return ok(null);
        }
        if (path.startsWith("api/person/bindAppToken/")) {
            user.addProperty("appToken", last);
            return ok(new JsonPrimitive(true));
        }
        if (path.equals("web/application/getTerminalList")) {
            JsonArray categories = new JsonArray();
            categories.add(category("我的常用", user.getAsJsonArray("favourites")));
            for (JsonElement c : data.getAsJsonArray("categories")) {
                categories.add(category(str(c.getAsJsonObject(), "typeName"), c.getAsJsonObject().getAsJsonArray("applications")));
            }
            return ok(categories);
        }
        if (path.startsWith("web/applicationcollect/")) {
            JsonArray favourites = user.getAsJsonArray("favourites");
            JsonElement id = app(last).get("applicationId");
            if (p[2].equals("doAdd") ? favourites.contains(id) : !favourites.remove(id)) {
                throw refuse(p[2].equals("doAdd") ? "已在我的常用中" : "不在我的常用中");
            }
            if (p[2].equals("doAdd")) {
                favourites.add(id);
            }
            return ok(null);
        }
        if (path.startsWith("web/application/doAdd/")) {
            displays.merge(str(app(p[3]), "applicationId"), 1, Integer::sum);
            return ok(null);
        }
        if (path.startsWith("stuselog/doAdd")) {
            log.add(userId + " login " + last);
            return ok(null);
        }
        if (path.startsWith("web/applicationadvice/doAdd/") && p.length == 5) {
            app(p[3]);
            log.add(userId + " advice " + p[3] + " " + p[4]);
            return ok(null);
        }
        if (path.startsWith("stpicmanage/getList")) {
            JsonArray images = new JsonArray();
            for (JsonElement image : data.getAsJsonArray("images")) {
                if (str(image.getAsJsonObject(), "type").equals(last)) {
                    images.add(image);
                }
            }
            return ok(images);
        }
        if (path.equals("web/information/getList")) {
            JsonObject page = new JsonObject();
            page.add("records", data.get("news"));
            return ok(page);
        }
        List<JsonObject> tasks = new ArrayList<>();
        for (JsonElement t : data.getAsJsonArray("tasks")) {
            if (str(t.getAsJsonObject(), "userId").equals(userId)) {
                tasks.add(t.getAsJsonObject());
            }
        }
        if (path.equals("sttask/getTaskCountNum")) {
            return ok(new JsonPrimitive(tasks.stream().filter(t -> t.get("isdeal").getAsInt() == 0).count()));
        }
        if (path.equals("sttask/getApplicationTaskNum")) {
            Map<String, Integer> counts = new HashMap<>();
            tasks.stream().filter(t -> t.get("isdeal").getAsInt() == 0).forEach(t -> counts.merge(str(t, "applicationId"), 1, Integer::sum));
            JsonArray answer = new JsonArray();
            counts.forEach((id, count) -> {
                JsonObject row = new JsonObject();
                row.addProperty("applicationId", id);
                row.addProperty("count", count);
                answer.add(row);
            });
            return ok(answer);
        }
        if (path.startsWith("sttask/dealApplication/") || path.equals("sttask/dealAll") || path.startsWith("sttask/doUpdateState/")) {
            int dealt = 0;
            for (JsonObject t : tasks) {
                if (path.equals("sttask/dealAll") || str(t, path.startsWith("sttask/doUpdateState") ? "id" : "applicationId").equals(last)) {
                    t.addProperty("isdeal", 1);
                    dealt++;
                }
            }
            if (dealt == 0 && path.startsWith("sttask/doUpdateState")) {
                throw refuse("任务不存在");
            }
            return ok(null);
        }
        if (path.equals("sttask/getList")) {
            String word = str(in, "searchWord");
            List<JsonObject> matched = new ArrayList<>();
            for (JsonObject t : tasks) {
                JsonObject record = t.deepCopy();
                app(str(t, "applicationId")).entrySet().forEach(e -> record.add(e.getKey(), e.getValue()));
                if (String.valueOf(t.get("isdeal").getAsInt()).equals(str(in, "isdeal"))
                        && (str(in, "applicationId").isEmpty() || str(in, "applicationId").equals(str(t, "applicationId")))
                        && (str(record, "taskTitle") + str(record, "taskContent") + str(record, "applicationName")).contains(word)) {
                    matched.add(record);
                }
            }
            matched.sort((a, b) -> str(b, "updateTime").compareTo(str(a, "updateTime")));
            int size = in.get("pageSize").getAsInt();
            int from = Math.min(matched.size(), (in.get("pageIndex").getAsInt() - 1) * size);
            JsonObject answer = ok(null);
            answer.addProperty("total", matched.size());
            JsonArray records = new JsonArray();
            matched.subList(from, Math.min(matched.size(), from + size)).forEach(records::add);
            answer.add("records", records);
            return answer;
        }
        throw new Refused(404, "没有这个接口: " + path);
    }

    private static String str(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static JsonObject ok(JsonElement value) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 0);
        answer.addProperty("msg", "成功");
        if (value != null) {
            answer.add("data", value);
        }
        return answer;
    }

    private JsonObject findUser(String key, String value) {
        for (JsonElement user : data.getAsJsonArray("users")) {
            if (!value.isEmpty() && str(user.getAsJsonObject(), key).equals(value)) {
                return user.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject userOf(String token) {
        JsonObject user = findUser("id", token == null ? "" : tokens.getOrDefault(token, ""));
        if (user == null) {
            throw new Refused(401, "登录已失效,请重新登录");
        }
        return user;
    }

    private JsonObject login(JsonObject user) {
        String token = "tk" + UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, str(user, "id"));
        JsonObject answer = ok(profile(user));
        answer.addProperty("token", token);
        return answer;
    }

    private static JsonObject profile(JsonObject user) {
        JsonObject profile = new JsonObject();
        for (String key : new String[]{"personName", "phoneNum", "deptName", "oaDeptName", "headImg", "position", "level", "sex"}) {
            profile.add(key, user.get(key));
        }
        return profile;
    }

    private void checkCode(String to, String code) {
        if (to.isEmpty() || !code.equals(codes.get(to))) {
            throw refuse("验证码错误");
        }
        codes.remove(to);
    }

    private JsonObject app(String id) {
        for (JsonElement app : data.getAsJsonArray("applications")) {
            if (str(app.getAsJsonObject(), "applicationId").equals(id)) {
                return app.getAsJsonObject();
            }
        }
        throw refuse("应用不存在");
    }

    private JsonObject category(String typeName, JsonArray ids) {
        JsonArray applications = new JsonArray();
        for (JsonElement id : ids) {
            applications.add(app(id.getAsString()).deepCopy());
        }
        JsonObject category = new JsonObject();
        category.addProperty("typeName", typeName);
        category.add("applicationList", applications);
        return category;
    }

    /** The forecast of the place nearest a "longitude,latitude" location. */
    private JsonObject weather(String location) {
        JsonObject answer = new JsonObject();
        try {
            // Only a "longitude,latitude" pair is understood here. A QWeather LocationID, which
            // the real service accepts, fails this parse and gets code "400". A pair gets an
            // answer holding just code and daily, without the updateTime, fxLink and refer fields
            // that QWeather sends alongside them.
            String[] lonLat = location.split(",");
            double lon = Double.parseDouble(lonLat[0]);
            double lat = Double.parseDouble(lonLat[1]);
            JsonObject nearest = null;
            double best = Double.MAX_VALUE;
            for (JsonElement place : data.getAsJsonArray("weather")) {
                JsonObject o = place.getAsJsonObject();
                double d = Math.pow(o.get("lon").getAsDouble() - lon, 2) + Math.pow(o.get("lat").getAsDouble() - lat, 2);
                if (d < best) {
                    best = d;
                    nearest = o;
                }
            }
            answer.addProperty("code", "200");
            answer.add("daily", nearest.get("daily"));
        } catch (RuntimeException e) {
            answer.addProperty("code", "400");
        }
        return answer;
    }

    /** The bytes of the first part of a multipart/form-data body. */
    private static byte[] multipartFile(String contentType, byte[] body) {
        if (contentType == null || !contentType.contains("boundary=")) {
            throw refuse("缺少文件");
        }
        byte[] end = ("\r\n--" + contentType.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1")).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), 0) + 4;
        int stop = indexOf(body, end, start);
        if (start < 4 || stop < 0) {
            throw refuse("缺少文件");
        }
        return java.util.Arrays.copyOfRange(body, start, stop);
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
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
