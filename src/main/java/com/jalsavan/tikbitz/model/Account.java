/*
 * Plain mutable holder for nine text values, each read and written through its own getter and
 * setter pair, with no logic, checks or links between fields.
 */
package com.jalsavan.tikbitz.model;

public class Account {

    /**
     * Every field starts null and no constructor sets any, so readers must handle null for any
     * value never set. A getter returns exactly the last value passed to its setter.
     */
    private String title;
    private String description;
    private String learnMore;
    /**
     * The three button strings are independent; nothing requires any of them to be present.
     */
    private String button1;
    private String button2;
    private String button3;
    private String urlPp;
    private String askContinueData;
    private String careData;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLearnMore() {
        return learnMore;
    }

    public void setLearnMore(String learnMore) {
        this.learnMore = learnMore;
    }

    public String getButton1() {
        return button1;
    }

    public void setButton1(String button1) {
        this.button1 = button1;
    }

    public String getButton2() {
        return button2;
    }

    public void setButton2(String button2) {
        this.button2 = button2;
    }

    public String getButton3() {
        return button3;
    }

    public void setButton3(String button3) {
        this.button3 = button3;
    }

    public String getUrlPp() {
        return urlPp;
    }

    public void setUrlPp(String urlPp) {
        this.urlPp = urlPp;
    }

    public String getAskContinueData() {
        return askContinueData;
    }

    public void setAskContinueData(String askContinueData) {
        this.askContinueData = askContinueData;
    }

    public String getCareData() {
        return careData;
    }

    public void setCareData(String careData) {
        this.careData = careData;
    }
}
