/*
 * Exercises the HTTP client and the image loader against a local com.sun HttpServer that is
 * started on a free port before each test and stopped after it. startServer registers one handler
 * per path. /echo reports the method, raw query, form body and remember_token header as JSON,
 * /missing answers 404 and /slow waits 3 s. Two more paths serve a byte pattern and a small PNG.
 * The tests address server.example, and the system property built from the bound port is what lets
 * those requests reach this server; stopServer clears it again. Result turns either callback into
 * one string that each test compares.
 */
package com.lannedor.http;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.view.ViewGroup;

import com.lannedor.http.annotation.BodyField;
import com.lannedor.http.annotation.HeaderFiled;
import com.lannedor.http.annotation.Method;
import com.lannedor.http.annotation.RequestEntity;
import com.lannedor.http.sink.FileSink;
import com.lannedor.imageloader.ImageLoader;
import com.lannedor.imageloader.ImageView;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HttpClientTest {

    /**
     * Sent as GET, so the assertions expect both body fields in the query string. page appears as
     * "page=2", the unnamed field appears under its own name with the space percent-encoded,
     * "name=a%20b", and the header field travels as a request header.
     */
    @RequestEntity(url = "http://server.example:80/echo", method = Method.GET)
    static final class QueryParams {
        @HeaderFiled(name = "remember_token")
        String token = "t1";
        @BodyField(name = "page")
        int page = 2;
        @BodyField
        String name = "a b";
    }

    /**
     * Sent as POST, so the echo shows the field in the form body and a null raw query, which
     * string concatenation prints as "null".
     */
    @RequestEntity(url = "http://server.example:80/echo", method = Method.POST)
    static final class FormParams {
        @HeaderFiled(name = "remember_token")
        String token = "t2";
        @BodyField(name = "mobile")
        String mobile = "13800000000";
    }

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private HttpServer server;
    /**
     * Filled in startServer with (byte) i, so the 5000 bytes repeat 0 to 255 and a dropped or
     * reordered chunk changes the content.
     */
    private final byte[] file = new byte[5000];

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port; the actual port is read back at the end of this
        // method for the property.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/echo", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // A missing query or header prints as "null" in this JSON, which the POST assertion
            // relies on.
            reply(exchange, 200, ("{\"method\":\"" + exchange.getRequestMethod()
                    + "\",\"query\":\"" + exchange.getRequestURI().getRawQuery()
                    + "\",\"form\":\"" + body
                    + "\",\"token\":\"" + exchange.getRequestHeaders().getFirst("remember_token")
                    + "\"}").getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/missing", exchange -> reply(exchange, 404, new byte[0]));
        server.createContext("/slow", exchange -> {
            try {
                // The 3 s delay outlasts the 200 ms wait before the cancel, so the request is
                // still open when it is cancelled.
                Thread.sleep(3000);
            } catch (InterruptedException ignored) {
            }
            reply(exchange, 200, new byte[0]);
        });
        for (int i = 0; i < file.length; i++) {
            file[i] = (byte) i;
        }
        server.createContext("/file.mp3", exchange -> reply(exchange, 200, file));
        server.createContext("/image.png", exchange -> {
            Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
            reply(exchange, 200, png.toByteArray());
        });
        server.start();
        System.setProperty(ServerAddressInterceptor.PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stopServer() {
        System.clearProperty(ServerAddressInterceptor.PROPERTY);
        server.stop(0);
    }

    private static void reply(HttpExchange exchange, int code, byte[] body) throws java.io.IOException {
        // A length of -1 tells HttpServer there is no body, while 0 would mean a chunked body of
        // any length, so empty replies such as the 404 use -1.
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Runs a request and waits for its callback: the body, or "failure:code". */
    private static final class Result implements Request.Callback {
        /**
         * Counted down once by whichever callback runs first, so await returns after the first
         * result.
         */
        final CountDownLatch done = new CountDownLatch(1);
        final AtomicReference<String> value = new AtomicReference<>();

        @Override
        public void onSuccess(Request request, HttpResponse response) {
            // String.valueOf turns a null string into "null", which the stream test expects
            // because its body went to the sink.
            value.set(String.valueOf(response.readString()));
            done.countDown();
        }

        @Override
        public void onFailure(Request request, int errorNo, String errorMsg) {
            value.set("failure:" + errorNo);
            done.countDown();
        }

        String await() throws InterruptedException {
            // Fails the test if no callback arrives within 10 s instead of letting it hang.
            assertTrue(done.await(10, TimeUnit.SECONDS));
            return value.get();
        }
    }

    private HttpClient client() {
        return new HttpClient(RuntimeEnvironment.getApplication());
    }

    private String run(Request.Builder builder) throws InterruptedException {
        // Each call uses a new client and a new Result, so tests share no callback state.
        Result result = new Result();
        builder.listener = result;
        client().execute(builder.build());
        return result.await();
    }

    @Test
    public void entityFieldsGoInTheQueryOrTheFormWithTheirHeaders() throws Exception {
        String get = run(client().newTaggedRequest(new QueryParams()));
        assertTrue(get, get.startsWith("{\"method\":\"GET\""));
        assertTrue(get, get.contains("page=2"));
        assertTrue(get, get.contains("name=a%20b"));
        assertTrue(get, get.contains("\"token\":\"t1\""));

        String post = run(client().newTaggedRequest(new FormParams()));
        assertEquals("{\"method\":\"POST\",\"query\":\"null\",\"form\":\"mobile=13800000000\",\"token\":\"t2\"}", post);
    }

    @Test
    public void failuresGiveTheirCodes() throws Exception {
        // The 404 from /missing is expected to reach onFailure with code -2.
        assertEquals("failure:-2", run(client().newRequest().setUrl("http://server.example:80/missing")));

        HttpClient client = client();
        Result result = new Result();
        Request.Builder builder = client.newRequest().setUrl("http://server.example:80/slow");
        builder.listener = result;
        Request request = builder.build();
        client.execute(request);
        // Gives the client time to send the request to /slow before it is cancelled by id; the
        // cancel is then expected to fail the request with -3.
        Thread.sleep(200);
        client.cancel(request.getId());
        assertEquals("failure:-3", result.await());
    }

    @Test
    public void streamRequestWritesTheFileAndReportsProgress() throws Exception {
        File target = new File(folder.getRoot(), "music/file.mp3");
        FileSink sink = new FileSink(target.getPath());
        AtomicInteger progress = new AtomicInteger();
        sink.setOnWrittenLengthChangedListener(progress::set);
        StreamRequest.Builder builder = client().newStreamRequest();
        builder.buffer = sink;
        builder.setUrl("http://server.example:80/file.mp3");
        assertEquals("null", run(builder));
        // The progress listener keeps the last written length, which must equal the 5000 bytes
        // served, and the file under the temporary folder's music subfolder must hold the same
        // bytes.
        assertEquals(file.length, progress.get());
        assertArrayEquals(file, Files.readAllBytes(target.toPath()));
    }

    @Test
    public void imageLoaderShowsAServedPicture() throws Exception {
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        view.setLayoutParams(new ViewGroup.LayoutParams(16, 16));
        assertTrue(ImageLoader.with(RuntimeEnvironment.getApplication())
                .load("http://server.example:80/image.png").into(view).display());
        // Polls for up to 200 rounds of 25 ms, about 5 s, idling the main looper each round so
        // that work the loader posts to the main thread runs; the loop ends as soon as a drawable
        // is set.
        for (int i = 0; i < 200 && view.getDrawable() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertNotNull(view.getDrawable());
    }
}
