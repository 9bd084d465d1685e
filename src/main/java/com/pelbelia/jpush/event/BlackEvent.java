package com.pelbelia.jpush.event;

import com.pelbelia.main.bean.BlackListBean;

import java.util.List;

/**
 * The answer to a block or unblock: the server's code and, when it is 0, the block list as it now is.
 */
public class BlackEvent {

    private final int code;
    private final List<BlackListBean> list;

    /**
     * On a nonzero code ImHttpUtil passes an empty list, not null.
     */
    public BlackEvent(int code, List<BlackListBean> list) {
        this.code = code;
        this.list = list;
    }

    public int getCode() {
        return code;
    }

    public List<BlackListBean> getList() {
        return list;
    }
}
