/*
 * One category of the server's list, with the values a CategoryThemeModel row keeps: id, name,
 * icon URL, order and splash flag.
 */
package com.jalsavan.tikbitz.model.category;

public class CategoryList {

    private String id;
    private String name;
    private String icon;
    private int orderNumber;
    private boolean isSplash;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public int getOrderNumber() {
        return orderNumber;
    }

    public boolean isSplash() {
        return isSplash;
    }
}
