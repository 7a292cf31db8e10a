/*
 * Looks up the seven required views in the source view by id and writes them into the activity's
 * fields, failing if a view is missing or has the wrong type. unbind clears those fields and drops
 * the target, and a second unbind throws.
 */
package com.selvatro.sample.ui.login.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvatro.sample.R;
import com.qmuiteam.qmui.widget.QMUITopBar;

public class SelectCityActivity_ViewBinding<T extends SelectCityActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SelectCityActivity_ViewBinding(T target, View source) {
    // Keeps the activity so that unbind can clear the same fields later.
    this.target = target;

    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBar.class);
    target.tvCity0 = Utils.findRequiredViewAsType(source, R.id.tv_city_0, "field 'tvCity0'", TextView.class);
    target.tvCity1 = Utils.findRequiredViewAsType(source, R.id.tv_city_1, "field 'tvCity1'", TextView.class);
    target.tvCity2 = Utils.findRequiredViewAsType(source, R.id.tv_city_2, "field 'tvCity2'", TextView.class);
    target.rlCity0 = Utils.findRequiredViewAsType(source, R.id.rl_city_0, "field 'rlCity0'", RecyclerView.class);
    target.rlCity1 = Utils.findRequiredViewAsType(source, R.id.rl_city_1, "field 'rlCity1'", RecyclerView.class);
    target.rlCity2 = Utils.findRequiredViewAsType(source, R.id.rl_city_2, "field 'rlCity2'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target marks bindings that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTopBar = null;
    target.tvCity0 = null;
    target.tvCity1 = null;
    target.tvCity2 = null;
    target.rlCity0 = null;
    target.rlCity1 = null;
    target.rlCity2 = null;

    // Clearing the target here is what makes a repeated unbind throw.
    this.target = null;
  }
}
