/*
 * Tree node: each Area holds its children as a list of Area, which starts empty, plus string id,
 * name and letter fields and a selection flag.
 */
package cn.beldarix.baseframe.basebean;

import java.util.ArrayList;
import java.util.List;

public class Area extends BaseDataBean {
    private String id;
    private String name;
    private String letter;
    private String letterFull;
    private boolean isSelect;
    /**
     * getChild returns this same list, so adding to the result changes this Area; setChild stores
     * the given list as is, null included.
     */
    private List<Area> child = new ArrayList<>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public String getLetterFull() {
        return letterFull;
    }

    public void setLetterFull(String letterFull) {
        this.letterFull = letterFull;
    }

    /**
     * isSelect belongs to this node alone; setting it on a parent leaves the children unchanged.
     */
    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    public List<Area> getChild() {
        return child;
    }

    public void setChild(List<Area> child) {
        this.child = child;
    }
}
