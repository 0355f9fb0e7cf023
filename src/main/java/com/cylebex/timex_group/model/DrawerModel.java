/*
 * One drawer menu entry: an id, a display name, a child flag and the Category rows under it, all
 * set by the constructor. hasChild is stored as passed and is not derived from childList, so
 * callers must keep the two consistent.
 */
package com.cylebex.timex_group.model;

import com.cylebex.timex_group.db_model.Category;

import java.util.List;

public class DrawerModel {
    String id, menuName;
    boolean hasChild;
    List<Category> childList;

    public DrawerModel(String id, String menuName, boolean hasChild, List<Category> childList) {
        this.id = id;
        this.menuName = menuName;
        this.hasChild = hasChild;
        this.childList = childList;
    }

    public String getId() {
        return id;
    }

    public String getMenuName() {
        return menuName;
    }

    public boolean isHasChild() {
        return hasChild;
    }

    public List<Category> getChildList() {
        return childList;
    }
}
