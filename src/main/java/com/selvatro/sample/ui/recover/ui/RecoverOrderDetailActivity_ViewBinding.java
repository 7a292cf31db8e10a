/*
 * Binds the order-detail activity's view fields to views found under a given root, and routes taps
 * on its two handler text views to the activity's onViewClicked. The constructor looks up each
 * view by id, checks its type and stores it on the target. The two clickable views are also kept
 * in this object so that unbind can detach their listeners. unbind must follow construction and
 * may run only once: it nulls every bound field, clears both listeners and drops the target, and a
 * second call throws.
 */
package com.selvatro.sample.ui.recover.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvatro.sample.R;
import com.qmuiteam.qmui.widget.QMUITopBar;

public class RecoverOrderDetailActivity_ViewBinding<T extends RecoverOrderDetailActivity> implements Unbinder {
  /**
   * Stays set until unbind; once it is null, the bindings count as cleared, and unbind checks this
   * before doing anything.
   */
  protected T target;

  /**
   * Kept only so that unbind can remove the click listener from the first handler view.
   */
  private View view2131689875;

  private View view2131689886;

  @UiThread
  public RecoverOrderDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for both clickable views: each is found untyped first, so the same instance gets both
    // the typed field and the listener.
    View view;
    // Each required lookup throws, naming the field, if the id is missing or the view has a
    // different type, so the layout must contain every one of these ids.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBar.class);
    target.ivStateimage = Utils.findRequiredViewAsType(source, R.id.iv_stateimage, "field 'ivStateimage'", ImageView.class);
    target.tvOrderstate = Utils.findRequiredViewAsType(source, R.id.tv_orderstate, "field 'tvOrderstate'", TextView.class);
    target.rlListTxt = Utils.findRequiredViewAsType(source, R.id.rv_list_txt, "field 'rlListTxt'", RecyclerView.class);
    target.rlShijiPrice = Utils.findRequiredViewAsType(source, R.id.rl_shiji_price, "field 'rlShijiPrice'", RelativeLayout.class);
    target.rlSmall = Utils.findRequiredViewAsType(source, R.id.rl_small, "field 'rlSmall'", RelativeLayout.class);
    target.relBig = Utils.findRequiredViewAsType(source, R.id.rel_big, "field 'relBig'", RecyclerView.class);
    target.llBig = Utils.findRequiredViewAsType(source, R.id.ll_big, "field 'llBig'", LinearLayout.class);
    target.relImage = Utils.findRequiredViewAsType(source, R.id.rel_image, "field 'relImage'", RecyclerView.class);
    target.tvOrderPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_price, "field 'tvOrderPrice'", TextView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
    target.tvSmallTitle = Utils.findRequiredViewAsType(source, R.id.tv_small_title, "field 'tvSmallTitle'", TextView.class);
    target.tvSmallContent = Utils.findRequiredViewAsType(source, R.id.tv_small_content, "field 'tvSmallContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_handler_0, "field 'tvHandler0' and method 'onViewClicked'");
    target.tvHandler0 = Utils.castView(view, R.id.tv_handler_0, "field 'tvHandler0'", TextView.class);
    view2131689875 = view;
    // A debouncing listener ignores a repeat tap that arrives before the previous one has been
    // handled, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_handler_1, "field 'tvHandler1' and method 'onViewClicked'");
    target.tvHandler1 = Utils.castView(view, R.id.tv_handler_1, "field 'tvHandler1'", TextView.class);
    view2131689886 = view;
    // Both handlers share one callback; onViewClicked gets the tapped view and can tell the two
    // apart by its id.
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
    // A second unbind fails here instead of quietly working on a null target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTopBar = null;
    target.ivStateimage = null;
    target.tvOrderstate = null;
    target.rlListTxt = null;
    target.rlShijiPrice = null;
    target.rlSmall = null;
    target.relBig = null;
    target.llBig = null;
    target.relImage = null;
    target.tvOrderPrice = null;
    target.tvTotalPrice = null;
    target.tvSmallTitle = null;
    target.tvSmallContent = null;
    target.tvHandler0 = null;
    target.tvHandler1 = null;

    // The listeners are removed because the anonymous listeners reference the target and would
    // keep it reachable from the views.
    view2131689875.setOnClickListener(null);
    view2131689875 = null;
    view2131689886.setOnClickListener(null);
    view2131689886 = null;

    // Cleared last, so any later unbind call hits the exception above.
    this.target = null;
  }
}
