/*
 * The README's start command: runs the app on the Robolectric host (see Host) against the backend
 * stand-in, from the manifest's launcher activity, then prints the visible texts of the top screen
 * and writes its picture to target/start.png. Each run is a first run, so the first-run guide shows;
 * it waits for a tap on its button, which is given here as the user would.
 */
package stub.host;

import com.selvatro.sample.R;
import com.selvatro.sample.ui.login.ui.GuideActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp")
public class Start {

    @Test
    public void start() throws Exception {
        Host host = Host.start();
        long millis = Long.getLong("start.millis", 8000);
        if (host.launchMain(1000) instanceof GuideActivity) host.top().findViewById(R.id.tv_start).performClick();
        host.run(millis);
        System.out.println("[start] top screen: " + host.top().getClass().getName());
        for (String text : host.texts()) System.out.println("[start]   " + text);
        File png = new File("target/start.png");
        host.writePng(png);
        System.out.println("[start] picture: " + png.getAbsolutePath());
        host.stop();
    }
}
