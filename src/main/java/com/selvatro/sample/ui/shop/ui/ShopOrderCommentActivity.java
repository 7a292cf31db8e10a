/*
 * Collects a star rating, a text comment and up to three photos for an order, then posts them as a
 * review. Photos come back from the image picker or its preview screen through onActivityResult.
 * Each change to the selection runs resetImage, which compresses every selected photo; once all
 * are done, uploadImageFile sends one upload request per file. The presenter reports each upload
 * and the final submit through result. That method collects the returned image references into
 * mListUploadCell, and on a positive submit answer it signals the order list and closes the
 * screen.
 */
package com.selvatro.sample.ui.shop.ui;

import android.Manifest;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvatro.sample.R;
import com.selvatro.sample.base.BaseActivity;
import com.selvatro.sample.ui.common.bean.BaseHandlerBean;
import com.selvatro.sample.ui.my.beans.UploadImageBean;
import com.selvatro.sample.ui.recover.adapter.ImagePickerAdapter;
import com.selvatro.sample.ui.shop.presenter.IShopPresenter;
import com.selvatro.sample.ui.shop.presenter.ShopPresenterImpl;
import com.selvatro.sample.utils.MPermissionUtils;
import com.selvatro.sample.utils.ToastUtils;
import com.selvatro.sample.views.StarBar;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.compress.CompressImageUtil;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;

import io.reactivex.ObservableTransformer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import lib.view.eventbus.EventBusUtils;
import lib.view.eventbus.EventCode;
import lib.view.imagepicker.ImagePicker;
import lib.view.imagepicker.bean.ImageItem;
import lib.view.imagepicker.ui.ImageGridActivity;
import lib.view.imagepicker.ui.ImagePreviewDelActivity;

/**
 * 功能描述：交易商品评价
 */
