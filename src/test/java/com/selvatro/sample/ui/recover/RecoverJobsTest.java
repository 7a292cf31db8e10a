/*
 * Robolectric UI tests for the recycling tab, run through the host and local server that
 * ScreenTestBase provides. Each test logs in as a household, a recycler or no one, opens the third
 * radio tab of TabActivity, and finds the RecoverFragment. It then drives forms, dialogs and order
 * lists by clicks and checks toasts, texts and the top activity. Some state is seeded or changed
 * directly through ApiUtils' service with blocking calls, and the UI then shows those changes. The
 * server's reachability is switched off around single actions to check error handling, and
 * switched back on so that the test can continue.
 */
package com.selvatro.sample.ui.recover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.selvatro.sample.R;
import com.selvatro.sample.ScreenTestBase;
import com.selvatro.sample.ui.TabActivity;
import com.selvatro.sample.ui.common.ui.PhotoActivity;
import com.selvatro.sample.ui.home.ui.RechargeActivity;
import com.selvatro.sample.ui.login.ui.LoginActivity;
import com.selvatro.sample.ui.my.ui.AccountUserTypeActivity;
import com.selvatro.sample.ui.recover.bean.FamilyRecordBean;
import com.selvatro.sample.ui.recover.bean.HSOrderListBean;
import com.selvatro.sample.ui.recover.ui.FamilyOrderActivity;
import com.selvatro.sample.ui.recover.ui.HSOrderFragment;
import com.selvatro.sample.ui.recover.ui.RecoverOrderDetailActivity;
import com.selvatro.sample.ui.recover.ui.RecoverPayActivity;
import com.selvatro.sample.utils.ApiUtils;

import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import lib.view.imagepicker.ui.ImageGridActivity;
import lib.view.imagepicker.ui.ImagePreviewDelActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Recycling: household bookings and records, recycler order handling, guests and a change of user type. */
public class RecoverJobsTest extends ScreenTestBase {

    @Test
    public void householdBooking() throws Exception {
        // The household form has two pages: familyPageSmall for sorted items by weight and
        // familyPageBig for large appliances. The summary line joins both choices.
        openRecoverTab(HOUSEHOLD);
        RecoverFragment recover = recover();
        // a small item from the price sheet with its weight (begun with its point, and the item
        // chosen again while only the point is typed), and a double-door fridge
        click(in(recover.familyPageSmall, R.id.rl_type));
        click("废纸  报纸、书本、纸箱");
        ((TextView) in(recover.familyPageSmall, R.id.et_weight)).setText(".");
        click(in(recover.familyPageSmall, R.id.rl_type));
        click("废纸  报纸、书本、纸箱");
        ((TextView) in(recover.familyPageSmall, R.id.et_weight)).setText("5");
        click("大件电器");
        click(in(recover.familyPageBig, R.id.iv_more));
        click("双门");
        // The summary joins the small item, its weight and its estimate with the appliance choice,
        // separated by a comma.
        assertEquals("废纸5kg，预计4.0低碳金,双门冰箱", ((TextView) in(recover, R.id.tv_chooseed)).getText().toString());
        // a photo from the album through the picker (compressed and uploaded on return)
        putPictureInAlbum();
        click(((ViewGroup) in(recover, R.id.rv_list)).getChildAt(0));
        click("相册");
        GridView album = find(top().getWindow().getDecorView(), GridView.class);
        album.performItemClick(album.getChildAt(0), 0, 0);
        host.run(100);
        // The picker may close by itself after the tap. The finish button is clicked only when its
        // grid is still on top.
        if (top() instanceof ImageGridActivity) click("完成(1/3)");
        // This run gives the picked photo time to be compressed and uploaded before the form is
        // used again.
        host.run(2000);
        // a second one, then the first removed in the preview: one photo goes with the booking
        click(((ViewGroup) in(recover, R.id.rv_list)).getChildAt(1));
        click("相册");
        album = find(top().getWindow().getDecorView(), GridView.class);
        album.performItemClick(album.getChildAt(0), 0, 0);
        host.run(100);
        if (top() instanceof ImageGridActivity) click("完成(1/2)");
        host.run(2000);
        // Cell 0 is now the first photo, so tapping it opens the preview with delete rather than
        // the picker.
        click(((ViewGroup) in(recover, R.id.rv_list)).getChildAt(0));
        assertTrue(top() instanceof ImagePreviewDelActivity);
        click("删除");
        click("确定");
        top().onBackPressed();
        host.run(2000);
        // Two cells remain in the grid after the deletion, while the booked order later shows
        // exactly one photo.
        assertEquals(2, ((ViewGroup) in(recover, R.id.rv_list)).getChildCount());
        // house number through the input dialog
        click(in(recover, R.id.item_address));
        find(dialog().getWindow().getDecorView(), EditText.class).setText("7号楼302");
        click("确定");
        // no time yet: the form says so
        click(in(recover, R.id.btn_submit));
        // Submitting before a time is chosen is refused with a toast, and nothing is sent.
        assertEquals("请选择上门预约回收的时间", toast());
        pickLatestTime(recover);
        click(in(recover, R.id.btn_submit));
        host.run(1000);

        assertEquals("提交成功", toast());
        assertTrue(top() instanceof FamilyOrderActivity);
        // The expected time follows pickLatestTime, which maxes month, day and hour: today plus
        // seven days at 23:00:00. A run on the 3rd of a month expects the 10th. Locale.US keeps
        // the digits ASCII.
        Calendar week = Calendar.getInstance();
        week.add(Calendar.DAY_OF_MONTH, 7);
        String time = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(week.getTime()) + " 23:00:00";
        assertTrue(host.texts().containsAll(Arrays.asList("待接单", "废纸 约5kg；冰箱 双门", "预约时间：" + time)));
        click(((RecyclerView) view(R.id.rv_list)).getChildAt(0));
        host.run(500);
        assertTrue(host.texts().contains("北京市 望京花园 阜通东大街1号 7号楼302"));
        assertEquals(1, ((BaseQuickAdapter) ((RecyclerView) view(R.id.rel_image)).getAdapter()).getData().size());
        String photo = (String) ((BaseQuickAdapter) ((RecyclerView) view(R.id.rel_image)).getAdapter()).getData().get(0);
        // The stored photo is a URL on the test server's upload path, so it can be fetched back
        // below.
        assertTrue(photo, photo.startsWith(host.server.baseUrl() + "upload/"));
        try (InputStream upload = new URL(photo).openStream()) {
            // the compressed JPEG went up, not the album's PNG
            assertEquals(0xFF, upload.read());
            assertEquals(0xD8, upload.read());
        }
    }

