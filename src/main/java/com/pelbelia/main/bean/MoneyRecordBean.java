package com.pelbelia.main.bean;

/**
 * One earning of the user: what it came from, the amount and when.
 */
public class MoneyRecordBean {

    private String title;
    /**
     * The amount is kept as text as received; nothing here parses or formats it.
     */
    private String money;
    private String addtime;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }
}
