/*
 * Drives the shop screens end to end through the ShopTestBase helpers. Each test either logs in as
 * HOUSEHOLD or stays a guest, launches an activity through host, clicks views by id or by label,
 * and then checks texts, toasts, the activity on top and, through cart(), the cart the server
 * holds. Assertions on loaded data go through eventually(...), while those right after a local
 * click are checked at once. All tests rely on the same fixed goods: goods 1 is the tableware set
 * with specs 101 and 102, and goods 3 is the sorting bin with specs 301 to 303.
 */
package com.selvatro.sample.ui.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.selvatro.sample.R;
import com.selvatro.sample.ui.TabActivity;
import com.selvatro.sample.ui.common.ui.PhotoActivity;
import com.selvatro.sample.ui.common.ui.WebViewActivity;
import com.selvatro.sample.ui.login.ui.LoginActivity;
import com.selvatro.sample.ui.shop.bean.ShopCarListBean;
import com.selvatro.sample.ui.shop.ui.ShopCarListActivity;
import com.selvatro.sample.ui.shop.ui.ShopConfirmfActivity;
import com.selvatro.sample.ui.shop.ui.ShopDetail2ActivityNoNoNo;
import com.selvatro.sample.ui.shop.ui.ShopDetailActivity;
import com.selvatro.sample.ui.shop.ui.ShopDetailCommentFragment;
import com.selvatro.sample.ui.shop.ui.ShopDetailDetailFragment;
import com.selvatro.sample.ui.shop.ui.ShopDetailIndexFragment;
import com.selvatro.sample.ui.shop.ui.ShopSearchActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The shop's jobs as a household runs them: the tab, search, product detail, cart. */
public class ShopJobsTest extends ShopTestBase {

    @Test
    public void theShopTabShowsBannerCategoriesSectionsAndTheCartBadge() throws Exception {
        // The badge count below belongs to the household's account; without loginAs the same badge
        // stays INVISIBLE, as the guest test checks.
        loginAs(HOUSEHOLD);
        host.launch(TabActivity.class, new Intent().putExtra("isLoadSplash", false), 1000);
        // radio_1 is the tab that brings up ShopFragment, whose view every later lookup in this
        // test searches.
        click(R.id.radio_1);
        View shop = fragment(ShopFragment.class).getView();
        TextView badge = shop.findViewById(R.id.tv_nums);
        // The badge is asserted visible before its text is read, so the "1" check reads a count
        // that has already loaded.
        eventually(() -> assertEquals(View.VISIBLE, badge.getVisibility()));
        assertEquals("1", badge.getText().toString());
        // Five categories fill rv_list_menu; the second one, 分类工具, is clicked later and must lead
        // to the two garbage products.
        eventually(() -> assertEquals("[生活日用, 分类工具, 杯壶水具, 粮油食品, 家居清洁]", titles(shop.findViewById(R.id.rv_list_menu)).toString()));
        eventually(() -> assertEquals("[竹纤维环保餐具套装, 四分类垃圾桶, 植物精油洗衣液 2L]", titles(shop.findViewById(R.id.rv_list_activity)).toString()));
        // The new, hot and recommended sections each show four products, and one product can
        // appear in several of them.
        assertEquals("[可降解垃圾袋 100只, 不锈钢保温杯, 环保帆布袋, 旧衣改造收纳盒]", titles(shop.findViewById(R.id.rv_list_new)).toString());
        assertEquals("[可降解垃圾袋 100只, 四分类垃圾桶, 有机大米 5kg, 旧衣改造收纳盒]", titles(shop.findViewById(R.id.rv_list_hot)).toString());
        assertEquals("[竹纤维环保餐具套装, 可降解垃圾袋 100只, 不锈钢保温杯, 植物精油洗衣液 2L]", titles(shop.findViewById(R.id.rv_list_recomment)).toString());

        // The banner view holds a ViewPager as its first child; the page count is read only once
        // the pager has children, so the check yields 0 instead of reading the adapter before any
        // pages exist.
        ViewPager banner = (ViewPager) ((ViewGroup) shop.findViewById(R.id.banner)).getChildAt(0);
        eventually(() -> assertEquals(3, banner.getChildCount() > 0 ? banner.getAdapter().getCount() : 0));
        // Tapping page 0 must open banner 1 in WebViewActivity, with the URL built on
        // host.server.baseUrl().
        click(banner.getChildAt(0));
        assertTrue(top() instanceof WebViewActivity);
        assertEquals(host.server.baseUrl() + "page/banner/1", shadowOf((WebView) view(R.id.web_view)).getLastLoadedUrl());
        back();

        // Child 1 of the category list is 分类工具; the search screen it opens lists only the two
        // products in that category.
        click(((RecyclerView) shop.findViewById(R.id.rv_list_menu)).getChildAt(1));
        assertTrue(top() instanceof ShopSearchActivity);
        eventually(() -> assertEquals("[可降解垃圾袋 100只, 四分类垃圾桶]", titles(view(R.id.rv_list)).toString()));
        back();

        // Child 2 of the hot list is 有机大米 5kg, and that name is then checked as the title in the
        // detail screen's index fragment.
        click(((RecyclerView) shop.findViewById(R.id.rv_list_hot)).getChildAt(2));
        assertTrue(top() instanceof ShopDetailActivity);
        eventually(() -> assertEquals("有机大米 5kg", textIn(fragment(ShopDetailIndexFragment.class).getView(), R.id.tv_title)));
    }

