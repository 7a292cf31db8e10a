/*
 * Exercises every page reachable from the My tab: user info, account type and password, logout,
 * favourites, points, knowledge articles, messages, family invitations, share and the QR page.
 * Each test logs in through loginAs, or stays a guest, and opens screens by tapping views or by
 * direct launch. It then checks what is shown and reads the server's record back through the
 * blocking IApiService calls wrapped by me, family, invite and answerLatestInvitation. Several
 * tests switch between users in the middle of a flow, so invitations created by one user are
 * answered by another against the same server state. The list helpers read RecyclerView rows by
 * their tv_item_title child, and dialogs are read by collecting every TextView under their window.
 */
package com.selvatro.sample.ui.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.allen.library.SuperTextView;
import com.selvatro.sample.R;
import com.selvatro.sample.ScreenTestBase;
import com.selvatro.sample.net.IApiService;
import com.selvatro.sample.ui.TabActivity;
import com.selvatro.sample.ui.common.ui.WebViewActivity;
import com.selvatro.sample.ui.home.HomeFragment;
import com.selvatro.sample.ui.home.ui.RechargeRecordActivity;
import com.selvatro.sample.ui.login.ui.LoginActivity;
import com.selvatro.sample.ui.login.ui.RecoverRangeActivity;
import com.selvatro.sample.ui.my.beans.MyFamilyBean;
import com.selvatro.sample.ui.my.beans.UserInfoBean;
import com.selvatro.sample.ui.my.ui.AccountActivity;
import com.selvatro.sample.ui.my.ui.AccountUserTypeActivity;
import com.selvatro.sample.ui.my.ui.CollectionActivity;
import com.selvatro.sample.ui.my.ui.Integral2Activity;
import com.selvatro.sample.ui.my.ui.IntegralActivity;
import com.selvatro.sample.ui.my.ui.KnowledgeActivity;
import com.selvatro.sample.ui.my.ui.MsgActivity;
import com.selvatro.sample.ui.my.ui.MyFamilyActivity;
import com.selvatro.sample.ui.my.ui.QRActivity;
import com.selvatro.sample.ui.my.ui.ShareActivity;
import com.selvatro.sample.ui.my.ui.UpdatePhoneActivity;
import com.selvatro.sample.ui.my.ui.UpdatePwdActivity;
import com.selvatro.sample.ui.my.ui.UserInfoActivity;
import com.selvatro.sample.ui.my.ui.YQFamilyActivity;
import com.selvatro.sample.ui.recover.ui.FamilyOrderActivity;
import com.selvatro.sample.ui.recover.ui.RecoverOrderDetailActivity;
import com.selvatro.sample.ui.shop.ui.AddressListActivity;
import com.selvatro.sample.ui.shop.ui.ShopDetailActivity;
import com.selvatro.sample.utils.ApiUtils;
import com.selvatro.sample.utils.SPUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lib.view.imagepicker.ui.ImageGridActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The My tab and its pages, run as a user would against the backend stand-in. */
public class MyJobsTest extends ScreenTestBase {

    /**
     * Further fixture phones used by the family and invitation tests.
     */
    private static final String LIU = "13800000005", ZHAO = "13800000006", CHEN = "13800000004";

    // ------------------------------------------------------------ helpers

    /** the tab host of a logged-in user (or a guest, phone null) on the My tab; returns the tab's view */
    private View openMyTab(String phone) throws Exception {
        // A null phone skips login, so the tab opens for a guest.
        if (phone != null) loginAs(phone);
        host.launch(TabActivity.class, new Intent().putExtra("isLoadSplash", false), 2000);
        click(R.id.radio_3);
        return myTab();
    }

    private View myTab() {
        return shownTab(MyFragment.class);
    }

