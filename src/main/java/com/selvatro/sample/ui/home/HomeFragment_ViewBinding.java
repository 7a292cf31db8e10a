/*
 * Connects HomeFragment's view fields and its onViewClicked handler to the views of an inflated
 * layout. The constructor looks up each view by id, casts it, stores it on the target, and gives
 * six clickable views a debouncing listener that passes the clicked view to onViewClicked. Those
 * six views are also kept in fields here. unbind reverses this by nulling the target's fields and
 * removing the listeners, and a binding can be released only once.
 */
package com.selvatro.sample.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvatro.sample.R;
import com.selvatro.sample.views.imageview.CircleImageView;

public class HomeFragment_ViewBinding<T extends HomeFragment> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks a binding that has already
   * been released.
   */
  protected T target;

  /**
   * This and the five view fields below are kept only so that unbind can detach the listeners set
   * on them.
   */
  private View llQrcodeView;

  private View llIntegralView;

  private View llGreengoldView;

  private View llRankView;

  private View llMoreView;

  private View ivRqView;

  @UiThread
  public HomeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing from source or the view has another
    // type, so the layout must contain every bound id with a matching class.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvVillaga = Utils.findRequiredViewAsType(source, R.id.tv_villaga, "field 'tvVillaga'", TextView.class);
    // The description names both the field and the method, and it is the text reported if the view
    // is missing or cannot be cast.
    view = Utils.findRequiredView(source, R.id.ll_qrcode, "field 'llQrcode' and method 'onViewClicked'");
    target.llQrcode = Utils.castView(view, R.id.ll_qrcode, "field 'llQrcode'", LinearLayout.class);
    llQrcodeView = view;
    // The debouncing listener ignores further clicks until the main thread's next posted task, so
    // a quick double tap reaches onViewClicked once. The view passed on lets onViewClicked switch
    // on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvIntergral = Utils.findRequiredViewAsType(source, R.id.tv_intergral, "field 'tvIntergral'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_integral, "field 'llIntegral' and method 'onViewClicked'");
    target.llIntegral = Utils.castView(view, R.id.ll_integral, "field 'llIntegral'", LinearLayout.class);
    llIntegralView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvGreengoldUnit = Utils.findRequiredViewAsType(source, R.id.tv_greengold_unit, "field 'tvGreengoldUnit'", TextView.class);
    target.tvGreengold = Utils.findRequiredViewAsType(source, R.id.tv_greengold, "field 'tvGreengold'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_greengold, "field 'llGreengold' and method 'onViewClicked'");
    target.llGreengold = Utils.castView(view, R.id.ll_greengold, "field 'llGreengold'", LinearLayout.class);
    llGreengoldView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvRank = Utils.findRequiredViewAsType(source, R.id.tv_rank, "field 'tvRank'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_rank, "field 'llRank' and method 'onViewClicked'");
    target.llRank = Utils.castView(view, R.id.ll_rank, "field 'llRank'", LinearLayout.class);
    llRankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvListDevice = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvListDevice'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_more, "field 'llMore' and method 'onViewClicked'");
    target.llMore = Utils.castView(view, R.id.ll_more, "field 'llMore'", LinearLayout.class);
    llMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvListRank = Utils.findRequiredViewAsType(source, R.id.rv_rank, "field 'rvListRank'", RecyclerView.class);
    target.swrLayout = Utils.findRequiredViewAsType(source, R.id.srw_layout, "field 'swrLayout'", SwipeRefreshLayout.class);
    // iv_rq has no field on HomeFragment; it is looked up only for its click, which shares
    // onViewClicked with the QR row.
    view = Utils.findRequiredView(source, R.id.iv_rq, "method 'onViewClicked'");
    ivRqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws instead of touching views that were already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling these fields drops the fragment's references to the old view tree.
    target.tvTitle = null;
    target.ivHead = null;
    target.tvName = null;
    target.tvVillaga = null;
    target.llQrcode = null;
    target.tvIntergral = null;
    target.llIntegral = null;
    target.tvGreengoldUnit = null;
    target.tvGreengold = null;
    target.llGreengold = null;
    target.tvRank = null;
    target.llRank = null;
    target.rvListDevice = null;
    target.llMore = null;
    target.rvListRank = null;
    target.swrLayout = null;

    // Each listener captures target, so it is removed before its view reference is dropped;
    // otherwise the view would keep the fragment reachable.
    llQrcodeView.setOnClickListener(null);
    llQrcodeView = null;

    llIntegralView.setOnClickListener(null);
    llIntegralView = null;

    llGreengoldView.setOnClickListener(null);
    llGreengoldView = null;

    llRankView.setOnClickListener(null);
    llRankView = null;

    llMoreView.setOnClickListener(null);
    llMoreView = null;

    ivRqView.setOnClickListener(null);
    ivRqView = null;

    // Cleared last; this is what the null check at the top detects on any later call.
    this.target = null;
  }
}
