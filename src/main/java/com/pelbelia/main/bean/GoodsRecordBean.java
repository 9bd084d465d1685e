package com.pelbelia.main.bean;

/**
 * A purchase of the user: the goods, what was paid and when.
 */
public class GoodsRecordBean {

    private String name;
    /**
     * The price is kept as text as received; nothing here parses it.
     */
    private String price;
    private String addtime;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }
}
