/*
 * Opens TabActivity directly and identifies its tabs by the pager's current item together with the
 * checked radio button. Taps and EventBus codes both select pages, and the recover tab sends a
 * guest to login. A profile that is not complete goes to OverInfoActivity and the pager gets no
 * adapter. A logout event replaces every page fragment, push events open the order detail or an
 * invitation dialog, and two back presses leave the app. Each test sets up its user first, through
 * loginAs, LoginJobsTest.registerAs or direct API calls, and only then opens the tabs, so the
 * screen reads that state at start.
 */
package com.selvatro.sample.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.widget.RadioButton;

import com.selvatro.sample.R;
import com.selvatro.sample.ScreenTestBase;
import com.selvatro.sample.ui.login.LoginJobsTest;
import com.selvatro.sample.ui.login.ui.LoginActivity;
import com.selvatro.sample.ui.login.ui.OverInfoActivity;
import com.selvatro.sample.ui.my.beans.MsgListBean;
import com.selvatro.sample.ui.recover.ui.RecoverOrderDetailActivity;
import com.selvatro.sample.utils.ApiUtils;
import com.selvatro.sample.views.CustomViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lib.view.eventbus.EventBusUtils;
import lib.view.eventbus.EventCode;

import org.junit.Test;

/** The tab host: its tabs, the login it asks for, profile completion, push events and leaving the app. */
public class TabJobsTest extends ScreenTestBase {

    private TabActivity openTabs() throws Exception {
        // With isLoadSplash set to false the splash ad is skipped, and 1000 ms lets the start-up
        // requests answer.
        return host.launch(TabActivity.class, new Intent().putExtra("isLoadSplash", false), 1000);
    }

    private void assertTab(TabActivity tabs, int page, int radio) {
        // A tab counts as shown only when the pager page and the radio button agree.
        assertEquals(page, ((CustomViewPager) tabs.findViewById(R.id.viewpager)).getCurrentItem());
        assertTrue(((RadioButton) tabs.findViewById(radio)).isChecked());
    }

    @Test
    public void theFourTabsSwitchByTapOrByEventAndTheRecoverTabAsksAGuestToLogIn() throws Exception {
        TabActivity tabs = openTabs();
        click(R.id.radio_1);
        assertTab(tabs, TabActivity.TAB_page1, R.id.radio_1);
        click(R.id.radio_3);
        assertTab(tabs, TabActivity.TAB_page3, R.id.radio_3);
        click(R.id.radio_2);
        // A guest tapping radio_2 gets the login screen instead, while the host stays on page 3
        // with radio_3 checked.
        assertTrue(top() instanceof LoginActivity);
        assertTab(tabs, TabActivity.TAB_page3, R.id.radio_3);
        top().finish();
        host.run(500);

        int[] radios = {R.id.radio_0, R.id.radio_1, R.id.radio_2, R.id.radio_3};
        for (int page = 0; page < 4; page++) {
            // Assumes the SELECT_TAB codes are consecutive: for page 2 it sends SELECT_TAB_0 + 2
            // and expects page 2 with radio_2 checked. Unlike the tap, the event selects the
            // recover tab even for a guest.
            EventBusUtils.sendMessageEvent(EventCode.SELECT_TAB_0 + page, null);
            host.run(100);
            assertTab(tabs, page, radios[page]);
        }
    }

    @Test
    public void aLoggedInUserWithoutAnEstateOrARecyclerWithoutAServiceRangeIsSentToProfileCompletionAndGetsNoTabs() throws Exception {
        // A freshly registered user has no estate yet.
        LoginJobsTest.registerAs(host, app, "13900000009");
        TabActivity tabs = openTabs();
        assertTrue(top() instanceof OverInfoActivity);
        assertNull(((CustomViewPager) tabs.findViewById(R.id.viewpager)).getAdapter());
        // Ends this run so that the next openTabs starts over and reads the updated profile.
        host.stop();

        Map<String, Object> map = new HashMap<>();
        map.put("user_type", "2");
        map.put("estate_id", "3");
        // Turns the user into a recycler with an estate but still no service range, which is also
        // sent to profile completion.
        ApiUtils.getApiService().requestOverUserInfo(map).blockingFirst();
        tabs = openTabs();
        assertTrue(top() instanceof OverInfoActivity);
        assertNull(((CustomViewPager) tabs.findViewById(R.id.viewpager)).getAdapter());
    }

