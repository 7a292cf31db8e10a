/*
 * Shows the user's profile page and sends taps on its entries to other screens. On each onResume,
 * it either asks the presenter for user info, when AppUtils reports a login, or draws the
 * logged-out defaults. The presenter's answer comes back through result(). initValue() then fills
 * the header views and saves the profile fields through SPUtils. Most entries open LoginActivity
 * instead of their target while no user is logged in.
 */
package com.selvatro.sample.ui.my;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allen.library.SuperTextView;
import com.selvatro.sample.R;
import com.selvatro.sample.base.BaseFragment;
import com.selvatro.sample.ui.login.ui.LoginActivity;
import com.selvatro.sample.ui.my.beans.UserInfoBean;
import com.selvatro.sample.ui.my.presenter.IUserPresenter;
import com.selvatro.sample.ui.my.presenter.UserPresenterImpl;
import com.selvatro.sample.ui.my.ui.AccountActivity;
import com.selvatro.sample.ui.my.ui.CollectionActivity;
import com.selvatro.sample.ui.my.ui.Integral2Activity;
import com.selvatro.sample.ui.my.ui.IntegralActivity;
import com.selvatro.sample.ui.my.ui.KnowledgeActivity;
import com.selvatro.sample.ui.my.ui.MsgActivity;
import com.selvatro.sample.ui.my.ui.MyFamilyActivity;
import com.selvatro.sample.ui.my.ui.QRActivity;
import com.selvatro.sample.ui.my.ui.ShareActivity;
import com.selvatro.sample.ui.my.ui.UserInfoActivity;
import com.selvatro.sample.ui.recover.ui.FamilyOrderActivity;
import com.selvatro.sample.ui.shop.ui.ShopOrderActivity;
import com.selvatro.sample.utils.AppUtils;
import com.selvatro.sample.utils.SPUtils;
import com.selvatro.sample.views.imageview.CircleImageView;

import io.reactivex.ObservableTransformer;

