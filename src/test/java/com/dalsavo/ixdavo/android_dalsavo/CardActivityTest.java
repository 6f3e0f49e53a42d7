package com.dalsavo.ixdavo.android_dalsavo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.ValneVia.MyService;
import com.dalsavo.ixdavo.Loop;
import com.dalsavo.ixdavo.Session;
import com.gardarel.community.R;
import com.gardarel.community.app.BaseApplication;
import com.ixdavo.z_gt_library.DeviceComm;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.DalsavoRoutes;
import standin.StandInServer;

/** adding a card user puts the lock into add-card mode; the card swiped at the lock comes back through UDPCallback.solve. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class CardActivityTest {

    @Test
    public void swipedCardIsAdded() throws Exception {
        StandInServer.start();
        DeviceComm comm = Session.host("12900000001");
        final CardActivity a = Robolectric.buildActivity(CardActivity.class, new Intent()
                .putExtra("deviceNo", "1").putExtra("deviceName", "大门").putExtra("cardItems", "[]")).setup().get();

        ((ListView) a.findViewById(R.id.listView1)).performItemClick(null, 0, 0);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_userName)).setText("小明");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // the screen asks for the card once the lock has taken the command (a card swiped before is not enrolled)
        Loop.until(() -> "请操作卡".equals(ShadowToast.getTextOfLatestToast()));
        // the lock waits for the card: the app's first polls find none
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(CardActivity.cards.isEmpty());
        DalsavoRoutes.swipeCard(MyService.gatewayItem.getString("udid"), 1);

        JSONObject card = Loop.until(() -> CardActivity.cards.isEmpty() ? null : CardActivity.cards.get(0));
        assertEquals(1, card.getInt("cardNo"));
        assertEquals("小明", card.getString("userName"));
        assertEquals("ok", comm.setCardEnable(1, 3, 1, 0).getString("result"));
    }
}
