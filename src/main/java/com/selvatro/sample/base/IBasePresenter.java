package com.selvatro.sample.base;

import io.reactivex.ObservableTransformer;

/**
 * The view side of MVP: every screen contract's View extends it, so a presenter can tie its
 * requests to the screen's lifecycle.
 */
public interface IBasePresenter {

    <T> ObservableTransformer<T, T> bindLifecycle();
}