    /** a category that asks for a name, and an appliance of no listed type, are booked under the names typed */
    @Test
    public void namedItemsAreBookedWithTheirNames() throws Exception {
        openRecoverTab(HOUSEHOLD);
        RecoverFragment recover = recover();
        click(in(recover.familyPageSmall, R.id.rl_type));
        click("其他  其他可回收物，现场议价");
        ((TextView) in(recover.familyPageSmall, R.id.et_custom)).setText("旧电脑配件");
        ((TextView) in(recover.familyPageSmall, R.id.et_weight)).setText("2");
        click("大件电器");
        click("其他大件");
        ((TextView) in(recover.familyPageBig, R.id.et_custom)).setText("旧沙发");
        // For "other", the summary shows on-site pricing instead of an estimate.
        assertEquals("旧电脑配件2kg，现场议价,旧沙发", ((TextView) in(recover, R.id.tv_chooseed)).getText().toString());
        pickLatestTime(recover);
        click(in(recover, R.id.btn_submit));
        host.run(1000);
        assertTrue(top() instanceof FamilyOrderActivity);
        assertTrue(host.texts().contains("其他 旧电脑配件；其他大件 旧沙发"));
    }

    @Test
    public void householdRecords() throws Exception {
        loginAs(HOUSEHOLD);
        // Ten bookings are made through the API. Only the last one, the newest, carries a photo
        // path, so it is the first row of the list.
        for (int n = 0; n < 10; n++) book(n == 9 ? "img/rubbish.png" : "");
        host.launch(FamilyOrderActivity.class, new Intent(), 1000);
        // eleven bookings: a page of ten, the eleventh when the list is scrolled to its end
        RecyclerView list = view(R.id.rv_list);
        // The first page holds ten rows. The next row arrives only after the list is scrolled to
        // its end.
        assertEquals(10, list.getAdapter().getItemCount());
        scrollToEndOnceWithTheNetworkGone(list);
        assertEquals(11, list.getAdapter().getItemCount());
        // the newest booking: its photo opens the viewer; then it is cancelled
        click(list.getChildAt(0));
        host.run(500);
        assertEquals("等待接单", text(R.id.tv_orderstate));
        // The bookings are 3 kg, and the detail shows a price of 3.
        assertEquals("3低碳金", text(R.id.tv_order_price));
        click(((RecyclerView) view(R.id.rel_image)).getChildAt(0));
        assertTrue(top() instanceof PhotoActivity);
        // The viewer gets the photo as a full URL, which is the server base plus the relative path
        // given to book.
        assertEquals(Collections.singletonList(host.server.baseUrl() + "img/rubbish.png"), top().getIntent().getStringArrayListExtra("extList"));
        top().finish();
        host.run(300);
        // A failed cancel leaves the state as "waiting" and the cancel button in place, so the
        // real cancel can follow.
        confirmWithTheNetworkGone(view(R.id.tv_handler_0));
        assertEquals("等待接单", text(R.id.tv_orderstate));
        click(R.id.tv_handler_0);
        click("确认");
        assertEquals("订单已取消", toast());
        assertEquals("已取消", text(R.id.tv_orderstate));
        // After the cancel the action button is hidden, so a cancelled order can't be cancelled
        // again.
        assertEquals(View.GONE, view(R.id.tv_handler_0).getVisibility());

        // the next one is taken by a recycler while its detail is open: the cancel is refused
        top().finish();
        host.run(500);
        // The serial number of the second row is read from the adapter's bean, because the
        // take-over goes through the API and not the UI.
        String sn = ((FamilyRecordBean.DataBeanXX.DataBeanX.DataBean) ((BaseQuickAdapter) list.getAdapter()).getItem(1)).getRecycle_sn();
        click(list.getChildAt(1));
        // Only the API call runs as the recycler. The household is logged in again before the open
        // detail's cancel is tapped, and that detail still shows the cancel button.
        loginAs(RECYCLER);
        ApiUtils.getApiService().requestRecycleHSOrderGetBySN(Collections.singletonMap("recycle_sn", sn)).blockingFirst();
        loginAs(HOUSEHOLD);
        click(R.id.tv_handler_0);
        click("确认");
        // The server refuses the cancel because the order is taken. The detail was loaded before
        // that, so only the server can catch it.
        assertEquals("订单已被接单，不能取消", toast());
    }

