/*
 * Pages through incoming and outgoing bill records on two ViewPager pages, each with its own
 * RecyclerView, SwipeRefreshLayout and adapter, held in parallel arrays indexed by menuPager. The
 * switch button and the pager are kept in step, and a page change reloads that page from page 1.
 * loadData sends the request for menuPager's current page. result() then fills the list named by
 * its action, replacing on page 1 and appending on later pages, and stops that page's spinner.
 * Pull-to-refresh restarts at page 1, and reaching the end of a list asks for the next page.
 */
package com.selvatro.sample.ui.home.ui;

import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selvatro.sample.R;
import com.selvatro.sample.base.BaseActivity;
import com.selvatro.sample.ui.home.adapter.CardBillListAdapter;
import com.selvatro.sample.ui.home.bean.EnterOutAccountListBean;
import com.selvatro.sample.ui.home.presenter.HomePresenterImpl;
import com.selvatro.sample.ui.home.presenter.IHomePresenter;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;

import io.reactivex.ObservableTransformer;

import java.util.ArrayList;
import java.util.List;

import lib.kingja.switchbutton.SwitchMultiButton;

public class CardBillListActivity extends BaseActivity<IHomePresenter.View, IHomePresenter.Presenter> implements IHomePresenter.View, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Page indices: they index every per-page array and match the extIndex values CardActivity
     * sends.
     */
    public static final int CHANGE_MENU_ONE = 0;
    public static final int CHANGE_MENU_TWO = 1;

    @BindView(R.id.topbar)
    QMUITopBar mTopBar;
    @BindView(R.id.viewPager)
    ViewPager mTabPager;

    @BindView(R.id.btn_switch)
    SwitchMultiButton btnSwitch;

    /**
     * Index of the page in view (0 incoming, 1 outgoing); every request uses it to pick which
     * arrays to touch, and each reply touches the page of its own list.
     */
    private int menuPager = CHANGE_MENU_ONE;

    /**
     * The two inflated page views, created once in initPager and shared with the pager adapter.
     */
    private List<View> views;
    private RecyclerView[] rvList;
    private SwipeRefreshLayout[] swipeRefreshWidget;
    private CardBillListAdapter[] adapter;

    /**
     * Per-page state held in parallel arrays, indexed by menuPager; pageTotle holds the page count
     * worked out from the last reply's total and per_page.
     */
    private int[] currPage = new int[2];
    private int pageSize = 20;
    private int[] pageTotle = new int[2];

    @Override
    public int getLayoutId() {
        return R.layout.activity_home_card_bill_list;
    }

    @Override
    public IHomePresenter.Presenter createPresenter() {
        return new HomePresenterImpl(this);
    }

    @Override
    public IHomePresenter.View createView() {
        return this;
    }

    @Override
    public void init() {
        QMUIStatusBarHelper.translucent(this, ContextCompat.getColor(this, R.color.toolbarBgColor));
        QMUIStatusBarHelper.setStatusBarDarkMode(this);
        ButterKnife.bind(this);

        // The incoming extIndex sets the starting page; it must be 0 or 1 because it indexes
        // two-element arrays. getExtras() must not be null here.
        menuPager = getIntent().getExtras().getInt("extIndex", 0);

        initTopBar();

        // A tap on the switch sets menuPager and moves the pager; the pager's listener then does
        // the reload.
        btnSwitch.setOnSwitchListener(new SwitchMultiButton.OnSwitchListener() {
            @Override
            public void onSwitch(int position, String tabText) {
                switch (position) {
                    case 0:
                        menuPager = CHANGE_MENU_ONE;
                        mTabPager.setCurrentItem(0);
                        break;
                    case 1:
                        menuPager = CHANGE_MENU_TWO;
                        mTabPager.setCurrentItem(1);
                        break;
                }
            }
        });

        // Must run before the page selection and loadData below, since it creates the pager
        // adapter and the arrays they index.
        initPager();

        btnSwitch.setSelectedTab(menuPager);

        mTabPager.setCurrentItem(menuPager);

        // The listener is attached after the first setCurrentItem, so the initial selection fires
        // no callback, and loadData(true) below makes the only first request.
        mTabPager.setOnPageChangeListener(new MyOnPageChangeListener());
        loadData(true);
    }

    private void initTopBar() {
        //透明
        mTopBar.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
        mTopBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
                overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right);
            }
        });
        mTopBar.setTitleBlod();
    }

    private void initPager() {
        rvList = new RecyclerView[2];
        swipeRefreshWidget = new SwipeRefreshLayout[2];
        adapter = new CardBillListAdapter[2];

        LayoutInflater mLi = LayoutInflater.from(mContext);
        View view1 = mLi.inflate(R.layout.include_common_list, null);
        View view2 = mLi.inflate(R.layout.include_common_list, null);

        views = new ArrayList<View>();
        views.add(view1);
        views.add(view2);

        // Serves the two fixed views: instantiateItem adds the stored view and returns it as its
        // key, isViewFromObject compares by identity, and destroyItem only removes it. The same
        // View objects are reused, so a page keeps its list when the user swipes away and back.
        PagerAdapter mPagerAdapter = new PagerAdapter() {
            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public int getCount() {
                return views.size();
            }

            @Override
            public void destroyItem(View container, int position, Object object) {
                ((ViewPager) container).removeView(views.get(position));
            }

            @Override
            public Object instantiateItem(View container, int position) {
                ((ViewPager) container).addView(views.get(position));
                return views.get(position);
            }
        };
        mTabPager.setAdapter(mPagerAdapter);

        // Both pages inflate the same layout, so each looks up its list and refresh layout inside
        // its own view.
        initPagerView(0, view1);
        initPagerView(1, view2);
    }

    private void initPagerView(int index, View view) {
        rvList[index] = (RecyclerView) view.findViewById(R.id.rv_list);
        swipeRefreshWidget[index] = (SwipeRefreshLayout) view.findViewById(R.id.srw_layout);

        initRecyclerView(index);

        //刷新
        swipeRefreshWidget[index].setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        // Both refresh layouts share onRefresh, which reloads the page at menuPager, the one in
        // view.
        swipeRefreshWidget[index].setOnRefreshListener(this);
    }

    private void initRecyclerView(int index) {
        // Each adapter is built with its page index, 0 for incoming and 1 for outgoing.
        adapter[index] = new CardBillListAdapter(index);
        rvList[index].setAdapter(adapter[index]);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(mContext);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvList[index].setLayoutManager(mLinearLayoutManager);

        // The loading layout stays as the empty view until result() hands the adapter data.
        adapter[index].setEmptyView(getLayoutInflater().inflate(R.layout.adapter_loading_data_view, rvList[index], false));

        //加载更多 -----------------------------------
        adapter[index].setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                rvList[index].postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // A page left within the delay reloads from page 1 when it is selected again.
                        if (index != menuPager) return;
                        // Loads the next page only while the next number does not exceed the page
                        // count; e.g. with currPage 3 and 3 pages it ends loading instead.
                        if (currPage[index] + 1 <= pageTotle[index]) {//加载下一页
                            // The page number goes up before the request; result() steps it back
                            // if that request fails.
                            currPage[index]++;
                            loadData(false);
                        } else {//到了底了
                            //加载完成
                            new Handler().post(new Runnable() {
                                @Override
                                public void run() {
                                    adapter[index].loadMoreEnd();
                                }
                            });
                        }
                    }
                }, 200);
            }
        }, rvList[index]);

        // Item taps are accepted but do nothing.
        adapter[index].setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
    }

    private void loadData(boolean is1Start) {
        // A fresh start resets only the active page to 1; a load-more keeps the number already
        // raised by the caller.
        if (is1Start)
            currPage[menuPager] = 1;
        // The spinner is switched on for the active page; result() turns it off for the list it
        // received.
        swipeRefreshWidget[menuPager].setRefreshing(true);
        switch (menuPager) {
            case CHANGE_MENU_ONE:
                getPresenter().requestEnterAccountList(currPage[menuPager], "");
                break;
            case CHANGE_MENU_TWO:
                getPresenter().requestOutAccountList(currPage[menuPager], "");
                break;
        }
    }

    @Override
    public void onRefresh() {
        loadData(true);
    }

    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        return this.bindToLifecycle();
    }

    @Override
    public void result(String action, Object data) {
        switch (action) {
            case "requestEnterAccountList":
                EnterOutAccountListBean.DataBeanXX dateBeanLists = (EnterOutAccountListBean.DataBeanXX) data;
                if (dateBeanLists != null && dateBeanLists.getData() != null) {
                    //总页面
                    pageTotle[CHANGE_MENU_ONE] = (dateBeanLists.getData().getTotal() + dateBeanLists.getData().getPer_page() - 1) / dateBeanLists.getData().getPer_page();
                    //设置列表数据
                    if (1 == currPage[CHANGE_MENU_ONE]) {
                        adapter[CHANGE_MENU_ONE].setNewData(dateBeanLists.getData().getData());
                    } else {
                        adapter[CHANGE_MENU_ONE].addData(dateBeanLists.getData().getData());
                    }
                    // Lets the adapter call onLoadMoreRequested again when the user next reaches
                    // the end.
                    adapter[CHANGE_MENU_ONE].loadMoreComplete();
                } else if (currPage[CHANGE_MENU_ONE] > 1) {
                    // A later page that failed is asked for again on the next scroll.
                    currPage[CHANGE_MENU_ONE] = currPage[CHANGE_MENU_ONE] - 1;
                    adapter[CHANGE_MENU_ONE].loadMoreFail();
                }
                //结束刷新状态
                swipeRefreshWidget[CHANGE_MENU_ONE].setRefreshing(false);
            break;
            case "requestOutAccountList":
                // Same handling as the incoming case, on the outgoing arrays at index
                // CHANGE_MENU_TWO.
                EnterOutAccountListBean.DataBeanXX dateBeanLists2 = (EnterOutAccountListBean.DataBeanXX) data;
                if (dateBeanLists2 != null && dateBeanLists2.getData() != null) {
                    //总页面
                    pageTotle[CHANGE_MENU_TWO] = (dateBeanLists2.getData().getTotal() + dateBeanLists2.getData().getPer_page() - 1) / dateBeanLists2.getData().getPer_page();
                    //设置列表数据
                    if (1 == currPage[CHANGE_MENU_TWO]) {
                        adapter[CHANGE_MENU_TWO].setNewData(dateBeanLists2.getData().getData());
                    } else {
                        adapter[CHANGE_MENU_TWO].addData(dateBeanLists2.getData().getData());
                    }
                    adapter[CHANGE_MENU_TWO].loadMoreComplete();
                } else if (currPage[CHANGE_MENU_TWO] > 1) {
                    // A later page that failed is asked for again on the next scroll.
                    currPage[CHANGE_MENU_TWO] = currPage[CHANGE_MENU_TWO] - 1;
                    adapter[CHANGE_MENU_TWO].loadMoreFail();
                }
                //结束刷新状态
                swipeRefreshWidget[CHANGE_MENU_TWO].setRefreshing(false);

                break;
        }
    }


    /**
     * Keeps the switch in step with swipes and reloads the newly selected page from page 1, so
     * extra pages loaded earlier are replaced.
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageSelected(int selectPage) {
            switch (selectPage) {
                case 0:
                    menuPager = CHANGE_MENU_ONE;
                    btnSwitch.setSelectedTab(menuPager);
                    loadData(true);
                    break;
                case 1:
                    menuPager = CHANGE_MENU_TWO;
                    btnSwitch.setSelectedTab(menuPager);
                    loadData(true);
                    break;
            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }


        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    }
}
