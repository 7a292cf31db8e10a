/*
 * Sends the shop screens' product, cart, address, order and payment requests to the server and
 * hands each parsed reply back to the attached view. Each public method packs its arguments into a
 * key-value map, or into multipart parts for the image upload. It then takes the matching call
 * from ApiUtils.getApiService() and passes it, with the shared Context, two boolean flags and the
 * view's lifecycle binding, to the single ModelImpl this presenter owns. Replies arrive in an
 * anonymous ObserverResponseListener, which casts the object to the expected bean and reports
 * through result(tag, data); the tag string always equals the calling method's own name. A code of
 * 0 delivers the bean's data, any other code delivers null plus the server's message as a toast,
 * and a transport error delivers null plus a fixed network toast.
 */
package com.selvatro.sample.ui.shop.presenter;

import android.content.Context;

import com.selvatro.sample.R;
import com.selvatro.sample.base.BaseResponse;
import com.selvatro.sample.base.ModelImpl;
import com.selvatro.sample.net.ExceptionHandle;
import com.selvatro.sample.net.ObserverResponseListener;
import com.selvatro.sample.ui.common.bean.BaseHandlerBean;
import com.selvatro.sample.ui.my.beans.UploadImageBean;
import com.selvatro.sample.ui.shop.bean.AddCarbean;
import com.selvatro.sample.ui.shop.bean.AddressListBean;
import com.selvatro.sample.ui.shop.bean.CategoryBean;
import com.selvatro.sample.ui.shop.bean.DefaultAddressBean;
import com.selvatro.sample.ui.shop.bean.ProinceCityBean;
import com.selvatro.sample.ui.shop.bean.SearchBean;
import com.selvatro.sample.ui.shop.bean.ShopBannerBean;
import com.selvatro.sample.ui.shop.bean.ShopCarListBean;
import com.selvatro.sample.ui.shop.bean.ShopCollectBean;
import com.selvatro.sample.ui.shop.bean.ShopCommentBean;
import com.selvatro.sample.ui.shop.bean.ShopConfirmBean;
import com.selvatro.sample.ui.shop.bean.ShopCreateOrderBean;
import com.selvatro.sample.ui.shop.bean.ShopDetailBean;
import com.selvatro.sample.ui.shop.bean.ShopHomeListBean;
import com.selvatro.sample.ui.shop.bean.ShopOrderBean;
import com.selvatro.sample.ui.shop.bean.ShopOrderDetailBean;
import com.selvatro.sample.ui.shop.bean.ShopPayBean;
import com.selvatro.sample.ui.shop.bean.ShopStyleBean;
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
 * Every request method has the same shape: build params, issue the service call, cast the reply,
 * then branch on its code. A new endpoint therefore needs its service call, bean cast and tag
 * string changed together. If the service emits a type other than the cast target, onNext throws
 * ClassCastException before any branch runs.
 */
public class ShopPresenterImpl extends IShopPresenter.Presenter {

    /**
     * Passed unchanged as the first argument of every model.request call, and held for as long as
     * the presenter lives.
     */
    private Context   context;
    /**
     * The one ModelImpl built in the constructor; every request in this class goes through it, so
     * none creates its own model.
     */
    private ModelImpl model;

    /**
     * Only stores the context and builds the model. No view exists yet, so request methods may
     * only run after a view is attached, because each of them dereferences getView() when it
     * builds the call.
     */
    public ShopPresenterImpl(Context context) {
        this.context = context;
        model = new ModelImpl();
    }

