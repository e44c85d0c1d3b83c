/*
 * Carries one update about messages or a group: a list of SDK messages plus a delete marker, a
 * user-removal marker, a group name, an alias and two counts. Only the list is created up front,
 * and every other field keeps its Java default until set.
 */
package homeapp.hzy.app.module.chat;

import com.hyphenate.chat.EMMessage;

import java.util.ArrayList;
import java.util.List;

public class MessageEvent {


    /**
     * There is no setter, so callers add to the list returned by getMessageList; it starts empty
     * and the class itself never makes it null.
     */
    private List<EMMessage> messageList=new ArrayList<>();

    private boolean isDelete;
    private String groupName;
    private int groupAddNum;
    private String nameAlias;
    private boolean isRemoveUser;

    private int groupNum;

    public List<EMMessage> getMessageList() {
        return messageList;
    }

    public boolean isDelete() {
        return isDelete;
    }

    public void setDelete(boolean delete) {
        isDelete = delete;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getGroupAddNum() {
        return groupAddNum;
    }

    public void setGroupAddNum(int groupAddNum) {
        this.groupAddNum = groupAddNum;
    }

    public String getNameAlias() {
        return nameAlias;
    }

    public void setNameAlias(String nameAlias) {
        this.nameAlias = nameAlias;
    }

    public boolean isRemoveUser() {
        return isRemoveUser;
    }

    public void setRemoveUser(boolean removeUser) {
        isRemoveUser = removeUser;
    }

    public int getGroupNum() {
        return groupNum;
    }

    public void setGroupNum(int groupNum) {
        this.groupNum = groupNum;
    }
}
