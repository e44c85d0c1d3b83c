/*
 * Orders MessageBean objects by getLastTime, oldest first.
 */
package homeapp.hzy.app.module.chat;

import java.util.Comparator;

public class ChatComparator implements Comparator<MessageBean> {

    /**
     * Returns only the sign of the difference, e.g. times 5000 and 3000 give 1, which puts the
     * 3000 entry first.
     */
    @Override
    public int compare(MessageBean arg0, MessageBean arg1) {
        //按最后时间升序排列
        return arg0.getLastTime() - arg1.getLastTime() > 0 ? 1 : arg0.getLastTime() - arg1.getLastTime() < 0 ? -1 : 0;
    }
}
