// Stand-in for xUtils 2 (com.lidroid.xutils) HttpUtils: sends form requests through
// HttpURLConnection on a background thread (so the JVM proxy settings apply) and reports on the
// main thread. Cookies the server sets are kept in the cookie store of getHttpClient() and sent
// back on later requests of the same HttpUtils.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.apache.http.client.CookieStore;
import org.apache.http.client.HttpClient;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.cookie.BasicClientCookie;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpUtils {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final int TIMEOUT = 15 * 1000;

    private final DefaultHttpClient httpClient = new DefaultHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * xUtils keeps only GET answers for this long; the callers send POSTs, so this stand-in keeps
     * no answers and the expiry changes nothing.
     */
    public HttpUtils configCurrentHttpCacheExpiry(long currRequestExpiry) {
        return this;
    }

    public HttpClient getHttpClient() {
        return httpClient;
    }

    public void send(final HttpRequest.HttpMethod method, final String url, final RequestParams params,
                     final RequestCallBack<String> callBack) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final ResponseInfo<String> info = execute(method, url, params);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (info.statusCode < 300) {
                                callBack.onSuccess(info);
                            } else {
                                // The response body becomes the message here; xUtils passes the
                                // status line's reason phrase to onFailure for an error status.
                                callBack.onFailure(new HttpException(info.statusCode, info.result), info.result);
                            }
                        }
                    });
                } catch (final IOException e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onFailure(new HttpException(e), e.getMessage());
                        }
                    });
                }
            }
        });
    }

    private ResponseInfo<String> execute(HttpRequest.HttpMethod method, String url, RequestParams params)
            throws IOException {
        String form = params == null ? "" : encode(params.getBodyParams());
        if (method == HttpRequest.HttpMethod.GET && form.length() > 0) {
            url = url + (url.contains("?") ? "&" : "?") + form;
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(TIMEOUT);
        conn.setReadTimeout(TIMEOUT);
        conn.setRequestMethod(method.name());
        if (params != null) {
            for (String[] header : params.getHeaders()) {
                conn.addRequestProperty(header[0], header[1]);
            }
        }
        String cookies = cookieHeader();
        if (cookies.length() > 0) {
            conn.setRequestProperty("Cookie", cookies);
        }
        if (method == HttpRequest.HttpMethod.POST) {
            byte[] body = form.getBytes("UTF-8");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(body);
            out.close();
        }
        int code = conn.getResponseCode();
        keepCookies(conn, new URL(url).getHost());
        InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
        String text = in == null ? "" : read(in);
        conn.disconnect();
        return new ResponseInfo<String>(code, text);
    }

    private static String encode(List<String[]> pairs) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (String[] pair : pairs) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(URLEncoder.encode(pair[0], "UTF-8")).append('=')
                    .append(URLEncoder.encode(pair[1] == null ? "" : pair[1], "UTF-8"));
        }
        return sb.toString();
    }

    private String cookieHeader() {
        StringBuilder sb = new StringBuilder();
        // Every stored cookie goes out whatever its domain, path or expiry, while
        // DefaultHttpClient sends only cookies that match the request and have not expired.
        for (Cookie cookie : httpClient.getCookieStore().getCookies()) {
            if (sb.length() > 0) {
                sb.append("; ");
            }
            sb.append(cookie.getName()).append('=').append(cookie.getValue());
        }
        return sb.toString();
    }

    private void keepCookies(HttpURLConnection conn, String host) {
        CookieStore store = httpClient.getCookieStore();
        for (Map.Entry<String, List<String>> header : conn.getHeaderFields().entrySet()) {
            if (header.getKey() == null || !"Set-Cookie".equalsIgnoreCase(header.getKey())) {
                continue;
            }
            for (String value : header.getValue()) {
                for (HttpCookie parsed : HttpCookie.parse(value)) {
                    BasicClientCookie cookie = new BasicClientCookie(parsed.getName(), parsed.getValue());
                    cookie.setDomain(parsed.getDomain() != null ? parsed.getDomain() : host);
                    cookie.setPath(parsed.getPath() != null ? parsed.getPath() : "/");
                    store.addCookie(cookie);
                }
            }
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }
}
