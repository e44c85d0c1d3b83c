/*
 * Holds one notification list item: an int id, content text, a long creation time and an int
 * status, all stored as given.
 */
package cn.beldarix.baseframe.bean;

import cn.beldarix.baseframe.basebean.BaseDataBean;

public class NotifyListInfoBean extends BaseDataBean {
    private int id;
    private String content;
    /**
     * Kept as a raw long whose unit and epoch are not fixed here; status is likewise a raw int, 0
     * until set.
     */
    private long createTime;
    private int status;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
