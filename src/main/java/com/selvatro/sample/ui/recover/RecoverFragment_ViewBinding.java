/*
 * Binds a RecoverFragment's view fields to views looked up by id in a source layout, and sends
 * clicks on six of those views to the fragment's single onViewClicked method. The constructor
 * finds each id, casts the view to the field's type and assigns it. For clickable views it also
 * keeps the view in a private field, so that unbind can later remove the listener. unbind nulls
 * every fragment field, detaches the listeners and clears target, so a second call fails with
 * IllegalStateException.
 */
package com.selvatro.sample.ui.recover;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.selvatro.sample.R;
import com.selvatro.sample.views.MyViewPager;
import com.kekstudio.dachshundtablayout.DachshundTabLayout;

public class RecoverFragment_ViewBinding<T extends RecoverFragment> implements Unbinder {
  /**
   * Kept so that unbind can reach the fragment's fields; once it is null, the bindings count as
   * cleared.
   */
  protected T target;

  /**
   * This and the next five fields hold only the views that get click listeners; unbind uses them
   * to detach those listeners, including btn_submit, which has no field on the fragment.
   */
  private View itemAddressView;

  private View itemPhoneView;

  private View itemTimeView;

  private View itemRemarkView;

  private View llTouristView;

  private View btnSubmitView;

  @UiThread
  public RecoverFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when source has no view with this id, and the quoted text names the
    // field in that error; the lookups run in order, so a missing id stops all binding after it.
    view = Utils.findRequiredView(source, R.id.tv_chooseed, "field 'tvChooseed'");
    // castView fails if the found view is not a TextView, so the layout's widget type must match
    // the field type.
    target.tvChooseed = Utils.castView(view, R.id.tv_chooseed, "field 'tvChooseed'", TextView.class);
    view = Utils.findRequiredView(source, R.id.item_address, "field 'itemAddress' and method 'onViewClicked'");
    target.itemAddress = Utils.castView(view, R.id.item_address, "field 'itemAddress'", SuperTextView.class);
    itemAddressView = view;
    // ButterKnife's debouncing listener swallows a click that arrives before the previous click's
    // re-enable has run on the main thread, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener calls the same method, so the fragment must tell the six views apart by
        // the id of p0.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_phone, "field 'itemPhone' and method 'onViewClicked'");
    target.itemPhone = Utils.castView(view, R.id.item_phone, "field 'itemPhone'", SuperTextView.class);
    itemPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_time, "field 'itemTime' and method 'onViewClicked'");
    target.itemTime = Utils.castView(view, R.id.item_time, "field 'itemTime'", SuperTextView.class);
    itemTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_remark, "field 'itemRemark' and method 'onViewClicked'");
    target.itemRemark = Utils.castView(view, R.id.item_remark, "field 'itemRemark'", SuperTextView.class);
    itemRemarkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rv_list, "field 'rvList'");
    target.rvList = Utils.castView(view, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tab_layout_family, "field 'mTabFamily'");
    target.mTabFamily = Utils.castView(view, R.id.tab_layout_family, "field 'mTabFamily'", DachshundTabLayout.class);
    view = Utils.findRequiredView(source, R.id.viewPager, "field 'mViewPagerFamily'");
    // Cast to the custom MyViewPager rather than ViewPager, so the layout at this id must use that
    // class.
    target.mViewPagerFamily = Utils.castView(view, R.id.viewPager, "field 'mViewPagerFamily'", MyViewPager.class);
    view = Utils.findRequiredView(source, R.id.root_family, "field 'rootFamily'");
    target.rootFamily = Utils.castView(view, R.id.root_family, "field 'rootFamily'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.root_recover, "field 'rootRecover'");
    target.rootRecover = Utils.castView(view, R.id.root_recover, "field 'rootRecover'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_tourist, "field 'llTourist' and method 'onViewClicked'");
    target.llTourist = Utils.castView(view, R.id.ll_tourist, "field 'llTourist'", LinearLayout.class);
    llTouristView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_layout_recover, "field 'mTabRecover'");
    target.mTabRecover = Utils.castView(view, R.id.tab_layout_recover, "field 'mTabRecover'", DachshundTabLayout.class);
    view = Utils.findRequiredView(source, R.id.viewPager_recover, "field 'mViewPagerRecover'");
    target.mViewPagerRecover = Utils.castView(view, R.id.viewPager_recover, "field 'mViewPagerRecover'", ViewPager.class);
    // btn_submit binds only a click method and no field, so the only reference to it is
    // btnSubmitView.
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onViewClicked'");
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a repeat call, because target is set to null at the end of the first unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Dropping each view reference keeps the fragment from holding views after the layout is gone;
    // any access to these fields after unbind yields null.
    target.tvChooseed = null;
    target.itemAddress = null;
    target.itemPhone = null;
    target.itemTime = null;
    target.itemRemark = null;
    target.rvList = null;
    target.mTabFamily = null;
    target.mViewPagerFamily = null;
    target.rootFamily = null;
    target.rootRecover = null;
    target.llTourist = null;
    target.mTabRecover = null;
    target.mViewPagerRecover = null;

    // The listeners are anonymous classes that capture target, so clearing them cuts the views'
    // path back to the fragment.
    itemAddressView.setOnClickListener(null);
    itemAddressView = null;
    itemPhoneView.setOnClickListener(null);
    itemPhoneView = null;
    itemTimeView.setOnClickListener(null);
    itemTimeView = null;
    itemRemarkView.setOnClickListener(null);
    itemRemarkView = null;
    llTouristView.setOnClickListener(null);
    llTouristView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;

    // Done last, so that a failure part way through leaves target set and a later call can still
    // run.
    this.target = null;
  }
}
