// Stand-in for PictureSelector (cn.luck.picture.lib), written for this project from its calls; not the library.
package cn.luck.picture.lib.config;

public final class PictureMimeType {
    public static int ofAll() { return 0; }

    public static int ofImage() { return 1; }

    public static int ofVideo() { return 2; }
}
