/*
 * One home drawer menu entry: an id, a display name, a child flag and its HomeDrawerChildModel
 * children, all set by the constructor. hasChild is stored as passed and is not derived from
 * childList, so callers must keep the two consistent.
 */
package com.cylebex.timex_group.model;

import java.util.List;

public class HomeDrawerModel {
    String id, menuName;
    boolean hasChild;
    List<HomeDrawerChildModel> childList;

    public HomeDrawerModel(String id, String menuName, boolean hasChild, List<HomeDrawerChildModel> childList) {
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

    public List<HomeDrawerChildModel> getChildList() {
        return childList;
    }
}
