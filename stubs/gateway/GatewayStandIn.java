/*
 * Stands in for the app's HTTP gateway (and the face-verify service behind /api/router/rest): a JDK
 * HttpServer on 127.0.0.1 that keeps users, tokens, SMS codes, uploads, OCR results, certifications,
 * face sign-ins, captures and seeded courses in memory and computes every answer from them.
 */
package gateway;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class GatewayStandIn {
    /** The one face-verify app; system properties unitid.appKey / unitid.appSecret override them. */
    public static final String APP_KEY = "app-key";
    public static final String APP_SECRET = "app-secret";

    private static final Gson GSON = new Gson();
    private static final SecureRandom RANDOM = new SecureRandom();

    private final HttpServer server;
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<Integer, User> users = new LinkedHashMap<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, StoredFile> files = new HashMap<>();   // url -> file
    private final Map<String, String[]> ocr = new HashMap<>();       // front image url -> {name, cardNo}
    private final Set<String> signedIn = new HashSet<>();            // "userId/courseId" with a face sign-in
    private final Map<String, List<String>> captures = new HashMap<>(); // "userId/courseId" -> image paths
    private final List<Course> courses = List.of(
            new Course(1, 1, "安全生产基础", "王老师", "安全生产的法规、责任与日常检查。"),
            new Course(2, 1, "消防安全常识", "李老师", "火灾预防、灭火器使用与疏散。"),
            new Course(3, 2, "电工技能入门", "张老师", "电路基础、工具使用与安全操作。"),
            new Course(4, 2, "焊接工艺实训", "赵老师", "常用焊接方法与质量检验。"),
            new Course(5, 3, "职业道德与素养", "陈老师", "职业规范、沟通与团队协作。"),
            new Course(6, 3, "劳动法规解读", "刘老师", "劳动合同、工时与劳动保护。"));

    private GatewayStandIn(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        routes.put("GET /jwt/verify/appSend", r -> sendCode(phoneInSecret(r.rawQuery)));
        routes.put("POST /jwt/verify/sendCode", r -> sendCode(r.q("phone")));
        routes.put("POST /jwt/oauth/phoneLoginApp", this::smsLogin);
        routes.put("POST /jwt/oauth/phonePwdLogin", this::pwdLogin);
        routes.put("GET /jwt/user/info", r -> ok(r.user()));
        routes.put("POST /jwt/user/setPassword", this::setPassword);
        routes.put("POST /fs/upload", r -> ok(Map.of("url", store(r.part("file")))));
        routes.put("POST /beetle/idcard/geIdCardInfo", this::readIdCard);
        routes.put("POST /beetle/fs/real/auth", this::realAuth);
        routes.put("POST /api/app/setAuthInfo", this::setAuthInfo);
        routes.put("GET /api/app/parentalSupervision", this::supervision);
        routes.put("GET /fscloudcourse/course/list", this::courseList);
        routes.put("GET /fscloudcourse/course/detail", r -> ok(course(r.q("courseId"))));
        routes.put("POST /fscloudcourse/cloudtraincoursefaceidentify/queryByCourseId",
                r -> ok(Map.of("state", signedIn.contains(userCourse(r)) ? 1 : 0)));
        routes.put("POST /fscloudcourse/cloudtraincoursefaceidentify/add", this::faceSignIn);
        routes.put("POST /fscloudcourse/cloudtraincoursecapture/addCaptureImgList", this::addCaptures);
        routes.put("POST /fscloudcourse/cloudtraincoursecapture/queryCaptureImgList",
                r -> ok(captures.getOrDefault(userCourse(r), List.of())));
        routes.put("POST /api/router/rest", this::faceVerify);
    }

    /** Starts a stand-in on the port (0 = a free one). */
    public static GatewayStandIn start(int port) {
        try {
            GatewayStandIn gw = new GatewayStandIn(port);
            gw.server.start();
            return gw;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void main(String[] args) {
        GatewayStandIn gw = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Gateway stand-in at " + gw.url());
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The last SMS code issued for the phone, or null. */
    public synchronized String lastCode(String phone) {
        return codes.get(phone);
    }

    /** Seeds a user who has set a password (newUser false); returns its id. */
    public synchronized int addUser(String mobile, String password) {
        if (byMobile(mobile) != null) throw new IllegalArgumentException("user exists: " + mobile);
        User u = newUser(mobile);
        u.password = password;
        return u.id;
    }

    private Object sendCode(String phone) {
        if (blank(phone)) throw new Fail(201, "请输入手机号");
        String code = String.format("%06d", RANDOM.nextInt(1_000_000));
        codes.put(phone, code);
        System.out.println("SMS code for " + phone + ": " + code);
        return ok(null);
    }

    private Object smsLogin(Req r) {
        String phone = str(r.json().get("phone"));
        String code = str(r.json().get("verifychkcode"));
        if (blank(phone) || blank(code) || !code.equals(codes.get(phone))) throw new Fail(201, "验证码错误");
        User u = byMobile(phone);
        if (u == null) {
            u = newUser(phone);
            u.newUser = true;
        }
        return token(u);
    }

    private Object pwdLogin(Req r) {
        User u = byMobile(str(r.json().get("phone")));
        if (u == null || u.password == null || !u.password.equals(str(r.json().get("password")))) {
            throw new Fail(201, "手机号或密码错误");
        }
        return token(u);
    }

    private Object setPassword(Req r) {
        User u = r.user();
        String mobile = r.q("mobile");
        String password = r.q("password");
        String code = r.q("code");
        if (!u.mobile.equals(mobile)) throw new Fail(201, "手机号与当前账号不符");
        if (blank(code) || !code.equals(codes.get(mobile))) throw new Fail(201, "验证码错误");
        if (blank(password)) throw new Fail(201, "请输入密码");
        u.password = password;
        u.newUser = false;
        return ok(null);
    }

    private Object readIdCard(Req r) {
        r.user();
        StoredFile image = r.part("code");
        String[] card = cardText(image.bytes);
        if (card == null) throw new Fail(201, "身份证识别失败，请重新拍摄");
        String url = store(image);
        ocr.put(url, card);
        return ok(Map.of("imgUrl", url, "name", card[0], "cardNo", card[1]));
    }

    private Object realAuth(Req r) {
        User u = r.user();
        Map<String, Object> body = r.json();
        String name = str(body.get("name"));
        String idcard = str(body.get("idcard"));
        if (!files.containsKey(str(body.get("personUrl")))) throw new Fail(201, "本人照片未上传");
        if (!files.containsKey(str(body.get("idcardBackUrl")))) throw new Fail(201, "身份证反面未上传");
        String[] card = ocr.get(str(body.get("idcardFrontUrl")));
        if (card == null) throw new Fail(201, "身份证正面未识别，请重新拍摄");
        if (!card[0].equals(name)) throw new Fail(201, "姓名与身份证不符");
        if (!card[1].equals(idcard)) throw new Fail(201, "身份证号与身份证不符");
        u.authName = name;
        u.authNum = idcard;
        return ok(u);
    }

    private Object setAuthInfo(Req r) {
        User u = r.user();
        String name = r.q("auth_name");
        String num = r.q("auth_num");
        if (blank(name) || blank(num)) throw new Fail(201, "请填写姓名和身份证号");
        u.authName = name;
        u.authNum = num;
        return ok(u);
    }

    private Object supervision(Req r) {
        User u = r.user();
        List<Map<String, String>> items = new ArrayList<>();
        items.add(item("实名认证", blank(u.authNum) ? "未认证" : "已认证：" + u.authName));
        for (Course c : courses) {
            String key = u.id + "/" + c.id;
            int shots = captures.getOrDefault(key, List.of()).size();
            if (signedIn.contains(key) || shots > 0) {
                items.add(item(c.title, (signedIn.contains(key) ? "已人脸签到" : "未人脸签到") + "，学习中抓拍 " + shots + " 次"));
            }
        }
        if (items.size() == 1) items.add(item("课程学习", "暂无学习记录"));
        return ok(items);
    }

    private Object courseList(Req r) {
        int type = toInt(r.q("courseType"));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Course c : courses) {
            if (c.courseType == type) {
                list.add(Map.of("id", c.id, "title", c.title, "teacher", c.teacher));
            }
        }
        return ok(list);
    }

    private Object faceSignIn(Req r) {
        String key = userCourse(r);
        if (blank(str(r.json().get("faceIdentifyImg")))) throw new Fail(201, "缺少人脸照片");
        signedIn.add(key);
        return ok(null);
    }

    private Object addCaptures(Req r) {
        String key = userCourse(r);
        Object images = r.json().get("captureImgList");
        if (!(images instanceof List) || ((List<?>) images).isEmpty()) throw new Fail(201, "缺少抓拍照片");
        for (Object image : (List<?>) images) captures.computeIfAbsent(key, k -> new ArrayList<>()).add(str(image));
        return ok(null);
    }

    /** Answers FaceResponse JSON, not the envelope. */
    private Object faceVerify(Req r) {
        Map<String, String> form = pairs(new String(r.body, UTF_8), "&", true);
        TreeMap<String, String> signed = new TreeMap<>(form);
        signed.remove("sign");
        StringBuilder content = new StringBuilder();
        signed.forEach((k, v) -> {
            if (!blank(k) && !blank(v)) content.append(k).append(v);
        });
        boolean knownApp = System.getProperty("unitid.appKey", APP_KEY).equals(form.get("appKey"));
        if (!knownApp || !hmacHex(System.getProperty("unitid.appSecret", APP_SECRET), content.toString()).equals(form.get("sign"))) {
            return Map.of("message", "签名错误");
        }
        boolean success = isBase64(form.get("image")) && !blank(form.get("realname")) && !blank(form.get("idcard"));
        return Map.of("result", Map.of("success", success), "message", success ? "认证通过" : "认证未通过：照片、姓名或身份证号缺失");
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getPath();
            if ("GET".equals(ex.getRequestMethod()) && path.startsWith("/files/")) {
                StoredFile f = files.get(url() + path);
                if (f == null) send(ex, 404, "text/plain", "no such file".getBytes(UTF_8));
                else send(ex, 200, f.type, f.bytes);
                return;
            }
            Route route = routes.get(ex.getRequestMethod() + " " + path);
            Object answer;
            if (route == null) {
                answer = envelope("fail", 404, "没有这个接口：" + path, null);
            } else {
                try {
                    answer = route.answer(new Req(ex));
                } catch (Fail f) {
                    answer = envelope("fail", f.code, f.getMessage(), null);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    answer = envelope("fail", 201, "请求有误：" + e, null);
                }
            }
            send(ex, route == null ? 404 : 200, "application/json;charset=utf-8", GSON.toJson(answer).getBytes(UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        ex.getResponseBody().write(bytes);
    }

    private static Map<String, Object> envelope(String result, int code, String msg, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("result", result);
        m.put("rescode", code);
        m.put("msg", msg);
        m.put("data", data);
        return m;
    }

    private static Map<String, Object> ok(Object data) {
        return envelope("ok", 200, "成功", data);
    }

    private Object token(User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u.id);
        return ok(Map.of("token", token));
    }

    private User newUser(String mobile) {
        User u = new User();
        u.id = users.size() + 1;
        u.mobile = mobile;
        users.put(u.id, u);
        return u;
    }

    private User byMobile(String mobile) {
        return users.values().stream().filter(u -> u.mobile.equals(mobile)).findFirst().orElse(null);
    }

    private Course course(Object id) {
        int n = toInt(id);
        return courses.stream().filter(c -> c.id == n).findFirst().orElseThrow(() -> new Fail(201, "课程不存在"));
    }

    /** "userId/courseId" from the body; the token's user when the body names none. */
    private String userCourse(Req r) {
        Object userId = r.json().get("userId");
        int user = userId == null ? r.user().id : toInt(userId);
        if (!users.containsKey(user)) throw new Fail(201, "用户不存在");
        return user + "/" + course(r.json().get("courseId")).id;
    }

    private String store(StoredFile f) {
        String url = url() + "/files/" + (files.size() + 1);
        files.put(url, f);
        return url;
    }

    /** The appSend secret arrives unencoded: "secret=phone&<phone>@behaviour&5@timestamp&<ms>". */
    private static String phoneInSecret(String rawQuery) {
        int at = rawQuery.indexOf("secret=phone&");
        int end = at < 0 ? -1 : rawQuery.indexOf('@', at);
        return end < 0 ? null : rawQuery.substring(at + "secret=phone&".length(), end);
    }

    /** The ID-card camera stand-in ends the JPEG with the line "IDCARD name=<name>;cardNo=<number>". */
    private static String[] cardText(byte[] bytes) {
        int at = new String(bytes, ISO_8859_1).lastIndexOf("IDCARD ");
        if (at < 0) return null;
        Map<String, String> fields = pairs(new String(bytes, at + 7, bytes.length - at - 7, UTF_8).trim(), ";", false);
        String name = fields.get("name");
        String cardNo = fields.get("cardNo");
        return blank(name) || blank(cardNo) ? null : new String[]{name.trim(), cardNo.trim()};
    }

    private static Map<String, String> pairs(String text, String separator, boolean urlDecode) {
        Map<String, String> m = new HashMap<>();
        for (String pair : text.split(separator)) {
            int eq = pair.indexOf('=');
            if (eq < 0) continue;
            String k = pair.substring(0, eq);
            String v = pair.substring(eq + 1);
            m.put(urlDecode ? URLDecoder.decode(k, UTF_8) : k, urlDecode ? URLDecoder.decode(v, UTF_8) : v);
        }
        return m;
    }

    private static boolean isBase64(String s) {
        try {
            return !blank(s) && Base64.getDecoder().decode(s.replaceAll("\\s", "")).length > 0;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    private static String hmacHex(String key, String content) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes(UTF_8), "HmacSHA256"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(content.getBytes(UTF_8))) hex.append(String.format("%02X", b));
            return hex.toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String contentType(byte[] b) {
        if (b.length > 1 && (b[0] & 0xFF) == 0xFF && (b[1] & 0xFF) == 0xD8) return "image/jpeg";
        if (b.length > 3 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G') return "image/png";
        return "application/octet-stream";
    }

    private static Map<String, String> item(String title, String content) {
        return Map.of("title", title, "content", content);
    }

    private static String str(Object x) {
        return x == null ? null : x.toString();
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static int toInt(Object x) {
        if (x instanceof Number) return ((Number) x).intValue();
        try {
            return Integer.parseInt(String.valueOf(x).trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private interface Route {
        Object answer(Req r);
    }

    /** A refusal: answered as fail with its rescode and message. */
    private static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private record StoredFile(byte[] bytes, String type) {
    }

    /** Serialized as UserInfoBean; the password stays out. */
    private static final class User {
        int id;
        String mobile;
        transient String password;
        boolean newUser;
        String authName;
        String authNum;
    }

    private static final class Course {
        final int id;
        final transient int courseType;
        final String title;
        final String teacher;
        final String intro;

        Course(int id, int courseType, String title, String teacher, String intro) {
            this.id = id;
            this.courseType = courseType;
            this.title = title;
            this.teacher = teacher;
            this.intro = intro;
        }
    }

    private final class Req {
        final HttpExchange ex;
        final byte[] body;
        final String rawQuery;
        private Map<String, Object> json;

        Req(HttpExchange ex) {
            this.ex = ex;
            try {
                body = ex.getRequestBody().readAllBytes();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            rawQuery = Objects.toString(ex.getRequestURI().getRawQuery(), "");
        }

        String q(String key) {
            return pairs(rawQuery, "&", true).get(key);
        }

        @SuppressWarnings("unchecked")
        Map<String, Object> json() {
            if (json == null) json = GSON.fromJson(new String(body, UTF_8), Map.class);
            if (json == null) json = new HashMap<>();
            return json;
        }

        /** The user of the raw Authorization token; fail 202 when there is none. */
        User user() {
            Integer id = tokens.get(ex.getRequestHeaders().getFirst("Authorization"));
            if (id == null) throw new Fail(202, "请先登录");
            return users.get(id);
        }

        /** The multipart/form-data part named field. */
        StoredFile part(String field) {
            Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(Objects.toString(ex.getRequestHeaders().getFirst("Content-Type"), ""));
            if (!b.find()) throw new Fail(201, "需要 multipart/form-data");
            String text = new String(body, ISO_8859_1);
            String delimiter = "--" + b.group(1);
            Pattern named = Pattern.compile("(?i)\\bname=\"" + Pattern.quote(field) + "\"");
            for (int at = text.indexOf(delimiter); at >= 0; ) {
                int head = at + delimiter.length() + 2;
                int next = text.indexOf("\r\n" + delimiter, head);
                int split = text.indexOf("\r\n\r\n", head);
                if (next < 0 || split < 0 || split > next) break;
                String headers = text.substring(head, split);
                if (named.matcher(headers).find()) {
                    byte[] bytes = Arrays.copyOfRange(body, split + 4, next);
                    Matcher type = Pattern.compile("(?i)content-type:\\s*([^\\r\\n]+)").matcher(headers);
                    return new StoredFile(bytes, type.find() ? type.group(1).trim() : contentType(bytes));
                }
                at = next + 2;
            }
            throw new Fail(201, "缺少上传字段 " + field);
        }
    }
}
