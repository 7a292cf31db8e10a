/*
 * Drives the registration, login, password-reset and profile-completion screens the way a user
 * would, and checks each step through toasts, the activity on top and the server's own records.
 * Time passes only when host.run advances it, so countdowns, delayed toasts and screen changes are
 * reached by running the host for a set number of milliseconds. Verification codes are never typed
 * as constants: host.server.lastCode reads back the code the server sent. Network failures are
 * produced with setReachable. registerAs, pickEstate, clickRow and the waiting helpers put the
 * longer flows together, and HandedBack captures the region a picker posts on the EventBus.
 */
package com.selvatro.sample.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.allen.library.SuperTextView;
import com.selvatro.sample.R;
import com.selvatro.sample.ScreenTestBase;
import com.selvatro.sample.ui.TabActivity;
import com.selvatro.sample.ui.login.beans.RegisterBean;
import com.selvatro.sample.ui.login.ui.LoginActivity;
import com.selvatro.sample.ui.login.ui.OverInfoActivity;
import com.selvatro.sample.ui.login.ui.RecoverRangeActivity;
import com.selvatro.sample.ui.login.ui.RegisterActivity;
import com.selvatro.sample.ui.login.ui.SelectAreaActivity;
import com.selvatro.sample.ui.login.ui.SelectCityActivity;
import com.selvatro.sample.ui.my.beans.UserInfoBean;
import com.selvatro.sample.ui.my.ui.GetPwdActivity;
import com.selvatro.sample.ui.shop.ui.AddressUpdateActivity;
import com.selvatro.sample.utils.ApiUtils;
import com.selvatro.sample.utils.SPUtils;
import com.selvatro.sample.views.CustomViewPager;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import lib.view.eventbus.EventCode;
import lib.view.eventbus.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stub.host.Host;

/** Registration, login, forgotten password, profile completion, the region and estate pickers and the recycler's range. */
public class LoginJobsTest extends ScreenTestBase {
    /**
     * Phone that the tests register. The My-tab check later expects a nickname that ends in its
     * last four digits, 0009.
     */
    private static final String NEW = "13900000009";

    @Test
    public void aNewUserRegistersLogsInAndSeesHisInfoOnTheMyTab() throws Exception {
        host.launch(LoginActivity.class, new Intent(), 500);
        click(R.id.tv_register);
        type(R.id.et_phone_code, NEW);
        click(R.id.tv_get_code);
        // The second argument is the same type value that registerAs sends with its code request,
        // so this reads back the registration code that the tap on tv_get_code just requested.
        type(R.id.et_code, host.server.lastCode(NEW, "1"));
        type(R.id.et_pass, "new123");
        click(R.id.btn_submit);
        click("确定");
        assertTrue(top() instanceof OverInfoActivity);
        // Backing out of the unfinished profile form leads to the login screen, whose password
        // fields are filled in next.
        top().onBackPressed();
        host.run(500);

        type(R.id.et_phone_pwd, NEW);
        type(R.id.et_pass, "new123");
        click(R.id.btn_login);
        // Logging in with an unfinished profile raises a dialog. Confirming it opens the profile
        // form, whose user-type item is tapped next.
        click("确认");
        click(R.id.item_usertype);
        click("家庭用户");
        pickEstate("浙江省", "杭州市", "西湖区", "西溪街道", "嘉绿苑");
        click(R.id.btn_submit);
        host.run(1000);
        assertTrue(top() instanceof TabActivity);
        click(R.id.radio_3);
        host.run(1000);
        // host.texts() collects the shown texts, so both the generated nickname and the chosen
        // estate must appear on the My tab.
        assertTrue(host.texts().containsAll(Arrays.asList("用户0009", "嘉绿苑")));
    }

    @Test
    public void aPhoneGetsACodeWhoseButtonCountsDownAndRegistersTheUserWhoGoesOnToProfileCompletion() throws Exception {
        host.launch(RegisterActivity.class, new Intent(), 500);
        type(R.id.et_phone_code, NEW);
        click(R.id.tv_get_code);
        assertEquals("验证码已发送", toast());
        assertFalse(view(R.id.tv_get_code).isEnabled());
        // While the countdown runs, the button is disabled and its label holds a number of
        // seconds.
        assertTrue(text(R.id.tv_get_code).matches("\\d+秒后重新获取"));

        String code = host.server.lastCode(NEW, "1");
        // Picks a code that cannot be the real one: if the server sent 123456, 654321 is typed,
        // otherwise 123456.
        type(R.id.et_code, code.equals("123456") ? "654321" : "123456");
        type(R.id.et_pass, "new123");
        click(R.id.btn_submit);
        assertEquals("验证码错误", toast());

        // Sixty seconds of host time let the countdown finish, so the button is enabled and shows
        // its first label again.
        host.run(60000);
        assertTrue(view(R.id.tv_get_code).isEnabled());
        assertEquals("获取验证码", text(R.id.tv_get_code));

        // The code typed is the one the server sent earlier, and it is still accepted after the
        // failed try and the countdown.
        type(R.id.et_code, code);
        click(R.id.btn_submit);
        assertEquals("您的账号为：" + NEW, ((TextView) dialog().findViewById(R.id.tv_content)).getText().toString());
        click("确定");
        assertTrue(top() instanceof OverInfoActivity);
    }

