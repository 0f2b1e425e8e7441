package com.velvara.gold.stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the gold app's backend, which is not available: written from the app's calls
 * (http/Urls.java paths, the beans, the activities). Serves the Urls paths (with any "/suffix"
 * the call sites append) on 127.0.0.1, keeps all state in memory, prints SMS codes.
 * Answers: HTTP 200, {"code","message","data"}, code 0 ok, 1 refused (Chinese message),
 * 403 missing/unknown Authorization token. Times are epoch milliseconds.
 * Rules the code leaves open, taken as follows:
 * - bond = 10% of (price - deduction) x weight, deduction per gram 5 (goldType 1) else 10;
 *   buyback unit price = price - deduction; deposit unit price = price.
 * - orderStatus: deposit and unlocked buyback start at 1, locked buyback at 0; bond paid 0/12 -> 1;
 *   cancel 0/1/12 -> 10; waybill 1 -> 2; receiveParcel 2 -> 3; inspect 3 -> 4 (passed) or 7 (failed);
 *   deal 4 -> 5; refuse 4 -> 7; complete 5 -> 6; shipBack 7 -> 8; confirm receipt 8 -> 9.
 * - inspection record state 0 pending, 1 dealt, 2 refused; each notification is delivered once.
 * - accountBindThirdparty/temp only confirms that the card's SMS went out; the code goes to the phone alone.
 */
public class BackendStub {

    public static final double PRICE = 412.35;
    private static final String A = "/hsd-account-actor-web-portal/api/account/actor/";
    private static final String F = "/hsd-account-finance-web-portal/api/account/finance/";
    private static final String G = "/hsd-gold-web-portal/api/gold/";
    private static final String D = "/hsd-dic-web-portal/api/dic/";
    private static final int PAGE = 10;
    private static final long DAY = 24L * 3600 * 1000;
    private static final String[] BINS = {"622202 ICBC#工商银行", "621226 ICBC#工商银行", "621700 CCB#建设银行",
            "622700 CCB#建设银行", "622848 ABC#农业银行", "622845 ABC#农业银行", "621661 BOC#中国银行", "601382 BOC#中国银行"};
    private static final String AREAS = "110000,北京市,beijing,|110100,北京市,beijing,110000|110105,朝阳区,chaoyang,110100|"
            + "110108,海淀区,haidian,110100|310000,上海市,shanghai,|310100,上海市,shanghai,310000|"
            + "310115,浦东新区,pudong,310100|310101,黄浦区,huangpu,310100|440000,广东省,guangdong,|"
            + "440100,广州市,guangzhou,440000|440106,天河区,tianhe,440100|440104,越秀区,yuexiu,440100|"
            + "440300,深圳市,shenzhen,440000|440305,南山区,nanshan,440300|440304,福田区,futian,440300";

    private interface H {
        Object run(Req q) throws Exception;
    }

    private static class Req {
        Map<String, String> p = new HashMap<>();
        JSONObject user;
        String arg, fileName;
        byte[] file;

        String need(String k) {
            String v = p.get(k);
            if (v == null || v.trim().isEmpty()) throw new Fail("参数错误:" + k);
            return v.trim();
        }

        String argOr(String k) {
            return arg != null ? arg : need(k);
        }
    }

    private static class Fail extends RuntimeException {
        Fail(String m) {
            super(m);
        }
    }

    private HttpServer server;
    private final Map<String, Object[]> routes = new HashMap<>();
    private final Random random = new Random();
    private int seq = 1000;
    private final List<JSONObject> users = new ArrayList<>(), addresses = new ArrayList<>(), cards = new ArrayList<>(),
            binds = new ArrayList<>(), orders = new ArrayList<>(), trades = new ArrayList<>(),
            areas = new ArrayList<>(), prices = new ArrayList<>();
    private final Map<String, String> pwds = new HashMap<>(), tradePwds = new HashMap<>(), tokens = new HashMap<>(),
            smsCodes = new HashMap<>(), lastCodes = new HashMap<>(), agreements = new HashMap<>();
    private final Set<String> verified = new HashSet<>();
    private final Map<String, JSONObject> tests = new HashMap<>(), articles = new HashMap<>();
    private final Map<String, List<JSONObject>> tracks = new HashMap<>(), inbox = new HashMap<>();
    private final Map<String, String[]> bondSms = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final List<String> feedbacks = new ArrayList<>();
    private final JSONObject store = obj("contact", "维瓦拉黄金深圳门店", "phone", "0755-88886666",
            "address", "广东省深圳市罗湖区贝丽北路88号黄金大厦1楼");

    public static BackendStub start() throws IOException {
        BackendStub s = new BackendStub();
        s.seed();
        s.routes();
        s.server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        s.server.createContext("/", s::handle);
        s.server.start();
        return s;
    }

    public String domain() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    // ---------------------------------------------------------------- accessors for tests

    private volatile String failing, delayed;
    private volatile long delayMs;

    /** The next request whose path holds pathPart is refused (code 1), as a failing backend does. */
    public void failNext(String pathPart) {
        failing = pathPart;
    }

    /** The next request whose path holds pathPart is handled only after ms milliseconds. */
    public void delayNext(String pathPart, long ms) {
        delayMs = ms;
        delayed = pathPart;
    }