    @Test
    public void searchListsProductsByKeywordPagedAndOpensTheirDetail() throws Exception {
        // With extTypeID -1 the list pages through every product: 10 on the first page, then 2
        // more from the next page for a total of 12.
        host.launch(ShopSearchActivity.class, new Intent().putExtra("extTypeID", -1).putExtra("extTypeTitle", "搜索"), 1000);
        RecyclerView list = view(R.id.rv_list);
        eventually(() -> assertEquals(10, titles(list).size()));
        scrollToEndOnceWithTheNetworkGone(list);
        eventually(() -> assertEquals(12, titles(list).size()));

        // Typing 垃圾 and pressing bt_do replaces the paged list with the two matches; row 1 is
        // 四分类垃圾桶, whose id is "3".
        type(R.id.et_keyword, "垃圾");
        click(R.id.bt_do);
        eventually(() -> assertEquals("[可降解垃圾袋 100只, 四分类垃圾桶]", titles(list).toString()));
        click(list.getChildAt(1));
        assertTrue(top() instanceof ShopDetailActivity);
        assertEquals("3", top().getIntent().getStringExtra("extId"));
        back();

        // With the server unreachable, a new search must show network_toast, keep the two earlier
        // rows and leave the refresh spinner stopped, so a failed request neither clears the list
        // nor leaves it refreshing.
        host.server.setReachable(false);
        click(R.id.bt_do);
        eventually(() -> assertEquals(app.getString(R.string.network_toast), toast()));
        assertEquals(2, list.getChildCount());
        assertFalse(((SwipeRefreshLayout) view(R.id.srw_layout)).isRefreshing());
    }

