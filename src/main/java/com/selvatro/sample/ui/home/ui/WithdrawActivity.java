/*
 * Shows a withdrawal form with name, account and amount fields, an all-money view and a confirm
 * button. init applies a translucent status bar, binds the views with ButterKnife and then builds
 * the top bar. In the top bar, the back button closes the screen with a slide-out animation and
 * the right text button opens WithdrawRecordActivity. Clicks on tv_allmoney and tv_sure both go to
 * onViewClicked.
 */
package com.selvatro.sample.ui.home.ui;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvatro.sample.R;
import com.selvatro.sample.base.BaseActivity;
import com.selvatro.sample.base.BasePresenterImpl;
import com.selvatro.sample.base.IBasePresenter;
import com.selvatro.sample.utils.AppUtils;
import com.qmuiteam.qmui.alpha.QMUIAlphaButton;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;

/*
 * 提现
 */

public class WithdrawActivity extends BaseActivity {
    @BindView(R.id.topbar)
    QMUITopBar mTopBar;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.et_money)
    EditText etMoney;
    @BindView(R.id.tv_allmoney)
    TextView tvAllmoney;
    @BindView(R.id.tv_sure)
    QMUIAlphaButton tvSure;

    @Override
    public int getLayoutId() {
        return R.layout.activity_home_card_withdraw;
    }

    @Override
    public BasePresenterImpl createPresenter() {
        return null;
    }

    @Override
    public IBasePresenter createView() {
        return null;
    }

    @Override
    public void init() {
        // The status bar takes the toolbarBgColor tint and switches to dark mode before the views
        // are bound.
        QMUIStatusBarHelper.translucent(this, ContextCompat.getColor(this, R.color.toolbarBgColor));
        QMUIStatusBarHelper.setStatusBarDarkMode(this);
        // Binding has to run before initTopBar, because mTopBar is a @BindView field and stays
        // null until bind fills it.
        ButterKnife.bind(this);

        initTopBar();
    }


    private void initTopBar() {
        mTopBar.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));

        mTopBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
                // Called right after finishing, this replaces the default exit animation: the
                // screen underneath stays still while this one slides out to the right.
                overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right);
            }
        });

        mTopBar.setTitleBlod();
        mTopBar.setTitle("提现");

        // The right button gets the fixed id qmui_topbar_item_right_txt, and its text colour is
        // then set to fontWhite.
        Button btnTitleRight = mTopBar.addRightTextButton("提现记录", R.id.qmui_topbar_item_right_txt);
        btnTitleRight.setTextColor(mContext.getResources().getColor(R.color.fontWhite));
        btnTitleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the record list through AppUtils, using mContext as the starting context.
                AppUtils.openActivity(mContext, WithdrawRecordActivity.class);
            }
        });
    }

    /**
     * ButterKnife routes both views to this one handler, and the switch tells them apart by view
     * id.
     */
    @OnClick({R.id.tv_allmoney,R.id.tv_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_allmoney:
                break;
            case R.id.tv_sure:
                break;
        }
    }


}
