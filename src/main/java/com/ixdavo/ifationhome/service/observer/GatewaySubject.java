/*
 * Subject side of an observer scheme: it registers observers by list position and tag, removes
 * them, and offers one notify call for each kind of refresh.
 */
package com.ixdavo.ifationhome.service.observer;

public interface GatewaySubject {
    void addObserver(int pos, String tag, Observer observer);//添加一个观察者
    void removeObserver(int pos,String tag);//删除一个观察者
    void notifyObservers();//当观察者状态发生改变时调用这个方法来通知观察者
    void removeObservers();
    void notifyFloorChange(int flag);
    void notifyAnFang();
    void notifyUpdateAllDevices();//通知所有子类更新设备数据
    void notifyUpdateDevCount();
    void notifyDelDev();
}
