/*
 * Connects SelectAreaActivity to its layout: the constructor looks up each view by id, stores it
 * in the matching field, and gives three views a debounced click listener that forwards to
 * onViewClicked. unbind undoes this, clearing every field and listener and then the target, so it
 * can run only once.
 */
package com.selvatro.sample.ui.login.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvatro.sample.R;
import com.qmuiteam.qmui.widget.QMUITopBar;

public class SelectAreaActivity_ViewBinding<T extends SelectAreaActivity> implements Unbinder {
  /**
   * The activity that receives the views; held until unbind sets it to null.
   */
  protected T target;

  /**
   * Views with click listeners are kept so unbind can remove those listeners.
   */
  private View view2131689835;

  private View view2131689828;

  private View view2131689740;

  @UiThread
  public SelectAreaActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, with a
    // message naming the field.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBar.class);
    target.etKeyword = Utils.findRequiredViewAsType(source, R.id.et_keyword, "field 'etKeyword'", EditText.class);
    target.rlLevel0 = Utils.findRequiredViewAsType(source, R.id.rl_level_0, "field 'rlLevel0'", RecyclerView.class);
    target.rlLevel1 = Utils.findRequiredViewAsType(source, R.id.rl_level_1, "field 'rlLevel1'", RecyclerView.class);
    target.tvCity0 = Utils.findRequiredViewAsType(source, R.id.tv_city_0, "field 'tvCity0'", TextView.class);
    target.tvCity1 = Utils.findRequiredViewAsType(source, R.id.tv_city_1, "field 'tvCity1'", TextView.class);
    target.tvCity2 = Utils.findRequiredViewAsType(source, R.id.tv_city_2, "field 'tvCity2'", TextView.class);
    target.rlCity0 = Utils.findRequiredViewAsType(source, R.id.rl_city_0, "field 'rlCity0'", RecyclerView.class);
    target.rlCity1 = Utils.findRequiredViewAsType(source, R.id.rl_city_1, "field 'rlCity1'", RecyclerView.class);
    target.rlCity2 = Utils.findRequiredViewAsType(source, R.id.rl_city_2, "field 'rlCity2'", RecyclerView.class);
    // The ll_city view is both stored in a field and used as a click target.
    view = Utils.findRequiredView(source, R.id.ll_city, "field 'llCity' and method 'onViewClicked'");
    target.llCity = Utils.castView(view, R.id.ll_city, "field 'llCity'", LinearLayout.class);
    view2131689835 = view;
    // The debouncing listener ignores clicks that follow one another too quickly, then calls the
    // activity's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ll_city_menu only gets a listener; no field holds it.
    view = Utils.findRequiredView(source, R.id.ll_city_menu, "method 'onViewClicked'");
    view2131689828 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onViewClicked'");
    view2131689740 = view;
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
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTopBar = null;
    target.etKeyword = null;
    target.rlLevel0 = null;
    target.rlLevel1 = null;
    target.tvCity0 = null;
    target.tvCity1 = null;
    target.tvCity2 = null;
    target.rlCity0 = null;
    target.rlCity1 = null;
    target.rlCity2 = null;
    target.llCity = null;

    // Listeners are removed and references dropped so the views no longer point back to the
    // activity.
    view2131689835.setOnClickListener(null);
    view2131689835 = null;
    view2131689828.setOnClickListener(null);
    view2131689828 = null;
    view2131689740.setOnClickListener(null);
    view2131689740 = null;

    this.target = null;
  }
}
