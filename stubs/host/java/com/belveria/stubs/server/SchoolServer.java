package com.belveria.stubs.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the school attendance server (host side, for runs and tests on this machine).
 *
 * <p>It serves every endpoint the app calls: the operator login
 * ({@code .../acc-campus-attendance/api/opUser/login}) and the ConsumeApi calls
 * ({@code .../api/school/student/listCardInfo}, {@code detail}, {@code .../api/school/attendance/faceQuery},
 * {@code faceBind}, {@code report}, {@code getAccountInfo}, {@code updatePwd}, {@code list}). Requests are
 * matched by the end of their path, so any scheme, host, port and prefix works (the app is pointed here
 * with the system property {@code school.server}). Every answer is HTTP 200 with the JSON envelope
 * {@code {status, info, data}}; status 0 means success.
 *
 * <p><b>Login is a sign-in stand-in.</b> The app sends its password RSA-encrypted with the real server's
 * public key, so this stand-in cannot read it: it accepts any password for a login name listed in the
 * seed and refuses unknown names. Likewise updatePwd is accepted without being read.
 *
 * <p>Every other call must carry the {@code token} header of a live session (else JSON status 401, which
 * makes the app log in again once) and a body {@code signature} made as the app's SignUtil.getSign does
 * with that session's sessionKey (else status 403). {@link #failNext} makes one endpoint answer a refusal
 * once (a 414, a wrong old password), which the stand-in cannot judge by itself.
 *
 * <p>State comes from a seed file (see stubs/host/seed.json): {@code operators} (login names),
 * {@code school} (account info and the school/home times used to mark late arrivals and early leaves),
 * {@code people} (students type 0, teachers type 1) and {@code generated} (that many extra students made
 * deterministically). Faces bound at run time are served back at {@code /faces/<id>.jpg}.
 */
public class SchoolServer {

    /** Mean absolute difference (in standard deviations) under which two faces count as the same. */
    public static final double MATCH_THRESHOLD = 0.45;

    /** One student (type 0) or teacher (type 1); the first ten fields are the app's Student fields. */
    public static class Person {
        public long id;
        public String name;
        public String stuNo;
        public int type;
        public String icNo;
        /** 2 = valid card. */
        public int cardStatus = 2;
        public String code;
        /** 0 = valid QR code. */
        public int codeStatus;
        public String schCode;
        public String faceImageUrl;
        public Long level;
        public String gradeName;
        public String className;
        byte[] faceJpeg;
        double[] face;
    }

    private final JSONObject school;
    private final List<String> operators = new ArrayList<>();
    private final Map<Long, Person> people = new TreeMap<>();
    private final Map<String, String> sessions = new HashMap<>();   // token -> sessionKey
    private final List<JSONObject> records = new ArrayList<>();
    private final Map<String, JSONObject> failures = new HashMap<>();   // path end -> one answer
    private final SecureRandom random = new SecureRandom();
    private int generatedCount;
    private HttpServer server;
    private boolean verbose;

    public SchoolServer(File seedFile) throws IOException {
        this(JSON.parseObject(new String(Files.readAllBytes(seedFile.toPath()), StandardCharsets.UTF_8)));
    }

    public SchoolServer(JSONObject seed) {
        school = seed.getJSONObject("school") != null ? seed.getJSONObject("school") : new JSONObject();
        JSONArray ops = seed.getJSONArray("operators");
        for (int i = 0; ops != null && i < ops.size(); i++) {
            operators.add(ops.getJSONObject(i).getString("loginName"));
        }
        JSONArray list = seed.getJSONArray("people");
        for (int i = 0; list != null && i < list.size(); i++) {
            addPerson(list.getJSONObject(i).toJavaObject(Person.class));
        }
        generate(seed.getIntValue("generated"));
    }

    // ---------------------------------------------------------------- Java API for runs and tests

