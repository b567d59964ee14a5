/*
 * Holds one menu entry's name, id and status as text. The list adapters in this document read the
 * status, showing "0" as a red cross and any other value as a green tick.
 */
package com.fennotia.util;

public class Menu {

    private String Menu;
    private String MenuID;
    private String status;

    /**
     * The empty-string assignments are overwritten at once, so every field ends up holding exactly
     * the argument passed, including null.
     */
    public Menu(String Menu_, String MenuID_, String status_) {
        Menu = "";
        MenuID = "";
        status = "";
        this.Menu = Menu_;
        this.MenuID = MenuID_;
        this.status = status_;

    }

    public String getMenu() {
        return this.Menu;
    }

    public void setMenu(String menu) {
        this.Menu = menu;
    }

    public String getMenuID() {
        return this.MenuID;
    }

    public void setMenuID(String menuid) {
        this.MenuID = menuid;
    }

    public String getStatus() {
        return this.status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