    @Test
    public void productDetailShowsTheProductAndAddsTheChosenSpecToTheCartOrBuysIt() throws Exception {
        loginAs(HOUSEHOLD);
        // Goods 1's two specs price it from 39.9 to 42.9, and tv_singleprice shows that range
        // until a spec is chosen.
        host.launch(ShopDetailActivity.class, new Intent().putExtra("extId", "1"), 1500);
        eventually(() -> assertEquals("竹纤维环保餐具套装", textIn(fragment(ShopDetailIndexFragment.class).getView(), R.id.tv_title)));
        View index = fragment(ShopDetailIndexFragment.class).getView();
        assertEquals("39.90", textIn(index, R.id.tv_price));
        assertEquals("¥59.00", textIn(index, R.id.tv_oldprice));
        assertEquals("快递：包邮", textIn(index, R.id.tv_mailprice));
        // The count of 2 matches the two comments that the comment fragment lists further down.
        eventually(() -> assertEquals("宝贝评价(2)", textIn(index, R.id.tv_comment_num)));
        assertEquals("39.9-42.9", text(R.id.tv_singleprice));
        assertEquals("收藏", text(R.id.tv_collection));

        // Image 1 of 2 is tapped, and PhotoActivity must receive that position, 1, as extIndex.
        ViewPager images = (ViewPager) ((ViewGroup) index.findViewById(R.id.banner)).getChildAt(0);
        assertEquals(2, images.getAdapter().getCount());
        click(images.getChildAt(1));
        assertTrue(top() instanceof PhotoActivity);
        assertEquals(1, top().getIntent().getIntExtra("extIndex", -1));
        back();

        // Collecting toggles: the first click shows 已收藏 and the second returns to 收藏, each once
        // the change has gone through.
        click(R.id.ll_collection);
        eventually(() -> assertEquals("已收藏", text(R.id.tv_collection)));
        click(R.id.ll_collection);
        eventually(() -> assertEquals("收藏", text(R.id.tv_collection)));

        View comments = fragment(ShopDetailCommentFragment.class).getView();
        eventually(() -> assertEquals("[刘女士, 颜色好看，就是有点小。, 陈先生, 做工不错，孩子很喜欢。]", texts(comments.findViewById(R.id.rv_list_comment)).toString()));
        WebView web = fragment(ShopDetailDetailFragment.class).getView().findViewById(R.id.web_content);
        // The detail fragment puts the product's HTML body into web_content through
        // loadDataWithBaseURL, so the raw data string is compared.
        assertEquals("<p>竹纤维环保餐具套装，含碗、盘、杯各一只。</p><p>天然竹纤维制成，可降解。</p>", shadowOf(web).getLastLoadDataWithBaseURL().data);

        // rl_style opens the spec panel rl_choose; tapping the panel's backdrop closes it, and
        // ll_addshopcar opens it again.
        click(R.id.rl_style);
        eventually(() -> assertEquals(View.VISIBLE, view(R.id.rl_choose).getVisibility()));
        click(R.id.rl_choose);
        assertEquals(View.GONE, view(R.id.rl_choose).getVisibility());
        click(R.id.ll_addshopcar);
        assertEquals(View.VISIBLE, view(R.id.rl_choose).getVisibility());
        // Confirming before a spec is chosen is refused with the 选择规格 toast, and the panel stays
        // open.
        click(R.id.tv_sure);
        assertEquals("选择规格", toast());
        // Choosing 薄荷绿 fixes the price at 42.90 and the stock at 20 and writes the choice back
        // into the index fragment's tv_style; iv_add then raises the quantity from 1 to 2.
        click("薄荷绿");
        assertEquals("42.90", text(R.id.tv_singleprice));
        assertEquals("库存：20", text(R.id.tv_kucun));
        assertEquals("已选择：薄荷绿", textIn(index, R.id.tv_style));
        click(R.id.iv_add);
        assertEquals("2", text(R.id.tv_nums));
        // Confirming adds 2 of spec 102 to the cart and opens ShopCarListActivity; cart() reads
        // the server cart, whose first line is this spec.
        click(R.id.tv_sure);
        eventually(() -> assertTrue(top() instanceof ShopCarListActivity));
        assertEquals("加入购物车成功！", toast());
        ShopCarListBean.DataBeanXX.DataBeanX.DataBean line = cart().get(0);
        assertEquals(102, line.getSku_id());
        assertEquals(2, line.getNum());
        back();

        // Buy now reuses the chosen spec and quantity, so the confirm screen opens directly and
        // lists 薄荷绿 at ￥42.90 x2.
        click(R.id.ll_buynow);
        assertTrue(top() instanceof ShopConfirmfActivity);
        eventually(() -> assertEquals("[竹纤维环保餐具套装, 薄荷绿, ￥42.90, x2]", texts(view(R.id.rv_list)).toString()));
        back();

        // Child 1 of the recommended list opens goods 2 in a new ShopDetailActivity.
        click(((RecyclerView) index.findViewById(R.id.rv_list_recommend)).getChildAt(1));
        assertTrue(top() instanceof ShopDetailActivity);
        assertEquals("2", top().getIntent().getStringExtra("extId"));
    }

