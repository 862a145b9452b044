// Stand-in for the agent's HTTP API and socket.io server, used by the start (README) and the tests.
// It answers the app's requests from its data files (stubs/data) and what was stored since it started.
package mvk.sc.stub;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOServer;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import io.netty.channel.EventLoopGroup;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * HTTP (JDK HttpServer) and socket.io (netty-socketio) on 127.0.0.1, each on a free port. State lives
 * in memory, seeded from the data files, so every started server begins clean.
 */
public class StubServer {
    static final ObjectMapper JSON = new ObjectMapper().enable(JsonParser.Feature.ALLOW_COMMENTS);

    private final File dataDir;
    private final JsonNode server;
    private final JsonNode users;
    private final JsonNode languages;
    private final JsonNode messages;
    private final BetBook book;
    private final List<Map<String, Object>> withdrawals = new ArrayList<>();
    private String version;
    private int isCheck;
    private HttpServer http;
    private ExecutorService pool;
    private SocketIOServer io;
    private String baseUrl;
    private String socketUrl;

    private StubServer(File dataDir) throws IOException {
        this.dataDir = dataDir;
        server = read("server.json");
        users = read("users.json");
        languages = read("languages.json");
        messages = read("messages.json");
        book = new BetBook(read("bet_types.json"), read("lottery_types.json"), read("limits.json"), server);
        version = server.path("version").asText();
        isCheck = server.path("is_check").asInt();
    }

