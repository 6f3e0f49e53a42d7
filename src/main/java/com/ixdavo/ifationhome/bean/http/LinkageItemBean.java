/*
 * Holds one linkage record and its nested condition and task entries as plain mutable data, with
 * no behaviour beyond accessors and toString. The outer object owns two lists, one of
 * LinkageConditionList and one of LinkageTaskList. Both start empty and are handed out by
 * reference, so callers usually add entries through the getters rather than replacing the lists.
 * All three classes are Serializable, so a whole record, nested entries included, can go through
 * Java serialization in one piece. The conditionIds and taskIds strings sit beside the lists, and
 * nothing here keeps them in step with the list contents.
 */
package com.ixdavo.ifationhome.bean.http;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * No value is computed or checked: what a setter stores, or what is added to a list obtained from
 * a getter, is exactly what toString prints and serialization writes.
 */
public class LinkageItemBean implements Serializable {

    /**
     * Numeric id, kept apart from the String linkageId below; both exist side by side and no code
     * here derives one from the other.
     */
    private int id;
    /**
     * Integer selector stored as given; no range is checked, and an unset record reads 0.
     */
    private int imgType;
    /**
     * Held as an int rather than a boolean, so callers test specific numbers; an unset record
     * reads 0.
     */
    private int isEnable;
    private String linkageName;
    private String linkageId;//联动id
    /**
     * Stored on its own; replacing or growing either list does not update it, so it can differ
     * from the list sizes.
     */
    private int linkageNum;
    /**
     * Int stored verbatim, 0 until set; nothing here branches on it.
     */
    private int linkageType;
    /**
     * Ids kept as one String, not a list; any splitting or joining is done by callers, and it is
     * not updated when linkageConditionList changes.
     */
    private String conditionIds;
    /**
     * Same single-string form as conditionIds, and equally independent of linkageTaskList.
     */
    private String taskIds;
    /**
     * Starts as an empty ArrayList, so a new bean can be iterated or appended to without a null
     * check, until a setter stores null.
     */
    private List<LinkageConditionList> linkageConditionList = new ArrayList<>();
    /**
     * Same empty-list default as the condition list; the two lists are independent and may have
     * different lengths.
     */
    private List<LinkageTaskList> linkageTaskList = new ArrayList<>();

    /**
     * Leaves every int at 0, every String null and both lists empty.
     */
    public LinkageItemBean() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLinkageId() {
        return linkageId;
    }

    public void setLinkageId(String linkageId) {
        this.linkageId = linkageId;
    }

    public int getLinkageNum() {
        return linkageNum;
    }

    public void setLinkageNum(int linkageNum) {
        this.linkageNum = linkageNum;
    }

    public int getLinkageType() {
        return linkageType;
    }

    public void setLinkageType(int linkageType) {
        this.linkageType = linkageType;
    }

    public int getImgType() {
        return imgType;
    }

    public void setImgType(int imgType) {
        this.imgType = imgType;
    }

    /**
     * Named getIsEnable/setIsEnable rather than isEnable, so JavaBeans introspection sees an int
     * property called isEnable.
     */
    public int getIsEnable() {
        return isEnable;
    }

    public void setIsEnable(int isEnable) {
        this.isEnable = isEnable;
    }

    public String getLinkageName() {
        return linkageName;
    }

