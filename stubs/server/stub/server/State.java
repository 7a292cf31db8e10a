/*
 * Stand-in for the app's backend (https://api.example): the in-memory state of the stub server.
 * Every start reads it fresh from seed.json (the fields below are its keys); the endpoints of
 * StubServer change it. Nothing is persisted.
 */
package stub.server;

import com.google.gson.Gson;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class State {
    static class Region { int id; String name; List<Region> items = new ArrayList<>(); }
    static class Street { int id, area; String name; }
    static class Estate { int id, street; String estate, address; List<String> facilities = new ArrayList<>(); }
    static class User {
        int id, sex, birthday, user_type = 1, estate, integral, grand_integral, get_order_num, success_num, cancels;
        String mobile, password, nickname = "", headimgurl = "", service_estate = "", door_sign = "", cancel_day = "";
        double credit;
    }
    static class Invite { int id, main, user, status; String time; }
    static class Banner { String bannername, thumb, link; }
    static class Category { int id; String name, thumb; }
    static class Value { int id; String name; }
    static class Spec { int spec_id; String spec_name; List<Value> values = new ArrayList<>(); }
    static class Sku { int id, stock; String specs, title, market_price; }
    static class Goods {
        int id, pcate, send_free, sales, total;
        String title, sub_title, short_title, market_price, product_price, thumb, content;
        List<Integer> rows = new ArrayList<>();
        List<String> thumb_url = new ArrayList<>();
        List<Spec> specs = new ArrayList<>();
        List<Sku> skus = new ArrayList<>();
    }
    static class Comment { int goods, user, level; String content, time; List<String> images = new ArrayList<>(); }
    static class Favorite { int id, user, goods; }
    static class Cart { int id, user, goods, sku, num; }
    static class Address { int id, user, province, city, county, is_default; String username, mobile, address; }
    /** A line of an order or of a checkout draft. */
    static class Line { int goods, sku, num, cart; }
    static class Order {
        int id, user, status, address, pay_type, evaluate, points;
        String order_sn, time, remark = "", express_com = "", express_sn = "";
        String address_name, address_mobile, address_detail;
        double goods_price, freight, low_money, low_dikou, integral_dikou, paid;
        boolean taken;
        List<Line> items = new ArrayList<>();
    }
    static class Option { int id; String recycle_options, unit, recycle_title, options_price; }
    static class RecycleCat {
        int id, index, is_fill;
        String recycle_name, intro, unit, recycle_price, img, select_img;
        List<Option> options = new ArrayList<>();
    }
    static class Item { int type, cate, option, is_fill; String weight = "0", fill_memo = ""; }
    static class Booking {
        int user, estate, status, recycler;
        String sn, time, appointment_time, door_sign, mobile, remark = "", get_time, door_time, paid_time, cancel_time;
        double real_amount, paid_amount;
        List<String> imgs = new ArrayList<>();
        List<Item> items = new ArrayList<>();
    }
    static class Bill { int user; boolean in; double money; String remark, type_text, time; }
    static class Points { int user, type, integral; boolean sort; String remarks, behavior, time; }
    static class Recharge { int user, status, from_type, change_type = 1; double pay_money, num; String sn, time; }
    static class Msg { int id, user, type, object_type, status; String object, title, message, time; }
    static class Article { String title, content; }
    static class Splash { String thumb; int show_time; }
    static class Exchange { String realMoney, exchageLowMoney; }
    static class Upload { byte[] bytes; String type; }

    // seed.json
    String service_mobile;
    Splash splash;
    Exchange exchange;
    List<Region> regions = new ArrayList<>();
    List<Street> streets = new ArrayList<>();
    List<Estate> estates = new ArrayList<>();
    List<User> users = new ArrayList<>();
    List<Invite> invites = new ArrayList<>();
    List<Banner> banners = new ArrayList<>();
    List<Category> categories = new ArrayList<>();
    List<Goods> goods = new ArrayList<>();
    List<Comment> comments = new ArrayList<>();
    List<Favorite> favorites = new ArrayList<>();
    List<Cart> carts = new ArrayList<>();
    List<Address> addresses = new ArrayList<>();
    List<Order> orders = new ArrayList<>();
    List<RecycleCat> recycle = new ArrayList<>();
    List<Booking> bookings = new ArrayList<>();
    List<Bill> bills = new ArrayList<>();
    List<Points> points = new ArrayList<>();
    List<Recharge> recharges = new ArrayList<>();
    List<Msg> messages = new ArrayList<>();
    List<Article> articles = new ArrayList<>();

    // runtime only
    int seq = 1000;
    final Map<String, String> codes = new HashMap<>();
    final Map<String, Integer> tokens = new HashMap<>();
    final Map<String, Order> drafts = new HashMap<>();
    final Map<Integer, Upload> uploads = new HashMap<>();
    /** district/city/province id -> region, and child id -> parent id */
    final Map<Integer, Region> areas = new HashMap<>();
    final Map<Integer, Integer> parent = new HashMap<>();

    /** Reads the seed from the classpath (stub/server/seed.json) or else from stubs/server/seed.json. */
    static State load() {
        InputStream res = State.class.getResourceAsStream("seed.json");
        try (InputStream in = res != null ? res : Files.newInputStream(new File("stubs/server/seed.json").toPath())) {
            State s = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), State.class);
            s.index(s.regions, 0);
            for (Order o : s.orders) s.price(o);
            return s;
        } catch (java.io.IOException e) {
            throw new IllegalStateException("seed.json not found", e);
        }
    }

    private void index(List<Region> list, int up) {
        for (Region r : list) {
            areas.put(r.id, r);
            parent.put(r.id, up);
            index(r.items, r.id);
        }
    }

    int next() { return ++seq; }

    static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()); }

    User user(int id) { for (User u : users) if (u.id == id) return u; return null; }

    User byMobile(String m) { for (User u : users) if (u.mobile.equals(m)) return u; return null; }

    User byToken(String t) { Integer id = t == null ? null : tokens.get(t); return id == null ? null : user(id); }

    String login(User u) {
        String t = java.util.UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, u.id);
        return t;
    }

    Estate estate(int id) { for (Estate e : estates) if (e.id == id) return e; return null; }

    Street street(int id) { for (Street s : streets) if (s.id == id) return s; return null; }

    /** the name of a region id, "" when unknown */
    String area(int id) { Region r = areas.get(id); return r == null ? "" : r.name; }

    /** district, city and province ids of an estate */
    int[] region(Estate e) {
        int d = street(e.street).area, c = parent.get(d);
        return new int[]{d, c, parent.get(c)};
    }

    /** "city estate", e.g. "北京市 望京花园" */
    String estateText(int id) {
        Estate e = estate(id);
        return e == null ? "" : area(region(e)[1]) + " " + e.estate;
    }

    Goods goods(int id) { for (Goods g : goods) if (g.id == id) return g; return null; }

    Sku sku(Goods g, int id) { for (Sku s : g.skus) if (s.id == id) return s; return null; }

    String price(Goods g, Sku s) { return s != null ? s.market_price : g.market_price; }

    int stock(Goods g, Sku s) { return s != null ? s.stock : g.total; }

    void addStock(Goods g, Sku s, int n) {
        if (s != null) s.stock += n;
        else g.total += n;
        g.sales -= n;
    }

    /** goods price and freight of an order or draft: freight is the highest shipping fee of its goods */
    void price(Order o) {
        o.goods_price = 0;
        o.freight = 0;
        for (Line l : o.items) {
            Goods g = goods(l.goods);
            o.goods_price += Double.parseDouble(price(g, sku(g, l.sku))) * l.num;
            o.freight = Math.max(o.freight, g.send_free);
        }
        if (o.address_name == null && o.address != 0) {
            Address a = address(o.user, o.address);
            o.address_name = a.username;
            o.address_mobile = a.mobile;
            o.address_detail = addressText(a);
        }
        if (o.status > 1 && !o.taken) o.paid = o.goods_price + o.freight;
    }

    Order order(int user, String sn) { for (Order o : orders) if (o.user == user && o.order_sn.equals(sn)) return o; return null; }

    Order order(int user, int id) { for (Order o : orders) if (o.user == user && o.id == id) return o; return null; }

    Address address(int user, int id) { for (Address a : addresses) if (a.user == user && a.id == id) return a; return null; }

    String addressText(Address a) { return area(a.province) + " " + area(a.city) + " " + area(a.county) + " " + a.address; }

    RecycleCat cat(int id) { for (RecycleCat c : recycle) if (c.id == id) return c; return null; }

    Option option(RecycleCat c, int id) { for (Option o : c.options) if (o.id == id) return o; return null; }

    Booking booking(String sn) { for (Booking b : bookings) if (b.sn.equals(sn)) return b; return null; }

    Set<Integer> serviceEstates(User u) {
        Set<Integer> s = new HashSet<>();
        for (String id : u.service_estate.split(",")) if (!id.trim().isEmpty()) s.add(Integer.valueOf(id.trim()));
        return s;
    }

    /** the accepted family invite that makes u a member of someone else's family */
    Invite membership(User u) {
        for (Invite i : invites) if (i.user == u.id && i.status == 1) return i;
        return null;
    }

    /** the main user of u's family: the inviter when u is a member, else u */
    User familyMain(User u) { Invite m = membership(u); return m == null ? u : user(m.main); }

    List<User> familyMembers(User main) {
        List<User> l = new ArrayList<>();
        for (Invite i : invites) if (i.main == main.id && i.status == 1) l.add(user(i.user));
        return l;
    }

    Invite invite(int id) { for (Invite i : invites) if (i.id == id) return i; return null; }

    void bill(User u, boolean in, double money, String remark, String typeText) {
        Bill b = new Bill();
        b.user = u.id;
        b.in = in;
        b.money = money;
        b.remark = remark;
        b.type_text = typeText;
        b.time = now();
        bills.add(b);
    }

    void points(User u, int n, String remarks, String behavior, boolean sort) {
        Points p = new Points();
        p.user = u.id;
        p.type = n >= 0 ? 1 : 2;
        p.integral = Math.abs(n);
        p.remarks = remarks;
        p.behavior = behavior;
        p.sort = sort;
        p.time = now();
        points.add(p);
        u.integral += n;
        if (n > 0) u.grand_integral += n;
    }

    /** a message to u; type is the message-centre tab (1 notices, 2 invitations, 3 recycling) */
    void message(int user, int type, int objectType, String object, String title, String text) {
        Msg m = new Msg();
        m.id = next();
        m.user = user;
        m.type = type;
        m.object_type = objectType;
        m.object = object;
        m.title = title;
        m.message = text;
        m.time = now();
        messages.add(m);
    }
}
