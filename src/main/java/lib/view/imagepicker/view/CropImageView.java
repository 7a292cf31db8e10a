package lib.view.imagepicker.view;

/**
 * Holds the crop frame styles that ImagePicker.setStyle takes.
 */
public class CropImageView {

    public enum Style {
        RECTANGLE, CIRCLE
    }
}
