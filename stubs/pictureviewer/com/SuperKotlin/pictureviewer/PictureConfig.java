// Stand-in for com.SuperKotlin.pictureviewer.PictureConfig (SuperKotlin PictureViewer): build() publishes
// the viewer settings in the static fields the viewer screen reads.
package com.SuperKotlin.pictureviewer;

import java.util.ArrayList;
import java.util.List;

public class PictureConfig {
    public static List<String> list;
    public static int position;
    public static int resId;
    public static boolean needDownload;
    public static boolean mIsShowNumber = true;
    public static String path;

    public static class Builder {
        private ArrayList<String> list;
        private int position;
        private boolean needDownload;
        private boolean isShowNumber = true;
        private String path;

        public Builder setListData(ArrayList<String> list) {
            this.list = list;
            return this;
        }

        public Builder setPosition(int position) {
            this.position = position;
            return this;
        }

        public Builder setDownloadPath(String path) {
            this.path = path;
            return this;
        }

        public Builder setIsShowNumber(boolean isShowNumber) {
            this.isShowNumber = isShowNumber;
            return this;
        }

        public Builder needDownload(boolean needDownload) {
            this.needDownload = needDownload;
            return this;
        }

        public PictureConfig build() {
            PictureConfig.list = list;
            PictureConfig.position = position;
            PictureConfig.needDownload = needDownload;
            PictureConfig.mIsShowNumber = isShowNumber;
            PictureConfig.path = path;
            return new PictureConfig();
        }
    }
}
