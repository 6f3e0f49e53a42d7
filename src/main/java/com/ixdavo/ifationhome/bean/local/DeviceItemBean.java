/*
 * Holds one device record and carries it across Android Parcel boundaries: ids and names of its
 * floor and zone, type, number, channel, serial, parent and linkage bindings, and status codes.
 * Data enters through the setters, or through CREATOR, which rebuilds a bean from a Parcel with
 * the protected constructor. writeToParcel and that constructor form a pair that must write and
 * read the same 26 fields in the same order. Integer fields travel with writeValue and readValue
 * so that null survives the trip, while the deviceNum and deviceChannel getters turn null into 0
 * for callers.
 */
package com.ixdavo.ifationhome.bean.local;

import android.os.Parcel;
import android.os.Parcelable;

public class DeviceItemBean implements Parcelable {
    private String deviceId; //设备id
    private String zoneId; //区域id
    private String floorId; //楼层id
    private String deviceName; //设备名称
    private String deviceType; //设备类型
    private String deviceTypeDesc; //设备描述
    /**
     * Boxed so it can be null in a fresh bean; getDeviceNum reports that null as 0, while toString
     * prints it as null.
     */
    private Integer deviceNum; //设备号
    private String imgType; //图片类型
    private String description; //设备描述
    private String deviceSn; //设备序列号
    private Integer deviceChannel; //设备通道号
    private String floorName; //楼层名
    private String zoneName; //区域名
    private String extraAttributesJson; //扩展属性json字符串
    private int isShow; //是否显示
    private int isSecurity; //是否布防
    private String deviceParentId;  //设备父级ID
    private String linkageId; //联动id
    private int bindType;//绑定设备类型
    /**
     * Kept as a String flag rather than a boolean, starting at "0"; any string, null included,
     * passes through the setter and the parcel unchanged.
     */
    private String isWifiDevice = "0"; //是否是wifi 设备
    private Integer parentDeviceNum = null; //子设备关联父设备的设备号
    /**
     * Unlike its three neighbours it starts non-null, at 0xFF (255), so a fresh bean has parent
     * channel 255 but parent number null.
     */
    private Integer parentDeviceChannel = 0xFF; //子设备关联父设备的设备通道号
    private Integer linkageDeviceNum = null; //联动绑定设备号
    private Integer linkageDeviceChannel = null; //联动绑定设备通道号
    /**
     * Both codes are plain ints, 0 until set, and travel as the last two values of the parcel.
     */
    private int code; //失败设备 自定义code
    private int deviceCode; //服务器设备code


    /**
     * Reads in exactly the order writeToParcel writes. Every Integer field comes back through
     * readValue, so after a round trip deviceNum, deviceChannel and the four parent and linkage
     * numbers keep the value that was written, null included.
     */
    protected DeviceItemBean(Parcel in) {
        deviceId = in.readString();
        zoneId = in.readString();
        floorId = in.readString();
        deviceName = in.readString();
        deviceType = in.readString();
        deviceTypeDesc = in.readString();
        deviceNum = (Integer) in.readValue(Integer.class.getClassLoader());
        imgType = in.readString();
        description = in.readString();
        deviceSn = in.readString();
        deviceChannel = (Integer) in.readValue(Integer.class.getClassLoader());
        floorName = in.readString();
        zoneName = in.readString();
        extraAttributesJson = in.readString();
        isShow = in.readInt();
        isSecurity = in.readInt();
        deviceParentId = in.readString();
        linkageId = in.readString();
        bindType = in.readInt();
        // Read as a String to match writeString, so a null isWifiDevice on the sender stays null
        // here rather than falling back to the "0" initializer.
        isWifiDevice = in.readString();
        // These four fields start as null or 0xFF in a new bean. Here they are read back from
        // the stream as written, null included.
        parentDeviceNum = (Integer) in.readValue(Integer.class.getClassLoader());
        parentDeviceChannel = (Integer) in.readValue(Integer.class.getClassLoader());
        linkageDeviceNum = (Integer) in.readValue(Integer.class.getClassLoader());
        linkageDeviceChannel = (Integer) in.readValue(Integer.class.getClassLoader());
        code = in.readInt();
        deviceCode = in.readInt();
    }

    /**
     * Android rebuilds beans through this static field named CREATOR; createFromParcel hands the
     * Parcel to the protected constructor, and newArray returns an array of nulls of the requested
     * size.
     */
    public static final Creator<DeviceItemBean> CREATOR = new Creator<DeviceItemBean>() {
        @Override
        public DeviceItemBean createFromParcel(Parcel in) {
            return new DeviceItemBean(in);
        }

        @Override
        public DeviceItemBean[] newArray(int size) {
            return new DeviceItemBean[size];
        }
    };

