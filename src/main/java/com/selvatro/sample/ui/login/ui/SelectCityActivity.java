/*
 * Lets the user choose a province, city and district from three linked lists, then publishes the
 * choice as an event and closes. init binds the views, creates one adapter per level and asks for
 * location permission. A granted permission starts a location lookup, and whether or not it
 * succeeds, presenter.requestCity is called; its answer arrives in result, which fills the lists
 * and preselects the entries whose names the location's names contain. Clicks on higher levels
 * refill the lower lists from the shared mCityData tree using the pos fields, which must always
 * index entries that the adapters currently show.
 */
package com.selvatro.sample.ui.login.ui;

import android.Manifest;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selvatro.sample.MyAppliaction;
import com.selvatro.sample.R;
import com.selvatro.sample.base.BaseActivity;
import com.selvatro.sample.ui.login.adapter.SingleCityAdapter;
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

public class SelectCityActivity extends BaseActivity<ILoginPresenter.View, ILoginPresenter.Presenter> implements ILoginPresenter.View {

    @BindView(R.id.topbar)
    QMUITopBar mTopBar;

    @BindView(R.id.rl_city_0)
    RecyclerView rlCity0;
    @BindView(R.id.rl_city_1)
    RecyclerView rlCity1;
    @BindView(R.id.rl_city_2)
    RecyclerView rlCity2;
    @BindView(R.id.tv_city_0)
    TextView tvCity0;
    @BindView(R.id.tv_city_1)
    TextView tvCity1;
    @BindView(R.id.tv_city_2)
    TextView tvCity2;

    /**
     * Slot 0 holds provinces, slot 1 cities and slot 2 districts. All three must exist before any
     * click or result, because a province click writes into slots 1 and 2.
     */
    private SingleCityAdapter[] mCityAdapter = new SingleCityAdapter[3];

    /**
     * Set only by the location callback, and null when the lookup failed. result uses it to choose
     * between name matching and plain first-entry defaults.
     */
    AMapLocation mLocation;