    @Test
    public void recyclerOrders() throws Exception {
        openRecoverTab(RECYCLER);
        RecoverFragment recover = recover();
        // take the waiting order (with the network gone an error is shown): the "in progress" tab
        // is shown, reloaded
        confirmWithTheNetworkGone(row(recover, 1, 0).findViewById(R.id.tv_handler_0));
        click(row(recover, 1, 0).findViewById(R.id.tv_handler_0));
        click("确认");
        assertEquals("接单成功", toast());
        // A successful take switches the pager to tab 2, "in progress".
        assertEquals(2, ((ViewPager) in(recover, R.id.viewPager_recover)).getCurrentItem());
        assertEquals("待处理", ((TextView) row(recover, 2, 0).findViewById(R.id.tv_state)).getText().toString());
        // picked up (with the network gone, an error first)
        confirmWithTheNetworkGone(row(recover, 2, 0).findViewById(R.id.tv_handler_1));
        click(row(recover, 2, 0).findViewById(R.id.tv_handler_1));
        click("确认");
        assertEquals("已确认上门取货", toast());
        // After pick-up, the row's third action button becomes the pay button.
        TextView pay = row(recover, 2, 0).findViewById(R.id.tv_handler_2);
        assertEquals("去付款", pay.getText().toString());
        // pay the household: no amount, more than the credit (recharge offered), the amount with
        // the network gone (an error), then the amount
        click(pay);
        assertTrue(top() instanceof RecoverPayActivity);
        assertEquals("￥55", text(R.id.tv_ditanjin));
        click(R.id.tv_handler_0);
        assertEquals("请输入支付的金额", toast());
        // 501 is one more than the recycler's credit of 500, which the comment further down gives.
        // Payment is refused and a recharge dialog is offered.
        type(R.id.et_ditanjin, "501");
        click(R.id.tv_handler_0);
        click("去充值");
        assertTrue(top() instanceof RechargeActivity);
        top().finish();
        host.run(300);
        // With the amount equal to the order price of 55, the first attempt is made with the
        // network gone so that the error path keeps the pay screen open.
        type(R.id.et_ditanjin, "55");
        host.server.setReachable(false);
        click(R.id.tv_handler_0);
        assertEquals(networkToast(), toast());
        assertTrue(top() instanceof RecoverPayActivity);
        host.server.setReachable(true);
        click(R.id.tv_handler_0);
        assertEquals("付款成功", toast());
        assertTrue(top() instanceof RecoverOrderDetailActivity);
        host.run(500);
        assertEquals("交易成功", text(R.id.tv_orderstate));
        // After payment the pager moves to tab 3, "done", and its first row shows the completed
        // trade.
        assertEquals(3, ((ViewPager) in(recover, R.id.viewPager_recover)).getCurrentItem());
        assertEquals("交易成功", ((TextView) row(recover, 3, 0).findViewById(R.id.tv_state)).getText().toString());
        // the credit moved from the recycler (500) to the household (0)
        assertEquals("445", credit());
        loginAs("13800000005");
        assertEquals("55", credit());
    }

