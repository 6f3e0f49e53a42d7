package com.ixdavo.yunduijiang.ui.activity;

import android.content.Intent;
import android.widget.TextView;

import com.gardarel.community.R;
import com.gardarel.community.app.BaseApplication;
import com.ixdavo.evertalk.communication.RecvMsg4Jni;
import com.ixdavo.yunduijiang.IntercomSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.device.EverTalkDevice;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class OpneVideoActivityTest {

    /** J11: an incoming door call offers 挂断/接听; answering goes off hook, hanging up ends the call at the door. */
    @Test
    public void answerAndHangUpIncomingCall() throws Exception {
        IntercomSession.startTalk(IntercomSession.login());
        EverTalkDevice.ring("70010001");
        // the app's home (NeighborMainActivity) answers the engine's MessageShowTalk with showTalk()
        IntercomSession.waitFor(() -> BaseApplication.isVideoCalling && "70010001".equals(RecvMsg4Jni.callData.getDevId()));
        BaseApplication.showTalk();
        Intent i = IntercomSession.started(OpneVideoActivity.class);
        final OpneVideoActivity a = Robolectric.buildActivity(OpneVideoActivity.class, i).setup().get();
        final TextView right = (TextView) a.findViewById(R.id.open_video_right_tv);
        assertEquals("接听", right.getText().toString());
        a.findViewById(R.id.open_video_opne_right_click).performClick();
        IntercomSession.waitFor(() -> EverTalkDevice.commands().contains("/talk/offhook"));
        assertEquals("拍照", right.getText().toString());
        a.findViewById(R.id.open_video_opne_left_click).performClick();
        IntercomSession.waitFor(() -> !EverTalkDevice.inCall());
    }
}
