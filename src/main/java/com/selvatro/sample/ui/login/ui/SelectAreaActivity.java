/*
 * Lets the user pick a residential area, starting from the device location or from a province,
 * city and district picker. After fine-location permission is granted, a location fix fills the
 * three district labels and asks the presenter for the areas under that district code. Results
 * come back through result() by action name. The area groups fill a first list, and tapping a
 * group fills a second list with its items. The picker columns are built from a city tree fetched
 * once on first open. Choosing a district re-queries the areas, and submit sends the chosen item,
 * tagged with the "province city district" text, as an event before closing.
 */
package com.selvatro.sample.ui.login.ui;

import android.Manifest;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selvatro.sample.MyAppliaction;
import com.selvatro.sample.R;
import com.selvatro.sample.base.BaseActivity;
import com.selvatro.sample.ui.login.adapter.DoubleLineAdapter;
import com.selvatro.sample.ui.login.adapter.SingleCityAdapter;
import com.selvatro.sample.ui.login.adapter.SingleLineAdapter;
import com.selvatro.sample.ui.login.beans.AreaBean;
import com.selvatro.sample.ui.login.beans.CityAdapterInfo;
import com.selvatro.sample.ui.login.beans.CityBean;
import com.selvatro.sample.ui.login.presenter.ILoginPresenter;
import com.selvatro.sample.ui.login.presenter.LoginPresenterImpl;
import com.selvatro.sample.utils.AppUtils;
import com.selvatro.sample.utils.MPermissionUtils;
import com.selvatro.sample.utils.MyAMapHelper;
import com.selvatro.sample.utils.ToastUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;

import io.reactivex.ObservableTransformer;

import java.util.ArrayList;
import java.util.List;

import lib.view.eventbus.EventBusUtils;
import lib.view.eventbus.EventCode;

/**
 * The screen is also the presenter's view, so presenter callbacks arrive in result() and
 * bindLifecycle() on this activity.
 */
public class SelectAreaActivity extends BaseActivity<ILoginPresenter.View, ILoginPresenter.Presenter> implements ILoginPresenter.View {

    @BindView(R.id.topbar)
    QMUITopBar mTopBar;
    @BindView(R.id.tv_city_0)
    TextView tvCity0;
    @BindView(R.id.tv_city_1)
    TextView tvCity1;
    @BindView(R.id.tv_city_2)
    TextView tvCity2;
    @BindView(R.id.rl_level_0)
    RecyclerView rlLevel0;
    @BindView(R.id.rl_level_1)
    RecyclerView rlLevel1;
    @BindView(R.id.ll_city)
    LinearLayout llCity;
    @BindView(R.id.rl_city_0)
    RecyclerView rlCity0;
    @BindView(R.id.rl_city_1)
    RecyclerView rlCity1;
    @BindView(R.id.rl_city_2)
    RecyclerView rlCity2;
    @BindView(R.id.et_keyword)
    EditText etKeyword;
    /**
     * Left list of area groups, filled from the filtered result of requestAreaByAdcode.
     */
    private SingleLineAdapter mSingleLineAdapter;
    /**
     * Right list showing the items of the group last tapped in the left list.
     */
    private DoubleLineAdapter mDoubleLineAdapter;

    /**
     * One adapter per picker column: index 0 is province, 1 is city, 2 is district. All three must
     * exist before any tap, because a tap in column 0 also refills columns 1 and 2.
     */
    private SingleCityAdapter[] mCityAdapter = new SingleCityAdapter[3];

    /**
     * Stays null until the first requestCity result, and showCitySelect uses that null to decide
     * whether to fetch.
     */
    private CityBean.DataBeanX mCityData;//城市数据

