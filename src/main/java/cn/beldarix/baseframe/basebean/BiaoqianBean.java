/*
 * Plain holder of a text with an int imgResource, a topicId and a url; strings start null and ints
 * 0, and no setter checks its input.
 */
package cn.beldarix.baseframe.basebean;

public class BiaoqianBean extends BaseDataBean {
    private String text;
    /**
     * imgResource is an int, unlike url, which is a string; the two are set independently.
     */
    private int imgResource;
    private int topicId;
    private String url;

    public int getTopicId() {
        return topicId;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getImgResource() {
        return imgResource;
    }

    public void setImgResource(int imgResource) {
        this.imgResource = imgResource;
    }
}
