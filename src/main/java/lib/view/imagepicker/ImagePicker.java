package lib.view.imagepicker;

import lib.view.imagepicker.view.CropImageView;

/**
 * Settings for the next ImageGridActivity: how many images may be chosen, whether more than one,
 * and whether a single chosen image is cropped (to a centred square; the style is the frame's
 * shape).
 */
public class ImagePicker {

    private static final ImagePicker INSTANCE = new ImagePicker();
    private int selectLimit = 9;
    private boolean multiMode = true;
    private boolean crop;

    public static ImagePicker getInstance() {
        return INSTANCE;
    }

    public int getSelectLimit() {
        return selectLimit;
    }

    public void setSelectLimit(int selectLimit) {
        this.selectLimit = selectLimit;
    }

    public boolean isMultiMode() {
        return multiMode;
    }

    public void setMultiMode(boolean multiMode) {
        this.multiMode = multiMode;
    }

    public boolean isCrop() {
        return crop;
    }

    public void setCrop(boolean crop) {
        this.crop = crop;
    }

    /**
     * The frame's shape only frames the crop; the cropped image is the square either way.
     */
    public void setStyle(CropImageView.Style style) {
    }
}