    @Test
    public void theCartSelectsChangesDeletesAndChecksOutItsItems() throws Exception {
        loginAs(HOUSEHOLD);
        // One of spec 301 is added before launch, which gives two rows: 四分类垃圾桶 20L 灰色 on top and
        // the garbage bags below it.
        addToCart(3, 301, 1);
        host.launch(ShopCarListActivity.class, new Intent(), 1500);
        RecyclerView list = view(R.id.rv_list);
        eventually(() -> assertEquals(2, list.getChildCount()));
        assertEquals("四分类垃圾桶", textIn(list.getChildAt(0), R.id.tv_item_remark));
        assertEquals("20L 灰色", textIn(list.getChildAt(0), R.id.tv_item_style));
        assertEquals("可降解垃圾袋 100只", textIn(list.getChildAt(1), R.id.tv_item_remark));

        // Selecting row 0 totals 89.00 for one item. iv_add doubles this to 178.00 on screen and
        // the server then holds quantity 2; iv_reduce returns it to 1.
        click(list.getChildAt(0).findViewById(R.id.iv_choose));
        assertEquals("89.00", text(R.id.tv_totalprice));
        assertEquals("去结算（1）", text(R.id.tv_handlee_1));
        click(list.getChildAt(0).findViewById(R.id.iv_add));
        assertEquals("178.00", text(R.id.tv_totalprice));
        eventually(() -> assertEquals(2, cart().get(0).getNum()));
        click(list.getChildAt(0).findViewById(R.id.iv_reduce));
        eventually(() -> assertEquals(1, cart().get(0).getNum()));

        // ll_isall selects both rows, and 101.80 is 89.00 plus 12.80 for the bags. A second press
        // clears the selection to 0.00, and checking out with nothing selected is refused with a
        // toast.
        click(R.id.ll_isall);
        assertEquals("101.80", text(R.id.tv_totalprice));
        assertEquals("去结算（2）", text(R.id.tv_handlee_1));
        click(R.id.ll_isall);
        assertEquals("0.00", text(R.id.tv_totalprice));
        assertEquals("去结算（0）", text(R.id.tv_handlee_1));
        click(R.id.ll_gopay);
        assertEquals("购物车未选中商品", toast());

        // Two presses raise row 0 to 3, and the spec panel opened from that row shows this
        // quantity and the current spec.
        click(list.getChildAt(0).findViewById(R.id.iv_add));
        click(list.getChildAt(0).findViewById(R.id.iv_add));
        click(list.getChildAt(0).findViewById(R.id.ll_item_style));
        eventually(() -> assertEquals("规格：20L 灰色", text(R.id.tv_select_stylenum)));
        assertEquals("3", textIn(view(R.id.rl_choose), R.id.tv_nums));
        // Switching to 30L gives spec 303 at 109.00; confirming keeps the quantity of 3 and
        // updates both the server line and the row.
        click("30L");
        assertEquals("规格：30L 灰色", text(R.id.tv_select_stylenum));
        assertEquals("109.00", text(R.id.tv_singleprice));
        click(R.id.tv_sure);
        eventually(() -> assertEquals(View.GONE, view(R.id.rl_choose).getVisibility()));
        assertEquals(303, cart().get(0).getSku_id());
        assertEquals(3, cart().get(0).getNum());
        assertEquals("30L 灰色", textIn(list.getChildAt(0), R.id.tv_item_style));
        assertEquals("109.00", textIn(list.getChildAt(0), R.id.tv_item_price));
        click(list.getChildAt(0).findViewById(R.id.ll_item_style));
        eventually(() -> assertEquals("规格：30L 灰色", text(R.id.tv_select_stylenum)));
        // 30L in 绿色 has stock 0, so confirming is refused with 选择数量. After the panel is closed,
        // the row still shows 3, and half a second later the server line is still 303, so no
        // change was sent.
        click("绿色");
        assertEquals("库存：0", text(R.id.tv_kucun));
        click(R.id.tv_sure);
        assertEquals("选择数量", toast());
        click(R.id.rl_choose);
        assertEquals("3", textIn(list.getChildAt(0), R.id.tv_nums));
        host.run(500);
        assertEquals(303, cart().get(0).getSku_id());

        // Only the second row is selected when it is deleted, so after confirming, one row and one
        // cart line remain and the totals fall to 0.00 and 0.
        click(list.getChildAt(1).findViewById(R.id.iv_choose));
        click(R.id.ll_delete);
        click("确认");
        eventually(() -> assertEquals(1, list.getChildCount()));
        assertEquals(1, cart().size());
        assertEquals("0.00", text(R.id.tv_totalprice));
        assertEquals("去结算（0）", text(R.id.tv_handlee_1));

        // Checking out the single selected line passes its cart id as extIds.
        click(list.getChildAt(0).findViewById(R.id.iv_choose));
        click(R.id.ll_gopay);
        assertTrue(top() instanceof ShopConfirmfActivity);
        assertEquals(String.valueOf(cart().get(0).getId()), top().getIntent().getStringExtra("extIds"));
    }