    /**
     * Uploads all given files in one multipart request and reports the server's data under
     * "requestUploadPicture". The list must not be null, because the helper reads its size first.
     * An empty list still sends a request, just with no parts.
     */
    @Override public void requestUploadPicture(List<File> fileList) {
        // All files are wrapped before the call is built, so a list of three files becomes three
        // parts in the same order.
        List<MultipartBody.Part> multipartBodyParts = filesToMultipartBodyParts(fileList);
        // The first flag is true here, as in the address, payment and most order writes below, and
        // false in the plain listing reads. Both flags go straight through to ModelImpl.
        model.request(context, ApiUtils.getApiService().requestUploadPicture(multipartBodyParts),
                true, false, getView().bindLifecycle(), new ObserverResponseListener() {
                    @Override
                    public void onNext(Object o) {
                        // The reply can arrive after the view has gone, so nothing is called or
                        // shown unless getView() still returns a view.
                        if (null != getView()) {
                            // A null reply skips both code checks and lands in the last branch; a
                            // reply of any other type fails this cast.
                            UploadImageBean resultBean = (UploadImageBean) o;
                            // Code 0 is the only value treated as success, and the view receives
                            // only getData(), not the whole bean with its code and message.
                            if (null != resultBean && resultBean.getCode() == 0) {
                                getView().result("requestUploadPicture", resultBean.getData());
                            } else if (null != resultBean && resultBean.getCode() != 0) {
                                // Failure reaches the view as a null payload under the same tag,
                                // so the view must treat null as "request failed" for this tag.
                                getView().result("requestUploadPicture", null);
                                // The toast shows the server's own msg text, unlike the network
                                // error path, which uses a fixed string resource.
                                ToastUtils.showToastErrorStr(resultBean.getMsg());
                            } else {
                                // Reached only when the reply is null. Unlike the other two
                                // branches, the view gets no result call here, only the generic
                                // toast.
                                ToastUtils.showToastError(R.string.network_toast);
                            }
                        }
                    }

                    // Transport and parsing failures come here instead of onNext. The view sees
                    // the same null result as for a server-side failure, but the toast is the
                    // fixed network string.
                    @Override public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                        if (null != getView()) {
                            // Reporting null lets the view stop any waiting state even though no
                            // reply body exists.
                            getView().result("requestUploadPicture", null);
                            ToastUtils.showToastError(R.string.network_toast);
                        }
                    }
                });
    }

    /**
     * Turns each file into its own form-data part, keeping list order. For example, files a.jpg
     * and b.jpg give two parts, both with field name "file" and with filenames a.jpg and b.jpg.
     */
    private List<MultipartBody.Part> filesToMultipartBodyParts(List<File> files) {
        // Sized to the input so the list never grows while it fills; a null list throws
        // NullPointerException here, before any part exists.
        List<MultipartBody.Part> parts = new ArrayList<>(files.size());
        for (File file : files) {
            // Every file is declared as image/jpeg whatever its real content or extension, so all
            // uploads reach the server with one declared type.
            RequestBody requestBody =
                    RequestBody.create(MediaType.parse("image/jpeg"), file);
            // All parts share the field name "file" and differ only by file.getName(), so several
            // images arrive as repeated fields of one name.
            MultipartBody.Part part =
                    MultipartBody.Part.createFormData("file", file.getName(), requestBody);
            parts.add(part);
        }
        return parts;
    }


    /**
     * Loads the home banner without parameters and reports ShopBannerBean's data under
     * "requestShopHomeBanner". Both flags are false, as in the other read-only list calls.
     */
    @Override public void requestShopHomeBanner() {
        // getView() is dereferenced here without a null check, so this call must come while a view
        // is attached; otherwise it throws before anything is sent.
        model.request(context, ApiUtils.getApiService().requestShopHomeBanner(), false, false,
                getView().bindLifecycle(), new ObserverResponseListener() {
                    @Override
                    public void onNext(Object o) {
                        if (null != getView()) {
                            ShopBannerBean resultBean = (ShopBannerBean) o;
                            // Success hands the view the banner data itself, which is whatever
                            // ShopBannerBean.getData() returns.
                            if (null != resultBean && resultBean.getCode() == 0) {
                                getView().result("requestShopHomeBanner", resultBean.getData());
                            } else if (null != resultBean && resultBean.getCode() != 0) {
                                getView().result("requestShopHomeBanner", null);
                                ToastUtils.showToastErrorStr(resultBean.getMsg());
                            } else {
                                // A null banner reply shows only the generic toast, and the view
                                // is not told the request ended.
                                ToastUtils.showToastError(R.string.network_toast);
                            }
                        }
                    }

                    // On a network error the banner slot gets null, the same signal as a non-zero
                    // code.
                    @Override public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                        if (null != getView()) {
                            getView().result("requestShopHomeBanner", null);
                            ToastUtils.showToastError(R.string.network_toast);
                        }
                    }
                });
    }

    /**
     * Fetches the category list with no parameters; CategoryBean's data goes to the view under
     * "requestShopCategory" when the code is 0.
     */
    @Override public void requestShopCategory() {
        model.request(context, ApiUtils.getApiService().requestShopCategory(), false, false,
                getView().bindLifecycle(), new ObserverResponseListener() {
                    @Override
                    public void onNext(Object o) {
                        if (null != getView()) {
                            CategoryBean resultBean = (CategoryBean) o;
                            if (null != resultBean && resultBean.getCode() == 0) {
                                // The tag string must match what the view checks in result(),
                                // since all calls here share that one callback.
                                getView().result("requestShopCategory", resultBean.getData());
                            } else if (null != resultBean && resultBean.getCode() != 0) {
                                getView().result("requestShopCategory", null);
                                ToastUtils.showToastErrorStr(resultBean.getMsg());
                            } else {
                                ToastUtils.showToastError(R.string.network_toast);
                            }
                        }
                    }

                    @Override public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                        if (null != getView()) {
                            getView().result("requestShopCategory", null);
                            ToastUtils.showToastError(R.string.network_toast);
                        }
                    }
                });
    }

    /**
     * Requests the home product list. type and limit are sent exactly as given, including null,
     * because HashMap accepts null values. Passing "1" and "10" builds the map {type=1, limit=10}.
     */
    @Override public void requestShopHomeList(String type, String limit) {
        // A fresh map per call, so parameters from an earlier request never leak into this one.
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("limit", limit);

        model.request(context, ApiUtils.getApiService().requestShopHomeList(params), false, false,
                getView().bindLifecycle(), new ObserverResponseListener() {
                    @Override
                    public void onNext(Object o) {
                        if (null != getView()) {
                            ShopHomeListBean resultBean = (ShopHomeListBean) o;
                            if (null != resultBean && resultBean.getCode() == 0) {
                                // ShopHomeListBean's data goes to the view only on code 0; every
                                // other outcome reports null or nothing.
                                getView().result("requestShopHomeList", resultBean.getData());
                            } else if (null != resultBean && resultBean.getCode() != 0) {
                                getView().result("requestShopHomeList", null);
                                ToastUtils.showToastErrorStr(resultBean.getMsg());
                            } else {
                                ToastUtils.showToastError(R.string.network_toast);
                            }
                        }
                    }

                    @Override public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                        if (null != getView()) {
                            getView().result("requestShopHomeList", null);
                            ToastUtils.showToastError(R.string.network_toast);
                        }
                    }
                });
    }

    /**
     * Runs both category browsing and keyword search through one endpoint; SearchBean's data is
     * reported under "requestShopTypeAndSearch".
     */
    @Override public void requestShopTypeAndSearch(int page, int cate, String keyword) {
        Map<String, Object> params = new HashMap<>();
        // -1 means no category: the cate key is left out entirely rather than sent as -1. With
        // cate 5, page 2 and keyword "tea" the map is {cate=5, page=2, keyword=tea}; with cate -1
        // it is {page=2, keyword=tea}.
        if (-1 != cate) {
            params.put("cate", cate);
        }
        // page is boxed to an Integer, so this map mixes Integer and String values.
        params.put("page", page);
        // keyword is always put, even when null or empty, so browsing a category without text
        // still sends the key.
        params.put("keyword", keyword);
        model.request(context, ApiUtils.getApiService().requestShopTypeAndSearch(params), false,
                false, getView().bindLifecycle(), new ObserverResponseListener() {
                    @Override
                    public void onNext(Object o) {
                        if (null != getView()) {
                            SearchBean resultBean = (SearchBean) o;
                            if (null != resultBean && resultBean.getCode() == 0) {
                                getView().result("requestShopTypeAndSearch", resultBean.getData());
                            } else if (null != resultBean && resultBean.getCode() != 0) {
                                getView().result("requestShopTypeAndSearch", null);
                                ToastUtils.showToastErrorStr(resultBean.getMsg());
                            } else {
                                ToastUtils.showToastError(R.string.network_toast);
                            }
                        }
                    }

                    @Override public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                        if (null != getView()) {
                            getView().result("requestShopTypeAndSearch", null);
                            ToastUtils.showToastError(R.string.network_toast);
                        }
                    }
                });
    }

    /**
     * Loads one product by goods_id and reports ShopDetailBean's data. The id string is passed
     * through untouched, so the caller must supply the server's form.
     */
    @Override public void requestShopDetailByID(String goods_id) {
        Map<String, Object> params = new HashMap<>();
        params.put("goods_id", goods_id);
        model.request(context, ApiUtils.getApiService().requestShopDetailByID(params), false, false,
                getView().bindLifecycle(), new ObserverResponseListener() {
                    @Override
                    public void onNext(Object o) {
                        if (null != getView()) {
                            ShopDetailBean resultBean = (ShopDetailBean) o;
                            if (null != resultBean && resultBean.getCode() == 0) {
                                // The view receives the detail payload only on code 0; a non-zero
                                // code and a transport error both arrive as null under the same
                                // tag.
                                getView().result("requestShopDetailByID", resultBean.getData());
                            } else if (null != resultBean && resultBean.getCode() != 0) {
                                getView().result("requestShopDetailByID", null);
                                ToastUtils.showToastErrorStr(resultBean.getMsg());
                            } else {
                                ToastUtils.showToastError(R.string.network_toast);
                            }
                        }
                    }

                    @Override public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                        if (null != getView()) {
                            getView().result("requestShopDetailByID", null);
                            ToastUtils.showToastError(R.string.network_toast);
                        }
                    }
                });
    }

    /**
     * Sends the collect request for the given id under the key "id", not "goods_id", and reports
     * ShopCollectBean's data under "requestShopCollectByID".
     */
    @Override public void requestShopCollectByID(String id) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        model.request(context, ApiUtils.getApiService().requestShopCollectByID(params), false,
                false, getView().bindLifecycle(), new ObserverResponseListener() {
                    @Override
                    public void onNext(Object o) {
                        if (null != getView()) {
                            ShopCollectBean resultBean = (ShopCollectBean) o;
                            if (null != resultBean && resultBean.getCode() == 0) {
                                // Whatever ShopCollectBean.getData() holds is passed through; this
                                // presenter reads no field of it.
                                getView().result("requestShopCollectByID", resultBean.getData());
                            } else if (null != resultBean && resultBean.getCode() != 0) {
                                getView().result("requestShopCollectByID", null);
                                ToastUtils.showToastErrorStr(resultBean.getMsg());
                            } else {
                                ToastUtils.showToastError(R.string.network_toast);
                            }
                        }
                    }

                    @Override public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                        if (null != getView()) {
                            getView().result("requestShopCollectByID", null);
                            ToastUtils.showToastError(R.string.network_toast);
                        }
                    }
                });
    }

    /**
     * Loads the product's style data for goods_id; ShopStyleBean's data goes to the view under
     * "requestShopStyleByID".
     */
    @Override public void requestShopStyleByID(String goods_id) {
        Map<String, Object> params = new HashMap<>();
        params.put("goods_id", goods_id);
        model.request(context, ApiUtils.getApiService().requestShopStyleByID(params), false, false,
                getView().bindLifecycle(), new ObserverResponseListener() {
                    @Override
                    public void onNext(Object o) {
                        if (null != getView()) {
                            ShopStyleBean resultBean = (ShopStyleBean) o;
                            if (null != resultBean && resultBean.getCode() == 0) {
                                // Success passes the style payload unchanged; the view must cope
                                // with null on the two failure paths.
                                getView().result("requestShopStyleByID", resultBean.getData());
                            } else if (null != resultBean && resultBean.getCode() != 0) {
                                getView().result("requestShopStyleByID", null);
                                ToastUtils.showToastErrorStr(resultBean.getMsg());
                            } else {
                                ToastUtils.showToastError(R.string.network_toast);
                            }
                        }
                    }

                    @Override public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                        if (null != getView()) {
                            getView().result("requestShopStyleByID", null);
                            ToastUtils.showToastError(R.string.network_toast);
                        }
                    }
                });
    }

    /**
     * Loads a page of product comments. goods_id, type and limit are Strings and page is an int,
     * so the map carries one Integer among Strings.
     */
    @Override
    public void requestShopCommentByID(String goods_id, int page, String type, String limit) {
        // Four keys are always present; none is dropped when its value is null or empty.
        Map<String, Object> params = new HashMap<>();
        params.put("goods_id", goods_id);
        params.put("page", page);
        params.put("type", type);
        params.put("limit", limit);
        model.request(context,
                ApiUtils.getApiService().requestShopCommentByID(params), false, false,
                getView().bindLifecycle(), new ObserverResponseListener() {
                    @Override
                    public void onNext(Object o) {
                        if (null != getView()) {
                            ShopCommentBean resultBean = (ShopCommentBean) o;
                            if (null != resultBean && resultBean.getCode() == 0) {
                                // ShopCommentBean's data goes to the view on code 0; paging state
                                // is kept by the caller, not here.
                                getView().result("requestShopCommentByID", resultBean.getData());
                            } else if (null != resultBean && resultBean.getCode() != 0) {
                                getView().result("requestShopCommentByID", null);
                                ToastUtils.showToastErrorStr(resultBean.getMsg());
                            } else {
                                ToastUtils.showToastError(R.string.network_toast);
                            }
                        }
                    }

                    @Override public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                        if (null != getView()) {
                            getView().result("requestShopCommentByID", null);
                            ToastUtils.showToastError(R.string.network_toast);
                        }
                    }
                });
    }

    /**
     * Loads one page of the cart list, sending only page as an Integer; ShopCarListBean's data
     * goes out under "requestShopCarList".
     */
    @Override public void requestShopCarList(int page) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        model.request(context, ApiUtils.getApiService().requestShopCarList(params), false, false,
                getView().bindLifecycle(), new ObserverResponseListener() {
                    @Override
                    public void onNext(Object o) {
                        if (null != getView()) {
                            ShopCarListBean resultBean = (ShopCarListBean) o;
                            if (null != resultBean && resultBean.getCode() == 0) {
                                // Each page's data is reported on its own; this presenter does not
                                // merge pages.
                                getView().result("requestShopCarList", resultBean.getData());
                            } else if (null != resultBean && resultBean.getCode() != 0) {
                                getView().result("requestShopCarList", null);
                                ToastUtils.showToastErrorStr(resultBean.getMsg());
                            } else {
                                ToastUtils.showToastError(R.string.network_toast);
                            }
                        }
                    }

                    @Override public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                        if (null != getView()) {
                            getView().result("requestShopCarList", null);
                            ToastUtils.showToastError(R.string.network_toast);
                        }
                    }
                });
    }

    /**
     * Adds a product to the cart. All four values, including num, are sent as Strings under
     * goods_id, sku_id, num and has_option, and the reply is read as AddCarbean.
     */
    @Override
    public void requestAddCarByID(String goods_id, String sku_id, String num, String has_option) {
        // The keys are sent verbatim, so they must match the server's field names exactly.
        Map<String, Object> params = new HashMap<>();
        params.put("goods_id", goods_id);
        params.put("sku_id", sku_id);
        params.put("num", num);
        params.put("has_option", has_option);
        model.request(context, ApiUtils.getApiService().requestAddCarByID(params), false, false,
                getView().bindLifecycle(), new ObserverResponseListener() {
                    @Override
                    public void onNext(Object o) {
                        if (null != getView()) {
                            AddCarbean resultBean = (AddCarbean) o;
                            if (null != resultBean && resultBean.getCode() == 0) {
                                // Add, update and delete of cart lines all cast to AddCarbean, so
                                // the view gets the same payload type under three different tags.
                                getView().result("requestAddCarByID", resultBean.getData());
                            } else if (null != resultBean && resultBean.getCode() != 0) {
                                getView().result("requestAddCarByID", null);
                                ToastUtils.showToastErrorStr(resultBean.getMsg());
                            } else {
                                ToastUtils.showToastError(R.string.network_toast);
                            }
                        }
                    }

                    @Override public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                        if (null != getView()) {
                            getView().result("requestAddCarByID", null);
                            ToastUtils.showToastError(R.string.network_toast);
                        }
                    }
                });
    }

    /**
     * Changes a cart line using the keys id, sku_id and num rather than goods_id; the reply is
     * read as AddCarbean and reported under "requestUpdateCarByID".
     */
    @Override public void requestUpdateCarByID(String id, String sku_id, String num) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        params.put("sku_id", sku_id);
        params.put("num", num);
        model.request(context, ApiUtils.getApiService().requestUpdateCarByID(params), false, false,
                getView().bindLifecycle(), new ObserverResponseListener() {
                    @Override
                    public void onNext(Object o) {
                        if (null != getView()) {
                            AddCarbean resultBean = (AddCarbean) o;
                            if (null != resultBean && resultBean.getCode() == 0) {
                                // Success returns AddCarbean's data; a rejected change, such as a
                                // non-zero code for the given num, gives null plus the server
                                // message.
                                getView().result("requestUpdateCarByID", resultBean.getData());
                            } else if (null != resultBean && resultBean.getCode() != 0) {
                                getView().result("requestUpdateCarByID", null);
                                ToastUtils.showToastErrorStr(resultBean.getMsg());
                            } else {
                                ToastUtils.showToastError(R.string.network_toast);
                            }
                        }
                    }

                    @Override public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                        if (null != getView()) {
                            getView().result("requestUpdateCarByID", null);
                            ToastUtils.showToastError(R.string.network_toast);
                        }
                    }
                });
    }

    /**
     * Removes cart lines. ids is sent as one string value under "ids", and the presenter does no
     * splitting or joining of its own.
     */
    @Override public void requestDelCarByID(String ids) {
        Map<String, Object> params = new HashMap<>();
        params.put("ids", ids);
        model.request(context, ApiUtils.getApiService().requestDelCarByID(params), false, false,
                getView().bindLifecycle(), new ObserverResponseListener() {
                    @Override
                    public void onNext(Object o) {
                        if (null != getView()) {
                            AddCarbean resultBean = (AddCarbean) o;
                            if (null != resultBean && resultBean.getCode() == 0) {
                                // The view is told of success through AddCarbean's data under
                                // "requestDelCarByID" and should refresh its list from there.
                                getView().result("requestDelCarByID", resultBean.getData());
                            } else if (null != resultBean && resultBean.getCode() != 0) {
                                getView().result("requestDelCarByID", null);
                                ToastUtils.showToastErrorStr(resultBean.getMsg());
                            } else {
                                ToastUtils.showToastError(R.string.network_toast);
                            }
                        }
                    }

                    @Override public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                        if (null != getView()) {
                            getView().result("requestDelCarByID", null);
                            ToastUtils.showToastError(R.string.network_toast);
                        }
                    }
                });
    }

    /**
     * Creates a delivery address from six Strings put under username, mobile, province, city,
     * county and address. The reply is read only as BaseResponse, and the first flag is true.
     */
    @Override public void requestAddMemberAddressByInfo(String username, String mobile,
            String province, String city, String county, String address) {
        // Every field is put even when null, so the server, not this method, decides which fields
        // are required.
        Map<String, Object> params = new HashMap<>();
        params.put("username", username);
        params.put("mobile", mobile);
        params.put("province", province);
        params.put("city", city);
        params.put("county", county);
        params.put("address", address);
        model.request(context,
                ApiUtils.getApiService().requestAddMemberAddressByInfo(params), true, false,
                getView().bindLifecycle(), new ObserverResponseListener() {
                    @Override
                    public void onNext(Object o) {
                        if (null != getView()) {
                            BaseResponse resultBean = (BaseResponse) o;
                            if (null != resultBean && resultBean.getCode() == 0) {
                                // BaseResponse.getData() is passed through untyped; the view must
                                // know what to expect for this tag.
                                getView().result("requestAddMemberAddressByInfo",
                                        resultBean.getData());
                            } else if (null != resultBean && resultBean.getCode() != 0) {
                                getView().result("requestAddMemberAddressByInfo", null);
                                ToastUtils.showToastErrorStr(resultBean.getMsg());
                            } else {
                                ToastUtils.showToastError(R.string.network_toast);
                            }
                        }
                    }

                    @Override public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                        if (null != getView()) {
                            getView().result("requestAddMemberAddressByInfo", null);
                            ToastUtils.showToastError(R.string.network_toast);
                        }
                    }
                });
    }

    /**
     * Takes the same six address fields as the add call plus the int id of the address to change,
     * sent as an Integer under "id".
     */
    @Override public void requestUpdateMemberAddressByID(String username, String mobile,
            String province, String city, String county, String address, int id) {
        Map<String, Object> params = new HashMap<>();
        params.put("username", username);
        params.put("mobile", mobile);
        params.put("province", province);
        params.put("city", city);
        params.put("county", county);
        params.put("address", address);
        // Only this key differs from the add request's map, which is how the two requests'
        // parameters differ.
        params.put("id", id);
        model.request(context,
                ApiUtils.getApiService().requestUpdateMemberAddressByID(params), true, false,
                getView().bindLifecycle(), new ObserverResponseListener() {
                    @Override
                    public void onNext(Object o) {
                        if (null != getView()) {
                            BaseResponse resultBean = (BaseResponse) o;
                            if (null != resultBean && resultBean.getCode() == 0) {
                                // Update, add, delete and set-default all read the reply as
                                // BaseResponse and differ only by tag.
                                getView().result("requestUpdateMemberAddressByID",
                                        resultBean.getData());
                            } else if (null != resultBean && resultBean.getCode() != 0) {
                                getView().result("requestUpdateMemberAddressByID", null);
                                ToastUtils.showToastErrorStr(resultBean.getMsg());
                            } else {
                                ToastUtils.showToastError(R.string.network_toast);
                            }
                        }
                    }

                    @Override public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                        if (null != getView()) {
                            getView().result("requestUpdateMemberAddressByID", null);
                            ToastUtils.showToastError(R.string.network_toast);
                        }
                    }
                });
    }

    /**
     * Deletes the address whose int id is given; the map holds just that Integer under "id".
     */
    @Override public void requestDelMemberAddressByID(int id) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        model.request(context,
                ApiUtils.getApiService().requestDelMemberAddressByID(params), true, false,
                getView().bindLifecycle(), new ObserverResponseListener() {
                    @Override
                    public void onNext(Object o) {
                        if (null != getView()) {
                            BaseResponse resultBean = (BaseResponse) o;
                            if (null != resultBean && resultBean.getCode() == 0) {
                                // On code 0 the view receives BaseResponse's data and should drop
                                // the address locally or reload the list.
                                getView().result("requestDelMemberAddressByID",
                                        resultBean.getData());
                            } else if (null != resultBean && resultBean.getCode() != 0) {
                                getView().result("requestDelMemberAddressByID", null);
                                ToastUtils.showToastErrorStr(resultBean.getMsg());
                            } else {
                                ToastUtils.showToastError(R.string.network_toast);
                            }
                        }
                    }

                    @Override public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                        if (null != getView()) {
                            getView().result("requestDelMemberAddressByID", null);
                            ToastUtils.showToastError(R.string.network_toast);
                        }
                    }
                });
    }

    /**
     * Fetches the member's address list. No parameter is sent, so the server decides whose list it
     * is, and AddressListBean's data is reported.
     */
    @Override public void requestMemberAddressListByID() {
        // Both flags are false here, unlike the address writes around it.
        model.request(context, ApiUtils.getApiService().requestMemberAddressListByID(), false,
                false, getView().bindLifecycle(), new ObserverResponseListener() {
                    @Override
                    public void onNext(Object o) {
                        if (null != getView()) {
                            AddressListBean resultBean = (AddressListBean) o;
                            if (null != resultBean && resultBean.getCode() == 0) {
                                // The list payload arrives unchanged; on failure the view gets
                                // null, not an empty list.
                                getView().result("requestMemberAddressListByID",
                                        resultBean.getData());
                            } else if (null != resultBean && resultBean.getCode() != 0) {
                                getView().result("requestMemberAddressListByID", null);
                                ToastUtils.showToastErrorStr(resultBean.getMsg());
                            } else {
                                ToastUtils.showToastError(R.string.network_toast);
                            }
                        }
                    }

                    @Override public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                        if (null != getView()) {
                            getView().result("requestMemberAddressListByID", null);
                            ToastUtils.showToastError(R.string.network_toast);
                        }
                    }
                });
    }

    /**
     * Marks the address with the given int id as default, sending only "id", and reports
     * BaseResponse's data under "requestSetDetaultAddressByID".
     */
    @Override public void requestSetDetaultAddressByID(int id) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        model.request(context,
                ApiUtils.getApiService().requestSetDetaultAddressByID(params), true, false,
                getView().bindLifecycle(), new ObserverResponseListener() {
                    @Override
                    public void onNext(Object o) {
                        if (null != getView()) {
                            BaseResponse resultBean = (BaseResponse) o;
                            if (null != resultBean && resultBean.getCode() == 0) {
                                // The tag keeps the method's spelling exactly, since the view
                                // matches on this string.
                                getView().result("requestSetDetaultAddressByID",
                                        resultBean.getData());
                            } else if (null != resultBean && resultBean.getCode() != 0) {
                                getView().result("requestSetDetaultAddressByID", null);
                                ToastUtils.showToastErrorStr(resultBean.getMsg());
                            } else {
                                ToastUtils.showToastError(R.string.network_toast);
                            }
                        }
                    }

                    @Override public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                        if (null != getView()) {
                            getView().result("requestSetDetaultAddressByID", null);
                            ToastUtils.showToastError(R.string.network_toast);
                        }
                    }
                });
    }

    /**
     * Asks the server to confirm an order for the cart lines in ids, one string sent as given, and
     * reads the reply as ShopConfirmBean.
     */
    @Override public void requestShopConfirmOrderByIDs(String ids) {
        Map<String, Object> params = new HashMap<>();
        params.put("ids", ids);
        model.request(context,
                ApiUtils.getApiService().requestShopConfirmOrderByIDs(params), true, false,
                getView().bindLifecycle(), new ObserverResponseListener() {
                    @Override
                    public void onNext(Object o) {
                        if (null != getView()) {
                            ShopConfirmBean resultBean = (ShopConfirmBean) o;
                            if (null != resultBean && resultBean.getCode() == 0) {
                                // This and requestShopBuyByID both deliver ShopConfirmBean data,
                                // so one confirm screen can take either tag.
                                getView().result("requestShopConfirmOrderByIDs",
                                        resultBean.getData());
                            } else if (null != resultBean && resultBean.getCode() != 0) {
                                getView().result("requestShopConfirmOrderByIDs", null);
                                ToastUtils.showToastErrorStr(resultBean.getMsg());
                            } else {
                                ToastUtils.showToastError(R.string.network_toast);
                            }
                        }
                    }

                    @Override public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                        if (null != getView()) {
                            getView().result("requestShopConfirmOrderByIDs", null);
                            ToastUtils.showToastError(R.string.network_toast);
                        }
                    }
                });
    }

    /**
     * Confirms a direct purchase of one SKU without the cart: goods_id and sku_id as Strings and
     * number as an Integer. The reply is the same ShopConfirmBean as for cart checkout.
     */
    @Override
    public void requestShopBuyByID(String goods_id, String sku_id, int number) {
        Map<String, Object> params = new HashMap<>();
        params.put("goods_id", goods_id);
        params.put("sku_id", sku_id);
        // The key here is "number", whereas the cart calls use "num"; each endpoint's own key must
        // be kept.
        params.put("number", number);
        model.request(context, ApiUtils.getApiService().requestShopBuyByID(params), true, false,
                getView().bindLifecycle(), new ObserverResponseListener() {
                    @Override
                    public void onNext(Object o) {
                        if (null != getView()) {
                            ShopConfirmBean resultBean = (ShopConfirmBean) o;
                            if (null != resultBean && resultBean.getCode() == 0) {
                                getView().result("requestShopBuyByID", resultBean.getData());
                            } else if (null != resultBean && resultBean.getCode() != 0) {
                                getView().result("requestShopBuyByID", null);
                                ToastUtils.showToastErrorStr(resultBean.getMsg());
                            } else {
                                ToastUtils.showToastError(R.string.network_toast);
                            }
                        }
                    }

                    @Override public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                        if (null != getView()) {
                            getView().result("requestShopBuyByID", null);
                            ToastUtils.showToastError(R.string.network_toast);
                        }
                    }
                });
    }

    /**
     * Creates an order from seven Strings sent verbatim under order_sn, orderPrice, address_id,
     * remark, low_money, intgral and pay_type. The reply is read as ShopCreateOrderBean.
     */
    @Override public void requestShopCreateOrderBySN(String order_sn, String orderPrice,
            String address_id, String remark, String low_money, String intgral, String pay_type) {
        // Key spellings and casing are sent exactly as written, mixed camel case included, and
        // must match the server.
        Map<String, Object> params = new HashMap<>();
        params.put("order_sn", order_sn);
        params.put("orderPrice", orderPrice);
        params.put("address_id", address_id);
        params.put("remark", remark);
        params.put("low_money", low_money);
        params.put("intgral", intgral);
        params.put("pay_type", pay_type);
        model.request(context,
                ApiUtils.getApiService().requestShopCreateOrderBySN(params), true, false,
                getView().bindLifecycle(), new ObserverResponseListener() {
                    @Override
                    public void onNext(Object o) {
                        if (null != getView()) {
                            ShopCreateOrderBean resultBean = (ShopCreateOrderBean) o;
                            if (null != resultBean && resultBean.getCode() == 0) {
                                // The view gets ShopCreateOrderBean's data on success; on any
                                // failure it gets null and should not go on to payment.
                                getView().result("requestShopCreateOrderBySN",
                                        resultBean.getData());
                            } else if (null != resultBean && resultBean.getCode() != 0) {
                                getView().result("requestShopCreateOrderBySN", null);
                                ToastUtils.showToastErrorStr(resultBean.getMsg());
                            } else {
                                ToastUtils.showToastError(R.string.network_toast);
                            }
                        }
                    }

                    @Override public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                        if (null != getView()) {
                            getView().result("requestShopCreateOrderBySN", null);
                            ToastUtils.showToastError(R.string.network_toast);
                        }
                    }
                });
    }

    /**
     * Requests payment again for an existing order, sending order_sn and pay_type; the reply is
     * read as ShopPayBean under "requestShopRepayBtSN".
     */
    @Override public void requestShopRepayBtSN(String order_sn, String pay_type) {
        Map<String, Object> params = new HashMap<>();
        params.put("order_sn", order_sn);
        params.put("pay_type", pay_type);
        model.request(context, ApiUtils.getApiService().requestShopRepayBtSN(params), true, false,
                getView().bindLifecycle(), new ObserverResponseListener() {
                    @Override
                    public void onNext(Object o) {
                        if (null != getView()) {
                            ShopPayBean resultBean = (ShopPayBean) o;
                            if (null != resultBean && resultBean.getCode() == 0) {
                                // This and requestShopPayBySN both yield ShopPayBean data, so
                                // payment handling in the view can share code across the two tags.
                                getView().result("requestShopRepayBtSN", resultBean.getData());
                            } else if (null != resultBean && resultBean.getCode() != 0) {
                                getView().result("requestShopRepayBtSN", null);
                                ToastUtils.showToastErrorStr(resultBean.getMsg());
                            } else {
                                ToastUtils.showToastError(R.string.network_toast);
                            }
                        }
                    }

                    @Override public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                        if (null != getView()) {
                            getView().result("requestShopRepayBtSN", null);
                            ToastUtils.showToastError(R.string.network_toast);
                        }
                    }
                });
    }

    /**
     * Requests payment data for order_sn alone, with no pay_type key, unlike the repay call above.
     */
    @Override public void requestShopPayBySN(String order_sn) {
        Map<String, Object> params = new HashMap<>();
        params.put("order_sn", order_sn);
        model.request(context,
                ApiUtils.getApiService().requestShopPayBySN(params), true, false,
                getView().bindLifecycle(), new ObserverResponseListener() {
                    @Override
                    public void onNext(Object o) {
                        if (null != getView()) {
                            ShopPayBean resultBean = (ShopPayBean) o;
                            if (null != resultBean && resultBean.getCode() == 0) {
                                // Success forwards ShopPayBean's data; the presenter starts no
                                // payment flow itself.
                                getView().result("requestShopPayBySN", resultBean.getData());
                            } else if (null != resultBean && resultBean.getCode() != 0) {
                                getView().result("requestShopPayBySN", null);
                                ToastUtils.showToastErrorStr(resultBean.getMsg());
                            } else {
                                ToastUtils.showToastError(R.string.network_toast);
                            }
                        }
                    }

                    @Override public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                        if (null != getView()) {
                            getView().result("requestShopPayBySN", null);
                            ToastUtils.showToastError(R.string.network_toast);
                        }
                    }
                });
    }

    /**
     * Loads one page of orders filtered by order_status; both ints are boxed to Integers.
     * ShopOrderBean's data goes out under "requestShopOrderListByState".
     */
    @Override public void requestShopOrderListByState(int order_status, int page) {
        Map<String, Object> params = new HashMap<>();
        params.put("order_status", order_status);
        params.put("page", page);
        model.request(context,
                ApiUtils.getApiService().requestShopOrderListByState(params), false, false,
                getView().bindLifecycle(), new ObserverResponseListener() {
                    @Override
                    public void onNext(Object o) {
                        if (null != getView()) {
                            ShopOrderBean resultBean = (ShopOrderBean) o;
                            if (null != resultBean && resultBean.getCode() == 0) {
                                // The state filter is not echoed back to the view, so a view with
                                // several tabs must track which request this reply answers.
                                getView().result("requestShopOrderListByState", resultBean.getData());
                            } else if (null != resultBean && resultBean.getCode() != 0) {
                                getView().result("requestShopOrderListByState", null);
                                ToastUtils.showToastErrorStr(resultBean.getMsg());
                            } else {
                                ToastUtils.showToastError(R.string.network_toast);
                            }
                        }
                    }

                    @Override public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                        if (null != getView()) {
                            getView().result("requestShopOrderListByState", null);
                            ToastUtils.showToastError(R.string.network_toast);
                        }
                    }
                });
    }

    /**
     * Cancels an order by id, sending cancel_reason under "cancel_reason" even when it is null or
     * empty; the reply is read as BaseHandlerBean.
     */
    @Override public void requestShopCancelOrderByID(String id, String cancel_reason) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        params.put("cancel_reason", cancel_reason);
        model.request(context,
                ApiUtils.getApiService().requestShopCancelOrderByID(params), true, false,
                getView().bindLifecycle(), new ObserverResponseListener() {
                    @Override
                    public void onNext(Object o) {
                        if (null != getView()) {
                            BaseHandlerBean resultBean = (BaseHandlerBean) o;
                            if (null != resultBean && resultBean.getCode() == 0) {
                                // Cancel, finish and order comment all read BaseHandlerBean, so
                                // they differ only by tag.
                                getView().result("requestShopCancelOrderByID", resultBean.getData());
                            } else if (null != resultBean && resultBean.getCode() != 0) {
                                getView().result("requestShopCancelOrderByID", null);
                                ToastUtils.showToastErrorStr(resultBean.getMsg());
                            } else {
                                ToastUtils.showToastError(R.string.network_toast);
                            }
                        }
                    }

                    @Override public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                        if (null != getView()) {
                            getView().result("requestShopCancelOrderByID", null);
                            ToastUtils.showToastError(R.string.network_toast);
                        }
                    }
                });
    }

    /**
     * Marks an order finished by id. The first flag is false here, unlike the cancel and comment
     * writes beside it.
     */
    @Override public void requestShopFinishOrderByID(String id) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        model.request(context,
                ApiUtils.getApiService().requestShopFinishOrderByID(params), false, false,
                getView().bindLifecycle(), new ObserverResponseListener() {
                    @Override
                    public void onNext(Object o) {
                        if (null != getView()) {
                            BaseHandlerBean resultBean = (BaseHandlerBean) o;
                            if (null != resultBean && resultBean.getCode() == 0) {
                                // On code 0 the view gets BaseHandlerBean's data; the order list
                                // itself is not refreshed here.
                                getView().result("requestShopFinishOrderByID", resultBean.getData());
                            } else if (null != resultBean && resultBean.getCode() != 0) {
                                getView().result("requestShopFinishOrderByID", null);
                                ToastUtils.showToastErrorStr(resultBean.getMsg());
                            } else {
                                ToastUtils.showToastError(R.string.network_toast);
                            }
                        }
                    }

                    @Override public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                        if (null != getView()) {
                            getView().result("requestShopFinishOrderByID", null);
                            ToastUtils.showToastError(R.string.network_toast);
                        }
                    }
                });
    }

    /**
     * Loads one order's detail by id with the first flag true, and reports ShopOrderDetailBean's
     * data under "requestShopOrderDetailByID".
     */
    @Override public void requestShopOrderDetailByID(String id) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        model.request(context,
                ApiUtils.getApiService().requestShopOrderDetailByID(params), true, false,
                getView().bindLifecycle(), new ObserverResponseListener() {
                    @Override
                    public void onNext(Object o) {
                        if (null != getView()) {
                            ShopOrderDetailBean resultBean = (ShopOrderDetailBean) o;
                            if (null != resultBean && resultBean.getCode() == 0) {
                                // The detail payload goes to the view unchanged; a null result
                                // means the detail could not be loaded.
                                getView().result("requestShopOrderDetailByID", resultBean.getData());
                            } else if (null != resultBean && resultBean.getCode() != 0) {
                                getView().result("requestShopOrderDetailByID", null);
                                ToastUtils.showToastErrorStr(resultBean.getMsg());
                            } else {
                                ToastUtils.showToastError(R.string.network_toast);
                            }
                        }
                    }

                    @Override public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                        if (null != getView()) {
                            getView().result("requestShopOrderDetailByID", null);
                            ToastUtils.showToastError(R.string.network_toast);
                        }
                    }
                });
    }

    /**
     * Posts an order review: order_id, goods_ids, content, level and images, all as Strings.
     * images is one string, so uploaded picture references must already be combined into it before
     * this call.
     */
    @Override public void requestShopOrderCommentByID(String order_id, String goods_ids,
            String content, String level, String images) {
        Map<String, Object> params = new HashMap<>();
        params.put("order_id", order_id);
        params.put("goods_ids", goods_ids);
        params.put("content", content);
        params.put("level", level);
        // Image files are not sent here; any upload must have finished through
        // requestUploadPicture before this call.
        params.put("images", images);
        model.request(context,
                ApiUtils.getApiService().requestShopOrderCommentByID(params), true, false,
                getView().bindLifecycle(), new ObserverResponseListener() {
                    @Override
                    public void onNext(Object o) {
                        if (null != getView()) {
                            BaseHandlerBean resultBean = (BaseHandlerBean) o;
                            if (null != resultBean && resultBean.getCode() == 0) {
                                // The view gets BaseHandlerBean's data on code 0 and should close
                                // the review form only then.
                                getView().result("requestShopOrderCommentByID", resultBean.getData());
                            } else if (null != resultBean && resultBean.getCode() != 0) {
                                getView().result("requestShopOrderCommentByID", null);
                                ToastUtils.showToastErrorStr(resultBean.getMsg());
                            } else {
                                ToastUtils.showToastError(R.string.network_toast);
                            }
                        }
                    }

                    @Override public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                        if (null != getView()) {
                            getView().result("requestShopOrderCommentByID", null);
                            ToastUtils.showToastError(R.string.network_toast);
                        }
                    }
                });
    }

    /**
     * Fetches the default address with no parameters and the first flag true; DefaultAddressBean's
     * data is reported under "requestGetDefaultAddress".
     */
    @Override
    public void requestGetDefaultAddress() {
        model.request(context,
                ApiUtils.getApiService().requestGetDefaultAddress(), true, false,
                getView().bindLifecycle(), new ObserverResponseListener() {
                    @Override
                    public void onNext(Object o) {
                        if (null != getView()) {
                            DefaultAddressBean resultBean = (DefaultAddressBean) o;
                            if (null != resultBean && resultBean.getCode() == 0) {
                                // On success the view gets the default address payload; null means
                                // either a server refusal or a network failure.
                                getView().result("requestGetDefaultAddress", resultBean.getData());
                            } else if (null != resultBean && resultBean.getCode() != 0) {
                                getView().result("requestGetDefaultAddress", null);
                                ToastUtils.showToastErrorStr(resultBean.getMsg());
                            } else {
                                ToastUtils.showToastError(R.string.network_toast);
                            }
                        }
                    }

                    @Override public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                        if (null != getView()) {
                            getView().result("requestGetDefaultAddress", null);
                            ToastUtils.showToastError(R.string.network_toast);
                        }
                    }
                });

    }

    /**
     * Looks up province and city data for the given adcode, the only key sent; ProinceCityBean's
     * data is reported under the method's own name.
     */
    @Override
    public void requestProinceCityByAreaCode(String adcode) {
        Map<String, Object> params = new HashMap<>();
        params.put("adcode", adcode);
        model.request(context,
                ApiUtils.getApiService().requestProinceCityByAreaCode(params), false, false,
                getView().bindLifecycle(), new ObserverResponseListener() {
                    @Override
                    public void onNext(Object o) {
                        if (null != getView()) {
                            ProinceCityBean resultBean = (ProinceCityBean) o;
                            if (null != resultBean && resultBean.getCode() == 0) {
                                // The lookup result passes through unchanged; mapping it onto
                                // address fields is left to the view.
                                getView().result("requestProinceCityByAreaCode",
                                        resultBean.getData());
                            } else if (null != resultBean && resultBean.getCode() != 0) {
                                getView().result("requestProinceCityByAreaCode", null);
                                ToastUtils.showToastErrorStr(resultBean.getMsg());
                            } else {
                                ToastUtils.showToastError(R.string.network_toast);
                            }
                        }
                    }

                    @Override public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                        if (null != getView()) {
                            // A failed lookup gives null under the same tag, so the view must keep
                            // any fields the user already entered.
                            getView().result("requestProinceCityByAreaCode", null);
                            ToastUtils.showToastError(R.string.network_toast);
                        }
                    }
                });
    }
}
