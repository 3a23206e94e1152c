package branomex.pay2wallet.ApiService;

import static org.junit.Assert.assertEquals;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import org.junit.Rule;
import org.junit.Test;

import branomex.pay2wallet.MockBackend;

public class ApiClientTest {

    @Rule
    public MockBackend backend = new MockBackend();

    @Test
    public void followsTheApiBaseUrlProperty() throws Exception {
        backend.reply("{\"success\":true,\"message\":\"first\"}");
        assertEquals("first", packagesMessage());
        assertEquals("/getPackage.php api_token=tok", backend.request());

        // A changed property takes effect on the next request, base path included.
        MockWebServer moved = new MockWebServer();
        moved.enqueue(new MockResponse().setBody("{\"success\":true,\"message\":\"second\"}"));
        moved.start();
        try {
            System.setProperty("api.base.url", moved.url("/v2/").toString());
            assertEquals("second", packagesMessage());
            assertEquals("/v2/getPackage.php", moved.takeRequest().getPath());
            assertEquals(1, backend.server.getRequestCount());
        } finally {
            moved.shutdown();
        }
    }

    private static String packagesMessage() {
        return Api.getInstance().create(ApiService.class).getPackage("tok").blockingFirst().getMessage();
    }
}
