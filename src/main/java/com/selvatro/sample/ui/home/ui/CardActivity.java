/*
 * Shows the user's card summary: balance-type figures from the user-info reply, plus short
 * previews of incoming and outgoing records, with a toggle choosing which preview is visible. Each
 * onResume sends three presenter requests. The presenter reports back through result(action,
 * data), and the action string picks which views to fill. The isEnter flag is shared between the
 * toggle handlers and the "more" links, so the bill list screen opens on the matching page through
 * the extIndex extra.
 */
package com.selvatro.sample.ui.home.ui;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvatro.sample.R;
import com.selvatro.sample.base.BaseActivity;
import com.selvatro.sample.ui.home.adapter.HomeCardAdapter;
import com.selvatro.sample.ui.home.bean.EnterOutAccountBean;
import com.selvatro.sample.ui.home.presenter.HomePresenterImpl;
import com.selvatro.sample.ui.home.presenter.IHomePresenter;
import com.selvatro.sample.ui.my.beans.UserInfoBean;
import com.selvatro.sample.utils.AppUtils;
import com.selvatro.sample.utils.NumberUtils;
import com.selvatro.sample.utils.ToastUtils;
import com.selvatro.sample.views.imageview.CircleImageView;
import com.selvatro.sample.views.sweet.SweetDialogUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;

import io.reactivex.ObservableTransformer;

import java.util.ArrayList;
import java.util.List;

import lib.view.eventbus.EventBusUtils;
import lib.view.eventbus.EventCode;

/**
 * Serves as both the screen and the presenter's view: createPresenter and createView hand the pair
 * to BaseActivity, and every reply arrives in result().
 */
public class CardActivity extends BaseActivity<IHomePresenter.View, IHomePresenter.Presenter> implements IHomePresenter.View {

