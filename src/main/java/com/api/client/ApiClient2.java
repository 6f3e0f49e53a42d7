package com.api.client;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiClient2 {

    public String fetchStatus(String appUdid) {
        JSONObject payload = ControlJsonBuilder.buildStatusJson();
        return HttpClient.send(appUdid, payload.toString());
    }

    public String sendScene(String appUdid, int sceneCmd) {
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
        JSONObject payload = ControlJsonBuilder.buildZoneConfigJson(Integer.valueOf(deviceCode), sceneCode, paramCode, targetNo, paramList);
        return HttpClient.sendWithTimeout(appUdid, payload.toString(), 2000);
    }

    public String sendDeviceType(String appUdid, int deviceCode, int sceneCode, String targetNo) {
        JSONObject payload = ControlJsonBuilder.buildDeviceTypeJson(deviceCode, sceneCode, targetNo);
        return HttpClient.send(appUdid, payload.toString());
    }

    public String sendPassword(String appUdid, int deviceCode, int sceneCode, String targetNo, int paramCode) {
        JSONObject payload = ControlJsonBuilder.buildPasswordJson(deviceCode, sceneCode, targetNo, paramCode);
        return HttpClient.sendWithTimeout(appUdid, payload.toString(), 17000);
    }

    public String sendZoneList(String appUdid, int deviceCode, int  targetNo, String sceneCode, ArrayList<JSONObject> paramList) {
        JSONObject payload = ControlJsonBuilder.buildZoneListJson(Integer.valueOf(deviceCode), targetNo, sceneCode, paramList);
        return HttpClient.sendWithTimeout(appUdid, payload.toString(), 2000);
    }

    public String sendDevType(String appUdid, int deviceCode, String targetCode) {
        JSONObject payload = ControlJsonBuilder.buildDevTypeJson(deviceCode, targetCode);
        return HttpClient.send(appUdid, payload.toString());
    }

    public String sendDevTypeEnable(String appUdid, int deviceCode, String targetCode, int sceneCode) {
        JSONObject payload = ControlJsonBuilder.buildDevTypeEnableJson(deviceCode, targetCode, sceneCode);
        return HttpClient.sendWithTimeout(appUdid, payload.toString(), 17000);
    }

    public String sendDevZoneList(String appUdid, int deviceCode, String paramTarget, int deviceScene, String dataValue, ArrayList<JSONObject> paramList) {
        JSONObject payload = ControlJsonBuilder.buildDevZoneListJson(deviceCode, paramTarget, deviceScene, dataValue, paramList);
        return HttpClient.sendWithTimeout(appUdid, payload.toString(), 2000);
    }

    // Marks the timer data as enabled before building the request.
    public String sendTimer(String appUdid, int deviceCode, String payload, String deviceScene, String deviceGroup, String dataValue, JSONObject timerData) {
        try {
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
        JSONObject payload = ControlJsonBuilder.buildMultiListJson(deviceCode, zoneList, pwList, fpList, cardList, ctrlList);
        return HttpClient.sendWithTimeout(appUdid, payload.toString(), 2000);
    }

    public String sendStringCommand(String appUdid, String payload, int deviceCode) {
        JSONObject msgJsonObject = ProtocolJsonBuilder.buildStringCommandJson(payload, deviceCode);
        return HttpClient.sendWithTimeout(appUdid, msgJsonObject.toString(), 17000);
    }

    public String sendStringDevice(String appUdid, String payload, int deviceCode, int deviceScene) {
        JSONObject msgJsonObject = ProtocolJsonBuilder.buildStringDeviceJson(payload, deviceCode, deviceScene);
        return HttpClient.sendWithTimeout(appUdid, msgJsonObject.toString(), 17000);
    }

    public String sendTimerRule(String appUdid, String type, int sceneCode, int paramCode, int optionCode, String payload, int deviceCode) {
        JSONObject msgJsonObject = ControlJsonBuilder.buildTimerRuleJson(type, sceneCode, paramCode, optionCode, payload, deviceCode);
        return HttpClient.send(appUdid, msgJsonObject.toString());
    }

    public String sendNamedCommand(String appUdid, String payloadValue, int modeCode, int paramCode, String payload) {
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
        JSONObject msgJsonObject = ProtocolJsonBuilder.buildListJson(dataJson);
        return HttpClient.send(appUdid, msgJsonObject.toString());
    }

    public String queryConfig(String appUdid) {
        JSONObject payload = ControlJsonBuilder.buildConfigQueryJson();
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
        return HttpClient.sendWithTimeout(appUdid, msgJsonObject.toString(), 2000);
    }

    public String sendPingDevice(String appUdid, int deviceCode, int sceneCode) {
        JSONObject payload = ProtocolJsonBuilder.buildPingDeviceJson(deviceCode, sceneCode);
        return HttpClient.send(appUdid, payload.toString());
    }

    public String sendHeat(String appUdid, int deviceCode, int sceneCode) {
        JSONObject payload = ProtocolJsonBuilder.buildHeatJson(deviceCode, sceneCode);
        return HttpClient.send(appUdid, payload.toString());
    }

    public String sendCool(String appUdid, int deviceCode, int paramCode) {
        JSONObject payload = ProtocolJsonBuilder.buildCoolJson(deviceCode, paramCode);
        return HttpClient.send(appUdid, payload.toString());
    }

    public String sendQueryTimed(String appUdid, int deviceCode, int sceneCode) {
        JSONObject msgJsonObject = ControlJsonBuilder.buildQueryTimedJson(deviceCode, sceneCode);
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
