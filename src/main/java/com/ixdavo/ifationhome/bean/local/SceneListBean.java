/*
 * Wraps a gateway's scene list in one Serializable object for sync with the server. The list stays
 * null until it is set.
 */
package com.ixdavo.ifationhome.bean.local;

import java.io.Serializable;
import java.util.List;

/**
 * 网关场景列表（同步到服务器/从服务器获取）。
 */
public class SceneListBean implements Serializable {
    private List<SceneItemBean> sceneList;

    public List<SceneItemBean> getSceneList() {
        return sceneList;
    }

    public void setSceneList(List<SceneItemBean> sceneList) {
        this.sceneList = sceneList;
    }

    @Override
    public String toString() {
        return "SceneListBean{" +
                "sceneList=" + sceneList +
                '}';
    }
}