import lib.view.eventbus.BindEventBus;
import lib.view.eventbus.MessageEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventBus
public class MyFragment extends BaseFragment<IUserPresenter.View, IUserPresenter.Presenter> implements IUserPresenter.View {
    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.tv_nums)
    TextView tvNums;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_villaga)
    TextView tvVillaga;
    /**
     * The family-order entry; initValue() hides it for user types 2 and 3.
     */
    @BindView(R.id.item_4)
    SuperTextView item4;

    @Override
    public void onResume() {
        super.onResume();
        // This check runs on every resume rather than once in init(), so coming back from the
        // login screen or a profile edit redraws the header with current data.
        if (AppUtils.isLogin(mContext)) {
            getPresenter().requestUserInfo();
        } else {
            // When logged out, the defaults are drawn without asking the presenter.
            initValue(null);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my;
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
        // Binds the @BindView fields against viewRoot; initValue() writes to those fields, so it
        // depends on this binding having run.
        ButterKnife.bind(this, viewRoot);
    }

    @OnClick({R.id.iv_head, R.id.ll_qrcode, R.id.rl_message, R.id.ll_orders, R.id.ll_pay, R.id.ll_ship, R.id.ll_receipt, R.id.ll_comment, R.id.item_0, R.id.item_1, R.id.item_2, R.id.item_3, R.id.item_33, R.id.item_4, R.id.item_5, R.id.item_6})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_head:
                if (AppUtils.isLogin(mContext)) {
                    AppUtils.openActivity(mContext, UserInfoActivity.class);
                } else {
                    AppUtils.openActivity(mContext, LoginActivity.class);
                }
                break;
            case R.id.ll_qrcode:
                if (AppUtils.isLogin(mContext)) {
                    AppUtils.openActivity(mContext, QRActivity.class);
                } else {
                    AppUtils.openActivity(mContext, LoginActivity.class);
                }
                break;
            case R.id.rl_message:
                if (AppUtils.isLogin(mContext)) {
                    AppUtils.openActivity(mContext, MsgActivity.class);
                } else {
                    AppUtils.openActivity(mContext, LoginActivity.class);
                }
                break;
            // The five order entries all open ShopOrderActivity and differ only in the
            // extFromIndex they pass in the bundle: 0 for ll_orders, 1 for ll_pay, 2 for ll_ship,
            // 3 for ll_receipt and 4 for ll_comment.
            case R.id.ll_orders:
                if (AppUtils.isLogin(mContext)) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("extFromIndex", 0);
                    AppUtils.openActivity(mContext, ShopOrderActivity.class, bundle);
                } else {
                    AppUtils.openActivity(mContext, LoginActivity.class);
                }
                break;
            case R.id.ll_pay:
                if (AppUtils.isLogin(mContext)) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("extFromIndex", 1);
                    AppUtils.openActivity(mContext, ShopOrderActivity.class, bundle);
                } else {
                    AppUtils.openActivity(mContext, LoginActivity.class);
                }
                break;
            case R.id.ll_ship:
                if (AppUtils.isLogin(mContext)) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("extFromIndex", 2);
                    AppUtils.openActivity(mContext, ShopOrderActivity.class, bundle);
                } else {
                    AppUtils.openActivity(mContext, LoginActivity.class);
                }
                break;
            case R.id.ll_receipt:
                if (AppUtils.isLogin(mContext)) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("extFromIndex", 3);
                    AppUtils.openActivity(mContext, ShopOrderActivity.class, bundle);
                } else {
                    AppUtils.openActivity(mContext, LoginActivity.class);
                }
                break;
            case R.id.ll_comment:
                if (AppUtils.isLogin(mContext)) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("extFromIndex", 4);
                    AppUtils.openActivity(mContext, ShopOrderActivity.class, bundle);
                } else {
                    AppUtils.openActivity(mContext, LoginActivity.class);
                }
                break;
            case R.id.item_0:
                if (AppUtils.isLogin(mContext)) {
                    AppUtils.openActivity(mContext, CollectionActivity.class);
                } else {
                    AppUtils.openActivity(mContext, LoginActivity.class);
                }
                break;
            // item_1 and item_6 are the only entries that open their screen with no login check.
            case R.id.item_1:
                AppUtils.openActivity(mContext, KnowledgeActivity.class);
                break;
            case R.id.item_2:
                if (AppUtils.isLogin(mContext)) {
                    AppUtils.openActivity(mContext, AccountActivity.class);
                } else {
                    AppUtils.openActivity(mContext, LoginActivity.class);
                }
                break;
            case R.id.item_3:
                if (AppUtils.isLogin(mContext)) {
                    AppUtils.openActivity(mContext, IntegralActivity.class);
                } else {
                    AppUtils.openActivity(mContext, LoginActivity.class);
                }
                break;
            case R.id.item_33:
                if (AppUtils.isLogin(mContext)) {
                    AppUtils.openActivity(mContext, Integral2Activity.class);
                } else {
                    AppUtils.openActivity(mContext, LoginActivity.class);
                }
                break;
            case R.id.item_4:
                if (AppUtils.isLogin(mContext)) {
                    AppUtils.openActivity(mContext, FamilyOrderActivity.class);
                } else {
                    AppUtils.openActivity(mContext, LoginActivity.class);
                }
                break;
            case R.id.item_5:
                if (AppUtils.isLogin(mContext)) {
                    AppUtils.openActivity(mContext, MyFamilyActivity.class);
                } else {
                    AppUtils.openActivity(mContext, LoginActivity.class);
                }
                break;
            case R.id.item_6:
                AppUtils.openActivity(mContext, ShareActivity.class);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusResult(MessageEvent event) {
        // A null event is dropped before its code is read.
        if (event != null) {
            switch (event.getCode()) {
            }
        }
    }

    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        return bindToLifecycle();
    }

    @Override
    public void result(String action, Object data) {
        // Only the requestUserInfo action is handled; any other action string passes through the
        // switch with no effect.
        switch (action) {
            case "requestUserInfo":
                UserInfoBean.DataBean info = (UserInfoBean.DataBean) data;
                // A null payload is drawn the same way as a logged-out user.
                if (info != null) {
                    initValue(info);
                } else {
                    initValue(null);
                }
                break;
        }
    }

    /**
     * With info, fills the header from it and saves its fields through SPUtils; with null, draws
     * the anonymous defaults and saves nothing. Both paths end by setting item4's visibility from
     * the user type that AppUtils reports.
     */
    private void initValue(UserInfoBean.DataBean info) {
        if (info != null) {
            AppUtils.loadGlideHeadDrawable(mContext, info.getHeadimgurl(), ivHead);
            SPUtils.put(mContext, "SP_USER_HEAD", info.getHeadimgurl());
            tvName.setText(info.getNickname());
            SPUtils.put(mContext, "SP_USER_NICKNAME", info.getNickname());
            if (info.getExtinfo() != null) {
                SPUtils.put(mContext, "SP_USER_AREA", info.getExtinfo().getEstateName());
            }
            if (info.getExtinfo() != null) {
                SPUtils.put(mContext, "SP_USER_QR", info.getExtinfo().getDeliver_qr_code());
            }
            if (info.getExtinfo() != null) {
                SPUtils.put(mContext, "SP_USER_SERVICE_ESTATE", info.getExtinfo().getService_estate());
            } else {
                SPUtils.put(mContext, "SP_USER_SERVICE_ESTATE", "");
            }
            if (info.getExtinfo() != null) {
                SPUtils.put(mContext, "SP_USER_STREET_ID", info.getExtinfo().getStreet_id());
            }
            // The area label is read back from storage rather than from info. With no extinfo, it
            // shows the value saved by an earlier load, or the default text if none was ever
            // saved.
            tvVillaga.setText(SPUtils.get(mContext, "SP_USER_AREA", "还没有绑定小区呢").toString());
            // The user type is stored before the item4 check at the end of this method runs.
            SPUtils.put(mContext, "SP_USER_TYPE", info.getUser_type());
            SPUtils.put(mContext, "SP_USER_PHONE", info.getMobile());
            SPUtils.put(mContext, "SP_USER_SEX", info.getSex());
            SPUtils.put(mContext, "SP_USER_BIRTHDAY_YEAR", info.getBirthday());
            // Example: 5 unread messages show the badge with the text 5; a count of 0 or below
            // hides it with INVISIBLE, which keeps its space in the layout.
            if (info.getNotReadMessage() > 0) {
                tvNums.setVisibility(View.VISIBLE);
                tvNums.setText(info.getNotReadMessage() + "");
            } else {
                tvNums.setVisibility(View.INVISIBLE);
            }
        } else {
            AppUtils.loadGlideHeadDrawable(mContext, "file:///android_asset/ic_head_default.png", ivHead);
            tvName.setText("匿名用户");
            tvVillaga.setText("还没有绑定小区呢");
        }
        // This runs for both branches, so even when logged out, item4 follows whatever getUserType
        // returns at that moment. Example: a type of 2 or 3 hides item4 with GONE, freeing its
        // space; any other value, such as 1, shows it.
        if (2 == AppUtils.getUserType(mContext) || 3 == AppUtils.getUserType(mContext)) {
            item4.setVisibility(View.GONE);
        } else {
            item4.setVisibility(View.VISIBLE);
        }
    }
}
