/*
 * Collects user type, street and estate, and for types 2 and 3 an authorization code from
 * ALiLoginUtils, then submits them through LoginPresenterImpl. The chosen area arrives as a
 * MessageEvent in onEventBusResult on the main thread, and a location lookup started in init may
 * also fill the street label. Submission is a chain of replies in result: requestOverUserInfo
 * first, then requestAlipayLoginAuth with the saved code for types 2 and 3, then handle. handle
 * closes LoginActivity, saves estate and type, and opens TabActivity or RecoverRangeActivity.
 */
package com.selvatro.sample.ui.login.ui;

import android.Manifest;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allen.library.SuperTextView;
import com.amap.api.location.AMapLocation;
import com.selvatro.sample.MyAppliaction;
import com.selvatro.sample.R;
import com.selvatro.sample.base.BaseActivity;
import com.selvatro.sample.ui.TabActivity;
import com.selvatro.sample.ui.login.beans.AliAuthBean;
import com.selvatro.sample.ui.login.beans.AlipayLoginBean;
import com.selvatro.sample.ui.login.beans.AreaBean;
import com.selvatro.sample.ui.login.beans.OverInfoBean;
import com.selvatro.sample.ui.login.presenter.ILoginPresenter;
import com.selvatro.sample.ui.login.presenter.LoginPresenterImpl;
import com.selvatro.sample.utils.ActivitiesManager;
import com.selvatro.sample.utils.AppUtils;
import com.selvatro.sample.utils.MPermissionUtils;
import com.selvatro.sample.utils.MyAMapHelper;
import com.selvatro.sample.utils.SPUtils;
import com.selvatro.sample.utils.ToastUtils;
import com.selvatro.sample.utils.alipay.ALiLoginUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;

import io.reactivex.ObservableTransformer;

import java.util.ArrayList;
import java.util.List;

import lib.view.eventbus.BindEventBus;
import lib.view.eventbus.EventCode;
import lib.view.eventbus.MessageEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Describe：完善资料页
 */
