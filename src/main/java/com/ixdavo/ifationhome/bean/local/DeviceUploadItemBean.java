/*
 * Holds a flat, all-primitive form of a device record and parcels it: floor and zone ids and
 * names, type, number, channel, the isShow and isSecurity flags, binding type, and parent and
 * linkage numbers. Values go in through the setters, or CREATOR rebuilds a bean from a Parcel with
 * the protected constructor, which reads the 19 fields in the exact order writeToParcel writes
 * them. Unlike DeviceItemBean it lacks several fields, among them deviceId and deviceSn, names its
 * JSON field extraAttributes, and keeps every number as a plain int, so no numeric field can be
 * null.
 */
package com.ixdavo.ifationhome.bean.local;

import android.os.Parcel;
import android.os.Parcelable;

public class DeviceUploadItemBean implements Parcelable {
    private String zoneId; //区域id
    private String floorId; //楼层id
    private String deviceName; //设备名称
    private String deviceType; //设备类型
    /**
     * Primitive, so an unset device number is simply 0 and cannot be told apart from device 0.
     */
    private int deviceNum; //设备号
    private String imgType; //图片类型
    private String description; //设备描述
    private int deviceChannel; //设备通道号
    private String floorName; //楼层名
    private String zoneName; //区域名
    private String extraAttributes; //扩展属性json字符串
    private int isShow; //是否显示
    private int isSecurity; //是否布防
    private int bindType;//绑定设备类型
    /**
     * Starts at "0", like the same field in DeviceItemBean.
     */
    private String isWifiDevice = "0"; //是否是wifi 设备
    private int parentDeviceNum; //子设备关联父设备的设备号
    /**
     * The only int field with a nonzero start, 0xFF (255); parentDeviceNum just above it starts at
     * 0.
     */
    private int parentDeviceChannel = 0xFF; //子设备关联父设备的设备通道号
    private int linkageDeviceNum; //联动绑定设备号
    private int linkageDeviceChannel; //联动绑定设备通道号

    /**
     * Reads ints with readInt and strings with readString at the positions writeToParcel uses;
     * these reads overwrite the field initializers, so a rebuilt bean carries whatever
     * parentDeviceChannel and isWifiDevice the sender had.
     */
    protected DeviceUploadItemBean(Parcel in) {
        zoneId = in.readString();
        floorId = in.readString();
        deviceName = in.readString();
        deviceType = in.readString();
        deviceNum = in.readInt();
        imgType = in.readString();
        description = in.readString();
        deviceChannel = in.readInt();
        floorName = in.readString();
        zoneName = in.readString();
        extraAttributes = in.readString();
        isShow = in.readInt();
        isSecurity = in.readInt();
        bindType = in.readInt();
        isWifiDevice = in.readString();
        parentDeviceNum = in.readInt();
        parentDeviceChannel = in.readInt();
        linkageDeviceNum = in.readInt();
        linkageDeviceChannel = in.readInt();
    }

    /**
     * Android looks up this field to rebuild beans: createFromParcel delegates to the protected
     * constructor, and newArray allocates a null-filled array.
     */
    public static final Creator<DeviceUploadItemBean> CREATOR = new Creator<DeviceUploadItemBean>() {
        @Override
        public DeviceUploadItemBean createFromParcel(Parcel in) {
            return new DeviceUploadItemBean(in);
        }

        @Override
        public DeviceUploadItemBean[] newArray(int size) {
            return new DeviceUploadItemBean[size];
        }
    };

    /**
     * Leaves every field at its default: strings null except isWifiDevice "0", and ints 0 except
     * parentDeviceChannel 255.
     */
    public DeviceUploadItemBean() {

    }


