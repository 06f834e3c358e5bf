package com.mirivio.android.content;

import java.io.Serializable;

/**
 * A named position inside an EPUB item (the part after '#' in a navigation link), with its table
 * of contents entry: title, nesting level, order and whether it is listed.
 */
public class Anchor implements Serializable {

    private static final long serialVersionUID = 1L;

    private String value;
    private String title;
    private int level;
    private int navOrder;
    private boolean showInTOC;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getNavOrder() {
        return navOrder;
    }

    public void setNavOrder(int navOrder) {
        this.navOrder = navOrder;
    }

    public boolean getShowInTOC() {
        return showInTOC;
    }

    public void setShowInTOC(boolean showInTOC) {
        this.showInTOC = showInTOC;
    }
}
