/*
 * Hosts four tab fragments in a pager that cannot be swiped, so pages change only through the
 * radio buttons and event bus messages. On start, a logged-in user's profile is fetched first: the
 * presenter's reply comes back through result, initValue saves it to shared preferences, and the
 * tabs are built only when the required fields are present; otherwise OverInfoActivity is opened.
 * Login and logout events rebuild the tabs, and push-notification events open an order screen or
 * show a family-invite dialog whose confirm button calls the presenter again. Pressing back twice
 * within two seconds closes every tracked activity.
 */
package com.selvatro.sample.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvatro.sample.R;
import com.selvatro.sample.base.BaseActivity;
import com.selvatro.sample.ui.home.HomeFragment;
import com.selvatro.sample.ui.login.ui.LoginActivity;
import com.selvatro.sample.ui.login.ui.OverInfoActivity;
import com.selvatro.sample.ui.login.ui.SplashActivity;
import com.selvatro.sample.ui.my.MyFragment;
import com.selvatro.sample.ui.my.beans.UserInfoBean;
import com.selvatro.sample.ui.my.beans.YQFamilyBean;
import com.selvatro.sample.ui.my.presenter.IUserPresenter;
import com.selvatro.sample.ui.my.presenter.UserPresenterImpl;
import com.selvatro.sample.ui.recover.RecoverFragment;
import com.selvatro.sample.ui.recover.ui.RecoverOrderDetailActivity;
import com.selvatro.sample.ui.shop.ShopFragment;
import com.selvatro.sample.utils.ActivitiesManager;
import com.selvatro.sample.utils.AppUtils;
import com.selvatro.sample.utils.SPUtils;
import com.selvatro.sample.utils.ToastUtils;
import com.selvatro.sample.views.CustomViewPager;
import com.selvatro.sample.views.sweet.SweetAlertDialog;
import com.selvatro.sample.views.sweet.SweetDialogUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.ObservableTransformer;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import lib.view.eventbus.BindEventBus;
import lib.view.eventbus.EventCode;
import lib.view.eventbus.MessageEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

@BindEventBus
public class TabActivity extends BaseActivity<IUserPresenter.View, IUserPresenter.Presenter> implements IUserPresenter.View {

    /**
     * These indices follow the order in which initViews adds the fragments to the list, which is
     * also the order of the radio buttons.
     */
    public static final int TAB_page0 = 0;
    public static final int TAB_page1 = 1;
    public static final int TAB_page2 = 2;
    public static final int TAB_page3 = 3;

    private HomeFragment mHomeFragment;
    private ShopFragment mShopFragment;
    private RecoverFragment mRecoverFragment;
    private MyFragment mMyFragment;

