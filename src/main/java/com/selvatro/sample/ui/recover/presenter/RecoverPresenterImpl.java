/*
 * Turns each recycling screen action into one network call through ModelImpl and reports the
 * outcome back to the attached view through a single result(method, data) callback, with the
 * method name as the first argument. Every request method follows the same path: it builds a
 * parameter map, or multipart parts for image upload, takes the Retrofit-style call from
 * ApiUtils.getApiService(), and hands it to model.request together with the view's lifecycle
 * binding and a listener. That listener casts the response to the bean type for that endpoint and
 * branches on its code. The context and model fields are shared by every request, and the class
 * keeps no other state between calls.
 */
package com.selvatro.sample.ui.recover.presenter;

import android.content.Context;

import com.selvatro.sample.R;
import com.selvatro.sample.base.ModelImpl;
import com.selvatro.sample.net.ExceptionHandle;
import com.selvatro.sample.net.ObserverResponseListener;
import com.selvatro.sample.ui.common.bean.BaseHandlerBean;
import com.selvatro.sample.ui.my.beans.UploadImageBean;
import com.selvatro.sample.ui.recover.bean.FamilyRecordBean;
import com.selvatro.sample.ui.recover.bean.FamilyRecordDetailBean;
import com.selvatro.sample.ui.recover.bean.HSGoRecoverBean;
import com.selvatro.sample.ui.recover.bean.HSOrderGetBean;
import com.selvatro.sample.ui.recover.bean.HSOrderListBean;
import com.selvatro.sample.ui.recover.bean.RecoverListBean;
import com.selvatro.sample.ui.recover.bean.RecoverSubmitBean;
import com.selvatro.sample.utils.ApiUtils;
import com.selvatro.sample.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * The view should switch on the method string it receives, because several requests deliver
 * different payload types through the same result callback, and every failure delivers null.
 */
public class RecoverPresenterImpl extends IRecoverPresenter.Presenter {
    /**
     * Held only so it can be passed as the first argument of each model.request call; this class
     * never reads it.
     */
    private Context context;
    /**
     * Created once in the constructor, so every request from this presenter goes through the same
     * ModelImpl instance.
     */
    private ModelImpl model;

    public RecoverPresenterImpl(Context context) {
        this.context = context;
        this.model = new ModelImpl();
    }

    @Override
    public void requestUploadPicture(List<File> files) {
        /**
         * 将 files 文件进行处理，将其存放于 多个 part 中去，用于 okhttp 多文件上传的 请求
         * 重点一下： part 的 名字， 要和 服务器 接口 提供 保持一致 file || file[]
         */
        List<MultipartBody.Part> part = filesToMultipartBodyParts(files);
        // The third argument is true here and in submit and family detail only; the other requests
        // pass false. getView() is used without a null check; after the view is detached it is
        // BasePresenterImpl's closed stand-in, so the request is dropped before it is made.
        model.request(context, ApiUtils.getApiService().requestUploadPicture(part), true, false, getView().bindLifecycle(), new ObserverResponseListener() {
            @Override
            public void onNext(Object response) {
                // The response can arrive after the view has gone, so both the result and the
                // toast are skipped when getView() returns null; the same check opens every onNext
                // and onError below.
                if (getView() != null) {
                    UploadImageBean bean = (UploadImageBean) response;
                    // Three outcomes are possible. Code 0 passes getData() to the view. Any other
                    // code passes null and shows the server's msg text. A null bean shows only the
                    // generic network toast and never calls result, so a view waiting on that
                    // callback gets no answer in that case.
                    if (bean != null && bean.getCode() == 0) {
                        getView().result("requestUploadPicture", bean.getData());
                    } else if (bean != null && bean.getCode() != 0) {
                        getView().result("requestUploadPicture", null);
                        ToastUtils.showToastErrorStr(bean.getMsg());
                    } else {
                        ToastUtils.showToastError(R.string.network_toast);
                    }
                }
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                if (getView() != null) {
                    // Transport or parse errors always report null under the same method name as a
                    // server-side failure, so the view cannot tell the two apart; only the toast
                    // text differs.
                    getView().result("requestUploadPicture", null);
                    ToastUtils.showToastError(R.string.network_toast);
                }
            }
        });
    }