    /** Starts both servers on free ports of 127.0.0.1, with state read from dataDir. */
    public static StubServer start(File dataDir) {
        try {
            StubServer s = new StubServer(dataDir);
            s.pool = Executors.newCachedThreadPool();
            s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            s.http.createContext("/", s::handle);
            s.http.setExecutor(s.pool);
            s.http.start();
            s.baseUrl = "http://127.0.0.1:" + s.http.getAddress().getPort() + "/";

            Configuration config = new Configuration();
            config.setHostname("127.0.0.1");
            try (ServerSocket free = new ServerSocket(0)) {
                config.setPort(free.getLocalPort());
            }
            s.io = new SocketIOServer(config);
            s.io.addConnectListener(client -> client.sendEvent("connect_app"));
            s.io.addEventListener("check_user_app", Object.class,
                    (client, data, ack) -> client.sendEvent("dataLottoFull", s.book.lottoFull()));
            s.io.start();
            s.socketUrl = "http://127.0.0.1:" + config.getPort();
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The URL that replaces the app's fixed host, e.g. "http://127.0.0.1:PORT/". */
    public String baseUrl() {
        return baseUrl;
    }

    /** The socket.io address sent as node_ip_ad at login, e.g. "http://127.0.0.1:PORT". */
    public String socketUrl() {
        return socketUrl;
    }

    /** What checkversion_ad.php answers from now on. */
    public synchronized void setVersion(String version, int isCheck) {
        this.version = version;
        this.isCheck = isCheck;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
        // SocketIOServer.stop() shuts its two netty groups down with the default 2 s quiet period
        // each; starting their shutdown without one first makes stop() return at once.
        try {
            for (String name : new String[]{"bossGroup", "workerGroup"}) {
                Field group = SocketIOServer.class.getDeclaredField(name);
                group.setAccessible(true);
                ((EventLoopGroup) group.get(io)).shutdownGracefully(0, 1, TimeUnit.SECONDS);
            }
        } catch (ReflectiveOperationException e) {
            // the plain stop below still works, only slower
        }
        io.stop();
    }

    public static void main(String[] args) throws InterruptedException {
        StubServer s = start(new File(args.length > 0 ? args[0] : "stubs/data"));
        System.out.println("HTTP      " + s.baseUrl());
        System.out.println("socket.io " + s.socketUrl());
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        Thread.currentThread().join();
    }

    private JsonNode read(String name) throws IOException {
        return JSON.readTree(new File(dataDir, name));
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring(1);
            Map<String, String> p = params(ex);
            Object reply;
            synchronized (this) {
                reply = route(path, p);
            }
            if (reply instanceof byte[]) {
                send(ex, 200, path.endsWith(".png") ? "image/png" : "text/html; charset=utf-8", (byte[]) reply);
            } else if (reply != null) {
                send(ex, 200, "application/json; charset=utf-8", JSON.writeValueAsBytes(reply));
            } else {
                send(ex, 404, "text/plain", ("not found: " + path).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** A JSON-able reply, raw bytes (png, html), or null for an unknown path. */
    private Object route(String path, Map<String, String> p) throws IOException {
        String lang = lang(p.get("lang"));
        switch (path) {
            case "checkversion_ad.php":
                return map("version", version, "is_check", isCheck, "url", server.path("update_url").asText());
            case "openbet2.php":
                boolean known = contains(server.path("agents"), p.getOrDefault("server", ""));
                return map("url", known ? baseUrl : "", "logo99", "img/logo.png", "logo_home99", "img/logo_home.png",
                        "msg", known ? "" : msg(lang, "unknown_agent"));
            case "lang_app/lang_use.php":
                return pack(lang);
            case "listlang.php":
                List<Object> list = new ArrayList<>();
                for (JsonNode l : languages) {
                    String keys = l.path("keys").asText();
                    list.add(map("title", l.path("title").asText(), "keys", keys,
                            "url", baseUrl + "img/flag_" + keys + ".png", "files", "lang_app/" + keys + ".json"));
                }
                return list;
            case "checkLogin.php":
                return login(p, lang);
            case "save_lot_new.php":
                JsonNode member = user("member_id", p.get("mid"));
                Map<String, Object> saved = book.save(p, member, member == null ? 0 : balance(member), key -> msg(lang, key), lang);
                if ("1".equals(saved.get("Status"))) {
                    io.getBroadcastOperations().sendEvent("dataLottoFull", book.lottoFull());
                }
                return saved;
            case "getBillAll.php":
                return book.billAll(p, lang);
            case "getBillD2.php":
                return book.billDetail(p, lang);
            case "getWithdraw.php":
                return withdrawList(p.get("mid"), lang);
            case "setWithdraw.php":
                return setWithdraw(p, lang);
            case "maintenance.html":
                return Files.readAllBytes(new File(dataDir, "maintenance.html").toPath());
            default:
                if (path.equals(server.path("file_t24").asText())) {
                    return book.typeList(lang);
                }
                if (path.startsWith("lang_app/") && path.endsWith(".json")) {
                    return pack(path.substring("lang_app/".length(), path.length() - ".json".length()));
                }
                if (path.startsWith("img/") && path.endsWith(".png")) {
                    return png(path.startsWith("img/logo") ? 96 : 32, 0x303030 | (path.hashCode() & 0xc0c0c0));
                }
                return null;
        }
    }

    private Map<String, Object> login(Map<String, String> p, String lang) throws IOException {
        JsonNode u = user("user", p.get("sUsername"));
        if (u == null || !u.path("password").asText().equals(p.get("sPassword"))) {
            return map("Status", "0", "Msg", msg(lang, "wrong_login"));
        }
        if ("maintenance".equals(u.path("status").asText())) {
            return map("Status", "3", "Msg", msg(lang, "maintenance"), "url_maintenance", baseUrl + "maintenance.html");
        }
        long[] close = book.closeTimes("1", "1");
        String mid = u.path("member_id").asText();
        JsonNode bank = u.path("bank");
        Map<String, Object> m1 = new LinkedHashMap<>();
        server.path("m1").fields().forEachRemaining(e -> m1.put(e.getKey(), e.getValue().asText()));
        m1.put("m_currency", server.path("currency").asText());
        m1.put("m_b_bank", bank.path("id").asText(""));
        m1.put("m_b_name", bank.path("name").asText(""));
        m1.put("b_code_enc", mask(bank.path("account").asText("")));

        Map<String, Object> r = map("Status", "1", "MemberID", mid, "CRID", u.path("crid").asText(),
                "Name", u.path("name").asText());
        r.put("MemberCradit", BetBook.fmt(balance(u)));
        r.put("MemberCraditOld", BetBook.fmt(book.spent(mid)));
        r.put("MemberCraditAcp", BetBook.fmt(u.path("credit").asDouble()));
        r.put("MemberMax", BetBook.fmt(u.path("bet_max").asDouble()));
        r.put("MemberMin", BetBook.fmt(u.path("bet_min").asDouble()));
        r.put("LastLot", new SimpleDateFormat("dd-MM-yyyy").format(new Date(close[0] * 1000)));
        r.put("CloseBig", String.valueOf(close[0]));
        r.put("CloseSmall", String.valueOf(close[1]));
        r.put("Barcode", server.path("barcode").asText());
        r.put("Licen", server.path("licen").asText());
        r.put("r_m_deposit_min", server.path("deposit_min").asText());
        r.put("r_m_deposit_max", server.path("deposit_max").asText());
        r.put("r_m_withdraw_min", BetBook.fmt(u.path("withdraw_min").asDouble()));
        r.put("r_m_withdraw_max", BetBook.fmt(u.path("withdraw_max").asDouble()));
        r.put("r_open_transfer", server.path("open_transfer").asInt());
        r.put("r_m_deposit_open", server.path("deposit_open").asInt());
        r.put("r_m_withdraw_open", server.path("withdraw_open").asInt());
        r.put("credit_min_scan", server.path("credit_min_scan").asText());
        r.put("num_service_scan", server.path("num_service_scan").asText());
        r.put("num_max_scan_device", server.path("num_max_scan_device").asText());
        r.put("node_ip_ad", socketUrl);
        r.put("lot_type", JSON.writeValueAsString(book.typeNames(lang)));
        r.put("url_maintenance", baseUrl + "maintenance.html");
        r.put("bank_list", JSON.writeValueAsString(server.path("banks")));
        r.put("bank_use", JSON.writeValueAsString(server.path("deposit_bank")));
        r.put("Streaming", server.path("streaming").asText());
        r.put("m1", JSON.writeValueAsString(m1));
        r.put("file_t24", server.path("file_t24").asText());
        return r;
    }

    private List<Object> withdrawList(String mid, String lang) {
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> w : withdrawals) {
            if (w.get("mid").equals(mid)) {
                Map<String, Object> row = new LinkedHashMap<>(w);
                row.remove("mid");
                row.put("msg", msg(lang, (String) row.remove("msg_key")));
                list.add(row);
            }
        }
        return list;
    }

    private Map<String, Object> setWithdraw(Map<String, String> p, String lang) {
        JsonNode u = user("member_id", p.get("mid"));
        double amount;
        try {
            amount = Double.parseDouble(p.getOrDefault("amount", "").replace(",", ""));
        } catch (NumberFormatException e) {
            amount = -1;
        }
        String refused = null;
        if (u == null) {
            refused = msg(lang, "unknown_member");
        } else if (amount <= 0) {
            refused = msg(lang, "alert_input_data");
        } else if (amount < u.path("withdraw_min").asDouble()) {
            refused = msg(lang, "minimum_withdraw") + " " + BetBook.fmt(u.path("withdraw_min").asDouble());
        } else if (amount > u.path("withdraw_max").asDouble()) {
            refused = msg(lang, "maximum_withdraw") + " " + BetBook.fmt(u.path("withdraw_max").asDouble());
        } else if (amount > balance(u)) {
            refused = msg(lang, "no_balance");
        } else if (u.path("bank").path("account").asText("").isEmpty()) {
            refused = msg(lang, "no_bank");
        }
        if (refused != null) {
            return map("status", 2, "msg", refused);
        }
        JsonNode bank = u.path("bank");
        Date now = new Date();
        withdrawals.add(map("mid", u.path("member_id").asText(),
                "bank_name", server.path("banks").path(bank.path("id").asText()).asText(),
                "withdrawal_account", mask(bank.path("account").asText()),
                "date_save", new SimpleDateFormat("dd-MM-yyyy").format(now),
                "time_save", new SimpleDateFormat("HH:mm:ss").format(now),
                "amount", BetBook.fmt(amount), "status", 0, "msg_key", "withdraw_pending"));
        return map("status", 1, "msg", msg(lang, "withdraw_pending"));
    }

    /** Credit line minus saved bills (net) minus withdrawals asked for. */
    private double balance(JsonNode u) {
        String mid = u.path("member_id").asText();
        double out = 0;
        for (Map<String, Object> w : withdrawals) {
            if (w.get("mid").equals(mid)) {
                out += Double.parseDouble((String) w.get("amount"));
            }
        }
        return u.path("credit").asDouble() - book.spent(mid) - out;
    }

    private JsonNode user(String field, String value) {
        for (JsonNode u : users) {
            if (u.path(field).asText().equals(value)) {
                return u;
            }
        }
        return null;
    }

    private String lang(String requested) {
        return requested != null && requested.matches("[a-z]{2,3}")
                && new File(dataDir, "lang/" + requested + ".json").isFile() ? requested : "th";
    }

    private JsonNode pack(String lang) throws IOException {
        File f = new File(dataDir, "lang/" + lang + ".json");
        return lang.matches("[a-z]{2,3}") && f.isFile() ? JSON.readTree(f) : null;
    }

    /** The server's own message, else the language pack's text for that key. */
    private String msg(String lang, String key) {
        JsonNode m = messages.path(lang).path(key);
        if (m.isMissingNode()) {
            try {
                m = pack(lang).path(key);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return m.asText(key);
    }

    /** Shows only the last four digits of an account: "123-4-56789-0" gives "xxx-x-xx789-0". */
    private static String mask(String account) {
        StringBuilder sb = new StringBuilder(account);
        int digits = 0;
        for (int i = sb.length() - 1; i >= 0; i--) {
            if (Character.isDigit(sb.charAt(i)) && ++digits > 4) {
                sb.setCharAt(i, 'x');
            }
        }
        return sb.toString();
    }

    private static boolean contains(JsonNode array, String value) {
        for (JsonNode n : array) {
            if (n.asText().equals(value)) {
                return true;
            }
        }
        return false;
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    /** Query string and form body (the app posts form fields) as one map. */
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new LinkedHashMap<>();
        parse(ex.getRequestURI().getRawQuery(), p);
        byte[] body = ex.getRequestBody().readAllBytes();
        if (body.length > 0) {
            parse(new String(body, StandardCharsets.UTF_8), p);
        }
        return p;
    }

    private static void parse(String encoded, Map<String, String> p) {
        if (encoded == null) {
            return;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                p.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** A square PNG of one colour, for the logos, flags and bank icons. */
    private static byte[] png(int size, int rgb) throws IOException {
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(pixels)) {
            for (int y = 0; y < size; y++) {
                z.write(0);
                for (int x = 0; x < size; x++) {
                    z.write(new byte[]{(byte) (rgb >> 16), (byte) (rgb >> 8), (byte) rgb});
                }
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(size).putInt(size).put(new byte[]{8, 2, 0, 0, 0}).array());
        chunk(out, "IDAT", pixels.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(name);
        out.write(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
