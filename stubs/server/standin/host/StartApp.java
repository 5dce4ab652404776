// Stand-in for a device's launcher: the README's start command runs this class. It starts the stub
// shop server and the app from its launcher entry under Robolectric (the host here), waits for the
// screen the start-up leads to, prints the texts on it and saves a screenshot under target/.
package standin.host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        Host host = Host.launch();
        System.out.println("Screen: " + host.top().getClass().getName());
        System.out.println("Texts: " + host.visibleTexts());
        System.out.println("Screenshot: " + host.screenshot(new File("target/start-screen.png")).getAbsolutePath());
        host.stop();
    }
}
