// Part of the GalleryFinal stand-in (cn.finalteam.galleryfinal): the options of one pick.
package cn.finalteam.galleryfinal;

/**
 * Holds the crop options of one pick, set through its Builder; crop() is true when cropping is
 * enabled or forced.
 */
public class FunctionConfig {

    boolean enableCrop;
    boolean forceCrop;
    boolean cropSquare;
    int cropWidth;
    int cropHeight;

    boolean crop() {
        return enableCrop || forceCrop;
    }

    public static class Builder {

        private final FunctionConfig config = new FunctionConfig();

        public Builder setEnableCrop(boolean enable) {
            config.enableCrop = enable;
            return this;
        }

        public Builder setForceCrop(boolean force) {
            config.forceCrop = force;
            return this;
        }

        public Builder setCropSquare(boolean square) {
            config.cropSquare = square;
            return this;
        }

        public Builder setCropWidth(int width) {
            config.cropWidth = width;
            return this;
        }

        public Builder setCropHeight(int height) {
            config.cropHeight = height;
            return this;
        }

        // The stand-in's picker has no camera button, preview, editor or rotation: these change nothing.
        public Builder setEnableCamera(boolean enable) {
            return this;
        }

        public Builder setEnablePreview(boolean enable) {
            return this;
        }

        public Builder setEnableEdit(boolean enable) {
            return this;
        }

        public Builder setEnableRotate(boolean enable) {
            return this;
        }

        public FunctionConfig build() {
            return config;
        }
    }
}
