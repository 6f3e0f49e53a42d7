/*
 * Carries one device record as plain mutable state: account, house, floor and zone placement,
 * device identity, display and control values such as curtain, dimmer, colour and temperature
 * fields, and reply fields such as uuid, result, action and code. Nothing here validates or links
 * fields; each setter stores its argument and each getter returns the stored value. Two nested
 * payloads hang off it: a static ExtraAttribute, which in turn holds UserDataBean entries with
 * UserLimitBean schedules, and a list of inner GatewayAddBean objects. The whole graph implements
 * Serializable, and AddDeviceBean.toString lists every one of its own fields.
 */
package com.ixdavo.ifationhome.bean.http;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AddDeviceBean implements Serializable {

    /**
     * Reference fields start null and numeric or boolean fields start at 0 or false, except
     * bindType and deviceList, which get explicit initial values.
     */
    private String accountId;
    private String token;
    private String houseId;
    /**
     * deviceNum, like most identifiers here, is a String, so leading zeros or non-digit characters
     * are kept exactly as set.
     */
    private String deviceNum;
    private String floorId;
    private String zoneId;
    private String deviceName;
    private String deviceType;
    private String deviceId;
    private String deviceIcon;
    private String devicePosition;
    /**
     * curtainStatus and curtainValue are separate ints; no code here keeps them consistent with
     * each other or with isStop.
     */
    private int curtainStatus;
    /**
     * The accessors are isShowCurtain and setShowCurtain, so bean-style tools see a property
     * called showCurtain while field-based tools see isShowCurtain; isCk, isPair and isStop split
     * the same way.
     */
    private boolean isShowCurtain;

    /**
     * deviceChannel is a String while devChNum is an int; the two are independent and nothing
     * converts one into the other.
     */
    private String deviceChannel;
    private boolean deviceStatus;
    /**
     * bindType is the only scalar with a non-zero default: a fresh bean reports 1 until
     * setBindType changes it, while GatewayAddBean's own bindType starts at 0.
     */
    private int bindType = 1;
    private String zoneName;
    private String linkageId;
    private String imgType;
    /**
     * id is an int while deviceId, deviceParentId and linkageId are Strings; toString prints id
     * without quotes and the others inside single quotes.
     */
    private int id;
    private String zoneNum;
    private String deviceTypeDesc;
    private String colorType;
    /**
     * isEnable and isFavorite are ints, whereas isShow and isSecurity further down are Strings;
     * nothing here converts between these encodings or checks their values.
     */
    private int isEnable;
    private int isFavorite;
    private String description;
    private boolean isCk;
    private int deviceSelectPosition;
    private boolean isPair;
    private String floorName;
    private boolean isStop;
    private int curtainValue;
    private String uuid;
    private String result;
    private String action;
    /**
     * devType is an int, separate from the String deviceType and the String deviceTypeDesc;
     * setting one leaves the others unchanged.
     */
    private int devType;
    private String devNo;
    private int devChNum;
    private String deviceSn;
    /**
     * Dimmer, colour axis, saturation and colour temperature values are held as Strings, so any
     * numeric range or format check happens wherever they are parsed.
     */
    private String dimmer;
    private String colorAxisX;
    private String colorAxisY;
    private String saturation;
    private String colorTemperature;
    /**
     * extraAttributes starts null; unlike deviceList it is not created up front, so
     * getExtraAttributes returns null until a setter runs.
     */
    private ExtraAttribute extraAttributes;
    private String deviceParentId;
    private String version;
    private String isShow;
    private String isSecurity;
    private int code;

    /**
     * 网关设备
     */
    private List<GatewayAddBean> deviceList = new ArrayList<>();

    /**
     * 空调
     */
    private int deviceCode;

    /**
     * powerOn, speed, swing and mode are plain ints and the two temperatures floats; no range is
     * enforced, so tempDesire set to 100.5f is stored as given.
     */
    private int powerOn;//power on/off
    private float tempDesire;//desire temperature
    private float tempIndoor;//indoor temperature
    private int speed;
    private int swing;
    private int mode;

    /**
     * Field initialisers run before any constructor body, so a bean from this constructor still
     * has bindType 1 and an empty deviceList.
     */
    public AddDeviceBean() {
    }

    /**
     * Sets only deviceName; every other field keeps the no-argument defaults, so new
     * AddDeviceBean("Lamp") still has bindType 1, an empty deviceList and a null extraAttributes.
     */
    public AddDeviceBean(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    /**
     * Returns the stored token unchanged; toString also includes this value in full.
     */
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

    /**
     * Returns the String deviceType, which is independent of the int devType read by getDevType.
     */
    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    /**
     * Returns the live list, not a copy, so adding to it changes this bean; on a new bean it is an
     * empty ArrayList, so it is non-null unless setDeviceList(null) was called.
     */
    public List<GatewayAddBean> getDeviceList() {
        return deviceList;
    }

    /**
     * Stores the caller's reference directly, replacing the initial empty list; later changes the
     * caller makes to that list show up here, and passing null makes getDeviceList return null.
     */
    public void setDeviceList(List<GatewayAddBean> deviceList) {
        this.deviceList = deviceList;
    }

    public String getDeviceNum() {
        return deviceNum;
    }

    public void setDeviceNum(String deviceNum) {
        this.deviceNum = deviceNum;
    }

    public String getFloorId() {
        return floorId;
    }

    public void setFloorId(String floorId) {
        this.floorId = floorId;
    }

    public String getZoneId() {
        return zoneId;
    }

    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceIcon() {
        return deviceIcon;
    }

    public void setDeviceIcon(String deviceIcon) {
        this.deviceIcon = deviceIcon;
    }

    public String getDevicePosition() {
        return devicePosition;
    }

    public void setDevicePosition(String devicePosition) {
        this.devicePosition = devicePosition;
    }

    public int getCurtainStatus() {
        return curtainStatus;
    }

    public void setCurtainStatus(int curtainStatus) {
        this.curtainStatus = curtainStatus;
    }

    /**
     * Boolean getter for isShowCurtain; it pairs with setShowCurtain, not setIsShowCurtain.
     */
    public boolean isShowCurtain() {
        return isShowCurtain;
    }

    /**
     * Assigns without this. because the parameter showCurtain does not shadow the field
     * isShowCurtain.
     */
    public void setShowCurtain(boolean showCurtain) {
        isShowCurtain = showCurtain;
    }

    public String getDeviceChannel() {
        return deviceChannel;
    }

    public void setDeviceChannel(String deviceChannel) {
        this.deviceChannel = deviceChannel;
    }

    /**
     * Follows the boolean is-prefix convention, so the bean property is deviceStatus; a new bean
     * reports false.
     */
    public boolean isDeviceStatus() {
        return deviceStatus;
    }

    public void setDeviceStatus(boolean deviceStatus) {
        this.deviceStatus = deviceStatus;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public int getDevType() {
        return devType;
    }

    public void setDevType(int devType) {
        this.devType = devType;
    }

    public String getDevNo() {
        return devNo;
    }

    public void setDevNo(String devNo) {
        this.devNo = devNo;
    }

    /**
     * devChNum is an int count-style field; the String deviceChannel is stored separately and is
     * not derived from it.
     */
    public int getDevChNum() {
        return devChNum;
    }

    public void setDevChNum(int devChNum) {
        this.devChNum = devChNum;
    }

    /**
     * Returns 1 on a fresh bean because of the field initialiser, not the usual int default of 0.
     */
    public int getBindType() {
        return bindType;
    }

    public void setBindType(int bindType) {
        this.bindType = bindType;
    }

    public String getZoneName() {
        return zoneName;
    }

    public void setZoneName(String zoneName) {
        this.zoneName = zoneName;
    }

    public String getLinkageId() {
        return linkageId;
    }

    public void setLinkageId(String linkageId) {
        this.linkageId = linkageId;
    }

    public String getImgType() {
        return imgType;
    }

    public void setImgType(String imgType) {
        this.imgType = imgType;
    }

    /**
     * Returns the int id, which is distinct from the String returned by getDeviceId.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getZoneNum() {
        return zoneNum;
    }

    public void setZoneNum(String zoneNum) {
        this.zoneNum = zoneNum;
    }

    public String getDeviceTypeDesc() {
        return deviceTypeDesc;
    }

    public void setDeviceTypeDesc(String deviceTypeDesc) {
        this.deviceTypeDesc = deviceTypeDesc;
    }

    public String getColorType() {
        return colorType;
    }

    public void setColorType(String colorType) {
        this.colorType = colorType;
    }

    public int getIsEnable() {
        return isEnable;
    }

    public void setIsEnable(int isEnable) {
        this.isEnable = isEnable;
    }

    public int getIsFavorite() {
        return isFavorite;
    }

    public void setIsFavorite(int isFavorite) {
        this.isFavorite = isFavorite;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isCk() {
        return isCk;
    }

    /**
     * The parameter ck differs from the field isCk, so the plain assignment needs no this.
     */
    public void setCk(boolean ck) {
        isCk = ck;
    }

    public int getDeviceSelectPosition() {
        return deviceSelectPosition;
    }

    public void setDeviceSelectPosition(int deviceSelectPosition) {
        this.deviceSelectPosition = deviceSelectPosition;
    }

    public boolean isPair() {
        return isPair;
    }

    /**
     * Same naming split as setCk: the parameter pair stores into the field isPair.
     */
    public void setPair(boolean pair) {
        isPair = pair;
    }

    public String getFloorName() {
        return floorName;
    }

    public void setFloorName(String floorName) {
        this.floorName = floorName;
    }

    public boolean isStop() {
        return isStop;
    }

    /**
     * Same naming split: the parameter stop stores into the field isStop, read back through
     * isStop().
     */
    public void setStop(boolean stop) {
        isStop = stop;
    }

    public int getCurtainValue() {
        return curtainValue;
    }

    public void setCurtainValue(int curtainValue) {
        this.curtainValue = curtainValue;
    }

    public String getDeviceSn() {
        return deviceSn;
    }

    public void setDeviceSn(String deviceSn) {
        this.deviceSn = deviceSn;
    }

    public String getDimmer() {
        return dimmer;
    }

    public void setDimmer(String dimmer) {
        this.dimmer = dimmer;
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

    /**
     * Both accessors name the type AddDeviceBean.ExtraAttribute, which is the same nested class
     * the field uses; the getter returns null until setExtraAttributes is called.
     */
    public AddDeviceBean.ExtraAttribute getExtraAttributes() {
        return extraAttributes;
    }

    public void setExtraAttributes(AddDeviceBean.ExtraAttribute extraAttributes) {
        this.extraAttributes = extraAttributes;
    }

    public String getDeviceParentId() {
        return deviceParentId;
    }

    public void setDeviceParentId(String deviceParentId) {
        this.deviceParentId = deviceParentId;
    }


    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }


    public String getIsShow() {
        return isShow;
    }

    public void setIsShow(String isShow) {
        this.isShow = isShow;
    }

    public String getIsSecurity() {
        return isSecurity;
    }

    public void setIsSecurity(String isSecurity) {
        this.isSecurity = isSecurity;
    }

    /**
     * code is an int, separate from deviceCode further down; a new bean reports 0 for both.
     */
    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getPowerOn() {
        return powerOn;
    }

    public void setPowerOn(int powerOn) {
        this.powerOn = powerOn;
    }

    public float getTempDesire() {
        return tempDesire;
    }

    public void setTempDesire(float tempDesire) {
        this.tempDesire = tempDesire;
    }

    public float getTempIndoor() {
        return tempIndoor;
    }

    public void setTempIndoor(float tempIndoor) {
        this.tempIndoor = tempIndoor;
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public int getSwing() {
        return swing;
    }

    public void setSwing(int swing) {
        this.swing = swing;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Returns the int deviceCode, which is independent of getCode; both default to 0.
     */
    public int getDeviceCode() {
        return deviceCode;
    }

    public void setDeviceCode(int deviceCode) {
        this.deviceCode = deviceCode;
    }

    /**
     * Builds one line naming every field: Strings sit inside single quotes and numbers or booleans
     * do not, so an unset String prints as 'null' while a null list or extraAttributes prints as
     * bare null. extraAttributes and deviceList render through their own toString methods, for
     * example deviceList=[] when the list is empty or deviceList=[GatewayAddBean{...}] with one
     * entry.
     */
    @Override
    public String toString() {
        return "AddDeviceBean{" +
                "accountId='" + accountId + '\'' +
                ", token='" + token + '\'' +
                ", houseId='" + houseId + '\'' +
                ", deviceNum='" + deviceNum + '\'' +
                ", floorId='" + floorId + '\'' +
                ", zoneId='" + zoneId + '\'' +
                ", deviceName='" + deviceName + '\'' +
                ", deviceType='" + deviceType + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", deviceIcon='" + deviceIcon + '\'' +
                ", devicePosition='" + devicePosition + '\'' +
                ", curtainStatus=" + curtainStatus +
                ", isShowCurtain=" + isShowCurtain +
                ", deviceChannel='" + deviceChannel + '\'' +
                ", deviceStatus=" + deviceStatus +
                ", uuid='" + uuid + '\'' +
                ", result='" + result + '\'' +
                ", action='" + action + '\'' +
                ", devType=" + devType +
                ", devNo='" + devNo + '\'' +
                ", devChNum=" + devChNum +
                ", bindType=" + bindType +
                ", zoneName='" + zoneName + '\'' +
                ", linkageId='" + linkageId + '\'' +
                ", imgType='" + imgType + '\'' +
                ", id=" + id +
                ", zoneNum='" + zoneNum + '\'' +
                ", deviceTypeDesc='" + deviceTypeDesc + '\'' +
                ", colorType='" + colorType + '\'' +
                ", isEnable=" + isEnable +
                ", isFavorite=" + isFavorite +
                ", description='" + description + '\'' +
                ", isCk=" + isCk +
                ", deviceSelectPosition=" + deviceSelectPosition +
                ", isPair=" + isPair +
                ", floorName='" + floorName + '\'' +
                ", isStop=" + isStop +
                ", curtainValue=" + curtainValue +
                ", deviceSn='" + deviceSn + '\'' +
                ", dimmer='" + dimmer + '\'' +
                ", colorAxisX='" + colorAxisX + '\'' +
                ", colorAxisY='" + colorAxisY + '\'' +
                ", saturation='" + saturation + '\'' +
                ", colorTemperature='" + colorTemperature + '\'' +
                ", extraAttributes=" + extraAttributes +
                ", deviceParentId='" + deviceParentId + '\'' +
                ", version='" + version + '\'' +
                ", isShow='" + isShow + '\'' +
                ", isSecurity='" + isSecurity + '\'' +
                ", code=" + code +
                ", deviceCode=" + deviceCode +
                ", powerOn=" + powerOn +
                ", tempDesire=" + tempDesire +
                ", tempIndoor=" + tempIndoor +
                ", speed=" + speed +
                ", swing=" + swing +
                ", mode=" + mode +
                ", deviceList=" + deviceList +
                '}';
    }


    /**
     * ExtraAttribute is a static nested class, so it can be created on its own without an
     * enclosing AddDeviceBean instance.
     */
    public static class ExtraAttribute implements Serializable {


        /**
         * The first five String fields start null and are set together by the five-argument
         * constructor.
         */
        private String voiceFlag;
        private String alarmLampFlag;
        private String alarmTime;
        private String soundVolume;
        private String temporaryPassword;
        /**
         * modeFlag, speedFlag, directionFlag, swFlag and isStudy start as the String "0" and
         * tempValue as "16"; they are Strings, not numbers, so comparing them needs equals rather
         * than ==.
         */
        private String modeFlag = "0";
        private String tempValue = "16";
        private String speedFlag = "0";
        private String directionFlag = "0";
        private String swFlag = "0";
        /**
         * userData starts null rather than as an empty list, so getUserData can return null.
         */
        private List<UserDataBean> userData;
        private String isStudy = "0";

        /**
         * Keeps every field default: the flags stay "0", tempValue stays "16", and the first five
         * Strings and userData stay null.
         */
        public ExtraAttribute() {

        }


        /**
         * Sets only the first five String fields; the "0" flags, tempValue "16" and a null
         * userData are left as initialised.
         */
        public ExtraAttribute(String voiceFlag, String alarmLampFlag, String alarmTime, String soundVolume, String temporaryPassword) {
            this.voiceFlag = voiceFlag;
            this.alarmLampFlag = alarmLampFlag;
            this.alarmTime = alarmTime;
            this.soundVolume = soundVolume;
            this.temporaryPassword = temporaryPassword;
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

        public String getTemporaryPassword() {
            return temporaryPassword;
        }

        public void setTemporaryPassword(String temporaryPassword) {
            this.temporaryPassword = temporaryPassword;
        }

        /**
         * Returns "0" on a fresh instance because of the field initialiser, not null.
         */
        public String getIsStudy() {
            return isStudy;
        }

        public void setIsStudy(String isStudy) {
            this.isStudy = isStudy;
        }

        public String getModeFlag() {
            return modeFlag;
        }

        public void setModeFlag(String modeFlag) {
            this.modeFlag = modeFlag;
        }

        /**
         * Returns the String "16" until setTempValue changes it; no parsing or range check happens
         * here.
         */
        public String getTempValue() {
            return tempValue;
        }

        public void setTempValue(String tempValue) {
            this.tempValue = tempValue;
        }

        public String getSpeedFlag() {
            return speedFlag;
        }

        public void setSpeedFlag(String speedFlag) {
            this.speedFlag = speedFlag;
        }

        public String getDirectionFlag() {
            return directionFlag;
        }

        public void setDirectionFlag(String directionFlag) {
            this.directionFlag = directionFlag;
        }

        public String getSwFlag() {
            return swFlag;
        }

        public void setSwFlag(String swFlag) {
            this.swFlag = swFlag;
        }


        /**
         * Starts with a bare { instead of a class name, so inside AddDeviceBean.toString it reads
         * extraAttributes={voiceFlag=...}; userData is left out, so two objects that differ only
         * in userData print the same text.
         */
        @Override
        public String toString() {
            return "{" +
                    "voiceFlag='" + voiceFlag + '\'' +
                    ", alarmLampFlag='" + alarmLampFlag + '\'' +
                    ", alarmTime='" + alarmTime + '\'' +
                    ", soundVolume='" + soundVolume + '\'' +
                    ", temporaryPassword='" + temporaryPassword + '\'' +
                    ", modeFlag='" + modeFlag + '\'' +
                    ", tempValue='" + tempValue + '\'' +
                    ", speedFlag='" + speedFlag + '\'' +
                    ", directionFlag='" + directionFlag + '\'' +
                    ", swFlag='" + swFlag + '\'' +
                    ", isStudy='" + isStudy + '\'' +
                    '}';
        }

        /**
         * Returns the stored list itself, or null when setUserData has not been called.
         */
        public List<UserDataBean> getUserData() {
            return userData;
        }

        public void setUserData(List<UserDataBean> userData) {
            this.userData = userData;
        }

        /**
         * Static nested bean holding one user entry: ints userID, userOp and userStatus, Strings
         * userName and linkSubAct, and a list of UserLimitBean records.
         */
        public static class UserDataBean implements Serializable {

            private String linkSubAct;
            private int userID;
            private int userOp;
            private String userName;
            private int userStatus;
            /**
             * userLimit starts null and is replaced wholesale by setUserLimit; no copy is made.
             */
            private List<UserLimitBean> userLimit;
            public String getLinkSubAct() {
                return linkSubAct;
            }

            public void setLinkSubAct(String linkSubAct) {
                this.linkSubAct = linkSubAct;
            }

            public int getUserStatus() {
                return userStatus;
            }

            public void setUserStatus(int userStatus) {
                this.userStatus = userStatus;
            }

            public int getUserID() {
                return userID;
            }

            public void setUserID(int userID) {
                this.userID = userID;
            }

            public int getUserOp() {
                return userOp;
            }

            public void setUserOp(int userOp) {
                this.userOp = userOp;
            }

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public List<UserLimitBean> getUserLimit() {
                return userLimit;
            }

            public void setUserLimit(List<UserLimitBean> userLimit) {
                this.userLimit = userLimit;
            }




            /**
             * Holds an int schdID and cy with Strings st and et; nothing here checks the format of
             * st and et or their order relative to each other.
             */
            public static class UserLimitBean implements Serializable {
                private int schdID;
                private String st;
                private String et;
                private int cy;

                public int getSchdID() {
                    return schdID;
                }

                public void setSchdID(int schdID) {
                    this.schdID = schdID;
                }

                public String getSt() {
                    return st;
                }

                public void setSt(String st) {
                    this.st = st;
                }

                public String getEt() {
                    return et;
                }

                public void setEt(String et) {
                    this.et = et;
                }

                public int getCy() {
                    return cy;
                }

                public void setCy(int cy) {
                    this.cy = cy;
                }
            }
        }
    }

    /**
     * 网关设备
     */
    public class GatewayAddBean implements Serializable {

        /**
         * GatewayAddBean is an inner, non-static class, so each instance is bound to an
         * AddDeviceBean: code outside must write outer.new GatewayAddBean(), and Java
         * serialization writes that enclosing instance along with it.
         */
        private String deviceChannel;
        private String deviceName;
        private String imgType;
        private String colorType;
        private String description;
        private String floorId;
        private String zoneId;
        private String deviceType;
        private String linkageId;
        /**
         * bindType here starts at 0, unlike AddDeviceBean's default of 1; nothing copies values
         * between the two.
         */
        private int bindType;

        public String getDeviceChannel() {
            return deviceChannel;
        }

        public void setDeviceChannel(String deviceChannel) {
            this.deviceChannel = deviceChannel;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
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

        public String getFloorId() {
            return floorId;
        }

        public void setFloorId(String floorId) {
            this.floorId = floorId;
        }

        public String getZoneId() {
            return zoneId;
        }

        public void setZoneId(String zoneId) {
            this.zoneId = zoneId;
        }

        public String getDeviceType() {
            return deviceType;
        }

        public void setDeviceType(String deviceType) {
            this.deviceType = deviceType;
        }

        /**
         * Named for linkageDeviceId but reading the field linkageId, so bean-property tools see
         * linkageDeviceId while field-based tools and toString use linkageId.
         */
        public String getLinkageDeviceId() {
            return linkageId;
        }

        public void setLinkageDeviceId(String linkageId) {
            this.linkageId = linkageId;
        }

        public int getBindType() {
            return bindType;
        }

        public void setBindType(int bindType) {
            this.bindType = bindType;
        }


        /**
         * bindType is printed inside quotes even though it is an int, so a new instance shows
         * bindType='0'; unset String fields print as 'null'.
         */
        @Override
        public String toString() {
            return "GatewayAddBean{" +
                    "deviceChannel='" + deviceChannel + '\'' +
                    ", deviceName='" + deviceName + '\'' +
                    ", imgType='" + imgType + '\'' +
                    ", colorType='" + colorType + '\'' +
                    ", description='" + description + '\'' +
                    ", floorId='" + floorId + '\'' +
                    ", zoneId='" + zoneId + '\'' +
                    ", deviceType='" + deviceType + '\'' +
                    ", linkageId='" + linkageId + '\'' +
                    ", bindType='" + bindType + '\'' +
                    '}';
        }
    }


}
