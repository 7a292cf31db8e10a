/*
 * Logs in a seed user or stays a guest, opens the tab host on the Home tab, and walks through the
 * home figures and ranking, the eco card, its bill lists, the estate ranking, recharge with its
 * records, and withdraw records. Each shown text is compared with the seeded server data. The
 * helpers read lists in two ways: by what is actually laid out (column) or by the adapter's data
 * (size). Pulls and taps are sent as synthetic touch events, and host time is advanced after each
 * action so that replies arrive. Many tests switch host.server.setReachable off to make the next
 * requests fail, then check the network toast and what the screen keeps.
 */
package com.selvatro.sample.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selvatro.sample.R;
import com.selvatro.sample.ScreenTestBase;
import com.selvatro.sample.ui.TabActivity;
import com.selvatro.sample.ui.home.ui.CardActivity;
import com.selvatro.sample.ui.home.ui.CardBillListActivity;
import com.selvatro.sample.ui.home.ui.RankListActivity;
import com.selvatro.sample.ui.home.ui.RechargeActivity;
import com.selvatro.sample.ui.home.ui.RechargeRecordActivity;
import com.selvatro.sample.ui.home.ui.WithdrawRecordActivity;
import com.selvatro.sample.ui.login.ui.LoginActivity;
import com.selvatro.sample.ui.my.ui.MsgActivity;
import com.selvatro.sample.ui.my.ui.QRActivity;
import com.selvatro.sample.net.IApiService;
import com.selvatro.sample.ui.login.beans.RegisterBean;
import com.selvatro.sample.utils.ApiUtils;
import com.selvatro.sample.utils.SPUtils;
import com.alipay.sdk.app.PayTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** The Home tab, the eco card, bills, ranking, recharge and withdraw records, against the backend stand-in. */
public class HomeJobsTest extends ScreenTestBase {

    // ------------------------------------------------------------ helpers

    /** the tab host as the start-up opens it (no splash ad), on the Home tab; returns the tab's view */
    private View openHome() throws Exception {
        // Three seconds lets all of the Home tab's start-up requests answer before its views are
        // read.
        host.launch(TabActivity.class, new Intent().putExtra("isLoadSplash", false), 3000);
        for (Fragment f : ((TabActivity) top()).getSupportFragmentManager().getFragments()) {
            // Takes the HomeFragment that has a view, because the manager can also list fragments
            // without one.
            if (f instanceof HomeFragment && f.getView() != null) return f.getView();
        }
        throw new AssertionError("no Home tab");
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** the texts a list's rows show in the view id, in order: those laid out within their row (the empty view is no row) */
    private static List<String> column(RecyclerView rv, int id) {
        List<String> l = new ArrayList<>();
        // Walks the laid-out child rows, not the adapter. A text counts only if it has width and
        // its right edge, measured from the row's left, lies within the row. For example, in a row
        // 1080 wide, a text 200 wide at offset 800 counts (800 + 200 ≤ 1080), but the same text at
        // offset 900 does not.
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            TextView t = row.findViewById(id);
            int[] at = new int[2], in = new int[2];
            if (t == null) continue;
            t.getLocationInWindow(at);
            row.getLocationInWindow(in);
            if (t.getWidth() > 0 && at[0] - in[0] + t.getWidth() <= row.getWidth()) l.add(t.getText().toString());
        }
        return l;
    }

    private static int size(RecyclerView rv) {
        // Counts the items in the adapter's data list, whether or not they are on screen.
        return ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size();
    }

    /** scrolls a list to its end, where it asks for its next page */
    private void scrollToEnd(RecyclerView rv) throws Exception {
        // Scrolls to the adapter's last position, which is what makes the list ask for its next
        // page. 1500 ms lets that request answer.
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        host.run(1500);
    }

    /** pulls a swipe-to-refresh layout down by 200dp, as a finger does */
    private void pull(SwipeRefreshLayout swipe) throws Exception {
        drag(swipe);
        host.run(1000);
    }

