/*
 * Holds one row of the CategoryThemeModel table as ThemeDaoImpl writes and reads it, with one
 * plain getter and setter per column and no checks.
 */
package app.prefs;

public class CategoryThemeModel {
    /**
     * Stays 0 until set, and the insert adapter turns 0 into NULL so SQLite can assign the key.
     */
    private int id;
    /**
     * The text fields start as empty strings, but the DAO's readers overwrite them with null when
     * a column holds NULL.
     */
    private String catId = "";
    private String catName = "";
    private String icon = "";
    /**
     * Stored and returned as one opaque string; nothing here parses it.
     */
    private String themeList = "";
    private String categoryDate = "";
    private int orderCat;
    /**
     * Written to the table as 1 or 0.
     */
    private boolean isSplash;

    private int pageNo;
    private int totalPage;

    public String getCatId() {
        return catId;
    }

    public String getCatName() {
        return catName;
    }

    public String getCategoryDate() {
        return categoryDate;
    }

    public String getIcon() {
        return icon;
    }

    public int getId() {
        return id;
    }

    public int getOrderCat() {
        return orderCat;
    }

    public int getPageNo() {
        return pageNo;
    }

    public String getThemeList() {
        return themeList;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public boolean isSplash() {
        return isSplash;
    }

    public void setCatId(String catId) {
        this.catId = catId;
    }

    public void setCatName(String catName) {
        this.catName = catName;
    }

    public void setCategoryDate(String categoryDate) {
        this.categoryDate = categoryDate;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setOrderCat(int orderCat) {
        this.orderCat = orderCat;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setSplash(boolean splash) {
        isSplash = splash;
    }

    public void setThemeList(String themeList) {
        this.themeList = themeList;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }
}
