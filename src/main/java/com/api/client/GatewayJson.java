/*
 * Backs every body built by ControlJsonBuilder and ProtocolJsonBuilder.
 */
package com.api.client;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * ControlJsonBuilder、ProtocolJsonBuilder 共用：按 键、值、键、值… 的顺序放进一个 JSONObject，列表转成 JSONArray。
 */
final class GatewayJson {

    private GatewayJson() {
    }

    static JSONObject json(Object... keysAndValues) {
        JSONObject json = new JSONObject();
        try {
            // An odd argument count throws ArrayIndexOutOfBoundsException at the last key, and a
            // non-String key throws ClassCastException; neither is caught here.
            for (int i = 0; i < keysAndValues.length; i += 2) {
                json.put((String) keysAndValues[i], keysAndValues[i + 1]);
            }
        } catch (JSONException e) {
            // A JSONException, such as for a NaN double, ends the loop, so the object returned
            // holds only the pairs put before it.
            e.printStackTrace();
        }
        return json;
    }

    static JSONArray toArray(ArrayList<JSONObject> list) {
        JSONArray array = new JSONArray();
        if (list != null) {
            for (JSONObject item : list) {
                array.put(item);
            }
        }
        return array;
    }
}
