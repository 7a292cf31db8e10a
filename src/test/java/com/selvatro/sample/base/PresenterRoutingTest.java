/*
 * Builds a HomePresenterImpl on a bare activity and attaches a view whose result() records each
 * key and payload. It then checks what reaches that view for one account request in four cases:
 * the server refuses it, it succeeds after loginAs, the network fails, or the view is detached
 * before the reply. Because bindLifecycle passes the stream through unchanged, only the
 * presenter's own detach can stop delivery.
 */
package com.selvatro.sample.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.selvatro.sample.R;
import com.selvatro.sample.ScreenTestBase;
import com.selvatro.sample.ui.home.bean.EnterOutAccountBean;
import com.selvatro.sample.ui.home.presenter.HomePresenterImpl;
import com.selvatro.sample.ui.home.presenter.IHomePresenter;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

import io.reactivex.ObservableTransformer;

/** A presenter's request through ModelImpl and BaseApi reaches the screen's result() as the presenters expect. */
public class PresenterRoutingTest extends ScreenTestBase {

    /**
     * Holds one {key, data} entry per result() call, in call order, and is read by index. JUnit
     * creates a new test instance for each test, so the list starts empty every time.
     */
    private final List<Object[]> results = new ArrayList<>();

    private HomePresenterImpl presenter() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        HomePresenterImpl presenter = new HomePresenterImpl(screen);
        presenter.attachView(new IHomePresenter.View() {
            @Override
            public <T> ObservableTransformer<T, T> bindLifecycle() {
                // An identity transformer, so no lifecycle cuts the request short.
                return upstream -> upstream;
            }

            @Override
            public void result(String key, Object data) {
                results.add(new Object[]{key, data});
            }
        });
        return presenter;
    }

    @Test
    public void aRefusalWithoutTheSavedTokenGivesNullAndTheServerMessageAndWithTheTokenTheData() throws Exception {
        HomePresenterImpl presenter = presenter();
        presenter.requestEnterAccount(1, "2");
        // 500 ms of host time lets the reply come back and be routed to result().
        host.run(500);
        assertEquals("requestEnterAccount", results.get(0)[0]);
        // Without a saved token the server refuses: result() gets null, and the refusal's message
        // is shown as a toast.
        assertNull(results.get(0)[1]);
        assertEquals("请重新登录", toast());

        loginAs(HOUSEHOLD);
        presenter.requestEnterAccount(1, "2");
        host.run(500);
        // The second entry comes after loginAs stored the token and carries the reply's data
        // object.
        EnterOutAccountBean.DataBeanX data = (EnterOutAccountBean.DataBeanX) results.get(1)[1];
        assertNotNull(data.getData());
    }

    @Test
    public void aNetworkFailureGivesNullAndTheNetworkToast() throws Exception {
        loginAs(HOUSEHOLD);
        host.server.setReachable(false);
        presenter().requestEnterAccount(1, "2");
        host.run(500);
        // The failure is reported exactly once, with null data.
        assertEquals(1, results.size());
        assertNull(results.get(0)[1]);
        assertEquals(app.getString(R.string.network_toast), toast());
    }

    @Test
    public void aDetachedScreenGetsNoResult() throws Exception {
        loginAs(HOUSEHOLD);
        HomePresenterImpl presenter = presenter();
        presenter.requestEnterAccount(1, "2");
        // The view is detached before any host time runs, so the reply finds no view and result()
        // is never called.
        presenter.detachView();
        host.run(500);
        assertEquals(0, results.size());
    }
}
