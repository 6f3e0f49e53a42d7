/*
 * Covers the shop against CommunityRoutes. Two tests enter through MainActivity's shop tab, wait
 * for the goods grid and open a goods detail to add items to the cart. Two others fill
 * CommunityRoutes.CART for the user before building the cart screen, so the cart needs no earlier
 * step. The order test then marks the stored order delivered, opens the finished tab and files a
 * return, which is checked in BACKS. The last test checks which links the mall's web view keeps
 * and which it hands to a browser.
 */
package com.gardarel.community.app;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.gardarel.community.CommunitySession;
import com.gardarel.community.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import standin.CommunityRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The shop tab's goods, detail and cart; placing an order from the cart, the order tabs and a return. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {

    /**
     * Returns a TextView's text as a plain String. A cast error is thrown if the id belongs to a
     * view that is not a TextView.
     */
    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Returns once the expandable adapter holds at least one group. It is used for the cart,
     * finished-order and return lists.
     */
    private static void waitForGroups(final ExpandableListView list) throws Exception {
        CommunitySession.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() > 0;
            }
        });
    }

    /** The shop tab of the tabbed home lists the goods; one opens its detail and goes into the cart. */
    @Test
    public void shopTabGoodsToCart() throws Exception {
        CommunitySession.login("13800000037", "pw037");
        // The cart in CommunityRoutes is keyed by the account's userId, not by the phone number.
        String userId = CommunityRoutes.ACCOUNTS.get("13800000037").getString("userId");
        // Only create runs here, so that stopBanners acts on the activity before start. The rest
        // of the lifecycle, including postCreate, is then run by hand.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
        CommunitySession.stopBanners(controller.get());
        MainActivity main = controller.start().postCreate(null).resume().visible().get();
        // Switches to the shop tab, and idling the main looper lets the tab's content attach
        // before the grid is looked up.
        main.findViewById(R.id.main_bar_factory_lin).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        final GridView goods = (GridView) main.findViewById(R.id.shop_mark_gv);
        CommunitySession.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return goods.getAdapter() != null && goods.getAdapter().getCount() > 0;
            }
        });
        // Exactly two goods are expected in the first type's grid.
        assertEquals(2, goods.getAdapter().getCount());
        ListView types = (ListView) main.findViewById(R.id.shop_mark_lv); // the goods type shown stands out
        assertNotEquals(((TextView) types.getChildAt(0).findViewById(R.id.shop_menu_one_name_tv)).getCurrentTextColor(),
                ((TextView) types.getChildAt(1).findViewById(R.id.shop_menu_one_name_tv)).getCurrentTextColor());
        // Position 0 opens the first item's detail.
        goods.performItemClick(null, 0, 0);
        final ShopGoodsDetailActivity detail = Robolectric.buildActivity(ShopGoodsDetailActivity.class,
                CommunitySession.started(ShopGoodsDetailActivity.class)).setup().get();
        assertEquals("东北大米5kg", text(detail, R.id.goods_name));
        // The dialog shown during setup is captured so that its closing can be awaited.
        final Dialog loading = ShadowDialog.getLatestDialog();
        CommunitySession.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !loading.isShowing(); // the screen has shown the cart's count before the goods go in
            }
        });
        // The item is added only after the loading dialog has closed.
        detail.findViewById(R.id.goods_add_cart).performClick();
        CommunitySession.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The badge becomes visible once the add has gone through.
                return detail.findViewById(R.id.cart_number_rel).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals("1", text(detail, R.id.cart_number_tv));
        // CART maps a userId to goods ids and their amounts. The first item has id "1" and now
        // amount 1.
        assertEquals(Integer.valueOf(1), CommunityRoutes.CART.get(userId).get("1"));
        // a tap on the cart button's count badge opens the cart
        int[] badge = new int[2];
        // Gets the badge's position in window coordinates, and 2 pixels are added to land just
        // inside its top-left corner.
        detail.findViewById(R.id.cart_number_rel).getLocationInWindow(badge);
        // The down and up events go through the decor view, so whichever view lies under that
        // point receives them as a real tap.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            detail.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, badge[0] + 2, badge[1] + 2, 0));
        }
        // Idling runs the work the tap posted, including starting the cart screen.
        shadowOf(Looper.getMainLooper()).idle();
        // started only checks that the cart screen was launched.
        CommunitySession.started(ShopGoodsCartActivity.class);
    }

    /** The ticked cart line becomes an order; once delivered it shows under finished orders and can be returned. */
    @Test
    public void orderThenReturn() throws Exception {
        CommunitySession.login("13800000038", "pw038");
        final String userId = CommunityRoutes.ACCOUNTS.get("13800000038").getString("userId");
        // The user's cart holds item "2" once.
        Map<String, Integer> cart = new LinkedHashMap<>();
        cart.put("2", 1);
        CommunityRoutes.CART.put(userId, cart);

        final ShopGoodsCartActivity cartScreen = Robolectric.buildActivity(ShopGoodsCartActivity.class).setup().get();
        ExpandableListView cartList = (ExpandableListView) cartScreen.findViewById(R.id.fragment_cat_eplist);
        waitForGroups(cartList);
        // The child row is built straight from the adapter, and its checkbox and add button change
        // the adapter's data.
        View line = cartList.getExpandableListAdapter().getChildView(0, 0, true, null, cartList);
        ((CheckBox) line.findViewById(R.id.fragment_cat_child_item_CheckBox)).setChecked(true);
        // the amount is chosen on the cart page
        line.findViewById(R.id.fragment_cat_number_add_img).performClick();
        // One unit at 89.00 plus the add click gives 2 × 89.00 = 178.00, shown after a yen sign.
        assertEquals("\u00A5178.00", text(cartScreen, R.id.fragment_cat_total_price_tv));
        // Places an order for the ticked line only.
        cartScreen.findViewById(R.id.fragment_cat_isall_pay_btn).performClick();
        CommunitySession.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.showedToast(cartScreen.getString(R.string.ensure_order_success_text)); // the cart has the answer
            }
        });
        // The last entry in ORDERS is the order just placed.
        JSONObject order = CommunityRoutes.ORDERS.get(CommunityRoutes.ORDERS.size() - 1);
        assertEquals("178.00", order.getString("total"));
        // detailAmount "2" matches the two units chosen in the cart.
        assertEquals("2", order.getJSONArray("orderDetail").getJSONObject(0).getString("detailAmount"));
        // the good's total in the order the cart sends is a plain amount
        java.util.List<ShadowLog.LogItem> sent = ShadowLog.getLogsForTag("getOrderStr");
        // goodTotal must parse as the float 178, within 0.001, so it has to hold a bare number
        // with no currency sign.
        assertEquals(178f, Float.parseFloat(JSON.parseArray(sent.get(sent.size() - 1).msg).getJSONObject(0)
                .getJSONArray("goodList").getJSONObject(0).getString("goodTotal")), 0.001f);
        // Placing the order empties this user's cart in CommunityRoutes.
        assertTrue(CommunityRoutes.CART.get(userId).isEmpty());

        // the shop delivers the order
        order.put("status", "2");
        // The finished tab is expected to list the stored order that was just given status "2".
        ShopGoodsOrderActivity orders = Robolectric.buildActivity(ShopGoodsOrderActivity.class).setup().get();
        // Selecting the finished tab, then idling, lets its fragment attach.
        orders.findViewById(R.id.delivery_finish_rel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(orders.findViewById(R.id.delivery_finish_view).isShown()); // the chosen tab is underlined
        // The fragment is found by type among those attached. If none is attached, finished stays
        // null and the next step throws.
        ShopGoodsDeliveryOkFragment finished = null;
        for (android.support.v4.app.Fragment f : orders.getSupportFragmentManager().getFragments()) {
            if (f instanceof ShopGoodsDeliveryOkFragment) {
                finished = (ShopGoodsDeliveryOkFragment) f;
            }
        }
        final ExpandableListView finishedList = (ExpandableListView) finished.getView().findViewById(R.id.fragment_order_eplist);
        waitForGroups(finishedList);
        // A positive height shows that layout gave the list room.
        assertTrue(finishedList.getHeight() > 0); // the list has room below the tab row
        View finishedLine = finishedList.getExpandableListAdapter().getChildView(0, 0, true, null, finishedList);
        assertEquals(View.VISIBLE, finishedLine.findViewById(R.id.delivery_return).getVisibility()); // its delivery person
        // The return link starts the return-apply screen for this order.
        finishedLine.findViewById(R.id.delivery_return_apply_tv).performClick();
        final ShopGoodsRerturnApplyActivity apply = Robolectric.buildActivity(ShopGoodsRerturnApplyActivity.class,
                CommunitySession.started(ShopGoodsRerturnApplyActivity.class)).setup().get();
        // Index 1 is the first child row under the group row at index 0, which requires the group
        // to be expanded.
        View applyLine = ((ExpandableListView) apply.findViewById(R.id.activity_goods_return_eplist)).getChildAt(1);
        assertTrue(applyLine.findViewById(R.id.goods_number_tv).isShown()); // the amount returned, without the cart's +/-
        ((CheckBox) applyLine.findViewById(R.id.fragment_cat_child_item_CheckBox)).setChecked(true);
        // Submits the ticked line as a return.
        apply.findViewById(R.id.activity_goods_return_isall_pay_btn).performClick();
        CommunitySession.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The return is stored asynchronously, so BACKS is polled until it has an entry.
                return !CommunityRoutes.BACKS.isEmpty();
            }
        });
        // The return refers back to the order and to item "2".
        assertEquals(order.getString("orderId"), CommunityRoutes.BACKS.get(0).getString("orderId"));
        assertEquals("2", CommunityRoutes.BACKS.get(0).getJSONArray("backDetail").getJSONObject(0).getString("goodId"));

        // After the return is filed the returns screen is started, and its list must load at least
        // one group.
        ShopGoodsReturnActivity returns = Robolectric.buildActivity(ShopGoodsReturnActivity.class,
                CommunitySession.started(ShopGoodsReturnActivity.class)).setup().get();
        waitForGroups((ExpandableListView) returns.findViewById(R.id.fragment_goods_return_eplist));
    }

    /** Putting the goods into the cart twice from its detail shows both on the cart's count badge. */
    @Test
    public void addToCartTwiceCountsBoth() throws Exception {
        // A separate account gives this test its own cart.
        CommunitySession.login("13800000071", "pw071");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
        CommunitySession.stopBanners(controller.get());
        MainActivity main = controller.start().postCreate(null).resume().visible().get();
        main.findViewById(R.id.main_bar_factory_lin).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        final GridView goods = (GridView) main.findViewById(R.id.shop_mark_gv);
        CommunitySession.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return goods.getAdapter() != null && goods.getAdapter().getCount() > 0;
            }
        });
        goods.performItemClick(null, 0, 0);
        final ShopGoodsDetailActivity detail = Robolectric.buildActivity(ShopGoodsDetailActivity.class,
                CommunitySession.started(ShopGoodsDetailActivity.class)).setup().get();
        // The dialog shown during setup is captured so that its closing can be awaited.
        final Dialog loading = ShadowDialog.getLatestDialog();
        CommunitySession.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !loading.isShowing(); // the screen has shown the cart's count (0)
            }
        });
        // The success text comes from resources, so the check follows its wording.
        final String added = detail.getString(R.string.add_cart_success_text);
        for (int i = 0; i < 2; i++) {
            // The toast count is taken before each click, so the wait can tell the new toast from
            // the one the previous add left.
            final int toasts = ShadowToast.shownToastCount();
            detail.findViewById(R.id.goods_add_cart).performClick();
            CommunitySession.waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    // Both a new toast and the success text are required, so neither an old toast
                    // nor a failure toast ends the wait.
                    return ShadowToast.shownToastCount() > toasts && added.equals(ShadowToast.getTextOfLatestToast());
                }
            });
        }
        // Starting from 0, two adds of one unit each give a badge of 2.
        assertEquals("2", text(detail, R.id.cart_number_tv));
    }

    /** Ticking a shop's box in the cart ticks its goods and shows their total. */
    @Test
    public void shopBoxShowsTotal() throws Exception {
        CommunitySession.login("13800000072", "pw072");
        String userId = CommunityRoutes.ACCOUNTS.get("13800000072").getString("userId");
        Map<String, Integer> cart = new LinkedHashMap<>();
        cart.put("2", 1);
        // The cart is filled before the cart screen loads, so the screen reads item "2" once.
        CommunityRoutes.CART.put(userId, cart);

        ShopGoodsCartActivity cartScreen = Robolectric.buildActivity(ShopGoodsCartActivity.class).setup().get();
        ExpandableListView cartList = (ExpandableListView) cartScreen.findViewById(R.id.fragment_cat_eplist);
        waitForGroups(cartList);
        // Group 0 is the shop's row, and ticking its box ticks every item under it.
        View shop = cartList.getExpandableListAdapter().getGroupView(0, true, null, cartList);
        ((CheckBox) shop.findViewById(R.id.fragment_cat_grounp_item_checkbox)).setChecked(true);
        // A single unit at 89.00 gives a total of 89.00.
        assertEquals("\u00A589.00", text(cartScreen, R.id.fragment_cat_total_price_tv));
    }

    /** A link in the community mall's pages to another site opens in the browser; the mall's own pages stay in the mall. */
    @Test
    public void mallLinkToOtherSite() throws Exception {
        // login returns the home screen, whose city entry starts the community mall screen.
        CommunitySession.login("13800000073", "pw073").findViewById(R.id.city_lin).performClick();
        CommunityCityActivity city = Robolectric.buildActivity(CommunityCityActivity.class,
                CommunitySession.started(CommunityCityActivity.class)).setup().get();
        final WebView page = (WebView) city.findViewById(R.id.webview);
        // The mall page loads asynchronously, so the wait polls for the last URL loaded to be the
        // mall's home page.
        CommunitySession.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "http://www.shop.example/wap.php?g=Wap&c=Home&a=index".equals(shadowOf(page).getLastLoadedUrl());
            }
        });
        // The client is asked directly, with no real navigation.
        WebViewClient client = shadowOf(page).getWebViewClient();
        // false means the web view loads the URL itself, which is expected for another page on the
        // mall's own host.
        assertFalse(client.shouldOverrideUrlLoading(page, "http://www.shop.example/wap.php?g=Wap&c=Goods&a=index"));
        // true means the client has taken over the link, which it does by starting another
        // activity.
        assertTrue(client.shouldOverrideUrlLoading(page, "http://news.example/today.html"));
        // That activity is an ACTION_VIEW intent whose data is the link, so the system opens it
        // outside the mall.
        Intent browser = shadowOf(city).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://news.example/today.html", browser.getDataString());
    }
}