    @Test
    public void recyclerDetailActions() throws Exception {
        openRecoverTab(RECYCLER);
        RecoverFragment recover = recover();
        click(row(recover, 1, 0));
        host.run(500);
        assertEquals("等待接单", text(R.id.tv_orderstate));
        // each action with the network gone shows an error and leaves the order as it was
        confirmWithTheNetworkGone(view(R.id.tv_handler_0));
        assertEquals("等待接单", text(R.id.tv_orderstate));
        click(R.id.tv_handler_0);
        click("确认");
        assertEquals("接单成功", toast());
        assertEquals("待处理", text(R.id.tv_orderstate));
        assertEquals(2, ((ViewPager) in(recover, R.id.viewPager_recover)).getCurrentItem());
        // In the "in progress" state both actions, cancel-taking and pick-up, fail without the
        // network and leave the state unchanged.
        for (int handler : new int[]{R.id.tv_handler_0, R.id.tv_handler_1}) {
            confirmWithTheNetworkGone(view(handler));
            assertEquals("待处理", text(R.id.tv_orderstate));
        }
        // Handler 0 now cancels the taking. The order returns to "waiting" and the pager goes back
        // to tab 1.
        click(R.id.tv_handler_0);
        click("确认");
        assertEquals("已取消接单", toast());
        assertEquals("等待接单", text(R.id.tv_orderstate));
        assertEquals(1, ((ViewPager) in(recover, R.id.viewPager_recover)).getCurrentItem());
        // The order is taken again and then picked up, which turns handler 1 into the pay button.
        click(R.id.tv_handler_0);
        click("确认");
        click(R.id.tv_handler_1);
        click("确认");
        assertEquals("已确认上门取货", toast());
        assertEquals("去付款", text(R.id.tv_handler_1));
        click(R.id.tv_handler_1);
        assertTrue(top() instanceof RecoverPayActivity);
        assertEquals("￥55", text(R.id.tv_ditanjin));
    }

    /** the list's cancel asks the server first: the first cancel of the day goes through, a second one warns before it is sent */
    @Test
    public void aRecyclersSecondCancelOfTheDayIsWarnedAbout() throws Exception {
        openRecoverTab(RECYCLER);
        RecoverFragment recover = recover();
        // Each pass takes the waiting order and cancels it from the in-progress tab. Only the
        // second pass of the day gets the server's warning first.
        for (int n = 0; n < 2; n++) {
            click(row(recover, 1, 0).findViewById(R.id.tv_handler_0));
            click("确认");
            click(row(recover, 2, 0).findViewById(R.id.tv_handler_0));
            click("确认");
            if (n == 1) {
                assertEquals("待处理", ((TextView) row(recover, 2, 0).findViewById(R.id.tv_state)).getText().toString());
                // The warning dialog says that cancelling without cause hurts the recycler's
                // credit and later order taking.
                assertTrue(find(dialog().getWindow().getDecorView(), TextView.class, "无故取消订单是会影响信用，并影响后续的接单，是否立即取消") != null);
                // the network gone when the cancel is confirmed: an error, the order stays taken
                host.server.setReachable(false);
                click("确认");
                assertEquals(networkToast(), toast());
                assertEquals("待处理", ((TextView) row(recover, 2, 0).findViewById(R.id.tv_state)).getText().toString());
                host.server.setReachable(true);
                // On retry the warning is asked for again, so it takes the action, its confirm and
                // the warning's confirm.
                click(row(recover, 2, 0).findViewById(R.id.tv_handler_0));
                click("确认");
                click("确认");
            }
            assertEquals("已取消接单", toast());
            // Tab 0, "all", shows the cancelled order back as waiting.
            assertEquals("等待接单", ((TextView) row(recover, 0, 0).findViewById(R.id.tv_state)).getText().toString());
        }
    }

