// Stand-in for Android-Image-Cropper's CropImageView (not served by Maven Central): only the option
// enums that the app passes to CropImage.activity() live here; there is no cropping view.
package com.theartofdev.edmodo.cropper;

public final class CropImageView {
    private CropImageView() {
    }

    public enum Guidelines { ON }

    public enum ScaleType { CENTER_INSIDE }

    /** RESIZE_INSIDE scales the image down, keeping its aspect ratio, to fit the requested size. */
    public enum RequestSizeOptions { RESIZE_INSIDE }
}
