/*
 * Holds one detail record made of scalar fields plus three nested lists, each list built from a
 * static nested bean type declared below. Scalar fields are stored and returned as given. The
 * three lists start as empty ArrayLists, so a fresh instance returns an empty list rather than
 * null from their getters. Getters return the live list, so a caller who adds to it changes this
 * bean, and setters keep the caller's list object rather than copying it.
 */
package cn.beldarix.baseframe.bean;

import cn.beldarix.baseframe.basebean.BaseDataBean;
import java.util.ArrayList;
import java.util.List;

public class BaikeInfoBean extends BaseDataBean {
    /**
     * id and categoryId are ints that stay 0 when never set.
     */
    private int id;
    private String name;
    private int categoryId;
    private String categoryName;
    private String photo;
    private String description;
    private String articleName;
    private String url;
    private String websiteName;
    /**
     * Both time fields are kept as the strings supplied; nothing here parses or formats them.
     */
    private String publishTimeStr;
    private String quoteTimeStr;
    /**
     * Starts empty rather than null; passing null to setCustomizeContentJson replaces that, and
     * the getter then returns null.
     */
    private List<CustomizeContentJsonBean> customizeContentJson = new ArrayList<>();
    private List<CustomizeWorksJsonBean> customizeWorksJson = new ArrayList<>();
    /**
     * Also starts as an empty ArrayList and is replaced wholesale by setGalleryList.
     */
    private List<GalleryListBean> galleryList = new ArrayList<>();

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getArticleName() {
        return articleName;
    }

    public void setArticleName(String articleName) {
        this.articleName = articleName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getWebsiteName() {
        return websiteName;
    }

    public void setWebsiteName(String websiteName) {
        this.websiteName = websiteName;
    }

    public String getPublishTimeStr() {
        return publishTimeStr;
    }

    public void setPublishTimeStr(String publishTimeStr) {
        this.publishTimeStr = publishTimeStr;
    }

    public String getQuoteTimeStr() {
        return quoteTimeStr;
    }

    public void setQuoteTimeStr(String quoteTimeStr) {
        this.quoteTimeStr = quoteTimeStr;
    }

    public List<CustomizeContentJsonBean> getCustomizeContentJson() {
        return customizeContentJson;
    }

    /**
     * Stores the given reference as is, so later changes to that list show through
     * getCustomizeContentJson.
     */
    public void setCustomizeContentJson(List<CustomizeContentJsonBean> customizeContentJson) {
        this.customizeContentJson = customizeContentJson;
    }

    public List<CustomizeWorksJsonBean> getCustomizeWorksJson() {
        return customizeWorksJson;
    }

    public void setCustomizeWorksJson(List<CustomizeWorksJsonBean> customizeWorksJson) {
        this.customizeWorksJson = customizeWorksJson;
    }

    public List<GalleryListBean> getGalleryList() {
        return galleryList;
    }

    public void setGalleryList(List<GalleryListBean> galleryList) {
        this.galleryList = galleryList;
    }

    /**
     * Element type of galleryList, holding only a url string.
     */
    public static class GalleryListBean extends BaseDataBean {
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Element type of customizeWorksJson: a name, a photo string and a url, each stored unchecked.
     */
    public static class CustomizeWorksJsonBean extends BaseDataBean {
        private String name;
        private String photo;
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }
    }

    /**
     * Element type of customizeContentJson: a name paired with a values field that holds one
     * String, not a list.
     */
    public static class CustomizeContentJsonBean extends BaseDataBean {
        private String name;
        private String values;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getValues() {
            return values;
        }

        public void setValues(String values) {
            this.values = values;
        }
    }
}
