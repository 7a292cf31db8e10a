/*
 * Pairs a view contract, which receives each result as an action name plus an untyped object, with
 * an abstract presenter that must implement requestAreaData.
 */
package com.selvatro.sample.ui.common.presenter;

import com.selvatro.sample.base.BasePresenterImpl;
import com.selvatro.sample.base.IBasePresenter;

public interface ICityPresenter {

    interface View extends IBasePresenter {
        void result(String action, Object result);
    }

    abstract class Presenter extends BasePresenterImpl<ICityPresenter.View> {
        public abstract void requestAreaData(String areaId);
    }
}
