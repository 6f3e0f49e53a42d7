/*
 * Holds one selectable icon: a type code, two image paths, a selection flag, and the scene or room
 * name it is offered for. It has only plain getters and setters, and nothing links imgType to the
 * paths.
 */
package com.ixdavo.ifationhome.bean.http;

import java.io.Serializable;

public class IconBean implements Serializable {

    private String imgType;
    private String imgPath;
    /**
     * A second image path, kept separately from imgPath; both are Strings, and either may be null.
     */
    private String imgWhitePath;
    /**
     * isSelect is an int flag, not a boolean, so callers compare it to a number; it starts at 0.
     */
    private int isSelect;
    private String sceneName;//场景名称
    private String roomName;//房间名称

    public String getImgType() {
        return imgType;
    }

    public void setImgType(String imgType) {
        this.imgType = imgType;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public int getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(int isSelect) {
        this.isSelect = isSelect;
    }

    public String getSceneName() {
        return sceneName;
    }

    public void setSceneName(String sceneName) {
        this.sceneName = sceneName;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getImgWhitePath() {
        return imgWhitePath;
    }

    public void setImgWhitePath(String imgWhitePath) {
        this.imgWhitePath = imgWhitePath;
    }

    @Override
    public String toString() {
        // imgWhitePath is printed last, out of field order.
        return "IconBean{" +
                "imgType='" + imgType + '\'' +
                ", imgPath='" + imgPath + '\'' +
                ", isSelect=" + isSelect +
                ", sceneName='" + sceneName + '\'' +
                ", roomName='" + roomName + '\'' +
                ", imgWhitePath='" + imgWhitePath + '\'' +
                '}';
    }
}
