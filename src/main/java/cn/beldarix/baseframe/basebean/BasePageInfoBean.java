/*
 * One page of items of type T with a last-page flag and a total count; list is null until set,
 * total is 0 and isLastPage is false.
 */
package cn.beldarix.baseframe.basebean;

import java.util.List;

public class BasePageInfoBean<T> extends BaseDataBean {
    private List<T> list;
    private boolean isLastPage;
    private int total;

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }

    public boolean isIsLastPage() {
        return isLastPage;
    }

    public void setIsLastPage(boolean isLastPage) {
        this.isLastPage = isLastPage;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
