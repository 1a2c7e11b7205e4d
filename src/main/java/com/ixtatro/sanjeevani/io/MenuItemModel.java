package com.ixtatro.sanjeevani.io;

/**
 * One drawer menu entry of tbl_MenuConfig: its menu, its sub-menu and whether it is active.
 */
public class MenuItemModel {
    String menuName;
    String subMenuName;
    boolean visibleState;

    public MenuItemModel(String menuName, String subMenuName, boolean visibleState) {
        this.menuName = menuName;
        this.subMenuName = subMenuName;
        this.visibleState = visibleState;
    }

    public String getMenuName() {
        return menuName;
    }

    public String getSubMenuName() {
        return subMenuName;
    }

    public boolean getVisibleState() {
        return visibleState;
    }
}
