/*
 * Form for adding a new shipping address or editing an existing one, chosen by the "extFrom"
 * extra. In update mode the fields and region ids come from the serialized "extData" bean. The
 * region ids province, city and county are string fields that three sources can write. These are
 * the edited address, a location fix resolved through requestProinceCityByAreaCode, and the city
 * picker's event. Submitting validates the form, then calls the add or update request. A
 * successful reply shows a toast and closes the screen one second later.
 */
package com.selvatro.sample.ui.shop.ui;

import android.Manifest;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.selvatro.sample.MyAppliaction;
import com.selvatro.sample.R;
import com.selvatro.sample.base.BaseActivity;
import com.selvatro.sample.ui.login.ui.SelectCityActivity;
import com.selvatro.sample.ui.shop.bean.AddressListBean;
import com.selvatro.sample.ui.shop.bean.ProinceCityBean;
import com.selvatro.sample.ui.shop.presenter.IShopPresenter;
import com.selvatro.sample.ui.shop.presenter.ShopPresenterImpl;
import com.selvatro.sample.utils.AppUtils;
import com.selvatro.sample.utils.MPermissionUtils;
import com.selvatro.sample.utils.MyAMapHelper;
import com.selvatro.sample.utils.RegExpUtils;
import com.selvatro.sample.utils.ToastUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;

import io.reactivex.ObservableTransformer;

import lib.view.eventbus.BindEventBus;
import lib.view.eventbus.EventCode;
import lib.view.eventbus.MessageEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered on the event bus so the city picker's EventCode.SELECT_AREA_DATA event can fill in
 * the region.
 */
@BindEventBus
public class AddressUpdateActivity extends BaseActivity<IShopPresenter.View, IShopPresenter.Presenter> implements IShopPresenter.View {


