// Stand-in for the agent's server (stubs/server), used by the start and the tests: the bet book. It reads
// the rows the entry pages save, checks them against the open lottery types, the per-number limits and
// the member's credit, keeps the bills, and computes the bill lists and the lot-full lists from them.
package mvk.sc.stub;

import com.fasterxml.jackson.databind.JsonNode;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

import static mvk.sc.stub.StubServer.map;

final class BetBook {
    /**
     * Pages 1 to 3 send rows "num-a-b-c"; these are the types of the columns a, b and c by the length
     * of the number (1 to 4). Page 1 (quick bet, number click) and 2 (first digits) send
     * num-top-tod-bottom, page 3 (2 digits) num-top-bottom-tod. The codes are the app's Utils.TYPE_.
     */
    private static final Map<String, String[][]> COLUMNS = new HashMap<>();
    /** Page 4 (specials) rows "num-amount-NO": the app's Utils.NO_ code to its type. */
    private static final Map<String, String> SPEC = new HashMap<>();
    /** Bottom types, closed at the small close time. */
    private static final Set<String> SMALL = Set.of("2", "5", "7", "17");
    /** The app shows a number as full below this amount left (Utils.YOD_MIN_ENTER). */
    private static final double MIN_LEFT = 10;

    static {
        COLUMNS.put("1", new String[][]{{null, "6", "4", "1", "25"}, {null, null, "13", "3", "26"}, {null, "7", "5", "2", null}});
        COLUMNS.put("2", new String[][]{{null, "19", "18", "16", null}, {null, null, null, "20", null}, {null, null, null, "17", null}});
        COLUMNS.put("3", new String[][]{{null, "6", "4", null, null}, {null, "7", "5", null, null}, {null, null, "13", null, null}});
        String[] spec = {"2", "21", "3", "22", "4", "23", "5", "8", "6", "9", "7", "10", "8", "11", "9", "12", "10", "13", "11", "14", "12", "15"};
        for (int i = 0; i < spec.length; i += 2) {
            SPEC.put(spec[i], spec[i + 1]);
        }
    }

    private static final class Row {
        String type, number;
        double amount, dis;
        boolean half;
    }

    private static final class Bill {
        String id, date, time, mid, zone, rob, pid, pname;
        List<Row> rows = new ArrayList<>();
    }

    private final Map<String, JsonNode> types = new LinkedHashMap<>();
    private final JsonNode blocks;
    private final JsonNode limits;
    private final JsonNode server;
    private final List<Bill> bills = new ArrayList<>();
    /** Stored amount per "zone|rob|type|number". */
    private final Map<String, Double> totals = new LinkedHashMap<>();
    private long nextId;

    BetBook(JsonNode betTypes, JsonNode blocks, JsonNode limits, JsonNode server) {
        for (JsonNode t : betTypes) {
            types.put(t.path("code").asText(), t);
        }
        this.blocks = blocks;
        this.limits = limits;
        this.server = server;
        nextId = server.path("first_bill_id").asLong(1);
    }

    // ---- saving ----

