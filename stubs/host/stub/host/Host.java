/*
 * Stand-in for the Android device: Robolectric is the host, and this class does the system's part
 * for the start command and the tests. It starts the backend stand-in and points the app at it,
 * launches activities, starts each activity and service that the app starts (as Android would),
 * pauses and resumes the ones beneath, destroys finished ones and hands their results back, and
 * runs the main looper in step with the clock while the network works on background threads.
 */
package stub.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import stub.server.StubServer;

public class Host {
    /** clock time the main looper advances per step, and the real time given to other threads */
    private static final long STEP = 50, REAL = 10;

    /** one backend stand-in serves all the tests of a JVM: the app keeps its API client in a static */
    private static StubServer shared;
    public final StubServer server;
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Screen> stack = new ArrayList<>();

    private static class Screen {
        ActivityController<? extends Activity> ctl;
        int requestCode;
        boolean resumed;
    }

    private Host(StubServer server) {
        this.server = server;
    }

    /** starts the backend stand-in on a free port, or resets it to its seed, and points the app at it */
    public static Host start() {
        if (shared == null) {
            shared = StubServer.start(0);
        } else {
            shared.reset();
        }
        System.setProperty("api.base.url", shared.baseUrl());
        // as on a device, a service the manifest doesn't declare can't be bound: AMap's location service, so AMap fails in-process
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).declareComponentUnbindable(new ComponentName(app, "com.amap.api.location.APSService"));
        return new Host(shared);
    }

    /** closes the activities that are still open */
    public void stop() {
        for (int i = stack.size() - 1; i >= 0; i--) close(i);
    }

    /** launches the manifest's launcher activity and runs the app for ms */
    public Activity launchMain(long ms) throws Exception {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        open(intent, -1);
        run(ms);
        return top();
    }

    /** launches an activity as another app would, and runs the app for ms; it may no longer be on top then */
    public <T extends Activity> T launch(Class<T> cls, Intent intent, long ms) throws Exception {
        T activity = cls.cast(open(intent.setClass(app, cls), -1));
        run(ms);
        return activity;
    }

    /** the activity on top of the stack */
    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).ctl.get();
    }

    /** runs the app for ms of clock time */
    public void run(long ms) throws Exception {
        for (long t = 0; t <= ms; t += STEP) {
            Thread.sleep(REAL);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP));
            follow();
        }
    }

    /** what Android does between two turns of the looper: start what was started, close what finished */
    private void follow() throws Exception {
        Intent service;
        while ((service = shadowOf(app).getNextStartedService()) != null) {
            Class<? extends Service> cls = Class.forName(service.getComponent().getClassName()).asSubclass(Service.class);
            // Each start builds a fresh service instance with start id 1. Android reuses a running
            // service and counts its start ids up.
            Robolectric.buildService(cls, service).create().startCommand(0, 1);
        }
        ShadowActivity.IntentForResult started;
        while (!stack.isEmpty() && (started = shadowOf(top()).getNextStartedActivityForResult()) != null) {
            if (started.intent.getComponent() == null) {
                System.out.println("[host] no activity here for " + started.intent);
            } else {
                open(started.intent, started.requestCode);
            }
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (stack.get(i).ctl.get().isFinishing()) close(i);
        }
        if (!stack.isEmpty() && !stack.get(stack.size() - 1).resumed) {
            Screen s = stack.get(stack.size() - 1);
            s.ctl.restart().resume().postResume();
            s.resumed = true;
        }
    }

    private Activity open(Intent intent, int requestCode) throws Exception {
        // The activity below is paused and stopped before the new one is created. Android stops it
        // only after the new one has resumed.
        if (!stack.isEmpty() && stack.get(stack.size() - 1).resumed) {
            Screen below = stack.get(stack.size() - 1);
            below.ctl.pause().stop();
            below.resumed = false;
        }
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Screen s = new Screen();
        s.requestCode = requestCode;
        stack.add(s);
        s.ctl = Robolectric.buildActivity(cls, intent);
        s.ctl.setup();
        s.resumed = true;
        return s.ctl.get();
    }

    private void close(int i) {
        Screen s = stack.remove(i);
        if (s.resumed) s.ctl.pause().stop();
        s.ctl.destroy();
        if (s.requestCode >= 0 && i > 0) {
            ShadowActivity result = shadowOf(s.ctl.get());
            shadowOf(stack.get(i - 1).ctl.get()).callOnActivityResult(s.requestCode, result.getResultCode(), result.getResultIntent());
        }
    }

    /** the texts that the top screen shows on the display */
    public List<String> texts() {
        List<String> out = new ArrayList<>();
        collect(top().getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (!v.isShown() || !v.getGlobalVisibleRect(new Rect())) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** draws the top screen into a PNG */
    public void writePng(File file) throws Exception {
        View root = top().getWindow().getDecorView();
        int w = root.getWidth() > 0 ? root.getWidth() : 480, h = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
