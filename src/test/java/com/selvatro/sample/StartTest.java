package com.selvatro.sample;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.RadioButton;

import com.selvatro.sample.ui.TabActivity;
import com.selvatro.sample.ui.login.ui.GuideActivity;

import org.junit.Test;

/** Start-up: the launcher's first run goes through the guide to the tab host. */
public class StartTest extends ScreenTestBase {

    @Test
    public void aFirstRunShowsTheGuideThenTheTabHostWithItsFourTabs() throws Exception {
        assertTrue(host.launchMain(500) instanceof GuideActivity);
        click(R.id.tv_start);
        host.run(10000);
        assertTrue(top() instanceof TabActivity);
        assertEquals("首页", ((RadioButton) view(R.id.radio_0)).getText().toString());
        assertEquals("商城", ((RadioButton) view(R.id.radio_1)).getText().toString());
        assertEquals("回收", ((RadioButton) view(R.id.radio_2)).getText().toString());
        assertEquals("我的", ((RadioButton) view(R.id.radio_3)).getText().toString());
        assertTrue(((RadioButton) view(R.id.radio_0)).isChecked());
    }
}
