/*
 * Lists the member's shipping addresses in a swipe-to-refresh RecyclerView and lets the user edit,
 * delete, set a default or add one. When started with extFrom set to EXT_FROM_TYPE_SELECT, it also
 * lets the user pick one. A tapped row's bean is stored in mAddressData before the tapped child
 * view decides the action. Edit and add open AddressUpdateActivity with its own extFrom codes,
 * while set-default and delete go to the presenter. Those replies come back through result, which
 * reloads the list so it always shows the server's state.
 */
package com.selvatro.sample.ui.shop.ui;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selvatro.sample.R;
import com.selvatro.sample.base.BaseActivity;
import com.selvatro.sample.ui.shop.adapter.AddressListAdapter;
import com.selvatro.sample.ui.shop.bean.AddressListBean;
import com.selvatro.sample.ui.shop.presenter.IShopPresenter;
import com.selvatro.sample.ui.shop.presenter.ShopPresenterImpl;
import com.selvatro.sample.utils.AppUtils;
import com.selvatro.sample.utils.ToastUtils;
import com.selvatro.sample.views.sweet.SweetAlertDialog;
import com.selvatro.sample.views.sweet.SweetDialogUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;

import io.reactivex.ObservableTransformer;

import lib.view.eventbus.EventBusUtils;
import lib.view.eventbus.EventCode;

public class AddressListActivity extends BaseActivity<IShopPresenter.View, IShopPresenter.Presenter> implements IShopPresenter.View {


    @BindView(R.id.topbar)
    QMUITopBar mTopBar;

    @BindView(R.id.srw_layout)
    SwipeRefreshLayout swrLayout;


    @BindView(R.id.rv_list)
    RecyclerView rvList;

    /**
     * Values for the "extFrom" int extra: LOOK shows and manages the list, SELECT also lets a row
     * tap return that address and close.
     */
    public static final int EXT_FROM_TYPE_LOOK = 0;
    public static final int EXT_FROM_TYPE_SELECT = 1;

    private int extFrom = 0;

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refetches the list after AddressUpdateActivity closes, so adds
        // and edits show up without extra wiring.
        loadData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_shop_address_list;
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
        // getExtras() returns null when the intent carries no extras, so this screen must be
        // started with a bundle; a bundle without the key falls back to look mode.
        extFrom = getIntent().getExtras().getInt("extFrom", EXT_FROM_TYPE_LOOK);
        initTopBar();
        initAdapter();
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
        mTopBar.setTitle("请选择收货地址");
    }



    @OnClick(R.id.btn_submit)
    public void onViewClicked() {
        Bundle bundle = new Bundle();
        // Add mode sends no "extData", so the form opens empty.
        bundle.putInt("extFrom",AddressUpdateActivity.EXT_FROM_TYPE_ADD);
        AppUtils.openActivity(mContext,AddressUpdateActivity.class,bundle);
    }

    //当前操作的数据
    private AddressListBean.DataBeanX.DataBean mAddressData;

    private AddressListAdapter adapter;

    /**
     * 初始化Adapter
     */
    private void initAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvList.setNestedScrollingEnabled(false);
        rvList.setLayoutManager(layoutManager);
        adapter = new AddressListAdapter();
        rvList.setAdapter(adapter);
        // This loading layout doubles as the empty view, so it stays visible when the server
        // returns an empty list.
        adapter.setEmptyView(getLayoutInflater().inflate(R.layout.adapter_loading_data_view, rvList, false));
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Kept in a field because the delete dialog reads it only when confirm is pressed,
                // so it acts on the row tapped last.
                mAddressData = (AddressListBean.DataBeanX.DataBean) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.root: {
                        // In look mode a tap on the row itself does nothing; only the edit,
                        // default and delete children act.
                        if(extFrom == EXT_FROM_TYPE_SELECT){
                            // EventCode.SELECT_MEMBER_ADDRESS carries the chosen DataBean to
                            // whichever subscriber asked for an address.
                            EventBusUtils.sendMessageEvent(EventCode.SELECT_MEMBER_ADDRESS, mAddressData);
                            finishActivity();
                        }
                    }
                    break;
                    case R.id.ll_edit: {
                        Bundle bundle = new Bundle();
                        bundle.putInt("extFrom",AddressUpdateActivity.EXT_FROM_TYPE_UPDATE);
                        // The whole bean is passed serialized; AddressUpdateActivity fills its
                        // form from the same "extData" key.
                        bundle.putSerializable("extData",mAddressData);
                        AppUtils.openActivity(mContext,AddressUpdateActivity.class,bundle);
                    }
                    break;
                    case R.id.ll_setting: {
                        // Nothing changes locally; the reply in result triggers a reload that
                        // shows the new default.
                        getPresenter().requestSetDetaultAddressByID(mAddressData.getId());
                    }
                    break;
                    case R.id.ll_delete: {

                        SweetDialogUtils.showDialog(mContext, "提示", "是否删除该收货地址？", "确认", new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                getPresenter().requestDelMemberAddressByID(mAddressData.getId());
                                sweetAlertDialog.dismissWithAnimation();
                            }
                        });

                    }
                    break;
                }
            }
        });

        swrLayout.setColorSchemeResources(R.color.fontMain, R.color.fontMain2);
        // Pull-to-refresh reuses loadData, the same path onResume takes.
        swrLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });

    }


    private void loadData() {
        // Turned off again in result once a non-null list reply arrives.
        swrLayout.setRefreshing(true);
        getPresenter().requestMemberAddressListByID();
    }


    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        // Gives the presenter this activity's lifecycle transformer so its request streams are
        // bound to the activity.
        return this.bindToLifecycle();
    }


    @Override
    public void result(String action, Object result) {
        // Action strings equal the request method names; unknown actions fall through untouched.
        switch(action){
            case "requestMemberAddressListByID": {
                AddressListBean.DataBeanX bean = (AddressListBean.DataBeanX) result;
                // Both the bean and its data list must be non-null before the adapter is replaced
                // with the new rows.
                if (bean != null && bean.getData() != null) {
                    adapter.setNewData(bean.getData());
                    swrLayout.setRefreshing(false);
                }
            }
            break;
            case "requestDelMemberAddressByID": {
                // A non-null result counts as success; only then is a toast shown and the list
                // fetched again.
                if (result != null) {
                    ToastUtils.showToastSuccessStr("删除成功");
                    loadData();
                }
            }
            break;
            case "requestSetDetaultAddressByID": {
                if (result != null) {
                    ToastUtils.showToastSuccessStr("设置成功");
                    loadData();
                }
            }
            break;
        }
    }
}
