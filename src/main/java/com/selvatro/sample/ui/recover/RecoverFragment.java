/*
 * Drives a recycling screen whose layout depends on the stored user type: type 1 sees a pickup
 * order form, type 0 sees a login prompt, and any other type sees four tabs of order lists. In the
 * form, the small and large item pages, the input dialogs and the time picker report back through
 * event bus messages or callbacks. These fill shared fields such as selectAddress, selectPhone,
 * selectTime and mRemark. Chosen photos are compressed and uploaded one file per request, and the
 * names the presenter returns collect in mListUploadCell. submitData reads the item pages and
 * those fields, checks them in a fixed order and sends one submit request; the presenter's replies
 * come back through result.
 */
package com.selvatro.sample.ui.recover;

import android.Manifest;
import android.content.Intent;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allen.library.SuperTextView;
import com.selvatro.sample.R;
import com.selvatro.sample.base.BaseFragment;
import com.selvatro.sample.ui.login.ui.LoginActivity;
import com.selvatro.sample.ui.my.beans.UploadImageBean;
import com.selvatro.sample.ui.recover.adapter.ImagePickerAdapter;
import com.selvatro.sample.ui.recover.bean.RecoverSubmitBean;
import com.selvatro.sample.ui.recover.bean.SelectBigInfo;
import com.selvatro.sample.ui.recover.presenter.IRecoverPresenter;
import com.selvatro.sample.ui.recover.presenter.RecoverPresenterImpl;
import com.selvatro.sample.ui.recover.ui.FamilyOrderActivity;
import com.selvatro.sample.ui.recover.ui.FamilyTypeBigFragment;
import com.selvatro.sample.ui.recover.ui.FamilyTypeSmallFragment;
import com.selvatro.sample.ui.recover.ui.HSOrderFragment;
import com.selvatro.sample.utils.AppUtils;
import com.selvatro.sample.utils.DateUtils;
import com.selvatro.sample.utils.MPermissionUtils;
import com.selvatro.sample.utils.RegExpUtils;
import com.selvatro.sample.utils.SPUtils;
import com.selvatro.sample.utils.ToastUtils;
import com.selvatro.sample.views.CustomInputDialog;
import com.selvatro.sample.views.MyViewPager;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.compress.CompressImageUtil;
import com.kekstudio.dachshundtablayout.DachshundTabLayout;
import com.kekstudio.dachshundtablayout.HelperUtils;
import com.kekstudio.dachshundtablayout.indicators.LineFadeIndicator;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.ObservableTransformer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import lib.view.eventbus.BindEventBus;
import lib.view.eventbus.EventCode;
import lib.view.eventbus.MessageEvent;
import lib.view.imagepicker.ImagePicker;
import lib.view.imagepicker.bean.ImageItem;
import lib.view.imagepicker.ui.ImageGridActivity;
import lib.view.imagepicker.ui.ImagePreviewDelActivity;

import org.feezu.liuli.timeselector.TimeSelector;
import org.feezu.liuli.timeselector.Utils.TextUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * onEventBusResult is the subscriber here; it runs on the main thread and carries the results of
 * the dialogs and item pages back into the form's fields and rows.
 */
@BindEventBus
public class RecoverFragment extends BaseFragment<IRecoverPresenter.View, IRecoverPresenter.Presenter> implements IRecoverPresenter.View, ImagePickerAdapter.OnRecyclerViewItemClickListener {


    /**
     * Position value that onItemClick treats as the add-photo cell; any other position opens a
     * preview of that photo.
     */
    public static final int IMAGE_ITEM_ADD = -1;
    /**
     * Request codes that onActivityResult pairs with result codes: 100 for picking images from the
     * grid, 101 for the preview-and-delete screen.
     */
    public static final int REQUEST_CODE_PREVIEW = 101;
    public static final int REQUEST_CODE_SELECT = 100;

    private ImagePickerAdapter adapter;
    private ArrayList<ImageItem> selImageList; //当前选择的所有图片
    /**
     * The picker limit for one pass is maxImgCount minus the images already chosen, so with 1
     * photo selected the next pass allows 3 - 1 = 2.
     */
    private int maxImgCount = 3;               //允许选择图片最大数

    @BindView(R.id.tv_chooseed)
    TextView tvChooseed;

