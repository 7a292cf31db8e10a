/*
 * Static helpers that each create a SweetAlertDialog, configure its type, texts and buttons, and
 * show it at once. The two progress overloads and the single-listener showDialog return the shown
 * dialog so the caller can close it later. The other helpers do not keep a reference, so the
 * dialog's own buttons are the only way to close it. The caller supplies the button listeners for
 * the multi-button variants, except for the fixed cancel action in the single-listener showDialog.
 */
package com.selvatro.sample.views.sweet;

import android.content.Context;
import android.support.annotation.DrawableRes;

import com.selvatro.sample.R;

/**
 * 弹窗类
 */
public class SweetDialogUtils {


    /**
     * 加载中
     *
     * @param mContext
     */
    public static SweetAlertDialog showDialogProgress(Context mContext) {
        // Builds a progress spinner tinted with colorAccent and titled with the loading string
        // resource. Back can cancel it, and the caller should dismiss it when the work finishes.
        SweetAlertDialog pDialog = new SweetAlertDialog(mContext, SweetAlertDialog.PROGRESS_TYPE);
        pDialog.getProgressHelper().setBarColor(mContext.getResources().getColor(R.color.colorAccent));
        pDialog.setTitleText(mContext.getString(R.string.loading));
        pDialog.setCancelable(true);
        pDialog.show();
        return pDialog;
    }

    /**
     * 加载中
     *
     * @param mContext
     */
    public static SweetAlertDialog showDialogProgress(Context mContext, String mTitle, boolean isCancelable) {
        // Like the one-argument overload, it is returned for the caller to dismiss.
        SweetAlertDialog pDialog = new SweetAlertDialog(mContext, SweetAlertDialog.PROGRESS_TYPE);
        pDialog.getProgressHelper().setBarColor(mContext.getResources().getColor(R.color.colorAccent));
        // Unlike the one-argument overload, the title and cancelability come from the caller, so
        // passing false keeps the spinner up until code dismisses it.
        pDialog.setTitleText(mTitle);
        pDialog.setCancelable(isCancelable);
        pDialog.show();
        return pDialog;
    }

    /**
     * 提示语
     *
     * @param mContext 上下文
     * @param mTitle   提示语
     */
    public static void showDialogTitle(Context mContext, String mTitle) {
        // The one-argument constructor gives the default plain type, which has a title only and no
        // content text.
        new SweetAlertDialog(mContext)
                .setTitleText(mTitle)
                .show();
    }

    /**
     * 提示内容
     *
     * @param mContext 上下文
     * @param mContent 提示内容
     * @param mTitle   提示语
     */
    public static void showDialogContent(Context mContext, String mTitle, String mContent) {
        new SweetAlertDialog(mContext)
                .setTitleText(mTitle)
                .setContentText(mContent)
                .show();
    }


    /**
     * 提示内容 - 失败
     *
     * @param mContext 上下文
     * @param mTitle   提示语
     * @param mContent 提示内容
     */
    public static void showDialogError(Context mContext, String mTitle, String mContent) {
        // ERROR_TYPE shows the library's failure icon above the title and content.
        new SweetAlertDialog(mContext, SweetAlertDialog.ERROR_TYPE)
                .setTitleText(mTitle)
                .setContentText(mContent)
                .show();
    }

    /**
     * 提示内容  - 警告
     *
     * @param mContext 上下文
     * @param mTitle   提示语
     * @param mContent 提示内容
     */
    public static void showDialogWarn(Context mContext, String mTitle, String mContent) {
        // WARNING_TYPE shows the warning icon. Only the plain confirm button is configured, so no
        // cancel button is set up here.
        new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE)
                .setTitleText(mTitle)
                .setContentText(mContent)
                .show();
    }

    /**
     * 提示内容 - 成功
     *
     * @param mContext 上下文
     * @param mTitle   提示语
     * @param mContent 提示内容
     */
    public static void showDialogSuccess(Context mContext, String mTitle, String mContent) {
        // SUCCESS_TYPE shows the success icon, and the dialog is otherwise laid out like the error
        // and warning helpers.
        new SweetAlertDialog(mContext, SweetAlertDialog.SUCCESS_TYPE)
                .setTitleText(mTitle)
                .setContentText(mContent)
                .show();
    }



    /**
     * 显示加载图片
     *
     * @param mContext   上下文
     * @param mTitle     提示语
     * @param mContent   提示内容
     * @param custom_img 图片
     */
    public static void showDialogImage(Context mContext, String mTitle, String mContent, @DrawableRes int custom_img) {
        // CUSTOM_IMAGE_TYPE shows the drawable resource passed as custom_img in place of a
        // built-in icon.
        new SweetAlertDialog(mContext, SweetAlertDialog.CUSTOM_IMAGE_TYPE)
                .setTitleText(mTitle)
                .setContentText(mContent)
                .setCustomImage(custom_img)
                .show();
    }

    /**
     * 展示自定义
     *
     * @param mContext
     * @param mTitle
     */
    public static SweetAlertDialog showDialog(Context mContext, String mTitle, String mContent, String mConfirm, SweetAlertDialog.OnSweetClickListener mListener) {
        // Only the confirm action comes from the caller. The cancel button always reads "取消" and
        // only closes the dialog with its animation.
        SweetAlertDialog sd = new SweetAlertDialog(mContext)
                .setTitleText(mTitle)
                .setContentText(mContent)
                .setConfirmText(mConfirm)
                .setConfirmClickListener(mListener)
                .setCancelText("取消")
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismissWithAnimation();
                    }
                });
        // The dialog is shown before it is returned, so the caller gets a visible dialog it can
        // dismiss itself.
        sd.show();
        return sd;
    }

    /**
     * 展示提示语
     *
     * @param mContext
     * @param mTitle
     */
    public static void showDialog(Context mContext, String mTitle, String mContent, String mCancel, String mConfirm,
                                  SweetAlertDialog.OnSweetClickListener mCancelListener,
                                  SweetAlertDialog.OnSweetClickListener mConfirmListener) {
        // showCancelButton(true) makes the cancel button visible. Both buttons run only the
        // listeners supplied by the caller, so any closing has to happen in those listeners.
        new SweetAlertDialog(mContext)
                .setTitleText(mTitle)
                .setContentText(mContent)
                .setCancelText(mCancel)
                .setConfirmText(mConfirm)
                .showCancelButton(true)
                .setCancelClickListener(mCancelListener)
                .setConfirmClickListener(mConfirmListener)
                .show();
    }

    /**
     * Extends the two-button variant with a third submit button: its text and listener are set and
     * the button is made visible alongside cancel and confirm.
     */
    public static void showDialog(Context mContext, String mTitle, String mContent, String mCancel, String mConfirm, String mSubmit,
                                  SweetAlertDialog.OnSweetClickListener mCancelListener,
                                  SweetAlertDialog.OnSweetClickListener mConfirmListener,
                                  SweetAlertDialog.OnSweetClickListener mSubmitListener) {
        new SweetAlertDialog(mContext)
                .setTitleText(mTitle)
                .setContentText(mContent)
                .setCancelText(mCancel)
                .setConfirmText(mConfirm)
                .setSubmitText(mSubmit)
                .showCancelButton(true)
                .showSubmitButton(true)
                .setCancelClickListener(mCancelListener)
                .setConfirmClickListener(mConfirmListener)
                .setSubmitClickListener(mSubmitListener)
                .show();
    }

}
