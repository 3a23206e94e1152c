package branomex.pay2wallet;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.rules.ExternalResource;

/**
 * A local mock server for one test, with the app's Api pointed at it through api.base.url.
 * Replies are queued in order; each request can be read back.
 */
public class MockBackend extends ExternalResource {

    public final MockWebServer server = new MockWebServer();

    @Override
    protected void before() throws Throwable {
        // ButterKnife ignores clicks until a posted runnable re-enables them; a test that ended
        // before it ran would leave every later test's clicks ignored.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        server.start();
        System.setProperty("api.base.url", server.url("/").toString());
    }

    @Override
    protected void after() {
        try {
            server.shutdown();
        } catch (Exception ignored) {
        }
    }

    public MockBackend reply(String json) {
        server.enqueue(new MockResponse().setBody(json));
        return this;
    }

    /** The next request the app sent, as "path body", e.g. "/login.php login_cre=...". */
    public String request() throws InterruptedException {
        RecordedRequest r = server.takeRequest(10, TimeUnit.SECONDS);
        if (r == null) throw new AssertionError("no request reached the server");
        return r.getPath() + " " + r.getBody().readUtf8();
    }

    /** Runs the main looper until the condition holds (Rx replies arrive from io threads). */
    public static void waitUntil(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) throw new AssertionError("timed out");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
