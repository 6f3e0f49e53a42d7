package com.gardarel.community.app;

import android.content.Intent;

import com.gardarel.community.CommunitySession;
import com.gardarel.community.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import standin.CommunityRoutes;

import static org.junit.Assert.assertEquals;

/** J31: paying the selected fee orders by WeChat places the order on the server. */
@RunWith(RobolectricTestRunner.class)
public class StartPayFeeActivityTest {

    @Test
    public void wxPayPlacesOrder() throws Exception {
        CommunitySession.login("13800000031", "pw031");
        Intent intent = new Intent().putExtra("order_nos", "DJ2016090001,DJ2016090002");
        StartPayFeeActivity activity = Robolectric.buildActivity(StartPayFeeActivity.class, intent).setup().get();
        activity.findViewById(R.id.start_pay_fee_wx_btn).performClick();
        CommunitySession.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !CommunityRoutes.PAY_ORDERS.isEmpty();
            }
        });
        assertEquals("DJ2016090001,DJ2016090002", CommunityRoutes.PAY_ORDERS.get(0).getString("outTradeNo"));
        assertEquals("wx", CommunityRoutes.PAY_ORDERS.get(0).getString("channel"));
    }
}
