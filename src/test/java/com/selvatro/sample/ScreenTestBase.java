package com.selvatro.sample;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvatro.sample.ui.login.beans.RegisterBean;
import com.selvatro.sample.utils.ApiUtils;
import com.selvatro.sample.utils.SPUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

import lib.view.imagepicker.ImagePicker;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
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
        // A new host for every test; @After stops it even when the test fails, so no run starts on
        // the previous one's state.
        host = Host.start();
        app = RuntimeEnvironment.getApplication();
        // each test is a fresh start of the app, whose image picker starts in its multi-select mode
        ImagePicker.getInstance().setMultiMode(true);
        // The picker is one shared instance whose settings outlive a test, so both are set back
        // here before each one.
        ImagePicker.getInstance().setCrop(false);
        // the user allows what the app asks for
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.CALL_PHONE, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @After
    public void stopHost() {
        host.stop();
    }

    /** logs in by password through the app's API and keeps the session as LoginActivity does */
    protected void loginAs(String phone) {
        // Blocks the test thread until the first reply, so the session is saved before any screen
        // opens.
        RegisterBean.DataBeanX.DataBean user = ApiUtils.getApiService()
                .requestLoginByPhone(params("type", "1", "mobile", phone, "password", "abc123", "code", "")).blockingFirst().getData().getData();
        // Screens read the session from these three keys; another key name would leave them logged
        // out.
        SPUtils.put(app, "SP_USER_TYPE", user.getUserType());
        SPUtils.put(app, "SP_USER_TOKEN", user.getToken().getUser_token());
        SPUtils.put(app, "SP_USER_PHONE", user.getToken().getMobile());
    }

    /** the device's album (MediaStore) holds one picture, which the app may read */
    protected void putPictureInAlbum() throws Exception {
        File f = new File(app.getCacheDir(), "picture.png");
        // A real 800x600 PNG, so code that decodes the path finds an image and not just a name.
        Bitmap b = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        b.eraseColor(0xFF4CAF50);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Robolectric creates the provider itself, so the path reaches it only through this static
        // field; query reads it on every call.
        Album.path = f.getPath();
        Robolectric.setupContentProvider(Album.class, MediaStore.AUTHORITY);
        // The read permission is granted only to tests that have put a picture in the album.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
    }

    /** the device's picture store, with the one picture */
    public static class Album extends ContentProvider {
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Projection, selection and order are ignored: every query gets one row with only the
            // DATA column, and asking the cursor for any other column gives -1.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{path});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The album is read-only: insert, delete and update change nothing.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** a request's parameters from key, value pairs */
    protected static Map<String, Object> params(Object... kv) {
        Map<String, Object> map = new HashMap<>();
        // Expects key, value pairs: an odd count throws ArrayIndexOutOfBoundsException, a
        // non-String key ClassCastException, and a repeated key keeps its last value. params("a",
        // 1, "b", "2") gives {a=1, b="2"}.
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    /** the first view of the class in the tree of v */
    protected static <T extends View> T find(View v, Class<T> cls) {
        // Depth first, v itself before its children; null when nothing in the tree is of the
        // class.
        if (cls.isInstance(v)) return cls.cast(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = find(((ViewGroup) v).getChildAt(i), cls);
            if (found != null) return found;
        }
        return null;
    }

    /** scrolls a list to its end with the network gone, where its next page fails; once it is back, the user's next scroll to the end loads that page */
    protected void scrollToEndOnceWithTheNetworkGone(RecyclerView rv) throws Exception {
        // The next page is asked for while the server is unreachable, so that request must fail.
        host.server.setReachable(false);
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        host.run(1500);
        // Checked before the network returns, which proves the failed page request was made.
        assertEquals(networkToast(), toast());
        host.server.setReachable(true);
        // Back to the top first, so that the next scroll reaches the end anew, as the user's
        // would.
        rv.scrollToPosition(0);
        host.run(500);
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        host.run(1500);
    }

    protected Activity top() {
        return host.top();
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T view(int id) {
        // Unchecked: a wrong T fails with ClassCastException at the caller's assignment; null when
        // the id is not on the top screen.
        return (T) top().findViewById(id);
    }

    /** taps a view and lets the app answer */
    protected void click(View v) throws Exception {
        // performClick runs the click listener without a touch, so the focus does not move.
        v.performClick();
        host.run(500);
    }

    protected void click(int id) throws Exception {
        click(view(id));
    }

    /** taps the shown view that carries this text (or its clickable parent), on the latest dialog if one is showing, else on the top screen */
    protected void click(String text) throws Exception {
        // Only a whole, exact text matches, and only in views that are shown.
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

    /** the toast the app shows when a request fails for want of the network */
    protected String networkToast() {
        return app.getString(R.string.network_toast);
    }

    protected String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** the latest dialog if it is showing, else null */
    protected Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        // The latest dialog may already be dismissed; only a showing one counts.
        return d != null && d.isShowing() ? d : null;
    }

    private View shownRoot() {
        Dialog d = dialog();
        // While a dialog shows, only its window is searched, so the screen's texts under it cannot
        // be tapped.
        return d != null ? d.getWindow().getDecorView() : top().getWindow().getDecorView();
    }

    private static View withText(View v, String text) {
        // A view that is not shown hides its whole subtree from the search.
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
