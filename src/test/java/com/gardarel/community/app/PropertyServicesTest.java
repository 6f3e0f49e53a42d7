/*
 * Exercises the home page's property tiles one screen at a time, against CommunityRoutes.
 * Convenience services loads its types into a grid, then opens one type's merchant list and a
 * merchant's phone dialog. House rent fills the apply form through its dialogs, sends it and
 * reloads the list to see the pending state. Parking, the cloud intercom and the monitor each
 * report that no device is connected. waitForItems is the shared helper that polls until an
 * adapter view has data.
 */
package com.gardarel.community.app;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.gardarel.community.CommunitySession;
import com.gardarel.community.R;
import com.gardarel.community.app.user.MyCarActivity;
import com.gardarel.community.model.PeopleServiceListBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import standin.CommunityRoutes;

import static org.junit.Assert.assertEquals;

/** The property tiles of the home page: convenience services, house rent, parking, cloud intercom/monitor. */
@RunWith(RobolectricTestRunner.class)
public class PropertyServicesTest {

    /**
     * Works for GridView and ListView alike because both are AbsListView. It returns once the
     * adapter is set and holds at least one item.
     */
    private static void waitForItems(final android.widget.AbsListView list) throws Exception {
        CommunitySession.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount() > 0;
            }
        });
    }

    /** The service types come from the server; a type opens its merchants, a merchant offers its phone. */
    @Test
    public void convenienceServices() throws Exception {
        // The service types and merchants are loaded for a logged-in user, so login comes first.
        CommunitySession.login("13800000030", "pw030");
        PeopleServiceActivity types = Robolectric.buildActivity(PeopleServiceActivity.class).setup().get();
        GridView grid = (GridView) types.findViewById(R.id.activity_service_gv);
        waitForItems(grid);
        // Position 1 picks the second service type, and the list screen's title must then read
        // that type's name.
        grid.performItemClick(null, 1, 1);
        // started returns the intent that the grid click launched, carrying the chosen type into
        // the list screen.
        Intent next = CommunitySession.started(PeopleServiceListActivity.class);
        final PeopleServiceListActivity list = Robolectric.buildActivity(PeopleServiceListActivity.class, next).setup().get();
        assertEquals("维修服务", ((TextView) list.findViewById(R.id.action_title)).getText().toString());
        ListView lv = (ListView) list.findViewById(R.id.service_lv);
        waitForItems(lv);
        // Exactly one merchant is expected for this type.
        assertEquals(1, lv.getAdapter().getCount());
        assertEquals("邻里水电维修", ((PeopleServiceListBean) lv.getAdapter().getItem(0)).getSJMC());
        // A merchant tap opens a dialog, and getLatestDialog returns that dialog, which is the
        // last one shown.
        lv.performItemClick(null, 0, 0);
        assertEquals("02088881201", ((TextView) ShadowDialog.getLatestDialog()
                .findViewById(R.id.dialog_phone_number)).getText().toString());
    }

    /** Applying to rent the house sends the form to the property and the house then waits for review. */
    @Test
    public void houseRentApply() throws Exception {
        // login returns the home screen, whose title is the village prefix followed by the room.
        // Removing the prefix leaves the room that the rent form must show.
        String room = ((TextView) CommunitySession.login("13800000032", "pw032").findViewById(R.id.action_title_main)).getText()
                .toString().replace("阳光花园-", ""); // the household's room the home shows
        HouseRentActivity rent = Robolectric.buildActivity(HouseRentActivity.class).setup().get();
        final ListView lv = (ListView) rent.findViewById(R.id.house_rent_lv);
        waitForItems(lv);
        // Row 0 is built fresh from the adapter, and before any application it offers the apply
        // label.
        View row = lv.getAdapter().getView(0, null, lv);
        assertEquals("申请租赁", ((TextView) row.findViewById(R.id.apply_house_rent_tv)).getText().toString());
        row.findViewById(R.id.apply_house_rent_tv).performClick();
        final HouseRentDetailActivity detail = Robolectric.buildActivity(HouseRentDetailActivity.class,
                CommunitySession.started(HouseRentDetailActivity.class)).setup().get();
        assertEquals(room, ((TextView) detail.findViewById(R.id.house_number_tv)).getText().toString());
        // nothing is sent before the price range is given
        detail.findViewById(R.id.action_right).performClick();
        // The expected toast is read from resources, so this check follows the prompt's wording.
        assertEquals(detail.getString(R.string.input_rent_money_text), ShadowToast.getTextOfLatestToast());
        // the form's rows answered in their dialogs
        detail.findViewById(R.id.rent_money_rel).performClick();
        // Each form row opens its own dialog, so getLatestDialog must be read right after the
        // click, before another dialog replaces it.
        Dialog money = ShadowDialog.getLatestDialog();
        ((EditText) money.findViewById(R.id.small_money_et)).setText("2000");
        ((EditText) money.findViewById(R.id.large_money_et)).setText("3000");
        // Confirming sets the range from 2000 to 3000, and the request's rentMinPrice is later
        // checked against the lower bound.
        money.findViewById(R.id.rent_money_dialog_sure).performClick();
        detail.findViewById(R.id.time_rel).performClick();
        // The viewing-time dialog is answered with its weekend option.
        ShadowDialog.getLatestDialog().findViewById(R.id.weekend_tv).performClick();
        detail.findViewById(R.id.decorate_statu_rel).performClick();
        TextView decoration = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.third_status_tv);
        // The third decoration choice is tapped, and the request later carries it as isDecoration
        // "3".
        decoration.performClick();
        assertEquals(decoration.getText(), ((TextView) detail.findViewById(R.id.decorate_statu_tv)).getText()); // the label tapped is chosen
        detail.findViewById(R.id.key_entrust_rel).performClick();
        // The key-entrust dialog is answered yes, so every row of the form now has a value.
        ShadowDialog.getLatestDialog().findViewById(R.id.yes_tv).performClick();
        // The same button that refused to send earlier now sends the form.
        detail.findViewById(R.id.action_right).performClick();
        // The form finishes once the server has answered, so RENT_APPLIES is read only after that.
        CommunitySession.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return detail.isFinishing();
            }
        });
        // Exactly one application is recorded, which also shows that the first, refused click sent
        // nothing.
        assertEquals(1, CommunityRoutes.RENT_APPLIES.size());
        // houseId is expected to be "3-2-" followed by the room taken from the home title.
        assertEquals("3-2-" + room, CommunityRoutes.RENT_APPLIES.get(0).getString("houseId"));
        assertEquals("2000", CommunityRoutes.RENT_APPLIES.get(0).getString("rentMinPrice"));
        assertEquals("3", CommunityRoutes.RENT_APPLIES.get(0).getString("isDecoration"));

        // A fresh list screen loads the houses from the server again.
        HouseRentActivity again = Robolectric.buildActivity(HouseRentActivity.class).setup().get();
        final ListView lv2 = (ListView) again.findViewById(R.id.house_rent_lv);
        // Row 0 is rebuilt on every poll until its cancel label becomes visible, which shows the
        // reloaded data has arrived.
        CommunitySession.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                View r = lv2.getAdapter().getView(0, null, lv2);
                return r.findViewById(R.id.cancle_house_rent_tv).getVisibility() == View.VISIBLE;
            }
        });
        // Once the house has an application, that label shows the pending-review text.
        assertEquals("等待审核", ((TextView) lv2.getAdapter().getView(0, null, lv2).findViewById(R.id.cancle_house_rent_tv)).getText().toString());
    }

    /** The parking page has no gate device; its right button opens my cars. */
    @Test
    public void parkingOpensMyCars() throws Exception {
        CommunitySession.login("13800000033", "pw033");
        // The toast appears during setup alone, with no click.
        ParkingActivity parking = Robolectric.buildActivity(ParkingActivity.class).setup().get();
        assertEquals("无设备连接", ShadowToast.getTextOfLatestToast());
        // started only checks that the right button launched MyCarActivity.
        parking.findViewById(R.id.action_right).performClick();
        CommunitySession.started(MyCarActivity.class);
    }

    /** The cloud intercom shows its control panel once called but has no device to unlock; the monitor has none either. */
    @Test
    public void cloudIntercomAndMonitor() throws Exception {
        CloudIntercomActivity intercom = Robolectric.buildActivity(CloudIntercomActivity.class).setup().get();
        // The control panel is hidden until the call button is pressed.
        assertEquals(View.GONE, intercom.findViewById(R.id.cloud_inspector_control_view).getVisibility());
        intercom.findViewById(R.id.cloud_inspector_btn).performClick();
        assertEquals(View.VISIBLE, intercom.findViewById(R.id.cloud_inspector_control_view).getVisibility());
        // The toasts are cleared so that the toast checked next can only come from the lock
        // button.
        ShadowToast.reset();
        intercom.findViewById(R.id.cloud_inspector_control_lock_ibtn).performClick();
        assertEquals("无设备连接", ShadowToast.getTextOfLatestToast());
        // The toasts are cleared again, because the monitor's toast has the same text as the
        // intercom's.
        ShadowToast.reset();
        // Building the monitor screen through setup is enough to raise its toast.
        Robolectric.buildActivity(CloudMonitorActivity.class).setup();
        assertEquals("无设备连接", ShadowToast.getTextOfLatestToast());
    }
}
