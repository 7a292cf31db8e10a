package com.selvatro.sample.ui.shop;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvatro.sample.R;
import com.selvatro.sample.ScreenTestBase;
import com.selvatro.sample.ui.shop.bean.AddressListBean;
import com.selvatro.sample.ui.shop.bean.ShopCarListBean;
import com.selvatro.sample.ui.shop.bean.ShopOrderBean;
import com.selvatro.sample.utils.ApiUtils;

import java.util.ArrayList;
import java.util.List;

/** What the shop's tests share: finding fragments and rows, and the user's data on the server through the app's API. */
abstract class ShopTestBase extends ScreenTestBase {

    <F extends Fragment> F fragment(Class<F> cls) {
        // Only the top activity's own fragments are searched, not child fragments, and the first
        // match wins. The cast throws ClassCastException if the top screen is not a
        // FragmentActivity.
        for (Fragment f : ((FragmentActivity) top()).getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) return cls.cast(f);
        }
        throw new AssertionError("no " + cls.getSimpleName() + " on " + top());
    }

    /** the user looks at the top screen for a second, then leaves it as the back key would */
    void back() throws Exception {
        // finish() closes the screen without running onBackPressed, so no back handling of the
        // activity or its fragments takes part.
        host.run(1000);
        top().finish();
        host.run(500);
    }

    interface Check {
        void run() throws Exception;
    }

    /** checks until it holds while the app works, for at most 10 s of clock time: the user waits for the screen to answer */
    void eventually(Check check) throws Exception {
        eventually(10, check);
    }

    /**
     * Checks once, then once after each 200 ms wait, up to seconds * 5 waits. For example, 10 s
     * gives 51 checks. Only an AssertionError is retried; any other exception ends the wait at
     * once.
     */
    void eventually(int seconds, Check check) throws Exception {
        for (int i = 0; ; i++) {
            try {
                check.run();
                return;
            } catch (AssertionError e) {
                if (i >= seconds * 5) throw e;
                host.run(200);
            }
        }
    }

    /** the row of a list that shows the text, or null */
    static View row(RecyclerView list, String text) {
        // Only rows the list has laid out as children are searched, so a row scrolled out of reach
        // gives null. A row matches when one of its shown texts equals the text exactly.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        return null;
    }

    static String textIn(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** the title of each row of a product or category list */
    static List<String> titles(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Rows without a tv_item_title view, such as headers, add nothing, so the result can
            // be shorter than the child count.
            TextView title = list.getChildAt(i).findViewById(R.id.tv_item_title);
            if (title != null) out.add(title.getText().toString());
        }
        return out;
    }

    /** the shown texts under a view */
    static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        // Hidden and empty TextViews are left out. Texts come depth first in child order.
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        }
        return out;
    }

    void addToCart(int goods, int sku, int num) {
        // The server answers code 0 on success, so any other code fails the test here.
        assertEquals(0, ApiUtils.getApiService().requestAddCarByID(params("goods_id", goods, "sku_id", sku, "num", num)).blockingFirst().getCode());
    }

    /** the user's cart on the server, newest first */
    List<ShopCarListBean.DataBeanXX.DataBeanX.DataBean> cart() {
        // Only the first page is read, so a long cart may be cut short.
        return ApiUtils.getApiService().requestShopCarList(params("page", 1)).blockingFirst().getData().getData().getData();
    }

    void addAddress(String name, String mobile, int county, String address) {
        assertEquals(0, ApiUtils.getApiService().requestAddMemberAddressByInfo(params("username", name, "mobile", mobile, "county", county,
                "address", address)).blockingFirst().getCode());
    }

    List<AddressListBean.DataBeanX.DataBean> addresses() {
        return ApiUtils.getApiService().requestMemberAddressListByID().blockingFirst().getData().getData();
    }

    /** the user's orders of a state (0 all) on the server, newest first */
    List<ShopOrderBean.DataBeanX.DataBean> orders(int state) {
        return ApiUtils.getApiService().requestShopOrderListByState(params("order_status", state, "page", 1)).blockingFirst().getData().getData();
    }

    /** an order bought at once and left unpaid (Alipay, to the default address 1); its order_sn */
    String unpaidOrder(int goods, int sku, int num) {
        // The buy call returns the order_sn that the create call below needs, so these two calls
        // must stay in this order.
        String sn = ApiUtils.getApiService().requestShopBuyByID(params("goods_id", goods, "sku_id", sku, "number", num)).blockingFirst().getData().getData().getOrder_sn();
        assertEquals(0, ApiUtils.getApiService().requestShopCreateOrderBySN(params("order_sn", sn, "address_id", "1", "remark", "",
                "low_money", "0", "intgral", "0", "pay_type", "2")).blockingFirst().getCode());
        return sn;
    }
}
