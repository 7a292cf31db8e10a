/*
 * Second page of a goods' detail screen: it shows the goods' HTML content in a WebView.
 * newInstance puts the detail bean into the arguments as a Serializable, and init reads it back
 * and loads its content; the fragment has no presenter or view contract.
 */
package com.selvatro.sample.ui.shop.ui;

import android.os.Bundle;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvatro.sample.R;
import com.selvatro.sample.base.BaseFragment;
import com.selvatro.sample.base.BasePresenterImpl;
import com.selvatro.sample.base.IBasePresenter;
import com.selvatro.sample.ui.shop.bean.ShopDetailBean;

/**
 * 商品详情页第二页：商品的图文详情（content 为 HTML）
 */
public class ShopDetailDetailFragment extends BaseFragment {

    @BindView(R.id.web_content)
    WebView webContent;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_shop_detail_detail;
    }

    @Override
    public BasePresenterImpl createPresenter() {
        // Returning null from here and from createView leaves the fragment with no presenter, so
        // nothing here may call getPresenter.
        return null;
    }

    @Override
    public IBasePresenter createView() {
        return null;
    }

    @Override
    public void init() {
        ButterKnife.bind(this, viewRoot);
        // The arguments are stored in the inherited savedInstanceState field; the fragment must
        // have been made by newInstance, or getArguments gives null and the next line fails.
        savedInstanceState = getArguments();
        ShopDetailBean.DataBeanX.DataBean extData = (ShopDetailBean.DataBeanX.DataBean) savedInstanceState.getSerializable("extData");
        // A null base URL makes the WebView use about:blank, so relative links or images in the
        // content do not resolve; only absolute addresses load.
        webContent.loadDataWithBaseURL(null, extData.getContent(), "text/html", "utf-8", null);
    }

    public static ShopDetailDetailFragment newInstance(ShopDetailBean.DataBeanX.DataBean extData) {
        Bundle argz = new Bundle();
        argz.putSerializable("extData", extData);
        ShopDetailDetailFragment fragment = new ShopDetailDetailFragment();
        fragment.setArguments(argz);
        return fragment;
    }
}