    @Test
    public void aGuestIsSentToLoginFromTheCartAndTheProductsActions() throws Exception {
        // There is no loginAs here, so the badge stays INVISIBLE and the message button rl_message
        // opens LoginActivity.
        host.launch(TabActivity.class, new Intent().putExtra("isLoadSplash", false), 1000);
        click(R.id.radio_1);
        host.run(1000);
        View shop = fragment(ShopFragment.class).getView();
        assertEquals(View.INVISIBLE, shop.findViewById(R.id.tv_nums).getVisibility());
        click(shop.findViewById(R.id.rl_message));
        assertTrue(top() instanceof LoginActivity);
        back();

        host.launch(ShopDetailActivity.class, new Intent().putExtra("extId", "2"), 1000);
        eventually(() -> assertEquals("收藏", text(R.id.tv_collection)));
        // Collect, add to cart, buy now and the cart button must each send a guest to
        // LoginActivity, and back returns to the detail screen for the next id.
        for (int id : new int[]{R.id.ll_collection, R.id.ll_addshopcar, R.id.ll_buynow, R.id.rl_shopcar}) {
            click(id);
            assertTrue(top() instanceof LoginActivity);
            back();
        }
    }

    @Test
    public void theQuantityStaysWithinTheStockOfTheChosenSpec() throws Exception {
        loginAs(HOUSEHOLD);
        // Across its specs, goods 3 is priced from 89 to 109.
        host.launch(ShopDetailActivity.class, new Intent().putExtra("extId", "3"), 1500);
        eventually(() -> assertEquals("89-109", text(R.id.tv_singleprice)));
        click(R.id.ll_buynow);
        eventually(() -> assertEquals(View.VISIBLE, view(R.id.rl_choose).getVisibility()));
        // Raising the quantity before a spec is chosen is refused with 请选择规格.
        click(R.id.iv_add);
        assertEquals("请选择规格", toast());
        // 30L in 绿色 has stock 0, so the quantity shows 0 and confirming is refused; after the
        // panel is closed, buy now reopens it on the same screen instead of leaving.
        click("30L");
        click("绿色");
        assertEquals("库存：0", text(R.id.tv_kucun));
        assertEquals("0", text(R.id.tv_nums));
        click(R.id.tv_sure);
        assertEquals("选择数量", toast());
        click(R.id.rl_choose);
        click(R.id.ll_buynow);
        assertTrue(top() instanceof ShopDetailActivity);
        assertEquals(View.VISIBLE, view(R.id.rl_choose).getVisibility());
        // 20L keeps the chosen 绿色 and has stock 10. Ten presses stop at 10, and a press past the
        // stock shows 库存不足; confirming then passes spec 302 and quantity 10 to the order screen.
        click("20L");
        assertEquals("库存：10", text(R.id.tv_kucun));
        for (int i = 0; i < 10; i++) click(R.id.iv_add);
        assertEquals("10", text(R.id.tv_nums));
        assertEquals("库存不足", toast());
        click(R.id.tv_sure);
        assertTrue(top() instanceof ShopConfirmfActivity);
        assertEquals("302", top().getIntent().getStringExtra("extStyleID"));
        assertEquals(10, top().getIntent().getIntExtra("extShopNum", 0));
        back();

        // ShopDetail2ActivityNoNoNo must keep the same rule: with the zero-stock spec chosen, both
        // add to cart and buy now leave it on top with the panel open, even after half a second.
        host.launch(ShopDetail2ActivityNoNoNo.class, new Intent().putExtra("extId", "3"), 1500);
        eventually(() -> assertEquals("89-109", text(R.id.tv_singleprice)));
        click(R.id.ll_buynow);
        eventually(() -> assertEquals(View.VISIBLE, view(R.id.rl_choose).getVisibility()));
        click("30L");
        click("绿色");
        assertEquals("库存：0", text(R.id.tv_kucun));
        for (int id : new int[]{R.id.ll_addshopcar, R.id.ll_buynow}) {
            click(R.id.rl_choose);
            click(id);
            host.run(500);
            assertTrue(top() instanceof ShopDetail2ActivityNoNoNo);
            assertEquals(View.VISIBLE, view(R.id.rl_choose).getVisibility());
        }
        back();

        // Spec 402 goes into the cart with 29; two presses on its row end at 30 rather than 31,
        // and the server holds 30.
        addToCart(4, 402, 29);
        host.launch(ShopCarListActivity.class, new Intent(), 1500);
        eventually(() -> assertEquals(2, ((RecyclerView) view(R.id.rv_list)).getChildCount()));
        View row = ((RecyclerView) view(R.id.rv_list)).getChildAt(0);
        click(row.findViewById(R.id.iv_add));
        click(row.findViewById(R.id.iv_add));
        assertEquals("30", textIn(row, R.id.tv_nums));
        eventually(() -> assertEquals(30, cart().get(0).getNum()));

        // Spec 101 goes in with 20. Moving the row to 薄荷绿, whose stock of 20 the detail test
        // shows, keeps the 20, and a further press cannot pass it.
        addToCart(1, 101, 20);
        host.launch(ShopCarListActivity.class, new Intent(), 1500);
        eventually(() -> assertEquals(3, ((RecyclerView) view(R.id.rv_list)).getChildCount()));
        View first = ((RecyclerView) view(R.id.rv_list)).getChildAt(0);
        click(first.findViewById(R.id.ll_item_style));
        eventually(() -> assertEquals("规格：原木色", text(R.id.tv_select_stylenum)));
        click("薄荷绿");
        click(R.id.tv_sure);
        eventually(() -> assertEquals(View.GONE, view(R.id.rl_choose).getVisibility()));
        assertEquals("20", textIn(first, R.id.tv_nums));
        click(first.findViewById(R.id.iv_add));
        assertEquals("20", textIn(first, R.id.tv_nums));
    }

