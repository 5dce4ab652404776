// Stand-in for the shop server: its seed data. Regions and brands come from
// seed-regions-brands.txt (the same ids as the app's asset databases); the rest is here.
package shopserver;

import shopserver.ShopState.Row;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import static shopserver.ShopState.DAY;
import static shopserver.ShopState.day;
import static shopserver.ShopState.time;

/**
 * Users (all with password "abc123"):
 * 13800000001 ordinary member (vstate "1") with an address, coupons, messages, a want-to-buy post
 * with quotes and a surplus item; 13800000002 agent (vstate "2", may enter the wholesale market);
 * 13800000003 seller of the catalogue and most surplus items, with a bank card and a balance.
 */
class Seed {
    static final String PASSWORD = "abc123";

    static void load(ShopState st) {
        regionsAndBrands(st);
        long now = System.currentTimeMillis();
        String pw = Api.md5(PASSWORD);
        Row member = st.users.insert("account", "13800000001", "passwd", pw, "token", "", "headurl", "img/head1.png",
                "vstate", "1", "rule", "1", "txmoney", "0");
        st.users.insert("account", "13800000002", "passwd", pw, "token", "", "headurl", "img/head2.png",
                "vstate", "2", "rule", "2", "txmoney", "0");
        Row seller = st.users.insert("account", "13800000003", "passwd", pw, "token", "", "headurl", "img/head3.png",
                "vstate", "1", "rule", "1", "txmoney", "300.00", "realname", "王五", "idcard", "110101199001011234",
                "bankcardid", "6222020200001234567", "bankaccount", "13800000003", "bankname", "工商银行");
        String m = member.s("id"), s = seller.s("id");
        png(st, "img/head1.png", 0x4a90d9);
        png(st, "img/head2.png", 0x7b5fc7);
        png(st, "img/head3.png", 0x3aa876);

        Row p1 = st.provinces.get(0), p2 = st.provinces.get(Math.min(1, st.provinces.size() - 1));
        String prov1 = p1.s("province_id"), city1 = cityOf(st, prov1), prov2 = p2.s("province_id"), city2 = cityOf(st, prov2);
        String b1 = st.brands.get(0).s("id"), b2 = st.brands.get(1).s("id"), b3 = st.brands.get(2).s("id");
        for (int i = 0; i < 4 && i < st.brands.size(); i++) st.brands.get(i).put("groom", "1");

        // classes, three levels
        st.classes.insert("parentid", "0", "leveled", "1", "comclassifyname", "深沟球轴承");
        st.classes.insert("parentid", "0", "leveled", "1", "comclassifyname", "圆锥滚子轴承");
        st.classes.insert("parentid", "1", "leveled", "2", "comclassifyname", "单列深沟球轴承");
        st.classes.insert("parentid", "2", "leveled", "2", "comclassifyname", "单列圆锥滚子轴承");
        st.classes.insert("parentid", "3", "leveled", "3", "comclassifyname", "带密封圈");
        st.classes.insert("parentid", "4", "leveled", "3", "comclassifyname", "公制");

        // filter attributes (market screens) and detail attributes (product screen)
        st.filterAttrs.insert("attrname", "精度");
        st.filterAttrs.insert("attrname", "密封");
        st.filterOptions.insert("groupid", "1", "name", "P0");
        st.filterOptions.insert("groupid", "1", "name", "P5");
        st.filterOptions.insert("groupid", "2", "name", "开式");
        st.filterOptions.insert("groupid", "2", "name", "密封");
        st.detailAttrs.insert("attropname", "精度等级", "ifill", "1", "screen", "1", "singled", "1");
        st.detailAttrs.insert("attropname", "包装", "ifill", "2", "screen", "2", "singled", "1");
        st.detailOptions.insert("groupid", "1", "name", "P0");
        st.detailOptions.insert("groupid", "1", "name", "P6");
        st.detailOptions.insert("groupid", "2", "name", "工业包装");
        st.detailOptions.insert("groupid", "2", "name", "单盒包装");

        // commodities: market 1 brand, 2 presale, 4 wholesale (protype "2" = presale wholesale)
        commodity(st, "1", "1", "6204-2RS 深沟球轴承", b1, "1", "3", "5", prov1, city1, "12.50", "500", "1", "120", "20", "47", "14",
                "6204", "1,4", "2", "0x2f7fd8", "1", s);
        commodity(st, "1", "1", "6305 深沟球轴承", b2, "1", "3", "5", prov2, city2, "28.00", "200", "2", "80", "25", "62", "17",
                "6305", "2,3", "2", "0xd8832f", "1", s);
        commodity(st, "2", "2", "30205 圆锥滚子轴承(预售)", b1, "2", "4", "6", prov1, city1, "35.00", "1000", "10", "15", "25", "52", "16",
                "30205", "1,3", "2", "0x8e44ad", "1", s).put("bespoke", "15天后发货");
        commodity(st, "2", "2", "32208 圆锥滚子轴承(预售)", b3, "2", "4", "6", prov2, city2, "58.00", "600", "10", "5", "40", "80", "24.75",
                "32208", "2,4", "2", "0x16a085", "0", s).put("bespoke", "30天后发货");
        commodity(st, "4", "1", "6206 深沟球轴承(批发)", b2, "1", "3", "5", prov1, city1, "9.80", "5000", "100", "300", "30", "62", "16",
                "6206", "1,3", "2", "0xc0392b", "0", s);
        commodity(st, "4", "2", "6308 深沟球轴承(批发预售)", b3, "1", "3", "5", prov2, city2, "21.00", "3000", "100", "40", "40", "90", "23",
                "6308", "2,4", "2", "0x2c3e50", "0", s).put("bespoke", "20天后发货");
        st.commodities.get(1).set("freight", "1", "thanprice", "99", "consolidate", "8");

        // surplus stock
        overstock(st, s, b1, "6204 库存轴承", "8.00", "2", "300", "10", "出清一批6204轴承，原包装。", "img/o1.png", 0x5d8aa8, now - 3 * DAY);
        overstock(st, s, b2, "6305 积压库存", "15.00", "4", "120", "5", "积压多年的6305，成色好。", "img/o2.png", 0xa0522d, now - 2 * DAY);
        overstock(st, m, b3, "32208 余货", "30.00", "1", "40", "2", "个人余货，少量出。", "img/o3.png", 0x6b8e23, now - DAY);
        overstock(st, s, b1, "6204-ZZ 下架库存", "7.00", "6", "50", "5", "已下架。", "img/o4.png", 0x708090, now).put("type", "1");

        // want-to-buy posts and quotes
        Row w1 = st.wants.insert("ownerId", m, "wbuyname", "求购6204轴承", "wbuyid", b1, "brandname", st.brands.get(0).s("brandname"),
                "wbuycount", "200", "startprice", "8.00", "endprice", "12.00", "provinceid", prov1, "cityid", city1,
                "province_name", p1.s("province_name"), "city_name", cityName(st, city1), "endtime", day(now + 30 * DAY),
                "wanter", "张三", "wantel", "13800000001", "ctime", time(now - DAY));
        st.quotes.insert("wantid", w1.s("id"), "busyname", "轴承贸易公司", "buyprice", "10.50", "cooperate", "1", "contact", "13800000003", "pricetype", "2");
        st.quotes.insert("wantid", w1.s("id"), "busyname", "", "buyprice", "9.80", "cooperate", "1", "contact", "", "pricetype", "1");
        st.wants.insert("ownerId", m, "wbuyname", "求购6305轴承", "wbuyid", b2, "brandname", st.brands.get(1).s("brandname"),
                "wbuycount", "50", "startprice", "", "endprice", "", "provinceid", "", "cityid", "", "province_name", "", "city_name", "",
                "endtime", day(now - 2 * DAY), "wanter", "张三", "wantel", "13800000001", "ctime", time(now - 20 * DAY));
        st.wants.insert("ownerId", s, "wbuyname", "求购32208轴承", "wbuyid", b3, "brandname", st.brands.get(2).s("brandname"),
                "wbuycount", "80", "startprice", "40.00", "endprice", "55.00", "provinceid", prov2, "cityid", city2,
                "province_name", p2.s("province_name"), "city_name", cityName(st, city2), "endtime", day(now + 10 * DAY),
                "wanter", "王五", "wantel", "13800000003", "ctime", time(now));
        member.set("wanter", "张三", "wantel", "13800000001");

        // content
        news(st, "轴承行业年度报告发布", "行业观察", "今年轴承行业产量稳中有升。", "1", now - 3 * DAY);
        news(st, "如何辨别轴承精度等级", "技术小编", "P0、P6、P5 等级的区别与选用。", "1", now - 2 * DAY);
        news(st, "余货处理的三个建议", "平台运营", "清点、定价、及时发布。", "0", now - DAY);
        png(st, "img/banner1.png", 0xe67e22);
        png(st, "img/banner2.png", 0x27ae60);
        st.banners.insert("bannerurl", "img/banner1.png");
        st.banners.insert("bannerurl", "img/banner2.png");
        service(st, "轴承选型服务", "按工况推荐轴承型号。", "99.00", now - 5 * DAY);
        service(st, "库存评估服务", "评估积压库存的市场价值。", "199.00", now - 4 * DAY);
        service(st, "采购对接服务", "对接优质供应商。", "299.00", now - 3 * DAY);

        // member's address, coupons, messages; seller's income
        st.addresses.insert("userid", m, "vname", "张三", "tel", "13800000001", "provinceid", prov1, "cityid", city1,
                "address", "人民路1号", "zipcode", "100000", "defaulted", "2");
        st.coupons.insert("userid", m, "couponprice", "10", "couponmax", "50", "coustart", day(now - 10 * DAY), "couend", day(now + 30 * DAY), "used", "0");
        st.coupons.insert("userid", m, "couponprice", "20", "couponmax", "200", "coustart", day(now - 10 * DAY), "couend", day(now + 30 * DAY), "used", "1");
        st.coupons.insert("userid", m, "couponprice", "5", "couponmax", "30", "coustart", day(now - 40 * DAY), "couend", day(now - 10 * DAY), "used", "0");
        st.coupons.insert("userid", m, "couponprice", "15", "couponmax", "100", "coustart", day(now + 5 * DAY), "couend", day(now + 60 * DAY), "used", "0");
        st.messages.insert("userid", m, "infocontent", "欢迎加入，完善资料可获得更多推荐。", "stime", time(now - 2 * DAY));
        st.messages.insert("userid", m, "infocontent", "您关注的6204轴承有新的库存。", "stime", time(now - DAY));
        st.transactions.insert("userid", s, "flprice", "300.00", "fltype", "1", "exchange", "2", "ctime", time(now - 5 * DAY));
        st.comments.insert("kind", "1", "comid", "1", "userid", m, "orderid", "", "tel", "13800000001", "headurl", "img/head1.png",
                "comentfen", "5", "comdsp", "质量很好，发货也快，下次还来。", "comctime", time(now - 4 * DAY));

        // freight: a default rule (by count) and one by weight for the second province
        st.freight.insert("province_id", "", "city_id", "", "type", "2", "firstship", "1", "freight", "10", "charing", "1", "addship", "1", "renew", "2");
        st.freight.insert("province_id", prov2, "city_id", "", "type", "2", "firstship", "1", "freight", "12", "charing", "2", "addship", "1", "renew", "3");

        st.app.set("ver", "1.1", "url", "apk/renviro-1.1.apk", "hint", "修复已知问题，提升稳定性。");
        st.files.put("apk/renviro-1.1.apk", new byte[64 * 1024]);
        st.brandVersion = "2";
    }