    /**
     * 将 File 转换成 MultipartBody.Part
     */
    private List<MultipartBody.Part> filesToMultipartBodyParts(List<File> files) {
        // The list is sized to the input. An empty file list gives an empty part list, and a null
        // list throws a NullPointerException at files.size() before any request is built.
        List<MultipartBody.Part> parts = new ArrayList<>(files.size());
        for (File file : files) {
            // Every file is labelled image/jpeg whatever its real format or extension, because the
            // type string is fixed rather than read from the file.
            RequestBody requestBody = RequestBody.create(
                    MediaType.parse("image/jpeg"),
                    file
            );
            // Each part uses the same form field name "file" and keeps the file's own name. For
            // example, [a.jpg, b.png] becomes two parts, file=a.jpg and file=b.png, both typed
            // image/jpeg.
            MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
            parts.add(part);
        }
        return parts;
    }

    @Override
    public void requestRecycleList(int index) {
        // The page number is sent under the key "index", unlike the family and HS lists below,
        // which use "page".
        Map<String, Object> map = new HashMap<>();
        // The int is autoboxed into the Object-valued map, so the value is an Integer, not a
        // string.
        map.put("index", index);

        model.request(context, ApiUtils.getApiService().requestRecycleList(map), false, false, getView().bindLifecycle(), new ObserverResponseListener() {
            @Override
            public void onNext(Object response) {
                if (getView() != null) {
                    RecoverListBean bean = (RecoverListBean) response;
                    if (bean != null && bean.getCode() == 0) {
                        getView().result("requestRecycleList", bean.getData());
                    } else if (bean != null && bean.getCode() != 0) {
                        getView().result("requestRecycleList", null);
                        ToastUtils.showToastErrorStr(bean.getMsg());
                    } else {
                        ToastUtils.showToastError(R.string.network_toast);
                    }
                }
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                if (getView() != null) {
                    getView().result("requestRecycleList", null);
                    ToastUtils.showToastError(R.string.network_toast);
                }
            }
        });
    }

    @Override
    public void requestRecycleSubmit(List<String> recycle_category_id, List<String> recycle_options_id, List<String> recycle_type, List<String> weight, String imgs, String door_sign, String appointment_time, String mobile, List<String> fill_memo, String recycle_remark) {
        // Four arguments are Lists and go into the map as List values. HashMap accepts null, so a
        // null argument becomes a key with a null value rather than being left out.
        Map<String, Object> map = new HashMap<>();
        map.put("recycle_category_id", recycle_category_id);
        map.put("recycle_options_id", recycle_options_id);
        map.put("recycle_type", recycle_type);
        map.put("weight", weight);
        map.put("imgs", imgs);
        map.put("door_sign", door_sign);
        map.put("appointment_time", appointment_time);
        map.put("mobile", mobile);
        map.put("fill_memo", fill_memo);
        map.put("recycle_remark", recycle_remark);
        // This call passes true as its third argument to model.request, as the upload does.
        model.request(context, ApiUtils.getApiService().requestRecycleSubmit(map), true, false, getView().bindLifecycle(), new ObserverResponseListener() {
            @Override
            public void onNext(Object response) {
                if (getView() != null) {
                    RecoverSubmitBean bean = (RecoverSubmitBean) response;
                    if (bean != null && bean.getCode() == 0) {
                        // On success the view receives the RecoverSubmitBean's data under
                        // "requestRecycleSubmit"; on any failure it receives null under that same
                        // key.
                        getView().result("requestRecycleSubmit", bean.getData());
                    } else if (bean != null && bean.getCode() != 0) {
                        getView().result("requestRecycleSubmit", null);
                        ToastUtils.showToastErrorStr(bean.getMsg());
                    } else {
                        ToastUtils.showToastError(R.string.network_toast);
                    }
                }
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                if (getView() != null) {
                    getView().result("requestRecycleSubmit", null);
                    ToastUtils.showToastError(R.string.network_toast);
                }
            }
        });
    }

