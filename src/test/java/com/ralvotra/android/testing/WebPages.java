package com.ralvotra.android.testing;

import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import org.junit.rules.ExternalResource;

/**
 * Web pages served on 127.0.0.1 for the app's WebViews, and the part of a WebView that Robolectric
 * leaves out: {@link #load} fetches the page the WebView was last told to load and tells its
 * WebViewClient what a WebView would: the page started, a redirect (shouldOverrideUrlLoading), an
 * HTTP error (status 400 and up) or a failed load (no answer, or a scheme the WebView can't load),
 * and that the page finished.
 */
public class WebPages extends ExternalResource {

    private final int port;
    private HttpServer server;
    private final Map<String, byte[]> pages = new ConcurrentHashMap<>();
    /** The requests the pages received, as path and query. */
    public final List<String> requests = new CopyOnWriteArrayList<>();

    /** On a free port. */
    public WebPages() {
        this(0);
    }

    /** On the given port (for addresses the app keeps in its resources). */
    public WebPages(int port) {
        this.port = port;
    }

    @Override
    protected void before() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            requests.add(exchange.getRequestURI().toString());
            byte[] page = pages.get(exchange.getRequestURI().getPath());
            byte[] body = page != null ? page : "<html><body>Not found</body></html>".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", exchange.getRequestURI().getPath().endsWith(".html") || page == null ? "text/html" : "application/octet-stream");
            exchange.sendResponseHeaders(page != null ? 200 : 404, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    @Override
    protected void after() {
        server.stop(0);
    }

    /** Serves the content at the path; returns its address. */
    public String serve(String path, String content) {
        pages.put(path, content.getBytes(StandardCharsets.UTF_8));
        return url(path);
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /** Runs a page script's call into the app's bridge as WebView runs it: on the bridge's own thread; then lets the main thread run what it posted. */
    public static void fromPage(Runnable call) throws InterruptedException {
        Thread bridge = new Thread(call, "JavaBridge");
        bridge.start();
        bridge.join();
        Screens.idleFor(0);
    }

    /** Loads the page the WebView was last told to load, following redirects, and reports to its client. */
    public static void load(WebView view) {
        WebViewClient client = shadowOf(view).getWebViewClient() != null ? shadowOf(view).getWebViewClient() : new WebViewClient();
        String url = shadowOf(view).getLastLoadedUrl();
        boolean redirect = false;
        for (int hop = 0; hop < 10; hop++) {
            client.onPageStarted(view, url, null);
            if (!url.startsWith("http:") && !url.startsWith("https:")) {
                client.onReceivedError(view, request(url, redirect), error(WebViewClient.ERROR_UNSUPPORTED_SCHEME, "net::ERR_UNKNOWN_URL_SCHEME"));
                client.onPageFinished(view, url);
                return;
            }
            int status;
            String location;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setInstanceFollowRedirects(false);
                status = connection.getResponseCode();
                location = connection.getHeaderField("Location");
                connection.disconnect();
            } catch (IOException e) {
                client.onReceivedError(view, request(url, redirect), error(WebViewClient.ERROR_CONNECT, "net::ERR_CONNECTION_REFUSED"));
                client.onPageFinished(view, url);
                return;
            }
            if (status / 100 == 3 && location != null) {
                String next = resolve(url, location);
                if (client.shouldOverrideUrlLoading(view, request(next, true))) return;
                url = next;
                redirect = true;
                continue;
            }
            if (status >= 400) {
                client.onReceivedHttpError(view, request(url, redirect), new WebResourceResponse("text/html", "utf-8", status, "Error", Collections.emptyMap(), new ByteArrayInputStream(new byte[0])));
            }
            client.onPageFinished(view, url);
            return;
        }
    }

    private static String resolve(String base, String location) {
        try {
            return location.contains("://") ? location : new URL(new URL(base), location).toString();
        } catch (IOException e) {
            return location;
        }
    }

    private static WebResourceRequest request(String url, boolean redirect) {
        return new WebResourceRequest() {
            @Override
            public Uri getUrl() {
                return Uri.parse(url);
            }

            @Override
            public boolean isForMainFrame() {
                return true;
            }

            @Override
            public boolean isRedirect() {
                return redirect;
            }

            @Override
            public boolean hasGesture() {
                return false;
            }

            @Override
            public String getMethod() {
                return "GET";
            }

            @Override
            public Map<String, String> getRequestHeaders() {
                return Collections.emptyMap();
            }
        };
    }

    private static WebResourceError error(int code, String description) {
        return new WebResourceError() {
            @Override
            public int getErrorCode() {
                return code;
            }

            @Override
            public CharSequence getDescription() {
                return description;
            }
        };
    }
}