    private static Row commodity(ShopState st, String market, String protype, String name, String brand, String c1, String c2, String c3,
                                 String prov, String city, String price, String stock, String least, String grades, String bore,
                                 String external, String land, String model, String options, String freight, String color,
                                 String groom, String seller) {
        int n = st.commodities.size() + 1;
        String img = "img/p" + n + ".png", img2 = "img/p" + n + "b.png";
        png(st, img, Integer.decode(color));
        png(st, img2, Integer.decode(color) ^ 0x404040);
        double low = Double.parseDouble(price);
        Row c = st.commodities.insert("market", market, "protype", protype, "sellerId", seller, "commodityname", name, "brandid", brand,
                "classid1", c1, "classid2", c2, "classid3", c3, "provinceid", prov, "cityid", city, "images", img + "," + img2,
                "lowprice", price, "stock", stock, "smallbuy", least, "grades", grades, "bore", bore, "external", external, "land", land,
                "modelname", model, "options", options, "dattrs", "1,2", "freight", freight, "thanprice", "0", "consolidate", "0",
                "sailtype", "1", "qqnumb", "800000" + n, "status", "2", "groom", groom, "pricetype", "2",
                "oldprice", ShopState.money(low * 1.2), "barprice", price, "modelprice", price, "bespoke", "",
                "content", name + "，品质保证，支持开票。");
        // price rows: precision P0 (option 1) at the low price, P6 (option 2) dearer
        st.prices.insert("commodityid", c.s("id"), "pricedo", "1", "oldprice", ShopState.money(low * 1.2), "barprice", price,
                "stock", stock, "lweight", "0.2");
        st.prices.insert("commodityid", c.s("id"), "pricedo", "2", "oldprice", ShopState.money(low * 1.5), "barprice", "",
                "stock", String.valueOf(Integer.parseInt(stock) / 2), "lweight", "0.2");
        return c;
    }

