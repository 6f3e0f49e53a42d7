/*
 * Client for the backend and gateway calls; each method returns the raw response string from
 * HttpClient. Account, gateway and configuration calls put their arguments into a JSONObject, turn
 * it into a body with the RequestSigner created in the constructor, resolve the endpoint with
 * ApiUrls.buildUrl and post through HttpClient.request. Update, transaction and alarm calls carry
 * their values in the URL and send an empty body. uploadImgData also puts its two parameters in
 * the URL, but sends the image data as the body. The remaining methods build a device-control JSON
 * with ControlJsonBuilder or ProtocolJsonBuilder and pass it, with the target appUdid, to
 * HttpClient.send, sendWithTimeout or query.
 */
package com.api.client;

import android.util.Log;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * API客户端
 * 封装后台API调用
 */
public class ApiClient {

    /**
     * The only field. It is created once per client and reused for every signed body, so one
     * ApiClient signs all of its requests with the same signer.
     */
    private final RequestSigner signer;

    /**
     * 构造函数
     */
    public ApiClient() {
        this.signer = new RequestSigner();
    }

    /**
     * 获取注册码
     * @return 注册码响应
     */
    public String fetchRegisterCode() {
        String url = ApiUrls.buildUrl(ApiEndpoint.getRegisterCode);
        // Nothing is signed and the body is empty. The third argument of HttpClient.request is the
        // timeout, as setCtrl and setRead show by passing their timeout parameter there; here it
        // is 1500.
        return HttpClient.request(url, 5000, 1500, "");
    }

