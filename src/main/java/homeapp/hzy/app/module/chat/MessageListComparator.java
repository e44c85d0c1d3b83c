/*
 * Sorts MessageBean items newest first: lastTime 200 against 100 returns -1, placing 200 earlier.
 */
package homeapp.hzy.app.module.chat;

import java.util.Comparator;

//按最后时间倒序排列
public class MessageListComparator implements Comparator<MessageBean> {

    @Override
    public int compare(MessageBean arg0, MessageBean arg1) {
       return arg0.getLastTime()-arg1.getLastTime()<0?1:arg0.getLastTime()-arg1.getLastTime()>0?-1:0;
    }
}
