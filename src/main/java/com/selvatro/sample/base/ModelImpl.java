package com.selvatro.sample.base;

import android.content.Context;

import com.selvatro.sample.net.ExceptionHandle;
import com.selvatro.sample.net.ObserverResponseListener;
import com.selvatro.sample.views.sweet.SweetAlertDialog;
import com.selvatro.sample.views.sweet.SweetDialogUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs one API call: subscribes off the main thread, delivers on it, ends with the screen's
 * lifecycle, optionally shows a loading dialog meanwhile, and hands the response bean to onNext or
 * the failure, mapped by ExceptionHandle, to onError. A request with no transformer comes from a
 * closed screen (BasePresenterImpl.detachView) and is dropped.
 */
public class ModelImpl {

    @SuppressWarnings("unchecked")
    public void request(Context context, Observable observable, boolean isDialog, boolean cancelable,
                        ObservableTransformer transformer, final ObserverResponseListener listener) {
        // A detached view's bindLifecycle() returns null, so nothing is subscribed and no dialog
        // is shown.
        if (transformer == null) {
            return;
        }
        // Shown before subscribing, on the caller's thread, so the context must be one that can
        // show a dialog.
        final SweetAlertDialog dialog = isDialog ? SweetDialogUtils.showDialogProgress(context) : null;
        if (dialog != null) {
            dialog.setCancelable(cancelable);
        }
        // Work runs on io and results arrive on the main thread. The lifecycle transformer is
        // applied after observeOn, so it governs delivery to the listener.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(transformer)
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Object o) {
                        listener.onNext(o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismiss();
                        // Every failure goes through ExceptionHandle, so the listener always
                        // receives a ResponeThrowable.
                        listener.onError(ExceptionHandle.handleException(e));
                    }

                    @Override
                    public void onComplete() {
                        // The dialog is closed only on complete or error, not per item.
                        dismiss();
                    }

                    private void dismiss() {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                });
    }
}