    /** an order the server reports partly recycled (status 2), bound to the row of a waiting one, shows its own state and no action */
    @Test
    public void aPartlyRecycledOrderShowsItsOwnState() throws Exception {
        openRecoverTab(RECYCLER);
        View row = row(recover(), 1, 0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_handler_0).getVisibility());
        BaseQuickAdapter adapter = (BaseQuickAdapter) ((RecyclerView) row.getParent()).getAdapter();
        Gson gson = new Gson();
        // A Gson round trip makes an edited copy of the bound bean, with only recycle_status
        // changed from 0 to 2.
        String json = gson.toJson(adapter.getItem(0)).replace("\"recycle_status\":0", "\"recycle_status\":2");
        // A new mutable list is handed over so the adapter rebinds row 0, the same row view held
        // above, with the edited bean.
        adapter.setNewData(new ArrayList<>(Collections.singletonList(gson.fromJson(json, HSOrderListBean.DataBeanXX.DataBeanX.DataBean.class))));
        host.run(100);
        assertEquals("部分回收", ((TextView) row.findViewById(R.id.tv_state)).getText().toString());
        // For status 2 all three action buttons are hidden, while the price is still shown.
        for (int handler : new int[]{R.id.tv_handler_0, R.id.tv_handler_1, R.id.tv_handler_2})
            assertEquals(View.GONE, row.findViewById(handler).getVisibility());
        assertEquals("55低碳金", ((TextView) row.findViewById(R.id.tv_price)).getText().toString());
    }

    @Test
    public void aGuestOnTheRecoverTabIsAskedToLogIn() throws Exception {
        // No one is logged in here. Choosing the tab opens the login screen, and the tab itself
        // shows the tourist view.
        host.launch(TabActivity.class, new Intent().putExtra("isLoadSplash", false), 1000);
        click(R.id.radio_2);
        assertTrue(top() instanceof LoginActivity);
        top().finish();
        host.run(300);
        RecoverFragment recover = recover();
        assertEquals(View.VISIBLE, in(recover, R.id.ll_tourist).getVisibility());
        click(in(recover, R.id.ll_tourist));
        assertTrue(top() instanceof LoginActivity);
    }

    @Test
    public void aChangeOfUserTypeRebuildsTheRecoverTab() throws Exception {
        openRecoverTab(RECYCLER);
        RecoverFragment recover = recover();
        assertEquals(View.VISIBLE, in(recover, R.id.root_recover).getVisibility());
        // The user type is changed in its own screen. On success the app returns to TabActivity
        // and rebuilds the tab in the same RecoverFragment instance held in `recover`.
        host.launch(AccountUserTypeActivity.class, new Intent(), 500);
        click(R.id.rl_family);
        click(R.id.btn_submit);
        host.run(500);
        assertEquals("修改成功", toast());
        assertTrue(top() instanceof TabActivity);
        host.run(2500);
        // The recycler layout is hidden and the household layout shown, inside the same fragment.
        assertEquals(View.GONE, in(recover, R.id.root_recover).getVisibility());
        assertEquals(View.VISIBLE, in(recover, R.id.root_family).getVisibility());
        click(in(recover.familyPageSmall, R.id.rl_type));
        click("废纸  报纸、书本、纸箱");
        assertEquals("废纸", ((TextView) in(recover.familyPageSmall, R.id.tv_type)).getText().toString());
        // a recycler again and a household again: the form it had still books
        for (int type : new int[]{R.id.rl_recycle_small, R.id.rl_family}) {
            host.launch(AccountUserTypeActivity.class, new Intent(), 500);
            click(type);
            click(R.id.btn_submit);
            host.run(500);
            assertEquals("修改成功", toast());
            host.run(2500);
        }
        assertEquals(View.VISIBLE, in(recover, R.id.root_family).getVisibility());
        ((TextView) in(recover, R.id.et_weight)).setText("5");
        click(in(recover, R.id.item_address));
        find(dialog().getWindow().getDecorView(), EditText.class).setText("7号楼302");
        click("确定");
        pickLatestTime(recover);
        click(in(recover, R.id.btn_submit));
        host.run(1000);
        assertEquals("提交成功", toast());
    }

    // ---------------------------------------------------------------- helpers

    private void openRecoverTab(String phone) throws Exception {
        // radio_2 is the recycling tab. The long run lets the tab and its lists load before the
        // test reads them.
        loginAs(phone);
        host.launch(TabActivity.class, new Intent().putExtra("isLoadSplash", false), 1000);
        click(R.id.radio_2);
        host.run(2500);
    }

    /** taps an order's action and confirms it with the network gone: an error is shown */
    private void confirmWithTheNetworkGone(View action) throws Exception {
        // Toasts are reset first, so a toast left from an earlier step cannot satisfy the check.
        ShadowToast.reset();
        host.server.setReachable(false);
        click(action);
        click("确认");
        assertEquals(networkToast(), toast());
        host.server.setReachable(true);
    }

    /** the latest time the selector offers: a week ahead, 23 o'clock */
    private void pickLatestTime(RecoverFragment recover) throws Exception {
        click(in(recover, R.id.item_time));
        View selector = dialog().getWindow().getDecorView();
        // The selector's pickers are found by tag. Setting each to its maximum gives the latest
        // offered time.
        for (String field : new String[]{"month", "day", "hour"}) {
            NumberPicker p = selector.findViewWithTag(field);
            p.setValue(p.getMaxValue());
        }
        click(selector.findViewWithTag("confirm"));
    }

    private RecoverFragment recover() {
        // Only the top activity's own fragments are searched. An AssertionError fails the test
        // clearly when the tab is absent.
        for (Fragment f : ((FragmentActivity) top()).getSupportFragmentManager().getFragments())
            if (f instanceof RecoverFragment) return (RecoverFragment) f;
        throw new AssertionError("no Recover tab");
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T in(Fragment f, int id) {
        // The cast is unchecked: a wrong expected type fails with ClassCastException at the
        // caller. It needs the fragment's view to exist.
        return (T) f.getView().findViewById(id);
    }

    /** a row of the recycler's order tab (0 all, 1 waiting, 2 in progress, 3 done) */
    private static View row(RecoverFragment recover, int tab, int position) {
        // Order tabs are child fragments of RecoverFragment, matched by their "index" argument.
        // getChildAt counts only rows laid out on screen and gives null past them.
        for (Fragment f : recover.getChildFragmentManager().getFragments())
            if (f instanceof HSOrderFragment && f.getArguments().getInt("index") == tab)
                return ((ViewGroup) in(f, R.id.rv_list)).getChildAt(position);
        throw new AssertionError("no tab " + tab);
    }

    /** the first view of the class (showing the text, if one is given) */
    private static <T extends View> T find(View v, Class<T> cls, String text) {
        // Depth-first search, parent before children. A text match casts to TextView, so a text
        // may be given only for a TextView type.
        if (cls.isInstance(v) && (text == null || text.equals(((TextView) v).getText().toString()))) return cls.cast(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            T t = find(((ViewGroup) v).getChildAt(i), cls, text);
            if (t != null) return t;
        }
        return null;
    }

    /** the logged-in user's credit */
    private String credit() {
        // This is a blocking request made as whoever is logged in, so the caller must log in as
        // the account to check.
        return ApiUtils.getApiService().requestUserInfo().blockingFirst().getData().getLow_carbon_money();
    }

    /** a booking of 3kg plastic bottles by the logged-in household, with the photo given (or none) */
    private void book(String img) {
        // Per-item fields are one-element lists, one per booked item. Photos go as one string, and
        // an empty string means none.
        Map<String, Object> map = new HashMap<>();
        map.put("recycle_category_id", Collections.singletonList("2"));
        map.put("recycle_options_id", Collections.singletonList("0"));
        map.put("recycle_type", Collections.singletonList("1"));
        map.put("weight", Collections.singletonList("3"));
        map.put("fill_memo", Collections.singletonList("0"));
        map.put("imgs", img);
        map.put("door_sign", "3号楼2单元501");
        map.put("appointment_time", "2024-06-10 09:00:00");
        map.put("mobile", HOUSEHOLD);
        map.put("recycle_remark", "");
        // The server's message must say the booking succeeded, so a failed seed stops the test
        // here.
        assertEquals("预约成功", ApiUtils.getApiService().requestRecycleSubmit(map).blockingFirst().getMsg());
    }
}
