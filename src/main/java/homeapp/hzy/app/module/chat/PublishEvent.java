/*
 * Carries a choice made while composing a message: either an @ mention (name, id and value) or a
 * contact card, with an int type whose named values are the constants at the end. The card bean is
 * created empty on first read, so getPersonInfoBean never returns null.
 */
package homeapp.hzy.app.module.chat;

import cn.beldarix.baseframe.basebean.PersonInfoBean;

public class PublishEvent {

    //@的数据
    private String ateName;
    private int ateId;
    private String ateValue;
    /**
     * Defaults to 0, which matches none of TYPE_ATE (6), TYPE_SELECT_MINGPIAN (7) or TYPE_SELECT
     * (8).
     */
    private int type;

    //名片的数据
    private PersonInfoBean personInfoBean;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getAteName() {
        return ateName;
    }

    public void setAteName(String ateName) {
        this.ateName = ateName;
    }

    public int getAteId() {
        return ateId;
    }

    public void setAteId(int ateId) {
        this.ateId = ateId;
    }

    public String getAteValue() {
        return ateValue;
    }

    public void setAteValue(String ateValue) {
        this.ateValue = ateValue;
    }

    public PersonInfoBean getPersonInfoBean() {
        if (personInfoBean == null) {
            personInfoBean = new PersonInfoBean();
        }
        return personInfoBean;
    }

    public void setPersonInfoBean(PersonInfoBean personInfoBean) {
        this.personInfoBean = personInfoBean;
    }

    //@
    public static final int TYPE_ATE = 6;

    //名片
    public static final int TYPE_SELECT_MINGPIAN = 7;

    //选择
    public static final int TYPE_SELECT = 8;
}
