/*
 * Lazily creates one shared holder on the first getInstance call. The method is synchronized, so
 * concurrent first calls still get the same object, and the single SubjectImp is created along
 * with it.
 */
package com.ixdavo.ifationhome.service.observer;

/**
 * 全局唯一的被观察者：界面和服务通过它共用同一个 SubjectImp 注册和通知刷新。
 */
public class SingletonObserver {
    private static SingletonObserver instance;
    private final SubjectImp subjectImp = new SubjectImp();

    private SingletonObserver() {
    }

    public static synchronized SingletonObserver getInstance() {
        if (instance == null) {
            instance = new SingletonObserver();
        }
        return instance;
    }

    public SubjectImp getSubjectImp() {
        return subjectImp;
    }
}
