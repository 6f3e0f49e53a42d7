/*
 * Drives several user screens against the server routes in CommunityRoutes and checks both what
 * the screens show and what the routes recorded. Each test logs in or registers its own account
 * first. Where one screen opens another, the next screen is built from the intent the tap started,
 * so it receives the same extras. Because replies arrive asynchronously, every check of recorded
 * data waits first on visible state: a screen finishing, an adapter filling, a drawable changing
 * or a loading dialog closing.
 */
package com.gardarel.community.app.user;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.gardarel.community.CommunitySession;
import com.gardarel.community.R;
import com.gardarel.community.app.LoginActivity;
import com.gardarel.community.app.NeighborPartyActivity;
import com.gardarel.community.app.PartyInfoActivity;
import com.gardarel.community.app.PartyReleaseActivity;
import com.gardarel.community.app.ShopScaleDelActivity;
import com.gardarel.community.model.MyCarBean;
import com.gardarel.community.model.UserInfoBean;
import com.gardarel.community.utils.SharedPreUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import standin.CommunityRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Neighbourhood activities and merchant promotions, the profile, my cars. */
@RunWith(RobolectricTestRunner.class)
public class UserScreensTest {

    /**
     * Casts the view to TextView, so an id of any other view type throws ClassCastException.
     */
    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * An adapter can be set before its rows arrive, so both a non-null adapter and at least one
     * row are required.
     */
    private static void waitForItems(final ListView list) throws Exception {
        CommunitySession.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount() > 0;
            }
        });
    }

    /** An activity published with a photo and its picked days is listed and commented on; the merchant promotion opens its detail. */
    @Test
    public void activitiesAndPromotions() throws Exception {
        // neighbor_key 1 opens the activities list titled 活动召集, whose rows open PartyInfoActivity;
        // key 2 opens the merchant promotions, whose rows open ShopScaleDelActivity.
        CommunitySession.login("13800000035", "pw035");
        // the activities page's right button publishes an activity with a photo
        NeighborPartyActivity start = Robolectric.buildActivity(NeighborPartyActivity.class,
                new Intent().putExtra("neighbor_key", 1)).setup().get();
        start.findViewById(R.id.action_right).performClick();
        final PartyReleaseActivity release = Robolectric.buildActivity(PartyReleaseActivity.class,
                CommunitySession.started(PartyReleaseActivity.class)).setup().get();
        assertFalse(release.findViewById(R.id.action_right_img).isShown()); // only 发布 publishes
        ((EditText) release.findViewById(R.id.release_title_et)).setText("周末亲子游园");
        ((EditText) release.findViewById(R.id.release_content_et)).setText("周六上午九点南门集合");
        // Each date dialog is confirmed without stepping its pickers, so the fields keep the
        // dialog's initial values; the asserts below therefore compare with whatever the fields
        // show, not with fixed days.
        for (int date : new int[]{R.id.start_date_tv, R.id.end_date_tv}) {
            release.findViewById(date).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.dialog_set_time_confirm_btn).performClick();
        }
        ((GridView) release.findViewById(R.id.release_img_gv)).performItemClick(null, 0, 0);
        // The returned key is the name the photo was uploaded under, and the stored URL below is
        // built from it.
        String key = CommunitySession.pickPhoto(release, 40, 30);
        release.findViewById(R.id.action_right).performClick();
        // The publish reply finishes the screen, and PARTIES is read only after that.
        CommunitySession.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return release.isFinishing();
            }
        });
        // A URL ending in the key shows the publish carried the uploaded photo, not a local file.
        assertEquals("http://images.cdn.example/" + key, CommunityRoutes.PARTIES.get(0).getString("TP1"));
        // the picked days go out as yyyyMMdd
        assertEquals(text(release, R.id.start_date_tv).replace("-", ""), CommunityRoutes.PARTIES.get(0).getString("HDKSSJ"));
        // For example a field showing four digits, hyphen, two, hyphen, two is sent as those eight
        // digits with the hyphens dropped.
        assertEquals(text(release, R.id.end_date_tv).replace("-", ""), CommunityRoutes.PARTIES.get(0).getString("HDJSSJ"));

        NeighborPartyActivity parties = Robolectric.buildActivity(NeighborPartyActivity.class,
                new Intent().putExtra("neighbor_key", 1)).setup().get();
        assertEquals("活动召集", text(parties, R.id.action_title));
        ListView list = (ListView) parties.findViewById(R.id.party_lv);
        // The list is filled asynchronously, so its first row exists only after this wait.
        waitForItems(list);
        assertTrue(list.getChildAt(0).findViewById(R.id.party_info_web).isShown()); // the row shows the activity's text
        list.performItemClick(null, 0, 0);
        final PartyInfoActivity info = Robolectric.buildActivity(PartyInfoActivity.class,
                CommunitySession.started(PartyInfoActivity.class)).setup().get();
        final ListView comments = (ListView) info.findViewById(R.id.party_info_lv);
        // The adapter can exist before the detail has loaded, so the wait holds out for the first
        // row's title to match the published one.
        CommunitySession.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return comments.getAdapter() != null && ((TextView) comments.getAdapter().getView(0, null, comments)
                        .findViewById(R.id.party_info_title)).getText().toString().equals("周末亲子游园");
            }
        });
        // valueOf lets the check pass whether the route keeps YDSL as a number or as a string.
        assertEquals("1", String.valueOf(CommunityRoutes.PARTIES.get(0).get("YDSL"))); // the visit is counted
        // The comment and reply are posted by the session helper as this same account.
        CommunitySession.commentAndReply(info, "13800000035");

        NeighborPartyActivity sales = Robolectric.buildActivity(NeighborPartyActivity.class,
                new Intent().putExtra("neighbor_key", 2)).setup().get();
        ListView salesList = (ListView) sales.findViewById(R.id.party_lv);
        waitForItems(salesList);
        salesList.performItemClick(null, 0, 0);
        final ShopScaleDelActivity sale = Robolectric.buildActivity(ShopScaleDelActivity.class,
                CommunitySession.started(ShopScaleDelActivity.class)).setup().get();
        // An empty title means the promotion detail has not arrived yet.
        CommunitySession.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(sale, R.id.shop_scale_del_title_tv).length() > 0;
            }
        });
        assertEquals("社区便利店粮油九折", text(sale, R.id.shop_scale_del_title_tv));
        // The end date is shown after the 截止日期: label, with hyphens.
        assertEquals("截止日期:2016-10-31", text(sale, R.id.shop_scale_end_time_tv));
    }

    /** The sex picked on the profile goes to the server with the uploaded photo, and into user_data; the profile shows the photo, and so does the home at the next login. */
    @Test
    public void profileUpdate() throws Exception {
        CommunitySession.login("13800000039", "pw039");
        final UserInfoActivity profile = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        profile.findViewById(R.id.user_info_sex_click_rrly).performClick();
        // The sex dialog reuses its album row for the 女 choice, and tapping that row picks it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("女", ((TextView) dialog.findViewById(R.id.album_tv)).getText().toString());
        dialog.findViewById(R.id.album_tv).performClick();
        // the head row's dialog picks the new photo from the album; its upload sends the update
        profile.findViewById(R.id.user_info_head_click_rrly).performClick();
        // The picked photo is 40 pixels wide, so the waits below know it by a bitmap width of 40
        // and not by any earlier drawable.
        String key = CommunitySession.pickPhoto(profile, 40, 30);
        final ImageView head = (ImageView) profile.findViewById(R.id.user_info_head_iv);
        CommunitySession.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The head changes only after the upload reply, so a 40-pixel-wide bitmap shows
                // the new photo is in place.
                return head.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) head.getDrawable()).getBitmap().getWidth() == 40;
            }
        });
        assertEquals("女", text(profile, R.id.user_info_sex_right_tv));
        assertEquals("13800000039", CommunityRoutes.USER_UPDATES.get(0).getString("phone"));
        // The choice of 女 goes to the server as the code 2.
        assertEquals("2", CommunityRoutes.USER_UPDATES.get(0).getString("sex"));
        assertEquals("http://images.example/" + key, CommunityRoutes.USER_UPDATES.get(0).getString("photo_url"));
        // user_data holds a JSON array of user records, and its first entry must carry the
        // uploaded URL and still hold XMBH 1001.
        UserInfoBean saved = JSON.parseArray(SharedPreUtils.getString(CommunitySession.PREFS, "user_data"), UserInfoBean.class).get(0);
        assertEquals("http://images.example/" + key, saved.getZHTXURL());
        assertEquals("1001", saved.getXMBH());
        // logged in again, the home shows the photo the account saved
        final ImageView menuHead = (ImageView) CommunitySession.login("13800000039", "pw039").findViewById(R.id.menu_head_iv);
        // The fresh home loads the head from the saved URL, and the same width check proves it
        // shows the uploaded photo.
        CommunitySession.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return menuHead.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) menuHead.getDrawable()).getBitmap().getWidth() == 40;
            }
        });
    }

    /** A car added on the add screen is listed under my cars and can be deleted there. */
    @Test
    public void addListDeleteCar() throws Exception {
        CommunitySession.login("13800000040", "pw040");
        MyCarActivity cars = Robolectric.buildActivity(MyCarActivity.class).setup().get();
        // The add icon starts the add screen, which is built next from that intent.
        cars.findViewById(R.id.action_right_img).performClick();
        final AddCarsActivity add = Robolectric.buildActivity(AddCarsActivity.class,
                CommunitySession.started(AddCarsActivity.class)).setup().get();
        ((EditText) add.findViewById(R.id.add_card_no_et)).setText("粤B12345");
        add.findViewById(R.id.action_right).performClick();
        CommunitySession.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return add.isFinishing();
            }
        });
        // Cars are kept per account phone; the first entry must be the number just typed.
        assertEquals("粤B12345", CommunityRoutes.CARS.get("13800000040").get(0).getString("carNumber"));

        // A new list screen is built so the car is loaded from the server, not carried over from
        // the first list.
        final MyCarActivity list = Robolectric.buildActivity(MyCarActivity.class).setup().get();
        final ListView lv = (ListView) list.findViewById(R.id.my_car_lv);
        waitForItems(lv);
        assertEquals("粤B12345", ((MyCarBean) lv.getAdapter().getItem(0)).getCarNumber());
        // The row's holder view acts as the delete control for that car.
        lv.getAdapter().getView(0, null, lv).findViewById(R.id.holder).performClick();
        CommunitySession.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // An empty adapter means the delete reply reached the list; the route and the
                // empty view are checked after it.
                return lv.getAdapter().getCount() == 0;
            }
        });
        assertTrue(CommunityRoutes.CARS.get("13800000040").isEmpty());
        // With no cars left, the list swaps in its empty view.
        assertEquals(View.VISIBLE, list.findViewById(R.id.empty_view).getVisibility());
    }

    /** A car number typed with a space is kept without it. */
    @Test
    public void carNumberSentWithoutSpace() throws Exception {
        CommunitySession.login("13800000240", "pw240");
        // Built with no intent, since the save does not need the list's extras.
        final AddCarsActivity add = Robolectric.buildActivity(AddCarsActivity.class).setup().get();
        ((EditText) add.findViewById(R.id.add_card_no_et)).setText("粤B 12345");
        add.findViewById(R.id.action_right).performClick();
        CommunitySession.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return add.isFinishing();
            }
        });
        // Typed as 粤B 12345, the number is kept as 粤B12345, the same as one typed without the
        // space.
        assertEquals("粤B12345", CommunityRoutes.CARS.get("13800000240").get(0).getString("carNumber"));
    }

    /** An activity's start date on March 31st, moved to April, ends on April 30th. */
    @Test
    public void activityDateKeepsToMonthLength() throws Exception {
        CommunitySession.login("13800000135", "pw135");
        PartyReleaseActivity release = Robolectric.buildActivity(PartyReleaseActivity.class).setup().get();
        release.findViewById(R.id.start_date_tv).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The month is set to March first so that day 31 exists when picked; moving to April
        // afterwards must bring the day down to 30.
        pick((ViewGroup) dialog.findViewById(R.id.monthPicker), "03");
        pick((ViewGroup) dialog.findViewById(R.id.dayPicker), "31");
        pick((ViewGroup) dialog.findViewById(R.id.monthPicker), "04");
        dialog.findViewById(R.id.dialog_set_time_confirm_btn).performClick();
        String date = text(release, R.id.start_date_tv);
        // Only the month and day are checked, so the test holds whatever year the dialog starts
        // on.
        assertTrue(date, date.endsWith("-04-30"));
    }

    /** Taps the picker's down arrow until it shows the value. */
    private static void pick(ViewGroup picker, String value) {
        // Child 1 shows the current value and child 2 is the down arrow; the cap of 40 taps makes
        // a value the picker never reaches fail the assert below instead of looping forever.
        for (int i = 0; i < 40 && !value.equals(((TextView) picker.getChildAt(1)).getText().toString()); i++) {
            picker.getChildAt(2).performClick();
        }
        assertEquals(value, ((TextView) picker.getChildAt(1)).getText().toString());
    }

    /** A new password is saved on the CAS and the loading dialog closes with the answer. */
    @Test
    public void changePasswordClosesLoading() throws Exception {
        // The account is registered here, without logging in, because the change screen gets the
        // account from the login_account extra.
        CommunitySession.register("13800000236", "pw236");
        ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class,
                new Intent().putExtra("login_account", "13800000236")).setup().get();
        ((EditText) change.findViewById(R.id.new_password_et)).setText("newpw236");
        ((EditText) change.findViewById(R.id.next_password_et)).setText("newpw236");
        change.findViewById(R.id.submit_btn).performClick();
        // The loading dialog appears at submit and has to stay up until the answer is handled.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // After the change the app is expected to start the login screen; once that start is
        // found, the CAS record and the dialog are checked.
        CommunitySession.started(LoginActivity.class);
        // The CAS route keeps the new password as plain text under plainPassword.
        assertEquals("newpw236", CommunityRoutes.ACCOUNTS.get("13800000236").getString("plainPassword"));
        assertFalse(loading.isShowing());
    }

    /** The car number is checked before anything is sent. */
    @Test
    public void badCarNumberNotSent() throws Exception {
        CommunitySession.login("13800000140", "pw140");
        AddCarsActivity add = Robolectric.buildActivity(AddCarsActivity.class).setup().get();
        ((EditText) add.findViewById(R.id.add_card_no_et)).setText("12345");
        add.findViewById(R.id.action_right).performClick();
        // A number with no region prefix is refused with a toast before any request is made.
        assertEquals("车牌号码格式不正确", ShadowToast.getTextOfLatestToast());
        // A missing entry and an empty list both mean nothing was sent, since the route may never
        // have created one for this phone.
        assertTrue(CommunityRoutes.CARS.get("13800000140") == null || CommunityRoutes.CARS.get("13800000140").isEmpty());
    }
}