    public String getZoneId() {
        return zoneId;
    }

    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }

    public String getFloorId() {
        return floorId;
    }

    public void setFloorId(String floorId) {
        this.floorId = floorId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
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

    public String getImgType() {
        return imgType;
    }

    public void setImgType(String imgType) {
        this.imgType = imgType;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getDeviceChannel() {
        return deviceChannel;
    }

    public void setDeviceChannel(int deviceChannel) {
        this.deviceChannel = deviceChannel;
    }

    public String getFloorName() {
        return floorName;
    }

    public void setFloorName(String floorName) {
        this.floorName = floorName;
    }

    public String getZoneName() {
        return zoneName;
    }

    public void setZoneName(String zoneName) {
        this.zoneName = zoneName;
    }

    public String getExtraAttributes() {
        return extraAttributes;
    }

    public void setExtraAttributes(String extraAttributes) {
        this.extraAttributes = extraAttributes;
    }

    public int getIsShow() {
        return isShow;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }

    public int getIsSecurity() {
        return isSecurity;
    }

    public void setIsSecurity(int isSecurity) {
        this.isSecurity = isSecurity;
    }

    public int getBindType() {
        return bindType;
    }

    public void setBindType(int bindType) {
        this.bindType = bindType;
    }

    public String getIsWifiDevice() {
        return isWifiDevice;
    }

    public void setIsWifiDevice(String isWifiDevice) {
        this.isWifiDevice = isWifiDevice;
    }

    /**
     * Always an int: where DeviceItemBean reports null for an unset parent number, this bean
     * reports 0.
     */
    public int getParentDeviceNum() {
        return parentDeviceNum;
    }

    public void setParentDeviceNum(int parentDeviceNum) {
        this.parentDeviceNum = parentDeviceNum;
    }

    public int getParentDeviceChannel() {
        return parentDeviceChannel;
    }

    public void setParentDeviceChannel(int parentDeviceChannel) {
        this.parentDeviceChannel = parentDeviceChannel;
    }

    public int getLinkageDeviceNum() {
        return linkageDeviceNum;
    }

    public void setLinkageDeviceNum(int linkageDeviceNum) {
        this.linkageDeviceNum = linkageDeviceNum;
    }

    public int getLinkageDeviceChannel() {
        return linkageDeviceChannel;
    }

    public void setLinkageDeviceChannel(int linkageDeviceChannel) {
        this.linkageDeviceChannel = linkageDeviceChannel;
    }

    /**
     * 0 means the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Each writeInt and writeString here is untagged, so the constructor must read the same
        // type at the same position; if deviceNum and imgType were swapped, readInt would consume
        // string data.
        parcel.writeString(zoneId);
        parcel.writeString(floorId);
        parcel.writeString(deviceName);
        parcel.writeString(deviceType);
        parcel.writeInt(deviceNum);
        parcel.writeString(imgType);
        parcel.writeString(description);
        parcel.writeInt(deviceChannel);
        parcel.writeString(floorName);
        parcel.writeString(zoneName);
        parcel.writeString(extraAttributes);
        parcel.writeInt(isShow);
        parcel.writeInt(isSecurity);
        parcel.writeInt(bindType);
        parcel.writeString(isWifiDevice);
        parcel.writeInt(parentDeviceNum);
        parcel.writeInt(parentDeviceChannel);
        parcel.writeInt(linkageDeviceNum);
        parcel.writeInt(linkageDeviceChannel);
    }

    /**
     * Lists field names and values in declaration order; string values are single-quoted, so a
     * null string prints as 'null', and an unset deviceNum prints as 0.
     */
    @Override
    public String toString() {
        return "DeviceItemBean{" +
                ", zoneId='" + zoneId + '\'' +
                ", floorId='" + floorId + '\'' +
                ", deviceName='" + deviceName + '\'' +
                ", deviceType='" + deviceType + '\'' +
                ", deviceNum=" + deviceNum +
                ", imgType='" + imgType + '\'' +
                ", description='" + description + '\'' +
                ", deviceChannel=" + deviceChannel +
                ", floorName='" + floorName + '\'' +
                ", zoneName='" + zoneName + '\'' +
                ", extraAttributes='" + extraAttributes + '\'' +
                ", isShow=" + isShow +
                ", isSecurity=" + isSecurity +
                ", bindType=" + bindType +
                ", isWifiDevice='" + isWifiDevice + '\'' +
                ", parentDeviceNum=" + parentDeviceNum +
                ", parentDeviceChannel=" + parentDeviceChannel +
                ", linkageDeviceNum=" + linkageDeviceNum +
                ", linkageDeviceChannel=" + linkageDeviceChannel +
                '}';
    }
}
