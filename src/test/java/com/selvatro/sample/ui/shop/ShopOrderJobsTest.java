/*
 * Drives checkout, addresses and orders through the ShopTestBase helpers, checking both the
 * screens and the server state read through ApiUtils, orders(), cart() and addresses(). Order
 * lists are addressed by a state index: 0 holds all orders, 1 unpaid ones, 2 the order paid in
 * full, 3 those awaiting receipt and 4 finished ones. orderList() finds the ShopOrderFragment page
 * for an index by its extOrderState argument. buyNow() opens the confirm screen for one spec and
 * waits for its single line, and pickAPhoto() walks the image picker from the comment screen and
 * back. Payment through the two payment apps fails or finds the app missing, so the tests check
 * that such orders stay unpaid, while a price fully covered by balance and points is paid at once.
 */
package com.selvatro.sample.ui.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.selvatro.sample.R;
import com.selvatro.sample.ui.login.ui.SelectCityActivity;
import com.selvatro.sample.ui.shop.bean.ShopCommentBean;
import com.selvatro.sample.ui.shop.bean.ShopOrderBean;
import com.selvatro.sample.ui.shop.bean.ShopOrderDetailBean;
import com.selvatro.sample.ui.shop.ui.AddressListActivity;
import com.selvatro.sample.ui.shop.ui.AddressUpdateActivity;
import com.selvatro.sample.ui.shop.ui.ShopConfirmfActivity;
import com.selvatro.sample.ui.shop.ui.ShopOrderActivity;
import com.selvatro.sample.ui.shop.ui.ShopOrderCommentActivity;
import com.selvatro.sample.ui.shop.ui.ShopOrderDetailActivity;
import com.selvatro.sample.ui.shop.ui.ShopOrderFragment;
import com.selvatro.sample.utils.ApiUtils;
import com.selvatro.sample.views.StarBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import lib.view.imagepicker.ui.ImageGridActivity;
import lib.view.imagepicker.ui.ImagePreviewDelActivity;

import org.junit.Test;

/** The shop's ordering jobs as a household runs them: confirm and pay, addresses, orders and comments. */
public class ShopOrderJobsTest extends ShopTestBase {

    @Test
    public void confirmAndPayCreatesTheOrderWhichAlipayLeavesUnpaid() throws Exception {
        loginAs(HOUSEHOLD);
        buyNow("3", "301", 1);
        // The household's default address fills the confirm screen.
        eventually(() -> assertEquals("张阿姨", text(R.id.tv_name)));
        assertEquals("北京市 北京市 朝阳区 阜通东大街1号3号楼2单元501", text(R.id.tv_address));
        assertEquals("[四分类垃圾桶, 20L 灰色, ￥89.00, x1]", texts(((RecyclerView) view(R.id.rv_list)).getChildAt(0)).toString());
        // Neither deduction box is ticked here, so the total is goods 89.0 plus freight 10.0,
        // giving 99.0. The balance line offers 58, and the 1260 points are worth ￥12.6 at 100
        // points to the yuan.
        assertEquals("￥89.0", text(R.id.tv_goodsprice));
        assertEquals("+ ￥10.0", text(R.id.tv_yunfei));
        assertEquals("共58低碳金，可兑换￥58", text(R.id.tv_money));
        assertEquals("共1260积分，可兑换￥12.6", text(R.id.tv_integral));
        assertEquals("￥99.0", text(R.id.tv_totalprice));
        type(R.id.et_remark, "请用纸箱包装");
        // Paying with the default method creates the order and fails with 支付失败, landing on the
        // unpaid tab, index 1, where the new order number appears. The server order keeps the
        // remark and 99 as paid_amount.
        click(R.id.ll_gopay);
        eventually(() -> assertTrue(top() instanceof ShopOrderActivity));
        assertEquals("支付失败", toast());
        ShopOrderBean.DataBeanX.DataBean order = orders(1).get(0);
        assertEquals("99", order.getPaid_amount());
        assertEquals("请用纸箱包装", orderDetail(order.getId()).getRemark());
        assertEquals(1, ((ViewPager) view(R.id.viewPager)).getCurrentItem());
        eventually(() -> assertTrue(texts(orderList(1)).contains("订单号：" + order.getOrder_sn())));
    }

    @Test
    public void weChatFindsNoWeChatAndCreditWithPointsCoveringTheWholePricePayAtOnce() throws Exception {
        loginAs(HOUSEHOLD);
        buyNow("2", "0", 1);
        // rl_wechatpay picks the payment app that is not installed, which brings up the toast and
        // a download dialog; cancelling leaves the created order among the unpaid ones.
        click(R.id.rl_wechatpay);
        click(R.id.ll_gopay);
        eventually(() -> assertEquals("请先安装微信", toast()));
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("下载提示"));
        click("取消");
        assertEquals(1, orders(1).size());
        back();

