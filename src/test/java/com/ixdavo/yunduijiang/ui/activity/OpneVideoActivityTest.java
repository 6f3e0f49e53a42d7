package com.ixdavo.yunduijiang.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.widget.GridView;

import com.gardarel.community.R;
import com.gardarel.community.app.BaseApplication;
import com.ixdavo.evertalk.communication.RecvMsg4Jni;
import com.ixdavo.evertalk.communication.talk;
import com.ixdavo.yunduijiang.IntercomSession;
import com.ixdavo.yunduijiang.config.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.device.EverTalkDevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OpneVideoActivityTest {

    /** An incoming door call offers 挂断/接听; answering goes off hook, hanging up ends the call at the door. */
    @Test
    public void answerAndHangUpIncomingCall() throws Exception {
        IntercomSession.startTalk();
        EverTalkDevice.ring("70010001");
        // the app's home (NeighborMainActivity) answers the engine's MessageShowTalk with showTalk(); the engine's
        // thread marks the call before it files the door and the invite (the monitor test may have left that door filed)
        IntercomSession.waitFor(() -> BaseApplication.isVideoCalling && "70010001".equals(RecvMsg4Jni.callData.getDevId())
                && Constant.CallStatus.INVITE.equals(RecvMsg4Jni.callData.getStatus()));
        BaseApplication.showTalk();
        Intent i = IntercomSession.started(OpneVideoActivity.class);
        final OpneVideoActivity a = Robolectric.buildActivity(OpneVideoActivity.class, i).setup().get();
        IntercomSession.tap(a.getWindow(), "接听");
        IntercomSession.waitFor(() -> EverTalkDevice.commands().contains("/talk/offhook"));
        // the answered call offers 拍照 on the button that read 接听
        assertNotNull(IntercomSession.shown(a.findViewById(R.id.open_video_opne_right_click), "拍照"));
        IntercomSession.tap(a.getWindow(), "挂断");
        IntercomSession.waitFor(() -> !EverTalkDevice.inCall());
        // the engine's end of the call (/ui/talk/stop) reaches the screen before the next test starts
        EverTalkDevice.drain();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** While monitoring a door the engine's video frames reach the call screen and its 8 kHz audio is played. */
    @Test
    public void monitorCarriesDoorVideoAndAudio() throws Exception {
        IntercomSession.startTalk();
        final List<Integer> rates = new CopyOnWriteArrayList<>();
        ShadowAudioTrack.addAudioDataListener((track, data, format) -> rates.add(format.getSampleRate()));
        final KeepWatchActivity k = IntercomSession.openFromHome("一键监视", KeepWatchActivity.class);
        final GridView gv = (GridView) k.findViewById(R.id.keep_watch_gv);
        IntercomSession.waitFor(() -> gv.getAdapter() != null && gv.getAdapter().getCount() > 0);
        IntercomSession.pauseForClick();
        gv.performItemClick(null, 0, 0);
        final OpneVideoActivity a = Robolectric.buildActivity(OpneVideoActivity.class, IntercomSession.started(OpneVideoActivity.class)).setup().get();
        IntercomSession.waitFor(() -> {
            Bitmap frame = talk.getBitmap(352, 288);
            return frame != null && frame.getPixel(0, 0) != Color.BLACK;
        });
        IntercomSession.waitFor(() -> !rates.isEmpty());
        assertEquals(8000, (int) rates.get(0));
        // the keep-watch screen has had the engine's answer (its dialog is gone); hanging up stops the door's
        // frames, and the engine's end of the call reaches the screen, before the next test starts
        IntercomSession.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        IntercomSession.tap(a.getWindow(), "挂断");
        IntercomSession.waitFor(() -> !EverTalkDevice.inCall());
        EverTalkDevice.drain();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