@BindEventBus
public class OverInfoActivity extends BaseActivity<ILoginPresenter.View, ILoginPresenter.Presenter>
        implements ILoginPresenter.View {

    @BindView(R.id.topbar)
    QMUITopBar mTopBar;
    @BindView(R.id.item_usertype)
    SuperTextView itemUsertype;
    @BindView(R.id.item_street)
    SuperTextView itemStreet;
    @BindView(R.id.item_area)
    SuperTextView itemArea;
    @BindView(R.id.item_ali)
    SuperTextView itemAli;

    /**
     * Set only by a non-empty code in the onAuth callback; a later failed authorization changes
     * the label but keeps the earlier code.
     */
    private String mAuthCode;
    /**
     * Holds 1 to 3, set from list positions 0 to 2 in showUserTypeList; it starts at 1, the type
     * that needs no authorization.
     */
    private int mUserType = 1;
    /**
     * Filled only by the area event (code SELECT_AREA_DATA); submitInfo and handle need it to be
     * non-null.
     */
    private AreaBean.DataBeanX.DataBean.ItemsBean mSelectData;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login_overinfo;
    }

    @Override
    public ILoginPresenter.Presenter createPresenter() {
        return new LoginPresenterImpl(this);
    }

    @Override
    public ILoginPresenter.View createView() {
        return this;
    }


    @Override
    public void init() {

        QMUIStatusBarHelper.translucent(this, ContextCompat.getColor(this, R.color.toolbarBgColor));
        QMUIStatusBarHelper.setStatusBarDarkMode(this);

        ButterKnife.bind(this);

        initTopBar();

        // Started from init, so the street label may show the current location before the user
        // picks an area.
        initLocation();
    }

    private void initTopBar() {

        mTopBar.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
        mTopBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
                overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right);
            }
        });

        mTopBar.setTitleBlod();
        mTopBar.setTitle("完善资料");

    }


    @OnClick({R.id.item_usertype, R.id.item_street, R.id.item_area, R.id.item_ali, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.item_usertype://用户类型
                showUserTypeList();
                break;
            // Both items open the same selection screen; mSelectData is filled only from the
            // SELECT_AREA_DATA event.
            case R.id.item_street:
            case R.id.item_area://区域选择
                AppUtils.openActivity(mContext, SelectAreaActivity.class);
                break;
            case R.id.item_ali://支付宝授权
                // The reply goes to result under "requestAlipayTarget", which starts the
                // authorization.
                getPresenter().requestAlipayTarget();
                break;
            case R.id.btn_submit://提交信息
                submitInfo();
                break;
            default:
                break;
        }
    }


    //获取当前是哪里
    private void initLocation() {

        // Uses request code 1 and asks for fine location only; on denial a tips dialog is shown
        // and the street label keeps its text.
        MPermissionUtils.requestPermissionsResult(this, 1, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new MPermissionUtils.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        // The helper gets the application context, not this activity.
                        MyAMapHelper helper = new MyAMapHelper(MyAppliaction.getContext());
                        helper.startLocation(new MyAMapHelper.OnAMapLocationListener() {
                            @Override
                            public void result(AMapLocation mapLocation) {
                                if (mapLocation != null) {
                                    // Joins province, city and district with single spaces; a null
                                    // location leaves the label as it is. A later area event
                                    // overwrites this label with getCustomCity.
                                    itemStreet.setRightString(mapLocation.getProvince() + " " + mapLocation.getCity() + " " + mapLocation.getDistrict());
                                }
                            }
                        });

                    }

                    @Override
                    public void onPermissionDenied() {
                        MPermissionUtils.showTipsDialog(mContext);
                    }
                });

    }

    //提交信息
    private void submitInfo() {

        // An area must be chosen first, since every id below comes from mSelectData.
        if (mSelectData == null) {
            ToastUtils.showToastErrorStr("请选择街道和小区");
        } else {

            // Example: type 2 with no code yet shows the toast and sends nothing; type 1 skips
            // this test even if a code exists.
            if ((mUserType == 3 || mUserType == 2) && TextUtils.isEmpty(mAuthCode)) {
                ToastUtils.showToastErrorStr("请进行支付宝授权");
                return;
            }

            // Argument order is type, province, city, area, street and the item's own id, each
            // turned into a String by concatenating "".
            getPresenter().requestOverUserInfo(mUserType + "", mSelectData.getProince_id().getProvince() + "", mSelectData.getCity_id().getCity() + "",
                    mSelectData.getArea_id().getArea() + "", mSelectData.getStreet_id().getStreet() + "", mSelectData.getId() + "");

        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusResult(MessageEvent event) {
        if (event == null) {
            return;
        }
        switch (event.getCode()) {
            case EventCode.SELECT_AREA_DATA://区域已选择
                if (event != null) {
                    // The payload is cast without a type check, so this code must carry an
                    // ItemsBean. It fills both labels, and other codes are ignored.
                    mSelectData = (AreaBean.DataBeanX.DataBean.ItemsBean) event.getData();
                    itemStreet.setRightString(mSelectData.getCustomCity());
                    itemArea.setRightString(mSelectData.getEstate());
                }
                break;
            default:
                break;
        }
    }

    /**
     * 选择用户类型
     */
    private void showUserTypeList() {
        // List order fixes the positions that the click listener maps to user types.
        final List<String> data = new ArrayList<String>();
        data.add("家庭用户");
        data.add("普通回收用户（小件）");
        data.add("专业回收用户（大件）");

        QMUIBottomSheet.BottomListSheetBuilder builder = new QMUIBottomSheet.BottomListSheetBuilder(mContext)
                .setTitle("请选择用户类型");

        for (int i = 0; i < data.size(); i++) {
            builder.addItem(data.get(i));
        }
        builder.setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
            @Override
            public void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag) {
                itemUsertype.setRightString(data.get(position));
                // Position 0 gives type 1 and hides the authorization item; positions 1 and 2 give
                // types 2 and 3 and show it. Hiding it keeps any saved mAuthCode, which submitInfo
                // ignores for type 1.
                switch (position) {
                    case 0://用户类型
                        mUserType = 1;
                        itemAli.setVisibility(View.GONE);
                        break;
                    case 1:
                        mUserType = 2;
                        itemAli.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        mUserType = 3;
                        itemAli.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }

                // The sheet is closed only after the label and type are set.
                dialog.dismiss();
            }
        });
        builder.build().show();
    }

    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        return bindToLifecycle();
    }

    @Override
    public void result(String action, Object data) {
        // Three replies form the submission chain, and a null reply stops the chain at that step.
        switch (action) {
            case "requestAlipayTarget":
                AlipayLoginBean.DataBeanX dataBeanAli = (AlipayLoginBean.DataBeanX) data;
                if (dataBeanAli != null && dataBeanAli.getData() != null) {
                    ALiLoginUtils mALiLoginUtils = new ALiLoginUtils(this);
                    mALiLoginUtils.setmCellBack(new ALiLoginUtils.CellBack() {
                        @Override
                        public void onAuth(String authCode) {
                            // The code arrives through this callback after authV2; only a
                            // non-empty one is kept for submitInfo.
                            if (TextUtils.isEmpty(authCode)) {
                                ToastUtils.showToastErrorStr("支付宝授权失败");
                                itemAli.setRightString("授权失败");
                            } else {
                                mAuthCode = authCode;
                                ToastUtils.showToastSuccessStr("支付宝授权成功");
                                itemAli.setRightString("已授权");
                            }
                        }
                    });
                    mALiLoginUtils.authV2(dataBeanAli.getData().getPid(), dataBeanAli.getData().getApp_id(), dataBeanAli.getData().getTarget_id());
                } else if (dataBeanAli != null) {
                    // A null reply has already been reported by the presenter.
                    ToastUtils.showToastErrorStr(dataBeanAli.getMsg());
                }
                break;
            case "requestOverUserInfo":
                OverInfoBean.DataBean overdata = (OverInfoBean.DataBean) data;

                // A null reply ends the chain here, with no message on this screen.
                if (overdata != null) {
                    if (mUserType == 3 || mUserType == 2) {
                        // mAuthCode is non-empty here, since submitInfo refuses types 2 and 3
                        // without it and the field is never set to an empty value.
                        getPresenter().requestAlipayLoginAuth(mAuthCode);
                    } else {
                        handle();
                    }
                }
                break;
            case "requestAlipayLoginAuth":
                AliAuthBean.DataBeanX dataAuth = (AliAuthBean.DataBeanX) data;
                if (dataAuth != null && dataAuth.getData() != null) {
                    // Only an is_certified value of exactly "T" continues to handle; any other
                    // value, including null, shows the toast.
                    if ("T".equals(dataAuth.getData().getIs_certified())) {
                        handle();
                    } else {
                        ToastUtils.showToastErrorStr("您的支付宝还没有进行实名认证");
                    }
                } else if (dataAuth != null) {
                    ToastUtils.showToastErrorStr(dataAuth.getMsg());
                }
                break;


        }
    }

    private void handle() {

        // LoginActivity stays open when it opens this screen for an incomplete profile, so it is
        // closed here before routing.
        ActivitiesManager.getInstance().finishActivity(LoginActivity.class);

        // mSelectData is non-null here, because handle is reached only through a submission that
        // passed submitInfo's check.
        SPUtils.put(mContext, "SP_USER_AREA", mSelectData.getEstate());
        SPUtils.put(mContext, "SP_USER_TYPE", mUserType);//用户类型

        // Type 1 opens the tabs with isLoadSplash false and finishes this screen. Types 2 and 3
        // open RecoverRangeActivity with the street id and FROM_LOGIN, and leave this screen open.
        switch (mUserType) {
            case 1://1：家庭用户
                Bundle bundle = new Bundle();
                bundle.putBoolean("isLoadSplash", false);
                AppUtils.openActivity(mContext, TabActivity.class, bundle);
                finishActivity();
                break;
            case 2://2：普通回收用户（小件）
            case 3://3：专业回收用户（大件）
                Bundle bundle2 = new Bundle();
                bundle2.putString("extStreetID", mSelectData.getStreet_id().getStreet() + "");//街道ID
                bundle2.putString("extFrom", RecoverRangeActivity.FROM_LOGIN);
                AppUtils.openActivity(mContext, RecoverRangeActivity.class, bundle2);
                break;

        }

    }


}
