package com.selvatro.sample;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvatro.sample.ui.login.beans.RegisterBean;
import com.selvatro.sample.utils.ApiUtils;
import com.selvatro.sample.utils.SPUtils;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.host.Host;

/**
 * Runs screens on the Robolectric host against the backend stand-in, reset to its seed for each
 * test, and acts as the user: taps, types, reads texts, toasts and dialogs.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTestBase {
    /** seed users: a household, a small-item recycler, a large-item recycler; password abc123 */
    protected static final String HOUSEHOLD = "13800000001", RECYCLER = "13800000002", BIG_RECYCLER = "13800000003";

    protected Host host;
    protected Application app;

    @Before
    public void startHost() {
        host = Host.start();
        app = RuntimeEnvironment.getApplication();
        // the user allows what the app asks for
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.CALL_PHONE, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @After
    public void stopHost() {
        host.stop();
    }

    /** logs in by password through the app's API and keeps the session as LoginActivity does */
    protected void loginAs(String phone) {
        Map<String, Object> map = new HashMap<>();
        map.put("type", "1");
        map.put("mobile", phone);
        map.put("password", "abc123");
        map.put("code", "");
        RegisterBean.DataBeanX.DataBean user = ApiUtils.getApiService().requestLoginByPhone(map).blockingFirst().getData().getData();
        SPUtils.put(app, "SP_USER_TYPE", user.getUserType());
        SPUtils.put(app, "SP_USER_TOKEN", user.getToken().getUser_token());
        SPUtils.put(app, "SP_USER_PHONE", user.getToken().getMobile());
    }

    protected Activity top() {
        return host.top();
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T view(int id) {
        return (T) top().findViewById(id);
    }

    /** taps a view and lets the app answer */
    protected void click(View v) throws Exception {
        v.performClick();
        host.run(500);
    }

    protected void click(int id) throws Exception {
        click(view(id));
    }

    /** taps the shown view that carries this text (or its clickable parent), on the latest dialog if one is showing, else on the top screen */
    protected void click(String text) throws Exception {
        View v = withText(shownRoot(), text);
        if (v == null) throw new AssertionError("no view shows \"" + text + "\"");
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        click(v);
    }

    protected void type(int id, String text) {
        ((TextView) view(id)).setText(text);
    }

    protected String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    protected String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** the latest dialog if it is showing, else null */
    protected Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    private View shownRoot() {
        Dialog d = dialog();
        return d != null ? d.getWindow().getDecorView() : top().getWindow().getDecorView();
    }

    private static View withText(View v, String text) {
        if (!v.isShown()) return null;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
