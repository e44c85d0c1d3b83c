/*
 * Carries one refresh notice for a list adapter: an event kind, an operation code and id, and the
 * data and result objects that go with it. The producer fills it through setters and a consumer
 * reads it back, and getResultBean hands out a stored empty ResultBean when none was set, so it
 * never returns null.
 */
package cn.beldarix.baseframe.basebean;

public class AdapterRefreshEvent {

    /**
     * The six kind codes run 1 to 6 and are all distinct, so LIKE_EVENT_TYPE and
     * LIKE_LIST_EVENT_TYPE must be told apart by value.
     */
    public static final int LIKE_EVENT_TYPE = 1;//点赞
    public static final int CARE_EVENT_TYPE = 2;//关注
    public static final int COMMENT_EVENT_TYPE = 3;//评论
    public static final int DELETE_EVENT_TYPE = 4;//删除
    public static final int COLLECT_EVENT_TYPE = 5;//收藏&取消收藏
    public static final int LIKE_LIST_EVENT_TYPE = 6;//点赞

    private String eventType;
    private int operateType;
    private DataInfoBean dataInfoBean;
    private ResultBean resultBean;
    private int operateId;

    public DataInfoBean getDataInfoBean() {
        return dataInfoBean;
    }

    public void setDataInfoBean(DataInfoBean dataInfoBean) {
        this.dataInfoBean = dataInfoBean;
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public int getOperateType() {
        return operateType;
    }

    public void setOperateType(int operateType) {
        this.operateType = operateType;
    }

    public ResultBean getResultBean() {
        if (resultBean == null) {
            resultBean = new ResultBean();
        }
        return resultBean;
    }

    public void setResultBean(ResultBean resultBean) {
        this.resultBean = resultBean;
    }

    public int getOperateId() {
        return operateId;
    }

    public void setOperateId(int operateId) {
        this.operateId = operateId;
    }
}