    @Override
    public void requestRecycleFamilyOrderList(int page) {
        Map<String, Object> map = new HashMap<>();
        // The family order list is paged by "page" alone, with no type filter.
        map.put("page", page);
        model.request(context, ApiUtils.getApiService().requestRecycleFamilyOrderList(map), false, false, getView().bindLifecycle(), new ObserverResponseListener() {
            @Override
            public void onNext(Object response) {
                if (getView() != null) {
                    FamilyRecordBean bean = (FamilyRecordBean) response;
                    if (bean != null && bean.getCode() == 0) {
                        getView().result("requestRecycleFamilyOrderList", bean.getData());
                    } else if (bean != null && bean.getCode() != 0) {
                        getView().result("requestRecycleFamilyOrderList", null);
                        ToastUtils.showToastErrorStr(bean.getMsg());
                    } else {
                        ToastUtils.showToastError(R.string.network_toast);
                    }
                }
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                if (getView() != null) {
                    getView().result("requestRecycleFamilyOrderList", null);
                    ToastUtils.showToastError(R.string.network_toast);
                }
            }
        });
    }

    @Override
    public void requestRecycleFamilyOrderDetailBySN(String recycle_sn) {
        Map<String, Object> map = new HashMap<>();
        map.put("recycle_sn", recycle_sn);
        // The family detail lookup by recycle_sn also passes true as its third argument, while the
        // HS lookup below passes false.
        model.request(context, ApiUtils.getApiService().requestRecycleFamilyOrderDetailBySN(map), true, false, getView().bindLifecycle(), new ObserverResponseListener() {
            @Override
            public void onNext(Object response) {
                if (getView() != null) {
                    FamilyRecordDetailBean bean = (FamilyRecordDetailBean) response;
                    if (bean != null && bean.getCode() == 0) {
                        getView().result("requestRecycleFamilyOrderDetailBySN", bean.getData());
                    } else if (bean != null && bean.getCode() != 0) {
                        getView().result("requestRecycleFamilyOrderDetailBySN", null);
                        ToastUtils.showToastErrorStr(bean.getMsg());
                    } else {
                        ToastUtils.showToastError(R.string.network_toast);
                    }
                }
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                if (getView() != null) {
                    getView().result("requestRecycleFamilyOrderDetailBySN", null);
                    ToastUtils.showToastError(R.string.network_toast);
                }
            }
        });
    }

    @Override
    public void requestRecycleHSOrderList(int page, int typeindex) {
        Map<String, Object> map = new HashMap<>();
        // Both values go in as Integers. Page and typeindex are sent together, so a view that
        // switches tabs must call again with the new typeindex.
        map.put("page", page);
        map.put("typeindex", typeindex);
        model.request(context, ApiUtils.getApiService().requestRecycleHSOrderList(map), false, false, getView().bindLifecycle(), new ObserverResponseListener() {
            @Override
            public void onNext(Object response) {
                if (getView() != null) {
                    HSOrderListBean bean = (HSOrderListBean) response;
                    if (bean != null && bean.getCode() == 0) {
                        getView().result("requestRecycleHSOrderList", bean.getData());
                    } else if (bean != null && bean.getCode() != 0) {
                        getView().result("requestRecycleHSOrderList", null);
                        ToastUtils.showToastErrorStr(bean.getMsg());
                    } else {
                        ToastUtils.showToastError(R.string.network_toast);
                    }
                }
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                if (getView() != null) {
                    getView().result("requestRecycleHSOrderList", null);
                    ToastUtils.showToastError(R.string.network_toast);
                }
            }
        });
    }

