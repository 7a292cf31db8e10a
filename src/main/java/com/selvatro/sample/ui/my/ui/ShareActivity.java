/*
 * Lets the user share an invitation link to WeChat chat or WeChat Moments through the Umeng share
 * SDK. init fills the head image and nickname from local preferences, then asks the presenter for
 * share info. result handles that answer under "requestShareInfo": it stores the info in mDataInfo
 * and shows the QR code, nickname and share message. The two share icons call shareUrl, which
 * builds a web card from mDataInfo and hands it to ShareAction. shareListener shows the progress
 * dialog while the share runs.
 */
package com.selvatro.sample.ui.my.ui;

import android.app.ProgressDialog;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvatro.sample.R;
import com.selvatro.sample.base.BaseActivity;
import com.selvatro.sample.ui.my.beans.ShareInfoBean;
import com.selvatro.sample.ui.my.presenter.IUserPresenter;
import com.selvatro.sample.ui.my.presenter.UserPresenterImpl;
import com.selvatro.sample.utils.AppUtils;
import com.selvatro.sample.utils.SPUtils;
import com.selvatro.sample.views.imageview.CircleImageView;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.utils.SocializeUtils;

import io.reactivex.ObservableTransformer;

public class ShareActivity extends BaseActivity<IUserPresenter.View, IUserPresenter.Presenter> implements IUserPresenter.View {

    @BindView(R.id.topbar)
    QMUITopBar mTopBar;
    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.iv_qrcode)
    ImageView ivQrcode;
    @BindView(R.id.tv_reamrk)
    TextView tvReamrk;
    @BindView(R.id.iv_wechat)
    ImageView ivWechat;
    @BindView(R.id.iv_friend)
    ImageView ivFriend;
    @BindView(R.id.ll_longclick)
    LinearLayout llLongclick;

    /**
     * Share data from the server, null until the presenter answers; shareUrl returns without
     * sharing while it is null.
     */
    private ShareInfoBean.DataBeanX.DataBean mDataInfo;
    /**
     * Created in init before the share-info request, so it exists before any share can begin and
     * the listener has a dialog to show and close.
     */
    private ProgressDialog dialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_share;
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
        QMUIStatusBarHelper.translucent(this, ContextCompat.getColor(this, R.color.toolbarBgColor));
        QMUIStatusBarHelper.setStatusBarDarkMode(this);
        ButterKnife.bind(this);
        initTopBar();
        // Shows cached profile values first; the nickname from the server replaces the cached one
        // once share info arrives.
        initValue();

        dialog = new ProgressDialog(this);

        // The matching "requestShareInfo" case in result receives the answer.
        getPresenter().requestShareInfo();
    }

    private void initTopBar() {
        mTopBar.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
        mTopBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
                overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right);
            }
        });
        mTopBar.setTitleBlod();
        mTopBar.setTitle("分享给朋友");
    }

    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        // Lets the presenter tie its streams to this activity's lifecycle through the base class's
        // bindToLifecycle.
        return this.<T>bindToLifecycle();
    }

    @Override
    public void result(String action, Object data) {
        switch (action) {
            case "requestShareInfo":
                ShareInfoBean.DataBeanX bean = (ShareInfoBean.DataBeanX) data;
                // A null bean leaves the cached nickname and an empty QR view, and mDataInfo stays
                // null, so both share buttons do nothing.
                if (bean != null) {
                    mDataInfo = bean.getData();
                    AppUtils.loadGlideImage(mContext, mDataInfo.getQrcode(), ivQrcode);
                    tvName.setText(mDataInfo.getNickname());
                    tvReamrk.setText(mDataInfo.getShareMsg());
                }
                break;
        }
    }

    /**
     * ll_longclick is bound but has no case, so tapping it does nothing.
     */
    @OnClick({R.id.iv_wechat, R.id.iv_friend, R.id.ll_longclick})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_wechat:
                shareUrl(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.iv_friend:
                shareUrl(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
        }
    }

    private void initValue() {
        // Falls back to a bundled asset avatar and a placeholder nickname when preferences hold no
        // value for these keys.
        AppUtils.loadGlideHead(mContext, SPUtils.get(mContext, "SP_USER_HEAD", "file:///android_asset/ic_head_default.png").toString(), ivHead);
        tvName.setText(SPUtils.get(mContext, "SP_USER_NICKNAME", "匿名用户").toString());
    }

    public void shareUrl(SHARE_MEDIA share_media) {
        // 分享信息尚未加载完成
        if (mDataInfo == null) {
            return;
        }
        // The link target is the server's share URL, and the server's share message doubles as the
        // card title.
        UMWeb web = new UMWeb(mDataInfo.getShareUrl());
        web.setTitle(mDataInfo.getShareMsg());//标题
        // A null or empty head image URL falls back to the app icon resource as the thumbnail.
        if (TextUtils.isEmpty(mDataInfo.getHeadimgurl())) {
            web.setThumb(new UMImage(this, R.mipmap.ic_icon));  //缩略图
        } else {
            web.setThumb(new UMImage(this, mDataInfo.getHeadimgurl()));  //缩略图
        }
        web.setDescription("互联网+生活垃圾减量化、资源化、无害化；互联网+生活垃圾分类回收");//描述
        // The same listener serves both platforms; only share_media differs between the chat and
        // Moments buttons.
        new ShareAction(this)
                .withMedia(web)
                .setPlatform(share_media)
                .setCallback(shareListener).share();
    }

    /**
     * onStart shows the dialog, and success, failure and cancel each close it, so every outcome
     * removes the spinner.
     */
    private UMShareListener shareListener = new UMShareListener() {
        /**
         * @descrption 分享开始的回调
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {
            SocializeUtils.safeShowDialog(dialog);
        }

        /**
         * @descrption 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            SocializeUtils.safeCloseDialog(dialog);
        }

        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            SocializeUtils.safeCloseDialog(dialog);
        }

        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            SocializeUtils.safeCloseDialog(dialog);
        }
    };
}