    @Test
    public void aUserLogsInByPasswordOrBySmsCodeAndLandsOnTheTabHost() throws Exception {
        host.launch(LoginActivity.class, new Intent(), 500);
        click(R.id.tv_code_title);
        type(R.id.et_phone_code, HOUSEHOLD);
        // The server is unreachable only for the code request, and is reachable again before the
        // password login below.
        host.server.setReachable(false);
        click(R.id.tv_get_code);
        assertEquals(app.getString(R.string.network_toast), toast());
        host.server.setReachable(true);
        click(R.id.tv_pwd_title);
        type(R.id.et_phone_pwd, HOUSEHOLD);
        type(R.id.et_pass, "abc999");
        click(R.id.btn_login);
        assertEquals("密码错误", toast());
        // A wrong password leaves the login screen on top.
        assertTrue(top() instanceof LoginActivity);
        type(R.id.et_pass, "abc123");
        click(R.id.btn_login);
        assertTrue(top() instanceof TabActivity);

        // A second login runs in the same test, this time by SMS code for the recycler.
        host.launch(LoginActivity.class, new Intent(), 500);
        click(R.id.tv_code_title);
        type(R.id.et_phone_code, RECYCLER);
        click(R.id.tv_get_code);
        type(R.id.et_code, host.server.lastCode(RECYCLER, "2"));
        click(R.id.btn_login);
        assertTrue(top() instanceof TabActivity);
        assertEquals(RECYCLER, SPUtils.get(app, "SP_USER_PHONE", ""));
        // A successful code login stores the phone and user type; for this user the type is 2.
        assertEquals(2, SPUtils.get(app, "SP_USER_TYPE", 0));
    }

    @Test
    public void aForgottenPasswordIsResetWithACodeAndTheNewOneLogsIn() throws Exception {
        host.launch(LoginActivity.class, new Intent(), 500);
        click(R.id.tv_forget);
        assertTrue(top() instanceof GetPwdActivity);
        type(R.id.et_phone, HOUSEHOLD);
        click(R.id.tv_get_code);
        type(R.id.et_code, host.server.lastCode(HOUSEHOLD, "6"));
        type(R.id.et_pass, "new456");
        // The confirmation is deliberately different from the new password, so the mismatch check
        // fires before any request.
        type(R.id.et_morepass, "new465");
        click(R.id.btn_submit);
        assertEquals("两次密码不一致", toast());
        type(R.id.et_morepass, "new456");
        click(R.id.btn_submit);
        assertEquals("密码已重置，请登录", toast());
        // Lets the reset screen close and hand control back to the login screen.
        host.run(1000);

        assertTrue(top() instanceof LoginActivity);
        type(R.id.et_phone_pwd, HOUSEHOLD);
        type(R.id.et_pass, "new456");
        click(R.id.btn_login);
        assertTrue(top() instanceof TabActivity);
    }

    @Test
    public void aHouseholdCompletesHisProfileWithAnEstateFoundByRegionAndLandsOnTheTabHost() throws Exception {
        // registerAs leaves a stored session, so the profile form can be launched directly without
        // the UI registration.
        registerAs(host, app, NEW);
        host.launch(OverInfoActivity.class, new Intent(), 500);
        click(R.id.btn_submit);
        // Submitting before an estate is chosen is refused.
        assertEquals("请选择街道和小区", toast());
        click(R.id.item_usertype);
        click("家庭用户");
        pickEstate("浙江省", "杭州市", "西湖区", "西溪街道", "嘉绿苑");
        // The street item joins province, city and district with single spaces.
        assertEquals("浙江省 杭州市 西湖区", ((SuperTextView) view(R.id.item_street)).getRightString());
        assertEquals("嘉绿苑", ((SuperTextView) view(R.id.item_area)).getRightString());
        click(R.id.btn_submit);
        host.run(1000);
        assertTrue(top() instanceof TabActivity);
        // A set adapter shows that the tab host built its pages.
        assertNotNull(((CustomViewPager) view(R.id.viewpager)).getAdapter());
        assertEquals("嘉绿苑", userInfo().getExtinfo().getEstateName());
    }

