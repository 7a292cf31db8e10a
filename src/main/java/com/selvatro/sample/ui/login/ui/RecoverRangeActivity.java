/*
 * Shows the collection areas for one street as a selectable list and submits the chosen area ids
 * as the order-receiving range. init reads the street id and caller from the intent, binds views,
 * sets up the list and triggers the first load. Loading and submitting both go through the
 * presenter, which answers asynchronously through result() keyed by the request's action name.
 * After a successful submit the screen either just closes (opened from the "my" area) or, in the
 * login flow, closes the earlier setup screens and opens TabActivity.
 */
package com.selvatro.sample.ui.login.ui;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selvatro.sample.R;
import com.selvatro.sample.base.BaseActivity;
import com.selvatro.sample.ui.TabActivity;
import com.selvatro.sample.ui.common.bean.BaseResultBean;
import com.selvatro.sample.ui.login.adapter.RecoverRangeAdapter;
import com.selvatro.sample.ui.login.beans.RecoverRangebean;
import com.selvatro.sample.ui.login.presenter.ILoginPresenter;
import com.selvatro.sample.ui.login.presenter.LoginPresenterImpl;
import com.selvatro.sample.ui.my.ui.AccountActivity;
import com.selvatro.sample.ui.my.ui.AccountUserTypeActivity;
import com.selvatro.sample.utils.ActivitiesManager;
import com.selvatro.sample.utils.AppUtils;
import com.selvatro.sample.utils.ToastUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;

import io.reactivex.ObservableTransformer;

import java.util.List;

/**
 * 回收范围
 */
public class RecoverRangeActivity extends BaseActivity<ILoginPresenter.View, ILoginPresenter.Presenter> implements ILoginPresenter.View {

    @BindView(R.id.topbar)
    QMUITopBar mTopBar;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.srw_layout)
    SwipeRefreshLayout swrLayout;
    private RecoverRangeAdapter mAdapter;
    /**
     * Street whose areas are listed; sent with every area-list request, including pull-to-refresh
     * reloads.
     */
    private String extStreetID;
    /**
     * Possible values of extFrom; they only decide where the user goes after a successful submit.
     */
    public static final String FROM_MY = "my";
    public static final String FROM_LOGIN = "login";

    private String extFrom;


    @Override
    public int getLayoutId() {
        return R.layout.activity_login_recover_range;
    }

    @Override
    public ILoginPresenter.Presenter createPresenter() {
        return new LoginPresenterImpl(mContext);
    }

    @Override
    public ILoginPresenter.View createView() {
        return this;
    }

    @Override
    public void init() {
        QMUIStatusBarHelper.translucent(this, ContextCompat.getColor(this, R.color.toolbarBgColor));
        QMUIStatusBarHelper.setStatusBarDarkMode(this);
        // The launching intent must carry an extras bundle, since getExtras() is dereferenced
        // directly; a missing street id becomes the empty string.
        extStreetID = getIntent().getExtras().getString("extStreetID", "");
        // Without an extFrom extra the screen behaves as opened from "my", so success simply
        // closes it.
        extFrom = getIntent().getExtras().getString("extFrom", FROM_MY);
        // Views must be bound before initTopBar and initAdapter, which both use the bound fields.
        ButterKnife.bind(this);
        initTopBar();
        initAdapter();
        loadData(true);
    }

    private void initTopBar() {
        mTopBar.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
        mTopBar.addLeftBackImageButton().setOnClickListener(view -> {
            finishActivity();
            overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right);
        });
        mTopBar.setTitleBlod();
        mTopBar.setTitle("选择订单接收范围");
    }

    @OnClick(R.id.btn_submit)
    public void onViewClicked() {
        // Selected ids are joined with a trailing comma, e.g. items 3 (selected), 5 (not) and 7
        // (selected) give "3,7,", trimmed below to "3,7".
        List<RecoverRangebean.DataBeanX.DataBean> info = mAdapter.getData();
        String ids = "";
        for (int i = 0; i < info.size(); i++) {
            if (info.get(i).isSelect()) {
                ids = ids + info.get(i).getId() + ",";
            }
        }
        // An empty string here means nothing was selected, so no request is made.
        if (TextUtils.isEmpty(ids)) {
            ToastUtils.showToastErrorStr("请选择小区");
        } else {
            // Removes the final comma; safe because ids is non-empty in this branch.
            ids = ids.substring(0, ids.length() - 1);
            getPresenter().requestRecoverRangeByAreaIDs(ids);

        }
    }

    private void initAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvList.setNestedScrollingEnabled(false);
        rvList.setLayoutManager(layoutManager);
        mAdapter = new RecoverRangeAdapter();
        rvList.setAdapter(mAdapter);
        // The loading view is shown whenever the adapter has no rows, including before the first
        // result arrives.
        mAdapter.setEmptyView(getLayoutInflater().inflate(R.layout.adapter_loading_data_view, rvList, false));
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Selection lives on the data bean itself and is read back in onViewClicked; only
                // the tapped row is redrawn.
                mAdapter.getData().get(position).setSelect(!mAdapter.getData().get(position).isSelect());
                mAdapter.notifyItemChanged(position);
            }
        });
        //设置刷新view
        swrLayout.setColorSchemeResources(R.color.fontMain, R.color.fontMain2);
        //刷新监听
        swrLayout.setOnRefreshListener(() -> loadData(true));
    }

    private void loadData(boolean is1Start) {
        // The spinner is turned on before the request; result() turns it off when the area list
        // comes back.
        swrLayout.setRefreshing(true);
        getPresenter().requestAreaListByStreetID(extStreetID);
    }

    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        // Gives the presenter this activity's lifecycle transformer for its request streams.
        return bindToLifecycle();
    }

    @Override
    public void result(String action, Object data) {
        // The action string equals the presenter method that produced the result, so each case
        // casts data to that request's bean type.
        switch (action) {
            case "requestAreaListByStreetID":
                RecoverRangebean.DataBeanX bean = (RecoverRangebean.DataBeanX) data;
                // A null response or null list keeps the current rows, but the spinner is stopped
                // either way.
                if (bean != null && bean.getData() != null) {
                    mAdapter.setNewData(bean.getData());
                }
                swrLayout.setRefreshing(false);
                break;
            case "requestRecoverRangeByAreaIDs":
                BaseResultBean.DataBean bean2 = (BaseResultBean.DataBean) data;
                if (bean2 != null) {
                    if (bean2.isResult()) {
                        // A null response is ignored without a message; a false result shows the
                        // server message instead.
                        if (FROM_MY.equals(extFrom)) {
                            finishActivity();
                        } else {
                            // In the login flow the earlier setup screens are closed so back
                            // navigation from the tab screen does not return to them.
                            ActivitiesManager.getInstance().finishActivity(OverInfoActivity.class);
                            ActivitiesManager.getInstance().finishActivity(AccountUserTypeActivity.class);
                            ActivitiesManager.getInstance().finishActivity(AccountActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("isLoadSplash", false);
                            AppUtils.openActivity(mContext, TabActivity.class, bundle);
                            finishActivity();

                        }

                    } else {
                        ToastUtils.showToastErrorStr(bean2.getMsg());
                    }
                }

                break;

            default:
                break;
        }
    }

}