    /**
     * 加载配置
     * @param udid 设备唯一标识
     * @return 配置响应
     */
    public String loadConfig(String udid) {
        JSONObject params = new JSONObject();
        try {
            // If udid is null, org.json's put removes the key rather than storing null, so the
            // signed body simply has no "udid".
            params.put("udid", udid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The signed body is sent as it is, without URL encoding, with a 10000 timeout.
        String body = this.signer.buildSignedBody(params);
        String url = ApiUrls.buildUrl(ApiEndpoint.loadConfig);
        return HttpClient.request(url, 5000, 10000, body);
    }

    /**
     * 删除非主机用户
     * @param udid 设备唯一标识
     * @param telephone 用户手机号
     * @return 删除结果响应
     */
    public String deleteNoHostUser(String udid, String telephone) {
        JSONObject params = new JSONObject();
        try {
            params.put("udid", udid);
            params.put("telephone", telephone);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The signed body is sent unencoded with an 800 timeout, the shortest fixed timeout among
        // the HttpClient.request calls in this class.
        String body = this.signer.buildSignedBody(params);
        String url = ApiUrls.buildUrl(ApiEndpoint.deleteNoHost);
        return HttpClient.request(url, 5000, 800, body);
    }

    /**
     * 添加租户
     * @param udid 设备唯一标识
     * @param telephone 租户手机号
     * @param name 租户姓名
     * @return 添加结果响应
     */
    public String addTenement(String udid, String telephone, String name) {
        JSONObject params = new JSONObject();
        try {
            params.put("udid", udid);
            params.put("telephone", telephone);
            params.put("name", name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Unlike loadConfig, this signed body is URL-encoded before sending. Every method here
        // that puts a "name" into the body does the same. Spaces become "+", and characters
        // outside the safe set become percent escapes.
        String body = URLEncoder.encode(this.signer.buildSignedBody(params));
        String url = ApiUrls.buildUrl(ApiEndpoint.addTenement);
        return HttpClient.request(url, 5000, 800, body);
    }

    /**
     * 注册用户
     * @param udid 设备唯一标识
     * @param telephone 手机号
     * @param password 密码
     * @param registerCode 注册码
     * @return 注册结果响应
     */
    public String registerUser(String udid, String telephone, String password, String registerCode) {
        JSONObject params = new JSONObject();
        try {
            params.put("udid", udid);
            params.put("telephone", telephone);
            params.put("password", password);
            params.put("registerCode", registerCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Same first four fields as registerUserEx, but without name and email, and the body is
        // not URL-encoded.
        String body = this.signer.buildSignedBody(params);
        String url = ApiUrls.buildUrl(ApiEndpoint.registerUser);
        return HttpClient.request(url, 5000, 5000, body);
    }

    /**
     * 扩展注册用户
     * @param udid 设备唯一标识
     * @param telephone 手机号
     * @param password 密码
     * @param registerCode 注册码
     * @param name 姓名
     * @param email 邮箱
     * @return 注册结果响应
     */
    public String registerUserEx(String udid, String telephone, String password,
                                String registerCode, String name, String email) {
        JSONObject params = new JSONObject();
        try {
            params.put("udid", udid);
            params.put("telephone", telephone);
            params.put("password", password);
            params.put("registerCode", registerCode);
            params.put("name", name);
            params.put("email", email);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Encoded like addTenement's body. For an email this escapes "@" as "%40" before the text
        // reaches HttpClient.
        String body = URLEncoder.encode(this.signer.buildSignedBody(params));
        String url = ApiUrls.buildUrl(ApiEndpoint.registerUserEx);
        return HttpClient.request(url, 5000, 5000, body);
    }

    /**
     * 通过短信添加租户扩展
     * @param token 令牌
     * @param telephone 手机号
     * @param name 姓名
     * @param registerCode 注册码
     * @param master 主机号
     * @param password 密码
     * @param udid 设备唯一标识
     * @return 添加结果响应
     */
    public String addTenementBySmsEx(String token, String telephone, String name,
                                     String registerCode, String master,
                                     String password, String udid) {
        JSONObject params = new JSONObject();
        try {
            params.put("token", token);
            params.put("telephone", telephone);
            params.put("name", name);
            params.put("registerCode", registerCode);
            params.put("master", master);
            // The log gets telephone and master only after PhoneMasker.mask; the body keeps the
            // values as passed.
            Log.e("phone", PhoneMasker.mask(telephone));
            Log.e("master", PhoneMasker.mask(master));
            params.put("password", password);
            params.put("udid", udid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Seven fields are signed and then URL-encoded, with the short 800 timeout, although this
        // call also creates a tenant account.
        String body = URLEncoder.encode(this.signer.buildSignedBody(params));
        String url = ApiUrls.buildUrl(ApiEndpoint.addTenementBySmsEx);
        return HttpClient.request(url, 5000, 800, body);
    }

    /**
     * 扩展添加网关
     * @param token 令牌
     * @param udid 设备唯一标识
     * @param telephone 手机号
     * @param password 密码
     * @param projectName 项目名称
     * @param name 网关别名
     * @param buildingName 楼栋名称
     * @param unitName 单元名称
     * @param houseName 房屋名称
     * @return 添加结果响应
     */
    public String addGatewayEx(String token, String udid, String telephone, String password,
                               String projectName, String name, String buildingName,
                               String unitName, String houseName) {
        JSONObject params = new JSONObject();
        try {
            params.put("token", token);
            params.put("udid", udid);
            params.put("telephone", telephone);
            params.put("password", password);
            params.put("projectName", projectName);
            params.put("name", name);
            params.put("buildingName", buildingName);
            params.put("unitName", unitName);
            params.put("houseName", houseName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String body = URLEncoder.encode(this.signer.buildSignedBody(params));
        // Only the endpoint differs from editGatewayEx, which builds the same nine fields under
        // the same keys, encodes them the same way and uses the same timeout.
        String url = ApiUrls.buildUrl(ApiEndpoint.addGatewayEx);
        return HttpClient.request(url, 5000, 800, body);
    }

    /**
     * 获取注册码扩展
     * @param udid 设备唯一标识
     * @param telephone 手机号
     * @param master 是否为主机
     * @return 注册码响应
     */
    public String getRegisterCodeEx(String udid, String telephone, boolean master) {
        JSONObject params = new JSONObject();
        try {
            params.put("udid", udid);
            params.put("telephone", telephone);
            // The flag is sent as the string "true" or "false" under the key "host", not as a JSON
            // boolean.
            params.put("host", String.valueOf(master));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String body = this.signer.buildSignedBody(params);
        // The logged URL comes from the same call and endpoint as the request, so the log shows
        // the exact address requested.
        Log.e("String", ApiUrls.buildUrl(ApiEndpoint.getRegisterCodeEX));
        return HttpClient.request(ApiUrls.buildUrl(ApiEndpoint.getRegisterCodeEX), 5000, 5000, body);
    }

    /**
     * 报警用户通知
     * @param alarmObj 报警信息JSON对象
     * @return 通知结果响应
     */
    public String alarmUser(JSONObject alarmObj) {
        // Despite its name, this holds the response. It stays an empty string when the request is
        // skipped.
        String url = "";
        try {
            // getString throws when a key is missing. So one missing field, say "houseName", skips
            // the request, and the method returns an empty string rather than null.
            String udid = alarmObj.getString("udid");
            // Text fields are URL-encoded for the query string, while udid and the four phone
            // fields go in as given.
            String projectName = URLEncoder.encode(alarmObj.getString("projectName"));
            String buildingName = URLEncoder.encode(alarmObj.getString("buildingName"));
            String unitName = URLEncoder.encode(alarmObj.getString("unitName"));
            String houseName = URLEncoder.encode(alarmObj.getString("houseName"));
            String username = URLEncoder.encode(alarmObj.getString("username"));
            String userphone = alarmObj.getString("userphone");
            String propertyname = URLEncoder.encode(alarmObj.getString("propertyname"));
            String propertyphone1 = alarmObj.getString("propertyphone1");
            String propertyphone2 = alarmObj.getString("propertyphone2");
            String propertyphone3 = alarmObj.getString("propertyphone3");
            // projectName is read first but passed last. ParamUrlBuilder.build gets udid,
            // buildingName, unitName, houseName, username, userphone, propertyname and the three
            // property phones, then projectName. The request body is empty.
            url = HttpClient.request(ParamUrlBuilder.build(ApiEndpoint.alarmUser, udid, buildingName, unitName, houseName, username, userphone, propertyname, propertyphone1, propertyphone2, propertyphone3, projectName), 5000, 800, "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return url;
    }

    /**
     * 设置控制指令
     * @param params 控制参数
     * @param timeout 超时时间
     * @return 控制结果响应
     */
    public String setCtrl(JSONObject params, int timeout) {
        // The caller builds params and chooses the timeout; this method only signs the body and
        // picks the endpoint. The body is not URL-encoded.
        String body = this.signer.buildSignedBody(params);
        String url = ApiUrls.buildUrl(ApiEndpoint.setCtrl);
        return HttpClient.request(url, 5000, timeout, body);
    }

    /**
     * 设置应用更新
     * @param updateCode 更新码
     * @return 更新结果响应
     */
    public String setAppUpdate(String updateCode) {
        // updateCode goes into the URL through ApiUrls.buildUrl, so nothing is signed and the body
        // is empty.
        String url = ApiUrls.buildUrl(ApiEndpoint.setAppUpdate, updateCode);
        return HttpClient.request(url, 5000, 800, "");
    }

    /**
     * 检查用户
     * @param telephone 手机号
     * @param password 密码
     * @return 用户信息JSON字符串
     */
    public String checkUser(String telephone, String password) {
        JSONObject params = new JSONObject();
        try {
            params.put("telephone", telephone);
            params.put("password", password);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String body = this.signer.buildSignedBody(params);
        String url = ApiUrls.buildUrl(ApiEndpoint.setcheckUserUrl);
        // Only this method uses requestJson, which takes no timeout arguments and returns a parsed
        // object.
        JSONObject response = HttpClient.requestJson(url, body);
        // A null response gives null rather than an empty string, so callers must check for null.
        // Any other response is turned back into JSON text.
        return response == null ? null : response.toString();
    }

    /**
     * 用户登录
     * @param telephone 手机号
     * @param password 密码
     * @param udid 设备唯一标识
     * @return 登录结果响应
     */
    public String userLogin(String telephone, String password, String udid) {
        JSONObject params = new JSONObject();
        try {
            params.put("udid", udid);
            params.put("telephone", telephone);
            params.put("password", password);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String body = this.signer.buildSignedBody(params);
        String url = ApiUrls.buildUrl(ApiEndpoint.userLogin);
        // Same telephone and password as checkUser plus udid, sent through the plain request path
        // with a 1000 timeout and the response left as text.
        return HttpClient.request(url, 5000, 1000, body);
    }

    /**
     * 修改密码
     * @param udid 设备唯一标识
     * @param telephone 手机号
     * @param oldPassword 旧密码
     * @param newPassword 新密码
     * @return 修改结果响应
     */
    public String changePwd(String udid, String telephone, String oldPassword, String newPassword) {
        JSONObject params = new JSONObject();
        try {
            params.put("udid", udid);
            params.put("telephone", telephone);
            // The passwords go under the keys "oldPwd" and "newPwd", not "password".
            params.put("oldPwd", oldPassword);
            params.put("newPwd", newPassword);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String body = this.signer.buildSignedBody(params);
        String url = ApiUrls.buildUrl(ApiEndpoint.changePwd);
        return HttpClient.request(url, 5000, 800, body);
    }

    /**
     * 通过短信注册主机扩展
     * @param udid 设备唯一标识
     * @param telephone 手机号
     * @param password 密码
     * @param registerCode 注册码
     * @param name 姓名
     * @param email 邮箱
     * @return 注册结果响应
     */
    public String registerHostBySmsEx(String udid, String telephone, String password,
                                      String registerCode, String name, String email) {
        JSONObject params = new JSONObject();
        try {
            params.put("udid", udid);
            params.put("telephone", telephone);
            params.put("password", password);
            params.put("registerCode", registerCode);
            // name and email are sent under the same keys registerUserEx uses.
            params.put("name", name);
            params.put("email", email);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String body = URLEncoder.encode(this.signer.buildSignedBody(params));
        // Apart from the endpoint, this request matches registerUserEx, including the URL-encoded
        // body and the 5000 timeout.
        String url = ApiUrls.buildUrl(ApiEndpoint.registerHostBySmsEx);
        return HttpClient.request(url, 5000, 5000, body);
    }

    /**
     * 编辑网关信息扩展
     * @param token 令牌
     * @param udid 设备唯一标识
     * @param telephone 手机号
     * @param password 密码
     * @param projectName 项目名称
     * @param name 网关别名
     * @param buildingName 楼栋名称
     * @param unitName 单元名称
     * @param houseName 房屋名称
     * @return 编辑结果响应
     */
    public String editGatewayEx(String token, String udid, String telephone, String password,
                                String projectName, String name, String buildingName,
                                String unitName, String houseName) {
        JSONObject params = new JSONObject();
        try {
            params.put("token", token);
            params.put("udid", udid);
            params.put("telephone", telephone);
            params.put("password", password);
            params.put("projectName", projectName);
            params.put("name", name);
            params.put("buildingName", buildingName);
            params.put("unitName", unitName);
            params.put("houseName", houseName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String body = URLEncoder.encode(this.signer.buildSignedBody(params));
        String url = ApiUrls.buildUrl(ApiEndpoint.editGatewayEx);
        return HttpClient.request(url, 5000, 800, body);
    }

    /**
     * 上传配置
     * @param params 配置参数
     * @return 上传结果响应
     */
    public String uploadConfig(JSONObject params) {
        // params is signed as passed and then URL-encoded. Its timeout of 15000 is the longest
        // fixed one among the HttpClient.request calls, shared with loadTransaction and
        // switchGatewayEx.
        String body = URLEncoder.encode(this.signer.buildSignedBody(params));
        String url = ApiUrls.buildUrl(ApiEndpoint.uploadConfig);
        return HttpClient.request(url, 5000, 15000, body);
    }

    /**
     * 设置已读
     * @param params 已读参数
     * @param timeout 超时时间
     * @return 设置结果响应
     */
    public String setRead(JSONObject params, int timeout) {
        // Same shape as setCtrl: the caller builds params and chooses the timeout, and the signed
        // body is not encoded.
        String body = this.signer.buildSignedBody(params);
        String url = ApiUrls.buildUrl(ApiEndpoint.setRead);
        return HttpClient.request(url, 5000, timeout, body);
    }

    /**
     * 设置应用更新Pad
     * @param updateCode 更新码
     * @return 更新结果响应
     */
    public String setAppUpdatePad(String updateCode) {
        // Same as setAppUpdate except for the endpoint.
        String url = ApiUrls.buildUrl(ApiEndpoint.setAppUpdate_pad, updateCode);
        return HttpClient.request(url, 5000, 800, "");
    }

    /**
     * 设置应用更新扩展
     * @param param1 参数1
     * @param param2 参数2
     * @param param3 参数3
     * @return 更新结果响应
     */
    public String setAppUpdateEx(String param1, String param2, String param3) {
        // The three values are placed into the URL in the order given. Nothing is signed or
        // encoded here, so any escaping is up to ApiUrls.buildUrl or the caller.
        String url = ApiUrls.buildUrl(ApiEndpoint.setAppUpdateEx, param1, param2, param3);
        return HttpClient.request(url, 5000, 800, "");
    }

    /**
     * 编辑个人信息
     * @param udid 设备唯一标识
     * @param telephone 手机号
     * @param sex 性别
     * @param nickname 姓名
     * @return 编辑结果响应
     */
    public String editInfo(String udid, String telephone, String sex, String nickname) {
        JSONObject params = new JSONObject();
        try {
            params.put("udid", udid);
            params.put("telephone", telephone);
            // "name" is filled from nickname.
            params.put("sex", sex);
            params.put("name", nickname);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // URL-encoded, like the other methods that send a "name".
        String body = URLEncoder.encode(this.signer.buildSignedBody(params));
        String url = ApiUrls.buildUrl(ApiEndpoint.editInfo);
        return HttpClient.request(url, 5000, 800, body);
    }

    /**
     * 加载交易记录
     * @param udid 设备唯一标识
     * @param name 名称
     * @param cmtType 记录类型
     * @param startTime 开始时间
     * @param endTime 结束时间
     * @param devName 设备名称
     * @return 交易记录响应
     */
    public String loadTransaction(String udid, String name, String cmtType,
                                  String startTime, String endTime, String devName) {
        // name, devName, startTime and endTime are URL-encoded, while udid and cmtType are not.
        String encodedName = URLEncoder.encode(name);
        String encodedDevName = URLEncoder.encode(devName);
        String encodedStartTime = URLEncoder.encode(startTime);
        String encodedEndTime = URLEncoder.encode(endTime);
        ParamUrlBuilder.build(ApiEndpoint.loadTransaction, udid, encodedName, cmtType, encodedStartTime, encodedEndTime, encodedDevName);
        // URL order is udid, name, cmtType, startTime, endTime, devName. The request
        // has an empty body and a 15000 timeout.
        String response = HttpClient.request(ApiUrls.buildUrl(ApiEndpoint.loadTransaction, udid, encodedName, cmtType, encodedStartTime, encodedEndTime, encodedDevName), 5000, 15000, "");
        return response;
    }

    /**
     * 配置推送
     * @param params 推送参数
     * @return 配置结果响应
     */
    public String configPush(JSONObject params) {
        // Like setCtrl, but the timeout is fixed at 800.
        String body = this.signer.buildSignedBody(params);
        String url = ApiUrls.buildUrl(ApiEndpoint.configPush);
        return HttpClient.request(url, 5000, 800, body);
    }

    /**
     * 获取非主机用户
     * @param udid 设备唯一标识
     * @return 非主机用户响应
     */
    public String getNoHost(String udid) {
        JSONObject params = new JSONObject();
        try {
            params.put("udid", udid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String body = this.signer.buildSignedBody(params);
        // The body holds only udid, the same body that loadConfig, resetConfig, getUdidPort and
        // loadPushConfig sign; these calls differ in endpoint and timeout.
        String url = ApiUrls.buildUrl(ApiEndpoint.getNoHost);
        return HttpClient.request(url, 5000, 800, body);
    }

    /**
     * 设置应用更新扩展Pad
     * @param param1 参数1
     * @param param2 参数2
     * @param param3 参数3
     * @return 更新结果响应
     */
    public String setAppUpdateExPad(String param1, String param2, String param3) {
        // Same as setAppUpdateEx except for the endpoint.
        String url = ApiUrls.buildUrl(ApiEndpoint.setAppUpdateEx_pad, param1, param2, param3);
        return HttpClient.request(url, 5000, 800, "");
    }

    /**
     * 切换网关扩展
     * @param token 令牌
     * @param udid 设备唯一标识
     * @param telephone 手机号
     * @param password 密码
     * @return 切换结果响应
     */
    public String switchGatewayEx(String token, String udid, String telephone, String password) {
        JSONObject params = new JSONObject();
        try {
            params.put("token", token);
            params.put("udid", udid);
            params.put("telephone", telephone);
            params.put("password", password);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String body = this.signer.buildSignedBody(params);
        String url = ApiUrls.buildUrl(ApiEndpoint.switchGatewayEx);
        // Sends the same four fields as deleteGatewayEx, but waits 15000 instead of 800.
        return HttpClient.request(url, 5000, 15000, body);
    }

    /**
     * 重置配置
     * @param udid 设备唯一标识
     * @return 重置结果响应
     */
    public String resetConfig(String udid) {
        JSONObject params = new JSONObject();
        try {
            params.put("udid", udid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String body = this.signer.buildSignedBody(params);
        String url = ApiUrls.buildUrl(ApiEndpoint.resetConfig);
        return HttpClient.request(url, 5000, 1000, body);
    }

    /**
     * 通过邮箱获取密码
     * @param udid 设备唯一标识
     * @param telephone 手机号
     * @param email 邮箱
     * @return 密码结果响应
     */
    public String getPwdByEmail(String udid, String telephone, String email) {
        JSONObject params = new JSONObject();
        try {
            params.put("udid", udid);
            params.put("telephone", telephone);
            params.put("email", email);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String body = this.signer.buildSignedBody(params);
        String url = ApiUrls.buildUrl(ApiEndpoint.getPwdByEmail);
        // Sends udid, telephone and email unencoded with a 3000 timeout.
        return HttpClient.request(url, 5000, 3000, body);
    }

    /**
     * 删除网关扩展
     * @param token 令牌
     * @param udid 设备唯一标识
     * @param telephone 手机号
     * @param password 密码
     * @return 删除结果响应
     */
    public String deleteGatewayEx(String token, String udid, String telephone, String password) {
        JSONObject params = new JSONObject();
        try {
            params.put("token", token);
            params.put("udid", udid);
            params.put("telephone", telephone);
            params.put("password", password);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String body = this.signer.buildSignedBody(params);
        String url = ApiUrls.buildUrl(ApiEndpoint.deleteGatewayEx);
        return HttpClient.request(url, 5000, 800, body);
    }

    /**
     * 获取UDID和端口
     * @param udid 设备唯一标识
     * @return UDID和端口响应
     */
    public String getUdidPort(String udid) {
        JSONObject params = new JSONObject();
        try {
            params.put("udid", udid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String body = this.signer.buildSignedBody(params);
        String url = ApiUrls.buildUrl(ApiEndpoint.getUdidPort);
        return HttpClient.request(url, 5000, 800, body);
    }

    /**
     * 上传图片数据
     * @param param1 参数1
     * @param param2 参数2
     * @param imageData 图片数据
     * @return 上传结果响应
     */
    public String uploadImgData(String param1, String param2, String imageData) {
        // param1 and param2 go into the URL. imageData is sent unchanged as the body, with no
        // signing or encoding.
        String url = ApiUrls.buildUrl(ApiEndpoint.uploadImgData, param1, param2);
        return HttpClient.request(url, 5000, 3000, imageData);
    }

    /**
     * 加载推送配置
     * @param udid 设备唯一标识
     * @return 推送配置响应
     */
    public String loadPushConfig(String udid) {
        JSONObject params = new JSONObject();
        try {
            params.put("udid", udid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String body = this.signer.buildSignedBody(params);
        String url = ApiUrls.buildUrl(ApiEndpoint.loadPushConfig);
        return HttpClient.request(url, 5000, 800, body);
    }

    /**
     * 获取应用地址
     * @param param 参数
     * @return 应用地址
     */
    public String upAppAddress(String param) {
        String url = ApiUrls.buildUrl(ApiEndpoint.upAppAdrr, param);
        // Only builds the address; no request is sent. upImgAddress does the same for the image
        // endpoint.
        return url;
    }

    /**
     * 获取图片地址
     * @param param 参数
     * @return 图片地址
     */
    public String upImgAddress(String param) {
        String url = ApiUrls.buildUrl(ApiEndpoint.upImgAdrr, param);
        return url;
    }

    public String fetchStatus(String appUdid) {
        // Device commands skip the signer. The builder's JSON text goes straight to
        // HttpClient.send, addressed by appUdid.
        JSONObject payload = ControlJsonBuilder.buildStatusJson();
        return HttpClient.send(appUdid, payload.toString());
    }

    public String sendScene(String appUdid, int sceneCmd) {
        // Scene, device and room commands each call one ProtocolJsonBuilder method and use send,
        // which takes no timeout argument.
        JSONObject payload = ProtocolJsonBuilder.buildSceneJson(sceneCmd);
        return HttpClient.send(appUdid, payload.toString());
    }

    public String sendDevice(String appUdid, int deviceType, int command) {
        JSONObject payload = ProtocolJsonBuilder.buildDeviceJson(deviceType, command);
        return HttpClient.send(appUdid, payload.toString());
    }

    public String sendRoomDevice(String appUdid, int deviceType, int roomNo, int command) {
        JSONObject payload = ProtocolJsonBuilder.buildRoomDeviceJson(deviceType, roomNo, command);
        return HttpClient.send(appUdid, payload.toString());
    }

    public String sendLightCommand(String appUdid, int deviceType, int roomNo, int command, int param) {
        JSONObject payload = ControlJsonBuilder.buildLightCommandJson(deviceType, roomNo, command, param);
        // Uses sendWithTimeout with 17000, the longer of the two explicit timeouts in the
        // device-control methods. The others use 2000 or send with no timeout argument.
        return HttpClient.sendWithTimeout(appUdid, payload.toString(), 17000);
    }

    public String sendSwitch(String appUdid, int deviceType, int roomNo, int command, int switchState, int paramCount) {
        JSONObject payload = ProtocolJsonBuilder.buildSwitchJson(deviceType, roomNo, command, switchState, paramCount);
        return HttpClient.send(appUdid, payload.toString());
    }

    public String sendAirCommand(String appUdid, int deviceCode, int roomCode, int paramCode, int modeCode, int windCode, int tempCode) {
        JSONObject payload = ProtocolJsonBuilder.buildAirJson(deviceCode, roomCode, paramCode, modeCode, windCode, tempCode);
        return HttpClient.send(appUdid, payload.toString());
    }

    public String sendZoneData(String appUdid, int deviceCode, int sceneCode, int paramCode, String targetNo, ArrayList<JSONObject> paramList) {
        // deviceCode is boxed to Integer before it is passed. The zone list travels inside the
        // payload, and the call waits 2000.
        JSONObject payload = ControlJsonBuilder.buildZoneConfigJson(Integer.valueOf(deviceCode), sceneCode, paramCode, targetNo, paramList);
        return HttpClient.sendWithTimeout(appUdid, payload.toString(), 2000);
    }

    public String sendDeviceType(String appUdid, int deviceCode, int sceneCode, String targetNo) {
        // sendDeviceType uses plain send, while sendPassword adds paramCode and waits 17000.
        JSONObject payload = ControlJsonBuilder.buildDeviceTypeJson(deviceCode, sceneCode, targetNo);
        return HttpClient.send(appUdid, payload.toString());
    }

    public String sendPassword(String appUdid, int deviceCode, int sceneCode, String targetNo, int paramCode) {
        JSONObject payload = ControlJsonBuilder.buildPasswordJson(deviceCode, sceneCode, targetNo, paramCode);
        return HttpClient.sendWithTimeout(appUdid, payload.toString(), 17000);
    }

    /**
     * Here targetNo is an int and sceneCode a String, the reverse of sendZoneData. Both go to the
     * builder in this order.
     */
    public String sendZoneList(String appUdid, int deviceCode, int  targetNo, String sceneCode, ArrayList<JSONObject> paramList) {
        JSONObject payload = ControlJsonBuilder.buildZoneListJson(Integer.valueOf(deviceCode), targetNo, sceneCode, paramList);
        return HttpClient.sendWithTimeout(appUdid, payload.toString(), 2000);
    }

    public String sendDevType(String appUdid, int deviceCode, String targetCode) {
        // sendDevType uses plain send, while sendDevTypeEnable adds sceneCode and waits 17000.
        JSONObject payload = ControlJsonBuilder.buildDevTypeJson(deviceCode, targetCode);
        return HttpClient.send(appUdid, payload.toString());
    }

    public String sendDevTypeEnable(String appUdid, int deviceCode, String targetCode, int sceneCode) {
        JSONObject payload = ControlJsonBuilder.buildDevTypeEnableJson(deviceCode, targetCode, sceneCode);
        return HttpClient.sendWithTimeout(appUdid, payload.toString(), 17000);
    }

    public String sendDevZoneList(String appUdid, int deviceCode, String paramTarget, int deviceScene, String dataValue, ArrayList<JSONObject> paramList) {
        // paramTarget and dataValue are strings and deviceScene is an int. The list is sent with
        // 2000, as in sendList and sendMultiList.
        JSONObject payload = ControlJsonBuilder.buildDevZoneListJson(deviceCode, paramTarget, deviceScene, dataValue, paramList);
        return HttpClient.sendWithTimeout(appUdid, payload.toString(), 2000);
    }

    // Marks the timer data as enabled before building the request.
    public String sendTimer(String appUdid, int deviceCode, String payload, String deviceScene, String deviceGroup, String dataValue, JSONObject timerData) {
        try {
            // This changes the caller's own timerData object. After the call its "enable" is 1,
            // even if sending fails, and any earlier "enable" value is overwritten.
            timerData.put("enable", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject msgJsonObject = ControlJsonBuilder.buildTimerJson(deviceCode, payload, deviceScene, deviceGroup, dataValue, timerData);
        return HttpClient.sendWithTimeout(appUdid, msgJsonObject.toString(), 2000);
    }

    public String sendList(String appUdid, int deviceCode, ArrayList<JSONObject> dataValue) {
        JSONObject payload = ControlJsonBuilder.buildListJson(deviceCode, dataValue);
        return HttpClient.sendWithTimeout(appUdid, payload.toString(), 2000);
    }

    public String sendMultiList(String appUdid, int deviceCode, ArrayList<JSONObject> zoneList, ArrayList<JSONObject> pwList, ArrayList<JSONObject> fpList, ArrayList<JSONObject> cardList, ArrayList<JSONObject> ctrlList) {
        // All five lists go into one payload, sent with the same 2000 timeout as the single-list
        // sendList.
        JSONObject payload = ControlJsonBuilder.buildMultiListJson(deviceCode, zoneList, pwList, fpList, cardList, ctrlList);
        return HttpClient.sendWithTimeout(appUdid, payload.toString(), 2000);
    }

    public String sendStringCommand(String appUdid, String payload, int deviceCode) {
        // String commands pass the payload text to the builder and wait 17000. Their Off and
        // status versions use plain send.
        JSONObject msgJsonObject = ProtocolJsonBuilder.buildStringCommandJson(payload, deviceCode);
        return HttpClient.sendWithTimeout(appUdid, msgJsonObject.toString(), 17000);
    }

    public String sendStringDevice(String appUdid, String payload, int deviceCode, int deviceScene) {
        JSONObject msgJsonObject = ProtocolJsonBuilder.buildStringDeviceJson(payload, deviceCode, deviceScene);
        return HttpClient.sendWithTimeout(appUdid, msgJsonObject.toString(), 17000);
    }

    public String sendTimerRule(String appUdid, String type, int sceneCode, int paramCode, int optionCode, String payload, int deviceCode) {
        // Timer rules use plain send, unlike sendTimer, which waits 2000.
        JSONObject msgJsonObject = ControlJsonBuilder.buildTimerRuleJson(type, sceneCode, paramCode, optionCode, payload, deviceCode);
        return HttpClient.send(appUdid, msgJsonObject.toString());
    }

    public String sendNamedCommand(String appUdid, String payloadValue, int modeCode, int paramCode, String payload) {
        // Named commands and sendNamedExtended use plain send, while sendNamedList sends its list
        // with 2000.
        JSONObject msgJsonObject = ControlJsonBuilder.buildNamedCommandJson(payloadValue, modeCode, paramCode, payload);
        return HttpClient.send(appUdid, msgJsonObject.toString());
    }

    public String sendNamedExtended(String appUdid, String payloadValue, int modeCode, int paramCode, String deviceCode, int roomCode, int actionCode, int Code) {
        JSONObject msgJsonObject = ControlJsonBuilder.buildNamedExtendedJson(payloadValue, modeCode, paramCode, deviceCode, roomCode, actionCode, Code);
        return HttpClient.send(appUdid, msgJsonObject.toString());
    }

    public String sendNamedList(String appUdid, String type, int modeCode, ArrayList<JSONObject> dataValue) {
        JSONObject msgJsonObject = ControlJsonBuilder.buildNamedListJson(type, modeCode, dataValue);
        return HttpClient.sendWithTimeout(appUdid, msgJsonObject.toString(), 2000);
    }

    public String sendListOnly(String appUdid, ArrayList<JSONObject> dataJson) {
        // Unlike sendList, no device code is included and plain send is used.
        JSONObject msgJsonObject = ProtocolJsonBuilder.buildListJson(dataJson);
        return HttpClient.send(appUdid, msgJsonObject.toString());
    }

    public String queryConfig(String appUdid) {
        JSONObject payload = ControlJsonBuilder.buildConfigQueryJson();
        // The only method that uses HttpClient.query, with a timeout of 1000.
        return HttpClient.query(appUdid, payload.toString(), 1000);
    }

    public String sendSceneOff(String appUdid, int deviceCode) {
        JSONObject payload = ProtocolJsonBuilder.buildSceneOffJson(deviceCode);
        return HttpClient.send(appUdid, payload.toString());
    }

    public String sendDeviceOff(String appUdid, int deviceCode, int deviceScene) {
        JSONObject payload = ProtocolJsonBuilder.buildDeviceOffJson(deviceCode, deviceScene);
        return HttpClient.send(appUdid, payload.toString());
    }

    public String sendRoomOff(String appUdid, int deviceCode, int targetNo, int deviceScene) {
        JSONObject payload = ProtocolJsonBuilder.buildRoomOffJson(deviceCode, targetNo, deviceScene);
        return HttpClient.send(appUdid, payload.toString());
    }

    public String sendSwitchOff(String appUdid, int deviceCode, int targetNo, int payloadValue, int paramCode, int Code) {
        JSONObject payload = ProtocolJsonBuilder.buildSwitchOffJson(deviceCode, targetNo, payloadValue, paramCode, Code);
        return HttpClient.send(appUdid, payload.toString());
    }

    public String sendAirOff(String appUdid, int deviceCode, int targetNo, int payloadValue, int paramCode, int payloadCode, int Code) {
        JSONObject payload = ProtocolJsonBuilder.buildAirOffJson(deviceCode, targetNo, payloadValue, paramCode, payloadCode, Code);
        return HttpClient.send(appUdid, payload.toString());
    }

    public String sendZoneOff(String appUdid, int deviceCode, int targetNo, int payloadValue, String paramCode, ArrayList<JSONObject> dataJson) {
        // Boxes deviceCode like sendZoneData and sendZoneList. It is the only Off method that uses
        // sendWithTimeout.
        JSONObject payload = ControlJsonBuilder.buildZoneOffJson(Integer.valueOf(deviceCode), targetNo, payloadValue, paramCode, dataJson);
        return HttpClient.sendWithTimeout(appUdid, payload.toString(), 2000);
    }

    public String sendDeviceTypeOff(String appUdid, int deviceCode, int sceneCode, String paramCode) {
        JSONObject payload = ControlJsonBuilder.buildDeviceTypeOffJson(deviceCode, sceneCode, paramCode);
        return HttpClient.send(appUdid, payload.toString());
    }

    public String sendStringOff(String appUdid, String payload, int deviceCode) {
        JSONObject msgJsonObject = ProtocolJsonBuilder.buildStringOffJson(payload, deviceCode);
        return HttpClient.send(appUdid, msgJsonObject.toString());
    }

    public String sendStringDeviceOff(String appUdid, String payload, int dataCode, int payloadValue) {
        JSONObject msgJsonObject = ProtocolJsonBuilder.buildStringDeviceOffJson(payload, dataCode, payloadValue);
        return HttpClient.send(appUdid, msgJsonObject.toString());
    }

    public String sendStringStatus(String appUdid, String payload, int deviceCode) {
        JSONObject msgJsonObject = ProtocolJsonBuilder.buildStringStatusJson(payload, deviceCode);
        return HttpClient.send(appUdid, msgJsonObject.toString());
    }

    public String sendStringDeviceStatus(String appUdid, String deviceCode, int type, int deviceScene) {
        // deviceCode is a String here, unlike the int codes of the nearby status methods.
        JSONObject payload = ProtocolJsonBuilder.buildStringDeviceStatusJson(deviceCode, type, deviceScene);
        return HttpClient.send(appUdid, payload.toString());
    }

    public String sendSceneStatus(String appUdid, int deviceCode) {
        JSONObject payload = ProtocolJsonBuilder.buildSceneStatusJson(deviceCode);
        return HttpClient.send(appUdid, payload.toString());
    }

    public String sendDeviceStatus(String appUdid, int deviceCode, int sceneCode) {
        JSONObject payload = ProtocolJsonBuilder.buildDeviceStatusJson(deviceCode, sceneCode);
        return HttpClient.send(appUdid, payload.toString());
    }

    public String sendDeviceTypeStatus(String appUdid, int deviceCode, int sceneCode, String paramCode) {
        // From sendStringStatus through sendRoomStatus, only this method takes its builder from
        // ControlJsonBuilder; the rest use ProtocolJsonBuilder.
        JSONObject payload = ControlJsonBuilder.buildDeviceTypeStatusJson(deviceCode, sceneCode, paramCode);
        return HttpClient.send(appUdid, payload.toString());
    }

    public String sendRoomStatus(String appUdid, int deviceCode, int paramCode, int payloadCode) {
        JSONObject payload = ProtocolJsonBuilder.buildRoomStatusJson(deviceCode, paramCode, payloadCode);
        return HttpClient.send(appUdid, payload.toString());
    }

    public String sendNamedZone(String appUdid, String type, int deviceCode, int deviceScene) {
        JSONObject msgJsonObject = ControlJsonBuilder.buildNamedZoneJson(type, deviceCode, deviceScene);
        return HttpClient.send(appUdid, msgJsonObject.toString());
    }

    public String sendTimerQuery(String appUdid, int deviceCode) {
        // Timer queries by device, by room and by room device all use plain send.
        JSONObject msgJsonObject = ControlJsonBuilder.buildTimerQueryJson(deviceCode);
        return HttpClient.send(appUdid, msgJsonObject.toString());
    }

    public String sendTimerRoom(String appUdid, int deviceCode, int paramCode) {
        JSONObject payload = ProtocolJsonBuilder.buildTimerRoomJson(deviceCode, paramCode);
        return HttpClient.send(appUdid, payload.toString());
    }

    public String sendTimerRoomDevice(String appUdid, int deviceCode, int paramCode, int deviceScene) {
        JSONObject payload = ProtocolJsonBuilder.buildTimerRoomDeviceJson(deviceCode, paramCode, deviceScene);
        return HttpClient.send(appUdid, payload.toString());
    }

    public String sendOpen(String appUdid, int deviceScene) {
        JSONObject msgJsonObject = ControlJsonBuilder.buildOpenJson(deviceScene);
        return HttpClient.send(appUdid, msgJsonObject.toString());
    }

    public String sendOpenDevice(String appUdid, int deviceCode, int sceneCode) {
        JSONObject payload = ProtocolJsonBuilder.buildOpenDeviceJson(deviceCode, sceneCode);
        return HttpClient.send(appUdid, payload.toString());
    }

    public String sendOpenRoom(String appUdid, int deviceCode, int targetNo, int targetValue) {
        JSONObject msgJsonObject = ControlJsonBuilder.buildOpenRoomJson(deviceCode, targetNo, targetValue);
        // sendOpenRoom and sendCloseRoom wait 17000, while sendOpen, sendOpenDevice, sendClose and
        // sendCloseDevice use plain send.
        return HttpClient.sendWithTimeout(appUdid, msgJsonObject.toString(), 17000);
    }

    public String sendClose(String appUdid, int deviceScene) {
        JSONObject msgJsonObject = ControlJsonBuilder.buildCloseJson(deviceScene);
        return HttpClient.send(appUdid, msgJsonObject.toString());
    }

    public String sendCloseDevice(String appUdid, int deviceCode, int sceneCode) {
        JSONObject payload = ProtocolJsonBuilder.buildCloseDeviceJson(deviceCode, sceneCode);
        return HttpClient.send(appUdid, payload.toString());
    }

    public String sendCloseRoom(String appUdid, int deviceCode, int targetNo, int targetValue) {
        JSONObject msgJsonObject = ControlJsonBuilder.buildCloseRoomJson(deviceCode, targetNo, targetValue);
        return HttpClient.sendWithTimeout(appUdid, msgJsonObject.toString(), 17000);
    }

    public String sendPing(String appUdid, int deviceCode) {
        JSONObject msgJsonObject = ControlJsonBuilder.buildPingJson(deviceCode);
        // sendPing waits 2000, while sendPingDevice uses plain send.
        return HttpClient.sendWithTimeout(appUdid, msgJsonObject.toString(), 2000);
    }

    public String sendPingDevice(String appUdid, int deviceCode, int sceneCode) {
        JSONObject payload = ProtocolJsonBuilder.buildPingDeviceJson(deviceCode, sceneCode);
        return HttpClient.send(appUdid, payload.toString());
    }

    public String sendHeat(String appUdid, int deviceCode, int sceneCode) {
        // sendHeat passes a sceneCode and sendCool a paramCode to their builders. Both use plain
        // send.
        JSONObject payload = ProtocolJsonBuilder.buildHeatJson(deviceCode, sceneCode);
        return HttpClient.send(appUdid, payload.toString());
    }

    public String sendCool(String appUdid, int deviceCode, int paramCode) {
        JSONObject payload = ProtocolJsonBuilder.buildCoolJson(deviceCode, paramCode);
        return HttpClient.send(appUdid, payload.toString());
    }

    public String sendQueryTimed(String appUdid, int deviceCode, int sceneCode) {
        JSONObject msgJsonObject = ControlJsonBuilder.buildQueryTimedJson(deviceCode, sceneCode);
        // The three timed queries differ only in which builder method they call, and each waits
        // 17000.
        return HttpClient.sendWithTimeout(appUdid, msgJsonObject.toString(), 17000);
    }

    public String sendQueryTimedB(String appUdid, int deviceCode, int sceneCode) {
        JSONObject msgJsonObject = ControlJsonBuilder.buildQueryTimedBJson(deviceCode, sceneCode);
        return HttpClient.sendWithTimeout(appUdid, msgJsonObject.toString(), 17000);
    }

    public String sendQueryTimedC(String appUdid, int deviceCode, int sceneCode) {
        JSONObject msgJsonObject = ControlJsonBuilder.buildQueryTimedCJson(deviceCode, sceneCode);
        return HttpClient.sendWithTimeout(appUdid, msgJsonObject.toString(), 17000);
    }
}
