/*
 * Shows the current user's family members and invites. It offers swipe actions to delete, cancel
 * or remove entries, a button to open YQFamilyActivity and a button to leave the whole family. All
 * requests go through the user presenter, and replies come back through result, keyed by the
 * action name. The list is requested on every onResume and again after each successful action, so
 * changes show up without a manual refresh. A page-1 reply rebuilds the list and prepends the
 * creator as an extra row when the user is not the creator.
 */
package com.selvatro.sample.ui.my.ui;

import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.selvatro.sample.R;
import com.selvatro.sample.base.BaseActivity;
import com.selvatro.sample.ui.my.adapter.MyFamilyAdapter;
import com.selvatro.sample.ui.my.beans.MyFamilyBean;
import com.selvatro.sample.ui.my.beans.YQFamilyBean;
import com.selvatro.sample.ui.my.presenter.IUserPresenter;
import com.selvatro.sample.ui.my.presenter.UserPresenterImpl;
import com.selvatro.sample.utils.AppUtils;
import com.selvatro.sample.utils.SPUtils;
import com.selvatro.sample.utils.ToastUtils;
import com.selvatro.sample.views.sweet.SweetAlertDialog;
import com.selvatro.sample.views.sweet.SweetDialogUtils;
import com.qmuiteam.qmui.alpha.QMUIAlphaButton;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;

import io.reactivex.ObservableTransformer;

/**
 * Acts as its own presenter view, so createView returns this and every reply lands in result on
 * this activity.
 */
