/*
 * Turns each home-screen action into one network call and reports its outcome to the attached view
 * through a single callback, result(tag, data), where the tag is the name of the presenter method
 * that started the call. Every method builds an optional parameter map and hands the service call
 * to the shared ModelImpl, together with the context and the view's lifecycle binding. It also
 * supplies a listener that unwraps the typed reply bean. A reply with code 0 passes its data on,
 * while a non-zero code or a transport error passes null and shows a toast.
 */
package com.selvatro.sample.ui.home.presenter;

import android.content.Context;

import com.selvatro.sample.R;
import com.selvatro.sample.base.ModelImpl;
import com.selvatro.sample.net.ExceptionHandle;
import com.selvatro.sample.net.ObserverResponseListener;
import com.selvatro.sample.ui.home.bean.EnterOutAccountBean;
import com.selvatro.sample.ui.home.bean.EnterOutAccountListBean;
import com.selvatro.sample.ui.home.bean.ExchangeBean;
import com.selvatro.sample.ui.home.bean.ExchangePayBean;
import com.selvatro.sample.ui.home.bean.HomeDataBean;
import com.selvatro.sample.ui.home.bean.RankListDataBean;
import com.selvatro.sample.ui.home.bean.RechargeRecordBean;
import com.selvatro.sample.ui.my.beans.IntegralBean;
import com.selvatro.sample.ui.my.beans.UserInfoBean;
import com.selvatro.sample.utils.ApiUtils;
import com.selvatro.sample.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * All replies go to the view type fixed by IHomePresenter.Presenter, whose only callback is
 * result(type, result), so every outcome is told apart by its string tag.
 */
public class HomePresenterImpl extends IHomePresenter.Presenter {
    /**
     * Passed unchanged as the first argument to every model.request call and kept for the
     * presenter's whole lifetime.
     */
    private Context context;
    /**
     * One ModelImpl built in the constructor and reused by every request this presenter makes.
     */
    private ModelImpl model;

    /**
     * Creates the model eagerly, so each request method can use it without a null check.
     */
    public HomePresenterImpl(Context context) {
        this.context = context;
        model = new ModelImpl();
    }

