/*
 * Checks StreamModelLoader through its factory under Robolectric. One test builds two loaders from
 * one factory and asks each for a fetcher on equal URLs, expecting the second fetcher to hold the
 * very GlideUrl the first one was given. The other serves a few bytes from a local HTTP server and
 * expects the fetcher's stream to return exactly those bytes.
 */
package app.imageloader.stream;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.net.InetSocketAddress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class StreamModelLoaderTest {

    @Test
    public void theFactorysLoadersShareOneModelCache() {
        StreamModelLoader.StreamModelLoaderFactory factory = new StreamModelLoader.StreamModelLoaderFactory();
        ModelLoader<GlideUrl, InputStream> first = factory.build(RuntimeEnvironment.getApplication(), null);
        ModelLoader<GlideUrl, InputStream> second = factory.build(RuntimeEnvironment.getApplication(), null);
        // Distinct loaders, so a shared GlideUrl can only come from state the factory gives both.
        assertNotSame(first, second);
        GlideUrl cached = new GlideUrl("http://127.0.0.1/icon.png");

        first.getResourceFetcher(cached, 10, 10);
        DataFetcher<InputStream> fetcher = second.getResourceFetcher(new GlideUrl("http://127.0.0.1/icon.png"), 20, 20);
        // The second URL is a new, equal object; getting the first instance back shows it was
        // looked up in a shared cache, whatever sizes were asked for.
        assertSame(cached, ReflectionHelpers.getField(fetcher, "glideUrl"));
    }

    @Test
    public void theFetcherReadsTheBytesAtTheUrl() throws Exception {
        byte[] icon = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        // Port 0 lets the system pick a free port, read back through getAddress when the URL is
        // built.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/icon.png", exchange -> {
            exchange.sendResponseHeaders(200, icon.length);
            exchange.getResponseBody().write(icon);
            exchange.close();
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/icon.png";
            DataFetcher<InputStream> fetcher = new StreamModelLoader.StreamModelLoaderFactory()
                    .build(RuntimeEnvironment.getApplication(), null).getResourceFetcher(new GlideUrl(url), 0, 0);
            try (InputStream in = fetcher.loadData(Priority.NORMAL)) {
                assertArrayEquals(icon, in.readAllBytes());
            }
            fetcher.cleanup();
        } finally {
            // Stopped in finally so a failed assertion doesn't leave the server running.
            server.stop(0);
        }
    }
}