    private View shownTab(Class<? extends Fragment> tab) {
        // Several fragments of the tab host can exist at once. Only the one of the wanted class
        // whose view is actually shown is returned, and any other case throws.
        for (Fragment f : ((TabActivity) top()).getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f) && f.getView() != null && f.getView().isShown()) return f.getView();
        }
        throw new AssertionError("no tab " + tab.getSimpleName());
    }

    private void launch(Class<? extends Activity> screen) throws Exception {
        host.launch(screen, new Intent(), 1500);
    }

    private static IApiService api() {
        return ApiUtils.getApiService();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String right(View root, int id) {
        return ((SuperTextView) root.findViewById(id)).getRightString();
    }

    /** the rows of the list rv_list under root (the empty view is no row) */
    private static List<View> rows(View root) {
        // Only the children the RecyclerView currently holds are counted. A child without
        // tv_item_title, such as the empty view, is not a row.
        RecyclerView rv = root.findViewById(R.id.rv_list);
        List<View> l = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (rv.getChildAt(i).findViewById(R.id.tv_item_title) != null) l.add(rv.getChildAt(i));
        }
        return l;
    }

    private static List<String> titles(View root) {
        List<String> l = new ArrayList<>();
        for (View row : rows(root)) l.add(text(row, R.id.tv_item_title));
        return l;
    }

    private static View row(View root, String title) {
        for (View row : rows(root)) if (title.equals(text(row, R.id.tv_item_title))) return row;
        // The failure lists the titles that were present, to show what the list held instead.
        throw new AssertionError("no row " + title + " in " + titles(root));
    }

    /** scrolls the list to its end, where it asks for its next page */
    private void scrollToEnd(View root) throws Exception {
        RecyclerView rv = root.findViewById(R.id.rv_list);
        // Scrolls to the adapter's last position, then runs the host for 1.5 s so the next page
        // can load.
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        host.run(1500);
    }

    private View screen() {
        return top().getWindow().getDecorView();
    }

    /** the page of the message centre for a tab (0 notices, 1 invitations, 2 recycling), after tapping its tab */
    private View msgPage(int index, String tab) throws Exception {
        click(tab);
        ViewPager pager = view(R.id.viewPager);
        // Returns the view of the pager adapter's item at index. The tab is tapped first so that
        // page is the one being shown.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView();
    }

    private static boolean shows(Dialog d, String text) {
        // Matches only a whole TextView text, not a substring.
        return collect(d.getWindow().getDecorView(), new ArrayList<>()).contains(text);
    }

    /**
     * Collects in pre-order, so parents' texts come before their children's. The same list is
     * filled and returned.
     */
    private static List<String> collect(View v, List<String> out) {
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        return out;
    }

    /** the user's own record on the server */
    private UserInfoBean.DataBean me() {
        return api().requestUserInfo().blockingFirst().getData();
    }

    private List<MyFamilyBean.DataBeanX.DataBean.FamilyListBean> family() {
        return api().requestMyFamilyList(params("page", 1)).blockingFirst().getData().getData().getFamilyList();
    }

    /** the logged-in user invites phone */
    private void invite(String phone) {
        // Fails the test unless the server reports the invitation as sent.
        assertTrue(api().requestYQFamilyByPhone(params("mobile", phone)).blockingFirst().getData().isResult());
    }

    /** the logged-in user answers the latest invitation sent to them ("1" accept) */
    private void answerLatestInvitation(String action) {
        // Takes the first message of the type-2 list on page 1, and uses its object as the
        // invitation id. If that list is empty, get(0) throws.
        String invite = api().requestMsgListByType(params("type", 2, "page", 1)).blockingFirst().getData().getData().getData().get(0).getObject();
        assertTrue(api().requestYQFamilyDoneByID(params("invite_id", invite, "action_type", action)).blockingFirst().getData().isResult());
    }

    // ------------------------------------------------------------ My tab

    @Test
    public void myTabShowsTheUserAndOpensEachPage() throws Exception {
        View tab = openMyTab(HOUSEHOLD);
        assertEquals("张阿姨", text(tab, R.id.tv_name));
        assertEquals("望京花园", text(tab, R.id.tv_villaga));
        // The tv_nums counter shows 2 for this user and is visible.
        assertEquals("2", text(tab, R.id.tv_nums));
        assertEquals(View.VISIBLE, tab.findViewById(R.id.tv_nums).getVisibility());
        // Each pair is a view on the tab and the activity it should open.
        Object[][] entries = {{R.id.iv_head, UserInfoActivity.class}, {R.id.ll_qrcode, QRActivity.class}, {R.id.rl_message, MsgActivity.class},
                {R.id.item_0, CollectionActivity.class}, {R.id.item_1, KnowledgeActivity.class}, {R.id.item_2, AccountActivity.class},
                {R.id.item_3, IntegralActivity.class}, {R.id.item_33, Integral2Activity.class}, {R.id.item_4, FamilyOrderActivity.class},
                {R.id.item_5, MyFamilyActivity.class}, {R.id.item_6, ShareActivity.class}};
        for (Object[] e : entries) {
            click(tab.findViewById((Integer) e[0]));
            assertEquals(e[1], top().getClass());
            // Each opened page is finished and the host is run, so the tab is on top again before
            // the next tap.
            top().finish();
            host.run(500);
        }
    }

    @Test
    public void aGuestIsAskedToLogInWhereNeededAndARecyclerHasNoBookingRecords() throws Exception {
        View tab = openMyTab(null);
        assertEquals("匿名用户", text(tab, R.id.tv_name));
        assertEquals("还没有绑定小区呢", text(tab, R.id.tv_villaga));
        click(tab.findViewById(R.id.item_0));
        // A guest tapping favourites is sent to the login screen.
        assertEquals(LoginActivity.class, top().getClass());
        top().finish();
        host.run(500);
        // the knowledge page needs no login
        click(tab.findViewById(R.id.item_1));
        assertEquals(KnowledgeActivity.class, top().getClass());
        top().finish();
        host.run(500);

        // The same test logs in the recycler and reopens the tab. Its item_4 entry is hidden.
        tab = openMyTab(RECYCLER);
        assertEquals("李师傅", text(tab, R.id.tv_name));
        assertEquals(View.GONE, tab.findViewById(R.id.item_4).getVisibility());
    }

    // ------------------------------------------------------------ user info

    @Test
    public void userInfoChangesAreSavedOnTheServerAndShownAgain() throws Exception {
        // Places an image in the album before the tab opens, so the avatar step below has a
        // picture to pick.
        putPictureInAlbum();

        View tab = openMyTab(HOUSEHOLD);
        click(tab.findViewById(R.id.iv_head));
        assertEquals("张阿姨", right(screen(), R.id.item_nickname));
        assertEquals("女", right(screen(), R.id.item_sex));
        assertEquals("1965", right(screen(), R.id.item_year));

        // nickname through the edit dialog
        click(R.id.item_nickname);
        // The first EditText found in the dialog is the nickname field.
        find(dialog().getWindow().getDecorView(), EditText.class).setText("小张");
        click("确定");
        assertEquals("修改成功", toast());
        // sex through the sheet
        click(R.id.item_sex);
        click("男");
        host.run(500);
        // birth year through the time selector
        click(R.id.item_year);
        NumberPicker year = dialog().getWindow().getDecorView().findViewWithTag("year");
        // The picker's value is set to the index of 1990 among its displayed values, so the
        // picker's values must start at index 0.
        year.setValue(Arrays.asList(year.getDisplayedValues()).indexOf("1990"));
        // The selector's confirm button is found by its tag.
        click(dialog().getWindow().getDecorView().findViewWithTag("confirm"));
        host.run(500);
        // avatar: picked from the album, compressed, uploaded and saved
        click(R.id.iv_head);
        click("相册");
        assertEquals(ImageGridActivity.class, top().getClass());
        GridView grid = find(screen(), GridView.class);
        // Picks the first grid cell. Three seconds of host time cover compression, upload and
        // saving before the page is checked.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        host.run(3000);
        assertEquals(UserInfoActivity.class, top().getClass());
        assertEquals("修改成功", toast());
        // addresses
        click(R.id.item_address);
        assertEquals(AddressListActivity.class, top().getClass());
        top().finish();
        host.run(500);

        UserInfoBean.DataBean saved = me();
        assertEquals("小张", saved.getNickname());
        // Choosing 男 earlier is stored on the server as sex 1.
        assertEquals(1, saved.getSex());
        assertEquals(1990, saved.getBirthday());
        // The failure message shows the saved avatar URL.
        assertTrue(saved.getHeadimgurl(), saved.getHeadimgurl().contains("/upload/"));

        // shown again: on the tab and on the page opened anew
        top().finish();
        host.run(1500);
        assertEquals("小张", text(myTab(), R.id.tv_name));
        // After the page closes, the tab shows the new nickname and the stored avatar preference
        // equals the server's URL.
        assertEquals(saved.getHeadimgurl(), SPUtils.get(app, "SP_USER_HEAD", ""));
        click(myTab().findViewById(R.id.iv_head));
        assertEquals("小张", right(screen(), R.id.item_nickname));
        assertEquals("男", right(screen(), R.id.item_sex));
        assertEquals("1990", right(screen(), R.id.item_year));
    }

    @Test
    public void userInfoPhoneIsChangedBySmsCode() throws Exception {
        View tab = openMyTab(HOUSEHOLD);
        click(tab.findViewById(R.id.iv_head));
        click(R.id.item_phone);
        assertEquals(UpdatePhoneActivity.class, top().getClass());
        type(R.id.et_phone, "13900000009");
        click(R.id.tv_get_code);
        assertEquals("验证码已发送", toast());
        // The code for the phone change is read back with type 3, the value used when requesting
        // it from this screen.
        type(R.id.et_code, host.server.lastCode("13900000009", "3"));
        click(R.id.btn_submit);
        assertEquals("手机号已更换", toast());
        host.run(1500);
        assertEquals(UserInfoActivity.class, top().getClass());
        top().finish();
        host.run(1500);
        click(myTab().findViewById(R.id.iv_head));
        assertEquals("13900000009", right(screen(), R.id.item_phone));
    }

    @Test
    public void userInfoMistakesAreAnsweredWithTheAppsMessages() throws Exception {
        View tab = openMyTab(HOUSEHOLD);
        click(tab.findViewById(R.id.iv_head));
        click(R.id.item_nickname);
        // An empty nickname is refused.
        find(dialog().getWindow().getDecorView(), EditText.class).setText("");
        click("确定");
        assertEquals("请输入昵称", toast());
        click(R.id.item_nickname);
        // Seven characters are refused, matching the six-character limit named in the toast.
        find(dialog().getWindow().getDecorView(), EditText.class).setText("一二三四五六七");
        click("确定");
        assertEquals("请输入6个字以内的昵称", toast());
        // Neither refusal reached the server, so the nickname is unchanged.
        assertEquals("张阿姨", me().getNickname());

        click(R.id.item_phone);
        // A seven-digit number is refused before any code is requested.
        type(R.id.et_phone, "1390000");
        click(R.id.tv_get_code);
        assertEquals("请输入正确的手机号", toast());
        type(R.id.et_phone, "13900000009");
        click(R.id.tv_get_code);
        // Types 111111 if the real code is 000000, otherwise 000000, so the code is always wrong.
        type(R.id.et_code, "000000".equals(host.server.lastCode("13900000009", "3")) ? "111111" : "000000");
        click(R.id.btn_submit);
        assertEquals("验证码错误", toast());
        assertEquals(UpdatePhoneActivity.class, top().getClass());
        // The failed change leaves the server's phone as it was.
        assertEquals(HOUSEHOLD, me().getMobile());
    }

    // ------------------------------------------------------------ account

    @Test
    public void accountSwitchesToRecyclerThroughRealNameAndServiceRange() throws Exception {
        View tab = openMyTab(HOUSEHOLD);
        click(tab.findViewById(R.id.item_2));
        assertEquals("家庭用户", right(screen(), R.id.item_usertype));
        assertEquals(View.GONE, view(R.id.item_range).getVisibility());
        click(R.id.item_usertype);
        click(R.id.rl_recycle_small);
        click(R.id.btn_submit);
        // Choosing a recycler type first raises the real-name check dialog.
        assertTrue(shows(dialog(), "您还没有进行支付宝实名认证，认证后才能成为回收用户呢"));
        click("确认");
        host.run(1500);
        assertEquals(RecoverRangeActivity.class, top().getClass());
        // The range screen lists the estates offered for this user, in this order.
        assertEquals(Arrays.asList("望京花园", "南湖东园"), titles(screen()));
        click(row(screen(), "南湖东园"));
        click(R.id.btn_submit);
        host.run(2000);
        assertEquals(TabActivity.class, top().getClass());
        // The switch is saved on the server with user type 2 and the chosen estate as the service
        // estate.
        assertEquals(2, me().getUser_type());
        assertEquals("2", me().getExtinfo().getService_estate());
        click(R.id.radio_3);
        assertEquals(View.GONE, myTab().findViewById(R.id.item_4).getVisibility());
        click(myTab().findViewById(R.id.item_2));
        assertEquals("普通回收用户", right(screen(), R.id.item_usertype));
        // After the switch the account page shows the recycler type and reveals the range item.
        assertEquals(View.VISIBLE, view(R.id.item_range).getVisibility());
    }

    @Test
    public void aRealNameCheckDeclinedKeepsTheHouseholdType() throws Exception {
        View tab = openMyTab(HOUSEHOLD);
        click(tab.findViewById(R.id.item_2));
        click(R.id.item_usertype);
        click(R.id.rl_recycle_big);
        click(R.id.btn_submit);
        // Cancelling the real-name dialog keeps the account page and the household type, both on
        // screen and on the server.
        click("取消");
        host.run(1000);
        assertEquals(AccountActivity.class, top().getClass());
        assertEquals("家庭用户", right(screen(), R.id.item_usertype));
        assertEquals(1, me().getUser_type());
    }

    @Test
    public void aRealNameCheckWithTheNetworkGoneKeepsTheTypeScreenWithTheNetworkToast() throws Exception {
        String network = app.getString(R.string.network_toast);
        View tab = openMyTab(HOUSEHOLD);
        click(tab.findViewById(R.id.item_2));
        click(R.id.item_usertype);
        click(R.id.rl_recycle_small);
        click(R.id.btn_submit);
        // The network is cut after submitting but before confirming, so only the real-name check
        // request fails.
        host.server.setReachable(false);
        ShadowToast.reset();
        click("确认");
        host.run(1000);
        // The type screen stays open and no range screen is reached.
        assertEquals(AccountUserTypeActivity.class, top().getClass());
        assertEquals(network, toast());
        // the check of the Alipay auth code, which the screen sends once Alipay has answered, fails the same way
        ShadowToast.reset();
        ((AccountUserTypeActivity) top()).getPresenter().requestAlipayLoginAuth("auth0a1b2c3d");
        host.run(1000);
        assertEquals(AccountUserTypeActivity.class, top().getClass());
        assertEquals(network, toast());
    }

    @Test
    public void accountPasswordChangedThenTheUserLogsInWithTheNewOne() throws Exception {
        View tab = openMyTab(HOUSEHOLD);
        click(tab.findViewById(R.id.item_2));
        click(R.id.item_password);
        assertEquals(UpdatePwdActivity.class, top().getClass());
        type(R.id.et_oldpass, "abc123");
        type(R.id.et_newpass, "new456");
        type(R.id.et_morepass, "new456");
        click(R.id.btn_submit);
        assertEquals("密码已修改，请重新登录", toast());
        host.run(1500);
        assertEquals(LoginActivity.class, top().getClass());
        // The default "x" makes sure that an empty result means the token was cleared and stored
        // as empty, not just missing.
        assertEquals("", SPUtils.get(app, "SP_USER_TOKEN", "x"));

        type(R.id.et_phone_pwd, HOUSEHOLD);
        type(R.id.et_pass, "abc123");
        click(R.id.btn_login);
        // The old password no longer works after the change.
        assertEquals("密码错误", toast());
        type(R.id.et_pass, "new456");
        click(R.id.btn_login);
        host.run(1500);
        assertEquals(TabActivity.class, top().getClass());
        click(R.id.radio_3);
        assertEquals("张阿姨", text(myTab(), R.id.tv_name));
    }

    @Test
    public void aPasswordChangeWithAWrongOldPasswordOrUnequalNewOnesIsRefused() throws Exception {
        loginAs(HOUSEHOLD);
        launch(UpdatePwdActivity.class);
        type(R.id.et_oldpass, "abc999");
        type(R.id.et_newpass, "new456");
        type(R.id.et_morepass, "new457");
        click(R.id.btn_submit);
        // The mismatch of the two new passwords is caught first. The wrong old password is only
        // reported once they match.
        assertEquals("两次密码不一致", toast());
        type(R.id.et_morepass, "new456");
        click(R.id.btn_submit);
        assertEquals("原密码错误", toast());
        assertEquals(UpdatePwdActivity.class, top().getClass());
        // The server record is untouched by the refused change.
        assertEquals("张阿姨", me().getNickname());
    }

    @Test
    public void accountLogoutLeavesTheAppToAGuest() throws Exception {
        View tab = openMyTab(HOUSEHOLD);
        click(tab.findViewById(R.id.item_2));
        click(R.id.item_exit);
        click("确认");
        assertEquals("退出登录成功", toast());
        host.run(1500);
        assertEquals(LoginActivity.class, top().getClass());
        top().finish();
        host.run(1000);
        // Finishing the login screen returns to the tab host, which now shows a guest.
        assertEquals(TabActivity.class, top().getClass());
        assertEquals("匿名用户", text(myTab(), R.id.tv_name));
        // the home tab no longer shows the user's credit and points
        click(R.id.radio_0);
        View home = shownTab(HomeFragment.class);
        // For a guest, the home tab's credit and points fields show the placeholder "...".
        assertEquals("...", text(home, R.id.tv_greengold));
        assertEquals("...", text(home, R.id.tv_intergral));
        click(R.id.radio_3);
        click(myTab().findViewById(R.id.item_5));
        // After logout the family entry asks for login again.
        assertEquals(LoginActivity.class, top().getClass());
    }

    // ------------------------------------------------------------ favourites

    @Test
    public void favouritesAreListedAndEditModeRemovesOneAndACardOpensTheProduct() throws Exception {
        loginAs(HOUSEHOLD);
        // Two favourites are added on the server before the list opens. The list shows three, so
        // one favourite was already there.
        api().requestShopCollectByID(params("id", "1")).blockingFirst();
        api().requestShopCollectByID(params("id", "2")).blockingFirst();
        View tab = openMyTab(HOUSEHOLD);
        click(tab.findViewById(R.id.item_0));
        assertEquals(Arrays.asList("可降解垃圾袋 100只", "竹纤维环保餐具套装", "四分类垃圾桶"), titles(screen()));
        // Delete icons stay hidden until edit mode is switched on.
        assertEquals(View.GONE, row(screen(), "竹纤维环保餐具套装").findViewById(R.id.iv_item_del).getVisibility());

        click("编辑");
        View del = row(screen(), "竹纤维环保餐具套装").findViewById(R.id.iv_item_del);
        assertEquals(View.VISIBLE, del.getVisibility());
        click(del);
        click("确认");
        host.run(500);
        assertEquals(Arrays.asList("可降解垃圾袋 100只", "四分类垃圾桶"), titles(screen()));
        // The server's total drops to two after the removal.
        assertEquals(2, api().requestMemberFavoriteList(params("page", 1)).blockingFirst().getData().getTotal());

        click(row(screen(), "四分类垃圾桶").findViewById(R.id.card_view));
        assertEquals(ShopDetailActivity.class, top().getClass());
        // Tapping a card opens the product detail with the product's id as extId.
        assertEquals("3", top().getIntent().getStringExtra("extId"));
    }

    @Test
    public void removingAFavouriteThatIsGoneIsRefused() throws Exception {
        loginAs(HOUSEHOLD);
        launch(CollectionActivity.class);
        // The favourite is removed on the server after the screen has loaded, so the list still
        // shows it when the delete is tried.
        api().requestCancelMemberFavoriteByIDs(params("ids", "1")).blockingFirst();
        click("编辑");
        click(row(screen(), "四分类垃圾桶").findViewById(R.id.iv_item_del));
        click("确认");
        host.run(500);
        // showedToast searches all toasts shown, not only the latest.
        assertTrue(ShadowToast.showedToast("移除失败！"));
        // The refused removal leaves the row in the list.
        assertEquals(Arrays.asList("四分类垃圾桶"), titles(screen()));
    }

    // ------------------------------------------------------------ points

    @Test
    public void pointsAndSortingRecordsAreListedFromTheServer() throws Exception {
        View tab = openMyTab(HOUSEHOLD);
        click(tab.findViewById(R.id.item_3));
        // The first page shows 10 rows, and its top record shows +40.
        assertEquals(10, rows(screen()).size());
        assertEquals("+40", text(rows(screen()).get(0), R.id.tv_state));
        scrollToEndOnceWithTheNetworkGone(screen().findViewById(R.id.rv_list));
        // After the next page loads, there are 13 rows; the last one is the registration reward of
        // +1000.
        assertEquals(13, rows(screen()).size());
        assertEquals("注册奖励", text(rows(screen()).get(12), R.id.tv_item_title));
        assertEquals("+1000", text(rows(screen()).get(12), R.id.tv_state));
        top().finish();
        host.run(500);

        click(myTab().findViewById(R.id.item_33));
        assertEquals(10, rows(screen()).size());
        scrollToEndOnceWithTheNetworkGone(screen().findViewById(R.id.rv_list));
        // The sorting-records list grows from 10 to 12 rows with its second page.
        assertEquals(12, rows(screen()).size());
        assertEquals("回收订单RS202405250001", text(rows(screen()).get(11), R.id.tv_item_content));
        // The state field of that record is invisible, not gone, so the row keeps its layout.
        assertEquals(View.INVISIBLE, rows(screen()).get(11).findViewById(R.id.tv_state).getVisibility());
    }

    // ------------------------------------------------------------ knowledge

    @Test
    public void knowledgeArticleOpensItsHtmlInTheWebView() throws Exception {
        View tab = openMyTab(null);
        click(tab.findViewById(R.id.item_1));
        // Knowledge articles are listed for a guest too, ten per page in server order.
        assertEquals(10, titles(screen()).size());
        assertEquals(Arrays.asList("什么是可回收物？", "厨余垃圾怎么分？"), titles(screen()).subList(0, 2));
        scrollToEndOnceWithTheNetworkGone(screen().findViewById(R.id.rv_list));
        assertEquals("垃圾分类小口诀", titles(screen()).get(10));
        click(row(screen(), "厨余垃圾怎么分？"));
        assertEquals(WebViewActivity.class, top().getClass());
        assertTrue(host.texts().contains("厨余垃圾怎么分？"));
        WebView web = view(R.id.web_view);
        // The article is loaded as HTML data into the WebView, and the check reads it back from
        // Robolectric's shadow.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("<h3>厨余垃圾</h3>"));
    }

    @Test
    public void listsAndShareAnswerANetworkFailureWithTheNetworkToast() throws Exception {
        String network = app.getString(R.string.network_toast);
        loginAs(HOUSEHOLD);
        host.server.setReachable(false);
        // With the server unreachable, each screen shows the network toast and stays open. Toasts
        // are reset first so each check sees that screen's own toast.
        for (Class<? extends Activity> screen : Arrays.asList(IntegralActivity.class, KnowledgeActivity.class, ShareActivity.class)) {
            ShadowToast.reset();
            launch(screen);
            assertEquals(screen.getSimpleName(), network, toast());
            assertEquals(screen, top().getClass());
        }
        // nothing to share before the share info has come
        click(R.id.iv_wechat);
        assertNull(dialog());
    }

    // ------------------------------------------------------------ messages

    @Test
    public void messagesArePagedAndOpeningOneRoutesIt() throws Exception {
        loginAs(HOUSEHOLD);
        // Eleven recharges create notices. Together with the rest, the notice list holds 12 after
        // its second page.
        for (int i = 0; i < 11; i++) api().requestPayForExchange(params("recharge_type", 2, "money", "1", "low_money", "1")).blockingFirst();
        click(openMyTab(HOUSEHOLD).findViewById(R.id.rl_message));
        View notices = msgPage(0, "通知");
        assertEquals(10, rows(notices).size());
        scrollToEndOnceWithTheNetworkGone(notices.findViewById(R.id.rv_list));
        assertEquals(12, rows(notices).size());

        click(row(notices, "充值到账"));
        assertEquals(RechargeRecordActivity.class, top().getClass());
        top().finish();
        host.run(500);

        // A recycling message opens the order detail and passes its order number as extSn.
        click(row(msgPage(2, "回收"), "回收完成"));
        assertEquals(RecoverOrderDetailActivity.class, top().getClass());
        assertEquals("RS202405250001", top().getIntent().getStringExtra("extSn"));
    }

    @Test
    public void anInvitationOpenedIsMarkedReadAndDeclinedLeavesTheFamilyAsItWas() throws Exception {
        loginAs(HOUSEHOLD);
        invite(LIU);
        loginAs(LIU);
        launch(MsgActivity.class);
        View invitations = msgPage(1, "邀请");
        // The unread marker is visible before the invitation is opened.
        assertEquals(View.VISIBLE, row(invitations, "家庭邀请").findViewById(R.id.tv_item_state).getVisibility());
        click(row(invitations, "家庭邀请"));
        assertTrue(shows(dialog(), "张阿姨（13800000001）邀请您加入TA的家庭"));
        click("拒绝");
        host.run(500);
        assertEquals("已拒绝邀请", toast());
        // opened, so read
        assertEquals(View.GONE, row(invitations, "家庭邀请").findViewById(R.id.tv_item_state).getVisibility());
        click(row(invitations, "家庭邀请"));
        host.run(500);
        // Reopening a declined invitation shows a dialog saying it was declined, not the answer
        // buttons.
        assertTrue(shows(dialog(), "该邀请已拒绝"));
        // The invitee's family list stays empty after declining.
        assertEquals(0, family().size());

        loginAs(HOUSEHOLD);
        // The inviter's list now holds two entries with different invite_status values: 2 first,
        // then 1.
        assertEquals(2, family().get(0).getInvite_status());
        assertEquals(1, family().get(1).getInvite_status());
    }

    // ------------------------------------------------------------ family

    @Test
    public void familyInviteByPhoneIsAcceptedByTheInviteeWhoSeesTheMainUserAndMembers() throws Exception {
        View tab = openMyTab(HOUSEHOLD);
        click(tab.findViewById(R.id.item_5));
        assertEquals(Arrays.asList("陈先生"), titles(screen()));
        // The unbind button is hidden for this user's family page.
        assertEquals(View.GONE, view(R.id.btn_unbind).getVisibility());
        click(R.id.btn_submit);
        assertEquals(YQFamilyActivity.class, top().getClass());
        type(R.id.et_phone, LIU);
        click(R.id.btn_submit);
        assertEquals("邀请已发送", toast());
        host.run(1500);
        assertEquals(MyFamilyActivity.class, top().getClass());
        assertEquals(Arrays.asList("刘女士", "陈先生"), titles(screen()));
        // An invitation that is not yet answered shows the pending state in the inviter's list.
        assertEquals("邀请中...", text(row(screen(), "刘女士"), R.id.tv_item_state));

        loginAs(LIU);
        launch(MsgActivity.class);
        click(row(msgPage(1, "邀请"), "家庭邀请"));
        click("同意");
        host.run(500);
        assertEquals("已加入家庭", toast());

        launch(MyFamilyActivity.class);
        // The accepting member sees the main user first, marked as the main inviter, then the
        // members.
        assertEquals(Arrays.asList("张阿姨", "刘女士", "陈先生"), titles(screen()));
        assertEquals("主邀请人", text(row(screen(), "张阿姨"), R.id.tv_item_state));
        assertEquals("邀请成功", text(row(screen(), "刘女士"), R.id.tv_item_state));
        // A member who joined sees the unbind button.
        assertEquals(View.VISIBLE, view(R.id.btn_unbind).getVisibility());
    }

    @Test
    public void familyInvitationCancelledMemberRemovedAndMemberLeaves() throws Exception {
        // a member leaves
        loginAs(CHEN);
        launch(MyFamilyActivity.class);
        assertEquals(Arrays.asList("张阿姨", "陈先生"), titles(screen()));
        click(R.id.btn_unbind);
        click("确认");
        host.run(500);
        assertEquals("已退出家庭", toast());
        // After leaving, the family page shows its empty view and hides the unbind button.
        assertEquals(View.VISIBLE, view(R.id.empty_view).getVisibility());
        assertEquals(View.GONE, view(R.id.btn_unbind).getVisibility());
        top().finish();
        host.run(500);

        loginAs(HOUSEHOLD);
        invite(LIU);
        loginAs(LIU);
        // "1" accepts, so this invitee becomes a member before the next invitation is sent.
        answerLatestInvitation("1");
        loginAs(HOUSEHOLD);
        invite(ZHAO);
        launch(MyFamilyActivity.class);
        // The invited phone stands first in the list, ahead of the member who joined.
        assertEquals(Arrays.asList("赵大爷", "刘女士"), titles(screen()));
        // the main user cancels an invitation
        click(row(screen(), "赵大爷").findViewById(R.id.btnDelete));
        click("确认");
        host.run(500);
        assertEquals("已撤销邀请", toast());
        // A cancelled invitation stays in the list with the cancelled state.
        assertEquals("已取消", text(row(screen(), "赵大爷"), R.id.tv_item_state));
        // and removes a member
        click(row(screen(), "刘女士").findViewById(R.id.btnDelete));
        click("确认");
        host.run(500);
        assertEquals("已移除家人", toast());
        // A removed member disappears from the list, unlike a cancelled invitation.
        assertEquals(Arrays.asList("赵大爷"), titles(screen()));
    }

    @Test
    public void anInviteOfAnUnknownPhoneIsRefused() throws Exception {
        loginAs(HOUSEHOLD);
        launch(YQFamilyActivity.class);
        type(R.id.et_phone, "");
        click(R.id.btn_submit);
        // An empty phone is refused before any request is sent.
        assertEquals("请输入电话号码", toast());
        type(R.id.et_phone, "13911112222");
        click(R.id.btn_submit);
        assertEquals("该手机号未注册", toast());
        host.run(1500);
        assertEquals(YQFamilyActivity.class, top().getClass());
        // The refused invitation adds nothing, so the family list keeps its single existing entry.
        assertEquals(1, family().size());
    }

    // ------------------------------------------------------------ share and QR

    @Test
    public void shareShowsTheServersInfoAndSharesToWeChat() throws Exception {
        View tab = openMyTab(HOUSEHOLD);
        click(tab.findViewById(R.id.item_6));
        assertEquals("张阿姨", text(screen(), R.id.tv_name));
        // The name and the share text on this page come from the server's share info.
        assertEquals("我在用绿色回收做垃圾分类，回收换低碳金，一起来吧！", text(screen(), R.id.tv_reamrk));
        for (int id : new int[]{R.id.iv_wechat, R.id.iv_friend}) {
            view(id).performClick();
            Dialog progress = ShadowDialog.getLatestDialog();
            // Each share button shows a progress dialog, which is dismissed within 500 ms of host
            // time.
            assertTrue(progress instanceof ProgressDialog && progress.isShowing());
            host.run(500);
            assertTrue(!progress.isShowing());
        }
    }

    @Test
    public void qrShowsTheStoredQrImage() throws Exception {
        View tab = openMyTab(HOUSEHOLD);
        click(tab.findViewById(R.id.ll_qrcode));
        host.run(1500);
        // Opening the QR page stores the QR image path in preferences, and the image view then
        // holds a bitmap.
        assertTrue(SPUtils.get(app, "SP_USER_QR", "").toString().endsWith("img/qr-1.png"));
        ImageView qr = view(R.id.iv_qr);
        assertTrue(String.valueOf(qr.getDrawable()), qr.getDrawable() instanceof BitmapDrawable);
    }
}