public class MyFamilyActivity extends BaseActivity<IUserPresenter.View, IUserPresenter.Presenter>
        implements IUserPresenter.View {
    @BindView(R.id.topbar)
    QMUITopBar mTopBar;
    @BindView(R.id.rv_list)
    LRecyclerView rvList;
    @BindView(R.id.srw_layout)
    SwipeRefreshLayout swrLayout;
    @BindView(R.id.btn_unbind)
    QMUIAlphaButton btnUnbind;
    private MyFamilyAdapter mAdapter;
    /**
     * Page sent with each list request. Only its initial value of 1 is ever assigned here, so each
     * reply takes the rebuild branch in result.
     */
    private int currPage = 1;


    /**
     * True when the stored phone differs from the family creator's mobile, that is, when the user
     * belongs to someone else's family.
     */
    private boolean isInvitedMember = false;


    @Override
    public int getLayoutId() {
        return R.layout.activity_my_family;
    }

    @Override
    public IUserPresenter.Presenter createPresenter() {
        return new UserPresenterImpl(mContext);
    }

    @Override
    public IUserPresenter.View createView() {
        return this;
    }

    /**
     * Reloads on every return to the foreground, for example after inviting someone in
     * YQFamilyActivity.
     */
    @Override
    protected void onResume() {
        super.onResume();

        loadData(true);
    }

    @Override
    public void init() {
        QMUIStatusBarHelper.translucent(this, ContextCompat.getColor(this, R.color.toolbarBgColor));
        QMUIStatusBarHelper.setStatusBarDarkMode(this);
        // Binding must come before initTopBar and initAdapter, which use the bound views.
        ButterKnife.bind(this);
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
        mTopBar.setTitle("我的家人");
    }

    private void initAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvList.setNestedScrollingEnabled(false);
        rvList.setLayoutManager(layoutManager);
        mAdapter = new MyFamilyAdapter(this);

        // Wraps the adapter for LRecyclerView. The list's own pull refresh is turned off, so
        // reloads come from swrLayout, onResume and successful actions.
        LRecyclerViewAdapter mLRecyclerViewAdapter = new LRecyclerViewAdapter(mAdapter);
        rvList.setEmptyView(findViewById(R.id.empty_view));
        rvList.setAdapter(mLRecyclerViewAdapter);
        rvList.setPullRefreshEnabled(false);


        //swipe的左滑监听
        mAdapter.setOnDelListener(new MyFamilyAdapter.onSwipeListener() {
            @Override
            public void onDel(int pos, MyFamilyBean.DataBeanX.DataBean.FamilyListBean info) {
                // Chooses the swipe action by invite status: -1 and 2 delete the invite record, 0
                // withdraws a pending invite, and 1 removes an accepted member. Each request is
                // sent only after the user confirms, and any other status does nothing.
                switch (info.getInvite_status()) {
                    case -1://“非好友”或者被拒绝过
                    case 2://拒绝了
                        SweetDialogUtils.showDialog(mContext, "提示", "是否删除邀请？", "确认", new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                getPresenter().requestYQFamilyDelByID(info.getId()+"");
                                sweetAlertDialog.dismissWithAnimation();
                            }
                        });
                        break;
                    case 0:// “等待同意”
                        SweetDialogUtils.showDialog(mContext, "提示", "是否撤销邀请？", "确认", new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                getPresenter().requestYQFamilyCancelByID(info.getId()+"");
                                sweetAlertDialog.dismissWithAnimation();
                            }
                        });
                        break;
                    case 1:
                        SweetDialogUtils.showDialog(mContext, "提示", "是否移除家人？", "确认", new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                // Removal is keyed by the member's invite_user_id, while delete
                                // and cancel send the record's id.
                                getPresenter().requestYQFamilyOutByID(info.getInvite_user_id()+"");
                                sweetAlertDialog.dismissWithAnimation();
                            }
                        });

                        break;
                    default:
                        break;
                }

            }

            @Override
            public void onTop(int pos) {

            }
        });

        // Pull-down reloads through loadData, and the list reply clears the spinner.
        swrLayout.setColorSchemeResources(R.color.fontMain, R.color.fontMain2);
        swrLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        loadData(true);
                    }
                }
        );
    }


    private void loadData(boolean is1Start) {

        // Sends currPage, which stays 1, so every call fetches the first page whatever is1Start
        // holds.
        getPresenter().requestMyFamilyList(currPage);
    }

    @OnClick({R.id.btn_submit,R.id.btn_unbind})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                // Opens YQFamilyActivity; the list reloads when this screen resumes.
                AppUtils.openActivity(mContext, YQFamilyActivity.class);
                break;
            case R.id.btn_unbind: {//解绑

                SweetDialogUtils.showDialog(mContext, "提示", "是否确认和所有家人解除关系？此操作后将无法共享绿碳积分", "确认"
                        , new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                // The request carries no id. Its success reply reloads the list,
                                // as the per-entry actions do.
                                getPresenter().requestYQFamilyOut();
                                sweetAlertDialog.dismissWithAnimation();
                            }
                        });
                break;
            }
            default:
                break;
        }
    }

    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        return bindToLifecycle();
    }


    @Override
    public void result(String action, Object data) {
        switch (action) {
            case "requestMyFamilyList":
                MyFamilyBean.DataBeanX contactBean1 = (MyFamilyBean.DataBeanX) data;
                if (contactBean1 != null && contactBean1.getData() != null) {
                    // On page 1 the list is cleared first, so rows removed on the server
                    // disappear.
                    if (currPage == 1) {
                        mAdapter.getDataList().clear();
                        //创建者
                        if (contactBean1.getData().getFamilyMainUser() != null) {
                            // Compares the stored login phone with the creator's mobile. If they
                            // are equal, this user created the family and the unbind button is
                            // hidden. Otherwise the button is shown and the creator is inserted as
                            // the first row, built from the creator's avatar, mobile, nickname and
                            // creation time, with a fixed -999 as the second argument.
                            String mPhone = SPUtils.get(mContext, "SP_USER_PHONE", "").toString();
                            if (mPhone.equals((contactBean1.getData().getFamilyMainUser().getMobile()))) {
                                isInvitedMember = false;
                                btnUnbind.setVisibility(View.GONE);
                            } else {
                                isInvitedMember = true;
                                btnUnbind.setVisibility(View.VISIBLE);
                                contactBean1.getData().getFamilyList().add(0,
                                        new MyFamilyBean.DataBeanX.DataBean.FamilyListBean(
                                                contactBean1.getData().getFamilyMainUser().getHeadimgurl(),
                                                -999,
                                                contactBean1.getData().getFamilyMainUser().getMobile(),
                                                contactBean1.getData().getFamilyMainUser().getNickname()
                                        ,contactBean1.getData().getFamilyMainUser().getCreate_time()));
                            }
                        } else {
                            // A reply with no creator is handled like being the creator: the
                            // unbind button stays hidden.
                            isInvitedMember = false;
                            btnUnbind.setVisibility(View.GONE);
                        }

                        mAdapter.getDataList().addAll(contactBean1.getData().getFamilyList());
                    } else {
                        mAdapter.getDataList().addAll(contactBean1.getData().getFamilyList());
                    }
                    mAdapter.notifyDataSetChanged();
                }
                // Stops the spinner for any list reply, including a null one that leaves the list
                // unchanged.
                swrLayout.setRefreshing(false);
                break;

            case "requestYQFamilyCancelByID": //取消
                YQFamilyBean.DataBean contactBean2 = (YQFamilyBean.DataBean) data;
                if (contactBean2 != null) {
                    // Cancel, delete, unbind-all and remove-member replies are all handled the
                    // same way: success toasts the server message and reloads, failure only toasts
                    // it, and a null reply is ignored.
                    if (contactBean2.isResult()) {
                        ToastUtils.showToastSuccessStr(contactBean2.getMsg());
                        loadData(true);
                    } else {
                        ToastUtils.showToastErrorStr(contactBean2.getMsg());
                    }
                }
                break;
            case "requestYQFamilyDelByID": //删除
                YQFamilyBean.DataBean contactBean3 = (YQFamilyBean.DataBean) data;
                if (contactBean3 != null) {
                    if (contactBean3.isResult()) {
                        ToastUtils.showToastSuccessStr(contactBean3.getMsg());
                        loadData(true);
                    } else {
                        ToastUtils.showToastErrorStr(contactBean3.getMsg());
                    }
                }
                break;
            case "requestYQFamilyOut": //解绑定
                YQFamilyBean.DataBean contactBean4 = (YQFamilyBean.DataBean) data;
                if (contactBean4 != null) {
                    if (contactBean4.isResult()) {
                        ToastUtils.showToastSuccessStr(contactBean4.getMsg());
                        loadData(true);
                    } else {
                        ToastUtils.showToastErrorStr(contactBean4.getMsg());
                    }
                }
                break;
            case "requestYQFamilyOutByID": //解绑定
                YQFamilyBean.DataBean contactBean5 = (YQFamilyBean.DataBean) data;
                if (contactBean5 != null) {
                    if (contactBean5.isResult()) {
                        ToastUtils.showToastSuccessStr(contactBean5.getMsg());
                        loadData(true);
                    } else {
                        ToastUtils.showToastErrorStr(contactBean5.getMsg());
                    }
                }
                break;
            default:
                break;
        }
    }


}