    /**
     * pos0, pos1 and pos2 are the indexes chosen at each level of mCityData, and they locate the
     * child lists that getCityAdapterData reads.
     */
    private int pos0 = 0;
    private int pos1 = 0;
    private int pos2 = 0;
    /**
     * Holds only groups that have items, in the same order as the left list's rows, so a row
     * position can index its data directly.
     */
    private AreaBean.DataBeanX mSingleLineData;
    /**
     * Zero means no district code is known yet, and keyword search is refused while it stays zero.
     */
    private int mLastAdCode = 0;
    /**
     * District code sent with a keyword search, taken from the location fix or from the picker.
     */
    private String adCode;
    /**
     * Province, city and district joined by single spaces, for example "P C D", and stamped onto
     * the selection at submit.
     */
    private String mCityInfo = "";
    /**
     * Item tapped in the right list, and the only thing submit sends.
     */
    private AreaBean.DataBeanX.DataBean.ItemsBean mSelectData;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login_select_area;
    }

    @Override
    public ILoginPresenter.Presenter createPresenter() {
        return new LoginPresenterImpl(this);
    }

    @Override
    public ILoginPresenter.View createView() {
        return this;
    }

    /**
     * Order matters: views are bound first, the adapters are created next, and location starts
     * last, because a location result calls result(), which fills those adapters.
     */
    @Override
    public void init() {

        //设置状态栏颜色transparent
        QMUIStatusBarHelper.translucent(this, ContextCompat.getColor(this, R.color.toolbarBgColor));
        QMUIStatusBarHelper.setStatusBarDarkMode(this);
        ButterKnife.bind(this);


        AppUtils.closeInputKey(this);


        initTopBar();

        initSingleLineAdapter();
        initDoubleLineAdapter();

        initCityAdapter(0);
        initCityAdapter(1);
        initCityAdapter(2);

        initLocation();

        // The search runs on the ENTER key-down only, with the trimmed text and the current
        // adCode. Returning false lets the EditText handle the key as usual.
        etKeyword.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    AppUtils.closeInputKey(SelectAreaActivity.this);
                    if (mLastAdCode == 0) {
                        ToastUtils.showToastErrorStr("请先选择区县");
                    } else {
                        getPresenter().requestAreaByAdcode(adCode + "", etKeyword.getText().toString().trim());
                    }
                }
                return false;
            }
        });
    }

    /**
     * The back button closes the screen with a slide-out-to-the-right animation.
     */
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
        mTopBar.setTitle("选择小区");
    }

    /**
     * 定位
     */
    private void initLocation() {
        // Asks for fine location with request code 1. Everything about location happens inside the
        // granted callback.
        MPermissionUtils.requestPermissionsResult(this, 1, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new MPermissionUtils.OnPermissionListener() {
            @Override
            public void onPermissionGranted() {
                MyAMapHelper aMapHelper = new MyAMapHelper(MyAppliaction.getContext());
                aMapHelper.startLocation(new MyAMapHelper.OnAMapLocationListener() {
                    @Override
                    public void result(AMapLocation aMapLocation) {
                        // A null fix opens the picker so the user can choose a district by hand.
                        if (aMapLocation != null) {
                            tvCity0.setText(aMapLocation.getProvince());
                            tvCity1.setText(aMapLocation.getCity());
                            tvCity2.setText(aMapLocation.getDistrict());
                            mCityInfo = aMapLocation.getProvince() + " " + aMapLocation.getCity() + " " + aMapLocation.getDistrict();
                            adCode = aMapLocation.getAdCode();
                            // mLastAdCode is not set here. It is set later in result() if the
                            // returned data has a non-empty first group.
                            getPresenter().requestAreaByAdcode(aMapLocation.getAdCode(), "");

                        } else {
                            ToastUtils.showToastNormalStr("获取定位失败，请选择您的小区");
                            showCitySelect();
                        }

                    }
                });
            }

            @Override
            public void onPermissionDenied() {
                // When permission is denied, a tips dialog is shown and the picker stays closed.
                MPermissionUtils.showTipsDialog(mContext);
            }
        });
    }

    private void initDoubleLineAdapter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rlLevel1.setNestedScrollingEnabled(false);//禁止滑动
        rlLevel1.setLayoutManager(linearLayoutManager);

        mDoubleLineAdapter = new DoubleLineAdapter(-1);
        rlLevel1.setAdapter(mDoubleLineAdapter);
        // The loading layout is shown whenever the adapter holds no items.
        mDoubleLineAdapter.setEmptyView(getLayoutInflater().inflate(R.layout.adapter_loading_data_view, rlLevel1, false));
        mDoubleLineAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                mDoubleLineAdapter.setIndex(position);
                // The last tapped second-level item is kept for submit until another district is
                // tapped in the city picker.
                mSelectData = (AreaBean.DataBeanX.DataBean.ItemsBean) adapter.getItem(position);
            }
        });

    }

    /**
     * Sets up the left list, whose taps swap the right list's contents.
     */
    private void initSingleLineAdapter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rlLevel0.setNestedScrollingEnabled(false);//禁止滑动
        rlLevel0.setLayoutManager(linearLayoutManager);

        mSingleLineAdapter = new SingleLineAdapter(-1);
        rlLevel0.setAdapter(mSingleLineAdapter);
        mSingleLineAdapter.setEmptyView(getLayoutInflater().inflate(R.layout.adapter_loading_data_view, rlLevel0, false));
        mSingleLineAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                mSingleLineAdapter.setIndex(position);
                // mSingleLineData and the adapter share the filtered list, so position p here is
                // group p in mSingleLineData.getData().
                if (mSingleLineData != null) {
                    mDoubleLineAdapter.setNewData(mSingleLineData.getData().get(position).getItems());
                }
            }
        });
    }


    /**
     * Builds the picker column for index 0, 1 or 2. The index is captured by the click listener to
     * pick the branch and by the final switch to pick the RecyclerView.
     */
    private void initCityAdapter(final int index) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        mCityAdapter[index] = new SingleCityAdapter(-1);

        mCityAdapter[index].setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Highlights the tapped row, and adapterInfo carries its id and name.
                mCityAdapter[index].setIndex(position);
                CityAdapterInfo adapterInfo = (CityAdapterInfo) adapter.getItem(position);
                switch (index) {
                    case 0:
                        // Choosing a province resets the lower levels to their first entries. For
                        // example, tapping province 3 sets pos0 = 3 and pos1 = pos2 = 0, lists
                        // province 3's cities, and lists the districts of its first city.
                        pos0 = position;
                        pos1 = 0;
                        pos2 = 0;
                        mCityAdapter[1].setNewData(getCityAdapterData(1, pos0, pos1));
                        mCityAdapter[2].setNewData(getCityAdapterData(2, pos0, 0));
                        tvCity0.setText(adapterInfo.getName());
                        // Labels, mCityInfo and adCode change only when the first city and its
                        // first district exist. Otherwise the lower labels keep their earlier
                        // text.
                        if (mCityData.getData().get(pos0).getItems() != null && mCityData.getData().get(pos0).getItems().size() > 0) {
                            tvCity1.setText(mCityData.getData().get(pos0).getItems().get(pos1).getName());
                            mCityAdapter[1].setIndex(0);
                            if (mCityData.getData().get(pos0).getItems().get(pos1).getItems() != null && mCityData.getData().get(pos0).getItems().get(pos1).getItems().size() > 0) {
                                tvCity2.setText(mCityData.getData().get(pos0).getItems().get(pos1).getItems().get(pos2).getName());
                                mCityAdapter[2].setIndex(0);

                                mCityInfo = tvCity0.getText().toString() + " " + tvCity1.getText().toString() + " " + tvCity2.getText().toString();
                                // Only adCode moves here. No area request is made and mLastAdCode
                                // is unchanged until a district is tapped.
                                adCode = mCityData.getData().get(pos0).getItems().get(pos1).getItems().get(pos2).getId() + "";
                            }
                        }
                        break;
                    case 1:
                        // Choosing a city resets the district column to that city's districts and
                        // treats the first one as chosen.
                        pos1 = position;
                        pos2 = 0;
                        mCityAdapter[2].setNewData(getCityAdapterData(2, pos0, pos1));
                        tvCity1.setText(adapterInfo.getName());

                        if (mCityData.getData().get(pos0).getItems().get(pos1).getItems() != null && mCityData.getData().get(pos0).getItems().get(pos1).getItems().size() > 0) {
                            tvCity2.setText(mCityData.getData().get(pos0).getItems().get(pos1).getItems().get(pos2).getName());
                            mCityAdapter[2].setIndex(0);

                            mCityInfo = tvCity0.getText().toString() + " " + tvCity1.getText().toString() + " " + tvCity2.getText().toString();
                            adCode = mCityData.getData().get(pos0).getItems().get(pos1).getItems().get(pos2).getId() + "";
                        }
                        break;
                    case 2:
                        // This is the only level that records mLastAdCode, re-queries areas for
                        // the tapped district, and closes the picker.
                        pos2 = position;
                        tvCity2.setText(adapterInfo.getName());
                        mLastAdCode = adapterInfo.getId();

                        getPresenter().requestAreaByAdcode(adapterInfo.getId() + "", "");
                        llCity.setVisibility(View.GONE);

                        mCityInfo = tvCity0.getText().toString() + " " + tvCity1.getText().toString() + " " + tvCity2.getText().toString();
                        adCode = adapterInfo.getId() + "";
                        // An estate tapped in the old district does not belong to the new one.
                        mSelectData = null;

                        break;
                    default:
                        break;
                }

            }
        });


        // Attaches the adapter to the RecyclerView of its column and gives it the loading view as
        // its empty view.
        switch (index) {
            case 0:
                rlCity0.setNestedScrollingEnabled(false);//禁止滑动
                rlCity0.setLayoutManager(linearLayoutManager);
                rlCity0.setAdapter(mCityAdapter[index]);
                mCityAdapter[index].setEmptyView(getLayoutInflater().inflate(R.layout.adapter_loading_data_view, rlCity0, false));
                break;
            case 1:
                rlCity1.setNestedScrollingEnabled(false);//禁止滑动
                rlCity1.setLayoutManager(linearLayoutManager);
                rlCity1.setAdapter(mCityAdapter[index]);
                mCityAdapter[index].setEmptyView(getLayoutInflater().inflate(R.layout.adapter_loading_data_view, rlCity1, false));
                break;
            case 2:
                rlCity2.setNestedScrollingEnabled(false);//禁止滑动
                rlCity2.setLayoutManager(linearLayoutManager);
                rlCity2.setAdapter(mCityAdapter[index]);
                mCityAdapter[index].setEmptyView(getLayoutInflater().inflate(R.layout.adapter_loading_data_view, rlCity2, false));
                break;
            default:
                break;
        }
    }


    /**
     * Handles submit, opening the picker, and taps on the picker's backdrop.
     */
    @OnClick({R.id.btn_submit, R.id.ll_city_menu, R.id.ll_city})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                // Submit needs a right-list item chosen since the last district change. Otherwise
                // an error toast is shown and the screen stays open.
                if (mSelectData != null) {
                    mSelectData.setCustomCity(mCityInfo);
                    // The selected item goes out as an event with id SELECT_AREA_DATA, and the
                    // screen closes only after it is sent.
                    EventBusUtils.sendMessageEvent(EventCode.SELECT_AREA_DATA, mSelectData);
                    finishActivity();
                } else {
                    ToastUtils.showToastErrorStr("请选择小区");
                }
                break;
            case R.id.ll_city_menu:
                // Opening from the menu reuses cached city data, if any.
                showCitySelect();
                break;
            case R.id.ll_city://点击空白处关闭城市选择
                llCity.setVisibility(View.GONE);
                break;
            default:

                break;
        }
    }

    /**
     * 显示城市下拉
     */
    private void showCitySelect() {
        // The tree is fetched only on the first open. Later opens show the same data with the last
        // highlighted positions.
        llCity.setVisibility(View.VISIBLE);

        if (mCityData == null) {
            getPresenter().requestCity();
        }
    }

    /**
     * Gives the presenter the transformer from bindToLifecycle so it can apply it to its
     * observables.
     */
    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        return bindToLifecycle();
    }

    /**
     * The action string names the presenter request that produced data, and each branch casts data
     * to that request's bean type.
     */
    @Override
    public void result(String action, Object data) {
        switch (action) {
            case "requestCity":
                // A null payload leaves the picker and its positions as they were.
                CityBean.DataBeanX mData = (CityBean.DataBeanX) data;
                if (mData != null) {
                    mCityData = mData;

                    // A fresh tree resets all three columns to the first province, its first city,
                    // and that city's first district.
                    pos0 = 0;
                    pos1 = 0;
                    pos2 = 0;

                    mCityAdapter[0].setNewData(getCityAdapterData(0, 0, 0));
                    mCityAdapter[1].setNewData(getCityAdapterData(1, 0, 0));
                    mCityAdapter[2].setNewData(getCityAdapterData(2, 0, 0));

                    // Labels fill from the top down, and a level's label is set only if that
                    // level's list is non-empty.
                    tvCity0.setText(mCityData.getData().get(pos0).getName());
                    mCityAdapter[0].setIndex(0);
                    if (mCityData.getData().get(pos0).getItems() != null && mCityData.getData().get(pos0).getItems().size() > 0) {
                        tvCity1.setText(mCityData.getData().get(pos0).getItems().get(pos1).getName());
                        mCityAdapter[1].setIndex(0);
                        if (mCityData.getData().get(pos0).getItems().get(pos1).getItems() != null && mCityData.getData().get(pos0).getItems().get(pos1).getItems().size() > 0) {
                            tvCity2.setText(mCityData.getData().get(pos0).getItems().get(pos1).getItems().get(pos2).getName());
                            mCityAdapter[2].setIndex(0);
                        }
                    }
                }
                break;
            case "requestAreaByAdcode":
                // A null payload leaves both area lists unchanged.
                AreaBean.DataBeanX dataAll = (AreaBean.DataBeanX) data;
                if (dataAll != null) {
                    //这里过滤一下
                    List<AreaBean.DataBeanX.DataBean> temp = new ArrayList<>();
                    // Drops groups whose items are null or empty. For example, groups A(2 items),
                    // B(0) and C(null) become just A.
                    for (int i = 0; i < dataAll.getData().size(); i++) {
                        if (dataAll.getData().get(i).getItems() != null && dataAll.getData().get(i).getItems().size() > 0) {
                            temp.add(dataAll.getData().get(i));
                        }
                    }
                    // The filtered list is written back into dataAll, so mSingleLineData and the
                    // left adapter share the same indexes.
                    dataAll.setData(temp);

                    mSingleLineData = dataAll;
                    mSingleLineAdapter.setNewData(temp);
                    // The right list starts on the first group's items, matching what a tap on row
                    // 0 would show.
                    if (mSingleLineData.getData() != null && mSingleLineData.getData().size() > 0) {
                        mDoubleLineAdapter.setNewData(mSingleLineData.getData().get(0).getItems());
                        if (mSingleLineData.getData().get(0).getItems() != null && mSingleLineData.getData().get(0).getItems().size() > 0) {
                            // The first group's id becomes mLastAdCode, which also enables keyword
                            // search after a location-based load.
                            mLastAdCode = mSingleLineData.getData().get(0).getId();
                        }
                    } else {
                        // With no groups left after filtering, the right list is cleared as well.
                        mDoubleLineAdapter.setNewData(null);
                    }


                }
                break;
            default:
                break;
        }
    }

    /**
     * Flattens one level of mCityData into (id, name) rows. Level 0 lists every province, level 1
     * lists the cities of position0, and level 2 lists the districts of city position1 in province
     * position0.
     */
    private List<CityAdapterInfo> getCityAdapterData(int level, int position0, int position1) {
        List<CityAdapterInfo> mData = new ArrayList<>();
        // An unloaded tree, an unknown level, or an empty or null list at any step yields an empty
        // list. The column then shows its loading view.
        if (mCityData != null) {
            switch (level) {
                case 0:
                    if (mCityData.getData() != null && mCityData.getData().size() > 0) {
                        for (int i = 0; i < mCityData.getData().size(); i++) {
                            mData.add(new CityAdapterInfo(mCityData.getData().get(i).getId(), mCityData.getData().get(i).getName()));
                        }
                    }
                    break;
                case 1:
                    if (mCityData.getData() != null && mCityData.getData().size() > 0) {
                        if (mCityData.getData().get(position0).getItems() != null && mCityData.getData().get(position0).getItems().size() > 0) {
                            for (int i = 0; i < mCityData.getData().get(position0).getItems().size(); i++) {
                                mData.add(new CityAdapterInfo(mCityData.getData().get(position0).getItems().get(i).getId(), mCityData.getData().get(position0).getItems().get(i).getName()));
                            }
                        }
                    }
                    break;
                case 2:
                    if (mCityData.getData() != null && mCityData.getData().size() > 0) {
                        if (mCityData.getData().get(position0).getItems() != null && mCityData.getData().get(position0).getItems().size() > 0) {
                            if (mCityData.getData().get(position0).getItems().get(position1).getItems() != null && mCityData.getData().get(position0).getItems().get(position1).getItems().size() > 0) {
                                for (int i = 0; i < mCityData.getData().get(position0).getItems().get(position1).getItems().size(); i++) {
                                    mData.add(new CityAdapterInfo(mCityData.getData().get(position0).getItems().get(position1).getItems().get(i).getId(), mCityData.getData().get(position0).getItems().get(position1).getItems().get(i).getName()));
                                }
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
        // A new list is returned on every call, so setNewData never shares a list between columns.
        return mData;
    }
}