    /**
     * This holds the last page chosen by tapping a radio button, and the pager falls back to it
     * when tab 2 is refused; SELECT_TAB events move the pager without updating it.
     */
    private int currPage = 0;
    private List<Fragment> mFragment;
    @BindView(R.id.radio_0)
    RadioButton radio0;
    @BindView(R.id.radio_1)
    RadioButton radio1;
    @BindView(R.id.radio_2)
    RadioButton radio2;
    @BindView(R.id.radio_3)
    RadioButton radio3;
    @BindView(R.id.viewpager)
    CustomViewPager viewPager;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main_bottom;
    }

    @Override
    public IUserPresenter.Presenter createPresenter() {
        return new UserPresenterImpl(mContext);
    }

    @Override
    public IUserPresenter.View createView() {
        return this;
    }

    @Override
    public void init() {
        // When the launch extras set isLoadSplash to true, SplashActivity is opened on top of this
        // activity.
        if (getIntent().getExtras().getBoolean("isLoadSplash")) {
            AppUtils.openActivity(mContext, SplashActivity.class);
        }

        QMUIStatusBarHelper.translucent(this, ContextCompat.getColor(mContext, R.color.toolbarBgColor));
        QMUIStatusBarHelper.setStatusBarDarkMode(this);
        //按钮
        ButterKnife.bind(this);

        setSwipeBackEnable(false);

        // When the user is logged in, the tabs are built only after the profile reply reaches
        // result and initValue; otherwise they are built at once.
        if (AppUtils.isLogin(mContext)) {
            getPresenter().requestUserInfo();
        } else {
            initViews();
        }

    }

    /**
     * Each call creates four new fragments in a fixed order and a new adapter, so it can run again
     * after a login or logout; it ends by setting the push alias.
     */
    private void initViews() {
        mFragment = new ArrayList<>();

        // Checking only the home fragment is enough because all four are always created together
        // below. The old ones are removed, so the new adapter cannot find them by tag again.
        if (mHomeFragment != null) {
            getSupportFragmentManager().beginTransaction().remove(mHomeFragment).remove(mShopFragment)
                    .remove(mRecoverFragment).remove(mMyFragment).commitNowAllowingStateLoss();
        }

        mHomeFragment = new HomeFragment();//首页
        mShopFragment = new ShopFragment();//优惠
        mRecoverFragment = new RecoverFragment();//回收
        mMyFragment = new MyFragment();//我的

        mFragment.add(mHomeFragment);
        mFragment.add(mShopFragment);
        mFragment.add(mRecoverFragment);
        mFragment.add(mMyFragment);

        initViewPager();

        AppUtils.initJPushAlias(mContext);
    }


    private void initViewPager() {
        // The adapter keeps the list by reference, and getItemPosition returns POSITION_NONE, so
        // pages are not reused across rebuilds.
        viewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), mFragment));
        viewPager.setCurrentItem(currPage);
        viewPager.setPagingEnabled(false);
        // A limit of size minus one, here 3, keeps all four pages alive once they have been
        // created.
        viewPager.setOffscreenPageLimit(mFragment.size() - 1);

        addListener();
    }


    @OnClick({R.id.radio_0, R.id.radio_1, R.id.radio_2, R.id.radio_3})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.radio_0:
                currPage = TAB_page0;
                viewPager.setCurrentItem(currPage);
                break;
            case R.id.radio_1:
                currPage = TAB_page1;
                viewPager.setCurrentItem(currPage);
                break;
            case R.id.radio_2:


                // Tab 2 needs a login. When there is none, LoginActivity opens, the pager stays on
                // currPage and the matching radio button is checked again, because the tap had
                // already checked radio2. For example, tapping tab 2 from tab 1 while logged out
                // leaves the pager on page 1 with radio1 checked.
                if (AppUtils.isLogin(mContext)) {
                    currPage = TAB_page2;
                    viewPager.setCurrentItem(currPage);
                } else {
                    AppUtils.openActivity(mContext, LoginActivity.class);

                    viewPager.setCurrentItem(currPage);

                    switch (currPage) {
                        case TAB_page0:
                            radio0.setChecked(true);
                            break;
                        case TAB_page1:
                            radio1.setChecked(true);
                            break;
                        case TAB_page2:
                            radio2.setChecked(true);
                            break;
                        case TAB_page3:
                            radio3.setChecked(true);
                            break;
                    }
                }
                break;
            case R.id.radio_3:
                currPage = TAB_page3;
                viewPager.setCurrentItem(currPage);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusResult(MessageEvent event) {
        if (event == null) return;
        switch (event.getCode()) {
            // APP_LOGIN_SUCCEED and APP_LOGOUT_SUCCEED both rebuild the tabs from scratch.
            case EventCode.APP_LOGIN_SUCCEED:
                initViews();
                break;
            case EventCode.APP_LOGOUT_SUCCEED:
                initViews();
                break;
            case EventCode.SELECT_TAB_0://首页
                // Selecting a page here does not change currPage; the page listener in addListener
                // updates the radio buttons.
                viewPager.setCurrentItem(TAB_page0);
                break;
            case EventCode.SELECT_TAB_1://优惠
                viewPager.setCurrentItem(TAB_page1);
                break;
            case EventCode.SELECT_TAB_2://回收
                viewPager.setCurrentItem(TAB_page2);
                break;
            case EventCode.SELECT_TAB_3://我的
                viewPager.setCurrentItem(TAB_page3);
                break;
            case EventCode.NOTIFY_JPUSH://打开通知

                // The event data must be a JSON string. A type of 1 opens the order detail with
                // order_sn passed as extSn, a type of 2 shows the invite dialog, and other types
                // do nothing. Bad JSON or a missing key throws an exception that the empty catch
                // below ignores.
                String extras = (String) event.getData();
                if (!TextUtils.isEmpty(extras)) {
                    try {
                        JSONObject extraJson = new JSONObject(extras);
                        switch (extraJson.getInt("type")) {
                            case 1://按类型跳转
                                Bundle bundle = new Bundle();
                                bundle.putString("extSn", extraJson.getString("order_sn"));
                                AppUtils.openActivity(mContext, RecoverOrderDetailActivity.class, bundle);
                                break;
                            case 2:
                                // The dialog is shown on the activity ActivitiesManager reports as
                                // current, and falls back to this activity if there is none.
                                Activity mAty = ActivitiesManager.getInstance().currentActivity();
                                if (mAty == null) {
                                    mAty = TabActivity.this;
                                }
                                SweetDialogUtils.showDialog(mAty, "家人邀请", extraJson.getString("subject"), "取消", "确认", new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        sweetAlertDialog.dismissWithAnimation();
                                    }
                                }, new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        try {
                                            // Confirm sends invite_id with "1" to the presenter,
                                            // which answers through result under
                                            // requestYQFamilyDoneByID. If invite_id is missing,
                                            // the exception is thrown before the dismiss call, so
                                            // the dialog stays open.
                                            getPresenter().requestYQFamilyDoneByID(extraJson.getString("invite_id"), "1");

                                            sweetAlertDialog.dismissWithAnimation();
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });

                                break;
                        }
                    } catch (JSONException e) {

                    }
                }
                break;

            case EventCode.NOTIFY_JPUSH_SHOW://收到通知

                // A notification that is only received reacts to type 2 alone, with the same
                // invite dialog as above; type 1 is ignored here.
                String extras1 = (String) event.getData();
                if (!TextUtils.isEmpty(extras1)) {
                    try {
                        JSONObject extraJson = new JSONObject(extras1);
                        switch (extraJson.getInt("type")) {
                            case 2:
                                Activity mAty = ActivitiesManager.getInstance().currentActivity();
                                if (mAty == null) {
                                    mAty = TabActivity.this;
                                }
                                SweetDialogUtils.showDialog(mAty, "家人邀请", extraJson.getString("subject"), "取消", "确认", new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        sweetAlertDialog.dismissWithAnimation();
                                    }
                                }, new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        try {
                                            getPresenter().requestYQFamilyDoneByID(extraJson.getString("invite_id"), "1");

                                            sweetAlertDialog.dismissWithAnimation();
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });

                                break;
                        }
                    } catch (JSONException e) {

                    }
                }
                break;
        }
    }


    private void addListener() {
        // Keeps the radio buttons in step with the pager when a page is selected from code, such
        // as event codes SELECT_TAB_0 to SELECT_TAB_3.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int id) {
                switch (id) {
                    case TAB_page0:
                        radio0.setChecked(true);
                        break;
                    case TAB_page1:
                        radio1.setChecked(true);
                        break;
                    case TAB_page2:
                        radio2.setChecked(true);
                        break;
                    case TAB_page3:
                        radio3.setChecked(true);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * The adapter serves fragments straight from the shared list, so getItem for a position
     * returns the very instance that initViews created.
     */
    private class FragmentAdapter extends FragmentPagerAdapter {
        private List<Fragment> mList;

        FragmentAdapter(FragmentManager fm, List<Fragment> list) {
            super(fm);
            mList = list;
        }

        @Override
        public Fragment getItem(int id) {
            return mList.get(id);
        }

        //返回POSITION_NONE时，就认为item已经改变了，则重新加载item。
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public int getCount() {
            // A null list gives zero pages.
            return mList == null ? 0 : mList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            // A page belongs to a fragment when it is that fragment's root view.
            return view == ((Fragment) obj).getView();
        }

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The back key is always consumed, both on the first press and on the exit press; all
        // other keys use the default handling.
        boolean result = true;
        try {

            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                // Only the first down event counts, so a held key or the up event does nothing
                // beyond being consumed.
                if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {

                    if (!isExit) {
                        isExit = true;
                        Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                        Timer tExit = new Timer();
                        // The reset runs on the Timer thread rather than the main thread, and then
                        // ends that thread.
                        tExit.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                isExit = false; // 取消退出
                                tExit.cancel();
                            }
                        }, 2000); // 如果2秒钟内没有按下返回键，则启动定时器取消掉刚才执行的任务

                    } else {
                        // A second press inside the two-second window closes every activity that
                        // ActivitiesManager tracks, then this one.
                        ActivitiesManager.getInstance().finishAllActivity();
                        finish();

                    }
                }
            } else {
                result = super.dispatchKeyEvent(event);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // If anything throws, the event falls back to the default dispatch.
            result = super.dispatchKeyEvent(event);
        }

        return result;
    }

    private boolean isExit = false;

    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {

        // Streams bound through this transformer are disposed when the activity is destroyed.
        return bindUntilEvent(ActivityEvent.DESTROY);
    }

    @Override
    public void result(String action, Object data) {
        // The action strings match the presenter's request names, and any other action is ignored.
        switch (action) {

            case "requestUserInfo":
                UserInfoBean.DataBean bean1 = (UserInfoBean.DataBean) data;
                // A null profile still reaches initValue, which then builds the tabs without
                // storing anything.
                if (bean1 != null) {
                    initValue(bean1);
                } else
                    initValue(null);
                break;

            case "requestYQFamilyDoneByID":
                YQFamilyBean.DataBean bean3 = (YQFamilyBean.DataBean) data;
                if (bean3 != null) {
                    if (bean3.isResult()) {
                        ToastUtils.showToastSuccessStr(bean3.getMsg());
                    } else {
                        ToastUtils.showToastErrorStr(bean3.getMsg());
                    }
                }
                break;
        }
    }

    /**
     * The profile fields are saved first and then read back to decide what to do. For example, an
     * empty estate name stores "" as the area, which opens OverInfoActivity, and the tabs are not
     * built. For user types 2 and 3 an area is not enough, because the service estate must also be
     * non-empty.
     */
    private void initValue(UserInfoBean.DataBean info) {
        if (info != null) {
            SPUtils.put(mContext, "SP_USER_HEAD", info.getHeadimgurl());
            SPUtils.put(mContext, "SP_USER_NICKNAME", info.getNickname());
            if (info.getExtinfo() != null && info.getExtinfo().getEstateName() != null) {
                SPUtils.put(mContext, "SP_USER_AREA", info.getExtinfo().getEstateName());
            } else {
                SPUtils.put(mContext, "SP_USER_AREA", "");
            }
            if (info.getExtinfo() != null && info.getExtinfo().getDeliver_qr_code() != null) {
                SPUtils.put(mContext, "SP_USER_QR", info.getExtinfo().getDeliver_qr_code());
            }
            // The area and the service estate are always written, as an empty string when absent,
            // so a stale value from an earlier user cannot satisfy the checks below.
            if (info.getExtinfo() != null && info.getExtinfo().getService_estate() != null) {
                SPUtils.put(mContext, "SP_USER_SERVICE_ESTATE", info.getExtinfo().getService_estate());
            } else {
                SPUtils.put(mContext, "SP_USER_SERVICE_ESTATE", "");
            }

            if (info.getExtinfo() != null && info.getExtinfo().getStreet_id() != null) {
                SPUtils.put(mContext, "SP_USER_STREET_ID", info.getExtinfo().getStreet_id());
            }
            // The type is written before getUserType is called below, which reads the user type
            // through AppUtils.
            SPUtils.put(mContext, "SP_USER_TYPE", info.getUser_type());
            SPUtils.put(mContext, "SP_USER_PHONE", info.getMobile());
            SPUtils.put(mContext, "SP_USER_SEX", info.getSex());
            SPUtils.put(mContext, "SP_USER_BIRTHDAY_YEAR", info.getBirthday());
            if (TextUtils.isEmpty(SPUtils.get(mContext, "SP_USER_AREA", "").toString())) {
                AppUtils.openActivity(mContext, OverInfoActivity.class);
            } else {

                if (3 == AppUtils.getUserType(mContext) || 2 == AppUtils.getUserType(mContext)) {
                    if (TextUtils.isEmpty(SPUtils.get(mContext, "SP_USER_SERVICE_ESTATE", "").toString())) {
                        AppUtils.openActivity(mContext, OverInfoActivity.class);
                    } else {
                        initViews();
                    }
                } else {
                    if (TextUtils.isEmpty(SPUtils.get(mContext, "SP_USER_AREA", "").toString())) {
                        AppUtils.openActivity(mContext, OverInfoActivity.class);
                    } else {
                        initViews();
                    }
                }
            }
        } else {
            // Without profile data the tabs are built directly and no preferences are changed.
            initViews();
        }
    }

}
