/*
 * Stand-in for the servers the app talks to, which can't be had here: the tax bureau's service gate
 * (login and first-run record at ConstantValue.PUBLIC_NET_ADDRESS, the dynamic layout list), the
 * update hosts (version file and APK), the image hosts and the base library demo's gateway.
 * It runs on the JDK's HTTP server on 127.0.0.1 and answers from the files in its data folder, read
 * anew on each request. useAsProxy() points the JVM's standard http proxy settings at it, so every
 * URL the code names reaches it by its path and no request leaves this machine.
 */
package stubserver;

import com.app.baseframework.net.crypt.Des;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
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
import java.util.Collections;
import java.util.List;

public class AppServer implements HttpHandler {

    private static final String SERVICE_PATH = "/SlptSoa/bondegate/bondeServiceServlet";
    private static final String LAYOUT_PATH = "/SlptSoa/dynamiclayout/layoutList";
    private static final String DECLARE_PATH = "/api/GateRedirect/api/tax/declare/sbqk/month/";

    private final File dataDir;
    private final HttpServer server;
    private final List<String> phoneTypes = Collections.synchronizedList(new ArrayList<String>());
    private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

    /** The data folder holds accounts.json, layouts.json, appversion.txt, app.apk, declarations.json and images/. */
    public AppServer(File dataDir) throws IOException {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this);
        server.start();
    }

    public File getDataDir() {
        return dataDir;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** Every request's http URL goes through this server as its proxy. */
    public void useAsProxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(getPort()));
    }

    public void stop() {
        server.stop(0);
    }

    /** The phone types that first-run records sent, in order. */
    public List<String> getPhoneTypes() {
        return new ArrayList<String>(phoneTypes);
    }

    /** "METHOD path" of each request answered, in order. */
    public List<String> getRequests() {
        return new ArrayList<String>(requests);
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getPath();
        requests.add(method + " " + path);
        try {
            if (path.equals(SERVICE_PATH) && method.equals("POST")) {
                send(ex, 200, "application/json", service(ex).toString().getBytes(StandardCharsets.UTF_8));
            } else if (path.equals(LAYOUT_PATH)) {
                send(ex, 200, "application/json", wrap(read("layouts.json")).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith(DECLARE_PATH) && method.equals("POST")) {
                send(ex, 200, "application/json", declarations(ex, path.substring(DECLARE_PATH.length())));
            } else if (path.endsWith("/appversion.txt")) {
                sendFile(ex, new File(dataDir, "appversion.txt"), "text/plain");
            } else if (path.endsWith(".apk")) {
                sendFile(ex, new File(dataDir, "app.apk"), "application/vnd.android.package-archive");
            } else if (path.endsWith(".png") || path.endsWith(".jpg")) {
                sendFile(ex, new File(dataDir, "images/" + path.substring(path.lastIndexOf('/') + 1)), "image/png");
            } else {
                send(ex, 404, "text/plain", "no such resource".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The service gate: the first-run record (sjlx) and the login (dllx, dlzh, dlmm). */
    private JsonObject service(HttpExchange ex) throws IOException {
        String contentType = ex.getRequestHeaders().getFirst("Content-Type");
        if (contentType == null || !contentType.startsWith("application/json")
                || ex.getRequestHeaders().getFirst("ChannelId") == null) {
            return answer("9001", "请求头不完整", null);
        }
        JsonObject body = JsonParser.parseString(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8))
                .getAsJsonObject();
        JsonObject data = new JsonObject();
        if (body.has("sjlx")) {
            phoneTypes.add(body.get("sjlx").getAsString());
            return answer("0000", "成功", data);
        }
        if (!body.has("dlzh") || !body.has("dllx") || !body.has("dlmm")) {
            return answer("9002", "不支持的请求", null);
        }
        JsonObject account = findAccount(body.get("dllx").getAsInt(), body.get("dlzh").getAsString());
        String sentPassword = body.get("dlmm").getAsString();
        if (account == null) {
            data.addProperty("isSuccess", "0");
            data.addProperty("errorMessage", "账号不存在");
        } else if (!new Des().encrypt(account.get("mm").getAsString()).equals(sentPassword)) {
            data.addProperty("isSuccess", "0");
            data.addProperty("errorMessage", "密码错误");
        } else {
            for (String key : account.keySet()) {
                if (!key.equals("mm") && !key.equals("dllx") && !key.equals("dlzh")) {
                    data.add(key, account.get(key));
                }
            }
            data.addProperty("isSuccess", "1");
            data.addProperty("password", sentPassword);
        }
        return answer("0000", "成功", data);
    }

    private JsonObject findAccount(int type, String name) throws IOException {
        for (JsonElement e : JsonParser.parseString(read("accounts.json")).getAsJsonArray()) {
            JsonObject account = e.getAsJsonObject();
            if (account.get("dllx").getAsInt() == type && account.get("dlzh").getAsString().equals(name)) {
                return account;
            }
        }
        return null;
    }

    /** NetHallHttpParser's form: code, message and context, the JSON text holding data. */
    private static JsonObject answer(String code, String message, JsonObject data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("message", message);
        if (data != null) {
            JsonObject context = new JsonObject();
            context.add("data", data);
            answer.addProperty("context", context.toString());
        }
        return answer;
    }

    /** DefaultParser's form: success, data (as text), message and messageCode. */
    private static String wrap(String data) {
        JsonObject wrapper = new JsonObject();
        wrapper.addProperty("success", true);
        wrapper.addProperty("data", data);
        wrapper.addProperty("message", "");
        wrapper.addProperty("messageCode", "");
        return wrapper.toString();
    }

    /** The demo gateway: the month's declarations of the form's djxh. */
    private byte[] declarations(HttpExchange ex, String month) throws IOException {
        String djxh = null;
        for (String pair : new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8).split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2 && kv[0].equals("djxh")) {
                djxh = URLDecoder.decode(kv[1], "UTF-8");
            }
        }
        JsonObject all = JsonParser.parseString(read("declarations.json")).getAsJsonObject();
        JsonElement taxpayer = djxh == null ? null : all.get(djxh);
        JsonElement list = taxpayer == null ? null : taxpayer.getAsJsonObject().get(month);
        return wrap(list == null ? new JsonArray().toString() : list.toString()).getBytes(StandardCharsets.UTF_8);
    }

    private String read(String name) throws IOException {
        return new String(Files.readAllBytes(new File(dataDir, name).toPath()), StandardCharsets.UTF_8);
    }

    private static void sendFile(HttpExchange ex, File file, String type) throws IOException {
        if (file.isFile()) {
            send(ex, 200, type, Files.readAllBytes(file.toPath()));
        } else {
            send(ex, 404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        return out.toByteArray();
    }
}
