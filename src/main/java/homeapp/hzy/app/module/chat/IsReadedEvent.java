/*
 * Event object carrying a list of EMMessage items; the list starts empty and callers fill it
 * through the returned reference.
 */
package homeapp.hzy.app.module.chat;

import com.hyphenate.chat.EMMessage;

import java.util.ArrayList;
import java.util.List;

public class IsReadedEvent {
    private List<EMMessage> messageList = new ArrayList<>();

    public List<EMMessage> getMessageList() {
        return messageList;
    }
}
