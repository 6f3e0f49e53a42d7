// Stand-in for the EZVIZ open SDK (com.videogo.openapi) EZOpenSDK: the camera cloud client. There
// is no EZVIZ cloud here; the access token the app is given is only kept.
package com.videogo.openapi;

public class EZOpenSDK {

    private static final EZOpenSDK INSTANCE = new EZOpenSDK();

    private String accessToken;

    private EZOpenSDK() {
    }

    public static EZOpenSDK getInstance() {
        return INSTANCE;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