    private static Row overstock(ShopState st, String owner, String brand, String name, String price, String years, String stock,
                                 String least, String dsp, String img, int color, long ctime) {
        png(st, img, color);
        return st.overstocks.insert("ownerId", owner, "type", "2", "deleted", "0", "ctime", time(ctime), "brandid", brand,
                "overname", name, "overdsp", dsp, "overprice", price, "overtime", years, "stock", stock, "smallbuy", least, "images", img);
    }

    private static void news(ShopState st, String title, String author, String content, String home, long ctime) {
        Row n = st.news.insert("seektitle", title, "seekwrite", author, "content", content, "home", home, "ctime", time(ctime));
        n.put("seekdsp", "news/" + n.s("id") + ".html");
    }

    private static void service(ShopState st, String title, String content, String total, long ctime) {
        Row s = st.services.insert("setitle", title, "content", content, "total", total, "sectime", time(ctime));
        s.put("sedsp", "service/" + s.s("id") + ".html");
    }

    private static String cityOf(ShopState st, String provinceId) {
        Row c = st.cities.first(x -> x.s("province_id").equals(provinceId));
        return c == null ? "" : c.s("city_id");
    }

    private static String cityName(ShopState st, String cityId) {
        Row c = st.cities.first(x -> x.s("city_id").equals(cityId));
        return c == null ? "" : c.s("city_name");
    }