        // on a device whose locale writes a decimal comma
        Locale locale = Locale.getDefault();
        // A locale that writes 59,0 must not change the shown amounts, so the deduction still
        // reads - ￥59.0; the previous default is restored in finally so later tests keep their own
        // locale.
        Locale.setDefault(Locale.GERMANY);
        try {
            buyNow("4", "401", 1);
            // Ticking both boxes covers goods 4 spec 401 completely: 58 from the balance plus ￥1
            // from 100 points makes 59, which leaves ￥0 to pay.
            click(R.id.cb_money);
            click(R.id.cb_integral);
            assertEquals("- ￥59.0", text(R.id.tv_dikou));
            assertEquals("￥0", text(R.id.tv_totalprice));
            click(R.id.ll_gopay);
            eventually(() -> assertTrue(top() instanceof ShopOrderActivity));
        } finally {
            Locale.setDefault(locale);
        }
        // A zero total is paid at once: the toast is 支付成功, the order screen opens on index 2, and
        // the server shows the balance at 0 and the points at 1160, that is 1260 less the 100
        // spent.
        assertEquals("支付成功", toast());
        assertEquals(2, ((ViewPager) view(R.id.viewPager)).getCurrentItem());
        assertEquals(1, orders(2).size());
        assertEquals("0", ApiUtils.getApiService().requestUserInfo().blockingFirst().getData().getLow_carbon_money());
        assertEquals(1160, ApiUtils.getApiService().requestUserInfo().blockingFirst().getData().getIntegral());
    }

    @Test
    public void anOrderFromTheCartGoesToTheAddressChosenInTheListAndNeedsAnAddress() throws Exception {
        loginAs(HOUSEHOLD);
        // A second address for 李四 is added, so the address list has two rows with 张阿姨 first.
        addAddress("李四", "13912345678", 330106, "文三路100号");
        addToCart(11, 0, 1);
        host.launch(ShopConfirmfActivity.class, new Intent().putExtra("extFrom", ShopConfirmfActivity.EXT_FROM_TYPE_CAR_LIST)
                .putExtra("extIds", cart().get(0).getId() + ",1"), 1000);
        eventually(() -> assertEquals("张阿姨", text(R.id.tv_name)));
        assertEquals("￥28.7", text(R.id.tv_goodsprice));
        assertEquals("￥28.7", text(R.id.tv_totalprice));
        // ll_address opens AddressListActivity, and picking row 1 returns to the confirm screen
        // with 李四. The order placed then takes 李四 as its address name and empties the cart.
        click(R.id.ll_address);
        assertTrue(top() instanceof AddressListActivity);
        eventually(() -> assertEquals(2, ((RecyclerView) view(R.id.rv_list)).getChildCount()));
        click(((RecyclerView) view(R.id.rv_list)).getChildAt(1));
        assertTrue(top() instanceof ShopConfirmfActivity);
        assertEquals("李四", text(R.id.tv_name));
        click(R.id.ll_gopay);
        eventually(() -> assertTrue(top() instanceof ShopOrderActivity));
        assertEquals(0, cart().size());
        assertEquals("李四", orderDetail(orders(1).get(0).getId()).getAddress_name());

        addToCart(2, 0, 1);
        Intent fromTheCart = new Intent().putExtra("extFrom", ShopConfirmfActivity.EXT_FROM_TYPE_CAR_LIST).putExtra("extIds", cart().get(0).getId() + "");
        // This confirm screen is launched while the server is unreachable, and the server is
        // reachable again before an address is picked. Paying must still create no order: the
        // unpaid count stays 1 and the confirm screen stays on top.
        host.server.setReachable(false);
        host.launch(ShopConfirmfActivity.class, fromTheCart, 1000);
        host.server.setReachable(true);
        click(R.id.ll_address);
        eventually(() -> assertEquals(2, ((RecyclerView) view(R.id.rv_list)).getChildCount()));
        click(((RecyclerView) view(R.id.rv_list)).getChildAt(0));
        assertEquals("张阿姨", text(R.id.tv_name));
        click(R.id.ll_gopay);
        host.run(500);
        assertTrue(top() instanceof ShopConfirmfActivity);
        assertEquals(1, orders(1).size());
        // host.stop() ends this session before a second user with no address logs in; that user's
        // payment is refused with 请选择收货人, and they have no orders.
        host.stop();

        loginAs("13800000004");
        buyNow("2", "0", 1);
        click(R.id.ll_gopay);
        assertEquals("请选择收货人", toast());
        assertEquals(0, orders(0).size());
    }

    @Test
    public void addressesAreEditedMadeDefaultAndDeleted() throws Exception {
        loginAs(HOUSEHOLD);
        addAddress("李四", "13912345678", 330106, "文三路100号");
        // EXT_FROM_TYPE_LOOK opens the list for managing rather than for picking; it shows 张阿姨 and
        // the added 李四.
        host.launch(AddressListActivity.class, new Intent().putExtra("extFrom", AddressListActivity.EXT_FROM_TYPE_LOOK), 1000);
        RecyclerView list = view(R.id.rv_list);
        eventually(() -> assertEquals(2, list.getChildCount()));

        click(list.getChildAt(1).findViewById(R.id.ll_edit));
        assertTrue(top() instanceof AddressUpdateActivity);
        assertEquals("李四", text(R.id.et_name));
        assertEquals("浙江省杭州市西湖区", text(R.id.tv_address));
        // A seven-digit phone is refused with 请输入正确的电话. The eleven-digit phone and the new name
        // are saved, and the list comes back with 李四光 in row 1.
        type(R.id.et_phone, "1391234");
        click(R.id.btn_submit);
        assertEquals("请输入正确的电话", toast());
        type(R.id.et_phone, "13912345679");
        type(R.id.et_name, "李四光");
        click(R.id.btn_submit);
        eventually(() -> assertEquals("修改成功", toast()));
        eventually(() -> assertTrue(top() instanceof AddressListActivity));
        eventually(() -> assertEquals("李四光", textIn(list.getChildAt(1), R.id.tv_item_title)));
        assertEquals("13912345679", addresses().get(1).getMobile());

        // Making row 1 the default clears is_default on row 0 on the server, so in this data only
        // one address is the default at a time.
        click(list.getChildAt(1).findViewById(R.id.ll_setting));
        eventually(() -> assertEquals("设置成功", toast()));
        assertEquals(0, addresses().get(0).getIs_default());
        assertEquals(1, addresses().get(1).getIs_default());

        // Deleting row 0 after confirming leaves only 李四光.
        click(list.getChildAt(0).findViewById(R.id.ll_delete));
        click("确认");
        eventually(() -> assertEquals(1, list.getChildCount()));
        assertEquals("删除成功", toast());
        assertEquals("李四光", addresses().get(0).getUsername());
    }

    @Test
    public void anAddressIsAddedWithItsRegionChosenInTheCityList() throws Exception {
        loginAs(HOUSEHOLD);
        host.launch(AddressListActivity.class, new Intent().putExtra("extFrom", AddressListActivity.EXT_FROM_TYPE_LOOK), 1000);
        // btn_submit on the list opens an empty AddressUpdateActivity. Submitting checks the name
        // first, and once name, phone and street are filled, it asks for a region.
        click(R.id.btn_submit);
        assertTrue(top() instanceof AddressUpdateActivity);
        click(R.id.btn_submit);
        assertEquals("请输入收货人姓名", toast());
        type(R.id.et_name, "王五");
        type(R.id.et_phone, "13700001111");
        type(R.id.et_area, "长河路1号");
        click(R.id.btn_submit);
        assertEquals("请选择地区", toast());
        click(R.id.tv_address);
        assertTrue(top() instanceof SelectCityActivity);
        // The first level of the city list gets the longer wait given by eventually(60, ...)
        // before any province can be tapped.
        eventually(60, () -> assertNotNull(row(view(R.id.rl_city_0), "浙江省")));
        // Province, city and district are picked in three lists, and the form shows them joined by
        // spaces; the saved address_text adds the street after one more space.
        click(row(view(R.id.rl_city_0), "浙江省"));
        click(row(view(R.id.rl_city_1), "杭州市"));
        click(row(view(R.id.rl_city_2), "滨江区"));
        assertTrue(top() instanceof AddressUpdateActivity);
        assertEquals("浙江省 杭州市 滨江区", text(R.id.tv_address));
        click(R.id.btn_submit);
        eventually(() -> assertEquals("添加成功", toast()));
        eventually(() -> assertTrue(top() instanceof AddressListActivity));
        eventually(() -> assertEquals(2, ((RecyclerView) view(R.id.rv_list)).getChildCount()));
        assertEquals("浙江省 杭州市 滨江区 长河路1号", addresses().get(1).getAddress().getAddress_text());
    }

    @Test
    public void ordersAreListedByStateReceivedAndCommentedWithAPhoto() throws Exception {
        loginAs(HOUSEHOLD);
        // extFromIndex 0 opens the all tab, which holds two orders: one awaiting receipt and one
        // finished.
        host.launch(ShopOrderActivity.class, new Intent().putExtra("extFromIndex", 0), 1500);
        eventually(() -> assertEquals(2, titlesOfOrders(0).size()));
        eventually(() -> assertEquals("[订单号：SO202405200002]", titlesOfOrders(3).toString()));
        eventually(() -> assertEquals("[订单号：SO202405020001]", titlesOfOrders(4).toString()));

        click("待收货");
        // Confirming receipt of the order awaiting it moves the order to 交易成功 待评论, and the same
        // tv_handlee_1 button then opens the comment screen.
        click(((RecyclerView) orderList(3).findViewById(R.id.rv_list)).getChildAt(0));
        assertTrue(top() instanceof ShopOrderDetailActivity);
        eventually(() -> assertEquals("等待买家收货", text(R.id.tv_state)));
        assertEquals("收货人：张阿姨", text(R.id.tv_name));
        assertEquals("物流公司：顺丰速运", text(R.id.tv_wl_name));
        assertEquals("¥25.6", text(R.id.tv_payprice));
        click(R.id.tv_handlee_1);
        click("确认");
        eventually(() -> assertEquals("交易成功 待评论", text(R.id.tv_state)));
        assertEquals("已确认收货", toast());

        click(R.id.tv_handlee_1);
        assertTrue(top() instanceof ShopOrderCommentActivity);
        // An empty comment is refused with 请输入评论内容.
        click(R.id.tv_submit);
        assertEquals("请输入评论内容", toast());
        type(R.id.et_comment, "袋子很结实");
        StarBar stars = view(R.id.starBar);
        // A down touch at 70% of the star bar's width gives the level 4 that the saved comment
        // shows.
        long now = SystemClock.uptimeMillis();
        stars.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, stars.getWidth() * 0.7f, 1, 0));
        // Two photos are picked, which makes three tiles counting the add tile. Previewing the
        // first photo and deleting it brings the list back to two tiles, so one image is
        // submitted.
        pickAPhoto();
        pickAPhoto();
        click(((RecyclerView) view(R.id.rv_list)).getChildAt(0));
        assertTrue(top() instanceof ImagePreviewDelActivity);
        click("删除");
        click("确定");
        top().onBackPressed();
        host.run(500);
        eventually(() -> assertNull(dialog()));
        assertEquals(2, ((RecyclerView) view(R.id.rv_list)).getChildCount());
        // Submitting returns to the detail screen showing 交易成功 已评论. The first comment on goods 2
        // then carries the text, level 4 and one image stored under baseUrl plus upload/.
        click(R.id.tv_submit);
        eventually(() -> assertTrue(top() instanceof ShopOrderDetailActivity));
        assertEquals("评价成功", toast());
        eventually(() -> assertEquals("交易成功 已评论", text(R.id.tv_state)));
        ShopCommentBean.DataBeanXX.DataBeanX.DataBean comment = ApiUtils.getApiService()
                .requestShopCommentByID(params("goods_id", 2, "page", 1)).blockingFirst().getData().getData().getData().get(0);
        assertEquals("袋子很结实", comment.getContent());
        assertEquals(4, comment.getLevel());
        assertEquals(1, comment.getImages().size());
        assertTrue(comment.getImages().get(0).startsWith(host.server.baseUrl() + "upload/"));

        // Back on the order list, the order has left tab 3 and joined tab 4, which now has two
        // rows.
        back();
        eventually(() -> assertEquals(0, titlesOfOrders(3).size()));
        eventually(() -> assertEquals(2, titlesOfOrders(4).size()));
    }

    @Test
    public void anUnpaidOrderIsPaidAgainAndStaysUnpaidThenIsCancelledWithAReason() throws Exception {
        loginAs(HOUSEHOLD);
        // unpaidOrder returns the new order's number. The detail screen is first opened offline,
        // and tv_callseller then shows no dialog.
        String sn = unpaidOrder(2, 0, 1);
        Intent detail = new Intent().putExtra("extFrom", 1).putExtra("extOrderID", orders(1).get(0).getId() + "");
        host.server.setReachable(false);
        host.launch(ShopOrderDetailActivity.class, detail, 1000);
        click(R.id.tv_callseller);
        assertNull(dialog());
        host.server.setReachable(true);
        back();

        host.launch(ShopOrderActivity.class, new Intent().putExtra("extFromIndex", 1), 1500);
        eventually(() -> assertEquals("[订单号：" + sn + "]", titlesOfOrders(1).toString()));
        RecyclerView list = orderList(1).findViewById(R.id.rv_list);
        // tv_handler_1 on the unpaid row opens that order's detail in the state 等待买家付款.
        click(list.getChildAt(0).findViewById(R.id.tv_handler_1));
        assertTrue(top() instanceof ShopOrderDetailActivity);
        eventually(() -> assertEquals("等待买家付款", text(R.id.tv_state)));

        // tv_handlee_1 offers the two payment choices: the first fails with 支付失败 and the second
        // reports the app missing, and after both the order is still unpaid.
        click(R.id.tv_handlee_1);
        click("支付宝支付");
        eventually(() -> assertEquals("支付失败", toast()));
        click(R.id.tv_handlee_1);
        click("微信支付");
        eventually(() -> assertEquals("请先安装微信", toast()));
        click("取消");
        assertEquals(1, orders(1).size());

        // Cancelling with the reason 我不想买了 sets status 6 under the same order number, and the
        // order leaves tab 1 both on the server and in the list.
        click(R.id.tv_handlee_0);
        click("我不想买了");
        eventually(() -> assertEquals("订单已取消", text(R.id.tv_state)));
        assertEquals("订单取消成功，交易金额将会原路返回您的账户", toast());
        assertEquals(6, orders(0).get(0).getOrder_status());
        assertEquals(sn, orders(0).get(0).getOrder_sn());
        back();
        assertEquals(0, orders(1).size());
        eventually(() -> assertEquals(0, titlesOfOrders(1).size()));
    }

    // ---------------------------------------------------------------- helpers

    private void buyNow(String goods, String sku, int num) throws Exception {
        // Opens the confirm screen in buy-now mode for the given goods, spec and quantity, then
        // waits until its list holds the one line before any caller reads the screen.
        host.launch(ShopConfirmfActivity.class, new Intent().putExtra("extFrom", ShopConfirmfActivity.EXT_FROM_TYPE_BUY_NOW).putExtra("extID", goods)
                .putExtra("extStyleID", sku).putExtra("extShopNum", num), 1000);
        eventually(() -> assertEquals(1, ((RecyclerView) view(R.id.rv_list)).getAdapter().getItemCount()));
    }

    /** the list page of the order state (0 all … 4 done) on the order screen */
    private View orderList(int state) {
        // Pages are matched by their extOrderState argument rather than by position; when no page
        // matches, the test fails with an AssertionError.
        for (Fragment f : ((FragmentActivity) top()).getSupportFragmentManager().getFragments()) {
            if (f instanceof ShopOrderFragment && f.getArguments().getInt("extOrderState") == state) return f.getView();
        }
        throw new AssertionError("no order list " + state);
    }

    /** the order numbers an order list shows */
    private List<String> titlesOfOrders(int state) {
        List<String> out = new ArrayList<>();
        RecyclerView list = orderList(state).findViewById(R.id.rv_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Rows without tv_ordernum are skipped, so only rows that show an order number are
            // counted.
            TextView sn = list.getChildAt(i).findViewById(R.id.tv_ordernum);
            if (sn != null) out.add(sn.getText().toString());
        }
        return out;
    }

    private ShopOrderDetailBean.DataBeanX.DataBean orderDetail(int id) {
        // Reads one order from the API synchronously with blockingFirst; the tests use it for the
        // saved remark and address name.
        return ApiUtils.getApiService().requestShopOrderDetailByID(params("id", id)).blockingFirst().getData().getData();
    }

    /** the device has one picture; the user adds it from the album through the image picker, with the add tile after the photos */
    private void pickAPhoto() throws Exception {
        // tiles counts the photos plus the add tile, which comes last, so the picker's limit on 完成
        // is 4 - tiles: 完成(1/3) with no photos and 完成(1/2) after one.
        putPictureInAlbum();
        RecyclerView photos = view(R.id.rv_list);
        int tiles = photos.getChildCount();

        click(photos.getChildAt(tiles - 1));
        click("相册");
        assertTrue(top() instanceof ImageGridActivity);
        GridView grid = find(top().getWindow().getDecorView(), GridView.class);
        assertNotNull(grid);
        // The first grid cell is selected through performItemClick, 完成 then returns to the comment
        // screen, and once no dialog is showing, the list must have gained one tile.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        click("完成(1/" + (4 - tiles) + ")");
        assertTrue(top() instanceof ShopOrderCommentActivity);
        eventually(() -> assertNull(dialog()));
        assertEquals(tiles + 1, photos.getChildCount());
    }
}
