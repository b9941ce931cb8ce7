package com.jalsavan.tikbitz.model.themes;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for one page of themes, bound to the short keys "p", "ttlC", "ttlP" and "thl". The
 * counters are boxed Integers, so any counter left out of the response is null instead of 0.
 * Comparing page with totalPage or unboxing either one needs a null check first.
 */
public class Data {

    @SerializedName("p")
    private Integer page;
    @SerializedName("ttlC")
    private Integer totalCount;
    @SerializedName("ttlP")
    private Integer totalPage;
    /**
     * Null when "thl" is missing, rather than an empty list.
     */
    @SerializedName("thl")
    private List<ThemeList> themeList = null;

    public Integer getPage() {
        return page;
    }

    public List<ThemeList> getThemeList() {
        return themeList;
    }

    public Integer getTotalCount() {
        return totalCount;
    }

    public Integer getTotalPage() {
        return totalPage;
    }

    public void setPage(Integer page) {
        this.page = page;
    }

    public void setThemeList(List<ThemeList> themeList) {
        this.themeList = themeList;
    }

    public void setTotalCount(Integer totalCount) {
        this.totalCount = totalCount;
    }

    public void setTotalPage(Integer totalPage) {
        this.totalPage = totalPage;
    }
}
