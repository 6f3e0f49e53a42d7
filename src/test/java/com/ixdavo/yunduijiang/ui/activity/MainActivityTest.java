package com.ixdavo.yunduijiang.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardarel.community.CommunitySession;
import com.gardarel.community.R;
import com.ixdavo.yunduijiang.IntercomSession;
import com.ixdavo.ifationhome.view.SwitchButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import standin.IntercomRoutes;
import standin.QiniuRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** The home page picks the user's community, shows its name and stores the upload parameters. */
    @Test
    public void homePageSelectsCommunity() throws Exception {
        IntercomSession.login();
        IntercomSession.waitFor(() -> !IntercomSession.pref("qiniu_token").isEmpty());
        assertEquals("金山小区", ((TextView) IntercomSession.home.findViewById(R.id.action_title)).getText().toString());
        assertEquals("GC0001", IntercomSession.pref("ixdavo_share_app_community_code"));
    }

    /** The home checks the session with this phone's push id; once the account logs in on another phone it returns to login. */
    @Test
    public void otherPhoneLoginEndsSession() throws Exception {
        IntercomSession.login();
        IntercomSession.cloudLogin("another-phone");
        Robolectric.buildActivity(MainActivity.class).setup();
        // the session check sends login its error code (1: logged in elsewhere); other requests only find the token spent
        IntercomSession.waitFor(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return next != null && next.getIntExtra("user_error_code_key_key", 0) == 1;
        });
        // the homes' other answers (the spent token also sends them to login) are handled before the next test
        CommunitySession.handleOkGoAnswers();
    }

    /** Logs in and shows the Me tab once the user's profile has been fetched. */
    private static MainActivity openMePage() throws Exception {
        IntercomSession.login();
        final MainActivity a = IntercomSession.home;
        IntercomSession.tap(a.getWindow(), "我");
        // the tapped tab lights up
        TextView tab = (TextView) a.findViewById(R.id.main_llay_my_tv);
        assertTrue(tab.isShown() && "我".contentEquals(tab.getText()));
        assertEquals(Color.parseColor("#0092cd"), tab.getCurrentTextColor());
        IntercomSession.waitFor(() -> a.findViewById(R.id.mepage_user_telnum_tv) != null
                && ((TextView) a.findViewById(R.id.mepage_user_telnum_tv)).getText().length() > 0);
        return a;
    }

    /** On the Me page the phone-answer switch sends both switches to the cloud (0 on, 1 off). */
    @Test
    public void mePageSwitchSendsState() throws Exception {
        final MainActivity a = openMePage();
        final SwitchButton phone = (SwitchButton) a.findViewById(R.id.switch_call_phone);
        final boolean was = phone.isRight;
        phone.performClick();
        IntercomSession.waitFor(() -> IntercomRoutes.switches(IntercomSession.USER)[1] == (was ? 1 : 0));
        assertEquals(!was, phone.isRight);
        // the page's own handling of the reply: its loading dialog is gone
        IntercomSession.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /** Opens 个人信息 from the Me page's row, showing the fetched user's name and house. */
    private static UserInfoActivity openUserInfo() throws Exception {
        final MainActivity a = openMePage();
        IntercomSession.pauseForClick();
        a.findViewById(R.id.fragment_me_setting_click).performClick();
        UserInfoActivity u = Robolectric.buildActivity(UserInfoActivity.class,
                IntercomSession.started(UserInfoActivity.class)).setup().get();
        assertEquals("张三", ((TextView) u.findViewById(R.id.user_info_nickname_tv)).getText().toString());
        assertTrue(((TextView) u.findViewById(R.id.user_info_adress_tv)).getText().toString().startsWith("1栋-1单元-"));
        return u;
    }

    /** Waits until the view shows a picture whose middle is of the colour (JPEG's rounding allowed). */
    private static void waitShows(final ImageView view, final int color) throws Exception {
        IntercomSession.waitFor(() -> {
            Bitmap shown = view.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) view.getDrawable()).getBitmap() : null;
            int p = shown == null ? 0 : shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
            return shown != null && Math.abs(Color.red(p) - Color.red(color)) + Math.abs(Color.green(p) - Color.green(color))
                    + Math.abs(Color.blue(p) - Color.blue(color)) < 16;
        });
    }

    /**
     * The Me page's 个人信息 row opens the profile screen with the fetched user, showing name and house;
     * 头像 offers 相册, whose photo goes up to the cloud's storage, becomes the user's head and shows; 查看大图 then shows
     * it as the cloud serves it.
     */
    @Test
    public void mePageOpensUserInfo() throws Exception {
        UserInfoActivity u = openUserInfo();
        IntercomSession.pauseForClick();
        IntercomSession.tap(u.getWindow(), "头像");
        IntercomSession.tap(ShadowDialog.getLatestDialog().getWindow(), "相册");
        File photo = new File(u.getCacheDir(), "photo.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (OutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(u).receiveResult(shadowOf(u).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        waitShows((ImageView) u.findViewById(R.id.user_info_head_cimg), Color.BLUE);
        assertTrue(QiniuRoutes.FILES.containsKey(u.imgurl));
        IntercomSession.pauseForClick();
        IntercomSession.tap(u.getWindow(), "头像");
        IntercomSession.tap(ShadowDialog.getLatestDialog().getWindow(), "查看大图");
        CheckDetailsImgActivity big = Robolectric.buildActivity(CheckDetailsImgActivity.class,
                IntercomSession.started(CheckDetailsImgActivity.class)).setup().get();
        waitShows((ImageView) big.findViewById(R.id.check_details_img_iv), Color.BLUE);
    }

    /** On a fresh install 头像 → 拍照 asks for what it needs; once that is allowed, 拍照 hands the camera a file of the app's; the picture it takes there goes up and shows as 相册's does. */
    @Test
    public void userInfoTakesPhoto() throws Exception {
        UserInfoActivity u = openUserInfo();
        IntercomSession.pauseForClick();
        IntercomSession.tap(u.getWindow(), "头像");
        IntercomSession.tap(ShadowDialog.getLatestDialog().getWindow(), "拍照");
        // the user allows exactly what the screen asks for (a zero result is PERMISSION_GRANTED), then taps 拍照 again
        ShadowActivity.PermissionsRequest asked = shadowOf(u).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        u.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        IntercomSession.pauseForClick();
        IntercomSession.tap(u.getWindow(), "头像");
        IntercomSession.tap(ShadowDialog.getLatestDialog().getWindow(), "拍照");
        Intent camera = shadowOf(u).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // the camera writes its picture through the address it was handed
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (OutputStream out = u.getContentResolver().openOutputStream((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        shadowOf(u).receiveResult(camera, Activity.RESULT_OK, null);
        waitShows((ImageView) u.findViewById(R.id.user_info_head_cimg), Color.RED);
        assertTrue(QiniuRoutes.FILES.containsKey(u.imgurl));
    }
}
