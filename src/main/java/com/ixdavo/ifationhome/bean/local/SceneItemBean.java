/*
 * Describes one scene: its identity, display strings, a scene number, a config flag and the list
 * of SceneDeviceBean entries it configures. It nests inside HouseAddBean's scene list and itself
 * nests the device list, so parcelling a HouseAddBean writes both levels through their
 * writeToParcel methods in turn. The write and read sequence here places the device list between
 * sceneNum and isConfig.
 */
package com.ixdavo.ifationhome.bean.local;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SceneItemBean implements Parcelable {
    /**
     * Leaves the strings and the device list null and sceneNum and isConfig zero.
     */
    public SceneItemBean(){

    }
    private String sceneId;
    private String sceneName;
    private String imgType;
    private String colorType;
    private String description;
    private int sceneNum;
    /**
     * Held by reference; the getter returns this list directly, so edits made through it change
     * this bean.
     */
    private List<SceneDeviceBean> sceneConfigList;
    private int isConfig;

    public String getSceneId() {
        return sceneId;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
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

    public int getSceneNum() {
        return sceneNum;
    }

    public void setSceneNum(int sceneNum) {
        this.sceneNum = sceneNum;
    }

    public List<SceneDeviceBean> getSceneConfigList() {
        return sceneConfigList;
    }

    public void setSceneConfigList(List<SceneDeviceBean> sceneConfigList) {
        this.sceneConfigList = sceneConfigList;
    }

    public int getIsConfig() {
        return isConfig;
    }

    public void setIsConfig(int isConfig) {
        this.isConfig = isConfig;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(sceneId);
        parcel.writeString(sceneName);
        parcel.writeString(imgType);
        parcel.writeString(colorType);
        parcel.writeString(description);
        parcel.writeInt(sceneNum);
        // The typed list sits in the middle of the stream: its length prefix and every element's
        // seven fields are written before isConfig, which the reader expects only after the whole
        // list.
        parcel.writeTypedList(sceneConfigList);
        parcel.writeInt(isConfig);
    }
    protected SceneItemBean(Parcel in) {
        sceneId = in.readString();
        sceneName = in.readString();
        imgType = in.readString();
        colorType = in.readString();
        description = in.readString();
        sceneNum = in.readInt();
        // Must come after sceneNum and before isConfig; each element is rebuilt with
        // SceneDeviceBean.CREATOR.
        sceneConfigList = in.createTypedArrayList(SceneDeviceBean.CREATOR);
        isConfig = in.readInt();
    }

    public static final Creator<SceneItemBean> CREATOR = new Creator<SceneItemBean>() {
        @Override
        public SceneItemBean createFromParcel(Parcel in) {
            return new SceneItemBean(in);
        }

        @Override
        public SceneItemBean[] newArray(int size) {
            return new SceneItemBean[size];
        }
    };

    @Override
    public String toString() {
        // The device list is printed through its own toString, so a scene with devices includes
        // every device's fields.
        return "SceneItemBean{" +
                "sceneId='" + sceneId + '\'' +
                ", sceneName='" + sceneName + '\'' +
                ", imgType='" + imgType + '\'' +
                ", colorType='" + colorType + '\'' +
                ", description='" + description + '\'' +
                ", sceneNum='" + sceneNum + '\'' +
                ", sceneConfigList=" + sceneConfigList +
                ", isConfig=" + isConfig +
                '}';
    }
}