    synchronized Map<String, Object> save(Map<String, String> p, JsonNode member, double balance,
                                          Function<String, String> msg, String lang) {
        String zone = p.getOrDefault("zone", "1");
        String rob = p.getOrDefault("rob", "1");
        JsonNode z = zone(zone, rob);
        long[] close = z == null ? new long[]{0, 0} : closeTimes(z);
        long now = System.currentTimeMillis() / 1000;
        Map<String, Object> r = map("Status", "1", "Msg", "", "CloseSmall", String.valueOf(close[1]),
                "CloseBig", String.valueOf(close[0]));
        if (member == null) {
            return fail(r, "0", msg.apply("unknown_member"));
        }
        if ("maintenance".equals(member.path("status").asText())) {
            return fail(r, "3", msg.apply("maintenance"));
        }
        if (z == null || !"1".equals(z.path("status").asText()) || now >= close[0]) {
            return fail(r, "5", msg.apply("close_bet"));
        }
        List<String[]> items = parse(p.get("txt"), p.getOrDefault("lot_page", ""));
        if (items == null || items.isEmpty()) {
            return fail(r, "0", msg.apply("alert_input_data"));
        }
        String[] rates = server.path("m1").path(zone.equals("1")
                ? "m_lotto_pay" + server.path("m1").path("m_lotto_setbet").asText()
                : "m_lotto_hun_pay" + server.path("m1").path("m_lotto_hun_setbet").asText()).asText().split(",", -1);

        List<Row> rows = new ArrayList<>();
        Map<String, Double> asked = new LinkedHashMap<>();
        for (String[] item : items) {
            JsonNode t = types.get(item[0]);
            Row row = new Row();
            row.type = item[0];
            row.number = item[1];
            try {
                row.amount = Double.parseDouble(item[2]);
            } catch (NumberFormatException e) {
                row.amount = -1;
            }
            if (t == null || row.amount <= 0 || !row.number.matches(t.path("pattern").asText())) {
                return fail(r, "0", msg.apply("alert_input_data") + " " + String.join("-", item));
            }
            int index = Integer.parseInt(row.type.split("/")[0]);
            if (index >= rates.length || number(rates[index]) <= 0 || (SMALL.contains(row.type) && now >= close[1])) {
                return fail(r, "5", msg.apply("close_bet") + " " + name(row.type, lang));
            }
            if (row.amount < member.path("bet_min").asDouble()) {
                return fail(r, "0", msg.apply("bet_min") + " " + row.number);
            }
            if (row.amount > member.path("bet_max").asDouble()) {
                return fail(r, "0", msg.apply("bet_max") + " " + row.number);
            }
            row.dis = row.amount * t.path("dis").asDouble() / 100;
            row.half = halfPay(zone, rob, row.type, row.number) != null;
            rows.add(row);
            asked.merge(row.type + "|" + row.number, row.amount, Double::sum);
        }

        List<Object> over = new ArrayList<>();
        List<String> text = new ArrayList<>();
        for (Map.Entry<String, Double> a : asked.entrySet()) {
            String[] tn = a.getKey().split("\\|");
            double left = limit(zone, rob, tn[0], tn[1]) - total(zone, rob, tn[0], tn[1]);
            if (a.getValue() > left) {
                left = Math.max(0, left);
                over.add(map("num", tn[1], "type", tn[0], "type_name", name(tn[0], lang), "left", fmt(left)));
                text.add(msg.apply(left < MIN_LEFT ? "full" : "not_pay") + " " + tn[1] + " (" + name(tn[0], lang) + ")");
            }
        }
        if (!over.isEmpty()) {
            r.put("list", over);
            return fail(r, "2", String.join(", ", text));
        }

        double sum = 0;
        double dis = 0;
        for (Row row : rows) {
            sum += row.amount;
            dis += row.dis;
        }
        if (sum - dis > balance) {
            return fail(r, "4", msg.apply("no_credit"));
        }

        Date date = new Date();
        Bill b = new Bill();
        b.id = String.valueOf(nextId++);
        b.date = new SimpleDateFormat("dd-MM-yyyy").format(date);
        b.time = new SimpleDateFormat("HH:mm:ss").format(date);
        b.mid = member.path("member_id").asText();
        b.zone = zone;
        b.rob = rob;
        b.pid = p.getOrDefault("pid", "").trim();
        b.pname = p.getOrDefault("pname", "").trim();
        b.rows = rows;
        bills.add(b);
        for (Row row : rows) {
            totals.merge(key(zone, rob, row.type, row.number), row.amount, Double::sum);
        }

        List<Object> list = new ArrayList<>();
        for (Row row : rows) {
            list.add(map("num", row.number, "type", row.type, "type_name", name(row.type, lang), "amount", fmt(row.amount),
                    "dis", fmt(row.dis), "net", fmt(row.amount - row.dis), "hf", row.half ? "1" : "0"));
        }
        r.put("Msg", msg.apply("save_success"));
        r.put("BillID", b.id);
        r.put("LastLot", new SimpleDateFormat("dd-MM-yyyy").format(new Date(close[0] * 1000)));
        r.put("DateTime", b.date + " " + b.time);
        r.put("Name", member.path("name").asText());
        r.put("pid", b.pid);
        r.put("pname", b.pname);
        r.put("Sum", fmt(sum));
        r.put("Dis", fmt(dis));
        r.put("Net", fmt(sum - dis));
        r.put("MemberCradit", fmt(balance - (sum - dis)));
        r.put("list", list);
        return r;
    }

