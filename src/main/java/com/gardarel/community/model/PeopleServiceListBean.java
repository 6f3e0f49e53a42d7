/*
 * Holds eight String fields with getters and setters, filled either all at once by the
 * eight-argument constructor or one by one after the no-argument constructor. The class is not
 * Serializable and applies no checks to any value.
 */
package com.gardarel.community.model;

//便民服务实体类
public class PeopleServiceListBean {


    /**
     * Every field is stored as text, so any value a caller needs to compare or compute with must
     * be converted outside this class.
     */
    private String SJBH;
    private String SJMC;
    private String TP;
    private String SJJJ;
    private String SJDH;
    private String SJDJ;
    private String SSSQ;
    private String SJYYSJ;

    public String getSJBH() {
        return SJBH;
    }

    public void setSJBH(String SJBH) {
        this.SJBH = SJBH;
    }

    public String getSJMC() {
        return SJMC;
    }

    public void setSJMC(String SJMC) {
        this.SJMC = SJMC;
    }

    public String getTP() {
        return TP;
    }

    public void setTP(String TP) {
        this.TP = TP;
    }

    public String getSJJJ() {
        return SJJJ;
    }

    public void setSJJJ(String SJJJ) {
        this.SJJJ = SJJJ;
    }

    public String getSJDH() {
        return SJDH;
    }

    public void setSJDH(String SJDH) {
        this.SJDH = SJDH;
    }

    public String getSJDJ() {
        return SJDJ;
    }

    public void setSJDJ(String SJDJ) {
        this.SJDJ = SJDJ;
    }

    public String getSSSQ() {
        return SSSQ;
    }

    public void setSSSQ(String SSSQ) {
        this.SSSQ = SSSQ;
    }

    public String getSJYYSJ() {
        return SJYYSJ;
    }

    public void setSJYYSJ(String SJYYSJ) {
        this.SJYYSJ = SJYYSJ;
    }

    /**
     * Assigns SJBH through SJYYSJ by position in declaration order. A swap between two String
     * arguments, such as SJDH and SJDJ, compiles and goes unnoticed.
     */
    public PeopleServiceListBean(String SJBH, String SJMC, String TP, String SJJJ, String SJDH, String SJDJ, String SSSQ, String SJYYSJ) {
        this.SJBH = SJBH;
        this.SJMC = SJMC;
        this.TP = TP;
        this.SJJJ = SJJJ;
        this.SJDH = SJDH;
        this.SJDJ = SJDJ;
        this.SSSQ = SSSQ;
        this.SJYYSJ = SJYYSJ;
    }

    /**
     * Creates an instance whose eight fields are all null until set.
     */
    public PeopleServiceListBean() {
    }
}
