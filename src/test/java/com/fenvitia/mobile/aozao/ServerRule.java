package com.fenvitia.mobile.aozao;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.fenvitia.mobile.aozao.business.BusinessFactory;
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
        server = AppServer.start(0);
        System.setProperty(ServerAddressInterceptor.PROPERTY, "http://127.0.0.1:" + server.port());
    }

    @Override
    protected void after() {
        BusinessFactory.get(RuntimeEnvironment.getApplication()).close();
        System.clearProperty(ServerAddressInterceptor.PROPERTY);
        server.stop();
    }

    /** Runs the main looper until the condition holds, for at most 10 s. */
    public static void await(BooleanSupplier condition) {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(condition.getAsBoolean());
    }

    /** A request to the server from outside the app, as another device sends it. */
    public String post(String path, String form, String token) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        if (token != null) {
            connection.setRequestProperty("remember_token", token);
        }
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = connection.getInputStream()) {
            in.transferTo(body);
        }
        return body.toString(StandardCharsets.UTF_8.name());
    }

    /** Registers an account through the server as the app's register screen does. */
    public void register(String mobile, String password) throws Exception {
        post("/api/user/captcha/sms", "mobile=" + mobile, null);
        post("/api/user/register", "mobile=" + mobile + "&auth_code=" + server.smsCode(mobile)
                + "&password=" + password, null);
    }
}
