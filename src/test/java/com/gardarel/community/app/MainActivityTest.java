/*
 * Robolectric tests of the tabbed home screen, driven as a user would drive it. Each test logs a
 * household in through CommunitySession, or opens the activity directly after its own login. The
 * activity is built with its banners stopped between create and start, so every later lifecycle
 * step runs without them. Tests then find tab fragments by class, click views, and poll with
 * CommunitySession.waitFor until the answers from CommunityRoutes have reached the views. Tests
 * seed the static CommunityRoutes lists (POSTS, NOTICES) and flags before or during a test, and
 * the @After hook idles the main looper so queued work does not spill into the next test.
 */
package com.gardarel.community.app;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.gardarel.community.CommunitySession;
import com.gardarel.community.R;
import com.gardarel.community.model.NewsBean;
import com.gardarel.community.model.ReadilyShootBean;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.concurrent.Callable;

import standin.CommunityRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The property tiles of the tabbed home, marking a tile's news read, the neighbourhood tab. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Set by each call to open(); noticeMarkedRead keeps it to pause and resume the same activity
     * instance that the test is checking.
     */
    private ActivityController<MainActivity> controller;

    /** The tabbed home of a logged-in household, its home tab's banner thread stopped. */
    private MainActivity main(String phone) throws Exception {
        // The password is "pw" followed by the phone's characters from index 8 on. That is the
        // last three digits of an 11-digit number, so the phone must be longer than 8 characters
        // or substring throws.
        CommunitySession.login(phone, "pw" + phone.substring(8));
        return open();
    }

    private MainActivity open() {
        // Only create() runs here, so stopBanners acts on a created activity before start, resume
        // and visible.
        controller = Robolectric.buildActivity(MainActivity.class).create();
        CommunitySession.stopBanners(controller.get());
        // postCreate gets null because the activity has no saved state to restore.
        return controller.start().postCreate(null).resume().visible().get();
    }

    /**
     * Returns the first fragment in the support manager that is an instance of cls. If no such
     * fragment exists it fails with the class's simple name rather than returning null.
     */
    private static Fragment tab(MainActivity main, Class<? extends Fragment> cls) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError(cls.getSimpleName() + " not shown");
    }

    /**
     * Polls the view's visibility through CommunitySession.waitFor until it equals the expected
     * View constant.
     */
    private static void waitVisible(final View view, final int visibility) throws Exception {
        CommunitySession.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return view.getVisibility() == visibility;
            }
        });
    }

    @After
    public void drainLooper() {
        // Runs every task still queued on the main looper after each test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The banner shows the property's pictures and each tile opens its screen. */
    @Test
    public void propertyTiles() throws Exception {
        MainActivity main = main("13800000021");
        View page = tab(main, HomePagerFragment.class).getView();
        // The banner's adapter stays null until the property's pictures have been loaded, which
        // the poll below waits for.
        final ViewPager banner = (ViewPager) page.findViewById(R.id.main_adv_vp);
        CommunitySession.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return banner.getAdapter() != null;
            }
        });
        // The points container holds one dot per banner picture, so a count of 1 means exactly one
        // picture came back.
        assertEquals(1, ((android.view.ViewGroup) page.findViewById(R.id.points)).getChildCount()); // one picture, one dot
        // tiles and screens are parallel arrays: the click on tiles[i] must start screens[i], so
        // both orders have to change together.
        int[] tiles = {R.id.property_repair_lin, R.id.property_notice_lin, R.id.people_service_lin, R.id.complaint_suggest_lin,
                R.id.house_lease_lin, R.id.property_fee_lin, R.id.car_park_rel, R.id.cloud_talk_rel, R.id.cloud_inspector_rel,
                R.id.open_door_rel};
        Class<?>[] screens = {RepairPropertyActivity.class, PropertyNoticeActivity.class, PeopleServiceActivity.class,
                ComplaintSuggestionActivity.class, HouseRentActivity.class, PropertyFeeActivity.class, ParkingActivity.class,
                CloudIntercomActivity.class, CloudMonitorActivity.class, OpenDoorActivity.class};
        // Every tile is clicked on the same activity, and CommunitySession.started checks the
        // screen for that index before the next click.
        for (int i = 0; i < tiles.length; i++) {
            main.findViewById(tiles[i]).performClick();
            CommunitySession.started(screens[i]);
        }
    }

    /** Opening the notices marks them read on the server; the red dot goes once the page shows again. */
    @Test
    public void noticeMarkedRead() throws Exception {
        MainActivity main = main("13800000022");
        View dot = tab(main, HomePagerFragment.class).getView().findViewById(R.id.notice_red_circle);
        // Waiting for the red dot first shows that an unread notice exists before it is opened.
        waitVisible(dot, View.VISIBLE);
        main.findViewById(R.id.property_notice_lin).performClick();
        // The TIPS entry for this household has postFlag "1" once the server has recorded the
        // notices as read.
        CommunitySession.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "1".equals(CommunityRoutes.TIPS.get("13800000022").getString("postFlag"));
            }
        });
        // The dot is only checked after pause and resume, because the page re-reads the read state
        // when it shows again.
        controller.pause().resume();
        waitVisible(dot, View.GONE);
    }

    /** The neighbourhood tab lists the village's posts, a neighbour's included, ten at a time, newest first; a post's detail. */
    @Test
    public void neighborFeed() throws Exception {
        // Each post is inserted at index 0, so the one with i = 10 ends up first. Its timestamp's
        // minute field is 10 + i = 20, the newest of the 11. With 11 posts the first page of 10
        // leaves exactly one (i = 0) for load-more.
        for (int i = 0; i < 11; i++) {
            CommunityRoutes.POSTS.add(0, JSON.parseObject("{\"SSPBH\":\"" + (9000 + i) + "\",\"SSPLB\":\"2\",\"SSPBT\":\"\","
                    + "\"SSPNR\":\"羽毛球约起" + i + "\",\"FBR\":\"王五\",\"FBRNC\":\"王五\",\"FBRSJH\":\"13800009999\","
                    + "\"FBSJ\":\"2016101610" + (10 + i) + "00\",\"YDSL\":\"0\",\"commentCount\":\"0\",\"pointCount\":\"0\"}"));
        }
        MainActivity main = main("13800000023");
        main.findViewById(R.id.main_bar_neighborhood_lin).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        final ListView feed = (ListView) tab(main, NeighborFragment.class).getView().findViewById(R.id.fragment_neighbor_lv);
        // The wrapped adapter counts only posts, so 10 here is one full page.
        waitPosts(feed, 10);
        assertEquals("羽毛球约起10", post(feed, 0).getSSPNR());
        // "查看更多" (the list's footer) asks for the posts older than the last one shown
        feed.getAdapter().getView(feed.getAdapter().getCount() - 1, null, feed).performClick();
        waitPosts(feed, 11);
        // After load-more the single older post (i = 0) is appended at wrapped index 10.
        assertEquals("羽毛球约起0", post(feed, 10).getSSPNR());
        // a post's card shows its date and opens its detail
        View card = ((HeaderViewListAdapter) feed.getAdapter()).getWrappedAdapter().getView(0, null, feed);
        // The card shows only the date part of post i = 10's timestamp, formatted with dashes.
        assertEquals("2016-10-16", ((TextView) card.findViewById(R.id.item_neighver_timem_tv)).getText().toString());
        card.performClick();
        // The detail screen is built from the intent the card click started, so it receives that
        // post's data.
        final NeighborInfoActivity detail = Robolectric.buildActivity(NeighborInfoActivity.class,
                CommunitySession.started(NeighborInfoActivity.class)).setup().get();
        CommunitySession.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((TextView) detail.findViewById(R.id.neighbor_name_tv)).getText().length() > 0;
            }
        });
        // The detail also shows hour and minute after two spaces. The minute 20 comes from 10 + 10
        // in the seeded timestamp.
        assertEquals("2016-10-16  10:20", ((TextView) detail.findViewById(R.id.neighbor_time_tv)).getText().toString());
        // the like icon is marked once the post is liked
        final ImageView like = (ImageView) detail.findViewById(R.id.party_info_like_iv);
        // Before the like, the icon must not come from the liked resource, so the later poll
        // proves that the click changed it.
        assertNotEquals(R.mipmap.details_praise_in, shadowOf(like.getDrawable()).getCreatedFromResId());
        detail.findViewById(R.id.party_info_like_ll).performClick();
        CommunitySession.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(like.getDrawable()).getCreatedFromResId() == R.mipmap.details_praise_in;
            }
        });
        CommunitySession.commentAndReply(detail, "13800000023");
        // the feed dragged back to its top and pulled down reloads its newest ten and the property's pictures: the
        // post with its comments and like counted, each post once (no load-more of the newest page while it refreshes)
        do {
            drag(feed);
        } while (feed.getFirstVisiblePosition() > 0);
        drag(feed);
        // The latest dialog is taken as the refresh's loading dialog, so waiting for it to close
        // marks the end of the refresh.
        final Dialog loading = ShadowDialog.getLatestDialog();
        final ViewGroup points = (ViewGroup) feed.findViewById(R.id.points);
        CommunitySession.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Each poll advances the looper by 100 ms, so after about five polls the 500 ms
                // delay has passed.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the feed ends its refresh 500 ms after the reply
                return !loading.isShowing() && points.getChildCount() > 0;
            }
        });
        CommunitySession.handleOkGoAnswers();
        java.util.Set<String> shown = new java.util.HashSet<>();
        // HashSet.add returns false on a repeated post id, which fails the assertion with the
        // duplicated post's content.
        for (int i = 0; i < ((HeaderViewListAdapter) feed.getAdapter()).getWrappedAdapter().getCount(); i++) {
            assertTrue("shown twice: " + post(feed, i).getSSPNR(), shown.add(post(feed, i).getSSPBH()));
        }
        // Exactly 10 means the refresh replaced the list with the newest page; the older post that
        // load-more had added is gone.
        assertEquals(10, shown.size());
        card = ((HeaderViewListAdapter) feed.getAdapter()).getWrappedAdapter().getView(0, null, feed);
        // The card counts 2 comments, the comment and the reply from commentAndReply, and 1 like,
        // from the like click.
        assertEquals("2", ((TextView) card.findViewById(R.id.item_neighver_redanum_tv)).getText().toString());
        assertEquals("1", ((TextView) card.findViewById(R.id.item_neighver_goodnum_tv)).getText().toString());
        // the 社区活动/商家促销 bar stays off the banner while the reloaded feed rests at its top, and spans the page
        // once the banner has scrolled off
        View page = tab(main, NeighborFragment.class).getView();
        View bar = page.findViewById(R.id.fragment_bar_ll);
        // The bar's visibility and width are only checked after a real measure and layout at 480
        // by 800.
        layOut(page);
        assertEquals(View.GONE, bar.getVisibility());
        // Scrolling 300 px takes the banner header out of view, which brings the bar in.
        feed.scrollListBy(300);
        layOut(page);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(page.getWidth() - page.getPaddingLeft() - page.getPaddingRight(), bar.getWidth());
        // No layOut is needed before this check, so the scroll itself hides the bar again.
        feed.scrollListBy(-300);
        assertEquals(View.GONE, bar.getVisibility());
    }

    /**
     * Measures and lays out the page at exactly 480 by 800, so view sizes and positions are fixed
     * for the assertions.
     */
    private static void layOut(View page) {
        page.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        page.layout(0, 0, 480, 800);
    }

    /** Drags a finger 600 px down the middle of the list, on a screen tall enough for the whole feed. */
    private static void drag(ListView list) {
        // The list is made 4000 px tall so that all eleven rows plus the header can be laid out at
        // once.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        long t = SystemClock.uptimeMillis();
        // The gesture goes down at y 1000 and then makes 12 moves from 1050 to 1600 in 50 px
        // steps, timed (y − 900) / 10, that is 15 to 70 ms. It lifts at 80 ms at y 1600, a 600 px
        // drag in total.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 1000, 0));
        for (int y = 1050; y <= 1600; y += 50) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + (y - 900) / 10, MotionEvent.ACTION_MOVE, 200, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, 200, 1600, 0));
    }

    /**
     * Index i counts posts in the wrapped adapter, not positions in the list, so the header and
     * footer are not part of it.
     */
    private static ReadilyShootBean post(ListView feed, int i) {
        return (ReadilyShootBean) ((HeaderViewListAdapter) feed.getAdapter()).getWrappedAdapter().getItem(i);
    }

    /**
     * The adapter is null until the first load, which is why the poll checks it before the cast.
     */
    private static void waitPosts(final ListView feed, final int count) throws Exception {
        CommunitySession.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return feed.getAdapter() != null && ((HeaderViewListAdapter) feed.getAdapter()).getWrappedAdapter().getCount() == count;
            }
        });
    }

    /** From the neighbourhood tab to the shop tab: the shop label stands out alone and the release button goes. */
    @Test
    public void neighborhoodToShopTab() throws Exception {
        MainActivity main = main("13800000025");
        main.findViewById(R.id.main_bar_neighborhood_lin).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // On the neighbour tab the release button in the action bar is shown.
        assertEquals(View.VISIBLE, main.findViewById(R.id.action_right_main_img).getVisibility());
        main.findViewById(R.id.main_bar_factory_lin).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The highlight is the title colour: only the shop label may carry it after the switch.
        int highlight = main.getResources().getColor(R.color.title_bg_color);
        assertEquals(highlight, ((TextView) main.findViewById(R.id.main_bar_factory_tv)).getCurrentTextColor());
        assertNotEquals(highlight, ((TextView) main.findViewById(R.id.main_bar_neighborhood_tv)).getCurrentTextColor());
        assertEquals(View.GONE, main.findViewById(R.id.action_right_main_img).getVisibility());
    }

    /** A village without the neighbour feed: the property's news in the pull-to-refresh list, reloaded by pulling down. */
    @Test
    public void newsPullToRefresh() throws Exception {
        // villageFlag is "0" only while this login runs, so the household's village is set up
        // without the neighbour feed. It is restored to "1" straight after the login.
        CommunityRoutes.villageFlag = "0";
        CommunitySession.login("13800000024", "pw024");
        CommunityRoutes.villageFlag = "1";
        // open() is used instead of main() because the login has already been done above.
        MainActivity main = open();
        main.findViewById(R.id.main_bar_neighborhood_lin).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        final PullToRefreshListView news = (PullToRefreshListView) tab(main, NeighborFragment.class).getView()
                .findViewById(R.id.fragment_news_lv);
        assertEquals(View.VISIBLE, news.getVisibility());
        // The news list starts with the two notices the routes already hold.
        CommunitySession.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return news.getRefreshableView().getAdapter() != null && news.getRefreshableView().getAdapter().getCount() == 2;
            }
        });
        // A third notice is put at the front of the list so the reload can be told apart from the
        // first load. The finally block removes it again.
        CommunityRoutes.NOTICES.add(0, JSON.parseObject("{\"GGBH\":\"3\",\"TP\":\"\",\"FBBT\":\"消防演练\",\"FBR\":\"物业服务中心\","
                + "\"FBNR\":\"周五下午消防演练。\",\"FBSJ\":\"20161016090000\"}"));
        try {
            // pull the list down from its top
            news.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            news.layout(0, 0, 480, 800);
            long t = SystemClock.uptimeMillis();
            // The gesture goes down at y 100 and lifts at y 500, a 400 px pull from the top, in 10
            // ms steps.
            float[] ys = {100, 150, 300, 500};
            news.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, ys[0], 0));
            news.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 200, ys[1], 0));
            news.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 200, ys[2], 0));
            news.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 200, ys[3], 0));
            // A shown header right after the release means the pull started a refresh.
            assertTrue(news.isHeaderShown());
            CommunitySession.waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    // Each poll advances the looper 200 ms so the delayed end of the refresh can
                    // run.
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); // the list ends its refresh 200 ms after the reply
                    return news.getRefreshableView().getAdapter().getCount() == 3 && !news.isHeaderShown();
                }
            });
            // The newly added notice is first in the list, so the news is newest first.
            assertEquals("消防演练", ((NewsBean) news.getRefreshableView().getAdapter().getItem(0)).getFBBT());
        } finally {
            CommunityRoutes.NOTICES.remove(0);
        }
    }
}
