/*
 * Callbacks a GatewaySubject invokes on registered observers, one for each kind of refresh.
 */
package com.ixdavo.ifationhome.service.observer;

public interface Observer {
    void update(boolean isUpdateFloor);//观察者的状态
    void updateFloor();//观察者的状态
    void updateDevices();//刷新设备状态
    void updateDevCount();//刷新设备数量
    void delPushDev();
}
