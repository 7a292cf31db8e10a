/*
 * Keeps the Context it is given and a new ModelImpl; requestAreaData has an empty body, so a call
 * to it does nothing.
 */
package com.selvatro.sample.ui.common.presenter;

import android.content.Context;

import com.selvatro.sample.base.ModelImpl;

public class CityPresenterImpl  extends ICityPresenter.Presenter {

    private ModelImpl model;
    private Context context;

    public CityPresenterImpl(Context context) {
        this.context = context;
        this.model = new ModelImpl();
    }

    @Override
    public void requestAreaData(String areaId) {
    }
}