    @Test
    public void theEstatePickerSearchesByKeywordOnlyWithinAChosenDistrict() throws Exception {
        host.launch(SelectAreaActivity.class, new Intent(), 500);
        waitForTheLocationToFail();
        search("花园");
        assertEquals("请先选择区县", toast());
        // Submitting with no estate chosen is refused as well.
        click(R.id.btn_submit);
        assertEquals("请选择小区", toast());

        // No city row is tapped between province and district for this province.
        clickRow(R.id.rl_city_0, "北京市");
        clickRow(R.id.rl_city_2, "朝阳区");
        assertTrue(host.texts().containsAll(Arrays.asList("望京街道", "三里屯街道", "望京花园", "南湖东园")));
        // The keyword narrows both lists: estates without it and street rows disappear.
        search("南湖");
        assertTrue(host.texts().contains("南湖东园"));
        assertFalse(host.texts().contains("望京花园"));
        assertFalse(host.texts().contains("三里屯街道"));

        // An estate is chosen and then the region is changed. The submit below is refused again,
        // which shows the new region dropped the choice.
        clickRow(R.id.rl_level_1, "南湖东园");
        click(R.id.ll_city_menu);
        clickRow(R.id.rl_city_0, "浙江省");
        clickRow(R.id.rl_city_2, "西湖区");
        // toast() would otherwise still read the identical earlier toast, so clearing it makes the
        // next check see only the new one.
        ShadowToast.reset();
        click(R.id.btn_submit);
        assertEquals("请选择小区", toast());
        assertTrue(top() instanceof SelectAreaActivity);
    }

    @Test
    public void aRecyclerCompletesHisProfileWithTheAlipayStepAndChoosesTheEstatesHeServes() throws Exception {
        registerAs(host, app, NEW);
        host.launch(OverInfoActivity.class, new Intent(), 500);
        click(R.id.item_usertype);
        click("普通回收用户（小件）");
        // Choosing this recycler type reveals the authorisation item that household users do not
        // see.
        assertTrue(view(R.id.item_ali).isShown());
        pickEstate("北京市", "北京市", "朝阳区", "三里屯街道", "幸福村");
        click(R.id.btn_submit);
        // A recycler's profile cannot be submitted until item_ali is authorised.
        assertEquals("请进行支付宝授权", toast());
        host.server.setReachable(false);
        click(R.id.item_ali);
        assertEquals(app.getString(R.string.network_toast), toast());
        assertTrue(top() instanceof OverInfoActivity);
        host.server.setReachable(true);
        click(R.id.item_ali);
        host.run(500);
        assertEquals("已授权", ((SuperTextView) view(R.id.item_ali)).getRightString());
        click(R.id.btn_submit);
        host.run(500);

        assertTrue(top() instanceof RecoverRangeActivity);
        // The failure message carries the shown texts and the last toast, for diagnosis.
        assertTrue(host.texts() + " " + toast(), host.texts().contains("幸福村"));
        // The range list offers the chosen district's estates, so an estate of another district is
        // absent.
        assertFalse(host.texts().contains("望京花园"));
        click(R.id.btn_submit);
        assertEquals("请选择小区", toast());
        clickRow(R.id.rv_list, "幸福村");
        click(R.id.btn_submit);
        host.run(1000);
        assertTrue(top() instanceof TabActivity);
        // The server stores the served estate that was picked on the range screen.
        assertEquals("3", userInfo().getExtinfo().getService_estate());
        assertNotNull(((CustomViewPager) view(R.id.viewpager)).getAdapter());
    }

    @Test
    public void aRegionIsChosenInTheCityPickerAndHandedBackToTheAddressForm() throws Exception {
        loginAs(HOUSEHOLD);
        host.launch(AddressUpdateActivity.class, new Intent().putExtra("extFrom", AddressUpdateActivity.EXT_FROM_TYPE_ADD), 500);
        // With the server unreachable, the city picker still opens and shows the network toast; it
        // is then closed.
        host.server.setReachable(false);
        click(R.id.tv_address);
        assertTrue(top() instanceof SelectCityActivity);
        waitForToast(app.getString(R.string.network_toast));
        top().onBackPressed();
        host.run(500);

        host.server.setReachable(true);
        HandedBack handedBack = new HandedBack();
        // The subscriber is registered only while the picker runs. Unregistering in finally keeps
        // a failing step from leaving it on the shared default bus for later tests.
        EventBus.getDefault().register(handedBack);
        try {
            click(R.id.tv_address);
            waitForTheLocationToFail();
            clickRow(R.id.rl_city_0, "浙江省");
            clickRow(R.id.rl_city_1, "杭州市");
            clickRow(R.id.rl_city_2, "滨江区");
        } finally {
            EventBus.getDefault().unregister(handedBack);
        }
        assertTrue(top() instanceof AddressUpdateActivity);
        assertEquals("浙江省 杭州市 滨江区", text(R.id.tv_address));
        // The event payload holds three comma-separated values, an underscore, then the three
        // names separated by commas.
        assertEquals("330000,330100,330108_浙江省,杭州市,滨江区", handedBack.data);

        // Clears the earlier location-failure toast, so waitForTheLocationToFail waits for the new
        // one instead of returning at once.
        ShadowToast.reset();
        EventBus.getDefault().register(handedBack);
        try {
            click(R.id.tv_address);
            waitForTheLocationToFail();
            // Only a district row is tapped here, yet the assertion expects 北京市 as both province
            // and city.
            clickRow(R.id.rl_city_2, "海淀区");
        } finally {
            EventBus.getDefault().unregister(handedBack);
        }
        assertEquals("北京市 北京市 海淀区", text(R.id.tv_address));
        assertEquals("110000,110100,110108_北京市,北京市,海淀区", handedBack.data);
    }

