package com.ixdavo.yunduijiang.ui.activity;

import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.gardarel.community.R;
import com.gardarel.community.app.BaseApplication;
import com.ixdavo.evertalk.communication.RecvMsg4Jni;
import com.ixdavo.yunduijiang.IntercomSession;
import com.ixdavo.yunduijiang.config.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.IntercomRoutes;
import standin.device.EverTalkDevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MeassageRecordActivityTest {

    /** A door opened from its call (开锁) shows up in 开门记录 of the household it serves, grouped under its day, with its time and outcome. */
    @Test
    public void showsOpenRecords() throws Exception {
        // an owner of two households picks the 8栋 one (the second) under the home's title; its door calls, 开锁 opens it through the cloud
        IntercomSession.startTalk(IntercomSession.TWO_HOMES);
        IntercomSession.pauseForClick();
        IntercomSession.tap(IntercomSession.home.getWindow(), "金山小区");
        ((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).performItemClick(null, 1, 1);
        EverTalkDevice.ring("70010004");
        // the engine's thread marks the call before it files the calling door and the invite
        IntercomSession.waitFor(() -> BaseApplication.isVideoCalling && "70010004".equals(RecvMsg4Jni.callData.getDevId())
                && Constant.CallStatus.INVITE.equals(RecvMsg4Jni.callData.getStatus()));
        BaseApplication.showTalk();
        OpneVideoActivity call = Robolectric.buildActivity(OpneVideoActivity.class, IntercomSession.started(OpneVideoActivity.class)).setup().get();
        final TextView door = (TextView) call.findViewById(R.id.open_video_title_tv);
        IntercomSession.waitFor(() -> "8栋1单元门口机".contentEquals(door.getText()));
        IntercomSession.tap(call.getWindow(), "开锁");
        IntercomSession.waitFor(() -> !IntercomRoutes.openRecords().isEmpty());
        IntercomSession.pauseForClick();
        IntercomSession.tap(IntercomSession.home.getWindow(), "开门记录");
        MeassageRecordActivity a = Robolectric.buildActivity(MeassageRecordActivity.class, IntercomSession.started(MeassageRecordActivity.class)).setup().get();
        final ExpandableListView list = (ExpandableListView) a.findViewById(R.id.message_record_lv);
        IntercomSession.waitFor(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() > 0);
        assertFalse(a.findViewById(R.id.empty_view).isShown());
        ExpandableListAdapter ad = list.getExpandableListAdapter();
        assertTrue(ad.getChildrenCount(0) >= 1);
        // the row shows the opening's time (HH:mm) and the success icon
        View row = ad.getChildView(0, 0, true, null, list);
        String opened = IntercomRoutes.openRecords().get(0).get("time").substring(11, 16);
        assertEquals(opened, ((TextView) row.findViewById(R.id.item_child_open_time)).getText().toString());
        ImageView icon = (ImageView) row.findViewById(R.id.message_record_child_icon_iv);
        assertEquals(R.mipmap.message_successful, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }
}
