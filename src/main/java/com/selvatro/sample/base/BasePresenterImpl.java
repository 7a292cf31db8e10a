package com.selvatro.sample.base;

/**
 * Presenter base: holds the screen's view while the screen lives; getView() is null before
 * attachView and after detachView, so callbacks that arrive late check it.
 */
public abstract class BasePresenterImpl<V extends IBasePresenter> {

    private V view;

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
    }

    public V getView() {
        return view;
    }
}