    /** The (type, number, amount) items of a save, or null when a row does not fit its page. */
    private List<String[]> parse(String txt, String page) {
        String body = txt == null ? "" : txt.trim();
        if (body.startsWith("(") && body.endsWith(")")) {
            body = body.substring(1, body.length() - 1);
        }
        if (body.isEmpty()) {
            return null;
        }
        List<String[]> items = new ArrayList<>();
        for (String text : body.split(",")) {
            String[] f = text.trim().split("-", -1);
            String num = f[0];
            if (COLUMNS.containsKey(page) && f.length == 4) {
                for (int c = 0; c < 3; c++) {
                    if (!f[c + 1].isEmpty()) {
                        String type = num.length() <= 4 ? COLUMNS.get(page)[c][num.length()] : null;
                        if (type == null) {
                            return null;
                        }
                        items.add(new String[]{type, num, f[c + 1]});
                    }
                }
            } else if (page.equals("4") && f.length == 3 && SPEC.containsKey(f[2])) {
                items.add(new String[]{SPEC.get(f[2]), num, f[1]});
            } else if (page.equals("4") && f.length == 6 && f[2].equals("14")) {
                // 6 reversed: every order of the 3 digits, at top, bottom and first top
                String[] columns = {"1", "2", "16"};
                for (int c = 0; c < 3; c++) {
                    if (!f[c + 3].isEmpty() && number(f[c + 3]) > 0) {
                        for (String n : orders(num)) {
                            items.add(new String[]{columns[c], n, f[c + 3]});
                        }
                    }
                }
            } else if (page.equals("4") && f.length == 6 && types.containsKey("0/" + f[2])) {
                items.add(new String[]{"0/" + f[2], num, f[3]});
            } else if (page.equals("5") && f.length == 4 && (f[1] + f[2] + f[3]).isEmpty()) {
                items.add(new String[]{"27", num, fmt(server.path("set_lao_price").asDouble())});
            } else {
                return null;
            }
        }
        return items;
    }

    private static Set<String> orders(String n) {
        Set<String> out = new LinkedHashSet<>();
        if (n.length() == 3) {
            int[][] o = {{0, 1, 2}, {0, 2, 1}, {1, 0, 2}, {1, 2, 0}, {2, 0, 1}, {2, 1, 0}};
            for (int[] i : o) {
                out.add("" + n.charAt(i[0]) + n.charAt(i[1]) + n.charAt(i[2]));
            }
        } else {
            out.add(n);
        }
        return out;
    }

    private static Map<String, Object> fail(Map<String, Object> r, String status, String message) {
        r.put("Status", status);
        r.put("Msg", message);
        return r;
    }

    // ---- bills ----

    /** getBillAll.php: every row of the member's bills of one day (and zone/round, id, name), then the sums. */
    synchronized List<Object> billAll(Map<String, String> p, String lang) {
        String date = day(p.getOrDefault("d", ""));
        String pid = p.getOrDefault("pid", "").trim();
        String pname = p.getOrDefault("pname", "").trim().toLowerCase(Locale.ROOT);
        List<Object> out = new ArrayList<>();
        double[] sum = new double[2];
        for (Bill b : bills) {
            if (b.mid.equals(p.get("mid")) && b.date.equals(date) && sameZone(b, p)
                    && (pid.isEmpty() || b.pid.equals(pid))
                    && (pname.isEmpty() || b.pname.toLowerCase(Locale.ROOT).contains(pname))) {
                addRows(out, b, lang, sum);
            }
        }
        out.add(summary("", date, "", sum));
        return out;
    }

    /** getBillD2.php: the rows of one bill of the member, then the sums; empty for an unknown bill. */
    synchronized List<Object> billDetail(Map<String, String> p, String lang) {
        List<Object> out = new ArrayList<>();
        for (Bill b : bills) {
            if (b.id.equals(p.get("bid")) && b.mid.equals(p.get("mid")) && sameZone(b, p)) {
                double[] sum = new double[2];
                addRows(out, b, lang, sum);
                out.add(summary(b.id, b.date, b.pid, sum));
            }
        }
        return out;
    }

