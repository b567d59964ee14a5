/*
 * Plain holder for one code entry made of four text values: id, sub-code id, description and
 * display order. The values are set through the constructor and read or replaced through getters
 * and setters. Display order is kept as text, so comparing two values compares characters rather
 * than numbers.
 */
package com.fennotia.util;

public class CustomCodeDetail {
    String id;
    String subCodeID;
    String description;
    String displayorder;

    /**
     * Arguments are stored in the order id, sub-code id, description, display order.
     */
    public CustomCodeDetail(String id_,String subCodeID_, String description_,String displayorder_) {
        this.id=id_;
        this.subCodeID = subCodeID_;
        this.description = description_;
        this.displayorder =displayorder_;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSubCodeID() {
        return subCodeID;
    }

    public void setSubCodeID(String subCodeID) {
        this.subCodeID = subCodeID;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDisplayorder() {
        return displayorder;
    }

    public void setDisplayorder(String displayorder) {
        this.displayorder = displayorder;
    }
}