    /** Last SMS code generated for the phone, whatever the purpose. */
    public synchronized String lastSms(String phone) {
        return lastCodes.get(phone);
    }

    /** Creates a user as registration does; password is the MD5 hex string the app sends. */
    public synchronized JSONObject addUser(String phone, String md5Password) {
        String id = next();
        JSONObject u = obj("id", id, "name", "用户" + phone.substring(phone.length() - 4), "account", phone,
                "avatar", "", "gender", 0, "totalGold", 0.0, "cellphone", phone, "isCellphoneYN", 1, "email", "",
                "isEmailYN", 0, "realName", "", "credentialNumber", "", "isIdentityYN", 0, "isTradePwdYN", 0);
        users.add(u);
        pwds.put(id, md5Password);
        notice(id, 0, "欢迎加入", "欢迎加入，开启您的存金之旅",
                "<p>欢迎注册！您可以在首页存金、旧金回购，并随时查看金价。</p>", null);
        return u;
    }

    /** The live user object (UserBean fields plus id), or null. */
    public synchronized JSONObject user(String phone) {
        for (JSONObject u : users) if (phone.equals(u.getString("cellphone"))) return u;
        return null;
    }

    /** The user's live orders, newest first. */
    public synchronized List<JSONObject> orders(String phone) {
        List<JSONObject> l = new ArrayList<>();
        JSONObject u = user(phone);
        for (JSONObject o : orders) if (u != null && id(u).equals(o.getString("appUserId"))) l.add(0, o);
        return l;
    }

    public synchronized List<String> feedbacks() {
        return new ArrayList<>(feedbacks);
    }

    /** Test set-up, as identity/add records it. */
    public synchronized void addIdentity(String phone, String realName, String idNo) {
        user(phone).putAll(obj("realName", realName, "credentialType", "0", "credentialNumber", idNo, "isIdentityYN", 1));
    }

    /** Test set-up; md5 as the app sends it. */
    public synchronized void setTradePwd(String phone, String md5) {
        setTrade(user(phone), md5);
    }

    /** Test set-up, as goldReceiveAddress/save stores it. */
    public synchronized void addAddress(String phone, String contact, String address, boolean isDefault) {
        addresses.add(obj("id", next(), "appUserId", id(user(phone)), "type", 1, "isDefault", isDefault ? 1 : 0, "postalCode", "",
                "areaId", "", "areaData", "", "contact", contact, "phone", phone, "address", address));
    }

    /** Test set-up, as bind/confirm leaves a bound card. */
    public synchronized void addCard(String phone, String cardNo) {
        cards.add(obj("id", next(), "appUserId", id(user(phone)), "bankName", bank(cardNo), "cardNo", cardNo, "cellphone", phone));
    }

    /** Places an order as the app would (1 deposit, 2 buyback; locked: bond due) from the user's first address and card. */
    public synchronized String placeOrder(String phone, int type, double weight, boolean lockPrice) {
        JSONObject u = user(phone);
        if (mine(addresses, u).isEmpty()) addAddress(phone, "张三", "科技园1号", true);
        if (mine(cards, u).isEmpty()) addCard(phone, "6222020000000000");
        String a = id(mine(addresses, u).get(0)), c = id(mine(cards, u).get(0));
        Req q = new Req();
        q.user = u;
        String[] kv = {"weight", String.valueOf(weight), "sendAddressId", a, "goldType", "1", "receiveAccountId", c,
                "bondAccountId", c, "lockPrice", lockPrice ? "1" : "0"};
        for (int i = 0; i < kv.length; i += 2) q.p.put(kv[i], kv[i + 1]);
        return id(newOrder(q, type));
    }

    // ---------------------------------------------------------------- back office

    /** Parcel arrived at the store: 2 -> 3, route "signed", logistics notification (type 1). */
    public synchronized void receiveParcel(String orderId) {
        JSONObject o = order(orderId, 2);
        o.put("orderStatus", 3);
        String no = o.getString("waybillNo");
        track(no, "【签收】包裹已由" + store.getString("contact") + "签收");
        notice(o.getString("appUserId"), 1, "包裹已签收", "订单" + o.getString("orderNo") + "的包裹已签收，等待验金", "",
                obj("waybillNo", no, "orderId", orderId));
    }

    /** Inspection passed with the measured weight: 3 -> 4, record created, notification (type 3). */
    public synchronized void inspect(String orderId, double weight) {
        inspect(orderId, weight, null);
    }

