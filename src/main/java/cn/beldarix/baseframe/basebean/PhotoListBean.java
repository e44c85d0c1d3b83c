/*
 * Holds one entry of a photo or video list: an int id, photo and video path strings, an int
 * duration and two boolean flags, each read and written through a plain getter and setter with no
 * checks or side effects.
 */
package cn.beldarix.baseframe.basebean;

public class PhotoListBean extends BaseDataBean {
    private int id;
    private String photoPath;
    private String videoPath;
    private int duration;
    /**
     * Read by isAdd() and written by setAdd(), so accessor-based mapping sees a property named add
     * while field-based mapping sees isAdd; isVideo follows the same pattern, and both flags are
     * false until set.
     */
    private boolean isAdd;
    private boolean isVideo;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public boolean isAdd() {
        return isAdd;
    }

    public void setAdd(boolean isAdd) {
        this.isAdd = isAdd;
    }

    public boolean isVideo() {
        return isVideo;
    }

    public void setVideo(boolean isVideo) {
        this.isVideo = isVideo;
    }
}
