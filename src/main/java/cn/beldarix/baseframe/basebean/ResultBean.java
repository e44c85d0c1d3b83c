/*
 * Holds an int result and a string no, both set and read unchecked; result is 0 and no is null
 * until set.
 */
package cn.beldarix.baseframe.basebean;

public class ResultBean extends BaseDataBean {
    private int result;
    private String no;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }
}
