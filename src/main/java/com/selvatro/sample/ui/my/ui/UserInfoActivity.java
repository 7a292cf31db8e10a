/*
 * Shows the user's profile rows, filled by initValue from values stored through SPUtils, and lets
 * the user change avatar, nickname, sex and birth year, or open the phone and address screens.
 * Each in-place edit updates its row at once and sends one field name and string value through the
 * presenter's requestUpdateUserInfo. An avatar change runs in stages: camera permission, a picker
 * sheet, the image picker activity, onActivityResult, compression in resetImage,
 * requestUploadPicture, and finally result() turning the upload reply into a "headimgurl" update.
 * The presenter answers only through result(action, data), where action is the name of the request
 * method.
 */
package com.selvatro.sample.ui.my.ui;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allen.library.SuperTextView;
import com.selvatro.sample.R;
import com.selvatro.sample.base.BaseActivity;
import com.selvatro.sample.ui.my.beans.UpdateUserInfoBean;
import com.selvatro.sample.ui.my.beans.UploadImageBean;
import com.selvatro.sample.ui.my.presenter.IUserPresenter;
import com.selvatro.sample.ui.my.presenter.UserPresenterImpl;
import com.selvatro.sample.ui.shop.ui.AddressListActivity;
import com.selvatro.sample.utils.AppUtils;
import com.selvatro.sample.utils.DateUtils;
import com.selvatro.sample.utils.LogUtils;
import com.selvatro.sample.utils.MPermissionUtils;
import com.selvatro.sample.utils.SPUtils;
import com.selvatro.sample.utils.ToastUtils;
import com.selvatro.sample.views.imageview.CircleImageView;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.compress.CompressImageUtil;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import io.reactivex.ObservableTransformer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import lib.view.imagepicker.ImagePicker;
import lib.view.imagepicker.bean.ImageItem;
import lib.view.imagepicker.ui.ImageGridActivity;
import lib.view.imagepicker.view.CropImageView;

import org.feezu.liuli.timeselector.TimeSelector;

/**
 * Serves as its own presenter view: createView returns this, so presenter replies arrive in
 * result() and bindLifecycle() supplies the lifecycle transformer.
 */
public class UserInfoActivity extends BaseActivity<IUserPresenter.View, IUserPresenter.Presenter> implements IUserPresenter.View {

