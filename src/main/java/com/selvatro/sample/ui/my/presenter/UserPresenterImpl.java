/*
 * Turns user-area actions into network calls and hands each reply back to the attached view. Each
 * public request method packs its arguments into a string-keyed map where the endpoint takes any,
 * gets the call from ApiUtils.getApiService(), and passes it to the shared ModelImpl along with
 * the view's lifecycle binding and an anonymous ObserverResponseListener. In that listener, code 0
 * delivers the payload through getView().result under a tag equal to the method name. Other codes
 * deliver null and toast the server message, and errors deliver null with a generic network toast.
 */
package com.selvatro.sample.ui.my.presenter;

import android.content.Context;

import com.selvatro.sample.R;
import com.selvatro.sample.base.BaseResponse;
import com.selvatro.sample.base.ModelImpl;
import com.selvatro.sample.net.ExceptionHandle;
import com.selvatro.sample.net.ObserverResponseListener;
import com.selvatro.sample.ui.common.bean.BaseHandlerBean;
import com.selvatro.sample.ui.login.beans.AliAuthBean;
import com.selvatro.sample.ui.login.beans.AlipayLoginBean;
import com.selvatro.sample.ui.login.beans.CodeBean;
import com.selvatro.sample.ui.login.ui.LoginActivity;
import com.selvatro.sample.ui.my.beans.CollectListBean;
import com.selvatro.sample.ui.my.beans.GetPwdBean;
import com.selvatro.sample.ui.my.beans.KnowledgeListBean;
import com.selvatro.sample.ui.my.beans.MsgListBean;
import com.selvatro.sample.ui.my.beans.MsgReadBean;
import com.selvatro.sample.ui.my.beans.MyFamilyBean;
import com.selvatro.sample.ui.my.beans.ShareInfoBean;
import com.selvatro.sample.ui.my.beans.UpdateBean;
import com.selvatro.sample.ui.my.beans.UpdateUserInfoBean;
import com.selvatro.sample.ui.my.beans.UploadImageBean;
import com.selvatro.sample.ui.my.beans.UserInfoBean;
import com.selvatro.sample.ui.my.beans.YQFamilyBean;
import com.selvatro.sample.utils.ApiUtils;
import com.selvatro.sample.utils.AppUtils;
import com.selvatro.sample.utils.SPUtils;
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
 * Holds only the model and the Context, with no per-request state. Each request reports back only
 * through its own listener, identified by its tag string.
 */
public class UserPresenterImpl extends IUserPresenter.Presenter {
    /**
     * Created once in the constructor and reused by every request method. Each call hands it the
     * Context, the service call, two flags, the view's lifecycle binding and the listener that
     * handles the outcome.
     */
    private ModelImpl model;
    /**
     * Passed to every model.request call. requestUserInfo also uses it to overwrite stored login
     * values through SPUtils and to open LoginActivity.
     */
    private Context context;

    /**
     * Builds its own ModelImpl, so callers supply only a Context. getView() must return a non-null
     * view before any request method runs, because each one calls getView().bindLifecycle() with
     * no null check.
     */
    public UserPresenterImpl(Context context) {
        this.context = context;
        this.model = new ModelImpl();
    }

