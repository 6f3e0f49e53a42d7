/*
 * Opens MyHomeSettingActivity and waits for the home list to gain a data row beyond its header and
 * footer views, then checks the first home's name. It then renders the title bar into a bitmap to
 * check the add icon is really drawn. NATIVE graphics mode is needed so drawing yields real
 * pixels.
 */
package com.ixdavo.ifationhome.ui.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.gardarel.community.R;
import com.ixdavo.ifationhome.ui.SmartHomeSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

/** My homes lists the account's gateway homes from the cloud; its "+" shows on the title bar. */
@RunWith(RobolectricTestRunner.class)
public class MyHomeSettingActivityTest {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void listsHomesFromCloud() throws Exception {
        SmartHomeSession.loginWithGateway();
        MyHomeSettingActivity activity = Robolectric.buildActivity(MyHomeSettingActivity.class).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.my_home_lv);
        SmartHomeSession.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The adapter count includes header and footer views, so only a count above their
                // sum means a home row has arrived.
                return list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount();
            }
        });
        // The first data row sits at position getHeaderViewsCount(), right after the headers.
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("我的家", ((TextView) row.findViewById(R.id.item_my_home_list_name_tv)).getText().toString());
        View add = activity.findViewById(R.id.action_right_img), bar = (View) add.getParent();
        Bitmap picture = Bitmap.createBitmap(bar.getWidth(), bar.getHeight(), Bitmap.Config.ARGB_8888);
        bar.draw(new Canvas(picture));
        // The icon's left and top are relative to its parent bar, which is the bitmap's origin, so
        // the centre is sampled. For example, a 48 by 48 icon at left 300, top 0 is read at (324,
        // 24). That pixel must be neither the bar colour nor white.
        int plus = picture.getPixel(add.getLeft() + add.getWidth() / 2, add.getTop() + add.getHeight() / 2);
        assertNotEquals(activity.getResources().getColor(R.color.ifation_bar), plus);
        assertNotEquals(Color.WHITE, plus); // the light row of add_scene_footer_view
    }
}
