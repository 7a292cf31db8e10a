// Stand-in for TakePhoto's CompressConfig: the limits of CompressImageUtil.
package com.jph.takephoto.compress;

public class CompressConfig {

    /** Largest file size in bytes. */
    int maxSize;
    /** Longest side in pixels. */
    int maxPixel;

    public static class Builder {

        /**
         * Unset limits stay 0 here, unlike TakePhoto's defaults.
         */
        private final CompressConfig config = new CompressConfig();

        public Builder setMaxSize(int maxSize) {
            config.maxSize = maxSize;
            return this;
        }

        public Builder setMaxPixel(int maxPixel) {
            config.maxPixel = maxPixel;
            return this;
        }

        public CompressConfig create() {
            return config;
        }
    }
}
