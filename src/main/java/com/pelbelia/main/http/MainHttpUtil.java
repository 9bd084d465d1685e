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
     * The user's earnings; info[0] holds cash, coin and the bound account (null when none).
     */
    public static void getProfit(HttpCallback callback) {
        HttpClient.get("User.getProfit", null, "getProfit", callback);
    }

    /**
     * Withdraws the money to the bound account; info[0] holds the cash left.
     */
    public static void withdraw(String accountId, String money, HttpCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("accountid", accountId);
        params.put("money", money);
        HttpClient.get("User.withdraw", params, "withdraw", callback);
    }
}
