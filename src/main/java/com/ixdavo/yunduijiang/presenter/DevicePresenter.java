/*
 * Connects the device screen to the model. Each public method reads the attached DeviceView once,
 * passes its arguments to the matching model call with an anonymous CallBacks, and forwards the
 * returned map to one view method. Success and failure reach the same method, so the view must
 * judge the outcome from the map itself. Every callback hides the loading indicator before showing
 * the result. Only getDeviceUi, getCommunity and resetDevice show it first; getDeviceConfig,
 * uploadConfig and getDeviceInfo only hide it. The view reference is fixed at call time, so a late
 * callback still updates that same instance.
 */
package com.ixdavo.yunduijiang.presenter;

import android.content.Context;

import com.ixdavo.yunduijiang.base.BaseMvpPresenter;
import com.ixdavo.yunduijiang.model.CallBacks;
import com.ixdavo.yunduijiang.model.IUserAllMode;
import com.ixdavo.yunduijiang.views.DeviceView;

import java.util.Map;

public class DevicePresenter extends BaseMvpPresenter<DeviceView> {

    /**
     * Model used by every request; assigned once in the constructor and never replaced here.
     */
    private IUserAllMode usermodel;

    public DevicePresenter(IUserAllMode userallmodel) {
        this.usermodel = userallmodel;
    }

    public void getDeviceUi(Context context,String productModelId, String head) {
        // Kept in a final local because the anonymous callback needs it; the callback uses this
        // captured view even if it runs later.
        final DeviceView mvpView = getMvpView();
        mvpView.showLoding("");
        usermodel.getDeviceUi(context, productModelId, head, new CallBacks() {
            @Override
            public void onSuccess(Map<String, Object> datas) {
                mvpView.hideLoding();
                mvpView.showUiResult(datas);
            }

            @Override
            public void onFailure(Map<String, Object> datas) {
                mvpView.hideLoding();
                mvpView.showUiResult(datas);

            }
        });
    }

    /**
     * 获取配置信息
     * @param simAccouont
     */
    public void getDeviceConfig(Context context, String roomNum, String communityCode, String simAccouont) {
        final DeviceView mvpView = getMvpView();
        // No showLoding call precedes this request, yet both outcomes call hideLoding.
        usermodel.getDeviceConfig(context, roomNum,  communityCode, simAccouont, new CallBacks() {
            @Override
            public void onSuccess(Map<String, Object> datas) {
                mvpView.hideLoding();
                // Success and failure both end here, so showConfigResult receives either kind of
                // map.
                mvpView.showConfigResult(datas);
            }

            @Override
            public void onFailure(Map<String, Object> datas) {
                mvpView.hideLoding();
                mvpView.showConfigResult(datas);
            }
        });

    }

    /**
     * 配置上传
     */
    public void uploadConfig(Context context, String configStr, String uid, String communityCode, String timeStamp, String zoneId, String buildingId,
                             String unitId, String sipAccount, String deviceNum, String enterFlag, String outFlag, String deviceName, String buildingCode, String unitCode, String address,
                             String initCommunityCode, String deviceType, String head){
        final DeviceView mvpView = getMvpView();
        // All eighteen string fields are forwarded in the order they arrive, followed by the
        // callback; a misordered argument compiles without complaint.
        usermodel.uploadConfig(context, configStr, uid, communityCode, timeStamp, zoneId, buildingId, unitId, sipAccount, deviceNum, enterFlag, outFlag, deviceName, buildingCode, unitCode, address, initCommunityCode, deviceType, head, new CallBacks() {
            @Override
            public void onSuccess(Map<String, Object> datas) {
                mvpView.hideLoding();
                mvpView.showuploadConfigResult(datas);
            }

            @Override
            public void onFailure(Map<String, Object> datas) {
                mvpView.hideLoding();
                mvpView.showuploadConfigResult(datas);
            }
        });

    }

    /**
     * 智慧小区信息
     * @param context
     * @param communityCode
     * @param groupId
     * @param buildingNum
     * @param head
     */
    public void getCommunity(Context context,String communityCode, String groupId, String buildingNum, String head) {
        final DeviceView mvpView = getMvpView();
        mvpView.showLoding("");
        // Loading is shown just before this call and hidden in both callbacks, so the indicator
        // spans exactly the request.
        usermodel.getCommunity(context, communityCode, groupId, buildingNum, head, new CallBacks() {
            @Override
            public void onSuccess(Map<String, Object> datas) {
                mvpView.hideLoding();
                mvpView.showComminityResult(datas);
            }

            @Override
            public void onFailure(Map<String, Object> datas) {
                mvpView.hideLoding();
                mvpView.showComminityResult(datas);
            }
        });

    }

    /**
     * 获取设备信息
     * @param context
     * @param mark
     * @param communityCode
     * @param ref
     */
    public void getDeviceInfo(Context context, String mark, String communityCode, String ref){
        final DeviceView mvpView = getMvpView();
        usermodel.getDeviceInfo(context, mark,  communityCode,  ref, new CallBacks() {
            @Override
            public void onSuccess(Map<String, Object> datas) {
                mvpView.hideLoding();
                mvpView.showDeviceInfoResult(datas);
            }

            @Override
            public void onFailure(Map<String, Object> datas) {
                mvpView.hideLoding();
                mvpView.showDeviceInfoResult(datas);
            }
        });

    }

    /**
     * 重启设备
     * @param context
     * @param mark
     * @param communityCode
     * @param ref
     */
    public void resetDevice(Context context, String mark, String communityCode, String ref) {
        final DeviceView mvpView = getMvpView();
        mvpView.showLoding("");
        // Forwards ref in the fourth position, the same slot getDeviceInfo uses, and unlike
        // getDeviceInfo shows loading before the request.
        usermodel.resetDevice(context, mark,  communityCode,  ref, new CallBacks() {
            @Override
            public void onSuccess(Map<String, Object> datas) {
                mvpView.hideLoding();
                mvpView.showResetDeviceResult(datas);
            }

            @Override
            public void onFailure(Map<String, Object> datas) {
                mvpView.hideLoding();
                mvpView.showResetDeviceResult(datas);
            }
        });

    }


}
