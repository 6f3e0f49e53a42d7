/*
 * One door-open record: status text, face image address, device name, image domain, time, day and
 * a numeric open type. getOpenType turns the numeric type into a display label, while getOpenTypes
 * returns the raw int. Only setOpenType writes that int.
 */
package com.ixdavo.yunduijiang.bean;

public class OpenRecordMapBean {
    private String openStatus;      //开门是否成功 ("开门成功或开门失败")
    private String imgUrl;          //人脸图像的地址
    /**
     * Typed as Object, so any value can be stored. toString uses that value's own toString, and
     * null prints as "null".
     */
    private Object deviceName;      //设备名称（`本地门禁、东门`等）
    private String domain;          //七牛图片域名
    private String openTime;        //开门时间
    private String openDay;         //开门日期
    private int openType;          //开门类型（1刷卡开门,2密码开门,3APP开门,4对讲开门,5二维码开门,6蓝牙开门,7按钮开门）

    public String getOpenStatus() {
        return openStatus;
    }

    public void setOpenStatus(String openStatus) {
        this.openStatus = openStatus;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public Object getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(Object deviceName) {
        this.deviceName = deviceName;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getOpenTime() {
        return openTime;
    }

    public void setOpenTime(String openTime) {
        this.openTime = openTime;
    }

    public String getOpenDay() {
        return openDay;
    }

    public void setOpenDay(String openDay) {
        this.openDay = openDay;
    }

    /**
     * Maps codes 1 to 7 to their labels; for example, 4 gives "对讲开门". Any other value, including
     * the unset default 0, falls through the switch and returns the empty string, never null.
     */
    public String getOpenType() {
        String openTypeStr = "";

        switch (openType) {
            case 1:
                openTypeStr = "刷卡开门";
                break;
            case 2:
                openTypeStr = "密码开门";
                break;
            case 3:
                openTypeStr = "APP开门";
                break;
            case 4:
                openTypeStr = "对讲开门";
                break;
            case 5:
                openTypeStr = "二维码开门";
                break;
            case 6:
                openTypeStr = "蓝牙开门";
                break;
            case 7:
                openTypeStr = "按钮开门";
                break;
        }
        return openTypeStr;
    }
    /**
     * Raw numeric type for callers that compare codes instead of labels; it returns the stored int
     * whether or not a label exists for it.
     */
    public int getOpenTypes() {
       return openType;
    }


    public void setOpenType(int openType) {
        this.openType = openType;
    }

    /**
     * openStatus is left out of this text, so logs of a record do not show whether the door
     * opened.
     */
    @Override
    public String toString() {
        return "OpenRecordMapBean{" +
                "deviceName=" + deviceName +
                ", imgUrl='" + imgUrl + '\'' +
                ", domain='" + domain + '\'' +
                ", openTime='" + openTime + '\'' +
                ", openDay='" + openDay + '\'' +
                ", openType=" + openType +
                '}';
    }
}