    @BindView(R.id.topbar)
    QMUITopBar mTopBar;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.et_area)
    EditText etArea;

    /**
     * Values of the "extFrom" extra, set by AddressListActivity's add button and edit link.
     */
    public static final int EXT_FROM_TYPE_ADD = 0;
    public static final int EXT_FROM_TYPE_UPDATE = 1;

    private int extFrom = 0;
    /**
     * Set only in update mode; proSubmit reads its id only on that path.
     */
    private AddressListBean.DataBeanX.DataBean extData;
    /**
     * Empty strings mean no region chosen yet; proSubmit rejects the form while any of the three
     * is empty, or while province and city still hold the "0" placeholders of a location fix.
     */
    private String province = "";
    private String city = "";
    private String county = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_shop_address_update;
    }

    @Override
    public IShopPresenter.Presenter createPresenter() {
        return new ShopPresenterImpl(mContext);
    }

    @Override
    public IShopPresenter.View createView() {
        return this;
    }


    @Override
    public void init() {
        //透明沉浸式状态栏
        QMUIStatusBarHelper.translucent(this, ContextCompat.getColor(this, R.color.toolbarBgColor));
        QMUIStatusBarHelper.setStatusBarDarkMode(this);
        ButterKnife.bind(this);

        // getExtras() is null for an intent without extras, so callers always pass a bundle.
        extFrom = getIntent().getExtras().getInt("extFrom", EXT_FROM_TYPE_ADD);

        if(extFrom == EXT_FROM_TYPE_UPDATE){
            // Every nested getter below is dereferenced, so the bean must carry username, mobile,
            // province, city, county and address objects.
            extData = (AddressListBean.DataBeanX.DataBean) getIntent().getExtras().getSerializable("extData");
            etName.setText(extData.getUsername());
            // Moving the cursor to the end of the prefilled text lets the user keep typing after
            // it.
            etName.setSelection(extData.getUsername().length());
            etPhone.setText(extData.getMobile());
            etPhone.setSelection(extData.getMobile().length());
            // Region names are joined without spaces here, unlike the space-separated text from
            // the location fix and the picker.
            tvAddress.setText(extData.getProvince().getProvince_text() + extData.getCity().getCity_text() + extData.getCounty().getCounty_text());
            province = extData.getProvince().getProvince();
            city = extData.getCity().getCity();
            county = extData.getCounty().getCounty();
            etArea.setText(extData.getAddress().getAddress());
            etArea.setSelection(extData.getAddress().getAddress().length());
        }


        initTopBar();
        // Runs in both modes; in update mode county is already set from extData, so the location
        // callback leaves everything alone.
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
        if(extFrom == EXT_FROM_TYPE_ADD) {
            mTopBar.setTitle("新增收货地址");
        }else{
            mTopBar.setTitle("编辑收货地址");
        }
    }


    private void initLocation() {
        // Asks for fine location under request code 1; a location lookup starts only when it is
        // granted.
        MPermissionUtils.requestPermissionsResult(this, 1, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}
                , new MPermissionUtils.OnPermissionListener() {
            @Override
            public void onPermissionGranted() {
                MyAMapHelper helper = new MyAMapHelper(MyAppliaction.getContext());// 初始化定位
                helper.startLocation(new MyAMapHelper.OnAMapLocationListener() {
                    @Override
                    public void result(AMapLocation location) {
                        // The fix only fills a region that is still empty, so it never replaces
                        // the edited address's region or one already picked in the city list.
                        if (location != null && TextUtils.isEmpty(county)) {
                            // Putting the ad code into county makes the guard above skip later
                            // fixes, while the "0" values keep submit blocked until the server's
                            // ids arrive.
                            province = "0";
                            city = "0";
                            county = location.getAdCode();
                            tvAddress.setText(location.getProvince() + " " + location.getCity() + " " + location.getDistrict());
                            // The reply overwrites all three ids with values the server
                            // understands, unless a region is picked first.
                            getPresenter().requestProinceCityByAreaCode(county);
                        }
                    }
                });
            }

            @Override
            public void onPermissionDenied() {
                // Without permission the region can still come from the city picker via the
                // address text view.
                MPermissionUtils.showTipsDialog(mContext);
            }
        });
    }


    @OnClick({R.id.btn_submit, R.id.tv_address})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_submit: {
                proSubmit();
            }
            break;
            case R.id.tv_address: {
                // The picker answers through an EventCode.SELECT_AREA_DATA event handled in
                // onEventBusResult, not an activity result.
                AppUtils.openActivity(mContext, SelectCityActivity.class);
            }
            break;
        }
    }


    private void proSubmit() {

        // Input is trimmed, so a field holding only spaces fails the empty checks below.
        String name = etName.getText().toString().trim();
        String phone = etPhone.getText().toString().trim();
        String area = etArea.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showToastErrorStr("请输入收货人姓名");
            return;
        }

        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToastErrorStr("请输入联系方式");
            return;
        }

        // The number format check is left to RegExpUtils.isMobile; any failure shows one generic
        // message.
        if (!RegExpUtils.isMobile(phone)) {
            ToastUtils.showToastErrorStr("请输入正确的电话");
            return;
        }

        // For example, right after a location fix, province and city are "0" and county is an ad
        // code, so this shows "请选择地区" until the server reply or the picker supplies real ids.
        if(TextUtils.isEmpty(province) || TextUtils.isEmpty(city) || TextUtils.isEmpty(county) || "0".equals(province) || "0".equals(city)){
            ToastUtils.showToastErrorStr("请选择地区");
            return;
        }


        if (TextUtils.isEmpty(area)) {
            ToastUtils.showToastErrorStr("请输入街道、楼盘号");
            return;
        }

        // The argument order matches the interface signature: name, phone, province, city, county,
        // then the street text.
        if(extFrom == EXT_FROM_TYPE_ADD){
            getPresenter().requestAddMemberAddressByInfo(name,phone,province,city,county,area);
        }else{
            // Update sends the same fields plus the id of the address being edited.
            getPresenter().requestUpdateMemberAddressByID(name,phone,province,city,county,area,extData.getId());
        }

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusResult(MessageEvent event) {
        // Null events are dropped, and codes other than SELECT_AREA_DATA fall through the switch.
        if (event == null) {
            return;
        }

        // The EventCode.SELECT_AREA_DATA payload is "provinceId,cityId,countyId_name,name,name";
        // for example "1,2,3_A,B,C" sets ids 1, 2, 3 and shows "A B C". Fewer than three ids or no
        // underscore throws.
        switch (event.getCode()) {
            case EventCode.SELECT_AREA_DATA: {
                String mDataStr = event.getData().toString();
                String[] ids = mDataStr.split("_")[0].split(",");
                String names = mDataStr.split("_")[1];
                tvAddress.setText(names.replace(",", " "));
                province = ids[0];
                city = ids[1];
                county = ids[2];
            }
            break;
        }
    }


    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        return this.bindToLifecycle();
    }

    @Override
    public void result(String action, Object result) {
        switch(action){

            // Both replies share one handler; extFrom decides which success toast is shown.
            case "requestUpdateMemberAddressByID":
            case "requestAddMemberAddressByInfo":
                // A null result leaves the form open so the user can try again.
                if (result != null) {
                    if(extFrom == EXT_FROM_TYPE_ADD){
                        ToastUtils.showToastSuccessStr("添加成功");
                    }else{
                        ToastUtils.showToastSuccessStr("修改成功");
                    }
                    // Closes one second after the toast; AddressListActivity then refetches in its
                    // onResume.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finishActivity();
                        }
                    }, 1000);
                }
                break;
            case "requestProinceCityByAreaCode": {
                // The cast assumes this action's reply is a ProinceCityBean.DataBeanX.
                ProinceCityBean.DataBeanX bean = (ProinceCityBean.DataBeanX) result;
                // A region picked in the city list before this reply has replaced the placeholders
                // and is kept.
                if (bean != null && bean.getData() != null && "0".equals(province)) {
                    // Concatenating with an empty string turns the returned ids into the strings
                    // the form fields hold.
                    province = "" + bean.getData().getProince_id().getProvince();
                    city = "" + bean.getData().getCity_id().getCity();
                    county = "" + bean.getData().getArea_id().getArea();
                }
            }
            break;
        }
    }



}
