// Stand-in for PictureSelector (cn.luck.picture.lib), written for this project from its calls; not the library.
// Keeps the picker's settings. There is no gallery screen on this device, so forResult starts nothing and no
// result comes back.
package cn.luck.picture.lib;

/**
 * Only stores the picker settings; unlike PictureSelector, whose forResult opens the gallery for a
 * result, forResult here starts nothing, so no selection ever comes back.
 */
public class PictureSelectionModel {
    private final int mimeType;
    private int theme, maxSelectNum = 9, minSelectNum, imageSpanCount = 4, selectionMode = 2, videoMaxSize, minimumCompressSize;
    private boolean previewImage, previewVideo, isCamera = true, isGif, zoomAnim, enableCrop, compress, synOrAsy;

    PictureSelectionModel(int mimeType) {
        this.mimeType = mimeType;
    }

    public PictureSelectionModel theme(int themeStyleId) { theme = themeStyleId; return this; }

    public PictureSelectionModel maxSelectNum(int n) { maxSelectNum = n; return this; }

    public PictureSelectionModel minSelectNum(int n) { minSelectNum = n; return this; }

    public PictureSelectionModel imageSpanCount(int n) { imageSpanCount = n; return this; }

    public PictureSelectionModel selectionMode(int mode) { selectionMode = mode; return this; }

    public PictureSelectionModel previewImage(boolean b) { previewImage = b; return this; }

    public PictureSelectionModel previewVideo(boolean b) { previewVideo = b; return this; }

    public PictureSelectionModel isCamera(boolean b) { isCamera = b; return this; }

    public PictureSelectionModel isGif(boolean b) { isGif = b; return this; }

    public PictureSelectionModel isZoomAnim(boolean b) { zoomAnim = b; return this; }

    public PictureSelectionModel enableCrop(boolean b) { enableCrop = b; return this; }

    public PictureSelectionModel compress(boolean b) { compress = b; return this; }

    public PictureSelectionModel synOrAsy(boolean b) { synOrAsy = b; return this; }

    public PictureSelectionModel videoMaxSize(int size) { videoMaxSize = size; return this; }

    public PictureSelectionModel minimumCompressSize(int kb) { minimumCompressSize = kb; return this; }

    public void forResult(int requestCode) {}
}