    @Test
    public void aLogoutEventRebuildsTheTabsWithNewPages() throws Exception {
        loginAs(HOUSEHOLD);
        TabActivity tabs = openTabs();
        // Keeps the page fragments so they can be compared by identity after the logout.
        List<Fragment> before = pages(tabs);
        assertEquals(4, before.size());

        EventBusUtils.sendMessageEvent(EventCode.APP_LOGOUT_SUCCEED, "");
        host.run(500);
        List<Fragment> after = pages(tabs);
        assertEquals(4, after.size());
        // Every page after the event must be a new fragment instance.
        for (Fragment page : after) assertFalse(before.contains(page));
    }

    /** the fragments whose views the pager shows */
    private static List<Fragment> pages(TabActivity tabs) {
        // Keeps only fragments whose root view sits directly in the pager, which leaves out any
        // fragment the manager holds with no view or with its view elsewhere.
        List<Fragment> pages = new ArrayList<>();
        for (Fragment f : tabs.getSupportFragmentManager().getFragments()) {
            if (f.getView() != null && f.getView().getParent() == tabs.findViewById(R.id.viewpager)) pages.add(f);
        }
        return pages;
    }

    @Test
    public void pushEventsOpenTheOrderDetailOrTheFamilyInvitationWhoseConfirmJoinsTheFamily() throws Exception {
        loginAs(HOUSEHOLD);
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", RECYCLER);
        // As the household, invites RECYCLER to the family. Then, as RECYCLER, it reads the first
        // type-2 message, whose text and object id build the push payload below.
        ApiUtils.getApiService().requestYQFamilyByPhone(map).blockingFirst();
        loginAs(RECYCLER);
        map.put("type", 2);
        map.put("page", 1);
        MsgListBean.DataBeanXX.DataBeanX.DataBean msg = ApiUtils.getApiService().requestMsgListByType(map).blockingFirst().getData().getData().getData().get(0);
        TabActivity tabs = openTabs();

        // A type-1 push carries order_sn, which reaches the order detail screen as its extSn
        // extra.
        EventBusUtils.sendMessageEvent(EventCode.NOTIFY_JPUSH, "{\"type\":1,\"order_sn\":\"RS202406010002\"}");
        host.run(500);
        assertTrue(top() instanceof RecoverOrderDetailActivity);
        assertEquals("RS202406010002", top().getIntent().getStringExtra("extSn"));
        top().finish();
        host.run(500);

        // A type-2 push built from that message shows a dialog. Its confirm button joins the
        // family, and the tab host stays on top.
        EventBusUtils.sendMessageEvent(EventCode.NOTIFY_JPUSH_SHOW, "{\"type\":2,\"subject\":\"" + msg.getMessage() + "\",\"invite_id\":\"" + msg.getObject() + "\"}");
        host.run(500);
        assertNotNull(dialog());
        click("确认");
        assertEquals("已加入家庭", toast());
        assertTrue(top() == tabs);
    }

    @Test
    public void backTwiceClosesTheApp() throws Exception {
        openTabs();
        // The first back only shows the exit hint toast. The second, 200 ms later, finishes the
        // tab host and leaves no activity.
        pressBack();
        assertEquals("再按一次退出程序", toast());
        assertTrue(top() instanceof TabActivity);
        pressBack();
        assertNull(top());
    }

    private void pressBack() throws Exception {
        // Unlike the pressBack in StartTest, this one does not check the result of the key down.
        top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        host.run(200);
    }
}
