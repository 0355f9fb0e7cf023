package com.cylebex.timex_group.model;

/**
 * One child row of the home drawer: a store (its category id and name) or an About page.
 */
public class HomeDrawerChildModel {
    int id;
    String name;

    public HomeDrawerChildModel(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
