// Stand-in for PictureSelector (cn.luck.picture.lib), written for this project from its calls; not the library.
package cn.luck.picture.lib.config;

public final class PictureConfig {
    /** Intent extra holding the picked items, a Serializable ArrayList of LocalMedia. */
    public static final String EXTRA_RESULT_SELECTION = "extra_result_media";
}
