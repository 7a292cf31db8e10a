/*
 * Gives each screen the same setup and teardown order. onCreate pushes the activity onto the
 * ActivitiesManager stack, inflates the layout, attaches the presenter's view and registers for
 * events, and only then calls init(), so init() finds all of these in place. onDestroy undoes
 * them: it detaches the view, unregisters and removes the activity from the stack. Touch handling
 * runs before any child view sees an event, and downX and swiping carry one swipe gesture's state
 * from DOWN through MOVE to UP.
 */
package com.selvatro.sample.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.selvatro.sample.utils.ActivitiesManager;
import com.selvatro.sample.utils.MPermissionUtils;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import org.greenrobot.eventbus.EventBus;

import lib.view.eventbus.BindEventBus;

/**
 * Screen base: sets the content view from getLayoutId(), creates the presenter and attaches the
 * view (detached again on destroy), registers classes marked @BindEventBus with EventBus, keeps
 * the ActivitiesManager stack, hands permission results to MPermissionUtils, offers swipe-back
 * from the left edge, and calls init() last.
 */
public abstract class BaseActivity<V extends IBasePresenter, P extends BasePresenterImpl<V>> extends RxAppCompatActivity {

    /**
     * Set to this activity in onCreate, for subclasses that need an Activity reference.
     */
    protected Activity mContext;
    private P presenter;
    private boolean swipeBackEnable = true;
    /**
     * X of the current gesture's ACTION_DOWN when it landed in the left edge strip. It is -1 when
     * the gesture started elsewhere and again after UP or CANCEL.
     */
    private float downX = -1;
    /**
     * True from the move that passes the touch slop until UP or CANCEL. While it is set, moves and
     * the release are consumed here.
     */
    private boolean swiping;

    public abstract int getLayoutId();

    public abstract P createPresenter();

    public abstract V createView();

    public abstract void init();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        ActivitiesManager.getInstance().addActivity(this);
        setContentView(getLayoutId());
        presenter = createPresenter();
        // createPresenter may return null, as WebViewActivity's does. Then no view is attached and
        // getPresenter returns null.
        if (presenter != null) {
            presenter.attachView(createView());
        }
        // onDestroy makes the same check, so a registration here is always matched by an
        // unregister.
        if (getClass().isAnnotationPresent(BindEventBus.class)) {
            EventBus.getDefault().register(this);
        }
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
        if (getClass().isAnnotationPresent(BindEventBus.class)) {
            EventBus.getDefault().unregister(this);
        }
        ActivitiesManager.getInstance().removeActivity(this);
    }

    public P getPresenter() {
        return presenter;
    }

    public void finishActivity() {
        finish();
    }

    public void setSwipeBackEnable(boolean enable) {
        swipeBackEnable = enable;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        MPermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Swipe-back: a drag that starts at the left edge moves the content with the finger and
     * finishes the screen when released past a third of its width.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (swipeBackEnable) {
            View content = findViewById(android.R.id.content);
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // Example: at density 2.0 the edge strip is 48 px wide. A down at x=30 arms
                    // the swipe with downX=30, while a down at x=60 sets -1.
                    downX = ev.getX() < 24 * getResources().getDisplayMetrics().density ? ev.getX() : -1;
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dx = ev.getX() - downX;
                    // The downX >= 0 test stops a gesture that began outside the strip from ever
                    // swiping. The ACTION_CANCEL copy then tells the child views to drop the
                    // gesture they had started, so a button or list under the finger does not also
                    // react.
                    if (downX >= 0 && !swiping && dx > ViewConfiguration.get(this).getScaledTouchSlop()) {
                        swiping = true;
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    }
                    if (swiping) {
                        // Clamping at 0 keeps the content from moving left of its place when the
                        // finger goes back past the start. Returning true keeps later moves away
                        // from the children.
                        content.setTranslationX(Math.max(0, dx));
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    downX = -1;
                    if (swiping) {
                        swiping = false;
                        // Example: for content 1080 px wide the threshold is 360 px. A release at
                        // translation 400 finishes the screen, and one at 300 snaps the content
                        // back to 0.
                        if (content.getTranslationX() > content.getWidth() / 3f) {
                            finishActivity();
                        } else {
                            content.setTranslationX(0);
                        }
                        return true;
                    }
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