    // ---------------------------------------------------------------- helpers

    /** what a screen hands back by event EventCode.SELECT_AREA_DATA */
    public static class HandedBack {
        /**
         * Holds the latest SELECT_AREA_DATA payload; it stays null until one arrives and each
         * later event overwrites it.
         */
        Object data;

        @Subscribe
        public void onEvent(MessageEvent<?> event) {
            // Events with any other code are ignored.
            if (event.getCode() == EventCode.SELECT_AREA_DATA) data = event.getData();
        }
    }

    /** registers phone with the code the server sent, as RegisterActivity does, and keeps the session */
    public static void registerAs(Host host, Context app, String phone) {
        // The map is reused: mobile and type go with the code request, and the code and password
        // are added for registration.
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", phone);
        map.put("type", "1");
        // Blocking until the code request completes ensures the server has a code for lastCode to
        // read.
        ApiUtils.getApiService().requestCodeByPhone(map).blockingFirst();
        map.put("code", host.server.lastCode(phone, "1"));
        map.put("password", "abc123");
        RegisterBean.DataBeanX.DataBean user = ApiUtils.getApiService().requestRegisterByPhone(map).blockingFirst().getData().getData();
        // Only the token and phone are stored here; no user type is written.
        SPUtils.put(app, "SP_USER_TOKEN", user.getToken().getUser_token());
        SPUtils.put(app, "SP_USER_PHONE", user.getToken().getMobile());
    }

    private UserInfoBean.DataBean userInfo() {
        return ApiUtils.getApiService().requestUserInfo().blockingFirst().getData();
    }

    /** AMap finds nothing here (it answers after a few seconds): the picker says so and opens the region lists from the server */
    private void waitForTheLocationToFail() throws Exception {
        waitForToast("获取定位失败，请选择您的小区");
    }

    private void waitForToast(String text) throws Exception {
        // Polls at most 100 times, running the host for one second each, and stops as soon as the
        // latest toast matches. The assertion then reports the mismatch if the text never came.
        for (int i = 0; i < 100 && !text.equals(toast()); i++) host.run(1000);
        assertEquals(text, toast());
    }

    /** from the profile form: the estate picker, its region lists, the estate, and back */
    private void pickEstate(String province, String city, String district, String street, String estate) throws Exception {
        click(R.id.item_area);
        assertTrue(top() instanceof SelectAreaActivity);
        waitForTheLocationToFail();
        clickRow(R.id.rl_city_0, province);
        clickRow(R.id.rl_city_1, city);
        clickRow(R.id.rl_city_2, district);
        // Street and estate are picked from the two level lists, after the three region lists.
        clickRow(R.id.rl_level_0, street);
        clickRow(R.id.rl_level_1, estate);
        click(R.id.btn_submit);
        assertTrue(top() instanceof OverInfoActivity);
    }

    private void search(String keyword) throws Exception {
        type(R.id.et_keyword, keyword);
        EditText et = view(R.id.et_keyword);
        // The search is sent by an Enter key event on the field; the host then runs for 500 ms so
        // the results can arrive.
        et.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        host.run(500);
    }

    /** taps the row of a list that shows this text */
    private void clickRow(int listId, String text) throws Exception {
        View row = row(view(listId), text);
        // Fails with the missing text, rather than leaving click to handle a null view.
        if (row == null) throw new AssertionError("no row shows \"" + text + "\"");
        click(row);
    }

    /**
     * Searches depth-first in child order and returns the first match. A TextView with exactly
     * this text is climbed upward until a clickable ancestor is reached, which is the row that
     * gets tapped.
     */
    private static View row(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            while (!v.isClickable()) v = (View) v.getParent();
            return v;
        }
        // The instanceof test inside the loop condition makes views that are not groups end the
        // search with no iterations.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = row(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }
}
