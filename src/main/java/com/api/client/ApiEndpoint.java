/*
 * Names the backend endpoints that ApiUrls.buildUrl resolves to addresses; HttpClient.send posts
 * gateway commands to setCtrl and HttpClient.query to setRead, while ParamUrlBuilder builds
 * alarmUser's address itself instead.
 */
package com.api.client;

/**
 * 后台接口名，ApiUrls.buildUrl 按它拼出地址
 */
public enum ApiEndpoint {
    getRegisterCode,
    getRegisterCodeEX,
    registerUser,
    registerUserEx,
    registerHostBySmsEx,
    addTenement,
    addTenementBySmsEx,
    userLogin,
    loadConfig,
    uploadConfig,
    setAppUpdate,
    setAppUpdateEx,
    setAppUpdate_pad,
    setAppUpdateEx_pad,
    getNoHost,
    deleteNoHost,
    changePwd,
    editInfo,
    resetConfig,
    getPwdByEmail,
    getUdidPort,
    uploadImgData,
    loadTransaction,
    loadPushConfig,
    configPush,
    setCtrl,
    setRead,
    upAppAdrr,
    upImgAdrr,
    checkKey,
    setcheckUserUrl,
    switchGatewayEx,
    addGatewayEx,
    editGatewayEx,
    deleteGatewayEx,
    alarmUser
}