    private void addRows(List<Object> out, Bill b, String lang, double[] sum) {
        for (Row row : b.rows) {
            out.add(map("Nid", b.id, "Ndate", b.date, "Ntime", b.time, "Ntype", name(row.type, lang),
                    "Nnum", row.number, "Ntb", fmt(row.amount), "Ndis", fmt(row.dis), "Ntotal", fmt(row.amount - row.dis),
                    "Nno", b.pid, "Nhf", row.half ? "1" : "0"));
            sum[0] += row.amount;
            sum[1] += row.dis;
        }
    }

    private static Map<String, Object> summary(String id, String date, String pid, double[] sum) {
        return map("Nid", id, "Ndate", date, "Ntime", "", "Ntype", "", "Nnum", "", "Ntb", fmt(sum[0]),
                "Ndis", fmt(sum[1]), "Ntotal", fmt(sum[0] - sum[1]), "Nno", pid, "Nhf", "0");
    }

    private static boolean sameZone(Bill b, Map<String, String> p) {
        return (!p.containsKey("zone") || b.zone.equals(p.get("zone"))) && (!p.containsKey("rob") || b.rob.equals(p.get("rob")));
    }

    /** A date as dd-MM-yyyy; also takes yyyy-MM-dd and slashes. */
    private static String day(String d) {
        String s = d.trim().replace('/', '-');
        return s.matches("\\d{4}-\\d{2}-\\d{2}") ? s.substring(8) + "-" + s.substring(5, 7) + "-" + s.substring(0, 4) : s;
    }

    /** Net amount of all the member's bills. */
    synchronized double spent(String mid) {
        double out = 0;
        for (Bill b : bills) {
            if (b.mid.equals(mid)) {
                for (Row row : b.rows) {
                    out += row.amount - row.dis;
                }
            }
        }
        return out;
    }

    // ---- lottery types, limits ----

    /** The type-list file: blocks of {z_name, z_status, z_close (epoch seconds), ...}. */
    List<Object> typeList(String lang) {
        SimpleDateFormat date = new SimpleDateFormat("dd-MM-yyyy");
        SimpleDateFormat time = new SimpleDateFormat("HH:mm");
        List<Object> out = new ArrayList<>();
        for (JsonNode block : blocks) {
            List<Object> list = new ArrayList<>();
            for (JsonNode z : block.path("block_list")) {
                Date close = new Date(closeTimes(z)[0] * 1000);
                list.add(map("z_name", z.path("name").path(lang).asText(), "z_status", z.path("status").asText(),
                        "z_close", String.valueOf(close.getTime() / 1000), "z_close_date", date.format(close),
                        "z_close_time", time.format(close), "z_zone", z.path("zone").asText(), "z_rob", z.path("rob").asText()));
            }
            out.add(map("block_name", block.path("block_name").path(lang).asText(), "block_list", list));
        }
        return out;
    }

