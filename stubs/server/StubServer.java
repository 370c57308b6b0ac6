package server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's HTTP API server (every path of com.pelvano.licai.http.HttpService), which
 * can't be had here. It keeps users, captchas, sessions, posts, ads, company profiles, investors'
 * messages, membership orders and uploaded images in memory and computes each answer from them, as
 * BaseResultEntity JSON: code 1 with data, 0 with msg when a request is refused, 2 when the session
 * is unknown, -1 when a list page is empty. Captchas it would text are printed. Uploads are served
 * back under /upload/. Orders stay unpaid unless a test calls markPaid. Investors write their
 * messages from outside the app: POST /stub/leaveAdvice (userName = the adviser's phone number,
 * realName, sex, phoneNum, intention) leaves one.
 * Start it alone with: java -cp target/classes:(gson jar) server.StubServer [port]
 */
public class StubServer implements HttpHandler {
    private static final SimpleDateFormat TIME = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private static final int TRIAL_DAYS = 30;
    private static StubServer running;

    public final Map<String, User> users = new LinkedHashMap<>();
    public final Map<String, Order> orders = new LinkedHashMap<>();
    private final List<Post> posts = new ArrayList<>();
    private final List<Advice> advices = new ArrayList<>();
    private final Map<String, Long> sessions = new HashMap<>();
    private final Map<String, String> captchas = new HashMap<>();
    public final Map<String, byte[]> uploads = new HashMap<>();
    private final List<Plan> plans = Arrays.asList(new Plan(1, "1个月", 99, 199, 0),
            new Plan(3, "3个月", 269, 597, 1), new Plan(12, "12个月", 899, 2388, 0));
    private final SecureRandom random = new SecureRandom();
    private final Gson gson = new Gson();
    private long lastId = 0;

    public static class User {
        public long userId;
        public String userName;
        public transient String passWord;
        public String phoneNum;
        public String realName = "";
        public String image = "";
        public String positionalTitle = "";
        public int userType = 1;
        public String expiredTime;
        transient String companyProfile = "";
        transient String onlineProductsImages = "";
        transient String adviceItems = "";
        transient Map<Integer, Ad> ads = new LinkedHashMap<>();
    }

    static class Post {
        long id;
        transient long userId;
        String subject;
        String summary;
        String content;
        int pageView;
        String creationDate;
        String modifyDate;
        String publictDate;
    }

    static class Advice {
        long id;
        transient long userId;
        String realName;
        int sex;
        String phoneNum;
        String intention;
        String createTime;
        String clearDateTime = "";
    }

    public static class Order {
        public String tranOrderId;
        transient long userId;
        transient int months;
        public transient boolean paid;
        String tranSimpleDesc;
        String tranDesc;
        double totalMoney;
    }

    static class Plan {
        int type;
        String desc;
        String price;
        String originalPrice;
        int commend;

        Plan(int type, String desc, int price, int originalPrice, int commend) {
            this.type = type;
            this.desc = desc;
            this.price = price + ".00";
            this.originalPrice = originalPrice + ".00";
            this.commend = commend;
        }
    }

    static class Ad {
        int type;
        String image;
        String outLink;
    }

    /**
     * A refused request: code 0 with its message, or another code.
     */
    static class Refused extends Exception {
        final int code;

        Refused(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8370;
        start(port);
        System.out.println("Server stand-in listening on http://127.0.0.1:" + port + "/");
    }

    /**
     * Starts the server on this port of 127.0.0.1, once per process.
     */
    public static synchronized StubServer start(int port) throws IOException {
        if (running == null) {
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            running = new StubServer();
            server.createContext("/", running);
            server.start();
        }
        return running;
    }

    /**
     * The billing side: only a test's own call marks an order paid, which extends the member's
     * time by the plan's months and makes them a paying member.
     */
    public synchronized void markPaid(String tranOrderId) {
        Order order = orders.get(tranOrderId);
        order.paid = true;
        User user = byId(order.userId);
        Calendar calendar = Calendar.getInstance();
        Date expired = parse(user.expiredTime);
        if (expired.after(calendar.getTime())) {
            calendar.setTime(expired);
        }
        calendar.add(Calendar.MONTH, order.months);
        user.expiredTime = TIME.format(calendar.getTime());
        user.userType = 2;
    }

    public synchronized String captcha(String phone) {
        String code = captchas.get("regist:" + phone);
        return code != null ? code : captchas.get("find:" + phone);
    }

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        byte[] body = readAll(exchange.getRequestBody());
        if (path.startsWith("upload/")) {
            byte[] image = uploads.get(path.substring(7).replaceAll("_\\d+X\\d+", "_YM0000"));
            send(exchange, image == null ? 404 : 200, image == null ? new byte[0] : image, "image/jpeg");
            return;
        }
        Map<String, Object> result = new LinkedHashMap<>();
        try {
            Object data = path.equals("YmUpload_image")
                    ? upload(exchange, body)
                    : answer(path, form(new String(body, StandardCharsets.UTF_8)));
            result.put("code", 1);
            result.put("data", data);
        } catch (Refused refused) {
            result.put("code", refused.code);
            result.put("msg", refused.getMessage());
        } catch (RuntimeException e) {
            result.put("code", 0);
            result.put("msg", "请求有误：" + e.getMessage());
        }
        send(exchange, 200, gson.toJson(result).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }

    private Object answer(String path, Map<String, String> form) throws Refused {
        switch (path) {
            case "api/Login_registCaptcha":
                if (users.containsKey(form.get("userName"))) {
                    throw refuse("该手机号已注册");
                }
                return sendCaptcha("regist:", form.get("userName"));
            case "api/Login_regist":
                checkCaptcha("regist:", form);
                if (users.containsKey(form.get("userName"))) {
                    throw refuse("该手机号已注册");
                }
                User user = new User();
                user.userId = ++lastId;
                user.userName = form.get("userName");
                user.phoneNum = user.userName;
                user.passWord = form.get("passWord");
                Calendar trial = Calendar.getInstance();
                trial.add(Calendar.DATE, TRIAL_DAYS);
                user.expiredTime = TIME.format(trial.getTime());
                users.put(user.userName, user);
                return null;
            case "api/Login_login":
                User login = users.get(form.get("userName"));
                if (login == null || !login.passWord.equals(form.get("passWord"))) {
                    throw refuse("手机号或密码错误");
                }
                String sessionId = UUID.randomUUID().toString();
                sessions.put(sessionId, login.userId);
                Map<String, Object> info = new LinkedHashMap<>();
                info.put("userId", login.userId);
                info.put("sessionId", sessionId);
                return info;
            case "api/Login_findPassCaptcha":
                if (!users.containsKey(form.get("userName"))) {
                    throw refuse("该手机号未注册");
                }
                return sendCaptcha("find:", form.get("userName"));
            case "api/Login_findPassWord":
                checkCaptcha("find:", form);
                users.get(form.get("userName")).passWord = form.get("passWord");
                return null;
            case "stub/leaveAdvice":
                return leaveAdvice(form);
        }
        User user = sessionUser(form);
        switch (path) {
            case "api/User_myInfo":
                return user;
            case "api/User_modifyMemberInfo":
                user.realName = form.get("realName");
                user.positionalTitle = form.get("positionalTitle");
                user.phoneNum = form.get("phoneNum");
                user.image = form.get("image");
                return null;
            case "api/Tran_getMutiOpenList":
                return plans;
            case "api/Tran_openMember":
                return openMember(user, Integer.parseInt(form.get("openningPeriodType")));
            case "api/Pay_wxpayAppPayTran":
                return payRequest(user, orders.get(form.get("tranOrderId")));
            case "api/Post_getMyPostList":
                List<Post> mine = new ArrayList<>();
                for (Post post : posts) {
                    if (post.userId == user.userId) {
                        mine.add(0, post);
                    }
                }
                return page(mine, form);
            case "api/Post_pubPost":
                Post post = new Post();
                post.id = ++lastId;
                post.userId = user.userId;
                post.creationDate = TIME.format(new Date());
                post.publictDate = post.creationDate;
                posts.add(post);
                return writePost(post, form);
            case "api/Post_editPost":
                return writePost(ownPost(user, form), form);
            case "api/Post_deletePost":
                posts.remove(ownPost(user, form));
                return null;
            case "api/Advice_getAdvice":
                Map<String, Object> enterprise = new LinkedHashMap<>();
                enterprise.put("userId", user.userId);
                enterprise.put("companyProfile", user.companyProfile);
                enterprise.put("onlineProductsImages", user.onlineProductsImages);
                enterprise.put("adviceItems", user.adviceItems);
                return enterprise;
            case "api/Advice_setAdvice":
                user.companyProfile = form.get("companyProfile");
                user.onlineProductsImages = form.get("onlineProductsImages");
                user.adviceItems = form.get("adviceItems");
                return null;
            case "api/Advice_getAdviceList":
            case "api/Advice_noReadNum":
                List<Advice> received = new ArrayList<>();
                int unread = 0;
                for (Advice advice : advices) {
                    if (advice.userId == user.userId) {
                        received.add(0, advice);
                        unread += advice.clearDateTime.isEmpty() ? 1 : 0;
                    }
                }
                return path.endsWith("noReadNum") ? (Object) unread : page(received, form);
            case "api/Advice_setToRead":
                for (Advice advice : advices) {
                    if (advice.userId == user.userId && String.valueOf(advice.id).equals(form.get("recordId"))) {
                        advice.clearDateTime = TIME.format(new Date());
                        return null;
                    }
                }
                throw refuse("留言不存在");
            case "api/UserAd_getUserAd":
                if (user.ads.isEmpty()) {
                    throw new Refused(-1, "还没有广告");
                }
                return user.ads.values();
            case "api/UserAd_addUserAd":
                Ad ad = new Ad();
                ad.type = Integer.parseInt(form.get("type"));
                ad.image = form.get("image");
                ad.outLink = form.get("outLink");
                user.ads.put(ad.type, ad);
                return null;
        }
        throw refuse("未知接口：" + path);
    }

