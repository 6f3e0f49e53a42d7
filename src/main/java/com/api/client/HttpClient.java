/*
 * Sends a POST with a UTF-8 text body and reads the whole reply as UTF-8 text. request does the
 * transfer and returns null for an empty URL, a status other than 200 or an I/O error. requestJson
 * wraps it with 5-second timeouts and parses the reply, while send, sendWithTimeout and query
 * append the gateway udid to the setCtrl or setRead address.
 */
package com.api.client;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 后台 HTTP 请求：把请求体 POST 到地址，返回应答文本
 */
public class HttpClient {

    /**
     * @param url            地址
     * @param connectTimeout 连接超时（毫秒）
     * @param timeout        读取超时（毫秒）
     * @param body           请求体，可为空
     * @return 应答文本，出错时为 null
     */
    public static String request(String url, int connectTimeout, int timeout, String body) {
        if (url == null || "".equals(url)) {
            return null;
        }
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(connectTimeout);
            conn.setReadTimeout(timeout);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestProperty("Content-Type", "text/plain;charset=UTF-8");
            // A null body is sent as zero bytes; the UTF-8 byte count, not the character count,
            // sets the fixed length, so multi-byte text is sized correctly.
            byte[] data = (body == null ? "" : body).getBytes("UTF-8");
            // Must be set before getOutputStream opens the connection.
            conn.setFixedLengthStreamingMode(data.length);
            OutputStream out = conn.getOutputStream();
            out.write(data);
            out.close();
            int code = conn.getResponseCode();
            // Any other status, including 201 or 204, is logged and gives null.
            if (code != HttpURLConnection.HTTP_OK) {
                Log.e("HttpClient", url + " -> " + code);
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            int n;
            while ((n = in.read(b)) > 0) {
                buf.write(b, 0, n);
            }
            in.close();
            return new String(buf.toByteArray(), "UTF-8");
        } catch (IOException e) {
            Log.e("HttpClient", url + " " + e);
            return null;
        } finally {
            // disconnect runs on every path once the connection object exists, including the
            // non-200 return.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * 同 request，应答按 JSON 解析；出错或不是 JSON 时为 null
     */
    public static JSONObject requestJson(String url, String body) {
        String text = request(url, 5000, 5000, body);
        if (text == null) {
            return null;
        }
        try {
            // A reply that is valid JSON but not an object, such as an array, also fails here and
            // gives null.
            return new JSONObject(text);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 网关指令经平台转发：JSON 指令发往 /rtcs.action，udid 指明网关
     */
    public static String send(String udid, String json) {
        return sendWithTimeout(udid, json, 5000);
    }

    public static String sendWithTimeout(String udid, String json, int timeout) {
        // For udid "ab12" the address ends in "&udid=ab12"; the connect timeout stays 5000 ms and
        // the timeout argument sets only the read timeout.
        return HttpClient.request(ApiUrls.buildUrl(ApiEndpoint.setCtrl) + "&udid=" + udid, 5000, timeout, json);
    }

    public static String query(String udid, String json, int timeout) {
        return HttpClient.request(ApiUrls.buildUrl(ApiEndpoint.setRead) + "&udid=" + udid, 5000, timeout, json);
    }
}
