/*
 * Each method hands GatewayJson.json a fixed command name followed by its parameters in order, so
 * the Java parameter type decides the JSON type: an int becomes a number and a String stays a
 * string. A null String or JSONObject argument drops its key, since JSONObject.put removes a key
 * given null, while a null list still gives an empty array. The same field name can change type
 * between commands, so callers must match each method's signature.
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
public class ControlJsonBuilder {

    /**
     * The only key is type, so the body is exactly {"type":"status"}; buildConfigQueryJson has the
     * same shape.
     */
    public static JSONObject buildStatusJson() {
        return json("type", "status");
    }

    /**
     * Example: (1, 2, 3, 4) gives type lightCommand with deviceType 1, roomNo 2, command 3 and
     * param 4, all as numbers.
     */
    public static JSONObject buildLightCommandJson(int deviceType, int roomNo, int command, int param) {
        return json("type", "lightCommand", "deviceType", deviceType, "roomNo", roomNo,
                "command", command, "param", param);
    }

    /**
     * Here targetNo is a string and sceneCode a number, the reverse of buildZoneListJson.
     */
    public static JSONObject buildZoneConfigJson(int deviceCode, int sceneCode, int paramCode, String targetNo, ArrayList<JSONObject> paramList) {
        return json("type", "zoneConfig", "deviceCode", deviceCode, "sceneCode", sceneCode,
                "paramCode", paramCode, "targetNo", targetNo, "paramList", toArray(paramList));
    }

    /**
     * With a null targetNo the body keeps only type, deviceCode and sceneCode.
     */
    public static JSONObject buildDeviceTypeJson(int deviceCode, int sceneCode, String targetNo) {
        return json("type", "deviceType", "deviceCode", deviceCode, "sceneCode", sceneCode,
                "targetNo", targetNo);
    }

    /**
     * The keys of buildDeviceTypeJson plus a numeric paramCode, under type password.
     */
    public static JSONObject buildPasswordJson(int deviceCode, int sceneCode, String targetNo, int paramCode) {
        return json("type", "password", "deviceCode", deviceCode, "sceneCode", sceneCode,
                "targetNo", targetNo, "paramCode", paramCode);
    }

    /**
     * Example: (3, 7, "2", null) gives deviceCode 3, targetNo 7, sceneCode "2" and paramList [].
     */
    public static JSONObject buildZoneListJson(int deviceCode, int targetNo, String sceneCode, ArrayList<JSONObject> paramList) {
        return json("type", "zoneList", "deviceCode", deviceCode, "targetNo", targetNo,
                "sceneCode", sceneCode, "paramList", toArray(paramList));
    }

    public static JSONObject buildDevTypeJson(int deviceCode, String targetCode) {
        return json("type", "devType", "deviceCode", deviceCode, "targetCode", targetCode);
    }

    /**
     * The keys of buildDevTypeJson plus a numeric sceneCode.
     */
    public static JSONObject buildDevTypeEnableJson(int deviceCode, String targetCode, int sceneCode) {
        return json("type", "devTypeEnable", "deviceCode", deviceCode, "targetCode", targetCode,
                "sceneCode", sceneCode);
    }

    /**
     * paramTarget and dataValue are strings, deviceScene a number and paramList an array.
     */
    public static JSONObject buildDevZoneListJson(int deviceCode, String paramTarget, int deviceScene, String dataValue, ArrayList<JSONObject> paramList) {
        return json("type", "devZoneList", "deviceCode", deviceCode, "paramTarget", paramTarget,
                "deviceScene", deviceScene, "dataValue", dataValue, "paramList", toArray(paramList));
    }

    /**
     * timerData is nested as one JSON object, not an array; a null timerData, payload,
     * deviceScene, deviceGroup or dataValue leaves that key out.
     */
    public static JSONObject buildTimerJson(int deviceCode, String payload, String deviceScene, String deviceGroup, String dataValue, JSONObject timerData) {
        return json("type", "timer", "deviceCode", deviceCode, "payload", payload,
                "deviceScene", deviceScene, "deviceGroup", deviceGroup, "dataValue", dataValue,
                "timerData", timerData);
    }

    /**
     * Shares type list with ProtocolJsonBuilder.buildListJson, but this body adds deviceCode and
     * keys its items dataValue, not dataJson.
     */
    public static JSONObject buildListJson(int deviceCode, ArrayList<JSONObject> dataValue) {
        return json("type", "list", "deviceCode", deviceCode, "dataValue", toArray(dataValue));
    }

    /**
     * Each of the five list keys is always present: with only zoneList given, pwList, fpList,
     * cardList and ctrlList are each [].
     */
    public static JSONObject buildMultiListJson(int deviceCode, ArrayList<JSONObject> zoneList, ArrayList<JSONObject> pwList, ArrayList<JSONObject> fpList, ArrayList<JSONObject> cardList, ArrayList<JSONObject> ctrlList) {
        return json("type", "multiList", "deviceCode", deviceCode, "zoneList", toArray(zoneList),
                "pwList", toArray(pwList), "fpList", toArray(fpList), "cardList", toArray(cardList),
                "ctrlList", toArray(ctrlList));
    }

    /**
     * deviceType is a string in this command, unlike the number sent by buildLightCommandJson.
     */
    public static JSONObject buildTimerRuleJson(String deviceType, int sceneCode, int paramCode, int optionCode, String payload, int deviceCode) {
        return json("type", "timerRule", "deviceType", deviceType, "sceneCode", sceneCode,
                "paramCode", paramCode, "optionCode", optionCode, "payload", payload,
                "deviceCode", deviceCode);
    }

    public static JSONObject buildNamedCommandJson(String payloadValue, int modeCode, int paramCode, String payload) {
        return json("type", "namedCommand", "payloadValue", payloadValue, "modeCode", modeCode,
                "paramCode", paramCode, "payload", payload);
    }

    /**
     * deviceCode is a string here, and the last argument goes out under the key Code with its
     * capital C.
     */
    public static JSONObject buildNamedExtendedJson(String payloadValue, int modeCode, int paramCode, String deviceCode, int roomCode, int actionCode, int Code) {
        return json("type", "namedExtended", "payloadValue", payloadValue, "modeCode", modeCode,
                "paramCode", paramCode, "deviceCode", deviceCode, "roomCode", roomCode,
                "actionCode", actionCode, "Code", Code);
    }

    public static JSONObject buildNamedListJson(String deviceType, int modeCode, ArrayList<JSONObject> dataValue) {
        return json("type", "namedList", "deviceType", deviceType, "modeCode", modeCode,
                "dataValue", toArray(dataValue));
    }

    public static JSONObject buildConfigQueryJson() {
        return json("type", "configQuery");
    }

    /**
     * The list goes under dataJson and paramCode is a string: (1, 2, 0, "4", null) ends with
     * paramCode "4" and dataJson [].
     */
    public static JSONObject buildZoneOffJson(int deviceCode, int targetNo, int payloadValue, String paramCode, ArrayList<JSONObject> dataJson) {
        return json("type", "zoneOff", "deviceCode", deviceCode, "targetNo", targetNo,
                "payloadValue", payloadValue, "paramCode", paramCode, "dataJson", toArray(dataJson));
    }

    public static JSONObject buildDeviceTypeOffJson(int deviceCode, int sceneCode, String paramCode) {
        return json("type", "deviceTypeOff", "deviceCode", deviceCode, "sceneCode", sceneCode,
                "paramCode", paramCode);
    }

    /**
     * Same keys and types as buildDeviceTypeOffJson; only the type value differs.
     */
    public static JSONObject buildDeviceTypeStatusJson(int deviceCode, int sceneCode, String paramCode) {
        return json("type", "deviceTypeStatus", "deviceCode", deviceCode, "sceneCode", sceneCode,
                "paramCode", paramCode);
    }

    public static JSONObject buildNamedZoneJson(String deviceType, int deviceCode, int deviceScene) {
        return json("type", "namedZone", "deviceType", deviceType, "deviceCode", deviceCode,
                "deviceScene", deviceScene);
    }

    public static JSONObject buildTimerQueryJson(int deviceCode) {
        return json("type", "timerQuery", "deviceCode", deviceCode);
    }

    public static JSONObject buildOpenJson(int deviceScene) {
        return json("type", "open", "deviceScene", deviceScene);
    }

    /**
     * Unlike buildOpenJson's lone deviceScene, the room form sends deviceCode, targetNo and
     * targetValue; buildCloseRoomJson mirrors it.
     */
    public static JSONObject buildOpenRoomJson(int deviceCode, int targetNo, int targetValue) {
        return json("type", "openRoom", "deviceCode", deviceCode, "targetNo", targetNo,
                "targetValue", targetValue);
    }

    public static JSONObject buildCloseJson(int deviceScene) {
        return json("type", "close", "deviceScene", deviceScene);
    }

    public static JSONObject buildCloseRoomJson(int deviceCode, int targetNo, int targetValue) {
        return json("type", "closeRoom", "deviceCode", deviceCode, "targetNo", targetNo,
                "targetValue", targetValue);
    }

    public static JSONObject buildPingJson(int deviceCode) {
        return json("type", "ping", "deviceCode", deviceCode);
    }

    /**
     * queryTimed, queryTimedB and queryTimedC send the same two numbers and differ only in type.
     */
    public static JSONObject buildQueryTimedJson(int deviceCode, int sceneCode) {
        return json("type", "queryTimed", "deviceCode", deviceCode, "sceneCode", sceneCode);
    }

    public static JSONObject buildQueryTimedBJson(int deviceCode, int sceneCode) {
        return json("type", "queryTimedB", "deviceCode", deviceCode, "sceneCode", sceneCode);
    }

    public static JSONObject buildQueryTimedCJson(int deviceCode, int sceneCode) {
        return json("type", "queryTimedC", "deviceCode", deviceCode, "sceneCode", sceneCode);
    }
}
