/*
 * Holds a user account record as strings, plus a list of nested DATA records that are themselves
 * flat groups of strings. Every setter stores its argument as given and every getter returns it
 * unchanged, so no field is validated or derived from another. The outer toString masks the
 * password and token values, while DATA's own toString prints everything, which matters when
 * either is logged.
 */
package com.gardarel.community.model;

import java.io.Serializable;
import java.util.List;

public class UserInfoBean implements Serializable {

    private String XB;//性别
    private String ZHXM;//真实姓名
    private String ZHLX;//账户类型
    private String YXDZ;//邮箱地址
    private String ZHTXURL;
    private String ZHNC;//昵称
    private String ZHZT;//账号状态
    private String XQMC;//小区名称
    private String ZHSJH;//账号手机号
    /**
     * The name mixes cases, and its accessors getFlAG and setFlAG keep that exact spelling, so it
     * is not the same property as FLAG on UserCommunityBean.
     */
    private String FlAG;
    private String DLMM;//登录密码

    /**
     * Kept beside DLMM as a separate field; neither setter touches the other, and toString masks
     * both.
     */
    private String mima;//原始密码
    private String ifdenglu;//是否登录
    /**
     * The field shares its name with the inner class DATA; Java keeps field and type names apart,
     * so List<DATA> names the class while DATA in an expression is this list.
     */
    private List<DATA> DATA;
    private String XMBH;
    private String STATUS;
    private String ERROR;

    /**
     * Masked in toString, but getAuthorization returns the raw value.
     */
    private String authorization;//auth
    private String userId;

    public String getXB() {
        return XB;
    }

    public void setXB(String XB) {
        this.XB = XB;
    }

    public String getZHXM() {
        return ZHXM;
    }

    public void setZHXM(String ZHXM) {
        this.ZHXM = ZHXM;
    }

    public String getZHLX() {
        return ZHLX;
    }

    public void setZHLX(String ZHLX) {
        this.ZHLX = ZHLX;
    }

    public String getYXDZ() {
        return YXDZ;
    }

    public void setYXDZ(String YXDZ) {
        this.YXDZ = YXDZ;
    }

    public String getZHTXURL() {
        return ZHTXURL;
    }

    public void setZHTXURL(String ZHTXURL) {
        this.ZHTXURL = ZHTXURL;
    }

    public String getZHNC() {
        return ZHNC;
    }

    public void setZHNC(String ZHNC) {
        this.ZHNC = ZHNC;
    }

    public String getZHZT() {
        return ZHZT;
    }

    public void setZHZT(String ZHZT) {
        this.ZHZT = ZHZT;
    }

    public String getXQMC() {
        return XQMC;
    }

    public void setXQMC(String XQMC) {
        this.XQMC = XQMC;
    }

    public String getZHSJH() {
        return ZHSJH;
    }

    public void setZHSJH(String ZHSJH) {
        this.ZHSJH = ZHSJH;
    }

    public String getFlAG() {
        return FlAG;
    }

    public void setFlAG(String flAG) {
        // The parameter differs from the field only in case, so this assignment reaches the field
        // without needing this.
        FlAG = flAG;
    }

    public String getDLMM() {
        return DLMM;
    }

    public void setDLMM(String DLMM) {
        this.DLMM = DLMM;
    }

    public String getMima() {
        return mima;
    }

    public void setMima(String mima) {
        this.mima = mima;
    }

    public String getIfdenglu() {
        return ifdenglu;
    }

    public void setIfdenglu(String ifdenglu) {
        this.ifdenglu = ifdenglu;
    }

    public List<DATA> getDATA() {
        // Returns the stored reference itself, null until setDATA is called, so changes a caller
        // makes to the list show up here.
        return DATA;
    }

    public void setDATA(List<DATA> DATA) {
        // Stores the caller's list without copying, so the caller and this bean share one list.
        this.DATA = DATA;
    }

    public String getXMBH() {
        return XMBH;
    }

    public void setXMBH(String XMBH) {
        this.XMBH = XMBH;
    }

    public String getSTATUS() {
        return STATUS;
    }

    public void setSTATUS(String STATUS) {
        this.STATUS = STATUS;
    }

    public String getERROR() {
        return ERROR;
    }

