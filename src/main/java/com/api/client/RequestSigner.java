/*
 * Signs a JSON request body. buildSignedBody stamps the shared appId and appSecret, a timestamp
 * and a 36-character random string into the body, and computeSign hashes the values in sorted key
 * order with SHA-1. The secret is then removed, so only the hash depends on it. appId and
 * appSecret are static, so they are shared by every instance and must be set before signing.
 */
package com.api.client;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestSigner {

    public static String appId = "";
    public static String appSecret = "";

    /**
     * SimpleDateFormat keeps mutable state, so one RequestSigner should not be used from several
     * threads at once.
     */
    SimpleDateFormat dateFormat;

    private static final SecureRandom RANDOM = new SecureRandom();

    public RequestSigner() {
        dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
    }

    private String randomString(int len) {
        String base = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
        int range = base.length();

        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < len; i++) {
            buf.append(base.charAt(randomIndex(range)));
        }

        return buf.toString();
    }

    private String sha1(String data) {
        String rst = "";
        try {
            byte[] bytes = MessageDigest.getInstance("SHA-1").digest(data.getBytes("utf-8"));
            rst = toHex(bytes);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return rst;
    }

    private String toHex(byte[] bytes) {
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xff reads the byte as a value from 0 to 255. For example, -1 gives
            // "ff" and 10 gives "a", which is padded to "0a", so a SHA-1 digest always yields 40
            // hex characters.
            String str = Integer.toHexString(bytes[i] & 0x000000ff);
            if (str.length() == 1) {
                buf.append("0").append(str);
            } else {
                buf.append(str);
            }
        }
        return buf.toString();
    }

    private int randomIndex(int size) {
        return RANDOM.nextInt(size);
    }

    /**
     * Adds appId, timestamp, randStr and sign to the body; appSecret is only
     * included while signing and removed before serialising.
     */
    public String buildSignedBody(JSONObject body) {
        // The body passed in is changed in place and then serialised, so the caller's object also
        // ends up with these keys.
        try {
            body.put("appId", appId);
            body.put("appSecret", appSecret);
            body.put("timestamp", dateFormat.format(new Date()) + "");
            body.put("randStr", randomString(36));
            // Signed while appSecret is still present and before "sign" exists.
            body.put("sign", computeSign(body));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This call sits outside the try, so the secret is removed even when a put above failed.
        body.remove("appSecret");

        return body.toString();
    }

    /**
     * SHA-1 hex of all values except "sign", concatenated in sorted key order.
     */
    public String computeSign(JSONObject body) {
        Iterator<String> keyIterator = body.keys();
        List<String> keys = new ArrayList<String>();
        while (keyIterator.hasNext()) {
            keys.add(keyIterator.next());
        }
        // Natural String order is case-sensitive, so "appId" sorts before "appSecret" and
        // uppercase letters sort before lowercase.
        Collections.sort(keys);

        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < keys.size(); i++) {
            String key = keys.get(i);
            if ("sign".equals(key)) {
                continue;
            }
            try {
                buf.append(body.getString(key));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // An empty concatenation gives an empty sign instead of a hash of "".
        return buf.length() > 0 ? sha1(buf.toString()) : "";
    }
}
