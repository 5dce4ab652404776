// Stand-in for the shop server: the endpoints the app calls, with the server-side rules.
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import shopserver.ShopServer.Req;
import shopserver.ShopServer.Upload;
import shopserver.ShopState.Row;
import shopserver.ShopState.Table;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.function.Function;

import static shopserver.ShopState.DAY;
import static shopserver.ShopState.day;
import static shopserver.ShopState.money;
import static shopserver.ShopState.now;
import static shopserver.ShopState.time;

/**
 * Answers {status, desc, data, out_data}; status 0 is success, other codes are the ones the app's
 * BaseResBean knows (1001 token, 1002 phone, 1003 password, 1033 account exists / not a user, 1061 and
 * 1063 SMS code, 2000 phone unknown, 6523 refused code, 9999 any other refusal).
 */
class Api {
    interface H {
        Object run(Req r);
    }

    static class Fail extends RuntimeException {
        final int status;

        Fail(int status, String desc) {
            super(desc);
            this.status = status;
        }
    }

    static final long PAY_WINDOW = DAY, RECEIPT_WINDOW = 10 * DAY, SMS_LIFE = 5 * 60 * 1000L;
    private final ShopState st;
    private final Map<String, H> routes = new HashMap<>();
    private final Random random = new Random();
    private int uploads;

    Api(ShopState st) {
        this.st = st;
        s("Api/userLogin", this::login);
        s("Api/userRegistration", this::register);
        s("Api/checkusercode", this::checkCode);
        s("Api/passwdreset", this::resetPassword);
        s("Api/sendsms", this::sendSms);
        s("Api/passwdmodify", this::changePassword);
        s("user/getUserInfo", r -> ok(null, userJson(me(r), false)));
        s("user/myInfoChange", this::changeHead);
        s("find/suggestions", this::feedback);
        s("user/check", this::checkUpdate);
        s("api/ordercode", this::payCode);
        s("api/orderstate", this::payState);
        s("api/aliapp", this::aliPay);
        s("api/wxjspay", this::wxPay);
        s("user/serviceAdd", this::serviceAdd);
        s("user/serviceLook", this::serviceCode);
        s("user/serviceList", this::serviceList);
        m("user/wantOld", this::wantOld);
        m("find/wantBuy", this::wantBuy);
        m("user/wantBuyAdd", this::wantAdd);
        s("user/myPublish", this::myWants);
        s("user/myPublishDetail", this::quotes);
        s("user/wantDelete", this::wantDelete);
        s("user/wantCooperate", this::cooperate);
        s("find/bearSeek", r -> ok(list(page(st.news, r), n -> n.pick("id", "seektitle", "seekwrite", "seekdsp", "ctime")), null));
        m("find/seekList", r -> ok(list(desc(st.news.where(n -> "1".equals(n.s("home")))),
                n -> n.pick("id", "seektitle", "seekwrite", "seekdsp", "ctime")), null));
        m("find/banner", r -> ok(list(st.banners, b -> b.pick("id", "bannerurl")), null));
        m("find/groomBrand", r -> ok(list(st.brands.where(b -> "1".equals(b.s("groom"))), this::brandJson), null));
        m("find/groomCommodity", this::groomCommodity);
        s("find/getBrand", this::brandUpdate);
        s("find/commodityType", r -> ok(list(st.classes.where(c -> c.s("parentid").equals(r.p("id"))
                && c.s("leveled").equals(r.p("leveled"))), c -> c.pick("id", "comclassifyname")), null));
        s("find/commodityAttres", this::filterAttrs);
        s("find/commodityAll", this::commodityAll);
        s("find/commodityDetail", this::detail);
        s("find/commodityAttr", this::detailAttrs);
        s("find/commodityPrice", r -> ok(list(st.prices.where(p -> p.s("commodityid").equals(r.p("goodsid"))),
                p -> p.pick("pricedo", "oldprice", "barprice", "stock", "lweight")), null));
        s("find/commodityCommend", this::comments);
        s("find/overStockFind", this::overstockFind);
        s("find/collectionAdd", this::collect);
        s("find/collectionList", this::collections);
        s("order/shoppingAdd", this::cartAdd);
        s("order/shoppingList", this::cartList);
        s("order/shoppingCount", this::cartCount);
        s("order/orderFreight", this::freight);
        s("order/orderAdd", this::orderAdd);
        s("order/orderList", this::orderList);
        s("order/orderDetail", this::orderDetail);
        s("order/orderChange", this::orderChange);
        s("order/orderComment", this::orderComment);
        s("find/addressList", r -> {
            Row me = me(r);
            return ok(list(st.addresses.where(a -> a.s("userid").equals(me.s("id"))), this::addressJson), null);
        });
        s("find/addressAdd", this::addressSave);
        s("find/addressChangeState", this::addressDefault);
        s("find/addressDelete", this::addressDelete);
        s("user/myCoupon", this::coupons);
        s("user/myWallet", this::wallet);
        s("user/addBank", this::addBank);
        s("user/getMoney", this::withdraw);
        s("user/myTransaction", r -> {
            Row me = me(r);
            return ok(list(page(st.transactions.where(t -> t.s("userid").equals(me.s("id"))), r),
                    t -> t.pick("id", "flprice", "ctime", "fltype", "exchange")), null);
        });
        s("find/systemInformation", this::messages);
        s("user/overstockAdd", this::overstockSave);
        s("user/overstockList", this::myOverstock);
        s("user/overStockChange", this::overstockChange);
        s("user/overStockDetail", this::overstockInfo);
    }

    private void s(String path, H h) {
        routes.put("/app/" + path, h);
    }

    private void m(String path, H h) {
        routes.put("/api/" + path, h);
    }

    boolean has(String path) {
        return routes.containsKey(path);
    }

    Object call(Req r) {
        try {
            return routes.get(r.path).run(r);
        } catch (Fail f) {
            return envelope(f.status, f.getMessage(), null, null);
        }
    }

