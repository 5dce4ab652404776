// Stand-in for the device's storage under Robolectric (registered in
// src/test/resources/META-INF/services): a phone has its external storage mounted before any app
// starts, while Robolectric begins each test with it "removed". The app reads the state once,
// when its Application starts (StoragePaths builds its folders at class load), so it is set here,
// before the Application is created.
package standin.host;

import android.os.Environment;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.shadows.ShadowEnvironment;

public class MountedStorage implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }
}
