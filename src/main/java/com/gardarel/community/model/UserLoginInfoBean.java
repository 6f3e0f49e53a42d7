package com.gardarel.community.model;

import java.io.Serializable;

/**
 * 小区住户信息（village_my接口的villageUser）
 */
public class UserLoginInfoBean implements Serializable {
    private String uid;//住户id
    private String name;//姓名
    private String header_img;//头像
    private String avatar;//头像地址
    private String sex;//性别
    private String phone;//手机号
    private String village_id;//小区id
    private String room_addrss;//房间号
    private String floor_name;//单元
    private String floor_layer;//楼号

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHeader_img() {
        return header_img;
    }

    public void setHeader_img(String header_img) {
        this.header_img = header_img;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getVillage_id() {
        return village_id;
    }

    public void setVillage_id(String village_id) {
        this.village_id = village_id;
    }

    public String getRoom_addrss() {
        return room_addrss;
    }

    public void setRoom_addrss(String room_addrss) {
        this.room_addrss = room_addrss;
    }

    public String getFloor_name() {
        return floor_name;
    }

    public void setFloor_name(String floor_name) {
        this.floor_name = floor_name;
    }

    public String getFloor_layer() {
        return floor_layer;
    }

    public void setFloor_layer(String floor_layer) {
        this.floor_layer = floor_layer;
    }
}