    /** the finger's pull alone, with no time yet for the app's request to be answered */
    private static void drag(SwipeRefreshLayout swipe) {
        // Converts the 200 dp pull to pixels. For example, at density 2.0 the finger moves from y
        // 10 to y 410, down the middle of the layout.
        float x = swipe.getWidth() / 2f, d = 200 * swipe.getResources().getDisplayMetrics().density;
        long t = SystemClock.uptimeMillis();
        // Down, move and up are 100 ms apart in event time, so the layout sees one continuous drag
        // from near its top.
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x, 10 + d, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, 10 + d, 0));
    }

    /** touches a view at its centre as a finger does (which also moves the focus) */
    private void tap(View v) throws Exception {
        int[] xy = new int[2];
        v.getLocationInWindow(xy);
        // Finds the centre in window coordinates and dispatches the touch to the root view, so it
        // is routed as the window would route it and the focus moves to the touched view.
        float x = xy[0] + v.getWidth() / 2f, y = xy[1] + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        host.run(500);
    }

    /** presses the keyboard's Next in a text field, which moves the focus on to the next view */
    private void next(EditText field) throws Exception {
        // Calls the field's editor action directly, as the keyboard's Next key would.
        field.onEditorAction(EditorInfo.IME_ACTION_NEXT);
        host.run(500);
    }

    /** the recharge's amount to pay: the tv_price beside the list of preset amounts, whose rows use the same id */
    private String price() {
        View list = view(R.id.rel_list);
        ViewGroup page = (ViewGroup) list.getParent();
        for (int i = 0; i < page.getChildCount(); i++) {
            // Skips the list itself, whose rows also hold tv_price, and takes the first other
            // child of the page that contains one.
            View t = page.getChildAt(i) == list ? null : page.getChildAt(i).findViewById(R.id.tv_price);
            if (t != null) return ((TextView) t).getText().toString();
        }
        throw new AssertionError("no amount to pay");
    }

    /** a new household of the estate 望京花园, registered and with its profile completed through the API */
    private void newHousehold(String phone) {
        IApiService api = ApiUtils.getApiService();
        // Asks for a code, registers with the code the server last issued for that number, and
        // saves the token so the profile call is made as the new user. The profile is completed
        // with user_type 1 on estate_id 1. SP_USER_TOKEN is left as the new user's token, so a
        // test must call loginAs afterwards to act as someone else.
        api.requestCodeByPhone(params("mobile", phone, "type", "1")).blockingFirst();
        RegisterBean.DataBeanX.DataBean user = api.requestRegisterByPhone(params("mobile", phone, "password", "abc123",
                "code", host.server.lastCode(phone, "1"))).blockingFirst().getData().getData();
        SPUtils.put(app, "SP_USER_TOKEN", user.getToken().getUser_token());
        api.requestOverUserInfo(params("user_type", 1, "estate_id", 1)).blockingFirst();
    }

    // ------------------------------------------------------------ Home tab

    @Test
    public void homeTabShowsTheUsersFiguresAndTheEstateRankingAndOpensTheQrCode() throws Exception {
        loginAs(HOUSEHOLD);
        View home = openHome();
        assertEquals("一起来分类，这就是未来", text(home, R.id.tv_title));
        // These are HOUSEHOLD's seeded points, gold and rank. The ranking rows follow in
        // descending points: 1320, 1260, 980, 760.
        assertEquals("2240", text(home, R.id.tv_intergral));
        assertEquals("58", text(home, R.id.tv_greengold));
        assertEquals("3", text(home, R.id.tv_rank));
        assertEquals(Arrays.asList("吴阿姨", "张阿姨", "陈先生", "刘女士"), column(home.findViewById(R.id.rv_rank), R.id.tv_name));
        assertEquals(Arrays.asList("1320", "1260", "980", "760"), column(home.findViewById(R.id.rv_rank), R.id.tv_intergral));
        // the estate has a device: only the row to add one follows
        assertEquals(1, size(home.findViewById(R.id.rv_list)));

        click(home.findViewById(R.id.ll_qrcode));
        host.run(1000);
        assertTrue(top() instanceof QRActivity);
        // Opening the QR screen saves the QR image's URL, built on the server's base URL, under
        // SP_USER_QR.
        assertEquals(host.server.baseUrl() + "img/qr-1.png", SPUtils.get(app, "SP_USER_QR", ""));
        assertNotNull(((ImageView) view(R.id.iv_qr)).getDrawable());
    }

    @Test
    public void pullingTheHomeTabReloadsItAndAFailedLoadShowsDotsAndTheNetworkToast() throws Exception {
        loginAs(HOUSEHOLD);
        View home = openHome();
        SwipeRefreshLayout swipe = home.findViewById(R.id.srw_layout);
        host.server.setReachable(false);
        // With the server unreachable the reload fails. The figures fall back to dots, the ranking
        // keeps its four rows, and the spinner stops.
        pull(swipe);
        assertEquals(networkToast(), toast());
        assertEquals("...", text(home, R.id.tv_intergral));
        assertEquals("...", text(home, R.id.tv_greengold));
        assertFalse(swipe.isRefreshing());
        assertEquals(4, size(home.findViewById(R.id.rv_rank)));

        host.server.setReachable(true);
        pull(swipe);
        assertEquals("2240", text(home, R.id.tv_intergral));
        assertEquals("58", text(home, R.id.tv_greengold));
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void aGuestSeesTheRankingOfAllEstatesAndEachEntryAsksForLogin() throws Exception {
        View home = openHome();
        // A guest sees dots in place of personal figures, a five-row ranking across all estates,
        // and two items in rv_list, where the household had one.
        assertEquals("...", text(home, R.id.tv_intergral));
        assertEquals("...", text(home, R.id.tv_rank));
        assertEquals(Arrays.asList("赵大爷", "吴阿姨", "张阿姨", "陈先生", "刘女士"), column(home.findViewById(R.id.rv_rank), R.id.tv_name));
        assertEquals(2, size(home.findViewById(R.id.rv_list)));
        // Each of the three entries opens LoginActivity for a guest. Finishing it returns to the
        // tab host before the next entry is tried.
        for (int id : new int[]{R.id.ll_integral, R.id.ll_qrcode, R.id.ll_more}) {
            click(home.findViewById(id));
            assertTrue(top() instanceof LoginActivity);
            top().finish();
            host.run(500);
        }
    }

    // ------------------------------------------------------------ eco card

    @Test
    public void ecoCardShowsBalancesTotalsRankAndTheLastBillsAndItsShopLinkSwitchesTab() throws Exception {
        loginAs(HOUSEHOLD);
        View home = openHome();
        click(home.findViewById(R.id.ll_integral));
        host.run(500);
        assertTrue(top() instanceof CardActivity);
        // The card repeats the home figures and adds the total. For a household it hides the
        // success rate and lists the latest income rows.
        assertEquals("58", text(R.id.tv_greengold));
        assertEquals("2240", text(R.id.tv_intergral));
        assertEquals("3260", text(R.id.tv_intergral_total));
        assertEquals("3", text(R.id.tv_rank));
        assertEquals(View.GONE, view(R.id.ll_successrate).getVisibility());
        assertEquals(Arrays.asList("+4", "+1"), column(view(R.id.rel_list1), R.id.tv_money));
        assertEquals("查看更多>>", text(R.id.tv_more));

        // Tapping the total opens a dialog, which is dismissed before the next taps.
        click(R.id.tv_intergral_total);
        assertNotNull(dialog());
        dialog().dismiss();
        // This household has no expense rows: the list is hidden, and its more-label shows the
        // empty text and is disabled.
        click(R.id.ll_outofaccount);
        assertEquals(View.GONE, view(R.id.rel_list1).getVisibility());
        assertEquals("暂无出账明细", text(R.id.tv_more2));
        assertFalse(view(R.id.tv_more2).isEnabled());
        click(R.id.ll_withdrawcash);
        assertEquals("功能即将开放，敬请期待", toast());

        // The shop entry returns to the tab host with radio_1 checked.
        click(R.id.ll_expense);
        assertTrue(top() instanceof TabActivity);
        assertTrue(((RadioButton) view(R.id.radio_1)).isChecked());
    }

    @Test
    public void aRecyclersCardShowsTheSuccessRateAndARefusedUserInfoShowsDots() throws Exception {
        loginAs(RECYCLER);
        click(openHome().findViewById(R.id.ll_greengold));
        host.run(500);
        // For a recycler the rank row is hidden and the success rate is shown. Income is empty,
        // while expense has one row and an empty more-label.
        assertEquals(View.GONE, view(R.id.ll_rank).getVisibility());
        assertEquals("0.92", text(R.id.tv_successrate));
        assertEquals("暂无入账明细", text(R.id.tv_more));
        click(R.id.ll_outofaccount);
        assertEquals(Arrays.asList("-12"), column(view(R.id.rel_list2), R.id.tv_money));
        assertEquals("", text(R.id.tv_more2));

        // the session has ended on the server: the card is reloaded on resume and refused
        SPUtils.put(app, "SP_USER_TOKEN", "expired");
        // Opening the recharge screen and finishing it makes the card resume and reload with the
        // expired token. The server refuses, its message is shown as a toast, and the figures fall
        // back to dots.
        click(R.id.ll_recharge);
        host.run(500);
        top().finish();
        host.run(1000);
        assertTrue(top() instanceof CardActivity);
        assertEquals("请重新登录", toast());
        assertEquals("...", text(R.id.tv_greengold));
        assertEquals("...", text(R.id.tv_successrate));
    }

    // ------------------------------------------------------------ bills

    private void openBills() throws Exception {
        loginAs(HOUSEHOLD);
        click(openHome().findViewById(R.id.ll_integral));
        host.run(500);
        click(R.id.tv_more);
        host.run(1000);
        assertTrue(top() instanceof CardBillListActivity);
    }

    /**
     * Pager child 0 is the income page and child 1 the expense page, as the tab checks below
     * confirm.
     */
    private RecyclerView billPage(int index) {
        ViewPager pager = view(R.id.viewPager);
        return pager.getChildAt(index).findViewById(R.id.rv_list);
    }

    @Test
    public void billsSwitchBetweenIncomeAndExpenseAndPageThroughTheIncome() throws Exception {
        openBills();
        RecyclerView income = billPage(0);
        // The first page loads 10 rows. After the failed scroll and the retry, the second page
        // adds 2 more, making 12, so index 11 is the second page's last row.
        assertEquals(10, size(income));
        assertEquals("+4", column(income, R.id.tv_money).get(0));
        assertEquals("投放奖励", column(income, R.id.tv_state).get(0));
        scrollToEndOnceWithTheNetworkGone(income);
        assertEquals(12, size(income));
        assertEquals("新用户奖励", column(income, R.id.tv_style).get(11));

        // Tapping the expense label moves the pager to page 1, and this household has no expense
        // rows.
        click("出账");
        ViewPager pager = view(R.id.viewPager);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(0, size(billPage(1)));

        // Swiping back with the pager also selects the first switch button, and the income rows
        // are still there.
        pager.setCurrentItem(0);
        host.run(1000);
        assertTrue(((ViewGroup) view(R.id.btn_switch)).getChildAt(0).isSelected());
        assertEquals("+4", column(income, R.id.tv_money).get(0));
    }

    @Test
    public void theBillListAsksForNoPagePastTheLastAndKeepsItsRowsWhenARefreshFails() throws Exception {
        openBills();
        RecyclerView income = billPage(0);
        // After the second page the list holds all 12 rows. With the server then unreachable,
        // another scroll to the end sends no request, because no toast appears.
        scrollToEnd(income);
        assertEquals(12, size(income));
        // from here on any request fails with the network toast; at the end again there is no next page to ask for
        host.server.setReachable(false);
        scrollToEnd(income);
        assertNull(toast());

        income.scrollToPosition(0);
        host.run(500);
        SwipeRefreshLayout swipe = ((ViewPager) view(R.id.viewPager)).getChildAt(0).findViewById(R.id.srw_layout);
        // A failed pull keeps all 12 rows and stops the spinner.
        pull(swipe);
        assertEquals(networkToast(), toast());
        assertEquals(12, size(income));
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void aBillsReplyLandsOnItsOwnPageWhenTheTabIsSwitchedBeforeIt() throws Exception {
        openBills();
        ViewPager pager = view(R.id.viewPager);
        ViewGroup tabs = view(R.id.btn_switch);
        SwipeRefreshLayout[] swipe = new SwipeRefreshLayout[2];
        for (int i = 0; i < 2; i++) swipe[i] = pager.getChildAt(i).findViewById(R.id.srw_layout);
        // the income is pulled and the expense tab taken before the income's reply; then the expense and back
        for (int from : new int[]{0, 1}) {
            // The reply must update only the page it was asked for. Income stays at its first 10
            // rows, expense stays empty, and neither spinner keeps turning in either round (from=0
            // pulls income then takes expense; from=1 the reverse).
            drag(swipe[from]);
            tabs.getChildAt(1 - from).performClick();
            host.run(1000);
            assertEquals(1 - from, pager.getCurrentItem());
            assertEquals("+4", column(billPage(0), R.id.tv_money).get(0));
            assertEquals(10, size(billPage(0)));
            assertEquals(0, size(billPage(1)));
            assertFalse(swipe[0].isRefreshing());
            assertFalse(swipe[1].isRefreshing());
        }
    }

    // ------------------------------------------------------------ ranking

    @Test
    public void rankingListsTheEstatePagedWithMyRankAndPoints() throws Exception {
        // Seven new households on estate 1 bring the ranking to 11 rows, one more than the first
        // page of 10.
        for (int i = 0; i < 7; i++) newHousehold("1370000000" + i);
        loginAs(HOUSEHOLD);
        click(openHome().findViewById(R.id.ll_more));
        host.run(500);
        assertTrue(top() instanceof RankListActivity);
        assertEquals("第2名", text(R.id.tv_rank));
        assertEquals("1260积分", text(R.id.tv_integral));
        RecyclerView rv = view(R.id.rv_list);
        assertEquals(10, size(rv));
        assertEquals(Arrays.asList("吴阿姨", "张阿姨", "陈先生", "刘女士"), column(rv, R.id.tv_name).subList(0, 4));
        scrollToEndOnceWithTheNetworkGone(rv);
        assertEquals(11, size(rv));
        // The 11th row's sort label reads 11, so numbering continues across pages.
        assertEquals("11", column(rv, R.id.tv_sort).get(10));
    }

    @Test
    public void aFailedRefreshOfTheRankingOrTheRechargeRecordsKeepsTheirRowsAndStopsTheSpinner() throws Exception {
        loginAs(HOUSEHOLD);
        // Both screens get the same check: the rows counted after the first load must survive a
        // failed pull. Reachability is restored at the end of each round so the next screen can
        // load.
        for (Class<?> screen : new Class<?>[]{RankListActivity.class, RechargeRecordActivity.class}) {
            host.launch(screen.asSubclass(android.app.Activity.class), new Intent(), 1000);
            int rows = size(view(R.id.rv_list));
            host.server.setReachable(false);
            pull(view(R.id.srw_layout));
            assertEquals(networkToast(), toast());
            assertEquals(rows, size(view(R.id.rv_list)));
            assertFalse(((SwipeRefreshLayout) view(R.id.srw_layout)).isRefreshing());
            host.server.setReachable(true);
        }
    }

    // ------------------------------------------------------------ recharge

    @Test
    public void rechargeTakesAPresetOrCustomAmountAndPaysByAlipayOrWechatWhichAnswerAsTheAppSays() throws Exception {
        loginAs(HOUSEHOLD);
        click(openHome().findViewById(R.id.ll_integral));
        host.run(500);
        click(R.id.ll_recharge);
        host.run(500);
        assertTrue(top() instanceof RechargeActivity);
        assertEquals("充值后支持提现，1低碳金等于1元", text(R.id.tv_remark));
        // With nothing chosen the recharge asks first for an amount, then for a payment method.
        // Without PayTask.answerPaidOnce, the Alipay payment answers as failed.
        click(R.id.tv_recharge);
        assertEquals("请选择充值的金额", toast());

        click("30低碳金");
        assertEquals("30.0元", price());
        click(R.id.tv_recharge);
        assertEquals("请选择支付方式", toast());
        click(R.id.rl_alipay);
        click(R.id.tv_recharge);
        host.run(500);
        assertEquals("支付失败", toast());

        // Touching the custom field drops the preset's price to 0.0, and typing 20 shows 20.0.
        tap(view(R.id.et_money));
        assertEquals("0.0元", price());
        type(R.id.et_money, "20");
        assertEquals("20.0元", price());
        click(R.id.rl_wechatpay);
        click(R.id.tv_recharge);
        // WeChat pay shows the install hint toast and a dialog. Cancelling the dialog leaves the
        // recharge screen on top.
        assertEquals(app.getString(R.string.toast_install_wechat), toast());
        assertNotNull(dialog());
        click("取消");
        assertNull(dialog());
        assertTrue(top() instanceof RechargeActivity);
    }

    @Test
    public void anAmountTypedStaysWhenTheFieldIsLeftAndAPartialNumberCountsAsNone() throws Exception {
        loginAs(HOUSEHOLD);
        host.launch(RechargeActivity.class, new Intent(), 1000);
        EditText money = view(R.id.et_money);
        // no preset chosen yet
        tap(money);
        type(R.id.et_money, "20");
        // With no preset chosen, an amount typed and left with Next keeps both its text and its
        // price.
        next(money);
        assertFalse(money.hasFocus());
        assertEquals("20", text(R.id.et_money));
        assertEquals("20.0元", price());
        // a preset chosen before; entering the field again keeps what it holds
        click("30低碳金");
        // After preset 30, entering the field drops the price to 0.0 until 20 is typed. Entering
        // it again now keeps 20.0, because the field already holds an amount.
        assertEquals("30.0元", price());
        tap(money);
        assertEquals("0.0元", price());
        type(R.id.et_money, "20");
        next(money);
        assertEquals("20", text(R.id.et_money));
        assertEquals("20.0元", price());
        tap(money);
        assertEquals("20.0元", price());
        // only a decimal point is no amount yet
        type(R.id.et_money, ".");
        // A lone decimal point is not a number, so the price shows 0.0 and the recharge asks for
        // an amount even with a method chosen.
        assertEquals("0.0元", price());
        click(R.id.rl_alipay);
        click(R.id.tv_recharge);
        assertEquals("请选择充值的金额", toast());
        // the field left empty brings the preset back
        type(R.id.et_money, "");
        next(money);
        // Leaving the field empty restores the chosen preset's 30.0.
        assertEquals("30.0元", price());
    }

    @Test
    public void anAlipayAnswerOfPaidClosesTheRechargeWithSuccess() throws Exception {
        loginAs(HOUSEHOLD);
        RechargeActivity screen = host.launch(RechargeActivity.class, new Intent(), 1000);
        click("50低碳金");
        click(R.id.rl_alipay);
        // Makes the next Alipay payment answer as paid, once. The screen then toasts success and
        // finishes.
        PayTask.answerPaidOnce();
        click(R.id.tv_recharge);
        host.run(500);
        assertEquals("支付成功", toast());
        assertTrue(screen.isDestroyed());
    }

    @Test
    public void rechargeRecordsListThePaymentOrdersMadePaged() throws Exception {
        loginAs(HOUSEHOLD);
        // Creates eleven orders of 1 to 11. i % 2 + 1 gives type 2 for odd i and type 1 for even
        // i: for example, i = 11 gives 2 and i = 10 gives 1, which are the first two rows, newest
        // first.
        for (int i = 1; i <= 11; i++) {
            ApiUtils.getApiService().requestPayForExchange(params("recharge_type", i % 2 + 1, "money", "" + i, "low_money", "" + i)).blockingFirst();
        }
        host.launch(RechargeActivity.class, new Intent(), 1000);
        // The top bar's right text opens the records.
        click(view(R.id.qmui_topbar_item_right_txt));
        host.run(1000);
        assertTrue(top() instanceof RechargeRecordActivity);
        RecyclerView rv = view(R.id.rv_list);
        assertEquals(10, size(rv));
        assertEquals(Arrays.asList("支付宝充值11元", "微信充值10元"), column(rv, R.id.tv_style).subList(0, 2));
        assertEquals("待支付", column(rv, R.id.tv_state).get(0));
        assertEquals("+11低碳金", column(rv, R.id.tv_money).get(0));
        // The 11 orders made here plus one record the server already holds make 12 rows over two
        // pages. The last row is a system recharge that has already been credited.
        scrollToEndOnceWithTheNetworkGone(rv);
        assertEquals(12, size(rv));
        assertEquals("系统充值0元", column(rv, R.id.tv_style).get(11));
        assertEquals("充值到账", column(rv, R.id.tv_state).get(11));
    }

    // ------------------------------------------------------------ withdraw records

    @Test
    public void aWithdrawMessageOpensTheWithdrawRecordsTheCodeFills() throws Exception {
        loginAs(RECYCLER);
        // The recycler's messages get 1500 ms to load. Tapping the withdrawal message opens the
        // records, whose first page has 10 rows and whose title and row texts appear in
        // host.texts().
        host.launch(MsgActivity.class, new Intent(), 1500);
        click("提现到账");
        assertTrue(top() instanceof WithdrawRecordActivity);
        assertEquals(10, size(view(R.id.rv_list)));
        assertTrue(host.texts().containsAll(Arrays.asList("提现记录", "提现到支付宝", "处理中")));
    }
}
