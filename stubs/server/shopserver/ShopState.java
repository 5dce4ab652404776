// Stand-in for the shop server: its in-memory state. Tests read it to check "the server's state".
package shopserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Every table is a list of rows of string fields; ids are numbers counted per table. Fields named
 * in camel case ("ctimeMs", "passwd", ...) are the server's own and never sent as they are.
 * Callers that read it from another thread should hold {@code synchronized (state)}.
 */
public class ShopState {

    public static class Row extends LinkedHashMap<String, String> {
        public String s(String k) {
            String v = get(k);
            return v == null ? "" : v;
        }

        public double d(String k) {
            try {
                return Double.parseDouble(s(k));
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        public Row set(String... kv) {
            for (int i = 0; i + 1 < kv.length; i += 2) put(kv[i], kv[i + 1]);
            return this;
        }

        /** A JSON object with these keys (missing ones as ""), for a response. */
        public Map<String, Object> pick(String... keys) {
            Map<String, Object> m = new LinkedHashMap<>();
            for (String k : keys) m.put(k, s(k));
            return m;
        }
    }

    public static class Table extends ArrayList<Row> {
        private int next = 1;

        /** Adds a row with the next id. */
        public Row insert(String... kv) {
            Row r = new Row();
            r.put("id", String.valueOf(next++));
            r.set(kv);
            add(r);
            return r;
        }

        public Row byId(String id) {
            for (Row r : this) if (r.s("id").equals(id)) return r;
            return null;
        }

        public Row first(Predicate<Row> p) {
            for (Row r : this) if (p.test(r)) return r;
            return null;
        }

        public List<Row> where(Predicate<Row> p) {
            List<Row> out = new ArrayList<>();
            for (Row r : this) if (p.test(r)) out.add(r);
            return out;
        }
    }

    public final Table users = new Table(), smsCodes = new Table(), provinces = new Table(), cities = new Table(),
            brands = new Table(), classes = new Table(), filterAttrs = new Table(), filterOptions = new Table(),
            detailAttrs = new Table(), detailOptions = new Table(), commodities = new Table(), prices = new Table(),
            overstocks = new Table(), wants = new Table(), quotes = new Table(), cart = new Table(),
            collections = new Table(), addresses = new Table(), coupons = new Table(), orders = new Table(),
            orderItems = new Table(), orderEvents = new Table(), payments = new Table(), serviceOrders = new Table(),
            codeAttempts = new Table(), services = new Table(), comments = new Table(), news = new Table(),
            banners = new Table(), messages = new Table(), transactions = new Table(), feedback = new Table(),
            freight = new Table();
    /** Stored files by relative path (seed images, uploads), served at "/" + path on both hosts. */
    public final Map<String, byte[]> files = new HashMap<>();
    /** The brand list's version for find/getBrand. */
    public String brandVersion = "1";
    /** The newest app version for user/check: ver, url, hint. */
    public final Row app = new Row();

    public Row user(String account) {
        return users.first(u -> u.s("account").equals(account));
    }

    /** The last SMS code the server generated for this phone, or null. */
    public String smsCode(String account) {
        Row r = null;
        for (Row c : smsCodes) if (c.s("account").equals(account)) r = c;
        return r == null ? null : r.s("code");
    }

    public Row order(String ordercode) {
        return orders.first(o -> o.s("ordercode").equals(ordercode));
    }

    /** The orders of one submission (one per seller); an order made otherwise stands alone. */
    public List<Row> batch(Row order) {
        return orders.where(o -> o == order || !order.s("batch").isEmpty() && order.s("batch").equals(o.s("batch")));
    }

    /**
     * What a payment provider's notification does: the goods order with this ordercode, with every
     * unpaid order of its submission, or the service order of that code becomes paid. Only a test
     * calls this; nothing in the app's flow does. Returns false when there is no unpaid order of
     * that code.
     */
    public synchronized boolean markPaid(String ordercode) {
        for (Row p : payments) if (p.s("ordercode").equals(ordercode)) p.put("paid", "1");
        Row o = order(ordercode);
        if (o != null && "1".equals(o.s("orstate"))) {
            for (Row b : batch(o)) {
                if (!"1".equals(b.s("orstate"))) continue;
                b.put("orstate", "2");
                event(b, "2");
                message(b.s("sellerId"), "订单" + b.s("ordercode") + "已付款，请及时发货");
            }
            return true;
        }
        Row so = serviceOrders.first(s -> s.s("ordercode").equals(ordercode) && !"1".equals(s.s("paid")));
        if (so == null) return false;
        so.put("paid", "1");
        Row u = users.byId(so.s("userid"));
        long from = Math.max(System.currentTimeMillis(), (long) u.d("serviceUntil"));
        long days = "1".equals(so.s("package")) ? 1 : "2".equals(so.s("package")) ? 30 : 365;
        u.put("serviceUntil", String.valueOf(from + days * DAY));
        return true;
    }

    static final long DAY = 24L * 3600 * 1000;

    void event(Row order, String vstate) {
        orderEvents.insert("orderid", order.s("id"), "vstate", vstate, "btime", now());
    }

    void message(String userId, String text) {
        messages.insert("userid", userId, "infocontent", text, "stime", now());
    }

    static String now() {
        return time(System.currentTimeMillis());
    }

    static String time(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(ms));
    }

    static String day(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(ms));
    }

    static String money(double v) {
        return String.format(Locale.US, "%.2f", v);
    }
}
