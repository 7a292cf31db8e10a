/*
 * Launch router that chooses the guide or the main tabs, then finishes itself so it never stays on
 * the back stack.
 */
package com.selvatro.sample.ui.login.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.selvatro.sample.ui.TabActivity;
import com.selvatro.sample.utils.AppUtils;
import com.selvatro.sample.utils.SPUtils;

public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With nothing stored, the default 0 is below any positive version code, so a first
        // install sees GuideActivity.
        if ((int) SPUtils.get(this, "SP_FRIST_IN_APP", 0) < AppUtils.getVersionCode(this)) {
            AppUtils.openActivity(this,GuideActivity.class);
        } else {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isLoadSplash",true);
            AppUtils.openActivity(this,TabActivity.class,bundle);
        }

        finish();
    }

}
