/*
 * Routes alarmUser to an address built by hand from ALARM_USER's names and hands every other
 * endpoint to ApiUrls.buildUrl with the values as its arguments.
 */
package com.api.client;

/**
 * 参数放在地址里的接口：按接口的参数名依次拼上传入的值（值由调用方编码）
 */
public class ParamUrlBuilder {

    private static final String[] ALARM_USER = {"udid", "buildingName", "unitName", "houseName", "username",
            "userphone", "propertyname", "propertyphone1", "propertyphone2", "propertyphone3", "projectName"};

    public static String build(ApiEndpoint endpoint, String... values) {
        switch (endpoint) {
            case alarmUser:
                return join(ApiUrls.baseUrl + "/tenement.action?alarmUserEx", ALARM_USER, values);
            default:
                return ApiUrls.buildUrl(endpoint, (Object[]) values);
        }
    }

    private static String join(String base, String[] names, String[] values) {
        StringBuilder url = new StringBuilder(base);
        // Stops at the shorter of names and values, so extra values are dropped and missing ones
        // leave their names out; two values give "&udid=v1&buildingName=v2".
        for (int i = 0; i < names.length && i < values.length; i++) {
            url.append('&').append(names[i]).append('=').append(values[i]);
        }
        return url.toString();
    }
}
