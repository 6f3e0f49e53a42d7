package com.ixdavo.yunduijiang.service;

import com.ixdavo.yunduijiang.IntercomSession;
import com.ixdavo.evertalk.communication.RecvMsg4Jni;
import com.ixdavo.yunduijiang.config.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.device.EverTalkDevice;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SmarthomeServiceTest {

    /** The started service brings up the engine with the saved account, and a door call reaches the call state. */
    @Test
    public void serviceRegistersAndShowsIncomingCall() throws Exception {
        com.ixdavo.yunduijiang.bean.LoginInfoBean user = IntercomSession.startTalk();
        assertEquals(user.getSipAccount(), EverTalkDevice.config("/sys/sip/ex_user"));
        EverTalkDevice.ring("70010001");
        // the engine's thread files the calling door before the kind of session
        IntercomSession.waitFor(() -> "70010001".equals(RecvMsg4Jni.callData.getDevId())
                && Constant.SessionMode.INCOMING_CALL.equals(RecvMsg4Jni.callData.getSessionMode()));
    }
}