    /**
     * Fetches the current user's profile and sends no parameters. It differs from every other
     * handler here: code -1 starts the logout path, while any other non-zero code or a null bean
     * delivers null with no toast at all.
     */
    @Override
    public void requestUserInfo() {
        // Passes false as the first flag. requestKnowledgeList, requestShareInfo,
        // requestUpdatePhone, requestMsgListByType, requestReadMsgByID, requestAlipayLoginAuth and
        // requestReadMsgTipByID do the same, and the rest pass true. The second flag is false in
        // every call in this class.
        model.request(context,
                ApiUtils.getApiService().requestUserInfo(),
                false, false,
                getView().bindLifecycle(), new ObserverResponseListener() {
                    @Override
                    public void onNext(Object o) {
                        // The reply can arrive after the view has detached. This check then drops
                        // the result and skips every toast and redirect, including the logout
                        // branch below, instead of dereferencing null.
                        if (getView() != null) {
                            // The cast assumes this service call emits a UserInfoBean. Any other
                            // object type would throw ClassCastException inside the callback.
                            UserInfoBean bean = (UserInfoBean) o;
                            if (bean != null && bean.getCode() == 0) {
                                // The view's result method receives only a tag and a payload, so
                                // this string is its only way to tell which request answered.
                                // Renaming a tag here means changing whatever the view compares it
                                // against.
                                getView().result("requestUserInfo", bean.getData());
                            } else if (bean != null && -1 == bean.getCode()) {
                                // Session no longer valid: clear the stored login and go back to login
                                ToastUtils.showToastErrorStr("请重新登录");
                                // The view is notified with null before the stored values are
                                // reset and the login screen opens, so it hears about the failure
                                // even though the user is redirected.
                                getView().result("requestUserInfo", null);
                                // Writes 0 for the user type and then overwrites the phone. Code
                                // reading these two keys afterwards sees the reset values instead
                                // of the previous account's.
                                SPUtils.put(context, "SP_USER_TYPE", 0);
                                SPUtils.put(context, "SP_USER_PHONE", "");
                                // Runs last, after the toast, the null result and both writes, so
                                // the stored values are already reset when the login screen
                                // starts.
                                AppUtils.openActivity(context, LoginActivity.class);
                            } else {
                                // Covers a null bean and every code other than 0 and -1. The view
                                // gets null here but no toast is shown, unlike the generic
                                // handlers below, where a null bean gets a toast and no result.
                                getView().result("requestUserInfo", null);
                            }

                        }

                    }

                    // Called when the model reports a failure instead of a parsed reply. The
                    // stored login values are left untouched in this path, so only a reply with
                    // code -1 logs the user out.
                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {
                        if (getView() != null) {
                            // Delivers null under the same tag as the success path, so the view
                            // handles failure through the same result callback.
                            getView().result("requestUserInfo", null);
                            ToastUtils.showToastError(R.string.network_toast);
                        }
                    }
                });
    }