    @BindView(R.id.topbar)
    QMUITopBar mTopBar;
    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.item_nickname)
    SuperTextView itemNickname;
    @BindView(R.id.item_sex)
    SuperTextView itemSex;
    @BindView(R.id.item_phone)
    SuperTextView itemPhone;
    @BindView(R.id.item_year)
    SuperTextView itemYear;
    @BindView(R.id.item_address)
    SuperTextView itemAddress;
    /**
     * 单张选择requestCode
     **/
    public static final int REQUEST_CODE_SELECT = 100;
    /**
     * Holds the list from the last picker result; resetImage reads its size inside every
     * compression callback to decide when all images are done.
     */
    ArrayList<ImageItem> images = null;
    /**
     * Files waiting for upload, filled by the compression callbacks; cleared at the start of each
     * resetImage run.
     */
    List<File> mListUpload = new ArrayList<>();
    /**
     * Counts finished compression callbacks, success or failure alike; the upload starts when it
     * equals images.size().
     */
    int index = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_userinfo;
    }

    @Override
    public IUserPresenter.Presenter createPresenter() {
        return new UserPresenterImpl(mContext);
    }

    @Override
    public IUserPresenter.View createView() {
        return this;
    }

    @Override
    public void init() {
        //白色的状态栏和深色的字体
        QMUIStatusBarHelper.translucent(this, ContextCompat.getColor(this, R.color.toolbarBgColor));
        QMUIStatusBarHelper.setStatusBarDarkMode(this);

        // Binding has to happen before initTopBar and initValue, since both use the @BindView
        // fields, which are still null before this call.
        ButterKnife.bind(this);
        initTopBar();
        initValue();
    }

    private void initTopBar() {
        mTopBar.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
        // The back button closes the screen with a slide-out-right animation while the screen
        // underneath stays still.
        mTopBar.addLeftBackImageButton().setOnClickListener(v -> {
            finishActivity();
            overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right);
        });
        mTopBar.setTitleBlod();
        mTopBar.setTitle("个人信息");
    }

    @OnClick({R.id.iv_head, R.id.item_nickname, R.id.item_phone, R.id.item_sex, R.id.item_year, R.id.item_address})
    public void onViewClicked(View view) {
        // Dispatches by clicked view id; the nickname dialog is pre-filled with the row's current
        // text, trimmed.
        switch (view.getId()) {
            case R.id.iv_head://更换头像
                showSelectPhoto();
                break;
            case R.id.item_nickname://修改昵称
                showEditNicknameDialog("请输入昵称", itemNickname.getRightString().trim());
                break;
            case R.id.item_phone://修改手机号
                AppUtils.openActivity(mContext, UpdatePhoneActivity.class);
                break;
            case R.id.item_sex://选择性别
                showSexList();
                break;
            case R.id.item_year://出生年份
                showBirthdayYear();
                break;
            case R.id.item_address://收货地址
                // Passes extFrom set to EXT_FROM_TYPE_LOOK to the address list so that screen
                // knows which caller opened it.
                Bundle bundle = new Bundle();
                bundle.putInt("extFrom", AddressListActivity.EXT_FROM_TYPE_LOOK);
                AppUtils.openActivity(mContext, AddressListActivity.class, bundle);
                break;
            default:
                break;
        }
    }

    /**
     * 出生年份
     */
    private void showBirthdayYear() {
        // The selectable range runs from 80 years before today, at 23:59, up to today at the
        // current time, so no future year can be picked.
        String currDate = DateUtils.getCurrentTime("yyyy-MM-dd");
        String currTime = DateUtils.getCurrentTime("HH:mm:ss");
        String startDate = DateUtils.getYearAdd(currDate, -80) + " " + "23:59";
        String lastDate = DateUtils.getDateAdd(currDate, 0) + " " + currTime;
        TimeSelector timeSelector = new TimeSelector(mContext, new TimeSelector.ResultHandler() {
            @Override
            public void handle(String time) {
                // ":00" is appended to the picked time before DateUtils.formatTime cuts it down to
                // "yyyy"; that year string is shown in the row, logged and sent as the "birthday"
                // field.
                itemYear.setRightString(DateUtils.formatTime(time + ":00", "yyyy"));
                LogUtils.e("--年份" + DateUtils.formatTime(time + ":00", "yyyy"));
                getPresenter().requestUpdateUserInfo("birthday", DateUtils.formatTime(time + ":00", "yyyy"));
            }
        }, startDate, lastDate, "00:00", "23:59");
        // Year-only mode, so the handler is called with just a year choice in effect.
        timeSelector.setMode(TimeSelector.MODE.Y);
        timeSelector.setIsLoop(false);
        timeSelector.show();
    }

    /**
     * 编辑昵称
     */
    private void showEditNicknameDialog(String hint, String value) {
        QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(mContext);
        builder.setTitle(hint)
                .setPlaceholder(hint)
                .setDefaultText(value)
                .setInputType(InputType.TYPE_CLASS_TEXT)
                .addAction(getString(R.string.dialog_cancel), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(getString(R.string.dialog_ok), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        // The text is read before the dialog closes; because checks run after
                        // dismiss, an empty or too long entry closes the dialog and leaves only an
                        // error toast.
                        CharSequence text = builder.getEditText().getText();
                        dialog.dismiss();
                        if (TextUtils.isEmpty(text)) {
                            ToastUtils.showToastErrorStr("请输入昵称");
                            return;
                        }
                        // Length counts Java chars, so a 7-character name such as "abcdefg" is
                        // rejected while 6 characters pass.
                        if (text.length() > 6) {
                            ToastUtils.showToastErrorStr("请输入6个字以内的昵称");
                            return;
                        }
                        // The row shows the new name before the request is sent; result() only
                        // adds a success toast when the reply has data.
                        itemNickname.setRightString(text);
                        getPresenter().requestUpdateUserInfo("nickname", text.toString());
                        AppUtils.showKeyboard(UserInfoActivity.this, false);
                    }
                })
                .create(R.style.QMUI_Dialog).show();
    }

    /**
     * 选择性别
     */
    private void showSexList() {
        // List order is the code table: position 0, 1 and 2 become sex codes 0, 1 and 2, the same
        // codes initValue turns back into these labels.
        List<String> data = new ArrayList<>();
        data.add("保密");
        data.add("男");
        data.add("女");

        final QMUIBottomSheet.BottomListSheetBuilder builder = new QMUIBottomSheet.BottomListSheetBuilder(mContext)
                .setTitle("请选择性别");
        for (int i = 0; i < data.size(); i++) {
            builder.addItem(data.get(i));
        }
        builder.setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
            @Override
            public void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag) {
                itemSex.setRightString(data.get(position));
                int type = 0;
                // Each position maps to its own number; any other position keeps the default 0.
                switch (position) {
                    case 0:
                        type = 0;
                        break;
                    case 1:
                        type = 1;
                        break;
                    case 2:
                        type = 2;
                        break;
                    default:
                        break;
                }
                // The code is sent as a string, e.g. picking the second row sends "1".
                getPresenter().requestUpdateUserInfo("sex", "" + type);
                dialog.dismiss();
            }
        });
        builder.build().show();
    }

    /**
     * 更换头像
     */
    private void showSelectPhoto() {
        // Camera permission is requested with request code 1 before the sheet opens, so both the
        // camera and album options need it; on denial only a tips dialog appears.
        MPermissionUtils.requestPermissionsResult(this, 1, new String[]{Manifest.permission.CAMERA},
                new MPermissionUtils.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        List<String> data = new ArrayList<>();
                        data.add("相机");
                        data.add("相册");
                        final QMUIBottomSheet.BottomListSheetBuilder builder = new QMUIBottomSheet.BottomListSheetBuilder(mContext)
                                .setTitle("请选择头像");
                        for (int i = 0; i < data.size(); i++) {
                            builder.addItem(data.get(i));
                        }
                        builder.setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
                            @Override
                            public void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag) {
                                Intent intent;
                                switch (position) {
                                    case 0: //camera
                                        // The shared ImagePicker instance is set again for each
                                        // choice to one image, single-select, with a rectangular
                                        // crop, so earlier settings on the same instance do not
                                        // apply.
                                        ImagePicker.getInstance().setSelectLimit(1);
                                        ImagePicker.getInstance().setMultiMode(false);
                                        ImagePicker.getInstance().setCrop(true);
                                        ImagePicker.getInstance().setStyle(CropImageView.Style.RECTANGLE);
                                        intent = new Intent(mContext, ImageGridActivity.class);
                                        // The only difference from the album branch is this "TAKE"
                                        // extra set to true.
                                        intent.putExtra("TAKE", true);
                                        startActivityForResult(intent, REQUEST_CODE_SELECT);
                                        break;
                                    case 1: //lelect photo
                                        ImagePicker.getInstance().setSelectLimit(1);
                                        ImagePicker.getInstance().setMultiMode(false);
                                        ImagePicker.getInstance().setCrop(true);
                                        ImagePicker.getInstance().setStyle(CropImageView.Style.RECTANGLE);
                                        intent = new Intent(mContext, ImageGridActivity.class);
                                        startActivityForResult(intent, REQUEST_CODE_SELECT);
                                        break;
                                    default:
                                        break;
                                }
                                dialog.dismiss();
                            }
                        });
                        builder.build().show();
                    }

                    @Override
                    public void onPermissionDenied() {
                        MPermissionUtils.showTipsDialog(mContext);
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a picker reply with RESULT_CODE_ITEMS, a non-null intent and REQUEST_CODE_SELECT is
        // handled; the first item is shown as the avatar at once, before compression and upload.
        super.onActivityResult(requestCode, resultCode, data);
        //添加图片返回
        if (resultCode == ImageGridActivity.RESULT_CODE_ITEMS && data != null && requestCode == REQUEST_CODE_SELECT) {
            images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
            if (images != null && images.size() > 0) {
                AppUtils.loadGlideHeadDrawable(mContext, images.get(0).path, ivHead);
                resetImage();
                LogUtils.e("--vv--" + images.get(0).path);
            }
        }
    }

    /**
     * Resets the counter and list, then compresses each picked image to at most 512 * 1024 =
     * 524288 bytes and 512 pixels; with three images the third callback, either kind, sends all
     * three files in one upload.
     */
    private void resetImage() {
        index = 0;
        mListUpload.clear();
        CompressConfig config = new CompressConfig.Builder()
                .setMaxSize(512 * 1024)
                .setMaxPixel(512)
                .create();
        CompressImageUtil ciu = new CompressImageUtil(mContext, config);
        if (images != null && images.size() > 0) {
            for (int i = 0; i < images.size(); i++) {
                ciu.compress(images.get(i).path, new CompressImageUtil.CompressListener() {
                    @Override
                    public void onCompressSuccess(String imgPath) {
                        mListUpload.add(new File(imgPath));
                        index++;
                        if (index == images.size()) {
                            getPresenter().requestUploadPicture(mListUpload);
                        }
                    }

                    @Override
                    public void onCompressFailed(String imgPath, String msg) {
                        // A failed compression still adds the path the callback received and
                        // advances the counter, so one failure cannot stop the upload.
                        mListUpload.add(new File(imgPath));
                        index++;
                        if (index == images.size()) {
                            getPresenter().requestUploadPicture(mListUpload);
                        }
                    }
                });
            }
        } else {
            // With no images the empty list is uploaded; onActivityResult only calls this after
            // checking the list is non-empty.
            getPresenter().requestUploadPicture(mListUpload);
        }
    }

    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        // Gives the presenter the base activity's bindToLifecycle transformer so its streams are
        // tied to this screen's lifecycle.
        return bindToLifecycle();
    }

    @Override
    public void result(String action, Object data) {
        // An avatar change produces two calls here: the upload reply starts a "headimgurl" update
        // with bean1.getData(), and that update's reply shows the success toast; null data in
        // either case does nothing.
        switch (action) {
            case "requestUploadPicture":
                UploadImageBean.DataBean bean1 = (UploadImageBean.DataBean) data;
                if (bean1 != null) {
                    getPresenter().requestUpdateUserInfo("headimgurl", bean1.getData());
                }
                break;
            case "requestUpdateUserInfo":
                UpdateUserInfoBean.DataBean bean = (UpdateUserInfoBean.DataBean) data;
                if (bean != null) {
                    ToastUtils.showToastSuccessStr("修改成功");
                }
                break;
            default:
                break;
        }
    }

    private void initValue() {
        // Fallbacks when nothing is stored: the bundled default head image, "匿名用户" as nickname,
        // sex 0, an empty phone, and year 0.
        AppUtils.loadGlideHeadDrawable(mContext, SPUtils.get(mContext, "SP_USER_HEAD", "file:///android_asset/ic_head_default.png").toString(), ivHead);
        itemNickname.setRightString(SPUtils.get(mContext, "SP_USER_NICKNAME", "匿名用户").toString());
        // The cast requires the stored sex to be an Integer; a code outside 0 to 2 leaves the row
        // text as it is.
        int sex = (int) SPUtils.get(mContext, "SP_USER_SEX", 0);
        switch (sex) {
            case 0:
                itemSex.setRightString("保密");
                break;
            case 1:
                itemSex.setRightString("男");
                break;
            case 2:
                itemSex.setRightString("女");
                break;
            default:
                break;
        }
        itemPhone.setRightString(SPUtils.get(mContext, "SP_USER_PHONE", "").toString());
        // Going through toString and Integer.valueOf accepts a number or a numeric string, and a
        // non-numeric value throws NumberFormatException; 0 is shown as an empty row.
        int age = Integer.valueOf(SPUtils.get(mContext, "SP_USER_BIRTHDAY_YEAR", 0).toString());
        itemYear.setRightString(age == 0 ? "" : ("" + age));
    }
}