    /** lot_type at login: for each zone, the type codes and their names. */
    Map<String, Object> typeNames(String lang) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (JsonNode block : blocks) {
            for (JsonNode z : block.path("block_list")) {
                Map<String, Object> names = new LinkedHashMap<>();
                for (String code : types.keySet()) {
                    if (!code.contains("/")) {
                        names.put(code, name(code, lang));
                    }
                }
                out.put(z.path("zone").asText(), names);
            }
        }
        return out;
    }

    /** {close, small close} in epoch seconds of a zone/round, {0, 0} when there is none. */
    long[] closeTimes(String zone, String rob) {
        JsonNode z = zone(zone, rob);
        return z == null ? new long[]{0, 0} : closeTimes(z);
    }

    private static long[] closeTimes(JsonNode z) {
        LocalDate day = LocalDate.now().plusDays(z.path("close_days").asInt());
        String big = z.path("close_time").asText();
        return new long[]{epoch(day, big), epoch(day, z.path("small_time").asText(big))};
    }

    private static long epoch(LocalDate day, String hhmm) {
        return day.atTime(LocalTime.parse(hhmm)).atZone(ZoneId.systemDefault()).toEpochSecond();
    }

    private JsonNode zone(String zone, String rob) {
        for (JsonNode block : blocks) {
            for (JsonNode z : block.path("block_list")) {
                if (z.path("zone").asText().equals(zone) && z.path("rob").asText().equals(rob)) {
                    return z;
                }
            }
        }
        return null;
    }

    /** The number's own limit, else its type's limit in the zone, else no limit. */
    private double limit(String zone, String rob, String type, String number) {
        for (JsonNode n : limits.path("numbers")) {
            if (n.path("zone").asText().equals(zone) && n.path("rob").asText().equals(rob)
                    && n.path("type").asText().equals(type) && n.path("number").asText().equals(number)) {
                return n.path("limit").asDouble();
            }
        }
        JsonNode t = typeLimit(zone, type);
        return t == null ? Double.POSITIVE_INFINITY : t.path("limit").asDouble();
    }

    private JsonNode typeLimit(String zone, String type) {
        for (JsonNode t : limits.path("types")) {
            if (t.path("zone").asText().equals(zone) && t.path("type").asText().equals(type)) {
                return t;
            }
        }
        return null;
    }

    private JsonNode halfPay(String zone, String rob, String type, String number) {
        for (JsonNode h : limits.path("half_pay")) {
            if (h.path("zone").asText().equals(zone) && h.path("rob").asText().equals(rob)
                    && h.path("type").asText().equals(type) && h.path("number").asText().equals(number)) {
                return h;
            }
        }
        return null;
    }

    private double total(String zone, String rob, String type, String number) {
        return totals.getOrDefault(key(zone, rob, type, number), 0.0);
    }

    private static String key(String zone, String rob, String type, String number) {
        return zone + "|" + rob + "|" + type + "|" + number;
    }

    /**
     * The socket's dataLottoFull: "lotto_<zone>" lists every number with a limit (its own, or its type's
     * once bets are stored) with s_sum = the amount still taken; "haft" lists the half-pay numbers.
     */
    synchronized Map<String, Object> lottoFull() {
        Map<String, Object> out = new LinkedHashMap<>();
        for (JsonNode block : blocks) {
            for (JsonNode z : block.path("block_list")) {
                out.put("lotto_" + z.path("zone").asText(), new ArrayList<>());
            }
        }
        Set<String> listed = new LinkedHashSet<>();
        for (JsonNode n : limits.path("numbers")) {
            String zone = n.path("zone").asText();
            String rob = n.path("rob").asText();
            String type = n.path("type").asText();
            String number = n.path("number").asText();
            listed.add(key(zone, rob, type, number));
            addFull(out, zone, rob, type, number, n.path("limit").asDouble() - total(zone, rob, type, number));
        }
        for (Map.Entry<String, Double> t : totals.entrySet()) {
            String[] k = t.getKey().split("\\|");
            JsonNode typeLimit = typeLimit(k[0], k[2]);
            if (!listed.contains(t.getKey()) && typeLimit != null) {
                addFull(out, k[0], k[1], k[2], k[3], typeLimit.path("limit").asDouble() - t.getValue());
            }
        }
        List<Object> haft = new ArrayList<>();
        for (JsonNode h : limits.path("half_pay")) {
            haft.add(map("lot_zone", h.path("zone").asText(), "lot_rob", h.path("rob").asText(),
                    "lot_type", h.path("type").asText(), "lot_number", h.path("number").asText(),
                    "lot_count", h.path("count").asText()));
        }
        out.put("haft", haft);
        return out;
    }

    @SuppressWarnings("unchecked")
    private static void addFull(Map<String, Object> out, String zone, String rob, String type, String number, double left) {
        left = Math.max(0, left);
        ((List<Object>) out.computeIfAbsent("lotto_" + zone, k -> new ArrayList<>())).add(map("play_number", number,
                "lot_type", type, "s_sum", fmt(left), "lot_rob", rob, "s_lock", left < MIN_LEFT ? "1" : "0"));
    }

    // ---- helpers ----

    private String name(String type, String lang) {
        JsonNode t = types.get(type);
        return t == null ? type : t.path(lang).asText(type);
    }

    private static double number(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** 100 gives "100", 12.5 gives "12.50". */
    static String fmt(double v) {
        return v == Math.rint(v) && !Double.isInfinite(v) ? String.valueOf((long) v) : String.format(Locale.ROOT, "%.2f", v);
    }
}
