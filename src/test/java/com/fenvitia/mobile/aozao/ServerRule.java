/*
 * JUnit rule that starts an AppServer on a free loopback port before each test and points the
 * app's server address at it through a system property. After the test it closes every business,
 * clears the property and stops the server. Tests also use it to call the server directly over
 * HTTP, to register and sign in accounts, and to wait on the main looper for results that arrive
 * asynchronously.
 */
package com.fenvitia.mobile.aozao;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.fenvitia.mobile.aozao.business.BusinessFactory;
import com.fenvitia.mobile.aozao.business.Hpdao;
import com.fenvitia.mobile.aozao.business.LoginSateBusiness;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lannedor.http.ServerAddressInterceptor;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import appserver.AppServer;

/**
 * Runs the replacement server on loopback for one test, with the server address setting pointing
 * at it, and starts the businesses afresh afterwards.
 */
public final class ServerRule extends ExternalResource {

    public AppServer server;

    @Override
    protected void before() throws Throwable {
        // Port 0 lets the system pick a free port, which port() reads back.
        server = AppServer.start(0);
        System.setProperty(ServerAddressInterceptor.PROPERTY, "http://127.0.0.1:" + server.port());
    }

    @Override
    protected void after() {
        // Closing the factory discards the businesses, so the next test builds them anew against
        // its own server.
        BusinessFactory.get(RuntimeEnvironment.getApplication()).close();
        System.clearProperty(ServerAddressInterceptor.PROPERTY);
        server.stop();
    }

    /** Runs the main looper until the condition holds, for at most 10 s. */
    public static void await(BooleanSupplier condition) {
        // Up to 1000 rounds with a 10 ms sleep each, about 10 seconds. Each round idles the main
        // looper, so callbacks posted there get to run.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Fails the test if the condition never held within the limit.
        assertTrue(condition.getAsBoolean());
    }

    /** A request to the server from outside the app, as another device sends it. */
    public String post(String path, String form, String token) throws Exception {
        // Without a form, the connection keeps its default GET method.
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + path).openConnection();
        if (token != null) {
            // The token travels in a remember_token request header.
            connection.setRequestProperty("remember_token", token);
        }
        if (form != null) {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        // getInputStream throws for an error status, so a failed request surfaces as an exception.
        try (InputStream in = connection.getInputStream()) {
            in.transferTo(body);
        }
        return body.toString(StandardCharsets.UTF_8.name());
    }

    /** The signed-in user as the server holds it. */
    public JsonObject user() throws Exception {
        String reply = post("/api/user/info", null, Hpdao.getInstance().getToken());
        return new JsonParser().parse(reply).getAsJsonObject().getAsJsonObject("data");
    }

    /** Registers an account through the server as the app's register screen does; gives its token. */
    public String register(String mobile, String password) throws Exception {
        // The code the server would send by SMS is read back from the server object instead.
        post("/api/user/captcha/sms", "mobile=" + mobile, null);
        String reply = post("/api/user/register", "mobile=" + mobile + "&auth_code=" + server.smsCode(mobile)
                + "&password=" + password, null);
        return new JsonParser().parse(reply).getAsJsonObject().getAsJsonObject("data").get("remember_token").getAsString();
    }

    /** A signed-in start: an account with its target times, signed in through the app. */
    public void signIn(String mobile, String password, String sleepTime, String getUpTime) throws Exception {
        String token = register(mobile, password);
        // With sleepTime null, the profile edit is skipped and getUpTime goes unused.
        if (sleepTime != null) {
            post("/api/user/edit", "nickname=Early&is_remind=1&go_to_bed_time=" + sleepTime + "&get_up_time=" + getUpTime, token);
        }
        BusinessFactory.get(RuntimeEnvironment.getApplication()).getBusiness(LoginSateBusiness.class)
                .login(this, mobile, password);
        // Returns only once the app reports itself logged in and holds the user's info.
        await(() -> Hpdao.getInstance().isLogined() && Hpdao.getInstance().getUserInfo() != null);
    }
}