    /** Inspection; failReason null = passed (3 -> 4), else failed (3 -> 7, testGoldResult 0). */
    public synchronized void inspect(String orderId, double weight, String failReason) {
        JSONObject o = order(orderId, 3);
        boolean ok = failReason == null;
        double loss = round(weight * 0.002), deal = round(weight - loss);
        int type = o.getIntValue("orderType");
        JSONObject r = obj("id", next(), "orderId", orderId, "appUserId", o.get("appUserId"), "orderType", type,
                "testGoldResult", ok ? 1 : 0, "state", 0, "goldPurity", "99.9%", "weight", weight, "goldLoss", loss,
                "isSolidGold", ok ? 1 : 0, "testGoldVideo", domain() + "/files/inspection.mp4", "dateCreated", now(),
                "dealWeight", deal, "finalWeight", deal, "failReason", ok ? "" : failReason);
        if (type == 2) {
            double unit = o.getIntValue("lockPrice") == 1 ? o.getDoubleValue("orderUnitPrice")
                    : round(PRICE - deduction(o.getIntValue("goldType")));
            double amount = round(deal * unit), bond = o.getDoubleValue("bondAmount");
            r.putAll(obj("dealUnitPrice", unit, "dealAmount", amount, "bondAmount", bond, "totalAmount", round(amount + bond)));
        }
        tests.put(orderId, r);
        o.put("orderStatus", ok ? 4 : 7);
        notice(o.getString("appUserId"), 3, "验金完成", "订单" + o.getString("orderNo")
                + (ok ? "验金完成，请确认验金结果" : "验金未通过：" + failReason), "", obj("orderId", orderId));
    }

    /** Review done: 5 -> 6; deposit credits finalWeight to totalGold; adds a trade record and an order notification (type 2). */
    public synchronized void complete(String orderId) {
        complete(orderId, now());
    }

    /** As complete(orderId), with the trade record dated tradeTime. */
    public synchronized void complete(String orderId, long now) {
        JSONObject o = order(orderId, 5), r = tests.get(orderId);
        o.put("orderStatus", 6);
        String uid = o.getString("appUserId");
        JSONObject t = obj("id", next(), "orderId", orderId, "appUserId", uid, "orderType", o.get("orderType"), "tradeTime", now);
        if (o.getIntValue("orderType") == 1) {
            double g = r.getDoubleValue("finalWeight");
            JSONObject u = userById(uid);
            u.put("totalGold", round(u.getDoubleValue("totalGold") + g));
            t.putAll(obj("title", "存金", "goldWeight", fmt(g), "amount", 0.0, "depositPeriod", "365天", "finalWeight", g,
                    "startDate", now, "endDate", now + 365 * DAY, "weight", o.get("weight")));
        } else {
            t.putAll(obj("title", "旧金回购", "goldWeight", fmt(r.getDoubleValue("dealWeight")), "amount", r.get("totalAmount"),
                    "weight", r.get("dealWeight"), "unitPrice", r.get("dealUnitPrice"), "bondAmount", r.get("bondAmount"),
                    "valuation", r.get("dealAmount")));
        }
        trades.add(t);
        notice(uid, 2, "订单已完成", "订单" + o.getString("orderNo") + "已完成", "", obj("orderId", orderId));
    }

    /** Gold sent back: 7 -> 8, new return waybill (returned) in waybillNo, route, notification (type 1). */
    public synchronized String shipBack(String orderId) {
        JSONObject o = order(orderId, 7);
        String no = "SF" + (7000000000L + Long.parseLong(next()));
        o.put("waybillNo", no);
        o.put("orderStatus", 8);
        track(no, "【揽收】" + store.getString("contact") + "已寄出退货包裹");
        notice(o.getString("appUserId"), 1, "退货已寄出", "订单" + o.getString("orderNo") + "的黄金已寄回，运单号" + no, "",
                obj("waybillNo", no, "orderId", orderId));
        return no;
    }

    // ---------------------------------------------------------------- endpoints

    private void on(String path, boolean login, H h) {
        routes.put(path.replaceAll("/{2,}", "/"), new Object[]{login, h});
    }

