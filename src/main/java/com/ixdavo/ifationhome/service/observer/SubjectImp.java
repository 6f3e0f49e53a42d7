/*
 * Keeps observers both in an ordered list, where insertion position matters, and in a map keyed by
 * tag, and fans refresh calls out to them. Some notify methods reach every list entry, some reach
 * only the first, and some fire only while certain tags are in the map. A separate list of
 * subSubjectImp listeners gets floor updates through notifyFloorChange(0). The list and map are
 * updated independently, so callers pass a position and a tag for the same observer.
 */
package com.ixdavo.ifationhome.service.observer;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SubjectImp implements GatewaySubject {

    private List<Observer> list = new ArrayList<>();

    private Map<String, Observer> map = new HashMap<>();

    private boolean isUpdateFloor;

    @Override
    public void addObserver(int pos, String tag, Observer obServer) {
        // add(pos, ...) throws IndexOutOfBoundsException when pos exceeds the list size. A
        // repeated tag replaces its map entry but leaves both observers in the list.
        list.add(pos, obServer);
        map.put(tag, obServer);
    }

    @Override
    public void removeObserver(int obServerPos, String tag) {

        //得到带移除的观察着在集合中的位置
        int index = list.size();//先获得集合的大小,

        // Out-of-range positions are ignored. A removal shifts every later observer down one
        // place, so positions saved earlier stop matching.
        if (index > obServerPos) {//判断带移除的观察者位置是否存在再决定调用是否调用移除方法
            list.remove(obServerPos);
        }

        if (map.containsKey(tag)) {
            map.remove(tag);
        }
    }

    @Override
    public void notifyObservers() {
        for (int i = 0; i < list.size(); i++) {
            Observer obServer = list.get(i);
            obServer.update(isUpdateFloor);//有变化就通知
        }
    }

    @Override
    public void removeObservers() {
        list.clear();
        map.clear();
        mSubImps.clear();

        Log.e("全部移除", mSubImps.size() + "");
    }

    @Override
    public void notifyFloorChange(int flag) {
        // A flag of 0 goes to the subSubjectImp listeners and 1 goes to updateFloor on every list
        // observer; any other value does nothing. Both cases need RoomPageFragment or
        // AnFangPageFragment registered in the map.
        if (flag == 0) {
            if (mSubImps != null && mSubImps.size() > 0)
                if (map.containsKey("RoomPageFragment") || map.containsKey("AnFangPageFragment")) {
                    for (subSubjectImp mSubImp : this.mSubImps) {
                        mSubImp.subFloorUpdate();
                    }
                }
        } else if (flag == 1) {
            for (int i = 0; i < list.size(); i++) {
                if (map.containsKey("RoomPageFragment") || map.containsKey("AnFangPageFragment")) {
                    Observer obServer = list.get(i);
                    obServer.updateFloor();
                }
            }
        }
    }

    @Override
    public void notifyAnFang() {
        for (int i = 0; i < list.size(); i++) {
            // The tag only gates the call: once AnFangPageFragment is registered, every observer
            // in the list gets updateDevices.
            if (map.containsKey("AnFangPageFragment")) {
                Observer obServer = list.get(i);
                obServer.updateDevices();
            }
        }
    }

    @Override
    public void notifyUpdateAllDevices() {
        for (int i = 0; i < list.size(); i++) {
            Observer obServer = list.get(i);
            obServer.updateDevices();
        }
    }

    @Override
    public void notifyUpdateDevCount() {
        if (list.size() > 0) {
            // Only the observer at position 0 receives this; with an empty list nothing happens.
            Observer obServer = list.get(0);
            obServer.updateDevCount();
        }
    }

    @Override
    public void notifyDelDev() {
        if (list.size() > 0) {
            Observer obServer = list.get(0);
            obServer.delPushDev();
        }
    }

    public void setMsg(boolean isUpdateFloor) {
        //更新情况 发生改变
        this.isUpdateFloor = isUpdateFloor;
        notifyObservers();
    }

    public void setFloorMsg() {
        //更新情况 发生改变
        notifyFloorChange(1);
    }

    public void updateFloor() {
        notifyFloorChange(0);
    }

    public void updateAnFangDevices() {
        notifyAnFang();
    }

    public void updateGatewayDevices() {
        notifyUpdateAllDevices();
    }

    /**
     * Returns the field itself, so changes made through it alter who is notified; setList swaps
     * the list without touching the map.
     */
    public List<Observer> getList() {
        return list;
    }

    public void setList(List<Observer> list) {
        this.list = list;
    }

    public interface subSubjectImp {
        void subFloorUpdate();
    }

    private List<subSubjectImp> mSubImps = new ArrayList<>();

    /**
     * Adding the same listener twice makes it receive subFloorUpdate twice; only removeObservers
     * empties this list.
     */
    public void setmSubImp(subSubjectImp mSubImp) {
        mSubImps.add(mSubImp);
    }
}