    @BindView(R.id.topbar)
    QMUITopBar mTopBar;

    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_villaga)
    TextView tvVillaga;
    @BindView(R.id.tv_allmoney)
    TextView tvAllmoney;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.et_money)
    EditText etMoney;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    @BindView(R.id.ll_recharge)
    LinearLayout llRecharge;
    @BindView(R.id.ll_withdrawcash)
    LinearLayout llWithdrawcash;
    @BindView(R.id.ll_expense)
    LinearLayout llExpense;
    @BindView(R.id.ll_integral)
    LinearLayout llIntegral;
    @BindView(R.id.ll_rank)
    LinearLayout llRank;
    @BindView(R.id.ll_successrate)
    LinearLayout llSuccessrate;
    @BindView(R.id.ll_greengold)
    LinearLayout llGreengold;

    @BindView(R.id.ll_enteraccount)
    LinearLayout llEnteraccount;
    @BindView(R.id.ll_outofaccount)
    LinearLayout llOutofaccount;
    @BindView(R.id.tv_more2)
    TextView tvMore2;
    @BindView(R.id.rl_mengban)
    RelativeLayout rlMengban;
    @BindView(R.id.tv_ru)
    TextView tvInMenu;
    @BindView(R.id.view1)
    TextView viewInMenuLine;
    @BindView(R.id.tv_chu)
    TextView tvOutMenu;
    @BindView(R.id.view2)
    TextView viewOutMenuLine;

    @BindView(R.id.rel_list1)
    RecyclerView rvList1;
    @BindView(R.id.tv_more)
    TextView tvMore;
    private HomeCardAdapter adapter1;

    @BindView(R.id.rel_list2)
    RecyclerView rvList2;
    private HomeCardAdapter adapter2;

    @BindView(R.id.tv_intergral)
    TextView tvIntergral;
    @BindView(R.id.tv_intergral_total)
    TextView tvIntergralTotle;
    @BindView(R.id.tv_rank)
    TextView tvRank;
    @BindView(R.id.tv_successrate)
    TextView tvSuccessrate;
    @BindView(R.id.tv_greengold)
    TextView tvGreengold;

    /**
     * Rank text read from the launching intent under the key mCitySort and shown unchanged; it
     * falls back to "0" only when that key is absent.
     */
    private String mCitySort;
    /**
     * True while the incoming preview is shown; the two toggle cases write it and both more links
     * read it to choose extIndex 0 or 1.
     */
    private boolean isEnter = true;//切换入出账

    @Override
    public void onResume() {
        // Reloads all three data sets each time the screen returns to the foreground, so values
        // changed on other screens show up on return.
        super.onResume();
        getPresenter().requestUserInfo();
        // The list requests go out 100 ms and 200 ms after the user-info request, through Handlers
        // created on the main thread; their replies still arrive in result() in whatever order the
        // presenter delivers them.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getPresenter().requestEnterAccount(1, "3");
            }
        }, 100);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getPresenter().requestOutAccount(1, "3");
            }
        }, 200);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_home_card;
    }

    @Override
    public IHomePresenter.Presenter createPresenter() {
        return new HomePresenterImpl(mContext);
    }

    @Override
    public IHomePresenter.View createView() {
        return this;
    }

    @Override
    public void init() {
        QMUIStatusBarHelper.translucent(this, ContextCompat.getColor(this, R.color.toolbarBgColor));
        QMUIStatusBarHelper.setStatusBarDarkMode(this);

        // Binding must come before the init calls below, because each of them uses @BindView
        // fields, which stay null until bind runs.
        ButterKnife.bind(this);

        // getExtras() returns null when the intent carries no extras, so this screen must be
        // started with a bundle; the "0" default covers only a missing key.
        mCitySort = getIntent().getExtras().getString("mCitySort", "0");

        initTopBar();
        initViews();
        initAdapter1();
        initAdapter2();

        tvRank.setText(mCitySort);
    }

    private void initTopBar() {
        //透明
        mTopBar.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
        // The back button finishes the screen and then overrides the transition, so this screen
        // slides out to the right while the one below stays still.
        mTopBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
                overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right);
            }
        });
        mTopBar.setTitleBlod();
        mTopBar.setTitle("我的环保卡");
    }

    private void initViews() {
        // User type 1 sees the rank block and any other type sees the success-rate block; exactly
        // one of the two is visible.
        if (1 == AppUtils.getUserType(mContext)) {
            llRank.setVisibility(View.VISIBLE);
            llSuccessrate.setVisibility(View.GONE);
        } else {
            llRank.setVisibility(View.GONE);
            llSuccessrate.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.ll_recharge, R.id.ll_withdrawcash, R.id.ll_expense,
            R.id.tv_intergral_total, R.id.tv_more, R.id.tv_more2, R.id.ll_enteraccount, R.id.ll_outofaccount})
    public void onViewClicked(View view) {
        Bundle bundle;
        switch (view.getId()) {
            case R.id.ll_recharge:
                AppUtils.openActivity(mContext, RechargeActivity.class);
                break;
            case R.id.ll_withdrawcash:
                // Withdrawal only shows a coming-soon toast and opens nothing.
                ToastUtils.showToastNormalStr("功能即将开放，敬请期待");
                break;
            case R.id.ll_expense:
                // Posts SELECT_TAB_1 with an empty payload and closes this screen; whatever handles
                // the expense view listens for that event.
                EventBusUtils.sendMessageEvent(EventCode.SELECT_TAB_1, "");
                finishActivity();
                break;
            case R.id.tv_intergral_total:
                // Explains the cumulative points figure in a dialog; it changes no state.
                SweetDialogUtils.showDialogContent(mContext, "说明", "此积分表示累计增长积分\n用于小区分类明星排名");
                break;
            case R.id.ll_enteraccount:
                // Switches to incoming: highlights its label and underline, shows list 1 and its
                // more link, and hides list 2 and its link. INVISIBLE keeps the hidden underline's
                // space so the menu does not shift, while GONE removes the hidden list from the
                // layout.
                isEnter = true;
                tvInMenu.setTextColor(getResources().getColor(R.color.fontMain));
                tvOutMenu.setTextColor(getResources().getColor(R.color.fontBlack));
                viewInMenuLine.setVisibility(View.VISIBLE);
                viewOutMenuLine.setVisibility(View.INVISIBLE);
                rvList1.setVisibility(View.VISIBLE);
                rvList2.setVisibility(View.GONE);
                tvMore.setVisibility(View.VISIBLE);
                tvMore2.setVisibility(View.GONE);
                break;
            case R.id.ll_outofaccount:
                // Mirror of the incoming case, for list 2 and tvMore2.
                isEnter = false;
                tvInMenu.setTextColor(getResources().getColor(R.color.fontBlack));
                tvOutMenu.setTextColor(getResources().getColor(R.color.fontMain));
                viewInMenuLine.setVisibility(View.INVISIBLE);
                viewOutMenuLine.setVisibility(View.VISIBLE);
                rvList1.setVisibility(View.GONE);
                rvList2.setVisibility(View.VISIBLE);
                tvMore.setVisibility(View.GONE);
                tvMore2.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_more:
                // Only the active tab's link is visible, so isEnter matches the link that was
                // tapped: tv_more sends extIndex 0 and tv_more2 sends 1.
                bundle = new Bundle();
                bundle.putInt("extIndex", isEnter ? 0 : 1);
                AppUtils.openActivity(mContext, CardBillListActivity.class, bundle);
                break;
            case R.id.tv_more2:
                bundle = new Bundle();
                bundle.putInt("extIndex", isEnter ? 0 : 1);
                AppUtils.openActivity(mContext, CardBillListActivity.class, bundle);
                break;
            default:
                break;
        }
    }

    /**
     * Sets up the incoming preview. Nested scrolling is turned off so this short list does not
     * dispatch nested scroll events of its own. adapter1 is built with true and adapter2 with
     * false, and both are filled only from result().
     */
    private void initAdapter1() {
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(mContext);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvList1.setNestedScrollingEnabled(false);
        rvList1.setLayoutManager(mLinearLayoutManager);
        adapter1 = new HomeCardAdapter(true);
        rvList1.setAdapter(adapter1);
    }

    /**
     * Same setup as initAdapter1, for the outgoing preview in rvList2.
     */
    private void initAdapter2() {
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(mContext);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvList2.setNestedScrollingEnabled(false);
        rvList2.setLayoutManager(mLinearLayoutManager);
        adapter2 = new HomeCardAdapter(false);
        rvList2.setAdapter(adapter2);
    }

    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        return this.bindToLifecycle();
    }

    @Override
    public void result(String action, Object data) {
        // Action names equal the presenter request methods that produced them; an unknown action
        // changes nothing.
        switch (action) {
            case "requestEnterAccount":
                EnterOutAccountBean.DataBeanX enterData = (EnterOutAccountBean.DataBeanX) data;
                // A null reply or a null list leaves the preview and its link exactly as they
                // were.
                if (null == enterData || enterData.getData() == null) {
                    return;
                }
                // With more than two records, only the first two are shown and the link reads
                // see-more. For example, 5 records give a two-row list plus the link; 2 records
                // show both rows with blank link text; 0 records show the no-records message and
                // disable the link.
                if (enterData.getData().size() > 2) {
                    tvMore.setText("查看更多>>");
                    tvMore.setEnabled(true);
                    List<EnterOutAccountBean.DataBeanX.DataBean> datas = new ArrayList<>();
                    // Copies just indices 0 and 1 into a new list, so the adapter never holds the
                    // rest; the size check above ensures both exist.
                    for (int i = 0; i < 2; i++) {
                        datas.add(enterData.getData().get(i));
                    }
                    adapter1.setNewData(datas);
                } else if (enterData.getData().size() > 0) {
                    tvMore.setText("");
                    adapter1.setNewData(enterData.getData());
                } else {
                    tvMore.setText("暂无入账明细");
                    tvMore.setEnabled(false);
                }
                break;
            case "requestOutAccount":
                // Same rules as the incoming case, feeding adapter2 and tvMore2 with the outgoing
                // message.
                EnterOutAccountBean.DataBeanX outData = (EnterOutAccountBean.DataBeanX) data;
                if (null == outData || outData.getData() == null) {
                    return;
                }
                if (outData.getData().size() > 2) {
                    tvMore2.setText("查看更多>>");
                    tvMore2.setEnabled(true);
                    List<EnterOutAccountBean.DataBeanX.DataBean> datas = new ArrayList<>();
                    for (int i = 0; i < 2; i++) {
                        datas.add(outData.getData().get(i));
                    }
                    adapter2.setNewData(datas);
                } else if (outData.getData().size() > 0) {
                    tvMore2.setText("");
                    adapter2.setNewData(outData.getData());
                } else {
                    tvMore2.setText("暂无出账明细");
                    tvMore2.setEnabled(false);
                }
                break;
            case "requestUserInfo":
                UserInfoBean.DataBean dataBean = (UserInfoBean.DataBean) data;
                if (null != dataBean) {
                    // Concatenating with "" turns the number into text, so setText does not take
                    // it as a resource id.
                    tvGreengold.setText(dataBean.getLow_carbon_money() + "");
                    // An order count of zero or below shows "0" and skips the division; otherwise
                    // success_num over get_order_num is formatted by tranDecimals2.
                    if (dataBean.getExtinfo().getGet_order_num() <= 0) {
                        tvSuccessrate.setText("0");
                    } else {
                        tvSuccessrate.setText(NumberUtils.tranDecimals2(dataBean.getExtinfo().getSuccess_num() / dataBean.getExtinfo().getGet_order_num()));
                    }
                    // The cumulative points field is made visible whenever user info arrives.
                    tvIntergralTotle.setVisibility(View.VISIBLE);
                    // Users with has_family above zero see total_integral, and others see
                    // integral.
                    if (dataBean.getHas_family() > 0)
                        tvIntergral.setText(dataBean.getTotal_integral() + "");
                    else
                        tvIntergral.setText(dataBean.getIntegral() + "");
                    tvIntergralTotle.setText(dataBean.getGrand_integral());
                } else {
                    // A null reply puts "..." in all four figures.
                    tvIntergral.setText("...");
                    tvGreengold.setText("...");
                    tvSuccessrate.setText("...");
                    tvIntergralTotle.setText("...");
                }
                break;
        }
    }
}