    public void setLinkageName(String linkageName) {
        this.linkageName = linkageName;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing through the result changes
     * this bean and shows up in toString and serialization.
     */
    public List<LinkageConditionList> getLinkageConditionList() {
        return linkageConditionList;
    }

    /**
     * Replaces the list reference outright and shares the caller's list without copying it;
     * passing null makes the getter return null instead of an empty list.
     */
    public void setLinkageConditionList(List<LinkageConditionList> linkageConditionList) {
        this.linkageConditionList = linkageConditionList;
    }

    /**
     * Also returns the live list; changes through it alter this bean.
     */
    public List<LinkageTaskList> getLinkageTaskList() {
        return linkageTaskList;
    }

    /**
     * Shares the given list without copying; null is stored as is.
     */
    public void setLinkageTaskList(List<LinkageTaskList> linkageTaskList) {
        this.linkageTaskList = linkageTaskList;
    }

    public String getConditionIds() {
        return conditionIds;
    }

    public void setConditionIds(String conditionIds) {
        this.conditionIds = conditionIds;
    }

    public String getTaskIds() {
        return taskIds;
    }

    public void setTaskIds(String taskIds) {
        this.taskIds = taskIds;
    }

    /**
     * Each list goes through its own toString, which calls every element's toString, so the text
     * includes every condition and task field; a null list prints as null.
     */
    @Override
    public String toString() {
        return "LinkageItemBean{" +
                "id=" + id +
                ", imgType=" + imgType +
                ", isEnable=" + isEnable +
                ", linkageName='" + linkageName + '\'' +
                ", linkageId='" + linkageId + '\'' +
                ", linkageNum=" + linkageNum +
                ", linkageType=" + linkageType +
                ", conditionIds='" + conditionIds + '\'' +
                ", taskIds='" + taskIds + '\'' +
                ", linkageConditionList=" + linkageConditionList +
                ", linkageTaskList=" + linkageTaskList +
                '}';
    }

    /**
     * Static nested type, so an instance needs no enclosing LinkageItemBean and can be created and
     * serialized on its own.
     */
    public static class LinkageConditionList implements Serializable {

        /**
         * Set by the one-argument constructor; the no-argument one leaves it 0.
         */
        private int conditionType;
        /**
         * cycle, startTime and endTime are Strings stored verbatim; no time format or ordering
         * between start and end is checked here.
         */
        private String cycle;
        private String endTime;
        /**
         * Int flag that reads 0 when unset.
         */
        private int includeFlag;
        private String startTime;
        /**
         * A String here, while LinkageTaskList.relationId is an int defaulting to -1, so values
         * moved between the two need converting.
         */
        private String relationId;
        private String sceneName;
        private String description;
        /**
         * A String here, while deviceStatus, deviceNum and deviceChannel beside it are ints that
         * read 0 when unset.
         */
        private String deviceType;
        private int deviceStatus;//设备状态
        private String deviceName;//设备名称
        private int deviceNum;
        private int deviceChannel;
        /**
         * Raw text that nothing here parses, unlike LinkageTaskList, which holds a typed
         * AddDeviceBean.ExtraAttribute.
         */
        private String extraAttributesJson;//其他属性json
        private String zoneName;//区域名称

        /**
         * Sets only conditionType; every other field keeps its default of 0 or null.
         */
        public LinkageConditionList(int conditionType) {
            this.conditionType = conditionType;
        }

        /**
         * Leaves conditionType at 0 along with the rest.
         */
        public LinkageConditionList() {
        }

        public String getCycle() {
            return cycle;
        }

        public void setCycle(String cycle) {
            this.cycle = cycle;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public int getConditionType() {
            return conditionType;
        }

        public void setConditionType(int conditionType) {
            this.conditionType = conditionType;
        }

        public int getIncludeFlag() {
            return includeFlag;
        }

        public void setIncludeFlag(int includeFlag) {
            this.includeFlag = includeFlag;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getSceneName() {
            return sceneName;
        }

        public void setSceneName(String sceneName) {
            this.sceneName = sceneName;
        }

        public String getRelationId() {
            return relationId;
        }

        public void setRelationId(String relationId) {
            this.relationId = relationId;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getDeviceType() {
            return deviceType;
        }

        public void setDeviceType(String deviceType) {
            this.deviceType = deviceType;
        }

        public int getDeviceStatus() {
            return deviceStatus;
        }

        public void setDeviceStatus(int deviceStatus) {
            this.deviceStatus = deviceStatus;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        public int getDeviceNum() {
            return deviceNum;
        }

        public void setDeviceNum(int deviceNum) {
            this.deviceNum = deviceNum;
        }

        public int getDeviceChannel() {
            return deviceChannel;
        }

        public void setDeviceChannel(int deviceChannel) {
            this.deviceChannel = deviceChannel;
        }

        public String getExtraAttributesJson() {
            return extraAttributesJson;
        }

        public void setExtraAttributesJson(String extraAttributesJson) {
            this.extraAttributesJson = extraAttributesJson;
        }

        public String getZoneName() {
            return zoneName;
        }

        public void setZoneName(String zoneName) {
            this.zoneName = zoneName;
        }

        /**
         * Prints all fifteen fields, quoting the Strings, so an unset one appears as 'null' inside
         * quotes.
         */
        @Override
        public String toString() {
            return "LinkageConditionList{" +
                    "conditionType=" + conditionType +
                    ", cycle='" + cycle + '\'' +
                    ", endTime='" + endTime + '\'' +
                    ", includeFlag=" + includeFlag +
                    ", startTime='" + startTime + '\'' +
                    ", relationId='" + relationId + '\'' +
                    ", sceneName='" + sceneName + '\'' +
                    ", description='" + description + '\'' +
                    ", deviceType='" + deviceType + '\'' +
                    ", deviceStatus=" + deviceStatus +
                    ", deviceName='" + deviceName + '\'' +
                    ", deviceNum=" + deviceNum +
                    ", deviceChannel=" + deviceChannel +
                    ", extraAttributesJson='" + extraAttributesJson + '\'' +
                    ", zoneName='" + zoneName + '\'' +
                    '}';
        }
    }

    /**
     * Static nested type carrying one task entry. Colour, dimmer, saturation, volume, delay and
     * alarm values are all Strings stored verbatim, so any numeric meaning is applied by callers.
     */
    public static class LinkageTaskList implements Serializable {

        /**
         * Starts at -1 rather than 0, and both constructors keep it, so a task whose relation id
         * was never set reads -1 through getRelationId.
         */
        private int relationId = -1;
        /**
         * Set by the one-argument constructor; otherwise 0.
         */
        private int taskType;
        private String soundVolume;
        private String deviceName;
        /**
         * An int here, while SceneBean.deviceStatus is a boolean; unset reads 0.
         */
        private int deviceStatus;
        private String delayTime;
        private String sceneName;
        private String colorTemperature;
        private String description;
        private String deviceIcon;
        private String zoneName;
        private String deviceType;
        private int deviceNum;
        private int deviceChannel;
        private String colorAxisX;
        private String colorAxisY;
        /**
         * cmd and value are free-form Strings; nothing ties them to each other or to deviceType.
         */
        private String cmd;
        private String value;
        /**
         * voiceFlag and alarmLampFlag are Strings, not booleans or ints, so tests compare text;
         * unset they are null.
         */
        private String voiceFlag;
        private String alarmTime;
        private String alarmLampFlag;
        private String deviceId;
        private String sceneNum;//场景编号
        /**
         * A String here, while SceneBean stores sceneId as an int.
         */
        private String sceneId;//场景id
        /**
         * Raw text stored and printed unparsed.
         */
        private String sceneDeviceJson;
        private String dimmer;//亮度
        private String saturation;//饱和度
        /**
         * The field is not transient, so Java serialization of a task succeeds only if this is
         * null or its runtime class is Serializable.
         */
        private AddDeviceBean.ExtraAttribute extraAttributes;//设备其他属性

        /**
         * Sets only taskType; relationId stays -1 and everything else 0 or null.
         */
        public LinkageTaskList(int taskType) {
            this.taskType = taskType;
        }

        /**
         * Leaves taskType at 0 and relationId at -1.
         */
        public LinkageTaskList() {
        }

        public String getColorTemperature() {
            return colorTemperature;
        }

        public void setColorTemperature(String colorTemperature) {
            this.colorTemperature = colorTemperature;
        }

        public String getSceneDeviceJson() {
            return sceneDeviceJson;
        }

        public void setSceneDeviceJson(String sceneDeviceJson) {
            this.sceneDeviceJson = sceneDeviceJson;
        }

        public int getDeviceStatus() {
            return deviceStatus;
        }

        public void setDeviceStatus(int deviceStatus) {
            this.deviceStatus = deviceStatus;
        }

        public String getDimmer() {
            return dimmer;
        }

        public void setDimmer(String dimmer) {
            this.dimmer = dimmer;
        }

        public int getRelationId() {
            return relationId;
        }

        public void setRelationId(int relationId) {
            this.relationId = relationId;
        }

        public String getSaturation() {
            return saturation;
        }

        public void setSaturation(String saturation) {
            this.saturation = saturation;
        }

        public int getTaskType() {
            return taskType;
        }

        public void setTaskType(int taskType) {
            this.taskType = taskType;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        public String getDelayTime() {
            return delayTime;
        }

        public void setDelayTime(String delayTime) {
            this.delayTime = delayTime;
        }

        public String getSceneName() {
            return sceneName;
        }

        public void setSceneName(String sceneName) {
            this.sceneName = sceneName;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getDeviceIcon() {
            return deviceIcon;
        }

        public void setDeviceIcon(String deviceIcon) {
            this.deviceIcon = deviceIcon;
        }


        public String getZoneName() {
            return zoneName;
        }

        public void setZoneName(String zoneName) {
            this.zoneName = zoneName;
        }

        public String getDeviceType() {
            return deviceType;
        }

        public void setDeviceType(String deviceType) {
            this.deviceType = deviceType;
        }

        public int getDeviceNum() {
            return deviceNum;
        }

        public void setDeviceNum(int deviceNum) {
            this.deviceNum = deviceNum;
        }

        public int getDeviceChannel() {
            return deviceChannel;
        }

        public void setDeviceChannel(int deviceChannel) {
            this.deviceChannel = deviceChannel;
        }

        public String getColorAxisX() {
            return colorAxisX;
        }

        public void setColorAxisX(String colorAxisX) {
            this.colorAxisX = colorAxisX;
        }

        public String getColorAxisY() {
            return colorAxisY;
        }

        public void setColorAxisY(String colorAxisY) {
            this.colorAxisY = colorAxisY;
        }

        public String getCmd() {
            return cmd;
        }

        public void setCmd(String cmd) {
            this.cmd = cmd;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getVoiceFlag() {
            return voiceFlag;
        }

        public void setVoiceFlag(String voiceFlag) {
            this.voiceFlag = voiceFlag;
        }

        public String getAlarmLampFlag() {
            return alarmLampFlag;
        }

        public void setAlarmLampFlag(String alarmLampFlag) {
            this.alarmLampFlag = alarmLampFlag;
        }

        public String getAlarmTime() {
            return alarmTime;
        }

        public void setAlarmTime(String alarmTime) {
            this.alarmTime = alarmTime;
        }

        public String getSoundVolume() {
            return soundVolume;
        }

        public void setSoundVolume(String soundVolume) {
            this.soundVolume = soundVolume;
        }


        public String getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public String getSceneNum() {
            return sceneNum;
        }

        public void setSceneNum(String sceneNum) {
            this.sceneNum = sceneNum;
        }

        public String getSceneId() {
            return sceneId;
        }

        public void setSceneId(String sceneId) {
            this.sceneId = sceneId;
        }

        /**
         * Returns the held object itself, so changes made through it affect this task.
         */
        public AddDeviceBean.ExtraAttribute getExtraAttributes() {
            return extraAttributes;
        }

        public void setExtraAttributes(AddDeviceBean.ExtraAttribute extraAttributes) {
            this.extraAttributes = extraAttributes;
        }

        /**
         * Prints all 28 fields in an order that differs from their declaration; extraAttributes
         * goes through its own toString, or prints null.
         */
        @Override
        public String toString() {
            return "LinkageTaskList{" +
                    "colorTemperature='" + colorTemperature + '\'' +
                    ", deviceStatus=" + deviceStatus +
                    ", dimmer='" + dimmer + '\'' +
                    ", relationId=" + relationId +
                    ", saturation='" + saturation + '\'' +
                    ", taskType=" + taskType +
                    ", deviceName='" + deviceName + '\'' +
                    ", delayTime='" + delayTime + '\'' +
                    ", sceneName='" + sceneName + '\'' +
                    ", description='" + description + '\'' +
                    ", deviceIcon='" + deviceIcon + '\'' +
                    ", zoneName='" + zoneName + '\'' +
                    ", deviceType='" + deviceType + '\'' +
                    ", deviceNum=" + deviceNum +
                    ", deviceChannel=" + deviceChannel +
                    ", colorAxisX='" + colorAxisX + '\'' +
                    ", colorAxisY='" + colorAxisY + '\'' +
                    ", cmd='" + cmd + '\'' +
                    ", value='" + value + '\'' +
                    ", voiceFlag='" + voiceFlag + '\'' +
                    ", alarmLampFlag='" + alarmLampFlag + '\'' +
                    ", alarmTime='" + alarmTime + '\'' +
                    ", soundVolume='" + soundVolume + '\'' +
                    ", deviceId='" + deviceId + '\'' +
                    ", sceneNum='" + sceneNum + '\'' +
                    ", sceneId='" + sceneId + '\'' +
                    ", sceneDeviceJson='" + sceneDeviceJson + '\'' +
                    ", extraAttributes=" + extraAttributes +
                    '}';
        }
    }
}