    /**
     * Holds the list returned by the picker or preview; it is only read inside the
     * onActivityResult step that set it.
     */
    ArrayList<ImageItem> images = null;
    //待上传的图片文件
    List<File> mListUpload = new ArrayList<>();

    //上传图片返回的图片名字
    List<String> mListUploadCell = new ArrayList<>();

    @BindView(R.id.item_phone)
    SuperTextView itemPhone;

    @BindView(R.id.item_address)
    SuperTextView itemAddress;
    @BindView(R.id.tab_layout_recover)
    DachshundTabLayout mTabRecover;
    @BindView(R.id.viewPager_recover)
    ViewPager mViewPagerRecover;


    private String[] mTitlesRecover;

    @BindView(R.id.root_family)
    RelativeLayout rootFamily;
    @BindView(R.id.root_recover)
    LinearLayout rootRecover;
    @BindView(R.id.item_time)
    SuperTextView itemTime;
    /**
     * Null until a time is picked in showSelectTime and reset to "" after a successful submit;
     * submitData refuses to send while it is empty.
     */
    private String selectTime;
    /**
     * Filled by either SELECT_RECOVER_DOOR or the house-number dialog, whichever came last; an
     * empty value blocks submitData.
     */
    public String selectAddress = "";
    /**
     * Starts from the phone stored in preferences when initType shows the form, and is replaced by
     * whatever the phone dialog returns.
     */
    private String selectPhone = "";
    @BindView(R.id.item_remark)
    SuperTextView itemRemark;
    @BindView(R.id.ll_tourist)
    LinearLayout llTourist;

    /**
     * Optional remark; it is sent as "" if never entered, and no check in submitData depends on
     * it.
     */
    private String mRemark = "";

    /**
     * Summaries reported by the small and large item pages; showHandlerResult combines whichever
     * are non-empty into tvChooseed.
     */
    private String smallInfoStr = "";
    private String bigInfoStr = "";

    @Override
    public int getLayoutId() {
        return R.layout.fragment_recover;
    }

    @Override
    public IRecoverPresenter.Presenter createPresenter() {
        // The presenter's replies to upload and submit requests come back through result with the
        // request name as the action.
        return new RecoverPresenterImpl(mContext);
    }