    /** Starts on 127.0.0.1 at the given port (0 picks a free one). */
    public synchronized SchoolServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public synchronized int port() {
        return server.getAddress().getPort();
    }

    /** The value for the system property school.server. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public void setVerbose(boolean verbose) {
        this.verbose = verbose;
    }

    /** Forgets every session, as a server restart does: the next call with an old token gets 401. */
    public synchronized void dropSessions() {
        sessions.clear();
    }

    /**
     * Makes the next call whose path ends with {@code endpoint} (e.g. "getAccountInfo") answer
     * {@code status} and {@code info} instead, once: the refusals a real server gives (414, a wrong
     * old password) that the stand-in cannot judge by itself.
     */
    public synchronized void failNext(String endpoint, int status, String info) {
        failures.put(endpoint, reply(status, info, null));
    }

    public synchronized void addPerson(Person p) {
        if (p.schCode == null) {
            p.schCode = school.getString("schCode");
        }
        people.put(p.id, p);
    }

    public synchronized Person removePerson(long id) {
        return people.remove(id);
    }

    public synchronized Person person(long id) {
        return people.get(id);
    }

    public synchronized List<Person> people() {
        return new ArrayList<>(people.values());
    }

    /** Adds n students with ids 10001.., student numbers G0001.., cards 8000000000000001.. and codes QR-G0001... */
    public synchronized void generate(int n) {
        for (int i = 0; i < n; i++) {
            int k = ++generatedCount;
            Person p = new Person();
            p.id = 10000 + k;
            p.name = "Generated Student " + k;
            p.stuNo = String.format("G%04d", k);
            p.icNo = String.format("8%015d", k);
            p.code = String.format("QR-G%04d", k);
            p.gradeName = "Grade " + (1 + k % 6);
            p.level = 1L;
            addPerson(p);
        }
    }

    /** Binds a face as faceBind does; false when the bytes are no decodable image or the id is unknown. */
    public synchronized boolean bindFace(long id, byte[] jpeg) {
        Person p = people.get(id);
        double[] face = FaceMatch.signature(jpeg);
        if (p == null || face == null) {
            return false;
        }
        p.faceJpeg = jpeg;
        p.face = face;
        p.faceImageUrl = null;   // served from here, see json(Person, base)
        return true;
    }

