/*
 * Checks operator login and the session layer under it, in two ways. The first way drives the
 * kiosk screens through KioskTest's helpers against its local server. The second calls
 * LoginInterceptor directly, through an OkHttp client whose next interceptor is the in-memory
 * FakeServer. The screen tests type into the login fields and then read the current fragment and
 * the stored preferences; the session tests either drop sessions on the server or make it fail one
 * named call. The signing tests read back each request FakeServer recorded and recompute its
 * signature with SignUtil. LoginInterceptor reads the LoginManager singleton, so each token or
 * session-key check needs signIn to run first.
 */
package com.belveria.school.record;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belveria.dbg.common.util.ToolsUtil;
import com.belveria.school.login.LoginManager;
import com.belveria.school.login.http.LoginInterceptor;
import com.belveria.school.login.util.SignUtil;
import com.belveria.school.record.ui.home.HomeFragment;
import com.belveria.school.record.ui.login.LoginFragment;
import com.belveria.school.record.ui.setting.InfoFragment;

import org.junit.Test;

import java.security.MessageDigest;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Log in, and the session rules under it: request signing and the expiry handling. */
public class LoginTest extends KioskTest {

    /**
     * Media type for the bodies FakeServer.call sends and for the bodies FakeServer answers with.
     */
    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");

    @Test
    public void logsInWithKnownNameAndRefusesUnknownOne() {
        MainActivity activity = launch();
        type(R.id.et_name, "nobody");
        type(R.id.et_pwd, "abc");
        // The name is "nobody" both times, so the button's clickability is decided by the password
        // field: "abc" leaves it off and PASSWORD turns it on.
        assertFalse(activity.findViewById(R.id.btn_login).isClickable());
        type(R.id.et_pwd, PASSWORD);
        assertTrue(activity.findViewById(R.id.btn_login).isClickable());

        activity.findViewById(R.id.btn_login).performClick();
        // The answer arrives asynchronously; a non-empty info line shows the server has replied
        // before the message and the screen are checked.
        await(() -> !text(R.id.tv_login_info).isEmpty());
        assertEquals("unknown login name: nobody", text(R.id.tv_login_info));
        assertTrue(screen() instanceof LoginFragment);

        // Only the name changes here; the password field still holds PASSWORD from above.
        type(R.id.et_name, OPERATOR);
        activity.findViewById(R.id.btn_login).performClick();
        await(() -> screen() instanceof HomeFragment);
        assertEquals(OPERATOR, prefs().getStringValue(Constants.USERNAME, ""));
        // The password is stored as the MD5 hex of what was typed, not as typed.
        assertEquals(ToolsUtil.md5Hex(PASSWORD), prefs().getStringValue(Constants.PASSWORD, ""));
    }

    @Test
    public void lostSessionLogsInAgainAndRepeatsTheCall() {
        signIn();
        String token = LoginManager.getInstance().getToken();
        launch();
        // Dropping the server's sessions makes the stored token stale, so the account-info call
        // made by InfoFragment fails as expired.
        server.dropSessions();
        NavigationUtil.navigation(controller.get().getSupportFragmentManager(), R.id.fragment_container, InfoFragment.class, null);
        await(() -> "Riverside Primary School".equals(text(R.id.tv_school)));
        // A new token together with the school name on InfoFragment means the app logged in again
        // and repeated the call, rather than leaving the screen.
        assertNotEquals(token, LoginManager.getInstance().getToken());
        assertTrue(screen() instanceof InfoFragment);
    }

    @Test
    public void refusedSessionOpensLogin() {
        signIn();
        launch();
        // Unlike a dropped session, a getAccountInfo refusal with status 414 does not lead to a
        // new login: the app clears the session and opens LoginFragment.
        server.failNext("getAccountInfo", 414, "device taken over");
        NavigationUtil.navigation(controller.get().getSupportFragmentManager(), R.id.fragment_container, InfoFragment.class, null);
        await(() -> screen() instanceof LoginFragment);
        // The default "x" tells a name cleared to "" apart from a key that is merely absent.
        assertEquals("", prefs().getStringValue(Constants.USERNAME, "x"));
        assertFalse(LoginManager.getInstance().hasLogin());
    }

    @Test
    public void signsJsonBodiesWithSessionKeyAndTokenOnlyAfterLogin() throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("b", "2");
        params.put("a", "1");
        params.put("c", "");
        // Worked example: of {b=2, a=1, c=""} the empty c is dropped, the keys are sorted and the
        // session key is appended last, giving "a=1&b=2&sessionKey=k". That string is hashed to
        // uppercase SHA-1 hex.
        assertEquals(sha1("a=1&b=2&sessionKey=k"), SignUtil.getSign(params, "k"));

        FakeServer fake = new FakeServer();
        fake.call("https://h/api/school/attendance/list", "{\"pageIndex\":1}");
        // With no session the interceptor adds no token header and forwards the body byte for
        // byte.
        assertNull(fake.seen.get(0).header("token"));
        assertEquals("{\"pageIndex\":1}", body(fake.seen.get(0)));

        signIn();
        fake.call("https://h/api/school/attendance/list", "{\"pageIndex\":1}");
        Request signed = fake.seen.get(1);
        assertEquals(LoginManager.getInstance().getToken(), signed.header("token"));
        // After signIn the body is rewritten. It gains nonce, timestamp and deviceSn next to
        // pageIndex, plus a signature computed over all of those fields.
        JSONObject sent = JSON.parseObject(body(signed));
        assertNotNull(sent.getString("nonce"));
        assertNotNull(sent.getString("timestamp"));
        assertNotNull(sent.getString("deviceSn"));
        Map<String, String> fields = new HashMap<>();
        for (String key : sent.keySet()) {
            fields.put(key, sent.getString(key));
        }
        fields.remove("signature");
        // Every field except signature is fed back through getSign with the session key; a match
        // shows the interceptor signed exactly what it sent.
        assertEquals(SignUtil.getSign(fields, LoginManager.getInstance().getSessionKey()), sent.getString("signature"));

