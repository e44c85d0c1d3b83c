/*
 * Event object describing a video by its path, thumbnail path and int duration; the duration's
 * unit is not fixed by this class and every value is stored unchecked.
 */
package cn.beldarix.baseframe.basebean;

public class VideoEventBean {
    private String path;
    private String thumbPath;
    private int duration;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
