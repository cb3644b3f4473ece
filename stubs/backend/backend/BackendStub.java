/*
 * Stand-in for the app's backend (the Retrofit API under /API/, its H5 pages, media files and the
 * /packer/ resource packs): a small in-memory HTTP server on localhost, for tests and tries on this
 * machine. Not the real service; all data is made up (backend-data.json) or created by the calls.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

public class BackendStub {

    private static final String NO_LOGIN = "拉取用户信息失败，请重新登录";
    private static final String HEX = "0123456789ABCDEF";
    private static final long DAY = 24L * 3600 * 1000;

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final HttpServer server;
    private final ExecutorService pool = Executors.newFixedThreadPool(4);
    private final Map<String, byte[]> packs = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final Map<String, Map<String, String>> prizes = new HashMap<>();
    private final List<Map<String, String>> feedback = new ArrayList<>();
    private final List<Map<String, String>> notices, news, posters, mp3, bg, plans;
    private final JsonObject pages;
    private final int activeDays;
    private final BigDecimal codePrice;
    private int nextUser = 10001, nextOrder = 1, nextPrize = 1, nextFile = 1;
    private String lastOrderId;
    private int failingRanges;

    static class User {
        String userid, token, authKey, nickname = "", thumb = "", gender = "2", parentid = "0";
        String fullname = "", strmobile = "", strremark = "";
        long addtime, servicedate;
        int codes, affairs = 101;
        BigDecimal balance = BigDecimal.ZERO, reward = BigDecimal.ZERO;
        Map<String, String> apply = new LinkedHashMap<>(), share = new LinkedHashMap<>();
        List<Map<String, String>> transfers = new ArrayList<>(), codeBills = new ArrayList<>();
    }

    static class Order {
        String orderid, userid, kind, amount, paymentid, substitute;
        int days, number;
        long addtime, paytime;
        boolean paid;
    }

    private BackendStub(int port) throws IOException {
        JsonObject d;
        try (InputStream in = BackendStub.class.getResourceAsStream("backend-data.json")) {
            d = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        notices = rows(d, "notices");
        news = rows(d, "news");
        posters = rows(d, "posters");
        mp3 = rows(d, "mp3");
        bg = rows(d, "bg");
        plans = rows(d, "plans");
        pages = d.getAsJsonObject("pages");
        activeDays = d.get("activedays").getAsInt();
        codePrice = new BigDecimal(d.get("codeprice").getAsString());
        for (int i = notices.size() + 1; i <= d.get("fillNotices").getAsInt(); i++) {
            Map<String, String> n = new LinkedHashMap<>();
            n.put("itemsid", String.valueOf(10000 + i));
            n.put("classid", "10011");
            n.put("title", "系统公告 " + i);
            n.put("addtime", "2023/12/" + (10 + i % 18) + " 09:00:00");
            n.put("content", "这是第" + i + "条系统公告。");
            notices.add(n);
        }
        List<String> pictures = new ArrayList<>();
        for (JsonElement e : d.getAsJsonArray("questionPictures")) pictures.add(e.getAsString());
        for (String name : new String[]{"thumb", "tech", "bing"}) packs.put(name + ".zip", buildPack(name, pictures));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", ex -> {
            try {
                handle(ex);
            } catch (Exception e) {
                e.printStackTrace();
                send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            } finally {
                ex.close();
            }
        });
        server.setExecutor(pool);
        server.start();
    }

    // ---------------------------------------------------------------- public API

    /** Starts the stand-in on localhost; port 0 picks a free port. */
    public static BackendStub start(int port) throws IOException {
        return new BackendStub(port);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String host() {
        return "http://localhost:" + port();
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        BackendStub stub = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(stub.host());
    }

    // ---------------------------------------------------------------- test-only calls (no app call sets these)

    /** The billing service reports the order paid: VIP days or activation codes are granted. */
    public synchronized boolean markPaid(String orderId) {
        Order o = orders.get(orderId);
        if (o == null || o.paid) return false;
        User u = users.get(o.userid);
        o.paid = true;
        o.paytime = System.currentTimeMillis();
        if ("vip".equals(o.kind)) {
            extend(u, o.days);
            u.strremark = "VIP" + o.days + "天";
            User parent = users.get(u.parentid);
            Map<String, String> plan = plan(String.valueOf(o.days));
            if (parent != null && plan != null && plan.get("reward") != null) {
                BigDecimal r = new BigDecimal(plan.get("reward"));
                u.reward = u.reward.add(r);
                credit(parent, r, "推荐奖励 " + u.nickname, u.thumb);
            }
        } else {
            u.codes += o.number;
            u.codeBills.add(0, bill(u.thumb, "+", String.valueOf(o.number), "购买激活码"));
        }
        return true;
    }

    /** The next n ranged requests for a resource pack answer 500, as a dropped segment does. */
    public synchronized void failRanges(int n) {
        failingRanges = n;
    }

    /** Id of the last order created (VIP plan or activation codes), or null. */
    public synchronized String lastOrderId() {
        return lastOrderId;
    }

    /** The review of an agent application: 1 approved, 100 rejected (0 pending, 101 none). */
    public synchronized void setAgentState(String userId, int affairs) {
        users.get(userId).affairs = affairs;
    }

    /** Adds earnings to a user's balance, with a transfer bill. */
    public synchronized void credit(String userId, String amount, String remark) {
        User u = users.get(userId);
        credit(u, new BigDecimal(amount), remark, u.thumb);
    }

    /** User id of the account signed in with this AuthorizeKey, or null. */
    public synchronized String userIdOf(String authorizeKey) {
        for (User u : users.values()) if (u.authKey.equals(authorizeKey)) return u.userid;
        return null;
    }

    /** Feedback saved so far (copies: userid, strtitle, strcontent, strmobile, addtime). */
    public synchronized List<Map<String, String>> feedback() {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> f : feedback) out.add(new LinkedHashMap<>(f));
        return out;
    }

    // ---------------------------------------------------------------- routing

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().toLowerCase(Locale.ROOT);
        if (path.startsWith("/packer/") && packs.containsKey(path.substring(8))) {
            synchronized (this) {
                if (failingRanges > 0 && ex.getRequestHeaders().containsKey("Range")) {
                    failingRanges--;
                    send(ex, 500, "text/plain; charset=utf-8", new byte[0]);
                    return;
                }
            }
            sendBytes(ex, packs.get(path.substring(8)), "application/zip");
            return;
        }
        if (path.startsWith("/upload/")) {
            byte[] b;
            synchronized (this) {
                b = files.get(path);
            }
            sendBytes(ex, b != null ? b : media(path), mime(path));
            return;
        }
        String ctype = ex.getRequestHeaders().getFirst("Content-Type");
        byte[] body = readAll(ex.getRequestBody());
        Map<String, String> p = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        parseForm(ex.getRequestURI().getRawQuery(), p);
        if (ctype == null || !ctype.startsWith("multipart/")) parseForm(new String(body, StandardCharsets.UTF_8), p);
        String dir = path.substring(0, path.lastIndexOf('/') + 1);
        String file = path.substring(path.lastIndexOf('/') + 1);
        String action = p.containsKey("action") ? p.get("action").toLowerCase(Locale.ROOT) : "";
        String html;
        synchronized (this) {
            if (dir.equals("/api/") && !file.equals("single.aspx") && !(file.equals("article.aspx") && action.equals("details"))) {
                Map<String, Object> res = api(file, action, p, body, ctype);
                send(ex, 200, "application/json; charset=utf-8", gson.toJson(res).getBytes(StandardCharsets.UTF_8));
                return;
            }
            html = page(dir, file, action, p);
        }
        if (html == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        else send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private Map<String, Object> api(String file, String action, Map<String, String> p, byte[] body, String ctype) {
        User u = null;
        for (User x : users.values()) if (x.token.equals(p.get("token"))) u = x;
        switch (file) {
            case "login.aspx":
                return login(p);
            case "article.aspx":
                return paged(notices, p, 20, "content");
            case "newsdynamic.aspx":
                return paged(news, p, 20, "content");
            case "poster.aspx":
                return withList(ok(""), "result", posters);
        }
        if (file.equals("userprizes.aspx") && action.equals("often")) {
            Map<String, Object> m = withList(ok(""), "mp3", mp3);
            return withList(m, "bg", bg);
        }
        if (file.equals("service.aspx") && action.equals("default")) {
            Map<String, Object> m = withList(ok(""), "items", plans, "reward");
            if (u != null) {
                m.put("isactive", isVip(u) ? "1" : "0");
                m.put("servicedate", u.servicedate == 0 ? "" : fmt(u.servicedate));
            }
            return m;
        }
        if (u == null) return fail(NO_LOGIN);
        switch (file + "?" + action) {
            case "user.aspx?default":
                return userInfo(u, "");
            case "user.aspx?saveparent": {
                String err = linkParent(u, p.get("ParentID"), p.get("iFranchiser"));
                return err != null ? fail(err) : ok("绑定成功");
            }
            case "userfranchiser.aspx?default": {
                Map<String, Object> m = ok("");
                m.put("affairs", String.valueOf(u.affairs));
                m.putAll(u.apply);
                return m;
            }
            case "userfranchiser.aspx?save": {
                if (u.affairs == 0) return fail("申请已提交，请耐心等待审核");
                if (u.affairs == 1) return fail("您已经是代理");
                Map<String, String> a = new LinkedHashMap<>();
                for (String k : new String[]{"strProvince", "strCity", "Schoolname", "strName", "strTel", "strAddress"}) {
                    if (empty(p.get(k))) return fail("请填写完整的申请信息");
                    a.put(k.toLowerCase(Locale.ROOT), p.get(k));
                }
                u.apply = a;
                u.affairs = 0;
                return ok("提交成功，请等待审核");
            }
            case "member.aspx?computer":
                return computer(u);
            case "member.aspx?child": {
                int all = 0, agents = 0, vip = 0, plain = 0;
                for (User c : children(u.userid)) {
                    all++;
                    if (c.affairs == 1) agents++;
                    else if (isVip(c)) vip++;
                    else plain++;
                }
                Map<String, Object> m = ok("");
                m.put("allnumber", String.valueOf(all));
                m.put("franchiser", String.valueOf(agents));
                m.put("iscustomer", String.valueOf(vip));
                m.put("ordinary", String.valueOf(plain));
                return m;
            }
            case "member.aspx?default": {
                String act = p.get("isactive"), fr = p.get("iFranchiser"), kw = p.get("Keywords");
                List<Map<String, String>> rows = new ArrayList<>();
                for (User c : children(u.userid)) {
                    if ("1".equals(act) && !isVip(c) || "2".equals(act) && isVip(c)) continue;
                    if ("1".equals(fr) && c.affairs != 1 || "0".equals(fr) && c.affairs == 1) continue;
                    if (!empty(kw) && !c.nickname.contains(kw) && !c.userid.contains(kw)) continue;
                    rows.add(memberRow(c, "1"));
                }
                return paged(rows, p, 20);
            }
            case "member.aspx?franchiser": {
                List<Map<String, String>> rows = new ArrayList<>();
                for (User c : children(p.get("UserID"))) rows.add(memberRow(c, "2"));
                return paged(rows, p, 20);
            }
            case "member.aspx?show": {
                User t = users.get(p.get("UserID"));
                if (t == null) return fail("用户不存在");
                Map<String, Object> m = ok("");
                m.putAll(memberRow(t, "1"));
                return m;
            }
            case "member.aspx?active": {
                User t = users.get(p.get("UserID"));
                if (t == null) return fail("用户不存在");
                if (!u.userid.equals(t.parentid)) return fail("该用户不是您的下线");
                if (u.codes < 1) return fail("激活码不足，请先购买激活码");
                u.codes--;
                extend(t, activeDays);
                t.strremark = "激活码开通";
                u.codeBills.add(0, bill(t.thumb, "-", "1", "激活会员 " + t.userid));
                Map<String, Object> m = ok("激活成功");
                m.put("number", String.valueOf(u.codes));
                return m;
            }
            case "transfer.aspx?default":
                return paged(u.transfers, p, 20);
            case "feeamount.aspx?default": {
                List<Map<String, String>> rows = new ArrayList<>();
                String from = day(p.get("starDate")), to = day(p.get("endDate")), mode = p.get("Mode");
                for (Map<String, String> b : u.codeBills) {
                    String d = b.get("addtime").substring(0, 10);
                    if (!empty(mode) && !mode.equals(b.get("mode")) || from != null && d.compareTo(from) < 0
                            || to != null && d.compareTo(to) > 0) continue;
                    rows.add(b);
                }
                return paged(rows, p, 20);
            }
            case "feeamount.aspx?buyer": {
                int n = num(p.get("number"), 0);
                if (n < 1) return fail("请输入购买数量");
                Order o = order(u, "code", codePrice.multiply(new BigDecimal(n)).setScale(2).toPlainString(), p);
                o.number = n;
                Map<String, Object> m = orderAnswer(o);
                m.put("number", String.valueOf(n));
                return m;
            }
            case "service.aspx?save": {
                Map<String, String> plan = plan(p.get("Days"));
                if (plan == null) return fail("请选择VIP套餐");
                Order o = order(u, "vip", plan.get("amount"), p);
                o.days = Integer.parseInt(plan.get("days"));
                Map<String, Object> m = orderAnswer(o);
                m.put("days", plan.get("days"));
                return m;
            }
            case "service.aspx?history": {
                List<Map<String, String>> rows = new ArrayList<>();
                for (Order o : orders.values()) {
                    if (!o.userid.equals(u.userid) || !"vip".equals(o.kind)) continue;
                    Map<String, String> r = new LinkedHashMap<>();
                    r.put("orderid", o.orderid);
                    r.put("days", String.valueOf(o.days));
                    r.put("amount", o.amount);
                    r.put("state", o.paid ? "1" : "0");
                    r.put("addtime", fmt(o.addtime));
                    r.put("paytime", o.paid ? fmt(o.paytime) : "");
                    rows.add(0, r);
                }
                return paged(rows, p, 10);
            }
            case "alipay.aspx?savename":
                if (empty(p.get("strMobile")) || empty(p.get("Fullname"))) return fail("请输入号码和姓名");
                u.strmobile = p.get("strMobile");
                u.fullname = p.get("Fullname");
                return ok("绑定成功");
            case "alipay.aspx?savewechat": {
                BigDecimal amount;
                try {
                    amount = new BigDecimal(p.get("Amount").trim());
                } catch (RuntimeException e) {
                    return fail("请输入正确的提现金额");
                }
                if (amount.signum() <= 0) return fail("请输入正确的提现金额");
                if (amount.compareTo(u.balance) > 0) return fail("提现金额不能大于账户余额");
                u.balance = u.balance.subtract(amount);
                u.transfers.add(0, bill(u.thumb, "-", money(amount), "提现到微信"));
                Map<String, Object> m = ok("提现申请已经发出,请等待管理员处理!");
                m.put("thisbalance", money(u.balance));
                return m;
            }
            case "userprizes.aspx?save": {
                if (empty(p.get("Winners")) || empty(p.get("strCoach")) || empty(p.get("BGPath"))) return fail("请填写完整的奖状信息");
                Map<String, String> prize = new LinkedHashMap<>();
                String id = String.valueOf(100000 + nextPrize++);
                prize.put("prizesid", id);
                prize.put("userid", u.userid);
                for (String k : new String[]{"Winners", "Categoryname", "BGPath", "MP3Path", "strCoach"}) prize.put(k.toLowerCase(Locale.ROOT), nz(p.get(k)));
                prizes.put(id, prize);
                Map<String, Object> m = ok("保存成功");
                m.put("prizesid", id);
                return m;
            }
            case "userlinks.aspx?default": {
                Map<String, String> s = new LinkedHashMap<>();
                for (String k : new String[]{"sharename", "strmobile", "straddress", "strcontact", "strremark", "thumb1", "thumb2", "thumb3"}) s.put(k, "");
                s.put("sharename", u.nickname);
                s.putAll(u.share);
                Map<String, Object> m = ok("");
                m.put("result", s);
                return m;
            }
            case "userlinks.aspx?save":
                for (String k : new String[]{"Sharename", "strMobile", "strAddress", "strContact", "strRemark", "Thumb1", "Thumb2", "Thumb3"}) u.share.put(k.toLowerCase(Locale.ROOT), nz(p.get(k)));
                return ok("保存成功");
            case "swfupload.aspx?multiple": {
                List<Map<String, String>> saved = new ArrayList<>();
                for (Object[] f : multipart(body, ctype)) {
                    String name = (String) f[0];
                    String ext = name.contains(".") ? name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT) : "jpg";
                    String path = "/upload/" + u.userid + "/" + (nextFile++) + "." + ext;
                    files.put(path, (byte[]) f[1]);
                    Map<String, String> r = new LinkedHashMap<>();
                    r.put("path", path);
                    r.put("name", name);
                    saved.add(r);
                }
                if (saved.isEmpty()) return fail("请选择要上传的文件");
                return withList(ok("上传成功"), "result", saved);
            }
            case "guest.aspx?save": {
                if (empty(p.get("strTitle")) || empty(p.get("strContent")) || empty(p.get("strMobile"))) return fail("请填写完整的反馈信息");
                Map<String, String> f = new LinkedHashMap<>();
                f.put("userid", u.userid);
                f.put("strtitle", p.get("strTitle"));
                f.put("strcontent", p.get("strContent"));
                f.put("strmobile", p.get("strMobile"));
                f.put("addtime", fmt(System.currentTimeMillis()));
                feedback.add(f);
                return ok("提交成功，感谢您的反馈");
            }
        }
        return fail("未知的请求");
    }

    // ---------------------------------------------------------------- API pieces

    private Map<String, Object> login(Map<String, String> p) {
        String key = p.get("AuthorizeKey");
        if (empty(key)) return fail("获取授权标识失败");
        String id = userIdOf(key);
        boolean created = id == null;
        User u;
        if (created) {
            u = new User();
            u.userid = String.valueOf(nextUser++);
            u.token = UUID.randomUUID().toString().replace("-", "");
            u.authKey = key;
            u.addtime = System.currentTimeMillis() / 1000 * 1000;
            users.put(u.userid, u);
        } else {
            u = users.get(id);
        }
        if (!empty(p.get("Nickname"))) u.nickname = p.get("Nickname");
        if (!empty(p.get("Thumb"))) u.thumb = p.get("Thumb");
        if (!empty(p.get("Gender"))) u.gender = p.get("Gender");
        if ("0".equals(u.parentid) && !empty(p.get("ParentID"))) linkParent(u, p.get("ParentID"), p.get("iFranchiser"));
        Map<String, Object> m = userInfo(u, "登录成功");
        m.put("token", u.token);
        if (created) m.put("thisnow", fmt(u.addtime));
        return m;
    }

    private Map<String, Object> userInfo(User u, String tips) {
        Map<String, Object> m = ok(tips);
        m.put("strtokey", u.token);
        m.put("userid", u.userid);
        m.put("nickname", u.nickname);
        m.put("thumb", u.thumb);
        m.put("gender", u.gender);
        m.put("isactive", isVip(u) ? "1" : "0");
        m.put("servicedate", u.servicedate == 0 ? "" : fmt(u.servicedate));
        m.put("thisnow", fmt(System.currentTimeMillis()));
        m.put("addtime", fmt(u.addtime));
        m.put("parentid", u.parentid);
        m.put("feeamount", String.valueOf(u.codes));
        m.put("amount", money(u.balance));
        m.put("fullname", u.fullname);
        m.put("strmobile", u.strmobile);
        m.put("ifranchiser", u.affairs == 1 ? "1" : "0");
        return m;
    }

    /** Returns an error tip, or null when the parent was set. */
    private String linkParent(User u, String parentId, String iFranchiser) {
        if (empty(parentId)) return "请输入邀请码";
        if (!"0".equals(u.parentid)) return "您已经绑定过推荐人";
        User par = users.get(parentId.trim());
        for (User a = par; a != null; a = users.get(a.parentid)) if (a == u) return "邀请码无效";
        if (par == null) return "邀请码无效";
        if ("1".equals(iFranchiser) && par.affairs != 1) return "代理邀请码无效";
        u.parentid = par.userid;
        return null;
    }

    private Map<String, Object> computer(User u) {
        Calendar c = Calendar.getInstance();
        String today = new SimpleDateFormat("yyyy/MM/dd", Locale.ROOT).format(c.getTime());
        c.add(Calendar.DATE, -1);
        String yesterday = new SimpleDateFormat("yyyy/MM/dd", Locale.ROOT).format(c.getTime());
        String month = today.substring(0, 7);
        BigDecimal[] sums = new BigDecimal[]{BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, u.balance, BigDecimal.ZERO};
        for (Map<String, String> b : u.transfers) {
            BigDecimal a = new BigDecimal(b.get("amount"));
            String t = b.get("addtime");
            if ("-".equals(b.get("mode"))) {
                sums[5] = sums[5].add(a);
                continue;
            }
            if (t.startsWith(today)) sums[0] = sums[0].add(a);
            if (t.startsWith(yesterday)) sums[1] = sums[1].add(a);
            if (t.startsWith(month)) sums[2] = sums[2].add(a);
            sums[3] = sums[3].add(a);
        }
        String[] titles = {"今日收益", "昨日收益", "本月收益", "累计收益", "账户余额", "已提现"};
        List<Map<String, String>> rows = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            Map<String, String> r = new LinkedHashMap<>();
            r.put("title", titles[i]);
            r.put("number", money(sums[i]));
            rows.add(r);
        }
        return withList(ok(""), "result", rows);
    }

    private List<User> children(String userId) {
        List<User> out = new ArrayList<>();
        for (User c : users.values()) if (c.parentid.equals(userId)) out.add(0, c);
        return out;
    }

    /** A member row; level is the member's level below the caller (nodelevel). */
    private Map<String, String> memberRow(User c, String level) {
        Map<String, String> r = new LinkedHashMap<>();
        r.put("thumb", c.thumb);
        r.put("nickname", c.nickname);
        r.put("userid", c.userid);
        r.put("nodelevel", level);
        r.put("isactive", isVip(c) ? "1" : "0");
        r.put("servicedate", c.servicedate == 0 ? "" : fmt(c.servicedate));
        r.put("strremark", c.strremark);
        r.put("amount", money(c.reward));
        r.put("proxylevel", c.affairs == 1 ? "1" : "0");
        return r;
    }

    private Order order(User u, String kind, String amount, Map<String, String> p) {
        Order o = new Order();
        o.orderid = "P" + new SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(new Date()) + String.format("%05d", nextOrder++);
        o.userid = u.userid;
        o.kind = kind;
        o.amount = amount;
        o.paymentid = nz(p.get("PaymentID"));
        o.substitute = nz(p.get("Substitute"));
        o.addtime = System.currentTimeMillis();
        orders.put(o.orderid, o);
        lastOrderId = o.orderid;
        return o;
    }

    private Map<String, Object> orderAnswer(Order o) {
        Map<String, Object> m = ok("订单已创建，请完成支付");
        m.put("orderid", o.orderid);
        m.put("amount", o.amount);
        m.put("paymentid", o.paymentid);
        m.put("substitute", o.substitute);
        m.put("state", "0");
        m.put("payurl", host() + "/pay/?orderid=" + o.orderid);
        return m;
    }

    private Map<String, String> plan(String days) {
        for (Map<String, String> pl : plans) if (pl.get("days").equals(days)) return pl;
        return null;
    }

    private void extend(User u, int days) {
        u.servicedate = Math.max(System.currentTimeMillis() / 1000 * 1000, u.servicedate) + days * DAY;
    }

    private void credit(User u, BigDecimal amount, String remark, String thumb) {
        u.balance = u.balance.add(amount);
        u.transfers.add(0, bill(thumb, "+", money(amount), remark));
    }

    private Map<String, String> bill(String thumb, String mode, String amount, String remark) {
        Map<String, String> b = new LinkedHashMap<>();
        b.put("thumb", thumb);
        b.put("mode", mode);
        b.put("amount", amount);
        b.put("addtime", fmt(System.currentTimeMillis()));
        b.put("remark", remark);
        return b;
    }

    private boolean isVip(User u) {
        return u.servicedate > System.currentTimeMillis();
    }

    // ---------------------------------------------------------------- H5 pages

    private String page(String dir, String file, String action, Map<String, String> p) {
        String path = dir + file;
        if (path.equals("/api/single.aspx") || path.equals("/wechat/feeamount.aspx")) {
            String key = path.startsWith("/api/") ? nz(p.get("Id")) : action;
            JsonObject pg = pages.has(key) ? pages.getAsJsonObject(key) : null;
            return pg == null ? null : html(pg.get("title").getAsString(), "<p>" + esc(pg.get("body").getAsString()) + "</p>");
        }
        if (path.equals("/api/article.aspx")) {
            Map<String, String> n = find(notices, "itemsid", p.get("ItemsID"));
            return n == null ? null : html(n.get("title"), "<p>" + esc(n.get("addtime")) + "</p><p>" + esc(n.get("content")) + "</p>");
        }
        if (path.equals("/wechat/newsdynamic.aspx")) {
            Map<String, String> n = find(news, "dynamicid", p.get("DynamicID"));
            return n == null ? null : html(n.get("strtitle"), "<img src=\"" + esc(n.get("strthumb")) + "\"><p>" + esc(n.get("content")) + "</p>");
        }
        if (path.equals("/wechat/poster.aspx")) {
            Map<String, String> n = find(posters, "posterid", p.get("posterid"));
            User u = users.get(p.get("userid"));
            return n == null ? null : html(n.get("title"), "<img src=\"" + esc(n.get("backpath")) + "\"><p>" + esc(u == null ? "" : u.nickname) + "</p>");
        }
        if (path.equals("/wechat/userprizes.aspx")) {
            Map<String, String> prize = prizes.get(p.get("PrizesID"));
            return prize == null ? null : html("恭喜" + prize.get("winners") + " 顺利通过" + prize.get("categoryname") + "考试",
                    "<img src=\"" + esc(prize.get("bgpath")) + "\"><p>教练：" + esc(prize.get("strcoach")) + "</p><audio src=\"" + esc(prize.get("mp3path")) + "\"></audio>");
        }
        if (dir.equals("/share/")) {
            User u = users.get(p.get("userid"));
            if (u == null) return null;
            String what = "franchiser".equals(action) ? "邀请你成为代理" : "邀请你一起学车";
            return html(u.nickname + what, "<p>邀请码：" + ("franchiser".equals(action) ? "D" : "") + esc(u.userid) + "</p>");
        }
        if (dir.equals("/pay/")) {
            Order o = orders.get(p.get("orderid"));
            return o == null ? null : html("订单 " + o.orderid, "<p>金额：" + esc(o.amount) + " 元</p><p>" + (o.paid ? "已支付" : "待支付") + "</p>");
        }
        return null;
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>"
                + esc(title) + "</title></head><body><h3>" + esc(title) + "</h3>" + body + "</body></html>";
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // ---------------------------------------------------------------- files: packs and media

    /**
     * A pack: one inner zip per hex digit. The thumb pack holds each question picture, with the bytes
     * served for its path, under the upper-case MD5 hex of that path plus its extension, in the
     * inner zip of the hash's first digit; tech and bing hold samples.
     */
    private static byte[] buildPack(String name, List<String> pictures) throws IOException {
        ByteArrayOutputStream outer = new ByteArrayOutputStream();
        try (ZipOutputStream zo = new ZipOutputStream(outer)) {
            for (char c : HEX.toCharArray()) {
                ByteArrayOutputStream inner = new ByteArrayOutputStream();
                try (ZipOutputStream zi = new ZipOutputStream(inner)) {
                    if (name.equals("thumb")) {
                        for (String pic : pictures) {
                            String hash = md5Upper(pic);
                            if (hash.charAt(0) != c) continue;
                            zi.putNextEntry(new ZipEntry(hash + pic.substring(pic.lastIndexOf('.'))));
                            zi.write(media(pic.toLowerCase(Locale.ROOT)));
                        }
                    } else {
                        zi.putNextEntry(new ZipEntry(name + c + ".txt"));
                        zi.write((name + c + " sample\n").getBytes(StandardCharsets.UTF_8));
                        zi.putNextEntry(new ZipEntry(name + c + ".png"));
                        zi.write(image("png"));
                    }
                }
                zo.putNextEntry(new ZipEntry(name + c + ".zip"));
                zo.write(inner.toByteArray());
            }
        }
        return outer.toByteArray();
    }

    private static byte[] media(String path) throws IOException {
        String ext = path.substring(path.lastIndexOf('.') + 1);
        if (ext.equals("mp3")) {
            // one second of silent MPEG-1 Layer III frames (128 kbit/s, 44.1 kHz, 417 bytes each)
            byte[] b = new byte[417 * 38];
            for (int i = 0; i < b.length; i += 417) {
                b[i] = (byte) 0xFF;
                b[i + 1] = (byte) 0xFB;
                b[i + 2] = (byte) 0x90;
                b[i + 3] = (byte) 0x64;
            }
            return b;
        }
        if (ext.equals("png") || ext.equals("jpg") || ext.equals("jpeg") || ext.equals("gif")) return image(ext);
        return ("file " + path + "\n").getBytes(StandardCharsets.UTF_8);
    }

    private static byte[] image(String ext) throws IOException {
        BufferedImage img = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 8; x++) for (int y = 0; y < 8; y++) img.setRGB(x, y, 0x3399CC);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, ext.equals("jpeg") ? "jpg" : ext, out);
        return out.toByteArray();
    }

    private static String mime(String path) {
        if (path.endsWith(".mp3")) return "audio/mpeg";
        if (path.endsWith(".png")) return "image/png";
        if (path.endsWith(".gif")) return "image/gif";
        if (path.endsWith(".jpg") || path.endsWith(".jpeg")) return "image/jpeg";
        return "application/octet-stream";
    }

    /** Sends bytes, honouring a single "Range: bytes=N-[M]" (206 + Content-Range). */
    private static void sendBytes(HttpExchange ex, byte[] b, String type) throws IOException {
        Headers h = ex.getResponseHeaders();
        h.set("Accept-Ranges", "bytes");
        int from = 0, to = b.length - 1, code = 200;
        String range = ex.getRequestHeaders().getFirst("Range");
        Matcher m = range == null ? null : Pattern.compile("bytes=(\\d*)-(\\d*)").matcher(range.trim());
        if (m != null && m.matches() && !(m.group(1).isEmpty() && m.group(2).isEmpty())) {
            if (m.group(1).isEmpty()) {
                from = Math.max(0, b.length - Integer.parseInt(m.group(2)));
            } else {
                from = Integer.parseInt(m.group(1));
                if (!m.group(2).isEmpty()) to = Math.min(to, Integer.parseInt(m.group(2)));
            }
            if (from > to) {
                h.set("Content-Range", "bytes */" + b.length);
                ex.sendResponseHeaders(416, -1);
                return;
            }
            code = 206;
            h.set("Content-Range", "bytes " + from + "-" + to + "/" + b.length);
        }
        send(ex, code, type, Arrays.copyOfRange(b, from, to + 1));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = ex.getRequestMethod().equals("HEAD");
        if (head) ex.getResponseHeaders().set("Content-Length", String.valueOf(b.length));
        ex.sendResponseHeaders(code, head || b.length == 0 ? -1 : b.length);
        if (!head) ex.getResponseBody().write(b);
    }

    // ---------------------------------------------------------------- small helpers

    private static Map<String, Object> ok(String tips) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("success", true);
        m.put("tips", tips);
        return m;
    }

    private static Map<String, Object> fail(String tips) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("success", false);
        m.put("tips", tips);
        return m;
    }

    /** Puts copies of the rows under key, leaving out the hidden keys. */
    private static Map<String, Object> withList(Map<String, Object> m, String key, List<Map<String, String>> rows, String... hide) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> r : rows) {
            Map<String, String> c = new LinkedHashMap<>(r);
            for (String k : hide) c.remove(k);
            out.add(c);
        }
        m.put(key, out);
        return m;
    }

    /** One page of rows: page (from 1) and pageSize/Pagesize. */
    private static Map<String, Object> paged(List<Map<String, String>> rows, Map<String, String> p, int defSize, String... hide) {
        int page = Math.max(1, num(p.get("page"), 1));
        int size = num(p.get("pageSize"), defSize);
        if (size < 1) size = defSize;
        int from = (int) Math.min(rows.size(), (long) (page - 1) * size), to = Math.min(rows.size(), from + size);
        Map<String, Object> m = withList(ok(""), "result", rows.subList(from, to), hide);
        m.put("page", String.valueOf(page));
        m.put("pagesize", String.valueOf(size));
        m.put("recordcount", String.valueOf(rows.size()));
        m.put("pagecount", String.valueOf((rows.size() + size - 1) / size));
        return m;
    }

    private static List<Map<String, String>> rows(JsonObject d, String key) {
        List<Map<String, String>> out = new ArrayList<>();
        for (JsonElement e : d.getAsJsonArray(key)) {
            Map<String, String> r = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) r.put(f.getKey(), f.getValue().getAsString());
            out.add(r);
        }
        return out;
    }

    private static Map<String, String> find(List<Map<String, String>> rows, String key, String value) {
        for (Map<String, String> r : rows) if (r.get(key).equals(value)) return r;
        return null;
    }

    private static List<Object[]> multipart(byte[] body, String ctype) {
        List<Object[]> out = new ArrayList<>();
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(ctype == null ? "" : ctype);
        if (!bm.find()) return out;
        byte[] delim = ("--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] crlf2 = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            int headEnd = indexOf(body, crlf2, start);
            int next = headEnd < 0 ? -1 : indexOf(body, delim, headEnd + 4);
            if (next < 0) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            Matcher fm = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            if (fm.find()) out.add(new Object[]{fm.group(1), Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2))});
            pos = next;
        }
        return out;
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static void parseForm(String s, Map<String, String> into) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) continue;
            into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static String md5Upper(String s) {
        try {
            return String.format("%032X", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String fmt(long millis) {
        return new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.ROOT).format(new Date(millis));
    }

    /** A date field ("2024-03-01" or "2024/03/01 ...") as "yyyy/MM/dd", or null. */
    private static String day(String s) {
        if (empty(s)) return null;
        try {
            return new SimpleDateFormat("yyyy/MM/dd", Locale.ROOT).format(new SimpleDateFormat("yyyy/MM/dd", Locale.ROOT).parse(s.replace('-', '/')));
        } catch (ParseException e) {
            return null;
        }
    }

    private static String money(BigDecimal b) {
        return b.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static int num(String s, int def) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }
}