public class ShopOrderCommentActivity extends BaseActivity<IShopPresenter.View, IShopPresenter.Presenter>
        implements IShopPresenter.View, ImagePickerAdapter.OnRecyclerViewItemClickListener {


    @BindView(R.id.topbar)
    QMUITopBar mTopBar;
    @BindView(R.id.rv_list)
    RecyclerView rvList;

    @BindView(R.id.starBar)
    StarBar mStarBar;
    @BindView(R.id.et_comment)
    EditText etComment;

    /**
     * Compared against the click position in onItemClick to tell the add action apart from a tap
     * on an existing image.
     */
    public static final int IMAGE_ITEM_ADD = -1;
    /**
     * onActivityResult accepts this code only together with ImageGridActivity.RESULT_CODE_ITEMS.
     */
    public static final int REQUEST_CODE_SELECT = 100;
    /**
     * onActivityResult accepts this code only together with
     * ImagePreviewDelActivity.RESULT_CODE_BACK.
     */
    public static final int REQUEST_CODE_PREVIEW = 101;

    private ImagePickerAdapter adapter;
    /**
     * The same list object is handed to the adapter and passed back in setImages, so the grid and
     * the upload pass read one selection.
     */
    private ArrayList<ImageItem> selImageList; //当前选择的所有图片
    private int maxImgCount = 3;               //允许选择图片最大数

    /**
     * Holds the list from the most recent picker or preview result.
     */
    ArrayList<ImageItem> images = null;
    /**
     * Holds the files of the current pass in the order their compression finished. A file is the
     * original image when its compression failed.
     */
    List<File> mListUpload = new ArrayList<File>();
    /**
     * Holds the references returned by uploads, in arrival order; the submit click joins these.
     */
    List<String> mListUploadCell = new ArrayList<String>();

    private String extOrderID;//订单程序ID
    private String extShopIDs;//商品程序IDs

    @Override
    public int getLayoutId() {
        return R.layout.activity_shop_order_comment;
    }

    @Override
    public IShopPresenter.Presenter createPresenter() {
        return new ShopPresenterImpl(mContext);
    }

    @Override
    public IShopPresenter.View createView() {
        return this;
    }

    @Override
    public void init() {
        QMUIStatusBarHelper.translucent(this, ContextCompat.getColor(this, R.color.toolbarBgColor));//设置状态栏透明并侵入
        QMUIStatusBarHelper.setStatusBarDarkMode(this);//设置状态栏白色
        ButterKnife.bind(this);
        // Missing keys fall back to empty strings, which are passed unchanged to the submit
        // request.
        extOrderID = getIntent().getExtras().getString("extOrderID","");
        extShopIDs = getIntent().getExtras().getString("extShopIDs","");
        initTopBar();
        initSelectPhoto();
        mStarBar.setStarMark(5);
        mStarBar.setIntegerMark(true);
        mStarBar.setTouch(true);
        // Casting drops any fraction, so 4.0 becomes 4. Until the bar is touched, mLevel keeps its
        // initial value of 5.
        mStarBar.setOnStarChangeListener(new StarBar.OnStarChangeListener() {
            @Override
            public void onStarChange(float mark) {
                mLevel = (int) mark;
            }
        });
    }

    // 配置导航
    private void initTopBar() {
        mTopBar.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
        mTopBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The screen closes first, then the slide-out-right animation replaces the default
                // transition.
                finishActivity();
                overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right);
            }
        });
        mTopBar.setTitleBlod();
        mTopBar.setTitle("评价");
    }

    @OnClick(R.id.tv_submit)
    public void onViewClicked() {
        String contentStr = etComment.getText().toString().trim();
        // Because the text is trimmed, whitespace-only input counts as empty and sends no request.
        if (TextUtils.isEmpty(contentStr)){
            ToastUtils.showToastErrorStr("请输入评论内容");
        }else{
            String imgs = "";
            // Two references "a" and "b" build "a,b,", and the next line cuts the trailing comma.
            // No references leave the string empty, and nothing is cut.
            for (int i = 0; i < mListUploadCell.size(); i++) {
                imgs += mListUploadCell.get(i) + ",";
            }
            if (!TextUtils.isEmpty(imgs)) imgs = imgs.substring(0,imgs.length()-1);
            // The rating goes out as a decimal string, for example "4".
            getPresenter().requestShopOrderCommentByID(extOrderID,extShopIDs,contentStr,mLevel +"",imgs);
        }
    }

    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        return this.<T>bindToLifecycle();
    }

    //返回处理结果
    @Override
    public void result(String action, Object data) {
        switch (action) {
            case "requestUploadPicture"://上传多张最新图片
                // One result arrives per single-file upload request. Null data adds no entry, so
                // the joined string then has fewer references than selected images.
                UploadImageBean.DataBean picBean = (UploadImageBean.DataBean) data;
                if(picBean != null) {
                    mListUploadCell.add(picBean.getData());
                }
                break;
            case "requestShopOrderCommentByID"://提交评价
                BaseHandlerBean.DataBean headerBean = (BaseHandlerBean.DataBean) data;
                if(headerBean != null) {
                    // A positive data value means success. Otherwise the server message is shown
                    // as an error and the screen stays open for another try.
                    if (headerBean.getData() > 0){
                        ToastUtils.showToastSuccessStr(headerBean.getMsg());
                        EventBusUtils.sendMessageEvent(EventCode.ACTION_SHOP_ORDER_F5,4);
                        // The screen finishes 200 ms after the toast and the refresh event.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finishActivity();
                            }
                        }, 200);
                    }else{
                        ToastUtils.showToastErrorStr(headerBean.getMsg());
                    }
                }
                break;
        }
    }

    private void initSelectPhoto() {
        selImageList = new ArrayList<>();
        // The adapter gets the shared selection and the cap of three, shown in a three-column
        // grid.
        adapter = new ImagePickerAdapter(mContext, selImageList, maxImgCount);
        rvList.setLayoutManager(new GridLayoutManager(mContext,3));
        rvList.setHasFixedSize(true);
        rvList.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    private void showSelectPhoto() {
        // Camera permission is asked before the sheet appears, whichever source is picked later. A
        // denial shows the tips dialog instead.
        MPermissionUtils.requestPermissionsResult(this, 1, new String[]{Manifest.permission.CAMERA}, new MPermissionUtils.OnPermissionListener() {
            @Override
            public void onPermissionGranted() {
                List<String> data = new ArrayList<>();
                data.add("相机");
                data.add("相册");
                QMUIBottomSheet.BottomListSheetBuilder builder = new QMUIBottomSheet.BottomListSheetBuilder(mContext)
                        .setTitle("请选择图片");
                for (int i = 0; i < data.size(); i++) {
                    builder.addItem(data.get(i));
                }
                builder.setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
                    @Override
                    public void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag) {
                        switch (position) {
                            case 0:
                                // The picker limit is what remains under the cap: with one image
                                // already chosen it is 3 - 1 = 2.
                                ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList.size());
                                Intent intentC = new Intent(mContext, ImageGridActivity.class);
                                // The only difference from the album choice is the TAKE extra set
                                // to true.
                                intentC.putExtra("TAKE",true);
                                startActivityForResult(intentC, REQUEST_CODE_SELECT);
                                break;
                            case 1:
                                ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList.size());
                                Intent intentP = new Intent(mContext, ImageGridActivity.class);
                                startActivityForResult(intentP, REQUEST_CODE_SELECT);
                                break;
                            default:
                                break;
                        }
                        // The sheet closes after any item click.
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

    /**
     * 图片列表点击：添加图片或打开预览
     */
    @Override
    public void onItemClick(View view, int position) {
        switch (position) {
            case IMAGE_ITEM_ADD:
                showSelectPhoto();
                break;
            default:
                //打开预览
                Intent intentPreview = new Intent(mContext, ImagePreviewDelActivity.class);
                // The preview gets the adapter's current list. Its reply, the remaining images, is
                // handled in onActivityResult.
                intentPreview.putExtra("extra_image_items", (ArrayList<ImageItem>) adapter.getImages());
                intentPreview.putExtra("selected_image_position", position);
                intentPreview.putExtra("extra_from_items", true);
                startActivityForResult(intentPreview, REQUEST_CODE_PREVIEW);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker result is appended to the selection. With one image held and two picked, the
        // selection grows to three, the cap.
        if (resultCode == ImageGridActivity.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (images != null){
                    selImageList.addAll(images);
                    adapter.setImages(selImageList);
                    resetImage();
                }
            }
        } else if (resultCode == ImagePreviewDelActivity.RESULT_CODE_BACK) {
            if (data != null && requestCode == REQUEST_CODE_PREVIEW) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
                if (images != null){
                    // The preview returns the complete remaining list, so the selection is
                    // replaced rather than merged, and the remaining images are uploaded again.
                    selImageList.clear();
                    selImageList.addAll(images);
                    adapter.setImages(selImageList);
                    resetImage();
                }
            }
        }
    }

    /**图片压缩上传**/
    private void resetImage() {
        // Every pass compresses and uploads the whole selection again, not just the images added
        // last. The counter and file list must be reset here, or the total would never match
        // selImageList.size(). The references of the last upload go too, so an empty selection
        // posts none.
        index = 0;
        mListUpload.clear();
        mListUploadCell.clear();
        //创建配置
        CompressConfig config = new CompressConfig.Builder()
                .setMaxSize(2097152)//2M
                .setMaxPixel(1024)//最长边宽度，单位像素
                .create();
        CompressImageUtil ciu = new CompressImageUtil(mContext, config);
        // One compress call is made per selected image. Each callback, success or failure, bumps
        // index, and the callback that brings index to the selection size starts the upload.
        if (selImageList != null && selImageList.size() > 0){
            for (int i = 0; i < selImageList.size(); i++) {
                ciu.compress(selImageList.get(i).path, new CompressImageUtil.CompressListener() {
                    @Override
                    public void onCompressSuccess(String imgPath) {
                        mListUpload.add(new File(imgPath));
                        // With three images, the third finished callback makes index 3, equal to
                        // the size, so the upload fires once.
                        index++;
                        if (index == selImageList.size()) uploadImageFile();
                    }

                    @Override
                    public void onCompressFailed(String imgPath, String msg) {
                        // The original path is used so a failed compression still counts. The
                        // total can then reach the selection size and the upload still starts.
                        mListUpload.add(new File(imgPath));
                        index++;
                        if (index == selImageList.size()) uploadImageFile();
                    }
                });
            }
        }
    }

    /**
     * Shared by the compression callbacks of the current pass; resetImage sets it back to zero
     * before each pass.
     */
    int index = 0;
    /**
     * The rating sent with the comment, updated by the star bar listener in init.
     */
    private int mLevel = 5;
    private void uploadImageFile() {
        // Each file goes in its own one-element list, so three files make three requests and three
        // separate result calls.
        if (mListUpload != null && mListUpload.size() > 0){
            //上传多张图片
            mListUploadCell.clear();
            for (int i = 0; i < mListUpload.size(); i++) {
                List<File> tmp = new ArrayList<File>();
                tmp.add(mListUpload.get(i));
                getPresenter().requestUploadPicture(tmp);
            }
        }
    }
}
