package com.pelbelia.main.http;

import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.http.HttpClient;

import java.util.HashMap;
import java.util.Map;

/**
 * Requests of the main module; each is tagged with its method's name.
 */
public class MainHttpUtil {

    public static void cancel(String tag) {
        HttpClient.cancel(tag);
    }

    /**
     * Signs in with phone and password; info[0] is the user's record with id and token.
     */
    public static void login(String phone, String pwd, HttpCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("user_login", phone);
        params.put("user_pass", pwd);
        HttpClient.get("Login.userLogin", params, "login", callback);
    }

    public static void inputInviteCode(String code, HttpCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("code", code);
        HttpClient.get("User.setInviteCode", params, "inputInviteCode", callback);
    }

    public static void bindCashAccount(Map<String, Object> params, HttpCallback callback) {
        HttpClient.get("User.setCashAccount", params, "bindCashAccount", callback);
    }

    /**
     * The shop of the user toUid; info[0] holds "shopinfo" and page p of its goods under "list".
     */
    public static void getShopDetail(String toUid, int p, HttpCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("touid", toUid);
        params.put("p", p);
        HttpClient.get("Shop.getShop", params, "getShopDetail", callback);
    }

    /**
     * Page p of the hot accounts' videos; info[0] holds the user's "coin" and the videos under "list".
     */
    public static void getHotAccount(int p, HttpCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("p", p);
        HttpClient.get("Popular.getHotAccount", params, "getHotAccount", callback);
    }

    /**
     * Page p of the likes of the user's videos, one message an info element.
     */
    public static void getImMsgZanList(int p, HttpCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("p", p);
        HttpClient.get("Message.getLikes", params, "getImMsgZanList", callback);
    }
}
