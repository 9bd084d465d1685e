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
     * The share poster images; each entry has url and the user's shareUrl.
     */
    public static void getShareImage(HttpCallback callback) {
        HttpClient.get("Share.getShareImage", null, "getShareImage", callback);
    }

    /**
     * The videos the user watched, newest first.
     */
    public static void getWatchRecord(int p, HttpCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("p", p);
        HttpClient.get("Video.getWatchRecord", params, "getWatchRecord", callback);
    }

    /**
     * The goods the user bought, newest first.
     */
    public static void getGoodsRecord(int p, HttpCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("p", p);
        HttpClient.get("Shop.getGoodsRecord", params, "getGoodsRecord", callback);
    }

    /**
     * The user's recent earnings of the type, newest first.
     */
    public static void getRecentlyMoney(int type, int p, HttpCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("p", p);
        HttpClient.get("User.getRecentlyMoney", params, "getRecentlyMoney", callback);
    }
}
