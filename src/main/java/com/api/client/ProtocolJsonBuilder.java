/*
 * Builds a second set of gateway command bodies on the same GatewayJson helper, so its rules carry
 * over: int parameters become numbers, String parameters stay strings and drop their key when
 * null, and the single list parameter becomes an array that is empty for null.
 */
package com.api.client;

import java.util.ArrayList;

import org.json.JSONObject;

import static com.api.client.GatewayJson.json;
import static com.api.client.GatewayJson.toArray;

/**
 * 网关指令 JSON：type 为指令名（方法名去掉 build 与 Json，首字母小写），其余各项以参数名为键，
 * 列表参数转成 JSONArray。由 ApiClient 经 HttpClient 发出。
 */
public class ProtocolJsonBuilder {

    /**
     * Example: buildSceneJson(3) gives {"type":"scene","sceneCmd":3}.
     */
    public static JSONObject buildSceneJson(int sceneCmd) {
        return json("type", "scene", "sceneCmd", sceneCmd);
    }

    public static JSONObject buildDeviceJson(int deviceType, int command) {
        return json("type", "device", "deviceType", deviceType, "command", command);
    }

    /**
     * buildDeviceJson's keys plus roomNo; buildSwitchJson further adds switchState and paramCount.
     */
    public static JSONObject buildRoomDeviceJson(int deviceType, int roomNo, int command) {
        return json("type", "roomDevice", "deviceType", deviceType, "roomNo", roomNo,
                "command", command);
    }

    public static JSONObject buildSwitchJson(int deviceType, int roomNo, int command, int switchState, int paramCount) {
        return json("type", "switch", "deviceType", deviceType, "roomNo", roomNo,
                "command", command, "switchState", switchState, "paramCount", paramCount);
    }

    /**
     * Uses deviceCode and roomCode rather than the deviceType and roomNo keys above; all six
     * values are numbers.
     */
    public static JSONObject buildAirJson(int deviceCode, int roomCode, int paramCode, int modeCode, int windCode, int tempCode) {
        return json("type", "air", "deviceCode", deviceCode, "roomCode", roomCode,
                "paramCode", paramCode, "modeCode", modeCode, "windCode", windCode,
                "tempCode", tempCode);
    }

    /**
     * A null payload leaves only type and deviceCode; buildStringDeviceJson adds a numeric
     * deviceScene.
     */
    public static JSONObject buildStringCommandJson(String payload, int deviceCode) {
        return json("type", "stringCommand", "payload", payload, "deviceCode", deviceCode);
    }

    public static JSONObject buildStringDeviceJson(String payload, int deviceCode, int deviceScene) {
        return json("type", "stringDevice", "payload", payload, "deviceCode", deviceCode,
                "deviceScene", deviceScene);
    }

    /**
     * Shares type list with ControlJsonBuilder.buildListJson but has no deviceCode and keys its
     * items dataJson; null gives dataJson [].
     */
    public static JSONObject buildListJson(ArrayList<JSONObject> dataJson) {
        return json("type", "list", "dataJson", toArray(dataJson));
    }

    public static JSONObject buildSceneOffJson(int deviceCode) {
        return json("type", "sceneOff", "deviceCode", deviceCode);
    }

    public static JSONObject buildDeviceOffJson(int deviceCode, int deviceScene) {
        return json("type", "deviceOff", "deviceCode", deviceCode, "deviceScene", deviceScene);
    }

    /**
     * roomOff adds a numeric targetNo to deviceOff's keys.
     */
    public static JSONObject buildRoomOffJson(int deviceCode, int targetNo, int deviceScene) {
        return json("type", "roomOff", "deviceCode", deviceCode, "targetNo", targetNo,
                "deviceScene", deviceScene);
    }

    /**
     * The last argument goes out under Code with a capital C; buildAirOffJson uses the same key
     * after an extra payloadCode.
     */
    public static JSONObject buildSwitchOffJson(int deviceCode, int targetNo, int payloadValue, int paramCode, int Code) {
        return json("type", "switchOff", "deviceCode", deviceCode, "targetNo", targetNo,
                "payloadValue", payloadValue, "paramCode", paramCode, "Code", Code);
    }

