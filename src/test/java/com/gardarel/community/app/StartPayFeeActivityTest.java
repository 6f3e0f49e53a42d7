package com.gardarel.community.app;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.gardarel.community.CommunitySession;
import com.gardarel.community.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import standin.CommunityRoutes;

import static org.junit.Assert.assertEquals;

/** The bills of the months chosen, the unpaid ones selected for payment, ordered by WeChat on the server. */
@RunWith(RobolectricTestRunner.class)
public class StartPayFeeActivityTest {

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Opens the month dialog of a date field and steps its pickers with ▲ to the year and month given. */
    private static void pick(Activity a, int field, String... yearMonth) {
        a.findViewById(field).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        int[] pickers = {R.id.yearPicker, R.id.monthPicker};
        for (int i = 0; i < 2; i++) {
            ViewGroup picker = (ViewGroup) dialog.findViewById(pickers[i]);
            while (!((TextView) picker.getChildAt(1)).getText().toString().equals(yearMonth[i])) {
                picker.getChildAt(0).performClick();
            }
        }
        dialog.findViewById(R.id.dialog_set_time_confirm_btn).performClick();
    }

    /**
     * Logs the household in and asks 物业缴费 for its bills of 2016-08 to 2016-09; checks they are of the house the
     * home shows, and returns the bills screen.
     */
    private static SearchPayFeeActivity bills(String phone) throws Exception {
        String room = text(CommunitySession.login(phone, "pw" + phone.substring(8)), R.id.action_title_main).replace("阳光花园-", "");
        PropertyFeeActivity fee = Robolectric.buildActivity(PropertyFeeActivity.class).setup().get();
        pick(fee, R.id.start_date_tv, "2016", "08");
        pick(fee, R.id.end_date_tv, "2016", "09");
        fee.findViewById(R.id.action_right).performClick();
        SearchPayFeeActivity bills = Robolectric.buildActivity(SearchPayFeeActivity.class,
                CommunitySession.started(SearchPayFeeActivity.class)).setup().get();
        ExpandableListView list = (ExpandableListView) bills.findViewById(R.id.pay_fee_ep);
        assertEquals("3-2-" + room + "物业管理费", ((TextView) list.getExpandableListAdapter().getChildView(0, 0, false, null, list)
                .findViewById(R.id.pay_fee_item_child_detail)).getText().toString());
        return bills;
    }

    @Test
    public void wxPayPlacesOrder() throws Exception {
        SearchPayFeeActivity bills = bills("13800000031");
        assertEquals("320.00元", text(bills, R.id.pay_fee_tv));
        assertEquals("470.00", text(bills, R.id.unpay_fee_tv));
        // newest month first: 2016.09's bill unpaid, 2016.08's paid
        ExpandableListView list = (ExpandableListView) bills.findViewById(R.id.pay_fee_ep);
        for (int month = 0; month < 2; month++) {
            assertEquals(month == 0 ? "未缴费" : "已缴费", ((TextView) list.getExpandableListAdapter().getChildView(month, 0, false, null, list)
                    .findViewById(R.id.pay_fee_item_child_state)).getText().toString());
        }
        bills.findViewById(R.id.action_right).performClick();
        GoToPayFeeActivity unpaid = Robolectric.buildActivity(GoToPayFeeActivity.class,
                CommunitySession.started(GoToPayFeeActivity.class)).setup().get();
        assertEquals("¥470.00", text(unpaid, R.id.total_fee_tv));
        unpaid.findViewById(R.id.go_to_pay_rel).performClick();
        StartPayFeeActivity pay = Robolectric.buildActivity(StartPayFeeActivity.class,
                CommunitySession.started(StartPayFeeActivity.class)).setup().get();
        pay.findViewById(R.id.start_pay_fee_wx_btn).performClick();
        final Dialog loading = ShadowDialog.getLatestDialog();
        CommunitySession.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !loading.isShowing(); // the screen has handled the order's reply
            }
        });
        assertEquals("DJ2016090001,DJ2016090002,", CommunityRoutes.PAY_ORDERS.get(0).getString("outTradeNo"));
        assertEquals("wx", CommunityRoutes.PAY_ORDERS.get(0).getString("channel"));
        // another household of the village is answered its own house's bills
        assertEquals("470.00", text(bills("13800000131"), R.id.unpay_fee_tv));
    }
}
