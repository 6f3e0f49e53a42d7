/*
 * Carries one house's gateway and IoT credentials, floor and scene list as a mutable bean that can
 * be passed between Android components as a Parcel. writeToParcel and the Parcel constructor must
 * handle the eleven fields in the same order: eight strings, then two ints, then the typed scene
 * list. The scene list's elements are written through SceneItemBean's own writeToParcel and
 * rebuilt through its CREATOR.
 */
package com.ixdavo.ifationhome.bean.local;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class HouseAddBean implements Parcelable {
    /**
     * The empty constructor leaves the strings and the list null and both ints zero, so callers
     * fill the fields through the setters.
     */
    public HouseAddBean(){}
    private String houseId;
    private String udid;
    private String gatewaySn;
    private String iotDeviceSecret;
    private String iotProductKey;
    private String iotDeviceName;
    private String floorId;
    private String floorName;
    private int isNewAddFlag;
    private int gatewayId;
    /**
     * Each scene in turn carries its own SceneDeviceBean list, so parcelling this field writes the
     * whole nested tree.
     */
    private List<SceneItemBean> sceneList;

    public String getHouseId() {
        return houseId;
    }

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }

    public String getUdid() {
        return udid;
    }

    public void setUdid(String udid) {
        this.udid = udid;
    }

    public String getGatewaySn() {
        return gatewaySn;
    }

    public void setGatewaySn(String gatewaySn) {
        this.gatewaySn = gatewaySn;
    }

    public String getIotDeviceSecret() {
        return iotDeviceSecret;
    }

    public void setIotDeviceSecret(String iotDeviceSecret) {
        this.iotDeviceSecret = iotDeviceSecret;
    }

    public String getIotProductKey() {
        return iotProductKey;
    }

    public void setIotProductKey(String iotProductKey) {
        this.iotProductKey = iotProductKey;
    }

    public String getIotDeviceName() {
        return iotDeviceName;
    }

    public void setIotDeviceName(String iotDeviceName) {
        this.iotDeviceName = iotDeviceName;
    }

    public String getFloorId() {
        return floorId;
    }

    public void setFloorId(String floorId) {
        this.floorId = floorId;
    }

    public String getFloorName() {
        return floorName;
    }

    public void setFloorName(String floorName) {
        this.floorName = floorName;
    }

    public int getIsNewAddFlag() {
        return isNewAddFlag;
    }

    public void setIsNewAddFlag(int isNewAddFlag) {
        this.isNewAddFlag = isNewAddFlag;
    }

    public int getGatewayId() {
        return gatewayId;
    }

    public void setGatewayId(int gatewayId) {
        this.gatewayId = gatewayId;
    }

    /**
     * Returns the held list itself, so changes made through it show in this bean and in whatever a
     * later writeToParcel sends.
     */
    public List<SceneItemBean> getSceneList() {
        return sceneList;
    }

    public void setSceneList(List<SceneItemBean> sceneList) {
        this.sceneList = sceneList;
    }

    @Override
    public int describeContents() {
        // Zero tells Android that no file descriptors are among the flattened contents.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is a contract with the Parcel constructor below, because a Parcel holds no
        // field names; swapping two writes here without swapping the reads would, for example, put
        // gatewaySn's value into udid.
        dest.writeString(this.houseId);
        dest.writeString(this.udid);
        dest.writeString(this.gatewaySn);
        dest.writeString(this.iotDeviceSecret);
        dest.writeString(this.iotProductKey);
        dest.writeString(this.iotDeviceName);
        dest.writeString(this.floorId);
        dest.writeString(this.floorName);
        dest.writeInt(this.isNewAddFlag);
        dest.writeInt(this.gatewayId);
        // A null list is written as a -1 length marker and read back as null, so null and empty
        // stay distinct after a round trip.
        dest.writeTypedList(this.sceneList);
    }

    /**
     * Reads the fields back in exactly the write order above; any field added to writeToParcel
     * must be read here at the same position.
     */
    protected HouseAddBean(Parcel in) {
        this.houseId = in.readString();
        this.udid = in.readString();
        this.gatewaySn = in.readString();
        this.iotDeviceSecret = in.readString();
        this.iotProductKey = in.readString();
        this.iotDeviceName = in.readString();
        this.floorId = in.readString();
        this.floorName = in.readString();
        this.isNewAddFlag = in.readInt();
        this.gatewayId = in.readInt();
        // Uses SceneItemBean.CREATOR to rebuild each element, so that class's read order must in
        // turn match its own write order.
        this.sceneList = in.createTypedArrayList(SceneItemBean.CREATOR);
    }

    /**
     * Android looks up this static field by name when unparcelling, so it must stay public, static
     * and named CREATOR.
     */
    public static final Parcelable.Creator<HouseAddBean> CREATOR = new Parcelable.Creator<HouseAddBean>() {
        @Override
        public HouseAddBean createFromParcel(Parcel source) {
            return new HouseAddBean(source);
        }

        @Override
        public HouseAddBean[] newArray(int size) {
            // Gives the framework a typed array of the requested size with every slot null.
            return new HouseAddBean[size];
        }
    };

}
