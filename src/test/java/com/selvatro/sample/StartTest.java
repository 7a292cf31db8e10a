/*
 * Launches the app through host.launchMain and checks which screen ends on top. The first launch
 * shows the guide, whose start button leads to the tab host with radio_0 checked. A later launch
 * goes through the splash screen: its countdown, its skip button and a failed ad request each end
 * at the tab host. Each test runs the guide first so that the next launch counts as a repeat, and
 * host.stop ends that first run before the second launch.
 */
package com.selvatro.sample;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.widget.RadioButton;

import com.selvatro.sample.ui.TabActivity;
import com.selvatro.sample.ui.login.ui.GuideActivity;
import com.selvatro.sample.ui.login.ui.SplashActivity;

import org.junit.Test;

/** Start-up: the launcher shows the guide once per version, else the tab host under the splash ad. */
public class StartTest extends ScreenTestBase {

    @Test
    public void aFirstRunShowsTheGuideThenTheTabHostWithItsFourTabs() throws Exception {
        assertTrue(host.launchMain(500) instanceof GuideActivity);
        click(R.id.tv_start);
        // Ten seconds of host time lets the guide's start hand over to the tab host before it is
        // checked.
        host.run(10000);
        assertTrue(top() instanceof TabActivity);
        assertEquals("首页", ((RadioButton) view(R.id.radio_0)).getText().toString());
        assertEquals("商城", ((RadioButton) view(R.id.radio_1)).getText().toString());
        assertEquals("回收", ((RadioButton) view(R.id.radio_2)).getText().toString());
        assertEquals("我的", ((RadioButton) view(R.id.radio_3)).getText().toString());
        assertTrue(((RadioButton) view(R.id.radio_0)).isChecked());
    }

    @Test
    public void aLaterStartOfTheSameVersionShowsTheServersSplashAdOverTheTabHostUntilItsCountdownEnds() throws Exception {
        host.launchMain(500);
        click(R.id.tv_start);
        host.run(10000);
        host.stop();

        SplashActivity splash = (SplashActivity) host.launchMain(500);
        // Polls in 100 ms steps, at most 100 times (10 s), until the countdown label reads its
        // two-second text, so the timing checks below start from a known point.
        for (int i = 0; i < 100 && !text(R.id.tv_next).equals("跳过 2S"); i++) host.run(100);
        // pressBack asserts that the splash reports the key down as not consumed, and the same
        // splash activity must still be on top.
        pressBack();
        assertSame(splash, top());
        host.run(1000);
        // One second later the label has counted down one step.
        assertEquals("跳过 1S", text(R.id.tv_next));
        // Another 2.5 s takes the countdown past its end, and the tab host replaces the splash.
        host.run(2500);
        assertTrue(top() instanceof TabActivity);
    }

    @Test
    public void skipClosesTheSplashAtOnceAndSoDoesAMissingAd() throws Exception {
        host.launchMain(500);
        click(R.id.tv_start);
        assertTrue(top() instanceof SplashActivity);
        click(R.id.tv_next);
        assertTrue(top() instanceof TabActivity);
        host.stop();

        // With the server unreachable the ad request gets no answer, so the splash closes as it
        // does for skip and shows the network toast.
        host.server.setReachable(false);
        host.launchMain(1000);
        assertTrue(top() instanceof TabActivity);
        assertEquals(app.getString(R.string.network_toast), toast());
    }

    private void pressBack() throws Exception {
        // The key down must return false from dispatchKeyEvent. The key up is sent unchecked so
        // the press is complete.
        assertFalse(top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        host.run(200);
    }
}
