/*
 * A plain data holder for a withdrawal account: an id, an int type, a name and an account string,
 * each with a getter and a setter and no validation.
 */
package com.pelbelia.main.bean;

/**
 * A bound withdrawal account.
 */
public class CashAccountBean {

    private String id;
    private int type;
    private String name;
    private String account;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }
}
