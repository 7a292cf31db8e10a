/*
 * Shows the main tab of a product detail screen: banner images, prices, title, delivery cost and
 * sales from the product passed in through arguments, plus a comment preview and a grid of
 * recommended products. init fills the fixed fields at once and then fires two presenter requests
 * after 400 ms and 600 ms. Both answers come back through result, keyed by action name, into
 * adapters that init has already created. The fragment is marked with @BindEventBus, and its
 * onEventBusResult handler updates the chosen style text for this product only. Taps post a
 * style-selection event, switch the enclosing ShopDetailActivity's pager, open another product, or
 * open the banner images full screen.
 */
package com.selvatro.sample.ui.shop.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selvatro.sample.R;
import com.selvatro.sample.base.BaseFragment;
import com.selvatro.sample.ui.common.ui.PhotoActivity;
import com.selvatro.sample.ui.shop.adapter.ShopCommentAdapter;
import com.selvatro.sample.ui.shop.adapter.ShopHomeListAdapter;
import com.selvatro.sample.ui.shop.bean.ShopCommentBean;
import com.selvatro.sample.ui.shop.bean.ShopDetailBean;
import com.selvatro.sample.ui.shop.bean.ShopFragmentInfo;
import com.selvatro.sample.ui.shop.bean.ShopHomeDataInfo;
import com.selvatro.sample.ui.shop.bean.ShopHomeListBean;
import com.selvatro.sample.ui.shop.presenter.IShopPresenter;
import com.selvatro.sample.ui.shop.presenter.ShopPresenterImpl;
import com.selvatro.sample.utils.AppUtils;
import com.selvatro.sample.utils.GlideBannerImageLoader;
import com.selvatro.sample.utils.LogUtils;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import io.reactivex.ObservableTransformer;

import java.util.ArrayList;
import java.util.List;

import lib.view.eventbus.BindEventBus;
import lib.view.eventbus.EventBusUtils;
import lib.view.eventbus.EventCode;
import lib.view.eventbus.MessageEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventBus
@SuppressLint("ValidFragment")
public class ShopDetailIndexFragment extends BaseFragment<IShopPresenter.View, IShopPresenter.Presenter> implements IShopPresenter.View {


