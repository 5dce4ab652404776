// Part of the GalleryFinal stand-in (cn.finalteam.galleryfinal): the global settings given to
// GalleryFinal.init.
package cn.finalteam.galleryfinal;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Collects the context, image loader, theme, photo folders and pick options through its Builder,
 * and build fills in whichever folder was left unset.
 */
public class CoreConfig {

    Context context;
    ImageLoader imageLoader;
    ThemeConfig themeConfig;
    File editPhotoCacheFolder;
    File takePhotoFolder;
    FunctionConfig functionConfig;

    public static class Builder {

        private final CoreConfig config = new CoreConfig();

        public Builder(Context context, ImageLoader imageLoader, ThemeConfig themeConfig) {
            config.context = context.getApplicationContext();
            config.imageLoader = imageLoader;
            config.themeConfig = themeConfig;
        }

        public Builder setEditPhotoCacheFolder(File folder) {
            config.editPhotoCacheFolder = folder;
            return this;
        }

        public Builder setTakePhotoFolder(File folder) {
            config.takePhotoFolder = folder;
            return this;
        }

        public Builder setFunctionConfig(FunctionConfig functionConfig) {
            config.functionConfig = functionConfig;
            return this;
        }

        /** An unset folder is a camera folder under DCIM, or an edit folder in the app's cache. */
        public CoreConfig build() {
            if (config.takePhotoFolder == null) {
                config.takePhotoFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "GalleryFinal");
            }
            if (config.editPhotoCacheFolder == null) {
                config.editPhotoCacheFolder = new File(config.context.getCacheDir(), "galleryfinal_edit");
            }
            return config;
        }
    }
}