    /** The attendance records received by report, in arrival order, each with the sending deviceSn. */
    public synchronized List<JSONObject> records() {
        return new ArrayList<>(records);
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String base = "http://" + ex.getRequestHeaders().getFirst("Host");
        byte[] out;
        String type = "application/json; charset=utf-8";
        int code = 200;
        try {
            byte[] in = readAll(ex.getRequestBody());
            synchronized (this) {
                if (path.startsWith("/faces/")) {
                    Person p = people.get(parseId(path));
                    out = p == null || p.faceJpeg == null ? null : p.faceJpeg;
                    type = "image/jpeg";
                    if (out == null) {
                        code = 404;
                        out = new byte[0];
                    }
                } else {
                    JSONObject answer = answer(path, ex.getRequestHeaders().getFirst("token"),
                            new String(in, StandardCharsets.UTF_8), base);
                    if (answer == null) {
                        code = 404;
                        answer = reply(404, "no such endpoint: " + path, null);
                    }
                    out = answer.toJSONString().getBytes(StandardCharsets.UTF_8);
                }
            }
        } catch (RuntimeException e) {
            out = reply(500, "server error: " + e, null).toJSONString().getBytes(StandardCharsets.UTF_8);
        }
        if (verbose) {
            System.out.println(ex.getRequestMethod() + " " + path + " -> " + code + " "
                    + (type.startsWith("image") ? out.length + " bytes" : new String(out, StandardCharsets.UTF_8)));
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** The JSON answer for one request, or null for an unknown path. */
    private JSONObject answer(String path, String token, String text, String base) {
        JSONObject body;
        try {
            body = text.isEmpty() ? new JSONObject() : JSON.parseObject(text);
        } catch (RuntimeException e) {
            return reply(1, "body is not JSON", null);
        }
        for (String end : failures.keySet()) {
            if (path.endsWith(end)) {
                return failures.remove(end);
            }
        }
        if (path.endsWith("acc-campus-attendance/api/opUser/login")) {
            return login(body);
        }
        if (!path.contains("api/school/")) {
            return null;
        }
        String sessionKey = token == null ? null : sessions.get(token);
        if (sessionKey == null) {
            return reply(401, "not logged in or session expired", null);
        }
        if (!sign(body, sessionKey).equals(body.getString("signature"))) {
            return reply(403, "signature check failed", null);
        }
        if (path.endsWith("api/school/student/listCardInfo")) {
            return listCardInfo(body, base);
        } else if (path.endsWith("api/school/student/detail")) {
            Person p = people.get(body.getLongValue("id"));
            return p == null ? reply(1, "no such person", null) : reply(0, "ok", json(p, base));
        } else if (path.endsWith("api/school/attendance/faceBind")) {
            return faceBind(body, base);
        } else if (path.endsWith("api/school/attendance/faceQuery")) {
            return faceQuery(body, base);
        } else if (path.endsWith("api/school/attendance/report")) {
            return report(body);
        } else if (path.endsWith("api/school/attendance/getAccountInfo")) {
            JSONObject info = new JSONObject();
            for (String k : new String[]{"schName", "schCode", "address", "contactUser", "contactPhone"}) {
                info.put(k, school.getString(k));
            }
            return reply(0, "ok", info);
        } else if (path.endsWith("api/school/attendance/updatePwd")) {
            // Both passwords arrive RSA-encrypted for the real server; the stand-in cannot read them.
            return reply(0, "ok", null);
        } else if (path.endsWith("api/school/attendance/list")) {
            return recordList(body);
        }
        return null;
    }

    private JSONObject login(JSONObject body) {
        String name = body.getString("loginName");
        if (name == null || !operators.contains(name.trim())) {
            return reply(1, "unknown login name: " + name, null);
        }
        String token = hex(16);
        String sessionKey = hex(16);
        sessions.put(token, sessionKey);
        JSONObject user = new JSONObject();
        user.put("id", operators.indexOf(name.trim()) + 1);
        user.put("operAccount", name.trim());
        user.put("servAccount", name.trim());
        user.put("name", name.trim());
        user.put("schCode", school.getString("schCode"));
        JSONObject setting = new JSONObject();
        setting.put("schoolTime", school.getString("schoolTime"));
        setting.put("homeTime", school.getString("homeTime"));
        JSONObject data = new JSONObject();
        data.put("token", token);
        data.put("sessionKey", sessionKey);
        data.put("user", user);
        data.put("attendanceAccountSetting", setting);
        return reply(0, "ok", data);
    }

    private JSONObject listCardInfo(JSONObject body, String base) {
        List<Person> all = new ArrayList<>(people.values());
        JSONArray list = new JSONArray();
        for (Person p : page(all, body)) {
            list.add(json(p, base));
        }
        JSONObject data = new JSONObject();
        data.put("status", 0);
        data.put("info", "ok");
        data.put("totalCount", all.size());
        data.put("list", list);
        return reply(0, "ok", data);
    }

    private JSONObject faceBind(JSONObject body, String base) {
        long id = body.getLongValue("userId");
        if (!people.containsKey(id)) {
            return reply(1, "no such person: " + id, null);
        }
        if (!bindFace(id, decode(body.getString("imageBase64")))) {
            return reply(1, "no face image could be read", null);
        }
        return reply(0, "ok", faceInfo(people.get(id), base));
    }

    private JSONObject faceQuery(JSONObject body, String base) {
        double[] face = FaceMatch.signature(decode(body.getString("imageBase64")));
        if (face == null) {
            return reply(1, "no face image could be read", null);
        }
        Long only = body.containsKey("stuId") ? body.getLong("stuId") : null;
        Person best = null;
        double bestDiff = Double.MAX_VALUE;
        for (Person p : people.values()) {
            if (p.face != null && (only == null || only == p.id)) {
                double d = FaceMatch.difference(face, p.face);
                if (d < bestDiff) {
                    best = p;
                    bestDiff = d;
                }
            }
        }
        if (best == null || bestDiff >= MATCH_THRESHOLD) {
            return reply(1, best == null ? "no face registered" : "face not recognised", null);
        }
        return reply(0, "ok", faceInfo(best, base));
    }

    private JSONObject report(JSONObject body) {
        JSONArray info = body.getJSONArray("info");
        if (info == null) {
            return reply(1, "no records", null);
        }
        for (int i = 0; i < info.size(); i++) {
            JSONObject r = info.getJSONObject(i);
            r.put("deviceSn", body.getString("deviceSn"));
            records.add(r);
        }
        JSONObject data = new JSONObject();
        data.put("status", 0);
        data.put("info", "ok");
        return reply(0, "ok", data);
    }

    /**
     * One row per day and person: arrival = first record of the day, leave = last one (only when the
     * day has two or more). Status 0 = normal, 2 = later than schoolTime / earlier than homeTime (the
     * app shows 0 as normal, anything else as abnormal). stuNo, when given, matches part of the number.
     */
    private JSONObject recordList(JSONObject body) {
        LocalDate from = day(body.getString("startTime"), LocalDate.MIN);
        LocalDate to = day(body.getString("endTime"), LocalDate.MAX);
        String stuNo = body.getString("stuNo");
        Integer role = body.getInteger("attendanceRole");
        Map<String, List<JSONObject>> groups = new TreeMap<>();
        Map<String, Person> who = new HashMap<>();
        for (JSONObject r : records) {
            Person p = owner(r);
            LocalDate d = Instant.ofEpochMilli(r.getLongValue("createTime")).atZone(ZoneId.systemDefault()).toLocalDate();
            if (p == null || d.isBefore(from) || d.isAfter(to) || (role != null && p.type != role)
                    || (stuNo != null && !stuNo.isEmpty() && (p.stuNo == null || !p.stuNo.contains(stuNo)))) {
                continue;
            }
            String key = d + "/" + String.format("%019d", p.id);
            groups.computeIfAbsent(key, k -> new ArrayList<>()).add(r);
            who.put(key, p);
        }
        List<JSONObject> rows = new ArrayList<>();
        for (Map.Entry<String, List<JSONObject>> e : groups.entrySet()) {
            List<JSONObject> day = e.getValue();
            day.sort((a, b) -> Long.compare(a.getLongValue("createTime"), b.getLongValue("createTime")));
            Person p = who.get(e.getKey());
            JSONObject row = new JSONObject();
            row.put("stuNo", p.stuNo);
            row.put("stuName", p.name);
            row.put("level", p.level);
            row.put("gradeName", p.gradeName);
            row.put("className", p.className);
            put(row, "school", day.get(0), "schoolTime", true);
            if (day.size() > 1) {
                put(row, "home", day.get(day.size() - 1), "homeTime", false);
            }
            rows.add(row);
        }
        JSONObject data = new JSONObject();
        data.put("totalCount", rows.size());
        data.put("list", new JSONArray(new ArrayList<Object>(page(rows, body))));
        return reply(0, "ok", data);
    }

    private void put(JSONObject row, String prefix, JSONObject r, String limitKey, boolean late) {
        long time = r.getLongValue("createTime");
        String limit = school.getString(limitKey);
        int status = 0;
        if (limit != null && !limit.isEmpty()) {
            LocalTime at = Instant.ofEpochMilli(time).atZone(ZoneId.systemDefault()).toLocalTime();
            LocalTime lim = LocalTime.parse(limit.length() == 4 ? "0" + limit : limit);
            status = (late ? at.isAfter(lim) : at.isBefore(lim)) ? 2 : 0;
        }
        row.put(prefix + "AttendanceTime", time);
        row.put(prefix + "AttendanceStatus", status);
        row.put(prefix + "AttendanceType", r.getIntValue("attendanceType"));
    }

    // ---------------------------------------------------------------- helpers

    /** SignUtil.getSign: SHA-1 over sorted "k=v&" of the non-empty fields but signature, + "sessionKey=" + key. */
    static String sign(JSONObject body, String sessionKey) {
        StringBuilder sb = new StringBuilder();
        for (String key : new TreeMap<>(body).keySet()) {
            String val = body.getString(key);
            if (!key.equals("signature") && val != null && !val.isEmpty()) {
                sb.append(key).append('=').append(val).append('&');
            }
        }
        if (sessionKey != null && !sessionKey.isEmpty()) {
            sb.append("sessionKey=").append(sessionKey);
        }
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(sb.toString().getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static JSONObject reply(int status, String info, Object data) {
        JSONObject o = new JSONObject();
        o.put("status", status);
        o.put("info", info);
        o.put("data", data);
        return o;
    }

    private static JSONObject json(Person p, String base) {
        JSONObject o = new JSONObject();
        o.put("id", p.id);
        o.put("icNo", p.icNo);
        o.put("name", p.name);
        o.put("stuNo", p.stuNo);
        o.put("type", p.type);
        o.put("cardStatus", p.cardStatus);
        o.put("schCode", p.schCode);
        o.put("faceImageUrl", faceUrl(p, base));
        o.put("code", p.code);
        o.put("codeStatus", p.codeStatus);
        return o;
    }

    private static JSONObject faceInfo(Person p, String base) {
        JSONObject o = new JSONObject();
        o.put("stuId", p.id);
        o.put("stuNo", p.stuNo);
        o.put("name", p.name);
        o.put("type", p.type);
        o.put("cardNo", p.icNo);
        o.put("imageUrl", faceUrl(p, base));
        return o;
    }

    private static String faceUrl(Person p, String base) {
        return p.faceJpeg != null ? base + "/faces/" + p.id + ".jpg" : p.faceImageUrl;
    }

    /** The person a report record names: by stuId, else by card number. */
    private Person owner(JSONObject r) {
        Person p = people.get(r.getLongValue("stuId"));
        if (p == null && r.getString("icNo") != null) {
            for (Person q : people.values()) {
                if (r.getString("icNo").equals(q.icNo)) {
                    return q;
                }
            }
        }
        return p;
    }

    /** pageIndex is 1-based; a missing pageSize means everything. */
    private static <T> List<T> page(List<T> all, JSONObject body) {
        int size = body.getIntValue("pageSize") > 0 ? body.getIntValue("pageSize") : Math.max(all.size(), 1);
        int from = (Math.max(body.getIntValue("pageIndex"), 1) - 1) * size;
        return from >= all.size() ? Collections.<T>emptyList() : all.subList(from, Math.min(all.size(), from + size));
    }

    private static LocalDate day(String text, LocalDate fallback) {
        return text == null || text.isEmpty() ? fallback : LocalDate.parse(text.trim());
    }

    private static byte[] decode(String base64) {
        try {
            return base64 == null ? null : Base64.getMimeDecoder().decode(base64);   // the app uses Base64.DEFAULT (line breaks)
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static long parseId(String path) {
        try {
            return Long.parseLong(path.substring("/faces/".length()).replace(".jpg", ""));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** Usage: SchoolServer [port (default 18080)] [seed file (default stubs/host/seed.json)] */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        File seed = new File(args.length > 1 ? args[1] : "stubs/host/seed.json");
        final SchoolServer s = new SchoolServer(seed).start(port);
        s.setVerbose(true);
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        System.out.println("School server stand-in on " + s.baseUrl() + " with " + s.people().size()
                + " people from " + seed);
        System.out.println("-Dschool.server=" + s.baseUrl());
    }
}