    public void setERROR(String ERROR) {
        this.ERROR = ERROR;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAuthorization() {
        return authorization;
    }

    public void setAuthorization(String authorization) {
        this.authorization = authorization;
    }

    /**
     * DATA is a non-static inner class, so creating one needs an enclosing instance, as in
     * outer.new DATA(), and serializing a DATA also writes its enclosing UserInfoBean through the
     * hidden outer reference.
     */
    public class DATA implements Serializable {

        private String SFYSWT;//能否申请钥匙
        private String KFSD;
        private String ZHLX;//账户类型
        private String LXDH;//联系电话
        private String DY;//栋
        private String FWBH;
        private String FJLX;//物业信息-房屋类型
        private String ZXZK;//装修状况
        private String HX;//户型
        private String FJH;//幢号
        /**
         * JZMJ and JZZJ are kept as strings, so any arithmetic on them needs parsing by the
         * caller, which can fail on a non-numeric value.
         */
        private String JZMJ;//建筑面积
        private String QSZJ;//前开后开
        private String LH;//单元
        private String JZZJ;//建筑总价
        private String FJZT;//所有权
        private String SHZT;//审核状态

        public String getSFYSWT() {
            return SFYSWT;
        }

        public void setSFYSWT(String SFYSWT) {
            this.SFYSWT = SFYSWT;
        }

        public String getKFSD() {
            return KFSD;
        }

        public void setKFSD(String KFSD) {
            this.KFSD = KFSD;
        }

        /**
         * This ZHLX is separate from the outer ZHLX; setting one never changes the other.
         */
        public String getZHLX() {
            return ZHLX;
        }

        public void setZHLX(String ZHLX) {
            this.ZHLX = ZHLX;
        }

        public String getLXDH() {
            return LXDH;
        }

        public void setLXDH(String LXDH) {
            this.LXDH = LXDH;
        }

        public String getDY() {
            return DY;
        }

        public void setDY(String DY) {
            this.DY = DY;
        }

        public String getFWBH() {
            return FWBH;
        }

        public void setFWBH(String FWBH) {
            this.FWBH = FWBH;
        }

        public String getFJLX() {
            return FJLX;
        }

        public void setFJLX(String FJLX) {
            this.FJLX = FJLX;
        }

        public String getZXZK() {
            return ZXZK;
        }

        public void setZXZK(String ZXZK) {
            this.ZXZK = ZXZK;
        }

        public String getHX() {
            return HX;
        }

        public void setHX(String HX) {
            this.HX = HX;
        }

        public String getFJH() {
            return FJH;
        }

        public void setFJH(String FJH) {
            this.FJH = FJH;
        }

        public String getJZMJ() {
            return JZMJ;
        }

        public void setJZMJ(String JZMJ) {
            this.JZMJ = JZMJ;
        }

        public String getQSZJ() {
            return QSZJ;
        }

        public void setQSZJ(String QSZJ) {
            this.QSZJ = QSZJ;
        }

        public String getLH() {
            return LH;
        }

        public void setLH(String LH) {
            this.LH = LH;
        }

        public String getJZZJ() {
            return JZZJ;
        }

        public void setJZZJ(String JZZJ) {
            this.JZZJ = JZZJ;
        }

        public String getFJZT() {
            return FJZT;
        }

        public void setFJZT(String FJZT) {
            this.FJZT = FJZT;
        }

        public String getSHZT() {
            return SHZT;
        }

        public void setSHZT(String SHZT) {
            this.SHZT = SHZT;
        }

        @Override
        public String toString() {
            // Unlike the outer toString, nothing is masked here: all sixteen fields print in
            // declaration order, and a null field shows as null inside quotes.
            return "DATA{" +
                    "SFYSWT='" + SFYSWT + '\'' +
                    ", KFSD='" + KFSD + '\'' +
                    ", ZHLX='" + ZHLX + '\'' +
                    ", LXDH='" + LXDH + '\'' +
                    ", DY='" + DY + '\'' +
                    ", FWBH='" + FWBH + '\'' +
                    ", FJLX='" + FJLX + '\'' +
                    ", ZXZK='" + ZXZK + '\'' +
                    ", HX='" + HX + '\'' +
                    ", FJH='" + FJH + '\'' +
                    ", JZMJ='" + JZMJ + '\'' +
                    ", QSZJ='" + QSZJ + '\'' +
                    ", LH='" + LH + '\'' +
                    ", JZZJ='" + JZZJ + '\'' +
                    ", FJZT='" + FJZT + '\'' +
                    ", SHZT='" + SHZT + '\'' +
                    '}';
        }
    }

    /**
     * Prints every field, with the password and token values masked, rendering DATA through each
     * element's own toString. A null list prints as null.
     */
    @Override
    public String toString() {
        // Fields appear in declaration order except authorization, which comes last after userId;
        // DLMM, mima and authorization always print a fixed *** whatever their value, including
        // null.
        return "UserInfoBean{" +
                "XB='" + XB + '\'' +
                ", ZHXM='" + ZHXM + '\'' +
                ", ZHLX='" + ZHLX + '\'' +
                ", YXDZ='" + YXDZ + '\'' +
                ", ZHTXURL='" + ZHTXURL + '\'' +
                ", ZHNC='" + ZHNC + '\'' +
                ", ZHZT='" + ZHZT + '\'' +
                ", XQMC='" + XQMC + '\'' +
                ", ZHSJH='" + ZHSJH + '\'' +
                ", FlAG='" + FlAG + '\'' +
                ", DLMM='***'" +
                ", mima='***'" +
                ", ifdenglu='" + ifdenglu + '\'' +
                ", DATA=" + DATA +
                ", XMBH='" + XMBH + '\'' +
                ", STATUS='" + STATUS + '\'' +
                ", ERROR='" + ERROR + '\'' +
                ", userId='" + userId + '\'' +
                ", authorization='***'" +
                '}';
    }
}
