package com.pelbelia.main.http;

import android.os.Handler;
import android.os.Looper;

import com.pelbelia.common.AppContext;
import com.pelbelia.common.bean.UserBean;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.http.HttpClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Requests of the main module; each is tagged with its method's name.
 */
public class MainHttpUtil {

    /**
     * Cancels the requests started under the tag. The tag is the method's name, except for
     * incomeTask, incomeWithdrawalRecord and videoRank, which use their own tags.
     */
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

    /**
     * Enters the invite code; once the server takes it, the signed-in user's record holds it too.
     */
    public static void inputInviteCode(final String code, final HttpCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("code", code);
        // The caller's callback is wrapped so the saved user record can be updated before the
        // caller sees the answer.
        HttpClient.get("User.setInviteCode", params, "inputInviteCode", new HttpCallback() {
            @Override
            public void onSuccess(int c, String msg, String[] info) {
                AppContext app = AppContext.getInstance();
                // The record is updated only when the server accepts the code (0) and a user is
                // signed in. A rejected code leaves the saved record as it was.
                if (c == 0 && app.getUserBean() != null) {
                    UserBean user = app.getUserBean();
                    user.setInputInviteCode(code);
                    // Saves the record again under the same uid and token, so the stored copy
                    // carries the new invite code too.
                    app.setLogin(app.getUid(), app.getToken(), com.alibaba.fastjson.JSON.toJSONString(user));
                }
                // The caller gets the answer unchanged in every case, after any update of the
                // record.
                callback.onSuccess(c, msg, info);
            }

            @Override
            public void onError() {
                callback.onError();
            }
        });
    }

    /**
     * The caller builds the account fields, and they go to the server as given.
     */
    public static void bindCashAccount(Map<String, Object> params, HttpCallback callback) {
        HttpClient.get("User.setCashAccount", params, "bindCashAccount", callback);
    }

    /**
     * A page of the signed-in user's block list.
     */
    public static void getBlackList(int p, HttpCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("p", p);
        HttpClient.get("User.getBlackList", params, "getBlackList", callback);
    }

    /**
     * A page of the system messages.
     */
    public static void getImMsgSystemList(int p, HttpCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("p", p);
        HttpClient.get("Message.getSystemList", params, "getImMsgSystemList", callback);
    }

    /**
     * A page of the users that touid follows; a key keeps only the names containing it.
     */
    public static void getFollowList(String touid, int p, String key, HttpCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("touid", touid);
        params.put("p", p);
        params.put("key", key);
        HttpClient.get("User.getFollowList", params, "getFollowList", callback);
    }

    /**
     * A page of the users whose name contains the key, each with its follow state.
     */
    public static void searchUser(String key, int p, HttpCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("key", key);
        params.put("p", p);
        HttpClient.get("Home.search", params, "searchUser", callback);
    }

    /**
     * The user's record with its follow state.
     */
    public static void getUserHome(String touid, HttpCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("touid", touid);
        HttpClient.get("User.getUserHome", params, "getUserHome", callback);
    }

    /**
     * Follows the user, or stops following; info[0] holds the new "follow" state.
     */
    public static void setAttention(String touid, HttpCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("touid", touid);
        HttpClient.get("User.setAttent", params, "setAttention", callback);
    }

    /**
     * The user's videos ranked by their earnings of one type (1 watching, 2 sharing); params hold
     * "type" and the page number under "page".
     */
    public static void incomeVideo(Map<String, Object> params, HttpCallback callback) {
        HttpClient.get("Income.getVideoRanking", params, "incomeVideo", callback);
    }

    /**
     * The user's task earnings, page p; tagged "income.task", the tag IncomeTaskView cancels.
     */
    public static void incomeTask(int p, HttpCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("p", p);
        // This tag differs from the method name, so cancel("incomeTask") would not stop this
        // request.
        HttpClient.get("Income.getTaskIncome", params, "income.task", callback);
    }

