/*
 * Per-conversation extra state: isTop, isLooked and isAte flags, a looked time and an alias name.
 * Plain getters and setters with no defaults beyond false, 0 and null.
 */
package homeapp.hzy.app.module.chat;

public class ConversationExtBean {

    private boolean isTop;
    private boolean isLooked;
    private boolean isAte;
    private long lookedTime;
    private String nameAlias;

    /**
     * Returns null until setNameAlias has been called.
     */
    public String getNameAlias() { return nameAlias; }

    /**
     * 设置备注名
     */
    public void setNameAlias(String nameAlias) { this.nameAlias = nameAlias; }

    public boolean isTop() { return isTop; }

    public void setTop(boolean top) { isTop = top; }

    public boolean isLooked() { return isLooked; }

    public void setLooked(boolean looked) { isLooked = looked; }

    public boolean isAte() { return isAte; }

    public void setAte(boolean ate) { isAte = ate; }

    public long getLookedTime() { return lookedTime; }

    public void setLookedTime(long lookedTime) { this.lookedTime = lookedTime; }
}
