/*
 * Serves as the shared field set for list items and other beans in this package: type, title,
 * content, ids, image resources, colours, span size, selection and expansion flags, and a child
 * list of the same type, so items can nest into a tree. It is Serializable, so every class that
 * extends it is Serializable too. Apart from getListBase, which creates its list on first read,
 * each accessor just stores or returns a field.
 */
package cn.beldarix.baseframe.basebean;

import java.util.ArrayList;

public class BaseDataBean implements java.io.Serializable {

    private int typeBase;
    private boolean isExpand;
    private String titleBase;
    private String categoryIdBase;
    /**
     * Children of this node; each child is itself a BaseDataBean with its own listBase, so the
     * structure can nest to any depth.
     */
    private ArrayList<BaseDataBean> listBase;
    private int imgResourceBase;
    private int imgResourceBgBase;
    private boolean isShowBianjiBase;
    private int idBase;
    private String contentBase;
    private int spanSizeBase;
    private boolean isSelectBase;//用于选中的一些判断
    private String subTitleBase;
    private int titleColorBase;
    private int contentColorBase;
    /**
     * widthImg and heightImg read 0 until set, so a ratio built from them has to handle a zero
     * height.
     */
    private int widthImg;//图片的宽
    private int heightImg;//图片的高

    public String getSubTitleBase() {
        return subTitleBase;
    }

    public void setSubTitleBase(String subTitleBase) {
        this.subTitleBase = subTitleBase;
    }

    public int getWidthImg() {
        return widthImg;
    }

    public void setWidthImg(int widthImg) {
        this.widthImg = widthImg;
    }

    public int getHeightImg() {
        return heightImg;
    }

    public void setHeightImg(int heightImg) {
        this.heightImg = heightImg;
    }

    /**
     * isSelectBase and getSelectBase read the same field, so either name sees what setSelectBase
     * stored.
     */
    public boolean isSelectBase() {
        return isSelectBase;
    }

    public boolean getSelectBase() { return isSelectBase; }

    /**
     * Returns the same value as isShowBianjiBase, under a get-style name.
     */
    public boolean getShowBianjiBase() { return isShowBianjiBase; }

    public void setSelectBase(boolean selectBase) {
        isSelectBase = selectBase;
    }

    public String getCategoryIdBase() {
        return categoryIdBase;
    }

    public void setCategoryIdBase(String categoryIdBase) {
        this.categoryIdBase = categoryIdBase;
    }

    public int getTypeBase() {
        return typeBase;
    }

    public void setTypeBase(int typeBase) {
        this.typeBase = typeBase;
    }

    public String getTitleBase() {
        return titleBase;
    }

    public void setTitleBase(String titleBase) {
        this.titleBase = titleBase;
    }

    /**
     * Never returns null: a missing list is replaced by a new empty ArrayList that is kept, so
     * adding to the returned list changes this bean; after setListBase(null) the next call starts
     * a fresh empty list.
     */
    public ArrayList<BaseDataBean> getListBase() {
        if (listBase == null) {
            listBase = new ArrayList<>();
        }
        return listBase;
    }

    public void setListBase(ArrayList<BaseDataBean> listBase) {
        this.listBase = listBase;
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    public int getImgResourceBase() {
        return imgResourceBase;
    }

    public void setImgResourceBase(int imgResourceBase) {
        this.imgResourceBase = imgResourceBase;
    }

    public boolean isShowBianjiBase() {
        return isShowBianjiBase;
    }

    public void setShowBianjiBase(boolean showBianjiBase) {
        isShowBianjiBase = showBianjiBase;
    }

    public int getIdBase() {
        return idBase;
    }

    public void setIdBase(int idBase) {
        this.idBase = idBase;
    }

    public String getContentBase() {
        return contentBase;
    }

    public void setContentBase(String contentBase) {
        this.contentBase = contentBase;
    }

    public int getImgResourceBgBase() {
        return imgResourceBgBase;
    }

    public void setImgResourceBgBase(int imgResourceBgBase) {
        this.imgResourceBgBase = imgResourceBgBase;
    }

    public int getSpanSizeBase() {
        return spanSizeBase;
    }

    public void setSpanSizeBase(int spanSizeBase) {
        this.spanSizeBase = spanSizeBase;
    }

    public int getTitleColorBase() {
        return titleColorBase;
    }

    public void setTitleColorBase(int titleColorBase) {
        this.titleColorBase = titleColorBase;
    }

    public int getContentColorBase() {
        return contentColorBase;
    }

    public void setContentColorBase(int contentColorBase) {
        this.contentColorBase = contentColorBase;
    }
}
