/*
 * Connects a ShopFragment to its inflated layout. The constructor looks up sixteen views by id,
 * stores them in the fragment's fields, and attaches click listeners to two more views that both
 * call the fragment's onViewClicked. unbind undoes every step, so each binding is made once per
 * inflated view and unbound exactly once; afterwards the fragment holds no reference to those
 * views.
 */
package com.selvatro.sample.ui.shop;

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
import com.youth.banner.Banner;

public class ShopFragment_ViewBinding<T extends ShopFragment> implements Unbinder {
  /**
   * Fragment being bound. The constructor sets it and unbind clears it, and null also serves as
   * the already-unbound marker.
   */
  protected T target;

  /**
   * Holds the rl_message view so unbind can remove the listener attached to it; the field below
   * does the same for iv_search.
   */
  private View view2131690043;

  private View view2131690067;

  /**
   * Runs on the main thread, and source must be a root that contains every id looked up below.
   */
  @UiThread
  public ShopFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent from source or the view is not of the given class;
    // the quoted text only names the field in that error.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.tvTitleActivity = Utils.findRequiredViewAsType(source, R.id.tv_title_activity, "field 'tvTitleActivity'", TextView.class);
    target.rvListActivity = Utils.findRequiredViewAsType(source, R.id.rv_list_activity, "field 'rvListActivity'", RecyclerView.class);
    target.llActivity = Utils.findRequiredViewAsType(source, R.id.ll_activity, "field 'llActivity'", LinearLayout.class);
    target.tvTitleNew = Utils.findRequiredViewAsType(source, R.id.tv_title_new, "field 'tvTitleNew'", TextView.class);
    target.rvListNew = Utils.findRequiredViewAsType(source, R.id.rv_list_new, "field 'rvListNew'", RecyclerView.class);
    target.llNew = Utils.findRequiredViewAsType(source, R.id.ll_new, "field 'llNew'", LinearLayout.class);
    target.tvTitleHot = Utils.findRequiredViewAsType(source, R.id.tv_title_hot, "field 'tvTitleHot'", TextView.class);
    target.rvListHot = Utils.findRequiredViewAsType(source, R.id.rv_list_hot, "field 'rvListHot'", RecyclerView.class);
    target.llHot = Utils.findRequiredViewAsType(source, R.id.ll_hot, "field 'llHot'", LinearLayout.class);
    target.tvTitleRecomment = Utils.findRequiredViewAsType(source, R.id.tv_title_recomment, "field 'tvTitleRecomment'", TextView.class);
    target.rvListRecomment = Utils.findRequiredViewAsType(source, R.id.rv_list_recomment, "field 'rvListRecomment'", RecyclerView.class);
    target.llRecomment = Utils.findRequiredViewAsType(source, R.id.ll_recomment, "field 'llRecomment'", LinearLayout.class);
    target.rvListMenu = Utils.findRequiredViewAsType(source, R.id.rv_list_menu, "field 'rvListMenu'", RecyclerView.class);
    target.swrLayout = Utils.findRequiredViewAsType(source, R.id.srw_layout, "field 'swrLayout'", SwipeRefreshLayout.class);
    target.tvNums = Utils.findRequiredViewAsType(source, R.id.tv_nums, "field 'tvNums'", TextView.class);
    // No typed field is needed here, because this view is kept only to carry a click listener.
    view = Utils.findRequiredView(source, R.id.rl_message, "method 'onViewClicked'");
    view2131690043 = view;
    // The debouncing listener drops rapid repeat taps. Both clickable views call the same
    // onViewClicked, so the fragment must tell them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search, "method 'onViewClicked'");
    view2131690067 = view;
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
    // A second unbind ends here, because the first one sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.banner = null;
    target.tvTitleActivity = null;
    target.rvListActivity = null;
    target.llActivity = null;
    target.tvTitleNew = null;
    target.rvListNew = null;
    target.llNew = null;
    target.tvTitleHot = null;
    target.rvListHot = null;
    target.llHot = null;
    target.tvTitleRecomment = null;
    target.rvListRecomment = null;
    target.llRecomment = null;
    target.rvListMenu = null;
    target.swrLayout = null;
    target.tvNums = null;

    // Listeners are removed too, because the anonymous listeners capture target and would
    // otherwise keep the fragment reachable from its views.
    view2131690043.setOnClickListener(null);
    view2131690043 = null;
    view2131690067.setOnClickListener(null);
    view2131690067 = null;

    this.target = null;
  }
}