    private Object sendCaptcha(String kind, String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        captchas.put(kind + phone, code);
        System.out.println("[captcha] " + phone + ": " + code);
        return null;
    }

    private void checkCaptcha(String kind, Map<String, String> form) throws Refused {
        String code = captchas.get(kind + form.get("userName"));
        if (code == null || !code.equals(form.get("captcha"))) {
            throw refuse("验证码错误");
        }
        captchas.remove(kind + form.get("userName"));
    }

    private User sessionUser(Map<String, String> form) throws Refused {
        Long userId = sessions.get(form.get("sessionId"));
        if (userId == null || !String.valueOf(userId).equals(form.get("userId"))) {
            throw new Refused(2, "登录已失效，请重新登录");
        }
        return byId(userId);
    }

    private User byId(long userId) {
        for (User user : users.values()) {
            if (user.userId == userId) {
                return user;
            }
        }
        throw new IllegalStateException("no user " + userId);
    }

    private <T> List<T> page(List<T> all, Map<String, String> form) throws Refused {
        int size = Integer.parseInt(form.get("pageSize"));
        int from = (Integer.parseInt(form.get("pageNumber")) - 1) * size;
        if (from < 0 || from >= all.size()) {
            throw new Refused(-1, "没有更多数据了");
        }
        return all.subList(from, Math.min(from + size, all.size()));
    }

    private Post ownPost(User user, Map<String, String> form) throws Refused {
        for (Post post : posts) {
            if (post.userId == user.userId && String.valueOf(post.id).equals(form.get("postId"))) {
                return post;
            }
        }
        throw refuse("文章不存在");
    }

    private Object writePost(Post post, Map<String, String> form) {
        post.subject = form.get("subject");
        post.summary = form.get("summary");
        post.content = form.get("content");
        post.modifyDate = TIME.format(new Date());
        return null;
    }

    private Object openMember(User user, int type) throws Refused {
        for (Plan plan : plans) {
            if (plan.type == type) {
                Order order = new Order();
                order.tranOrderId = "T" + (++lastId);
                order.userId = user.userId;
                order.months = plan.type;
                order.tranSimpleDesc = "开通会员" + plan.desc;
                order.tranDesc = user.userName + " 开通会员" + plan.desc;
                order.totalMoney = Double.parseDouble(plan.price);
                orders.put(order.tranOrderId, order);
                return order;
            }
        }
        throw refuse("开通类型错误");
    }

    private Object payRequest(User user, Order order) throws Refused {
        if (order == null || order.userId != user.userId) {
            throw refuse("订单不存在");
        }
        if (order.paid) {
            throw refuse("订单已支付");
        }
        // Fixed appid and partnerid, and an MD5 of the map's toString as sign rather than WeChat
        // Pay's signature over the sorted fields with a merchant key, so WeChat itself would not
        // accept this request; tests feed the answer in with a PayResp instead.
        Map<String, String> pay = new LinkedHashMap<>();
        pay.put("appid", "wxstandin");
        pay.put("partnerid", "1000000001");
        pay.put("prepayid", "wx" + order.tranOrderId + System.currentTimeMillis());
        pay.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
        pay.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        pay.put("sign", md5(pay.toString()));
        return pay;
    }

    private Object leaveAdvice(Map<String, String> form) throws Refused {
        User adviser = users.get(form.get("userName"));
        if (adviser == null) {
            throw refuse("该手机号未注册");
        }
        Advice advice = new Advice();
        advice.id = ++lastId;
        advice.userId = adviser.userId;
        advice.realName = form.get("realName");
        advice.sex = Integer.parseInt(form.get("sex"));
        advice.phoneNum = form.get("phoneNum");
        advice.intention = form.get("intention");
        advice.createTime = TIME.format(new Date());
        advices.add(advice);
        return null;
    }

    private Object upload(HttpExchange exchange, byte[] body) throws Refused {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
        Pattern name = Pattern.compile("; name=\"([^\"]*)\"");
        for (int start = text.indexOf(boundary); start >= 0; ) {
            int headerEnd = text.indexOf("\r\n\r\n", start);
            int next = text.indexOf("\r\n" + boundary, headerEnd);
            if (headerEnd < 0 || next < 0) {
                break;
            }
            Matcher matcher = name.matcher(text.substring(start, headerEnd));
            if (matcher.find() && matcher.group(1).equals("file")) {
                String file = (++lastId) + "_YM0000.jpg";
                uploads.put(file, Arrays.copyOfRange(body, headerEnd + 4, next));
                return Collections.singletonMap("url",
                        "http://" + exchange.getRequestHeaders().getFirst("Host") + "/upload/" + file);
            }
            start = next + 2;
        }
        throw refuse("没有上传文件");
    }

    private static Refused refuse(String msg) {
        return new Refused(0, msg);
    }

    private static Map<String, String> form(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                try {
                    form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                            URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return form;
    }

    private static Date parse(String time) {
        try {
            return TIME.parse(time);
        } catch (ParseException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, byte[] body, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