    @Override
    public IRecoverPresenter.View createView() {
        return this;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void init() {
        // Views must be bound before initType, because every branch of it sets visibility on bound
        // views.
        ButterKnife.bind(this, viewRoot);
        initType();
    }

    private void initType() {
        // The user type is read again on each call, so an APP_CHANGE_TYPE event can switch a shown
        // form to the login prompt or the order tabs.
        if (1 == AppUtils.getUserType(mContext)) {
            rootFamily.setVisibility(View.VISIBLE);
            rootRecover.setVisibility(View.GONE);
            llTourist.setVisibility(View.GONE);
            // The stored area goes on the left of the address row; the house number typed later
            // goes on the right.
            itemAddress.setLeftString(SPUtils.get(mContext, "SP_USER_AREA", "").toString());

            selectPhone = SPUtils.get(mContext, "SP_USER_PHONE", "").toString();

            itemPhone.setRightString(selectPhone);

            //延迟加载
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The pager keeps the pages it was first given, so the tabs and the photo
                    // grid are set up once and kept when the form is shown again.
                    if (familyPageSmall != null) return;
                    initTabFamily();
                    initSelectPhoto();
                }
            }, 500);

        } else if (0 == AppUtils.getUserType(mContext)) {
            //游客
            rootFamily.setVisibility(View.GONE);
            rootRecover.setVisibility(View.GONE);
            llTourist.setVisibility(View.VISIBLE);
        } else {
            rootFamily.setVisibility(View.GONE);
            // Any type other than 0 and 1 gets the order-list tabs; each run of this branch builds
            // a new adapter for the recycler pager.
            rootRecover.setVisibility(View.VISIBLE);
            llTourist.setVisibility(View.GONE);
            //回收员的tab
            initTabRecover();
        }
    }


    @OnClick({R.id.ll_tourist, R.id.item_phone, R.id.item_address, R.id.item_time, R.id.item_remark, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.item_phone:
                // Reads the phone currently shown in the row, so the dialog opens prefilled with
                // it, including the stored default.
                selectPhone = itemPhone.getRightString();
                showInputPhone(selectPhone);
                break;
            case R.id.item_address:
                // Prefills the dialog with the current house number; the typed value returns as
                // SELECT_CONFIRM_DIALOG_INPUT.
                showInputHouseNum(selectAddress);

                break;
            case R.id.item_time:
                showSelectTime();
                break;
            case R.id.item_remark:
                showInputReamrk(mRemark);
                break;
            case R.id.btn_submit:
                submitData();
                break;
            case R.id.ll_tourist:
                // For type 0 users this row is the only action on screen and leads to the login
                // screen.
                AppUtils.openActivity(mContext, LoginActivity.class);
                break;
        }
    }


    @BindView(R.id.tab_layout_family)
    DachshundTabLayout mTabFamily;
    @BindView(R.id.viewPager)
    MyViewPager mViewPagerFamily;

    private String[] mTitlesFamily;

    /**
     * Set only in initTabFamily; submitData reads its selected large items and custom text.
     */
    FamilyTypeBigFragment familyPageBig;


    /**
     * Null until initTabFamily runs, so it doubles as the marker that the family tabs exist; the
     * delayed setup and submitData both test it.
     */
    FamilyTypeSmallFragment familyPageSmall;


    protected void initTabFamily() {
        // Title order must match the fragment list below: index 0 is the small-item page and index
        // 1 the large-item page, and getCount comes from this array.
        mTitlesFamily = new String[]{"小件可回收物", "大件电器"};
        List<Fragment> fragments = new ArrayList<>();
        familyPageSmall = new FamilyTypeSmallFragment(mViewPagerFamily);
        familyPageBig = new FamilyTypeBigFragment(mViewPagerFamily);
        fragments.add(familyPageSmall);
        fragments.add(familyPageBig);
        mViewPagerFamily.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return mTitlesFamily.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return mTitlesFamily[position];
            }

            // The empty body means any saved adapter state is not applied, so the pager only ever
            // shows the two fragments created here.
            @Override
            public void restoreState(Parcelable state, ClassLoader loader) {
            }
        });
        mTabFamily.setupWithViewPager(mViewPagerFamily);


        LineFadeIndicator lineFadeIndicator = new LineFadeIndicator(mTabFamily);
        mTabFamily.setAnimatedIndicator(lineFadeIndicator);
        // The tab indicator is drawn 2 dp high with square ends.
        lineFadeIndicator.setSelectedTabIndicatorHeight(HelperUtils.dpToPx(2));
        lineFadeIndicator.setEdgeRadius(0);

        mViewPagerFamily.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // resetHeight is called with the new index on every page selection, and once for
                // page 0 just after setup, before any swipe.
                mViewPagerFamily.resetHeight(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mViewPagerFamily.resetHeight(0);


    }


    //输入地址弹框===门牌号（具体到几栋、几楼）
    private void showInputHouseNum(String valueStr) {
        // The event code passed here is the one onEventBusResult matches to store the typed value
        // as selectAddress.
        CustomInputDialog customDialog = new CustomInputDialog(mContext, true, "请输入门牌号（具体到几栋、几楼）",
                "请输入门牌号", valueStr, EventCode.SELECT_CONFIRM_DIALOG_INPUT);
        customDialog.show();
    }


    //输入备注弹框
    private void showInputReamrk(String valueStr) {
        CustomInputDialog customDialog = new CustomInputDialog(mContext, true, "请输入备注信息",
                "其它任何想备注的...", valueStr, EventCode.SELECT_CONFIRM_DIALOG_INPUT_3);
        customDialog.show();
    }

    //输入联系电话弹框
    private void showInputPhone(String valueStr) {
        CustomInputDialog customDialog = new CustomInputDialog(mContext, true, "请输入联系电话",
                "请输入联系电话", valueStr, EventCode.SELECT_CONFIRM_DIALOG_INPUT_2);
        customDialog.show();
    }

    //选择预约时间弹框
    private void showSelectTime() {

        // The allowed window runs from today at the current clock time to 7 days later at 23:59,
        // with any hour of the day from 00:00 to 23:59 allowed.
        String currDate = DateUtils.getCurrentTime("yyyy-MM-dd");
        String currTime = DateUtils.getCurrentTime("HH:mm:ss");

        String startDate = DateUtils.getDateAdd(currDate, 0) + " " + currTime;
        String lastDate = DateUtils.getDateAdd(currDate, 7) + " " + "23:59";


        TimeSelector timeSelector = new TimeSelector(mContext, new TimeSelector.ResultHandler() {
            @Override
            public void handle(String time) {

                // ":00" is appended before both formatTime calls; one result is the month-day-hour
                // text shown in the row, the other is the full date-time string sent by
                // submitData.
                String timeStr = time + ":00";
                itemTime.setRightString(DateUtils.formatTime(timeStr, "MM月dd日 HH点"));
                selectTime = DateUtils.formatTime(timeStr, "yyyy-MM-dd HH:mm:ss");
            }
        }, startDate, lastDate, "00:00", "23:59");

        // MDH mode asks only for month, day and hour.
        timeSelector.setMode(TimeSelector.MODE.MDH);
        timeSelector.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusResult(MessageEvent event) {

        // A null event is ignored, so none of the cases below need their own null check on the
        // event.
        if (null == event) return;

        switch (event.getCode()) {

            case EventCode.ACTION_RECOVER_ORDER_F5:
                // The event data is cast to int and used as the tab index of the recycler pager,
                // whose pages are 0 to 3.
                mViewPagerRecover.setCurrentItem((int) event.getData());
                break;
            case EventCode.APP_CHANGE_TYPE:
                // APP_CHANGE_TYPE reruns the layout choice, so a change of user type swaps the
                // visible root. A type 1 user sets up the family tabs and photo grid the first time
                // only.
                initType();
                break;
            // SELECT_RECOVER_SMALL and SELECT_RECOVER_BIG carry the summaries of the small and
            // large pages; either can arrive first, and showHandlerResult merges whatever is
            // present.
            case EventCode.SELECT_RECOVER_SMALL:
                smallInfoStr = event.getData().toString();
                showHandlerResult();
                break;
            case EventCode.SELECT_RECOVER_BIG:
                bigInfoStr = event.getData().toString();
                showHandlerResult();
                break;
            case EventCode.SELECT_RECOVER_DOOR:
                selectAddress = event.getData().toString();
                // When the value is empty the row shows "" rather than the raw value.
                itemAddress.setRightString(TextUtil.isEmpty(selectAddress) ? "" : selectAddress);

                break;
            // The codes SELECT_CONFIRM_DIALOG_INPUT, SELECT_CONFIRM_DIALOG_INPUT_3 and
            // SELECT_CONFIRM_DIALOG_INPUT_2 match the ids passed to the input dialogs for house
            // number, remark and phone, so the typed value comes back through the event bus under
            // the same code.
            case EventCode.SELECT_CONFIRM_DIALOG_INPUT:
                selectAddress = event.getData().toString();
                itemAddress.setRightString(TextUtil.isEmpty(selectAddress) ? "" : selectAddress);

                //closeInputKey
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        // Closing the keyboard is posted 200 ms later rather than done at once.
                        AppUtils.closeInputKey(getActivity());
                    }
                }, 200);

                break;
            case EventCode.SELECT_CONFIRM_DIALOG_INPUT_3:
                mRemark = event.getData().toString();
                itemRemark.setRightString(TextUtil.isEmpty(mRemark) ? "" : mRemark);

                //closeInputKey
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        AppUtils.closeInputKey(getActivity());
                    }
                }, 200);

                break;
            case EventCode.SELECT_CONFIRM_DIALOG_INPUT_2:
                selectPhone = event.getData().toString();
                itemPhone.setRightString(TextUtil.isEmpty(selectPhone) ? "" : selectPhone);
                //closeInputKey
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        AppUtils.closeInputKey(getActivity());
                    }
                }, 200);

                break;
        }
    }

    private void showHandlerResult() {
        // Example: small "A" and big "B" give "A,B"; only one non-empty gives just that one;
        // neither gives the not-chosen text.
        if (!TextUtils.isEmpty(smallInfoStr)) {
            if (!TextUtils.isEmpty(bigInfoStr)) {
                tvChooseed.setText(smallInfoStr + "," + bigInfoStr);
            } else {
                tvChooseed.setText(smallInfoStr);
            }

        } else {
            if (!TextUtils.isEmpty(bigInfoStr)) {
                tvChooseed.setText(bigInfoStr);
            } else {
                tvChooseed.setText("还未选择");
            }

        }
    }


    //////////////////////////////拍照//////////////////////////////////////////////////

    @BindView(R.id.rv_list)
    RecyclerView rvList;

    private void initSelectPhoto() {

        // The adapter is given this same list object, so the later clear and addAll calls in
        // onActivityResult and result act on the list it shows.
        selImageList = new ArrayList<>();

        adapter = new ImagePickerAdapter(mContext, selImageList, maxImgCount);
        // Three columns match maxImgCount, so a full selection fits in one row.
        rvList.setLayoutManager(new GridLayoutManager(mContext, 3));
        rvList.setHasFixedSize(true);
        rvList.setAdapter(adapter);

        adapter.setOnItemClickListener(this);
    }


    private void showSelectPhoto() {

        // Camera permission is requested with request code 1 before the sheet appears; if it is
        // denied, only a tips dialog is shown and no picker opens.
        MPermissionUtils.requestPermissionsResult(this, 1, new String[]{Manifest.permission.CAMERA}
                , new MPermissionUtils.OnPermissionListener() {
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
                                    // Sheet position 0 is the camera entry and opens the grid with
                                    // TAKE set true; position 1 is the album entry and opens the
                                    // grid without it.
                                    case 0:

                                        //打开选择,本次允许选择的数量
                                        ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList.size());
                                        Intent intent = new Intent(mContext, ImageGridActivity.class);
                                        intent.putExtra("TAKE", true);  /* 如果需要调用相机应用程序，则为true */
                                        startActivityForResult(intent, REQUEST_CODE_SELECT);

                                        break;
                                    case 1:

                                        //打开选择,本次允许选择的数量
                                        ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList.size());
                                        Intent intent1 = new Intent(mContext, ImageGridActivity.class);
                                        startActivityForResult(intent1, REQUEST_CODE_SELECT);

                                        break;
                                }
                                // The sheet is dismissed after either choice, once the picker has
                                // been started.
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
    public void onItemClick(View view, int position) {

        switch (position) {
            case IMAGE_ITEM_ADD:

                showSelectPhoto();

                break;
            default:
                //打开预览
                Intent intentPreview = new Intent(mContext, ImagePreviewDelActivity.class);
                // The preview gets the adapter's current images and the tapped position, and hands
                // back the remaining list with RESULT_CODE_BACK.
                intentPreview.putExtra("extra_image_items", (ArrayList<ImageItem>) adapter.getImages());
                intentPreview.putExtra("selected_image_position", position);
                intentPreview.putExtra("extra_from_items", true);
                startActivityForResult(intentPreview, REQUEST_CODE_PREVIEW);
                break;
        }


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are matched by result code first and then by request code; a result whose
        // request code does not match its branch is ignored.
        super.onActivityResult(requestCode, resultCode, data);
        //添加图片返回,选择图片
        if (resultCode == ImageGridActivity.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (images != null) {
                    // Newly picked images are appended to the existing selection, and the whole
                    // list is then recompressed and uploaded.
                    selImageList.addAll(images);
                    adapter.setImages(selImageList);
                    //用于初始化上传的时候使用
                    resetImage();//压缩图片

                }
            }
        } else if (resultCode == ImagePreviewDelActivity.RESULT_CODE_BACK) {
            //预览图片返回
            if (data != null && requestCode == REQUEST_CODE_PREVIEW) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
                if (images != null) {
                    // The preview returns the full list after any deletions, so it replaces the
                    // selection, and the remaining images are uploaded again.
                    selImageList.clear();
                    selImageList.addAll(images);
                    adapter.setImages(selImageList);
                    resetImage();
                }

            }
        }
    }

    /**
     * Counts finished compression callbacks, success or failure, for the current resetImage run;
     * uploading starts when it reaches the selection size.
     */
    int index = 0;

    //压缩图片
    private void resetImage() {
        // Every new selection recompresses the whole list, not just the new images, so index and
        // mListUpload start from zero each time. The names of the last upload go too, so an empty
        // selection sends none.
        index = 0;
        mListUpload.clear();
        mListUploadCell.clear();

        // Compressed images are limited to 2 * 1024 * 1024 = 2,097,152 bytes and 1024 pixels.
        CompressConfig config =
                new CompressConfig.Builder().setMaxSize(2 * 1024 * 1024)
                        .setMaxPixel(1024)
                        .create();


        CompressImageUtil ciu = new CompressImageUtil(mContext, config);

        if (null != selImageList && selImageList.size() > 0) {
            //有图片的时候
            for (int i = 0; i < selImageList.size(); i++) {
                //进行图片压缩
                ciu.compress(selImageList.get(i).path, new CompressImageUtil.CompressListener() {
                    @Override
                    public void onCompressSuccess(String imgPath) {
                        // A successful compression queues the compressed file's path for upload.
                        mListUpload.add(new File(imgPath));
                        index++;

                        // With 3 selected images, the third callback to arrive, whether success or
                        // failure, brings index to 3 and starts uploadImageFile once.
                        if (index == selImageList.size()) {
                            //已经全部压缩完毕了，就可以上传了
                            uploadImageFile();
                        }
                    }

                    @Override
                    public void onCompressFailed(String imgPath, String msg) {
                        // A failed compression still queues the path the failure callback reports,
                        // so each selected image adds one file to the upload list.
                        mListUpload.add(new File(imgPath));

                        index++;

                        if (index == selImageList.size()) {
                            //已经全部压缩完毕了，就可以上传了
                            uploadImageFile();
                        }
                    }
                });
            }

        }
    }

    //提交数据
    private void submitData() {

        // The five lists are parallel: index i of each describes the same item. Example: small id
        // "5" with weight "3" plus one large item with pid 7 and id 12 gives types ["1","2"],
        // categories ["5","7"], options ["0","12"], weights ["3","0"].
        List<String> mType = new ArrayList<>();
        List<String> mCategoryId = new ArrayList<>();
        List<String> mOptionsId = new ArrayList<>();
        List<String> mWeight = new ArrayList<>();
        List<String> mFill = new ArrayList<>();


        // The item pages are set up half a second after the form shows; until then nothing can
        // have been chosen.
        if (null == familyPageSmall) return;

        // A small entry always uses type "1", option "0", and "0" in the fill slot unless a custom
        // title applies.
        String mSmallType = "1";
        //获取小件可投递的数据
        String mSmallCategoryId = familyPageSmall.id + "";
        String mSmallOptionsId = "0";
        String mSamllWeight = familyPageSmall.etWeight.getText().toString();
        String mFillMemo = "0";


        // The small entry is added only when both the category id and the typed weight are
        // non-empty.
        if (!TextUtils.isEmpty(mSmallCategoryId) && !TextUtils.isEmpty(mSamllWeight)) {
            mType.add(mSmallType);
            mCategoryId.add(mSmallCategoryId);
            mOptionsId.add(mSmallOptionsId);
            mWeight.add(mSamllWeight);

            // When the small page's fillmemo is 1, its customTitle is sent in the fill slot
            // instead of "0".
            if (1 == familyPageSmall.fillmemo) {
                mFill.add(familyPageSmall.customTitle);
            } else {
                mFill.add(mFillMemo);
            }

        }


        //获取大件可投递的数据
        String mBigType = "2";

        // Each chosen large item adds type "2" with its pid as category, its id as option, and "0"
        // as both weight and fill.
        List<SelectBigInfo> mSelectBigInfo = familyPageBig.mSelectBigInfo;

        for (int i = 0; i < mSelectBigInfo.size(); i++) {
            String mBigCategoryId = mSelectBigInfo.get(i).getPid() + "";
            String mBigOptionsId = mSelectBigInfo.get(i).getId() + "";
            String mBigWeight = "0";

            mType.add(mBigType);
            mCategoryId.add(mBigCategoryId);
            mOptionsId.add(mBigOptionsId);
            mWeight.add(mBigWeight);
            mFill.add("0");
        }

        //其他家电的类型===获取大件可投递的数据
        String mFillMemoBig = familyPageBig.etCustom.getText().toString().trim();

        // Non-blank custom appliance text adds one more large entry with mOtherPid as category and
        // the text in the fill slot.
        if (!TextUtils.isEmpty(mFillMemoBig)) {
            mType.add(mBigType);
            mCategoryId.add(familyPageBig.mOtherPid);
            mOptionsId.add("0");
            mWeight.add("0");
            mFill.add(mFillMemoBig);

        }


        // With no small or large entries the submit stops here, before the address, phone and time
        // checks.
        if (mType.size() <= 0) {
            ToastUtils.showToastErrorStr("请选择回收的小件或者大件物品");
            return;
        }

        // Uploaded names are joined with commas and the trailing comma is cut: ["a.jpg","b.jpg"]
        // gives "a.jpg,b.jpg", and no names gives "", so photos are optional.
        String imgs = "";
        for (int i = 0; i < mListUploadCell.size(); i++) {
            imgs = imgs + mListUploadCell.get(i) + ",";
        }

        if (!TextUtils.isEmpty(imgs)) {
            imgs = imgs.substring(0, imgs.length() - 1);
        }

        // Checks run in order, address, phone present, phone format, time, and the first failure
        // shows its toast and stops.
        if (TextUtils.isEmpty(selectAddress)) {
            ToastUtils.showToastErrorStr("请输入门牌号，方便回收人员上门揽件");
            return;
        }

        if (TextUtils.isEmpty(selectPhone)) {
            ToastUtils.showToastErrorStr("请输入电话，方便回收人员上门联系");
            return;
        }

        if (!RegExpUtils.isMobile(selectPhone)) {
            ToastUtils.showToastErrorStr("请输入正确的电话，方便回收人员上门联系");
            return;
        }

        if (TextUtils.isEmpty(selectTime)) {
            ToastUtils.showToastErrorStr("请选择上门预约回收的时间");
            return;
        }

        // The argument order must match requestRecycleSubmit's parameters; the reply arrives in
        // result as "requestRecycleSubmit".
        getPresenter().requestRecycleSubmit(
                mCategoryId,
                mOptionsId,
                mType,
                mWeight,
                imgs,
                selectAddress,
                selectTime,
                selectPhone,
                mFill,
                mRemark
        );

    }

    //上传图片
    private void uploadImageFile() {
        // Old names are cleared before sending, then each file goes in its own request as a
        // one-element list; each reply adds one name in result.
        if (null != mListUpload && mListUpload.size() > 0) {
            mListUploadCell.clear();

            for (int i = 0; i < mListUpload.size(); i++) {
                List<File> tmp = new ArrayList<>();

                tmp.add(mListUpload.get(i));

                getPresenter().requestUploadPicture(tmp);
            }
        }
    }

    protected void initTabRecover() {

        // Four titles, and each page is HSOrderFragment.newInstance with the same index as its
        // title, 0 to 3.
        mTitlesRecover = new String[]{"全部", "等待接单", "待处理", "交易成功"};
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(HSOrderFragment.newInstance(0));

        fragments.add(HSOrderFragment.newInstance(1));

        fragments.add(HSOrderFragment.newInstance(2));
        fragments.add(HSOrderFragment.newInstance(3));
        mViewPagerRecover.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return mTitlesRecover.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return mTitlesRecover[position];
            }
        });
        // The offscreen limit is 4 - 1 = 3, so all four order pages are kept alive while switching
        // tabs.
        mViewPagerRecover.setOffscreenPageLimit(mTitlesRecover.length - 1);

        mTabRecover.setupWithViewPager(mViewPagerRecover);

        LineFadeIndicator lineFadeIndicator = new LineFadeIndicator(mTabRecover);
        mTabRecover.setAnimatedIndicator(lineFadeIndicator);
        lineFadeIndicator.setSelectedTabIndicatorHeight(HelperUtils.dpToPx(2));
        lineFadeIndicator.setEdgeRadius(0);

    }


    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        // Presenter streams bound with this end at the fragment's DESTROY event.
        return this.bindUntilEvent(FragmentEvent.DESTROY);
    }

    @Override
    public void result(String action, Object data) {
        switch (action) {
            // Each upload reply appends one returned name; a null bean adds nothing.
            case "requestUploadPicture":
                UploadImageBean.DataBean bean = (UploadImageBean.DataBean) data;
                if (null != bean) {
                    mListUploadCell.add(bean.getData());
                }
                break;
            case "requestRecycleSubmit":
                RecoverSubmitBean.DataBean beanR = (RecoverSubmitBean.DataBean) data;
                // A null submit reply is ignored, and the form keeps all its values.
                if (null != beanR) {
                    ToastUtils.showToastSuccessStr("提交成功");

                    AppUtils.openActivity(mContext, FamilyOrderActivity.class);
                    //清空所有数据
                    //small
                    familyPageSmall.etWeight.setText("");
                    familyPageSmall.id = "";
                    // initData is called after the id is set to "", so the page reloads with no
                    // small category chosen.
                    familyPageSmall.initData();

                    //清空时间
                    itemTime.setRightString("请选择预约时间");
                    selectTime = "";


                    //清空图片
                    mListUploadCell.clear();
                    mListUpload.clear();
                    selImageList.clear();
                    adapter.setImages(selImageList);
                }
                break;
        }
    }
}
