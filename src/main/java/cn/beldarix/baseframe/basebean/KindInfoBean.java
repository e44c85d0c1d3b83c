/*
 * Node that can link to others in two ways: by nesting children in items and by a parentId string.
 * It also holds name, url, image and other string fields, two int flags and two separate selection
 * booleans. items starts as an empty ArrayList, and every String starts null.
 */
package cn.beldarix.baseframe.basebean;

import java.util.ArrayList;

public class KindInfoBean extends BaseDataBean {
    /**
     * The ids are Strings, so matching a parentId to an id needs equals, not ==.
     */
    private String id;
    private String parentId;
    private String name;
    private int type;
    private String url;
    private String image;
    private String param;
    private String skipHtml;
    private String description;
    /**
     * createTime is a String here, unlike the long of the same name in DataInfoBean.
     */
    private String createTime;
    /**
     * min and max are strings, so comparing them as text misorders numbers, for example "10" sorts
     * before "9"; comparing them as numbers needs parsing first.
     */
    private String min;
    private String max;
    /**
     * Int flags with no range check; both are 0 until set.
     */
    private int isAdvert;
    private int isAlreadyJoin;
    private boolean isSelect;
    /**
     * isConfirmSelect is separate from isSelect; setting one never changes the other.
     */
    private boolean isConfirmSelect;
    private ArrayList<KindInfoBean> items = new ArrayList<>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public String getSkipHtml() {
        return skipHtml;
    }

    public void setSkipHtml(String skipHtml) {
        this.skipHtml = skipHtml;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getMin() {
        return min;
    }

    public void setMin(String min) {
        this.min = min;
    }

    public String getMax() {
        return max;
    }

    public void setMax(String max) {
        this.max = max;
    }

    public int getIsAdvert() {
        return isAdvert;
    }

    public void setIsAdvert(int isAdvert) {
        this.isAdvert = isAdvert;
    }

    public int getIsAlreadyJoin() {
        return isAlreadyJoin;
    }

    public void setIsAlreadyJoin(int isAlreadyJoin) {
        this.isAlreadyJoin = isAlreadyJoin;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    public boolean isConfirmSelect() {
        return isConfirmSelect;
    }

    public void setConfirmSelect(boolean isConfirmSelect) {
        this.isConfirmSelect = isConfirmSelect;
    }

    /**
     * Returns the stored list, so adding children to the result changes this node.
     */
    public ArrayList<KindInfoBean> getItems() {
        return items;
    }

    /**
     * Stores the given list without copying; null replaces the empty default.
     */
    public void setItems(ArrayList<KindInfoBean> items) {
        this.items = items;
    }
}
