/*
 * Stand-in for Qiniu cloud storage, where the community screens put their photos through the
 * qiniu-android-sdk (QiNiuImageModel): the zone server the SDK asks first (https://uc.qbox.me
 * /v2/query, reached through the stand-in server's CONNECT proxy) names the upload host; the upload
 * host takes the SDK's form post (token, key, file), keeps the bytes under the key and answers
 * {key, hash}; the bucket's image addresses the app shows (images.example, images.cdn.example)
 * serve the kept bytes back. The upload token is the one the community stand-in hands out with
 * the key (getPictureParams), or the intercom stand-in's token for any key of the bucket (its
 * pictureParams, for the intercom profile photo), signed with the account's secret key as the
 * community server signs it; the upload checks its signature, deadline and scope.
 */
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import standin.StandInServer.Request;
import standin.StandInServer.Response;

public final class QiniuRoutes {

    static final String ACCESS_KEY = "community-access-key";
    private static final String SECRET_KEY = "community-secret-key";
    static final String BUCKET = "community-images";
    /** The upload host the zone answer names; the SDK's default configuration posts to it over plain HTTP. */
    static final String UP_HOST = "up.qiniu.example";

    /** key -> the bytes uploaded under it, in upload order */
    public static final Map<String, byte[]> FILES = Collections.synchronizedMap(new LinkedHashMap<>());

    private QiniuRoutes() {
    }

    static void register() {
        StandInServer.register("uc.qbox.me", "/v2/query", r -> zone());
        StandInServer.register(UP_HOST, "/", QiniuRoutes::upload);
        StandInServer.register("images.example", "/", QiniuRoutes::image);
        StandInServer.register("images.cdn.example", "/", QiniuRoutes::image);
    }

    /** An upload token for one key of the bucket (for any key when key is null), valid for an hour. */
    static String upToken(String key) {
        JSONObject policy = new JSONObject();
        policy.put("scope", key == null ? BUCKET : BUCKET + ":" + key);
        policy.put("deadline", System.currentTimeMillis() / 1000 + 3600);
        String encoded = Base64.getUrlEncoder().encodeToString(policy.toJSONString().getBytes(StandardCharsets.UTF_8));
        return ACCESS_KEY + ":" + sign(encoded) + ":" + encoded;
    }

    private static String sign(String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(SECRET_KEY.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return Base64.getUrlEncoder().encodeToString(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)));
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The zone's hosts, in the form ZoneInfo.buildFromJson reads. */
    private static Response zone() {
        JSONObject up = new JSONObject();
        for (String kind : new String[]{"acc", "src", "old_acc", "old_src"}) {
            JSONObject hosts = new JSONObject();
            hosts.put("main", new JSONArray(Collections.singletonList(UP_HOST)));
            up.put(kind, hosts);
        }
        JSONObject zone = new JSONObject();
        zone.put("ttl", 86400);
        zone.put("up", up);
        return Response.json(zone.toJSONString());
    }

    private static Response upload(Request r) throws Exception {
        String key = r.param("key");
        String[] token = String.valueOf(r.param("token")).split(":");
        JSONObject policy = token.length != 3 ? null
                : JSONObject.parseObject(new String(Base64.getUrlDecoder().decode(token[2]), StandardCharsets.UTF_8));
        if (policy == null || !ACCESS_KEY.equals(token[0]) || !sign(token[2]).equals(token[1])
                || policy.getLongValue("deadline") < System.currentTimeMillis() / 1000
                || !(BUCKET + ":" + key).equals(policy.getString("scope")) && !BUCKET.equals(policy.getString("scope"))) {
            return new Response(401, "application/json", "{\"error\":\"bad token\"}".getBytes(StandardCharsets.UTF_8));
        }
        byte[] data = r.param("file").getBytes(StandardCharsets.ISO_8859_1);
        FILES.put(key, data);
        JSONObject answer = new JSONObject();
        answer.put("key", key);
        answer.put("hash", etag(data));
        return Response.json(answer.toJSONString());
    }

    /** Qiniu's hash of a file under 4 MB: 0x16 and the SHA-1 of the bytes, URL-safe Base64. */
    private static String etag(byte[] data) throws Exception {
        byte[] hash = new byte[21];
        hash[0] = 0x16;
        System.arraycopy(MessageDigest.getInstance("SHA-1").digest(data), 0, hash, 1, 20);
        return Base64.getUrlEncoder().encodeToString(hash);
    }

    private static Response image(Request r) {
        byte[] data = FILES.get(r.path.substring(1));
        return data == null ? null : new Response(200, "application/octet-stream", data);
    }
}
