// Stand-in for com.SuperKotlin.pictureviewer.ImageUtil (SuperKotlin PictureViewer): the download folder setting.
package com.SuperKotlin.pictureviewer;

public class ImageUtil {
    public static String path;
}
