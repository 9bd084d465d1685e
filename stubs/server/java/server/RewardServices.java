package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Rewards and earnings: task and ad-click rewards in coins, the user's cash and its withdrawal, the
 * spring red packet (opening it, the invite text to share, the share reward).
 */
class RewardServices {

    static void register(StubServer s) {
        s.add("Reward.doTask", true, req -> {
            JSONObject task = find(req.data.getJSONArray("tasks"), "type", req.get("tasktype"));
            if (task == null) {
                return StubServer.Result.fail(1001, "任务不存在");
            }
            req.data.getJSONArray("taskRecords").add(record(req, "type", task.getIntValue("type")));
            JSONObject profit = profit(req);
            profit.put("coin", profit.getIntValue("coin") + task.getIntValue("coin"));
            return StubServer.Result.ok("任务完成", coinInfo(task.getIntValue("coin"), profit));
        });
        s.add("Reward.clickAd", true, req -> {
            JSONObject rule = req.data.getJSONObject("adClickReward");
            JSONArray clicks = req.data.getJSONArray("adClicks");
            int done = 0;
            for (Object o : clicks) {
                if (uid(req).equals(((JSONObject) o).getString("uid"))) {
                    done++;
                }
            }
            if (done >= rule.getIntValue("limit")) {
                return StubServer.Result.fail(1002, "广告点击奖励已达上限");
            }
            clicks.add(record(req, "reward", rule.getIntValue("coin")));
            JSONObject profit = profit(req);
            profit.put("coin", profit.getIntValue("coin") + rule.getIntValue("coin"));
            return StubServer.Result.ok("", coinInfo(rule.getIntValue("coin"), profit));
        });
        s.add("Redbag.getSpringBag", true, req -> {
            JSONObject bag = bag(req);
            if (bag == null) {
                return StubServer.Result.fail(1001, "暂无红包");
            }
            JSONObject info = new JSONObject(true);
            for (String key : new String[]{"cash", "maxCash", "totalCash", "expire", "status"}) {
                info.put(key, bag.get(key));
            }
            return StubServer.Result.ok("", info);
        });
        s.add("Redbag.open", true, req -> {
            JSONObject bag = bag(req);
            if (bag == null || bag.getIntValue("status") != 0) {
                return StubServer.Result.fail(1002, bag == null ? "暂无红包" : bag.getIntValue("status") == 1 ? "红包已领取" : "红包已过期");
            }
            bag.put("status", 1);
            pay(req, bag, bag.getBigDecimal("cash"));
            JSONObject info = new JSONObject(true);
            info.put("cash", bag.get("cash"));
            return StubServer.Result.ok("领取成功", info);
        });
        s.add("Redbag.getInviteText", true, req -> {
            JSONObject info = new JSONObject(true);
            info.put("text", "我在领新春现金红包，填我的邀请码" + req.user.getString("inviteCode") + "一起领现金");
            return StubServer.Result.ok("", info);
        });
        s.add("Redbag.share", true, req -> {
            JSONObject bag = bag(req);
            if (bag == null || bag.getIntValue("status") != 1) {
                return StubServer.Result.fail(1003, "请先拆开红包");
            }
            // Each share up to shareTotal adds shareCash, never past maxCash; later shares count
            // but pay nothing.
            BigDecimal add = BigDecimal.ZERO;
            if (bag.getIntValue("sharedCount") < bag.getIntValue("shareTotal")) {
                add = bag.getBigDecimal("shareCash").min(bag.getBigDecimal("maxCash").subtract(bag.getBigDecimal("cash"))).max(BigDecimal.ZERO);
            }
            bag.put("cash", bag.getBigDecimal("cash").add(add));
            bag.put("sharedCount", bag.getIntValue("sharedCount") + 1);
            pay(req, bag, add);
            JSONObject info = new JSONObject(true);
            info.put("addCash", add);
            for (String key : new String[]{"cash", "shareTotal", "sharedCount"}) {
                info.put(key, bag.get(key));
            }
            return StubServer.Result.ok("分享成功", info);
        });
        s.add("User.getProfit", true, req -> {
            JSONObject profit = profit(req);
            JSONObject info = new JSONObject(true);
            info.put("cash", profit.get("cash"));
            info.put("coin", profit.get("coin"));
            JSONObject account = null;
            for (Object o : req.data.getJSONArray("cashAccounts")) {
                if (uid(req).equals(((JSONObject) o).getString("uid"))) {
                    account = (JSONObject) o;
                }
            }
            info.put("account", account);
            return StubServer.Result.ok("", info);
        });
        s.add("User.withdraw", true, req -> {
            JSONObject account = find(req.data.getJSONArray("cashAccounts"), "id", req.get("accountid"));
            if (account == null || !uid(req).equals(account.getString("uid"))) {
                return StubServer.Result.fail(1001, "请先绑定提现账户");
            }
            BigDecimal money;
            try {
                money = new BigDecimal(req.get("money"));
            } catch (Exception e) {
                money = BigDecimal.ZERO;
            }
            if (money.signum() <= 0) {
                return StubServer.Result.fail(1002, "请输入正确的提现金额");
            }
            JSONObject profit = profit(req);
            if (money.compareTo(profit.getBigDecimal("cash")) > 0) {
                return StubServer.Result.fail(1003, "余额不足");
            }
            profit.put("cash", profit.getBigDecimal("cash").subtract(money));
            JSONObject withdrawal = record(req, "accountId", account.getString("id"));
            withdrawal.put("title", "提现到" + ("1".equals(account.getString("type")) ? "支付宝" : "微信"));
            withdrawal.put("money", money.setScale(2, RoundingMode.DOWN).toPlainString());
            withdrawal.put("status", 0);
            withdrawal.put("addtime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            req.data.getJSONArray("withdrawals").add(withdrawal);
            JSONObject info = new JSONObject(true);
            info.put("cash", profit.get("cash"));
            return StubServer.Result.ok("提现申请已提交", info);
        });
    }

    private static String uid(StubServer.Request req) {
        return req.user.getString("id");
    }

    private static JSONObject find(JSONArray items, String key, String value) {
        for (Object o : items) {
            if (((JSONObject) o).getString(key).equals(value)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /** A record of the user's action; an ad's records carry its id and type. */
    private static JSONObject record(StubServer.Request req, String key, Object value) {
        JSONObject r = new JSONObject(true);
        r.put("uid", uid(req));
        if (req.get("adid") != null) {
            r.put("adId", req.get("adid"));
            r.put("adType", req.get("adtype"));
        }
        r.put(key, value);
        return r;
    }

    /** The user's earnings, created empty on first use. */
    private static JSONObject profit(StubServer.Request req) {
        JSONArray profits = req.data.getJSONArray("profits");
        JSONObject profit = find(profits, "uid", uid(req));
        if (profit == null) {
            profit = new JSONObject(true);
            profit.put("uid", uid(req));
            profit.put("coin", 0);
            profit.put("cash", BigDecimal.ZERO);
            profits.add(profit);
        }
        return profit;
    }

    private static JSONObject coinInfo(int reward, JSONObject profit) {
        JSONObject info = new JSONObject(true);
        info.put("reward", reward);
        info.put("coin", profit.get("coin"));
        return info;
    }

    /** The user's red packet; an unopened one past its expiry (in seconds) turns to status 2. */
    private static JSONObject bag(StubServer.Request req) {
        JSONObject bag = find(req.data.getJSONArray("springBags"), "uid", uid(req));
        if (bag != null && bag.getIntValue("status") == 0 && bag.getLongValue("expire") < System.currentTimeMillis() / 1000) {
            bag.put("status", 2);
        }
        return bag;
    }

    /** Pays red-packet cash into the user's earnings. */
    private static void pay(StubServer.Request req, JSONObject bag, BigDecimal cash) {
        bag.put("totalCash", bag.getBigDecimal("totalCash").add(cash));
        JSONObject profit = profit(req);
        profit.put("cash", profit.getBigDecimal("cash").add(cash));
    }
}
