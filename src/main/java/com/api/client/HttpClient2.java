package com.api.client;

/**
 * 网关指令经平台转发：JSON 指令发往 /rtcs.action，udid 指明网关
 */
public class HttpClient2 {

    public static String send(String udid, String json) {
        return sendWithTimeout(udid, json, 5000);
    }

    public static String sendWithTimeout(String udid, String json, int timeout) {
        return HttpClient.request(ApiUrls.buildUrl(ApiEndpoint.setCtrl) + "&udid=" + udid, 5000, timeout, json);
    }

    public static String query(String udid, String json, int timeout) {
        return HttpClient.request(ApiUrls.buildUrl(ApiEndpoint.setRead) + "&udid=" + udid, 5000, timeout, json);
    }
}
