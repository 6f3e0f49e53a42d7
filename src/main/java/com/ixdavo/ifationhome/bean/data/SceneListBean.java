/*
 * Pairs a list of Scene485Bean entries, field sl, with the inherited BaseDataBean fields; sl is
 * null until setSl runs.
 */
package com.ixdavo.ifationhome.bean.data;

import java.util.List;

/*********************************
 *  场景列表
 *********************************/
public class SceneListBean extends BaseDataBean {

    private List<Scene485Bean> sl;

    public List<Scene485Bean> getSl() {
        return sl;
    }

    public void setSl(List<Scene485Bean> sl) {
        this.sl = sl;
    }
}
