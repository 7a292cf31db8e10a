/*
 * Lists one category of messages, chosen by the extOrderState argument, in a paged RecyclerView
 * with pull-to-refresh and load-more, and acts on a tapped message. Requests go through the user
 * presenter, and every reply comes back through result, keyed by the action name. currPage,
 * pageTotle and indexFlag are shared between the listeners and result: load-more advances currPage
 * only while it stays within pageTotle, which each list reply recomputes, and indexFlag remembers
 * which row a read request belongs to. A successful invite decision reloads the list from page 1.
 */
package com.selvatro.sample.ui.my.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selvatro.sample.R;
import com.selvatro.sample.base.BaseFragment;
import com.selvatro.sample.ui.home.ui.RechargeRecordActivity;
import com.selvatro.sample.ui.home.ui.WithdrawRecordActivity;
import com.selvatro.sample.ui.my.adapter.MsgAdapter;
import com.selvatro.sample.ui.my.beans.MsgListBean;
import com.selvatro.sample.ui.my.beans.MsgReadBean;
import com.selvatro.sample.ui.my.beans.YQFamilyBean;
import com.selvatro.sample.ui.my.presenter.IUserPresenter;
import com.selvatro.sample.ui.my.presenter.UserPresenterImpl;
import com.selvatro.sample.ui.recover.ui.RecoverOrderDetailActivity;
import com.selvatro.sample.utils.ActivitiesManager;
import com.selvatro.sample.utils.AppUtils;
import com.selvatro.sample.utils.ToastUtils;
import com.selvatro.sample.views.sweet.SweetAlertDialog;
import com.selvatro.sample.views.sweet.SweetDialogUtils;

import io.reactivex.ObservableTransformer;

@SuppressLint("ValidFragment")
public class MsgFragment extends BaseFragment<IUserPresenter.View, IUserPresenter.Presenter> implements IUserPresenter.View {
    @BindView(R.id.srw_layout)
    SwipeRefreshLayout swrLayout;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    private MsgAdapter mMsgAdapter;
    /**
     * Page last requested. A value of 1 means the next list reply replaces the adapter data
     * instead of appending to it.
     */
    private int currPage = 1;
    /**
     * Page count from the latest list reply. It is 0 until a reply arrives, so load-more ends
     * before any reply.
     */
    private int pageTotle = 0;
    private int pageSize = 20;
    /**
     * Message type for this page, read from the arguments in init. It is both the adapter's mode
     * and the type sent with each list request.
     */
    private int extOrderState = 1;
    /**
     * Adapter position of the last tapped row, used when the read reply arrives to mark that row
     * as read.
     */
    private int indexFlag = 0;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_order_list;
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
        ButterKnife.bind(this, viewRoot);


        AppUtils.closeInputKey(getActivity());

