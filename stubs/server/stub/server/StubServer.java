/*
 * Stand-in for the app's backend (https://api.example, which can't be reached): a small HTTP
 * server on the JDK's HttpServer and Gson with every endpoint of net/IApiService, answering in the
 * envelope {code, msg, data} from the in-memory State seeded from seed.json. It also serves the
 * seed's images as plain placeholder PNGs, uploads back at their URL, and the banner/share pages.
 * Standalone: java stub.server.StubServer [port] (or -Dstub.server.port=..., default 8080).
 * Tests and the start launcher: StubServer.start(0), baseUrl(), lastCode(mobile, type), stop().
 */
package stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import stub.server.State.*;

public class StubServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final int PER_PAGE = 10;
    private static final Random RANDOM = new Random();

    private final HttpServer http;
    private final ExecutorService pool;
    private volatile State st = State.load();
    private volatile boolean reachable = true;
    private final String base;
    private final Map<String, Function<Req, Object>> routes = new HashMap<>();

    /** A refused request: code -1 = no valid login, other non-zero codes = refused with a message. */
    static class Refused extends RuntimeException {
        final int code;

        Refused(int code, String msg) { super(msg); this.code = code; }
    }

    /** The parameters of a request (query map, JSON body or multipart "file") and its user. */
    static class Req {
        final JsonObject p = new JsonObject();
        User user;
        Upload file;

        String s(String k) {
            JsonElement e = p.get(k);
            return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString().trim() : e.toString();
        }

        double d(String k) {
            try { return Double.parseDouble(s(k)); } catch (NumberFormatException e) { return 0; }
        }

        int i(String k) { return (int) d(k); }

        List<String> list(String k) {
            List<String> l = new ArrayList<>();
            JsonElement e = p.get(k);
            if (e != null && e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) l.add(x.getAsString());
            else for (String x : s(k).split(",")) if (!x.trim().isEmpty()) l.add(x.trim());
            return l;
        }

        User me() {
            if (user == null) throw new Refused(-1, "请重新登录");
            return user;
        }
    }

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::serve);
        routes();
        http.start();
    }

    /** Starts a server with fresh state from the seed on 127.0.0.1; port 0 takes a free port. */
    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** "http://127.0.0.1:PORT/", the value for the app's "api.base.url" setting */
    public String baseUrl() { return base; }

    /** The last SMS code sent to mobile for type ("1" register, "2" login, "3" new phone, "6" password), or null. */
    public String lastCode(String mobile, String type) {
        synchronized (st) {
            return st.codes.get(mobile + "#" + type);
        }
    }

    /** Starts over with fresh state from the seed, reachable. */
    public void reset() {
        st = State.load();
        reachable = true;
    }

    /** false: every request fails as when the network is gone (for the tests of the app's error paths) */
    public void setReachable(boolean reachable) {
        this.reachable = reachable;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("stub.server.port", "8080"));
        System.out.println("[stub-server] backend stand-in at " + start(port).baseUrl());
    }

    // ---------------------------------------------------------------- HTTP

    private void serve(HttpExchange ex) throws IOException {
        if (!reachable) {
            // the connection drops without an answer, as when the network is gone
            ex.close();
            return;
        }
        String path = ex.getRequestURI().getPath().substring(1);
        try {
            if (path.startsWith("api/v1/") && routes.containsKey(path.substring(7))) {
                send(ex, "application/json; charset=utf-8", api(ex, routes.get(path.substring(7))));
            } else if (path.startsWith("img/")) {
                send(ex, "image/png", png(path));
            } else if (path.startsWith("upload/") && upload(path) != null) {
                Upload u = upload(path);
                send(ex, u.type, u.bytes);
            } else if (path.startsWith("page/")) {
                send(ex, "text/html; charset=utf-8", ("<html><head><meta charset=\"utf-8\"></head><body><h2>"
                        + (path.startsWith("page/share/") ? "一起参与垃圾分类，赚取低碳金" : "垃圾分类 绿色生活")
                        + "</h2><p>" + path + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
            } else {
                ex.sendResponseHeaders(404, -1);
            }
        } finally {
            ex.close();
        }
    }

    private Upload upload(String path) {
        synchronized (st) {
            return st.uploads.get(id(path.replaceAll("\\D", "")));
        }
    }

    private static void send(HttpExchange ex, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        ex.getResponseBody().write(body);
    }

    private byte[] api(HttpExchange ex, Function<Req, Object> handler) throws IOException {
        Req r = new Req();
        String q = ex.getRequestURI().getRawQuery();
        if (q != null) for (String kv : q.split("&")) {
            String[] p = kv.split("=", 2);
            r.p.addProperty(URLDecoder.decode(p[0], "UTF-8"), p.length > 1 ? URLDecoder.decode(p[1], "UTF-8") : "");
        }
        byte[] body = readAll(ex.getRequestBody());
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/")) {
            r.file = multipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
        } else if (body.length > 0) {
            JsonElement json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            if (json.isJsonObject()) for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) r.p.add(e.getKey(), e.getValue());
        }
        Map<String, Object> env = new LinkedHashMap<>();
        synchronized (st) {
            r.user = st.byToken(ex.getRequestHeaders().getFirst("token"));
            try {
                Object data = handler.apply(r);
                env.put("code", 0);
                env.put("msg", msgOf(data));
                env.put("data", data);
            } catch (Refused e) {
                env.put("code", e.code);
                env.put("msg", e.getMessage());
            } catch (RuntimeException e) {
                e.printStackTrace();
                env.put("code", 500);
                env.put("msg", "服务器错误：" + e);
            }
        }
        return GSON.toJson(env).getBytes(StandardCharsets.UTF_8);
    }

    /** the message of a reply: its own "msg", or that of its inner "data" */
    @SuppressWarnings("unchecked")
    private static String msgOf(Object data) {
        if (data instanceof Map) {
            Map<String, Object> m = (Map<String, Object>) data;
            if (m.get("msg") instanceof String) return (String) m.get("msg");
            if (m.get("data") instanceof Map) return msgOf(m.get("data"));
        }
        return "操作成功";
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** the part named "file" of a multipart/form-data body */
    private static Upload multipart(byte[] body, String boundary) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0 || !part.substring(0, head).contains("name=\"file\"")) continue;
            Upload u = new Upload();
            String h = part.substring(0, head).toLowerCase();
            u.type = h.contains("content-type:") ? h.substring(h.indexOf("content-type:") + 13).split("\r\n")[0].trim() : "image/jpeg";
            u.bytes = part.substring(head + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            return u;
        }
        return null;
    }

    /** a plain placeholder image: a PNG of one colour chosen from the name */
    static byte[] png(String name) throws IOException {
        int[] palette = {0x4CAF50, 0x8BC34A, 0x009688, 0x03A9F4, 0xFFC107, 0xFF7043, 0x9C27B0, 0x607D8B};
        int rgb = palette[Math.abs(name.hashCode() % palette.length)], w = 160, h = 160;
        byte[] raw = new byte[h * (1 + 3 * w)];
        for (int i = 0; i < raw.length; i++) {
            int x = i % (1 + 3 * w);
            raw[i] = x == 0 ? 0 : (byte) (rgb >> (8 * (2 - (x - 1) % 3)));
        }
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        try (DeflaterOutputStream d = new DeflaterOutputStream(z)) {
            d.write(raw);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", java.nio.ByteBuffer.allocate(13).putInt(w).putInt(h).put(new byte[]{8, 2, 0, 0, 0}).array());
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(StandardCharsets.US_ASCII));
        crc.update(data);
        d.writeInt(data.length);
        d.writeBytes(type);
        d.write(data);
        d.writeInt((int) crc.getValue());
    }

    // ---------------------------------------------------------------- JSON helpers

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static Map<String, Object> ok(String msg) { return m("result", true, "msg", msg); }

    static Map<String, Object> no(String msg) { return m("result", false, "msg", msg); }

    /** a whole amount as an integer, else rounded to cents */
    static Number num(double v) {
        BigDecimal b = BigDecimal.valueOf(v).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros();
        return b.scale() <= 0 ? (Number) b.longValue() : b;
    }

    static String money(double v) { return String.valueOf(num(v)); }

    /** the page of a list as the screens read it: total items, per_page and the rows */
    static <T> Map<String, Object> page(List<T> all, int page, int per, Function<T, Object> row) {
        List<Object> rows = new ArrayList<>();
        for (int i = Math.max(page - 1, 0) * per; i < all.size() && rows.size() < per; i++) rows.add(row.apply(all.get(i)));
        return m("total", all.size(), "per_page", per, "data", rows);
    }

    static <T> List<Object> rows(List<T> all, Function<T, Object> row) {
        List<Object> l = new ArrayList<>();
        for (T t : all) l.add(row.apply(t));
        return l;
    }

    /** the newest first */
    static <T> List<T> rev(List<T> l) {
        List<T> r = new ArrayList<>(l);
        Collections.reverse(r);
        return r;
    }

    String url(String path) { return path == null || path.isEmpty() || path.startsWith("http") ? path : base + path; }

    private static Refused refuse(String msg) { return new Refused(1, msg); }

    // ---------------------------------------------------------------- routing table

    private void r(String path, Function<Req, Object> h) { routes.put(path, h); }

    private void routes() {
        // home
        r("home/index", this::homeIndex);
        r("action/getStartAd", q -> m("data", m("thumb", url(st.splash.thumb), "show_time", st.splash.show_time)));
        r("home/enteraccount", q -> bills(q, true));
        r("home/outaccount", q -> bills(q, false));
        r("home/exchange", q -> m("data", m("lowMoneyInfo", m("realMoney", st.exchange.realMoney, "exchageLowMoney", st.exchange.exchageLowMoney))));
        r("home/rechargelog", q -> m("data", page(rev(mine(st.recharges, q.me(), x -> x.user)), q.i("page"), PER_PAGE, x -> m(
                "finish_time", x.time, "status", x.status, "from_type", x.from_type, "pay_money", num(x.pay_money),
                "change_type", x.change_type, "num", num(x.num)))));
        r("home/recharge", this::recharge);
        r("home/order", this::rankList);
        // login / register
        r("action/proinceCityArea", this::provinceCityArea);
        r("code/sendCode", this::sendCode);
        r("action/register", this::register);
        r("action/login", this::login);
        r("action/forgetPassword", this::forgetPassword);
        // shop
        r("shop/banner", q -> m("data", rows(st.banners, b -> m("thumb", url(b.thumb), "link", url(b.link), "bannername", b.bannername))));
        r("shop/goodsrow", this::goodsRows);
        r("shop/category", q -> m("data", m("lists", rows(st.categories, c -> m("id", c.id, "name", c.name, "thumb", url(c.thumb))))));
        r("shop/search", this::search);
        r("shop/gdetail", q -> m("result", true, "msg", "", "data", goodsDetail(goods(q.s("goods_id")), q.user)));
        r("shop/gspec", this::spec);
        r("shop/goodsFavorite", this::favorite);
        r("shop/gcomment", this::comments);
        r("shop/memberCartList", q -> m("data", page(rev(mine(st.carts, q.me(), c -> c.user)), q.i("page"), PER_PAGE, this::cartRow)));
        r("shop/checkout", this::checkout);
        r("shop/buynow", this::buyNow);
        r("shop/createorder", this::createOrder);
        r("shop/dopay", q -> pay(q, null));
        r("shop/rePay", q -> pay(q, q.s("pay_type")));
        r("personal/getOrderList", this::orderList);
        r("personal/addGoodsComment", this::addComment);
        r("personal/cancelOrder", this::cancelOrder);
        r("personal/finishOrder", this::finishOrder);
        r("personal/getOrderDetailed", this::orderDetail);
        r("shop/addCart", this::addCart);
        r("shop/editMemberCartSku", this::editCart);
        r("shop/delMemberCart", this::delCart);
        r("personal/cancelGoodsFavorite", this::cancelFavorites);
        r("personal/getMemberFavoriteList", this::favorites);
        r("personal/getMemberAddressList", q -> m("data", rows(mine(st.addresses, q.me(), a -> a.user), this::addressRow)));
        r("personal/addMemberAddress", q -> saveAddress(q, new Address()));
        r("personal/editMemberAddress", q -> saveAddress(q, address(q)));
        r("personal/delMemberAddress", this::delAddress);
        r("personal/setDefaultAddress", q -> setDefault(address(q)));
        r("shop/defaultAddress", this::defaultAddress);
        // recycling
        r("recycle/index", this::recycleIndex);
        r("recycle/cancelCheck", this::cancelCheck);
        r("recycle/appointment", this::appointment);
        r("recycle/canclebill", this::recyclerCancel);
        r("recycle/billList", this::recyclerList);
        r("recycle/getbill", this::take);
        r("recycle/goRecycle", this::pickUp);
        r("recycle/breakbill", this::householdCancel);
        r("recycle/doneRecycle", this::payHousehold);
        r("recycle/mybill", q -> m("data", page(rev(mine(st.bookings, q.me(), b -> b.user)), q.i("page"), PER_PAGE, b -> m(
                "recycle_sn", b.sn, "recycle_status", b.status, "create_time", b.time,
                "appointment_time", b.appointment_time, "title_info_text", summary(b)))));
        r("recycle/bill", this::bookingDetail);
        // my
        r("personal/memberInfo", q -> userInfo(q.me()));
        r("action/uploadPicture", this::uploadPicture);
        r("personal/mesage", this::messages);
        r("personal/readMesageTip", this::messageTip);
        r("personal/readMesage", this::readMessages);
        r("personal/folk", this::invite);
        r("personal/cancelFolk", q -> myInvite(q, 0, i -> { i.status = -1; return "已撤销邀请"; }));
        r("personal/delFolk", q -> myInvite(q, null, i -> { st.invites.remove(i); return "已删除"; }));
        r("personal/doneFolk", this::answerInvite);
        r("personal/outFolk", this::leaveFamily);
        r("personal/kickFolk", this::removeMember);
        r("personal/myFamily", this::myFamily);
        r("personal/integralLog", this::pointsLog);
        r("personal/shareQrcod", this::shareInfo);
        r("action/district", this::district);
        r("action/getEstate", this::estatesOfStreet);
        r("personal/setEstate", this::setServiceEstates);
        r("action/article", q -> page(st.articles, q.i("page"), PER_PAGE, a -> m("title", a.title, "content", a.content)));
        r("action/identity", this::identity);
        r("personal/updatePassword", this::updatePassword);
        r("personal/updateMobile", this::updateMobile);
        r("personal/updateinfo", this::updateInfo);
        r("personal/updateIdentity", this::updateUserType);
        r("action/pcadistrict", q -> m("data", regionRows(st.regions)));
        // Alipay real-name check (a sign-in service)
        r("action/getTarget", q -> m("msg", "", "data", m("pid", "2088000000000001", "app_id", "2021000000000001", "target_id", "stub" + st.next())));
        // Any non-empty auth_code gives "T" (certified), and Alipay is never contacted. With
        // Alipay itself, an auth code says nothing about certification until the server has
        // exchanged it with Alipay.
        r("action/alipayAuth", q -> m("msg", q.s("auth_code").isEmpty() ? "支付宝授权失败" : "认证通过",
                "data", m("is_certified", q.s("auth_code").isEmpty() ? "F" : "T")));
    }

    static <T> List<T> mine(List<T> all, User u, Function<T, Integer> owner) {
        List<T> l = new ArrayList<>();
        for (T t : all) if (owner.apply(t) == u.id) l.add(t);
        return l;
    }

    // ---------------------------------------------------------------- home

    /** households ranked by points: those of u's estate, or all when u has none */
    private List<User> ranking(User u) {
        List<User> l = new ArrayList<>();
        for (User x : st.users) if (x.user_type == 1 && x.estate != 0 && (u == null || u.estate == 0 || x.estate == u.estate)) l.add(x);
        l.sort(Comparator.comparingInt((User x) -> -x.integral));
        return l;
    }

    private Map<String, Object> rankRow(User x, int n) {
        Estate e = st.estate(x.estate);
        return m("headimgurl", url(x.headimgurl), "id", x.id, "integral", x.integral, "nickname", x.nickname, "region", x.estate,
                "regionName", st.area(st.region(e)[1]), "regionNameEastate", st.estateText(x.estate), "rownum", n);
    }

    private Object homeIndex(Req q) {
        User u = q.user;
        List<User> rank = ranking(u);
        List<Object> top = new ArrayList<>();
        for (int i = 0; i < rank.size() && i < 5; i++) top.add(rankRow(rank.get(i), i + 1));
        List<Object> facilities = new ArrayList<>();
        Estate e = u == null ? null : st.estate(u.estate);
        if (e != null) for (String f : e.facilities) facilities.add(m("id", facilities.size() + 1, "name", f));
        Object info = null;
        if (u != null) {
            int city = e == null ? 0 : st.region(e)[1], n = 1;
            for (User x : st.users) if (x != u && x.user_type == 1 && x.estate != 0 && st.region(st.estate(x.estate))[1] == city && x.integral > u.integral) n++;
            info = m("city_ranking", e == null ? 0 : n);
        }
        return m("data", m("eastateOrder", top, "facilityList", facilities, "userInfo", info));
    }

    /** income (in) or expense bills of credit: with a limit the newest few, else one page */
    private Object bills(Req q, boolean in) {
        List<Bill> l = new ArrayList<>();
        for (Bill b : rev(st.bills)) if (b.user == q.me().id && b.in == in) l.add(b);
        Function<Bill, Object> row = b -> m("create_time", b.time, "money", num(b.money), "remark", b.remark, "type_text", b.type_text);
        if (!q.s("limit").isEmpty()) return m("data", rows(l.subList(0, Math.min(q.i("limit"), l.size())), row));
        return m("data", page(l, q.i("page"), PER_PAGE, row));
    }

    /** a payment order for credit; it stays unpaid (the payment itself is the billing stand-in's) */
    private Object recharge(Req q) {
        User u = q.me();
        int type = q.i("recharge_type");
        if (type != 1 && type != 2) throw refuse("请选择支付方式");
        if (q.d("money") <= 0 || q.d("low_money") <= 0) throw refuse("请选择充值的金额");
        Recharge x = new Recharge();
        x.user = u.id;
        x.from_type = type;
        x.pay_money = q.d("money");
        x.num = q.d("low_money");
        x.sn = "RC" + System.currentTimeMillis() + st.next();
        x.time = State.now();
        st.recharges.add(x);
        st.message(u.id, 1, 1, x.sn, "充值订单", "您提交了" + money(x.num) + "低碳金的充值订单，待支付" + money(x.pay_money) + "元");
        return m("result", true, "msg", "充值订单已创建", "data", m("payType", type, "payInfo", payInfo(x.sn, x.pay_money, "低碳金充值")));
    }

    /**
     * The Alipay order string ends in the fixed "sign=stub", where a real Alipay app-pay string
     * carries a signature made over its parameters with the merchant's private key. The WeChat map
     * likewise has no "sign" entry, which a WeChat Pay app request includes.
     */
    private Map<String, Object> payInfo(String sn, double amount, String subject) {
        return m("alipaInfo", "app_id=2021000000000001&method=alipay.trade.app.pay&charset=utf-8&out_trade_no=" + sn
                        + "&total_amount=" + money(amount) + "&subject=" + subject + "&notify_url=" + base + "pay/notify&sign=stub",
                "wechatpaInfo", m("appid", "wx0000000000000001", "partnerid", "1900000109", "prepayid", "wx" + sn,
                        "package", "Sign=WXPay", "noncestr", Integer.toHexString(sn.hashCode()), "timestamp", System.currentTimeMillis() / 1000));
    }

    private Object rankList(Req q) {
        User u = q.user;
        List<User> rank = ranking(u);
        List<Integer> nums = new ArrayList<>();
        for (int i = 1; i <= rank.size(); i++) nums.add(i);
        return m("data", m("myOrderNum", u == null ? 0 : rank.indexOf(u) + 1,
                "userInfo", u == null ? null : m("headimgurl", url(u.headimgurl), "integral", u.integral),
                "eastateOrder", page(nums, q.i("page"), PER_PAGE, n -> rankRow(rank.get(n - 1), n))));
    }

    // ---------------------------------------------------------------- login / register

    private Object provinceCityArea(Req q) {
        int d = q.i("adcode");
        if (!st.areas.containsKey(d) || !st.areas.get(d).items.isEmpty()) throw refuse("未找到该地区");
        int c = st.parent.get(d), p = st.parent.get(c);
        return m("data", m("proince_id", m("province", p), "city_id", m("city", c), "area_id", m("area", d)));
    }

    private Object sendCode(Req q) {
        String mobile = q.s("mobile"), type = q.s("type");
        User u = st.byMobile(mobile);
        String refusal = !mobile.matches("1\\d{10}") ? "请输入正确的手机号"
                : !Arrays.asList("1", "2", "3", "6").contains(type) ? "验证码类型错误"
                : (type.equals("1") || type.equals("3")) && u != null ? "该手机号已注册"
                : (type.equals("2") || type.equals("6")) && u == null ? "该手机号未注册" : null;
        if (refusal != null) return m("data", m("data", false, "msg", refusal));
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        st.codes.put(mobile + "#" + type, code);
        System.out.println("[stub-server] SMS code " + code + " for " + mobile + " (type " + type + ")");
        return m("data", m("data", true, "msg", "验证码已发送"));
    }

    /** checks and uses up the SMS code of mobile and type */
    private boolean code(String mobile, String type, String code) {
        if (code.isEmpty() || !code.equals(st.codes.get(mobile + "#" + type))) return false;
        st.codes.remove(mobile + "#" + type);
        return true;
    }

    private Map<String, Object> session(User u, String msg) {
        return m("result", true, "msg", msg, "data", m("userType", u.user_type, "hasInfo", u.estate != 0, "mobile", u.mobile,
                "token", m("user_token", st.login(u), "mobile", u.mobile)));
    }

    private Object register(Req q) {
        String mobile = q.s("mobile");
        if (st.byMobile(mobile) != null) return no("该手机号已注册");
        if (q.s("password").isEmpty()) return no("请输入密码");
        if (!code(mobile, "1", q.s("code"))) return no("验证码错误");
        User u = new User();
        u.id = st.next();
        u.mobile = mobile;
        u.password = q.s("password");
        u.nickname = "用户" + mobile.substring(mobile.length() - 4);
        st.users.add(u);
        return session(u, "注册成功");
    }

    private Object login(Req q) {
        User u = st.byMobile(q.s("mobile"));
        if (u == null) return no("该手机号未注册");
        if (q.s("type").equals("2") ? !code(u.mobile, "2", q.s("code")) : !u.password.equals(q.s("password")))
            return no(q.s("type").equals("2") ? "验证码错误" : "密码错误");
        return session(u, "登录成功");
    }

    private Object forgetPassword(Req q) {
        User u = st.byMobile(q.s("mobile"));
        if (u == null) return no("该手机号未注册");
        if (q.s("password").isEmpty() || !q.s("password").equals(q.s("repassword"))) return no("两次输入的密码不一致");
        if (!code(u.mobile, "6", q.s("code"))) return no("验证码错误");
        u.password = q.s("password");
        st.tokens.values().removeIf(id -> id == u.id);
        return ok("密码已重置，请登录");
    }

    // ---------------------------------------------------------------- shop

    private Goods goods(String id) {
        Goods g = st.goods(id(id));
        if (g == null) throw refuse("商品不存在");
        return g;
    }

    private static int id(String s) { return (int) dbl(s); }

    private static double dbl(String s) {
        try { return Double.parseDouble(s); } catch (NumberFormatException e) { return 0; }
    }

    /** the goods fields of lists, search and detail */
    private Map<String, Object> goodsRow(Goods g) {
        return m("id", g.id, "pcate", g.pcate, "title", g.title, "sub_title", g.sub_title, "thumb", url(g.thumb), "commission_thumb", url(g.thumb),
                "market_price", g.market_price, "product_price", g.product_price, "sales", g.sales, "is_show_sales", 1,
                "is_new", g.rows.contains(2) ? "1" : "0", "is_hot", g.rows.contains(3) ? "1" : "0", "is_recommand", g.rows.contains(4) ? "1" : "0",
                "is_time", g.rows.contains(1) ? "1" : "0", "is_discount", "0");
    }

    private Map<String, Object> goodsDetail(Goods g, User u) {
        Map<String, Object> d = goodsRow(g);
        double min = Double.parseDouble(g.market_price), max = min;
        int stock = g.skus.isEmpty() ? g.total : 0;
        for (Sku s : g.skus) {
            min = Math.min(min, Double.parseDouble(s.market_price));
            max = Math.max(max, Double.parseDouble(s.market_price));
            stock += s.stock;
        }
        boolean fav = false;
        if (u != null) for (Favorite f : st.favorites) fav |= f.user == u.id && f.goods == g.id;
        d.putAll(m("short_title", g.short_title, "thumb_url", rows(g.thumb_url, this::url), "content", g.content,
                "has_option", g.skus.isEmpty() ? 0 : 1, "total", stock, "min_price", money(min), "max_price", money(max),
                "send_free", g.send_free, "service_mobile", st.service_mobile, "is_collection", fav ? 1 : 0));
        return d;
    }

    private Object goodsRows(Req q) {
        String[] keys = {"", "activity", "new", "hot", "recomment"};
        Map<String, Object> d = new LinkedHashMap<>();
        int limit = q.i("limit") > 0 ? q.i("limit") : 4;
        for (String t : q.list("type")) {
            List<Object> l = new ArrayList<>();
            for (Goods g : st.goods) if (g.rows.contains(id(t)) && l.size() < limit) l.add(goodsRow(g));
            if (id(t) > 0 && id(t) < keys.length) d.put(keys[id(t)], l);
        }
        return m("data", d);
    }

    private Object search(Req q) {
        List<Goods> l = new ArrayList<>();
        String kw = q.s("keyword");
        for (Goods g : st.goods)
            if ((!q.p.has("cate") || g.pcate == q.i("cate")) && (kw.isEmpty() || g.title.contains(kw) || g.sub_title.contains(kw))) l.add(g);
        return m("data", page(l, q.i("page"), PER_PAGE, this::goodsRow));
    }

    private Object spec(Req q) {
        Goods g = goods(q.s("goods_id"));
        return m("data", m("goods_spec", rows(g.skus, s -> m("id", s.id, "specs", s.specs, "thumb", url(g.thumb), "market_price", s.market_price,
                        "stock", s.stock, "title", s.title)),
                "spec_info_list", rows(g.specs, p -> m("spec_id", p.spec_id, "spec_name", p.spec_name, "value",
                        rows(p.values, v -> m("spec_id", p.spec_id, "spec_value_id", v.id, "spec_name", p.spec_name, "spec_value_name", v.name))))));
    }

    /** adds or removes the goods from the user's favourites */
    private Object favorite(Req q) {
        User u = q.me();
        Goods g = goods(q.s("id"));
        for (Favorite f : st.favorites)
            if (f.user == u.id && f.goods == g.id) {
                st.favorites.remove(f);
                return m("data", 1, "msg", "已取消收藏");
            }
        Favorite f = new Favorite();
        f.id = st.next();
        f.user = u.id;
        f.goods = g.id;
        st.favorites.add(f);
        return m("data", 1, "msg", "收藏成功");
    }

    private Object comments(Req q) {
        Goods g = goods(q.s("goods_id"));
        List<Comment> l = new ArrayList<>();
        for (Comment c : rev(st.comments)) if (c.goods == g.id) l.add(c);
        return m("data", page(l, q.i("page"), q.i("limit") > 0 ? q.i("limit") : PER_PAGE, c -> {
            User u = st.user(c.user);
            return m("nickname", u.nickname, "headimgurl", url(u.headimgurl), "content", c.content, "level", c.level,
                    "images", rows(c.images, this::url));
        }));
    }

    private Object cartRow(Cart c) {
        Goods g = st.goods(c.goods);
        Sku s = st.sku(g, c.sku);
        return m("id", c.id, "goods_id", g.id, "sku_id", c.sku, "num", c.num, "total", st.stock(g, s), "select", false,
                "has_option", g.skus.isEmpty() ? 0 : 1, "sku_market_price", st.price(g, s), "market_price", g.market_price,
                "title", g.title, "sku_title", s == null ? "" : s.title, "sku_specs", s == null ? "" : s.specs, "thumb", url(g.thumb));
    }

    private Line line(Goods g, Sku s, int num, int cart) {
        if (!g.skus.isEmpty() && s == null) throw refuse("请选择规格");
        if (num < 1 || num > st.stock(g, s)) throw refuse(g.title + " 库存不足");
        Line l = new Line();
        l.goods = g.id;
        l.sku = s == null ? 0 : s.id;
        l.num = num;
        l.cart = cart;
        return l;
    }

    private Object checkout(Req q) {
        Order d = draft(q.me());
        for (String id : q.list("ids"))
            for (Cart c : st.carts) if (c.user == d.user && c.id == id(id)) {
                Goods g = st.goods(c.goods);
                d.items.add(line(g, st.sku(g, c.sku), c.num, c.id));
            }
        if (d.items.isEmpty()) throw refuse("请选择商品");
        return confirm(d);
    }

    private Object buyNow(Req q) {
        Order d = draft(q.me());
        Goods g = goods(q.s("goods_id"));
        d.items.add(line(g, st.sku(g, q.i("sku_id")), q.i("number"), 0));
        return confirm(d);
    }

    private Order draft(User u) {
        Order d = new Order();
        d.user = u.id;
        d.order_sn = "SO" + System.currentTimeMillis() + st.next();
        return d;
    }

    /** the confirmation of a draft: its lines, freight and what the user's credit and points can pay */
    private Object confirm(Order d) {
        st.price(d);
        st.drafts.put(d.order_sn, d);
        User u = st.user(d.user);
        return m("data", m("order_sn", d.order_sn, "send_fee", num(d.freight), "pStatusArray", rows(d.items, this::lineRow),
                "userFree", m("low_carbon_money", num(u.credit), "integral", u.integral),
                "userFreeDeduction", m("low_carbon_money", num(u.credit * rate()), "integral", num(u.integral / 100.0))));
    }

    /** yuan per credit */
    private double rate() { return Double.parseDouble(st.exchange.realMoney) / Double.parseDouble(st.exchange.exchageLowMoney); }

    private Object lineRow(Line l) {
        Goods g = st.goods(l.goods);
        Sku s = st.sku(g, l.sku);
        double price = Double.parseDouble(st.price(g, s));
        return m("goods_image", url(g.thumb), "name", g.title, "sku_name", s == null ? "" : s.title,
                "price", st.price(g, s), "count", l.num, "totalPrice", num(price * l.num));
    }

    private Object createOrder(Req q) {
        User u = q.me();
        Order o = st.drafts.get(q.s("order_sn"));
        if (o == null || o.user != u.id) throw refuse("订单已失效，请重新下单");
        Address a = st.address(u.id, q.i("address_id"));
        if (a == null) throw refuse("请选择收货人");
        int payType = q.s("pay_type").equals("1") ? 4 : q.s("pay_type").equals("2") ? 5 : 0;
        if (payType == 0) throw refuse("请选择支付方式");
        double low = q.d("low_money");
        int pts = (int) Math.round(q.d("intgral"));
        if (low < 0 || low > u.credit + 0.001) throw refuse("低碳金不足");
        if (pts < 0 || pts > u.integral) throw refuse("积分不足");
        for (Line l : o.items) {
            Goods g = st.goods(l.goods);
            line(g, st.sku(g, l.sku), l.num, 0);
        }
        o.id = st.next();
        o.time = State.now();
        o.address = a.id;
        o.remark = q.s("remark");
        o.low_money = low;
        o.points = pts;
        o.low_dikou = low * rate();
        o.integral_dikou = pts / 100.0;
        st.price(o);
        double due = o.goods_price + o.freight - o.low_dikou - o.integral_dikou;
        if (due < -0.01) throw refuse("抵扣金额超过订单金额");
        for (Line l : o.items) {
            Goods g = st.goods(l.goods);
            st.addStock(g, st.sku(g, l.sku), -l.num);
            st.carts.removeIf(c -> c.id == l.cart);
        }
        st.drafts.remove(o.order_sn);
        st.orders.add(o);
        if (due <= 0.005) {
            // credit and points cover the whole price: paid at once
            takeCredit(o, u);
            o.status = 2;
            o.pay_type = 9;
        } else {
            o.status = 1;
            o.pay_type = payType;
            o.paid = due;
        }
        return m("data", m("order_sn", o.order_sn, "pay_type", o.pay_type));
    }

    /** takes the order's credit and points from the user */
    private void takeCredit(Order o, User u) {
        o.taken = true;
        if (o.low_money > 0) {
            u.credit -= o.low_money;
            st.bill(u, false, o.low_money, "商城订单" + o.order_sn, "商城兑换");
        }
        if (o.points > 0) st.points(u, -o.points, "积分抵扣", "商城订单" + o.order_sn, false);
    }

    /** the payment info of an unpaid order; it stays unpaid (the payment is the billing stand-in's) */
    private Object pay(Req q, String payType) {
        Order o = st.order(q.me().id, q.s("order_sn"));
        if (o == null || o.status != 1) throw refuse("该订单无需支付");
        if ("1".equals(payType) || "2".equals(payType)) o.pay_type = payType.equals("1") ? 4 : 5;
        return m("data", m("payType", o.pay_type, "payInfo", payInfo(o.order_sn, o.paid, "商城订单")));
    }

    private Map<String, Object> orderRow(Order o) {
        int n = 0;
        for (Line l : o.items) n += l.num;
        return m("id", o.id, "order_sn", o.order_sn, "create_time", o.time, "goods_num", n, "paid_amount", money(o.paid),
                "freight", money(o.freight), "order_status", o.status, "evaluate_status", o.evaluate,
                "order_goods", rows(o.items, l -> {
                    Goods g = st.goods(l.goods);
                    Sku s = st.sku(g, l.sku);
                    return m("goods_id", g.id, "thumb", url(g.thumb), "goods_name", g.title, "sku_name", s == null ? "" : s.title,
                            "price", st.price(g, s), "buy_nums", l.num);
                }));
    }

    private Object orderList(Req q) {
        List<Order> l = new ArrayList<>();
        for (Order o : rev(mine(st.orders, q.me(), o -> o.user))) if (q.i("order_status") == 0 || o.status == q.i("order_status")) l.add(o);
        return page(l, q.i("page"), PER_PAGE, this::orderRow);
    }

    private Order order(Req q) {
        Order o = st.order(q.me().id, q.i(q.p.has("order_id") ? "order_id" : "id"));
        if (o == null) throw refuse("订单不存在");
        return o;
    }

    private Object orderDetail(Req q) {
        Order o = order(q);
        Map<String, Object> d = orderRow(o);
        d.putAll(m("address_name", o.address_name, "address_mobile", o.address_mobile, "address_detail", o.address_detail,
                "goods_price", money(o.goods_price), "low_money_dikou", money(o.low_dikou), "integral_dikou", money(o.integral_dikou),
                "express_com", o.express_com, "express_sn", o.express_sn, "remark", o.remark, "service_mobile", st.service_mobile));
        return m("data", d);
    }

    private Object cancelOrder(Req q) {
        Order o = order(q);
        if (o.status != 1 && o.status != 2) return m("result", false, "msg", "该订单不能取消", "data", 0);
        User u = q.me();
        if (o.taken) {
            // give back what the order took
            if (o.low_money > 0) {
                u.credit += o.low_money;
                st.bill(u, true, o.low_money, "商城订单" + o.order_sn, "订单退款");
            }
            if (o.points > 0) st.points(u, o.points, "订单退还", "商城订单" + o.order_sn, false);
            o.taken = false;
        }
        for (Line l : o.items) {
            Goods g = st.goods(l.goods);
            st.addStock(g, st.sku(g, l.sku), l.num);
        }
        o.status = 6;
        return m("result", true, "msg", "订单已取消", "data", 1);
    }

    private Object finishOrder(Req q) {
        Order o = order(q);
        if (o.status != 3) return m("result", false, "msg", "该订单不能确认收货", "data", 0);
        o.status = 4;
        return m("result", true, "msg", "已确认收货", "data", 1);
    }

    private Object addComment(Req q) {
        Order o = order(q);
        if (o.status != 4 || o.evaluate != 0) return m("result", false, "msg", "该订单不能评价", "data", 0);
        if (q.s("content").isEmpty()) return m("result", false, "msg", "请输入评论内容", "data", 0);
        for (Line l : o.items) {
            Comment c = new Comment();
            c.goods = l.goods;
            c.user = o.user;
            c.level = Math.max(1, Math.min(5, q.i("level")));
            c.content = q.s("content");
            c.images = q.list("images");
            c.time = State.now();
            st.comments.add(c);
        }
        o.evaluate = 1;
        return m("result", true, "msg", "评价成功", "data", 1);
    }

    private Object addCart(Req q) {
        User u = q.me();
        Goods g = goods(q.s("goods_id"));
        Sku s = st.sku(g, q.i("sku_id"));
        Cart c = null;
        for (Cart x : st.carts) if (x.user == u.id && x.goods == g.id && x.sku == (s == null ? 0 : s.id)) c = x;
        line(g, s, q.i("num") + (c == null ? 0 : c.num), 0);
        if (c == null) {
            c = new Cart();
            c.id = st.next();
            c.user = u.id;
            c.goods = g.id;
            c.sku = s == null ? 0 : s.id;
            st.carts.add(c);
        }
        c.num += q.i("num");
        return m("data", mine(st.carts, u, x -> x.user).size(), "msg", "加入购物车成功");
    }

    private Object editCart(Req q) {
        for (Cart c : mine(st.carts, q.me(), x -> x.user))
            if (c.id == q.i("id")) {
                Goods g = st.goods(c.goods);
                Sku s = st.sku(g, q.i("sku_id"));
                if (!g.skus.isEmpty() && s == null) return m("data", 0, "msg", "请选择规格");
                if (q.i("num") < 1 || q.i("num") > st.stock(g, s)) return m("data", 0, "msg", "库存不足");
                c.sku = s == null ? 0 : s.id;
                c.num = q.i("num");
                return m("data", 1, "msg", "购物车已更新");
            }
        return m("data", 0, "msg", "购物车中没有该商品");
    }

    private Object delCart(Req q) {
        int before = st.carts.size(), user = q.me().id;
        List<String> ids = q.list("ids");
        st.carts.removeIf(c -> c.user == user && ids.contains(String.valueOf(c.id)));
        int n = before - st.carts.size();
        return m("data", n, "msg", n > 0 ? "已删除" : "购物车中没有该商品");
    }

    private Object favorites(Req q) {
        return page(rev(mine(st.favorites, q.me(), f -> f.user)), q.i("page"), PER_PAGE, f -> {
            Goods g = st.goods(f.goods);
            return m("id", f.id, "goods_id", g.id, "title", g.title, "market_price", g.market_price, "thumb", url(g.thumb));
        });
    }

    private Object cancelFavorites(Req q) {
        int user = q.me().id;
        List<String> ids = q.list("ids");
        if (!st.favorites.removeIf(f -> f.user == user && ids.contains(String.valueOf(f.id)))) throw refuse("移除失败");
        return ok("已取消收藏");
    }

    private Map<String, Object> addressRow(Address a) {
        return m("id", a.id, "username", a.username, "mobile", a.mobile, "is_default", a.is_default,
                "address", m("address", a.address, "address_text", st.addressText(a)),
                "province", m("province", a.province, "province_text", st.area(a.province)),
                "city", m("city", a.city, "city_text", st.area(a.city)),
                "county", m("county", a.county, "county_text", st.area(a.county)));
    }

    private Address address(Req q) {
        Address a = st.address(q.me().id, q.i("id"));
        if (a == null) throw refuse("地址不存在");
        return a;
    }

    private Object saveAddress(Req q, Address a) {
        User u = q.me();
        int county = q.i("county");
        if (q.s("username").isEmpty() || !q.s("mobile").matches("1\\d{10}") || q.s("address").isEmpty()) throw refuse("请填写完整的收货信息");
        if (!st.areas.containsKey(county) || !st.areas.get(county).items.isEmpty()) throw refuse("请选择地区");
        a.username = q.s("username");
        a.mobile = q.s("mobile");
        a.county = county;
        a.city = st.parent.get(county);
        a.province = st.parent.get(a.city);
        a.address = q.s("address");
        if (a.id == 0) {
            a.id = st.next();
            a.user = u.id;
            a.is_default = mine(st.addresses, u, x -> x.user).isEmpty() ? 1 : 0;
            st.addresses.add(a);
        }
        return m("result", true, "msg", "保存成功", "id", a.id);
    }

    private Object delAddress(Req q) {
        Address a = address(q);
        st.addresses.remove(a);
        List<Address> rest = mine(st.addresses, q.me(), x -> x.user);
        if (a.is_default == 1 && !rest.isEmpty()) rest.get(0).is_default = 1;
        return ok("已删除");
    }

    private Object setDefault(Address a) {
        for (Address x : st.addresses) if (x.user == a.user) x.is_default = x == a ? 1 : 0;
        return ok("已设为默认地址");
    }

    private Object defaultAddress(Req q) {
        for (Address a : mine(st.addresses, q.me(), x -> x.user))
            if (a.is_default == 1) return m("data", m("id", a.id, "username", a.username, "mobile", a.mobile,
                    "address", m("address_text", st.addressText(a))));
        return m("data", null);
    }

    // ---------------------------------------------------------------- recycling

    private Object recycleIndex(Req q) {
        List<RecycleCat> l = new ArrayList<>();
        for (RecycleCat c : st.recycle) if (c.index == q.i("index")) l.add(c);
        return m("data", m("catelist", rows(l, c -> m("id", c.id, "recycle_name", c.recycle_name, "intro", c.intro, "unit", c.unit,
                        "recycle_price", c.recycle_price, "is_fill", c.is_fill, "img", url(c.img), "select_img", url(c.select_img),
                        "options", rows(c.options, o -> m("id", o.id, "recycle_options", o.recycle_options, "unit", o.unit,
                                "recycle_title", o.recycle_title, "options_price", o.options_price, "select", false)))),
                "defaultInfo", m("door_sign", q.user == null ? "" : q.user.door_sign)));
    }

    private User recycler(Req q) {
        User u = q.me();
        if (u.user_type != 2 && u.user_type != 3) throw refuse("您还不是回收用户");
        return u;
    }

    /** a recycler may cancel one accepted order a day without a warning */
    private Object cancelCheck(Req q) {
        User u = recycler(q);
        boolean free = !State.now().substring(0, 10).equals(u.cancel_day) || u.cancels == 0;
        return free ? m("result", true, "msg", "可以取消", "data", 1)
                : m("result", false, "msg", "今日已取消过订单，再次取消会影响信用", "data", 0);
    }

    private Object appointment(Req q) {
        User u = q.me();
        if (u.estate == 0) throw refuse("请先完善小区信息");
        List<String> types = q.list("recycle_type"), cats = q.list("recycle_category_id"), opts = q.list("recycle_options_id"),
                weights = q.list("weight"), fills = q.list("fill_memo");
        Booking b = new Booking();
        for (int i = 0; i < types.size(); i++) {
            Item it = new Item();
            it.type = id(types.get(i));
            it.cate = id(cats.get(i));
            it.option = i < opts.size() ? id(opts.get(i)) : 0;
            it.weight = i < weights.size() ? weights.get(i) : "0";
            it.fill_memo = i < fills.size() && !"0".equals(fills.get(i)) ? fills.get(i) : "";
            RecycleCat c = st.cat(it.cate);
            if (c == null || (it.option != 0 && st.option(c, it.option) == null)) throw refuse("回收品类不存在");
            it.is_fill = c.is_fill;
            b.items.add(it);
            b.real_amount += it.is_fill == 1 ? 0 : it.option != 0 ? Double.parseDouble(st.option(c, it.option).options_price)
                    : Double.parseDouble(c.recycle_price) * dbl(it.weight);
        }
        if (b.items.isEmpty()) throw refuse("请选择回收的小件或者大件物品");
        if (q.s("appointment_time").isEmpty()) throw refuse("请选择上门预约回收的时间");
        b.sn = "RS" + System.currentTimeMillis() + st.next();
        b.user = u.id;
        b.estate = u.estate;
        b.time = State.now();
        b.appointment_time = q.s("appointment_time");
        b.door_sign = q.s("door_sign");
        b.mobile = q.s("mobile").isEmpty() ? u.mobile : q.s("mobile");
        b.remark = q.s("recycle_remark");
        b.imgs = q.list("imgs");
        u.door_sign = b.door_sign;
        st.bookings.add(b);
        for (User r : st.users)
            if (serves(r, b)) st.message(r.id, 3, 4, b.sn, "新的回收订单", st.estateText(b.estate) + "有新的回收预约：" + summary(b));
        return m("recycle_sn", b.sn, "result", true, "msg", "预约成功");
    }

    /** whether recycler r takes orders of b's estate */
    private boolean serves(User r, Booking b) {
        return (r.user_type == 2 || r.user_type == 3) && st.serviceEstates(r).contains(b.estate);
    }

    /** what a booking holds, e.g. "废纸 约5kg；冰箱 双门" */
    private String summary(Booking b) {
        StringBuilder s = new StringBuilder();
        for (Item i : b.items) {
            RecycleCat c = st.cat(i.cate);
            s.append(s.length() > 0 ? "；" : "").append(c.recycle_name).append(' ').append(i.is_fill == 1 ? i.fill_memo
                    : i.option != 0 ? st.option(c, i.option).recycle_options + st.option(c, i.option).unit : "约" + i.weight + c.unit);
        }
        return s.toString();
    }

    /** typeindex: 0 all, 1 waiting for a recycler, 2 taken by me, 3 done by me */
    private Object recyclerList(Req q) {
        User u = recycler(q);
        int t = q.i("typeindex");
        List<Booking> l = new ArrayList<>();
        for (Booking b : rev(st.bookings)) {
            boolean open = b.status == 0 && serves(u, b), own = b.recycler == u.id;
            if (t == 0 ? open || own : t == 1 ? open : own && b.status == (t == 2 ? 1 : 3)) l.add(b);
        }
        return m("data", page(l, q.i("page"), PER_PAGE, b -> m("recycle_sn", b.sn, "recycle_status", b.status, "create_time", b.time,
                "estate_text", st.estateText(b.estate), "door_sign", b.door_sign, "appointment_time", b.appointment_time,
                "type_memo", summary(b), "imgsrc", b.imgs.isEmpty() ? url(st.cat(b.items.get(0).cate).img) : url(b.imgs.get(0)),
                "get_door_time", b.door_time, "real_amount", money(b.real_amount), "paid_amount", money(b.paid_amount))));
    }

    private Booking booking(Req q) {
        Booking b = st.booking(q.s("recycle_sn"));
        if (b == null) throw refuse("订单不存在");
        return b;
    }

    private Object take(Req q) {
        User u = recycler(q);
        Booking b = booking(q);
        if (b.status != 0 || !serves(u, b)) return m("msg", "该订单已被接单或不在您的服务范围", "data", null);
        b.status = 1;
        b.recycler = u.id;
        b.get_time = State.now();
        u.get_order_num++;
        st.message(b.user, 3, 4, b.sn, "订单已接单", "回收员" + u.nickname + "已接单，将按预约时间上门");
        return m("msg", "接单成功", "data", m("recycle_sn", b.sn));
    }

    private Object recyclerCancel(Req q) {
        User u = recycler(q);
        Booking b = booking(q);
        if (b.status != 1 || b.recycler != u.id || b.door_time != null) return m("msg", "该订单不能取消", "data", null);
        b.status = 0;
        b.recycler = 0;
        b.get_time = null;
        String today = State.now().substring(0, 10);
        u.cancels = today.equals(u.cancel_day) ? u.cancels + 1 : 1;
        u.cancel_day = today;
        st.message(b.user, 3, 4, b.sn, "回收员已取消", "回收员" + u.nickname + "取消了接单，订单将重新派单");
        return m("msg", "已取消接单", "data", m("recycle_sn", b.sn));
    }

    private Object pickUp(Req q) {
        User u = recycler(q);
        Booking b = booking(q);
        if (b.status != 1 || b.recycler != u.id || b.door_time != null) return m("result", false, "msg", "该订单不能确认上门", "data", null);
        b.door_time = State.now();
        st.message(b.user, 3, 4, b.sn, "已上门取货", "回收员" + u.nickname + "已上门取走回收物品");
        return m("result", true, "msg", "已确认上门取货", "data", m("recycle_sn", b.sn));
    }

    private Object householdCancel(Req q) {
        Booking b = booking(q);
        if (b.user != q.me().id || b.status != 0) return m("msg", "订单已被接单，不能取消", "data", null);
        b.status = -1;
        b.cancel_time = State.now();
        return m("msg", "订单已取消", "data", m("recycle_sn", b.sn));
    }

    /** the recycler pays the household in credit; refused without enough credit */
    private Object payHousehold(Req q) {
        User u = recycler(q);
        Booking b = booking(q);
        double money = q.d("money");
        if (b.status != 1 || b.recycler != u.id || b.door_time == null) return m("result", false, "msg", "该订单不能付款", "data", null);
        if (money <= 0) return m("result", false, "msg", "请输入付款金额", "data", null);
        if (money > u.credit + 0.001) return m("result", false, "msg", "低碳金不足，请先充值", "data", null);
        User h = st.user(b.user);
        u.credit -= money;
        h.credit += money;
        st.bill(u, false, money, "回收订单" + b.sn, "回收付款");
        st.bill(h, true, money, "回收订单" + b.sn, "回收收入");
        if (Math.round(money) > 0) st.points(h, (int) Math.round(money), "分类投放", "回收订单" + b.sn, true);
        b.status = 3;
        b.paid_amount = money;
        b.paid_time = State.now();
        u.success_num++;
        st.message(h.id, 3, 4, b.sn, "回收完成", "您的回收订单已完成，获得" + money(money) + "低碳金");
        return m("result", true, "msg", "付款成功", "data", m("recycle_sn", b.sn));
    }

    private Object bookingDetail(Req q) {
        User u = q.me();
        Booking b = booking(q);
        if (b.user != u.id && b.recycler != u.id && !(b.status == 0 && serves(u, b))) throw refuse("订单不存在");
        User h = st.user(b.user), r = st.user(b.recycler);
        Estate e = st.estate(b.estate);
        return m("data", m("recycle_sn", b.sn, "recycle_status", b.status, "appointment_time", b.appointment_time,
                "get_recycle_address", st.estateText(b.estate) + " " + e.address + " " + b.door_sign, "create_time", b.time,
                "recycle_remark", b.remark, "get_recycle_user_name", r == null ? "" : r.nickname, "get_recycle_user_mobile", r == null ? "" : r.mobile,
                "real_get_time", b.get_time, "cancle_time", b.cancel_time, "paid_time", b.paid_time, "nickname", h.nickname,
                "show_mobile", b.mobile, "get_door_time", b.door_time, "real_amount", money(b.real_amount), "paid_amount", money(b.paid_amount),
                "imgs", rows(b.imgs, this::url), "children_item", rows(b.items, i -> {
                    RecycleCat c = st.cat(i.cate);
                    Option o = st.option(c, i.option);
                    return m("recycle_type", i.type, "is_fill", i.is_fill, "fill_memo", i.fill_memo, "weight", i.weight, "unit", c.unit,
                            "format", m("cate_name", c.recycle_name, "options_name", o == null ? "" : o.recycle_options + o.unit,
                                    "recycle_price", o == null ? c.recycle_price : o.options_price));
                })));
    }

    // ---------------------------------------------------------------- my

    private Object userInfo(User u) {
        User main = st.familyMain(u);
        List<User> family = st.familyMembers(main);
        int total = main.integral, unread = 0;
        for (User x : family) total += x.integral;
        for (Msg x : st.messages) if (x.user == u.id && x.status == 0) unread++;
        Estate e = st.estate(u.estate);
        return m("headimgurl", url(u.headimgurl), "nickname", u.nickname, "mobile", u.mobile, "sex", u.sex, "birthday", u.birthday,
                "user_type", u.user_type, "integral", u.integral, "total_integral", family.isEmpty() ? u.integral : total,
                "grand_integral", String.valueOf(u.grand_integral), "low_carbon_money", num(u.credit), "has_family", family.size(),
                "notReadMessage", unread, "extinfo", m("estateName", e == null ? "" : e.estate,
                        "deliver_qr_code", base + "img/qr-" + u.id + ".png", "service_estate", u.service_estate,
                        "street_id", e == null ? "" : String.valueOf(e.street), "get_order_num", u.get_order_num, "success_num", u.success_num));
    }

    private Object uploadPicture(Req q) {
        q.me();
        if (q.file == null || q.file.bytes.length == 0) throw refuse("请选择图片");
        int id = st.next();
        st.uploads.put(id, q.file);
        return m("data", base + "upload/" + id + (q.file.type.contains("png") ? ".png" : ".jpg"));
    }

    private Object messages(Req q) {
        List<Msg> l = new ArrayList<>();
        for (Msg x : rev(st.messages)) if (x.user == q.me().id && x.type == q.i("type")) l.add(x);
        return m("data", page(l, q.i("page"), PER_PAGE, x -> {
            Invite i = x.object_type == 3 ? st.invite(id(x.object)) : null;
            return m("id", x.id, "status", x.status, "object_type", x.object_type, "object", x.object,
                    "invite_status", x.object_type != 3 ? 0 : i == null ? -1 : i.status, "main_title", x.title, "message", x.message, "create_time", x.time);
        }));
    }

    private Object readMessages(Req q) {
        for (Msg x : st.messages) if (x.user == q.me().id && q.list("ids").contains(String.valueOf(x.id))) x.status = 1;
        return ok("已读");
    }

    /** what became of the family invite a message is about */
    private Object messageTip(Req q) {
        for (Msg x : st.messages)
            if (x.user == q.me().id && x.id == q.i("message_id")) {
                Invite i = st.invite(id(x.object));
                return ok(i == null ? "该邀请已删除" : i.status == 1 ? "该邀请已同意" : i.status == 2 ? "该邀请已拒绝"
                        : i.status == -1 ? "该邀请已撤销" : "该邀请等待处理");
            }
        return no("消息不存在");
    }

    private Object invite(Req q) {
        User u = q.me(), to = st.byMobile(q.s("mobile"));
        if (to == null) return no("该手机号未注册");
        if (to == u) return no("不能邀请自己");
        if (st.membership(u) != null) return no("您已是其他家庭的成员，不能邀请");
        if (st.membership(to) != null || !st.familyMembers(to).isEmpty()) return no("对方已加入其他家庭");
        for (Invite i : st.invites) if (i.main == u.id && i.user == to.id && i.status == 0) return no("已邀请过对方，请等待对方同意");
        Invite i = new Invite();
        i.id = st.next();
        i.main = u.id;
        i.user = to.id;
        i.time = State.now();
        st.invites.add(i);
        st.message(to.id, 2, 3, String.valueOf(i.id), "家庭邀请", u.nickname + "（" + u.mobile + "）邀请您加入TA的家庭");
        return ok("邀请已发送");
    }

    /** runs action on an invite the user sent, when it has the given status (null: a finished one) */
    private Object myInvite(Req q, Integer status, Function<Invite, String> action) {
        Invite i = st.invite(q.i("invite_id"));
        if (i == null || i.main != q.me().id || (status == null ? i.status != -1 && i.status != 2 : i.status != status)) return no("该邀请不能操作");
        return ok(action.apply(i));
    }

    private Object answerInvite(Req q) {
        User u = q.me();
        Invite i = st.invite(q.i("invite_id"));
        if (i == null || i.user != u.id || i.status != 0) return no("该邀请已失效");
        boolean yes = q.s("action_type").equals("1");
        if (yes && (st.membership(u) != null || !st.familyMembers(u).isEmpty())) return no("您已加入其他家庭");
        i.status = yes ? 1 : 2;
        st.message(i.main, 2, 3, String.valueOf(i.id), "邀请结果", u.nickname + (yes ? "已同意" : "已拒绝") + "您的家庭邀请");
        return ok(yes ? "已加入家庭" : "已拒绝邀请");
    }

    private Object leaveFamily(Req q) {
        Invite i = st.membership(q.me());
        if (i == null) return no("您还没有加入家庭");
        st.invites.remove(i);
        return ok("已退出家庭");
    }

    private Object removeMember(Req q) {
        User u = q.me();
        for (Invite i : st.invites)
            if (i.main == u.id && i.user == q.i("out_userid") && i.status == 1) {
                st.invites.remove(i);
                return ok("已移除家人");
            }
        return no("该用户不是您的家人");
    }

    private Object myFamily(Req q) {
        User u = q.me(), main = st.familyMain(u);
        List<Invite> l = new ArrayList<>();
        for (Invite i : rev(st.invites)) if (i.main == main.id && (main == u || i.status == 1)) l.add(i);
        return m("data", m("familyMainUser", l.isEmpty() ? null : m("mobile", main.mobile, "headimgurl", url(main.headimgurl),
                        "nickname", main.nickname, "create_time", l.get(l.size() - 1).time),
                "familyList", rows(l, i -> {
                    User x = st.user(i.user);
                    return m("id", i.id, "invite_status", i.status, "invite_user_id", x.id, "mobile", x.mobile, "nickname", x.nickname,
                            "headimgurl", url(x.headimgurl), "create_time", i.time);
                })));
    }

    /** points log; type 1 = only the sorting drops */
    private Object pointsLog(Req q) {
        List<Points> l = new ArrayList<>();
        for (Points p : rev(st.points)) if (p.user == q.me().id && (q.i("type") != 1 || p.sort)) l.add(p);
        return m("data", page(l, q.i("page"), PER_PAGE, p -> m("type", p.type, "integral", p.integral, "remarks", p.remarks,
                "behavior", p.behavior, "create_time", p.time)));
    }

    private Object shareInfo(Req q) {
        User u = q.user;
        return m("data", m("qrcode", base + "img/share-qr-" + (u == null ? 0 : u.id) + ".png", "nickname", u == null ? "绿色回收" : u.nickname,
                "shareMsg", "我在用绿色回收做垃圾分类，回收换低碳金，一起来吧！", "shareUrl", base + "page/share/" + (u == null ? 0 : u.id),
                "headimgurl", u == null ? "" : url(u.headimgurl)));
    }

    private Object regionRows(List<Region> l) {
        return rows(l, r -> r.items.isEmpty() ? m("id", r.id, "name", r.name) : m("id", r.id, "name", r.name, "items", regionRows(r.items)));
    }

    /** the streets of a district with their estates (matching the keyword) */
    private Object district(Req q) {
        int d = q.i("adcode");
        String kw = q.s("keyword");
        List<Object> l = new ArrayList<>();
        for (Street s : st.streets)
            if (s.area == d) {
                List<Object> items = new ArrayList<>();
                for (Estate e : st.estates)
                    if (e.street == s.id && (kw.isEmpty() || e.estate.contains(kw) || e.address.contains(kw))) {
                        int[] r = st.region(e);
                        items.add(m("id", e.id, "estate", e.estate, "address", e.address, "proince_id", m("province", r[2]),
                                "city_id", m("city", r[1]), "area_id", m("area", r[0]), "street_id", m("street", s.id)));
                    }
                l.add(m("id", s.id, "name", s.name, "items", items));
            }
        return m("data", l);
    }

    /** the estates of a street, those the recycler serves selected */
    private Object estatesOfStreet(Req q) {
        Street s = st.street(q.i("street_id"));
        if (s == null) throw refuse("街道不存在");
        Set<Integer> mine = q.user == null ? Collections.emptySet() : st.serviceEstates(q.user);
        List<Object> l = new ArrayList<>();
        for (Estate e : st.estates) if (e.street == s.id) l.add(m("id", e.id, "estate", e.estate, "address", e.address, "select", mine.contains(e.id)));
        return m("data", l);
    }

    private Object setServiceEstates(Req q) {
        User u = q.me();
        List<String> ids = q.list("estates");
        if (ids.isEmpty()) return no("请选择小区");
        for (String id : ids) if (st.estate(id(id)) == null) return no("小区不存在");
        u.service_estate = String.join(",", ids);
        return ok("服务范围已保存");
    }

    private Object identity(Req q) {
        User u = q.me();
        if (q.i("user_type") < 1 || q.i("user_type") > 3) throw refuse("请选择用户类型");
        if (st.estate(q.i("estate_id")) == null) throw refuse("请选择街道和小区");
        u.user_type = q.i("user_type");
        u.estate = q.i("estate_id");
        return ok("资料已完善");
    }

    private Object updatePassword(Req q) {
        User u = q.me();
        if (!u.password.equals(q.s("oldpass"))) return no("原密码错误");
        if (q.s("newpass").isEmpty() || !q.s("newpass").equals(q.s("confirepass"))) return no("两次输入的密码不一致");
        u.password = q.s("newpass");
        st.tokens.values().removeIf(id -> id == u.id);
        return ok("密码已修改，请重新登录");
    }

    private Object updateMobile(Req q) {
        User u = q.me();
        String mobile = q.s("mobile");
        if (st.byMobile(mobile) != null) return no("该手机号已注册");
        if (!code(mobile, "3", q.s("code"))) return no("验证码错误");
        u.mobile = mobile;
        return ok("手机号已更换");
    }

    private Object updateInfo(Req q) {
        User u = q.me();
        String v = q.s("value");
        switch (q.s("field")) {
            case "nickname":
                if (v.isEmpty()) throw refuse("昵称不能为空");
                u.nickname = v;
                break;
            case "sex":
                u.sex = Math.max(0, Math.min(2, q.i("value")));
                break;
            case "birthday":
                u.birthday = q.i("value");
                break;
            case "headimgurl":
                u.headimgurl = v;
                break;
            default:
                throw refuse("不能修改该资料");
        }
        return ok("修改成功");
    }

    private Object updateUserType(Req q) {
        User u = q.me();
        if (q.i("new_type") < 1 || q.i("new_type") > 3) return m("result", false, "msg", "用户类型错误", "data", 0);
        u.user_type = q.i("new_type");
        return m("result", true, "msg", "修改成功", "data", 1);
    }
}
