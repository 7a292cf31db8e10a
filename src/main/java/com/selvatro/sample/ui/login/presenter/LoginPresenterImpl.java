/*
 * Presenter that turns each screen request into a parameter map and sends the matching service
 * call through ModelImpl.request, tying it to the view's lifecycle. Each reply is handed back
 * through a single view callback, result(tag, data), where the tag is the method's own name. A
 * reply with code 0 passes its data, a non-zero code passes null and shows the server message, and
 * a failed call passes null and shows the network toast. Every method shares the context and model
 * set in the constructor, so a view must be attached before any request is made.
 */
package com.selvatro.sample.ui.login.presenter;

import android.content.Context;

import com.selvatro.sample.R;
import com.selvatro.sample.base.ModelImpl;
import com.selvatro.sample.net.ExceptionHandle;
import com.selvatro.sample.net.ObserverResponseListener;
import com.selvatro.sample.ui.common.bean.BaseResultBean;
import com.selvatro.sample.ui.login.beans.AliAuthBean;
import com.selvatro.sample.ui.login.beans.AlipayLoginBean;
import com.selvatro.sample.ui.login.beans.AreaBean;
import com.selvatro.sample.ui.login.beans.CityBean;
import com.selvatro.sample.ui.login.beans.CodeBean;
import com.selvatro.sample.ui.login.beans.OverInfoBean;
import com.selvatro.sample.ui.login.beans.RecoverRangebean;
import com.selvatro.sample.ui.login.beans.RegisterBean;
import com.selvatro.sample.ui.login.beans.SplashADBean;
import com.selvatro.sample.utils.ApiUtils;
import com.selvatro.sample.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class LoginPresenterImpl extends ILoginPresenter.Presenter {

    /**
     * One model instance is created per presenter and handles every request below, so all calls go
     * through the same request pipeline.
     */
    private ModelImpl model;
    /**
     * Stored only to be passed to model.request on each call; the presenter keeps it for its whole
     * life.
     */
    private Context context;

    /**
     * Both fields are set here and never reassigned, so every request method can rely on them
     * being non-null once construction finishes.
     */
    public LoginPresenterImpl(Context context) {
        this.context = context;
        model = new ModelImpl();
    }

    /**
     * Sends the mobile number and type, then reports the reply under the tag "requestCodeByPhone";
     * the view uses that tag to tell this reply apart from the others.
     */
    @Override
    public void requestCodeByPhone(String mobile, String type) {
        // A new map is built per call, so parameters from one request never leak into the next; a
        // null argument is stored as a null value because HashMap accepts null values.
        Map<String,Object> map = new HashMap<>();
        map.put("mobile",mobile);
        map.put("type",type);
        // getView() is dereferenced here with no null check, so a view must have been attached when
        // any request method is called; once it is detached the request is dropped (BasePresenterImpl).
        model.request(context,ApiUtils.getApiService().requestCodeByPhone(map), true ,false,getView().bindLifecycle(), new ObserverResponseListener() {
            @Override
            public void onNext(Object t) {
                // The view can detach while the call is in flight, so each callback checks
                // getView() again before touching it.
                if (getView() != null) {
                    // The cast requires the service call to emit a CodeBean; any other type would
                    // throw ClassCastException here.
                    CodeBean baseBean = (CodeBean) t;
                    // For example, a reply with code 0 calls result("requestCodeByPhone", data),
                    // while a reply with code 5 calls result("requestCodeByPhone", null) and then
                    // toasts its msg.
                    if (baseBean != null && baseBean.getCode() == 0) {
                        getView().result("requestCodeByPhone",baseBean.getData());
                    }else if (baseBean != null && baseBean.getCode() != 0){
                        getView().result("requestCodeByPhone",null);
                        ToastUtils.showToastErrorStr(baseBean.getMsg());
                    }else{
                        ToastUtils.showToastError(R.string.network_toast);
                    }
                }
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable throwable) {
                // A failed call always reports null under the same tag, so the view can treat null
                // as "no usable data" whether the server rejected the request or the call failed.
                if (getView() != null) {
                    getView().result("requestCodeByPhone",null);
                    ToastUtils.showToastError(R.string.network_toast);
                }
            }
        });
    }

    /**
     * Sends mobile, code and password as three map entries and reports under
     * "requestRegisterByPhone"; the reply is read as a RegisterBean.
     */
    @Override
    public void requestRegisterByPhone(String mobile, String code, String password) {
        Map<String,Object> map = new HashMap<>();
        map.put("mobile",mobile);
        map.put("code",code);
        map.put("password",password);
        model.request(context,ApiUtils.getApiService().requestRegisterByPhone(map), true ,false,getView().bindLifecycle(), new ObserverResponseListener() {
            @Override
            public void onNext(Object t) {
                if (getView() != null) {
                    // The same RegisterBean type is read again in requestLoginByPhone, so both
                    // tags carry the same kind of data to the view.
                    RegisterBean baseBean = (RegisterBean) t;
                    if (baseBean != null && baseBean.getCode() == 0) {
                        getView().result("requestRegisterByPhone",baseBean.getData());
                    }else if (baseBean != null && baseBean.getCode() != 0){
                        getView().result("requestRegisterByPhone",null);
                        ToastUtils.showToastErrorStr(baseBean.getMsg());
                    }else{
                        ToastUtils.showToastError(R.string.network_toast);
                    }
                }
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable throwable) {
                if (getView() != null) {
                    getView().result("requestRegisterByPhone",null);
                    ToastUtils.showToastError(R.string.network_toast);
                }
            }
        });
    }

    /**
     * Takes no parameters and sends no map, so the service method is called with no arguments; the
     * reply is read as a CityBean under the tag "requestCity".
     */
    @Override
    public void requestCity() {
        model.request(context,ApiUtils.getApiService().requestCity(), true ,false,getView().bindLifecycle(), new ObserverResponseListener() {
            @Override
            public void onNext(Object t) {
                if (getView() != null) {
                    CityBean baseBean = (CityBean) t;
                    if (baseBean != null && baseBean.getCode() == 0) {
                        getView().result("requestCity",baseBean.getData());
                    }else if (baseBean != null && baseBean.getCode() != 0){
                        // Null is sent before the toast, so the view hears of the failure even if
                        // it ignores toasts.
                        getView().result("requestCity",null);
                        ToastUtils.showToastErrorStr(baseBean.getMsg());
                    }else{
                        ToastUtils.showToastError(R.string.network_toast);
                    }
                }
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable throwable) {
                if (getView() != null) {
                    getView().result("requestCity",null);
                    ToastUtils.showToastError(R.string.network_toast);
                }
            }
        });
    }

    /**
     * Sends adcode and keyword together and reports an AreaBean's data under
     * "requestAreaByAdcode"; both keys are sent even when an argument is null.
     */
    @Override
    public void requestAreaByAdcode(String adcode, String keyword) {
        Map<String,Object> map = new HashMap<>();
        map.put("adcode",adcode);
        map.put("keyword",keyword);
        model.request(context,ApiUtils.getApiService().requestAreaByAdcode(map), true ,false,getView().bindLifecycle(), new ObserverResponseListener() {
            @Override
            public void onNext(Object t) {
                if (getView() != null) {
                    AreaBean baseBean = (AreaBean) t;
                    if (baseBean != null && baseBean.getCode() == 0) {
                        getView().result("requestAreaByAdcode",baseBean.getData());
                    }else if (baseBean != null && baseBean.getCode() != 0){
                        getView().result("requestAreaByAdcode",null);
                        ToastUtils.showToastErrorStr(baseBean.getMsg());
                    }else{
                        ToastUtils.showToastError(R.string.network_toast);
                    }
                }
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable throwable) {
                if (getView() != null) {
                    getView().result("requestAreaByAdcode",null);
                    ToastUtils.showToastError(R.string.network_toast);
                }
            }
        });
    }

    /**
     * Packs six identifiers into one map, each key spelled as its parameter name; the reply is
     * read as an OverInfoBean and reported under "requestOverUserInfo".
     */
    @Override
    public void requestOverUserInfo(String user_type,String province_id,String city_id,String area_id,String street_id,String estate_id) {
        // Keys must match the parameter names the service expects, so renaming a key here changes
        // what the server receives.
        Map<String,Object> map = new HashMap<>();
        map.put("user_type",user_type);
        map.put("province_id",province_id);
        map.put("city_id",city_id);
        map.put("area_id",area_id);
        map.put("street_id",street_id);
        map.put("estate_id",estate_id);
        model.request(context,ApiUtils.getApiService().requestOverUserInfo(map), true ,false,getView().bindLifecycle(), new ObserverResponseListener() {
            @Override
            public void onNext(Object t) {
                if (getView() != null) {
                    OverInfoBean baseBean = (OverInfoBean) t;
                    if (baseBean != null && baseBean.getCode() == 0) {
                        getView().result("requestOverUserInfo",baseBean.getData());
                    }else if (baseBean != null && baseBean.getCode() != 0){
                        getView().result("requestOverUserInfo",null);
                        ToastUtils.showToastErrorStr(baseBean.getMsg());
                    }else{
                        ToastUtils.showToastError(R.string.network_toast);
                    }
                }
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable throwable) {
                if (getView() != null) {
                    getView().result("requestOverUserInfo",null);
                    ToastUtils.showToastError(R.string.network_toast);
                }
            }
        });
    }

    /**
     * Sends type, mobile, password and code all together in every call, whatever the type; the
     * view receives a RegisterBean's data under "requestLoginByPhone".
     */
    @Override
    public void requestLoginByPhone(String type, String mobile, String password, String code) {
        Map<String,Object> map = new HashMap<>();
        map.put("type",type);
        map.put("mobile",mobile);
        map.put("password",password);
        map.put("code",code);
        model.request(context,ApiUtils.getApiService().requestLoginByPhone(map), true ,false,getView().bindLifecycle(), new ObserverResponseListener() {
            @Override
            public void onNext(Object t) {
                if (getView() != null) {
                    // For example, a code-0 reply passes getData() on, while a non-zero code
                    // passes null and toasts getMsg() from the same bean.
                    RegisterBean baseBean = (RegisterBean) t;
                    if (baseBean != null && baseBean.getCode() == 0) {
                        getView().result("requestLoginByPhone",baseBean.getData());
                    }else if (baseBean != null && baseBean.getCode() != 0){
                        getView().result("requestLoginByPhone",null);
                        ToastUtils.showToastErrorStr(baseBean.getMsg());
                    }else{
                        ToastUtils.showToastError(R.string.network_toast);
                    }
                }
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable throwable) {
                if (getView() != null) {
                    getView().result("requestLoginByPhone",null);
                    ToastUtils.showToastError(R.string.network_toast);
                }
            }
        });
    }

    /**
     * Reports a SplashADBean's data under "requestSplashAD"; unlike most methods here it passes
     * false as the third argument to model.request.
     */
    @Override
    public void requestSplashAD() {
        model.request(context,ApiUtils.getApiService().requestSplashAD(), false ,false,getView().bindLifecycle(), new ObserverResponseListener() {
            @Override
            public void onNext(Object t) {
                if (getView() != null) {
                    SplashADBean baseBean = (SplashADBean) t;
                    if (baseBean != null && baseBean.getCode() == 0) {
                        getView().result("requestSplashAD",baseBean.getData());
                    }else if (baseBean != null && baseBean.getCode() != 0){
                        // On a non-zero code the server message is still toasted, in the same way
                        // as for the other requests.
                        getView().result("requestSplashAD",null);
                        ToastUtils.showToastErrorStr(baseBean.getMsg());
                    }else{
                        ToastUtils.showToastError(R.string.network_toast);
                    }
                }
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable throwable) {
                if (getView() != null) {
                    getView().result("requestSplashAD",null);
                    ToastUtils.showToastError(R.string.network_toast);
                }
            }
        });
    }

    /**
     * Sends a single street_id and reads the reply as a RecoverRangebean, reporting it under
     * "requestAreaListByStreetID".
     */
    @Override
    public void requestAreaListByStreetID(String street_id) {
        Map<String,Object> map = new HashMap<>();
        map.put("street_id",street_id);
        model.request(context,ApiUtils.getApiService().requestAreaListByStreetID(map), true ,false,getView().bindLifecycle(), new ObserverResponseListener() {
            @Override
            public void onNext(Object t) {
                if (getView() != null) {
                    // Because each callback casts to its own bean type, swapping the service call
                    // for another requires changing this cast to match.
                    RecoverRangebean baseBean = (RecoverRangebean) t;
                    if (baseBean != null && baseBean.getCode() == 0) {
                        getView().result("requestAreaListByStreetID",baseBean.getData());
                    }else if (baseBean != null && baseBean.getCode() != 0){
                        getView().result("requestAreaListByStreetID",null);
                        ToastUtils.showToastErrorStr(baseBean.getMsg());
                    }else{
                        ToastUtils.showToastError(R.string.network_toast);
                    }
                }
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable throwable) {
                if (getView() != null) {
                    getView().result("requestAreaListByStreetID",null);
                    ToastUtils.showToastError(R.string.network_toast);
                }
            }
        });
    }

    /**
     * Sends the estates string as one value and reads the reply as the generic BaseResultBean, so
     * the data passed to the view has that bean's data type.
     */
    @Override
    public void requestRecoverRangeByAreaIDs(String estates) {
        Map<String,Object> map = new HashMap<>();
        map.put("estates",estates);
        model.request(context,ApiUtils.getApiService().requestRecoverRangeByAreaIDs(map), true ,false,getView().bindLifecycle(), new ObserverResponseListener() {
            @Override
            public void onNext(Object t) {
                if (getView() != null) {
                    // The code check and getMsg() come from BaseResultBean here, the same members
                    // the typed beans above expose.
                    BaseResultBean baseBean = (BaseResultBean) t;
                    if (baseBean != null && baseBean.getCode() == 0) {
                        getView().result("requestRecoverRangeByAreaIDs",baseBean.getData());
                    }else if (baseBean != null && baseBean.getCode() != 0){
                        getView().result("requestRecoverRangeByAreaIDs",null);
                        ToastUtils.showToastErrorStr(baseBean.getMsg());
                    }else{
                        ToastUtils.showToastError(R.string.network_toast);
                    }
                }
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable throwable) {
                if (getView() != null) {
                    getView().result("requestRecoverRangeByAreaIDs",null);
                    ToastUtils.showToastError(R.string.network_toast);
                }
            }
        });
    }

    /**
     * Sends the auth_code and reports an AliAuthBean's data under "requestAlipayLoginAuth"; like
     * requestSplashAD, it passes false as the third argument to model.request.
     */
    @Override
    public void requestAlipayLoginAuth(String auth_code) {
        Map<String,Object> map = new HashMap<>();
        map.put("auth_code",auth_code);
        model.request(context,ApiUtils.getApiService().requestAlipayLoginAuth(map), false ,false,getView().bindLifecycle(), new ObserverResponseListener() {
            @Override
            public void onNext(Object t) {
                if (getView() != null) {
                    // A null result tells the view the auth code gave no data, whether the server
                    // refused it or the call failed.
                    AliAuthBean baseBean = (AliAuthBean) t;
                    if (baseBean != null && baseBean.getCode() == 0) {
                        getView().result("requestAlipayLoginAuth",baseBean.getData());
                    }else if (baseBean != null && baseBean.getCode() != 0){
                        getView().result("requestAlipayLoginAuth",null);
                        ToastUtils.showToastErrorStr(baseBean.getMsg());
                    }else{
                        ToastUtils.showToastError(R.string.network_toast);
                    }
                }
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable throwable) {
                if (getView() != null) {
                    getView().result("requestAlipayLoginAuth",null);
                    ToastUtils.showToastError(R.string.network_toast);
                }
            }
        });
    }

    /**
     * Takes no parameters; the reply is read as an AlipayLoginBean and reported under
     * "requestAlipayTarget", which the view must match as a string.
     */
    @Override
    public void requestAlipayTarget() {
        model.request(context,ApiUtils.getApiService().requestAlipayTarget(), true ,false,getView().bindLifecycle(), new ObserverResponseListener() {
            @Override
            public void onNext(Object t) {
                if (getView() != null) {
                    // The tag strings are plain literals rather than shared constants, so a view
                    // that switches on them breaks silently if either side is renamed.
                    AlipayLoginBean baseBean = (AlipayLoginBean) t;
                    if (baseBean != null && baseBean.getCode() == 0) {
                        getView().result("requestAlipayTarget",baseBean.getData());
                    }else if (baseBean != null && baseBean.getCode() != 0){
                        getView().result("requestAlipayTarget",null);
                        ToastUtils.showToastErrorStr(baseBean.getMsg());
                    }else{
                        ToastUtils.showToastError(R.string.network_toast);
                    }
                }
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable throwable) {
                // The tag is the same on success and failure, so the view's handling for
                // "requestAlipayTarget" must accept null data.
                if (getView() != null) {
                    getView().result("requestAlipayTarget",null);
                    ToastUtils.showToastError(R.string.network_toast);
                }
            }
        });
    }
}
