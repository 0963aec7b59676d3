// Stand-in for the app's backend (http://api.service.example/api/Beauty/...), which can't be had here.
// Answers the 16 paths BeautyApi calls from its own state and the data file beside it (beauty-server.json);
// the sign-in paths only over TLS, with the key the build makes (target/tls-trusted.p12).
// As a billing stand-in it answers every device unpaid; only setPaid, a test's own call, changes that.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import unnamed.CryptoUtils;

public class BeautyServer {
    private static final Set<String> TLS_PATHS = Set.of("GetVerificationCode", "login", "Userlogout");
    private final File dataFile;
    private final File errorLog;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> codes = new HashMap<String, String>();
    private final Map<String, String> tokens = new HashMap<String, String>();
    private final Map<String, Integer> orders = new HashMap<String, Integer>();
    private final Map<String, long[]> paid = new HashMap<String, long[]>();
    private HttpServer http;
    private HttpsServer https;

    public BeautyServer(File dataFile, File errorLog) {
        this.dataFile = dataFile;
        this.errorLog = errorLog;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        File data = new File(args.length > 1 ? args[1] : "stubs/server/beauty-server.json");
        BeautyServer server = new BeautyServer(data, new File("beauty-server-errors.log"));
        int bound = server.start(port);
        int tls = server.startTls(port == 0 ? 0 : port + 1);
        System.out.println("Backend stand-in on 127.0.0.1:" + bound + " and 127.0.0.1:" + tls + " (TLS); start the app with "
                + "-Dbeauty.api.host=127.0.0.1:" + bound + " -Dbeauty.api.https.host=127.0.0.1:" + tls);
    }

    public int start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/api/Beauty/", this::handle);
        http.start();
        return http.getAddress().getPort();
    }

    // A TLS context for a key the build makes (target/tls-*.p12); the tests' JVM trusts tls-trusted.p12.
    public static SSLContext tlsContext(String keyFile) throws Exception {
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyFile)) {
            keys.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory managers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        managers.init(keys, "changeit".toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(managers.getKeyManagers(), null, null);
        return context;
    }

    public int startTls(int port) throws IOException {
        https = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        try {
            https.setHttpsConfigurator(new HttpsConfigurator(tlsContext("target/tls-trusted.p12")));
        } catch (Exception e) {
            throw new IOException(e);
        }
        https.createContext("/api/Beauty/", this::handle);
        https.start();
        return https.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        if (https != null) {
            https.stop(0);
        }
    }

    // Only a test's own call sets a device paid: a price type and the days it lasts.
    public synchronized void setPaid(String uniqueId, int priceType, long days) {
        paid.put(uniqueId, new long[]{priceType, days});
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
        JsonObject answer;
        try {
            if (!body.isEmpty() && !body.startsWith("{")) {
                body = CryptoUtils.decrypt(CryptoUtils.getKey(), body);
            }
            JsonObject request = body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
            String path = exchange.getRequestURI().getPath().substring("/api/Beauty/".length());
            answer = TLS_PATHS.contains(path) == exchange instanceof HttpsExchange ? answer(path, request) : null;
        } catch (Exception e) {
            answer = null;
        }
        byte[] out = (answer == null ? "" : answer.toString()).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(answer == null ? 404 : 200, out.length);
        try (OutputStream stream = exchange.getResponseBody()) {
            stream.write(out);
        }
    }

    private JsonObject answer(String path, JsonObject request) throws Exception {
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        switch (path) {
            case "GetVerificationCode": {
                String code = String.format("%06d", random.nextInt(1000000));
                codes.put(text(request, "username"), code);
                System.out.println("Verification code for " + text(request, "username") + ": " + code);
                return state(0);
            }
            case "login": {
                String username = text(request, "username");
                String code = codes.get(username);
                if (code == null || !code.equals(text(request, "mcode"))) {
                    return state(1);
                }
                codes.remove(username);
                String token = UUID.randomUUID().toString();
                tokens.put(token, username);
                JsonObject login = state(0);
                login.addProperty("uid", username);
                login.addProperty("token", token);
                return login;
            }
            case "Userlogout":
                tokens.remove(text(request, "token"));
                return state(0);
            case "NewSaveOrderV2":
                orders.put(text(request, "uniqueid"), request.get("type").getAsInt());
                return order(data, text(request, "uniqueid"));
            case "NewOrderInfoV2":
                return order(data, text(request, "uniqueid"));
            case "NewOrderInfoAppUserV2": {
                String username = tokens.get(text(request, "token"));
                if (username == null || !username.equals(text(request, "uid"))) {
                    JsonObject order = order(data, text(request, "uniqueid"));
                    order.addProperty("islogin", 1);
                    return order;
                }
                return order(data, username);
            }
            case "IspayV2": {
                JsonObject pay = state(0);
                String user = tokens.get(text(request, "token"));
                String owner = user != null ? user : text(request, "uniqueid");
                pay.addProperty("ispay", paid.containsKey(owner) ? 1 : 0);
                return pay;
            }
            case "ChannelInfoNew":
                return withState(data.getAsJsonObject("channel"));
            case "GetChannelMsgeInfo":
                return withState(data.getAsJsonObject("message"));
            case "GetKfInfo":
                return content(data.get("kfinfo"));
            case "GetFParams":
                return content(data.get("fparams"));
            case "GetNewSplashAD":
                return withState(data.getAsJsonObject("splash"));
            case "Upgrade": {
                JsonObject upgrade = data.getAsJsonObject("upgrade").deepCopy();
                upgrade.addProperty("status", 0);
                return upgrade;
            }
            case "GetOtherfile":
            case "GetWxOtherfile": {
                JsonObject files = data.getAsJsonObject(path.equals("GetOtherfile") ? "otherfiles" : "wxotherfiles");
                JsonObject file = files.getAsJsonObject(request.get("ftype").getAsString());
                return file == null ? state(1) : withState(file);
            }
            case "SaveError":
                try (Writer log = new FileWriter(errorLog, true)) {
                    log.write(text(request, "uniqueid") + "\t" + request.get("type") + "\t" + text(request, "errormsg") + "\n");
                }
                return state(0);
            default:
                return null;
        }
    }

    private JsonObject order(JsonObject data, String owner) {
        JsonObject order = data.getAsJsonObject("order").deepCopy();
        long[] payment = paid.get(owner);
        order.addProperty("status", 0);
        order.addProperty("IsFree", payment == null ? 1 : 0);
        order.addProperty("pricetype", payment == null ? 0 : (int) payment[0]);
        order.addProperty("mfday", payment == null ? 0 : payment[1] * 86400);
        order.addProperty("enddate", payment == null ? "" : String.valueOf(payment[1]));
        if (orders.containsKey(owner)) {
            order.addProperty("paytype", orders.get(owner));
        }
        order.add("payinfo", data.get("prices"));
        return order;
    }

    private static String text(JsonObject request, String name) {
        JsonElement value = request.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static JsonObject state(int state) {
        JsonObject answer = new JsonObject();
        answer.addProperty("state", state);
        return answer;
    }

    private static JsonObject withState(JsonObject values) {
        JsonObject answer = values.deepCopy();
        answer.addProperty("state", 0);
        return answer;
    }

    private static JsonObject content(JsonElement content) {
        JsonObject answer = state(0);
        answer.add("content", content);
        return answer;
    }
}