        // The login path is treated differently: no token header, the password is not sent as
        // typed, deviceSn is added, and no signature is attached.
        fake.call("https://h/api/acc-campus-attendance/api/opUser/login", "{\"loginName\":\"a\",\"password\":\"p\"}");
        Request login = fake.seen.get(2);
        assertNull(login.header("token"));
        JSONObject loginBody = JSON.parseObject(body(login));
        assertNotEquals("p", loginBody.getString("password"));
        assertNotNull(loginBody.getString("deviceSn"));
        assertNull(loginBody.getString("signature"));
    }

    @Test
    public void expiryIsReadFromTheJsonStatusOfSuccessfulRepliesAndRetriedOnce() throws Exception {
        signIn();
        String token = LoginManager.getInstance().getToken();
        String list = "https://h/api/school/attendance/list";

        // 401: one login with the stored name and password, then the call once more, newly signed.
        FakeServer fake = new FakeServer(200, "{\"status\":401}", 200, "{\"status\":401}");
        // FakeServer answers both attempts with HTTP 200 and {"status":401}. The interceptor logs
        // in once and repeats the call, then returns the second 401 unchanged, so exactly two
        // requests reach FakeServer.
        Response r = fake.call(list, "{\"pageIndex\":1}");
        assertEquals(2, fake.seen.size());
        assertEquals("{\"status\":401}", r.body().string());
        String renewed = LoginManager.getInstance().getToken();
        assertNotEquals(token, renewed);
        // The repeated request carries the renewed token, and its signature differs from the first
        // attempt's.
        assertEquals(renewed, fake.seen.get(1).header("token"));
        assertNotEquals(JSON.parseObject(body(fake.seen.get(0))).getString("signature"),
                JSON.parseObject(body(fake.seen.get(1))).getString("signature"));

        // Not expired: an HTTP error code, and any answer to a login call.
        fake = new FakeServer(500, "{\"status\":401}", 200, "{\"status\":401}");
        // An HTTP 500 is not read as expiry even though its body says 401; it is returned without
        // a retry.
        assertEquals("{\"status\":401}", fake.call(list, "{}").body().string());
        // A login call answered with status 401 is not retried either. That is one request for
        // each of the two calls, so seen holds 2 and the token is unchanged.
        fake.call("https://h/api/acc-campus-attendance/api/opUser/login", "{\"loginName\":\"a\",\"password\":\"p\"}");
        assertEquals(2, fake.seen.size());
        assertEquals(renewed, LoginManager.getInstance().getToken());

        // The stored name no longer logs in: the session ends and the first answer stands.
        app.getSharedPreferences("login", Context.MODE_PRIVATE).edit().putString("key_user", "gone").commit();
        fake = new FakeServer(200, "{\"status\":206,\"info\":\"expired\"}");
        assertEquals("{\"status\":206,\"info\":\"expired\"}", fake.call(list, "{}").body().string());
        assertEquals(1, fake.seen.size());
        assertFalse(LoginManager.getInstance().hasLogin());

        // A client made without re-login ends the session at once.
        signIn();
        fake = new FakeServer(200, "{\"status\":401}");
        // With re-login off, an expired answer clears the session at once and nothing is retried.
        fake.relogin = false;
        fake.call(list, "{}");
        assertEquals(1, fake.seen.size());
        assertFalse(LoginManager.getInstance().hasLogin());
    }

    /** The network under LoginInterceptor: records each request it gets and answers from a list. */
    private static class FakeServer implements Interceptor {
        final List<Request> seen = new ArrayList<>();
        /**
         * Holds codes and bodies in alternating order, consumed two at a time by intercept.
         */
        final Deque<Object> answers = new ArrayDeque<>();
        boolean relogin = true;

        FakeServer(Object... codesAndBodies) {
            for (Object o : codesAndBodies) {
                answers.add(o);
            }
        }

        Response call(String url, String json) throws Exception {
            // A new client is built per call so the relogin flag in force at call time is passed
            // to LoginInterceptor. LoginInterceptor sits first, so each time it proceeds down the
            // chain FakeServer records a request.
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(new LoginInterceptor(relogin)).addInterceptor(this).build();
            return client.newCall(new Request.Builder().url(url).post(RequestBody.create(JSON_TYPE, json)).build()).execute();
        }

        @Override
        public Response intercept(Chain chain) {
            seen.add(chain.request());
            // Once the list is exhausted the answer is 200 with {"status":0}. For example,
            // FakeServer(200, "{\"status\":401}") answers its first request with 401 and every
            // later one with status 0.
            int code = answers.isEmpty() ? 200 : (Integer) answers.poll();
            String body = answers.isEmpty() ? "{\"status\":0}" : (String) answers.poll();
            return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
                    .code(code).message("x").body(ResponseBody.create(JSON_TYPE, body)).build();
        }
    }

    private static String body(Request request) throws Exception {
        Buffer buffer = new Buffer();
        // The body is read by writing it into a buffer, so the request itself is left as it was.
        request.body().writeTo(buffer);
        return buffer.readUtf8();
    }

    private static String sha1(String s) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-1").digest(s.getBytes("UTF-8"))) {
            // Uppercase two-digit hex per byte, the same form SignUtil.getSign is compared
            // against.
            hex.append(String.format("%02X", b));
        }
        return hex.toString();
    }
}
