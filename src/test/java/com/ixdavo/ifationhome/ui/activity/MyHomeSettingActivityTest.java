package com.ixdavo.ifationhome.ui.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.gardarel.community.R;
import com.ixdavo.ifationhome.ui.SmartHomeSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

/** J37: my homes lists the account's gateway homes from the cloud. */
@RunWith(RobolectricTestRunner.class)
public class MyHomeSettingActivityTest {

    @Test
    public void listsHomesFromCloud() throws Exception {
        SmartHomeSession.loginWithGateway();
        MyHomeSettingActivity activity = Robolectric.buildActivity(MyHomeSettingActivity.class).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.my_home_lv);
        SmartHomeSession.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount();
            }
        });
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("我的家", ((TextView) row.findViewById(R.id.item_my_home_list_name_tv)).getText().toString());
    }
}