    /**
     * The user's withdrawals, page p; tagged "WithdrawalRecord", the tag WithdrawalRecordView
     * cancels.
     */
    public static void incomeWithdrawalRecord(int p, HttpCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("p", p);
        // This tag differs from the method name, so cancel("incomeWithdrawalRecord") would not
        // stop this request.
        HttpClient.get("Income.getWithdrawalRecords", params, "WithdrawalRecord", callback);
    }

    /**
     * The user's coin gains and spendings, page p.
     */
    public static void coinRecord(int p, HttpCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("p", p);
        HttpClient.get("Income.getCoinRecords", params, "coinRecord", callback);
    }

    /**
     * The user's cash gains and withdrawals, page p.
     */
    public static void cashRecord(int p, HttpCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("p", p);
        HttpClient.get("Income.getCashRecords", params, "cashRecord", callback);
    }

    /**
     * Page p of the rank list of one type (1 views, 2 likes, 3 shares); tagged "VideoRank", the
     * tag VideoRankView cancels.
     */
    public static void videoRank(int p, int type, HttpCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("p", p);
        params.put("type", type);
        // This tag differs from the method name, so cancel("videoRank") would not stop this
        // request.
        HttpClient.get("Video.getRankList", params, "VideoRank", callback);
    }

    /**
     * Page p of the videos of one type, newest first.
     */
    public static void getTypeVideos(int typeId, int p, HttpCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("p", p);
        params.put("typeid", typeId);
        HttpClient.get("Video.getTypeVideos", params, "getTypeVideos", callback);
    }

    /**
     * The share poster images; each entry has url and the user's shareUrl.
     */
    public static void getShareImage(HttpCallback callback) {
        // This request takes no parameters of its own.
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
        // The amount goes as the text the caller gave; it is not parsed here.
        params.put("money", money);
        HttpClient.get("User.withdraw", params, "withdraw", callback);
    }

    /**
     * Passes a web page's request to the server: attr holds the "service" and its parameters. The
     * answer comes back as {"ret":200,"msg":..,"data":{"code":..,"info":[..]}}.
     */
    public static void nativeAjax(JSONObject attr, final AjaxCallBack callBack) {
        Map<String, Object> params = new HashMap<>();
        // A null attr leaves params empty, so the call ends in "service is empty".
        if (attr != null) {
            Iterator<String> keys = attr.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // A JSON null in attr comes through as JSONObject.NULL, not as Java null.
                params.put(key, attr.opt(key));
            }
        }
        // "service" names the endpoint and is taken out, so it is not sent as a parameter. For
        // example, {"service":"User.getProfit","p":1} calls User.getProfit with p=1.
        Object service = params.remove("service");
        if (service == null) {
            // Answered on the main thread, as every answer is.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callBack.onFail("service is empty");
                }
            });
            return;
        }
        // The service name goes through String.valueOf, so a value that is not a string still
        // becomes an endpoint name.
        HttpClient.get(String.valueOf(service), params, "nativeAjax", new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                try {
                    JSONObject result = new JSONObject();
                    result.put("code", code);
                    // Arrays.toString joins the elements as "[a, b]". Each element is one JSON
                    // text, so the result parses as a JSON array: {"{\"id\":1}"} gives [{"id":1}],
                    // and an empty info gives []. An element that is not JSON ends in onFail with
                    // the parser's message.
                    result.put("info", new JSONArray(Arrays.toString(info)));
                    JSONObject data = new JSONObject();
                    // ret is always 200 here. The server's own result code is under data.code.
                    data.put("ret", 200);
                    data.put("msg", msg);
                    data.put("data", result);
                    callBack.onSuccess(data);
                } catch (JSONException e) {
                    callBack.onFail(e.getMessage());
                }
            }

            @Override
            public void onError() {
                // A failed request reports a fixed reason text, not a server message.
                callBack.onFail("网络错误");
            }
        });
    }

    /**
     * The answer to nativeAjax: the wrapped answer on success, otherwise a reason text.
     */
    public interface AjaxCallBack {
        void onSuccess(JSONObject data);

        void onFail(String reason);
    }
}
