/*
 * Holds an int userId with token and phone strings; userId starts at 0 and token and phone at
 * null, and the setters store values unchecked.
 */
package cn.beldarix.baseframe.basebean;

public class LoginInfoBean extends BaseDataBean {
    private int userId;
    private String token;
    private String phone;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
