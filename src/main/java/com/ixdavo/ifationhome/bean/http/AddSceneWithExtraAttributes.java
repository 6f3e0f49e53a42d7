/*
 * Holds the request data for creating or editing a scene: account and house identifiers, the
 * scene's display fields, and a list of SceneConfigBean entries, one per device action, each with
 * an optional Attributes object for extra device settings. Every member is a plain getter/setter
 * pair with no validation or parsing, so whatever a caller sets, including null or out-of-range
 * text, travels unchanged. All three types implement Serializable with the default computed serial
 * version, so adding, removing or renaming a field changes the serialized form. toString nests the
 * inner types' own toString output, giving one line for a whole scene.
 */
package com.ixdavo.ifationhome.bean.http;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AddSceneWithExtraAttributes implements Serializable {


    private String accountId;
    private String token;
    private String houseId; //所属家居id
    private String sceneName;//场景名称
    private String imgType;//场景图标
    /**
     * colorType, like imgType, is an opaque String token; nothing here maps it to a colour.
     */
    private String colorType;
    private String description;//场景描述
    private String sceneId;

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getHouseId() {
        return houseId;
    }

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }

    public String getSceneName() {
        return sceneName;
    }

    public void setSceneName(String sceneName) {
        this.sceneName = sceneName;
    }

    public String getImgType() {
        return imgType;
    }

    public void setImgType(String imgType) {
        this.imgType = imgType;
    }

    public String getColorType() {
        return colorType;
    }

    public void setColorType(String colorType) {
        this.colorType = colorType;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Returns the live list, not a copy, so adding to the returned list changes this object's
     * configs directly.
     */
    public List<SceneConfigBean> getSceneConfigList() {
        return sceneConfigList;
    }

    /**
     * Stores the given reference as is; passing null replaces the empty default list, after which
     * getSceneConfigList returns null and toString prints "null".
     */
    public void setSceneConfigList(List<SceneConfigBean> sceneConfigList) {
        this.sceneConfigList = sceneConfigList;
    }

    /**
     * Declared after its accessors but still initialised at construction, so a fresh object starts
     * with an empty list rather than null.
     */
    private List<SceneConfigBean> sceneConfigList = new ArrayList<>();//场景设备

    public String getSceneId() {
        return sceneId;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    @Override
    public String toString() {
        // Each scalar field is printed in quotes, and the config list goes through
        // ArrayList.toString, which calls SceneConfigBean.toString for each element.
        return "AddSceneWithExtraAttributes{" +
                "accountId='" + accountId + '\'' +
                ", token='" + token + '\'' +
                ", houseId='" + houseId + '\'' +
                ", sceneName='" + sceneName + '\'' +
                ", imgType='" + imgType + '\'' +
                ", colorType='" + colorType + '\'' +
                ", description='" + description + '\'' +
                ", sceneId='" + sceneId + '\'' +
                ", sceneConfigList=" + sceneConfigList +
                '}';
    }

    /**
     * One device entry within a scene: which device, the command and value to apply, optional
     * extra attributes, and two gateway fields. Being static nested, it can be created and
     * serialized without an outer instance.
     */
    public static class SceneConfigBean implements Serializable {

        /**
         * deviceId : 1521526
         * deviceStatus : on
         * extraAttributes : {"dimmer":"20","colorAxisx":"0.16","colorAxisy":"0.63","saturation":"1.15","colorTemperature":"6710.38"}
         * deviceName : 客厅灯
         * deviceType : lightSingle
         * zoneName : 客厅
         * cmd : power
         * value : on
         */

        private String deviceId;
        /**
         * In the sample above, deviceStatus and value both hold the same on/off text; they are
         * stored separately, and nothing here keeps them in step.
         */
        private String deviceStatus;
        /**
         * Null unless set; toString then prints extraAttributes=null without failing, because
         * string concatenation turns a null reference into "null".
         */
        private Attributes extraAttributes;
        private String deviceName;
        private String deviceType;
        private String zoneName;
        private String cmd;
        private String value;

        /*网关特有配置*/
        private String deviceNum;
        private String deviceChannel;


        public String getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public String getDeviceStatus() {
            return deviceStatus;
        }

        public void setDeviceStatus(String deviceStatus) {
            this.deviceStatus = deviceStatus;
        }

        public Attributes getExtraAttributes() {
            return extraAttributes;
        }

        public void setExtraAttributes(Attributes extraAttributes) {
            this.extraAttributes = extraAttributes;
        }

        /**
         * This setter sits apart from its getter, which comes after getValue, but the pair is
         * still a plain field accessor.
         */
        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        public String getDeviceType() {
            return deviceType;
        }

        public void setDeviceType(String deviceType) {
            this.deviceType = deviceType;
        }

        public String getZoneName() {
            return zoneName;
        }

        public void setZoneName(String zoneName) {
            this.zoneName = zoneName;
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

        public String getDeviceName() {
            return deviceName;
        }

        public String getDeviceNum() {
            return deviceNum;
        }

        public void setDeviceNum(String deviceNum) {
            this.deviceNum = deviceNum;
        }

        public String getDeviceChannel() {
            return deviceChannel;
        }

        public void setDeviceChannel(String deviceChannel) {
            this.deviceChannel = deviceChannel;
        }

        @Override
        public String toString() {
            // Lists every field, including the two gateway fields, and embeds Attributes.toString
            // in place of extraAttributes.
            return "SceneConfigBean{" +
                    "deviceId='" + deviceId + '\'' +
                    ", deviceStatus='" + deviceStatus + '\'' +
                    ", extraAttributes=" + extraAttributes +
                    ", deviceName='" + deviceName + '\'' +
                    ", deviceType='" + deviceType + '\'' +
                    ", zoneName='" + zoneName + '\'' +
                    ", cmd='" + cmd + '\'' +
                    ", value='" + value + '\'' +
                    ", deviceNum='" + deviceNum + '\'' +
                    ", deviceChannel='" + deviceChannel + '\'' +
                    '}';
        }

        /**
         * Optional device-specific settings for one scene entry; the sample above shows the first
         * five filled in. Every value is a String, so numbers such as "0.16" or "6710.38" are
         * neither parsed nor range-checked here, and a caller that needs arithmetic must parse
         * them itself and handle NumberFormatException.
         */
        public static class Attributes implements Serializable {
            /**
             * dimmer : 20
             * colorAxisx : 0.16
             * colorAxisy : 0.63
             * saturation : 1.15
             * colorTemperature : 6710.38
             */

            private String dimmer;
            /**
             * colorAxisx and colorAxisy go together, as in the sample "0.16" and "0.63"; setting
             * only one leaves the other null.
             */
            private String colorAxisx;
            private String colorAxisy;
            private String saturation;
            private String colorTemperature;
            /**
             * 多键多位开关计时器
             */
            private String delayTime; //"0"//或者秒;
            /**
             * 多键多位开关播报
             */
            private String voiceFlag; //"on/off"
            /**
             * 对讲报警灯
             */
            private String alarmLampFlag; //on/off"
            /**
             * 对讲报警时间
             */
            private String alarmTime; //"1-120" 单位分钟
            /**
             * 对讲报警音量
             */
            private String soundVolume; //"0-10"

            public String getDimmer() {
                return dimmer;
            }

            public void setDimmer(String dimmer) {
                this.dimmer = dimmer;
            }

            public String getColorAxisx() {
                return colorAxisx;
            }

            public void setColorAxisx(String colorAxisx) {
                this.colorAxisx = colorAxisx;
            }

            public String getColorAxisy() {
                return colorAxisy;
            }

            public void setColorAxisy(String colorAxisy) {
                this.colorAxisy = colorAxisy;
            }

            public String getSaturation() {
                return saturation;
            }

            public void setSaturation(String saturation) {
                this.saturation = saturation;
            }

            public String getColorTemperature() {
                return colorTemperature;
            }

            public void setColorTemperature(String colorTemperature) {
                this.colorTemperature = colorTemperature;
            }

            public String getDelayTime() {
                return delayTime;
            }

            public void setDelayTime(String delayTime) {
                this.delayTime = delayTime;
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

            /**
             * No clamping to the noted range: setAlarmTime("150") stores "150" unchanged, and
             * getAlarmTime returns it.
             */
            public void setAlarmTime(String alarmTime) {
                this.alarmTime = alarmTime;
            }

            public String getSoundVolume() {
                return soundVolume;
            }

            /**
             * soundVolume likewise keeps whatever text is set, so "11" or an empty string passes
             * straight through to the caller.
             */
            public void setSoundVolume(String soundVolume) {
                this.soundVolume = soundVolume;
            }

            @Override
            public String toString() {
                // Prints all ten attributes in declaration order; unset ones appear quoted, as in
                // dimmer='null'.
                return "Attributes{" +
                        "dimmer='" + dimmer + '\'' +
                        ", colorAxisx='" + colorAxisx + '\'' +
                        ", colorAxisy='" + colorAxisy + '\'' +
                        ", saturation='" + saturation + '\'' +
                        ", colorTemperature='" + colorTemperature + '\'' +
                        ", delayTime='" + delayTime + '\'' +
                        ", voiceFlag='" + voiceFlag + '\'' +
                        ", alarmLampFlag='" + alarmLampFlag + '\'' +
                        ", alarmTime='" + alarmTime + '\'' +
                        ", soundVolume='" + soundVolume + '\'' +
                        '}';
            }
        }

    }

}