    private static Map<String, Object> envelope(int status, String desc, Object data, Object out) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", status);
        m.put("desc", desc);
        m.put("data", data);
        m.put("out_data", out);
        return m;
    }

    private static Object ok(Object data, Object out) {
        return envelope(0, "ok", data, out);
    }

    private static Fail fail(int status, String desc) {
        return new Fail(status, desc);
    }

    // ---------------------------------------------------------------- helpers

    /** The user of the request's token (query, JSON body, form/multipart part or Authorization header). */
    private Row me(Req r) {
        Row u = meOpt(r);
        if (u == null) throw fail(1001, "token invalid");
        return u;
    }

    private Row meOpt(Req r) {
        String token = r.p("token").isEmpty() && r.auth != null ? r.auth : r.p("token");
        return token.isEmpty() ? null : st.users.first(u -> token.equals(u.s("token")));
    }

    private Row mine(Table t, String id, Row me, String ownerKey) {
        Row row = t.byId(id);
        if (row == null || !row.s(ownerKey).equals(me.s("id"))) throw fail(9999, "not found");
        return row;
    }

    private static String need(Req r, String key) {
        if (r.p(key).isEmpty()) throw fail(9999, key + " missing");
        return r.p(key);
    }

    private static int integer(String s, String what) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            throw fail(9999, what + " not a number");
        }
    }

    private static double number(String s, String what) {
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            throw fail(9999, what + " not a number");
        }
    }

    private static List<Object> list(List<Row> rows, Function<Row, Object> f) {
        List<Object> out = new ArrayList<>();
        for (Row r : rows) out.add(f.apply(r));
        return out;
    }

    private static long id(Row r) {
        return Long.parseLong(r.s("id"));
    }

    private static List<Row> desc(List<Row> rows) {
        List<Row> out = new ArrayList<>(rows);
        out.sort(Comparator.comparingLong(Api::id).reversed());
        return out;
    }

    /** Newest first; maxid "0" is the first page, else the rows with an id below maxid; count rows. */
    private static List<Row> page(List<Row> rows, Req r) {
        return pageBy(rows, null, false, "", r);
    }

    /**
     * Sorted by key (numeric) then id descending; after the first page, the rows that come after the
     * cursor (the last row's key value and id).
     */
    private static List<Row> pageBy(List<Row> rows, String key, boolean asc, String cursor, Req r) {
        Comparator<Row> byId = Comparator.comparingLong(Api::id).reversed();
        Comparator<Row> order = key == null ? byId
                : Comparator.<Row>comparingDouble(x -> (asc ? 1 : -1) * x.d(key)).thenComparing(byId);
        List<Row> sorted = new ArrayList<>(rows);
        sorted.sort(order);
        String maxid = r.p("maxid");
        int count = r.p("count").isEmpty() ? 10 : integer(r.p("count"), "count");
        List<Row> out = new ArrayList<>();
        for (Row x : sorted) {
            if (!maxid.isEmpty() && !"0".equals(maxid)) {
                Row c = new Row().set("id", maxid, key == null ? "-" : key, cursor);
                if (key != null && cursor.isEmpty()) {
                    Row last = null;
                    for (Row y : rows) if (y.s("id").equals(maxid)) last = y;
                    if (last != null) c.put(key, last.s(key));
                }
                if (order.compare(x, c) <= 0) continue;
            }
            if (out.size() >= count) break;
            out.add(x);
        }
        return out;
    }

    private static boolean has(String text, String part) {
        return part.isEmpty() || text.contains(part);
    }

    private String provinceName(String id) {
        Row p = st.provinces.first(x -> x.s("province_id").equals(id));
        return p == null ? "" : p.s("province_name");
    }

    private String cityName(String id) {
        Row c = st.cities.first(x -> x.s("city_id").equals(id));
        return c == null ? "" : c.s("city_name");
    }

    private String brandName(String id) {
        Row b = st.brands.byId(id);
        return b == null ? "" : b.s("brandname");
    }

    private String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private String store(String dir, Upload f) {
        String name = f.filename.toLowerCase();
        String ext = name.contains(".") ? name.substring(name.lastIndexOf('.')) : ".jpg";
        String path = dir + (++uploads) + "-" + System.currentTimeMillis() + ext;
        st.files.put(path, f.bytes);
        return path;
    }

    /** An option id list ("101,201") as its option names ("P0,工业包装"). */
    private String optionNames(String ids) {
        StringBuilder sb = new StringBuilder();
        for (String id : ids.split(",")) {
            Row o = st.detailOptions.byId(id.trim());
            if (o != null) sb.append(sb.length() > 0 ? "," : "").append(o.s("name"));
        }
        return sb.toString();
    }

    private static String firstImage(Row item) {
        return item.s("images").split(",")[0];
    }

    private static List<String> images(Row item) {
        List<String> out = new ArrayList<>();
        for (String s : item.s("images").split(",")) if (!s.isEmpty()) out.add(s);
        return out;
    }

    /** A cart/order/collection item: comtype "3" is a user's surplus row, any other a commodity. */
    private Row item(String comtype, String id) {
        return "3".equals(comtype) ? st.overstocks.first(o -> o.s("id").equals(id) && !"1".equals(o.s("deleted")))
                : st.commodities.byId(id);
    }

    private static boolean onSale(String comtype, Row item) {
        return item != null && ("3".equals(comtype) ? "2".equals(item.s("type")) : "2".equals(item.s("status")));
    }

    private static String seller(String comtype, Row item) {
        return "3".equals(comtype) ? item.s("ownerId") : item.s("sellerId");
    }

    /** The price row of a commodity whose option ids are all among the chosen ones. */
    private Row priceRow(Row commodity, String attrIds) {
        List<String> chosen = Arrays.asList(attrIds.split(","));
        for (Row p : st.prices) {
            if (p.s("commodityid").equals(commodity.s("id")) && chosen.containsAll(Arrays.asList(p.s("pricedo").split(",")))) return p;
        }
        return null;
    }

    private String unitPrice(String comtype, Row item, String attrIds) {
        if ("3".equals(comtype)) return money(item.d("overprice"));
        Row p = priceRow(item, attrIds);
        if (p == null) return money(item.d("lowprice"));
        return money(p.s("barprice").isEmpty() ? p.d("oldprice") : p.d("barprice"));
    }

    private String score(String kind, String comid) {
        List<Row> cs = st.comments.where(c -> c.s("kind").equals(kind) && c.s("comid").equals(comid));
        double sum = 0;
        for (Row c : cs) sum += c.d("comentfen");
        return cs.isEmpty() ? "5.0" : String.format(java.util.Locale.US, "%.1f", sum / cs.size());
    }

    // ---------------------------------------------------------------- account

    private Map<String, Object> userJson(Row u, boolean login) {
        Map<String, Object> m = u.pick("account", "token", "headurl", "vstate", "rule");
        m.put("userid", u.s("id"));
        int count = 0;
        for (Row c : st.cart) if (c.s("userid").equals(u.s("id"))) count += (int) c.d("shopcount");
        m.put("shopcount", String.valueOf(count));
        couponNotice(u, login, m);
        return m;
    }

    /** When offered: the user's pending coupon notice, once, as hascoupon "1" with the coupon's fields. */
    private void couponNotice(Row u, boolean offer, Map<String, Object> m) {
        Row coupon = st.coupons.byId(u.s("couponNotice"));
        m.put("hascoupon", offer && coupon != null ? "1" : "0");
        if (offer && coupon != null) {
            m.putAll(coupon.pick("couponprice", "couponmax", "coustart", "couend"));
            u.remove("couponNotice");
        }
    }

    private Object login(Req r) {
        Row u = st.user(r.p("account"));
        if (!r.p("passwd").isEmpty()) {
            if (u == null) throw fail(1033, "no such user");
            if (!u.s("passwd").equals(r.p("passwd"))) throw fail(1003, "wrong password");
            if (u.s("token").isEmpty()) u.put("token", newToken());
        } else if (u == null || r.p("token").isEmpty() || !r.p("token").equals(u.s("token"))) {
            throw fail(1001, "token invalid");
        }
        return ok(null, userJson(u, true));
    }

    private Object sendSms(Req r) {
        String account = r.p("account");
        if (!account.matches("1\\d{10}")) throw fail(1002, "bad phone");
        // The code is only stored in smsCodes with its expiry and unused flag, and nothing sends
        // it anywhere. A phone-verification endpoint in a live shop server texts the code to the
        // number, so here a test must read it from smsCodes before calling register, passwdreset
        // or checkusercode.
        String code = String.format("%06d", random.nextInt(1000000));
        st.smsCodes.insert("account", account, "code", code, "expiresMs", String.valueOf(System.currentTimeMillis() + SMS_LIFE), "used", "0");
        return ok(null, null);
    }

    /** 0 when the code is the phone's last unused, unexpired one; else 1061 (wrong) or 1063 (expired). */
    private int codeStatus(String account, String code) {
        Row last = null;
        for (Row c : st.smsCodes) if (c.s("account").equals(account)) last = c;
        if (last == null || code.isEmpty() || !code.equals(last.s("code")) || "1".equals(last.s("used"))) return 1061;
        return last.d("expiresMs") < System.currentTimeMillis() ? 1063 : 0;
    }

    private void useCode(String account, String code) {
        int status = codeStatus(account, code);
        if (status != 0) throw fail(status, "sms code");
        for (Row c : st.smsCodes) if (c.s("account").equals(account)) c.put("used", "1");
    }

    private Object checkCode(Req r) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("checkaccount", st.user(r.p("account")) != null ? "1033" : "2000");
        out.put("checkcode", String.valueOf(codeStatus(r.p("account"), r.p("code"))));
        return ok(null, out);
    }

    private Object register(Req r) {
        String account = r.p("account");
        if (!account.matches("1\\d{10}")) throw fail(1002, "bad phone");
        if (st.user(account) != null) throw fail(1033, "account exists");
        String passwd = need(r, "passwd");
        useCode(account, r.p("code"));
        Row u = st.users.insert("account", account, "passwd", passwd, "token", newToken(), "headurl", "",
                "vstate", "1", "rule", "1", "txmoney", "0");
        long now = System.currentTimeMillis();
        Row welcome = st.coupons.insert("userid", u.s("id"), "couponprice", "10", "couponmax", "100",
                "coustart", day(now), "couend", day(now + 30 * DAY), "used", "0");
        u.put("couponNotice", welcome.s("id"));
        return ok(null, userJson(u, true));
    }

    private Object resetPassword(Req r) {
        Row u = st.user(r.p("account"));
        if (u == null) throw fail(2000, "no such phone");
        String passwd = need(r, "passwd");
        useCode(u.s("account"), r.p("code"));
        u.set("passwd", passwd, "token", "");
        return ok(null, null);
    }

    private Object changePassword(Req r) {
        Row u = me(r);
        if (!u.s("passwd").equals(r.p("oldpasswd"))) throw fail(1003, "wrong password");
        u.set("passwd", need(r, "passwd"), "token", "");
        return ok(null, null);
    }

    private Object changeHead(Req r) {
        Row u = me(r);
        Upload f = r.files.get("headurl");
        if (f == null) throw fail(9999, "no image");
        u.put("headurl", store("upload/head/", f));
        return ok(null, null);
    }

    private Object feedback(Req r) {
        Row u = me(r);
        if (r.p("sugcontent").length() < 10) throw fail(9999, "too short");
        st.feedback.insert("userid", u.s("id"), "account", u.s("account"), "sugcontent", r.p("sugcontent"), "ctime", now());
        return ok(null, null);
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length && x[i].matches("\\d+") ? Integer.parseInt(x[i]) : 0;
            int q = i < y.length && y[i].matches("\\d+") ? Integer.parseInt(y[i]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    private Object checkUpdate(Req r) {
        me(r);
        boolean newer = compareVersions(st.app.s("ver"), r.p("ver")) > 0;
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("state", newer ? "1" : "2");
        out.put("ver", st.app.s("ver"));
        out.put("url", newer ? "http://www.shop.example/" + st.app.s("url") : "");
        out.put("hint", newer ? st.app.s("hint") : "");
        return ok(null, out);
    }

    // ---------------------------------------------------------------- payment and service

    private Object payCode(Req r) {
        Row u = me(r);
        String type = r.p("ordertype"), code, amount;
        if (!"1".equals(r.p("paytype")) && !"2".equals(r.p("paytype"))) throw fail(9999, "unsupported pay type");
        if ("1".equals(type)) {
            Row o = mine(st.orders, r.p("orderid"), u, "buyerId");
            if (!"1".equals(o.s("orstate"))) throw fail(9999, "order not payable");
            code = o.s("ordercode");
            double sum = 0;
            for (Row b : st.batch(o)) if ("1".equals(b.s("orstate"))) sum += b.d("totprice");
            amount = money(sum);
        } else if ("2".equals(type)) {
            Row so = mine(st.serviceOrders, r.p("orderid"), u, "userid");
            if ("1".equals(so.s("paid"))) throw fail(9999, "already paid");
            code = so.s("ordercode");
            amount = so.s("sprice");
        } else {
            throw fail(9999, "ordertype");
        }
        Row p = st.payments.insert("userid", u.s("id"), "ordertype", type, "targetid", r.p("orderid"),
                "paytype", r.p("paytype"), "ordercode", code, "amount", amount, "paid", "0", "ctime", now());
        Map<String, Object> out = p.pick("id", "ordercode");
        return ok(null, out);
    }

    private Object payState(Req r) {
        Row u = me(r);
        String code = r.p("orderno");
        Row o = st.order(code);
        Row so = st.serviceOrders.first(s -> s.s("ordercode").equals(code));
        boolean paid = o != null ? "1".equals(o.s("buytype")) && !"1".equals(o.s("orstate")) && !"8".equals(o.s("orstate"))
                && st.batch(o).stream().noneMatch(b -> "1".equals(b.s("orstate")))
                : so != null && "1".equals(so.s("paid"));
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("paystatus", paid ? "1" : "0");
        couponNotice(u, paid, out);
        return ok(null, out);
    }

    private Row payment(Req r) {
        Row p = st.payments.byId(r.p("id"));
        if (p == null) throw fail(9999, "no such payment");
        return p;
    }

    /** The order string handed to the Alipay SDK (stand-in): trade number, amount, subject. */
    private Object aliPay(Req r) {
        Row p = payment(r);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("ali_pay_info", "method=alipay.trade.app.pay&charset=utf-8&timestamp=" + now()
                + "&biz_content={\"out_trade_no\":\"" + p.s("ordercode") + "\",\"total_amount\":\"" + p.s("amount")
                + "\",\"subject\":\"" + ("1".equals(p.s("ordertype")) ? "商品订单" : "服务套餐") + "\"}");
        return ok(null, out);
    }

    private Object wxPay(Req r) {
        Row p = payment(r);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("appid", "shop");
        out.put("partnerid", "shop");
        out.put("prepayid", "wx" + p.s("ordercode") + "p" + p.s("id"));
        out.put("noncestr", newToken().substring(0, 16));
        out.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        out.put("package", "Sign=WXPay");
        // paysign is the MD5 of the map's toString(), which includes the braces and the ", "
        // separators. WeChat's scheme instead sorts the fields by key, joins them as key=value
        // pairs with '&', appends the merchant API key, and upper-cases the MD5. A real client or
        // WeChat would therefore reject this signature.
        out.put("paysign", md5(out.toString()));
        return ok(null, out);
    }

    /** Lower-case hex MD5, as the client's PasswordHasher makes it. */
    static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private Object serviceAdd(Req r) {
        Row u = me(r);
        String price = "1".equals(r.p("package")) ? "1" : "2".equals(r.p("package")) ? "25" : "3".equals(r.p("package")) ? "200" : null;
        if (price == null || !price.equals(r.p("sprice"))) throw fail(9999, "bad package");
        Row so = st.serviceOrders.insert("userid", u.s("id"), "package", r.p("package"), "sprice", money(Double.parseDouble(price)),
                "paid", "0", "ctime", now());
        so.put("ordercode", "S" + new java.text.SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date()) + so.s("id"));
        Map<String, Object> out = so.pick("id");
        return ok(null, out);
    }

    /** A licence check: every authorisation code is refused. The attempt is recorded. */
    private Object serviceCode(Req r) {
        Row u = me(r);
        st.codeAttempts.insert("userid", u.s("id"), "code", r.p("accreditcoded"), "ctime", now(), "result", "refused");
        throw fail(6523, "authorisation code invalid");
    }

    private Object serviceList(Req r) {
        Row u = me(r);
        List<Row> rows = page(st.services.where(s -> has(s.s("setitle"), r.p("setitle"))), r);
        long until = (long) u.d("serviceUntil"), now = System.currentTimeMillis();
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("service", until > now ? "1" : "2");
        out.put("etime", until > now ? time(until) : "");
        out.put("restime", until > now ? String.valueOf((until - now) / 1000) : "0");
        return ok(list(rows, s -> s.pick("id", "setitle", "sedsp", "sectime", "total")), out);
    }

    // ---------------------------------------------------------------- want-to-buy posts

    private static String overdue(Row w) {
        return w.s("endtime").compareTo(day(System.currentTimeMillis())) < 0 ? "2" : "1";
    }

    private static Object wantJson(Row w) {
        Map<String, Object> m = w.pick("id", "wbuyname", "brandname", "wbuycount", "startprice", "endprice",
                "province_name", "city_name", "wanter", "wantel", "ctime", "endtime");
        m.put("ovderdue", overdue(w));
        return m;
    }

    private Object wantOld(Req r) {
        Row u = me(r);
        return ok(null, u.s("wanter").isEmpty() ? null : u.pick("wanter", "wantel"));
    }

    private Object wantBuy(Req r) {
        String area = r.p("areas"), brand = r.p("brandname");
        return ok(list(page(st.wants.where(w -> "1".equals(overdue(w))
                && (w.s("province_name").isEmpty() || has(w.s("province_name") + w.s("city_name"), area))
                && (has(w.s("brandname"), brand) || has(w.s("wbuyname"), brand))), r), Api::wantJson), null);
    }

    private Object wantAdd(Req r) {
        Row u = me(r);
        Row brand = st.brands.byId(r.p("wbuyid"));
        if (brand == null) throw fail(9999, "no such brand");
        String name = need(r, "wbuyname");
        if (integer(need(r, "wbuycount"), "wbuycount") <= 0) throw fail(9999, "wbuycount");
        String start = r.p("startprice"), end = r.p("endprice");
        if (start.isEmpty() != end.isEmpty() || !start.isEmpty() && number(start, "startprice") > number(end, "endprice")) {
            throw fail(9999, "price range");
        }
        String endtime = need(r, "endtime");
        if (!endtime.matches("\\d{4}-\\d{2}-\\d{2}") || endtime.compareTo(day(System.currentTimeMillis())) < 0) throw fail(9999, "endtime");
        st.wants.insert("ownerId", u.s("id"), "wbuyname", name, "wbuyid", brand.s("id"), "brandname", brand.s("brandname"),
                "wbuycount", r.p("wbuycount"), "startprice", start.isEmpty() ? "" : money(number(start, "")),
                "endprice", end.isEmpty() ? "" : money(number(end, "")), "provinceid", r.p("provinceid"),
                "cityid", r.p("cityid"), "province_name", provinceName(r.p("provinceid")), "city_name", cityName(r.p("cityid")),
                "endtime", endtime, "wanter", need(r, "wanter"), "wantel", need(r, "wantel"), "ctime", now());
        u.set("wanter", r.p("wanter"), "wantel", r.p("wantel"));
        return ok(null, null);
    }

    private Object myWants(Req r) {
        Row u = me(r);
        return ok(list(page(st.wants.where(w -> w.s("ownerId").equals(u.s("id"))
                && ("1".equals(r.p("type")) == "1".equals(overdue(w)))), r), Api::wantJson), null);
    }

    private Object quotes(Req r) {
        Row w = mine(st.wants, r.p("id"), me(r), "ownerId");
        return ok(list(st.quotes.where(q -> q.s("wantid").equals(w.s("id"))),
                q -> q.pick("id", "wantid", "busyname", "buyprice", "cooperate", "contact", "pricetype")), null);
    }

    private Object wantDelete(Req r) {
        Row w = mine(st.wants, r.p("id"), me(r), "ownerId");
        st.wants.remove(w);
        st.quotes.removeIf(q -> q.s("wantid").equals(w.s("id")));
        return ok(null, null);
    }

    /** Accepting a quote: the post must be in effect and may have one accepted quote only. */
    private Object cooperate(Req r) {
        Row w = mine(st.wants, r.p("wantid"), me(r), "ownerId");
        Row q = st.quotes.first(x -> x.s("id").equals(r.p("id")) && x.s("wantid").equals(w.s("id")));
        if (q == null) throw fail(9999, "no such quote");
        if (!"1".equals(overdue(w))) throw fail(9999, "post expired");
        if (st.quotes.first(x -> x.s("wantid").equals(w.s("id")) && "2".equals(x.s("cooperate"))) != null) {
            throw fail(9999, "already cooperating");
        }
        q.put("cooperate", "2");
        return ok(null, null);
    }

    // ---------------------------------------------------------------- catalogue

    private Object brandJson(Row b) {
        return b.pick("id", "brandname", "brandurl", "brindex");
    }

    private Object brandUpdate(Req r) {
        boolean older = number(r.p("vnumb").isEmpty() ? "0" : r.p("vnumb"), "vnumb") < number(st.brandVersion, "");
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("type", older ? "2" : "1");
        out.put("vnumb", older ? st.brandVersion : r.p("vnumb"));
        return ok(older ? list(st.brands, this::brandJson) : new ArrayList<>(), out);
    }

    private Object filterAttrs(Req r) {
        return ok(list(st.filterAttrs, a -> {
            Map<String, Object> m = a.pick("id", "attrname");
            m.put("child", list(st.filterOptions.where(o -> o.s("groupid").equals(a.s("id"))), o -> {
                Map<String, Object> c = new LinkedHashMap<>();
                c.put("self_id", o.s("id"));
                c.put("self_porpername", o.s("name"));
                return c;
            }));
            return m;
        }), null);
    }

    private Object productJson(Row c) {
        Map<String, Object> m = c.pick("id", "commodityname", "lowprice", "grades", "stock", "protype", "pricetype", "oldprice", "barprice");
        m.put("brandname", brandName(c.s("brandid")));
        m.put("province", provinceName(c.s("provinceid")));
        m.put("city", cityName(c.s("cityid")));
        m.put("procover", firstImage(c));
        m.put("agent", "4".equals(c.s("market")) ? "1" : "0");
        return m;
    }

    private Object commodityAll(Req r) {
        String market = "1".equals(r.p("comtype")) ? "1" : "2".equals(r.p("comtype")) ? "2" : "3".equals(r.p("comtype")) ? "4" : "";
        List<String> attrs = r.p("formerattrid").isEmpty() ? new ArrayList<>() : Arrays.asList(r.p("formerattrid").split(","));
        double min = r.p("pricestart").isEmpty() ? -1 : number(r.p("pricestart"), "pricestart");
        double max = r.p("priceend").isEmpty() ? Double.MAX_VALUE : number(r.p("priceend"), "priceend");
        List<Row> rows = st.commodities.where(c -> c.s("market").equals(market) && "2".equals(c.s("status"))
                && has(brandName(c.s("brandid")), r.p("brandname"))
                && has(provinceName(c.s("provinceid")) + cityName(c.s("cityid")), r.p("areaname"))
                && has(c.s("bore"), r.p("bore")) && has(c.s("external"), r.p("external"))
                && has(c.s("land"), r.p("land")) && has(c.s("modelname"), r.p("modelname"))
                && same(c, "classid1", r.p("proclassid")) && same(c, "classid2", r.p("proseconid"))
                && same(c, "classid3", r.p("prothirdid")) && same(c, "provinceid", r.p("provinceid"))
                && same(c, "cityid", r.p("cityid")) && Arrays.asList(c.s("options").split(",")).containsAll(attrs)
                && c.d("lowprice") >= min && c.d("lowprice") <= max);
        String sort = r.p("overtype");
        String key = "2".equals(sort) || "3".equals(sort) ? "lowprice" : "4".equals(sort) || "5".equals(sort) ? "grades"
                : "6".equals(sort) || "7".equals(sort) ? "stock" : null;
        String cursor = "lowprice".equals(key) ? r.p("parameter") : "grades".equals(key) ? r.p("grades") : r.p("stock");
        boolean asc = "3".equals(sort) || "5".equals(sort) || "7".equals(sort);
        return ok(list(pageBy(rows, key, asc, cursor, r), this::productJson), null);
    }

    private static boolean same(Row c, String key, String wanted) {
        return wanted.isEmpty() || "0".equals(wanted) || c.s(key).equals(wanted);
    }

    private Object groomCommodity(Req r) {
        return ok(list(page(st.commodities.where(c -> "1".equals(c.s("groom")) && "2".equals(c.s("status"))
                && !"4".equals(c.s("market"))), r), this::productJson), null);
    }

    private Object detail(Req r) {
        Row u = meOpt(r);
        boolean surplus = "1".equals(r.p("protype"));
        String comtype = surplus ? "3" : "2".equals(r.p("protype")) ? "1" : "3".equals(r.p("protype")) ? "2" : "4";
        Row item = surplus ? st.overstocks.byId(r.p("id")) : st.commodities.byId(r.p("id"));
        Map<String, Object> m = new LinkedHashMap<>();
        if (item == null || surplus && "1".equals(item.s("deleted"))) {
            m.put("status", "3");
            m.put("prourl", new ArrayList<>());
            return ok(null, m);
        }
        Row owner = st.users.byId(seller(comtype, item));
        m.put("id", item.s("id"));
        m.put("proid", item.s("id"));
        m.put("stock", item.s("stock"));
        m.put("smallbuy", item.s("smallbuy"));
        m.put("brandid", item.s("brandid"));
        m.put("brandname", brandName(item.s("brandid")));
        m.put("prouserid", owner.s("id"));
        m.put("account", owner.s("account"));
        m.put("prourl", images(item));
        m.put("colloed", u != null && st.collections.first(c -> c.s("userid").equals(u.s("id"))
                && c.s("comid").equals(item.s("id")) && "3".equals(c.s("comtype")) == surplus) != null ? "1" : "0");
        m.put("comentfen", score(surplus ? "3" : "1", item.s("id")));
        if (surplus) {
            m.put("proname", item.s("overname"));
            m.put("proprice", item.s("overprice"));
            m.put("modelprice", item.s("overprice"));
            m.put("prodsp", item.s("overdsp"));
            m.put("status", item.s("type"));
            m.put("protype", "1");
            m.put("sailtype", "3");
            m.put("freight", "2");
            m.put("thanprice", "0");
            m.put("consolidate", "0");
            m.put("province_name", "");
            m.put("city_name", "");
            m.put("qqnumb", "");
        } else {
            m.putAll(item.pick("protype", "status", "sailtype", "freight", "thanprice", "consolidate", "modelprice", "qqnumb"));
            m.put("proname", item.s("commodityname"));
            m.put("proprice", item.s("lowprice"));
            m.put("prodsp", "http://www.shop.example/goods/" + item.s("id") + ".html");
            m.put("province_name", provinceName(item.s("provinceid")));
            m.put("city_name", cityName(item.s("cityid")));
        }
        return ok(null, m);
    }

    private Object detailAttrs(Req r) {
        Row c = st.commodities.byId(r.p("id"));
        if (c == null) return ok(new ArrayList<>(), null);
        List<String> groups = Arrays.asList(c.s("dattrs").split(","));
        return ok(list(st.detailAttrs.where(a -> groups.contains(a.s("id"))), a -> {
            Map<String, Object> m = a.pick("id", "attropname", "ifill", "screen", "singled");
            m.put("child", list(st.detailOptions.where(o -> o.s("groupid").equals(a.s("id"))), o -> {
                Map<String, Object> k = new LinkedHashMap<>();
                k.put("self_id", o.s("id"));
                k.put("self_attropname", o.s("name"));
                k.put("self_ifill", a.s("ifill"));
                k.put("self_screen", a.s("screen"));
                k.put("self_singled", a.s("singled"));
                return k;
            }));
            return m;
        }), null);
    }

    private Object comments(Req r) {
        String kind = "3".equals(r.p("comtype")) ? "3" : "1";
        return ok(list(page(st.comments.where(c -> c.s("kind").equals(kind) && c.s("comid").equals(r.p("id"))), r),
                c -> c.pick("id", "tel", "headurl", "comdsp", "comentfen", "comctime")), null);
    }

    private Object surplusJson(Row o) {
        Map<String, Object> m = o.pick("id", "overname", "overprice", "stock", "overdsp", "overtime", "smallbuy", "brandid");
        m.put("brandname", brandName(o.s("brandid")));
        m.put("overurl", firstImage(o));
        return m;
    }

    /** stocktype: "0" any, "1" stocked up to 1 year, "2" 1 to 3 years, "3" 3 to 5 years, "4" over 5. */
    private static boolean stockAge(Row o, String type) {
        double y = o.d("overtime");
        switch (type) {
            case "1": return y <= 1;
            case "2": return y > 1 && y <= 3;
            case "3": return y > 3 && y <= 5;
            case "4": return y > 5;
            default: return true;
        }
    }

    private Object overstockFind(Req r) {
        double min = r.p("pricestart").isEmpty() ? -1 : number(r.p("pricestart"), "pricestart");
        double max = r.p("priceend").isEmpty() ? Double.MAX_VALUE : number(r.p("priceend"), "priceend");
        List<Row> rows = st.overstocks.where(o -> "2".equals(o.s("type")) && !"1".equals(o.s("deleted"))
                && has(brandName(o.s("brandid")), r.p("brandname")) && stockAge(o, r.p("stocktype"))
                && o.d("overprice") >= min && o.d("overprice") <= max);
        String sort = r.p("overtype");
        String key = "2".equals(sort) || "3".equals(sort) ? "overprice" : "4".equals(sort) || "5".equals(sort) ? "stock" : null;
        String cursor = "overprice".equals(key) ? r.p("parameter") : r.p("stock");
        return ok(list(pageBy(rows, key, "3".equals(sort) || "5".equals(sort), cursor, r), this::surplusJson), null);
    }

    // ---------------------------------------------------------------- collections and cart

    private Object collect(Req r) {
        Row u = me(r);
        String comid = r.p("comid"), comtype = r.p("comtype");
        if ("2".equals(r.p("collectype"))) {
            st.collections.removeIf(c -> c.s("userid").equals(u.s("id")) && c.s("comid").equals(comid) && c.s("comtype").equals(comtype));
            return ok(null, null);
        }
        Row item = item(comtype, comid);
        if (item == null) throw fail(9999, "no such item");
        Row c = st.collections.first(x -> x.s("userid").equals(u.s("id")) && x.s("comid").equals(comid) && x.s("comtype").equals(comtype));
        if (c == null) c = st.collections.insert("userid", u.s("id"), "comid", comid, "comtype", comtype);
        c.set("comname", r.p("comname"), "procover", r.p("procover"), "proprice", r.p("proprice"),
                "province", r.p("province"), "city", r.p("city"), "brandname", brandName(item.s("brandid")));
        return ok(null, null);
    }

    private Object collections(Req r) {
        Row u = me(r);
        return ok(list(page(st.collections.where(c -> c.s("userid").equals(u.s("id"))), r), c -> {
            Map<String, Object> m = c.pick("id", "comid", "comtype", "comname", "procover", "proprice", "brandname", "province", "city");
            Row item = item(c.s("comtype"), c.s("comid"));
            m.put("abate", onSale(c.s("comtype"), item) ? "1" : "2");
            m.put("protype", item == null || "3".equals(c.s("comtype")) ? "" : item.s("protype"));
            return m;
        }), null);
    }

    private Object cartAdd(Req r) {
        Row u = me(r);
        String comtype = r.p("comtype"), id = r.p("commodityid"), attrs = r.p("shopattr");
        Row item = item(comtype, id);
        if (!onSale(comtype, item)) throw fail(9999, "not on sale");
        int n = integer(r.p("shopcount"), "shopcount");
        Row c = st.cart.first(x -> x.s("userid").equals(u.s("id")) && x.s("commodityid").equals(id)
                && x.s("comtype").equals(comtype) && x.s("shopattrid").equals(attrs));
        int total = n + (c == null ? 0 : (int) c.d("shopcount"));
        if (n < 1 || n < item.d("smallbuy") || total > item.d("stock")) throw fail(9999, "bad count");
        if (c == null) {
            c = st.cart.insert("userid", u.s("id"), "commodityid", id, "comtype", comtype, "shopattrid", attrs,
                    "comname", "3".equals(comtype) ? item.s("overname") : item.s("commodityname"), "comcover", firstImage(item),
                    "combelong", r.p("combelong"), "bespoke", item.s("bespoke"));
        }
        c.set("shopcount", String.valueOf(total), "shopprice", unitPrice(comtype, item, attrs));
        return ok(null, null);
    }

    private Object cartList(Req r) {
        Row u = me(r);
        return ok(list(page(st.cart.where(c -> c.s("userid").equals(u.s("id"))), r), c -> {
            Map<String, Object> m = c.pick("id", "commodityid", "comname", "comcover", "comtype", "shopattrid", "shopcount",
                    "shopprice", "combelong", "bespoke");
            String comtype = c.s("comtype");
            Row item = item(comtype, c.s("commodityid"));
            boolean surplus = "3".equals(comtype);
            m.put("abate", onSale(comtype, item) && item.d("stock") > 0 ? "1" : "2");
            m.put("shopattr", optionNames(c.s("shopattrid")));
            m.put("sailuserid", item == null ? "0" : seller(comtype, item));
            m.put("smallbuy", item == null ? "1" : item.s("smallbuy"));
            m.put("stock", item == null ? "0" : item.s("stock"));
            m.put("modelprice", c.s("shopprice"));
            m.put("freight", item == null || surplus ? "2" : item.s("freight"));
            m.put("thanprice", item == null || surplus ? "0" : item.s("thanprice"));
            m.put("consolidate", item == null || surplus ? "0" : item.s("consolidate"));
            Row p = item == null || surplus ? null : priceRow(item, c.s("shopattrid"));
            m.put("lweight", p == null ? "0" : p.s("lweight"));
            return m;
        }), null);
    }

    private Object cartCount(Req r) {
        Row c = mine(st.cart, r.p("id"), me(r), "userid");
        int n = integer(r.p("state"), "state");
        if (n < 0) throw fail(9999, "bad count");
        if (n == 0) st.cart.remove(c);
        else c.put("shopcount", String.valueOf(n));
        return ok(null, null);
    }

    private Object freight(Req r) {
        Row f = st.freight.first(x -> x.s("city_id").equals(r.p("cityid")) && !r.p("cityid").isEmpty());
        if (f == null) f = st.freight.first(x -> x.s("province_id").equals(r.p("provinceid")) && x.s("city_id").isEmpty());
        if (f == null) f = st.freight.first(x -> x.s("province_id").isEmpty());
        return ok(null, f.pick("type", "firstship", "freight", "charing", "addship", "renew", "province_id", "city_id"));
    }

    // ---------------------------------------------------------------- orders

    private static JsonArray array(JsonObject o, String key) {
        JsonElement e = o.get(key);
        if (e == null || !e.isJsonArray() || e.getAsJsonArray().size() == 0) throw fail(9999, key + " missing");
        return e.getAsJsonArray();
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString().trim();
    }

    private void restock(Row order, int sign) {
        for (Row i : st.orderItems.where(x -> x.s("orderid").equals(order.s("id")))) {
            Row item = "3".equals(i.s("comtype")) ? st.overstocks.byId(i.s("prodid")) : st.commodities.byId(i.s("prodid"));
            if (item != null) item.put("stock", String.valueOf((int) item.d("stock") + sign * (int) i.d("prodcount")));
        }
    }

    private Object orderAdd(Req r) {
        Row u = me(r);
        need(r, "address");
        need(r, "deliver");
        need(r, "delivertel");
        JsonArray sellers = array(r.json, "sellerarr");
        String couponId = "";
        double total = 0;
        for (JsonElement se : sellers) {
            JsonObject s = se.getAsJsonObject();
            if ("2".equals(str(s, "preferential"))) couponId = str(s, "preferid");
            if (!"1".equals(str(s, "buytype")) && !"2".equals(str(s, "buytype"))) throw fail(9999, "buytype");
            for (JsonElement ce : array(s, "comarr")) {
                JsonObject c = ce.getAsJsonObject();
                Row item = item(str(c, "comtype"), str(c, "prodid"));
                int n = integer(str(c, "prodcount"), "prodcount");
                if (!onSale(str(c, "comtype"), item)) throw fail(9999, "not on sale");
                if (n < 1 || n < item.d("smallbuy") || n > item.d("stock")) throw fail(9999, "bad count");
                total += n * number(str(c, "univalent"), "univalent");
            }
        }
        Row coupon = null;
        if (!couponId.isEmpty()) {
            String cid = couponId, today = day(System.currentTimeMillis());
            coupon = st.coupons.first(c -> c.s("id").equals(cid) && c.s("userid").equals(u.s("id")) && "0".equals(c.s("used"))
                    && c.s("coustart").compareTo(today) <= 0 && c.s("couend").compareTo(today) >= 0);
            if (coupon == null || total < coupon.d("couponmax")) throw fail(9999, "coupon not usable");
        }
        Row first = null;
        for (JsonElement se : sellers) {
            JsonObject s = se.getAsJsonObject();
            JsonObject c0 = array(s, "comarr").get(0).getAsJsonObject();
            Row o = st.orders.insert("buyerId", u.s("id"), "sellerId", seller(str(c0, "comtype"), item(str(c0, "comtype"), str(c0, "prodid"))),
                    "orstate", "2".equals(str(s, "buytype")) ? "2" : "1", "totprice", money(number(str(s, "totprice"), "totprice")),
                    "ctimeMs", String.valueOf(System.currentTimeMillis()));
            o.put("ordercode", new java.text.SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date()) + o.s("id"));
            if (first == null) first = o;
            o.put("batch", first.s("id"));
            for (String k : new String[]{"buytype", "freight", "freighttype", "preferential", "preferid", "preferprice", "billed",
                    "billcont", "company", "duty", "linkman", "linktel", "mailaddress", "message", "ordcomtype"}) {
                o.put(k, str(s, k));
            }
            if (o.s("freighttype").isEmpty()) o.put("freighttype", "1");
            o.set("address", r.p("address"), "deliver", r.p("deliver"), "delivertel", r.p("delivertel"), "zipcode", r.p("zipcode"));
            for (JsonElement ce : array(s, "comarr")) {
                JsonObject c = ce.getAsJsonObject();
                Row item = item(str(c, "comtype"), str(c, "prodid"));
                st.orderItems.insert("orderid", o.s("id"), "prodid", str(c, "prodid"), "comtype", str(c, "comtype"),
                        "warename", str(c, "warename"), "warecover", str(c, "warecover"), "prodattr", str(c, "prodattr"),
                        "prodcount", str(c, "prodcount"), "univalent", str(c, "univalent"), "bespoke", item.s("bespoke"));
            }
            restock(o, -1);
            st.event(o, "1");
            st.message(o.s("sellerId"), "您有新的订单" + o.s("ordercode"));
        }
        for (String cartId : r.p("shoppid").split(",")) {
            st.cart.removeIf(c -> c.s("id").equals(cartId) && c.s("userid").equals(u.s("id")));
        }
        if (coupon != null) coupon.put("used", "1");
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("orderid", first.s("id"));
        out.put("ordercode", first.s("ordercode"));
        return ok(null, out);
    }

    /** Applies the payment window (unpaid orders close) and the auto-receipt window (shipped orders complete). */
    private void timeouts() {
        long now = System.currentTimeMillis();
        for (Row o : st.orders) {
            if ("1".equals(o.s("orstate")) && o.d("ctimeMs") + PAY_WINDOW < now) {
                o.put("orstate", "8");
                st.event(o, "7");
                restock(o, 1);
            } else if ("3".equals(o.s("orstate")) && o.d("shippedMs") + RECEIPT_WINDOW < now) {
                receive(o);
            }
        }
    }

    private void receive(Row o) {
        o.put("orstate", "4");
        st.event(o, "4");
        if ("1".equals(o.s("buytype"))) credit(o.s("sellerId"), o.d("totprice"), "1");
        st.message(o.s("sellerId"), "订单" + o.s("ordercode") + "买家已确认收货");
    }

    private void credit(String userId, double amount, String fltype) {
        Row u = st.users.byId(userId);
        u.put("txmoney", money(u.d("txmoney") + amount));
        st.transactions.insert("userid", userId, "flprice", money(amount), "fltype", fltype, "exchange", "2", "ctime", now());
    }

    private Row myOrder(Req r, Row u) {
        Row o = st.orders.byId(r.p("id"));
        if (o == null || !o.s("buyerId").equals(u.s("id")) && !o.s("sellerId").equals(u.s("id"))) throw fail(9999, "no such order");
        return o;
    }

    private Object orderList(Req r) {
        Row u = me(r);
        timeouts();
        String who = "2".equals(r.p("ordertype")) ? "sellerId" : "buyerId", state = r.p("state");
        return ok(list(page(st.orders.where(o -> o.s(who).equals(u.s("id")) && ("0".equals(state) || state.isEmpty()
                || o.s("orstate").equals(state))), r), o -> {
            Map<String, Object> m = o.pick("id", "ordercode", "buytype", "orstate", "totprice");
            m.put("child", list(st.orderItems.where(i -> i.s("orderid").equals(o.s("id"))), i -> {
                Map<String, Object> c = i.pick("orderid", "prodid", "warename", "warecover", "prodcount", "univalent");
                c.put("prodattr", optionNames(i.s("prodattr")));
                return c;
            }));
            return m;
        }), null);
    }

    private Object orderDetail(Req r) {
        Row u = me(r);
        timeouts();
        Row o = myOrder(r, u);
        long now = System.currentTimeMillis();
        Map<String, Object> m = o.pick("ordercode", "orstate", "buytype", "totprice", "address", "deliver", "delivertel",
                "freighttype", "freight", "preferential", "preferprice", "preferid", "billed", "company", "duty", "billcont",
                "linkman", "linktel", "mailaddress", "message", "logname", "lognum", "bacreason", "nobacreason");
        m.put("paymentime", "1".equals(o.s("orstate")) ? String.valueOf(Math.max(0, (long) o.d("ctimeMs") + PAY_WINDOW - now) / 1000) : "0");
        m.put("deliverytime", "3".equals(o.s("orstate")) ? String.valueOf(Math.max(0, (long) o.d("shippedMs") + RECEIPT_WINDOW - now) / 1000) : "0");
        m.put("logistic", list(st.orderEvents.where(e -> e.s("orderid").equals(o.s("id"))), e -> e.pick("vstate", "btime")));
        m.put("child", list(st.orderItems.where(i -> i.s("orderid").equals(o.s("id"))), i -> {
            Map<String, Object> c = i.pick("prodid", "comtype", "warename", "warecover", "prodcount", "univalent", "bespoke");
            c.put("prodattr", optionNames(i.s("prodattr")));
            return c;
        }));
        return ok(null, m);
    }

    /** The order state machine: 1 unpaid, 2 paid, 3 shipped, 4 received, 5 reviewed, 6 refund asked, 7 refunded, 8 closed. */
    private Object orderChange(Req r) {
        Row u = me(r);
        timeouts();
        Row o = myOrder(r, u);
        boolean buyer = o.s("buyerId").equals(u.s("id")), seller = o.s("sellerId").equals(u.s("id"));
        String state = o.s("orstate"), type = r.p("ordtype");
        if ("1".equals(type) && buyer && "1".equals(state)) {
            o.put("orstate", "8");
            st.event(o, "7");
            restock(o, 1);
        } else if ("2".equals(type) && buyer && "3".equals(state)) {
            receive(o);
        } else if ("3".equals(type) && buyer && ("2".equals(state) || "3".equals(state))) {
            o.set("prevState", state, "orstate", "6", "bacreason", need(r, "reason"));
            st.event(o, "5");
            st.message(o.s("sellerId"), "订单" + o.s("ordercode") + "买家申请退款/退货");
        } else if ("4".equals(type) && seller && "6".equals(state)) {
            o.put("orstate", "7");
            st.event(o, "6");
            restock(o, 1);
            if ("1".equals(o.s("buytype"))) credit(o.s("buyerId"), o.d("totprice"), "5");
            st.message(o.s("buyerId"), "订单" + o.s("ordercode") + "退款/退货已通过");
        } else if ("5".equals(type) && seller && "6".equals(state)) {
            o.set("orstate", o.s("prevState"), "nobacreason", need(r, "reason"));
            st.message(o.s("buyerId"), "订单" + o.s("ordercode") + "退款/退货未通过");
        } else if ("6".equals(type) && seller && "2".equals(state)) {
            o.set("orstate", "3", "logname", need(r, "reason"), "lognum", need(r, "lognum"),
                    "shippedMs", String.valueOf(System.currentTimeMillis()));
            st.event(o, "3");
            st.message(o.s("buyerId"), "订单" + o.s("ordercode") + "已发货");
        } else {
            throw fail(9999, "not allowed in this state");
        }
        return ok(null, null);
    }

    private Object orderComment(Req r) {
        Row u = me(r);
        Row o = st.orders.byId(r.p("orderid"));
        if (o == null || !o.s("buyerId").equals(u.s("id")) || !"4".equals(o.s("orstate"))) throw fail(9999, "not reviewable");
        JsonArray list = array(r.json, "comment");
        for (JsonElement e : list) {
            JsonObject c = e.getAsJsonObject();
            int score = integer(str(c, "comentfen"), "comentfen");
            if (score < 1 || score > 5 || str(c, "comdsp").length() > 200) throw fail(9999, "bad comment");
        }
        for (JsonElement e : list) {
            JsonObject c = e.getAsJsonObject();
            st.comments.insert("kind", "3".equals(str(c, "comtype")) ? "3" : "1", "comid", str(c, "comid"), "userid", u.s("id"),
                    "orderid", o.s("id"), "tel", u.s("account"), "headurl", u.s("headurl"), "comentfen", str(c, "comentfen"),
                    "comdsp", str(c, "comdsp"), "comctime", now());
        }
        o.put("orstate", "5");
        return ok(null, null);
    }

    // ---------------------------------------------------------------- addresses, coupons, wallet, messages

    private Object addressJson(Row a) {
        Map<String, Object> m = a.pick("id", "vname", "tel", "provinceid", "cityid", "address", "zipcode", "userid", "defaulted");
        m.put("province", provinceName(a.s("provinceid")));
        m.put("city", cityName(a.s("cityid")));
        return m;
    }

    private Object addressSave(Req r) {
        Row u = me(r);
        Row a;
        if ("0".equals(r.p("id")) || r.p("id").isEmpty()) {
            boolean firstOne = st.addresses.first(x -> x.s("userid").equals(u.s("id"))) == null;
            a = st.addresses.insert("userid", u.s("id"), "defaulted", firstOne ? "2" : "1");
        } else {
            a = mine(st.addresses, r.p("id"), u, "userid");
        }
        a.set("vname", need(r, "vname"), "tel", need(r, "tel"), "provinceid", need(r, "province"), "cityid", need(r, "city"),
                "address", need(r, "address"), "zipcode", r.p("zipcode"));
        return ok(null, null);
    }

    private Object addressDefault(Req r) {
        Row u = me(r);
        Row a = mine(st.addresses, r.p("id"), u, "userid");
        for (Row x : st.addresses) if (x.s("userid").equals(u.s("id"))) x.put("defaulted", "1");
        a.put("defaulted", "2");
        return ok(null, null);
    }

    private Object addressDelete(Req r) {
        Row u = me(r);
        Row a = mine(st.addresses, r.p("id"), u, "userid");
        st.addresses.remove(a);
        Row rest = st.addresses.first(x -> x.s("userid").equals(u.s("id")));
        if ("2".equals(a.s("defaulted")) && rest != null) rest.put("defaulted", "2");
        return ok(null, null);
    }

    /** coutype "1" usable now, "2" used or not yet started, "3" expired unused. */
    private Object coupons(Req r) {
        Row u = me(r);
        String today = day(System.currentTimeMillis()), type = r.p("coutype");
        return ok(list(page(st.coupons.where(c -> {
            boolean used = "1".equals(c.s("used"));
            boolean started = c.s("coustart").compareTo(today) <= 0, expired = c.s("couend").compareTo(today) < 0;
            String kind = used || !started ? "2" : expired ? "3" : "1";
            return c.s("userid").equals(u.s("id")) && kind.equals(type);
        }), r), c -> c.pick("id", "couponprice", "couponmax", "coustart", "couend")), null);
    }

    private Object wallet(Req r) {
        Row u = me(r);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("txmoney", money(u.d("txmoney")));
        m.put("state", u.s("bankcardid").isEmpty() ? "1" : "2");
        m.put("account", u.s("bankaccount"));
        m.put("bankcardid", u.s("bankcardid"));
        m.put("realname", u.s("realname"));
        return ok(null, m);
    }

    private Object addBank(Req r) {
        Row u = me(r);
        u.set("realname", need(r, "realname"), "idcard", need(r, "idcard"), "bankcardid", need(r, "bankcardid"),
                "bankaccount", need(r, "account"), "bankname", need(r, "bankname"));
        return ok(null, null);
    }

    private Object withdraw(Req r) {
        Row u = me(r);
        if (u.s("bankcardid").isEmpty()) throw fail(9999, "no bank card");
        double v = number(r.p("flprice"), "flprice");
        if (v < 10 || v > u.d("txmoney")) throw fail(9999, "bad amount");
        u.put("txmoney", money(u.d("txmoney") - v));
        st.transactions.insert("userid", u.s("id"), "flprice", money(v), "fltype", "3", "exchange", "1", "ctime", now());
        return ok(null, null);
    }

    private Object messages(Req r) {
        Row u = me(r);
        return ok(list(page(st.messages.where(m -> m.s("userid").equals(u.s("id"))), r),
                m -> m.pick("id", "infocontent", "stime")), null);
    }

    // ---------------------------------------------------------------- the user's own surplus stock

    private Object overstockSave(Req r) {
        Row u = me(r);
        Row brand = st.brands.byId(r.p("brandid"));
        if (brand == null) throw fail(9999, "no such brand");
        String name = need(r, "overname");
        double price = number(need(r, "overprice"), "overprice");
        int stock = integer(need(r, "stock"), "stock"), least = integer(need(r, "smallbuy"), "smallbuy");
        if (price <= 0 || stock < 1 || least < 1 || least > stock) throw fail(9999, "bad numbers");
        List<String> pics = new ArrayList<>();
        for (String s : r.p("overurl").split(",")) if (!s.trim().isEmpty()) pics.add(s.trim());
        for (Map.Entry<String, Upload> f : r.files.entrySet()) {
            if (f.getKey().startsWith("fileurl")) pics.add(store("upload/overstock/", f.getValue()));
        }
        Row o = "0".equals(r.p("id")) || r.p("id").isEmpty()
                ? st.overstocks.insert("ownerId", u.s("id"), "type", "2", "deleted", "0", "ctime", now())
                : mine(st.overstocks, r.p("id"), u, "ownerId");
        o.set("brandid", brand.s("id"), "overname", name, "overdsp", r.p("overdsp"), "overprice", money(price),
                "overtime", r.p("overtime"), "stock", String.valueOf(stock), "smallbuy", String.valueOf(least),
                "images", String.join(",", pics));
        return ok(null, null);
    }

    private Object myOverstock(Req r) {
        Row u = me(r);
        return ok(list(page(st.overstocks.where(o -> o.s("ownerId").equals(u.s("id")) && !"1".equals(o.s("deleted"))
                && o.s("type").equals(r.p("type")) && has(brandName(o.s("brandid")), r.p("brandname"))), r), this::surplusJson), null);
    }

    private Object overstockChange(Req r) {
        Row o = mine(st.overstocks, r.p("id"), me(r), "ownerId");
        if ("1".equals(o.s("deleted"))) throw fail(9999, "not found");
        switch (r.p("state")) {
            case "1":
            case "2":
                o.put("type", r.p("state"));
                break;
            case "3":
                o.put("deleted", "1");
                break;
            default:
                throw fail(9999, "state");
        }
        return ok(null, null);
    }

    private Object overstockInfo(Req r) {
        Row o = mine(st.overstocks, r.p("id"), me(r), "ownerId");
        Map<String, Object> m = o.pick("id", "overdsp", "stock", "overprice", "overname", "overtime", "smallbuy", "brandid");
        m.put("brandname", brandName(o.s("brandid")));
        m.put("overurl", images(o));
        return ok(null, m);
    }
}
