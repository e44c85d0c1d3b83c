/*
 * Event object carrying a single path string, null until set.
 */
package cn.beldarix.baseframe.basebean;

public class TakePhotoEvent {
    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