    @Override
    public void requestRecycleHSOrderGetBySN(String recycle_sn) {
        Map<String, Object> map = new HashMap<>();
        map.put("recycle_sn", recycle_sn);
        // A single recycle_sn is the only parameter; the same one-key map is built for get, HS
        // cancel, go, and cancel.
        model.request(context, ApiUtils.getApiService().requestRecycleHSOrderGetBySN(map), false, false, getView().bindLifecycle(), new ObserverResponseListener() {
            @Override
            public void onNext(Object response) {
                if (getView() != null) {
                    HSOrderGetBean bean = (HSOrderGetBean) response;
                    if (bean != null && bean.getCode() == 0) {
                        getView().result("requestRecycleHSOrderGetBySN", bean.getData());
                    } else if (bean != null && bean.getCode() != 0) {
                        getView().result("requestRecycleHSOrderGetBySN", null);
                        ToastUtils.showToastErrorStr(bean.getMsg());
                    } else {
                        ToastUtils.showToastError(R.string.network_toast);
                    }
                }
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                if (getView() != null) {
                    getView().result("requestRecycleHSOrderGetBySN", null);
                    ToastUtils.showToastError(R.string.network_toast);
                }
            }
        });
    }

    @Override
    public void requestRecycleHSCancelOrderBySN(String recycle_sn) {
        Map<String, Object> map = new HashMap<>();
        map.put("recycle_sn", recycle_sn);
        model.request(context, ApiUtils.getApiService().requestRecycleHSCancelOrderBySN(map), false, false, getView().bindLifecycle(), new ObserverResponseListener() {
            @Override
            public void onNext(Object response) {
                if (getView() != null) {
                    // The HS cancel response is cast to HSOrderGetBean, the same type the HS get
                    // uses, so both hand the view the same data type. The method string is what
                    // tells them apart.
                    HSOrderGetBean bean = (HSOrderGetBean) response;
                    if (bean != null && bean.getCode() == 0) {
                        getView().result("requestRecycleHSCancelOrderBySN", bean.getData());
                    } else if (bean != null && bean.getCode() != 0) {
                        getView().result("requestRecycleHSCancelOrderBySN", null);
                        ToastUtils.showToastErrorStr(bean.getMsg());
                    } else {
                        ToastUtils.showToastError(R.string.network_toast);
                    }
                }
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                if (getView() != null) {
                    getView().result("requestRecycleHSCancelOrderBySN", null);
                    ToastUtils.showToastError(R.string.network_toast);
                }
            }
        });
    }

    @Override
    public void requestRecycleGoOrderBySN(String recycle_sn) {
        Map<String, Object> map = new HashMap<>();
        map.put("recycle_sn", recycle_sn);
        model.request(context, ApiUtils.getApiService().requestRecycleGoOrderBySN(map), false, false, getView().bindLifecycle(), new ObserverResponseListener() {
            @Override
            public void onNext(Object response) {
                if (getView() != null) {
                    // The go-to-recycle response is read as HSGoRecoverBean, the same type the
                    // payment call below uses.
                    HSGoRecoverBean bean = (HSGoRecoverBean) response;
                    if (bean != null && bean.getCode() == 0) {
                        getView().result("requestRecycleGoOrderBySN", bean.getData());
                    } else if (bean != null && bean.getCode() != 0) {
                        getView().result("requestRecycleGoOrderBySN", null);
                        ToastUtils.showToastErrorStr(bean.getMsg());
                    } else {
                        ToastUtils.showToastError(R.string.network_toast);
                    }
                }
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                if (getView() != null) {
                    getView().result("requestRecycleGoOrderBySN", null);
                    ToastUtils.showToastError(R.string.network_toast);
                }
            }
        });
    }

