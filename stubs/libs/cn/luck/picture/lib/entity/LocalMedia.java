// Stand-in for PictureSelector (cn.luck.picture.lib), written for this project from its calls; not the library.
// One picked item: its path, its compressed copy when one was made, and its type ("image/jpeg", "video/mp4", ...).
package cn.luck.picture.lib.entity;

import java.io.Serializable;

public class LocalMedia implements Serializable {
    private final String path;
    private final String compressPath;
    private final String pictureType;

    public LocalMedia(String path, String compressPath, String pictureType) {
        this.path = path;
        this.compressPath = compressPath;
        this.pictureType = pictureType;
    }

    public String getPath() { return path; }

    public String getCompressPath() { return compressPath; }

    public boolean isCompressed() { return compressPath != null; }

    public String getPictureType() { return pictureType; }
}