    private void routes() {
        on(A + "register/reg/sms", false, q -> {
            String ph = phone(q);
            if (user(ph) != null) throw new Fail("该手机号已注册");
            sms(ph, "register");
            return null;
        });
        on(A + "register/reg/verify", false, q -> {
            checkSms(q.need("cellphone"), "register", q.need("captcha"));
            verified.add("register|" + q.need("cellphone"));
            return null;
        });
        on(A + "register/reg/pwd", false, q -> {
            String ph = q.need("cellphone");
            if (!q.need("pwd").equals(q.need("confirmpwd"))) throw new Fail("两次密码不一致");
            if (user(ph) != null) throw new Fail("该手机号已注册");
            if (!verified.remove("register|" + ph)) throw new Fail("请先验证手机号");
            return session(addUser(ph, q.need("pwd")));
        });
        on(A + "sign/login", false, q -> {
            String acc = q.need("account");
            JSONObject u = null;
            for (JSONObject x : users) if (acc.equals(x.getString("account")) || acc.equals(x.getString("cellphone"))) u = x;
            if (u == null) throw new Fail("账号不存在");
            if (!q.need("password").equals(pwds.get(id(u)))) throw new Fail("密码错误");
            return session(u);
        });
        on(A + "sign/login/sms", false, q -> {
            registered(phone(q));
            sms(q.need("cellphone"), "login");
            return null;
        });
        on(A + "sign/login/verify", false, q -> {
            JSONObject u = registered(q.need("cellphone"));
            checkSms(q.need("cellphone"), "login", q.need("captcha"));
            return session(u);
        });
        on(A + "findpwd/sms/send", false, q -> {
            registered(phone(q));
            sms(q.need("cellphone"), "findpwd");
            return null;
        });
        on(A + "findpwd/sms/verify", false, q -> {
            checkSms(q.need("cellphone"), "findpwd", q.need("captcha"));
            verified.add("findpwd|" + q.need("cellphone"));
            return null;
        });
        on(A + "findpwd/restpwd", false, q -> {
            JSONObject u = registered(q.need("cellphone"));
            if (!q.need("newpwd").equals(q.need("confirmpwd"))) throw new Fail("两次密码不一致");
            if (!verified.remove("findpwd|" + q.need("cellphone"))) throw new Fail("请先验证手机号");
            pwds.put(id(u), q.need("newpwd"));
            return null;
        });
        on(A + "user/info", true, q -> q.user);
        on(A + "user/update", true, q -> {
            for (String k : new String[]{"name", "avatar"}) if (q.p.containsKey(k)) q.user.put(k, q.need(k));
            if (q.p.containsKey("gender")) {
                int g = Integer.parseInt(q.need("gender"));
                if (g < 0 || g > 2) throw new Fail("参数错误:gender");
                q.user.put("gender", g);
            }
            return null;
        });
        on(A + "identity/identity/add", true, q -> {
            q.user.putAll(obj("realName", q.need("realName"), "credentialType", q.need("credentialType"),
                    "credentialNumber", q.need("credentialNumber"), "isIdentityYN", 1));
            return null;
        });
        on(A + "user/setting/pwd/login/update", true, q -> {
            if (!q.need("oldpwd").equals(pwds.get(id(q.user)))) throw new Fail("原密码错误");
            pwds.put(id(q.user), q.need("newpwd"));
            return null;
        });
        on(A + "user/setting/pwd/trade/setting", true, q -> setTrade(q.user, q.need("tradePwd")));
        on(A + "user/pwd/trade/verify", true, q -> checkTrade(q.user, q.need("tradePwd")));
        on(A + "user/setting/pwd/trade/update", true, q -> {
            checkTrade(q.user, q.need("oldTradePwd"));
            return setTrade(q.user, q.need("newTradePwd"));
        });
        on(A + "user/setting/pwd/trade/sms/send", true, q -> {
            sms(q.user.getString("cellphone"), "trade");
            return null;
        });
        on(A + "user/setting/pwd/trade/sms/verify", true, q -> {
            checkSms(q.user.getString("cellphone"), "trade", q.need("captcha"));
            verified.add("trade|" + id(q.user));
            return null;
        });
        on(A + "user/setting/pwd/trade/reset", true, q -> {
            if (!verified.remove("trade|" + id(q.user))) throw new Fail("请先验证手机号");
            return setTrade(q.user, q.need("newpwd"));
        });
        on("/hsd-file-server/file/fileUpload", true, q -> {
            if (q.file == null) throw new Fail("请选择上传文件");
            int dot = q.fileName.lastIndexOf('.');
            String name = next() + (dot >= 0 ? q.fileName.substring(dot).toLowerCase(Locale.ROOT) : ".jpg");
            files.put(name, q.file);
            return obj("url", domain() + "/files/" + name);
        });

        on(F + "maijinbei/goldPrice", false, q -> obj("sellingPrice", PRICE, "updateTime", now()));
        on(F + "maijinbei/allGoldPrice", false, q -> prices);
        on(F + "accountBindThirdparty/list", true, q -> mine(cards, q.user));
        on(F + "accountBindThirdparty/bind/card", true, q -> {
            checkTrade(q.user, q.need("tradePwd"));
            String cardNo = q.need("cardNo").replace(" ", "");
            if (!cardNo.matches("\\d{12,19}")) throw new Fail("银行卡号格式错误");
            for (JSONObject c : mine(cards, q.user)) if (cardNo.equals(c.getString("cardNo"))) throw new Fail("该银行卡已绑定");
            binds.removeIf(b -> cardNo.equals(b.getString("cardNo")) && id(q.user).equals(b.getString("appUserId")));
            String bank = bank(cardNo), name = bank.split("#")[1];
            JSONObject b = obj("id", next(), "appUserId", id(q.user), "cardNo", cardNo, "bankName", bank);
            binds.add(b);
            return obj("bindId", id(b), "bankName", name, "cardName", name + "借记卡");
        });
        on(F + "accountBindThirdparty/bind/sms", true, q -> {
            JSONObject b = own(binds, q.user, q.need("id"), "绑卡信息不存在");
            b.put("cellphone", phone(q));
            b.put("code", sms(q.need("cellphone"), "bindcard"));
            return null;
        });
        on(F + "accountBindThirdparty/temp", true, q -> {
            for (JSONObject b : mine(binds, q.user))
                if (q.need("cardNo").replace(" ", "").equals(b.getString("cardNo")) && b.containsKey("code")) return null;
            throw new Fail("请先获取验证码");
        });
        on(F + "accountBindThirdparty/bind/confirm", true, q -> {
            JSONObject b = own(binds, q.user, q.need("bindId"), "绑卡信息不存在");
            if (!q.need("validatecode").equals(b.getString("code"))) throw new Fail("验证码错误");
            binds.remove(b);
            cards.add(obj("id", next(), "appUserId", id(q.user), "bankName", b.get("bankName"), "cardNo", b.get("cardNo"),
                    "cellphone", b.get("cellphone")));
            return null;
        });
        on(F + "accountBindThirdparty/unbindCard", true, q -> {
            JSONObject c = own(cards, q.user, q.need("id"), "银行卡不存在");
            checkTrade(q.user, q.need("tradePwd"));
            cards.remove(c);
            return null;
        });

        on(D + "agreement/agreement/queryAgreementByCode", false, q -> {
            String html = agreements.get(q.need("code"));
            if (html == null) throw new Fail("协议不存在");
            return html;
        });
        on(D + "news/newsCategory/list/by", false, q -> {
            JSONObject a = articles.get(q.argOr("code"));
            if (a == null) throw new Fail("文章不存在");
            return a;
        });
        on(D + "area/area/queryAreaList", false, q -> {
            String type = q.need("type"), parent = q.p.get("parentId");
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject a : areas)
                if (type.equals(a.getString("type")) && ("1".equals(type) || a.getString("parentId").equals(parent))) l.add(a);
            return l;
        });
        on(D + "msg/appFeedback/submit", true, q -> {
            feedbacks.add(q.need("content"));
            return null;
        });
        on("/hsd-msg-web-portal/api/msg/notification/list", true, q -> {
            List<JSONObject> l = inbox.remove(id(q.user));
            if (l == null) return new JSONArray();
            Collections.reverse(l);
            return l;
        });