    @Override
    public void requestRecyclePayOrderBySN(String recycle_sn, String money) {
        Map<String, Object> map = new HashMap<>();
        map.put("recycle_sn", recycle_sn);
        // The amount is passed through as the caller's String with no parsing or formatting, so
        // its format is whatever the caller supplies.
        map.put("money", money);
        model.request(context, ApiUtils.getApiService().requestRecyclePayOrderBySN(map), false, false, getView().bindLifecycle(), new ObserverResponseListener() {
            @Override
            public void onNext(Object response) {
                if (getView() != null) {
                    // The pay result shares HSGoRecoverBean with requestRecycleGoOrderBySN. The
                    // view gets that bean's data under "requestRecyclePayOrderBySN".
                    HSGoRecoverBean bean = (HSGoRecoverBean) response;
                    if (bean != null && bean.getCode() == 0) {
                        getView().result("requestRecyclePayOrderBySN", bean.getData());
                    } else if (bean != null && bean.getCode() != 0) {
                        getView().result("requestRecyclePayOrderBySN", null);
                        ToastUtils.showToastErrorStr(bean.getMsg());
                    } else {
                        ToastUtils.showToastError(R.string.network_toast);
                    }
                }
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                if (getView() != null) {
                    getView().result("requestRecyclePayOrderBySN", null);
                    ToastUtils.showToastError(R.string.network_toast);
                }
            }
        });
    }

    @Override
    public void requestRecycleCancelOrderBySN(String recycle_sn) {
        Map<String, Object> map = new HashMap<>();
        map.put("recycle_sn", recycle_sn);
        // This cancel goes to requestRecycleCancelOrderBySN on the API service, a separate
        // endpoint from requestRecycleHSCancelOrderBySN, even though both take only recycle_sn.
        model.request(context, ApiUtils.getApiService().requestRecycleCancelOrderBySN(map), false, false, getView().bindLifecycle(), new ObserverResponseListener() {
            @Override
            public void onNext(Object response) {
                if (getView() != null) {
                    // The response is cast to HSOrderGetBean, the same as both HS calls, so a
                    // mismatched server payload would fail this cast.
                    HSOrderGetBean bean = (HSOrderGetBean) response;
                    if (bean != null && bean.getCode() == 0) {
                        getView().result("requestRecycleCancelOrderBySN", bean.getData());
                    } else if (bean != null && bean.getCode() != 0) {
                        getView().result("requestRecycleCancelOrderBySN", null);
                        ToastUtils.showToastErrorStr(bean.getMsg());
                    } else {
                        ToastUtils.showToastError(R.string.network_toast);
                    }
                }
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                if (getView() != null) {
                    getView().result("requestRecycleCancelOrderBySN", null);
                    ToastUtils.showToastError(R.string.network_toast);
                }
            }
        });
    }

    @Override
    public void requestRecycleCheckCancelOrder() {
        // No parameter map is built, and the service method is called with no arguments;
        // everything else follows the same pattern as the other requests.
        model.request(context, ApiUtils.getApiService().requestRecycleCheckCancelOrder(), false, false, getView().bindLifecycle(), new ObserverResponseListener() {
            @Override
            public void onNext(Object response) {
                if (getView() != null) {
                    // The response is read as the shared BaseHandlerBean. Whatever getData()
                    // returns on code 0 is passed on as is under "requestRecycleCheckCancelOrder".
                    BaseHandlerBean bean = (BaseHandlerBean) response;
                    if (bean != null && bean.getCode() == 0) {
                        getView().result("requestRecycleCheckCancelOrder", bean.getData());
                    } else if (bean != null && bean.getCode() != 0) {
                        getView().result("requestRecycleCheckCancelOrder", null);
                        ToastUtils.showToastErrorStr(bean.getMsg());
                    } else {
                        ToastUtils.showToastError(R.string.network_toast);
                    }
                }
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                if (getView() != null) {
                    getView().result("requestRecycleCheckCancelOrder", null);
                    ToastUtils.showToastError(R.string.network_toast);
                }
            }
        });
    }
}