    /**
     * Leaves every field at its initializer: strings and boxed numbers null except
     * parentDeviceChannel 255 and isWifiDevice "0", and primitive ints 0.
     */
    public DeviceItemBean() {
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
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

    public String getDeviceTypeDesc() {
        return deviceTypeDesc;
    }

    public void setDeviceTypeDesc(String deviceTypeDesc) {
        this.deviceTypeDesc = deviceTypeDesc;
    }

    /**
     * Null-safe read: an unset deviceNum yields 0, so a caller cannot tell a value that was never
     * set from one set to 0.
     */
    public int getDeviceNum() {
        return deviceNum == null ? 0 : deviceNum;
    }

    /**
     * Takes a primitive, so after this call the field is non-null, and it becomes null again only
     * when a parcel restores a null.
     */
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

    public String getDeviceSn() {
        return deviceSn;
    }

    public void setDeviceSn(String deviceSn) {
        this.deviceSn = deviceSn;
    }

    /**
     * Same null-to-0 handling as getDeviceNum, applied to the channel.
     */
    public int getDeviceChannel() {
        return deviceChannel == null ? 0 : deviceChannel;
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

    public String getExtraAttributesJson() {
        return extraAttributesJson;
    }

    public void setExtraAttributesJson(String extraAttributesJson) {
        this.extraAttributesJson = extraAttributesJson;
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

    public String getDeviceParentId() {
        return deviceParentId;
    }

    public void setDeviceParentId(String deviceParentId) {
        this.deviceParentId = deviceParentId;
    }


    public String getLinkageId() {
        return linkageId;
    }

    public void setLinkageId(String linkageId) {
        this.linkageId = linkageId;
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
     * Returns the boxed value as it is; unboxing it to int while it is still null throws
     * NullPointerException, and the same holds for the two linkage getters below.
     */
    public Integer getParentDeviceNum() {
        return parentDeviceNum;
    }

    public void setParentDeviceNum(Integer parentDeviceNum) {
        this.parentDeviceNum = parentDeviceNum;
    }

    /**
     * Returns 255 on a fresh bean, not null, because of the field initializer.
     */
    public Integer getParentDeviceChannel() {
        return parentDeviceChannel;
    }

    public void setParentDeviceChannel(Integer parentDeviceChannel) {
        this.parentDeviceChannel = parentDeviceChannel;
    }

    public Integer getLinkageDeviceNum() {
        return linkageDeviceNum;
    }

    public void setLinkageDeviceNum(Integer linkageDeviceNum) {
        this.linkageDeviceNum = linkageDeviceNum;
    }

    public Integer getLinkageDeviceChannel() {
        return linkageDeviceChannel;
    }

    public void setLinkageDeviceChannel(Integer linkageDeviceChannel) {
        this.linkageDeviceChannel = linkageDeviceChannel;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getDeviceCode() {
        return deviceCode;
    }

    public void setDeviceCode(int deviceCode) {
        this.deviceCode = deviceCode;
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
        // The write order is the contract with the Parcel constructor: adding, removing or
        // reordering a line here without the same change there shifts every later field, for
        // example a string read where an int was written.
        parcel.writeString(deviceId);
        parcel.writeString(zoneId);
        parcel.writeString(floorId);
        parcel.writeString(deviceName);
        parcel.writeString(deviceType);
        parcel.writeString(deviceTypeDesc);
        // writeValue writes a type tag before the value, or only a null tag, and that tag is what
        // lets readValue return null for an unset deviceNum.
        parcel.writeValue(deviceNum);
        parcel.writeString(imgType);
        parcel.writeString(description);
        parcel.writeString(deviceSn);
        parcel.writeValue(deviceChannel);
        parcel.writeString(floorName);
        parcel.writeString(zoneName);
        parcel.writeString(extraAttributesJson);
        // Primitive ints go through writeInt with no tag, so the constructor must read them with
        // readInt at the same position.
        parcel.writeInt(isShow);
        parcel.writeInt(isSecurity);
        parcel.writeString(deviceParentId);
        parcel.writeString(linkageId);
        parcel.writeInt(bindType);
        parcel.writeString(isWifiDevice);
        parcel.writeValue(parentDeviceNum);
        parcel.writeValue(parentDeviceChannel);
        parcel.writeValue(linkageDeviceNum);
        parcel.writeValue(linkageDeviceChannel);
        parcel.writeInt(code);
        parcel.writeInt(deviceCode);
    }

    /**
     * Prints the raw fields, so a fresh bean shows deviceNum=null and deviceChannel=null even
     * though their getters return 0; string values are wrapped in single quotes and numbers are
     * not.
     */
    @Override
    public String toString() {
        return "DeviceItemBean{" +
                "deviceId='" + deviceId + '\'' +
                ", zoneId='" + zoneId + '\'' +
                ", floorId='" + floorId + '\'' +
                ", deviceName='" + deviceName + '\'' +
                ", deviceType='" + deviceType + '\'' +
                ", deviceTypeDesc='" + deviceTypeDesc + '\'' +
                ", deviceNum=" + deviceNum +
                ", imgType='" + imgType + '\'' +
                ", description='" + description + '\'' +
                ", deviceSn='" + deviceSn + '\'' +
                ", deviceChannel=" + deviceChannel +
                ", floorName='" + floorName + '\'' +
                ", zoneName='" + zoneName + '\'' +
                ", extraAttributesJson='" + extraAttributesJson + '\'' +
                ", isShow=" + isShow +
                ", isSecurity=" + isSecurity +
                ", deviceParentId='" + deviceParentId + '\'' +
                ", linkageId='" + linkageId + '\'' +
                ", bindType=" + bindType +
                ", isWifiDevice='" + isWifiDevice + '\'' +
                ", parentDeviceNum=" + parentDeviceNum +
                ", parentDeviceChannel=" + parentDeviceChannel +
                ", linkageDeviceNum=" + linkageDeviceNum +
                ", linkageDeviceChannel=" + linkageDeviceChannel +
                ", code=" + code +
                ", deviceCode=" + deviceCode +
                '}';
    }

}