        // Reuses the savedInstanceState parameter to hold the arguments. newInstance stored the
        // value as a boxed Integer, which getInt reads back.
        savedInstanceState = getArguments();
        if (savedInstanceState != null) {
            this.extOrderState = savedInstanceState.getInt("extOrderState");
        }
        initAdapter();
        // Must run after initAdapter, since loadData and result use swrLayout and
        // mMsgAdapter.
        loadData(true);
    }


    /**
     * The type travels in the arguments bundle, which the framework restores when it recreates the
     * fragment.
     */
    public static MsgFragment newInstance(int extOrderState) {
        Bundle argz = new Bundle();
        argz.putSerializable("extOrderState", extOrderState);
        MsgFragment fragment = new MsgFragment();
        fragment.setArguments(argz);
        return fragment;
    }

    private void initAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvList.setNestedScrollingEnabled(false);
        rvList.setLayoutManager(layoutManager);
        mMsgAdapter = new MsgAdapter(extOrderState);
        rvList.setAdapter(mMsgAdapter);
        //空视图
        mMsgAdapter.setEmptyView(getLayoutInflater().inflate(R.layout.adapter_loading_data_view, rvList, false));
        //加载更多
        mMsgAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Waits 200 ms, then checks for another page. With 45 messages at 20 per page,
                // pageTotle is 3, so from page 3 the check 4 <= 3 fails and the adapter is told
                // there is no more.
                rvList.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (currPage + 1 <= pageTotle) {
                            currPage++;
                            loadData(false);
                        } else {
                            // Posts the end signal to the main thread's queue instead of calling
                            // it inside the running callback.
                            new Handler().post(new Runnable() {
                                @Override
                                public void run() {
                                    mMsgAdapter.loadMoreEnd();
                                }
                            });
                        }
                    }
                }, 200);
            }
        }, rvList);

        mMsgAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MsgListBean.DataBeanXX.DataBeanX.DataBean info = (MsgListBean.DataBeanXX.DataBeanX.DataBean) adapter.getItem(position);
                // Saved before the read request so the requestReadMsgByID reply can find this row.
                indexFlag = position;
                // Status 0 is treated as unread, so a read request goes out. Separately, the
                // switch below still acts on the message type.
                if (info.getStatus() == 0) {
                    //更新状态
                    getPresenter().requestReadMsgByID(info.getId() + "");
                }

                // Routes by message type: 1 opens recharge records, 2 opens withdraw records, 3
                // handles a family invite, and 4 opens the recovery order for the message's object
                // value. Other types only get the read update.
                switch (info.getObject_type()) {
                    case 1://充值

                        AppUtils.openActivity(mContext, RechargeRecordActivity.class);
                        break;
                    case 2://提现

                        AppUtils.openActivity(mContext, WithdrawRecordActivity.class);
                        break;
                    case 3://家人
                        // An invite still at status 0 gets a three-button dialog on the current
                        // activity. The first button only closes it; the second answers the invite
                        // with 1 and the third with 2, both sending the message's object value.
                        switch (info.getInvite_status()) {
                            case 0:
                                SweetDialogUtils.showDialog(ActivitiesManager.getInstance().currentActivity(),
                                        info.getMain_title(), info.getMessage(),
                                        "取消", "同意", "拒绝"
                                        , new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                sweetAlertDialog.dismissWithAnimation();
                                            }
                                        },
                                        new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                getPresenter().requestYQFamilyDoneByID(info.getObject(), "1");
                                                sweetAlertDialog.dismissWithAnimation();
                                            }
                                        },
                                        new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                getPresenter().requestYQFamilyDoneByID(info.getObject(), "2");
                                                sweetAlertDialog.dismissWithAnimation();
                                            }
                                        });

                                break;
                            default:
                                // For an invite that has already been answered, this asks the
                                // server for a tip with type 2; its reply shows the returned text
                                // in a dialog.
                                getPresenter().requestReadMsgTipByID("2", info.getId() + "");
                                break;
                        }


                        break;
                    case 4://回收

                        Bundle bundle = new Bundle();
                        bundle.putString("extSn", info.getObject());
                        AppUtils.openActivity(mContext, RecoverOrderDetailActivity.class, bundle);
                        break;
                    default:
                        break;
                }
            }
        });

        // Pulling down restarts at page 1, so the reply replaces the list instead of appending to
        // it.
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

    /**
     * Sets currPage to 1 for a fresh load; otherwise it keeps the page the load-more listener
     * already advanced. It then shows the spinner, which the list reply turns off.
     */
    public void loadData(boolean is1Start) {
        if (is1Start) {
            currPage = 1;
        }
        swrLayout.setRefreshing(true);
        getPresenter().requestMsgListByType(extOrderState, currPage);
    }

    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        return bindToLifecycle();
    }


    @Override
    public void result(String action, Object data) {
        switch (action) {
            case "requestMsgListByType":
                MsgListBean.DataBeanXX bean = (MsgListBean.DataBeanXX) data;
                if (bean != null && bean.getData() != null) {
                    // Ceiling division of total by per_page, which arrives as a string: a total of
                    // 45 and per_page of 20 give 2, and the remainder of 5 adds a third page.
                    pageTotle = bean.getData().getTotal() / Integer.valueOf(bean.getData().getPer_page());
                    if (bean.getData().getTotal() % Integer.valueOf(bean.getData().getPer_page()) != 0) {
                        pageTotle++;
                    }
                    // Page 1 replaces the data so a refresh drops old rows; later pages append.
                    if (currPage == 1) {
                        mMsgAdapter.setNewData(bean.getData().getData());
                    } else {
                        mMsgAdapter.addData(bean.getData().getData());
                    }
                    mMsgAdapter.loadMoreComplete();
                } else if (currPage > 1) {
                    // A later page that failed is asked for again on the next scroll.
                    currPage = currPage - 1;
                    mMsgAdapter.loadMoreFail();
                }
                // Runs for every list reply, including an empty one on page 1, so the spinner
                // stops either way.
                swrLayout.setRefreshing(false);
                break;

            case "requestReadMsgByID":
                MsgReadBean.DataBeanX contactBean1 = (MsgReadBean.DataBeanX) data;
                if (contactBean1 != null) {
                    // Marks the row saved in indexFlag as read and redraws the list.
                    mMsgAdapter.getData().get(indexFlag).setStatus(1);
                    mMsgAdapter.notifyDataSetChanged();
                }
                break;
            case "requestYQFamilyDoneByID"://处理亲情
                YQFamilyBean.DataBean contactBean3 = (YQFamilyBean.DataBean) data;
                if (contactBean3 != null) {
                    // A successful answer reloads page 1 so the invite shows its new status. A
                    // failure only shows the server message.
                    if (contactBean3.isResult()) {
                        ToastUtils.showToastSuccessStr(contactBean3.getMsg());
                        loadData(true);
                    } else {
                        ToastUtils.showToastErrorStr(contactBean3.getMsg());
                    }
                }
                break;
            case "requestReadMsgTipByID": //已处理
                YQFamilyBean.DataBean contactBean2 = (YQFamilyBean.DataBean) data;
                if (contactBean2 != null) {
                    // On success the server's message is shown in a dialog; on failure it is shown
                    // in an error toast.
                    if (contactBean2.isResult()) {
                        SweetDialogUtils.showDialogContent(mContext, "提示", contactBean2.getMsg());

                    } else {
                        ToastUtils.showToastErrorStr(contactBean2.getMsg());
                    }
                }
                break;

            default:
                break;
        }
    }

}