        on(G + "order/goldReceiveAddress/queryMyAddressList", true, q -> mine(addresses, q.user));
        on(G + "order/goldReceiveAddress/save", true, q -> {
            JSONObject a;
            if (q.p.containsKey("id")) {
                a = own(addresses, q.user, q.need("id"), "地址不存在");
            } else {
                a = obj("id", next(), "appUserId", id(q.user), "type", 1, "isDefault", 0, "postalCode", "", "areaId", "", "areaData", "");
                addresses.add(a);
            }
            for (String k : new String[]{"contact", "phone", "address"}) a.put(k, q.need(k));
            for (String k : new String[]{"postalCode", "areaId", "areaData"}) if (q.p.containsKey(k)) a.put(k, q.p.get(k));
            if ("1".equals(q.p.get("isDefault"))) {
                for (JSONObject x : mine(addresses, q.user)) x.put("isDefault", 0);
                a.put("isDefault", 1);
            }
            return null;
        });
        on(G + "order/goldReceiveAddress/del", true, q -> {
            addresses.remove(own(addresses, q.user, q.argOr("id"), "地址不存在"));
            return null;
        });
        on(G + "order/goldReceiveAddress/getStoreDefaultAddress", false, q -> store);
        on(G + "order/goldOrder/createSaveGoldOrder", true, q -> obj("id", id(newOrder(q, 1))));
        on(G + "order/goldOrder/createGoldBackOrder", true, q -> obj("id", id(newOrder(q, 2))));
        on(G + "order/goldOrder/getBondAmount", true, q -> fmt(bond(weight(q), Integer.parseInt(q.need("goldType")))));
        on(G + "order/goldOrder/queryMyOrderList", true, q -> {
            int page = Math.max(1, Integer.parseInt(q.arg != null ? q.arg : q.p.getOrDefault("pageNum", "1")));
            String type = q.p.get("orderType"), status = q.p.get("orderStatus");
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject o : mine(orders, q.user))
                if ((type == null || type.isEmpty() || type.equals(o.getString("orderType")))
                        && (status == null || status.isEmpty() || status.equals(o.getString("orderStatus")))) l.add(0, o);
            int from = Math.min((page - 1) * PAGE, l.size());
            return obj("data", l.subList(from, Math.min(from + PAGE, l.size())), "pageNum", page,
                    "pageCount", (l.size() + PAGE - 1) / PAGE, "total", l.size());
        });
        on(G + "order/goldOrder/getOrderDetail", true, q -> own(orders, q.user, q.argOr("orderId"), "订单不存在"));
        on(G + "order/goldOrder/cancelOrder", true, q -> {
            status(myOrder(q), 10, "当前订单不可取消", 0, 1, 12);
            return null;
        });
        on(G + "order/goldOrder/fillWaybillNo", true, q -> {
            JSONObject o = myOrder(q);
            status(o, 2, "当前订单不可填写物流单号", 1);
            o.put("waybillNo", q.need("waybillNo"));
            track(q.need("waybillNo"), "【揽收】快递员已揽件，寄往" + store.getString("contact"));
            return null;
        });
        on(G + "order/goldOrder/queryRoutes", true, q -> {
            List<JSONObject> l = tracks.get(q.argOr("waybillNo"));
            return l == null ? new JSONArray() : l;
        });
        on(G + "order/goldOrder/recieveGold", true, q -> {
            JSONObject o = myOrder(q);
            status(o, 9, "当前订单不可确认收货", 8);
            track(o.getString("waybillNo"), "【签收】包裹已签收，收件人确认收货");
            return null;
        });
        on(G + "order/goldOrder/pwdTradeValidate", true, q -> {
            JSONObject o = myOrder(q);
            status(o, -1, "当前订单无需支付", 0, 12);
            checkTrade(q.user, q.need("tradePwd"));
            return bondSms(o, q.user);
        });
        on(G + "order/goldOrder/pushVerifyCode", true, q -> {
            JSONObject o = myOrder(q);
            String[] s = bondSms.get(id(o));
            if (s == null || !s[0].equals(q.p.get("serialNumber"))) throw new Fail("支付流水号无效");
            return bondSms(o, q.user);
        });
        on(G + "order/goldOrder/checkVerifyCode", true, q -> {
            JSONObject o = myOrder(q);
            String[] s = bondSms.get(id(o));
            if (s == null || !s[0].equals(q.p.get("serialNumber"))) throw new Fail("支付流水号无效");
            if (!s[1].equals(q.need("verifyCode"))) throw new Fail("验证码错误");
            status(o, 1, "当前订单无需支付", 0, 12);
            bondSms.remove(id(o));
            return null;
        });
        on(G + "order/goldTestRecord/info", true, q -> {
            JSONObject r = tests.get(id(myOrder(q)));
            if (r == null) throw new Fail("暂无验金结果");
            return r;
        });
        on(G + "order/goldTestRecord/deal", true, q -> {
            JSONObject r = record(q);
            if (r.getIntValue("testGoldResult") != 1 || r.getIntValue("state") != 0) throw new Fail("当前验金单不可成交");
            status(own(orders, q.user, r.getString("orderId"), "订单不存在"), 5, "当前订单不可成交", 4);
            r.put("state", 1);
            return null;
        });
        on(G + "order/goldTestRecord/refuse", true, q -> {
            JSONObject r = record(q);
            if (r.getIntValue("state") != 0) throw new Fail("当前验金单不可取消");
            status(own(orders, q.user, r.getString("orderId"), "订单不存在"), 7, "当前订单不可取消", 4);
            r.put("state", 2);
            return null;
        });
        on(G + "asset/goldTradeRecord/queryMyTradeList", true, q -> {
            String type = q.p.get("orderType"), month = q.p.get("tradeTime");
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM", Locale.ROOT);
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject t : mine(trades, q.user))
                if ((type == null || type.isEmpty() || type.equals(t.getString("orderType")))
                        && (month == null || month.isEmpty() || month.equals(f.format(new Date(t.getLongValue("tradeTime")))))) l.add(0, t);
            l.sort((x, y) -> Long.compare(y.getLongValue("tradeTime"), x.getLongValue("tradeTime")));
            return l;
        });
        on(G + "/asset/goldTradeRecord/queryTradeDetail", true, q -> own(trades, q.user, q.argOr("tradeId"), "交易记录不存在"));
    }

    // ---------------------------------------------------------------- rules

    private Object setTrade(JSONObject u, String md5) {
        tradePwds.put(id(u), md5);
        u.put("isTradePwdYN", 1);
        return null;
    }

    private Object checkTrade(JSONObject u, String md5) {
        if (!tradePwds.containsKey(id(u))) throw new Fail("请先设置交易密码");
        if (!md5.equals(tradePwds.get(id(u)))) throw new Fail("交易密码错误");
        return null;
    }

    private String sms(String phone, String purpose) {
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        smsCodes.put(purpose + "|" + phone, code);
        lastCodes.put(phone, code);
        System.out.println("SMS to " + phone + " [" + purpose + "]: " + code);
        return code;
    }

    private void checkSms(String phone, String purpose, String code) {
        if (!code.equals(smsCodes.get(purpose + "|" + phone))) throw new Fail("验证码错误");
        smsCodes.remove(purpose + "|" + phone);
    }

    private String bondSms(JSONObject o, JSONObject u) {
        String serial = "PAY" + next();
        bondSms.put(id(o), new String[]{serial, sms(u.getString("cellphone"), "bond")});
        return serial;
    }

    private JSONObject session(JSONObject u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, id(u));
        return obj("authorizationToken", token, "user", u);
    }

    private JSONObject newOrder(Req q, int type) {
        double w = weight(q);
        JSONObject u = q.user, a = own(addresses, u, q.need("sendAddressId"), "请选择地址");
        int goldType = type == 1 ? 1 : Integer.parseInt(q.need("goldType"));
        boolean lock = type == 2 && "1".equals(q.p.get("lockPrice"));
        double unit = type == 1 ? PRICE : round(PRICE - deduction(goldType));
        String id = next(), area = a.getString("areaData");
        area = area == null || area.isEmpty() ? "" : JSON.parseObject(area).getString("memo") + " ";
        JSONObject o = obj("id", id, "orderNo", (type == 1 ? "CJ" : "HG")
                        + new SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(new Date()) + id, "appUserId", id(u),
                "userName", u.getString("realName"), "orderType", type, "orderStatus", lock ? 0 : 1, "orderTime", now(),
                "weight", w, "goldType", goldType, "lockPrice", lock ? 1 : 0, "orderUnitPrice", unit,
                "valuation", round(unit * w), "bondAmount", lock ? bond(w, goldType) : 0.0, "waybillNo", "",
                "contact", store.get("contact"), "phone", store.get("phone"), "address", store.get("address"),
                "sendContact", a.get("contact"), "sendPhone", a.get("phone"), "sendAddress", area + a.getString("address"));
        if (type == 2) {
            JSONObject c = own(cards, u, q.need("receiveAccountId"), "请选择收款银行卡");
            o.putAll(obj("receiveAccountId", id(c), "cardNo", c.get("cardNo"),
                    "bankName", "中国#" + c.getString("bankName").split("#")[1] + "#" + u.getString("realName")));
            if (lock) o.put("bondAccountId", id(own(cards, u, q.need("bondAccountId"), "请选择支付银行卡")));
        }
        orders.add(o);
        return o;
    }

    private static double deduction(int goldType) {
        return goldType == 1 ? 5 : 10;
    }

    private static double bond(double weight, int goldType) {
        return round((PRICE - deduction(goldType)) * weight * 0.1);
    }

    private static double weight(Req q) {
        double w = Double.parseDouble(q.need("weight"));
        if (!(w > 0)) throw new Fail("请输入正确的克重");
        return w;
    }

    /** Moves the order to {@code to} (-1 = only check) when its status is one of {@code from}. */
    private static void status(JSONObject o, int to, String msg, int... from) {
        for (int s : from)
            if (o.getIntValue("orderStatus") == s) {
                if (to >= 0) o.put("orderStatus", to);
                return;
            }
        throw new Fail(msg);
    }

    private JSONObject order(String orderId, int status) {
        for (JSONObject o : orders)
            if (id(o).equals(orderId)) {
                if (o.getIntValue("orderStatus") != status)
                    throw new IllegalStateException("order " + orderId + " has status " + o.get("orderStatus") + ", not " + status);
                return o;
            }
        throw new IllegalArgumentException("no order " + orderId);
    }

    private JSONObject myOrder(Req q) {
        return own(orders, q.user, q.argOr("orderId"), "订单不存在");
    }

    private JSONObject record(Req q) {
        String id = q.argOr("id");
        for (JSONObject r : tests.values()) if (id(r).equals(id) && id(q.user).equals(r.getString("appUserId"))) return r;
        throw new Fail("验金单不存在");
    }

    private void track(String waybillNo, String status) {
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
        tracks.computeIfAbsent(waybillNo, k -> new ArrayList<>()).add(0, obj("time", time, "status", status));
    }

    private void notice(String userId, int type, String title, String text, String html, JSONObject data) {
        inbox.computeIfAbsent(userId, k -> new ArrayList<>()).add(obj("id", next(), "type", type, "state", 0,
                "title", title, "briefInfo", text, "content", type == 0 ? html : text,
                "data", data == null ? "" : data.toJSONString(), "dateCreated", now()));
    }

    private JSONObject registered(String phone) {
        JSONObject u = user(phone);
        if (u == null) throw new Fail("该手机号未注册");
        return u;
    }

    private static String phone(Req q) {
        String ph = q.need("cellphone");
        if (!ph.matches("1\\d{10}")) throw new Fail("手机号格式错误");
        return ph;
    }

    private JSONObject userById(String id) {
        for (JSONObject u : users) if (id(u).equals(id)) return u;
        return null;
    }

    private static List<JSONObject> mine(List<JSONObject> l, JSONObject u) {
        List<JSONObject> r = new ArrayList<>();
        for (JSONObject x : l) if (id(u).equals(x.getString("appUserId"))) r.add(x);
        return r;
    }

    private static JSONObject own(List<JSONObject> l, JSONObject u, String id, String msg) {
        for (JSONObject x : mine(l, u)) if (id(x).equals(id)) return x;
        throw new Fail(msg);
    }

    private static String bank(String cardNo) {
        for (String b : BINS) if (cardNo.startsWith(b.substring(0, 6))) return b.substring(7);
        return "ICBC#工商银行";
    }

    private synchronized String next() {
        return String.valueOf(++seq);
    }

    private static String id(JSONObject o) {
        return o.getString("id");
    }

    private static long now() {
        return System.currentTimeMillis();
    }

    private static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    private static String fmt(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    private static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(new LinkedHashMap<>());
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    // ---------------------------------------------------------------- seed

    private void seed() {
        Map<String, JSONObject> byId = new HashMap<>();
        for (String row : AREAS.split("\\|")) {
            String[] f = row.split(",", -1);
            JSONObject parent = byId.get(f[3]);
            String memo = parent == null ? f[1] : parent.getString("name").equals(f[1]) ? parent.getString("memo")
                    : parent.getString("memo") + " " + f[1];
            JSONObject a = obj("id", f[0], "name", f[1], "shortName", f[1].replaceAll("(省|市|区|新区)$", ""), "memo", memo,
                    "pinyin", f[2], "type", parent == null ? 1 : parent.getIntValue("type") + 1, "parentId", f[3]);
            byId.put(f[0], a);
            areas.add(a);
        }
        double[] history = {405.20, 407.85, 406.10, 409.60, 410.75, 411.30, PRICE};
        long today = now();
        for (int i = 0; i < history.length; i++)
            prices.add(obj("updateTime", today - (history.length - 1 - i) * DAY, "sellingPrice", history[i]));
        agreements.put("saveGold", "<h3>存金协议</h3><p>用户将黄金寄存至平台门店，经验金后按到账克重计入账户。</p>"
                + "<p>存金克重不低于100克，验金损耗按实际检测结果计算。</p>");
        agreements.put("goldBack", "<h3>回购协议</h3><p>平台按验金结果及回购单价收购用户旧金，款项打入用户收款银行卡。</p>"
                + "<p>锁定报价需支付保证金，保证金为估价的10%，成交后随货款退还。</p>");
        agreements.put("bindBankCard", "<h3>用户协议</h3><p>用户绑定本人名下银行卡，用于回购收款及保证金支付。</p>");
        String[][] arts = {{"NoviceGuidance", "新手引导", "<p>注册并完成实名认证后，即可存金或申请旧金回购。</p>"},
                {"SafetyGuarantee", "安全保障", "<p>黄金由合作门店保管，全程视频验金，资金由银行存管。</p>"},
                {"liaojiejinhuigou", "一分钟了解金回购", "<p>估价、寄送、验金、成交，四步完成旧金回购。</p>"},
                {"heyueshangjia", "合约商家", "<p>平台合约商家均为具备资质的黄金珠宝门店。</p>"},
                {"PaymentSecurity", "支付及账户安全", "<p>交易密码与短信验证码双重保护您的账户安全。</p>"},
                {"guanyuwomen", "关于我们", "<p>维瓦拉黄金，专注黄金存储与回购服务。</p>"}};
        for (String[] a : arts)
            articles.put(a[0], obj("code", a[0], "title", a[1], "briefInfo", a[1], "detailInfo", a[2], "dateCreated", today));
        files.put("inspection.mp4", "placeholder inspection video".getBytes(StandardCharsets.UTF_8));
    }

    // ---------------------------------------------------------------- transport

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("/{2,}", "/");
            byte[] body = readAll(ex.getRequestBody());
            if (path.startsWith("/files/")) {
                byte[] f;
                synchronized (this) {
                    f = files.get(path.substring(7));
                }
                String ext = path.substring(path.lastIndexOf('.') + 1);
                String type = ext.equals("png") ? "image/png" : ext.equals("mp4") ? "video/mp4"
                        : ext.matches("jpe?g") ? "image/jpeg" : "application/octet-stream";
                send(ex, f == null ? 404 : 200, type, f == null ? new byte[0] : f);
                return;
            }
            Object[] route = routes.get(path);
            String arg = null;
            if (route == null && path.lastIndexOf('/') > 0) {
                route = routes.get(path.substring(0, path.lastIndexOf('/')));
                arg = path.substring(path.lastIndexOf('/') + 1);
            }
            if (route == null) {
                send(ex, 404, answer(404, "接口不存在", null));
                return;
            }
            if (delayed != null && path.contains(delayed)) {
                delayed = null;
                Thread.sleep(delayMs);
            }
            if (failing != null && path.contains(failing)) {
                failing = null;
                send(ex, 200, answer(1, "系统繁忙", null));
                return;
            }
            Req q = new Req();
            q.arg = arg == null || arg.isEmpty() ? null : arg;
            form(q.p, ex.getRequestURI().getRawQuery());
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            if (ct != null && ct.startsWith("multipart/")) multipart(q, body, ct);
            else form(q.p, new String(body, StandardCharsets.UTF_8));
            String out;
            synchronized (this) {
                String uid = tokens.get(String.valueOf(ex.getRequestHeaders().getFirst("Authorization")));
                q.user = uid == null ? null : userById(uid);
                if ((Boolean) route[0] && q.user == null) out = answer(403, "请先登录", null);
                else {
                    try {
                        out = answer(0, "成功", ((H) route[1]).run(q));
                    } catch (Fail e) {
                        out = answer(1, e.getMessage(), null);
                    } catch (NumberFormatException e) {
                        out = answer(1, "参数格式错误", null);
                    }
                }
            }
            send(ex, 200, out);
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 200, answer(500, "系统异常", null));
        }
    }

    private static String answer(int code, String message, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("message", message);
        m.put("data", data);
        return JSON.toJSONString(m, SerializerFeature.WriteMapNullValue, SerializerFeature.DisableCircularReferenceDetect);
    }

    private static void send(HttpExchange ex, int status, String json) throws IOException {
        send(ex, status, "application/json; charset=UTF-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, b.length == 0 ? -1 : b.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(b);
        }
    }

    private static void form(Map<String, String> p, String s) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int eq = kv.indexOf('=');
            if (eq > 0) p.put(URLDecoder.decode(kv.substring(0, eq), "UTF-8"), URLDecoder.decode(kv.substring(eq + 1), "UTF-8"));
        }
    }

    /** Keeps the first part that has a filename. */
    private static void multipart(Req q, byte[] body, String ct) {
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(ct);
        if (!m.find()) return;
        byte[] sep = ("--" + m.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] crlf2 = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int i = indexOf(body, sep, 0);
        while (i >= 0) {
            int head = indexOf(body, crlf2, i);
            int next = head < 0 ? -1 : indexOf(body, sep, head);
            if (next < 0) return;
            Matcher fn = Pattern.compile("filename=\"([^\"]*)\"").matcher(new String(body, i, head - i, StandardCharsets.UTF_8));
            if (fn.find()) {
                q.fileName = fn.group(1);
                q.file = Arrays.copyOfRange(body, head + 4, next - 2);
                return;
            }
            i = next;
        }
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) bos.write(buf, 0, n);
        return bos.toByteArray();
    }
}