    public static JSONObject buildAirOffJson(int deviceCode, int targetNo, int payloadValue, int paramCode, int payloadCode, int Code) {
        return json("type", "airOff", "deviceCode", deviceCode, "targetNo", targetNo,
                "payloadValue", payloadValue, "paramCode", paramCode, "payloadCode", payloadCode,
                "Code", Code);
    }

    public static JSONObject buildStringOffJson(String payload, int deviceCode) {
        return json("type", "stringOff", "payload", payload, "deviceCode", deviceCode);
    }

    /**
     * Uses dataCode instead of deviceCode, with payloadValue as a number.
     */
    public static JSONObject buildStringDeviceOffJson(String payload, int dataCode, int payloadValue) {
        return json("type", "stringDeviceOff", "payload", payload, "dataCode", dataCode,
                "payloadValue", payloadValue);
    }

    /**
     * Same keys as buildStringOffJson; only the type value differs.
     */
    public static JSONObject buildStringStatusJson(String payload, int deviceCode) {
        return json("type", "stringStatus", "payload", payload, "deviceCode", deviceCode);
    }

    /**
     * deviceCode is a string only here; every other command in this class with that key sends it
     * as a number.
     */
    public static JSONObject buildStringDeviceStatusJson(String deviceCode, int deviceType, int deviceScene) {
        return json("type", "stringDeviceStatus", "deviceCode", deviceCode, "deviceType", deviceType,
                "deviceScene", deviceScene);
    }

    public static JSONObject buildSceneStatusJson(int deviceCode) {
        return json("type", "sceneStatus", "deviceCode", deviceCode);
    }

    /**
     * sceneStatus sends deviceCode alone; deviceStatus adds a numeric sceneCode.
     */
    public static JSONObject buildDeviceStatusJson(int deviceCode, int sceneCode) {
        return json("type", "deviceStatus", "deviceCode", deviceCode, "sceneCode", sceneCode);
    }

    /**
     * Three numbers: for (5, 1, 2) the body has deviceCode 5, paramCode 1 and payloadCode 2.
     */
    public static JSONObject buildRoomStatusJson(int deviceCode, int paramCode, int payloadCode) {
        return json("type", "roomStatus", "deviceCode", deviceCode, "paramCode", paramCode,
                "payloadCode", payloadCode);
    }

    public static JSONObject buildTimerRoomJson(int deviceCode, int paramCode) {
        return json("type", "timerRoom", "deviceCode", deviceCode, "paramCode", paramCode);
    }

    /**
     * timerRoom's keys plus a numeric deviceScene.
     */
    public static JSONObject buildTimerRoomDeviceJson(int deviceCode, int paramCode, int deviceScene) {
        return json("type", "timerRoomDevice", "deviceCode", deviceCode, "paramCode", paramCode,
                "deviceScene", deviceScene);
    }

    /**
     * openDevice, closeDevice, pingDevice and heat all send deviceCode and sceneCode as numbers
     * and differ only in type.
     */
    public static JSONObject buildOpenDeviceJson(int deviceCode, int sceneCode) {
        return json("type", "openDevice", "deviceCode", deviceCode, "sceneCode", sceneCode);
    }

    public static JSONObject buildCloseDeviceJson(int deviceCode, int sceneCode) {
        return json("type", "closeDevice", "deviceCode", deviceCode, "sceneCode", sceneCode);
    }

    public static JSONObject buildPingDeviceJson(int deviceCode, int sceneCode) {
        return json("type", "pingDevice", "deviceCode", deviceCode, "sceneCode", sceneCode);
    }

    public static JSONObject buildHeatJson(int deviceCode, int sceneCode) {
        return json("type", "heat", "deviceCode", deviceCode, "sceneCode", sceneCode);
    }

    /**
     * Pairs deviceCode with paramCode, not the sceneCode used by buildHeatJson.
     */
    public static JSONObject buildCoolJson(int deviceCode, int paramCode) {
        return json("type", "cool", "deviceCode", deviceCode, "paramCode", paramCode);
    }
}
