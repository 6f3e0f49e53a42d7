/*
 * Maps each ApiEndpoint constant to a request URL by putting the shared baseUrl in front of a
 * fixed action path. For a few endpoints it also appends the caller's positional params, either as
 * query values or as a path. Nothing is cached, and each call reads baseUrl afresh, so changing it
 * affects every URL built afterwards. An endpoint with no case, or a parameterised one called with
 * the wrong number of params, yields an empty string rather than an error, so callers must check
 * for "".
 */
package com.api.client;

public class ApiUrls {
    /**
     * Public and non-final, so any code can point every endpoint at another server at once. It has
     * no trailing slash because every path below starts with "/".
     */
    public static String baseUrl = "http://203.0.113.10:8088";

    /**
     * Params are read by position and turned into text with toString, so a null element throws
     * NullPointerException. They are joined in without URL encoding, so callers must pass values
     * that are already safe to place in a query.
     */
    public static String buildUrl(ApiEndpoint endpoint, Object... params) {
        // Stays empty when no case sets it, which is the result for unmatched endpoints and wrong
        // param counts.
        String url = "";
        switch (endpoint) {
            case getRegisterCode:
                url = baseUrl + "/tenement.action?getRegisterCode";
                break;
            case getRegisterCodeEX:
                url = baseUrl + "/tenement.action?getRegisterCodeEx";
                break;
            case registerUser:
            // Both constants resolve to the same registerHostEx action.
            case registerUserEx:
                url = baseUrl + "/tenement.action?registerHostEx";
                break;
            case registerHostBySmsEx:
                url = baseUrl + "/tenement.action?registerHostBySmsEx";
                break;
            case addTenement:
                url = baseUrl + "/tenement.action?addTenementEx";
                break;
            case addTenementBySmsEx:
                url = baseUrl + "/tenement.action?addTenementBySmsEx";
                break;
            case userLogin:
                url = baseUrl + "/tenement.action?loginEx";
                break;
            case loadConfig:
                url = baseUrl + "/tenement.action?loadConfigEx";
                break;
            case uploadConfig:
                url = baseUrl + "/tenement.action?uploadConfigEx";
                break;
            case setAppUpdate:
                // Needs exactly one param, the app version; for example "2.1" gives baseUrl +
                // "/config.action?appUpdate&platform=android&version=2.1". Any other count leaves
                // the URL empty.
                if (params.length == 1) {
                    url = baseUrl + "/config.action?appUpdate&platform=android&version=" + params[0].toString();
                }
                break;
            case setAppUpdateEx:
                if (params.length == 3) {
                    // Params are udid, telephone and version, in that order. The _pad variant
                    // below differs only in platform=android_pad.
                    url = baseUrl + "/config.action?monitorEx&udid=" + params[0].toString() + "&telephone=" + params[1].toString() + "&platform=android&version=" + params[2].toString();
                }
                break;
            case setAppUpdate_pad:
                if (params.length == 1) {
                    url = baseUrl + "/config.action?appUpdate&platform=android_pad&version=" + params[0].toString();
                }
                break;
            case setAppUpdateEx_pad:
                if (params.length == 3) {
                    url = baseUrl + "/config.action?monitorEx&udid=" + params[0].toString() + "&telephone=" + params[1].toString() + "&platform=android_pad&version=" + params[2].toString();
                }
                break;
            case getNoHost:
                url = baseUrl + "/tenement.action?loadNoHostEx";
                break;
            case deleteNoHost:
                url = baseUrl + "/tenement.action?deleteOthersEx";
                break;
            case changePwd:
                url = baseUrl + "/tenement.action?changePwdEx";
                break;
            case editInfo:
                url = baseUrl + "/tenement.action?editInfoEx";
                break;
            case resetConfig:
                url = baseUrl + "/tenement.action?resetConfigEx";
                break;
            case getPwdByEmail:
                url = baseUrl + "/tenement.action?getPwdEx";
                break;
            case getUdidPort:
                url = baseUrl + "/tenement.action?getUdidPortEx";
                break;
            case uploadImgData:
                // Expects udid, then telephone.
                if (params.length == 2)
                    url = baseUrl + "/tenement.action?uploadImgDataEx&udid=" + params[0].toString() + "&telephone=" + params[1].toString();
                break;
            case loadTransaction:
                // Takes six params in order: udid, name, actionType, beginDate, endDate and
                // devName. The dates are inserted as given, so the caller decides their text
                // format.
                if (params.length == 6) {
                    url = baseUrl + "/tenement.action?loadTransactionEx&udid=" + params[0].toString() + "&name=" + params[1].toString()
                            + "&actionType=" + params[2].toString() + "&beginDate=" + params[3].toString() + "&endDate=" + params[4].toString()
                            + "&devName=" + params[5].toString();
                }
                break;
            case loadPushConfig:
                url = baseUrl + "/tenement.action?loadPushConfigEx";
                break;
            case configPush:
                url = baseUrl + "/tenement.action?configPushEx";
                break;
            case setCtrl:
                url = baseUrl + "/rtcs.action?operationEx";
                break;
            case setRead:
                url = baseUrl + "/rtcs.action?readStatusEx";
                break;
            case upAppAdrr:
                if (params.length == 1)
                    url = baseUrl + "/" + params[0].toString();
            case upImgAdrr:
                // The single param is a path relative to the server root; for example "img/a.png"
                // gives baseUrl + "/img/a.png".
                if (params.length == 1)
                    url = baseUrl + "/" + params[0].toString();
                break;

            case checkKey:
                url = baseUrl + "/tenement.action?checkKeyEx";
                break;

            case setcheckUserUrl:
                url = baseUrl + "/tenement.action?checkUserEx";
                break;
            case switchGatewayEx:
                url = baseUrl + "/tenement.action?switchGatewayEx";
                break;
            case addGatewayEx:
                url = baseUrl + "/tenement.action?addGatewayEx";
                break;
            case editGatewayEx:
                url = baseUrl + "/tenement.action?editGatewayEx";
                break;
            case deleteGatewayEx:
                url = baseUrl + "/tenement.action?deleteGatewayEx";
                break;
            // Also reached by any ApiEndpoint constant without a case above, which then returns
            // "".
            default:
                break;
        }
        return url;
    }

}