    /**
     * Reads seed-regions-brands.txt: "province|id|name", "city|province_id|city_id|name" and
     * "brand|id|brandname|brindex" lines; other lines are ignored. Brand images are generated.
     */
    private static void regionsAndBrands(ShopState st) {
        File f = new File(System.getProperty("user.dir"), "stubs/server/seed-regions-brands.txt");
        List<String> lines;
        try {
            lines = Files.readAllLines(f.toPath(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException("missing " + f, e);
        }
        for (String line : lines) {
            String[] p = line.trim().split("\\|");
            if (p[0].equals("province") && p.length >= 3) {
                st.provinces.insert("province_id", p[1], "province_name", p[2]);
            } else if (p[0].equals("city") && p.length >= 4) {
                st.cities.insert("province_id", p[1], "city_id", p[2], "city_name", p[3]);
            } else if (p[0].equals("brand") && p.length >= 4) {
                Row b = st.brands.insert("brandname", p[2], "brindex", p[3], "brandurl", "img/brand" + p[1] + ".png", "groom", "0");
                b.put("id", p[1]);
                png(st, b.s("brandurl"), 0x1f6fb2 + 0x2b1d0f * st.brands.size() & 0xffffff);
            }
        }
    }

    /** A small solid-colour PNG stored at path. */
    private static void png(ShopState st, String path, int rgb) {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) for (int y = 0; y < 64; y++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        st.files.put(path, out.toByteArray());
    }
}
