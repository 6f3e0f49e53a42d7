/*
 * Stand-in for the remote servers the app calls (community API, mall, open-door, neighbour API,
 * image server, smart-home cloud, intercom cloud, second smart-home API). One small HTTP server on
 * a loopback port; the JVM's http.proxyHost/http.proxyPort settings point the app's fixed
 * addresses at it, and each part's routes (registered by path prefix) keep what they are sent and
 * answer from it. HTTPS goes the same way: https.proxyHost/https.proxyPort point at a second
 * loopback port that answers CONNECT, ends TLS with the key and self-signed certificate the build
 * makes (build/cert.sh; the test JVM trusts it as javax.net.ssl.trustStore) and hands the
 * decrypted stream to the same server.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

public final class StandInServer {

    /** One request as a route sees it. */
    public static final class Request {
        public final String method;
        public final String host;
        public final String path;
        /**
         * Query and form (x-www-form-urlencoded or multipart; a file field holds its bytes as
         * ISO-8859-1 chars) parameters together.
         */
        public final Map<String, String> params;
        public final Map<String, List<String>> headers;
        public final byte[] body;

        Request(String method, String host, String path, Map<String, String> params,
                Map<String, List<String>> headers, byte[] body) {
            this.method = method;
            this.host = host;
            this.path = path;
            this.params = params;
            this.headers = headers;
            this.body = body;
        }

        public String param(String name) {
            return params.get(name);
        }

        public String bodyText() {
            return new String(body, StandardCharsets.UTF_8);
        }

        public String header(String name) {
            for (Map.Entry<String, List<String>> e : headers.entrySet()) {
                if (e.getKey() != null && e.getKey().equalsIgnoreCase(name) && !e.getValue().isEmpty()) {
                    return e.getValue().get(0);
                }
            }
            return null;
        }
    }

    /** A route answers one request; a null answer is a 404. */
    public interface Route {
        Response handle(Request request) throws Exception;
    }

    public static final class Response {
        public final int status;
        public final String contentType;
        public final byte[] body;
        public final Map<String, String> headers = new LinkedHashMap<>();

        public Response(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        public static Response json(String json) {
            return new Response(200, "application/json;charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        }

        public static Response text(String text) {
            return new Response(200, "text/html;charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }

        public Response header(String name, String value) {
            headers.put(name, value);
            return this;
        }
    }

    private static final List<Object[]> ROUTES = new ArrayList<>();
    private static HttpServer server;
    private static ServerSocket httpsProxy;

    private StandInServer() {
    }

    /**
     * Adds a route for requests whose path starts with pathPrefix (and, when host is not null,
     * whose Host header starts with it). Later registrations of a longer prefix win.
     */
    public static synchronized void register(String host, String pathPrefix, Route route) {
        ROUTES.add(new Object[]{host, pathPrefix, route});
        ROUTES.sort((a, b) -> ((String) b[1]).length() - ((String) a[1]).length());
    }

    /** Starts the server once and points the JVM's HTTP proxy at it; returns its port. */
    public static synchronized int start() {
        if (server == null) {
            try {
                server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            server.createContext("/", StandInServer::serve);
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stand-in-server");
                t.setDaemon(true);
                return t;
            }));
            server.start();
            StandInRoutes.registerAll();
            try {
                httpsProxy = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
                SSLContext tls = tls();
                daemon(() -> {
                    while (true) {
                        Socket client = httpsProxy.accept();
                        daemon(() -> connect(client, tls));
                    }
                });
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        int port = server.getAddress().getPort();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        System.setProperty("http.nonProxyHosts", "localhost|127.*|[::1]");
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(httpsProxy.getLocalPort()));
        return port;
    }

    private interface Work {
        void run() throws Exception;
    }

    private static void daemon(Work work) {
        Thread t = new Thread(() -> {
            try {
                work.run();
            } catch (Exception ended) {
                // the connection or the listener closed
            }
        }, "stand-in-server");
        t.setDaemon(true);
        t.start();
    }

    /** The key and certificate in the JVM's trust store (build/cert.sh makes it). */
    private static SSLContext tls() throws Exception {
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
            keys.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        return context;
    }

    /** One CONNECT: "200", then TLS ends here and the request inside goes to the HTTP server. */
    private static void connect(Socket client, SSLContext tls) throws Exception {
        InputStream in = client.getInputStream();
        StringBuilder head = new StringBuilder();
        while (head.indexOf("\r\n\r\n") < 0) {
            int b = in.read();
            if (b < 0) {
                client.close();
                return;
            }
            head.append((char) b);
        }
        // Whatever host and port the CONNECT line names are never looked at, so every tunnel ends
        // at this one server; a standard HTTP CONNECT proxy would instead open a connection to the
        // named host and relay bytes to it.
        client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
        // TLS ends here with the key from the JVM's trust store, so the client sees this
        // certificate for every host; a standard CONNECT tunnel passes the encrypted bytes through
        // and the client sees the real host's certificate.
        SSLSocket inner = (SSLSocket) tls.getSocketFactory().createSocket(client, null, client.getPort(), true);
        inner.setUseClientMode(false);
        Socket http = new Socket(InetAddress.getLoopbackAddress(), server.getAddress().getPort());
        daemon(() -> pipe(http, inner));
        pipe(inner, http);
    }

    private static void pipe(Socket from, Socket to) throws IOException {
        try {
            from.getInputStream().transferTo(to.getOutputStream());
        } finally {
            from.close();
            to.close();
        }
    }

    public static synchronized int port() {
        return start();
    }

    private static void serve(HttpExchange ex) throws IOException {
        try {
            URI uri = ex.getRequestURI();
            String host = uri.getHost() != null ? uri.getHost() + (uri.getPort() > 0 ? ":" + uri.getPort() : "")
                    : ex.getRequestHeaders().getFirst("Host");
            byte[] body = readAll(ex.getRequestBody());
            Map<String, String> params = new LinkedHashMap<>();
            parseForm(uri.getRawQuery(), params);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8), params);
            } else if (type != null && type.startsWith("multipart/form-data")) {
                parseMultipart(body, type, params);
            }
            Request request = new Request(ex.getRequestMethod(), host == null ? "" : host, uri.getPath(),
                    params, ex.getRequestHeaders(), body);
            Response response = null;
            Object[][] routes;
            synchronized (StandInServer.class) {
                routes = ROUTES.toArray(new Object[0][]);
            }
            for (Object[] r : routes) {
                String h = (String) r[0];
                if ((h == null || request.host.startsWith(h)) && request.path.startsWith((String) r[1])) {
                    response = ((Route) r[2]).handle(request);
                    if (response != null) {
                        break;
                    }
                }
            }
            if (response == null) {
                response = new Response(404, "text/plain", ("no route for " + request.host + request.path).getBytes(StandardCharsets.UTF_8));
            }
            ex.getResponseHeaders().set("Content-Type", response.contentType);
            for (Map.Entry<String, String> e : response.headers.entrySet()) {
                ex.getResponseHeaders().add(e.getKey(), e.getValue());
            }
            ex.sendResponseHeaders(response.status, response.body.length == 0 ? -1 : response.body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(response.body);
            }
        } catch (Exception e) {
            byte[] msg = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(500, msg.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(msg);
            }
        } finally {
            ex.close();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static void parseMultipart(byte[] body, String type, Map<String, String> into) {
        int b = type.indexOf("boundary=");
        if (b < 0) {
            return;
        }
        String boundary = "--" + type.substring(b + 9).replace("\"", "");
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0) {
                continue;
            }
            String head = part.substring(0, headEnd);
            int n = head.indexOf("name=\"");
            if (n < 0) {
                continue;
            }
            String name = head.substring(n + 6, head.indexOf('"', n + 6));
            String value = part.substring(headEnd + 4);
            if (value.endsWith("\r\n")) {
                value = value.substring(0, value.length() - 2);
            }
            if (head.contains("filename=\"")) {
                into.put(name, value);
            } else {
                into.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }
}
