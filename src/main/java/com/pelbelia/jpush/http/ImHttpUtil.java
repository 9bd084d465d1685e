package com.pelbelia.jpush.http;

import com.alibaba.fastjson.JSON;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.http.HttpClient;
import com.pelbelia.common.utils.ToastUtil;
import com.pelbelia.jpush.event.BlackEvent;
import com.pelbelia.main.bean.BlackListBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Requests of the messaging module; each is tagged with its method's name.
 */
public class ImHttpUtil {

    public static void cancel(String tag) {
        HttpClient.cancel(tag);
    }

    /**
     * Blocks the user, or unblocks a blocked one; then posts a BlackEvent with the server's code
     * and the block list as it now is.
     */
    public static void setBlack(String touid) {
        Map<String, Object> params = new HashMap<>();
        params.put("touid", touid);
        // Only an answer posts a BlackEvent; a request that fails posts nothing.
        HttpClient.get("User.setBlack", params, "setBlack", new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                List<BlackListBean> list = new ArrayList<>();
                if (code == 0) {
                    // Each info element is JSON text, and Arrays.toString joins them as [a, b],
                    // which is a JSON array; an empty info gives [] and so an empty list.
                    list = JSON.parseArray(Arrays.toString(info), BlackListBean.class);
                } else {
                    ToastUtil.show(msg);
                }
                EventBus.getDefault().post(new BlackEvent(code, list));
            }
        });
    }
}
