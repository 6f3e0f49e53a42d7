/*
 * View callbacks that receive the result maps QiNiuImageModel builds.
 */
package com.gardarel.community.module.qiniu.image;

import java.util.Map;

public interface IQiNiuImageView {
    void getQiNiuParamsResult(Map<String,Object> datas);
    void getQiNiuUploadResult(Map<String,Object> datas);
}
