package com.selvatro.sample.base;

import java.lang.reflect.Proxy;

/**
 * Presenter base: holds the screen's view while the screen lives; getView() is null before
 * attachView. After detachView it is a closed stand-in whose methods do nothing and whose
 * bindLifecycle() is null, so a request that a closed screen's delayed call still starts is dropped
 * by ModelImpl, and no result or toast reaches the closed screen.
 */
public abstract class BasePresenterImpl<V extends IBasePresenter> {

    private V view;

    public void attachView(V view) {
        this.view = view;
    }

    @SuppressWarnings("unchecked")
    public void detachView() {
        // Detaching before any attach leaves the view null.
        if (view != null) {
            // A no-op proxy over the view's interfaces replaces the view instead of null, so
            // presenters can keep calling getView() after detach.
            view = (V) Proxy.newProxyInstance(view.getClass().getClassLoader(),
                    view.getClass().getInterfaces(), (proxy, method, args) -> null);
        }
    }

    public V getView() {
        return view;
    }
}