    /**
     * Changes one profile attribute per call. The attribute name goes under "field" and its new
     * text under "value", so editing two attributes takes two separate requests, each answered
     * under the same tag.
     */
    @Override
    public void requestUpdateUserInfo(String field, String value) {
        Map<String, Object> map = new HashMap<>();
        map.put("field", field);
        map.put("value", value);

        // Passes true as the first flag, unlike requestUserInfo. The rest of the call shape,
        // including the lifecycle binding, is identical across all request methods.
        model.request(context,
                ApiUtils.getApiService().requestUpdateUserInfo(map),
                true, false,
                getView().bindLifecycle(), new ObserverResponseListener() {
                    @Override
                    public void onNext(Object o) {
                        if (getView() != null) {
                            UpdateUserInfoBean bean = (UpdateUserInfoBean) o;
                            // Code 0 is the success value for every endpoint in this class. Only
                            // the payload from getData() is forwarded, not the wrapper bean with
                            // its code and message.
                            if (bean != null && bean.getCode() == 0) {
                                getView().result("requestUpdateUserInfo", bean.getData());
                            } else if (bean != null && bean.getCode() != 0) {
                                getView().result("requestUpdateUserInfo", null);
                                ToastUtils.showToastErrorStr(bean.getMsg());
                            } else {
                                // Reached only when the bean itself is null, since the two
                                // branches above cover every non-null bean. In this case the view
                                // gets no result callback at all, only the network toast, and this
                                // holds for every handler that shares this pattern.
                                ToastUtils.showToastError(R.string.network_toast);
                            }
                        }

                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {
                        // The view may have gone by the time the error arrives. If so, both the
                        // null result and the toast are skipped.
                        if (getView() != null) {
                            getView().result("requestUpdateUserInfo", null);
                            ToastUtils.showToastError(R.string.network_toast);
                        }
                    }
                });
    }

    /**
     * Uploads the given files as one multipart request. The conversion calls files.size() before
     * the request is built, so files must be non-null or a NullPointerException escapes to the
     * caller.
     */
    @Override
    public void requestUploadPicture(List<File> files) {
        // An empty list gives an empty parts list, and the request is still sent with no file
        // parts.
        List<MultipartBody.Part> parts = filesToMultipartBodyParts(files);

        model.request(context,
                ApiUtils.getApiService().requestUploadPicture(parts),
                true, false,
                getView().bindLifecycle(), new ObserverResponseListener() {
                    @Override
                    public void onNext(Object o) {
                        if (getView() != null) {
                            UploadImageBean bean = (UploadImageBean) o;
                            // A success here forwards getData() unchanged. A failure code forwards
                            // null, so the view should check for null before using the upload
                            // result.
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
                            getView().result("requestUploadPicture", null);
                            ToastUtils.showToastError(R.string.network_toast);
                        }
                    }
                });
    }

    /**
     * Sends both types as integers, autoboxed into the Object map. Switching from type 1 to type
     * 2, for example, sends old_type=1 and new_type=2 together in one request.
     */
    @Override
    public void requestUpdateUserType(int old_type, int new_type) {
        Map<String, Object> map = new HashMap<>();
        map.put("old_type", old_type);
        map.put("new_type", new_type);

        model.request(context,
                ApiUtils.getApiService().requestUpdateUserType(map),
                true, false,
                getView().bindLifecycle(), new ObserverResponseListener() {
                    @Override
                    public void onNext(Object o) {
                        if (getView() != null) {
                            // Casts to the shared BaseHandlerBean instead of a bean specific to
                            // this endpoint, and forwards its getData() on success.
                            BaseHandlerBean bean = (BaseHandlerBean) o;
                            if (bean != null && bean.getCode() == 0) {
                                getView().result("requestUpdateUserType", bean.getData());
                            } else if (bean != null && bean.getCode() != 0) {
                                getView().result("requestUpdateUserType", null);
                                ToastUtils.showToastErrorStr(bean.getMsg());
                            } else {
                                ToastUtils.showToastError(R.string.network_toast);
                            }
                        }

                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {
                        if (getView() != null) {
                            getView().result("requestUpdateUserType", null);
                            ToastUtils.showToastError(R.string.network_toast);
                        }
                    }
                });
    }

    /**
     * Requests one page of this list. page goes through unchanged, so the caller owns the
     * numbering and any increment when loading further pages.
     */
    @Override
    public void requestMemberFavoriteList(int page) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);

        model.request(context,
                ApiUtils.getApiService().requestMemberFavoriteList(map),
                true, false,
                getView().bindLifecycle(), new ObserverResponseListener() {
                    @Override
                    public void onNext(Object o) {
                        if (getView() != null) {
                            // Cast to CollectListBean. A non-zero code delivers null, so the view
                            // cannot tell a server refusal from a network error by the result
                            // value alone.
                            CollectListBean bean = (CollectListBean) o;
                            if (bean != null && bean.getCode() == 0) {
                                getView().result("requestMemberFavoriteList", bean.getData());
                            } else if (bean != null && bean.getCode() != 0) {
                                getView().result("requestMemberFavoriteList", null);
                                ToastUtils.showToastErrorStr(bean.getMsg());
                            } else {
                                ToastUtils.showToastError(R.string.network_toast);
                            }
                        }

                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {
                        if (getView() != null) {
                            getView().result("requestMemberFavoriteList", null);
                            ToastUtils.showToastError(R.string.network_toast);
                        }
                    }
                });
    }

    /**
     * Takes all identifiers as a single string. The caller must join several ids beforehand in
     * whatever form the server accepts, since nothing here splits or checks them.
     */
    @Override
    public void requestCancelMemberFavoriteByIDs(String ids) {
        Map<String, Object> map = new HashMap<>();
        map.put("ids", ids);

        model.request(context,
                ApiUtils.getApiService().requestCancelMemberFavoriteByIDs(map),
                true, false,
                getView().bindLifecycle(), new ObserverResponseListener() {
                    @Override
                    public void onNext(Object o) {
                        if (getView() != null) {
                            BaseResponse bean = (BaseResponse) o;
                            if (bean != null && bean.getCode() == 0) {
                                // Unlike every other success branch, this forwards the whole
                                // BaseResponse instead of getData(), so the view receives the
                                // wrapper with its code and message.
                                getView().result("requestCancelMemberFavoriteByIDs", bean);
                            } else if (bean != null && bean.getCode() != 0) {
                                getView().result("requestCancelMemberFavoriteByIDs", null);
                                ToastUtils.showToastErrorStr(bean.getMsg());
                            } else {
                                ToastUtils.showToastError(R.string.network_toast);
                            }
                        }

                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {
                        if (getView() != null) {
                            getView().result("requestCancelMemberFavoriteByIDs", null);
                            ToastUtils.showToastError(R.string.network_toast);
                        }
                    }
                });
    }

    /**
     * Forwards page, pageindex and settitle unchanged as integers under keys of the same names. No
     * range check is done here.
     */
    @Override
    public void requestKnowledgeList(int page, int pageindex, int settitle) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("pageindex", pageindex);
        map.put("settitle", settitle);
        model.request(context,
                ApiUtils.getApiService().requestKnowledgeList(map),
                false, false,
                getView().bindLifecycle(), new ObserverResponseListener() {
                    @Override
                    public void onNext(Object o) {
                        if (getView() != null) {
                            // Cast to KnowledgeListBean. The first flag passed above is false for
                            // this list, unlike requestMemberFavoriteList and requestMyFamilyList.
                            KnowledgeListBean bean = (KnowledgeListBean) o;
                            if (bean != null && bean.getCode() == 0) {
                                getView().result("requestKnowledgeList", bean.getData());
                            } else if (bean != null && bean.getCode() != 0) {
                                getView().result("requestKnowledgeList", null);
                                ToastUtils.showToastErrorStr(bean.getMsg());
                            } else {
                                ToastUtils.showToastError(R.string.network_toast);
                            }
                        }

                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {
                        if (getView() != null) {
                            getView().result("requestKnowledgeList", null);
                            ToastUtils.showToastError(R.string.network_toast);
                        }
                    }
                });
    }

    /**
     * Sends no parameters. The reply is cast to ShareInfoBean and its data is forwarded under the
     * tag requestShareInfo.
     */
    @Override
    public void requestShareInfo() {
        model.request(context,
                ApiUtils.getApiService().requestShareInfo(),
                false, false,
                getView().bindLifecycle(), new ObserverResponseListener() {
                    @Override
                    public void onNext(Object o) {
                        if (getView() != null) {
                            ShareInfoBean bean = (ShareInfoBean) o;
                            if (bean != null && bean.getCode() == 0) {
                                getView().result("requestShareInfo", bean.getData());
                            } else if (bean != null && bean.getCode() != 0) {
                                getView().result("requestShareInfo", null);
                                ToastUtils.showToastErrorStr(bean.getMsg());
                            } else {
                                ToastUtils.showToastError(R.string.network_toast);
                            }
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {
                        if (getView() != null) {
                            getView().result("requestShareInfo", null);
                            ToastUtils.showToastError(R.string.network_toast);
                        }
                    }
                });
    }

    /**
     * One page number, boxed into the map under "page". The same key is used by
     * requestMemberFavoriteList, but each request goes to its own service method.
     */
    @Override
    public void requestMyFamilyList(int page) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        model.request(context,
                ApiUtils.getApiService().requestMyFamilyList(map),
                true, false,
                getView().bindLifecycle(), new ObserverResponseListener() {
                    @Override
                    public void onNext(Object o) {
                        if (getView() != null) {
                            // Cast to MyFamilyBean. A null bean shows the network toast without
                            // notifying the view.
                            MyFamilyBean bean = (MyFamilyBean) o;
                            if (bean != null && bean.getCode() == 0) {
                                getView().result("requestMyFamilyList", bean.getData());
                            } else if (bean != null && bean.getCode() != 0) {
                                getView().result("requestMyFamilyList", null);
                                ToastUtils.showToastErrorStr(bean.getMsg());
                            } else {
                                ToastUtils.showToastError(R.string.network_toast);
                            }
                        }

                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {
                        if (getView() != null) {
                            getView().result("requestMyFamilyList", null);
                            ToastUtils.showToastError(R.string.network_toast);
                        }
                    }
                });
    }

    /**
     * Sends the phone number under "mobile" exactly as given, with no trimming or format check in
     * this method.
     */
    @Override
    public void requestYQFamilyByPhone(String mobile) {
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", mobile);
        model.request(context,
                ApiUtils.getApiService().requestYQFamilyByPhone(map),
                true, false,
                getView().bindLifecycle(), new ObserverResponseListener() {
                    @Override
                    public void onNext(Object o) {
                        if (getView() != null) {
                            // Every requestYQFamily* method and requestReadMsgTipByID cast to
                            // YQFamilyBean, so a change to that bean affects all of these handlers
                            // at once.
                            YQFamilyBean bean = (YQFamilyBean) o;
                            if (bean != null && bean.getCode() == 0) {
                                getView().result("requestYQFamilyByPhone", bean.getData());
                            } else if (bean != null && bean.getCode() != 0) {
                                getView().result("requestYQFamilyByPhone", null);
                                ToastUtils.showToastErrorStr(bean.getMsg());
                            } else {
                                ToastUtils.showToastError(R.string.network_toast);
                            }
                        }

                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {
                        if (getView() != null) {
                            getView().result("requestYQFamilyByPhone", null);
                            ToastUtils.showToastError(R.string.network_toast);
                        }
                    }
                });
    }

    /**
     * Sends only the invite_id string. The reply goes out under its own tag, so the view can tell
     * it apart from requestYQFamilyDelByID even though both send the same map.
     */
    @Override
    public void requestYQFamilyCancelByID(String invite_id) {
        Map<String, Object> map = new HashMap<>();
        map.put("invite_id", invite_id);
        model.request(context,
                ApiUtils.getApiService().requestYQFamilyCancelByID(map),
                true, false,
                getView().bindLifecycle(), new ObserverResponseListener() {
                    @Override
                    public void onNext(Object o) {
                        if (getView() != null) {
                            YQFamilyBean bean = (YQFamilyBean) o;
                            if (bean != null && bean.getCode() == 0) {
                                getView().result("requestYQFamilyCancelByID", bean.getData());
                            } else if (bean != null && bean.getCode() != 0) {
                                getView().result("requestYQFamilyCancelByID", null);
                                ToastUtils.showToastErrorStr(bean.getMsg());
                            } else {
                                ToastUtils.showToastError(R.string.network_toast);
                            }
                        }

                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {
                        if (getView() != null) {
                            getView().result("requestYQFamilyCancelByID", null);
                            ToastUtils.showToastError(R.string.network_toast);
                        }
                    }
                });

    }

    /**
     * Builds exactly the same map as requestYQFamilyCancelByID. Only the service method and the
     * tag differ, so swapping the two calls would go unnoticed at compile time.
     */
    @Override
    public void requestYQFamilyDelByID(String invite_id) {
        Map<String, Object> map = new HashMap<>();
        map.put("invite_id", invite_id);
        model.request(context,
                ApiUtils.getApiService().requestYQFamilyDelByID(map),
                true, false,
                getView().bindLifecycle(), new ObserverResponseListener() {
                    @Override
                    public void onNext(Object o) {
                        if (getView() != null) {
                            YQFamilyBean bean = (YQFamilyBean) o;
                            if (bean != null && bean.getCode() == 0) {
                                getView().result("requestYQFamilyDelByID", bean.getData());
                            } else if (bean != null && bean.getCode() != 0) {
                                getView().result("requestYQFamilyDelByID", null);
                                ToastUtils.showToastErrorStr(bean.getMsg());
                            } else {
                                ToastUtils.showToastError(R.string.network_toast);
                            }
                        }

                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {
                        if (getView() != null) {
                            getView().result("requestYQFamilyDelByID", null);
                            ToastUtils.showToastError(R.string.network_toast);
                        }
                    }
                });
    }

    /**
     * Identifies the target by out_userid instead of invite_id. The value is passed through
     * unchanged as a string.
     */
    @Override
    public void requestYQFamilyOutByID(String out_userid) {
        Map<String, Object> map = new HashMap<>();
        map.put("out_userid", out_userid);
        model.request(context,
                ApiUtils.getApiService().requestYQFamilyOutByID(map),
                true, false,
                getView().bindLifecycle(), new ObserverResponseListener() {
                    @Override
                    public void onNext(Object o) {
                        if (getView() != null) {
                            YQFamilyBean bean = (YQFamilyBean) o;
                            if (bean != null && bean.getCode() == 0) {
                                getView().result("requestYQFamilyOutByID", bean.getData());
                            } else if (bean != null && bean.getCode() != 0) {
                                getView().result("requestYQFamilyOutByID", null);
                                ToastUtils.showToastErrorStr(bean.getMsg());
                            } else {
                                ToastUtils.showToastError(R.string.network_toast);
                            }
                        }

                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {
                        if (getView() != null) {
                            getView().result("requestYQFamilyOutByID", null);
                            ToastUtils.showToastError(R.string.network_toast);
                        }
                    }
                });
    }

    /**
     * Sends invite_id together with action_type, both as strings. The allowed action_type values
     * are not checked here, so the caller must pass what the server expects.
     */
    @Override
    public void requestYQFamilyDoneByID(String invite_id, String action_type) {
        Map<String, Object> map = new HashMap<>();
        map.put("invite_id", invite_id);
        map.put("action_type", action_type);
        model.request(context,
                ApiUtils.getApiService().requestYQFamilyDoneByID(map),
                true, false,
                getView().bindLifecycle(), new ObserverResponseListener() {
                    @Override
                    public void onNext(Object o) {
                        if (getView() != null) {
                            YQFamilyBean bean = (YQFamilyBean) o;
                            if (bean != null && bean.getCode() == 0) {
                                getView().result("requestYQFamilyDoneByID", bean.getData());
                            } else if (bean != null && bean.getCode() != 0) {
                                getView().result("requestYQFamilyDoneByID", null);
                                ToastUtils.showToastErrorStr(bean.getMsg());
                            } else {
                                ToastUtils.showToastError(R.string.network_toast);
                            }
                        }

                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {
                        if (getView() != null) {
                            getView().result("requestYQFamilyDoneByID", null);
                            ToastUtils.showToastError(R.string.network_toast);
                        }
                    }
                });
    }

    /**
     * Sends no parameters, unlike requestYQFamilyOutByID, which names a user id. Its success and
     * failure handling is identical.
     */
    @Override
    public void requestYQFamilyOut() {
        model.request(context,
                ApiUtils.getApiService().requestYQFamilyOut(),
                true, false,
                getView().bindLifecycle(), new ObserverResponseListener() {
                    @Override
                    public void onNext(Object o) {
                        if (getView() != null) {
                            YQFamilyBean bean = (YQFamilyBean) o;
                            if (bean != null && bean.getCode() == 0) {
                                getView().result("requestYQFamilyOut", bean.getData());
                            } else if (bean != null && bean.getCode() != 0) {
                                getView().result("requestYQFamilyOut", null);
                                ToastUtils.showToastErrorStr(bean.getMsg());
                            } else {
                                ToastUtils.showToastError(R.string.network_toast);
                            }
                        }

                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {
                        if (getView() != null) {
                            getView().result("requestYQFamilyOut", null);
                            ToastUtils.showToastError(R.string.network_toast);
                        }
                    }
                });
    }

    /**
     * Sends the new mobile together with its code. This shares UpdateBean with requestUpdatePwd
     * but passes false as the first flag where requestUpdatePwd passes true.
     */
    @Override
    public void requestUpdatePhone(String mobile, String code) {
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("code", code);
        model.request(context,
                ApiUtils.getApiService().requestUpdatePhone(map),
                false, false,
                getView().bindLifecycle(), new ObserverResponseListener() {
                    @Override
                    public void onNext(Object o) {
                        if (getView() != null) {
                            UpdateBean bean = (UpdateBean) o;
                            // On code 0 the UpdateBean's data reaches the view. For any other
                            // code, the view gets null and the message is toasted.
                            if (bean != null && bean.getCode() == 0) {
                                getView().result("requestUpdatePhone", bean.getData());
                            } else if (bean != null && bean.getCode() != 0) {
                                getView().result("requestUpdatePhone", null);
                                ToastUtils.showToastErrorStr(bean.getMsg());
                            } else {
                                ToastUtils.showToastError(R.string.network_toast);
                            }
                        }

                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {
                        if (getView() != null) {
                            getView().result("requestUpdatePhone", null);
                            ToastUtils.showToastError(R.string.network_toast);
                        }
                    }
                });
    }

    /**
     * Sends mobile and type, both as strings. type is forwarded unchanged, so the same endpoint
     * can be called with different type values by different screens.
     */
    @Override
    public void requestCodeByPhone(String mobile, String type) {
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("type", type);
        model.request(context,
                ApiUtils.getApiService().requestCodeByPhone(map),
                true, false,
                getView().bindLifecycle(), new ObserverResponseListener() {
                    @Override
                    public void onNext(Object o) {
                        if (getView() != null) {
                            // Cast to CodeBean. Its data is forwarded on success.
                            CodeBean bean = (CodeBean) o;
                            if (bean != null && bean.getCode() == 0) {
                                getView().result("requestCodeByPhone", bean.getData());
                            } else if (bean != null && bean.getCode() != 0) {
                                getView().result("requestCodeByPhone", null);
                                ToastUtils.showToastErrorStr(bean.getMsg());
                            } else {
                                ToastUtils.showToastError(R.string.network_toast);
                            }
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {
                        if (getView() != null) {
                            getView().result("requestCodeByPhone", null);
                            ToastUtils.showToastError(R.string.network_toast);
                        }
                    }
                });
    }

    /**
     * Does not compare newpass with confirepass. All three values go to the server as typed, and
     * any non-zero code is shown through its message.
     */
    @Override
    public void requestUpdatePwd(String oldpass, String newpass, String confirepass) {
        Map<String, Object> map = new HashMap<>();
        map.put("oldpass", oldpass);
        map.put("newpass", newpass);
        map.put("confirepass", confirepass);
        model.request(context,
                ApiUtils.getApiService().requestUpdatePwd(map),
                true, false,
                getView().bindLifecycle(), new ObserverResponseListener() {
                    @Override
                    public void onNext(Object o) {
                        if (getView() != null) {
                            UpdateBean bean = (UpdateBean) o;
                            if (bean != null && bean.getCode() == 0) {
                                getView().result("requestUpdatePwd", bean.getData());
                            } else if (bean != null && bean.getCode() != 0) {
                                getView().result("requestUpdatePwd", null);
                                ToastUtils.showToastErrorStr(bean.getMsg());
                            } else {
                                ToastUtils.showToastError(R.string.network_toast);
                            }

                        }

                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {
                        if (getView() != null) {
                            getView().result("requestUpdatePwd", null);
                            ToastUtils.showToastError(R.string.network_toast);
                        }
                    }
                });
    }

    /**
     * Sends mobile, password, repassword and code together in one request. None of them is checked
     * locally, including whether password and repassword match.
     */
    @Override
    public void requestGetPwd(String mobile, String password, String repassword, String code) {
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("password", password);
        map.put("repassword", repassword);
        map.put("code", code);
        model.request(context,
                ApiUtils.getApiService().requestGetPwd(map),
                true, false,
                getView().bindLifecycle(), new ObserverResponseListener() {
                    @Override
                    public void onNext(Object o) {
                        if (getView() != null) {
                            // Cast to GetPwdBean. Success forwards its data, and failure forwards
                            // null with the server message toasted.
                            GetPwdBean bean = (GetPwdBean) o;
                            if (bean != null && bean.getCode() == 0) {
                                getView().result("requestGetPwd", bean.getData());
                            } else if (bean != null && bean.getCode() != 0) {
                                getView().result("requestGetPwd", null);
                                ToastUtils.showToastErrorStr(bean.getMsg());
                            } else {
                                ToastUtils.showToastError(R.string.network_toast);
                            }
                        }

                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {
                        if (getView() != null) {
                            getView().result("requestGetPwd", null);
                            ToastUtils.showToastError(R.string.network_toast);
                        }
                    }
                });
    }

    /**
     * Sends type and page as integers. For example, page 2 of type 1 sends type=1 and page=2 in
     * the same map.
     */
    @Override
    public void requestMsgListByType(int type, int page) {
        Map<String, Object> map = new HashMap<>();
        map.put("type", type);
        map.put("page", page);
        model.request(context,
                ApiUtils.getApiService().requestMsgListByType(map),
                false, false,
                getView().bindLifecycle(), new ObserverResponseListener() {
                    @Override
                    public void onNext(Object o) {
                        if (getView() != null) {
                            MsgListBean bean = (MsgListBean) o;
                            if (bean != null && bean.getCode() == 0) {
                                getView().result("requestMsgListByType", bean.getData());
                            } else if (bean != null && bean.getCode() != 0) {
                                getView().result("requestMsgListByType", null);
                                ToastUtils.showToastErrorStr(bean.getMsg());
                            } else {
                                ToastUtils.showToastError(R.string.network_toast);
                            }
                        }

                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {
                        if (getView() != null) {
                            getView().result("requestMsgListByType", null);
                            ToastUtils.showToastError(R.string.network_toast);
                        }
                    }
                });
    }

    /**
     * ids is a single string, as in requestCancelMemberFavoriteByIDs. Joining several ids is left
     * to the caller.
     */
    @Override
    public void requestReadMsgByID(String ids) {
        Map<String, Object> map = new HashMap<>();
        map.put("ids", ids);
        model.request(context,
                ApiUtils.getApiService().requestReadMsgByID(map),
                false, false,
                getView().bindLifecycle(), new ObserverResponseListener() {
                    @Override
                    public void onNext(Object o) {
                        if (getView() != null) {
                            // Cast to MsgReadBean. Like requestUserInfo, this call passes false as
                            // the first flag.
                            MsgReadBean bean = (MsgReadBean) o;
                            if (bean != null && bean.getCode() == 0) {
                                getView().result("requestReadMsgByID", bean.getData());
                            } else if (bean != null && bean.getCode() != 0) {
                                getView().result("requestReadMsgByID", null);
                                ToastUtils.showToastErrorStr(bean.getMsg());
                            } else {
                                ToastUtils.showToastError(R.string.network_toast);
                            }
                        }

                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {
                        if (getView() != null) {
                            getView().result("requestReadMsgByID", null);
                            ToastUtils.showToastError(R.string.network_toast);
                        }
                    }
                });
    }

    /**
     * Sends the auth_code string supplied by the caller unchanged. The reply is cast to
     * AliAuthBean.
     */
    @Override
    public void requestAlipayLoginAuth(String auth_code) {
        Map<String, Object> map = new HashMap<>();
        map.put("auth_code", auth_code);
        model.request(context,
                ApiUtils.getApiService().requestAlipayLoginAuth(map),
                false, false,
                getView().bindLifecycle(), new ObserverResponseListener() {
                    @Override
                    public void onNext(Object o) {
                        if (getView() != null) {
                            AliAuthBean bean = (AliAuthBean) o;
                            if (bean != null && bean.getCode() == 0) {
                                getView().result("requestAlipayLoginAuth", bean.getData());
                            } else if (bean != null && bean.getCode() != 0) {
                                getView().result("requestAlipayLoginAuth", null);
                                ToastUtils.showToastErrorStr(bean.getMsg());
                            } else {
                                ToastUtils.showToastError(R.string.network_toast);
                            }
                        }

                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {
                        if (getView() != null) {
                            getView().result("requestAlipayLoginAuth", null);
                            ToastUtils.showToastError(R.string.network_toast);
                        }
                    }
                });
    }

    /**
     * Sends no parameters and passes true as the first flag. The reply is cast to AlipayLoginBean,
     * whose data goes to the view on success.
     */
    @Override
    public void requestAlipayTarget() {

        model.request(context,
                ApiUtils.getApiService().requestAlipayTarget(),
                true, false,
                getView().bindLifecycle(), new ObserverResponseListener() {
                    @Override
                    public void onNext(Object o) {
                        if (getView() != null) {
                            AlipayLoginBean bean = (AlipayLoginBean) o;
                            if (bean != null && bean.getCode() == 0) {
                                getView().result("requestAlipayTarget", bean.getData());
                            } else if (bean != null && bean.getCode() != 0) {
                                getView().result("requestAlipayTarget", null);
                                ToastUtils.showToastErrorStr(bean.getMsg());
                            } else {
                                ToastUtils.showToastError(R.string.network_toast);
                            }
                        }

                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {
                        if (getView() != null) {
                            getView().result("requestAlipayTarget", null);
                            ToastUtils.showToastError(R.string.network_toast);
                        }
                    }
                });
    }

    /**
     * Sends type and message_id, both as strings. The reply is cast to YQFamilyBean, the same bean
     * the requestYQFamily* methods use.
     */
    @Override
    public void requestReadMsgTipByID(String type, String message_id) {
        Map<String, Object> map = new HashMap<>();
        map.put("type", type);
        map.put("message_id", message_id);
        model.request(context,
                ApiUtils.getApiService().requestReadMsgTipByID(map),
                false, false,
                getView().bindLifecycle(), new ObserverResponseListener() {
                    @Override
                    public void onNext(Object o) {
                        if (getView() != null) {
                            YQFamilyBean bean = (YQFamilyBean) o;
                            if (bean != null && bean.getCode() == 0) {
                                getView().result("requestReadMsgTipByID", bean.getData());
                            } else if (bean != null && bean.getCode() != 0) {
                                getView().result("requestReadMsgTipByID", null);
                                ToastUtils.showToastErrorStr(bean.getMsg());
                            } else {
                                ToastUtils.showToastError(R.string.network_toast);
                            }
                        }

                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {
                        // As in every handler, an error gives the view null under this method's
                        // tag and shows the generic network toast.
                        if (getView() != null) {
                            getView().result("requestReadMsgTipByID", null);
                            ToastUtils.showToastError(R.string.network_toast);
                        }
                    }
                });
    }


    /**
     * Turns each file into one multipart form part, in the same order as the input list. This is
     * used only by requestUploadPicture.
     */
    private List<MultipartBody.Part> filesToMultipartBodyParts(List<File> files) {
        // Presized to the input count, because the list gets exactly one part per file.
        List<MultipartBody.Part> parts = new ArrayList<>(files.size());
        for (File file : files) {
            // Every file is typed image/jpeg whatever its actual format. OkHttp reads a File body
            // when the request is written, so the file must still exist then, not just when this
            // method runs.
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpeg"), file);

            // All parts use the form field name "file" and carry the file's own name as filename.
            // Files a.jpg and b.png become two parts both named file, with filenames a.jpg and
            // b.png, and both typed image/jpeg.
            MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
            parts.add(part);
        }
        // Returns a new list owned by the caller. It holds one part per input file, or no parts
        // when the input list is empty.
        return parts;
    }
}
