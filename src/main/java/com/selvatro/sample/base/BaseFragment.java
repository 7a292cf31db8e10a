/*
 * Brings BaseActivity's setup to fragments, tied to the view's lifecycle instead of the
 * fragment's. onCreateView only inflates the layout. onViewCreated creates the presenter, attaches
 * its view and registers for events before calling init(). onDestroyView undoes both, so a
 * fragment whose view is rebuilt gets a new presenter each time.
 */
package com.selvatro.sample.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selvatro.sample.utils.MPermissionUtils;
import com.trello.rxlifecycle2.components.support.RxFragment;

import org.greenrobot.eventbus.EventBus;

import lib.view.eventbus.BindEventBus;

/**
 * Fragment base: inflates getLayoutId() into viewRoot, and for the life of that view keeps a
 * presenter from createPresenter() attached to createView() and, for classes marked
 * @BindEventBus, an EventBus registration; hands permission results to MPermissionUtils and calls
 * init() last.
 */
public abstract class BaseFragment<V extends IBasePresenter, P extends BasePresenterImpl<V>> extends RxFragment {

    /**
     * The host activity, read when the view is inflated.
     */
    protected Context mContext;
    protected View viewRoot;
    /**
     * The bundle passed to onCreateView, kept so that init() can read it.
     */
    protected Bundle savedInstanceState;
    private P presenter;

    public abstract int getLayoutId();

    public abstract P createPresenter();

    public abstract V createView();

    public abstract void init();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        this.savedInstanceState = savedInstanceState;
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        viewRoot = inflater.inflate(getLayoutId(), container, false);
        return viewRoot;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attachView(createView());
        }
        // The isRegistered test stops a second register of the same object, which EventBus
        // rejects, if onViewCreated runs again without an unregister in between.
        if (getClass().isAnnotationPresent(BindEventBus.class) && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        init();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) {
            presenter.detachView();
        }
        // There is no annotation check here, so any registration of this object is undone when the
        // view goes.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public P getPresenter() {
        return presenter;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        MPermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