    @Test
    public void aProductDetailLeftAtOnceDropsTheRequestsItHadPostedForLater() throws Exception {
        // The detail screen is finished 200 ms after launch and host then runs for two more
        // seconds; no toast and no dialog may appear, so answers arriving after finish() must not
        // reach the UI.
        host.launch(ShopDetailActivity.class, new Intent().putExtra("extId", "3"), 200);
        top().finish();
        host.run(2000);
        assertEquals(0, ShadowToast.shownToastCount());
        assertNull(dialog());
    }

    @Test
    public void theCommentTabLoadsTheNextPageAtTheEndOfTheList() throws Exception {
        // Goods 7 has 11 comments: the first page shows 10, and reaching the end of the list loads
        // the eleventh.
        host.launch(ShopDetailActivity.class, new Intent().putExtra("extId", "7"), 1500);
        eventually(() -> assertEquals("宝贝评价(11)", textIn(fragment(ShopDetailIndexFragment.class).getView(), R.id.tv_comment_num)));
        RecyclerView comments = fragment(ShopDetailCommentFragment.class).getView().findViewById(R.id.rv_list_comment);
        eventually(() -> assertEquals(10, comments.getChildCount()));
        scrollToEndOnceWithTheNetworkGone(comments);
        eventually(() -> assertEquals(11, comments.getChildCount()));
        assertEquals("味道清淡，洗得干净。", textIn(comments.getChildAt(10), R.id.tv_item_content));
    }
}
