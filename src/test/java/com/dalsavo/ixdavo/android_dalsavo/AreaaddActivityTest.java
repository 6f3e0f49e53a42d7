package com.dalsavo.ixdavo.android_dalsavo;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.ValneVia.MyService;
import com.dalsavo.ixdavo.Loop;
import com.dalsavo.ixdavo.Session;
import com.dalsavo.ixdavo.fragment.AreaFragment;
import com.dalsavo.ixdavo.utils.LocalData;
import com.dalsavo.ixdavo.weigth.ContainsEmojiEditText;
import com.gardarel.community.R;
import com.gardarel.community.app.BaseApplication;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** J18: a new room is named, checked against existing names and saved into houseItem.json. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class AreaaddActivityTest {

    @Test
    public void newRoomIsSavedAndDuplicateRefused() throws Exception {
        StandInServer.start();
        Session.host("12500000001");
        LocalData.saveData(MyService.houseItem, "houseItem.json");
        AreaFragment.rooms.clear();
        Intent intent = new Intent().putExtra("ADD", "new").putExtra("WHERE", "addnew");

        final AreaaddActivity a = Robolectric.buildActivity(AreaaddActivity.class, intent).setup().get();
        ((ContainsEmojiEditText) a.findViewById(R.id.ed_name)).setText("书房");
        a.next(null);
        JSONArray rooms = Loop.until(() -> {
            JSONArray list = LocalData.readData("houseItem.json").getJSONObject("data").getJSONArray("roomZoneItems");
            return list.length() > 1 ? list : null;
        });
        assertEquals("书房", rooms.getJSONObject(1).getString("name"));

        AreaaddActivity b = Robolectric.buildActivity(AreaaddActivity.class, intent).setup().get();
        ((ContainsEmojiEditText) b.findViewById(R.id.ed_name)).setText("书房");
        b.next(null);
        assertEquals("名称已存在", ShadowToast.getTextOfLatestToast());
    }
}