    /**
     * The province to city to district tree from requestCity. It is null until that answer
     * arrives, and while it is null getCityAdapterData returns empty lists.
     */
    private CityBean.DataBeanX mCityData;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login_select_city;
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
        // Fills the annotated view fields. initTopBar and initCityAdapter use those views, so this
        // call must come before them.
        ButterKnife.bind(this);
        AppUtils.closeInputKey(this);
        initTopBar();
        initCityAdapter(0);
        initCityAdapter(1);
        initCityAdapter(2);
        // Runs last because its callback leads to result, which writes into all three adapters
        // created just above.
        initLocation();
    }

    private void initTopBar() {
        mTopBar.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
        // The back button closes the screen with a slide-out-to-the-right animation.
        mTopBar.addLeftBackImageButton().setOnClickListener(view -> {
            finishActivity();
            overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right);
        });
        mTopBar.setTitleBlod();
        mTopBar.setTitle("所在地区");
    }

    /**
     * 获取定位
     */
    private void initLocation() {
        // Asks for fine location with request code 1. Only the granted branch goes on to load the
        // city tree.
        MPermissionUtils.requestPermissionsResult(this, 1, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}
                , new MPermissionUtils.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        MyAMapHelper helper = new MyAMapHelper(MyAppliaction.getContext());
                        helper.startLocation(new MyAMapHelper.OnAMapLocationListener() {
                            @Override
                            public void result(AMapLocation location) {
                                // Stored even when null, so that result later knows to use
                                // first-entry defaults.
                                mLocation = location;
                                if (location != null) {
                                    tvCity0.setText(location.getProvince());
                                    tvCity1.setText(location.getCity());
                                    tvCity2.setText(location.getDistrict());
                                    // The list is requested only after the fix arrives, so result
                                    // can match the location's names against it.
                                    getPresenter().requestCity();
                                } else {
                                    // A failed fix still loads the list; every level then starts
                                    // at its first entry.
                                    ToastUtils.showToastNormalStr("获取定位失败，请选择您的小区");
                                    getPresenter().requestCity();
                                }
                            }
                        });
                    }

                    @Override
                    public void onPermissionDenied() {
                        // On denial requestCity is never called, so the three lists keep showing
                        // their loading view.
                        MPermissionUtils.showTipsDialog(mContext);
                    }
                });
    }

    private void initCityAdapter(int index) {
        // Each RecyclerView gets its own layout manager, because one manager cannot serve two
        // RecyclerViews.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Starts at -1. Clicks and result call setIndex with the chosen row for each level.
        mCityAdapter[index] = new SingleCityAdapter(-1);
        mCityAdapter[index].setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // index is captured from the enclosing call, so each listener knows which level it
                // belongs to.
                mCityAdapter[index].setIndex(position);
                CityAdapterInfo info = (CityAdapterInfo) adapter.getItem(position);
                // Example: clicking row 2 in provinces sets pos0=2 and pos1=pos2=0. The city list
                // becomes province 2's items, and the district list becomes the items of its first
                // city.
                switch (index) {
                    case 0:
                        pos0 = position;
                        pos1 = 0;
                        pos2 = 0;
                        mCityAdapter[1].setNewData(getCityAdapterData(1, pos0, pos1));
                        mCityAdapter[2].setNewData(getCityAdapterData(2, pos0, 0));
                        tvCity0.setText(info.getName());
                        pos0ID = info.getId();
                        // The city and district labels are updated only when those levels have
                        // entries under the new province.
                        if (mCityData.getData().get(pos0).getItems() != null && mCityData.getData().get(pos0).getItems().size() > 0) {
                            tvCity1.setText(mCityData.getData().get(pos0).getItems().get(pos1).getName());
                            mCityAdapter[1].setIndex(0);
                            if (mCityData.getData().get(pos0).getItems().get(pos1).getItems() != null && mCityData.getData().get(pos0).getItems().get(pos1).getItems().size() > 0) {
                                tvCity2.setText(mCityData.getData().get(pos0).getItems().get(pos1).getItems().get(pos2).getName());
                                mCityAdapter[2].setIndex(0);
                            }
                        }
                        break;
                    case 1:
                        // A new city resets the district position, and the district list is
                        // rebuilt from pos0 and the clicked city.
                        pos1 = position;
                        pos2 = 0;
                        mCityAdapter[2].setNewData(getCityAdapterData(2, pos0, pos1));
                        tvCity1.setText(info.getName());
                        pos1ID = info.getId();
                        if ((mCityData.getData().get(pos0).getItems().get(pos1).getItems() != null) && (mCityData.getData().get(pos0).getItems().get(pos1).getItems().size() > 0)) {
                            tvCity2.setText(mCityData.getData().get(pos0).getItems().get(pos1).getItems().get(pos2).getName());
                            mCityAdapter[2].setIndex(0);
                        }
                        break;
                    case 2:
                        pos2 = position;
                        tvCity2.setText(info.getName());
                        // Province and city may have been chosen by location or by default
                        // rather than by a click, so their IDs are read at their positions.
                        pos0ID = mCityData.getData().get(pos0).getId();
                        pos1ID = mCityData.getData().get(pos0).getItems().get(pos1).getId();
                        pos2ID = info.getId();
                        // Event SELECT_AREA_DATA carries "id0,id1,id2_name0,name1,name2", for example
                        // "11,1101,110101_A,B,C".
                        EventBusUtils.sendMessageEvent(EventCode.SELECT_AREA_DATA, pos0ID + "," + pos1ID + "," + pos2ID + "_" + tvCity0.getText().toString() + "," +
                                tvCity1.getText().toString() + "," + tvCity2.getText().toString());
                        // Closes only after the event has been sent with the three labels as they
                        // stand now.
                        finishActivity();
                        break;
                }
            }
        });
        // Wires each adapter to its own RecyclerView with nested scrolling off. Until setNewData
        // supplies rows, the empty view shows a loading layout.
        switch (index) {
            case 0:
                rlCity0.setNestedScrollingEnabled(false);
                rlCity0.setLayoutManager(layoutManager);
                rlCity0.setAdapter(mCityAdapter[index]);
                mCityAdapter[index].setEmptyView(getLayoutInflater().inflate(R.layout.adapter_loading_data_view, rlCity0, false));
                break;
            case 1:
                rlCity1.setNestedScrollingEnabled(false);
                rlCity1.setLayoutManager(layoutManager);
                rlCity1.setAdapter(mCityAdapter[index]);
                mCityAdapter[index].setEmptyView(getLayoutInflater().inflate(R.layout.adapter_loading_data_view, rlCity1, false));
                break;
            case 2:
                rlCity2.setNestedScrollingEnabled(false);
                rlCity2.setLayoutManager(layoutManager);
                rlCity2.setAdapter(mCityAdapter[index]);
                mCityAdapter[index].setEmptyView(getLayoutInflater().inflate(R.layout.adapter_loading_data_view, rlCity2, false));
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
            case "requestCity":
                CityBean.DataBeanX bean = (CityBean.DataBeanX) data;
                // A null payload leaves the lists, labels and positions unchanged.
                if (bean != null) {
                    mCityData = bean;
                    if (mLocation != null) {
                        // The province list does not depend on positions, so it is built before
                        // matching.
                        mCityAdapter[0].setNewData(getCityAdapterData(0, 0, 0));
                        List<CityAdapterInfo> mList0 = mCityAdapter[0].getData();
                        boolean hasList0 = false;
                        for (int i = 0; i < mList0.size(); i++) {
                            // Matching uses containment and the first hit wins. Example: with
                            // provinces [A, B] and a location province of "B Province", i=1
                            // matches and pos0 becomes 1.
                            if (mLocation.getProvince().contains(mList0.get(i).getName())) {
                                hasList0 = true;
                                pos0 = i;
                                mCityAdapter[0].setIndex(i);
                                tvCity0.setText(mList0.get(i).getName());
                                // The city list is rebuilt for the matched province before cities
                                // are matched.
                                mCityAdapter[1].setNewData(getCityAdapterData(1, pos0, 0));
                                List<CityAdapterInfo> mList1 = mCityAdapter[1].getData();
                                boolean hasList1 = false;
                                for (int j = 0; j < mList1.size(); j++) {
                                    if (mLocation.getCity().contains(mList1.get(j).getName())) {
                                        hasList1 = true;
                                        pos1 = j;
                                        mCityAdapter[1].setIndex(j);
                                        tvCity1.setText(mList1.get(j).getName());
                                        mCityAdapter[2].setNewData(getCityAdapterData(2, pos0, pos1));
                                        List<CityAdapterInfo> mList2 = mCityAdapter[2].getData();
                                        boolean hasList2 = false;
                                        for (int k = 0; k < mList2.size(); k++) {
                                            if (mLocation.getDistrict().contains(mList2.get(k).getName())) {
                                                hasList2 = true;
                                                pos2 = k;
                                                mCityAdapter[2].setIndex(k);
                                                tvCity2.setText(mList2.get(k).getName());
                                                break;
                                            }
                                        }
                                        // Falls back to the first district, if the matched city
                                        // has any.
                                        if (!hasList2 && mList2.size() > 0) {
                                            pos2 = 0;
                                            mCityAdapter[2].setIndex(0);
                                            tvCity2.setText(mList2.get(0).getName());
                                        }
                                        // Stops at the first matching city, so later rows cannot
                                        // override pos1.
                                        break;
                                    }
                                }
                                // If no city matched, lower levels reset to the first entry under
                                // the matched province, if it has any city.
                                if (!hasList1 && mList1.size() > 0) {
                                    pos1 = 0;
                                    pos2 = 0;
                                    mCityAdapter[2].setNewData(getCityAdapterData(2, pos0, pos1));
                                    tvCity1.setText(mCityData.getData().get(pos0).getItems().get(pos1).getName());
                                    if (mCityData.getData().get(pos0).getItems().get(pos1).getItems() != null && mCityData.getData().get(pos0).getItems().get(pos1).getItems().size() > 0) {
                                        tvCity2.setText(mCityData.getData().get(pos0).getItems().get(pos1).getItems().get(pos2).getName());
                                        mCityAdapter[2].setIndex(0);
                                    }
                                }
                                // Stops at the first matching province.
                                break;
                            }
                        }
                        // When no province name matches, every level falls back to its first
                        // entry.
                        if (!hasList0) {
                            pos0 = 0;
                            pos1 = 0;
                            pos2 = 0;
                            mCityAdapter[1].setNewData(getCityAdapterData(1, pos0, pos1));
                            mCityAdapter[2].setNewData(getCityAdapterData(2, pos0, 0));
                            tvCity0.setText(mCityData.getData().get(pos0).getName());
                            if (mCityData.getData().get(pos0).getItems() != null && mCityData.getData().get(pos0).getItems().size() > 0) {
                                tvCity1.setText(mCityData.getData().get(pos0).getItems().get(pos1).getName());
                                mCityAdapter[1].setIndex(0);
                                if (mCityData.getData().get(pos0).getItems().get(pos1).getItems() != null && mCityData.getData().get(pos0).getItems().get(pos1).getItems().size() > 0) {
                                    tvCity2.setText(mCityData.getData().get(pos0).getItems().get(pos1).getItems().get(pos2).getName());
                                    mCityAdapter[2].setIndex(0);
                                }
                            }
                        }
                        // Leaves the switch so the no-location defaults below cannot overwrite the
                        // matched selection.
                        break;
                    }
                    // Without a location, every level starts at its first entry.
                    pos0 = 0;
                    pos1 = 0;
                    pos2 = 0;
                    mCityAdapter[0].setNewData(getCityAdapterData(0, 0, 0));
                    mCityAdapter[1].setNewData(getCityAdapterData(1, 0, 0));
                    mCityAdapter[2].setNewData(getCityAdapterData(2, 0, 0));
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

        }
    }

    /**
     * Indices into mCityData for the current province, city and district. Clicks and result update
     * them, and getCityAdapterData and the ID lookups read them.
     */
    private int pos0 = 0, pos1 = 0, pos2 = 0;
    /**
     * IDs of the chosen province, city and district, all set when a district is clicked.
     */
    private int pos0ID, pos1ID, pos2ID;

    /**
     * Flattens one level of the tree into (id, name) rows. Level 0 lists all provinces, level 1
     * lists the cities of province position0, and level 2 lists the districts of city position1
     * under province position0. The list is empty if mCityData is null, if any level on the path
     * is null or empty, or if the level is not 0, 1 or 2. The positions must be valid indices in
     * the tree.
     */
    private List<CityAdapterInfo> getCityAdapterData(int level, int position0, int position1) {
        List<CityAdapterInfo> mData = new ArrayList<>();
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
                    if (mCityData.getData() != null && mCityData.getData().size() > 0
                            && mCityData.getData().get(position0).getItems() != null
                            && mCityData.getData().get(position0).getItems().size() > 0) {
                        for (int i = 0; i < mCityData.getData().get(position0).getItems().size(); i++) {
                            mData.add(new CityAdapterInfo(mCityData.getData().get(position0).getItems().get(i).getId(), mCityData.getData().get(position0).getItems().get(i).getName()));
                        }
                    }
                    break;
                case 2:
                    if (mCityData.getData() != null && mCityData.getData().size() > 0
                            && mCityData.getData().get(position0).getItems() != null
                            && mCityData.getData().get(position0).getItems().size() > 0
                            && mCityData.getData().get(position0).getItems().get(position1).getItems() != null
                            && mCityData.getData().get(position0).getItems().get(position1).getItems().size() > 0
                    ) {
                        for (int i = 0; i < mCityData.getData().get(position0).getItems().get(position1).getItems().size(); i++) {
                            mData.add(new CityAdapterInfo(mCityData.getData().get(position0).getItems().get(position1).getItems().get(i).getId(), mCityData.getData().get(position0).getItems().get(position1).getItems().get(i).getName()));
                        }
                    }
                    break;
            }
        }
        return mData;
    }


}