    /**
     * Auto-play follows onStart and onStop, so the banner cycles only while the fragment is
     * started.
     */
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_oldprice)
    TextView tvOldprice;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_reamrk)
    TextView tvReamrk;
    @BindView(R.id.tv_mailprice)
    TextView tvMailprice;
    @BindView(R.id.tv_sallednum)
    TextView tvSallednum;

    @BindView(R.id.tv_style)
    TextView tvStyle;
    @BindView(R.id.tv_comment_num)
    TextView tvCommentNum;
    @BindView(R.id.rv_list_recommend)
    RecyclerView rvListRecommend;
    @BindView(R.id.rv_list_comment)
    RecyclerView rvListComment;


    /**
     * Product shown here, read from the "extData" argument; its id keys both the comment request
     * and the event filter.
     */
    private ShopDetailBean.DataBeanX.DataBean extData;

    @Override
    public void onStart() {
        super.onStart();
        banner.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        banner.stopAutoPlay();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_shop_detail_index;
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
        ButterKnife.bind(this, viewRoot);
        AppUtils.closeInputKey(getActivity());
        // The arguments Bundle is kept in the savedInstanceState field; only newInstance fills it.
        savedInstanceState = getArguments();

        if(savedInstanceState!=null){
            extData = (ShopDetailBean.DataBeanX.DataBean) savedInstanceState.getSerializable("extData");
            LogUtils.e("--aa11--"+extData.getTitle());
        }
        // Both adapters must exist before the delayed requests below can answer, since result
        // writes straight into them.
        initAdapterShop();
        initAdapterComment();
        initValue(extData);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Asks for page 1 of this product's comments; result shows the rows that come back
                // and the total in the comment header.
                getPresenter().requestShopCommentByID(""+extData.getId(),1,"1","1");
            }
        },400);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The recommended list is requested 200 ms after the comment request, both timed
                // from init.
                getPresenter().requestShopHomeList("4","4");
            }
        },600);
    }


    @OnClick({R.id.ll_comment_all, R.id.rl_style})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_style:
                // Tapping the style row posts EventCode.SHOP_SELECT_STYLE with an empty payload. A
                // subscriber elsewhere is expected to act on it.
                EventBusUtils.sendMessageEvent(EventCode.SHOP_SELECT_STYLE,"");
                break;
            case R.id.ll_comment_all:
                ((ShopDetailActivity) getActivity()).mViewPager.setCurrentItem(2);
                break;
        }
    }


    /**
     * Stores the product as a Serializable under "extData", the key init reads back; the title is
     * logged here, so extData must not be null.
     */
    public static ShopDetailIndexFragment newInstance(ShopDetailBean.DataBeanX.DataBean extData) {
        Bundle argz = new Bundle();
        argz.putSerializable("extData",extData);
        ShopDetailIndexFragment fragment = new ShopDetailIndexFragment();
        fragment.setArguments(argz);
        LogUtils.e("--aa22--"+extData.getTitle());
        return fragment;
    }

    /**
     * Runs on the main thread. For SHOP_DETAIL_NOTIVITY the payload is cast to ShopFragmentInfo
     * and its id is compared as text with this product's id, e.g. id 15 becomes "15"; events for
     * other ids and other codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusResult(MessageEvent messageEvent) {
        if (messageEvent == null) {
            return;
        }
        switch (messageEvent.getCode()) {
            case EventCode.SHOP_DETAIL_NOTIVITY:
                ShopFragmentInfo info = (ShopFragmentInfo) messageEvent.getData();
                if(info.getId().equals(""+extData.getId())){
                    setStyleShow(info.getRemark());
                }

                break;
        }
    }


    /**
     * Replaces the text of the style row; the event handler calls it with the remark from a
     * matching event.
     */
    public void setStyleShow(String showData){
        tvStyle.setText(showData);
    }

    private ShopHomeListAdapter mShopHomeListAdapter;


    /**
     * Two-column vertical grid for recommended products; nested scrolling is off, so the grid
     * scrolls with its parent.
     */
    private void initAdapterShop() {
        GridLayoutManager layoutManager = new GridLayoutManager(mContext,2);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mShopHomeListAdapter = new ShopHomeListAdapter();
        rvListRecommend.setLayoutManager(layoutManager);
        rvListRecommend.setAdapter(mShopHomeListAdapter );
        rvListRecommend.setNestedScrollingEnabled(false);

        mShopHomeListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap opens another detail screen for the tapped product and passes its id as a
                // string under "extId".
                ShopHomeDataInfo info = (ShopHomeDataInfo) adapter.getItem(position);
                Bundle bundle =new Bundle();
                bundle.putString("extId",""+info.getId());
                AppUtils.openActivity(mContext, ShopDetailActivity.class,bundle );
            }
        });

    }


    private ShopCommentAdapter mShopCommentAdapter;



    /**
     * Vertical list for the comment preview, set up like the recommend grid but with a single
     * column.
     */
    private void initAdapterComment() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mShopCommentAdapter = new ShopCommentAdapter();
        rvListComment.setLayoutManager(layoutManager);
        rvListComment.setAdapter(mShopCommentAdapter );
        rvListComment.setNestedScrollingEnabled(false);

        mShopCommentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {


            }
        });

    }




    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        return bindToLifecycle();
    }

    @Override
    public void result(String action, Object data) {
        switch (action) {
            case "requestShopHomeList":
                ShopHomeListBean.DataBeanX bean4 = (ShopHomeListBean.DataBeanX) data;
                // A null answer, null data or an empty recommend list leaves the grid as it was.
                if (bean4 != null && bean4.getData() != null) {

                    if(bean4.getData().getRecomment()!=null&&bean4.getData().getRecomment().size()>0){
                        // Each recommend entry is copied field by field into a ShopHomeDataInfo,
                        // the item type the grid adapter shows; the whole list then replaces the
                        // grid's rows.
                        List<ShopHomeDataInfo> mData = new ArrayList<>();
                        for (int i = 0; i < bean4.getData().getRecomment().size(); i++) {


                            mData.add(new ShopHomeDataInfo(bean4.getData().getRecomment().get(i).getCommission_thumb(),bean4.getData().getRecomment().get(i).getId(),
                                    bean4.getData().getRecomment().get(i).getIs_discount(),bean4.getData().getRecomment().get(i).getIs_hot(),
                                    bean4.getData().getRecomment().get(i).getIs_new(),bean4.getData().getRecomment().get(i).getIs_recommand(),
                                    bean4.getData().getRecomment().get(i).getIs_show_sales(),bean4.getData().getRecomment().get(i).getIs_time(),
                                    bean4.getData().getRecomment().get(i).getMarket_price(),bean4.getData().getRecomment().get(i).getPcate(),
                                    bean4.getData().getRecomment().get(i).getProduct_price(),bean4.getData().getRecomment().get(i).getSales(),
                                    bean4.getData().getRecomment().get(i).getSub_title(),bean4.getData().getRecomment().get(i).getThumb(),
                                    bean4.getData().getRecomment().get(i).getTitle()));
                        }
                        mShopHomeListAdapter.setNewData(mData);
                    }
                }
                    break;
            case "requestShopCommentByID":
                ShopCommentBean.DataBeanXX bean = (ShopCommentBean.DataBeanXX) data;
                if(bean!=null&&bean.getData()!=null){
                    // The rows replace the adapter's data, and the header shows the reported
                    // total, not the number of rows loaded.
                    mShopCommentAdapter.setNewData(bean.getData().getData());
                    tvCommentNum.setText("宝贝评价("+bean.getData().getTotal()+")");
                }
                break;
        }
    }

    /**
     * Fills the fixed fields from the product: tvPrice takes the market price and tvOldprice the
     * product price with a ¥ prefix.
     */
    private void initValue(ShopDetailBean.DataBeanX.DataBean info) {
        LogUtils.e("--aa33--"+info.getTitle());
       initBanner(info.getThumb_url());
        tvPrice.setText(info.getMarket_price());
        tvOldprice.setText("¥"+info.getProduct_price());

        tvTitle.setText(info.getTitle());
        tvReamrk.setText(info.getShort_title());

        // A send_free value of 0 or less shows free delivery; otherwise the amount is shown, e.g.
        // 8 gives "快递：8元".
        if(info.getSend_free()<=0){
            tvMailprice.setText("快递：包邮");
        }else{
            tvMailprice.setText("快递："+info.getSend_free()+"元");
        }

        tvSallednum.setText("销量："+info.getSales());

    }


    /**
     * With a null list the banner is never configured or started. Otherwise it shows each URL with
     * circle indicators and changes image every 5000 ms.
     */
    private void initBanner(List<String> images) {
        if (images != null) {
            banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
            banner.setImageLoader(new GlideBannerImageLoader());
            banner.setImages(images);
            banner.setBannerAnimation(Transformer.Default);
            //设置自动轮播
            banner.isAutoPlay(true);
            //设置轮播时间
            banner.setDelayTime(5000);
            banner.setIndicatorGravity(BannerConfig.CENTER);
            banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    // A tap opens PhotoActivity at the tapped position and passes the same image
                    // list under "extList".
                    Bundle bundle =new Bundle();
                    bundle.putInt("extIndex",position);
                    bundle.putStringArrayList("extList",(ArrayList<String>) images);
                    AppUtils.openActivity(mContext, PhotoActivity.class,bundle );
                }
            });
            banner.start();
        }
    }







}
