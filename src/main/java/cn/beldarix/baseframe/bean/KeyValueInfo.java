/*
 * Pairs a key string with a value string; the only constructor takes both, so Java provides no
 * no-argument constructor, and either part can be changed later through its setter.
 */
package cn.beldarix.baseframe.bean;

public class KeyValueInfo {
    private String key;
    private String value;

    public KeyValueInfo(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