    /**
     * Takes no parameters, so the service call carries no map; results arrive under the tag
     * "requestHomeData".
     */
    @Override
    public void requestHomeData() {
        // getView() is called here without a null check, so a request must not be started before a
        // view is attached; after detachment the request is dropped (BasePresenterImpl). The null
        // checks inside the callbacks guard the replies.
        model.request(this.context, ApiUtils.getApiService().requestHomeData(), false, false, getView().bindLifecycle(), new ObserverResponseListener() {
            // o is cast straight to HomeDataBean, so this service call must emit that type, or the
            // cast throws ClassCastException before any check runs.
            @Override
            public void onNext(Object o) {
                // The view may have been detached while the request was in flight; this check
                // keeps a late reply from touching it.
                if (getView() != null) {
                    HomeDataBean homeDataBean = (HomeDataBean) o;
                    // A code of 0 is the only value treated as success; the data payload is
                    // forwarded as it is, even when it is null.
                    if (homeDataBean != null && homeDataBean.getCode() == 0) {
                        getView().result("requestHomeData", homeDataBean.getData());
                    } else if (homeDataBean != null && homeDataBean.getCode() != 0) {
                        // On a non-zero code the view first gets null under the same tag, then the
                        // server's msg text is shown; for example code 1 with msg "x" gives
                        // result("requestHomeData", null) followed by a toast of "x".
                        getView().result("requestHomeData", null);
                        ToastUtils.showToastErrorStr(homeDataBean.getMsg());
                    } else {
                        // Reached only when the reply itself is null; unlike the other branches,
                        // no result call reaches the view here, only the generic network toast.
                        ToastUtils.showToastError(R.string.network_toast);
                    }
                }
            }

            // The exception is not inspected: whatever its cause, the view gets null under the tag
            // and then the fixed network_toast message.
            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                if (getView() != null) {
                    getView().result("requestHomeData", null);
                    ToastUtils.showToastError(R.string.network_toast);
                }
            }
        });
    }

    @Override
    public void requestAreaRankSort(int page) {
        // A fresh map is built for each call, so two requests never share parameters; page is
        // boxed to Integer, e.g. page 3 sends {"page": 3}.
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        model.request(this.context, ApiUtils.getApiService().requestAreaRankSort(params), false, false, getView().bindLifecycle(), new ObserverResponseListener() {
            @Override
            public void onNext(Object o) {
                if (getView() != null) {
                    // The rank reply is read as RankListDataBean and its data delivered under
                    // "requestAreaRankSort".
                    RankListDataBean rankListDataBean = (RankListDataBean) o;
                    if (rankListDataBean != null && rankListDataBean.getCode() == 0) {
                        getView().result("requestAreaRankSort", rankListDataBean.getData());
                    } else if (rankListDataBean != null && rankListDataBean.getCode() != 0) {
                        getView().result("requestAreaRankSort", null);
                        ToastUtils.showToastErrorStr(rankListDataBean.getMsg());
                    } else {
                        ToastUtils.showToastError(R.string.network_toast);
                    }
                }
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                if (getView() != null) {
                    getView().result("requestAreaRankSort", null);
                    ToastUtils.showToastError(R.string.network_toast);
                }
            }
        });
    }

    @Override
    public void requestExchange() {
        // No parameters; the reply is an ExchangeBean whose data goes to the view under
        // "requestExchange".
        model.request(this.context, ApiUtils.getApiService().requestExchange(), false, false, getView().bindLifecycle(), new ObserverResponseListener() {
            @Override
            public void onNext(Object o) {
                if (getView() != null) {
                    ExchangeBean exchangeBean = (ExchangeBean) o;
                    if (exchangeBean != null && exchangeBean.getCode() == 0) {
                        getView().result("requestExchange", exchangeBean.getData());
                    } else if (exchangeBean != null && exchangeBean.getCode() != 0) {
                        getView().result("requestExchange", null);
                        ToastUtils.showToastErrorStr(exchangeBean.getMsg());
                    } else {
                        ToastUtils.showToastError(R.string.network_toast);
                    }
                }
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                if (getView() != null) {
                    getView().result("requestExchange", null);
                    ToastUtils.showToastError(R.string.network_toast);
                }
            }
        });
    }

    @Override
    public void requestPayForExchange(int recharge_type, String money, String low_money) {
        // money and low_money are sent as the strings the caller passes, with no parsing or
        // checking here; e.g. (1, "100", "50") sends {"recharge_type": 1, "money": "100",
        // "low_money": "50"}.
        Map<String, Object> params = new HashMap<>();
        params.put("recharge_type", recharge_type);
        params.put("money", money);
        params.put("low_money", low_money);
        model.request(this.context, ApiUtils.getApiService().requestPayForExchange(params), false, false, getView().bindLifecycle(), new ObserverResponseListener() {
            @Override
            public void onNext(Object o) {
                // The qualified HomePresenterImpl.this form names the presenter's own getView(),
                // the same view that the other listeners check.
                if (HomePresenterImpl.this.getView() != null) {
                    ExchangePayBean exchangePayBean = (ExchangePayBean) o;
                    if (exchangePayBean != null && exchangePayBean.getCode() == 0) {
                        HomePresenterImpl.this.getView().result("requestPayForExchange", exchangePayBean.getData());
                    } else if (exchangePayBean != null && exchangePayBean.getCode() != 0) {
                        HomePresenterImpl.this.getView().result("requestPayForExchange", null);
                        ToastUtils.showToastErrorStr(exchangePayBean.getMsg());
                    } else {
                        ToastUtils.showToastError(R.string.network_toast);
                    }
                }
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                if (HomePresenterImpl.this.getView() != null) {
                    HomePresenterImpl.this.getView().result("requestPayForExchange", null);
                    ToastUtils.showToastError(R.string.network_toast);
                }
            }
        });
    }

    @Override
    public void requestExchangeLog(int page) {
        // Only the page number is sent, e.g. page 1 gives {"page": 1}.
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        model.request(this.context, ApiUtils.getApiService().requestExchangeLog(params), false, false, getView().bindLifecycle(), new ObserverResponseListener() {
            @Override
            public void onNext(Object o) {
                if (getView() != null) {
                    // The log reply is read as RechargeRecordBean and delivered under
                    // "requestExchangeLog".
                    RechargeRecordBean recharRecordBean = (RechargeRecordBean) o;
                    if (recharRecordBean != null && recharRecordBean.getCode() == 0) {
                        getView().result("requestExchangeLog", recharRecordBean.getData());
                    } else if (recharRecordBean != null && recharRecordBean.getCode() != 0) {
                        getView().result("requestExchangeLog", null);
                        ToastUtils.showToastErrorStr(recharRecordBean.getMsg());
                    } else {
                        ToastUtils.showToastError(R.string.network_toast);
                    }
                }
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                if (getView() != null) {
                    getView().result("requestExchangeLog", null);
                    ToastUtils.showToastError(R.string.network_toast);
                }
            }
        });
    }

    @Override
    public void requestEnterAccount(int page, String limit) {
        // limit is a String and goes into the map unchanged next to the Integer page, e.g. (2,
        // "20") sends {"page": 2, "limit": "20"}.
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("limit", limit);
        model.request(this.context, ApiUtils.getApiService().requestEnterAccount(params), false, false, getView().bindLifecycle(), new ObserverResponseListener() {
            @Override
            public void onNext(Object o) {
                if (getView() != null) {
                    // Incoming and outgoing transfers share EnterOutAccountBean; the view tells
                    // them apart only by the tags "requestEnterAccount" and "requestOutAccount".
                    EnterOutAccountBean enterAccountBean = (EnterOutAccountBean) o;
                    if (enterAccountBean != null && enterAccountBean.getCode() == 0) {
                        getView().result("requestEnterAccount", enterAccountBean.getData());
                    } else if (enterAccountBean != null && enterAccountBean.getCode() != 0) {
                        getView().result("requestEnterAccount", null);
                        ToastUtils.showToastErrorStr(enterAccountBean.getMsg());
                    } else {
                        ToastUtils.showToastError(R.string.network_toast);
                    }
                }
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                if (getView() != null) {
                    getView().result("requestEnterAccount", null);
                    ToastUtils.showToastError(R.string.network_toast);
                }
            }
        });
    }

    @Override
    public void requestOutAccount(int page, String limit) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("limit", limit);
        // Same parameters and bean type as requestEnterAccount, but a different service call and
        // tag.
        model.request(this.context, ApiUtils.getApiService().requestOutAccount(params), false, false, getView().bindLifecycle(), new ObserverResponseListener() {
            @Override
            public void onNext(Object o) {
                if (getView() != null) {
                    EnterOutAccountBean outAccountBean = (EnterOutAccountBean) o;
                    if (outAccountBean != null && outAccountBean.getCode() == 0) {
                        getView().result("requestOutAccount", outAccountBean.getData());
                    } else if (outAccountBean != null && outAccountBean.getCode() != 0) {
                        getView().result("requestOutAccount", null);
                        ToastUtils.showToastErrorStr(outAccountBean.getMsg());
                    } else {
                        ToastUtils.showToastError(R.string.network_toast);
                    }
                }
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                if (getView() != null) {
                    getView().result("requestOutAccount", null);
                    ToastUtils.showToastError(R.string.network_toast);
                }
            }
        });
    }

    @Override
    public void requestEnterAccountList(int page, String limit) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("limit", limit);
        // The list variants use EnterOutAccountListBean, a separate reply type from the two
        // non-list transfer calls.
        model.request(this.context, ApiUtils.getApiService().requestEnterAccountList(params), false, false, getView().bindLifecycle(), new ObserverResponseListener() {
            @Override
            public void onNext(Object o) {
                if (getView() != null) {
                    EnterOutAccountListBean enterAccountBean = (EnterOutAccountListBean) o;
                    if (enterAccountBean != null && enterAccountBean.getCode() == 0) {
                        getView().result("requestEnterAccountList", enterAccountBean.getData());
                    } else if (enterAccountBean != null && enterAccountBean.getCode() != 0) {
                        getView().result("requestEnterAccountList", null);
                        ToastUtils.showToastErrorStr(enterAccountBean.getMsg());
                    } else {
                        ToastUtils.showToastError(R.string.network_toast);
                    }
                }
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                if (getView() != null) {
                    getView().result("requestEnterAccountList", null);
                    ToastUtils.showToastError(R.string.network_toast);
                }
            }
        });
    }

    @Override
    public void requestOutAccountList(int page, String limit) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("limit", limit);
        // Mirrors requestEnterAccountList, using the outgoing service call and the tag
        // "requestOutAccountList".
        model.request(this.context, ApiUtils.getApiService().requestOutAccountList(params), false, false, getView().bindLifecycle(), new ObserverResponseListener() {
            @Override
            public void onNext(Object o) {
                if (getView() != null) {
                    EnterOutAccountListBean outAccountBean = (EnterOutAccountListBean) o;
                    if (outAccountBean != null && outAccountBean.getCode() == 0) {
                        getView().result("requestOutAccountList", outAccountBean.getData());
                    } else if (outAccountBean != null && outAccountBean.getCode() != 0) {
                        getView().result("requestOutAccountList", null);
                        ToastUtils.showToastErrorStr(outAccountBean.getMsg());
                    } else {
                        ToastUtils.showToastError(R.string.network_toast);
                    }
                }
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                if (getView() != null) {
                    getView().result("requestOutAccountList", null);
                    ToastUtils.showToastError(R.string.network_toast);
                }
            }
        });
    }

    @Override
    public void requestIntegralList(int page) {
        // Both requestIntegralList overloads call the same service method and report under the
        // same tag, so the view cannot tell from the tag alone which overload produced a result.
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        model.request(this.context, ApiUtils.getApiService().requestIntegralList(params), false, false, getView().bindLifecycle(), new ObserverResponseListener() {
            @Override
            public void onNext(Object o) {
                if (getView() != null) {
                    // IntegralBean is the reply type for both overloads.
                    IntegralBean integralBean = (IntegralBean) o;
                    if (integralBean != null && integralBean.getCode() == 0) {
                        getView().result("requestIntegralList", integralBean.getData());
                    } else if (integralBean != null && integralBean.getCode() != 0) {
                        getView().result("requestIntegralList", null);
                        ToastUtils.showToastErrorStr(integralBean.getMsg());
                    } else {
                        ToastUtils.showToastError(R.string.network_toast);
                    }
                }
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                if (getView() != null) {
                    getView().result("requestIntegralList", null);
                    ToastUtils.showToastError(R.string.network_toast);
                }
            }
        });
    }

    @Override
    public void requestIntegralList(int page, int type) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        // This is the only difference from the one-argument overload, e.g. (1, 2) sends {"page":
        // 1, "type": 2}, while the other form leaves the key out entirely.
        params.put("type", type);
        model.request(this.context, ApiUtils.getApiService().requestIntegralList(params), false, false, getView().bindLifecycle(), new ObserverResponseListener() {
            @Override
            public void onNext(Object o) {
                if (getView() != null) {
                    IntegralBean integralBean = (IntegralBean) o;
                    if (integralBean != null && integralBean.getCode() == 0) {
                        getView().result("requestIntegralList", integralBean.getData());
                    } else if (integralBean != null && integralBean.getCode() != 0) {
                        getView().result("requestIntegralList", null);
                        ToastUtils.showToastErrorStr(integralBean.getMsg());
                    } else {
                        ToastUtils.showToastError(R.string.network_toast);
                    }
                }
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                if (getView() != null) {
                    getView().result("requestIntegralList", null);
                    ToastUtils.showToastError(R.string.network_toast);
                }
            }
        });
    }

    @Override
    public void requestUserInfo() {
        // No parameters; UserInfoBean's data goes to the view under "requestUserInfo", or null on
        // failure.
        model.request(this.context, ApiUtils.getApiService().requestUserInfo(), false, false, getView().bindLifecycle(), new ObserverResponseListener() {
            @Override
            public void onNext(Object o) {
                if (getView() != null) {
                    UserInfoBean userInfoBean = (UserInfoBean) o;
                    if (userInfoBean != null && userInfoBean.getCode() == 0) {
                        getView().result("requestUserInfo", userInfoBean.getData());
                    } else if (userInfoBean != null && userInfoBean.getCode() != 0) {
                        getView().result("requestUserInfo", null);
                        ToastUtils.showToastErrorStr(userInfoBean.getMsg());
                    } else {
                        ToastUtils.showToastError(R.string.network_toast);
                    }
                }
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                if (getView() != null) {
                    getView().result("requestUserInfo", null);
                    ToastUtils.showToastError(R.string.network_toast);
                }
            }
        });
    }
}
