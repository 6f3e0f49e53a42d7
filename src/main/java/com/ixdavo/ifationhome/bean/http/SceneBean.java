/*
 * Holds one scene's identifiers, display attributes and two booleans as a mutable Serializable
 * record, with nothing computed from them. Each of the three constructors sets one field at most
 * and leaves the rest at defaults, so callers fill the remainder through setters.
 */
package com.ixdavo.ifationhome.bean.http;

import java.io.Serializable;

public class SceneBean implements Serializable {
    /**
     * An int id distinct from sceneId further down and from the String sceneNum; the class keeps
     * all three without relating them.
     */
    private int id;
    private String sceneName;
    private int imgType;
    private String colorType;
    private String description;
    /**
     * isConfig and isFavorite are Strings, not booleans, so checks compare their text; unset they
     * are null.
     */
    private String isConfig;
    private String isFavorite;
    private String sceneNum; //场景编号
    /**
     * isCk and setCk follow the JavaBeans boolean pattern, so bean introspection sees this
     * property as ck.
     */
    private boolean isCk;
    private String sceneIcon;
    /**
     * The explicit 0 matches the int default; every constructor leaves it at 0 until
     * setIsSceneIconFlag is called.
     */
    private int isSceneIconFlag = 0;
    private int sceneId;
    /**
     * A boolean here, while LinkageTaskList.deviceStatus is an int.
     */
    private boolean deviceStatus;//设备的状态

    public SceneBean() {
    }

    /**
     * Sets only imgType; sceneName stays null.
     */
    public SceneBean(int imgType) {
        this.imgType = imgType;
    }

    /**
     * Sets only sceneName; imgType stays 0.
     */
    public SceneBean(String sceneName) {
        this.sceneName = sceneName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getColorType() {
        return colorType;
    }

    public void setColorType(String colorType) {
        this.colorType = colorType;
    }

    public int getImgType() {
        return imgType;
    }

    public void setImgType(int imgType) {
        this.imgType = imgType;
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

    public String getIsFavorite() {
        return isFavorite;
    }

    public void setIsFavorite(String isFavorite) {
        this.isFavorite = isFavorite;
    }

    public String getIsConfig() {
        return isConfig;
    }

    public void setIsConfig(String isConfig) {
        this.isConfig = isConfig;
    }

    public String getSceneNum() {
        return sceneNum;
    }

    public void setSceneNum(String sceneNum) {
        this.sceneNum = sceneNum;
    }

    public boolean isCk() {
        return isCk;
    }

    public void setCk(boolean ck) {
        isCk = ck;
    }

    public String getSceneIcon() {
        return sceneIcon;
    }

    public void setSceneIcon(String sceneIcon) {
        this.sceneIcon = sceneIcon;
    }

    public int getIsSceneIconFlag() {
        return isSceneIconFlag;
    }

    public void setIsSceneIconFlag(int isSceneIconFlag) {
        this.isSceneIconFlag = isSceneIconFlag;
    }

    public int getSceneId() {
        return sceneId;
    }

    public void setSceneId(int sceneId) {
        this.sceneId = sceneId;
    }

    public boolean isDeviceStatus() {
        return deviceStatus;
    }

    public void setDeviceStatus(boolean deviceStatus) {
        this.deviceStatus = deviceStatus;
    }

    /**
     * Prints all thirteen fields; unset Strings show as 'null' inside quotes.
     */
    @Override
    public String toString() {
        return "SceneBean{" +
                "id=" + id +
                ", sceneName='" + sceneName + '\'' +
                ", imgType=" + imgType +
                ", colorType='" + colorType + '\'' +
                ", description='" + description + '\'' +
                ", isConfig='" + isConfig + '\'' +
                ", isFavorite='" + isFavorite + '\'' +
                ", sceneNum='" + sceneNum + '\'' +
                ", isCk=" + isCk +
                ", sceneIcon='" + sceneIcon + '\'' +
                ", isSceneIconFlag=" + isSceneIconFlag +
                ", sceneId=" + sceneId +
                ", deviceStatus=" + deviceStatus +
                '}';
    }
}
